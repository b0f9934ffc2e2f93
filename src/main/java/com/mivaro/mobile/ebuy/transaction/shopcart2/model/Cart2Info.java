/*
 * Builds a checkout-preview cart from a server JSON response and then serves it to the rest of the
 * flow. The constructor reads the header, certificate, delivery, invoice, card, coupon, discount,
 * shop, error, product and payment sections in an order where later steps depend on earlier
 * results. While it walks the products it sets quantity-limit flags from the errors, intersects
 * the accepted payment types, sorts items into Cart2ProductSet delivery groups and attaches them
 * to shops; parseShopProductList then reorders and merges those shops. The update methods patch
 * this state from follow-up responses. The getters and query methods turn the state back into
 * request parameters (JSON strings or name-value pairs) and into display lists. The localFields
 * flags are set during parsing and read by many of the queries.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.common.config.CartConstants;
import com.mivaro.mobile.ebuy.transaction.common.database.SaleSourceDao;
import com.mivaro.mobile.ebuy.transaction.common.model.SaleSourceInfo;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.shopcart2.util.Cart2Util;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.sale.SaleService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:购物车2数据结构
 */

public class Cart2Info extends Cart2BaseModel {
    /**
     * 购物车头部基本信息
     */
    public Cart2BasicInfo basicInfo;
    /**
     * 海淘证件信息
     */
    public Cart2CertInfo certInfo;
    /**
     * 配送相关信息
     */
    public Cart2DeliveryInfo deliveryInfo;
    /**
     * 发票相关信息
     */
    public Cart2InvoiceInfo invoiceInfo;
    /**
     * 可以开发票的品类列表
     */
    public List<String> invoiceCtgrys;
    /**
     * 本地化扩展字段
     */
    public Cart2LocalFields localFields = new Cart2LocalFields();
    /**
     * 预览单使用的店铺列表
     */
    public List<Cart2ShopInfo> shopProductList;
    /**
     * 错误信息列表
     */
    public List<Cart2ErrorInfo> errorInfoList;
    /**
     * 使用的券信息列表
     */
    public List<Cart2CouponUseInfo> couponUseInfoList;
    /**
     * 使用的卡信息列表
     */
    public List<Cart2CardUseInfo> cardUseInfoList;
    /**
     * 可用支付方式列表
     */
    private List<String> availablePayTypeList;
    /**
     * 商品列表
     */
    public List<Cart2ProductInfo> productInfoList;
    /**
     * 按配送分组得到的商品套
     */
    private List<Cart2ProductSet> productSets;
    /**
     * 支付方式
     */
    private Cart2PayInfo payInfo;
    /**
     * 可使用的优惠券列表
     */
    private List<Cart2DiscountInfo> discountInfoList;
    /**
     * 店铺信息列表
     */
    private List<Cart2ShopInfo> shopInfoList;
    /**
     * 组队相关信息
     */
    private Cart2AllianceDiscountInfo allianceDiscountInfo;


