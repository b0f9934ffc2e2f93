/*
 * Static pass-throughs to BusyStatistic that mark a module operation as started, succeeded or
 * failed. Each forwards its arguments unchanged and keeps no state of its own.
 */
package com.mivaro.mobile.ebuy.communitygoods.util;

import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.statistics.BusyStatistic;

public class BusyStatisticHelper {
	public static void startBusy(String module, String moduleType) {
		BusyStatistic.start(module, moduleType);
	}

	public static void successBusy(String module, String moduleType, String serviceName, String serviceAction, SuningNetTask task) {
		BusyStatistic.success(module, moduleType, serviceName, serviceAction, task);
	}

	public static void failBusy(String module, String moduleType, String serviceName, String serviceAction, String error, SuningNetTask task) {
		BusyStatistic.fail(module, moduleType, serviceName, serviceAction, error, task);
	}

}
