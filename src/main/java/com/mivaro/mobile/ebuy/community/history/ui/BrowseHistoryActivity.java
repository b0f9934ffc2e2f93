/*
 * Shows the user's browsing history as date-grouped, expandable sections, merging rows from the
 * local history database with rows fetched from the server. The user can favorite and unfavorite
 * entries, and delete them one at a time, by selection or all at once. historyList is the flat
 * source list; every change to it is followed by refreshGroups, which rebuilds groupList, the
 * grouped form the expandable adapter draws. Server work runs as network tasks tagged with numeric
 * ids, and onNetResult switches on those ids to finish each operation, reading fields such as
 * selectedPosition, pendingDeletePosition and selectedHistory that the starting method set
 * beforehand. When the user is not logged in, pendingLoginAction records which step loginListener
 * should resume after a successful login.
 */
package com.mivaro.mobile.ebuy.community.history.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.history.adapter.HistoryExpandableAdapter;
import com.mivaro.mobile.ebuy.community.history.model.HistoryLocalMoreDel;
import com.mivaro.mobile.ebuy.community.history.model.ListHistoryInfo;
import com.mivaro.mobile.ebuy.community.history.task.AddFavoriteTask;
import com.mivaro.mobile.ebuy.community.history.task.DeleteSelectedTracesTask;
import com.mivaro.mobile.ebuy.community.history.task.DeleteFavoriteTask;
import com.mivaro.mobile.ebuy.community.history.task.DeleteAllTracesTask;
import com.mivaro.mobile.ebuy.community.history.task.DeleteTraceByIdTask;
import com.mivaro.mobile.ebuy.community.history.task.DeleteTraceTask;
import com.mivaro.mobile.ebuy.community.history.task.DeleteLocalTracesTask;
import com.mivaro.mobile.ebuy.community.history.task.QueryTraceListTask;
import com.mivaro.mobile.ebuy.history.HistoryDao;
import com.mivaro.mobile.ebuy.history.HistoryInfo;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.user.LoginListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BrowseHistoryActivity extends SuningBaseActivity {

    private ExpandableListView historyListView;
    private HistoryExpandableAdapter adapter;
    /**
     * Flat list of every loaded entry, local rows first and then server rows appended by the 3008
     * result; positions used by the favorite and delete paths index into this list, not into
     * groupList.
     */
    private List<HistoryInfo> historyList = new ArrayList<>();
    /**
     * Derived from historyList by refreshGroups, which clears and refills this same instance so
     * the adapter given it in initViews keeps drawing current data.
     */
    private List<ListHistoryInfo> groupList = new ArrayList<>();
    private ImageView goToTopView;
    private RelativeLayout footLayout;
    private RelativeLayout emptyLayout;
    private HistoryDao historyDao;
    private CheckBox selectAllBox;
    private TextView deleteAllView;
    /**
     * Index into historyList of the entry whose favorite state is being changed; -1 means none.
     * toggleFavorite sets it, and the login resume and the 10010/10011 results read it and reset
     * it.
     */
    private int selectedPosition = -1;
    /**
     * Step to resume after login: 0 reloads server history, 1 retries the favorite toggle, -1
     * means nothing is pending.
     */
    private int pendingLoginAction = -1;
    /**
     * Index of a server entry awaiting the 3009 delete result; removal from the list waits for
     * that result.
     */
    private int pendingDeletePosition = -1;
    /**
     * Whether the list is in multi-select delete mode; onNetResult reapplies it to newly loaded
     * items so they match the current mode.
     */
    private boolean editMode = false;
    private TextView finishEditView;
    private ImageView deleteIconView;
    /**
     * Entries picked for deletion by the footer's delete button; it must stay unchanged until the
     * 3014 result arrives, because that handler walks it again.
     */
    private ArrayList<HistoryInfo> selectedHistory = new ArrayList<>();

    /**
     * Shared by the header's delete icon and its finish text, so one click enters edit mode and
     * the other leaves it; with no groups it only shows an empty-list toast.
     */
    private View.OnClickListener editClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (groupList == null || groupList.isEmpty()) {
                displayToast(getResources().getString(R.string.cmuty_his_phone_tv_prod_empty));
            } else if (editMode) {
                editMode = false;
                footLayout.setVisibility(View.GONE);
                finishEditView.setVisibility(View.GONE);
                deleteIconView.setVisibility(View.VISIBLE);
                setEditMode(false);
            } else {
                editMode = true;
                footLayout.setVisibility(View.VISIBLE);
                // Entering edit mode starts with nothing selected, so the select-all box is
                // cleared and the delete button gets its grey, inactive colours.
                selectAllBox.setChecked(false);
                deleteAllView.setBackgroundColor(getResources().getColor(R.color.color_cacaca));
                deleteAllView.setTextColor(getResources().getColor(R.color.cart_color_999999));
                finishEditView.setVisibility(View.VISIBLE);
                deleteIconView.setVisibility(View.GONE);
                setEditMode(true);
            }
        }
    };


    /**
     * Must run before initViews and loadHistory in onCreate, since loadLocalHistory and every
     * delete path use historyDao.
     */
    private void initDao() {
        historyDao = new HistoryDao(ModuleCommunity.getInstance().getDatabaseHelper());
    }

    /**
     * Shows local rows at once, then fetches server rows. Remote loading waits for login: if the
     * user is not logged in, pendingLoginAction 0 makes loginListener call loadRemoteHistory after
     * a successful login.
     */
    private void loadHistory() {
        // Cleared first so a repeated load does not duplicate entries; remote results are later
        // appended, not replaced.
        historyList.clear();
        ArrayList<HistoryInfo> localHistory = loadLocalHistory();
        if (localHistory != null && !localHistory.isEmpty()) {
            historyList.addAll(localHistory);
            // The adapter exists only after initViews; onCreate calls initViews first, so local
            // rows are drawn here.
            if (adapter != null) {
                try {
                    refreshGroups(historyList);
                } catch (Exception e) {
                    SuningLog.e(e.getMessage());
                }
                adapter.notifyDataSetChanged();
                historyListView.setVisibility(View.VISIBLE);
            }
            if (emptyLayout != null) {
                emptyLayout.setVisibility(View.GONE);
            }
        }
        if (!isLogin()) {
            gotoLogin(loginListener);
            pendingLoginAction = 0;
        } else {
            loadRemoteHistory();
        }
    }

    /**
     * Sends a favorite request for the entry at position; the result arrives in onNetResult as
     * task 10010 and is applied to selectedPosition.
     */
    private void addFavorite(int position) {
        AddFavoriteTask favoriteTask = new AddFavoriteTask();
        favoriteTask.setParams(
                historyList.get(position).getGoodsCode(), historyList.get(position).getShopCode(), "", "N");
        favoriteTask.setId(10010);
        executeNetTask(favoriteTask);
    }

    /**
     * Sends an unfavorite request for the entry at position; the result arrives as task 10011.
     */
    private void cancelFavorite(int position) {
        DeleteFavoriteTask cancelTask = new DeleteFavoriteTask(
                historyList.get(position).getGoodsCode(), historyList.get(position).getShopCode());
        cancelTask.setId(10011);
        executeNetTask(cancelTask);
    }

    /**
     * Fetches server history with id 3008; the result handler appends the returned items to
     * historyList.
     */
    private void loadRemoteHistory() {
        QueryTraceListTask historyTask = new QueryTraceListTask(historyList);
        historyTask.setId(3008);
        historyTask.setLoadingType(0);
        executeNetTask(historyTask);
    }

    /**
     * delTime is the yyyyMMddHHmmssSSS time at which the user confirmed; the 3012 result clears
     * both the database and the list on success.
     */
    private void deleteAllHistory(String delTime) {
        DeleteAllTracesTask deleteTask = new DeleteAllTracesTask();
        deleteTask.setDelTime(delTime);
        deleteTask.setId(3012);
        executeNetTask(deleteTask);
    }

    private void goBack() {
        finish();
    }

    /**
     * Sends a trace delete keyed by goods code, shop code and formatted visit time. Callers must
     * run it before removing the entry from historyList, since it reads the entry by position.
     */
    private void removeRemoteHistory(int position) {
        DeleteTraceTask removeTask = new DeleteTraceTask();
        HistoryInfo historyInfo = historyList.get(position);
        if (historyInfo != null) {
            // The visit time goes through formatTimestamp, so an unparsable time is sent as "0".
            removeTask.setTraceFields(historyInfo.getGoodsCode(), historyInfo.getShopCode(), formatTimestamp(historyInfo.getTims()));
            if (!TextUtils.isEmpty(historyInfo.getCatentryType())) {
                removeTask.setCatentryType(historyInfo.getCatentryType());
            }
            removeTask.setId(3011);
            executeNetTask(removeTask);
        }
    }

    /**
     * Hides the list and the go-to-top button together; it does nothing if the empty layout was
     * not found.
     */
    private void showEmptyView() {
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.VISIBLE);
            historyListView.setVisibility(View.GONE);
            goToTopView.setVisibility(View.GONE);
        }
    }

    /**
     * Removes one entry and redraws; when the list becomes empty the empty view replaces the list
     * and the groups are not rebuilt.
     */
    private void removeItem(int position) {
        historyList.remove(position);
        if (historyList.isEmpty()) {
            showEmptyView();
        } else if (adapter != null) {
            try {
                refreshGroups(historyList);
            } catch (Exception e) {
                SuningLog.e(e.getMessage());
            }
            adapter.notifyDataSetChanged();
            updateGoToTopVisibility();
        }

    }

    /**
     * Decides how a selection is deleted. Selecting every entry goes to the delete-all dialog
     * instead of a per-item delete. Otherwise any server entry with a trace value goes through the
     * 3014 request, whose success handler also removes the local entries in the same selection.
     * Only when no such trace value exists are the entries deleted locally at once.
     */
    private void deleteSelected(ArrayList<HistoryInfo> list) {
        ArrayList<String> tVlues = new ArrayList<>();
        if (!list.isEmpty()) {
            // Example: with 12 entries loaded and all 12 selected, the sizes match and the user is
            // asked to confirm clearing everything.
            if (list.size() == historyList.size()) {
                confirmDeleteAll();
            } else {
                for (HistoryInfo infor : list) {
                    if (!infor.isLocalData() && !TextUtils.isEmpty(infor.getTraceVlue())) {
                        tVlues.add(infor.getTraceVlue());
                    }
                }
                if (!tVlues.isEmpty()) {
                    deleteRemoteHistory(tVlues);
                } else {
                    deleteHistoryItems(list);
                }
            }
        } else {
            displayToast(getResources().getString(R.string.cmuty_his_act_history_nothing_del));
        }
    }

    /**
     * Removes local entries from the database and reports them to the server in one 3013 batch,
     * then drops every listed entry from historyList and leaves edit mode. onNetResult has no case
     * for 3013, so the screen updates without waiting for that result.
     */
    private void deleteHistoryItems(ArrayList<HistoryInfo> list) {
        if (list != null && !list.isEmpty()) {
            DeleteLocalTracesTask localTask = new DeleteLocalTracesTask();
            ArrayList<HistoryLocalMoreDel> tempItem = new ArrayList<>();
            for (int i = 0, size = list.size(); i < size; i++) {
                HistoryInfo item = list.get(i);
                // Server-only entries are skipped here; the 3014 handler has already handled their
                // local copies before calling this method.
                if (item.isLocalData()) {
                    historyDao.deleteHistory(item.getGoodsCode(), item.getShopCode());
                    HistoryLocalMoreDel local = new HistoryLocalMoreDel();
                    local.setPartNumber(item.getGoodsCode());
                    local.setSupplyCode(item.getShopCode());
                    local.setVisitTime(formatTimestamp(item.getTims()));
                    if (!TextUtils.isEmpty(item.getCatentryType())) {
                        local.setCatentryType(item.getCatentryType());
                    }
                    tempItem.add(local);
                }
            }
            if (!tempItem.isEmpty()) {
                localTask.setLocalItems(tempItem);
                localTask.setId(3013);
                executeNetTask(localTask);
            }
            // Removes all listed entries, local or not, so the 3014 path can pass the whole
            // selection.
            historyList.removeAll(list);
            if (historyList.isEmpty()) {
                showEmptyView();
            } else if (adapter != null) {
                try {
                    refreshGroups(historyList);
                } catch (Exception e) {
                    SuningLog.e(e.getMessage());
                }
                adapter.notifyDataSetChanged();
                updateGoToTopVisibility();
            }
            // Leaving edit mode here mirrors the finish button, so the footer and header icons
            // return to their normal state after a delete.
            editMode = false;
            footLayout.setVisibility(View.GONE);
            finishEditView.setVisibility(View.GONE);
            deleteIconView.setVisibility(View.VISIBLE);
            setEditMode(false);
        }
    }

    private void deleteRemoteHistory(ArrayList<String> list) {
        if (list != null && !list.isEmpty()) {
            DeleteSelectedTracesTask removeTask = new DeleteSelectedTracesTask();
            if (!list.isEmpty()) {
                removeTask.setTraceValues(list);
                removeTask.setId(3014);
                executeNetTask(removeTask);
            }
        }
    }

    /**
     * Rebuilds groupList from the given list: one group per date key, sorted in reverse string
     * order of the keys, with every group expanded. Example: keys "B" and "A" give the group for
     * "B" first. Callers wrap it in a try/catch and log any exception.
     */
    private void refreshGroups(List<HistoryInfo> historyList) {
        Map<String, List<HistoryInfo>> map = groupByDate(historyList);
        groupList.clear();
        // groupByDate returns a HashMap, so this loop's order is arbitrary; the sort below fixes
        // the final order.
        for (Object obj : map.keySet()) {
            String key = obj.toString();
            ListHistoryInfo listInfo = new ListHistoryInfo();
            listInfo.setDate(key);
            listInfo.setListHistoryInfos((ArrayList<HistoryInfo>) map.get(key));
            groupList.add(listInfo);
        }
        Collections.sort(groupList, new Comparator<ListHistoryInfo>() {

            @Override
            public int compare(ListHistoryInfo lhs, ListHistoryInfo rhs) {

                return compareByDate(lhs, rhs);
            }

            public int compareByDate(ListHistoryInfo lhs, ListHistoryInfo rhs) {
                return rhs.getDate().compareTo(lhs.getDate());
            }
        });
        // Every group is expanded after each rebuild, so the list always shows all entries, not
        // just headers.
        for (int i = 0; i < groupList.size(); i++) {
            historyListView.expandGroup(i);
        }
    }


    /**
     * Groups entries by getTime_date; entries whose date key is empty are left out of every group,
     * although they stay in historyList.
     */
    private Map<String, List<HistoryInfo>> groupByDate(List<HistoryInfo> list) {
        Map<String, List<HistoryInfo>> map = new HashMap<>();
        for (HistoryInfo item : list) {
            if (!TextUtils.isEmpty(item.getTime_date(this))) {
                if (map.containsKey(item.getTime_date(this))) {
                    map.get(item.getTime_date(this)).add(item);
                } else {
                    List<HistoryInfo> tempList = new ArrayList<>();
                    tempList.add(item);
                    map.put(item.getTime_date(this), tempList);
                }
            }
        }
        return map;

    }

    /**
     * 格式化记录浏览时间
     *
     * @param strTime 毫秒时间戳字符串
     * @return yyyyMMddHHmmssSSS 格式的时间，解析失败时为 "0"
     */
    public String formatTimestamp(String strTime) {
        // Parses a millisecond timestamp string. Any NumberFormatException, which Long.parseLong
        // also throws for null, returns "0" at once. Example: "abc" gives "0", while "1500"
        // formats with "500" as its last three digits.
        String visitTime = "0";
        long tempTime;
        try {
            tempTime = Long.parseLong(strTime);
        } catch (NumberFormatException e) {
            return visitTime;
        }
        Date date = new Date(tempTime);
        // Formatting uses the device's default locale and time zone, matching the format
        // confirmDeleteAll uses for delTime.
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
        visitTime = dateFormat.format(date);
        return visitTime;
    }

    private ArrayList<HistoryInfo> loadLocalHistory() {
        return historyDao.getBrowseList();
    }


    /**
     * Binds the views and wires the list, footer, empty view and scroll listeners; it must run
     * after setContentView and before loadHistory, which needs the adapter.
     */
    private void initViews() {

        historyListView = (ExpandableListView) findViewById(R.id.lst_history_list_expand);
        goToTopView = (ImageView) findViewById(R.id.iv_history_go_to_top);
        footLayout = (RelativeLayout) findViewById(R.id.id_rl_foot);
        // An empty click listener makes the footer clickable, so taps on it are consumed instead
        // of reaching the list underneath.
        footLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        selectAllBox = (CheckBox) findViewById(R.id.id_cb_select_all);
        deleteAllView = (TextView) findViewById(R.id.id_tv_delete_all);
        deleteAllView.setBackgroundColor(getResources().getColor(R.color.color_cacaca));
        deleteAllView.setTextColor(getResources().getColor(R.color.cart_color_999999));
        // Collects the entries that are both editable and selected from the grouped view, so
        // entries not shown in any group are never included, and hands them to deleteSelected.
        deleteAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared on every click so a new selection replaces the previous one.
                selectedHistory.clear();
                for (int i = 0; i < groupList.size(); i++) {
                    for (int j = 0; j < groupList.get(i).getListHistoryInfos().size(); j++) {
                        if (groupList.get(i).getListHistoryInfos().get(j).isEditAble()) {
                            if (groupList.get(i).getListHistoryInfos().get(j).isSelected()) {
                                selectedHistory.add(groupList.get(i).getListHistoryInfos().get(j));
                            }
                        }
                    }
                }
                deleteSelected(selectedHistory);
            }
        });
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_empty_layout);
        TextView emptyToHome = (TextView) findViewById(R.id.tv_empty_to_home);
        // The adapter gets groupList itself, which refreshGroups later refills in place.
        adapter = new HistoryExpandableAdapter(this);
        adapter.setGroups(groupList);
        historyListView.setAdapter(adapter);
        emptyToHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                Module.pageRouter(BrowseHistoryActivity.this, 0, 1001, bundle);
            }
        });
        // Jumps to the first row and hides the button directly, rather than waiting for a scroll
        // callback.
        goToTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                historyListView.setSelection(0);
                goToTopView.setVisibility(View.GONE);
            }
        });

        // 添加滚动监听
        historyListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only idle and touch scrolling update the button; fling states fall to default,
                // so the button is rechecked when the fling ends and the state becomes idle.
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                    case SCROLL_STATE_TOUCH_SCROLL:
                        if (getScrollOffset() > 5) {
                            // 显示回到顶部按钮
                            goToTopView.setVisibility(View.VISIBLE);
                        } else {
                            goToTopView.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // Colours the delete button orange when at least one entry is selected and grey at zero,
        // and mirrors the adapter's all-selected state in the footer box.
        adapter.setSelectionListener(new HistoryExpandableAdapter.SelectionListener() {
            @Override
            public void onCountChanged(int selectedCount) {
                if (selectedCount == 0) {
                    deleteAllView.setBackgroundColor(getResources().getColor(R.color.color_cacaca));
                    deleteAllView.setTextColor(getResources().getColor(R.color.cart_color_999999));
                } else {
                    deleteAllView.setBackgroundColor(getResources().getColor(R.color.color_ff6600));
                    deleteAllView.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void onAllSelectedChanged(boolean isAllSelected) {
                selectAllBox.setChecked(isAllSelected);
            }
        });

        // Uses a click listener, not a checked-change listener, so setChecked from
        // onAllSelectedChanged does not call selectAll again.
        selectAllBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof CheckBox) {
                    CheckBox selectAllBox = (CheckBox) v;
                    adapter.selectAll(selectAllBox.isChecked());
                }

            }
        });
    }

    /**
     * Estimates how far the list has scrolled from the first visible row, assuming every row is as
     * tall as that row. Example: first visible position 3, row height 100, top -20 gives 3 * 100 +
     * 20 = 320, above the threshold of 5 that shows the go-to-top button.
     */
    private int getScrollOffset() {
        int offset = 0;
        View view = historyListView.getChildAt(0);
        if (view != null) {
            offset = historyListView.getFirstVisiblePosition() * view.getHeight() - view.getTop();
        }
        return offset;
    }

    /**
     * Applies the edit flag to every group and item and, when leaving edit mode, clears all
     * selections so none carry over to the next edit session. It always notifies the adapter,
     * which is why the 3008 handler calls it after rebuilding the groups.
     */
    private void setEditMode(boolean isEdit) {
        for (int i = 0; i < groupList.size(); i++) {
            groupList.get(i).setEditAble(isEdit);
            if (!isEdit) {
                groupList.get(i).setSelected(false);
            }

            for (int j = 0; j < groupList.get(i).getListHistoryInfos().size(); j++) {
                groupList.get(i).getListHistoryInfos().get(j).setEditAble(isEdit);
                if (!isEdit) {
                    groupList.get(i).getListHistoryInfos().get(j).setSelected(false);
                }
            }
        }
        // Cart buttons are hidden while editing.
        adapter.setHideCartButton(isEdit);
        adapter.notifyDataSetChanged();

    }

    /**
     * Finds the entry by goods code and shop code, keeping the last match, stores its index in
     * selectedPosition for the result handlers, then adds or cancels the favorite depending on its
     * current flag.
     */
    public void toggleFavorite(HistoryInfo historyInfo) {
        for (int i = 0; i < historyList.size(); i++) {
            if ((historyInfo.getGoodsCode().equals(historyList.get(i).getGoodsCode()))
                    && (historyInfo.getShopCode().equals(historyList.get(i).getShopCode()))) {
                selectedPosition = i;
            }
        }
        if (historyList.get(selectedPosition).isAddFave()) {
            cancelFavorite(selectedPosition);
        } else {
            addFavorite(selectedPosition);
        }
    }

    /**
     * Local entries are deleted at once; server entries are deleted by trace id first, and removal
     * from the list waits for the 3009 result.
     */
    public void deleteHistory(HistoryInfo historyInfo) {
        int poision = 0;
        for (int i = 0; i < historyList.size(); i++) {
            if ((historyInfo.getGoodsCode().equals(historyList.get(i).getGoodsCode()))
                    && (historyInfo.getShopCode().equals(historyList.get(i).getShopCode()))) {
                poision = i;
            }
        }
        if (historyInfo.isLocalData()) {
            historyDao.deleteHistory(historyList.get(poision).getGoodsCode(), historyList.get(poision).getShopCode());
            // Runs before removeItem because it reads the entry at this position from historyList.
            removeRemoteHistory(poision);
            removeItem(poision);
        } else {
            // Saved so the 3009 handler knows which entry to remove when the result arrives.
            pendingDeletePosition = poision;
            DeleteTraceByIdTask removeTask = new DeleteTraceByIdTask();
            removeTask.setTraceId(historyList.get(poision).getTraceVlue());
            removeTask.setId(3009);
            executeNetTask(removeTask);
        }
    }

    /**
     * Asks for confirmation before clearing everything; only the confirm button sends the request,
     * and cancel just closes the dialog.
     */
    private void confirmDeleteAll() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation time is formatted like formatTimestamp's output and sent as the
                // delete-all time.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
                Date now = new Date(System.currentTimeMillis());
                String strDate = sdf.format(now);
                deleteAllHistory(strDate);
            }
        };
        displayDialog(null, getResources().getString(R.string.cmuty_his_act_history_del_all), getResources()
                .getString(R.string.cmuty_eva_cancel), null, getResources().getString(R.string.cmuty_eva_btn_ok), listener);
    }

    /**
     * Reads the scroll offset after a 200 ms delay so the list has a chance to re-lay out its rows
     * after the adapter change before the offset is measured.
     */
    private void updateGoToTopVisibility() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getScrollOffset() > 5) {

                    goToTopView.setVisibility(View.VISIBLE);
                } else {
                    goToTopView.setVisibility(View.GONE);
                }
            }
        }, 200);
    }

    /**
     * Resumes the action recorded in pendingLoginAction after a successful login; any other result
     * drops it. Either way the action is reset to -1, so it runs at most once.
     */
    private final LoginListener loginListener = new LoginListener() {
        @Override
        public void onLoginResult(int result) {
            if (LoginListener.SUCCESS == result) {
                switch (pendingLoginAction) {
                    case 0:
                        loadRemoteHistory();
                        break;
                    case 1:
                        if (historyList.get(selectedPosition).isAddFave()) {
                            cancelFavorite(selectedPosition);
                        } else {
                            addFavorite(selectedPosition);
                        }
                        break;
                }
            }
            pendingLoginAction = -1;
        }
    };

    /**
     * Handles the status code from a failed favorite or unfavorite. 2004 and 2008 set the flag to
     * false or true as on success, 2005 asks for login and retries via pendingLoginAction 1, and
     * 2006 and 2044 show an error. Every case except 2005 resets selectedPosition, which the retry
     * still needs.
     */
    private void handleFavoriteResult(int statusCode) {
        switch (statusCode) {
            case 2004:
                historyList.get(selectedPosition).setIsAddFave(false);
                displayToast(getString(R.string.cmuty_collect_favor_cancel_success));
                try {
                    refreshGroups(historyList);
                } catch (Exception e) {
                    SuningLog.e(e.getMessage());
                }
                adapter.notifyDataSetChanged();
                selectedPosition = -1;
                break;
            // selectedPosition is kept so loginListener can retry the same entry.
            case 2005:
                gotoLogin(loginListener);
                pendingLoginAction = 1;
                break;
            case 2006:
                displayToast(getResources().getString(R.string.cmuty_his_favor_fail));
                selectedPosition = -1;
                break;
            case 2008:
                historyList.get(selectedPosition).setIsAddFave(true);
                displayToast(getString(R.string.cmuty_collect_favor_success));
                try {
                    refreshGroups(historyList);
                } catch (Exception e) {
                    SuningLog.e(e.getMessage());
                }
                adapter.notifyDataSetChanged();
                selectedPosition = -1;
                break;
            case 2044:
                displayToast(getResources().getString(R.string.cmuty_his_favor_cancel_fail));
                selectedPosition = -1;
                break;
        }
    }

    // lifecycle methods

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the DAO is needed by loadHistory, the layout by initViews, and the
        // adapter from initViews by loadHistory to draw local rows.
        super.onCreate(savedInstanceState);
        initDao();
        setContentView(R.layout.activity_history_second_layout, true);
        setHeaderTitle(R.string.cmuty_his_act_history_title_name);
        setSatelliteMenuVisible(true);
        initViews();
        getPageStatisticsData().setPageName(getResources().getString(R.string.cmuty_his_act_history_my_history));
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer4(getResources().getString(R.string.cmuty_his_act_history_title_name));
        loadHistory();
    }

    @Override
    protected void onCreateHeader(HeaderBuilder builder) {
        // Creates both header actions used by editClickListener; only the delete icon is visible
        // at first.
        deleteIconView = builder.addIconAction(R.drawable.history_del, 0, 20, editClickListener);
        finishEditView = builder.addTextAction(R.string.cmuty_his_shoppingcart_finish_edit_prompt, editClickListener);
        finishEditView.setVisibility(View.GONE);
        super.onCreateHeader(builder);
    }

    @Override
    protected void onDestroy() {
        // Drops the adapter reference; later code paths check for a null adapter before using it.
        if (adapter != null) {
            adapter = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event finishes the screen; repeated events from a held key go to
        // the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.cmuty_his_act_history_my_history);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        // Results arriving after the screen began finishing are ignored, so no views or lists are
        // updated then.
        if (this.isFinishing()) {
            return;
        }
        switch (task.getId()) {
            // Server items are appended after the local ones. With no new items, the empty view is
            // shown only if local history was also empty; a failure is handled the same way.
            case 3008:
                if (result.isSuccess()) {
                    Object object = result.getData();
                    List<HistoryInfo> newList = (List<HistoryInfo>) object;
                    if (newList != null && !newList.isEmpty()) {
                        historyList.addAll(newList);
                        if (adapter != null) {
                            try {
                                refreshGroups(historyList);
                            } catch (Exception e) {
                                SuningLog.e(e.getMessage());
                            }
                            // Reapplies the current edit mode to the rebuilt groups and notifies
                            // the adapter, so new items match the mode and are drawn.
                            setEditMode(editMode);
                        }
                    } else {
                        if (historyList.isEmpty()) {
                            showEmptyView();
                        }
                    }
                } else {
                    if (historyList.isEmpty()) {
                        showEmptyView();
                    }
                }
                break;
            // After the server delete succeeds, also removes any local copy with the same goods
            // and shop code and reports it with a 3011 request. The list entry is read before
            // removeItem shifts the positions. On failure the entry stays and
            // pendingDeletePosition is left set.
            case 3009:
                if (result.isSuccess()) {
                    HistoryInfo itemInfo;
                    itemInfo = historyDao.findHistory(
                            historyList.get(pendingDeletePosition).getGoodsCode(),
                            historyList.get(pendingDeletePosition).getShopCode());
                    if (itemInfo != null) {
                        DeleteTraceTask pDelTask = new DeleteTraceTask();
                        pDelTask.setTraceFields(
                                itemInfo.getGoodsCode(), itemInfo.getShopCode(), formatTimestamp(itemInfo.getTims()));
                        if (!TextUtils.isEmpty(historyList.get(pendingDeletePosition).getCatentryType())) {
                            pDelTask.setCatentryType(historyList.get(pendingDeletePosition).getCatentryType());
                        }
                        pDelTask.setId(3011);
                        executeNetTask(pDelTask);
                        historyDao.deleteHistory(itemInfo.getGoodsCode(), itemInfo.getShopCode());
                    }
                    removeItem(pendingDeletePosition);
                    pendingDeletePosition = -1;
                }
                break;
            // On success clears the database, the list and the groups, shows the empty view and
            // leaves edit mode; on failure only a toast is shown.
            case 3012:
                if (result.isSuccess()) {
                    historyDao.clearAll();
                    historyList.clear();
                    try {
                        refreshGroups(historyList);
                    } catch (Exception e) {
                        SuningLog.e(e.getMessage());
                    }
                    adapter.notifyDataSetChanged();
                    showEmptyView();
                    editMode = false;
                    footLayout.setVisibility(View.GONE);
                    finishEditView.setVisibility(View.GONE);
                    deleteIconView.setVisibility(View.VISIBLE);
                    setEditMode(false);
                } else {
                    displayToast(getString(R.string.cmuty_his_act_history_del_all_error));
                }
                break;
            // After the selected server traces are deleted, removes matching local copies from the
            // database and reports them in one 3013 batch, then deleteHistoryItems removes the
            // whole selection from the list.
            case 3014:
                if (result.isSuccess()) {
                    ArrayList<HistoryLocalMoreDel> items = new ArrayList<>();
                    DeleteLocalTracesTask localTask = new DeleteLocalTracesTask();
                    // Relies on selectedHistory still holding the selection that started the 3014
                    // request.
                    for (HistoryInfo info : selectedHistory) {
                        if (!info.isLocalData()) {

                            HistoryInfo itemInfo = historyDao.findHistory(info.getGoodsCode(), info.getShopCode());
                            if (itemInfo != null) {
                                HistoryLocalMoreDel local = new HistoryLocalMoreDel();
                                local.setPartNumber(itemInfo.getGoodsCode());
                                local.setSupplyCode(itemInfo.getShopCode());
                                local.setVisitTime(formatTimestamp(itemInfo.getTims()));
                                if (!TextUtils.isEmpty(info.getCatentryType())) {
                                    local.setCatentryType(info.getCatentryType());
                                }
                                items.add(local);
                                historyDao.deleteHistory(info.getGoodsCode(), info.getShopCode());
                            }
                        }
                    }
                    if (!items.isEmpty()) {
                        localTask.setLocalItems(items);
                        localTask.setId(3013);
                        executeNetTask(localTask);
                    }
                    // This also deletes any local entries in the selection and reports them in a
                    // second 3013 request.
                    deleteHistoryItems(selectedHistory);
                } else {
                    displayToast(getString(R.string.cmuty_his_act_history_del_error));
                }
                break;
            // Success marks the entry favorited; a failure passes the status code from the result
            // data to handleFavoriteResult.
            case 10010:
                if (result.isSuccess()) {
                    historyList.get(selectedPosition).setIsAddFave(true);
                    displayToast(getString(R.string.cmuty_collect_favor_success));
                    try {
                        refreshGroups(historyList);
                    } catch (Exception e) {
                        SuningLog.e(e.getMessage());
                    }
                    adapter.notifyDataSetChanged();
                    selectedPosition = -1;
                } else {
                    handleFavoriteResult(((Integer) result.getData()).intValue());
                }
                break;
            // Success clears the favorite flag; a failure passes the result's error code, not its
            // data, to handleFavoriteResult.
            case 10011:
                if (result.isSuccess()) {
                    historyList.get(selectedPosition).setIsAddFave(false);
                    displayToast(getString(R.string.cmuty_collect_favor_cancel_success));

                    try {
                        refreshGroups(historyList);
                    } catch (Exception e) {
                        SuningLog.e(e.getMessage());
                    }
                    adapter.notifyDataSetChanged();
                    selectedPosition = -1;
                } else {
                    handleFavoriteResult(result.getErrorCode());
                }
                break;
            default:
                break;
        }
    }
}
