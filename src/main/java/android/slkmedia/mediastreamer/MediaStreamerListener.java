package android.slkmedia.mediastreamer;

/**
 * Events of a MediaStreamer session, delivered on its handler thread.
 */
public interface MediaStreamerListener
{
    void onMediaStreamerConnecting();

    void onMediaStreamerConnected();

    void onMediaStreamerStreaming();

    void onMediaStreamerError(int errorType);

    void onMediaStreamerInfo(int infoType, int infoValue);

    void onMediaStreamerEnd();
}
