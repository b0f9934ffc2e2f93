/*
 * Draws a circular progress indicator: a filled disc, a full background ring around it, a coloured
 * arc covering the completed share of that ring, and the progress as a percentage label in the
 * centre. Sizes, colours and the starting progress come from layout attributes when the view is
 * inflated, and the paints are then built from them. Each draw recentres on the view's current
 * size, and setProgress stores a new value and schedules a redraw.
 */
package com.mivaro.mobile.ebuy.community.evaluate.custom.ppMergeVideo;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.mivaro.mobile.ebuy.community.R;

/**
 * 仿IOS环形进度条<br/>
 */
public class TasksCompletedView extends View {

    /**
     * 画实心圆的画笔
     */
    private Paint circlePaint;

    /**
     * 画圆环的画笔
     */
    private Paint ringPaint;

    /**
     * 画圆环的画笔使用背景色
     */
    private Paint ringBgPaint;

    /**
     * 圆形颜色
     */
    private int circleColor;

    /**
     * 圆环颜色
     */
    private int ringColor;

    /**
     * 圆环背景颜色
     */
    private int ringBgColor;

    /**
     * 半径
     */
    private float radius;

    /**
     * 圆环半径
     */
    private float arcRadius;

    /**
     * 圆环的宽度；
     */
    private float strokeWidth;

    /**
     * 圆心x坐标
     */
    private int centerX;

    /**
     *圆心y坐标
     */
    private int centerY;

    /**
     * 总进度
     */
    private int maxProgress = 100;

    /**
     * 当前进度
     */
    private int progress;
    /**
     * text Paint
     */
    private Paint textPaint;

    /**
     * text width
     */
    private float textWidth;
    /**
     * text height
     */
    private float textHeight;

    /**
     * Attributes must be read before the paints are built, because initPaints uses the radius,
     * stroke width and colours that initAttributes sets.
     */
    public TasksCompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        initPaints();
    }

    /**
     * Description 初始化画笔
     */
    private void initPaints() {
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(this.circleColor);
        circlePaint.setStyle(Style.FILL);

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(this.ringColor);
        ringPaint.setStyle(Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);

        ringBgPaint = new Paint();
        ringBgPaint.setAntiAlias(true);
        ringBgPaint.setColor(this.ringBgColor);
        ringBgPaint.setStyle(Style.STROKE);
        ringBgPaint.setStrokeWidth(strokeWidth);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Style.FILL);
        textPaint.setARGB(255, 255, 255, 255);
        // Text size follows the disc radius, so the default radius of 80 gives 40-pixel text.
        textPaint.setTextSize(radius / 2);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Line height is ascent to descent, rounded up; onDraw uses a quarter of it to drop the
        // baseline so the label sits near the vertical centre.
        this.textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
    }

    /**
     * Description: 获取自定义属性
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TasksCompletedView,
                0, 0);

        // The fallback value is used as given, in pixels.
        radius = typedArray.getDimension(R.styleable.TasksCompletedView_radius, 80);

        strokeWidth = typedArray.getDimension(R.styleable.TasksCompletedView_strokeWidth, 10);

        circleColor = typedArray.getColor(R.styleable.TasksCompletedView_circleColor, Color.WHITE);

        ringColor = typedArray.getColor(R.styleable.TasksCompletedView_ringColor, Color.WHITE);

        ringBgColor = typedArray.getColor(R.styleable.TasksCompletedView_ringBgColor, Color.WHITE);

        progress = typedArray.getInt(R.styleable.TasksCompletedView_progress, 0);

        // Recycle only after every value has been read; the typed array cannot be used afterwards.
        typedArray.recycle();

        // A stroke is centred on its path, so widening by half the stroke makes the ring's inner
        // edge meet the disc: radius 80 and stroke 10 give arcRadius 85 and a ring from 80 to 90.
        arcRadius = radius + strokeWidth / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Centre is taken from the current size on every draw, so the drawing follows layout
        // changes.
        this.centerX = getWidth() / 2;
        this.centerY = getHeight() / 2;
        //画出中心的实心圆点
        canvas.drawCircle(this.centerX, centerY, radius, circlePaint);
        RectF rectF = new RectF();
        rectF.left = centerX - arcRadius;
        rectF.top = centerY - arcRadius;
        // This works out to centerX plus arcRadius, giving a square that bounds the ring.
        rectF.right = centerX - arcRadius + arcRadius * 2;
        rectF.bottom = centerY - arcRadius + arcRadius * 2;
        //绘制底环
        canvas.drawArc(rectF, -90, 360, false, ringBgPaint);
        // 绘制圆环
        canvas.drawArc(rectF, -90, 360 * ((float) progress / (float) maxProgress), false, ringPaint);

        // The label shows the raw progress value, not the ratio to maxProgress.
        String percent = progress + "%";
        textWidth = textPaint.measureText(percent, 0, percent.length());
        canvas.drawText(percent, centerX - textWidth / 2, centerY + textHeight / 4, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * postInvalidate schedules the redraw on the UI thread, so this may be called from a worker
     * thread.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }
}
