/*
 * Holds the related-friend page response, whose data.list carries RelativedFriend rows and whose
 * realCount is held next to it. FriendEmpty has no fields and stands in as the placeholder row for
 * an empty first page.
 */
package com.mivaro.mobile.pinbuy.business.companions.bean;

import java.util.List;

/**
 * @Description: 我的拼友
 */
public class RelativedFriendBean {

    public String code;
    public RelativedFriendData data;
    public String msg;
    public String v;
    public String api;

    public static class RelativedFriendData {

        public int realCount;
        public List<RelativedFriend> list;
    }

    public static class RelativedFriend implements IFriendCircleItem {
        public String memberName;
        /**
         * MyCompanionsAdapter shows a value below 1 as 1.
         */
        public int number;
        /**
         * MyCompanionsAdapter chooses between its two relationship labels from this flag.
         */
        public boolean persist;

        @Override
        public int getType() {
            return TYPE_FRIEND_LIST_ITEM;
        }
    }

    /**
     * Returns type 4, which makes MyCompanionsAdapter size this row to the list view's full
     * height.
     */
    public static class FriendEmpty implements IFriendCircleItem {

        @Override
        public int getType() {
            return TYPE_FRIEND_LIST_EMPTY_ITEM;
        }

    }
}
