/*
 * Booster that loads nothing: each call only logs a warning naming the requested address, or the
 * resource id for GIFs. It fills in when the host Activity is finishing or destroyed.
 */
package com.mivaro.mobile.ebuy.snsdk.meteor.booster;

import android.view.View;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Booster;
import com.mivaro.mobile.ebuy.snsdk.meteor.options.LoadOptions;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * 没有可用的宿主（Activity已结束或销毁）时给出的Booster：不加载
 */
public class ErrorBooster implements Booster {

    private static final String TAG = "ErrorBooster";

    private void skip(String url) {
        // Logged as a warning, so skipped loads show up in the log rather than failing silently.
        SuningLog.w(TAG, "no host to load " + url);
    }

    @Override
    public void loadImage(String url, View view) {
        skip(url);
    }

    @Override
    public void loadImage(String url, View view, int placeHolderResId) {
        skip(url);
    }

    @Override
    public void loadImage(String url, LoadListener listener) {
        skip(url);
    }

    @Override
    public void loadImage(String url, LoadOptions options) {
        skip(url);
    }

    @Override
    public void loadHwImage(String url, ImageView imageView, int placeHolderResId) {
        skip(url);
    }

    @Override
    public void loadGifImage(int resId, ImageView imageView) {
        // The resource id is logged as text, since GIF calls have no URL.
        skip(String.valueOf(resId));
    }
}
