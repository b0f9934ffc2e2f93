/*
 * Asks the queryRedPackage.do endpoint whether an order has a shareable red package and returns
 * its share URL. It extends the JSON task directly rather than the cart base task, so it does no
 * success or failure reporting. Every negative outcome, including a network error, becomes a
 * failed result with an empty message.
 */
package com.mivaro.mobile.ebuy.transaction.pay.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetPayRedPackageTask extends SuningJsonTask {

	private String mOrderId;

	public GetPayRedPackageTask(String orderId){
		this.mOrderId = orderId;
	}

	@Override
	public int getMethod() {
		return 0;
	}

	@Override
	public String getUrl() {
		StringBuilder sb = new StringBuilder(SuningUrl.ORDER_SUNING_COM);
		sb.append("mobile/v1/redPackage/queryRedPackage.do");
		return sb.toString();
	}

	@Override
	public List<NameValuePair> getRequestBody() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// orderChannel is fixed at "1"; the order id is sent as given, without trimming.
		params.add(new BasicNameValuePair("orderChannel","1"));
		params.add(new BasicNameValuePair("orderId",mOrderId));
		return params;
	}

	@Override
	public SuningNetResult onNetResponse(JSONObject json) {
		String hasRedPackage = json.optString("hasRedPackage");
		String expiredStatus = json.optString("expiredStatus");
		String isOver = json.optString("isOver");
		// All three flags must match exactly: hasRedPackage "Y", expiredStatus "N" and isOver "N".
		// If any flag is missing or different, or if shareUrl is empty, the method falls through
		// to the failed result.
		if("Y".equals(hasRedPackage)
				&& "N".equals(expiredStatus)
				&& "N".equals(isOver)){
			String shareUrl = json.optString("shareUrl");
			if (!TextUtils.isEmpty(shareUrl)){
				return new BasicNetResult(true,shareUrl);
			}
		}
		return new BasicNetResult("");
	}

	@Override
	public SuningNetResult onNetErrorResponse(SuningNetError error) {
		return new BasicNetResult("");
	}
}
