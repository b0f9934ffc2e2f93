/*
 * Draws a progress gauge: a ring of maxSplitNumber equal arcs, a thinner orbit arc around it and a
 * filled moon dot where progress has reached on the orbit, every arc spanning maxAngle degrees
 * centred on the top of the view. The constructor reads sizes, colours and counts from styled
 * attributes, then initView builds the paints and derives the start angle and segment width. The
 * first onMeasure fixes the size and calls calculate once to place the centre and clamp both
 * radii. Progress setters clamp against maxProgress and post a redraw, and onDraw colours
 * segments, orbit and moon from progress.
 */
package com.mivaro.mobile.epa.kits.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.epa.kits.R;

public class EarthMoonSystemView extends View {

    // 调试用log info
    private static final String TAG = "EarthMoonSystemView";

    /**
     * Canvas angles in degrees: 0 points right and positive angles turn clockwise, so -90 is the
     * top of the view.
     */
    private static final int ANGLE_ZERO = 0;
    private static final int ANGLE_CIRCLE = 360;
    private static final int ANGLE_SEMICIRCLE = 180;
    private static final int ANGLE_TWO_HUNDRED_AND_SEVENTY = 270;
    private static final int ANGLE_NINETY = 90;

    /**
     * Packed ARGB colour ints used when the matching colour attribute is absent.
     */
    private static final int DEFAULT_BG_COLOR = -10630160;
    private static final int DEFAULT_PROGRESS_BG_COLOR = -77722;

    /**
     * Progress is scaled against this fixed 100, not against maxProgress, so progress values act
     * as percentages of the full ring.
     */
    private static final int MAX_PROGRESS = 100;

    // 当前进度值
    float progress = 0;
    // 最大进度值
    float maxProgress;
    // 地球表面最大分割数
    int maxSplitNumber;
    // 动画总时长
    int animTime;
    // 每格动画时长
    int partAnimTime;
    // 最大分割进度
    int maxProgressPart;

    /**
     * While true, setCurrentProgress, setProgress and starAnim all return without doing anything.
     */
    boolean isAniming;

    // 宽高
    private int viewWidth, viewHeight;

    // 地球半径
    private float earthRadius;
    // 轨道半径
    private float orbitRadius;
    // 月亮半径
    private float moonRadius;
    // 地球表面厚度
    private float earthSurfaceThickness;
    // 轨道分割线分割真实角度
    private float splitLineAngle;
    // 轨道粗细
    private float orbitThickness;
    // 地球表面背景色
    private int earthSurfaceBgColor;
    // 地球表面进度背景色
    private int earthSurfaceProgressBgColor;
    // 轨道背景色
    private int orbitBgColor;
    // 轨道进度背景色
    private int orbitProgressBgColor;
    // 月亮背景色
    private int moonBgColor;
    // 最大角度，默认360(如果是360，地球表面将是一个『地球』)
    private int maxAngle;
    // 圆的中心
    private float centerX, centerY;
    // 每格所占的角度
    private float partitionAngle;

    // 地球Oval
    private RectF earthOval;
    // 轨道Oval
    private RectF orbitOval;
    // 遨游起始角度
    private float startAngle;
    // 遨游结束角度
    private float endAngle;
    // 地球背景画笔
    private Paint earthPaint;
    // 轨道画笔
    private Paint orbitPaint;
    // 月亮画笔
    private Paint moonPaint;
    // 回调
    ProgressScoreListener onProgressScore;

    public EarthMoonSystemView(Context context) {
        this(context, null);
    }

