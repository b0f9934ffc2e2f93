/*
 * Abstract holder for the rows of this home list. Subclasses fill their views in setData and call
 * setVisibility to show or fully collapse their row.
 */
package com.mivaro.mobile.pinbuy.business.eightspecial.fragment.home.floor;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivaro.mobile.pinbuy.business.eightspecial.EightSpecialActivity;
import com.mivaro.mobile.pinbuy.business.eightspecial.bean.HomeListItem;
import com.mivaro.mobile.pinbuy.business.eightspecial.fragment.home.EightHomeFragment;
import com.mivaro.mobile.pinbuy.business.eightspecial.fragment.home.adapter.BaseRvAdapter;

public abstract class BaseRvViewHolder extends RecyclerView.ViewHolder {
    private EightSpecialActivity mActivity;

    public BaseRvViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * @param position 位置
     * @param bean     里面获取viewType
     * @Todo 更新每一个item的数据
     */
    public abstract void setData(EightSpecialActivity activity, EightHomeFragment fragment, BaseRvAdapter adapter, int position, HomeListItem bean);

    /**
     * Hiding sets GONE and also shrinks the params to 0 by 0, so the row takes no space in the
     * RecyclerView; showing restores wrap-content height and match-parent width. The item view
     * must already carry non-null RecyclerView.LayoutParams, or the cast and field writes fail.
     */
    public void setVisibility(boolean visible) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (visible) {
            params.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            params.width = RecyclerView.LayoutParams.MATCH_PARENT;
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
            params.height = 0;
            params.width = 0;
        }
        // Setting the params back requests a new layout, which changing the fields of the same
        // object alone does not do.
        itemView.setLayoutParams(params);
    }
}
