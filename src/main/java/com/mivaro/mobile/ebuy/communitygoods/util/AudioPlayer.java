/*
 * Extends MediaPlayer so a local audio file plays through one call to playFile. playFile sets the
 * path as data source only if the file exists, registers an error listener that shows a toast,
 * prepares asynchronously, and starts playback in the prepared callback.
 */
package com.mivaro.mobile.ebuy.communitygoods.util;

import android.content.Context;
import android.media.MediaPlayer;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.File;

public class AudioPlayer extends MediaPlayer {
	private static final String TAG = AudioPlayer.class.getSimpleName();
	private final Context context;

	public AudioPlayer(Context context) {
		this.context = context;
	}

	private void attachPreparedListener() {
		setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				start();
			}
		});
	}

	private void attachErrorListener() {
		super.setOnErrorListener(new OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				// Returning false reports the error as unhandled, which under MediaPlayer's
				// contract leads on to the completion listener.
				ToastHelper.showToast(context, String.format("播放器错误   %s", what));
				return false;
			}
		});
	}

	public void pausePlayback() {
		try {
			// isPlaying and pause can throw IllegalStateException in some player states; here such
			// exceptions are logged instead of being passed on.
			if (isPlaying()) {
				pause();
			}
		} catch (Exception e) {
			SuningLog.e(TAG, e);
		}
	}

	public void playFile(String filePath) {
		try {
			final boolean fileExists = new File(filePath).exists();
			// A path that does not exist does nothing: no data source is set and no toast is
			// shown.
			if (fileExists) {
				setDataSource(filePath);
				attachErrorListener();
				prepareAsync();
				attachPreparedListener();
			}
		} catch (Exception e) {
			SuningLog.e(TAG, e);
		}
	}

}
