/*
 * Flattens first-level classify models and their second-level lists into one row list at
 * construction. Each row is bound with GoodsClassifyAutoAdapter's holder, and first-level rows are
 * shown in bold.
 */
package com.mivaro.mobile.cshop.cshop.adapter.classify;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.cshop.cshop.model.goodsclassify.GoodsClassifyFristModel;
import com.mivaro.mobile.cshop.listener.OnClassifyItemListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 两级分类：一级分类行(粗体)后跟它的二级分类行，点击任一行进入该分类的商品
 */
public class GoodsClassifyManualAdapter extends RecyclerView.Adapter<GoodsClassifyAutoAdapter.ClassifyHolder> {

    private final Context context;
    private final OnClassifyItemListener listener;
    private final List<GoodsClassifyFristModel> rows = new ArrayList<>();
    /**
     * Parallel to rows and the same length. A true value marks a first-level entry at the same
     * index.
     */
    private final List<Boolean> firstLevel = new ArrayList<>();

    public GoodsClassifyManualAdapter(Context context, List<GoodsClassifyFristModel> classList, OnClassifyItemListener listener) {
        this.context = context;
        this.listener = listener;
        // Built once, so later changes to classList do not reach this adapter. For example, A with
        // children a1 and a2, then B with none, gives rows A, a1, a2, B with flags true, false,
        // false, true.
        if (classList != null) {
            for (GoodsClassifyFristModel first : classList) {
                rows.add(first);
                firstLevel.add(true);
                if (first.secondList != null) {
                    for (GoodsClassifyFristModel second : first.secondList) {
                        rows.add(second);
                        firstLevel.add(false);
                    }
                }
            }
        }
    }

    @Override
    public GoodsClassifyAutoAdapter.ClassifyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsClassifyAutoAdapter.ClassifyHolder(LayoutInflater.from(context).inflate(R.layout.cshop_item_goods_classify, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsClassifyAutoAdapter.ClassifyHolder holder, int position) {
        holder.bind(rows.get(position), listener);
        TextView nameView = (TextView) holder.itemView.findViewById(R.id.tv_classify_name);
        // The typeface is set on every bind, because holders are recycled across first-level and
        // second-level rows.
        nameView.setTypeface(firstLevel.get(position) ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
