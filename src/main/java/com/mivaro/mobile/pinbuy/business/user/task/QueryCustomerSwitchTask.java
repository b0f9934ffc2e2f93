/*
 * Asks the member service which message-switch agreements the logged-in customer holds. On
 * success, the reply's "data" object is wrapped in a SwitchValueBean. getRequestBody builds three
 * parameters, signs them with an MD5 digest over the sorted names and values, and then appends the
 * digest as "sign". Every failure, network errors included, returns a false result with an empty
 * string payload.
 */
package com.mivaro.mobile.pinbuy.business.user.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.SuningApplication;
import com.mivaro.mobile.pinbuy.business.user.bean.SwitchValueBean;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

/**
 *查询用户的消息开关权限 task
 */
public class QueryCustomerSwitchTask extends SuningJsonTask {
    /**
     * JSON array of the two agreement types queried, sent as one string parameter and included in
     * the signed text.
     */
    private String agreementInfo = "[{\"agreementType\":\"285000000006\"}," +
                    "{\"agreementType\":\"285000000007\"}]";

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        String suburl = SuningUrl.MY_SUNING_COM + "agreement/queryAdvertiseAgreement.do";
        return suburl;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("authorizeSource","284000002003"));
        params.add(new BasicNameValuePair("agreementInfo",agreementInfo));
        // custNum is read when the body is built, so it reflects the user at request time.
        params.add(new BasicNameValuePair("custNum",SuningApplication.getInstance().getUserService().getCustNum()));

        // 按参数名排序后拼接签名
        Collections.sort(params, new Comparator<NameValuePair>()
        {
            @Override
            public int compare(NameValuePair lhs, NameValuePair rhs) {
                return lhs.getName().compareTo(rhs.getName());
            }
        });

        // After sorting, the order is agreementInfo, authorizeSource, custNum. Each name is joined
        // straight to its value with no separators, e.g.
        // "agreementInfo[...]authorizeSource284000002003custNum" followed by the customer number.
        StringBuilder paramsStr = new StringBuilder();
        for(int i=0;i<params.size();i++){
            paramsStr.append(params.get(i).getName());
            paramsStr.append(params.get(i).getValue());
        }
        // A fixed trailing string closes the signed text; changing it changes every digest.
        paramsStr.append("SIGN_SECRET_PLACEHOLDER");

        String md5 = SNEncryptionUtil.getMD5Str(paramsStr.toString());
        // The sign is added after hashing, so it is never part of its own input and ends up as the
        // last parameter.
        params.add(new BasicNameValuePair("sign",md5));

        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        // Both status "success" and a non-null "data" object are needed; otherwise the code falls
        // through to the failure result.
        if ("success".equals(jsonObject.optString("status"))) {
            JSONObject object = jsonObject.optJSONObject("data");
            if (object != null) {
                SwitchValueBean switchValueBean = new SwitchValueBean(object);
                return  new BasicNetResult(true,switchValueBean);
            }
        }
        return new BasicNetResult(false,"");
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false,"");
    }
}
