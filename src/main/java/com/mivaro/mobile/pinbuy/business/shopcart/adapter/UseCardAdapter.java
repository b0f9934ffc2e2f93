/*
 * Renders the usable-card list and tracks which cards the user has picked, as a comma-separated
 * card-number string plus a count. Each tap on a row's checkbox rewrites that bean's status code,
 * rebuilds the selection from every bean marked "01", and asks the presenter for card info with
 * that selection. Selection state starts from the constructor arguments and is read back through
 * getSNCardNumbers, getCardAmount and isSelectCard. setUseCardList must supply rows before
 * anything binds.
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
import com.mivaro.mobile.pinbuy.display.pinbuy.shopcart.mvp.presenter.ShopCartPresenter;
import com.mivaro.service.ebuy.service.transaction.modle.DeliveryInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class UseCardAdapter extends RecyclerView.Adapter<UseCardAdapter.UseCardHolder> {

    private PinSNCardActivity mActivity;
    /**
     * The adapter owns this list, and setUseCardList copies into it. The bean objects are shared
     * with the caller, so status changes made on click also show on the caller's beans.
     */
    private List<UseableCardListBean> mUseableCardListBean = new ArrayList<>();
    private ShopCartPresenter shopCartPresenter;
    private String actId;
    private DeliveryInfo deliveryInfo;
    private String coupons;
    private int goodsAmount;
    private String cardNumbers;
    /**
     * Recomputed on every bind from whether cardNumbers is empty, and again after each click.
     */
    private boolean isSelect = false;
    /**
     * Starts from the constructor value and is replaced by a fresh count of "01" beans on each
     * click.
     */
    private int amount;//选中卡的数量
    /**
     * This is set while a row binds and reset when the list is cleared, so getUseableCardCount
     * returns 0 until the first bind.
     */
    private int useableCardCount = 0;//可用卡的数量
    private String useCouponFlag;

    /**
     * The act id, delivery info, coupons, goods amount and coupon flag stay fixed for every later
     * requestSNCardInfo call; after construction only cardNumbers and amount change. The presenter
     * is built here, and the activity is passed for both of its arguments.
     */
    public UseCardAdapter(PinSNCardActivity mActivity, String actId, DeliveryInfo deliveryInfo, String coupons, int goodsAmount, String cardNumbers, int amount, String useCouponFlag) {
        this.mActivity = mActivity;
        shopCartPresenter = new ShopCartPresenter(mActivity, mActivity);
        this.actId = actId;
        this.deliveryInfo = deliveryInfo;
        this.coupons = coupons;
        this.goodsAmount = goodsAmount;
        this.cardNumbers = cardNumbers;
        this.amount = amount;
        this.useCouponFlag = useCouponFlag;
    }


    /**
     * Clears and refills the owned list. A null or empty argument leaves the list empty and resets
     * the count, while a non-empty list leaves the count to be updated on the next bind. Nothing
     * here notifies the RecyclerView.
     */
    public void setUseCardList(List<UseableCardListBean> useableCardList) {
        mUseableCardListBean.clear();
        if (useableCardList != null && useableCardList.size() > 0) {
            mUseableCardListBean.addAll(useableCardList);
        } else {
            useableCardCount = 0;
        }
    }

    @Override
    public UseCardAdapter.UseCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.pin_item_use_sn_card, null);
        return new UseCardHolder(view);
    }

    @Override
    public void onBindViewHolder(UseCardAdapter.UseCardHolder holder, int position) {
        int adapterPosition = holder.getAdapterPosition();
        // The reason text is hidden for every usable row, because the same layout also serves
        // unusable cards.
        holder.mUnUseReasonTv.setVisibility(View.GONE);
        if (mUseableCardListBean != null && mUseableCardListBean.size() > 0) {
            final UseableCardListBean item = mUseableCardListBean.get(adapterPosition);
            // Each bind records the size of the whole list, not just this row.
            useableCardCount = mUseableCardListBean.size();
            if (!TextUtils.isEmpty(cardNumbers)) {
                isSelect = true;
            } else {
                isSelect = false;
            }
            holder.mUnClickIv.setVisibility(View.GONE);
            holder.mCardCheckBox.setVisibility(View.VISIBLE);
            String cardMoney = item.getCardBalance();
            if (!TextUtils.isEmpty(item.getCardBalance())) {
                try {
                    // The balance is in hundredths: "800" gives 8.0 and formats as "8.00". Text
                    // that cannot be parsed is shown as stored.
                    float moneyDoubleUncount = Float.parseFloat(item.getCardBalance());
                    moneyDoubleUncount = moneyDoubleUncount / 100;
                    DecimalFormat df = new DecimalFormat("0.00");
                    cardMoney = df.format(moneyDoubleUncount);
                } catch (Exception e) {
                    cardMoney = item.getCardBalance();
                }
            }
            SpannableString spannableString = new SpannableString(cardMoney == null ? "" : cardMoney);
            // The last two characters are drawn at 64% size. A null balance shows nothing, and
            // text shorter than two characters gets no span.
            RelativeSizeSpan absoluteSizeSpan = new RelativeSizeSpan(0.64f);
            if (spannableString.length() >= 2) {
                spannableString.setSpan(absoluteSizeSpan, spannableString.length() - 2, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            holder.mCardMoneyTv.setText(spannableString);

            // The background and checkbox state depend on the catalog code and the choose status
            // together.
            setCardCatelog(holder, item.getCardCatalog(), item.getChooseStatus());
            holder.mCardExpireDateTv.setText(item.getExpireDate());
            String cardCategoryName = "【" + item.getCardCatalogName() + "】  " + item.getUseRange();
            holder.mCardCategoryTv.setText(cardCategoryName);

            // A new listener replaces the one from the holder's previous row on each bind, so the
            // captured item always matches the row shown.
            holder.mCardCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // By the time onClick runs, the checkbox has already toggled itself, so
                    // isChecked reports the new state. Checked maps to "01" and unchecked to "02".
                    boolean isselect = holder.mCardCheckBox.isChecked();
                    if (isselect) {
                        item.setChooseStatus("01");
                    } else {
                        item.setChooseStatus("02");
                    }
                    holder.mCardCheckBox.setChecked(isselect);
                    cardNumbers = "";
                    amount = 0;
                    // The selection is rebuilt from scratch over all beans in list order, so it
                    // includes choices on rows that are off screen. For example, beans A and C
                    // marked "01" give "A,C," with amount 2, and the trailing comma is cut below
                    // to leave "A,C".
                    for (int i = 0; i < mUseableCardListBean.size(); i++) {
                        if ("01".equals(mUseableCardListBean.get(i).getChooseStatus())) {
                            cardNumbers = cardNumbers + mUseableCardListBean.get(i).getCardNo() + ",";
                            amount++;
                        }
                    }
                    if (!TextUtils.isEmpty(cardNumbers)) {
                        cardNumbers = cardNumbers.substring(0, cardNumbers.length() - 1);
                        isSelect = true;
                    } else {
                        isSelect = false;
                    }
                    //加载可使用/不可使用的卡
                    shopCartPresenter.requestSNCardInfo(actId, goodsAmount, deliveryInfo, coupons, useCouponFlag, cardNumbers, 1);
                }
            });
        }
    }

    /**
     * 获取选中卡
     */
    public String getSNCardNumbers() {
        // Removes one trailing comma if present and stores the trimmed value back. The result can
        // still be null or empty when nothing was passed in or nothing is selected.
        if (!TextUtils.isEmpty(cardNumbers)) {
            if (cardNumbers.endsWith(",")) {
                cardNumbers = cardNumbers.substring(0, cardNumbers.length() - 1);
            }
        }
        return cardNumbers;
    }

    public int getCardAmount() {
        return amount;
    }

    /**
     * Returns the internal list itself, so a caller that changes it changes the adapter's rows.
     */
    public List<UseableCardListBean> getmUseableCardListBean() {
        return mUseableCardListBean;
    }

    /**
     * 获取可使用卡的数量
     */
    public int getUseableCardCount() {
        return useableCardCount;
    }

    /**
     * True when cardNumbers was non-empty at the last bind or click.
     */
    public boolean isSelectCard() {
        return isSelect;
    }

    /**
     * Each of catalog codes "0", "1" and "2" first sets its normal background and re-enables the
     * checkbox, because a reused holder may have been disabled by an earlier "03" row. Status "01"
     * checks the box, "02" unchecks it, and "03" swaps in the unusable background, then unchecks
     * and disables the box. Any other status leaves the check state from the previous row, and an
     * empty or unknown catalog code changes nothing.
     */
    private void setCardCatelog(UseCardHolder holder, String cardClass, String selectStatus) {
        if (!TextUtils.isEmpty(cardClass)) {
            if ("0".equals(cardClass)) {//通用
                holder.mCardCheckBox.setClickable(true);
                holder.mCardCheckBox.setEnabled(true);
                holder.mCardItemLayout.setBackgroundResource(R.drawable.pin_bg_currency_sn_card);
                if ("01".equals(selectStatus)) {//选中
                    holder.mCardCheckBox.setChecked(true);
                } else if ("02".equals(selectStatus)) {
                    holder.mCardCheckBox.setChecked(false);
                } else if ("03".equals(selectStatus)) {
                    holder.mCardItemLayout.setBackgroundResource(R.drawable.pin_bg_unuse_currency_sn_card);
                    holder.mCardCheckBox.setChecked(false);
                    holder.mCardCheckBox.setClickable(false);
                    holder.mCardCheckBox.setEnabled(false);
                }
            } else if ("1".equals(cardClass)) {//品类
                holder.mCardItemLayout.setBackgroundResource(R.drawable.pin_bg_category_sn_card);
                holder.mCardCheckBox.setClickable(true);
                holder.mCardCheckBox.setEnabled(true);
                if ("01".equals(selectStatus)) {
                    holder.mCardCheckBox.setChecked(true);
                } else if ("02".equals(selectStatus)) {
                    holder.mCardCheckBox.setChecked(false);
                } else if ("03".equals(selectStatus)) {
                    holder.mCardItemLayout.setBackgroundResource(R.drawable.pin_bg_unuse_category_sn_card);
                    holder.mCardCheckBox.setChecked(false);
                    holder.mCardCheckBox.setClickable(false);
                    holder.mCardCheckBox.setEnabled(false);
                }
            } else if ("2".equals(cardClass)) {//单品
                holder.mCardItemLayout.setBackgroundResource(R.drawable.pin_bg_single_sn_card);
                holder.mCardCheckBox.setClickable(true);
                holder.mCardCheckBox.setEnabled(true);
                if ("01".equals(selectStatus)) {
                    holder.mCardCheckBox.setChecked(true);
                } else if ("02".equals(selectStatus)) {
                    holder.mCardCheckBox.setChecked(false);
                } else if ("03".equals(selectStatus)) {
                    holder.mCardItemLayout.setBackgroundResource(R.drawable.pin_bg_unuse_single_sn_card);
                    holder.mCardCheckBox.setChecked(false);
                    holder.mCardCheckBox.setClickable(false);
                    holder.mCardCheckBox.setEnabled(false);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mUseableCardListBean == null ? 0 : mUseableCardListBean.size();
    }

    /**
     * Uses the same view lookups as the unusable adapter's holder, since both inflate the same
     * item layout.
     */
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
