/*
 * Feeds a list of category tabs from category beans, underlining the tab whose position equals the
 * selected index. The adapter keeps its own copy of the list, replaced as a whole by setData, and
 * the selected index, changed either from outside through setmCurrentIndex or by a tap on a row. A
 * tap reports the position to the registered listener, moves the selection there, redraws every
 * row and sends a click statistic. With no listener registered, a tap does nothing.
 */
package com.mivaro.mobile.pinbuy.business.eightspecial.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.eightspecial.EightSpecialActivity;
import com.mivaro.mobile.pinbuy.business.eightspecial.adapter.viewholder.TabItemViewHolder;
import com.mivaro.mobile.pinbuy.business.eightspecial.bean.MHomeBean;
import com.mivaro.mobile.pinbuy.business.eightspecial.config.HomeConstants;
import com.mivaro.mobile.pinbuy.business.eightspecial.utils.DimenUtils;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共抽出的TabItem
 */

public class TabItemAdapter extends RecyclerView.Adapter<TabItemViewHolder> {
    /**
     * Owned list: setData copies the items in rather than keeping the caller's list, so later
     * changes to that list only show after setData is called again.
     */
    private List<MHomeBean.CatesBean> mTabModelList;
    private int mCurrentIndex;
    private EightSpecialActivity mActivity;
    private OnTabItemClickListener tabItemClickListener;

    public TabItemAdapter(EightSpecialActivity activity) {
        mTabModelList = new ArrayList<>();
        mCurrentIndex = 0;//默认选择第一项
        mActivity = activity;
    }

    /**
     * Both branches end the same way, with the whole tab list replaced by the given items and
     * every row redrawn; the selected index is left as it was.
     */
    public void setData(List<MHomeBean.CatesBean> itemList) {
        if (mTabModelList.isEmpty()) {
            mTabModelList.addAll(itemList);
        } else {
            mTabModelList.clear();
            mTabModelList.addAll(itemList);
        }
        notifyDataSetChanged();
    }

    @Override
    public TabItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DimenUtils.auto720Density(mActivity);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.eight_special_tabitem_layout, parent, false);
        return new TabItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TabItemViewHolder holder, int position) {
        // The same value is captured by the click handler below, so a tap reports the position the
        // row had when it was last bound.
        final int mposition = holder.getAdapterPosition();
        // Statistics element id is the position plus 101 behind a "00" prefix, e.g. position 0
        // gives "00101" and position 2 gives "00103".
        String eleId = "00" + String.valueOf(mposition + 101);
        MHomeBean.CatesBean bean = mTabModelList.get(mposition);
        holder.tvText.setText(bean.getCateName());

        // Only the row at the selected index shows its underline; INVISIBLE rather than GONE keeps
        // every row the same height.
        if (mposition == mCurrentIndex) {
            holder.tvUnderline.setVisibility(View.VISIBLE);
        } else {
            holder.tvUnderline.setVisibility(View.INVISIBLE);
        }
        //给Item的父布局增加点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without a listener, a tap changes nothing: no selection move, no redraw and no
                // statistic.
                if (tabItemClickListener != null) {
                    tabItemClickListener.OnClickItem(mposition);

                    // The listener is told first, then the selection moves and all rows are
                    // rebound so the old underline hides and the new one shows.
                    mCurrentIndex = mposition;
                    notifyDataSetChanged();

                    PinStatisticsUtil.setSPMClickForProd(HomeConstants.EightPageCode, "001", eleId, "prd", "");
                }
            }
        });
    }

    /**
     * 设置当前选中的索引并刷新
     */
    public void setmCurrentIndex(int currentIndex) {
        // Full redraw because two rows change, the old selection and the new one.
        mCurrentIndex = currentIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mTabModelList == null ? 0 : mTabModelList.size();
    }

    public void setTabItemClickListener(OnTabItemClickListener tabItemClickListener) {
        this.tabItemClickListener = tabItemClickListener;
    }

    /**
     * Tab点击回调
     */
    public interface OnTabItemClickListener {
        /**
         * Receives the adapter position of the tapped tab before the adapter moves its own
         * selection.
         */
        void OnClickItem(int position);
    }
}
