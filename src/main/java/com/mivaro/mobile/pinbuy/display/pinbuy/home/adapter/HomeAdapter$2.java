/*
 * Error listener for the shared video player. It only logs the player's playing flag, its data
 * source and the video view's play progress.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.adapter;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class HomeAdapter$2 implements IMediaPlayer.OnErrorListener {
    final HomeAdapter this$0;

    HomeAdapter$2(HomeAdapter adapter) {
        this.this$0 = adapter;
    }

    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        SuningLog.e("---HomeAdapter---", "isPlaying = " + iMediaPlayer.isPlaying());
        SuningLog.e("---HomeAdapter---", "dataSource = " + iMediaPlayer.getDataSource());
        SuningLog.e("---HomeAdapter---", "progress = " + this.this$0.mSNVideoView.getVideoInfo().getPlayProgress());
        // Returning true marks the error as handled; under the MediaPlayer-style listener contract
        // a false return would also trigger completion handling.
        return true;
    }
}
