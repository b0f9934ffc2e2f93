/*
 * Feeds a RecyclerView from one list of MultipleItem rows and picks a holder for each row from a
 * numeric view type and the tab key the adapter was built with. getItemViewType gives the type,
 * and createHolder maps that type to a holder class; for type 1001 the tab key also decides. The
 * header and promotion index ranges are kept in fields, which removeItem and appendItems recompute
 * as rows change. After a removal, checkEmptyPlaceholder either inserts a no-data row or calls the
 * empty listener when no collected row leads the list. Several holders receive the adapter itself
 * so they can read its state and call its update methods.
 */
package com.mivaro.mobile.ebuy.community.collect.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.mivaro.mobile.ebuy.community.collect.custom.pulltorefresh.WrapGridLayoutManager;
import com.mivaro.mobile.ebuy.community.collect.holder.ArrivalNoticeViewHolder;
import com.mivaro.mobile.ebuy.community.collect.holder.BaseHolder;
import com.mivaro.mobile.ebuy.community.collect.holder.CollectGoodsHolder;
import com.mivaro.mobile.ebuy.community.collect.holder.DuangHolder;
import com.mivaro.mobile.ebuy.community.collect.holder.EmptyHolder2;
import com.mivaro.mobile.ebuy.community.collect.holder.FindHolder;
import com.mivaro.mobile.ebuy.community.collect.holder.FindRecommendHolder;
import com.mivaro.mobile.ebuy.community.collect.holder.GoodsHolder;
import com.mivaro.mobile.ebuy.community.collect.holder.PriceHolder;
import com.mivaro.mobile.ebuy.community.collect.holder.RecommendGoodsHolder;
import com.mivaro.mobile.ebuy.community.collect.holder.RecommendHeadHolder;
import com.mivaro.mobile.ebuy.community.collect.holder.RecommendTitleHolder2;
import com.mivaro.mobile.ebuy.community.collect.holder.StoreCollectViewHolder;
import com.mivaro.mobile.ebuy.community.collect.holder.StoreRecommendHolder;
import com.mivaro.mobile.ebuy.community.collect.model.GoodsCollect;
import com.mivaro.mobile.ebuy.community.collect.model.MultipleItem;
import com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.ArrayList;
import java.util.List;

public class MultipleItemAdapter extends RecyclerView.Adapter {
    /**
     * The caller's list is used by reference, not copied, so getItems and the holders see the same
     * rows the adapter shows.
     */
    private List<MultipleItem> items;
    /**
     * Decides price-based typing ("all"), the holder chosen for type 1001, and whether an empty
     * list calls the listener ("tab_find") or gets a placeholder row.
     */
    private String tabKey;
    private final CollectActivity activity;
    private SubscribeChangeListener subscribeListener;
    private DataEmptyListener emptyListener;
    /**
     * Kept so updatePromotionRange can rebuild the range after the list changes; it is recomputed
     * there only on "tab_find" when this is positive.
     */
    private int promotionCount;
    private boolean editMode;

    /**
     * Written only by setHeaderCount with a positive count; a count of 3 gives start 0 and end 2.
     */
    private int headerStart;
    private int headerEnd;
    private int headerCount;

    /**
     * From setPromotionCount with headerCount 2 and count 3: start 2, end 4. From
     * updatePromotionRange with the 1004 row at index 4 and count 3: start 5, end 7.
     */
    private int promotionStart;
    private int promotionEnd;

    public int getHeaderCount() {
        return headerCount;
    }

    /**
     * Always decrements a positive headerCount by one, whichever row is removed. Removing index 3
     * with headerCount 2 leaves headerCount 1 and headerEnd 0.
     */
    public void removeItem(int position) {
        if (position != -1 && position < items.size()) {
            items.remove(position);
            if (headerCount > 0) {
                this.setHeaderCount(headerCount - 1);
            }
            // The promotion range is rebuilt before the refresh, so rebinding reads positions that
            // match the shortened list.
            updatePromotionRange();
            notifyDataSetChanged();
            // Runs after the refresh and may insert a placeholder and refresh again.
            checkEmptyPlaceholder();
        } else {
            notifyDataSetChanged();
        }

    }

    public int getHeaderStart() {
        return headerStart;
    }

    public int getHeaderEnd() {
        return headerEnd;
    }

    public int getPromotionStart() {
        return promotionStart;
    }

    public int getPromotionEnd() {
        return promotionEnd;
    }

