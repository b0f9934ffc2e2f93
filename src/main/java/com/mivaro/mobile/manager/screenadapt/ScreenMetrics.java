package com.mivaro.mobile.manager.screenadapt;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 此类主要负责屏幕相关信息，包括宽、高、密度、按比例缩放等信息<br>
 *
 */
public final class ScreenMetrics {

    protected int width;
    protected int height;
    protected double widthScale;
    protected double heightScale;
    protected float density;

    /*默认我们以视觉稿在720*1280尺寸下创建*/
    protected ScreenMetrics(Context context) {
        readDisplayMetrics(context);
        // Scales are computed after the orientation adjustment, so that each comes from the edge
        // that its design size (720 or 1280) stands for.
        adjustForOrientation();
        computeScales();
    }

    private void readDisplayMetrics(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        this.width = displayMetrics.widthPixels;
        this.height = displayMetrics.heightPixels;
        this.density = displayMetrics.density;
    }

    private void computeScales() {
        // Scales are relative to a 720x1280 design. A 1080-pixel-wide screen gives widthScale 1.5.
        widthScale = width * 1.0 / 720;
        heightScale = height * 1.0 / 1280;
    }

    /**
     * 调整横竖屏下的尺寸
     */
    private void adjustForOrientation() {
        /*手机下width为短边的像素值，否则为长边*/
        if ( ((ViSettingConstants.SCREENTYPE_OF_DEVICE == ViSettingConstants.ScreenType.PHONE) ^ (width <= height)) ) {
            // The scales are not computed yet here; they follow from the swapped edges.
            swapDimensions();
            swapScales();
        }
    }

    /**
     * 反转横纵边长
     */
    private void swapDimensions() {
        int temp = this.height;
        height = this.width;
        width = temp;
    }

    /**
     * 反转缩放比例
     */
    private void swapScales() {
        double temp = heightScale;
        heightScale = widthScale;
        widthScale = temp;
    }

}
