/*
 * Binds a payment-info model to an installments view holder. It hides the coupon row first. When
 * the model's COD list has entries, it fills the holder's grid with an adapter and writes the
 * user's choice back into the model, then passes the choice on to a listener. All of this runs
 * once, from the constructor, so the holder and its views must already exist when the presenter is
 * created.
 */
package com.mivaro.mobile.ebuy.transaction.pay.presenters;

import android.content.Context;
import android.view.View;

import com.mivaro.mobile.ebuy.transaction.pay.adapter.InstallmentsCODAdapter;
import com.mivaro.mobile.ebuy.transaction.pay.model.Cart3CODPayInfo;
import com.mivaro.mobile.ebuy.transaction.pay.model.Cart3PayInfo;
import com.mivaro.mobile.ebuy.transaction.pay.view.InstallmentsView;
import com.mivaro.mobile.module.BaseModule;

public class CODPresenter {
    private Context mContext;
    private Cart3CODPayInfo cart3CODPayInfo;
    private InstallmentsView.InstallmentPayInfoListener payInfoListener;
    private InstallmentsView.ViewHolder mViewHolder;

    public CODPresenter(Context context, Cart3CODPayInfo model, InstallmentsView.InstallmentPayInfoListener listener, InstallmentsView.ViewHolder holder){
        mContext = context;
        cart3CODPayInfo = model;
        payInfoListener = listener;
        mViewHolder = holder;
        initCDOData();

    }

    /**
     * Falls back to the application context when the constructor got a null context, so the
     * adapter can still be built.
     */
    private Context getContext() {
        return mContext == null ? BaseModule.getApplication() : mContext;
    }

    private void initCDOData() {
        // The coupon row is hidden before the empty check, so it stays hidden even when no grid
        // adapter is set up.
        mViewHolder.rlCoupon.setVisibility(View.GONE);
        if(cart3CODPayInfo == null || cart3CODPayInfo.getCodList() == null || cart3CODPayInfo.getCodList().isEmpty()) {
            return;
        }
        InstallmentsCODAdapter adapter = new InstallmentsCODAdapter(getContext(), cart3CODPayInfo);
        adapter.setListener(new InstallmentsCODAdapter.SelectedListener() {
            @Override
            public void onInstallmentSelected(Cart3PayInfo model) {
                // This is a reference comparison, so tapping the item that is already selected
                // sends no change event.
                if (cart3CODPayInfo.getSelectPayInfo() != model) {
                    cart3CODPayInfo.setSelectPayInfo(model);
                    if (payInfoListener != null) {
                        payInfoListener.installmentChanged(model);
                    }
                }
            }
        });
        mViewHolder.gvInstallment.setAdapter(adapter);

    }
}
