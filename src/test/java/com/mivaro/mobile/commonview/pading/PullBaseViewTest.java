/*
 * Drives a pull-to-refresh container with made-up finger drags and checks when it calls its
 * refresh and load listeners and which states its header and footer take. TestPullView exposes
 * plain flags for "at top" and "at bottom" so each test chooses which pull is allowed. Edge gives
 * every loading layout a 50 px tall view. setUp runs before each test: it wires counters into both
 * listeners and lays the view out at 300 x 600 so the header and footer have their sizes before
 * any drag.
 */
package com.mivaro.mobile.commonview.pading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PullBaseViewTest {

    /**
     * Loading layout whose view is measured at the given width and a fixed 50 px height; that
     * measured height is what getContentHeight reports.
     */
    static class Edge extends LoadingLayout {
        Edge(Context context) {
            super(context);
        }

        @Override
        protected View createLoadingView(Context context, AttributeSet attrs) {
            return new View(context) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 50);
                }
            };
        }

        @Override
        public int getContentHeight() {
            return getMeasuredHeight();
        }
    }

    static class TestPullView extends PullBaseView<View> {
        /**
         * atTop starts true so a downward drag may refresh; atBottom starts false so an upward
         * drag does nothing until a test sets it.
         */
        boolean atTop = true;
        boolean atBottom;

        TestPullView(Context context) {
            super(context, null);
        }

        @Override
        protected View createContentView(Context context, AttributeSet attrs) {
            View content = new View(context);
            // A clickable child takes the ACTION_DOWN, so the rest of the gesture keeps being sent
            // to the view tree instead of stopping after the down event.
            content.setClickable(true);
            return content;
        }

        @Override
        protected boolean isReadyForRefresh() {
            return atTop;
        }

        @Override
        protected boolean isReadyForLoad() {
            return atBottom;
        }

        @Override
        protected LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
            return new Edge(context);
        }

        @Override
        protected LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
            return new Edge(context);
        }
    }

    private TestPullView view;
    private int refreshes;
    private int loads;

    @Before
    public void setUp() {
        view = new TestPullView(RuntimeEnvironment.getApplication());
        // Turns on pull-up loading, which the second test relies on for its load count.
        view.setPullLoadEnabled(true);
        view.setOnRefreshListener(new IPullAction.OnRefreshListener<View>() {
            @Override
            public void onRefresh(View refreshView) {
                // The refresh listener must receive the container's own content view, not a copy
                // or the container.
                assertSame(view.getContentView(), refreshView);
                refreshes++;
            }
        });
        view.setOnLoadListener(new IPullAction.OnLoadListener<View>() {
            @Override
            public void onLoad(View refreshView) {
                loads++;
            }
        });
        // Measure and layout must come before any drag so the header and footer already have their
        // 50 px heights.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 600);
    }

    /**
     * Sends a down at fromY, ten evenly spaced moves, then an up 200 ms after the down. For
     * example, drag(100, 400) moves 30 px per step: 130, 160, and so on up to 400.
     */
    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0);
        view.dispatchTouchEvent(down);
        for (int i = 1; i <= 10; i++) {
            float y = fromY + (toY - fromY) * i / 10;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    @Test
    public void pullPastTriggerRefreshesAndCompletionResets() {
        // The finger travels 60 px in total, which is expected to stay short of the refresh
        // trigger.
        drag(100, 160);
        assertEquals("a short pull does not refresh", 0, refreshes);

        // A 300 px pull from the top must start exactly one refresh and leave the header in
        // REFRESHING.
        drag(100, 400);
        assertEquals(1, refreshes);
        assertEquals(ILoadingLayout.State.REFRESHING, view.getHeaderLoadingLayout().getState());

        view.onPullRefreshCompleted();
        assertEquals(ILoadingLayout.State.RESET, view.getHeaderLoadingLayout().getState());
    }

    @Test
    public void pullUpAtBottomLoadsUnlessNoMoreData() {
        // Neither at top nor at bottom, so the upward drag can neither refresh nor load.
        view.atTop = false;
        drag(400, 100);
        assertEquals(0, loads);

        view.atBottom = true;
        drag(400, 100);
        assertEquals(1, loads);
        view.onPullLoadCompleted();

        // Once the footer is in NO_MORE_DATA, a pull-up at the bottom no longer loads. The refresh
        // count stays 0 across all these upward drags.
        view.getFooterLoadingLayout().setState(ILoadingLayout.State.NO_MORE_DATA);
        drag(400, 100);
        assertEquals(1, loads);
        assertEquals(0, refreshes);
    }
}
