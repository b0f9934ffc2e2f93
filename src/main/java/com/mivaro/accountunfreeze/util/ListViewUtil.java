/*
 * Sets a ListView's height to the summed measured height of all its rows plus the dividers between
 * them.
 */
package com.mivaro.accountunfreeze.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public final class ListViewUtil {
    // 按子项计算并设置ListView高度
    public static void fitListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();

        if (adapter == null) {
            return;
        }

        int totalHeight = 0;

        for (int i = 0; i < adapter.getCount(); i++) {

            View listItem = adapter.getView(i, null, listView);

            // measure(0, 0) passes UNSPECIFIED specs, because that mode's constant is 0, so each
            // row reports its natural height.
            listItem.measure(0, 0);

            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();

        // Dividers sit only between rows, so n rows add n-1 of them: three 100 px rows with a 2 px
        // divider give 304, and an empty adapter gives 0.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));

        listView.setLayoutParams(params);
    }
}
