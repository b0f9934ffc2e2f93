/*
 * Builds the rows of the pickup-site list for SelfPickAddressListActivity, which pushes the sites
 * and the mode in through notify. Each row shows name, address and an optional phone. Distance and
 * a tag on the first row appear only when the activity had a reference location and the mode is
 * not edit. The row whose site code equals the selected code is drawn bold, colored and marked. A
 * row tap and a tap on its location icon go to OnSelectSiteListener, which the activity implements
 * to select a site or open its detail page.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.ui;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSTextViewUtil;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2PickUpSite;
import com.mivaro.mobile.ebuy.transaction.shopcart2.util.Cart2Util;

import java.util.ArrayList;
import java.util.List;

/**
 * [自提地址列表]<br>
 */
class SelfPickAddressListAdapter extends BaseAdapter {
    private Context mContext;
    private List<Cart2PickUpSite> mCart2PickUpSiteList;
    //自提点列表点击监听
    private OnSelectSiteListener onSelectSiteListener;

    /**
     * Selected site code and mode, both fixed by the activity: the code at construction and the
     * mode on each notify.
     */
    private String selfTakeLocaleCode;
    private int fromPage;

    /**
     * True when both coordinates were above 0; gates distance text and the first-row tag.
     */
    private boolean hasRefTargetLoc;

    SelfPickAddressListAdapter(Context context, String selfTakeLoc, boolean hasRefTargetLoc) {
        super();
        mContext = context;
        selfTakeLocaleCode = selfTakeLoc;
        // Starts empty so getCount returns 0 until the first notify.
        mCart2PickUpSiteList = new ArrayList<>();
        this.hasRefTargetLoc = hasRefTargetLoc;
    }

    /**
     * Keeps the caller's list object itself rather than a copy, then redraws.
     */
    public void notify(List<Cart2PickUpSite> cart2PickUpSiteList, int pageSource) {
        mCart2PickUpSiteList = cart2PickUpSiteList;
        this.fromPage = pageSource;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mCart2PickUpSiteList.size();
    }

    @Override
    public Cart2PickUpSite getItem(int position) {
        return mCart2PickUpSiteList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable ids; the position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        // Rows are recycled through the holder, so every later step sets each view's state in both
        // branches rather than relying on inflate defaults.
        if (convertView == null) {
            holder = new ItemHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.cart2_self_pick_address_list_item, null, false);
            holder.rlView = convertView.findViewById(R.id.ll_pick_address_item);
            holder.tvPickName = (TextView) convertView.findViewById(R.id.tv_cart2_s_pick_itemName);
            holder.tvDistance = (TextView) convertView.findViewById(R.id.tv_cart2_s_pick_itemDistance);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_cart2_s_pick_itemAddr);
            holder.ivSel = (ImageView) convertView.findViewById(R.id.iv_cart2_s_pick_itemSel);
            holder.llPhone = convertView.findViewById(R.id.ll_cart2_s_pick_itemPhone);
            holder.tvPhone = (TextView) convertView.findViewById(R.id.tv_cart2_s_pick_itemPhone);
            holder.vLocDetail = convertView.findViewById(R.id.ll_location_icon);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        final Cart2PickUpSite pickUpSite = getItem(position);
        //自提点名称
        if (fromPage == SelfPickAddressListActivity.EDIT_TO_SPICKLIST) {
            holder.tvPickName.setText(pickUpSite.getSiteName());
            holder.tvDistance.setVisibility(View.GONE);
        } else {
            if (hasRefTargetLoc) {
                //距离
                holder.tvDistance.setVisibility(View.VISIBLE);
                holder.tvDistance.setText(Cart2Util.formatDistance(pickUpSite.distance, true));
            } else {
                holder.tvDistance.setVisibility(View.GONE);
            }

            //自提点名称
            if (position == 0 && hasRefTargetLoc) {
                if (fromPage == SelfPickAddressListActivity.RECOM_TO_SPICKLIST) {
                    //就近自提点，标签显示在自提点名称后面
                    TSTextViewUtil.setPromotTextBehindTag(mContext, holder.tvPickName, pickUpSite.getSiteName(), mContext.getString(R.string.cart2_self_pick_list_item_delivery_near), TSTextViewUtil.TAG_TYPE.PURCHASE_PRODUCT);
                } else {
                    TSTextViewUtil.setPromotTextBehindTag(mContext, holder.tvPickName, pickUpSite.getSiteName(), mContext.getString(R.string.cart2_self_pick_list_item_loc_near), TSTextViewUtil.TAG_TYPE.PURCHASE_PRODUCT);
                }
            } else {
                holder.tvPickName.setText(pickUpSite.getSiteName());
            }
        }
        //自提点地址
        holder.tvAddress.setText(pickUpSite.getSiteAddress());

        // Listeners are set again on each bind so a recycled row reports its current site, not the
        // one it showed before.
        holder.rlView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectSiteListener != null) {
                    onSelectSiteListener.OnSelectSPickSite(pickUpSite);
                }
            }
        });

        //咨询电话
        if (!TextUtils.isEmpty(pickUpSite.getTelPhone())) {
            holder.tvPhone.setText(pickUpSite.getTelPhone());
            holder.llPhone.setVisibility(View.VISIBLE);
        } else {
            holder.llPhone.setVisibility(View.GONE);
        }

        //高亮标记当前自提点
        boolean isChecked = false;
        // An empty or null selected code highlights no row.
        if (!TextUtils.isEmpty(selfTakeLocaleCode) && pickUpSite.getPickupSiteCode().equals(selfTakeLocaleCode)) {
            isChecked = true;
        }
        if (isChecked) {
            holder.tvPickName.getPaint().setFakeBoldText(true);
            holder.tvPickName.setTextColor(ContextCompat.getColor(mContext, R.color.cart1_text_ff6600));
            holder.ivSel.setVisibility(View.VISIBLE);
        } else {
            holder.tvPickName.getPaint().setFakeBoldText(false);
            holder.tvPickName.setTextColor(ContextCompat.getColor(mContext, R.color.cart_color_222222));
            holder.ivSel.setVisibility(View.INVISIBLE);
        }


        // Captured as final so the click listener reports the highlight state this row had at bind
        // time.
        final boolean finalIsChecked = isChecked;
        holder.vLocDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectSiteListener != null) {
                    onSelectSiteListener.toSelfPickDetail(pickUpSite, finalIsChecked);
                }
            }
        });

        return convertView;
    }

    void setOnSelectSiteListener(OnSelectSiteListener onSelectSiteListener) {
        this.onSelectSiteListener = onSelectSiteListener;
    }

    class ItemHolder {
        View rlView;
        TextView tvPickName;
        TextView tvDistance;
        TextView tvAddress;
        ImageView ivSel;
        View llPhone;
        TextView tvPhone;
        View vLocDetail;
    }

    /**
     * Implemented by the activity: a row tap selects the site and closes the page, a location-icon
     * tap opens the detail page.
     */
    interface OnSelectSiteListener {
        void OnSelectSPickSite(Cart2PickUpSite cart2PickUpSite);

        void toSelfPickDetail(Cart2PickUpSite cart2PickUpSite, boolean isChecked);
    }
}
