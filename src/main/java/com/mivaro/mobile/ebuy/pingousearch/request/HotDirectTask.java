/*
 * Loads the default search word and the hot recommendations for the search page with a GET whose
 * inputs all sit in the URL path, so getRequestBody returns null. getUrl builds that path from the
 * stat id, a segment chosen by the environment, the device id and the city code. parseResult
 * accepts only a status of 200 with an rs object and turns it into a PinHotDirectModel. Every
 * other body, and every transport error, becomes a -1 result.
 */
package com.mivaro.mobile.ebuy.pingousearch.request;

import com.mivaro.mobile.ebuy.pingousearch.model.PinHotDirectModel;
import com.mivaro.mobile.ebuy.pingousearch.ui.PinSearchActivity;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.pingousearch.util.SearchUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.network.Http2Internal;

import java.util.List;

import org.json.JSONObject;

/**
 * @ClassName HotDirectTask
 * @Description 默认词与热门推荐
 */
public class HotDirectTask extends PinBaseTask {

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public String getUrl() {
        // The initial value equals the prd value, so any environment other than prexg or pre,
        // including an unrecognised one, uses it.
        String vfsText = "-99999959-";
        if ("prd".equals(SuningUrl.ENVIRONMENT)) {
            vfsText = "-99999959-";
        } else if ("prexg".equals(SuningUrl.ENVIRONMENT)){
            vfsText = "-999997-";
        } else if ("pre".equals(SuningUrl.ENVIRONMENT)){
            vfsText = "-99997-";
        }

        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append(Http2Internal.getInstance().performModify(SuningUrl.DS_SUNING_CN)).append("ds/pgDefauAndHotAdver/");
        // The path shape is <DS host>ds/pgDefauAndHotAdver/<statId><env
        // segment>ard-<deviceId>-<cityCode>-callback.json. For example, in prd with stat id "S",
        // device "D" and city "C", the path ends in
        // pgDefauAndHotAdver/S-99999959-ard-D-C-callback.json.
        strBuffer.append(SearchUtils.getStatId()).append(vfsText);
        strBuffer.append("ard").append("-");
        strBuffer.append(SearchUtils.getDeviceId()).append("-");
        strBuffer.append(SearchUtils.getCityPdCode()).append("-callback.json");


        return strBuffer.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    public SuningNetResult parseResult(JSONObject result) {
        SuningNetResult netResult;
        // optInt returns 0 when status is missing or not numeric, so such a body falls to the -1
        // branch.
        if (result.optInt("status") == 200) {
            // rs must be a JSON object; an array or a string under rs gives null here and leads to
            // failure.
            JSONObject jsonObject = result.optJSONObject("rs");
            if (jsonObject != null) {
                PinHotDirectModel hotDirectModel = new PinHotDirectModel(jsonObject);
                netResult = new BasicNetResult(true, hotDirectModel);
            } else {
                netResult = new BasicNetResult(-1, "");
            }
        } else {
            netResult = new BasicNetResult(-1, "");
        }
        return netResult;
    }

    @Override
    public SuningNetResult onNetResponse(Object result) {
        JSONObject jsonObject = (JSONObject) result;
        return parseResult(jsonObject);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // The error details are discarded, so callers cannot tell a network failure from a bad
        // status.
        return new BasicNetResult(-1, "");
    }

    @Override
    public String getStatId() {
        return "ss-sssry_rsc";
    }

    @Override
    public String getPageName() {
        return PinSearchActivity.class.getName();
    }
}
