/*
 * Requests the new-group tags for several activity IDs in one call. The constructor joins the IDs
 * into a single path segment, and getUrl places that segment into the JSON endpoint name. The
 * network layer then hands the reply to onNetResponse, which builds a GetNewGropTagsBean through
 * parseJson. The ID string is fixed at construction, so a different set of IDs needs a new task.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.marketingplay.newpersondetail.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.marketingplay.newpersondetail.bean.GetNewGropTagsBean;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetNewGroupTagsTask extends SuningJsonTask {

    private String actIDs;//以 - 拼接的 actID
    public GetNewGroupTagsTask(List<String> actIDList) {
        // A null or empty list leaves actIDs as an empty string, so the URL then ends in
        // getNewGroupTags_.json.
        if (actIDList != null && actIDList.size() >= 1) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < actIDList.size(); i++) {
                // Null or empty IDs still add a separator, so each ID keeps its position: ["a",
                // null, "b"] builds "-a--b", which the replaceFirst below trims to "a--b".
                if (actIDList.get(i) != null && !"".equals(actIDList.get(i))) {
                    sb.append("-").append(actIDList.get(i));
                } else {
                    sb.append("-").append("");
                }
            }

            actIDs = sb.toString().replaceFirst("-", "");
        } else {
            actIDs = "";
        }
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return MessageFormat.format("{0}pgs/act/app/getNewGroupTags_{1}.json", SuningUrl.PIN_BUY_URL, actIDs);
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        // The result is always flagged successful, even when parseJson returns null for a code
        // other than "1", so callers must check the data itself for null.
        GetNewGropTagsBean GetNewGropTagsBean = parseJson(response);
        return new BasicNetResult(true, GetNewGropTagsBean);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return null;
    }

    private GetNewGropTagsBean parseJson(JSONObject jsonObject) {
        String code = jsonObject.optString("code");
        GetNewGropTagsBean GetNewGropTagsBean = new GetNewGropTagsBean();
        List<GetNewGropTagsBean.ExtraInfo> extraInfoList = new ArrayList<>();
        // Any code other than "1" makes the whole result null. A "1" with a missing or empty data
        // array gives a bean whose list is null.
        if ("1".equals(code)) {
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject dataJson = jsonArray.optJSONObject(i);
                    // Array elements that are not JSON objects are skipped. A missing newGroupTag
                    // key becomes an empty string through optString.
                    if (dataJson != null) {
                        GetNewGropTagsBean.ExtraInfo extraInfo = new GetNewGropTagsBean.ExtraInfo();
                        extraInfo.setNewGroupTag(dataJson.optString("newGroupTag"));
                        extraInfoList.add(extraInfo);

                    }
                }
                GetNewGropTagsBean.setList(extraInfoList);
            }
        } else {
            GetNewGropTagsBean = null;
        }
        return GetNewGropTagsBean;
    }
}
