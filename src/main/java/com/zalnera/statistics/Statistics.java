/*
 * Turns player lifecycle callbacks into playback statistics: each callback writes a status code
 * and counters into public fields of the shared PPTVVideoViewManager, reading buffer and drag
 * figures from QosManager, watch time from TimeHelper and stall maxima from BufferTimeHelper.
 * Reports are maps filled from this object by PlayInfoKey, PlayInfo or PlayOnlineInfo and passed
 * to the manager's status listener, tagged Play or PlayOnline. onPrepared starts a Timer that runs
 * PlayOnlineTask repeatedly, and onStop cancels it and sends a last online report. init supplies
 * the context that this task receives, and the context stays null until init is called.
 */
package com.zalnera.statistics;

import android.content.Context;

import com.zalnera.videoplayer.PPTVVideoViewManager;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.ParseUtil;
import com.pptv.qos.QosManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * 播放统计模块
 */

public class Statistics {

    public PPTVVideoViewManager pptvVideoViewManager;//state info

    private Context context = null;

    private QosManager qosManager;//qos info

    private Timer timer = null;

    public long mCurrentTime = 0;

    private TimeHelper timeHelper = new TimeHelper(0);

    /**
     * The helper keeps this reference and reads the manager through getPptvVideoViewManager only
     * when resetting, so creating it before the constructor sets the manager is fine.
     */
    private BufferTimeHelper bufferTimeHelper = new BufferTimeHelper(this);

    public static final int Play = 1;//播放数据上报

    public static final int PlayOnline = 2;//播放中实时每五分钟发送一次,所以叫在线状态

    public Statistics(PPTVVideoViewManager pptvVideoViewManager, QosManager qosManager) {
        this.pptvVideoViewManager = pptvVideoViewManager;
        this.qosManager = qosManager;
    }

    /**
     * Sent with every report; the error code is turned into a decimal string by concatenation.
     */
    public Map<String, String> getExtraParams() {
        Map<String, String> extra = new HashMap<String, String>();
        extra.put("pgid", pptvVideoViewManager.s_sid);
        extra.put("err", pptvVideoViewManager.s_player_errorcode+"");
        return extra;
    }

    public PPTVVideoViewManager getPptvVideoViewManager() {
        return pptvVideoViewManager;
    }

    public QosManager getQosManager() {
        return qosManager;
    }

    public void init(Context context) {
        this.context = context;

    }

    /**
     * starting is true when buffering begins and false when it ends; status is set to 2 during and 4
     * after.
     */
    public void onBuffer(boolean starting) {

        LogUtils.error("Statistics onBuffer: " + starting);

        // The status is written for both edges before the branch, so the manager reads 2 while
        // buffering and 4 afterwards.
        pptvVideoViewManager.s_play_status = starting ? 2 : 4;

        if (starting) {
            bufferTimeHelper.start();
        } else {
            bufferTimeHelper.stop();
            // After each stop the helper's running maxima are copied into the manager, so those
            // fields only grow until resetMaxDuration clears both sides.
            pptvVideoViewManager.s_max_buffer_count = bufferTimeHelper.getContinuousCardonCount();
            pptvVideoViewManager.s_max_buffer_time = bufferTimeHelper.getMaxDuration();
        }

        if (!starting) {
            // The buffer totals add the values at two qos keys, and key 11000 and key 11001 are
            // the same ones read alone for the drag count and time, so the buffer figures include
            // drag.
            pptvVideoViewManager.s_buffer_count = ParseUtil.parseInt(qosManager.getValue(12000)) + ParseUtil.parseInt(qosManager.getValue(11000));
            pptvVideoViewManager.s_buffer_time = ParseUtil.parseInt(qosManager.getValue(12001)) + ParseUtil.parseInt(qosManager.getValue(11001));
        }
    }


