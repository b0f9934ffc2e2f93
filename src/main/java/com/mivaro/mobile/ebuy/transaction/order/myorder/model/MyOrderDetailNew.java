/*
 * Holds one order's detail, built from a JSON response, and carries it between Android components
 * as a Parcelable. The JSON constructor copies every scalar value as a raw string. It then builds
 * three lists (bottom buttons, products and car-shop services) by wrapping each array element in
 * that element's own model. The Parcel constructor and writeToParcel move the same fields in one
 * fixed sequence, which differs from the JSON reading sequence, and the two must stay in step.
 * Only some fields have getters; the rest leave the object only through the parcel or toString.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import com.mivaro.mobile.ebuy.transaction.pay.model.CommBtnModel;
import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.mobile.ebuy.transaction.order.myorder.model.taskmodel.OrderServiceInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Inherits getJSONArray and getJSONObject from MyOrderBaseModel, which the JSON constructor uses
 * to reach nested arrays. Amounts such as orderAmt, payAmt and shipCharge stay strings and are
 * never parsed, summed or compared here, so any formatting or arithmetic is up to the caller.
 */
public class MyOrderDetailNew extends MyOrderBaseModel implements Parcelable {

    /**
     * retCode and errMsg are stored as received and are checked nowhere in this class, so an
     * object is built whatever their values are.
     */
    private String retCode;
    private String errMsg;
    private String orderType;
    private String orderId; // ddh
    private String omsOrderId; // omsOrderId
    private String orderStatus;
    /**
     * currentTime, cancelTime and the yd and onTime time fields are kept as the strings the
     * response sends, with no date parsing, so a bad value only shows up where a caller interprets
     * it.
     */
    private String currentTime;
    private String cancelTime;
    private String receiverName;
    private String receiverTel;
    private String receiverAddr;
    private String receiverIdNum;
    private String orderRemark;
    private String contractPhoneNum;
    private String contractPhoneInfo;
    private String titleTemplateType;
    private String queryLogisticFlag;//是否显示查询物流
    private String showLightenDeposit;//是否显示暨石订金
    private String showLightenBalance;//是否显示暨石尾款
    private String ydDepositPrice;
    private String ydBalancePrice;
    private String ydDepositStatus;
    private String ydBalanceStatus;
    private String ydDepositStartTime;
    private String ydDepositEndTime;
    private String ydBalanceStartTime;
    private String ydBalanceEndTime;
    private String ydOrderTips;
    private String ydExtDispositPrice; //暨石延保金额
    private String showYDExtDispositPrice; //是否显示延保金额
    private String vendorName;
    private String vendorCode;
    private String vendorType;
    private String hwgFlag;
    private String isSx;
    private String mptmFlag;
    private String onlineServiceId; // 在线客服ID
    private List<CommBtnModel> orderBtnList; // 订单详情底部按钮集合
    private String shipModeId; //收货方式
    private String shipModeContent; // 收货文案
    private String pickupCabnetFlag;//提货柜取货码按钮标志
    private String invoiceTypeName;
    private String invoiceTypeCode;
    private String invoiceTitle;
    private String submitTime;
    private String hopeArrivalTime;
    private String payMode; // 支付方式
    private String orderAmt;//订单金额(含运费)
    private String productAmt;//商品总金额
    private String adjustAmt;
    private String jnbtAmt;//苏宁币
    private String shipCharge;//运费
    private String payAmt; // 实际支付
    private String orderTotalTax; // 国检税额
    private String ticketTxt;
    private String verifyCode;//验证码
    private String storePayTip;//门店自提待支付提示
    private String salesName;
    private String salesTel;
    private String payMethodContent; //支付状态
    private String getVoucherInfo;     //添加领取代金券状态
    private String countdownText;//倒计时
    private String delayDays;//延长收货周期
    private String cancelCountdownTime;//DC定制自动取消时间
    private String onTimeFlag;//准时送
    private String onTimePayDeadline;//准时送截止支付时间
    private String onTimeNotPayTip;//准时送尾款未支付提示
    private String onTimeInterval;//准时送时间段
    private String onTimeTip;//订单状态下准时送底文案
    private String onTimeRuleUrl;//准时送规则链接


    /**
     * Both lists, like orderBtnList, are never null after the JSON constructor. After
     * unparcelling, each is null only if null was written for it.
     */
    private List<MyProductOrderDetailNew> productList;
    private List<OrderServiceInfo> carShopServiceList;

