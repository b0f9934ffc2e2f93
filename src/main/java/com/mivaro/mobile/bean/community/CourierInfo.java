/*
 * Serializable holder for one courier's profile, filled by assigning its public fields directly;
 * every count and level is kept as a String. labels starts as an empty list, so readers can
 * iterate it without a null check unless null is assigned.
 */
package com.mivaro.mobile.bean.community;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 配送员信息：姓名、头像、等级、配送量与评价标签
 */
public class CourierInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 姓名 */
    public String name;
    /** 手机号 */
    public String phone;
    /** 主页头像 */
    public String headUrl;
    /** 评价页头像 */
    public String headImageUrl;
    /** 能力等级 */
    public String level;
    /** 等级描述 */
    public String levelName;
    /** 配送员星级 */
    public String courierLevel;
    /** 收到礼物的等级 */
    public String giftLevel;
    /** 服务次数 */
    public String serviceNum;
    /** 配送单数 */
    public String sendNum;
    /** 配送距离 */
    public String meterNum;
    /** 评价标签，没有时为空表 */
    public List<CourierLabel> labels = new ArrayList<>();
}
