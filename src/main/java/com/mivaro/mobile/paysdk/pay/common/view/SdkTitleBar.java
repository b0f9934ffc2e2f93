/*
 * Horizontal title bar built in code: a "<" button followed by a title that takes the remaining
 * width. Back taps go to the TitleBarInterface if one is set. initTitleBar sets the title from a
 * string resource.
 */
package com.mivaro.mobile.paysdk.pay.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 收银台设置页的标题栏：返回键和标题
 */
public class SdkTitleBar extends LinearLayout {

    public interface TitleBarInterface {
        void onBackClick();
    }

    private TextView titleView;
    private TitleBarInterface titleBarInterface;

    public SdkTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        Button back = new Button(context);
        back.setText("<");
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, back taps do nothing.
                if (titleBarInterface != null) {
                    titleBarInterface.onBackClick();
                }
            }
        });
        addView(back);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 lets the title fill whatever space the button leaves, and the
        // title is centred within that space.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void initTitleBar(int titleRes) {
        titleView.setText(titleRes);
    }

    public void setTitleBarInterface(TitleBarInterface titleBarInterface) {
        this.titleBarInterface = titleBarInterface;
    }
}
