/*
 * Loads one page of friends linked to a customer. setParams sets the page and customer number,
 * which getUrl formats with the fixed size of 10 into a .json path, and no body parameters are
 * sent. Replies parse into a RelativedFriendBean. Both failure branches attach a label naming the
 * hook, as FriendReadListTask does.
 */
package com.mivaro.mobile.pinbuy.business.companions.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.companions.bean.RelativedFriendBean;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.text.MessageFormat;
import java.util.List;

import org.json.JSONObject;

/**
 * 拼友圈-关联拼友Task
 *
 */
public class RelativedFriendsTask extends SuningJsonTask {
    private int mPage = 1;
    /**
     * No setter changes this, so every page requests 10 entries.
     */
    private int mPageSize = 10;
    private String mCustnum;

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
        // For example, page 2 and customer "abc" give
        // pgs/pinFriend/pinFriendRelation_2_10_abc.json.
        String end = MessageFormat.format("pgs/pinFriend/pinFriendRelation_{0}_{1}_{2}.json",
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
        if (jsonObject != null) {
            RelativedFriendBean searchSuggest = SystemUtils.parseJsonToObject(jsonObject.toString(), RelativedFriendBean.class);
            result = new BasicNetResult(true, searchSuggest);
        } else {
            // This labelled failure marks a null reply, separate from the network-error label
            // below.
            result = new BasicNetResult(false, "onNetResponse");
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // The error object is dropped, and only the hook-name label reaches the result.
        return new BasicNetResult(false, "onNetErrorResponse");
    }
}
