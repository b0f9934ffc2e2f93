/*
 * Per-item countdown row made of a prefix label and a time label, advanced from outside through
 * onTick. Each tick rebuilds the current time from the shared countdown's remaining millis and
 * places it before, inside or after the action window. It then updates both labels and reports any
 * state change to the listener. Setting either action time resets the state, so a view given new
 * times reports its state again on the next tick even if that state is unchanged.
 */
package com.mivaro.mobile.pinbuy.business.flashsale.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.business.R;

/**
 * 我的预约里每个商品的倒计时：活动开始前显示距开始，进行中显示距结束；状态变化时通知 {@link CountdownListener}。
 * 时间由适配器的统一倒计时经 onTick 推进。
 */
public class FlashSaleTimerView extends LinearLayout implements FlashSaleMineAdapter.CountDownCallback {

    private static final int STATE_UNKNOWN = 0;
    private static final int STATE_NOT_START = 1;
    private static final int STATE_GOING = 2;
    private static final int STATE_END = 3;

    private final TextView txtPrefix;
    private final TextView txtTime;
    private long mServerTime;
    private long mActivityServerTime;
    private long mActionStartTime;
    private long mActionEndTime;
    private int mState = STATE_UNKNOWN;
    private CountdownListener mListener;

    public FlashSaleTimerView(Context context) {
        this(context, null);
    }

    public FlashSaleTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        txtPrefix = new TextView(context);
        txtTime = new TextView(context);
        addView(txtPrefix);
        addView(txtTime);
    }

    public void setServerTime(long serverTime) {
        mServerTime = serverTime;
    }

    public void setActivityServerTime(long activityServerTime) {
        mActivityServerTime = activityServerTime;
    }

    public void setActionStartTime(long actionStartTime) {
        mActionStartTime = actionStartTime;
        mState = STATE_UNKNOWN;
    }

    public void setActionEndTime(long actionEndTime) {
        mActionEndTime = actionEndTime;
        mState = STATE_UNKNOWN;
    }

    public void setCountdownListener(CountdownListener listener) {
        mListener = listener;
    }

    /**
     * @param millisUntilFinished 统一倒计时的剩余毫秒，自 mServerTime 起递减
     */
    @Override
    public void onTick(long millisUntilFinished) {
        // Any unset (zero or negative) time blanks both labels instead of showing a countdown.
        if (mServerTime <= 0 || mActionStartTime <= 0 || mActionEndTime <= 0) {
            txtPrefix.setText("");
            txtTime.setText("");
            return;
        }
        // The shared countdown starts at mServerTime, so mServerTime minus the remaining millis is
        // the elapsed time. With mServerTime 1,000,000 and 997,000 remaining, now is 1,003,000.
        long now = mServerTime + (mServerTime - millisUntilFinished);
        // A tick exactly at the start time or exactly at the end time falls into the going branch.
        if (now < mActionStartTime) {
            txtPrefix.setText(R.string.pinbuy_help_list_25);
            txtTime.setText(formatTime(mActionStartTime - now));
            changeState(STATE_NOT_START);
        } else if (now > mActionEndTime) {
            txtPrefix.setText(R.string.pinbuy_help_list_26);
            txtTime.setText("");
            changeState(STATE_END);
        } else {
            txtPrefix.setText(R.string.pinbuy_help_list_27);
            txtTime.setText(formatTime(mActionEndTime - now));
            changeState(STATE_GOING);
        }
    }

    private void changeState(int state) {
        // Repeat ticks in the same state return here, so listener callbacks fire once per change.
        if (mState == state) {
            return;
        }
        mState = state;
        if (mListener == null) {
            return;
        }
        // The ended state is recorded, but no listener method exists for it.
        if (state == STATE_NOT_START) {
            mListener.onActionNotStart();
        } else if (state == STATE_GOING) {
            mListener.onActionGoing();
        }
    }

    /**
     * 时:分:秒，小时不按天折返，例如 25 小时显示 25:00:00
     */
    static String formatTime(long millis) {
        // Whole seconds only, with fractions dropped: 3,661,999 ms gives 3,661 s, shown as
        // 01:01:01.
        long seconds = millis / 1000;
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    public interface CountdownListener {
        void onActionNotStart();

        void onActionGoing();
    }
}
