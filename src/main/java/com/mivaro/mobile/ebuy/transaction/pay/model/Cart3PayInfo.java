/*
 * Describes one payment option on the pay screen: a PayType plus its price, display name, icon,
 * description and Huabei installment state. The public constructors store the type and price, then
 * parsePayType fills the name, icon and, for some types, the description from string and drawable
 * resources. The name and icon are set only then, though setPayTypeDesc can overwrite the
 * description later. Several getters reinterpret the stored type through the selected
 * CreditPayInfo and the merge flag, so getPayType, getPayTypeName, getPayTypeBtnText and
 * getPayPrice can differ from the raw fields. Many boolean and string methods here return fixed
 * values and ignore the fields.
 */
package com.mivaro.mobile.ebuy.transaction.pay.model;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.service.ebuy.service.transaction.modle.PayType;

import java.util.List;

public class Cart3PayInfo {

    /**
     * 支付类型
     */
    private PayType payType;

    /**
     * 支付类型名称
     */
    private String payTypeName;

    /**
     * 支付方式标签icon
     */
    private int payTypeIcon;

    /**
     * 支付描述
     */
    private String payTypeDesc;

    /**
     * 支持类型促销
     */
    private String payTypePromotion;

    /**
     * 是否显示分组名称
     */
    private boolean showGroupName = false;

    /**
     * 是否是i分组列表的末尾
     */
    private boolean isEndOfGroup = false;

    /**
     * 支付金额
     */
    private String payPrice;

    /**
     * 销售价
     */
    private String salePrice;

    /**
     * true：微信其他支付方式
     * false：银联其他支付
     */
    private boolean wxOtherPayFlag;

    /**
     * 是否勾选支付协议
     */
    private boolean isCheckProtocol;

    /**
     * 是否是信用支付方式
     */
    private boolean creditPayMethodFlag;

    /**
     * 是否显示花呗分期
     */
    private boolean creditPayFlag;

    /**
     * 分期支付集合
     */
    private List<CreditPayInfo> periodList;

    /**
     * 选中的花呗分期信息
     */
    private CreditPayInfo creditPayInfo;

    /**
     * 分期免息手续费
     */
    private String freeInterestText;

    /**
     * 是否合并显示花呗
     */
    private boolean creditPayMergeShowFlag;

    /**
     * Leaves every field at its default and skips parsePayType, so the name and icon stay null and
     * 0; it is visible only inside this package.
     */
    Cart3PayInfo() {
    }

    /**
     * Target of the two-argument constructor. wxOtherPayFlag stays false, so an OTHER_PAY entry
     * built this way gets the non-WeChat label.
     */
    private Cart3PayInfo(PayType payType, String payPrice, String salePrice) {
        this.payType = payType;
        this.payPrice = payPrice;
        this.salePrice = salePrice;
        parsePayType();
    }

    /**
     * wxOtherPayFlag is assigned before parsePayType runs, which lets the OTHER_PAY case pick the
     * WeChat label; salePrice stays null with this constructor.
     */
    public Cart3PayInfo(PayType payType, String payPrice, boolean wxOtherPayFlag) {
        this.payType = payType;
        this.payPrice = payPrice;
        this.wxOtherPayFlag = wxOtherPayFlag;
        parsePayType();
    }

    /**
     * The literal "" binds to the private String overload, not the boolean one, so salePrice
     * becomes "" and wxOtherPayFlag stays false.
     */
    public Cart3PayInfo(PayType payType, String payPrice) {
        this(payType, payPrice, "");
    }

