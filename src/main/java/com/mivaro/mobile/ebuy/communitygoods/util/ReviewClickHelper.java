/*
 * Adds a five-tap gesture to review icons. Construction starts DeleteReviewPageTask, whose
 * successful result is stored in reviewUrl, and taps on a bound icon are counted only once that
 * value is non-empty. When five taps land with gaps under 500 ms, the helper requests a page URL
 * for that review through ReviewRequestUrlTask and opens it in a web view. The tap counter and
 * last tap time belong to the helper, so all icons bound through one instance share them.
 */
package com.mivaro.mobile.ebuy.communitygoods.util;

import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.ebuy.communitygoods.model.EvaListItemInfo;
import com.mivaro.mobile.ebuy.communitygoods.task.DeleteReviewPageTask;
import com.mivaro.mobile.ebuy.communitygoods.task.ReviewRequestUrlTask;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class ReviewClickHelper {
	private final SuningBaseActivity activity;
	private int clickCount = 0;

	public ReviewClickHelper(SuningBaseActivity activity) {
		this.activity = activity;
		fetchReviewUrl();
	}

	/**
	 * Stays null until the constructor's task succeeds. It is only tested for emptiness, to enable
	 * tap counting.
	 */
	private String reviewUrl;

	private void fetchReviewUrl() {
		final DeleteReviewPageTask deleteReviewPageTask = new DeleteReviewPageTask();
		deleteReviewPageTask.setOnResultListener(new SuningNetTask.OnResultListener() {
			@Override
			public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
				// Results that arrive after the activity starts finishing are ignored.
				if (activity == null || activity.isFinishing()) {
					return;
				}
				if (result.isSuccess()) {
					reviewUrl = (String) result.getData();
				}
			}
		});
		deleteReviewPageTask.execute();
	}

	private void openWebView(String url) {
		if (!TextUtils.isEmpty(url)) {
			final SuningBaseIntent intent = new SuningBaseIntent(activity);
			intent.toWebView(url);
		}
	}

	private void requestAndOpen(String commodityReviewId, String commodityId) {
		final ReviewRequestUrlTask reviewRequestUrlTask = new ReviewRequestUrlTask();
		reviewRequestUrlTask.setParams(commodityReviewId, commodityId);
		reviewRequestUrlTask.setOnResultListener(new SuningNetTask.OnResultListener() {
			@Override
			public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
				if (activity == null || activity.isFinishing()) {
					return;
				}
				if (result.isSuccess()) {
					String url = (String) result.getData();
					if (!TextUtils.isEmpty(url)) {
						openWebView(url);
					}
				}
			}
		});
		reviewRequestUrlTask.execute();
	}

	private long lastClickTime;

	/**
	 * Each call stores this tap as the new last time, so a tap is compared only with the one
	 * before it. The first tap after construction compares against 0 and is never rapid, and a
	 * zero gap also counts as not rapid.
	 */
	private boolean isRapidClick() {
		long nowTime = System.currentTimeMillis();
		long duration = nowTime - lastClickTime;
		lastClickTime = nowTime;
		return 0 < duration && duration < 500;
	}

	public void bindClickListener(final EvaListItemInfo info, View icon) {
		icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(reviewUrl)) {
					// Example: taps at 0, 300, 600, 900 and 1200 ms give counts 0, 1, 2, 3 and 4,
					// and the fifth tap fires the request. Any gap of 500 ms or more resets the
					// count to 0.
					if (isRapidClick()) {
						clickCount++;
					} else {
						clickCount = 0;
					}
					if (clickCount == 4) {
						clickCount = 0;
						SuningLog.e("devlog", "用户连击5次" + info.getRequestUrl());
						// The item's request URL is passed as the commodityId argument of
						// requestAndOpen.
						requestAndOpen(info.getCommodityReviewId(), info.getRequestUrl());
					}
				}
			}
		});
	}
}
