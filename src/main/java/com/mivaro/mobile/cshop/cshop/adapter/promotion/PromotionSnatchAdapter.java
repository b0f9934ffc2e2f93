/*
 * Binds flash-sale entries into rows that each pick one of three arrangements, for three or more
 * products, exactly two, or exactly one, showing a discount description, prices and rounded
 * images. The adapter receives the host activity, the entry list, an activity title and an item
 * listener. The activity serves as the context for sizes and image loading, and the title feeds
 * the click statistics. Binding shows one arrangement, hides the other two, then wires each
 * visible image to the item listener with the entry's position and the tapped product. Only the
 * three-product arrangement also records statistics when tapped.
 */
package com.mivaro.mobile.cshop.cshop.adapter.promotion;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.cshop.listener.CategoryItemListener;
import com.mivaro.mobile.cshop.cshop.model.goodspromotion.PromotionProduct;
import com.mivaro.mobile.cshop.cshop.model.goodspromotion.PromotionSnatch;
import com.mivaro.mobile.cshop.util.CshopUtils;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.mobile.cshop.util.ImageHelper;
import com.mivaro.mobile.cshop.util.ShopStatistics;
import com.mivaro.mobile.cshop.util.ShopViewUtils;
import com.mivaro.mobile.cshop.util.ConstantValues;
import com.mivaro.mobile.cshop.ui.Base.CShopBaseActivity;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.text.MessageFormat;
import java.util.List;

/**
 * 限时抢购Adapter
 *
 */

public class PromotionSnatchAdapter extends RecyclerView.Adapter {
    /**
     * Context for dp conversion, image loading and the promotion click report.
     */
    private CShopBaseActivity activity;
    private List<PromotionSnatch> snatches;
    /**
     * Passed as the first argument of the click-event pattern in the three-product arrangement.
     */
    private String activityTitle;
    /**
     * Called on image taps without a null check, so it must be non-null whenever a row can be
     * tapped.
     */
    private CategoryItemListener clickListener;

    public PromotionSnatchAdapter(CShopBaseActivity activity, List<PromotionSnatch> snatches, String title, CategoryItemListener clickListener) {
        this.activity = activity;
        this.snatches = snatches;
        this.clickListener = clickListener;
        this.activityTitle = title;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSnatchHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createSnatchHolder is the only place holders are made, whatever
        // the viewType.
        bindSnatchHolder((SnatchViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return snatches == null ? 0 : snatches.size();
    }

    public SnatchViewHolder createSnatchHolder(ViewGroup parent, int viewType) {
        // One inflated layout holds all three arrangements; bindItem decides which one is visible.
        return new SnatchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cshop_merge_promotion_hot, parent, false));
    }

    public void bindSnatchHolder(SnatchViewHolder holder, int position) {
        holder.bindItem(position);
    }

    class SnatchViewHolder extends RecyclerView.ViewHolder {

        private View threeGoodsLayout;
        private View twoGoodsLayout;
        private View oneGoodsLayout;
        private TextView threeDescView;
        private TextView twoDescView;
        private TextView oneDescView;
        private RoundImageView threeLeftImage;
        private RoundImageView threeRightTopImage;
        private RoundImageView threeRightBottomImage;
        private RoundImageView twoLeftImage;
        private RoundImageView twoRightImage;
        private RoundImageView oneImage;
        private TextView threeLeftPrice;
        private TextView threeLeftTopPrice;
        private TextView threeLeftBottomPrice;
        private TextView twoLeftPrice;
        private TextView twoRightPrice;
        private TextView onePrice;

        /**
         * Looks up the views of all three arrangements once, so binding only toggles visibility
         * and fills in values.
         */
        SnatchViewHolder(View view) {
            super(view);
            threeGoodsLayout = view.findViewById(R.id.promotion_three_goods);
            twoGoodsLayout = view.findViewById(R.id.promotion_two_goods);
            oneGoodsLayout = view.findViewById(R.id.promotion_one_goods);
            threeDescView = (TextView) view.findViewById(R.id.tv_hot_desc_three);
            twoDescView = (TextView) view.findViewById(R.id.tv_hot_desc_two);
            oneDescView = (TextView) view.findViewById(R.id.tv_hot_desc_one);
            threeLeftImage = (RoundImageView) view.findViewById(R.id.iv_three_left_round);
            threeRightTopImage = (RoundImageView) view.findViewById(R.id.iv_three_rightop_round);
            threeRightBottomImage = (RoundImageView) view.findViewById(R.id.iv_three_rightom_round);
            twoLeftImage = (RoundImageView) view.findViewById(R.id.iv_two_left_round);
            twoRightImage = (RoundImageView) view.findViewById(R.id.iv_two_right_round);
            oneImage = (RoundImageView) view.findViewById(R.id.iv_one_round);
            threeLeftPrice = (TextView) view.findViewById(R.id.tv_three_left_price);
            threeLeftTopPrice = (TextView) view.findViewById(R.id.tv_three_leftop_price);
            threeLeftBottomPrice = (TextView) view.findViewById(R.id.tv_three_leftom_price);
            twoLeftPrice = (TextView) view.findViewById(R.id.tv_two_left_price);
            twoRightPrice = (TextView) view.findViewById(R.id.tv_two_right_price);
            onePrice = (TextView) view.findViewById(R.id.tv_one_price);
            // Every image gets the same 6dp corner radius, converted to pixels with the activity.
            threeLeftImage.setRoundRadius(DimenUtils.dip2px(activity, 6.0F));
            threeRightTopImage.setRoundRadius(DimenUtils.dip2px(activity, 6.0F));
            threeRightBottomImage.setRoundRadius(DimenUtils.dip2px(activity, 6.0F));
            twoLeftImage.setRoundRadius(DimenUtils.dip2px(activity, 6.0F));
            twoRightImage.setRoundRadius(DimenUtils.dip2px(activity, 6.0F));
            oneImage.setRoundRadius(DimenUtils.dip2px(activity, 6.0F));
        }

