/*
 * Loads a bitmap for a view and shows it, as the image of an ImageView or as the background of any
 * other View. loadImage queues a LoadTask that reads the file cache through loadLocalResult. On a
 * miss, it requests the network and decodes the reply with decodeRequest. A valid bitmap goes into
 * the memory cache before it is delivered. Raw response bytes go to the file cache afterwards.
 * When reqWidth and reqHeight are both positive, decoding is bounded by them; otherwise the image
 * is decoded at full size. Display wraps the bitmap in a SuningDrawable tagged with its uri.
 */
package com.mivaro.mobile.ebuy.snsdk.cache.loader;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.snsdk.cache.BitmapCache;
import com.mivaro.mobile.ebuy.snsdk.cache.FileCacheHelper;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoadedParams;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader.CacheType;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader.OnLoadCompleteListener;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageResult;
import com.mivaro.mobile.ebuy.snsdk.cache.SuningDrawable;
import com.mivaro.mobile.ebuy.snsdk.cache.net.NetConnector;
import com.mivaro.mobile.ebuy.snsdk.cache.net.NetResponse;
import com.mivaro.mobile.ebuy.snsdk.util.DecoderHelper;
import com.mivaro.mobile.ebuy.snsdk.util.SuningImageUtil;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.IOException;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 实现ImageView和View的背景图请求
 *
 */
public class ImageViewResultLoader extends BitmapResultLoader {

	/** 宽高 */
	private int reqWidth;
	/**
	 * Both sizes must be above zero for bounded decoding. Any zero or negative value, set in the
	 * constructor, selects full-size decoding in decodeRequest and loadLocalResult.
	 */
	private int reqHeight;

	public ImageViewResultLoader(FileCacheHelper fileCacheHelper, BitmapCache cacheObject,
			NetConnector netConnector, ThreadPoolExecutor threadPool,
			Handler uiHandler, int reqWidth, int reqHeight) {
		super(fileCacheHelper, cacheObject, netConnector, threadPool, uiHandler);
		this.reqWidth = reqWidth;
		this.reqHeight = reqHeight;
	}

	@Override
	public ImageResult decodeRequest(NetResponse response) {
		// Example: reqWidth 200 and reqHeight 0 fail this check, so the response is decoded at its
		// original size.
		if (this.reqWidth > 0 && this.reqHeight > 0) {
			return decodeResult(response);
		}else{
			return decodeOriginalResult(response);
		}
	}

	@Override
	public ImageResult getCachedResult(String uri, CacheType cacheType) {
		Bitmap bmp = getBitmap(this.bitmapCache, uri, cacheType);
		if(bmp == null || bmp.isRecycled()){
			// A missing or recycled bitmap in the memory cache falls back to findBitmap.
			bmp = findBitmap(uri);
		}
		// Cached results carry 0L here. File results carry -1L, failed network results -2L, and
		// successful network results the measured request time.
		ImageLoadedParams result = new ImageLoadedParams(0L);
		return new ImageResult(bmp, result);
	}

	@Override
	public ImageResult loadLocalResult(String uri, CacheType cacheType) {

		// Returning null makes isResultValid false, so the task in loadImage goes on to
		// requestNetwork.
		if (cacheType == CacheType.ONLY_MEMORY) {
			// 仅从内存读取
			return null;
		}
		Bitmap bmp;
		if (this.reqWidth > 0 && this.reqHeight > 0) {
			bmp = this.fileCache.decodeBitmap(uri, this.reqWidth, this.reqHeight);
		} else {
			bmp = this.fileCache.decodeBitmap(uri);
		}
		ImageLoadedParams result = new ImageLoadedParams(-1L);
		return new ImageResult(bmp, result);

	}

	@Override
	public boolean isResultValid(ImageResult decodeResult) {
		return decodeResult != null && decodeResult.isValid();
	}

	/**
	 * 判断result是否有效，如果有效就直接显示
	 */
	@Override
	public boolean displayIfValid(String uri, View view,
			OnLoadCompleteListener listener, ImageResult result) {
		
		// Returns true only when the bitmap was set on the view. The listener is called only in
		// that case.
		boolean is_valid = false;
		if (isResultValid(result)) {
			is_valid = true;
			if (view instanceof ImageView) {
				// 如果是ImageView,则对ImageView图片进行设置
				setImageViewBitmap((ImageView) view, result.bitmap, uri);
			} else {
				// 除了ImageView之外，在view的背景图上设置
				setViewBackground(view, result.bitmap, uri);
			}
			if (listener != null) {
				listener.onLoadComplete(result.bitmap, view, uri, result.params);
			}
		}
		return is_valid;
	}

