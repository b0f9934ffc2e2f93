/*
 * Fetches the number of friend-circle records for one customer. The customer number from setParams
 * is the only input and is placed in the request path, with no page or size and no body. The reply
 * parses into a FriendsCountBean wrapped in a success result, while a null reply or a network
 * error gives a failure result.
 */
package com.mivaro.mobile.pinbuy.business.companions.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.companions.bean.FriendsCountBean;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.text.MessageFormat;
import java.util.List;

import org.json.JSONObject;

/**
 * 拼友圈-记录条数
 *
 */
public class FriendsCountTask extends SuningJsonTask {
    private String mCustnum;

    /**
     * This must run before getUrl, which reads mCustnum to build the path.
     */
    public void setParams(String custnum) {
        this.mCustnum = custnum;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // For example, customer "abc" gives pgs/pinFriend/findPinFriendCount_abc.do after the base
        // URL constant.
        String end = MessageFormat.format("pgs/pinFriend/findPinFriendCount_{0}.do",
                mCustnum);
        return SuningUrl.PIN_M_SUNING_COM + end;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        BasicNetResult result;
        // Success is set whenever any JSON object arrives, and the parsed count is not checked.
        if (jsonObject != null) {
            FriendsCountBean searchSuggest = SystemUtils.parseJsonToObject(jsonObject.toString(), FriendsCountBean.class);
            result = new BasicNetResult(true, searchSuggest);
        } else {
            result = new BasicNetResult(false);
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // The error is not inspected, and the caller receives a failure result with no payload.
        return new BasicNetResult(false);
    }
}
