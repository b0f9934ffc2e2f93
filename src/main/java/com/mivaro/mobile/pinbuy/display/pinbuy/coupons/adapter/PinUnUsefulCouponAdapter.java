/*
 * Shows coupons that cannot be used as RecyclerView rows, and lets the user tick at most one
 * coupon number at a time. The owner calls setData with the list, RecyclerView calls
 * onCreateViewHolder and onBindViewHolder, and each bind fills a row from one UsefulCouponItem.
 * The bind also picks the explanation text from the item's unavailableReazon code. A checkbox
 * click writes isChecked straight into the shared list items, clears the other coupon numbers and
 * rebinds every row. accessCheckedCouponNum later reads those same flags back as a comma-joined
 * string, so the list passed to setData is the single source of both display and selection state.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.coupons.adapter;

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

import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.base.BaseActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.coupons.bean.UsefulCouponItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 不可用优惠券适配器
 */
public class PinUnUsefulCouponAdapter extends RecyclerView.Adapter<PinUnUsefulCouponAdapter.UsefulCouponHolder> {
    private static final String TAG = "PinUnUsefulCouponAdapter";
    /**
     * Supplies the layout inflater and every string resource used while binding. It is held for
     * the whole life of the adapter.
     */
    private BaseActivity mActivity;
    /**
     * Holds the same list object the caller passed to setData, not a copy, so isChecked changes
     * made here are visible to the caller. The field is null until setData runs, and getItemCount
     * treats that as an empty list.
     */
    List<UsefulCouponItem> unUsefulCouponItems;
    /**
     * Parses the raw start and end times, which must match this pattern for formatDateToShow to
     * reformat them. Only the bind path uses it, so it is only touched on the UI thread.
     */
    private SimpleDateFormat sdfFrom = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Output pattern for the validity period, keeping the date and dropping the time of day.
     */
    private SimpleDateFormat sdfTo = new SimpleDateFormat("yyyy.MM.dd");

    /**
     * Only stores the activity; rows cannot be shown until setData supplies a list.
     */
    public PinUnUsefulCouponAdapter(BaseActivity activity) {
        mActivity = activity;
    }

    /**
     * Replaces the list reference without notifying RecyclerView, so the caller must trigger a
     * refresh (for example notifyDataSetChanged) for new data to appear.
     */
    public void setData(List<UsefulCouponItem> couponItems) {
        this.unUsefulCouponItems = couponItems;
    }

