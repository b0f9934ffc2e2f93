/*
 * Glide-backed Booster. The convenience methods all turn their arguments into LoadOptions and call
 * loadImage(String, LoadOptions). That method maps placeholder, memory-cache skipping and output
 * size onto Glide RequestOptions. It loads into an ImageView, or sets the drawable as another
 * view's background. A failed load retries once with the options' replace URL, posted through the
 * handler. The LoadListener callback is told of the final success or failure.
 */
package com.mivaro.mobile.ebuy.snsdk.meteor.booster;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.mivaro.mobile.ebuy.snsdk.meteor.Booster;
import com.mivaro.mobile.ebuy.snsdk.meteor.options.LoadOptions;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;

/**
 * 用Glide加载图片的Booster
 */
public class GlideBooster implements Booster {

    private final Context context;
    private final RequestManager requestManager;
    /**
     * Used to start the replacement load after the Glide failure callback returns.
     */
    private final Handler handler;
    /**
     * Used when the options give no placeholder above zero; zero or less means no placeholder.
     */
    private final int defaultPlaceHolderResId;

    public GlideBooster(Context context, RequestManager requestManager, Handler handler, int defaultPlaceHolderResId) {
        this.context = context;
        this.requestManager = requestManager;
        this.handler = handler;
        this.defaultPlaceHolderResId = defaultPlaceHolderResId;
    }

    @Override
    public void loadImage(String url, View view) {
        loadImage(url, LoadOptions.with(view));
    }

    @Override
    public void loadImage(String url, View view, int placeHolderResId) {
        loadImage(url, LoadOptions.with(view, placeHolderResId));
    }

    @Override
    public void loadImage(String url, LoadListener listener) {
        loadImage(url, LoadOptions.with(listener));
    }

    @Override
    public void loadHwImage(String url, ImageView imageView, int placeHolderResId) {
        // Uses the current size. Before layout, width and height are 0, so the override below is
        // skipped and Glide sizes the image itself.
        loadImage(url, LoadOptions.with(imageView, imageView.getWidth(), imageView.getHeight(), placeHolderResId));
    }

    @Override
    public void loadImage(String url, final LoadOptions options) {
        final View view = options.getView();
        if (TextUtils.isEmpty(url)) {
            // An empty or null URL falls back to the replace URL at once.
            url = options.getReplaceUrl();
        }
        RequestOptions requestOptions = new RequestOptions().skipMemoryCache(options.isSkipMemoryCache());
        // A positive placeholder in the options wins. For example, options 0 with default 5 gives
        // 5, and both at zero or below set none.
        int placeHolder = options.getPlaceholderResId() > 0 ? options.getPlaceholderResId() : defaultPlaceHolderResId;
        if (placeHolder > 0) {
            // The same resource shows while loading and after failure.
            requestOptions = requestOptions.placeholder(placeHolder).error(placeHolder);
        }
        if (options.getOutputWidth() > 0 && options.getOutputHeight() > 0) {
            // Both sizes must be positive: 300x0 leaves the size to Glide.
            requestOptions = requestOptions.override(options.getOutputWidth(), options.getOutputHeight());
        }
        final String loadUrl = url;
        RequestBuilder<Drawable> builder = requestManager.load(url).apply(requestOptions)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                                boolean isFirstResource) {
                        final String replaceUrl = options.getReplaceUrl();
                        // Retrying with the replace URL makes loadUrl equal to it. A second
                        // failure then takes the else branch and notifies the callback, so the
                        // retry happens at most once.
                        if (!TextUtils.isEmpty(replaceUrl) && !replaceUrl.equals(loadUrl)) {
                            // a new load may not start inside a Glide callback
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    loadImage(replaceUrl, options);
                                }
                            });
                        } else {
                            // Failure reaches the listener with a null drawable.
                            notifyCallback(options, view, new ImageInfo(loadUrl, null, null));
                        }
                        // Returning false lets Glide still deliver the failure to the target, so
                        // the error placeholder is shown.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        notifyCallback(options, view, new ImageInfo(loadUrl, null, resource));
                        // False lets Glide also set the drawable on the target; the listener is
                        // only informed.
                        return false;
                    }
                });
        if (view instanceof ImageView) {
            builder.into((ImageView) view);
        } else {
            // Non-ImageView targets get the drawable as a background through a plain target.
            builder.into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    // With no view, such as a listener-only load, the drawable reaches only the
                    // callback.
                    if (view != null) {
                        view.setBackground(resource);
                    }
                }
            });
        }
    }

    private static void notifyCallback(LoadOptions options, View view, ImageInfo info) {
        // Options without a callback are skipped quietly.
        LoadListener callback = options.getCallback();
        if (callback != null) {
            callback.onLoadCompleted(view, info);
        }
    }

    @Override
    public void loadGifImage(int resId, ImageView imageView) {
        // Loads the resource as an animated GIF into the ImageView, with no placeholder or
        // callback.
        requestManager.asGif().load(resId).into(imageView);
    }
}
