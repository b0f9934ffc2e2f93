/*
 * Draws the scanner overlay: a dimmed mask around a scan frame, four corner images, a scan line
 * sliding down the frame and a hint text below it. Bitmaps, density and display size are read once
 * in the constructor, while getFramingRect recomputes the frame from the display and the frame
 * bitmap on every draw. Each onDraw advances slideTop and schedules the next redraw of the frame
 * region, so the animation loops on its own.
 */
package com.mivaro.mobile.ebuy.barcode.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.google.zxing.ResultPoint;
import com.mivaro.mobile.ebuy.barcode.CaptureActivity;
import com.mivaro.mobile.ebuy.barcode.R;
import com.mivaro.mobile.ebuy.barcode.tracking.DensityUtil;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

@SuppressLint({"ResourceAsColor", "DrawAllocation"})
public class ViewfinderView extends View {
    
    /** 刷新界面的时间 */
    private static final long ANIMATION_DELAY = 10L;
    /** 可见度 */
    private static final int OPAQUE = 255;
    /** 四个绿色边角对应的长度 */
    private int ScreenRate;
    /** 四个绿色边角对应的宽度 */
    private static final int CORNER_WIDTH = 10;
    /** 扫描框中的中间线的宽度 */
    private static final int MIDDLE_LINE_WIDTH = 6;
    /** 扫描框中的中间线的与扫描框左右的间隙 */
    private static final int MIDDLE_LINE_PADDING = 5;
    /** 文本的字体大小 */
    private static final int TEXT_SIZE = 16;
    /** 文本距扫描框下面的距离 */
    private static final int TEXT_PADDING_TOP = 30;
    /** 扫描框中的中间线的顶端位置 */
    private int slideTop;
    private static final int SPEEN_DISTANCE = 4;
    /** 移动距离 */
    private int speedDistance = 3;
    /** 手机的屏幕密度 */
    private static float density;
    // Set on the first onDraw so that slideTop is seeded from the frame only once.
    boolean isFirst;
    /** 画笔对象 */
    private Paint paint;
    private Paint textPaint = new Paint();
    
    // Only read to pick the mask color: resultColor while set, maskColor while null.
    private Bitmap resultBitmap;
    
    private Context context;
    //遮盖view的颜色值
    private final int maskColor;
    //产品预览view的颜色值
    private final int resultColor;
    
    private int mPaddingValue = 0;
    
    // 边角、扫描线和扫描框图片
    private Bitmap mLeftTopBitmap;
    private Bitmap mLeftDownBitmap;
    private Bitmap mRightTopBitmap;
    private Bitmap mRightDownBitmap;
    private Bitmap mCenterScrollBitmap;
    private Bitmap mCaptureBitmap;
    
    // Used for all four corners, so each corner is drawn from a region the size of the top-left
    // image.
    private Rect mSrcRect;
    private Rect mCenterSrcRect;
    private Rect mCenterDstRect;
    
    private Display display;
    
    // Writes the static density, so all instances share the value of the last one built.
    // ScreenRate becomes the corner length in pixels, e.g. 20 dp at density 3 gives 60.
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        
        /** 得到屏幕密度 */
        density = context.getResources().getDisplayMetrics().density;
        /** 将dp转换成像素 */
        ScreenRate = (int) (20 * density);
        // Converts the per-frame step to pixels with truncation: 3 at density 2.75 gives 8.25,
        // stored as 8.
        speedDistance = (int) (speedDistance * density);
        
