/*
 * ORMLite row in table_sale_source, with one column per annotated field. ORMLite builds the rows
 * it reads back with the no-argument constructor. The other constructor fills a row from the
 * product, shop and second-level source, and takes the first-level source, store id and channel
 * type from the given SaleService.
 */
package com.mivaro.mobile.ebuy.transaction.common.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.mivaro.service.ebuy.service.sale.SaleService;

/**
 * 商品加入购物车时的销售来源记录；同一商品编码和店铺编码只存一条（_id 由二者组成）。
 */
@DatabaseTable(tableName = "table_sale_source")
public class SaleSourceInfo {
    /**
     * Primary key: commodity code "A" and shop code "B" give "A_B".
     */
    @DatabaseField(id = true)
    private String _id;
    @DatabaseField
    private String cmmdtyCode;
    @DatabaseField
    private String shopCode;
    /**
     * 一级来源
     */
    @DatabaseField
    private String source;
    /**
     * 二级来源
     */
    @DatabaseField
    private String twoSource;
    @DatabaseField
    private String storeID;
    @DatabaseField
    private String channeltype;

    /**
     * Needed by ORMLite to create objects when reading rows.
     */
    public SaleSourceInfo() {
    }

    public SaleSourceInfo(String cmmdtyCode, String shopCode, String twoSource, SaleService saleService) {
        this._id = cmmdtyCode + "_" + shopCode;
        this.cmmdtyCode = cmmdtyCode;
        this.shopCode = shopCode;
        this.twoSource = twoSource;
        // A null SaleService leaves source, storeID and channeltype null.
        if (saleService != null) {
            this.source = saleService.getOneLevelSource();
            this.storeID = saleService.getStoreId();
            this.channeltype = saleService.getChannelType();
        }
    }

    public String getSource() {
        return source;
    }

    public String getStoreID() {
        return storeID;
    }

    public String getChanneltype() {
        return channeltype;
    }
}
