/*
 * Holds one product row of an order list, in a flat shape that carries the order, vendor and
 * product data the row needs. The JSON constructor fills only the product-level fields.
 * Order-level and vendor-level fields, the position counters and foldNum arrive through setters
 * from the caller. Fold state is derived rather than parsed: setNeedShowFold and setSurplusNum
 * read foldNum and productTotalNum, so both must be set before either is called. loadImage turns
 * the item flags, order type and codes into a placeholder drawable and an image source for an
 * ImageView.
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
 * Mutable holder with no validation. Every field except isFoldShow keeps whatever the constructor
 * or setter gave it, and nothing is recomputed when a related field changes.
 */
public class TSOrderProductModel {

    private String mergePayFlag;//是否特供商品(1为特供，其他为非特供)
    private String orderId;//订单号
    private String omsOrderId;//新订单号
    private String orderType;//订单类型(1为小店订单)
    private String submitTime;//提交日期
    private String onTimePayDeadline;//准时达时间
    private String payCountDownTime;//支付倒计时(S)
    private String leaseTerm;//租赁期数
    private String leaseTermAmount;//总租金
    private String lockCountDownTime;//锁单倒计时(S)
    private String storePayTip;//自提订单支付写信息
    private int mergePayType;//(0:不显示，1跨团，2跨期，3：跨城市)
    private String checkStandFlag;//是否显示收银台(1显示0隐藏)
    private String showOrderIdFlag;//是否显示订单号(1显示0隐藏)
    private String blindnessFlag;//是否属于盲订单(订单)(1是0不是)
    private String leaseFlag;//是否租赁单(1是租赁商品)(PS：2快时尚商品)
    private String addCartFlag;//是否显示加入购物车(1为小店）
    private String canModifyFlag;//是否可以修改收货地址
    private String relationFlag;//预约单类型(0是无货，1是预约开锁，2是使用优惠券失败，3是一般类型)
    private String canDeleteFlag;//是否可以删除
    /**
     * Parsed as an integer by setNeedShowFold and setSurplusNum. The JSON constructor does not
     * read it, so it stays null until setFoldNum is called.
     */
    private String foldNum;   //需要折叠的商品件数
    private String payMethod;//支付方式 0:取当前此支付方式支付 1：取线下支付逻辑
    private String orderAmt;//订单实付金额
    private String shipChargeAmt;//邮费
    /**
     * This field and the others from here through insuranceInfoList are never read by the JSON
     * constructor. They hold null, or 0 for the ints, until their setters run or the copy
     * constructor copies them.
     */
    private OrderHwgCerInfo hwgCertInfo;//海外购订单实名认证信息
    private OrderYudingInfoModel yudingInfo;//预定单信息
    private String telePayTip;//电子卡未支付文案
    private HouseDecorateInfo periodInfo;//房产分期订单信息
    private int shopTotalNum;   //vendorList总个数
    private int currentShopIndex; //当前位于vendorList的第几个
    private String vendorCode;   //供应商代码
    private String vendorName;     //供应商名称
    private String vendorType;    //供应商扩展属性(1为小店)
    private String pkgNum;     //套餐数量
    private List<OrderSetMealModel> cmmdtyVOList;//套餐列表
    private VendorFlagModel vendorFlag;//供货商订单标签
    private String transStatus;     //物流状态
    private String transStatusColor;//物流状态颜色， 1 红，2 绿
    private String jnbtStatus;//角标(1为一小时，2为维修安装，3为换货退货)
    private List<CommBtnModel> vendorBtnList;//供货商订单层级按钮列表
    private RedPkgInfo redPkgInfo;//红包信息
    private List<CarriageAndInsuranceModel> insuranceInfoList;//运费险，整单保险信息
    private String omsItemId;//商品编码
    private List<OrderCardModel> serviceCardList;//商品显示服务卡信息
    private String partNumber;  //商品ID
    private String supplierCode; // 海外购 LY HWG
    private String productName;     //商品名称
    private String returnStatus;     //退货状态
    private String pptvCardStatus;//0 没有pptv卡, 1 有pptv卡,未领取, 2 有pptv卡,已领取
    private String qty;    //数量
    private String price;     //价格
    private VendorProductFlagModel itemFlag;  //供货商中商品标签
    private VendorProductLogisticInfoModel logisticInfo;
    private String medicalExpireDate;
    private String pgItemContent;
    private List<CommBtnModel> itemBtnList;  //供货商中商品按钮列表
    private InstallInfoModel installInfo;
    private String returnInsuranceContent;//保险描述
    private String expandAmount;   //租金期限
    /**
     * Holds only non-blank labelName values from the "serviceLabelList" JSON array. It is null
     * when that array is missing or empty, and can be an empty list when every entry lacks a name.
     */
    private List<String> serviceLableList;
    /**
     * Has a getter but no setter, so only the JSON constructor and the copy constructor assign it.
     */
    private String commodityColorCluster;
    /**
     * loadImage uses it only when productImgUrl is empty and the item's coupon flag is "1".
     */
    private String couponPictureUrl;
    private String refundChangeLabel;   //退货换货标签名，为null则无标签
    /**
     * When non-empty, loadImage uses it ahead of every other image source.
     */
    private String productImgUrl;
    private ReviewGiftModel reviewGiftInfo;

