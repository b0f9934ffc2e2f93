/*
 * Category response in which assortVersion picks the list that is read: newAssortList for version
 * 2 and body for every other value.
 */
package com.mivaro.mobile.cshop.cshop.model.goodsclassify;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺分类结果：assortVersion 2 为装修的两级分类(newAssortList)，1 为两级分类，其余为一级分类(body)
 */
public class GoodsClassifyResult implements Serializable {
    public String result;
    public int assortVersion;
    public List<GoodsClassifyFristModel> body;
    public List<GoodsClassifyAssortFristModel> newAssortList;
}
