/*
 * A button that counts down once per second and enables itself again when the count reaches zero.
 * startCount posts a runnable to the button's Handler one second later. Each run shows the
 * remaining seconds, keeps the button disabled and grey, lowers the count and posts itself again.
 * At zero it restores the re-fetch text and colour and tells the listener. The total defaults to
 * 90 seconds when none is set. stopCount cancels everything still pending and restores the idle
 * state at once.
 */
package com.mivaro.mobile.ebuy.member.login.custom.verificationCode;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Button;

import com.mivaro.mobile.ebuy.member.R;

public class RegetCodeButton extends Button {
    /**
     * 一秒钟
     */
    private static final int SECONDS = 1000;

    /**
     * Zero means no total has been set; startCount then uses 90.
     */
    private int totalTime = 0;
    private int remainTime;
    private Handler handler = new Handler();

    private CountDownListener listener;
    /**
     * Passed back unchanged in both listener callbacks.
     */
    private int frequency = 1; // 回调给监听器的次数
    /**
     * Zero means the default colour resource is used when the button turns active again.
     */
    private int getAgainColor = 0;

    /**
     * With a total of 90, the first run, one second after startCount, shows "90", and the runs
     * after it count down to "1". The run after that, about 91 seconds after the start, finds 0
     * and resets the button.
     */
    private Runnable runnable = new Runnable() {

        public void run() {

            if (remainTime == 0) {
                setText(getResources().getString(R.string.login_reget_checkcode));
                setEnabled(true);

                if (getAgainColor != 0) {
                    setTextColor(getResources().getColorStateList(getAgainColor));
                } else {
                    setTextColor(getResources().getColorStateList(R.color.pub_login_color_twenty_one));
                }

                if (listener != null) {
                    listener.onCountFinished(frequency);
                }

                return;
            } else {
                setText(Integer.toString(remainTime) + getResources().getString(R.string.myebuy_app_time_second));

                if (listener != null) {
                    // Fires once, on the run where 20 seconds have been shown (showing 70 for a
                    // total of 90). It can only fire when the total is at least 21, because
                    // remainTime reaches 0 first otherwise.
                    if (totalTime - remainTime == 20) {
                        listener.onCountMidway(frequency);
                    }
                }
                remainTime--;
            }

            // Disabling again on every tick undoes any outside setEnabled(true) while the count
            // runs.
            setEnabled(false);
            setTextColor(getResources().getColorStateList(R.color.grey_secound));
            handler.postDelayed(this, SECONDS);
        }
    };

    public RegetCodeButton(Context context) {
        super(context);
        init(context);
    }

    public RegetCodeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public RegetCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    private void init(Context context) {

    }

    /**
     * Removing the runnable first keeps a restart in mid-count from running two chains at once.
     * The button is only disabled by the first tick, so it stays clickable for the first second.
     */
    public void startCount() {
        if (totalTime == 0) {
            totalTime = 90;
        }

        remainTime = totalTime;
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, SECONDS);
    }

    /**
     * Clears every pending post on this handler. It does not call the listener and leaves
     * remainTime as it is.
     */
    public void stopCount() {
        handler.removeCallbacksAndMessages(null);
        setText(getResources().getString(R.string.login_reget_checkcode));
        setEnabled(true);

        if (getAgainColor != 0) {
            setTextColor(getResources().getColorStateList(getAgainColor));
        } else {
            setTextColor(getResources().getColorStateList(R.color.pub_login_color_twenty_one));
        }

    }

    /**
     * Takes effect at the next startCount; a value of 0 falls back to 90.
     */
    public void setTime(int time) {
        totalTime = time;
    }

    public void setGetAgainColor(int resId) {
        getAgainColor = resId;
    }

    public void setCountDownListener(CountDownListener listener) {
        this.listener = listener;
    }

    /**
     * 倒计时过去20秒 和 倒计时结束的监听类
     */
    public interface CountDownListener {
        void onCountFinished(int frequency);

        void onCountMidway(int frequency);
    }
}
