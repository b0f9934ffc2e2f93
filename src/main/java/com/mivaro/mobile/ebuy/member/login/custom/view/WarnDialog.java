/*
 * Builds a modal dialog in code: a WebView loading the given url fills the space above a row of
 * two equal-width text buttons, cancel on the left and confirm on the right. Back press and
 * outside taps cannot close it, so the buttons are the only way out. Each button dismisses the
 * dialog before calling its callback method.
 */
package com.mivaro.mobile.ebuy.member.login.custom.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.member.R;

/**
 * 提示弹框：展示一个页面（如重绑须知），下方“确定”“取消”两个按钮，不可点外部关闭
 */
public class WarnDialog extends Dialog {

    public interface DialogCallback {
        void doSure();

        void doCancel();
    }

    /**
     * callback must be non-null because both buttons call it without a check.
     */
    public WarnDialog(Context context, String url, final DialogCallback callback) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        WebView webView = new WebView(context);
        webView.loadUrl(url);
        // Height 0 with weight 1 gives the page all the height the button row leaves.
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout buttons = new LinearLayout(context);
        TextView cancel = new TextView(context);
        cancel.setText(R.string.app_dialog_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.doCancel();
            }
        });
        TextView sure = new TextView(context);
        sure.setText(R.string.app_dialog_confirm);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.doSure();
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        // Both buttons have width 0 and weight 1, so each takes half the row.
        buttons.addView(sure, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }
}
