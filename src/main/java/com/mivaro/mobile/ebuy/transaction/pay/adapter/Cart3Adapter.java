/*
 * Renders the checkout payment options as list rows, tracks which option is selected, and passes
 * selection changes, coin toggles and dialog requests to AdapterListener. Each row either shows
 * the coin switch block or a standard payment block with group header, icon, promotion and
 * description text, a checkbox and, for the selected option, an InstallmentsView. After setExpand
 * turns on collapsing, the shown list is refilled from a full copy or a shorter collapsed copy,
 * and an indicator row switches between them. notify() and row clicks replace the selection and
 * keep both copies in step. Exposure statistics are sent while rows bind, until the last position
 * has been bound.
 */
package com.mivaro.mobile.ebuy.transaction.pay.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStatisicUtil;
import com.mivaro.mobile.ebuy.transaction.pay.model.Cart3CODPayInfo;
import com.mivaro.mobile.ebuy.transaction.pay.model.Cart3EppPayInfo;
import com.mivaro.mobile.ebuy.transaction.pay.model.Cart3PayInfo;
import com.mivaro.mobile.ebuy.transaction.pay.model.EppPayTypeCodeEnum;
import com.mivaro.mobile.ebuy.transaction.pay.ui.PayPromotionInfoDialog;
import com.mivaro.mobile.ebuy.transaction.pay.view.InstallmentsView;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.transaction.modle.PayType;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are read from mCart3PayInfoList, which holds the reference the caller passed in; in expand
 * mode that list is cleared and refilled in place, so the caller's list changes too.
 */
public class Cart3Adapter extends BaseAdapter {

    private SuningBaseActivity mContext;
    /**
     * Backs getCount and getItem; outside expand mode notify() swaps in a new list, in expand mode
     * it is refilled from mExpandPayInfoList or mHidePayInfoList.
     */
    private List<Cart3PayInfo> mCart3PayInfoList;
    private List<Cart3PayInfo> mCodPayInfos;
    /**
     * mExpandPayInfoList holds every option, mHidePayInfoList the collapsed view and
     * mSNPayInfoList the group entries that the collapsed view drops after its first rows; only
     * superTransformation builds the first two.
     */
    private List<Cart3PayInfo> mExpandPayInfoList, mHidePayInfoList, mSNPayInfoList;
    /**
     * Current selection; rows compare against it by reference, not equals, to decide which
     * checkbox is drawn checked.
     */
    private Cart3PayInfo mCart3PayInfo;
    private boolean hasBankCard;
    private String bindCardDoc;
    /**
     * Stays true until the last position has been bound once; until then every bind of a non-coin
     * row sends exposure events, so a row bound twice early sends them twice.
     */
    private boolean statisticFlag = true;
    private boolean isOtherCardHasPromotion;/* 该标示用于判断其他银行卡是否有优惠 */
    private AdapterListener mAdapterListener;
    /**
     * Number of rows the collapsed view keeps before its non-group entries; position MAX_SHOW_SIZE
     * - 1, that is 2, carries the expand indicator.
     */
    private static final int MAX_SHOW_SIZE = 3;
    /**
     * isNeedExpand turns the collapsible layout on, isExpand says which copy is shown, and
     * isCoinSelect is the checked state drawn on the coin switch.
     */
    private boolean isExpand, isNeedExpand, isCoinSelect;
    /**
     * True when the selection lies outside the three group pay types; the coin row is then drawn
     * as unused and disabled.
     */
    private boolean isOtherPaySelect;
    /**
     * Set when a coin toggle is sent to the listener and blocks further toggles until
     * resetLoadingComplete() clears it.
     */
    private boolean isCoinTaskLoading;
    private String mSNPayTips;

    public Cart3Adapter(SuningBaseActivity mContext, List<Cart3PayInfo> list, AdapterListener adapterListener) {
        // Passes no selection, so the constructor below picks the first entry and list must not be
        // empty.
        this(mContext, null, list, null, false, "", false, adapterListener, false);
    }

    public Cart3Adapter(SuningBaseActivity mContext, Cart3PayInfo payInfo, List<Cart3PayInfo> list, List<Cart3PayInfo> codPayInfos, AdapterListener adapterListener) {
        this(mContext, payInfo, list, codPayInfos, false, "", false, adapterListener, false);
    }

    public Cart3Adapter(SuningBaseActivity mContext, Cart3PayInfo payInfo, List<Cart3PayInfo> list, List<Cart3PayInfo> codPayInfos, boolean hasBankCard, String bindCardDoc, boolean isOtherCardHasPromotion, AdapterListener adapterListener, boolean isCoin) {

        this.mContext = mContext;
        this.mCart3PayInfoList = list;
        this.mCodPayInfos = codPayInfos;
        this.hasBankCard = hasBankCard;
        this.bindCardDoc = bindCardDoc;
        this.isOtherCardHasPromotion = isOtherCardHasPromotion;
        this.mAdapterListener = adapterListener;
        // With no explicit selection the first entry is chosen; an empty list makes get(0) throw.
        if (payInfo == null) {
            this.mCart3PayInfo = mCart3PayInfoList.get(0);
        } else {
            this.mCart3PayInfo = payInfo;
        }
        isCoinSelect = isCoin;
    }

