/*
 * Countdown button. set stores the texts and numbers and installs a click handler; unless a
 * countdown is running, that handler calls start and then the caller's listener. start disables
 * the view and shows countFormat with the start value. A Runnable posted each second then
 * subtracts step until the value reaches end, when stop re-enables the view and restores the
 * label.
 */
package com.mivaro.mobile.epa.sncard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 验证码倒计时按钮：点击时回调并开始倒计时，每秒减step，到end时可再次点击
 */
public class CountDownView extends TextView {

    private String startText;
    private String againText;
    private String countFormat;
    private int start;
    private int end;
    private int step;
    private int current;
    private boolean clicked;
    private boolean counting;

    /**
     * Trace with start 60, end 0 and step 1: 60 appears at start, then 59 down to 1 once per
     * second, and the tick that reaches 0 calls stop without showing it.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            current -= step;
            if (current <= end) {
                stop();
            } else {
                setText(String.format(countFormat, current));
                postDelayed(this, 1000);
            }
        }
    };

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param countFormat 倒计时文案，如"%d秒后重发"
     * @param listener 点击（获取验证码）回调
     */
    public void set(String startText, String againText, String countFormat, int start, int end, int step,
                    final View.OnClickListener listener) {
        this.startText = startText;
        this.againText = againText;
        this.countFormat = countFormat;
        this.start = start;
        this.end = end;
        this.step = step;
        setText(startText);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored while counting, on top of the view being disabled.
                if (counting) {
                    return;
                }
                start();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public void start() {
        // Removing any pending tick first makes a repeated start restart from the start value
        // instead of running two chains at once.
        removeCallbacks(tick);
        clicked = true;
        counting = true;
        current = start;
        setEnabled(false);
        // countFormat must take one integer argument, as "%d" does.
        setText(String.format(countFormat, current));
        postDelayed(tick, 1000);
    }

    public void stop() {
        removeCallbacks(tick);
        counting = false;
        setEnabled(true);
        // clicked stays true from the first start until reset, so every later stop shows
        // againText.
        setText(clicked ? againText : startText);
    }

    /**
     * 停止倒计时并回到未点击状态
     */
    public void reset() {
        clicked = false;
        stop();
    }

    public boolean isClicked() {
        return clicked;
    }
}
