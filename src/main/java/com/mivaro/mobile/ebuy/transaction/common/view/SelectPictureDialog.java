/*
 * Dialog anchored at the bottom with three buttons, for camera, storage and cancel, all wired to
 * one click listener the caller supplies. The listener has to tell the buttons apart by view id,
 * and the dialog never dismisses itself on a click, so closing it is left to the listener.
 */
package com.mivaro.mobile.ebuy.transaction.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.mivaro.mobile.ebuy.transaction.R;

public class SelectPictureDialog extends Dialog {

    private Context mContext;
    private View.OnClickListener mBtnClickListener;

    public SelectPictureDialog(Context context,
                               View.OnClickListener mBtnClickListener) {
        super(context, R.style.dialog_float_up);
        this.mContext = context;
        this.mBtnClickListener = mBtnClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View mRootView = View.inflate(mContext, R.layout.dialog_select_picture, null);
        // All three buttons share mBtnClickListener, so a null listener leaves them with no click
        // action.
        mRootView.findViewById(R.id.btn_picture_selectfrom_camera).setOnClickListener(mBtnClickListener);
        mRootView.findViewById(R.id.btn_picture_selectfrom_storage).setOnClickListener(mBtnClickListener);
        mRootView.findViewById(R.id.btn_picture_select_cancel).setOnClickListener(mBtnClickListener);
        setContentView(mRootView);
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Changes the attributes object in place so the window sits at the bottom and wraps
            // its content height.
            params.gravity = Gravity.BOTTOM;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        // Touching outside the dialog cancels it.
        this.setCanceledOnTouchOutside(true);
    }

}
