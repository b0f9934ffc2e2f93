/*
 * Fetches promotion slots with a GET to a CMS JSON endpoint and no body, then turns the response
 * into a map from slot name to a list of display items. A slot is kept only when the response code
 * is "1", the slot's object sits under data, and its modelFullCode contains an expected substring.
 * Each kept slot's "tag" array is turned into EbuyFloorSubItem entries by parseFloorItems, with
 * the CMS image prefix added to picture URLs. A parsed response always yields a successful result,
 * possibly with an empty map. Network errors yield a result carrying the error message.
 */
package com.mivaro.mobile.ebuy.member.login.common.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.member.login.common.model.EbuyFloorSubItem;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no fields. Each parse builds a fresh map, so a task instance keeps no state between
 * responses.
 */
public class RegisterPromotionTask extends SuningJsonTask {

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public String getUrl() {
        return SuningUrl.CMS_API_SUNING_COM + "api/app/sighAd.json";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // A GET with no parameters, so no request body is supplied.
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseRegisterPromotion((JSONObject) response);
    }

    /**
     * Example: {"code":"1","data":{"ad1":{"modelFullCode":"x_ad","tag":[{"elementName":"A"}]}}}
     * gives a map with the single key ad1 holding one item named "A".
     */
    public SuningNetResult parseRegisterPromotion(JSONObject json) {
        SuningLog.i("RegisterPromotionTask response " + json);
        // The default of "" makes a missing code fail the "1" check below. Comparing as
        // "1".equals(code) also tolerates a null.
        String code = "";
        Map<String, List<EbuyFloorSubItem>> promotionPart = new HashMap<String, List<EbuyFloorSubItem>>();
        if (json.has("code")) {
            code = json.optString("code");
        }
        // Only an exact "1" parses slots. Any other code leaves the map empty but still returns
        // success.
        if ("1".equals(code)) {
            JSONObject data = null;
            if (json.has("data")) {
                data = json.optJSONObject("data");
            }
            if (null != data) {
                // optJSONObject returns null for a missing key or a non-object value, so either
                // case skips the slot.
                if (data.optJSONObject("ad1") != null) {
                    JSONObject obj = data.optJSONObject("ad1");
                    String modelCode = "";
                    if (obj.has("modelFullCode")) {
                        modelCode = obj.optString("modelFullCode");
                    }
                    SuningLog.i("RegisterPromotionTask modelFullCode " + modelCode);
                    // The ad slots only need the substring "ad". For example, "floor_ad1" passes,
                    // while an empty or absent modelFullCode fails.
                    if (modelCode.contains("ad")) {
                        promotionPart.put("ad1", parseFloorItems(obj));
                    }
                }
                if (data.optJSONObject("ad2") != null) {
                    JSONObject obj = data.optJSONObject("ad2");
                    String modelCode = "";
                    if (obj.has("modelFullCode")) {
                        modelCode = obj.optString("modelFullCode");
                    }
                    SuningLog.i("RegisterPromotionTask modelFullCode " + modelCode);
                    if (modelCode.contains("ad")) {
                        promotionPart.put("ad2", parseFloorItems(obj));
                    }
                }
                if (data.optJSONObject("ad2") != null) {
                    JSONObject obj = data.optJSONObject("ad2");
                    String modelCode = "";
                    if (obj.has("modelFullCode")) {
                        modelCode = obj.optString("modelFullCode");
                    }
                    SuningLog.i("RegisterPromotionTask modelFullCode " + modelCode);
                    if (modelCode.contains("ad")) {
                        promotionPart.put("ad2", parseFloorItems(obj));
                    }
                }
                if (data.optJSONObject("freshLeftButton") != null) {
                    JSONObject obj = data.optJSONObject("freshLeftButton");
                    String modelCode = "";
                    if (obj.has("modelFullCode")) {
                        modelCode = obj.optString("modelFullCode");
                    }
                    SuningLog.i("RegisterPromotionTask modelFullCode " + modelCode);
                    // For the button, register and link slots, the substring required is the
                    // slot's own key name.
                    if (modelCode.contains("freshLeftButton")) {
                        promotionPart.put("freshLeftButton", parseFloorItems(obj));
                    }
                }
                if (data.optJSONObject("freshRightButton") != null) {
                    JSONObject obj = data.optJSONObject("freshRightButton");
                    String modelCode = "";
                    if (obj.has("modelFullCode")) {
                        modelCode = obj.optString("modelFullCode");
                    }
                    SuningLog.i("RegisterPromotionTask modelFullCode " + modelCode);
                    if (modelCode.contains("freshRightButton")) {
                        promotionPart.put("freshRightButton", parseFloorItems(obj));
                    }
                }
                if (data.optJSONObject("registerAd") != null) {
                    JSONObject obj = data.optJSONObject("registerAd");
                    String modelCode = "";
                    if (obj.has("modelFullCode")) {
                        modelCode = obj.optString("modelFullCode");
                    }
                    SuningLog.i("RegisterPromotionTask modelFullCode " + modelCode);
                    // Here modelFullCode must contain "registerAd", matching the key under which
                    // the items are stored.
                    if (modelCode.contains("registerAd")) {
                        promotionPart.put("registerAd", parseFloorItems(obj));
                    }
                }
                if (data.optJSONObject("registerButton") != null) {
                    JSONObject obj = data.optJSONObject("registerButton");
                    String modelCode = "";
                    if (obj.has("modelFullCode")) {
                        modelCode = obj.optString("modelFullCode");
                    }
                    SuningLog.i("RegisterPromotionTask modelFullCode " + modelCode);
                    // A registerButton slot whose modelFullCode lacks "registerButton" is dropped
                    // even if it has tag items.
                    if (modelCode.contains("registerButton")) {
                        promotionPart.put("registerButton", parseFloorItems(obj));
                    }
                }
                if (data.optJSONObject("registerLink") != null) {
                    JSONObject obj = data.optJSONObject("registerLink");
                    String modelCode = "";
                    if (obj.has("modelFullCode")) {
                        modelCode = obj.optString("modelFullCode");
                    }
                    SuningLog.i("RegisterPromotionTask modelFullCode " + modelCode);
                    // Same gate for registerLink. The map key always equals the JSON key that was
                    // read.
                    if (modelCode.contains("registerLink")) {
                        promotionPart.put("registerLink", parseFloorItems(obj));
                    }
                }
            }
        }
        SuningLog.i("RegisterPromotionTask promotionPart size " + promotionPart.size());
        // Success is true even for a non-"1" code or a missing data object. Callers tell "nothing
        // to show" apart by the empty map.
        return new BasicNetResult(true, promotionPart);
    }

