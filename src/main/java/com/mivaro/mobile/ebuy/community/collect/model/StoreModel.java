/*
 * Holds one followed store for a multi-type list, built either empty or from a JSON object whose
 * string fields, tag list, recommended products and score are copied into fields. Missing string
 * keys become empty strings through optString, and the nested arrays become lists that the getters
 * hand out directly. The expand flag is the only UI state and starts false. getItemViewType gives
 * every instance the same view type.
 */
package com.mivaro.mobile.ebuy.community.collect.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StoreModel implements MultipleItem, Serializable {

    /**
     * shopCustCnt : 关注客户数
     * shopName :店铺名称
     * isLable:店标
     * logoUrl : 店铺logo地址
     * hasActFlag : 是否有活动
     * shopId : 店铺id
     * isNew : 是否有新品
     * createTime :
     * flags : [{"tagName":"标签1"},{"tagName":"标签2"}]
     * newProducts : 推荐商品数组
     * shopType : 店铺类型
     * shopScore : {"shopStar":"商品星级"}
     */

    private static final long serialVersionUID = 1L;

    /**
     * 店铺id
     */
    private String shopId;

    /**
     * 店铺名称
     */

    private String shopName;
    /**
     * 店标
     */
    private String isLable;

    /**
     * 关注客户数
     */
    private String shopCustCnt;

    private String logoUrl;
    /**
     * 是否有活动
     */
    private String hasActFlag;
    /**
     * 是否有新品
     */
    private String hasNew;
    private String createTime;
    /**
     * 店铺类型
     */
    private String shopType;
    /**
     * 商品星级
     */
    private double shopStar;

    /**
     * Tag names taken from the tagName of each flags element; never null after parsing a non-null
     * JSON object, only possibly empty.
     */
    private List<String> flags;

    /**
     * 推荐商品数组
     */
    private List<NewProductModel> newList;

    /**
     * 是否展开
     */
    private boolean isExpand;

    public StoreModel() {
        isExpand = false;
    }

    /**
     * Reads the known keys from the object; a null object leaves every field unset, so both lists
     * stay null and shopStar stays 0.0.
     */
    public StoreModel(JSONObject json) {
        isExpand = false;
        if (null != json) {
            shopId = json.optString("shopId");
            shopName = json.optString("shopName");
            shopCustCnt = json.optString("shopCustCnt");
            logoUrl = json.optString("logoUrl");
            // The JSON key isNew is stored in hasNew.
            hasNew = json.optString("isNew");
            createTime = json.optString("createTime");
            shopType = json.optString("shopType");
            hasActFlag = json.optString("hasActFlag");
            isLable = json.optString("isLable");
            JSONArray flagsArray = json.optJSONArray("flags");
            // The list is created before the length check, so an absent or empty array still
            // yields an empty list rather than null.
            flags = new ArrayList<>();
            if (flagsArray != null && flagsArray.length() > 0) {
                for (int i = 0; i < flagsArray.length(); i++) {
                    // Each element is read as an object and contributes its tagName, which is an
                    // empty string when that key is absent.
                    JSONObject jsonO = flagsArray.optJSONObject(i);
                    String tagName = jsonO.optString("tagName");
                    flags.add(tagName);
                }
                setFlags(flags);
            }
            JSONArray array = json.optJSONArray("newProducts");
            newList = new ArrayList<>();
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    // Each element is passed to NewProductModel exactly as optJSONObject returns
                    // it, possibly null, so the list length equals the array length.
                    NewProductModel model = new NewProductModel(array.optJSONObject(i));
                    newList.add(model);
                }
                setNewList(newList);
            }
            // shopStar is only set when shopScore is an object; if that object lacks shopStar,
            // optDouble yields NaN rather than 0.0.
            JSONObject shopScoreObj = json.optJSONObject("shopScore");
            if (shopScoreObj != null) {
                shopStar = shopScoreObj.optDouble("shopStar");
            }
        }
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getIsLable() {
        return isLable;
    }

    public void setIsLable(String isLable) {
        this.isLable = isLable;
    }

    public String getShopCustCnt() {
        return shopCustCnt;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getHasActFlag() {
        return hasActFlag;
    }

    public String getHasNew() {
        return hasNew;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getShopType() {
        return shopType;
    }


    public double getShopStar() {
        return shopStar;
    }


    /**
     * Returns the internal list itself, so a caller that adds or removes tags changes this model.
     */
    public List<String> getFlags() {
        return flags;
    }

    public List<NewProductModel> getNewList() {
        return newList;
    }


    private StoreModel setFlags(List<String> flags) {
        this.flags = flags;
        return this;
    }

    private StoreModel setNewList(List<NewProductModel> newList) {
        this.newList = newList;
        return this;
    }


    public boolean isExpand() {
        return isExpand;
    }

    /**
     * Returns this so calls can be chained, unlike setIsLable.
     */
    public StoreModel setExpand(boolean expand) {
        this.isExpand = expand;
        return this;
    }

    @Override
    public int getItemViewType() {
        return 1009;
    }
}
