/*
 * Pulls a status code and a message out of a server JSON reply, accepting several key spellings.
 */
package com.mivaro.mobile.epa.idcardbridge.response;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseResult {
	
	private String responseCode;
	private String responseMsg;
	private JSONObject json;
	public ResponseResult(){
		
	}
	/**
	 * Parse errors are swallowed, so the fields stay null and callers comparing the code with
	 * "0000" take their failure branch.
	 */
	public ResponseResult(JSONObject json){
		this.json = json;
		try {
			parseResponse(json);
		} catch (Exception e) {
		}
	}
	
	public String getResponseCode() {
		return responseCode;
	}


	/**
	 * Later keys override earlier ones, so ResponseCode beats errorCode, which beats responseCode;
	 * e.g. responseCode 0000 with errorCode E1 yields E1.
	 */
	public void parseResponse(JSONObject json) throws JSONException{
		this.json = json;
		if(json.has("responseCode")){
			responseCode = json.getString("responseCode");
		}
        if (json.has("errorCode")) {
            responseCode = this.json.getString("errorCode");
        }
		if(json.has("ResponseCode")){
			responseCode = this.json.getString("ResponseCode");
		}

		if(json.has("responseMsg")){
			responseMsg = json.getString("responseMsg");
		}
	}

	public String getResponseMsg() {
		return responseMsg;
	}

	

	
}
