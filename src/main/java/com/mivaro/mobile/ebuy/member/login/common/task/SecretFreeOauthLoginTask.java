/*
 * Logs in with a one-tap token from a mobile operator. The constructor stores the token, operator
 * flag and detect value and derives an MD5 sign from token, flag and an environment-dependent key.
 * getRequestBody sends these with the device-fingerprint token and app details. parseResponse
 * treats the login as successful when the success flag is true or the first data element has
 * status "1". On success it copies the custno and custLevel cookies into preferences, reports
 * success and returns the dfpTokenExpired flag. Otherwise it reports an operator-specific error
 * code and returns the raw response.
 */
package com.mivaro.mobile.ebuy.member.login.common.task;

import com.mivaro.mobile.ebuy.member.login.LoginManager;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.task.BaseNetTask;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.utils.DeviceFpManager;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 运营商token登录task
 */
public class SecretFreeOauthLoginTask extends BaseNetTask {

    /**
     * token, operFlag and detect are sent as given. sign is derived once in the constructor and
     * never recomputed.
     */
    private String token;
    private String operFlag;
    private String sign;
    private String detect;

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseResponse((JSONObject) response);
    }

    @Override
    protected String getBusinessName() {
        return "会员线-一键登录-登录";
    }

    @Override
    protected String getTaskClassName() {
        return "com.mivaro.mobile.ebuy.member.login.common.task.SecretFreeOauthLoginTask";
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    /**
     * 运营商登录token
     */
    public SecretFreeOauthLoginTask(String token, String operFlag, String detect) {
        // The sign is fixed at construction, so a new token or flag needs a new task instance.
        this.token = token;
        this.operFlag = operFlag;
        this.detect = detect;
        try {
            // The compare ignores case. Any ENVIRONMENT value other than "prd" selects the
            // non-production key.
            if ("prd".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {//如果是正式环境
                sign = SNEncryptionUtil.getMD5Str(token + operFlag + "YOUR_PRD_SIGN_KEY");
            } else {//非正式环境
                sign = SNEncryptionUtil.getMD5Str(token + operFlag + "YOUR_TEST_SIGN_KEY");
            }
        } catch (Exception e) {
            // If hashing throws, the request is still built, with an empty sign.
            sign = "";
            SuningLog.e(this, e);
        }
    }

    @Override
    public String getUrl() {
        return SuningUrl.REG_SUNING_COM + "app/oauthLogin.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        // When the device info service is null, appVersion is sent as "".
        DeviceInfoService deviceInfoService = LoginManager.getInstance().getDeviceInfoService();
        String appVersion = "";
        if (deviceInfoService != null) {
            appVersion = deviceInfoService.versionName;
        }
        params.add(new BasicNameValuePair("token", token));
        params.add(new BasicNameValuePair("operFlag", operFlag));
        params.add(new BasicNameValuePair("sign", sign));
        // The fingerprint token is read when the body is built, not at construction time.
        params.add(new BasicNameValuePair("dfpToken", DeviceFpManager.getToken()));
        params.add(new BasicNameValuePair("detect", detect));
        params.add(new BasicNameValuePair("channel", "208000202054"));//渠道号
        params.add(new BasicNameValuePair("terminal", "android"));//Terminal
        params.add(new BasicNameValuePair("custSource", "257000000610"));
        params.add(new BasicNameValuePair("appVersion", appVersion));
        params.add(new BasicNameValuePair("appCode", "YOUR_APP_CODE"));

        return params;
    }

    @Override
    public SuningNetResult parseResponse(JSONObject jsonRoot) {

        // optBoolean yields false for an absent or non-boolean key, so a missing success field
        // counts as false.
        boolean success = jsonRoot.optBoolean("success");
        boolean dfpTokenExpired = jsonRoot.optBoolean("dfpTokenExpired");

        String code = jsonRoot.optString("code");
        //status为1时也视为登录成功
        String status = "-1";
        if ("1".equals(code)) {
            try {
                JSONArray data = jsonRoot.optJSONArray("data");
                if (data != null && data.length() > 0) {
                    // getJSONObject throws JSONException when the first element is not an object.
                    // It is caught below, leaving status at "-1".
                    JSONObject object = data.getJSONObject(0);
                    if (object != null) {
                        status = object.optString("status");
                    }
                }
            } catch (JSONException e) {
                SuningLog.d("logintask", e.getMessage());
            }
        }
        // 检验返回结果判断是否登录成功
        // 登录失败条件：1、status不为1；2、返回值success标识为false
        if (!"1".equals(status) && !success) {
            // Failure needs both checks to fail. For example, success=true with status "-1" is a
            // success, and success=false with status "1" is also a success.
            String errorCode;
            String errorMsg;
            // Only an exact "CMCC" flag uses the cmcc prefix; every other flag uses the ctcc one.
            // The response code is appended, so code "E1" gives "Login-yjdlcmcc-20004-E1".
            if ("CMCC".equals(operFlag)) {
                errorCode = "Login-yjdlcmcc-20004-" + code;
                errorMsg = (jsonRoot == null) ? "移动使用token登录失败" : ("移动使用token登录失败" + jsonRoot.toString());
            } else {
                errorCode = "Login-yjdlctcc-20004-" + code;
                errorMsg = (jsonRoot == null) ? "电信使用token登录失败" : ("电信使用token登录失败" + jsonRoot.toString());
            }
            reportFailure(errorCode, "", errorMsg);
            // The failure result carries the whole response for the caller to inspect.
            return new BasicNetResult(false, jsonRoot);
        } else {
            // Both cookies are read from the shared caller's cookie store after the response has
            // been handled.
            HttpCookie custno = SuningCaller.getInstance().getCookie("custno");
            HttpCookie custLevel = SuningCaller.getInstance().getCookie("custLevel");

            SuningLog.i("custno cookie " + custno + " custLevelCookie " + custLevel);

            // A cookie is stored only when present with a non-null value. A missing one leaves the
            // earlier preference untouched.
            if (null != custno && null != custno.getValue()) {
                SuningSP.getInstance().putPreferencesVal("logonCustnum", custno.getValue());
            }

            if (null != custLevel && null != custLevel.getValue()) {
                SuningSP.getInstance().putPreferencesVal("logonCustLevel", custLevel.getValue());
            }

            reportSuccess();
            // The success payload is the dfpTokenExpired boolean, not the response body.
            BasicNetResult taskResult = new BasicNetResult(true, dfpTokenExpired);
            return taskResult;
        }
    }

    @Override
    protected SuningNetResult parseError(SuningNetError error) {
        // Network errors give a false result with an empty-string payload.
        return new BasicNetResult(false, "");
    }
}
