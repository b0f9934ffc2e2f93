/*
 * Weex container whose host view clips its children to a rounded rectangle: setBorderRadius stores
 * the radius on the RoundFrameLayout and invalidates it, and the next dispatchDraw builds the clip
 * path from the view's current size.
 */
package com.mivaro.mobile.weex.ext.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * weex圆角容器（rdiv）：子视图按圆角裁剪
 */
public class RDivComponent extends WXVContainer<FrameLayout> {

    public RDivComponent(WXSDKInstance instance, WXVContainer parent) {
        super(instance, parent);
    }

    @Override
    protected FrameLayout initComponentHostView(Context context) {
        return new RoundFrameLayout(context);
    }

    public void setBorderRadius(float radius) {
        ((RoundFrameLayout) getHostView()).radius = radius;
        getHostView().invalidate();
    }

    static class RoundFrameLayout extends FrameLayout {
        float radius;
        private final Path path = new Path();

        RoundFrameLayout(Context context) {
            super(context);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            if (radius > 0) {
                // The path is rebuilt on every draw so it follows size changes; save and restore
                // keep the clip from reaching whatever is drawn after the children.
                path.reset();
                path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
                canvas.save();
                canvas.clipPath(path);
                super.dispatchDraw(canvas);
                canvas.restore();
            } else {
                super.dispatchDraw(canvas);
            }
        }
    }
}
