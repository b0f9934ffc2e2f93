package com.mivaro.service.ebuy.service.transaction.modle;

import java.util.List;

/**
 * A product to add to the cart or buy: code, shop, quantity, activity, and the products that go
 * with it (subInfoList).
 */
public class ProductParam {

    public String itemNo;
    public String cmmdtyCode;
    public String cmmdtyName;
    public String cmmdtyQty;
    public String shopCode;
    public String shopName;
    public String activityType;
    public String accessoryRelationID;
    public List<ProductParam> subInfoList;
}
