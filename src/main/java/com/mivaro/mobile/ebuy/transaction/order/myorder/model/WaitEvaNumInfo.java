/*
 * Holds an immutable pending-review total, assigned once at construction.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

public class WaitEvaNumInfo {
	//待评论数量
	public final int totalCount;

	public WaitEvaNumInfo(int totalCount, int waitEvaNum) {
		this.totalCount = totalCount;
	}
}
