/*
 * Callback that receives a JSON-object task and its result; ViewTaskManager also calls it when
 * offline.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.task;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;

/**
 * task 回调监听
 */
public interface NetResultListener {

	public void onNetResult(SuningJsonTask task, SuningNetResult result);

}
