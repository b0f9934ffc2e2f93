/*
 * Shows search-history strings as a list with one text row per entry. Count and items are read
 * from the history object's list on every call, so the rows follow whatever that list holds when
 * the list view asks. Each row's TextView is cached in a holder stored in the view tag for reuse.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderSearchHistory;

/**
 * desc   :历史纪录 Adapter <br/>
 */
public class OrderSearchHistoryAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    private OrderSearchHistory orderSearchHistory;

    public OrderSearchHistoryAdapter(Context context, OrderSearchHistory orderSearchHistory) {
        this.orderSearchHistory = orderSearchHistory;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // No copy is kept; each call asks the history object for its current list.
        return orderSearchHistory.getHistorys().size();
    }

    @Override
    public Object getItem(int position) {
        return orderSearchHistory.getHistorys().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler hodler;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.list_item_order_search_history, null);
            hodler = new ViewHodler();
            hodler.textHistory = (TextView) convertView.findViewById(R.id.text_history);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }
        // Each history entry is cast to String, so the list must hold only strings.
        hodler.textHistory.setText((String) getItem(position));
        return convertView;
    }

    /**
     * Caches the single TextView of a history row.
     */
    class ViewHodler {

        TextView textHistory;

    }
}
