/*
 * ImageView whose measured height is taken from the width measure spec, so it lays out square at
 * whatever width its parent gives it.
 */
package com.mivaro.mobile.components.imageselector;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class SNCRectImageView extends AppCompatImageView {
    public SNCRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(widthMeasureSpec, widthMeasureSpec); // 设置高宽一样
    }
}
