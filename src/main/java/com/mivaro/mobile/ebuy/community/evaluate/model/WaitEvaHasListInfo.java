/*
 * Holds the reviewed list page: a total count, two page links, the current user's details and the
 * entries themselves. It has no JSON constructor, so the caller fills every field through setters;
 * until then counts are 0, booleans false and references null.
 */
package com.mivaro.mobile.ebuy.community.evaluate.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 已评价列表
 */
public class WaitEvaHasListInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * totalCount is stored as given and is not checked against the size of hasEvaList.
     */
    private int totalCount;
    private String cloudDrillUrl;
    private String ruleUrl;
    private String userCustNum;
    private String userNickName;
    private String userImgUrl;
    private boolean userIsVip;
    /**
     * hasEvaList has no accessor and is read and assigned directly as a public field.
     */
    public ArrayList<WaitEvaHasEvaInfo> hasEvaList;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getCloudDrillUrl() {
        return cloudDrillUrl;
    }

    public void setCloudDrillUrl(String cloudDrillUrl) {
        this.cloudDrillUrl = cloudDrillUrl;
    }

    public String getRuleUrl() {
        return ruleUrl;
    }

    public void setRuleUrl(String ruleUrl) {
        this.ruleUrl = ruleUrl;
    }

    public String getUserCustNum() {
        return userCustNum;
    }

    public void setUserCustNum(String userCustNum) {
        this.userCustNum = userCustNum;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getUserImgUrl() {
        return userImgUrl;
    }

    public void setUserImgUrl(String userImgUrl) {
        this.userImgUrl = userImgUrl;
    }

    public boolean getUserIsVip() {
        return userIsVip;
    }

    public void setUserIsVip(boolean userIsVip) {
        this.userIsVip = userIsVip;
    }
}
