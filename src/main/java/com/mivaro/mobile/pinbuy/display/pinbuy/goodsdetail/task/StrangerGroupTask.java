/*
 * Fetches a static JSON file for one activity and builds a StrangerGroupBean from two readings of
 * the same reply. The strangerGroup object is parsed on its own, and the whole reply is parsed as
 * a StrangerGroupListBean whose data list fills the bean. The activity id is fixed at construction
 * and is embedded in the URL.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.task;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.StrangerGroupBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.StrangerGroupListBean;
import com.mivaro.service.ebuy.config.SuningUrl;

import org.json.JSONObject;

import java.util.List;

/**
 * 按活动取一个可与陌生人拼的团（strangerGroup）和该活动可参加的团（data，同 StrangerGroupListBean）；
 * 没有可拼的团（strangerGroup.code 不为 "1" 或无 data）时失败。
 */
public class StrangerGroupTask extends SuningJsonTask {
    private final String mActId;

    public StrangerGroupTask(String actId) {
        mActId = actId;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // A null actId would put the text null into the file name.
        return SuningUrl.PIN_BUY_URL + "pgs/group/app/strangerGroup_" + mActId + ".json";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        if (json != null) {
            try {
                StrangerGroupBean bean = new StrangerGroupBean();
                // If strangerGroup is missing, String.valueOf yields "null", which Gson parses to
                // null rather than throwing, so bean.strangerGroup stays null and the check below
                // fails.
                bean.strangerGroup = new Gson().fromJson(String.valueOf(json.optJSONObject("strangerGroup")), StrangerGroupBean.StrangerGroup.class);
                StrangerGroupListBean groups = new Gson().fromJson(json.toString(), StrangerGroupListBean.class);
                // The group list is filled before the success check, but the bean is only returned
                // on success.
                if (groups.data != null) {
                    bean.addAll(groups.data);
                }
                // Success needs code "1" and featured-group data. An activity that has joinable
                // groups but no featured group still fails.
                if (bean.strangerGroup != null && "1".equals(bean.strangerGroup.code)
                        && bean.strangerGroup.data != null) {
                    return new BasicNetResult(true, bean);
                }
            } catch (JsonSyntaxException e) {
                // A syntax error in either parse fails with Gson's message.
                return new BasicNetResult(false, e.getMessage());
            }
        }
        // Reached for a null reply or a failed check, with no message.
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false, error.getMessage());
    }
}
