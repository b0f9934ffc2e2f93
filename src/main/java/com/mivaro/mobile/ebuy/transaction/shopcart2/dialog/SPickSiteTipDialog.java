/*
 * Centered tip dialog, sized to 88% of the screen width, whose single bottom button closes it.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;

public class SPickSiteTipDialog extends Dialog {

    public SPickSiteTipDialog(Context context) {
        super(context, R.style.customdialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cart2_spick_site);
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // The int cast truncates: a 1080-pixel-wide screen gives 950.4, so the width is 950.
            lp.width = (int) (TransactionApplication.getDeviceInfoService().getScreenWidth(this.getContext()) * 0.88);
            getWindow().setAttributes(lp);
        }
        init();
    }

    private void init(){
        findViewById(R.id.btn_service_dialog_bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDismiss();
            }
        });
    }

    private void dialogDismiss() {
        // The isShowing check makes a repeated tap harmless once the dialog has already closed.
        if (isShowing()) {
            dismiss();
        }
    }
}
