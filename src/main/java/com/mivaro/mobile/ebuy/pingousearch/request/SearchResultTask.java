/*
 * Requests one page of filtered search results from emall/lpg/lpgSearch on the EBUY host. The
 * query parameters come from a PinSearchParam plus the page index, the city and two sort flags.
 * setSearchParams must run before the request is built: without a search param, getRequestBody
 * returns an empty list. parseResult counts a response as success only when errorCode is present
 * and empty, and then wraps the JSON in a PinSearchResultModel. Transport errors and any other
 * errorCode give a plain false result.
 */
package com.mivaro.mobile.ebuy.pingousearch.request;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.pingousearch.model.PinSearchParam;
import com.mivaro.mobile.ebuy.pingousearch.model.PinSearchResultModel;
import com.mivaro.mobile.ebuy.pingousearch.ui.PinSearchResultActivity;
import com.mivaro.mobile.ebuy.pingousearch.util.SearchUtils;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @description 品购搜索帅选请求
 */
public class SearchResultTask extends PinBaseTask {

    private PinSearchParam searchParam;
    private int pageIndex;
    private String city;
    private boolean useDefaultSort;
    private boolean loadMore = true;

    private boolean skipSort = false;


    /**
     * cp becomes the cp page parameter, and an empty city falls back to
     * SearchUtils.getCityPdCode(). useDefaultSort and skip together decide the sc parameter; load
     * is stored in loadMore.
     */
    public void setSearchParams(PinSearchParam params, int cp, String city, boolean useDefaultSort, boolean skip, boolean load) {
        this.searchParam = params;
        pageIndex = cp;
        this.city = city;
        if (TextUtils.isEmpty(this.city)) {
            this.city = SearchUtils.getCityPdCode();
        }
        this.useDefaultSort = useDefaultSort;
        this.skipSort = skip;
        loadMore = load;
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public String getUrl() {
        return SuningUrl.EBUY_SUNING_COM + "emall/lpg/lpgSearch";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        // All parameters hang on searchParam, so a null param sends the request with no query
        // parameters at all.
        if (searchParam != null) {
            params.add(new BasicNameValuePair("ch", "app"));
            params.add(new BasicNameValuePair("iv", searchParam.mIv));
            params.add(new BasicNameValuePair("keyword", searchParam.mKeyWord));
            params.add(new BasicNameValuePair("city", city));
            params.add(new BasicNameValuePair("st", searchParam.mSt));
            params.add(new BasicNameValuePair("cp", pageIndex + ""));
            // The page size is fixed at ten items for every page index.
            params.add(new BasicNameValuePair("ps", "10"));
            params.add(new BasicNameValuePair("origin", searchParam.morigin));
            params.add(new BasicNameValuePair("yj", searchParam.myj));
            params.add(new BasicNameValuePair("ci", searchParam.mCi));
            params.add(new BasicNameValuePair("cf", searchParam.mCf));
            params.add(new BasicNameValuePair("v", "1.0"));
            // sc is 0 only when the default sort is wanted and not skipped. For example,
            // useDefaultSort=true with skip=false gives 0, while skip=true or useDefaultSort=false
            // gives 2.
            if (!useDefaultSort || skipSort) {
                params.add(new BasicNameValuePair("sc", "2"));
            } else {
                params.add(new BasicNameValuePair("sc", "0"));
            }
            params.add(new BasicNameValuePair("prune", searchParam.mprune));
        }
        return params;
    }

    public SuningNetResult parseResult(JSONObject result) {
        SuningNetResult netResult;
        // The "-1" default makes a body without errorCode a failure. Only an explicit empty string
        // passes; a numeric errorCode such as 0 reads as "0" and also fails.
        String errorCode = result.optString("errorCode", "-1");

        if ("".equals(errorCode)) {//服务器返回数据存在
            PinSearchResultModel model = new PinSearchResultModel(result);
            netResult = new BasicNetResult(true, model);
        } else {
            // The failure carries no code or message, unlike the -1 results of the other tasks in
            // this package.
            netResult = new BasicNetResult(false);
        }
        return netResult;
    }

    @Override
    public SuningNetResult onNetResponse(Object result) {
        JSONObject jsonObject = (JSONObject) result;

        return parseResult(jsonObject);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }

    @Override
    public String getStatId() {
        // Returns an empty stat id, unlike the other PinBaseTask subclasses here.
        return "";
    }

    @Override
    public String getPageName() {
        return PinSearchResultActivity.class.getName();
    }
}
