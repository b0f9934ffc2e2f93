/*
 * Holds the friend-count response, with the count carried as an int in data.
 */
package com.mivaro.mobile.pinbuy.business.companions.bean;

/**
 * @Description: 拼友数量
 */
public class FriendsCountBean {

    public String v;
    public String code;
    public int data;
    public String api;
    public String msg;

}
