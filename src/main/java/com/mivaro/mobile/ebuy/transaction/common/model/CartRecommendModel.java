/*
 * Models one recommended product in the cart. It is parsed from several JSON layouts and then used
 * to build product and similar-item URLs, set a badge on a TextView and open the product detail
 * page. The type passed to the JSON constructor picks which keys are read. productType codes
 * decide the URL parts, the badge and the detail routing. Store identity comes from getShopCode,
 * which falls back from shopCode to vendorId to shopId and finally to a ten-zero default that
 * isSnShop also checks for.
 */
package com.mivaro.mobile.ebuy.transaction.common.model;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONObject;

public class CartRecommendModel extends CartBaseModel implements Serializable {

    /**
     * 苏宁普通商品
     */
    private static final String NORMAL_SN = "1";
    /**
     * 普通cshop商品
     */
    private static final String NORMAL_CSHOP = "2";
    /**
     * 明星特卖商品
     */
    private static final String FAMOUS_SALE = "3";
    /**
     * 跨境直邮商品
     */
    private static final String E_X_OVERSEA = "4";
    /**
     * 一达海淘
     */
    private static final String Y_OVERSEA = "5";
    private static final String CSHOP_OVERSEA = "6";
    /**
     * 苏宁极物
     */
    private static final String SN_JIWU = "7";

    public String sugGoodsCode;
    public String sugGoodsId;
    public String catGroupId;
    /**
     * 订单推荐族群名称
     */
    public String sugGoodsName;
    //手工与算法标识
    public String handwork;
    /**
     * Private, like shopId and shopCode, and read through getShopCode, where it is the second
     * choice.
     */
    private String vendorId;
    public String persent;
    public String price;
    /**
     * 订单推荐族群 描述
     */
    public String sugGoodsDes;
    public String accPrice;
    /**
     * 促销信息
     */
    public String promotionInfo;
    public String promotionType;
    /**
     * 促销活动Id
     */
    public String promotionId;
    public String refPrice;   // 最原始价格
    /**
     * 月销量
     */
    public String salesVolume;
    public String catGroupName;
    public String weight;
    public String labelCode;
    public String labelName;
    public String labelDesc;
    private String shopId;
    public String productType;
    private String shopCode;
    //供应商编码
    public String supplierCode;
    public String purchasesNumber;
    public String spread;
    /**
     * 是否是购物车常购商品推荐  1为是 0或者空为否
     */
    public String orderFlag;
    public boolean isLongClicked;
    /**
     * 广告融合推荐商品（type 为 1 时解析）
     */
    public boolean isAdsFusion;
    /**
     * 该商品的索引位置
     */
    public int position;

    public String apsId;

    public String apsClickUrl;
    public String cmmdtyType;
    /**
     * 订单推荐商品价格
     */
    public String snPrice;
    public String newCommImgUrl;

    public String subCode;

    public String activity_id;

    /**
     * Fills only the five given fields; productType and shopCode stay null. getShopCode therefore
     * returns vendorId when it is non-empty, and getUrl builds from that value.
     */
    public CartRecommendModel(String sugGoodsCode, String sugGoodsName, String vendorId, String price, String accPrice) {
        this.sugGoodsCode = sugGoodsCode;
        this.sugGoodsName = sugGoodsName;
        this.vendorId = vendorId;
        this.price = price;
        this.accPrice = accPrice;
    }

    /**
     * Same as passing type -1, which reads the full recommendation key set.
     */
    public CartRecommendModel(JSONObject element) {
        this(element, -1);
    }

