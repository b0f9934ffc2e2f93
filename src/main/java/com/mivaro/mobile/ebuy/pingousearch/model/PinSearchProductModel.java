/*
 * Holds one product from a search result, built either from a JSON product object or by wrapping
 * an ad model. The JSON constructor copies the product's string fields. When an "extenalFileds"
 * object is present, it then builds an ExtendFieldsBean, whose constructor writes the group-buy
 * fields straight into this outer instance. Last, it derives priceKey from the part number and the
 * vendor. The ad constructor only stores the ad model and sets goodsType to AD_PRODUCT, so all the
 * product fields stay null.
 */
package com.mivaro.mobile.ebuy.pingousearch.model;

import com.mivaro.mobile.ebuy.pingousearch.util.SearchUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 搜索商品实体类
 *
 */
public class PinSearchProductModel implements Serializable {
    public static final String COMMON_PRODUCT = "1";    //普通商品
    public static final String AD_PRODUCT = "ad";   //广告商品
    private static final long serialVersionUID = -4042680481029837100L;
    public String title;//商品标题名称
    public String catentDesc;   //副标题
    public String praiseRate;//好评度
    public String partnumber; //商品编码
    public String vendor;   //供应商ID
    public String vendorName;   //供应商名称
    public String dynamicImg;   //商品图片id
    public String realTotalCount;//商品已售
    public String vendorType; //供应商类型
    public String activeName;

    /**
     * Defaults to COMMON_PRODUCT; only the ad-model constructor switches it to AD_PRODUCT.
     */
    public String goodsType = COMMON_PRODUCT;
    public PinAdModel.AdGoodsModel mAdGoodsModel;
    public String priceKey;

    /**
     * Set only when the JSON holds an "extenalFileds" object; the lpg and extension fields below
     * are filled as a side effect of building it and otherwise stay null.
     */
    public ExtendFieldsBean extendFieldsBean;

    // extenalFileds
    public String lpg_orign;
    public String lpg_startTime;
    public String lpg_endTime;
    public String LLPG;
    public String LPG;
    public String lpgSaleCount;
    public String picVersion;
    public String lpg_commission;
    public String mdmGroupId;
    public String lpg_memberNum;
    public String lpg_publishStatus;
    public String countOfarticle;
    public String lpg_categoryId;
    public String lpg_activeId;
    public String yzcId;
    public String auxdescription;
    public String bigPartys;
    public String commission;
    public String lpgId;
    public String yjbl;

    public boolean isSpecial = false;

    public PinSearchProductModel(){

    }

    public PinSearchProductModel(PinAdModel.AdGoodsModel adGoodsModel) {
        this.mAdGoodsModel = adGoodsModel;
        this.goodsType = PinSearchProductModel.AD_PRODUCT;
    }

    public PinSearchProductModel(JSONObject jsonObject) {

        optCommonProduct(jsonObject);
    }

    /**
     * optString returns an empty string for a key that is absent, so a field whose key is missing
     * ends up as "" rather than null.
     */
    private void optCommonProduct(JSONObject jsonObject) {
        catentDesc = jsonObject.optString("catentDesc");
        praiseRate = jsonObject.optString("praiseRate");
        partnumber = jsonObject.optString("partnumber");
        vendor = jsonObject.optString("vendor");
        vendorName = jsonObject.optString("vendorName");
        dynamicImg = jsonObject.optString("dynamicImg");
        realTotalCount = jsonObject.optString("realTotalCount");
        vendorType = jsonObject.optString("vendorType");

        activeName = jsonObject.optString("activeName");

        JSONObject extenalFileds = jsonObject.optJSONObject("extenalFileds");
        if (extenalFileds != null) {

            extendFieldsBean = new ExtendFieldsBean(extenalFileds);

        }


        // Appends the vendor ID, with no separator, to the part number as returned by
        // SearchUtils.padTo18. It runs after both fields are read, so a missing vendor adds an
        // empty string rather than the text "null".
        priceKey = new StringBuffer().append(SearchUtils.padTo18(partnumber)).append(vendor).toString();

    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        return false;
    }


    /**
     * Non-static inner class with no fields of its own: its constructor assigns the enclosing
     * product's lpg and extension fields, so it must be created through an outer instance, as
     * optCommonProduct does.
     */
    public class ExtendFieldsBean {

        public ExtendFieldsBean(JSONObject jsonObject) {
            lpg_orign = jsonObject.optString("lpg_orign");
            lpg_startTime = jsonObject.optString("lpg_startTime");
            lpg_endTime = jsonObject.optString("lpg_endTime");
            LLPG = jsonObject.optString("LLPG");
            LPG = jsonObject.optString("LPG");
            lpgSaleCount = jsonObject.optString("lpgSaleCount");
            picVersion = jsonObject.optString("picVersion");
            lpg_commission = jsonObject.optString("lpg_commission");
            mdmGroupId = jsonObject.optString("mdmGroupId");
            lpg_memberNum = jsonObject.optString("lpg_memberNum");
            lpg_publishStatus = jsonObject.optString("lpg_publishStatus");
            // countOfarticle is read from the "commentShow" key, not from a key of its own name.
            countOfarticle = jsonObject.optString("commentShow");
            lpg_categoryId = jsonObject.optString("lpg_categoryId");
            lpg_activeId = jsonObject.optString("lpg_activeId");
            yzcId = jsonObject.optString("yzcId");
            auxdescription = jsonObject.optString("auxdescription");
            bigPartys = jsonObject.optString("bigPartys");
            commission = jsonObject.optString("commission");
            lpgId = jsonObject.optString("lpgId");
            yjbl = jsonObject.optString("yjbl");

        }
    }


}
