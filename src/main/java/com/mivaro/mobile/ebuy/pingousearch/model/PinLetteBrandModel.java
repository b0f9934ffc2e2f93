/*
 * Turns the brandFilter object of a JSON response into brand entries grouped by key. Its keys
 * become mLetterList, sorted with HashLastComparator. Each key's array is then flattened into
 * filterChildList in that same key order, and every entry is tagged with its key. If brandFilter
 * is missing, both lists stay null.
 */
package com.mivaro.mobile.ebuy.pingousearch.model;

import com.mivaro.mobile.ebuy.pingousearch.util.HashLastComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类的描述：筛选的按字母排列品牌数据
 * 
 */
public class PinLetteBrandModel {

	public List<String> mLetterList;// 字母标示
	public List<LetterChildBean> filterChildList;// 对应的品牌数据

	public PinLetteBrandModel(JSONObject json) {

		JSONObject obj = json.optJSONObject("brandFilter");
		if (null == obj) {
			return;
		}
		Iterator<String> iterator = obj.keys();
		List<String> letterList = new ArrayList<String>();
		while (iterator.hasNext()) {
			String string = iterator.next();
			letterList.add(string);
		}

		// JSONObject key order is not fixed, so sorting before the flattening loop gives both
		// lists one stable letter order.
		Collections.sort(letterList, new HashLastComparator());

		mLetterList = letterList;
		filterChildList = new ArrayList<LetterChildBean>();
		for (String letter : mLetterList) {
			JSONArray letterArray = obj.optJSONArray(letter);
			if (letterArray != null && letterArray.length() > 0) {
				int size = letterArray.length();
				for (int i = 0; i < size; i++) {
					JSONObject object = letterArray.optJSONObject(i);
					LetterChildBean child = new LetterChildBean(object, letter);
					filterChildList.add(child);
				}
			}
		}
	}

	/**
	 * 类的描述：按key字母排列品牌bean
	 * 
	 */
	public class LetterChildBean {

		public String value; // 品牌Code
		public String valueDesc; // 品牌名称
		public boolean checked = false;// 是否选中
		public String sortLetter;// 排序区分字母

		public LetterChildBean() {
		}

		/**
		 * checked reads false when the key is absent.
		 */
		public LetterChildBean(JSONObject json, String sortLetter) {
			this.sortLetter = sortLetter;
			value = json.optString("value");
			valueDesc = json.optString("valueDesc");
			checked = json.optBoolean("checked");
		}
	}
}
