/*
 * Volley image loader that fetches through the shared request queue from RequestQueueManager and
 * keeps decoded bitmaps in a BitmapCache. Both get overloads pass straight through to ImageLoader.
 */
package com.mivaro.mobile.paysdk.pay.common.imagework;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.mivaro.mobile.paysdk.kernel.utils.net.RequestQueueManager;

public class ImageWorker extends ImageLoader {

    public ImageWorker() {
        // Each construction through this constructor pairs the queue from the singleton manager
        // with a newly created BitmapCache instance.
        this(RequestQueueManager.getInstance().getRequestQueue(), new BitmapCache());
    }

    private ImageWorker(RequestQueue queue, ImageCache imageCache) {
        super(queue, imageCache);
    }

    @Override
    public ImageContainer get(String requestUrl, ImageListener imageListener,
            int maxWidth, int maxHeight) {
        return super.get(requestUrl, imageListener, maxWidth, maxHeight);
    }

    @Override
    public ImageContainer get(String requestUrl, ImageListener imageListener) {
        return super.get(requestUrl, imageListener);
    }
}
