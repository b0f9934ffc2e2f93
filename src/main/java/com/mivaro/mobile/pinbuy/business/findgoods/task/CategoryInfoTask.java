/*
 * Fetches the full category list with a GET to a fixed path under the configured base URL and
 * turns the JSON reply into a result object. onNetResponse marks success only when status is 200,
 * the "rs" field is an array and parsing yields a list. parseCategoryInfo maps the whole reply
 * onto a bean and takes its list. Network errors become failed results that carry the error
 * message.
 */
package com.mivaro.mobile.pinbuy.business.findgoods.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.findgoods.bean.CategoryInfoBean;
import com.mivaro.mobile.pinbuy.business.findgoods.bean.ResultCategoryInfoBean;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

public class CategoryInfoTask extends SuningJsonTask {

    // 请求方式为 GET
    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        //拿品类数据的接口
        StringBuilder url = new StringBuilder();
        url.append(SuningUrl.DS_SUNING_CN);
        url.append("ds/terminal/categoryInfo/99999962-a.json");
        return url.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // No parameters are sent; the URL fully describes the request.
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        SuningNetResult result;
        if (null != jsonObject) {
            // optInt returns 0 when status is absent, so a reply without it counts as a failure.
            int status = jsonObject.optInt("status");
            /**
             * status:
             * 200成功
             * 其他未知
             **/
            if (200 == status) {
                // Rejects a missing or non-array "rs" before any parsing; for example,
                // {"status":200,"rs":"x"} fails here.
                if (null == jsonObject.optJSONArray("rs")) {
                    result = new BasicNetResult(false, null);
                } else {
                    //请求数据成功 数据解析
                    List<CategoryInfoBean> mList = parseCategoryInfo(jsonObject);
                    if (null != mList) {
                        result = new BasicNetResult(true, mList);
                    } else {
                        result = new BasicNetResult(false, null);
                    }
                }
            } else {
                result = new BasicNetResult(false, null);
            }
        } else {
            result = new BasicNetResult(false, null);
        }
        return result;
    }

    /**
     * 解析品类信息列表，失败时返回 null
     */
    public List<CategoryInfoBean> parseCategoryInfo(JSONObject jsonObject) {
        ResultCategoryInfoBean itemsBean;
        List<CategoryInfoBean> mList = null;
        try {
            // The whole reply is turned back into text and mapped onto ResultCategoryInfoBean; any
            // exception is swallowed and the method returns null.
            itemsBean = SystemUtils.parseJsonToObject(jsonObject.toString(), ResultCategoryInfoBean.class);
            if (null != itemsBean) {
                mList = itemsBean.getRs();
            }
        } catch (Exception ex) {
            //解析失败返回 null
        }
        return mList;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError netError) {
        return new BasicNetResult(false, netError.getMessage());
    }
}
