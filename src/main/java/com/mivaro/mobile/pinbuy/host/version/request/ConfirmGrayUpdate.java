/*
 * Requests a URL that reports a gray package by its pack ID. Both response handlers return null,
 * so neither a reply nor an error produces a result.
 */
package com.mivaro.mobile.pinbuy.host.version.request;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

public class ConfirmGrayUpdate extends SuningJsonTask {
    private String mPackId;

    public ConfirmGrayUpdate(String packId) {
        mPackId = packId;
    }

    public void httpGet() {
        execute();
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        // ignore
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        // ignore
        return null;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        StringBuilder builder = new StringBuilder();
        builder.append(SuningUrl.VFAST_SUNING_COM);
        builder.append("channelpack/updateGrayPack_");
        // For example, pack ID "123" gives channelpack/updateGrayPack_123_1_2.html after the
        // shared host. A null ID appears as the text "null".
        builder.append(mPackId).append("_1_2.html");
        return builder.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }
}
