/*
 * Hosts the coupon view in a full-height dialog anchored to the bottom of the window. The
 * constructor inflates the frame, so setChildView() can fill its content area before show().
 * onCreate() then attaches that frame, creates the DetectHandler and sets the window layout. Every
 * dismissal, whatever its cause, is passed on to the optional DismissListerner.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.coupons.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.mivaro.detect.service.DetectHandler;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.view.DismissListerner;

/**
 * 展示领券的dialog.
 */

public class PinReceiveCouponDialog extends Dialog {

    private View contentView;
    private final Context mContext;
    private LinearLayout layoutContent;
    private DetectHandler handler;
    DismissListerner mDismissListerner;

    public PinReceiveCouponDialog(Context context) {
        super(context, R.style.dialog_float_up);
        mContext = context;

        initView();
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (null != mDismissListerner) mDismissListerner.OnDismissListerner();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // contentView comes from initView() in the constructor, so it already exists when onCreate
        // runs.
        setContentView(contentView);
        handler = new DetectHandler(mContext);
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // Taps outside the window do not cancel it; closing goes through the v_dialog_up view or
        // through the caller.
        setCanceledOnTouchOutside(false);
    }

    private void initView() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.pin_coupon_receive_dialog, null, false);
        layoutContent = (LinearLayout) contentView.findViewById(R.id.layout_content);
        // Tapping this view dismisses the dialog, which also fires the dismiss listener.
        contentView.findViewById(R.id.v_dialog_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }

    public void setChildView(View childView, int height) {
        if (childView != null) {
            // Clearing first means a repeated call replaces the old child instead of stacking a
            // second one; the content area takes the given height and the child fills it.
            layoutContent.removeAllViews();
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, height);
            layoutContent.setLayoutParams(lp);
            layoutContent.addView(childView, ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.MATCH_PARENT);
        }

    }

    public void setDismissListerner(DismissListerner mDismissListerner) {
        this.mDismissListerner = mDismissListerner;
    }

    //触摸事件先交给DetectHandler处理
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean dispatchTouchEvent = false;
        try {
            // The DetectHandler sees each event before normal dispatch; if either call throws, the
            // exception is logged and false is returned.
            handler.invoke(ev);
            dispatchTouchEvent = super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            SuningLog.e("dispatchTouchEvent exception", e);
        }
        return dispatchTouchEvent;
    }

}
