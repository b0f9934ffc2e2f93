/*
 * Fetches one product's default review labels and good rate by GET and turns the JSON reply into a
 * LabelSummary. setRequestParams must run first: it stores the ProductInfo and picks plain or
 * cluster mode, and getUrlPath packs those values into the path, since buildParams sends nothing.
 * A reply with returnCode "1" goes to parseDefaultLabels, which drops or adjusts labels; other
 * codes are reported under pageCode, and every failure returns BasicNetResult(-1, "").
 */
package com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.model.LabelItem;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.model.LabelSummary;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.ProductInfo;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.task.ReviewJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获得默认的标签数
 */
public class DefaultLabelTask extends ReviewJsonTask {

	/**
	 * Both cluster fields stay empty until setRequestParams fills them, and both go straight into
	 * the URL path.
	 */
	private String clusterType = "";
	private String clusterId = "";
	/**
	 * Event key passed to reportEvent when returnCode is not "1".
	 */
	private String pageCode = "review-pjjh-20060";
	private ProductInfo query;


	@Override
	protected String defaultPageName() {
		return "";
	}

	@Override
	protected String defaultActionName() {
		return "";
	}

	private LabelSummary parseDefaultLabels(JSONObject body) {
		LabelSummary defaultLabelInfo = new LabelSummary();
		// Without the block the summary comes back empty; with the block but no label array, only
		// goodRate is set and the label list stays unset.
		if (!body.has("defaultLabelInfo")) {
			return defaultLabelInfo;
		}
		body = body.optJSONObject("defaultLabelInfo");
		defaultLabelInfo.setGoodRate(body.optDouble("goodRate"));
		if (!body.has("label")) {
			return defaultLabelInfo;
		} else {
			ArrayList<LabelItem> defaultLabels = new ArrayList<>();
			JSONArray labelArray = body.optJSONArray("label");
			int labelCount = labelArray.length();
			for (int i = 0; i < labelCount; i++) {
				LabelItem defaultLable = new LabelItem();
				JSONObject labelObj = labelArray.optJSONObject(i);
				defaultLable.setLabelName(labelObj.optString("labelName"));
				defaultLable.setLabelCnt(labelObj.optInt("normalCount"));
				defaultLable.setLabelTotalCnt(labelObj.optInt("labelCnt"));
				defaultLable.setLabelDefaultCnt(labelObj.optInt("defaultGoodCount"));
				defaultLable.setLabelUnusedCnt(labelObj.optInt("foldCount"));
				defaultLable.setType(labelObj.optString("type"));
				defaultLable.setSearchParam(labelObj.optString("searchParam"));
				// For "sunBurn" labels the default-good and folded counts are forced to 0, while
				// the name and other counts are kept.
				if (TextUtils.equals(defaultLable.getSearchParam(), "sunBurn")) {
					defaultLable.setLabelDefaultCnt(0);
					defaultLable.setLabelUnusedCnt(0);
				}

				// An "install" label whose total count is 0 is dropped, so the list can be shorter
				// than the JSON array.
				if (TextUtils.equals(defaultLable.getSearchParam(), "install")
						&& defaultLable.getLabelTotalCnt() == 0) {
					continue;
				}
				defaultLabels.add(defaultLable);
			}
			defaultLabelInfo.setLabel(defaultLabels);
		}
		return defaultLabelInfo;
	}

	@Override
	public SuningNetResult parseError(SuningNetError error) {
		return new BasicNetResult(-1, "");
	}

	@Override
	public SuningNetResult parseResponse(JSONObject response) {
		String returnCode = response.optString("returnCode");
		String returnMsg = response.optString("returnMsg");
		if (TextUtils.equals("1", returnCode)) {
			// Elapsed time is recorded for any "1" reply, even one that then fails because
			// defaultLabelInfo is missing.
			this.recordElapsed();
			if (response.has("defaultLabelInfo")) {
				return new BasicNetResult(true, parseDefaultLabels(response));
			}
		} else {
			reportEvent(pageCode, combineKey(returnCode, returnMsg));
		}
		return new BasicNetResult(-1, "");
	}

	@Override
	public List<NameValuePair> buildParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		return params;
	}

	@Override
	public String getUrlPath() {
		StringBuilder path = new StringBuilder();
		// With clusterType "x", product "P", supplier "S" and an empty clusterId, the path ends in
		// "getDefaultLabelCntV1/x-P-S--10----.htm".
		path.append(SuningUrl.REVIEW_SUNING_COM)
				.append("mobile/getDefaultLabelCntV1/")
				.append(clusterType).append("-")
				.append(query.getProductCode()).append("-")
				.append(query.getSupplierCode()).append("-").append(clusterId)
				.append("-10--")
				.append("--.htm");

		return path.toString();
	}

	@Override
	public int getMethodType() {
		return 0;
	}

	public void setRequestParams(ProductInfo query, String pageName, boolean cluster) {
		this.query = query;
		setPageName(pageName);
		setActionName("com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.activity.CmtyNewActivity");
		// Cluster mode needs both the flag and a non-empty cluster id; otherwise the product's
		// query type is used and clusterId is cleared.
		if (TextUtils.isEmpty(this.query.getClusterId()) || !cluster) {
			clusterType = this.query.getQueryType();
			clusterId = "";
		} else {
			clusterType = "cluster";
			clusterId = this.query.getClusterId();
		}
	}
}
