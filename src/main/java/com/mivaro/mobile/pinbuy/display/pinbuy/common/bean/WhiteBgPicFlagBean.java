/*
 * Holds a single public boolean flag, hasWhiteBgPic, which starts as true.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.common.bean;

public class WhiteBgPicFlagBean {

    public boolean hasWhiteBgPic = true;
}
