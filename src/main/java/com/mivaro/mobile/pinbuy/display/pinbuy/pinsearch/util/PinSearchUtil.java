/*
 * Keeps a newest-first search history of at most ten words in one preferences string joined by
 * "~@~", and fills the search page's word blocks from that history or from comma-separated hot
 * keywords. savePinSearchHistory moves a repeated word to the front or puts a new one first,
 * dropping the oldest once ten are stored. queryPinSearchHistory splits the string back into the
 * array that disPlaySearchHistory shows. clearSearchHistory asks for confirmation before storing
 * an empty value, which later reads turn into an empty array. Both display methods give the shown
 * array to the adapter and pass a clicked block's index and word to the caller's callback.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.pinsearch.util;

import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.base.BaseActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.pinsearch.adapter.PinSearchBlockAdapter;
import com.mivaro.mobile.pinbuy.display.pinbuy.pinsearch.model.PinSearchConfigModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.pinsearch.view.PinBlockItemCallBack;
import com.mivaro.mobile.pinbuy.business.pinsearch.view.PinBlockView;

import java.util.Arrays;

/**
 * Description : 搜索工具类
 */
public class PinSearchUtil {

    private static final String TAG = PinSearchUtil.class.getSimpleName();

    /**需要持久化本地文件的数据*/
    /**搜索历史*/
    public static final String SP_SEARCH_HISTORY = "pin_search_history";
    /**保存搜索词的分隔符*/
    private static final String REMARK_SPLIT = "~@~";

    /**搜索历史及热门搜索最多显示个数*/
    private static final int HOT_LIMIT_ITEM = 10;


    /**
     * 查询本地相关搜索记录
     *
     * @return 搜索历史
     */
    public static String[] queryPinSearchHistory() {
        // Reads the whole history as one joined string; the default applies when nothing has been
        // saved yet.
        String strSearch = SuningSP.getInstance().getPreferencesVal(SP_SEARCH_HISTORY, "");
        if (!TextUtils.isEmpty(strSearch)) {
            // Entries come back in stored order, newest first, so "b~@~a" gives {"b", "a"}.
            return strSearch.split(REMARK_SPLIT);
        } else {
            // A zero-length array rather than null lets callers just test the length, as
            // disPlaySearchHistory does.
            return new String[0];
        }
    }


    /**
     * 保存搜索词
     *
     * @param remark 搜索词
     */
    public static void savePinSearchHistory(String remark) {

        /**搜索关键词*/
        String strSearch = SuningSP.getInstance().getPreferencesVal(SP_SEARCH_HISTORY, "");

        if (!TextUtils.isEmpty(strSearch)) {
            // Splits the stored string into the old entries so the new word can be matched and the
            // list rebuilt.
            String[] keySearchs = strSearch.split(REMARK_SPLIT);
            boolean exist = false;
            int position = -1;
            // The first exact, case-sensitive match gives the position to skip when rebuilding.
            for (int i = 0; i < keySearchs.length; i++) {
                if (remark.equals(keySearchs[i])) {
                    exist = true;
                    position = i;
                    break;
                }
            }
            if (exist) {
                // At most ten old entries are copied, and the matched one is skipped below, so the
                // rebuilt list never grows.
                int showNum = keySearchs.length >= HOT_LIMIT_ITEM ? HOT_LIMIT_ITEM : keySearchs.length;
                /**重新排序 - 1*/
                StringBuffer keySearch = new StringBuffer();
                // The word goes first; building every entry as separator plus word leaves one
                // leading separator, which is stripped before saving.
                keySearch.append(REMARK_SPLIT).append(remark);
                for (int i = 0; i < showNum; i++) {
                    if (i != position) {
                        keySearch.append(REMARK_SPLIT).append(keySearchs[i]);
                    }
                }
                // The separator holds no regex metacharacters, so replaceFirst removes only that
                // leading copy; for example "a~@~b~@~c" after saving "b" becomes "b~@~a~@~c".
                SuningSP.getInstance().putPreferencesVal(SP_SEARCH_HISTORY, keySearch.toString().replaceFirst(REMARK_SPLIT, ""));
            } else {
                // A new word on a full list pushes the oldest, last entry out.
                if (keySearchs.length >= HOT_LIMIT_ITEM) {
                    /**重新排序 - 2 ，去除最后一个*/
                    StringBuffer keySearch = new StringBuffer();
                    keySearch.append(REMARK_SPLIT).append(remark);
                    // Only the first nine old entries are copied, so with k0..k9 stored, saving n
                    // gives n,k0..k8 and the count stays at ten.
                    for (int i = 0; i < HOT_LIMIT_ITEM - 1; i++) {
                        keySearch.append(REMARK_SPLIT).append(keySearchs[i]);
                    }
                    SuningSP.getInstance().putPreferencesVal(SP_SEARCH_HISTORY, keySearch.toString().replaceFirst(REMARK_SPLIT, ""));
                } else {
                    /**直接存*/
                    SuningSP.getInstance().putPreferencesVal(SP_SEARCH_HISTORY, remark + REMARK_SPLIT + strSearch);
                }
            }
        } else {
            // The first word ever saved is stored alone, with no separator.
            SuningSP.getInstance().putPreferencesVal(SP_SEARCH_HISTORY, remark);
        }
    }


