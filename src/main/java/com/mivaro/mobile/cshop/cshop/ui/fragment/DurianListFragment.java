/*
 * Shows a shop's paged content feed and chains two network requests to fill it. initData first
 * calls requestCustNum; when custNumResultListener gets a customer number, it calls
 * requestDurianList. durianResultListener then merges each page into dataList, rebuilds
 * filteredList through filterList and hands it to the adapter. pageNum is shared by all of these:
 * load-more increments it, refresh resets it to 1, and both the result listener and showEmptyView
 * read it. It decides between replacing or appending data, and between a full-screen empty layout
 * or a load-more failure footer. Taps open a detail screen or the search screen, or call back an
 * owner-supplied listener.
 */
package com.mivaro.mobile.cshop.cshop.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.cshop.cshop.adapter.durianlist.DurianListAdapter;
import com.mivaro.mobile.cshop.cshop.model.durianlist.CustNumUserIdModel;
import com.mivaro.mobile.cshop.cshop.model.durianlist.DurianListData;
import com.mivaro.mobile.cshop.cshop.model.durianlist.DurianListResult;
import com.mivaro.mobile.cshop.cshop.request.CustNumUserIdTask;
import com.mivaro.mobile.cshop.cshop.request.WithUserNewTask;
import com.mivaro.mobile.cshop.cshop.ui.CShopDurianListDetailActivity;
import com.mivaro.mobile.cshop.ui.Base.CShopBaseActivity;
import com.mivaro.mobile.cshop.ui.Base.LazyFragment;
import com.mivaro.mobile.cshop.ui.GoodsSearchHotWordActivity;
import com.mivaro.mobile.cshop.util.JsonParser;
import com.mivaro.mobile.cshop.util.NetworkUtil;
import com.mivaro.mobile.cshop.widget.PracticalRecyclerView;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The lazy-loading base splits setup in two: onCreateContentView builds the views, and initData
 * starts the network chain.
 */
public class DurianListFragment extends LazyFragment implements View.OnClickListener {
    private PracticalRecyclerView recyclerView;
    public TextView searchView;
    private LinearLayout noDataLayout;
    private LinearLayout titleSearchLayout;
    private ImageView noDataImage;
    private TextView noDataTitle;
    private TextView noDataTips;
    private TextView allGoodsButton;
    private String shopId;
    private DurianListAdapter adapter;
    private OnAllGoodsClickListener allGoodsListener;

    private CShopBaseActivity activity;
    /**
     * Every item received from all pages since the last page-1 response; filterList reads from it.
     */
    private List<DurianListData> dataList = new ArrayList<>();
    /**
     * The subset of dataList that passes filterList, in the same order; this is what the adapter
     * displays.
     */
    private List<DurianListData> filteredList = new ArrayList<>();
    /**
     * Set only by custNumResultListener and sent with every list request.
     */
    private String custNum;
    private View rootView;
    /**
     * One-based page index; page 1 means "replace the list", and any larger value means "append".
     */
    private int pageNum = 1;

