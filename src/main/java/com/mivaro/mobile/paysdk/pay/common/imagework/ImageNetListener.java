/*
 * Builds Volley image listeners that put a loaded bitmap into an ImageView and fall back to a
 * drawable resource otherwise.
 */
package com.mivaro.mobile.paysdk.pay.common.imagework;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * 网络图片加载回调：取到图片时显示图片，失败时显示默认图
 */
public class ImageNetListener {

    public static ImageLoader.ImageListener getImageListener(final ImageView view, final int defaultImageResId) {
        return new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // Volley can call back at once with a null bitmap before the request finishes. The
                // default image then shows until a later callback brings the real bitmap.
                if (response.getBitmap() != null) {
                    view.setImageBitmap(response.getBitmap());
                } else if (defaultImageResId != 0) {
                    view.setImageResource(defaultImageResId);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A resource id of 0 means there is no default, so on error the view keeps
                // whatever it already showed.
                if (defaultImageResId != 0) {
                    view.setImageResource(defaultImageResId);
                }
            }
        };
    }
}
