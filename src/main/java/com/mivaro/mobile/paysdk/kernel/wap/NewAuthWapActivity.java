package com.mivaro.mobile.paysdk.kernel.wap;

import com.mivaro.mobile.paysdk.kernel.AuthManager;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;

/**
 * 网页实名认证：页面跳转到 backUrl 即认证完成
 */
public class NewAuthWapActivity extends PaySdkWapActivity {

    @Override
    public boolean shouldFinishOnBackUrl() {
        AuthManager.getInstance().onAuthResult(KernelConfig.SDKResult.SUCCESS);
        return true;
    }
}
