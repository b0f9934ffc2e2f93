/*
 * Groups three sub-responses: the friend count, the unread real-time push data and the JX item
 * list.
 */
package com.mivaro.mobile.pinbuy.business.companions.bean;

/**
 * @Description: 拼友数量与实时推送数据
 */
public class CompanionCircleHomeBean {

    public FriendsCountBean findPinFriendCount;
    //实时推送状态
    public FriendRealTimeDataBean pinFriendCurDataIsNotRead;
    public FriendCircleJXBean pinFriendJX;
}
