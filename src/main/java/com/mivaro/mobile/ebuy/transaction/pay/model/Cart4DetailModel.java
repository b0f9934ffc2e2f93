/*
 * Holds the order summary shown after a payment. It is built once from a response JSON object plus
 * an order id, return code and error message passed alongside it, and is carried between Android
 * components as a Parcelable. The JSON constructor fills the string fields with optString, turns
 * orderList and orderRedPkgList into lists of Cart4Order and CouponBackModel, and wraps nested
 * objects in their own models. The parcel constructor and writeToParcel must keep one shared field
 * order, which differs from the JSON order. Helpers such as isYDOrder, showESSubmitBtn and
 * getOrderIds read the shared cart4OrderList to answer questions about the whole payment.
 */
package com.mivaro.mobile.ebuy.transaction.pay.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.transaction.order.myorder.model.TelePayModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 支付成功后的订单信息
 */
public class Cart4DetailModel implements Parcelable{
    /**
     * orderId, retCode and errMsg come from the constructor arguments rather than from the JSON
     * object, and retCode alone drives isSuccess.
     */
    private String orderId;
    private String retCode;
    private String errMsg;
    private String eppDiscount;//超级立减优惠
    private String deliverTime;//收货时间说明
    private String esInfoHint;//信息提示框
    private String taxMoney;//关税
    private String cshopLogisticTip;//物流公司提示
    private String payResult;
    private String noticeContent;
    private String payMethod;//支付方式
    private String payMethodCode;//支付方式code
    private String orderMoney;
    private String pageTitle;//页面标题
    private String superBackContent;//超级返利描述
    private String shiyongIdentiUrl;//去认证路径
    private String superHighLightOne;//超级返利超高亮描述
    private String superHighLightTwo;//超级返利高亮描述
    private String deliveryDesc;//交付说明
    private String lotUrl;//彩票url
    private List<Cart4Order> cart4OrderList;//订单信息，可能包含多个
    private String orderRedPkgFlag;//1：弹刮刮卡
    private String orderRedPkgUrl;//红包或优惠券url
    private String starCardUrl;//星享卡开卡url
    private List<CouponBackModel> orderRedPkgList;//红包或优惠券信息
    private TelePayModel telePay;
    private ShopInfoModel cshopInfo;
    private String ggkTip;//刮刮卡提示语
    private String couponUrl;//优惠券url
    private String pptvPicUrl;//PP影音loading页图片地址
    private String pptvH5Url;//PP影音目标h5 url
    private String leaseTerm;//是否为租赁机（租赁期限）
    private String leaseTermAmount;//租赁期数
    private String btnName;//按钮名称（租赁机）
    private String btnUrl;//跳转地址（租赁机）
    private String usedCouponFlag;//订单是否使用过推荐优惠券
    private String  jstOrderDetailUrl;//进口票订单详情跳转链接
    private String rebateUrl;//返利链接
    private RecycleInfoModel recycleInfo;//乐卖相关信息
    private String rewardAmount;//乐卖奖励金额

