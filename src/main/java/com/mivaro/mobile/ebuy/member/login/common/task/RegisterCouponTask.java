/*
 * Sends a POST asking the registration service to send the post-registration coupon for a coupon
 * ticket. The body carries the ticket, the fixed scene "register", the device model and two
 * DeviceInfoService values. It also carries an MD5 sign over those same values followed by a key
 * from the native Jni class, chosen by environment. parseCouponResult succeeds only when ret.code
 * equals COMPLETE, ignoring case; network errors fail.
 */
package com.mivaro.mobile.ebuy.member.login.common.task;

import android.os.Build;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.member.login.LoginManager;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.util.Jni;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RegisterCouponTask extends SuningJsonTask {

	private String couponTicket;

	public RegisterCouponTask(String token) {
		couponTicket = token;
	}

	@Override
	public int getMethod() {
		return METHOD_POST;
	}

	@Override
	public String getUrl () {
		StringBuffer urlBuffer = new StringBuffer();
		urlBuffer.append(SuningUrl.REG_SUNING_COM);
		urlBuffer.append("app/appRegSendCoupon.do");

		return urlBuffer.toString();
	}

	@Override
	public List<NameValuePair> getRequestBody() {

		String mobateType = Build.MODEL;

        DeviceInfoService deviceInfo = LoginManager.getInstance().getDeviceInfoService();
        String appVesion = deviceInfo.channelID;
        String appSource = deviceInfo.versionName;
		List<NameValuePair> param = new ArrayList<NameValuePair>();

		param.add(new BasicNameValuePair("couponTicket", couponTicket));
		param.add(new BasicNameValuePair("couponScene", "register"));
		param.add(new BasicNameValuePair("mobileType", mobateType));
		// appVersion is sent deviceInfo.versionName and appSource is sent deviceInfo.channelID,
		// through the local names appSource and appVesion.
		param.add(new BasicNameValuePair("appVersion", appSource));
		param.add(new BasicNameValuePair("appSource", appVesion));

		Jni jni = new Jni();
		String secreatKey;
		try {
			if("prd".equalsIgnoreCase(SuningUrl.ENVIRONMENT)){
				secreatKey = jni.getParamsKey();
			}else{
				secreatKey = jni.getTestParamsKey();
			}

			// The sign input joins the values in the order the body lists them, with the key last;
			// for example ticket T, model M, versionName V, channelID C and key K hash the string
			// TregisterMVCK.
			String stringA = couponTicket + "register" + mobateType + appSource + appVesion + secreatKey;
			String signStr = SNEncryptionUtil.getMD5Str(stringA);
			param.add(new BasicNameValuePair("sign", signStr));

			return param;
		} catch (Exception e) {
			SuningLog.e(this, e);
		}
		return param;
	}


	@Override
	public SuningNetResult onNetResponse( Object response) {
			JSONObject obj = (JSONObject) response;
			return parseCouponResult(obj);
		}

	public SuningNetResult parseCouponResult(JSONObject response) {
			SuningNetResult netResult;

			// A null ret, an empty code or any code other than COMPLETE all give a failed result.
			JSONObject ret = response.optJSONObject("ret");

			if( ret != null ){
					String code = ret.optString("code");
					if(!TextUtils.isEmpty(code) ){
						if("COMPLETE".equalsIgnoreCase(code)){
							netResult = new BasicNetResult(true);
					}else {
							netResult = new BasicNetResult(false);
					}
					}else {
						netResult = new BasicNetResult(false);
					}
			}else {
					netResult = new BasicNetResult(false);
			}

			return netResult;
	}

	@Override
	public SuningNetResult onNetErrorResponse(SuningNetError error) {
		return new BasicNetResult(false);
	}
}
