/*
 * Shows a list of promotion coupons the user can claim, and claims one when its row is tapped.
 * onBindViewHolder picks one of three looks from the promotion flags (run out, already claimed,
 * claimable), fills in price, validity range and received count, and attaches a click handler. The
 * handler ignores run-out or claimed rows. Otherwise it calls receiveCoupon at once when the user
 * is logged in, or after a successful login. receiveCoupon asks the transaction service for the
 * coupon and, on result code "0", changes the same PinPromotion object and rebinds the whole list
 * so the row switches to its claimed look.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.coupons.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.coupons.bean.PinPromotion;
import com.mivaro.service.ebuy.service.transaction.TransactionService;
import com.mivaro.service.ebuy.service.transaction.modle.GetEbuyCouponCallback;
import com.mivaro.service.ebuy.service.transaction.modle.GetEbuyCouponParams;
import com.mivaro.service.ebuy.service.transaction.modle.GetEbuyCouponResult;
import com.mivaro.service.ebuy.service.user.LoginListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 领券可用Adapter
 */
public class PinCouponsAdapter extends RecyclerView.Adapter<PinCouponsAdapter.CouponHolder> {

    SuningBaseActivity mActivity;
    private List<PinPromotion> couponList;
    /**
     * Parses the date-time text the coupons carry; sdfTo writes it back with dots and no time, and
     * formatDateToShow is the only user of both.
     */
    private SimpleDateFormat sdfFrom = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat sdfTo = new SimpleDateFormat("yyyy.MM.dd");
    private static final String TAG = "PinCouponsAdapter";

    public PinCouponsAdapter(SuningBaseActivity context) {
        mActivity = context;
    }

    /**
     * Keeps the caller's list by reference without notifying, so receiveCoupon's flag changes land
     * in the caller's objects, and a new list is drawn only after a notify call.
     */
    public void setData(List<PinPromotion> couponList) {
        this.couponList = couponList;
    }