    public EarthMoonSystemView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public EarthMoonSystemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Diameters are halved into radii; an earth or orbit diameter left at 0 is later filled in
        // by calculate from the view size.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EpaKitEarthMoonSystem);
        earthRadius = typedArray.getDimensionPixelOffset(R.styleable.EpaKitEarthMoonSystem_epakit_earthDiameter, 0) / 2f;
        orbitRadius = typedArray.getDimensionPixelOffset(R.styleable.EpaKitEarthMoonSystem_epakit_orbitDiameter, 0) / 2f;
        moonRadius = typedArray.getDimensionPixelOffset(R.styleable.EpaKitEarthMoonSystem_epakit_moonDiameter, getDpValue(6)) / 2f;
        earthSurfaceThickness = typedArray.getDimensionPixelOffset(R.styleable.EpaKitEarthMoonSystem_epakit_earthSurfaceThickness, getDpValue(20));
        // Unlike the other size defaults this one is 2 raw pixels, not 2dp.
        orbitThickness = typedArray.getDimensionPixelOffset(R.styleable.EpaKitEarthMoonSystem_epakit_orbitThickness, 2);
        earthSurfaceBgColor = typedArray.getColor(R.styleable.EpaKitEarthMoonSystem_epakit_earthSurfaceBgColor, DEFAULT_BG_COLOR);
        earthSurfaceProgressBgColor = typedArray.getColor(R.styleable.EpaKitEarthMoonSystem_epakit_earthSurfaceProgressBgColor, DEFAULT_PROGRESS_BG_COLOR);
        orbitBgColor = typedArray.getColor(R.styleable.EpaKitEarthMoonSystem_epakit_orbitBgColor, DEFAULT_BG_COLOR);
        orbitProgressBgColor = typedArray.getColor(R.styleable.EpaKitEarthMoonSystem_epakit_orbitProgressBgColor, DEFAULT_PROGRESS_BG_COLOR);
        moonBgColor = typedArray.getColor(R.styleable.EpaKitEarthMoonSystem_epakit_moonBgColor, DEFAULT_PROGRESS_BG_COLOR);
        maxAngle = typedArray.getInteger(R.styleable.EpaKitEarthMoonSystem_epakit_maxAngle, ANGLE_CIRCLE);
        maxSplitNumber = typedArray.getInteger(R.styleable.EpaKitEarthMoonSystem_epakit_maxSplitNumber, 100);
        splitLineAngle = typedArray.getFloat(R.styleable.EpaKitEarthMoonSystem_epakit_splitLineAngle, 0.3f);
        // initView reads the fields set above, so it must stay after them; the array is recycled
        // afterwards since nothing else reads it.
        initView();
        typedArray.recycle();
    }

    /**
     * Converts dp to pixels and truncates, e.g. 6dp at density 2.75 gives 16.5 and then 16.
     */
    private int getDpValue(int dp){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    /**
     * Values outside 0..360 fall back to a full circle. partitionAngle is not recomputed here, so
     * call setMaxSplitNumber afterwards when changing the angle.
     */
    public void setMaxAngle(int maxAngle) {
        if(maxAngle >= 0 && maxAngle <= ANGLE_CIRCLE) {
            this.maxAngle = maxAngle;
        } else {
            this.maxAngle = ANGLE_CIRCLE;
        }
        // The span is centred on -90, the top, leaving any gap at the bottom: maxAngle 270 gives
        // start -225 and end 45, while 360 starts at -270, which is the bottom.
        startAngle = -ANGLE_NINETY - this.maxAngle / 2f;
        endAngle = this.maxAngle / 2f + -ANGLE_NINETY;
    }

    public void setMaxSplitNumber(int maxSplitNumber) {
        this.maxSplitNumber = maxSplitNumber;
        // Splits maxAngle into n arcs with n-1 gaps of splitLineAngle each; 360 degrees, 100 parts
        // and 0.3 give (360 - 29.7) / 100 = 3.303 degrees per part. It reads maxAngle, so
        // setMaxAngle must come first.
        this.partitionAngle = (maxAngle - (maxSplitNumber - 1 ) * splitLineAngle) / maxSplitNumber;
    }

    public void setMaxProgress(float maxProgress) {
        this.maxProgress = maxProgress;
        // Converts maxProgress to a segment count, e.g. 80 with 100 parts gives 80. Until this is
        // called maxProgress is 0, so both progress setters clamp any positive value to 0.
        maxProgressPart = Math.round(maxProgress / MAX_PROGRESS * maxSplitNumber);

    }

    /**
     * Rebuilds all three paints and resets partAnimTime to 200, so a value given to
     * setPartAnimTime earlier is lost if this runs again.
     */
    public void initView() {
        // 地球背景
        earthPaint = new Paint();
        earthPaint.setColor(earthSurfaceBgColor);
        earthPaint.setStyle(Paint.Style.STROKE);
        earthPaint.setStrokeWidth(earthSurfaceThickness);
        // 去锯齿
        earthPaint.setAntiAlias(true);
        // 轨道
        orbitPaint = new Paint();
        orbitPaint.setColor(orbitBgColor);
        orbitPaint.setStyle(Paint.Style.STROKE);
        orbitPaint.setStrokeWidth(orbitThickness);
        // 去锯齿
        orbitPaint.setAntiAlias(true);
        // 月亮
        moonPaint = new Paint();
        moonPaint.setColor(moonBgColor);
        moonPaint.setStyle(Paint.Style.FILL);
        moonPaint.setStrokeWidth(1);
        // 去锯齿
        moonPaint.setAntiAlias(true);
        // Derives startAngle, endAngle and then partitionAngle, the order partitionAngle needs.
        setMaxAngle(maxAngle);
        setMaxSplitNumber(maxSplitNumber);
        // 默认每格时长
        partAnimTime = 200;
    }

    /**
     * Per-segment duration; starAnim compares its total time against this value.
     */
    public void setPartAnimTime(int partAnimTime) {
        this.partAnimTime = partAnimTime;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec decides the measured size; viewWidth and viewHeight are cached only on the
        // first pass, so calculate runs once and later size changes do not move the centre or
        // radii.
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
        if (viewWidth == 0 || viewHeight == 0) {
            // An explicit pixel size in the layout params is kept; 0, MATCH_PARENT and
            // WRAP_CONTENT fall back to the measured size.
            viewWidth = getLayoutParams().width;
            viewHeight = getLayoutParams().height;
            if (viewWidth == 0 || viewWidth == ViewGroup.LayoutParams.MATCH_PARENT || viewWidth == ViewGroup.LayoutParams.WRAP_CONTENT) {
                viewWidth = getMeasuredWidth();
            }
            if (viewHeight == 0 || viewHeight == ViewGroup.LayoutParams.MATCH_PARENT || viewHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
                viewHeight = getMeasuredHeight();
            }
            calculate();
        }
    }

    /**
     * With an EXACTLY spec the given size is used; otherwise the view asks for the orbit plus moon
     * diameter, capped under AT_MOST. The cast truncates before doubling: orbitRadius 100 and
     * moonRadius 3.5 give 103 * 2 + 1 = 207.
     */
    private int measureWidth(int widthMeasureSpec) {
        int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int specSizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        if (specModeWidth != MeasureSpec.EXACTLY) {
            int width = (int) (orbitRadius + moonRadius) * 2 + 1;
            if (specModeWidth == MeasureSpec.AT_MOST) {
                width = Math.min(width, specSizeWidth);
            }
            specSizeWidth = width;
        }
        return specSizeWidth;
    }

    /**
     * Same rule as measureWidth, applied to the height spec.
     */
    private int measureHeight(int heightMeasureSpec) {
        int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int specSizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (specModeHeight != MeasureSpec.EXACTLY) {
            int height = (int) (orbitRadius + moonRadius) * 2 + 1;
            if (specModeHeight == MeasureSpec.AT_MOST) {
                height = Math.min(height, specSizeHeight);
            }
            specSizeHeight = height;
        }
        return specSizeHeight;
    }

    private void calculate() {
        centerX = viewWidth / 2f;
        centerY = viewHeight / 2f;
        // The shorter half-side bounds every radius so the drawing fits a non-square view.
        float length = (centerX > centerY ? centerY : centerX);
        // 轨道半径，默认和控件边缘保持moonRadius的距离
        if (orbitRadius <= 0 || orbitRadius > length - moonRadius) {
            // Keeps one moon radius of room inside the edge: a 300 by 400 view with moonRadius 9
            // gives length 150 and orbit radius 141.
            orbitRadius = length - moonRadius;
        }
        // 轨道范围
        orbitOval = new RectF(centerX - orbitRadius, centerY - orbitRadius, centerX + orbitRadius, centerY + orbitRadius);

        // 地球半径，默认和轨道保留moonRadius + earthSurfaceThickness的距离
        if (earthRadius <= 0 || earthRadius > orbitRadius - moonRadius - earthSurfaceThickness) {
            // Clamped so the earth ring sits a moon radius plus a full stroke width inside the
            // orbit; with orbit 141, moon 9 and thickness 60 the radius becomes 72. The stroke is
            // centred on this oval, so the ring's outer edge lies at 102.
            earthRadius = orbitRadius - moonRadius - earthSurfaceThickness;
        }
        // 地球表面范围
        earthOval = new RectF(centerX - earthRadius, centerY - earthRadius, centerX + earthRadius, centerY + earthRadius);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int maxSplitNumberLocal = maxSplitNumber;
        // 当前进度占地球的格数
        int progressSplitNumber = Math.round(progress / MAX_PROGRESS * maxSplitNumberLocal);
        float tStartAngle = startAngle;
        // Each arc starts where the previous arc plus its gap ended, so the gaps stay undrawn.
        for (int index = 0; index < maxSplitNumberLocal; index++) {
            earthPaint.setColor(earthSurfaceBgColor);
            if (index < progressSplitNumber) {
                earthPaint.setColor(earthSurfaceProgressBgColor);
            }
            canvas.drawArc(earthOval, tStartAngle, partitionAngle, false, earthPaint);
            tStartAngle = tStartAngle + partitionAngle + splitLineAngle;
        }

        // progressAngle stays 0 when no segment is lit, which puts the moon at startAngle.
        float progressAngle = 0;
        if (progressSplitNumber <= 0) {
            orbitPaint.setColor(orbitBgColor);
            canvas.drawArc(orbitOval, startAngle, maxAngle, false, orbitPaint);
        } else if (progressSplitNumber >= maxSplitNumberLocal) {
            progressAngle = maxAngle;
            orbitPaint.setColor(orbitProgressBgColor);
            canvas.drawArc(orbitOval, startAngle, maxAngle, false, orbitPaint);
        } else {
            // Ends the coloured orbit at the far edge of the last lit segment, dropping its
            // trailing gap: 50 lit parts of 3.303 degrees with 0.3 gaps give 50 * 3.603 - 0.3 =
            // 179.85 degrees.
            progressAngle = progressSplitNumber * (partitionAngle + splitLineAngle) - splitLineAngle;
            orbitPaint.setColor(orbitProgressBgColor);
            canvas.drawArc(orbitOval, startAngle, progressAngle, false, orbitPaint);
            orbitPaint.setColor(orbitBgColor);
            // The rest of the span, from the progress point to endAngle, is drawn in the
            // background colour.
            canvas.drawArc(orbitOval, startAngle + progressAngle, maxAngle - progressAngle, false, orbitPaint);
        }
        // 月亮位置x,y
        float moonX, moonY;
        // 月亮所在位置角度
        float moonAngle = startAngle + progressAngle;
        // Each branch maps moonAngle to an angle inside one quadrant and applies that quadrant's
        // signs, giving the same point as centre plus radius times cos and sin of moonAngle. For
        // -90.15 the second branch uses 89.85 degrees and puts the moon just left of the top.
        if (moonAngle <= ANGLE_ZERO && moonAngle > -ANGLE_NINETY) {
            // 第一象限
            double doubleAngle = (ANGLE_ZERO - moonAngle) / ANGLE_SEMICIRCLE * Math.PI;
            moonX = centerX + (float) (Math.cos(doubleAngle) * orbitRadius);
            moonY = centerY - (float) (Math.sin(doubleAngle) * orbitRadius);
        } else if (moonAngle <= -ANGLE_NINETY && moonAngle > -ANGLE_SEMICIRCLE) {
            // 第二象限
            double doubleAngle = (moonAngle + ANGLE_SEMICIRCLE) / ANGLE_SEMICIRCLE * Math.PI;
            moonX = centerX - (float) (Math.cos(doubleAngle) * orbitRadius);
            moonY = centerY - (float) (Math.sin(doubleAngle) * orbitRadius);
        } else if (moonAngle <= -ANGLE_SEMICIRCLE && moonAngle > -ANGLE_TWO_HUNDRED_AND_SEVENTY) {
            // 第三象限
            double doubleAngle = (- ANGLE_SEMICIRCLE - moonAngle) / ANGLE_SEMICIRCLE * Math.PI;
            moonX = centerX - (float) (Math.cos(doubleAngle) * orbitRadius);
            moonY = centerY + (float) (Math.sin(doubleAngle) * orbitRadius);
        } else {
            // 第四象限
            double doubleAngle;
            // Covers positive angles and those at or below -270; the latter are shifted by 360
            // first, so -270 becomes 90 and the moon is drawn at the bottom.
            if (moonAngle > 0) {
                doubleAngle = moonAngle / ANGLE_SEMICIRCLE * Math.PI;
            } else {
                doubleAngle = (ANGLE_CIRCLE + moonAngle) / ANGLE_SEMICIRCLE * Math.PI;
            }
            moonX = centerX + (float) (Math.cos(doubleAngle) * orbitRadius);
            moonY = centerY + (float) (Math.sin(doubleAngle) * orbitRadius);
        }
        canvas.drawCircle(moonX, moonY, moonRadius, moonPaint);
    }

    /**
     * Clamps to maxProgress and schedules a redraw with postInvalidate, which may be called from a
     * background thread; calls made while isAniming is true are dropped.
     */
    public synchronized void setCurrentProgress(float currentProgress) {
        if (!isAniming) {
            if(currentProgress > maxProgress) {
                this.progress = maxProgress;
            } else {
                this.progress = currentProgress;
            }
            postInvalidate();
        }
    }

    /**
     * Same as setCurrentProgress but also stores the listener; while isAniming is true neither the
     * listener nor the progress changes.
     */
    public synchronized void setProgress(float progress, ProgressScoreListener onProgressScore) {
        if (!isAniming) {
            this.onProgressScore = onProgressScore;
            if(progress > maxProgress) {
                this.progress = maxProgress;
            } else {
                this.progress = progress;
            }
            postInvalidate();
        }
    }

    /**
     * One runnable instance is shared by every thread starAnim starts.
     */
    private Runnable runnable =new AnimationTask(this);
    public synchronized void starAnim(int animTime){
        if(!isAniming){
            this.animTime = animTime;
            // A total time shorter than one segment's duration skips the animation and jumps
            // straight to maxProgress.
            if(animTime < partAnimTime) {
                setCurrentProgress(maxProgress);
            } else if (runnable != null) {
                try {
                    // Runs the shared AnimationTask on a new thread; an exception thrown while
                    // starting it is discarded.
                    new Thread(runnable).start();
                }catch (Exception e){
                }
            }
        }
    }

    /**
     * Declares no methods; setProgress only keeps the instance in onProgressScore.
     */
    public interface ProgressScoreListener {
    }
}
