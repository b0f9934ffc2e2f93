/*
 * Asks the group-buy service whether an ordinary product can join a group. It uses method code 0,
 * unlike the favorite tasks, which use 1. The constructor captures fifteen strings, and
 * getRequestBody turns them into name/value pairs. Some optional flags get defaults or are left
 * out when empty. A reply whose code is "1" is parsed through SystemUtils into GeneralGoodsCheck;
 * any other code gives a failed result with no data.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.GeneralGoodsCheck;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 普通商品判读参团
 *
 */
public class GeneralGoodsCheckTask extends SuningJsonTask {
    private String goodsSize;
    private String partnumber;
    private String vandor;
    private String provinceCode;
    private String cityCode;
    private String area;
    private String actId;
    private String subflag;
    private String singleFlag;
    private String indFlag;
    private String clusterId;
    private String mCustNum;
    private String brandId;
    private String cmmdtyHierrarchy;
    private String categoryCode;

    /**
     * All arguments are positional strings, with provinceCode and goodsSize at the end rather than
     * in field order. Swapping two of them still compiles and silently sends wrong values.
     */
    public GeneralGoodsCheckTask(String partnumber, String vandor, String cityCode, String area, String actId, String subflag, String singleFlag, String indFlag, String clusterId, String custNum, String brandId, String cmmdtyHierrarchy, String categoryCode, String provinceCode, String goodsSize) {
        this.partnumber = partnumber;
        this.vandor = vandor;
        this.cityCode = cityCode;
        this.area = area;
        this.actId = actId;
        this.subflag = subflag;
        this.singleFlag = singleFlag;
        this.indFlag = indFlag;
        this.clusterId = clusterId;
        this.mCustNum = custNum;
        this.brandId = brandId;
        this.cmmdtyHierrarchy = cmmdtyHierrarchy;
        this.categoryCode = categoryCode;
        this.provinceCode = provinceCode;
        this.goodsSize = goodsSize;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return new StringBuffer().append(SuningUrl.PGUA_SUNING_COM).append("api/pgs/checkForApp.do").toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("partnumber", partnumber));
        list.add(new BasicNameValuePair("vandor", vandor));
        list.add(new BasicNameValuePair("cityCode", cityCode));
        list.add(new BasicNameValuePair("area", area));
        list.add(new BasicNameValuePair("actId", actId));
        list.add(new BasicNameValuePair("subflag", subflag));
        // An empty or null singleFlag is sent as "0", so the field is always present.
        if (!TextUtils.isEmpty(singleFlag)) {
            list.add(new BasicNameValuePair("singleFlag", singleFlag));
        } else {
            list.add(new BasicNameValuePair("singleFlag", "0"));
        }
        // indFlag and clusterId are left out entirely when empty, rather than sent blank.
        if (!TextUtils.isEmpty(indFlag)) {
            list.add(new BasicNameValuePair("indFlag", indFlag));
        }
        if (!TextUtils.isEmpty(clusterId)) {
            list.add(new BasicNameValuePair("clusterId", clusterId));
        }
        // A missing customer number is sent as an empty string. The other fields from here on are
        // sent exactly as given.
        list.add(new BasicNameValuePair("custNum", TextUtils.isEmpty(mCustNum) ? "" : mCustNum));
        list.add(new BasicNameValuePair("brandId", brandId));
        list.add(new BasicNameValuePair("cmmdtyHierrarchy", cmmdtyHierrarchy));
        list.add(new BasicNameValuePair("categoryCode", categoryCode));
        list.add(new BasicNameValuePair("provinceCode", provinceCode));
        list.add(new BasicNameValuePair("goodsSize", goodsSize));
        return list;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        SuningNetResult suningNetResult = null;
        String returnCode = jsonObject.optString("code");
        // Only code "1" is parsed. Any other code, including a missing one (optString gives ""),
        // yields failure with null data.
        if ("1".equals(returnCode)) {
            GeneralGoodsCheck generalGoodsCheck = SystemUtils.parseJsonToObject(jsonObject.toString(), GeneralGoodsCheck.class);
            suningNetResult = new BasicNetResult(true, generalGoodsCheck);
        } else {
            suningNetResult = new BasicNetResult(false, null);
        }
        return suningNetResult;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // On a network error, the error message is the result's data.
        return new BasicNetResult(false, error.getMessage());
    }
}
