package android.slkmedia.mediaprocesser;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Wraps native media probing and processing. The static helpers call native code synchronously,
 * while a started job reports back through native callbacks delivered on a private handler thread.
 */
public class MediaInfo
{
	private static final String TAG = "MediaInfo";
    private int mNativeContext;
    
    Lock mMediaProcesserLock 		= null;
    Condition mMediaProcesserCondition = null;
    HandlerThread mHandlerThread = null;
    Handler mediaProcesserCallbackHandler 	= null;
	MediaProcesserListener mediaProcesserListener;
	private boolean isStarted = false;
	private WeakReference<MediaInfo> mWeakReferenceMediaInfo_this = null;
	boolean isFinishAllCallbacksAndMessages = false;

    static
    {
        // load library:
    	System.loadLibrary("ffmpeg_pptv");
        System.loadLibrary("MediaStreamer");
        // Runs only after both libraries are loaded, because a native method cannot be resolved
        // before its library.
        Native_Init();
    }

    public MediaInfo()
    {        
    	mMediaProcesserLock = new ReentrantLock();
		mMediaProcesserCondition = mMediaProcesserLock.newCondition();
		
    	mHandlerThread = new HandlerThread("MediaEventHandler");
    	
		// The thread must be started before getLooper(), which blocks until the looper exists.
		mHandlerThread.start();
		
		mediaProcesserCallbackHandler 	= new MediaInfoCallbackHandler(this, mHandlerThread.getLooper()); 
    }

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void release()
    {
    	// Stopping first clears the weak reference, so native events arriving from here on are
    	// dropped.
    	stop();
    	// This task runs after every message already queued, then signals the wait below and ends
    	// the thread.
    	mediaProcesserCallbackHandler.post(new MediaInfoReleaseTask(this));
    	mMediaProcesserLock.lock();
		try {
			// The timed wait re-checks the flag each second; an interrupt ends the wait and
			// release returns with the flag still false.
			while (!isFinishAllCallbacksAndMessages)
				mMediaProcesserCondition.await(1, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			Log.e(TAG, e.getLocalizedMessage());
		}finally{
            // release lock
            mMediaProcesserLock.unlock();
		}
    }
    
    public static class MediaDetailInfo
    {
    	public int 		videoWidth;
    	public int 		videoHeight;
    	public int 		videoFps;
    	public int 		kbps;
    	public long 	durationMs;
    	
    	public MediaDetailInfo()
    	{
    		videoWidth  = 0;
    		videoHeight = 0;
    		videoFps    = 0;
    		kbps
    			= 0;
    		durationMs  = 0;
    	}
    }
    
    /**
     * Returns null when the native probe fails; on success, fields it did not set stay 0.
     */
    public static MediaDetailInfo getMediaDetailInfo(String filePath)
    {
    	MediaDetailInfo mediaDetailInfo = new MediaDetailInfo();
    	if(false == syncGetMediaDetailInfo(filePath, mediaDetailInfo))
    		return null;
    	return mediaDetailInfo;
    }
    public static long getMediaDuration(String filePath)
    {
    	return syncGetMediaDuration(filePath);
    }
    
    /**
     * Called from native code. The first argument is the weak reference passed to the native start
     * call, so a cleared or collected owner drops the event. Bundle keys must match those read in
     * MediaInfoCallbackHandler.
     */
    private static void postDetailInfoFromNative(Object mediaInfo_ref,
			long mediaDuration, int mediaWidth, int mediaHeight, Object obj)
	{
		MediaInfo mediaProcesser = (MediaInfo) ((WeakReference) mediaInfo_ref)
				.get();

		if (null == mediaProcesser || null == mediaProcesser.mediaProcesserCallbackHandler)
			return;
		Message m = new Message();
		Bundle extractMetaBundle = new Bundle();
		extractMetaBundle.putLong("MediaDuration", mediaDuration);
		extractMetaBundle.putInt("MediaWidth", mediaWidth);
		extractMetaBundle.putInt("MediaHeight", mediaHeight);
		
		m.setData(extractMetaBundle);
		// what 1 with arg1 2 or 3 marks a bundle payload; the handler treats any other arg1 as a
		// plain info code.
		m.what = 1; // info
		m.arg1 = 2; // media detail info
		mediaProcesser.mediaProcesserCallbackHandler.sendMessage(m);
	}
    
    /**
     * Forwards a native event unchanged; msg_what selects error 0, info 1 or end 2 in the handler.
     */
    private static void postEventFromNative(Object mediaInfo_ref,
			int msg_what, int what, int error, Object obj)
	{
		MediaInfo mediaInfo = (MediaInfo) ((WeakReference) mediaInfo_ref).get();

		if (null == mediaInfo || null == mediaInfo.mediaProcesserCallbackHandler)
			return;
		mediaInfo.mediaProcesserCallbackHandler
				.obtainMessage(msg_what, what, error, obj).sendToTarget();
	}

	private static void postThumbnailFromNative(Object mediaInfo_ref, String thumbnail_path, Object obj)
	{
		MediaInfo mediaInfo = (MediaInfo) ((WeakReference) mediaInfo_ref).get();

		if (null == mediaInfo)
			return;
		
		StringBuilder extractThumbnailPath =  new StringBuilder();
		extractThumbnailPath.append(thumbnail_path);
		if (null == mediaInfo.mediaProcesserCallbackHandler)
			return;
		Message m = new Message();
		Bundle extractThumbnailBundle = new Bundle();
		extractThumbnailBundle.putString("MediaThumbnail", extractThumbnailPath.toString());
		m.setData(extractThumbnailBundle);
		m.what = 1; // info
		m.arg1 = 3; // extracted thumbnail
		mediaInfo.mediaProcesserCallbackHandler.sendMessage(m);
	}

    /**
     * Native status 0 means success; any other value returns false.
     */
    public static boolean getCoverImageToImageFileWithPosition(String videoFilePath,
    		long timebase, 
			int imWidth, 
			int imHeight, 
			String pngPath)
    {
    	int ret = syncGetCoverImageToImageFileWithPosition(videoFilePath, timebase, imWidth, imHeight, pngPath);
    	if(0 == ret)
    		return true;
    	return false;
    }
    public static boolean getCoverImageToImageFile(String videoFilePath,
    		int imWidth, 
			int imHeight, 
			String pngPath)
    {
    	int ret = syncGetCoverImageToImageFile(videoFilePath, imWidth, imHeight, pngPath);
    	if(0 == ret)
    		return true;
    	return false;
    }
    private static native void Native_Init();
	private native void Native_Start(String inputFileName, String outputFileName, int mirrorType, int vw, int vh, Object obj);// c++ 传递参数obj, 是一个WeakReference对象
	private native void Native_StartWithPosition(String inputFileName, long startPositionMs, long endPositionMs, String outputFileName, int mirrorType, int vw, int vh, Object obj);// c++ 传递参数obj, 是一个WeakReference对象
	private native void Native_Stop();

	
	private  static native int syncGetCoverImageToImageFileWithPosition(String videoFilePath,
			long timebase, 
			int imWidth, 
			int imHeight, 
			String pngPath);
	private  static native int syncGetCoverImageToImageFile(String videoFilePath,
			int imWidth, 
			int imHeight, 
			String pngPath);
	private static native boolean syncGetMediaDetailInfo(String videoFilePath, MediaDetailInfo mediaDetailInfo);
    private static native long syncGetMediaDuration(String videoFilePath);
    
	public void setMediaProcesserListener(MediaProcesserListener mpl)
	{
		this.mediaProcesserListener = mpl;
	}

	/**
	 * A second start while running is ignored with a warning. The lock is held across the native
	 * start, so stop cannot interleave with it.
	 */
	public void start(String inputPath, long startPositionMs, long endPositionMs, String outputPath, int mirrorType, int vw, int vh)
	{
		mMediaProcesserLock.lock();
		if(true == isStarted)
		{
			Log.w(TAG, "MediaInfo has started!!");
			mMediaProcesserLock.unlock();
			return;
		}
		
		// Each run gets a fresh weak reference; clearing the old one makes callbacks still tagged
		// with it resolve to null.
		if(null != mWeakReferenceMediaInfo_this)
		{
			mWeakReferenceMediaInfo_this.clear();
			mWeakReferenceMediaInfo_this = null;
		}
		
		mWeakReferenceMediaInfo_this = new WeakReference<MediaInfo>( this);
		
		Native_StartWithPosition(inputPath, startPositionMs, endPositionMs, outputPath, mirrorType, vw, vh, mWeakReferenceMediaInfo_this);

		isStarted = true;
		
		mMediaProcesserLock.unlock();
	}	
	
	public void start(String inputPath, String outputPath, int mirrorType, int vw, int vh)
	{
		mMediaProcesserLock.lock();
		if(true == isStarted)
		{
			Log.w(TAG, "MediaInfo has started!!");
			mMediaProcesserLock.unlock();
			return;
		}
		
		if(null != mWeakReferenceMediaInfo_this)
		{
			mWeakReferenceMediaInfo_this.clear();
			mWeakReferenceMediaInfo_this = null;
		}
		
		mWeakReferenceMediaInfo_this = new WeakReference<MediaInfo>( this);
		
		Native_Start(inputPath, outputPath, mirrorType, vw, vh, mWeakReferenceMediaInfo_this);

		isStarted = true;
		
		mMediaProcesserLock.unlock();
	}
	public void stop()
	{
		mMediaProcesserLock.lock();
		if(false == isStarted)
		{
			Log.w(TAG, "MediaInfo has stopped");
			mMediaProcesserLock.unlock();
			return;
		}
		
		// Events posted while Native_Stop runs can still reach the handler, since the reference is
		// cleared only afterwards.
		Native_Stop();	
		if(null != mWeakReferenceMediaInfo_this)
		{
			mWeakReferenceMediaInfo_this.clear();
			mWeakReferenceMediaInfo_this = null;
		}
		isStarted = false;
		
		mMediaProcesserLock.unlock();
	}
}
