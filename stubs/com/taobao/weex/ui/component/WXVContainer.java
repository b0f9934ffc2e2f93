// Stand-in for the page renderer SDK's container component: a component whose host view holds its children's views.
package com.taobao.weex.ui.component;

import android.view.ViewGroup;

import com.taobao.weex.WXSDKInstance;

import java.util.ArrayList;
import java.util.List;

public abstract class WXVContainer<T extends ViewGroup> extends WXComponent<T> {

    private final List<WXComponent> mChildren = new ArrayList<>();

    public WXVContainer(WXSDKInstance instance, WXVContainer parent) {
        super(instance, parent);
    }

    public void addChild(WXComponent child) {
        mChildren.add(child);
        getHostView().addView(child.getHostView());
    }

    public int childCount() {
        return mChildren.size();
    }
}
