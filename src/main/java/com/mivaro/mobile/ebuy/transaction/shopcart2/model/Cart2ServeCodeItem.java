/*
 * Represents a service item attached to a cart line, read from JSON and exposed through the
 * Cart2Product methods so it can be listed like a product. itemNo links it to the line it belongs
 * to, serveCode and serveName stand in for product code and name, and the service price stands in
 * for the product price.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import org.json.JSONObject;

/**
 *  服务品
 *  
 */
public class Cart2ServeCodeItem extends Cart2Product {
    public int cmmdtyQty;  //数量
    public String itemNo; //关联商品的行
    private String serveCode; //服务品编号
    public String serveName; //服务品名称
    public String serveCodePrice; //服务品价格

    Cart2ServeCodeItem(JSONObject serveCodeJson) {
        itemNo = getString(serveCodeJson, "itemNo");
        serveCode = getString(serveCodeJson, "serveCode");
        serveName = getString(serveCodeJson, "serveName");
        cmmdtyQty = getInt(serveCodeJson, "cmmdtyQty");
        serveCodePrice = getString(serveCodeJson, "serveCodePrice");
    }
    @Override
    public String getItemNo() {
        return itemNo;
    }

    @Override
    public String getCmmdtyCode() {
        return serveCode;
    }

    @Override
    public String getCmmdtyName() {
        return serveName;
    }

    @Override
    public String getImageUrl() {
        // Service items have no image, so this returns null rather than a URL.
        return null;
    }

    @Override
    public int getCmmdtyQty() {
        return cmmdtyQty;
    }

    @Override
    public String getCmmdtyPrice() {
        return serveCodePrice;
    }

    @Override
    public boolean isServeItem() {
        // Overrides the base default so callers can tell service items apart from ordinary
        // products.
        return true;
    }
}
