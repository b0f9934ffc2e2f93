/*
 * Queries the state of the group for one activity id, sent as a query parameter, and parses the
 * "data" object into a QueryGroupStateBean of seven string fields. Any parsed response, even one
 * with a failed code, yields a success result with a bean; only network errors fail, carrying the
 * error message.
 */
package com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.task;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.bean.QueryGroupStateBean;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.text.MessageFormat;
import java.util.List;

import org.json.JSONObject;

public class QueryGroupStateTask extends SuningJsonTask {
    private String actId;
    private Context mContext;

    public QueryGroupStateTask(Context context, String actId) {
        mContext = context;
        this.actId = actId;
        // Tags the request with the caller's class name, so the context must be non-null.
        setPageName(mContext.getClass().getName());
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // actId "A1" gives "...queryGroupState.do?actId=A1". The id is inserted as is, and a null
        // id prints as "null".
        return MessageFormat.format("{0}pgs/gateway/group/queryGroupState.do?actId={1}",
                SuningUrl.PIN_BUY_URL, actId);
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        QueryGroupStateBean queryGroupStateBean = parseJson(json);
        return new BasicNetResult(true, queryGroupStateBean);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false, error.getMessage());
    }

    private QueryGroupStateBean parseJson(JSONObject json) {
        String code = json.optString("code");
        // The bean is created before the code check, so a failed code or a missing "data" object
        // still returns a bean with every field unset.
        QueryGroupStateBean queryGroupStateBean = new QueryGroupStateBean();
        if ("1".equals(code)){
            JSONObject data = json.optJSONObject("data");
            if(data != null){
                // optString gives "" for any absent field.
                String groupId = data.optString("groupId");
                String groupState = data.optString("groupState");
                String payState = data.optString("payState");
                String groupQuota = data.optString("groupQuota");
                String productCode = data.optString("productCode");
                String venderCode = data.optString("venderCode");
                String imgUrl = data.optString("imgUrl");
                queryGroupStateBean.setGroupId(groupId);
                queryGroupStateBean.setGroupState(groupState);
                queryGroupStateBean.setPayState(payState);
                queryGroupStateBean.setGroupQuota(groupQuota);
                queryGroupStateBean.setImgUrl(imgUrl);
                queryGroupStateBean.setProductCode(productCode);
                queryGroupStateBean.setVenderCode(venderCode);
            }
        }
        return queryGroupStateBean;
    }

}
