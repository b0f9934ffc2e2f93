/*
 * When the CIFAdtypeSwitch value is "1" (also its default), rewrites an ad route bundle in place
 * so it goes to module 11 with ad type 110001 and the ad URL as adId;
 * PageRouteManager.routeByPageRouters runs it before reading moduleId and adTypeCode, and the same
 * bundle object, null included, is returned.
 */
package com.mivaro.mobile.pageroute;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.util.ChannelUtils;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

public class AdRouteHelper {
	/**
	 * 开关打开且adAV比较结果为-1时，把广告链接改写为模块11的110001跳转
	 * @param context
	 * @param bundle
	 * @return
	 */
	public static Bundle applyAdSwitch(Context context, Bundle bundle) {
		if(context != null && "1".equals(SwitchManager.getInstance(context).getSwitchValue("CIFAdtypeSwitch", "1"))){
			if (bundle != null && bundle.containsKey("adAV")) {
				String adAV = bundle.getString("adAV");
				String adUrl = bundle.getString("adUrl");
				String cid = ChannelUtils.getChannelId(context);
				if(!TextUtils.isEmpty(adAV) && !TextUtils.isEmpty(adUrl) && !TextUtils.isEmpty(cid) && adUrl.toLowerCase().contains("suning")){
					// Only an exact -1 from comparing the channel id with adAV triggers the
					// rewrite; 0, 1 or any other result leaves the bundle unchanged.
					if(-1 == ChannelUtils.compare(cid,adAV)){
						bundle.putInt("adTypeCode", 110001);
						bundle.putString("adId", adUrl);
						bundle.putInt("moduleId", 11);
					}
				}
			}
		}
		return bundle;
	}
}
