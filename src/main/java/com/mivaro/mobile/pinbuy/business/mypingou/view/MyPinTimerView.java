/*
 * Shows a group's remaining time as hours, minutes, seconds and, when enabled, a
 * tenths-of-a-second digit, driven from outside through onTick. Callers hand in a server time and
 * an end time with setServerTime and setGroupEndTime. Until both are positive, each tick resets
 * the display to zeros. Each tick derives the remaining milliseconds from those two values and the
 * tick argument, splits them with getTimeList and writes the parts into the text views found in
 * initView. The tenths digit and its separator are shown or hidden by displayHundredMS, both at
 * construction and whenever the flag changes.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.view.countdown.PinCountDownCallback;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间倒计时
 *
 */
public class MyPinTimerView extends LinearLayout implements PinCountDownCallback {

    private TextView mTvHour, mTvMinute, mTvSecond;
    private TextView txtMilliSecond, txtMilliSecondSpliter;
    private TextView txtSpliterAfterHour, txtSpliterAfterMinute;
    /**
     * 是否支持倒计时后显示0-9之间的数字，默认不支持
     */
    private boolean isSurportHundredMS;
    /**
     * 倒计时控件是否显示前缀
     */
    private boolean isShowPrefix = true;
    /**
     * 文字颜色
     */
    private int mainTextColor;
    /**
     * 毫秒对应文字颜色
     */
    private int hundredMSTextColor;

    private Context mContext;
    /**
     * Both stay zero until set, and onTick resets the display instead of counting while either one
     * is zero or below.
     */
    private long mServerTime;
    private long mActivityEndTime;

    public MyPinTimerView(Context context) {
        super(context);
        initView(context, null);
    }

