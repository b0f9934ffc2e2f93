package com.zalnera.videoplayer;

import android.os.Handler;
import android.os.Looper;

/**
 * The player's handler on the main thread.
 */
final class PlayerMessageHandler extends Handler {
	final PPTVVideoViewManager manager;

	PlayerMessageHandler(PPTVVideoViewManager manager) {
		super(Looper.getMainLooper());
		this.manager = manager;
	}
}
