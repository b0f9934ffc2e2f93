/*
 * Builds the end-of-play report map from the player manager's s_ fields and QoS counters. Each
 * value is first stored in a public field and then put under its PlayInfoKey name. Statistics
 * calls fill() on stop, on entering the background and on a play error, and hands the map to the
 * player status listener. Live plays also carry the peak buffer time and the consecutive buffer
 * count.
 */
package com.zalnera.statistics;

import com.zalnera.sdk.PlayType;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.ParseUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 播放上报数据
 */
public class PlayInfo {

    public String channel_id; // 视频id
    public String play_video_id; // 播放视频id
    public String watch_time; // 播放时⻓
    public String effective_watch_time; // 有效观看时⻓
    public String source; // 播放来源id
    public String playing_buffer_time; // 播放中总缓冲时⻓
    public String playing_buffer_count; // 播放中总缓冲次数
    public String playing_delay; // 开放到播放耗时
    public String dragging_count; // 拖拽总次数
    public String dragging_buffer_time; // 拖拽总缓冲时⻓
    public String avg_download_speed; // 平均下载速度
    public String is_can_play; // 播放是否成功
    public String is_live; // 是否直播
    public String bit_ratio; // 清晰度
    public String program_nature; // 节⽬性质
    public String user_mode; //用户模式
    public String play_status; //播放状态
    public String errorCode; //错误码

    /**
     * Values are read at call time, so callers set s_watch_time and the other manager fields
     * first. Each call returns a new HashMap with sixteen distinct base keys, or eighteen for live
     * plays.
     */
    public Map<String, String> fill(Statistics statistics) {
        channel_id = statistics.getPptvVideoViewManager().s_cid;
        play_video_id = statistics.getPptvVideoViewManager().s_vvid;
        // Arithmetic runs before the string concatenation, so s_ad_playtime is multiplied by 1000
        // and added to s_watch_time; with 60000 and 15 the field becomes "75000".
        // effective_watch_time below leaves the ad part out.
        watch_time = statistics.getPptvVideoViewManager().s_watch_time + statistics.getPptvVideoViewManager().s_ad_playtime * 1000 + "";
        effective_watch_time = statistics.getPptvVideoViewManager().s_watch_time + "";
        source = statistics.getPptvVideoViewManager().s_source;
        // Adds the parsed QoS values under keys 11003 and 12005; the pbc line below sums 11002 and
        // 12004 the same way. The offline log line at the end labels 12004 and 12005 as stall
        // count and stall time.
        playing_buffer_time = ParseUtil.parseInt(statistics.getQosManager().getValue(11003)) + ParseUtil.parseInt(statistics.getQosManager().getValue(12005)) + "";
        playing_buffer_count = ParseUtil.parseInt(statistics.getQosManager().getValue(11002)) + ParseUtil.parseInt(statistics.getQosManager().getValue(12004)) + "";
        playing_delay = statistics.getPptvVideoViewManager().s_play_delay + "";
        // Unlike the two totals above, the drag fields take the raw QoS strings for 11002 and
        // 11003 without parsing them.
        dragging_count = statistics.getQosManager().getValue(11002);
        dragging_buffer_time = statistics.getQosManager().getValue(11003);
        avg_download_speed = "0";
        is_can_play = statistics.getPptvVideoViewManager().s_play_success + "";
        // Any play type other than LIVE is reported as "2".
        is_live = statistics.getPptvVideoViewManager().s_playType == PlayType.LIVE ? "1" : "2";
        bit_ratio = statistics.getPptvVideoViewManager().s_bitrate;
        program_nature = statistics.getPptvVideoViewManager().s_program_nature;
        user_mode = statistics.getPptvVideoViewManager().s_userMode;
        play_status = statistics.getPptvVideoViewManager().s_play_status + "";
        errorCode = statistics.getPptvVideoViewManager().s_player_errorcode + "";
        Map<String, String> map = new HashMap<String, String>();
        map.put(PlayInfoKey.CHANNELID, channel_id);
        map.put(PlayInfoKey.PLAYVEDEOID, play_video_id);
        map.put(PlayInfoKey.WATCHTIME, watch_time);
        map.put(PlayInfoKey.EFFECTIVEWATCHTIME, effective_watch_time);
        map.put(PlayInfoKey.PLAYINGBUFFERTIME, playing_buffer_time);
        map.put(PlayInfoKey.PLAYINGBUFFERCOUNT, playing_buffer_count);
        map.put(PlayInfoKey.PLAYINGDELAY, playing_delay);
        map.put(PlayInfoKey.DRAGGINGCOUNT, dragging_count);
        map.put(PlayInfoKey.DRAGGINGBUFFERTIME, dragging_buffer_time);
        map.put(PlayInfoKey.AVGDOWNLOADSPEED, avg_download_speed);
        map.put(PlayInfoKey.ISCANPLAY, is_can_play);
        map.put(PlayInfoKey.ISLIVE, is_live);
        map.put(PlayInfoKey.BITRATIO, bit_ratio);
        map.put(PlayInfoKey.PROGRAMNAT_TURE, program_nature);
        map.put(PlayInfoKey.PLAYSTATUS, play_status);
        map.put(PlayInfoKey.ERRORCODE, errorCode);
        // Live-only extras, copied from the manager fields that Statistics.onBuffer() refreshes
        // from BufferTimeHelper.
        if (statistics.getPptvVideoViewManager().s_playType == PlayType.LIVE) {
            map.put("maxbuftm", statistics.getPptvVideoViewManager().s_max_buffer_time + "");
            map.put("ctnbufcnt", statistics.getPptvVideoViewManager().s_max_buffer_count + "");
        }
        // Builds a key=value& string for logging only, in HashMap iteration order, which is
        // unspecified. The substring call drops the trailing &, and the map is never empty at this
        // point.
        String loginfo = "";
        for (Map.Entry<String, String> entry : map.entrySet()) {
            loginfo += entry.getKey() + "=" + entry.getValue() + "&";
        }

        LogUtils.error("PlayInfo: " + loginfo.substring(0, loginfo.length() - 1));
        LogUtils.error("埋点离线日志"
                + "        卡顿次数:" + statistics.getQosManager().getValue(12004)
                + ",卡顿时间:" + statistics.getQosManager().getValue(12005));
        return map;
    }


}
