/*
 * Shows the locally stored browse history with no network request. It reads the records once
 * through HistoryDao when the view is created and passes them to HistoryAdapter.
 */
package com.mivaro.mobile.ebuy.community.collect.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseFragment;
import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.history.adapter.HistoryAdapter;
import com.mivaro.mobile.ebuy.history.HistoryDao;
import com.mivaro.mobile.ebuy.history.HistoryInfo;

import java.util.List;

/**
 * 浏览历史：本机保存的浏览记录，最近的在前
 */
public class HistoryFragment extends SuningBaseFragment {

    public static HistoryFragment newInstance() {
        return new HistoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.collect_fragment_list, container, false);
        // The database is read on the calling thread during view creation, and the list is not
        // refreshed while the view stays.
        List<HistoryInfo> history = new HistoryDao(ModuleCommunity.getInstance().getDatabaseHelper()).getBrowseList();
        HistoryAdapter adapter = new HistoryAdapter(getActivity());
        adapter.setData(history);
        ((ListView) view.findViewById(R.id.list)).setAdapter(adapter);
        TextView emptyText = (TextView) view.findViewById(R.id.empty_hint_text);
        emptyText.setText(R.string.cmuty_his_phone_tv_prod_empty);
        // A null list is treated like an empty one, so the hint shows in both cases.
        emptyText.setVisibility(history == null || history.isEmpty() ? View.VISIBLE : View.GONE);
        return view;
    }
}
