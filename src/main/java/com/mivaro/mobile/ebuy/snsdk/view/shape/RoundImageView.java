/*
 * Displays bitmaps through a shader-filled RoundDrawable sized to the view, with corner radii, a
 * round type and a border. Each image setter passes bitmaps to toRoundDrawable, which stores a
 * BitmapShader and the bitmap's pixel size. The drawable itself is built in the private
 * setRoundDrawable, either at once when the view already has a size or later from onSizeChanged.
 * Before layout, a view whose params are wrap_content in both directions takes the bitmap's pixel
 * size. Drawables that are not BitmapDrawable are shown unchanged.
 */
package com.mivaro.mobile.ebuy.snsdk.view.shape;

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

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class RoundImageView extends ImageView {

	private float mBorderSize = 0;

	private int mBorderColor = Color.TRANSPARENT;

	private float mRoundRadiusX = 0;

	private float mRoundRadiusY = 0;

	private int mRoundType = TYPE_ROUND_NORMAL;

	/**
	 * Shader and size of the last accepted bitmap; they are replaced together and reused on every
	 * size change.
	 */
	private BitmapShader mBitmapShader;

	private Point mBitmapSize;

	/**
	 * Round types are passed unchanged to RoundRectShape.setRoundType.
	 */
	public static final int TYPE_ROUND_NORMAL = 1;

	public static final int TYPE_ROUND_TOP = 2;

	public static final int TYPE_ROUND_BOTTOM = 3;

	public static final int TYPE_ROUND_LEFT = 4;

	public static final int TYPE_ROUND_RIGHT = 5;

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Border, radius and round type setters only store values; they apply the next time a drawable
	 * is built, on a new image or a size change.
	 */
	public void setBorderWith(float borderWith) {
		mBorderSize = borderWith;
	}

	/**
	 * Color.parseColor throws IllegalArgumentException for an unknown color string.
	 */
	public void setBorderColor(String color) {
		setBorderColor(Color.parseColor(color));
	}

	public void setBorderColor(int color) {
		mBorderColor = color;
	}

	public void setRoundRadius(float round) {
		mRoundRadiusX = round;
		mRoundRadiusY = round;
	}

	public void setRoundRadius(float x, float y) {
		mRoundRadiusX = x;
		mRoundRadiusY = y;
	}

	public void setRoundType(int type) {
		mRoundType = type;
	}

	@Override
	public void setImageResource(int resId) {
		// If decoding yields no bitmap or throws, the resource is shown through the plain
		// ImageView path, without rounding.
		try {
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
			if (bitmap == null) {
				super.setImageResource(resId);
				return;
			}
			toRoundDrawable(bitmap);
		} catch (Exception e) {
			SuningLog.e(this, e);
			super.setImageResource(resId);
		}
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		if (drawable != null && drawable instanceof BitmapDrawable) {
			toRoundDrawable(((BitmapDrawable) drawable).getBitmap());
		} else {
			super.setImageDrawable(drawable);
		}
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		// A null or recycled bitmap clears the image.
		toRoundDrawable(bitmap);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		SuningLog.d(this, "on size changed : " + w + " , " + h);
		// Rebuilds the drawable at the new size from the stored shader; logs and does nothing if
		// no bitmap has been set.
		setRoundDrawable(w, h);
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		handleWrapContent(params);
		super.setLayoutParams(params);
	}

	private void handleWrapContent(ViewGroup.LayoutParams params) {
		// Acts only when both dimensions are wrap_content and a bitmap is known; a 300x200 bitmap
		// makes the params 300 by 200 pixels.
		if (params == null || params.width != ViewGroup.LayoutParams.WRAP_CONTENT
				|| params.height != ViewGroup.LayoutParams.WRAP_CONTENT
				|| mBitmapSize == null) {
			return;
		}
		SuningLog.d(this, "wrap content, set bitmap size.");
		params.width = mBitmapSize.x;
		params.height = mBitmapSize.y;
	}

	private void toRoundDrawable(Bitmap bitmap) {
		if (bitmap == null || bitmap.isRecycled()) {
			setImageDrawable(null);
			return;
		}
		mBitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		mBitmapSize = new Point(bitmap.getWidth(), bitmap.getHeight());

		// The view is not laid out yet, so only the layout params are adjusted; onSizeChanged
		// builds the drawable once a size exists.
		if (getWidth() == 0 || getHeight() == 0) {
			handleWrapContent(getLayoutParams());
		} else {
			setRoundDrawable(getWidth(), getHeight());
		}
	}

	/**
	 * 设置Bitmap，照顾一下大图，设定控件宽高，如过不设置，最差就是原大小。
	 * 
	 * @param bitmap
	 *            传进来的位图
	 * @param width
	 *            控件宽
	 * @param height
	 *            控件高
	 */
	public void setRoundDrawable(Bitmap bitmap, int width, int height) {
		// A null or recycled bitmap keeps the current image and shader.
		if (bitmap == null || bitmap.isRecycled()) {
			SuningLog.e(this, "set round drawable, bitmap is null or recycled.");
			return;
		}

		mBitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		mBitmapSize = new Point(bitmap.getWidth(), bitmap.getHeight());

		// Uses the given size instead of the view's size, so the drawable can be built before
		// layout.
		setRoundDrawable(width, height);
	}

	private void setRoundDrawable(int width, int height) {
		if (mBitmapShader == null) {
			SuningLog.e(this, "set round drawable, but bitmap shader is null.");
			return;
		}

		SuningLog.i(this, "set round drawable...");

		Matrix matrix = new Matrix();
		// Stretches the bitmap to fill the target exactly, ignoring aspect ratio; a 200x100 bitmap
		// in a 100x100 view scales by 0.5 horizontally and 1.0 vertically.
		matrix.preScale(width / (float) mBitmapSize.x, height / (float) mBitmapSize.y);
		mBitmapShader.setLocalMatrix(matrix);

		// A radius may not exceed half the side. A width of 101 gives at most 50. The clamp
		// applies to this size only; the configured radius is kept.
		float roundRadiusX = mRoundRadiusX;
		float maxRoundRadiusX = width >> 1;
		if (roundRadiusX > maxRoundRadiusX) {
			roundRadiusX = maxRoundRadiusX;
		} else if (roundRadiusX < 0) {
			roundRadiusX = 0;
		}
		float roundRadiusY = mRoundRadiusY;
		float maxRoundRadiusY = height >> 1;
		if (roundRadiusY > maxRoundRadiusY) {
			roundRadiusY = maxRoundRadiusY;
		} else if (roundRadiusY < 0) {
			roundRadiusY = 0;
		}
		RoundRectShape roundRectShape = new RoundRectShape(roundRadiusX, roundRadiusY);
		roundRectShape.setRoundType(mRoundType);
		RoundDrawable mRoundDrawable = new RoundDrawable(roundRectShape);
		mRoundDrawable.getPaint().setShader(mBitmapShader);
		mRoundDrawable.setBorderSize(mBorderSize);
		mRoundDrawable.setBorderColor(mBorderColor);
		mRoundDrawable.setRoundShape(roundRectShape);

		// The drawable reports the size it was built for as its intrinsic size.
		mRoundDrawable.setIntrinsicWidth(width);
		mRoundDrawable.setIntrinsicHeight(height);
		setImageDrawable(mRoundDrawable);
	}
}
