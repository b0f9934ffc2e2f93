/*
 * Generic RecyclerView adapter over a list. Subclasses supply the layout for each view type and
 * fill each row in convert. The VH holder caches child views by id, so repeated lookups skip
 * findViewById.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * RecyclerView Adapter通用
 */
public abstract class PinQuickAdapter<T>
        extends RecyclerView.Adapter<PinQuickAdapter.VH> {

    private List<T> mDatas;

    public PinQuickAdapter(List<T> datas) {
        mDatas = datas;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the layout for this view type into a new holder; the parent supplies layout
        // parameters but the view is not attached to it.
        return VH.get(parent, getLayoutId(viewType));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Passes the position as the third convert argument, the parameter named type.
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return mDatas == null ? 0 : mDatas.size();
    }

    public abstract void convert(VH helper, T item, int type);

    public abstract int getLayoutId(int type);


    /**
     * 通用ViewHolder
     */
    public static class VH extends RecyclerView.ViewHolder {

        private SparseArray<View> mViews;
        private View mConvertView;

        private VH(View convertView) {
            super(convertView);
            mConvertView = convertView;
            mViews = new SparseArray<View>();
        }

        public static VH get(ViewGroup parent, int layoutId) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            return new VH(itemView);
        }

        /**
         * 通过viewId获取控件
         */
        public View getView(int viewId) {
            // The first lookup of an id searches the item view and caches the result, including
            // null when the id is absent.
            View view = mViews.get(viewId);
            if (view == null) {
                view = mConvertView.findViewById(viewId);
                mViews.put(viewId, view);
            }
            return view;
        }

        public void setText(int viewId,String s) {
            // Throws ClassCastException if the id belongs to a view that is not a TextView.
            TextView view = (TextView)getView(viewId);
            view.setText(s);
        }
    }

}
