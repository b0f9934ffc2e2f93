/*
 * Requests one page of friends who have already viewed the current data, for a given customer and
 * time value. setParams stores the page, customer number and time, and getUrl encodes them with
 * the fixed page size as underscore-separated path segments. The reply parses into
 * FriendRealTimeDataBean, the same bean FriendUnreadListTask uses. Both failure results carry a
 * text label naming the hook that produced them.
 */
package com.mivaro.mobile.pinbuy.business.companions.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.companions.bean.FriendRealTimeDataBean;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.text.MessageFormat;
import java.util.List;

import org.json.JSONObject;

/**
 * 拼友圈-已查看拼友Task
 *
 */
public class FriendReadListTask extends SuningJsonTask {
    private int mPage = 1;
    private int mPageSize = 10;
    private String mCustnum;
    /**
     * This is passed through unchanged as the last path segment, in whatever form the caller
     * supplies.
     */
    private String mTime;

    /**
     * This must run before getUrl, which reads all three fields to build the path.
     */
    public void setParams(int page, String custnum, String time) {
        this.mPage = page;
        this.mCustnum = custnum;
        this.mTime = time;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // For example, page 1, customer "abc" and time "t1" give
        // pgs/pinFriend/pinFriendCurDataIsRead_1_10_abc_t1.do.
        String end = MessageFormat.format("pgs/pinFriend/pinFriendCurDataIsRead_{0}_{1}_{2}_{3}.do",
                mPage, mPageSize, mCustnum, mTime);
        return SuningUrl.PIN_M_SUNING_COM + end;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        BasicNetResult result;
        if (jsonObject != null) {
            FriendRealTimeDataBean searchSuggest = SystemUtils.parseJsonToObject(jsonObject.toString(), FriendRealTimeDataBean.class);
            result = new BasicNetResult(true, searchSuggest);
        } else {
            // The string argument labels this failure as coming from the null-reply branch,
            // separate from the network-error label below.
            result = new BasicNetResult(false, "onNetResponse");
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // The error object itself is dropped, and only the hook name is attached to the failure.
        return new BasicNetResult(false, "onNetErrorResponse");
    }
}
