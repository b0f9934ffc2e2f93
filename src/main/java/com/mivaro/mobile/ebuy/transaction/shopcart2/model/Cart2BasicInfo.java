/*
 * Holds the cart's header data from a JSON response: amounts, fees, tax, cloud diamond counts,
 * switch flags and hint texts, all kept as raw strings. The constructor fills every field from one
 * JSONObject. update and updateWhileUsedCoupon then let an existing instance take selected fields
 * from a newer parsed instance, leaving the rest as first loaded. Numeric getters turn the strings
 * into numbers through Cart2Util at each call. Flag methods compare a field against a fixed code
 * string.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import com.mivaro.mobile.ebuy.transaction.shopcart2.util.Cart2Util;

import java.math.BigDecimal;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 购物车基本信息
 */
public class Cart2BasicInfo extends Cart2BaseModel {
    /**
     * 购物车号
     */
    public String cart2No;
    /**
     * 标志是否获取购物车成功
     */
    private String isSuccess;
    /**
     * 是否合单 01-不合单 02-全部合单 03-部分合单
     */
    String combineDeliveryType;
    /**
     * 总金额
     */
    public String totalAmount;
    /**
     * 实付金额
     */
    public String payAmount;
    /**
     * 能源补贴
     */
    public String energySubsidiesAmount;
    /**
     * 卡优惠
     */
    public String cardAmount;
    /**
     * 优惠券优惠
     */
    public String couponAmount;
    /**
     * 云钻抵扣金额
     */
    public String integralAmount;
    /**
     * 云钻使用个数
     */
    public String integralQuantity;
    /**
     * 红包金额
     */
    private String voucherTotalAmount;
    /**
     * 服务费
     */
    private String srvFee;
    /**
     * 运费
     */
    public String transportFee;
    /**
     * 关税
     */
    public String taxFare;
    /**
     * 获得的云钻数
     */
    public String totalValue;
    /**
     * 可使用云钻数
     */
    public String availValue;
    /**
     * 云钻总数
     */
    public String sumValue;
    /**
     * 推荐使用红包
     */
    String promotionMsg;
    /**
     * 购物车的发票提示信息
     */
    public String cInvoiceTip;
    /**
     * 发票提示信息
     */
    public String invoiceTips;
    /**
     * 补贴之后的关税应付
     */
    public String discountTaxFare;
    /**
     * 是否显示支付方式 0-不显示 1-显示
     */
    private String lesSwitchFlag;
    /**
     * 是否是特殊发票地区 ，即除海南钉单发票地区 01-普通地区 02-海南钉单发票地区
     */
    String isInvoiceSpecialFlag;
    /**
     * 首重基础运费
     */
    String basicFare;
    /**
     * 续重量对应的运费
     */
    String continuedFare;
    /**
     * 计算方式
     */
    String weightLimit;
    /**
     * 返回是否可以修改
     */
    private String availableModifyFlag;
    /**
     * 标识是否显示蜂速达配送到选购点自提方式
     */
    private String showPickFlag;
    /**
     * 及时达配送费
     */
    public String punctualityFee;
    /**
     * 刷新购物车列表(Y需要刷新 N不需要刷新)
     */
    private String needRefresh;
    /**
     * 标识是否是购物车3用户
     */
    private String cart3UserFlag;
    /**
     * 送达时间提示
     */
    public String onTimeTips;
    /**
     * 是否可推荐自提点-- 0表示无，1表示有
     */
    private String recoAddress;
    /**
     * 补贴金额提示文案
     */
    public String subsidiesInvoiceTips;
    /**
     * 发票提示--跨境订单
     */
    public String invoiceNotice;

    /**
     * 云钻使用条件，此值大于0，才能显示云钻使用情况--------云钻使用门坎
     */
    public String cloudDiamondSillCount;

    /**
     * 云钻门槛差额
     */
    public String cloudDiamondSillMoney;
    /**
     * 云钻使用开关(是否开启门槛)，1-开启, 2-不开启
     */
    public String cloudDiamondSillSwitch;
    /**
     * 在线支付文案说明（换货订单使用）
     */
    public String onlineTips;
    /**
     * 0无中心自提点显示，1有中心自提点显示
     */
    public String centerPickUpSwitch;
    /**
     * 中心自提点提示信息
     */
    public String centerPickUpTip;
    /**
     * 满减文案显示标志，1-显示
     */
    String achieveOffsetMark;
    /**
     * 购物车包含大聚惠商品,根据是否达到满减，返回下一阶满减文案。
     */
    String couponOffMsg;
    /**
     * 促销标题
     */
    private String topPromotionTitle;
    /**
     * 促销内容
     */
    private String topPromotionContent;
    /**
     * 促销日期
     */
    private String topPromotionDate;

