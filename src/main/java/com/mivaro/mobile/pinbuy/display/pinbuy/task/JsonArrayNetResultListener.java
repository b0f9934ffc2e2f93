/*
 * Callback that receives a JSON-array task together with the result of that task.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.task;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonArrayTask;

/**
 * task 回调监听
 */
public interface JsonArrayNetResultListener {

	public void onNetResult(SuningJsonArrayTask task, SuningNetResult result);

}
