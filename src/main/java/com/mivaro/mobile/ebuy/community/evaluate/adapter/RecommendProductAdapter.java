/*
 * Shows a list of recommended products, each row with an image, a tagged name, a price, a sales
 * count and cart and favourite buttons, and turns taps into add-to-cart, add-favourite and
 * open-detail actions. Callers push data through setRecommendList, and getView binds each row from
 * that list on every bind, rewiring click listeners so they capture the current position and item.
 * Each bind and each click also sends statistics events whose labels are built from the item's
 * supplier code, product code and handwork value, plus the one-based position. A local exposed
 * list keeps the exposure event sent by trackExposure to once per product code for the adapter's
 * lifetime.
 */
package com.mivaro.mobile.ebuy.community.evaluate.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.CommunityStatistics;
import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.filter.StatisticUtil;
import com.mivaro.mobile.ebuy.community.collect.filter.ToastUtil2;
import com.mivaro.mobile.ebuy.community.evaluate.model.Cart1EvaluteRecommand;
import com.mivaro.mobile.ebuy.community.evaluate.request.AddProductFavoriteTask;
import com.mivaro.mobile.ebuy.community.evaluate.util.EvaluateUtils;
import com.mivaro.mobile.ebuy.community.evaluate.util.TagTextUtil;
import com.mivaro.mobile.ebuy.community.evaluate.util.TextFormatUtils;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.service.TSService;
import com.mivaro.mobile.ebuy.transaction.service.callback.AddCartCallback;
import com.mivaro.mobile.ebuy.transaction.service.model.ErrorInfo;
import com.mivaro.mobile.ebuy.transaction.service.model.ProductParam;
import com.mivaro.mobile.ebuy.transaction.service.model.TSInjectSource;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;

public class RecommendProductAdapter extends BaseAdapter {
    /**
     * Goes into the click labels built by trackClick and trackClickWithArea, but not into the
     * exposure label.
     */
    private String pageCode;
    /**
     * Products already reported by trackExposure, compared by product code. The list is only ever
     * appended to, so a product scrolled away and back is not reported again.
     */
    private final ArrayList<Cart1EvaluteRecommand> exposedProducts = new ArrayList<>();
    /**
     * Starts empty, so getCount is zero until setRecommendList supplies data.
     */
    private List<Cart1EvaluteRecommand> recommendList;
    /**
     * May be null, in which case getContext falls back to the application context and getView
     * leaves the price text empty.
     */
    private final  SuningBaseActivity activity;

    public RecommendProductAdapter(SuningBaseActivity activity, String pageCode) {
        this.activity = activity;
        recommendList = new ArrayList<>();
        this.pageCode = pageCode;
    }

    // Falls back to the application context when no activity is attached
    private Context getContext() {
        if (activity != null) {
            return activity;
        }
        ModuleCommunity.getInstance();
        return Module.getApplication();
    }

