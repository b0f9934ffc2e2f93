/*
 * Saves the current user's advertising-preference agreement and reports only whether the server
 * accepted it. The constructor chooses the agreement type and stores the version number.
 * getRequestBody gathers four parameters, sorts them by name and signs their concatenation with
 * the member key. A reply whose "code" is "1" yields success, while any other code or a network
 * error yields failure with an empty message.
 */
package com.mivaro.mobile.pinbuy.business.user.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.SuningApplication;
import com.mivaro.mobile.util.Jni;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

/**
 * 广告偏好设置修改接口
 */
public class ChangeSwitchTask extends SuningJsonTask {
    private String agreementType;
    private String versionNo;

    public ChangeSwitchTask(String custNum, String versionNo) {
        // Only the argument matters here, and it is not sent as custNum: exactly "2" selects the
        // first agreement code, and any other value, null included, selects the second.
        this.agreementType = "2".equals(custNum) ? "285000000006" : "285000000007";
        this.versionNo = versionNo;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(SuningUrl.MY_SUNING_COM).append("agreement/saveAdvertiseAgreement.do");
        return urlBuilder.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("authorizeSource", "284000002003"));
        list.add(new BasicNameValuePair("agreementType", agreementType));
        list.add(new BasicNameValuePair("versionNo", versionNo));
        list.add(new BasicNameValuePair("custNum", SuningApplication.getInstance().getUserService().getCustNum()));
        // The parameters are sorted by name so the signature input has a fixed order no matter how
        // they were added: agreementType, authorizeSource, custNum, versionNo.
        Collections.sort(list, new Comparator<NameValuePair>() {
            @Override
            public int compare(NameValuePair lhs, NameValuePair rhs) {
                return lhs.getName().compareTo(rhs.getName());
            }
        });
        StringBuffer signBuffer = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            signBuffer.append(list.get(i).getName()).append(list.get(i).getValue());
        }
        // Each name is joined directly to its value with no separator, and the member key is
        // appended once at the end before MD5 hashing.
        String sign = SNEncryptionUtil.getMD5Str(signBuffer.toString() + new Jni().getMemberKey());
        // The sign is added after hashing, so it is not part of its own input.
        list.add(new BasicNameValuePair("sign", sign));
        return list;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        BasicNetResult result;
        // optString gives an empty string when "code" is absent, so a reply without it counts as
        // failure.
        if ("1".equals(json.optString("code"))) {
            result = new BasicNetResult(true, "");
        } else {
            result = new BasicNetResult(false, "");
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false, "");
    }
}
