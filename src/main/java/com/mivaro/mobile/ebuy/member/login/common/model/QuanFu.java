/*
 * Pairs a TagItem with an int showWhat value. Both are set in the constructor, and only showWhat
 * can be replaced later.
 */
package com.mivaro.mobile.ebuy.member.login.common.model;

public class QuanFu {
    private TagItem tagItem;
    private int showWhat;

    public QuanFu(int showWhat, TagItem tagItem) {
        this.showWhat = showWhat;
        this.tagItem = tagItem;
    }

    public int getShowWhat() {
        return showWhat;
    }

    public void setShowWhat(int showWhat) {
        this.showWhat = showWhat;
    }

    public TagItem getTagItem() {
        return tagItem;
    }
}
