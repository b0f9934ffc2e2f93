/*
 * Parses a server reply about one or more orders together with the order ids passed by the caller.
 * The reply covers amounts, page texts, payment method and result, the ordered items and action
 * buttons, plus optional shop, lease, recycle, promotion and telephone-pay sections. Nested
 * objects and arrays are handed to their own model classes. The instance can travel through a
 * Parcel, where the Parcel constructor reads fields in exactly the order writeToParcel writes
 * them. getAllPartNumbers collects one part-number string per parsed order.
 */
package com.mivaro.mobile.ebuy.transaction.pay.model.cart4;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.mobile.ebuy.transaction.order.myorder.model.TelePayModel;
import com.mivaro.mobile.ebuy.transaction.pay.model.Cart4Order;
import com.mivaro.mobile.ebuy.transaction.pay.model.CommBtnModel;
import com.mivaro.mobile.ebuy.transaction.pay.model.RecycleInfoModel;
import com.mivaro.mobile.ebuy.transaction.pay.model.ShopInfoModel;
import com.mivaro.mobile.ebuy.transaction.pay.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Cart4DetailNewModel implements Parcelable {
    /**
     * Not taken from the JSON; it is supplied by the constructor's caller and kept as given.
     */
    private String orderIds;//订单集合
    private String retCode;
    private String errMsg;
    private String orderMoney;//订单金额
    private String pageTitle;//页面标题
    private String superBackContent;
    private String shiyongIdentiUrl;
    private String esInfoHint;
    private String cshopLogisticTip;//物流
    private String noticeContent;//通知信息
    private String payMethod;//支付方式
    private String payResult;//支付结果
    private String deliverTime;//配送时间
    private List<Cart4Order> orderList;//订单商品
    private Cart4PromotionModel promotionInfo;//支付优惠节点
    private List<CommBtnModel> orderBtnList;//订单按钮节点
    private String jstOrderDetailUrl;
    private String starCardUrl;
    private ShopInfoModel cshopInfo;//店铺信息
    private TelePayModel telePay;
    private Cart4LeaseModel leaseInfo;//租赁信息节点
    private RecycleInfoModel recycleInfo;//回收信息节点

    /**
     * Every string key falls back to an empty string when missing. Lists and nested models stay
     * null when their JSON node is absent or reported empty, so each getter for them may return
     * null.
     */
    public Cart4DetailNewModel(JSONObject data, String orderIds) {

        this.orderIds = orderIds;
        retCode = data.optString("retCode");
        errMsg = data.optString("errMsg");
        orderMoney = data.optString("orderMoney");
        pageTitle = data.optString("pageTitle");
        superBackContent = data.optString("superBackContent");
        shiyongIdentiUrl = data.optString("shiyongIdentiUrl");
        esInfoHint = data.optString("esInfoHint");
        cshopLogisticTip = data.optString("cshopLogisticTip");
        noticeContent = data.optString("noticeContent");
        payMethod = data.optString("payMethod");
        payResult = data.optString("payResult");
        deliverTime = data.optString("deliverTime");
        JSONArray orders = data.optJSONArray("orderList");
        if (ListUtil.isNotEmpty(orders)) {
            int length = orders.length();
            orderList = new ArrayList<>(length);
            // One Cart4Order is created per array slot, so orderList keeps the array's length and
            // order; getAllPartNumbers relies on that order.
            for (int i = 0; i < length; i++) {
                JSONObject order = orders.optJSONObject(i);
                Cart4Order model = new Cart4Order(order);
                orderList.add(model);
            }
        }
        // An absent node leaves promotionInfo null, and that null is written to and read back from
        // the parcel as a null marker.
        JSONObject promotion = data.optJSONObject("promotionInfo");
        if (promotion != null) {
            promotionInfo = new Cart4PromotionModel(promotion);
        }
        JSONArray orderBtnArray = data.optJSONArray("orderBtnList");
        if (ListUtil.isNotEmpty(orderBtnArray)) {
            int length = orderBtnArray.length();
            orderBtnList = new ArrayList<>(length);
            // Uses the same one-model-per-slot mapping as the order list, so buttons keep the
            // server's order.
            for (int i = 0; i < length; i++) {
                JSONObject buttonObj = orderBtnArray.optJSONObject(i);
                CommBtnModel model = new CommBtnModel(buttonObj);
                orderBtnList.add(model);
            }
        }
        jstOrderDetailUrl = data.optString("jstOrderDetailUrl");
        starCardUrl = data.optString("starCardUrl");
        // Each optional section below is built only when its key holds a JSON object; otherwise
        // the field stays null.
        JSONObject cshopInfoObj = data.optJSONObject("cshopInfo");
        if (cshopInfoObj != null) {
            cshopInfo = new ShopInfoModel(cshopInfoObj);
        }
        JSONObject telePayobj = data.optJSONObject("telePay");
        if(telePayobj != null){
            telePay = new TelePayModel(telePayobj);
        }
        JSONObject leaseObj = data.optJSONObject("leaseInfo");
        if(leaseObj != null){
            leaseInfo = new Cart4LeaseModel(leaseObj);
        }
        JSONObject recycleObj = data.optJSONObject("recycleInfo");
        if(recycleObj != null){
            recycleInfo = new RecycleInfoModel(recycleObj);
        }
    }

    /**
     * Reading order must match writeToParcel field by field, including the positions of the typed
     * lists and the nullable parcelables. A new field has to be added at the same position in both
     * methods.
     */
    protected Cart4DetailNewModel(Parcel in) {

        orderIds = in.readString();
        retCode = in.readString();
        errMsg = in.readString();
        orderMoney = in.readString();
        pageTitle = in.readString();
        superBackContent = in.readString();
        shiyongIdentiUrl = in.readString();
        esInfoHint = in.readString();
        cshopLogisticTip = in.readString();
        noticeContent = in.readString();
        payMethod = in.readString();
        payResult = in.readString();
        deliverTime = in.readString();
        orderList = in.createTypedArrayList(Cart4Order.CREATOR);
        // The model's class loader lets the Parcel find the concrete Parcelable class by name; a
        // null written by writeParcelable reads back as null.
        promotionInfo = in.readParcelable(Cart4PromotionModel.class.getClassLoader());
        orderBtnList = in.createTypedArrayList(CommBtnModel.CREATOR);
        jstOrderDetailUrl = in.readString();
        starCardUrl = in.readString();
        cshopInfo = in.readParcelable(ShopInfoModel.class.getClassLoader());
        telePay = in.readParcelable(TelePayModel.class.getClassLoader());
        leaseInfo = in.readParcelable(Cart4LeaseModel.class.getClassLoader());
        recycleInfo = in.readParcelable(RecycleInfoModel.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderIds);
        dest.writeString(retCode);
        dest.writeString(errMsg);
        dest.writeString(orderMoney);
        dest.writeString(pageTitle);
        dest.writeString(superBackContent);
        dest.writeString(shiyongIdentiUrl);
        dest.writeString(esInfoHint);
        dest.writeString(cshopLogisticTip);
        dest.writeString(noticeContent);
        dest.writeString(payMethod);
        dest.writeString(payResult);
        dest.writeString(deliverTime);
        // Typed lists are written without class names, so the reader must use the matching
        // CREATOR, as the Parcel constructor does.
        dest.writeTypedList(orderList);
        dest.writeParcelable(promotionInfo, flags);
        dest.writeTypedList(orderBtnList);
        dest.writeString(jstOrderDetailUrl);
        dest.writeString(starCardUrl);
        dest.writeParcelable(cshopInfo,flags);
        dest.writeParcelable(telePay,flags);
        dest.writeParcelable(leaseInfo,flags);
        dest.writeParcelable(recycleInfo,flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Creator<Cart4DetailNewModel> CREATOR = new Creator<Cart4DetailNewModel>() {
        @Override
        public Cart4DetailNewModel createFromParcel(Parcel in) {
            return new Cart4DetailNewModel(in);
        }

        @Override
        public Cart4DetailNewModel[] newArray(int size) {
            return new Cart4DetailNewModel[size];
        }
    };

    public String getRetCode() {
        return retCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getOrderMoney() {
        return orderMoney;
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

    public String getEsInfoHint() {
        return esInfoHint;
    }

    public String getCshopLogisticTip() {
        return cshopLogisticTip;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public String getPayResult() {
        return payResult;
    }

    public String getDeliverTime() {
        return deliverTime;
    }

    public List<Cart4Order> getOrderList() {
        return orderList;
    }

    public Cart4PromotionModel getPromotionInfo() {
        return promotionInfo;
    }

    public List<CommBtnModel> getOrderBtnList() {
        return orderBtnList;
    }

    public String getJstOrderDetailUrl() {
        return jstOrderDetailUrl;
    }

    public String getStarCardUrl() {
        return starCardUrl;
    }

    public ShopInfoModel getCshopInfo() {
        return cshopInfo;
    }

    public TelePayModel getTelePay() {
        return telePay;
    }

    public Cart4LeaseModel getLeaseInfo() {
        return leaseInfo;
    }

    public RecycleInfoModel getRecycleInfo() {
        return recycleInfo;
    }

    public String getOrderIds() {
        return orderIds;
    }

    /**
     * Returns a new list with one entry per order, in list order, taken from
     * Cart4Order.getPartNumbers; for example, two orders give a two-element list. When ListUtil
     * reports orderList empty, the result is an empty list, never null.
     */
    public List<String> getAllPartNumbers() {
        List<String> partNumbers = new ArrayList<>();
        if (ListUtil.isNotEmpty(orderList)) {
            for (int i = 0; i < orderList.size(); i++) {
                partNumbers.add(orderList.get(i).getPartNumbers());
            }
        }
        return partNumbers;
    }
}
