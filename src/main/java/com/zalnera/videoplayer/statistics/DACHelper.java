package com.zalnera.videoplayer.statistics;

import com.zalnera.videoplayer.PPTVVideoViewManager;

/**
 * The report state of one player: the phase the play reached and whether the streaming engine
 * was started for it.
 */
public class DACHelper {
    final PPTVVideoViewManager manager;
    public int playStopPhase = 0;
    public boolean sdkruning = false;

    public DACHelper(PPTVVideoViewManager manager) {
        this.manager = manager;
    }
}
