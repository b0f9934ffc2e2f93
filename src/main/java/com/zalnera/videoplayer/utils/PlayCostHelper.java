package com.zalnera.videoplayer.utils;

/**
 * Start and end times (ms) of the steps before a video plays; a cost is 0 until both ends of its
 * step are known.
 */
public class PlayCostHelper {
    public long streamSdkStartTime = 0;
    public long streamSdkEndTime = 0;
    public long requestAdStartTime = 0;
    public long requestAdEndTime = 0;
    public long fristKeyStartTime = 0;
    public long fristKeyEndTime = 0;
    public long downloadFristAdTime = 0;

    private static long cost(long start, long end) {
        return (start > 0 && end >= start) ? end - start : 0;
    }

    public long getStreamSdkCost() {
        return cost(streamSdkStartTime, streamSdkEndTime);
    }

    public long getRequestAdCost() {
        return cost(requestAdStartTime, requestAdEndTime);
    }

    public long getFristKeyCost() {
        return cost(fristKeyStartTime, fristKeyEndTime);
    }

    public void reset() {
        streamSdkStartTime = 0;
        streamSdkEndTime = 0;
        requestAdStartTime = 0;
        requestAdEndTime = 0;
        fristKeyStartTime = 0;
        fristKeyEndTime = 0;
        downloadFristAdTime = 0;
    }
}
