/*
 * Shows each promotion product as a single large rounded picture that opens the product on click.
 * It captures the parent's Context in createJustPicHolder before constructing the holder. The
 * holder's constructor and bind code read that context along with the adapter's product list and
 * listener. Each click passes the product to the ProductClickListener with the code 3.
 */
package com.mivaro.mobile.cshop.cshop.adapter.promotion;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.cshop.cshop.model.goodspromotion.PromotionProduct;
import com.mivaro.mobile.cshop.listener.ProductClickListener;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.mobile.cshop.util.ImageHelper;

import java.util.List;

/**
 * 商品大图样式
 *
 */

public class PromotionJustPicAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<PromotionProduct> products;
    private ProductClickListener clickListener;

    public PromotionJustPicAdapter(List<PromotionProduct> products, ProductClickListener clickListener) {
        this.products = products;
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createJustPicHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindJustPicHolder((JustPicViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    public JustPicViewHolder createJustPicHolder(ViewGroup parent, int viewType) {
        // Must run before the holder is built, since JustPicViewHolder's constructor converts its
        // 6 dip radius with this context.
        context = parent.getContext();
        return new JustPicViewHolder(LayoutInflater.from(context).inflate(R.layout.cshop_item_goods_just_pic, parent, false));
    }

    public void bindJustPicHolder(JustPicViewHolder holder, int position) {
        holder.bindItem(position);
    }

    class JustPicViewHolder extends RecyclerView.ViewHolder {

        private RoundImageView picImage;

        JustPicViewHolder(View view) {
            super(view);
            picImage = (RoundImageView) view.findViewById(R.id.iv_promotion_just_pic);
            picImage.setRoundRadius(DimenUtils.dip2px(context, 6.0F));
        }

        private void bindItem(int position) {
            final PromotionProduct product = products.get(position);
            // A null product leaves the picture and the listener from the previous row.
            if (product != null) {
                // Loads with loadImageWithType and type 0, not the plain loadImage used by the
                // down-goods list.
                ImageHelper.loadImageWithType(context, product.getProductPic(), picImage, 0);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // clickListener is invoked directly, so this adapter needs a non-null
                        // listener.
                        clickListener.onProductClick(v, 3, product);
                    }
                });
            }
        }
    }
}
