/*
 * Parses one product line of a vendor from JSON and chooses which image to show for it. The parsed
 * data covers nested flags, logistics, install info, review-gift info, service cards, action
 * buttons and service labels. Nested objects are built only when their key holds an object, so
 * those fields may be null, while every scalar field is an optString value. loadImage is the only
 * method with logic: it combines this item's flags with a caller-supplied shop code and flag to
 * pick a placeholder and an image source, then hands both to Meteor.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import com.mivaro.mobile.ebuy.transaction.pay.model.CommBtnModel;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 供应商商品
 */
public class VendorProductModel {
    private String omsItemId; //商品ID
    private List<OrderCardModel> serviceCardList;
    private String partNumber;//商品编码
    private String supplierCode;
    private String productName; //商品名称
    private String returnStatus;//是否有服务
    private String qty; //购买数量
    private String price;//商品价格
    private String itemCheckCode;//售后码
    private VendorProductFlagModel itemFlag;//商品标识

    /**
     * 商品物流
     */
    private VendorProductLogisticInfoModel logisticInfo;

    private String pptvCardStatus;//PPTV卡肯券状态:1，已发放；2，已激活；3，失效；
    private String medicalExpireDate;//卡券有效时间 时间戳

    private String pgItemContent; //唯品会阅读标签

    private List<CommBtnModel> itemBtnList; //商品操作按钮

    private InstallInfoModel installInfo; //商品安装信息默认为null

    private String returnInsuranceContent;       //商品需完善理赔险起始日期
    private String expandAmount;       //商品使用扩展功能花费参考值


    private List<String> serviceLableList; //特性标签列表

    private String couponPictureUrl;//红包卡券图片地址

    private String refundChangeLabel;//退货、取消订单

    private String productImgUrl; //商品图片

    private String couponNameUrl; //唯品会商品图片

    private String commonNameUrl; //商品名字

    private ReviewGiftModel reviewGiftInfo;//待评价商品赠品信息

    //当前服务类商品可用开始时间
    private String serviceStartTime;
    //当前服务失效时间
    private String serviceEndTime;

    //商品颜色信息
    private String commodityColorCluster;

    public VendorProductModel(JSONObject json) {
        omsItemId = json.optString("omsItemId");

        // serviceCardList stays null when the array is absent or empty; non-object entries are
        // skipped, so the list can be shorter than the JSON array.
        JSONArray array = json.optJSONArray("serviceCardList");
        if (array != null && array.length() > 0) {
            serviceCardList = new ArrayList<>();
            OrderCardModel optionBean;
            int size = array.length();
            for (int i = 0; i < size; i++) {
                JSONObject jsonObject = array.optJSONObject(i);
                if (jsonObject != null) {
                    optionBean = new OrderCardModel(jsonObject);
                    serviceCardList.add(optionBean);
                }
            }
        }
        partNumber = json.optString("partNumber");
        supplierCode = json.optString("supplierCode");
        productName = json.optString("productName");
        returnStatus = json.optString("returnStatus");
        // qty and price are kept as strings exactly as received; convert them before doing any
        // arithmetic.
        qty = json.optString("qty");
        price = json.optString("price");
        itemCheckCode = json.optString("itemCheckCode");
        // itemFlag may be null; loadImage checks it before every flag read.
        JSONObject itemFlagJson = json.optJSONObject("itemFlag");
        if (itemFlagJson != null) {
            itemFlag = new VendorProductFlagModel(itemFlagJson);
        }
        JSONObject logisticJson = json.optJSONObject("logisticInfo");
        if (logisticJson != null) {
            logisticInfo = new VendorProductLogisticInfoModel(logisticJson);
        }
        pptvCardStatus = json.optString("pptvCardStatus");
        // This is kept as a string even though it carries a timestamp, so callers must parse it
        // themselves.
        medicalExpireDate = json.optString("medicalExpireDate");
        pgItemContent = json.optString("pgItemContent");
        JSONArray itemArr = json.optJSONArray("itemBtnList");
        // itemBtnList is always non-null and is empty when the key is missing, unlike
        // serviceCardList.
        itemBtnList = new ArrayList<>();
        if (itemArr != null && itemArr.length() > 0) {
            for (int i = 0; i < itemArr.length(); i++) {
                JSONObject itemJson = itemArr.optJSONObject(i);
                if (itemJson != null) {
                    itemBtnList.add(new CommBtnModel(itemJson));
                }
            }
        }
        JSONObject installJson = json.optJSONObject("installInfo");
        if (installJson != null) {
            installInfo = new InstallInfoModel(installJson);
        }
        returnInsuranceContent = json.optString("returnInsuranceContent");
        expandAmount = json.optString("expandAmount");

        // Note the JSON key read here is serviceLabelList. Only non-empty labelName strings are
        // kept, so an array of blank labels leaves a non-null but empty list, while an absent or
        // empty array leaves the field null.
        JSONArray serviceLabelArray = json.optJSONArray("serviceLabelList");
        if (serviceLabelArray != null && serviceLabelArray.length() > 0) {
            serviceLableList = new ArrayList<>();
            int size = serviceLabelArray.length();
            for (int i = 0; i < size; i++) {
                JSONObject item = serviceLabelArray.optJSONObject(i);
                if (item != null) {
                    String labelName = item.optString("labelName");
                    if (!TextUtils.isEmpty(labelName)) {
                        serviceLableList.add(labelName);
                    }
                }
            }
        }

        couponPictureUrl = json.optString("couponPictureUrl");
        refundChangeLabel = json.optString("refundChangeLabel");
        productImgUrl = json.optString("productImgUrl");
        couponNameUrl = json.optString("couponNameUrl");
        commonNameUrl = json.optString("commonNameUrl");

        // reviewGiftInfo stays null unless the key holds an object.
        JSONObject reviewGiftJson = json.optJSONObject("reviewGiftInfo");
        if (reviewGiftJson != null) {
            reviewGiftInfo = new ReviewGiftModel(reviewGiftJson);
        }
        serviceStartTime = json.optString("serviceStartTime");
        serviceEndTime = json.optString("serviceEndTime");
        commodityColorCluster = json.optString("commodityColorCluster");
    }

