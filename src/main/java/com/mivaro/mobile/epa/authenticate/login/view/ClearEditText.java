/*
 * An EditText that shows a clear icon in its right drawable slot while focused and non-empty, and
 * empties itself when the icon is tapped. init takes the icon from the XML right drawable or a
 * default resource and installs a TextWatcher and a focus listener that both toggle it through
 * setDelIconVisible. The setOnFocusChangeListener override keeps the internal listener installed
 * and chains a caller's listener after it.
 */
package com.mivaro.mobile.epa.authenticate.login.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.mivaro.mobile.epa.authenticate.login.R;

/**
 * 带清除按钮的输入框
 */
public class ClearEditText extends EditText {
	/**
	 * 删除按钮的引用
	 */
	private Drawable delIcon;

	public ClearEditText(Context context) {
		super(context);
		init();
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public ClearEditText(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		init();
	}

	

	/**
	 * 初始化
	 */
	void init() {
		// 获取删除按钮的图片资源
		delIcon = getCompoundDrawables()[2];

		if(delIcon == null){
			delIcon = getResources().getDrawable(R.drawable.kits_bg_del_edit_input);
		}

		// setCompoundDrawables draws a drawable only if its bounds are already set, so they are
		// fixed here once for every later show.
		delIcon.setBounds(0, 0, delIcon.getIntrinsicWidth(), delIcon.getIntrinsicHeight());

		setOnFocusChangeListener(onFocusChangeListener);
		// 设置输入框里面内容发生改变的监听
		addTextChangedListener(textWatcher);

		// If the view already has focus, no focus-change callback will come for it, so the icon is
		// set here.
		if (hasFocus()) {
			setDelIconVisible(getText().length() > 0);
		}
	}
	
	TextWatcher textWatcher = new TextWatcher(){

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(hasFocus()){
                setDelIconVisible(s.length() > 0);
            }
        }

		@Override
		public void afterTextChanged(Editable s) {

		}
	};
	
	OnFocusChangeListener outOnFocusChangeListener;


	/**
	 * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
	 */
	OnFocusChangeListener onFocusChangeListener = new OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {

			processFocusChange(v,hasFocus);
			if(outOnFocusChangeListener != null){
				outOnFocusChangeListener.onFocusChange(v, hasFocus);
			}
		}
	};



	/**
	 * 设置删除图片是否可见
	 *
	 * @param visible
	 */
	private void setDelIconVisible(boolean visible) {
		Drawable rightIcon = visible ? delIcon : null;

		setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], rightIcon, getCompoundDrawables()[3]);


	}



	/**
	 * 获取edittext焦点改变的处理
	 *
	 * @param hasFocus
	 */
	private void processFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			setDelIconVisible(getText().length() > 0);

		} else {
			setDelIconVisible(false);
		}
	}



	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		if (delIcon != null && event.getAction() == MotionEvent.ACTION_UP) {
			
			
			// 判断触摸点是否在水平范围内
			int offset = (int) event.getX();
			// The touch must land between the text area and the right padding: width 600, total
			// right padding 80 and right padding 20 accept x from 521 to 579. With the icon hidden
			// both paddings are equal, the range is empty and no tap clears.
			boolean isInnerWidth = (offset > (getWidth() - getTotalPaddingRight()))
					&& (offset < (getWidth() - getPaddingRight()));

			// 获取删除图标的边界，判断触摸点是否在垂直范围内
			
			int icWidth = delIcon.getBounds().height();
			offset = (int) event.getY();
			// The icon is taken as vertically centred: height 100 and icon 40 give top 30,
			// accepting y from 31 to 69.
			int top = (getHeight() - icWidth) / 2 ;
			
			boolean isInnerHeight = (offset > top) && (offset < (icWidth + top));
			// 设置输入框里面的内容为空，EditText会自动触发文本改变事件，从而TextWatcher会自动处理删除图标的显示与隐藏
			if (isInnerWidth && isInnerHeight) {
				setText("");
			}
		}

		return super.onTouchEvent(event);
	}

	@Override
	public void setOnFocusChangeListener(
			OnFocusChangeListener l) {
		
		super.setOnFocusChangeListener(onFocusChangeListener);
		// Storing the internal listener as the outside one would make it call itself without end,
		// so that case is skipped.
		if(onFocusChangeListener != l){
			outOnFocusChangeListener = l;
		}
		
	}

}
