/*
 * Carries a category response: a result code, a result message, a link for all products, and a
 * body. The body is a list of top-level categories, each holding its second-level ones. It only
 * stores values, and nothing here checks result before body is read.
 */
package com.mivaro.mobile.cshop.cshop.model.category;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分类 data返回的形式
 */
public class CategoryResult implements Serializable {
    private String result;
    private String resultMsg;
    private String allProductsUrl;
    /**
     * Empty by default, so a response with no body gives an empty category list rather than null;
     * setBody(null) removes that guarantee.
     */
    private List<CategoryFirstEntity> body = new ArrayList<>();

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getAllProductsUrl() {
        return allProductsUrl;
    }

    public void setAllProductsUrl(String allProductsUrl) {
        this.allProductsUrl = allProductsUrl;
    }

    public List<CategoryFirstEntity> getBody() {
        return body;
    }

    public void setBody(List<CategoryFirstEntity> body) {
        this.body = body;
    }

    @Override
    public String toString() {
        return "CategoryResult{" +
                "result='" + result + '\'' +
                ", resultMsg='" + resultMsg + '\'' +
                ", allProductsUrl='" + allProductsUrl + '\'' +
                ", body=" + body +
                '}';
    }
}