    /**
     * 切换至后台时直接将本次数据上报
     */
    public void onEnterBackground() {

        LogUtils.error("Statistics onEnterBackground");

        pptvVideoViewManager.s_play_status = 6;
        // The watch timer is stopped before its duration is read, and the long duration is
        // narrowed to int.
        timeHelper.stop();
        pptvVideoViewManager.s_watch_time = (int) timeHelper.getDuration();
        pptvVideoViewManager.s_buffer_count = ParseUtil.parseInt(qosManager.getValue(12000)) + ParseUtil.parseInt(qosManager.getValue(11000));
        pptvVideoViewManager.s_buffer_time = ParseUtil.parseInt(qosManager.getValue(12001)) + ParseUtil.parseInt(qosManager.getValue(11001));
        pptvVideoViewManager.s_drag_count = ParseUtil.parseInt(qosManager.getValue(11000));
        pptvVideoViewManager.s_drag_time = ParseUtil.parseInt(qosManager.getValue(11001));

        Map<String, String> map;
        PlayInfo playInfo = new PlayInfo();
        map = playInfo.fill(this);
        // Nothing is sent when the filled map is null or empty or when no listener is set.
        if (map != null && map.size() > 0 && pptvVideoViewManager.getPlayerStatusListener() != null) {
            pptvVideoViewManager.getPlayerStatusListener().onStatisticInfo(map, getExtraParams(), Play);
        }
        // After the report the stall maxima are zeroed in the helper and in the manager, so the
        // next report starts from zero.
        resetMaxDuration();
    }

    public void onError() {

        LogUtils.error("Statistics onError");

        // Only the status fields change here; unlike onPlayError, no report is sent.
        pptvVideoViewManager.s_play_status = 5;
        pptvVideoViewManager.s_play_success = 0;
    }

    public void onPause() {
        LogUtils.error("Statistics onPause");
        pptvVideoViewManager.s_play_status = 3;
        //停止观看计时
        timeHelper.stop();
    }


    /**
     * 发起播放,上报播放开始数据
     */
    public void onPlay() {
        pptvVideoViewManager.s_play_status = 1;
        pptvVideoViewManager.s_play_success = 1;
        Map<String, String> map;
        PlayInfoKey playBeginInfoKey = new PlayInfoKey();
        // The start report uses PlayInfoKey, while the stop, background and error reports use
        // PlayInfo.
        map = playBeginInfoKey.fill(this);
        if (map != null && map.size() > 0 && pptvVideoViewManager.getPlayerStatusListener() != null) {
            pptvVideoViewManager.getPlayerStatusListener().onStatisticInfo(map, getExtraParams(), Play);
        }
    }

    public void onPlayError(String s) {
        pptvVideoViewManager.s_play_status = 5;
        pptvVideoViewManager.s_play_success = 0;
        Map<String, String> map;
        PlayInfo playInfo = new PlayInfo();
        map = playInfo.fill(this);
        if (map != null && map.size() > 0 && pptvVideoViewManager.getPlayerStatusListener() != null) {
            pptvVideoViewManager.getPlayerStatusListener().onStatisticInfo(map, getExtraParams(), Play);
        }
    }


    /**
     * 视频播放准备完毕,启动在线状态定时上报
     */
    public void onPrepared() {
        LogUtils.error("Statistics onPrepared");

        // 更新播放状态
        pptvVideoViewManager.s_play_status = 1;
        pptvVideoViewManager.s_play_success = 1;

        // Any earlier timer is cancelled and purged before a new one is made, so calling
        // onPrepared twice leaves a single online task scheduled.
        if (timer != null) {
            timer.cancel();
            if (timer != null) {
                timer.purge();
            }
            timer = null;
        }
        PlayOnlineTask playOnlineTask = new PlayOnlineTask(context, this, qosManager);
        timer = new Timer();
        // The first run has a delay of 0, and later runs follow every 300000 ms, which is five
        // minutes.
        timer.schedule(playOnlineTask, 0, 300000L);
    }


