/*
 * Shows the products awaiting evaluation, with an optional info text taken from the list's
 * official detail. initData chooses between two layouts. Exactly one product fills a fixed
 * single-product block. Any other count hides that block and feeds a horizontal RecyclerView
 * through an inner adapter. Both paths load the product image from the product's own URL, or from
 * a URL built from shop id and commodity code when that is empty. Both show the diamond-return
 * label only when the parsed diamond count is nonzero. A tap on a product records a click
 * statistic and routes to the commodity detail page.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.custom;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.WaitEvaluateProduct;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.WaitEvaluateProductList;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.List;

/**
 * 订单记录页面待评价商品窗口
 */
public class WaitEvaluateProductsView extends FrameLayout {

    /**
     * Context given at construction; toNewCommodityDetail uses it for page routing.
     */
    private Context mContext;
    private TextView tvEvaluateInfo;
    private View rlWaitEvaluateProduct;
    private RecyclerView rvWaitEvaluateProducts;

    public WaitEvaluateProductsView(Context context) {
        super(context);
        init(context);
    }

    public WaitEvaluateProductsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WaitEvaluateProductsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.layout_order_wait_evaluate, this);
        tvEvaluateInfo = (TextView) findViewById(R.id.tv_evaluate_info);
        rlWaitEvaluateProduct = findViewById(R.id.rl_wait_evaluate_product);
        rvWaitEvaluateProducts = (RecyclerView) findViewById(R.id.rv_wait_evaluate_products);
        // Products scroll sideways in one row when there is more than one.
        rvWaitEvaluateProducts.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * 更新待评价商品UI
     */
    public void initData(WaitEvaluateProductList waitEvaluateProductList) {
        // An empty official detail hides the info text; otherwise the detail replaces the layout's
        // text.
        if (TextUtils.isEmpty(waitEvaluateProductList.getOfficialDetail())) {
            tvEvaluateInfo.setVisibility(GONE);
        } else {
            tvEvaluateInfo.setText(waitEvaluateProductList.getOfficialDetail());
        }
        // The product list must be non-null. A count of exactly one uses the fixed block. Zero or
        // several products use the RecyclerView path, so zero gives an empty list.
        if (waitEvaluateProductList.getWaitEvaluateProductList().size() == 1) {
            rvWaitEvaluateProducts.setVisibility(GONE);
            setWaitEvaluateProductView(waitEvaluateProductList.getWaitEvaluateProductList().get(0));
        } else {
            rlWaitEvaluateProduct.setVisibility(GONE);
            setWaitEvaluateProductViews(waitEvaluateProductList.getWaitEvaluateProductList());
        }
    }

    /**
     * 添加单个待评价商品
     */
    private void setWaitEvaluateProductView(final WaitEvaluateProduct product) {
        // The click closure captures this product, so each call binds the block to the product
        // just passed in.
        rlWaitEvaluateProduct.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toNewCommodityDetail(product);
            }
        });
        ImageView ivProductImage = (ImageView) rlWaitEvaluateProduct.findViewById(R.id.iv_product_image);
        // An empty image URL falls back to one built from shop id and commodity code. The same
        // placeholder drawable is used on both paths.
        if (!TextUtils.isEmpty(product.getProductImgUrl())) {
            Meteor.with(getContext()).loadImage(product.getProductImgUrl(), ivProductImage, R.drawable.default_background_small);
        } else {
            Meteor.with(getContext()).loadImage(TSCommonUtil.getUrl(product.getShopId(), product.getCommodityCode()),
                    ivProductImage, R.drawable.default_background_small);
        }
        ((TextView) rlWaitEvaluateProduct.findViewById(R.id.tv_product_name)).setText(product.getCommodityName());
        TextView tvReturnDiamond = (TextView) rlWaitEvaluateProduct.findViewById(R.id.tv_return_diamond);
        // A parsed count of zero uses INVISIBLE rather than GONE, so the label keeps its space and
        // the layout does not shift.
        if (TSCommonUtil.parserInt(product.getDiamondNum()) == 0) {
            tvReturnDiamond.setVisibility(INVISIBLE);
        } else {
            tvReturnDiamond.setVisibility(VISIBLE);
            // The diamond count string is passed as the format argument of the string resource.
            tvReturnDiamond.setText(getContext().getString(R.string.act_order_evaluate_return_diamond, product.getDiamondNum()));
        }
    }

    /**
     * 添加多个待评价商品
     */
    private void setWaitEvaluateProductViews(List<WaitEvaluateProduct> waitEvaluateProductList) {
        // A new adapter is created for each call, holding the list passed in.
        rvWaitEvaluateProducts.setAdapter(new WaitEvaluateProductsAdapter(waitEvaluateProductList));
    }

    /**
     * 多个待评价商品的横向列表适配器
     */
    private class WaitEvaluateProductsAdapter extends RecyclerView.Adapter<WaitEvaluateProductsAdapter.ViewHolder> {

        /**
         * The backing list shared with the caller; getItemCount and onBindViewHolder read it
         * directly.
         */
        List<WaitEvaluateProduct> waitEvaluateProductList;

        WaitEvaluateProductsAdapter(List<WaitEvaluateProduct> waitEvaluateProductList) {
            this.waitEvaluateProductList = waitEvaluateProductList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent for layout params but not attached, because RecyclerView
            // attaches item views itself.
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_order_wait_evaluate_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Declared final so the click listener can capture the product for this position.
            final WaitEvaluateProduct product = waitEvaluateProductList.get(position);
            // The listener is reset on every bind, so a recycled holder always opens the product
            // it currently shows.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toNewCommodityDetail(product);
                }
            });
            // Same image rule as the single-product block; list items show no product name, only
            // the image and the diamond label.
            if (!TextUtils.isEmpty(product.getProductImgUrl())) {
                Meteor.with(getContext()).loadImage(product.getProductImgUrl(), holder.productImg, R.drawable.default_background_small);
            } else {
                Meteor.with(getContext()).loadImage(TSCommonUtil.getUrl(product.getShopId(), product.getCommodityCode()),
                        holder.productImg, R.drawable.default_background_small);
            }
            // INVISIBLE keeps each item the same size whether or not its diamond label shows.
            if (TSCommonUtil.parserInt(product.getDiamondNum()) == 0) {
                holder.tvReturnDiamond.setVisibility(INVISIBLE);
            } else {
                holder.tvReturnDiamond.setVisibility(VISIBLE);
                holder.tvReturnDiamond.setText(getContext().getString(R.string.act_order_evaluate_return_diamond, product.getDiamondNum()));
            }
        }

        @Override
        public int getItemCount() {
            return waitEvaluateProductList.size();
        }

        /**
         * Caches the image and diamond views once per inflated item, so binds skip repeated
         * lookups.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            ImageView productImg;
            TextView tvReturnDiamond;

            ViewHolder(View itemView) {
                super(itemView);
                productImg = (ImageView) itemView.findViewById(R.id.iv_product_image);
                tvReturnDiamond = (TextView) itemView.findViewById(R.id.tv_return_diamond);
            }
        }
    }

    /**
     * 点击评价按钮，跳转到对应评价页
     */
    private void clickedEvaluateBtn(WaitEvaluateProduct product) {
        StatisticsTools.setClickEvent("776015001");
        StatisticsTools.setSPMClick("776", "015", "776015001", null, null);
        Bundle bundle = new Bundle();
        bundle.putString("adId", product.getAdId());
        Module.pageRouter(mContext, 0, "1105", bundle);
    }

    /**
     * 跳转到新商详页
     */
    private void toNewCommodityDetail(final WaitEvaluateProduct product) {
        //部码
        StatisticsTools.setClickEvent("776015010");

        // The detail page receives the shop id as shopCode, the commodity code as productCode and
        // a fixed productType of "0".
        Bundle bundle = new Bundle();
        bundle.putString("shopCode", product.getShopId());
        bundle.putString("productCode", product.getCommodityCode());
        bundle.putString("productType", "0");
        Module.pageRouter(mContext, 0, "252013", bundle);
    }
}
