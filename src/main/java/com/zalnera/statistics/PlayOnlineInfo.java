/*
 * Builds the online-status report map that PlayOnlineTask sends every five minutes and that
 * Statistics.onStop() sends once more at the end. It parses and sums QoS counters, combines them
 * with the player manager's s_ fields, and merges the requested and real CDN addresses into one
 * value. Each field is set on the instance and then copied into a new HashMap under the
 * PlayOnLineInfoKey names. Live plays also get the peak buffer time and the consecutive buffer
 * count.
 */
package com.zalnera.statistics;

import android.text.TextUtils;

import com.zalnera.sdk.PlayType;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.ParseUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * ⽂件描述：视频在线状态埋点
 */
public class PlayOnlineInfo {
    public String channel_id; // 视频id
    public String video_road_id; // 视频风路id
    public String play_video_id; // 播放视频id
    public String play_status; // 播放状态
    public String buffering_count; // 播放中总缓冲次数
    public String buffering_time; // 播放中总缓冲时⻓
    public String bit_ratio; // 清晰度
    public String dragging_count; // 拖拽总次数
    public String dragging_time; // 拖拽中总缓冲时⻓
    public String chanrges; // 是否收费
    public String is_live; // 是否直播
    public String program_nature; // 节⽬性质
    public String carris_traffic_plan; //运营商流量包使用状态
    public String bwtype;//网络类型
    public String playing_delay; // 开放到播放耗时
    /**
     * Stays null when both manager addresses are empty, and is then put into the map as a null
     * value.
     */
    public String cdnip; //cdn的ip
    public String errorCode; //播放器状态码

    /**
     * 返回在线状态上报的数据
     */
    public Map<String, String> fill(Statistics statistics) {
        // The buffering count adds the QoS values under 12000 and 11000, and the buffering time
        // adds 12001 and 11001. The drag fields use 11000 and 11001 alone, so the drag figures are
        // also part of the buffering totals. Statistics.onBuffer(), onStop() and
        // onEnterBackground() compute the same sums into the manager's s_buffer fields.
        int bufCount = ParseUtil.parseInt(statistics.getQosManager().getValue(12000)) + ParseUtil.parseInt(statistics.getQosManager().getValue(11000));
        int bufferTime = ParseUtil.parseInt(statistics.getQosManager().getValue(12001)) + ParseUtil.parseInt(statistics.getQosManager().getValue(11001));
        int draggingCount = ParseUtil.parseInt(statistics.getQosManager().getValue(11000));
        int draggingTime = ParseUtil.parseInt(statistics.getQosManager().getValue(11001));
        channel_id = statistics.getPptvVideoViewManager().s_cid;
        video_road_id = statistics.getPptvVideoViewManager().s_cataId;
        play_video_id = statistics.getPptvVideoViewManager().s_vvid;
        play_status = statistics.getPptvVideoViewManager().s_play_status + "";
        errorCode = statistics.getPptvVideoViewManager().s_player_errorcode;
        buffering_count = String.valueOf(bufCount);
        buffering_time = String.valueOf(bufferTime);
        //请求到的cdnip与真实cdnip不一致时以"|"拼接两者
        if (!TextUtils.isEmpty(statistics.getPptvVideoViewManager().s_cdnip) || !TextUtils.isEmpty(statistics.getPptvVideoViewManager().s_realcdnip)) {
            if (TextUtils.isEmpty(statistics.getPptvVideoViewManager().s_cdnip)) {
                cdnip = statistics.getPptvVideoViewManager().s_realcdnip;
            } else {
                if (!TextUtils.isEmpty(statistics.getPptvVideoViewManager().s_realcdnip)) {
                    if (statistics.getPptvVideoViewManager().s_cdnip.contains(statistics.getPptvVideoViewManager().s_realcdnip)) {
                        cdnip = statistics.getPptvVideoViewManager().s_cdnip;
                    } else {
                        cdnip = statistics.getPptvVideoViewManager().s_cdnip + "|" + statistics.getPptvVideoViewManager().s_realcdnip;
                    }
                } else {
                    cdnip = statistics.getPptvVideoViewManager().s_cdnip;
                }
            }
        }
        bit_ratio = statistics.getPptvVideoViewManager().s_bitrate;
        bwtype = statistics.getPptvVideoViewManager().s_bwtype;
        chanrges = statistics.getPptvVideoViewManager().s_need_pay;
        program_nature = statistics.getPptvVideoViewManager().s_program_nature;
        carris_traffic_plan = statistics.getPptvVideoViewManager().s_carris_traffic_plan;
        dragging_count = String.valueOf(draggingCount);
        dragging_time = String.valueOf(draggingTime);
        // Sent under the play type key "ptp": "1" for LIVE and "2" for any other type.
        is_live = statistics.getPptvVideoViewManager().s_playType == PlayType.LIVE ? "1" : "2";
        playing_delay = statistics.getPptvVideoViewManager().s_play_delay + "";

        Map<String, String> map = new HashMap<String, String>();
        map.put(PlayOnLineInfoKey.CHANNELID, channel_id);
        map.put(PlayOnLineInfoKey.VIDEOROADID, video_road_id);
        map.put(PlayOnLineInfoKey.PLAYVEDEOID, play_video_id);
        map.put(PlayOnLineInfoKey.PLAYSTATUS, play_status);
        map.put(PlayOnLineInfoKey.BUFFERINGCOUNT, buffering_count);
        map.put(PlayOnLineInfoKey.BUFFERINGTIME, buffering_time);
        map.put(PlayOnLineInfoKey.CDNIP, cdnip);
        map.put(PlayOnLineInfoKey.BITRATIO, bit_ratio);
        map.put(PlayOnLineInfoKey.BWTYPE, bwtype);
        map.put(PlayOnLineInfoKey.CHARGES, chanrges);
        map.put(PlayOnLineInfoKey.PROGRAM_NATURE, program_nature);
        map.put(PlayOnLineInfoKey.CARRIS_TRAFFIC_PLAN, carris_traffic_plan);
        map.put(PlayOnLineInfoKey.DRAGBUFFERNUM, dragging_count);
        map.put(PlayOnLineInfoKey.DRAGBUFFERTIME, dragging_time);
        map.put(PlayOnLineInfoKey.PLAYTYPE, is_live);
        map.put(PlayOnLineInfoKey.OPENTOPLAY, playing_delay);
        map.put(PlayOnLineInfoKey.ERRORCODE, errorCode);
        // Same live-only extras as PlayInfo, read from the manager fields that
        // Statistics.onBuffer() keeps current.
        if (statistics.getPptvVideoViewManager().s_playType == PlayType.LIVE) {
            map.put("maxbuftm", statistics.getPptvVideoViewManager().s_max_buffer_time + "");
            map.put("ctnbufcnt", statistics.getPptvVideoViewManager().s_max_buffer_count + "");
        }
        // Builds a log-only string in unspecified order. Seventeen keys are always put, so the map
        // is never empty and cutting the last character removes only the trailing &.
        String loginfo = "";
        for (Map.Entry<String, String> entry : map.entrySet()) {
            loginfo += entry.getKey() + "=" + entry.getValue() + "&";
        }

        LogUtils.error("PlayOnlineInfo: " + loginfo.substring(0, loginfo.length() - 1));
        LogUtils.error("埋点在线日志"
                + "        卡顿次数:" + statistics.getQosManager().getValue(12000)
                + ",卡顿时间:" + statistics.getQosManager().getValue(12001));
        return map;
    }

}
