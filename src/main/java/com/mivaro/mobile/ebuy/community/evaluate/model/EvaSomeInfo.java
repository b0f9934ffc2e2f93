/*
 * Captures flag and message settings from one JSON object in the constructor and exposes them only
 * through getters.
 */
package com.mivaro.mobile.ebuy.community.evaluate.model;

import java.io.Serializable;

import org.json.JSONObject;

public class EvaSomeInfo implements Serializable{

	private static final long serialVersionUID = 1L;
	private int isRtnCloud;
	private int rtnCloudCode;
	private String rtnCloudText;
	private String rtnVideoCloudText;
	private int reviewFlag;  //晒单奖励开关
	private int serviceReviewFlag;
	private String serviceCode;

	public EvaSomeInfo(JSONObject obj){
		// A null obj leaves Java defaults: every int is 0 and every string null. That includes
		// rtnCloudCode and serviceReviewFlag, which the JSON path defaults differently.
		if(obj != null){
			isRtnCloud = obj.optInt("isRtnCloud");
			rtnCloudText = obj.optString("rtnCloudMsg");
			rtnVideoCloudText = obj.optString("rtnVideoCloudMsg");
			// A missing key defaults to -1 here, and serviceReviewFlag below defaults to 1, unlike
			// the other ints, which fall back to 0.
			rtnCloudCode = obj.optInt("rtnCloudCode", -1);
			reviewFlag = obj.optInt("reviewFlag");
			serviceReviewFlag = obj.optInt("serviceReviewFlag", 1);
			serviceCode = obj.optString("serviceCode");
		}
	}

	public int getIsRtnCloud() {
		return isRtnCloud;
	}

	public int getReviewFlag() {
		return reviewFlag;
	}

	public int getRtnCloudCode() {
		return rtnCloudCode;
	}

	public String getRtnCloudText() {
		return rtnCloudText;
	}

	public String getRtnVideoCloudText() {
		return rtnVideoCloudText;
	}

	public String getServiceCode() {
		return serviceCode;
	}

	public int getServiceReviewFlag() {
		return serviceReviewFlag;
	}
}
