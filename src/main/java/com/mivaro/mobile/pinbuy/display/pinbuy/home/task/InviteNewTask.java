/*
 * Fetches one page of an activity channel's ads and enrolled products and parses it into
 * InviteNewBean. The page number and activity type are fixed at construction and used only to
 * build the URL. A reply counts as success only when its code is "1" and an enrolls block is
 * present.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.task;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.InviteNewBean;
import com.mivaro.service.ebuy.config.SuningUrl;

import org.json.JSONObject;

import java.text.MessageFormat;
import java.util.List;

/**
 * 邀新团/福利频道：按活动类型取一页广告位与报名商品，每页 10 条。不传活动类型时取邀新团（2001）。
 */
public class InviteNewTask extends SuningJsonTask {
    private static final String ACT_TYPE_INVITE_NEW = "2001";

    /**
     * Page and type are final, so each page needs a new task.
     */
    private final int mPage;
    private final String mActType;

    public InviteNewTask(int page) {
        this(page, ACT_TYPE_INVITE_NEW);
    }

    public InviteNewTask(int page, String actType) {
        mPage = page;
        mActType = actType;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // The page is turned into a string first because MessageFormat would format a number with
        // locale grouping, e.g. 1000 as 1,000. Type 2001 and page 1 give
        // actEnrolls_2001_1_10.json, where the trailing 10 is the page size.
        return MessageFormat.format("{0}pgs/channel/api/actEnrolls_{1}_{2}_10.json", SuningUrl.PIN_BUY_URL, mActType, mPage + "");
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        // optString returns an empty string when code is missing, so such a reply fails.
        if (response != null && "1".equals(response.optString("code"))) {
            JSONObject data = response.optJSONObject("data");
            try {
                // Parses the data object when present, otherwise the whole response.
                InviteNewBean bean = new Gson().fromJson((data != null ? data : response).toString(), InviteNewBean.class);
                // A reply without enrolls falls through to the failure below.
                if (bean != null && bean.getEnrolls() != null) {
                    return new BasicNetResult(true, bean);
                }
            } catch (JsonSyntaxException e) {
                return new BasicNetResult(false, e.getMessage());
            }
        }
        // This failure carries no message, unlike the parse-error and network-error paths.
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false, error.getMessage());
    }
}