    /**
     * type selects the key set: -1 reads the full set, 1 the ad-fusion set that adds apsId and
     * apsClickUrl, 2 a layout with different key names, and 3 a set that adds catGroupId and
     * activity_id. Any other value reads nothing and leaves every string field null. Keys missing
     * from the element become empty strings through getString.
     */
    public CartRecommendModel(JSONObject element, int type) {
        if (type == -1) {
            this.sugGoodsCode = getString(element, "sugGoodsCode");
            this.sugGoodsId = getString(element, "sugGoodsId");
            this.sugGoodsName = getString(element, "sugGoodsName");
            this.handwork = getString(element, "handwork");
            this.vendorId = getString(element, "vendorId");
            this.sugGoodsDes = getString(element, "sugGoodsDes");
            this.price = getString(element, "price");
            this.accPrice = getString(element, "accPrice");
            this.promotionInfo = getString(element, "promotionInfo");
            this.promotionType = getString(element, "promotionType");
            this.promotionId = getString(element, "promotionId");
            this.persent = getString(element, "persent");
            this.refPrice = getString(element, "refPrice");
            this.salesVolume = getString(element, "salesVolume");
            this.catGroupName = getString(element, "catGroupName");
            this.weight = getString(element, "weight");
            this.labelCode = getString(element, "labelCode");
            this.labelName = getString(element, "labelName");
            this.labelDesc = getString(element, "labelDesc");
            this.shopId = getString(element, "shopId");
            this.productType = getString(element, "productType");
            this.shopCode = getString(element, "shopCode");
            this.supplierCode = getString(element, "supplierCode");
            this.purchasesNumber = getString(element, "purchasesNumber");
            this.spread = getString(element, "spread");
            this.orderFlag = getString(element, "orderFlag");
        } else if (type == 1) {
            this.price = getString(element, "price");
            this.vendorId = getString(element, "vendorId");
            this.promotionInfo = getString(element, "promotionInfo");
            this.promotionType = getString(element, "promotionType");
            this.promotionId = getString(element, "promotionId");
            this.handwork = getString(element, "handwork");
            this.refPrice = getString(element, "refPrice");
            this.persent = getString(element, "persent");
            this.sugGoodsDes = getString(element, "sugGoodsDes");
            this.sugGoodsCode = getString(element, "sugGoodsCode");
            this.sugGoodsName = getString(element, "sugGoodsName");
            this.sugGoodsId = getString(element, "sugGoodsId");
            this.apsId = getString(element, "apsId");
            this.apsClickUrl = getString(element, "apsClickUrl");
            this.productType = getString(element, "productType");
            this.shopCode = getString(element, "shopCode");
            this.supplierCode = getString(element, "supplierCode");
            this.purchasesNumber = getString(element, "purchasesNumber");
            this.spread = getString(element, "spread");
            this.orderFlag = getString(element, "orderFlag");

        } else if (type == 2) {
            this.cmmdtyType = getString(element, "cmmdtyType");

            // A cmmdtyType of "2" takes the product code from subCode. Any other value, including
            // an empty one, takes it from partnumber.
            if ("2".equals(cmmdtyType)) {
                this.sugGoodsCode = getString(element, "subCode");
            } else {
                this.sugGoodsCode = getString(element, "partnumber");
            }
            this.sugGoodsName = getString(element, "partName");
            this.vendorId = getString(element, "vendorCode");

            // A vendorCode of "0" is widened to the ten-zero code, which getShopCode uses as its
            // default and isSnShop tests for.
            if ("0".equals(vendorId)) {
                this.vendorId = "0000000000";
            }

            // In this layout the price is stored under gbPrice. snPrice and newCommImgUrl are read
            // only in this branch.
            this.price = getString(element, "gbPrice");
            this.refPrice = getString(element, "refPrice");
            this.snPrice = getString(element, "snPrice");
            this.newCommImgUrl = getString(element, "newCommImgUrl");
            this.orderFlag = getString(element, "orderFlag");
        } else if (type == 3) {
            this.sugGoodsId = getString(element, "sugGoodsId");
            this.sugGoodsCode = getString(element, "sugGoodsCode");
            this.sugGoodsName = getString(element, "sugGoodsName");
            this.sugGoodsDes = getString(element, "sugGoodsDes");
            this.promotionInfo = getString(element, "promotionInfo");
            this.promotionType = getString(element, "promotionType");
            this.promotionId = getString(element, "promotionId");
            this.vendorId = getString(element, "vendorId");
            this.shopCode = getString(element, "shopCode");
            this.supplierCode = getString(element, "supplierCode");
            this.productType = getString(element, "productType");
            this.price = getString(element, "price");
            this.refPrice = getString(element, "refPrice");
            this.catGroupId = getString(element, "catGroupId");
            this.persent = getString(element, "persent");
            this.activity_id = getString(element, "activity_id");
            this.handwork= getString(element, "handwork");
            this.orderFlag=getString(element,"orderFlag");
        }
        // Only type 1 marks the item as ad fusion; every other type, unknown ones included, sets
        // false.
        if (type == 1) {
            this.isAdsFusion = true;
        } else {
            this.isAdsFusion = false;
        }
    }

