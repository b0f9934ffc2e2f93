package android.slkmedia.mediastreamer;

/**
 * Audio settings handed to MediaStreamer.Start.
 */
public class AudioOptions
{
}
