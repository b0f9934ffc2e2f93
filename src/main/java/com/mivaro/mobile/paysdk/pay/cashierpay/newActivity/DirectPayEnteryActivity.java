/*
 * Hosts the password payment sheet. It reads the cashier bean and the isSecSign flag from saved
 * state or the launch extras, passes both to a new DirectPayDenseFragment, and rebuilds that
 * fragment on the first resume after findPwdSuccess sets a flag. onSaveInstanceState writes the
 * same two keys that onCreate reads, so a recreated activity shows the same order.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.newActivity;

import android.os.Bundle;

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.PayBaseSheetActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.NewPayBaseFragment;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.directPay.DirectPayDenseFragment;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.fragmentBackManager.BackHandlerHelper;

/*
前台（车三）收银台支付页：输入支付密码支付
*/
public class DirectPayEnteryActivity extends PayBaseSheetActivity {

    private CashierResponseInfoBean cashierPrepaResponseInfoBean;
    private boolean isSecSign;
    private boolean needUpdateUi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the intent, so a recreated activity uses the bean written in
        // onSaveInstanceState.
        Bundle args = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        // With no bean the SDK exits with ERROR, and the return keeps showPayFragment from running
        // with a null bean.
        if (args == null || args.getParcelable("cashierBean") == null) {
            SDKUtils.exitSDK(SNPay.SDKResult.ERROR);
            return;
        }
        cashierPrepaResponseInfoBean = args.getParcelable("cashierBean");
        isSecSign = args.getBoolean("isSecSign", false);
        showPayFragment();
    }

    private void showPayFragment() {
        Bundle data = new Bundle();
        // The fragment reads the bean under this key, not under the activity's own cashierBean
        // key.
        data.putParcelable("cashierPrepaResponseInfoBean", cashierPrepaResponseInfoBean);
        data.putBoolean("isSecSign", isSecSign);
        DirectPayDenseFragment fragment = new DirectPayDenseFragment();
        fragment.setArguments(data);
        replaceFragmentWithAnim(fragment, NewPayBaseFragment.class.getSimpleName(), false, R.anim.paysdk_down_up);
    }

    /**
     * 找回密码后，下次回到页面时重建
     */
    public void findPwdSuccess() {
        needUpdateUi = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the rebuild, so each findPwdSuccess replaces the fragment
        // once and later resumes do not.
        if (needUpdateUi) {
            needUpdateUi = false;
            showPayFragment();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Setting the class loader lets the parcelable bean be read back from the bundle.
        outState.setClassLoader(getClass().getClassLoader());
        outState.putParcelable("cashierBean", cashierPrepaResponseInfoBean);
        outState.putBoolean("isSecSign", isSecSign);
    }

    @Override
    public void onBackPressed() {
        // Fragments get the back press first; only when none handles it does the SDK exit with
        // ABORT.
        if (!BackHandlerHelper.handleBackPress(this)) {
            SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
        }
    }
}