    @Override
    public UsefulCouponHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with no parent, so the row is not attached here; RecyclerView adds the returned
        // view itself.
        View rootView = mActivity.getLayoutInflater().inflate(R.layout.pin_coupon_unuse_coupon_list_item, null);
        return new UsefulCouponHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final UsefulCouponHolder usefulCouponHolder, int position) {
        // Reads the item at the holder's current adapter position rather than the bind argument.
        final UsefulCouponItem couponInfo = unUsefulCouponItems.get(usefulCouponHolder.getAdapterPosition());

        // Both states are set explicitly because holders are recycled, and a row last bound to a
        // checked item would otherwise keep its tick. setChecked here does not fire the click
        // listener set further down.
        if (couponInfo.isChecked) {
            usefulCouponHolder.chb.setChecked(true);
        } else {
            usefulCouponHolder.chb.setChecked(false);

        }
        // Wraps the label from changeCouponTypeToLabel in corner brackets; an unmatched type shows
        // its raw code inside the brackets.
        usefulCouponHolder.txtCouponType.setText("【" + changeCouponTypeToLabel(couponInfo.couponType) + "】");
        // The amount is only drawn when balance is non-empty, even though the text itself is built
        // from the global_yuan string followed by amount.
        if (!TextUtils.isEmpty(couponInfo.balance)) {
            String balanceStrNew = mActivity.getString(R.string.global_yuan) + couponInfo.amount;
            SpannableString spannableString = SpannableString.valueOf(balanceStrNew);
            // Shrinks the first character of the built text to 35 percent of the normal size,
            // leaving the rest full size.
            spannableString.setSpan(new RelativeSizeSpan(0.35f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Decimals are shrunk only when both balance and the built text contain a dot. The
            // span runs from the first dot to the end; for a 6-character text with the dot at
            // index 3, characters 3 to 5 are drawn at 35 percent.
            if (couponInfo.balance.contains(".") && balanceStrNew.contains(".")) {
                spannableString.setSpan(new RelativeSizeSpan(0.35f), balanceStrNew.indexOf("."), balanceStrNew.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            usefulCouponHolder.txtBalance.setText(spannableString);
        } else {
            // Clears the previous row's amount, since a recycled holder would otherwise keep it.
            usefulCouponHolder.txtBalance.setText("");
        }

        usefulCouponHolder.txtCouponDesc.setText(couponInfo.couponDesc);
        usefulCouponHolder.txtRule.setText(couponInfo.bonusRulesDesc);
        // Dispatches on the reason code as a string. Every branch below sets the explanation
        // layout and the divider together, so a recycled row never keeps the previous item's
        // visibility. Codes whose message needs a value hide both views when that value is empty.
        if (!TextUtils.isEmpty(couponInfo.unavailableReazon)) {
            if ("1".equals(couponInfo.unavailableReazon)) {
                // Reason 1 inserts the raw startTime, not the reformatted date, into the reason_1
                // template.
                if (!TextUtils.isEmpty(couponInfo.startTime)) {
                    usefulCouponHolder.unUseExplainLayout.setVisibility(View.VISIBLE);
                    usefulCouponHolder.dividerLineView.setVisibility(View.VISIBLE);
                    usefulCouponHolder.txtUnUseExplain.setText(
                            String.format(mActivity.getString(R.string.pin_coupon_reason_1), couponInfo.startTime));
                } else {
                    usefulCouponHolder.unUseExplainLayout.setVisibility(View.GONE);
                    usefulCouponHolder.dividerLineView.setVisibility(View.GONE);
                }
            } else if ("2".equals(couponInfo.unavailableReazon)) {
                // Reasons 2, 5, 7 and 10 through 13 need no data from the item and always show a
                // fixed string.
                usefulCouponHolder.unUseExplainLayout.setVisibility(View.VISIBLE);
                usefulCouponHolder.dividerLineView.setVisibility(View.VISIBLE);
                usefulCouponHolder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_reason_2));
            } else if ("3".equals(couponInfo.unavailableReazon)) {
                // Reason 3 chooses a template from which limits are present. Only minLimit gives
                // reason_3_0, only maxLimit gives reason_3_1, and both give reason_3_2 with min
                // first then max. For minLimit "50" and an empty maxLimit, reason_3_0 is formatted
                // with "50"; with neither present the explanation is hidden.
                if (!TextUtils.isEmpty(couponInfo.minLimit)
                        && TextUtils.isEmpty(couponInfo.maxLimit)) {
                    usefulCouponHolder.unUseExplainLayout.setVisibility(View.VISIBLE);
                    usefulCouponHolder.dividerLineView.setVisibility(View.VISIBLE);
                    usefulCouponHolder.txtUnUseExplain.setText(
                            String.format(mActivity.getString(R.string.pin_coupon_reason_3_0), couponInfo.minLimit));
                } else if (TextUtils.isEmpty(couponInfo.minLimit)
                        && !TextUtils.isEmpty(couponInfo.maxLimit)) {
                    usefulCouponHolder.unUseExplainLayout.setVisibility(View.VISIBLE);
                    usefulCouponHolder.dividerLineView.setVisibility(View.VISIBLE);
                    usefulCouponHolder.txtUnUseExplain.setText(
                            String.format(mActivity.getString(R.string.pin_coupon_reason_3_1), couponInfo.maxLimit));
                } else if (!TextUtils.isEmpty(couponInfo.minLimit)
                        && !TextUtils.isEmpty(couponInfo.maxLimit)) {
                    usefulCouponHolder.unUseExplainLayout.setVisibility(View.VISIBLE);
                    usefulCouponHolder.dividerLineView.setVisibility(View.VISIBLE);
                    usefulCouponHolder.txtUnUseExplain.setText(
                            String.format(mActivity.getString(R.string.pin_coupon_reason_3_2),
                                    couponInfo.minLimit, couponInfo.maxLimit));
                } else {
                    usefulCouponHolder.unUseExplainLayout.setVisibility(View.GONE);
                    usefulCouponHolder.dividerLineView.setVisibility(View.GONE);
                }
            } else if ("4".equals(couponInfo.unavailableReazon)) {
                // Reason 4 needs distanceValue to fill the reason_4 template.
                if (!TextUtils.isEmpty(couponInfo.distanceValue)) {
                    usefulCouponHolder.unUseExplainLayout.setVisibility(View.VISIBLE);
                    usefulCouponHolder.dividerLineView.setVisibility(View.VISIBLE);
                    usefulCouponHolder.txtUnUseExplain.setText(
                            String.format(mActivity.getString(R.string.pin_coupon_reason_4), couponInfo.distanceValue));
                } else {
                    usefulCouponHolder.unUseExplainLayout.setVisibility(View.GONE);
                    usefulCouponHolder.dividerLineView.setVisibility(View.GONE);
                }
            } else if ("5".equals(couponInfo.unavailableReazon)) {
                usefulCouponHolder.unUseExplainLayout.setVisibility(View.VISIBLE);
                usefulCouponHolder.dividerLineView.setVisibility(View.VISIBLE);
                usefulCouponHolder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_reason_5));
            } else if ("6".equals(couponInfo.unavailableReazon)) {
                // Reason 6 fills the reason_6 template with extractionLimit.
                if (!TextUtils.isEmpty(couponInfo.extractionLimit)) {
                    usefulCouponHolder.unUseExplainLayout.setVisibility(View.VISIBLE);
                    usefulCouponHolder.dividerLineView.setVisibility(View.VISIBLE);
                    usefulCouponHolder.txtUnUseExplain.setText(
                            String.format(mActivity.getString(R.string.pin_coupon_reason_6), couponInfo.extractionLimit));
                } else {
                    usefulCouponHolder.unUseExplainLayout.setVisibility(View.GONE);
                    usefulCouponHolder.dividerLineView.setVisibility(View.GONE);
                }
            } else if ("7".equals(couponInfo.unavailableReazon)) {
                usefulCouponHolder.unUseExplainLayout.setVisibility(View.VISIBLE);
                usefulCouponHolder.dividerLineView.setVisibility(View.VISIBLE);
                usefulCouponHolder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_reason_7));
            } else if ("8".equals(couponInfo.unavailableReazon)) {
                // Reason 8 fills the reason_8 template with peopleEachSingleLimit.
                if (!TextUtils.isEmpty(couponInfo.peopleEachSingleLimit)) {
                    usefulCouponHolder.unUseExplainLayout.setVisibility(View.VISIBLE);
                    usefulCouponHolder.dividerLineView.setVisibility(View.VISIBLE);
                    usefulCouponHolder.txtUnUseExplain.setText(
                            String.format(mActivity.getString(R.string.pin_coupon_reason_8), couponInfo.peopleEachSingleLimit));
                } else {
                    usefulCouponHolder.unUseExplainLayout.setVisibility(View.GONE);
                    usefulCouponHolder.dividerLineView.setVisibility(View.GONE);
                }
            } else if ("9".equals(couponInfo.unavailableReazon)) {
                // Reason 9 makes both views visible before looking at terminalType, so the
                // branches below only set text or hide the layout.
                usefulCouponHolder.unUseExplainLayout.setVisibility(View.VISIBLE);
                usefulCouponHolder.dividerLineView.setVisibility(View.VISIBLE);
                // An empty terminalType hides both the layout and the divider.
                if (!TextUtils.isEmpty(couponInfo.terminalType)) {
                    // With an underscore, the text gets the extra pin_coupon_terminal_type_20
                    // piece between the terminal name and the closing piece; without one it is
                    // just opening, name and closing.
                    if (couponInfo.terminalType.contains("_")) {
                        // Only the part before the first underscore picks the terminal name; for
                        // "33_x" the key is "33".
                        switch (couponInfo.terminalType.split("_")[0]) {
                            // Codes 31 to 49 map in order to pin_coupon_terminal_type_1 to
                            // pin_coupon_terminal_type_19, each code minus 30. For example, "45"
                            // uses type_15. Every message opens with type_21 and closes with
                            // type_22.
                            case "31":
                                usefulCouponHolder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_1)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_20)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "32":
                                usefulCouponHolder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_2)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_20)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "33":
                                usefulCouponHolder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_3)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_20)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "34":
                                usefulCouponHolder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_4)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_20)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "35":
                                usefulCouponHolder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_5)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_20)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "36":
                                usefulCouponHolder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_6)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_20)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "37":
                                usefulCouponHolder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_7)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_20)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "38":
                                usefulCouponHolder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_8)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_20)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "39":
                                usefulCouponHolder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_9)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_20)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "40":
                                usefulCouponHolder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_10)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_20)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "41":
                                usefulCouponHolder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_11)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_20)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "42":
                                usefulCouponHolder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_12)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_20)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "43":
                                usefulCouponHolder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_13)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_20)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "44":
                                usefulCouponHolder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_14)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_20)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "45":
                                usefulCouponHolder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_15)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_20)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "46":
                                usefulCouponHolder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_16)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_20)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "47":
                                usefulCouponHolder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_17)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_20)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "48":
                                usefulCouponHolder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_18)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_20)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "49":
                                usefulCouponHolder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_19)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_20)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            default:
                                // An unknown prefix hides only the explanation layout. The divider
                                // keeps the VISIBLE state set at the start of reason 9.
                                usefulCouponHolder.unUseExplainLayout.setVisibility(View.GONE);
                                break;
                        }
                    } else {
                        // Without an underscore, the whole terminalType is the key, using the same
                        // code-to-string mapping as above.
                        switch (couponInfo.terminalType) {
                            case "31":
                                usefulCouponHolder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_1)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "32":
                                usefulCouponHolder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_2)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "33":
                                usefulCouponHolder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_3)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "34":
                                usefulCouponHolder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_4)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "35":
                                usefulCouponHolder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_5)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "36":
                                usefulCouponHolder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_6)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "37":
                                usefulCouponHolder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_7)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "38":
                                usefulCouponHolder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_8)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "39":
                                usefulCouponHolder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_9)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "40":
                                usefulCouponHolder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_10)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "41":
                                usefulCouponHolder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_11)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "42":
                                usefulCouponHolder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_12)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "43":
                                usefulCouponHolder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_13)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "44":
                                usefulCouponHolder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_14)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "45":
                                usefulCouponHolder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_15)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "46":
                                usefulCouponHolder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_16)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "47":
                                usefulCouponHolder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_17)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "48":
                                usefulCouponHolder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_18)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            case "49":
                                usefulCouponHolder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_terminal_type_21)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_19)
                                        + mActivity.getString(R.string.pin_coupon_terminal_type_22));
                                break;
                            default:
                                // As above, only the explanation layout is hidden here.
                                usefulCouponHolder.unUseExplainLayout.setVisibility(View.GONE);
                                break;
                        }
                    }
                } else {
                    usefulCouponHolder.unUseExplainLayout.setVisibility(View.GONE);
                    usefulCouponHolder.dividerLineView.setVisibility(View.GONE);
                }
            } else if ("10".equals(couponInfo.unavailableReazon)) {
                usefulCouponHolder.unUseExplainLayout.setVisibility(View.VISIBLE);
                usefulCouponHolder.dividerLineView.setVisibility(View.VISIBLE);
                usefulCouponHolder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_reason_10));
            } else if ("11".equals(couponInfo.unavailableReazon)) {
                usefulCouponHolder.unUseExplainLayout.setVisibility(View.VISIBLE);
                usefulCouponHolder.dividerLineView.setVisibility(View.VISIBLE);
                usefulCouponHolder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_reason_11));
            } else if ("12".equals(couponInfo.unavailableReazon)) {
                usefulCouponHolder.unUseExplainLayout.setVisibility(View.VISIBLE);
                usefulCouponHolder.dividerLineView.setVisibility(View.VISIBLE);
                usefulCouponHolder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_reason_12));
            } else if ("13".equals(couponInfo.unavailableReazon)) {
                usefulCouponHolder.unUseExplainLayout.setVisibility(View.VISIBLE);
                usefulCouponHolder.dividerLineView.setVisibility(View.VISIBLE);
                usefulCouponHolder.txtUnUseExplain.setText(mActivity.getString(R.string.pin_coupon_reason_13));
            } else {
                // A non-empty code not handled above hides both views.
                usefulCouponHolder.unUseExplainLayout.setVisibility(View.GONE);
                usefulCouponHolder.dividerLineView.setVisibility(View.GONE);
            }
        } else {
            // An empty or null reason code shows no explanation at all.
            usefulCouponHolder.unUseExplainLayout.setVisibility(View.GONE);
            usefulCouponHolder.dividerLineView.setVisibility(View.GONE);
        }


        // Both ends go through formatDateToShow, so a time that fails to parse appears exactly as
        // received.
        usefulCouponHolder.txtDuaration.setText(String.format(mActivity.getString(R.string.pin_shopcart_coupon_duaration),
                formatDateToShow(couponInfo.startTime), formatDateToShow(couponInfo.endTime)));

        // A new listener is set on every bind, and it captures the item and holder of this bind,
        // so a recycled holder always acts on its current item.
        usefulCouponHolder.chb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox has already toggled itself when onClick runs, so its state is
                // copied into the item. Clicking a ticked box unticks it and leaves nothing
                // selected.
                couponInfo.isChecked = usefulCouponHolder.chb.isChecked();
                for (int i = 0; i < unUsefulCouponItems.size(); i++) {
                    // Clears every item whose couponNumber differs, so at most one coupon number
                    // stays ticked. Items sharing the clicked number keep their flag. couponNumber
                    // on the clicked item must be non-null, since equals is called on it.
                    if (!couponInfo.couponNumber.equals(unUsefulCouponItems.get(i).couponNumber)) {
                        unUsefulCouponItems.get(i).isChecked = false;
                    }
                }
                // Rebinds every row so each checkbox reflects the cleared flags, because rows
                // other than the clicked one changed too.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list from a missing or null setData counts as zero rows.
        if (unUsefulCouponItems != null) {
            return unUsefulCouponItems.size();
        }
        return 0;
    }

    /**
     * Caches the row's views once per holder so binds do not search the view tree again.
     */
    public class UsefulCouponHolder extends RecyclerView.ViewHolder {
        CheckBox chb;
        private TextView txtCouponType;
        private TextView txtBalance;
        private TextView txtCouponDesc;
        private TextView txtRule;
        private TextView txtDuaration;
        private TextView txtUnUseExplain;
        private View dividerLineView;
        private LinearLayout unUseExplainLayout;

        public UsefulCouponHolder(View itemView) {
            // Each id must exist in pin_coupon_unuse_coupon_list_item; a missing one leaves the
            // field null and the next bind that uses it fails.
            super(itemView);
            chb = itemView.findViewById(R.id.cbx_check_coupon);
            txtCouponType = itemView.findViewById(R.id.txt_coupon_kind);
            txtBalance = itemView.findViewById(R.id.txt_udl_coupon_balance);
            txtCouponDesc = itemView.findViewById(R.id.txt_udl_coupon_desc);
            txtRule = itemView.findViewById(R.id.txt_udl_coupon_rule);
            txtDuaration = itemView.findViewById(R.id.tv_udl_coupon_date);
            txtUnUseExplain = itemView.findViewById(R.id.tv_unuse_explain);
            dividerLineView = itemView.findViewById(R.id.view_divider_line);
            unUseExplainLayout = itemView.findViewById(R.id.layout_unuse_explain);
        }
    }

    /**
     * Returns the input unchanged when it cannot be parsed, so the period text never breaks on a
     * bad timestamp.
     */
    private String formatDateToShow(String date) {
        String formedDate = date;
        try {
            // DateFormat.parse(String) reads from the start of the text, so a value that begins
            // with the full pattern is accepted even with extra trailing text.
            Date fDate = sdfFrom.parse(date);
            // Only the date part survives; the hour, minute and second are dropped in the output.
            formedDate = sdfTo.format(fDate);
        } catch (Exception e) {

        }
        // Holds either the reformatted date or, on any exception, the original string.
        return formedDate;
    }

    /**
     * 判断优惠券类型标签
     *
     * @param couponType 优惠券类型
     */
    private String changeCouponTypeToLabel(String couponType) {
        // Starts from the raw code so that a type matching no group is shown as its code.
        String couponLabel = couponType;
        // Three codes share one label: 10001, 10002 and 10003 all give the pin_coupon_type_cloud
        // string, and 10004 to 10006 give pin_coupon_type_ebuy.
        if ("10001".equals(couponType) || "10002".equals(couponType) || "10003".equals(couponType)) {
            couponLabel = mActivity.getString(R.string.pin_coupon_type_cloud);
        } else if ("10004".equals(couponType) || "10005".equals(couponType) || "10006".equals(couponType)) {
            couponLabel = mActivity.getString(R.string.pin_coupon_type_ebuy);
        } else if ("".equals(couponType) || "".equals(couponType) || "".equals(couponType)) {
            couponLabel = mActivity.getString(R.string.pin_coupon_type_trans);
        }
        return couponLabel;
    }

    /**
     * Joins the couponNumber of every ticked item with commas, in list order. A null or empty
     * list, or a list with nothing ticked, gives an empty string.
     */
    public String accessCheckedCouponNum() {
        String couponNum = "";
        if (unUsefulCouponItems != null && !unUsefulCouponItems.isEmpty()) {
            // Each match is written with a leading comma, which keeps the loop free of a
            // first-item check.
            StringBuffer stringbuffer = new StringBuffer();
            for (int i = 0; i < unUsefulCouponItems.size(); i++) {
                if (unUsefulCouponItems.get(i).isChecked) {
                    stringbuffer.append(",").append(unUsefulCouponItems.get(i).couponNumber);
                }
            }
            // Only the first comma is dropped; ticked numbers C1 and C3 build ",C1,C3", which
            // becomes "C1,C3". The pattern is a single literal comma, so no regex escaping is
            // needed.
            couponNum = stringbuffer.toString().replaceFirst(",", "");
        }
        return couponNum;
    }
}
