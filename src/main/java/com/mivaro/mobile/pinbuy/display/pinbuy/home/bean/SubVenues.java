package com.mivaro.mobile.pinbuy.display.pinbuy.home.bean;

/**
 * One sub-venue entry of the front-page config: its picture and the page it opens.
 */
public class SubVenues {

	private String imgUrl;
	private String targetUrl;

	public String getImgUrl() {
		return imgUrl;
	}

	public String getTargetUrl() {
		return targetUrl;
	}
}
