/*
 * Holds one shop's part of the cart. Fees and shop type come from JSON, or from fixed defaults for
 * the ten-zero shop code, and products are appended through addProduct. The other methods derive
 * shop kind, fee and weight figures from those fields, converting fee strings with
 * Cart2Util.parserDouble and comparing the results with zero. Several checks read the first entry
 * of productInfoList, so products must be added first. While the list is null or empty,
 * getBusinessSign, isHwg, isHwg2 and isSnFresh throw.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.config.CartConstants;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.shopcart2.util.Cart2Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 商铺信息
 */
public class Cart2ShopInfo extends Cart2BaseModel {
    /**
     * 商铺code
     */
    public String shopCode;

    /**
     * 商铺名称
     */
    private String shopName;

    /**
     * 配送费
     */
    public String shopDeliveryFee;

    /**
     * 商铺类型,01表示销售商品
     */
    String shopServiceType;

    /**
     * 备注
     */
    public String remarks;

    /**
     * 首重运费
     */
    String basicFare;
    /**
     * 续重金额
     */
    public String continuedFare;
    /**
     * 跨境关税
     */
    public String shopTaxFare;
    /**
     * 超时达费用
     */
    public String punctualityFee;
    /**
     * 店铺商品列表
     */
    public List<Cart2ProductInfo> productInfoList;

    /**
     * 记录的商品总重量
     */
    public String weightSum;
    /**
     * 记录的超重数量
     */
    public String weightSub;
    /**
     * 重量限制（免首重重量）
     */
    String weightLimit;

    /**
     * 是否支持一卡通: 1-支持一卡通 其他不支持
     */
    private String isCardFlag;

    Cart2ShopInfo(JSONObject _obj) {
        shopCode = getString(_obj, "shopCode");
        shopServiceType = getString(_obj, "shopServiceType");
        // shopCode and shopServiceType are read first because the name depends on them. The
        // ten-zero code combined with type 01 replaces the JSON name with a string resource.
        if (isSnShopCode() && isSaleShop()) {
            shopName = TSCommonUtil.getString(R.string.shoppingcart_suning_self_sale); // 销售商品 特殊处理
        } else {
            shopName = getString(_obj, "shopName");
        }
        shopDeliveryFee = getString(_obj, "shopDeliveryFee");
        shopTaxFare = getString(_obj, "shopTaxFare");
        isCardFlag = getString(_obj, "isCardFlag");
        remarks = "";
    }

    /**
     * Default shop that uses the same ten-zero code isSnShopCode tests. Every fee and flag starts
     * empty rather than null, and productInfoList stays null until addProduct is called.
     */
    Cart2ShopInfo() {
        shopCode = "0000000000";
        shopName = TSCommonUtil.getString(R.string.shoppingcart_suning_self_prompt);
        shopDeliveryFee = "";
        shopServiceType = "";
        shopTaxFare = "";
        isCardFlag = "";
        remarks = "";
    }

    void addProduct(Cart2ProductInfo _bean) {
        if (productInfoList == null) {
            productInfoList = new ArrayList<>();
        }
        // A package bean is not stored itself. Its subProductInfoList entries are added in its
        // place, so the list holds only the sub-products of packages.
        if (_bean.isPackage()) {
            productInfoList.addAll(_bean.subProductInfoList);
        } else {
            productInfoList.add(_bean);
        }
    }

    void addProduct(List<Cart2ProductInfo> _list) {
        if (productInfoList == null) {
            productInfoList = new ArrayList<>();
        }
        productInfoList.addAll(_list);
    }

    void addDeliveryFee(String fee) {
        // Adds both values as doubles and stores the sum back as a string. If parserDouble reads
        // "5" and "3" as 5 and 3, the stored value is "8.0", because String.valueOf on a double
        // keeps the decimal part.
        shopDeliveryFee = String.valueOf(Cart2Util.parserDouble(shopDeliveryFee) + Cart2Util.parserDouble(fee));
    }

    /**
     * 苏宁自营
     */
    private boolean isSnShopCode() {
        return "0000000000".equals(shopCode);
    }

    /**
     * 是否是苏宁自营，不算销售商品和海外购
     *
     * @return true/false
     */
    public boolean isSnShop() {
        // True only for the ten-zero code when the type is not 01 and the first product is not
        // isHWG2. Short-circuiting means productInfoList is read only when the first two checks
        // pass.
        return isSnShopCode() && !isSaleShop() && !isHwg2();
    }

    /**
     * 商铺类型是否是销售商品
     */
    private boolean isSaleShop() {
        return "01".equals(shopServiceType);
    }

    /**
     * 是否有关税
     *
     * @return true/false
     */
    public boolean hasTaxFare() {
        return Cart2Util.parserDouble(shopTaxFare) > 0;
    }

    /**
     * 是否有配送费用
     *
     * @return true/false
     */
    boolean hasDeliveryFee() {
        return Cart2Util.parserDouble(shopDeliveryFee) > 0;
    }

