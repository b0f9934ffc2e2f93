/*
 * Button that centers its top or bottom compound drawable and its text as one block. Before each
 * draw, getTopCanvas sets the top padding to the height left over after text size, drawable height
 * and drawable padding. It then moves the canvas up by half of that amount.
 */
package com.mivaro.mobile.pinbuy.business.user.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

public class DrawableVerticalButton extends Button {

    public DrawableVerticalButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(getTopCanvas(canvas));
    }

    private Canvas getTopCanvas(Canvas canvas) {
        Drawable draw;
        Drawable[] compoundDrawables = getCompoundDrawables();
        if (compoundDrawables != null) {
            // Index 1 is the top drawable and index 3 the bottom, following getCompoundDrawables'
            // left, top, right, bottom order.
            draw = compoundDrawables[1];
            if (draw == null) {
                draw = compoundDrawables[3];
            }
            float textHeight = getPaint().getTextSize();
            int drawablePadding = getCompoundDrawablePadding();
            int drawableHeight = draw.getIntrinsicHeight();
            float bodyHeight = textHeight + drawableHeight + drawablePadding;
            // Example: a height of 100 and a body of 60 give a top padding of 40 and a shift of
            // -20, so the block spans 20 to 80.
            this.setPadding(0, (int) (this.getHeight() - bodyHeight), 0, 0);
            canvas.translate(0, (bodyHeight - this.getHeight()) / 2);
        }
        return canvas;
    }
}
