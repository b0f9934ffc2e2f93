/*
 * The bean is itself the list of joinable groups, while strangerGroup holds a single featured
 * group: a status code plus data with an end time, a page route and one member's logo, nick and
 * number.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean;

import java.util.ArrayList;

/**
 * 团详情页“和陌生人拼团”卡片：一个可参加的团及其团长；本身是该活动可参加的团（商品详情页的拼团列表）。
 */
public class StrangerGroupBean extends ArrayList<DataGroupBasicBean> {
    public StrangerGroup strangerGroup;

    public static class StrangerGroup {
        public String code;
        public Data data;
    }

    public static class Data {
        public String endTime;
        public String pageRouter;
        public Member member;
    }

    public static class Member {
        public String memberLogo;
        public String memberNick;
        public String number;
    }
}
