/*
 * Holds one group-buy detail as plain data: the group's own record, its member list and other
 * activities, plus public fields for the share switch, button records, categories, enrolls and
 * ads. Nothing here checks values or fills defaults. Any part that was never set stays null
 * (references and lists) or zero (numbers), so each reader must check before going deeper, as in
 * getGroupInfo().getData().getItemName().
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean;

import com.mivaro.mobile.pinbuy.business.home.bean.AdsLanjie;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;

import java.util.List;

/**
 * 拼团详情（api/pgs/shareForApp.do）
 */
public class GroupDetailBean {

    /**
     * These three are private and reached through getters and setters, while the fields below are
     * public; both kinds hold just what was put in.
     */
    private GroupInfoBean groupInfo;
    private GroupMemberBean groupMember;
    private List<InterestActsBean> interestActs;

    /**
     * Public fields have no accessors and are read and written directly. A list field may be null
     * rather than empty when nothing was set, so loops over it need a null check.
     */
    public String shareWxSwitch;
    public GPRecord gpRecord;
    public List<HomeBean.CatesBean> cates;
    public HomeBean.EnrollsData2 enrolls;
    public List<AdsLanjie> ads;
    public List<AdsLanjie> popupAds;

    /**
     * Accessors hand back the stored reference itself, so a caller that changes a returned list
     * changes this bean's list too.
     */
    public GroupInfoBean getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(GroupInfoBean groupInfo) {
        this.groupInfo = groupInfo;
    }

    public GroupMemberBean getGroupMember() {
        return groupMember;
    }

    public void setGroupMember(GroupMemberBean groupMember) {
        this.groupMember = groupMember;
    }

    public List<InterestActsBean> getInterestActs() {
        return interestActs;
    }

    public void setInterestActs(List<InterestActsBean> interestActs) {
        this.interestActs = interestActs;
    }

    /**
     * Wraps a single DataBean under data, one level above the group fields. A GroupInfoBean can
     * exist while its data is still null.
     */
    public static class GroupInfoBean {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * The group's record. Ids, codes, status, origin and both times are kept as strings with
         * no parsing here, so comparing or ordering them is up to the reader. A missing one is
         * null, not empty.
         */
        public static class DataBean {
            private String groupId;
            private String actId;
            private String actType;
            private String partNumber;
            private String vendorCode;
            private String vendorName;
            private String itemName;
            private String itemDesc;
            /**
             * As a float, a price holds about seven significant digits and many decimals are not
             * exact (0.1 is stored as slightly more), so format it before showing it.
             */
            private float price;
            /**
             * Count fields are plain ints that default to 0. PinShareSuccessDialog puts memberNum
             * straight into its text, so an unset value shows as 0.
             */
            private int memberNum;
            private int groupQuota;
            private String groupStatus;
            private String startTime;
            private String endTime;
            private String origin;
            /**
             * subFlag is an int, while the goods check task takes its subflag as a String, so
             * passing it on needs a conversion; for example, 1 becomes "1".
             */
            private int subFlag;
            private int minAmount;
            private String targetUrl;
            private String pgsPicUrl;
            private String shareGroupTitle;
            private String shareDesc;
            /**
             * Public and without accessors, unlike the other DataBean fields, so it is read as
             * data.maxAmount; when unset it is 0, like minAmount.
             */
            public int maxAmount;

            public String getGroupId() {
                return groupId;
            }

            public void setGroupId(String groupId) {
                this.groupId = groupId;
            }

            public String getActId() {
                return actId;
            }

            public void setActId(String actId) {
                this.actId = actId;
            }

            public String getActType() {
                return actType;
            }

            public void setActType(String actType) {
                this.actType = actType;
            }

            public String getPartNumber() {
                return partNumber;
            }

            public void setPartNumber(String partNumber) {
                this.partNumber = partNumber;
            }

            public String getVendorCode() {
                return vendorCode;
            }

            public void setVendorCode(String vendorCode) {
                this.vendorCode = vendorCode;
            }

            public String getVendorName() {
                return vendorName;
            }

