/*
 * Data holder for polled group entries: a code plus a list of items, each carrying a group id,
 * member logo and member nick, read only through getters.
 */
package com.mivaro.mobile.pinbuy.business.common.bean;

import java.util.List;

/**
 * 轮询拼团数据（pollGroup.json，按字段名由 Gson 填充）
 */
public class PollGroupBean {

    private String code;
    /**
     * Stays null when the field is absent, so getData can return null.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String groupId;
        private String memberLogo;
        private String memberNick;

        public String getGroupId() {
            return groupId;
        }

        public String getMemberLogo() {
            return memberLogo;
        }

        public String getMemberNick() {
            return memberNick;
        }
    }
}
