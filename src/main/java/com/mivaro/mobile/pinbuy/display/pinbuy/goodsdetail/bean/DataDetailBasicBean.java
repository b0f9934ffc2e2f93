/*
 * Holds the basic fields of one goods detail: item identity and price, activity id and type,
 * vendor and supplier codes, share texts, sub-code data, amount limits and bundle count. There are
 * no methods, so unset numeric fields read as 0 and unset strings as null.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean;

public class DataDetailBasicBean {
    public String itemCode;
    public String itemName;
    /**
     * price is a float here, while the price-seeking beans keep prices as strings, so comparing
     * them needs a conversion.
     */
    public float price;
    public String startTime;
    public String endTime;
    public String itemType;
    public String brandId;
    public String categoryCode;
    public String cmmdtyHierrarchy;
    public String published;
    public String vendorCode;
    public String supplierCode;// 供应商编码，奥莱商品按它取图文详情
    public String vendorName;
    public String imgUrl;
    public String itemDesc;
    public String hot;
    public String showGroup;
    public int actType;
    public String actId;
    public int memberNum;
    public String saleCatGroupid;
    public String shareTitle;
    public String targetUrl;
    public String shareDesc;
    public String pgsPicUrl;
    public int subFlag;
    public String subItemName;
    public int minAmount;
    public int maxAmount;
    public String subCode;

    public String origin;

    public int groupTime;


    public String shareGroupTitle;
    public int totalBundleNum;// 优惠包数量
    public String goodsSize;
    public String clusterId;
}
