/*
 * A 3x3 gesture-pattern input view. On its first draw it lays out nine points in the largest
 * centred square. onTouchEvent hit-tests the finger against those points and appends each newly
 * reached point to selectedPoints, also adding the skipped middle point on two-cell jumps. On
 * finger-up it passes the concatenated row-major point indices to the CompleteListener. Each
 * point's state field (0 normal, 1 selected, 2 error) is written by touch handling, markError and
 * reset, and read by drawToCanvas to pick bitmaps. clearPassword and markError schedule a
 * GesturePasswordClearTask on a Timer, and the next ACTION_DOWN cancels any pending one.
 */
package com.mivaro.mobile.epa.kits.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.R;
import com.mivaro.mobile.epa.kits.utils.BitmapUtil;
import com.mivaro.mobile.epa.kits.utils.HitTestUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.MathUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GesturePasswordView extends View {
    /**
     * Default delay in milliseconds before a drawn pattern is cleared; used by clearPassword() and
     * markError().
     */
    private static final long CLEAR_TIME = 100L;

    /**
     * Receives the pattern as a string of point indices 0-8 in selection order, e.g. "0125".
     */
    public interface CompleteListener {
        public void onComplete(String password);
    }

    private static final float ZERO_DEGREE = 0f;
    private static final float NINTY_DEGREE = 90f;
    private static final float ONE_HUNDRED_AND_EIGHTY_DEGREE = 180f;
    private static final float TWO_HUNDRED_AND_SEVENTY_DEGREE = 270f;
    private static final float THREE_HUNDRED_AND_SIXTY_DEGREE = 360f;
    private static final int VERTICAL_NUM = 3;
    private static final int HORIZONTAL_NUM = 3;
    /**
     * In setup mode, a finished pattern of 1 to 3 points is rejected with a toast; toPointString
     * also yields no indices below this length.
     */
    private static final int PASSWORD_MIN_LENGTH = 4;

    private static final long VIBRATE_DURATION = 25;
    // 解锁相关
    public static final int GESTURE_PASSWORD_MAX_INPUT_ERROR_TIMES = 5;

    /**
     * Off in every constructor; setVibratorFlag(true) enables a 25 ms pulse each time a new point
     * is selected.
     */
    private boolean vibratorFlag;
    /**
     * Set when ACTION_DOWN lands on a point and cleared on ACTION_UP; MOVE events only select
     * points while it is set.
     */
    private boolean checking = false;

    /**
     * Decoded in initCache and scaled together there, so all point images share one size.
     */
    private Bitmap locusRoundOriginal;
    private Bitmap locusRoundClick;
    private Bitmap locusRoundClickError;
    private Bitmap locusLine;
    private Bitmap locusLineError;

    /**
     * Grid row and column of the anchor point and of the latest hit point, written by judePoint;
     * they keep earlier values when a hit test finds no cell.
     */
    private int mFirstPointX;
    private int mFirstPointY;
    private int mSecondPointX;
    private int mSecondPointY;

    private float viewWidth=0;
    private float viewHeight=0;

    private boolean showGestureTrack; // 是否显示手势轨迹

    /**
     * Makes initCache run only on the first draw; it is never reset, so later size changes do not
     * re-lay out the grid.
     */
    private boolean isCache = false;

    /**
     * 密码是否启用解锁
     */
    private boolean isGestureUnlock=false;

    /**
     * 用户可以触摸进行输入了。 一旦结束一次输入，就禁用。
     */
    private boolean isTouch = false;

    /**
     * Alpha for connecting lines. clearPassword sets it to 130, and drawToCanvas then overwrites
     * it with the paint's own alpha after one frame.
     */
    private int lineAlpha = 100;

    private Matrix mMatrix = new Matrix();

    /**
     * When true, drawToCanvas adds a trailing segment from the last selected point to (moveingX,
     * moveingY), following the finger.
     */
    private boolean movingNoPoint = false;

    private float moveingX;

    private float moveingY;

    /**
     * Anchor for judePoint's skip detection: the point the next two-cell jump is measured from.
     */
    private GesturePoint mFirstPoint;

    /**
     * Row-major grid; a point's index is row*3+col, which getArrayIndex inverts.
     */
    private GesturePoint[][] mPoints = new GesturePoint[3][3];

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Half the scaled point bitmap's height; serves both as hit-test radius and as draw offset
     * from a point's centre.
     */
    private float pointRadius = 0;

    /**
     * Selection order here is the password order.
     */
    private List<GesturePoint> selectedPoints = new ArrayList<GesturePoint>();

    /**
     * At most one pending clear is kept; scheduling a new one cancels the old.
     */
    private TimerTask task = null;

    /**
     * Timer tasks run on the Timer's own thread, not on the UI thread.
     */
    private Timer timer = new Timer();

    private CompleteListener mCompleteListener;

    private Vibrator vibrator;

    /**
     * Every constructor fetches the Vibrator service and leaves vibration off.
     */
    public GesturePasswordView(Context context) {
        super(context);

        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        vibratorFlag=false;
    }

    public GesturePasswordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        vibratorFlag=false;
    }

    public GesturePasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);

        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        vibratorFlag=false;
    }

    public void clearPassword() {
        clearPassword(CLEAR_TIME);
    }

    /**
     * For time > 1 it keeps the pattern visible, redraws with line alpha 130 and schedules the
     * clear task after `time` ms. Otherwise, e.g. clearPassword(0), it resets synchronously and
     * redraws.
     */
    public void clearPassword(long time) {
        if (time > 1) {
            if (task != null) {
                task.cancel();
                LogUtils.d("task","clearPassword cancel()");
            }
            lineAlpha = 130;
            postInvalidate();
            task = (new GesturePasswordClearTask(this));
            LogUtils.d("task","clearPassword schedule(" + time + ")");
            timer.schedule(task, time);
        } else {
            reset();
            postInvalidate();
        }
    }

    /**
     * 禁止使用touch
     */
    public void disableTouch() {
        this.isTouch = false;
    }

    /**
     * 启用touch
     */
    public void enableTouch() {
        this.isTouch = true;
    }

    /**
     * Maps an index 0-8 to {row, column}, e.g. 5 -> {1, 2}.
     */
    public int[] getArrayIndex(int state) {
        int[] index = new int[2];
        index[0] = state / 3;
        index[1] = state % 3;
        return index;
    }

    /**
     * Angle from a to b in screen coordinates (y grows downward), measured clockwise from +x:
     * right 0, down 90, left 180, up 270. Off-axis cases take a quadrant base angle and add or
     * subtract switchDegrees of the absolute deltas. Identical points give 0.
     */
    public float getDegrees(GesturePoint a, GesturePoint b) {
        float ax = a.x;
        float ay = a.y;
        float bx = b.x;
        float by = b.y;

        float degrees = 0f;

        // 在X轴相同的情况下
        if (bx == ax) {
            if (by > ay) {
                degrees = NINTY_DEGREE;
            } else if (by < ay) {
                degrees = TWO_HUNDRED_AND_SEVENTY_DEGREE;
            }
        }
        // 在Y轴相同的情况下
        else if (by == ay) {
            if (bx > ax) {
                degrees = ZERO_DEGREE;
            } else if (bx < ax) {
                degrees = ONE_HUNDRED_AND_EIGHTY_DEGREE;
            }
        } else {
            if (bx > ax) // 第一，第四象限
            {
                if (by > ay) { // 第四象限
                    degrees = ZERO_DEGREE + switchDegrees(Math.abs(by - ay), Math.abs(bx - ax));
                } else if (by < ay) { // 第一象限
                    degrees = THREE_HUNDRED_AND_SIXTY_DEGREE - switchDegrees(Math.abs(by - ay), Math.abs(bx - ax));
                }
            } else if (bx < ax) // 第二，第三象限
            {
                if (by > ay) { // 第三象限
                    degrees = NINTY_DEGREE + switchDegrees(Math.abs(bx - ax), Math.abs(by - ay));
                } else if (by < ay) { // 第二象限
                    degrees = TWO_HUNDRED_AND_SEVENTY_DEGREE - switchDegrees(Math.abs(bx - ax), Math.abs(by - ay));
                }
            }
        }

        return degrees;
    }

    public GesturePoint[][] getmPoints() {
        return mPoints;
    }

    /**
     * 设置控件为可解锁状态
     */
    public void isGestureUnlock() {
        // Switches the view permanently to unlock mode: any non-empty pattern goes to the listener
        // and no minimum-length toast is shown. Patterns of 1-3 points reach it with no indices,
        // because toPointString needs at least 4.
        this.isGestureUnlock=true;
    }

    public void markError() {
        markError(CLEAR_TIME);
    }

    /**
     * 将密码背景设置为错误背景
     *
     * @param time
     */
    public void markError(long time) {
        // Marks all selected points as errors, then clears after `time` ms so the error look stays
        // visible for that long.
        for (GesturePoint p : selectedPoints) {
            // 2: 错误状态
            p.state = 2;
        }

        clearPassword(time);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!isCache) {
            initCache();
        }
        drawToCanvas(canvas);
        // Re-enabled on every draw, so a disableTouch done on completion lasts only until the
        // redraw that onTouchEvent's postInvalidate triggers.
        enableTouch();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With touch disabled the event is not consumed.
        if(isTouch){

            // Cleared on every event, so the trailing segment is drawn only when the current event
            // asks for it.
            movingNoPoint = false;
            float ex = event.getX();
            float ey = event.getY();
            boolean isFinish = false;
            GesturePoint dot = null;

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A new stroke cancels the pending clear so it cannot wipe the pattern being
                    // drawn.
                    if (task != null) {
                        task.cancel();
                        task = null;
                        LogUtils.d("task","touch cancel()");
                    }
                    reset();

                    // A stroke starts only if the down lands on a point; otherwise checking stays
                    // false and MOVE events are ignored.
                    dot = checkSelectPoint(ex, ey);
                    if (dot != null) {
                        checking = true;
                        mFirstPoint = dot;
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (checking) {
                        dot = checkSelectPoint(ex, ey);
                        if (dot == null) {
                            movingNoPoint = true;
                            moveingX = ex;
                            moveingY = ey;
                        } else {
                            // 判断对角线点
                            boolean judePoint = judePoint(dot);
                            // judePoint returning true has already moved the anchor to dot and
                            // inserted the skipped middle point; otherwise dot becomes the anchor
                            // itself.
                            if (!judePoint)
                                mFirstPoint = dot;
                            movingNoPoint = false;
                        }
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    // The hit point is computed but not selected, because isFinish skips the
                    // selection block below.
                    dot = checkSelectPoint(ex, ey);
                    isFinish = true;
                    checking = false;
                    break;
            }
            // 如果勾中的点处于重复选中状态，就忽略
            if (!isFinish && checking && dot != null) {
                // 0 is a new point, 1 a selected point that is the last one (or the pattern has at
                // most 2 points), 2 an earlier selected point. For 2 the line follows the finger
                // instead of snapping back.
                int crossPoint = crossPoint(dot);
                if (crossPoint == 2) {
                    movingNoPoint = true;
                    moveingX = ex;
                    moveingY = ey;
                } else if (crossPoint == 0) {
                    // 1: 选中状态
                    dot.state = 1;
                    if (vibratorFlag) vibrator.vibrate(VIBRATE_DURATION);
                    // Any middle point from judePoint was added before this dot, so a swipe from 0
                    // straight to 2 records 0, 1, 2.
                    addPoint(dot);
                }
            }

            if (isFinish) {
                for (GesturePoint p : selectedPoints) {
                    LogUtils.d("point" , p.index + "" + p.state);
                }

                if(isGestureUnlock){
                    if (selectedPoints.size() > 0) {
                        if (mCompleteListener != null) {
                            disableTouch();
                            mCompleteListener.onComplete(toPointString());
                        }
                    }

                }else{
                    // In setup mode, 1-3 points are marked as errors, cleared after 100 ms and
                    // reported by a toast. With zero points nothing happens, and 4 or more go to
                    // the listener.
                    if (selectedPoints.size() < PASSWORD_MIN_LENGTH && selectedPoints.size() > 0) {

                        error();

                        clearPassword();

                        ToastUtil.showMessage(getContext(), "至少连接四个点,请重新输入!");

                    } else {

                        if (mCompleteListener != null && selectedPoints.size() >= PASSWORD_MIN_LENGTH) {
                            disableTouch();
                            mCompleteListener.onComplete(toPointString());
                        }
                    }
                }
            }

            // Also re-enables touch through onDraw.
            postInvalidate();
            return true;

        }else{
            return false;
        }

    }

    public void setOnCompleteListener(CompleteListener listener) {
        mCompleteListener = listener;
    }

    private void addPoint(GesturePoint Point) {
        selectedPoints.add(Point);
    }

    /**
     * Returns the first point in row-major order whose hit circle contains the touch, with
     * coordinates truncated to int; returns null before layout hits or between points.
     */
    private GesturePoint checkSelectPoint(float x, float y) {
        for (int i = 0; i < mPoints.length; i++) {
            for (int j = 0; j < mPoints[i].length; j++) {
                GesturePoint p = mPoints[i][j];
                if (HitTestUtil.isHit(p.x, p.y, pointRadius, (int) x, (int) y)) {
                    return p;
                }
            }
        }
        return null;
    }

    /**
     * With 1 or 2 selected points, touching any selected point returns 1, so no trailing line is
     * drawn.
     */
    private int crossPoint(GesturePoint dot) {
        if (selectedPoints.contains(dot)) {
            // 经过的点是不是最后一点
            if (selectedPoints.size() > 2 && selectedPoints.get(selectedPoints.size() - 1).index != dot.index) {
                return 2;
            }
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Rotates the canvas about a so that the line bitmap, stretched horizontally to the a-b
     * distance and centred vertically on a, lies along the segment. Example: a=(100,100),
     * b=(100,300) gives distance 200 and rotation 90. The rotation is always undone before
     * returning, because later drawing shares the canvas.
     */
    private void drawLine(Canvas canvas, GesturePoint a, GesturePoint b) {

        float degrees = 0f;
        // 两坐标点之间的距离
        float distance = (float) MathUtil.distance(a.x, a.y, b.x, b.y);
        // 获取旋转角度
        degrees = getDegrees(a, b);
        // 根据旋转角度确定canvas的旋转角度
        canvas.rotate(degrees, a.x, a.y);

        // Error lines are drawn only when the track is hidden, normal lines only when it is shown.
        if (a.state == 2) {
            if (showGestureTrack) {
                canvas.rotate(-degrees, a.x, a.y);
                return;
            }

            mMatrix.setScale(distance / locusLineError.getWidth(), 1);
            mMatrix.postTranslate(a.x, a.y - locusLineError.getHeight() / 2f);
            canvas.drawBitmap(locusLineError, mMatrix, mPaint);
        } else {
            if (!showGestureTrack) {
                canvas.rotate(-degrees, a.x, a.y);
                return;
            }
            mMatrix.setScale(distance / locusLine.getWidth(), 1);
            mMatrix.postTranslate(a.x, a.y - locusLine.getHeight() / 2f);
            canvas.drawBitmap(locusLine, mMatrix, mPaint);
        }
        canvas.rotate(-degrees, a.x, a.y);
    }

    private void drawToCanvas(Canvas canvas) {

        for (int i = 0; i < mPoints.length; i++) {
            for (int j = 0; j < mPoints[i].length; j++) {
                GesturePoint p = mPoints[i][j];
                // With the track shown, selected points use the click bitmap and error points the
                // plain one. With it hidden, selected points look plain and error points use
                // locusRoundClickError.
                if (showGestureTrack) {
                    if (p.state == 1) {
                        canvas.drawBitmap(locusRoundClick, p.x - pointRadius, p.y - pointRadius, mPaint);

                    } else if (p.state == 2) {
                        canvas.drawBitmap(locusRoundOriginal, p.x - pointRadius, p.y - pointRadius, mPaint);

                    }else{
                        canvas.drawBitmap(locusRoundOriginal, p.x - pointRadius, p.y - pointRadius, mPaint);
                    }
                }else{
                    if (p.state == 1) {
                        canvas.drawBitmap(locusRoundOriginal, p.x - pointRadius, p.y - pointRadius, mPaint);

                    }else if (p.state == 2) {
                        canvas.drawBitmap(locusRoundClickError, p.x - pointRadius, p.y - pointRadius, mPaint);

                    }else{
                        canvas.drawBitmap(locusRoundOriginal, p.x - pointRadius, p.y - pointRadius, mPaint);
                    }
                }
            }
        }

        // Lines are drawn at lineAlpha. Afterwards the paint alpha is restored and copied back, so
        // the 130 set by clearPassword lasts one frame.
        if (selectedPoints.size() > 0) {
            int alphaTmp = mPaint.getAlpha();
            mPaint.setAlpha(lineAlpha);

            GesturePoint tmp = selectedPoints.get(0);
            for (int i = 1; i < selectedPoints.size(); i++) {
                GesturePoint p = selectedPoints.get(i);
                drawLine(canvas, tmp, p);
                tmp = p;
            }

            if (this.movingNoPoint) {
                drawLine(canvas, tmp, new GesturePoint((int) moveingX, (int) moveingY));
            }

            mPaint.setAlpha(alphaTmp);
            lineAlpha = mPaint.getAlpha();
        }
    }

    private void error() {
        for (GesturePoint p : selectedPoints) {
            p.state = 2;
        }
    }

    /**
     * Centres a square of side min(width, height). Example: 1080x1500 gives offsetHeight 210,
     * cellWidth 270 and startX 135, so the columns sit at x 135, 540, 945 and the rows at y 345,
     * 750, 1155. If the point bitmap is wider than cellWidth, every bitmap is scaled to fit and
     * startX becomes half the scaled width.
     */
    private void initCache() {

        viewWidth = getWidth();
        viewHeight = getHeight();

        float offsetWidth=0,offsetHeight=0;

        if(viewWidth>viewHeight){
            offsetWidth = (viewWidth-viewHeight)/2;
            viewWidth=viewHeight;
        }else if(viewHeight>viewWidth){
            offsetHeight = (viewHeight-viewWidth)/2;
            viewHeight=viewWidth;
        }

        Resources res = getResources();
        // Resources come from EpaKitsApplication when it holds a context, otherwise from the view.
        if (EpaKitsApplication.getInstance() != null) {
            res = EpaKitsApplication.getInstance().getResources();
        }
        locusRoundOriginal = BitmapFactory.decodeResource(res, R.drawable.kits_locus_round_original);
        locusRoundClick = BitmapFactory.decodeResource(res, R.drawable.kits_locus_round_click);
        // 错误状态暂用选中状态的图片
        locusRoundClickError = BitmapFactory.decodeResource(res, R.drawable.kits_locus_round_click);
        locusLine = BitmapFactory.decodeResource(res, R.drawable.kits_locus_line);
        // 错误状态暂用普通连线图片
        locusLineError = BitmapFactory.decodeResource(res, R.drawable.kits_locus_line);

        float width = viewWidth > viewHeight ? viewHeight : viewWidth;
        // The side is already square here; cellWidth is a quarter of it and sets the largest
        // allowed point image.
        float cellWidth = width / 8.0f * 2;
        float startX = cellWidth / 2;

        float bitmapWidth = Float.valueOf(locusRoundOriginal.getWidth());

        if (bitmapWidth > cellWidth) {
            float scale = 1 * cellWidth / bitmapWidth;

            locusRoundOriginal = BitmapUtil.scaleBitmap(locusRoundOriginal, scale);
            locusRoundClick = BitmapUtil.scaleBitmap(locusRoundClick, scale);
            locusRoundClickError = BitmapUtil.scaleBitmap(locusRoundClickError, scale);
            locusLine = BitmapUtil.scaleBitmap(locusLine, scale);
            locusLineError = BitmapUtil.scaleBitmap(locusLineError, scale);

            startX = locusRoundOriginal.getWidth() / 2f;
        }

        mPoints[0][0] = new GesturePoint(0.0f + startX+offsetWidth, 0.0f + startX+offsetHeight);
        mPoints[0][1] = new GesturePoint(viewWidth / 2+offsetWidth, 0.0f + startX+offsetHeight);
        mPoints[0][2] = new GesturePoint(viewWidth + offsetWidth - startX, 0.0f + startX+offsetHeight);

        mPoints[1][0] = new GesturePoint(0.0f + startX+offsetWidth, viewHeight / 2+offsetHeight);
        mPoints[1][1] = new GesturePoint(viewWidth / 2+offsetWidth, viewHeight / 2+offsetHeight);
        mPoints[1][2] = new GesturePoint(viewWidth + offsetWidth - startX, viewHeight / 2+offsetHeight);

        mPoints[2][0] = new GesturePoint(0.0f + startX+offsetWidth, viewHeight + offsetHeight - startX);
        mPoints[2][1] = new GesturePoint(viewWidth / 2+offsetWidth, viewHeight + offsetHeight - startX);
        mPoints[2][2] = new GesturePoint(offsetWidth+viewWidth - startX, offsetHeight+viewHeight - startX);

        // Row-major numbering 0-8 gives the digits used by toPointString.
        int index = 0;
        for (GesturePoint[] ps : mPoints) {
            for (GesturePoint p : ps) {
                p.index = index;
                index = index + 1;
            }
        }

        // 初始化解锁图片边长
        pointRadius = Float.valueOf(locusRoundOriginal.getHeight()) / 2;

        isCache = true;
    }

    /**
     * Finds the grid cells of the anchor and of dot by hit-testing their coordinates. If they are
     * two apart along a row, a column or a diagonal, the middle cell is selected, added if absent,
     * and the anchor moves to dot; true is then returned. Example: anchor (0,0) and dot (2,2)
     * select (1,1), index 4.
     */
    private boolean judePoint(GesturePoint dot) {
        boolean result = false;
        // 对角线
        if (mFirstPoint != null) {
            for (int i = 0; i < mPoints.length; i++) {
                for (int j = 0; j < mPoints[i].length; j++) {
                    GesturePoint p = mPoints[i][j];
                    if (HitTestUtil.isHit(p.x, p.y, pointRadius, mFirstPoint.x, mFirstPoint.y)) {
                        mFirstPointX = i;
                        mFirstPointY = j;
                    }
                }
            }

            for (int i = 0; i < mPoints.length; i++) {
                for (int j = 0; j < mPoints[i].length; j++) {
                    GesturePoint p = mPoints[i][j];
                    if (HitTestUtil.isHit(p.x, p.y, pointRadius,
                            dot.x, dot.y)) {
                        mSecondPointX = i;
                        mSecondPointY = j;
                    }
                }
            }

            if ((Math.abs(mFirstPointX - mSecondPointX) == 0)
                    && (Math.abs(mFirstPointY - mSecondPointY) == 2)
                    || (Math.abs(mFirstPointX - mSecondPointX) == 2)
                    && (Math.abs(mFirstPointY - mSecondPointY) == 0)
                    || (Math.abs(mFirstPointX - mSecondPointX) == 2)
                    && (Math.abs(mFirstPointY - mSecondPointY) == 2)) {
                GesturePoint p = mPoints[(mFirstPointX + mSecondPointX) / 2][(mFirstPointY
                        + mSecondPointY) / 2];
                p.state = 1;

                mFirstPoint = mPoints[mSecondPointX][mSecondPointY];
                if (!selectedPoints.contains(p)) {
                    addPoint(p);
                }
                result = true;
            }
        }
        return result;
    }

    /**
     * Returns selected points to state 0, empties the selection and re-enables touch.
     */
    final void reset() {
        for (GesturePoint p : selectedPoints) {
            // 0: 普通状态
            p.state = 0;
        }

        selectedPoints.clear();

        // 从密码错误的背景变成输入背景
        enableTouch();

    }

    private float switchDegrees(float x, float y) {
        return (float) MathUtil.angle(x, y);
    }

    /**
     * Concatenates indices in selection order, e.g. points 0, 1, 2, 5 give "0125"; shorter
     * patterns give no digits.
     */
    private String toPointString() {
        String password = "";
        if (selectedPoints.size() >= PASSWORD_MIN_LENGTH) {
            StringBuffer buffer = new StringBuffer();
            for (GesturePoint dot : selectedPoints) {
                buffer.append(dot.index);
            }
            password = buffer.toString();
        }
        return password;
    }

    /**
     *
     * @param vibratorFlag   TRUE  生成震动
     *                       FALSE 不生成震动
     */
    public void setVibratorFlag(boolean vibratorFlag) {
        this.vibratorFlag = vibratorFlag;
    }

    /**
     * Controls which bitmaps points use and whether normal or error connecting lines are drawn.
     */
    public void setShowGestureTrack(boolean showGestureTrack) {
        this.showGestureTrack = showGestureTrack;
    }
}