        paint = new Paint();
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.viewfinder_mask);
        resultColor = resources.getColor(R.color.result_view);
        
        mPaddingValue = DensityUtil.dip2px(context, PADDING_VALUE);
        // 屏幕宽
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Captured once; onDraw centers the hint on this width rather than on the view's width.
        screenWidth = wm.getDefaultDisplay().getWidth();
        
        display = wm.getDefaultDisplay();
        
        initBitmap();
    }
    
    private float screenWidth = 0;
    
    private void initBitmap() {
        mLeftTopBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.scan_left_up);
        
        mLeftDownBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.scan_left_down);
        
        mRightTopBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.scan_right_up);
        
        mRightDownBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.scan_right_down);
        
        mCenterScrollBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.scan_center_scroll);
        
        mCaptureBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_find_view);
        
        mCenterSrcRect = new Rect(0, 0, mCenterScrollBitmap.getWidth(), mCenterScrollBitmap.getHeight());
        
        mCenterDstRect = new Rect();
        // 截取图片区域
        int corBitmapWidth = mLeftTopBitmap.getWidth();
        int corBitmapHeight = mLeftTopBitmap.getHeight();
        
        mSrcRect = new Rect(0, 0, corBitmapWidth, corBitmapHeight);
        
    }
    
    private static final float PADDING_VALUE = 15;
    private int longL = 22;
    
    private static final float PADDING_VALUE_CAP = 2;
    
    @Override
    public void onDraw(Canvas canvas) {
        
        // The hosting context must be a CaptureActivity, or this cast throws on the first draw.
        CaptureActivity activity = (CaptureActivity) context;
        mPaddingValue = DensityUtil.dip2px(context, PADDING_VALUE);
        Rect frame = getFramingRect();
        if (!isFirst) {
            isFirst = true;
            // PADDING_VALUE is used as raw pixels here, so the line starts at frame.top + 10.
            slideTop = frame.top + (int) PADDING_VALUE - 5;
        }
        
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        
        // 边角图片超出扫描框的距离
        int cornerOffset = (int) (3 * density + 0.5);
        // 画扫描框外的遮罩
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        
        // The top band, left strip, right strip and bottom band together cover the canvas except
        // the frame.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);
        
        // Each corner image spans from cornerOffset outside the frame to ScreenRate inside it; at
        // density 2.75 cornerOffset is (int)(8.25 + 0.5) = 8 and ScreenRate is 55, so the top-left
        // image covers 63 by 63 pixels.
        Rect dst1 = new Rect(frame.left - cornerOffset, frame.top - cornerOffset, frame.left + ScreenRate, frame.top + ScreenRate);
        
        canvas.drawBitmap(mLeftTopBitmap, mSrcRect, dst1, new Paint());
        
        Rect dst2 = new Rect(frame.left - cornerOffset, frame.bottom - ScreenRate, frame.left + ScreenRate, frame.bottom + cornerOffset);
        
        canvas.drawBitmap(mLeftDownBitmap, mSrcRect, dst2, new Paint());
        
        Rect dst3 = new Rect(frame.right - ScreenRate, frame.top - cornerOffset, frame.right + cornerOffset, frame.top + ScreenRate);
        
        canvas.drawBitmap(mRightTopBitmap, mSrcRect, dst3, new Paint());
        
        Rect dst4 = new Rect(frame.right - ScreenRate, frame.bottom - ScreenRate, frame.right + cornerOffset, frame.bottom + cornerOffset);
        canvas.drawBitmap(mRightDownBitmap, mSrcRect, dst4, new Paint());
        // 绘制中间的线,每次刷新界面，中间的线往下移动speedDistance
        
        slideTop += speedDistance;
        // The check follows the step, so the line's top is never drawn at or below frame.bottom -
        // 10; it wraps to the same start as the first draw.
        if (slideTop >= frame.bottom - 10) {
            slideTop = frame.top + (int) PADDING_VALUE - 5;
        }
        
        mCenterDstRect.set(frame.left + 5, slideTop, frame.right - 5, slideTop + mCenterScrollBitmap.getHeight());
        // slideTop keeps advancing while the line is hidden; the line is drawn only while the
        // activity's last status is onResume.
        if (activity != null && "onResume".equals(activity.lastStatus)) {
            canvas.drawBitmap(mCenterScrollBitmap, mCenterSrcRect, mCenterDstRect, new Paint());
        }
        
        // 绘制文字
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(getResources().getDimension(R.dimen.pub_textsize_fourteen));
        textPaint.setColor(context.getResources().getColor(R.color.search_color_eleven));
        String text = context.getString(R.string.scan_notice_text);
        float textWidth = textPaint.measureText(text);
        // Centers on the screen width: 400 px of text on a 1080 px screen starts at x = 340.
        float leftPadding = (float) ((screenWidth - textWidth) / 2.0);
        textPaint.setColor(context.getResources().getColor(R.color.search_color_eight));
        // The baseline sits TEXT_PADDING_TOP - 11 = 19 dp below the frame.
        canvas.drawText(text, leftPadding, frame.bottom + DensityUtil.dip2px(context, TEXT_PADDING_TOP - 11), textPaint);
        
        // Invalidates only the frame shrunk by 10 px at top and bottom, 10 ms from now; this
        // self-repeating call drives the animation.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top + 10, frame.right, frame.bottom - 10);
    }
    
    // Returns a rect the size of mCaptureBitmap, centered within the shorter display side and
    // starting 103 dp from the top; e.g. a shorter side of 1080 and an 880 px bitmap give left 100
    // and right 980.
    public Rect getFramingRect() {
        int minRect = Math.min(display.getWidth(), display.getHeight());
        int smallLanming = minRect - 210;
        int left = (display.getWidth() - smallLanming) / 2;
        int top = (display.getHeight() - smallLanming) / 2;
        int rightDecder = (minRect - mCaptureBitmap.getWidth()) / 2;
        int decoderLength = mCaptureBitmap.getWidth();
        int topl = DensityUtil.dip2px(getContext(), 103f);
        int bottoml = mCaptureBitmap.getHeight() + DensityUtil.dip2px(getContext(), 103f);
        return new Rect(rightDecder, topl, decoderLength + rightDecder, bottoml);
    }
    
    public void drawViewfinder() {
        resultBitmap = null;
        invalidate();
    }
    
    /**
     * 保存识别结果图片并重绘界面。
     * 
     * @param barcode An image of the decoded barcode.
     */
    public void drawResultBitmap(Bitmap barcode) {
        // A non-null bitmap switches the mask to resultColor on the next draw; null acts like
        // drawViewfinder.
        resultBitmap = barcode;
        invalidate();
    }
    
    public void addPossibleResultPoint(ResultPoint point) {
    }
    
    // Nulls each field after recycling it, so repeated calls skip corners already released.
    public void releaseBitmap() {
        SuningLog.e(this, "-------releaseBitmap() --------");
        if (mLeftTopBitmap != null) {
            mLeftTopBitmap.recycle();
            mLeftTopBitmap = null;
        }
        if (mLeftDownBitmap != null) {
            mLeftDownBitmap.recycle();
            mLeftDownBitmap = null;
        }
        if (mRightTopBitmap != null) {
            mRightTopBitmap.recycle();
            mRightTopBitmap = null;
        }
        if (mRightDownBitmap != null) {
            mRightDownBitmap.recycle();
            mRightDownBitmap = null;
        }
    }
}
