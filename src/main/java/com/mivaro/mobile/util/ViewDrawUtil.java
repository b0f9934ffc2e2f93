/*
 * Small helpers for custom views: dp to px conversion, number format patterns, measure specs and
 * text height.
 */
package com.mivaro.mobile.util;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

/**
 * 自绘控件的尺寸与文字度量
 */
public class ViewDrawUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, plus 0.5 gives
        // 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 保留precision位小数的格式，例如 2 得到 "%.2f"
     */
    public static String getPrecisionFormat(int precision) {
        return "%." + precision + "f";
    }

    /**
     * 按测量规格取尺寸：EXACTLY 取规格的值，AT_MOST 取两者中较小的，其余取默认值
     */
    public static int measure(int measureSpec, int defaultSize) {
        int mode = View.MeasureSpec.getMode(measureSpec);
        int size = View.MeasureSpec.getSize(measureSpec);
        if (mode == View.MeasureSpec.EXACTLY) {
            return size;
        } else if (mode == View.MeasureSpec.AT_MOST) {
            return Math.min(defaultSize, size);
        }
        // UNSPECIFIED and any other mode end here and use defaultSize.
        return defaultSize;
    }

    /**
     * 基线以上的高度减去基线以下的高度，其一半加在中心的y上即为文字垂直居中的基线
     */
    public static float measureTextHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // ascent is negative, so abs gives the height above the baseline. For example, ascent -30
        // and descent 8 give 22.
        return Math.abs(fontMetrics.ascent) - fontMetrics.descent;
    }
}
