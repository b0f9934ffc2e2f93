/*
 * Holds the field names used as keys in the periodic online-status report that PlayOnlineInfo
 * builds; it declares constants only. Many values match PlayInfoKey, but the drag count is sent as
 * "dgbc" here rather than "dgc".
 */
package com.zalnera.statistics;

/**
 * 视频在线状态埋点字段名 开始播放后上报⼀次,以后每隔5分钟上报⼀次
 */
public class PlayOnLineInfoKey {
    static final String EXTRA = "ext";
    public static final String CHANNELID = "vdid"; // 视频id
    public static final String VIDEOROADID = "cate"; // 视频风路id
    public static final String PROGRAM_NATURE = "pgnt"; // 节⽬性质
    public static final String PLAYVEDEOID = "plid"; // 播放视频id
    public static final String PLAYTYPE = "ptp"; // 播放类型
    public static final String CARRIS_TRAFFIC_PLAN = "ctp"; // 运营商流量包
    public static final String OPENTOPLAY = "pdl"; // 开放到播放耗时
    public static final String BUFFERINGTIME = "pbt"; // 播放中总缓冲时⻓
    public static final String BUFFERINGCOUNT = "pbc"; // 播放中总缓冲次数
    public static final String BITRATIO = "br"; // 清晰度
    public static final String DRAGBUFFERNUM = "dgbc"; // 拖拽总次数
    public static final String DRAGBUFFERTIME = "dgbt"; // 拖拽中总缓冲时⻓
    public static final String PLAYSTATUS = "psts"; // 播放状态
    public static final String ERRORCODE = "errorcode"; //错误码
    /**
     * The value is either one address, or the requested and real addresses joined by |, as
     * PlayOnlineInfo decides.
     */
    public static final String CDNIP = "cdnip"; //cdn的ip
    public static final String CHARGES = "chge"; //流量是否收费
    public static final String BWTYPE = "bwtp";//网络类型

}
