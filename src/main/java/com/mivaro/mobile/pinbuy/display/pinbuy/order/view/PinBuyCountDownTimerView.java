/*
 * Countdown widget that shows remaining time as two-digit day, hour, minute and second fields.
 * startCountDown cancels any running timer and starts an Android CountDownTimer with a one-second
 * interval; each tick turns the remaining milliseconds into four strings through getTimeList and
 * writes them to the fields, and onFinish writes zero. cancelTimer stops and drops the current
 * timer and also runs before every restart, so only one timer updates the fields at a time.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.order.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 等待成团倒计时视图组建
 *
 * @package com.mivaro.mobile.pinbuy.display.pinbuy.order.view
 */
public class PinBuyCountDownTimerView extends LinearLayout {
    private TextView mTvSecond;//秒
    private TextView mTvMinute;//分
    private TextView mTvHour;//时
    private TextView mTvDay;//天
    /**
     * Timer from the latest start, or null before any start and after cancelTimer.
     */
    private CountDownTimer mCountDownTimerSession;

    public PinBuyCountDownTimerView(Context context) {
        super(context);
        addView(View.inflate(context, R.layout.view_order_count_timer, null));
        initView();
    }

    public PinBuyCountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(View.inflate(context, R.layout.view_order_count_timer, null));
        initView();
    }

    public PinBuyCountDownTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addView(View.inflate(context, R.layout.view_order_count_timer, null));
        initView();
    }

    private void initView() {
        mTvDay = (TextView) findViewById(R.id.tv_group_time_day);
        mTvHour = (TextView) findViewById(R.id.tv_group_time_hour);
        mTvMinute = (TextView) findViewById(R.id.tv_group_time_minute);
        mTvSecond = (TextView) findViewById(R.id.tv_group_time_second);
    }

    /**
     * 开始倒计时
     *
     * @param time
     */
    public void startCountDown(long time) {
        startCountDownTime(time);
    }

    private void startCountDownTime(long time) {
        // Cancelling first keeps an earlier timer from writing older values into the same fields.
        cancelTimer();
        // The total runs for the given milliseconds; onFinish passes 0, which shows 00 in every
        // field.
        mCountDownTimerSession = new CountDownTimer(time, 1000) {

            public void onTick(long millisUntilFinished) {
                setCountDownData(millisUntilFinished);
            }

            public void onFinish() {
                setCountDownData(0);
            }

        }.start();
    }

    public void cancelTimer() {
        if (mCountDownTimerSession != null) {
            mCountDownTimerSession.cancel();
            mCountDownTimerSession = null;
        }
    }

    /**
     * 设置倒计时数据
     *
     * @param time
     */
    final void setCountDownData(long time) {
        // getTimeList returns an empty list for 0, which selects the all-zero branch; for any
        // other value it holds four entries in second, minute, hour, day order.
        List<String> timeList = getTimeList(time);
        if (timeList != null && timeList.size() > 0) {
            mTvSecond.setText(timeList.get(0));
            mTvMinute.setText(timeList.get(1));
            mTvHour.setText(timeList.get(2));
            mTvDay.setText(timeList.get(3));
        } else {
            mTvSecond.setText("00");
            mTvMinute.setText("00");
            mTvHour.setText("00");
            mTvDay.setText("00");
        }
    }

    /**
     * 获取倒计时数据
     * List顺序为秒分时日
     *
     * @param time
     * @return
     */
    private List<String> getTimeList(long time) {
        List<String> list = new ArrayList<>();
        if (time != 0) {
            // Partial seconds are dropped. Example: 90061000 ms is 90061 s, so 1 s, 1501 min gives
            // 1 min, 25 h gives 1 h and 1 day, and the fields read 01, 01, 01, 01.
            int t = (int) (time / 1000);
            int mss = t % 60;
            list.add(mss < 10 ? "0" + mss : "" + mss);
            int minute = t / 60;
            int mi = minute % 60;
            list.add(mi < 10 ? "0" + mi : "" + mi);
            int h = minute / 60;
            int hh = h % 24;
            list.add(hh < 10 ? "0" + hh : "" + hh);
            int dd = h / 24;
            // Days are padded only below 10; 10 or more days are printed as they are.
            list.add(dd < 10 ? "0" + dd : "" + dd);
        }
        return list;
    }

}
