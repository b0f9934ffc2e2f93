/*
 * A FrameLayout that holds one refresh callback and forwards reload() to it, doing nothing when no
 * callback is set.
 */
package com.mivaro.mobile.weex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class WXContentView extends FrameLayout{

    private Context mContext;

    private static final String TAG ="WXContentView";

    /**
     * Null until the setter is called; each call replaces the previous callback, and passing null
     * clears it.
     */
    private OnWeexRefreshListener mOnWeexRefreshListener;


    public interface OnWeexRefreshListener {
        void onRefresh();
    }

    public void setmOnWeexRefreshListener(OnWeexRefreshListener listener) {
        this.mOnWeexRefreshListener = listener;
    }



    public WXContentView(Context context) {
        super(context);
    }

    public WXContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WXContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * 刷新页面
     */
    public void reload() {
        // With no listener registered, reload is a no-op.
        if (mOnWeexRefreshListener!=null) {
            mOnWeexRefreshListener.onRefresh();
        }
    }
}
