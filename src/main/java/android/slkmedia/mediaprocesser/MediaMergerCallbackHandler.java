package android.slkmedia.mediaprocesser;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

/**
 * Runs on the merger's handler thread, so listener calls happen there. what 1 passes arg1 and
 * arg2, 0 passes arg1, and 2 signals end; other values are ignored.
 */
class MediaMergerCallbackHandler extends Handler
{
	final MediaMerger owner;

	MediaMergerCallbackHandler(MediaMerger rOwner, Looper rLooper)
	{
		super(rLooper);
		owner = rOwner;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 1: // info
			{
				Log.i("MediaMerger", "CALLBACK_MEDIA_PROCESSER_INFO");
				
				if (null != owner.mediaProcesserListener)
					owner.mediaProcesserListener.onMediaProcesserInfo(msg.arg1, msg.arg2);
				return;
			}
			case 0: // error
			{
				Log.i("MediaMerger", "CALLBACK_MEDIA_PROCESSER_ERROR");
				if (null != owner.mediaProcesserListener)
					owner.mediaProcesserListener.onMediaProcesserError(msg.arg1);
				return;
			}

			case 2: // end
			{
				Log.i("MediaMerger", "CALLBACK_MEDIA_PROCESSER_END");
				if (null != owner.mediaProcesserListener)
					owner.mediaProcesserListener.onMediaProcesserEnd();
				return;
			}
		}

	}
};
