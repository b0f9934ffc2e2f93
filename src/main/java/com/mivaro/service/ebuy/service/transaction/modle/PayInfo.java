package com.mivaro.service.ebuy.service.transaction.modle;

/**
 * A payment to make: the order (or the order info a web page hands over), its price, where the
 * payment started and how it is paid.
 */
public class PayInfo {

    public String mOrderId;
    public String mOrderPrice;
    public PayFrom mPayFrom;
    public PayType mPayType;
    /**
     * "01" for an order prepared at the pay server, "02" for pay-later.
     */
    public String mPrepareType;
    public String orderInfo;
    public boolean isShowPayLoading;
    public boolean toCart3;
    public boolean isHwg;
    public String enablePayChannels;
    public String periodNum;
    public String freeInterestFlag;
    /**
     * The business a web page's prepared payment belongs to.
     */
    public String mBusinessCode;

    public PayInfo(String orderId, PayFrom payFrom, PayType payType) {
        this(orderId, null, payFrom, payType);
    }

    public PayInfo(String orderId, String orderPrice, PayFrom payFrom, PayType payType) {
        mOrderId = orderId;
        mOrderPrice = orderPrice;
        mPayFrom = payFrom;
        mPayType = payType;
    }

    /**
     * An order from the order pages; isHwg marks an order bought abroad.
     */
    public PayInfo(String orderId, String orderPrice, PayFrom payFrom, PayType payType, boolean isHwg) {
        this(orderId, orderPrice, payFrom, payType);
        this.isHwg = isHwg;
    }

    /**
     * A payment a web page has prepared: its order info, business and amount.
     */
    public PayInfo(String orderInfo, String businessCode, String orderAmount, PayFrom payFrom) {
        this.orderInfo = orderInfo;
        mBusinessCode = businessCode;
        mOrderPrice = orderAmount;
        mPayFrom = payFrom;
    }

    /**
     * A payment of the order info a web page hands over; isShowPayLoading shows the loading view
     * while it is paid.
     */
    public PayInfo(String orderInfo, boolean isShowPayLoading, PayFrom payFrom, PayType payType) {
        this.orderInfo = orderInfo;
        this.isShowPayLoading = isShowPayLoading;
        mPayFrom = payFrom;
        mPayType = payType;
    }

    public void updatePayType(PayType payType) {
        mPayType = payType;
    }

    /**
     * Started from the order list or an order's detail.
     */
    public boolean isOrder() {
        return mPayFrom == PayFrom.ORDER || mPayFrom == PayFrom.ORDER_DETAIL;
    }

    /**
     * Appended to a pay failure's message: the order number.
     */
    public String getMsgSuffix() {
        return mOrderId == null ? "" : "(" + mOrderId + ")";
    }

    /**
     * The cash-on-delivery kind sent when changing to it: "1" cash, "2" card terminal, "3" scan,
     * "4" scan at shipping, "" for any other pay type.
     */
    public String getCodType() {
        if (mPayType == PayType.COD_CASH) {
            return "1";
        } else if (mPayType == PayType.COD_POS) {
            return "2";
        } else if (mPayType == PayType.COD_SCAN) {
            return "3";
        } else if (mPayType == PayType.COD_SCAN_SHIP) {
            return "4";
        }
        return "";
    }
}
