/*
 * Draws a label: a filled rounded rectangle in the base color, an optional stroked border inset
 * inside it, and one line of text centered in the bounds. The size, border and text paint settings
 * come from a staged builder whose interfaces impose the order builder(), beginConfig(), setters,
 * endConfig(), buildRoundRect(). One Builder class implements all three stages and returns itself
 * at each step. Text, colors and size are final after construction.
 */
package com.mivaro.mobile.components.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * 圆角底色上居中绘制文字的标签图，通过 {@link #builder()} 配置
 */
public class ShapeTextDrawable extends Drawable {

    private final String mText;
    private final int mColor;
    private final float mRadius;
    private final Paint mTextPaint;
    private final Paint mPaint;
    private final Paint mBorderPaint;
    private final int mBorderThickness;
    private final int mWidth;
    private final int mHeight;
    private final RectF mRect = new RectF();

    /**
     * Copies the builder's values at build time, so later builder calls do not change this
     * drawable. The text paint is center-aligned, so the x used in draw is the middle of the
     * bounds.
     */
    private ShapeTextDrawable(Builder builder, String text, int color, float radius) {
        mText = text;
        mColor = color;
        mRadius = radius;
        mWidth = builder.width;
        mHeight = builder.height;
        mBorderThickness = builder.borderThickness;

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(builder.textColor);
        mTextPaint.setTypeface(builder.font);
        mTextPaint.setTextSize(builder.textSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);

        mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(builder.borderThickness);
        mBorderPaint.setColor(builder.borderColor);
    }

    public static IShapeBuilder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        // One RectF serves both shapes, reset from the full bounds on each draw before the border
        // inset.
        mRect.set(getBounds());
        canvas.drawRoundRect(mRect, mRadius, mRadius, mPaint);
        if (mBorderThickness > 0) {
            // A stroke is centered on its path, so insetting by half the thickness keeps the whole
            // border inside the bounds. For example, thickness 4 insets 2 on each side.
            float half = mBorderThickness / 2f;
            mRect.inset(half, half);
            canvas.drawRoundRect(mRect, mRadius, mRadius, mBorderPaint);
        }
        if (mText != null) {
            float x = getBounds().exactCenterX();
            // Subtracting the average of ascent (negative) and descent puts the middle of the
            // glyph box on the center. With ascent -20 and descent 6, y is centerY + 7.
            float y = getBounds().exactCenterY() - ((mTextPaint.descent() + mTextPaint.ascent()) / 2);
            canvas.drawText(mText, x, y, mTextPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Applies the same alpha to the text and the fill.
        mTextPaint.setAlpha(alpha);
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mTextPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        // Rounded corners and alpha can leave pixels unpainted or partly transparent.
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Gives the builder width, which stays -1 unless width() was called; -1 means there is no
     * intrinsic size.
     */
    @Override
    public int getIntrinsicWidth() {
        return mWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return mHeight;
    }

    public interface IShapeBuilder {
        IConfigBuilder beginConfig();
    }

    /**
     * Configuration stage. Each setter returns the same stage, so setters can be chained in any
     * order or repeated, and the last call wins.
     */
    public interface IConfigBuilder {
        IConfigBuilder width(int width);

        IConfigBuilder height(int height);

        IConfigBuilder textColor(int color);

        IConfigBuilder withBorder(int thickness);

        IConfigBuilder setBorderColor(int color);

        IConfigBuilder useFont(Typeface font);

        IConfigBuilder textSize(int size);

        IShapeBuilder2 endConfig();
    }

    /**
     * The final stage only builds.
     */
    public interface IShapeBuilder2 {
        /**
         * @param text   文字
         * @param color  底色
         * @param radius 圆角半径（像素）
         */
        ShapeTextDrawable buildRoundRect(String text, int color, int radius);
    }

    /**
     * Defaults are width, height and text size -1, white text, no border and the default typeface.
     * A border color left at 0 is fully transparent.
     */
    private static class Builder implements IShapeBuilder, IConfigBuilder, IShapeBuilder2 {
        private int width = -1;
        private int height = -1;
        private int textColor = 0xFFFFFFFF;
        private int borderThickness;
        private int borderColor;
        private Typeface font = Typeface.DEFAULT;
        private int textSize = -1;

        @Override
        public IConfigBuilder beginConfig() {
            return this;
        }

        @Override
        public IConfigBuilder width(int width) {
            this.width = width;
            return this;
        }

        @Override
        public IConfigBuilder height(int height) {
            this.height = height;
            return this;
        }

        @Override
        public IConfigBuilder textColor(int color) {
            this.textColor = color;
            return this;
        }

        @Override
        public IConfigBuilder withBorder(int thickness) {
            this.borderThickness = thickness;
            return this;
        }

        @Override
        public IConfigBuilder setBorderColor(int color) {
            this.borderColor = color;
            return this;
        }

        @Override
        public IConfigBuilder useFont(Typeface font) {
            this.font = font;
            return this;
        }

        @Override
        public IConfigBuilder textSize(int size) {
            this.textSize = size;
            return this;
        }

        @Override
        public IShapeBuilder2 endConfig() {
            return this;
        }

        @Override
        public ShapeTextDrawable buildRoundRect(String text, int color, int radius) {
            // The int radius becomes the float corner radius for both axes.
            return new ShapeTextDrawable(this, text, color, radius);
        }
    }
}