    /**
     * This field and productTotalNum are set by the caller and are not parsed from JSON.
     * productTotalNum is the upper bound used by both fold calculations.
     */
    private int currentProductIndex;      //当前位于productlist的第几个
    private int productTotalNum;       //productlist总个数
    /**
     * Written only by setNeedShowFold, and copied by the copy constructor. It stays false until
     * that method runs.
     */
    private boolean isNeedShowFold;//是否需要折叠
    /**
     * Written only by setSurplusNum. It stays null until then.
     */
    private String surplusNum;//剩余商品数量
    /**
     * A UI toggle owned by the caller through setFoldShow. The JSON constructor resets it to
     * false.
     */
    private boolean isFoldShow;//是否折叠显示

    /**
     * Reads only the product-level keys from one product JSON object. optString gives "" for a
     * missing key, so parsed String fields are empty rather than null. A nested model field stays
     * null when its key is absent or not an object.
     */
    public TSOrderProductModel(JSONObject response) {

        omsItemId = response.optString("omsItemId");

        // serviceCardList is created only when the array exists and has entries, so callers can
        // get null here. Array elements that are not JSON objects are skipped.
        JSONArray arrayList = response.optJSONArray("serviceCardList");
        if (null != arrayList && arrayList.length() > 0) {
            serviceCardList = new ArrayList<>();
            JSONObject jsonObject;
            for (int i = 0; i < arrayList.length(); i++) {
                jsonObject = arrayList.optJSONObject(i);
                if (null != jsonObject) {
                    serviceCardList.add(new OrderCardModel(jsonObject));
                }
            }
        }

        partNumber = response.optString("partNumber");
        supplierCode = response.optString("supplierCode");
        productName = response.optString("productName");
        returnStatus = response.optString("returnStatus");
        qty = response.optString("qty");
        price = response.optString("price");

        // One jsonObject variable is reused for each nested object below. Each optJSONObject call
        // replaces its value, so a null from one key cannot leak into the next check.
        JSONObject jsonObject = response.optJSONObject("itemFlag");
        if (null != jsonObject) {
            itemFlag = new VendorProductFlagModel(jsonObject);
        }

        jsonObject = response.optJSONObject("logisticInfo");
        if (null != jsonObject) {
            logisticInfo = new VendorProductLogisticInfoModel(jsonObject);
        }

        pptvCardStatus = response.optString("pptvCardStatus");
        medicalExpireDate = response.optString("medicalExpireDate");
        pgItemContent = response.optString("pgItemContent");

        arrayList = response.optJSONArray("itemBtnList");
        // Unlike serviceCardList and serviceLableList, itemBtnList is always created. It is an
        // empty, non-null list when "itemBtnList" is missing, empty or holds no objects.
        itemBtnList = new ArrayList<>();
        if (null != arrayList && arrayList.length() > 0) {
            JSONObject object;
            for (int i = 0; i < arrayList.length(); i++) {
                object = arrayList.optJSONObject(i);
                if (null != object) {
                    itemBtnList.add(new CommBtnModel(object));
                }
            }
        }

        jsonObject = response.optJSONObject("installInfo");
        if (null != jsonObject) {
            installInfo = new InstallInfoModel(jsonObject);
        }

        returnInsuranceContent = response.optString("returnInsuranceContent");
        expandAmount = response.optString("expandAmount");

        // The JSON key is spelled "serviceLabelList" while the field is serviceLableList. Entries
        // are reduced to their labelName strings, and blank names are dropped.
        arrayList = response.optJSONArray("serviceLabelList");
        if (null != arrayList && arrayList.length() > 0) {
            serviceLableList = new ArrayList<>();
            JSONObject object;
            String lableName;
            for (int i = 0; i < arrayList.length(); i++) {
                object = arrayList.optJSONObject(i);
                if (null != object) {
                    lableName = object.optString("labelName");
                    if (!TextUtils.isEmpty(lableName)) {
                        serviceLableList.add(lableName);
                    }
                }
            }
        }

        commodityColorCluster = response.optString("commodityColorCluster");
        couponPictureUrl = response.optString("couponPictureUrl");
        refundChangeLabel = response.optString("refundChangeLabel");
        productImgUrl = response.optString("productImgUrl");

        jsonObject = response.optJSONObject("reviewGiftInfo");
        if (null != jsonObject) {
            reviewGiftInfo = new ReviewGiftModel(jsonObject);
        }

        // Each model parsed from JSON starts unfolded. The copy constructor instead carries the
        // source's value over.
        isFoldShow = false;

    }

