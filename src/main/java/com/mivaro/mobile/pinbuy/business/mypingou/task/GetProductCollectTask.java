/*
 * Fetches one page of the user's favorite products and returns them as a list. getUrl and
 * getRequestBody describe the request; onNetResponse turns the JSON reply into a BasicNetResult,
 * and onNetErrorResponse maps a network error to a failed result carrying the error message.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.mypingou.bean.ProductCollectBean;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetProductCollectTask extends SuningJsonTask {

   public String lesCityId;
    public String tab;
    public String secondTab;
    public String filter;

    /**
     * The six arguments are copied onto the public fields as given, and secondTab and filter stay
     * null.
     */
    public GetProductCollectTask(String lesCityId, String tab, String priceChannel, String pageSize, String currentPage, String callback) {

        this.lesCityId=lesCityId;
        this.tab=tab;
        this.priceChannel=priceChannel;
        this.pageSize=pageSize;
        this.currentPage=currentPage;
        this.callback=callback;
    }

    public String priceChannel;

    /**
     * The paging values are kept as strings and sent unchanged under the keys "pageSize" and
     * "currentPage".
     */
    public String pageSize;
    public String currentPage;

    public String callback;

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // The address is the favorites host constant followed by a fixed path.
        return new StringBuffer().append(SuningUrl.FAVORITE_SUNING_COM).append("favorite/ajax/pg/getPgProductList.do")
                .toString();
    }


    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> pairArrayList = new ArrayList<>();

        pairArrayList.add(new BasicNameValuePair("pageSize",   pageSize));
        pairArrayList.add(new BasicNameValuePair("currentPage",   currentPage));
        pairArrayList.add(new BasicNameValuePair("callback",  callback));


        return pairArrayList;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        // A returnCode of "0" marks success; a missing returnCode reads as "" through optString,
        // so it counts as failure.
        if ("0".equals(json.optString("returnCode"))) {
          ProductCollectBean productCollectBean = SystemUtils.parseJsonToObject(json.toString(),ProductCollectBean.class);
            // Each item is tagged with type 0 before it is returned; the loop expects
            // productFavoriteAppInfoList to be non-null after parsing.
            for (int i = 0; i < productCollectBean.productFavoriteAppInfoList.size(); i++) {
                productCollectBean.productFavoriteAppInfoList.get(i).setType(0);
            }
   // On success the result carries only the list, not the whole bean.
   return new BasicNetResult(true, productCollectBean.productFavoriteAppInfoList);

        } else {
            return new BasicNetResult(false, null);
        }

    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // A network error becomes a failed result whose payload is the error message.
        return new BasicNetResult(false, error.getMessage());
    }
}
