/*
 * A slide-to-confirm control: a drag button slides horizontally over a progress bar inside a
 * parent group, and releasing it at the far right switches the text, colors and button image to
 * their finish styles and hands a token from TokenGenerator to the listener. The constructor
 * inflates the layout, reads the styled attributes and installs the touch handler. onDragTouch
 * tracks the gesture, moveTo keeps the translation and the progress in step, and
 * refreshToInitStatus resets both. Once finished, the control refuses new touches until
 * refreshToInitStatus is called.
 */
package com.example.slidingdraglayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 滑动验证按钮：把按钮拖到最右端即完成，完成时把令牌交给 OnFinishDragListener
 */
public class SlidingButtonLayout extends FrameLayout {

	public interface OnFinishDragListener {
		void onFinishDrag(String s);
	}

	private ViewGroup parentGroup;
	private TextView contentTextView;
	private ImageView dragButton;
	private ProgressBar progressBar;

	/**
	 * dragFlag decides whether a drag may start, finished blocks new drags after completion, and
	 * dragging marks a gesture accepted on ACTION_DOWN.
	 */
	private boolean dragFlag;
	private boolean finished;
	private boolean dragging;
	/**
	 * Raw screen X at ACTION_DOWN; offset is the current translation in pixels, kept between 0 and
	 * maxOffset.
	 */
	private float downX;
	private float offset;

	private String text;
	private String finishText;
	private int textColor;
	private int finishTextColor;
	private int backgroundColor;
	private int finishBackgroundColor;
	private Drawable buttonBackground;
	private Drawable finishButtonBackground;
	/**
	 * Passed to TokenGenerator when the drag finishes.
	 */
	private String appCode;

	private OnFinishDragListener onFinishDragListener;

	public SlidingButtonLayout(Context context) {
		this(context, null);
	}

	public SlidingButtonLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.sliding_layout, this, true);
		parentGroup = (ViewGroup) findViewById(R.id.parent_group);
		contentTextView = (TextView) findViewById(R.id.content_textview);
		dragButton = (ImageView) findViewById(R.id.drag_button);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.slidingButtonLayout);
		dragFlag = a.getBoolean(R.styleable.slidingButtonLayout_drag_flag, true);
		text = a.getString(R.styleable.slidingButtonLayout_textview_text);
		finishText = a.getString(R.styleable.slidingButtonLayout_textview_dragfinish_text);
		// Colors fall back in a chain: the finish text color defaults to the normal text color,
		// which defaults to the view's current text color; the normal background defaults to
		// transparent and the finish background to the normal one.
		textColor = a.getColor(R.styleable.slidingButtonLayout_textview_textcolor, contentTextView.getCurrentTextColor());
		finishTextColor = a.getColor(R.styleable.slidingButtonLayout_textview_dragfinish_textcolor, textColor);
		backgroundColor = a.getColor(R.styleable.slidingButtonLayout_textview_backgroundColor, Color.TRANSPARENT);
		finishBackgroundColor = a.getColor(R.styleable.slidingButtonLayout_textview_dragfinish_backgroundColor, backgroundColor);
		buttonBackground = a.getDrawable(R.styleable.slidingButtonLayout_imageview_background);
		finishButtonBackground = a.getDrawable(R.styleable.slidingButtonLayout_imageview_dragfinish_background);
		appCode = a.getString(R.styleable.slidingButtonLayout_appCode);
		// hasValue is checked so the inflated layout's text size stays when the attribute is
		// absent; getDimension returns pixels, hence COMPLEX_UNIT_PX.
		if (a.hasValue(R.styleable.slidingButtonLayout_textview_text_size)) {
			contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					a.getDimension(R.styleable.slidingButtonLayout_textview_text_size, contentTextView.getTextSize()));
		}
		if (a.hasValue(R.styleable.slidingButtonLayout_imageview_width)) {
			dragButton.getLayoutParams().width = a.getDimensionPixelSize(R.styleable.slidingButtonLayout_imageview_width, 0);
		}
		Drawable progressDrawable = a.getDrawable(R.styleable.slidingButtonLayout_progessbar_drawable);
		if (progressDrawable != null) {
			progressBar.setProgressDrawable(progressDrawable);
		}
		a.recycle();

		dragButton.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return onDragTouch(event);
			}
		});
		// Before layout both widths are 0, so maxOffset is 0 and the progress starts at 0.
		refreshToInitStatus();
	}

	public void setDragFlag(boolean dragFlag) {
		this.dragFlag = dragFlag;
	}

	public void setOnFinshDragListener(OnFinishDragListener listener) {
		this.onFinishDragListener = listener;
	}

	/**
	 * 回到初始状态：按钮回到最左端，可以重新拖动
	 */
	public void refreshToInitStatus() {
		finished = false;
		moveTo(0);
		contentTextView.setText(text);
		contentTextView.setTextColor(textColor);
		contentTextView.setBackgroundColor(backgroundColor);
		if (buttonBackground != null) {
			dragButton.setImageDrawable(buttonBackground);
		}
	}

	/**
	 * Track length of the button: parent width minus button width, floored at 0 so an unlaid-out
	 * or too-narrow parent gives 0.
	 */
	private float maxOffset() {
		return Math.max(0, parentGroup.getWidth() - dragButton.getWidth());
	}

	private void moveTo(float x) {
		offset = x;
		dragButton.setTranslationX(x);
		float max = maxOffset();
		// Progress scales linearly: with getMax() 100 and a 300 px track, x = 150 gives 50; a zero
		// track sets 0 and avoids dividing by zero.
		progressBar.setProgress(max > 0 ? (int) (x * progressBar.getMax() / max) : 0);
	}

	private boolean onDragTouch(MotionEvent event) {
		// Events other than ACTION_DOWN are ignored unless a drag was accepted, so moves after a
		// refused down do not move the button.
		if (event.getActionMasked() != MotionEvent.ACTION_DOWN && !dragging) {
			return false;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// 不可拖动或已完成时不响应
				if (!dragFlag || finished) {
					return false;
				}
				dragging = true;
				downX = event.getRawX();
				return true;
			case MotionEvent.ACTION_MOVE:
				// The offset is measured from the down point and clamped to [0, maxOffset]; e.g.
				// down at 100 and a move to 450 on a 300 px track gives 300.
				moveTo(Math.min(Math.max(event.getRawX() - downX, 0), maxOffset()));
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				// A cancel counts as a release. Only a release at the full track finishes, and the
				// maxOffset() > 0 check stops a zero-width track from finishing at offset 0;
				// anything short snaps back to 0.
				if (maxOffset() > 0 && offset >= maxOffset()) {
					finishDrag();
				} else {
					moveTo(0);
				}
				return true;
			default:
				return false;
		}
	}

	private void finishDrag() {
		finished = true;
		if (finishText != null) {
			contentTextView.setText(finishText);
		}
		contentTextView.setTextColor(finishTextColor);
		contentTextView.setBackgroundColor(finishBackgroundColor);
		if (finishButtonBackground != null) {
			dragButton.setImageDrawable(finishButtonBackground);
		}
		if (onFinishDragListener != null) {
			// A new TokenGenerator is built for each finish, from appCode and the view's context.
			onFinishDragListener.onFinishDrag(new TokenGenerator(appCode, getContext()).buildToken());
		}
	}
}
