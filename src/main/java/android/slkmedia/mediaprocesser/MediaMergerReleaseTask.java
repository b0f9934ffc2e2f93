package android.slkmedia.mediaprocesser;

import android.os.Build;

class MediaMergerReleaseTask implements Runnable
{
	final MediaMerger owner;

	MediaMergerReleaseTask(MediaMerger rOwner)
	{
		owner = rOwner;
	}

	@Override
	public void run()
	{
		// Drops messages queued after this task, wakes Release(), and quits the thread last.
		owner.mediaProcesserCallbackHandler.removeCallbacksAndMessages(null);
		owner.mMediaProcesserLock.lock();
		owner.isFinishAllCallbacksAndMessages = true;
		owner.mMediaProcesserCondition.signalAll();
		owner.mMediaProcesserLock.unlock();
		// quitSafely exists only from API 18, so older versions call quit instead.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
			owner.mHandlerThread.quitSafely();
		else
			owner.mHandlerThread.quit();
	}
};
