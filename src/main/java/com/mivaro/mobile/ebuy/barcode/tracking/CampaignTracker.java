/*
 * Reads campaign attribution parameters from a URL and reports them to the statistics service.
 * reportUrlCampaign parses the URL into a Bundle and passes it to reportCampaignParams. That
 * method reads two independent groups of keys, the utm keys with two ad-click ids and then the wap
 * keys, and logs each group. It reports a group only when at least one of that group's values is
 * non-empty.
 */
package com.mivaro.mobile.ebuy.barcode.tracking;

import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.util.UrlParams;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class CampaignTracker {

	public static void reportUrlCampaign(String urlPath) {
		// Null or empty paths are skipped, and a null Bundle from parsing is ignored by the
		// helper.
		if (!TextUtils.isEmpty(urlPath)) {
			Bundle bundle = UrlParams.parse(urlPath);
			reportCampaignParams(bundle);
		}
	}
	
	
	private static void reportCampaignParams(Bundle bundle) {
		if (bundle != null) {
			// Absent keys stay as "", so they count as empty in the check below and add nothing to
			// the joined strings.
			String utm_source = "";
			String utm_medium = "";
			String utm_content = "";
			String utm_campaign = "";
			String utm_term = "";
			String qz_gdt = "";
			String gdt_vid = "";
			if (bundle.containsKey("utm_source")) {
				utm_source = bundle.getString("utm_source");
			}
			if (bundle.containsKey("utm_medium")) {
				utm_medium = bundle.getString("utm_medium");
			}
			if (bundle.containsKey("utm_content")) {
				utm_content = bundle.getString("utm_content");
			}
			if (bundle.containsKey("utm_campaign")) {
				utm_campaign = bundle.getString("utm_campaign");
			}
			if(bundle.containsKey("utm_term")){
				utm_term = bundle.getString("utm_term");
			}
			if(bundle.containsKey("qz_gdt")){
				qz_gdt = bundle.getString("qz_gdt");
			}
			if(bundle.containsKey("gdt_vid")){
				gdt_vid = bundle.getString("gdt_vid");
			}

			// Logs only the five utm values; qz_gdt and gdt_vid are not included in this log line.
			SuningLog.e("utm_source", "utm_source:" + utm_source + " utm_medium:" + utm_medium
					+" utm_content:" + utm_content + " utm_campaign:" + utm_campaign +" utm_term:" + utm_term);
			if (!TextUtils.isEmpty(utm_source) || !TextUtils.isEmpty(utm_medium) || !TextUtils.isEmpty(utm_content)
					|| !TextUtils.isEmpty(utm_campaign)|| !TextUtils.isEmpty(utm_term)|| !TextUtils.isEmpty(qz_gdt)|| !TextUtils.isEmpty(gdt_vid)) {
				// The term, qz_gdt and gdt_vid are packed into one argument joined by "*@*". For
				// example, term "a", qz_gdt "" and gdt_vid "v" give "a*@**@*v".
				StatisticsTools.advertSource(utm_source, utm_medium, utm_content, utm_campaign, utm_term+"*@*"+qz_gdt+"*@*"+gdt_vid);
			}
			// wap点击来源参数上报
			String wap_source = "";
			String wap_medium = "";
			String wap_content = "";
			String wap_campaign = "";
			String wap_term = "";
			if (bundle.containsKey("wap_source")) {
				wap_source = bundle.getString("wap_source");
			}
			if (bundle.containsKey("wap_medium")) {
				wap_medium = bundle.getString("wap_medium");
			}
			if (bundle.containsKey("wap_content")) {
				wap_content = bundle.getString("wap_content");
			}
			if (bundle.containsKey("wap_campaign")) {
				wap_campaign = bundle.getString("wap_campaign");
			}
			if(bundle.containsKey("wap_term")){
				wap_term = bundle.getString("wap_term");
			}
			
			SuningLog.d("", "wap_source:"+wap_source+" wap_medium:"+wap_medium+" wap_content:"+wap_content+
					" wap_campaign:"+wap_campaign+" wap_term:"+wap_term);
			if (!TextUtils.isEmpty(wap_source)||!TextUtils.isEmpty(wap_medium)||
					!TextUtils.isEmpty(wap_content)||!TextUtils.isEmpty(wap_campaign)||!TextUtils.isEmpty(wap_term)) {
				// The field names and the values are both joined by "$@$" in the same order. For
				// example, with only wap_source=x set, the values string is "x$@$$@$$@$$@$".
				StatisticsTools.customEvent("app_source","wap_source$@$wap_medium$@$wap_content$@$wap_campaign$@$wap_term",
						wap_source+"$@$"+wap_medium+"$@$"+wap_content+"$@$"+wap_campaign+"$@$"+wap_term);
			}
		}

	}
	
}
