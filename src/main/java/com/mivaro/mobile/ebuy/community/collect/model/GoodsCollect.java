/*
 * Models one favourited goods entry read from a JSON object, and is used as a plain list row
 * through MultipleItem. The constructor copies string and int fields with the org.json opt
 * getters. It reports sold-out or unsellable stock through StatisticUtil, and keeps the promotion
 * group chosen by Promotion.parse. Static helpers then work on lists of these objects: parse
 * builds them from an array, filterNoPromotion and filterNoSale prune a list in place, and merge
 * copies promotions from a second list onto the first. Matching in merge relies on equals and
 * hashCode, which compare only partnumber and bizCode.
 */
package com.mivaro.mobile.ebuy.community.collect.model;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.filter.StatisticUtil;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsCollect implements MultipleItem, Serializable {

    /**
     * Product number, read from "cmmdtyCode" when "partnumber" is absent or empty; with bizCode it
     * forms this object's identity in equals and hashCode.
     */
    private String partnumber;
    private String pdType;
    private String shopId;
    private String catentryName;
    private String price;
    private String shoptType;
    private String createTime;
    private String bizCode;
    private String categoryCode;
    private String favoritePrice;
    private String imgUrl;
    private String shopType;
    private String priceType;
    private String pgPrice;
    /**
     * Raw stock status string: "1" and "4" count as on sale in isHasSale and filterNoSale, while
     * "2" and "3" trigger failure reports in the constructor.
     */
    private String inventoryStatus;
    private int arrivalSubscribedFlag;
    private int priceSubscribedFlag;
    private int priceShowFlag;
    private int arrivalShowFlag;
    private int addCartShowFlag;
    private String promotionBusinessFlag;
    /**
     * Promotion group picked by Promotion.parse; the constructor never leaves it null, but merge
     * may replace it with another object's list.
     */
    private List<Promotion> promotions;
    private String productType;
    private String vipPrice;
    private String channel;
    private String expectedPrice;

    /**
     * UI selection and display state, not read from JSON; both start false.
     */
    private boolean isChecked;
    private boolean showPromotion;

    public GoodsCollect(JSONObject jb) {
        // Missing keys give empty strings and missing ints give 0 with optString and optInt, so no
        // string field is null after this constructor; jb itself must be non-null.
        String mPartNumber = jb.optString("partnumber");
        // fall back to cmmdtyCode when partnumber is missing
        this.partnumber = TextUtils.isEmpty(mPartNumber) ? jb.optString("cmmdtyCode") : mPartNumber;
        this.pdType = jb.optString("pdType");
        this.shopId = jb.optString("shopId");
        this.catentryName = jb.optString("catentryName");
        this.price = jb.optString("price");
        this.shoptType = jb.optString("shoptType");
        this.createTime = jb.optString("createTime");
        this.bizCode = jb.optString("bizCode");
        this.categoryCode = jb.optString("categoryCode");
        this.favoritePrice = jb.optString("favoritePrice");
        this.imgUrl = jb.optString("imgUrl");
        this.shopType = jb.optString("shopType");
        this.priceType = jb.optString("priceType");
        this.pgPrice = jb.optString("pgPrice");
        this.inventoryStatus = jb.optString("inventoryStatus");
        // Status "2" is reported with the soldout code and "3" with the unsell code. Each report
        // names the collect screen class and the product-list API path, and its message is a
        // string resource formatted with the partnumber value as read from JSON; other statuses
        // report nothing.
        if (TextUtils.equals("2", inventoryStatus)) {
            StatisticUtil.reportFailWithMessage(StatisticUtil.getStringById(R.string.cmuty_collect_modulename_prostatus),
                    "com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity", SuningUrl.FAVORITE_SUNING_COM + "api/product/list.do",
                    "mf-productlist-2_soldout",
                    MessageFormat.format(StatisticUtil.getStringById(R.string.cmuty_collect_modulename_prono), mPartNumber), null);
        } else if (TextUtils.equals("3", inventoryStatus)) {
            StatisticUtil.reportFailWithMessage(StatisticUtil.getStringById(R.string.cmuty_collect_modulename_prostatus),
                    "com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity", SuningUrl.FAVORITE_SUNING_COM + "api/product/list.do",
                    "mf-productlist-2_unsell",
                    MessageFormat.format(StatisticUtil.getStringById(R.string.cmuty_collect_modulename_pronosale), mPartNumber), null);
        }
        this.productType = jb.optString("productType");
        this.vipPrice = jb.optString("vipPrice");
        this.channel = jb.optString("channel");
        this.expectedPrice = jb.optString("expectedPrice");
        arrivalSubscribedFlag = jb.optInt("arrivalSubscribedFlag");
        priceSubscribedFlag = jb.optInt("priceSubscribedFlag");
        arrivalShowFlag = jb.optInt("arrivalShowFlag");
        priceShowFlag = jb.optInt("priceShowFlag");
        addCartShowFlag = jb.optInt("addCartShowFlag");
        this.promotionBusinessFlag = jb.optString("promotionBusinessFlag");
        // A missing "promotions" array yields an empty list rather than null.
        this.promotions = com.mivaro.mobile.ebuy.community.collect.model.Promotion.parse(jb.optJSONArray("promotions"));
    }

    /**
     * Removes, in place, every item whose promotions list is null or empty; removing through the
     * iterator avoids ConcurrentModificationException, and the list must support removal.
     */
    public static void filterNoPromotion(List<GoodsCollect> promotionList) {
        ListIterator<GoodsCollect> iterator = promotionList.listIterator();
        while (iterator.hasNext()) {
            GoodsCollect model = iterator.next();
            if (null == model.promotions || model.promotions.isEmpty()) {
                iterator.remove();
            }
        }
    }

    public static void filterNoSale(List<GoodsCollect> goodsCollectList) {
        ListIterator<GoodsCollect> iterator = goodsCollectList.listIterator();
        while (iterator.hasNext()) {
            GoodsCollect model = iterator.next();
            // Keeps only statuses "1" and "4", the same rule as isHasSale; an empty status from a
            // missing key is removed.
            if (!"1".equals(model.inventoryStatus) && !"4".equals(model.inventoryStatus)) {
                iterator.remove();
            }
        }
    }

    /**
     * Copies promotions onto matching items of collectModels and returns that same list; nothing
     * changes when promotionModels is null or empty. Matching uses indexOf, so equals decides it
     * and the first equal entry wins: an item with partnumber "A1" and bizCode "B" takes the
     * promotions of the first promotion model with those two values, whatever its other fields.
     * The list is shared by reference. collectModels must be non-null.
     */
    public static List<GoodsCollect> merge(List<GoodsCollect> collectModels, List<GoodsCollect> promotionModels) {
        if (null != promotionModels && !promotionModels.isEmpty()) {
            final int s = collectModels.size();
            for (int i = 0; i < s; i++) {
                GoodsCollect collectModel = collectModels.get(i);
                int index = promotionModels.indexOf(collectModel);
                if (index != -1) {
                    collectModel.promotions = promotionModels.get(index).promotions;
                }
            }
        }
        return collectModels;
    }

    /**
     * Returns an empty list for a null array, otherwise one object per element in array order;
     * every element must be a JSON object, because the constructor reads it without a null check.
     */
    public static List<GoodsCollect> parse(JSONArray array) {
        List<GoodsCollect> models;
        if (null == array) {
            models = new ArrayList<>();
        } else {
            models = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                models.add(new GoodsCollect(array.optJSONObject(i)));
            }
        }
        return models;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GoodsCollect that = (GoodsCollect) o;
        // Null-safe comparison of partnumber, then bizCode; no other field affects equality.
        if (null != partnumber ? !partnumber.equals(that.partnumber) : null != that.partnumber)
            return false;
        return !(null != bizCode ? !bizCode.equals(that.bizCode) : null != that.bizCode);
    }

    public int getAddCartShowFlag() {
        return addCartShowFlag;
    }

    public int getArrivalShowFlag() {
        return arrivalShowFlag;
    }

    public int getArrivalSubscribedFlag() {
        return arrivalSubscribedFlag;
    }

    public String getPromotionBusinessFlag() {
        return promotionBusinessFlag;
    }

    public List<Promotion> getPromotions() {
        return promotions;
    }

    public boolean isShowPromotion() {
        return showPromotion;
    }

    public boolean isHasSale() {
        return "1".equals(this.inventoryStatus) || "4".equals(this.inventoryStatus);
    }

    public String getPartnumber() {
        return partnumber;
    }

    public String getPdType() {
        return pdType;
    }

    public String getShopId() {
        return shopId;
    }

    public String getCatentryName() {
        return catentryName;
    }

    public String getPrice() {
        return price;
    }

    public String getShoptType() {
        return shoptType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getBizCode() {
        return bizCode;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getFavoritePrice() {
        return favoritePrice;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getShopType() {
        return shopType;
    }

    public String getPriceType() {
        return priceType;
    }

    public String getPgPrice() {
        return pgPrice;
    }

    public String getInventoryStatus() {
        return inventoryStatus;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public String getProductType() {
        return productType;
    }

    public String getVipPrice() {
        return vipPrice;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal objects hash alike: 31 * hash(partnumber) +
        // hash(bizCode), with a null field contributing 0.
        int result = null != partnumber ? partnumber.hashCode() : 0;
        result = 31 * result + (null != bizCode ? bizCode.hashCode() : 0);
        return result;
    }

    @Override
    public int getItemViewType() {
        // Always the plain row type, whatever showPromotion holds.
        return MultipleItem.ITEM_TYPE_NORMAL;
    }

    public void setPriceSubscribedFlag(int priceSubscribedFlag) {
        this.priceSubscribedFlag = priceSubscribedFlag;
    }

    public int getPriceSubscribedFlag() {
        return priceSubscribedFlag;
    }

    /**
     * set to true to display promotion.
     */
    public void setShowPromotion(boolean showPromotion) {
        this.showPromotion = showPromotion;
    }

    public String getChannel() {
        return channel;
    }

    public String getExpectedPrice() {
        return expectedPrice;
    }

    public void setExpectedPrice(String expectedPrice) {
        this.expectedPrice = expectedPrice;
    }

    public void setArrivalSubscribedFlag(int arrivalSubscribedFlag) {
        this.arrivalSubscribedFlag = arrivalSubscribedFlag;
    }

    public void setPriceShowFlag(int priceShowFlag) {
        this.priceShowFlag = priceShowFlag;
    }

    public int getPriceShowFlag() {
        return priceShowFlag;
    }

}
