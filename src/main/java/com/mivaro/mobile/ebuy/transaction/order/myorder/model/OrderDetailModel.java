/*
 * Turns one JSON object describing an order's details into a set of private fields. Only the
 * constructor writes them, because the class has no setters. Plain values are copied with
 * optString, and nested objects and arrays are wrapped in their model classes. Several fields are
 * declared with one model type but are only ever assigned a narrower one, which lets the second
 * block of getters at the end cast them back for the newer detail screen. Both getter blocks read
 * the same fields. A few helpers derive joined names, joined codes and an image URL from the item
 * list.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import com.mivaro.mobile.ebuy.transaction.pay.model.CommBtnModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.taskmodel.OrderServiceInfo;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单详情model
 */
public class OrderDetailModel {

    private String                           announcement;                                             //  订单公告
    private String                           orderId;                                                  //  订单ID
    private String                           omsOrderId;
    private String                           orderType;                                                //  订单类型
    /**
     * Stored as text: optString turns a numeric JSON value into its string form, so a value of
     * 1800 becomes "1800". Callers must parse it before counting down.
     */
    private String                              payCountDownTime;                                         //  未支付订单，距离取消订单时间（单位：秒）
    private String                              lockCountDownTime;                                        //  未支付订单，距离锁定时间（单位：秒）
    private String                           orderTip;                                                 //  订单下的tip
    /**
     * Null when the JSON has no gameRecharge object; the same holds for every nested model field
     * below.
     */
    private OrderGameRechargeModel gameRecharge;
    private OrderHwgCerInfo hwgCertInfo;
    private String                           submitTime;                                               //  订单提交时间
    private String                              telePayTip;                                               //  话费充值tips
    private String                           cityName;                                                 //  城市名称
    /**
     * These nine flag fields are filled only from the nested orderFlag object. They stay null when
     * orderFlag is absent, but hold an empty string when orderFlag exists and lacks that key.
     */
    private String                              centralZiTiFlag;
    private String                              telePayFlag;
    private String                              elecInvoiceFlag;
    private String                              checkStandFlag;
    private String                              leaseFlag;
    private String                              addCartFlag;
    private String                              canModifyFlag;
    private String                              yudingType;
    private String                              relationFlag;
    private String                           vendorCode;                                               //  商家代码
    private String                           vendorName;                                               //  商家名称
    private String                           vendorType;                                               //  商家类型
    /**
     * Declared as VendorFlagModel, but the constructor only ever stores a ShopFlagModel here or
     * leaves it null. receiveInfoModel, logisticInfoModel, payInfoModel, promotionInfoModel,
     * contractInfo, orderYudingInfoModel, invoiceInfoModel, pgInfoModel, positionInfo and
     * ExChangedInfo follow the same pattern with their own subtypes, which is why the casting
     * getters at the end succeed.
     */
    private VendorFlagModel orderVendorFlagModel;                                             //  商家标示
    private String                           transStatus;                                              //  订单状态
    private String                              superBackContent;                                         //  订单备注
    private ReceiveInfoModel                 receiveInfoModel;                                         //  收货信息
    private VendorProductLogisticInfoModel   logisticInfoModel;                                        //  商家物流信息
    private String                           pkgNum;                                                   //  箱数
    private String                           uncompletePkgNum;                                         //  未完成箱数
    /**
     * Filled from the hyjInfo key and returned by getHyjInfo.
     */
    private OrderDetailContractModel yeePointModel;
    private OrderDetailPayInfoModel  payInfoModel;                                                 //  支付信息
    private OrderDetailPromotionInfoModel promotionInfoModel;                                          //  优惠信息
    private OrderContractPhoneInfo contractInfo;                                                   //  购机宝预约合约机
    private OrderYudingInfoModel             orderYudingInfoModel;                                     //  预定信息
    private String                           resellUrl;                                                //再次购买 URL
    private String                           footballDetail;//足球车票中奖信息
    private String                           delayDays;
    private String                           delayCounts;
    private String                           countdownText;
    private String                           onlineServiceId;
    private String                              storePayTip;
    private String                           voucherInfo;
    private String                           onTimePayDeadline;                                        // 预约结束支付时间
    private String                              onTimeNotPayTip;                                          // 预约支付时间超时提示
    private String                              onTimeInterval;                                           // 预约提货到预约支付的支付间隔
    private String                              onTimeTip;                                                // 预约订单文案提示  包含超时文案也准时文案
    private String                              hopeArrivalTime;
    /**
     * Null when itemList is missing or empty. Every element is built as InvoiceProductModel, which
     * getInvoiceProductList relies on.
     */
    private List<VendorProductModel>         itemList;                                                 //  订单商品信息列表
    private List<OrderServiceInfo>           carServiceList;                                             //  汽车订单 商品服务信息
    private InvoiceInfoModel                 invoiceInfoModel;                                         //  发票信息
    /**
     * Already filtered by button type in the constructor, so every getter returning it sees the
     * reduced list.
     */
    private List<CommBtnModel>               orderBtnModelList;                                        //  订单按钮列表信息
    private PgInfoModel pgInfoModel;
    private TelePayModel orderTelePayModel;
    private OrderStoreInfo                      storeInfoModel;                                           //自提柜快递门店信息
    /**
     * Filled from the periodInfo key and returned by both getPeriodInfo and getStageInfo.
     */
    private HouseDecorateInfo                positionInfo;                                          //装修评测师信息
    /**
     * The field has the same name as its type. In expressions such as the constructor's
     * assignment, Java resolves the name to this field rather than the class.
     */
    private ExChangedInfo ExChangedInfo;                                                      // 电子渠道兑换信息
    private String                           waitSendCouponTime;
    private String                           hasSendCouponTime;
    private List<OrderSetMealModel>          cmmdtyVOList;
    private String                           cmmdtyCtgry;
    private String                           deliveryType;
    private String                              installType;
    private String                              expectArrivalTime;
    private LeasePhoneModel                  leaseInfoModel;                                           //仅限现场购机预约商品信息
    /**
     * cmmtyUrl and promotionText come from the nested mobileCard object and stay null, not empty,
     * when that object is absent.
     */
    private String                           cmmtyUrl;
    private String                           promotionText;
    private List<CarriageAndInsuranceModel>  insuranceInfoList;
    private String                           oldToNewUrl;
    private TripTicketInfo tripTickect;

