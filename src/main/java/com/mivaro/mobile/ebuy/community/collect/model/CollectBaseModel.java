/*
 * Serializable base for list items that carry content text, a total count and an item type.
 * Ordering compares item types only.
 */
package com.mivaro.mobile.ebuy.community.collect.model;

import java.io.Serializable;

public class CollectBaseModel implements Serializable, Comparable<CollectBaseModel> {

    private String content;
    private int totalCount;
    private int itemType;

    /**
     * This package-private constructor leaves itemType at 0 until a subclass in this package calls
     * setItemType.
     */
    CollectBaseModel() {
    }

    public CollectBaseModel(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int compareTo(CollectBaseModel that) {
        // Subtracts the item types, so 2 compared with 5 gives -3 and lower types sort first.
        return this.itemType - that.getItemType();
    }

    public String getContent() {
        return content;
    }

    public int getItemType() {
        return itemType;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
