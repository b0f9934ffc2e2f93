/*
 * Category node whose secondList holds children of the same type, so a child has the same fields
 * and may nest further.
 */
package com.mivaro.mobile.cshop.cshop.model.goodsclassify;

import java.io.Serializable;
import java.util.List;

/**
 * 一级分类，两级分类时 secondList 为其下的二级分类
 */
public class GoodsClassifyFristModel implements Serializable {
    public int assortType;
    public String assortCode;
    public String assortName;
    public List<GoodsClassifyFristModel> secondList;
}
