/*
 * Backs a RecyclerView of picture cells from a PicItem list and adds a trailing add-picture cell
 * while there are fewer than five items. Each item's displayFlag picks its holder: "show" uses
 * PicHolder, "hide" uses ImageHolder, and any other flag, like the trailing cell, uses
 * AddPicHolder. It also handles drag reordering: onDragStart enlarges the dragged cell, and
 * onItemMoved swaps the two items in the shared list, then restores the scale.
 */
package com.mivaro.mobile.ebuy.community.evaluate.pushnew.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.mivaro.mobile.ebuy.community.evaluate.pushnew.activity.PublishMoreProEvaActivity;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.holder.AddPicHolder;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.holder.BaseViewHolder;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.holder.ImageHolder;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.holder.PicHolder;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.model.PicItem;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.view.MoreProEvaItemView;
import com.mivaro.mobile.ebuy.community.evaluate.util.ItemDragListener;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.Collections;
import java.util.List;

public class ProEvaAdapter extends RecyclerView.Adapter implements ItemDragListener {
	private List<PicItem> evaItems;
	private PublishMoreProEvaActivity activity;
	private MoreProEvaItemView moreProView;

	public ProEvaAdapter(PublishMoreProEvaActivity activity,
			List<PicItem> items, MoreProEvaItemView moreProView) {
		this.moreProView = moreProView;
		this.activity = activity;
		evaItems = items;
	}

	@Override
	public void onItemMoved(RecyclerView.ViewHolder start,
			RecyclerView.ViewHolder target) {
		int startPosition = start.getAdapterPosition();
		int endPosition = target.getAdapterPosition();
		// Positions at or past the list end, such as the add cell, leave the list untouched, but
		// the scale is reset either way.
		if (startPosition < evaItems.size() && endPosition < evaItems.size()) {
			Collections.swap(evaItems, startPosition, endPosition);
			notifyItemMoved(startPosition, endPosition);
		}
		onDragEnd(start);

	}

	@Override
	public void onDragStart(RecyclerView.ViewHolder source) {
		// The cell grows by 20% while dragged; onDragEnd, called from onItemMoved, puts it back to
		// 1.
		source.itemView.setScaleX(1.2f);
		source.itemView.setScaleY(1.2f);
	}

	@Override
	public void onDragEnd(RecyclerView.ViewHolder source) {
		source.itemView.setScaleX(1.0f);
		source.itemView.setScaleY(1.0f);
	}

	@Override
	public int getItemViewType(int position) {
		if (position >= evaItems.size()) {
			return 1;
		} else {
			PicItem item = evaItems.get(position);
			if(TextUtils.equals(item.getDisplayFlag(), "show")){
				return 3;
			}else if(TextUtils.equals(item.getDisplayFlag(), "hide")){
				return 2;
			}else {
				return 1;
			}
			
		}
	}

	public BaseViewHolder buildViewHolder(ViewGroup parent, int viewType) {
		if (viewType == 1) {
			return new AddPicHolder(parent);
		} else if (viewType == 2) {
			return new ImageHolder(parent);
		} else if (viewType == 3) {
			return new PicHolder(parent);
		} else {
			// Unknown view types fall back to the add cell.
			return new AddPicHolder(parent);
		}
	}

	public void bindItem(BaseViewHolder viewHolder, int position) {
		// The add cell has no item at its position, so it receives the current item count instead;
		// PicHolder also receives the whole list along with its item.
		if (viewHolder instanceof AddPicHolder) {
			((AddPicHolder) viewHolder).bindAddPic(activity, moreProView,
					evaItems.size());
		} else if (viewHolder instanceof ImageHolder) {
			((ImageHolder) viewHolder).bindImage(activity,
					evaItems.get(position));
		} else if (viewHolder instanceof PicHolder) {
			((PicHolder) viewHolder).bindPic(activity, evaItems.get(position),
					evaItems, moreProView);
		}
		SuningLog.e("zhangsan", "holdler is " + viewHolder.getItemViewType());
	}

	@Override
	public int getItemCount() {
		// Examples: 0 items give 1 cell (only the add cell), 3 give 4, and 5 or more give exactly
		// that many with no add cell.
		if(evaItems.isEmpty()){
			return 1;
		}else{
			return evaItems.size() >= 5 ? evaItems.size() : evaItems.size() + 1;
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItem((BaseViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		return buildViewHolder(parent, viewType);
	}

}