    /**
     * optString yields an empty string, not null, for a missing key, so fields read this way
     * return "" when the data is absent. Both lists are always created, so an absent or empty
     * array gives an empty list rather than null.
     */
    public Cart4DetailModel(JSONObject object, String orderId, String retCode, String errMsg) {
        this.orderId = orderId;
        this.retCode = retCode;
        this.errMsg = errMsg;
        // optString also turns a non-string JSON value into text, so a numeric value such as 12.5
        // is stored as "12.5".
        this.eppDiscount = object.optString("eppDiscount");
        this.deliverTime = object.optString("deliverTime");
        this.esInfoHint = object.optString("esInfoHint");
        this.taxMoney = object.optString("taxMoney");
        this.cshopLogisticTip = object.optString("cshopLogisticTip");
        this.payResult = object.optString("payResult");
        this.noticeContent = object.optString("noticeContent");
        this.payMethod = object.optString("payMethod");
        this.payMethodCode = object.optString("payMethodCode");
        this.orderMoney = object.optString("orderMoney");
        this.pageTitle = object.optString("pageTitle");
        this.superBackContent = object.optString("superBackContent");
        this.shiyongIdentiUrl = object.optString("shiyongIdentiUrl");
        this.superHighLightOne = object.optString("superHighLightOne");
        this.superHighLightTwo = object.optString("superHighLightTwo");
        this.deliveryDesc = object.optString("deliveryDesc");
        this.lotUrl = object.optString("lotUrl");
        JSONArray arrayOrder = object.optJSONArray("orderList");
        this.cart4OrderList = new ArrayList<>();
        // Each element becomes a Cart4Order in array order; position matters because
        // showESSubmitBtn looks only at the first entry.
        if (arrayOrder != null && arrayOrder.length() > 0) {
            for (int i = 0, len = arrayOrder.length(); i < len; i++) {
                this.cart4OrderList.add(new Cart4Order(arrayOrder.optJSONObject(i)));
            }
        }
        this.orderRedPkgFlag = object.optString("orderRedPkgFlag");
        this.orderRedPkgUrl = object.optString("orderRedPkgUrl");
        this.starCardUrl = object.optString("starCardUrl");
        this.orderRedPkgList = new ArrayList<>();
        JSONArray array = object.optJSONArray("orderRedPkgList");
        if (array != null && array.length() > 0) {
            for (int i = 0, len = array.length(); i < len; i++) {
                this.orderRedPkgList.add(new CouponBackModel(array.optJSONObject(i)));
            }
        }

        // telePay, cshopInfo and recycleInfo are built only when their key holds a JSON object;
        // otherwise they stay null and their getters return null.
        JSONObject telePayObj = object.optJSONObject("telePay");
        if(telePayObj!=null){
            this.telePay = new TelePayModel(telePayObj);
        }
        JSONObject cshopInfoObj = object.optJSONObject("cshopInfo");
        if (cshopInfoObj != null) {
            this.cshopInfo = new ShopInfoModel(cshopInfoObj);
        }
        this.ggkTip = object.optString("ggkTip");
        this.couponUrl = object.optString("couponUrl");

        this.pptvPicUrl = object.optString("pptvPicUrl");
        this.pptvH5Url = object.optString("pptvH5Url");

        // The lease values and the nested btnInfo name and url are flattened into this object.
        // With no leaseInfo all four stay null; with leaseInfo but no btnInfo only btnName and
        // btnUrl stay null.
        JSONObject lease_object = object.optJSONObject("leaseInfo");
        if(lease_object!=null){
            this.leaseTerm=lease_object.optString("leaseTerm");
            this.leaseTermAmount=lease_object.optString("leaseTermAmount");

            JSONObject btnInfo_object = lease_object.optJSONObject("btnInfo");
            if(btnInfo_object!=null){
                this.btnName=btnInfo_object.optString("btnName");
                this.btnUrl=btnInfo_object.optString("btnUrl");
            }
        }
        this.usedCouponFlag = object.optString("usedCouponFlag");
        this.jstOrderDetailUrl = object.optString("jstOrderDetailUrl");
        this.rebateUrl = object.optString("rebateUrl");
        JSONObject recycleInfoJson = object.optJSONObject("recycleInfo");
        if (recycleInfoJson != null) {
            this.recycleInfo = new RecycleInfoModel(recycleInfoJson);
        }
        this.rewardAmount = object.optString("rewardAmount");
    }

