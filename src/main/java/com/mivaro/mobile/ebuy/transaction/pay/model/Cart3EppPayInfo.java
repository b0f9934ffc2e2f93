/*
 * Wraps one payment option from the pay SDK's payment-mode models and adapts it to the
 * Cart3PayInfo interface used by the checkout screen. It is built either from a PayModeStamp or
 * from single-click pay info. The stamp constructor copies the stamp's fields, then picks an
 * instalment plan, derives the coupon lists from that plan, and finds the reward and coin
 * combined-pay entries. The steps run in that order because each later step reads the selected
 * instalment. setSelectedInstalment and setSelectedCoupon change the selection later, and
 * getPayModes serialises the current selection, promotions, coupons, reward and coin into a JSON
 * array string. The other methods classify the option by payTypeCode and derive display text,
 * icons, prices and statistics events from the same state.
 */
package com.mivaro.mobile.ebuy.transaction.pay.model;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.pay.util.MathExtend;
import com.mivaro.mobile.ebuy.transaction.pay.util.Utils;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.PayModeCouponInfos;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.PayModeInstallmentPromotion;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.PayModeInstalmentInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.PayModeMinusCouponInfos;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.PayModeQpayStamp;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.PayModeSingleClickPayInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.PayModeStamp;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.PayModesChannelRandomSales;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.PayModesCombInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.PayModesPromotion;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.PaymodesEppSalesInfoV2;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.PaymodesOrderRandomSales;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.PaymodesPaymentCouponsInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.PaymodesSalesInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.fastpay.SinglePayCouponInfos;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.fastpay.SinglePaySales;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.transaction.modle.PayType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most fields are filled only by the stamp constructor. An instance built from single-click info
 * keeps them null or false, so its payTypeCode is null and every payTypeCode check below returns
 * false for it.
 */
public class Cart3EppPayInfo extends Cart3PayInfo {
    /**
     * Pay type code searched for in a combined-pay list to find the reward entry that feeds
     * mCombInfo and availableAmount.
     */
    private final String EPP_REWARD = "EPP_REWARD";

    /**
     * Pay type code searched for in the same combined-pay list to find the coin entry that feeds
     * mCoinInfo and coinAmount.
     */
    private final String EPP_COIN = "EPP_TONGBAN";

    private String payChannelCode;

    private String payTypeCode;

    private String name;

    private String providerCode;

    private String rcsCode;

    private String balance;

    private String singleLimit;

    private String dayLimit;

    private boolean isUsable;

    /**
     * Returned by isShowRXD; setClickEvent also reads it to decide whether an RXD click is
     * reported.
     */
    private boolean isShow;

    /**
     * Returned as is by isShowRXDProtocol.
     */
    private boolean ShowFlag;

    private PayModeQpayStamp qpayStamp;

    private String finalPayAmount;

    private String installments;

    private PayModesPromotion promotion;

    private boolean isChecked;

    private String consumeAmount;

    private String tips;

    private boolean supportQuickPayInstallment;

    private ArrayList<PayModeInstalmentInfo> instalmentInfos;

    /**
     * Sent by getPayModes only for a BOF balance option whose consumeAmount parses above zero.
     */
    private String payChannelIdx;

    /**
     * Instalment plan currently chosen. It is null when the stamp has no instalment list; prices
     * and pay modes then fall back to finalPayAmount and the stamp-level promotion.
     */
    private PayModeInstalmentInfo selectedInstalment;

    /**
     * Coupon chosen for the selected plan. Null means none is chosen, and getCouponStr then shows
     * the count of usable coupons instead of a coupon name.
     */
    private PayModeCouponInfos selectedCoupon;

    /**
     * Coupons of the selected plan only, keyed by coupon code. The map is cleared and refilled
     * whenever the plan changes, so the same map instance stays in use.
     */
    private LinkedHashMap<String, PayModeCouponInfos> useableCouponList;

    /**
     * Coupons from every plan, keyed by coupon code in first-seen order. It stays null when no
     * plan carries coupons, and hasCoupons then reports false.
     */
    private LinkedHashMap<String, PayModeCouponInfos> totalCouponList;

    /**
     * Empty placeholder that heads the list from getShowTotalCouponInfos. It is created once and
     * reused, so callers can compare a picked item with getNotUseCoupon by identity.
     */
    private PayModeCouponInfos notUseCoupon;

    private String availableAmount;

    private String accountStatus;

    /**
     * Combined-pay entry whose payTypeCode equals EPP_REWARD; getRewardJson emits it only when it
     * is non-null.
     */
    private PayModesCombInfo mCombInfo;

    private String personalLoanProtocol;

    private String openStatus;

    private String ableStatus;

    private ArrayList<SinglePayCouponInfos> singlePayCouponsInfos;

    private ArrayList<SinglePaySales> singlePaySales;

    private String singlePayActiveTips;

    private String singlePayActiveAmount;

    private String coinAmount;

    /**
     * Combined-pay entry whose payTypeCode equals EPP_COIN; getCoinJson emits it only when it is
     * non-null.
     */
    private PayModesCombInfo mCoinInfo;

    /**
     * Set only by the single-click constructor. When it is present, isUsable, getPayTypeName,
     * getPayTypeIcon and getPayTypePromotion consult the single-click state.
     */
    private PayModeSingleClickPayInfo mPayModeSingleClickPayInfo;

    private String recommendTips;

    public Cart3EppPayInfo(PayModeStamp stamp) {
        payTypeCode = stamp.getPayTypeCode();
        name = stamp.getName();
        rcsCode = stamp.getRcsCode();
        providerCode = stamp.getProviderCode();
        payChannelCode = stamp.getPayChannelCode();
        balance = stamp.getBalance();
        singleLimit = stamp.getSingleLimit();
        dayLimit = stamp.getDayLimit();
        isUsable = stamp.isIsUsable();
        isShow = stamp.isIsShow();
        ShowFlag = stamp.isShowFlag();
        tips = stamp.getTips();

        finalPayAmount = stamp.getFinalPayAmount();
        isChecked = stamp.isIsChecked();
        installments = stamp.getInstallments();

        accountStatus = stamp.getAccountStatus();
        qpayStamp = stamp.getQpayStamp();
        promotion = stamp.getPromotion();

        supportQuickPayInstallment = stamp.isSupportQuickPayInstallment();
        instalmentInfos = stamp.getInstalmentInfos();

        consumeAmount = stamp.getConsumeAmount();
        payChannelIdx = stamp.getPayChannelIdx();

        personalLoanProtocol = stamp.getPersonalLoanProtocol();
        recommendTips = stamp.getRecommendTips();

        // Order matters: coupon setup, reward and coin lookup all branch on the plan chosen by
        // this first call.
        initSelectedInstallmentAndTotalCouponList();
        initSelectedCouponAndUseableCouponList();

        initReward(stamp);

        initCoin(stamp);
    }

