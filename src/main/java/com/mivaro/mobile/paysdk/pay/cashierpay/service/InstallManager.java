/*
 * setParam must run first; it stores the page context. sendInstallDetailRequest then pops the back
 * stack and puts a new NewPayFragment in the activity, built from the stored index, bean and
 * hasVerifyPwd flag.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.service;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mivaro.mobile.paysdk.pay.cashierpay.PayBaseSheetActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.NewPayFragment;

/**
 * 选中可分期的付款方式：回到收银台首页，首页按该付款方式带来的分期信息显示分期
 */
public class InstallManager {

    private PayBaseSheetActivity activity;
    private Fragment fragment;
    private CashierResponseInfoBean cashierBean;
    private int checkedModel;
    private boolean hasVerifyPwd;

    public void setParam(PayBaseSheetActivity activity, Fragment fragment, CashierResponseInfoBean cashierBean,
                         int checkedModel, String installments, boolean hasVerifyPwd) {
        this.activity = activity;
        this.fragment = fragment;
        this.cashierBean = cashierBean;
        this.checkedModel = checkedModel;
        this.hasVerifyPwd = hasVerifyPwd;
    }

    /**
     * 首页按选中付款方式带来的分期信息（任性付或信用卡分期）重新取分期数，两种分期处理相同
     */
    public void sendInstallDetailRequest(boolean isRxf) {
        // Nothing happens before setParam, or once the fragment is detached, because its fragment
        // manager is needed.
        if (activity == null || fragment == null || !fragment.isAdded()) {
            return;
        }
        // The pop comes before the replacement, so the new home page takes the place of the entry
        // left after the pop.
        fragment.getFragmentManager().popBackStack();
        Bundle data = new Bundle();
        data.putInt("checkedModel", checkedModel);
        data.putParcelable("cashierBean", cashierBean);
        data.putBoolean("hasVerifyPwd", hasVerifyPwd);
        NewPayFragment payFragment = new NewPayFragment();
        payFragment.setArguments(data);
        // The replacement is not added to the back stack, so back does not undo it.
        activity.replaceFragment(payFragment, NewPayFragment.class.getSimpleName(), false);
    }
}
