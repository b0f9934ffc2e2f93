/*
 * Builds the identity image upload URL. It picks a host from the environment config (production,
 * SIT, or otherwise UAT) and appends the same path for all three.
 */
package com.mivaro.mobile.epa.idcardbridge.net;

import com.mivaro.mobile.epa.kits.common.Environment_Config;

public class IdentityImageUrl {
	
	/**
	 * 获取上传的url
	 */
	public static String getUploadUrl(){
		String url = "";
		if (Environment_Config.getInstance().isPrd){
			url = "https://pibs.bank.example";
		} else{
			if (Environment_Config.NetType.SIT.equals(Environment_Config.getInstance().mNetType)){
				url = "https://pibssit.bank.example";
			} else{
				url = "https://pibsuat.bank.example";
			}
		}
		url += "/pmobile/" + "pmobile-query.UploadIdentityImage.do";
		return url;
	}

}
