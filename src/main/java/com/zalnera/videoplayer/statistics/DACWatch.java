/*
 * Measures one interval in ms on elapsedRealtime, and each start clears the previous result.
 */
package com.zalnera.videoplayer.statistics;

import android.os.SystemClock;

/**
 * Times one play request: from start to stop, in ms.
 */
public class DACWatch {
    private long startTime = 0;
    private long duration = 0;

    public void start() {
        startTime = SystemClock.elapsedRealtime();
        duration = 0;
    }

    public void stop(boolean failed) {
        if (startTime != 0) {
            // A stop without a running start keeps the last duration, so a second stop leaves
            // getDuration unchanged.
            duration = SystemClock.elapsedRealtime() - startTime;
            startTime = 0;
        }
    }

    public long getDuration() {
        return duration;
    }
}
