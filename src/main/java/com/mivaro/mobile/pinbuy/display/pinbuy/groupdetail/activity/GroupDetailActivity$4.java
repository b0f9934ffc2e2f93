/*
 * Scroll listener that keeps a floating tab bar lined up with an in-page tab marker. The bar
 * follows the marker's position while the marker is below the top, then sticks at the top.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.view.PullLoadMoreScrollView;

class GroupDetailActivity$4 implements PullLoadMoreScrollView.ScrollViewListener {
    final RelativeLayout.LayoutParams val$lp;
    final LinearLayout val$layoutTabFloat;
    final View val$tabMark;
    final GroupDetailActivity this$0;

    GroupDetailActivity$4(GroupDetailActivity this$0, LinearLayout linearLayout, View view, RelativeLayout.LayoutParams layoutParams) {
        this.this$0 = this$0;
        this.val$layoutTabFloat = linearLayout;
        this.val$tabMark = view;
        this.val$lp = layoutParams;
    }

    @Override // com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.view.PullLoadMoreScrollView.ScrollViewListener
    public void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy) {
        // The bar is made visible on the first scroll event and stays visible afterwards.
        if (this.val$layoutTabFloat.getVisibility() != 0) {
            this.val$layoutTabFloat.setVisibility(0);
        }
        // pin the floating tab bar to the top once the tab marker scrolls past it
        if (y > this.val$tabMark.getTop()) {
            this.val$lp.topMargin = 0;
            this.val$layoutTabFloat.setLayoutParams(this.val$lp);
            return;
        }
        // The margin tracks the marker's on-screen offset: a marker top of 600 and a scroll of 200
        // give a margin of 400. The same LayoutParams object is set again each time so the new
        // margin takes effect.
        this.val$lp.topMargin = this.val$tabMark.getTop() - y;
        this.val$layoutTabFloat.setLayoutParams(this.val$lp);
    }
}
