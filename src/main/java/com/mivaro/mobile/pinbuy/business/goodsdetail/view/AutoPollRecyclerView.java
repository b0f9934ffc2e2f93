/*
 * Scrolls itself 2 px up every 16 ms through a self-reposting task while both flags are set. start
 * and stop set both flags together; a touch down clears only running, so lifting the finger
 * restarts scrolling unless stop was called.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.ref.WeakReference;

/**
 * 自动向上滚动的列表（拼团滚动播放）；手指按住时暂停，松开后继续。
 */
public class AutoPollRecyclerView extends RecyclerView {

    /**
     * Delay between ticks; with 2 px per tick that is 1000 / 16 = 62.5 ticks, about 125 px, per
     * second.
     */
    private static final long TIME_AUTO_POLL = 16;
    private final AutoPollTask autoPollTask;
    private boolean running;
    /**
     * Cleared only by stop; tells the touch handler whether to resume after a press.
     */
    private boolean canRun;

    public AutoPollRecyclerView(Context context) {
        this(context, null);
    }

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        autoPollTask = new AutoPollTask(this);
    }

    /**
     * Static with a weak reference, so the queued task holds no strong reference to the view; once
     * the view is collected the loop ends.
     */
    private static class AutoPollTask implements Runnable {
        private final WeakReference<AutoPollRecyclerView> mReference;

        AutoPollTask(AutoPollRecyclerView reference) {
            this.mReference = new WeakReference<>(reference);
        }

        @Override
        public void run() {
            AutoPollRecyclerView recyclerView = mReference.get();
            if (recyclerView != null && recyclerView.running && recyclerView.canRun) {
                recyclerView.scrollBy(0, 2);
                recyclerView.postDelayed(recyclerView.autoPollTask, TIME_AUTO_POLL);
            }
        }
    }

    public void start() {
        // Removing first keeps repeated start calls from queueing a second loop, which would
        // double the speed.
        removeCallbacks(autoPollTask);
        canRun = true;
        running = true;
        postDelayed(autoPollTask, TIME_AUTO_POLL);
    }

    public void stop() {
        canRun = false;
        running = false;
        removeCallbacks(autoPollTask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Pauses without touching canRun, so the up or cancel case can resume.
                running = false;
                removeCallbacks(autoPollTask);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if (canRun) {
                    start();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }
}
