/*
 * Holds one recommended product shown in the cart, parsed from one of several JSON layouts chosen
 * by the constructor's type argument. Once an instance is built, getShopCode resolves a shop code
 * through a fallback chain. getUrl and getSimilarUrl build image and similar-items URLs, choosing
 * supplierCode or the shop code by productType. toNewGoodDetail routes to the product detail page.
 * setProductTypeTag and the is* methods classify the product by productType, promotionType and
 * orderFlag. The class is Serializable, so instances can be written through Java serialization.
 */
package com.mivaro.mobile.ebuy.transaction.service.model;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONObject;

/**
 * 购物车推荐为题商品
 */
public class CartRecommendModel extends CartBaseModel implements Serializable {

    /**
     * productType codes compared by isSnShop, isSNHwg, isSNJiWu and setProductTypeTag; getUrl,
     * toNewGoodDetail and getSimilarUrl compare the same codes as literals.
     */
    private static final String NORMAL_SN = "1"; //自营标准商品
    private static final String NORMAL_CSHOP = "2";
    private static final String FAMOUS_SALE = "3"; //名品
    private static final String E_X_OVERSEA = "4"; //E型跨境通
    private static final String Y_OVERSEA = "5"; //Y型海外购
    private static final String CSHOP_OVERSEA = "6"; //超市海外购
    private static final String SN_JIWU = "7"; //集物

    public String sugGoodsCode;// 商品编码
    public String sugGoodsId;// 商品id
    public String sugGoodsName;// 商品名称
    public String pictureUrl;// 商品图片url
    private String vendorId;// 商家代码
    public String sugGoodsDes;// 商品描述
    public String price;// 网上价
    public String accPrice;
    public String promotionInfo;// 促销信息
    public String promotionType;// 促销类型
    public String promotionId;// 促销对应的Id
    public String persent;//敢比价
    public String salesVolume;// 销量
    public String catGroupName;// 族群名称
    public String weight;// 重量
    public String labelCode;// 商品标签Code
    public String labelName;// 商品标签Name
    public String labelDesc;// 商品标签Desc
    public String refPrice;
    private String shopId;// 商家代码
    public String handwork;
    public String productType;// 商品类型,1、3、4、5为自营；7为集物
    private String shopCode;// 店铺号
    public String supplierCode;// 供应商代码
    public String purchasesNumber;//采购数量
    public String spread;
    public String orderFlag;// 常购标识（1 常购，0不常购）

    public boolean isLongClicked = false;
    public boolean isAdsFusion = false; // 是否是广告融合
    public int position;// 广告商品的位置

    //广告融合相关
    public String apsId;
    public String apsClickUrl;

    //猜你喜欢
    public String cmmdtyType;
    public String snPrice;
    public String newCommImgUrl;

    //app为您推荐
    public String catGroupId;//品类ID
    public String activity_id;//秒杀活动ID

    /**
     * Builds a model from explicit values and leaves every other field null. Because shopCode is
     * null, getShopCode falls back to vendorId.
     */
    public CartRecommendModel(String sugGoodsCode, String sugGoodsName, String vendorId, String price, String accPrice, String pictureUrl) {
        this.sugGoodsCode = sugGoodsCode;
        this.sugGoodsName = sugGoodsName;
        this.vendorId = vendorId;
        this.price = price;
        this.accPrice = accPrice;
        this.pictureUrl = pictureUrl;
    }

    /**
     * Parses with type -1, the default field layout.
     */
    public CartRecommendModel(JSONObject jsonObj) {
        this(jsonObj, -1);
    }

