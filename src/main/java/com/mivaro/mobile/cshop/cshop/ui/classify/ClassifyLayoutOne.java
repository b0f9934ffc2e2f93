/*
 * Runs the shop category screen: it sets the activity's content, wires the header, the retry
 * button and an ExpandableListView, records page statistics and shows a stored banner. A
 * ShopCategoryAdapter built with the shop id is given resultListener for its network results and
 * reports back through fields: resultListener switches between the loading, no-network and
 * no-result states, dataListener expands the loaded groups, and itemListener opens a category
 * search for a clicked child. Group clicks and child clicks both go to GoodsSearchActivity through
 * openSearch. initLayout fixes the order: content view, then views, then data.
 */
package com.mivaro.mobile.cshop.cshop.ui.classify;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.cshop.base.ClassifyLayout;
import com.mivaro.mobile.cshop.listener.CategoryItemListener;
import com.mivaro.mobile.cshop.cshop.adapter.ShopCategoryAdapter;
import com.mivaro.mobile.cshop.cshop.model.category.CategoryFirstEntity;
import com.mivaro.mobile.cshop.cshop.model.category.CategorySecondEntity;
import com.mivaro.mobile.cshop.ui.Base.CShopBaseActivity;
import com.mivaro.mobile.cshop.ui.GoodsSearchActivity;
import com.mivaro.mobile.cshop.util.ConstantValues;
import com.mivaro.mobile.cshop.util.CshopUtils;
import com.mivaro.mobile.cshop.util.ImageHelper;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.statistics.ModuleStatistic;

import java.util.List;

public class ClassifyLayoutOne extends ClassifyLayout implements View.OnClickListener {

    private ExpandableListView expandableListView;
    private RelativeLayout loadingLayout;
    private LinearLayout emptyLayout;
    private TextView emptyText;
    private TextView noWifiDescText;
    private Button retryButton;
    private ImageView bannerView;
    private Context context;
    /**
     * Starts empty; loadData overwrites it from the extras, and openSearch, both adapters and the
     * statistics layers read it.
     */
    private String shopId = "";

    private String type;
    private String orderType;
    private int viewType;
    
    private boolean isSelf;
    
    private final CShopBaseActivity activity;
    private ShopCategoryAdapter adapter;//店铺分类适配器
    
    
    /**
     * The activity is used for every view lookup and string; isFelf is fixed here and selects the
     * statistics strings in loadData.
     */
    public ClassifyLayoutOne(CShopBaseActivity activity,boolean isSelf){
        this.activity = activity;
        this.isSelf = isSelf;
    }

    @Override
    public void initLayout() {
        // Every later findViewById call depends on this layout being set before initViews runs.
        activity.setContentView(R.layout.cshop_activity_goods_category, false);
        context = activity;
        initViews();
        loadData();
    }

    @Override
    public void initViews() {
        ImageView goBackImageView = (ImageView) activity.findViewById(R.id.iv_back);
        TextView textView = (TextView) activity.findViewById(R.id.tv_title);
        goBackImageView.setOnClickListener(this);
        textView.setText(activity.getString(R.string.cshop_shop_category_title));
        bannerView = (ImageView) activity.findViewById(R.id.chome_banner_fixed);
        View mHeaderDefaultView = activity.findViewById(R.id.cshop_top_default);
        CshopUtils.applyStatusBarMargin(activity, mHeaderDefaultView);
        RelativeLayout mainFragLayout = (RelativeLayout) activity.findViewById(R.id.layout_category_main);
        expandableListView = (ExpandableListView) activity.findViewById(R.id.pv_category);
        loadingLayout = (RelativeLayout) activity.findViewById(R.id.rl_pul_up_load);
        emptyLayout = (LinearLayout) activity.findViewById(R.id.ll_pul_up_load);
        emptyText = (TextView) activity.findViewById(R.id.tv_pul_up_empty);
        noWifiDescText = (TextView) activity.findViewById(R.id.tv_no_wifi_desc);
        retryButton = (Button) activity.findViewById(R.id.btn_pul_up_load);
        retryButton.setOnClickListener(this);
        // Clicks on the main layout also reach onClick, where its id matches neither branch, so
        // nothing happens.
        mainFragLayout.setOnClickListener(this);

    }
    
