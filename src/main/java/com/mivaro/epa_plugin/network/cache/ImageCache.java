package com.mivaro.epa_plugin.network.cache;

import com.android.volley.toolbox.ImageLoader;

/**
 * 图片缓存: 按地址存取位图
 */
public interface ImageCache extends ImageLoader.ImageCache {
}
