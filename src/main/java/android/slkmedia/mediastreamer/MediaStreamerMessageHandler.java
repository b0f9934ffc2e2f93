/*
 * Handles events on the streamer's handler thread, turning each event posted from native code into
 * a log line and, if one is set, a listener call. CONNECTED sets the streamer's isConnected, and
 * ERROR and END clear it, each under the streamer's lock. That flag is what lets
 * InputPreviewFrame, Pause and Resume reach native code. Any other what value, PAUSED included, is
 * ignored.
 */
package android.slkmedia.mediastreamer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class MediaStreamerMessageHandler extends Handler
{
    final MediaStreamer streamer;

    MediaStreamerMessageHandler(MediaStreamer streamer, Looper looper)
    {
        super(looper);
        this.streamer = streamer;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what) {
            case MediaStreamer.CALLBACK_MEDIA_STREAMER_CONNECTING:
                Log.i("MediaStreamer", "CALLBACK_MEDIA_STREAMER_CONNECTING");
                if (streamer.mediaStreamerListener != null) {
                    streamer.mediaStreamerListener.onMediaStreamerConnecting();
                }
                break;
            case MediaStreamer.CALLBACK_MEDIA_STREAMER_CONNECTED:
                Log.i("MediaStreamer", "CALLBACK_MEDIA_STREAMER_CONNECTED");
                if (streamer.mediaStreamerListener != null) {
                    streamer.mediaStreamerListener.onMediaStreamerConnected();
                }
                // The flag is set only after onMediaStreamerConnected returns, so a frame pushed
                // from inside that callback is still dropped.
                streamer.mMediaStreamerLock.lock();
                streamer.isConnected = true;
                streamer.mMediaStreamerLock.unlock();
                break;
            case MediaStreamer.CALLBACK_MEDIA_STREAMER_STREAMING:
                Log.i("MediaStreamer", "CALLBACK_MEDIA_STREAMER_STREAMING");
                if (streamer.mediaStreamerListener != null) {
                    streamer.mediaStreamerListener.onMediaStreamerStreaming();
                }
                break;
            case MediaStreamer.CALLBACK_MEDIA_STREAMER_ERROR:
                Log.i("MediaStreamer", "CALLBACK_MEDIA_STREAMER_ERROR");
                if (streamer.mediaStreamerListener != null) {
                    // arg1 is passed through as the error code; arg2 and obj are unused here.
                    streamer.mediaStreamerListener.onMediaStreamerError(msg.arg1);
                }
                streamer.mMediaStreamerLock.lock();
                streamer.isConnected = false;
                streamer.mMediaStreamerLock.unlock();
                break;
            case MediaStreamer.CALLBACK_MEDIA_STREAMER_INFO:
                Log.i("MediaStreamer", "CALLBACK_MEDIA_STREAMER_INFO");
                if (streamer.mediaStreamerListener != null) {
                    // arg1 is the info code and arg2 its value, e.g. arg1 = 4
                    // (PUBLISH_REAL_BITRATE) with the measured rate in arg2.
                    streamer.mediaStreamerListener.onMediaStreamerInfo(msg.arg1, msg.arg2);
                }
                break;
            case MediaStreamer.CALLBACK_MEDIA_STREAMER_END:
                Log.i("MediaStreamer", "CALLBACK_MEDIA_STREAMER_END");
                if (streamer.mediaStreamerListener != null) {
                    streamer.mediaStreamerListener.onMediaStreamerEnd();
                }
                streamer.mMediaStreamerLock.lock();
                // After END, frames, Pause and Resume become no-ops, but isPaused keeps its value.
                streamer.isConnected = false;
                streamer.mMediaStreamerLock.unlock();
                break;
            default:
                break;
        }
    }
}