    /**
     * objJson must not be null, since the first optString call would throw. Each key is read once
     * in this single pass. A missing scalar key becomes an empty string, and a nested key that is
     * missing or not an object leaves its model field null.
     */
    public OrderDetailModel(JSONObject objJson) {
        announcement = objJson.optString("announcement");
        orderId = objJson.optString("orderId");
        omsOrderId = objJson.optString("omsOrderId");
        orderType = objJson.optString("orderType");
        payCountDownTime = objJson.optString("payCountDownTime");
        lockCountDownTime = objJson.optString("lockCountDownTime");
        orderTip = objJson.optString("orderTip");
        JSONObject recharge = objJson.optJSONObject("gameRecharge");
        if(recharge != null) {
            gameRecharge = new OrderGameRechargeModel(recharge);
        }
        JSONObject hwgCertInfoObj=objJson.optJSONObject("hwgCertInfo");
        if(hwgCertInfoObj!=null){
            hwgCertInfo=new OrderHwgCerInfo(hwgCertInfoObj);
        }
        submitTime = objJson.optString("submitTime");
        telePayTip = objJson.optString("telePayTip");
        cityName = objJson.optString("cityName");
        // The flags are read from a sub-object, not from the top level, so a flag sent at the top
        // level of objJson is ignored.
        JSONObject orderFlagModel = objJson.optJSONObject("orderFlag");
        if (orderFlagModel != null) {
            this.centralZiTiFlag = orderFlagModel.optString("centralZiTiFlag");
            this.telePayFlag = orderFlagModel.optString("telePayFlag");
            this.elecInvoiceFlag = orderFlagModel.optString("elecInvoiceFlag");
            this.checkStandFlag = orderFlagModel.optString("checkStandFlag");
            this.leaseFlag = orderFlagModel.optString("leaseFlag");
            this.addCartFlag = orderFlagModel.optString("addCartFlag");
            this.canModifyFlag = orderFlagModel.optString("canModifyFlag");
            this.yudingType = orderFlagModel.optString("yudingType");
            this.relationFlag = orderFlagModel.optString("relationFlag");
        }

        vendorCode = objJson.optString("vendorCode");
        vendorName = objJson.optString("vendorName");
        vendorType = objJson.optString("vendorType");
        JSONObject flagJson = objJson.optJSONObject("vendorFlag");
        if (flagJson != null) {
            // This subtype choice is what getShopFlag's cast depends on; changing it here breaks
            // that getter.
            orderVendorFlagModel = new ShopFlagModel(flagJson);
        }
        transStatus = objJson.optString("transStatus");
        superBackContent = objJson.optString("superBackContent");
        JSONObject receiveJson = objJson.optJSONObject("receiveInfo");
        if (receiveJson != null) {
            receiveInfoModel = new ReceiverModel(receiveJson);
        }
        JSONObject logisticJson = objJson.optJSONObject("logisticInfo");
        if (logisticJson != null) {
            logisticInfoModel = new DeliveryInfoModel(logisticJson);
        }
        pkgNum = objJson.optString("pkgNum");
        uncompletePkgNum = objJson.optString("uncompletePkgNum");
        // The JSON key is hyjInfo even though the field is named yeePointModel.
        JSONObject yeePointJson = objJson.optJSONObject("hyjInfo");
        if (yeePointJson != null) {
            yeePointModel = new OrderDetailContractModel(yeePointJson);
        }

        JSONObject payInfoJson = objJson.optJSONObject("payInfo");
        if (payInfoJson != null) {
            payInfoModel = new PriceModel(payInfoJson);
        }

        JSONObject promotionJson = objJson.optJSONObject("promotionInfo");
        if (promotionJson != null) {
            promotionInfoModel = new CouponModel(promotionJson);
        }

        JSONObject contractInfoJson = objJson.optJSONObject("contractInfo");
        if (contractInfoJson != null) {
            contractInfo = new TreatyPhoneModel(contractInfoJson);
        }

        JSONObject yudingJson = objJson.optJSONObject("yudingInfo");
        if (yudingJson != null) {
            orderYudingInfoModel = new PrepayModel(yudingJson);
        }
        resellUrl = objJson.optString("resellUrl");
        footballDetail = objJson.optString("footballDetail");
        this.delayDays = objJson.optString("delayDays");
        this.delayCounts = objJson.optString("delayCounts");
        this.countdownText = objJson.optString("countdownText");
        this.onlineServiceId = objJson.optString("onlineServiceId");
        storePayTip = objJson.optString("storePayTip");
        voucherInfo = objJson.optString("voucherInfo");
        this.onTimePayDeadline = objJson.optString("onTimePayDeadline");
        this.onTimeNotPayTip = objJson.optString("onTimeNotPayTip");
        this.onTimeInterval = objJson.optString("onTimeInterval");
        this.onTimeTip = objJson.optString("onTimeTip");
        hopeArrivalTime = objJson.optString("hopeArrivalTime");
        JSONArray itemModels = objJson.optJSONArray("itemList");
        // A list is created only for an array with at least one element. Entries that are not JSON
        // objects are skipped, so the list can end up empty but not null, for example an array
        // holding only numbers.
        if (itemModels != null && itemModels.length() > 0) {
            itemList = new ArrayList<>();
            for (int i = 0; i < itemModels.length(); i++) {
                JSONObject orderItemJson = itemModels.optJSONObject(i);
                if (orderItemJson != null) {
                    // Creating any other VendorProductModel subtype here would break the element
                    // type that getInvoiceProductList hands out.
                    VendorProductModel model = new InvoiceProductModel(orderItemJson);
                    itemList.add(model);
                }
            }
        }

        JSONArray carServiceJSONArray = objJson.optJSONArray("carServiceList");
        if (carServiceJSONArray != null && carServiceJSONArray.length() > 0) {
            carServiceList = new ArrayList<>();
            for (int i = 0; i < carServiceJSONArray.length(); i++) {
                JSONObject orderItemJson = carServiceJSONArray.optJSONObject(i);
                if (orderItemJson != null) {
                    OrderServiceInfo model = new OrderServiceInfo(orderItemJson);
                    carServiceList.add(model);
                }
            }
        }

        JSONObject invoiceJson = objJson.optJSONObject("invoiceInfo");
        if (invoiceJson != null) {
            invoiceInfoModel = new InvoiceModel(invoiceJson);
        }
        // For button types "1", "5", "9" and "3" in that order, only "1" and "3" are kept, in
        // their original order. If every entry is filtered, the result is an empty list rather
        // than null.
        JSONArray btnsJsonArray = objJson.optJSONArray("orderBtnList");
        if (btnsJsonArray != null && btnsJsonArray.length() > 0) {
            orderBtnModelList = new ArrayList<>();
            for (int i = 0; i < btnsJsonArray.length(); i++) {
                JSONObject btnModelJson = btnsJsonArray.optJSONObject(i);
                // Non-object entries are skipped before a CommBtnModel is built, so the type
                // checks never see a null.
                if (btnModelJson == null) {
                    continue;
                }
                CommBtnModel btnModel = new CommBtnModel(btnModelJson);
                // 按钮类型 5、8、9 不在订单详情展示
                if (("5".equals(btnModel.getBtnType()))
                        || ("8".equals(btnModel.getBtnType()))
                        || ("9".equals(btnModel.getBtnType()))) {
                    continue;
                }
                orderBtnModelList.add(btnModel);
            }
        }

        // The pgStatus key feeds pgInfoModel, which getStatusTip later casts to
        // OrderStatusTipModel.
        JSONObject orderPgInfoModel = objJson.optJSONObject("pgStatus");
        if (orderPgInfoModel != null) {
            pgInfoModel = new OrderStatusTipModel(orderPgInfoModel);
        }
        JSONObject orderTelePayModelJson = objJson.optJSONObject("telePay");
        if (orderTelePayModelJson != null) {
            orderTelePayModel = new TelePayModel(orderTelePayModelJson);
        }
        JSONObject storeInfoModelJson = objJson.optJSONObject("storeInfo");
        if (storeInfoModelJson != null) {
            storeInfoModel = new OrderStoreInfo(storeInfoModelJson);
        }
        JSONObject positionInfoJson = objJson.optJSONObject("periodInfo");
        if (positionInfoJson != null) {
            positionInfo = new OrderTipModel(positionInfoJson);
        }
        // The exchangedInfo key feeds the ExChangedInfo field as a RefundModel, which getRefund
        // casts back.
        JSONObject electronicChannelPrompt = objJson.optJSONObject("exchangedInfo");
        if (electronicChannelPrompt != null) {
            ExChangedInfo = new RefundModel(electronicChannelPrompt);
        }
        this.waitSendCouponTime = objJson.optString("waitSendCouponTime");
        this.hasSendCouponTime = objJson.optString("hasSendCouponTime");
        // Same rule as the item list: null for a missing or empty array, and non-object entries
        // are skipped.
        JSONArray cmmdtyVOListJSONArray = objJson.optJSONArray("cmmdtyVOList");
        if (cmmdtyVOListJSONArray != null && cmmdtyVOListJSONArray.length() > 0) {
            cmmdtyVOList = new ArrayList<>();
            for (int i = 0; i < cmmdtyVOListJSONArray.length(); i++) {
                JSONObject orderItemJson = cmmdtyVOListJSONArray.optJSONObject(i);
                if (orderItemJson != null) {
                    OrderSetMealModel model = new OrderSetMealModel(orderItemJson);
                    cmmdtyVOList.add(model);
                }
            }
        }
        this.cmmdtyCtgry = objJson.optString("cmmdtyCtgry");
        this.deliveryType = objJson.optString("deliveryType");
        this.installType = objJson.optString("installType");
        this.expectArrivalTime = objJson.optString("expectArrivalTime");
        JSONObject leaseJson = objJson.optJSONObject("leaseInfo");
        if (leaseJson != null) {
            leaseInfoModel = new LeasePhoneModel(leaseJson);
        }

        // Only these two values are taken from mobileCard; the object itself is not kept.
        JSONObject mobileCard = objJson.optJSONObject("mobileCard");
        if (mobileCard != null) {
            this.cmmtyUrl = mobileCard.optString("cmmtyUrl");
            this.promotionText = mobileCard.optString("promotionText");
        }

        // Non-object entries are skipped, as in the other arrays.
        JSONArray setModels = objJson.optJSONArray("insuranceInfoList");
        if (setModels != null && setModels.length() > 0) {
            insuranceInfoList = new ArrayList<>();
            for (int i = 0; i < setModels.length(); i++) {
                JSONObject carServiceJson = setModels.optJSONObject(i);
                if (carServiceJson != null) {
                    CarriageAndInsuranceModel model = new CarriageAndInsuranceModel(carServiceJson);
                    insuranceInfoList.add(model);
                }
            }
        }
        this.oldToNewUrl = objJson.optString("oldToNewUrl");
        // The key is spelled tripTickect and must match the server's spelling exactly.
        JSONObject tripTickectJson = objJson.optJSONObject("tripTickect");
        if (tripTickectJson != null) {
            tripTickect = new TripTicketInfo(tripTickectJson);
        }
    }

