/*
 * Runs when the streaming engine answers an open request made for a PPTVVideoViewManager and works
 * only on that manager's fields. It stamps the engine's end time, checks the answer, parses the
 * play information into the manager's boxPlay, rebuilds its definition list and serial number, and
 * finally hands a new PPTVPlayerItem to the manager's video view.
 */
package com.zalnera.videoplayer;

import android.text.TextUtils;

import com.zalnera.sdk.BipHelper;
import com.zalnera.streamingsdk.PPStreamingSDK;
import com.zalnera.videoplayer.bean.BoxPlay2;
import com.zalnera.videoplayer.utils.LogUtils;

/**
 * Handles the open-stream result: a failure is reported through the manager; a success reads
 * the play information, keeps the stream's serial number and starts the video view on the play
 * URL.
 */
final class OpenStreamingCallback implements PPStreamingSDK.Streaming_Callback {
	final PPTVVideoViewManager manager;

	OpenStreamingCallback(PPTVVideoViewManager manager) {
		this.manager = manager;
	}

	@Override
	public final void invoke(long handle, long error, PPStreamingSDK.ResponseInfo response, Object userData) {
		LogUtils.error("openStreaming invoke handle=" + handle + ", error=" + error);
		// The end time is stamped before any check, so the engine's cost is recorded for failed
		// answers too.
		if (manager.playCostHelper != null) {
			manager.playCostHelper.streamSdkEndTime = System.currentTimeMillis();
		}
		// A zero handle, a non-zero error, a missing answer, or an empty play information or play
		// URL each counts as a failure.
		if (handle == 0 || error != 0 || response == null || TextUtils.isEmpty(response.playInfo)
				|| TextUtils.isEmpty(response.playUrl)) {
			manager.notifyFailed(error, response);
			return;
		}
		manager.boxPlay = PPTVVideoViewManager.parseBoxPlay(manager.context, response.playInfo);
		// error is already known to be 0 here, so a parse failure reaches notifyFailed with error
		// 0 and the original response.
		if (manager.boxPlay == null || manager.boxPlay.channel == null) {
			LogUtils.error("getBoxPlay error");
			manager.notifyFailed(error, response);
			return;
		}
		// Only definitions 0 to 3 are offered.
		manager.mFtList.clear();
		// The list was cleared just above, so a second open does not keep the previous stream's
		// definitions; for example, fts with ft 0, 1 and 5 leave only 0 and 1.
		for (BoxPlay2.Channel.Item item : manager.boxPlay.fts) {
			if (item.ft >= 0 && item.ft <= 3) {
				manager.mFtList.add(item);
			}
		}
		manager.mSerialNum = PPTVVideoViewManager.getSerialNum(response.playUrl);
		// An empty serial number is not put into the shared BipHelper.serialNumList.
		if (!TextUtils.isEmpty(manager.mSerialNum)) {
			BipHelper.serialNumList.add(manager.mSerialNum);
		}
		manager.applyResponseInfo(response);
		manager.ftCanPlay();

		PPTVPlayerItem item = new PPTVPlayerItem();
		item.mRefer = response.playUrl;
		// The item carries the play URL as mRefer and the manager's s_cid as mVid.
		item.mVid = manager.s_cid;
		manager.videoView.startPPTVPlayer(item, false, true);
	}
}