    /**
     * pictureUrl is read first for every type. Type -1 reads the default keys. Type 1 reads a
     * layout with aps fields and replaces pictureUrl with adSrc. Type 2 reads differently named
     * keys such as partName, vendorCode, gbPrice and newCommImgUrl. Type 3 reads a layout that
     * also carries catGroupId and activity_id. Any other type sets only pictureUrl. Because
     * getString uses optString, absent keys become empty strings, not null.
     */
    public CartRecommendModel(JSONObject jsonObj, int type) {
        this.pictureUrl = getString(jsonObj, "pictureUrl");// 商品图片链接
        if (type == -1) {
            this.sugGoodsCode = getString(jsonObj, "sugGoodsCode");// 商品编码
            this.sugGoodsId = getString(jsonObj, "sugGoodsId");// 商品id
            this.sugGoodsName = getString(jsonObj, "sugGoodsName");// 商品名称
            this.handwork = getString(jsonObj, "handwork");
            this.vendorId = getString(jsonObj, "vendorId");// 商家代码
            this.sugGoodsDes = getString(jsonObj, "sugGoodsDes");// 商品描述
            this.price = getString(jsonObj, "price");// 网上价
            this.accPrice = getString(jsonObj, "accPrice");
            this.promotionInfo = getString(jsonObj, "promotionInfo");// 促销信息
            this.promotionType = getString(jsonObj, "promotionType");// 促销类型
            this.promotionId = getString(jsonObj, "promotionId");// 促销对应Id
            this.persent = getString(jsonObj, "persent");// 敢比价的文字
            this.refPrice = getString(jsonObj, "refPrice");
            this.salesVolume = getString(jsonObj, "salesVolume");
            this.catGroupName = getString(jsonObj, "catGroupName");
            this.weight = getString(jsonObj, "weight");
            this.labelCode = getString(jsonObj, "labelCode");
            this.labelName = getString(jsonObj, "labelName");
            this.labelDesc = getString(jsonObj, "labelDesc");
            this.shopId = getString(jsonObj, "shopId");// 商家代码
            this.productType = getString(jsonObj, "productType");// 商品类型
            this.shopCode = getString(jsonObj, "shopCode");// 店铺号
            this.supplierCode = getString(jsonObj, "supplierCode");// 供应商代码
            this.purchasesNumber = getString(jsonObj, "purchasesNumber");//采购数量
            this.spread = getString(jsonObj, "spread");
            this.orderFlag = getString(jsonObj, "orderFlag");// 常购标识（1 常购，0不常购）
        } else if (type == 1) {
            this.price = getString(jsonObj, "price");// 网上价
            this.vendorId = getString(jsonObj, "vendorId");// 商家代码
            this.promotionInfo = getString(jsonObj, "promotionInfo");// 促销信息
            this.promotionType = getString(jsonObj, "promotionType");// 促销类型
            this.promotionId = getString(jsonObj, "promotionId");// 促销对应Id
            this.handwork = getString(jsonObj, "handwork");// 采集信息
            this.refPrice = getString(jsonObj, "refPrice");// 参考价格
            this.persent = getString(jsonObj, "persent");// 敢比价的文字
            this.sugGoodsDes = getString(jsonObj, "sugGoodsDes");// 商品描述
            this.sugGoodsCode = getString(jsonObj, "sugGoodsCode");// 商品编码
            this.sugGoodsId = getString(jsonObj, "sugGoodsId");// 商品id
            this.sugGoodsName = getString(jsonObj, "sugGoodsName");// 商品名称
            this.apsId = getString(jsonObj, "apsId");// aps Id
            this.apsClickUrl = getString(jsonObj, "apsClickUrl");// aps点击连接
            this.productType = getString(jsonObj, "productType");// 商品类型
            this.shopCode = getString(jsonObj, "shopCode");// 店铺号
            this.supplierCode = getString(jsonObj, "supplierCode");// 供应商代码
            this.purchasesNumber = getString(jsonObj, "purchasesNumber");//采购数量
            this.spread = getString(jsonObj, "spread");
            this.orderFlag = getString(jsonObj, "orderFlag");// 常购标识（1 常购，0不常购）
            this.pictureUrl = getString(jsonObj, "adSrc");
        } else if (type == 2) {
            this.cmmdtyType = getString(jsonObj, "cmmdtyType");
            // For cmmdtyType "2" the product code comes from subCode; any other value, including
            // empty, reads partnumber.
            if ("2".equals(this.cmmdtyType)) {
                this.sugGoodsCode = getString(jsonObj, "subCode");
            } else {
                this.sugGoodsCode = getString(jsonObj, "partnumber");
            }
            this.sugGoodsName = getString(jsonObj, "partName");// 商品名称
            this.vendorId = getString(jsonObj, "vendorCode");// 商家代码
            // A vendor code of "0" is turned into the ten-zero code, the same value getShopCode
            // returns as its last fallback.
            if ("0".equals(vendorId)) {
                vendorId = "0000000000";
            }
            // In this layout price comes from gbPrice and the image goes to newCommImgUrl, while
            // pictureUrl keeps what was read from its own key.
            this.price = getString(jsonObj, "gbPrice");// 公开价格
            this.refPrice = getString(jsonObj, "refPrice");// 网上价格
            this.snPrice = getString(jsonObj, "snPrice");
            this.newCommImgUrl = getString(jsonObj, "newCommImgUrl");// 商品图片
            this.orderFlag = getString(jsonObj, "orderFlag");// 常购标识（1 常购，0不常购）
        } else if (type == 3) {
            this.sugGoodsId = getString(jsonObj, "sugGoodsId");//商品id
            this.sugGoodsCode = getString(jsonObj, "sugGoodsCode");//商品编码
            this.sugGoodsName = getString(jsonObj, "sugGoodsName");//商品名称
            this.sugGoodsDes = getString(jsonObj, "sugGoodsDes");//商品描述
            this.promotionInfo = getString(jsonObj, "promotionInfo");//促销信息
            this.promotionType = getString(jsonObj, "promotionType");//促销类型
            this.promotionId = getString(jsonObj, "promotionId");//促销ID
            this.vendorId = getString(jsonObj, "vendorId");//商家编码
            this.shopCode = getString(jsonObj, "shopCode");//店铺code
            this.supplierCode = getString(jsonObj, "supplierCode");//供应商编码
            this.productType = getString(jsonObj, "productType");//商品类目
            this.price = getString(jsonObj, "price");//价格
            this.refPrice = getString(jsonObj, "refPrice");//网上价
            this.catGroupId = getString(jsonObj, "catGroupId");//品类ID
            this.persent = getString(jsonObj, "persent");//敢比价字段
            this.activity_id = getString(jsonObj, "activity_id");//秒杀活动id
            this.handwork = getString(jsonObj, "handwork");//采集信息
            this.orderFlag = getString(jsonObj, "orderFlag");// 常购标识（1 常购，0不常购）
        }
        // isAdsFusion is true only for type 1 and is false for every other type.
        this.isAdsFusion = (type == 1);
    }

