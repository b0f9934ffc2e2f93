/*
 * Reply holder: a code string and a list of groups, as public fields.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.bean;

import java.util.List;

/**
 * 待成团的拼团
 */
public class MyPinCanTuanBean {
    public String code;
    public List<PinTuanDataBeanItem> data;
}
