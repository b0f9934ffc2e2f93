/*
 * Holds one title line of promotional text for a product-detail page: an icon URL string and two
 * tip strings. All three are stored as set, with no checks.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi;

/**
 * 商品详情页营销说明
 */
public class PayModesPDPOcpsBean {

    /**
     * The URL is never parsed or validated, so a null or empty value reaches whatever code
     * displays it.
     */
    private String ocpsDetailTitleIconUrl;
    private String ocpsDetailTitleTipsOne;
    private String ocpsDetailTitleTipsTwo;

    public String getOcpsDetailTitleIconUrl() {
        return ocpsDetailTitleIconUrl;
    }

    public void setOcpsDetailTitleIconUrl(String ocpsDetailTitleIconUrl) {
        this.ocpsDetailTitleIconUrl = ocpsDetailTitleIconUrl;
    }

    public String getOcpsDetailTitleTipsOne() {
        return ocpsDetailTitleTipsOne;
    }

    public void setOcpsDetailTitleTipsOne(String ocpsDetailTitleTipsOne) {
        this.ocpsDetailTitleTipsOne = ocpsDetailTitleTipsOne;
    }

    public String getOcpsDetailTitleTipsTwo() {
        return ocpsDetailTitleTipsTwo;
    }

    public void setOcpsDetailTitleTipsTwo(String ocpsDetailTitleTipsTwo) {
        this.ocpsDetailTitleTipsTwo = ocpsDetailTitleTipsTwo;
    }
}
