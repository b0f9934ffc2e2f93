/*
 * Copies scene, action and payPwdValidateId from a JSON object into a new params object, putting
 * an empty string for each missing key. When parsing succeeds, params always holds all three keys.
 */
package com.mivaro.mobile.epa.bankcard.model;

import org.json.JSONException;
import org.json.JSONObject;

public class PayPwdValidateRequest extends BaseJsonBean{
    /**
     * These keys are compile-time constants, so they are usable even when BaseJsonBean's
     * constructor calls parseJson before this class's fields are initialized.
     */
    private final String sceneKey = "scene";
    private final String actionKey = "action";
    private final String payPwdValidateIdKey = "payPwdValidateId";
	public JSONObject params;

    public PayPwdValidateRequest(JSONObject jo){
        super(jo);
    }
	
	@Override
	protected void parseJson(JSONObject jsonObj) throws JSONException {
        params = new JSONObject();
        if(jsonObj.has(sceneKey)){
            params.put(sceneKey,jsonObj.getString(sceneKey));
        }else{
            params.put(sceneKey,"");
        }
        if(jsonObj.has(actionKey)){
            params.put(actionKey,jsonObj.getString(actionKey));
        }else{
            params.put(actionKey,"");
        }
        if(jsonObj.has(payPwdValidateIdKey)){
            params.put(payPwdValidateIdKey,jsonObj.getString(payPwdValidateIdKey));
        }else{
            params.put(payPwdValidateIdKey,"");
        }
	}

}
