/*
 * Lists favorited shops. onCreateView creates an empty StoreListAdapter with the current location
 * codes and sends one shop-list request, and onNetResult fills the adapter from the CollectInfo it
 * returns. The hint text stays the same whether the list is empty or the load failed.
 */
package com.mivaro.mobile.ebuy.community.collect.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseFragment;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.adapter.StoreListAdapter;
import com.mivaro.mobile.ebuy.community.collect.model.CollectInfo;
import com.mivaro.mobile.ebuy.community.collect.model.StoreModel;
import com.mivaro.mobile.ebuy.community.collect.request.ShopListTask;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的店铺：请求全部店铺的第一页，没有店铺或加载失败时显示提示
 */
public class StoreFragment extends SuningBaseFragment {

    private TextView emptyText;
    private StoreListAdapter adapter;

    public static StoreFragment newInstance() {
        return new StoreFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.collect_fragment_list, container, false);
        emptyText = (TextView) view.findViewById(R.id.empty_hint_text);
        // The city and district codes are read once when the view is created. A location change
        // afterwards does not reach this adapter.
        adapter = new StoreListAdapter(getActivity(), null, getLocationService().getCityPDCode(),
                getLocationService().getDistrictPDCode());
        ((ListView) view.findViewById(R.id.list)).setAdapter(adapter);

        ShopListTask task = new ShopListTask();
        // Requests tab "all" from the first page, mirroring GoodsFragment's single first-page
        // request, with no later pages loaded.
        task.setQuery("all", "", 1, 20);
        task.setLoadingType(0);
        executeNetTask(task);
        return view;
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        // Success assumes the data is a CollectInfo. Failure gives an empty list, which clears any
        // earlier rows.
        List<StoreModel> stores = result.isSuccess() ? ((CollectInfo) result.getData()).getStoreInfo() : new ArrayList<StoreModel>();
        adapter.setItems(stores);
        // Unlike GoodsFragment, the same no-store text serves both an empty success and a failure.
        emptyText.setText(R.string.cmuty_collect_no_store);
        emptyText.setVisibility(stores.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
