/*
 * Fetches sold-out recommendations for one activity and turns the JSON reply into a map read
 * through KEY_ACT and KEY_ENROLLS_LIST. setParams must run before the request body is built,
 * because getRequestBody reads the stored activity id. onNetResponse parses the "act" object with
 * Gson into a DataDetailBasicBean, and each entry of enrolls.list into a HomeBean.EnrollsBean.
 * Either key may be absent from the map. A Gson syntax error and a network error both give a
 * failed result that carries the error message.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.common.task;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.DataDetailBasicBean;
import com.mivaro.service.ebuy.config.SuningUrl;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 售罄推荐：结果为 map，"act" 是当前活动商品（act.code 为 "1" 时才有），"enrolls_list" 是推荐的报名商品。
 */
public class SoldOutRecTask extends SuningJsonTask {
    public static final String KEY_ACT = "act";
    public static final String KEY_ENROLLS_LIST = "enrolls_list";

    private String mActId;

    /**
     * Stores the id that getRequestBody sends as actId; nothing checks it for null here.
     */
    public void setParams(String actId) {
        mActId = actId;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.PGUA_SUNING_COM + "api/pgs/soldOut.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("actId", mActId));
        params.add(new BasicNameValuePair("version", "12"));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        // Only a null reply fails here; a reply with neither act nor enrolls still succeeds, with
        // an empty map.
        if (json == null) {
            return new BasicNetResult(false);
        }
        Gson gson = new Gson();
        HashMap<String, Object> map = new HashMap<>();
        try {
            JSONObject act = json.optJSONObject("act");
            // The act entry is added only when act.code equals "1" and act.data exists, so in
            // every other case callers find no KEY_ACT entry.
            if (act != null && "1".equals(act.optString("code"))) {
                JSONObject data = act.optJSONObject("data");
                if (data != null) {
                    map.put(KEY_ACT, gson.fromJson(data.toString(), DataDetailBasicBean.class));
                }
            }
            // If enrolls exists but has no "list" array, an empty list is still stored under
            // KEY_ENROLLS_LIST. Array entries that are not objects are skipped.
            JSONObject enrolls = json.optJSONObject("enrolls");
            if (enrolls != null) {
                List<HomeBean.EnrollsBean> list = new ArrayList<>();
                JSONArray array = enrolls.optJSONArray("list");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.optJSONObject(i);
                        if (item != null) {
                            list.add(gson.fromJson(item.toString(), HomeBean.EnrollsBean.class));
                        }
                    }
                }
                map.put(KEY_ENROLLS_LIST, list);
            }
        } catch (JsonSyntaxException e) {
            // One malformed item aborts the whole parse, so the partly filled map is dropped
            // rather than returned.
            return new BasicNetResult(false, e.getMessage());
        }
        return new BasicNetResult(true, map);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // The failed result carries the network error's message, the same way the parse failure
        // above carries Gson's.
        return new BasicNetResult(false, error.getMessage());
    }
}