    /**
     * shopId goes into the arguments Bundle so initData can read it back after the fragment is
     * created.
     */
    public static DurianListFragment newInstance(String shopId) {
        Bundle args = new Bundle();
        args.putString("shopId", shopId);
        DurianListFragment fragment = new DurianListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.cshop_fragment_durian_list, container, false);
        initViews();
        return rootView;
    }

    /**
     * Uses activity, which must already have been set by onAttach; the adapter and layout manager
     * are both built from it.
     */
    public void initViews() {
        recyclerView = (PracticalRecyclerView) rootView.findViewById(R.id.recycler_view);
        searchView = (TextView) rootView.findViewById(R.id.tv_search);
        // An alpha of 50 out of 255 leaves the search box background about 20% opaque.
        searchView.getBackground().setAlpha(50);
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.no_durianlist_layout);
        allGoodsButton = (TextView) rootView.findViewById(R.id.btn_goto_all_goods);
        titleSearchLayout = (LinearLayout) rootView.findViewById(R.id.ll_title_search);
        noDataImage = (ImageView) rootView.findViewById(R.id.iv_no_data);
        noDataTitle = (TextView) rootView.findViewById(R.id.tv_no_data_title);
        noDataTips = (TextView) rootView.findViewById(R.id.tv_no_data_tips);

        adapter = new DurianListAdapter(activity);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapterWithLoading(adapter);
        recyclerView.setAutoLoadEnable(true);
        recyclerView.setLoadMoreViewEnabled(false);
        recyclerView.setLoadMoreListener(new PracticalRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadMore() {
                // The page number is bumped before the request, so the result listener sees the
                // new page and appends instead of replacing.
                pageNum++;
                requestDurianList();
            }

            @Override
            public void onScrolled(int dx, int dy) {

            }
        });
        recyclerView.setRefreshListener(new PracticalRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the adapter and resetting to page 1 makes the next response replace
                // dataList rather than append to it.
                adapter.clearData();
                pageNum = 1;
                requestDurianList();
            }
        });
        adapter.setClickListener(new DurianListAdapter.DurianItemClickListener() {
            @Override
            public void onItemClick(String contentId) {
                // The detail screen gets the item's contentId and receives the shop id under the
                // key "shopCode".
                Intent intent = new Intent(activity, CShopDurianListDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("contentId", contentId);
                bundle.putString("shopCode", shopId);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
        searchView.setOnClickListener(this);
        allGoodsButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            try {
                shopId = getArguments().getString("shopId");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // With no connection the chain never starts and the network-error empty view (kind 0)
        // appears at once.
        if (NetworkUtil.isNetworkConnected(activity)) {
            requestCustNum();
        } else {
            showEmptyView(0);
        }
    }

    @Override
    public View getScrollableView() {
        // No scrollable view is exposed to the base class for this fragment.
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            if (context instanceof CShopBaseActivity) {
                activity = (CShopBaseActivity) context;
            } else {
                activity = (CShopBaseActivity) getActivity();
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
                this.activity = (CShopBaseActivity) activity;
            } else {
                this.activity = (CShopBaseActivity) getActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.btn_goto_all_goods == v.getId()) {
            // Without a listener set through setOnAllGoodsClickListener, the all-goods button does
            // nothing.
            if (allGoodsListener != null) {
                allGoodsListener.onAllGoodsClick();
            }
        } else if (R.id.tv_search == v.getId()) {
            Bundle bundle = new Bundle();
            bundle.putString("shopId", shopId);
            activity.launchActivity(GoodsSearchHotWordActivity.class, bundle);
        }
    }

    /**
     * 请求custNum listener
     */
    private SuningNetTask.OnResultListener custNumResultListener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            try {
                if (result.isSuccess()) {
                    JSONObject resultJson = (JSONObject) result.getData();
                    CustNumUserIdModel model = JsonParser.fromJson(resultJson.toString(), CustNumUserIdModel.class);
                    if (model != null && !TextUtils.isEmpty(model.data)) {
                        custNum = model.data;
                        requestDurianList();
                    } else {
                        showEmptyView(1);
                    }
                } else {
                    showEmptyView(0);
                }
            } catch (Exception e) {
                Log.e("Exception", e.getMessage());
                showEmptyView(0);
            }
        }
    };

    /**
     * 请求榴莲列表listener
     */
    private SuningNetTask.OnResultListener durianResultListener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            try{
                if(result.isSuccess()){
                    JSONObject resultJson = (JSONObject) result.getData();
                    DurianListResult durianListResult = JsonParser.fromJson(resultJson.toString(),DurianListResult.class);
                    if(durianListResult!= null){
                        if("1".equals(durianListResult.code)){
                            if(durianListResult==null||durianListResult.data.size()==0){
                                showEmptyView(1);
                                SuningLog.i("setNoDataView" , "setNoDataView1");
                            }else{
                                // Page 1 clears both lists first so a refresh replaces old
                                // content. Later pages append, and filterList always reruns over
                                // the whole dataList. For example, if page 1 brings 10 items and 8
                                // pass, then page 2 brings 10 more and 5 pass, dataList holds 20
                                // items and filteredList holds 13.
                                if(1 == pageNum){
                                    dataList.clear();
                                    filteredList.clear();
                                    dataList.addAll(durianListResult.data);
                                    filterList();
                                    adapter.updateData(filteredList);
                                }else{
                                    dataList.addAll(durianListResult.data);
                                    filterList();
                                    adapter.updateData(filteredList);
                                }
                                recyclerView.showNoMoreIfEnabled(false);
                            }
                        }else{
                            showEmptyView(1);
                            SuningLog.i("setNoDataView" , "setNoDataView2");
                        }
                    }else{
                        showEmptyView(0);
                        SuningLog.i("setNoDataView" , "setNoDataView3");
                    }
                }else {
                    showEmptyView(0);
                    SuningLog.i("setNoDataView" , "setNoDataView4");
                }
            }catch (Exception e){
                showEmptyView(0);
                SuningLog.i("setNoDataView" , "setNoDataView5");
            }

        }
    };

    /**
     * 发起请求custNum
     */
    private void requestCustNum() {
        CustNumUserIdTask task = new CustNumUserIdTask(activity, shopId);
        task.setOnResultListener(custNumResultListener);
        task.execute();
    }

    /**
     * 发起请求请求榴莲列表
     */
    private void requestDurianList() {
        // Sends the stored custNum and the current pageNum; the result always goes to
        // durianResultListener.
        WithUserNewTask task = new WithUserNewTask(activity, custNum, pageNum);
        task.setOnResultListener(durianResultListener);
        task.execute();
    }

    /**
     * 榴莲列表按 contentType / contentTag 过滤
     * contentType = 1、13、16、17、19 全部保留
     * contentType = 2 仅保留 contentTag = 3,4,5,20,25
     */
    private void filterList(){
        filteredList.clear();
        for(int i = 0 ; i < dataList.size(); i++){
            DurianListData data = dataList.get(i);
            String contentType = data.contentType;
            String contentTag = data.contentTag;
            if(!TextUtils.isEmpty(contentType)&&"1".equals(contentType)){
                filteredList.add(data);
            }else if(!TextUtils.isEmpty(contentType)&&"2".equals(contentType)){
                if("3".equals(contentTag)||"4".equals(contentTag)||"5".equals(contentTag)){
                    filteredList.add(data);
                }else if("20".equals(contentTag)){
                    filteredList.add(data);
                }else if("25".equals(contentTag)){
                    filteredList.add(data);
                }
            }else if(!TextUtils.isEmpty(contentType)&&"19".equals(contentType)){
                filteredList.add(data);
            }else if(!TextUtils.isEmpty(contentType)&&"13".equals(contentType)){
                filteredList.add(data);
            }else if(!TextUtils.isEmpty(contentType)&&"17".equals(contentType)){
                filteredList.add(data);
            }else if(!TextUtils.isEmpty(contentType)&&"16".equals(contentType)){
                filteredList.add(data);
            }
        }
    }

    /**
     * Argument 0 selects the network-error texts and image, and any other value selects the
     * no-content ones. Only on page 1 is the list swapped for the full-screen empty layout with
     * the search title visible. On later pages, already loaded items stay and the adapter shows a
     * load-more failure instead.
     */
    private void showEmptyView(int noneNetvISi) {
        if (0 == noneNetvISi) {
            noDataTitle.setText(activity.getResources().getString(R.string.cshop_str_network_error_txt));
            noDataTips.setText(activity.getResources().getString(R.string.cshop_str_check_network_txt));
            noDataImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.cshop_res_empty_network));
        } else {
            noDataTitle.setText(activity.getResources().getString(R.string.cshop_durian_list_no_dynamic));
            noDataTips.setText(activity.getResources().getString(R.string.cshop_durian_list_shopkeeper_no_dynamic));
            noDataImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.cshop_icon_search_empty));
        }
        if(1 == pageNum){
            noDataLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            titleSearchLayout.setVisibility(View.VISIBLE);
        }else{
            adapter.showLoadMoreFailed();
        }

    }

    /**
     * The owner registers this to react to the all-goods button, for example to switch to another
     * tab.
     */
    public void setOnAllGoodsClickListener(OnAllGoodsClickListener listener) {
        allGoodsListener = listener;
    }

    public interface OnAllGoodsClickListener {
        void onAllGoodsClick();
    }

}
