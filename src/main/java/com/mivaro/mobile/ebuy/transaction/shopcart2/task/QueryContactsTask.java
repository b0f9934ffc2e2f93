/*
 * Loads the user's saved contact addresses, either all of them or only shipping ones as chosen by
 * opType, with an optional center-pick flag. Each reply entry becomes a Cart2DeliveryInfo, with
 * default addresses moved to the front. hasDefault reports whether any default was seen.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2DeliveryInfo;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询联系人
 */
public class QueryContactsTask extends CartBaseTask {

    public static final String OPTYPE_ALL = "0";//查询所有联系人
    public static final String OPTYPE_SHIP = "1";//只查询配送方式联系人

    private String opType;
    /**
     * Only ever set to true, so once a response contains a default it stays true for this task
     * instance.
     */
    private boolean hasDefault;
	private String chooseCenterPick;

    /**
     * @param opType 0：查询当前用户的所有联系人；
     *               1：只查询配送方式的；
     */
    public QueryContactsTask(String opType,String chooseCenterPick) {
        super(R.string.bps_emodule_query_contact);
        this.opType = opType;
        this.chooseCenterPick = chooseCenterPick;
    }
    /**
     * Sends an empty chooseCenterPick value.
     */
    public QueryContactsTask(String opType){
    	this(opType,"");
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.SHOPPING_SUNING_COM + "app/address/private/queryContacts.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        
        NameValuePair  opTypeParameter = new BasicNameValuePair("opType", opType);
        parameters.add(opTypeParameter);
        
        // Sent in every request, even when empty.
        NameValuePair  chooseCenterPickParameter = new BasicNameValuePair("chooseCenterPick",chooseCenterPick);
        parameters.add(chooseCenterPickParameter);
        return parameters;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        SuningNetResult result;
        String status = json.optString("code");
        if ("1".equals(status)) {
            onResponsSuccess();
            List<Cart2DeliveryInfo> addressLst = new ArrayList<Cart2DeliveryInfo>();
            // A missing data array gives a successful empty list, and hasDefault keeps its
            // previous value.
            JSONArray jsonList = json.optJSONArray("data");
            if (jsonList != null) {
                for (int i = 0; i < jsonList.length(); ++i) {
                    Cart2DeliveryInfo address = new Cart2DeliveryInfo(true, jsonList.optJSONObject(i));
                    // Each default is inserted at index 0, so with defaults A then B in the reply
                    // the list begins B, A. The other addresses follow in their reply order.
                    if(address.isDefault()){
                        hasDefault = true;
                        addressLst.add(0, address);
                    }else{
                        addressLst.add(address);
                    }
                }
            }
            result = new BasicNetResult(true, addressLst);
        } else {
            onResponsFail(json.optString("code"), json.optString("msg"));
            result = new BasicNetResult(json.optString("msg"));
        }
        return result;
    }
    
    public boolean hasDefault(){
    	return hasDefault;
    }

}
