/*
 * Builds a horizontal row of four one-character boxes for entering a code, moving focus forward as
 * boxes fill and back as the delete key is pressed. afterTextChanged calls focus, which focuses
 * the first empty box or, once every box is filled, joins the box texts and passes them to the
 * OnCodeFinishListener. onKey calls backFocus, which clears the rightmost filled box. Both paths
 * read boxes through getChildAt and cast each child to EditText, so the row must hold only the
 * boxes init adds, in order.
 */
package com.mivaro.mobile.epa.authenticate.login.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mivaro.mobile.epa.authenticate.login.R;
import com.mivaro.mobile.epa.authenticate.login.helper.ViewUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

public class PaperInputLayout extends LinearLayout implements TextWatcher, View.OnFocusChangeListener, View.OnKeyListener{
	private static final String TAG = PaperInputLayout.class.getSimpleName();
	EditText[] editTexts;
	OnCodeFinishListener onCodeFinishListener;
	/**
	 * Time in milliseconds of the last box cleared by backFocus, used to ignore deletes that
	 * arrive within 100 ms.
	 */
	private long endTime = 0;
	/**
	 * 默认长度
	 */
	int defaultSize = 4;
	/**
	 * 格子的数量
	 */
	int length = defaultSize;
	
	/**
	 * 宽度 dp
	 */
	int defaultWidth = 48;
	/**
	 * 宽度 dp
	 */
	int unitWidth = defaultWidth;
	
	public PaperInputLayout(Context context) {
		super(context);
		init();
	}

	public PaperInputLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PaperInputLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public PaperInputLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		init();
	}

	@SuppressLint("ResourceAsColor")
	private void init(){

		this.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

		this.setShowDividers(SHOW_DIVIDER_MIDDLE);
		Drawable d = getResources().getDrawable(R.drawable.authenticate_login_divider_hor_8);
		setDividerDrawable(d);




		// init runs in every constructor while length is still 4, so the row always gets four
		// boxes.
		editTexts = new EditText[length];
		
		int widthPx = ViewUtil.dp2px(getContext(), defaultWidth);

		// 所有格子共用同一个布局参数
		LayoutParams lp = new LayoutParams(widthPx, widthPx);

		for (int i = 0; i < length; i++) {
			EditText editText = new EditText(getContext());

			initEt(editText, i, lp);
			editTexts[i] = editText;
			this.addView(editText);
		}

	}

	private void initEt(EditText editText, int i, LayoutParams lp) {
		// Ids are the box indexes 0 to 3.
		editText.setId(i);

		editText.setCursorVisible(false);

		int maxLength = 1;
		editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText.setMaxLines(1);
		InputFilter[] filters = new InputFilter[1];
		// The length filter caps each box at one character, so a filled box holds exactly one.
		filters[0] = new InputFilter.LengthFilter(maxLength);
		editText.setFilters(filters);
		
		editText.setGravity(Gravity.CENTER);
		editText.setBackgroundResource(R.drawable.authenticate_login_bg_et);
		editText.setLayoutParams(lp);
		
		editText.addTextChangedListener(this);
		editText.setOnFocusChangeListener(this);
		editText.setOnKeyListener(this);

		// Only the box at index 3, the last one, accepts x or X besides digits.
		if (i == 3) {
			editText.setKeyListener(new NumberKeyListener() {
				@Override
				protected char[] getAcceptedChars() {
					char[] numberChars = { '1', '2', '3', '4', '5', '6','7','8','9','0','x','X'};
					return numberChars;
				}

				@Override
				public int getInputType() {
					return InputType.TYPE_CLASS_NUMBER;
				}

			});
		} else {
			editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Reacting only to non-empty text keeps the clear done in backFocus from pulling focus
		// forward again.
		if(s.length() != 0){
			focus();
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		LogUtils.e(TAG,"focus:"+hasFocus);
		
		if(v instanceof EditText && hasFocus == true){
		}
	}
	
	private void clearOtherFocus(EditText editText){
		for(EditText t:editTexts){
			if(t != editText){
				t.clearFocus();
			}
		}
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the key-down of delete moves focus back; returning false leaves the event to the
		// box's own handling.
		if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
			backFocus();
		}
		return false;
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		int childCount = this.getChildCount();
		for(int i=0; i< childCount; i++){
			View child = this.getChildAt(i);
			child.setEnabled(enabled);
		}
	}

	private void focus(){
		for (int i = 0; i < this.getChildCount(); i++) {
			EditText editText = (EditText) this.getChildAt(i);
			// Stops at the first empty box: with boxes 1, 2, empty, empty, focus goes to index 2
			// and no result is produced.
			if(editText.getText().length()<1) {
				editText.requestFocus();
				return;
			}
			editText.setCursorVisible(false);
		}
		// Reached only when no box is empty, so the result is reported once all four are filled.
		EditText lastEt = (EditText) this.getChildAt(length-1);
		if(lastEt.getText().length()>0){
			getResult();
		}
	}
	
	/**
	 * 删除时回退焦点
	 */
	private void backFocus(){
		long currentTime = System.currentTimeMillis();
		// Scans from the right, skips empty boxes and acts on the rightmost filled one; the break
		// ends the scan even when the delete is ignored.
		for (int i = length-1; i >= 0; i--) {
			EditText editText = (EditText) this.getChildAt(i);
			if(editText.getText().length()<1){
				continue;
			}
			// A delete at 1000 ms that follows one at 950 ms falls within 100 ms and leaves the
			// box as it is.
			if(currentTime - endTime > 100){
				editText.setText("");//没文字了之后，不能再删除之前的
				editText.requestFocus();
				endTime = currentTime;
			}
			break;
		}
	}

	private void resetToLast() {
	}
	
	
	/**
	 * 获取第一个输入框
	 */
	public EditText getFirst(){
		return editTexts[0];
	}
	
	private void getResult(){
		StringBuffer result = new StringBuffer();			
		// Texts join in box order, so boxes 1, 2, 3, x give the code 123x; with no listener set,
		// nothing is reported.
		for (int i = 0; i < length; i++) {
			EditText editText = (EditText) this.getChildAt(i);
			result.append(editText.getText());
		}
		if(onCodeFinishListener != null){
			onCodeFinishListener.onCodeFinish(result.toString());
		}
	}

	public void setOnCodeFinishListener(OnCodeFinishListener onCodeFinishListener) {
		this.onCodeFinishListener = onCodeFinishListener;
	}
	
	/**
	 * 输入完毕回调
	 */
	public interface OnCodeFinishListener{
		void onCodeFinish(String code);
	}

}
