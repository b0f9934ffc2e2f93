/*
 * Shows coupons that cannot be used in a RecyclerView, one row per UsefulCouponItem. setData
 * supplies the list, onCreateViewHolder inflates a row whose holder caches its child views, and
 * onBindViewHolder fills those views from the item at the holder's position. Each row gets a type
 * label, the amount with its integer part enlarged, a badge, the description, the rule, a validity
 * range and an explanation block chosen by the item's unavailable-reason code. Every bind shares
 * the list and two date formatters. Clicking a row's checkbox stores the new state in that item,
 * clears the flag on items with another coupon number and rebinds the whole list.
 */
package com.mivaro.mobile.pinbuy.business.coupons.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.coupons.bean.UsefulCouponItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *
 * 我的优惠券————》不可用
 */
public class PinUnUsefulCouponAdapter extends RecyclerView.Adapter<PinUnUsefulCouponAdapter.UsefulCouponHolder> {

    private static final String TAG = PinUnUsefulCouponAdapter.class.getSimpleName();

    /**
     * Source of the layout inflater and of every string resource the rows show.
     */
    private BaseActivity mActivity;

    /**
     * Starts as an empty list so getItemCount returns 0 before setData is called; the checkbox
     * handler writes isChecked straight into these items.
     */
    private List<UsefulCouponItem> unUsefulCouponItems = new ArrayList<>();

    /**
     * Pattern for parsing the incoming start and end times; formatDateToShow shows a value that
     * does not match it unchanged.
     */
    private SimpleDateFormat sdfFrom = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Output pattern for the validity range: only the date part, with dots as separators.
     */
    private SimpleDateFormat sdfTo = new SimpleDateFormat("yyyy.MM.dd");

    public PinUnUsefulCouponAdapter(BaseActivity activity) {
        mActivity = activity;
    }

    /**
     * Keeps the caller's list reference without copying, so the checkbox's isChecked writes land
     * in the caller's items too. No notify method is called here, so rows already on screen keep
     * their old content until the adapter is told the data changed. A null list makes getItemCount
     * return 0.
     */
    public void setData(List<UsefulCouponItem> items) {
        unUsefulCouponItems = items;
    }

