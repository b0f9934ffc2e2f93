/*
 * Shows the user's recently browsed goods as a list, built from a local history table and, for a
 * logged-in user, extended with records returned by a network task. Each onResume rebuilds
 * historyList in place: it clears it, adds a text header plus the local rows, then starts task
 * 3008, whose result onNetResult appends to the same list after the local rows. Tapping a goods
 * row opens the goods page. Taps on a goods row or the background, the back key and a tap on the
 * first-run intro overlay all end in hideIntroOrExit, which hides the overlay if it is showing or
 * else plays the exit animation and finishes.
 */
package com.mivaro.mobile.ebuy.community.history.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.history.adapter.HistoryAdapter;
import com.mivaro.mobile.ebuy.community.history.task.QueryTraceListTask;
import com.mivaro.mobile.ebuy.history.HistoryDao;
import com.mivaro.mobile.ebuy.history.HistoryInfo;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.manager.screenadapt.ScreenAdapter;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史浏览记录列表
 */

public class BrowseHistoryForGoodsDetailActivity extends SuningBaseActivity {
    /**
     * listview
     */
    private ListView historyListView;
    /**
     * adapter
     */
    private HistoryAdapter adapter;

    /**
     * listViewItem list
     */
    private List<HistoryInfo> historyList = new ArrayList<HistoryInfo>();
    /**
     * main view
     */
    private LinearLayout mainLayout;
    /**
     * historyDatabase
     */
    private HistoryDao historyDatabase;
    /**
     * introduce rl
     */
    private RelativeLayout introduceLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The history DAO has to exist before onResume calls loadHistory, which queries it through
        // queryLocalHistory.
        initDatabase();
        setContentView(R.layout.activity_history_main_layout);
        initViews();
        // Page statistics get a page name, a layer 1 code and a layer 4 text; getStatisticsTitle
        // returns the same page-name string.
        getPageStatisticsData().setPageName(getResources().getString(R.string.cmuty_his_act_history_commodity_history));
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer4(getResources().getString(R.string.cmuty_his_act_history_commodity));
    }

    @Override
    protected void onDestroy() {
        if (adapter != null) {
            // With the reference dropped, the null checks in loadHistory and onNetResult skip
            // notifying the adapter if either runs after destruction.
            adapter = null;
        }
        super.onDestroy();
    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.cmuty_his_act_history_commodity_history);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume rebuilds the list from scratch each time the page comes back
        // to the foreground.
        loadHistory();
    }

    /**
     * listView item click listener
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View convertView, int position,
                long arg3) {
            // The size check guards against an index outside the list. Header rows made by
            // createTextItem are skipped, because they have no goods code set.
            if (historyList != null && historyList.size() > position && !historyList.get(position).isText()) {
                StatisticsTools.setClickEvent("1250901");
                StatisticsTools.setSPMClick("140","N37k","1250901","prd",historyList.get(position).getGoodsCode());
                // The ad id is the goods code, plus an underscore and the shop code when the shop
                // code is present. For example, goods "000123" with shop "0070" gives
                // "000123_0070", and a null or empty shop code leaves "000123".
                String adID = historyList.get(position).getGoodsCode();
                if (!TextUtils.isEmpty(historyList.get(position).getShopCode())){
                    adID = adID+"_"+historyList.get(position).getShopCode();
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isNeedClearTop",false);
                bundle.putString("adId",adID);
                // Page 1013 is opened through the module router. The following hideIntroOrExit
                // then either hides the intro overlay or starts this page's exit animation.
                Module.pageRouter(BrowseHistoryForGoodsDetailActivity.this, 0, 1013, bundle);
                hideIntroOrExit();
            }
        }
    };

    /**
     * 创建文本头
     */
    private HistoryInfo createTextItem(String str) {
        // Header rows are ordinary HistoryInfo objects flagged as text, which is how the click
        // listener tells them apart from goods rows.
        HistoryInfo textInfo = new HistoryInfo();
        textInfo.setIsText(true);
        textInfo.setTextName(str);
        return textInfo;
    }

    private void initDatabase() {
        historyDatabase = new HistoryDao(ModuleCommunity.getInstance().getDatabaseHelper());
    }

    /**
     * init views
     */
    private void initViews() {
        historyListView = (ListView) findViewById(R.id.lst_history_list);
        introduceLayout = (RelativeLayout) findViewById(R.id.rl_history_introduce);
        ImageView iv = (ImageView) findViewById(R.id.iv_history_introduce);
        adapter = new HistoryAdapter(this);
        mainLayout = (LinearLayout) findViewById(R.id.history_main_layout);
        historyListView.setAdapter(adapter);
        historyListView.setOnItemClickListener(itemClickListener);
        // loadHistory and onNetResult later change historyList in place and then call
        // notifyDataSetChanged, instead of handing the adapter a new list.
        adapter.setData(historyList);
        // The intro overlay is shown only when the stored flag reads "false". With no stored
        // value, the default "true" keeps it hidden, and showing it writes "true" back so this
        // code does not show it again.
        String times = SuningSP.getInstance().getPreferencesVal("historyIntroduceTwo", "true");
        if ("false".equals(times)) {
            SuningSP.getInstance().putPreferencesVal("historyIntroduceTwo", "true");
            introduceLayout.setVisibility(View.VISIBLE);
            introduceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Because the overlay is hidden first, the following hideIntroOrExit sees it
                    // as gone and runs the exit animation, so one tap on the overlay both
                    // dismisses it and leaves the page.
                    introduceLayout.setVisibility(View.GONE);
                    hideIntroOrExit();
                }
            });
            // The hint image is 169 by 272 and sits 290 from the top, with every value passed
            // through scaleWidth, even the height and the top margin.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) ScreenAdapter.getInstance(BrowseHistoryForGoodsDetailActivity.this).scaleWidth(169), (int) ScreenAdapter.getInstance(BrowseHistoryForGoodsDetailActivity.this).scaleWidth(272));
            // The left edge is placed 260 scaled units in from the right screen edge. For example,
            // if scaleWidth(260) returned 390 on a 1080-pixel screen, leftMargin would be 690.
            params.leftMargin = getScreenWidth() - (int) ScreenAdapter.getInstance(BrowseHistoryForGoodsDetailActivity.this).scaleWidth(260);
            params.topMargin = (int) ScreenAdapter.getInstance(BrowseHistoryForGoodsDetailActivity.this).scaleWidth(290);
            iv.setLayoutParams(params);
        } else {
            introduceLayout.setVisibility(View.GONE);
        }
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideIntroOrExit();
            }
        });

    }

    /**
     * load history list
     */
    private void loadHistory() {
        // Clearing first stops repeated resumes from stacking duplicate rows. The header is added
        // only when local records exist, so an empty local history adds no header and leaves the
        // list's visibility unchanged here.
        historyList.clear();
        ArrayList<HistoryInfo> browseList = queryLocalHistory();
        if (browseList != null && !browseList.isEmpty()) {
            historyList.add(createTextItem(getString(R.string.cmuty_his_act_history_title_name)));
            historyList.addAll(browseList);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            historyListView.setVisibility(View.VISIBLE);
        }
        // Remote records are requested only for a logged-in user. They arrive later in
        // onNetResult.
        if (isLogin()) {
            requestRemoteHistory();
        }
    }

    /**
     * query local history
     */
    private ArrayList<HistoryInfo> queryLocalHistory() {
        return historyDatabase.getBrowseList();
    }

    /**
     * request remote history
     */
    private void requestRemoteHistory() {
        // The id 3008 set here is the value onNetResult switches on to recognise this task's
        // result.
        QueryTraceListTask getBrowseHistoryList = new QueryTraceListTask(historyList);
        getBrowseHistoryList.setId(3008);
        getBrowseHistoryList.setLoadingType(0);
        executeNetTask(getBrowseHistoryList);
    }

    /**
     * 带动画的退出
     */
    private void exitWithAnimation() {
        Animation alpha = AnimationUtils.loadAnimation(BrowseHistoryForGoodsDetailActivity.this, R.anim.alpha_out);
        Animation slide = AnimationUtils.loadAnimation(this, R.anim.activity_slide_right_out);
        // fillAfter holds both views in their faded and slid-out end state until finish runs,
        // rather than letting them spring back.
        alpha.setFillAfter(true);
        slide.setFillAfter(true);
        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Finishing waits only for the slide on the list to end; the alpha animation has
                // no listener.
                finish();
            }
        });
        historyListView.startAnimation(slide);
        mainLayout.startAnimation(alpha);
    }

    /**
     * 隐藏最近浏览的说明蒙版或退出
     */
    private void hideIntroOrExit() {
        // While the intro overlay is visible, the first background tap or back press only hides
        // it; the next one exits.
        if (introduceLayout.getVisibility() == View.VISIBLE) {
            introduceLayout.setVisibility(View.GONE);
        } else {
            exitWithAnimation();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled, and returning true consumes it. Repeat events from
        // a held key, and all other keys, fall through to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            hideIntroOrExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        // Results that arrive after the page has begun finishing are dropped, so the list is not
        // touched during exit.
        if (isFinishing()) {
            return;
        }
        switch (task.getId()) {
            case 3008:
                if (result.isSuccess()) {
                    List<HistoryInfo> browseList = (List<HistoryInfo>) result.getData();
                    if (browseList != null && !browseList.isEmpty()) {
                        // Remote rows are appended after whatever loadHistory put in the list,
                        // with no header of their own.
                        historyList.addAll(browseList);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
