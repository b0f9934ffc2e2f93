/*
 * Turns one JSON object describing a home-decoration product into fields that are set once in the
 * constructor and only read afterwards through getters. The seven text fields are copied with
 * optString, so a missing key reads as an empty string. The code entries and the store object are
 * built only when their JSON is present, so getCodeList and getStoreInfo can return null and
 * callers must check for that.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 装修商品Model
 */
public class HouseDecorateProductDetailInfo {

    private String partNumber; //	否	String	商品料号
    private String productName; //	否	String	商品名称
    private String price; //	否	String	商品现价（优惠价）
    private String qty; //	否	String	商品数量
    private String productImgUrl; //	否	String	商品图片url
    private String expireTime; //	否	String	券过期时间
    private String codeUnusedQty; //	否 String	未消费券码数量
    private List<HouseDecorateCodeInfo> codeList;
    private OrderStoreInfo storeInfo;

    public HouseDecorateProductDetailInfo(JSONObject jsonObject){
        this.partNumber = jsonObject.optString("partNumber");
        this.productName = jsonObject.optString("productName");
        this.price = jsonObject.optString("price");
        this.qty = jsonObject.optString("qty");
        this.productImgUrl = jsonObject.optString("productImgUrl");
        this.expireTime = jsonObject.optString("expireTime");
        this.codeUnusedQty = jsonObject.optString("codeUnusedQty");

        JSONArray codeArray = jsonObject.optJSONArray("codeList");
        // An absent, non-array or empty "codeList" leaves codeList null rather than an empty list,
        // so both a missing key and [] make getCodeList return null.
        if (codeArray != null && codeArray.length() > 0) {
            this.codeList = new ArrayList<>();
            for (int i = 0; i < codeArray.length(); i++) {
                JSONObject obj = codeArray.optJSONObject(i);
                // Elements that are not JSON objects are skipped, so a three-element array whose
                // middle entry is a string yields a list of two code entries.
                if (obj != null)
                    this.codeList.add(new HouseDecorateCodeInfo(obj));
            }
        }

        JSONObject storeInfoObj = jsonObject.optJSONObject("storeInfo");
        // storeInfo is built only when "storeInfo" holds a JSON object; a missing key or a value
        // of another type leaves it null.
        if (storeInfoObj != null) {
            this.storeInfo = new OrderStoreInfo(storeInfoObj);
        }
    }

    public String getPartNumber() {
        return partNumber;
    }

    public String getProductName() {
        return productName;
    }

    public String getPrice() {
        return price;
    }

    public String getQty() {
        return qty;
    }

    public String getProductImgUrl() {
        return productImgUrl;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getCodeUnusedQty() {
        return codeUnusedQty;
    }

    public List<HouseDecorateCodeInfo> getCodeList() {
        return codeList;
    }

    public OrderStoreInfo getStoreInfo() {
        return storeInfo;
    }
}
