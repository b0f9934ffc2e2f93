/*
 * Holds a reviewer's nickname, image URL, level id and level name.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean;

public class UserInfoBean {

    public String nickName;
    public String imgUrl;
    public String levelId;
    public String levelName;

}
