/*
 * Holds one switch response; its data field is a String, so the switch state arrives as text.
 */
package com.mivaro.mobile.pinbuy.business.companions.bean;

public class FriendCircleConfigBean {

    //是否开启拼压朋友圈
    public DownGradeSwitch collageCircleSwitch;

    public static class DownGradeSwitch {

        public String v;
        public String code;
        public String data;
        public String api;
        public String msg;

    }
}