    /**
     * Call after construction to enable collapsing; with isNeedExpand true the list needs at least
     * MAX_SHOW_SIZE entries, and snPayInfoList must be non-null because setExpandView reads its
     * size whenever the full copy is shown.
     */
    public void setExpand(boolean isNeedExpand, boolean isExpand, List<Cart3PayInfo> snPayInfoList) {
        this.isNeedExpand = isNeedExpand;
        this.isExpand = isExpand;
        this.mSNPayInfoList = snPayInfoList;
        if (isNeedExpand) {
            superTransformation(mCart3PayInfoList);
        }
    }

    /**
     * 设置苏宁系支付支付方式规则提示
     *
     * @param snPayDesc 提示信息
     */
    public void setSNPayOperatingTips(String snPayDesc) {
        mSNPayTips = snPayDesc;
    }

    //重置购物币状态
    public void resetCoinInfo() {
        // setCoinView reads isCoinSelect only while binding, so the refresh below is what redraws
        // the switch unchecked.
        isCoinSelect = false;
        notifyDataSetChanged();
    }

    /**
     * Call when the coin task started through changeCoinPayment finishes; until then every tap on
     * the coin switch is undone.
     */
    public void resetLoadingComplete() {
        isCoinTaskLoading = false;
    }

    /**
     * 支付方式切换，刷新
     */
    public void notify(Cart3PayInfo payInfo, int postion, List<Cart3PayInfo> cart3PayInfos) {
        // Choosing a bank card re-enables the coin row; other pay types leave the flag as it was.
        if (payInfo.isBankCard()) {
            isOtherPaySelect = false;
        }
        mCart3PayInfo = payInfo;
        // Outside expand mode the caller's list replaces the current one whole, so postion is not
        // used.
        if (!isNeedExpand) {
            this.mCart3PayInfoList = cart3PayInfos;
            notifyDataSetChanged();
        } else {
            // The first MAX_SHOW_SIZE positions hold the same entries in both lists. A later
            // collapsed position holds an entry that sits further down the expanded list, so it is
            // looked up there.
            int expandPosition = postion;
            if (postion < MAX_SHOW_SIZE) {
                // Same index in both copies, so the entry is swapped in place here and again in
                // the full copy below.
                mHidePayInfoList.remove(postion);
                mHidePayInfoList.add(postion, mCart3PayInfo);
            } else if (!isExpand) {
                expandPosition = mExpandPayInfoList.indexOf(mHidePayInfoList.remove(postion));
                mHidePayInfoList.add(postion, mCart3PayInfo);
            }

            // When the full copy is shown and postion is past the first rows, postion indexes the
            // full copy directly and the collapsed copy is left unchanged.
            mExpandPayInfoList.remove(expandPosition);
            mExpandPayInfoList.add(expandPosition, mCart3PayInfo);

            notifyDataSetChanged();
        }
    }

    /**
     * 设置支付方式展开收缩list
     */
    private void superTransformation(List<Cart3PayInfo> sourceArray) {
        // sourceArray is mCart3PayInfoList itself; both copies are built from it before it is
        // refilled. Example: list [S1,S2,S3,S4,O1] with group [S1,S2,S3,S4] gives full
        // [S1,S2,S3,S4,O1] and collapsed [S1,S2,S3,O1].
        if (mExpandPayInfoList == null) {
            mExpandPayInfoList = new ArrayList<>();
        }
        mExpandPayInfoList.clear();
        // The full copy must be taken before the list is edited below.
        mExpandPayInfoList.addAll(sourceArray);

        if (mHidePayInfoList == null) {
            mHidePayInfoList = new ArrayList<>();
        }
        mHidePayInfoList.clear();
        // Takes the first MAX_SHOW_SIZE rows in order; a list with fewer entries makes get(i)
        // throw.
        for (int i = 0; i < MAX_SHOW_SIZE; i++) {
            mHidePayInfoList.add(mCart3PayInfoList.get(i));
        }

        if (mSNPayInfoList != null) {
            // When the first rows are group entries, removing the group here keeps them from
            // appearing twice in the collapsed copy.
            mCart3PayInfoList.removeAll(mSNPayInfoList);
        }
        mHidePayInfoList.addAll(mCart3PayInfoList);
        // Cleared only after both copies are built, since sourceArray and this list are the same
        // object.
        mCart3PayInfoList.clear();

        if (isExpand) {
            mCart3PayInfoList.addAll(mExpandPayInfoList);
        } else {
            mCart3PayInfoList.addAll(mHidePayInfoList);
        }
    }

    @Override
    public int getCount() {
        return mCart3PayInfoList.size();
    }

