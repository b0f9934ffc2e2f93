/*
 * Shows a search dialog for orders: it offers a text field, a grid of earlier search keywords and
 * a hidden recommendation section, and opens TSOrderListSearchActivity with the chosen keyword.
 * The saved keywords are read from shared preferences in the constructor, and the views are wired
 * in onCreate through findView. All three ways to search go through enterSearchResult: the search
 * button, the keyboard's search action and tapping a history entry. That method ignores empty
 * keys, records the keyword, launches the results screen and dismisses the dialog. The
 * orderSearchHistory field is the in-memory history that displaying, saving and clearing all
 * share.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.components.view.EbuyGridView;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderListSearchActivity;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.OrderSearchHistoryAdapter;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderSearchHistory;

public class OrderSearchNewDialog extends Dialog implements View.OnClickListener {
    /**
     * Preference key for the stored history: the constructor reads it, saveSearchHistory
     * overwrites it and clearSearchHistory resets it to the empty string.
     */
    public static String ORDER_SEARCH_HISTORY_OBJ = "order_search_history_obj";
    private Context mContext;
    private ImageView imageOrderSearchCancle;
    private EditText editOrderSearchTextSearch;
    private TextView textOrderSearchBtn;

    private OrderSearchHistory orderSearchHistory;
    private String recommendUrl;
    private View viewSearchHistoryLine;
    private RelativeLayout relativeSearchTip;
    private EbuyGridView gridviewSearchHistory;
    private View viewRecommendLine;
    private TextView textRecommendTip;
    private boolean isFinish = false;

    public OrderSearchNewDialog(Context context, String recommendUrl) {
        super(context, R.style.dialog_float_up);
        mContext = context;
        // A missing key gives the default empty string, so a first use builds the history from "".
        // Loading happens at construction, before any view exists.
        orderSearchHistory = new OrderSearchHistory(SuningSP.getInstance().getPreferencesVal(ORDER_SEARCH_HISTORY_OBJ, ""));
        this.recommendUrl = recommendUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_order_search);
        // Must follow setContentView, because every findViewById lookup in findView needs the
        // inflated layout.
        findView();
    }

    @Override
    public void onDetachedFromWindow() {
        isFinish = true;
        super.onDetachedFromWindow();
    }

    private void findView() {
        ImageView imageBack = (ImageView) findViewById(R.id.image_back);
        imageOrderSearchCancle = (ImageView) findViewById(R.id.image_order_search_cancle);
        editOrderSearchTextSearch = (EditText) findViewById(R.id.edit_order_search_text_search);
        textOrderSearchBtn = (TextView) findViewById(R.id.text_order_search_btn);
        viewSearchHistoryLine = findViewById(R.id.view_search_history_line);
        relativeSearchTip = (RelativeLayout) findViewById(R.id.relative_search_tip);
        ImageView imageClearHistory = (ImageView) findViewById(R.id.image_clear_history);
        gridviewSearchHistory = (EbuyGridView) findViewById(R.id.gridview_search_history);
        viewRecommendLine = findViewById(R.id.view_recommend_line);
        textRecommendTip = (TextView) findViewById(R.id.text_recommend_tip);
        // The clear icon starts hidden, and the text watcher below shows it only while the field
        // holds at least one character.
        imageOrderSearchCancle.setVisibility(View.GONE);

        imageBack.setOnClickListener(this);
        imageOrderSearchCancle.setOnClickListener(this);
        textOrderSearchBtn.setOnClickListener(this);
        imageClearHistory.setOnClickListener(this);

        gridviewSearchHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The cast assumes the history adapter returns keyword Strings from getItem. The
                // adapter is only set when the history is non-empty.
                String key = (String) gridviewSearchHistory.getAdapter().getItem(i);
                enterSearchResult(key);
            }
        });
        editOrderSearchTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing "a" gives length 1, which shows the icon. Pressing the icon sets the text
                // to "", which fires this again with length 0 and hides it.
                if (s.length() > 0) {
                    imageOrderSearchCancle.setVisibility(View.VISIBLE);
                } else {
                    imageOrderSearchCancle.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editOrderSearchTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the IME search action starts a search. Returning false leaves the action
                // unconsumed, so the editor's default handling still runs.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    // Trimming turns a whitespace-only entry into "", which enterSearchResult then
                    // ignores.
                    String key = editOrderSearchTextSearch.getText().toString().trim();
                    enterSearchResult(key);
                }
                return false;
            }
        });
        initHistory();
        getAlwaysBuyTask();
        // Touching outside the dialog dismisses it, just like the back image does.
        setCanceledOnTouchOutside(true);
    }

    /**
     * 获取历史搜索
     */
    private void initHistory() {
        // A null or empty list hides the divider, header and grid together. Otherwise the grid
        // gets a new adapter over the current history object.
        if (orderSearchHistory.getHistorys() != null && orderSearchHistory.getHistorys().size() > 0) {
            viewSearchHistoryLine.setVisibility(View.VISIBLE);
            relativeSearchTip.setVisibility(View.VISIBLE);
            gridviewSearchHistory.setVisibility(View.VISIBLE);
            gridviewSearchHistory.setAdapter(new OrderSearchHistoryAdapter(mContext, orderSearchHistory));
        } else {
            viewSearchHistoryLine.setVisibility(View.GONE);
            relativeSearchTip.setVisibility(View.GONE);
            gridviewSearchHistory.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏常购推荐视图
     */
    private void getAlwaysBuyTask() {
        // Both recommendation views are hidden every time, and nothing in this dialog loads
        // recommendations.
        viewRecommendLine.setVisibility(View.GONE);
        textRecommendTip.setVisibility(View.GONE);
    }

    /**
     * 进入搜索结果
     *
     * @param key 关键字
     */
    private void enterSearchResult(String key) {
        // A null or empty key returns at once, with no keyboard change, no save and no navigation.
        if (!TextUtils.isEmpty(key)) {
            InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null && inputMethodManager.isActive()) {
                // The button's window token belongs to the same dialog window as the edit field,
                // so this closes the keyboard opened for typing.
                inputMethodManager.hideSoftInputFromWindow(textOrderSearchBtn.getWindowToken(), 0);
            }
            // The keyword is persisted before the activity starts, because the dialog is dismissed
            // straight after.
            saveSearchHistory(key);
            Intent intent = new Intent();
            intent.setClass(mContext, TSOrderListSearchActivity.class);
            // The results screen receives the keyword under "search_key" together with the fixed
            // extras used here.
            intent.putExtra("enter_from_flag", 3);
            intent.putExtra("search_key", key);
            intent.putExtra("shouji_zulin", "");
            mContext.startActivity(intent);
            dismiss();
        }
    }

    /**
     * 保存搜索记录
     *
     * @param key 关键字
     */
    private void saveSearchHistory(String key) {
        // The in-memory history is updated first, and then its whole serialized form replaces the
        // stored preference value.
        orderSearchHistory.addHistory(key);
        SuningSP.getInstance().putPreferencesVal(ORDER_SEARCH_HISTORY_OBJ, orderSearchHistory.getHistorysByDouhao());
    }

    /**
     * 清楚搜索记录
     */
    private void clearSearchHistory() {
        // Writing "" matches the constructor's default for a missing key, so a dialog created
        // later starts with no history. The new in-memory object built from "" stays consistent
        // with that.
        SuningSP.getInstance().putPreferencesVal(ORDER_SEARCH_HISTORY_OBJ, "");
        orderSearchHistory = new OrderSearchHistory("");
        viewSearchHistoryLine.setVisibility(View.GONE);
        relativeSearchTip.setVisibility(View.GONE);
        gridviewSearchHistory.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id across the four views that registered this listener in findView.
        int id = view.getId();
        if (id == R.id.image_back) {
            dismiss();
        } else if (id == R.id.image_order_search_cancle) {
            // Setting empty text fires the watcher, which hides this same clear icon.
            editOrderSearchTextSearch.setText("");
        } else if (id == R.id.text_order_search_btn) {
            String key = editOrderSearchTextSearch.getText().toString().trim();
            enterSearchResult(key);
        } else if (id == R.id.image_clear_history) {
            clearSearchHistory();
        }
    }


}
