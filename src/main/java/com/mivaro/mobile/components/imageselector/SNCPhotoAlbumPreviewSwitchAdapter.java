/*
 * Shows the selected photos as a strip of square thumbnails, each sized from the screen width and
 * drawn with a focus overlay that is a little larger than the thumbnail. getView binds a thumbnail
 * and its overlay, and it records the overlay view in a list at the slot for its adapter position.
 * setFocusItem later walks that list to show the overlay for one position and hide the rest
 * without rebinding any views. removeAllFocusItem empties the list, and after that setFocusItem
 * does nothing until getView records views again.
 */
package com.mivaro.mobile.components.imageselector;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.components.R;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.options.LoadOptions;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

public class SNCPhotoAlbumPreviewSwitchAdapter extends BaseAdapter {
	private SuningBaseActivity context;
	private ArrayList<SNCPhotoAlbumGridItemInfo> previewData;
	/**
	 * Sparse list of overlay views indexed by adapter position. Slots whose view was recycled to
	 * another position hold null.
	 */
	private List<ImageView> focusList;
	/**
	 * Both sizes stay -1 only until the constructor calls iniSystemInfo. They are then passed to
	 * the image loader as the target size.
	 */
	private int phoneWidth = -1;
	private int phoneHeight = -1;
	private int headerWidth;

	public SNCPhotoAlbumPreviewSwitchAdapter(SuningBaseActivity context,
			ArrayList<SNCPhotoAlbumGridItemInfo> previewData) {
		this.context = context;
		this.previewData = previewData;
		this.focusList = new ArrayList<ImageView>();
		iniSystemInfo();
	}

	private void iniSystemInfo() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		phoneWidth = displayMetrics.widthPixels;
		phoneHeight = displayMetrics.heightPixels;
		// Fits five tiles into the screen width minus 80dp. For example, at density 3 on a 1080 px
		// screen: (1080 - 240) / 5 = 168 px.
		headerWidth = (phoneWidth - DimenUtils.dip2px(context, 80)) / 5;
	}

	@Override
	public int getCount() {
		return previewData.size();
	}

	@Override
	public Object getItem(int position) {
		return previewData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.sn_c_photo_album_preview_switch_item_layout,
					parent, false);
			viewHolder.imageView = (RoundImageView) convertView
					.findViewById(R.id.sn_c_photo_album_preview_switch_header);

			viewHolder.imageView.setRoundRadius(DimenUtils.dip2px(context, 3));

			viewHolder.focusView = (ImageView) convertView
					.findViewById(R.id.sn_c_photo_album_preview_switch_focus);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		SNCPhotoAlbumGridItemInfo photoInfo = previewData.get(position);
		// Sizes are set again on every bind, not only on inflate, so recycled views also keep the
		// square size.
		viewHolder.imageView.getLayoutParams().width = headerWidth;
		viewHolder.imageView.getLayoutParams().height = headerWidth;
		Meteor.with(context)
				.loadImage(
						photoInfo.getPhotoPath(),
						LoadOptions.with(viewHolder.imageView, phoneWidth, phoneHeight,
								R.drawable.sn_c_default_backgroud));

		viewHolder.focusView
				.setVisibility(photoInfo.isSelected() ? View.VISIBLE : View.GONE);
		// The overlay is 3dp larger than the tile on each axis, so at density 3 a 168 px tile gets
		// a 177 px overlay.
		viewHolder.focusView.getLayoutParams().width = headerWidth
				+ DimenUtils.dip2px(context, 3);
		viewHolder.focusView.getLayoutParams().height = headerWidth
				+ DimenUtils.dip2px(context, 3);
		// Entries are indexed by adapter position. A recycled view is moved from its old slot to
		// the slot of the position it is now bound to, and that index is what setFocusItem counts.
		int oldIndex = focusList.indexOf(viewHolder.focusView);
		if (oldIndex >= 0) {
			focusList.set(oldIndex, null);
		}
		// Pads with nulls so that set(position) cannot go out of bounds. For example, a first bind
		// at position 4 on an empty list adds five nulls.
		while (focusList.size() <= position) {
			focusList.add(null);
		}
		focusList.set(position, viewHolder.focusView);
		return convertView;
	}

	/**
	 * Only drops the references. The overlays keep whatever visibility they had until getView
	 * binds them again.
	 */
	public void removeAllFocusItem() {
		if (focusList == null || focusList.isEmpty()) {
			return;
		}
		focusList.clear();
	}

	/**
	 * index is an adapter position; positions with no bound view are skipped. Non-matching entries become
	 * INVISIBLE, which keeps their space, while getView hides with GONE.
	 */
	public void setFocusItem(int index) {
		if (focusList == null || focusList.isEmpty()) {
			return;
		}
		int size = focusList.size();
		for (int i = 0; i < size; i++) {
			ImageView focusView = focusList.get(i);
			if (focusView == null) {
				continue;
			}
			if (index == i) {
				focusView.setVisibility(View.VISIBLE);
			} else {
				focusView.setVisibility(View.INVISIBLE);
			}
		}
	}

	private class ViewHolder {
		private RoundImageView imageView;
		private ImageView focusView;
	}
}
