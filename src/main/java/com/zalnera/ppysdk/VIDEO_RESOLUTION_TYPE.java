/*
 * Lists three recording sizes with the width below the height; PPYStreamerConfig reads the
 * package-private width and height.
 */
package com.zalnera.ppysdk;

/**
 * Recording sizes, portrait 16:9, width x height.
 */
public enum VIDEO_RESOLUTION_TYPE {
    VIDEO_RESOLUTION_480P(480, 854),
    VIDEO_RESOLUTION_540P(540, 960),
    VIDEO_RESOLUTION_720P(720, 1280);

    final int width;
    final int height;

    VIDEO_RESOLUTION_TYPE(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