    /**
     * Builds the single-click variant. Only the single-click fields and tips are set, so
     * selectedInstalment, promotion and qpayStamp stay null, and isUsable then depends on
     * openStatus and ableStatus alone.
     */
    public Cart3EppPayInfo(PayModeSingleClickPayInfo mPayModeSingleClickPayInfo) {
        this.mPayModeSingleClickPayInfo = mPayModeSingleClickPayInfo;
        openStatus = mPayModeSingleClickPayInfo.getOpenStatus();
        ableStatus = mPayModeSingleClickPayInfo.getAbleStatus();
        singlePayCouponsInfos = mPayModeSingleClickPayInfo.getSinglePayCouponsInfos();
        singlePaySales = mPayModeSingleClickPayInfo.getSinglePaySales();
        singlePayActiveTips = mPayModeSingleClickPayInfo.getSinglePayActiveTips();
        singlePayActiveAmount = mPayModeSingleClickPayInfo.getSinglePayActiveAmount();
        tips = mPayModeSingleClickPayInfo.getTips();
    }

    /**
     * Chooses the starting plan and gathers every plan's coupons. An empty installments string
     * selects the first plan; otherwise the first plan whose count equals the parsed value wins,
     * with the first plan as the fallback. For example, plans of 3, 6 and 12 with installments "6"
     * select the 6 plan, while "24" matches none and selects the 3 plan.
     */
    private void initSelectedInstallmentAndTotalCouponList() {
        if (hasInstallments()) {
            if (TextUtils.isEmpty(installments)) {
                selectedInstalment = instalmentInfos.get(0);
            }

            int installmentInt = TSCommonUtil.parserInt(installments);
            // The loop runs even when a plan was preselected above, because it also fills
            // totalCouponList from every plan.
            for (PayModeInstalmentInfo instalmentInfo : instalmentInfos) {
                // The null check keeps the first matching plan when several plans share the same
                // count.
                if (null == selectedInstalment && instalmentInfo.getInstalments() == installmentInt) {
                    selectedInstalment = instalmentInfo;
                }

                List<PayModeCouponInfos> couponInfos = getCouponInfos(instalmentInfo);
                if (null == couponInfos || couponInfos.isEmpty()) {
                    continue;
                }

                if (null == totalCouponList) {
                    totalCouponList = new LinkedHashMap<String, PayModeCouponInfos>();
                }
                for (PayModeCouponInfos couponInfo : couponInfos) {
                    // A code found on several plans keeps its first position in the LinkedHashMap
                    // but holds the later plan's object.
                    totalCouponList.put(couponInfo.getCouponCode(), couponInfo);
                }
            }

            if (null == selectedInstalment) {
                selectedInstalment = instalmentInfos.get(0);
            }
        }
    }

    /**
     * Rebuilds the usable coupon map for the selected plan and picks its coupon: the one flagged
     * best, or the first coupon when none is flagged. With no selected plan it changes nothing,
     * not even selectedCoupon.
     */
    private void initSelectedCouponAndUseableCouponList() {
        if (null != selectedInstalment) {
            // Cleared first so that switching to a plan without coupons leaves no coupon from the
            // previous plan selected.
            selectedCoupon = null;

            if (null == useableCouponList) {
                useableCouponList = new LinkedHashMap<String, PayModeCouponInfos>();
            } else {
                useableCouponList.clear();
            }

            List<PayModeCouponInfos> couponInfos = getCouponInfos(selectedInstalment);
            if (null == couponInfos || couponInfos.isEmpty()) {
                return;

            }

            for (PayModeCouponInfos couponInfo : couponInfos) {
                // If several coupons are flagged best, the last one in the list wins, because the
                // loop keeps overwriting selectedCoupon.
                if (couponInfo.isBestCoupon()) {
                    selectedCoupon = couponInfo;
                }

                useableCouponList.put(couponInfo.getCouponCode(), couponInfo);
            }

            if (null == selectedCoupon) {
                selectedCoupon = couponInfos.get(0);
            }
        }
    }

    /**
     * Finds the reward entry. When a plan is selected it searches that plan's promotion; otherwise
     * it searches the stamp-level promotion. In both cases it takes the first entry whose
     * payTypeCode equals EPP_REWARD.
     */
    private void initReward(PayModeStamp stamp) {
        if (null != selectedInstalment) {
            initInstalmentReward();
        } else if (null != stamp && null != stamp.getPromotion()
                && null != stamp.getPromotion().getEppCombPayInfo()
                && !stamp.getPromotion().getEppCombPayInfo().isEmpty()) {
            ArrayList<PayModesCombInfo> combInfos = stamp.getPromotion().getEppCombPayInfo();
            int length = combInfos.size();
            PayModesCombInfo temCombInfo;
            for (int j = 0; j < length; j++) {
                temCombInfo = combInfos.get(j);
                if (EPP_REWARD.equals(temCombInfo.getPayTypeCode())) {
                    mCombInfo = temCombInfo;
                    availableAmount = mCombInfo.getAvailableAmount();
                    break;
                }
            }
        }
    }

    /**
     * Resets the reward state before searching the selected plan's combined-pay list. A plan
     * without a reward entry therefore leaves mCombInfo and availableAmount null, and getPayModes
     * then sends no reward entry.
     */
    private void initInstalmentReward() {
        mCombInfo = null;
        availableAmount = null;
        if (null == selectedInstalment
                || null == selectedInstalment.getCpayInstallmentPromotion()
                || null == selectedInstalment.getCpayInstallmentPromotion().getEppCombPayInfo()
                || selectedInstalment.getCpayInstallmentPromotion().getEppCombPayInfo().isEmpty()) {
            return;
        }

        ArrayList<PayModesCombInfo> combInfos = selectedInstalment.getCpayInstallmentPromotion()
                .getEppCombPayInfo();
        PayModesCombInfo temCombInfo;
        int length = combInfos.size();
        for (int j = 0; j < length; j++) {
            temCombInfo = combInfos.get(j);
            if (EPP_REWARD.equals(temCombInfo.getPayTypeCode())) {
                mCombInfo = temCombInfo;
                availableAmount = mCombInfo.getAvailableAmount();
                break;
            }
        }
    }

