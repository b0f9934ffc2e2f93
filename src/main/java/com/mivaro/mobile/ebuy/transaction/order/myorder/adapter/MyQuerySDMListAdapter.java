/*
 * Shows a single, unpaged list of payment records held as JSONObjects in the inherited mDataList,
 * using the same row layout as the phone recharge history. hasMore always returns false and
 * loadPageData does nothing, so every row must already be in the list. The type code passed at
 * construction picks one icon for all rows. getSPView reads each row's fields through getString,
 * converts the payment amount and binds the texts.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.subpageadapter.SubpageAdatper;
import com.mivaro.mobile.ebuy.transaction.order.myorder.utils.OrderCommUtils;

import org.json.JSONObject;

/**
 * 其他资费列表
 */
public class MyQuerySDMListAdapter extends SubpageAdatper<JSONObject> {

    private Context mContext;
    /**
     * Compared with equals in getSPView, so it must not be null; only 01, 02 and 03 select an
     * icon.
     */
    private String mTypeCode; //充值类型

    public MyQuerySDMListAdapter(Context mContext, String mTypeCode) {
        super(mContext);
        this.mContext = mContext;
        this.mTypeCode = mTypeCode;
    }

    /**
     * Left empty, since this list is never paged.
     */
    @Override
    public void loadPageData(int pageNum) {
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public View getSPView(int position, View convertView, ViewGroup parent) {
        // A new holder is created on every call, but it is discarded in favour of the tagged one
        // when convertView is reused.
        ViewHolder viewHolder = new ViewHolder();

        String orderName = getString(position, "orderName");
        String companyName = getString(position, "companyName");
        String orderNo = getString(position, "orderNo");
        String payAmount = getString(position, "payAmount");
        // payAmount is divided by 100 before formatting: "1250" becomes 12.5, and String.valueOf
        // passes "12.5" to OrderCommUtils.formatPrice2. An empty value stays empty, while a
        // non-numeric one makes Double.parseDouble throw NumberFormatException.
        payAmount = !TextUtils.isEmpty(payAmount) ? OrderCommUtils.formatPrice2(String.valueOf(Double.parseDouble(payAmount) / 100)) : "";
        String payTime = getString(position, "payTime");
        String status = getString(position, "statusName");

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_recharge_history, null);
            viewHolder.mRechargeIcon = (ImageView) convertView.findViewById(R.id.phone_recharge_icon);
            viewHolder.mOrderNumberTextView = (TextView) convertView.findViewById(R.id.order_num);
            viewHolder.mNumberTextView = (TextView) convertView.findViewById(R.id.phone_num);
            viewHolder.mInfoTextView = (TextView) convertView.findViewById(R.id.num_info);
            viewHolder.mShouldPayTextView = (TextView) convertView.findViewById(R.id.should_pay);
            viewHolder.mTimeTextView = (TextView) convertView.findViewById(R.id.pay_time);
            viewHolder.mStatusTextView = (TextView) convertView.findViewById(R.id.exchange_state);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //设置充值 icon
        if (mTypeCode.equals("01")) { // 水费
            viewHolder.mRechargeIcon.setBackgroundResource(R.drawable.water_recharge_icon);
        } else if (mTypeCode.equals("02")) { // 电费
            viewHolder.mRechargeIcon.setBackgroundResource(R.drawable.elec_recharge_icon);
        } else if (mTypeCode.equals("03")) { // 燃气费
            viewHolder.mRechargeIcon.setBackgroundResource(R.drawable.gas_recharge_icon);
        }
        viewHolder.mOrderNumberTextView.setText(mContext.getResources().getString(R.string.flight_orderlist_orderNo_string_place, orderNo));
        viewHolder.mNumberTextView.setText(companyName);
        viewHolder.mInfoTextView.setText(orderName);

        //设置支付价格
        String strPrice = new StringBuilder(mContext.getResources().getString(R.string.phone_recharge_should_pay) +
                mContext.getResources().getString(R.string.price) + payAmount).toString();
        SpannableStringBuilder style = new SpannableStringBuilder(strPrice);
        // As in the phone history list, the red span starts at index 3 and runs to the string's
        // end, so the string needs at least three characters.
        style.setSpan(new ForegroundColorSpan(Color.RED), 3, strPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.mShouldPayTextView.setText(style);
        // payTime shows its first 10 characters, or the whole value when it is shorter.
        viewHolder.mTimeTextView.setText(payTime.length() >= 10 ? payTime.substring(0, 10) : payTime);

        // statusName is shown as delivered, with no code mapping; a missing key shows an empty
        // status.
        viewHolder.mStatusTextView.setText(status);
        return convertView;
    }

    /**
     * optString returns an empty string for a missing key, which is why an absent payAmount takes
     * the empty branch above.
     */
    private String getString(int position, String value) {
        return mDataList.get(position).optString(value);
    }

    /**
     * Static, unlike the phone history holder, so it carries no reference to the adapter.
     */
    static class ViewHolder {

        public ImageView mRechargeIcon;
        public TextView mOrderNumberTextView;
        public TextView mInfoTextView;
        public TextView mNumberTextView;
        public TextView mShouldPayTextView;
        public TextView mTimeTextView;
        public TextView mStatusTextView;

    }

}
