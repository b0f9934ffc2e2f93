/*
 * View helpers: hiding the soft keyboard for the activity's focused view, and giving a ListView a
 * fixed height equal to all its rows plus dividers. fitListViewHeight does nothing without an
 * adapter, and it measures rows once, so the height only reflects data present at the time of the
 * call.
 */
package com.mivaro.mobile.epa.bankcard.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.mivaro.mobile.epa.kits.EpaKitsApplication;

/**
 * 通用view处理工具类
 *
 */
public class ViewUtil {

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(Activity activity) {
        // With no focused view or no window token there is nothing to hide, so the call is
        // skipped.
        if (activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) EpaKitsApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * 根据数据自适应列表项高度
     */
    public static void fitListViewHeight(ListView listView) {

        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int totalHeight = 0;
            int count = listAdapter.getCount();
            for (int i = 0; i < count; i++) {
                // listAdapter.getCount()返回数据项的数目
                View listItem = listAdapter.getView(i, null, listView);
                // 计算子项View 的宽高
                listItem.measure(0, 0);
                // 统计所有子项的总高度
                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // listView.getDividerHeight()获取子项间分隔符占用的高度
            // params.height最后得到整个ListView完整显示需要的高度
            params.height = totalHeight + listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1);
            listView.setLayoutParams(params);
        }
    }
}
