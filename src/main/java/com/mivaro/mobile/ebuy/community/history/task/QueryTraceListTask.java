/*
 * Loads the trace list from the trace service with a bare GET, keeping only the traces that are
 * not already in the local history passed to the constructor. parseResponse builds a map of local
 * items keyed by goodsCode_shopCode, then parseTraceList turns each server record into a
 * HistoryInfo and checks its key against that map. A record whose key is local is left out of the
 * result. Instead, its catentryType is written onto the matching local items, so the caller's own
 * HistoryInfo objects change as a side effect. The constructor keeps the caller's list reference.
 */
package com.mivaro.mobile.ebuy.community.history.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.community.history.c.SpanUtils;
import com.mivaro.mobile.ebuy.history.HistoryInfo;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 访问服务器获取足迹列表
 */
public class QueryTraceListTask extends SuningJsonTask {
    private List<HistoryInfo> localHistory;

    public QueryTraceListTask(List<HistoryInfo> historyInfo) {
        this.localHistory = historyInfo;
    }

    @Override
    public SuningNetResult onNetResponse(Object json) {
        return parseResponse((JSONObject) json);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false, "");
    }

    public SuningNetResult parseResponse(JSONObject json) {
        BasicNetResult result;
        JSONArray tracesArray = json.optJSONArray("traceRecordList");
        // A missing or empty traceRecordList gives (false, ""), the same result as a network
        // error, so an empty server history reads as a failure.
        if (tracesArray != null && tracesArray.length() > 0) {
            Map<String, HistoryInfo> historyInfoMap = buildLocalHistoryMap();
            result = new BasicNetResult(true, parseTraceList(tracesArray, historyInfoMap));
        } else {
            result = new BasicNetResult(false, "");
        }
        return result;
    }

    private Map<String, HistoryInfo> buildLocalHistoryMap() {
        Map<String, HistoryInfo> historyInfoMap = new LinkedHashMap<String, HistoryInfo>();
        // A null local list is treated as empty. The map then stays empty, so every server record
        // is kept.
        int localHistorySize = localHistory == null ? 0 : localHistory.size();
        for (int i = 0; i < localHistorySize; i++) {
            HistoryInfo localItem = new HistoryInfo();
            localItem.setGoodsName(localHistory.get(i).getGoodsName());
            localItem.setShopCode(localHistory.get(i).getShopCode());
            localItem.setGoodsCode(localHistory.get(i).getGoodsCode());
            localItem.setTims(localHistory.get(i).getTims());
            localItem.setVendorType(localHistory.get(i).getVendorType());
            localItem.setTraceVlue(localHistory.get(i).getTraceVlue());
            if (!TextUtils.isEmpty(localHistory.get(i).getPictureUrl())) {
                localItem.setPictureUrl(localHistory.get(i).getPictureUrl());
            }
            // The key joins goods code and shop code with an underscore; for example, goods 100 at
            // shop 7 gives "100_7". A later local item with the same pair replaces the earlier
            // value, and parseTraceList checks only whether a key is present.
            historyInfoMap.put(localItem.getGoodsCode() + "_" + localItem.getShopCode(), localItem);
        }
        return historyInfoMap;
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        return params;
    }

    @Override
    public String getUrl() {
        return SuningUrl.TRACE_SUNING_COM + "trace-web/mobile/ajax/items.do";
    }

    /**
     * 解析traceList返回结果，提取在线的traces
     *
     * @param traceArray
     * @param onlineQueried
     * @return List<HistoryInfo>
     */
    private List<HistoryInfo> parseTraceList(JSONArray traceArray, Map<String, HistoryInfo> onlineQueried) {
        List<HistoryInfo> onlineList = new ArrayList<HistoryInfo>();
        if (traceArray != null && traceArray.length() > 0) {
            int len = traceArray.length();
            for (int i = 0; i < len; i++) {
                HistoryInfo info = new HistoryInfo();
                info.setGoodsName(traceArray.optJSONObject(i).optString("productName"));
                info.setShopCode(traceArray.optJSONObject(i).optString("supplierCode"));
                info.setGoodsCode(traceArray.optJSONObject(i).optString("partnumber"));
                info.setTims(traceArray.optJSONObject(i).optString("collectionTimeMillis"));
                info.setTraceVlue(traceArray.optJSONObject(i).optString("traceValue"));
                info.setVendorType(traceArray.optJSONObject(i).optString("vendorType"));
                // The thumbnail conversion runs only for a non-empty pictureUrl; otherwise
                // pictureUrl is left unset.
                if (!TextUtils.isEmpty(traceArray.optJSONObject(i).optString("pictureUrl"))) {
                    info.setPictureUrl(SpanUtils.toThumbnailUrl(traceArray.optJSONObject(i).optString("pictureUrl")));
                }
                // Marks each entry built from the server reply as not local.
                info.setLocalData(false);
                String catentryType = traceArray.optJSONObject(i).optString("catentryType");
                // For example, suppose local history holds goods 100 at shop 7 and the server
                // returns 100/7 and 200/8. Only 200/8 is returned, while every non-text local item
                // for 100/7 receives the server's catentryType. That value is an empty string when
                // the record lacks the key.
                if (onlineQueried.containsKey((info.getGoodsCode() + "_" + info.getShopCode()))) {
                    for (HistoryInfo item : localHistory) {
                        if (!item.isText() && TextUtils.equals(item.getGoodsCode(), info.getGoodsCode()) && TextUtils.equals(item.getShopCode(), info.getShopCode())) {
                            item.setCatentryType(catentryType);
                        }
                    }
                } else {
                    onlineList.add(info);
                }
            }
        }
        return onlineList;
    }

}
