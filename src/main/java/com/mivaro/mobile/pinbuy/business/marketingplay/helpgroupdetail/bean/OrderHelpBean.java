/*
 * Plain data holder for one order's help-group members. The order keeps only the member list; each
 * member holds group, order and customer identifiers, a creation time, avatar, nickname, leader
 * flag, and pay and sync states, all as strings. Every member field has a setter, but only the
 * avatar and leader flag have getters, so the rest cannot be read back through this class.
 */
package com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.bean;

import java.util.List;

/**
 * 一个订单的助力团成员（按订单号取）
 */
public class OrderHelpBean {
    /**
     * Null until set; there is no empty default.
     */
    private List<HelpGroup> helpGroups;

    public List<HelpGroup> getHelpGroups() {
        return helpGroups;
    }

    public void setHelpGroups(List<HelpGroup> helpGroups) {
        this.helpGroups = helpGroups;
    }

    /**
     * 助力团里的一个成员；isHead 为 "1" 时是团长
     */
    public static class HelpGroup {
        /**
         * Identifiers are set-only here; no getter reads them back.
         */
        private String groupId;
        private String actId;
        private String orderId;
        /**
         * Kept as received text, not parsed into a time.
         */
        private String createTime;
        private String custNo;
        private String memberLogo;
        private String memberNick;
        /**
         * Kept as text, so leader checks must compare strings.
         */
        private String isHead;
        /**
         * Pay and sync states are likewise set-only strings.
         */
        private String payStatus;
        private String openId;
        private String synStatus;

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setActId(String actId) {
            this.actId = actId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCustNo(String custNo) {
            this.custNo = custNo;
        }

        /**
         * One of the two member getters; the other is getIsHead.
         */
        public String getMemberLogo() {
            return memberLogo;
        }

        public void setMemberLogo(String memberLogo) {
            this.memberLogo = memberLogo;
        }

        public void setMemberNick(String memberNick) {
            this.memberNick = memberNick;
        }

        public String getIsHead() {
            return isHead;
        }

        public void setIsHead(String isHead) {
            this.isHead = isHead;
        }

        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public void setSynStatus(String synStatus) {
            this.synStatus = synStatus;
        }
    }
}
