/*
 * Requests one page of collected items and parses the "data" array into FindModel objects. The
 * page number and size are sent exactly as set by setPaging, and both default to 0. A code of "1"
 * reports elapsed time and returns success with the list. Other codes are reported with the joined
 * code and message and return a result built with -1. Network errors are passed back inside a
 * failed result without a report.
 */
package com.mivaro.mobile.ebuy.community.collect.request;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.filter.StatisticUtil;
import com.mivaro.mobile.ebuy.community.collect.model.FindListModel;
import com.mivaro.mobile.ebuy.community.collect.model.FindModel;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的收藏列表
 */
public class MyCollectListRequest extends BaseCollectTask {

    private int pageNum;
    private int pageSize;

    @Override
    public int getHttpMethod() {
        return 0;
    }

    @Override
    public String buildUrl() {
        return SuningUrl.SHOW_M_SUNING_COM + "mzis-web/higou/collect/private/myCollectList.do";
    }

    @Override
    public List<NameValuePair> buildParams() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("page", String.valueOf(pageNum)));
        params.add(new BasicNameValuePair("size", String.valueOf(pageSize)));
        return params;
    }

    @Override
    public SuningNetResult parseResponse(JSONObject response) {
        String code = response.optString("code");
        String msg = response.optString("msg");
        // Elapsed time is reported only on this success branch, measured from the reportStart call
        // made in start().
        if (null != code && "1".equals(code)) {
            //记录日志
            reportElapsed();
            FindListModel findListModel = new FindListModel();
            findListModel.setRealCount(response.optInt("realCount"));
            JSONArray dataList = response.optJSONArray("data");
            ArrayList<FindModel> findList = new ArrayList<>();
            // Both branches return success with the list, so an empty or absent data array yields
            // an empty list rather than an error.
            if (null != dataList && dataList.length() > 0) {
                int size = dataList.length();
                for (int i = 0; i < size; i++) {
                    JSONObject findItem = dataList.optJSONObject(i);
                    FindModel findItem1 = new FindModel(findItem);
                    findList.add(findItem1);
                }
                findListModel.setData(findList);
                return new BasicNetResult(true, findList);
            } else {
                findListModel.setData(findList);
                return new BasicNetResult(true, findList);
            }
        } else {
            // Code "5" with msg "busy" is reported as "5_busy".
            String errCode = joinErrorCode(code, msg);
            reportError("mf-productcontentcollect-2_error", errCode);
            return new BasicNetResult(-1, "");
        }
    }


    @Override
    public SuningNetResult parseNetError(SuningNetError error) {
        return new BasicNetResult(false, error);
    }

    /**
     * Must be called before the request body is built. Both values are sent as decimal strings, so
     * (2, 10) sends page "2" and size "10".
     */
    public void setPaging(int pageNum, int pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    /**
     * Read once from resources, in the base constructor.
     */
    @Override
    protected String getModuleName() {
        return StatisticUtil.getStringById(R.string.cmuty_collect_modulename_find);

    }

    @Override
    protected String getActivityName() {
        return "com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity";
    }
}
