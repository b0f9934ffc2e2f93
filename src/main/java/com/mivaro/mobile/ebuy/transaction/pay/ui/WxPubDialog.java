/*
 * A floating dialog that shows the follow-account layout. It closes through its confirm text, a
 * touch outside, or the back key.
 */
package com.mivaro.mobile.ebuy.transaction.pay.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;

/**
 * 关注公众号信息
 */
public class WxPubDialog extends Dialog {
    public WxPubDialog(Context context) {
        super(context, R.style.dialog_float_up);
    }

    public WxPubDialog(Context context, int themeResId) {
        super(context, R.style.dialog_float_up);
    }

    /**
     * Keeps Dialog's default theme and the given cancel settings, though onCreate later sets
     * cancelable to true.
     */
    protected WxPubDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wx_pub);
        // Applied in onCreate, so these settings override whatever the constructor received.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        findView();
    }

    /**
     * Runs after setContentView, so the confirm text can be found; clicking it only dismisses the
     * dialog.
     */
    private void findView(){
        TextView btnConfirm = (TextView) findViewById(R.id.text_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
