/*
 * Fetches the member's base information and turns its "result" object into a UserInfoModel, but
 * only while a user is logged in. queryEppActiveStat is the only request parameter. It stays "0"
 * unless setParam is called before the request body is built. The URL gains a "msi-web/" prefix in
 * the "sit" environment.
 */
package com.mivaro.mobile.pinbuy.business.user.task;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.SuningApplication;
import com.mivaro.mobile.pinbuy.business.user.model.UserInfoModel;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UserBasicInfoTask extends SuningJsonTask {
    private String queryEppActiveStat = "0";

    public UserBasicInfoTask() {
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // 任务提交的URL
        String url;
        if ("sit".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
            url = SuningUrl.MY_API_SUNING_COM + "msi-web/api/member/queryMemberBaseInfo.do";
        } else {
            url = SuningUrl.MY_API_SUNING_COM + "api/member/queryMemberBaseInfo.do";
        }
        return url;
    }

    /**
     * Takes effect only if called before getRequestBody runs; the value is sent as is.
     */
    public void setParam(String param) {
        this.queryEppActiveStat = param;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("queryEppActiveStat", queryEppActiveStat));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        BasicNetResult result = new BasicNetResult(false);
        // Success needs status "success", a "result" object, and a user service that holds user
        // info. If any of these fails, the false result made above is returned.
        if ("success".equals(jsonObject.optString("status"))) {
            JSONObject object = jsonObject.optJSONObject("result");
            if (object != null) {
                UserService userService = SuningApplication.getInstance().getUserService();
                // 判断是否处于登录状态
                if (userService != null && userService.getUserInfo() != null) {
                    // The logon account comes from stored preferences, not from the reply, and is
                    // empty when it was never saved.
                    String logonName = SuningSP.getInstance().getPreferencesVal("logonAccount", "");
                    UserInfoModel userInfo = new UserInfoModel(object, logonName);
                    result = new BasicNetResult(true, userInfo);
                }
            }
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // The network error is dropped, so callers only see failure.
        return new BasicNetResult(false);
    }
}
