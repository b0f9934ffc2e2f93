/*
 * Extends FindModel with a recommendation slot and a linked product and vendor code. The
 * constructor passes the JSON item and id straight to FindModel.
 */
package com.mivaro.mobile.ebuy.community.collect.model;

import org.json.JSONObject;

/**
 * 发现频道推荐给收藏页的内容，带推荐位置与关联商品
 */
public class FindRecommendModel extends FindModel {

    private static final long serialVersionUID = 1L;

    private String handwork;
    /**
     * The four extra fields are not read from findItem. They stay null or 0 until a setter is
     * called.
     */
    private int position;
    private String productCode;
    private String venderCode;

    public FindRecommendModel(JSONObject findItem, String findId) {
        super(findItem, findId);
    }

    public String getHandwork() {
        return handwork;
    }

    public void setHandwork(String handwork) {
        this.handwork = handwork;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getVenderCode() {
        return venderCode;
    }

    public void setVenderCode(String venderCode) {
        this.venderCode = venderCode;
    }
}
