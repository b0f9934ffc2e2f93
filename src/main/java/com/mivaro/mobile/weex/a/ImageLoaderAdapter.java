/*
 * Puts images into Weex ImageViews on the UI thread. Data URIs carrying base64 are decoded in
 * place into a bitmap. Other URLs go to Meteor's image loader, with protocol-relative URLs given
 * an "http:" prefix.
 */
package com.mivaro.mobile.weex.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.snsdk.cache.SuningDrawable;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;

public class ImageLoaderAdapter implements IWXImgLoaderAdapter {

	private Context context;

	public ImageLoaderAdapter(Context context) {
		this.context = context;
	}

	@Override
	public void setImage(final String url, final ImageView imageView,
			WXImageQuality quality, WXImageStrategy strategy) {
		// The zero delay queues the work on the UI thread to run as soon as possible.
		WXSDKManager.getInstance().postOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Without a view or its layout params, nothing is done, not even clearing the
				// image.
				if (imageView == null || imageView.getLayoutParams() == null) {
					return;
				}
				// The URL check comes before the size check, so an empty URL clears the image even
				// on a view with zero size.
				if (TextUtils.isEmpty(url)) {
					imageView.setImageBitmap(null);
					return;
				}
				// A view whose width or height is not positive, for example WRAP_CONTENT (-2), is
				// left unchanged.
				if (imageView.getLayoutParams().width <= 0 || imageView.getLayoutParams().height <= 0) {
					return;
				}
				if (url.startsWith("data:image/")) { // base64 data
					byte[] decode = null;
					try {
						// Takes everything after ";base64,"; for "data:image/png;base64,AAAA" the
						// start index is 14+8=22, giving "AAAA". Malformed base64 raises
						// IllegalArgumentException and leaves decode null.
						String base64Str = url.substring(url.indexOf(";base64,") + 8, url.length());
						decode = Base64.decode(base64Str, Base64.DEFAULT);
					} catch (IllegalArgumentException e) {
						SuningLog.e("SNWEEX", e);
					}
					if (decode != null) {
						Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
						imageView.setImageBitmap(bitmap);
						// The plain bitmap is replaced at once by a SuningDrawable that wraps the
						// same bitmap.
						imageView.setImageDrawable(new SuningDrawable(imageView.getResources(), bitmap));
					}
				} else {
					String finalUrl = url;
					if(finalUrl.startsWith("//")){
						finalUrl = "http:" + finalUrl;
					}
					Meteor.with(context).loadImage(finalUrl, imageView);
				}
			}
		}, 0);
	}

}