    @Override
    public CouponHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mActivity.getLayoutInflater().inflate(R.layout.pin_coupon_receive_item, null);
        return new CouponHolder(view);
    }

    @Override
    public void onBindViewHolder(CouponHolder holder, int position) {
        final PinPromotion promotion = couponList.get(holder.getAdapterPosition());
        // Every branch sets background, claim-button visibility and all text colours, because a
        // recycled holder may still carry the gray or coloured state of an earlier row.
        if (promotion.isRecOver) { // 抢冲完
            holder.vgRoot.setBackgroundResource(R.drawable.pin_coupon_rec_over_bg);
            holder.txtReceiveImme.setVisibility(View.INVISIBLE);
            setHolderGray(holder);
        } else {
            setHolderColor(holder);
            if (promotion.isReceivedOnce) { // 已领取过
                holder.vgRoot.setBackgroundResource(R.drawable.goodsdetal_coupons_item_click_bg);
                holder.txtReceiveImme.setVisibility(View.INVISIBLE);
            } else { // 可领
                holder.vgRoot.setBackgroundResource(R.drawable.goodsdetal_coupons_item_collar_bg);
                holder.txtReceiveImme.setVisibility(View.VISIBLE);
            }
        }

        holder.txtCouponPrice.setText(promotion.couponValue);
        // Start and end times go through formatDateToShow; text that does not match sdfFrom is
        // shown unchanged.
        holder.txtDuaration.setText(String.format(mActivity.getString(R.string.pin_shopcart_coupon_duaration),
                formatDateToShow(promotion.couponStartTime),
                formatDateToShow(promotion.couponEndTime)));
        holder.txtCouponDetail.setText(promotion.couponPromotionLabel);
        // The received count is hidden for run-out coupons, when no state object came with the
        // promotion, and when the count is zero or below; e.g. receiveTimes 3 fills the format
        // string with "3" and shows it.
        if (promotion.promotionState == null || promotion.isRecOver) {
            holder.txtReceivedNum.setVisibility(View.GONE);
        } else {
            int hadBeenReceived = promotion.promotionState.receiveTimes;
            if (hadBeenReceived > 0) {
                holder.txtReceivedNum.setText(String.format(mActivity.getString(R.string.pin_coupon_received_num),
                        Integer.toString(hadBeenReceived)));
                holder.txtReceivedNum.setVisibility(View.VISIBLE);
            } else {
                holder.txtReceivedNum.setVisibility(View.GONE);
            }
        }
        // The listener captures this row's promotion and is replaced on every bind, so a recycled
        // holder acts on the coupon it currently shows.
        holder.vgRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These are the same flags that hid the claim button above, so a tap on a run-out
                // or claimed row does nothing.
                if (promotion.isRecOver || promotion.isReceivedOnce) {
                    return;
                }
                if (mActivity.isLogin()) {
                    receiveCoupon(promotion);
                } else {
                    // When the user is not logged in, the claim is retried inside the login
                    // callback only when the result equals LoginListener.SUCCESS; any other result
                    // drops the tap.
                    mActivity.gotoLogin(new LoginListener() {

                        @Override
                        public void onLoginResult(int resultCode) {
                            // 1: login succeeded
                            if (resultCode == LoginListener.SUCCESS) {
                                receiveCoupon(promotion);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends the promotion's activity id and key to the service. On result code "0" it marks the
     * promotion claimed, bumps its count and calls notifyDataSetChanged, so the row loses the
     * claim button and shows the new count. Any other code leaves the promotion as it was.
     */
    final void receiveCoupon(final PinPromotion promotion) {
        TransactionService shopcartService = mActivity.getShopcartService();
        GetEbuyCouponParams params = new GetEbuyCouponParams();
        params.setActId(promotion.activityId);
        params.setActKey(promotion.activitySecretKey);
        shopcartService.getEbuyCoupon(mActivity, params, new GetEbuyCouponCallback() {
            @Override
            public boolean result(GetEbuyCouponResult result) {
                if ("0".equals(result.getResultCode())) {
                    promotion.isReceivedOnce = true;
                    if (promotion.promotionState != null) {
                        // The count is raised locally only when a state object exists, which
                        // matches onBindViewHolder hiding the count without one; e.g. 2 becomes 3.
                        promotion.promotionState.receiveTimes++;
                    }
                    notifyDataSetChanged();
                }
                return false;
            }
        });
    }


    @Override
    public int getItemCount() {
        // A list that was never set yields zero rows, so binding never runs before setData.
        return couponList == null ? 0 : couponList.size();
    }

    /**
     * 格式化日期
     */
    private String formatDateToShow(String dateStr) {
        // Any exception while parsing leaves dateStr as given, so unexpected text is displayed raw
        // instead of failing the bind.
        try {
            Date date = sdfFrom.parse(dateStr);
            dateStr = sdfTo.format(date);
        } catch (Exception e) {
        }
        return dateStr;
    }


    /**
     * Colours for claimable and claimed rows; setHolderGray is the run-out counterpart, and both
     * cover the same six views, so switching states always overwrites every colour.
     */
    private void setHolderColor(CouponHolder holder) {
        holder.txtYuan.setTextColor(mActivity.getResources().getColor(R.color.cart1_text_ff6600));
        holder.txtCouponPrice.setTextColor(mActivity.getResources().getColor(R.color.cart1_text_ff6600));
        holder.txtDuaration.setTextColor(mActivity.getResources().getColor(R.color.color_cacaca));
        holder.txtCouponDetail.setTextColor(mActivity.getResources().getColor(R.color.color_222222));
        holder.txtReceivedNum.setTextColor(mActivity.getResources().getColor(R.color.white));
        holder.txtReceiveImme.setTextColor(mActivity.getResources().getColor(R.color.white));
    }

    private void setHolderGray(CouponHolder holder) {
        holder.txtYuan.setTextColor(mActivity.getResources().getColor(R.color.color_dddddd));
        holder.txtCouponPrice.setTextColor(mActivity.getResources().getColor(R.color.color_dddddd));
        holder.txtDuaration.setTextColor(mActivity.getResources().getColor(R.color.color_dddddd));
        holder.txtCouponDetail.setTextColor(mActivity.getResources().getColor(R.color.color_dddddd));
        holder.txtReceivedNum.setTextColor(mActivity.getResources().getColor(R.color.color_dddddd));
        holder.txtReceiveImme.setTextColor(mActivity.getResources().getColor(R.color.color_dddddd));
    }


    /**
     * Looks up the row's views once per inflated layout, so binding only reads fields.
     */
    public class CouponHolder extends RecyclerView.ViewHolder {
        private TextView txtYuan;
        private TextView txtCouponPrice;
        private TextView txtDuaration;
        private TextView txtCouponDetail;
        private TextView txtReceivedNum;
        private TextView txtReceiveImme;

        private ViewGroup vgRoot;

        public CouponHolder(View view) {
            super(view);
            vgRoot = (ViewGroup) view.findViewById(R.id.ll_commodity_coupon_layout);
            txtYuan = (TextView) view.findViewById(R.id.txt_coupon_y);
            txtCouponPrice = (TextView) view.findViewById(R.id.txt_coupon_price);
            txtDuaration = (TextView) view.findViewById(R.id.tv_udl_coupon_date);
            txtCouponDetail = (TextView) view.findViewById(R.id.txt_coupon_detail);
            txtReceivedNum = (TextView) view.findViewById(R.id.txt_received_num);
            txtReceiveImme = (TextView) view.findViewById(R.id.txt_receive_imme);
        }
    }

}
