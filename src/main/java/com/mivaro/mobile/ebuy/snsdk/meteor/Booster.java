/*
 * Operations every image loader backend provides. Callers can target a view, a listener, or a full
 * LoadOptions.
 */
package com.mivaro.mobile.ebuy.snsdk.meteor;

import android.view.View;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.snsdk.meteor.options.LoadOptions;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;

/**
 * 图片加载的执行者：把地址的图片加载到View（ImageView为图片，其他View为背景），或只回调结果
 */
public interface Booster {

    void loadImage(String url, View view);

    void loadImage(String url, View view, int placeHolderResId);

    /**
     * Targets no view; the result only reaches the listener.
     */
    void loadImage(String url, LoadListener listener);

    void loadImage(String url, LoadOptions options);

    /** 按ImageView现有的宽高解码 */
    void loadHwImage(String url, ImageView imageView, int placeHolderResId);

    /** 播放GIF资源 */
    void loadGifImage(int resId, ImageView imageView);
}
