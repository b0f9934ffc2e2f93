package com.zalnera.videoplayer.statistics;

import android.os.SystemClock;

/**
 * Times one play request: from start to stop, in ms; stop(true) marks the request failed.
 */
public class DACWatch {
    private long startTime = 0;
    private long duration = 0;
    private boolean failed = false;

    public void start() {
        startTime = SystemClock.elapsedRealtime();
        duration = 0;
        failed = false;
    }

    public void stop(boolean failed) {
        if (startTime != 0) {
            duration = SystemClock.elapsedRealtime() - startTime;
            startTime = 0;
        }
        this.failed = failed;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isFailed() {
        return failed;
    }
}
