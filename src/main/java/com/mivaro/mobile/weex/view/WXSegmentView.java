/*
 * Renders one weex bundle inside this frame: setRenderUrl downloads the bundle through
 * BundleLoader, the success callback renders it with a lazily created WXSDKInstance sized to the
 * full screen, and onViewCreated swaps the rendered view in as the only child. renderUrl also
 * works as a guard, since only the download matching the latest URL is rendered. Detaching
 * destroys the instance; a later setRenderUrl builds a new one.
 */
package com.mivaro.mobile.weex.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.weex.net.BundleCallback;
import com.mivaro.mobile.weex.net.BundleLoader;
import com.mivaro.mobile.weex.net.BundleRequest;
import com.mivaro.mobile.weex.utils.DisplayUtils;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 页面中的一块weex区域：下载 renderUrl 的bundle交给weex渲染，渲染出的视图放入本视图
 */
public class WXSegmentView extends FrameLayout implements IWXRenderListener {

    private static final String TAG = "WXSegmentView";

    private WXSDKInstance weexInstance;
    private String renderUrl;

    public WXSegmentView(Context context) {
        super(context);
    }

    public WXSegmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRenderUrl(String renderUrl) {
        // Stored before the empty check, so even an empty value makes pending downloads for an
        // older URL be ignored.
        this.renderUrl = renderUrl;
        if (TextUtils.isEmpty(renderUrl)) {
            return;
        }
        // One instance is kept across URL changes and registered with this view as its render
        // listener only once.
        if (weexInstance == null) {
            weexInstance = new WXSDKInstance(getContext());
            weexInstance.registerRenderListener(this);
        }
        BundleRequest request = new BundleRequest();
        request.url = renderUrl;
        request.callback = new BundleCallback() {
            @Override
            public void onSuccess(BundleRequest request) {
                // Drops results that arrive after detaching or after the URL changed; e.g. set A
                // then B, and if A finishes last, A is ignored.
                if (weexInstance == null || !TextUtils.equals(request.url, WXSegmentView.this.renderUrl)) {
                    return;
                }
                try {
                    // The bundle bytes are decoded as UTF-8, and bundleUrl passes the source
                    // address on to the weex page.
                    String template = new String(request.response.data, "utf-8");
                    Map<String, Object> options = new HashMap<>();
                    options.put("bundleUrl", request.url);
                    // Width and height come from the whole screen, not from this view's size.
                    weexInstance.render(TAG, template, options, null, DisplayUtils.getScreenWidth(getContext()),
                            DisplayUtils.getScreenHeight(getContext()), WXRenderStrategy.APPEND_ASYNC);
                } catch (UnsupportedEncodingException e) {
                    SuningLog.e(TAG, e);
                }
            }

            @Override
            public void onError(BundleRequest request) {
                SuningLog.e(TAG, "bundle download failed: " + request.url);
            }

            // Retryable failures are only logged; no new request is made.
            @Override
            public void onRetry(BundleRequest request) {
                SuningLog.e(TAG, "bundle download failed: " + request.url);
            }
        };
        BundleLoader.getInstance().load(request);
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        // Removing first keeps a single rendered view when the instance creates a new one.
        removeAllViews();
        addView(view);
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        SuningLog.e(TAG, "render failed " + errCode + " " + msg);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (weexInstance != null) {
            // Nulling the field makes late download callbacks return early and lets setRenderUrl
            // create a fresh instance.
            weexInstance.onActivityDestroy();
            weexInstance = null;
        }
    }
}
