/*
 * Shows suggested words for the typed keyword in a list inside a scroll view of PinSearchActivity.
 * bindReactModel stores the model and keyword, then rebuilds the list. Tapping a word runs a
 * direct search in the activity and sends a click statistic.
 */
package com.mivaro.mobile.ebuy.pingousearch.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;

import com.mivaro.mobile.ebuy.pingousearch.adapter.ReactWordAdapter;
import com.mivaro.mobile.ebuy.transaction.common.view.MyHeightListView;
import com.mivaro.mobile.ebuy.pingousearch.model.PinReactModel;
import com.mivaro.mobile.ebuy.pingousearch.ui.PinSearchActivity;
import com.mivaro.mobile.ebuy.search.R;

import java.util.List;

/**
 * 联想词
 *
 */
public class ReactWordController {

    private MyHeightListView reactListView;
    private ReactWordAdapter reactAdapter;
    private ScrollView reactScrollView;
    private String keyword;
    private PinReactModel reactModel;
    private PinSearchActivity activity;

    /**
     * 构造器
     *
     */
    public ReactWordController(PinSearchActivity activity) {
        this.activity = activity;
        // Views are found through the activity, so the controller must be built after the
        // activity's layout is set.
        initViews();
    }

    /**
     * 初始化
     *
     */
    private void initViews() {
        reactListView = (MyHeightListView) activity.findViewById(R.id.list_view_react_word);
        reactScrollView = (ScrollView) activity.findViewById(R.id.scroll_view_react_word);
        // Field initializers run before the constructor body, so itemClickListener is already set
        // when initViews uses it.
        reactListView.setOnItemClickListener(itemClickListener);
    }

    /**
     * 处理联想词点击操作
     *
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ReactWordAdapter adapter = (ReactWordAdapter) parent.getAdapter();
            if (adapter != null) {
                // The word is read from the reactAdapter field, which is the adapter
                // renderReactWords last set on this list.
                PinReactModel.PinReactWordModel reactWord = reactAdapter.getReactWord(position);
                onReactWordClicked(reactWord, position);
            }
        }
    };

    private void onReactWordClicked(PinReactModel.PinReactWordModel reactWord, int position) {
        if (reactWord != null && activity != null) {
            activity.urlDirectSearch(reactWord.keyword, "rec");

            // The position is part of the statistic, e.g. a tap on position 2 sends "word2".
            SearchStatistics.sendComClick6(reactWord.keyword, "lpgpdinputPage",
                    "lpdpdassword",
                    "word"+ position, null, "reckeyword");
        }
    }

    /**
     * 绑定数据
     */
    public void bindReactModel(PinReactModel reactModel, String keyword) {
        this.reactModel = reactModel;
        this.keyword = keyword;
        renderReactWords();
    }

    /**
     * 显示联想词
     *
     */
    private void renderReactWords() {
        // The whole suggestion area is hidden when there is no model or the keyword is empty.
        if (reactModel == null || TextUtils.isEmpty(keyword)) {
            reactScrollView.setVisibility(View.GONE);
        } else {
            reactScrollView.setVisibility(View.VISIBLE);

            List<PinReactModel.PinReactWordModel> reactList = reactModel.wordList;
            if (reactList != null && reactList.size() > 0) {
                reactListView.setVisibility(View.VISIBLE);
                // A new adapter is made on each bind, using the current keyword.
                reactAdapter = new ReactWordAdapter(activity, reactList, keyword);
                reactListView.setAdapter(reactAdapter);
            } else {
                // When the model has no words, only the list is hidden and the scroll view stays
                // visible.
                reactListView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 隐藏联想词
     *
     */
    public void hideReactWords() {
        reactScrollView.setVisibility(View.GONE);
    }
}
