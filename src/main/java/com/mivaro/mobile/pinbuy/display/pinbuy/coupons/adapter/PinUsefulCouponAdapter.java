/*
 * Shows the user's usable coupons as a single-choice list and reports which one is ticked.
 * onBindViewHolder renders each UsefulCouponItem, shrinks the currency sign and decimals of the
 * balance, and wires the checkbox. A tap writes the checkbox state into the item and clears every
 * other item with a different couponNumber. The selection lives in the items' isChecked flags, not
 * in the views; notifyDataSetChanged redraws all checkboxes from those flags, and
 * accessCheckedCouponNum reads the same flags.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.coupons.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.base.BaseActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.coupons.bean.UsefulCouponItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 可用券列表的Adapter
 */
public class PinUsefulCouponAdapter extends RecyclerView.Adapter<PinUsefulCouponAdapter.UsefulCouponHolder> {
    private static final String TAG = "PinUsefulCouponAdapter";
    List<UsefulCouponItem> usefulCouponItems;
    private BaseActivity mActivity;
    private SimpleDateFormat sdfFrom = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat sdfTo = new SimpleDateFormat("yyyy.MM.dd");

    public PinUsefulCouponAdapter(BaseActivity context) {
        mActivity = context;
    }

    /**
     * Keeps the caller's list by reference, so isChecked flags written by taps land in the
     * caller's items; a new list is drawn only after a notify call.
     */
    public void setData(List<UsefulCouponItem> usefulCouponItems) {
        this.usefulCouponItems = usefulCouponItems;
    }

    @Override
    public UsefulCouponHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mActivity.getLayoutInflater().inflate(R.layout.pin_coupon_use_coupon_list_item, null);
        return new UsefulCouponHolder(itemView);
    }

    @Override
    public void onBindViewHolder(UsefulCouponHolder holder, int position) {
        final UsefulCouponItem item = usefulCouponItems.get(holder.getAdapterPosition());
        // The checkbox is set from the flag on every bind because a recycled holder keeps the
        // previous row's checked state.
        if (item.isChecked) {
            holder.chb.setChecked(true);
        } else {
            holder.chb.setChecked(false);
        }
        holder.txtCouponType.setText("【" + changeCouponTypeToLabel(item.couponType) + "】");

        // A null or empty balance shows blank text instead of a bare currency sign.
        if (!TextUtils.isEmpty(item.balance)) {
            String price = mActivity.getString(R.string.global_yuan) + item.balance;// 金额
            SpannableString msp = SpannableString.valueOf(price);
            // Shrinks the first character to 35%, which is the currency prefix when that resource
            // string is one character long. With balance "12.50" the text is prefix plus "12.50",
            // and the second span runs from the dot to the end, shrinking ".50".
            msp.setSpan(new RelativeSizeSpan(0.35f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 人民币符号变小
            if (item.balance.contains(".")) {
                msp.setSpan(new RelativeSizeSpan(0.35f), price.indexOf("."), price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 小数部分变小
            }
            holder.txtBalance.setText(msp);
        } else {
            holder.txtBalance.setText("");
        }

        holder.txtCouponDesc.setText(item.couponDesc);

        holder.txtRule.setText(item.bonusRulesDesc);
        holder.txtDuaration.setText(String.format(mActivity.getString(R.string.pin_shopcart_coupon_duaration),
                formatDateToShow(item.startTime), formatDateToShow(item.endTime)));

        final UsefulCouponHolder finalHolder = holder;
        holder.chb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the state the tap has already toggled, so tapping a checked box unchecks
                // it and leaves nothing selected.
                item.isChecked = finalHolder.chb.isChecked();
                // Only items whose couponNumber differs from the tapped one are cleared; items
                // sharing that number keep their flag.
                for (int i = 0; i < usefulCouponItems.size(); i++) { // 单选操作
                    if (!item.couponNumber.equals(usefulCouponItems.get(i).couponNumber)) {
                        usefulCouponItems.get(i).isChecked = false;
                    }
                }
                // A full rebind is needed because other rows' checked flags changed only in the
                // data.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return usefulCouponItems == null ? 0 : usefulCouponItems.size();
    }


    public class UsefulCouponHolder extends RecyclerView.ViewHolder {
        private TextView txtCouponType;
        private TextView txtBalance;
        private TextView txtCouponDesc;
        private TextView txtRule;
        /**
         * 有效期
         */
        private TextView txtDuaration;
        /**
         * 选择按钮
         */
        CheckBox chb;

        public UsefulCouponHolder(View itemView) {
            super(itemView);
            chb = (CheckBox) itemView.findViewById(R.id.cbx_check_coupon);
            txtCouponType = (TextView) itemView.findViewById(R.id.txt_coupon_kind);
            txtBalance = (TextView) itemView.findViewById(R.id.txt_udl_coupon_balance);
            txtCouponDesc = (TextView) itemView.findViewById(R.id.txt_udl_coupon_desc);
            txtRule = (TextView) itemView.findViewById(R.id.txt_udl_coupon_rule);
            txtDuaration = (TextView) itemView.findViewById(R.id.tv_udl_coupon_date);
        }

    }

    /**
     * 已勾选的券id
     */
    public String accessCheckedCouponNum() {
        // Returns "" for a missing or empty list, and also when no item is checked.
        if (usefulCouponItems == null || usefulCouponItems.isEmpty()) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < usefulCouponItems.size(); i++) {
            if (usefulCouponItems.get(i).isChecked) {
                // Each checked number gets a leading comma, and replaceFirst drops the first one;
                // e.g. checked "A1" then "B2" builds ",A1,B2" and returns "A1,B2".
                sb.append(",").append(usefulCouponItems.get(i).couponNumber);
            }
        }
        return sb.toString().replaceFirst(",", "");
    }

    /**
     * 格式化日期
     */
    private String formatDateToShow(String dateStr) {
        // Any exception while parsing leaves the input unchanged, so unparseable text is displayed
        // as it came.
        try {
            Date date = sdfFrom.parse(dateStr);
            dateStr = sdfTo.format(date);
        } catch (Exception e) {
        }
        return dateStr;
    }

    /**
     * 转换券类型描述
     */
    private String changeCouponTypeToLabel(String couponType) {
        String label;
        // Compares the type code with fixed string literals to pick a label resource; a code
        // matching none is shown raw inside the brackets that onBindViewHolder adds.
        if ("10001".equals(couponType) || "10002".equals(couponType) || "10003".equals(couponType)) {
            label = mActivity.getString(R.string.pin_coupon_type_cloud);
        } else if ("10004".equals(couponType) || "10005".equals(couponType) || "10006".equals(couponType)) {
            label = mActivity.getString(R.string.pin_coupon_type_ebuy);
        } else if ("".equals(couponType) || "".equals(couponType) || "".equals(couponType)) {
            label = mActivity.getString(R.string.pin_coupon_type_trans);
        } else {
            label = couponType;
        }
        return label;
    }
}
