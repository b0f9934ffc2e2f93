/*
 * Collects the settings for one image load as a chainable builder. Each setter stores one value
 * and returns the same instance. The static with overloads create a fresh instance and apply
 * common combinations. Getters return the stored values unchanged to whatever performs the load.
 */
package com.mivaro.mobile.ebuy.snsdk.meteor.options;

import android.view.View;

import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;

/**
 * 描述加载选项
 */
public class LoadOptions {

    /**
     * Stays 0 unless placeHolder is called.
     */
    private int placeholderResId;
    private View view;
    private String replaceUrl;
    private LoadListener loadListener;
    /**
     * Both sizes stay -1 until setOutputSize is called; they are always set together and are not
     * validated.
     */
    private int overrideWidth = -1;
    private int overrideHeight = -1;
    /**
     * Stays false unless skipMemoryCache(true) is called.
     */
    private boolean skipMemoryCache = false;

    /**
     * The target view may stay null when only a callback is given, as in the with(LoadListener)
     * overloads.
     */
    public LoadOptions into(View view) {
        this.view = view;
        return this;
    }

    public View getView() {
        return view;
    }

    public LoadOptions placeHolder(int placeholderResId) {
        this.placeholderResId = placeholderResId;
        return this;
    }

    public int getPlaceholderResId() {
        return placeholderResId;
    }

    public LoadOptions callback(LoadListener loadListener) {
        this.loadListener = loadListener;
        return this;
    }

    public LoadListener getCallback() {
        return loadListener;
    }

    public LoadOptions skipMemoryCache(boolean skip) {
        this.skipMemoryCache = skip;
        return this;
    }

    public boolean isSkipMemoryCache() {
        return skipMemoryCache;
    }

    public LoadOptions replaceWith(String replaceUrl) {
        this.replaceUrl = replaceUrl;
        return this;
    }

    public String getReplaceUrl() {
        return replaceUrl;
    }

    public LoadOptions setOutputSize(int width, int height) {
        this.overrideWidth = width;
        this.overrideHeight = height;
        return this;
    }

    public int getOutputWidth() {
        return overrideWidth;
    }

    public int getOutputHeight() {
        return overrideHeight;
    }

    public static LoadOptions with(View view) {
        return new LoadOptions().into(view);
    }

    public static LoadOptions with(View view, int placeholderResId) {
        return new LoadOptions().into(view).placeHolder(placeholderResId);
    }

    public static LoadOptions with(View view, String replaceUrl) {
        return new LoadOptions().into(view).replaceWith(replaceUrl);
    }

    public static LoadOptions with(View view, String replaceUrl, int placeholderResId) {
        return new LoadOptions().into(view).replaceWith(replaceUrl).placeHolder(placeholderResId);
    }

    /**
     * Example: with(v, 200, 100, id) sets width 200, height 100 and the placeholder, and leaves
     * replaceUrl and the callback null.
     */
    public static LoadOptions with(View view, int overrideWidth, int overrideHeight, int placeholderResId) {
        return new LoadOptions().into(view).setOutputSize(overrideWidth, overrideHeight).placeHolder(placeholderResId);
    }

    /**
     * Deprecated; builds exactly what with(LoadListener) builds.
     */
    @Deprecated
    public static LoadOptions whit(LoadListener callback) {
        return new LoadOptions().callback(callback);
    }

    public static LoadOptions with(LoadListener callback) {
        return new LoadOptions().callback(callback);
    }

    /**
     * Leaves the view null; only the replace URL and the callback are set.
     */
    public static LoadOptions with(String replaceUrl, LoadListener callback) {
        return new LoadOptions().replaceWith(replaceUrl).callback(callback);
    }

}
