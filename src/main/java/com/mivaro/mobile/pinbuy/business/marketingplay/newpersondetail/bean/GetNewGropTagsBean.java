/*
 * Holds the tag list parsed from the new-group-tags reply, where each ExtraInfo pairs an activity
 * id with a tag string; the list stays null until setList runs.
 */
package com.mivaro.mobile.pinbuy.business.marketingplay.newpersondetail.bean;

import java.util.List;

public class GetNewGropTagsBean {
    private List<ExtraInfo> list;
    public List<ExtraInfo> getList() {
        return list;
    }
    public void setList(List<ExtraInfo> list) {
        this.list = list;
    }

    /**
     * One parsed entry; GetNewGroupTagsTask fills only its newGroupTag.
     */
    public static class ExtraInfo{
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
