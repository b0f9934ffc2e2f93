/*
 * Public fields for a shop-collection reply: a return code and a shop list.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.bean;

import java.util.List;

/**
 * 店铺收藏：本页收藏的店铺
 */
public class DianPuCollectBean {
    public String returnCode;
    public List<DianPuItemBean> shopInfoList;
}
