/*
 * Shows a search entry screen with an input box and two three-column grids of suggested words,
 * filled from one hot-search request made with the shop id from the intent extras. onCreate runs
 * initViews before initData, so the adapters and layouts exist before the request starts and
 * before its callback fills them. The callback adds results to the two lists the adapters were
 * built over, then calls notifyDataSetChanged. The keyboard search action and a tap on any word in
 * either grid both go through startSearch, which opens the results screen with the shop id and
 * keyword and finishes this one. Statistics calls bracket the request: the module starts in
 * initData, and the view and module end in the callback.
 */
package com.mivaro.mobile.cshop.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.cshop.cshop.adapter.search.HotWordAdapter;
import com.mivaro.mobile.cshop.cshop.request.HotSearchTask;
import com.mivaro.mobile.cshop.cshop.model.search.HotSearchResult;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.mobile.cshop.util.JsonParser;
import com.mivaro.mobile.cshop.util.ConstantValues;
import com.mivaro.mobile.cshop.ui.Base.CShopBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.statistics.ModuleStatistic;

import java.util.ArrayList;
import java.util.List;

public class GoodsSearchHotWordActivity extends CShopBaseActivity implements View.OnClickListener {

    private RecyclerView hotWordRecyclerView;
    private LinearLayout hotWordLayout;
    private HotWordAdapter hotWordAdapter;
    /**
     * Starts as "", but initData overwrites it with the "shopId" extra whenever a bundle exists,
     * so it can be null if that key is absent. The same value is the hot-search request keyword
     * and is passed on to the results screen.
     */
    private String shopId = "";
    /**
     * Words from getHotrec, shown in the first grid. The result callback adds to this list in
     * place and then calls notifyDataSetChanged on hotWordAdapter, so the field is never
     * reassigned.
     */
    private List<String> hotWords = new ArrayList<>();
    private HotSearchTask hotSearchTask;
    /**
     * True only when the "shop_goods_type" extra equals "sShop". It only chooses which page label
     * initData records for statistics.
     */
    private boolean isShopPage = false;
    private EditText searchEdit;
    private ImageView searchDeleteButton;
    private ImageView backButton;
    private RecyclerView hotSearchRecyclerView;
    private LinearLayout hotSearchLayout;
    private HotWordAdapter hotSearchAdapter;