    /**
     * Every field is read with optString, so a key missing from the response gives an empty string
     * rather than null, and no key is required.
     */
    public Cart2BasicInfo(JSONObject json) {
        cart2No = json.optString("cart2No");
        isSuccess = json.optString("isSuccess");
        combineDeliveryType = json.optString("combineDeliveryType");
        totalAmount = json.optString("totalAmount");
        payAmount = json.optString("payAmount");
        energySubsidiesAmount = json.optString("energySubsidiesAmount");
        cardAmount = json.optString("cardAmount");
        couponAmount = json.optString("couponAmount");
        integralAmount = json.optString("integralAmount");
        integralQuantity = json.optString("integralQuantity");
        voucherTotalAmount = json.optString("voucherTotalAmount");
        srvFee = json.optString("srvFee");
        transportFee = json.optString("transportFee");
        taxFare = json.optString("taxFare");
        totalValue = json.optString("totalValue");
        availValue = json.optString("availValue");
        sumValue = json.optString("sumValue");
        promotionMsg = json.optString("promotionMsg");
        cInvoiceTip = json.optString("cInvoiceTip");
        invoiceTips = json.optString("invoiceTips");
        discountTaxFare = json.optString("discountTaxFare");
        lesSwitchFlag = json.optString("lesSwitchFlag");
        isInvoiceSpecialFlag = json.optString("isInvoiceSpecialFlag");
        basicFare = json.optString("basicFare");
        continuedFare = json.optString("continuedFare");
        weightLimit = json.optString("weightLimit");
        availableModifyFlag = json.optString("availableModifyFlag");
        showPickFlag = json.optString("showPickFlag");
        punctualityFee = json.optString("punctualityFee");
        needRefresh = json.optString("needRefresh");
        cart3UserFlag = json.optString("cart3UserFlag");
        onTimeTips = json.optString("onTimeTips");
        recoAddress = json.optString("recoAddress");
        subsidiesInvoiceTips = json.optString("subsidiesInvoiceTips");
        invoiceNotice = json.optString("invoiceNotice");

        cloudDiamondSillCount = json.optString("cloudDiamondSillCount");
        cloudDiamondSillMoney = json.optString("cloudDiamondSillMoney");
        cloudDiamondSillSwitch = json.optString("cloudDiamondSillSwitch");

        onlineTips = json.optString("onlineTips");
        centerPickUpSwitch = json.optString("centerPickUpSwitch");
        centerPickUpTip = json.optString("centerPickUpTip");
        achieveOffsetMark = json.optString("achieveOffsetMark");
        couponOffMsg = json.optString("couponOffMsg");

        topPromotionTitle = json.optString("topPromotionTitle");
        topPromotionContent = json.optString("topPromotionContent");
        topPromotionDate = json.optString("topPromotionDate");
    }

    /**
     * Refreshes only the amount-related fields (card, coupon, energy subsidy, cloud diamond
     * deduction and quantity, pay, service fee, total, tax, voucher, discounted tax) from a newer
     * parse. Fees such as transportFee and punctualityFee, the tips, the flags and the diamond
     * balances keep their earlier values. A null argument leaves this object unchanged.
     */
    public void update(Cart2BasicInfo newInfo) {
        if (newInfo != null) {
            cardAmount = newInfo.cardAmount;
            couponAmount = newInfo.couponAmount;
            energySubsidiesAmount = newInfo.energySubsidiesAmount;
            integralAmount = newInfo.integralAmount;
            integralQuantity = newInfo.integralQuantity;
            payAmount = newInfo.payAmount;
            srvFee = newInfo.srvFee;
            totalAmount = newInfo.totalAmount;
            taxFare = newInfo.taxFare;
            voucherTotalAmount = newInfo.voucherTotalAmount;
            discountTaxFare = newInfo.discountTaxFare;
        }
    }

    /**
     * 使用优惠券时更新
     *
     * @param newInfo
     */
    void updateWhileUsedCoupon(Cart2BasicInfo newInfo) {
        // Reuses update for the amounts first, then also copies the available and total cloud
        // diamond counts, the three diamond threshold fields and the offset hint pair. Using a
        // coupon changes these together, so they must stay in step with the new amounts.
        if (newInfo != null) {
            update(newInfo);
            availValue = newInfo.availValue;
            sumValue = newInfo.sumValue;

            //云钻
            cloudDiamondSillCount = newInfo.cloudDiamondSillCount;
            cloudDiamondSillMoney = newInfo.cloudDiamondSillMoney;
            cloudDiamondSillSwitch = newInfo.cloudDiamondSillSwitch;

            achieveOffsetMark = newInfo.achieveOffsetMark;
            couponOffMsg = newInfo.couponOffMsg;
        }
    }

