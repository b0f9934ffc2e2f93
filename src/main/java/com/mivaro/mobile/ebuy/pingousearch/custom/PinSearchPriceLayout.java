/*
 * A price-range filter view with two input fields, one for a lower bound and one for an upper
 * bound. showInputPrice fills the fields from the "price" entry of a selection map that the caller
 * owns. Text watchers show or hide a hint next to each field as it empties or fills. Gaining focus
 * on a field sends click statistics built from the current search parameters. dealInputPrice reads
 * the fields back, puts the smaller bound first, and writes the result to the fields and into that
 * same map under "price".
 */
package com.mivaro.mobile.ebuy.pingousearch.custom;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.pingousearch.model.FilterPrice;
import com.mivaro.mobile.ebuy.pingousearch.model.PinSearchParam;
import com.mivaro.mobile.ebuy.pingousearch.util.SearchStatistics;
import com.mivaro.mobile.ebuy.pingousearch.util.SearchUtils;
import com.mivaro.mobile.ebuy.search.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 频道搜索页面筛选区域-价格区间输入布局
 */
public class PinSearchPriceLayout extends FrameLayout {

    private static String TAG = "ChannelSearchPriceLayout";
    private EditText mTvLowPrice;
    private EditText mTvHighPrice;
    private TextView mtvHint;
    private TextView mtvHint2;
    /**
     * The caller's selection map, held by reference, so dealInputPrice edits it in place. The
     * first element of the "price" list has the form low_high, with either side allowed to be
     * empty.
     */
    private Map<String, List<String>> mCheckValue;
    private Context mContext;
    /**
     * The last applied bounds. An empty string means that side has no bound.
     */
    private String realLowPrice = "";
    private String realHighPrice = "";
    /**
     * May be null. The focus listeners then skip sendComClick6, but they still pass it to
     * sendPrefixedClick.
     */
    private PinSearchParam mParam;

    public PinSearchPriceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PinSearchPriceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PinSearchPriceLayout(Context context) {
        super(context);
        init(context);
    }

    /**
     * Each constructor calls this. Inflation must come before initView, because findViewById only
     * finds the children once they have been added to this view.
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_pin_search_price, this);
        initView();
    }

    /**
     * Only the first list entry is read. "100_500" gives 100 and 500, and "_500" splits to ["",
     * "500"], giving only a high bound. Java's split drops trailing empty parts, so "100_" becomes
     * ["100"], giving only a low bound. Three or more parts, such as "1_2_3", leave both bounds
     * empty.
     */
    public void showInputPrice(PinSearchParam param, Map<String, List<String>> checkList, List<FilterPrice> priceList) {
        mParam = param;
        mCheckValue = checkList;
        // Reset before parsing, so that bounds from an earlier call do not survive when the map
        // has no price entry.
        realHighPrice = "";
        realLowPrice = "";
        if (mCheckValue != null && !mCheckValue.isEmpty()) {
            List<String> plist = mCheckValue.get("price");
            if (plist == null || plist.isEmpty()) {
            } else {
                String price = plist.get(0);
                if (!TextUtils.isEmpty(price)) {
                    String[] priceArr = price.split("_");
                    if (priceArr.length == 1) {
                        realLowPrice = priceArr[0];
                    } else if (priceArr.length == 2) {
                        realLowPrice = priceArr[0];
                        realHighPrice = priceArr[1];
                    }
                }
            }
        }

        // setText fires the text watchers, so each hint follows the restored value.
        if (!TextUtils.isEmpty(realLowPrice)) {
            mTvLowPrice.setText(realLowPrice);
        } else {
            mTvLowPrice.setText("");
        }
        if (!TextUtils.isEmpty(realHighPrice)) {
            mTvHighPrice.setText(realHighPrice);
        } else {
            mTvHighPrice.setText("");
        }
    }


