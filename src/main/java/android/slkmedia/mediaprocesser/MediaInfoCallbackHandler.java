package android.slkmedia.mediaprocesser;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

/**
 * Runs on the owner's handler thread, so listener methods are called there rather than on the
 * thread that started the job. Unknown what values are ignored.
 */
class MediaInfoCallbackHandler extends Handler
{
	final MediaInfo owner;

	MediaInfoCallbackHandler(MediaInfo rOwner, Looper rLooper)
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
				Log.i("MediaInfo", "CALLBACK_MEDIA_PROCESSER_INFO");
				
				// arg1 2 and 3 carry bundles from the post*FromNative helpers; any other arg1 goes
				// to onMediaProcesserInfo together with arg2.
				if(2 == msg.arg1) // media detail info
				{
					Bundle extractMetaBundle 	= msg.getData();
					if (null != owner.mediaProcesserListener && null != extractMetaBundle)
					{
						owner.mediaProcesserListener.onMediaProcesserMediaDetailInfo(extractMetaBundle.getLong("MediaDuration"),
								extractMetaBundle.getInt("MediaWidth"),
								extractMetaBundle.getInt("MediaHeight"));
					}
					return;
				}
				else if(3 == msg.arg1) // extracted thumbnail
				{
					Bundle thumbnailBundle 	= msg.getData();
					if (null != owner.mediaProcesserListener && null != thumbnailBundle)
						owner.mediaProcesserListener.onMediaProcesserMediaThumbnail(thumbnailBundle.getString("MediaThumbnail"));
					return;
				}
				else
				{
					if (null != owner.mediaProcesserListener)
						owner.mediaProcesserListener.onMediaProcesserInfo(msg.arg1, msg.arg2);
				}

				return;
			}

			case 0: // error
			{
				Log.i("MediaInfo", "CALLBACK_MEDIA_PROCESSER_ERROR");
				if (null != owner.mediaProcesserListener)
					owner.mediaProcesserListener.onMediaProcesserError(msg.arg1);
				return;
			}

			case 2: // end
			{
				Log.i("MediaInfo", "CALLBACK_MEDIA_PROCESSER_END");
				if (null != owner.mediaProcesserListener)
					owner.mediaProcesserListener.onMediaProcesserEnd();
				return;
			}
		}

	}
};
