/*
 * Loads one page of enroll items for a category and city, and parses the reply's data object into
 * MHomeBean.EnrollsData. All request values are fixed in the constructor and placed in the URL
 * path, so no query body is sent.
 */
package com.mivaro.mobile.pinbuy.business.eightspecial.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.eightspecial.bean.MHomeBean;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

public class TabContentTask extends SuningJsonTask {
    private String mCityId;
    private String mCateId;

    private String mVersion;
    private String mType;

    private int mPage;
    private int mSize;

    /**
     * Any type other than 1 maps to "5". Page size is fixed at 10 and version at "12".
     */
    public TabContentTask(String cateId,String cityId,int page,int type){
        this.mCateId = cateId;
        this.mCityId = cityId;
        this.mPage = page;
        mSize = 10;
        mVersion = "12";
        if(type == 1){
            mType = "1";
        } else {
            mType = "5";
        }
    }

    @Override
    public int getMethod() {
        // GET
        return 0;
    }

    @Override
    public String getUrl() {
        // Segments are joined by underscores: cateId "C7", cityId "025", page 2 and type 1 give
        // PIN_BUY_URL + "pgs/channel/api/cityEnrolls_12_1_C7_025_2_10.json".
        StringBuilder sb = new StringBuilder(SuningUrl.PIN_BUY_URL);
       return sb.append("pgs/channel/api/cityEnrolls_").append(mVersion).append("_").append(mType).append("_").append(mCateId).append("_").append(mCityId).append("_").append(String.valueOf(mPage))
               .append("_").append(String.valueOf(mSize)).append(".json").toString();

    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Returns null because every parameter already sits in the URL built by getUrl.
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        // A null reply fails with a null payload. Otherwise the data object, which is null when
        // missing or not an object, goes to parseEnrollsData and the result is reported as
        // success.
        if (jsonObject == null) {
            return new BasicNetResult(false, null);
        } else {
            MHomeBean.EnrollsData enrollsData = MHomeBean.parseEnrollsData(jsonObject.optJSONObject("data"));
            return new BasicNetResult(true, enrollsData);
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false, null);
    }
}