    /**
     * productType 3 and 5 build the URL from supplierCode. Every other value, and an empty or null
     * productType, uses getShopCode. Both paths pass sugGoodsCode as the product code.
     */
    public String getUrl() {
        if (!TextUtils.isEmpty(this.productType)) {
            if ("5".equals(this.productType)) {
                return TSCommonUtil.getUrl(this.supplierCode, sugGoodsCode);
            }
            if ("3".equals(this.productType)) {
                return TSCommonUtil.getUrl(this.supplierCode, sugGoodsCode);
            } else {
                return TSCommonUtil.getUrl(getShopCode(), sugGoodsCode);
            }
        } else {
            return TSCommonUtil.getUrl(getShopCode(), sugGoodsCode);
        }
    }

    /**
     * Returns the first non-empty value of shopCode, vendorId and shopId, otherwise the ten-zero
     * default. For example, shopCode "" with vendorId "0070001" gives "0070001", and all three
     * empty gives "0000000000". The result is never null or empty.
     */
    public String getShopCode() {
        if (!TextUtils.isEmpty(shopCode)) {
            return shopCode;
        } else if (!TextUtils.isEmpty(vendorId)) {
            return vendorId;
        } else if (!TextUtils.isEmpty(shopId)) {
            return shopId;
        }
        return "0000000000"; // 默认SN；

    }

    public String getProductCode() {
        return sugGoodsCode;
    }


    /**
     * 跳转至商品详情
     */
    public void toNewGoodDetail(Context context) {
        if (context == null) {
            return;
        }
        if ("3".equals(productType)) {
            // 跳转至线上海外购 的商品详情页
            toNewCommodityDetail(context, getShopCode(), sugGoodsCode, supplierCode, "1");
        } else if ("5".equals(productType)) {
            // 跳转至一达通的详情页
            toNewCommodityDetail(context, getShopCode(), sugGoodsCode, supplierCode, "2");
        } else if ("4".equals(productType) || "6".equals(productType)) {
            // 跳转至一达通的详情页
            toNewCommodityDetail(context, getShopCode(), sugGoodsCode, null, "2");
        } else {
            //其他的跳转至普通的商品详情页
            toNewCommodityDetail(context, getShopCode(), sugGoodsCode, null, "0");
        }
    }

    /**
     * @param type 0：普通商品，1：海外购直邮，2：一达通海淘
     */
    private void toNewCommodityDetail(Context context, String vendorId, String commdityCode, String supplierCode, String type) {
        // Puts the store code, the supplier code (null for most types), the product code and the
        // detail type into a Bundle. It then passes the Bundle to Module.pageRouter with the fixed
        // arguments 0 and 252013.
        Bundle bundle = new Bundle();
        // 供应商代码
        bundle.putString("shopCode", vendorId);
        bundle.putString("vendorCode", supplierCode);
        bundle.putString("productCode", commdityCode);
        bundle.putString("productType", type);
        Module.pageRouter(context, 0, 252013, bundle);
    }

