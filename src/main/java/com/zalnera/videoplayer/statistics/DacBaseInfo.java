package com.zalnera.videoplayer.statistics;

/**
 * The fields every play report carries: app, device and the play's ids.
 */
public class DacBaseInfo {
    public String packageName;
    public String deviceId;
    public String userName;
    public String channelId;
    public String vvid;
    public String platform;
}
