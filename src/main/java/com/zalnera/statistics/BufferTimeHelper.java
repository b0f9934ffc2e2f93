/*
 * Measures playback stalls with SystemClock.elapsedRealtime: start() stamps when buffering begins
 * and stop() measures the interval, counting only intervals over 500 ms into the count, total
 * duration and maximum. Stops that end within 3 seconds of the previous stop extend a consecutive
 * run, and the longest run is kept. Statistics brackets buffering events with the two calls and
 * copies the maxima into its manager; resetMaxDuration zeroes the same fields there too.
 */
package com.zalnera.statistics;

import android.os.SystemClock;

/**
 * 卡顿时⻓计算类
 */
public class BufferTimeHelper {
    /**
     * Threshold in milliseconds; an interval of exactly 500 is not counted.
     */
    private static final long minBufferDuration = 500;
    private long maxDuration = 0;
    private int continuousCardonCount = 0;
    private int consecutiveBufferCount = 0;
    private long count = 0;
    private long startTime = 0;
    private long duration = 0;
    private long lastStopTime = 0;
    private Statistics statistics;

    public BufferTimeHelper(Statistics statistics) {
        this.statistics = statistics;
    }

    /**
     * 连续缓冲次数
     */
    public int getContinuousCardonCount() {
        return continuousCardonCount;
    }

    /**
     * 缓冲次数
     */
    public long getCount() {
        return count;
    }

    /**
     * 缓冲时长之和
     */
    public long getDuration() {
        return duration;
    }

    /**
     * 当前缓冲最⼤时⻓
     */
    public long getMaxDuration() {
        return maxDuration;
    }

    /**
     * 重置所有数据
     */
    public void reset() {
        consecutiveBufferCount = 0;
        count = 0;
        startTime = 0;
        duration = 0;
        lastStopTime = 0;
        resetMaxDuration();
    }

    /**
     * 重置缓冲最大时长和最大连续卡顿次数
     */
    public void resetMaxDuration() {
        maxDuration = 0;
        continuousCardonCount = 0;
        statistics.getPptvVideoViewManager().s_max_buffer_count = 0;
        statistics.getPptvVideoViewManager().s_max_buffer_time = 0;
    }

    /**
     * 赋值卡顿最⼤连续次数
     */
    public void setContinuousCardonCount(int continuousCardonCount) {
        this.continuousCardonCount = continuousCardonCount;
    }

    /**
     * 赋值缓冲最⼤时⻓
     */
    public void setMaxDuration(long maxDuration) {
        this.maxDuration = maxDuration;
    }

    /**
     * 第⼀步, 开始缓冲
     */
    public void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    /**
     * 第⼆步, 结束缓冲
     */
    public void stop() {
        // A stop with no pending start, such as a second stop in a row, does nothing because
        // startTime is zeroed below.
        if (startTime != 0) {
            long stopTime = SystemClock.elapsedRealtime();

            if (lastStopTime != 0) {
                //本次缓冲结束与上次缓冲结束相隔不到3秒,则认为是连续缓冲
                if (stopTime - lastStopTime < 3 * 1000) {
                    consecutiveBufferCount++;
                    if (continuousCardonCount < consecutiveBufferCount) {
                        continuousCardonCount = consecutiveBufferCount;
                    }
                } else {
                    consecutiveBufferCount = 0;
                }
            }
            lastStopTime = stopTime;
            long interval = stopTime - startTime;
            startTime = 0;
            //只有大于卡顿时长才算一次卡顿
            if (interval > minBufferDuration) {
                if (maxDuration < interval) {
                    maxDuration = interval;
                }
                count++;
                duration = duration + interval;
            }

        }
    }

}
