/*
 * RecyclerView adapter that shows one name per classify model and reports clicks with that model's
 * type, code and name. GoodsClassifyManualAdapter also uses ClassifyHolder, so changes to the
 * holder affect both lists.
 */
package com.mivaro.mobile.cshop.cshop.adapter.classify;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.cshop.cshop.model.goodsclassify.GoodsClassifyFristModel;
import com.mivaro.mobile.cshop.listener.OnClassifyItemListener;

import java.util.List;

/**
 * 基线分类：每行一个一级分类，点击进入该分类的商品
 */
public class GoodsClassifyAutoAdapter extends RecyclerView.Adapter<GoodsClassifyAutoAdapter.ClassifyHolder> {

    private final Context context;
    private final List<GoodsClassifyFristModel> classList;
    private final OnClassifyItemListener listener;

    public GoodsClassifyAutoAdapter(Context context, List<GoodsClassifyFristModel> classList, OnClassifyItemListener listener) {
        this.context = context;
        this.classList = classList;
        this.listener = listener;
    }

    @Override
    public ClassifyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClassifyHolder(LayoutInflater.from(context).inflate(R.layout.cshop_item_goods_classify, parent, false));
    }

    @Override
    public void onBindViewHolder(ClassifyHolder holder, int position) {
        holder.bind(classList.get(position), listener);
    }

    @Override
    public int getItemCount() {
        // A null list shows nothing. onBindViewHolder reads the list only within this count.
        return classList == null ? 0 : classList.size();
    }

    /**
     * Package-private and static, so other adapters in this package can create and bind it.
     */
    static class ClassifyHolder extends RecyclerView.ViewHolder {

        private final TextView nameView;

        ClassifyHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_classify_name);
        }

        void bind(final GoodsClassifyFristModel model, final OnClassifyItemListener listener) {
            nameView.setText(model.assortName);
            // The listener is replaced on every bind, so a recycled holder reports the model it
            // currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The name goes in the third argument and the fourth is empty. In the same
                        // positions, GoodsClassifyDecorateSecondAdapter passes a link value and a
                        // link type.
                        listener.onItemClick(model.assortType, model.assortCode, model.assortName, "");
                    }
                }
            });
        }
    }
}
