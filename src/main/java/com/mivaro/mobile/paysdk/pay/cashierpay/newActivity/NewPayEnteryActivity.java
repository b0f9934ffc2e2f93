/*
 * Hosts the cashier home sheet. The bean and the selected pay-mode index come from saved state or
 * extras, and go with an isFirst flag and optional no-password tips into a fresh NewPayFragment. A
 * new intent for the same instance replaces the fragment using its index. findPwdSuccess updates
 * the bean's security and schedules a rebuild for the next resume.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.newActivity;

import android.content.Intent;
import android.os.Bundle;

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.PayBaseSheetActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.NewPayBaseFragment;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.NewPayFragment;
import com.mivaro.mobile.paysdk.pay.common.NewStrs;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.fragmentBackManager.BackHandlerHelper;

/*
收银台首页：显示订单金额和付款方式，切换付款方式后带 checkedModel 重新进入
*/
public class NewPayEnteryActivity extends PayBaseSheetActivity {

    private CashierResponseInfoBean cashierPrepaResponseInfoBean;
    private boolean needUpdateUi;
    private int checkedModel = NewStrs.SDKDEFAULTMODULE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        if (args == null || args.getParcelable("cashierBean") == null) {
            SDKUtils.exitSDK(SNPay.SDKResult.ERROR);
            return;
        }
        cashierPrepaResponseInfoBean = args.getParcelable("cashierBean");
        // NewStrs.SDKDEFAULTMODULE is used when neither source carries an index.
        checkedModel = args.getInt("checkedModel", NewStrs.SDKDEFAULTMODULE);
        showPayFragment(args);
    }

    /**
     * 付款方式页切换后以 CLEAR_TOP 回到这里，带着选中的付款方式重建首页
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Missing extras become an empty bundle so showPayFragment can read it, and the current
        // index is then kept.
        Bundle args = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        checkedModel = args.getInt("checkedModel", checkedModel);
        showPayFragment(args);
    }

    private void showPayFragment(Bundle extras) {
        Bundle data = new Bundle();
        data.putParcelable("cashierBean", cashierPrepaResponseInfoBean);
        data.putInt("checkedModel", checkedModel);
        // An explicit isFirst wins. Otherwise the page is first only when no checkedModel was
        // passed: launch extras without an index give true, and a new intent carrying checkedModel
        // gives false.
        data.putBoolean("isFirst", extras.getBoolean("isFirst", !extras.containsKey("checkedModel")));
        // The tips travel only together with isNoPwd, and only when that key is present.
        if (extras.containsKey("isNoPwd")) {
            data.putBoolean("isNoPwd", extras.getBoolean("isNoPwd"));
            data.putString("payModeTips", extras.getString("payModeTips"));
        }
        NewPayFragment fragment = new NewPayFragment();
        fragment.setArguments(data);
        replaceFragmentWithAnim(fragment, NewPayBaseFragment.class.getSimpleName(), false, R.anim.paysdk_down_up);
    }

    /**
     * 找回密码后改用手机短密码，下次回到页面时重建
     */
    public void findPwdSuccess() {
        needUpdateUi = true;
        // With no security object the update is skipped, but the rebuild still happens on resume.
        if (cashierPrepaResponseInfoBean.getSecurity() != null) {
            cashierPrepaResponseInfoBean.getSecurity().setIsOpenPhonePwd(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needUpdateUi) {
            needUpdateUi = false;
            // An empty bundle makes isFirst true and drops any no-password tips, while the kept
            // checkedModel still picks the pay mode.
            showPayFragment(new Bundle());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.setClassLoader(getClass().getClassLoader());
        outState.putParcelable("cashierBean", cashierPrepaResponseInfoBean);
        // isNoPwd and its tips are not saved, so a recreated activity shows the page without them.
        outState.putInt("checkedModel", checkedModel);
    }

    @Override
    public void onBackPressed() {
        if (!BackHandlerHelper.handleBackPress(this)) {
            SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
        }
    }
}
