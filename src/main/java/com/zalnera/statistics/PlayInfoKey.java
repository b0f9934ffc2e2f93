/*
 * Holds the short field names used as keys in play reports, which PlayInfo shares. Its fill()
 * builds the smaller report sent when play begins. Statistics.onPlay() sets the play status and
 * success flag, calls fill(), and passes the map to the player status listener with the Play type.
 */
package com.zalnera.statistics;

import com.zalnera.sdk.PlayType;
import com.zalnera.videoplayer.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 播放开始时上报的埋点数据及字段名
 */
public class PlayInfoKey {
    /**
     * These string values are the keys the receiver of the map sees, so changing one changes the
     * reported data. Several of them match PlayOnLineInfoKey names exactly, such as "vdid", "ptp",
     * "psts" and "pbt".
     */
    public static final String CARRIS_TRAFFIC_PLAN = "ctp";// 运营商流量包状态
    static final String USER_MODE = "um";
    static final String EXTRA = "ext";
    public static final String VIDEOROADID = "cate"; // 视频风路id
    public static final String CHANNELID = "vdid"; // 视频id
    public static final String PLAYVEDEOID = "plid"; //  播放视频id
    public static final String TOKENID = "tknid";
    public static final String SOURCE = "psr"; // 播放来源id
    public static final String ISCANPLAY = "isps"; // 播放是否成功
    public static final String ISLIVE = "ptp"; // 是否直播
    public static final String WHETHERCHANRGES = "chge"; // 是否收费
    public static final String PLAYING_DEVICES_TYPE = "udi"; // 获取设备类型
    public static final String PROGRAMNAT_TURE = "pgnt"; // 节⽬性质
    public static final String PLAYSTATUS = "psts"; // 播放状态
    public static final String ERRORCODE = "errorcode"; //播放器状态码
    public static final String PUSHID = "puid"; //获取推送码
    public static final String WATCHTIME = "pt"; // 播放时⻓
    public static final String EFFECTIVEWATCHTIME = "pte"; //有效观看时⻓
    public static final String PLAYINGBUFFERTIME = "pbt"; //播放中总缓冲时长
    public static final String PLAYINGBUFFERCOUNT = "pbc"; //播放中总缓冲次数
    public static final String PLAYINGDELAY = "pdl"; //开始播放到播放耗时
    public static final String DRAGGINGCOUNT = "dgc"; //拖拽总次数
    public static final String DRAGGINGBUFFERTIME = "dgbt"; //拖拽总缓冲时长
    public static final String AVGDOWNLOADSPEED = "adls"; //平均下载速度
    public static final String BITRATIO = "br"; //清晰度

    public String video_road_id;
    public String channel_id;
    public String play_video_id;
    public String source;
    public String is_can_play;
    public String is_live;
    public String whether_chanrges;
    public String play_status;


    /**
     * 返回播放开始上报的数据
     */
    public Map<String, String> fill(Statistics statistics) {

        // Reads seven manager fields at call time, stores them under seven distinct keys in a new
        // HashMap, and logs them. The log joins key=value pairs with &, in unspecified order, and
        // drops the trailing &.
        channel_id = statistics.getPptvVideoViewManager().s_cid;
        play_video_id = statistics.getPptvVideoViewManager().s_vvid;
        source = statistics.getPptvVideoViewManager().s_source;
        is_can_play = statistics.getPptvVideoViewManager().s_play_success + "";
        // Live play is "1", and every other play type is "2".
        is_live = statistics.getPptvVideoViewManager().s_playType == PlayType.LIVE ? "1" : "2";
        // Copied as the raw s_need_pay value, with no conversion.
        whether_chanrges = statistics.getPptvVideoViewManager().s_need_pay;
        play_status = statistics.getPptvVideoViewManager().s_play_status + "";
        Map<String, String> map = new HashMap<String, String>();
        map.put(PlayInfoKey.CHANNELID, channel_id);
        map.put(PlayInfoKey.PLAYVEDEOID, play_video_id);
        map.put(PlayInfoKey.SOURCE, source);
        map.put(PlayInfoKey.ISCANPLAY, is_can_play);
        map.put(PlayInfoKey.ISLIVE, is_live);
        map.put(PlayInfoKey.WHETHERCHANRGES, whether_chanrges);
        map.put(PlayInfoKey.PLAYSTATUS, play_status);
        String loginfo = "";
        for (Map.Entry<String, String> entry : map.entrySet()) {
            loginfo += entry.getKey() + "=" + entry.getValue() + "&";
        }

        LogUtils.error("PlayInfoKey: " + loginfo.substring(0, loginfo.length() - 1));
        return map;
    }


}
