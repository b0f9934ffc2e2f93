/*
 * Sends a phone number to the registration server to check it for a given scene and, when asked,
 * to send it a verification code, then maps the many reply codes to numeric result types. The
 * constructors fix the number, the scene, whether to send, and an optional image captcha.
 * setEncryptBody sets the flag passed along with the common parameters, so it has to be called
 * before the body is built. getRequestBody adds the core fields, an MD5 sign, a fixed smsFlag and
 * then the shared common parameters. parseResponse tests the reply code against its branches in
 * order and returns a BasicNetResult whose numeric type and hint tell the caller which case
 * occurred.
 */
package com.mivaro.mobile.ebuy.member.login.register.verify;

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

public class CheckAndSendNewRequest extends BaseNetTask {
    private String scene;
    private String mobileNum;
    private String sendCode;
    private String imgCode;
    private String uuid;
    /**
     * Passed to CommonParamsUtil when the body is built. It stays false unless
     * setEncryptBody(true) is called first.
     */
    private boolean encryptBody;

    /**
     * Without a captcha, imgCode and uuid stay null, so getRequestBody leaves both fields out.
     * When shouldSend is false, sendCode stays null and no sendCode field is sent.
     */
    public CheckAndSendNewRequest(String phoneNum, String sSence, boolean shouldSend) {
        mobileNum = phoneNum;
        scene = sSence;
        if (shouldSend) {
            sendCode = "SEND";
        }
        imgCode = null;
        uuid = null;
    }

    /**
     * Captcha variant. The captcha pair is sent only if both values are non-empty, and sendCode
     * follows the same shouldSend rule as the shorter constructor.
     */
    public CheckAndSendNewRequest(String phoneNum, String sSence, boolean shouldSend, String imgCode, String uuid) {
        mobileNum = phoneNum;
        scene = sSence;
        if (shouldSend)
            sendCode = "SEND";
        this.imgCode = imgCode;
        this.uuid = uuid;
    }

    @Override
    protected SuningNetResult parseError(SuningNetError error) {
        // A network error keeps the error's own type as the result type and carries the generic
        // registration error hint.
        return new BasicNetResult(error.errorType, LoginStrings.getString(R.string.login_act_register_error_25));
    }

    @Override
    protected String getTaskClassName() {
        return "com.mivaro.mobile.ebuy.member.login.register.task.CheckAndSendNewTask";
    }

    @Override
    protected String getBusinessName() {
        return LoginStrings.getString(R.string.login_bps_taskname_regis_sendandchecknew2);
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public String getUrl() {
        return SuningUrl.REG_SUNING_COM + "app/sendandchecknew.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        Jni jni = new Jni();
        String key = jni.getParamsKey();
        String testKey = jni.getTestParamsKey();
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("mobileNum", mobileNum));
        params.add(new BasicNameValuePair("scene", scene));
        // imgCode and uuid are both needed. A code or a uuid on its own is dropped rather than
        // sent half-filled.
        if (!TextUtils.isEmpty(imgCode) && !TextUtils.isEmpty(uuid)) {
            params.add(new BasicNameValuePair("imgCode", imgCode));
            params.add(new BasicNameValuePair("uuid", uuid));
        }
        // sendCode is either SEND or absent. A request built with shouldSend false asks only for
        // the check.
        if (!TextUtils.isEmpty(sendCode)) {
            params.add(new BasicNameValuePair("sendCode", sendCode));
        }
        try {
            // The sign is MD5(mobileNum + scene + key), with the key chosen by whether the
            // registration URL contains the checked host name. If hashing fails, the error is
            // logged and the body is sent without a sign.
            if (SuningUrl.REG_SUNING_COM.contains("reg.mivaro.com")) {
                params.add(new BasicNameValuePair("sign", SNEncryptionUtil.getMD5Str(mobileNum + scene + key)));
            } else {
                params.add(new BasicNameValuePair("sign", SNEncryptionUtil.getMD5Str(mobileNum + scene + testKey)));
            }
        } catch (Exception e) {
            SuningLog.e(this, e);
        }
        // smsFlag and the common parameters are added after the sign is computed, so neither is
        // part of the signed string.
        params.add(new BasicNameValuePair("smsFlag", "1"));
        CommonParamsUtil.addCommonParams(encryptBody, params, true);
        return params;
    }

