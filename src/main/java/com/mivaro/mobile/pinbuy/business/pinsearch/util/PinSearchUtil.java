/*
 * Keeps search history as one preference string whose entries are joined by "~@~", newest first,
 * with savePinSearchHistory holding it to ten entries. queryPinSearchHistory splits the string,
 * savePinSearchHistory rewrites it, and clearSearchHistory empties it once the user confirms in a
 * dialog. The two display methods hide their layout when there is nothing to show. Otherwise they
 * bind history words, or the config's comma-separated hot words, to a block view and pass clicked
 * words to the callback. Helpers also measure a view without parent limits and pick an id with a
 * fallback.
 */
package com.mivaro.mobile.pinbuy.business.pinsearch.util;

import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.pinsearch.adapter.PinSearchBlockAdapter;
import com.mivaro.mobile.pinbuy.business.pinsearch.model.PinSearchConfigModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.pinsearch.view.PinBlockItemCallBack;
import com.mivaro.mobile.pinbuy.business.pinsearch.view.PinBlockView;

import java.util.Arrays;

public class PinSearchUtil {

    private static final String TAG = PinSearchUtil.class.getSimpleName();
    public static final String SP_SEARCH_HISTORY = "pin_search_history";
    /**
     * Caps both the saved history and the hot keywords shown at ten entries.
     */
    private static final int HOT_LIMIT_ITEM = 10;
    private static final String REMARK_SPLIT = "~@~";

    public static String[] queryPinSearchHistory() {
        String history = SuningSP.getInstance().getPreferencesVal(SP_SEARCH_HISTORY, "");
        String[] historyKeysWords = new String[0];
        if (!TextUtils.isEmpty(history)) {
            // String.split drops trailing empty strings, so "a~@~b~@~" yields two entries, and a
            // missing or empty value gives an empty array.
            historyKeysWords = history.split(REMARK_SPLIT);
        }

        return historyKeysWords;

    }

    public static void savePinSearchHistory(String keywords) {
        if (keywords == null) {
            return;
        }
        String history = SuningSP.getInstance().getPreferencesVal(SP_SEARCH_HISTORY, "");
        if (!TextUtils.isEmpty(history)) {
            String[] historyKeysWords = history.split(REMARK_SPLIT);
            // Finds the first entry equal to the new keyword; the match is exact and
            // case-sensitive.
            int hasDuplicate = 0;
            int duplicateIndex = -1;
            for (int i = 0; i < historyKeysWords.length; i++) {
                if (keywords.equals(historyKeysWords[i])) {
                    hasDuplicate = 1;
                    duplicateIndex = i;
                    break;
                }
            }
            if (hasDuplicate == 1) { //有相同关键字
                StringBuffer sb = new StringBuffer();
                int maxSize = historyKeysWords.length;
                if (historyKeysWords.length >= HOT_LIMIT_ITEM) {
                    maxSize = HOT_LIMIT_ITEM;
                }
                // Each entry is written with a leading separator, and the first one is stripped
                // afterwards. For history "a~@~b~@~c" and keyword "b" this builds "~@~b~@~a~@~c"
                // and stores "b~@~a~@~c", moving the match to the front.
                sb.append(REMARK_SPLIT).append(keywords);
                for (int i = 0; i < maxSize; i++) {
                    if (i != duplicateIndex) {
                        sb.append(REMARK_SPLIT).append(historyKeysWords[i]);
                    }
                }
                SuningSP.getInstance().putPreferencesVal(SP_SEARCH_HISTORY, sb.toString().replaceFirst(REMARK_SPLIT, ""));
            } else {
                if (historyKeysWords.length >= HOT_LIMIT_ITEM) {
                    StringBuffer sb = new StringBuffer();
                    sb.append(REMARK_SPLIT).append(keywords);
                    // With ten or more entries and no match, only the first nine old entries
                    // follow the new keyword, so the oldest drops off and the count stays at ten.
                    for (int i = 0; i < (HOT_LIMIT_ITEM - 1); i++) {
                        sb.append(REMARK_SPLIT).append(historyKeysWords[i]);
                    }
                    SuningSP.getInstance().putPreferencesVal(SP_SEARCH_HISTORY, sb.toString().replaceFirst(REMARK_SPLIT, ""));
                } else {
                    // With fewer than ten entries and no match, the keyword is simply put in
                    // front.
                    SuningSP.getInstance().putPreferencesVal(SP_SEARCH_HISTORY, keywords + REMARK_SPLIT + history);
                }
            }
        } else {
            // The first save into an empty history stores the keyword alone, with no separator.
            SuningSP.getInstance().putPreferencesVal(SP_SEARCH_HISTORY, keywords);
        }
    }

