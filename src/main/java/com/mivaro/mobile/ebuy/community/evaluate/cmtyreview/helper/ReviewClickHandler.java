/*
 * Turns a rapid burst of taps on a review view into a request for a URL, which is then opened in
 * the in-app web view. The constructor starts a background fetch whose result, stored in webUrl,
 * serves only as a gate: until that fetch succeeds, every click is ignored. All listeners bound
 * through one handler share lastClickTime and clickCount, so taps on different review views add to
 * the same series.
 */
package com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.helper;

import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.model.CmtyReview;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.task.DeleteReviewPageTask;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.task.RequestUrlTask;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class ReviewClickHandler {

    private final SuningBaseActivity activity;

    private String webUrl;
    /**
     * Time of the previous click in milliseconds. It starts at zero, so the first click always
     * gives a huge interval and is never counted as rapid.
     */
    private long lastClickTime;
    private int clickCount = 0;

    public ReviewClickHandler(SuningBaseActivity baseActivity) {
        activity = baseActivity;
        fetchWebUrl();
    }

    private void fetchWebUrl() {
        DeleteReviewPageTask task = new DeleteReviewPageTask();
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult netResult) {
                // Failed results, and results that arrive while the activity is finishing, are
                // dropped. In that case webUrl stays null and the click listeners never act.
                if (activity == null || activity.isFinishing() || !netResult.isSuccess()){ return; }
                webUrl = (String) netResult.getData();
            }
        });
        task.execute();
    }

    private void openWebView(String url) {
        if (TextUtils.isEmpty(url)){ return; }
        SuningBaseIntent intent = new SuningBaseIntent(activity);
        intent.toWebView(url);
    }

    /**
     * Asks the server for a URL tied to the review id and product id. The URL is opened only if
     * the activity is still alive and the URL is non-empty.
     */
    private void sendAndOpen(String reviewId, String productId) {

        RequestUrlTask task = new RequestUrlTask();
        task.setParams(reviewId, productId);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult netResult) {
                if (activity == null || activity.isFinishing() || !netResult.isSuccess()){ return; }
                String url = (String) netResult.getData();
                if (TextUtils.isEmpty(url)) { return; }
                openWebView(url);
            }
        });
        task.execute();
    }

    /**
     * Reports whether this click came less than 500 ms after the previous one, and records it as
     * the previous click either way. An interval of zero or less counts as not rapid. Example:
     * clicks at 1000 and 1300 ms give 300, which is rapid; a next click at 2000 gives 700, which
     * is not.
     */
    private boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - lastClickTime;
        lastClickTime = currentTime;
        return 0 < timeInterval && timeInterval < 500;
    }

    public void bindClickListener(final CmtyReview review, final View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(webUrl)) { return; }
                // Each of clicks two to five in a series raises clickCount, so it reaches 4 on the
                // fifth click. Any gap of 500 ms or more puts it back to 0, and that click becomes
                // the first of a new series.
                if (isRapidClick()) {
                    clickCount++;
                } else {
                    clickCount = 0;
                }

                // the fifth click in a rapid series triggers the request
                if (clickCount == 4) {
                    // After this reset, the next request needs four more rapid clicks on top of
                    // one click that starts a new series.
                    clickCount = 0;
                    SuningLog.e("reviewtest", "用户连击5次" + review.getSecondaryId());
                    sendAndOpen(review.getReviewId(), review.getSecondaryId());
                }
            }
        });
    }
}