        /**
         * position is final because the click listeners below capture it and report it when
         * tapped.
         */
        private void bindItem(final int position) {
            // A null entry or a null or empty product list hides all three layouts and returns.
            if (snatches.get(position) == null || snatches.get(position).getProductList() == null
                    || snatches.get(position).getProductList().isEmpty()) {
                threeGoodsLayout.setVisibility(View.GONE);
                twoGoodsLayout.setVisibility(View.GONE);
                oneGoodsLayout.setVisibility(View.GONE);
                return;
            }

            // The listeners capture this list and read products from it when tapped, not when
            // bound.
            final List<PromotionProduct> list = snatches.get(position).getProductList();

            // Three or more products use the three-image layout and show only the first three.
            // Exactly two and exactly one each have their own layout. An empty list has already
            // returned above.
            if (list.size() >= 3) {
                // Each branch sets all three visibilities because a reused holder may still show
                // another arrangement.
                threeGoodsLayout.setVisibility(View.VISIBLE);
                twoGoodsLayout.setVisibility(View.GONE);
                oneGoodsLayout.setVisibility(View.GONE);
                threeDescView.setText(snatches.get(position).getPreferentialDistinct());
                // Indexes 0, 1 and 2 go to the same slots for price, image and click listener, so
                // each slot's price, picture and tap refer to one product.
                ShopViewUtils.setPriceOrSoldOut(threeLeftPrice, list.get(0).getPrice());
                ShopViewUtils.setPriceOrSoldOut(threeLeftTopPrice, list.get(1).getPrice());
                ShopViewUtils.setPriceOrSoldOut(threeLeftBottomPrice, list.get(2).getPrice());
                ImageHelper.loadImage(activity, list.get(0).getProductPic(), threeLeftImage);
                ImageHelper.loadImage(activity, list.get(1).getProductPic(), threeRightTopImage);
                ImageHelper.loadImage(activity, list.get(2).getProductPic(), threeRightBottomImage);

                // Each image reports its own product: for example, a tap on the right-top image
                // sends list.get(1) together with the entry's position.
                threeLeftImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onItemClick(v, position, list.get(0));
                    }
                });
                threeRightTopImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onItemClick(v, position, list.get(1));
                    }
                });
                threeRightBottomImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onItemClick(v, position, list.get(2));
                    }
                });
                // Taps on the three images are handled by their own listeners, so this one runs
                // for taps on the rest of the arrangement.
                threeGoodsLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap makes two reports: the position-based promotion click, then a
                        // click event built from the entry's fields.
                        ShopStatistics.reportPromotionClick(activity, position);
                        // MessageFormat fills indexes 0 to 4 of the pattern with the title,
                        // activity code, discount description, start time and end time, in that
                        // order. These fields are read from the entry at tap time, not at bind
                        // time.
                        StatisticsTools.setClickEvent(
                                MessageFormat.format(ConstantValues.PROMOTION_SPM_FORMAT,
                                activityTitle,
                                snatches.get(position).getActivityCode(),
                                snatches.get(position).getPreferentialDistinct(),
                                snatches.get(position).getStartTime(),
                                snatches.get(position).getEndTime()));
                    }
                });
            } else if (list.size() == 2) {
                // A list of exactly two lands here. This arrangement sets no statistics listener,
                // so image taps go only to clickListener.
                threeGoodsLayout.setVisibility(View.GONE);
                twoGoodsLayout.setVisibility(View.VISIBLE);
                oneGoodsLayout.setVisibility(View.GONE);
                ShopViewUtils.setPriceOrSoldOut(twoLeftPrice, list.get(0).getPrice());
                ShopViewUtils.setPriceOrSoldOut(twoRightPrice, list.get(1).getPrice());
                twoDescView.setText(snatches.get(position).getPreferentialDistinct());
                // Both images load with loadImageWithType and type 0, as in the one-product
                // branch, while the three-product branch uses loadImage.
                ImageHelper.loadImageWithType(activity, list.get(0).getProductPic(), twoLeftImage, 0);
                ImageHelper.loadImageWithType(activity, list.get(1).getProductPic(), twoRightImage, 0);

                twoLeftImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onItemClick(v, position, list.get(0));
                    }
                });

                twoRightImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onItemClick(v, position, list.get(1));
                    }
                });
            } else if (list.size() == 1) {
                // Together with the branches above and the early return, this covers every list
                // size from 0 upward.
                threeGoodsLayout.setVisibility(View.GONE);
                twoGoodsLayout.setVisibility(View.GONE);
                oneGoodsLayout.setVisibility(View.VISIBLE);
                ShopViewUtils.setPriceOrSoldOut(onePrice, list.get(0).getPrice());
                oneDescView.setText(snatches.get(position).getPreferentialDistinct());
                ImageHelper.loadImageWithType(activity, list.get(0).getProductPic(), oneImage, 0);

                // Only the image gets a handler in this branch, so taps elsewhere in the row
                // report nothing.
                oneImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onItemClick(v, position, list.get(0));
                    }
                });
            }
        }
    }
}
