/*
 * Deletes a chosen set of traces by POSTing one form field, data, which holds
 * {"selectedList":[...]} with one object per HistoryLocalMoreDel item. Each element carries
 * partNumber, supplyCode and visitTime, plus catentryType when that is non-empty. This is the same
 * shape DeleteTraceTask sends for a single trace. setLocalItems stores the caller's list by
 * reference, so later changes to it appear in any body built afterwards. Success requires
 * returnCode to equal success; anything else, and any network error, gives (false, "").
 */
package com.mivaro.mobile.ebuy.community.history.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.community.history.model.HistoryLocalMoreDel;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除本地足迹
 */
public class DeleteLocalTracesTask extends SuningJsonTask {
    /**
     * The list starts empty, so a task used without setLocalItems sends {"selectedList":[]}.
     */
    private ArrayList<HistoryLocalMoreDel> localItems = new ArrayList<HistoryLocalMoreDel>();

    @Override
    public SuningNetResult onNetResponse(Object json) {
        return parseResponse((JSONObject) json);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false, "");
    }

    public SuningNetResult parseResponse(JSONObject json) {
        BasicNetResult result = null;
        if (json.has("returnCode") && "success".equals(json.optString("returnCode"))) {
            result = new BasicNetResult(true, "");
        } else {
            result = new BasicNetResult(false, "");
        }
        return result;
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    public void setLocalItems(ArrayList<HistoryLocalMoreDel> localItems) {
        this.localItems = localItems;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("data", buildDataJson()));
        return params;
    }

    private String buildDataJson() {
        JSONObject jsonObj = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        try {
            for (int i = 0; i < localItems.size(); i++) {
                JSONObject object = new JSONObject();
                HistoryLocalMoreDel historyLocalMoreDel = localItems.get(i);

                // putOpt leaves out any key whose getter returns null, so an item with all three
                // values null becomes {}.
                object.putOpt("partNumber", historyLocalMoreDel.getPartNumber());
                object.putOpt("supplyCode", historyLocalMoreDel.getSupplyCode());
                object.putOpt("visitTime", historyLocalMoreDel.getVisitTime());
                if (!TextUtils.isEmpty(historyLocalMoreDel.getCatentryType())) {
                    object.putOpt("catentryType", historyLocalMoreDel.getCatentryType());
                }
                jsonArray.put(object);
            }
            // This put comes after the loop, inside the same try, so a JSONException from any item
            // drops selectedList entirely and the body becomes {}.
            jsonObj.put("selectedList", jsonArray);
        } catch (JSONException e) {
            SuningLog.e(e.getMessage());
        }
        return jsonObj.toString();
    }

    @Override
    public String getUrl() {
        return SuningUrl.TRACE_SUNING_COM + "trace-web/mobile/ajax/delLocalSelectedMobileTraces.do";
    }

}
