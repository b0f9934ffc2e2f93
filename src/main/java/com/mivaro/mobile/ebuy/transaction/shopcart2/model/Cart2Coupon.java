/*
 * Describes one coupon in the cart: its number, type, amount, rule, validity, usability, kind and
 * display data. It is filled either from a coupon JSON object, with two optional lists of coupon
 * numbers and commodity codes, or from a Cart2CouponUseInfo that carries an applied coupon or
 * card. Helper methods map code strings to booleans, and to localised labels through TSCommonUtil
 * string resources.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.shopcart2.util.Cart2Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Cart2Coupon extends Cart2BaseModel {
    /**
     * 优惠券编号
     */
    public String couponNum;
    /**
     * 优惠券类型 1-品类补贴 0-返货补贴
     */
    public String couponType;
    /**
     * 优惠金额
     */
    public String balance;
    /**
     * 优惠券规则
     */
    public String couponRule;
    /**
     * 有效期
     */
    public String validityBeginning;
    public String validityEnding;
    /**
     * 是否可用
     */
    private String usefulFlag;
    public String shopCode;
    public String oldCouponType;
    /**
     * 券的类别 0云票 1壹券 5行政券 6物减券
     */
    private String couponKind;
    public String reasonDesc;
    /**
     * 无法满足优惠券规则的原因
     */
    public String unusableReasonDesc;
    //翼码验证弹窗
    /**
     * 1-需要
     */
    private String needVerCode;
    //新增加数量限制
    /**
     * 优惠券可用限制张数,数字
     */
    public String limitCouponCount;
    /**
     * 优惠券核心文字优惠内容
     */
    public String couponDesc;
    /**
     * 1-红包（满减）2-打折券
     */
    public String couponShowType;
    /**
     * 	优惠额度
     */
    public String couponDiscount;
    /**
     * 可叠加的优惠券碼
     */
    public List<String> fusionCouponList;
    /**
     * 使用优惠券时，返回的可购买商品编码列表---非母婴会返回该字段
     */
    public List<String> useCouponCommodityList;
    /**
     * The scalar fields come from getString, so missing keys give empty strings.
     */
    Cart2Coupon(JSONObject json) {
        couponNum = getString(json, "couponNum");
        couponType = getString(json, "couponType");
        balance = getString(json, "balance");
        couponDesc = getString(json, "couponDesc");
        couponRule = getString(json, "couponRule");
        validityBeginning = getString(json, "validityBeginning");
        validityEnding = getString(json, "validityEnding");
        usefulFlag = getString(json, "usefulFlag");
        shopCode = getString(json, "shopCode");
        oldCouponType = getString(json, "oldCouponType");
        couponKind = getString(json, "couponKind");
        reasonDesc = getString(json, "reasonDesc");
        unusableReasonDesc = getString(json, "unusableReasonDesc");
        limitCouponCount = getString(json, "limitCouponCount");
        couponShowType = getString(json, "couponShowType");
        couponDiscount = getString(json, "couponDiscount");
        JSONArray array = getJSONArray(json, "fusionCouponList");
        // fusionCouponList stays null when the key is absent but becomes an empty list for an
        // empty array, and entries that are not objects are skipped.
        if (array != null) {
            int len = array.length();
            fusionCouponList = new ArrayList<>();
            for (int i = 0; i < len; i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    // Each stackable coupon is stored by its couponNumber key; an object without
                    // that key adds an empty string.
                    fusionCouponList.add(item.optString("couponNumber"));
                }
            }
        }

        needVerCode = getString(json, "needVerCode");

        JSONArray jsonArray= getJSONArray(json, "useCouponCommodityList");
        // Unlike fusionCouponList, an empty array also leaves useCouponCommodityList null, so
        // readers must check it for null and not only for emptiness.
        if (null!=jsonArray&&jsonArray.length()>0){
            useCouponCommodityList = new ArrayList<>();
            for(int i = 0; i < jsonArray.length(); i ++) {
                JSONObject item = jsonArray.optJSONObject(i);
                if (item != null) {
                    useCouponCommodityList.add(item.optString("useCouponCommodity"));
                }
            }
        }
    }

    /**
     * Builds a coupon from an applied coupon or card: the paid amount becomes balance, and
     * usefulFlag is "1", so isUseable returns true. The other shown strings are set to empty.
     * couponDesc, limitCouponCount, couponShowType, couponDiscount and both lists stay null.
     */
    Cart2Coupon(Cart2CouponUseInfo couponUseInfo) {
        couponNum = couponUseInfo.couponNo;
        couponType = couponUseInfo.couponType;
        balance = couponUseInfo.payAmount;
        couponRule = couponUseInfo.useRuleDesc;
        validityBeginning = couponUseInfo.effectiveTime;
        validityEnding = couponUseInfo.expireTime;
        usefulFlag = "1";
        shopCode = "";
        oldCouponType = "";
        couponKind = "";
        reasonDesc = "";
        unusableReasonDesc = "";
        needVerCode = "";
    }

    public boolean isUseable() {
        return "1".equals(usefulFlag);
    }

    public String couonKindText() {
        // Starts with the generic coupon label and replaces it for kinds "0", "1", "5" and "6";
        // any other kind, including an empty one, keeps the generic label.
        String str = TSCommonUtil.getString(R.string.act_cart2_coupon);
        if ("0".equals(couponKind)) {
            str = TSCommonUtil.getString(R.string.ebuy_ticket_coupon_yun);
        } else if ("1".equals(couponKind)) {
            str = TSCommonUtil.getString(R.string.ebuy_ticket_coupon_yi);
        } else if ("5".equals(couponKind)) {
            str = TSCommonUtil.getString(R.string.ebuy_ticket_coupon_ship);
        } else if ("6".equals(couponKind)) {
            str = TSCommonUtil.getString(R.string.ebuy_ticket_coupon_wudi);
        }
        return str;
    }

    public boolean isWudiCoupon() {
        return "6".equals(couponKind);
    }

    public boolean isNeedVerify() {
        return "1".equals(needVerCode);
    }

    public int getlimitCouponCountInt() {
        // Parses the raw limit string with Cart2Util.parserInt on each call.
        return Cart2Util.parserInt(limitCouponCount);
    }

    public String getlimitCouponCountString() {
        // Formats the hint resource with the raw limitCouponCount string as its only argument.
        return TSCommonUtil.getString(R.string.act_cart2_coupon_hint,limitCouponCount);
    }

    /**
     * A couponShowType of "1" marks a full-reduction red packet and "2" a discount coupon; any
     * other value makes both checks false.
     */
    public boolean isPriceCopon(){
        return "1".equals(couponShowType);
    }
    public boolean isDiscountCopon(){
        return "2".equals(couponShowType);
    }
}
