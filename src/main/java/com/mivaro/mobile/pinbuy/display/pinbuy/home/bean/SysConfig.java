/*
 * Groups fourteen settings as plain getters and setters: thirteen strings whose names end in Rgb
 * or BgImage, and one int, naviIconType. Nothing here parses or checks the strings, so any value
 * is stored unchanged. Fields are null, or 0 for the int, until set.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.bean;

public class SysConfig {

	/**
	 * Kept as a string; this class does not turn it into a colour, so a badly formed value is held
	 * as is until something uses it.
	 */
	private String statusbarRgb;
	private String adsBgImage; 
	private String naviBgImage; 
	/**
	 * Unselected and selected values form a pair, as do btNaviSelRgb and btNaviUnselRgb; each is
	 * set on its own and nothing here falls back from one to the other.
	 */
	private String channelUnselRgb; 
	private String channelSelRgb; 
	private String channelBgImage; 
	private String adsFuncBgImage; 
	private String adsFuncRgb; 
	private String subVenueBgImage; 
	private String btNaviSelRgb; 
	private String btNaviUnselRgb; 
	private String btNaviBgImage; 
	/**
	 * The only int field, so it reads as 0 rather than null when never set; this class attaches no
	 * meaning to particular values.
	 */
	private int naviIconType; 
	private String searchBgImage; 

	public String getStatusbarRgb() {
		return statusbarRgb;
	}

	public void setStatusbarRgb(String statusbarRgb) {
		this.statusbarRgb = statusbarRgb;
	}

	public String getAdsBgImage() {
		return adsBgImage;
	}

	public void setAdsBgImage(String adsBgImage) {
		this.adsBgImage = adsBgImage;
	}

	public String getNaviBgImage() {
		return naviBgImage;
	}

	public void setNaviBgImage(String naviBgImage) {
		this.naviBgImage = naviBgImage;
	}

	public String getChannelUnselRgb() {
		return channelUnselRgb;
	}

	public void setChannelUnselRgb(String channelUnselRgb) {
		this.channelUnselRgb = channelUnselRgb;
	}

	public String getChannelSelRgb() {
		return channelSelRgb;
	}

	public void setChannelSelRgb(String channelSelRgb) {
		this.channelSelRgb = channelSelRgb;
	}

	public String getChannelBgImage() {
		return channelBgImage;
	}

	public void setChannelBgImage(String channelBgImage) {
		this.channelBgImage = channelBgImage;
	}

	public String getAdsFuncBgImage() {
		return adsFuncBgImage;
	}

	public void setAdsFuncBgImage(String adsFuncBgImage) {
		this.adsFuncBgImage = adsFuncBgImage;
	}

	public String getAdsFuncRgb() {
		return adsFuncRgb;
	}

	public void setAdsFuncRgb(String adsFuncRgb) {
		this.adsFuncRgb = adsFuncRgb;
	}

	public String getSubVenueBgImage() {
		return subVenueBgImage;
	}

	public void setSubVenueBgImage(String subVenueBgImage) {
		this.subVenueBgImage = subVenueBgImage;
	}

	public String getBtNaviSelRgb() {
		return btNaviSelRgb;
	}

	public void setBtNaviSelRgb(String btNaviSelRgb) {
		this.btNaviSelRgb = btNaviSelRgb;
	}

	public String getBtNaviUnselRgb() {
		return btNaviUnselRgb;
	}

	public void setBtNaviUnselRgb(String btNaviUnselRgb) {
		this.btNaviUnselRgb = btNaviUnselRgb;
	}

	public String getBtNaviBgImage() {
		return btNaviBgImage;
	}

	public void setBtNaviBgImage(String btNaviBgImage) {
		this.btNaviBgImage = btNaviBgImage;
	}

	public int getNaviIconType() {
		return naviIconType;
	}

	public void setNaviIconType(int naviIconType) {
		this.naviIconType = naviIconType;
	}

	public String getSearchBgImage() {
		return searchBgImage;
	}

	public void setSearchBgImage(String searchBgImage) {
		this.searchBgImage = searchBgImage;
	}

	
	

}
