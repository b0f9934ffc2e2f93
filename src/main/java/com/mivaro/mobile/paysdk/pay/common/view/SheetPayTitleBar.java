/*
 * Sheet title bar built in code as a close button, a title that fills the remaining width, and a
 * help button. Both buttons come from button(), which tags each with a flag (0 for close, 1 for
 * help) and passes that flag to the TitleBarInterface on tap. initTitleBar and initTitleRight swap
 * text for icons or hide the buttons, and setTitleBarClickStatus enables or disables both buttons
 * together.
 */
package com.mivaro.mobile.paysdk.pay.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.common.Strs;

/**
 * 收银台弹层的标题栏：左侧关闭（flag 0），右侧帮助（flag 1）
 */
public class SheetPayTitleBar extends LinearLayout {

    public static final int SDKTITLETYPE_DEF = 0;
    public static final int SDKTITLETYPE_PWDERROR = 1;
    public static final int SDKTITLETYPE_PWDLOCKED = 2;

    public interface TitleBarInterface {
        void onTitleBarClickListener(int flag);
    }

    private final TextView backView;
    private final TextView helpView;
    private final TextView titleView;
    private TitleBarInterface titleBarInterface;
    private int titleBarType = SDKTITLETYPE_DEF;

    public SheetPayTitleBar(Context context) {
        this(context, null);
    }

    public SheetPayTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        backView = button(context, R.string.paysdk2_close, 0);
        addView(backView);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        helpView = button(context, R.string.paysdk_help, 1);
        addView(helpView);
    }

    /**
     * The padding is 12dp in pixels, for example 36 at density 3.0. The flag is final so the click
     * listener can capture it.
     */
    private TextView button(Context context, int textRes, final int flag) {
        TextView view = new TextView(context);
        view.setText(textRes);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleBarInterface != null) {
                    titleBarInterface.onTitleBarClickListener(flag);
                }
            }
        });
        return view;
    }

    /**
     * @param titleRes 标题
     * @param leftRes  左侧图标；为 {@link Strs#TITLELEFTCODE} 时不显示左键
     * @param rightRes 右侧文字；为 {@link Strs#TITLERIGHTCODE} 时不显示右键
     */
    public void initTitleBar(int titleRes, int leftRes, int rightRes) {
        titleView.setText(titleRes);
        // The sentinel value hides the button instead of being used as a drawable resource id.
        if (leftRes == Strs.TITLELEFTCODE) {
            backView.setVisibility(GONE);
        } else {
            backView.setVisibility(VISIBLE);
            // Clearing the text leaves only the icon, replacing the close label set in the
            // constructor.
            backView.setText(null);
            backView.setCompoundDrawablesWithIntrinsicBounds(leftRes, 0, 0, 0);
        }
        if (rightRes == Strs.TITLERIGHTCODE) {
            helpView.setVisibility(GONE);
        } else {
            helpView.setVisibility(VISIBLE);
            // Here rightRes is a string resource, unlike leftRes, which is a drawable.
            helpView.setText(rightRes);
        }
    }

    /**
     * 右侧显示为图标
     */
    public void initTitleRight(int drawableRes) {
        helpView.setVisibility(VISIBLE);
        // The text is cleared so only the drawable shows; a later initTitleBar call sets text
        // again without removing this drawable.
        helpView.setText(null);
        helpView.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
    }

    public void setTitleBarInterface(TitleBarInterface titleBarInterface) {
        this.titleBarInterface = titleBarInterface;
    }

    /**
     * 支付处理中置为 false，按钮不响应点击
     */
    public void setTitleBarClickStatus(boolean clickable) {
        // Disabled views do not deliver clicks, so neither flag reaches the interface while this
        // is false.
        backView.setEnabled(clickable);
        helpView.setEnabled(clickable);
    }

    public void setBackTransparent() {
        setBackgroundColor(Color.TRANSPARENT);
    }

    public int getTitleBarType() {
        return titleBarType;
    }
}
