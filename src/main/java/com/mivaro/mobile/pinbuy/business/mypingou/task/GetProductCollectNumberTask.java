/*
 * Fetches one page of pin-buy product favorites from the favorites host's getPgProductList
 * endpoint. Only pageSize, currentPage and callback are sent. A reply whose returnCode is "0" is
 * parsed into ProductCollectBean, and the whole bean is returned as the result data. Any other
 * code gives a failure with null data.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.business.mypingou.bean.ProductCollectBean;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetProductCollectNumberTask extends SuningJsonTask {
    public String lesCityId;
    public String tab;
    public String filter;
    public String secondTab;
    public String priceChannel;
    public String pageSize;
    public String currentPage;
    public String callback;

    /**
     * The constructor fills six of the eight fields; filter and secondTab stay null.
     */
    public GetProductCollectNumberTask(String lesCityId, String tab, String priceChannel, String pageSize, String currentPage, String callback) {
        this.lesCityId = lesCityId;
        this.tab = tab;
        this.priceChannel = priceChannel;
        this.pageSize = pageSize;
        this.currentPage = currentPage;
        this.callback = callback;
    }


    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        StringBuffer url = new StringBuffer();
        url
                .append(SuningUrl.FAVORITE_SUNING_COM)
                .append("favorite/ajax/pg/getPgProductList.do");
        return url.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        // Paging values go out as strings exactly as given, including null.
        params.add(new BasicNameValuePair("pageSize", pageSize));
        params.add(new BasicNameValuePair("currentPage", currentPage));
        params.add(new BasicNameValuePair("callback", callback));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {


        SuningNetResult suningNetResult;
        // optString turns a missing returnCode into "", which fails. Unlike the shop list task,
        // the whole bean is returned here rather than one of its lists.
        if ("0".equals(jsonObject.optString("returnCode"))) {
            ProductCollectBean bean = SystemUtils.parseJsonToObject(jsonObject.toString(), ProductCollectBean.class);
            suningNetResult = new BasicNetResult(true, bean);
        } else {
            suningNetResult = new BasicNetResult(false, null);
        }

        return suningNetResult;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {

        // The error is logged before a failure result carrying its message string is returned.
        SuningLog.e("收藏接口" + error.toString());
        return new BasicNetResult(false, error.getMessage());
    }


}
