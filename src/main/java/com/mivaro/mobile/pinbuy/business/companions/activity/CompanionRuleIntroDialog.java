/*
 * Shows the companion rule introduction in a dialog with the full-screen style, inflated from a
 * layout whose confirm button dismisses it. The window is given 80% of the screen width, content
 * height and centred placement, and a touch outside also closes it.
 */
package com.mivaro.mobile.pinbuy.business.companions.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.mivaro.mobile.pinbuy.SuningApplication;
import com.mivaro.mobile.pinbuy.business.R;

/**
 * 功能：我的拼友规则弹框
 */
public class CompanionRuleIntroDialog extends Dialog{

    private Context mContext;

    public CompanionRuleIntroDialog(Context context) {
        super(context, R.style.Dialog_Fullscreen);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent, so the root layout params in the layout file are not used
        // and the window sizing below decides the size.
        View convertView = LayoutInflater.from(mContext)
                .inflate(com.mivaro.mobile.pinbuy.R.layout.dialog_companion_rule_intro, null, false);
        convertView.findViewById(com.mivaro.mobile.pinbuy.R.id.pin_txt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(convertView);
        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp;
            lp = dialogWindow.getAttributes();
            // The width is 80% of the screen width, truncated to int; for example, a 1080 px
            // screen gives 864 px.
            lp.width = (int) (SuningApplication.getInstance().getDeviceInfoService().getScreenWidth(getContext()) * 0.8);
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
        }
        setCanceledOnTouchOutside(true);
    }
}
