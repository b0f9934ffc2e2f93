/*
 * Popup with three choice buttons, all routed to one caller-supplied listener, which tells them
 * apart by view id.
 */
package com.mivaro.accountunfreeze.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.mivaro.accountunfreeze.R;

/**
 * 选择拍照或相册的弹窗, 三个按钮(pop_btn_first 拍照, pop_btn_second 相册, pop_btn_cancel 取消)都交给调用方的监听
 */
public class PhotoPopupWindow extends PopupWindow {

    public PhotoPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.auf_sdk_popup_window_select, null);
        view.findViewById(R.id.pop_btn_first).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.pop_btn_second).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.pop_btn_cancel).setOnClickListener(itemsOnClick);
        setContentView(view);
        // Full width and wrap-content height; focusable so the popup receives touches and the back
        // key.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Setting a background, here fully transparent, lets outside taps and the back key dismiss
        // the popup on older platform versions.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
