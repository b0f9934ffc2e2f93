/*
 * Fetches the share image for one group, with the group id and a price both placed in the URL
 * path, and wraps the "data" string in a GetHelpImg.
 */
package com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.bean.GetHelpImg;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.text.MessageFormat;
import java.util.List;

import org.json.JSONObject;

public class GetGroupShareImgTask extends SuningJsonTask {

    private String groupId = "";
    private String tagPrice = "";


    public GetGroupShareImgTask(String groupId, String price) {
        this.groupId = groupId;
        tagPrice = price;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // groupId "g1" and price "9.9" give ".../groupShareImg/g1-9.9.json". Both are strings, so
        // MessageFormat inserts them without number formatting.
        return MessageFormat.format("{0}pgs/group/app/groupShareImg/{1}-{2}.json", SuningUrl.PIN_BUY_URL, groupId, tagPrice);
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {

        String code = json.optString("code");

        // A code other than "1" still reports success, with a GetHelpImg whose image is unset, so
        // success alone does not mean an image was found.
        if ("1".equals(code)) {
            GetHelpImg getHelpImg = new GetHelpImg();
            // optString returns "" when "data" is absent, so the image becomes an empty string in
            // that case.
            String shareUrl = json.optString("data");

            if (shareUrl != null) {
                getHelpImg.setGroupShareImg(shareUrl);
            }
            return new BasicNetResult(true, getHelpImg);
        }

        return new BasicNetResult(true, new GetHelpImg());

    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // A network failure is the only path that reports failure, and it carries the error
        // message.
        return new BasicNetResult(false, error.getMessage());
    }
}
