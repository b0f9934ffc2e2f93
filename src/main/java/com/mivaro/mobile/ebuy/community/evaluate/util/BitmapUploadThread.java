/*
 * Uploads picture bytes that are already encoded by calling uploadPictureBytes on its own thread,
 * then hands the result array and the current position to the callback when one is set.
 */
package com.mivaro.mobile.ebuy.community.evaluate.util;

import android.os.Handler;

import com.mivaro.mobile.ebuy.community.evaluate.model.UploadBitmapInfo;

import java.util.Map;

public class BitmapUploadThread extends Thread {
	private final UploadBitmapInfo bitmapInfo;
	private final Handler handler;
	private final Map<String, String> params;
	private UploadCallback call;
	private volatile int position;
	private int uploadType;

	public BitmapUploadThread(Handler handler, UploadBitmapInfo bitmapInfo, Map<String, String> params, int position, UploadCallback call, int uploadType) {
		this.params = params;
		this.position = position;
		this.bitmapInfo = bitmapInfo;
		this.handler = handler;
		this.call = call;
		this.uploadType = uploadType;
	}

	//适配position
	public void adjustPosition(int pos){
		// Decrements position only when pos is below it, e.g. position 3 with pos 1 gives 2.
		// position is volatile and read again for the callback, so a shift made during the upload
		// is what the callback receives.
		if(pos<position){
			position--;
		}
	}

	@Override
	public void run() {
		super.run();
		String[] result = MediaUploader.uploadPictureBytes(bitmapInfo.path, params, position, bitmapInfo.bitmapByte,uploadType);
		if (call != null) {
			call.onUploadResult(result, position);
		}
	}

	public interface UploadCallback {
		void onUploadResult(String[] result, int position);
	}
}
