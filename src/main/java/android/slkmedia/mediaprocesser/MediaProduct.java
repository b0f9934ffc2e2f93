package android.slkmedia.mediaprocesser;

/**
 * The output of a merge job; the native merger reads these fields.
 */
public class MediaProduct
{
	public String url = null;
	public int media_product_type = 0;
	public boolean hasVideo = true;
	public int videoWidth = 0;
	public int videoHeight = 0;
	public boolean hasAudio = true;
	public int bps = 0;
}
