/*
 * Fetches a frame configuration from a host chosen by the environment setting and maps the reply
 * onto PrivcyBean. The request sends no parameters, any non-null reply counts as success, and a
 * network error gives a failed result.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.mypingou.bean.PrivcyBean;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

public class PrivcyTask extends SuningJsonTask {



    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {

        //按环境选择域名
        String httpUrl = "http://mfs.example";
        if (SuningUrl.ENVIRONMENT.equals("pre")) {
            httpUrl = "http://mfs-pre.example";
        } else if (SuningUrl.ENVIRONMENT.equals("prexg")) {
            httpUrl = "http://mfs-prexg.example";
        }
        return new StringBuffer().append(httpUrl).append("/mfs-web/frame/app/elasticFrame.json")
                .toString();
    }


    @Override
    public List<NameValuePair> getRequestBody() {

        // No parameters are sent, and the method returns null rather than an empty list.
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        if (json != null) {
            // The whole reply is mapped onto PrivcyBean without checking any status field.
            PrivcyBean bean = SystemUtils.parseJsonToObject(json.toString(), PrivcyBean.class);
            return new BasicNetResult(true, bean);
        } else {
            return new BasicNetResult(false);
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Unlike the grade and member tasks, a network error yields a failed result object rather
        // than null.
        return new BasicNetResult(false);
    }
}
