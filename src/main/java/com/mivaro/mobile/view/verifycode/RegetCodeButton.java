/*
 * Turns a button into a resend countdown. startCount posts a runnable on this button's own
 * Handler, and once a second that runnable shows the remaining seconds plus a suffix, disables the
 * button and greys its text. At zero it shows the after-countdown text, re-enables the button and
 * applies the enabled colour. Texts, colours and the starting count come from setAttributeBundle
 * or the individual setters, and an optional switcher is told the remaining seconds on every tick.
 * stopCount cancels pending ticks and puts the button straight into its finished state.
 */
package com.mivaro.mobile.view.verifycode;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Button;

public class RegetCodeButton extends Button {
    private final static int SECONDS = 1000;
    private int remainTime;//倒计时剩余秒数
    private int totalTime = 0;
    private int frequency = 1;
    private int getAgainColor = 0;
    private String mAfterTimeText = "重发验证码";
    private String mTimingPostFixText = "秒后重新获取";
    private int mTimeEnableColor;
    private int mTimeUnEnableColor;
    /**
     * Starting second count read by startCount; setTime or the bundle sets it, and 0 means fall
     * back to 60.
     */
    private int countTimes;
    private CountDownListener listener;

    protected void setTimingPostFixText(String mTimingPostFixText) {
        this.mTimingPostFixText = mTimingPostFixText;
    }

    protected void setAfterTimeText(String mAfterTimeText) {
        this.mAfterTimeText = mAfterTimeText;
    }

    public RegetCodeButton(Context context) {
        super(context);
        init(context);
    }

    public RegetCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RegetCodeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Created during construction, so it posts to the looper of the thread that builds the view,
     * and ticks run on that thread.
     */
    private Handler handler = new Handler();

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public interface CountDownListener {

    }

    private void init(Context ctx) {
    }

    /**
     * 开始计时
     */
    public void startCount() {
        // Zero means neither the bundle nor setTime supplied a count, so the countdown falls back
        // to 60 seconds.
        if (countTimes == 0) {
            countTimes = 60;
        }
        remainTime = countTimes;
        // Dropping any pending tick first keeps a second startCount from running two chains that
        // would each decrement remainTime.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 0);
    }

    public void stopCount() {
        // A null token removes every pending callback on this button's private handler, which only
        // ever has the tick runnable posted to it.
        handler.removeCallbacksAndMessages(null);
        setText(mAfterTimeText);
        setEnabled(true);
        // A colour of 0 counts as unset here, so the default colour is used instead.
        if (mTimeEnableColor != 0) {
            this.setTextColor(mTimeEnableColor);
        } else {
            this.setTextColor(Color.parseColor("#FF5500"));
        }
    }

    /**
     * Each run reports remainTime before acting, so a count of 3 gives callbacks 3, 2, 1, 0. The
     * first three runs show "3", "2" and "1" plus the suffix one second apart, and the fourth, at
     * 0, shows the after text and stops reposting.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mOnCountDownSwitcher != null) {
                mOnCountDownSwitcher.onCountDown(remainTime);
            }

            if (remainTime == 0) {
                setText(mAfterTimeText);
                setEnabled(true);
                if (mTimeEnableColor != 0) {
                    RegetCodeButton.this.setTextColor(mTimeEnableColor);
                } else {
                    RegetCodeButton.this.setTextColor(Color.parseColor("#FF5500"));
                }
            } else {
                setText(Integer.toString(remainTime) + mTimingPostFixText);

                // Decrementing after the text is set means the label shows the value that was just
                // reported to the switcher.
                remainTime--;
                setEnabled(false);
                if (mTimeUnEnableColor != 0) {
                    RegetCodeButton.this.setTextColor(mTimeUnEnableColor);
                } else {
                    RegetCodeButton.this.setTextColor(Color.parseColor("#CCCCCC"));
                }
                // 间隔一秒执行一次
                handler.postDelayed(this, SECONDS);
            }
        }
    };

    public void setTime(int totleTime) {
        this.countTimes = totleTime;
    }

    public void setGetAgainColor(int color) {
        this.getAgainColor = color;
    }

    /**
     * Keys missing from the bundle reset their field to the default instead of keeping the current
     * value; a null bundle changes nothing.
     */
    public void setAttributeBundle(Bundle b) {
        if (b != null) {
            mAfterTimeText = b.getString("mAfterTimeText", "重发验证码");
            mTimingPostFixText = b.getString("mTimingPostFixText", "秒后重新获取");
            mTimeEnableColor = b.getInt("mTimeEnableColor", Color.parseColor("#FF5500"));
            mTimeUnEnableColor = b.getInt("mTimeUnEnableColor", Color.parseColor("#CCCCCC"));
            countTimes = b.getInt("countTimes", 60);
        }
    }

    private CountDownSwitcher mOnCountDownSwitcher;

    public interface CountDownSwitcher {
        void onCountDown(int seconds);
    }

    public void setTimeEnableColor(int color) {
        mTimeEnableColor = color;
    }

    public void setTimeUnEnableColor(int color) {
        mTimeUnEnableColor = color;
    }

    public void setOnCountDownSwitcher(CountDownSwitcher switcher) {
        mOnCountDownSwitcher = switcher;
    }

    public void setCountDownListener(CountDownListener listener) {
        this.listener = listener;
    }
}
