/*
 * Goods list response whose totals and page count come as strings, so they must be parsed before
 * any arithmetic, e.g. totalPage "3" before checking whether page 3 is the last. body groups the
 * goods as GoodsBody entries.
 */
package com.mivaro.mobile.cshop.cshop.model.goods;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺商品列表结果：result 为 success 时 body 按分组给出商品
 */
public class GoodsResult implements Serializable {
    private String result;
    private String totalNum;
    private String totalPage;
    private List<GoodsBody> body;

    public String getResult() {
        return result;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public List<GoodsBody> getBody() {
        return body;
    }
}
