/*
 * Click handler for the floating video cover. When a row is playing, it hides the floating view,
 * calls proceedWith with its inner video view, and reports the following row's position to the
 * registered cover callback.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.adapter;

import android.view.View;

class HomeAdapter$5 implements View.OnClickListener {
    final HomeAdapter this$0;

    HomeAdapter$5(HomeAdapter adapter) {
        this.this$0 = adapter;
    }

    public void onClick(View v) {
        // -1 means no row owns the player, so the click does nothing.
        if (this.this$0.curVideoViewPosition > -1) {
            this.this$0.mFlowVideoView.setVisibility(8);
            this.this$0.mSNVideoView.proceedWith(this.this$0.mFlowVideoView.getVideoView());
            if (this.this$0.flowVideoCoverClickCallBack != null) {
                // The next position is clamped to the last row: with 10 items, position 4 reports
                // 5 and position 9 reports 9.
                this.this$0.flowVideoCoverClickCallBack.clickFlowVideoCover(this.this$0.curVideoViewPosition + 1 < this.this$0.mList.size() ? this.this$0.curVideoViewPosition + 1 : this.this$0.curVideoViewPosition);
            }
        }
    }
}
