/*
 * Fetches friend-circle system configuration from a fixed endpoint with no parameters and parses
 * the JSON reply into a FriendCircleConfigBean. Success or failure depends only on whether a JSON
 * object arrived, and network errors map to a plain failure result.
 */
package com.mivaro.mobile.pinbuy.business.companions.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.companions.bean.FriendCircleConfigBean;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

/**
 * 拼友圈-配置任务
 *
 */
public class FriendCircleConfigTask extends SuningJsonTask {
    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // Nothing in this task varies the URL, so each call requests the same configuration.
        return SuningUrl.PGUA_SUNING_COM + "api/pgs/getSystemConfig.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // A null return means no body parameters are sent.
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        BasicNetResult result;
        // A non-null reply becomes a success result holding the parsed bean, and the bean's
        // contents are not checked first.
        if (jsonObject != null) {
            FriendCircleConfigBean searchSuggest = SystemUtils.parseJsonToObject(jsonObject.toString(), FriendCircleConfigBean.class);
            result = new BasicNetResult(true, searchSuggest);
        } else {
            result = new BasicNetResult(false);
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // The error object is neither inspected nor logged here, unlike in FriendCircleJXTask.
        return new BasicNetResult(false);
    }
}