    /**
     * 用户拖拽视频
     */
    public void onSeek(boolean starting) {
        LogUtils.error("Statistics onSeek: " + starting);
        // Seeking reuses the buffering status codes; the drag figures are only refreshed when the
        // seek ends.
        pptvVideoViewManager.s_play_status = starting ? 2 : 4;
        if (!starting) {
            pptvVideoViewManager.s_drag_count = ParseUtil.parseInt(qosManager.getValue(11000));
            pptvVideoViewManager.s_drag_time = ParseUtil.parseInt(qosManager.getValue(11001));
        }
    }

    /**
     * 开始设置数据源
     */
    public void onSetDataSource() {
        LogUtils.error("onSetDataSource: ControlMode=" + pptvVideoViewManager.s_controlmode + ", UserMode=" + pptvVideoViewManager.s_userMode + ", MembershipId=" + pptvVideoViewManager.s_userName +
                ", VipType=" + pptvVideoViewManager.s_userType + ", PhoneCode=" + pptvVideoViewManager.s_phone_code + ", ext=" + pptvVideoViewManager.s_common_ext);
        // A new source zeroes every per-play counter in the manager and the watch timer; the
        // BufferTimeHelper counters are not reset here.
        pptvVideoViewManager.s_play_status = 1;
        pptvVideoViewManager.s_buffer_count = 0;
        pptvVideoViewManager.s_buffer_time = 0;
        pptvVideoViewManager.s_drag_count = 0;
        pptvVideoViewManager.s_drag_time = 0;
        pptvVideoViewManager.s_play_delay = 0;
        pptvVideoViewManager.s_max_buffer_count = 0;
        pptvVideoViewManager.s_max_buffer_time = 0;
        timeHelper.reset();
    }

    /**
     * 开始播放,开始观看计时
     */
    public void onStart() {
        LogUtils.error("Statistics onStart");

        pptvVideoViewManager.s_play_status = 1;
        timeHelper.start();
    }


    /**
     * 播放停止后,用户点击退出或者视频退出
     */
    public void onStop() {
        LogUtils.error("Statistics onStop");
        //判断当前管理类是否为空
        if (pptvVideoViewManager == null) {
            return;
        }
        pptvVideoViewManager.s_play_status = 5;
        pptvVideoViewManager.s_buffer_count = ParseUtil.parseInt(qosManager.getValue(12000)) + ParseUtil.parseInt(qosManager.getValue(11000));
        pptvVideoViewManager.s_buffer_time = ParseUtil.parseInt(qosManager.getValue(12001)) + ParseUtil.parseInt(qosManager.getValue(11001));
        pptvVideoViewManager.s_drag_count = ParseUtil.parseInt(qosManager.getValue(11000));
        pptvVideoViewManager.s_drag_time = ParseUtil.parseInt(qosManager.getValue(11001));

//上报Stop统计
        timeHelper.stop();
        pptvVideoViewManager.s_watch_time = (int) timeHelper.getDuration();

        Map<String, String> map;
        PlayInfo playInfo = new PlayInfo();
        map = playInfo.fill(this);
        LogUtils.error("pptvVideoViewManager.getPlayerStatusListener : " + pptvVideoViewManager.getPlayerStatusListener());
        if (map != null && map.size() > 0 && pptvVideoViewManager.getPlayerStatusListener() != null) {
            pptvVideoViewManager.getPlayerStatusListener().onStatisticInfo(map, getExtraParams(), Play);
        }
        // The timer is cancelled after the Play report, so the final PlayOnline report below is
        // sent directly and not by the task.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
//上报PlayOnline统计
        Map<String, String> map1;
        PlayOnlineInfo playOnlineInfo = new PlayOnlineInfo();
        map1 = playOnlineInfo.fill(this);
        if (map1 != null && map1.size() > 0 && pptvVideoViewManager.getPlayerStatusListener() != null) {
            pptvVideoViewManager.getPlayerStatusListener().onStatisticInfo(map1, getExtraParams(), PlayOnline);
        }
        resetMaxDuration();
    }

    /**
     * This delegates to the helper, which clears its own maxima and the manager's
     * s_max_buffer_count and s_max_buffer_time.
     */
    public void resetMaxDuration() {
        bufferTimeHelper.resetMaxDuration();
    }

}
