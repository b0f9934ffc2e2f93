/*
 * Opens a bottom-sheet payment activity that reads a cashier response bean and the isPreEbuy flag,
 * then shows one of two single-click payment fragments. It takes the bean and flag from saved
 * state when the activity is recreated, and otherwise from the launching intent. The fragment is
 * chosen by the simplePass value nested in the bean's single-click result, and it receives the
 * bean and flag as arguments. findPwdSuccess sets simplePass to "1" and marks the UI stale, so the
 * next onResume rebuilds the page as the simple variant. A back press that no fragment consumes
 * exits the SDK with ABORT.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.newActivity;

import android.os.Bundle;

import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.PayBaseSheetActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPayResult;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.NewPayBaseFragment;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.singleclickpay.SingleClickPayDenseFragment;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.singleclickpay.SingleClickPaySimpleFragment;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.fragmentBackManager.BackHandlerHelper;

/*
免密支付入口：根据 simplePass 显示精简页面或密集页面
*/
public class SingleClickPayEnteryActivity extends PayBaseSheetActivity {

    private CashierResponseInfoBean cashierPrepaResponseInfoBean;
    private boolean isPreEbuy;
    /**
     * Read from the bean rather than saved on its own, so after recreation it comes from the
     * restored bean.
     */
    private SingleClickPayResult singleClickPayResult;
    /**
     * Set only by findPwdSuccess and consumed once by onResume.
     */
    private boolean needUpdateUi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority, so a recreated activity uses the bean written in
        // onSaveInstanceState and not the original intent extra.
        if (savedInstanceState != null) {
            cashierPrepaResponseInfoBean = savedInstanceState.getParcelable("cashierBean");//先取出bean
            isPreEbuy = savedInstanceState.getBoolean("isPreEbuy");
            singleClickPayResult = cashierPrepaResponseInfoBean.getSingleClickPayResult();
            initPayFragment();
        } else {
            cashierPrepaResponseInfoBean = getIntent().getParcelableExtra("cashierBean");//先取出bean
            isPreEbuy = getIntent().getBooleanExtra("isPreEbuy", false);
            singleClickPayResult = cashierPrepaResponseInfoBean.getSingleClickPayResult();
            initPayFragment();
        }
    }

    private void initPayFragment() {
    	// simplePass picks the page: "1" gives the simple fragment and "2" gives the dense one.
    	showPwdFragment(singleClickPayResult.getSecurity().getOcpayPwd().getSimplePass());
    }

    private void showPwdFragment(String simplePass) {
        NewPayBaseFragment mNewPayBaseFragment = null;
        if ("1".equals(simplePass)) {
            //显示精简页面
           mNewPayBaseFragment = new SingleClickPaySimpleFragment();
        } else if ("2".equals(simplePass)) {
            //显示密集页面
            mNewPayBaseFragment = new SingleClickPayDenseFragment();
        }
        // These argument keys differ from the activity's own keys ("cashierPrepaResponseInfoBean"
        // here, "cashierBean" in the intent), and the fragments read them under these names.
        Bundle data = new Bundle();
        data.putParcelable("cashierPrepaResponseInfoBean", cashierPrepaResponseInfoBean);
        data.putBoolean("isPreEbuy", isPreEbuy);
        mNewPayBaseFragment.setArguments(data);
        // The tag is the base class's simple name, so both variants are added under the same tag,
        // with the down-up animation.
        replaceFragmentWithAnim(mNewPayBaseFragment, NewPayBaseFragment.class.getSimpleName(), false, R.anim.paysdk_down_up);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.debug("jone", "onSaveInstanceState");
        // The bundle's class loader is set to this class's loader before the SDK's parcelable bean
        // is put in.
        outState.setClassLoader(getClass().getClassLoader());
        outState.putParcelable("cashierBean", cashierPrepaResponseInfoBean);
        outState.putBoolean("isPreEbuy", isPreEbuy);
    }

    @Override
    public void onBackPressed() {
        // handleBackPress returning false means no fragment consumed the press, and then the whole
        // SDK is aborted.
        if (!BackHandlerHelper.handleBackPress(this)) {
            SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
        }
    }

	/**
	 * Changes simplePass on the shared result object and only flags a refresh; the fragment is
	 * replaced later, in onResume, for example when the user returns from another activity.
	 */
	public void findPwdSuccess() {
		needUpdateUi = true;
		singleClickPayResult.getSecurity().getOcpayPwd().setSimplePass("1");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(needUpdateUi) {
			// The flag is cleared before rebuilding, so each findPwdSuccess call causes at most
			// one rebuild.
			needUpdateUi = false;
			initPayFragment();
		}
	}
}
