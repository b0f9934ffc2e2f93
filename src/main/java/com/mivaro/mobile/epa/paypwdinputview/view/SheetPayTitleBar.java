/*
 * Builds, in code, a horizontal bar with a close button, a title and a forget-password button.
 * Both buttons go through click, which passes CLICK_CLOSE or CLICK_FORGET_PWD to the
 * TitleBarInterface. It does so only while clicks are enabled and a listener is set, so
 * setTitleBarClickStatus(false) silences both buttons.
 */
package com.mivaro.mobile.epa.paypwdinputview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 密码输入框的标题栏: 左边关闭(0), 中间标题, 右边忘记密码(1)
 */
public class SheetPayTitleBar extends LinearLayout {

    public static final int CLICK_CLOSE = 0;
    public static final int CLICK_FORGET_PWD = 1;

    private final Button closeButton;

    private final TextView titleView;

    private final Button forgetButton;

    private TitleBarInterface titleBarInterface;

    /**
     * Starts true; when false, taps still reach the buttons but click drops them.
     */
    private boolean clickable = true;

    public SheetPayTitleBar(Context context) {
        this(context, null);
    }

    public SheetPayTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        closeButton = new Button(context);
        closeButton.setText("关闭");
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(0xFF333333);
        forgetButton = new Button(context);
        forgetButton.setText("忘记密码");
        addView(closeButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1 gives the title all the space left between the two wrap-content
        // buttons, with its text centered in that space.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(forgetButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                click(CLICK_CLOSE);
            }
        });
        forgetButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                click(CLICK_FORGET_PWD);
            }
        });
    }

    private void click(int type) {
        // A missing interface is treated like disabled clicks: the tap is ignored without error.
        if (clickable && titleBarInterface != null) {
            titleBarInterface.onTitleBarClick(type);
        }
    }

    /**
     * Takes a string resource id, not a literal string.
     */
    public void setTitleText(int resId) {
        titleView.setText(resId);
    }

    public void setTitleBarInterface(TitleBarInterface titleBarInterface) {
        this.titleBarInterface = titleBarInterface;
    }

    /**
     * false 时按钮点击不回调
     */
    public void setTitleBarClickStatus(boolean clickable) {
        this.clickable = clickable;
    }

    public interface TitleBarInterface {
        void onTitleBarClick(int type);
    }
}
