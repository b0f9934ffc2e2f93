package com.mivaro.mobile.manager.screenadapt;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * 此类主要做屏幕的适配
 */
public final class ScreenAdapter {

    private ScreenMetrics metrics;
    private ScreenLayoutHelper layout;

    //
    // 单例
    // ////////////////////////////////////////////
    private static class InstanceHolder {
        private static ScreenAdapter instance;
    }

    /**
     * 单例
     *
     */
    public static ScreenAdapter getInstance(Context context) {
        // The first caller's context fixes the metrics for the process. Later calls ignore their
        // context, and size changes after construction are not picked up.
        if (InstanceHolder.instance == null) {
            InstanceHolder.instance = new ScreenAdapter(context);
        }
        return InstanceHolder.instance;
    }

    private ScreenAdapter(Context context) {
        metrics = new ScreenMetrics(context);
        layout = new ScreenLayoutHelper(metrics);
    }

    //
    // 接口
    // ////////////////////////////////////////////

    /**
     * 设置 View的宽度，<b>这里dp的值，都是基于UI设计图上所标注的像素值来的</b>
     *
     * @param view
     *            这里layoutParams的宽度 = 给的dp
     * @param dp
     *            基于UI设计图上所标注的像素值
     *            <p>
     *            当 -1.1 < dp < 0 --> LayoutParams.MATCH_PARENT <br>
     *            当 dp < -1.1 --> LayoutParams.WRAP_CONTENT
     */
    public void setWidth(View view, double dp) {
        // Use -1 for MATCH_PARENT and -2 for WRAP_CONTENT. Zero and positive values are design
        // pixels scaled by widthScale.
        layout.setWidth(view, dp);
    }

    /**
     * 设置 View的高， <b>这里dp的值，都是基于UI设计图上所标注的像素值来的</b>
     *
     * @param view
     *            这里layoutParams的高度 = 给的dp
     * @param dp
     *            基于UI设计图上所标注的像素值<p>
     *            当 -1.1 < dp < 0 --> LayoutParams.MATCH_PARENT <br>
     *            当 dp < -1.1 --> LayoutParams.WRAP_CONTENT
     */
    public void setHeight(View view, double dp) {
        layout.setHeight(view, dp);
    }

    /**
     * 设置 View的尺寸，<b>这里dp的值，都是基于UI设计图上所标注的像素值来的</b>
     *
     * @param view
     * @param dpWidth 当 -1.1 < dpWidth < 0 --> LayoutParams.MATCH_PARENT <br>
     *                当 dpWidth < -1.1 --> LayoutParams.WRAP_CONTENT
     * @param dpHeight 当 -1.1 < dpHeight < 0 --> LayoutParams.MATCH_PARENT <br>
     *                当 dpHeight < -1.1 --> LayoutParams.WRAP_CONTENT
     */
    public void setSize(View view, double dpWidth, double dpHeight) {
        // Width and height are applied separately, so setLayoutParams runs twice.
        layout.setWidth(view, dpWidth);
        layout.setHeight(view, dpHeight);
    }

    /**
     * 设置TextView字体大小，<b>这里的值，都是基于UI设计图上所标注的像素值来的</b>
     *
     * @param textView 如果大小改为sp是不需要此方法的
     */
    public void setTextSize(TextView textView, int sp) {
        layout.setTextSize(textView, sp);
    }

    //
    // 功能函数
    // ////////////////////////////////////////////

    /**
     * 缩放宽度dp, <b>这里dp的值，都是基于UI设计图上所标注的像素值来的</b>
     *
     * @param dp
     *            基于UI设计图上所标注的像素值
     *
     * @return 已经缩放并基于当前设备屏幕的Pixels值.
     */
    public double scaleWidth(double dp) {
        // The result is not rounded, unlike setWidth, which rounds to the nearest pixel.
        return layout.scaleWidth(dp);
    }

    /**
     * 将dp值转为pixels
     *
     * @param dp dp值
     * @return 基于当前设备dpi的pixels值
     */
    public double dpToPx(double dp) {
        // This uses screen density, not the 720-wide design scale. The +0.5 makes a later int cast
        // round: 10 dp at density 3 gives 30.5, then 30.
        return layout.dpToPx(dp);
    }

    //
    // 基础信息
    // ////////////////////////////////////////////

    /**
     * 获取当前屏幕宽，会受到横竖屏的方向影响
     */
    public int getScreenWidth() {
        // For a phone this is always the shorter edge, fixed when the singleton was built. For
        // other device types it is the longer edge.
        return metrics.width;
    }

}
