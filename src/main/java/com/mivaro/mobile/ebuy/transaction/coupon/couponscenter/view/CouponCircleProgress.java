/*
 * Draws a circular progress ring with a centered number, optional hint text above it and unit text
 * below, and animates the ring toward a value. Styled attributes are read once at construction
 * into fields and paints. onSizeChanged then derives the arc bounds and the three text baselines
 * from the size, padding and wider stroke, and onDraw reads those fields. setValue drives a
 * ValueAnimator whose frames update the shared mPercent and mValue and call invalidate, so each
 * redraw shows the ring sweep and the number for that frame.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.util.ViewDrawUtil;

/**
 * 优惠券中心圆形进度控件
 */

public class CouponCircleProgress extends View {

    private static final String TAG = CouponCircleProgress.class.getSimpleName();

    private Context mContext;

    private Point mCenterPoint;         // 圆心点
    private RectF mRectF;              // 用于定义的圆弧
    private Paint mArcPaint;           // 圆弧画笔
    private Paint mBgArcPaint;         // 圆弧背景画笔

    private TextPaint mHintPaint;      // 提示语画笔
    private TextPaint mValuePaint;     // 数值画笔
    private TextPaint mUnitPaint;      // 单位画笔

    /**
     * Fraction of mSweepAngle currently drawn; it is set only by the animator's update listener
     * and read by drawArc.
     */
    private float mPercent;             // 百分比

    private CharSequence mHint;        // 提示语
    private int mHintColor;            // 提示语颜色
    private float mHintSize;           // 提示语大小

    /**
     * Number shown in the center; after construction it is overwritten on each animation frame as
     * mPercent * mMaxValue, so it counts up along with the ring.
     */
    private float mValue;              // 数值
    private int mValueColor;           // 数值颜色
    private float mValueSize;          // 数值字体大小
    private float mMaxValue;           // 最大值

    private CharSequence mUnit;        // 单位
    private int mUnitColor;            // 单位颜色
    private float mUnitSize;           // 单位字体大小

    /**
     * Angle in degrees, measured clockwise from the positive x axis, where the ring begins; the
     * default 270 puts the start at the top.
     */
    private float mStartAngle;          // 起始角度
    /**
     * Total angle of a full ring; the progress arc covers mSweepAngle * mPercent of it and the
     * background arc covers the rest.
     */
    private float mSweepAngle;          // 绘制角度
    private int mDefaultSize;           // 默认尺寸

    private int mProgressColor;        // 进度颜色
    private float mArcWidth;           // 圆弧宽度

    private int mBgArcColor;           // 圆弧背景颜色
    private float mBgArcWidth;         // 背景圆弧宽度

    private float mValueOffset;        // 数值偏移距离y
    private float mHintOffset;         // 提示偏移距离y
    private float mUnitOffset;         // 单位偏移距离y

    /**
     * Distance of the hint and unit baselines from the center, as a fraction of the radius; with
     * the default 0.33 and a radius of 210 they sit about 69 px above and below the center.
     */
    private float mTextOffsetPercentInRadius;    // 偏移半径的百分比

    private ValueAnimator mAnimator;    // 百分比动画
    private long mAnimTime;              // 动画时间

    private boolean antiAlias;           // 抗锯齿

    private String mPrecisionFormat;     // 精度格式化

