/*
 * Immutable holder of the monitoring id of one request.
 */
package com.mivaro.mobile.epa.NetworkKits.net.basic;

/**
 * 一个请求的操作监控(UOM)信息: 监控编号
 */
public class UomBean {

    private final String uomId;

    public UomBean(String uomId) {
        this.uomId = uomId;
    }

    public String getUomId() {
        return uomId;
    }
}