    /**
     * Builds one item per element of the "tag" array, in array order. A missing, non-array or
     * empty tag gives an empty list, never null.
     */
    private List<EbuyFloorSubItem> parseFloorItems(JSONObject floor) {
        List<EbuyFloorSubItem> itemlist = new ArrayList<EbuyFloorSubItem>();
        JSONArray tagArray = null;
        if (floor.has("tag")) {
            tagArray = floor.optJSONArray("tag");
        }
        if (tagArray != null && tagArray.length() > 0) {
            for (int i = 0; i < tagArray.length(); i++) {
                JSONObject itemInfo = tagArray.optJSONObject(i);
                // Defaults of "" mean every setter receives a non-null string even when a field is
                // absent.
                String title = "";
                String subtitle = "";
                String pictureUrl = "";
                String outLink = "";
                String productSpecialFlag = "";
                if (itemInfo.has("elementName")) {
                    title = itemInfo.optString("elementName");
                }
                if (itemInfo.has("elementDesc")) {
                    subtitle = itemInfo.optString("elementDesc");
                }
                if (itemInfo.has("picUrl")) {
                    pictureUrl = itemInfo.optString("picUrl");
                }
                // The prefix is only added to a non-empty path, so "a/b.jpg" becomes prefix +
                // "a/b.jpg" while a missing picture stays "" instead of a bare prefix.
                if (!TextUtils.isEmpty(pictureUrl)) {//cms 加上前缀
                    pictureUrl = ImageUrlBuilder.getCMSImgPrefixURI() + pictureUrl;
                }
                if (itemInfo.has("linkUrl")) {
                    outLink = itemInfo.optString("linkUrl");
                }
                if (itemInfo.has("productSpecialFlag")) {
                    productSpecialFlag = itemInfo.optString("productSpecialFlag");
                }
                EbuyFloorSubItem item = new EbuyFloorSubItem();
                item.setName(title);
                item.setDescContent(subtitle);
                item.setIconUrl(pictureUrl);
                item.setLinkUrl(outLink);
                item.setProductSpecialFlag(productSpecialFlag);

                itemlist.add(item);
            }
        }

        return itemlist;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // The result carries the error message instead of a payload.
        return new BasicNetResult(error.getMessage());
    }

}
