package android.slkmedia.mediaprocesser;

/**
 * One input of a merge job; the native merger reads these fields.
 */
public class MediaMaterial
{
	public String url = null;
	public int media_material_type = 0;
	public long startPos = 0;
	public long endPos = 0;
	public float speed = 1.0f;
}
