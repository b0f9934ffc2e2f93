/*
 * Shows a shop's promotions in four vertical sections: coupons, flash sales with a title,
 * large-picture products and a two-column product grid. initData, called lazily by LazyFragment,
 * runs one ActivityTypeListTask with the shop id, supplier code and city code, and parses the
 * reply into a PromotionResult. showPromotion then shows either the content or the empty layout,
 * and gives each list its own adapter. Every product tap goes through openProduct to the product
 * page. The empty layout's button asks the host to return to the first tab.
 */
package com.mivaro.mobile.cshop.cshop.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.cshop.cshop.adapter.promotion.PromotionCouponAdapter;
import com.mivaro.mobile.cshop.cshop.adapter.promotion.PromotionDownGoodsAdapter;
import com.mivaro.mobile.cshop.cshop.adapter.promotion.PromotionJustPicAdapter;
import com.mivaro.mobile.cshop.cshop.adapter.promotion.PromotionSnatchAdapter;
import com.mivaro.mobile.cshop.cshop.model.goodspromotion.PromotionProduct;
import com.mivaro.mobile.cshop.cshop.model.goodspromotion.PromotionResult;
import com.mivaro.mobile.cshop.cshop.request.ActivityTypeListTask;
import com.mivaro.mobile.cshop.listener.CategoryItemListener;
import com.mivaro.mobile.cshop.listener.ProductClickListener;
import com.mivaro.mobile.cshop.ui.Base.CShopBaseActivity;
import com.mivaro.mobile.cshop.ui.Base.LazyFragment;
import com.mivaro.mobile.cshop.util.JsonParser;
import com.mivaro.mobile.cshop.util.ShopManager;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

import java.util.List;

/**
 * 店铺促销：优惠券、限时抢购、大图商品与促销商品；店铺没有促销时显示空页面，可回到首页
 */
public class PromotionTabFragment extends LazyFragment implements View.OnClickListener {

    private CShopBaseActivity activity;
    private View contentLayout;
    private View emptyLayout;
    private RecyclerView couponList;
    private TextView snatchTitleView;
    private RecyclerView snatchList;
    private RecyclerView picList;
    private RecyclerView goodsList;
    private String shopId;
    /**
     * Optional; if unset, the return-to-first-tab button does nothing.
     */
    private OnFirstTabListener firstTabListener;

    public static PromotionTabFragment newInstance() {
        return new PromotionTabFragment();
    }

    public interface OnFirstTabListener {
        void onBackToFirstTab();
    }

