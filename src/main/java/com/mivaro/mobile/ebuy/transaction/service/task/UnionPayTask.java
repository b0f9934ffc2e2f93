/*
 * Builds the request for the v1 paySubmit endpoint for one order and turns the reply into either a
 * cleaned punchout form string or an error pair. Overridden base task hooks supply the URL, method
 * and body. onNetResponse decides success from an isSuccess flag rather than the retCode used by
 * UnionPayNewTask.
 */
package com.mivaro.mobile.ebuy.transaction.service.task;

import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.util.PayAssistant;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 提交给银联的订单信息
 */

public class UnionPayTask extends CartBaseTask{

	private String orderId;

	@Override
    public int getMethod() {
        return 1;
    }

	public UnionPayTask(String orderId) {
		super(R.string.ts_pay_statistic_cart3_module_20004);
		this.orderId = orderId;
	}

	@Override
	public String getUrl() {
		return SuningUrl.ORDER_SUNING_COM + "mobile/v1/pay/paySubmit.do";
	}

	@Override
	public List<NameValuePair> getRequestBody() {
		List<NameValuePair> params = new ArrayList<>();
		// storeId, catalogId, langId, policyId and subpolicyid are fixed literals; only orderId,
		// the client info, the device token and the detect value vary per call.
		params.add(new BasicNameValuePair("storeId", "10052"));
		params.add(new BasicNameValuePair("catalogId", "10051"));
		params.add(new BasicNameValuePair("langId", "-7"));
		params.add(new BasicNameValuePair("orderId", orderId.trim()));
		params.add(new BasicNameValuePair("policyId", "11611"));
		params.add(new BasicNameValuePair("subpolicyid", "18003"));
		params.add(new BasicNameValuePair("prepay", ""));
		params.add(new BasicNameValuePair("isPrepay", "false"));
		params.add(new BasicNameValuePair("eppPayPwd", ""));
		// paymentChannel and clientInfo both take PayAssistant.getClientInfo, called once for
		// each, so they match only if that call returns the same value both times.
		params.add(new BasicNameValuePair("paymentChannel", PayAssistant.getClientInfo()));
		params.add(new BasicNameValuePair("clientInfo", PayAssistant.getClientInfo()));
		// As in UnionPayNewTask, the token goes into the body before updateToken runs.
		params.add(new BasicNameValuePair("dfpToken", DeviceFpManager.getToken()));
		DeviceFpManager.updateToken();
		params.add(new BasicNameValuePair("detect", MMUtils.getMMParam(Module.getApplication(), Collector.SCENE.VOUCHER)));
		return params;
	}

	@Override
	public SuningNetResult onNetResponse(JSONObject data) {
		SuningNetResult net;
        String isSuccess = data.optString("isSuccess");
        // Success requires isSuccess to be exactly "1"; an absent flag or any other value takes
        // the failure branch.
        if ("1".equals(isSuccess)) {
			onResponsSuccess();
			// optString yields an empty string when the key is absent, so trim never sees null,
			// and a successful reply without a form gives an empty result string.
			String punchoutForm = data.optString("punchoutForm").trim();
			// Entities are unescaped before backslashes are stripped, and every backslash is
			// dropped. Example: value=&quot;a\/b&quot; becomes value="a/b".
			punchoutForm = punchoutForm.replace("&quot;", "\"");
			punchoutForm = punchoutForm.replace("\\", "");
			net= new BasicNetResult(true, punchoutForm);
        } else {
			String errorCode = data.optString("errorCode");
			String errorDesc = data.optString("errorDesc");
			onResponsFail(errorCode, errorDesc);
			net= new BasicNetResult(false, new BasicNameValuePair(errorCode, errorDesc));
        }
		return net;
	}

}
