package com.zalnera.videoplayer.statistics;

/**
 * A report of a failed request: the base fields with its error code and reason.
 */
public class DacInterfaceInfo {
    public final DacBaseInfo baseInfo;
    public String errorCode;
    public String errorReason;

    public DacInterfaceInfo(DacBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }
}
