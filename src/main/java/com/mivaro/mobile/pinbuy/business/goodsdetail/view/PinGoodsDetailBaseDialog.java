/*
 * Dialog base class that reports its own visibility to the goods detail screen. Showing posts true
 * through EventUtils, while dismiss, back press and cancel post false before the base class closes
 * the dialog. Events are sent only when the dialog was built with a GoodsDetailActivity context;
 * with any other context these overrides behave as plain Dialog calls.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.mivaro.mobile.pinbuy.business.goodsdetail.activity.GoodsDetailActivity;
import com.mivaro.mobile.pinbuy.business.goodsdetail.event.EventUtils;

public class PinGoodsDetailBaseDialog extends Dialog {
    public Context mContext;

    public PinGoodsDetailBaseDialog(Context context) {
        super(context);
        mContext = context;
    }

    public PinGoodsDetailBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public PinGoodsDetailBaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    public void show() {
        super.show();
        // Posted only after super.show() has returned.
        postDialogStatusEvent(true);
    }

    @Override
    public void dismiss() {
        postDialogStatusEvent(false);
        super.dismiss();
    }

    @Override
    public void onBackPressed() {
        postDialogStatusEvent(false);
        super.onBackPressed();
    }

    @Override
    public void cancel() {
        postDialogStatusEvent(false);
        super.cancel();
    }

    public void postDialogStatusEvent(boolean isShow){
        // A context that merely wraps the activity fails this instanceof check, so no event is
        // sent.
        if (mContext instanceof GoodsDetailActivity) {
            EventUtils.postDialogStatusEvent(isShow);
        }
    }
}
