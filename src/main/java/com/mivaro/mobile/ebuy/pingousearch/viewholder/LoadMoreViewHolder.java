/*
 * Holds the list footer's three views: the loading row, the no-more-items tip and the load-error
 * text. Each is found once when the holder is created, so binding only has to toggle them.
 */
package com.mivaro.mobile.ebuy.pingousearch.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.search.R;

public class LoadMoreViewHolder extends BaseViewHolder {
    public LinearLayout loadMoreLayout;       //加载更多
    public LinearLayout footTipLayout;        //提示暂无更多货品
    public TextView loadErrorText;            //加载更多失败

    public LoadMoreViewHolder(int type, View itemView) {
        super(type, itemView);
        loadMoreLayout = (LinearLayout) itemView.findViewById(R.id.layout_channel_search_loading_more);
        footTipLayout = (LinearLayout) itemView.findViewById(R.id.layout_channel_foot_tip);
        loadErrorText = (TextView) itemView.findViewById(R.id.tv_channel_search_load_error);
    }
}
