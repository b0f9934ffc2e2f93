/*
 * Renders a delivery-progress timeline, one row per LogisticModel, showing the event text parsed
 * as HTML and its time. updateData supplies the order id and events, and setCouriInfo supplies
 * courier details and triggers a redraw. Rows whose event carries a courier id show a courier
 * avatar. Tapping it opens the courier page for the order when the courier type is "C" and
 * otherwise shows an error toast, and long-pressing the text copies it. The last row hides both
 * connecting lines.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.commonview.CircleImageView;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.CourierInfoReturnModel;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.LogisticModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.utils.OrderCommUtils;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.List;

/**
 * 物流详情 物流进度Adapter
 */
public class LogisticsProgressAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater layoutInflater;
	/**
	 * Null until updateData runs; getCount reads its size, so updateData must come before the list
	 * is attached to a view.
	 */
	private List<LogisticModel> logisticList;
	/**
	 * Shared by every row and may be null; then no avatar is loaded and a tap shows the error
	 * toast.
	 */
	private CourierInfoReturnModel mcouriInfo;
	private String mOmsOrderId;
	
	public LogisticsProgressAdapter(Context context) {
		this.mContext = context;
		this.layoutInflater = LayoutInflater.from(mContext);
	}
	
	/**
	 * Sends no notify; the new data is drawn once the caller refreshes the list or calls
	 * setCouriInfo, which does notify.
	 */
	public void updateData(String omsOrderId, List<LogisticModel> logisticList) {
		mOmsOrderId = omsOrderId;
		this.logisticList = logisticList;
	}
	public void setCouriInfo(CourierInfoReturnModel info){
		mcouriInfo = info;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return logisticList.size();
	}

	@Override
	public Object getItem(int position) {
		return logisticList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row looks up its views once and stores the holder in its tag; a reused row takes
		// the holder back.
		if(null == convertView){
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.list_item_logistics_detail, null);
			holder.iconDeliveryState = (ImageView) convertView.findViewById(R.id.middle_icon);
			holder.viewDeliveryLine = (TextView) convertView.findViewById(R.id.bottom_line);
			holder.viewDeliveryInfo = (TextView) convertView.findViewById(R.id.delivery_info);
			holder.viewDeliveryDate = (TextView) convertView.findViewById(R.id.delivery_date);
			holder.linearHead = (LinearLayout)convertView.findViewById(R.id.linear_head);
			holder.viewDeliveryHeader = (CircleImageView)convertView.findViewById(R.id.view_delivery_header);
			holder.viewBottomLine = convertView.findViewById(R.id.view_bottom_line);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		// This check and the one below hide the bottom line and the connector on the last row and
		// show them on every other row. Both branches set visibility, so recycled rows are reset.
		if(position != getCount()-1){
			holder.viewBottomLine.setVisibility(View.VISIBLE);
		}else{
			holder.viewBottomLine.setVisibility(View.GONE);
		}
		// Every row gets the same grey text and the same icon, so no row is styled differently
		// from the rest.
		holder.viewDeliveryInfo.setTextColor(ContextCompat.getColor(mContext, R.color.color_grey_999999));
		holder.viewDeliveryDate.setTextColor(ContextCompat.getColor(mContext, R.color.color_grey_999999));
		holder.iconDeliveryState.setImageResource(R.drawable.deliverydetails_icon);
		if(position == getCount()-1){
			holder.viewDeliveryLine.setVisibility(View.GONE);
		}else{
			holder.viewDeliveryLine.setVisibility(View.VISIBLE);
		}
		// Rows without a courier id drop the long-press listener, so a recycled row cannot copy
		// text for a row it showed earlier.
		if(TextUtils.isEmpty(logisticList.get(position).getCourierId())){
			holder.linearHead.setVisibility(View.GONE);
			holder.viewDeliveryInfo.setOnLongClickListener(null);
		}else{
			holder.linearHead.setVisibility(View.VISIBLE);
			if(mcouriInfo != null && mcouriInfo.getCourierReviewOut() != null
					&& !TextUtils.isEmpty(mcouriInfo.getCourierReviewOut().getHeaderIconUrl())){
				// The avatar is loaded only when the URL is non-empty, with the courier icon as
				// the placeholder drawable.
				Meteor.with(mContext).loadImage(mcouriInfo.getCourierReviewOut().getHeaderIconUrl(), holder.viewDeliveryHeader,R.drawable.courier_icon);
			}
			
			// The order id is copied at bind time, so a tap uses the id that was current when the
			// row was drawn. The courier-type check reads mcouriInfo at tap time.
			final String omsOrderId = mOmsOrderId;
			holder.viewDeliveryHeader.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The cast to the base activity here and in the long-press handler needs the
					// adapter's context to be that activity type.
					if(null != mcouriInfo && null != mcouriInfo.getCourierReviewOut()
							&& "C".equals(mcouriInfo.getCourierReviewOut().getCourierType())){						
						StatisticsTools.setClickEvent("1221001");
						OrderCommUtils.startCourierMainPageActivity(mContext, omsOrderId);
					}else{
						((SuningBaseActivity)mContext).displayToast(R.string.logisitc_detail_delivery_error);
					}
				}
			});
			
			holder.viewDeliveryInfo.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ClipboardManager clip = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the raw content string from the model rather than the rendered text,
                    // so any HTML markup in it is copied as well.
                    ClipData cd = ClipData.newPlainText(null, logisticList.get(position).getContent());
                    clip.setPrimaryClip(cd);
                    ((SuningBaseActivity) mContext).displayToast(mContext.getResources().getString(R.string.order_logistics_copy_success));
                    // Returning true consumes the long press, so no normal click follows it.
                    return true;
                }
            });
		}
		// Html.fromHtml parses markup in the content, so tags in the text appear as styling rather
		// than literal characters.
		holder.viewDeliveryInfo.setText(Html.fromHtml(logisticList.get(position)
				.getContent()));// 物流的状态信息描述
		holder.viewDeliveryDate.setText(logisticList.get(position).getTime());
		return convertView;
	}

	class ViewHolder{
		ImageView iconDeliveryState;
		TextView viewDeliveryLine;
		TextView viewDeliveryInfo;
		TextView viewDeliveryDate;
		LinearLayout linearHead;
		CircleImageView viewDeliveryHeader;
		View viewBottomLine;
	}

}
