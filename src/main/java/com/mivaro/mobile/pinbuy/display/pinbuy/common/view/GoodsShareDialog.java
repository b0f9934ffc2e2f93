/*
 * Bottom dialog that inflates the save-picture and cancel layout and hands both button clicks to
 * the single listener given by the caller. That listener has to tell the two buttons apart by view
 * id. Nothing in this code dismisses the dialog on a button click.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.mivaro.mobile.pinbuy.R;

/**
 * 大图长按弹出的底部菜单：保存图片 / 取消。两个按钮的点击交给调用方的监听处理。
 */
public class GoodsShareDialog extends Dialog {
    private final Activity mActivity;
    private final View.OnClickListener mClickListener;

    public GoodsShareDialog(Activity activity, View.OnClickListener clickListener) {
        super(activity, R.style.Theme_Translucent);
        mActivity = activity;
        mClickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.pin_dialog_goods_share, null);
        setContentView(view);
        // Touching outside the content cancels the dialog, which is the only built-in way to close
        // it here.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            // Bottom gravity, full width and wrap-content height place the dialog as a sheet along
            // the lower edge of the screen.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        view.findViewById(R.id.btn_save_picture_to_sd).setOnClickListener(mClickListener);
        view.findViewById(R.id.btn_picture_cancal).setOnClickListener(mClickListener);
    }
}
