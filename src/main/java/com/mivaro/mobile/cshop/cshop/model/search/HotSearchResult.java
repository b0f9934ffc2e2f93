/*
 * Holds the hot-search result: a result code, a message and two string lists, hot recommendations
 * and hot words, each nullable and stored as given.
 */
package com.mivaro.mobile.cshop.cshop.model.search;

import java.io.Serializable;
import java.util.List;

public class HotSearchResult implements Serializable {
	private String result; //返回码，1：正常0：异常
	private String resultMsg; //返回描述
	private List<String> hotrec;
	private List<String> hotWord;

	public String getResult() {
		return result;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public List<String> getHotrec() {
		return hotrec;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	public void setHotrec(List<String> hotrec) {
		this.hotrec = hotrec;
	}

	public List<String> getHotWord() {
		return hotWord;
	}

	public void setHotWord(List<String> hotWord) {
		this.hotWord = hotWord;
	}

	@Override
	public String toString() {
		// Both lists print through List.toString, so a list that was never set shows as null and
		// an empty one as [].
		return "HotSearchResult{" +
				"result='" + result + '\'' +
				", resultMsg='" + resultMsg + '\'' +
				", hotrec=" + hotrec +
				", hotWord=" + hotWord +
				'}';
	}
}
