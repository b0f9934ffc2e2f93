/*
 * Fetches one product's user review labels by GET and returns them as an ArrayList of LabelItem.
 * setRequestParams must be called first: it stores the ProductInfo and chooses plain or cluster
 * mode, and getUrlPath builds the whole request from those fields, since buildParams adds nothing.
 * It mirrors the default-label request, but it reads userLabelInfo, keeps no good rate and does
 * not zero any counts. Failures return BasicNetResult(-1, "").
 */
package com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.model.LabelItem;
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

public  class UserLabelTask extends ReviewJsonTask{


	private ProductInfo query;
	/**
	 * Empty until setRequestParams runs; both values go into the URL path as they are.
	 */
	private String clusterType = "";
	private String clusterId = "";

	/**
	 * Event key passed to reportEvent for failing return codes other than "10".
	 */
	private String pageCode = "review-pjjh-20043";


	@Override
	protected String defaultActionName() {
		return "";
	}

	@Override
	protected String defaultPageName() {
		return "";
	}

	private ArrayList<LabelItem> parseUserLabels(JSONObject body) {
		ArrayList<LabelItem> UserLabels = new ArrayList<>();
		// If userLabelInfo or its label array is missing, an empty list is returned rather than
		// null.
		if (!body.has("userLabelInfo")) {
			return UserLabels;
		}
		body = body.optJSONObject("userLabelInfo");
		if (!body.has("label")) {
			return UserLabels;
		} else {
			JSONArray labelArray = body.optJSONArray("label");
			int labelCount = labelArray.length();
			for (int i = 0; i < labelCount; i++) {
				LabelItem userLable = new LabelItem();
				JSONObject labelObj = labelArray.optJSONObject(i);
				userLable.setLabelName(labelObj.optString("labelName"));
				// Each count is read with optInt, so a missing or non-numeric field becomes 0.
				userLable.setLabelCnt(labelObj.optInt("normalCount"));
				userLable.setLabelTotalCnt(labelObj.optInt("labelCnt"));
				userLable.setLabelDefaultCnt(labelObj.optInt("defaultGoodCount"));
				userLable.setLabelUnusedCnt(labelObj.optInt("foldCount"));
				userLable.setType(labelObj.optString("type"));
				userLable.setSearchParam(labelObj.optString("searchParam"));

				if (TextUtils.equals(userLable.getSearchParam(), "install")
						&& userLable.getLabelTotalCnt() == 0) {
					// 如果类型为安装服务，但是服务标签总数==0
					continue;
				}
				UserLabels.add(userLable);
			}

		}
		return UserLabels;
	}

	@Override
	public SuningNetResult parseError(SuningNetError error) {
		return new BasicNetResult(-1, "");
	}

	@Override
	public SuningNetResult parseResponse(JSONObject response) {
		String returnCode = response.optString("returnCode");
		String returnMsg = response.optString("returnMsg");
		// There are three outcomes: "1" succeeds only when userLabelInfo is present, "10" fails
		// silently, and any other code is reported before failing.
		if (TextUtils.equals("1", returnCode)) {
			// Timing is recorded for every "1" reply, including one that lacks userLabelInfo.
			this.recordElapsed();
			if (response.has("userLabelInfo")) {
				return new BasicNetResult(true, parseUserLabels(response));
			}
		} else if (TextUtils.equals("10", returnCode)) {
			// 返回码为10时不上报
		} else {
			reportEvent(pageCode, combineKey(returnCode, returnMsg));
		}
		return new BasicNetResult(-1, "");
	}

	public void setRequestParams(ProductInfo query, String pageName, boolean cluster) {
		this.query = query;
		setPageName(pageName);
		setActionName("com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.activity.CmtyNewActivity");
		// A non-empty cluster id is used only when the flag is true; otherwise the query type
		// replaces "cluster" and the id is cleared. query must not be null.
		if (TextUtils.isEmpty(this.query.getClusterId()) || !cluster) {
			clusterType = this.query.getQueryType();
			clusterId = "";
		} else {
			clusterType = "cluster";
			clusterId = this.query.getClusterId();
		}
	}


	@Override
	public int getMethodType() {
		return 0;
	}

	@Override
	public String getUrlPath() {
		StringBuilder path = new StringBuilder();
		// With query type "x", product "P", supplier "S" and no cluster, the path ends in
		// "getNewUserLabelCnt/x-P-S--10----.htm". If query was never set, this throws
		// NullPointerException.
		path.append(SuningUrl.REVIEW_SUNING_COM)
				.append("mobile/getNewUserLabelCnt/")
				.append(clusterType).append("-")
				.append(query.getProductCode()).append("-")
				.append(query.getSupplierCode()).append("-").append(clusterId)
				.append("-10--")
				.append("--.htm");


		return path.toString();
	}

	@Override
	public List<NameValuePair> buildParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		return params;
	}
}
