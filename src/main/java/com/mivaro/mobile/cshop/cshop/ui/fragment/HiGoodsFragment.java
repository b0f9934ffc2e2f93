/*
 * Embeds a separately started activity inside this fragment as a shop-centre page.
 * onCreateContentView creates a LocalActivityManager and finds the body container, and initData
 * then reads the shop arguments and calls launchShopCenter. That method starts the activity by
 * class name and adds its decor view to the container, so onAttach and onCreateContentView must
 * both run first. The fragment's pause, resume and destroy are passed on to the manager. The
 * embedded view's tag is exposed through getScrollableView, and the statistics layers depend on
 * whether the shop type argument was "sShop".
 */
package com.mivaro.mobile.cshop.cshop.ui.fragment;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.mivaro.mobile.commonview.pading.PullBaseView;
import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.cshop.ui.Base.CShopBaseActivity;
import com.mivaro.mobile.cshop.ui.Base.LazyFragment;
import com.mivaro.mobile.cshop.util.ShopManager;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;

/**
 * Desc：HI购物页面
 */
public class HiGoodsFragment extends LazyFragment {

    private View rootView;
    private CShopBaseActivity host;
    private String shopId = "";
    private String shopType = "";
    private FrameLayout bodyContainer;
    private LocalActivityManager activityManager;
    private Activity embeddedActivity;
    /**
     * True only when the "shop_goods_type" argument equals "sShop"; it selects the fourth
     * statistics layer.
     */
    private boolean sShop = false;
    private PullBaseView pullView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            if (context instanceof CShopBaseActivity) {
                host = (CShopBaseActivity) context;
            } else {
                host = (CShopBaseActivity) getActivity();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            if (activity instanceof CShopBaseActivity) {
                host = (CShopBaseActivity) activity;
            } else {
                host = (CShopBaseActivity) getActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.cshop_fragment_hi_goods, container, false);
        // singleMode is false, so the manager can hold more than one activity; dispatchCreate
        // hands it the saved state.
        activityManager = new LocalActivityManager(host, false);
        activityManager.dispatchCreate(savedInstanceState);

        initBodyView();
        return rootView;
    }

    public void initBodyView() {
        bodyContainer = (FrameLayout) rootView.findViewById(R.id.hi_goods_view_body);
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            try {
                shopId = getArguments().getString("shopId");
                shopType = getArguments().getString("shopType");
                // The constant is the receiver of equals, so a missing argument gives false
                // instead of throwing.
                sShop = "sShop".equals(getArguments().getString("shop_goods_type"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        launchShopCenter();
    }

    /**
     * 店铺中心
     */
    private void launchShopCenter() {
        Intent intent = new Intent();
        // Both the shop id and the shop type pass through ShopManager.padShopCode before being
        // sent as extras.
        intent.putExtra("shopCode", ShopManager.padShopCode(shopId));
        intent.putExtra("shopType", ShopManager.padShopCode(shopType));
        // The target is named by string, so it is resolved in the host's package only when the
        // activity starts.
        intent.setClassName(host.getPackageName(), "com.mivaro.mobile.ebuy.find.toutiao.activity.ShopCenterDynamicAct");
        // The same id "hiGoodsViewFragment" is used to fetch the activity instance on the next
        // line.
        Window window = activityManager.startActivity("hiGoodsViewFragment", intent);
        View view = window.getDecorView();
        embeddedActivity = activityManager.getActivity("hiGoodsViewFragment");
        try{
            Object tag = view.getTag();
            // The embedded view exposes its pull-to-refresh view through the decor view's tag; any
            // other tag leaves pullView null.
            if(tag != null && tag instanceof PullBaseView)
                pullView = (PullBaseView)tag;
        }catch (Exception e){
            e.printStackTrace();
        }
        bodyContainer.addView(view);
    }


    @Override
    public View getScrollableView() {
        // Returns pullView, or null when launchShopCenter found no PullBaseView tag.
        if (pullView != null) {
            return pullView;
        } else {
            return null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passing isFinishing lets the manager treat the embedded activity as finishing when the
        // host is.
        activityManager.dispatchPause(getActivity().isFinishing());
    }

    @Override
    public void onResume() {
        super.onResume();
        activityManager.dispatchResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // dispatchDestroy(true) finishes and destroys the embedded activity along with this view.
        activityManager.dispatchDestroy(true);
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        StatisticsData data = super.getPageStatisticsData();
        // host.getString needs an attached fragment; when not added, the base data is returned
        // unchanged.
        if (isAdded()) {
            // Both branches set the same layers except layer 4, which tells the two shop types
            // apart.
            if (sShop) {
                data.setLayer1(host.getString(R.string.cshop_buried_point_page_style_shoppage));
                data.setLayer2(host.getString(R.string.cshop_buried_point_page_category_null));
                data.setLayer3(host.getString(R.string.cshop_buried_point_page_label_shophai));
                data.setLayer4(host.getString(R.string.cshop_buried_point_page_sshop_higou));
                data.setLayer5(host.getString(R.string.cshop_buried_point_page_goodscode_null));
                data.setLayer6(shopId);
                data.setLayer7(host.getString(R.string.cshop_buried_point_page_suppliercode_null));
            } else {
                data.setLayer1(host.getString(R.string.cshop_buried_point_page_style_shoppage));
                data.setLayer2(host.getString(R.string.cshop_buried_point_page_category_null));
                data.setLayer3(host.getString(R.string.cshop_buried_point_page_label_shophai));
                data.setLayer4(host.getString(R.string.cshop_buried_point_page_cshop_higou));
                data.setLayer5(host.getString(R.string.cshop_buried_point_page_goodscode_null));
                data.setLayer6(shopId);
                data.setLayer7(host.getString(R.string.cshop_buried_point_page_suppliercode_null));
            }
        }
        return data;
    }


}
