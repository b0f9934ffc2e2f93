/*
 * Groups cart products under one delivery arrangement and answers delivery questions for the whole
 * group. add() puts each product into two lists and folds its per-item traits into set-wide flags:
 * the "all" flags start true and are cleared by any item that lacks the trait, and the "has" flags
 * start false and are set by any item that has it. Most query methods scan productList and return
 * the first matching product's answer. getDeliveryType and getDeliveryHint turn the flags into
 * display strings. productList stays null until add is called, so the scanning methods and
 * getFirstProduct need at least one add first.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.shopcart2.util.Cart2Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 商品集合
 * 按商品类型对商品进行分类
 *
 */
public class Cart2ProductSet {

    public boolean isShip;           //是否是送货上门类型
    public String combinedRelation;    //关联关系(现货)
    public List<Cart2ProductInfo> productList;    //商品
    /**
     * Holds each product followed directly by its own gifts, in the order add was called.
     */
    public List<Cart2ProductInfo> productListHasGift;     //商品和礼品集合,包括赠品
    /**
     * Starts true only through the four-argument constructor. The coupon constructor leaves it
     * false.
     */
    private boolean isAllExpress;           //商品全部是家电商品
    private boolean isAllMedicalCard;           //商品全部是网售处方药
    public boolean hasServeCodeItem;           //商品包含服务品
    public boolean isAllPPtvCard;              //商品全部是PPTV卡
    private boolean isLesSwitchOn;              //乐享节能开关是否打开，并且商品支持乐享节能
    public boolean hasPPtvCard;               //是否包含PPTV卡

    public boolean isO2OCoupon;           //是否是虚拟商品组
    public String serviceStoreCode;        //服务到店电子券服务门店编号
    public String serviceStoreName;        //服务到店电子券服务门店名称

    public String onTimeTips;   //准时达提示信息

    /**
     * Delegates with an empty relation and tips and the les switch off, so the "all" flags still
     * start true.
     */
    Cart2ProductSet(boolean isShip) {
        this("", isShip, false, "");
    }

    /**
     * 商品集合
     */
    Cart2ProductSet(String combinedRelation, boolean isShip, boolean isLesSwitchOn, String onTimeTips) {
        this.combinedRelation = combinedRelation;
        this.isShip = isShip;
        this.isLesSwitchOn = isLesSwitchOn;
        this.onTimeTips = onTimeTips;
        /*商品默认都是特殊商品，后面遍历完成后如果遇到不满足这些条件的商品则更改标志*/
        isAllExpress = true;
        isAllMedicalCard = true;
        isAllPPtvCard = true;
    }

    /**
     * 优惠券集合
     */
    Cart2ProductSet(String serviceStoreCode, String serviceStoreName) {
        // Leaves isShip and every "all" flag false and both lists null, so getDeliveryType picks
        // the coupon branch before any other.
        isO2OCoupon = true;
        this.serviceStoreCode = serviceStoreCode;
        this.serviceStoreName = serviceStoreName;
    }

    /**
     * 添加商品
     */
    public void add(Cart2ProductInfo item) {
        // The lists are created even when item is null, so add(null) yields empty lists and no
        // flag changes.
        if (productList == null) {
            productList = new ArrayList<>();
        }
        if (productListHasGift == null) {
            productListHasGift = new ArrayList<>();
        }

        if (item != null) {
            productList.add(item);
            productListHasGift.add(item);

            // Gifts go into productListHasGift only, never into productList.
            if (item.hasGift()) {
                productListHasGift.addAll(item.giftInfoList);
            }
            /*判断商品都是特殊商品，只要有一个不满足此条件则更改标志*/
            if (!item.isMedicareCard()) {
                isAllMedicalCard = false;
            }
            if (item.isPPtvCard) {
                hasPPtvCard = true;
            } else {
                isAllPPtvCard = false;
            }
            if (!item.isExpress()) {
                isAllExpress = false;
            }
            if (item.hasServeCodeItem()) {
                hasServeCodeItem = true;
            }
        }
    }

    /**
     * 是否开启极速达
     */
    public boolean isSelectedQuickDel() {
        // Only the first non-null product decides; later products are not consulted.
        for (Cart2ProductInfo productInfo : productList) {
            if (productInfo != null) {
                return productInfo.isSelectedQuickDel();
            }
        }
        return false;
    }

    /**
     * 能否选择送货日期(准时达)
     */
    public boolean isSelectedArrivalDate() {
        for (Cart2ProductInfo productInfo : productList) {
            if (productInfo != null) {
                return productInfo.isSelectedArrivalDate();
            }
        }
        return false;
    }

    /**
     * 准时达附加费用
     */
    public String getPunctualityFee() {
        // Adds fees only from products with an arrival date selected, then formats with two
        // decimals in the device locale. For example, fees parsing to 5 and 3.5 give "8.50", and
        // no selected products give "0.00".
        double punctualityFee = 0;
        for (Cart2ProductInfo productInfo : productList) {
            if (productInfo.isSelectedArrivalDate()) {
                punctualityFee += Cart2Util.parserDouble(productInfo.punctualityFee);
            }
        }
        return String.format(Locale.getDefault(), "%.2f", punctualityFee);
    }

    /**
     * 后台返回是否显示极速达按钮(全部商品都支持才显示)
     */
    public boolean isSupportQuickDel() {
        // Every product must support it, so an empty list returns true.
        for (Cart2ProductInfo productInfo : productList) {
            if (!productInfo.isSupportQuickDel()){
                return false;
            }
        }
        return true;
    }

