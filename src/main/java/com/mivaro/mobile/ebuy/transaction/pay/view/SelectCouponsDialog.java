/*
 * Shows a bottom-anchored dialog that lists payment coupons and lets the user pick one. The
 * constructor estimates the list height at 76 dp per coupon plus a 50 dp margin, and getHeight
 * turns that into a window height of either one third or two thirds of the screen. onCreate
 * inflates the layout and initView attaches SelectCouponsAdapter, shrinking the ListView when it
 * would overflow that window. The adapter and isUsable share mSelectedCoupon and
 * mUseableCouponList. Tapping a usable coupon that is not already selected stores it, reports it
 * to the listener and closes the dialog.
 */
package com.mivaro.mobile.ebuy.transaction.pay.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.pay.util.Utils;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.PayModeCouponInfos;

import java.util.List;
import java.util.Map;

public class SelectCouponsDialog extends Dialog {

    private PayModeCouponInfos mSelectedCoupon;
    private List<PayModeCouponInfos> mCouponList;
    /**
     * Estimated list height in pixels, computed before any row exists so that the window height
     * can be fixed in the constructor.
     */
    private int listViewHeight;
    private int screenHeight;
    /**
     * Final window height in pixels, always either screenHeight / 3 or screenHeight minus that
     * third.
     */
    private int height70or30;
    private int marginHeight;
    private DialogClickListener mListener;

    public interface DialogClickListener {
        void onItemClicked(PayModeCouponInfos selectedCoupon);
    }

