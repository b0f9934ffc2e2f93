/*
 * Sends every shop picture load to Meteor.with(context).loadImage. The overloads differ only in
 * whether a placeholder resource is passed, and loadIcon and load are plain aliases of the form
 * without a placeholder.
 */
package com.mivaro.mobile.cshop.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;

/**
 * 店铺图片加载：图片交给 Meteor 按页面加载；不是 ImageView 的视图，图片作为背景
 */
public class ImageHelper {

    public static void loadImage(Context context, String url, View view) {
        Meteor.with(context).loadImage(url, view);
    }

    /**
     * placeHolderResId 为 0 时不显示占位图
     */
    public static void loadImage(Context context, String url, View view, int placeHolderResId) {
        // 0 is never a valid resource id, so it selects the load without a placeholder.
        if (placeHolderResId == 0) {
            loadImage(context, url, view);
        } else {
            Meteor.with(context).loadImage(url, view, placeHolderResId);
        }
    }

    /**
     * type 为占位图，0 为不显示占位图
     */
    public static void loadImageWithType(Context context, String url, View view, int type) {
        // type is passed on as a placeholder resource id, so it must be a drawable id or 0.
        loadImage(context, url, view, type);
    }

    public static void loadIcon(Context context, String url, ImageView view) {
        loadImage(context, url, view);
    }

    public static void load(Context context, String url, ImageView view) {
        loadImage(context, url, view);
    }
}
