/*
 * A LinearLayout that paints divider lines over its content: a full-width line along its top edge
 * and, only when exactly two children are visible, a vertical line at the horizontal middle. Every
 * constructor chains to the three-argument one, which sets the background and prepares the single
 * Paint that onDraw reuses.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.mivaro.mobile.ebuy.transaction.R;

/**
 * 自定义view
 */
public class Cart2DialogBottomLayout extends LinearLayout {
    private Paint paint;

    public Cart2DialogBottomLayout(Context context) {
        this(context, null);
    }

    public Cart2DialogBottomLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Cart2DialogBottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Giving the ViewGroup a background also clears its will-not-draw flag, which is what lets
        // onDraw run at all.
        setBackgroundResource(R.color.color_00000000);
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, R.color.color_19000000));
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The lines are drawn after super.onDraw, so they sit on top of the layout's own
        // background.
        drawableLines(canvas);
    }

    private void drawableLines(Canvas canvas) {
        paint.setStrokeWidth(3);
        // 绘制顶部线
        canvas.drawLine(0, 0, getWidth(), 0, paint);
        // 中间竖状分开线
        if (getChildVisibleNumber() == 2) {
            paint.setStrokeWidth(2);
            canvas.drawLine(getWidth() / 2 - 1, 0, getWidth() / 2 - 1, getHeight(), paint);
        }

    }

    private int getChildVisibleNumber() {
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() == View.VISIBLE) {
                count++;
            }
        }
        return count;
    }
}
