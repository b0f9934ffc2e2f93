// Stands in for the native media processing library's utilities (cover frame extraction, MP4 fast-start rewrite).
package android.slkmedia.mediaprocesser;

public class MediaProcesserUtils
{
	/**
	 * No decoder here: no cover is written and false is returned.
	 */
	public static boolean getCoverImageFile(String videoFilePath, int imWidth, int imHeight, String outputImagePath)
	{
		return false;
	}

	/**
	 * No rewriter here: nothing is written to outputPath and false is returned.
	 */
	public static boolean qtFastStart(String inputPath, String outputPath)
	{
		return false;
	}
}