    /**
     * 是否支持配送日期
     */
    public boolean isSupportSelectedDate() {
        // The CShop test looks only at the first product; if it is CShop, the result is false
        // whatever the others support.
        boolean isCShop = getFirstProduct().isCShop();
        if (!isCShop) {
            for (Cart2ProductInfo productInfo : productList) {
                if (productInfo.isSupportSelectedDate()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否支持准时达
     */
    public boolean isSupportArrivalDate() {
        // Unlike isSupportQuickDel, one supporting product is enough.
        for (Cart2ProductInfo productInfo : productList) {
            if (productInfo.isSupportArrivalDate()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 准时达-时间段
     */
    public String getSelectedArrivalTime() {
        // Returns the time from the first product that has a non-empty selectedDeliverTime, or an
        // empty string.
        for (Cart2ProductInfo productInfo : productList) {
            //有商品选择了时间段
            if (!TextUtils.isEmpty(productInfo.selectedDeliverTime)) {
                return productInfo.getSelectedArrivalTime();
            }
        }
        return "";
    }

    /**
     * 获取准时达时间提示
     */
    public String getSelectedArrivalDate() {
        for (Cart2ProductInfo productInfo : productList) {
            // A product counts only when both its date and its interval are non-empty.
            if (!TextUtils.isEmpty(productInfo.selectedArrivalDate)
                    && !TextUtils.isEmpty(productInfo.selectedArrivalInterval)) {
                return productInfo.getSelectedArrivalDate();
            }
        }
        return "";
    }

    /**
     * 策略名称
     */
    public String getStrategyName() {
        for (Cart2ProductInfo productInfo : productList) {
            if (!TextUtils.isEmpty(productInfo.selectStrategy)) {
                return productInfo.getStrategyName();
            }
        }
        return "";
    }

    /**
     * 是否可以自提
     *
     * @return
     */
    public String canQuickPick() {
        // Stops at the first product with an empty tip and returns that empty tip. Otherwise it
        // returns the last product's tip. For example, tips "a","b" give "b", while "a","" give
        // "".
        String quickPickTip = "";
        for (Cart2ProductInfo productInfo : productList) {
            quickPickTip = productInfo.canQuickPick();
            if (TextUtils.isEmpty(quickPickTip)) {//只有一个商品不满足自提就返回
                break;
            }
        }
        return quickPickTip;
    }

    /**
     * 配送类型
     */
    public String getDeliveryType() {
        String deliveryType;
        // The coupon check comes first, then isShip; everything else falls to pick-up.
        if (isO2OCoupon) {
            deliveryType = TSCommonUtil.getString(R.string.act_cart2_pick_delivery_store);
        } else if (isShip) {
            Cart2ProductInfo productInfo = getFirstProduct();
            // Supplier delivery is checked before CShop, and both checks use only the first
            // product.
            if (productInfo.isSupplierDelivery()) {
                deliveryType = productInfo.getSupplierDeliverDateHint();
            } else if (productInfo.isCShop()) {
                deliveryType = TSCommonUtil.getString(R.string.act_cart2_delivery_chsop_tip);
            } else {
                deliveryType = TSCommonUtil.getString(R.string.act_cart2_delivery_sn);
            }
        } else {
            deliveryType = TSCommonUtil.getString(R.string.act_cart2_pick_delivery);
        }
        return deliveryType;
    }

    /**
     * 送达日期提示语
     */
    public String getDeliveryHint() {
        String hint = "";
        // In the all-express branch isLesSwitchOn is not consulted. When no branch matches, the
        // hint stays empty.
        if (isAllExpress) {//商品都是家电
            //earliestDeliverDate：最早送达时间,有值就显示该条
            Cart2ProductInfo firstProduct = getFirstProduct();
            if (firstProduct != null && !TextUtils.isEmpty(firstProduct.earliestDeliverDate)) {
                hint = firstProduct.getEarliestDeliverDateHint();
            } else {//没有值，则显示乐享节能
                hint = TSCommonUtil.getString(R.string.act_cart2_les_switch_on);
            }
        } else {
            // The les switch wins over the medical-card case when both apply.
            if (isLesSwitchOn) {//有乐享商品并且开关已打开
                hint = TSCommonUtil.getString(R.string.act_cart2_les_switch_on);

            } else if (isAllMedicalCard) {//都是医保卡商品
                hint = TSCommonUtil.getString(R.string.act_cart2_les_medical);
            }
        }
        return hint;
    }

    /**
     * 送货日期-时间范围内
     *
     * @return
     */
    public List<Cart2Date> getStandardArrivalDates() {
        // Returns the first non-empty list as the product's own object, or null when no product
        // has one.
        for (Cart2ProductInfo productInfo : productList) {
            if (productInfo.standardArrivalDates != null && !productInfo.standardArrivalDates.isEmpty()) {
                return productInfo.standardArrivalDates;
            }
        }
        return null;
    }


    /**
     * 配送日期
     *
     * @return
     */
    public List<Cart2Date> getArrivalDates() {
        // Same scan as getStandardArrivalDates, but over arrivalDates.
        for (Cart2ProductInfo productInfo : productList) {
            if (productInfo.arrivalDates != null && !productInfo.arrivalDates.isEmpty()) {
                return productInfo.arrivalDates;
            }
        }
        return null;
    }

    /**
     * 第一个产品
     *
     * @return
     */
    public Cart2ProductInfo getFirstProduct() {
        // On an empty list ArrayList.get(0) throws IndexOutOfBoundsException. Before any add,
        // productList is null.
        return productList.get(0);
    }
}