    /**
     * Shallow copy. Strings and primitives are copied. The lists and nested models are shared by
     * reference, so adding to itemBtnList or cmmdtyVOList through one instance changes what the
     * other sees. Derived fold state (isNeedShowFold, surplusNum) is copied as-is and not
     * recomputed.
     */
    public TSOrderProductModel(TSOrderProductModel model){
        mergePayFlag = model.mergePayFlag;
        orderId = model.orderId;
        omsOrderId = model.omsOrderId;
        orderType = model.orderType;
        submitTime = model.submitTime;
        onTimePayDeadline = model.onTimePayDeadline;
        payCountDownTime = model.payCountDownTime;
        leaseTerm = model.leaseTerm;
        leaseTermAmount = model.leaseTermAmount;
        lockCountDownTime = model.lockCountDownTime;
        storePayTip = model.storePayTip;
        mergePayType = model.mergePayType;
        checkStandFlag = model.checkStandFlag;
        showOrderIdFlag = model.showOrderIdFlag;
        blindnessFlag = model.blindnessFlag;
        leaseFlag = model.leaseFlag;
        addCartFlag = model.addCartFlag;
        canModifyFlag = model.canModifyFlag;
        relationFlag = model.relationFlag;
        canDeleteFlag = model.canDeleteFlag;
        foldNum = model.foldNum;
        payMethod = model.payMethod;
        orderAmt = model.orderAmt;
        shipChargeAmt = model.shipChargeAmt;
        hwgCertInfo = model.hwgCertInfo;
        yudingInfo = model.yudingInfo;
        telePayTip = model.telePayTip;
        periodInfo = model.periodInfo;
        shopTotalNum = model.shopTotalNum;
        currentShopIndex = model.currentShopIndex;
        vendorCode = model.vendorCode;
        vendorName = model.vendorName;
        vendorType = model.vendorType;
        pkgNum = model.pkgNum;
        cmmdtyVOList = model.cmmdtyVOList;
        vendorFlag = model.vendorFlag;
        transStatus = model.transStatus;
        transStatusColor = model.transStatusColor;
        jnbtStatus = model.jnbtStatus;
        vendorBtnList = model.vendorBtnList;
        redPkgInfo = model.redPkgInfo;
        insuranceInfoList = model.insuranceInfoList;
        omsItemId = model.omsItemId;
        partNumber = model.partNumber;
        supplierCode = model.supplierCode;
        productName = model.productName;
        returnStatus = model.returnStatus;
        pptvCardStatus = model.pptvCardStatus;
        qty = model.qty;
        price = model.price;
        itemFlag = model.itemFlag;
        logisticInfo = model.logisticInfo;
        medicalExpireDate = model.medicalExpireDate;
        pgItemContent = model.pgItemContent;
        itemBtnList = model.itemBtnList;
        installInfo = model.installInfo;
        returnInsuranceContent = model.returnInsuranceContent;
        expandAmount = model.expandAmount;
        serviceLableList = model.serviceLableList;
        commodityColorCluster = model.commodityColorCluster;
        couponPictureUrl = model.couponPictureUrl;
        refundChangeLabel = model.refundChangeLabel;
        productImgUrl = model.productImgUrl;
        reviewGiftInfo = model.reviewGiftInfo;
        serviceCardList = model.serviceCardList;
        currentProductIndex = model.currentProductIndex;
        productTotalNum = model.productTotalNum;
        isNeedShowFold = model.isNeedShowFold;
        surplusNum = model.surplusNum;
        isFoldShow = model.isFoldShow;
    }

