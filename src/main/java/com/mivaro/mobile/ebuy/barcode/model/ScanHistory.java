/*
 * Maps one scan record to the ORMLite table "table_scan_code", with the scanned URL as the primary
 * key, so no two rows can share a URL. Every column defaults to an empty string rather than null.
 * Fields are public but also have accessors, and the four-argument constructor fills them through
 * those setters.
 */
package com.mivaro.mobile.ebuy.barcode.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 扫码历史实体类	
 */

@SuppressWarnings("serial")
@DatabaseTable(tableName = "table_scan_code")
public class ScanHistory  implements Serializable {
	
	/**
	 * 扫描的条形码或二维码的URL
	 */
	@DatabaseField(id = true)  
	public String scanUrl = "";

	/**
	 * 扫描的名称
	 */
	@DatabaseField
	public String scanName = "";
	
	/**
	 * 扫描到的商品编码
	 */
	@DatabaseField
	public String	scanProductcode = "";
	
	/**
	 * Scan time stored as a text column.
	 */
	@DatabaseField
	public String tims = "";
	
	/**
	 * ORMLite needs a no-argument constructor to build rows it reads from the table.
	 */
	public ScanHistory()
	{
		
	}
	
	/**
	 * Parameter order is name, URL, product code, time, which differs from the field order above.
	 */
	public ScanHistory( String scanName, String scanUrl,  String scanProductcode, String tims)
	{
		setScanUrl(scanUrl);
		setScanName(scanName);
		setScanProductcode(scanProductcode);
		setTims(tims);
	}
	
	public String getScanUrl() {
		return scanUrl;
	}

	public void setScanUrl(String scanUrl) {
		this.scanUrl = scanUrl;
	}
	
	public String getScanName() {
		return scanName;
	}

	public void setScanName(String scanName) {
		this.scanName = scanName;
	}
	
	public String getScanProductcode() {
		return scanProductcode;
	}

	public void setScanProductcode(String scanProductcode) {
		this.scanProductcode = scanProductcode;
	}
	
	public String getTims() {
		return tims;
	}
	
	public void setTims(String tims) {
		this.tims = tims;
	}
}
