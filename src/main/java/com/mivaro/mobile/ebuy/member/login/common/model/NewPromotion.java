/*
 * Carries a promotion title, a link URL and a list of TagItem entries, all set together in the
 * constructor; only the link can be replaced later.
 */
package com.mivaro.mobile.ebuy.member.login.common.model;

import java.io.Serializable;
import java.util.List;

public class NewPromotion implements Serializable{

    /**
     * A fixed serial version, so serialized instances stay readable for as long as this value is
     * unchanged.
     */
    private static final long serialVersionUID = 3613213465L;

    private String promationTitle;

    private String linkUrl;

    private List<TagItem> list;

    public NewPromotion(String promationTitle,String linkUrl, List<TagItem> list) {
        this.promationTitle = promationTitle;
        this.linkUrl = linkUrl;
        // The list reference is stored as passed, so later changes the caller makes to it show
        // through getList.
        this.list = list;
    }

    public String getPromationTitle() {
        return promationTitle;
    }

    public List<TagItem> getList() {
        return list;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
