/*
 * Adds up elapsed time over repeated start and stop pairs, on top of the amount given to the
 * constructor.
 */
package com.zalnera.statistics;

import android.os.SystemClock;

/**
 * Adds up the time (ms) between each start and the stop after it.
 */
public class TimeHelper {
    private long duration;
    private long startTime = 0;

    public TimeHelper(long duration) {
        this.duration = duration;
    }

    public void start() {
        // A startTime of 0 marks the timer as stopped, so a second start keeps the first start
        // time.
        if (startTime == 0) {
            startTime = SystemClock.elapsedRealtime();
        }
    }

    public void stop() {
        if (startTime != 0) {
            // For example, a start at 5000 and a stop at 7500 add 2500 ms.
            duration += SystemClock.elapsedRealtime() - startTime;
            startTime = 0;
        }
    }

    public long getDuration() {
        return duration;
    }

    public void reset() {
        duration = 0;
        startTime = 0;
    }
}
