/*
 * An ImageView whose drawing is taken over by a PhotoViewAttacher created in the constructor. The
 * scale type is pinned to MATRIX, and the tap and long-press listeners and the zoom level are
 * forwarded to the attacher. Each image setter asks the attacher to refit the new image.
 */
package com.mivaro.service.ebuy.view.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView the user can zoom and pan (see {@link PhotoViewAttacher}). The image is always
 * drawn through the zoom matrix; a scale type set on it is not used.
 */
public class PhotoView extends ImageView {

    private final PhotoViewAttacher mAttacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calls super directly because the override below ignores its argument. MATRIX is needed
        // for setImageMatrix to take effect.
        super.setScaleType(ScaleType.MATRIX);
        mAttacher = new PhotoViewAttacher(this);
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        super.setScaleType(ScaleType.MATRIX);
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        mAttacher.setOnPhotoTapListener(listener);
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener listener) {
        mAttacher.setOnLongClickListener(listener);
    }

    public float getScale() {
        return mAttacher.getScale();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor can set an image from XML attributes before mAttacher is
        // assigned, so mAttacher may still be null here.
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (mAttacher != null) {
            mAttacher.update();
        }
    }
}
