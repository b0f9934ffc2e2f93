package android.slkmedia.mediastreamer;

/**
 * Video settings handed to MediaStreamer.Start.
 */
public class VideoOptions
{
}