    /**
     * Builds the similar-items page path under the recommendation host. For example, productType
     * "3", supplierCode "S1" and sugGoodsCode "123" give host + "show/appfind/S1/123.html". Other
     * types put getShopCode() where the supplier would go.
     */
    public String getSimilarUrl() {
        String url = SuningUrl.REC_SUNING_COM + "show/appfind/";
        if ("3".equals(productType) || "5".equals(productType)) {
            url += supplierCode + "/" + sugGoodsCode + ".html";
        } else {
            url += getShopCode() + "/" + sugGoodsCode + ".html";
        }
        return url;
    }

    /**
     * When productType is set, only 1, 3, 4 and 5 return true, so 2, 6 and 7 return false whatever
     * the store code. When productType is empty, the result is true only if getShopCode yields the
     * ten-zero default, for example when vendorId is "0000000000" or all three codes are empty.
     */
    public boolean isSnShop() {
        if (!TextUtils.isEmpty(this.productType)) {
            if ("1".equals(this.productType) || "3".equals(this.productType) || "4".equals(this.productType)
                    || "5".equals(this.productType)) {
                return true;
            }
        } else {
            if ("0000000000".equals(getShopCode())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否是苏宁自营海外购
     */
    public boolean isSNHwg() {
        // True for productType 4 or 5 only. Type 3 is excluded here, although getUrl and
        // getSimilarUrl group it with 5.
        boolean b = false;
        if ("4".equals(productType) || "5".equals(productType)) {
            b = true;
        }
        return b;
    }

    public boolean isBigSaleType() {
        // True only for promotionType 1 to 6, 9 or 10; 7, 8, any other value, empty and null all
        // give false.
        if ("1".equals(this.promotionType) || "2".equals(this.promotionType)
                || "3".equals(this.promotionType) || "4".equals(this.promotionType)
                || "5".equals(this.promotionType) || "6".equals(this.promotionType)
                || "9".equals(this.promotionType) || "10".equals(this.promotionType)) {
            return true;
        }
        return false;
    }

    public boolean isSNJiWu() {
        // Checks the same "7" code that SN_JIWU holds.
        if ("7".equals(this.productType)) {
            return true;
        }
        return false;
    }

    /**
     * Shows one badge for productType 1 or 3, another for 4 or 5 and a third for 7, each with
     * white text and its own background. Any other productType, null included, hides the badge.
     * tag must be non-null; context is used only by the three visible branches.
     */
    public void setProductTypeTag(TextView tag, Context context) {
        if ("1".equals(productType) || "3".equals(productType)) {
            tag.setVisibility(View.VISIBLE);
            tag.setText(context.getString(R.string.cart1_rec_shop_name_tag));
            tag.setTextColor(ContextCompat.getColor(context, R.color.white));
            tag.setBackgroundResource(R.drawable.ts_cart1_go_make_order_bg);
        } else if ("4".equals(productType) || "5".equals(productType)) {
            tag.setVisibility(View.VISIBLE);
            tag.setText(context.getString(R.string.shoppingcart_suning_self_hwg));
            tag.setTextColor(ContextCompat.getColor(context, R.color.white));
            tag.setBackgroundResource(R.drawable.ts_cart1_sn_hwg_bg);
        } else if (SN_JIWU.equals(productType)) { // 苏宁极物标签
            tag.setVisibility(View.VISIBLE);
            tag.setText(context.getString(R.string.cart1_product_type_jiwu));
            tag.setTextColor(ContextCompat.getColor(context, R.color.white));
            tag.setBackgroundResource(R.drawable.ts_cart1_sn_jiwu_bg);
        } else {
            tag.setVisibility(View.GONE);
        }
    }

    public boolean isAlwayBuyTag() {
        // True only when orderFlag is exactly "1"; "0", empty and null all give false.
        return "1".equals(orderFlag);
    }

    /**
     * SOURCE retention means the annotation is dropped at compile time and cannot be seen at
     * runtime. It declares no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CartRecomProductType {
    }

}
