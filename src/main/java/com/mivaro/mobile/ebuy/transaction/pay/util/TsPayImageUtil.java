/*
 * Builds the checkout header background from CMS JSON cached in SuningSP under ebuy_head_atm. The
 * cheHead.nodes array is flattened into a map from each node's modelFullCode to the picUrl of its
 * first tag. The background and animation entries are then turned into full image URLs, and a
 * BackgroundModel is returned only when both exist, otherwise null.
 */
package com.mivaro.mobile.ebuy.transaction.pay.util;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.pay.model.BackgroundModel;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Description:获取结算页本地背景图片 </p>
 */
public class TsPayImageUtil {
    private static final String EBUY_HEAD_ATM = "ebuy_head_atm";

    public static BackgroundModel getCart4ImagesUrl() {
        BackgroundModel backgroundModel = null;
        SuningSP suningSP = SuningSP.getInstance();
        // When the stored text cannot be parsed as a JSON object, the catch below logs it and
        // returns null rather than an empty model.
        String localAtm = suningSP.getPreferencesVal(EBUY_HEAD_ATM, "");
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(localAtm);
            JSONObject cheHead = jsonObject.optJSONObject("cheHead");
            if (cheHead != null) {
                JSONArray nodes = cheHead.optJSONArray("nodes");
                if (ListUtil.isNotEmpty(nodes)) {
                    // 存放后台背景动画的key及值
                    Map<String, String> cheHeadMap = new HashMap<String, String>();
                    for (int i = 0; i < nodes.length(); i++) {
                        JSONObject node = nodes.optJSONObject(i);
                        if (node != null) {
                            JSONArray tags = node.optJSONArray("tag");
                            if (ListUtil.isNotEmpty(tags)) {
                                JSONObject tag = tags.optJSONObject(0);
                                // A repeated modelFullCode overwrites the earlier entry, so the
                                // last node wins; nodes without tags are skipped.
                                cheHeadMap.put(node.optString("modelFullCode"), tag.optString("picUrl"));
                            }
                        }
                    }
                    String imageBg = getImageUrl(cheHeadMap.get("cheHeadbj"));// 背景图
                    String imageAn = getImageUrl(cheHeadMap.get("cheHeadbt"));// 前景图动画
                    if (!TextUtils.isEmpty(imageAn) && !TextUtils.isEmpty(imageBg)) {
                        backgroundModel = new BackgroundModel(imageAn, imageBg);
                    }
                }
            }

        } catch (JSONException e) {
            SuningLog.e(e.getMessage());
            return null;
        }
        return backgroundModel;
    }

    private static String getImageUrl(String cmsPath) {
        String imageBg = null;
        if (!TextUtils.isEmpty(cmsPath)) {
            String index = "/";
            // Keeps what follows the first slash, e.g. a/b/c.jpg gives b/c.jpg before the prefix;
            // with no slash indexOf is -1, next is 0 and the whole path is kept. Null or empty
            // input returns null.
            int next = cmsPath.indexOf(index) + index.length();
            imageBg = cmsPath.substring(next);
            imageBg = SuningUrl.IMAGE_SUNING_CN + imageBg;
        }
        return imageBg;
    }
}
