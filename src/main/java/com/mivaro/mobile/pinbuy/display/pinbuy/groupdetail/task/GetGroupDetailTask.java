/*
 * Builds a request for a group's detail data, sends the caller's parameters plus a version pair,
 * and turns the JSON reply into a result object. setParams supplies the list that getRequestBody
 * returns, so it should run before the request body is read. A reply counts as a success only when
 * its code is "1" and it parses into a bean with group data. Every other reply, and any network
 * error, yields a failed result.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.task;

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

public class GetGroupDetailTask extends SuningJsonTask {

    /**
     * Starts empty, so the request body is an empty list if setParams is never called.
     */
    private List<NameValuePair> mParams = new ArrayList<>();

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        StringBuffer sb = new StringBuffer();
        // The path has no leading slash, so any separator must come from the base constant.
        sb.append(SuningUrl.PGUA_SUNING_COM)
                .append("api/pgs/shareForApp.do");
        return sb.toString();
    }

    /**
     * Keeps the caller's list itself rather than a copy, so the version pair is added to that
     * list. A null list leaves the body null, and each call on the same list adds another version
     * pair.
     */
    public void setParams(final List<NameValuePair> params) {
        this.mParams = params;
        if (null != mParams) {
            this.mParams.add(new BasicNameValuePair("version", "2"));
        }
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return mParams;
    }


    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        BasicNetResult basicNetResult;
        // optString also turns a numeric code 1 into "1", so that passes too; a missing code fails
        // the check.
        if (null != json && "1".equals(json.optString("code"))) {
            GroupDetailBean pgs = SystemUtils.parseJsonToObject(json.toString(), GroupDetailBean.class);
            if (null != pgs) {
                if (null != pgs.getGroupInfo() && null != pgs.getGroupInfo().getData()) {
                    // Only a null list triggers the filler. An empty list from the server is
                    // passed through unchanged.
                    if (null == pgs.getInterestActs()) {
                        // 没有感兴趣的拼团时，用当前团的商品填充10条
                        List<GroupDetailBean.InterestActsBean> interestAct = new ArrayList<>();
                        // Each pass creates a new bean with the same copied fields, so the list
                        // ends up with ten identical-looking items.
                        for (int i = 0; i < 10; i++) {
                            GroupDetailBean.InterestActsBean interestActsBean = new GroupDetailBean.InterestActsBean();
                            interestActsBean.setActId(pgs.getGroupInfo().getData().getActId());
                            interestActsBean.setProductCode(pgs.getGroupInfo().getData().getPartNumber());
                            interestActsBean.setItemName(pgs.getGroupInfo().getData().getItemName());
                            interestActsBean.setItemDesc(pgs.getGroupInfo().getData().getItemDesc());
                            interestActsBean.setVenderCode(pgs.getGroupInfo().getData().getVendorCode());
                            interestActsBean.setPrice(pgs.getGroupInfo().getData().getPrice());
                            interestActsBean.setMemberNum(pgs.getGroupInfo().getData().getMemberNum());
                            interestActsBean.setOrigin(pgs.getGroupInfo().getData().getOrigin());
                            interestAct.add(interestActsBean);
                        }
                        pgs.setInterestActs(interestAct);
                    }
                    basicNetResult = new BasicNetResult(true, pgs);
                } else {
                    basicNetResult = new BasicNetResult(false, null);
                }
            } else {
                basicNetResult = new BasicNetResult(false, null);
            }

        } else {
            basicNetResult = new BasicNetResult(false, null);
        }
        return basicNetResult;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Unlike the parse failures above, which carry null, this failed result carries the
        // error's message.
        return new BasicNetResult(false, error.getMessage());
    }
}