            public void setVendorName(String vendorName) {
                this.vendorName = vendorName;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getItemDesc() {
                return itemDesc;
            }

            public void setItemDesc(String itemDesc) {
                this.itemDesc = itemDesc;
            }

            public float getPrice() {
                return price;
            }

            public void setPrice(float price) {
                this.price = price;
            }

            public int getMemberNum() {
                return memberNum;
            }

            public void setMemberNum(int memberNum) {
                this.memberNum = memberNum;
            }

            public int getGroupQuota() {
                return groupQuota;
            }

            public void setGroupQuota(int groupQuota) {
                this.groupQuota = groupQuota;
            }

            public String getGroupStatus() {
                return groupStatus;
            }

            public void setGroupStatus(String groupStatus) {
                this.groupStatus = groupStatus;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getOrigin() {
                return origin;
            }

            public void setOrigin(String origin) {
                this.origin = origin;
            }

            public int getSubFlag() {
                return subFlag;
            }

            public void setSubFlag(int subFlag) {
                this.subFlag = subFlag;
            }

            public int getMinAmount() {
                return minAmount;
            }

            public void setMinAmount(int minAmount) {
                this.minAmount = minAmount;
            }

            public String getTargetUrl() {
                return targetUrl;
            }

            public void setTargetUrl(String targetUrl) {
                this.targetUrl = targetUrl;
            }

            public String getPgsPicUrl() {
                return pgsPicUrl;
            }

            public void setPgsPicUrl(String pgsPicUrl) {
                this.pgsPicUrl = pgsPicUrl;
            }

            public String getShareGroupTitle() {
                return shareGroupTitle;
            }

            public void setShareGroupTitle(String shareGroupTitle) {
                this.shareGroupTitle = shareGroupTitle;
            }

            public String getShareDesc() {
                return shareDesc;
            }

            public void setShareDesc(String shareDesc) {
                this.shareDesc = shareDesc;
            }
        }
    }

    /**
     * Wraps the member list under data. The list keeps the order it was given in, and nothing here
     * marks or finds the head member.
     */
    public static class GroupMemberBean {
        private List<DataBeanX> data;

        public List<DataBeanX> getData() {
            return data;
        }

        public void setData(List<DataBeanX> data) {
            this.data = data;
        }

        /**
         * One group member. Every field is a String, including isHead and isAttend, so tests on
         * them are string comparisons. Calling equals on a null field throws, while putting the
         * constant first returns false.
         */
        public static class DataBeanX {
            private String custNum;
            private String custNo;
            private String memberNick;
            private String memberLogo;
            private String isHead;
            private String createTime;
            /**
             * isAttend is public with no accessor and is read directly, like the outer class's
             * public fields.
             */
            public String isAttend;

            public String getCustNum() {
                return custNum;
            }

            public void setCustNum(String custNum) {
                this.custNum = custNum;
            }

            public String getCustNo() {
                return custNo;
            }

            public void setCustNo(String custNo) {
                this.custNo = custNo;
            }

            public String getMemberNick() {
                return memberNick;
            }

            public void setMemberNick(String memberNick) {
                this.memberNick = memberNick;
            }

            public String getMemberLogo() {
                return memberLogo;
            }

            public void setMemberLogo(String memberLogo) {
                this.memberLogo = memberLogo;
            }

            public String getIsHead() {
                return isHead;
            }

            public void setIsHead(String isHead) {
                this.isHead = isHead;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }
    }

    /**
     * Another activity shown beside the group. It names its goods code productCode and its vendor
     * venderCode, where DataBean uses partNumber and vendorCode, so code that copies between the
     * two must map the names by hand.
     */
    public static class InterestActsBean {
        private String actId;
        private String productCode;
        private String itemName;
        private String itemDesc;
        private String venderCode;
        private float price;
        private int memberNum;
        private String origin;

        public String getActId() {
            return actId;
        }

        public void setActId(String actId) {
            this.actId = actId;
        }

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getItemDesc() {
            return itemDesc;
        }

        public void setItemDesc(String itemDesc) {
            this.itemDesc = itemDesc;
        }

        public String getVenderCode() {
            return venderCode;
        }

        public void setVenderCode(String venderCode) {
            this.venderCode = venderCode;
        }

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public int getMemberNum() {
            return memberNum;
        }

        public void setMemberNum(int memberNum) {
            this.memberNum = memberNum;
        }

        public String getOrigin() {
            return origin;
        }

        public void setOrigin(String origin) {
            this.origin = origin;
        }
    }

    /**
     * Groups the button and tip record lists; either list may be null when not set.
     */
    public static class GPRecord {
        public List<GroupBtnRecordEntity> groupBtnRecordEntityList;
        public List<GroupTipRecordEntity> groupTipRecordEntityList;
    }

    /**
     * One button record of three public strings, its type, message and link, each null until set.
     */
    public static class GroupBtnRecordEntity {
        public String gpBtnRecordType;
        public String gpBtnRecordMsg;
        public String gpBtnRecordLink;
    }

    public static class GroupTipRecordEntity {
    }
}
