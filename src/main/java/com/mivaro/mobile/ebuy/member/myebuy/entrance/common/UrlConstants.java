/*
 * Holds web page addresses for the member area, each formed by appending a fixed path to a host
 * base taken from the shared URL configuration. Interface fields are implicitly public, static and
 * final, so each address is computed once, when the interface is first initialized.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.common;

import com.mivaro.service.ebuy.config.SuningUrl;

public interface UrlConstants {
	String returnChangeListUrl = SuningUrl.ASSSS_SUNING_COM
			+ "assss-web/wap/servicefusion/goReturnChangeList_1.do";

	/**
	 * Unlike the others, this address uses the HTTPS base of its host.
	 */
	String payUrl = SuningUrl.MPAY_SUNING_COM_HTTPS + "epp-m/show/userPay.htm";
    String pinYssmUrl= SuningUrl.RES_SUNING_CN + "project/cmsWeb/suning/wap/pin/pg_yssm.htm";
    String wzxxUrl= SuningUrl.CUXIAO_SUNING_COM + "scms/wzxx.html";
    String xiangjiUrl= SuningUrl.CUXIAO_SUNING_COM + "scms/xiangji.html";
    String mkfUrl= SuningUrl.CUXIAO_SUNING_COM +"scms/mkf.html";
    String txlUrl= SuningUrl.CUXIAO_SUNING_COM + "scms/txl.html";
    String xiangceUrl= SuningUrl.CUXIAO_SUNING_COM + "scms/xiangce.html";
    String deviceUrl= SuningUrl.RES_SUNING_CN+"project/cmsWeb/suning/wap/pin/pg_device.html";
}
