/*
 * Rotates the pull header's back image by the pull distance, used directly as degrees, about the
 * centre of its measured size. Shifting right by one halves each size, so a 48 by 40 px image
 * pivots at (24, 20).
 */
package com.mivaro.mobile.pinbuy.business.base;

import android.graphics.Matrix;

/**
 * 箭头旋转
 */
class ArrowRotateRunnable implements Runnable {

	final CommodityPullScrollView pullScrollView;
	final float top;

	ArrowRotateRunnable(CommodityPullScrollView pullScrollView, float top) {
		this.pullScrollView = pullScrollView;
		this.top = top;
	}

	@Override
	public void run() {
		int width = pullScrollView.arrowImgBack.getMeasuredWidth();
		int height = pullScrollView.arrowImgBack.getMeasuredHeight();
		Matrix matrix = new Matrix();
		matrix.setRotate(top, width >> 1, height >> 1);
		pullScrollView.arrowImgBack.setImageMatrix(matrix);
		pullScrollView.arrowImgBack.requestLayout();
	}
}
