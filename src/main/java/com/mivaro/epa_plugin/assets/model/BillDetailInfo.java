/*
 * Holds one bill detail read from JSON by parse: header fields behind getters, a public iconUrl,
 * and an ordered list of title/content rows. Each parse call overwrites every field and rebuilds
 * the row list, so one instance can be reused for a new response.
 */
package com.mivaro.epa_plugin.assets.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单详情: 标题、状态(文字与颜色)、交易类型(EX 为支出)与金额, 以及逐行的详情
 */
public class BillDetailInfo {

    public String iconUrl;
    private String title;
    private String stateText;
    private String stateColor;
    private String tradeType;
    private String amount;
    private List<InfoItem> infoItems = new ArrayList<>();

    public static class InfoItem {
        public String title;
        public String content;
    }

    /**
     * json must not be null. optString returns "" for a missing key, so absent fields become empty
     * strings rather than null.
     */
    public void parse(JSONObject json) {
        title = json.optString("title");
        stateText = json.optString("stateText");
        stateColor = json.optString("stateColor");
        tradeType = json.optString("tradeType");
        amount = json.optString("amount");
        iconUrl = json.optString("iconUrl");
        // Rebuilt before filling so rows from an earlier parse do not remain. A missing "infos"
        // array leaves the list empty.
        infoItems = new ArrayList<>();
        JSONArray infos = json.optJSONArray("infos");
        for (int i = 0; infos != null && i < infos.length(); i++) {
            JSONObject info = infos.optJSONObject(i);
            // Entries that are not objects are skipped, and the rest keep their order.
            if (info != null) {
                InfoItem item = new InfoItem();
                item.title = info.optString("title");
                item.content = info.optString("content");
                infoItems.add(item);
            }
        }
    }

    public String getTitle() {
        return title;
    }

    public String getStateText() {
        return stateText;
    }

    public String getStateColor() {
        return stateColor;
    }

    public String getTradeType() {
        return tradeType;
    }

    public String getAmount() {
        return amount;
    }

    public List<InfoItem> getInfoItems() {
        return infoItems;
    }
}