    /**
     * Inflates one row with attachToRoot false because RecyclerView adds the view to the parent
     * itself; passing the parent still lets the row's layout params resolve against it.
     */
    @Override
    public UsefulCouponHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        itemView = mActivity.getLayoutInflater().inflate(
                R.layout.pin_coupon_unuse_coupon_list_item, parent, false);
        // The holder is built once per inflated row and reused for many binds, so its findViewById
        // lookups run only here.
        return new UsefulCouponHolder(itemView);
    }

    /**
     * Binds one row. Rows are recycled, so the checked state, the badge visibility and the
     * explanation and divider visibility are set on every path. That way nothing from the item
     * previously bound to this holder shows through. The item is read by getAdapterPosition rather
     * than the position argument.
     */
    @Override
    public void onBindViewHolder(final UsefulCouponHolder holder, int position) {

        final UsefulCouponItem item = unUsefulCouponItems.get(holder.getAdapterPosition());

        // The checkbox mirrors the item's isChecked flag; the click listener at the end of this
        // method writes the flag back.
        if (item.isChecked) {
            holder.chb.setChecked(true);
        } else {
            holder.chb.setChecked(false);
        }

        // 类型 显示
        holder.txtCouponType.setText("【" + changeCouponTypeToLabel(item.couponType) + "】");
        // 面额 显示
        if (!TextUtils.isEmpty(item.amount)) {
            // Builds the shown text as the currency prefix resource followed by the raw amount
            // string. end starts at the full length, so an amount with no decimal point is
            // enlarged all the way to its last digit.
            String amountText = mActivity.getString(R.string.app_money_rmb_preunit) + item.amount;
            SpannableString ss = SpannableString.valueOf(amountText);
            int end = amountText.length();
            // With more than one dot, indexOf returns the first, so only the digits before the
            // first dot are enlarged.
            if (item.amount.contains(".")) {
                end = amountText.indexOf(".");
            }
            // The span starts at index 1 to skip what this code treats as a one-character currency
            // prefix. It enlarges only the integer part. Example: with a prefix P and amount
            // "12.50", amountText is "P12.50", end is indexOf(".") = 3, and chars 1..2 ("12") are scaled
            // by 1.55. With amount "12", end is the full length 3, so "12" is enlarged.
            ss.setSpan(new RelativeSizeSpan(1.55f), 1, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The span changes only the size of the integer digits; the decimal part and prefix
            // keep the view's normal text size.
            holder.txtBalance.setText(ss);
        } else {
            // An empty or null amount clears the text so a recycled row does not keep the previous
            // coupon's amount.
            holder.txtBalance.setText("");
        }

        // Only a businessSign of exactly "3" shows the badge; "3".equals is null-safe, so a
        // missing value hides it.
        if("3".equals(item.businessSign)) {
            holder.txtSinglePinShareTv.setVisibility(View.VISIBLE);
        } else holder.txtSinglePinShareTv.setVisibility(View.GONE);

        // 优惠券描述 显示
        holder.txtCouponDesc.setText(item.couponDesc);
        // 使用规则 显示
        holder.txtRule.setText(item.bonusRulesDesc);
        // 有效期 显示
        holder.txtDuaration.setText(String.format(mActivity.getString(R.string.pin_shopcart_coupon_duaration), formatDateToShow(item.startTime), formatDateToShow(item.endTime)));
        // 不可使用原因 显示
        if (!TextUtils.isEmpty(item.unavailableReazon)) {
            // Reason "1" puts startTime into its message as received, not in the dotted form used
            // for the validity range; without a startTime there is nothing to show, so the block
            // and divider are hidden.
            if ("1".equals(item.unavailableReazon)) {
                if (!TextUtils.isEmpty(item.startTime)) {
                    holder.unUseExplainLayout.setVisibility(View.VISIBLE);
                    holder.dividerLineView.setVisibility(View.VISIBLE);
                    // Each reason resource is used as a format pattern, so its placeholders have
                    // to match the arguments passed here; String.format throws when a placeholder
                    // has no argument.
                    holder.txtUnUseExplain.setText(String.format(mActivity.getString(R.string.pin_coupon_reason_1), item.startTime));
                } else {
                    holder.unUseExplainLayout.setVisibility(View.GONE);
                    holder.dividerLineView.setVisibility(View.GONE);
                }
            } else if ("2".equals(item.unavailableReazon)) {
                // Reason "2", like the other fixed-text reasons "5", "7" and "10" to "13", always
                // shows its block, because its message takes no value from the item.
                holder.unUseExplainLayout.setVisibility(View.VISIBLE);
                holder.dividerLineView.setVisibility(View.VISIBLE);
                holder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_reason_2));
            } else if ("3".equals(item.unavailableReazon)) {
                // Reason "3" picks a message by which limits are non-empty: only minLimit uses
                // reason_3_0, only maxLimit uses reason_3_1, and both use reason_3_2 with minLimit
                // first and maxLimit second. Example: minLimit "100" with an empty maxLimit gives
                // reason_3_0 filled with "100".
                if (!TextUtils.isEmpty(item.minLimit) && TextUtils.isEmpty(item.maxLimit)) {
                    // minLimit有值，maxLimit为空
                    holder.unUseExplainLayout.setVisibility(View.VISIBLE);
                    holder.dividerLineView.setVisibility(View.VISIBLE);
                    holder.txtUnUseExplain.setText(String.format(mActivity.getString(R.string.pin_coupon_reason_3_0), item.minLimit));
                } else if (TextUtils.isEmpty(item.minLimit) && !TextUtils.isEmpty(item.maxLimit)) {
                    // minLimit为空，maxLimit有值
                    holder.unUseExplainLayout.setVisibility(View.VISIBLE);
                    holder.dividerLineView.setVisibility(View.VISIBLE);
                    holder.txtUnUseExplain.setText(String.format(mActivity.getString(R.string.pin_coupon_reason_3_1), item.maxLimit));
                } else if (!TextUtils.isEmpty(item.minLimit) && !TextUtils.isEmpty(item.maxLimit)) {
                    // 都有值
                    holder.unUseExplainLayout.setVisibility(View.VISIBLE);
                    holder.dividerLineView.setVisibility(View.VISIBLE);
                    holder.txtUnUseExplain.setText(String.format(mActivity.getString(R.string.pin_coupon_reason_3_2), item.minLimit, item.maxLimit));
                } else {
                    // Neither limit is present, so there is no number for any of the three
                    // messages and the block is hidden.
                    holder.unUseExplainLayout.setVisibility(View.GONE);
                    holder.dividerLineView.setVisibility(View.GONE);
                }
            } else if ("4".equals(item.unavailableReazon)) {
                // Reason "4" fills its message with distanceValue and hides the block when that
                // value is empty.
                if (!TextUtils.isEmpty(item.distanceValue)) {
                    holder.unUseExplainLayout.setVisibility(View.VISIBLE);
                    holder.dividerLineView.setVisibility(View.VISIBLE);
                    holder.txtUnUseExplain.setText(String.format(mActivity.getString(R.string.pin_coupon_reason_4), item.distanceValue));
                } else {
                    holder.unUseExplainLayout.setVisibility(View.GONE);
                    holder.dividerLineView.setVisibility(View.GONE);
                }
            } else if ("5".equals(item.unavailableReazon)) {
                holder.unUseExplainLayout.setVisibility(View.VISIBLE);
                holder.dividerLineView.setVisibility(View.VISIBLE);
                holder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_reason_5));
            } else if ("6".equals(item.unavailableReazon)) {
                // Reason "6" works the same way, with extractionLimit as the value that must be
                // non-empty.
                if (!TextUtils.isEmpty(item.extractionLimit)) {
                    holder.unUseExplainLayout.setVisibility(View.VISIBLE);
                    holder.dividerLineView.setVisibility(View.VISIBLE);
                    holder.txtUnUseExplain.setText(String.format(mActivity.getString(R.string.pin_coupon_reason_6), item.extractionLimit));
                } else {
                    holder.unUseExplainLayout.setVisibility(View.GONE);
                    holder.dividerLineView.setVisibility(View.GONE);
                }
            } else if ("7".equals(item.unavailableReazon)) {
                holder.unUseExplainLayout.setVisibility(View.VISIBLE);
                holder.dividerLineView.setVisibility(View.VISIBLE);
                holder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_reason_7));
            } else if ("8".equals(item.unavailableReazon)) {
                // Reason "8" works the same way, with peopleEachSingleLimit as the value that must
                // be non-empty.
                if (!TextUtils.isEmpty(item.peopleEachSingleLimit)) {
                    holder.unUseExplainLayout.setVisibility(View.VISIBLE);
                    holder.dividerLineView.setVisibility(View.VISIBLE);
                    holder.txtUnUseExplain.setText(String.format(mActivity.getString(R.string.pin_coupon_reason_8), item.peopleEachSingleLimit));
                } else {
                    holder.unUseExplainLayout.setVisibility(View.GONE);
                    holder.dividerLineView.setVisibility(View.GONE);
                }
            } else if ("9".equals(item.unavailableReazon)) {
                // Reason "9" makes the block and divider visible before it looks at terminalType.
                // The inner switches therefore only hide the layout for codes they do not know,
                // and the divider keeps the visibility set here.
                holder.unUseExplainLayout.setVisibility(View.VISIBLE);
                holder.dividerLineView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.terminalType)) {
                    // A terminalType containing an underscore holds several codes. Its message
                    // adds the terminal_type_20 resource between the type name and the closing
                    // terminal_type_22 resource; the single-code message below leaves that
                    // resource out.
                    if (item.terminalType.contains("_")) {
                        // only the first terminal type is shown
                        String type = item.terminalType.split("_")[0];
                        // Codes "31" to "49" map in order to terminal_type_1 to terminal_type_19.
                        // "31_35" therefore uses "31" and terminal_type_1. A value starting with
                        // an underscore, such as "_31", splits into an empty first element and
                        // falls to default.
                        switch (type) {
                            case "31":
                                holder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_1) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_20) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "32":
                                holder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_2) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_20) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "33":
                                holder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_3) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_20) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "34":
                                holder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_4) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_20) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "35":
                                holder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_5) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_20) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "36":
                                holder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_6) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_20) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "37":
                                holder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_7) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_20) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "38":
                                holder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_8) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_20) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "39":
                                holder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_9) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_20) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;

                            case "40":
                                holder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_10) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_20) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "41":
                                holder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_11) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_20) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "42":
                                holder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_12) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_20) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "43":
                                holder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_13) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_20) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "44":
                                holder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_14) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_20) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "45":
                                holder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_15) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_20) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "46":
                                holder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_16) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_20) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "47":
                                holder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_17) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_20) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "48":
                                holder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_18) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_20) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "49":
                                holder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_19) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_20) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            // A first code outside "31" to "49" hides the explanation layout.
                            // txtUnUseExplain keeps whatever text it had, but it is not visible.
                            default:
                                holder.unUseExplainLayout.setVisibility(View.GONE);
                                break;
                        }
                    } else {
                        // Without an underscore the whole terminalType is the code. The mapping
                        // from "31" to "49" is the same, but the message has only the opening
                        // resource, the type name and the closing resource.
                        switch (item.terminalType) {
                            case "31":
                                holder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_1) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "32":
                                holder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_2) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "33":
                                holder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_3) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "34":
                                holder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_4) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "35":
                                holder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_5) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "36":
                                holder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_6) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "37":
                                holder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_7) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "38":
                                holder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_8) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "39":
                                holder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_9) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;

                            case "40":
                                holder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_10) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "41":
                                holder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_11) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "42":
                                holder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_12) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "43":
                                holder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_13) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "44":
                                holder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_14) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "45":
                                holder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_15) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "46":
                                holder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_16) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "47":
                                holder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_17) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "48":
                                holder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_18) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "49":
                                holder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_19) +
                                        mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            // An unknown single code hides the layout the same way as an unknown
                            // first code in the list case.
                            default:
                                holder.unUseExplainLayout.setVisibility(View.GONE);
                                break;
                        }
                    }
                } else {
                    // Reason "9" with an empty terminalType hides both the block and the divider.
                    holder.unUseExplainLayout.setVisibility(View.GONE);
                    holder.dividerLineView.setVisibility(View.GONE);
                }
            } else if ("10".equals(item.unavailableReazon)) {
                holder.unUseExplainLayout.setVisibility(View.VISIBLE);
                holder.dividerLineView.setVisibility(View.VISIBLE);
                holder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_reason_10));
            } else if ("11".equals(item.unavailableReazon)) {
                holder.unUseExplainLayout.setVisibility(View.VISIBLE);
                holder.dividerLineView.setVisibility(View.VISIBLE);
                holder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_reason_11));
            } else if ("12".equals(item.unavailableReazon)) {
                holder.unUseExplainLayout.setVisibility(View.VISIBLE);
                holder.dividerLineView.setVisibility(View.VISIBLE);
                holder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_reason_12));
            } else if ("13".equals(item.unavailableReazon)) {
                // "13" is the last reason code this chain recognises.
                holder.unUseExplainLayout.setVisibility(View.VISIBLE);
                holder.dividerLineView.setVisibility(View.VISIBLE);
                holder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_reason_13));
            } else {
                // Any other non-empty reason code hides the block and divider, so a code added on
                // the data side shows nothing until a branch for it exists here.
                holder.unUseExplainLayout.setVisibility(View.GONE);
                holder.dividerLineView.setVisibility(View.GONE);
            }
        } else {
            // An empty or null reason means there is nothing to explain, so both views are hidden.
            holder.unUseExplainLayout.setVisibility(View.GONE);
            holder.dividerLineView.setVisibility(View.GONE);
        }

        // 选择优惠券
        holder.chb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // CheckBox toggles itself before onClick runs, so isChecked() already returns the
                // new state and the item takes it. The listener captures the item and holder of
                // this bind; the next bind of the holder replaces it.
                item.isChecked = holder.chb.isChecked();
                // Keeps at most one coupon number selected: each item whose couponNumber differs
                // from the clicked one is unchecked, while items sharing that number keep their
                // flags. Example: A is checked and B is not; tapping B sets B to true, then the
                // loop sets A to false.
                for (int i = 0; i < unUsefulCouponItems.size(); i++) {
                    if (!item.couponNumber.equals(unUsefulCouponItems.get(i).couponNumber)) {
                        unUsefulCouponItems.get(i).isChecked = false;
                    }
                }
                // Rebinds every row so the boxes cleared by the loop redraw unchecked; changing
                // the flags alone does not refresh visible rows.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Guards against setData(null); with a null list no row is ever bound.
        return unUsefulCouponItems == null ? 0 : unUsefulCouponItems.size();
    }

    /**
     * Caches one row's child views so each bind only sets their content; txtSinglePinShareTv is
     * the badge toggled by businessSign.
     */
    public class UsefulCouponHolder extends RecyclerView.ViewHolder {

        private TextView txtCouponType;// 类别
        private TextView txtBalance;   // 面额
        private TextView txtCouponDesc;// 描述
        private TextView txtRule;// 使用规则
        private TextView txtDuaration;// 有效期
        private CheckBox chb;         // 选择

        private TextView txtUnUseExplain; // 不可使用 说明
        private View dividerLineView; // 分割线
        /**
         * Container of the explanation text; binds show or hide it together with dividerLineView.
         */
        private LinearLayout unUseExplainLayout;
        private TextView txtSinglePinShareTv;

        /**
         * Each id must exist in the inflated row layout with a matching view type. Otherwise a
         * lookup returns null or a cast fails, and binding the row breaks.
         */
        public UsefulCouponHolder(View itemView) {
            super(itemView);
            chb = (CheckBox) itemView.findViewById(R.id.cbx_check_coupon);
            txtCouponType = (TextView) itemView.findViewById(R.id.txt_coupon_kind);
            txtBalance = (TextView) itemView.findViewById(R.id.txt_udl_coupon_balance);
            txtCouponDesc = (TextView) itemView.findViewById(R.id.txt_udl_coupon_desc);
            txtRule = (TextView) itemView.findViewById(R.id.txt_udl_coupon_rule);
            txtDuaration = (TextView) itemView.findViewById(R.id.tv_udl_unuse_coupon_date);
            txtUnUseExplain = (TextView) itemView.findViewById(R.id.tv_unuse_explain);
            dividerLineView = itemView.findViewById(R.id.view_divider_line);
            unUseExplainLayout = (LinearLayout) itemView.findViewById(R.id.layout_unuse_explain);
            txtSinglePinShareTv = (TextView) itemView.findViewById(R.id.iv_pin_single_share);
        }
    }

    /**
     * Converts a time from the sdfFrom pattern to the sdfTo pattern, dropping the time of day. Any
     * exception is swallowed, for example a ParseException on a value in another form, and the
     * input is returned unchanged, so the range still shows the raw text.
     */
    private String formatDateToShow(String longtime) {
        try {
            // parse reads from the start of the string and may stop before its end, so trailing
            // text after a matching prefix does not count as a failure.
            Date date = sdfFrom.parse(longtime);
            longtime = sdfTo.format(date);
        } catch (Exception e) {
        }
        return longtime;
    }

    /**
     * 改变类型
     */
    private String changeCouponTypeToLabel(String oldCouponTypeStr) {
        // Maps a coupon type code to a label, which the bind wraps in 【 】. Codes 10001 to 10003
        // share one label and 10004 to 10006 share another. 10009 has its own label, and 10010 and
        // 10011 share a fourth. Any other code, null included, gets the same label as 10004 to
        // 10006.
        String couponType;
        if ("10001".equals(oldCouponTypeStr) || "10002".equals(oldCouponTypeStr) || "10003".equals(oldCouponTypeStr)) {
            couponType = mActivity.getString(R.string.pin_coupon_type_cloud);
        } else if ("10004".equals(oldCouponTypeStr) || "10005".equals(oldCouponTypeStr) || "10006".equals(oldCouponTypeStr)) {
            couponType = mActivity.getString(R.string.pin_use_coupon_type_ebuy);
        } else if ("10009".equals(oldCouponTypeStr)) { // 无敌券
            couponType = mActivity.getString(R.string.pin_coupon_type_wudiquan);
        } else if ("10010".equals(oldCouponTypeStr) || "10011".equals(oldCouponTypeStr)) {
            couponType = mActivity.getString(R.string.pin_coupon_type_trans);
        } else {
            couponType = mActivity.getString(R.string.pin_use_coupon_type_ebuy);
        }
        return couponType;
    }
}
