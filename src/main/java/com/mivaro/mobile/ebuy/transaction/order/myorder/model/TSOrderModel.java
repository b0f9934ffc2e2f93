/*
 * Flattens one page of an order-list JSON response into a single list of product rows. The
 * constructor does all the parsing, walking orderList, then each order's vendorList, then each
 * shop's itemList. Order-level and shop-level values are parsed once per order or shop and then
 * copied onto every product row beneath them, along with the row's indices and totals. Page-level
 * values such as announcement and totalPage are kept on this object. The empty-list check and the
 * merge-pay check read the parsed state after construction.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import com.mivaro.mobile.ebuy.transaction.pay.model.CommBtnModel;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用来解析全部订单列表数据
 */
public class TSOrderModel {
    /**
     * Set to the raw length of orderList. Null entries and orders without vendors or items still
     * count, so this can be positive while no product rows are produced.
     */
    private int orderSize = 0;
    private String announcement; //提醒消息，广告
    private String totalPage;
    private String mergePayFlag; //是否显示合并付款
    private String recommendUrl;
    private List<TSOrderProductModel> tsOrderProductModelList;

    /**
     * The argument must not be null, because optString is called on it directly. Missing string
     * keys come back from optString as an empty string, not null. Each product row is built in the
     * innermost loop, after its order's and shop's values have been read.
     */
    public TSOrderModel(JSONObject global) {
        announcement = global.optString("announcement");
        totalPage = global.optString("totalPage");
        mergePayFlag = global.optString("mergePayFlag");
        recommendUrl = global.optString("recommendUrl");
        // Read once for the whole page, then set on every product row.
        String foldNum = global.optString("foldNum");
        JSONArray orderListArray = global.optJSONArray("orderList");
        // When orderList is missing or empty, the product list is never created, so its getter
        // returns null rather than an empty list.
        if (orderListArray != null && orderListArray.length() > 0) {
            orderSize = orderListArray.length();//订单的个数
            tsOrderProductModelList = new ArrayList<>();
            for (int i = 0; i < orderListArray.length(); i++) {
                JSONObject item = orderListArray.optJSONObject(i);
                // A null order entry is skipped, but it has already been counted in orderSize.
                if (item == null) {
                    continue;
                }
                String orderId = item.optString("orderId");//订单id
                String omsOrderId = item.optString("omsOrderId");//订单badeId
                String orderType = item.optString("orderType");//订单类型
                String submitTime = item.optString("submitTime");//下单时间
                String onTimePayDeadline = item.optString("onTimePayDeadline");//即时配送支付结束时间
                String orderPayCountDownTime = item.optString("payCountDownTime");//订单支付倒计时

                //租赁
                String leaseTerm = null;
                String leaseTermAmount = null;
                JSONObject leaseInfo = item.optJSONObject("leaseInfo");
                if (leaseInfo != null) {
                    leaseTerm = leaseInfo.optString("leaseTerm");
                    leaseTermAmount = leaseInfo.optString("leaseTermAmount");
                }
                //库存
                String lockCountDownTime = item.optString("lockCountDownTime");
                //库存文案提示
                String storePayTip = item.optString("storePayTip");
                // optInt gives 0 when the key is missing or not numeric. That is the same value
                // the next comment gives for a normal order, so needHideMegerPay treats such
                // orders as normal.
                int mergePayType = item.optInt("mergePayType");

                // 0:普通订单 1:合并付款自提订单
                //订单标记：当前支付订单的对应状态标识,
                JSONObject orderFlag = item.optJSONObject("orderFlag");
                // All eight flags stay null when orderFlag is absent, and each is read from
                // orderFlag only when it is present.
                String checkStandFlag = null;
                String showOrderIdFlag = null;
                String blindnessFlag = null;
                String leaseFlag = null;
                String addCartFlag = null;
                String canModifyFlag = null;
                String relationFlag = null;
                String canDeleteFlag = null;
                if (orderFlag != null) {
                    checkStandFlag = orderFlag.optString("checkStandFlag"); //是否显示待付款
                    showOrderIdFlag = orderFlag.optString("showOrderIdFlag");
                    blindnessFlag = orderFlag.optString("blindnessFlag");
                    leaseFlag = orderFlag.optString("leaseFlag");
                    addCartFlag = orderFlag.optString("addCartFlag");
                    canModifyFlag = orderFlag.optString("canModifyFlag");
                    relationFlag = orderFlag.optString("relationFlag");
                    canDeleteFlag = orderFlag.optString("canDeleteFlag");
                }
                //支付方式 1:线下 2:在线
                String payMethod = item.optString("payMethod");
                String orderAmt = item.optString("orderAmt");
                String shipChargeAmt = item.optString("shipChargeAmt");

                // One instance is parsed per order and the same object is set on every product row
                // of that order. The yudingInfo and periodInfo objects below are shared the same
                // way.
                OrderHwgCerInfo hwgCerInfo = null;
                JSONObject hwgCertInfoJSonObject = item.optJSONObject("hwgCertInfo"); //跨境业务标识
                if (hwgCertInfoJSonObject != null) {
                    hwgCerInfo = new OrderHwgCerInfo(hwgCertInfoJSonObject);
                }
                OrderYudingInfoModel yudingInfo = null;
                JSONObject yudingInfoObject = item.optJSONObject("yudingInfo");
                if (yudingInfoObject != null) {
                    yudingInfo = new OrderYudingInfoModel(yudingInfoObject);
                }
                String telePayTip = item.optString("telePayTip"); //订单到期时间
                //三期业务
                HouseDecorateInfo periodInfo = null;
                JSONObject periodInfoJSONObject = item.optJSONObject("periodInfo");
                if (periodInfoJSONObject != null) {
                    periodInfo = new HouseDecorateInfo(periodInfoJSONObject);
                }

                JSONArray vendorList = item.optJSONArray("vendorList");
                // An order with no vendors produces no rows at all.
                if (vendorList == null || vendorList.length() <= 0) {
                    continue;
                }
                // This counts raw entries, including null shops and shops skipped for having no
                // items. Shop indices on the rows can therefore have gaps. For example, with three
                // vendors where the middle one has no items, rows get shop indices 0 and 2, and
                // every row gets a total of 3.
                int shopTotalNum = vendorList.length();//商铺的总个数
                for (int j = 0; j < shopTotalNum; j++) {
                    JSONObject itemShop = vendorList.optJSONObject(j);
                    if (itemShop == null) {
                        continue;
                    }
                    String vendorCode = itemShop.optString("vendorCode");
                    String vendorName = itemShop.optString("vendorName");
                    String vendorType = itemShop.optString("vendorType");//1、苏宁 2、第三方
                    String pkgNum = itemShop.optString("pkgNum");//同一订单下的子订单编号，弹出框商品角标显示
                    // Stays null unless cmmdtyVOList has at least one entry. Null elements inside
                    // the array are dropped.
                    List<OrderSetMealModel> cmmdtyVOList = null;
                    //当套装的时候用到
                    JSONArray cmmdtyVOListArray = itemShop.optJSONArray("cmmdtyVOList");
                    if (cmmdtyVOListArray != null && cmmdtyVOListArray.length() > 0) {
                        cmmdtyVOList = new ArrayList<>();
                        for (int m = 0; m < cmmdtyVOListArray.length(); m++) {
                            JSONObject cmmdtyVOListObject = cmmdtyVOListArray.optJSONObject(m);
                            if (cmmdtyVOListObject != null) {
                                cmmdtyVOList.add(new OrderSetMealModel(cmmdtyVOListObject));
                            }
                        }
                    }
                    //子订单标识
                    JSONObject vendorFlag = itemShop.optJSONObject("vendorFlag");
                    VendorFlagModel vendorFlagModel = null;
                    if (vendorFlag != null) {
                        vendorFlagModel = new VendorFlagModel(vendorFlag);
                    }

                    String transStatus = itemShop.optString("transStatus"); //物流文案状态
                    String transStatusColor = itemShop.optString("transStatusColor");
                    String jnbtStatus = itemShop.optString("jnbtStatus");  //是否显示进拿补贴提示，待定

                    //子订单按钮列表
                    JSONArray vendorBtnList = itemShop.optJSONArray("vendorBtnList");
                    // Unlike the other per-shop lists, this one is always created, even when
                    // empty. One list per shop is shared by all of that shop's product rows.
                    List<CommBtnModel> commBtnModelList = new ArrayList<>();
                    if (vendorBtnList != null && vendorBtnList.length() > 0) {
                        for (int k = 0; k < vendorBtnList.length(); k++) {
                            JSONObject vendorBtn = vendorBtnList.optJSONObject(k);
                            if (vendorBtn != null) {
                                CommBtnModel commBtnModel = new CommBtnModel(vendorBtn);
                                //过滤类型为5、8、9的按钮
                                if (!"5".equals(commBtnModel.getBtnType()) && !"8".equals(commBtnModel.getBtnType()) && !"9".equals(commBtnModel.getBtnType())) {
                                    commBtnModelList.add(commBtnModel);
                                }
                            }
                        }
                    }
                    //红包的概述
                    JSONObject redPkgInfoJson = itemShop.optJSONObject("redPkgInfo");
                    // Stays null when the shop has no redPkgInfo object.
                    RedPkgInfo redPkgInfo = null;
                    if (redPkgInfoJson != null) {
                        redPkgInfo = new RedPkgInfo(redPkgInfoJson);
                    }
                    //运费延保信息
                    JSONArray insuranceInfoList = itemShop.optJSONArray("insuranceInfoList");
                    // Stays null when insuranceInfoList is missing or empty, rather than becoming
                    // an empty list.
                    List<CarriageAndInsuranceModel> carriageAndInsuranceModelList = null;
                    if (insuranceInfoList != null && insuranceInfoList.length() > 0) {
                        carriageAndInsuranceModelList = new ArrayList<>();
                        for (int n = 0; n < insuranceInfoList.length(); n++) {
                            JSONObject insuranceInfo = insuranceInfoList.optJSONObject(n);
                            if (insuranceInfo != null) {
                                carriageAndInsuranceModelList.add(new CarriageAndInsuranceModel(insuranceInfo));
                            }
                        }
                    }

                    //单品
                    JSONArray itemList = itemShop.optJSONArray("itemList");
                    // A shop without items adds no rows, but it still counts toward shopTotalNum
                    // for the other shops' rows.
                    if (itemList == null || itemList.length() <= 0) {
                        continue;
                    }

                    // This includes null entries, so currentProductIndex can skip values, just as
                    // the shop index can.
                    int productTotalNum = itemList.length();//商品的总个数
                    for (int js = 0; js < productTotalNum; js++) {
                        JSONObject item_model = itemList.optJSONObject(js);
                        if (item_model == null) {
                            continue;
                        }
                        // The row is first built from the product's own JSON. The setters below
                        // then add the parent order and shop values.
                        TSOrderProductModel tsOrderProductModel = new TSOrderProductModel(item_model);
                        //订单级别
                        tsOrderProductModel.setProductTotalNum(productTotalNum);
                        tsOrderProductModel.setCurrentProductIndex(js);
                        tsOrderProductModel.setFoldNum(foldNum);
                        tsOrderProductModel.setMergePayFlag(mergePayFlag);
                        tsOrderProductModel.setOrderId(orderId);
                        tsOrderProductModel.setOmsOrderId(omsOrderId);
                        tsOrderProductModel.setOrderType(orderType);
                        tsOrderProductModel.setSubmitTime(submitTime);
                        tsOrderProductModel.setOnTimePayDeadline(onTimePayDeadline);
                        tsOrderProductModel.setLockCountDownTime(lockCountDownTime);
                        tsOrderProductModel.setPayCountDownTime(orderPayCountDownTime);
                        tsOrderProductModel.setStorePayTip(storePayTip);
                        tsOrderProductModel.setLeaseTerm(leaseTerm);
                        tsOrderProductModel.setLeaseTermAmount(leaseTermAmount);
                        tsOrderProductModel.setTelePayTip(telePayTip);
                        tsOrderProductModel.setMergePayType(mergePayType);
                        tsOrderProductModel.setBlindnessFlag(blindnessFlag);
                        tsOrderProductModel.setCheckStandFlag(checkStandFlag);
                        tsOrderProductModel.setShowOrderIdFlag(showOrderIdFlag);
                        tsOrderProductModel.setLeaseFlag(leaseFlag);
                        tsOrderProductModel.setAddCartFlag(addCartFlag);
                        tsOrderProductModel.setCanModifyFlag(canModifyFlag);
                        tsOrderProductModel.setRelationFlag(relationFlag);
                        tsOrderProductModel.setCanDeleteFlag(canDeleteFlag);
                        tsOrderProductModel.setPayMethod(payMethod);
                        tsOrderProductModel.setOrderAmt(orderAmt);
                        tsOrderProductModel.setShipChargeAmt(shipChargeAmt);
                        tsOrderProductModel.setHwgCertInfo(hwgCerInfo);
                        tsOrderProductModel.setYudingInfo(yudingInfo);
                        tsOrderProductModel.setPeriodInfo(periodInfo);
                        //商铺级别
                        tsOrderProductModel.setCurrentShopIndex(j);//当前商铺的index
                        tsOrderProductModel.setShopTotalNum(shopTotalNum);//商铺的总个数
                        tsOrderProductModel.setVendorCode(vendorCode);
                        tsOrderProductModel.setVendorName(vendorName);
                        tsOrderProductModel.setVendorType(vendorType);
                        tsOrderProductModel.setPkgNum(pkgNum);
                        tsOrderProductModel.setCmmdtyVOList(cmmdtyVOList);
                        tsOrderProductModel.setVendorFlag(vendorFlagModel);
                        tsOrderProductModel.setTransStatus(transStatus);
                        tsOrderProductModel.setTransStatusColor(transStatusColor);
                        tsOrderProductModel.setJnbtStatus(jnbtStatus);
                        tsOrderProductModel.setVendorBtnList(commBtnModelList);
                        tsOrderProductModel.setRedPkgInfo(redPkgInfo);
                        tsOrderProductModel.setInsuranceInfoList(carriageAndInsuranceModelList);

                        // These two calls come after every setter above, so anything they read
                        // from the row, such as the counts, the indices or foldNum, already holds
                        // this row's values.
                        tsOrderProductModel.setNeedShowFold();//设置是否要折叠
                        tsOrderProductModel.setSurplusNum();//设置折叠的子订单个数
                        //商品级别
                        tsOrderProductModelList.add(tsOrderProductModel);
                    }
                }
            }
        }
    }

