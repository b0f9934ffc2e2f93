/*
 * Screen that lists saved scan history and lets the user open an entry or switch to multi-select
 * to delete entries. Every onResume reads the full history from ScanHistoryManager on a background
 * thread and then refills the adapter on the main thread. Deletions go through the same manager,
 * and the remaining list it returns redraws the screen. isEditMode and allSelected are shared
 * between the header action, the confirm button, the adapter's selection messages and
 * updateDeleteButton. allSelected is true when at least one item is selected. Pressing back opens
 * CaptureActivity with the two origin flags this screen received.
 */
package com.mivaro.mobile.ebuy.barcode.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.ebuy.barcode.CaptureActivity;
import com.mivaro.mobile.ebuy.barcode.R;
import com.mivaro.mobile.ebuy.barcode.adapter.ScanCodeAdapter;
import com.mivaro.mobile.ebuy.barcode.tracking.ScanCodeAnalysis;
import com.mivaro.mobile.ebuy.barcode.history.ScanHistoryManager;
import com.mivaro.mobile.ebuy.barcode.model.ScanCodeInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ScanCodeHistoryActivity extends SuningBaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView historyList;
    private TextView emptyView;
    private LinearLayout bottomLayout;
    private Button confirmButton;
    /**
     * Built on the first item tap and then reused.
     */
    private ScanCodeAnalysis urlLauncher;
    private TextView chooseButton;

    private ScanCodeAdapter adapter;
    /**
     * True while the bottom confirm bar is shown and the adapter is in edit mode.
     */
    private boolean isEditMode = false;
    /**
     * Set by updateDeleteButton when at least one listed item is selected. It decides whether the
     * confirm button clears everything or deletes only the selection.
     */
    private boolean allSelected = false;
    /**
     * Handed to the adapter in initViews and also used to post UI work in reloadHistory.
     */
    private final Handler handler = new HistoryHandler(this);
    private boolean isFromShoppingCartCoupon;//来自购物车优惠券
    private boolean isFromDelivery;//来自到家

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 视图加载
        setContentView(R.layout.activity_barcode_history, true);
        setHeaderTitle(R.string.bracode_record);
        setHeaderBackVisible(true);
        setSatelliteMenuVisible(false);
        initViews();

        // Both flags default to false and are only passed back to CaptureActivity in
        // backToCapture.
        isFromShoppingCartCoupon = getIntent().getBooleanExtra("isFromShoppingCartCoppon", false);
        isFromDelivery = getIntent().getBooleanExtra("isFromDelivery", false);
        
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer4("\u626b\u7801\u5386\u53f2");
    }

    @Override
    protected void onCreateHeader(HeaderBuilder builder) {
        super.onCreateHeader(builder);
        // The header action's label switches between the choice and cancel strings in
        // toggleEditMode.
        chooseButton = builder.addTextAction(R.string.act_barcode_history_choice, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toggleEditMode();
            }
        });
    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.act_barcode_history_page_title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 加载扫描历史数据
        reloadHistory();
    }

    private void toggleEditMode() {
        final List<ScanCodeInfo> list = adapter.getList();
        // Does nothing when the list is empty, so edit mode can't be entered with no history.
        if (list == null || list.size() <= 0) {
            return;
        }
        if (isEditMode) {
            isEditMode = false;
            chooseButton.setText(this.getString(R.string.act_barcode_history_choice));
            bottomLayout.setVisibility(View.GONE);
        } else {
            isEditMode = true;
            chooseButton.setText(this.getString(R.string.act_barcode_history_cancle));
            bottomLayout.setVisibility(View.VISIBLE);
        }
        // The adapter gets the new mode before the redraw.
        adapter.setIsEdit(isEditMode);
        adapter.notifyDataSetChanged();
    }

    private void initViews() {
        historyList = (ListView) findViewById(R.id.barcode_history_list);
        emptyView = (TextView) findViewById(R.id.text_no_barcode);

        bottomLayout = (LinearLayout) findViewById(R.id.bar_layout_suer_bt);
        confirmButton = (Button) findViewById(R.id.bar_suer_bt);
        confirmButton.setOnClickListener(this);
        historyList.setOnItemClickListener(this);

        confirmButton.setVisibility(View.VISIBLE);

        // The adapter receives the handler; HistoryHandler acts on messages with what 123.
        adapter = new ScanCodeAdapter(this, handler);
        historyList.setAdapter(adapter);
    }

    public void showClearDialog(boolean isClearAll) {
        View.OnClickListener pBtn = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing all passes an empty URL, which loadHistory treats as delete everything;
                // otherwise each selected row is removed.
                if (isClearAll) {
                    loadHistory("");
                } else {
                    deleteSelected();
                }
            }
        };

        // The cancel action has an empty body.
        View.OnClickListener mBtn = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        };

        // The title stays empty; only the message text depends on isClearAll.
        String title = "";
        String content = this.getString(R.string.act_barcode_clear_the_scan_history);
        if (isClearAll) {
            content = this.getString(R.string.clear_scan_history);
        }
        displayDialog(title, content, false,
                getResources().getString(R.string.pub_cancel),
                R.color.color_cccccc,
                R.color.white,
                mBtn,
                getResources().getString(R.string.pub_confirm),
                R.color.color_ff5c54,
                R.color.white,
                pBtn);
    }

    /**
     * An empty URL clears the whole history and any other URL removes rows with that URL. Either
     * way the manager returns the remaining list, which replaces the adapter contents on the main
     * thread.
     */
    private void loadHistory(String url) {
        new AsyncTask<Integer, Integer, ArrayList<ScanCodeInfo>>() {

            @Override
            protected ArrayList<ScanCodeInfo> doInBackground(Integer... params) {
                return queryHistory(params);
            }

            @Override
            protected void onPostExecute(ArrayList<ScanCodeInfo> list) {
                applyHistory(list);
            }

            protected ArrayList<ScanCodeInfo> queryHistory(Integer... params) {
                if (TextUtils.isEmpty(url)) {
                    // 如果传来的是""则表示删除所有数据
                    return ScanHistoryManager.getInstance().clearHistory();
                } else {
                    // 如果传来的有值，则表示删除该条历史记录
                    return ScanHistoryManager.getInstance().removeByUrl(url);
                }
            }

            protected void applyHistory(ArrayList<ScanCodeInfo> list) {
                super.onPostExecute(list);
                // With rows left, the screen resets the flag, shows the list, refills the adapter
                // and recomputes the confirm label from the new list.
                if (list != null && list.size() > 0) {
                    if (adapter != null) {
                        allSelected = false;
                        emptyView.setVisibility(View.GONE);
                        historyList.setVisibility(View.VISIBLE);
                        chooseButton.setVisibility(View.VISIBLE);
                        adapter.clear();
                        adapter.setList(list);
                        adapter.notifyDataSetChanged();
                        updateDeleteButton();
                    }
                } else {
                    // With nothing left, the screen leaves edit mode, restores the choice label,
                    // hides the bar and shows the empty view.
                    isEditMode = false;
                    chooseButton.setText(ScanCodeHistoryActivity.this
                            .getString(R.string.act_barcode_history_choice));
                    bottomLayout.setVisibility(View.GONE);
                    showEmptyState();
                }
            }
        }.execute();
    }

    /**
     * Reads the full history off the main thread. Applying it is posted to the handler, so it runs
     * on the main thread in a later loop pass. Unlike loadHistory, its empty branch leaves
     * isEditMode and the bottom bar unchanged.
     */
    public void reloadHistory() {
        new AsyncTask<Integer, Integer, ArrayList<ScanCodeInfo>>() {

            @Override
            protected ArrayList<ScanCodeInfo> doInBackground(Integer... params) {
                return queryHistory(params);
            }

            @Override
            protected void onPostExecute(final ArrayList<ScanCodeInfo> list) {
                applyHistory(list);

            }

            protected ArrayList<ScanCodeInfo> queryHistory(Integer... params) {
                return ScanHistoryManager.getInstance().getScanHistories();
            }

            protected void applyHistory(final ArrayList<ScanCodeInfo> list) {
                super.onPostExecute(list);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (list != null && list.size() > 0) {
                            allSelected = false;
                            emptyView.setVisibility(View.GONE);
                            historyList.setVisibility(View.VISIBLE);
                            chooseButton.setVisibility(View.VISIBLE);
                            adapter.clear();
                            adapter.setList(list);
                            adapter.notifyDataSetChanged();
                            updateDeleteButton();
                        } else {
                            showEmptyState();
                        }
                    }
                });
            }
        }.execute();
    }

    /**
     * 没有历史时显示空页面
     */
    private void showEmptyState() {

        // The view switches below still run even when the adapter is null.
        if (adapter != null) {
            allSelected = false;
            adapter.clear();
            adapter.notifyDataSetChanged();
            historyList.setVisibility(View.GONE);
        }
        emptyView.setVisibility(View.VISIBLE);
        // Hiding the choose action leaves no way into edit mode while nothing is listed.
        chooseButton.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Example: with no item selected, allSelected is false and the dialog offers to clear all;
        // with one item selected, it offers to delete the selection.
        if (v.getId() == R.id.bar_suer_bt) {
            showClearDialog(!allSelected);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Taps open entries only outside edit mode; in edit mode this listener ignores them.
        if (!isEditMode) {
            List<ScanCodeInfo> list = ((ScanCodeAdapter) parent.getAdapter()).getList();
            if (list != null && !list.isEmpty()) {
                String url = list.get(position).getScanURL();
                if (urlLauncher == null) {
                    urlLauncher = new ScanCodeAnalysis(ScanCodeHistoryActivity.this);
                }
                // Hands the tapped row's URL to ScanCodeAnalysis.analyze with false as the second
                // argument.
                urlLauncher.analyze(url, false);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown.
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        final int repeatCount = event.getRepeatCount();
        // Handles only the first back event. Auto-repeats from a held key fall through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && repeatCount == 0) {
            backToCapture();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stops at the first selected item. Example: with three items and only the second selected, it
     * returns at i = 1 with allSelected true and the delete label. With none selected, the loop
     * ends and the label becomes clear-all.
     */
    private void updateDeleteButton() {
        List<ScanCodeInfo> list = adapter.getList();
        if (list == null) {
            return;
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (list.get(i).getIsselected()) {
                allSelected = true;
                confirmButton.setText(this.getString(R.string.cp_lottery_delete));
                return;
            }
        }

        allSelected = false;
        confirmButton.setText(this.getString(R.string.act_barcode_history_clear_all));
    }

    /**
     * Starts one background removal for each selected item. Each removal redraws the list with its
     * own remaining list when it finishes, and allSelected is reset at once without waiting for
     * them.
     */
    private void deleteSelected() {
        List<ScanCodeInfo> list = adapter.getList();
        if (list == null) {
            return;
        }
        final int size = list.size();
        for (int i = 0; i < size; i++) {
            if (list.get(i).getIsselected()) {
                // 删除URL为某个值的那行数据
                loadHistory(list.get(i).getScanURL());
            }
        }
        allSelected = false;
    }

    private void backToCapture() {
        Intent intent = new Intent(this, CaptureActivity.class);
        // Same extra keys that onCreate reads.
        intent.putExtra("isFromShoppingCartCoppon", isFromShoppingCartCoupon);
        intent.putExtra("isFromDelivery",isFromDelivery);
        startActivity(intent);
        // Finishing removes this screen from the back stack after CaptureActivity starts.
        finish();
    }

    private static class HistoryHandler extends Handler {
        /**
         * A weak reference keeps queued messages from holding the activity in memory.
         */
        private final WeakReference<ScanCodeHistoryActivity> activityRef;

        public HistoryHandler(final ScanCodeHistoryActivity activity) {
            activityRef = new WeakReference<ScanCodeHistoryActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Drops the message once the activity has been collected or is finishing.
            if (activityRef.get() == null || activityRef.get().isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 123:
                    // 列表项选中状态变化时更新底部按钮
                    boolean isSelected = (Boolean) msg.obj;
                    // Recomputes only when the new state disagrees with the flag. If allSelected
                    // is false and an item is selected, the recount sets it true. If allSelected
                    // is true and an item is deselected, the recount runs because others may still
                    // be selected. When the two agree, the label is already right.
                    if ((activityRef.get().allSelected && !isSelected) || (!activityRef.get().allSelected && isSelected)) {
                        activityRef.get().updateDeleteButton();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
