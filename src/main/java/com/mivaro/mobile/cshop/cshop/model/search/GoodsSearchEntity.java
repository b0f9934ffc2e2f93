/*
 * Describes one entry in a goods search list and tells the list which row layout to use. Product
 * fields come in through setters, while the only constructor takes the active image, active link
 * and link type that mark an activity row. itemType combines isLiner, those active fields and
 * picSizeType to choose a view type from 1 to 4.
 */
package com.mivaro.mobile.cshop.cshop.model.search;

import android.text.TextUtils;

import com.mivaro.mobile.cshop.cshop.model.goods.AttrEntity;
import com.mivaro.mobile.cshop.widget.PracticalRecyclerView.PayTypeInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsSearchEntity implements PayTypeInfo, Serializable {
	/**
	 * 属性展示
	 */
	private List<AttrEntity> attrShow = new ArrayList<AttrEntity>();
    private String pname;
    private String priceTxt;
    private String pimg;
    private String pcode;
    private String purl;
    private String pcnum;//评论数
    private String psale;//转化率
    private String ptuan;//展示团购价
    private boolean go2cart;
    private List<String> plabel;//商品标签，主要为团购
	private boolean saleout;
	private String praiseRate; //好评率
	private String spcode10g0; //SP码

	private String activeImg;
	private String activeUrl;
	private String activeUrlType;
	private boolean isLiner = false;
	private String picSizeType;//0：方形图；1：上下结构图；

	/**
	 * The class declares no other constructor, so every instance starts from these three active
	 * values and gets its product fields only through setters.
	 */
	public GoodsSearchEntity(String activeImg, String activeUrl, String activeUrlType) {
		this.activeImg = activeImg;
		this.activeUrl = activeUrl;
		this.activeUrlType = activeUrlType;
	}

	public List<AttrEntity> getAttrShow() {
		return attrShow;
	}
	
	/**
	 * Replaces the list reference rather than adding to the existing list.
	 */
	public void setAttrShows(List<AttrEntity> attrShow) {
		this.attrShow = attrShow;
	}
	
	public String getPname() {
		return pname;
	}
	
	public void setPname(String pname) {
		this.pname = pname;
	}

	public String getPriceTxt() {
		return priceTxt;
	}

	public void setPriceTxt(String priceTxt) {
		this.priceTxt = priceTxt;
	}

	public String getPimg() {
		return pimg;
	}

	public void setPimg(String pimg) {
		this.pimg = pimg;
	}

	public String getPurl() {
		return purl;
	}

	public void setPurl(String purl) {
		this.purl = purl;
	}

	public String getPcode() {
		return pcode;
	}

	public void setPcode(String pcode) {
		this.pcode = pcode;
	}

	public String getPcnum() {
		return pcnum;
	}

	public void setPcnum(String pcnum) {
		this.pcnum = pcnum;
	}

	public String getPsale() {
		return psale;
	}

	public void setPsale(String psale) {
		this.psale = psale;
	}

	public boolean isGo2cart() {
		return go2cart;
	}

	public void setGo2cart(boolean go2cart) {
		this.go2cart = go2cart;
	}

	public List<String> getPlabel() {
		return plabel;
	}

	public void setPlabel(List<String> plabel) {
		this.plabel = plabel;
	}

	public boolean isSaleout() {
		return saleout;
	}

	public void setSaleout(boolean saleout) {
		this.saleout = saleout;
	}

	public void setPtuan(String ptuan) {
		this.ptuan = ptuan;
	}
	
	public String getPtuan() {
		return ptuan;
	}

	public String getPraiseRate() {
		return praiseRate;
	}

	public void setPraiseRate(String praiseRate) {
		this.praiseRate = praiseRate;
	}

	public String getSpcode10g0() {
		return spcode10g0;
	}

	public void setSpcode10g0(String spcode10g0) {
		this.spcode10g0 = spcode10g0;
	}

	@Override
	public String toString() {
		// Only the product fields are printed; attrShow, the active fields, isLiner and
		// picSizeType are left out.
		return "GoodsSearchEntity{" +
				"pname='" + pname + '\'' +
				", priceTxt='" + priceTxt + '\'' +
				", pimg='" + pimg + '\'' +
				", pcode='" + pcode + '\'' +
				", purl='" + purl + '\'' +
				", pcnum='" + pcnum + '\'' +
				", psale='" + psale + '\'' +
				", ptuan='" + ptuan + '\'' +
				", go2cart=" + go2cart +
				", plabel=" + plabel +
				", saleout=" + saleout +
				", praiseRate='" + praiseRate + '\'' +
				", spcode10g0='" + spcode10g0 + '\'' +
				'}';
	}

	public boolean isLiner() {
		return isLiner;
	}

	public void setLiner(boolean liner) {
		isLiner = liner;
	}

	public String getPicSizeType() {
		return picSizeType;
	}

	public void setPicSizeType(String picSizeType) {
		this.picSizeType = picSizeType;
	}

	/**
	 * Picks the row view type in priority order: a liner row wins, then an activity row, then
	 * picSizeType. For example, isLiner false, activeImg set but activeUrl empty, and picSizeType
	 * "1" falls through to the picture check and returns 2.
	 */
	@Override
	public int itemType() {
		// 1 is the fallback, so it is what an empty or unrecognised picSizeType yields.
		int itemViewType = 1;
		if (isLiner) {
			itemViewType = 4;
		} else {
			// Both the image and the link must be non-empty; either one alone does not make an
			// activity row.
			if (!TextUtils.isEmpty(activeImg) && !TextUtils.isEmpty(activeUrl)) {
				itemViewType = 3;
			} else {
				// picSizeType "0" gives 1 and "1" gives 2; an empty value takes the empty branch,
				// and any other text such as "2" matches no branch, so both keep the default 1.
				if (!TextUtils.isEmpty(picSizeType) && "0".equals(picSizeType)) {
					itemViewType = 1;
				} else if (TextUtils.isEmpty(picSizeType)) {

				} else if ("1".equals(picSizeType)) {
					itemViewType = 2;
				}
			}
		}
		return itemViewType;
	}
}