    /**
     * 清空历史搜索记录
     *
     * @param act      当前页面
     * @param delIcon  历史搜索布局
     */
    public static void clearSearchHistory(final BaseActivity act, final View delIcon) {
        // Only the right button's handler changes anything; the left button's handler is empty.
        CustomDialog customDialog = new CustomDialog.Builder()
                .setTitle("")
                .setMessage(act.getString(R.string.pin_search_del_history_notice))
                .setLeftButton(act.getString(R.string.pub_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setRightButton(act.getString(R.string.pub_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With an empty value stored, queryPinSearchHistory returns an empty
                        // array, so the next disPlaySearchHistory call hides the history block.
                        SuningSP.getInstance().putPreferencesVal(SP_SEARCH_HISTORY, "");
                        // With a null view only the stored data is cleared and the screen is left
                        // as it is.
                        if (delIcon != null) {
                            /**历史搜索布局隐藏*/
                            delIcon.setVisibility(View.GONE);
                        }
                    }
                })
                .setCancelable(false).create();
        /**显示提示对话框*/
        act.showDialog(customDialog);
    }

    /**
     * 展示历史搜索词
     *
     * @param historyLayout 历史搜索布局
     * @param blockView     流式布局
     * @param adapter       显示适配器
     * @param callBack      回调
     */
    public static void disPlaySearchHistory(View historyLayout,
                                            PinBlockView blockView,
                                            PinSearchBlockAdapter adapter,
                                            final PinBlockItemCallBack callBack) {
        /**读取本地历史搜索记录*/
        final String[] historys = queryPinSearchHistory();
        // With no history the block is hidden and the adapter and listener are left untouched.
        if (historys.length < 1) {
            /**隐藏布局*/
            historyLayout.setVisibility(View.GONE);
        } else {
            /**显示布局*/
            historyLayout.setVisibility(View.VISIBLE);
            adapter.setData(historys);
            blockView.setMaxLine(2); //只展示两行
            blockView.setAdapter(adapter);
            // The listener keeps the array read in this call, so words saved later are not seen by
            // clicks until this method runs again.
            blockView.setOnBlockItemClickListener(new PinBlockView.OnBlockItemClickListener() {
                @Override
                public void onBlockItemClick(View view, int position) {
                    if (callBack != null) {
                        // The position indexes historys directly, which assumes the adapter shows
                        // the items in array order.
                        callBack.onBlockItemCallback(view, position, historys[position]);
                    }
                }
            });
        }
    }

    /**
     * 展示热门搜索词
     *
     * @param hotLayout     热门搜索布局
     * @param pinSearchConfigModel   接口返回的拼购搜索相关配置
     * @param blockView     流式布局
     * @param adapter       显示适配器
     * @param callBack      回调
     */
    public static void disPlaySearchHotWords(View hotLayout,
                                             PinSearchConfigModel pinSearchConfigModel,
                                             PinBlockView blockView,
                                             PinSearchBlockAdapter adapter,
                                             final PinBlockItemCallBack callBack)
    {
        // A null model or empty keyword string hides the hot-word block.
        if (pinSearchConfigModel != null && !TextUtils.isEmpty(pinSearchConfigModel.searchHotKeywords)) {
            hotLayout.setVisibility(View.VISIBLE);
            // Splits on bare commas with no trimming, so spaces stay part of the words.
            String[] words = pinSearchConfigModel.searchHotKeywords.split(",");
            if (words.length > HOT_LIMIT_ITEM) {
                // Keeps only the first ten; twelve configured words show the first ten.
                words = Arrays.copyOf(words, HOT_LIMIT_ITEM);
            }
            // The anonymous listener needs a final variable, and words may be reassigned above, so
            // it is copied here.
            final String[] hotWordsNew = words;
            adapter.setData(hotWordsNew);
            blockView.setMaxLine(3); //只展示三行
            blockView.setAdapter(adapter);
            blockView.setOnBlockItemClickListener(new PinBlockView.OnBlockItemClickListener() {
                @Override
                public void onBlockItemClick(View view, int position) {
                    if (callBack != null) {
                        callBack.onBlockItemCallback(view, position, hotWordsNew[position]);
                    }
                }
            });
        } else {
            hotLayout.setVisibility(View.GONE);
        }
    }

}
