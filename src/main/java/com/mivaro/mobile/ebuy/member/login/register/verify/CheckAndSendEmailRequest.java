/*
 * Asks the registration server to check an email address and send it a verification code, then
 * turns the reply code into success or a hint the user can read. getRequestBody sends the email
 * and a fixed registration scene, plus an MD5 sign whose key depends on which registration host is
 * configured. parseResponse reads a nested result object and maps its code to a localized message.
 * When no mapping fits, it uses the server's own msg. A network error gives a failed result with a
 * generic registration error hint.
 */
package com.mivaro.mobile.ebuy.member.login.register.verify;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.util.LoginStrings;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.task.BaseNetTask;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.util.Jni;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CheckAndSendEmailRequest extends BaseNetTask {
    private String email;
    private String scene;

    /**
     * The scene is fixed here, and the same value is sent as a field and also fed into the sign.
     */
    public CheckAndSendEmailRequest(String eMail) {
        email = eMail;
        scene = "REG_NORMAL_EPP";
    }

    @Override
    protected SuningNetResult parseError(SuningNetError error) {
        return new BasicNetResult(false, LoginStrings.getString(R.string.login_act_register_error_25));
    }

    @Override
    protected String getTaskClassName() {
        return "com.mivaro.mobile.ebuy.member.login.register.task.CheckAndSendEmailTask";
    }

    @Override
    protected String getBusinessName() {
        return "";
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public String getUrl() {
        return SuningUrl.REG_SUNING_COM + "app/sendAndCheckEmailCode.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Both keys come from the native Jni helper each time the body is built. Only one of them
        // is used, chosen by the host check below.
        Jni jni = new Jni();
        String key = jni.getParamsKey();
        String testKey = jni.getTestParamsKey();
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("email", email));
        params.add(new BasicNameValuePair("scene", scene));
        try {
            // The sign is MD5(email + scene + key). It uses the params key when the registration
            // URL contains the checked host name and the test key otherwise. If hashing throws,
            // the request still carries email and scene but no sign.
            if (SuningUrl.REG_SUNING_COM.contains("reg.mivaro.com")) {
                params.add(new BasicNameValuePair("sign", SNEncryptionUtil.getMD5Str(email + scene + key)));
            } else {
                params.add(new BasicNameValuePair("sign", SNEncryptionUtil.getMD5Str(email + scene + testKey)));
            }
        } catch (Exception e) {
            SuningLog.e(this, e);
        }
        return params;
    }

    @Override
    public SuningNetResult parseResponse(JSONObject json) {
        SuningNetResult result;
        // A missing result object is reported as an empty response and fails with no hint.
        JSONObject resultObject = json.optJSONObject("");
        if (resultObject == null) {
            reportEmptyResponse("");
            result = new BasicNetResult(false);
        } else {
            String failCode = resultObject.optString("code");
            // Only COMPLETE, in any letter case, means the code was sent. Every other code,
            // including a missing one, goes to the hint mapping.
            if (!TextUtils.isEmpty(failCode) && "COMPLETE".equalsIgnoreCase(failCode)) {
                reportSuccess();
                result = new BasicNetResult(true);
            } else {
                String hint;
                // Known codes map to fixed localized hints, and the first matching branch wins.
                // For example, srsapp1029 matches in any letter case, while the other codes must
                // match exactly.
                if ("1007".equals(failCode) || "1008".equals(failCode)) {
                    hint = LoginStrings.getString(R.string.login_get_voice_verify_code_failed);
                } else if ("srsapp1029".equalsIgnoreCase(failCode)) {
                    hint = LoginStrings.getString(R.string.login_email_code_1029);
                } else if ("srsapp1002".equals(failCode)) {
                    hint = LoginStrings.getString(R.string.login_email_code_1002);
                } else if ("srsapp1004".equals(failCode)) {
                    hint = LoginStrings.getString(R.string.login_email_code_1004);
                } else if ("".equals(failCode)) {
                    hint = LoginStrings.getString(R.string.login_act_register_error_25);
                } else if ("E001_EPPAlaisExit".equals(failCode)) {
                    hint = LoginStrings.getString(R.string.login_email_code_E001);
                } else if ("AlaisExit".equals(failCode)) {
                    hint = LoginStrings.getString(R.string.login_email_code_alaisexit);
                } else if ("1006".equals(failCode)) {
                    hint = LoginStrings.getString(R.string.login_email_code_1006);
                } else if ("srsapp1003".equals(failCode)) {
                    hint = LoginStrings.getString(R.string.login_phone_code_1003);
                } else {
                    // For an unknown code the server's msg is used. If that is empty too, a
                    // generic registration error string is used, so the hint shown is the best
                    // text available.
                    hint = resultObject.optString("msg");
                    if (TextUtils.isEmpty(hint)) {
                        hint = LoginStrings.getString(R.string.myebuy_act_register_error_13);
                    }
                }
                // Every failure path reports the code together with the chosen hint. The hint is
                // also returned in the result so the screen can show it.
                reportFailure("", failCode, hint);
                result = new BasicNetResult(false, hint);
            }
        }
        return result;
    }

    @Override
    public SuningNetResult onNetResponse(Object paramT) {
        return parseResponse((JSONObject) paramT);
    }
}
