/*
 * Requests one page of a shop's full goods listing. setParams stores nine filter and paging
 * values, and getUrl joins them with underscores into a single page name under the goods base URL;
 * the request carries no body pairs. The reply is logged and returned unparsed inside a successful
 * result, while a network error gives a plain failed result.
 */
package com.mivaro.mobile.cshop.cshop.request.listing;

import com.mivaro.mobile.cshop.util.ConstantValues;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 店铺全部商品数据请求类
 */
public class GoodsAllTask extends SuningJsonTask {
    private String shopId;
    private String dataType;
    private String type;
    private String orderType;
    private String cityCode;
    private String pageNum;
    private String sortType;
    private String brandId;
    private String custNum;
    private int totalPagesCount = 0;

    public GoodsAllTask() {
    }

    @Override
    public SuningNetResult onNetResponse(Object responseObject) {
        return parseResponse((JSONObject) responseObject);
    }

    public void setParams(String shopId, String dataType, String type, String orderType, String cityCode, String pageNum, String sortType, String brandId, String custNum) {
        this.shopId = shopId;
        this.dataType = dataType;
        this.type = type;
        this.orderType = orderType;
        this.cityCode = cityCode;
        this.pageNum = pageNum;
        this.sortType = sortType;
        this.brandId = brandId;
        this.custNum = custNum;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // Ten slots are filled in order, and slot {5} is fixed at 20, the slot SSGoodsTask fills
        // with its page size. Unset fields format as the text null: with only shopId set to 7 the
        // result is 7_null_null_null_null_20_null_null_null_null.html.
        return MessageFormat.format(ConstantValues.GOODS_URL + "{0}_{1}_{2}_{3}_{4}_{5}_{6}_{7}_{8}_{9}.html", shopId, dataType, type, orderType, cityCode, "20", pageNum, sortType, brandId, custNum);
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        return parameters;
    }

    public SuningNetResult parseResponse(JSONObject response) {

        // response.toString() throws if the reply is null, so this logging line also requires a
        // non-null object.
        SuningLog.i("GoodsAllTask", response.toString());

        return new BasicNetResult(true, response);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }

}