    @Override
    public Cart3PayInfo getItem(int position) {
        return mCart3PayInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep the state of the option they showed before, so the branches below set
        // visibility, text and checked state on each bind.
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_cart3_pay_info, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reset to visible because later branches hide these lines for the end of a group, an open
        // installment view or the add-card entry.
        holder.childPayLine.setVisibility(View.VISIBLE);
        holder.otherCardBottomLine.setVisibility(View.VISIBLE);
        final Cart3PayInfo cart3PayInfo = getItem(position);

        // Runs before the coin check, so coin rows can also carry the indicator.
        setExpandView(holder, position);

        //购物币
        if (cart3PayInfo instanceof Cart3EppPayInfo && cart3PayInfo.isCoinPay()) {
            // Coin rows return early, so they skip row click handling, the add-card entry and
            // exposure statistics.
            setCoinView(cart3PayInfo, holder);
            return convertView;
        } else {
            holder.llCoinPayGroup.setVisibility(View.GONE);
            holder.llPaymentBg.setVisibility(View.VISIBLE);
            // The promotion info icon exists only for EPP options; other rows hide it.
            if (cart3PayInfo instanceof Cart3EppPayInfo) {
                showEppPromotionInfoDialog(holder, (Cart3EppPayInfo) cart3PayInfo);
            } else {
                holder.mIvPayInfo.setVisibility(View.GONE);
            }
            if (cart3PayInfo.isShowGroupName()) {
                //支付类型为EP，Epp子卡，eppepay独立网关
                if ((cart3PayInfo.getPayType() == PayType.EPAY_SDK) ||
                        cart3PayInfo.getPayType() == PayType.EPP_SUB ||
                        cart3PayInfo.getPayType() == PayType.EPP_ADD_CARD) {
                    // Group header for the three group pay types; its tips fall back to a string
                    // resource when setSNPayOperatingTips gave empty or null text.
                    holder.llOtherPayGroup.setVisibility(View.GONE);
                    holder.tvOtherPayGroup.setVisibility(View.GONE);
                    holder.llSnPayGroup.setVisibility(View.VISIBLE);

                    String snPayTips = mSNPayTips;
                    if (TextUtils.isEmpty(mSNPayTips)) {
                        snPayTips = mContext.getString(R.string.act_cart3_pay_sn_desc);
                    }
                    holder.tvSnPayTips.setText(snPayTips);

                } else {
                    holder.llOtherPayGroup.setVisibility(View.VISIBLE);
                    holder.tvOtherPayGroup.setVisibility(View.VISIBLE);
                    holder.llSnPayGroup.setVisibility(View.GONE);
                }
            } else {
                //不是一组相同，不显示title
                holder.llSnPayGroup.setVisibility(View.GONE);
                holder.llOtherPayGroup.setVisibility(View.GONE);
                holder.tvOtherPayGroup.setVisibility(View.GONE);
            }
            //补充银联支付标志
            if (cart3PayInfo.getPayType() == PayType.UNIONPAY) {
                holder.mTvSeconIcon.setVisibility(View.VISIBLE);
                holder.mTvSeconIcon.setImageResource(R.drawable.icon_pay_union);
            } else {
                holder.mTvSeconIcon.setVisibility(View.GONE);
            }
            //cod 子卡icon不显示
            if (cart3PayInfo.isCodSubType()) {
                // COD sub options show no icon; otherwise a remote icon URL wins over the local
                // resource, with a default bank image given to the loader.
                holder.ivPayIcon.setVisibility(View.GONE);
                holder.ivPayIconLocal.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(cart3PayInfo.getIconUrl())) {
                holder.ivPayIcon.setVisibility(View.VISIBLE);
                holder.ivPayIconLocal.setVisibility(View.GONE);

                Meteor.with(mContext).loadImage(cart3PayInfo.getIconUrl(), holder.ivPayIcon, R.drawable.icon_pay_bank_default);
            } else {
                holder.ivPayIcon.setVisibility(View.GONE);
                holder.ivPayIconLocal.setVisibility(View.VISIBLE);

                holder.ivPayIconLocal.setImageResource(cart3PayInfo.getPayTypeIcon());
            }
            //支付方式名称
            holder.tvPayName.setText(cart3PayInfo.getPayTypeName());
            //只有花呗0利息默认选中时显示该文案,其他免手续费文案直接显示
            if (showHuabeiFreeFeeFlag(cart3PayInfo)) {
                // Free-interest text for the Huabei or credit-pay case takes priority over the
                // general promotion text.
                holder.tvPayPromotion.setVisibility(View.VISIBLE);
                holder.tvPayPromotion.setText(cart3PayInfo.getFreeInterestText());
            } else if (!TextUtils.isEmpty(cart3PayInfo.getPayTypePromotion())) {
                holder.tvPayPromotion.setVisibility(View.VISIBLE);
                holder.tvPayPromotion.setText(cart3PayInfo.getPayTypePromotion());
            } else {
                holder.tvPayPromotion.setVisibility(View.GONE);
            }

            //支付方式描述
            if (cart3PayInfo.getPayType() == PayType.EPP_ADD_CARD && !TextUtils.isEmpty(bindCardDoc)) {
                // The add-card row prefers bindCardDoc over its own description.
                holder.tvPayDesc.setVisibility(View.VISIBLE);
                holder.tvPayDesc.setText(bindCardDoc);
            } else if (!TextUtils.isEmpty(cart3PayInfo.getPayTypeDesc())) {
                holder.tvPayDesc.setVisibility(View.VISIBLE);
                holder.tvPayDesc.setText(cart3PayInfo.getPayTypeDesc());
            } else {
                holder.tvPayDesc.setVisibility(View.GONE);
            }
            // The cast assumes only Cart3EppPayInfo entries report quick-pay installment support;
            // the && keeps it from running otherwise.
            if (cart3PayInfo.isSupportQuickPayInstallment() && ((Cart3EppPayInfo) cart3PayInfo).hasInstallments()) {
                holder.tvPaySupportInst.setVisibility(View.VISIBLE);
            } else {
                holder.tvPaySupportInst.setVisibility(View.GONE);
            }


            //背景,分隔线
            if (cart3PayInfo.isShowGroupName() && cart3PayInfo.isEndOfGroup()) {
                // The header flag marks the first row of a group and the end flag the last: both
                // give a fully rounded card, header only a rounded top, end only a rounded bottom,
                // neither a plain white middle row.
                holder.llPaymentBg.setBackgroundResource(R.drawable.ts_pay_round_bg_radius_12);
            } else if (cart3PayInfo.isShowGroupName()) {
                holder.llPaymentBg.setBackgroundResource(R.drawable.ts_pay_top_round_bg);
            } else if (cart3PayInfo.isEndOfGroup()) {
                holder.llPaymentBg.setBackgroundResource(R.drawable.ts_pay_bottom_round_bg);
            } else {
                holder.llPaymentBg.setBackgroundColor(getColor(R.color.white));
            }

            if (cart3PayInfo.isEndOfGroup()) {
                // The last row of a group draws no divider.
                holder.childPayLine.setVisibility(View.GONE);
                holder.otherCardBottomLine.setVisibility(View.GONE);
            }

            // Set on every bind because the captured cart3PayInfo and holder change when the row
            // is recycled.
            holder.rlPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unactivated BOF rows ask for the activation dialog instead of becoming
                    // selected.
                    if (cart3PayInfo.isUnActivatedBOF()) {
                        mAdapterListener.showActivateBOFDialog();
                    } else {
                        if (cart3PayInfo.isRecommendBOF() || cart3PayInfo.isRecommendCreditPay()) {
                            //不可点击
                        } else if (cart3PayInfo.isRecommendCard()) {
                            StatisticsTools.setClickEvent("773001041");
                            StatisticsTools.setSPMClick("773", "5", "773005005", "", "");
                            mAdapterListener.selectRecommendCard();
                        } else if (cart3PayInfo.isUsable()) {
                            // Reads the checkbox state drawn by this same bind; the identity check
                            // skips a redundant refresh and callback when the row is already the
                            // selection.
                            if (!holder.cbPayCheck.isChecked()) {
                                if (mCart3PayInfo != cart3PayInfo) {
                                    mCart3PayInfo = cart3PayInfo;
                                    // isOtherPay reads the new mCart3PayInfo, so the assignment
                                    // must come first; the refresh then redraws the coin row as
                                    // well.
                                    isOtherPaySelect = isOtherPay();
                                    notifyDataSetChanged();
                                    mAdapterListener.changedPayInfo(cart3PayInfo);
                                }
                            }
                        }
                    }
                }
            });
            // The checkbox takes no taps of its own; selection changes only through the row click
            // above.
            holder.cbPayCheck.setClickable(false);

            //COD和COD 免支付处理
            if (cart3PayInfo.getPayType() == PayType.COD && cart3PayInfo instanceof Cart3CODPayInfo) {

                // Only the selected COD option opens its installment view, and its divider is
                // hidden so the view joins the row.
                if (mCart3PayInfo == cart3PayInfo) {
                    holder.tvPayName.setTextColor(getColor(R.color.cart_color_999999));
                    holder.tvPayName.setTextColor(getColor(R.color.cart_color_222222));
                    holder.cbPayCheck.setEnabled(true);
                    holder.cbPayCheck.setChecked(true);
                    holder.vPeriodPay.setVisibility(View.VISIBLE);
                    holder.vPeriodPay.parserCOD((Cart3CODPayInfo) cart3PayInfo, mInstallmentPayInfoListener);
                    holder.childPayLine.setVisibility(View.GONE);
                } else {
                    holder.vPeriodPay.setVisibility(View.GONE);
                    holder.cbPayCheck.setEnabled(true);
                    holder.cbPayCheck.setChecked(false);
                    holder.tvPayName.setTextColor(getColor(R.color.color_444444));
                }
            } else {
                holder.tvPayName.setTextColor(getColor(R.color.color_222222));
                holder.cbPayCheck.setVisibility(View.VISIBLE);
                // The checkbox drawable is restored on each bind because a recommended-card row
                // swaps it for an arrow.
                TSCommonUtil.setDrawable(holder.cbPayCheck, getDrawable(R.drawable.shopping_cart_checkbox_2), null, null, null);
                //Rxd预支付专用
                if (cart3PayInfo.isRXDPay() && !cart3PayInfo.isUsable()) {
                    // Unusable RXD rows are drawn disabled and grey whatever the selection.
                    holder.vPeriodPay.setVisibility(View.GONE);
                    holder.cbPayCheck.setEnabled(false);
                    holder.cbPayCheck.setChecked(false);
                    holder.tvPayName.setTextColor(getColor(R.color.cart_color_999999));
                } else if (cart3PayInfo.isAliCreditPayFlag()) {
                    // Ali credit rows open the installment view only when selected and carrying
                    // Ali credit data.
                    if (mCart3PayInfo == cart3PayInfo) {
                        holder.tvPayName.setTextColor(getColor(R.color.cart_color_222222));
                        holder.cbPayCheck.setEnabled(true);
                        holder.cbPayCheck.setChecked(true);
                        if (cart3PayInfo.hasAliCreditPay()) {
                            holder.vPeriodPay.setVisibility(View.VISIBLE);
                            holder.vPeriodPay.parserAliCredit(cart3PayInfo, mInstallmentPayInfoListener);
                            holder.childPayLine.setVisibility(View.GONE);
                        } else {
                            holder.vPeriodPay.setVisibility(View.GONE);
                        }

                    } else {
                        holder.vPeriodPay.setVisibility(View.GONE);
                        holder.cbPayCheck.setEnabled(true);
                        holder.cbPayCheck.setChecked(false);
                        holder.tvPayName.setTextColor(getColor(R.color.color_444444));
                    }
                } else {
                    holder.tvPayName.setTextColor(getColor(R.color.cart_color_222222));
                    // A COD row also shows checked while one of its COD sub types is the
                    // selection.
                    if (mCart3PayInfo == cart3PayInfo || (cart3PayInfo.getPayType() == PayType.COD && mCart3PayInfo.isCodSubType())) {
                        holder.cbPayCheck.setEnabled(true);
                        holder.cbPayCheck.setChecked(true);
                        // Installments open only for credit, RXD or quick-pay installment options
                        // that have installment data; the cast assumes these flags come only on
                        // Cart3EppPayInfo.
                        if ((cart3PayInfo.isCreditPay() || cart3PayInfo.isRXDPay() || cart3PayInfo.isSupportQuickPayInstallment()) && ((Cart3EppPayInfo) cart3PayInfo).hasInstallments()) {
                            holder.vPeriodPay.setVisibility(View.VISIBLE);
                            holder.vPeriodPay.parser((Cart3EppPayInfo) cart3PayInfo, mInstallmentListener);
                            holder.childPayLine.setVisibility(View.GONE);
                        } else {
                            holder.vPeriodPay.setVisibility(View.GONE);
                        }
                    } else {
                        // Recommended BOF and credit-pay rows are shown but never selectable,
                        // matching the empty branch in the click handler.
                        if (cart3PayInfo.isRecommendBOF() || cart3PayInfo.isRecommendCreditPay()) {
                            holder.cbPayCheck.setEnabled(false);
                            holder.cbPayCheck.setChecked(false);
                            holder.tvPayName.setTextColor(getColor(R.color.cart_color_999999));
                        } else if (cart3PayInfo.isUsable() || cart3PayInfo.isUnActivatedBOF()) {
                            holder.cbPayCheck.setEnabled(true);
                            holder.cbPayCheck.setChecked(false);
                        } else {
                            holder.cbPayCheck.setEnabled(false);
                            holder.cbPayCheck.setChecked(false);
                            holder.tvPayName.setTextColor(getColor(R.color.cart_color_999999));
                        }
                        if (cart3PayInfo.isRecommendCard()) {
                            TSCommonUtil.setDrawable(holder.cbPayCheck, getDrawable(R.drawable.arrow_next), null, null, null);
                        }

                        holder.vPeriodPay.setVisibility(View.GONE);
                    }
                }
            }

            //更多银行卡入口
            if (hasBankCard && (cart3PayInfo.isBankCard() || cart3PayInfo.getPayType() == PayType.EPP_ADD_CARD)) {
                // The more-cards entry sits under bank card and add-card rows when hasBankCard is
                // set; with no bindCardDoc the promotion label keeps whatever text it already
                // holds and is shown only when other cards have a promotion.
                holder.vAddCard.setVisibility(View.VISIBLE);
                holder.childPayLine.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(bindCardDoc)) {
                    holder.tvAddCardPromotion.setText(bindCardDoc);
                    holder.tvAddCardPromotion.setVisibility(View.VISIBLE);
                } else {
                    holder.tvAddCardPromotion.setVisibility(isOtherCardHasPromotion ? View.VISIBLE : View.GONE);
                }
                holder.vAddCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAdapterListener.showSelectBankCardDialog();
                    }
                });
            } else {
                holder.vAddCard.setVisibility(View.GONE);
            }
            // Exposure events fire on each bind until the last position has been bound; if the
            // last row is a coin row, the early return leaves the flag true.
            if (statisticFlag) {
                setExporseStatistic(cart3PayInfo);
            }
            if (mCart3PayInfoList != null) {
                if (mCart3PayInfoList.size() - 1 == position) {
                    statisticFlag = false;
                }
            }
        }
        return convertView;
    }

    /**
     * Puts the indicator on the last group row when the full copy is shown (position
     * mSNPayInfoList.size() - 1) and on position MAX_SHOW_SIZE - 1 when collapsed. Example: four
     * group entries expanded place it at 3; collapsed it sits at 2.
     */
    private void setExpandView(ViewHolder holder, int position) {
        if (!isNeedExpand) {
            holder.llIndicator.setVisibility(View.GONE);
        } else {
            if (isExpand) {
                if (position == mSNPayInfoList.size() - 1) {
                    holder.llIndicator.setVisibility(View.VISIBLE);
                    holder.tvIndicator.setText(R.string.transaction_cart3_pay_list_hide);
                    holder.ivIndicator.setImageResource(R.drawable.indicator_open);
                } else {
                    holder.llIndicator.setVisibility(View.GONE);
                }
            } else {
                if (position == MAX_SHOW_SIZE - 1) {
                    holder.llIndicator.setVisibility(View.VISIBLE);
                    holder.tvIndicator.setText(R.string.transaction_cart3_pay_list_expand);
                    holder.ivIndicator.setImageResource(R.drawable.indicator_close);
                } else {
                    holder.llIndicator.setVisibility(View.GONE);
                }
            }
            // Attached to every row's indicator, shown or not; the click logs the current state
            // before flipping it.
            holder.llIndicator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String spmStr = isExpand ? "773005007" : "773005006";
                    StatisticsTools.setClickEvent(isExpand ? "773001043" : "773001042");
                    StatisticsTools.setSPMClick("773", "5", spmStr, "", "");
                    isExpand = !isExpand;

                    // The shown list is refilled in place rather than replaced, so both copies
                    // stay intact for the next toggle.
                    List<Cart3PayInfo> sourceArray = isExpand ? mExpandPayInfoList : mHidePayInfoList;
                    mCart3PayInfoList.clear();
                    mCart3PayInfoList.addAll(sourceArray);
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * True for any selection outside EPAY_SDK, EPP_SUB and EPP_ADD_CARD, the same three types that
     * get the group header in getView.
     */
    private boolean isOtherPay() {
        PayType payType = mCart3PayInfo.getPayType();
        if (payType == PayType.EPAY_SDK || payType == PayType.EPP_SUB || payType == PayType.EPP_ADD_CARD) {
            return false;
        }
        return true;
    }

    /**
     * getView checks the type before calling, so the cast below holds.
     */
    private void setCoinView(Cart3PayInfo payInfo, final ViewHolder holder) {
        //购物币
        final Cart3EppPayInfo cart3PayInfo = (Cart3EppPayInfo) payInfo;
        holder.llOtherPayGroup.setVisibility(View.GONE);
        holder.llPaymentBg.setVisibility(View.GONE);
        holder.llSnPayGroup.setVisibility(View.GONE);
        holder.llCoinPayGroup.setVisibility(View.VISIBLE);

        holder.tvCoinPayName.setText(cart3PayInfo.getPayTypeName());
        // While another pay type is selected, the coin description is replaced by a fixed unused
        // message.
        if (isOtherPaySelect) {
            holder.tvCoinPayDesc.setText(R.string.transaction_car3_pay_coin_unused);
        } else {
            holder.tvCoinPayDesc.setText(cart3PayInfo.getPayTypeDesc());
        }
        if (payInfo.isEndOfGroup()) {
            holder.llCoinPayGroup.setBackgroundResource(R.drawable.ts_pay_bottom_round_bg);
        } else {
            holder.llCoinPayGroup.setBackgroundColor(getColor(R.color.white));
        }

        // The switch is enabled only when the coin option is usable and the selection lies inside
        // the group.
        if (payInfo.isUsable() && !isOtherPaySelect) {
            holder.ivCoinPay.setImageResource(R.drawable.icon_car3_pay_tb);
            holder.tvCoinPayName.setTextColor(getColor(R.color.color_222222));
            holder.svbCoinPay.setEnabled(true);
            holder.svbCoinPay.setChecked(isCoinSelect);
            holder.svbCoinPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The CheckBox has already toggled itself before onClick runs; a tap while
                    // idle is forwarded with the new state, isExpand and the current selection,
                    // and a tap while loading is undone by flipping it back.
                    if (!isCoinTaskLoading) {
                        isCoinTaskLoading = true;
                        boolean checked = ((CheckBox) v).isChecked();
                        holder.svbCoinPay.setChecked(checked);
                        mAdapterListener.changeCoinPayment(checked, isExpand, mCart3PayInfo);
                    } else {
                        holder.svbCoinPay.setChecked(!holder.svbCoinPay.isChecked());
                    }
                }
            });
        } else {
            holder.tvCoinPayName.setTextColor(getColor(R.color.color_bbbbbb));
            holder.ivCoinPay.setImageResource(R.drawable.icon_car3_pay_tb_unuse);
            // The listener is removed so a recycled disabled switch cannot run a handler from an
            // earlier bind.
            holder.svbCoinPay.setOnClickListener(null);
            holder.svbCoinPay.setEnabled(false);
        }
    }

    /**
     * Sends one exposure event per listed pay type, and for EPP options another chosen by the
     * single-card flag or EPP subtype; unlisted types send nothing from the switch.
     */
    private void setExporseStatistic(Cart3PayInfo cart3PayInfo) {
        PayType type = cart3PayInfo.getPayType();
        switch (type) {
            case EPAY_SDK:
                TSStatisicUtil.statisicExposureSrcSingle("773001039");
                TSCommonUtil.getString(R.string.epp_wap_pay_prompt);
                break;
            case ALIPAY:
                TSStatisicUtil.statisicExposureSrcSingle("773001027");
                break;
            case AL_HUABEI_PAY:
                TSStatisicUtil.statisicExposureSrcSingle("773001029");
                TSCommonUtil.getString(R.string.ts_cart3_pay_huabei);
                break;
            case AL_CREDIT_PAY:
                TSStatisicUtil.statisicExposureSrcSingle("773001030");
                TSCommonUtil.getString(R.string.epp_wap_pay_credit);
                break;
            case UNIONPAY:
                TSStatisicUtil.statisicExposureSrcSingle("773001038");
                TSCommonUtil.getString(R.string.union_pay_online);
                break;
            case COD:
                TSStatisicUtil.statisicExposureSrcSingle("773001036");
                TSCommonUtil.getString(R.string.act_cart3_pay_cod);
                break;
            case COD_CASH:
                TSCommonUtil.getString(R.string.ts_cart3_pay_cod_cash);
                break;
            case COD_POS:
                TSCommonUtil.getString(R.string.act_cart3_pay_cod_pos);
                break;
            case COD_SCAN:
            case COD_SCAN_SHIP:
                TSCommonUtil.getString(R.string.act_cart3_pay_cod_scan);
                break;
            case OTHER_PAY:
                TSStatisicUtil.statisicExposureSrcSingle("773001035");
                break;
            case EPP_ADD_CARD:
                TSCommonUtil.getString(R.string.act_cart3_pay_epp_add_card);
                break;
            case WXPAY:
                TSStatisicUtil.statisicExposureSrcSingle("773001037");
                TSCommonUtil.getString(R.string.ts_cart3_pay_type_wx);
                break;
            default:
                break;
        }
        // The single-card flag takes one event; otherwise the EPP subtype picks it.
        if (cart3PayInfo instanceof Cart3EppPayInfo) {
            Cart3EppPayInfo child = (Cart3EppPayInfo) cart3PayInfo;
            if (cart3PayInfo.isSupportSingleCPay()) {
                TSStatisicUtil.statisicExposureSrcSingle("773001034");
            } else {
                EppPayTypeCodeEnum eppPayType = child.getEppPayType();
                exporseEppStatistis(eppPayType);
            }
        }
    }

    /**
     * Debit and credit cards, by quick payment or entrustment, share one event; EPP balance, BOF
     * balance and EPP credit pay each have their own; any other subtype sends none.
     */
    private void exporseEppStatistis(EppPayTypeCodeEnum eppPayType) {
        if (eppPayType == EppPayTypeCodeEnum.DEBIT_QUICKPAYMENT) {//储值卡
            TSStatisicUtil.statisicExposureSrcSingle("773001031");
        } else if (eppPayType == EppPayTypeCodeEnum.CREDIT_QUICKPAYMENT) {//信用卡
            TSStatisicUtil.statisicExposureSrcSingle("773001031");
        } else if (eppPayType == EppPayTypeCodeEnum.DEBIT_ENTRUSTMENT) {//储值卡非预留手机定义为储值卡非预留手机
            TSStatisicUtil.statisicExposureSrcSingle("773001031");
        } else if (eppPayType == EppPayTypeCodeEnum.CREDIT_ENTRUSTMENT) {//信用卡非预留手机定义为信用卡
            TSStatisicUtil.statisicExposureSrcSingle("773001031");
        } else if (eppPayType == EppPayTypeCodeEnum.EPP_BALANCE) {//苏宁E卡
            TSStatisicUtil.statisicExposureSrcSingle("773001032");
        } else if (eppPayType == EppPayTypeCodeEnum.BOF_BALANCE) {//储蓄金,BOF和折子存款保持一致的统计点
            TSStatisicUtil.statisicExposureSrcSingle("773001033");
        } else if (eppPayType == EppPayTypeCodeEnum.EPP_CREDITPAYMENT) {
            TSStatisicUtil.statisicExposureSrcSingle("773001028");
        }
    }

    /**
     * 只有花呗0利息默认选中时显示该文案，其他免手续费文案直接显示
     */
    private boolean showHuabeiFreeFeeFlag(Cart3PayInfo cart3PayInfo) {
        // Huabei needs both the merge-show flag and non-empty free-interest text; credit pay needs
        // only the text. Example: Huabei with text but the flag false gives false, so getView
        // falls back to the general promotion text.
        return (cart3PayInfo.getPayType() == PayType.AL_HUABEI_PAY && cart3PayInfo.isCreditPayMergeShowFlag() && !TextUtils.isEmpty(cart3PayInfo.getFreeInterestText())
                || (cart3PayInfo.getPayType() == PayType.AL_CREDIT_PAY && !TextUtils.isEmpty(cart3PayInfo.getFreeInterestText())));
    }

    /**
     * Caches the row's view lookups once per inflated row; it is stored as the view tag and reused
     * on recycling.
     */
    private class ViewHolder {
        View llSnPayGroup;
        TextView tvSnPayTips;

        View llOtherPayGroup;
        View tvOtherPayGroup;
        View rlPay;
        LinearLayout llPaymentBg;
        ImageView ivPayIcon;
        ImageView ivPayIconLocal;
        TextView tvPayName, tvPayPromotion, tvPayDesc, tvPaySupportInst;
        CheckBox cbPayCheck;

        View vAddCard;
        TextView tvAddCardPromotion;
        InstallmentsView vPeriodPay;
        View otherCardBottomLine;

        View llIndicator;
        TextView tvIndicator;
        ImageView ivIndicator;
        View ohterCardLine;
        View morePayLine;
        View childPayLine;
        private ImageView mIvPayInfo, mTvSeconIcon;
        //购物币
        LinearLayout llCoinPayGroup;
        TextView tvCoinPayName, tvCoinPayDesc;
        ImageView ivCoinPay;
        CheckBox svbCoinPay;

        public ViewHolder(View convertView) {
            llSnPayGroup = convertView.findViewById(R.id.ll_pay_group_sn);
            tvSnPayTips = (TextView) convertView.findViewById(R.id.tv_ts_cart3_sn_pay_tips);
            llOtherPayGroup = convertView.findViewById(R.id.ll_pay_group_other);
            tvOtherPayGroup = convertView.findViewById(R.id.tv_pay_group_other);
            rlPay = convertView.findViewById(R.id.rl_pay);
            llPaymentBg = (LinearLayout) convertView.findViewById(R.id.ll_payment_content);
            ivPayIcon = (ImageView) convertView.findViewById(R.id.iv_pay_icon);
            ivPayIconLocal = (ImageView) convertView.findViewById(R.id.iv_pay_icon_local);
            tvPayName = (TextView) convertView.findViewById(R.id.tv_pay_name);
            tvPayPromotion = (TextView) convertView.findViewById(R.id.tv_pay_promotion);
            tvPayDesc = (TextView) convertView.findViewById(R.id.tv_pay_desc);
            tvPaySupportInst = (TextView) convertView.findViewById(R.id.tv_pay_support_installments);
            cbPayCheck = (CheckBox) convertView.findViewById(R.id.cb_pay_check);
            vAddCard = convertView.findViewById(R.id.rl_add_card);
            tvAddCardPromotion = (TextView) convertView.findViewById(R.id.tv_add_card_promotion);
            vPeriodPay = (InstallmentsView) convertView.findViewById(R.id.v_cart3_period_pay);
            otherCardBottomLine = convertView.findViewById(R.id.v_other_card_bottom_line);
            llIndicator = convertView.findViewById(R.id.ll_indicator);
            tvIndicator = (TextView) convertView.findViewById(R.id.tv_indicator);
            ivIndicator = (ImageView) convertView.findViewById(R.id.iv_indicator);
            mIvPayInfo = (ImageView) convertView.findViewById(R.id.iv_pay_info);
            mTvSeconIcon = (ImageView) convertView.findViewById(R.id.iv_pay_second_icon);
            ohterCardLine = convertView.findViewById(R.id.v_ohter_card_line);
            morePayLine = convertView.findViewById(R.id.v_more_pay_line);
            childPayLine = convertView.findViewById(R.id.v_pay_child_line);
            llCoinPayGroup = (LinearLayout) convertView.findViewById(R.id.ll_tb_payment);
            tvCoinPayName = (TextView) convertView.findViewById(R.id.tv_tb_pay_name);
            tvCoinPayDesc = (TextView) convertView.findViewById(R.id.tv_tb_pay_desc);
            ivCoinPay = (ImageView) convertView.findViewById(R.id.iv_tb_pay_icon);
            svbCoinPay = (CheckBox) convertView.findViewById(R.id.sbv_tb_pay_check);
        }
    }


    /**
     * Used by EPP installment views; refreshes first so the new choice is drawn, then forwards it.
     */
    private InstallmentsView.InstallmentListener mInstallmentListener = new InstallmentsView.InstallmentListener() {
        @Override
        public void installmentChanged(Cart3EppPayInfo cart3PayInfo) {
            notifyDataSetChanged();
            mAdapterListener.changedPayInfo(cart3PayInfo);
        }
    };

    /**
     * Same for COD and Ali credit installment views, which report a plain Cart3PayInfo.
     */
    private InstallmentsView.InstallmentPayInfoListener mInstallmentPayInfoListener = new InstallmentsView.InstallmentPayInfoListener() {
        @Override
        public void installmentChanged(Cart3PayInfo cart3PayInfo) {
            notifyDataSetChanged();
            mAdapterListener.changedPayInfo(cart3PayInfo);
        }
    };

    private void showEppPromotionInfoDialog(ViewHolder holder, Cart3EppPayInfo cart3EppPayInfo) {
        // Hidden first so a recycled row does not keep the icon of a previous option.
        holder.mIvPayInfo.setVisibility(View.GONE);
        if (cart3EppPayInfo != null) {
            // The click handler uses the list fetched at bind time.
            final ArrayList infoList = cart3EppPayInfo.getPromotionInfo();
            if (infoList == null || infoList.isEmpty()) {
                return;
            }
            holder.mIvPayInfo.setVisibility(View.VISIBLE);
            holder.mIvPayInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    PayPromotionInfoDialog promotionInfoDialog = new PayPromotionInfoDialog();
                    promotionInfoDialog.setCouponList(infoList);
                    promotionInfoDialog.show(mContext);
                }
            });
        }
    }


    /**
     * changedPayInfo fires on a row selection or an installment change, and changeCoinPayment on a
     * coin tap while no coin task is loading.
     */
    public interface AdapterListener {
        void showSelectBankCardDialog();

        void selectRecommendCard();

        void changedPayInfo(Cart3PayInfo payInfo);

        void showActivateBOFDialog();

        void changeCoinPayment(boolean isSelect, boolean isExpand, Cart3PayInfo selectPayInfo);
    }

    /**
     * Selection as last set by the constructor, notify() or a row click.
     */
    public Cart3PayInfo getSelectedPayInfo() {
        return mCart3PayInfo;
    }

    /**
     * Resolves through the activity held in mContext.
     */
    private int getColor(int color) {
        return ContextCompat.getColor(mContext, color);
    }

    private Drawable getDrawable(int drawable) {
        return ContextCompat.getDrawable(mContext, drawable);
    }

}
