/*
 * Animates an EarthMoonSystemView by writing its progress and isAniming fields directly and
 * requesting redraws. It sleeps between steps, so it has to run off the UI thread.
 */
package com.mivaro.mobile.epa.kits.view;

/**
 * 进度动画: 每 partAnimTime 毫秒前进一格, 共 animTime 毫秒, 最后停在 maxProgress
 */
class AnimationTask implements Runnable {

    private final EarthMoonSystemView view;

    AnimationTask(EarthMoonSystemView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.isAniming = true;
        try {
            // Example: animTime 1000 and partAnimTime 50 give 20 steps, each adding a twentieth of
            // maxProgress. A partAnimTime of 0 counts as 1 for the division.
            int steps = Math.max(view.animTime / Math.max(view.partAnimTime, 1), 1);
            for (int i = 1; i <= steps; i++) {
                view.progress = view.maxProgress * i / steps;
                view.postInvalidate();
                Thread.sleep(view.partAnimTime);
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag; the finally block still sets progress to maxProgress
            // and clears isAniming.
            Thread.currentThread().interrupt();
        } finally {
            view.progress = view.maxProgress;
            view.isAniming = false;
            view.postInvalidate();
        }
    }
}
