package com.mivaro.mobile.pinbuy.business.utils;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * Countdown based on elapsedRealtime, so wall-clock changes do not shift it. onTick receives the
 * milliseconds remaining, and onFinish runs once the deadline has passed.
 */
public abstract class PinCountDownTimerUtils {

    private final long mMillisInFuture;
    final long mCountdownInterval;
    long mStopTimeInFuture;
    boolean mCancelled = false;

    public PinCountDownTimerUtils(long millisInFuture, long countDownInterval) {
        this.mMillisInFuture = millisInFuture;
        this.mCountdownInterval = countDownInterval;
    }

    public final void cancel() {
        mHandler.removeMessages(MSG);
        // Removing the pending message stops the next tick. The flag stops a handleMessage that is
        // already running from scheduling another.
        mCancelled = true;
    }


    public synchronized final PinCountDownTimerUtils start() {
        // A non-positive duration calls onFinish right away and schedules nothing. Calling start
        // again restarts the full duration.
        if (mMillisInFuture <= 0) {
            onFinish();
        } else {
            mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
            mHandler.removeMessages(MSG);
            mHandler.sendMessage(mHandler.obtainMessage(MSG));
            mCancelled = false;
        }
        return this;
    }


    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();

    private static final int MSG = 1;


    // handles counting down
    private Handler mHandler = new Handler() {

        // The no-argument Handler binds to the Looper of the thread that created this object, so
        // it must be created on a Looper thread. All callbacks run there.
        @Override
        public void handleMessage(Message msg) {

            synchronized (PinCountDownTimerUtils.this) {
                final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    onFinish();
                } else if (millisLeft < mCountdownInterval) {
                    // no tick, just delay until done
                    sendMessageDelayed(obtainMessage(MSG), millisLeft);
                } else {
                    // With interval 1000, if onTick takes 2300 ms then delay is -1300, which is
                    // raised to 700, so ticks stay on the interval grid.
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    // take into account user's onTick taking time to execute
                    long delay = lastTickStart + mCountdownInterval - SystemClock.elapsedRealtime();

                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0) delay += mCountdownInterval;

                    if (!mCancelled) {
                        sendMessageDelayed(obtainMessage(MSG), delay);
                    }
                }
            }
        }
    };

}