    public void setOnFirstTabListener(OnFirstTabListener listener) {
        this.firstTabListener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof CShopBaseActivity) {
            activity = (CShopBaseActivity) context;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof CShopBaseActivity) {
            this.activity = (CShopBaseActivity) activity;
        }
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cshop_fragment_promotion_tab, container, false);
        contentLayout = view.findViewById(R.id.ll_promotion_content);
        emptyLayout = view.findViewById(R.id.ll_no_promotion);
        couponList = (RecyclerView) view.findViewById(R.id.rv_promotion_coupon);
        snatchTitleView = (TextView) view.findViewById(R.id.tv_promotion_snatch_title);
        snatchList = (RecyclerView) view.findViewById(R.id.rv_promotion_snatch);
        picList = (RecyclerView) view.findViewById(R.id.rv_promotion_pic);
        goodsList = (RecyclerView) view.findViewById(R.id.rv_promotion_goods);
        // Coupons scroll sideways; flash-sale and picture lists stack vertically; plain products
        // use a two-column grid.
        couponList.setLayoutManager(new LinearLayoutManager(inflater.getContext(), LinearLayoutManager.HORIZONTAL, false));
        snatchList.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        picList.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        goodsList.setLayoutManager(new GridLayoutManager(inflater.getContext(), 2));
        // Nested scrolling is turned off on all four lists so they move with the outer scroll
        // container returned by getScrollableView instead of scrolling by themselves.
        for (RecyclerView list : new RecyclerView[]{couponList, snatchList, picList, goodsList}) {
            list.setNestedScrollingEnabled(false);
        }
        view.findViewById(R.id.btn_goto_all_goods).setOnClickListener(this);
        return view;
    }

    @Override
    protected void initData() {
        // Starts as "" but becomes whatever the arguments hold, which can be null if the key is
        // missing.
        String supplierCode = "";
        if (getArguments() != null) {
            shopId = getArguments().getString("shopId");
            supplierCode = getArguments().getString("supplierCode");
        }
        ActivityTypeListTask task = new ActivityTypeListTask();
        // The city code comes from the host activity, so this runs only after onAttach has set it.
        task.setParams(shopId, supplierCode, ShopManager.getCityPdCode(activity));
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // Stays null on failure or on any parse exception, which showPromotion turns into
                // the empty layout.
                PromotionResult promotion = null;
                try {
                    if (result.isSuccess()) {
                        promotion = JsonParser.parse(result.getData().toString(), PromotionResult.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The reply can arrive after the fragment has been removed; skipping it then
                // avoids touching views that are gone.
                if (isAdded()) {
                    showPromotion(promotion);
                }
            }
        });
        task.execute();
    }

    private void showPromotion(PromotionResult promotion) {
        // Content shows only when the result text is "success", ignoring case, and at least one of
        // the four lists has items; a success with all lists empty still shows the empty layout.
        boolean hasData = promotion != null && "success".equalsIgnoreCase(promotion.getResult())
                && (notEmpty(promotion.getCouponList()) || notEmpty(promotion.getSnatchList())
                || notEmpty(promotion.getPicProductList()) || notEmpty(promotion.getProductList()));
        contentLayout.setVisibility(hasData ? View.VISIBLE : View.GONE);
        emptyLayout.setVisibility(hasData ? View.GONE : View.VISIBLE);
        if (!hasData) {
            return;
        }
        // Every list gets an adapter even when hidden, so a list that is empty is given an empty
        // or null data set, not left with old data.
        show(couponList, notEmpty(promotion.getCouponList()), new PromotionCouponAdapter(activity, promotion.getCouponList(),
                new PromotionCouponAdapter.CouponClickListener() {
                    @Override
                    public void onCouponClick(String activityId, String activityKey) {
                        // A coupon tap claims the coupon with its activity id, key and the current
                        // city code.
                        ShopManager.receiveCoupon(activity, activityId, activityKey, ShopManager.getCityPdCode(activity));
                    }
                }));
        snatchTitleView.setText(promotion.getSnatchTitle());
        // The flash-sale title shows only when there are flash-sale items and the title text is
        // not empty.
        snatchTitleView.setVisibility(notEmpty(promotion.getSnatchList()) && !TextUtils.isEmpty(promotion.getSnatchTitle())
                ? View.VISIBLE : View.GONE);
        show(snatchList, notEmpty(promotion.getSnatchList()), new PromotionSnatchAdapter(activity, promotion.getSnatchList(),
                promotion.getSnatchTitle(), new CategoryItemListener() {
            @Override
            public <T> void onItemClick(View v, int position, T product) {
                openProduct((PromotionProduct) product);
            }
        }));
        // One listener serves both picture and grid lists; clickType is ignored and every tap
        // opens the product.
        ProductClickListener productClickListener = new ProductClickListener() {
            @Override
            public void onProductClick(View view, int clickType, PromotionProduct product) {
                openProduct(product);
            }
        };
        show(picList, notEmpty(promotion.getPicProductList()), new PromotionJustPicAdapter(promotion.getPicProductList(), productClickListener));
        show(goodsList, notEmpty(promotion.getProductList()), new PromotionDownGoodsAdapter(promotion.getProductList(), productClickListener));
    }

    /**
     * Sets visibility and adapter together so a section is never shown with a stale adapter.
     */
    private static void show(RecyclerView list, boolean visible, RecyclerView.Adapter adapter) {
        list.setVisibility(visible ? View.VISIBLE : View.GONE);
        list.setAdapter(adapter);
    }

    /**
     * Treats null and empty lists alike as no data.
     */
    private static boolean notEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }

    private void openProduct(PromotionProduct product) {
        ShopManager.routeToProduct(activity, shopId, product.getProductCode());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_goto_all_goods && firstTabListener != null) {
            firstTabListener.onBackToFirstTab();
        }
    }

    @Override
    public View getScrollableView() {
        // Returns the parent of the content layout as the scrollable view, or null before the view
        // exists; it is cast without a type check.
        return contentLayout == null ? null : (View) contentLayout.getParent();
    }
}
