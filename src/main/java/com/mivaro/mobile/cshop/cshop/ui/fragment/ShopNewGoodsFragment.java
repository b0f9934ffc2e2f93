/*
 * Shows a shop's new goods in a pull-up-load list, with a back-to-top button and an "all goods"
 * footer. onCreateContentView finds the views and wires the scroll listeners. initData then reads
 * the shop ID and shop type from the arguments, sets the statistics title, and builds a
 * ShopGoodsAdapter whose requests report to resultListener. Item clicks send a click report and
 * route to the product page. The activity captured in onAttach is shared by initData, the click
 * handler and getPageStatisticsData.
 */
package com.mivaro.mobile.cshop.cshop.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.cshop.listener.CategoryItemListener;
import com.mivaro.mobile.cshop.cshop.adapter.ShopGoodsAdapter;
import com.mivaro.mobile.cshop.cshop.model.goods.GoodsEntity;
import com.mivaro.mobile.cshop.ui.Base.CShopBaseActivity;
import com.mivaro.mobile.cshop.ui.Base.LazyFragment;
import com.mivaro.mobile.cshop.util.CshopUtils;
import com.mivaro.mobile.cshop.util.ShopManager;
import com.mivaro.mobile.cshop.widget.pullrefesh.PullUpLoadListView;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;

/**
 * 给商家的新品Fragment
 */
public class ShopNewGoodsFragment extends LazyFragment implements View.OnClickListener {

    /**
     * Set by either onAttach overload. If the host is not a CShopBaseActivity the cast throws, the
     * exception is caught, and the field keeps its previous value.
     */
    private CShopBaseActivity activity;

    /** 商品列表 */
    private PullUpLoadListView listView;

    /** 店铺ID */
    private String shopId = "";

    /** Adapter */
    private ShopGoodsAdapter adapter = null;

    /** 底部的bar */
    private LinearLayout bottomBar;

    /** 回到顶部View */
    private ImageView backTopView;

    /** 前往所有商品监听 */
    private OnAllGoodsClickListener allGoodsListener;

    /** 给商家或者给供应商 */
    private boolean isSubShop = false;

