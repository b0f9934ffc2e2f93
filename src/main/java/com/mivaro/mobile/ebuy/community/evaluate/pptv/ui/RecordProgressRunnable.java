/*
 * Advances the record ring on a self-reposting tick and ends recording when the ring is full. The
 * chain stops once recording is false or the max is reached.
 */
package com.mivaro.mobile.ebuy.community.evaluate.pptv.ui;

/**
 * 录制中每 100 毫秒把进度圈往前走一格；录满（10 秒）自动结束
 */
class RecordProgressRunnable implements Runnable {

    private static final int TICK_MS = 100;

    private final EvaPPTVRecordActivity activity;

    RecordProgressRunnable(EvaPPTVRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.recording) {
            return;
        }
        // Adds to whatever the ring last showed, which RecordStatusListener may also set; for
        // example 9900 + 100 reaches a max of 10000 and stops.
        int progress = activity.progressBar.getProgress() + TICK_MS;
        activity.progressBar.setProgress(progress);
        if (progress >= activity.progressBar.getMax()) {
            activity.stopRecording();
            activity.showCompletionState();
            activity.state = 2;
        } else {
            activity.handler.postDelayed(this, TICK_MS);
        }
    }
}
