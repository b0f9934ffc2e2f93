package com.mivaro.mobile.paysdk.pay.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.pay.R;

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
        View space = new View(context);
        addView(space, new LayoutParams(0, 1, 1));
        helpView = button(context, R.string.paysdk_help, 1);
        addView(helpView);
    }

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

    public void setTitleBarInterface(TitleBarInterface titleBarInterface) {
        this.titleBarInterface = titleBarInterface;
    }

    /**
     * 支付处理中置为 false，按钮不响应点击
     */
    public void setTitleBarClickStatus(boolean clickable) {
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
