/*
 * Backs a list view of sub-order entries, one row per bean in the list handed to the constructor.
 * Each row shows the item name, an image, a price with a currency prefix, an amount and a status
 * text. A row is inflated and its child views looked up only when no recycled view is offered. The
 * lookups are kept in a holder stored as the row's tag, so later calls only rebind data from the
 * bean at that position.
 */
package com.mivaro.mobile.pinbuy.business.home.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.SubOrderListBean;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderDiscountPackageAdapter extends BaseAdapter {
	private BaseActivity mActivity;
	/**
	 * The constructor overwrites this empty list with the caller's reference, so it may end up
	 * null; getCount covers that case.
	 */
	private List<SubOrderListBean> fixedSetMealBeanList = new ArrayList<SubOrderListBean>();

	public OrderDiscountPackageAdapter(BaseActivity activity,
			List<SubOrderListBean> dataList) {
		mActivity = activity;
		this.fixedSetMealBeanList = dataList;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so getView is never asked for a position and never
		// dereferences the list.
		return fixedSetMealBeanList != null ? fixedSetMealBeanList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every row, and getItemId returns 0 for every row. Row data is read
		// directly from the list inside getView instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no row can be recycled. The layout is inflated and each child
		// looked up once here, then the holder is kept on the view.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mActivity).inflate(
					R.layout.pin_discount_package_item_order, null);
			holder.cmmdtyName = (TextView) convertView
					.findViewById(R.id.tv_order_name);
			holder.vendorName = (TextView) convertView
					.findViewById(R.id.sale_name);
			holder.iv = (ImageView) convertView.findViewById(R.id.iv_order);
			holder.state = (TextView) convertView
					.findViewById(R.id.tv_order_state);
			holder.action = (TextView) convertView
					.findViewById(R.id.tv_order_action);
			holder.price = (TextView) convertView
					.findViewById(R.id.tv_order_price);
			holder.mid = convertView.findViewById(R.id.rl_order_mid);
			holder.mBottom = convertView.findViewById(R.id.rl_order_bottom);
			holder.ivGroupState = (ImageView) convertView
					.findViewById(R.id.iv_order_group_status);
			holder.number = (TextView) convertView
					.findViewById(R.id.tv_order_num);
			holder.cancelOrder = (TextView) convertView
					.findViewById(R.id.tv_cancel_order_action);
			holder.inviteFriends = (TextView) convertView
					.findViewById(R.id.tv_invite_friends_order_action);
			holder.deleteOrder = (TextView) convertView
					.findViewById(R.id.tv_delete_action);
			holder.mTotalNumTv = (TextView) convertView
					.findViewById(R.id.tv_goods_total_num);
			holder.mTotalPriceTv = (TextView) convertView
					.findViewById(R.id.tv_goods_total_price);
			holder.mPackageStatus = (TextView) convertView
					.findViewById(R.id.tv_package_status);

			// Storing the holder as the tag lets the else branch recover all cached child views
			// from a recycled row without another findViewById pass.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.cmmdtyName.setText(fixedSetMealBeanList.get(position)
				.getSubItemName());

		// The first entry of getSubActPic() is used when the list has one and it is non-empty.
		// Otherwise the image URL is built from the item and vendor codes, and
		// that load passes no placeholder.
		if (!fixedSetMealBeanList.get(position).getSubActPic().isEmpty()
				&& !TextUtils.isEmpty(fixedSetMealBeanList.get(position).getSubActPic().get(0)))
		Meteor.with(mActivity).loadImage(fixedSetMealBeanList.get(position).getSubActPic().get(0), holder.iv,
				R.mipmap.default_node_bg);
		else
			Meteor.with(mActivity).loadImage(ImageUrlBuilder.buildImgMoreURI(
					fixedSetMealBeanList.get(position).getSubItemCode(), fixedSetMealBeanList
					.get(position).getVendorCode(), 1, 200),
					holder.iv);
		// The pattern always keeps two decimals and at least one integer digit. For example, 12.5
		// becomes "12.50" and 0.3 becomes "0.30", and the global_yuan string is then prefixed.
		String newPrice = new DecimalFormat("##0.00")
				.format(fixedSetMealBeanList.get(position).getSubItemPrice());
		holder.price.setText(mActivity.getResources().getString(
				R.string.global_yuan)
				+ newPrice);

		// The amount is turned into a string by concatenation and substituted into the
		// pin_group_number_condition format resource.
		holder.number.setText(String.format(mActivity.getResources().getString(R.string.pin_group_number_condition), fixedSetMealBeanList.get(position).getSubAmount()+ ""));

		// The status text is shown exactly as the bean supplies it, with no mapping or formatting.
		String packageStatus = fixedSetMealBeanList.get(position).getSubOrderStatus();
		holder.mPackageStatus.setText(packageStatus);
		return convertView;
	}

	// 控件复用
	class ViewHolder {
		TextView state;
		TextView vendorName;
		TextView action;
		ImageView iv;
		TextView price;
		ImageView ivGroupState;
		TextView cmmdtyName;
		View mid;
		View mBottom;
		TextView number;
		TextView cancelOrder;
		TextView inviteFriends;
		TextView deleteOrder;
		TextView mTotalNumTv;
		TextView mTotalPriceTv;
		TextView mPackageStatus;
	}
}
