/*
 * Public fields: an error code, a goods count and the goods items.
 */
package com.mivaro.mobile.pinbuy.business.pinsearch.model;

import java.util.List;

/**
* 搜索结果
*/
public class PinSearchResultModel {
    public String errorCode;
    public int goodsCount;
    public List<PinSearchItemModel> goods;
}