    public String getOmsItemId() {
        return omsItemId;
    }

    public List<OrderCardModel> getServiceCardList() {
        return serviceCardList;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public String getProductName() {
        return productName;
    }

    public String getQty() {
        return qty;
    }

    public String getPrice() {
        return price;
    }

    public VendorProductFlagModel getItemFlag() {
        return itemFlag;
    }

    public VendorProductLogisticInfoModel getLogisticInfo() {
        return logisticInfo;
    }

    public String getPptvCardStatus() {
        return pptvCardStatus;
    }

    public String getMedicalExpireDate() {
        return medicalExpireDate;
    }

    public String getPgItemContent() {
        return pgItemContent;
    }

    public List<CommBtnModel> getItemBtnList() {
        return itemBtnList;
    }

    public String getReturnStatus() {
        return returnStatus;
    }

    public String getItemCheckCode() {
        return itemCheckCode;
    }

    public InstallInfoModel getInstallInfo() {
        return installInfo;
    }

    public String getReturnInsuranceContent() {
        return returnInsuranceContent;
    }

    public String getExpandAmount() {
        return expandAmount;
    }

    public List<String> getServiceLableList() {
        return serviceLableList;
    }

    public String getRefundChangeLabel() {
        return refundChangeLabel;
    }

    public String getProductImgUrl() {
        return productImgUrl;
    }

    public String getCouponNameUrl() {
        return couponNameUrl;
    }

    public String getCommonNameUrl() {
        return commonNameUrl;
    }

    public ReviewGiftModel getReviewGiftInfo() {
        return reviewGiftInfo;
    }

    public String getCouponPictureUrl() {
        return couponPictureUrl;
    }

    public String getServiceStartTime() {
        return serviceStartTime;
    }

    public String getServiceEndTime() {
        return serviceEndTime;
    }

    public String getCommodityColorCluster() {
        return commodityColorCluster;
    }

    /**
     * 加载商品图片
     *
     * @param context   上下文
     * @param imageView 显示图片的view
     * @param shopCode  默认用于拼接图片地址的编码
     * @param flag      是否是自营商品
     */
    public void loadImage(Context context, ImageView imageView, String shopCode, String flag) {
        // The placeholder is chosen first, by the first true test in this order: caller flag "1",
        // then hyFlag "1", then ybFlag "1", otherwise default_backgroud. Example: flag "2" with
        // hyFlag "1" and ybFlag "1" gets the ts_order_heyuji placeholder, because the ybFlag
        // branch is never reached.
        int defaultResId = R.drawable.default_backgroud;
        if ("1".equals(flag)) {//自营
            defaultResId = R.drawable.order_center_store_product_icon;
        } else if (itemFlag != null && "1".equals(itemFlag.getHyFlag())) {
            defaultResId = R.drawable.ts_order_heyuji;
        } else if (itemFlag != null && "1".equals(itemFlag.getYbFlag())) {//运联
            defaultResId = R.drawable.image_cart2_extend;
        }

        // The image source is also chosen by first match: a non-empty productImgUrl always wins
        // whatever the flags are. Every branch passes defaultResId except the fsFlag and ybFlag
        // branches, which pass a fixed literal and their own drawable.
        if (!TextUtils.isEmpty(productImgUrl)) {
            Meteor.with(context).loadImage(productImgUrl, imageView, defaultResId);
        } else if (itemFlag != null && "1".equals(itemFlag.getCouponFlag()) && !TextUtils.isEmpty(couponPictureUrl)) {
            Meteor.with(context).loadImage(couponPictureUrl, imageView, defaultResId);
        } else if (itemFlag != null && "1".equals(itemFlag.getFsFlag())) {//维修服务
            Meteor.with(context).loadImage("shouhou", imageView, R.drawable.order_center_shou_hou_icon);
        } else if (itemFlag != null && "1".equals(itemFlag.getYbFlag())) {//运联
            Meteor.with(context).loadImage("local", imageView, R.drawable.image_cart2_extend);
        } else if (itemFlag != null && ("1".equals(itemFlag.getMptmFlag()) || "1".equals(itemFlag.getLyHwgFlag()))
                && (!TextUtils.isEmpty(supplierCode))) { //海淘
            Meteor.with(context).loadImage(TSCommonUtil.getUrl(supplierCode, partNumber), imageView, defaultResId);
        } else {
            Meteor.with(context).loadImage(TSCommonUtil.getUrl(shopCode, partNumber), imageView, defaultResId);
        }
    }

}