    @Override
    public SuningNetResult parseResponse(JSONObject json) {
        SuningNetResult result;
        JSONObject resultObject = json.optJSONObject("");
        // A missing result object is reported and gives a plain failed result with no type or
        // hint.
        if (resultObject == null) {
            reportFailure("", "", "");
            result = new BasicNetResult(false);
        } else {
            String failCode = resultObject.optString("code");
            // Branches are tested top to bottom and the first match wins. COMPLETE, in any letter
            // case, is plain success.
            if (!TextUtils.isEmpty(failCode) && ("COMPLETE".equalsIgnoreCase(
                    failCode) || "".equals(failCode))) {
                reportSuccess();
                result = new BasicNetResult(true);
            } else if ("srsapp1018".equals(failCode) || "srsapp1019".equals(
                    failCode)) {
                reportJsonFailure(resultObject, "", failCode,"msg");
                result = new BasicNetResult(802,"");
            } else if ("cmf_online".equals(failCode) || "".equals(failCode) || "E007_aliasNotNull".equals(failCode)) {
                reportJsonFailure(resultObject, "", failCode,"msg");
                result = new BasicNetResult(794, "");
            } else if ("cmf_offline".equals(failCode)) {
                reportJsonFailure(resultObject, "", failCode,"msg");
                result = new BasicNetResult(793, "");
            } else if ("cmf_cangrap".equals(failCode)) {
                reportJsonFailure(resultObject, "", failCode,"msg");
                // cmf_cangrap is the only case in this group that also carries a localized hint
                // with its type 795.
                result = new BasicNetResult(795, LoginStrings.getString(R.string.login_act_register_error_36));
            } else if ("VOICECOMPLETE".equals(failCode)) {
                // VOICECOMPLETE is matched exactly, unlike COMPLETE. It is reported as success but
                // returns type 796 rather than a plain true result.
                reportSuccess();
                result = new BasicNetResult(796, "");
            } else if ("3001".equals(failCode) || "10001".equals(failCode) || "03001".equals(failCode)) {
                reportJsonFailure(resultObject, "", failCode,"msg");
                result = new BasicNetResult(798, "");
            } else if ("3002".equals(failCode) || "10002".equals(failCode) || "03002".equals(failCode)) {
                reportJsonFailure(resultObject, "", failCode,"msg");
                result = new BasicNetResult(797, "");
            } else if ("1118".equals(failCode) || "srsapp1020".equals(failCode)) {
                reportJsonFailure(resultObject, "", failCode,"msg");
                result = new BasicNetResult(799, "");
            } else if ("E001_EPPAlaisExit".equals(failCode)) {
                reportJsonFailure(resultObject, "", failCode, "msg");
                result = new BasicNetResult(801, "");
            } else if ("1104".equals(failCode) || "1105".equals(failCode)
                    || "1106".equals(failCode) || "1109".equals(failCode)) {
                String hint = LoginStrings.getString(R.string.login_act_register_error_5);
                reportFailure("", failCode, hint);
                result = new BasicNetResult(800, hint);
            } else if ("E001_commerceExit".equalsIgnoreCase(failCode)) {
                String hint = LoginStrings.getString(R.string.login_act_logon_error_5);
                reportFailure("", failCode, hint);
                result = new BasicNetResult(800, hint);
            } else if ("05002".equals(failCode) || "05003".equals(failCode)
                    || "06002".equals(failCode) || "06003".equals(failCode)) {
                String hint = LoginStrings.getString(R.string.login_act_register_error_8);
                reportFailure("", failCode, hint);
                result = new BasicNetResult(800, hint);
            } else if ("05001".equals(failCode) || "06001".equals(failCode)) {
                String hint = LoginStrings.getString(R.string.login_act_register_error_6);
                reportFailure("", failCode, hint);
                result = new BasicNetResult(800, hint);
            } else if ("".equals(failCode) || "E006_cardNoNull".equals(failCode) || "".equals(
                    failCode) || "".equals(failCode) || "".equals(failCode)) {
                String hint = LoginStrings.getString(R.string.login_act_register_error_25);
                reportFailure("", failCode, hint);
                result = new BasicNetResult(800, hint);
            }else if ("91001".equals(failCode)) {
                String hint = LoginStrings.getString(R.string.login_get_voice_verify_code_time_used_up);
                reportFailure("", failCode, hint);
                result = new BasicNetResult(800, hint);
            }else if("srsapp1001".equals(failCode)){
                String hint = LoginStrings.getString(R.string.login_rebind_verify_code_srsapp1001);
                reportFailure("", failCode, hint);
                result = new BasicNetResult(800, hint);
            }else if("srsapp1002".equals(failCode)){
                String hint = LoginStrings.getString(R.string.login_rebind_verify_code_srsapp1002);
                reportFailure("", failCode, hint);
                result = new BasicNetResult(800, hint);
            }else if("srsapp1004".equals(failCode)){
                String hint = LoginStrings.getString(R.string.login_rebind_verify_code_srsapp1004);
                reportFailure("", failCode, hint);
                result = new BasicNetResult(800, hint);
            }else if("srsapp1003".equals(failCode)){
                String hint = LoginStrings.getString(R.string.login_rebind_verify_code_srsapp1003);
                reportFailure("", failCode, hint);
                result = new BasicNetResult(800, hint);
            }else {
                String hint = resultObject.optString("msg");
                if (TextUtils.isEmpty(hint)) {
                    hint = LoginStrings.getString(R.string.myebuy_act_register_error_13);
                }
                reportFailure("", failCode, hint);
                result = new BasicNetResult(800, hint);
            }
        }
        return result;
    }

    @Override
    public SuningNetResult onNetResponse(Object paramT) {
        return parseResponse((JSONObject) paramT);
    }

    /**
     * @param encryptBody
     *            是否加密body体
     */
    public void setEncryptBody(boolean encryptBody) {
        this.encryptBody = encryptBody;
    }

}
