package android.slkmedia.mediaprocesser;

/**
 * Events of a MediaInfo or MediaMerger job, delivered on the job's handler thread.
 */
public interface MediaProcesserListener
{
	void onMediaProcesserError(int errorType);

	void onMediaProcesserInfo(int infoType, int infoValue);

	void onMediaProcesserMediaDetailInfo(long durationMs, int width, int height);

	void onMediaProcesserMediaThumbnail(String thumbnailPath);

	void onMediaProcesserEnd();
}