    /**
     * Called only from constructors, so later setter changes to payType or the flags leave the
     * name, icon and description as first computed.
     */
    private void parsePayType() {
        // A null payType makes this switch throw NullPointerException. A type without a case here
        // leaves payTypeName null and payTypeIcon 0.
        switch (payType) {
            case EPAY_WAP:
                payTypeName = TSCommonUtil.getString(R.string.epp_wap_pay_prompt);
                payTypeIcon = R.drawable.icon_pay_sn;
                break;

            case EPAY_SDK:
                payTypeName = TSCommonUtil.getString(R.string.epp_wap_pay_prompt);
                payTypeIcon = R.drawable.icon_pay_sn;
                break;

            case ALIPAY:
                payTypeName = TSCommonUtil.getString(R.string.act_cart2_pay_ali);
                payTypeIcon = R.drawable.icon_pay_alipay;
                break;

            case AL_HUABEI_PAY:
                payTypeName = TSCommonUtil.getString(R.string.ts_cart3_pay_huabei);
                payTypeIcon = R.drawable.cart3_ali_gredit_icon;
                // Reads the merge flag as it stands while the constructor runs; a later
                // setCreditPayMergeShowFlag call does not add this description.
                if (isCreditPayMergeShowFlag()) {
                    payTypeDesc = TSCommonUtil.getString(R.string.ts_pay_ali_credit_desc);
                }
                break;

            case AL_CREDIT_PAY:
                payTypeName = TSCommonUtil.getString(R.string.epp_wap_pay_credit);
                payTypeDesc = TSCommonUtil.getString(R.string.ts_pay_ali_credit_desc);
                payTypeIcon = R.drawable.cart3_ali_gredit_icon;
                break;

            case UNIONPAY:
                payTypeName = TSCommonUtil.getString(R.string.union_pay_online);
                payTypeIcon = R.drawable.icon_pay_unioncloud;
                break;

            case COD:
                payTypeName = TSCommonUtil.getString(R.string.act_cart3_pay_cod);
                payTypeIcon = R.drawable.icon_pay_cod;
                break;

            case COD_CASH:
                payTypeName = TSCommonUtil.getString(R.string.ts_cart3_pay_cod_cash);
                payTypeIcon = R.drawable.icon_cash_enable;
                break;

            case COD_POS:
                payTypeName = TSCommonUtil.getString(R.string.act_cart3_pay_cod_pos);
                payTypeIcon = R.drawable.icon_cart3_pos_enable;
                break;

            case COD_SCAN:
            case COD_SCAN_SHIP:
                payTypeName = TSCommonUtil.getString(R.string.act_cart3_pay_cod_scan);
                payTypeDesc = TSCommonUtil.getString(R.string.act_cart3_pay_cod_scan_desc);
                payTypeIcon = R.drawable.icon_scan_enable;
                break;

            case OTHER_PAY:
                // Reads wxOtherPayFlag, so only the three-argument boolean constructor can produce
                // the WeChat label; both branches use the same icon.
                if (isWxOtherPayFlag()) {
                    payTypeName = TSCommonUtil.getString(R.string.cart2_others_wx_pay);
                    payTypeIcon = R.drawable.icon_pay_other;
                } else {
                    payTypeName = TSCommonUtil.getString(R.string.cart2_others_pay);
                    payTypeIcon = R.drawable.icon_pay_other;
                }
                break;

            case EPP_ADD_CARD:
                payTypeName = TSCommonUtil.getString(R.string.act_cart3_pay_epp_add_card);
                payTypeIcon = R.drawable.cart3_new_banck_icon;
                payTypeDesc = TSCommonUtil.getString(R.string.act_cart3_pay_desc_epp_add_card);
                break;

            case WXPAY:
                payTypeName = TSCommonUtil.getString(R.string.ts_cart3_pay_type_wx);
                payTypeIcon = R.drawable.icon_cart3_pay_wxpay;
                break;
        }
    }

    /**
     * Changes only the stored type; the name, icon and description keep the values computed for
     * the old type.
     */
    public void setPayType(PayType payType) {
        this.payType = payType;
    }

    public void setPayTypeDesc(String payTypeDesc) {
        this.payTypeDesc = payTypeDesc;
    }

    public void setPayTypePromotion(String payTypePromotion) {
        this.payTypePromotion = payTypePromotion;
    }

    public void setShowGroupName(boolean showGroupName) {
        this.showGroupName = showGroupName;
    }

