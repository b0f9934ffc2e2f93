/*
 * Drives a search screen that switches between an input view (history blocks, hot-word blocks,
 * keyboard) and a results list backed by a PinSearchDoublelAdapter. onCreate binds views and
 * listeners in initWidget, then initData reads the Intent extras and picks the first view to show
 * and whether to query at once. Queries go through requestSearch or requestFindSearch, which
 * create the adapter on first use and afterwards reset its paging and reload. The sort bar
 * handlers, the self-operated toggle, pull refresh and load-more reuse that adapter with the
 * shared sortType, searchType and zyOrigin fields. Click codes are logged on taps, and page
 * statistics are fed through the getStatisticsTitle and getPageStatisticsData overrides.
 */
package com.mivaro.mobile.pinbuy.business.pinsearch;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.commonview.pading.IPullAction;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.pinsearch.adapter.PinSearchBlockAdapter;
import com.mivaro.mobile.pinbuy.business.pinsearch.adapter.PinSearchDoublelAdapter;
import com.mivaro.mobile.pinbuy.business.pinsearch.model.PinSearchConfigModel;
import com.mivaro.mobile.pinbuy.business.pinsearch.util.PinSearchUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.pinsearch.view.PinBlockItemCallBack;
import com.mivaro.mobile.pinbuy.business.pinsearch.view.PinBlockView;
import com.mivaro.mobile.pinbuy.business.pinsearch.view.PinSearchDelFrameLayout;
import com.mivaro.mobile.pinbuy.business.pinsearch.view.TouchFrameLayout;
import com.mivaro.mobile.pinbuy.business.recommend.view.PinRecyclerView;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * 搜索页面
 *
 */
public class PinSearchActivity extends BaseActivity implements IPullAction.OnLoadListener<RecyclerView>,IPullAction.OnRefreshListener<RecyclerView> {

    /**
     * Intent extra key for the initial keyword, read in initData. It is ignored when the caller
     * also passes isFromFind "0"; the "keyword" extra is read instead.
     */
    public static final String KEY_SEARCH_WORD = "pin_search_word";
    /**
     * Only the value "B" matters: isTypeB compares against it to choose between two sets of
     * click-event codes.
     */
    public static final String KEY_SEARCH_TYPE = "pin_search_type_A_or_B";

    /**
     * Serializable PinSearchConfigModel extra. When it is absent, initData uses the object stored
     * in SuningSP under "pin_search_CONFIG".
     */
    public static final String KEY_SEARCH_CONFIG = "pin_search_config_model";

    /**
     * 0 when the screen opened on the input view, 1 when it opened on results. If it opened on
     * input, back always finishes. If it opened on results, back from the input view returns to
     * the results instead of leaving.
     */
    private int firstShowPage=0;

    /** 搜索输入框 */
    private EditText edtPinSearch;
    /** 删除搜索关键词 */
    private PinSearchDelFrameLayout layoutDel;
    /** 搜索触发 */
    private TextView txtSearch;
    /** 透明触摸控件 */
    private TouchFrameLayout layoutTouchFrame;
    /** 搜索条件容器 */
    private ViewGroup layoutSearchCond;
    /** 搜索历史容器 */
    private ViewGroup layoutSearchHistory;
    /** 删除搜索历史 */
    private ImageView imgDelHistory;
    /** 搜索历史块状 */
    private PinBlockView bvHistory;
    /** 搜索热门关键词容器 */
    private ViewGroup layoutHotWords;
    /** 搜索热门关键词块状 */
    private PinBlockView bvHotWords;
    /** 搜索结果RecyclerView */
    private PinRecyclerView mPinRecyclerView;
    /**
     * Inner RecyclerView taken from mPinRecyclerView.getContentView(). The layout manager, the
     * adapter and scrolling are applied to this view, not to the wrapper.
     */
    private RecyclerView mRecycleView;

    /** 布局管理器 */
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Only one of the two managers is created, depending on isBigPic: a two-column grid or a
     * single-column list.
     */
    private GridLayoutManager mLayoutManager;

    /** 搜索结果容器 */
    private ViewGroup layoutSearchResult;
    /** 返回顶部 */
    private TextView txtBackToTop;
    /** 键盘控制 */
    private InputMethodManager imm;
    /** 返回键 */
    private ImageView imgBack;
    /** 搜索历史Adapter */
    private PinSearchBlockAdapter historyAdapter;
    /** 搜索热门Adapter */
    private PinSearchBlockAdapter hotWordsAdapter;
    /**搜索联想*/
    private PinSearchDoublelAdapter doublelAdapter;
    /** 搜索关键字 */
    private String mKeyWord;

    /**
     * Sort bar views. setChooseColor sets the text colors of the three sort tabs. The three price
     * layouts hold the unselected, up and down icon states; setPriceSortStatus and
     * achievePriceResult leave exactly one of them visible.
     */
    private TextView mTotalSearchTv;
    private TextView mSoldCountTv;
    private LinearLayout mPirceUpDownLayout;
    private TextView mSoldPriceTv;
    private TextView mSoldSelfTv;
    private LinearLayout mPriceUnSelectedLayout;
    private LinearLayout mPriceSelectedUpLayout;
    private LinearLayout mPriceSelectedDownLayout;

    /**搜索配置*/
    private PinSearchConfigModel mSearchConfig;
    /**统计输入的关键字*/
    private String mStatisticsSearchWord = null;
    /**埋点标题*/
    private String mStatisticsTitle = null;

