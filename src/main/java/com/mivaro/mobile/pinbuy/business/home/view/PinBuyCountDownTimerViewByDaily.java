/*
 * Shows a countdown of hours, minutes, seconds and tenths of a second, driven by an Android
 * CountDownTimer. startCountDown replaces any running timer with one that ticks every 100 ms. Each
 * tick passes the remaining milliseconds through getTimeList, and the resulting strings fill the
 * four text views. The finish callback passes 0, which yields an empty list and resets the views
 * to their zero strings. cancelTimer stops the timer, and the view holds the only reference to it.
 */
package com.mivaro.mobile.pinbuy.business.home.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.business.R;

import java.util.ArrayList;
import java.util.List;

public class PinBuyCountDownTimerViewByDaily extends LinearLayout {
    private TextView mTvHour, mTvMinute, mTvSecond;
    private TextView txtMilliSecond;
    /**
     * Only one timer runs at a time: starting a new countdown cancels and drops the previous one,
     * and cancelTimer nulls it.
     */
    private CountDownTimer mCountDownTimerSession;

    public PinBuyCountDownTimerViewByDaily(Context context) {
        super(context);
        // The layout is inflated without a parent and then added, so it becomes the single child
        // of this LinearLayout. initView must run after this because it looks up the text views
        // inside that child.
        this.addView(inflate(context, R.layout.view_order_count_timer_by_daily, null));
        initView();
    }

    public PinBuyCountDownTimerViewByDaily(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.addView(inflate(context, R.layout.view_order_count_timer_by_daily, null));
        initView();
    }

    public PinBuyCountDownTimerViewByDaily(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.addView(inflate(context, R.layout.view_order_count_timer_by_daily, null));
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {

        mTvHour = (TextView) this.findViewById(R.id.tv_group_time_hour);
        mTvMinute = (TextView) this.findViewById(R.id.tv_group_time_minute);
        mTvSecond = (TextView) this.findViewById(R.id.tv_group_time_second);

        txtMilliSecond = (TextView) this.findViewById(R.id.txt_group_time_millisecond);
    }

    /**
     * 开始倒计时
     *
     * @param countdown 倒计时总长度,单位为毫秒
     */
    public void startCountDown(long countdown) {
        startCountDownTime(countdown);
    }

    /**
     * 开始倒计时
     */
    private void startCountDownTime(long millisInFuture) {
        if (mCountDownTimerSession != null) {
            mCountDownTimerSession.cancel();
            mCountDownTimerSession = null;
        }
        // A 100 ms interval matches the tenths-of-a-second digit that the display shows.
        mCountDownTimerSession = new CountDownTimer(millisInFuture, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                setCountDownData(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                setCountDownData(0);
            }
        }.start();
    }

    /**
     * 设置数据
     */
    private void setCountDownData(long millisUntilFinished) {
        // An empty list comes only from 0 ms, the value that onFinish passes, so reaching the end
        // always falls through to reset.
        List<String> list = getTimeList(millisUntilFinished);
        if (list != null && list.size() > 0) {

                // The indexes follow getTimeList's order, smallest unit first: tenths, seconds,
                // minutes, hours. The fifth entry, whole days, is not displayed.
                txtMilliSecond.setText(list.get(0));
                mTvSecond.setText(list.get(1));
                mTvMinute.setText(list.get(2));
                mTvHour.setText(list.get(3));
        } else {
            reset();
        }
    }

    /**
     * 重置显示
     */
    private void reset() {
        mTvSecond.setText(getResources().getString(R.string.group_time_00));
        mTvMinute.setText(getResources().getString(R.string.group_time_00));
        mTvHour.setText(getResources().getString(R.string.group_time_00));
        txtMilliSecond.setText(R.string.pin_down_time_millisecond_text);
    }

    /**
     * 获取剩余时长列表
     */
    public static List<String> getTimeList(long milliseconds) {
        List<String> list = new ArrayList<String>();
        if (milliseconds != 0) {
            // Builds the strings smallest unit first. Example: 3723450 ms gives tenths 450/100 =
            // 4, total seconds 3723 → "03", minutes 62 % 60 → "02", hours 1 → "01", days "0".
            // Hours wrap at 24 and the overflow is carried into days. An input of zero returns an
            // empty list.
            list.add(Integer.toString((int) (milliseconds % 1000 / 100)));//毫秒
            int second = (int) (milliseconds / 1000);
            int seconds = second % 60;
            list.add(seconds < 10 ? "0" + seconds : "" + seconds);
            int minute = second / 60;
            int minutes = minute % 60;
            list.add(minutes < 10 ? "0" + minutes : "" + minutes);
            int hour = minute / 60;
            int hours = hour % 24;
            list.add(hours < 10 ? "0" + hours : "" + hours);
            list.add("" + hour / 24);
        }
        return list;
    }

    /**
     * 取消计时器
     */
    public void cancelTimer() {
        if (mCountDownTimerSession != null) {
            mCountDownTimerSession.cancel();
            mCountDownTimerSession = null;
        }
    }
}
