/*
 * Parses one product's price entry from a JSON object into string fields plus a few derived flags,
 * and builds a short list of promotion labels for display. The constructor does all the work. It
 * copies the fields, picks explosion images by pattern code and treats reservation price types as
 * in stock. It also lets a group-buy price replace the sale price and keeps at most two promotion
 * labels. After construction the object only exposes getters. isYuShow checks a wider set of price
 * types than the one used while parsing.
 */
package com.mivaro.mobile.ebuy.community.history.model;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.module.Module;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品DS接口返回的价格
 *
 */
public class DSPriceModel {
    /**
     * 商品编号
     */
    private String cmmdtyCode;
    /**
     * 销售价
     */
    private String price;
    /**
     * 会员价
     */
    private String vipPrice;
    /**
     * 业务代码
     */
    private String bizCode;
    /**
     * 供应商名称
     */
    private String vendorName;
    /**
     * 收藏数
     */
    private String collection;
    /**
     * 库存 （1-有货,2-无货,3-下柜）
     */
    private String invStatus;
    /**
     * 海外购标识(0:不是,1:是)
     */
    private String oversea;
    /**
     * 门店帮我送距离
     */
    private String distance;
    /**
     * 门店是否有库存
     */
    private String storeStock;
    /**
     * 提货门店名称
     */
    private String storeStockName;
    /**
     * 提货方式类型, 0:无样机, 1:有样机
     */
    private String prototype;
    /**
     * 样机提货门店名称
     */
    private String prototypeStoreName;
    /**
     * 样机提货门店距商圈距离
     */
    private String prototypeDistance;
    /**
     * 爆款商品图标
     */
    private String explosionImage;
    /**
     * 大图大字图片url
     */
    private String imageBigPromotion;
    /**
     * 拼购价
     */
    private String pinPrice;
    /**
     * 是否有能源补贴信息（int），0表示没有，1表示有,
     */
    private String energySubsidy;
    /**
     * 商品图片价格类型（0:无,7-1:预约抢购,8-1:预约未开抢,8-3:预约结束 ，8-2:预约进行中,8-4:抢购中 12-1:未开放预定;12-2:预定进行中
     * ,     13-1: 预定进行中未开放购买，13-2:预定已开放购买
     */
    private String priceType;
    /**
     * 促销标签数据
     */
    private String promotionLable;
    /**
     * 促销标签颜色
     */
    private String promotionColor;
    /**
     * "1-代表有，0 无/null" 以旧换新补贴标识（int）0表示没有，1表示有
     */
    private String replacementRisk;

    /**
     * Promotion labels in display order; the constructor trims the list to at most two.
     */
    private List<String> proNames = new ArrayList<>();
    /**
     * Derived flags, set only in the constructor and false unless a rule there turns them on.
     */
    private boolean showShopCart = false;
    private boolean noInventory = false;
    private boolean showPromotionTag = false;

    public DSPriceModel(JSONObject json) {
        // optString does not throw on a missing key, so absent fields still give a string value.
        cmmdtyCode = json.optString("cmmdtyCode");
        price = json.optString("price");
        vipPrice = json.optString("vipPrice");
        bizCode = json.optString("bizCode");
        vendorName = json.optString("vendorName");
        collection = json.optString("collection");
        invStatus = json.optString("invStatus");
        oversea = json.optString("oversea");
        String shoppingCart = json.optString("shoppingCart");
        // Only the exact value "1" turns on the cart; any other value, or a missing key, leaves it
        // false.
        if ("1".equals(shoppingCart)) {
            showShopCart = true;
        }
        distance = json.optString("distance");
        storeStock = json.optString("storeStock");
        storeStockName = json.optString("storeStockName");
        prototype = json.optString("prototype");
        prototypeStoreName = json.optString("prototypeStoreName");
        prototypeDistance = json.optString("prototypeDistance");
        // An entry whose patternCss is "2" sets the explosion image, and one whose patternCss is
        // "4" sets the big promotion image. A later entry with the same code overwrites an earlier
        // one, and other codes are ignored.
        JSONArray explosionArray = json.optJSONArray("explosion");
        if (explosionArray != null && explosionArray.length() > 0) {
            int length = explosionArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject explosionObj = explosionArray.optJSONObject(i);
                if (explosionObj != null) {
                    String patternCss = explosionObj.optString("patternCss");
                    if ("2".equals(patternCss)) {
                        explosionImage = explosionObj.optString("imageUrl");
                    } else if ("4".equals(patternCss)) {
                        imageBigPromotion = explosionObj.optString("imageUrl");
                    }
                }
            }
        }
        pinPrice = json.optString("pinPrice");
        energySubsidy = json.optString("energySubsidy");
        priceType = json.optString("priceType");
        promotionLable = json.optString("promotionLable");
        promotionColor = json.optString("promotionColor");
        replacementRisk = json.optString("replacementRisk");

