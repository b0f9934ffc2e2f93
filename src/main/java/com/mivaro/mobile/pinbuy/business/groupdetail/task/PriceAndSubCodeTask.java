/*
 * Fetches prices and enabled sub-codes for a batch of products in one call to
 * api/pgs/enabledSubcode.do, passing city, product and vendor codes as query parameters. setParams
 * fills the comma-joined code lists that getUrl formats into the query, so it must be called
 * before the request is built. A response with code "1" is turned into a PriceAndSubCodeBean
 * holding a PriceBean list and a SubCodeBean list; any other code fails with the server's msg text
 * as payload.
 */
package com.mivaro.mobile.pinbuy.business.groupdetail.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.PriceAndSubCodeBean;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.PriceBean;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.ProductBean;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.util.ProductCodeUtil;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PriceAndSubCodeTask extends SuningJsonTask {

    private String mCmmdtyCode;// 商品编码
    private String mShopCode;//店铺编码
    /**
     * Nine zeros; with the substring below this pads a one-character provider code such as "7" to
     * "0000000007".
     */
    private String codeBefore = "000000000";
    private String pdCityCode;// 城市L

    /**
     * Same encoding as GetICPSPriceTask. Product codes go through ProductCodeUtil.productCode18, and provider codes shorter
     * than ten characters are left-padded with zeros to ten. Both lists are joined by commas in
     * matching order.
     */
    public void setParams(List<ProductBean> params, String pdCityCode) {
        StringBuilder sb = new StringBuilder();
        StringBuilder bc = new StringBuilder();

        int size = params.size();
        for (int i = 0; i < size; i++) {
            String providerCode = params.get(i).providerCode;
            String productCode = params.get(i).partNum;
            //供应商编码为非十位数的情况
            if (!TextUtils.isEmpty(providerCode) && providerCode.length() < 10) {
                providerCode = codeBefore + providerCode;
                providerCode = providerCode.substring(providerCode.length() - 10, providerCode.length());
            }
            sb.append(ProductCodeUtil.productCode18(productCode));
            bc.append(providerCode);
            // No trailing comma, so the product and vendor lists line up by position in the query.
            if (i < size - 1) {
                sb.append(",");
                bc.append(",");
            }
        }
        mCmmdtyCode = sb.toString();
        mShopCode = bc.toString();
        this.pdCityCode = pdCityCode;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // The lists are inserted as they are, without URL encoding, so the commas reach the query
        // string literally.
        return MessageFormat.format("{0}api/pgs/enabledSubcode.do?cityId={1}&productCode={2}&vendorCode={3}",
                SuningUrl.PGUA_SUNING_COM, pdCityCode, mCmmdtyCode, mShopCode);
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        BasicNetResult result;

        if ("1".equals(json.optString("code"))) {
            // optJSONArray returns null for a missing array, which the helpers map to an empty
            // list, so success always carries two non-null lists.
            List<PriceBean> priceBeens = getPriceMap(json.optJSONArray("prices"));
            List<SubCodeBean> subCodeBeens = getSubCodeMap(json.optJSONArray("subcodes"));
            PriceAndSubCodeBean priceAndSubCodeBean = new PriceAndSubCodeBean();
            priceAndSubCodeBean.priceBeens = priceBeens;
            priceAndSubCodeBean.subCodeBeens = subCodeBeens;
            result = new BasicNetResult(true, priceAndSubCodeBean);
        } else {
            // The server's msg becomes the failure payload; optString gives empty text if it is
            // absent.
            String message = json.optString("msg");
            result = new BasicNetResult(false, message);
        }
        return result;
    }

    /**
     * Unlike the copy in GetICPSPriceTask, a null array is accepted and yields an empty list.
     */
    private List<PriceBean> getPriceMap(JSONArray json) {
        List<PriceBean> priceBeens = new ArrayList<>();
        if (json != null) {
            int len = json.length();
            for (int i = 0; i < len; i++) {
                priceBeens.add(new PriceBean(json.optJSONObject(i)));
            }
        }
        return priceBeens;
    }

    private List<SubCodeBean> getSubCodeMap(JSONArray json) {
        List<SubCodeBean> subCodeBeens = new ArrayList<>();
        if (json != null) {
            int len = json.length();
            for (int i = 0; i < len; i++) {
                subCodeBeens.add(new SubCodeBean(json.optJSONObject(i)));
            }
        }
        return subCodeBeens;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return null;
    }
}