    /**
     * Reads fields in exactly the sequence writeToParcel writes them. A Parcel carries no field
     * names, so adding or moving a field on only one side shifts every later value into the wrong
     * field.
     */
    protected Cart4DetailModel(Parcel in) {
        this.orderId = in.readString();
        this.retCode = in.readString();
        this.errMsg = in.readString();
        this.cshopLogisticTip = in.readString();
        this.payResult = in.readString();
        this.noticeContent = in.readString();
        this.payMethod = in.readString();
        this.payMethodCode = in.readString();
        this.orderMoney = in.readString();
        this.pageTitle  = in.readString();
        this.superBackContent  = in.readString();
        this.shiyongIdentiUrl  = in.readString();
        this.superHighLightOne  = in.readString();
        this.superHighLightTwo = in.readString();
        this.deliveryDesc  = in.readString();
        this.taxMoney = in.readString();
        this.esInfoHint = in.readString();
        this.eppDiscount = in.readString();
        this.deliverTime = in.readString();
        this.lotUrl = in.readString();
        // createTypedArrayList pairs with writeTypedList and uses Cart4Order.CREATOR to rebuild
        // each element; a list written as null comes back as null.
        this.cart4OrderList = in.createTypedArrayList(Cart4Order.CREATOR);
        this.orderRedPkgFlag = in.readString();
        this.orderRedPkgUrl = in.readString();
        this.starCardUrl = in.readString();
        this.orderRedPkgList = in.createTypedArrayList(CouponBackModel.CREATOR);
        // readParcelable needs a class loader that can see the nested model class, so each of the
        // three nested models passes its own class's loader.
        this.telePay = in.readParcelable(TelePayModel.class.getClassLoader());
        this.cshopInfo = in.readParcelable(ShopInfoModel.class.getClassLoader());
        this.ggkTip = in.readString();
        this.couponUrl = in.readString();

        this.pptvPicUrl = in.readString();
        this.pptvH5Url = in.readString();
        this.leaseTerm = in.readString();
        this.leaseTermAmount=in.readString();
        this.btnName=in.readString();
        this.btnUrl=in.readString();
        this.usedCouponFlag = in.readString();
        this.jstOrderDetailUrl = in.readString();
        this.rebateUrl = in.readString();
        this.recycleInfo = in.readParcelable(RecycleInfoModel.class.getClassLoader());
        this.rewardAmount = in.readString();
    }

    /**
     * Android finds this static CREATOR field by name when it rebuilds instances from a Parcel,
     * for example when the model is passed in an Intent extra.
     */
    public static final Creator<Cart4DetailModel> CREATOR = new Creator<Cart4DetailModel>() {
        @Override
        public Cart4DetailModel createFromParcel(Parcel in) {
            return new Cart4DetailModel(in);
        }

        @Override
        public Cart4DetailModel[] newArray(int size) {
            return new Cart4DetailModel[size];
        }
    };

    /**
     * Each order adds all its part numbers. Collection stops once two codes are gathered. Orders
     * with "A,B", "C" and "D" yield [A, B]. An order with an empty partNumbers adds nothing, so the
     * next order is tried.
     */
    public List<String> getProductCodeList() {
        List<String> partNumbers = new ArrayList<>();
        for (int i = 0, len = this.cart4OrderList.size(); i < len; i++) {
            partNumbers.addAll(this.cart4OrderList.get(i).getPartNumbersList());
            // The size check runs only after a whole order has been added, so the result can
            // exceed two: a first order with "A,B,C" returns [A, B, C].
            if (partNumbers.size() >= 2) {
                break;
            }
        }
        return partNumbers;
    }