    @Override
    public void loadData() {
        // With no extras shopId keeps its empty default, but a bundle without the shopId key sets
        // it to null.
        if (activity.getIntent() != null) {
            Bundle bundle = activity.getIntent().getExtras();
            if (bundle != null) {
                shopId = bundle.getString("shopId");
            }
        }
        // isSelf picks both the page title and the fourth statistics layer; the other six layers
        // are the same for both kinds of shop, with shopId in sixth place.
        if (isSelf) {
            activity.setStatisticsTitle(activity.getString(R.string.cshop_sshop_buried_point_page_category));
            activity.setLayerStatistics(activity.getString(R.string.cshop_buried_point_page_style_shoppage),
                    activity.getString(R.string.cshop_buried_point_page_category_null),
                    activity.getString(R.string.cshop_buried_point_page_label_shopcategory),
                    activity.getString(R.string.cshop_buried_point_page_sshop_category),
                    activity.getString(R.string.cshop_buried_point_page_goodscode_null), shopId,
                    activity.getString(R.string.cshop_buried_point_page_suppliercode_null));
        } else {
            activity.setStatisticsTitle(activity.getString(R.string.cshop_shop_buried_point_page_category));
            activity.setLayerStatistics(activity.getString(R.string.cshop_buried_point_page_style_shoppage),
                    activity.getString(R.string.cshop_buried_point_page_category_null),
                    activity.getString(R.string.cshop_buried_point_page_label_shopcategory),
                    activity.getString(R.string.cshop_buried_point_page_cshop_category),
                    activity.getString(R.string.cshop_buried_point_page_goodscode_null), shopId,
                    activity.getString(R.string.cshop_buried_point_page_suppliercode_null));
        }
        // Starting the module statistics and loading the banner share one try, so an exception in
        // either is printed and skipped and the adapter below is still set up. The banner path is
        // read from shop_preference under home_banner, empty when missing.
        try {
            ModuleStatistic.getInstance().moduleStart(activity.getString(R.string.cshop_stastics_shopcategory_activity), ConstantValues.STATISTICS_MODULE_CODE);
            SharedPreferences bannerPre = activity.getSharedPreferences("shop_preference", Context.MODE_PRIVATE);
            String bannerPath = bannerPre.getString("home_banner", "");
            ImageHelper.loadImage(activity, bannerPath, bannerView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Passing resultListener ties the adapter's results to the loading, empty and retry views;
        // the item and data listeners are attached right after setAdapter.
        adapter = new ShopCategoryAdapter(context, shopId,
                resultListener);
        expandableListView.setAdapter(adapter);
        adapter.setItemListener(itemListener);
        adapter.setDataListener(dataListener);

        // Returning true consumes every group click, so tapping never expands or collapses a
        // group; groups are opened only by dataListener.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                try {
                    // Group 0 acts as the search entry: it reports a click and opens a search with
                    // empty keyword and category. Any other group sends the category id at the
                    // same index of the adapter's first-level list, so group 3 sends entry 3's id.
                    if (groupPosition == 0) {
                        CshopUtils.reportSpmClick(activity.getString(R.string.cshop_new_click_shp003), 
                                activity.getString(R.string.cshop_new_click_clist),
                                activity.getString(R.string.cshop_new_click_wp));
                        // The tag is the word groupPosition followed by the index, such as
                        // groupPosition2.
                        adapter.setGroupTag("groupPosition"+groupPosition);
                        openSearch("search", "", "");

                    }else{
                        adapter.setGroupTag("groupPosition"+groupPosition);
                        List<CategoryFirstEntity> mFirstLevelList = adapter.getFirstLevelList();
                        if (mFirstLevelList != null) {
                            openSearch("category", "", mFirstLevelList
                                    .get(groupPosition).getFirstCategoryId());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

    }

    /**
     * These hooks are declared by ClassifyLayout; this layout does nothing in them.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Runs for the adapter's network task; exceptions anywhere in it are printed and swallowed.
     */
    private final SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener() {

        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {

            try {
                ModuleStatistic.getInstance().setMoudleName(activity.getString(R.string.cshop_stastics_shopcategory_activity),task);
                ModuleStatistic.getInstance().viewStart(activity.getString(R.string.cshop_stastics_shopcategory_activity));
                // With no connection the network-error text, hint, retry button and loading layer
                // are shown, and viewEnd and moduleEnd are not called on this path.
                if (!isNetworkAvailable(activity)) {
                    emptyLayout.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                    emptyText.setCompoundDrawablesWithIntrinsicBounds(null, activity.getResources().getDrawable(R.drawable.cshop_res_empty_network), null, null);
                    emptyText.setText(activity.getResources().getString(R.string.cshop_str_network_error_txt));
                    noWifiDescText.setVisibility(View.VISIBLE);
                    noWifiDescText.setText(activity.getResources().getString(R.string.cshop_str_check_network_txt));
                    retryButton.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.VISIBLE);
                } else {
                    // On success only the loading layer is hidden; a failure with null data shows
                    // the no-result message and retry button; a failure that still carries data
                    // changes no view.
                    if (result.isSuccess()) {
                        loadingLayout.setVisibility(View.GONE);
                    } else if (result.getData() == null) {
                        emptyLayout.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                        emptyText.setCompoundDrawablesWithIntrinsicBounds(null, activity.getResources().getDrawable(R.drawable.cshop_icon_search_empty), null, null);
                        emptyText.setText(activity.getResources().getString(R.string.cshop_str_error_no_result_txt));
                        noWifiDescText.setVisibility(View.VISIBLE);
                        noWifiDescText.setText(activity.getResources().getString(R.string.cshop_str_error_change_another_txt));
                        retryButton.setVisibility(View.VISIBLE);
                    }
                    ModuleStatistic.getInstance().viewEnd(activity.getString(R.string.cshop_stastics_shopcategory_activity));
                    ModuleStatistic.getInstance().moduleEnd(activity.getString(R.string.cshop_stastics_shopcategory_activity));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Returns true only when an active network exists and it reports both isConnected and state
     * CONNECTED; a missing ConnectivityManager or no active network gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
                return info.isConnected() && (info.getState() == NetworkInfo.State.CONNECTED);
            }
        }
        return false;
    }

    private final CategoryItemListener itemListener = new CategoryItemListener() {

        @Override
        public <T> void onItemClick(View v, int groupPosition, T childItem) {
            // The child is cast to CategorySecondEntity; a child of any other type throws
            // ClassCastException, which is caught and printed, so no search opens.
            if (childItem != null) {
                try {
                    openSearch("category", "", ((CategorySecondEntity) childItem).getSecondCategoryId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private final ShopCategoryAdapter.CategoryDataListener dataListener = new ShopCategoryAdapter.CategoryDataListener() {

        @Override
        public <T> void onDataLoaded(List<T> list) {
            // Expands groups 0 to size minus 1 of the list passed in, so a list of 4 expands
            // groups 0, 1, 2 and 3; a null list expands nothing.
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    expandableListView.expandGroup(i);
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Retry builds a new adapter with the same shop id rather than reusing the old one, and
        // bindAdapter attaches it.
        if (id == R.id.btn_pul_up_load) { // 判空重新加载
            ShopCategoryAdapter adapter = new ShopCategoryAdapter(context,
                    shopId, resultListener);
            bindAdapter(adapter);
        } else if (id == R.id.iv_back) {
            activity.finish();
        }

    }

    /**
     * Packs the search arguments into GoodsSearchActivity's extras together with shopId and the
     * type and orderType fields as they stand, and marks the call as coming from the category
     * screen.
     */
    private void openSearch(String searchFrom, String keyword, String categoryId) {
        Intent intent = new Intent(activity, GoodsSearchActivity.class);
        Bundle args = new Bundle();
        args.putString("searchFrom", searchFrom);
        args.putString("shopId", shopId);
        args.putString("keyword", keyword);
        args.putString("categoryId", categoryId);
        args.putString("type", type);
        args.putString("orderType", orderType);
        // Category searches always send viewType 0; any other source sends the viewType field.
        if (searchFrom.equals("category")) {
            args.putInt("viewType", 0);
        } else {
            args.putInt("viewType", viewType);
        }
        args.putBoolean("fromGategory", true);
        intent.putExtras(args);
        activity.startActivityForResult(intent, 65536);
    }

    /**
     * The field is replaced so later group clicks read the new adapter's first-level list; both
     * listeners are set again because they belong to each adapter instance.
     */
    private void bindAdapter(ShopCategoryAdapter adapter) {
        this.adapter = adapter;
        this.adapter.setDataListener(dataListener);
        this.adapter.setItemListener(itemListener);
        expandableListView.setAdapter(this.adapter);
    }
}
