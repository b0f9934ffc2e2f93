/*
 * Tags each friend-circle list entry with an int row type, and the four constants, 1 to 4, name
 * the kinds of entry.
 */
package com.mivaro.mobile.pinbuy.business.companions.bean;

public interface IFriendCircleItem {

    public static final int TYPE_JX_ITEM = 1;
    public static final int TYPE_REAL_TIME_DATA_ITEM = 2;
    public static final int TYPE_FRIEND_LIST_ITEM = 3;
    public static final int TYPE_FRIEND_LIST_EMPTY_ITEM = 4;

    /**
     * MyCompanionsAdapter returns this value as the view type and declares a count of 5, so any
     * new value must stay below 5.
     */
    int getType();
}
