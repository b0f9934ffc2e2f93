/*
 * Adds a hidden action to a view: five quick clicks fetch a URL for an evaluation item and open it
 * in a web view. The constructor starts DeleteReviewPageTask at once and keeps its result in
 * shareUrl, which serves only as a gate, so clicks are ignored until it arrives non-empty. The
 * fifth click of a quick run starts RequestUrlTask with the item's review id and bar code URL, and
 * a non-empty result opens through SuningBaseIntent. Both network callbacks drop their result if
 * the activity is finishing.
 */
package com.mivaro.mobile.ebuy.community.evaluate.reviewnew.util;

import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.EvaluateItem;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.task.DeleteReviewPageTask;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.task.RequestUrlTask;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * 隐藏拉取H5处理
 */

public class EvaluateActionHelper {
    /**
     * Shared by every view bound through this helper, so quick clicks on different views count
     * together.
     */
    private int clickCount = 0;
    private long lastClickTime;
    private String shareUrl;
    private final SuningBaseActivity activity;

    public EvaluateActionHelper(SuningBaseActivity mActivity) {
        this.activity = mActivity;
        loadShareUrl();
    }

    private void loadShareUrl() {
        DeleteReviewPageTask mDeleteReviewPageTask = new DeleteReviewPageTask();
        mDeleteReviewPageTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (null != activity && !activity.isFinishing()) {
                    if (result.isSuccess()) {
                        shareUrl = (String) result.getData();
                    }
                }
            }
        });
        mDeleteReviewPageTask.execute();
    }

    private void openWebView(String url) {
        if (!TextUtils.isEmpty(url)) {
            SuningBaseIntent intent = new SuningBaseIntent(activity);
            intent.toWebView(url);
        }
    }

    private void requestAndOpen(String reviewId, String mBarCodeUrl) {
        RequestUrlTask mRequestUrlTask = new RequestUrlTask();
        mRequestUrlTask.setParams(reviewId, mBarCodeUrl);
        mRequestUrlTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (null != activity && !activity.isFinishing()) {
                    if (result.isSuccess()) {
                        String url = (String) result.getData();
                        if (!TextUtils.isEmpty(url)) {
                            openWebView(url);
                        }
                    }
                }
            }
        });
        mRequestUrlTask.execute();
    }

    /**
     * True when the gap since the last click is 1 to 499 ms. It always records the current time,
     * so the very first click compares against 0 and counts as slow.
     */
    private boolean isQuickClick() {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        lastClickTime = currentTime;
        return 0 < timeD && timeD < 500;
    }

    public void bindClickListener(final EvaluateItem totalItem, View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(shareUrl)) {
                    if (isQuickClick()) {
                        clickCount++;
                    } else {
                        clickCount = 0;
                    }
                    // The slow first click sets the count to 0 and each following quick click adds
                    // one, so 4 is reached on the fifth click. Resetting lets another five clicks
                    // fire again.
                    if (clickCount == 4) {
                        clickCount = 0;
                        SuningLog.e("devlog", "用户连击5次" + totalItem.getBarCodeUrl());
                        requestAndOpen(totalItem.getReviewId(), totalItem.getBarCodeUrl());
                    }
                }
            }
        });
    }
}