    private boolean isPriceSelected = true;
    /**
     * Flips on each price tap. true means the next tap selects sortType "9" with the up layout,
     * and false means it selects "10" with the down layout. showSearchCond sets it back to true,
     * so the first price tap after returning to input gives "9".
     */
    private boolean isTopSort = true;
    /**
     * Sort code sent with every query: "0" from the comprehensive handler, "8" from the sales
     * handler, "9" or "10" from the price handler. setChooseColor highlights one tab for each of
     * these values.
     */
    private String sortType = "0";
    /**
     * Query category sent with sortType. It is "3" whenever isSelectedSelf is true; otherwise it
     * is "0", "1" or "2" for the comprehensive, sales or price sort.
     */
    private String searchType = "0";
    /**
     * Self-operated filter flag, flipped by achieveSelfResult. While it is true, every sort
     * handler sends searchType "3" together with zyOrigin.
     */
    private boolean isSelectedSelf = false;
    /**
     * initData overwrites this from the "bigPic" extra, so the default here is replaced, with null
     * if the extra is missing. Only the exact string "1" turns on isBigPic.
     */
    private String bigPicture = "1";//是否大图 1大图  0普通布局
    private boolean isBigPic = false;
    /**搜索类型 A/B  B为新版搜索*/
    private String mSearchType;
    /** 搜索关键字 */
    private String mSearchWord;
    /**是否来自从Find进入搜索页面 0 是来自find的搜索*/
    private String isFromFind = "1";
    /**频道*/
    private String newOrigin;
    /**
     * From the "ci" extra. requestFindSearch receives it and passes it to the adapter's setParams.
     */
    private String categoryId;
    /**渠道*/
    private String channelFrom;
    /**
     * From the "isKw" extra. In requestFindSearch the value "0" makes the Find keyword the current
     * keyword and saves it to history.
     */
    private String isKw;

    /**
     * Origin list used by comprehensive, self-filtered, refresh and load-more queries. initData
     * sets it from the config or from a built-in list. Sales and price queries without the filter
     * send an empty string instead.
     */
    private String zyOrigin;

    /**
     * Views must be bound before initData runs, because initData sets the hint and the layout
     * manager and may start a query immediately.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pin_search_activity,false);
        initWidget();
        initData();
    }

    /**
     * Binds every view and listener once. It reads no Intent data and starts no query.
     */
    private void initWidget() {
        imgBack = (ImageView) findViewById(R.id.img_search_back);
        edtPinSearch = (EditText) findViewById(R.id.edt_to_search);
        layoutDel = (PinSearchDelFrameLayout) findViewById(R.id.layout_pin_search_edit_del);
        txtSearch = (TextView) findViewById(R.id.txt_pin_search);
        layoutTouchFrame = (TouchFrameLayout) findViewById(R.id.layout_pin_touch_frame);

        layoutSearchCond = (ViewGroup) findViewById(R.id.layout_search_cond);

        layoutSearchHistory = (ViewGroup) findViewById(R.id.layout_pin_search_history);
        imgDelHistory = (ImageView) findViewById(R.id.img_pin_search_clear_history);
        bvHistory = (PinBlockView) findViewById(R.id.bv_pin_search_history);

        layoutHotWords = (ViewGroup) findViewById(R.id.layout_pin_search_hot);
        bvHotWords = (PinBlockView) findViewById(R.id.bv_pin_search_hot);

        // The two block adapters are the same type and differ only in item background and text
        // color.
        historyAdapter = new PinSearchBlockAdapter(this);
        historyAdapter.setItemBgResId(R.drawable.pin_search_history_item_bg);
        historyAdapter.setItemTextColor(getResources().getColor(R.color.color_818181));
        hotWordsAdapter = new PinSearchBlockAdapter(this);
        hotWordsAdapter.setItemBgResId(R.drawable.pin_search_hot_item_bg);
        hotWordsAdapter.setItemTextColor(getResources().getColor(R.color.color_ff5c54));

        layoutSearchResult = (ViewGroup) findViewById(R.id.layout_search_result);
        txtBackToTop = (TextView) findViewById(R.id.txt_search_back_to_top);

        edtPinSearch.setOnEditorActionListener(lsnEditorAction);
        edtPinSearch.setOnClickListener(listener);
        imgBack.setOnClickListener(listener);
        layoutDel.setOnClickListener(listener);
        layoutDel.setOperEditText(edtPinSearch);
        txtSearch.setOnClickListener(listener);
        // Touching the transparent frame hides the soft keyboard for the search box.
        layoutTouchFrame.setOnTouchHideKeyBoardListener(new TouchFrameLayout.OnTouchHideKeyBoardListener() {

            @Override
            public void onHideKeyBoard() {
                hideKeyBoard(edtPinSearch);
            }
        });
        imgDelHistory.setOnClickListener(listener);
        txtBackToTop.setOnClickListener(listener);

        mTotalSearchTv = (TextView) findViewById(R.id.tv_total_search);
        mTotalSearchTv.setOnClickListener(listener);
        mSoldCountTv = (TextView) findViewById(R.id.tv_sold_count_search);
        mSoldCountTv.setOnClickListener(listener);
        mPirceUpDownLayout = (LinearLayout) findViewById(R.id.layout_pin_sold_price_search);
        mPirceUpDownLayout.setOnClickListener(listener);
        mSoldPriceTv = (TextView) findViewById(R.id.tv_sold_price_search);
        mSoldPriceTv.setOnClickListener(listener);
        mPriceUnSelectedLayout = (LinearLayout) findViewById(R.id.layout_price_sort_unselected);
        mPriceSelectedUpLayout = (LinearLayout) findViewById(R.id.layout_price_sort_top);
        mPriceSelectedDownLayout = (LinearLayout) findViewById(R.id.layout_price_sort_down);
        mSoldSelfTv = (TextView) findViewById(R.id.tv_sold_self_search);
        mSoldSelfTv.setOnClickListener(listener);
        mPinRecyclerView = (PinRecyclerView) findViewById(R.id.pin_search_double_result);
        // The view id is replaced by its hash code. After this line, R.id.pin_search_double_result
        // no longer finds this view through findViewById.
        mPinRecyclerView.setId(mPinRecyclerView.hashCode());
        mPinRecyclerView.setTag(mPinRecyclerView.hashCode());
        // Pull-down refresh and pull-up load are enabled, but automatic loading is off. onLoad
        // therefore runs only on an explicit pull-up, and onRefresh on a pull-down.
        mPinRecyclerView.setPullRefreshEnabled(true);
        mPinRecyclerView.setPullLoadEnabled(true);
        mPinRecyclerView.setPullAutoLoadEnabled(false);
        mPinRecyclerView.setOnRefreshListener(this);
        mPinRecyclerView.setOnLoadListener(this);
        mRecycleView = mPinRecyclerView.getContentView();
    }

