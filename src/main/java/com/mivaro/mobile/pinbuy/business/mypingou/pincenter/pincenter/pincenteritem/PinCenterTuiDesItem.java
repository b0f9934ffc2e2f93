/*
 * Shows the fixed text block that sits between the recommendation list and the promoter entry in
 * the personal center list, by inflating pin_center_tuijian_des as its single full-width child.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.pincenter.pincenter.pincenteritem;

import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;

/**
 * 拼购父列表推荐和推客入口 中间的文字
 *
 */
public class PinCenterTuiDesItem extends LinearLayout  {
	private BaseActivity baseActivity;
	/**
	 * Each constructor adds the inflated layout with full width and wrapped height; because it is
	 * inflated without a parent, these params replace any on its root.
	 */
	public PinCenterTuiDesItem(BaseActivity baseActivity) {
		super(baseActivity);
		this.baseActivity = baseActivity;
		LayoutParams linearParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		View view = View.inflate(this.baseActivity, R.layout.pin_center_tuijian_des, null);
		addView(view, linearParams);
		initView();
	}


	public PinCenterTuiDesItem(BaseActivity baseActivity, AttributeSet attrs, int defStyle) {
		super(baseActivity, attrs, defStyle);
		this.baseActivity = baseActivity;
		LayoutParams linearParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		View view = View.inflate(this.baseActivity, R.layout.pin_center_tuijian_des, null);
		addView(view, linearParams);
		initView();
	}

	public PinCenterTuiDesItem(BaseActivity baseActivity, AttributeSet attrs) {
		super(baseActivity, attrs);
		this.baseActivity = baseActivity;
		LayoutParams linearParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		View view = View.inflate(baseActivity, R.layout.pin_center_tuijian_des, null);
		addView(view, linearParams);
		initView();
	}

	/**
	 * Binds no child views, so the layout is shown exactly as inflated.
	 */
	private void initView() {
	}







}
