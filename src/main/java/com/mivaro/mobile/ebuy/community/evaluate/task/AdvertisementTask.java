package com.mivaro.mobile.ebuy.community.evaluate.task;

import com.mivaro.mobile.ebuy.community.evaluate.model.AdItem;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 待评价页顶部滚动的公告
 */
public class AdvertisementTask extends SuningJsonTask {

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public String getUrl() {
        return SuningUrl.REVIEW_SUNING_COM + "mobile/getReviewNotices.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return new ArrayList<>();
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        JSONArray notices = json.optJSONArray("noticeList");
        if (!"1".equals(json.optString("returnCode")) || notices == null) {
            return new BasicNetResult(false);
        }
        List<AdItem> items = new ArrayList<>();
        for (int i = 0; i < notices.length(); i++) {
            JSONObject notice = notices.optJSONObject(i);
            if (notice != null) {
                AdItem item = new AdItem();
                item.setType(notice.optString("type"));
                item.setTitle(notice.optString("title"));
                item.setUrl(notice.optString("url"));
                item.setSubtitle(notice.optString("subtitle"));
                item.setBadge(notice.optString("badge"));
                item.setExtra(notice.optString("extra"));
                items.add(item);
            }
        }
        return new BasicNetResult(true, items);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }
}
