/*
 * Holds the group share image address that GetGroupShareImgTask reads from a response.
 */
package com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.bean;

public class GetHelpImg {
    private String groupShareImg;

    public String getGroupShareImg() {
        return groupShareImg;
    }

    public void setGroupShareImg(String groupShareImg) {
        this.groupShareImg = groupShareImg;
    }

}
