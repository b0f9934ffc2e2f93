package com.zalnera.videoplayer;

import android.text.TextUtils;

import com.zalnera.sdk.BipHelper;
import com.zalnera.streamingsdk.PPStreamingSDK;
import com.zalnera.videoplayer.utils.LogUtils;

/**
 * Handles the result of a definition change: a failure is reported through the manager; a
 * success keeps the new stream's serial number and starts the video view on its play URL.
 */
final class NextStreamingCallback implements PPStreamingSDK.Streaming_Callback {
	final PPTVVideoViewManager manager;

	NextStreamingCallback(PPTVVideoViewManager manager) {
		this.manager = manager;
	}

	@Override
	public final void invoke(long handle, long error, PPStreamingSDK.ResponseInfo response, Object userData) {
		LogUtils.error("getNextStreaming invoke handle=" + handle + ", error=" + error);
		if (manager.playCostHelper != null) {
			manager.playCostHelper.streamSdkEndTime = System.currentTimeMillis();
		}
		if (handle == 0 || error != 0 || response == null || TextUtils.isEmpty(response.playUrl)
				|| manager.boxPlay == null || manager.boxPlay.channel == null) {
			manager.notifyFailed(error, response);
			return;
		}
		manager.mSerialNum = PPTVVideoViewManager.getSerialNum(response.playUrl);
		if (!TextUtils.isEmpty(manager.mSerialNum)) {
			BipHelper.serialNumList.add(manager.mSerialNum);
		}
		manager.applyResponseInfo(response);

		PPTVPlayerItem item = new PPTVPlayerItem();
		item.mRefer = response.playUrl;
		item.mVid = manager.s_cid;
		manager.videoView.startPPTVPlayer(item, false, true);
	}
}
