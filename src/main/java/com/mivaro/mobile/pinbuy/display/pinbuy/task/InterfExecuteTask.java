/*
 * Contract for running a task whose response is a JSON object or a JSON array; ViewTaskManager
 * implements it here.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.task;

import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonArrayTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;

public interface InterfExecuteTask {

	/**
	 * 执行请求JSON数据任务
	 * 
	 * @param task
	 */
	void executeTask(SuningJsonTask task);

	/**
	 * 执行请求JSONArray数据任务
	 * 
	 * @param task
	 */
	void executeTask(SuningJsonArrayTask task);

}
