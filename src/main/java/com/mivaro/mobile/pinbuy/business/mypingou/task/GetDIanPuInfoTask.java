/*
 * Fetches one page of the shop favorites list from the favorites host's shop list endpoint. tab,
 * filter, pn and ps go out as request parameters. onNetResponse accepts the reply only when
 * returnCode is "0", parses it into DianPuCollectBean, stamps each shop entry with type 2 and
 * returns just shopInfoList as the result data.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.mypingou.bean.DianPuCollectBean;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetDIanPuInfoTask extends SuningJsonTask {
    public String tab;
    public String filter;
    public String pn;//分页参数，当前页数
    public String ps;//分页参数，每页记录数量
    public String entrance;
    public String custNum;

    public GetDIanPuInfoTask(String tab, String filter, String pn, String ps) {

        this.tab = tab;
        this.filter = filter;
        this.pn = pn;
        this.ps = ps;

    }


    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        StringBuffer url = new StringBuffer();
        url.append(SuningUrl.FAVORITE_SUNING_COM).append("api/shop/list.do");
        return url.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        // All four values are added even when null, in the order the constructor received them.
        params.add(new BasicNameValuePair("tab", tab));
        params.add(new BasicNameValuePair("filter", filter));
        params.add(new BasicNameValuePair("pn", pn));
        params.add(new BasicNameValuePair("ps", ps));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        SuningNetResult suningNetResult;
        // optString yields "" for a missing key, so a reply without returnCode, or with any other
        // code, becomes a failure with null data. A numeric 0 still passes because optString
        // renders it as "0".
        if (jsonObject != null && "0".equals(jsonObject.optString("returnCode"))) {
            DianPuCollectBean bean = SystemUtils.parseJsonToObject(jsonObject.toString(), DianPuCollectBean.class);

            // An empty or absent list skips the stamping. In that case success is still reported,
            // with an empty list or null as the data.
            if (bean.shopInfoList != null && bean.shopInfoList.size() > 0) {
                for (int i = 0; i < bean.shopInfoList.size(); i++) {
                    bean.shopInfoList.get(i).setType(2);//分类2
                }
            }
            suningNetResult = new BasicNetResult(true, bean.shopInfoList);
        } else {
            suningNetResult = new BasicNetResult(false, null);
        }

        return suningNetResult;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return null;
    }
}