    /**
     * Mirrors initReward for the coin entry: the selected plan's promotion when a plan exists,
     * otherwise the first stamp-level entry whose payTypeCode equals EPP_COIN.
     */
    private void initCoin(PayModeStamp stamp) {
        if (null != selectedInstalment) {
            initInstalmentCoin();
        } else if (null != stamp && null != stamp.getPromotion()
                && null != stamp.getPromotion().getEppCombPayInfo()
                && !stamp.getPromotion().getEppCombPayInfo().isEmpty()) {
            ArrayList<PayModesCombInfo> combInfos = stamp.getPromotion().getEppCombPayInfo();
            int length = combInfos.size();
            PayModesCombInfo temCombInfo;
            for (int j = 0; j < length; j++) {
                temCombInfo = combInfos.get(j);
                if (EPP_COIN.equals(temCombInfo.getPayTypeCode())) {
                    mCoinInfo = temCombInfo;
                    coinAmount = mCoinInfo.getAvailableAmount();
                    break;
                }
            }
        }
    }

    /**
     * Searches the selected plan for the first coin entry. It is reached only through initCoin
     * during construction, so the coin state reflects the plan chosen then, not later calls to
     * setSelectedInstalment.
     */
    private void initInstalmentCoin() {
        if (null == selectedInstalment
                || null == selectedInstalment.getCpayInstallmentPromotion()
                || null == selectedInstalment.getCpayInstallmentPromotion().getEppCombPayInfo()
                || selectedInstalment.getCpayInstallmentPromotion().getEppCombPayInfo().isEmpty()) {
            return;
        }

        ArrayList<PayModesCombInfo> combInfos = selectedInstalment.getCpayInstallmentPromotion()
                .getEppCombPayInfo();
        PayModesCombInfo temCombInfo;
        int length = combInfos.size();
        for (int j = 0; j < length; j++) {
            temCombInfo = combInfos.get(j);
            if (EPP_COIN.equals(temCombInfo.getPayTypeCode())) {
                mCoinInfo = temCombInfo;
                coinAmount = mCoinInfo.getAvailableAmount();
                break;
            }
        }
    }

    /**
     * Returns the plan's coupon list, or null when the plan has no instalment promotion object.
     */
    private List<PayModeCouponInfos> getCouponInfos(PayModeInstalmentInfo instalmentInfo) {
        return null == instalmentInfo.getCpayInstallmentPromotion() ? null : instalmentInfo
                .getCpayInstallmentPromotion().getCouponInfos();
    }

    /**
     * Builds the coupon picker list: the placeholder, then the coupons of the selected plan, then
     * coupons from other plans that this plan cannot use. For example, totalCouponList {A, B, C}
     * with useableCouponList {B} gives [placeholder, B, A, C]. It returns null when no plan has
     * coupons.
     */
    public List<PayModeCouponInfos> getShowTotalCouponInfos() {
        if (null == totalCouponList || totalCouponList.isEmpty()) {
            return null;
        }

        List<PayModeCouponInfos> showCoupons = new ArrayList<PayModeCouponInfos>();

        if (null == notUseCoupon) {
            notUseCoupon = new PayModeCouponInfos();
        }
        showCoupons.add(notUseCoupon);

        showCoupons.addAll(useableCouponList.values());

        for (PayModeCouponInfos coupon : totalCouponList.values()) {
            // Codes already added as usable are skipped, so each coupon code appears once.
            if (null != useableCouponList && !useableCouponList.containsKey(coupon.getCouponCode())) {
                showCoupons.add(coupon);
            }
        }

        return showCoupons;
    }

    /**
     * Serialises the current selection into a JSON array string. Entries are appended in this
     * order: plan sales and minus-coupon entries, the main pay entry, stamp-level sales and
     * minus-coupon entries, then the reward and coin entries. A JSONException ends building early,
     * and the array built so far is returned.
     */
    public String getPayModes() {
        JSONArray arr = new JSONArray();
        JSONObject json = new JSONObject();
        JSONObject jsonObjectTicket = new JSONObject();
        try {
            json.put("payChannelCode", payChannelCode);
            json.put("payTypeCode", payTypeCode);
            json.put("providerCode", providerCode);
            json.put("rcsCode", rcsCode);
            // salesId and activityCode are always empty on the main entry; promotion, reward and
            // coin entries carry their own values.
            json.put("salesId", "");
            json.put("activityCode", "");
            // For example, consumeAmount "500" parses to 500 and includes payChannelIdx, while "0"
            // leaves it out.
            if (isBOFBalance() && TSCommonUtil.parserDouble(consumeAmount) > 0) {
                json.put("payChannelIdx", payChannelIdx);
            }
            if (null != qpayStamp) {
                json.put("quickAuthId", qpayStamp.getQuikAuthId());
            }
            // With a plan, payMoney is the plan's final amount rather than the stamp's
            // finalPayAmount.
            if (null != selectedInstalment) {// 有分期信息
                json.put("payMoney", selectedInstalment.getFinalPayAmount());
                json.put("instalment", selectedInstalment.getInstalments());
                // 信用卡支付的分期，必须要上送本次信用卡的信息
                if (isSupportQuickPayInstallment()) {
                    json.put("payChannelCode", selectedInstalment.getPayChannelCode());
                    json.put("payTypeCode", selectedInstalment.getPayTypeCode());
                    json.put("providerCode", selectedInstalment.getProviderCode());
                    json.put("rcsCode", selectedInstalment.getRcsCode());
                }
                // The coupon goes in as a nested object holding only couponCode.
                if (null != selectedCoupon) {
                    jsonObjectTicket.put("couponCode", selectedCoupon.getCouponCode());
                    json.put("couponInfos", jsonObjectTicket);
                }
                // These plan entries are put into arr before the main entry, so they come before
                // it in the output.
                if (null != selectedInstalment.getCpayInstallmentPromotion()) {
                    PayModeInstallmentPromotion cpayInstallmentPromotion = selectedInstalment
                            .getCpayInstallmentPromotion();
                    // 活动信息
                    PaymodesEppSalesInfoV2 eppSalesInfoV2 = cpayInstallmentPromotion.getEppSalesInfoV2();
                    if (null != eppSalesInfoV2 && null != eppSalesInfoV2.getSalesInfo()
                            && !eppSalesInfoV2.getSalesInfo().isEmpty()) {
                        for (PaymodesSalesInfo info : eppSalesInfoV2.getSalesInfo()) {
                            if (info != null)
                                arr.put(getPromotionJson(info));
                        }
                    }
                    // 所有的减券信息
                    PaymodesPaymentCouponsInfo minusCouponsInfs = cpayInstallmentPromotion
                            .getPaymentCouponsInfo();
                    if (null != minusCouponsInfs && null != minusCouponsInfs.getCouponsInfo()) {
                        for (PayModeMinusCouponInfos info : minusCouponsInfs.getCouponsInfo()) {
                            if (info != null)
                                arr.put(getMinusCouponJson(info));
                        }
                    }
                }
            } else {
                // Without a plan, payMoney is the stamp's finalPayAmount.
                json.put("payMoney", this.finalPayAmount);
            }

            arr.put(json);
            // 活动信息
            if (promotion != null && promotion.getEppSalesInfoV2() != null
                    && promotion.getEppSalesInfoV2().getSalesInfo() != null) {
                for (PaymodesSalesInfo info : promotion.getEppSalesInfoV2().getSalesInfo()) {
                    if (info != null)
                        arr.put(getPromotionJson(info));
                }
            }
            // 所有的减券信息
            if (promotion != null && promotion.getPaymentCouponsInfo() != null
                    && promotion.getPaymentCouponsInfo().getCouponsInfo() != null) {
                for (PayModeMinusCouponInfos info : promotion.getPaymentCouponsInfo().getCouponsInfo()) {
                    if (info != null)
                        arr.put(getMinusCouponJson(info));
                }
            }
            // 闪电购卡奖励金支付
            if (getRewardJson() != null) {
                arr.put(getRewardJson());
            }
            // 闪电购卡乐惠币支付
            if (getCoinJson() != null) {
                arr.put(getCoinJson());
            }
        } catch (JSONException e) {
            SuningLog.v("", e.toString());
        }

        return arr.toString();
    }

