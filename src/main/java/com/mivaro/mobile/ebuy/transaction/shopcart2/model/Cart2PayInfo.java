/*
 * Models one payment option for the cart checkout screen: a code from the server is matched
 * against the constants, and parsePayType turns it into a display name, icon resource and optional
 * description once, at construction. Instances come either from a JSON object (payType and
 * payPeriods) or from a code plus availability flag; only the second sets availability, which
 * picks the enabled or disabled icon for store, cash, POS and scan options. Promotion and prompt
 * text are filled in afterwards through package-private setters, and the predicates compare
 * payType against the constants.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;

import org.json.JSONObject;

/**
 * 支付方式
 *
 */
public class Cart2PayInfo extends Cart2BaseModel {
    /**
     * Payment type codes as two-digit strings compared with equals; some are package-private, so
     * outside the package only the public ones can be named, though isSupport and the predicates
     * cover all ten.
     */
    public static final String ONLINE = "01";
    static final String STORE = "02";
    public static final String CASH = "03";
    public static final String POS = "04";
    static final String PERIODS = "09";
    static final String SCAN = "10";
    public static final String OTHER = "11";
    static final String SCAN_SHIP = "12";
    public static final String ALIPAY = "13";
    public static final String TELE = "19";
    public String payType;
    private String payPeriods;
    /**
     * Raw availability flag; only "1" counts as available, and null, as left by the JSON
     * constructor, counts as unavailable.
     */
    private String isAvail;

    private String payTypeName;
    private int payTypeIcon;
    private String payTypeDesc;
    private String payPromotion;
    private String payPrompt;

    /**
     * 支付方式
     * @param payInfo 支付方式数据
     */
    Cart2PayInfo(JSONObject payInfo) {
        // optString with a "" default means a missing key yields an empty code, which isEmpty
        // reports and parsePayType maps to the fallback branch. isAvail is not set here, so
        // availability-dependent icons resolve to their unable variant.
        payType = payInfo.optString("payType", "");
        payPeriods = payInfo.optString("payPeriods", "");
        // Must run after payType is assigned, and in the other constructor after isAvail too,
        // because every branch reads them.
        parsePayType();
    }

    public Cart2PayInfo(String payType, String isAvail) {
        this.payType = payType;
        this.isAvail = isAvail;
        parsePayType();
    }

    void setPayPromotion(String payPromotion) {
        this.payPromotion = payPromotion;
    }

    public String getPayPromotion() {
        return payPromotion;
    }

    void setPayPrompt(String payPrompt) {
        this.payPrompt = payPrompt;
    }

    public String getPayPrompt() {
        return payPrompt;
    }

    void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    void setPayTypeIcon(int payTypeIcon) {
        this.payTypeIcon = payTypeIcon;
    }

    public int getPayTypeIcon() {
        return payTypeIcon;
    }

    void setPayTypeDesc(String payTypeDesc) {
        this.payTypeDesc = payTypeDesc;
    }

    public String getPayTypeDesc() {
        return payTypeDesc;
    }

