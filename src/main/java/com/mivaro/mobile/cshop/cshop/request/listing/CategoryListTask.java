/*
 * Fetches a shop's category tree and pushes it straight into the ShopCategoryAdapter given at
 * construction. setCategoryId must be called first, because getUrl builds the page URL from that
 * id and yields null without it. parseResponse maps the JSON reply to a CategoryResult, prepends
 * an all-goods entry and hands the list to the adapter, so the adapter is updated as a side effect
 * of parsing rather than by the caller.
 */
package com.mivaro.mobile.cshop.cshop.request.listing;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.cshop.cshop.adapter.ShopCategoryAdapter;
import com.mivaro.mobile.cshop.cshop.model.category.CategoryFirstEntity;
import com.mivaro.mobile.cshop.cshop.model.category.CategoryResult;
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
 * 店铺分类获取类
 */
public class CategoryListTask extends SuningJsonTask {
    private String categoryId;
    private Context context;
    private ShopCategoryAdapter adapter = null;

    public CategoryListTask(Context context, ShopCategoryAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    @Override
    public SuningNetResult onNetResponse(Object responseObject) {
        return parseResponse((JSONObject) responseObject);
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        String url = ConstantValues.CATEGORY_URL + "{0}.html";
        // With id 12 the result is the category base URL followed by 12.html.
        return categoryId == null ? null : MessageFormat.format(url, categoryId);
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        return parameters;
    }

    /**
     * Returns success only when the parsed result text equals success, ignoring case. A null
     * parse, a different result text, or an exception before the adapter call all fall through to
     * a failed result and leave the adapter unchanged.
     */
    public SuningNetResult parseResponse(JSONObject response) {
        CategoryResult body;
        try {
            body = (CategoryResult) JsonParser.parse(response.toString(), CategoryResult.class);
            if (body != null) {
                String result = body.getResult();
                if (!TextUtils.isEmpty(result) && result.equalsIgnoreCase("success")) {
                    List<CategoryFirstEntity> firstCates = body.getBody();
                    if (firstCates != null && firstCates.size() > 0) {
                        // The extra entry is labelled with the all-goods string resource and has
                        // an empty id and no second-level categories. Three categories from the
                        // server therefore give the adapter four, with this one at index 0.
                        CategoryFirstEntity first = new CategoryFirstEntity();
                        first.setFirstCname(context.getResources()
                                .getString(R.string.cshop_tab_shop_all_goods));
                        first.setFirstCategoryId("");
                        first.setSecondCates(null);
                        firstCates.add(0, first);
                        adapter.setCategoryList(firstCates);
                        return new BasicNetResult(true, result);
                    } else {
                        // An empty or missing category list still counts as success, but the
                        // adapter is cleared.
                        adapter.setCategoryList((List<CategoryFirstEntity>) null);
                        return new BasicNetResult(true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new BasicNetResult(false);

    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }

}
