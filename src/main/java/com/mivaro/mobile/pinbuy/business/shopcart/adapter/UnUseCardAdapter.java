/*
 * Renders a RecyclerView list of cards that cannot be used, with the same item layout as the
 * usable-card list but showing each card's unusable reason and an icon in place of the checkbox.
 * The activity serves only as the inflation context, and the list passed in is held directly
 * rather than copied, so the row count follows later changes to it. Binding turns each balance
 * from hundredths into a two-decimal string and picks a background drawable by catalog code.
 */
package com.mivaro.mobile.pinbuy.business.shopcart.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.shopcart.activity.PinSNCardActivity;
import com.mivaro.mobile.pinbuy.business.shopcart.bean.UseableCardListBean;

import java.text.DecimalFormat;
import java.util.List;

public class UnUseCardAdapter extends RecyclerView.Adapter<UnUseCardAdapter.UseCardHolder> {
    private PinSNCardActivity mActivity;
    private List<UseableCardListBean> mUnUseableCardListBean;

    public UnUseCardAdapter(PinSNCardActivity mActivity, List<UseableCardListBean> mUnUseableCardListBean) {
        this.mActivity = mActivity;
        this.mUnUseableCardListBean = mUnUseableCardListBean;
    }

    @Override
    public UnUseCardAdapter.UseCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With no parent passed, the layout_ attributes on the item's root in the XML are ignored.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.pin_item_use_sn_card, null);
        return new UseCardHolder(view);
    }

    @Override
    public void onBindViewHolder(UnUseCardAdapter.UseCardHolder holder, int position) {
        // The row is looked up by the holder's adapter position rather than the position argument;
        // the guard below returns before any view is touched when the list is null or empty.
        int adapterPosition = holder.getAdapterPosition();
        if (mUnUseableCardListBean == null || mUnUseableCardListBean.isEmpty()) {
            return;
        }
        UseableCardListBean cardListBean = mUnUseableCardListBean.get(adapterPosition);
        // The reason text is shown even when the bean here is null, and in that case the other
        // views keep what they showed when last bound.
        holder.mUnUseReasonTv.setVisibility(View.VISIBLE);
        if (cardListBean != null) {
            holder.mUnClickIv.setVisibility(View.VISIBLE);
            holder.mCardCheckBox.setVisibility(View.GONE);
            holder.mUnUseReasonTv.setText(cardListBean.getUnusableReason());
            String cardMoney = cardListBean.getCardBalance();
            if (!TextUtils.isEmpty(cardListBean.getCardBalance())) {
                try {
                    // The balance is stored in hundredths: "1250" parses to 1250.0, divides to
                    // 12.5 and formats as "12.50". Any parse failure keeps the raw string.
                    float moneyDoubleUncount = Float.parseFloat(cardListBean.getCardBalance());
                    moneyDoubleUncount = moneyDoubleUncount / 100;
                    DecimalFormat df = new DecimalFormat("0.00");
                    cardMoney = df.format(moneyDoubleUncount);
                } catch (Exception e) {
                    cardMoney = cardListBean.getCardBalance();
                }
            }
            // A null balance becomes empty text. The last two characters, such as "50" in "12.50",
            // are drawn at 60% size, and text shorter than two characters gets no span.
            SpannableString spannableString = new SpannableString(cardMoney == null ? "" : cardMoney);
            RelativeSizeSpan absoluteSizeSpan = new RelativeSizeSpan(0.6f);
            if (spannableString.length() >= 2) {
                spannableString.setSpan(absoluteSizeSpan, spannableString.length() - 2, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            holder.mCardMoneyTv.setText(spannableString);
            setCardCatelog(holder, cardListBean.getCardCatalog());
            holder.mCardExpireDateTv.setText(cardListBean.getExpireDate());
            // Concatenation turns a null name or range into the text "null"; name "A" and range
            // "B" give "【A】  B".
            String cardCategoryName = "【" + cardListBean.getCardCatalogName() + "】  " + cardListBean.getUseRange();
            holder.mCardCategoryTv.setText(cardCategoryName);
        }
    }

    /**
     * Catalog codes "0", "1" and "2" each map to their own background. An empty code or any other
     * value leaves the background the view already has, which for a reused holder is the previous
     * row's.
     */
    private void setCardCatelog(UseCardHolder holder, String cardClass) {
        if (!TextUtils.isEmpty(cardClass)) {
            if ("0".equals(cardClass)) {//通用
                holder.mCardItemLayout.setBackgroundResource(R.drawable.pin_bg_unuse_currency_sn_card);
            } else if ("1".equals(cardClass)) {//品类
                holder.mCardItemLayout.setBackgroundResource(R.drawable.pin_bg_unuse_category_sn_card);
            } else if ("2".equals(cardClass)) {//单品
                holder.mCardItemLayout.setBackgroundResource(R.drawable.pin_bg_unuse_single_sn_card);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mUnUseableCardListBean == null ? 0 : mUnUseableCardListBean.size();
    }

    class UseCardHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mCardItemLayout;
        private TextView mCardMoneyTv;
        private TextView mCardCategoryTv;
        private TextView mCardExpireDateTv;
        private CheckBox mCardCheckBox;
        private ImageView mUnClickIv;
        private TextView mUnUseReasonTv;

        public UseCardHolder(View view) {
            super(view);
            mCardItemLayout = (RelativeLayout) view.findViewById(R.id.layout_card_item);
            mCardMoneyTv = (TextView) view.findViewById(R.id.tv_card_money);
            mCardCategoryTv = (TextView) view.findViewById(R.id.tv_card_category);
            mCardExpireDateTv = (TextView) view.findViewById(R.id.tv_card_expire_date);
            mCardCheckBox = (CheckBox) view.findViewById(R.id.cbx_check_card);
            mUnClickIv = (ImageView) view.findViewById(R.id.iv_unuse_check_card);
            mUnUseReasonTv = (TextView) view.findViewById(R.id.tv_unuse_reason);
        }
    }

}