    public String getAnnouncement() {
        return announcement;
    }

    /**
     * Kept as the raw string. A missing key gives an empty string.
     */
    public String getTotalPage() {
        return totalPage;
    }

    public String getRecommendUrl() {
        return recommendUrl;
    }

    public String getMergePayFlag() {
        return mergePayFlag;
    }

    /**
     * Returns null when the page had no orders. It can also be an empty list when orders were
     * present but none of them had any items.
     */
    public List<TSOrderProductModel> getTsOrderProductModelList() {
        return tsOrderProductModelList;
    }

    /**
     * The page counts as empty only when orderList was missing or empty and totalPage parses to a
     * value of zero or less. For example, orderSize 0 with totalPage "3" returns false.
     */
    public boolean getListIsEmpty() {
        return orderSize <= 0 && TSCommonUtil.parserInt(totalPage) <= 0;
    }

    /**
     * Returns true as soon as any product row has a non-zero mergePayType. It returns false for a
     * null or empty list. Only orders that produced rows are checked, so an order with vendors but
     * no items has no effect.
     */
    public boolean needHideMegerPay() {
        if (tsOrderProductModelList != null && !tsOrderProductModelList.isEmpty()) {
            Iterator<TSOrderProductModel> iterator = tsOrderProductModelList.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getMergePayType() != 0) {//非普通订单
                    return true;
                }
            }
            return false;
        }
        return false;
    }


}
