/*
 * Fragment-based address selection dialog that tells the goods detail screen when it closes, plus
 * a Builder that packs its arguments. Each close path it overrides (dismissAllowingStateLoss,
 * onCancel and onDismiss) first posts a false dialog status through EventUtils. This happens only
 * when the hosting activity is a GoodsDetailActivity. The Builder collects settings into one
 * Bundle under fixed string keys and keeps three listeners. create turns them into a new dialog,
 * and show creates and displays it in one step.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.view;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.business.goodsdetail.activity.GoodsDetailActivity;
import com.mivaro.mobile.pinbuy.business.goodsdetail.event.EventUtils;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.location.view.SelectAddressDialog;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

public class PinSelectAddressDialog extends SelectAddressDialog {
    @Override
    public void dismissAllowingStateLoss() {
        // The status is posted before the parent's dismissal logic runs.
        postDialogStatusEvent(false);
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        postDialogStatusEvent(false);
        super.onCancel(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        postDialogStatusEvent(false);
        super.onDismiss(dialog);
    }

    public void postDialogStatusEvent(boolean isShow){
        // getActivity() returns null once the fragment is detached, and null fails instanceof, so
        // no event is posted then.
        if (getActivity() instanceof GoodsDetailActivity) {
            EventUtils.postDialogStatusEvent(isShow);
        }
    }

    /**
     * 选择地址弹框
     */

    public static class Builder {
        /**
         * Shared argument bundle; each setter writes one key, and repeating a setter overwrites
         * that key.
         */
        private Bundle bundle;
        private SelectAddressDialog.OnAreaSelectedListener onAreaSelectedListener;
        private SelectAddressDialog.OnAddressSelectedListener onAddressSelectedListener;
        private SelectAddressDialog.OnBtnShipClickListener onBtnShipClickListener;

        /**
         * Starts empty, so keys that are never set are simply absent from the dialog's arguments.
         */
        public Builder() {
            bundle = new Bundle();
        }

        public Builder setAreaType(int areaType) {
            // The key strings are what the dialog receives in its arguments; renaming one changes
            // which argument is delivered.
            bundle.putInt("area_type", areaType);
            return this;
        }

        public Builder setSelectFromStart(boolean value) {
            bundle.putBoolean("select_from_start", value);
            return this;
        }

        public Builder setAddress(SNAddress value) {
            bundle.putParcelable("sn_address", value);
            return this;
        }

        public Builder setReceiver(SNReceiver value) {
            bundle.putParcelable("sn_receiver", value);
            return this;
        }

        public Builder setStoreSupportCShop(boolean value) {
            bundle.putBoolean("support_cshop", value);
            return this;
        }

        public Builder setDisplayTitle(String value) {
            bundle.putString("display_title", value);
            return this;
        }

        public Builder setOnAddressSelectedListener(
                SelectAddressDialog.OnAddressSelectedListener listener) {
            onAddressSelectedListener = listener;
            return this;
        }

        public Builder setOnAreaSelectedListener(
                SelectAddressDialog.OnAreaSelectedListener listener) {
            onAreaSelectedListener = listener;
            return this;
        }

        public Builder setOnBtnShipClickListener(
                SelectAddressDialog.OnBtnShipClickListener listener) {
            onBtnShipClickListener = listener;
            return this;
        }

        /**
         * Each call builds a new dialog and hands it the same Bundle instance. Listeners are
         * passed as they are, null included.
         */
        public PinSelectAddressDialog create() {
            PinSelectAddressDialog dialog = new PinSelectAddressDialog();
            dialog.setArguments(bundle);
            dialog.setOnAddressSelectedListener(onAddressSelectedListener);
            dialog.setOnAreaSelectedListener(onAreaSelectedListener);
            dialog.setOnBtnShipClickListener(onBtnShipClickListener);
            return dialog;
        }

        /**
         * A null FragmentManager is logged and ignored rather than thrown. Otherwise a fresh
         * dialog is created on every call and shown with its getName() as the fragment tag.
         */
        public void show(FragmentManager fragmentManager) {
            if (fragmentManager == null) {
                SuningLog.e("PinSelectAddressDialog", "show error : fragment manager is null.");
                return;
            }
            PinSelectAddressDialog addressDialog = create();
            SuningLog.d("PinSelectAddressDialog", "show.");
            addressDialog.show(fragmentManager, addressDialog.getName());
        }
    }
}
