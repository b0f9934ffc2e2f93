/*
 * Plain holder with public fields; nothing here checks resCode or maxRowNum against skus.
 */
package com.mivaro.mobile.pinbuy.business.home.bean;

import java.util.List;

/**
 * 类目推荐商品：resCode 为 "01" 时有数据，maxRowNum 为最多展示的行数
 */
public class HomeRecData {
    public String resCode;
    public int maxRowNum;
    public List<HomeBean.EnrollsBean> skus;
}
