/*
 * Reads org.json values without throwing: each opt helper returns a default ("", false or null)
 * when the object or name is missing, the key is absent or JSON null, or the read fails, and logs
 * failures through LogUtils. parseUserInfo turns a user object into a UserInfo2 by running
 * optString over a fixed set of keys, so every field it sets is a non-null string.
 */
package com.mivaro.mobile.epa.authenticate.login.helper;

import android.text.TextUtils;

import com.mivaro.mobile.epa.authenticate.login.constants.UserInfo2;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
	public static final String optString(JSONObject json, String name) {
		if(json == null || TextUtils.isEmpty(name)){
			return "";
		}
		
		String value = "";
		
		try {
			// isNull is true both for a missing key and for an explicit JSON null, so either case
			// keeps the "" default.
			if(!json.isNull(name)){
				// getString coerces non-string values to text, so a number 5 comes back as "5".
				value = json.getString(name);
			}
			
		} catch (JSONException e) {
			// A failed read is only logged; the caller gets "" just as for an absent key.
			LogUtils.e(e.getMessage());
		}
		return value;
	}

	public static final boolean optBoolean(JSONObject json, String name) {
		boolean value = false;
		if(json == null || TextUtils.isEmpty(name)){
			return value;
		}
		
		try {
			if(!json.isNull(name)){
				value = json.getBoolean(name);
			}
		} catch (Exception e) {
			LogUtils.e(e.getMessage());
		}
		
		return value;
	}

	/**
	 * Unlike the other helpers this returns null, not an empty object, on any miss, so callers
	 * must null-check the result.
	 */
	public static final JSONObject optJSONObject(JSONObject json, String name) {
		JSONObject jsonObject = null;
		if(json == null || TextUtils.isEmpty(name)){
			return jsonObject;
		}
		try {
			if(!json.isNull(name)){
				jsonObject = json.getJSONObject(name);
			}
		} catch (Exception e) {
			LogUtils.e(e.getMessage());
		}

		return jsonObject;
	}
	
	/**
	 * Returns null only for a null json; missing keys leave their fields as "".
	 */
	public static UserInfo2 parseUserInfo(JSONObject json){
		UserInfo2 userInfo = null;
		if(json != null){
			userInfo = new UserInfo2();
			// The source object is kept so keys not copied below stay reachable.
			userInfo.rawJson = json;
			
			userInfo.bindMobile = JsonUtil.optString(json, "bindMobile");
			userInfo.idType = JsonUtil.optString(json, "idType");
			userInfo.custNo = JsonUtil.optString(json, "custNo");
			userInfo.registerTime = JsonUtil.optString(json, "registerTime");
			userInfo.city = JsonUtil.optString(json, "city");
			userInfo.userType = JsonUtil.optString(json, "userType");
			userInfo.name = JsonUtil.optString(json, "name");
			userInfo.province = JsonUtil.optString(json, "province");
			userInfo.userIconURL = JsonUtil.optString(json, "userIconURL");
			userInfo.aliasType = JsonUtil.optString(json, "aliasType");
			userInfo.district = JsonUtil.optString(json, "district");
			userInfo.plicFlag = JsonUtil.optString(json, "plicFlag");
			
			userInfo.idNo = JsonUtil.optString(json, "idNo");
			userInfo.isComplete = JsonUtil.optString(json, "isComplete");
			userInfo.isExistLoginPwd = JsonUtil.optString(json, "isExistLoginPwd");
			userInfo.isExsitRemainPIC = JsonUtil.optString(json, "isExsitRemainPIC");
			userInfo.occupation = JsonUtil.optString(json, "occupation");
			userInfo.alias = JsonUtil.optString(json, "alias");
			
			userInfo.simplepwdStatus = JsonUtil.optString(json, "simplepwdStatus");
			userInfo.authFlag = JsonUtil.optString(json, "authFlag");
			userInfo.accountNo = JsonUtil.optString(json, "accountNo");
			userInfo.isExistsAdvanced = JsonUtil.optString(json, "isExistsAdvanced");
			userInfo.isUserInfoFull = JsonUtil.optString(json, "isUserInfoFull");
			
			userInfo.address = JsonUtil.optString(json, "address");
			userInfo.userNo = JsonUtil.optString(json, "userNo");
			userInfo.simplepwdLock = JsonUtil.optString(json, "simplepwdLock");
			userInfo.isCompleteInfo = JsonUtil.optString(json, "isCompleteInfo");
		}
		return userInfo;
	}
}
