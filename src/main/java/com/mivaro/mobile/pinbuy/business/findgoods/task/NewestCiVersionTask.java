/*
 * Fetches the latest category version string with a GET to a fixed path under the configured base
 * URL; the presenter compares that string with the stored one. A reply counts as success only when
 * status is 200 and the "rs" value is non-empty, and that value becomes the result data.
 */
package com.mivaro.mobile.pinbuy.business.findgoods.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

/**
 * 拿到品类信息最新的版本号，用于与本地版本比较
 */
public class NewestCiVersionTask extends SuningJsonTask {

    // 请求方式为 GET
    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        StringBuilder url = new StringBuilder();
        //拿品类信息最新的版本号的接口
        url.append(SuningUrl.DS_SUNING_CN)
                .append("ds/terminal/newestCiVersion"
                        + "/99999962-a.json");
        return url.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // No parameters are sent with this GET.
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        SuningNetResult result;
        if (null != jsonObject) {
            int status = jsonObject.optInt("status");
            /**
             * status:
             * 200成功
             * 其他失败
             **/
            if (200 == status) {
                // optString returns "" when "rs" is absent and turns a number into text, so
                // {"rs":12} yields "12" while a missing field fails the check below.
                String version = jsonObject.optString("rs");
                if (TextUtils.isEmpty(version)) {
                    result = new BasicNetResult(false, null);
                } else {
                    //返回最新的版本号
                    result = new BasicNetResult(true, version);
                }
            } else {
                result = new BasicNetResult(false, null);
            }
        } else {
            result = new BasicNetResult(false, null);
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError netError) {
        // The failed result carries the error message as its data; the presenter reads data only
        // from successful results.
        return new BasicNetResult(false, netError.getMessage());
    }
}
