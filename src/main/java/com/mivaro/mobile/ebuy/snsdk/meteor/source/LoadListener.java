package com.mivaro.mobile.ebuy.snsdk.meteor.source;

import android.view.View;

/**
 * 图片加载结束的回调（主线程），成功与否看ImageInfo.isLoadSuccess
 */
public interface LoadListener {

    void onLoadCompleted(View view, ImageInfo imageInfo);
}