    /**
     * Maps one sales activity to a pay-mode entry, with the order sale amount as payMoney. A
     * JSONException is logged, and the partly filled object is still returned.
     */
    private JSONObject getPromotionJson(PaymodesSalesInfo paymodesSalesInfo) {
        JSONObject json = new JSONObject();
        try {
            json.put("payChannelCode", paymodesSalesInfo.getPayChannelCode());
            json.put("payTypeCode", paymodesSalesInfo.getPayTypeCode());
            json.put("providerCode", paymodesSalesInfo.getProviderCode());
            json.put("rcsCode", paymodesSalesInfo.getRcsCode());
            json.put("salesId", paymodesSalesInfo.getSalesId());
            json.put("payMoney", paymodesSalesInfo.getOrderSaleAmount());
            json.put("activityCode", paymodesSalesInfo.getActivityCode());
        } catch (JSONException ex) {
            SuningLog.v("getPromotionJson", ex.toString());
        }
        return json;
    }

    /**
     * Maps one minus coupon to a pay-mode entry. payMoney is its shown amount, salesId is empty,
     * and couponNumber carries getCouponNum.
     */
    private JSONObject getMinusCouponJson(PayModeMinusCouponInfos payModeMinusCouponInfos) {
        JSONObject json = new JSONObject();
        try {
            json.put("payChannelCode", payModeMinusCouponInfos.getChannelCode());
            json.put("payTypeCode", payModeMinusCouponInfos.getPayTypeCode());
            json.put("providerCode", payModeMinusCouponInfos.getProviderCode());
            json.put("rcsCode", payModeMinusCouponInfos.getRcsCode());
            json.put("salesId", "");
            json.put("payMoney", payModeMinusCouponInfos.getShowAmount());
            json.put("couponNumber", payModeMinusCouponInfos.getCouponNum());
        } catch (JSONException ex) {
            SuningLog.v("getPromotionJson", ex.toString());
        }
        return json;
    }

    /***** 闪电购卡奖励金支付 *******/
    private JSONObject getRewardJson() {
        // Returns null when no reward entry was found, which tells getPayModes to skip it.
        if (mCombInfo == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("payChannelCode", mCombInfo.getPayChannelCode());
            json.put("payTypeCode", mCombInfo.getPayTypeCode());
            json.put("providerCode", mCombInfo.getProviderCode());
            json.put("rcsCode", mCombInfo.getRcsCode());
            json.put("salesId", "");
            json.put("activityCode", mCombInfo.getActivityCode());
            json.put("payMoney", mCombInfo.getAvailableAmount());
        } catch (JSONException ex) {
            SuningLog.v("getRewardJson", ex.toString());
        }
        return json;
    }

    /***** 闪电购卡乐惠币支付 *******/
    private JSONObject getCoinJson() {
        // Returns null when no coin entry was found, which tells getPayModes to skip it.
        if (mCoinInfo == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("payChannelCode", mCoinInfo.getPayChannelCode());
            json.put("payTypeCode", mCoinInfo.getPayTypeCode());
            json.put("providerCode", mCoinInfo.getProviderCode());
            json.put("rcsCode", mCoinInfo.getRcsCode());
            json.put("salesId", "");
            json.put("activityCode", mCoinInfo.getActivityCode());
            json.put("payMoney", mCoinInfo.getAvailableAmount());
        } catch (JSONException ex) {
            SuningLog.v("getCoinJson", ex.toString());
        }
        return json;
    }

    public ArrayList<PayModeInstalmentInfo> getInstalmentInfos() {
        return instalmentInfos;
    }

    public PayModeInstalmentInfo getSelectedInstalment() {
        return selectedInstalment;
    }

    /**
     * Switching plans rebuilds the usable coupons, reselects the best or first coupon and
     * recomputes the reward entry. Coin state and totalCouponList stay as they were built at
     * construction. A null plan leaves the coupon map and selectedCoupon untouched but clears the
     * reward.
     */
    public void setSelectedInstalment(PayModeInstalmentInfo selectedInstalment) {
        this.selectedInstalment = selectedInstalment;
        initSelectedCouponAndUseableCouponList();
        initInstalmentReward();
    }

    public PayModeCouponInfos getSelectedCoupon() {
        return selectedCoupon;
    }

    public PayModeCouponInfos getNotUseCoupon() {
        return notUseCoupon;
    }

    /**
     * Stores the coupon as given, with no check against useableCouponList. Null makes getCouponStr
     * show the usable count and makes getTotalFee and getGreditPayPrice use the plan's values.
     */
    public void setSelectedCoupon(PayModeCouponInfos selectedCoupon) {
        this.selectedCoupon = selectedCoupon;
    }

    public boolean isSelectedBestCoupon() {
        return null != selectedCoupon && selectedCoupon.isBestCoupon();
    }

    public LinkedHashMap<String, PayModeCouponInfos> getUseableCouponList() {
        return useableCouponList;
    }

    /**
     * Looks at coupons from every plan, not only the selected one.
     */
    public boolean hasCoupons() {
        return null != totalCouponList && !totalCouponList.isEmpty();
    }

    private boolean hasUseableCoupons() {
        return null != useableCouponList && !useableCouponList.isEmpty();
    }

