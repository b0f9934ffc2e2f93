/*
 * Completion listener for the shared video player: when playback ends it tears the video down,
 * restores the picture and clears the playing position.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.adapter;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class HomeAdapter$1 implements IMediaPlayer.OnCompletionListener {
    final HomeAdapter this$0;

    HomeAdapter$1(HomeAdapter adapter) {
        this.this$0 = adapter;
    }

    public void onCompletion(IMediaPlayer iMediaPlayer) {
        this.this$0.removeVideoAndShowPic(true);
        // -1 means no row is playing, so the next tap on any row starts a fresh video instead of
        // toggling pause.
        this.this$0.curVideoViewPosition = -1;
    }
}
