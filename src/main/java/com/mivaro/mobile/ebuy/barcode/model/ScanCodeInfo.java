/*
 * Serializable holder for one scan record: a name, a URL, a product code and a free-text time,
 * plus an in-memory selection flag for multi-select lists that starts as false.
 */
package com.mivaro.mobile.ebuy.barcode.model;

import java.io.Serializable;

/**
 * 扫码历史实体类
 */
public class ScanCodeInfo implements Serializable{

	/**
	 * Fixed stream version id that Java serialization checks when an instance is read back.
	 */
	private static final long serialVersionUID = 12341L;
	/**
	 * 扫描的名称
	 */
	private String scanName;
	/**
	 * 扫描的条形码或二维码的URL
	 */
	private String scanURL;
	/**
	 * 扫描到的商品编码
	 */
	private String scanProductCode;
	
	/**
	 * Scan time kept as plain text; no format is enforced here.
	 */
	private String time;

	/**
	 * 多选时选中状态，选中为true
	 * 默认为false
	 */
	private boolean isSelected = false;

	public String getScanName() {
		return scanName;
	}
	
	/**
	 * 设置扫描的名称
	 */
	public void setScanName(String scanName) {
		this.scanName = scanName;
	}
	
	public String getScanURL() {
		return scanURL;
	}
	
	/**
	 * 设置扫描的条形码或二维码的URL
	 */
	public void setScanURL(String scanURL) {
		this.scanURL = scanURL;
	}
	
	public String getScanProductCode() {
		return scanProductCode;
	}
	
	/**
	 * 设置扫描到的商品编码
	 */
	public void setScanProductCode(String scanProductCode) {
		this.scanProductCode = scanProductCode;
	}
	
	/**
	 * 查询多选时的选中状态，当前项被选中为true
	 */
	public boolean getIsselected() 
	{
	     return isSelected;
	}  
	
	/**
	 * 设置多选时的选中状态，选中为true
	 */
	public void setIsselected(boolean selected) 
	{
	     isSelected=selected;
	} 
    public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
}
