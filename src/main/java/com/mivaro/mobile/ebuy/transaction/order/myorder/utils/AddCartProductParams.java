/*
 * Converts order set-meal models into ProductParam entries for an add-to-cart request.
 * getAddParams maps each non-null model through getAddParam, which copies code, quantity, shop and
 * activity type, and for fixed packages nests one sub-entry per child model.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.utils;

import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderSetMealModel;
import com.mivaro.mobile.ebuy.transaction.service.util.EnumProductActivityType;
import com.mivaro.service.ebuy.service.transaction.modle.ProductParam;

import java.util.ArrayList;
import java.util.List;

public class AddCartProductParams {

    /**
     * The list itself must be non-null. Null elements are skipped, so three models with one null
     * give two params.
     */
    public static List<ProductParam> getAddParams(List<OrderSetMealModel> list){
        List<ProductParam> cartParams = new ArrayList<ProductParam>();
        for (OrderSetMealModel setMeal : list) {
            if (setMeal != null) {
                cartParams.add(getAddParam(setMeal));
            }
        }
        return cartParams;
    }

    public static ProductParam getAddParam(OrderSetMealModel setMeal){
        ProductParam pp = new ProductParam();
        // Item number, name and accessory relation are always filled with empty strings.
        pp.itemNo = "";
        pp.cmmdtyCode = setMeal.getCmmdtyCode();
        pp.cmmdtyName = "";
        pp.cmmdtyQty = setMeal.getCmmdtyQty();
        pp.shopCode = setMeal.getShopCode();
        pp.activityType = setMeal.getActivityType();
        pp.accessoryRelationID = "";
        // 判断是否为固定套餐
        if (EnumProductActivityType.FIXED_PACKAGE.getType().equals(pp.activityType)) {
            // Whether subInfoList starts null depends on ProductParam's constructor, so both cases
            // are handled and the list is empty before children are added.
            if (pp.subInfoList != null) {
                pp.subInfoList.clear();
            } else {
                pp.subInfoList = new ArrayList<ProductParam>();
            }
            // 子商品
            if (null != setMeal.getChildCmmdtyVOList() && !setMeal.getChildCmmdtyVOList().isEmpty()) {
                // Each child takes the parent's activity type but its own code, quantity and shop.
                // A fixed package without children still gets an empty sub-list.
                for (OrderSetMealModel child : setMeal.getChildCmmdtyVOList()) {
                    ProductParam cp = new ProductParam();
                    cp.activityType = pp.activityType;
                    cp.shopName = pp.shopName;
                    cp.cmmdtyQty = child.getCmmdtyQty();
                    cp.accessoryRelationID = "";
                    cp.cmmdtyCode = child.getCmmdtyCode();
                    cp.shopCode = child.getShopCode();
                    pp.subInfoList.add(cp);
                }
            }
        }
        return pp;
    }
}
