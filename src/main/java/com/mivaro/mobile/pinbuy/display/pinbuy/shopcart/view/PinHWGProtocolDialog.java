/*
 * Shows a bottom-anchored dialog with a fixed content layout; its only wired control, the confirm
 * view, closes the dialog.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.shopcart.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.SuningApplication;

public class PinHWGProtocolDialog extends Dialog {

    public PinHWGProtocolDialog(Context context) {
        super(context, R.style.dialog_float_up);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pin_dialog_hwg_protocol);
        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            // The height is 80% of the screen height, truncated to an int: a 1920-pixel screen
            // gives 1536.
            layoutParams.height = (int) (SuningApplication.getInstance().getDeviceInfoService().getScreenHeight(getContext()) * 0.8);
            layoutParams.gravity = Gravity.BOTTOM;
            // The attributes are written back so the new height and gravity apply to the window.
            getWindow().setAttributes(layoutParams);
        }
        findViewById(R.id.pin_tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No other action runs on confirm; the dialog just closes.
                dismiss();
            }
        });


    }
}
