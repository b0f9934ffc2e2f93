/*
 * Loads one page of friend-circle JX entries for a customer. The page and customer number set
 * through setParams are formatted into the request path with the fixed page size, so each page is
 * a distinct URL and no body is sent. Replies parse into a FriendCircleJXBean. Network errors are
 * logged before a failure result is returned.
 */
package com.mivaro.mobile.pinbuy.business.companions.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.business.companions.bean.FriendCircleJXBean;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.text.MessageFormat;
import java.util.List;

import org.json.JSONObject;

/**
 * 拼友圈 加载简讯 任务
 *
 */
public class FriendCircleJXTask extends SuningJsonTask {

    /**
     * Page 1 is used when setParams has not been called. The page size of 10 is never changed by
     * any method.
     */
    private int mPage = 1;
    private int mPageSize = 10;
    private String mCustnum;

    /**
     * This must be called before the request URL is built, because getUrl reads both fields.
     */
    public void setParams(int page, String custnum) {
        this.mPage = page;
        this.mCustnum = custnum;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // For example, page 2, size 10 and customer "abc" give
        // pgs/pinFriend/pinFriendJX_2_10_abc.json, which is appended to the base URL constant.
        String end = MessageFormat.format("pgs/pinFriend/pinFriendJX_{0}_{1}_{2}.json", mPage, mPageSize, mCustnum);
        return SuningUrl.PIN_M_SUNING_COM + end;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        BasicNetResult result;
        // A null reply yields failure, and a non-null one yields success with the parsed bean.
        if (jsonObject != null) {
            FriendCircleJXBean searchSuggest = SystemUtils.parseJsonToObject(jsonObject.toString(), FriendCircleJXBean.class);
            result = new BasicNetResult(true, searchSuggest);
        } else {
            result = new BasicNetResult(false);
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // This is the only task in this package that logs the error before returning a failure.
        SuningLog.e(this, error);
        return new BasicNetResult(false);
    }
}
