/*
 * Requests assistance counts for a list of activity ids in one call. The constructor joins the ids
 * into the URL path, and onNetResponse turns the "data" object into a map from each key to its
 * count.
 */
package com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GetAssiNumTask extends SuningJsonTask {
    private String actIDs;

    public GetAssiNumTask(List<String> actIDs) {
        // A null or empty list gives an empty id segment, so the URL ends in
        // "getAssistantNum_.json".
        if (actIDs == null || actIDs.size() < 1) {
            this.actIDs = "";
        } else {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < actIDs.size(); i++) {
                // A null or empty id still adds its dash, so it keeps its place in the joined
                // string.
                if (actIDs.get(i) == null || "".equals(actIDs.get(i))) {
                    sb.append("-").append("");
                } else {
                    sb.append("-").append(actIDs.get(i));
                }
            }
            // Drops the leading dash: ["a", null, "b"] builds "-a--b", which becomes "a--b".
            this.actIDs = sb.toString().replaceFirst("-", "");
        }
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return MessageFormat.format("{0}pgs/act/getAssistantNum_{1}.json", SuningUrl.PIN_BUY_URL, actIDs);
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        // Only code "1" builds a result; a missing "data" object gives an empty map.
        if ("1".equals(json.optString("code"))) {
            JSONObject object = json.optJSONObject("data");
            // key 对应的助力数量
            Map<String, Integer> assistedNumMap = new HashMap<>();
            if(object!=null){
                Iterator key = object.keys();
                while (key.hasNext()) {
                    String Only_OpenID = key.next().toString();
                    // optInt gives 0 for a value that is not a number.
                    int assistantNum = object.optInt(Only_OpenID);
                    assistedNumMap.put(Only_OpenID,assistantNum);
                }
            }

            return new BasicNetResult(true, assistedNumMap);
        } else {
            return null;
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return null;
    }
}
