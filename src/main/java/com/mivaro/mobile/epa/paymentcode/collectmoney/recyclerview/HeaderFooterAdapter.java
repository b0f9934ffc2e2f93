/*
 * Keeps an ordered list of entries for a refreshable RecyclerView, each holding a view type,
 * optional data and an optional binder, with footer entries kept at the tail and counted apart
 * from the rest. The add and insert methods record each view type's layout resource in a shared
 * map and then place entries ahead of the footers. When the base adapter asks, the holder for a
 * view type is built from that stored layout, and binding hands the entry's data to its binder.
 */
package com.mivaro.mobile.epa.paymentcode.collectmoney.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.epa.paymentcode.collectmoney.refreshview.adapter.BaseRefreshAdapter;

import java.util.ArrayList;
import java.util.List;

public class HeaderFooterAdapter extends BaseRefreshAdapter {

    private int headerCount;
    private int footerCount;
    /**
     * Maps each view type to the layout resource last registered for it; a later registration of
     * the same type replaces the earlier layout.
     */
    private SparseIntArray viewTypes = new SparseIntArray();
    private List<AdapterItem> items = new ArrayList<AdapterItem>();

    @Override
    public void bindHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        bindItem((ItemViewHolder) holder, position, isItem);
    }

    @Override
    public RecyclerView.ViewHolder createHolderForView(View view) {
        return wrapView(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup container, int viewType, boolean isItem) {
        return createHolder(container, viewType, isItem);
    }

    private class AdapterItem<T> {
        private int viewType;
        private T data;
        private ItemBinder<T> binder;

        public AdapterItem(int viewType, T data, ItemBinder<T> binder) {
            this.viewType = viewType;
            this.data = data;
            this.binder = binder;
        }
    }

    public interface ItemBinder<T> {
        void bind(ItemViewHolder holder, T data);
    }

    public ItemViewHolder wrapView(View view) {
        return new ItemViewHolder(view, false);
    }

    public ItemViewHolder createHolder(ViewGroup container, int viewType, boolean isItem) {
        // Passes the layout stored for the view type; a type that was never registered yields 0
        // from SparseIntArray.
        return new ItemViewHolder(container, viewTypes.get(viewType));
    }

    public void bindItem(ItemViewHolder holder, int dataPosition, boolean isItem) {
        AdapterItem item = items.get(dataPosition);
        // Entries added without a binder are shown as laid out, with no binding step.
        if (item.binder != null) {
            item.binder.bind(holder, item.data);
        }
    }

    @Override
    public int getAdapterItemCount() {
        return items.size();
    }

    @Override
    public int getAdapterItemViewType(int dataPosition) {
        return items.get(dataPosition).viewType;
    }

    public int getDataCount() {
        // Counts only the entries between the header block and the footer block.
        return items.size() - headerCount - footerCount;
    }

    public int countViewType(int viewType) {
        int count = 0;
        for (AdapterItem item : items) {
            // Counts across all entries, footers included.
            count = item.viewType == viewType ? count + 1 : count;
        }
        return count;
    }

    public void addItem(int layoutRes, int viewType) {
        addItem(layoutRes, viewType, null);
    }

    public <T> void addItem(int layoutRes, ItemBinder<T> binder) {
        // The layout resource doubles as the view type, so each layout gets its own type.
        addItem(layoutRes, layoutRes, binder);
    }

    public void addItem(int layoutRes, int viewType, ItemBinder binder) {
        viewTypes.put(viewType, layoutRes);
        // Placing the entry at size minus footerCount keeps the footers last: with 3 entries and 1
        // footer, the new entry goes to index 2 and the footer moves to 3.
        int pos = items.size() - footerCount;
        items.add(pos, new AdapterItem(viewType, null, binder));
        notifyItemInserted(pos);
    }


    public <T> void addItem(int layoutRes, ItemBinder<T> binder, List<T> dataList) {
        addItems(layoutRes, layoutRes, binder, dataList);
    }

    public <T> void addItems(int layoutRes, int viewType, ItemBinder<T> binder, List<T> dataList){
        if (dataList != null && dataList.size() > 0){
            viewTypes.put(viewType, layoutRes);
            int pos = items.size() - footerCount;
            // Each entry goes right after the one before it, so the list keeps its order: 2 items
            // added to 3 entries with 1 footer land at indexes 2 and 3.
            for (T data : dataList) {
                items.add(pos, new AdapterItem(viewType, data, binder));
                pos++;
            }
            // Several rows moved at once, so the whole set is refreshed rather than one inserted
            // row.
            notifyDataSetChanged();
        }
    }


    /**
     * Insert one item to specific position
     * @param adapterPosition position of Item in the Adapter (start from 0)
     * @param layoutRes the layout of the Item
     * @param viewType the viewType of the Item
     * @param binder the binder of the Item
     */
    public void insertItem(int adapterPosition,int layoutRes, int viewType,
                           ItemBinder binder){
        viewTypes.put(viewType,layoutRes);
        adapterPosition = clampInsertIndex(adapterPosition);
        items.add(adapterPosition,new AdapterItem(viewType,null,binder));
        notifyItemInserted(adapterPosition);
    }

    /**
     * Insert a list of items to specific position
     * @param adapterPosition position of the first Item in the Adapter (start from 0)
     * @param layoutRes layout of the items
     * @param viewType viewType of the items
     * @param binder binder of the items
     * @param dataList data of the items
     * @param <T> data type
     */
    public <T> void insertItems(int adapterPosition,int layoutRes, int viewType,
                                ItemBinder<T> binder, List<T> dataList){
        if(dataList != null && dataList.size() > 0){
            viewTypes.put(viewType,layoutRes);
            // Clamping happens after the layout is registered, so the type is known even for a
            // clamped position.
            adapterPosition = clampInsertIndex(adapterPosition);
            for(T data: dataList){
                items.add(adapterPosition, new AdapterItem(viewType, data, binder));
                adapterPosition++;
            }
            notifyDataSetChanged();
        }
    }

    // Negative positions go after the headers, positions past the end go before the footers
    private int clampInsertIndex(int position){
        if(position < 0){
            position = this.headerCount;
        }
        if(position > items.size()){
            // Positions from footerCount before the end up to the size itself are kept as given,
            // so only positions past the end are moved.
            position = items.size() - this.footerCount;
        }
        return position;
    }

    public void addFooter(int layoutRes) {
        addFooter(layoutRes, layoutRes, null);
    }

    public void addFooter(int layoutRes, int viewType, ItemBinder binder) {
        addFooterItem(layoutRes, viewType, binder, null);
    }

    public <T> void addFooterItem(int layoutRes, int viewType, ItemBinder<T> binder, T data) {
        viewTypes.put(viewType, layoutRes);
        // Footers are appended at the very end, so a later footer follows the earlier ones.
        items.add(new AdapterItem(viewType, data, binder));
        footerCount++;
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        headerCount = 0;
        footerCount = 0;
        notifyDataSetChanged();
    }

    public void clearData() {
        // Removing at headerCount over and over deletes the first data entry each time, since the
        // later entries shift down, until only the headers and footers remain.
        while (headerCount + footerCount < items.size()) {
            items.remove(headerCount);
        }
        notifyDataSetChanged();
    }

}
