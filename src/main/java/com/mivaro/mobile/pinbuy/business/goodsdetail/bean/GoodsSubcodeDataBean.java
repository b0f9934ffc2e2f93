package com.mivaro.mobile.pinbuy.business.goodsdetail.bean;

import java.util.List;

/**
 * 子码商品的活动图片（getSubActImgWithOrigin 接口）：code 为 "1" 时，data 按请求的图片尺寸给出图片地址。
 */
public class GoodsSubcodeDataBean {
    public String code;
    public List<String> data;
}
