package com.mivaro.mobile.ebuy.transaction.order.wheel;

/**
 * 当前的滑轮的滚动事件监听
 */
interface OnWheelScrollListener {
	/**
	 * 当滚动滑轮时的回调
	 * 
	 * @param wheel 要滚动的滑轮 
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * 当滚动滑轮结束时的回调
	 * 
	 * @param wheel 要滚动的滑轮 
	 */
	void onScrollingFinished(WheelView wheel);
	
}
