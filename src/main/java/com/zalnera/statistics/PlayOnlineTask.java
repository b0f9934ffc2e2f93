/*
 * Timer task that builds one online-status report per run with PlayOnlineInfo and passes it to the
 * player status listener, tagged Statistics.PlayOnline. It then calls onReported() on the QoS
 * manager. Statistics.onPrepared() schedules it to run at once and then every 300000 ms, on the
 * Timer thread.
 */
package com.zalnera.statistics;

import android.content.Context;

import com.pptv.qos.QosManager;

import java.util.Map;
import java.util.TimerTask;

/**
 * @ 视频在线状态,每隔五分钟记录一次
 */
public class PlayOnlineTask extends TimerTask {
    private Context context;
    private QosManager qosManager;
    private Statistics statistics;

    public PlayOnlineTask(Context context, Statistics statistics, QosManager qosManager) {
        this.context = context;
        this.statistics = statistics;
        this.qosManager = qosManager;
    }

    @Override
    public void run() {
        if (context == null) {
            return;
        }
        Map<String, String> map;
        PlayOnlineInfo playOnlineInfo = new PlayOnlineInfo();
        map = playOnlineInfo.fill(statistics);
        // If there is no listener the report is dropped, but onReported() below still runs.
        if (map != null && map.size() > 0 && statistics != null && statistics.getPptvVideoViewManager() != null && statistics.getPptvVideoViewManager().getPlayerStatusListener() != null) {
            statistics.getPptvVideoViewManager().getPlayerStatusListener().onStatisticInfo(map, statistics.getExtraParams(), Statistics.PlayOnline);
        }
        if (qosManager != null) {
            qosManager.onReported();
        }
        // After a report, status 1 is changed to 4, so later runs report 4 unless another callback
        // sets the status back to 1.
        if (statistics != null && statistics.getPptvVideoViewManager() != null && statistics.getPptvVideoViewManager().s_play_status == 1) {
            statistics.getPptvVideoViewManager().s_play_status = 4;
        }
    }

}
