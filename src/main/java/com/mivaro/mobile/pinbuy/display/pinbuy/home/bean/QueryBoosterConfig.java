/*
 * Holds four string settings with getters and setters. The two uppercase fields keep their names
 * in the accessors, as getBOOSTERFLOATAPP and getBOOSTER_URL.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.bean;

public class QueryBoosterConfig {

	private String BOOSTERFLOATAPP; 
	private String BOOSTER_URL; 
	/**
	 * A String, not a boolean; this class does not interpret its value.
	 */
	private String loadSwitch; 
	private String targetUrl; 

	public String getBOOSTERFLOATAPP() {
		return BOOSTERFLOATAPP;
	}

	public void setBOOSTERFLOATAPP(String bOOSTERFLOATAPP) {
		BOOSTERFLOATAPP = bOOSTERFLOATAPP;
	}

	public String getBOOSTER_URL() {
		return BOOSTER_URL;
	}

	public void setBOOSTER_URL(String bOOSTER_URL) {
		BOOSTER_URL = bOOSTER_URL;
	}

	public String getLoadSwitch() {
		return loadSwitch;
	}

	public void setLoadSwitch(String loadSwitch) {
		this.loadSwitch = loadSwitch;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}


}