    public void setIsEndOfGroup(boolean isEndOfGroup) {
        this.isEndOfGroup = isEndOfGroup;
    }

    /**
     * An AL_CREDIT_PAY entry whose selected installment is of Huabei type reports AL_HUABEI_PAY.
     * isCodSubType and getPayTypeBtnText see this mapped value, while the payType field itself
     * stays unchanged.
     */
    public PayType getPayType() {
        if (payType == PayType.AL_CREDIT_PAY && getCreditPayInfo() != null) {
            if (getCreditPayInfo().isHuabeiType()) {
                return PayType.AL_HUABEI_PAY;
            }
        }
        return payType;
    }

    /**
     * For AL_CREDIT_PAY with the merge flag on, the Huabei name replaces the name set at
     * construction.
     */
    public String getPayTypeName() {
        if (payType == PayType.AL_CREDIT_PAY && isCreditPayMergeShowFlag()) {
            return TSCommonUtil.getString(R.string.ts_cart3_pay_huabei);
        }
        return payTypeName;
    }

    public int getPayTypeIcon() {
        return payTypeIcon;
    }

    public String getIconUrl() {
        return "";
    }

    public String getPayTypeDesc() {
        return payTypeDesc;
    }

    public String getPayTypePromotion() {
        return payTypePromotion;
    }

    public boolean isShowGroupName() {
        return showGroupName;
    }

    public boolean isEndOfGroup() {
        return isEndOfGroup;
    }

    /**
     * This method and the fixed-value methods below, up to isSupportQuickPayInstallment, give the
     * same answer for every instance of this class.
     */
    public boolean isUsable() {
        return true;
    }

    public boolean isUnActivatedBOF() {
        return false;
    }

    public boolean isCreditCard() {
        return false;
    }

    public boolean isBankCard() {
        return false;
    }

    public boolean isCreditPay() {
        return false;
    }

    public boolean isRecommendCard() {
        return false;
    }

    public boolean isRecommendCreditPay() {
        return false;
    }

    public boolean isRecommendBOF() {
        return false;
    }

    public boolean isRXDPay() {
        return false;
    }

    public boolean isCoinPay() {
        return false;
    }

    public boolean isShowRXD() {
        return false;
    }

    public boolean isShowRXDProtocol() {
        return false;
    }

    public boolean isBOFBalance() {
        return false;
    }

    public boolean isSupportQuickPayInstallment() {
        return false;
    }

    /**
     * Goes through getPayType and accepts only the four delivery subtypes; plain COD itself
     * returns false.
     */
    public boolean isCodSubType() {
        return getPayType() == PayType.COD_CASH
                || getPayType() == PayType.COD_POS
                || getPayType() == PayType.COD_SCAN
                || getPayType() == PayType.COD_SCAN_SHIP;
    }

    public boolean isSupportSingleCPay() {
        return false;
    }

    /**
     * The checks run in order and the first match wins: delivery subtypes, add card, EPP,
     * UnionPay, then the merge flag, and finally getPayTypeName.
     */
    public String getPayTypeBtnText() {
        if (isCodSubType()) {
            return TSCommonUtil.getString(R.string.act_cart3_pay_cod);
        }

        //添加银行卡
        if (getPayType() == PayType.EPP_ADD_CARD) {
            return TSCommonUtil.getString(R.string.act_cart3_pay_epp_add_card_text);
        }
        //EPP支付
        if (getPayType() == PayType.EPAY_SDK || getPayType() == PayType.EPAY_WAP) {
            return TSCommonUtil.getString(R.string.act_cart3_pay_epp_sn_text);
        }
        //银联支付
        if (getPayType() == PayType.UNIONPAY) {
            return TSCommonUtil.getString(R.string.act_cart3_pay_union_text);
        }

        // Example: AL_CREDIT_PAY with the merge flag on and no installment selected returns the
        // credit string here, while getPayTypeName returns the Huabei name.
        if (isCreditPayMergeShowFlag()) {
            //花呗单期
            if (getCreditPayInfo() != null) {
                if (getCreditPayInfo().isHuabeiType()) {
                    return TSCommonUtil.getString(R.string.ts_cart3_pay_huabei);
                }
            }
            return TSCommonUtil.getString(R.string.epp_wap_pay_credit);
        }

        return getPayTypeName();
    }