    /**
     * Picks one of three texts: the chosen coupon's name, the count of usable coupons, or a
     * no-coupon message. For example, three usable coupons with none chosen pass 3 to the format
     * string.
     */
    public String getCouponStr() {
        if (null == selectedCoupon) {
            if (hasUseableCoupons()) {
                return TSCommonUtil.getString(R.string.act_cart3_pay_has_useable_coupons,
                        useableCouponList.size());
            } else {
                return TSCommonUtil.getString(R.string.act_cart3_pay_no_useable_coupons);
            }
        } else {
            return TSCommonUtil.getString(R.string.act_cart3_pay_has_use_coupon,
                    selectedCoupon.getCouponName());
        }
    }

    /**
     * Collects display names of the option's promotions. Single-click options list sales names,
     * coupon names and reward tips; RXD and credit-pay options read the selected plan; every other
     * option reads the stamp-level promotion. Entries with empty names are skipped.
     */
    public ArrayList<String> getPromotionInfo() {
        ArrayList<String> arrayList = new ArrayList<>();
        if (isSupportSingleCPay()) {
            if (null != singlePaySales && !singlePaySales.isEmpty()) {
                for (SinglePaySales sales : singlePaySales) {
                    if (null != sales && !TextUtils.isEmpty(sales.getActivityName())) {
                        arrayList.add(sales.getActivityName());
                    }
                }
            }
            if (null != singlePayCouponsInfos && !singlePayCouponsInfos.isEmpty()) {
                for (SinglePayCouponInfos couponInfos : singlePayCouponsInfos) {
                    if (null != couponInfos && !TextUtils.isEmpty(couponInfos.getCouponName())) {
                        arrayList.add(couponInfos.getCouponName());
                    }
                }
            }

            if (null != mPayModeSingleClickPayInfo
                    && !Utils.isEmpty(mPayModeSingleClickPayInfo.getSinglePayRewardAmountTips())) {
                arrayList.add(mPayModeSingleClickPayInfo.getSinglePayRewardAmountTips());
            }
        } else if (isRXDPay() || isCreditPay()) {// 现金贷或信用支付的分期付款才会用
            // Sales activity names are read only inside this minus-coupon check, so a plan with
            // sales but no minus coupons adds nothing.
            if (hasInstalmentCouponInfo()) {
                for (PayModeMinusCouponInfos couponsInfo : selectedInstalment
                        .getCpayInstallmentPromotion().getPaymentCouponsInfo().getCouponsInfo()) {
                    if (null != couponsInfo && !TextUtils.isEmpty(couponsInfo.getCouponName())) {
                        arrayList.add(couponsInfo.getCouponName());
                    }
                }

                if (hasInstalmentPromotionInfo()) {
                    for (PaymodesSalesInfo paymodesSalesInfo : selectedInstalment
                            .getCpayInstallmentPromotion().getEppSalesInfoV2().getSalesInfo()) {
                        if (null != paymodesSalesInfo
                                && !TextUtils.isEmpty(paymodesSalesInfo.getActivityName())) {
                            arrayList.add(paymodesSalesInfo.getActivityName());
                        }
                    }
                }
            }
        } else {
            // Same nesting at stamp level: sales names are added only when the stamp also has
            // minus coupons.
            if (hasCouponInfo()) {
                for (PayModeMinusCouponInfos couponsInfo : promotion
                        .getPaymentCouponsInfo().getCouponsInfo()) {
                    if (null != couponsInfo && !TextUtils.isEmpty(couponsInfo.getCouponName())) {
                        arrayList.add(couponsInfo.getCouponName());
                    }
                }

                if (hasPromotion()) {
                    for (PaymodesSalesInfo paymodesSalesInfo : promotion
                            .getEppSalesInfoV2().getSalesInfo()) {
                        if (null != paymodesSalesInfo
                                && !TextUtils.isEmpty(paymodesSalesInfo.getActivityName())) {
                            arrayList.add(paymodesSalesInfo.getActivityName());
                        }
                    }
                }
            }

        }

        return arrayList;
    }

    /**
     * Null-safe check for a non-empty minus-coupon list on the selected plan; it guards the
     * chained getters in getPromotionInfo.
     */
    private boolean hasInstalmentCouponInfo() {
        return null != selectedInstalment
                && null != selectedInstalment.getCpayInstallmentPromotion()
                && null != selectedInstalment.getCpayInstallmentPromotion().getPaymentCouponsInfo()
                && null != selectedInstalment.getCpayInstallmentPromotion().getPaymentCouponsInfo().getCouponsInfo()
                && !selectedInstalment.getCpayInstallmentPromotion().getPaymentCouponsInfo().getCouponsInfo().isEmpty();
    }

    /**
     * Null-safe check for a non-empty sales list on the selected plan.
     */
    private boolean hasInstalmentPromotionInfo() {
        return null != selectedInstalment
                && null != selectedInstalment.getCpayInstallmentPromotion()
                && null != selectedInstalment.getCpayInstallmentPromotion().getEppSalesInfoV2()
                && null != selectedInstalment.getCpayInstallmentPromotion().getEppSalesInfoV2().getSalesInfo()
                && !selectedInstalment.getCpayInstallmentPromotion().getEppSalesInfoV2().getSalesInfo().isEmpty();
    }

    /**
     * Null-safe check for a non-empty minus-coupon list on the stamp-level promotion.
     */
    private boolean hasCouponInfo() {
        return null != promotion
                && null != promotion.getPaymentCouponsInfo()
                && null != promotion.getPaymentCouponsInfo().getCouponsInfo()
                && !promotion.getPaymentCouponsInfo().getCouponsInfo().isEmpty();
    }

    /**
     * Null-safe check for a non-empty sales list on the stamp-level promotion.
     */
    private boolean hasPromotion() {
        return null != promotion
                && null != promotion.getEppSalesInfoV2()
                && null != promotion.getEppSalesInfoV2().getSalesInfo()
                && !promotion.getEppSalesInfoV2().getSalesInfo().isEmpty();
    }

    @Override
    public PayType getPayType() {
        return PayType.EPP_SUB;
    }

    @Override
    public String getPayTypeName() {
        // A bank name from the card stamp wins, then the single-click label when that mode is open
        // and usable, then the stamp's own name.
        if (null != qpayStamp && !TextUtils.isEmpty(qpayStamp.getBankName())) {
            return qpayStamp.getBankName();
        } else if (null != mPayModeSingleClickPayInfo && isSupportSingleCPay()) {
            return TSCommonUtil.getString(R.string.ts_cart3_type_sc_pay);
        } else {
            return name;
        }
    }