    /**
     * Every scalar is read with optString, so a missing key gives an empty string rather than null
     * or an exception. The order of these reads does not matter, unlike the order in the parcel
     * methods.
     */
    public MyOrderDetailNew(JSONObject jsonObject) {
        retCode = jsonObject.optString("retCode");
        errMsg = jsonObject.optString("errMsg");
        orderType = jsonObject.optString("orderType");
        orderId = jsonObject.optString("orderId");
        omsOrderId=jsonObject.optString("omsOrderId");
        orderStatus = jsonObject.optString("orderStatus");
        titleTemplateType = jsonObject.optString("titleTemplateType");
        queryLogisticFlag = jsonObject.optString("queryLogisticFlag");
        currentTime = jsonObject.optString("currentTime");
        cancelTime = jsonObject.optString("cancelTime");
        receiverName = jsonObject.optString("receiverName");
        receiverTel = jsonObject.optString("receiverTel");
        receiverAddr = jsonObject.optString("receiverAddr");
        receiverIdNum = jsonObject.optString("receiverIdNum");
        orderRemark = jsonObject.optString("orderRemark");
        contractPhoneInfo = jsonObject.optString("contractPhoneInfo");
        contractPhoneNum = jsonObject.optString("contractPhoneNum");
        showYDExtDispositPrice = jsonObject.optString("showYDExtDispositPrice");
        showLightenDeposit = jsonObject.optString("showLightenDeposit");
        showLightenBalance = jsonObject.optString("showLightenBalance");
        ydBalancePrice = jsonObject.optString("ydBalancePrice");
        ydDepositPrice = jsonObject.optString("ydDepositPrice");
        ydBalanceStatus = jsonObject.optString("ydBalanceStatus");
        ydDepositStatus = jsonObject.optString("ydDepositStatus");
        ydDepositStartTime = jsonObject.optString("ydDepositStartTime");
        ydDepositEndTime = jsonObject.optString("ydDepositEndTime");
        ydBalanceStartTime = jsonObject.optString("ydBalanceStartTime");
        ydBalanceEndTime = jsonObject.optString("ydBalanceEndTime");
        ydOrderTips = jsonObject.optString("ydOrderTips");
        ydExtDispositPrice = jsonObject.optString("ydExtDispositPrice");
        vendorName = jsonObject.optString("vendorName");
        vendorCode = jsonObject.optString("vendorCode");
        vendorType = jsonObject.optString("vendorType");
        hwgFlag = jsonObject.optString("hwgFlag");
        isSx = jsonObject.optString("isSx");
        mptmFlag = jsonObject.optString("mptmFlag");
        onlineServiceId = jsonObject.optString("onlineServiceId");
        shipModeId = jsonObject.optString("shipModeId");
        shipModeContent = jsonObject.optString("shipModeContent");
        pickupCabnetFlag = jsonObject.optString("pickupCabnetFlag");
        invoiceTypeName = jsonObject.optString("invoiceTypeName");
        invoiceTypeCode = jsonObject.optString("invoiceTypeCode");
        invoiceTitle = jsonObject.optString("invoiceTitle");
        submitTime = jsonObject.optString("submitTime");
        hopeArrivalTime = jsonObject.optString("hopeArrivalTime");
        payMode = jsonObject.optString("payMode");
        orderAmt = jsonObject.optString("orderAmt");
        productAmt = jsonObject.optString("productAmt");
        adjustAmt = jsonObject.optString("adjustAmt");
        jnbtAmt = jsonObject.optString("jnbtAmt");
        shipCharge = jsonObject.optString("shipCharge");
        payAmt = jsonObject.optString("payAmt");
        orderTotalTax = jsonObject.optString("orderTotalTax");
        ticketTxt = jsonObject.optString("ticketTxt");
        verifyCode = jsonObject.optString("verifyCode");
        storePayTip = jsonObject.optString("storePayTip");
        salesName = jsonObject.optString("salesName");
        salesTel = jsonObject.optString("salesTel");
        payMethodContent = jsonObject.optString("payMethodContent");
        // This field's name differs from its key: the value comes from voucherInfo. A response
        // that sends getVoucherInfo leaves the field empty.
        getVoucherInfo = jsonObject.optString("voucherInfo");
        countdownText = jsonObject.optString("countdownText");
        delayDays = jsonObject.optString("delayDays");
        cancelCountdownTime = jsonObject.optString("cancelCountdownTime");
        onTimeFlag = jsonObject.optString("onTimeFlag");
        onTimePayDeadline = jsonObject.optString("onTimePayDeadline");
        onTimeNotPayTip = jsonObject.optString("onTimeNotPayTip");
        onTimeInterval = jsonObject.optString("onTimeInterval");
        onTimeTip = jsonObject.optString("onTimeTip");
        onTimeRuleUrl = jsonObject.optString("onTimeRuleUrl");

        // The list is created before the null check, so it is empty rather than null when the
        // helper finds no array. Because optJSONObject returns null for elements that are not
        // objects, an array such as [{...}, 5, {...}] yields two buttons.
        orderBtnList = new ArrayList<>();
        JSONArray btnArr = getJSONArray(jsonObject, "orderBtnList");
        if (btnArr != null) {
            for (int i = 0; i < btnArr.length(); ++i) {
                JSONObject familyObj = btnArr.optJSONObject(i);
                if (familyObj != null) {
                    orderBtnList.add(new CommBtnModel(familyObj));
                }
            }
        }

        productList = new ArrayList<>();
        //解析商品列表
        JSONArray productArray = getJSONArray(jsonObject, "productList");
        if (productArray != null) {
            // The length is read once before the loop, because the array is not changed while it
            // is being walked.
            int length2 = productArray.length();
            for (int i = 0; i < length2; i++) {
                JSONObject pJson = getJSONObject(productArray, i);
                if (pJson != null) {
                    MyProductOrderDetailNew product = new MyProductOrderDetailNew(pJson);
                    productList.add(product);
                }
            }
        }
        //服务
        carShopServiceList = new ArrayList<>();
        // Services follow the same pattern as the buttons: an empty list when there is no array,
        // and non-object entries dropped.
        JSONArray servieArr = getJSONArray(jsonObject, "carShopServiceList");
        if (servieArr != null) {
            for (int i = 0; i < servieArr.length(); ++i) {
                JSONObject serverObj = servieArr.optJSONObject(i);
                if (serverObj != null) {
                    carShopServiceList.add(new OrderServiceInfo(serverObj));
                }
            }
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A Parcel stores no field
     * names, so adding or moving one read without the matching write shifts every later value into
     * the wrong field. createTypedArrayList rebuilds each list through its element type's CREATOR
     * and returns null where a null list was written.
     */
    private MyOrderDetailNew(Parcel in) {
        retCode = in.readString();
        errMsg = in.readString();
        orderType = in.readString();
        orderId = in.readString();
        omsOrderId = in.readString();
        orderStatus = in.readString();
        currentTime = in.readString();
        cancelTime = in.readString();
        receiverName = in.readString();
        receiverTel = in.readString();
        receiverAddr = in.readString();
        receiverIdNum = in.readString();
        orderRemark = in.readString();
        contractPhoneNum = in.readString();
        contractPhoneInfo = in.readString();
        titleTemplateType = in.readString();
        queryLogisticFlag = in.readString();
        showLightenDeposit = in.readString();
        showLightenBalance = in.readString();
        ydDepositPrice = in.readString();
        ydBalancePrice = in.readString();
        ydDepositStatus = in.readString();
        ydBalanceStatus = in.readString();
        ydDepositStartTime = in.readString();
        ydDepositEndTime = in.readString();
        ydBalanceStartTime = in.readString();
        ydBalanceEndTime = in.readString();
        ydOrderTips = in.readString();
        ydExtDispositPrice = in.readString();
        showYDExtDispositPrice = in.readString();
        vendorName = in.readString();
        vendorCode = in.readString();
        vendorType = in.readString();
        hwgFlag = in.readString();
        isSx = in.readString();
        mptmFlag = in.readString();
        onlineServiceId = in.readString();
        // orderBtnList sits between onlineServiceId and shipModeId in both parcel methods, not at
        // the end with the other two lists. A new field added near here must match that position
        // on both sides.
        orderBtnList = in.createTypedArrayList(CommBtnModel.CREATOR);
        shipModeId = in.readString();
        shipModeContent = in.readString();
        pickupCabnetFlag = in.readString();
        invoiceTypeName = in.readString();
        invoiceTypeCode = in.readString();
        invoiceTitle = in.readString();
        submitTime = in.readString();
        hopeArrivalTime = in.readString();
        payMode = in.readString();
        orderAmt = in.readString();
        productAmt = in.readString();
        adjustAmt = in.readString();
        jnbtAmt = in.readString();
        shipCharge = in.readString();
        payAmt = in.readString();
        orderTotalTax = in.readString();
        ticketTxt = in.readString();
        verifyCode = in.readString();
        storePayTip = in.readString();
        salesName = in.readString();
        salesTel = in.readString();
        payMethodContent = in.readString();
        getVoucherInfo = in.readString();
        countdownText = in.readString();
        delayDays = in.readString();
        cancelCountdownTime = in.readString();
        onTimeFlag = in.readString();
        onTimePayDeadline = in.readString();
        onTimeNotPayTip = in.readString();
        onTimeInterval = in.readString();
        onTimeTip = in.readString();
        onTimeRuleUrl = in.readString();
        // The product list and then the service list are the last two entries, matching the final
        // two writes.
        productList = in.createTypedArrayList(MyProductOrderDetailNew.CREATOR);
        carShopServiceList = in.createTypedArrayList(OrderServiceInfo.CREATOR);
    }

    /**
     * Android finds this public static field by the name CREATOR when it rebuilds the object from
     * a Parcel, for example from an Intent or Bundle extra.
     */
    public static final Creator<MyOrderDetailNew> CREATOR = new Creator<MyOrderDetailNew>() {
        @Override
        public MyOrderDetailNew createFromParcel(Parcel in) {
            return new MyOrderDetailNew(in);
        }

        @Override
        public MyOrderDetailNew[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null. Android fills it
            // when it unparcels an array of these objects.
            return new MyOrderDetailNew[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors, only strings and lists of
        // models.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the same order as the Parcel constructor reads. Any field added to the class
        // has to go into both methods at the same position, or unparcelling silently misassigns
        // values.
        dest.writeString(retCode);
        dest.writeString(errMsg);
        dest.writeString(orderType);
        dest.writeString(orderId);
        dest.writeString(omsOrderId);
        dest.writeString(orderStatus);
        dest.writeString(currentTime);
        dest.writeString(cancelTime);
        dest.writeString(receiverName);
        dest.writeString(receiverTel);
        dest.writeString(receiverAddr);
        dest.writeString(receiverIdNum);
        dest.writeString(orderRemark);
        dest.writeString(contractPhoneNum);
        dest.writeString(contractPhoneInfo);
        dest.writeString(titleTemplateType);
        dest.writeString(queryLogisticFlag);
        dest.writeString(showLightenDeposit);
        dest.writeString(showLightenBalance);
        dest.writeString(ydDepositPrice);
        dest.writeString(ydBalancePrice);
        dest.writeString(ydDepositStatus);
        dest.writeString(ydBalanceStatus);
        dest.writeString(ydDepositStartTime);
        dest.writeString(ydDepositEndTime);
        dest.writeString(ydBalanceStartTime);
        dest.writeString(ydBalanceEndTime);
        dest.writeString(ydOrderTips);
        dest.writeString(ydExtDispositPrice);
        dest.writeString(showYDExtDispositPrice);
        dest.writeString(vendorName);
        dest.writeString(vendorCode);
        dest.writeString(vendorType);
        dest.writeString(hwgFlag);
        dest.writeString(isSx);
        dest.writeString(mptmFlag);
        dest.writeString(onlineServiceId);
        // writeTypedList writes each element through that element's own writeToParcel.
        // CommBtnModel, MyProductOrderDetailNew and OrderServiceInfo must therefore each be
        // Parcelable with a CREATOR for the reads to work.
        dest.writeTypedList(orderBtnList);
        dest.writeString(shipModeId);
        dest.writeString(shipModeContent);
        dest.writeString(pickupCabnetFlag);
        dest.writeString(invoiceTypeName);
        dest.writeString(invoiceTypeCode);
        dest.writeString(invoiceTitle);
        dest.writeString(submitTime);
        dest.writeString(hopeArrivalTime);
        dest.writeString(payMode);
        dest.writeString(orderAmt);
        dest.writeString(productAmt);
        dest.writeString(adjustAmt);
        dest.writeString(jnbtAmt);
        dest.writeString(shipCharge);
        dest.writeString(payAmt);
        dest.writeString(orderTotalTax);
        dest.writeString(ticketTxt);
        dest.writeString(verifyCode);
        dest.writeString(storePayTip);
        dest.writeString(salesName);
        dest.writeString(salesTel);
        dest.writeString(payMethodContent);
        dest.writeString(getVoucherInfo);
        dest.writeString(countdownText);
        dest.writeString(delayDays);
        dest.writeString(cancelCountdownTime);
        dest.writeString(onTimeFlag);
        dest.writeString(onTimePayDeadline);
        dest.writeString(onTimeNotPayTip);
        dest.writeString(onTimeInterval);
        dest.writeString(onTimeTip);
        dest.writeString(onTimeRuleUrl);
        dest.writeTypedList(productList);
        dest.writeTypedList(carShopServiceList);
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOmsOrderId() {
        return omsOrderId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverTel() {
        return receiverTel;
    }

    public String getReceiverAddr() {
        return receiverAddr;
    }

    /**
     * Returns the internal list itself, not a copy, so a caller that adds or removes buttons
     * changes this object.
     */
    public List<CommBtnModel> getOrderBtnList() {
        return orderBtnList;
    }

    public String getVendorName() {
        return vendorName;
    }

    public String getVendorCode() {
        return vendorCode;
    }

    public String getInvoiceTypeName() {
        return invoiceTypeName;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public String getProductAmt() {
        return productAmt;
    }

    public String getPayAmt() {
        return payAmt;
    }

    public String getPayMethodContent() {
        return payMethodContent;
    }

    /**
     * Returns the internal product list itself, so changes made through it also reach what
     * writeToParcel writes.
     */
    public List<MyProductOrderDetailNew> getProductList() {
        return productList;
    }

    @Override
    public String toString() {
        // Prints the scalar fields up to storePayTip, then the lists through each element's
        // toString. salesName and the later scalar fields are not included, and mptmFlag appears
        // under the label newMptmFlag.
        return "MyOrderDetailNew{" +
                "retCode='" + retCode + '\'' +
                ", errMsg='" + errMsg + '\'' +
                ", orderType='" + orderType + '\'' +
                ", orderId='" + orderId + '\'' +
                ", omsOrderId='" + omsOrderId + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", currentTime='" + currentTime + '\'' +
                ", cancelTime='" + cancelTime + '\'' +
                ", receiverName='" + receiverName + '\'' +
                ", receiverTel='" + receiverTel + '\'' +
                ", receiverAddr='" + receiverAddr + '\'' +
                ", receiverIdNum='" + receiverIdNum + '\'' +
                ", orderRemark='" + orderRemark + '\'' +
                ", contractPhoneNum='" + contractPhoneNum + '\'' +
                ", contractPhoneInfo='" + contractPhoneInfo + '\'' +
                ", titleTemplateType='" + titleTemplateType + '\'' +
                ", queryLogisticFlag='" + queryLogisticFlag + '\'' +
                ", showLightenDeposit='" + showLightenDeposit + '\'' +
                ", showLightenBalance='" + showLightenBalance + '\'' +
                ", ydDepositPrice='" + ydDepositPrice + '\'' +
                ", ydBalancePrice='" + ydBalancePrice + '\'' +
                ", ydDepositStatus='" + ydDepositStatus + '\'' +
                ", ydBalanceStatus='" + ydBalanceStatus + '\'' +
                ", ydDepositStartTime='" + ydDepositStartTime + '\'' +
                ", ydDepositEndTime='" + ydDepositEndTime + '\'' +
                ", ydBalanceStartTime='" + ydBalanceStartTime + '\'' +
                ", ydBalanceEndTime='" + ydBalanceEndTime + '\'' +
                ", ydOrderTips='" + ydOrderTips + '\'' +
                ", ydExtDispositPrice='" + ydExtDispositPrice + '\'' +
                ", showYDExtDispositPrice='" + showYDExtDispositPrice + '\'' +
                ", vendorName='" + vendorName + '\'' +
                ", vendorCode='" + vendorCode + '\'' +
                ", vendorType='" + vendorType + '\'' +
                ", hwgFlag='" + hwgFlag + '\'' +
                ", isSx='" + isSx + '\'' +
                ", newMptmFlag='" + mptmFlag + '\'' +
                ", onlineServiceId='" + onlineServiceId + '\'' +
                ", orderBtnList=" + orderBtnList +
                ", shipModeId='" + shipModeId + '\'' +
                ", shipModeContent='" + shipModeContent + '\'' +
                ", pickupCabnetFlag='" + pickupCabnetFlag + '\'' +
                ", invoiceTypeName='" + invoiceTypeName + '\'' +
                ", invoiceTypeCode='" + invoiceTypeCode + '\'' +
                ", invoiceTitle='" + invoiceTitle + '\'' +
                ", submitTime='" + submitTime + '\'' +
                ", hopeArrivalTime='" + hopeArrivalTime + '\'' +
                ", payMode='" + payMode + '\'' +
                ", orderAmt='" + orderAmt + '\'' +
                ", productAmt='" + productAmt + '\'' +
                ", adjustAmt='" + adjustAmt + '\'' +
                ", jnbtAmt='" + jnbtAmt + '\'' +
                ", shipCharge='" + shipCharge + '\'' +
                ", payAmt='" + payAmt + '\'' +
                ", orderTotalTax='" + orderTotalTax + '\'' +
                ", ticketTxt='" + ticketTxt + '\'' +
                ", verifyCode='" + verifyCode + '\'' +
                ", storePayTip='" + storePayTip + '\'' +
                ", productList=" + productList +
                ", carShopServiceList=" + carShopServiceList +
                '}';
    }
}
