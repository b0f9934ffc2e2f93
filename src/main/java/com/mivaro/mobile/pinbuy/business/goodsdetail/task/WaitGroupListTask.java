/*
 * Fetches the list of groups waiting to be joined for one activity, city and region as a static
 * JSON file, with all three values encoded in the URL. Call `setParams` before the request is
 * built, because `getUrl` reads the fields directly and `StringBuffer` appends a null String as
 * "null".
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.StrangerGroupListBean;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

/**
 * 等待拼团
 */
public class WaitGroupListTask extends SuningJsonTask {
    private String cityId;
    private String regionCode;
    private String mActID;

    /**
     * Must run before the task executes; until it does, all three fields are null.
     */
    public void setParams(String actId, String cityId,String regionCode) {
        this.mActID = actId;
        this.cityId = cityId;
        this.regionCode = regionCode;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        StringBuffer urlBuffer = new StringBuffer();
        // For example, actId "A1", cityId "025" and regionCode "01" produce
        // ".../pgs/group/groupNewByCity_A1_025_01.json".
        urlBuffer.append(SuningUrl.PIN_BUY_URL).append("pgs/group/groupNewByCity_").append(mActID).append("_").append(cityId).append("_").append(regionCode).append(".json");
        return urlBuffer.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // 参数已拼在URL中
        List<NameValuePair> parameters = null;
        return parameters;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        BasicNetResult result = null;
        // Any non-null body counts as success with no code check; the whole body is mapped to
        // `StrangerGroupListBean`.
        if (json != null) {
            StrangerGroupListBean strangerGroupListBean = SystemUtils.parseJsonToObject(json.toString(), StrangerGroupListBean.class);
            result = new BasicNetResult(true, strangerGroupListBean);
        } else {
            result = new BasicNetResult(false);
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // The error message is dropped, so callers see only a failed result with no data.
        BasicNetResult result = new BasicNetResult(false);
        return result;
    }
}
