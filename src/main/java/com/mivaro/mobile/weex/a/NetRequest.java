/*
 * Adapts a WXRequest to SuningNetTask: URL, method, headers and body are read from the WXRequest
 * on demand, and the response text comes back as UTF-8 bytes in a successful BasicNetResult.
 * setWxRequest must be called before the task runs, since every getter reads that field.
 */
package com.mivaro.mobile.weex.a;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.taobao.weex.common.WXRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * weex页面发出的http请求：按WXRequest的地址、方式、请求头和请求体发送，成功时结果为回应的字节
 */
public class NetRequest extends SuningNetTask<byte[]> {

	private WXRequest wxRequest;

	public void setWxRequest(WXRequest wxRequest) {
		this.wxRequest = wxRequest;
	}

	@Override
	public String getUrl() {
		return wxRequest.url;
	}

	@Override
	public int getMethod() {
		// Only "POST" in any letter case selects POST; any other method, null included, is sent as
		// GET.
		return "POST".equalsIgnoreCase(wxRequest.method) ? METHOD_POST : METHOD_GET;
	}

	@Override
	public List<NameValuePair> getRequestBody() {
		// Form pairs are always empty; any payload goes through getPostBody instead.
		return new ArrayList<NameValuePair>();
	}

	@Override
	public Map<String, String> getHeaders() {
		return wxRequest.paramMap;
	}

	@Override
	public String getPostBody() {
		return wxRequest.body;
	}

	@Override
	public byte[] parseNetworkResponse(String body) throws Exception {
		return body.getBytes("UTF-8");
	}

	@Override
	public SuningNetResult onNetResponse(byte[] response) {
		return new BasicNetResult(true, response);
	}

	@Override
	public SuningNetResult onNetErrorResponse(SuningNetError error) {
		// A failure carries no data, only the false flag.
		return new BasicNetResult(false);
	}
}
