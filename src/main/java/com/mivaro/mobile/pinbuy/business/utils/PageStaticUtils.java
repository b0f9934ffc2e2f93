/*
 * Holds one lazily created instance whose public fields keep product, shop and activity codes plus
 * a flag that any caller can read or overwrite.
 */
package com.mivaro.mobile.pinbuy.business.utils;

public class PageStaticUtils {
	private static PageStaticUtils instance = null;
	public static PageStaticUtils getInstance(){
		if(null == instance){
			instance = new PageStaticUtils();
		}
		return instance;
	}
	
	private PageStaticUtils(){
	}
	
	public String productCode;
	public String shopCode;
	public String actId;
	public boolean isGotoEbuy = false;

}
