/*
 * Adapts a list of review labels for an AdapterView. Each label shows as its name with its count
 * in parentheses, with a pressed-style background when its revflag is "01". getView reuses
 * convertView and keeps the ViewHolder in the view's tag.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.LabelListBean;

import java.util.List;

/** 
 * 商品评价的标签列表适配器
 */
public class EveLuateTagAdapter extends BaseAdapter {

	private Context mContext;
	private List<LabelListBean> labelList;

	public EveLuateTagAdapter(Context mContext, List<LabelListBean> labelList) {
		this.mContext = mContext;
		// The list is kept by reference and must be non-null, since getCount reads its size.
		this.labelList = labelList;
	}

	@Override
	public int getCount() {
		return labelList.size();
	}

	@Override
	public LabelListBean getItem(int position) {
		return labelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Inflated with a null parent, so the row's layout params come from the AdapterView.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.eveluate_tagview, null);
			holder = new ViewHolder();
			holder.tvEveLuateToplabel = (TextView) convertView.findViewById(R.id.eveluate_toplable_item_tv);
			holder.llEveluateToplableItem = (LinearLayout) convertView.findViewById(R.id.eveluate_toplable_item_ll);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		LabelListBean labelListBean = getItem(position);
		// For example, labelName "Fast" with labelCnt 12 shows "Fast(12)".
		holder.tvEveLuateToplabel.setText(labelListBean.labelName+"("+labelListBean.labelCnt +")");
		// "01" selects the pressed background, and any other value, including null, selects the
		// normal one. Both branches set a background, so a recycled row never keeps the previous
		// label's look.
		if ("01".equals(labelListBean.revflag)) {
			holder.tvEveLuateToplabel.setBackgroundResource(R.drawable.goodsdetail_eveluate_labelbg_press);
		}else{
			holder.tvEveLuateToplabel.setBackgroundResource(R.drawable.goodsdetail_eveluate_labelbg);
		}
		return convertView;
	}
	
	static class ViewHolder {
		TextView tvEveLuateToplabel;
		LinearLayout llEveluateToplableItem;
	}
}
