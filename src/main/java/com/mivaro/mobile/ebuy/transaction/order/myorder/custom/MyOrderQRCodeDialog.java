/*
 * Dialog showing a QR code bitmap supplied by the caller, closed by tapping its close image.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.transaction.R;

public class MyOrderQRCodeDialog extends Dialog implements View.OnClickListener {
    private Bitmap mBitmap;

    /**
     * The bitmap is only held here and is shown when onCreate runs, that is, when the dialog is
     * first displayed.
     */
    public MyOrderQRCodeDialog(Context context, Bitmap bitmap, int theme) {
        super(context, theme);
        mBitmap = bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myorder_detail_qrcode);
        ImageView mClose = (ImageView) findViewById(R.id.order_qrcode_close);
        ImageView mCodeImg = (ImageView) findViewById(R.id.order_qrcode_image);
        mCodeImg.setImageBitmap(mBitmap);
        mClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the close image has this listener, but the id is still checked before dismissing.
        if (v.getId() == R.id.order_qrcode_close) {
            dismiss();
        }
    }
}
