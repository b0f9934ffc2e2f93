/*
 * Hosts ChangeGuideFragment under the change-password title. The back key does not call super, so
 * it does not close the activity by itself; it only reports ABORT through ChangeGuideManager.
 */
package com.mivaro.mobile.paysdk.kernel.password.change_guide;

import android.os.Bundle;

import com.mivaro.mobile.paysdk.kernel.R;
import com.mivaro.mobile.paysdk.kernel.base.BaseActivity;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;

public class PayPwdChangeGuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置自定义标题栏
        setHeadTitle(R.string.paysdk_change_pwd_title);
        // The tag equals ChangeGuideFragment.TAG, since both use getSimpleName.
        addFragment(new ChangeGuideFragment(), ChangeGuideFragment.class.getSimpleName());
    }

    /**
     * 物理返回键返回
     */
    @Override
    public void onBackPressed() {
        ChangeGuideManager.getInstance().notifyResult(KernelConfig.SDKResult.ABORT);
    }
}