    @Override
    public int getPayTypeIcon() {
        // Picks an icon by pay type. RXD shares the instalment icon with credit pay, a
        // single-click option that is open and usable gets its own icon, and anything else falls
        // back to the default icon.
        if (isBOFBalance() || isRecommendBOF()) {
            return R.drawable.icon_pay_bof_balance;
        } else if (isEPPBalance()) {
            return R.drawable.icon_pay_epp_balance;
        } else if (isCreditPay() || isRecommendCreditPay()) {
            return R.drawable.icon_cart3_pay_period;
        } else {
            // 现金贷
            if (isRXDPay()) {
                return R.drawable.icon_cart3_pay_period;
            } else if (null != mPayModeSingleClickPayInfo && isSupportSingleCPay()) {
                return R.drawable.ts_cart3_sc_pay;
            } else {
                return R.drawable.icon_pay_sn;
            }
        }

    }

    @Override
    public String getIconUrl() {
        // Gives an empty string rather than null when there is no bank-card stamp.
        return null == qpayStamp ? "" : qpayStamp.getBankIconUrl();
    }

    /**
     * Returns the first description that applies. Bank-card text comes first, with tips, with the
     * single limit, or without a limit. After that come recommend tips, the recommended card's
     * type and plain tips, then balance texts for EPP balance, BOF balance and coin pay, and an
     * empty string otherwise.
     */
    @Override
    public String getPayTypeDesc() {
        if (isBankCard() && null != qpayStamp) {
            if (!TextUtils.isEmpty(tips)) {
                return TSCommonUtil.getString(R.string.act_cart3_pay_bank_card_tips,
                        qpayStamp.getTypecn(), qpayStamp.getEndNum(), tips);
            } else if (!TextUtils.isEmpty(singleLimit)) {
                return TSCommonUtil.getString(R.string.transaction_cart3_pay_bank_card_limit,
                        qpayStamp.getTypecn(), qpayStamp.getEndNum(),
                        changeFenToWan(singleLimit));
            } else {
                return TSCommonUtil.getString(R.string.transaction_cart3_pay_bank_card_no_limit,
                        qpayStamp.getTypecn(), qpayStamp.getEndNum());
            }
        }

        if ((isRecommendBOF() || isRecommendCreditPay()) && !TextUtils.isEmpty(recommendTips)) {//推荐余额或推荐信用卡
            return recommendTips;
        }

        if (isRecommendCard() && null != qpayStamp && !TextUtils.isEmpty(qpayStamp.getTypecn())) {
            return qpayStamp.getTypecn();//推荐银行卡
        }

        if (!TextUtils.isEmpty(tips)) {
            return tips;
        }

        if (isEPPBalance() && !TextUtils.isEmpty(balance)) {
            return TSCommonUtil.getString(R.string.act_cart3_pay_epp_balance,
                    TSCommonUtil.changeFenToYuan(balance));
        }

        if (isBOFBalance() && !TextUtils.isEmpty(balance)) {
            //闪电购卡余额情况
            if (!TextUtils.isEmpty(consumeAmount)) {
                return TSCommonUtil.getString(R.string.ts_cart3_pay_epp_balance_xfj,
                        TSCommonUtil.changeFenToYuan(balance),
                        TSCommonUtil.changeFenToYuan(consumeAmount));
            } else {
                return TSCommonUtil.getString(R.string.act_cart3_pay_epp_balance,
                        TSCommonUtil.changeFenToYuan(balance));
            }
        }

        //闪电购卡乐惠币情况
        if (isCoinPay() && !TextUtils.isEmpty(balance)) {
            return TSCommonUtil.getString(R.string.ts_cart3_pay_epp_balance_tb,
                    TSCommonUtil.changeFenToYuan(balance));
        }

        return "";
    }

    //将金额（分）转换为金额(万元)
    private String changeFenToWan(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // Divides by 1,000,000 and keeps two decimals with half-up rounding: "2000000" gives
        // "2.00" and "12345" gives "0.01". A zero value is returned as the original string, so "0"
        // and "0.00" stay unchanged.
        BigDecimal bigDecimal = new BigDecimal(str);
        if (bigDecimal.compareTo(BigDecimal.ZERO) == 0) {
            return str;
        }
        String money = str;
        try {
            BigDecimal bigDecimalInt = new BigDecimal(1000000);
            money = bigDecimal.divide(bigDecimalInt, 2, BigDecimal.ROUND_HALF_UP).toString();
        } catch (Exception e) {
            SuningLog.v("TSCommonUtil", e.toString());
        }
        return money;
    }

    @Override
    public String getPayTypePromotion() {
        // Tries sources in order and returns the first non-empty text: the base class, the
        // selected plan's promotion, the stamp-level promotion, then the single-click tips. If all
        // are empty, the base class value is returned again. The local variable shadows the field,
        // so the field is read as this.promotion.
        String promotion = super.getPayTypePromotion();
        if (!TextUtils.isEmpty(promotion)) {
            return promotion;
        } else {
            if (null != selectedInstalment && null != selectedInstalment.getCpayInstallmentPromotion()) {
                PayModeInstallmentPromotion promotions = selectedInstalment
                        .getCpayInstallmentPromotion();
                promotion = getActivityName(promotions.getEppSalesInfoV2(),
                        promotions.getChannelRandomSales(),
                        promotions.getOrderRandomSales(), promotions.getPaymentCouponsInfo());

                if (!TextUtils.isEmpty(promotion)) {
                    return promotion;
                }
            }

            if (null != this.promotion) {
                promotion = getActivityName(this.promotion.getEppSalesInfoV2(),
                        this.promotion.getChannelRandomSales(),
                        this.promotion.getOrderRandomSales(),
                        this.promotion.getPaymentCouponsInfo());
                if (!TextUtils.isEmpty(promotion)) {
                    return promotion;
                }
            }

            if (null != mPayModeSingleClickPayInfo) {
                promotion = getSinglePayActiveTips();
                if (!TextUtils.isEmpty(promotion)) {
                    return promotion;
                }
            }
        }
        return super.getPayTypePromotion();
    }

    @Override
    public boolean isUsable() {
        // A single-click instance is usable only when its open and able statuses match; a stamp
        // instance uses the stamp's flag.
        if (null != mPayModeSingleClickPayInfo) {
            return isSupportSingleCPay();
        } else {
            return isUsable;
        }
    }

    @Override
    public boolean isShowRXD() {
        return isShow;
    }

    @Override
    public boolean isShowRXDProtocol() {
        return ShowFlag;
    }

    @Override
    public boolean isUnActivatedBOF() {
        // True only for a BOF balance option whose accountStatus passes isStatus0001.
        return isBOFBalance() && isStatus0001();
    }