    /**
     * Coupon codes that may be applied. A null map leaves only the empty-code entry usable.
     */
    private Map<String, PayModeCouponInfos> mUseableCouponList;
    public SelectCouponsDialog(Context context, List<PayModeCouponInfos> couponList, PayModeCouponInfos selectedCoupon,
                               Map<String, PayModeCouponInfos> useableCouponList, DialogClickListener listener) {
        super(context, R.style.dialog_float_up);

        mSelectedCoupon = selectedCoupon;
        mCouponList = couponList;
        mUseableCouponList = useableCouponList;
        mListener = listener;
        setCanceledOnTouchOutside(true);

        // 获取dialog的内容高度
        listViewHeight = mCouponList.size() * Utils.dip2px(getContext(), 76);
        marginHeight = Utils.dip2px(getContext(), 50);

        // Must run after listViewHeight and marginHeight are set, because getHeight compares
        // against their sum.
        getHeight();

        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.height = height70or30;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cart3_select_coupons);
        initView();
    }

    private void initView() {
        findViewById(R.id.iv_title_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ListView lv = (ListView) findViewById(R.id.lv_pay);
        lv.setAdapter(new SelectCouponsAdapter(getContext(), mCouponList));

        int totalHeight = Utils.getTotalHeightofListView(lv);// ListView的实际高度
        // Example: with height70or30 at 1280 px and marginHeight at 150 px, any measured total
        // above 1130 px pins the list at 1130 px so it scrolls inside the window.
        if (totalHeight > (height70or30 - marginHeight)) {// 实际高度大于能展示的高度
            lv.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, height70or30 - marginHeight));
        }
		lv.setFooterDividersEnabled(false);
    }

    // 明确地设置父view的高度值
    private void getHeight() {
        screenHeight = TSCommonUtil.getScreenHeight(getContext());
        // Example at density 3 on a 1920 px screen: one coupon gives 228 + 150 = 378 px, below
        // 640, so the window is 640 px. Three coupons give 684 + 150 = 834 px, above 640, so the
        // window is 1920 - 640 = 1280 px.
        if ((screenHeight / 3) > (listViewHeight + marginHeight)) {
            height70or30 = (screenHeight / 3);
        } else {
            height70or30 = screenHeight - (screenHeight / 3);
        }
    }

    private class ItemHolder {
        TextView tvCouponName;
        TextView tvCouponDate;
        TextView tvCouponPromotion;
        CheckBox cbCouponCheck;
    }

    public class SelectCouponsAdapter extends BaseAdapter {

        private Context mContext;
        private List<PayModeCouponInfos> mCouponList;

        public SelectCouponsAdapter(Context context, List<PayModeCouponInfos> couponList) {
            mContext = context;
            mCouponList = couponList;
        }

        @Override
        public int getCount() {
            return mCouponList.size();
        }

        @Override
        public PayModeCouponInfos getItem(int position) {
            return mCouponList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, which matches hasStableIds returning false.
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder itemHolder = null;
            if (convertView == null) {
                itemHolder = new ItemHolder();
                // Inflating without a parent means the row does not receive layout params from the
                // ListView.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_cart3_pay_coupon, null, false);
                itemHolder.tvCouponName = (TextView) convertView.findViewById(R.id.tv_coupon_name);
                itemHolder.tvCouponPromotion = (TextView) convertView.findViewById(R.id.tv_coupon_promotion);
                itemHolder.tvCouponDate = (TextView) convertView.findViewById(R.id.tv_coupon_date);
                itemHolder.cbCouponCheck = (CheckBox) convertView.findViewById(R.id.cb_coupon_check);
                convertView.setTag(itemHolder);
            } else {
                itemHolder = (ItemHolder) convertView.getTag();
            }

            final PayModeCouponInfos coupon = getItem(position);
            // The checkbox only displays state. Making it unclickable lets taps reach the row
            // listener set below.
            itemHolder.cbCouponCheck.setClickable(false);
            if (isUsable(coupon)) {
                itemHolder.cbCouponCheck.setEnabled(true);
                // The check compares references, so a coupon shows as selected only if the caller
                // passed the same instance that is in the list.
                itemHolder.cbCouponCheck.setChecked((mSelectedCoupon == coupon));
                // An entry with an empty coupon code stands for using no coupon. It shows a fixed
                // label instead of a name, and isUsable always accepts it.
                itemHolder.tvCouponName.setText(TextUtils.isEmpty(coupon.getCouponCode()) ?
                        TSCommonUtil.getString(R.string.act_cart3_pay_not_use) : coupon.getCouponName());
                if (!TextUtils.isEmpty(coupon.getDiscountDes())) {
                    itemHolder.tvCouponPromotion.setVisibility(View.VISIBLE);
                    itemHolder.tvCouponPromotion.setText(coupon.getDiscountDes());
                } else {
                    itemHolder.tvCouponPromotion.setVisibility(View.GONE);
                }
                itemHolder.tvCouponName.setTextColor(mContext.getResources().getColor(R.color.color_222222));
                itemHolder.tvCouponDate.setTextColor(mContext.getResources().getColor(R.color.color_999999));

            } else {
                itemHolder.cbCouponCheck.setEnabled(false);
                itemHolder.cbCouponCheck.setChecked(false);
                itemHolder.tvCouponPromotion.setVisibility(View.GONE);
                // Unusable coupons get their name followed by a smaller suffix text and greyed
                // colours, and never show as checked.
                itemHolder.tvCouponName.setText(append(coupon.getCouponName()));
                itemHolder.tvCouponName.setTextColor(mContext.getResources().getColor(R.color.color_aaaaaa));
                itemHolder.tvCouponDate.setTextColor(mContext.getResources().getColor(R.color.color_bbbbbb));
            }
            // The validity line appears only when both dates are non-empty. Both dates are parsed
            // with the same yyyyMMddHHmmss pattern.
            if (!TextUtils.isEmpty(coupon.getUseBeginDate()) && !TextUtils.isEmpty(coupon.getUseEndDate())) {
                itemHolder.tvCouponDate.setVisibility(View.VISIBLE);
                itemHolder.tvCouponDate.setText(TSCommonUtil.getString(R.string.act_cart3_pay_coupon_duaration,
                        TSCommonUtil.formatDate(coupon.getUseBeginDate(), "yyyyMMddHHmmss", ""),
                        TSCommonUtil.formatDate(coupon.getUseEndDate(), "yyyyMMddHHmmss", "")));
            } else {
                itemHolder.tvCouponDate.setVisibility(View.GONE);
            }

            // The listener is replaced on every bind, so a recycled row always acts on the coupon
            // it currently shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the current selection or an unusable coupon does nothing, and the
                    // dialog stays open.
                    if (mSelectedCoupon != coupon && isUsable(coupon)) {
                        mSelectedCoupon = coupon;
                        if (mListener != null) {
                            mListener.onItemClicked(coupon);
                        }
                        dismiss();
                    }
                }
            });
            return convertView;
        }

    }

    private boolean isUsable(PayModeCouponInfos coupon) {
        // A coupon is usable when its code is empty or when its code is a key in the usable map.
        return (TextUtils.isEmpty(coupon.getCouponCode())) || (mUseableCouponList != null && mUseableCouponList.containsKey(coupon.getCouponCode()));
    }

    public SpannableStringBuilder append(String dataDesc) {
        SpannableStringBuilder builder = new SpannableStringBuilder(dataDesc);
        SpannableString sp = new SpannableString(TSCommonUtil.getString(R.string.act_cart3_pay_coupon_unuse));
        // The size span covers only the appended suffix, so the coupon name keeps the text view's
        // own size.
        sp.setSpan(new AbsoluteSizeSpan(getContext().getResources().getDimensionPixelSize(R.dimen.android_public_text_size_24px)), 0, sp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(sp);

        return builder;
    }
}
