/*
 * Fetches one level of the administrative region list (province, city, district or town) for an
 * address picker. The selected code and level go in the request path rather than in a body. Each
 * entry of the reply becomes a Cart2Address tagged with the level number from getType.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2Address;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取行政区域List任务类
 */
public class QueryAddressTask extends CartBaseTask {

    public static final String STATE_PROV = "prov";//省
    public static final String STATE_CITY = "city";//市
    public static final String STATE_AREA = "area";//区
    public static final String STATE_TOWN = "town";//镇

    //1省 2市 3区 4镇
    private String state;
    private String selectCode;

    /**
     * @param selectCode 对应要查询的级别编码
     * @param state   prov：表示查询省级列表；
     *                city：表示查询城市级 ，selectCode值入地区的区域编码；
     *                area：表示查询区县级，selectCode值入地区的市级编码；
     *                town：表示查询乡镇级，selectCode值入地区的区县级编码；
     */
    public QueryAddressTask(String selectCode, String state) {
        super(R.string.bps_emodule_query_address);
        this.selectCode = selectCode;
        this.state = state;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // For example, selectCode "100" and state "city" give the path
        // app/address/queryAddress_100_city.html under the base URL.
        return  SuningUrl.SHOPPING_SUNING_COM + "app/address/queryAddress_" + selectCode + "_" + state + ".html";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Returns null because every parameter is already in the URL.
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        SuningNetResult result;
        String status = json.optString("code");
        // onResponsSuccess runs before the list is parsed, and a missing data array still yields a
        // successful empty list.
        if ("1".equals(status)) {
            onResponsSuccess();
            List<Cart2Address> addressLst = new ArrayList<Cart2Address>();
            JSONArray jsonList = json.optJSONArray("data");
            if (jsonList != null) {
                // The level is worked out once and shared by every entry, since all entries in one
                // reply come from the same state.
                int type = getType();
                for (int i = 0; i < jsonList.length(); ++i) {
                    Cart2Address address = new Cart2Address(type, jsonList.optJSONObject(i));
                    addressLst.add(address);
                }
            }
            result = new BasicNetResult(true, addressLst);
        } else {
            onResponsFail(json.optString("code"), json.optString("msg"));
            result = new BasicNetResult(json.optString("msg"));
        }
        return result;
    }

    /**
     * Maps the state to 1 through 4 in the order prov, city, area, town; any other value, null
     * included, falls through to 4.
     */
    private int getType() {
        if (STATE_PROV.equals(state)) {
            return 1;
        } else if (STATE_CITY.equals(state)) {
            return 2;
        } else if (STATE_AREA.equals(state)) {
            return 3;
        } else {
            return 4;
        }
    }

}
