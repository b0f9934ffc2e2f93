package com.mivaro.mobile.ebuy.transaction.order.wheel;

/**
 * Source of indexed string items, their count, and maximum item length.
 */
public interface WheelAdapter {
	/**
	 * 对于给定的索引，获取字符串条目。
	 *
	 * @param index 条目索引，>= 0 和< getItemsCount()
	 * @return 条目字符串(可能为空)
	 */
	String getItem(int index);
	
	/**
	 * @return 条目的数目
	 */
	int getItemsCount();
	
	/**
	 *返回该适配器中字符串项的最大长度(字符数)
	 * 
	 * @return 最大字符串长度
	 */
	int getMaximumLength();
}
