/*
 * Supplies the views for a row of tabs built from a list of TabInfo entries, and lets a caller
 * restyle tabs when the selection moves. getView inflates or reuses a tab item through a
 * ViewHolder, and records the first views it binds for each position in per-position arrays.
 * setFocus later reaches those recorded views directly to recolour labels and swap icons, so it
 * only affects tabs whose views getView has already produced. The first tab is drawn differently:
 * it shows a picture loaded from its icon URL in place of the icon-and-label layout.
 */
package com.mivaro.mobile.cshop.cshop.adapter.tabAdapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.cshop.cshop.model.TabInfo;
import com.mivaro.mobile.cshop.util.ImageHelper;
import com.mivaro.mobile.cshop.widget.TextViewHelper;

import java.util.ArrayList;

public class MainTabAdapter extends BaseAdapter {

	private ArrayList<TabInfo> tabInfoList;
	private Context mContext;

	/**
	 * Per-position views recorded by getView and read by setFocus, indexed by tab position.
	 */
	public TextView[] mTextView, shapeTextView;
	private ImageView[] mImageView, mImageViewHomePic;
	private RelativeLayout[] mRlIvTv, mRlHomePic;

	public LayoutInflater inflater;

	/**
	 * The view arrays are sized from this list once. The context is cast to Activity when position
	 * 0 is drawn, so it must be one.
	 */
	public MainTabAdapter(Context context,
						  ArrayList<TabInfo> tabInfoList) {
		mContext = context;
		this.tabInfoList = tabInfoList;
		mTextView = new TextView[tabInfoList.size()];
		mImageView = new ImageView[tabInfoList.size()];
		mImageViewHomePic = new ImageView[tabInfoList.size()];
		mRlIvTv = new RelativeLayout[tabInfoList.size()];
		mRlHomePic = new RelativeLayout[tabInfoList.size()];
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Replaces the list read by getCount, getItem and getView; the view arrays keep the size set
	 * in the constructor.
	 */
	public void setTabInfoList(ArrayList<TabInfo> tabInfoList) {
		this.tabInfoList = tabInfoList;
	}

	@Override
	public int getCount() {
		return tabInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return tabInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled view already carries its holder as its tag, so the child lookups run only
		// when a view is first inflated.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.cshop_main_tab_item, null);
			holder.tabIconView = (ImageView) convertView
					.findViewById(R.id.home_page_bottom_iv);
			holder.redBadgeTextView = (TextView) convertView
					.findViewById(R.id.redTextView);
			holder.tabTextView = (TextView) convertView
					.findViewById(R.id.home_page_bottom_tv);
			holder.homePicView = (ImageView) convertView
					.findViewById(R.id.iv_home_pic);
			holder.iconTextLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_iv_tv);
			holder.homePicLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_home_pic);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A slot is filled only while empty, so the first view bound to a position stays the one
		// setFocus changes, even if a recycled view is bound to that position later.
		if (mRlHomePic[position] == null)
			mRlHomePic[position] = holder.homePicLayout;
		if (mImageViewHomePic[position] == null)
			mImageViewHomePic[position] = holder.homePicView;
		if (mRlIvTv[position] == null)
			mRlIvTv[position] = holder.iconTextLayout;
		if (mImageView[position] == null)
			mImageView[position] = holder.tabIconView;
		if (mTextView[position] == null)
			mTextView[position] = holder.tabTextView;

		// Tab 0 hides the icon-and-label layout and shows its picture instead; other tabs do the
		// reverse, which also resets a recycled view that once showed tab 0.
		if (position == 0) {
			holder.iconTextLayout.setVisibility(View.GONE);
			holder.homePicLayout.setVisibility(View.VISIBLE);
			ImageHelper.loadImage((Activity) mContext, tabInfoList.get(0).getIconUrl(), holder.homePicView);
		} else {
			holder.iconTextLayout.setVisibility(View.VISIBLE);
			holder.homePicLayout.setVisibility(View.GONE);
		}

		// If the entry is null, the holder keeps the icon and name from that view's earlier
		// binding and shows them again.
		TabInfo tabInfo = tabInfoList.get(position);
		if (tabInfo != null) {
			holder.tabIcon = tabInfo.getIcon();
			holder.tabName = tabInfo.getName();
		}
		TextViewHelper.setText(holder.tabTextView, holder.tabName, "");
		holder.tabIconView.setImageResource(holder.tabIcon);
		return convertView;
	}

	/**
	 * Highlights tab index and greys tab lastIndex, and does nothing when they are equal. Both
	 * must lie within the arrays. For example setFocus(0, 2) colours tab 2's label orange-coded
	 * and gives it its selected icon, greys tab 0's label, and puts tab 0's icon layout back in
	 * place of its picture.
	 */
	public void setFocus(int lastIndex, int index) {

		if (lastIndex != index) {

			if (mTextView[index] != null) {
				mTextView[index].setTextColor(mContext.getResources().getColor(
						R.color.cshop_color_FFAA00));
			}

			if (mTextView[lastIndex] != null) {
				mTextView[lastIndex].setTextColor(mContext.getResources()
						.getColor(R.color.cshop_color_666666));
			}

			switch (index) {
				// Tab 0 gets no selected icon; it switches to the picture layout. The check is on
				// the icon view, which getView records in the same call as both layouts.
				case 0:
					if (mImageView[0] != null) {
						mRlIvTv[0].setVisibility(View.GONE);
						mRlHomePic[0].setVisibility(View.VISIBLE);
					}
					break;
				case 1:
					if (mImageView[1] != null) {
						mImageView[1]
								.setImageResource(R.drawable.cshop_icon_all_goods_selector);
					}
					break;
				case 2:
					if (mImageView[2] != null) {
						mImageView[2]
								.setImageResource(R.drawable.cshop_icon_liu_lian_selector);
					}
					break;
				case 3:
					if (mImageView[3] != null) {
						mImageView[3].setImageResource(R.drawable.cshop_icon_classify_selector);
					}
					break;

				// Tab 4 uses the same drawable when selected and when deselected.
				case 4:
					if (mImageView[4] != null) {
						mImageView[4].setImageResource(R.drawable.cshop_icon_custom_service);
					}
					break;

				default:
					break;
			}

			switch (lastIndex) {
				case 0:
					if (mImageView[0] != null) {
						mImageView[0]
								.setImageResource(R.drawable.cshop_icon_main_pager_unselector);
						mRlIvTv[0].setVisibility(View.VISIBLE);
						mRlHomePic[0].setVisibility(View.GONE);
					}
					break;
				case 1:
					if (mImageView[1] != null) {
						mImageView[1]
								.setImageResource(R.drawable.cshop_icon_all_goods_unselector);
					}
					break;
				case 2:
					if (mImageView[2] != null) {
						mImageView[2]
								.setImageResource(R.drawable.cshop_icon_liu_lian_unselector);
					}
					break;
				case 3:
					if (mImageView[3] != null) {
						mImageView[3]
								.setImageResource(R.drawable.cshop_icon_classify_unselector);
					}
					break;

				case 4:
					if (mImageView[4] != null) {
						mImageView[4]
								.setImageResource(R.drawable.cshop_icon_custom_service);
					}
					break;

				default:
					break;
			}
		}
	}

	/**
	 * Caches the child views of one inflated tab item, plus the icon and name last bound to it.
	 */
	public final class ViewHolder {

		public ImageView tabIconView;
		public TextView redBadgeTextView;
		public TextView tabTextView;
		public int tabIcon;
		public String tabName;
		public RelativeLayout iconTextLayout;
		public RelativeLayout homePicLayout;
		public ImageView homePicView;
	}

}