    /**
     * Scans the orders and returns true as soon as one has orderType "1" or "3"; an empty list
     * gives false. For types ["0", "3"] the second order makes it true.
     */
    public boolean isYDOrder() {
        if (this.cart4OrderList.size() > 0) {
            for (int i = 0, len = this.cart4OrderList.size(); i < len; i++) {
                String code = this.cart4OrderList.get(i).getOrderType();
                if ("1".equals(code) || "3".equals(code)) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Returns false as soon as any order has payType "1", otherwise true, so an empty list also
     * gives true. Pay types ["0", "2"] give true; ["0", "1"] give false.
     */
    public boolean isYDRemain() {
        if (this.cart4OrderList.size() > 0) {
            for (int i = 0, len = this.cart4OrderList.size(); i < len; i++) {
                String code = this.cart4OrderList.get(i).getPayType();
                if ("1".equals(code)) {
                    return false;
                }
            }
            return true;
        } else {
            return true;
        }
    }

    /**
     * Only a payment with exactly one order can qualify, and only that first order is examined. It
     * qualifies when its orderType is "2" with any payType, or "3" with payType "0" or "2". Type
     * "3" with payType "1" gives false, and two orders give false even when the first alone would
     * qualify.
     */
    public boolean showESSubmitBtn() {
        if (this.cart4OrderList.size() > 0) {
            boolean isYD = "2".equals(this.cart4OrderList.get(0).getOrderType());
            boolean isFirstPay = "3".equals(this.cart4OrderList.get(0).getOrderType())
                    && "0".equals(this.cart4OrderList.get(0).getPayType());
            boolean isYDPart = "3".equals(this.cart4OrderList.get(0).getOrderType())
                    && "2".equals(this.cart4OrderList.get(0).getPayType());
            return this.cart4OrderList.size() == 1 && (isYD || isFirstPay || isYDPart);
        } else {
            return false;
        }
    }

    /**
     * A null retCode or any value other than "0", including "00", counts as failure.
     */
    public boolean isSuccess() {
        return "0".equals(this.retCode);
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getcshopLogisitcTip() {
        return this.cshopLogisticTip;
    }

    public String getPayResult() {
        return payResult;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public String getPayMethod() {
        return payMethod;
    }

    /**
     * 获取支付方式code
     */
    public String getPayMethodCode() {
        return payMethodCode;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public String getSuperBackContent() {
        return superBackContent;
    }

    public String getShiyongIdentiUrl() {
        return shiyongIdentiUrl;
    }

    public String getSuperHighLightOne() {
        return superHighLightOne;
    }

    public String getSuperHighLightTwo() {
        return superHighLightTwo;
    }

    public String getEsInfoHint() {
        return esInfoHint;
    }

    public String getDeliveryDesc() {
        return deliveryDesc;
    }

    public String getTaxMoney() {
        return taxMoney;
    }

    public String getEppDiscount() {
        return eppDiscount;
    }

    public String getDeliverTime() {
        return deliverTime;
    }

    public String getLotUrl() {
        return lotUrl;
    }

    /**
     * Returns the list held by this object, not a copy, so a caller's changes are seen by
     * getProductCodeList, isYDOrder, isYDRemain, showESSubmitBtn and getOrderIds.
     */
    public List<Cart4Order> getCart4OrderList() {
        return cart4OrderList;
    }

    public String getOrderRedPkgFlag() {
        return orderRedPkgFlag;
    }

    /**
     * Changing the flag or url through these setters changes what isShowGuaguaView returns
     * afterwards.
     */
    public void setOrderRedPkgFlag(String orderRedPkgFlag) {
        this.orderRedPkgFlag = orderRedPkgFlag;
    }

    public String getOrderRedPkgUrl() {
        return orderRedPkgUrl;
    }

    public void setOrderRedPkgUrl(String orderRedPkgUrl) {
        this.orderRedPkgUrl = orderRedPkgUrl;
    }

    public String getStarCardUrl() {
        return starCardUrl;
    }

    public List<CouponBackModel> getOrderRedPkgList() {
        return orderRedPkgList;
    }

    /**
     * Accepts any list, including null; writeTypedList then writes a null marker and the parcel
     * constructor restores null rather than an empty list.
     */
    public void setOrderRedPkgList(List<CouponBackModel> orderRedPkgList) {
        this.orderRedPkgList = orderRedPkgList;
    }

    public TelePayModel getTelePay() {
        return telePay;
    }

    public ShopInfoModel getCshopInfo() {
        return cshopInfo;
    }

    public String getGgkTip() {
        return ggkTip;
    }

    public String getCouponUrl() {
        return couponUrl;
    }

    public String getPptvPicUrl() {
        return pptvPicUrl;
    }

    public String getPptvH5Url() {
        return pptvH5Url;
    }

    public String getLeaseTerm() {
        return leaseTerm;
    }

    public String getLeaseTermAmount() {
        return leaseTermAmount;
    }

    public String getBtnName() {
        return btnName;
    }

    public String getBtnUrl() {
        return btnUrl;
    }

    public String getUsedCouponFlag() {
        return usedCouponFlag;
    }

    public String getJstOrderDetailUrl() {
        return jstOrderDetailUrl;
    }

    public String getRebateUrl() {
        return rebateUrl;
    }

    /**
     * Zero means the flattened data contains no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the same sequence the parcel constructor reads. Any field added here needs a
     * matching read at the same position there, and the nested Parcelables receive the same flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        dest.writeString(this.retCode);
        dest.writeString(this.errMsg);
        dest.writeString(this.cshopLogisticTip);
        dest.writeString(this.payResult);
        dest.writeString(this.noticeContent);
        dest.writeString(this.payMethod);
        dest.writeString(this.payMethodCode);
        dest.writeString(this.orderMoney);
        dest.writeString(this.pageTitle);
        dest.writeString(this.superBackContent);
        dest.writeString(this.shiyongIdentiUrl);
        dest.writeString(this.superHighLightOne);
        dest.writeString(this.superHighLightTwo);
        dest.writeString(this.deliveryDesc);
        dest.writeString(this.taxMoney);
        dest.writeString(this.esInfoHint);
        dest.writeString(this.eppDiscount);
        dest.writeString(this.deliverTime);
        dest.writeString(this.lotUrl);
        dest.writeTypedList(this.cart4OrderList);
        dest.writeString(this.orderRedPkgFlag);
        dest.writeString(this.orderRedPkgUrl);
        dest.writeString(this.starCardUrl);
        dest.writeTypedList(this.orderRedPkgList);
        dest.writeParcelable(this.telePay, flags);
        dest.writeParcelable(this.cshopInfo, flags);
        dest.writeString(this.ggkTip);
        dest.writeString(this.couponUrl);

        dest.writeString(this.pptvPicUrl);
        dest.writeString(this.pptvH5Url);

        dest.writeString(this.leaseTerm);
        dest.writeString(this.leaseTermAmount);
        dest.writeString(this.btnName);
        dest.writeString(this.btnUrl);
        dest.writeString(this.usedCouponFlag);
        dest.writeString(this.jstOrderDetailUrl);
        dest.writeString(this.rebateUrl);
        dest.writeParcelable(this.recycleInfo, flags);
        dest.writeString(this.rewardAmount);
    }

    /**
     * 是否显示刮刮卡
     */
    public boolean isShowGuaguaView() {
        // True only when all three conditions hold. Flag "1" with an empty url and tip "x" gives
        // true; the same with a non-empty url gives false. TextUtils.isEmpty treats null and ""
        // alike, so a null url counts as empty.
        if ("1".equals(this.orderRedPkgFlag) && TextUtils.isEmpty(this.orderRedPkgUrl) && !TextUtils.isEmpty(this.ggkTip)) {
            return true;
        }
        return false;
    }

    /**
     * 获取汇总的订单编号 用,分开
     */
    public String getOrderIds() {
        // Joins the order ids in list order and appends a comma after every id except the last.
        // Ids "A" and "B" give "A,B", one id gives "A", and an empty or null list gives an empty
        // string.
        StringBuffer str = new StringBuffer();
        if (null != cart4OrderList) {
            int cout = cart4OrderList.size();
            for (int i = 0; i < cout; i++) {
                str.append(cart4OrderList.get(i).getOrderId());
                if (i != cout - 1) {
                    str.append(",");
                }
            }
        }
        return str.toString();
    }

    public RecycleInfoModel getRecycleInfo() {
        return recycleInfo;
    }

    public String getRewardAmount() {
        return rewardAmount;
    }
}