    /** 请求结果监听器 */
    private SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener() {

        // Only a successful result with null data changes the UI here, by setting the list's
        // no-result message. Any exception is printed and swallowed.
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            try {
                if (result.isSuccess()) {
                    Object object = result.getData();
                    if (object == null) {
                        listView.setEmptyMessage(R.string.cshop_str_error_no_result_txt);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /** item 点击事件监听 */
    private CategoryItemListener itemClickListener = new CategoryItemListener() {

        // When data is null, proCode stays "", and the click report and product routing still run
        // with that empty code. If data is not a GoodsEntity, the cast throws and both steps are
        // skipped.
        @Override
        public <T> void onItemClick(View parent, int position, T data) {
            if (activity != null) {
                String proCode = "";
                try {
                    if (data != null) {
                        proCode = ((GoodsEntity) data).getPcode();
                    }
                    CshopUtils.reportComClickFull(activity.getString(R.string.cshop_new_click_shp002),
                            activity.getString(R.string.cshop_new_click_plist),
                            activity.getString(R.string.cshop_new_click_1),
                            activity.getString(R.string.cshop_new_click_prd),
                            proCode,shopId);
                    ShopManager.routeToProduct(activity, shopId, proCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Read only when the "all goods" footer is clicked, so it may be set before or after initData.
     */
    public void setAllGoodsListener(OnAllGoodsClickListener allGoodsListener) {
        this.allGoodsListener = allGoodsListener;
    }

    /**
     * 获取新品实例
     */
    public static ShopNewGoodsFragment newInstance() {
        // No arguments are attached here. Without a Bundle holding "shopId" and "shop_goods_type",
        // initData keeps shopId as "" and isSubShop as false.
        ShopNewGoodsFragment listFragment = new ShopNewGoodsFragment();
        return listFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            if (context instanceof CShopBaseActivity) {
                this.activity = (CShopBaseActivity) context;
            } else {
                activity = (CShopBaseActivity) getActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same assignment as the Context overload, so the field is set whichever overload is invoked.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            if (activity instanceof CShopBaseActivity) {
                this.activity = (CShopBaseActivity) activity;
            } else {
                this.activity = (CShopBaseActivity) getActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cshop_fragment_goods_new, container, false);

        listView = (PullUpLoadListView) view.findViewById(R.id.lv_new_goods);
        backTopView = (ImageView) view.findViewById(R.id.iv_back_top);// 初始化回到顶部按钮
        // Must run after both findViewById calls, because it dereferences backTopView and listView
        // straight away.
        setupListeners();

        return view;
    }
    
    public void setupListeners() {
        backTopView.setOnClickListener(this);
        // 上拉、下拉监听
        listView.setListViewScrollDetector(new PullUpLoadListView.ListViewScrollDetector() {

            // Hides bottomBar on scroll up and shows it on scroll down. Nothing happens while the
            // field is null.
            @Override
            public void onScrollUp() {
                if (bottomBar != null) {
                    bottomBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollDown() {
                if (bottomBar != null) {
                    bottomBar.setVisibility(View.VISIBLE);
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            // Runs on every scroll callback, so visibility is reapplied each frame. With
            // firstVisibleItem 0 or 1 the button is hidden; with 2 or more it is shown.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 滚过前两项后显示回到顶部按钮
                if (firstVisibleItem >= 2) {
                    backTopView.setVisibility(View.VISIBLE);
                } else {
                    backTopView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            try {
                // Bundle.getString returns null for a missing key, so shopId can become null here
                // rather than "".
                shopId = getArguments().getString("shopId");
                // Writing the literal first makes a missing type compare as false instead of
                // throwing. isSubShop is true only for exactly "sShop".
                isSubShop = "sShop".equals(getArguments().getString("shop_goods_type"));
            } catch (Exception e) {
                e.printStackTrace();
                SuningLog.i("商家编码为空！");
            }
        }
        
        // activity is dereferenced without a null check, so the fragment must be attached to a
        // CShopBaseActivity before initData runs.
        if(isSubShop){
            activity.setStatisticsTitle(activity.getString(R.string.cshop_sshop_buried_point_page_goodsnew));
        }else{
            activity.setStatisticsTitle(activity.getString(R.string.cshop_shop_buried_point_page_goodsnew));
        }
        // The customer number falls back to "" when getUserInfo returns null, so the adapter
        // always receives a non-null string.
        adapter = new ShopGoodsAdapter(activity, shopId, ShopManager.getCityPdCode(activity), resultListener, activity
                .getUserInfo() == null ? "" : activity.getUserInfo().custNum);
        adapter.setOnItemClickListener(itemClickListener);
        listView.setAdapter(adapter);
        // Enables the footer. A click does nothing until setAllGoodsListener has supplied a
        // listener.
        listView.setGoToAllGoods(true, new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (allGoodsListener != null) {
                    allGoodsListener.onAllGoodsClick();
                }
            }
        });

        // These settings define the empty state the list shows when it has no goods.
        listView.setEmptyMessage(R.string.cshop_str_error_no_result_txt);
        listView.setEmptyTextSize(14);
        listView.setEmptyIcon(R.drawable.cshop_icon_search_empty);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View getScrollableView() {
        try {
            // Returns the inner list only when goods are loaded. An empty adapter gives null, and
            // so does a null adapter before initData, since the NullPointerException is caught.
            if (adapter.getGoodsCount() > 0) {
                return listView.getListView();
            }

        } catch (Exception e) {

        }
        return null;
    }

    /**
     * ListView是否在顶部，注意，该方法仅在layout完毕已经有数据之后才会有意义
     */
    public boolean isListAtTop() {
        // Short-circuits so listView is consulted only when the adapter exists and has items. An
        // empty or unbuilt list counts as being at the top.
        return adapter == null || adapter.isEmpty() || listView.isListViewReachTop();
    }

    /**
     * 前往所有商品监听
     */
    public interface OnAllGoodsClickListener {
        public void onAllGoodsClick();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back_top) {
            // setSelection jumps straight to the first row. The button is hidden at once rather
            // than waiting for the next onScroll call.
            listView.getListView().setSelection(0); // 快速滚回顶部
            backTopView.setVisibility(View.GONE);
        }
    }
    

    @Override
    public StatisticsData getPageStatisticsData() {
        StatisticsData statisticsData = super.getPageStatisticsData();
        // When the fragment is detached the base data is returned untouched, which avoids calling
        // getString on the activity.
        if(!isAdded()){
            return statisticsData;
        }
        // The two branches differ only in layer 4, which picks the sub-shop or shop new-goods
        // label. Layer 6 always carries shopId.
        if (isSubShop) {
            statisticsData.setLayer1(activity.getString(R.string.cshop_buried_point_page_style_shoppage));
            statisticsData.setLayer2(activity.getString(R.string.cshop_buried_point_page_category_null));
            statisticsData.setLayer3(activity.getString(R.string.cshop_buried_point_page_label_shopnew));
            statisticsData.setLayer4(activity.getString(R.string.cshop_buried_point_page_sshop_goodsnew));
            statisticsData.setLayer5(activity.getString(R.string.cshop_buried_point_page_goodscode_null));
            statisticsData.setLayer6(shopId);
            statisticsData.setLayer7(activity.getString(R.string.cshop_buried_point_page_suppliercode_null));
        } else {
            statisticsData.setLayer1(activity.getString(R.string.cshop_buried_point_page_style_shoppage));
            statisticsData.setLayer2(activity.getString(R.string.cshop_buried_point_page_category_null));
            statisticsData.setLayer3(activity.getString(R.string.cshop_buried_point_page_label_shopnew));
            statisticsData.setLayer4(activity.getString(R.string.cshop_buried_point_page_cshop_goodsnew));
            statisticsData.setLayer5(activity.getString(R.string.cshop_buried_point_page_goodscode_null));
            statisticsData.setLayer6(shopId);
            statisticsData.setLayer7(activity.getString(R.string.cshop_buried_point_page_suppliercode_null));
        }
        return statisticsData;
    }
}
