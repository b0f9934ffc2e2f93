/*
 * A MediaPlayer that plays a local file by path. playFile sets the source, hooks an error listener
 * that shows a toast, starts asynchronous preparation and hooks a listener that starts playback
 * once the file is prepared. Exceptions from playFile and pauseIfPlaying are logged, not thrown.
 */
package com.mivaro.mobile.ebuy.community.evaluate.util;

import android.content.Context;
import android.media.MediaPlayer;

import com.mivaro.mobile.ebuy.community.collect.filter.ToastUtil2;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.File;

public class SafeMediaPlayer extends MediaPlayer {
    private final Context context;
    private static final String TAG = SafeMediaPlayer.class.getSimpleName();


    public SafeMediaPlayer(Context context) {
        super();
        this.context = context;
    }

    private void attachPreparedListener() {
        super.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                SafeMediaPlayer.this.start();
            }
        });
    }


    private void attachErrorListener() {
        super.setOnErrorListener(new OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int status, int msgcode) {
                ToastUtil2.showToast(String.format("播放器错误   %s", status));
                // Returning false reports the error as unhandled, so MediaPlayer goes on to call
                // any completion listener.
                return false;
            }
        });
    }


    public void pauseIfPlaying() {
        try {
            // isPlaying and pause can throw IllegalStateException in some player states; the catch
            // below absorbs that.
            if (isPlaying()) {
                pause();
            }
        } catch (Exception ex) {
            SuningLog.e(TAG, ex);
        }
    }


    public void playFile(String filePath) {
        try {
            File file = new File(filePath);
            // A missing file does nothing: no source is set and no error is shown.
            if (file.exists()) {
                setDataSource(filePath);
                attachErrorListener();
                prepareAsync();
                attachPreparedListener();
            }
        } catch (Exception ex) {
            SuningLog.e(TAG, ex);
        }
    }
}
