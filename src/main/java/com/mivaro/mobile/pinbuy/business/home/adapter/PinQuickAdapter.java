/*
 * Generic RecyclerView adapter base. Subclasses supply a layout id per view type through
 * getLayoutId and fill each row in convert. VH inflates that layout and caches child views by id,
 * so repeated binds of a recycled row skip findViewById.
 */
package com.mivaro.mobile.pinbuy.business.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Function: 快速适配RecyclerView的适配器
 */
public abstract class PinQuickAdapter<T> extends RecyclerView.Adapter<PinQuickAdapter.VH> {

    /**
     * The list is held by reference, not copied. A null list gives zero items.
     */
    private List<T> mDatas;

    public PinQuickAdapter(List<T> list) {
        mDatas = list;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return VH.get(parent, getLayoutId(viewType));
    }

    @Override
    public void onBindViewHolder(VH vh, int position) {
        convert(vh,mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }


    public abstract int getLayoutId(int viewType);

    public abstract void convert(VH vh, T t, int position);

    public static class VH extends RecyclerView.ViewHolder{
        private View mConvertView;
        private SparseArray<View> mViews;

        private VH(View itemView) {
            super(itemView);
            mConvertView = itemView;
            mViews = new SparseArray<>();
        }

        public static VH get(ViewGroup parent, int layoutId) {
            // The view is inflated against the parent so the root's layout params resolve
            // correctly. attachToRoot is false because RecyclerView adds the view itself.
            View convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            return new VH(convertView);
        }

        public View getView(int viewId) {
            View view = mViews.get(viewId);
            // On a cache miss the view is found once and stored under its id. Later calls for the
            // same id return the stored view.
            if (view == null) {
                view = mConvertView.findViewById(viewId);
                mViews.put(viewId, view);
            }
            return view;
        }

        public void setText(int viewId, String text){
            // The id must refer to a TextView, or this cast throws ClassCastException.
            TextView textView = (TextView) getView(viewId);
            textView.setText(text);
        }

    }
}
