/*
 * Loads one page of a product's questions by GET and returns their total count together with a
 * list of FaqContent. setParams must run before getUrl, because the page is chosen only through
 * the URL and the request body is empty. A reply is accepted only when its code is "1" and data
 * holds a questionList array.
 */
package com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.model.FaqContent;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.model.FaqList;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuestionListTask extends SuningJsonTask {

	/**
	 * All three are strings copied into the URL as they are; a null one appears there as "null".
	 */
	private String pageSize;
	private String pageIndex;
	private String productId;

	public SuningNetResult parseResponse(JSONObject response) {
		boolean success = TextUtils.equals("1", response.optString("code"));
		if (!success) {
			return new BasicNetResult(-1, "");
		}
		if (response.has("data")) {
			JSONObject data = response.optJSONObject("data");
			if (data.has("questionList")) {
				// The total is kept as the raw string, so a missing questionCnt gives "".
				String totalQuestion = data.optString("questionCnt");
				JSONArray questions = data.optJSONArray("questionList");
				FaqList faqNumber = new FaqList();
				List<FaqContent> faqContents = new ArrayList<>();
				// optJSONArray returns null when questionList is not an array, and that case
				// counts as a failure.
				if (questions == null) {
					return new BasicNetResult(-1, "");
				}
				for (int i = 0, l = questions.length(); i < l; i++) {
					JSONObject question = questions.optJSONObject(i);
					FaqContent content = new FaqContent(question);
					faqContents.add(content);
				}
				faqNumber.setFaqNumber(totalQuestion);
				faqNumber.setFaqContents(faqContents);
				return new BasicNetResult(true, faqNumber);
			}
		}
		return new BasicNetResult(-1, "");
	}

	public void setParams(String productId, String pageIndex, String pageSize) {
		this.productId = productId;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}

	@Override
	public List<NameValuePair> getRequestBody() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		return params;
	}

	@Override
	public SuningNetResult onNetResponse(Object returnValue) {
		// The reply must be a JSONObject, or the cast throws ClassCastException.
		return parseResponse((JSONObject) returnValue);
	}

	@Override
	public String getUrl() {
		// With productId "123", pageIndex "2" and pageSize "10", the result is the host followed
		// by "qas/product/question_123_2_10.html".
		StringBuilder sb = new StringBuilder();
		sb.append(SuningUrl.SHOW_M_SUNING_COM);
		sb.append("qas/product/question_");
		sb.append(productId);
		sb.append("_");
		sb.append(pageIndex);
		sb.append("_");
		sb.append(pageSize);
		sb.append(".html");
		return sb.toString();
	}

	@Override
	public SuningNetResult onNetErrorResponse(SuningNetError error) {
		return new BasicNetResult(-1, "");
	}

	@Override
	public int getMethod() {
		return METHOD_GET;
	}
}
