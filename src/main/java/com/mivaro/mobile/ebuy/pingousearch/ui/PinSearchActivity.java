/*
 * Runs a search input screen. On creation it fills the input from an optional "keyword" extra,
 * requests the default hint and hot words over the network, and sets up a history loader and
 * presenter that share one repository. Each non-empty edit sends an associative-word request, and
 * both network replies come back through onNetResult, matched by the id each request set. Typed
 * words, hot words, history entries and the default hint end up either forwarding to a URL or
 * opening the result screen, which also records the word in history and finishes this screen.
 */
package com.mivaro.mobile.ebuy.pingousearch.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.AppBootstrap;
import com.mivaro.mobile.ebuy.pingousearch.adapter.PinHistoryAdapter;
import com.mivaro.mobile.ebuy.pingousearch.adapter.PinHotWordsAdapter;
import com.mivaro.mobile.ebuy.pingousearch.request.HistoryLoader;
import com.mivaro.mobile.ebuy.pingousearch.request.HotDirectTask;
import com.mivaro.mobile.ebuy.pingousearch.request.AssociativeTask;
import com.mivaro.mobile.ebuy.pingousearch.util.PinHistoryPresenter;
import com.mivaro.mobile.ebuy.pingousearch.util.PinHistoryRepository;
import com.mivaro.mobile.ebuy.pingousearch.util.SearchStatistics;
import com.mivaro.mobile.ebuy.pingousearch.util.SearchUtils;
import com.mivaro.mobile.ebuy.pingousearch.util.ReactWordController;
import com.mivaro.mobile.ebuy.community.evaluate.custom.MyGridView;
import com.mivaro.mobile.ebuy.transaction.common.view.MyHeightListView;
import com.mivaro.mobile.ebuy.pingousearch.custom.TouchFrameLayout;
import com.mivaro.mobile.ebuy.pingousearch.model.PinHistoryModel;
import com.mivaro.mobile.ebuy.pingousearch.model.PinHotDirectModel;
import com.mivaro.mobile.ebuy.pingousearch.model.PinHotWordModel;
import com.mivaro.mobile.ebuy.pingousearch.model.PinReactModel;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.service.sale.SaleService;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;

import java.util.List;

/**
 * 商品搜索
 */

public class PinSearchActivity extends SuningBaseActivity implements View.OnClickListener {

    /**
     * Static, so the list outlives this activity: a later instance reads the last list received in
     * this process until its own hot/direct reply replaces it. getDirectModel scans it to turn a
     * keyword into a direct URL.
     */
    public static List<PinHotWordModel> mDirectList;
    /**
     * Default hint from the hot/direct reply; showDefaultText shows its word as the input hint,
     * and startActionSearch uses it when the input is empty.
     */
    public PinHotWordModel mDefHintModel;
    private PinHistoryAdapter mHistoryAdapter;
    private PinHotWordsAdapter mHotWordsAdapter;
    private ViewHolder mViewHolder;
    private ReactWordController mReactHelper;
    /**
     * Hot words from the same reply; hotClick also uses its size as the upper bound for a clicked
     * position.
     */
    private List<PinHotWordModel> mHotList;
    /**
     * Replaced whenever the loader or presenter callbacks deliver a list, and cleared in place by
     * hideHistoryView; the click and long-click handlers use its size to bound positions.
     */
    private List<PinHistoryModel> mHistoryList;
    /**
     * Created in getPinHistoryData and run on every onResume, so history is reloaded each time the
     * screen comes back.
     */
    private HistoryLoader mHistoryTask;
    /**
     * Adds searched words, removes one entry or clears all, and reports back through the listener
     * set in getPinHistoryData.
     */
    private PinHistoryPresenter mHistoryProcessor;

    TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimming means input of only spaces counts as empty: the clear icon is hidden and
            // associative words are closed instead of being requested.
            String keyword = s.toString().trim();
            if (TextUtils.isEmpty(keyword)) {
                mViewHolder.mDeleteImg.setVisibility(View.GONE);
                mReactHelper.hideReactWords();
            } else {
                mViewHolder.mDeleteImg.setVisibility(View.VISIBLE);
                // Each non-empty change sends a new AssociativeTask, so typing "abc" sends three
                // requests, one for each of "a", "ab" and "abc".
                getReactWord(keyword);
            }
        }
    };
    TextView.OnEditorActionListener actionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the keyboard's search action is handled; it uses the same search type "ds" as
            // the search button.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                String keyword = mViewHolder.mEtInput.getText().toString().trim();
                startActionSearch(keyword, "ds");

                //点击统计
                SearchStatistics.sendClickEvent("lpgpdinputPage_lpgpdhandle_keyboardback");

                SearchStatistics.sendComClick6(getResources().getString(R.string.channel_search_spm_pdhandle_keyboardback)
                        , "lpgpdinputPage", "lpgpdhandle", "keyboardback", "", "");

            }

            // Returning false leaves the event unconsumed, so the editor's default handling still
            // runs after the search starts.
            return false;
        }
    };
    /**
     * 热词点击事件
     */
    OnItemClickListener hotClick = new OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            if (mHotWordsAdapter != null && mHotList != null) {
                // Positions beyond the hot list are ignored, so a click outside the list's range
                // starts no search.
                if (position < mHotList.size()) {
                    PinHotWordModel hotWord = mHotWordsAdapter.getHotWord(position);
                    startHotSearch(hotWord);

                    StringBuffer clickContent = new StringBuffer();
                    clickContent.append("lpgpdinputPage_lpgpdhotword_").append(hotWord).append("_")
                            .append(SearchStatistics.formatTwoDigits(position)).append("_0");
                    SearchStatistics.sendClickEvent(clickContent.toString());

                    /// 热词分析
                    String targetUrl = "";
                    // Only type "2" words carry a target URL into the report; for them the URL is
                    // also passed to SearchUtils.sendRequest. For every other type targetUrl stays
                    // empty.
                    if ("2".equals(hotWord.type)) {
                        targetUrl = hotWord.url;
                        SearchUtils.sendRequest(hotWord.url);
                    }

                    // The six keys and six values are joined by "$@$" in the same order; for
                    // position 3 the eleid value becomes "lpgpdword3".
                    SearchStatistics.sendCustomEvent("comclick", "pageid$@$modid$@$eleid$@$eletp$@$text$@$targeturl",
                            "lpgpdinputPage$@$lpgpdhotword$@$lpgpdword" + position + "$@$hotkeyword$@$"
                                    + hotWord.word + "$@$" + targetUrl);


                }
            }
        }
    };


    /**
     * 历史记录点击事件
     */
    OnItemClickListener hisClick = new OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            if (mHistoryAdapter != null && mHistoryList != null) {
                if (position < mHistoryList.size()) {
                    // The adapter may return null for a position, so a search starts only when a
                    // model comes back.
                    PinHistoryModel hisWords = mHistoryAdapter.getHistory(position);
                    if (null != hisWords) {
                        startHistorySearch(hisWords);
                        SearchStatistics.sendComClick6(hisWords.getHistoryWord(), "lpgpdinputPage", "lpgpdhistoryword",
                                "word" + position, null, "histkeyword");
                    }
                }
            }
        }
    };

    /**
     * 历史记录长按事件
     */
    OnItemLongClickListener hisLongItemClick = new OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

            if (mHistoryAdapter != null && mHistoryList != null) {
                if (position < mHistoryList.size()) {
                    // The model comes from mHistoryList at the pressed position and is handed to
                    // the dialog so the presenter can remove it on confirm.
                    showdelHisDialog(mHistoryList.get(position), position);
                }
            }

            // Returning true consumes the long press.
            return true;
        }
    };

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        // Each reply is routed by the id its request set: 0x300024 in getPinDefaultAndHotData and
        // 0x300025 in getReactWord. A failed result or null data leaves the current state
        // unchanged.
        switch (task.getId()) {
            case 0x300024:
                if (result.isSuccess()) {
                    PinHotDirectModel hotWords = (PinHotDirectModel) result.getData();
                    if (hotWords != null) {
                        mDefHintModel = hotWords.mDefModel;
                        // Assigning the static field here is what makes the direct list visible to
                        // later instances as well.
                        mDirectList = hotWords.mDirectList;
                        mHotList = hotWords.mHotList;
                        showPinHotWords();
                    }

                }
                break;

            case 0x300025:
                if (result.isSuccess()) {
                    PinReactModel pinReactModel = (PinReactModel) result.getData();
                    showReactWord(pinReactModel);
                }
                break;
        }
    }

    /**
     * 显示相关热词
     */
    private void showReactWord(PinReactModel mReactModel) {
        // The input text is read when the reply arrives, not when the request was sent, so the
        // words are bound with whatever the field holds at that moment.
        String keyword = mViewHolder.mEtInput.getText().toString().trim();
        mReactHelper.bindReactModel(mReactModel, keyword);
    }


    /**
     * 显示热词
     */
    private void showPinHotWords() {
        // The hint is refreshed first, so it updates even when the hot list is empty and its
        // layout is hidden.
        showDefaultText();
        if (mHotList != null && !mHotList.isEmpty() && mHotList.size() > 0) {
            mViewHolder.mHotLayout.setVisibility(View.VISIBLE);
            // A new adapter is built for each reply rather than updating the old one.
            mHotWordsAdapter = new PinHotWordsAdapter(this, mHotList);
            mViewHolder.mHotWordsView.setAdapter(mHotWordsAdapter);
        } else {
            mViewHolder.mHotLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示默认推荐搜索词
     */
    private void showDefaultText() {
        // With no hint model or an empty word, the input falls back to the hint string resource.
        if (mDefHintModel != null && !TextUtils.isEmpty(mDefHintModel.word)) {
            mViewHolder.mEtInput.setHint(mDefHintModel.word);
            /// 推荐搜索词统计分析
            if ("2".equals(mDefHintModel.type)) {
                SearchStatistics.sendCustomEvent("exposure", "pageid$@$modid$@$eleid$@$text$@$targeturl",
                        "lpgpdinputPage$@$lpgpddfword$@$ggdf$@$"
                                + mDefHintModel.word + "$@$" + mDefHintModel.url);
            }
        } else {
            mViewHolder.mEtInput.setHint(getString(R.string.act_search_channel_hint));
        }
    }

    @Override
    public void onClick(View v) {
        // The input field also registers this listener, but its id matches no branch, so tapping
        // it does nothing here.
        int id = v.getId();
        if (id == R.id.img_channel_search_input_delete) {
            // Setting empty text fires the watcher, which hides the clear icon and closes the
            // associative words.
            mViewHolder.mEtInput.setText("");
            SearchStatistics.sendClickEvent("lpgpdinputPage_searchbox_off");
        } else if (id == R.id.tv_channel_search_input_btn) {
            // Same path as the keyboard search action, including the "ds" search type.
            startActionSearch(mViewHolder.mEtInput.getText().toString().trim(), "ds");
            SearchStatistics.sendClickEvent("lpgpdinputPage_handle_search");
            SearchStatistics.sendComClick6(getResources().getString(R.string.channel_search_spm_pdhandle_search)
                    , "lpgpdinputPage", "lpgpdhandle", "search", "", "");
        } else if (id == R.id.img_channel_search_input_back) {
            goBack();
            SearchStatistics.sendClickEvent("lpgpdinputPage_handle_topback");
            SearchStatistics.sendComClick6(getResources().getString(R.string.channel_search_spm_pdhandle_topback)
                    , "lpgpdinputPage", "lpgpdhandle", "topback", "", "");
        } else if (id == R.id.btn_channel_clear_history) {
            displayDeleteHistoryDialog();
            SearchStatistics.sendComClick6(getString(R.string.search_pin_spm_handle_delete), "lpgpdinputPage", "lpgpdhandle",
                    "delete", null, null);
        }

    }

    /**
     * The dialog has an empty title. Cancel does nothing. Confirm calls clearHistory, and the
     * presenter's clearHistory callback then refreshes the list.
     */
    public void displayDeleteHistoryDialog() {
        OnClickListener rightBtnClick = new OnClickListener() {

            @Override
            public void onClick(View v) {
                mHistoryProcessor.clearHistory();
            }
        };

        OnClickListener leftBtnClick = new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        };
        displayDialog(""
                , getString(R.string.act_search_clear_all_history), getString(R.string.pub_cancel), leftBtnClick, getString(R.string.pub_confirm), rightBtnClick);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before initView looks up views, and initView must
        // register the watcher before initData sets the prefilled text, so a prefilled keyword
        // also requests associative words.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_search);
        initView();
        initData();
    }

    private void initData() {
        String keyword = getIntent().getStringExtra("keyword");
        if (!TextUtils.isEmpty(keyword)) {
            mViewHolder.mEtInput.setText(keyword);
            // Moves the cursor to the end; for "shoes" the selection is set to 5.
            mViewHolder.mEtInput.setSelection(keyword.length());
        }
        getPinDefaultAndHotData();
        // This only builds the loader and presenter; the first history load happens in onResume,
        // which runs after onCreate.
        getPinHistoryData();
        setOneSaleSource();
    }

    private void getPinHistoryData() {
        // One repository is shared, so removals and additions made through the presenter are seen
        // by the loader's next load.
        PinHistoryRepository repository = new PinHistoryRepository();
        mHistoryTask = new HistoryLoader(this, repository);
        mHistoryProcessor = new PinHistoryPresenter(this, repository);

        mHistoryTask.setCallback(new HistoryLoader.HistoryCallback() {
            @Override
            public void showHistoryHotWord(List<PinHistoryModel> historyList) {
                mHistoryList = historyList;
                showHistoryWords();
            }
        });

        mHistoryProcessor.setHistoryListener(new PinHistoryPresenter.HistoryListener() {
            @Override
            public void clearHistory() {
                // The list is emptied in place before redrawing, so showHistoryWords takes its
                // empty branch and hides the section.
                if (mHistoryList != null) {
                    mHistoryList.clear();
                }
                showHistoryWords();
            }

            @Override
            public void delHistory(List<PinHistoryModel> historyList) {
                mHistoryList = historyList;
                showHistoryWords();
            }
        });
    }


    /**
     * 显示历史搜索词
     */
    private void showHistoryWords() {
        // Null and empty lists take the same branch, which hides the section.
        if (mHistoryList != null && !mHistoryList.isEmpty()) {

            mViewHolder.mBtnClear.setVisibility(View.VISIBLE);
            mViewHolder.mHisotyLayout.setVisibility(View.VISIBLE);
            mViewHolder.mHistoryView.setVisibility(View.VISIBLE);
            // A fresh adapter wraps the current list each time the history changes.
            mHistoryAdapter = new PinHistoryAdapter(this, mHistoryList);
            mViewHolder.mHistoryView.setAdapter(mHistoryAdapter);

        } else {
            hideHistoryView();
        }

    }

    /**
     * 隐藏历史记录
     */
    private void hideHistoryView() {
        mViewHolder.mHisotyLayout.setVisibility(View.GONE);
        // Emptying the list keeps the click handlers, which check positions against its size, from
        // acting on entries that are no longer shown.
        if (mHistoryList != null) {
            mHistoryList.clear();
        }
    }

    /**
     * 获取默认搜索词和热词
     */
    private void getPinDefaultAndHotData() {
        HotDirectTask task = new HotDirectTask();
        task.setLoadingType(0);
        // The id must match the 0x300024 case in onNetResult or the reply is never handled.
        task.setId(0x300024);
        executeNetTask(task);
    }

    private void setOneSaleSource() {
        SaleService saleService = getSaleService();
        // The sale service may be missing; the first-level source is set only when one is
        // available.
        if (saleService != null) {
            saleService.setOneLevelSource(getString(R.string.one_level_source_keyword_search));//设置一级入口，以备统计
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 limits this to the first back event, so a held key does not report
        // or finish more than once; the event is still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            SearchStatistics.sendClickEvent("lpginputPage_handle_keyboardback");
            goBack();
            SearchStatistics.sendComClick6(getResources().getString(R.string.search_pin_spm_pdhandle_phoneback)
                    , "lpgpdinputPage", "lpgpdhandle", "keyboardback", "", "");
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goBack() {
        // The soft keyboard is hidden before finishing so it does not stay open over the previous
        // screen.
        SearchUtils.hideSoftInput(this, mViewHolder.mEtInput);
        finish();
    }

    /**
     * 输入词搜索
     */
    public void startActionSearch(String keyword, String searchType) {
        // With an empty keyword the default hint takes over: a type "2" hint with a URL is
        // forwarded to that URL and reported, any other hint is searched as its own word with type
        // "df" plus its type (type "1" gives "df1"), and with no hint a toast asks for input.
        if (!TextUtils.isEmpty(keyword)) {
            urlDirectSearch(keyword, searchType);
        } else {
            if (mDefHintModel != null) {
                if (!TextUtils.isEmpty(mDefHintModel.url) && "2".equals(mDefHintModel.type)) {

                    AppBootstrap.homeBtnForward(AppBootstrap.getApplication(), mDefHintModel.url);
                    SearchUtils.sendRequest(mDefHintModel.url);
                    SearchStatistics.sendCustomEvent("comclick", "pageid$@$modid$@$eleid$@$text$@$targeturl",
                            "lpgpdinputPage$@$lpgpddfword$@$ggdf$@$" + mDefHintModel.word + "$@$" + mDefHintModel.url);

                } else {
                    // An empty hint word reaches urlDirectSearch, which shows the same
                    // please-input toast.
                    urlDirectSearch(mDefHintModel.word, "df" + mDefHintModel.type);
                }
            } else {
                displayToast(getResources().getString(R.string.please_input_keyword));
            }
        }
    }

    public void urlDirectSearch(String keyword, String searchType) {
        if (!TextUtils.isEmpty(keyword)) {
            // A keyword found in the direct list with a URL is forwarded there without opening the
            // result screen, so it is not added to history either.
            PinHotWordModel itemModel = getDirectModel(keyword);
            if (itemModel != null && !TextUtils.isEmpty(itemModel.url)) {
                AppBootstrap.homeBtnForward(AppBootstrap.getApplication(), itemModel.url);
            } else {
                startProductSearch(keyword, searchType);
            }
        } else {
            displayToast(getResources().getString(R.string.please_input_keyword));
        }
    }

    private PinHotWordModel getDirectModel(String keyword) {
        // Matching ignores case, so "PHONE" matches an item whose word is "phone"; items with an
        // empty URL are skipped and the first remaining match wins. Callers pass only non-empty
        // keywords.
        if (mDirectList != null && !mDirectList.isEmpty()) {
            for (PinHotWordModel item : mDirectList) {
                if (keyword.equalsIgnoreCase(item.word)) {
                    if (!TextUtils.isEmpty(item.url)) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 热词搜索
     */
    private void startHotSearch(PinHotWordModel word) {
        if (word != null) {
            // Hot words of type "2" skip the direct-list lookup: they forward to their own URL, or
            // search their word when they have no URL.
            if (!"2".equals(word.type)) {
                urlDirectSearch(word.word, getHotType(word));
            } else {
                if (!TextUtils.isEmpty(word.url)) {
                    AppBootstrap.homeBtnForward(AppBootstrap.getApplication(), word.url);
                } else {
                    startProductSearch(word.word, getHotType(word));

                }
            }

        }
    }

    private String getHotType(PinHotWordModel word) {
        // Types "2" to "6" map to "hot2" to "hot6"; any other type, including null, stays "hot".
        String type = "hot";
        if ("2".equals(word.type)) {
            type = "hot2";
        } else if ("3".equals(word.type)) {
            type = "hot3";
        } else if ("4".equals(word.type)) {
            type = "hot4";
        } else if ("5".equals(word.type)) {
            type = "hot5";
        } else if ("6".equals(word.type)) {
            type = "hot6";
        }
        return type;
    }

    private void startProductSearch(String keyword, String searchType) {
        if (!TextUtils.isEmpty(keyword)) {
            // The result screen gets the keyword and search type as extras.
            Intent intent = new Intent(this, PinSearchResultActivity.class);
            intent.putExtra("keyword", keyword);
            intent.putExtra("searchType", searchType);
            startActivity(intent);
            // The word is recorded in history only when a product search is actually started.
            mHistoryProcessor.addSearchWord(keyword);
            // Finishing removes this screen, so going back from the results does not return to the
            // input page.
            finish();
        }else{
            displayToast(getResources().getString(R.string.please_input_keyword));
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume picks up history changes made while another screen was showing.
        if (mHistoryTask != null) {
            mHistoryTask.load();
        }
    }

    private void initView() {
        mViewHolder = new ViewHolder();
        // Created before the views are wired, because the watcher calls it on every text change.
        mReactHelper = new ReactWordController(this);
        mViewHolder.mDeleteImg = (ImageView) findViewById(R.id.img_channel_search_input_delete);
        mViewHolder.mEtInput = (EditText) findViewById(R.id.et_channel_search_input);
        mViewHolder.mTvSearch = (TextView) findViewById(R.id.tv_channel_search_input_btn);
        mViewHolder.mHotWordsView = (MyGridView) findViewById(R.id.list_view_channel_hot_words);
        mViewHolder.mHotLayout = (LinearLayout) findViewById(R.id.layout_channel_hot_words);
        mViewHolder.mImgBack = (ImageView) findViewById(R.id.img_channel_search_input_back);
        mViewHolder.mMainLayout = (TouchFrameLayout) findViewById(R.id.channel_touch_layout);
        mViewHolder.mBtnClear = (ImageView) findViewById(R.id.btn_channel_clear_history);
        mViewHolder.mHisotyLayout = (LinearLayout) findViewById(R.id.channel_history_layout);
        mViewHolder.mHistoryView = (MyHeightListView) findViewById(R.id.channel_list_history_words);
        // Listeners are attached only after every view has been looked up, since several of them
        // refer to the holder's fields.
        initListener();
    }

    private void initListener() {
        mViewHolder.mDeleteImg.setOnClickListener(this);
        mViewHolder.mTvSearch.setOnClickListener(this);
        mViewHolder.mEtInput.setOnEditorActionListener(actionListener);
        mViewHolder.mEtInput.addTextChangedListener(watcher);
        mViewHolder.mEtInput.setOnClickListener(this);
        mViewHolder.mImgBack.setOnClickListener(this);
        mViewHolder.mBtnClear.setOnClickListener(this);
        mViewHolder.mHistoryView.setOnItemClickListener(hisClick);
        mViewHolder.mHistoryView.setOnItemLongClickListener(hisLongItemClick);
        mViewHolder.mHotWordsView.setOnItemClickListener(hotClick);
        // Touching the main layout hides the soft keyboard for the input field.
        mViewHolder.mMainLayout.setOnTouchHideKeyBoardListener(new TouchFrameLayout.OnTouchHideKeyBoardListener() {
            @Override
            public void onHideKeyBoard() {
                SearchUtils.hideSoftInput(PinSearchActivity.this, mViewHolder.mEtInput);
            }
        });
    }

    private void startHistorySearch(PinHistoryModel word) {
        // History entries with an empty word are ignored; others go through the direct-list lookup
        // with search type "hist".
        if (word != null && !TextUtils.isEmpty(word.getHistoryWord())) {
            urlDirectSearch(word.getHistoryWord(), "hist");

        }
    }

    private void showdelHisDialog(final PinHistoryModel historyModel, int position) {
        OnClickListener rightBtnClick = new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The presenter receives both the entry and the current list; its delHistory
                // callback then supplies the list that replaces mHistoryList.
                mHistoryProcessor.removeHistory(historyModel, mHistoryList);
            }
        };

        OnClickListener leftBtnClick = new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        };
        displayDialog(""
                , getString(R.string.act_search_del_history), getString(R.string.pub_cancel), leftBtnClick,
                getString(R.string.pub_confirm), rightBtnClick);
    }

    /**
     * 获得关联搜索字
     */
    private void getReactWord(String word) {
        // Built fresh for each text change; the id 0x300025 routes its reply to showReactWord
        // through onNetResult.
        AssociativeTask task = new AssociativeTask();
        task.setLoadingType(0);
        task.setId(0x300025);
        task.setKeyword(word);
        executeNetTask(task);
    }

    @Override
    public String getStatisticsTitle() {
        return "\u641c\u7d22-/\u641c\u7d22\u8f93\u5165";
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        // Starts from the base activity's page data and sets the page name from getStatisticsTitle
        // plus fixed layer values.
        StatisticsData statisticsData = super.getPageStatisticsData();
        statisticsData.setPageName(getStatisticsTitle());
        statisticsData.setLayer1("10007");
        statisticsData.setLayer3("null/null");
        statisticsData.setLayer4(getString(R.string.act_channel_search_input));
        return statisticsData;
    }


    /**
     * Holds the views found once in initView, so handlers reach them through this holder instead
     * of repeated lookups.
     */
    public class ViewHolder {
        ImageView mDeleteImg;
        EditText mEtInput;
        TextView mTvSearch;
        MyGridView mHotWordsView;
        LinearLayout mHotLayout;
        ImageView mImgBack;
        TouchFrameLayout mMainLayout;
        ImageView mBtnClear;
        LinearLayout mHisotyLayout;
        MyHeightListView mHistoryView;
    }

}