    public static void clearSearchHistory(final BaseActivity baseActivity, final View layoutSearchHistory) {
        CustomDialog.Builder builder = new CustomDialog.Builder();
        // Cancelable is off, so the user must pick a button; the left button's listener is empty,
        // so the history is kept.
        builder.setTitle("")
                .setMessage(baseActivity.getString(R.string.pin_search_del_history_notice))
                .setLeftButton(baseActivity.getString(R.string.pub_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setRightButton(baseActivity.getString(R.string.pub_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An empty string is what queryPinSearchHistory reads as no history.
                        SuningSP.getInstance().putPreferencesVal(SP_SEARCH_HISTORY, "");
                        if (layoutSearchHistory != null) {
                            layoutSearchHistory.setVisibility(View.GONE);
                        }
                    }
                })
                .setCancelable(false);
        baseActivity.showDialog(builder.create());
    }

    public static void disPlaySearchHistory(final View layout, final PinBlockView blockView, PinSearchBlockAdapter adapter, final PinBlockItemCallBack callBack) {
        // The listener captures this array, so a click reports the word at that position as it was
        // read here, even if history is saved again before the next display.
        final String[] historyWords = queryPinSearchHistory();
        if (historyWords.length < 1) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
            adapter.setData(historyWords);
            // History is limited to two lines here, and hot words to three.
            blockView.setMaxLine(2);
            blockView.setAdapter(adapter);
            blockView.setOnBlockItemClickListener(new PinBlockView.OnBlockItemClickListener() {
                @Override
                public void onBlockItemClick(View itemView, int position) {
                    if (callBack != null) {
                        callBack.onBlockItemCallback(itemView, position, historyWords[position]);
                    }
                }
            });
        }
    }

    public static void disPlaySearchHotWords(final View layout, PinSearchConfigModel configModel, final PinBlockView blockView, PinSearchBlockAdapter adapter, final PinBlockItemCallBack callBack) {
        if (configModel == null || configModel.searchHotKeywords == null
                || TextUtils.isEmpty(configModel.searchHotKeywords.data)) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
            String data = configModel.searchHotKeywords.data;
            // Hot keywords arrive as one comma-separated string; with twelve words, copyOf keeps
            // the first ten.
            String[] hotKeysWords = data.split(",");
            if (hotKeysWords.length > HOT_LIMIT_ITEM) {
                hotKeysWords = Arrays.copyOf(hotKeysWords, HOT_LIMIT_ITEM);
            }
            final String[] finalHotKeysWords = hotKeysWords;
            adapter.setData(hotKeysWords);
            blockView.setMaxLine(3);
            blockView.setAdapter(adapter);
            blockView.setOnBlockItemClickListener(new PinBlockView.OnBlockItemClickListener() {
                @Override
                public void onBlockItemClick(View itemView, int position) {
                    if (callBack != null) {
                        callBack.onBlockItemCallback(itemView, position, finalHotKeysWords[position]);
                    }
                }
            });
        }
    }

    /**
     * Both getters measure with a zero-size UNSPECIFIED spec in each direction, so the view
     * reports the size it wants with no parent limit.
     */
    public static int getViewMeasuredHeight(View view) {
        calculateViewMeasure(view);
        return view.getMeasuredHeight();
    }

    public static int getViewMeasuredWidth(View view) {
        calculateViewMeasure(view);
        return view.getMeasuredWidth();
    }

    private static void calculateViewMeasure(View view) {
        int width = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(width, height);
    }

    public static String getActId(String sourceActId, String defaultId) {
        // Returns defaultId when sourceActId is null or empty, so ("", "d") gives "d"; otherwise
        // sourceActId is returned unchanged.
        return TextUtils.isEmpty(sourceActId) ? defaultId : sourceActId;
    }
}
