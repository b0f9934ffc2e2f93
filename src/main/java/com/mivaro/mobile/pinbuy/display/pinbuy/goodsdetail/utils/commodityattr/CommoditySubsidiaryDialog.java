package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.utils.commodityattr;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * The attribute dialog's window: full width at the bottom of the screen, without a title.
 */
public class CommoditySubsidiaryDialog extends Dialog {

    public CommoditySubsidiaryDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
