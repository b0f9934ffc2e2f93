/*
 * Binds or unbinds an external account of a customer number with a signed POST. Callers set the
 * customer number and account type through setBindParams, choose bind or unbind with setBind (bind
 * by default), and for a binding supply the authorization code with setCode, all before the
 * request is built. The bind flag picks both the endpoint and which fields are signed and sent.
 * Replies and network errors become results whose failure text comes from localized resources, so
 * the Context passed in must stay usable until parsing ends.
 */
package com.mivaro.mobile.ebuy.member.myebuy.associatedaccount.task;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.AssociatedType;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

/**
 * 绑定账号信息
 */
public class BindAssociatedAccountTask extends SuningJsonTask {
    private AssociatedType associatedType;
    private String custNum;
    private String code; // 授权码
    private Context context;
    /**
     * Read by getUrl, buildRequestParams and isBind, so changing it after the request is built
     * leaves the URL and body out of step.
     */
    private boolean bind = true;  //绑定还是解绑


    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseResult((JSONObject) response);
    }

    public BindAssociatedAccountTask(Context context) {
        this.context = context;
    }

    public void setBindParams(String custNum, AssociatedType associatedType) {
        this.custNum = custNum;
        this.associatedType = associatedType;

    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }

    public boolean isBind() {
        return bind;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public String getUrl() {
        StringBuilder builder = new StringBuilder();
        // In the "sit" environment, matched case-insensitively, the path gains an "msi-web/"
        // prefix; the host part is the same in both branches.
        if ("sit".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
            builder.append(SuningUrl.MY_API_SUNING_COM);
            builder.append(bind ? "msi-web/api/member/bindExtSysAcnt.do" : "msi-web/api/member/unbindExtSysAcnt.do");
        } else {
            builder.append(SuningUrl.MY_API_SUNING_COM);
            builder.append(bind ? "api/member/bindExtSysAcnt.do" : "api/member/unbindExtSysAcnt.do");
        }
        return builder.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return buildRequestParams();
    }

    /**
     * The sign covers exactly the other pairs that are sent: a binding signs code, custNum and
     * extSys, and an unbinding signs only custNum and extSys.
     */
    private List<NameValuePair> buildRequestParams() {
        List<NameValuePair> params = new ArrayList<>();
        BasicNameValuePair custNumPair = new BasicNameValuePair("custNum", custNum);
        BasicNameValuePair extSysPair = new BasicNameValuePair("extSys", getTypeCode(associatedType));
        BasicNameValuePair codePair = null;
        BasicNameValuePair signPair;
        if (bind) {
            codePair = new BasicNameValuePair("code", code);
            signPair = new BasicNameValuePair("sign", signParams(extSysPair, custNumPair, codePair));
        } else {
            signPair = new BasicNameValuePair("sign", signParams(extSysPair, custNumPair));
        }
        // Send order is custNum, sign, extSys, then code; signParams sorts the varargs array built
        // for its call, not this list, so this order is unaffected.
        params.add(custNumPair);
        params.add(signPair);
        params.add(extSysPair);
        // codePair is only built when bind is true, so code is added for bindings alone.
        if (bind && codePair != null) {
            params.add(codePair);
        }
        return params;
    }


    /***
     * 加签
     */
    private String signParams(BasicNameValuePair... params) {
        // Names are ordered with String.compareTo, which compares char codes case-sensitively, so
        // a binding always signs in the order code, custNum, extSys.
        Arrays.sort(params, new Comparator<BasicNameValuePair>() {
            @Override
            public int compare(BasicNameValuePair lhs, BasicNameValuePair rhs) {
                return compareByName(lhs, rhs);
            }

            public int compareByName(BasicNameValuePair p1, BasicNameValuePair p2) {
                return p1.getName().compareTo(p2.getName());
            }
        });

        // Worked example: custNum "100", code "ab" and extSys "X" give "codeabcustNum100extSysX",
        // the fixed key is appended, and the MD5 of that whole string becomes the sign; a null
        // value is appended as the text "null".
        StringBuilder builder = new StringBuilder();
        for (BasicNameValuePair param : params) {
            builder.append(param.getName()).append(param.getValue());
        }
        builder.append("<SIGN_SECRET>");
        return SNEncryptionUtil.getMD5Str(builder.toString());
    }

    /**
     * Maps each supported type to the fixed code that is both sent as extSys and signed; any other
     * enum value yields "-1".
     */
    private String getTypeCode(AssociatedType type) {
        String code = null;
        switch (type) {
            case PPTV:
                code = "139000000420";
                break;
            case WEIXIN:
                code = "139000001020";
                break;
            case QQ:
                code = "139000001030";
                break;
            case ALIPAY:
                code = "139000002430";
                break;
            default:
                code = "-1";
                break;
        }
        return code;
    }

    public AssociatedType getAssociatedType() {
        return associatedType;
    }

    /**
     * A null reply fails with the generic message; otherwise only the exact lowercase status
     * "success" counts, and any other status fails with text chosen from the reply's code field.
     */
    public SuningNetResult parseResult(JSONObject response) {
        SuningNetResult result;
        if (response == null) {
            SuningLog.d(this, "response is null");
            result = new BasicNetResult(false, context.getString(R.string.myebuy_ass_acc_query_result_code_decription_other));
        } else {
            String status = response.optString("status");
            if (TextUtils.equals(status, "success")) {
                result = new BasicNetResult(true);
            } else {
                String resultCode = response.optString("code");
                result = new BasicNetResult(false, getResultDescription(resultCode));
            }
        }
        return result;
    }

    private String getResultDescription(String resultCode) {
        // Starts from the generic message, which is kept for an empty code or any code not matched
        // below.
        String resultDescription = context.getString(R.string.myebuy_ass_acc_query_result_code_decription_other);
        if (!TextUtils.isEmpty(resultCode)) {
            if (TextUtils.equals(resultCode, "HOST_ILLEGAL")) {
                resultDescription = context.getString(R.string.myebuy_ass_acc_query_result_code_decription_host_illegal);
            } else if (TextUtils.equals(resultCode, "PARAM_SIGN_ERROR")) {
                resultDescription = context.getString(R.string.myebuy_ass_acc_query_result_code_decription_param_sign_error);
            } else if (TextUtils.equals(resultCode, "PARAM_ERROR")) {
                resultDescription = context.getString(R.string.myebuy_ass_acc_query_result_code_decription_param_error);
            } else if (TextUtils.equals(resultCode, "COMMON_ERROR")) {
                resultDescription = context.getString(R.string.myebuy_ass_acc_query_result_code_decription_common_error);
            } else if (TextUtils.equals(resultCode, "WRONG_CUSTNUM")) {
                resultDescription = context.getString(R.string.myebuy_ass_acc_query_result_code_decription_wrong_custnum);
            } else if (TextUtils.equals(resultCode, "E4700A42")
                || TextUtils.equals(resultCode, "E4700N39") || TextUtils.equals(resultCode, "E4700N40") ||
                TextUtils.equals(resultCode, "E4700N41") || TextUtils.equals(resultCode, "E4700N42")
                    ) {
                // These five codes share one message whose template receives the external system's
                // display name twice, once for each placeholder.
                String extSysName = AssociatedType.getAssociatedTypeName(context, associatedType);
                resultDescription = String.format(context.getResources().getString(R.string.myebuy_ass_acc_dialog_account_existed), extSysName, extSysName);

            } else if (TextUtils.equals(resultCode, "E4700N43")) {
                resultDescription = String.format(context.getString(R.string.myebuy_ass_acc_wx_ass_repeat));
            }
        }
        return resultDescription;
    }



    /**
     * Network errors always report the generic message, since no server code is available.
     */
    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        String resultDescription = context.getString(R.string.myebuy_ass_acc_query_result_code_decription_other);
        return new BasicNetResult(false, resultDescription);

    }
}
