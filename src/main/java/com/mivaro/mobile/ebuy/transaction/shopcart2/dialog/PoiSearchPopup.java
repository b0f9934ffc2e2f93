/*
 * Popup window that shows a list of address suggestion strings and returns the one the user taps.
 * It is full width, not focusable and allows the input method, so typing can continue in the field
 * behind it while the list stays open. Callers refresh the suggestions through notify, which swaps
 * the adapter's list. Selections arrive through the PopupClickListener, after which the popup
 * dismisses itself.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;

import java.util.List;

/**
 * Title:  Popup
 * <p>
 * Description:地址搜索显示的popup
 */
public class PoiSearchPopup extends PopupWindow{

    private LayoutInflater mInflater;
    private PopupAdapter mAdapter;
    private PopupClickListener mListener;
    public PoiSearchPopup(Context context, List<String> list) {
        super(context);
        setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setTouchable(true);
        // Keeping the popup unfocusable leaves key input with the view behind it, and
        // INPUT_METHOD_NEEDED keeps the keyboard usable while the list is shown.
        setFocusable(false);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // An empty background drawable is set so that touches outside the popup can close it,
        // since on some platform versions outside touches are handled only when a background
        // exists.
        setBackgroundDrawable(new BitmapDrawable());
        mInflater = LayoutInflater.from(context);
        initView(list);
    }

    private void initView(List<String> list){
        mAdapter = new PopupAdapter(list);
        View v = mInflater.inflate(R.layout.layout_cart2_addres_list, null);
        ListView listView = (ListView) v.findViewById(R.id.lv_cart2_invoice);
        listView.setAdapter(mAdapter);
        setContentView(v);
    }

    public void setListener(PopupClickListener listener) {
        mListener = listener;
    }

    /**
     * Replaces the whole list at once. The adapter keeps the given reference rather than a copy,
     * so later changes to that list appear on the next redraw.
     */
    public void notify(List<String> list){
        mAdapter.notify(list);
    }

    private class PopupAdapter extends BaseAdapter{
        private List<String> mData;
        public PopupAdapter(List<String> list) {
            mData = list;
        }

        public void notify(List<String> list){
            mData = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public String getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final String itemName = getItem(position);
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_cart2_invoice_title, null);
            }
            TextView tvName = (TextView) convertView.findViewById(R.id.tv_title);
            ImageButton clear = (ImageButton) convertView.findViewById(R.id.ib_clear_title);
            // The row layout includes a clear button that this list never uses, so the button is
            // hidden on every bind.
            clear.setVisibility(View.GONE);
            tvName.setText(itemName);
            // The click listener is set again on every bind and captures this position's text, so
            // a recycled row never reports its previous item. The listener is called before the
            // popup dismisses.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(itemName);
                    }
                    dismiss();
                }
            });
            return convertView;
        }
    }

    public interface PopupClickListener{
        void onItemClick(String str);
    }
}
