/*
 * Vertical letter index: drawLetter supplies the letters and onDraw paints them in slots of equal
 * height. dispatchTouchEvent maps the touch y position to a slot index. It reports a newly touched
 * letter to OnTouchLetterListener and shows it in an optional TextView. While a finger is down it
 * locks the optional drawer and stops scrolling in the optional SearchScrollView, then restores
 * both on any other action. The choose field remembers the last slot, so moving within one slot
 * does not report again.
 */
package com.mivaro.mobile.ebuy.pingousearch.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.List;

/**
 * 快速搜索右侧边栏
 * 
 */
public class PinSideBar extends View {

	public List<String> mLetterList;
	/**
	 * Fixes the slot count at 27 for both drawing and hit testing, whatever the length of
	 * mLetterList.
	 */
	public static String[] indexLetters = new String[] { "A", "B", "C", "D",
			"E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
			"R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	private TextView mTvShowLetter;// 显示相对应的字母
	private int choose = -1; // 用来记录选择的字母
	private Paint paint = new Paint();

	private OnTouchLetterListener mTouchLetterListener;// 触摸监听
	private SearchScrollView mScrollView;// 触摸侧边栏时，禁止其内容滚动
	private DrawerLayout mDrawerLayout;// 抽屉View

	public PinSideBar(Context context) {
		super(context);
	}

	public PinSideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinSideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();// 获取对应高度
		int width = getWidth(); // 获取对应宽度

		if (null != mLetterList && mLetterList.size() > 0) {
			int size = mLetterList.size();
			// Slot height comes from the fixed 27-entry array; a 540px view gives 20px per slot,
			// and letter i has its baseline at the bottom of slot i, here 20*i+20.
			int interval = height / indexLetters.length;// 获取每一个字母的高度
			for (int i = 0; i < size; i++) {
				// 设置字体尺寸和颜色
				paint.setColor(Color.parseColor("#027bfe"));
				paint.setTypeface(Typeface.DEFAULT_BOLD);
				paint.setAntiAlias(true);
				paint.setTextSize(DimenUtils.sp2px(getContext(), 12));
				// 设置字符串的x值
				String letter = mLetterList.get(i);
				// Centres the letter horizontally by subtracting half its measured width from the
				// middle of the view.
				float posX = width / 2 - paint.measureText(letter) / 2;
				// 设置字符串的y值
				float posY = interval * i + interval;
				canvas.drawText(letter, posX, posY, paint);
				// The paint is reset after each letter, which is why color, typeface and size are
				// set again at the top of the loop.
				paint.reset();// 重置画笔
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float y = event.getY();// 点击y坐标
		int oldChoose = choose;

		int length = indexLetters.length;
		int size = 0;
		if (null != mLetterList && mLetterList.size() > 0) {
			size = mLetterList.size();
		}
		// With height 540 and y 100, c = (int)(100/540*27) = 5, the sixth slot. Touches above the
		// view give negative values, which the check below ignores.
		int c = (int) (y / getHeight() * length);// 点击y坐标所占总高度的比例*indexLetters数组的长度就等于点击的字母下标

		switch (action) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			if (mDrawerLayout != null) {
				mDrawerLayout.setDrawerLockMode(1);// 使dl瞬间只拥有一个手指事件监听
			}
			if (mScrollView != null) {
				mScrollView.setScroll(false);
			}

			setBackgroundResource(R.drawable.o5);
			// Fires only when the slot changes and lies within the supplied letters; slots past
			// the end of mLetterList are ignored.
			if (oldChoose != c && c < size) {
				if (c >= 0) {
					if (mTouchLetterListener != null) {
						// The floating letter is shown only when a listener is set.
						mTouchLetterListener.onLetterChanged(mLetterList
								.get(c));
						//显示当前选择字母
						showLetter(mLetterList.get(c));
						
					}
					// Stored so that further moves inside the same slot do not report the letter
					// again.
					choose = c;
					invalidate();
				}
			}
			break;
		// Every action other than down and move, including cancel, ends the touch. It hides the
		// floating letter, unlocks the drawer, re-enables scrolling, clears the background and
		// resets the choice.
		case MotionEvent.ACTION_UP:
		default:
			if (mTvShowLetter != null) {
				mTvShowLetter.setVisibility(View.GONE);
			}
			if (mDrawerLayout != null) {
				mDrawerLayout.setDrawerLockMode(0);
			}
			if (mScrollView != null) {
				mScrollView.setScroll(true);
			}
			setBackgroundDrawable(new ColorDrawable(0x00000000));
			choose = -1;
			invalidate();
			break;
		}
		// Consumes every event, so the whole gesture stays with this view.
		return true;
	}

	
	/**
	 * 设置触碰监听
	 * @param listener
	 */
	public void setOnTouchLetterListener(OnTouchLetterListener listener) {
		this.mTouchLetterListener = listener;
	}

	/**
	 * 接口
	 * 
	 */
	public interface OnTouchLetterListener {
		void onLetterChanged(String letter);
	}

	/***
	 * 触摸侧边栏时禁止ScrollView滚动，避免滑动冲突
	 */
	public void setScrollView(SearchScrollView scrollView) {
		this.mScrollView = scrollView;
	}

	/**
	 * 设置抽屉控件，触摸侧边栏时锁定抽屉
	 * 
	 * @param dl
	 */
	public void setDrawerLayout(DrawerLayout dl) {
		mDrawerLayout = dl;
	}

	/**
	 * 绘制快速搜索数据
	 */
	public void drawLetter(List<String> mList) {
		this.mLetterList = mList;
		// Redraw so the new letters appear right away.
		invalidate();
	}

	/**
	 * 显示当前选择字母
	 * 
	 * @param textView
	 */
	public void setShowTextView(TextView textView) {
		this.mTvShowLetter = textView;
	}
	
		
	/**
	 * 显示当前字母
	 * 
	 * @param s
	 */
	private void showLetter(String s) {
		if (mTvShowLetter == null || TextUtils.isEmpty(s)) {
			return;
		}
		s = indexLetters[0].equals(s) ? indexLetters[0].substring(0, 1) : s;
		mTvShowLetter.setText(s);
		mTvShowLetter.setVisibility(View.VISIBLE);
	}
}
