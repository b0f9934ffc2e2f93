package com.zalnera.editersdk;

/**
 * A picture laid over the video from startTimeMilliSeconds to endTimeMilliSeconds, centred at
 * (centerX, centerY) in screen pixels; matrixValues is the 3x3 matrix of its scale and rotation.
 */
public class SubtitleInfo {
    public String imgUrl;
    public long startTimeMilliSeconds;
    public long endTimeMilliSeconds;
    public float centerX;
    public float centerY;
    public float[] matrixValues;
}
