/*
 * Keeps a TextView's text and a single left or right compound drawable together as one centred
 * block by shifting the canvas before the normal draw.
 */
package com.mivaro.mobile.ebuy.pingousearch.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class PinSearchCityCenterTextView extends TextView {
    public PinSearchCityCenterTextView(Context context) {
        super(context);
    }

    public PinSearchCityCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinSearchCityCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // getCompoundDrawables returns left, top, right, bottom, so indexes 0 and 2 are the side
        // drawables.
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            Drawable leftDrawable = drawables[0];
            Drawable rightDrawable = drawables[2];
            float bodyWidth;
            float textWidth = getPaint().measureText(getText().toString());
            if (leftDrawable != null) {
                //居左
                setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                // With gravity at the start, the block moves right by half of the spare width
                // minus both paddings. For width 200, text 80, drawable padding 8, drawable 24 and
                // paddings of 10 each, the body is 112 and the shift is (200 - 112 - 20) / 2 = 34.
                bodyWidth = textWidth + getCompoundDrawablePadding() + leftDrawable.getIntrinsicWidth();
                if (getWidth() - bodyWidth > 0) {
                    canvas.translate(((getWidth() - bodyWidth) - getPaddingRight() - getPaddingLeft()) / 2f, 0);
                }
            }
            if (rightDrawable != null) {
                //居右
                setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                // Mirrors the left case: gravity goes to the end and the same amount is shifted to
                // the left. With both drawables present, both shifts apply and the end gravity,
                // set last, remains.
                bodyWidth = textWidth + getCompoundDrawablePadding() + rightDrawable.getIntrinsicWidth();
                if (getWidth() - bodyWidth > 0) {
                    canvas.translate(-((getWidth() - bodyWidth) - getPaddingRight() - getPaddingLeft()) / 2f, 0);
                }
            }
            if (rightDrawable == null && leftDrawable == null) {
                //居中
                setGravity(Gravity.CENTER);
            }
        }
        super.onDraw(canvas);
    }
}
