/*
 * Date picker for a birthday that opens on the caller's date or, when year is 0 or less, on
 * today's date, and limits selectable dates to the current moment. The public constructor reads
 * one Calendar, so the fallback date and the maximum date come from the same instant. The picker's
 * month is 0-based: the caller's 1-based month is lowered on the way in and raised again before it
 * reaches the listener.
 */
package com.mivaro.mobile.ebuy.member.myebuy.setting.dialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * 生日选择：以给定的年、月（1 起）、日打开，年为 0 时从今天开始；确定后回传选中的年、月（1 起）、日，
 * 且不晚于今天。
 */
public class SelectBirthDialog extends DatePickerDialog {

    private OnBirthDayFixedListener mListener;

    public SelectBirthDialog(Context context, int year, int month, int day) {
        this(context, Calendar.getInstance(), year, month, day);
    }

    private SelectBirthDialog(Context context, Calendar today, int year, int month, int day) {
        // Month and day fall back separately: year 1990, month 0, day 15 opens on 1990, today's
        // month, day 15, while year 0 takes all three values from today.
        super(context, null,
                year > 0 ? year : today.get(Calendar.YEAR),
                year > 0 && month > 0 ? month - 1 : today.get(Calendar.MONTH),
                year > 0 && day > 0 ? day : today.get(Calendar.DAY_OF_MONTH));
        getDatePicker().setMaxDate(today.getTimeInMillis());
        setOnDateSetListener(new OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int y, int m, int d) {
                if (mListener != null) {
                    // The picker reports a 0-based month, so m + 1 turns March (2) into 3; with no
                    // listener set, the chosen date goes nowhere.
                    mListener.onBirthDayFixed(y, m + 1, d);
                }
            }
        });
    }

    public void setOnBirthDayFixedListener(OnBirthDayFixedListener listener) {
        mListener = listener;
    }

    public interface OnBirthDayFixedListener {
        void onBirthDayFixed(int year, int month, int day);
    }
}
