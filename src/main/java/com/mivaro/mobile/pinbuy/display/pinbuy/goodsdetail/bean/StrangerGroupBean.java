package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean;

/**
 * 团详情页“和陌生人拼团”卡片：一个可参加的团及其团长。
 */
public class StrangerGroupBean {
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