    /**
     * 构造函数
     *
     * @param json
     */
    public Cart2Info(JSONObject json) {
        // The header is parsed first because later steps read basicInfo: addToProductSet reads
        // onTimeTips, the payment step reads onlineTips, and parseShopProductList reads the fare
        // fields.
        JSONObject obj = getJSONObject(json, "cartHeadBasicInfo");
        if (obj != null) {
            basicInfo = new Cart2BasicInfo(obj);
        }

        // certInfo stays null when the key is absent, and needCertInfo and hasCertInfo both return
        // false in that case.
        obj = json.optJSONObject("overseaCertInfoVO");
        if (obj != null) {
            certInfo = new Cart2CertInfo(obj);
        }

        // An empty object is skipped just like a missing one, so deliveryInfo stays null; isShip()
        // then returns true and getDeliveryMode reports "0".
        obj = getJSONObject(json, "deliveryInfo");
        if (obj != null && obj.length() > 0) {
            deliveryInfo = new Cart2DeliveryInfo(obj);
        }

        // The same rule applies here: an empty invoice object leaves invoiceInfo null, so the
        // later updateInvoiceInfo(Cart2InvoiceInfo) assigns a value instead of merging.
        obj = getJSONObject(json, "invoiceInfo");
        if (obj != null && obj.length() > 0) {
            invoiceInfo = new Cart2InvoiceInfo(obj);
        }

        /**
         * 可以开发票的品类列表
         */
        parseInvoiceCtgrys(json, false);

        /**
         * 当前已使用的卡
         */
        parseCardUseInfos(json, false);

        /**
         * 当前已使用的券
         */
        couponUseInfoList = new ArrayList<Cart2CouponUseInfo>();
        // The used coupons are kept in response order. getUsedCouponNoList, getVoucherCodeList,
        // getUsedCouponNum and isMaxCouponAmount read this list.
        JSONArray array = getJSONArray(json, "couponUseInfos");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = getJSONObject(array, i);
                if (object != null) {
                    couponUseInfoList.add(new Cart2CouponUseInfo(object, false));
                }
            }
        }
        /**
         * 可使用的优惠券列表
         */
        parseDiscountInfos(json);

        /**
         * 组队优惠信息
         */
        obj = getJSONObject(json, "allianceDiscountInfo");
        // Left null when absent. getAlliancePhone returns an empty string in the meantime, and
        // updateAlliancePhone creates the object when first needed.
        if (obj != null) {
            allianceDiscountInfo = new Cart2AllianceDiscountInfo(obj);
        }

        /**
         * 店铺信息列表
         */
        shopInfoList = new ArrayList<Cart2ShopInfo>();
        // Shops must be parsed before the product loop, because getShopInfo searches this list to
        // attach each product to its shop entry.
        array = getJSONArray(json, "shopInfos");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = getJSONObject(array, i);
                if (object != null) {
                    shopInfoList.add(new Cart2ShopInfo(object));
                }
            }
        }

        /**
         * 错误信息列表
         */
        Set<String> cartErrorSets = null;
        // Errors are parsed before the products so their item numbers can flag the products below.
        // Each of the two sets is created only when its first matching error appears, and stays
        // null otherwise.
        Set<String> storeErrorSets = null;
        errorInfoList = new ArrayList<Cart2ErrorInfo>();
        array = getJSONArray(json, "errorInfos");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = getJSONObject(array, i);
                if (object != null) {
                    Cart2ErrorInfo info = new Cart2ErrorInfo(object);
                    errorInfoList.add(info);
                    // An error is tested as an activity limit first and as a stock limit only
                    // otherwise, so one error entry lands in at most one of the two sets.
                    if (info.isActNumLimit()) {
                        if (cartErrorSets == null) {
                            cartErrorSets = new HashSet<String>();
                        }
                        cartErrorSets.add(info.itemNo);
                    } else if (info.isStocksLimit()) {
                        if (storeErrorSets == null) {
                            storeErrorSets = new HashSet<String>();
                        }
                        storeErrorSets.add(info.itemNo);
                    }
                }
            }
        }

        /**
         * 苏宁店铺
         */
        Cart2ShopInfo snShopInfo = null;

        /**
         * 闪购店铺列表
         */
        List<Cart2ShopInfo> shopCode4SwlList = null;
        // The list starts empty. addAllKeepSame fills it from the first product that has pay types
        // and narrows it with each later product, which leaves only the types those products
        // share.
        availablePayTypeList = new ArrayList<String>();
        /**
         * 商品列表
         */
        productInfoList = new ArrayList<Cart2ProductInfo>();
        // One pass fills productInfoList, productSets and each shop's products. It also records
        // the isSnShop() shop and the shops of isSwl() items for parseShopProductList.
        array = getJSONArray(json, "cmmdtyInfoItems");
        if (array != null) {
            /**
             * 数据分类
             */
            productSets = new ArrayList<Cart2ProductSet>();
            // These maps let items that share a combinedRelation, or an O2O service store code,
            // join a single set. Each new set is appended to productSets when first created, so
            // productSets keeps encounter order.
            Map<String, Cart2ProductSet> productSetHashMap = new HashMap<String, Cart2ProductSet>();
            Map<String, Cart2ProductSet> productSetHashMap4O2OCoupon = new HashMap<String, Cart2ProductSet>();
            // The C-shop and supplier sets are shared by all matching items. They are appended
            // only after the loop, so they come after every per-relation, per-store and install
            // set.
            Cart2ProductSet cshopUnits = new Cart2ProductSet(isShip());
            Cart2ProductSet unitsSupplier = new Cart2ProductSet(isShip());

            for (int i = 0; i < array.length(); i++) {
                JSONObject object = getJSONObject(array, i);
                if (object != null) {
                    Cart2ProductInfo info = new Cart2ProductInfo(object);
                    productInfoList.add(info);
                    // Package-level flags are set on the top-level item. setProductField, further
                    // down, runs on each sub product of a package and not on the package itself.
                    localFields.setPackageField(info);
                    /**
                     * 可用支付方式列表
                     */
                    addAllKeepSame(info.availablePayTypeList, availablePayTypeList);

                    /**
                     * 设置活动限购信息
                     */
                    if (cartErrorSets != null && cartErrorSets.contains(info.itemNo)) {
                        info.setLimitQty(true);
                    }

                    /**
                     * 库存错误优先级最高
                     */
                    if (storeErrorSets != null && storeErrorSets.contains(info.itemNo)) {
                        // This check runs after the activity check. For an item that appears in
                        // both sets, the stock error wins and the flag ends up false.
                        info.setLimitQty(false);
                    }
                    /**
                     * 1.设置套餐子商品或单品的本地字段
                     * 2.单品以及套餐放入对应的套
                     */
                    if (info.isPackage()) {
                        // Only a package's sub products enter delivery sets; the package item
                        // itself is never grouped.
                        for (Cart2ProductInfo info2 : info.subProductInfoList) {
                            localFields.setProductField(info2);
                            addToProductSet(info2, productSetHashMap, productSetHashMap4O2OCoupon, cshopUnits, unitsSupplier);
                        }
                    } else {
                        localFields.setProductField(info);
                        addToProductSet(info, productSetHashMap, productSetHashMap4O2OCoupon, cshopUnits, unitsSupplier);
                    }

                    Cart2ShopInfo shopInfo = null;
                    // Items where both isSn() and isSnSale() hold match a shop whose
                    // shopServiceType is "01". All other items match a shop with an empty service
                    // type, so one shop code can map to two different entries.
                    if (info.isSn() && info.isSnSale()) {
                        shopInfo = getShopInfo(info.shopCode, "01");//自营苏宁服务商
                    } else {
                        shopInfo = getShopInfo(info.shopCode, "");
                    }

                    // An item whose shop entry is not found is still listed and grouped, but it
                    // belongs to no shop and is absent from shopProductList.
                    if (shopInfo != null) {
                        shopInfo.addProduct(info);
                        // If several shops pass isSnShop(), the last one matched in product order
                        // is kept.
                        if (shopInfo.isSnShop()) {
                            snShopInfo = shopInfo;
                        }
                        // Each distinct shop that holds an isSwl() item is collected once;
                        // parseShopProductList later folds these shops into the first shop.
                        if (info.isSwl()) {
                            if (shopCode4SwlList == null) {
                                shopCode4SwlList = new ArrayList<Cart2ShopInfo>();
                            }
                            if (!shopCode4SwlList.contains(shopInfo)) {
                                shopCode4SwlList.add(shopInfo);
                            }
                        }
                    }
                }
            }

            // A shared set joins productSets only when its productList is non-null.
            if (cshopUnits.productList != null) {
                productSets.add(cshopUnits);
            }

            if (unitsSupplier.productList != null) {
                productSets.add(unitsSupplier);
            }
        }

        // Only the first payInfos entry is used as the current choice. This step needs
        // availablePayTypeList, so it has to follow the product loop.
        array = getJSONArray(json, "payInfos");
        if (array != null && array.length() > 0) {
            JSONObject obj_temp = getJSONObject(array, 0);
            if (obj_temp != null) {
                payInfo = new Cart2PayInfo(obj_temp);
                // For an online choice, the name is replaced by the epp_wap_pay_prompt string when
                // type "13" is available. The header's onlineTips replaces the description when it
                // is non-empty.
                if (payInfo.isOnline()) {
                    if (isSupportAlipay()) {
                        payInfo.setPayTypeName(TSCommonUtil.getString(R.string.epp_wap_pay_prompt));
                    }
                    if (!TextUtils.isEmpty(basicInfo.onlineTips)) {
                        payInfo.setPayTypeDesc(basicInfo.onlineTips);
                    }
                }
                // A cash choice is dropped when "03" is not among the types the products share.
                // payInfo then becomes null, so getPayment sends "0" and canSwitchPayType returns
                // true.
                if (payInfo.isCash()) {
                    if (!availablePayTypeList.contains("03")) {
                        payInfo = null;
                    }
                }
            }
        }

        /**
         * 预览单店铺列表
         */
        parseShopProductList(snShopInfo, shopCode4SwlList);
    }

    /**
     * 构建预览单店铺列表
     *
     * @param snShop
     * @param swlList
     */
    private void parseShopProductList(Cart2ShopInfo snShop, List<Cart2ShopInfo> swlList) {
        // Only shops that received at least one product are listed, in shopInfoList order.
        shopProductList = new ArrayList<Cart2ShopInfo>();
        for (Cart2ShopInfo info : shopInfoList) {
            if (info.productInfoList != null) {
                shopProductList.add(info);
            }
        }

        /**
         * 苏宁店铺放在首位
         */
        if (snShop != null) {
            // Removing the shop and then inserting it moves it to index 0 without listing it
            // twice. Example: [A, S, B] becomes [S, A, B].
            shopProductList.remove(snShop);
            shopProductList.add(0, snShop);
        }

        /**
         * 闪购店铺合并到苏宁店铺
         */
        if (swlList != null) {
            /**
             * 不存在苏宁店铺时新建一个
             */
            if (snShop == null) {
                // If there are isSwl() shops but no isSnShop() shop, a new empty Cart2ShopInfo is
                // placed first and becomes the merge target.
                snShop = new Cart2ShopInfo();
                shopProductList.add(0, snShop);
            }
            // Each collected shop's products and delivery fee are added to the first shop, and
            // that shop then leaves the list, so its products appear only under the first shop.
            for (Cart2ShopInfo info : swlList) {
                snShop.addProduct(info.productInfoList);
                /**
                 * 合并运费
                 */
                snShop.addDeliveryFee(info.shopDeliveryFee);
                shopProductList.remove(info);
            }
        }

        // The first shop takes its fare parameters from the cart header before parseWeight runs.
        // getShopListJson later sends this shop's getSnFare() instead of the server's
        // shopDeliveryFee.
        if (snShop != null) {
            snShop.basicFare = basicInfo.basicFare;
            snShop.continuedFare = basicInfo.continuedFare;
            snShop.weightLimit = basicInfo.weightLimit;
            snShop.punctualityFee = basicInfo.punctualityFee;
            snShop.parseWeight();
        }
    }


    /**
     * 根据店铺编码和服务类型查找店铺数据
     *
     * @param shopCode
     * @param serviceType
     * @return
     */
    private Cart2ShopInfo getShopInfo(String shopCode, String serviceType) {
        // Linear search that needs a non-null shopCode. It returns the first shop whose code and
        // service type both match exactly, or null.
        for (Cart2ShopInfo shopInfo : shopInfoList) {
            if (shopCode.equals(shopInfo.shopCode)) {
                if (serviceType.equals(shopInfo.shopServiceType)) {
                    return shopInfo;
                }
            }
        }
        return null;
    }


    /**
     * 解析可用开发票品类
     *
     * @param obj
     */
    private void parseInvoiceCtgrys(JSONObject obj, boolean available) {
        // The list is rebuilt on every call, so a response without the key leaves it empty instead
        // of keeping old entries. available=true reads "availableInvoiceCtgrys" (from
        // updateInvoiceInfo); false reads "invoiceCtgrys" (from the constructor).
        invoiceCtgrys = new ArrayList<String>();
        JSONArray ctgryArray = getJSONArray(obj, available ? "availableInvoiceCtgrys" : "invoiceCtgrys");
        if (ctgryArray != null) {
            int len = ctgryArray.length();
            JSONObject ctgryJson;
            for (int i = 0; i < len; i++) {
                ctgryJson = ctgryArray.optJSONObject(i);
                if (ctgryJson != null) {
                    String ctgryName = ctgryJson.optString("cmmdtyCtgryName");
                    // Entries without a category name are skipped, so the list holds only
                    // non-empty names.
                    if (!TextUtils.isEmpty(ctgryName)) {
                        invoiceCtgrys.add(ctgryName);
                    }
                }
            }
        }
    }

    /**
     * 解析已使用的卡
     *
     * @param json
     */
    private void parseCardUseInfos(JSONObject json, boolean saved) {
        // saved=true reads "savedUseCardInfos" and false reads "cardUseInfos"; the constructor
        // passes false. Either way each entry is built with a false flag.
        cardUseInfoList = new ArrayList<Cart2CardUseInfo>();
        JSONArray array = getJSONArray(json, saved ? "savedUseCardInfos" : "cardUseInfos");
        if (array != null) {
            JSONObject object;
            for (int i = 0; i < array.length(); i++) {
                object = getJSONObject(array, i);
                if (object != null) {
                    cardUseInfoList.add(new Cart2CardUseInfo(object, false));
                }
            }
        }
    }

    /**
     * 解析可使用的优惠券列表
     *
     * @param json
     */
    private void parseDiscountInfos(JSONObject json) {
        // Each discount also updates localFields. updateDistcountInfos undoes this through
        // resetDiscountField before it applies a new list.
        discountInfoList = new ArrayList<Cart2DiscountInfo>();
        JSONArray array = getJSONArray(json, "discountInfos");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = getJSONObject(array, i);
                if (object != null) {
                    Cart2DiscountInfo info = new Cart2DiscountInfo(object, false);
                    discountInfoList.add(info);
                    localFields.setDiscountField(info);
                }
            }
        }
    }

    /**
     * 更新使用的优惠券信息
     *
     * @param infos
     */
    public void updateDistcountInfos(List<Cart2DiscountInfo> infos) {
        // Stores the caller's list as given, resets the discount flags in localFields and derives
        // them again from the new entries. infos must not be null.
        discountInfoList = infos;
        localFields.resetDiscountField();
        for (Cart2DiscountInfo info : infos) {
            localFields.setDiscountField(info);
        }
    }

    /**
     * 功能描述: 购物车头数据是否请求成功
     */
    public boolean isSuccess() {
        // False when the response had no header, as well as when the header reports failure.
        return basicInfo != null && basicInfo.isSuccess();
    }

    /**
     * 功能描述: 错误提示信息
     */
    public Cart2ErrorInfo getErrorInfo() {
        // Only the first error is reported; null when there are none.
        return errorInfoList == null || errorInfoList.isEmpty() ? null : errorInfoList.get(0);
    }

    public String getErrorMessage() {
        // Same first error, but returns an empty string instead of null when there are no errors.
        return errorInfoList == null || errorInfoList.isEmpty() ? "" : errorInfoList.get(0).errorMessage;
    }

    /**
     * 功能描述：查询卡需要的参数
     */
    public String getQueryCardParams() {
        // Returns an empty string when there are no products. Otherwise it returns {"cartId",
        // "cmmdtyList"} with each package replaced by its sub products. A JSONException leaves in
        // the object whatever was put before it.
        if (productInfoList == null || productInfoList.isEmpty()) {
            return "";
        }
        JSONObject object = new JSONObject();
        try {
            object.put("cartId", basicInfo.cart2No);
            JSONArray array = new JSONArray();
            for (Cart2ProductInfo info : productInfoList) {
                if (info.isPackage()) {
                    for (Cart2ProductInfo product : info.subProductInfoList) {
                        array.put(product.jsonForQueryCard());
                    }
                } else {
                    array.put(info.jsonForQueryCard());
                }
            }
            object.put("cmmdtyList", array);
        } catch (JSONException e) {
        }
        return object.toString();
    }

    /**
     * 功能描述: 获取优惠券接口请求参数
     */
    public List<NameValuePair> getQueryCouponParms() {
        // Builds the coupon-query parameters in a fixed order. The helper methods return an empty
        // string for sections that have nothing to send, so every key is always present.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("cart2No", getCart2No()));
        params.add(new BasicNameValuePair("operationTerminal", "02"));
        params.add(new BasicNameValuePair("cityCode", getCityCode()));
        params.add(new BasicNameValuePair("payment", getPayment()));
        params.add(new BasicNameValuePair("deliveryMode", getDeliveryMode()));
        params.add(new BasicNameValuePair("shopInfos", getShopListJson()));
        params.add(new BasicNameValuePair("productList", getProductListJson()));
        params.add(new BasicNameValuePair("discountInfos", getDiscountInfos()));
        return params;
    }

    /**
     * 功能描述: 获取配送方式
     */
    private String getDeliveryMode() {
        /**
         * 0：未选择 1：快递（配送） 2：自提
         */
        return deliveryInfo == null || deliveryInfo.isInfoIncomplete() ? "0" : (isShip() ? "1" : "2");
    }

    /**
     * 功能描述: 获取支付方式
     */
    private String getPayment() {
        /**
         * 0：未选择 1：在线支付 2：货到付款 3：到店支付
         */
        Cart2PayInfo payInfo = getPayInfo();
        // Sends "0" when no payment is chosen or the choice is empty.
        if (payInfo == null || payInfo.isEmpty()) {
            return "0";
        }
        // The first matching group wins. Online, periods and other map to "1" before cash, POS and
        // scan are tested; store maps to "3" and anything else to "0".
        return payInfo.isOnline() || payInfo.isPeriods() || payInfo.isOther() ? "1":
                (payInfo.isCash() || payInfo.isPos() || payInfo.isScan() ?
                        "2" : (payInfo.isStore() ? "3" : "0"));
    }

    /**
     * 功能描述: 返回本地店铺数据
     */
    private String getShopListJson() {
        // Returns an empty string, not "[]", when there are no shops. Otherwise it builds one
        // object per shop in shopProductList order, with the first shop at index 0.
        if (shopProductList == null || shopProductList.isEmpty()) {
            return "";
        }
        JSONArray array = new JSONArray();
        for (Cart2ShopInfo info : shopProductList) {
            JSONObject object = new JSONObject();
            try {
                object.put("shopCode", info.shopCode);
                /**
                 * 苏宁店铺使用本地计算的运费
                 */
                if (info.isSnShop()) {
                    // The isSnShop() shop sends its locally computed fare, which is based on the
                    // header fare fields copied in parseShopProductList, instead of the server
                    // fee.
                    object.put("shopDeliveryFee", info.getSnFare());
                } else {
                    object.put("shopDeliveryFee", info.shopDeliveryFee);
                }
                object.put("businessSign", info.getBusinessSign());
                array.put(object);
            } catch (JSONException e) {
                // A failing shop is logged and left out of the array, and the remaining shops are
                // still sent.
                SuningLog.e(this, e.getMessage());
            }
        }
        return array.toString();
    }

    /**
     * 功能描述: 购物车中商品列表拼串
     */
    private String getProductListJson() {
        // Returns an empty string when there are no products.
        if (productInfoList == null || productInfoList.isEmpty()) {
            return "";
        }
        JSONArray array = new JSONArray();
        JSONArray giftArray;
        for (Cart2ProductInfo info : productInfoList) {
            try {
                JSONObject object = new JSONObject();
                // Each top-level product contributes its activity header, its main product, its
                // extended items as warrantyList and its sub products.
                object.put("productHeader", info.activityJson());
                object.put("mainProduct", info.productJson());
                giftArray = new JSONArray();
                if (info.extendProductInfoList != null) {
                    for (Cart2ExtendProductInfo extendProductInfo : info.extendProductInfoList) {
                        giftArray.put(extendProductInfo.extendJson());
                    }
                }
                object.put("warrantyList", giftArray);
                JSONArray subArray = new JSONArray();
                if (info.subProductInfoList != null) {
                    for (Cart2ProductInfo product : info.subProductInfoList) {
                        // Sub products marked isAccSub without an accessoryRelationID, and those
                        // marked isNoCodeSub, are left out of subProductList.
                        if ((product.isAccSub() && TextUtils.isEmpty(product.accessoryRelationID)) || product.isNoCodeSub) {
                            continue;
                        }
                        JSONObject productObject = new JSONObject();
                        productObject.put("subProductHeader", product.productJson());
                        JSONArray productArray = new JSONArray();
                        if (product.extendProductInfoList != null) {
                            for (Cart2ExtendProductInfo info1 : product.extendProductInfoList) {
                                productArray.put(info1.extendJson());
                            }
                        }
                        productObject.put("warrantyList", productArray);
                        subArray.put(productObject);
                    }
                }
                object.put("subProductList", subArray);
                array.put(object);
            } catch (JSONException e) {
                SuningLog.e(this, e.getMessage());
            }
        }
        // If any product's JSON failed, the array is shorter than the product list and the whole
        // value becomes an empty string instead of a partial list. Example: with 3 products of
        // which one throws, the array length is 2 and "" is returned.
        return array.length() == productInfoList.size() ? array.toString() : "";
    }

    /**
     * 功能描述: 返回优惠券列表数据
     */
    private String getDiscountInfos() {
        // Returns an empty string when there are no discounts.
        if (discountInfoList == null || discountInfoList.isEmpty()) {
            return "";
        }
        JSONArray array = new JSONArray();
        for (Cart2DiscountInfo info : discountInfoList) {
            if (info != null) {
                array.put(info.toJson());
            }
        }
        // Null entries are skipped, which also makes the two lengths differ, so a single null
        // entry turns the whole result into an empty string.
        return array.length() == discountInfoList.size() ? array.toString() : "";
    }

    /**
     * 获取默认城市Code
     */
    private String getCityCode() {
        // Empty string when there is no delivery info or no city code.
        return deliveryInfo != null && !TextUtils.isEmpty(deliveryInfo.cityCode) ? deliveryInfo.cityCode : "";
    }

    /**
     * 功能描述: 获取已使用的优惠券编号
     *
     * @return
     */
    public ArrayList<String> getUsedCouponNoList() {
        // Always returns a new list, which is empty when no coupon is used, so callers may modify
        // it.
        ArrayList<String> list = new ArrayList<String>();
        if (couponUseInfoList != null && !couponUseInfoList.isEmpty()) {
            for (Cart2CouponUseInfo info : couponUseInfoList) {
                list.add(info.couponNo);
            }
        }
        return list;
    }

    /**
     * 功能描述: 获取已使用的卡编号
     *
     * @return
     */
    public ArrayList<String> getUsedCardNoList() {
        // Null card entries are skipped. Always returns a new list.
        ArrayList<String> list = new ArrayList<String>();
        if (cardUseInfoList != null && !cardUseInfoList.isEmpty()) {
            for (Cart2CardUseInfo info : cardUseInfoList) {
                if (info != null) {
                    list.add(info.cardNo);
                }
            }
        }
        return list;
    }

    public void updateUsedCardList() {
        // Clears the used cards when the header reports a card amount of zero. The list is kept
        // when basicInfo is missing.
        if (cardUseInfoList != null && basicInfo != null && basicInfo.getCardAmount() == 0) {
            cardUseInfoList.clear();
        }

    }

    /**
     * 功能描述:获取已使用的券中带抵扣码的券
     *
     * @return
     */
    public ArrayList<Cart2Coupon> getVoucherCodeList() {
        // Wraps each used coupon for which isVoucherCode() holds in a new Cart2Coupon, keeping
        // list order.
        ArrayList<Cart2Coupon> list = new ArrayList<Cart2Coupon>();
        if (couponUseInfoList != null && !couponUseInfoList.isEmpty()) {
            for (Cart2CouponUseInfo info : couponUseInfoList) {
                if (info.isVoucherCode()) {
                    list.add(new Cart2Coupon(info));
                }
            }
        }
        return list;
    }

    /**
     * 店铺中是否有支持用卡的？
     *
     * @return
     */
    public boolean isSupportCard() {
        // Returns true as soon as one shop supports cards, and false when there are no shops.
        if (shopInfoList != null) {
            for (Cart2ShopInfo info : shopInfoList) {
                if (info.isSupportCard()) {
                    /**
                     * 只要有一个店铺支持就返回true
                     */
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 功能描述: 是否可切换支付方式
     * 1.未选支付方式或可用支付方式大于等于两种
     */
    public boolean canSwitchPayType() {
        // Switching is allowed when nothing is chosen, or when at least two types are shared by
        // all products. Example: products that accept {01,03} and {01} share only {01}, so with a
        // payment chosen this returns false.
        return payInfo == null || payInfo.isEmpty() || availablePayTypeList.size() >= 2;
    }

    /**
     * 功能描述: 取各商品可用发票类型的交集，医保卡商品不参与
     */
    public List<String> getAvailableInvoiceTypeList() {
        // Example: types [A,B] and [B,C] give [B]. A product whose list is null or empty leaves
        // the result unchanged.
        List<String> list = new ArrayList<String>();
        if (productInfoList != null) {
            for (Cart2ProductInfo info : productInfoList) {
                if (!info.isMedicareCard()) {
                    addAllKeepSame(info.availableInvoiceTypeList, list);
                }
            }
        }
        return list;
    }

    /**
     * 功能描述: 公共方法，target为空时全部加入，否则只保留两者共有的元素
     */
    private void addAllKeepSame(List<String> source, List<String> target) {
        // A null or empty source leaves target alone, so items without data do not narrow the
        // result. An empty target counts as not yet filled, so after an empty intersection the
        // next non-empty source fills it again. Items to remove are collected first so the loop
        // never changes target while iterating it.
        if (source != null && !source.isEmpty() && target != null) {
            if (target.isEmpty()) {
                target.addAll(source);
            } else {
                List<String> removeList = new ArrayList<String>();
                for (String str : target) {
                    if (!source.contains(str)) {
                        removeList.add(str);
                    }
                }
                target.removeAll(removeList);
            }
        }
    }


    public Cart2PayInfo getPayInfo() {
        return payInfo;
    }

    public List<String> getClusterParams() {
        // Builds one "cmmdtyCode-shopCode" string for each flattened item (package subs, no
        // gifts), skipping nulls.
        List<String> params = new ArrayList<String>();
        for (Cart2ProductInfo info : getProductInfos()) {
            if (info != null) {
                params.add(info.cmmdtyCode + "-" + info.shopCode);
            }
        }
        return params;
    }

    /**
     * 功能描述: 获取订单备注
     */
    public String getOrderMemoJson() {
        // Only shops with non-empty remarks appear. The result is an empty string when there are
        // no shops, but "[]" when no shop has remarks.
        if (shopProductList == null || shopProductList.isEmpty()) {
            return "";
        }
        JSONArray array = new JSONArray();
        for (Cart2ShopInfo info : shopProductList) {
            if (!TextUtils.isEmpty(info.remarks)) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("shopCode", info.shopCode);
                    object.put("orderMemo", info.remarks);
                    array.put(object);
                } catch (JSONException e) {
                    SuningLog.e(this, e.getMessage());
                }
            }
        }
        return array.toString();
    }

    /**
     * 从旧数据中还原各店铺的订单备注
     */
    public void copyLocal(Cart2Info cart2Info) {
        // Remarks are keyed by shop code, so a shop that is still present after a refresh gets its
        // old note back; shops without a match keep their current remarks. The old cart's
        // shopProductList is never null, because the constructor always builds it.
        if (cart2Info != null) {
            Map<String, String> remarksMap = null;
            for (Cart2ShopInfo shopInfo : cart2Info.shopProductList) {
                if (!TextUtils.isEmpty(shopInfo.remarks)) {
                    if (remarksMap == null) {
                        remarksMap = new HashMap<String, String>();
                    }
                    remarksMap.put(shopInfo.shopCode, shopInfo.remarks);
                }
            }
            if (remarksMap != null) {
                for (Cart2ShopInfo shopInfo : shopProductList) {
                    if (remarksMap.containsKey(shopInfo.shopCode)) {
                        shopInfo.remarks = remarksMap.get(shopInfo.shopCode);
                    }
                }
            }
        }
    }


    public String getAlliancePhone() {
        // Empty string rather than null when there is no alliance info.
        return allianceDiscountInfo != null ? allianceDiscountInfo.alliancePhone : "";
    }

    public void updateAlliancePhone(String phone) {
        // A null phone is ignored. When no alliance info exists, one is built from the phone and
        // then updated with the same phone.
        if (phone != null) {
            if (allianceDiscountInfo == null) {
                allianceDiscountInfo = new Cart2AllianceDiscountInfo(phone);
            }
            allianceDiscountInfo.updateAlliancePhone(phone);
        }
    }

    /**
     * 功能描述: 拼装销售渠道参数
     * 每个商品的字段以|分隔，多个商品用;隔开
     */
    public String getSaleChannel(boolean isQureySourceStoreCode, int saleType, LocationService locationService, SaleService saleSevice) {
        // Works on the flattened list, which includes package subs and gifts. Each item becomes
        // cmmdtyCode|cityB2c|lng|lat|source|channelType|storeCode, and items are joined by
        // semicolons. Example: two items in the last branch, with no barcode source, no channel
        // type and store s, give "A|c|1.0|2.0|00|06|s;B|c|1.0|2.0|00|06|s".
        List<Cart2ProductInfo> infoList = getProductInfoList();
        if (infoList == null || infoList.isEmpty()) {
            return "";
        }
        String cityB2c = "";
        String storeCode = "";
        String source = "";
        String channelType = "";
        double longitude = 0;
        double latitude = 0;
        if (locationService != null) {
            cityB2c = locationService.getCityB2CCode();
            longitude = Cart2Util.parserDouble(locationService.getLongitude());
            latitude = Cart2Util.parserDouble(locationService.getLatitude());
        }
        String lng = String.valueOf(longitude);
        String lat = String.valueOf(latitude);

        // Location is sent only as a whole. A missing city code, or a longitude or latitude below
        // 0.001, blanks all three fields. Example: latitude 0 sends an empty city, lng and lat
        // even when a city code is known.
        if (TextUtils.isEmpty(cityB2c) || longitude - 0.001 < 0 || latitude - 0.001 < 0) {
            cityB2c = "";
            lng = "";
            lat = "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < infoList.size(); i++) {
            Cart2ProductInfo info = infoList.get(i);
            if (info != null) {
                // Channel data comes from one of three sources, checked in order: the stored sale
                // source for each item, then an explicit positive saleType, then the sale
                // service's current values.
                if (isQureySourceStoreCode) {
                    // Looks up each item's stored sale source by commodity code and shop code.
                    // When no record is found, source, storeCode and channelType are reset.
                    SaleSourceDao dao = new SaleSourceDao();
                    SaleSourceInfo sourceInfo = dao.query(info.cmmdtyCode, info.shopCode);
                    if (sourceInfo != null) {
                        storeCode = sourceInfo.getStoreID();
                        channelType = sourceInfo.getChanneltype();
                        source = sourceInfo.getSource();
                    } else {
                        storeCode = "";
                        channelType = "";
                        source = "";
                    }

                    // A source equal to the one_level_source_barcode string becomes "01"; every
                    // other value, including an empty one, becomes "00". A missing channelType
                    // then defaults to "01" or "06" to match.
                    if (TSCommonUtil.getString(R.string.one_level_source_barcode).equals(source)) {
                        source = "01";
                    } else {
                        source = "00";
                    }
                    if (TextUtils.isEmpty(channelType)) {
                        channelType = source.equals("01") ? "01" : "06";
                    }
                } else if (saleType > 0) {
                    // saleType 1 sends source "02" and any other positive value sends "01".
                    // channelType falls back to "01", and the store id comes from the sale
                    // service.
                    source = saleType == 1 ? "02" : "01";
                    channelType = saleSevice.getChannelType();
                    if (TextUtils.isEmpty(channelType)) {
                        channelType = "01";
                    }
                    storeCode = saleSevice.getStoreId();
                } else {
                    // Applies the same source normalization and channel default as the
                    // stored-source branch, but to the sale service's one-level source.
                    storeCode = saleSevice.getStoreId();
                    channelType = saleSevice.getChannelType();
                    source = saleSevice.getOneLevelSource();

                    if (TSCommonUtil.getString(R.string.one_level_source_barcode).equals(source)) {
                        source = "01";
                    } else {
                        source = "00";
                    }
                    if (TextUtils.isEmpty(channelType)) {
                        channelType = source.equals("01") ? "01" : "06";
                    }
                }

                stringBuilder.append(info.cmmdtyCode).append("|").append(cityB2c).append("|").append(lng).append("|").append(lat).append("|").append(source)
                        .append("|").append(channelType).append("|").append(storeCode);

                // A semicolon is written after every non-null entry except the one at the last
                // index.
                if (i < infoList.size() - 1) {
                    stringBuilder.append(";");
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 功能描述: 是否选中了配送
     */
    public boolean isShip() {
        // Missing delivery info counts as shipping, so a cart without a delivery section is
        // treated as shipped throughout grouping and the payment list.
        return deliveryInfo == null || deliveryInfo.isShip();
    }

    /**
     * 功能描述: 购物车中是否同时包含苏宁或闪购商品以及C店商品
     */
    public boolean hasSnAndCShop() {
        // Both flags come from localFields and are filled while the products are parsed.
        return localFields.hasSnOrSwl && localFields.hasCShop;
    }

    /**
     * 功能描述: LES开关是否打开
     */
    private boolean isLesSwitchOn() {
        return basicInfo != null && basicInfo.isLesSwitchOn();
    }

    /***
     * 功能描述:选择配送方式后，根据更新接口返回的数据更新商品的配送以及安装数据
     * @param obj
     * */
    public void updateDelAndIns(JSONObject obj) {
        // Null input is ignored.
        if (obj == null) {
            return;
        }
        JSONObject headObj = obj.optJSONObject("cartHeadInfo");
        // The header fields are replaced only when both the response header and basicInfo exist;
        // optString stores "" for keys that are absent.
        if (headObj != null && basicInfo != null) {
            basicInfo.combineDeliveryType = headObj.optString("combineDeliveryType");
            basicInfo.onTimeTips = headObj.optString("onTimeTips");
            basicInfo.transportFee = headObj.optString("transportFee");
        }
        // Without delivery entries, only the header fields above are refreshed.
        JSONArray deliveryArray = obj.optJSONArray("deliveryAndInstallInfos");
        if (deliveryArray == null || deliveryArray.length() == 0) {
            return;
        }
        // Entries are matched by savedInfo.itemNo against the isSn()/isSwl() items, their package
        // subs and the gifts.
        List<Cart2ProductInfo> productInfos = getSnAndSwlProducts();
        String itemNo = "";
        for (int i = 0; i < deliveryArray.length(); i++) {
            JSONObject object = deliveryArray.optJSONObject(i);
            if (object != null) {
                JSONObject object2 = object.optJSONObject("savedInfo");
                if (object2 != null) {
                    itemNo = object2.optString("itemNo");
                }
            }
            // Only the first match with isPPtvCard false receives the update; the search then
            // stops.
            for (Cart2ProductInfo info : productInfos) {
                if (!info.isPPtvCard && itemNo.equals(info.itemNo)) {
                    info.updateDelAndIns(object);
                    break;
                }
            }
        }
    }

    /**
     * 功能描述: 根据更新接口返回的数据更新发票信息
     */

    public void updateInvoiceInfo(JSONObject object) {
        // Head fields are refreshed only when present, and basicInfo must be non-null in that
        // case.
        JSONObject headInfoJson = object.optJSONObject("cartHeadInfo");
        if (headInfoJson != null) {
            basicInfo.cInvoiceTip = headInfoJson.optString("cInvoiceTip");
            basicInfo.isInvoiceSpecialFlag = headInfoJson.optString("isInvoiceSpecialFlag");
        }
        // A new saved invoice replaces invoiceInfo. It takes shopSpecialFlag from the head when
        // there is one, and otherwise carries the flag over from the previous invoiceInfo.
        JSONObject obj = object.optJSONObject("savedInvoiceInfo");
        if (obj != null) {
            Cart2InvoiceInfo invoiceInfo = new Cart2InvoiceInfo(obj);
            if (headInfoJson != null) {
                invoiceInfo.shopSpecialFlag = headInfoJson.optString("shopSpecialFlag");
            } else if (this.invoiceInfo != null) {
                invoiceInfo.shopSpecialFlag = this.invoiceInfo.shopSpecialFlag;
            }
            this.invoiceInfo = invoiceInfo;
        }
        // Invoice types are applied to each item, then invoiceCtgrys is rebuilt from
        // "availableInvoiceCtgrys", so a response without that key leaves the list empty.
        updateAvailInvoiceTypes(object.optJSONArray("availableInvoiceTypes"));
        parseInvoiceCtgrys(object, true);
    }

    private void updateAvailInvoiceTypes(JSONArray jsonArray) {
        // Each flattened item (package subs and gifts included) is checked against every entry's
        // cmmdtyLineNumber.itemNo. All matching entries are applied in array order.
        if (jsonArray != null) {
            List<Cart2ProductInfo> infoList = getProductInfoList();
            for (Cart2ProductInfo info : infoList) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.optJSONObject(i);
                    if (obj != null) {
                        JSONObject objLine = obj.optJSONObject("cmmdtyLineNumber");
                        if (objLine != null && info.itemNo.equals(objLine.optString("itemNo"))) {
                            info.parseAvailInvoiceTypes(obj);
                        }
                    }
                }
            }
        }
    }


    public String getCombDelType() {
        // Defaults to "0" when there is no header or the value is empty.
        return basicInfo != null && !TextUtils.isEmpty(basicInfo.combineDeliveryType) ? basicInfo.combineDeliveryType : "0";
    }


    public void updateBasicInfo(Cart2BasicInfo info) {
        // The first header is stored as given. Later headers are merged into the same object
        // through update, so code that holds the existing object sees the change.
        if (basicInfo == null) {
            basicInfo = info;
        } else {
            basicInfo.update(info);
        }
    }

    public void updateBasicInfoWhileUsedCoupon(Cart2BasicInfo info) {
        // Same pattern as updateBasicInfo, but merging through updateWhileUsedCoupon.
        if (basicInfo == null) {
            basicInfo = info;
        } else {
            basicInfo.updateWhileUsedCoupon(info);
        }
    }

    public void updateInvoiceInfo(Cart2InvoiceInfo info) {
        // The first invoice is stored as given; later ones are merged into the existing object
        // through update.
        if (invoiceInfo == null) {
            invoiceInfo = info;
        } else {
            invoiceInfo.update(info);
        }
    }


    public void updateEnergySubs(List<Cart2EnergySubInfo> energySubInfoList) {
        // Null or empty input leaves the flag and the products untouched.
        if (energySubInfoList == null || energySubInfoList.isEmpty()) {
            return;
        }
        // 有节能补贴标志
        localFields.hasEnergySave = false;
        // hasEnergySave was just reset and becomes true if any entry has isEnergySubsidies "1".
        // Each entry updates the first matching isSn()/isSwl() item, package sub or gift.
        List<Cart2ProductInfo> productInfos = getSnAndSwlProducts();
        for (Cart2EnergySubInfo energySubInfo : energySubInfoList) {
            if ("1".equals(energySubInfo.isEnergySubsidies)) {
                localFields.hasEnergySave = true;
            }
            for (Cart2ProductInfo cart2ProductInfo : productInfos) {
                if (energySubInfo.itemNo.equals(cart2ProductInfo.itemNo)) {
                    cart2ProductInfo.updateEnerygyInfo(energySubInfo);
                    break;
                }
            }
        }
    }

    /**
     * 功能描述: 节能补贴勾选状态更新
     */

    public void updateEnergySubCheck(Cart2ProductInfo infoSelect, boolean check) {
        // Checking an item ticks it and unticks every other eligible item with the same
        // getCmmdCate(); unchecking clears only the chosen item. Example: ticking A in category X
        // clears B in X and leaves C in Y as it was.
        List<Cart2ProductInfo> productInfos = getEnergySubProducts();
        for (Cart2ProductInfo info : productInfos) {
            if (infoSelect.itemNo.equals(info.itemNo)) {
                info.energySubsidiesTickStatus = check ? "1" : "0";
            } else if (check && infoSelect.getCmmdCate().equals(info.getCmmdCate())) {
                info.energySubsidiesTickStatus = "0";
            }
        }
    }


    public List<Cart2ProductInfo> getEnergySubProducts() {
        // Packages contribute only their sub products that pass isSupportESub(), never the package
        // itself. Gifts are not checked.
        List<Cart2ProductInfo> energySubProducts = new ArrayList<Cart2ProductInfo>();
        for (Cart2ProductInfo cart2ProductInfo : productInfoList) {
            if (cart2ProductInfo.isPackage()) {
                for (Cart2ProductInfo info : cart2ProductInfo.subProductInfoList) {
                    if (info.isSupportESub()) {
                        energySubProducts.add(info);
                    }
                }
            } else {
                if (cart2ProductInfo.isSupportESub()) {
                    energySubProducts.add(cart2ProductInfo);
                }
            }
        }
        return energySubProducts;
    }

    /**
     * 功能描述: 是否包含第三方支付
     */
    public boolean isSupportOtherPay() {
        return availablePayTypeList.contains("11");
    }

    /**
     * 功能描述: 是否包含支付宝支付
     */
    public boolean isSupportAlipay() {
        return availablePayTypeList.contains("13");
    }

    /**
     * 功能描述: 当前选中的是第三方支付
     */
    public boolean isOtherPay() {
        return payInfo != null && payInfo.isOther();
    }

    /**
     * 功能描述: 当前选中的是话费支付
     */
    public boolean isTelePay() {
        return payInfo != null && payInfo.isTele();
    }

    /**
     * 功能描述: 当前选中的是支付宝支付
     */
    public boolean isAliPay() {
        return payInfo != null && payInfo.isAlipay();
    }

    public boolean isRXF() {
        return payInfo != null && payInfo.isPeriods();
    }

    /**
     * 功能描述: 把商品加入到对应的商品套中
     */
    private void addToProductSet(Cart2ProductInfo info, Map<String, Cart2ProductSet> UNITS_SKU_HashMap
            , Map<String, Cart2ProductSet> O2OCoupon_UNITS_HASHMAP, Cart2ProductSet UnitsCshop, Cart2ProductSet UnitsSupplier) {
        // Scratch flag recording whether a set for the item's combinedRelation already exists in
        // the map.
        boolean isSkuUnits;

        // The branch order decides the group. An isO2OCoupon item with a store code goes to that
        // store's set even if it is also supplier-delivered or C-shop, and a new store set enters
        // productSets immediately.
        if (info.isO2OCoupon && !TextUtils.isEmpty(info.serviceStoreCode)) { // 按服务门店分组
            if (O2OCoupon_UNITS_HASHMAP.containsKey(info.serviceStoreCode)) {
                Cart2ProductSet Units = O2OCoupon_UNITS_HASHMAP.get(info.serviceStoreCode);
                Units.add(info);
            } else {
                Cart2ProductSet Units = new Cart2ProductSet(info.serviceStoreCode, info.serviceStoreName);
                Units.add(info);
                productSets.add(Units);
                O2OCoupon_UNITS_HASHMAP.put(info.serviceStoreCode, Units);
            }
        } else if (info.isSupplierDelivery() && !info.isFactInstall()) { //供应商配送
            UnitsSupplier.add(info);
        } else if (info.isCShop()) { //店送
            UnitsCshop.add(info);
        } else {
            // Each item that needs installation gets a set of its own, even when its
            // combinedRelation matches another item, and never enters the relation map.
            if (info.needInstall()) {
                Cart2ProductSet Units = new Cart2ProductSet(info.combinedRelation, isShip(), isLesSwitchOn(), basicInfo.onTimeTips);
                Units.add(info);
                productSets.add(Units);
                return;
            }

            // The remaining items share one set per combinedRelation, created when that relation
            // is first seen. isShip(), isLesSwitchOn() and onTimeTips are read when the set is
            // created, so they reflect the state during construction.
            isSkuUnits = UNITS_SKU_HashMap.containsKey(info.combinedRelation);

            if (isSkuUnits) {
                Cart2ProductSet skuUnits = UNITS_SKU_HashMap.get(info.combinedRelation);
                skuUnits.add(info);
            } else {
                Cart2ProductSet skuUnits = new Cart2ProductSet(info.combinedRelation, isShip(), isLesSwitchOn(), basicInfo.onTimeTips);
                skuUnits.add(info);
                productSets.add(skuUnits);
                UNITS_SKU_HashMap.put(info.combinedRelation, skuUnits);
            }
        }
    }

    public List<Cart2ProductSet> getProductSets() {
        // Null when the response had no cmmdtyInfoItems array. The methods that loop over
        // productSets need it to be non-null.
        return productSets;
    }


    public List<List<Cart2ProductInfo>> getReasonProductSets() {
        // Groups flattened items by returnReson() in first-seen order and skips items with an
        // empty reason. Example: items a, b, c with reasons r1, r2, r1 give [[a, c], [b]].
        List<Cart2ProductInfo> productInfos = getProductInfoList();
        List<List<Cart2ProductInfo>> list = new ArrayList<List<Cart2ProductInfo>>();
        Set<String> set = new HashSet<String>();

        for (Cart2ProductInfo info : productInfos) {
            if (TextUtils.isEmpty(info.returnReson())) {
                continue;
            }
            if (!set.contains(info.returnReson())) {
                List<Cart2ProductInfo> subList = new ArrayList<Cart2ProductInfo>();
                subList.add(info);
                list.add(subList);

                set.add(info.returnReson());
            } else {
                for (List<Cart2ProductInfo> subList : list) {
                    if (subList.get(0).returnReson().equals(info.returnReson())) {
                        subList.add(info);
                        break;
                    }
                }
            }
        }
        return list;
    }


    /**
     * 功能描述: 购物车中商品的总数量统计
     */
    public int getProdcutSize() {
        // Sums cmmdtyQty over package subs and standalone items, without gifts. Example: a package
        // with two subs of quantity 1 plus an item of quantity 3 gives 5.
        int size = 0;
        for (Cart2ProductInfo info : getProductInfos()) {
            size += info.cmmdtyQty;
        }
        return size;
    }

    /***
     *功能描述:购物车中苏宁以及闪购商品的集合
     * */
    private List<Cart2ProductInfo> getSnAndSwlProducts() {
        // Gathers each qualifying top-level item, its sub products, the subs' gifts and its own
        // gifts. A package appears itself as well as through its subs.
        List<Cart2ProductInfo> productInfos = new ArrayList<Cart2ProductInfo>();
        for (Cart2ProductInfo cart2ProductInfo : productInfoList) {
            if (cart2ProductInfo.isSn() || cart2ProductInfo.isSwl()) {
                productInfos.add(cart2ProductInfo);
                if (cart2ProductInfo.subProductInfoList != null) {
                    productInfos.addAll(cart2ProductInfo.subProductInfoList);
                    for (Cart2ProductInfo subProductInfo : cart2ProductInfo.subProductInfoList) {
                        if (subProductInfo.giftInfoList != null) {
                            productInfos.addAll(subProductInfo.giftInfoList);
                        }
                    }
                }
                if (cart2ProductInfo.giftInfoList != null) {
                    productInfos.addAll(cart2ProductInfo.giftInfoList);
                }
            }
        }
        return productInfos;
    }

    /**
     * 展开所有的商品集合（套餐、赠品）
     */
    private List<Cart2ProductInfo> getProductInfoList() {
        // Packages contribute only their sub products and those subs' gifts; standalone items
        // contribute themselves and their gifts. Used by getProductInfo, getSaleChannel,
        // updateAvailInvoiceTypes and getReasonProductSets.
        List<Cart2ProductInfo> infos = new ArrayList<Cart2ProductInfo>();
        for (Cart2ProductInfo info : productInfoList) {
            if (info.isPackage()) {
                infos.addAll(info.subProductInfoList);
                for (Cart2ProductInfo subInfo : info.subProductInfoList) {
                    if (subInfo.giftInfoList != null) {
                        infos.addAll(subInfo.giftInfoList);
                    }
                }
            } else {
                infos.add(info);
                if (info.giftInfoList != null) {
                    infos.addAll(info.giftInfoList);
                }
            }
        }
        return infos;
    }

    /**
     * 获取所有商品，仅仅展开套餐中的商品，不包括赠品
     */
    public List<Cart2ProductInfo> getProductInfos() {
        // Same expansion as getProductInfoList, but without any gifts.
        List<Cart2ProductInfo> infos = new ArrayList<Cart2ProductInfo>();
        for (Cart2ProductInfo info : productInfoList) {
            if (info.isPackage()) {
                infos.addAll(info.subProductInfoList);
            } else {
                infos.add(info);
            }
        }
        return infos;
    }

    /**
     * 功能描述: 配送信息是否完整
     */
    public boolean isDeliveryOk() {
        // Requires saved delivery info that is not marked incomplete.
        return deliveryInfo != null && deliveryInfo.hasSavedInfo() && !deliveryInfo.isInfoIncomplete();
    }

    /**
     * 功能描述: 是否有针对单品的节能补贴
     */
    public boolean hasEnergySub() {
        return basicInfo != null && basicInfo.hasEnergySub();
    }


    /**
     * 功能描述: 根据商品编号返回对应的商品信息
     */
    public Cart2ProductInfo getProductInfo(String itemNo) {
        // Searches the flattened list, so gifts and package subs are found but a package's own
        // item number is not. The first match wins.
        List<Cart2ProductInfo> list = getProductInfoList();
        for (Cart2ProductInfo info : list) {
            if (itemNo.equals(info.itemNo)) {
                return info;
            }
        }
        return null;
    }

    /**
     * 功能描述: 购物车是否已经没有有效商品
     */
    public boolean isAllItemInvalid() {
        // Uses every error's item number, not only those that need deletion. Change-buy items are
        // ignored. Returns false as soon as one valid item is found; items with a removeId are
        // judged by group afterwards.
        Set<String> errorSets = getErrorSets();
        Set<String> errorIdSets = new HashSet<String>();
        List<Cart2ProductInfo> removeIdProducts = new ArrayList<Cart2ProductInfo>();
        for (Cart2ProductInfo info : productInfoList) {
            if (info.isChangeBuy()) {
                continue;
            } else if (!TextUtils.isEmpty(info.removeId)) {
                removeIdProducts.add(info); //记录所有带removeId商品信息
                if (errorSets.contains(info.itemNo)) { //记录所有带removeId商品错误信息
                    errorIdSets.add(info.removeId);
                }
            } else if (info.subProductInfoList != null && !info.subProductInfoList.isEmpty()) { //套餐
                // A package counts as valid only when neither it nor any of its subs has an error.
                // A package whose own item has an error is passed over like an invalid one.
                if (!errorSets.contains(info.itemNo)) { //主商品没有错误
                    boolean isSubAllInvalid = false;
                    for (Cart2ProductInfo subProductInfo : info.subProductInfoList) {
                        if (errorSets.contains(subProductInfo.itemNo)) {
                            isSubAllInvalid = true;
                        }
                    }
                    if (isSubAllInvalid) { //主商品没有错误，有一个子商品有错误，视为无效商品
                        continue;
                    } else { //主商品和子商品都没有错误，不是全部无效商品
                        return false;
                    }
                }
            } else {
                if (!errorSets.contains(info.itemNo)) {
                    return false;
                }
            }
        }
        // A removeId group is invalid when at least one member has an error. Any group without one
        // makes the cart valid. Example: if A and B share removeId r and only A has an error, r is
        // in errorIdSets and both count as invalid.
        if (!removeIdProducts.isEmpty()) {
            /***
             * 带removeId的商品，其removeId都有错误时才算无效
             */
            for (Cart2ProductInfo info : removeIdProducts) {
                if (!errorIdSets.contains(info.removeId)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 功能描述: 返回第一条需要删除商品的错误信息
     */
    public String getNeedDeleteMsg() {
        // Message of the first error that needs deletion; empty string when there is none.
        for (Cart2ErrorInfo info : errorInfoList) {
            if (info.needDelete()) {
                return info.errorMessage;
            }
        }
        return "";
    }

    public String getErrorItemNos() {
        // Item numbers of the errors that need deletion, each followed by a comma, such as "A,B,";
        // empty when there are none.
        StringBuilder builder = new StringBuilder();
        for (Cart2ErrorInfo info : errorInfoList) {
            if (info.needDelete()) {
                builder.append(info.itemNo).append(",");
            }
        }
        return builder.toString();
    }

    /**
     * 根据错误信息获取需要删除的商品
     */
    public List<Cart2Product> getErrorProducts() {
        // Only errors for which needDelete() holds are counted here, unlike isAllItemInvalid.
        Set<String> errorSets = getNeedDeleteSets();
        List<Cart2Product> products = new ArrayList<Cart2Product>();
        Set<String> errorIdSets = new HashSet<String>();
        List<Cart2ProductInfo> removeIdProducts = new ArrayList<Cart2ProductInfo>();
        for (Cart2ProductInfo info : productInfoList) {
            if (!TextUtils.isEmpty(info.removeId)) {
                removeIdProducts.add(info); //记录所有带removeId商品信息
                if (errorSets.contains(info.itemNo)) { //记录所有带removeId商品错误信息
                    errorIdSets.add(info.removeId);
                }
            } else if (info.subProductInfoList != null && !info.subProductInfoList.isEmpty()) {
                // For a package, an error on the package or on any sub removes all of its subs.
                // The package item itself is not added.
                if (errorSets.contains(info.itemNo)) {
                    products.addAll(info.subProductInfoList); //主商品有错误，删除全部子商品
                } else {
                    boolean isSubAllInvalid = false;
                    for (Cart2ProductInfo subProductInfo : info.subProductInfoList) {
                        if (errorSets.contains(subProductInfo.itemNo)) {
                            isSubAllInvalid = true;
                            break;
                        }
                    }
                    if (isSubAllInvalid) { //有一个子商品有错误，删除全部子商品
                        products.addAll(info.subProductInfoList);
                    }
                }
            } else {
                // A standalone item contributes itself and any extended or gift item whose own
                // number has an error.
                if (errorSets.contains(info.itemNo)) {
                    products.add(info);
                }
                if (info.hasExtend()) {
                    for (Cart2ExtendProductInfo infoExtend : info.extendProductInfoList) {
                        if (errorSets.contains(infoExtend.itemNo)) {
                            products.add(infoExtend);
                        }
                    }
                }
                if (info.hasGift()) {
                    for (Cart2ProductInfo infoGift : info.giftInfoList) {
                        if (errorSets.contains(infoGift.itemNo)) {
                            products.add(infoGift);
                        }
                    }
                }
            }
        }
        // Every member of a removeId group that has at least one error is removed, so the group
        // goes together. Group members come after all other collected items.
        if (!removeIdProducts.isEmpty() && !errorIdSets.isEmpty()) {
            /***
             * removeId有错误的商品全部删除
             */
            for (Cart2ProductInfo info : removeIdProducts) {
                if (errorIdSets.contains(info.removeId)) {
                    products.add(info);
                }
            }
        }
        return products;
    }

    /**
     * 获取购物车中价格有改变的商品列表
     */
    public List<Cart2ErrorProduct> getPriceChangedProducts() {
        List<Cart2ErrorProduct> list = new ArrayList<Cart2ErrorProduct>();
        Map<String, Cart2ErrorInfo> map = new HashMap<String, Cart2ErrorInfo>();
        // Price-changed errors are indexed by item number; a later error for the same number
        // replaces an earlier one.
        for (Cart2ErrorInfo info : errorInfoList) {
            if (info.isPriceChanged()) {
                map.put(info.itemNo, info);
            }
        }
        // Package subs are checked one by one, and standalone items directly.
        for (Cart2ProductInfo info : productInfoList) {
            if (info.isPackage()) {
                for (Cart2ProductInfo subInfo : info.subProductInfoList) {
                    getCart2Products(map, list, subInfo);
                }
            } else {
                getCart2Products(map, list, info);
            }
        }
        return list;
    }

    /**
     * 功能描述: 遍历商品及其延保、服务商品，收集有错误的项
     */
    private void getCart2Products(Map<String, Cart2ErrorInfo> map, List<Cart2ErrorProduct> list, Cart2ProductInfo info) {
        // Checks the item, its extended items and its serve-code items, each against its own item
        // number.
        if (map.containsKey(info.itemNo)) {
            list.add(new Cart2ErrorProduct(info, map.get(info.itemNo)));
        }
        if (info.hasExtend()) {
            for (Cart2ExtendProductInfo infoExtend : info.extendProductInfoList) {
                if (map.containsKey(infoExtend.itemNo)) {
                    list.add(new Cart2ErrorProduct(infoExtend, map.get(infoExtend.itemNo)));
                }
            }
        }
        if (info.hasServeCodeItem()) {
            for (Cart2ServeCodeItem item : info.serveCodeItems) {
                if (map.containsKey(item.itemNo)) {
                    list.add(new Cart2ErrorProduct(item, map.get(item.itemNo)));
                }
            }
        }
    }

    /**
     * 需要被删除的商品集合，根据错误信息判定是否被删除
     */
    private Set<String> getNeedDeleteSets() {
        // Item numbers of the errors that need deletion; duplicates collapse in the set.
        Set<String> set = new HashSet<String>();
        for (Cart2ErrorInfo info : errorInfoList) {
            if (info.needDelete()) {
                set.add(info.itemNo);
            }
        }
        return set;
    }

    private Set<String> getErrorSets() {
        // Item numbers of all errors, whatever their type.
        Set<String> set = new HashSet<String>();
        for (Cart2ErrorInfo info : errorInfoList) {
            set.add(info.itemNo);
        }
        return set;
    }

    /**
     * 功能描述：服务商品错误提示信息（返回值：服务商品的单品编号，错误信息）
     */
    public Map<String, String> getServeErrors() {
        // Maps item number to message for errors where isServeItemValid() holds; a later error
        // with the same number overwrites an earlier one.
        Map<String, String> map = new HashMap<String, String>();
        for (Cart2ErrorInfo info : errorInfoList) {
            if (info.isServeItemValid()) {
                map.put(info.itemNo, info.errorMessage);
            }
        }
        return map;
    }

    /**
     * 获取购物车中错误的服务商品
     */
    public List<Cart2Product> getServeProducts(Map<String, String> map) {
        // Returns null, not an empty list, for null or empty input.
        if (map == null || map.isEmpty()) {
            return null;
        }
        List<Cart2Product> products = new ArrayList<Cart2Product>();
        for (Cart2ProductInfo info : productInfoList) {
            if (info.isPackage()) {
                for (Cart2ProductInfo subInfo : info.subProductInfoList) {
                    if (subInfo.hasServeCodeItem()) {
                        for (Cart2ServeCodeItem item : subInfo.serveCodeItems) {
                            if (map.containsKey(item.itemNo)) {
                                products.add(item);
                            }
                        }
                    }
                }
            } else if (info.hasServeCodeItem()) {
                for (Cart2ServeCodeItem item : info.serveCodeItems) {
                    if (map.containsKey(item.itemNo)) {
                        products.add(item);
                    }
                }
            }
            // Stops scanning once as many items have been found as the map has keys.
            if (products.size() == map.size()) {
                break;
            }
        }
        return products;
    }

    public String getCart2No() {
        // Empty string when there is no header.
        return basicInfo != null ? basicInfo.cart2No : "";
    }

    public int getUsedCouponNum() {
        return couponUseInfoList == null ? 0 : couponUseInfoList.size();
    }

    public boolean isMaxCouponAmount(List<String> list) {
        // True only when the used coupons and the given list have the same size and every used
        // coupon number is in the list. Either list being empty gives false.
        if (list == null || list.isEmpty() || couponUseInfoList == null || couponUseInfoList.isEmpty()) {
            return false;
        }
        if (list.size() == couponUseInfoList.size()) {
            for (Cart2CouponUseInfo couponUseInfo : couponUseInfoList) {
                if (list.contains(couponUseInfo.couponNo)) {
                    continue;
                }
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    public int getUsedCardNum() {
        return cardUseInfoList == null ? 0 : cardUseInfoList.size();
    }

    public String getQueryCpayParams() {
        // Builds the payment query with device id, totals and one goods entry per package sub or
        // standalone item. payPeriods is added only for a periods payment that has a value.
        // basicInfo must be non-null.
        JSONObject object = new JSONObject();
        try {
            object.put("phoneSystem", "ANDROID");
            object.put("terminalType", "02");
            object.put("terminalNo", TransactionApplication.getTransactionService().getDeviceIdWithSNPay());

            object.put("orderDetailAmount", basicInfo.totalAmount);
            object.put("payDetailAmount", basicInfo.payAmount);
            Cart2PayInfo payInfo = getPayInfo();
            if (payInfo != null && payInfo.isPeriods() && !TextUtils.isEmpty(payInfo.getPayPeriods())) {
                object.put("payPeriods", payInfo.getPayPeriods());
            }

            JSONArray array = new JSONArray();
            for (Cart2ProductInfo info : productInfoList) {
                if (info.subProductInfoList != null && !info.subProductInfoList.isEmpty()) {
                    for (Cart2ProductInfo info1 : info.subProductInfoList) {
                        array.put(info1.getGoods());
                    }
                } else {
                    array.put(info.getGoods());
                }
            }
            object.put("goodsList", array);
        } catch (JSONException e) {
        }
        return object.toString();
    }

    /**
     * 功能描述: 请求易付宝商品接口参数
     */
    public String getQueryEppProParams() {
        // Same shape as getQueryCpayParams, with EPP product entries and no periods field. A
        // JSONException is logged and the partly filled object is returned.
        JSONObject object = new JSONObject();
        try {
            object.put("terminalType", "PHONE");
            object.put("phoneSystem", "ANDROID");
            object.put("terminalNo", TransactionApplication.getTransactionService().getDeviceIdWithSNPay());
            object.put("orderAmt", basicInfo.totalAmount);
            object.put("payAmt", basicInfo.payAmount);
            JSONArray array = new JSONArray();
            for (Cart2ProductInfo info : productInfoList) {
                if (info.subProductInfoList != null && !info.subProductInfoList.isEmpty()) {
                    for (Cart2ProductInfo info1 : info.subProductInfoList) {
                        array.put(info1.getEppProduct());
                    }
                } else {
                    array.put(info.getEppProduct());
                }
            }
            object.put("productVOList", array);
        } catch (JSONException e) {
            SuningLog.e(this, e.getMessage());
        }
        return object.toString();
    }

    /**
     * 功能描述: 判断是否可以分期付
     * 1. 没有延保产品
     * 2. 没有海外购商品
     */
    public boolean canPeriodPay() {
        // Both flags come from localFields, set during parsing.
        return !localFields.hasExtend && !localFields.hasHWG;
    }

    /**
     * 功能描述: 购物车头数据中是否有可开票品类数据
     */
    public boolean hasInvoiceCtgrys() {
        return invoiceCtgrys != null && !invoiceCtgrys.isEmpty();
    }

    public BigDecimal getPayAmount() {
        // Zero when there is no header.
        BigDecimal payAmount = BigDecimal.ZERO;
        return basicInfo != null ? basicInfo.getPayAmount() : payAmount;
    }

    /**
     * 功能描述: 支付金额是否与传入的金额不同
     */
    public boolean isPayAmountChanged(BigDecimal orgPayAmount) {
        // compareTo ignores scale, so 10.0 and 10.00 count as equal here, which equals would not
        // do.
        return getPayAmount().compareTo(orgPayAmount) != 0 ? true : false;
    }

    public double getTransportFee() {
        // Zero when there is no header.
        return basicInfo != null ? basicInfo.getTransportFee() : 0;
    }

    /**
     * 功能描述: 运费是否与传入的运费不同
     */
    public boolean isTransportFeeChanged(double orgTransportFee) {
        // Exact double comparison, so any difference, however small, counts as a change.
        return getTransportFee() != orgTransportFee ? true : false;
    }

    /**
     * 功能描述: 获取满返券的提示信息
     */
    public String getPromotionDesc() {
        // Description of the first discount for which isOrderReturnCoupon() holds; empty when
        // none.
        if (discountInfoList != null && !discountInfoList.isEmpty()) {
            for (Cart2DiscountInfo info : discountInfoList) {
                if (info.isOrderReturnCoupon()) {
                    return info.getPromotionDesc();
                }
            }
        }
        return "";
    }

    /**
     * 功能描述: 根据各商品的配送类型获取配送方式文案
     */
    public String getDeliveryType() {
        String deliveryType = "";
        // The checks run from the most combined case down to single ones, and the first match
        // wins. Example: with supplier and C-shop delivery but neither hasSnDelivery nor
        // hasSnExpress, the supplier_cshop text is used.
        if (isShip()) {// 配送
            if (localFields.hasSupplierDelivery && localFields.hasSnDelivery && localFields.hasCShopDelivery) {
                deliveryType = TSCommonUtil.getString(R.string.act_cart2_delivery_chsop_sn_supplier);
            } else if (localFields.hasSnDelivery && localFields.hasSupplierDelivery) {
                deliveryType = TSCommonUtil.getString(R.string.act_cart2_delivery_supplier_sn);
            } else if (localFields.hasSnExpress && localFields.hasSupplierDelivery) {
                deliveryType = TSCommonUtil.getString(R.string.act_cart2_delivery_supplier_snexpress);
            } else if (localFields.hasSnDelivery && localFields.hasCShopDelivery) { // 苏宁发货+店送
                deliveryType = localFields.hasHWG ? TSCommonUtil.getString(R.string.act_cart2_delivery_chsop_sn_hwg)
                        : TSCommonUtil.getString(R.string.act_cart2_delivery_chsop_sn);
            } else if (localFields.hasSupplierDelivery && localFields.hasCShopDelivery) {
                deliveryType = TSCommonUtil.getString(R.string.act_cart2_delivery_supplier_cshop);
            } else if (localFields.hasSupplierDelivery) {
                deliveryType = TSCommonUtil.getString(R.string.act_cart2_delivery_supplier);
            } else if (localFields.hasCShopDelivery) {
                deliveryType = TSCommonUtil.getString(R.string.act_cart2_delivery_chsop);
            } else if (localFields.hasSnDelivery) {
                deliveryType = TSCommonUtil.getString(R.string.act_cart2_delivery_sn);
            } else if (localFields.hasSnExpress) {
                deliveryType = TSCommonUtil.getString(R.string.act_cart2_delivery_sn_express);
            }
            // The store pickup text is appended, joined by "+" only when a delivery text already
            // exists.
            if (localFields.hasO2OCoupon) {
                if (!TextUtils.isEmpty(deliveryType)) {
                    deliveryType = deliveryType + "+";
                }
                deliveryType += TSCommonUtil.getString(R.string.act_cart2_pick_delivery_store);
            }

            // The suffix format applies only when the final text is exactly the single supplier or
            // C-shop string, so it is skipped once the pickup text has been appended.
            if (deliveryType.equals(TSCommonUtil.getString(R.string.act_cart2_delivery_supplier))
                    || deliveryType.equals(TSCommonUtil.getString(R.string.act_cart2_delivery_chsop))) {
                deliveryType = TSCommonUtil.getString(R.string.act_cart2_delivery_suffix, deliveryType);
            }
        } else {// 提货
            deliveryType = TSCommonUtil.getString(R.string.act_cart2_pick_delivery);
        }
        return deliveryType;
    }

    public List<Cart2ShopInfo> getShopFareInfos() {
        List<Cart2ShopInfo> shopInfos = new ArrayList<Cart2ShopInfo>();
        // Only shops for which hasDeliveryFee() holds, in shopProductList order.
        for (Cart2ShopInfo info : shopProductList) {
            if (info.hasDeliveryFee()) {
                shopInfos.add(info);
            }
        }
        return shopInfos;
    }

    public void setCanEditNum(boolean isConfig) {
        // Left unchanged when the header or the delivery info is missing.
        if (basicInfo != null && deliveryInfo != null) {
            localFields.canEditNum = isConfig && basicInfo.canEdit() && deliveryInfo.hasSavedInfo();
        }
    }


    public Cart2ProductInfo getProduct() {
        // First top-level item, which may be a package; null when there are none.
        return productInfoList != null && !productInfoList.isEmpty() ? productInfoList.get(0) : null;
    }

    public String getDeliveryHint() {
        // The header's switch takes precedence over the all-medical-card hint; otherwise the hint
        // is empty.
        return isLesSwitchOn() ? TSCommonUtil.getString(R.string.act_cart2_les_switch_on) :
                localFields.isAllMedicalCard ? TSCommonUtil.getString(R.string.act_cart2_les_medical) : "";
    }


    public boolean isSelectedStrategy70() {
        // True when any top-level item, or any sub product of a package, has a selected arrival
        // date.
        for (Cart2ProductInfo info : productInfoList) {
            if (info.isSelectedArrivalDate()) {
                return true;
            } else if (info.isPackage()) {
                for (Cart2ProductInfo subInfo : info.subProductInfoList) {
                    if (subInfo.isSelectedArrivalDate()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    public List<Cart2PayInfo> getShowPayList(Map<String, String> payDesMap, boolean needShowScan, String scanPromotionMsg, EppPromotionVO eppPromotionVO) {
        // Available entries come first in a fixed order, followed by the disabled ones. Codes
        // "04", "03" and "02" always appear, either available or disabled with a description from
        // payDesMap; the other codes appear only when available.
        List<Cart2PayInfo> alivePayList = new ArrayList<Cart2PayInfo>();
        List<Cart2PayInfo> disablePayList = new ArrayList<Cart2PayInfo>();

        Cart2PayInfo pay01 = null;
        if (availablePayTypeList.contains("01")) {
            pay01 = new Cart2PayInfo("01", "1");
            if (!TextUtils.isEmpty(basicInfo.onlineTips)) {
                pay01.setPayTypeDesc(basicInfo.onlineTips);
            }
            pay01.setPayTypeIcon(basicInfo.toCart3() ? R.drawable.icon_pay_online : R.drawable.icon_pay_sn);
            if (eppPromotionVO != null) {
                pay01.setPayPrompt(eppPromotionVO.getPaymentMsg());
                pay01.setPayPromotion(eppPromotionVO.getOrderMsg());
            }
            alivePayList.add(pay01);
        }

        // When "13" is also available, the "01" entry built above is relabeled with the
        // epp_wap_pay_prompt name, the pay_sn icon and its own description, replacing onlineTips
        // and the icon chosen earlier.
        if (availablePayTypeList.contains("13")) {
            Cart2PayInfo pay13 = new Cart2PayInfo("13", "1");
            alivePayList.add(pay13);
            if (pay01 != null) {
                pay01.setPayTypeName(TSCommonUtil.getString(R.string.epp_wap_pay_prompt));
                pay01.setPayTypeIcon(R.drawable.icon_pay_sn);
                pay01.setPayTypeDesc(TSCommonUtil.getString(R.string.act_cart2_pay_sn_desc));
            }
        }

        if (needShowScan) {
            Cart2PayInfo pay09 = new Cart2PayInfo("09", "1");
            pay09.setPayPrompt(scanPromotionMsg);
            alivePayList.add(pay09);
        }

        if (availablePayTypeList.contains("04")) {
            Cart2PayInfo pay04 = new Cart2PayInfo("04", "1");
            alivePayList.add(pay04);
        } else {
            Cart2PayInfo pay04 = new Cart2PayInfo("04", "0");
            pay04.setPayTypeDesc(getDesc(payDesMap, "04"));
            disablePayList.add(pay04);
        }

        if (availablePayTypeList.contains("03")) {
            Cart2PayInfo pay03 = new Cart2PayInfo("03", "1");
            alivePayList.add(pay03);
        } else {
            Cart2PayInfo pay03 = new Cart2PayInfo("03", "0");
            pay03.setPayTypeDesc(getDesc(payDesMap, "03"));
            disablePayList.add(pay03);
        }

        // Shipping offers "12" and pickup offers "10", each only when available; neither gets a
        // disabled entry.
        if (isShip()) {
            if (availablePayTypeList.contains("12")) { // 配送扫码付
                Cart2PayInfo pay12 = new Cart2PayInfo("12", "1");
                if (CartConstants.showScanPayMsg()) {
                    pay12.setPayPromotion(TSCommonUtil.getString(R.string.act_cart2_pay_scan_ship_msg));
                }
                alivePayList.add(pay12);
            }
        } else if (availablePayTypeList.contains("10")) {
            Cart2PayInfo pay10 = new Cart2PayInfo("10", "1");
            alivePayList.add(pay10);
        }

        if (availablePayTypeList.contains("02")) {
            Cart2PayInfo pay02 = new Cart2PayInfo("02", "1");
            pay02.setPayTypeDesc(isShip() ? TSCommonUtil.getString(R.string.act_cart2_pay_store_desc_ship)
                    : TSCommonUtil.getString(R.string.act_cart2_pay_store_desc_pick));
            alivePayList.add(pay02);
        } else {
            Cart2PayInfo pay02 = new Cart2PayInfo("02", "0");
            pay02.setPayTypeDesc(getDesc(payDesMap, "02"));
            disablePayList.add(pay02);
        }

        if (availablePayTypeList.contains("19")) {
            Cart2PayInfo pay19 = new Cart2PayInfo("19", "1");
            alivePayList.add(pay19);
        }
        // Disabled entries follow in the order "04", "03", "02".
        alivePayList.addAll(disablePayList);
        return alivePayList;
    }

    private String getDesc(Map<String, String> map, String key) {
        // Empty string when the map is null or lacks the key.
        return map != null && !map.isEmpty() && map.containsKey(key) ? map.get(key) : "";
    }

    public boolean needCertInfo() {
        // Needed only when cert info is present, marked as overseas, and its identity switch is
        // on.
        return certInfo != null && certInfo.isOverSea() && certInfo.isOverSeaIdentitySwitchOn();
    }

    /**
     * 功能描述: 是否有证件信息
     */
    public boolean hasCertInfo() {
        return certInfo != null && certInfo.hasPayerInfo();
    }


    /**
     * 功能描述: 根据商品编号获取商品
     */
    public Cart2Product getProductWithItemNo(String itemNo) {
        // Asks each top-level item in order and returns the first non-null result; null for an
        // empty item number.
        if (!TextUtils.isEmpty(itemNo)) {
            for (Cart2ProductInfo info : productInfoList) {
                Cart2Product product = info.getProductWithItemNo(itemNo);
                if (product != null) {
                    return product;
                }
            }
        }
        return null;
    }

    /**
     * 功能描述: 获取某一组商品的配送安装数据
     */
    public String getDelAndInsInfos(boolean isDeliver, String combineRelation, String shopId, String sellCity) {
        // Collects entries from every set whose combinedRelation equals the argument, leaving out
        // items with isPPtvCard set. The relation argument and productSets must be non-null.
        JSONArray array = new JSONArray();
        for (Cart2ProductSet planUnit : productSets) {
            if (combineRelation.equals(planUnit.combinedRelation)) {
                for (Cart2ProductInfo info : planUnit.productListHasGift) {
                    if (!info.isPPtvCard) {
                        array.put(info.getDelAndInsInfoJson(isDeliver, shopId, sellCity));
                    }
                }
            }
        }
        return array.toString();
    }

    /**
     * 功能描述: 获取某一组商品的配送安装数据
     */
    public String getDelAndInsInfos(String combinedRelation, boolean isDelivery) {
        // Same selection as the other overload, but builds each entry with only the delivery flag.
        JSONArray array = new JSONArray();
        for (Cart2ProductSet unit : productSets) {
            if (combinedRelation.equals(unit.combinedRelation)) {
                for (Cart2ProductInfo info : unit.productListHasGift) {
                    if (!info.isPPtvCard) {
                        array.put(info.getDelAndInsInfoJson(isDelivery));
                    }
                }
            }
        }
        return array.toString();
    }

    /**
     * 商品套中是否有支持选择到货时间的
     */
    public boolean isSupportArrivalDate() {
        // True if any set supports arrival dates; productSets must be non-null.
        for (Cart2ProductSet UnitsInfo : productSets) {
            if (UnitsInfo.isSupportArrivalDate()) {
                return true;
            }
        }
        return false;
    }

    public boolean isSupportSelectedDate() {
        // True if any set supports selected dates; productSets must be non-null.
        for (Cart2ProductSet UnitsInfo : productSets) {
            if (UnitsInfo.isSupportSelectedDate()) {
                return true;
            }
        }
        return false;
    }

    public List<String> getDiamondNumList() {
        List<String> numList = new ArrayList<String>();
        // Steps from the threshold up to the available value, 100 at a time below 1000 and 1000 at
        // a time from there, with the last step clamped to the maximum. Example: start 800, max
        // 2500 gives 800, 900, 1000, 2000, 2500, each formatted by formatPrice. When start is at
        // or above max, only the start value is listed.
        double startValue = basicInfo.getDiamondSillCount();
        double maxValue = basicInfo.getAvailValue();
        numList.add(Cart2Util.formatPrice(String.valueOf(startValue)));
        while (startValue < maxValue) {
            if (startValue >= 1000) {
                startValue = startValue + 1000;
            } else {
                startValue = startValue + 100;
            }

            if (startValue > maxValue) {
                startValue = maxValue;
            }
            numList.add(Cart2Util.formatPrice(String.valueOf(startValue)));
        }
        return numList;
    }

    /**
     * 购物车中有海外购商品或全是虚拟商品时不能用钻
     */
    public boolean unSupportDiamond() {
        // Both flags come from localFields, set during parsing.
        return localFields.hasHWG || localFields.isAllVirtualProduct;
    }

    public boolean queryCopon() {
        // True when there is no header or the coupon amount is zero.
        return basicInfo == null || basicInfo.getCouponAmount() == 0;
    }
}
