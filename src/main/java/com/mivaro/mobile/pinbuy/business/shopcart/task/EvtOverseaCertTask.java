/*
 * Posts a certificate number, party name, event type and count to the oversea certification
 * gateway and maps the reply. On code "1" the whole reply is parsed into an EvtOverseaCertBean.
 * Any other code yields the server's msg as a plain String, and a network failure yields a
 * JSONObject with empty code and msg. Callers must therefore expect a different payload type on
 * each path.
 */
package com.mivaro.mobile.pinbuy.business.shopcart.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.shopcart.bean.EvtOverseaCertBean;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EvtOverseaCertTask extends SuningJsonTask {

	private BaseActivity mActivity;
	private String certNo;
	private String evtType;
	private int overseaNum;
	private String partyName;
	/**
	 * Fixed version sent with every request.
	 */
	private String version = "1";

	public EvtOverseaCertTask(BaseActivity mActivity, String certNo, String evtType, int overseaNum, String partyName) {
		this.mActivity = mActivity;
		this.certNo = certNo;
		this.evtType = evtType;
		this.overseaNum = overseaNum;
		this.partyName = partyName;
	}

	@Override
	public int getMethod() {
		// POST
		return 1;
	}

	@Override
	public List<NameValuePair> getRequestBody() {
		List<NameValuePair> nameValuePairs = new ArrayList<>();
		nameValuePairs.add(new BasicNameValuePair("certNo", certNo));
		nameValuePairs.add(new BasicNameValuePair("evtType", evtType));
		// Concatenating with "" turns the int into decimal text, e.g. 2 becomes "2".
		nameValuePairs.add(new BasicNameValuePair("overseaNum", overseaNum + ""));
		nameValuePairs.add(new BasicNameValuePair("partyName", partyName));
		nameValuePairs.add(new BasicNameValuePair("version", version));
		return nameValuePairs;
	}

	@Override
	public String getUrl() {
		return new StringBuffer().append(SuningUrl.PIN_BUY_URL).append(
				"pgs/oversea/gateway/evtOverseaCert.do").toString();
	}

	@Override
	public SuningNetResult onNetResponse(JSONObject resultObj) {
		String errorMsg = "";
		// A null reply skips parsing and fails with an empty message.
		if (resultObj != null) {
			String rtnCode = resultObj.optString("code");
			if ("1".equals(rtnCode)) {
				EvtOverseaCertBean bean = SystemUtils.parseJsonToObject(resultObj.toString(), EvtOverseaCertBean.class);
				return new BasicNetResult(true, bean);
			} else {
				// The server's msg text becomes the failure payload; a missing msg gives "".
				errorMsg = resultObj.optString("msg");
				if (errorMsg == null)
					errorMsg = "";
			}
		}
		return new BasicNetResult(false, errorMsg);
	}

	@Override
	public SuningNetResult onNetErrorResponse(SuningNetError error) {
		// Empty code and msg give callers a JSON shape with the reply's key names. Even if put
		// throws, the object is still returned after logging.
		JSONObject object = new JSONObject();
		try {
			object.put("code", "");
			object.put("msg", "");
		} catch (JSONException e) {
			SuningLog.e("pingou", "ShowCartTask request fail");
		}
		return new BasicNetResult(false, object);
	}

}
