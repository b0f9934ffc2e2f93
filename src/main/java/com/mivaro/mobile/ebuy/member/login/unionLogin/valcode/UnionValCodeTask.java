/*
 * Sends a phone number, SMS code and scene, together with the third-party identity fields, to the
 * valcodenew.do endpoint to bind or register a union-login account. The request carries an MD5
 * sign. The two constructors copy the identity from the model and derive systemId, providerType
 * and the tracking name from its provider string. getRequestBody assembles the form fields, and
 * parseResult decides success from ret.code, storing the returned custNum. Error codes in the
 * failure paths depend on providerType.
 */
package com.mivaro.mobile.ebuy.member.login.unionLogin.valcode;

import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.unionLogin.model.UnionLogonModel;
import com.mivaro.mobile.ebuy.member.login.util.CommonParamsUtil;
import com.mivaro.mobile.ebuy.member.login.util.LoginStrings;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.task.BaseNetTask;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UnionValCodeTask extends BaseNetTask {
    /**
     * The image captcha answer, passed in as the code argument of the first constructor.
     */
    private String imgCode;//图片验证码
    //扩展参数
    private String nickName;
    private String unionId;
    private String systemId;
    private String headImgUrl;
    private String gender;
    private String continuation;
    private String uuid;
    /**
     * Mirrors UnionLogonModel's numeric codes. It stays 0 when the model is null or its provider
     * is unmatched, and it picks the error-code prefix in getLoginErrorCode.
     */
    private int providerType;
    //    接口参数
    private String mobileNum;
    private String code;
    private String scene;

    /**
     * Arguments are renamed: smsName becomes mobileNum, code becomes imgCode and valCode becomes
     * the SMS code. The model's provider type must be non-null, because a switch on a null String
     * throws NullPointerException.
     */
    public UnionValCodeTask(String smsName, String uuid, String code, String valCode, UnionLogonModel logonModel, String type) {
        this.mobileNum = smsName;
        this.uuid = uuid;
        this.imgCode = code;
        this.code = valCode;
        this.scene = type;
//        注册及登录绑定扩展参数
        if (null != logonModel) {
            this.unionId = logonModel.getUnionId();
            this.nickName = logonModel.getNickName();
            this.gender = logonModel.getGender();
            this.headImgUrl = logonModel.getHeadimgUrl();
            String loginType = logonModel.getProviderType();
            switch (loginType) {
                case UnionLogonModel.fromWX:
                    systemId = "139000001020";
                    setStatisticsName("会员线-登录-微信联合登录绑定接口");
                    providerType = 0;
                    break;
                case UnionLogonModel.fromQQ:
                    systemId = "139000001030";
                    setStatisticsName("会员线-登录-QQ联合登录绑定接口");
                    providerType = 1;
                    break;
                // The YFB provider replaces the caller's scene with "REG_UNION_EPP", which also
                // changes the sign computed from scene.
                case UnionLogonModel.fromYFB:
                    this.scene = "REG_UNION_EPP";
                    systemId = "EppProvider";
                    setStatisticsName("会员线-登录-易付宝联合登录绑定接口");
                    providerType = 2;
                    break;
                case UnionLogonModel.fromZFB:
                    systemId = "139000002430";
                    setStatisticsName("会员线-登录-支付宝联合登录绑定接口");
                    providerType = 3;
                    break;
            }
        }
    }

    /**
     * Used without an image captcha, so uuid and imgCode stay null but are still sent as fields.
     * The provider mapping matches the first constructor.
     */
    public UnionValCodeTask(String smsName, String valCode, UnionLogonModel unionLogonModel, String type) {
        this.mobileNum = smsName;
        this.code = valCode;
        this.scene = type;
        if (null != unionLogonModel) {
            this.unionId = unionLogonModel.getUnionId();
            this.nickName = unionLogonModel.getNickName();
            this.gender = unionLogonModel.getGender();
            this.headImgUrl = unionLogonModel.getHeadimgUrl();
            String loginType = unionLogonModel.getProviderType();
            switch (loginType) {
                case UnionLogonModel.fromWX:
                    systemId = "139000001020";
                    setStatisticsName("会员线-登录-微信联合登录绑定接口");
                    providerType = 0;
                    break;
                case UnionLogonModel.fromQQ:
                    systemId = "139000001030";
                    setStatisticsName("会员线-登录-QQ联合登录绑定接口");
                    providerType = 1;
                    break;
                case UnionLogonModel.fromYFB:
                    this.scene = "REG_UNION_EPP";
                    systemId = "EppProvider";
                    setStatisticsName("会员线-登录-易付宝联合登录绑定接口");
                    providerType = 2;
                    break;
                case UnionLogonModel.fromZFB:
                    systemId = "139000002430";
                    setStatisticsName("会员线-登录-支付宝联合登录绑定接口");
                    providerType = 3;
                    break;
            }
        }

    }

    @Override
    protected SuningNetResult onNetError(SuningNetError error) {
        return new BasicNetResult(false);
    }

    @Override
    protected String getTaskName() {
        return LoginStrings.getString(R.string.login_bps_taskname_regis_valcodenew);
    }

    @Override
    protected String getTaskClassName() {
        return "com.mivaro.mobile.ebuy.member.login.unionLogin.task.UnionValLogoinTask";
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return SuningUrl.REG_SUNING_COM + "app/valcodenew.do";
    }

    /**
     * sign is the MD5 of mobileNum + scene + a salt, and the salt depends on whether ENVIRONMENT
     * equals "prd", ignoring case. If hashing throws, the error is logged and the request goes out
     * without sign. headImgUrl and gender are sent only when non-empty, while the other fields are
     * added even when null. Common parameters are appended last.
     */
    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> mParams = new ArrayList<>();
        mParams.add(new BasicNameValuePair("mobileNum", mobileNum));
        mParams.add(new BasicNameValuePair("code", code));
        mParams.add(new BasicNameValuePair("scene", scene));
        try {
            if ("prd".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
                mParams.add(new BasicNameValuePair("sign", SNEncryptionUtil.getMD5Str(mobileNum + scene + "PRD_SIGN_SALT_PLACEHOLDER")));

            } else {
                mParams.add(new BasicNameValuePair("sign", SNEncryptionUtil.getMD5Str(mobileNum + scene + "SIGN_SALT_PLACEHOLDER")));

            }
        } catch (Exception e) {
            SuningLog.e(this, e);
        }
        mParams.add(new BasicNameValuePair("extAliasName", nickName));
        mParams.add(new BasicNameValuePair("extSystemId", systemId));
        mParams.add(new BasicNameValuePair("extBusRef", unionId));
        if (!TextUtils.isEmpty(headImgUrl)) {
            mParams.add(new BasicNameValuePair("extHeadImgUrl", headImgUrl));
        }
        if (!TextUtils.isEmpty(gender)) {
            mParams.add(new BasicNameValuePair("extGender", gender));
        }
        mParams.add(new BasicNameValuePair("uuid", uuid));
        mParams.add(new BasicNameValuePair("imgCode", imgCode));
        mParams.add(new BasicNameValuePair("continuation", continuation));
        CommonParamsUtil.addCommonParams(true, mParams, true);
        return mParams;
    }

    @Override
    public SuningNetResult parseResult(JSONObject response) {
        SuningNetResult result;
        JSONObject retObject = response.optJSONObject("ret");
        if (retObject == null) {
            showLoginError(getLoginErrorCode(true));
            result = new BasicNetResult(false);
        } else {
            String code = retObject.optString("code");
            Bundle bundle = new Bundle();
            if ("COMPLETE_SRS".equals(code) || "COMPLETE_ONLINE".equals(code)) {
                bundle.putString("code", code);
                //成功返回，保存CustNum，返回AccessToken、CustNum
                JSONObject tData = response.optJSONObject("data");
                if (tData != null) {
                    String accessToken = tData.optString("accessToken");
                    String custNum = tData.optString("custNum");
                    if (!TextUtils.isEmpty(custNum)) {
                        SuningSP.getInstance().putPreferencesVal("logonCustnum", custNum);
                    }
                    bundle.putString("accessToken", accessToken);
                    bundle.putString("custNum", custNum);
                }
                onLoginSucceed();
                result = new BasicNetResult(true, bundle);
            } else {
                handleError(retObject, getLoginErrorCode(false), code, "msg");
                result = new BasicNetResult(false, retObject);
            }
        }
        return result;
    }

    @Override
    public SuningNetResult onNetResponse(Object obj) {
        // The response is cast to JSONObject; any other type throws ClassCastException.
        return parseResult((JSONObject) obj);
    }

    /**
     * Builds the error prefix from providerType and the stage. For example, providerType 1 with
     * first false gives "Login-qqdl-20006_". Any value other than 0, 1 or 2 falls through to the
     * ZFB prefixes.
     */
    private String getLoginErrorCode(boolean first) {
        if (providerType == 0) {
            return first ? "Login-wxdl-10006_" : "Login-wxdl-20006_";
        } else if (providerType == 1) {
            return first ? "Login-qqdl-10006_" : "Login-qqdl-20006_";
        } else if (providerType == 2) {
            return first ? "Login-yfbdl-10006_" : "Login-yfbdl-20006_";
        } else {
            return first ? "Login-zfbdl-10006_" : "Login-zfbdl-20006_";
        }
    }
}
