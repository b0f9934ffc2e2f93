/*
 * Binds a list of promotion products into rows that each show a rounded image and a title, plus
 * either a promotion price beside a struck-through original price or a grey sold-out label. The
 * adapter takes the product list and click listener at construction. The context comes from the
 * parent when a holder is created, and both the holder constructor and binding read that shared
 * field. Each row tap passes the product to the listener.
 */
package com.mivaro.mobile.cshop.cshop.adapter.promotion;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.cshop.cshop.model.goodspromotion.PromotionProduct;
import com.mivaro.mobile.cshop.listener.ProductClickListener;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.mobile.cshop.util.ImageHelper;
import com.mivaro.mobile.cshop.util.ShopViewUtils;

import java.util.List;

/**
 * 商品促销界面下部商品列表
 *
 */

public class PromotionDownGoodsAdapter extends RecyclerView.Adapter {

    /**
     * Set from the parent in createDownGoodsHolder and null until the first holder is created, so
     * nothing may read it before that.
     */
    private Context context;
    private List<PromotionProduct> products;
    private ProductClickListener clickListener;


    /**
     * Keeps the given list itself rather than a copy; either argument may be null, since
     * getItemCount and the click handler check for it.
     */
    public PromotionDownGoodsAdapter(List<PromotionProduct> products, ProductClickListener clickListener) {
        this.products = products;
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDownGoodsHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createDownGoodsHolder is the only place holders are made,
        // whatever the viewType.
        bindDownGoodsHolder((DownGoodsViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return products == null ? 0 : products.size();
    }

    public DownGoodsViewHolder createDownGoodsHolder(ViewGroup parent, int viewType) {
        // Must run before the holder is built, because its constructor converts the corner radius
        // with this context.
        context = parent.getContext();
        return new DownGoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.cshop_item_goods_promotion_down, parent, false));
    }

    public void bindDownGoodsHolder(DownGoodsViewHolder holder, int position) {
        holder.bindItem(position);
    }

    class DownGoodsViewHolder extends RecyclerView.ViewHolder {

        private RoundImageView image;
        private TextView nameView;
        private TextView priceView;
        private TextView originalPriceView;
        private ImageView cartIcon;

        DownGoodsViewHolder(View view) {
            super(view);
            image = (RoundImageView) view.findViewById(R.id.riv_goods_down);
            // A 6dp corner radius, converted to pixels.
            image.setRoundRadius(DimenUtils.dip2px(context, 6.0F));
            nameView = (TextView) view.findViewById(R.id.item_down_goods_name);
            priceView = (TextView) view.findViewById(R.id.item_down_goods_price);
            originalPriceView = (TextView) view.findViewById(R.id.item_down_goods_proprice);
            cartIcon = (ImageView) view.findViewById(R.id.iv_cart);
        }

        private void bindItem(int position) {
            final PromotionProduct product = products.get(position);
            // A null entry returns without touching the views, so a recycled row keeps whatever it
            // last showed, including its old click listener.
            if (product != null) {
                ImageHelper.loadImage(context, product.getProductPic(), image);
                nameView.setText(product.getProductTitle());
                // Either price missing counts as sold out: for example, a price of "99.00" with an
                // empty promotion price shows the sold-out label in grey at 15sp and hides the
                // original price.
                if (TextUtils.isEmpty(product.getPrice()) || TextUtils.isEmpty(product.getProPrice())) {
                    priceView.setText(context.getString(R.string.cshop_promotion_sell_out));
                    priceView.setTextColor(ContextCompat.getColor(context, R.color.cshop_color_999999));
                    priceView.setTextSize(15);
                    originalPriceView.setVisibility(View.GONE);
                } else {
                    // Colour, size and visibility are set in both branches because holders are
                    // reused and would otherwise keep the sold-out styling.
                    priceView.setTextColor(ContextCompat.getColor(context, R.color.cshop_color_ff5500));
                    priceView.setTextSize(12);
                    originalPriceView.setVisibility(View.VISIBLE);
                    ShopViewUtils.setPriceOrSoldOut(priceView, product.getProPrice());
                    String originalPrice = context.getString(R.string.cshop_txt_price_flag)
                            + (TextUtils.isEmpty(product.getPrice()) ? "00.00" : product.getPrice());
                    originalPriceView.setText(originalPrice);
                    // ORs in the strike-through so any flags already on the paint are kept;
                    // setting it again on a reused view changes nothing.
                    originalPriceView.setPaintFlags(originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }

                // A new listener replaces the previous one on every bind, so a tap always reports
                // the product now shown.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onProductClick(v, 4, product);
                        }
                    }
                });
            }
        }
    }
}
