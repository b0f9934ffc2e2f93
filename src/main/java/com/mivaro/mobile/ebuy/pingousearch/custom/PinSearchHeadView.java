/*
 * Inflates the search-result title bar into this FrameLayout and forwards taps on its input area,
 * back button, list-switch icon and current search word to one OnChannelHeadClickListener.
 * showSearchText switches the bar between two states: an empty state that shows the input hint and
 * search icon, and a state that shows the current word instead. Taps are dropped silently while no
 * listener is set.
 */
package com.mivaro.mobile.ebuy.pingousearch.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.search.R;

public class PinSearchHeadView extends FrameLayout implements View.OnClickListener {

    private TextView mTvInputHint;
    private TextView mTvSearchWord;
    /**
     * Public, so callers can reach these two icons directly.
     */
    public ImageView mSwitchList;
    public ImageView mIvSearch;
    private OnChannelHeadClickListener mListener;

    public PinSearchHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PinSearchHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PinSearchHeadView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Inflating with this view as root attaches the layout's views, so the findViewById lookups in
     * initView must come after it.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_pin_search_result_title, this);
        initView();
    }

    private void initView() {
        mTvInputHint = (TextView) findViewById(R.id.tv_channel_search_result_edit_text);
        mTvSearchWord = (TextView) findViewById(R.id.tv_channel_search_result_word);
        mSwitchList = (ImageView) findViewById(R.id.img_search_switch_list);
        mIvSearch = (ImageView) findViewById(R.id.img_channel_search_result_icon);
        findViewById(R.id.layout_channel_search_result_edit_input).setOnClickListener(this);
        findViewById(R.id.img_channel_search_result_back).setOnClickListener(this);
        mSwitchList.setOnClickListener(this);
        // Tapping the shown search word asks the listener to delete it. This tap is handled apart
        // from the shared id-based handler.
        mTvSearchWord.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.deleteWord();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_channel_search_result_edit_input) {
            if (mListener != null)
                mListener.onClickInput();

        } else if (id == R.id.img_channel_search_result_back) {
            if (mListener != null)
                mListener.onClickBack();

        }else if (id == R.id.img_search_switch_list) {
            if (mListener != null)
                mListener.onSwitchList();

        }
    }

    /**
     * Non-empty text hides the hint and the search icon and shows the word. Null or empty text
     * reverses this and blanks the word, so the two states never show together.
     */
    public void showSearchText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mTvInputHint.setVisibility(GONE);
            mTvSearchWord.setVisibility(VISIBLE);
            mTvSearchWord.setText(text);
            mIvSearch.setVisibility(GONE);
        } else {
            mTvInputHint.setVisibility(VISIBLE);
            mTvSearchWord.setVisibility(GONE);
            mTvSearchWord.setText("");
            mIvSearch.setVisibility(VISIBLE);
        }
    }

    public interface OnChannelHeadClickListener {
        void onClickBack();

        void onClickInput();

        void deleteWord();
        void onSwitchList();

    }

    /**
     * Replaces any earlier listener. With null, all taps are ignored.
     */
    public void setOnHeadClickListener(OnChannelHeadClickListener listener) {
        mListener = listener;
    }
}
