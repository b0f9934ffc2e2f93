/*
 * Serializable holder for one advertisement entry, carrying an image address, a name, a category
 * id, schedule and ordering strings and two jump targets, with plain getters and setters that
 * neither validate nor convert. In the banner floor only advtsImg and gotoApp are read, to load
 * each page's picture and route its tap.
 */
package com.mivaro.mobile.pinbuy.business.findgoods.bean;

import java.io.Serializable;

/**
 * 发现－顶部广告bean
 *
 */
public class AdvtsBean implements Serializable{
	private String gotoWap;
	private String advtsName;
	private String advtsImg;
	private int dirId;
	/**
	 * Times, ids and sort are kept as raw strings, so any date parsing or numeric ordering is left
	 * to whoever reads them.
	 */
	private String startTime,advtsId,endTime,id,sort,gotoApp;

	public String getGotoWap() {
		return gotoWap;
	}
	public void setGotoWap(String gotoWap) {
		this.gotoWap = gotoWap;
	}
	public String getAdvtsName() {
		return advtsName;
	}
	public void setAdvtsName(String advtsName) {
		this.advtsName = advtsName;
	}
	public String getAdvtsImg() {
		return advtsImg;
	}
	public void setAdvtsImg(String advtsImg) {
		this.advtsImg = advtsImg;
	}
	public int getDirId() {
		return dirId;
	}
	public void setDirId(int dirId) {
		this.dirId = dirId;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getAdvtsId() {
		return advtsId;
	}
	public void setAdvtsId(String advtsId) {
		this.advtsId = advtsId;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getSort() {
		return sort;
	}
	public void setSort(String sort) {
		this.sort = sort;
	}
	public String getGotoApp() {
		return gotoApp;
	}
	public void setGotoApp(String gotoApp) {
		this.gotoApp = gotoApp;
	}


}
