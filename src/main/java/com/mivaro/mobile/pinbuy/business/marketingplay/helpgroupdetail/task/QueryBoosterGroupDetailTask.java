/*
 * Loads assisted-group details for several orders in one request. The constructor joins the ids
 * with commas into the URL path, and parseJson maps each key of the response's "data" object to an
 * OrderHelpBean listing its HelpGroup records. The results collect in the helpMap field, which
 * parseJson fills and returns, so the map handed back in the result is that same field.
 */
package com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.bean.OrderHelpBean;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("unchecked")
public class QueryBoosterGroupDetailTask extends SuningJsonTask {

    private String groupIDs;
    /**
     * Filled by parseJson and returned as the result map; each key written replaces any earlier
     * entry for that key.
     */
    private Map<String, OrderHelpBean> helpMap = new HashMap<>();


    public QueryBoosterGroupDetailTask(List<String> actIDs) {

        // A null or empty list gives an empty id segment in the URL.
        if (actIDs == null || actIDs.size() < 1) {
            this.groupIDs = "";
        } else {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < actIDs.size(); i++) {
                // A null or empty id still adds its comma, so positions in the joined string match
                // the list.
                if (actIDs.get(i) == null || "".equals(actIDs.get(i))) {
                    sb.append(",").append("");
                } else {
                    sb.append(",").append(actIDs.get(i));
                }
            }
            // Drops only the leading comma: ["1", "", "2"] builds ",1,,2", which becomes "1,,2".
            this.groupIDs = sb.toString().replaceFirst(",", "");
        }
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return MessageFormat.format("{0}pgs/myorder/queryBoosterGroupDetailsForApp_{1}.do", SuningUrl.PIN_BUY_URL, groupIDs);
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        Map<String, OrderHelpBean> map = parseJson(json);
        return new BasicNetResult(true, map);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // The failure carries no data, unlike the other tasks here, which pass the error message.
        return new BasicNetResult(false, null);
    }

    private Map<String, OrderHelpBean> parseJson(JSONObject json) {

        String code = json.optString("code");

        // With any other code, no entries are added to the map.
        if ("1".equals(code)) {
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                Iterator iterator = data.keys();
                while (iterator.hasNext()) {
                    List<OrderHelpBean.HelpGroup> list = new ArrayList<>();
                    OrderHelpBean helpBean = new OrderHelpBean();
                    // Each key of "data" is treated as an order id whose value is an array of
                    // group records.
                    String orderid = iterator.next().toString();
                    JSONArray array = data.optJSONArray(orderid);
                    // A missing or empty array leaves the bean's help groups unset, yet the order
                    // still gets an entry.
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.optJSONObject(i);
                            // Array entries that are not objects are skipped; absent fields come
                            // out as "" from optString.
                            if (jsonObject != null) {
                                OrderHelpBean.HelpGroup helpGroup = new OrderHelpBean.HelpGroup();
                                helpGroup.setGroupId(jsonObject.optString("groupId"));
                                helpGroup.setActId(jsonObject.optString("actId"));
                                helpGroup.setOrderId(jsonObject.optString("orderId"));
                                helpGroup.setCreateTime(jsonObject.optString("createTime"));
                                helpGroup.setCustNo(jsonObject.optString("custNo"));
                                helpGroup.setMemberLogo(jsonObject.optString("memberLogo"));
                                helpGroup.setMemberNick(jsonObject.optString("memberNick"));
                                helpGroup.setIsHead(jsonObject.optString("isHead"));
                                helpGroup.setPayStatus(jsonObject.optString("payStatus"));
                                helpGroup.setOpenId(jsonObject.optString("openId"));
                                helpGroup.setSynStatus(jsonObject.optString("synStatus"));
                                list.add(helpGroup);
                            }
                        }
                        helpBean.setHelpGroups(list);
                    }
                    // The bean is stored under its key whether or not it has any groups.
                    helpMap.put(orderid, helpBean);
                }
            }
        }
        return helpMap;
    }
}
