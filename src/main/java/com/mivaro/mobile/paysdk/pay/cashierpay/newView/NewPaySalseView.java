/*
 * Builds promotion rows for a given container. createChild returns a two-column row and leaves
 * adding it to the caller. The type decides whether the right column holds a negative yuan amount
 * or a label. removeExitView empties the container, and every view is made with the container's
 * context.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.newView;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.StringUtil;

/**
 * 收银台首页的优惠明细行：左边是优惠名称，右边是优惠金额（元）或说明
 */
public class NewPaySalseView {

    /** 优惠券合计 */
    public static final int TYPE_COUPONS = 1;
    /** 渠道营销 */
    public static final int TYPE_CHANNEL_SALES = 2;
    /** 随机立减 */
    public static final int TYPE_RANDOM = 3;
    /** 奖励金抵扣 */
    public static final int TYPE_REWARD = 4;
    /** 超出展示上限的其余优惠合计 */
    public static final int TYPE_OTHERS = 5;
    /** 通用积分抵扣 */
    public static final int TYPE_TONGBAN = 6;
    /** 免息优惠 */
    public static final int TYPE_INTEREST = 7;
    /** 分期券 */
    public static final int TYPE_COUPON_NAME = 8;

    private final ViewGroup container;

    public NewPaySalseView(ViewGroup container) {
        this.container = container;
    }

    /**
     * 清掉之前显示的明细行
     */
    public void removeExitView() {
        // Removes every child, including views the caller added itself.
        container.removeAllViews();
    }

    /**
     * @param type   优惠类型
     * @param amount 金额类优惠为金额（分），名称类优惠为名称
     * @param label  说明文字，可为空
     */
    public View createChild(int type, String amount, String label) {
        LinearLayout row = new LinearLayout(container.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        TextView name = new TextView(container.getContext());
        TextView value = new TextView(container.getContext());
        // Zero width with weight 1 gives the name column the spare width and pushes the value to
        // the right edge.
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(value, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        switch (type) {
            case TYPE_RANDOM:
            case TYPE_INTEREST:
            case TYPE_COUPON_NAME:
                // These three types show no amount. The random row uses a fixed string, while
                // interest and coupon-name rows show the amount argument itself as the name.
                name.setText(type == TYPE_RANDOM ? ResUtil.getString(R.string.paysdk_sales_random) : amount);
                value.setText(TextUtils.isEmpty(label) ? "" : label);
                break;
            default:
                name.setText(ResUtil.getString(nameOf(type)));
                // Every other type shows a minus sign, the currency string and the formatted
                // amount.
                value.setText("-" + ResUtil.getString(R.string.paysdk_money_rmb) + amountText(amount));
                break;
        }
        return row;
    }

    private static int nameOf(int type) {
        switch (type) {
            case TYPE_COUPONS:
                return R.string.paysdk_sales_coupons;
            case TYPE_CHANNEL_SALES:
                return R.string.paysdk_sales_channel;
            case TYPE_REWARD:
                return R.string.paysdk_sales_reward;
            case TYPE_TONGBAN:
                return R.string.paysdk_sales_tongban;
            default:
                // TYPE_OTHERS and any unknown type fall back to the others label.
                return R.string.paysdk_sales_others;
        }
    }

    /**
     * 金额以分为单位（合计行是各行分值相加的浮点数）
     */
    private static String amountText(String amount) {
        if (TextUtils.isEmpty(amount)) {
            // An empty or null amount shows as zero.
            return "0.00";
        }
        try {
            // The amount is rounded to whole fen before conversion: "1250.6" rounds to 1251, and
            // "1251" goes to fenToYuan.
            return StringUtil.fenToYuan(String.valueOf(Math.round(Float.parseFloat(amount))));
        } catch (NumberFormatException e) {
            // A value that does not parse as a number is shown as given.
            return amount;
        }
    }
}
