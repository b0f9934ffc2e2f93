package com.mivaro.mobile.ebuy.transaction.order.wheel;

/**
 * 滑轮值更改监听
 */
public interface OnWheelChangedListener {
	/**
	 * 当前的滑轮已经改变其值
	 *
	 * @param wheel 值发生改变的滑轮
	 * @param oldValue 滑轮的旧值
	 * @param newValue 滑轮的新值
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
