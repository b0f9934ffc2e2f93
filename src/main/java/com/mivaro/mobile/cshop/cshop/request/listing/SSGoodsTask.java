/*
 * Requests a page of a shop's goods described by an SSGoodsRequest and feeds the result to the
 * SSGoodsAdapter given at construction. setRequest must be called before the URL is built; it also
 * takes the request's page size, which drives both the URL and the page-count arithmetic.
 * parseResponse flattens the key-value lists of every GoodsBody into one GoodsEntity list,
 * computes the total page count and passes both to the adapter.
 */
package com.mivaro.mobile.cshop.cshop.request.listing;

import android.text.TextUtils;

import com.mivaro.mobile.cshop.cshop.adapter.SSGoodsAdapter;
import com.mivaro.mobile.cshop.cshop.model.goods.GoodsBody;
import com.mivaro.mobile.cshop.cshop.model.goods.GoodsEntity;
import com.mivaro.mobile.cshop.cshop.model.goods.GoodsResult;
import com.mivaro.mobile.cshop.cshop.model.goods.SSGoodsRequest;
import com.mivaro.mobile.cshop.util.JsonParser;
import com.mivaro.mobile.cshop.util.ConstantValues;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 店铺商品获取类，可以获取全部商品及分类商品
 */
public class SSGoodsTask extends SuningJsonTask {
    private static String TAG = "SSGoodsTask";
    private SSGoodsAdapter adapter;
    private SSGoodsRequest request;
    private String pageSize = "20";//每页的数量，默认为20
    /**
     * The count is kept between responses, so a reply with a total of 0 leaves the count from the
     * previous reply in place.
     */
    private int totalPages = 0;//当前筛选数据的总页数

    public SSGoodsTask(SSGoodsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public SuningNetResult onNetResponse(Object responseObject) {
        return parseResponse((JSONObject) responseObject);
    }

    /**
     * pageSize is replaced only when the request carries a non-empty one, so a size from an
     * earlier request survives a later request without one. A null request is still stored, and
     * the NullPointerException from reading it is caught.
     */
    public void setRequest(SSGoodsRequest request) {
        try {
            this.request = request;
            if (!TextUtils.isEmpty(request.getPageSize())) {
                pageSize = request.getPageSize();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // If request is null or a getter throws, the exception is caught and this unformatted
        // pattern, placeholders included, is returned as the URL.
        String url = ConstantValues.GOODS_URL + "{0}_{1}_{2}_{3}_{4}_{5}_{6}_{7}.html";
        try {
            url = MessageFormat.format(url, request.getShopId(),
                    request.getDataType(), request.getType(),
                    request.getOrderType(), request.getCityCode(), pageSize,
                    request.getPageNum(), request.getCustNum());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        return parameters;
    }

    /**
     * Any exception falls through to the failure path at the end, including a non-numeric pageSize
     * in the page arithmetic or a GoodsBody whose key-value list is null.
     */
    public SuningNetResult parseResponse(JSONObject response) {
        GoodsResult body;

        try {
            body = (GoodsResult) JsonParser.parse(response.toString(), GoodsResult.class);
            if (body != null) {
                int total = 0;
                try {
                    total = Integer.parseInt(body.getTotalNum());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                String result = body.getResult();
                if (!TextUtils.isEmpty(result) && result.equalsIgnoreCase("success")) {
                    // 获取数据集
                    List<GoodsBody> cookbookList = null;
                    cookbookList = body.getBody();
                    if (cookbookList != null && cookbookList.size() > 0) {
                        List<GoodsEntity> goodsEntityList = new ArrayList<GoodsEntity>();
                        // Two bodies holding 3 and 2 entities produce one list of 5, in body
                        // order.
                        for (int i = 0; i < cookbookList.size(); i++) {
                            GoodsBody bodyB = cookbookList.get(i);
                            for (GoodsEntity goodsEntity : bodyB.getKeyValue()) {
                                goodsEntityList.add(goodsEntity);
                            }
                        }
                        // The count rounds up by pageSize: with a size of 20, a total of 45 gives
                        // 2 + 1 = 3 pages and a total of 40 gives 2.
                        if (total > 0) {
                            if (total % Integer.parseInt(pageSize) == 0) {
                                totalPages = total / Integer.parseInt(pageSize);
                            } else {
                                totalPages = total / Integer.parseInt(pageSize) + 1;
                            }
                        }
                        adapter.setTotalPages(totalPages);
                        adapter.setGoodsData(true, goodsEntityList);
                        return new BasicNetResult(true, body);
                    } else {
                        adapter.setGoodsData(true, null);
                        return new BasicNetResult(true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A parse failure, a null body or a non-success result all land here; the adapter gets the
        // false flag while the returned result still reports success.
        adapter.setGoodsData(false,null);
        return new BasicNetResult(true);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        BasicNetResult netResult = new BasicNetResult(false);
        if (!adapter.hasData()) {
            adapter.setGoodsData(false, null);
        }
        return netResult;
    }

}
