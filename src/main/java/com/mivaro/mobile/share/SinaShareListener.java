/*
 * Callback for the SINA client share. Success, failure and return all call finishShare, which
 * clears the registered listener and finishes the page.
 */
package com.mivaro.mobile.share;

import com.mivaro.mobile.share.util.ShareUtil;

/**
 * 新浪微博客户端分享的回调：无论结果如何都关闭分享页
 */
public class SinaShareListener implements ShareUtil.SinaBlogShareLisener {
    private final ShareActivity activity;

    public SinaShareListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSinaBlogshareSuccess() {
        finishShare();
    }

    @Override
    public void onSinaBlogShareFailed() {
        finishShare();
    }

    @Override
    public void onSinaBlogShareReturn() {
        finishShare();
    }

    private void finishShare() {
        // Cleared first so the static listener no longer points at this closing page.
        ShareUtil.setSinaBlogLisener(null);
        activity.finish();
    }
}