    public String getMergePayFlag() {
        return mergePayFlag;
    }

    public void setMergePayFlag(String mergePayFlag) {
        this.mergePayFlag = mergePayFlag;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOmsOrderId() {
        return omsOrderId;
    }

    public void setOmsOrderId(String omsOrderId) {
        this.omsOrderId = omsOrderId;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getOnTimePayDeadline() {
        return onTimePayDeadline;
    }

    public void setOnTimePayDeadline(String onTimePayDeadline) {
        this.onTimePayDeadline = onTimePayDeadline;
    }

    public String getPayCountDownTime() {
        return payCountDownTime;
    }

    public void setPayCountDownTime(String payCountDownTime) {
        this.payCountDownTime = payCountDownTime;
    }

    public String getLeaseTerm() {
        return leaseTerm;
    }

    public void setLeaseTerm(String leaseTerm) {
        this.leaseTerm = leaseTerm;
    }

    public String getLeaseTermAmount() {
        return leaseTermAmount;
    }

    public void setLeaseTermAmount(String leaseTermAmount) {
        this.leaseTermAmount = leaseTermAmount;
    }

    public String getLockCountDownTime() {
        return lockCountDownTime;
    }

    public void setLockCountDownTime(String lockCountDownTime) {
        this.lockCountDownTime = lockCountDownTime;
    }

    public String getStorePayTip() {
        return storePayTip;
    }

    public void setStorePayTip(String storePayTip) {
        this.storePayTip = storePayTip;
    }

    public int getMergePayType() {
        return mergePayType;
    }

    public void setMergePayType(int mergePayType) {
        this.mergePayType = mergePayType;
    }

    public String getCheckStandFlag() {
        return checkStandFlag;
    }

    public void setCheckStandFlag(String checkStandFlag) {
        this.checkStandFlag = checkStandFlag;
    }

    public String getShowOrderIdFlag() {
        return showOrderIdFlag;
    }

    public void setShowOrderIdFlag(String showOrderIdFlag) {
        this.showOrderIdFlag = showOrderIdFlag;
    }

    public String getBlindnessFlag() {
        return blindnessFlag;
    }

    public void setBlindnessFlag(String blindnessFlag) {
        this.blindnessFlag = blindnessFlag;
    }

    public String getLeaseFlag() {
        return leaseFlag;
    }

    public void setLeaseFlag(String leaseFlag) {
        this.leaseFlag = leaseFlag;
    }

    public String getAddCartFlag() {
        return addCartFlag;
    }

    public void setAddCartFlag(String addCartFlag) {
        this.addCartFlag = addCartFlag;
    }

    public String getCanModifyFlag() {
        return canModifyFlag;
    }

    public void setCanModifyFlag(String canModifyFlag) {
        this.canModifyFlag = canModifyFlag;
    }

    public String getRelationFlag() {
        return relationFlag;
    }

    public void setRelationFlag(String relationFlag) {
        this.relationFlag = relationFlag;
    }

    public String getCanDeleteFlag() {
        return canDeleteFlag;
    }

    public void setCanDeleteFlag(String canDeleteFlag) {
        this.canDeleteFlag = canDeleteFlag;
    }

    public String getFoldNum() {
        return foldNum;
    }

    public void setFoldNum(String foldNum) {
        this.foldNum = foldNum;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public String getOrderAmt() {
        return orderAmt;
    }

    public void setOrderAmt(String orderAmt) {
        this.orderAmt = orderAmt;
    }

    public String getShipChargeAmt() {
        return shipChargeAmt;
    }

    public void setShipChargeAmt(String shipChargeAmt) {
        this.shipChargeAmt = shipChargeAmt;
    }

    public OrderHwgCerInfo getHwgCertInfo() {
        return hwgCertInfo;
    }

    public void setHwgCertInfo(OrderHwgCerInfo hwgCertInfo) {
        this.hwgCertInfo = hwgCertInfo;
    }

    public OrderYudingInfoModel getYudingInfo() {
        return yudingInfo;
    }

    public void setYudingInfo(OrderYudingInfoModel yudingInfo) {
        this.yudingInfo = yudingInfo;
    }

    public String getTelePayTip() {
        return telePayTip;
    }

    public void setTelePayTip(String telePayTip) {
        this.telePayTip = telePayTip;
    }

    public HouseDecorateInfo getPeriodInfo() {
        return periodInfo;
    }

    public void setPeriodInfo(HouseDecorateInfo periodInfo) {
        this.periodInfo = periodInfo;
    }

    public int getShopTotalNum() {
        return shopTotalNum;
    }

    public void setShopTotalNum(int shopTotalNum) {
        this.shopTotalNum = shopTotalNum;
    }

    public int getCurrentShopIndex() {
        return currentShopIndex;
    }

    public void setCurrentShopIndex(int currentShopIndex) {
        this.currentShopIndex = currentShopIndex;
    }

    public String getVendorCode() {
        return vendorCode;
    }

    public void setVendorCode(String vendorCode) {
        this.vendorCode = vendorCode;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getVendorType() {
        return vendorType;
    }

    public void setVendorType(String vendorType) {
        this.vendorType = vendorType;
    }

    public String getPkgNum() {
        return pkgNum;
    }

    public void setPkgNum(String pkgNum) {
        this.pkgNum = pkgNum;
    }

    public List<OrderSetMealModel> getCmmdtyVOList() {
        return cmmdtyVOList;
    }

    public void setCmmdtyVOList(List<OrderSetMealModel> cmmdtyVOList) {
        this.cmmdtyVOList = cmmdtyVOList;
    }

    public VendorFlagModel getVendorFlag() {
        return vendorFlag;
    }

    public void setVendorFlag(VendorFlagModel vendorFlag) {
        this.vendorFlag = vendorFlag;
    }

    public String getTransStatus() {
        return transStatus;
    }

    public void setTransStatus(String transStatus) {
        this.transStatus = transStatus;
    }

    public String getTransStatusColor() {
        return transStatusColor;
    }

    public void setTransStatusColor(String transStatusColor) {
        this.transStatusColor = transStatusColor;
    }

    public String getJnbtStatus() {
        return jnbtStatus;
    }

    public void setJnbtStatus(String jnbtStatus) {
        this.jnbtStatus = jnbtStatus;
    }

    public List<CommBtnModel> getVendorBtnList() {
        return vendorBtnList;
    }

    public void setVendorBtnList(List<CommBtnModel> vendorBtnList) {
        this.vendorBtnList = vendorBtnList;
    }

    public RedPkgInfo getRedPkgInfo() {
        return redPkgInfo;
    }

    public void setRedPkgInfo(RedPkgInfo redPkgInfo) {
        this.redPkgInfo = redPkgInfo;
    }

    public List<CarriageAndInsuranceModel> getInsuranceInfoList() {
        return insuranceInfoList;
    }

    public void setInsuranceInfoList(List<CarriageAndInsuranceModel> insuranceInfoList) {
        this.insuranceInfoList = insuranceInfoList;
    }

    public String getOmsItemId() {
        return omsItemId;
    }

    public void setOmsItemId(String omsItemId) {
        this.omsItemId = omsItemId;
    }

    public List<OrderCardModel> getServiceCardList() {
        return serviceCardList;
    }

    public void setServiceCardList(List<OrderCardModel> serviceCardList) {
        this.serviceCardList = serviceCardList;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getReturnStatus() {
        return returnStatus;
    }

    public void setReturnStatus(String returnStatus) {
        this.returnStatus = returnStatus;
    }

    public String getPptvCardStatus() {
        return pptvCardStatus;
    }

    public void setPptvCardStatus(String pptvCardStatus) {
        this.pptvCardStatus = pptvCardStatus;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public VendorProductFlagModel getItemFlag() {
        return itemFlag;
    }

    public void setItemFlag(VendorProductFlagModel itemFlag) {
        this.itemFlag = itemFlag;
    }

    public VendorProductLogisticInfoModel getLogisticInfo() {
        return logisticInfo;
    }

    public void setLogisticInfo(VendorProductLogisticInfoModel logisticInfo) {
        this.logisticInfo = logisticInfo;
    }

    public String getMedicalExpireDate() {
        return medicalExpireDate;
    }

    public void setMedicalExpireDate(String medicalExpireDate) {
        this.medicalExpireDate = medicalExpireDate;
    }

    public String getPgItemContent() {
        return pgItemContent;
    }

    public void setPgItemContent(String pgItemContent) {
        this.pgItemContent = pgItemContent;
    }

    public List<CommBtnModel> getItemBtnList() {
        return itemBtnList;
    }

    public void setItemBtnList(List<CommBtnModel> itemBtnList) {
        this.itemBtnList = itemBtnList;
    }

    public InstallInfoModel getInstallInfo() {
        return installInfo;
    }

    public void setInstallInfo(InstallInfoModel installInfo) {
        this.installInfo = installInfo;
    }

    public String getReturnInsuranceContent() {
        return returnInsuranceContent;
    }

    public void setReturnInsuranceContent(String returnInsuranceContent) {
        this.returnInsuranceContent = returnInsuranceContent;
    }

    public String getExpandAmount() {
        return expandAmount;
    }

    public void setExpandAmount(String expandAmount) {
        this.expandAmount = expandAmount;
    }

    public List<String> getServiceLableList() {
        return serviceLableList;
    }

    public void setServiceLableList(List<String> serviceLableList) {
        this.serviceLableList = serviceLableList;
    }

    public String getCommodityColorCluster() {
        return commodityColorCluster;
    }

    public String getCouponPictureUrl() {
        return couponPictureUrl;
    }

    public void setCouponPictureUrl(String couponPictureUrl) {
        this.couponPictureUrl = couponPictureUrl;
    }

    public String getRefundChangeLabel() {
        return refundChangeLabel;
    }

    public void setRefundChangeLabel(String refundChangeLabel) {
        this.refundChangeLabel = refundChangeLabel;
    }

    public String getProductImgUrl() {
        return productImgUrl;
    }

    public void setProductImgUrl(String productImgUrl) {
        this.productImgUrl = productImgUrl;
    }

    public ReviewGiftModel getReviewGiftInfo() {
        return reviewGiftInfo;
    }

    public void setReviewGiftInfo(ReviewGiftModel reviewGiftInfo) {
        this.reviewGiftInfo = reviewGiftInfo;
    }

    public int getCurrentProductIndex() {
        return currentProductIndex;
    }

    public void setCurrentProductIndex(int currentProductIndex) {
        this.currentProductIndex = currentProductIndex;
    }

    public int getProductTotalNum() {
        return productTotalNum;
    }

    public void setProductTotalNum(int productTotalNum) {
        this.productTotalNum = productTotalNum;
    }

    /**
     * True only when the parsed foldNum is strictly between 0 and productTotalNum. For example,
     * foldNum "2" with 5 products gives true. foldNum "5" with 5 products gives false, and so does
     * foldNum "0". Call setFoldNum and setProductTotalNum first, or the result reflects stale
     * values.
     */
    public void setNeedShowFold() {
        int integer = TSCommonUtil.parserInt(foldNum);
        isNeedShowFold = (integer > 0 && integer < productTotalNum);
    }

    /**
     * Stores productTotalNum minus the parsed foldNum as a string; for example, 5 products with
     * foldNum "2" give "3". It does not consult isNeedShowFold, so callers decide whether the
     * count is shown.
     */
    public void setSurplusNum() {
        int integer = TSCommonUtil.parserInt(foldNum);
        surplusNum = String.valueOf(productTotalNum - integer);
    }

    public boolean isNeedShowFold() {
        return isNeedShowFold;
    }

    public String getSurplusNum() {
        return surplusNum;
    }

    public boolean isFoldShow() {
        return isFoldShow;
    }

    public void setFoldShow(boolean foldShow) {
        isFoldShow = foldShow;
    }

    /**
     * Works in two stages. First it picks a placeholder drawable from the order type and item
     * flags. Then it picks an image source in a fixed priority order and hands both to Meteor.
     * vendorCode, supplierCode and partNumber must already be set for the URL fallbacks to build a
     * meaningful address.
     */
    public void loadImage(Context context, ImageView mProductImage) {
        int defaultImage = R.drawable.default_backgroud;
        // The store-order check comes first, so a store order gets the store icon even if the hy
        // or yb flag is also "1". The yb placeholder applies only when neither of the earlier
        // checks matched.
        if ("1".equals(orderType)) {    //小店订单
            defaultImage = R.drawable.order_center_store_product_icon;
        }else if(null!=itemFlag && "1".equals(itemFlag.getHyFlag())){
            defaultImage = R.drawable.ts_order_heyuji;
        }else if(null!=itemFlag && "1".equals(itemFlag.getYbFlag())){
            defaultImage = R.drawable.image_cart2_extend;
        }
        // An explicit product image always wins, whatever the flags say.
        if (!TextUtils.isEmpty(productImgUrl)) {
            Meteor.with(context).loadImage(productImgUrl, mProductImage, defaultImage);
        } else if (null!=itemFlag && "1".equals(itemFlag.getCouponFlag()) && !TextUtils.isEmpty(couponPictureUrl)) {
            Meteor.with(context).loadImage(couponPictureUrl, mProductImage, defaultImage);
        } else if(null!=itemFlag && "1".equals(itemFlag.getFsFlag())){
            //售后单:shouhou
            Meteor.with(context).loadImage("shouhou", mProductImage, R.drawable.order_center_shou_hou_icon);
        }else if(null!=itemFlag && "1".equals(itemFlag.getYbFlag())){
            //延保单:local
            Meteor.with(context).loadImage("local", mProductImage, R.drawable.image_cart2_extend);
        }else if (null!=itemFlag && ("1".equals(itemFlag.getMptmFlag()) || "1".equals(itemFlag.getLyHwgFlag())) && !TextUtils.isEmpty(supplierCode)) {
            // For items with the mptm or lyHwg flag, the URL is built from supplierCode instead of
            // vendorCode, but only when supplierCode is non-empty. An empty supplierCode falls
            // through to the vendorCode branch below.
            Meteor.with(context).loadImage(TSCommonUtil.getUrl(supplierCode, partNumber), mProductImage, defaultImage);
        } else {
            // Final fallback. For example, a store order ("1") with no productImgUrl and a null
            // itemFlag lands here, loading TSCommonUtil.getUrl(vendorCode, partNumber) with the
            // store icon as placeholder.
            Meteor.with(context).loadImage(TSCommonUtil.getUrl(vendorCode, partNumber), mProductImage, defaultImage);
        }
    }

}