    public String getAnnouncement() {
        return announcement;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOmsOrderId() {
        return omsOrderId;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getPayCountDownTime() {
        return payCountDownTime;
    }

    public String getLockCountDownTime() {
        return lockCountDownTime;
    }

    public String getOrderTip() {
        return orderTip;
    }

    public OrderGameRechargeModel getGameRecharge(){
        return gameRecharge;
    }

    public OrderHwgCerInfo getHwgCertInfo() {
        return hwgCertInfo;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public String getTelePayTip() {return telePayTip;}

    public String getCityName() {
        return cityName;
    }

    public String getVendorCode() {
        return vendorCode;
    }

    public String getVendorName() {
        return vendorName;
    }

    public String getVendorType() {
        return vendorType;
    }

    /**
     * Returns the same object as getShopFlag, typed as VendorFlagModel.
     */
    public VendorFlagModel getVendorFlag() {
        return orderVendorFlagModel;
    }

    public String getTransStatus() {
        return transStatus;
    }

    public String getSuperBackContent() {
        return superBackContent;
    }

    public ReceiveInfoModel getReceiveInfo() {
        return receiveInfoModel;
    }

    public VendorProductLogisticInfoModel getLogisticInfo() {
        return logisticInfoModel;
    }

    public OrderDetailContractModel getHyjInfo() {
        return yeePointModel;
    }

    public String getPkgNum() {
        return pkgNum;
    }

    public String getUncompletePkgNum() {
        return uncompletePkgNum;
    }

    public OrderDetailPayInfoModel getPayInfo() {
        return payInfoModel;
    }

    public OrderDetailPromotionInfoModel getPromotionInfo() {
        return promotionInfoModel;
    }

    public OrderContractPhoneInfo getContractInfo() {
        return contractInfo;
    }

    public OrderYudingInfoModel getYudingInfo() {
        return orderYudingInfoModel;
    }

    public String getResellUrl() {
        return resellUrl;
    }

    public String getFootballDetail() {
        return footballDetail;
    }

    public String getDelayDays() {
        return delayDays;
    }

    public String getDelayCounts() {
        return delayCounts;
    }

    public String getCountdownText() {
        return countdownText;
    }

    public String getOnlineServiceId() {
        return onlineServiceId;
    }

    public String getStorePayTip() {
        return storePayTip;
    }

    public String getVoucherInfo() {
        return voucherInfo;
    }

    public String getHopeArrivalTime() {
        return hopeArrivalTime;
    }

    public String getOnTimePayDeadline() {
        return onTimePayDeadline;
    }

    public String getOnTimeNotPayTip() {
        return onTimeNotPayTip;
    }

    public String getOnTimeInterval() {
        return onTimeInterval;
    }

    public String getOnTimeTip() {
        return onTimeTip;
    }

    /**
     * Returns the internal list itself, so a caller that changes it also changes what
     * getInvoiceProductList and getProductList return. Null when there were no items.
     */
    public List<VendorProductModel> getItemList() {
        return itemList;
    }

    public List<OrderServiceInfo> getCarServiceList() {
        return carServiceList;
    }

    public InvoiceInfoModel getInvoiceInfo() {
        return invoiceInfoModel;
    }

    /**
     * Returns the stored list, not a copy, so a caller's changes are also seen through
     * getButtonList.
     */
    public List<CommBtnModel> getOrderBtnList() {
        return orderBtnModelList;
    }

    public PgInfoModel getPgStatus() {
        return pgInfoModel;
    }

    public TelePayModel getTelePay() {
        return orderTelePayModel;
    }

    public String getCentralZiTiFlag() { return centralZiTiFlag; }

    public String getTelePayFlag() { return telePayFlag; }

    public String getElecInvoiceFlag() { return elecInvoiceFlag; }

    public String getCheckStandFlag() {
        return checkStandFlag;
    }

    public String getLeaseFlag() {
        return leaseFlag;
    }

    public String getAddCartFlag() { return addCartFlag; }

    public String getCanModifyFlag() { return canModifyFlag; }

    public String getYudingType() { return yudingType; }

    public String getRelationFlag() { return relationFlag; }

    public OrderStoreInfo getStoreInfo() {
        return storeInfoModel;
    }

    public HouseDecorateInfo getPeriodInfo() {
        return positionInfo;
    }

    public ExChangedInfo getExchangedInfo() {
        return ExChangedInfo;
    }

    public String getWaitSendCouponTime() {
        return waitSendCouponTime;
    }

    public String getHasSendCouponTime() {
        return hasSendCouponTime;
    }

    public List<OrderSetMealModel> getCmmdtyVOList() {
        return cmmdtyVOList;
    }

    public String getCmmdtyCtgry() {
        return cmmdtyCtgry;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public String getInstallType() {
        return installType;
    }

    public String getExpectArrivalTime() {
        return expectArrivalTime;
    }

    public LeasePhoneModel getLeaseInfo() {
        return leaseInfoModel;
    }

    public String getCmmtyUrl() {
        return cmmtyUrl;
    }

    public String getPromotionText() {
        return promotionText;
    }

    public String getOldToNewUrl(){
        return oldToNewUrl;
    }

    //车票相关信息
    public TripTicketInfo getTripTickect() { return tripTickect; }

    public List<CarriageAndInsuranceModel> getInsuranceInfoList() {
        return insuranceInfoList;
    }
    /**
     * Joins item product names with underscores in list order, writing an empty string for a null
     * name. For example, names "A", null and "C" give "A__C". A null or empty item list gives "".
     */
    public String getProductNameForCustom() {
        StringBuilder productName = new StringBuilder();
        if (itemList != null && itemList.size() > 0) {
            int size = itemList.size();
            for (int i = 0; i < size; i++) {
                VendorProductModel model = itemList.get(i);
                String name = model.getProductName();
                if (name == null) {
                    name = "";
                }
                productName.append(name);
                if (i < size - 1) {
                    productName.append("_");
                }
            }
        }
        return productName.toString();
    }

    /**
     * Uses the same joining as getProductNameForCustom, but over part numbers. For example, codes
     * "1001" and "2002" give "1001_2002", and a single item gives its code with no underscore.
     */
    public String getProductCodeForCustom() {
        StringBuilder productCode = new StringBuilder();
        if (itemList != null && itemList.size() > 0) {
            int size = itemList.size();
            for (int i = 0; i < size; i++) {
                VendorProductModel model = itemList.get(i);
                String code = model.getPartNumber();
                if (code == null) {
                    code = "";
                }
                productCode.append(code);
                if (i < size - 1) {
                    productCode.append("_");
                }
            }
        }
        return productCode.toString();
    }


    /**
     * Only the first item's image is used. The result is "" when there are no items; otherwise it
     * is whatever that item returns.
     */
    public String getProductImgUrl() {
        String imgUrl = "";
        if (itemList != null && itemList.size() > 0) {
            VendorProductModel model = itemList.get(0);
            imgUrl = model.getProductImgUrl();
        }
        return imgUrl;
    }

    /**
     * Always returns a new list, never null. Part numbers are added as returned, without replacing
     * null with an empty string, so entries can be null.
     */
    public List<String> getProductCodeList() {
        List<String> codes = new ArrayList<>();
        if (itemList != null && itemList.size() > 0) {
            for (VendorProductModel orderItemModel : itemList) {
                codes.add(orderItemModel.getPartNumber());
            }
        }
        return codes;
    }

    // 新订单详情页面读取的名称

    public ShopFlagModel getShopFlag() {
        // The cast cannot fail because the constructor stores only ShopFlagModel here. If
        // vendorFlag was absent, casting null simply yields null.
        return (ShopFlagModel) orderVendorFlagModel;
    }

    public String getShopType() {
        return vendorType;
    }

    public String getShopName() {
        return vendorName;
    }

    public String getStatusName() {
        return transStatus;
    }

    public String getCouponSendingTime() {
        return waitSendCouponTime;
    }

    public String getCouponEndTime() {
        return hasSendCouponTime;
    }

    public OrderTipModel getStageInfo() {
        // Returns the same object as getPeriodInfo, cast to the OrderTipModel the constructor
        // created.
        return (OrderTipModel) positionInfo;
    }

    public String getShowNoticeFlag() {
        // TextUtils.isEmpty treats null and "" alike. A missing announcement key therefore gives
        // "0", and any non-empty text gives "1".
        return TextUtils.isEmpty(announcement) ? "0" : "1";
    }

    public String getNotice() {
        return announcement;
    }

    public OrderStatusTipModel getStatusTip() {
        // Returns the same object as getPgStatus, or null.
        return (OrderStatusTipModel) pgInfoModel;
    }

    public PriceModel getPrice() {
        return (PriceModel) payInfoModel;
    }

    public String getOntimeArriveTime() {
        // Returns expectArrivalTime, the same value as getOntimeReceiveTime.
        return expectArrivalTime;
    }

    public String getOntimeReceiveTime() {
        // Returns the same field as getOntimeArriveTime.
        return expectArrivalTime;
    }

    public String getOntimeMethodDesc() {
        return onTimeTip;
    }

    public String getPunctualTip() {
        return onTimeNotPayTip;
    }

    public String getHopeReceiveTime() {
        return hopeArrivalTime;
    }

    public String getOrderTime() {
        return submitTime;
    }

    public String getPrimaryTip() {
        return orderTip;
    }

    public String getSecondaryTip() {
        return countdownText;
    }

    public String getPayDeadline() {
        return onTimePayDeadline;
    }

    public PrepayModel getPrepay() {
        // Returns the same object as getYudingInfo, cast to the PrepayModel built from yudingInfo.
        return (PrepayModel) orderYudingInfoModel;
    }

    public RefundModel getRefund() {
        return (RefundModel) ExChangedInfo;
    }

    public String getExchangeUrl() {
        return oldToNewUrl;
    }

    public String getFootballText() {
        return footballDetail;
    }

    public DeliveryInfoModel getDeliveryInfo() {
        // Returns the same object as getLogisticInfo, cast to the DeliveryInfoModel built from
        // logisticInfo.
        return (DeliveryInfoModel) logisticInfoModel;
    }

    public ReceiverModel getReceiver() {
        return (ReceiverModel) receiveInfoModel;
    }

    public String getSelfPickFlag() {
        // Returns centralZiTiFlag, which is null when orderFlag was absent.
        return centralZiTiFlag;
    }

    public List<OrderServiceInfo> getServiceList() {
        return carServiceList;
    }

    public String getBackCouponTip() {
        return voucherInfo;
    }

    public TreatyPhoneModel getTreatyPhone() {
        return (TreatyPhoneModel) contractInfo;
    }

    public OrderStoreInfo getHomeInfo() {
        return storeInfoModel;
    }

    public TelePayModel getCompanyPayInfo() {
        return orderTelePayModel;
    }

    public InvoiceModel getInvoice() {
        // Returns the same object as getInvoiceInfo, cast to the InvoiceModel built from
        // invoiceInfo.
        return (InvoiceModel) invoiceInfoModel;
    }

    @SuppressWarnings("unchecked")
    public List<InvoiceProductModel> getInvoiceProductList() {
        // Never returns null: with no items it gives a fresh empty list. Otherwise it returns the
        // stored item list through a raw cast, which holds because every element was created as
        // InvoiceProductModel.
        return itemList == null ? new ArrayList<InvoiceProductModel>() : (List) itemList;
    }

    @SuppressWarnings("unchecked")
    public List<OrderProductItemModel> getProductList() {
        // Returns the same stored list as getItemList through a raw cast, so no elements are
        // copied or converted. Unlike getInvoiceProductList, this returns null when there were no
        // items.
        return (List) itemList;
    }

    public CouponModel getCoupon() {
        // Returns the same object as getPromotionInfo, cast to the CouponModel built from
        // promotionInfo.
        return (CouponModel) promotionInfoModel;
    }

    public List<CommBtnModel> getButtonList() {
        return orderBtnModelList;
    }

    public String getCashierFlag() {
        return checkStandFlag;
    }

    public String getElectronicInvoiceFlag() {
        return elecInvoiceFlag;
    }

    /** 包裹数：多包裹时看物流列表 */
    public String getLogisticsFlag() {
        // Returns the raw pkgNum string unchanged, which is "" when the key was absent.
        return pkgNum;
    }

    public String getDelayDeliveryTime() {
        // Returns delayDays as text; it is not converted to a date or time.
        return delayDays;
    }
}
