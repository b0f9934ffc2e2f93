package android.slkmedia.mediaprocesser;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Runs a native merge job built from materials and effects; its events arrive through native
 * callbacks on a private handler thread.
 */
public class MediaMerger
{
	private static final String TAG = "MediaMerger";
	private int mNativeContext;
	Lock mMediaProcesserLock 		= null;
	Condition mMediaProcesserCondition = null;
	HandlerThread mHandlerThread = null;
	Handler mediaProcesserCallbackHandler 	= null;
	MediaProcesserListener mediaProcesserListener;
	private boolean isStarted = false;
	private WeakReference<MediaMerger> mWeakReferenceMediaMerger_this = null;
	private int mMediaMergeAlgorithm = 0;
	private boolean isPaused = false;
	boolean isFinishAllCallbacksAndMessages = false;

	static
	{
		// load library:
		System.loadLibrary("anim_util");
		System.loadLibrary("ffmpeg_pptv");
		System.loadLibrary("MediaStreamer");
		// Native_Init needs the libraries above already loaded.
		Native_Init();
	}

	public MediaMerger()
	{        
		mMediaProcesserLock = new ReentrantLock();
		mMediaProcesserCondition = mMediaProcesserLock.newCondition();

		mHandlerThread = new HandlerThread("MediaEventHandler");

		mHandlerThread.start();

		mediaProcesserCallbackHandler 	= new MediaMergerCallbackHandler(this, mHandlerThread.getLooper()); 
	}

	/**
	 * Called from native code with the weak reference passed to Native_Start; once Stop clears it,
	 * events are dropped.
	 */
	private static void postEventFromNative(Object mediaMerger_ref,
			int msg_what, int what, int error, Object obj)
	{
		MediaMerger mediaMerger = (MediaMerger) ((WeakReference) mediaMerger_ref).get();

		if (null == mediaMerger || null == mediaMerger.mediaProcesserCallbackHandler)
			return;
		mediaMerger.mediaProcesserCallbackHandler
		.obtainMessage(msg_what, what, error, obj).sendToTarget();
	}

	private native static final void Native_Init();
	private native void Native_Start(MediaMaterial[] pVideoMaterial, MediaEffect[] pVideoEffect, int mediaMergeAlgorithm, MediaProduct mp, Object obj);// c++ 传递参数obj, 是一个WeakReference对象
	private native void Native_Pause();
	private native void Native_Resume();
	private native void Native_Stop(int mediaMergeAlgorithm);

	public void Start(MediaMaterial[] pVideoMaterial, MediaEffect[] pVideoEffect, int mediaMergeAlgorithm, MediaProduct mp)
	{
		mMediaProcesserLock.lock();
		if(true == isStarted)
		{
			Log.w(TAG, "MediaMerger has started!!");
			mMediaProcesserLock.unlock();
			return;
		}

		if(null != mWeakReferenceMediaMerger_this)
		{
			mWeakReferenceMediaMerger_this.clear();
			mWeakReferenceMediaMerger_this = null;
		}

		mWeakReferenceMediaMerger_this = new WeakReference<MediaMerger>(this);

		Native_Start(pVideoMaterial, pVideoEffect, mediaMergeAlgorithm, mp, mWeakReferenceMediaMerger_this);
		// Recorded so that Stop hands the same algorithm to Native_Stop.
		mMediaMergeAlgorithm = mediaMergeAlgorithm;

		isStarted = true;
		// Each run starts unpaused, whatever state a previous run left.
		isPaused = false;

		mMediaProcesserLock.unlock();
	}	

	/**
	 * Has no effect unless started and not already paused, so repeated calls reach native code
	 * once.
	 */
	public void Pause()
	{
		mMediaProcesserLock.lock();		
		if(true == isStarted)
		{
			if(false == isPaused)
			{
				Native_Pause();			
				isPaused = true;
			}
		}
		mMediaProcesserLock.unlock();
	}
	
	/**
	 * Mirrors Pause: native resume runs only when started and paused.
	 */
	public void Resume()
	{
		mMediaProcesserLock.lock();		
		if(true == isStarted)
		{
			if(true == isPaused)
			{
				Native_Resume();			
				isPaused = false;
			}
		}
		mMediaProcesserLock.unlock();
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public void Release()
	{		
		// Stopping first drops late native events before the release task drains the queue.
		Stop();
		mediaProcesserCallbackHandler.post(new MediaMergerReleaseTask(this));
		mMediaProcesserLock.lock();
		try {
			// Re-checks the flag each second; an interrupt ends the wait with it still false.
			while (!isFinishAllCallbacksAndMessages)
				mMediaProcesserCondition.await(1, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			Log.e(TAG, e.getLocalizedMessage());
		}finally{
			// release lock
			mMediaProcesserLock.unlock();
		}

	}

	public void Stop()
	{
		mMediaProcesserLock.lock();		
		if(false == isStarted)
		{
			Log.w(TAG, "MediaMerger has stopped");
			mMediaProcesserLock.unlock();
			return;
		}

		// Passes the algorithm recorded at Start, then resets it to 0.
		Native_Stop(mMediaMergeAlgorithm);	
		mMediaMergeAlgorithm = 0;
		if(null != mWeakReferenceMediaMerger_this)
		{
			mWeakReferenceMediaMerger_this.clear();
			mWeakReferenceMediaMerger_this = null;
		}
		isStarted = false;

		mMediaProcesserLock.unlock();
	}

	public void setMediaProcesserListener(MediaProcesserListener mpl)
	{
		this.mediaProcesserListener = mpl;
	}

    public static final int
    SLK_GPU_IMAGE_FILTER_RGB            = 0,
	SLK_GPU_IMAGE_FILTER_SKETCH         = 1
    ;

}