        // This runs after invStatus is parsed, so for 7-x and 8-x price types "1" overwrites the
        // server value. The check below then never marks these items as having no inventory.
        if (isYuYue(priceType)) {
            invStatus = "1";
        }
        // "2" and "3" both set noInventory; "1", empty or unknown values leave it false.
        if ("2".equals(invStatus) || "3".equals(invStatus)) {
            noInventory = true;
        }
        // 促销信息
        // 拼购
        if (!TextUtils.isEmpty(pinPrice)) {
            // getPrice now returns the group-buy price, while getPinPrice still returns it too.
            // Its label is added first, so it always survives the trim below.
            price = pinPrice;
            proNames.add(getString(R.string.cmuty_his_act_search_pin_buy));
        }
        // 促销
        dealPriceType(promotionLable, json.optJSONArray("promotionList"));
        // 能源
        if ("1".equals(energySubsidy)) {
            proNames.add(getString(R.string.cmuty_his_act_search_energy));
        }
        // 以旧换新
        if ("1".equals(replacementRisk)) {
            proNames.add(getString(R.string.cmuty_his_act_search_exchange));
        }
        // Example: a group-buy price, a promotion label and energySubsidy "1" give [group-buy,
        // label, energy], which is cut to [group-buy, label]. subList returns a view backed by the
        // full list.
        if (hasPromotion()) {
            showPromotionTag = true;
            if (proNames.size() > 2) {
                proNames = proNames.subList(0, 2);
            }
        }
    }

    /**
     * Adds the label if it is non-empty, then each non-empty "simple" value from promotionList in
     * array order. Null entries and a null or empty array add nothing.
     */
    private void dealPriceType(String lable, JSONArray promotionList) {
        if (!TextUtils.isEmpty(lable)) {
            proNames.add(lable);
        }
        if (promotionList != null && promotionList.length() > 0) {
            int length = promotionList.length();
            for (int i = 0; i < length; i++) {
                JSONObject promotionObj = promotionList.optJSONObject(i);
                if (promotionObj != null) {
                    String promotion = promotionObj.optString("simple");
                    if (!TextUtils.isEmpty(promotion)) {
                        proNames.add(promotion);
                    }
                }
            }
        }
    }

    /**
     * Looks up the built-in label strings added during parsing through the application context.
     */
    private String getString(int id){
        ModuleCommunity.getInstance();
        return Module.getApplication().getString(id);
    }

    private boolean hasPromotion() {
        // proNames is never null after construction, so this is true exactly when at least one
        // label was collected.
        return proNames != null && !proNames.isEmpty();
    }

    public String getBizCode() {
        return bizCode;
    }

    public String getCmmdtyCode() {
        return cmmdtyCode;
    }

    public String getCollection() {
        return collection;
    }

    public String getDistance() {
        return distance;
    }

    public String getEnergySubsidy() {
        return energySubsidy;
    }

    public boolean isNoInventory() {
        return noInventory;
    }

    public boolean isShowPromotionTag() {
        return showPromotionTag;
    }

    public String getExplosionImage() {
        return explosionImage;
    }

    public String getImageBigPromotion() {
        return imageBigPromotion;
    }

    public String getInvStatus() {
        return invStatus;
    }

    public String getOversea() {
        return oversea;
    }


    public String getPinPrice() {
        return pinPrice;
    }

    public String getPrice() {
        return price;
    }


    public String getPriceType() {
        return priceType;
    }

    public List<String> getProNames() {
        // Returns the internal list itself, so any change a caller makes to it is seen by this
        // object.
        return proNames;
    }


    public String getPromotionColor() {
        return promotionColor;
    }


    public String getPromotionLable() {
        return promotionLable;
    }

    //提货方式类型, 0:无样机, 1:有样机
    public String getPrototype() {
        return prototype;
    }

    //样机提货门店距离
    public String getPrototypeDistance() {
        return prototypeDistance;
    }

    //样机提货门店名称
    public String getPrototypeStoreName() {
        return prototypeStoreName;
    }

    public String getReplacementRisk() {
        return replacementRisk;
    }

    // 提货门店库存
    public String getStoreStock() {
        return storeStock;
    }


    public String getStoreStockName() {
        return storeStockName;
    }

    public String getVendorName() {
        return vendorName;
    }

    public String getVipPrice() {
        return vipPrice;
    }

    public boolean isShowShopCart() {
        return showShopCart;
    }

    /**
     * 判断是否是预售商品 7-1:开始抢购 7-2 :开抢中 7-3:抢购结束 7-4:预约抢购 8-1 预约未开始 8-2 预约进行中 8-3预约结束 8-4抢购中
     *
     * @return true:是 , false:非
     */
    public boolean isYuShow() {
        // Accepts every 7-x and 8-x code that isYuYue accepts, plus 12-1, 12-2, 13-1 and 13-2. A
        // null priceType matches none of them and gives false.
        boolean mIsYuShow = false;
        if (TextUtils.equals(priceType, "7-1") ||
                TextUtils.equals(priceType, "7-2") || TextUtils.equals(priceType, "7-3") ||
                TextUtils.equals(priceType, "7-4") ||
                TextUtils.equals(priceType, "8-1") ||
                TextUtils.equals(priceType, "8-2") || TextUtils.equals(priceType, "8-3") ||
                TextUtils.equals(priceType, "8-4") ||
                TextUtils.equals(priceType, "12-1") || TextUtils.equals(priceType, "12-2") ||
                TextUtils.equals(priceType, "13-1") ||//预定商品  13-1": "预定进行中未开放购买"
                TextUtils.equals(priceType, "13-2")//预定商品  13-2": "预定已开放购买"
                ) {
            mIsYuShow = true;
        }
        return mIsYuShow;
    }

    /**
     * The narrower 7-x and 8-x check, used only by the constructor to force the stock status.
     */
    private boolean isYuYue(String priceType) {
        boolean isYuYue = false;
        if (TextUtils.equals(priceType, "7-1") ||
                TextUtils.equals(priceType, "7-2") ||
                TextUtils.equals(priceType, "7-3") ||
                TextUtils.equals(priceType, "7-4") ||
                TextUtils.equals(priceType, "8-1") ||
                TextUtils.equals(priceType, "8-2") ||
                TextUtils.equals(priceType, "8-3") ||
                TextUtils.equals(priceType, "8-4")) {
            isYuYue = true;
        }
        return isYuYue;
    }
}
