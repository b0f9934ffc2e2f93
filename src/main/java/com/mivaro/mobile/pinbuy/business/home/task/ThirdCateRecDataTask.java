/*
 * Requests recommended group-buy items for a third-level category and turns the JSON reply into a
 * HomeRecData. The caller builds the task with a page number and city id, then calls
 * setHomeRecParams to supply the district, customer, device, category and page size.
 * getRequestBody reads all of these fields, so any that were not set by then are sent as null
 * strings or 0. onNetResponse accepts only a reply whose resCode is "01" and hands its "skus"
 * array to parseSugGoods. Every other outcome, network errors included, yields an unsuccessful
 * BasicNetResult with no data.
 */
package com.mivaro.mobile.pinbuy.business.home.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeRecData;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description:三级分类推荐数据任务
 */
public class ThirdCateRecDataTask extends SuningJsonTask {

    private String mCustNum;
    private String mDistrictCode;
    private String mCityID;
    private int mCurrentPage;
    private int mMaxRowNum;
    private String mDeviceID;
    private int mCategoryCode;

    /**
     * Only the page number and city id are set here; the other request fields stay null or 0 until
     * setHomeRecParams runs.
     */
    public ThirdCateRecDataTask(int currentPage, String cityid) {
        mCurrentPage = currentPage;
        this.mCityID = cityid;
    }

    /**
     * Must be called before the request body is built, because getRequestBody reads these fields
     * directly.
     */
    public void setHomeRecParams(String districtCode, String custNo, String deviceId, int categoryCode,
                                 int maxRowNum){
        this.mDistrictCode = districtCode;
        this.mCustNum = custNo;
        this.mDeviceID = deviceId;
        this.mCategoryCode = categoryCode;
        this.mMaxRowNum = maxRowNum;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // The endpoint is the shared base constant plus a fixed route path; no per-request values
        // go into the URL itself.
        return SuningUrl.RODS_SUNING_COM + "rods-web/route.jsonp";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Each parameter is sent as a string, and the int fields go through Integer.toString, so
        // an unset page size or category is sent as "0". The literal values are the same for every
        // request of this task.
        List<NameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("districtCode", mDistrictCode));
        param.add(new BasicNameValuePair("apiCode","J0007"));
        param.add(new BasicNameValuePair("sceneCode","C0005"));
        param.add(new BasicNameValuePair("u", mCustNum));
        param.add(new BasicNameValuePair("c",mDeviceID));
        param.add(new BasicNameValuePair("pictureType","0"));
        param.add(new BasicNameValuePair("cityId", mCityID));
        param.add(new BasicNameValuePair("pictureLocation","1"));
        param.add(new BasicNameValuePair("currentPage", Integer.toString(mCurrentPage)));
        param.add(new BasicNameValuePair("maxRowNum", Integer.toString(mMaxRowNum)));
        param.add(new BasicNameValuePair("categoryCode", Integer.toString(mCategoryCode)));
        param.add(new BasicNameValuePair("channelCode","2"));
        return param;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        if (null != response) {
            // An absent resCode stays empty and so fails the "01" check below, the same as any
            // other code.
            String resCode = "";
            if (response.has("resCode")) {
                resCode = response.optString("resCode");
            }
            if ("01".equals(resCode)){
                HomeRecData data = new HomeRecData();
                data.resCode = resCode;
                // optInt gives 0 when maxRowNum is missing.
                data.maxRowNum = response.optInt("maxRowNum");
                // A missing or empty skus array still counts as success, with an empty list.
                data.skus = parseSugGoods(response.optJSONArray("skus"));
                return new BasicNetResult(true, data);
            }
        }
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // The error details are dropped; callers only see the failed flag.
        return new BasicNetResult(false);
    }

    /**
     * Builds one EnrollsBean per array entry that carries an extAttr object and skips entries
     * without it, so the list can be shorter than the array. A null or empty array gives an empty
     * list, never null.
     */
    private List<HomeBean.EnrollsBean> parseSugGoods(JSONArray enrollArray) {
        List<HomeBean.EnrollsBean> suggestGoodsList = new ArrayList<>();
        if (enrollArray != null && enrollArray.length() > 0) {
            for (int i = 0; i < enrollArray.length(); i++) {
                JSONObject object = enrollArray.optJSONObject(i);
                HomeBean.EnrollsBean bean = new HomeBean.EnrollsBean();
                JSONObject extObj = object.optJSONObject("extAttr");
                if (extObj != null) {
                    bean.setOrigin(extObj.has("orign") ? extObj.optString("orign") : "");
                    // Absent keys fall back to fixed defaults: member count 2, category 0, minimum
                    // amount 1, activity type 1, and empty strings for text.
                    bean.setMemberNum(extObj.has("pgNum") ? extObj.optInt("pgNum") : 2);
                    bean.setCateId(extObj.has("cateId") ? extObj.optInt("cateId") : 0);
                    bean.setMinAmount(extObj.has("amount") ? extObj.optInt("amount") : 1);
                    bean.setActType(extObj.has("activityType") ? extObj.optInt("activityType") : 1);
                    bean.setActId(extObj.has("activityId") ? extObj.optString("activityId") : "");
                    bean.setItemDesc(extObj.has("gdsDesc") ? extObj.optString("gdsDesc") : "");
                    // Name, product code, shop code, price and handwork come from the entry itself
                    // rather than from extAttr, but they are still read only when extAttr exists.
                    bean.setItemName(object.has("gdsName") ? object.optString("gdsName") : "");
                    bean.setProductCode(object.has("gdsCode") ? object.optString("gdsCode") : "");
                    bean.setVenderCode(object.has("shopCode") ? object.optString("shopCode") : "");
                    bean.setPrice(object.has("pgPrice") ? object.optDouble("pgPrice") : 0);
                    bean.handwork = object.has("handwork") ? object.optString("handwork") : "";
                    bean.sourceFrom = 0;//0-三级推荐
                    suggestGoodsList.add(bean);
                }
            }
        }
        return suggestGoodsList;
    }
}
