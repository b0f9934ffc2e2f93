/*
 * Hosts the group-buy payment choice sheet and picks one fragment from the parcelable stored under
 * "recommendInfo". A PayModesPDPResponseBean leads to the installment fragment when its pay label
 * code is EPP_CREDITPAYS and to the promotion list otherwise. Any other value is treated as a
 * PayModesPDPSecResponseBean and shows the secondary choice fragment. The chosen bean is written
 * back under the same key in onSaveInstanceState, so a recreated activity rebuilds the same
 * screen, and onDestroy deactivates ChooseManager.
 */
package com.mivaro.mobile.paysdk.pay.pdp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.mivaro.mobile.paysdk.kernel.utils.DensityUtil;
import com.mivaro.mobile.paysdk.pay.ChooseManager;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.PayBaseSheetActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi.PayModesPDPResponseBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi.PayModesPDPSecResponseBean;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.pdp.fragment.PayPdpSecChooseFragment;
import com.mivaro.mobile.paysdk.pay.pdp.fragment.PayPdpInstallmentFragment;
import com.mivaro.mobile.paysdk.pay.pdp.fragment.PdpPromotionListFragment;

/**
 * 描述:拼购促销Activity
 */
public class PayPDPChooseActivity extends PayBaseSheetActivity {

    private Bundle arguments;
    private PayModesPDPResponseBean recommendBean;
    private PayModesPDPSecResponseBean secRecommendBean;
    int padding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the saved bundle replaces the intent extras; this works because
        // onSaveInstanceState stores the bean under the same key the intent uses.
        if (savedInstanceState == null) {
            this.arguments = getIntent().getExtras();
        } else {
            this.arguments = savedInstanceState;
        }
        // Computed before showRecommendFragment because each show method passes it as the left,
        // right and bottom container padding, with a top padding of 0.
        padding = DensityUtil.dip2px(5.0F);
        showRecommendFragment();
    }

    private void showRecommendFragment() {
        Parcelable recommendInfo = arguments.getParcelable("recommendInfo");
        if (recommendInfo instanceof PayModesPDPResponseBean) {
            recommendBean = (PayModesPDPResponseBean) recommendInfo;
            if (isCreditPay(recommendBean)) {
                showCreditFragment();
            } else {
                showPromotionFragment();
            }

        } else {
            // A null or missing extra also reaches this branch, because instanceof is false for
            // null and the cast then yields null.
            secRecommendBean = (PayModesPDPSecResponseBean) recommendInfo;
            showSecondaryFragment();
        }
    }


    private boolean isCreditPay(PayModesPDPResponseBean recommendBean) {
        // Constant first, so a null label code returns false instead of throwing.
        if ("EPP_CREDITPAYS".equals(recommendBean.getPayLabelCode())) {
            return true;
        }
        return false;
    }


    private void showPromotionFragment() {
        PdpPromotionListFragment fragment = new PdpPromotionListFragment();
        setContainerPadding(padding, 0, padding, padding);
        replaceFragmentWithAnim(fragment, PdpPromotionListFragment.class.getSimpleName(), false, R.anim.paysdk_down_up);
    }

    private void showCreditFragment() {
        PayPdpInstallmentFragment fragment = new PayPdpInstallmentFragment();
        setContainerPadding(padding, 0, padding, padding);
        replaceFragmentWithAnim(fragment, PayPdpInstallmentFragment.class.getSimpleName(), false, R.anim.paysdk_down_up);
    }

    private void showSecondaryFragment() {
        PayPdpSecChooseFragment channelFragment = new PayPdpSecChooseFragment();
        setContainerPadding(padding, 0, padding, padding);
        replaceFragmentWithAnim(channelFragment, PayPdpSecChooseFragment.class.getSimpleName(), false, R.anim.paysdk_down_up);
    }

    @Override
    public void onBackPressed() {
        // Pops one fragment when any are on the back stack; otherwise leaves the choice flow with
        // ABORT.
        if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            SDKUtils.exitChooseSDK(SNPay.SDKResult.ABORT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode 1 with RESULT_CANCELED only forwards to super. Any other pair with
        // resultCode 1 first exits with UPDATE; for example requestCode 2 with resultCode 1 exits,
        // while requestCode 2 with RESULT_OK (-1) only forwards.
        if (requestCode == 1 && resultCode == RESULT_CANCELED) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            if (resultCode == 1) {
                SDKUtils.exitChooseSDK(SNPay.SDKResult.UPDATE);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (recommendBean != null) {
            outState.putParcelable("recommendInfo", recommendBean);
        }
        if (secRecommendBean != null) {
            outState.putParcelable("recommendInfo", secRecommendBean);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ChooseManager.getInstance().deactivate();
    }

}
