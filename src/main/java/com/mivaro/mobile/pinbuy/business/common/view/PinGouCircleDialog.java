/*
 * Centered dialog in the customdialog style whose layout has one button that dismisses it.
 */
package com.mivaro.mobile.pinbuy.business.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.mivaro.mobile.pinbuy.business.R;

/**
 * 分享到拼购圈成功的提示框，点“知道了”关闭。
 */
public class PinGouCircleDialog extends Dialog {

    public PinGouCircleDialog(Context context) {
        super(context, R.style.customdialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window exists by onCreate, so it is centered here before dialog_pingou_circle is set
        // as the content; the button lookup needs that layout to be in place.
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_pingou_circle);
        findViewById(R.id.tv_pingou_circle_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