	@Override
	public void showResult(String uri, View view,
			OnLoadCompleteListener listener, ImageResult result) {
		if (view != null && isResultValid(result)) {

			// If isLoadingOther reports another request for this view, the method returns before
			// setting the bitmap. It also skips the listener call below.
			if (isLoadingOther(view, uri)) {
				if(SuningLog.logEnabled)
				SuningLog.w("ImageViewResultLoader",
						"LoadBackground: loading new one, no need set ImageDrawable.");
				return;
			}
			if(SuningLog.logEnabled)
			SuningLog.d("ImageViewResultLoader", "show back bitmap: " + uri);
			if (view instanceof ImageView) {
				// 如果是ImageView,则对ImageView图片进行设置
				setImageViewBitmap((ImageView) view, result.bitmap, uri);
			} else {
				// 除了ImageView之外，在view的背景图上设置
				setViewBackground(view, result.bitmap, uri);
			}
		}
		// This runs even when the view is null or the result is invalid, so the listener also sees
		// failed loads.
		if (listener != null) {
			listener.onLoadComplete(result.bitmap, view, uri, result.params);
		}
	}

	@Override
	public void loadImage(String uri, View imageView,
			OnLoadCompleteListener listener, CacheType cacheType) {
		final LoadTask bitmapLoadTask = new LoadTask(uri, cacheType, imageView, listener) {

			@Override
			public void load() throws IOException, OutOfMemoryError {
				// 1.先判断缓存中是否存在
				ImageResult result = loadLocalResult(uri, cacheType);
				// A file-cache hit is also put into the memory cache, and the network is not
				// touched.
				if (isResultValid(result)) {
					cacheBitmap(uri, result.bitmap, cacheType);
					deliverResult(result);
					return;
				}

				// 2.通过网络请求获得链接数据
				NetResponse response = requestNetwork(uri, cacheType);
				result = decodeRequest(response);
				boolean isDisplay = isResultValid(result);
				if (isDisplay) {
					// The bitmap is cached in memory before delivery, so a later getCachedResult
					// for this uri can find it.
					cacheBitmap(uri, result.bitmap, cacheType);
				}
				deliverResult(result);
				if (isDisplay) {
					// Bytes are written to the file cache only after delivery and only when they
					// decoded into a valid bitmap.
					cacheBytes(response.data, uri, cacheType);
				}
			}
			
		};
		executeTask(imageView, bitmapLoadTask);
	}

	
	/**
	 * 在view的背景图上设置
	 */
	@SuppressWarnings("deprecation")
	private static void setViewBackground(View view, Bitmap bit, String uri) {
		if (view != null && bit != null) {
			if(bit.isRecycled()){
				// A recycled bitmap clears the background instead of being drawn.
				view.setBackgroundDrawable(null);
				return;
			}
			SuningDrawable suningDrawable = new SuningDrawable(view.getResources(), bit);
			suningDrawable.setImageUrl(uri);
			view.setBackgroundDrawable(suningDrawable);
		}
	}

	/**
	 * 在image上设置
	 */
	@SuppressWarnings("deprecation")
	protected static void setImageViewBitmap(ImageView image, Bitmap bit, String uri) {
		if (image != null) {
			// A recycled bitmap clears the image instead of being drawn.
			if(bit.isRecycled()){
				image.setImageDrawable(null);
				return;
			}
			SuningDrawable suningDrawable = new SuningDrawable(image.getResources(), bit);
			suningDrawable.setImageUrl(uri);
			image.setImageDrawable(suningDrawable);
		}
	}

	/**
	 * 从response中解析出bitmap
	 */
	private synchronized ImageResult decodeResult(NetResponse response) {
		
		// The method is synchronized on the loader, so tasks of one loader decode one response at
		// a time.
		ImageResult result;
		if (response != null && response.isSuccess()) {
			// 图片解析
			Bitmap bmp = null;
			// The DecoderHelper path needs three things: decoder support, an API level at or below
			// JELLY_BEAN_MR1, and a content type accepted by isSpecialContentType. That path
			// ignores reqWidth and reqHeight; every other response is decoded within those bounds.
			if(DecoderHelper.isSupported() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1 && isSpecialContentType(response.contentType)){
				bmp = DecoderHelper.decode(response.data);
			}else{
				bmp = SuningImageUtil.getOptionsBitmap(response.data, reqWidth, reqHeight);
			}
			result = new ImageResult(bmp, new ImageLoadedParams(response.time,
					response.responseCode, ""));
		} else {
			// 失败
			int responseCode = -1;
			if (response != null) {
				responseCode = response.responseCode;
			}
			result = new ImageResult(null, new ImageLoadedParams(-2L,
					responseCode, ""));
		}
		return result;
	}

}
