/*
 * Requests pre-pay SDK parameters for an order from the toPrePay.do endpoint under the order base
 * URL. The constructor stores the order id and a prepare type, which getRequestBody sends as
 * orderId and payType alongside fixed store, catalog, language and channel values and the client
 * info. onNetResponse returns the sdkString on success or the errorDesc on failure.
 */
package com.mivaro.mobile.ebuy.transaction.pay.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.pay.PayAssistant;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 说明：获取预支付SDK参数
 *
 */
public class PreparePayTask extends CartBaseTask {
	private String mOrderId;
	/**
	 * Sent unchanged as the payType parameter.
	 */
	private String mPrepareType;

	public PreparePayTask(String orderId, String prepareType) {
		super(R.string.ts_pay_statistic_cart3_module_20007);
		this.mOrderId = orderId;
		this.mPrepareType = prepareType;
	}

	@Override
	public int getMethod() {
		return 0;
	}

	@Override
	public String getUrl() {
		StringBuilder sb = new StringBuilder(SuningUrl.ORDER_SUNING_COM);
		sb.append("mobile/v1/pay/toPrePay.do");
		return sb.toString();
	}

	@Override
	public List<NameValuePair> getRequestBody() {
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("storeId", "10052"));
		params.add(new BasicNameValuePair("catalogId", "10051"));
		params.add(new BasicNameValuePair("langId", "-7"));
		params.add(new BasicNameValuePair("paymentChannel", "MOBILE"));

		params.add(new BasicNameValuePair("orderId", mOrderId));
		params.add(new BasicNameValuePair("payType", mPrepareType));

		params.add(new BasicNameValuePair("clientInfo", PayAssistant.getClientInfo()));
		return params;
	}

	@Override
	public SuningNetResult onNetResponse(JSONObject json) {
		SuningNetResult result;
		String isSuccess = json.optString("isSuccess");
		String sdkString = json.optString("sdkString");
		// Both conditions are required: a reply with isSuccess "1" but an empty or missing
		// sdkString still counts as a failure, so a success result always holds a non-empty
		// string.
		if ("1".equals(isSuccess) && !TextUtils.isEmpty(sdkString)) {
			onResponsSuccess();
			result = new BasicNetResult(true, sdkString);
		} else {
			String errorDesc = json.optString("errorDesc");
			// In the case where isSuccess was "1" but sdkString was empty, both errorCode and
			// errorDesc may be empty strings.
			onResponsFail(json.optString("errorCode"), errorDesc);
			result = new BasicNetResult(errorDesc);
		}
		return result;
	}
}