    /**
     * The constructor always assigns isSuccess through optString, so the equals call has a
     * non-null receiver. Any value other than exactly "Y", including an empty one, counts as
     * failure.
     */
    public boolean isSuccess() {
        return isSuccess.equals("Y");
    }

    /**
     * 获取所有的优惠金额
     *
     * @return
     */
    public double getDiscount() {
        // Sums the card, coupon, cloud diamond and voucher deductions. For example, "5" + "10.5" +
        // "1" + "2" gives 18.5. The energy subsidy and the tax discount are not part of this
        // total.
        double discount = 0;
        discount += Cart2Util.parserDouble(cardAmount);
        discount += Cart2Util.parserDouble(couponAmount);
        discount += Cart2Util.parserDouble(integralAmount);
        discount += Cart2Util.parserDouble(voucherTotalAmount);
        return discount;
    }

    public double getCardAmount() {
        return Cart2Util.parserDouble(cardAmount);
    }

    public double getCouponAmount() {
        return Cart2Util.parserDouble(couponAmount);
    }

    public double getIntegralQuantity() {
        return Cart2Util.parserDouble(integralQuantity);
    }

    public double getAvailValue() {
        return Cart2Util.parserDouble(availValue);
    }

    public double getTotalValue() {
        return Cart2Util.parserDouble(totalValue);
    }

    /**
     * Pay amount is returned as a BigDecimal, unlike the double getters, so callers can do exact
     * money arithmetic on it.
     */
    public BigDecimal getPayAmount() {
        return Cart2Util.parserBigDecimal(payAmount);
    }

    /**
     * True only when the parsed subsidy is strictly above zero, so a zero or negative amount hides
     * the subsidy.
     */
    public boolean hasEnergySub() {
        return Cart2Util.parserDouble(energySubsidiesAmount) > 0;
    }

    public boolean hasTaxFare() {
        return Cart2Util.parserDouble(taxFare) > 0;
    }

    public boolean hasDiscountTaxFare() {
        return Cart2Util.parserDouble(discountTaxFare) > 0;
    }

    /**
     * Adds the payable tax and the discounted tax, then formats the sum to two decimals. For
     * example, "3.5" and "1.25" give "4.75". The default locale is used, so the decimal separator
     * follows the device settings.
     */
    public String allTax() {
        return String.format(Locale.getDefault(), "%.2f", Cart2Util.parserDouble(taxFare) + Cart2Util.parserDouble(discountTaxFare));
    }

    /**
     * True when the user has a nonzero available cloud diamond balance but none are applied, for
     * example availValue "200" with integralQuantity "0".
     */
    public boolean unUseCloudDiamond() {
        //可用云钻不为0 但使用的云钻数量为0
        return getAvailValue() != 0 && getIntegralQuantity() == 0;
    }

    /**
     * The literal comes first in each of these flag checks, so a null field would simply give
     * false rather than throw.
     */
    boolean isLesSwitchOn() {
        return "1".equals(lesSwitchFlag);
    }

    /**
     * Returns true only for the code "01"; any other value, including empty, gives false.
     */
    public boolean isInvoiceSpecial() {
        return "01".equals(isInvoiceSpecialFlag);
    }

    public double getTransportFee() {
        return Cart2Util.parserDouble(transportFee);
    }

    public double getPunctualityFee() {
        return Cart2Util.parserDouble(punctualityFee);
    }

    boolean canEdit() {
        return "1".equals(availableModifyFlag);
    }

    public boolean showPoolPick() {
        return "1".equals(showPickFlag);
    }

    public boolean refreshCart2() {
        return "Y".equals(needRefresh);
    }

    public boolean toCart3() {
        return "1".equals(cart3UserFlag);
    }

    public boolean canRecomSPickSite() {
        return "1".equals(recoAddress);
    }

    /**
     * Only "1" counts as on; the field comment gives "2" as off, and every other value is treated
     * as off too.
     */
    public boolean isCDSillSwitchOn() {
        return "1".equals(cloudDiamondSillSwitch);
    }

    /**
     * The threshold count is parsed as an int, while the other diamond values are parsed as
     * doubles.
     */
    public int getDiamondSillCount() {
        return Cart2Util.parserInt(cloudDiamondSillCount);
    }

    /**
     * Shows couponOffMsg only while achieveOffsetMark is "1". Otherwise an empty string is
     * returned, so callers get no hint without having to check the mark themselves.
     */
    public String getCouponHwgHint() {
        return "1".equals(achieveOffsetMark) ? couponOffMsg : "";
    }

    /**
     * The three top promotion texts are returned as stored. They come from optString and are not
     * touched by either update method.
     */
    public String getTopPromotionTitle() {
        return topPromotionTitle;
    }

    public String getTopPromotionContent() {
        return topPromotionContent;
    }

    public String getTopPromotionDate() {
        return topPromotionDate;
    }
}
