/*
 * A LinearLayout that shows an hour, minute and second countdown with a prefix label, driven by
 * onTick callbacks from a GroupFreeEnjoyAdapter timer. Callers set the server, start, end and
 * activity server times. On each tick the view derives a point in time from the server time and
 * the remaining milliseconds, picks the not-started, ended or running label, and shows the time
 * left until the start or the end. The inner layout is inflated into this view in onFinishInflate,
 * and onTick, setTimeString and reset write to the text views bound there.
 */
package com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.adapter.GroupFreeEnjoyAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义倒计时
 *
 */

public class PinBuyCountDownTimerViewByWish extends LinearLayout implements GroupFreeEnjoyAdapter.CountDownCallback {

    private Context mCtx;
    private TextView txtHour;
    private TextView txtMinute;
    private TextView txtSecond;

    private TextView txtPrefix;
    private long mServerTime;
    private long mActivityStartTime;
    private long mActivityEndTime;
    /**
     * Only checked to be positive in onTick; all four times must be above zero before any
     * countdown shows.
     */
    private long mActivityServerTime;

    public PinBuyCountDownTimerViewByWish(Context context)
    {
        super(context);
        init(context);
    }

    public PinBuyCountDownTimerViewByWish(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public PinBuyCountDownTimerViewByWish(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context)
    {
        mCtx = context;
    }

    @Override
    protected void onFinishInflate()
    {

        super.onFinishInflate();

        LayoutInflater.from(mCtx).inflate(R.layout.view_order_count_timer_by_wish, this);
        txtHour = (TextView) findViewById(R.id.tv_group_time_hour);
        txtMinute = (TextView) findViewById(R.id.tv_group_time_minute);
        txtSecond = (TextView) findViewById(R.id.tv_group_time_second);
        txtPrefix = (TextView) findViewById(R.id.tv_pay_text);
    }

    /**
     * Values are read on every tick, so a change takes effect at the next onTick.
     */
    public void setServerTime(long serverTime) {
        mServerTime = serverTime;
    }

    public void setActionStartTime(long actionStartTime) {
        mActivityStartTime = actionStartTime;
    }

    public void setActionEndTime(long actionEndTime) {
        mActivityEndTime = actionEndTime;
    }

    public void setActivityServerTime(long activityServerTime) {
        mActivityServerTime = activityServerTime;
    }

    /**
     * Splits milliseconds into seconds, minutes, hours modulo 24 and whole days, in that order,
     * padding each to two digits except days; 3,725,000 ms gives 05, 02, 01, 0. Zero gives an
     * empty list.
     */
    private List<String> getTimeList(long time) {

        List<String> nTimeList = new ArrayList<String>();
        if (time == 0)
            return nTimeList;
        int iTime = (int) ((time / 1000));

        int isecond = iTime % 60;
        nTimeList.add(isecond < 10 ? "0" + isecond : (isecond + ""));
        iTime = iTime / 60;
        int minute = iTime % 60;
        nTimeList.add(minute < 10 ? "0" + minute : (minute + ""));
        iTime = iTime / 60;
        int hour = iTime % 24;
        nTimeList.add(hour < 10 ? "0" + hour : (hour + ""));
        int day = iTime / 24;
        nTimeList.add(day + "");

        return nTimeList;
    }


    @Override
    public void onTick(long millisUntilFinished) {
        if (mActivityEndTime > 0 && mActivityStartTime > 0
                && mServerTime > 0 && mActivityServerTime > 0) {
            txtPrefix.setVisibility(View.VISIBLE);
            // With server time 1000 and 400 ms left, deltaTime is 600 and the time compared below,
            // mServerTime + deltaTime, is 1600.
            long deltaTime = mServerTime - millisUntilFinished;
            //活动未开始
            if (mServerTime + deltaTime < mActivityStartTime) {
                //距活动开始开始时间
                txtPrefix.setText(mCtx.getString(R.string.pinbuy_help_list_25));
                long beginTime = mActivityStartTime - mServerTime - deltaTime;
                if (beginTime <= 0) {
                    reset();
                } else {
                    setTimeString(beginTime);
                }
            }
            //活动结束
            else if (mServerTime + deltaTime > mActivityEndTime) {
                txtPrefix.setText(mCtx.getString(R.string.pinbuy_help_list_26));
                reset();
            } else {
                //活动正常进行中
                txtPrefix.setText(mCtx.getString(R.string.pinbuy_help_list_27));
                long hotEndTime = mActivityEndTime - mServerTime - deltaTime;
                if (hotEndTime <= 0) {
                    reset();
                } else {
                    setTimeString(hotEndTime);
                }
            }
        } else {
            txtPrefix.setVisibility(View.GONE);
            reset();
        }
    }

    private void setTimeString(long timeMillisUntilFinished) {
        List<String> listTimer = getTimeList(timeMillisUntilFinished);
        // The empty list from a zero input falls back to reset. The day element is never shown, so
        // a span of 25 hours displays as 01:00:00.
        if (listTimer != null && listTimer.size() > 0) {
            txtSecond.setText(listTimer.get(0));
            txtMinute.setText(listTimer.get(1));
            txtHour.setText(listTimer.get(2));
        } else {
            reset();
        }
    }

    private void reset() {
        txtSecond.setText(mCtx.getResources().getString(R.string.group_time_00));
        txtMinute.setText(mCtx.getResources().getString(R.string.group_time_00));
        txtHour.setText(mCtx.getResources().getString(R.string.group_time_00));
    }
}
