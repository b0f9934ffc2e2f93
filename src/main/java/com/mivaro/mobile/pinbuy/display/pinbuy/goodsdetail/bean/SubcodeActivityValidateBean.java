/*
 * Holds a validation result for a sub-code item as a message and code string pair, the same shape
 * as ActivityValidateBean.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean;

public class SubcodeActivityValidateBean {

    /**
     * msg : 校验成功
     * code : 0000
     */

    public String msg;
    public String code;
}
