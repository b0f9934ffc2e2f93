/*
 * Wraps a native streaming library. Start passes video and audio options, a URL and a weak
 * reference to itself to native code, which reports events through postEventFromNative onto a
 * dedicated handler thread. One ReentrantLock guards the started, paused and connected flags, so
 * public calls from different threads run one at a time. Preview frames, Pause and Resume take
 * effect only while isConnected is true. Release calls Stop, then posts a MediaStreamerReleaseTask
 * to the handler thread and blocks on the lock's condition until that task reports it has
 * finished.
 */
package android.slkmedia.mediastreamer;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class MediaStreamer
{
    static {
        // load the library
        System.loadLibrary("amr-codec");
        System.loadLibrary("ffmpeg_pptv");
        System.loadLibrary("MediaStreamer");
        // Native_Init can only be resolved after the libraries above are loaded, otherwise the
        // call throws UnsatisfiedLinkError; it runs once per class load, before any instance
        // exists.
        Native_Init();
    }

    private static final String TAG = "MediaStreamer";

    public static final int VIDEO_HARD_ENCODE = 0;
    public static final int VIDEO_SOFT_ENCODE = 1;

    // MediaStreamer
    public static final int CALLBACK_MEDIA_STREAMER_ERROR_UNKNOWN = -1;
    public static final int CALLBACK_MEDIA_STREAMER_ERROR_CONNECT_FAIL = 0;
    public static final int CALLBACK_MEDIA_STREAMER_ERROR_MUX_FAIL = 1;
    public static final int CALLBACK_MEDIA_STREAMER_ERROR_COLORSPACECONVERT_FAIL = 2;

    /**
     * Event kinds delivered as the message what; they are numbered separately from the error and
     * info detail codes, so the same value means different things in each group.
     */
    public static final int CALLBACK_MEDIA_STREAMER_CONNECTING = 0;
    public static final int CALLBACK_MEDIA_STREAMER_CONNECTED = 1;
    public static final int CALLBACK_MEDIA_STREAMER_STREAMING = 2;
    public static final int CALLBACK_MEDIA_STREAMER_ERROR = 3;
    public static final int CALLBACK_MEDIA_STREAMER_INFO = 4;
    public static final int CALLBACK_MEDIA_STREAMER_END = 5;
    public static final int CALLBACK_MEDIA_STREAMER_PAUSED = 6;

    // MediaStreamer INFO
    public static final int CALLBACK_MEDIA_STREAMER_INFO_ALREADY_CONNECTING = 1;
    public static final int CALLBACK_MEDIA_STREAMER_INFO_PUBLISH_DELAY_TIME = 2;
    public static final int CALLBACK_MEDIA_STREAMER_INFO_ALREADY_ENDING = 3;
    public static final int CALLBACK_MEDIA_STREAMER_INFO_PUBLISH_REAL_BITRATE = 4;
    public static final int CALLBACK_MEDIA_STREAMER_INFO_PUBLISH_REAL_FPS = 5;
    public static final int CALLBACK_MEDIA_STREAMER_INFO_PUBLISH_DOWN_BITRATE = 6;
    public static final int CALLBACK_MEDIA_STREAMER_INFO_PUBLISH_UP_BITRATE = 7;
    public static final int CALLBACK_MEDIA_STREAMER_INFO_PUBLISH_TIME = 8;

    /**
     * Further error detail codes, numbered in the same space as the first error group rather than
     * continuing the event kinds.
     */
    public static final int CALLBACK_MEDIA_STREAMER_ERROR_AUDIO_ENCODE_FAIL = 5;
    public static final int CALLBACK_MEDIA_STREAMER_ERROR_VIDEO_ENCODE_FAIL = 3;
    public static final int CALLBACK_MEDIA_STREAMER_ERROR_AUDIO_CAPTURE_START_FAIL = 4;
    public static final int CALLBACK_MEDIA_STREAMER_ERROR_AUDIO_CAPTURE_STOP_FAIL = 6;
    public static final int CALLBACK_MEDIA_STREAMER_ERROR_POOR_NETWORK = 7;

    // VideoFrameRawType
    public static final int VIDEOFRAME_RAWTYPE_I420 = 1;
    public static final int VIDEOFRAME_RAWTYPE_NV12 = 2;
    public static final int VIDEOFRAME_RAWTYPE_NV21 = 3;
    public static final int VIDEOFRAME_RAWTYPE_BGRA = 4;
    public static final int VIDEOFRAME_RAWTYPE_RGBA = 5;

    private static final native void Native_Init();

    private native void Native_EnableAudio(int onOff);
    /**
     * The buffer length is passed separately, with rawType taken from the VIDEOFRAME_RAWTYPE_
     * values and a millisecond timestamp.
     */
    private native void Native_InputPreviewFrame(byte[] data, int data_length, int width, int height, long time_stamp_ms, int rawType, int Orientation);
    private native void Native_Pause();
    private native void Native_Resume();
    private native void Native_Start(VideoOptions videoOptions, AudioOptions audioOption, String streamerUrl, Object MediaStreamer_this);
    private native void Native_Stop();
    // accessed by native methods
    private int mNativeContext;

    /**
     * Not assigned anywhere in this class, yet it gates frame input, Pause and Resume; until it
     * becomes true those calls do nothing.
     */
    boolean isConnected = false;
    Lock mMediaStreamerLock = null;
    Condition mMediaStreamerCondition = null;
    HandlerThread mHandlerThread = null;
	Handler mediaStreamerCallbackHandler = null;
    MediaStreamerListener mediaStreamerListener = null;
    private boolean isStarted = false;
    private WeakReference<MediaStreamer> mWeakReferenceMediaStreamer_this = null;
    private boolean isPaused = false;
    /**
     * Set by the release task under the lock; Release loops on it, and nothing shown resets it.
     */
    boolean isFinishAllCallbacksAndMessages = false;

    public MediaStreamer()
    {
        mMediaStreamerLock = new ReentrantLock();
        mMediaStreamerCondition = mMediaStreamerLock.newCondition();
        // create handler message queue
        mHandlerThread = new HandlerThread("MediaEventHandler");
        mHandlerThread.start();
        // The handler is bound to the new thread's looper, so events run there and not on the
        // native or caller thread.
        mediaStreamerCallbackHandler = new MediaStreamerMessageHandler(this, mHandlerThread.getLooper());
    }
    
    /**
     * Called from native code with the weak reference that Start handed over.
     */
    private static void postEventFromNative(Object mediaStreamerRef, int messageWhat, int arg1, int arg2, Object obj)
    {
        MediaStreamer _mediaStreamer = (MediaStreamer)((WeakReference)mediaStreamerRef).get();
        // Once the reference is cleared by Stop or the streamer is garbage-collected, get returns
        // null and the event is dropped.
        if (_mediaStreamer == null) {
            return;
        }

        if (_mediaStreamer.mediaStreamerCallbackHandler != null) {
            // obtainMessage reuses pooled Message objects, and sendMessage only queues the event,
            // so the native thread does not wait for handling.
            Message m = _mediaStreamer.mediaStreamerCallbackHandler.obtainMessage(messageWhat, arg1, arg2, obj);
            _mediaStreamer.mediaStreamerCallbackHandler.sendMessage(m);
        }
    }

    public void EnableAudio(boolean OnOff)
    {
        mMediaStreamerLock.lock();
        if (isStarted) {
            if (OnOff) {
                // Native code takes the flag as an int, 1 for on and 0 for off; before Start the
                // call is ignored.
                Native_EnableAudio(1);
            } else {
                Native_EnableAudio(0);
            }
        }
        mMediaStreamerLock.unlock();
    }

    public void InputPreviewFrame(byte[] data, int Width, int Height, int rawType, int Orientation)
    {
        mMediaStreamerLock.lock();
        if (isConnected) {
            // The timestamp is wall-clock milliseconds taken on the Java side at input time, not
            // when the camera captured the frame.
            long time_stamp_ms = System.currentTimeMillis();
            Native_InputPreviewFrame(data, data.length, Width, Height, time_stamp_ms, rawType, Orientation);
        }
        mMediaStreamerLock.unlock();
    }

    public void Pause()
    {
        mMediaStreamerLock.lock();
        // The isPaused check makes repeated Pause calls no-ops, so Native_Pause runs at most once
        // per pause.
        if (isConnected && !isPaused) {
            Native_Pause();
            isPaused = true;
        }
        mMediaStreamerLock.unlock();
    }

    /**
     * Release the MediaStreamer:
     * stops streaming, then clears the pending callbacks and messages on the handler thread
     * and quits it, waiting until that has been done.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void Release()
    {
        // stop first
        Stop();
        // then quit the thread
        mediaStreamerCallbackHandler.post(new MediaStreamerReleaseTask(this));
        // Release holds the lock only while waiting, after Stop has returned and the task has been
        // posted.
        mMediaStreamerLock.lock();
        try {
            while (!isFinishAllCallbacksAndMessages) {
                // The timed wait re-checks the flag at least once per second; signalAll from the
                // task wakes it sooner.
                mMediaStreamerCondition.await(1, TimeUnit.SECONDS);
            }
        } catch (InterruptedException e) {
            // An interrupt ends the wait even if the release task has not run yet.
            Log.e(TAG, e.getLocalizedMessage());
        } finally {
            mMediaStreamerLock.unlock();
        }
    }

    public void Resume()
    {
        mMediaStreamerLock.lock();
        if (isConnected && isPaused) {
            Native_Resume();
            isPaused = false;
        }
        mMediaStreamerLock.unlock();
    }

    public void Start(VideoOptions videoOptions, AudioOptions audioOption, String streamerUrl)
    {
        mMediaStreamerLock.lock();
        // A second Start without Stop is ignored with a warning, and its options and URL are
        // discarded.
        if (isStarted) {
            Log.w(TAG, "MediaStreamer has started!!");
            mMediaStreamerLock.unlock();
            return;
        }
        if (mWeakReferenceMediaStreamer_this != null) {
            mWeakReferenceMediaStreamer_this.clear();
            mWeakReferenceMediaStreamer_this = null;
        }
        // Native code receives only this weak reference, so it does not keep the streamer
        // reachable.
        mWeakReferenceMediaStreamer_this = new WeakReference<MediaStreamer>(this);
        Native_Start(videoOptions, audioOption, streamerUrl, mWeakReferenceMediaStreamer_this);
        isStarted = true;
        // Each new session starts unpaused, even if the previous one was stopped while paused.
        isPaused = false;
        mMediaStreamerLock.unlock();
    }

    public void Stop()
    {
        // waits for the lock if it is held elsewhere
        mMediaStreamerLock.lock();
        if (!isStarted) {
            Log.w(TAG, "MediaStreamer has stopped");
            mMediaStreamerLock.unlock();
            return;
        }
        Native_Stop();
        if (mWeakReferenceMediaStreamer_this != null) {
            // Clearing the reference means events the native side sends after Stop are discarded
            // in postEventFromNative.
            mWeakReferenceMediaStreamer_this.clear();
            mWeakReferenceMediaStreamer_this = null;
        }
        // isConnected is left unchanged here.
        isStarted = false;
        mMediaStreamerLock.unlock();
    }

    public void setMediaStreamerListener(MediaStreamerListener mediaStreamerListener)
    {
        this.mediaStreamerListener = mediaStreamerListener;
    }
}
