/*
 * Shows a modal notice dialog, centred and at full window height, built from the
 * pin_dialog_virtual_notice layout. Back key and outside taps do not close it, so within this
 * class only a tap on the confirm text dismisses it.
 */
package com.mivaro.mobile.pinbuy.business.shopcart.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;

/**
 * 虚拟商品0元购提示框
 */
public class VirtualNoticeDialog extends Dialog implements View.OnClickListener {
    private AlphaAnimation mAlphaAnimation;

    private BaseActivity mActivity;

    private TextView txtNotice;

    private TextView txtConfirm;

    /**
     * Keeps the BaseActivity because onCreate inflates the layout with it; the style passed to the
     * superclass gives the dialog its look.
     */
    public VirtualNoticeDialog(BaseActivity context) {
        super(context, R.style.pin_dialog_style_no_anim);
        mActivity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated with no parent, so the root's own layout parameters from XML are
        // not applied; the window attributes set below give the size and position instead.
        View dialogView = LayoutInflater.from(mActivity)
                .inflate(R.layout.pin_dialog_virtual_notice, null, false);
        txtNotice = (TextView) dialogView.findViewById(R.id.pin_txt_pay_zero_success_notice);
        txtConfirm = (TextView) dialogView.findViewById(R.id.pin_txt_confirm);
        txtConfirm.setOnClickListener(this);
        setContentView(dialogView);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = (Gravity.CENTER);
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // Turns off back-key and touch-outside dismissal.
        setCancelable(false);
    }

    @Override
    public void onClick(View view) {
        // The dialog is its own click listener, so the view id tells which view was tapped; only
        // the confirm text acts.
        if (view.getId() == R.id.pin_txt_confirm) {
            dismiss();
        }
    }
}
