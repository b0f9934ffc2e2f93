/*
 * Pairs a failed batch with its send-time system info, so a retry resends both.
 */
package com.mivaro.sastatistics.entity;

/**
 * 发送失败、等待重发的一批数据与发送时的系统信息
 */
public class WaitData {
    public SysData sysData;
    public BizData bizData;

    public WaitData(SysData sysData, BizData bizData) {
        this.sysData = sysData;
        this.bizData = bizData;
    }
}
