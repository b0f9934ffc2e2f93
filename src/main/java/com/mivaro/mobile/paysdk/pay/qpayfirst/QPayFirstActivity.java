/*
 * Hosts the quick-pay add-card step. It reads the cashier bean and the front-cashier flag from the
 * saved state, or from the launching intent on a first start, and hands that same bundle to a
 * QPayAddCardFragment. Back pops fragments first; once none are left, it either finishes at once
 * or asks for confirmation through a CustomDialog. onSaveInstanceState writes both values back
 * under the keys that onCreate reads, so a restored activity takes the same path.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst;

import android.os.Bundle;
import android.view.View;

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class QPayFirstActivity extends BaseActivity {

    CashierResponseInfoBean cashierResponseInfoBean;

    boolean isFrontCashier;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh start has no saved state, so the intent extras become the source and both cases
        // are read with the keys "cashierBean" and "isFrontCashier".
        if(savedInstanceState == null){
            savedInstanceState = getIntent().getExtras();
        }
        cashierResponseInfoBean = savedInstanceState.getParcelable("cashierBean");
        isFrontCashier = savedInstanceState.getBoolean("isFrontCashier", false);

        QPayAddCardFragment fragment = new QPayAddCardFragment();
        // The fragment gets the whole bundle, so it sees the same extras this activity parsed.
        fragment.setArguments(savedInstanceState);
        replaceFragment(fragment, fragment.getClass().getSimpleName(), false);
        setHeadLeftBtn(null);
    }

    @Override
    public void onBackPressed() {
        if(getSupportFragmentManager().getBackStackEntryCount() != 0){
            getSupportFragmentManager().popBackStack();
        } else if(cashierResponseInfoBean != null) {
            // Only the first account in the list decides. An activated account outside the front
            // cashier leaves without a prompt, and every other case asks first.
            boolean flag = cashierResponseInfoBean.getEppAccountUserInfoList().get(0).isIsActivate();
            if(flag && !isFrontCashier){
                finish();
            } else {
                showQuitSDKDialog();
            }
        } else {
            showQuitSDKDialog();
        }

    }

    private void showQuitSDKDialog(){
        Bundle bundle = new Bundle();
        bundle.putString("content", ResUtil.getString(R.string.paysdk_pay_not_complete));
        bundle.putString("leftTxt", ResUtil.getString(R.string.paysdk_no));
        bundle.putString("rightTxt", ResUtil.getString(R.string.paysdk_yes));
        CustomDialog.setLeftBtnTxt(bundle, ResUtil.getString(R.string.paysdk_no));
        CustomDialog.setRightBtnTxt(bundle, ResUtil.getString(R.string.paysdk_yes));
        // The left "no" button logs a click and only closes the dialog, so the user stays in the
        // flow.
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTools.setClickEvent("401313");
                CustomDialog.dismiss(getSupportFragmentManager());
            }
        });
        // The right "yes" button logs a click, closes the dialog and finishes the activity.
        CustomDialog.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTools.setClickEvent("401314");
                CustomDialog.dismiss(getSupportFragmentManager());
                finish();
            }
        });
        CustomDialog.show(getSupportFragmentManager(), bundle);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is written when the bean is null, so a restore then reads a null bean and a
        // false flag, and Back always shows the dialog.
        if(cashierResponseInfoBean != null) {
            outState.putParcelable("cashierBean", cashierResponseInfoBean);
            outState.putBoolean("isFrontCashier", isFrontCashier);
        }
    }
}
