/*
 * Requests one page of a shop's goods list and delivers the parsed result to a ShopGoodsAdapter.
 * setParams must be called before the request is built, because getUrl reads the fields it stores
 * and sends nothing in the body. The JSON response is parsed into a GoodsResult, the total item
 * count is turned into a page count at 20 items per page, and both the count and the goods are
 * pushed into the adapter. Network errors reach the adapter too, but only when it has no data yet.
 */
package com.mivaro.mobile.cshop.cshop.request.listing;

import android.text.TextUtils;

import com.mivaro.mobile.cshop.cshop.adapter.ShopGoodsAdapter;
import com.mivaro.mobile.cshop.cshop.model.goods.GoodsBody;
import com.mivaro.mobile.cshop.cshop.model.goods.GoodsResult;
import com.mivaro.mobile.cshop.util.JsonParser;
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
public class GoodsNewTask extends SuningJsonTask{
    private String shopId;
    private String dataType;
    private String type;
    private String orderType;
    private String cityCode;
    private String pageNum;
    private String custNum;
    private ShopGoodsAdapter adapter;
    /**
     * Kept between responses, so it holds its last value when a later response has a missing or
     * unparsable total.
     */
    private int totalPages = 0;

    public GoodsNewTask(ShopGoodsAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public SuningNetResult onNetResponse(Object responseObject) {
        return parseResponse((JSONObject) responseObject);
    }

    public void setParams(String shopId,String dataType,String type,String orderType,String cityCode,String pageNum,String custNum) {
        this.shopId = shopId;
        this.dataType = dataType;
        this.type = type;
        this.orderType = orderType;
        this.cityCode = cityCode;
        this.pageNum = pageNum;
        this.custNum = custNum;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // Every parameter sits in the path, joined by underscores, with the page size fixed at
        // "20" in the sixth slot; MessageFormat writes a null field as the text "null".
        return MessageFormat.format(ConstantValues.GOODS_URL+"{0}_{1}_{2}_{3}_{4}_{5}_{6}_{7}.html", shopId,dataType,type,orderType,cityCode,"20",pageNum,custNum);
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Empty because all query values already travel in the URL.
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        return parameters;
    }

    public SuningNetResult parseResponse(JSONObject response) {

        GoodsResult result = null;
        try {
            // Any parse failure is caught and leaves result null, which leads to the failure path
            // at the end.
            result = (GoodsResult) JsonParser.parse(response.toString(),GoodsResult.class);
            SuningLog.i("GoodsNewTask", result.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(result != null) {
            int total = 0;
            try {
                // A non-numeric total leaves total at 0, so the page count is not recalculated.
                total = Integer.parseInt(result.getTotalNum());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            String str = result.getResult();
            if(!TextUtils.isEmpty(str) && str.equalsIgnoreCase("success")) {
                // 获取数据集
                List<GoodsBody> cookbookList = null;
                cookbookList = result.getBody();
                if (cookbookList != null && cookbookList.size() > 0) {
                    if (total > 0) {
                        // Rounds up to whole pages: a total of 45 gives 45 / 20 = 2, plus 1 for
                        // the remainder, so 3 pages; a total of 40 gives exactly 2.
                        if(total % Integer.parseInt("20") == 0) {
                            totalPages = (total / Integer.parseInt("20"));
                        } else {
                            totalPages = (total / Integer.parseInt("20")) + 1;
                        }
                    }
                    adapter.setTotalPages(totalPages);
                    adapter.setGoodsData(true,cookbookList);
                    return new BasicNetResult(true, str);
                } else {
                    // A success with no goods still counts as success, but the adapter receives no
                    // list.
                    adapter.setGoodsData(true,null);
                    return new BasicNetResult(true);
                }
            }
        }

        // For a non-success or unparsable response, the adapter is told of the failure, and the
        // task result reports it too.
        adapter.setGoodsData(false,null);
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        BasicNetResult netResult = new BasicNetResult(false);
        // Existing goods stay on screen after a network error; the adapter is only told of the
        // failure when it is empty.
        if(!adapter.hasData()){
            adapter.setGoodsData(false,null);
        }
        return netResult;
    }
}
