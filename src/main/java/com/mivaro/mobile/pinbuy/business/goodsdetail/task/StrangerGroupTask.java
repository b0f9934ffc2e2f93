/*
 * Fetches group data for an activity, a city and a region, and parses it into a
 * StrangerGroupListBean. All three values come from the constructor and are built into the file
 * name of a JSON path, so no query pairs are sent. Any non-null reply gives success. A null reply
 * or a network failure gives an unsuccessful result without data.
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

public class StrangerGroupTask extends SuningJsonTask {
    /**
     * Three values fixed at construction; each becomes one underscore-separated segment of the
     * file name.
     */
    private String mActID, cityId, regionCode;

    public StrangerGroupTask(String actID, String cityId, String regionCode) {
        this.mActID = actID;
        this.cityId = cityId;
        this.regionCode = regionCode;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        StringBuffer url = new StringBuffer();
        // Example: activity "A1", city "C1" and region "R1" give
        // pgs/group/app/groupByCity_A1_C1_R1.json. A null value would appear as "null" in the
        // name.
        url.append(SuningUrl.PIN_BUY_URL).append("pgs/group/app/groupByCity_").append(mActID).append("_").append(cityId).append("_").append(regionCode).append(".json");
        return url.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // The request carries no parameters; the path alone selects the data.
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        BasicNetResult result;
        // Only a null reply fails. Any object, whatever its fields, is parsed and marked as
        // success.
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
        // The error is discarded, so callers get only the failure flag.
        return new BasicNetResult(false);
    }

}