    /**
     * A non-empty pictureUrl wins. Otherwise productType "5" or "3" builds the URL from
     * supplierCode and the product code, and any other or empty type uses getShopCode. For
     * example, productType "1" with shopCode "" and vendorId "V1" passes "V1".
     */
    public String getUrl() {
        if (!TextUtils.isEmpty(pictureUrl)) {
            return TSCommonUtil.getUrl(pictureUrl);
        }
        if (!TextUtils.isEmpty(productType)) {
            return ("5".equals(productType)) ? TSCommonUtil.getUrl(supplierCode, sugGoodsCode) :
                    "3".equals(productType) ? TSCommonUtil.getUrl(supplierCode, sugGoodsCode) : TSCommonUtil.getUrl(getShopCode(), sugGoodsCode);
        } else {
            return TSCommonUtil.getUrl(getShopCode(), sugGoodsCode);
        }
    }

    /**
     * Falls back in the order shopCode, vendorId, shopId, then the ten-zero code when all three
     * are null or empty. Example: shopCode "", vendorId "" and shopId "S9" return "S9".
     */
    public String getShopCode() {
        if (!TextUtils.isEmpty(shopCode)) {
            return shopCode;
        }
        if (!TextUtils.isEmpty(vendorId)) {
            return vendorId;
        }
        if (!TextUtils.isEmpty(shopId)) {
            return shopId;
        }
        return "0000000000";
    }

    public String getProductCode() {
        return sugGoodsCode;
    }

    /**
     * Chooses the vendor code and type code sent to the detail page from productType. "3" sends
     * supplierCode with "1", and "5" sends supplierCode with "2". "4" or "6" send no vendor code
     * with "2", and anything else sends none with "0". A null context does nothing.
     */
    public void toNewGoodDetail(Context context) {
        if (context != null) {
            if ("3".equals(productType)) {
                toNewCommodityDetail(context, getShopCode(), sugGoodsCode, supplierCode, "1");
            } else if ("5".equals(productType)) {
                toNewCommodityDetail(context, getShopCode(), sugGoodsCode, supplierCode, "2");
            } else if ("4".equals(productType) || "6".equals(productType)) {
                toNewCommodityDetail(context, getShopCode(), sugGoodsCode, null, "2");
            } else {
                toNewCommodityDetail(context, getShopCode(), sugGoodsCode, null, "0");
            }
        }
    }

