/*
 * Requests the playback address of a review video and wraps the response in a PlayUrlInfo. Callers
 * set the channel id, and optionally a page key used as the statistic event name, before running
 * the task. buildParams sends the channel id with deviceType "2". A non-"1" return code is
 * reported through reportEvent and yields BasicNetResult(-1, ""). This task never calls
 * recordElapsed, so only failures reach the statistics.
 */
package com.mivaro.mobile.ebuy.community.evaluate.reviewnew.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.PlayUrlInfo;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Description:获取视频播放地址的接口
 */
public class PlayUrlTask extends ReviewJsonTask {
    private String pageKey;//外部传来的打点参数
    private String channelId;//传入的视频id

    public PlayUrlTask() {
        super();//父类构造方法会先执行
        // If setPageKey is never called, failures are reported under an empty event name.
        pageKey = "";
    }

    public void setPageKey(String pageKey) {
        this.pageKey = pageKey;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }


    @Override
    protected String defaultPageName() {//外部未设置的时候则给定默认值
        return "";
    }

    @Override
    protected String defaultActionName() {
        return "";
    }

    @Override
    public List<NameValuePair> buildParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // channelId stays null unless setChannelId was called.
        params.add(new BasicNameValuePair("channelWebId", channelId));
        params.add(new BasicNameValuePair("deviceType", "2"));
        return params;
    }

    @Override
    public String getUrlPath() {
        return SuningUrl.REVIEW_SUNING_COM + "mobile/getPlayUrl.do";
    }

    @Override
    public int getMethodType() {
        return 0;
    }

    @Override
    public SuningNetResult parseError(SuningNetError error) {
        return new BasicNetResult(-1, "");
    }

    @Override
    public SuningNetResult parseResponse(JSONObject resultJson) {
        SuningNetResult result;
        // The "-1" default makes a missing return code count as failure.
        String code = resultJson.optString("returnCode", "-1");
        String message = resultJson.optString("returnMsg");
        if (!TextUtils.equals("1", code)) {
            reportEvent(pageKey, combineKey(code, message));
            result = new BasicNetResult(-1, "");
        } else {
            // PlayUrlInfo reads its fields from the whole response object.
            PlayUrlInfo info = new PlayUrlInfo(resultJson);
            result = new BasicNetResult(true, info);
        }

        return result;
    }

}
