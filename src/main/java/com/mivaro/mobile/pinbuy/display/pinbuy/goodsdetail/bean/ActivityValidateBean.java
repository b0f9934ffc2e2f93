/*
 * Carries a validation result as a message string and a code string.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean;

public class ActivityValidateBean {
    /**
     * msg : 校验成功
     * code : 0000
     */

    public String msg;
    public String code;
}
