/*
 * Shows a list of floor beans in a RecyclerView, one floor view per bean, chosen by the bean's
 * type number. setData and clear replace the backing list and redraw everything. For each type,
 * FloorManager builds the view, onCreateViewHolder wraps it in the holder class for that type, and
 * onBindViewHolder hands the bean at that position to the view's bindData. When the list uses a
 * GridLayoutManager, a span lookup lets some floor types share a row.
 */
package com.mivaro.mobile.pinbuy.business.findgoods.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.findgoods.activity.FindGoodsFragment;
import com.mivaro.mobile.pinbuy.business.findgoods.floormanager.FloorManager;
import com.mivaro.mobile.pinbuy.business.findgoods.floormanager.bean.FloorItemBean;
import com.mivaro.mobile.pinbuy.business.findgoods.floormanager.floor.PinFindBaseView;
import com.mivaro.mobile.pinbuy.business.findgoods.floormanager.floor.PinFindBottomFloor;
import com.mivaro.mobile.pinbuy.business.findgoods.floormanager.floor.PinFindFloorAD;
import com.mivaro.mobile.pinbuy.business.findgoods.floormanager.floor.PinFindFloorDir2;
import com.mivaro.mobile.pinbuy.business.findgoods.floormanager.floor.PinFindFloorDir3;
import com.mivaro.mobile.pinbuy.business.findgoods.floormanager.floor.PinFindFloorHOTData;

import java.util.ArrayList;
import java.util.List;

public class FindGoodsRecommendAdapter extends RecyclerView.Adapter<FindGoodsRecommendAdapter.BaseHolder> {
    private static final String TAG = FindGoodsRecommendAdapter.class.getSimpleName();

    /**
     * Builds floor views from a type number; created once from the activity passed to the
     * constructor.
     */
    FloorManager manager;
    /**
     * Backing list, filled in place by setData so the adapter never holds the caller's list
     * object.
     */
    List<FloorItemBean> floors;
    private BaseActivity mActivity;
    private FindGoodsFragment mFragment;

    /**
     * The fragment is kept so that every floor view built later can be given it.
     */
    public FindGoodsRecommendAdapter(BaseActivity activity, FindGoodsFragment find) {
        mActivity = activity;
        mFragment = find;
        manager = new FloorManager(mActivity);
        floors = new ArrayList<>();
    }

    /**
     * Rebuilds the list if it is null before emptying it, so getItemCount then returns 0 and the
     * list redraws empty.
     */
    public void clear() {
        if (floors == null) {
            floors = new ArrayList<>();
        }
        floors.clear();
        notifyDataSetChanged();
    }

    /**
     * Copies the given beans into the adapter's own list, so later edits to the caller's list are
     * not seen. Null or empty input leaves the adapter empty, and the whole list is redrawn.
     */
    public void setData(List<FloorItemBean> itemBeans) {
        if (floors == null) {
            floors = new ArrayList<>();
        }
        floors.clear();
        if (itemBeans != null && !itemBeans.isEmpty()) {
            floors.addAll(itemBeans);
        }
        notifyDataSetChanged();
    }

