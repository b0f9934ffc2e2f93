/*
 * Runs home-screen follow-up work after a switch request: on a first app entry that skips the
 * guide, it schedules one analytics event with device details, then checks for a home update. A
 * separate entry starts a forced update from cache. Both update paths need the channel to allow
 * updates and no update run in progress.
 */
package com.mivaro.mobile.pinbuy.display.home.utils;

import android.os.Handler;

import com.mivaro.detect.service.GestureUtils;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.host.version.ui.VersionUpdateControl;
import com.mivaro.mobile.util.ChannelUtils;
import com.mivaro.mobile.util.DeviceInfoUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class SwitchUtils {

    public static void afterSwitchRequest(final SuningBaseActivity activity, Handler handler, boolean enterGuide) {
        if (activity != null) {
            // 首次进入应用时延迟上报设备信息
            if (activity.getDeviceInfoService().isFirstEnterApp() && !enterGuide) {
                // The 15000 ms delay runs on the caller's handler, and the activity stays
                // referenced until the task runs.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        String imsi = DeviceInfoUtil.getImsi(activity);
                        String screenEvent = GestureUtils.getParam();
                        SuningLog.i("---screenEvent--:" + screenEvent);
                        String cpuArchitecture = DeviceInfoUtil.getCpuArchitecture();

                        String RAM = DeviceInfoUtil.getRamSize();
                        String ROM = DeviceInfoUtil.getRomSize() + "B";
                        // Names and values use the same $@$ separator in the same order, so five
                        // names match five values; only ROM gets a B suffix.
                        StatisticsTools.customEvent("AndroidRela", "IMSI$@$ScreenEvent$@$CPU$@$RAM$@$ROM", imsi
                                + "$@$" + screenEvent + "$@$" + cpuArchitecture + "$@$" + RAM + "$@$" + ROM);
                    }
                }, 15000);

            }
            // Runs for every non-null activity, whether or not the report was scheduled.
            update(activity);
        }
    }

    private static void update(SuningBaseActivity activity) {
        // 升级控制
        if (activity != null && ChannelUtils.isUpdateEnabled(activity) && !VersionUpdateControl.isRuning()) {
            VersionUpdateControl controlUpdate = new VersionUpdateControl(activity);
            controlUpdate.homeUpdate();
        }
    }

    /**
     * Unlike update, this also requires isForceUpdateVersion and starts from cache rather than
     * homeUpdate.
     */
    public static void forceUpdate(SuningBaseActivity activity) {
        /**
         * 是否处于正在检查升级中
         */
        if (activity != null && ChannelUtils.isUpdateEnabled(activity) && !VersionUpdateControl.isRuning() && VersionUpdateControl.isForceUpdateVersion()) {
            /**
             * 开始升级
             */
            VersionUpdateControl controlUpdate = new VersionUpdateControl(activity);
            controlUpdate.setManualUpdateFlag(true);
            controlUpdate.startUpdateFromCache();
        }
    }

}
