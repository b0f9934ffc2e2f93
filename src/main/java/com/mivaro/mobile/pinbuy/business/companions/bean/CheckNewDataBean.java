/*
 * Holds a response whose version, code, data, api and message fields are all public strings.
 */
package com.mivaro.mobile.pinbuy.business.companions.bean;

public class CheckNewDataBean {

    public String v;
    public String code;
    public String data;
    public String api;
    public String msg;


}
