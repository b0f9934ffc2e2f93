/*
 * Lays out a horizontal list of 20 items, each 100 px wide, in a 350 x 80 area. It checks that
 * only items on screen get child views, that a drag scrolls the list, and that a later tap reports
 * the item under the finger. It also checks that a very long drag stops with the last item flush
 * against the right edge.
 */
package com.mivaro.mobile.components.view;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HorizontalListViewTest {

    /**
     * The layout id 0 is never inflated because getView is overridden. Each item is a TextView 100
     * px wide and full height, reusing convertView when one is given.
     */
    private static ArrayAdapter<String> gifts(List<String> names) {
        return new ArrayAdapter<String>(RuntimeEnvironment.getApplication(), 0, names) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
                view.setLayoutParams(new ViewGroup.LayoutParams(100, ViewGroup.LayoutParams.MATCH_PARENT));
                view.setText(getItem(position));
                return view;
            }
        };
    }

    /**
     * Measuring and laying out again after each gesture applies the new scroll position to the
     * children before they are read.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(350, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 350, 80);
    }

    private static void touch(View view, int action, float x, long time) {
        // Every event is at y = 40, the middle of the 80 px height. The event is recycled after it
        // is sent, since dispatch is synchronous.
        MotionEvent event = MotionEvent.obtain(0, time, action, x, 40, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void onlyVisibleGiftsHaveViewsAndATapAfterDraggingNamesTheGiftUnderTheFinger() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            names.add("gift" + i);
        }
        HorizontalListView list = new HorizontalListView(RuntimeEnvironment.getApplication());
        list.setAdapter(gifts(names));
        final List<Integer> clicked = new ArrayList<>();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clicked.add(position);
            }
        });
        layout(list);
        // At offset 0 the 350 px width covers items 0 to 2 fully and item 3 from 300 to 350, so
        // there are four children.
        assertEquals(4, list.getChildCount());
        assertEquals("gift0", ((TextView) list.getChildAt(0)).getText().toString());

        // drag 250 px to the left: gifts 2 to 5 are on screen, gift 2 half out
        long t = SystemClock.uptimeMillis();
        // The finger moves from 300 to 50, a 250 px drag to the left.
        touch(list, MotionEvent.ACTION_DOWN, 300, t);
        touch(list, MotionEvent.ACTION_MOVE, 200, t + 500);
        touch(list, MotionEvent.ACTION_MOVE, 50, t + 1000);
        touch(list, MotionEvent.ACTION_UP, 50, t + 1500);
        layout(list);
        assertEquals("gift2", ((TextView) list.getChildAt(0)).getText().toString());
        // At offset 250, item 2 spans 200 to 300 in list space, so it is drawn from -50 to 50.
        assertEquals(-50, list.getChildAt(0).getLeft());

        // A tap at x 160 with offset 250 falls at list position 410, inside item 4 (400 to 500).
        touch(list, MotionEvent.ACTION_DOWN, 160, t + 3000);
        touch(list, MotionEvent.ACTION_UP, 160, t + 3050);
        // Advancing the looper one second lets any delayed work from the tap run before the
        // clicked list is read.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(1, clicked.size());
        assertEquals(4, (int) clicked.get(0));

        // the list never scrolls past its last gift
        touch(list, MotionEvent.ACTION_DOWN, 340, t + 5000);
        touch(list, MotionEvent.ACTION_MOVE, 200, t + 5500);
        // The drag runs far past the end. The 20 items are 2000 px wide in total, so the scroll
        // must stop at 2000 - 350 = 1650, which puts item 19's right edge at 350.
        touch(list, MotionEvent.ACTION_MOVE, -5000, t + 6000);
        touch(list, MotionEvent.ACTION_UP, -5000, t + 6500);
        layout(list);
        View last = list.getChildAt(list.getChildCount() - 1);
        assertEquals("gift19", ((TextView) last).getText().toString());
        assertEquals(350, last.getRight());
    }
}
