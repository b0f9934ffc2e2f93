/*
 * Offers subclasses null-tolerant org.json opt wrappers, including long and double variants.
 * Missing keys give 0, 0L, an empty string, or null for objects and arrays. getDouble gives NaN
 * for a missing key, so callers comparing doubles must allow for NaN.
 */
package com.mivaro.mobile.ebuy.community.evaluate.model;

import org.json.JSONArray;
import org.json.JSONObject;

public class EvaBaseModel {

	protected JSONArray getJSONArray(JSONObject obj, String name) {
		return obj.optJSONArray(name);
	}
	
	protected JSONObject getJSONObject(JSONObject obj, String name) {
		return obj.optJSONObject(name);
	}
	
	protected int getInt(JSONObject obj, String name) {
		return obj.optInt(name,0);
	}
	
	protected JSONObject getJSONObject(JSONArray array, int id) {
		return array.optJSONObject(id);
	}
	
	protected String getString(JSONObject obj, String name) {
		return obj.optString(name);
	}
	
	protected long getLong(JSONObject obj, String name) {
		return obj.optLong(name);
	}
	
	protected double getDouble(JSONObject obj, String name) {
		return obj.optDouble(name);
	}
}
