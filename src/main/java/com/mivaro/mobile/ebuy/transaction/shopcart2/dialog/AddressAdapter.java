/*
 * Adapts a list of Cart2Area items into rows of a selection list. notify replaces the whole list
 * and clears any selection, and setSelectPosition marks one row. getView reuses row views through
 * an ItemHolder tag. Only rows whose type is 5 can appear selected. Names containing a line break
 * are styled through Cart2Util.highlight with two colors and two text sizes.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2Area;
import com.mivaro.mobile.ebuy.transaction.shopcart2.util.Cart2Util;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter extends BaseAdapter {
	private Context mContext;
	private List<Cart2Area> mAreaList;
	/**
	 * Index of the highlighted row; -1 means no row is highlighted.
	 */
	private int mSelectPosition = -1;

	public AddressAdapter(Context context) {
		mContext = context;
		mAreaList = new ArrayList<Cart2Area>();
	}

	/**
	 * Copies the given items instead of keeping the caller's list, so later changes to that list
	 * do not reach the adapter; a null list leaves the adapter empty.
	 */
	public void notify(List<Cart2Area> areaList) {
		mSelectPosition = -1;
		mAreaList.clear();
		if (null != areaList) {
			mAreaList.addAll(areaList);
		}
		notifyDataSetChanged();
	}

	/**
	 * Only stores the index and does not call notifyDataSetChanged, so the caller must refresh the
	 * list. Negative indexes, and indexes above the list size, fall back to -1.
	 */
	public void setSelectPosition(int position) {
		mSelectPosition = position;
		if (mSelectPosition < 0 || mSelectPosition > mAreaList.size()) {
			mSelectPosition = -1;
		}
	}

	@Override
	public int getCount() {
		return mAreaList.size();
	}

	@Override
	public Cart2Area getItem(int position) {
		return mAreaList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they are not stable across a call to notify.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder;
		if (convertView == null) {
			holder = new ItemHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_cart2_select_area, parent, false);
			holder.llLayout = (LinearLayout) convertView.findViewById(R.id.ll_area_layout);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_area_name);
			// Records the layout's original text colors once, at inflation, so recycled rows can
			// be restored to them later.
			holder.defaultColors = holder.tvName.getTextColors();
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}

		String name = getItem(position).getName();
		// Resets the color on every bind, because a selected single-line name is turned yellow and
		// a recycled view would otherwise keep that color.
		holder.tvName.setTextColor(holder.defaultColors);
		// Rows of any other type always use the transparent, unselected look, even when their
		// position equals mSelectPosition.
		if (5 == getItem(position).getType()) {
			if (position == mSelectPosition) {
				holder.llLayout.setBackgroundResource(R.color.pub_color_twelev);
				// The selected style passes the same yellow color for both color arguments.
				// Unselected rows pass black and gray instead.
				if (name.contains("\n")) {
					holder.tvName.setText(Cart2Util.highlight(name, ContextCompat.getColor(mContext, R.color.search_color_yellow_bg),
							ContextCompat.getColor(mContext, R.color.search_color_yellow_bg),
							mContext.getResources().getDimensionPixelSize(R.dimen.pub_textsize_sixteen),
							mContext.getResources().getDimensionPixelSize(R.dimen.pub_textsize_fourteen)));
				} else {
					holder.tvName.setText(name);
					holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.search_color_yellow_bg));
				}
			} else {
				holder.llLayout.setBackgroundResource(R.color.transparent);
				if (name.contains("\n")) {
					holder.tvName.setText(Cart2Util.highlight(name, ContextCompat.getColor(mContext, R.color.color_black_333333),
							ContextCompat.getColor(mContext, R.color.color_gray_999999), mContext.getResources().getDimensionPixelSize(R.dimen.pub_textsize_sixteen),
							mContext.getResources().getDimensionPixelSize(R.dimen.pub_textsize_fourteen)));
				} else {
					holder.tvName.setText(name);
				}
			}
		} else {
			holder.llLayout.setBackgroundResource(R.color.transparent);
			if (name.contains("\n")) {
				holder.tvName.setText(Cart2Util.highlight(name, ContextCompat.getColor(mContext, R.color.color_black_333333),
						ContextCompat.getColor(mContext, R.color.color_gray_999999), mContext.getResources().getDimensionPixelSize(R.dimen.pub_textsize_sixteen),
						mContext.getResources().getDimensionPixelSize(R.dimen.pub_textsize_fourteen)));
			} else {
				holder.tvName.setText(name);
			}
		}
		return convertView;

	}

	private class ItemHolder {
		private LinearLayout llLayout;
		private TextView tvName;
		private ColorStateList defaultColors;
	}
}
