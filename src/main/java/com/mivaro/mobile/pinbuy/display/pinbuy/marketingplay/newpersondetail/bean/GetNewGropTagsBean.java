/*
 * Plain data holder for the new-group tag lookup: GetNewGroupTagsTask fills one ExtraInfo for each
 * JSON object in the response's data array and stores them in list. The list stays null when that
 * array is missing or empty.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.marketingplay.newpersondetail.bean;

import java.util.List;

public class GetNewGropTagsBean {
    private List<ExtraInfo> list;

    public List<ExtraInfo> getList() {
        return list;
    }

    public void setList(List<ExtraInfo> list) {
        this.list = list;
    }

    public static class ExtraInfo {
        private String actId;
        private String newGroupTag;

        public String getActId() {
            return actId;
        }

        public void setActId(String actId) {
            this.actId = actId;
        }

        public String getNewGroupTag() {
            return newGroupTag;
        }

        public void setNewGroupTag(String newGroupTag) {
            this.newGroupTag = newGroupTag;
        }
    }
}