    @Override
    public FindGoodsRecommendAdapter.BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Returns the floor view for this type, or null.
        PinFindBaseView floorView = manager.getFloorViewBy(viewType);
        if (floorView != null) {
            // Set before wrapping, so each view from the manager gets the fragment, including
            // those for unlisted types.
            floorView.setFindGoodsFragment(mFragment);
            // floor types: 1 AD, 4 dir2, 5 dir3, 2 hot goods, 3 bottom
            if (viewType == 1) {
                return new FindADHolder(floorView);
            } else if (viewType == 4) {
                return new FindDir2Holder(floorView);
            } else if (viewType == 5) {
                return new FindDir3Holder(floorView);
            } else if (viewType == 2) {
                return new FindHotDataHolder(floorView);
            } else if (viewType == 3) {
                return new FindBottomHolder(floorView);
            }
        }
        // Reached for a type not matched above or when the manager returns null. A plain View is
        // used in the null case so the holder still has an item view, and onBindViewHolder binds
        // nothing to these holders.
        return new BaseHolder(floorView != null ? floorView : new View(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(FindGoodsRecommendAdapter.BaseHolder holder, int position) {

        // Reads the position from the holder rather than from the position argument.
        int pos = holder.getAdapterPosition();
        FloorItemBean bean = floors.get(pos);
        // The holder class was fixed in onCreateViewHolder by the type, so the bean reaches the
        // floor view of the same kind.
        if (holder instanceof FindADHolder) {
            FindADHolder findADHolder = (FindADHolder) holder;
            findADHolder.pinFindFloorAD.bindData(bean);
        } else if (holder instanceof FindDir2Holder) {
            FindDir2Holder findDir2Holder = (FindDir2Holder) holder;
            findDir2Holder.pinFindFloorDir2.bindData(bean);
        } else if (holder instanceof FindDir3Holder) {
            FindDir3Holder findDir3Holder = (FindDir3Holder) holder;
            findDir3Holder.pinFindFloorDir3.bindData(bean);
        } else if (holder instanceof FindHotDataHolder) {
            FindHotDataHolder findHotDataHolder = (FindHotDataHolder) holder;
            findHotDataHolder.pinFindFloorHOTData.bindData(bean);
        } else if (holder instanceof FindBottomHolder) {
            FindBottomHolder findBottomHolder = (FindBottomHolder) holder;
            findBottomHolder.pinFindBottomFloor.bindData(bean);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Must match the numbers handled in onCreateViewHolder; for example, a bean of type 4 gets
        // a FindDir2Holder.
        return floors.get(position).getType();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only grid layouts get per-type spans; other layout managers are left unchanged.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridlayoutManager = (GridLayoutManager) layoutManager;
            gridlayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Other types default to 6 spans. With a 6-span grid, type 2 takes 3 spans, so
                    // two hot-goods items share a row, and type 5 takes 2 spans, so three share a
                    // row.
                    int spanCount = 6;
                    switch (getItemViewType(position)) {
                        case 2:
                            spanCount = 3;
                            break;
                        case 5:
                            spanCount = 2;
                            break;

                    }
                    return spanCount;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return floors == null ? 0 : floors.size();
    }

    /**
     * Common holder type for the adapter; used as is for the fallback case.
     */
    public class BaseHolder extends RecyclerView.ViewHolder {

        public BaseHolder(View itemView) {
            super(itemView);
        }

    }

    public class FindADHolder extends BaseHolder {
        PinFindFloorAD pinFindFloorAD;

        public FindADHolder(View itemView) {
            super(itemView);
            // Casts the view from the manager for type 1; a view of another class would throw
            // ClassCastException here.
            pinFindFloorAD = (PinFindFloorAD) itemView;
        }
    }

    public class FindDir2Holder extends BaseHolder {
        PinFindFloorDir2 pinFindFloorDir2;

        public FindDir2Holder(View itemView) {
            super(itemView);
            pinFindFloorDir2 = (PinFindFloorDir2) itemView;
        }
    }

    public class FindDir3Holder extends BaseHolder {
        PinFindFloorDir3 pinFindFloorDir3;

        public FindDir3Holder(View itemView) {
            super(itemView);
            pinFindFloorDir3 = (PinFindFloorDir3) itemView;
        }
    }

    public class FindHotDataHolder extends BaseHolder {
        PinFindFloorHOTData pinFindFloorHOTData;

        public FindHotDataHolder(View itemView) {
            super(itemView);
            pinFindFloorHOTData = (PinFindFloorHOTData) itemView;
        }
    }

    public class FindBottomHolder extends BaseHolder {
        PinFindBottomFloor pinFindBottomFloor;

        public FindBottomHolder(View itemView) {
            super(itemView);
            // As in the other holders, the view for type 3 is cast to its floor class so bindData
            // can be called on it.
            pinFindBottomFloor = (PinFindBottomFloor) itemView;

        }
    }
}
