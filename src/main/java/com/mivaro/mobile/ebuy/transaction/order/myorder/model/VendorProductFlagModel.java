/*
 * Holds a product's flags as raw strings read from JSON, with no parsing or validation; a missing
 * key becomes an empty string. By their field comments, most flags use "1" for yes and "2" for no,
 * but itemHasPkgsFlag uses "0"/"1" and reviewGiftSubFlag uses "Y"/"N", so each must be compared
 * against its own literal. VendorProductModel.loadImage reads hyFlag, ybFlag, couponFlag, fsFlag,
 * mptmFlag and lyHwgFlag to pick a product image.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import org.json.JSONObject;

/**
 * 商品标识
 */
public class VendorProductFlagModel {
    private String jnbtFlag;//是否加班头标识 1：是 2：否
    private String ybFlag;//是否运联商品 1：是 2：否
    private String hyFlag;    //是否合约机标识 1：是 2：否

    private String giftFlag;    //是否存在赠品标识 1：是 2：否

    private String mptmFlag;    //1：海外购 2：否

    private String pptvCardFlag;    //是否显示pptv卡券标识（尊享卡第二版）  1：是 2：否

    private String carServiceFlag;//是否云车服务标识 1：是 2：否

    private String canAddCartFlag;//是否可加购物车1：是 2：否

    /**
     * loadImage reads this flag alongside mptmFlag: when either is "1" and a supplier code exists,
     * the image URL is built from the supplier code.
     */
    private String lyHwgFlag;//联营跨境

    private String pgOneFlag;//是否显示：尊享卡第三版套餐内赠品

    private String pgTwoFlag;//是否显示：尊享卡第三版套餐外赠品

    private String returnInsuranceMainFlag;//是否退货后理赔险主项商商品

    private String fsFlag;//是否服务商品

    private String couponFlag;//是否红包商品

    private String pgThreeFlag;//是否显示尊享卡第三版套餐内毛利赠品 1：是 2：否

    /**
     * commonJumpFlag has no documented encoding; like every other flag, it is stored as received.
     */
    private String commonJumpFlag;
    /**
     * 是否有关联套餐 0:无套餐，1:有套餐
     */
    private String itemHasPkgsFlag;

    //待评价是否是赠品 Y:是赠品 N:非赠品
    private String reviewGiftSubFlag;

    /**
     * Each key is read independently, so an absent key only blanks its own field.
     */
    public VendorProductFlagModel(JSONObject json) {
        jnbtFlag = json.optString("jnbtFlag");
        ybFlag = json.optString("ybFlag");
        hyFlag = json.optString("hyFlag");
        giftFlag = json.optString("giftFlag");
        // This per-product mptmFlag is separate from the vendor-level mptmFlag in VendorFlagModel,
        // and it is the one loadImage uses.
        mptmFlag = json.optString("mptmFlag");
        pptvCardFlag = json.optString("pptvCardFlag");
        carServiceFlag = json.optString("carServiceFlag");
        canAddCartFlag = json.optString("canAddCartFlag");
        lyHwgFlag = json.optString("lyHwgFlag");
        pgOneFlag = json.optString("pgOneFlag");
        pgTwoFlag = json.optString("pgTwoFlag");
        returnInsuranceMainFlag = json.optString("returnInsuranceMainFlag");
        fsFlag = json.optString("fsFlag");
        couponFlag = json.optString("couponFlag");
        pgThreeFlag = json.optString("pgThreeFlag");
        commonJumpFlag = json.optString("commonJumpFlag");
        itemHasPkgsFlag = json.optString("itemHasPkgsFlag");
        reviewGiftSubFlag = json.optString("reviewGiftSubFlag");
    }

    public String getJnbtFlag() {
        return jnbtFlag;
    }

    public String getYbFlag() {
        return ybFlag;
    }

    public String getHyFlag() {
        return hyFlag;
    }

    public String getGiftFlag() {
        return giftFlag;
    }

    public String getMptmFlag() {
        return mptmFlag;
    }

    public String getPptvCardFlag() {
        return pptvCardFlag;
    }

    public String getCarServiceFlag() {
        return carServiceFlag;
    }

    public String getCanAddCartFlag() {
        return canAddCartFlag;
    }

    public String getLyHwgFlag() {
        return lyHwgFlag;
    }

    public String getPgOneFlag() {
        return pgOneFlag;
    }

    public String getPgTwoFlag() {
        return pgTwoFlag;
    }

    public String getReturnInsuranceMainFlag() {
        return returnInsuranceMainFlag;
    }

    public String getFsFlag() {
        return fsFlag;
    }

    public String getCouponFlag() {
        return couponFlag;
    }

    public String getPgThreeFlag() {
        return pgThreeFlag;
    }

    public String getCommonJumpFlag() {
        return commonJumpFlag;
    }

    public String getItemHasPkgsFlag() {
        return itemHasPkgsFlag;
    }

    public String getReviewGiftSubFlag() {
        return reviewGiftSubFlag;
    }
}
