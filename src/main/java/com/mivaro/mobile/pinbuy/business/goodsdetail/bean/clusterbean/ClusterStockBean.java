/*
 * Holds the codes of the cluster items that are in stock.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.bean.clusterbean;

import java.util.List;

/**
 * 组合商品中有货的商品编码
 */
public class ClusterStockBean {
    public List<String> itemCodes;

    /**
     * A null list counts every item as in stock; an empty list counts none.
     */
    public boolean hasStock(String itemCode) {
        return itemCodes == null || itemCodes.contains(itemCode);
    }
}
