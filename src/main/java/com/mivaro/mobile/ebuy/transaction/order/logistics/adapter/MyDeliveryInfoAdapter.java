/*
 * Shows delivery entries as a timeline. The first row is drawn in green with a current-location
 * icon, and every other row is grey with the default icon. Each row's text is rendered from HTML,
 * and its date line joins the entry's date and time. Entries that name a delivery man show the
 * courier avatar and a hint, and their text can be long-pressed to copy it. Tapping the avatar
 * opens the courier page for the order when the courier type is "C" and otherwise shows a toast.
 * Courier info and the order id are fixed by the constructor.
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
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.commonview.CircleImageView;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.CourierInfoReturnModel;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.MyDeliveryInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.utils.OrderCommUtils;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.List;

/**
 * 我的配送
 */
public class MyDeliveryInfoAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Must be non-null, since getCount reads its size. The adapter keeps the caller's list
	 * reference, so changes to that list show after notifyDataSetChanged.
	 */
	private List<MyDeliveryInfoModel> infoList;
	/**
	 * May be null; then no avatar image is loaded and a tap on the avatar shows the error toast.
	 */
	private CourierInfoReturnModel mcouriInfo;
	private String mOmsOrderId;

	/**
	 * The order id and courier info captured here are read by every row's tap handler.
	 */
	public MyDeliveryInfoAdapter(Context context,  List<MyDeliveryInfoModel> infoList, String taskFlag,String OmsOrderId,CourierInfoReturnModel mcouriInfo) {
		this.mContext = context;
		this.infoList = infoList;
		mOmsOrderId = OmsOrderId;
		this.mcouriInfo = mcouriInfo;
	}


	@Override
	public int getCount() {
		return infoList.size();
	}

	@Override
	public Object getItem(int position) {
		return infoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row looks up its views once and keeps the holder in its tag; a reused row takes
		// the holder back.
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_logistics_detail, null);
			holder.iconDeliveryState = (ImageView) convertView.findViewById(R.id.middle_icon);
			holder.viewDeliveryLine = (TextView) convertView.findViewById(R.id.bottom_line);
			holder.viewDeliveryInfo = (TextView) convertView.findViewById(R.id.delivery_info);
			holder.viewDeliveryDate = (TextView) convertView.findViewById(R.id.delivery_date);
			holder.viewDeliveryHeader = (CircleImageView)convertView.findViewById(R.id.view_delivery_header);
			holder.viewDeliveryHeaderHint = (TextView)convertView.findViewById(R.id.view_delivery_header_hint);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both branches set the colours and the icon, so a recycled row that was once row 0 loses
		// its green styling.
		if (position == 0) {
			holder.viewDeliveryInfo.setTextColor(ContextCompat.getColor(mContext, R.color.color_22bb55));
			holder.viewDeliveryDate.setTextColor(ContextCompat.getColor(mContext, R.color.color_22bb55));
			holder.iconDeliveryState.setImageResource(R.drawable.icon_current_location);
		} else {
			holder.viewDeliveryInfo.setTextColor(ContextCompat.getColor(mContext, R.color.color_grey_999999));
			holder.viewDeliveryDate.setTextColor(ContextCompat.getColor(mContext, R.color.color_grey_999999));
			holder.iconDeliveryState.setImageResource(R.drawable.deliverydetails_icon);
		}
		// Only the last row hides the connector line below its icon.
		if (position == getCount() - 1) {
			holder.viewDeliveryLine.setVisibility(View.GONE);
		} else {
			holder.viewDeliveryLine.setVisibility(View.VISIBLE);
		}
		
		// A null or empty delivery man (TextUtils.isEmpty covers both) hides the avatar and hint
		// and turns off copying.
		if(TextUtils.isEmpty(infoList.get(position).getDeliveryMan())){
			holder.viewDeliveryHeader.setVisibility(View.GONE);
			holder.viewDeliveryHeaderHint.setVisibility(View.GONE);
			holder.viewDeliveryInfo.setOnLongClickListener(null);
			// Clearing the listener alone would leave the view long-clickable, because
			// setOnLongClickListener in the other branch switches that flag on; this resets it for
			// recycled rows.
			holder.viewDeliveryInfo.setLongClickable(false);
		}
		else{
			holder.viewDeliveryHeader.setVisibility(View.VISIBLE);
			holder.viewDeliveryHeaderHint.setVisibility(View.VISIBLE);
			if(mcouriInfo != null && mcouriInfo.getCourierReviewOut() != null
					&& !TextUtils.isEmpty(mcouriInfo.getCourierReviewOut().getHeaderIconUrl())){
				Meteor.with(mContext).loadImage(mcouriInfo.getCourierReviewOut().getHeaderIconUrl(), holder.viewDeliveryHeader,R.drawable.courier_icon);
			}
			// The order id is captured at bind time, while the courier-type check in the tap
			// handler reads mcouriInfo at tap time.
			final String omsOrderId = mOmsOrderId;
			holder.viewDeliveryHeader.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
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
                    // Copies the raw item text from the model, so any HTML markup is copied along
                    // with it.
                    ClipData cd = ClipData.newPlainText(null, infoList.get(position).getItemText());
                    clip.setPrimaryClip(cd);
                    ((SuningBaseActivity) mContext).displayToast(mContext.getResources().getString(R.string.order_logistics_copy_success));
                    // Returning true consumes the long press, so no normal click follows it.
                    return true;
                }
            });
		}
		
		holder.viewDeliveryInfo.setText(Html.fromHtml(infoList.get(position).getItemText()));
		// For a date "D" and a time "T" the line reads "D T"; a null part is printed as "null" by
		// string concatenation.
		holder.viewDeliveryDate.setText(infoList.get(position).getItemDate() + " " + infoList.get(position).getItemTime());

		return convertView;
	}

	class ViewHolder {
		ImageView iconDeliveryState;
		TextView viewDeliveryLine;
		TextView viewDeliveryInfo;
		TextView viewDeliveryDate;
		CircleImageView viewDeliveryHeader;
		TextView viewDeliveryHeaderHint;
	}

}
