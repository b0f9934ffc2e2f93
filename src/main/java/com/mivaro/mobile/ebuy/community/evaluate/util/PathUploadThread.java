/*
 * Takes a file path and runs uploadPicture on its own thread, so loading, rotating, PNG encoding
 * and sending all happen off the caller's thread. The result and the current position then go to
 * the callback if one is set.
 */
package com.mivaro.mobile.ebuy.community.evaluate.util;

import java.util.Map;

public class PathUploadThread extends Thread {
	private BitmapUploadThread.UploadCallback call;
	private final Map<String, String> params;
	private final String path;
	private volatile int position;
	private int uploadType;

	public PathUploadThread(String path, Map<String, String> params, int position, BitmapUploadThread.UploadCallback call,int uploadType) {
		this.path = path;
		this.params = params;
		this.position = position;
		this.call = call;
		this.uploadType = uploadType;
	}

	@Override
	public void run() {
		super.run();
		String[] result = MediaUploader.uploadPicture(path, params, position,uploadType);
		if (call != null) {
			call.onUploadResult(result, position);
		}
	}

	//适配position
	public void adjustPosition(int pos){
		// Decrements position only when pos is below it, e.g. position 4 with pos 2 becomes 3. An
		// equal or larger pos leaves it unchanged.
		if(pos<position){
			position--;
		}
	}
}
