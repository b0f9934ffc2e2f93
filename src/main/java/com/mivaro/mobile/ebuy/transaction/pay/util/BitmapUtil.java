package com.mivaro.mobile.ebuy.transaction.pay.util;

import android.graphics.Bitmap;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class BitmapUtil
{
	/**
	 * 按照要求的宽高比不拉伸裁剪bitmap（水平居中，从顶部开始）
	 * @param bmp 需要裁减的bitmap
	 * @param newW 要求的宽度
	 * @param newH 要求的高度
	 * @return 裁剪后的bitmap，失败时为null
	 */
	public static Bitmap scaleBitmap(Bitmap bmp, float newW, float newH) {
		float startX = 0;
		Bitmap bitmap = null;
		if(bmp == null) {
			return null;
		}
		float srcW = bmp.getWidth();
		float srcH = bmp.getHeight();
		if (newW > newH) {
			// The source is cut to the requested aspect ratio without scaling. For example, a
			// 200x100 request on a 400x300 source gives tempH = 100*400/200 = 200, so the crop is
			// 400x200 from the top.
			float tempH = newH * srcW / newW;
			if(srcH > tempH) {
				// scrH为最终大小
				srcH = tempH;
			} else {
				// srcW为最终大小
				float tempW = newW * srcH / newH;
				startX = (srcW - tempW) * 0.5f;
				srcW = tempW;
			}
		} else if (newW < newH) {
			float tempW = newW * srcH / newH;
			if (srcW > tempW) {
				// srcH为最终大小
				startX = (srcW - tempW) / 2;
				srcW = tempW;
			} else {
				// srcW为最终大小
				float tempH = newH * srcW / newW;
				srcH = tempH;
			}
		} else {
			if (srcW > srcH) {
				// srcH为最终大小
				startX = (srcW - srcH) / 2;
				srcW = srcH;
			} else {
				// srcW为最终大小
				srcH = srcW;
			}
		}		
		try {
			// The crop starts at (startX, 0), so it is always taken from the top. After a
			// successful crop the source is recycled unless it is itself the returned bitmap,
			// so callers must not draw or reuse bmp afterwards unless it was returned.
			bitmap = Bitmap.createBitmap(bmp, (int) startX, 0, (int) srcW,(int) srcH, null, false);
			if (bitmap != bmp && !bmp.isRecycled()) {
				bmp.recycle();
	        }	
		} catch (Exception e) {
			SuningLog.e(e.getMessage());
		}
		return bitmap;
	}
}