    /**
     * With the installment flag on and a plan selected, this returns the plan's real total. For
     * example, payPrice "100.00" with a selected plan totalling "103.00" returns "103.00".
     * Otherwise it returns payPrice, even when the flag is on and nothing is selected.
     */
    public String getPayPrice() {
        if (isAliCreditPayFlag()) {
            //如果选中了分期，返回选中分期的还款总金额
            if (creditPayInfo != null) {
                return creditPayInfo.getRealPayTotalAmount();
            }
        }

        return payPrice;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getPersonalLoanProtocol() {
        return TSCommonUtil.getString(R.string.ts_cart3_rxd_protocol_agreement);
    }

    public boolean hasBankDeal() {
        return false;
    }

    public String getDealURL() {
        return "";
    }

    public String getDealName() {
        return "";
    }

    public String getBankNum() {
        return "";
    }

    public boolean isCheckProtocol() {
        return isCheckProtocol;
    }

    public void setCheckProtocol(boolean checkProtocol) {
        isCheckProtocol = checkProtocol;
    }

    public boolean isWxOtherPayFlag() {
        return wxOtherPayFlag;
    }

    public void setWxOtherPayFlag(boolean wxOtherPayFlag) {
        this.wxOtherPayFlag = wxOtherPayFlag;
    }

    public boolean isCreditPayMethodFlag() {
        return creditPayMethodFlag;
    }

    public void setCreditPayMethodFlag(boolean creditPayMethodFlag) {
        this.creditPayMethodFlag = creditPayMethodFlag;
    }

    public boolean isAliCreditPayFlag() {
        return creditPayFlag;
    }

    /**
     * This flag decides whether getPayPrice uses the selected installment total.
     */
    public void setAliCreditPayFlag(boolean creditPayFlag) {
        this.creditPayFlag = creditPayFlag;
    }

    public void setPeriodList(List<CreditPayInfo> periodList) {
        this.periodList = periodList;
    }

    public List<CreditPayInfo> getPeriodList() {
        return periodList;
    }

    /**
     * True only when periodList holds at least one entry; null and empty both give false.
     */
    public boolean hasAliCreditPay() {
        return periodList != null && !periodList.isEmpty();
    }

    public CreditPayInfo getCreditPayInfo() {
        return creditPayInfo;
    }

    /**
     * Setting this immediately changes what getPayType and getPayTypeBtnText return, and also
     * getPayPrice when the installment flag is on.
     */
    public void setCreditPayInfo(CreditPayInfo creditPayInfo) {
        this.creditPayInfo = creditPayInfo;
    }

    /**
     * Null entries are skipped. The first entry with its own free-interest flag ends the scan with
     * true; an empty or null list gives false.
     */
    public boolean hasFreeInterestFlag() {
        //花呗分期
        if (hasAliCreditPay()) {
            for (int i = 0; i < periodList.size(); i++) {
                CreditPayInfo creditPayInfo = periodList.get(i);
                if (creditPayInfo != null && creditPayInfo.hasFreeInterestFlag()) {
                    //只要有一期免息即返回true
                    return true;
                }
            }
        }

        return false;
    }

    public boolean isCreditPayMergeShowFlag() {
        return creditPayMergeShowFlag;
    }

    public String getFreeInterestText() {
        return freeInterestText;
    }

    public void setFreeInterestText(String freeInterestText) {
        this.freeInterestText = freeInterestText;
    }

    /**
     * Takes effect at once in getPayTypeName and getPayTypeBtnText, but does not change any
     * description parsePayType already set.
     */
    public void setCreditPayMergeShowFlag(boolean creditPayMergeShowFlag) {
        this.creditPayMergeShowFlag = creditPayMergeShowFlag;
    }
}
