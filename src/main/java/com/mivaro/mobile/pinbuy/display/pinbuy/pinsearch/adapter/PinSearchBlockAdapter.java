/*
 * Shows an array of words as a list of single-line, centred 15sp TextViews built in code, one per
 * word. setData replaces the whole list, and getView fills each row from it by position.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.pinsearch.adapter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.business.base.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PinSearchBlockAdapter extends BaseAdapter {
	private BaseActivity mActivity;
	/**
	 * Backing list. setData clears it before adding, so each call replaces rather than appends; a
	 * null array throws when passed to Arrays.asList.
	 */
	private List<String> words = new ArrayList<String>();
	private int itemTextColor;
	/**
	 * Zero, the default, means no background resource is set on the items.
	 */
	private int itemBgResID;

	public PinSearchBlockAdapter(BaseActivity activity) {
		mActivity = activity;
	}

	public void setData(String[] strings) {
		words.clear();
		words.addAll(Arrays.asList(strings));
	}

	public void setItemBgResId(int itemBgResID) {
		this.itemBgResID = itemBgResID;
	}

	public void setItemTextColor(int color) {
		this.itemTextColor = color;
	}

	@Override
	public int getCount() {
		return words.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Colour and background are applied only when a new TextView is built, so a recycled view
		// keeps the style it was created with.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = new TextView(mActivity);
			holder.text = (TextView) convertView;
			holder.text
					.setLayoutParams(new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
			holder.text.setGravity(Gravity.CENTER);
			holder.text.setMaxLines(1);
			if (itemBgResID > 0) {
				holder.text.setBackgroundResource(itemBgResID);
			}
			holder.text.setTextColor(itemTextColor);
			holder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			holder.text.setEllipsize(TextUtils.TruncateAt.END);
			convertView.setTag(holder);
		}
		holder = (ViewHolder) convertView.getTag();
		holder.text.setText(words.get(position));
		return convertView;
	}

	private class ViewHolder {
		TextView text;
	}

}
