/*
 * Checks the paging of PullUpLoadListView with a stub adapter that records each page it is asked
 * to load instead of fetching anything. The test sets the adapter and feeds results back through
 * onDataReceived. Before each check it idles the main looper, so any work the adapter or list
 * posted has run. It covers a loaded page, a failed load, and an empty first page with nothing
 * more to load.
 */
package com.mivaro.mobile.cshop.widget.pullrefesh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.cshop.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullUpLoadListViewTest {

    /**
     * hasMore follows the more flag, so a test can declare that no further pages exist.
     */
    private static class PagesAdapter extends BaseLoadMoreAdapter<String> {
        final List<Integer> requested = new ArrayList<>();
        boolean more = true;

        PagesAdapter(Activity activity) {
            super(activity, 1);
        }

        @Override
        public boolean hasMore() {
            return more;
        }

        @Override
        public View getItemView(int position, View convertView, ViewGroup parent) {
            TextView view = new TextView(parent.getContext());
            view.setText((String) getRawItem(position));
            return view;
        }

        /**
         * Records the page index instead of loading, so the test can see which pages were
         * requested and in what order.
         */
        @Override
        public void loadPage(int pageIndex) {
            requested.add(pageIndex);
        }
    }

    @Test
    public void pagesAdvanceOnlyOnLoadedItemsAndAnEmptyFirstPageShowsTheEmptyView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullUpLoadListView list = new PullUpLoadListView(activity, null);
        activity.setContentView(list);

        PagesAdapter adapter = new PagesAdapter(activity);
        list.setAdapter(adapter);
        // Setting the adapter is expected to request page 1 at once.
        assertEquals(Arrays.asList(1), adapter.requested);

        adapter.onDataReceived(true, new ArrayList<>(Arrays.asList("a", "b")));
        shadowOf(Looper.getMainLooper()).idle();
        // A successful page of two items moves the current page from 1 to 2 and hides the empty
        // view.
        assertEquals(2, adapter.getCurrentPage());
        assertEquals(2, adapter.getDataCount());
        assertEquals(View.INVISIBLE, list.findViewById(R.id.layout_pul_up_empty).getVisibility());

        // Requests page 2 again. A failed result with null data leaves the current page at 2
        // instead of advancing it.
        adapter.loadCurrentPage();
        adapter.onDataReceived(false, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(1, 2), adapter.requested);
        assertEquals(2, adapter.getCurrentPage());

        // A new adapter with no more pages replaces the first one. An empty successful first page
        // keeps the page at 1 and shows the empty view.
        PagesAdapter empty = new PagesAdapter(activity);
        empty.more = false;
        list.setAdapter(empty);
        empty.onDataReceived(true, Collections.<String>emptyList());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, empty.getCurrentPage());
        assertEquals(View.VISIBLE, list.findViewById(R.id.layout_pul_up_empty).getVisibility());
    }
}
