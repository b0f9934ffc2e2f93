/*
 * Fetches price data for one product from the ICPS host's getVarnishAllPrice014 endpoint, with
 * inputs encoded in the URL path rather than a body. A non-empty JSON array reply becomes a list
 * of ProductCollectICPSBean, one per element. An empty or null array is reported as failure with
 * an empty string as data.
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

public class GetOldProductOhterDataTask extends SuningJsonArrayTask {
    private String cmmdtyCode;//商品code
    private String cityCode;//城市code
    private String area;//区code
    private String bizCode;//商圈code
    private String chan;
    private String type;
    private String pgProductType;

    public GetOldProductOhterDataTask(String cmmdtyCode, String cityCode, String area, String bizCode, String region, String chan, String pgProductType) {
        this.cmmdtyCode = cmmdtyCode;
        this.cityCode = cityCode;
        this.area = area;
        this.bizCode = bizCode;
        // The chan argument is not what gets stored: the field is always "2", and type is always
        // empty.
        this.chan = "2";
        this.type = "";
        this.pgProductType = pgProductType;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        StringBuffer urlBuf = new StringBuffer();
        urlBuf.append(SuningUrl.ICPS_SUNING_COM);
        urlBuf.append("icps-web/getVarnishAllPrice014/");
        // The order here is product code, cityCode, area, bizCode, chan, type, which differs from
        // the new-product task's path. Because type is empty, two underscores meet before the
        // suffix. For example, "100", "025", "01", "B1" give "100_025_01_B1_2__.vhtm".
        String params = cmmdtyCode + "_" + cityCode + "_" + area + "_" + bizCode + "_" + chan + "_" + type + "_" + ".vhtm";

        urlBuf.append(params);
        // The full URL is logged at error level on every request.
        SuningLog.e("urlBuf=" + urlBuf);
        return urlBuf.toString();

    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // No body is sent; all parameters are in the path.
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONArray jsonArray) {
        SuningNetResult suningNetResult;
        // At least one element is needed for success.
        if (null != jsonArray && jsonArray.length() > 0) {
            List<ProductCollectICPSBean> list = getPriceList(jsonArray);
            suningNetResult = new BasicNetResult(true, list);
        } else {
            suningNetResult = new BasicNetResult(false, "");
        }


        return suningNetResult;

    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return null;
    }

    private List<ProductCollectICPSBean> getPriceList(JSONArray jsonArray) {
        List<ProductCollectICPSBean> list = new ArrayList<>();
        ProductCollectICPSBean priceBean;
        int len = jsonArray.length();
        for (int i = 0; i < len; i++) {
            // A non-object element reaches the bean constructor as null, because optJSONObject
            // returns null for it.
            priceBean = new ProductCollectICPSBean(jsonArray.optJSONObject(i));

            list.add(priceBean);
        }
        return list;
    }


}
