/*
 * Drives the mixed list. Each view type maps to one of seven holder classes, and each holder
 * inflates its own layout. On bind, the adapter passes the item at that position to the matching
 * holder's bindData. The context and the click listener are handed to each holder only when that
 * holder is created. The holder stores them and reuses them for every item it later binds.
 */
package com.mivaro.mobile.cshop.cshop.adapter.durianlist;

import android.content.Context;
import android.view.ViewGroup;

import com.mivaro.mobile.cshop.cshop.model.durianlist.DurianListData;
import com.mivaro.mobile.cshop.widget.PracticalRecyclerView;

/***
 * 参购列表适配器
 */

public class DurianListAdapter extends PracticalRecyclerView.AbstractAdapter<DurianListData, PracticalRecyclerView.AbstractViewHolder> {
    private Context context;
    private DurianItemClickListener clickListener;

    public DurianListAdapter(Context context) {
        this.context = context;
    }

    /**
     * 选购列表点击监听事件
     */
    public void setClickListener(DurianItemClickListener clickListener) {
        // Holders receive the listener only at creation. Set it before the list builds any
        // holders; holders made earlier keep the value they were given.
        this.clickListener = clickListener;
    }

    @Override
    protected PracticalRecyclerView.AbstractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Codes 1 to 7 select, in this order, the image-text, inventory, new product, short video,
        // strategy, single product and atlas holders. All seven receive the same context and
        // listener.
        return viewType == 1 ? new ImageTextViewHolder(parent, context, clickListener) :
                viewType == 2 ? new InventoryViewHolder(parent, context, clickListener) :
                        viewType == 3 ? new NewProductViewHolder(parent, context, clickListener) :
                                viewType == 4 ? new ShortVideoViewHolder(parent, context, clickListener) :
                                        viewType == 5 ? new StrategyViewHolder(parent, context, clickListener) :
                                                viewType == 6 ? new SingleProductViewHolder(parent, context, clickListener) :
                                                        viewType == 7 ? new AtlasViewHolder(parent, context, clickListener) :
                                                                null;

    }

    @Override
    protected void onBindViewHolder(PracticalRecyclerView.AbstractViewHolder holder, int position) {
        // Dispatch goes by holder class rather than by view type, so each holder binds whatever
        // item sits at the position. A holder that is none of these classes is left unbound.
        if (holder instanceof ImageTextViewHolder) {
            ((ImageTextViewHolder) holder).bindData(getItem(position));
        } else if (holder instanceof InventoryViewHolder) {
            ((InventoryViewHolder) holder).bindData(getItem(position));
        } else if (holder instanceof NewProductViewHolder) {
            ((NewProductViewHolder) holder).bindData(getItem(position));
        } else if (holder instanceof ShortVideoViewHolder) {
            ((ShortVideoViewHolder) holder).bindData(getItem(position));
        } else if (holder instanceof StrategyViewHolder) {
            ((StrategyViewHolder) holder).bindData(getItem(position));
        } else if (holder instanceof SingleProductViewHolder) {
            ((SingleProductViewHolder) holder).bindData(getItem(position));
        } else if (holder instanceof AtlasViewHolder) {
            ((AtlasViewHolder) holder).bindData(getItem(position));
        }

    }

    /**
     * 选购列表点击监听事件
     */
    public interface DurianItemClickListener {
        /**
         * Receives the id of the tapped entry, which every holder takes from DurianListData.id.
         */
        void onItemClick(String articleId);
    }
}