    @Override
    public String getPayTypeBtnText() {
        // Bank cards share one fixed label; other types reuse getPayTypeName.
        return isBankCard() ? TSCommonUtil.getString(R.string.act_cart3_pay_epp_bank_card)
                : getPayTypeName();
    }

    /**
     * initSelectedInstallmentAndTotalCouponList relies on this check before indexing element 0.
     */
    public boolean hasInstallments() {
        return null != instalmentInfos && !instalmentInfos.isEmpty();
    }

    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public boolean isCreditPay() {
        return EppPayTypeCodeEnum.EPP_CREDITPAYMENT.getType().equals(payTypeCode);
    }

    @Override
    public boolean isRXDPay() {
        return EppPayTypeCodeEnum.EPP_LOANPAYMENT.getType().equals(payTypeCode);
    }

    @Override
    public boolean isCoinPay() {
        return EppPayTypeCodeEnum.EPP_TONGBANPAYMENT.getType().equals(payTypeCode);
    }

    @Override
    public boolean isBankCard() {
        // Four codes count as a bank card: debit and credit quick payment and debit and credit
        // entrustment. The recommended-card code is not among them.
        return EppPayTypeCodeEnum.DEBIT_QUICKPAYMENT.getType().equals(payTypeCode)
                || EppPayTypeCodeEnum.CREDIT_QUICKPAYMENT.getType().equals(payTypeCode)
                || EppPayTypeCodeEnum.DEBIT_ENTRUSTMENT.getType().equals(payTypeCode)
                || EppPayTypeCodeEnum.CREDIT_ENTRUSTMENT.getType().equals(payTypeCode);
    }

    // 信用卡快捷支付
    @Override
    public boolean isCreditCard() {
        // Only credit quick payment counts here, not credit entrustment.
        return EppPayTypeCodeEnum.CREDIT_QUICKPAYMENT.getType().equals(payTypeCode);
    }

    @Override
    public boolean isBOFBalance() {
        return EppPayTypeCodeEnum.BOF_BALANCE.getType().equals(payTypeCode);
    }

    private boolean isEPPBalance() {
        return EppPayTypeCodeEnum.EPP_BALANCE.getType().equals(payTypeCode);
    }

    /**
     * Maps payTypeCode to its enum constant by comparing each constant's type string in turn. Any
     * code not listed gives EPP_NONE.
     */
    public EppPayTypeCodeEnum getEppPayType() {
        if (EppPayTypeCodeEnum.DEBIT_QUICKPAYMENT.getType().equals(payTypeCode)) {
            return EppPayTypeCodeEnum.DEBIT_QUICKPAYMENT;
        } else if (EppPayTypeCodeEnum.CREDIT_QUICKPAYMENT.getType().equals(payTypeCode)) {
            return EppPayTypeCodeEnum.CREDIT_QUICKPAYMENT;
        } else if (EppPayTypeCodeEnum.EPP_BALANCE.getType().equals(payTypeCode)) {
            return EppPayTypeCodeEnum.EPP_BALANCE;
        } else if (EppPayTypeCodeEnum.BOF_BALANCE.getType().equals(payTypeCode)) {
            return EppPayTypeCodeEnum.BOF_BALANCE;
        } else if (EppPayTypeCodeEnum.EPP_CREDITPAYMENT.getType().equals(payTypeCode)) {
            return EppPayTypeCodeEnum.EPP_CREDITPAYMENT;
        } else if (EppPayTypeCodeEnum.EPP_LOANPAYMENT.getType().equals(payTypeCode)) {
            return EppPayTypeCodeEnum.EPP_LOANPAYMENT;
        } else if (EppPayTypeCodeEnum.EPP_RECOMMEND_BOF.getType().equals(payTypeCode)) {
            return EppPayTypeCodeEnum.EPP_RECOMMEND_BOF;
        } else if (EppPayTypeCodeEnum.EPP_RECOMMEND_CARD.getType().equals(payTypeCode)) {
            return EppPayTypeCodeEnum.EPP_RECOMMEND_CARD;
        } else if (EppPayTypeCodeEnum.EPP_RECOMMEND_CREDITPAYMENT.getType().equals(payTypeCode)) {
            return EppPayTypeCodeEnum.EPP_RECOMMEND_CREDITPAYMENT;
        } else {
            return EppPayTypeCodeEnum.EPP_NONE;
        }
    }

    private boolean isStatus0001() {
        return "0001".equals(accountStatus);
    }

    @Override
    public boolean isSupportQuickPayInstallment() {
        // Needs both the stamp flag and a credit quick-payment code; when true, getPayModes sends
        // the plan's channel fields instead of the stamp's.
        return supportQuickPayInstallment && isCreditCard();
    }

    @Override
    public boolean isSupportSingleCPay() {
        // Both strings must match exactly. Only the single-click constructor sets these fields, so
        // a stamp-built instance always returns false.
        return "1".equals(openStatus) && "00".equals(ableStatus);
    }

    public ArrayList<SinglePayCouponInfos> getSinglePayCouponsInfos() {
        return singlePayCouponsInfos;
    }

    public ArrayList<SinglePaySales> getSinglePaySales() {
        return singlePaySales;
    }

    public String getSinglePayActiveTips() {
        return singlePayActiveTips;
    }

    public String getSinglePayActiveAmount() {
        return singlePayActiveAmount;
    }

    public String getTotalFee() {
        // A chosen coupon's interest-free total fee takes priority; the other branch needs a
        // selected plan.
        if (null != selectedCoupon) {
            return TSCommonUtil.changeFenToYuan(selectedCoupon.getInterestFreeTotalFee());
        } else {
            return TSCommonUtil.changeFenToYuan(selectedInstalment.getTotalFee());
        }
    }

    @Override
    public String getPayPrice() {
        // The plan's final amount replaces the stamp's finalPayAmount whenever a plan is selected.
        if (null != selectedInstalment) {// 有分期信息
            return TSCommonUtil.changeFenToYuan(selectedInstalment.getFinalPayAmount());
        } else {
            return TSCommonUtil.changeFenToYuan(finalPayAmount);
        }
    }

    /**
     * With a plan, the chosen coupon's interest-free total amount takes priority over the plan's
     * total amount; without a plan it gives the same result as getPayPrice.
     */
    public String getGreditPayPrice() {
        if (null != selectedInstalment) {// 有分期信息
            if (null != selectedCoupon) {
                return TSCommonUtil.changeFenToYuan(selectedCoupon.getInterestFreeTotalAmount());
            }
            return TSCommonUtil.changeFenToYuan(selectedInstalment.getTotalAmount());
        } else {
            return TSCommonUtil.changeFenToYuan(finalPayAmount);
        }
    }

