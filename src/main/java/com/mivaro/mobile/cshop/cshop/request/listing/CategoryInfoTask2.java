/*
 * Loads the goods data for one category. The id passed to the constructor is formatted into a page
 * URL, and the request has no body pairs. A JSON reply is returned unparsed inside a successful
 * result, while a network error yields a plain failed result.
 */
package com.mivaro.mobile.cshop.cshop.request.listing;

import android.content.Context;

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
 * 分类商品数据请求类
 */
public class CategoryInfoTask2 extends SuningJsonTask {
    private String categoryId;
    private Context context;

    public CategoryInfoTask2(Context context, String categoryId) {
        this.context = context;
        this.categoryId = categoryId;
    }

    @Override
    public SuningNetResult onNetResponse(Object responseObject) {
        return parseResponse((JSONObject) responseObject);
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // Returns null when no category id was given, rather than building a URL ending in
        // null.html. The base URL is part of the MessageFormat pattern, so quotes or braces in it
        // would be treated as syntax.
        return categoryId == null ? null : MessageFormat
                .format(ConstantValues.CATEGORY_URL + "{0}.html",
                        categoryId);
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        return parameters;
    }

    public SuningNetResult parseResponse(JSONObject response) {
        return new BasicNetResult(true, response);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }

}
