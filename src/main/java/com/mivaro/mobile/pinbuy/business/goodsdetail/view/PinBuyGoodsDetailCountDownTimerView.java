/*
 * Shows a countdown as hour, minute and second text fields inside a LinearLayout. Each constructor
 * inflates the view_count_timer layout and then looks up the three fields. startCountDown runs an
 * Android CountDownTimer that ticks once per second, and each tick converts the remaining
 * milliseconds with getTimeList and writes the parts into the fields. Only one timer runs at a
 * time: starting again, or calling cancelCountDown, cancels the previous one.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.business.R;

import java.util.ArrayList;
import java.util.List;

public class PinBuyGoodsDetailCountDownTimerView
        extends LinearLayout {
    private TextView mTvHour;
    private TextView mTvMinute;
    private TextView mTvSecond;
    /**
     * Current timer, or null when none is running; replaced by each start and cleared by
     * cancelCountDown.
     */
    private CountDownTimer mCountDownTimerSession;

    public PinBuyGoodsDetailCountDownTimerView(Context context) {
        super(context);
        View view = View.inflate(context, R.layout.view_count_timer, null);
        addView(view);
        initView();

    }

    public PinBuyGoodsDetailCountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = View.inflate(context, R.layout.view_count_timer, null);
        addView(view);
        initView();
    }

    public PinBuyGoodsDetailCountDownTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = View.inflate(context, R.layout.view_count_timer, null);
        addView(view);
        initView();
    }


    /**
     * Must run after the layout is added, since findViewById searches only this view's children.
     */
    private void initView() {
        mTvHour = (TextView) this.findViewById(R.id.tv_group_time_hour);
        mTvMinute = (TextView) this.findViewById(R.id.tv_group_time_minute);
        mTvSecond = (TextView) this.findViewById(R.id.tv_group_time_second);
    }

    public void startCountDown(long millisInFuture) {
        startCountDownTime(millisInFuture);
    }

    private void startCountDownTime(long millisInFuture) {
        // Cancelling first keeps an older timer from writing its own ticks into the same three
        // fields.
        if (mCountDownTimerSession != null) {
            mCountDownTimerSession.cancel();
            mCountDownTimerSession = null;
        }
        mCountDownTimerSession = new CountDownTimer(millisInFuture, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                setCountDownData(millisUntilFinished);

            }

            @Override
            public void onFinish() {
                // The last tick can arrive with up to a second still left, so the end is written
                // explicitly as all zeros.
                setCountDownData(0);

            }
        }.start();
    }

    private void setCountDownData(long millisUntilFinished) {
        List<String> dataList = getTimeList(millisUntilFinished);
        // getTimeList returns an empty list for zero and four entries otherwise, so indices 0 to 2
        // are present whenever the list is non-empty; the fourth entry, days, is not displayed.
        if (dataList != null && dataList.size() > 0) {
            mTvSecond.setText(dataList.get(0));
            mTvMinute.setText(dataList.get(1));
            mTvHour.setText(dataList.get(2));
        } else {
            mTvSecond.setText("00");
            mTvMinute.setText("00");
            mTvHour.setText("00");
        }
    }

    /**
     * Splits a millisecond total into zero-padded seconds, minutes and hours (hours wrap at 24),
     * plus an unpadded day count, in that order. For 3723000 ms: 3723 s gives "03", 62 minutes
     * gives "02", 1 hour gives "01", and 0 days gives "0". A total of exactly zero yields an empty
     * list, while a nonzero total under 1000 ms truncates to zero seconds and yields "00", "00",
     * "00", "0".
     */
    public static List<String> getTimeList(long totalTime) {
        List<String> dataList = new ArrayList<>();
        if (totalTime != 0) {
            int seconds = (int) (totalTime / 1000);
            int temp_miniute = seconds;
            int temp_hour = seconds;
            int temp_day = seconds;
            int second = temp_miniute % 60;
            dataList.add(second < 10 ? "0" + second : "" + second);
            int miniute = temp_miniute / 60;
            dataList.add(miniute % 60 < 10 ? "0" + miniute % 60 : "" + miniute % 60);
            int hour = temp_hour / 3600;
            dataList.add(hour % 24 < 10 ? "0" + hour % 24 : "" + hour % 24);
            int day = temp_day / (3600 * 24);
            dataList.add("" + day);
        }
        return dataList;
    }


    public void cancelCountDown() {
        if (mCountDownTimerSession != null) {
            mCountDownTimerSession.cancel();
            mCountDownTimerSession = null;
        }
    }


}
