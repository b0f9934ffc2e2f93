/*
 * Bottom-anchored popup built in code. initCustomPop fills it with a tip row and a cancel row, and
 * showPopWindow shows it at the bottom of the parent's window. Tapping the tip closes the popup
 * and, when the url is non-empty, opens it in PaySdkWapActivity through the "url" extra; tapping
 * cancel only closes it. initCustomPop must run before showPopWindow, because the constructor sets
 * no content.
 */
package com.mivaro.mobile.paysdk.pay.common.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.kernel.wap.PaySdkWapActivity;
import com.mivaro.mobile.paysdk.pay.R;

/**
 * 页面底部弹出的说明窗：一行说明，点击后在收银台网页中打开帮助地址；另有取消
 */
public class SdkPopWindow extends PopupWindow {

    private final Activity activity;

    public SdkPopWindow(Activity activity, int width, int height) {
        super(width, height);
        this.activity = activity;
        // Being focusable and outside-touchable with a background set lets a tap outside or the
        // back key close the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void initCustomPop(final String url, String tip) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Converts 16dp to pixels for the padding; at density 3.0 this gives 48.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        TextView tipView = new TextView(activity);
        tipView.setText(tip);
        tipView.setGravity(Gravity.CENTER);
        tipView.setPadding(padding, padding, padding, padding);
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the web page starts, so it is gone when the user
                // comes back.
                dismiss();
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(activity, PaySdkWapActivity.class);
                    intent.putExtra("url", url);
                    activity.startActivity(intent);
                }
            }
        });
        layout.addView(tipView);
        TextView cancelView = new TextView(activity);
        cancelView.setText(R.string.paysdk_cancel);
        cancelView.setGravity(Gravity.CENTER);
        cancelView.setPadding(padding, padding, padding, padding);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.addView(cancelView);
        setContentView(layout);
    }

    public void showPopWindow(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
