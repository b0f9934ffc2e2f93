/*
 * Completion listener for playback in the floating video view. It hides that view and calls
 * proceedWith with its inner video view. It then restores the row picture and clears the playing
 * position, as the main completion listener does.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.adapter;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class HomeAdapter$3 implements IMediaPlayer.OnCompletionListener {
    final HomeAdapter this$0;

    HomeAdapter$3(HomeAdapter adapter) {
        this.this$0 = adapter;
    }

    public void onCompletion(IMediaPlayer iMediaPlayer) {
        this.this$0.mFlowVideoView.setVisibility(8);
        this.this$0.mSNVideoView.proceedWith(this.this$0.mFlowVideoView.getVideoView());
        this.this$0.removeVideoAndShowPic(true);
        this.this$0.curVideoViewPosition = -1;
    }
}
