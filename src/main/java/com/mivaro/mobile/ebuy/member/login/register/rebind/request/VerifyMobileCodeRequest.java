/*
 * Posts a mobile number, scene and SMS verification code to the registration service's code-check
 * endpoint, with a signature, an SMS flag and the shared common parameters. parseResponse maps the
 * reply's "ret.code" to a BasicNetResult. Success carries the token string from "data". Each known
 * failure code gets a fixed numeric result from 1001 to 1008. Anything else gets 1009 with the
 * server's message.
 */
package com.mivaro.mobile.ebuy.member.login.register.rebind.request;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.util.CommonParamsUtil;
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

/**
 * 校验短信验证码
 */
public class VerifyMobileCodeRequest extends BaseNetTask {

    private String mobileNum;
    private String scene;
    private String code;

    @Override
    public SuningNetResult onNetResponse(Object o) {
        return parseResponse((JSONObject) o);
    }

    public VerifyMobileCodeRequest(String mobileNum, String scene, String code) {
        this.mobileNum = mobileNum;
        this.scene = scene;
        this.code = code;
    }

    @Override
    protected SuningNetResult parseError(SuningNetError error) {
        // Network errors keep the error's own type and always use the generic failure string,
        // whatever the cause.
        return new BasicNetResult(error.errorType, LoginStrings.getString(R.string.login_rebind_verify_code_EI9999));
    }

    @Override
    protected String getInterfaceDesc() {
        return LoginStrings.getString(R.string.login_b_qb_1);
    }

    @Override
    protected String getTaskClassName() {
        return "com.mivaro.mobile.ebuy.member.login.register.rebind.task.VerifyMobileCodeTask";
    }

    @Override
    public int getMethod() {
        // POST
        return METHOD_POST;
    }

    @Override
    public String getUrl() {
        return SuningUrl.REG_SUNING_COM + "app/valcode.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        Jni jni = new Jni();
        String param1Key = jni.getParamsKey();
        String param3Key = jni.getTestParamsKey();
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("mobileNum", mobileNum));
        params.add(new BasicNameValuePair("scene", scene));
        params.add(new BasicNameValuePair("code", code));
        try {
            // sign = MD5(mobileNum+scene+param1Key)
            if (SuningUrl.REG_SUNING_COM.contains("reg.mivaro.com")) {
                // The submitted verification code is not part of the signed string. Only
                // mobileNum, scene and the chosen key are hashed, so changing the code leaves the
                // sign the same.
                params.add(new BasicNameValuePair("sign", SNEncryptionUtil.getMD5Str(mobileNum + scene + param1Key)));
            } else {
                params.add(new BasicNameValuePair("sign", SNEncryptionUtil.getMD5Str(mobileNum + scene + param3Key)));
            }
        } catch (Exception e) {
            SuningLog.e(this, e);
        }
        params.add(new BasicNameValuePair("smsFlag", "1"));
        // The shared parameters are appended last, after smsFlag, so they follow the
        // request-specific pairs in the body.
        CommonParamsUtil.addCommonParams(true, params, true);
        return params;
    }

    @Override
    public SuningNetResult parseResponse(JSONObject jsonObject) {
        JSONObject ret = jsonObject.optJSONObject("ret");
        // A missing "ret" object yields a plain failure with no result code or message.
        if (ret == null) {
            reportEmptyResult("reg_qbzh-10001_");
            return new BasicNetResult(false);
        }
        String code = ret.optString("code");
        // "COMPLETE" is matched in any case, but "SRSAPP1000" only in exact uppercase.
        // Data.optString returns "" when the key is absent, so a successful result never carries a
        // null token.
        if (!TextUtils.isEmpty(code) && ("COMPLETE".equalsIgnoreCase(code) || "SRSAPP1000".equals(code))) {
            String token = "";
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                token = data.optString("token");
            }
            reportSuccess();
            return new BasicNetResult(true, token);
        } else if ("srsapp1001".equals(code)) {
            reportJsonError(ret, "reg_qbzh-20001_", code, "msg");
            return new BasicNetResult(1001, "");
        } else if ("srsapp1002".equals(code)) {
            reportJsonError(ret, "reg_qbzh-20001_", code, "msg");
            return new BasicNetResult(1002, "");
        } else if ("srsapp1003".equals(code)) {
            reportJsonError(ret, "reg_qbzh-20001_", code, "msg");
            return new BasicNetResult(1003, "");
        } else if ("srsapp1004".equals(code)) {
            reportJsonError(ret, "reg_qbzh-20001_", code, "msg");
            return new BasicNetResult(1004, "");
        } else if ("srsapp1005".equals(code)) {
            reportJsonError(ret, "reg_qbzh-20001_", code, "msg");
            return new BasicNetResult(1005, "");
        } else if ("EI9999".equals(code)) {
            reportJsonError(ret, "reg_qbzh-20001_", code, "msg");
            return new BasicNetResult(1006, "");
        } else if ("R0099".equals(code)) {
            reportJsonError(ret, "reg_qbzh-20001_", code, "msg");
            return new BasicNetResult(1007, "");
        } else if ("R0001".equals(code)) {
            reportJsonError(ret, "reg_qbzh-20001_", code, "msg");
            return new BasicNetResult(1008, "");
        } else {
            // The fallback also covers an empty or missing code. Unlike the branches above, it
            // passes the key names "code" and "msg" for reporting, and it returns the server's msg
            // (or "") with 1009.
            reportJsonErrorByKey(ret, "reg_qbzh-20001_", "code", "msg");
            return new BasicNetResult(1009, ret.optString("msg"));
        }
    }

}
