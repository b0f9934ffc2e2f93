/*
 * Inflates a layout with hour, minute, second and pay-text labels and runs a one-second
 * CountDownTimer that writes the remaining time into them as two-digit strings. startCountDown
 * records an absolute end time on the elapsed-realtime clock and starts the timer. Detaching from
 * the window cancels the timer, and reattaching restarts it from whatever time remains before that
 * end. Each tick goes through setCountDownData, which splits the milliseconds into seconds,
 * minutes and hours using getTimeList.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.order.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 等待成团倒计时视图组建---用在订单详情
 *
 */
public class PinBuyCountDownTimerViewByOrder extends LinearLayout {
    private TextView mTvSecond;//秒
    private TextView mTvMinute;//分
    private TextView mTvHour;//时
    private CountDownTimer mCountDownTimerSession;
    /**
     * End time on SystemClock.elapsedRealtime, which ignores wall-clock changes; zero means no
     * countdown has been started, which onAttachedToWindow checks.
     */
    private long mEndTime;
    private TextView mPayTxt;

    public PinBuyCountDownTimerViewByOrder(Context context) {
        super(context);
        addView(View.inflate(context, R.layout.view_order_count_timer_by_order, null));
        initView();
    }

    public PinBuyCountDownTimerViewByOrder(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(View.inflate(context, R.layout.view_order_count_timer_by_order, null));
        initView();
    }

    public PinBuyCountDownTimerViewByOrder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addView(View.inflate(context, R.layout.view_order_count_timer_by_order, null));
        initView();
    }

    private void initView() {
        mTvHour = (TextView) findViewById(R.id.tv_group_time_hour);
        mTvMinute = (TextView) findViewById(R.id.tv_group_time_minute);
        mTvSecond = (TextView) findViewById(R.id.tv_group_time_second);
        mPayTxt = (TextView) findViewById(R.id.tv_pay_text);
    }

    public void setPayText(String text) {
        this.mPayTxt.setText(text);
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
        // Cancelling the earlier timer keeps two timers from writing to the same labels when
        // startCountDown is called again.
        if (mCountDownTimerSession != null) {
            mCountDownTimerSession.cancel();
            mCountDownTimerSession = null;
        }
        // Storing the end rather than the duration lets onAttachedToWindow work out what is left
        // after the view was detached.
        mEndTime = SystemClock.elapsedRealtime() + time;
        mCountDownTimerSession = new CountDownTimer(time, 1000) {

            public void onTick(long millisUntilFinished) {
                setCountDownData(millisUntilFinished);
            }

            public void onFinish() {
                setCountDownData(0);
            }

        }.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only after a detach has nulled the timer. If the end has already passed,
        // Math.max clamps the duration to 0 and the timer finishes at once, showing 00 in every
        // label.
        if (mCountDownTimerSession == null && mEndTime != 0) {
            startCountDownTime(Math.max(0, mEndTime - SystemClock.elapsedRealtime()));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // mEndTime is kept here, so a later reattach can resume the same countdown.
        if (mCountDownTimerSession != null) {
            mCountDownTimerSession.cancel();
            mCountDownTimerSession = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * 设置倒计时数据
     *
     * @param time
     */
    final void setCountDownData(long time) {
        List<String> timeList = getTimeList(time);
        if (timeList != null && timeList.size() > 0) {
            mTvSecond.setText(timeList.get(0));
            mTvMinute.setText(timeList.get(1));
            mTvHour.setText(timeList.get(2));
        } else {
            mTvSecond.setText("00");
            mTvMinute.setText("00");
            mTvHour.setText("00");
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
            // Whole seconds, truncated: 3725999 ms gives t 3725, so seconds 5 becomes "05",
            // minutes 62 % 60 becomes "02" and hours 1 becomes "01".
            int t = (int) (time / 1000);
            int mss = t % 60;
            list.add(mss < 10 ? "0" + mss : "" + mss);
            int minute = t / 60;
            int mi = minute % 60;
            list.add(mi < 10 ? "0" + mi : "" + mi);
            int h = minute / 60;
            // Hours wrap at 24, so 25 hours left shows "01"; setCountDownData never reads the day
            // count added below.
            int hh = h % 24;
            list.add(hh < 10 ? "0" + hh : "" + hh);
            int dd = h / 24;
            list.add(dd + "");
        }
        return list;
    }

}
