/*
 * Loads a remote image into an ImageView through the ImageLoader held by RequestManager. An empty
 * URL returns without touching the view. Otherwise the placeholder resource is shown first and is
 * replaced once a bitmap arrives.
 */
package com.mivaro.epa_plugin.assets.payment;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.mivaro.epa_plugin.network.RequestManager;
import com.mivaro.epa_plugin.network.cache.ImageCache;

/**
 * 图片下载帮助类
 */
public class ImageHelper {

    public static void loadImage(final ImageView imageView, final String url, final int defaultImage) {
        if (TextUtils.isEmpty(url)) return;

        final ImageCache cache = null;
        if (cache != null) {
            try {
                Bitmap bitmap = cache.getBitmap(url);
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                    return;
                }
            } catch (OutOfMemoryError oom) {
                // out of memory, ignore
            }
        }

        // Pass -1 to keep whatever the view already shows until the download ends.
        if (defaultImage != -1) {
            imageView.setImageResource(defaultImage);
        }

        RequestManager.getInstance().getImageLoader().get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // Volley's ImageLoader can call back at once with a null bitmap while the request
                // is pending, so only a non-null bitmap replaces the placeholder.
                Bitmap bitmap = response.getBitmap();
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                    if (cache != null) {
                        cache.putBitmap(url, bitmap);
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

    }

}
