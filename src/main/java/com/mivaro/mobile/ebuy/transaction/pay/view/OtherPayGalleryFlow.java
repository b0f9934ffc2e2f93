/*
 * Gallery that restyles each child as it is drawn: it turns on static transformations, so the
 * framework asks getChildStaticTransformation for every child. onSizeChanged records the
 * horizontal center of the padded area. Each child's distance from that center, divided by the
 * child's width, drives two optional effects chosen by the needTrans and needZoom style
 * attributes: a camera depth shift through transformImageBitmap and a fade through setAlpha.
 * onFling replaces momentum scrolling with a single left or right key step.
 */
package com.mivaro.mobile.ebuy.transaction.pay.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.LinearLayout;

import com.mivaro.mobile.ebuy.transaction.R;

public class OtherPayGalleryFlow extends Gallery {
    private Camera mCamera;
    /**
     * Cap in degrees for the angle derived in getChildStaticTransformation; in
     * transformImageBitmap an angle of this size or more gets no extra zoom.
     */
    private int mMaxRotationAngle = 60;
    /**
     * Stays 0 until the first onSizeChanged, so offsets measured before that are taken from the
     * left edge.
     */
    private int mCoveflowCenter;

    /**
     * true图片是否需要做透明处理，false不需要做透明处理
     */
    private boolean mNeedTrans;
    /**
     * Read from the needZoom attribute; when true every child must be a LinearLayout, because it
     * is cast for transformImageBitmap.
     */
    private boolean mNeedZoom;

    public OtherPayGalleryFlow(Context context) {
        super(context);
        // Without this flag the framework never calls getChildStaticTransformation; this
        // constructor leaves mNeedTrans and mNeedZoom false, so no effect is applied.
        this.setStaticTransformationsEnabled(true);
    }

    public OtherPayGalleryFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both flags default to false when the attribute is absent; recycle comes after both are
        // read because the TypedArray must not be used afterwards.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GalleryStyle);
        mNeedTrans = a.getBoolean(R.styleable.GalleryStyle_needTrans,false);
        mNeedZoom = a.getBoolean(R.styleable.GalleryStyle_needZoom,false);
        a.recycle();
        this.setStaticTransformationsEnabled(true);
    }

    public OtherPayGalleryFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GalleryStyle);
        mNeedTrans = a.getBoolean(R.styleable.GalleryStyle_needTrans,false);
        mNeedZoom = a.getBoolean(R.styleable.GalleryStyle_needZoom,false);
        a.recycle();
        this.setStaticTransformationsEnabled(true);
    }

    private int getCenterOfCoverflow() {
        // Center of the content area between paddings: width 1080 with 40 padding on each side
        // gives 1000 / 2 + 40 = 540.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
    }

    private static int getCenterOfView(View view) {
        return view.getLeft() + view.getWidth() / 2;
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        final int childCenter = getCenterOfView(child);
        final int childWidth = child.getWidth();
        int rotationAngle = 0;

        // The same Transformation object is reused across children, so it is cleared before each
        // matrix is written.
        t.clear();
        t.setTransformationType(Transformation.TYPE_MATRIX);

        // Only a child whose center equals the recorded center exactly takes this branch; it gets
        // the full zoom for angle 0 and full opacity.
        if (childCenter == mCoveflowCenter) {
            if(mNeedZoom){
                transformImageBitmap((LinearLayout) child, t, 0);
            }
            if(mNeedTrans){
                child.setAlpha(1);
            }
        } else {
            rotationAngle = (childCenter - mCoveflowCenter);
            // Signed offset in child widths, negated so children right of center give a negative
            // value: a center 100 px to the right with width 200 gives -0.5.
            final float rotation = -rotationAngle / (float) childWidth;

            if(mNeedZoom){
                // 相对y轴旋转角度
                rotationAngle = (int) (mMaxRotationAngle * rotation);
                // Continuing -0.5: 60 * -0.5 = -30, within the cap; a fraction of -1.5 would give
                // -90, clamped to -60.
                if (Math.abs(rotationAngle) > mMaxRotationAngle) {
                    rotationAngle = (rotationAngle < 0) ? -mMaxRotationAngle : mMaxRotationAngle;
                }
                transformImageBitmap((LinearLayout) child, t, rotationAngle);
            }

            // 图片透明度变化
            if(mNeedTrans){
                // The fade grows with distance: -0.5 gives b = -127 and alpha 128 / 255, about
                // 0.5; past 150 the clamp holds alpha at 105 / 255, about 0.41, the faintest a
                // child gets.
                float a = 255*rotation;
                int b = (int)a;
                // 图片透明度变化值
                if (Math.abs(b) > 150) {
                    b = (b < 0) ? -150 : 150;
                }
                child.setAlpha((255-Math.abs(b)) / 255f);
            }
        }
        // Returning true tells the framework to apply t when drawing this child.
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Recomputed on every resize because the center depends on width and padding; getWidth
        // already returns the new width at this point.
        mCoveflowCenter = getCenterOfCoverflow();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * 图片旋转角度，模拟3D效果
     * @param rootLayout
     * @param t
     * @param degree
     */
    private void transformImageBitmap(LinearLayout rootLayout, Transformation t, int degree) {
        // One Camera is created lazily and shared by all children; save and restore keep each
        // child's translations from piling up on it.
        if (mCamera == null) {
            mCamera = new Camera();
        }
        mCamera.save();
        final Matrix imageMatrix = t.getMatrix();
        final int rootHeight = rootLayout.getLayoutParams().height;
        final int rootWidth = rootLayout.getLayoutParams().width;
        int absDegree = Math.abs(degree);
        // The camera is moved only along z. There is a base push of 100, then for angles under the
        // cap an extra -120 + 1.5 * angle: angle 0 nets -20, angle 30 nets 25, and 60 or more
        // stays at 100.
        mCamera.translate(0.0f, 0.0f, 100.0f);
//         As the angle of the view gets less, zoom in
        if (absDegree < mMaxRotationAngle) {
            float zoomAmount = (float) (-120 + (absDegree * 1.5));
            mCamera.translate(0.0f, 0.0f, zoomAmount);
        }
        mCamera.getMatrix(imageMatrix);
        // Pre- and post-translating by half the layout-param size makes the camera matrix act
        // about the child's center rather than its top-left corner.
        imageMatrix.preTranslate(-(rootWidth / 2.0f), -(rootHeight / 2.0f));
        imageMatrix.postTranslate((rootWidth / 2.0f), (rootHeight / 2.0f));
        mCamera.restore();
    }

    private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
        // True when the finger moved right, which steps toward the previous item.
        return e2.getX() > e1.getX();
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Each fling becomes one DPAD step whatever its velocity, with a null KeyEvent passed to
        // onKeyDown; returning true consumes the fling.
        if (isScrollingLeft(e1, e2)) {
            onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
        } else {
            onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        }
        return true;
    }
}
