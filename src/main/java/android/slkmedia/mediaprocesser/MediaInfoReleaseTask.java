package android.slkmedia.mediaprocesser;

import android.os.Build;

class MediaInfoReleaseTask implements Runnable
{
	final MediaInfo owner;

	MediaInfoReleaseTask(MediaInfo rOwner)
	{
		owner = rOwner;
	}

	@Override
	public void run()
	{
		// Drops messages queued after this task, wakes release(), and only then quits the thread.
		owner.mediaProcesserCallbackHandler.removeCallbacksAndMessages(null);
		owner.mMediaProcesserLock.lock();
		owner.isFinishAllCallbacksAndMessages = true;
		owner.mMediaProcesserCondition.signalAll();
		owner.mMediaProcesserLock.unlock();
		// quitSafely needs API 18; older versions fall back to quit.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
			owner.mHandlerThread.quitSafely();
		else
			owner.mHandlerThread.quit();
	}
};
