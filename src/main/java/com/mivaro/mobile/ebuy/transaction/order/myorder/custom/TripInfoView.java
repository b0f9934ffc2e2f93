/*
 * Shows trip ticket details as four optional lines: use date, quantity, service phone and ticket
 * collector. Each line is hidden when its value is empty. The layout is inflated into this view on
 * construction, and the whole view stays hidden until refreshUI receives a non-null ticket. The
 * phone line is drawn in a highlight color and gets dashes when the number has ten characters.
 * Tapping it opens a call-and-copy dialog that receives the unformatted number.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.custom;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.logistics.custom.PhoneCallAndCopyDialog;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.TripTicketInfo;

public class TripInfoView extends LinearLayout {

    TextView tvTsOrderTripDate;
    TextView tvTsOrderTripNum;
    TextView tvTsOrderTripPhone;
    TextView tvTsOrderTripUser;

    public TripInfoView(Context context) {
        super(context);
        init();
    }

    public TripInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TripInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TripInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Passing this as the root attaches the layout's children directly to this view, so
        // findViewById below can locate them.
        LayoutInflater.from(getContext()).inflate(R.layout.ts_order_trip_info_view,this);
        tvTsOrderTripDate = (TextView) findViewById(R.id.tv_ts_order_trip_date);
        tvTsOrderTripNum = (TextView) findViewById(R.id.tv_ts_order_trip_num);
        tvTsOrderTripPhone = (TextView) findViewById(R.id.tv_ts_order_trip_phone);
        tvTsOrderTripUser = (TextView) findViewById(R.id.tv_ts_order_trip_user);

        // Starts hidden so an empty block never shows before data arrives.
        setVisibility(GONE);
    }

    /**
     * A null ticket hides the view and drops the phone listener, so a listener holding an earlier
     * ticket cannot fire. Otherwise each field is shown or hidden on its own.
     */
    public void refreshUI(final TripTicketInfo ticketInfo){
        if (ticketInfo == null) {
            setVisibility(GONE);
            tvTsOrderTripPhone.setOnClickListener(null);
        } else {
            setVisibility(VISIBLE);

            if (TextUtils.isEmpty(ticketInfo.getUseDate())) {
                tvTsOrderTripDate.setVisibility(GONE);
            } else {
                tvTsOrderTripDate.setVisibility(VISIBLE);
                // The label text is the title followed by the value. The value and a color are
                // passed as separate arguments to TSCommonUtil.setTextColor.
                TSCommonUtil.setTextColor(getContext().getString(R.string.ts_order_trip_date_title)+ticketInfo.getUseDate(),tvTsOrderTripDate,ticketInfo.getUseDate(), ContextCompat.getColor(getContext(),R.color.ts_order_trip_151515));
            }
            if (TextUtils.isEmpty(ticketInfo.getQty())) {
                tvTsOrderTripNum.setVisibility(GONE);
            } else {
                tvTsOrderTripNum.setVisibility(VISIBLE);
                TSCommonUtil.setTextColor(getContext().getString(R.string.ts_order_trip_num_title)+ticketInfo.getQty(),tvTsOrderTripNum,ticketInfo.getQty(), ContextCompat.getColor(getContext(),R.color.ts_order_trip_151515));
            }
            if (TextUtils.isEmpty(ticketInfo.getServiceTel())) {
                tvTsOrderTripPhone.setVisibility(GONE);
                tvTsOrderTripPhone.setOnClickListener(null);
            } else {
                tvTsOrderTripPhone.setVisibility(VISIBLE);
                String phone = ticketInfo.getServiceTel();
                // Only ten-character numbers are reformatted, using groups of 3 and 3. Example:
                // "0101234567" becomes "010-123-4567"; numbers of any other length are shown as
                // given.
                if (phone.length() == 10) {
                    phone = formatNumByInterval(ticketInfo.getServiceTel(),new int[]{3,3});
                }
                TSCommonUtil.setTextColor(getContext().getString(R.string.ts_order_trip_phone_title)+phone,tvTsOrderTripPhone,phone,ContextCompat.getColor(getContext(),R.color.phone_color_66a6ff));
                tvTsOrderTripPhone.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog gets the raw number from the ticket, not the dashed display
                        // text.
                        PhoneCallAndCopyDialog phoneCallAndCopyDialog = new PhoneCallAndCopyDialog(getContext(), ticketInfo.getServiceTel(), "2");
                        phoneCallAndCopyDialog.show();
                    }
                });
            }
            if (TextUtils.isEmpty(ticketInfo.getTicketCollector())) {
                tvTsOrderTripUser.setVisibility(GONE);
            } else {
                tvTsOrderTripUser.setVisibility(VISIBLE);
                TSCommonUtil.setTextColor(getContext().getString(R.string.ts_order_trip_user_title)+ticketInfo.getTicketCollector(),tvTsOrderTripUser,ticketInfo.getTicketCollector(),ContextCompat.getColor(getContext(),R.color.ts_order_trip_151515));
            }
        }
    }

    /**
     * 将字符串按照指定的间隔插入"-"
     *
     * @param str      待处理字符串
     * @param interval 间隔数组
     */
    private String formatNumByInterval(String str, int[] interval) {
        // A null or empty interval array returns the input unchanged. A null str throws at
        // toCharArray.
        if (interval == null || interval.length == 0) {
            return str;
        }
        char[] chars = str.toCharArray();
        StringBuffer buffer = new StringBuffer();
        // start holds the cumulative end of the current group; it grows by the next interval after
        // each dash.
        int start = interval[0];
        int position = 0;
        for (int i = 0; i < chars.length; i++) {
            buffer.append(chars[i]);
            // After the last interval is used, start stops moving, so the remaining characters get
            // no more dashes. A string that ends exactly on a group boundary gets a trailing dash,
            // e.g. "123456" with {3,3} gives "123-456-".
            if (i == start - 1) {
                buffer.append("-");
                position++;
                if (position < interval.length) {
                    start += interval[position];
                }
            }
        }
        return buffer.toString();
    }
}
