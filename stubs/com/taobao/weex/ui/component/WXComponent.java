// Stand-in for the page renderer SDK's component base: a component owns one host view that it creates for its page.
package com.taobao.weex.ui.component;

import android.content.Context;
import android.view.View;

import com.taobao.weex.WXSDKInstance;

public abstract class WXComponent<T extends View> {

    private final WXSDKInstance mInstance;
    private final WXVContainer mParent;
    private T mHost;

    public WXComponent(WXSDKInstance instance, WXVContainer parent) {
        mInstance = instance;
        mParent = parent;
    }

    protected abstract T initComponentHostView(Context context);

    public T getHostView() {
        if (mHost == null) {
            mHost = initComponentHostView(mInstance.getUIContext() != null ? mInstance.getUIContext() : mInstance.getContext());
        }
        return mHost;
    }

    public WXSDKInstance getInstance() {
        return mInstance;
    }

    public WXVContainer getParent() {
        return mParent;
    }
}