    public MyPinTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public MyPinTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Reads four styled attributes by index: 0 is the tenths flag, 1 the prefix flag, 2 the main
     * color and 3 the tenths color, so their order in the styleable must match. Without
     * attributes, the same defaults apply as for an absent attribute. It then inflates the layout,
     * gives every part the main color except the tenths digit, and applies the prefix and tenths
     * visibility.
     */
    private void initView(Context context, AttributeSet attrs) {
        mContext = context;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PinStrangeGroupTimerView);
            isSurportHundredMS = typedArray.getBoolean(0, false);
            isShowPrefix = typedArray.getBoolean(1, true);
            mainTextColor = typedArray.getColor(2, mContext.getResources().getColor(com.mivaro.mobile.pinbuy.R.color.color_ff5c54));
            hundredMSTextColor = typedArray.getColor(3, mContext.getResources().getColor(com.mivaro.mobile.pinbuy.R.color.color_ff5c54));
            // The array is released once the four values are copied out, and it must not be read
            // after this.
            typedArray.recycle();
        } else {
            isSurportHundredMS = false;
            isShowPrefix = true;
            mainTextColor = mContext.getResources().getColor(com.mivaro.mobile.pinbuy.R.color.color_ff5c54);
            hundredMSTextColor = mContext.getResources().getColor(com.mivaro.mobile.pinbuy.R.color.color_ff5c54);
        }

        View view = View.inflate(context, com.mivaro.mobile.pinbuy.R.layout.my_pin_count_timer, null);
        // The layout is added as a child before the lookups below, because findViewById searches
        // this view's children.
        addView(view);

        TextView txtCountDownPrefix = (TextView) findViewById(com.mivaro.mobile.pinbuy.R.id.txt_count_down_prefix);
        mTvHour = (TextView) findViewById(com.mivaro.mobile.pinbuy.R.id.tv_group_time_hour);
        mTvMinute = (TextView) findViewById(com.mivaro.mobile.pinbuy.R.id.tv_group_time_minute);
        mTvSecond = (TextView) findViewById(com.mivaro.mobile.pinbuy.R.id.tv_group_time_second);
        txtSpliterAfterHour = (TextView) findViewById(com.mivaro.mobile.pinbuy.R.id.pin_count_timer_split_after_hour);
        txtSpliterAfterMinute = (TextView) findViewById(com.mivaro.mobile.pinbuy.R.id.pin_count_timer_split_after_minute);
        txtMilliSecondSpliter = (TextView) findViewById(com.mivaro.mobile.pinbuy.R.id.txt_group_time_millisecond_spliter);
        txtMilliSecond = (TextView) findViewById(com.mivaro.mobile.pinbuy.R.id.txt_group_time_millisecond);

        // 设置文字颜色
        txtCountDownPrefix.setTextColor(mainTextColor);
        mTvHour.setTextColor(mainTextColor);
        mTvMinute.setTextColor(mainTextColor);
        mTvSecond.setTextColor(mainTextColor);
        txtSpliterAfterHour.setTextColor(mainTextColor);
        txtSpliterAfterMinute.setTextColor(mainTextColor);
        txtMilliSecondSpliter.setTextColor(mainTextColor);
        txtMilliSecond.setTextColor(hundredMSTextColor);
        txtCountDownPrefix.setVisibility(isShowPrefix ? View.VISIBLE : View.GONE);

        LinearLayout.LayoutParams layoutPrams2 = (LinearLayout.LayoutParams) mTvHour.getLayoutParams();
        layoutPrams2.leftMargin = DimenUtils.dip2px(mContext, 0.0f);
        mTvHour.setLayoutParams(layoutPrams2);
        // Runs last because it needs the tenths views already looked up.
        displayHundredMS();
    }

    public void setServerTime(long time) {
        mServerTime = time;
    }

    public void setGroupEndTime(long endTime) {
        mActivityEndTime = endTime;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (mActivityEndTime <= 0 || mServerTime <= 0) {
            reset();
            return;
        }
        // Example: server time 1000 and tick 900 give netDiff 100 and current time 1100. With end
        // time 5000 the remaining time is 5000 - 1000 - 100 = 3900 ms, shown as 00:00:03 with
        // tenths digit 9.
        long netDiff = mServerTime - millisUntilFinished;
        long currentTime = mServerTime + netDiff;
        // Once past the end time the display is reset to zeros.
        if (currentTime > mActivityEndTime) {
            reset();
            return;
        }
        // This equals the end time minus currentTime, so it is zero only when currentTime equals
        // the end time, the one case the check above lets through.
        long diffTime = mActivityEndTime - mServerTime - netDiff;
        if (diffTime <= 0) {
            reset();
            return;
        }
        setCountDownData(diffTime);
    }

    /**
     * Takes milliseconds. The list from getTimeList holds tenths at index 0, seconds at 1, minutes
     * at 2 and hours at 3. The day count at index 4 is not read here, so hours show only the
     * remainder below 24. An empty list, which getTimeList returns for zero, falls back to reset.
     */
    private void setCountDownData(long countDownSeconds) {
        List<String> list = getTimeList(countDownSeconds);
        if (list != null && list.size() > 0) {
            txtMilliSecond.setText(list.get(0));
            mTvSecond.setText(list.get(1));
            mTvMinute.setText(list.get(2));
            mTvHour.setText(list.get(3));
        } else {
            reset();
        }
    }

    /**
     * Writes the 00 string into the three clock fields and the millisecond placeholder string into
     * the tenths digit. The prefix and separators are left unchanged.
     */
    private void reset() {
        mTvSecond.setText(mContext.getResources().getString(com.mivaro.mobile.pinbuy.R.string.group_time_00));
        mTvMinute.setText(mContext.getResources().getString(com.mivaro.mobile.pinbuy.R.string.group_time_00));
        mTvHour.setText(mContext.getResources().getString(com.mivaro.mobile.pinbuy.R.string.group_time_00));
        txtMilliSecond.setText(com.mivaro.mobile.pinbuy.R.string.pin_down_time_millisecond_text);
    }

    /**
     * Splits a millisecond count into five strings: the tenths digit, two-digit seconds, minutes
     * and hours below 24, then whole days without padding. Example: 90061500 gives 5, 01, 01, 01
     * and 1, since 90061 s is 1 day, 1 h, 1 min and 1 s. Zero yields an empty list.
     */
    public static List<String> getTimeList(long ms) {
        List<String> timeList = new ArrayList<String>();
        if (ms != 0) {
            // ms % 1000 keeps the part below one second and / 100 takes its tenths, for example
            // 1750 -> 750 -> 7.
            timeList.add(Integer.toString((int) (ms % 1000L / 100)));
            int second = (int) (ms / 1000L);
            int g = second % 60;
            if (g < 10) {
                timeList.add("0" + g);
            } else {
                timeList.add("" + g);
            }
            second /= 60;
            g = second % 60;
            if (g < 10) {
                timeList.add("0" + g);
            } else {
                timeList.add("" + g);
            }
            second /= 60;
            g = second % 24;
            if (g < 10) {
                timeList.add("0" + g);
            } else {
                timeList.add("" + g);
            }
            second /= 24;
            timeList.add("" + second);
        }
        return timeList;
    }

    public boolean isSurportHundredMS() {
        return isSurportHundredMS;
    }

    /**
     * Changing the flag updates the tenths views at once.
     */
    public void setSurportHundredMS(boolean isSurportHundredMS) {
        this.isSurportHundredMS = isSurportHundredMS;
        displayHundredMS();
    }

    private void displayHundredMS() {
        if (isSurportHundredMS) {
            txtMilliSecondSpliter.setVisibility(View.VISIBLE);
            txtMilliSecond.setVisibility(View.VISIBLE);
        } else {
            txtMilliSecondSpliter.setVisibility(View.GONE);
            txtMilliSecond.setVisibility(View.GONE);
        }
    }
}
