/*
 * Plain public-field holder for a module, an error code and an error detail.
 */
package com.mivaro.mobile.pinbuy.business.common.bean;

/**
 * 业务异常统计所需的模块、错误码和错误描述
 */
public class BusyStatisticHelpBean {
    public String module;
    public String errCode;
    public String errDetail;
}
