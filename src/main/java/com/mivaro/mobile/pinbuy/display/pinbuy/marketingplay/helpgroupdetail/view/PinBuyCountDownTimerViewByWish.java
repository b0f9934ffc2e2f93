/*
 * Draws an hours, minutes and seconds countdown with a status prefix, either until an activity
 * starts or until it ends. Its child views are inflated in onFinishInflate, so that must have run
 * before any tick. Callers store the server and activity times through the setters.
 * GroupFreeEnjoyAdapter's CountDownCallback then drives onTick, which picks the not-started, ended
 * or running state and fills the digits through setTimeString or reset.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.marketingplay.helpgroupdetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.marketingplay.helpgroupdetail.adapter.GroupFreeEnjoyAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 倒计时view
 *
 */

public class PinBuyCountDownTimerViewByWish extends LinearLayout implements GroupFreeEnjoyAdapter.CountDownCallback {
    private Context mCtx;
    private TextView txtPrefix;
    private TextView txtHour;
    private TextView txtMinute;
    private TextView txtSecond;
    private long mServerTime;
    private long mActivityStartTime;
    private long mActivityEndTime;
    private long mActivityServerTime;

    public PinBuyCountDownTimerViewByWish(Context context) {
        super(context);
        init(context);
    }

    public PinBuyCountDownTimerViewByWish(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PinBuyCountDownTimerViewByWish(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mCtx = context;
    }

    /**
     * Child fields exist only after this runs, which happens when the view is inflated from XML.
     * onTick, setTimeString and reset all dereference them.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater.from(mCtx).inflate(R.layout.view_order_count_timer_by_wish, this);
        txtHour = (TextView) findViewById(R.id.tv_group_time_hour);
        txtMinute = (TextView) findViewById(R.id.tv_group_time_minute);
        txtSecond = (TextView) findViewById(R.id.tv_group_time_second);
        txtPrefix = (TextView) findViewById(R.id.tv_pay_text);
    }

    public void setServerTime(long serverTime) {
        mServerTime = serverTime;
    }

    public void setActionStartTime(long startTime) {
        mActivityStartTime = startTime;
    }

    public void setActionEndTime(long endTime) {
        mActivityEndTime = endTime;
    }

    public void setActivityServerTime(long serverCurrentTime) {
        mActivityServerTime = serverCurrentTime;
    }

    /**
     * Returns parts in the order seconds, minutes, hours mod 24, then whole days. 3,725,000 ms
     * gives 3725 s, which yields "05", "02", "01", "0". Zero gives an empty list.
     */
    private List<String> getTimeList(long millis) {
        List<String> timeList = new ArrayList<String>();
        if (millis == 0) {
            return timeList;
        }
        int seconds = (int) (millis / 1000);
        int sec = seconds % 60;
        timeList.add(sec < 10 ? "0" + sec : "" + sec);
        int min = seconds / 60;
        int minute = min % 60;
        timeList.add(minute < 10 ? "0" + minute : "" + minute);
        int hour = min / 60;
        timeList.add((hour % 24) < 10 ? "0" + (hour % 24) : "" + (hour % 24));
        timeList.add((hour / 24) + "");
        return timeList;
    }

    @Override
    public void onTick(long now) {
        // All four times must be positive. mActivityServerTime is only checked here and is not
        // used in the arithmetic.
        if (mActivityEndTime > 0 && mActivityStartTime > 0 && mServerTime > 0 && mActivityServerTime > 0) {
            txtPrefix.setVisibility(View.VISIBLE);
            // The compared time is mServerTime + offset, that is 2·mServerTime − now. With
            // mServerTime 10000 and now 9000, it is 11000.
            long offset = mServerTime - now;
            // A compared time equal to the start falls through to the running branch.
            if (mServerTime + offset < mActivityStartTime) {
                // 未开始
                txtPrefix.setText(mCtx.getString(R.string.pinbuy_help_list_25));
                // Uses the same compared time as the test above: start 15000 with compared time
                // 11000 shows 4 seconds.
                long millis = mActivityStartTime - mServerTime - offset;
                if (millis <= 0) {
                    reset();
                } else {
                    setTimeString(millis);
                }

            } else if (mServerTime + offset > mActivityEndTime) {
                // 已结束
                txtPrefix.setText(mCtx.getString(R.string.pinbuy_help_list_26));
                // After the end the digits show zero; no remaining time is computed.
                reset();
            } else {
                // 进行中
                txtPrefix.setText(mCtx.getString(R.string.pinbuy_help_list_27));
                // A compared time exactly at the end gives 0 here, which resets the digits.
                long millis = mActivityEndTime - mServerTime - offset;
                if (millis <= 0) {
                    reset();
                } else {
                    setTimeString(millis);
                }

            }
        } else {
            // Missing or non-positive times hide the prefix and zero the digits.
            txtPrefix.setVisibility(View.GONE);
            reset();
        }
    }

    private void setTimeString(long millis) {
        List<String> timeList = getTimeList(millis);
        // The day count in index 3 is not displayed, so durations of a day or more show only hours
        // mod 24.
        if (timeList != null && timeList.size() > 0) {
            txtSecond.setText(timeList.get(0));
            txtMinute.setText(timeList.get(1));
            txtHour.setText(timeList.get(2));
        } else {
            reset();
        }
    }

    /**
     * Only the three digit fields are zeroed; the prefix text and its visibility stay as they
     * were.
     */
    private void reset() {
        txtSecond.setText(mCtx.getResources().getString(R.string.group_time_00));
        txtMinute.setText(mCtx.getResources().getString(R.string.group_time_00));
        txtHour.setText(mCtx.getResources().getString(R.string.group_time_00));
    }

}
