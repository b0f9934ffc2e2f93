/*
 * Mutable bean for one service rating entry: a type and a star value as ints, three display
 * strings and a list of EvaluateTagItem tags. Fields keep Java defaults (0 or null) until set, so
 * getServeTags returns null if setServeTags was never called.
 */
package com.mivaro.mobile.ebuy.community.evaluate.model;

import java.io.Serializable;
import java.util.ArrayList;

public class EvaluateServeEvaItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private int serveType;
	private int serveStar;
	private String serveHeadImg;
	private String serveContent;
	private String serveName;
	private ArrayList<EvaluateTagItem> serveTags;

	public int getServeType() {
		return serveType;
	}

	public void setServeType(int serveType) {
		this.serveType = serveType;
	}

	public int getServeStar() {
		return serveStar;
	}

	public void setServeStar(int serveStar) {
		this.serveStar = serveStar;
	}

	public String getServeHeadImg() {
		return serveHeadImg;
	}

	public void setServeHeadImg(String serveHeadImg) {
		this.serveHeadImg = serveHeadImg;
	}

	public String getServeContent() {
		return serveContent;
	}

	public void setServeContent(String serveContent) {
		this.serveContent = serveContent;
	}

	public String getServeName() {
		return serveName;
	}

	public void setServeName(String serveName) {
		this.serveName = serveName;
	}

	public ArrayList<EvaluateTagItem> getServeTags() {
		return serveTags;
	}

	/**
	 * Keeps the caller's list itself, so later edits to that list, such as toggling a tag, show
	 * through getServeTags.
	 */
	public void setServeTags(ArrayList<EvaluateTagItem> serveTags) {
		this.serveTags = serveTags;
	}

}