    private void initView() {
        mTvLowPrice = (EditText) findViewById(R.id.et_channel_search_low_price);
        mTvHighPrice = (EditText) findViewById(R.id.et_channel_search_high_price);
        mtvHint = (TextView) findViewById(R.id.et_channel_search_low_price_hint);
        mtvHint2 = (TextView) findViewById(R.id.et_channel_search_low_price_hint2);
        // afterTextChanged runs for typing and for programmatic setText alike. Trimming means text
        // made only of spaces counts as empty and keeps the hint visible.
        mTvLowPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onLowPriceChanged(s.toString().trim());
            }
        });
        mTvHighPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onHighPriceChanged(s.toString().trim());
            }
        });
        // Statistics are sent only when focus is gained. A non-empty keyword selects the keyword
        // page name and value; otherwise mCi is sent under the other page name.
        mTvLowPrice.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    SearchStatistics.sendPrefixedClick(mParam, "filterPage", "price_lowest");
                    if (mParam != null) {
                        if (!TextUtils.isEmpty(mParam.mKeyWord)) {
                            SearchStatistics.sendComClick6(getResources().getString(R.string.search_channel_spm_filter_price_lowest), "lpgpdfilterPages", "price", "lowest", mParam.mKeyWord, null);
                        } else {
                            SearchStatistics.sendComClick6(getResources().getString(R.string.search_channel_spm_filter_price_lowest), "lpgpdfilterPagel", "price", "lowest", mParam.mCi, null);
                        }
                    }
                }
            }
        });
        mTvHighPrice.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    SearchStatistics.sendPrefixedClick(mParam, "filterPage", "price_highest");
                    if (mParam != null) {
                        if (!TextUtils.isEmpty(mParam.mKeyWord)) {
                            SearchStatistics.sendComClick6(getResources().getString(R.string.search_channel_spm_filter_price_highest), "lpgpdfilterPages", "price", "highest", mParam.mKeyWord, null);
                        } else {
                            SearchStatistics.sendComClick6(getResources().getString(R.string.search_channel_spm_filter_price_highest), "lpgpdfilterPagel", "price", "highest", mParam.mCi, null);
                        }
                    }
                }
            }
        });
        mTvLowPrice.setOnEditorActionListener(editorActionListener);
        mTvHighPrice.setOnEditorActionListener(editorActionListener);

    }

    /**
     * As a field initializer, this is assigned after super() returns but before the constructor
     * body runs init, so it is already set when initView attaches it. The keyboard is hidden for
     * done, unspecified or none actions, always using the high-price field as the anchor view.
     * Returning false leaves the action to the default handling.
     */
    TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_NONE) {
                SearchUtils.hideSoftInput(mContext, mTvHighPrice);
            }
            return false;
        }
    };

    /**
     * Shows the low-bound hint only while the trimmed text is empty.
     */
    private void onLowPriceChanged(String price) {
        if (!TextUtils.isEmpty(price)) {
            mtvHint.setVisibility(View.GONE);
        } else {
            mtvHint.setVisibility(View.VISIBLE);
        }
    }

    private void onHighPriceChanged(String price) {
        if (!TextUtils.isEmpty(price)) {
            mtvHint2.setVisibility(View.GONE);
        } else {
            mtvHint2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The watchers make both hints visible again. mCheckValue is left unchanged.
     */
    public void clearInputPrice() {
        mTvLowPrice.setText("");
        mTvHighPrice.setText("");
        realHighPrice = "";
        realLowPrice = "";
    }

    /**
     * Both values go through Long.parseLong, so when both are filled they must be whole numbers
     * within long range. The comparison is numeric, so "90" sorts before "100". Example: low "800"
     * and high "200" give "200_800", and the fields are swapped to show 200 and 800. Low "50"
     * alone gives "50_", and high "50" alone gives "_50". Both empty returns an empty list.
     */
    public List<String> dealInputPrice() {
        String lowPrice = mTvLowPrice.getText().toString().trim();
        String highPrice = mTvHighPrice.getText().toString().trim();
        List<String> priceList = new ArrayList<String>();
        if (!TextUtils.isEmpty(lowPrice) && !TextUtils.isEmpty(highPrice)) {
            if (Long.parseLong(lowPrice) <= Long.parseLong(highPrice)) {
                String priceRange = lowPrice + "_" + highPrice;
                priceList.add(priceRange);
                realLowPrice = lowPrice;
                realHighPrice = highPrice;
            } else {
                String priceRange = highPrice + "_" + lowPrice;
                priceList.add(priceRange);
                realLowPrice = highPrice;
                realHighPrice = lowPrice;
            }
        } else if (TextUtils.isEmpty(lowPrice) && !TextUtils.isEmpty(highPrice)) {
            String priceRange = "_" + highPrice;
            priceList.add(priceRange);
            realHighPrice = highPrice;
            realLowPrice = "";
        } else if (TextUtils.isEmpty(highPrice) && !TextUtils.isEmpty(lowPrice)) {
            String priceRange = lowPrice + "_";
            priceList.add(priceRange);
            realLowPrice = lowPrice;
            realHighPrice = "";
        } else {
            realHighPrice = "";
            realLowPrice = "";
        }
        // Writing the bounds back shows the trimmed, reordered values, and through the watchers it
        // also updates the hints.
        if (!TextUtils.isEmpty(realLowPrice)) {
            mTvLowPrice.setText(realLowPrice);
        } else {
            mTvLowPrice.setText("");
        }
        if (!TextUtils.isEmpty(realHighPrice)) {
            mTvHighPrice.setText(realHighPrice);
        } else {
            mTvHighPrice.setText("");
        }
        // The map is written only when a range was built, so it stays untouched when both fields
        // are empty.
        if (mCheckValue != null && !priceList.isEmpty()) {
            mCheckValue.put("price", priceList);
        }
        return priceList;
    }

    /**
     * Focus is removed from both fields. The focus listeners react only to gaining focus, so this
     * sends no statistics.
     */
    @Override
    public void clearFocus(){
        mTvHighPrice.clearFocus();
        mTvLowPrice.clearFocus();
    }

}
