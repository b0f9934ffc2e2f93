/*
 * Looks up sold counts for products whose codes are joined with "-" into the URL itself. It
 * returns a HashMap from itemCode to FlashSaleSellCountModel. The reply is read field by field
 * with optString and optInt, not through a JSON mapper. Results that are not a success are built
 * from the server's msg or the network error's message.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.model.FlashSaleSellCountModel;
import com.mivaro.service.ebuy.config.SuningUrl;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;

/**
 * 已售数：商品编码用"-"连接（如 "A-B"），返回以 itemCode 为键的 FlashSaleSellCountModel。
 */
public class FlashSaleSellCountTask extends SuningJsonTask {

    private String mProductCodes = "";

    public void setParams(String productCodes) {
        // Null is stored as an empty string, so getUrl never embeds the text null.
        mProductCodes = productCodes == null ? "" : productCodes;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // MessageFormat inserts the base URL and the codes into the path; codes "A-B" end the path
        // with saledStore_A-B.json.
        return MessageFormat.format("{0}pgs/channel/enrolls/saledStore_{1}.json", SuningUrl.PIN_BUY_URL, mProductCodes);
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        // Code "1" is required; after that, even a missing data array yields an empty map.
        if (response != null && "1".equals(response.optString("code"))) {
            JSONArray data = response.optJSONArray("data");
            HashMap<String, FlashSaleSellCountModel> map = new HashMap<>();
            if (data != null) {
                for (int i = 0; i < data.length(); i++) {
                    JSONObject item = data.optJSONObject(i);
                    if (item != null) {
                        FlashSaleSellCountModel model = new FlashSaleSellCountModel();
                        model.itemCode = item.optString("itemCode");
                        // Missing fields fall back to the optString and optInt defaults. Items
                        // without itemCode therefore collapse onto one shared key, and a repeated
                        // itemCode replaces the earlier entry.
                        model.saledStore = item.optInt("saledStore");
                        map.put(model.itemCode, model);
                    }
                }
            }
            return new BasicNetResult(true, map);
        }
        // When code is not "1", the result is built from the server's msg, or from null when there
        // is no reply.
        return new BasicNetResult(response == null ? null : response.optString("msg"));
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Network errors go through the same single-argument constructor, carrying their message.
        return new BasicNetResult(error.getMessage());
    }
}