    public MultipleItemAdapter(CollectActivity activity, List<MultipleItem> items, String tabKey) {
        this.items = null == items ? new ArrayList<MultipleItem>() : items;
        this.tabKey = tabKey;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // Positions past the end fall back to the base adapter's type, 0, which createHolder turns
        // into an empty holder.
        if (position > items.size() - 1) {
            viewType = super.getItemViewType(position);
        } else {
            final MultipleItem item = items.get(position);
            // Only on the "all" tab is a goods row typed by comparing prices; every other row
            // reports its own type.
            if ("all".equals(tabKey) && item instanceof GoodsCollect) {
                final GoodsCollect goods = (GoodsCollect) item;
                // If either price is missing, the row gets the plain goods type 1002.
                if (TextUtils.isEmpty(goods.getPrice()) || TextUtils.isEmpty(goods.getFavoritePrice())) {
                    viewType = 1002;
                } else {
                    try {
                        // With price "89.0" and favorite price "99.0", diff is -10.0 and the row
                        // becomes 1003. Equal or higher prices give 1002. Text that does not parse
                        // throws NumberFormatException, which is logged and also gives 1002.
                        final Double price = Double.valueOf(goods.getPrice());
                        final Double favoritePrice = Double.valueOf(goods.getFavoritePrice());
                        final Double diffPrice = price - favoritePrice;
                        // current price below the price at collection time
                        if (diffPrice < 0) {
                            viewType = 1003;
                        } else {
                            viewType = 1002;
                        }
                    } catch (Exception e) {
                        SuningLog.e(e.getMessage());
                        viewType = 1002;
                    }
                }
            } else {
                viewType = item.getItemViewType();
            }
        }
        return viewType;
    }

    /**
     * The range starts right after the headers, so setHeaderCount must run first. A count of zero
     * or less sets both ends to -1.
     */
    public void setPromotionCount(int promotionCount) {
        this.promotionCount = promotionCount;
        if (promotionCount > 0) {
            promotionStart = headerCount;
            promotionEnd = promotionStart + promotionCount - 1;
        } else {
            promotionStart = -1;
            promotionEnd = -1;
        }
    }

    /**
     * A count of zero or less leaves headerStart and headerEnd at their values from the last
     * positive count.
     */
    public void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
        if (headerCount > 0) {
            headerStart = 0;
            headerEnd = headerCount - 1;
        }
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public SubscribeChangeListener getSubscribeListener() {
        return subscribeListener;
    }

    public void setSubscribeListener(SubscribeChangeListener subscribeListener) {
        this.subscribeListener = subscribeListener;
    }

