/*
 * Shows second-level category tags in a RecyclerView and tracks which of them are checked. A tap
 * on a row reads that row's tag name and passes it to selectByTag, which sets the check flag on
 * every category whose name matches and clears it on the rest. It then reports the tapped position
 * to the selection listener. The category list is shared with the caller and changed in place, so
 * the caller sees the new flags. Redraws go through notifyRangeChanged, which refreshes all rows
 * only while the attached RecyclerView allows it.
 */
package com.mivaro.mobile.ebuy.community.collect.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.holder.CategoryTagHolder;
import com.mivaro.mobile.ebuy.community.collect.model.Level2Category;

import java.util.List;

/**
 * 二级分类标签适配器
 *
 */
public class CategoryTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied, so selectByTag writes check flags straight into the caller's
     * objects.
     */
    private List<Level2Category> categories;

    private Context context;

    /**
     * Used only to read scroll and layout state before posting change notifications.
     */
    private RecyclerView recyclerView;

    private CategoryTagAdapter.OnCategorySelectedListener selectionListener;

    public CategoryTagAdapter(List<Level2Category> categories, Context context,
                              RecyclerView recyclerView, CategoryTagAdapter.OnCategorySelectedListener selectionListener) {
        this.categories = categories;
        this.context = context;
        this.recyclerView = recyclerView;
        this.selectionListener = selectionListener;
    }

    /**
     * Refreshes rows 0 to size-1 so each tag redraws its checked state. Nothing happens when no
     * RecyclerView was given or the list is null or empty. It also skips when the view is both not
     * idle and in the middle of a layout pass.
     */
    public void notifyRangeChanged() {
        if (recyclerView != null
                && (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE || !recyclerView
                .isComputingLayout())) {
            if (categories != null && !categories.isEmpty())
                notifyItemRangeChanged(0, categories.size());
        }
    }

    public interface OnCategorySelectedListener {

        void onCategorySelected(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView adds the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.community_collect_goods_type_item, parent, false);
        RecyclerView.ViewHolder holder = new CategoryTagHolder(v, context);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A null entry is left unbound, so a recycled holder keeps whatever it showed before.
        Level2Category category = categories.get(position);
        if (category == null || holder == null) {
            return;
        }
        if (holder instanceof CategoryTagHolder) {
            CategoryTagHolder tagHolder = (CategoryTagHolder) holder;
            tagHolder.bind(category);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The name is read from the list at click time, using the position captured at
                    // bind time. selectByTag runs first so the listener sees the updated flags.
                    // The listener is called without a null check, so it must be supplied.
                    String tab = categories.get(position).getProductTagName();
                    selectByTag(tab);
                    selectionListener.onCategorySelected(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return categories != null ? categories.size() : 0;
    }

    /**
     * Matching is an exact, case-sensitive equals on each tag name. With title "A" and names [A,
     * B, A], items 0 and 2 are checked and item 1 is cleared. A null or empty title leaves all
     * flags and the view untouched.
     */
    public void selectByTag(String tabTitle) {
        if (categories != null && !categories.isEmpty()) {
            if (!TextUtils.isEmpty(tabTitle)) {
                int size = categories.size();
                for (int i = 0; i < size; i++) {
                    if (tabTitle.equals(categories.get(i).getProductTagName())) {
                        categories.get(i).setCheck(true);
                    } else {
                        categories.get(i).setCheck(false);
                    }
                }
                notifyRangeChanged();
            }
        }
    }
}
