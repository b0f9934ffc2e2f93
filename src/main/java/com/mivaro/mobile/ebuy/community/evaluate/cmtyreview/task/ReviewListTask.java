/*
 * Fetches one page of reviews for a product and label. setRequestParams must run first: it stores
 * the product, label, cluster flag, page, tag flag and fold mode, and picks the page code and page
 * name from the label type. getUrlPath routes "user" labels to buildLabelsUrl and all others to
 * buildClusterUrl. parseResponse reads doneInstallReviews for the install label and
 * commodityReviews otherwise. Each CmtyReview records the request URL and a random digit, and gets
 * item type 3 when tagged. An empty list, a missing field or a non-"1" code yields
 * BasicNetResult(-1, ""), and only the last of these is reported.
 */
package com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.model.LabelItem;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.model.CmtyReview;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.InstallReview;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.ProductInfo;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.task.ReviewJsonTask;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.util.DimenUtil;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReviewListTask extends ReviewJsonTask {

	private int pageNo;
	private ProductInfo query;
	private LabelItem label;
	private boolean isCluster;
	/**
	 * Replaced by setRequestParams according to the label type; reportEvent uses it on failure
	 * codes.
	 */
	private String pageCode = "review-pjjh-20044";
	/**
	 * When true, every parsed review gets item type 3.
	 */
	private boolean tagged = false;

	/**
	 * Chooses the "fold" or "normal" segment in both URL builders.
	 */
	private boolean foldMode = false;

	@Override
	protected String defaultPageName() {
		return "";
	}

	@Override
	protected String defaultActionName() {
		return "";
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
			this.recordElapsed();
			// label must already be set by setRequestParams, or this throws NullPointerException.
			if (TextUtils.equals(label.getSearchParam(), "install")) {
				// An install label without doneInstallReviews falls through to the failure result
				// below.
				if (response.has("doneInstallReviews")) {
					List<CmtyReview> reviews = new ArrayList<>();
					JSONArray content = response.optJSONArray("doneInstallReviews");
					if (content == null) {
						return new BasicNetResult(-1, "");
					}
					for (int i = 0, l = content.length(); i < l; i++) {
						CmtyReview review = new CmtyReview();
						// An install entry is wrapped in an otherwise empty CmtyReview rather than
						// parsed as a commodity review.
						InstallReview install = new InstallReview(content.optJSONObject(i));
						review.setInstallReview(install);
						// The URL is rebuilt for each item but stays the same, since no field
						// changes during parsing.
						review.setRequestUrl(getUrlPath());
						review.setRandomDigit(DimenUtil.randomDigit());
						if (tagged) {
							review.setItemType(3);
						}
						reviews.add(review);
					}
					// Unlike QuestionListTask, an empty array is reported to the caller as
					// failure.
					if (!reviews.isEmpty()) {
						return new BasicNetResult(true, reviews);
					}
				}
			} else if (!response.has("commodityReviews")) {
				return new BasicNetResult(-1, "");
			} else {
				List<CmtyReview> reviews = new ArrayList<>();
				JSONArray content = response.optJSONArray("commodityReviews");
				if (content == null) {
					return new BasicNetResult(-1, "");
				}
				for (int i = 0, l = content.length(); i < l; i++) {
					CmtyReview review = new CmtyReview(content.optJSONObject(i));
					review.setRequestUrl(getUrlPath());
					review.setRandomDigit(DimenUtil.randomDigit());
					if (tagged) {
						review.setItemType(3);
					}
					reviews.add(review);
				}
				if (!reviews.isEmpty()) {
					return new BasicNetResult(true, reviews);
				}
			}

			return new BasicNetResult(-1, "");
		} else {
			// The page code here depends on whether setRequestParams saw a "user" label.
			this.reportEvent(pageCode, combineKey(returnCode, returnMsg));
			return new BasicNetResult(-1, "");
		}
	}

	@Override
	public List<NameValuePair> buildParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		return params;
	}

	public void setRequestParams(ProductInfo query, LabelItem label, boolean isCluster, int pageNo, String headurl, boolean tag, boolean isFoldMode) {
		this.query = query;
		this.label = label;
		this.isCluster = isCluster;
		this.foldMode = isFoldMode;
		this.pageNo = pageNo;
		tagged = tag;
		setActionName("com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.activity.CmtyNewActivity");
		// Label type "user" switches both the page code and the page name; all other types use the
		// normal-list values.
		if (TextUtils.equals(label.getType(), "user")) {
			pageCode = "review-pjjh-20045";
			setPageName("apppjjh_selectlist");
		} else {
			pageCode = "review-pjjh-20044";
			setPageName("apppjjh_normallist");
		}
	}

	@Override
	public int getMethodType() {
		return 0;
	}

	/**
	 * Cluster mode depends only on the isCluster flag, not on whether the cluster id is empty. For
	 * example, cluster id C, product P, supplier S, searchParam q, page 2, type t and normal mode
	 * give cluster-C-P-S-q-2-t-11-----normal-.htm. The non-cluster form with query type Q is
	 * Q--P-S-q-2-t-11-----normal-.htm.
	 */
	private String buildClusterUrl() {
		StringBuilder path = new StringBuilder();
		if (isCluster) {
			path.append(SuningUrl.REVIEW_SUNING_COM)
					.append("mobile/getClusterReviewListOrFoldReviewList/cluster-")
					.append(query.getClusterId()).append("-")
					.append(query.getProductCode()).append("-")
					.append(query.getSupplierCode()).append("-")
					.append(label.getSearchParam())
					.append("-").append(pageNo)
					.append("-")
					.append(label.getType())
					.append("-11-----")
					.append(foldMode ? "fold" : "normal")
					.append("-.htm");
		}
		else {
			path
					.append(SuningUrl.REVIEW_SUNING_COM)
					.append("mobile/getClusterReviewListOrFoldReviewList/")
					.append(query.getQueryType()).append("--")
					.append(query.getProductCode()).append("-")
					.append(query.getSupplierCode())
					.append("-").append(label.getSearchParam())
					.append("-").append(pageNo)
					.append("-")
					.append(label.getType())
					.append("-11-----")
					.append(foldMode ? "fold" : "normal")
					.append("-.htm");
		}

		return path.toString();
	}

	/**
	 * Differs from buildClusterUrl: it has a fixed "total" slot, puts the page number before the
	 * search parameter, uses -10- and omits the label type. For example,
	 * Q--P-S-total-2-q-10-normal-.htm.
	 */
	private String buildLabelsUrl() {
		StringBuilder path = new StringBuilder();
		if (isCluster) {
			path.append(SuningUrl.REVIEW_SUNING_COM)
					.append("mobile/getNormalAndFlodLables/cluster-")
					.append(query.getClusterId()).append("-")
					.append(query.getProductCode()).append("-")
					.append(query.getSupplierCode()).append("-total-")
					.append(pageNo).append("-")
					.append(label.getSearchParam()).append("-10-")
					.append(foldMode ? "fold" : "normal")
					.append("-.htm");
		} else {
			path.append(SuningUrl.REVIEW_SUNING_COM)
					.append("mobile/getNormalAndFlodLables/")
					.append(query.getQueryType()).append("--")
					.append(query.getProductCode()).append("-")
					.append(query.getSupplierCode()).append("-total-")
					.append(pageNo).append("-")
					.append(label.getSearchParam()).append("-10-")
					.append(foldMode ? "fold" : "normal")
					.append("-.htm");
		}


		return path.toString();
	}


	@Override
	public String getUrlPath() {
		// Only query is guarded; when query is set, label must be non-null too.
		if (query == null) {
			return "";
		}
		return TextUtils.equals(label.getType(), "user") ?
				buildLabelsUrl() : buildClusterUrl();
	}
}
