package com.mivaro.mobile.pinbuy.display.pinbuy.home.adapter;

import android.view.View;

class HomeAdapter$4 implements View.OnClickListener {
    final HomeAdapter this$0;

    HomeAdapter$4(HomeAdapter adapter) {
        this.this$0 = adapter;
    }

    /**
     * Closing the floating view hands its video back and pauses it rather than stopping it.
     */
    public void onClick(View view) {
        this.this$0.mFlowVideoView.setVisibility(8);
        this.this$0.mSNVideoView.proceedWith(this.this$0.mFlowVideoView.getVideoView());
        this.this$0.mSNVideoView.pause();
    }
}
