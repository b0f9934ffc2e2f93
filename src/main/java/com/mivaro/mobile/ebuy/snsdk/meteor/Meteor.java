/*
 * Front door for image loading. The static instance holds a BoosterManager chosen once by init.
 * Each with call asks that manager for a Booster tied to the given host and wraps it in a new
 * Meteor. The loadImage overloads then forward to that booster, building LoadOptions where a
 * listener is passed.
 */
package com.mivaro.mobile.ebuy.snsdk.meteor;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.snsdk.meteor.manager.BoosterManager;
import com.mivaro.mobile.ebuy.snsdk.meteor.manager.GlideManager;
import com.mivaro.mobile.ebuy.snsdk.meteor.manager.ImageLoaderManager;
import com.mivaro.mobile.ebuy.snsdk.meteor.options.LoadOptions;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;

/**
 * 图片加载的入口：Meteor.with(...)给出跟随该页面加载图片的Meteor。
 * Meteor.get().init决定用snsdk的ImageLoader还是Glide。
 */
public class Meteor {

    /**
     * The shared instance only holds the manager. Its booster is null, and the instances returned
     * by with carry the booster.
     */
    private static final Meteor INSTANCE = new Meteor(null);

    /**
     * Volatile, because manager reads it outside the lock in its double-checked creation.
     */
    private volatile BoosterManager boosterManager;

    private final Booster booster;

    private Meteor(Booster booster) {
        this.booster = booster;
    }

    public static Meteor get() {
        return INSTANCE;
    }

    public synchronized void init(boolean useSnsdkImageLoader, int placeHolderResId) {
        // Each call replaces the manager, so hosts asked for afterwards use the new choice and
        // placeholder.
        boosterManager = useSnsdkImageLoader ? new ImageLoaderManager(placeHolderResId)
                : new GlideManager(placeHolderResId);
    }

    private BoosterManager manager() {
        if (boosterManager == null) {
            synchronized (this) {
                if (boosterManager == null) {
                    // Without init, the snsdk ImageLoader is used with placeholder -1.
                    boosterManager = new ImageLoaderManager(-1);
                }
            }
        }
        return boosterManager;
    }

    public static Meteor with(Context context) {
        return new Meteor(INSTANCE.manager().getBooster(context));
    }

    public static Meteor with(Activity activity) {
        return new Meteor(INSTANCE.manager().getBooster(activity));
    }

    public static Meteor with(android.app.Fragment fragment) {
        return new Meteor(INSTANCE.manager().getBooster(fragment));
    }

    public static Meteor with(android.support.v4.app.Fragment fragment) {
        // A support fragment is mapped to its Activity, so the booster follows the activity rather
        // than the fragment.
        return new Meteor(INSTANCE.manager().getBooster(fragment.getActivity()));
    }

    public static Meteor with(View view) {
        // Uses the view's context, which is what getBooster receives.
        return new Meteor(INSTANCE.manager().getBooster(view.getContext()));
    }

    public void loadImage(String url, View view) {
        booster.loadImage(url, view);
    }

    public void loadImage(String url, View view, int placeHolderResId) {
        booster.loadImage(url, view, placeHolderResId);
    }

    public void loadImage(String url, View view, LoadListener listener) {
        // The view and listener travel in one LoadOptions, so the backend can both show the image
        // and call back.
        booster.loadImage(url, LoadOptions.with(view).callback(listener));
    }

    public void loadImage(String url, View view, int placeHolderResId, LoadListener listener) {
        booster.loadImage(url, LoadOptions.with(view).placeHolder(placeHolderResId).callback(listener));
    }

    public void loadImage(String url, LoadListener listener) {
        booster.loadImage(url, listener);
    }

    public void loadImage(String url, LoadOptions options) {
        booster.loadImage(url, options);
    }

    public void loadHwImage(String url, ImageView imageView, int placeHolderResId) {
        booster.loadHwImage(url, imageView, placeHolderResId);
    }

    public void loadGifImage(int resId, ImageView imageView) {
        booster.loadGifImage(resId, imageView);
    }
}
