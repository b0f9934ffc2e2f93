/*
 * Requests sold and stock counts for a list of activity ids and turns the JSON reply into a
 * HelpStockBean. The constructor joins the ids with hyphens once, and getUrl embeds that string in
 * the path, so no request body is sent. onNetResponse hands the parsed bean back as a successful
 * result. Network errors come back as a failed result carrying the error message.
 */
package com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.bean.HelpStockBean;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取库存
 */
public class HelpStoreTask extends SuningJsonTask {

    /**
     * Hyphen-joined ids built in the constructor, or an empty string when the list is null or
     * empty.
     */
    private String actIDs;

    /**
     * Null or empty entries still add a separator, so positions stay aligned: ["a", null, "c"]
     * builds "-a--c", and dropping the first hyphen gives "a--c".
     */
    public HelpStoreTask(List<String> actIDList) {
        if (actIDList != null && actIDList.size() >= 1) {
            StringBuffer sbfActID = new StringBuffer();
            for (int i = 0; i < actIDList.size(); i++) {
                if (actIDList
                        .get(i) != null && !"".equals(actIDList
                        .get(i))) {
                    sbfActID.append("-").append(actIDList
                            .get(i));
                } else {
                    sbfActID.append("-").append("");
                }

            }
            actIDs = sbfActID.toString().replaceFirst("-", "");
        } else
            actIDs = "";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
       // With ids "a-b" the path ends in getSaledNum_a-b.json, after the configured base URL.
       return MessageFormat.format("{0}pgs/act/getSaledNum_{1}.json", SuningUrl.PIN_BUY_URL, actIDs);
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        // The result is marked successful even when parsing yields null, so callers must check the
        // bean itself.
        HelpStockBean helpStockBean = parseJson(jsonObject);
        return new BasicNetResult(true, helpStockBean);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        return new BasicNetResult(false, suningNetError.getMessage());
    }

    private HelpStockBean parseJson(JSONObject jsonObject) {
        String code = jsonObject.optString("code");
        HelpStockBean helpStockBean = new HelpStockBean();

        List<HelpStockBean.HelpStockList> helpStockListList = new ArrayList<>();
        // Any code other than "1" yields a null bean. A "1" with a missing or empty data array
        // yields a bean whose list is still null.
        if ("1".equals(code)) {
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            if (null != jsonArray && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object;
                    object = jsonArray.optJSONObject(i);
                    if (object != null) {
                        HelpStockBean.HelpStockList helpStockList = new HelpStockBean.HelpStockList();

                        // optString returns an empty string for a missing key, so absent fields
                        // become "" rather than null.
                        helpStockList.setActId(object.optString("actId"));
                        helpStockList.setActStore(object.optString("actStore"));
                        helpStockList.setLockStore(object.optString("lockStore"));
                        helpStockList.setRemainStore(object.optString("remainStore"));

                        helpStockListList.add(helpStockList);
                    }
                }
                helpStockBean.setHelpStockList(helpStockListList);
            }
        } else {
            helpStockBean = null;
        }
        return helpStockBean;

    }

}
