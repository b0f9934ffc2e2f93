/*
 * Lists promotion-detail strings, one text row per entry, using the view-holder pattern so
 * recycled rows skip repeated view lookups.
 */
package com.mivaro.mobile.ebuy.transaction.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;

import java.util.ArrayList;

public class Cart3PromotionDetailAdapter extends BaseAdapter {

	private ArrayList<String> pdList;
	private Context context;
	private LayoutInflater inflater;

	public Cart3PromotionDetailAdapter(Context context, ArrayList<String> pdList) {
		this.context = context;
		this.pdList = pdList;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		// A null list is shown as an empty list.
		return (pdList == null ? 0 : pdList.size());
	}

	@Override
	public Object getItem(int position) {
		return pdList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New rows are inflated against the parent without attaching and keep their holder as the
		// tag. Recycled rows reuse that tag, so only the text is reset for each position.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_cart3_promotion_detail, parent, false);
			holder.tvDetial = (TextView) convertView.findViewById(R.id.tv_pay_promotion_detail);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.tvDetial.setText(pdList.get(position));
		
		return convertView;
	}
	
	class ViewHolder {
		public TextView tvDetial;
	}
}