    @Override
    public String getSalePrice() {
        // A plan's promotion takes priority over the stamp's, even when the plan's amounts are
        // zero; in that case the result is empty rather than the stamp's amount.
        if (null != selectedInstalment
                && null != selectedInstalment.getCpayInstallmentPromotion()) {
            PayModeInstallmentPromotion promotions = selectedInstalment
                    .getCpayInstallmentPromotion();
            return getSaleAndCouponPrice(promotions.getEppSalesInfoV2(),
                    promotions.getPaymentCouponsInfo());
        }

        if (null != promotion) {
            return getSaleAndCouponPrice(promotion.getEppSalesInfoV2(),
                    promotion.getPaymentCouponsInfo());
        }

        return "";
    }

    private String getSaleAndCouponPrice(PaymodesEppSalesInfoV2 saleInfo,
                                         PaymodesPaymentCouponsInfo couponsInfo) {
        // Uses the sum from MathExtend.add when both totals parse above zero, otherwise whichever
        // total is positive, converted by changeFenToYuan. For example, sale "500" with coupon
        // "300" converts the sum of 800, and sale "500" with coupon "0" converts 500. If neither
        // is positive, it returns an empty string.
        if (null != saleInfo && TSCommonUtil.parserDouble(saleInfo.getTotalAmount()) > 0
                && null != couponsInfo
                && TSCommonUtil.parserDouble(couponsInfo.getTotalAmount()) > 0) {
            return TSCommonUtil.changeFenToYuan(MathExtend.add(saleInfo.getTotalAmount(),
                    couponsInfo.getTotalAmount()));
        } else if (null != saleInfo && TSCommonUtil.parserDouble(saleInfo.getTotalAmount()) > 0) {
            return TSCommonUtil.changeFenToYuan(saleInfo.getTotalAmount());
        } else if (null != couponsInfo
                && TSCommonUtil.parserDouble(couponsInfo.getTotalAmount()) > 0) {
            return TSCommonUtil.changeFenToYuan(couponsInfo.getTotalAmount());
        }

        return "";
    }

    private String getActivityName(PaymodesEppSalesInfoV2 saleInfo,
                                   PayModesChannelRandomSales channelSales,
                                   PaymodesOrderRandomSales orderSales,
                                   PaymodesPaymentCouponsInfo couponsInfo) {
        // A positive sale or coupon amount wins and is wrapped in the promotion text. Otherwise
        // the channel random-sale name is used, then the order random-sale name, and an empty
        // string when none applies.
        String activityName = getSaleAndCouponPrice(saleInfo, couponsInfo);
        if (!TextUtils.isEmpty(activityName)) {
            return TSCommonUtil.getString(R.string.act_cart3_pay_promotion_text, activityName);
        } else if (null != channelSales && channelSales.isChannelRandomSales()) {
            return channelSales.getActivityName();
        } else if (null != orderSales && orderSales.isIsOrderRandomSales()) {
            return orderSales.getActivityName();
        }

        return "";
    }

    /**
     * Null when no reward entry was found, including after switching to a plan without one.
     */
    public String getAvailableAmount() {
        return availableAmount;
    }

    /**
     * Null when no coin entry was found at construction.
     */
    public String getCoinAmount() {
        return coinAmount;
    }

    /**
     * Reports a click statistic for the option's pay type, sending a click event and an SPM click
     * with the same code. For bank card, EPP balance, BOF balance and credit pay, isFirst first
     * sends one extra code before the regular one. RXD is reported only when isShow is true, and
     * other types send nothing.
     */
    public void setClickEvent(boolean isFirst) {
        if (isBankCard()) {
            if (isFirst) {
                StatisticsTools.setClickEvent("773001016");
                StatisticsTools.setSPMClick("773", "1", "773001016", "", "");
            }
            StatisticsTools.setClickEvent("773001012");
            StatisticsTools.setSPMClick("773", "1", "773001012", "", "");
        } else if (isEPPBalance()) {
            if (isFirst) {
                StatisticsTools.setClickEvent("773001018");
                StatisticsTools.setSPMClick("773", "1", "773001018", "", "");
            }
            StatisticsTools.setClickEvent("773001014");
            StatisticsTools.setSPMClick("773", "1", "773001014", "", "");
        } else if (isBOFBalance()) {
            if (isFirst) {
                StatisticsTools.setClickEvent("773001019");
                StatisticsTools.setSPMClick("773", "1", "773001019", "", "");
            }
            StatisticsTools.setClickEvent("773001015");
            StatisticsTools.setSPMClick("773", "1", "773001015", "", "");
        } else if (isCreditPay()) {
            if (isFirst) {
                StatisticsTools.setClickEvent("773001011");
                StatisticsTools.setSPMClick("773", "1", "773001011", "", "");
            }
            StatisticsTools.setClickEvent("773001004");
            StatisticsTools.setSPMClick("773", "1", "773001004", "", "");
        } else if (isRXDPay() && isShowRXD()) {
            StatisticsTools.setClickEvent("773001022");
            StatisticsTools.setSPMClick("773", "1", "773001022", "", "");
        }
    }

    @Override
    public String getPersonalLoanProtocol() {
        // The stamp's protocol text wins when it is non-empty; otherwise the base class value is
        // returned.
        if (!TextUtils.isEmpty(personalLoanProtocol)) {
            return personalLoanProtocol;
        } else {
            return super.getPersonalLoanProtocol();
        }
    }

    @Override
    public boolean hasBankDeal() {
        // False when there is no bank-card stamp.
        return null != qpayStamp && qpayStamp.isHasBankDeal();
    }

    @Override
    public String getDealURL() {
        // The deal URL, deal name and bank number default to empty strings when there is no
        // bank-card stamp.
        return null == qpayStamp ? "" : qpayStamp.getDealURL();
    }

    @Override
    public String getDealName() {
        return null == qpayStamp ? "" : qpayStamp.getDealName();
    }

    @Override
    public String getBankNum() {
        return null != qpayStamp ? qpayStamp.getEndNum() : "";
    }

    @Override
    public boolean isRecommendCard() {
        return EppPayTypeCodeEnum.EPP_RECOMMEND_CARD.getType().equals(payTypeCode);
    }

    @Override
    public boolean isRecommendBOF() {
        return EppPayTypeCodeEnum.EPP_RECOMMEND_BOF.getType().equals(payTypeCode);
    }

    @Override
    public boolean isRecommendCreditPay() {
        return EppPayTypeCodeEnum.EPP_RECOMMEND_CREDITPAYMENT.getType().equals(payTypeCode);
    }

}
