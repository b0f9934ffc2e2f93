/*
 * Shows a dialog with the red-package layout, filling the screen and centred. Its close and get
 * buttons share one click listener supplied by the caller, which must tell them apart by view id.
 * The dialog can also be cancelled by touching outside it.
 */
package com.mivaro.mobile.ebuy.transaction.pay.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.mivaro.mobile.ebuy.transaction.R;

/**
 * <p/>
 * 我是红包开屏
 */
public class MyRedPackageView extends Dialog {
    private Context mContext;
    private View.OnClickListener mBtnClickListener;

    public MyRedPackageView(Context context, View.OnClickListener btnClickListener) {
        super(context, R.style.dialog_order_red_package);
        mContext = context;
        mBtnClickListener = btnClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(mContext).inflate(R.layout.order_red_package_view, null, false);
        // Neither button dismisses the dialog here, so the supplied listener has to call dismiss
        // itself if the dialog should close.
        view.findViewById(R.id.btn_close_red_package).setOnClickListener(mBtnClickListener);
        view.findViewById(R.id.btn_get_red_package).setOnClickListener(mBtnClickListener);

        setContentView(view);

        // getWindow() can be null, so the layout changes are skipped in that case.
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.gravity = Gravity.CENTER;
            // MATCH_PARENT asks the window to fill the screen in both
            // directions.
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        }

        setCanceledOnTouchOutside(true);
    }
}