    public void setEmptyListener(DataEmptyListener emptyListener) {
        this.emptyListener = emptyListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The span lookup is installed only for WrapGridLayoutManager; any other manager keeps its
        // own sizing.
        if (layoutManager instanceof WrapGridLayoutManager) {
            final WrapGridLayoutManager gridManager = (WrapGridLayoutManager) layoutManager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    final int itemViewType = getItemViewType(position);
                    final int spanCount;
                    // Recommended goods (1005) take one column, so with a span count of 2 they sit
                    // two to a row; every other type fills the full width.
                    if (itemViewType == 1005) {
                        spanCount = 1;
                    } else {
                        spanCount = gridManager.getSpanCount();
                    }
                    return spanCount;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder returns a BaseHolder for every view type.
        bindHolder((BaseHolder) holder, position);
    }

    /**
     * The row at position must be a GoodsCollect, or the cast throws. Nothing is refreshed here,
     * so the new values show only when the row is next bound.
     */
    public void updateExpectedPrice(int position, String changePrice, int priceShowFlag, int subRes) {
        if (items != null && !items.isEmpty()) {
            if (position < items.size()) {
                final GoodsCollect item = (GoodsCollect) items.get(position);
                item.setExpectedPrice(changePrice);
                item.setPriceShowFlag(priceShowFlag);
                item.setPriceSubscribedFlag(subRes);
            }
        }
    }

    /**
     * Only a true result sets the flag to 1; false leaves the flag unchanged. No refresh is
     * triggered.
     */
    public void markArrivalSubscribed(int position, boolean result) {
        if (items != null && !items.isEmpty()) {
            if (position < items.size()) {
                if (result) {
                    final GoodsCollect goods = (GoodsCollect) items.get(position);
                    goods.setArrivalSubscribedFlag(1);
                }
            }
        }
    }

    /**
     * Types 1002 and 1003 come from the price check in getItemViewType. Type 1001 depends on the
     * tab, and an unknown tab or an unknown type falls back to an empty holder.
     */
    public BaseHolder createHolder(ViewGroup parent, int viewType) {
        final BaseHolder holder;
        if (viewType == 1000) {
            holder = new EmptyHolder2(parent);
        } else if (viewType == 1002) {
            holder = new CollectGoodsHolder(parent, this);
        } else if (viewType == 1003) {
            holder = new PriceHolder(parent, this);
        } else if (viewType == 1001) {
            if ("arrival_notice".equals(tabKey)) {
                holder = new ArrivalNoticeViewHolder(parent, this);
            } else if ("depreciate_notice".equals(tabKey)) {
                holder = new GoodsHolder(parent, this);
            } else if ("promotion".equals(tabKey)) {
                holder = new CollectGoodsHolder(parent, this);
            } else if ("price".equals(tabKey)) {
                holder = new PriceHolder(parent, this);
            } else {
                holder = new EmptyHolder2(parent);
            }
        } else if (viewType == 1004) {
            holder = new RecommendTitleHolder2(parent);
        } else if (viewType == 1005) {
            holder = new RecommendGoodsHolder(parent, tabKey);
        } else if (viewType == 1006) {
            holder = new DuangHolder(parent);
        } else if (viewType == 1007) {
            holder = new RecommendHeadHolder(parent);
        } else if (viewType == 1008) {
            holder = new StoreRecommendHolder(parent, this);
        } else if (viewType == 1009) {
            holder = new StoreCollectViewHolder(parent, this);
        } else if (viewType == 1010) {
            holder = new FindHolder(parent, this);
        } else if (viewType == 1011) {
            holder = new FindRecommendHolder(parent, this);
        } else {
            holder = new EmptyHolder2(parent);
        }
        return holder;
    }

    /**
     * Applies only on "tab_find" with a positive count; elsewhere the values from
     * setPromotionCount stay. The loop does not stop at the first match, so the last 1004 row
     * wins, and with no 1004 row the range is left as it was.
     */
    private void updatePromotionRange() {
        if (TextUtils.equals("tab_find", tabKey) && promotionCount > 0) {
            final int size = items.size();
            for (int i = 0; i < size; i++) {
                final MultipleItem item = items.get(i);
                final int itemViewType = item.getItemViewType();
                if (itemViewType == 1004) {
                    promotionStart = i + 1;
                    promotionEnd = i + promotionCount;
                }
            }
        }
    }

    public void bindHolder(BaseHolder holder, int position) {
        // The position must index an existing row, or items.get throws.
        holder.bind(items.get(position), position);
    }

    public void appendItems(List<? extends MultipleItem> items) {
        // Skips null or empty input and the adapter's own list, since adding a list to itself
        // would double every row.
        if (null != items && !items.isEmpty() && this.items != items) {
            this.items.addAll(items);
            updatePromotionRange();
            notifyDataSetChanged();
        }
    }

    // Shows the empty placeholder when the list no longer starts with a collected item
    public void checkEmptyPlaceholder() {
        if (!items.isEmpty()) {
            final MultipleItem firstItem = items.get(0);
            final int firstItemType = firstItem.getItemViewType();
            // Types 1001, 1002, 1003, 1009 and 1010 count as collected content; any other leading
            // type, such as the recommend title 1004, means the tab has no data.
            if (firstItemType != 1001
                    && firstItemType != 1003
                    && firstItemType != 1002
                    && firstItemType != 1009
                    && firstItemType != 1010) {
                // emptyListener must have been set before this point on "tab_find", as it is
                // called without a null check.
                if (TextUtils.equals(tabKey, "tab_find")) {
                    emptyListener.onEmpty();
                } else {
                    // The placeholder goes in at index 0 so that rows already present stay after
                    // it. The tab is recorded as true in the activity's edit states, and the
                    // activity is set to edit mode true.
                    items.add(0, new MultipleItem.EmptyItem(MultipleItem.EmptyItem.TYPE_NO_DATA, tabKey));
                    activity.getEditStates().put(tabKey, true);
                    activity.setEditMode(true);
                    notifyDataSetChanged();
                }
            }
        } else {
            if (TextUtils.equals(tabKey, "tab_find")) {
                emptyListener.onEmpty();
            } else {
                // On an empty list the placeholder becomes the only row.
                items.add(new MultipleItem.EmptyItem(MultipleItem.EmptyItem.TYPE_NO_DATA, tabKey));
                activity.getEditStates().put(tabKey, true);
                activity.setEditMode(true);
                notifyDataSetChanged();
            }
        }
    }

    public List<MultipleItem> getItems() {
        return items;
    }

    public String getTabKey() {
        return tabKey;
    }

    /**
     * Only stored here and handed out through getSubscribeListener; the adapter itself never calls
     * it.
     */
    public interface SubscribeChangeListener {

        void onSubscribeChanged(GoodsCollect goods, boolean subscribe);
    }

    /**
     * Called from checkEmptyPlaceholder on the "tab_find" tab instead of inserting a placeholder
     * row.
     */
    public interface DataEmptyListener {

        void onEmpty();
    }
}