    /**
     * Words from getHotWord, shown in the second grid; filled in place the same way as hotWords.
     */
    private List<String> hotSearchWords = new ArrayList<>();
    private TextView searchRightText;
    /**
     * Prefilled into the search box by initData when the "homeKeyWord" extra is non-empty.
     */
    private String initialKeyword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cshop_activity_search_hot_word);

        // Order matters: initData writes into searchEdit and starts a request whose callback
        // touches the layouts and adapters that initViews creates.
        initViews();
        initData();
    }

    public void initViews() {
        // Asks for the keyboard to open on entry and for the window to pan instead of resize. A
        // failure here is only printed, so view setup still continues.
        try {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        } catch (Exception e) {
            e.printStackTrace();
        }
        searchEdit = (EditText) findViewById(R.id.search_edit);
        searchDeleteButton = (ImageView) findViewById(R.id.search_input_delete);
        backButton = (ImageView) findViewById(R.id.img_btn_search_back);

        View classifyView = findViewById(R.id.view_classify);
        View menuView = findViewById(R.id.btn_menu_view);
        View searchView = findViewById(R.id.view_search_layout);
        searchRightText = (TextView) findViewById(R.id.btn_search_text_right);

        hotWordRecyclerView = (RecyclerView) findViewById(R.id.rv_hot_word);
        hotWordLayout = (LinearLayout) findViewById(R.id.view_hot_word);

        hotSearchRecyclerView = (RecyclerView) findViewById(R.id.rv_hot_search);
        hotSearchLayout = (LinearLayout) findViewById(R.id.view_hot_search);

        // Hides the classify, menu and back views and shows the right-hand text as the exit. The
        // search box then gets a 12dp left margin because the back button no longer takes that
        // space. The cast assumes the search layout sits in a LinearLayout.
        findViewById(R.id.line_search).setVisibility(View.VISIBLE);
        searchRightText.setVisibility(View.VISIBLE);
        searchRightText.setOnClickListener(this);
        classifyView.setVisibility(View.GONE);
        menuView.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) searchView.getLayoutParams();
        layoutParams.setMargins(DimenUtils.dip2px(this, 12.0F), 0, 0, 0);
        searchView.setLayoutParams(layoutParams);

        // The watcher only toggles the delete button; searches start from the editor action or
        // from a word tap, not while typing.
        searchEdit.addTextChangedListener(searchTextWatcher);
        searchEdit.setOnEditorActionListener(editorActionListener);

        searchDeleteButton.setOnClickListener(this);

        backButton.setOnClickListener(this);

        // Both grids use three columns and 8dp item spacing and share hotWordClickListener, so a
        // tap in either grid searches for that word.
        hotWordRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        hotWordRecyclerView.addItemDecoration(new SpacingItemDecoration(DimenUtils.dip2px(this, 8.0F)));
        hotWordAdapter = new HotWordAdapter(this, hotWords);
        hotWordAdapter.setOnHotWordClickListener(hotWordClickListener);
        hotWordRecyclerView.setAdapter(hotWordAdapter);

        hotSearchRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        hotSearchRecyclerView.addItemDecoration(new SpacingItemDecoration(DimenUtils.dip2px(this, 8.0F)));
        hotSearchAdapter = new HotWordAdapter(this, hotSearchWords);
        hotSearchAdapter.setOnHotWordClickListener(hotWordClickListener);
        hotSearchRecyclerView.setAdapter(hotSearchAdapter);
    }

    /**
     * Adds the spacing to the left and bottom of every item and nothing to the top or right. With
     * 8dp, each cell sits 8dp from its left neighbour or the list edge and 8dp above the next row.
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        private SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = spacing;
            outRect.bottom = spacing;
        }
    }


    public void initData() {
        // Without an intent or extras, shopId stays "" and isShopPage stays false. Setting the
        // prefilled text fires searchTextWatcher, so the delete button appears at once.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                shopId = bundle.getString("shopId");
                isShopPage = "sShop".equals(bundle.getString("shop_goods_type"));
                initialKeyword = bundle.getString("homeKeyWord");
                if (!TextUtils.isEmpty(initialKeyword)) {
                    searchEdit.setText(initialKeyword);
                }
            }
        }
        // Both branches pass the same arguments except the page label, which is the sShop or the
        // cshop search-init string.
        if (isShopPage) {
            setLayerStatistics(getString(R.string.cshop_buried_point_page_style_shoppage), getString(R.string.cshop_buried_point_page_category_null), getString(R.string.cshop_buried_point_page_label_shopsearch_result), getString(R.string.cshop_buried_point_page_sshop_searchinit), getString(R.string.cshop_buried_point_page_goodscode_null), shopId, getString(R.string.cshop_buried_point_page_suppliercode_null));
        } else {
            setLayerStatistics(getString(R.string.cshop_buried_point_page_style_shoppage), getString(R.string.cshop_buried_point_page_category_null), getString(R.string.cshop_buried_point_page_label_shopsearch_result), getString(R.string.cshop_buried_point_page_cshop_searchinit), getString(R.string.cshop_buried_point_page_goodscode_null), shopId, getString(R.string.cshop_buried_point_page_suppliercode_null));
        }
        // Statistics failures are printed and ignored, so the request below still runs.
        try {
            ModuleStatistic.getInstance().moduleStart(getString(R.string.cshop_stastics_shopsearch_activity), ConstantValues.SEARCH_PAGE_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new task with the shop id as its keyword; it runs once per screen and nothing here
        // re-runs it.
        hotSearchTask = new HotSearchTask();
        hotSearchTask.setKeyword(shopId);
        hotSearchTask.setOnResultListener(resultListener);
        hotSearchTask.execute();
    }

    /**
     * On success, the data's string form is parsed into HotSearchResult. Each non-null, non-empty
     * list makes its section visible and is appended to its grid; an empty or missing list leaves
     * its section as it was. A failed result goes straight to the view and module end calls. Any
     * exception, including a parse failure, is printed and also skips those end calls.
     */
    private SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            try {
                ModuleStatistic.getInstance().setMoudleName(getString(R.string.cshop_stastics_shopsearch_activity), task);
                ModuleStatistic.getInstance().viewStart(getString(R.string.cshop_stastics_shopsearch_activity));
                if (result.isSuccess()) {
                    Object dataObject = result.getData();
                    HotSearchResult hotSearchResult = JsonParser.fromJson(dataObject.toString(), HotSearchResult.class);
                    if (hotSearchResult != null) {
                        if (hotSearchResult.getHotrec() != null && hotSearchResult.getHotrec().size() > 0) {
                            hotWordLayout.setVisibility(View.VISIBLE);
                            hotWords.addAll(hotSearchResult.getHotrec());
                            hotWordAdapter.notifyDataSetChanged();
                        }
                        if (hotSearchResult.getHotWord() != null && hotSearchResult.getHotWord().size() > 0) {
                            hotSearchLayout.setVisibility(View.VISIBLE);
                            hotSearchWords.addAll(hotSearchResult.getHotWord());
                            hotSearchAdapter.notifyDataSetChanged();
                        }
                    }
                }
                ModuleStatistic.getInstance().viewEnd(getString(R.string.cshop_stastics_shopsearch_activity));
                ModuleStatistic.getInstance().moduleEnd(getString(R.string.cshop_stastics_shopsearch_activity));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * afterTextChanged reads the field itself rather than s. The delete button is visible only
     * while the field holds at least one character, and whitespace counts.
     */
    private final TextWatcher searchTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
                searchDeleteButton.setVisibility(View.VISIBLE);
            } else {
                searchDeleteButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }
    };

    /**
     * Consumes only IME_ACTION_SEARCH by returning true; any other action returns false and keeps
     * default handling. Blank input searches with an empty keyword; other text is trimmed first,
     * so "  shoes " searches "shoes". If the emptiness check throws, the catch falls through to
     * the second startSearch call.
     */
    private final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

            boolean isSearch;
            switch (actionId) {

                case EditorInfo.IME_ACTION_SEARCH:
                    try {
                        if (TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                            startSearch("");
                            isSearch = true;
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    startSearch(searchEdit.getText().toString().trim());
                    isSearch = true;
                    break;
                default:
                    isSearch = false;
                    break;
            }
            return isSearch;
        }
    };


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clearing the field fires the watcher, which hides this button again.
        if (id == R.id.search_input_delete) {// 删除按钮
            searchEdit.setText("");
        } else if (id == R.id.img_btn_search_back) {
            // 软键盘隐藏
            closeKeyboard(backButton);
            finish();
        } else if (id == R.id.btn_search_text_right) {
            finish();
        }
    }

    private HotWordAdapter.HotWordClickListener hotWordClickListener = new HotWordAdapter.HotWordClickListener() {
        @Override
        public void onHotWordClick(String hotWord) {
            startSearch(hotWord);
        }
    };

    /**
     * Passes the extras searchFrom "search", shopId, keyword and fromGategory false. It starts the
     * results screen with request code 65536 and then finishes, so this screen leaves the back
     * stack and gets no result back.
     */
    private void startSearch(String optKeyword) {
        Intent it = new Intent(this, GoodsSearchActivity.class);
        Bundle evt = new Bundle();
        evt.putString("searchFrom", "search");
        evt.putString("shopId", shopId);
        evt.putString("keyword", optKeyword);
        evt.putBoolean("fromGategory", false);
        it.putExtras(evt);
        startActivityForResult(it, 65536);
        finish();
    }

}
