package com.mivaro.mobile.paysdk.kernel.view.loading.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 加载指示：三个圆点依次放大缩小
 */
public class LoadingIndicator {

    private static final int DOTS = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float size = 12f;

    public LoadingIndicator() {
        paint.setColor(0xFFFF6600);
    }

    /**
     * 圆点直径（像素）
     */
    public void setSize(float size) {
        this.size = size;
    }

    public float getSize() {
        return size;
    }

    /**
     * 按动画进度 fraction（0~1）绘制
     */
    public void draw(Canvas canvas, int width, int height, float fraction) {
        float gap = size;
        float totalWidth = DOTS * size + (DOTS - 1) * gap;
        float left = (width - totalWidth) / 2f;
        float centerY = height / 2f;
        for (int i = 0; i < DOTS; i++) {
            float phase = (fraction + (float) i / DOTS) % 1f;
            float scale = 0.5f + 0.5f * (float) Math.abs(Math.sin(Math.PI * phase));
            float centerX = left + size / 2f + i * (size + gap);
            canvas.drawCircle(centerX, centerY, size / 2f * scale, paint);
        }
    }
}
