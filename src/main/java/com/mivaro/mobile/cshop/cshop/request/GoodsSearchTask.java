/*
 * Requests a list of goods from one of two endpoints, a keyword search or a category listing, and
 * passes the parsed result to a SearchAdapter. Every filter and sort option is encoded into the
 * URL path. Callers set the parameters with setSearchParams before getUrl reads them. A response
 * is parsed into a GoodsSearchResult, and its total count becomes a page count at 20 items per
 * page. The adapter receives the page count and the item list, and it is also told about empty
 * pages and failures, which the returned result reports too.
 */
package com.mivaro.mobile.cshop.cshop.request;

import android.text.TextUtils;

import com.mivaro.mobile.cshop.cshop.adapter.search.SearchAdapter;
import com.mivaro.mobile.cshop.cshop.model.search.GoodsSearchEntity;
import com.mivaro.mobile.cshop.cshop.model.search.GoodsSearchResult;
import com.mivaro.mobile.cshop.util.ConstantValues;
import com.mivaro.mobile.cshop.util.JsonParser;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GoodsSearchTask extends SuningJsonTask {

    /**
     * Selects the URL template; only "search" and "category" produce a URL.
     */
    private String searchType;
    private String storeId;
    private String keyword;
    private String sortField;
    private String sortOrder;
    /**
     * Keeps its previous value when a response has no positive total.
     */
    private int pageCount = 0;
    
    private String minPrice = "";
    private String maxPrice = "";
    private String brandId;
    private String filterParams = "";
    
    private SearchAdapter adapter;

    public GoodsSearchTask(SearchAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Must be called before getUrl. MessageFormat puts each value into the path as it is and
     * writes a null value as the text "null". The keyword is URL-encoded only for the "search"
     * type.
     */
    public void setSearchParams(String searchType, String storeId, String keyword, String sortField, String sortOrder, String minPrice, String maxPrice, 
            String brandId,String filterParams) {
        this.searchType = searchType;
        this.storeId = storeId;
        this.keyword = keyword;
        this.sortField = sortField;
        this.sortOrder = sortOrder;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.brandId = brandId;
        this.filterParams = filterParams;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        String url = null;
        // With no keyword, getUrl returns null as the URL.
        if (keyword == null) {
            return url;
        }
        try {
            // Any other searchType leaves url null.
            if (searchType.equals("search")) {
                // The path has nine slots separated by underscores. The seventh is the fixed page
                // size 20, the same divisor that parseResponse uses for the page count.
                url = ConstantValues.GOODS_SEARCH_URL + "{0}_{1}_{2}_{3}_{4}_{5}_{6}_{7}_{8}.html";
                url = MessageFormat.format(url, storeId, URLEncoder.encode(keyword, "UTF-8"), sortField, sortOrder, minPrice, maxPrice, 
                        "20", brandId,filterParams);
            } else if (searchType.equals("category")) {
                url = ConstantValues.CATEGORY_GOODS_URL + "{0}_{1}_{2}_{3}_{4}_{5}_{6}_{7}_{8}.html";
                // Unlike the search branch, this branch inserts the keyword without encoding it.
                url = MessageFormat.format(url, storeId, keyword, sortField, sortOrder, minPrice, maxPrice, "20", brandId,filterParams);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return new ArrayList<>();
    }

    @Override
    public SuningNetResult onNetResponse(Object json) {
        JSONObject result = (JSONObject) json;
        return parseResponse(result);
    }

    public SuningNetResult parseResponse(JSONObject result) {
        try {
            GoodsSearchResult resultModel = (GoodsSearchResult) JsonParser.parse(result.toString(), GoodsSearchResult.class);
            if (resultModel != null) {
                SuningLog.i("GoodsSearchTask", resultModel.toString());
                int total = 0;
                try {
                    // A missing or non-numeric total leaves total at 0, so the page count below is
                    // not updated.
                    total = Integer.parseInt(resultModel.getTotalNum());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                String resultStr = resultModel.getResult();
                // Only a result equal to "success", in any letter case, is handled here. Anything
                // else falls through to the failure report at the end.
                if (!TextUtils.isEmpty(resultStr) && resultStr.equalsIgnoreCase("success")) {
                    List<GoodsSearchEntity> list = resultModel.getBody();
                    if (list != null && list.size() > 0) {
                        if (total > 0) {
                            // Rounds up: a total of 45 gives 45 % 20 = 5, so 45 / 20 + 1 = 3
                            // pages, while a total of 40 gives exactly 2.
                            pageCount = total % Integer.parseInt("20") == 0 ? total / Integer.parseInt("20") : total / Integer.parseInt("20") + 1;
                        }
                        adapter.setPageCount(pageCount);
                        adapter.onLoadResult(true, list);
                        return new BasicNetResult(true, resultModel);
                    } else {
                        // A success with no items still reports success to the adapter, with a
                        // null list.
                        adapter.onLoadResult(true, null);
                        return new BasicNetResult(true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when parsing throws, returns null, or the result is not "success".
        adapter.onLoadResult(false, null);
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        BasicNetResult error1 = new BasicNetResult(false);
        // The failure is reported only while the adapter holds no data, so an error leaves any
        // items already shown in place.
        if (!adapter.hasData()) {
            adapter.onLoadResult(false, null);
        }
        return error1;
    }
}
