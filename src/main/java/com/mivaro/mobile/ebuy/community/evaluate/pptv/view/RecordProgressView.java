/*
 * Draws a horizontal recording progress bar from a list of progress values, either as a single
 * fill from the first value or as consecutive segments with gaps between them. The public setters
 * change the list, the max, the mode or the last-segment selection and then call postInvalidate,
 * so any thread can call them. The list methods and onDraw are synchronized on the view. onLayout
 * stores the size that drawing scales against, so nothing shows until the first layout.
 */
package com.mivaro.mobile.ebuy.community.evaluate.pptv.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.mivaro.mobile.ebuy.community.R;

import java.util.ArrayList;

/**
 * 追视频、拍视频时候的分段进度显示
 * 
 */
public class RecordProgressView extends View {
	private int viewWidth;
	private int viewHeight;
	private int max;
	private Paint bgPaint;
	private Paint progressPaint;
	private Paint selectPaint;
	private Paint separatorPaint;
	private int bgColor;
	private int progressColor;
	private int selectColor;
	private int separatorColor;
	private int separatorWidth;
	private boolean progressModel = true;// true：总进度模式，false：分段模式
	private RectF progressRect = null;

	/**
	 * Values are in units of max; in total mode only the entry at index 0 is drawn, in segment
	 * mode each entry becomes one segment in list order.
	 */
	private ArrayList<Integer> progressList = new ArrayList<Integer>();
	/**
	 * Only used in segment mode, and removeLast clears it so the segment that moves into last
	 * place does not stay highlighted.
	 */
	private boolean selectLast = false;

	public RecordProgressView(Context context) {
		this(context, null, 0);
	}

	public RecordProgressView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RecordProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		readAttributes(context, attrs);
		initPaints();
	}

	private Paint createPaint(int color) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(color); // 含透明度
		paint.setStyle(Paint.Style.FILL);
		return paint;
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RecordProgressView, 0, 0);
		max = a.getInt(R.styleable.RecordProgressView_pptvmax, 100);
		progressModel = a.getBoolean(R.styleable.RecordProgressView_pptvprogressModel, true);
		bgColor = a.getColor(R.styleable.RecordProgressView_pptvbgColor, Color.WHITE);
		progressColor = a.getColor(R.styleable.RecordProgressView_pptvprogressColor, Color.WHITE);
		selectColor = a.getColor(R.styleable.RecordProgressView_pptvprogressSelectColor, Color.WHITE);
		separatorWidth = a.getDimensionPixelSize(R.styleable.RecordProgressView_pptvsperatorWidth, 2);
		separatorColor = a.getColor(R.styleable.RecordProgressView_pptvsperatorColor, Color.WHITE);
		a.recycle();
	}

	private void initPaints() {
		bgPaint = createPaint(bgColor);
		progressPaint = createPaint(progressColor);
		selectPaint = createPaint(selectColor);
		// A white separator colour, which is also the default, switches to the background colour
		// so the gaps match the empty track.
		separatorPaint = createPaint(separatorColor == Color.WHITE ? bgColor : separatorColor);
	}

	public synchronized void removeLast() {
		if (!progressList.isEmpty()) {
			selectLast = false;
			progressList.remove(progressList.size() - 1);
			postInvalidate();
		}
	}

	/**
	 * An index at or beyond the size appends to the end rather than at that index, so with two
	 * entries index 5 becomes the third entry.
	 */
	public synchronized void updateProgress(int progress, int index) {
		if (index < progressList.size()) {
			progressList.set(index, progress);
		} else {
			progressList.add(progress);
		}
		postInvalidate();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (progressRect != null) {
			canvas.drawRect(progressRect, bgPaint);
		}
		if (progressModel) {
			if (!progressList.isEmpty()) {
				// With max 100, value 40 and width 500, the fill runs from 0 to 200.
				float sweep = (float) progressList.get(0) / max;
				RectF rectF = new RectF(0, 0, sweep * viewWidth, viewHeight);
				canvas.drawRect(rectF, progressPaint);
			}
		} else {
			if (!progressList.isEmpty()) {
				// 减去分割线的宽
				float totalItemWidth = viewWidth - progressList.size() * separatorWidth;
				float startX = 0;
				for (int i = 0; i < progressList.size(); i++) {
					float itemwidth = progressList.get(i);// 单个的进度值
					float sweep = itemwidth / max;// 单个转换为进度
					// With max 100 and value 50, a share of 294 gives a segment 147 wide.
					float itemLenght = sweep * totalItemWidth;// 单个的长度
					float endX = startX + itemLenght;
					RectF rectF = new RectF(startX, 0, endX, viewHeight);
					if (selectLast && i == progressList.size() - 1) {
						canvas.drawRect(rectF, selectPaint);
					} else
						canvas.drawRect(rectF, progressPaint);
					// Gaps go only between segments, so none follows the last one.
					if (i < progressList.size() - 1) {
						startX = endX + separatorWidth;
						RectF rectFSepartor = new RectF(endX, 0, startX, viewHeight);
						canvas.drawRect(rectFSepartor, separatorPaint);
					} else {
						startX = endX;
					}
				}
			}

		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		viewWidth = right - left;
		viewHeight = bottom - top;
		// Stays null before the first layout, so no background is drawn until then.
		progressRect = new RectF(0, 0, viewWidth, viewHeight);
	}

	/**
	 * Existing values are not changed; the next draw scales them against the new max.
	 */
	public void setMax(int max) {
		this.max = max;
		postInvalidate();
	}

	/**
	 * Writes only index 0, the entry that total mode draws, and adds it if the list is empty.
	 */
	public synchronized void setProgress(int progress) {
		if (progressList.isEmpty()) {
			progressList.add(progress);
		} else {
			progressList.set(0, progress);
		}
		postInvalidate();
	}

	public void setProgressModel(boolean progressModel) {
		this.progressModel = progressModel;
		postInvalidate();
	}

	/**
	 * 设置最后一个进度是否选中
	 */
	public void setSelectLastProgress(boolean selectLast) {
		this.selectLast = selectLast;
		postInvalidate();
	}
}
