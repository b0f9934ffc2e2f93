/*
 * Draws the decorations under a row of tab views: a selection indicator that slides and changes
 * color between neighbouring tabs, an optional full-width bottom line and optional vertical
 * dividers between tabs. The owning layout passes scroll state through setScrollPosition and
 * styling through the setters. Each setter stores a field and calls invalidate, and onDraw reads
 * those fields on the next pass. Colors come from the custom colorizer when one is set, otherwise
 * from the built-in ColorScheme, which cycles its color arrays by tab position.
 */
package com.mivaro.mobile.ebuy.community.collect.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Sliding TabStrip
 */
class SlidingTabStrip extends LinearLayout {
    private final Paint indicatorPaint;
    private final Paint bottomLinePaint;
    private final Paint dividerPaint;
    /**
     * Share of the strip height that each divider spans; onDraw clamps it to 0..1 before use.
     */
    private final float dividerHeightFraction;
    private int indicatorThickness;
    /**
     * Drawable resource for the indicator; 0 means a rounded bar is drawn instead of a bitmap.
     */
    private int iconResId;
    private final int underlineHeight;
    /**
     * When non-null this takes the place of defaultColors; setting indicator or divider colors
     * resets it to null.
     */
    private SlidingTabLayout.TabColorizer customColorizer;
    private int selectedPosition;
    /**
     * How far the scroll has moved from selectedPosition toward the next tab, from 0 to 1; onDraw
     * uses it to place the indicator between the two tabs.
     */
    private float positionOffset;
    private boolean showDividers;
    private boolean showBottomLine;
    private final ColorScheme defaultColors;

    public SlidingTabStrip(Context context) {
        this(context, null);
    }

