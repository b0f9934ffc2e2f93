package android.slkmedia.mediaprocesser;

/**
 * One effect of a merge job (filter, picture overlay, audio track); the native merger reads these
 * fields. effect_in_pos and effect_out_pos are on the output timeline, startPos and endPos in the
 * effect's own file.
 */
public class MediaEffect
{
	public String url = null;
	public int media_effect_type = 0;
	public long effect_in_pos = 0;
	public long effect_out_pos = 0;
	public long startPos = 0;
	public long endPos = 0;
	public int gpu_image_filter_type = MediaMerger.SLK_GPU_IMAGE_FILTER_RGB;
	public int x = 0;
	public int y = 0;
	public float scale = 1.0f;
	public int rotation = 0;
	public float volume = 1.0f;
}
