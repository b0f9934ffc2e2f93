/*
 * Serves Weex HTTP requests through the app's NetRequest task: it wraps the WXRequest, runs the
 * task, and turns the task result into a WXResponse for the Weex listener.
 */
package com.mivaro.mobile.weex.a;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;

import java.net.HttpURLConnection;

public class HttpAdapter implements IWXHttpAdapter {

	@Override
	public void sendRequest(WXRequest request,
			final com.taobao.weex.adapter.IWXHttpAdapter.OnHttpListener listener) {
		NetRequest r = new NetRequest();
		r.setWxRequest(request);
		// The id 0 matches the only case in onResult; a result from a task with any other id never
		// reaches the listener.
		r.setId(0);
		r.setLoadingType(0);
		r.setOnResultListener(new SuningNetTask.OnResultListener() {
			
			@Override
			public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
				switch (task.getId()) {
				case 0:
					WXResponse response = new WXResponse();
					// The status defaults to 200; a failed result overwrites it with "-1" and
					// fills in the error fields.
					response.statusCode = String.valueOf(HttpURLConnection.HTTP_OK);
					if(result.isSuccess()){
						// The cast requires the task's success data to be a raw byte array.
						response.originalData = (byte[]) result.getData();
					}else{
						response.statusCode = "-1";
						response.errorCode = "-1";
	                    response.errorMsg = "error";
					}

					// Exceptions thrown by the Weex listener are logged here rather than thrown
					// back into the network task.
					try {
						if(listener != null){
							listener.onHttpFinish(response);
						}
						}catch (Exception e){
							SuningLog.e(e.toString());
						}
					break;
				}
			}
		});
		r.execute();
	}

}
