/*
 * A plain ImageView whose one addition sets the image level, which picks the frame shown from a
 * level-list drawable.
 */
package com.mivaro.mobile.pinbuy.business.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按 level 显示 level-list 图片中一帧的 ImageView（下拉刷新的狮子动画，由属性动画改变 imageLevel）
 */
public class LevelImageView extends ImageView {

    public LevelImageView(Context context) {
        super(context);
    }

    public LevelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LevelImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 停在指定的一帧（动画开始前、结束后回到第一帧）
     */
    public void setMaxLevel(int level) {
        // This sets the current level, not a maximum; it only forwards to setImageLevel.
        setImageLevel(level);
    }
}
