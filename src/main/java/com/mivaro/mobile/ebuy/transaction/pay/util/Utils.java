package com.mivaro.mobile.ebuy.transaction.pay.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class Utils {
	/**
	 * 将字符类型转化成double
	 * @param value 被转的字符串
	 * @return 转化后的值
	 */
    public static double parseDouble(String value) {
		double temp = 0;
		if (!isEmpty(value)) {
			try {
				temp = Double.parseDouble(value);
			} catch (NumberFormatException e) {
				SuningLog.e(e.getMessage());
			}
		}
		return temp;
    }

	/**
	 * 判断obj是否为空
	 * @param obj 需要判断的字符串
	 * @return 是否为空
	 */
    public static boolean isEmpty(String obj) {
	  // The literal string "null" counts as empty, as well as null and "".
	  if("null".equals(obj)) {
	    return true;
	  }
	  return TextUtils.isEmpty(obj);
    }

    /**
     * 根据手机的分辨率从 dp(像素) 的单位 转成为 px
     * @param context 上下文参数
     * @param dpValue 转化前的值
     * @return 转化后的值
     */
    public static int dip2px (Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5f before truncating rounds to the nearest pixel for non-negative values; for
        // example, 10dp at density 2.75 gives 27.5 + 0.5, which becomes 28. Negative values
        // truncate toward zero instead.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获取分辨率
     * @param context 上下文参数
     * @return  返回的数组(0: 高度, 1: 宽度, 2: 分辨率)
     */
    public static float[] getResolution(Context context) {
    	DisplayMetrics dm = context.getResources().getDisplayMetrics();
    	float width = dm.widthPixels;
    	float height = dm.heightPixels;
    	float density = dm.density;
    	// The order is height first, then width, then density.
    	float[] array = { height, width, density };
    	return array;
    }

    /***
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     * @param context 上下文参数
     * @param pxValue 转化前的值
     * @return 转化后的值
     * */
    public static int px2dip (Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 sp(像素) 的单位 转成为 px
     * @param context 上下文参数
     * @param spValue 转化前的值
     * @return 转化后的值
     * */
    public static int sp2px(Context context, float spValue) {
         // scaledDensity includes the user's font-size setting, so the result changes when that
         // setting changes.
         final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
         return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 调整listview的高度
     * @param lv 需要调整的listview
     * @return 所有子项的总高度（不含分割线）
     */
	public static int getTotalHeightofListView(ListView lv) {
		// listview的adapter
		ListAdapter mAdapter = lv.getAdapter();
		if (mAdapter == null) {
			return 0;
		}
		int totalHeight = 0;
		// listAdapter.getCount()返回数据项的数目
		for (int i = 0, len = mAdapter.getCount(); i < len; i++) {
			// 计算子项View的宽高
			View listItem = mAdapter.getView(i, null, lv);
			// Each item gets a freshly inflated view measured with UNSPECIFIED, so it reports its
			// natural height whatever the list's size.
			listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			// 统计所有子项的总高度
			totalHeight += listItem.getMeasuredHeight();
		}
		
		ViewGroup.LayoutParams params = lv.getLayoutParams();
		// The height set here includes the dividers, but the returned total does not. For example,
		// 3 items of 100px with a 2px divider give params.height 304 and return 300. The list must
		// already have layout params.
		params.height = totalHeight + (lv.getDividerHeight() * Math.max(0, mAdapter.getCount() - 1));
		lv.setLayoutParams(params);
		lv.requestLayout();
		return totalHeight;
	}
}