    /**
     * Sales counts of 100000 or more are shortened to whole units of ten thousand, one truncated
     * decimal and a localized suffix. For example, "123456" gives 123456/10000.0 = 12.3456,
     * truncated to 12. Then 123456 % 10000 = 3456, and 3456/1000.0 truncates to 3, so the result
     * is "12.3" plus the suffix. Smaller numbers and non-numeric text come back unchanged, and
     * null or empty input is returned as is.
     */
    private String formatCount(String num) {
        if (!TextUtils.isEmpty(num)) {
            StringBuilder sb = new StringBuilder();
            try {
                int count = Integer.parseInt(num);
                if (count >= 100000) {
                    StringBuilder countBuilder = sb.append((int) (count / 10000.0)).append(".").append((int) (count % 10000 / 1000.0));
                    ModuleCommunity.getInstance();
                    countBuilder.append(Module.getApplication().getResources().getString(R.string.cmuty_collect_eva_wan));
                } else {
                    sb.append(num);
                }
            } catch (NumberFormatException e) {
                sb.append(num);
            }
            num = sb.toString();
        }
        return num;
    }
    private void addFavorite(final int position, final ImageView imageView) {
        // Guards against a position left stale by a list swapped in through setRecommendList.
        if (recommendList == null|| recommendList.isEmpty() || position >= recommendList.size()) {
            return;
        }
        final Cart1EvaluteRecommand recommand = recommendList.get(position);
        String itemSource;
        String presellFlag="N";
        String doProductType = "";
        // Maps the item's product type to the type and presale flag the favourite request expects.
        // Types "4", "5" and "6" share one value, "3" has its own, and only "5" turns on the
        // presale flag; every other type keeps an empty type and "N".
        if (!TextUtils.isEmpty(recommand.getProductType())) {
            itemSource = recommand.getProductType();
            if ("3".equals(itemSource)) {
                doProductType = "1";
            }
            if ("4".equals(itemSource) || "5".equals(itemSource) || "6".equals(itemSource)) {
                doProductType = "2";
            }
            if ("5".equals(recommand.getProductType())) {
                presellFlag = "Y";
            }
        }
        AddProductFavoriteTask task = new AddProductFavoriteTask();
        task.setParams(recommand.getProductCode(), recommand.getVendorId(), doProductType, presellFlag);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult result) {
                // On success the item is marked as favourited and the list refreshed, so the next
                // getView shows the filled icon and a second tap only shows the already-added
                // toast.
                if (result.isSuccess()) {
                    ToastUtil2.showToast(R.string.cmuty_eva_add_product_fav_success);
                    recommand.setHasFav(true);
                    notifyDataSetChanged();
                } else {
                    StatisticUtil.reportFail("apppjwc_mlymsc",
                            "com.mivaro.mobile.ebuy.community.evaluate.ui.GoodsEvaluateSuccessActivitys", null,
                            "review-pjwc-20057", R.string.cmuty_eva_err_buy2buy_addfav, null);
                    ToastUtil2.showToast(R.string.cmuty_eva_add_product_fav_fail);
                }
            }
        });
        task.execute();
    }

    /**
     * Builds the recommendation click label with a fixed "b" area. For position 0 it reads
     * "pjwcy_<pageCode>_recpjmlym_1-1_b_<supplier>_<product>_<handwork>". It is also written to
     * the error log before being sent.
     */
    private void trackClick(int i,Cart1EvaluteRecommand category) {
        String cmmdtyCode = category.getProductCode();
        StringBuilder evtLabel=new StringBuilder();
        evtLabel.append("pjwcy");
        evtLabel.append("_");
        evtLabel.append(pageCode);
        evtLabel.append("_");
        evtLabel.append("recpjmlym");
        evtLabel.append("_");
        evtLabel.append(1);
        evtLabel.append("-");
        evtLabel.append(i + 1);
        evtLabel.append("_");
        evtLabel.append("b");
        evtLabel.append("_");
        evtLabel.append(category.getSupplierCode());
        evtLabel.append("_");
        evtLabel.append(cmmdtyCode);
        evtLabel.append("_");
        evtLabel.append(category.getHandwork());
        SuningLog.e(this, evtLabel.toString());
        StatisticsTools.customEvent("recommendation", "recvalue", evtLabel.toString());
    }

    /**
     * Builds the same label shape as trackClick, but the area segment comes from the caller: "p"
     * for an image tap and "c" for a name tap.
     */
    private void trackClickWithArea(int i, Cart1EvaluteRecommand category, String area) {
        String cmmdtyCode = category.getProductCode();
        StringBuilder evtLabel=new StringBuilder();
        evtLabel.append("pjwcy");
        evtLabel.append("_"+pageCode);
        evtLabel.append("_recpjmlym");
        evtLabel.append("_1-"+(i+1));
        evtLabel.append("_"+area);
        evtLabel.append("_"+category.getSupplierCode());
        evtLabel.append("_"+cmmdtyCode);
        evtLabel.append("_"+category.getHandwork());
        SuningLog.e(this,evtLabel.toString());
        StatisticsTools.customEvent("recommendation", "recvalue",evtLabel.toString());
    }

    /**
     * Passes the item's codes and product type on so EvaluateUtils can choose which detail screen
     * to open.
     */
    private void openProductDetail(Cart1EvaluteRecommand category) {
        EvaluateUtils.openEvaluateByType(activity, category.getProductCode(),
                category.getVendorId(), category.getShopCode(), category.getSupplierCode(),category.getProductType());
    }

    /**
     * Sends only the shop code and product code in the cart request. The callback shows a success
     * toast, or reports the failure to statistics and shows a failure toast.
     */
    private void addToCart(String cmmdtyCode,String shopCode,String price){
        ProductParam info = new ProductParam();
        info.shopCode = shopCode;
        info.cmmdtyCode = cmmdtyCode;
       TSService.with(TSInjectSource.COMMUNITY).addCart(activity, info, new AddCartCallback() {
            @Override
            public boolean dispatchResult() {
                return false;
            }
           @Override
            public void result(boolean isSuccess, String msg, ErrorInfo errorInfo) {
                if (isSuccess) {
                    ToastUtil2.showToast(R.string.cmuty_eva_add_shopcart_success);
                } else {
                    StatisticUtil.reportFail("apppjwc_mlymjg",
                            "com.mivaro.mobile.ebuy.community.evaluate.ui.GoodsEvaluateSuccessActivitys", null,
                            "review-pjwc-20032", R.string.cmuty_eva_err_buy2buy_addcart, null);
                    ToastUtil2.showToast(R.string.cmuty_eva_rush_addcart_failed);
                }
            }
        });
    }

    /**
     * Scans the already-exposed products linearly by product code and returns early on a match, so
     * each product's exposure event is sent at most once. Unlike the click labels, this label has
     * no page code or area segment.
     */
    private void trackExposure(int i,Cart1EvaluteRecommand category) {
        for(int j=0;j<exposedProducts.size();j++){
            if(category.getProductCode().equals(exposedProducts.get(j).getProductCode())){
                return;
            }
        }
        exposedProducts.add(category);
        StringBuilder evtLabel=new StringBuilder();
        evtLabel.append("pjwcy");
        evtLabel.append("_");
        evtLabel.append("recpjmlym");
        evtLabel.append("_1-");
        evtLabel.append(i+1);
        evtLabel.append("_"+category.getSupplierCode());
        evtLabel.append("_"+category.getProductCode());
        evtLabel.append("_"+category.getHandwork());
        SuningLog.e(this,evtLabel.toString());
        StatisticsTools.customEvent("exposure", "expvalue",evtLabel.toString());
    }

    /**
     * Reads straight from the current list, so an out-of-range position throws from the list
     * itself.
     */
    public Cart1EvaluteRecommand getRecommendAt(int position) {
        return recommendList.get(position);
    }

    /**
     * Null is ignored and the previous data kept. Otherwise the given list reference is stored and
     * the view is asked to redraw.
     */
    public void setRecommendList(List<Cart1EvaluteRecommand> list) {
        if (list != null) {
            recommendList = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return recommendList.size();
    }

    @Override
    public Object getItem(int i) {
        return getRecommendAt(i);
    }

    /**
     * The position doubles as the id, so ids are not stable across data changes.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final RecommendProductViewHolder holder;
        // Standard view-holder reuse: child views are looked up once per inflated row and cached
        // in the tag, so recycled rows skip findViewById.
        if (view == null) {
            holder = new RecommendProductViewHolder();
            view = LayoutInflater.from(getContext()).inflate(R.layout
                    .eva_eva_success_head_recomand_item, viewGroup, false);
            holder.productImage = (ImageView) view.findViewById(R.id.recomand_product_img);
            holder.nameView = (TextView) view.findViewById(R.id.recomand_product_name);
            holder.priceView = (TextView) view.findViewById(R.id.recomand_product_price);
            holder.salesView = (TextView) view.findViewById(R.id.view_recommend_product_sales);
            holder.cartButton = (ImageView) view.findViewById(R.id.view_recommend_product_add_cart);
            holder.favButton = (ImageView) view.findViewById(R.id.view_recommend_product_add_fav);
            holder.salesLayout = (LinearLayout) view.findViewById(R.id.layout_recommend_product_sales);
            view.setTag(holder);
        } else {
            holder = (RecommendProductViewHolder) view.getTag();
        }
        final Cart1EvaluteRecommand recommand = getRecommendAt(position);
        // Product types "4" and "5" share one name tag and icon, "6" gets another, and every other
        // type gets a promotion tag built from the item's promotion info.
        if(TextUtils.equals("4",recommand.getProductType())
                || TextUtils.equals("5",recommand.getProductType())) {
            holder.nameView.setText(TextFormatUtils.buildLinkText(activity, recommand.getName(), StatisticUtil.getStringById(R.string.cmuty_eva_pt_hwgzy),
                    R.drawable.community_icon_tag_hwgzy));
        }else if(TextUtils.equals("6",recommand.getProductType())) {
            holder.nameView.setText(TextFormatUtils.buildLinkText(activity, recommand.getName(), StatisticUtil.getStringById(R.string.cmuty_eva_pt_hwg),
                    R.drawable.community_icon_tag_hwg));
        }else{
            TagTextUtil.setTagText(activity, holder.nameView, recommand.getName(), recommand.getPromotionInfo(), TagTextUtil.TagType.NEWER_PRICE);
        }
        holder.priceView.setText(activity==null?"":activity.getString(R.string.cmuty_eva_price_flag)+recommand.getPrice());

        Meteor.with(activity)
                .loadImage(recommand.getUrl(), holder.productImage);
        // INVISIBLE rather than GONE keeps the sales row's space, so rows with and without sales
        // figures stay the same height.
        if (!TextUtils.isEmpty(recommand.getSalesVolume())) {
            holder.salesLayout.setVisibility(View.VISIBLE);
            holder.salesView.setText(formatCount(recommand.getSalesVolume()));
        } else {
            holder.salesLayout.setVisibility(View.INVISIBLE);
        }
        // The icon is set on every bind because recycled rows may still show the previous item's
        // state.
        if (recommand.isHasFav()) {
            holder.favButton.setImageResource(R.drawable.fav_add_recommand_d);
        } else {
            holder.favButton.setImageResource(R.drawable.fav_add_recommand_n);
        }
        // Called on every bind, but only the first bind of each product code reaches the
        // statistics call.
        trackExposure(position, recommand);
        // Listeners are replaced on each bind so a recycled row's buttons act on the item now
        // shown rather than the one bound before.
        holder.cartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackClick(position,recommand);
                // 加入购物车
                addToCart(recommand.getProductCode(),recommand.getShopCode(),recommand.getPrice());
                CommunityStatistics.trackClickWithPairs("122", "8", "8-" + (position + 1), "addtocart",
                        "prdid", recommand.getProductCode(), "shopid", recommand.getShopCode(),
                        "recvalue", TextUtils.isEmpty(recommand.getHandwork()) ? "rec" : recommand.getHandwork());
            }
        });
       final  RecommendProductViewHolder holderAlias=holder;
        holder.favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackClick(position,recommand);
                // 收藏
                CommunityStatistics.trackClickWithPairs("122", "8", "9-" + (position + 1), "collect",
                        "prdid", recommand.getProductCode(), "shopid", recommand.getShopCode(),
                        "recvalue", TextUtils.isEmpty(recommand.getHandwork()) ? "rec" : recommand.getHandwork());
                // Relies on the hasFav flag that addFavorite's success callback sets, so repeat
                // taps after success do not send another request.
                if (recommand.isHasFav()) {
                    ToastUtil2.showToast(R.string.cmuty_eva_add_product_fav_has);
                } else {
                    addFavorite(position, holderAlias.favButton);
                }
            }
        });

        holder.productImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackClickWithArea(position, recommand,"p");
                // Looks the item up again by position at tap time, so it opens whatever the
                // current list holds there.
                openProductDetail(getRecommendAt(position));
                CommunityStatistics.trackClickWithPairs("122", "8", "7-" + (position + 1), "prd",
                        "prdid", recommand.getProductCode(), "shopid", recommand.getShopCode(),
                        "recvalue", TextUtils.isEmpty(recommand.getHandwork()) ? "rec" : recommand.getHandwork());
            }
        });

        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackClickWithArea(position, recommand,"c");
                openProductDetail(getRecommendAt(position));
                CommunityStatistics.trackClickWithPairs("122", "8", "7-" + (position + 1), "prd",
                        "prdid", recommand.getProductCode(), "shopid", recommand.getShopCode(),
                        "recvalue", TextUtils.isEmpty(recommand.getHandwork()) ? "rec" : recommand.getHandwork());
            }
        });
        // Unlike trackExposure, this exposure event has no de-duplication and fires on every bind,
        // including when a recycled row rebinds after scrolling.
        CommunityStatistics.trackExposure("122","8","7-"+(position+1),"prd",
                "prdid", recommand.getProductCode(), "shopid", recommand.getShopCode(),
                "recvalue", TextUtils.isEmpty(recommand.getHandwork())?"rec":recommand.getHandwork());
        return view;
    }

    /**
     * Holds the child views of one inflated row. It is created once per row and stored as the
     * row's tag.
     */
    class RecommendProductViewHolder {
        private ImageView productImage;
        private TextView nameView;
        private TextView priceView;
        private TextView salesView;
        private ImageView cartButton;
        private ImageView favButton;
        private LinearLayout salesLayout;
    }
}
