/*
 * Fetches price data for one product from the ICPS host's getLGPPrice endpoint. Every input is
 * packed into the URL path and no request body is sent. A non-empty JSON array reply becomes a
 * list of ProductCollectICPSBean, one per element. An empty or null array, or a network error, is
 * reported as failure.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonArrayTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.business.mypingou.bean.ProductCollectICPSBean;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class GetNewProductOhterDataTask extends SuningJsonArrayTask {
    private String cmmdtyCode;//商品code
    private String cityCode;//城市code
    private String area;//区code
    private String bizCode;//商圈code
    private String type;
    private String flag;

    public GetNewProductOhterDataTask(String cmmdtyCode, String cityCode, String area, String bizCode, String region) {
        this.cmmdtyCode = cmmdtyCode;
        this.cityCode = cityCode;
        this.area = area;
        this.bizCode = bizCode;
        // type is always "2" and flag always "1"; only flag is placed in the URL.
        this.type = "2";
        this.flag = "1";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        StringBuffer urlBuf = new StringBuffer();
        urlBuf.append(SuningUrl.ICPS_SUNING_COM);
        urlBuf.append("icps-web/getLGPPrice/");
        // The path joins product code, bizCode, cityCode, area and flag with underscores, plus a
        // trailing underscore before .vhtm. For example, "100", "B1", "025", "01" give
        // "100_B1_025_01_1_.vhtm". A null part appears as "null" through string concatenation.
        String params = cmmdtyCode + "_" + bizCode + "_" + cityCode + "_" + area + "_" + flag + "_" + ".vhtm";

        urlBuf.append(params);
        // The full URL is logged at error level on every request.
        SuningLog.e("urlBuf=" + urlBuf);
        return urlBuf.toString();

    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // No body is sent, since all parameters travel in the URL path.
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONArray jsonArray) {
        SuningNetResult suningNetResult;
        // Success needs at least one element. An empty array fails with an empty string as data.
        if (null != jsonArray && jsonArray.length() > 0) {
            SuningLog.e("新商品=" + jsonArray.toString());
            List<ProductCollectICPSBean> list = getPriceList(jsonArray);
            suningNetResult = new BasicNetResult(true, list);
        } else {
            suningNetResult = new BasicNetResult(false, "");
        }

        return suningNetResult;

    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // The failure carries no data, so listeners get no error message here.
        return new BasicNetResult(false);
    }

    private List<ProductCollectICPSBean> getPriceList(JSONArray jsonArray) {
        List<ProductCollectICPSBean> list = new ArrayList<>();
        ProductCollectICPSBean priceBean;
        int len = jsonArray.length();
        for (int i = 0; i < len; i++) {
            // optJSONObject returns null for an element that is not an object, and that null is
            // handed to the bean constructor.
            priceBean = new ProductCollectICPSBean(jsonArray.optJSONObject(i));

            list.add(priceBean);
        }
        return list;
    }
}