    /**
     * Order matters here. The extras are read first, then the layout manager is set before any
     * query attaches an adapter, and mSearchWord is read last from the box that showSearchResult
     * filled.
     */
    private void initData() {

        bigPicture = getIntent().getStringExtra("bigPic");
        newOrigin = getIntent().getStringExtra("origin");
        categoryId = getIntent().getStringExtra("ci");
        channelFrom = getIntent().getStringExtra("cf");
        isKw = getIntent().getStringExtra("isKw");
        isFromFind = getIntent().getStringExtra("isFromFind");
        mSearchType = getIntent().getStringExtra(KEY_SEARCH_TYPE);
        mKeyWord = getIntent().getStringExtra(KEY_SEARCH_WORD);
        // Find entry changes where the keyword comes from. Example: isFromFind "0" with keyword
        // "tea" uses "tea" even if pin_search_word was also supplied.
        if ("0".equals(isFromFind)){
            mKeyWord = getIntent().getStringExtra("keyword");
        }

        // An explicit config extra takes priority. mSearchConfig may still be null after the SP
        // fallback, which is why every later use checks it.
        if (getIntent().getSerializableExtra(KEY_SEARCH_CONFIG) != null) {
            mSearchConfig = (PinSearchConfigModel) getIntent().getSerializableExtra(KEY_SEARCH_CONFIG);
        } else {
            mSearchConfig = (PinSearchConfigModel) SuningSP.getInstance().getObject("pin_search_CONFIG");
        }

        if (mSearchConfig != null && mSearchConfig.searchDefaultKeyword != null &&
                !TextUtils.isEmpty(mSearchConfig.searchDefaultKeyword.data)) {
            // The hint shows the configured default keyword. searchWithDefWord searches that
            // keyword when the box is empty.
            edtPinSearch.setHint(mSearchConfig.searchDefaultKeyword.data);
        }

        // Example: bigPic "1" gives the two-column grid. null, "0" or any other value gives the
        // vertical list.
        if ("1".equals(bigPicture)){
            isBigPic= true;
        }
        if (isBigPic){
            mLayoutManager = new GridLayoutManager(PinSearchActivity.this,2);
            mRecycleView.setLayoutManager(mLayoutManager);
        }else{
            mLinearLayoutManager = new LinearLayoutManager(PinSearchActivity.this);
            mRecycleView.setLayoutManager(mLinearLayoutManager);
        }

        // There are three start paths. Find entry shows results and calls requestFindSearch with
        // an empty category. A normal entry with a keyword shows results and calls requestSearch.
        // A normal entry with no keyword opens the input view and sends no query.
        if ("0".equals(isFromFind) ){
            firstShowPage = 1;
            showSearchResult();
            requestFindSearch(mKeyWord,"",categoryId);
        }else{
            if (TextUtils.isEmpty(mKeyWord)) {
                firstShowPage = 0;
                showSearchCond(false);
            } else {
                firstShowPage = 1;
                showSearchResult();
                achieveTotalResult();
                // The category is empty. On this first call the adapter does not exist yet, so
                // requestSearch creates it with the initial sortType "0" and searchType "0".
                requestSearch(mKeyWord, "");
                // History is rendered on the results path too, so the blocks are ready when the
                // user taps the box and switches to input.
                PinSearchUtil.disPlaySearchHistory(layoutSearchHistory, bvHistory, historyAdapter, mBlockItemHistoryCallback);
            }
        }

        // Hot words are rendered on every path. The config passed here may be null.
        PinSearchUtil.disPlaySearchHotWords(layoutHotWords, mSearchConfig, bvHotWords, hotWordsAdapter, mBlockItemHotCallback);
        if (mSearchConfig != null && !TextUtils.isEmpty(mSearchConfig.zyOrigin)) {
            zyOrigin = mSearchConfig.zyOrigin;
        } else {
            // Default origin list, used when the config is null or has no zyOrigin.
            zyOrigin = "1,3,4,7,8,9,11";
        }

        // Captured after showSearchResult has put mKeyWord into the box, and updated by each
        // requestSearch. The sort and self-operated handlers query with this value, not with mKeyWord.
        mSearchWord = edtPinSearch.getText().toString().trim();

    }


