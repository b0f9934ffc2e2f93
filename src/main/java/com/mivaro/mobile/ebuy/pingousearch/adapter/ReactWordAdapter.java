/*
 * Suggestion list that shows each suggested keyword and colors the first place where the typed
 * keyword occurs in it, ignoring case. The typed keyword is set only in the constructor, so new
 * input needs a new adapter.
 */
package com.mivaro.mobile.ebuy.pingousearch.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.pingousearch.model.PinReactModel;
import com.mivaro.mobile.ebuy.search.R;

import java.util.List;
import java.util.Locale;

/**
 * 联想词列表，联想词中与输入相同的部分高亮
 */
public class ReactWordAdapter extends BaseAdapter {
    private Context mContext;
    private List<PinReactModel.PinReactWordModel> mWordList;
    private String mKeyword;

    public ReactWordAdapter(Context context, List<PinReactModel.PinReactWordModel> wordList, String keyword) {
        mContext = context;
        mWordList = wordList;
        mKeyword = keyword;
    }

    @Override
    public int getCount() {
        return mWordList == null ? 0 : mWordList.size();
    }

    @Override
    public Object getItem(int position) {
        return getReactWord(position);
    }

    public PinReactModel.PinReactWordModel getReactWord(int position) {
        if (mWordList == null || position < 0 || position >= mWordList.size()) {
            return null;
        }
        return mWordList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_pin_search_word_item, parent, false);
        }
        PinReactModel.PinReactWordModel model = getReactWord(position);
        // A null model or null keyword gives an empty row.
        String word = model == null || model.keyword == null ? "" : model.keyword;
        SpannableString text = new SpannableString(word);
        if (!TextUtils.isEmpty(mKeyword)) {
            // Both strings are lowered with the default locale before the search, so typed "ip"
            // matches "iPhone" at index 0 and characters 0 and 1 are colored. Only the first
            // occurrence is found.
            int start = word.toLowerCase(Locale.getDefault()).indexOf(mKeyword.toLowerCase(Locale.getDefault()));
            if (start >= 0) {
                // The span's end comes from the typed keyword's length. SPAN_EXCLUSIVE_EXCLUSIVE
                // keeps the color from spreading to text inserted at either edge.
                text.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5c54")), start, start + mKeyword.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        ((TextView) convertView.findViewById(R.id.tv_pin_search_word)).setText(text);
        return convertView;
    }
}
