/*
 * Draws a scratch-off cover and erases it wherever the user drags a finger. The cover is painted
 * into an offscreen bitmap sized to the measured view; each stroke is drawn into that bitmap with
 * a CLEAR-mode paint, which makes the touched pixels fully transparent. When the finger is lifted,
 * the share of transparent pixels is counted. Once it exceeds mPercent, the whole cover stops
 * being drawn and the listener is called one time. Touches are ignored until setTouchEnable(true).
 */
package com.mivaro.mobile.ebuy.transaction.pay.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.mivaro.mobile.ebuy.transaction.R;

public class GuaguaCardView extends View {

    private int mLastX, mLastY;
    private Path mPath;
    private Paint mPathPaint;
    private Bitmap mBitmap;
    private Canvas mCanvas;
    private Paint mPaint;
    private Bitmap mLayerBimtap;
    private GuaguaLisener lisener;
    private boolean isClear = false;
    private boolean touchEnable = false;

    /**
     * Threshold as a whole percent; the cover clears only when the truncated scratched share is
     * strictly greater than this.
     */
    private int mPercent = 30;

    public GuaguaCardView(Context context) {
        super(context);
        initView();
    }


    public GuaguaCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GuaguaCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        mPath = new Path();
        mPathPaint = new Paint();
        mPathPaint.setAlpha(240);
        // CLEAR writes transparent pixels whatever the paint's alpha, so the alpha setting above
        // has no visible effect on strokes.
        mPathPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mPathPaint.setAntiAlias(true);
        mPathPaint.setDither(true);
        // A stroke 60 px wide with round joins and caps erases a smooth band around the finger's
        // path.
        mPathPaint.setStrokeWidth(60);
        mPathPaint.setStrokeJoin(Paint.Join.ROUND);
        mPathPaint.setStrokeCap(Paint.Cap.ROUND);
        mPathPaint.setStyle(Paint.Style.STROKE);
    }


    public void setPercent(int percent) {
        mPercent = percent;
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Every measure pass rebuilds the cover bitmap, so strokes erased before a re-measure are
        // not kept.
        setCanvasMessage(getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Once the threshold is passed nothing is drawn at all, which reveals the whole area under
        // the view.
        if (!isClear) {
            canvas.drawBitmap(mBitmap, 0, 0, null);
        }
    }

    private void setCanvasMessage(int width, int height) {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(3);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_ff6600));

        mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
        // The 20 px corner radius leaves the corners transparent, and these pixels count as
        // scratched in checkClearBound.
        mCanvas.drawRoundRect(new RectF(0, 0, width, height), 20, 20, mPaint);

        mLayerBimtap = BitmapFactory.decodeResource(getResources(), R.drawable.cart4_guagua_image);
        // The cover image is stretched over the whole bitmap, on top of the orange rounded
        // rectangle.
        mCanvas.drawBitmap(mLayerBimtap, null, new RectF(0, 0, width, height), null);
    }

    private void drawPath() {
        mCanvas.drawPath(mPath, mPathPaint);
    }

    private void checkClearBound() {
        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        float area = (float) width * height;
        // 像素数组
        int[] mPixels = new int[width * height];
        mBitmap.getPixels(mPixels, 0, width, 0, 0, width, height);
        float mTotal = 0;
        for (int w = 0; w < width; w++) {
            for (int h = 0; h < height; h++) {
                // Only a pixel value of 0, fully transparent black as written by CLEAR, counts as
                // scratched.
                if (mPixels[w + h * width] == 0) {
                    mTotal++;
                }
            }

        }

        if (mTotal > 0 && area > 0) {
            // For example, a 200 x 100 bitmap has 20000 pixels; 7000 cleared gives 35, which is
            // above the default 30, while 6180 gives 30.9, truncated to 30, which is not.
            float per = mTotal * 100 / area;//刮除百分比

            // The isClear check makes the listener fire at most once per view.
            if (!isClear && (int) per > mPercent) {//刮开的已经超过设定百分比，全部清除

                isClear = true;
                if (lisener != null) {
                    lisener.onGuaCompleteLisener();
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable) {//未启用触摸时不能刮奖
            return super.onTouchEvent(event);
        }
        ViewParent parent = getParent();
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastX = x;
                mLastY = y;
                mPath.moveTo(mLastX, mLastY);
                if (parent != null) {
                    // Stops scrolling parents from taking over the gesture while the user
                    // scratches.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = Math.abs(x - mLastX);
                int dy = Math.abs(y - mLastY);

                // If the pointer moved 3 px or less on both axes since the last point, no segment
                // is added and the last point stays where it was.
                if (dx > 3 || dy > 3) {
                    mPath.lineTo(x, y);
                    mLastX = x;
                    mLastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                // The cleared share is checked only when the finger lifts, not during the drag.
                checkClearBound();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        // The path is never reset, so each event redraws the whole stroke history into the bitmap;
        // this is harmless because clearing a pixel twice leaves it the same.
        drawPath();
        invalidate();
        return true;
    }

    public void setLisener(GuaguaLisener lisener) {
        this.lisener = lisener;
    }

    public interface GuaguaLisener {
        void onGuaCompleteLisener();
    }
}
