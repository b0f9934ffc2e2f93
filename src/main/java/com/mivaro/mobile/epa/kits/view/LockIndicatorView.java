/*
 * A passive 3x3 indicator that shows a pattern without taking input. On its first draw it lays out
 * nine points in the centred square using the same arithmetic as GesturePasswordView. It then
 * draws each point with the focused bitmap when its state is 1 and the normal one otherwise.
 * setmPoints copies state and index from another grid into these points. clearPassword either
 * resets at once or schedules a LockIndicatorClearTask on a Timer.
 */
package com.mivaro.mobile.epa.kits.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.R;
import com.mivaro.mobile.epa.kits.utils.BitmapUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LockIndicatorView extends View {
	/**
	 * Default clear delay in milliseconds for clearPassword().
	 */
	private static final long CLEAR_TIME = 500L;

	private static final int VERTICAL_NUM = 3;
	private static final int HORIZONTAL_NUM = 3;

	private Bitmap locusRoundOriginal;
	private Bitmap locusRoundClick;

	private float viewWidth=0;
	private float viewHeight=0;

	private boolean isCache = false;

	private GesturePoint[][] mPoints = new GesturePoint[3][3];

	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private float pointRadius = 0;

	private List<GesturePoint> selectedPoints = new ArrayList<GesturePoint>();

	private TimerTask task = null;

	private Timer timer = new Timer();

	public LockIndicatorView(Context context) {
		super(context);
	}

	public LockIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LockIndicatorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void clearPassword() {
		clearPassword(CLEAR_TIME);
	}

	/**
	 * For time > 1 it cancels any pending clear, redraws and schedules a LockIndicatorClearTask
	 * after `time` ms. Otherwise it resets synchronously and redraws.
	 */
	public void clearPassword(long time) {
		if (time > 1) {
			if (task != null) {
				task.cancel();
				LogUtils.d("task","clearPassword cancel()");
			}
			postInvalidate();
			task = (new LockIndicatorClearTask(this));

			LogUtils.d("task","clearPassword schedule(" + time + ")");
			timer.schedule(task, time);
		} else {
			reset();
			postInvalidate();
		}
	}

	/**
	 * Maps an index 0-8 to {row, column} using HORIZONTAL_NUM, e.g. 7 -> {2, 1}.
	 */
	public int[] getArrayIndex(int state) {
		int[] index = new int[2];
		index[0] = state / HORIZONTAL_NUM;
		index[1] = state % HORIZONTAL_NUM;
		return index;
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (!isCache) {
			initCache();
		}
		drawToCanvas(canvas);
	}

	/**
	 * Copies only state and index, keeping this view's own coordinates. The target points exist
	 * only after the first onDraw ran initCache, and no redraw is requested here, so the caller
	 * must trigger one.
	 */
	public void setmPoints(GesturePoint[][] points) {
		for (int i = 0; i < points.length; i++) {
			for (int j = 0; j < points[i].length; j++) {
				mPoints[i][j].state = points[i][j].state;
				mPoints[i][j].index=points[i][j].index;
			}
		}
	}

	private void drawToCanvas(Canvas canvas) {

		for (int i = 0; i < mPoints.length; i++) {
			for (int j = 0; j < mPoints[i].length; j++) {
				GesturePoint p = mPoints[i][j];
				// 1: 选中状态
				if (p.state == 1) {
					canvas.drawBitmap(locusRoundClick, p.x - pointRadius, p.y - pointRadius, mPaint);
				} else {
					canvas.drawBitmap(locusRoundOriginal, p.x - pointRadius, p.y - pointRadius, mPaint);
				}
			}
		}
	}

	/**
	 * Lays out the grid once, centring a square of side min(width, height) with cellWidth a
	 * quarter of the side. Both bitmaps are scaled down together when the normal one is wider than
	 * a cell.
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
		if (EpaKitsApplication.getInstance() != null) {
			res = EpaKitsApplication.getInstance().getResources();
		}

		locusRoundOriginal = BitmapFactory.decodeResource(res, R.drawable.kits_gesture_patternindicator_grid_normal);
		locusRoundClick = BitmapFactory.decodeResource(res, R.drawable.kits_gesture_patternindicator_grid_focused);

		float width = viewWidth > viewHeight ? viewHeight : viewWidth;
		float cellWidth = width / 8.0f * 2;
		float startX = cellWidth / 2;

		float bitmapWidth = Float.valueOf(locusRoundOriginal.getWidth());

		if (bitmapWidth > cellWidth) {
			float scale = 1 * cellWidth / bitmapWidth;

			locusRoundOriginal = BitmapUtil.scaleBitmap(locusRoundOriginal, scale);
			locusRoundClick = BitmapUtil.scaleBitmap(locusRoundClick, scale);

			// Inset becomes half the scaled bitmap width, so edge points stay fully inside the
			// square.
			startX = Float.valueOf(locusRoundOriginal.getWidth()) / 2;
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
	 * The null check lets reset run before the first layout has created the points.
	 */
	final void reset() {
		for (GesturePoint[] ps : mPoints) {
			for (GesturePoint p : ps) {
				if (p != null) {
					// 0: 普通状态
					p.state = 0;
				}
			}
		}

		selectedPoints.clear();
	}
}
