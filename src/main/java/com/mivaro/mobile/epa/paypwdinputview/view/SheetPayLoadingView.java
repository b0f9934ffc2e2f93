/*
 * A white, centered vertical layout built in code that shows a ProgressBar above the fixed text
 * 正在支付...; it has no state beyond construction.
 */
package com.mivaro.mobile.epa.paypwdinputview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 提交密码后的等待提示
 */
public class SheetPayLoadingView extends LinearLayout {

    public SheetPayLoadingView(Context context) {
        // Allows creating the view in code; the two-argument constructor is the one layout
        // inflation uses.
        this(context, null);
    }

    public SheetPayLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFFFFFFF);
        addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("正在支付...");
        text.setTextColor(0xFF333333);
        addView(text);
    }
}