    @Override
    protected boolean onBackKeyPressed() {
        // Records the hardware back press, then leaves the actual back handling to the base class.
        PinStatisticsUtil.searchNormalClick("inputPage_handle_phoneback");

        return super.onBackKeyPressed();
    }

    /** 点击监听 */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Every tap on the screen's clickable controls comes through this single listener and
            // is routed by view id.
            int id = v.getId();
            if (id == R.id.img_search_back) {
                // 点击返回按钮
                if(layoutSearchCond.getVisibility()==View.VISIBLE) {
                    PinStatisticsUtil.searchNormalClick("inputPage_handle_topback");
                }else{
                    PinStatisticsUtil.searchNormalClick("searchPage_" + mKeyWord + "_handle_back");
                    PinStatisticsUtil.setSPMClickForNormal("880", "01", "8800102");
                }
                // Example: the screen opened with a keyword (firstShowPage 1), the user tapped the
                // box to edit, then tapped back. The input view is visible, so the results are
                // shown again instead of finishing.
                if(firstShowPage==0) {
                    finish();
                }else{
                    if(layoutSearchCond.getVisibility()==View.VISIBLE) {
                        showSearchResult();
                    }else{
                        finish();
                    }
                }
            } else if (id == R.id.txt_pin_search) {
                // 点击搜索按钮
                searchWithDefWord();
                // searchWithDefWord runs first and may replace an empty box with the default
                // keyword before this click is logged.
                PinStatisticsUtil.searchNormalClick("inputPage_handle_search");
            } else if (id == R.id.edt_to_search) {
                // 点击搜索框
                if(layoutSearchResult.getVisibility()==View.VISIBLE) {
                    PinStatisticsUtil.setSPMClickForNormal("880", "01",  "8800101");
                    showSearchCond(true);
                }else {
                    PinStatisticsUtil.setSPMClickForNormal("879", "01", "8790101");
                }
            } else if (id == R.id.layout_pin_search_edit_del) {
                // 点击删除搜索框内关键词
                edtPinSearch.setText(null);
                // needPost true also clears the recorded statistics keyword, so a later finish
                // logs the no-keyword code unless statisticsKeyWord runs again.
                showSearchCond(true);
                PinStatisticsUtil.searchNormalClick("inputPage_searchbox_off");
            } else if (id == R.id.img_pin_search_clear_history) {
                // 点击删除搜索历史
                PinStatisticsUtil.setSPMClickForNormal("879", "02", "8790201");
                // PinSearchUtil clears the stored history and is given the history container to
                // update.
                PinSearchUtil.clearSearchHistory(PinSearchActivity.this, layoutSearchHistory);
                PinStatisticsUtil.searchNormalClick("inputPage_historyword_delall");
            } else if (id == R.id.txt_search_back_to_top) {
                PinStatisticsUtil.searchNormalClick("searchPage_" + mKeyWord + "_handle_backtop");
                // 点击返回顶部
                mRecycleView.scrollToPosition(0);
            } else if (id == R.id.tv_total_search) {
                //综合排序
                achieveTotalResult();
            } else if (id == R.id.tv_sold_count_search) {
                //销量优先
                achieveSoldCountResult();
            } else if (id == R.id.layout_pin_sold_price_search) {
                //价格排序
                achievePriceResult();
            } else if (id == R.id.tv_sold_price_search) {
                //价格排序
                achievePriceResult();
            } else if (id == R.id.tv_sold_self_search) {
                //自营排序
                achieveSelfResult();
            }

        }
    };

    /**
     * Highlights exactly one of the three tabs for "0", "8", "9" and "10". For any other code the
     * colors are left as they were. Example: "10" lights priceText and darkens the other two.
     */
    private void setChooseColor(String type, TextView totalText, TextView soldCountText, TextView priceText){
        int lightColor = getResources().getColor(R.color.color_ff6600);
        int blackColor = getResources().getColor(R.color.color_333333);
        if ("0".equals(type) ){
            totalText.setTextColor(lightColor);
            soldCountText.setTextColor(blackColor);
            priceText.setTextColor(blackColor);
        }else if("8".equals(type)){
            totalText.setTextColor(blackColor);
            soldCountText.setTextColor(lightColor);
            priceText.setTextColor(blackColor);
        }else if ("9".equals(type) || "10".equals(type)){
            totalText.setTextColor(blackColor);
            soldCountText.setTextColor(blackColor);
            priceText.setTextColor(lightColor);
        }

    }

    /**
     * 综合排序
     */
    private void achieveTotalResult() {
        // 首次带关键字进入时结果适配器尚未创建
        if (doublelAdapter == null) {
            return;
        }
        // Scrolls to the top and resets paging before the reload, so the new sort starts from the
        // first page.
        mRecycleView.smoothScrollToPosition(0);
        doublelAdapter.resetLoadPage();
        mTotalSearchTv.setTextColor(getResources().getColor(R.color.color_ff6600));
        mSoldCountTv.setTextColor(getResources().getColor(R.color.color_333333));
        mSoldPriceTv.setTextColor(getResources().getColor(R.color.color_333333));
        sortType = "0";
        setChooseColor(sortType, mTotalSearchTv, mSoldCountTv, mSoldPriceTv);
        // With the filter on, searchType is "3". With it off, searchType is "0". zyOrigin is sent
        // in both cases, whereas sales and price without the filter send an empty origin.
        if (isSelectedSelf){
            searchType = "3";
            doublelAdapter.loadPageData(false, mSearchWord, "", sortType, searchType, zyOrigin);
        }else{
            searchType = "0";
            doublelAdapter.loadPageData(false, mSearchWord, "", sortType, searchType, zyOrigin);
        }
        doublelAdapter.notifyDataSetChanged();
        // Puts the price icon back to unselected. isTopSort is not reset, so the next price tap
        // continues the previous direction toggle.
        setPriceSortStatus();
    }

    /**
     * 销量优先
     */
    private void achieveSoldCountResult() {
        mRecycleView.smoothScrollToPosition(0);
        // Paging is reset before loadPageData, so the sales sort requests its first page rather
        // than continuing the previous sort's page count.
        doublelAdapter.resetLoadPage();

        sortType = "8";
        setChooseColor(sortType, mTotalSearchTv, mSoldCountTv, mSoldPriceTv);
        if (isSelectedSelf){
            searchType = "3";
            doublelAdapter.loadPageData(false, mSearchWord, "", sortType, searchType, zyOrigin);
        }else{
            searchType = "1";
            // Without the filter, searchType "1" and an empty origin string are sent.
            doublelAdapter.loadPageData(false, mSearchWord, "", sortType, searchType, "");
        }
        doublelAdapter.notifyDataSetChanged();
        setPriceSortStatus();
    }

    /**
     * Shows only the neutral price icon. It is called when another sort is chosen and when the
     * input view opens.
     */
    private void setPriceSortStatus(){
        mPriceUnSelectedLayout.setVisibility(View.VISIBLE);
        mPriceSelectedUpLayout.setVisibility(View.GONE);
        mPriceSelectedDownLayout.setVisibility(View.GONE);
    }

    /**
     *价格排序
     */
    private void achievePriceResult() {
        // Each tap alternates the direction. From a fresh state (isTopSort true), the first tap
        // gives sortType "9", shows the up layout and sets isTopSort to false. The second tap
        // gives "10", shows the down layout and sets isTopSort to true.
        mRecycleView.smoothScrollToPosition(0);
        doublelAdapter.resetLoadPage();
        isPriceSelected = true;
        // searchType "2" is set before the branch and is replaced by "3" only when the self filter
        // is on.
        searchType = "2";
        if (isPriceSelected) {
            mPriceUnSelectedLayout.setVisibility(View.GONE);
            if (isTopSort) {
                isTopSort = false;
                mPriceSelectedUpLayout.setVisibility(View.VISIBLE);
                mPriceSelectedDownLayout.setVisibility(View.GONE);
                sortType = "9";
                if (isSelectedSelf){
                    searchType = "3";
                    doublelAdapter.loadPageData(false, mSearchWord, "", sortType, searchType, zyOrigin);
                }else{
                    doublelAdapter.loadPageData(false, mSearchWord, "", sortType, searchType, "");
                }
            } else {
                isTopSort = true;
                mPriceSelectedUpLayout.setVisibility(View.GONE);
                mPriceSelectedDownLayout.setVisibility(View.VISIBLE);
                sortType = "10";
                if (isSelectedSelf){
                    searchType = "3";
                    doublelAdapter.loadPageData(false, mSearchWord, "", sortType, searchType, zyOrigin);
                }else{
                    doublelAdapter.loadPageData(false, mSearchWord, "", sortType, searchType, "");
                }

            }
            doublelAdapter.notifyDataSetChanged();
            // Colors are applied after the load is requested. sortType is already "9" or "10", so
            // the price tab is highlighted.
            setChooseColor(sortType, mTotalSearchTv, mSoldCountTv, mSoldPriceTv);
        }else{
            //默认状态
            mPriceUnSelectedLayout.setVisibility(View.VISIBLE);
            mPriceSelectedUpLayout.setVisibility(View.GONE);
            mPriceSelectedDownLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 自营排序
     */
    private void achieveSelfResult() {
        // Redraws the tab and price icon state for the current sortType without changing sortType,
        // then flips the filter and reloads with the same sort.
        mRecycleView.smoothScrollToPosition(0);
        doublelAdapter.resetLoadPage();
        if ("0".equals(sortType)){
            sortType = "0";
            setChooseColor(sortType, mTotalSearchTv, mSoldCountTv, mSoldPriceTv);
        }else if("8".equals(sortType)){
            sortType = "8";
            setChooseColor(sortType, mTotalSearchTv, mSoldCountTv, mSoldPriceTv);
        }else if("9".equals(sortType)){
            sortType = "9";
            mPriceUnSelectedLayout.setVisibility(View.GONE);
            mPriceSelectedUpLayout.setVisibility(View.VISIBLE);
            mPriceSelectedDownLayout.setVisibility(View.GONE);
            setChooseColor(sortType, mTotalSearchTv, mSoldCountTv, mSoldPriceTv);
        }else if ("10".equals(sortType)){
            sortType = "10";
            mPriceUnSelectedLayout.setVisibility(View.GONE);
            mPriceSelectedUpLayout.setVisibility(View.GONE);
            mPriceSelectedDownLayout.setVisibility(View.VISIBLE);
            setChooseColor(sortType, mTotalSearchTv, mSoldCountTv, mSoldPriceTv);
        }

        // Example: sortType "9" with the filter going from off to on sends searchType "3" with
        // zyOrigin. Going back from on to off sends searchType "2" with an empty origin.
        isSelectedSelf = !isSelectedSelf;
        if (isSelectedSelf){
            searchType = "3";
            mSoldSelfTv.setTextColor(getResources().getColor(R.color.color_ff6600));
            doublelAdapter.loadPageData(false, mSearchWord, "", sortType, searchType, zyOrigin);
        }else{
            searchType = "8".equals(sortType) ? "1" : ("9".equals(sortType) || "10".equals(sortType)) ? "2" : "0";
            mSoldSelfTv.setTextColor(getResources().getColor(R.color.color_333333));
            // When the filter is turned off, searchType follows the active sort, and an empty
            // string is passed for zyOrigin.
            doublelAdapter.loadPageData(false, mSearchWord, "", sortType, searchType, "");
        }
     }

    /**
     * which 0 is the history block and 1 is the hot block, matching the two callbacks below. Only
     * indexes 0 to 9 log click codes, but every index still runs the search.
     */
    private void blockItemClickSearch(int which, int index, String text) {
        String stype = "";
        // 历史搜索
        if (which == 0) {
            stype = "hist";
            if (index < 10) {
                if (isTypeB()) {
                    // Each event code is a base number plus the item index, so indexes 0 to 9 map
                    // to ten consecutive codes in each branch.
                    StatisticsTools.setClickEvent(Integer.toString(871106055 + index));
                } else {
                    StatisticsTools.setClickEvent(Integer.toString(871106003 + index));
                    PinStatisticsUtil.setSPMClickForNormal("16", "106", Integer.toString(871106003 + index));
                }
                PinStatisticsUtil.setSPMClickForNormal("879", "02", Integer.toString(8790202 + index));
                // The label uses a one-based, two-digit position. Example: index 0 gives
                // "inputPage_historyword_01".
                PinStatisticsUtil.searchNormalClick("inputPage_historyword_" + String.format("%02d", (index + 1)));
            }
        } else if (which == 1) {
            stype = "hot";
            // 热门搜索
            if (index < 10) {
                if (isTypeB()) {
                    StatisticsTools.setClickEvent(Integer.toString(871106065 + index));
                } else {
                    StatisticsTools.setClickEvent(Integer.toString(871106013 + index));
                    PinStatisticsUtil.setSPMClickForNormal("16", "106", Integer.toString(871106013 + index));
                }
                PinStatisticsUtil.setSPMClickForNormal("879", "03", Integer.toString(8790301 + index));
                // Example: hot index 2 with text "tea" logs "inputPage_hotword_tea_03_0".
                PinStatisticsUtil.searchNormalClick("inputPage_hotword_" + text + "_" + String.format("%02d", index + 1) + "_" + 0);
            }
        }
        // The tapped text goes into the box with the cursor at its end before the search, so the
        // box matches the query that is sent.
        edtPinSearch.setText(text);
        edtPinSearch.setSelection(edtPinSearch.getText().length());
        requestSearch(text, stype);
    }

    private PinBlockItemCallBack mBlockItemHistoryCallback = new PinBlockItemCallBack() {

        @Override
        public void onBlockItemCallback(View view, int index, String text) {
            // The fixed value 0 routes history block taps into blockItemClickSearch.
            blockItemClickSearch(0, index, text);
        }
    };
    private PinBlockItemCallBack mBlockItemHotCallback = new PinBlockItemCallBack() {

        @Override
        public void onBlockItemCallback(View view, int index, String text) {
            // The fixed value 1 routes hot-word block taps into blockItemClickSearch.
            blockItemClickSearch(1, index, text);
        }
    };


    private TextView.OnEditorActionListener lsnEditorAction = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the keyboard's search action is consumed by returning true. Other actions
            // return false and keep their default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // 键盘搜索
                searchWithDefWord();
                PinStatisticsUtil.searchNormalClick("inputPage_handle_keyboardback");
                return true;
            }
            return false;
        }
    };

    private AbsListView.OnScrollListener lsnOnScroll = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The back-to-top control appears once the first visible index is above 9, that is,
            // from the eleventh item onward.
            boolean visible = firstVisibleItem > 9;
            txtBackToTop.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    };

    /**
     * 隐藏键盘
     */
    private void hideKeyBoard(View v) {
        // The manager is fetched on each call and kept in imm. onDestroy clears that field.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * 显示键盘
     */
    private void showKeyBoard(View v) {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(v, 0);
        }
    }

    /**
     * 显示搜索条件页
     */
    private void showSearchCond(boolean needPost) {
        // The keyboard request is posted 100 ms later, so it runs after the view switch made in
        // the rest of this method.
        getWindow().getDecorView().postDelayed(new Runnable() {

            @Override
            public void run() {
                showKeyBoard(edtPinSearch);
            }
        }, 100);
        // needPost true restarts the page statistics and clears the keyword, so the statistics
        // overrides return their no-keyword strings. initData passes false on first entry.
        if (needPost) {
            pagerStatisticsOnPause();
            pagerStatisticsOnResume();
            mStatisticsSearchWord = null;
        }
        layoutSearchCond.setVisibility(View.VISIBLE);
        layoutSearchResult.setVisibility(View.GONE);
        txtSearch.setVisibility(View.VISIBLE);
        PinSearchUtil.disPlaySearchHistory(layoutSearchHistory, bvHistory, historyAdapter, mBlockItemHistoryCallback);
        // Returning to input resets sortType to "0", isTopSort to true and the price icon.
        // searchType and isSelectedSelf keep their values.
        sortType = "0";
        isTopSort = true;
        setPriceSortStatus();
    }

    /** 显示搜索结果页 */
    public void showSearchResult() {
        hideKeyBoard(edtPinSearch);
        // Writes mKeyWord back into the box, which replaces any unsubmitted edit. Example: after
        // searching "tea", the user types "te" and taps back; the box shows "tea" again.
        edtPinSearch.setText(mKeyWord);
        edtPinSearch.setSelection(edtPinSearch.getText().length());
        layoutSearchCond.setVisibility(View.GONE);
        layoutSearchResult.setVisibility(View.VISIBLE);
        txtSearch.setVisibility(View.GONE);

    }

    private void searchWithDefWord() {
        // An empty box with a configured default keyword searches that keyword with stype "df" and
        // puts it in the box. Otherwise the trimmed text is searched with stype "ds". An empty box
        // with no default reaches requestSearch as an empty string, which only shows the prompt
        // toast.
        String temp = edtPinSearch.getText().toString().trim();
        String stype = "ds";
        if (TextUtils.isEmpty(temp) && mSearchConfig != null && mSearchConfig.searchDefaultKeyword != null &&
                !TextUtils.isEmpty(mSearchConfig.searchDefaultKeyword.data)) {
            temp = mSearchConfig.searchDefaultKeyword.data;
            edtPinSearch.setText(temp);
            edtPinSearch.setSelection(edtPinSearch.getText().length());
            if (isTypeB()) {
                StatisticsTools.setClickEvent("871106054");
            } else {
                StatisticsTools.setClickEvent("871106002");
                PinStatisticsUtil.setSPMClickForNormal("16", "106", "871106002");
            }
            stype = "df";
        } else {
            if (isTypeB()) {
                StatisticsTools.setClickEvent("871106053");
            } else {
                StatisticsTools.setClickEvent("871106001");
                PinStatisticsUtil.setSPMClickForNormal("16", "106", "871106001");
            }
        }
        requestSearch(temp, stype);
    }

    public void requestFindSearch(String keyWord,String category,String categoryId){
        // Unlike requestSearch, this does not reject an empty keyword. It updates mKeyWord and the
        // history only when isKw is "0", and it never touches mSearchWord.
        if ("0".equals(isKw)){
            mKeyWord = keyWord;
            PinSearchUtil.savePinSearchHistory(mKeyWord);
        }

        showLoadingView();
        if(doublelAdapter==null) {
            // The config's searchOrigin replaces this default list. For Find entry (isFromFind
            // "0"), newOrigin from the "origin" extra is used instead of both.
            String normalOrigins = "1,2,3,4,5,6";
            if (mSearchConfig != null && mSearchConfig.searchOrigin != null && !TextUtils.isEmpty(mSearchConfig.searchOrigin.data)) {
                normalOrigins = mSearchConfig.searchOrigin.data;
            }
            String origins = "0".equals(isFromFind) ? newOrigin : normalOrigins;
            doublelAdapter = new PinSearchDoublelAdapter(this,mPinRecyclerView, origins,isBigPic);
            doublelAdapter.setKeyWord(keyWord);
            // The Find parameters reach the adapter only when it is first created here. The else
            // branch keeps whatever parameters the adapter already holds.
            doublelAdapter.setParams(isFromFind,categoryId,channelFrom,isKw);
            mRecycleView.setAdapter(doublelAdapter);
            doublelAdapter.loadPageData(false,keyWord,category, sortType, searchType, zyOrigin);
        }else{
            doublelAdapter.setKeyWord(keyWord);
            doublelAdapter.resetLoadPage();
            doublelAdapter.loadPageData(false,keyWord,category, sortType, searchType, zyOrigin);
        }
        mTotalSearchTv.setTextColor(getResources().getColor(R.color.color_ff6600));
        mSoldCountTv.setTextColor(getResources().getColor(R.color.color_333333));
        mSoldPriceTv.setTextColor(getResources().getColor(R.color.color_333333));
        // Tab colors are reset to the comprehensive state. The self-operated tab gets its own
        // neutral color.
        mSoldSelfTv.setTextColor(getResources().getColor(R.color.pin_color_4d4d4d));
    }

    public void requestSearch(String keyWord,String category ) {

        // An empty or null keyword only shows a toast and changes nothing. Any other keyword
        // becomes both mKeyWord and mSearchWord and is saved to history before the load.
        if (TextUtils.isEmpty(keyWord)) {
            displayToast(getResources().getString(R.string.pin_please_input_content));
        }else {
            mKeyWord = keyWord;
            mSearchWord = keyWord;
            PinSearchUtil.savePinSearchHistory(mKeyWord);
            showLoadingView();
            if (doublelAdapter == null) {
                String normalOrigins = "1,2,3,4,5,6";
                if (mSearchConfig != null && mSearchConfig.searchOrigin != null && !TextUtils.isEmpty(mSearchConfig.searchOrigin.data)) {
                    normalOrigins = mSearchConfig.searchOrigin.data;
                }
                boolean needPost = isBigPic;
                String origins = "0".equals(isFromFind) ? newOrigin : normalOrigins;
                // The fourth constructor argument is isBigPic, the same value requestFindSearch
                // passes.
                doublelAdapter = new PinSearchDoublelAdapter(this, mPinRecyclerView, origins, needPost);
                doublelAdapter.setKeyWord(mKeyWord);
                mRecycleView.setAdapter(doublelAdapter);
                doublelAdapter.loadPageData(false, mKeyWord, category, sortType, searchType, zyOrigin);
            } else {
                doublelAdapter.setKeyWord(mKeyWord);
                if (!TextUtils.isEmpty(mKeyWord)){
                    // mKeyWord is non-empty at this point because of the check above. setParams
                    // therefore always runs in this branch and replaces any Find parameters with
                    // "1", "", "", "1".
                    doublelAdapter.setParams("1", "", "", "1");
                }
                doublelAdapter.resetLoadPage();
                // A new keyword on an existing adapter clears the self filter and sets searchType
                // to "0". sortType keeps its current value.
                searchType = "0";
                isSelectedSelf = false;
                doublelAdapter.loadPageData(false, mKeyWord, category, sortType, searchType, zyOrigin);
            }
            mTotalSearchTv.setTextColor(getResources().getColor(R.color.color_ff6600));
            mSoldCountTv.setTextColor(getResources().getColor(R.color.color_333333));
            mSoldPriceTv.setTextColor(getResources().getColor(R.color.color_333333));
            mSoldSelfTv.setTextColor(getResources().getColor(R.color.pin_color_4d4d4d));
        }
    }


    /********************************************************************/
    /** 统计-相关 开始 */
    /********************************************************************/
    @Override
    public String getStatisticsTitle() {
        // With no recorded keyword, the fixed no-keyword title is returned. Otherwise
        // mStatisticsTitle is returned; statisticsKeyWord sets it together with
        // mStatisticsSearchWord.
        return TextUtils.isEmpty(mStatisticsSearchWord)
                ? getString(R.string.pin_search_statistics_title_for_null) : mStatisticsTitle;
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        // 封装Statictics需要的数据
        StatisticsData statisticsData = super.getPageStatisticsData();
        // Starts from the base class data and overrides layers 1, 3 and 4. Layer 4 holds the
        // prefixed keyword or the no-keyword string.
        statisticsData.setLayer1(getString(R.string.pin_statistics_search_layer1));
        statisticsData.setLayer3(getString(R.string.pin_statistic_layer3));
        statisticsData.setLayer4(TextUtils.isEmpty(mStatisticsSearchWord)
                ? getString(R.string.pin_search_statistics_data_4_for_null) : mStatisticsSearchWord);
        return statisticsData;
    }

    /**
     * 统计-关键字
     */
    public void statisticsKeyWord(boolean hasResult, String keyWord) {
        // The page statistics are paused and resumed first, and only then are the prefixed strings
        // stored. Example: hasResult true with "tea" stores the has-result title prefix followed
        // by "tea".
        pagerStatisticsOnPause();
        pagerStatisticsOnResume();
        if (hasResult) {
            mStatisticsTitle = getString(R.string.pin_search_statistics_title_has_result) + keyWord;
            mStatisticsSearchWord = getString(R.string.pin_search_statistics_data_4_has_result) + keyWord;
        } else {
            mStatisticsTitle = getString(R.string.pin_search_statistics_title_no_result) + keyWord;
            mStatisticsSearchWord = getString(R.string.pin_search_statistics_data_4_no_result) + keyWord;
        }
    }

    /** 统计 */
    @Override
    public void finish() {
        // Logs one of two click codes for each search type, depending on whether a keyword was
        // recorded, then finishes. The back button branches call finish and so pass through here.
        if (isTypeB()) {
            if (TextUtils.isEmpty(mStatisticsSearchWord)) {
                // 无效点击
                StatisticsTools.setClickEvent("871106050");
            } else {
                StatisticsTools.setClickEvent("871106051");
            }
        } else {
            // 无效点击
            if (TextUtils.isEmpty(mStatisticsSearchWord)) {
                StatisticsTools.setClickEvent("871106024");
            } else {
                // 有效点击
                StatisticsTools.setClickEvent("871106025");
            }
        }
        super.finish();
    }

    /********************************************************************/
    /** 统计-相关 结束 */
    /********************************************************************/
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter exists only if a query has run, so its handler is removed only in that case.
        if(doublelAdapter!=null){
            doublelAdapter.removeHandler();
        }
        imm = null;
        // Drops the history callback reference once the activity is destroyed.
        mBlockItemHistoryCallback = null;
    }

    public boolean isTypeB() {
        // Anything other than the exact string "B", including null, counts as type A.
        return "B".equals(mSearchType);
    }

    @Override
    public void onLoad(RecyclerView view) {
        // Loads the next page with the current sort, type and origin; the adapter keeps the page
        // count. zyOrigin is always passed, whatever origin the last sort handler sent.
        doublelAdapter.loadMore(sortType, searchType, zyOrigin);
    }

    @Override
    public void onRefresh(RecyclerView view) {
        // Offline, the pull indicator is closed at once and no request is made. Online, paging
        // restarts with empty keyword and category arguments and true as the first argument,
        // unlike every other loadPageData call here.
        if (!isNetworkAvailable()) {
            mPinRecyclerView.onPullRefreshCompleted();
        } else {
            if (doublelAdapter != null) {
                doublelAdapter.resetLoadPage();
                doublelAdapter.loadPageData(true,"","",sortType, searchType, zyOrigin);
            }
        }
    }



}
