/*
 * Creates one floating video view per activity, adds it wrap-content sized to the activity's
 * content frame, then attaches it to the activity.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.video;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mivaro.mobile.pinbuy.business.goodsdetail.view.PinGouFlowVideoView;

/**
 * 悬浮视频：在页面内容之上放一个悬浮的视频窗口，先隐藏，由 {@link PinGouFlowVideoDispose} 显示和定位
 */
public class PinGouFlowVideoViewHelp {

    /**
     * null when the page has no content frame to float over
     */
    public PinGouFlowVideoView flowVideoView;

    public PinGouFlowVideoViewHelp(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        // A null result also fails instanceof, so a missing content view and a non-FrameLayout one
        // both leave flowVideoView null.
        if (!(content instanceof FrameLayout)) {
            return;
        }
        flowVideoView = new PinGouFlowVideoView(activity);
        flowVideoView.setVisibility(View.GONE);
        ((FrameLayout) content).addView(flowVideoView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Runs after addView, so attachIn sees the view already inside the content frame.
        flowVideoView.attachIn(activity);
    }
}
