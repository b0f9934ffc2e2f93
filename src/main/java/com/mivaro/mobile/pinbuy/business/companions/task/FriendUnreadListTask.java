/*
 * Requests one page of friends who have not yet viewed the current data, for a customer. Page and
 * customer number come from setParams and go into the path together with the fixed page size of
 * 10, with no body parameters. The reply parses into the same FriendRealTimeDataBean as
 * FriendReadListTask, but failures here carry no label.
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
 * 拼友圈-未读拼友Task
 *
 */
public class FriendUnreadListTask extends SuningJsonTask {
    private int mPage = 1;
    private int mPageSize = 10;
    private String mCustnum;

    /**
     * Call this before getUrl. Otherwise the page keeps its default of 1 and the customer number
     * is unset.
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
        // For example, page 3 and customer "abc" give
        // pgs/pinFriend/pinFriendCurDataIsNotRead_3_10_abc.do. Unlike the read list, no time
        // segment is included.
        String end = MessageFormat.format("pgs/pinFriend/pinFriendCurDataIsNotRead_{0}_{1}_{2}.do",
                mPage, mPageSize, mCustnum);
        return SuningUrl.PIN_M_SUNING_COM + end;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        BasicNetResult result;
        // A non-null reply is counted as success with the parsed bean, and a null one as failure.
        if (jsonObject != null) {
            FriendRealTimeDataBean searchSuggest = SystemUtils.parseJsonToObject(jsonObject.toString(), FriendRealTimeDataBean.class);
            result = new BasicNetResult(true, searchSuggest);
        } else {
            result = new BasicNetResult(false);
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // The failure here is unlabelled, so it cannot be told apart from the null-reply failure
        // above.
        return new BasicNetResult(false);
    }
}