    /**
     * @param shopCode    店铺code
     * @param productCode 商品code
     * @param vendorCode  供应商code
     * @param productType 商品类型
     */
    private void toNewCommodityDetail(Context context, String shopCode, String productCode, String vendorCode, String productType) {
        // Packs the four values into a Bundle, with null stored under vendorCode when none is
        // given, and hands it to BaseModule.pageRouter with a fixed page id.
        Bundle bundle = new Bundle();
        bundle.putString("shopCode", shopCode);
        bundle.putString("vendorCode", vendorCode);
        bundle.putString("productCode", productCode);
        bundle.putString("productType", productType);
        BaseModule.pageRouter(context, 0, 252013, bundle);
    }

    /**
     * 获取相似的商品
     */
    public String getSimilarUrl() {
        // Appends supplierCode for productType "3" or "5" and getShopCode otherwise, then the
        // product code and ".html". Example: productType "5", supplierCode "S1" and sugGoodsCode
        // "P1" give the base followed by show/appfind/S1/P1.html.
        String url = SuningUrl.REC_SUNING_COM + "show/appfind/";

        if (("3".equals(productType))
                || ("5".equals(productType))) {
            url += supplierCode + "/" + sugGoodsCode + ".html";
        } else {
            url += getShopCode() + "/" + sugGoodsCode + ".html";
        }
        return url;
    }

    /**
     * With a productType, true only for "1", "3", "4" or "5". Without one, true only when
     * getShopCode resolves to the ten-zero code, which also happens when shopCode, vendorId and
     * shopId are all empty.
     */
    public boolean isSnShop() {
        //防止productType不存在情况
        if (!TextUtils.isEmpty(productType)) {
            return NORMAL_SN.equals(productType) || FAMOUS_SALE.equals(productType) || E_X_OVERSEA.equals(productType) || Y_OVERSEA.equals(productType);
        } else {
            return ("0000000000".equals(getShopCode()));
        }
    }

    /**
     * 是否是跨境通和海外购
     */
    public boolean isSNHwg() {
        // True for productType "4" or "5", both of which isSnShop also counts.
        return E_X_OVERSEA.equals(productType) || Y_OVERSEA.equals(productType);
    }

    /**
     * True only for promotionType "1" to "6", "9" or "10"; "7", "8", empty and any other value
     * return false.
     */
    public boolean isBigSaleType() {
        return "1".equals(promotionType) || "2".equals(promotionType) || "3".equals(promotionType) ||
                "4".equals(promotionType) || "5".equals(promotionType) || "6".equals(promotionType) || "9".equals(promotionType) || "10".equals(promotionType);
    }

    /**
     * 是否是集物
     */
    public boolean isSNJiWu() {
        return SN_JIWU.equals(productType);
    }

    /**
     * Annotation with no elements and SOURCE retention, so it is dropped at compile time and
     * cannot be read at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CartRecomProductType {
    }

    /**
     * Every branch sets visibility, so calling it on a view that showed another product's tag
     * either replaces that tag or hides the view. Types "1" and "3" share one label, "4" and "5"
     * share a second, and "7" gets a third; all others, including empty, hide the view.
     */
    public void setProductTypeTag(TextView tagSN, Context context) {
        if (NORMAL_SN.equals(productType) || FAMOUS_SALE.equals(productType)) {
            tagSN.setVisibility(View.VISIBLE);
            tagSN.setText(context.getString(R.string.cart1_rec_shop_name_tag));
            tagSN.setTextColor(ContextCompat.getColor(context, R.color.white));
            tagSN.setBackgroundResource(R.drawable.ts_cart1_go_make_order_bg);
        } else if (E_X_OVERSEA.equals(productType) || Y_OVERSEA.equals(productType)) {
            tagSN.setVisibility(View.VISIBLE);
            tagSN.setText(context.getString(R.string.shoppingcart_suning_self_hwg));
            tagSN.setTextColor(ContextCompat.getColor(context, R.color.white));
            tagSN.setBackgroundResource(R.drawable.ts_cart1_sn_hwg_bg);
        } else if (SN_JIWU.equals(productType)) {
            tagSN.setVisibility(View.VISIBLE);
            tagSN.setText(context.getString(R.string.cart1_product_type_jiwu));
            tagSN.setTextColor(ContextCompat.getColor(context, R.color.white));
            tagSN.setBackgroundResource(R.drawable.ts_cart1_sn_jiwu_bg);
        } else {
            tagSN.setVisibility(View.GONE);
        }
    }

    /**
     * 是否是常购
     */
    public boolean isAlwayBuyTag() {
        // Only orderFlag "1" counts; "0", empty or any other value return false.
        return "1".equals(orderFlag);
    }
}