    /**
     * 解析支付方式
     */
    private void parsePayType() {
        // Branches are checked in order and exactly one runs; payTypeDesc is assigned only in the
        // online/other and scan branches and otherwise stays null. Example: payType "04" with
        // isAvail "1" gives the POS-on-delivery name and icon_pos_enable.
        if (isOnline() || isOther()) {
            payTypeName = TSCommonUtil.getString(R.string.act_cart2_pay_online);
            payTypeIcon = R.drawable.icon_pay_online;
            payTypeDesc = TSCommonUtil.getString(R.string.act_cart2_pay_online_desc);

        } else if (isPeriods()) {
            payTypeName = TSCommonUtil.getString(R.string.act_cart2_pay_period);
            payTypeIcon = R.drawable.icon_pay_period;

        } else if (isStore()) {
            payTypeName = TSCommonUtil.getString(R.string.act_cart2_pay_store);
            payTypeIcon = isAvail() ? R.drawable.icon_store_enable : R.drawable.icon_store_unable;

        } else if (isCash()) {
            payTypeName = TSCommonUtil.getString(R.string.act_cart2_pay_cod);
            payTypeIcon = isAvail() ? R.drawable.icon_cash_enable : R.drawable.icon_cash_unable;

        } else if (isPos()) {
            payTypeName = TSCommonUtil.getString(R.string.act_cart2_pay_pod);
            payTypeIcon = isAvail() ? R.drawable.icon_pos_enable : R.drawable.icon_pos_unable;

        } else if (isScan() || isScanShip()) {
            payTypeName = TSCommonUtil.getString(R.string.act_cart2_pay_scan);
            payTypeIcon = isAvail() ? R.drawable.icon_online_enable : R.drawable.icon_online_unable;
            // Both scan codes share one name and icon but differ in description: "10" gets the
            // in-store scan detail, "12" the scan-ship detail.
            payTypeDesc = isScan() ? TSCommonUtil.getString(R.string.act_cart2_pay_scan_detial)
                    : TSCommonUtil.getString(R.string.act_cart2_pay_scan_ship_detial);

        } else if (isAlipay()) {
            payTypeName = TSCommonUtil.getString(R.string.act_cart2_pay_ali);
            payTypeIcon = R.drawable.icon_pay_alipay;

        } else if (isTele()) {
            payTypeName =TSCommonUtil.getString(R.string.act_cart2_pay_tele);
            payTypeIcon = R.drawable.icon_pay_tele;

        } else {
            // Any other code, including an empty one, gets an empty name and the online icon as a
            // placeholder.
            payTypeName = "";
            payTypeIcon = R.drawable.icon_pay_online;
        }
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(payType);
    }

    public boolean isOnline() {
        return ONLINE.equals(payType);
    }

    /**
     * 货到付现
     */
    public boolean isCash() {
        return CASH.equals(payType);
    }

    /**
     * 货到刷卡
     */
    public boolean isPos() {
        return POS.equals(payType);
    }

    /**
     * 门店扫码付
     */
    public boolean isScan() {
        return SCAN.equals(payType);
    }

    /**
     * 搭载扫码
     */
    public boolean isScanShip() {
        return SCAN_SHIP.equals(payType);
    }

    /**
     * 门店自提
     */
    public boolean isStore() {
        return STORE.equals(payType);
    }

    /**
     * C店分期
     */
    public boolean isPeriods() {
        return PERIODS.equals(payType);
    }

    public boolean isOther() {
        return OTHER.equals(payType);
    }

    public boolean isAlipay() {
        return ALIPAY.equals(payType);
    }

    public boolean isTele() {
        return TELE.equals(payType);
    }

    /**
     * 是否支持的支付方式
     */
    public boolean isSupport() {
        // Returns true for exactly the ten codes declared above, the same set parsePayType names,
        // so false means the fallback branch was used.
        return ONLINE.equals(payType) || STORE.equals(payType) || CASH.equals(payType)
                || POS.equals(payType) || PERIODS.equals(payType) || SCAN.equals(payType)
                || OTHER.equals(payType) || SCAN_SHIP.equals(payType) || ALIPAY.equals(payType)
                || TELE.equals(payType);
    }

    /**
     * 是否可用
     */
    public boolean isAvail() {
        // The constant is compared first, so a null flag gives false without error.
        return "1".equals(isAvail);
    }

    /**
     * 分期期数
     */
    public String getPayPeriods() {
        return payPeriods;
    }

    /**
     * 显示分期期数
     */
    public String getPayPeriodsText() {
        String payPeriods = getPayPeriods();
        int payPeriodNum;
        // Integer.parseInt throws NumberFormatException for null, empty or non-numeric input, so
        // all of those fall to 0.
        try {
            payPeriodNum = Integer.parseInt(payPeriods);
        } catch (NumberFormatException e) {
            payPeriodNum = 0;
        }
        // 0 gives empty text, 1 gives the thirty-day string, and any other number formats the
        // original text into the periods template; e.g. "6" produces the template filled with "6",
        // while "abc" produces "".
        return payPeriodNum == 0 ? ""
                : payPeriodNum == 1 ? TSCommonUtil.getString(R.string.act_cart2_pay_periods_thirty)
                : TSCommonUtil.getString(R.string.act_cart2_pay_periods, payPeriods);
    }

}