    public SlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout skips onDraw by default, so without this the indicator, line and dividers
        // would never be painted.
        setWillNotDraw(false);
        final float density = getResources().getDisplayMetrics().density;
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorForeground, outValue, true);
        // outValue.data holds the resolved theme color, which is reused with lower alpha for the
        // bottom line and the dividers.
        final int themeForegroundColor = outValue.data;
        final byte bottomLineAlpha = 0x26; // 15%
        final int bottomLineColor = withAlpha(themeForegroundColor, bottomLineAlpha);
        defaultColors = new ColorScheme();
        defaultColors.setIndicatorColors(0xFFFF6600);
        defaultColors.setDividerColors(withAlpha(themeForegroundColor, (byte) 0x20));
        // Sizes are converted from dp to pixels, e.g. density 3 gives a 3 px underline and a 6 px
        // indicator.
        underlineHeight = (int) (1 * density);
        bottomLinePaint = new Paint();
        bottomLinePaint.setColor(bottomLineColor);
        indicatorThickness = (int) (2 * density);
        indicatorPaint = new Paint();
        dividerHeightFraction = 0.50f;
        dividerPaint = new Paint();
        dividerPaint.setStrokeWidth((int) (1 * density));
    }

    /**
     * Mixes each channel linearly: ratio 1 returns color1 and ratio 0 returns color2, e.g. red 255
     * and 0 at ratio 0.25 gives (int) 63.75 = 63. Color.rgb makes the result fully opaque, so any
     * input alpha is dropped.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        final float inverseRatio = 1f - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        return Color.rgb((int) r, (int) g, (int) b);
    }

    /**
     * Keeps the RGB channels and replaces only the alpha, e.g. 0x26 (38 of 255) for the roughly
     * 15% bottom line.
     */
    private static int withAlpha(int color, byte alpha) {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    private void drawIndicator(Canvas canvas, int left, int right, int height) {
        if (iconResId != 0) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), iconResId);
            int bitWidth = bitmap.getWidth();
            int bitHeight = bitmap.getHeight();
            // Centers the bitmap horizontally over left..right and sets its bottom edge on the
            // bottom of the strip.
            canvas.drawBitmap(bitmap, left - (bitWidth / 2) + (right - left) / 2, height - bitHeight, null);
        } else {
            // Each side is moved in by 9/20 of the span, so the bar covers the middle tenth, e.g.
            // a tab from 100 to 300 gives a bar from 190 to 210, indicatorThickness tall, at the
            // bottom.
            RectF rectf = new RectF(left + (right - left) * 9 / 20, height - indicatorThickness, right - (right - left) * 9 / 20, height);
            // A corner radius of half the thickness (integer division) rounds the ends of the bar.
            canvas.drawRoundRect(rectf, indicatorThickness / 2, indicatorThickness / 2, indicatorPaint);
        }
    }

    private void setShowDividers(boolean show) {
        showDividers = show;
    }

    public void setIconResId(int resId) {
        iconResId = resId;
    }

    /**
     * Called as the pager scrolls, e.g. position 1 with offset 0.5 places the indicator halfway
     * between tabs 1 and 2.
     */
    void setScrollPosition(int position, float positionOffset) {
        selectedPosition = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    void setCustomTabColorizer(SlidingTabLayout.TabColorizer customTabColorizer) {
        this.customColorizer = customTabColorizer;
        invalidate();
    }

    /**
     * The varargs array becomes the cycling list, so passing one color gives every tab that color.
     */
    void setSelectedIndicatorColors(int... colors) {
        customColorizer = null;
        defaultColors.setIndicatorColors(colors);
        invalidate();
    }

    void setIndicatorThickness(int thick) {
        this.indicatorThickness = thick;
        invalidate();
    }

    /**
     * Also switches dividers on; in this class, this call is the only place that sets showDividers
     * to true.
     */
    void setDividerColors(int... colors) {
        customColorizer = null;
        setShowDividers(true);
        defaultColors.setDividerColors(colors);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int tabCount = getChildCount();
        // Clamped fraction times height, e.g. 0.5 * 48 px = 24 px.
        final int dividerHeightPx = (int) (Math.min(Math.max(0f, dividerHeightFraction), 1f) * height);
        final SlidingTabLayout.TabColorizer tabColorizer = customColorizer != null ? customColorizer : defaultColors;
        if (tabCount > 0) {
            // selectedPosition must be a valid child index here, because the child's bounds are
            // read directly.
            View selectedTitle = getChildAt(selectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            int color = tabColorizer.getIndicatorColor(selectedPosition);
            // Interpolation runs only in the middle of a scroll and only when a next tab exists,
            // so on the last tab the indicator stays put.
            if (positionOffset > 0f && selectedPosition < (getChildCount() - 1)) {
                int nextColor = tabColorizer.getIndicatorColor(selectedPosition + 1);
                if (color != nextColor) {
                    // nextColor is weighted by positionOffset: an offset of 0 keeps the current
                    // color and values near 1 come close to the next tab's color.
                    color = blendColors(nextColor, color, this.positionOffset);
                }
                View nextTitle = getChildAt(selectedPosition + 1);
                // Linear interpolation of the edges, e.g. left 0, next left 200 and offset 0.25
                // give 50.
                left = (int) (positionOffset * nextTitle.getLeft() +
                        (1.0f - positionOffset) * left);
                right = (int) (positionOffset * nextTitle.getRight() +
                        (1.0f - positionOffset) * right);
            }
            indicatorPaint.setColor(color);
            drawIndicator(canvas, left, right, height);
        }
        // Drawn after the indicator, so the underline paints over it where the two overlap at the
        // bottom edge.
        if (showBottomLine) {
            canvas.drawRect(0, height - underlineHeight, getWidth(), height, bottomLinePaint);
        }
        if (showDividers) {
            // Centers the dividers vertically, e.g. height 48 and a 24 px divider put the top at
            // 12.
            final int dividerTop = (height - dividerHeightPx) / 2;
            // Draws tabCount - 1 dividers, one on the right edge of each tab except the last.
            for (int i = 0; i < tabCount - 1; i++) {
                View child = getChildAt(i);
                dividerPaint.setColor(tabColorizer.getDividerColor(i));
                canvas.drawLine(child.getRight(), dividerTop, child.getRight(), dividerTop + dividerHeightPx, dividerPaint);
            }
        }
    }

    /**
     * Default colorizer that cycles by position modulo array length, e.g. with two colors position
     * 3 uses index 1. Both arrays must be non-empty, because the modulo divides by their length.
     */
    private static class ColorScheme implements SlidingTabLayout.TabColorizer {
        private int[] indicatorColors;
        private int[] dividerColors;

        @Override
        public final int getIndicatorColor(final int position) {
            return indicatorColors[position % indicatorColors.length];
        }

        void setIndicatorColors(final int... colors) {
            this.indicatorColors = colors;
        }

        @Override
        public final int getDividerColor(final int position) {
            return dividerColors[position % dividerColors.length];
        }

        void setDividerColors(final int... colors) {
            this.dividerColors = colors;
        }
    }
}
