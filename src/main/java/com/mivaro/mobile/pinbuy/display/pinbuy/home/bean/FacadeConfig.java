/*
 * Carries a configuration record as plain getters and setters: three int status values, a
 * SysConfig with further display settings, and two lists of SubVenues. Setters store what they
 * receive without checks, so the ints stay 0 and the object fields null until set.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.bean;

import java.util.List;

public class FacadeConfig {

	private int frontendStatus;
	private int facadeStatus; 
	private int tuikeState; 
	private SysConfig sysConfig;
	/**
	 * Both lists share the SubVenues element type; either can be null if never set, and neither is
	 * copied on get or set.
	 */
	private List<SubVenues> subVenueList;
	private List<SubVenues> bottomNavigation;

	public int getFrontendStatus() {
		return frontendStatus;
	}

	public void setFrontendStatus(int frontendStatus) {
		this.frontendStatus = frontendStatus;
	}

	public int getFacadeStatus() {
		return facadeStatus;
	}

	public void setFacadeStatus(int facadeStatus) {
		this.facadeStatus = facadeStatus;
	}

	public int getTuikeState() {
		return tuikeState;
	}

	public void setTuikeState(int tuikeState) {
		this.tuikeState = tuikeState;
	}

	public SysConfig getSysConfig() {
		return sysConfig;
	}

	public void setSysConfig(SysConfig sysConfig) {
		this.sysConfig = sysConfig;
	}

	public List<SubVenues> getSubVenueList() {
		return subVenueList;
	}

	public void setSubVenueList(List<SubVenues> subVenueList) {
		this.subVenueList = subVenueList;
	}

	public List<SubVenues> getBottomNavigation() {
		return bottomNavigation;
	}

	public void setBottomNavigation(List<SubVenues> bottomNavigation) {
		this.bottomNavigation = bottomNavigation;
	}

}