    /**
     * 获取运费
     *
     * @return 运费
     */
    public String getSnFare() {
        String snFare;
        // A positive weightLimit takes priority, and basicFare is returned as is, ignoring both
        // delivery and punctuality fees. This class itself never assigns basicFare or weightLimit.
        if (Cart2Util.parserDouble(weightLimit) > 0) {
            snFare = basicFare;
        } else {
            // Otherwise a positive punctuality fee is taken out of the delivery fee: delivery 10
            // and punctuality 3 give "7.0". With no positive punctuality fee, the delivery fee
            // string is returned unchanged.
            double punctualFee = Cart2Util.parserDouble(punctualityFee);
            if (punctualFee > 0) {
                double originFee = Cart2Util.parserDouble(shopDeliveryFee);
                snFare = String.valueOf(originFee - punctualFee);
            } else {
                snFare = shopDeliveryFee;
            }
        }
        return snFare;
    }

    /**
     * 是否有续重金额
     *
     * @return true/false
     */
    public boolean hasContinuedFare() {
        return Cart2Util.parserDouble(continuedFare) > 0;
    }

    /**
     * 是否有超时达金额
     *
     * @return true/false
     */
    public boolean hasPunctualityFee() {
        return Cart2Util.parserDouble(punctualityFee) > 0;
    }


    /**
     * 计算商品总重量，超重量等信息
     */
    void parseWeight() {
        // Weights are computed only when continuedFare is positive; otherwise weightSum and
        // weightSub keep whatever values they had.
        if (hasContinuedFare()) {
            double sum = 0;
            Cart2ProductInfo bean;
            double grossWeight;
            double cmmdtyQty;
            for (Cart2ProductInfo mProductInfo : productInfoList) {
                bean = mProductInfo;
                grossWeight = bean.getGrossWeight();
                cmmdtyQty = bean.getCmmdtyQty();
                // Total weight is each gross weight times its quantity, summed: 1.2 x 2 plus 0.5 x
                // 1 gives 2.9.
                sum += (grossWeight * cmmdtyQty);
            }
            if (sum > 0) {
                // Formatted to three decimals in the default locale, so some devices may use a
                // comma as the decimal separator. A zero total leaves weightSum unchanged.
                weightSum = String.format(Locale.getDefault(), "%.3f", sum);
            }
            // Overweight is the total minus weightLimit, so 2.9 - 2 gives "0.900". It is stored
            // only when positive.
            double sub = sum - Cart2Util.parserDouble(weightLimit);
            if (sub > 0) {
                weightSub = String.format(Locale.getDefault(), "%.3f", sub);
            }
        }
    }

    /**
     * businessSign 业务标识：0-普通商品；1-海外购商品；5-苏宁销售商品。
     */

    String getBusinessSign() {
        String businessSign;
        // Only the first product decides the sign, and isHWG is tested before isSnSale, so a
        // product matching both yields "1".
        Cart2ProductInfo bean = productInfoList.get(0);
        if (bean.isHWG()) {
            businessSign = "1";
        } else if (bean.isSnSale()) {
            businessSign = "5";
        } else {
            businessSign = "0";
        }
        return businessSign;
    }

    /**
     * 是否是海外购商品
     *
     * @return true/false
     */
    public boolean isHwg() {
        return productInfoList.get(0).isHWG();
    }

    private boolean isHwg2() {
        return productInfoList.get(0).isHWG2();
    }

    private boolean isSnFresh() {
        return productInfoList.get(0).isSnFresh();
    }

    /**
     * 苏宁海外购
     *
     * @return true/false
     */
    private boolean isSnOverSeaShop() {
        return isSnShopCode() && isHwg2();
    }

    private boolean isSnOverSeaOld() {
        return CartConstants.getSnOverSeaShopCode().equals(shopCode);
    }

    /**
     * 商铺名称。海外购特殊处理
     *
     * @return 商铺名称
     */
    public String getShopName() {
        if (isSnOverSeaShop()) {
            return TSCommonUtil.getString(R.string.shoppingcart_suning_self_hwg);// 海外购 特殊处理
        }
        return shopName;
    }

    /**
     * 是否不支持商品留言
     * 【苏宁自营】   商品留言不支持输入
     * 【苏鲜生】     商品留言不支持输入
     * 【苏宁海外购】 商品留言不支持输入
     *
     * @return true/false
     */
    public boolean unSupportRemark() {
        // Unlike isSnShop, this uses the bare shop code, so type-01 and overseas shops with that
        // code also refuse remarks. isSnFresh reads the first product only when the code check
        // fails.
        return isSnShopCode() || isSnFresh() || isSnOverSeaOld();
    }

    /**
     * 是否支持一卡通
     *
     * @return true-支持；false-不支持
     */
    boolean isSupportCard() {
        // The card flag is checked first, so the product scan in isAllMedicalCard runs only for
        // flag 1.
        return "1".equals(isCardFlag) && !isAllMedicalCard();
    }


    /**
     * 店铺商品是否全部为医保卡商品
     *
     * @return true/false
     */
    private boolean isAllMedicalCard() {
        // An empty list returns true because no product fails the check, which makes isSupportCard
        // false for a flag-1 shop with no products.
        for (Cart2ProductInfo mProductInfo : productInfoList) {
            if (!mProductInfo.isMedicareCard()) {
                return false;
            }
        }
        return true;
    }

}
