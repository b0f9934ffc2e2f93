/*
 * Builds and interprets a request for group-buy product details. The caller passes a parameter
 * list to setParams, which appends three fixed fields; getUrl and getRequestBody expose the
 * endpoint and that list. onNetResponse accepts a reply only when its code is "1" and it parses
 * into a GroupDetailBean with group data. If the interest-act list is absent, it is filled from
 * that group data. Every outcome is a BasicNetResult whose flag marks success, carrying the bean
 * or an error message.
 */
package com.mivaro.mobile.pinbuy.business.groupdetail.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.GroupDetailBean;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取拼团商品详情
 */
public class GetGroupDetailTask extends SuningJsonTask {
    /**
     * Stays an empty list if setParams is never called, so the request then has no parameters.
     */
    private List<NameValuePair> mParams = new ArrayList<NameValuePair>();
    /**
     * Sent unchanged as the picSizes parameter.
     */
    private String picSizes = "800-200";

    /**
     * 设置参数
     *
     * @param params
     */
    public void setParams(List<NameValuePair> params) {
        // The caller's list is kept, not copied, so the appends below change it; calling twice
        // with the same list adds the three pairs again. A null list is stored and returned as the
        // body.
        this.mParams = params;
        if (mParams != null) {
            mParams.add(new BasicNameValuePair("version", "10"));
            mParams.add(new BasicNameValuePair("picSizes", picSizes));
            mParams.add(new BasicNameValuePair("snTerminal", "284000002003"));
        }
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        StringBuffer sb = new StringBuffer();
        // Joins the configured host constant with the fixed endpoint path.
        return sb.append(SuningUrl.PGUA_SUNING_COM).append("api/pgs/shareForApp.do").toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return mParams;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject obj) {
        BasicNetResult result = null;
        // A missing code reads as an empty string, so it fails here; optString also turns a
        // numeric 1 into "1", which passes.
        if (obj == null || !"1".equals(obj.optString("code"))) {
            result = new BasicNetResult(false, null);
            return result;
        }
        // Re-serializes the whole object and maps it onto the bean; a null result counts as
        // failure.
        GroupDetailBean detailBean = SystemUtils.parseJsonToObject(obj.toString(), GroupDetailBean.class);
        if (detailBean == null) {
            result = new BasicNetResult(false, null);
            return result;
        }
        // A response without group info or group data counts as failure.
        if (detailBean.getGroupInfo() == null || detailBean.getGroupInfo().getData() == null) {
            result = new BasicNetResult(false, null);
            return result;
        }
        // Only a null list is replaced, and an empty list is kept. The fill gives ten identical
        // entries, each copying the group's act id, part number, name, description, vendor, price,
        // member count and origin.
        if (detailBean.getInterestActs() == null) {
            List<GroupDetailBean.InterestActsBean> interestActsBeen = new ArrayList<GroupDetailBean.InterestActsBean>();
            for (int i = 0; i < 10; i++) {
                GroupDetailBean.InterestActsBean interestActsBean = new GroupDetailBean.InterestActsBean();
                interestActsBean.setActId(detailBean.getGroupInfo().getData().getActId());
                interestActsBean.setProductCode(detailBean.getGroupInfo().getData().getPartNumber());
                interestActsBean.setItemName(detailBean.getGroupInfo().getData().getItemName());
                interestActsBean.setItemDesc(detailBean.getGroupInfo().getData().getItemDesc());
                interestActsBean.setVenderCode(detailBean.getGroupInfo().getData().getVendorCode());
                interestActsBean.setPrice(detailBean.getGroupInfo().getData().getPrice());
                interestActsBean.setMemberNum(detailBean.getGroupInfo().getData().getMemberNum());
                interestActsBean.setOrigin(detailBean.getGroupInfo().getData().getOrigin());
                interestActsBeen.add(interestActsBean);
            }
            detailBean.setInterestActs(interestActsBeen);
        }
        result = new BasicNetResult(true, detailBean);
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // The error's message becomes the result's data.
        return new BasicNetResult(false, error.getMessage());
    }

}
