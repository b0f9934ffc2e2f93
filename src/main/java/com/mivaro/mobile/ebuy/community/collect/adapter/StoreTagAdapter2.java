/*
 * Shows store tags as a single-choice list. Each bound row gets a click handler that marks its tag
 * as the only checked one through selectTag, redraws the rows through refresh, then reports the
 * clicked position to the supplied listener. The list is held by reference, so checked flags are
 * written onto the caller's own models.
 */
package com.mivaro.mobile.ebuy.community.collect.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.holder.TagViewHolder;
import com.mivaro.mobile.ebuy.community.collect.model.StoreTagModel;

import java.util.List;

public class StoreTagAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private List<StoreTagModel> tags;
	private Context context;
	private RecyclerView recyclerView;
	private OnTagClickListener listener;

	public StoreTagAdapter2(List<StoreTagModel> list, Context context, RecyclerView recyclerView, OnTagClickListener l) {
		this.tags = list;
		this.context = context;
		this.recyclerView = recyclerView;
		this.listener = l;
	}

	/**
	 * Redraws every row's content in place. It returns without notifying when no RecyclerView was
	 * given or the list is null or empty.
	 */
	public void refresh() {
		if (recyclerView == null) {
			return;
		}
		// 列表滚动中且正在计算布局时不刷新
		if (recyclerView.getScrollState() != 0 && recyclerView.isComputingLayout()) {
			return;
		}
		if (tags != null && !tags.isEmpty()) {
			notifyItemRangeChanged(0, tags.size());
		}
	}

	/**
	 * Checks every model whose shop tag name equals the tag and unchecks all others, so with tags
	 * A, B, C and tag "B" only B ends up checked. An empty or null tag, or an empty list, changes
	 * nothing and skips the refresh.
	 */
	public void selectTag(String tag) {
		if (tags != null && !tags.isEmpty()) {
			if (!TextUtils.isEmpty(tag)) {
				int size = tags.size();
				for (int i=0;i<size;++i) {
					if (tag.equals(tags.get(i).getShopTagName())) {
						tags.get(i).setChecked(true);
					} else {
						tags.get(i).setChecked(false);
					}
				}
				refresh();
			}
		}
	}

	@Override
	public int getItemCount() {
		return tags != null ? tags.size() : 0;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		// A null model leaves its row without a binding or a click handler.
		final StoreTagModel model = tags.get(position);
		if (model == null) {
			return;
		}
		if (holder != null && holder instanceof TagViewHolder) {
			((TagViewHolder)holder).bind(model);
			holder.itemView.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							StoreTagModel storeTagModel = tags.get(position);
							selectTag(storeTagModel.getShopTagName());
							listener.onTagClick(position);
						}
					});
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.community_collect_goods_type_item, parent, false);
		return new TagViewHolder(v, context);
	}


	public interface OnTagClickListener {
		void onTagClick(int position);
	}


}