    public CouponCircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        // Fallback size of 150 dp, handed to ViewDrawUtil.measure in onMeasure.
        mDefaultSize = ViewDrawUtil.dip2px(mContext, 150);
        mAnimator = new ValueAnimator();
        mRectF = new RectF();
        mCenterPoint = new Point();
        // Attributes must be read before initPaint, because initPaint copies sizes and colors from
        // these fields into the paints.
        initAttrs(attrs);
        initPaint();
        // Starts the first animation toward the value from the layout attribute, which defaults to
        // 50 of a maximum of 100.
        setValue(mValue);
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.CouponCircleProgress);
        antiAlias = true;

        mHint = typedArray.getString(R.styleable.CouponCircleProgress_hint);
        mHintColor = typedArray.getColor(R.styleable.CouponCircleProgress_hintColor, Color.BLACK);
        // getDimension returns pixels, and numeric fallbacks such as 15 here are used as raw
        // pixels without dp scaling.
        mHintSize = typedArray.getDimension(R.styleable.CouponCircleProgress_hintSize, 15);

        mValue = typedArray.getFloat(R.styleable.CouponCircleProgress_value, 50);
        mMaxValue = typedArray.getFloat(R.styleable.CouponCircleProgress_maxValue, 100);
        int precision = typedArray.getInt(R.styleable.CouponCircleProgress_precision, 0);
        mPrecisionFormat = ViewDrawUtil.getPrecisionFormat(precision);
        mValueColor = typedArray.getColor(R.styleable.CouponCircleProgress_valueColor, Color.BLACK);
        mValueSize = typedArray.getDimension(R.styleable.CouponCircleProgress_valueSize, 50);

        mUnit = typedArray.getString(R.styleable.CouponCircleProgress_unit);
        mUnitColor = typedArray.getColor(R.styleable.CouponCircleProgress_unitColor, Color.BLACK);
        mUnitSize = typedArray.getDimension(R.styleable.CouponCircleProgress_unitSize, 30);

        mArcWidth = typedArray.getDimension(R.styleable.CouponCircleProgress_arcWidth, 15);
        mStartAngle = typedArray.getFloat(R.styleable.CouponCircleProgress_startAngle, 270);
        mSweepAngle = typedArray.getFloat(R.styleable.CouponCircleProgress_sweepAngle, 360);

        mBgArcColor = typedArray.getColor(R.styleable.CouponCircleProgress_bgArcColor, Color.WHITE);
        mBgArcWidth = typedArray.getDimension(R.styleable.CouponCircleProgress_bgArcWidth, 15);

        mTextOffsetPercentInRadius = typedArray.getFloat(R.styleable.CouponCircleProgress_textOffsetPercentInRadius, 0.33f);

        mAnimTime = typedArray.getInt(R.styleable.CouponCircleProgress_animTime, 1000);
        //获取圆弧渐进颜色
        mProgressColor = typedArray.getColor(R.styleable.CouponCircleProgress_progressColor, ContextCompat.getColor(mContext, R.color.coupon_color_ff6600));

        // Recycled after the last read; the fields already hold the extracted values.
        typedArray.recycle();
    }

    private void initPaint() {
        mHintPaint = new TextPaint();
        mHintPaint.setAntiAlias(antiAlias);
        mHintPaint.setTextSize(mHintSize);
        mHintPaint.setColor(mHintColor);
        //默认是基线向左对齐
        //这里将坐标系移到点x处
        mHintPaint.setTextAlign(Paint.Align.CENTER);

        mValuePaint = new TextPaint();
        mValuePaint.setAntiAlias(antiAlias);
        mValuePaint.setTextSize(mValueSize);
        mValuePaint.setColor(mValueColor);
        mValuePaint.setTypeface(Typeface.DEFAULT_BOLD);
        //这里将坐标系移到点x处
        mValuePaint.setTextAlign(Paint.Align.CENTER);

        mUnitPaint = new TextPaint();
        mUnitPaint.setAntiAlias(antiAlias);
        mUnitPaint.setTextSize(mUnitSize);
        mUnitPaint.setColor(mUnitColor);
        //这里将坐标系移到点x处
        mUnitPaint.setTextAlign(Paint.Align.CENTER);

        mArcPaint = new Paint();
        mArcPaint.setAntiAlias(antiAlias);
        // Stroke style with round caps draws the arcs as rings with rounded ends; both arc paints
        // share this setup and differ only in color and width.
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(mArcWidth);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setColor(mProgressColor);//折线渐进圆环颜色

        mBgArcPaint = new Paint();
        mBgArcPaint.setAntiAlias(antiAlias);
        mBgArcPaint.setColor(mBgArcColor);
        mBgArcPaint.setStyle(Paint.Style.STROKE);
        mBgArcPaint.setStrokeWidth(mBgArcWidth);
        mBgArcPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each axis goes through ViewDrawUtil.measure with mDefaultSize as the fallback, and the
        // result replaces the size set by the super call.
        setMeasuredDimension(ViewDrawUtil.measure(widthMeasureSpec, mDefaultSize), ViewDrawUtil.measure(heightMeasureSpec, mDefaultSize));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d(TAG, "onSizeChanged: w = " + w + "; h = " + h + "; oldw = " + oldw + "; oldh = " + oldh);
        // Insetting by the wider of the two strokes keeps both arcs inside the view even when
        // their widths differ.
        float maxArcWidth = Math.max(mArcWidth, mBgArcWidth);
        // 圆的半径
        float circleRadius = Math.min(w - getPaddingLeft() - getPaddingRight() - (int) maxArcWidth * 2,
                h - getPaddingTop() - getPaddingBottom() - (int) maxArcWidth * 2) / 2;
        // The radius above is computed in int arithmetic, so the division truncates: w = h = 450
        // with no padding and a stroke of 15 gives min(420, 420) / 2 = 210, and a width of 421
        // would also give 210.
        mCenterPoint.x = w / 2;
        mCenterPoint.y = h / 2;
        // The oval is the circle grown by half the stroke: with center 225 and radius 210 it spans
        // 7.5 to 442.5, so the outer edge of a 15 px stroke reaches the view edge.
        mRectF.left = mCenterPoint.x - circleRadius - maxArcWidth / 2;
        mRectF.top = mCenterPoint.y - circleRadius - maxArcWidth / 2;
        mRectF.right = mCenterPoint.x + circleRadius + maxArcWidth / 2;
        mRectF.bottom = mCenterPoint.y + circleRadius + maxArcWidth / 2;

        // Each baseline is shifted down by half the measured text height so the text is vertically
        // centered on its y; the hint and unit are placed mTextOffsetPercentInRadius * radius
        // above and below the center.
        mValueOffset = mCenterPoint.y + getBaselineOffsetFromY(mValuePaint);
        mHintOffset = mCenterPoint.y - mTextOffsetPercentInRadius * circleRadius + getBaselineOffsetFromY(mHintPaint);
        mUnitOffset = mCenterPoint.y + mTextOffsetPercentInRadius * circleRadius + getBaselineOffsetFromY(mUnitPaint);

        Log.d(TAG, "onSizeChanged: 控件大小 = (" + w + ", " + h + ")" +
                "圆心坐标 = " + mCenterPoint.toString() + ";" +
                "圆半径 = " + circleRadius + ";" +
                "圆的外接矩形 = " + mRectF.toString());
    }

    /**
     * 获取Y轴居中的baseline基线偏移值
     */
    private float getBaselineOffsetFromY(Paint paint) {
        // Half of the height that ViewDrawUtil.measureTextHeight reports for the paint's current
        // text size.
        return ViewDrawUtil.measureTextHeight(paint) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Text is drawn first, so wherever the ring overlaps it, the arcs paint on top.
        drawText(canvas);
        drawArc(canvas);
    }

    /**
     * 绘制数值、提示语、单位
     */
    private void drawText(Canvas canvas) {
        //绘制要考虑的事情
        //1.用点x代替left计算baseline的值
        canvas.drawText(String.format(mPrecisionFormat, mValue), mCenterPoint.x, mValueOffset, mValuePaint);

        // Hint and unit come from optional attributes and are skipped when they are not set.
        if (mHint != null) {
            canvas.drawText(mHint.toString(), mCenterPoint.x, mHintOffset, mHintPaint);
        }

        if (mUnit != null) {
            canvas.drawText(mUnit.toString(), mCenterPoint.x, mUnitOffset, mUnitPaint);
        }
    }

    /**
     * 绘制圆弧
     */
    private void drawArc(Canvas canvas) {
        //绘制用到了drawArc，为了使圆环弧度按起始线回转，使用画布selfRotation
        canvas.save();

        // In the rotated frame, the background arc starts where progress ends and runs the
        // remaining angle plus 2 degrees, while progress starts at 2 degrees. For example, with
        // 360 and 0.5 the background covers 180 to 362 and the progress covers 2 to 182.
        float sweepAngle = mSweepAngle * mPercent;
        // Rotating about the center makes angle 0 of the following arcs fall on mStartAngle; the
        // surrounding save and restore keep the rotation out of later drawing.
        canvas.rotate(mStartAngle, mCenterPoint.x, mCenterPoint.y);
        //画背景 避免出现细微的断裂圆环
        canvas.drawArc(mRectF, sweepAngle, mSweepAngle - sweepAngle + 2f, false, mBgArcPaint);
        //防止进渐变圆环出现断面
        canvas.drawArc(mRectF, 2f, sweepAngle, false, mArcPaint);

        canvas.restore();
    }

    /**
     * 设置新的数值
     */
    public void setValue(float mValue) {
        // reset starts an animation back to 0, but startAnimator below cancels it, so the ring
        // then animates from 0 to the new percent over mAnimTime.
        reset();
        // Values above mMaxValue are clamped, so with a maximum of 100 a value of 150 gives
        // percent 1 and a value of 40 gives 0.4.
        float percent = (mValue > mMaxValue ? mMaxValue : mValue) / mMaxValue;
        startAnimator(0, percent, mAnimTime);
    }

    private void startAnimator(float start, float end, long animTime) {
        // Cancelling first keeps only one animator writing mPercent and mValue at a time.
        mAnimator.cancel();
        mAnimator = ValueAnimator.ofFloat(start, end);
        mAnimator.setDuration(animTime);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPercent = (float) animation.getAnimatedValue();
                // mValue is recomputed from the fraction, so the number shown tracks the ring
                // rather than the argument of setValue; a clamped value of 150 ends at 100.
                mValue = mPercent * mMaxValue;
                invalidate();
            }
        });
        mAnimator.start();
    }

    public void reset() {
        // Animates from the current fraction down to 0 over a fixed 1000 ms, independent of
        // mAnimTime.
        startAnimator(mPercent, 0f, 1000);
    }

}
