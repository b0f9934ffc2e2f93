/*
 * Static helpers that pick offsets and paddings in pixels by item count, plus a random digit.
 */
package com.mivaro.mobile.ebuy.community.evaluate.reviewnew.util;

import android.content.Context;

/**
 * 尺寸计算
 */
public class DimenUtil {

    /**
     * Returns 0 to 9, since Math.random() is below 1.
     */
    public static int randomDigit() {
        return (int) (Math.random() * 10);
    }

    // 数量不超过5时减去128dp的偏移
    public static int getBottomOffset(int size, int myBottomOffset, Context context) {
        if (size <= 5) {
            return myBottomOffset - dpToPx(context, 128F);
        }
        return myBottomOffset;
    }

    // 数量大于5时取256dp，否则取128dp
    public static int getPaddingPx(int size, Context context) {
        if (size > 5) {
            return dpToPx(context, 256F);
        }
        return dpToPx(context, 128F);
    }

    //将dp值转换为px值
    public static int dpToPx(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel, e.g. 3dp at
        // density 1.5 gives 5, not 4.
        return (int) (dipValue * scale + 0.5f);
    }
}
