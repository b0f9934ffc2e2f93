/*
 * Read-only in-shop search response: status, a total count as a string and the result entries in
 * body. resultMsg has no getter and appears only in toString.
 */
package com.mivaro.mobile.cshop.cshop.model.search;

import java.io.Serializable;
import java.util.List;

/**
 * 店内搜索 data返回的形式
 */
public class GoodsSearchResult implements Serializable {

    private String result;
    private String resultMsg;
    private String totalNum;
    private List<GoodsSearchEntity> body;

    public String getResult() {
        return result;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public List<GoodsSearchEntity> getBody() {
        return body;
    }

    @Override
    public String toString() {
        return "GoodsSearchResult [result=" + result + ", resultMsg=" + resultMsg + ", totalNum=" + totalNum
                + ", body=" + body + "]";
    }
}
