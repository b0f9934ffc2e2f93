/*
 * Shows an image clipped to a rounded rectangle, optionally with a border, by turning each bitmap
 * it is given into a clamped BitmapShader and painting that shader through a BorderShapeDrawable.
 * The image setters store the shader and the bitmap size in mBitmapShader and mBitmapSize, and
 * setRoundDrawable(width, height) turns them into a drawable sized to the view, both right away
 * when the view already has a size and on every onSizeChanged. The border, radius and round-type
 * setters only store values, so they apply from the next rebuild. With both layout dimensions set
 * to wrap_content, the bitmap's pixel size is written into the layout params.
 */
package com.mivaro.mobile.commonview.shape;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

public class RoundImageView extends ImageView {

	public final static int TYPE_ROUND_NORMAL = 1;
	public final static int TYPE_ROUND_TOP = 2;
	public final static int TYPE_ROUND_BOTTOM = 3;
	public final static int TYPE_ROUND_LEFT = 4;
	public final static int TYPE_ROUND_RIGHT = 5;

	private BitmapShader mBitmapShader;
	private Point mBitmapSize;
	private float mBorderSize = 0;
	private int mBorderColor = 0;
	private float mRoundRadiusX = 0;
	private float mRoundRadiusY = 0;
	private int mRoundType = TYPE_ROUND_NORMAL;

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setBorderWith(float size) {
		mBorderSize = size;
	}

	public void setBorderColor(String color) {
		setBorderColor(Color.parseColor(color));
	}

	public void setBorderColor(int color) {
		mBorderColor = color;
	}

	public void setRoundRadius(float radius) {
		mRoundRadiusX = radius;
		mRoundRadiusY = radius;
	}

	public void setRoundRadius(float radiusX, float radiusY) {
		mRoundRadiusX = radiusX;
		mRoundRadiusY = radiusY;
	}

	public void setRoundType(int type) {
		mRoundType = type;
	}

	@Override
	public void setImageResource(int resId) {
		// If decoding or rounding throws, the resource is shown unrounded by ImageView.
		try {
			toRoundDrawable(BitmapFactory.decodeResource(getResources(), resId));
		} catch (Exception e) {
			super.setImageResource(resId);
		}
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		// Only a BitmapDrawable exposes a bitmap to round; any other drawable, and null, goes to
		// ImageView unchanged.
		if (drawable != null && drawable instanceof BitmapDrawable) {
			toRoundDrawable(((BitmapDrawable) drawable).getBitmap());
		} else {
			super.setImageDrawable(drawable);
		}
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		toRoundDrawable(bitmap);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		setRoundDrawable(w, h);
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		handleWrapContent(params);
		super.setLayoutParams(params);
	}

	private void handleWrapContent(ViewGroup.LayoutParams params) {
		// Rewrites the caller's params object in place, and only after a bitmap has been set, so
		// wrap_content resolves to the bitmap's pixel size, for example 120x80.
		if (params != null && params.width == ViewGroup.LayoutParams.WRAP_CONTENT && params.height == ViewGroup.LayoutParams.WRAP_CONTENT && mBitmapSize != null) {
			params.width = mBitmapSize.x;
			params.height = mBitmapSize.y;
		}
	}

	private void toRoundDrawable(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			mBitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			mBitmapSize = new Point(bitmap.getWidth(), bitmap.getHeight());

			// Before the first layout the width and height are 0, so building waits for
			// onSizeChanged.
			if (getWidth() != 0 && getHeight() != 0) {
				setRoundDrawable(getWidth(), getHeight());
			} else {
				handleWrapContent(getLayoutParams());
			}
		} else {
			// A null or recycled bitmap drops the shader so later size changes build nothing, and
			// clears the image.
			mBitmapShader = null;
			setImageDrawable(null);
		}
	}

	/**
	 * Unlike the setters, this sizes the drawable to the given width and height rather than the
	 * view's, and it ignores a null or recycled bitmap.
	 */
	public void setRoundDrawable(Bitmap bitmap, int width, int height) {
		if (bitmap != null && !bitmap.isRecycled()) {
			mBitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			mBitmapSize = new Point(bitmap.getWidth(), bitmap.getHeight());
			setRoundDrawable(width, height);
		}
	}

	private void setRoundDrawable(int width, int height) {
		if (mBitmapShader != null) {
			Matrix matrix = new Matrix();
			// Stretches the bitmap on each axis to fill the view, without keeping its aspect
			// ratio: a 200x100 bitmap in a 100x100 view is scaled by 0.5 horizontally and 1.0
			// vertically.
			matrix.preScale((float) width / mBitmapSize.x, (float) height / mBitmapSize.y);
			mBitmapShader.setLocalMatrix(matrix);

			// clamp the radii to the range [0, half of the view size]
			float radiusX = mRoundRadiusX;
			// The right shift halves and rounds down: for a width of 101 the limit is 50, so a
			// radius of 80 becomes 50.
			int halfWidth = width >> 1;
			if (radiusX > halfWidth) {
				radiusX = halfWidth;
			} else if (radiusX < 0) {
				radiusX = 0;
			}

			float radiusY = mRoundRadiusY;
			int halfHeight = height >> 1;
			if (radiusY > halfHeight) {
				radiusY = halfHeight;
			} else if (radiusY < 0) {
				radiusY = 0;
			}

			RoundRectShape roundShape = new RoundRectShape(radiusX, radiusY);
			roundShape.setRoundType(mRoundType);
			BorderShapeDrawable roundDrawable = new BorderShapeDrawable(roundShape);
			roundDrawable.getPaint().setShader(mBitmapShader);
			roundDrawable.setBorderWidth(mBorderSize);
			roundDrawable.setBorderColor(mBorderColor);
			roundDrawable.setRoundShape(roundShape);
			// The intrinsic size is the view size, not the bitmap size.
			roundDrawable.setIntrinsicWidth(width);
			roundDrawable.setIntrinsicHeight(height);
			setImageDrawable(roundDrawable);
		}
	}
}
