/*
 * Shows a paged list of phone-recharge history records, each a JSONObject held in the inherited
 * mDataList, in rows built from list_item_recharge_history. Page loading is handed to the
 * Handler's owner: loadPageData only posts message 30002 to the Handler given to the constructor.
 * That owner must report the page count through setTotalPages before hasMore can allow further
 * pages. getSPView reads each field through getString and splits orderName into a number part and
 * an info part, and the info part also picks the carrier icon.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.subpageadapter.SubpageAdatper;

import org.json.JSONObject;

public class MyPhonePayHistoryAdapter extends SubpageAdatper<JSONObject> {
    private LayoutInflater inflater;
    private Context mContext;
    private Handler mHandler;
    //总页数
    private int totalPages = 0;

    /**
     * The inflater is fetched once here from the given Context and reused for every new row in
     * getSPView.
     */
    public MyPhonePayHistoryAdapter(Context mContext, Handler mHandler) {
        super(mContext);
        this.mContext = mContext;
        this.mHandler = mHandler;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The pageNum argument is not used; whoever handles message 30002 decides which page to fetch.
     */
    @Override
    public void loadPageData(int pageNum) {
        //通知加载下一页数据
        mHandler.sendEmptyMessage(30002);
    }

    /**
     * Must be called once the page count is known. Until then totalPages stays 0, and hasMore
     * returns false for any load page number above 0.
     */
    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    @Override
    public boolean hasMore() {
        // Pages are counted inclusively: with totalPages 3, a load page number of 3 still reports
        // more, and 4 ends paging.
        return getLoadPageNum() <= totalPages;
    }

    @Override
    public View getSPView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Rows are recycled: views are looked up once per new row and kept in the ViewHolder tag,
        // so a reused convertView skips findViewById.
        if (null == convertView) {
            convertView = this.inflater.inflate(R.layout.list_item_recharge_history, null);
            holder = new ViewHolder();
            holder.mOrderNumberTextView = (TextView) convertView.findViewById(R.id.order_num);
            holder.mNumberTextView = (TextView) convertView.findViewById(R.id.phone_num);
            holder.mInfoTextView = (TextView) convertView.findViewById(R.id.num_info);
            holder.mShouldPayTextView = (TextView) convertView.findViewById(R.id.should_pay);
            holder.mTimeTextView = (TextView) convertView.findViewById(R.id.pay_time);
            holder.mStatusTextView = (TextView) convertView.findViewById(R.id.exchange_state);
            holder.mImgOperaIcon = (ImageView) convertView.findViewById(R.id.phone_recharge_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 设置 订单编号
        String orderName = getString(position, "orderName");
        holder.mOrderNumberTextView.setText(mContext.getResources()
                .getString(R.string.flight_orderlist_orderNo_string_place, getString(position, "orderNO")));
        // orderName must hold at least 11 characters; its first 11 (indices 0 to 10) are shown as
        // the number.
        holder.mNumberTextView.setText(orderName.substring(0, 11));//手机号
        // Index 11 is skipped as a separator, and the rest has its 【 and 】 brackets removed; for a
        // 20-character orderName, characters 12 to 19 feed the info text. A name of exactly 11
        // characters makes substring(12) throw.
        String info = orderName.substring(12).replaceAll("【", "").replaceAll("】", ""); //运营商，充值金额
        // 设置运营商图标
        holder.mInfoTextView.setText(info);
        // The carrier prompts are tested in the order mobile, unicom, telecom, and the first one
        // contained in info wins; any other info falls back to the generic recharge icon.
        if (info.contains(mContext.getResources().getString(R.string.pay_phonerecharge_mobile_prompt))) {
            holder.mImgOperaIcon.setImageResource(R.drawable.icon_yidong_color);
        } else if (info.contains(mContext.getResources().getString(R.string.pay_phonerecharge_unioncom_prompt))) {
            holder.mImgOperaIcon.setImageResource(R.drawable.icon_union_color);
        } else if (info.contains(mContext.getResources().getString(R.string.pay_phonerecharge_telecom_prompt))) {
            holder.mImgOperaIcon.setImageResource(R.drawable.icon_dianxin_color);
        } else {
            holder.mImgOperaIcon.setImageResource(R.drawable.phone_recharge_icon);
        }
        //设置支付价格
        String strPrice = new StringBuilder(mContext.getResources().getString(R.string.phone_recharge_should_pay) +
                mContext.getResources().getString(R.string.price) + getString(position, "salePrice")).toString();
        SpannableStringBuilder style = new SpannableStringBuilder(strPrice);
        // The colour span runs from index 3 to the end, so the first three characters keep the
        // default text colour, and the built string needs at least three characters or setSpan
        // throws.
        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.pub_color_seven)), 3, strPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.mShouldPayTextView.setText(style);
        //设置支付时间
        String createTime = getString(position, "createTime");
        // Only the first 10 characters of createTime are shown, or the whole value if it is
        // shorter.
        holder.mTimeTextView.setText(createTime.length() >= 10 ? createTime.substring(0, 10) : createTime);
        // 设置交易状态
        String status = getString(position, "status");
        // Eight status codes map to their own strings (00, 02, 01, 12, 13, 14, 15, 99). Any other
        // value, including the empty string returned for a missing status, falls back to the
        // act_myebuy_order_phone_dealing text.
        String statusStr = "00".equals(status) ? mContext.getResources().getString(R.string.pay_sucess) :
                ("02".equals(status) ? mContext.getResources().getString(R.string.act_myebuy_order_phone_recharging) :
                        ("01".equals(status) ? mContext.getResources().getString(R.string.act_myebuy_order_phone_recharge_not) :
                                ("12".equals(status) ? mContext.getResources().getString(R.string.act_myebuy_order_phone_recharge_failure) :
                                        ("13".equals(status) ? mContext.getResources().getString(R.string.act_myebuy_order_phone_recharge_return_failure) :
                                                ("14".equals(status) ? mContext.getResources().getString(R.string.act_myebuy_order_phone_recharge_some_succ) :
                                                        ("15".equals(status) ? mContext.getResources().getString(R.string.act_myebuy_order_phone_recharge_some_failure) :
                                                                ("99".equals(status) ? mContext.getResources().getString(R.string.act_myebuy_order_phone_close)
                                                                        : mContext.getResources().getString(R.string.act_myebuy_order_phone_dealing))))))));

        holder.mStatusTextView.setText(statusStr);
        return convertView;
    }

    /**
     * Holds a row's views so getSPView can rebind a recycled row without looking them up again.
     */
    private class ViewHolder {
        public ImageView mImgOperaIcon;
        public TextView mOrderNumberTextView;
        public TextView mInfoTextView;
        public TextView mNumberTextView;
        public TextView mShouldPayTextView;
        public TextView mTimeTextView;
        public TextView mStatusTextView;
    }

    /**
     * 获取某一个指定位置的字符串值
     *
     * @param position 当前条目的位置
     * @param value    字段名
     * @return 返回该字段对应的字符串
     */
    private String getString(int position, String value) {
        // optString gives an empty string for a missing key, so a missing orderName makes the
        // substring calls above throw.
        return mDataList.get(position).optString(value);
    }
}
