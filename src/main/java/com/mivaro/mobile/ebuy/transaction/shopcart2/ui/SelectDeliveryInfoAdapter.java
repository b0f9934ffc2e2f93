/*
 * Feeds an expandable list of delivery addresses in up to three sections: ship-to addresses (group
 * type 1), self-pick sites (type 2) and center pick sites (type 3, PICK_ADDRESS). notify()
 * rebuilds the index-aligned lists mGroupList and mReceiverList, records which kinds have entries
 * and refreshes the list. getGroupView and getChildView then render headers and rows from that
 * shared state. Group 0 is cut to three rows plus a "more" row while other address kinds also
 * exist, until that row is tapped. Edit and add taps go out through OnItemEditClickListener, and
 * the row whose fields match the address set by setShowSelectAddress is highlighted.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.ui;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStringUtil;
import com.mivaro.mobile.ebuy.transaction.shopcart2.dialog.SPickSiteTipDialog;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2AddressGroup;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2DeliveryInfo;
import com.mivaro.mobile.ebuy.transaction.shopcart2.util.Cart2Util;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：    配送信息列表adapter
 */
class SelectDeliveryInfoAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * Only affects type 2 headers: when true, their info area shows the question icon and opens
     * SPickSiteTipDialog on tap. It is changed through setNeedSPickDescIcon, which also refreshes
     * the list.
     */
    private boolean needSPickDescIcon; // 是否展示自提点说明icon

    /**
     * Group type given to the center pick section in notify(); types 1 and 2 are written there as
     * literals.
     */
    private static final int PICK_ADDRESS = 3;
    /**
     * Compared field by field in hasChecked(), not by reference, so a different object with equal
     * fields still counts as selected.
     */
    private Cart2DeliveryInfo mSelectDeliveryInfo;//选中的地址
    /**
     * One row list per group, index-aligned with mGroupList; notify() adds to both lists together
     * or to neither.
     */
    private List<List<Cart2DeliveryInfo>> mReceiverList = new ArrayList<>();//地址对象Group集合
    private List<Cart2AddressGroup> mGroupList = new ArrayList<>();//地址分组集合
    /**
     * These three flags are set by notify() from whether each list is non-empty, and together they
     * decide whether group 0 is truncated to three rows.
     */
    private boolean hasShipAddress = false;
    private boolean hasPickAddress = false;
    private boolean hasCenterPickAddress = false; // 配送至中心自提地址信息
    /**
     * Set once the "more" row is tapped; notify() does not reset it, so group 0 stays fully
     * expanded across later refreshes.
     */
    private boolean isClickedMore = false;
    /**
     * Read only in notify(): a positive fee is formatted into the self-pick group title.
     */
    private double transportFee;//运费

    SelectDeliveryInfoAdapter(Context context, double transportFee) {
        mContext = context;
        this.transportFee = transportFee;
    }

    @Override
    public int getGroupCount() {
        return mGroupList != null ? mGroupList.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Only group 0 can be truncated. With 5 ship addresses, hasShipAddress true, at least one
        // pick or center pick address and no "more" tap yet, this returns 3. After the tap, or
        // with 3 rows or fewer, it returns the full size (5 in the example). Other groups always
        // report their full list size.
        return groupPosition == 0 ? ((mReceiverList.get(groupPosition).size() > 3 && hasShipAddress && (hasPickAddress || hasCenterPickAddress)) && !isClickedMore ? 3 : mReceiverList.get(groupPosition).size()) : mReceiverList.get(groupPosition).size();
    }

    @Override
    public Cart2AddressGroup getGroup(int groupPosition) {
        // Yields null for an out-of-range position instead of throwing, unlike getChild, which
        // indexes the lists directly.
        return mGroupList != null && !mGroupList.isEmpty() && mGroupList.size() > groupPosition ? mGroupList.get(groupPosition) : null;
    }

    @Override
    public Cart2DeliveryInfo getChild(int groupPosition, int childPosition) {
        return mReceiverList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, and returning false tells the list not to rely on them across
        // data changes.
        return false;
    }

    /**
     * Renders a section header. The info icon and free-shipping badge depend on group type. Title
     * colour and the add click depend on isSupport. The grey divider or the "not supported" label
     * depends on type and on whether ship addresses exist.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;

        // View holder pattern: child views are looked up once at inflation, and the holder stored
        // as the tag is reused for recycled views.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.cart2_address_group_pick_title, null);
            holder = new GroupViewHolder();
            holder.rlArea = (RelativeLayout) convertView
                    .findViewById(R.id.area);
            holder.vwArea = convertView
                    .findViewById(R.id.area_address_title_gray);
            holder.llAddressInfo = convertView
                    .findViewById(R.id.ll_address_info);
            holder.tvFreeShip = convertView
                    .findViewById(R.id.tv_free_ship);
            holder.ivAddressInfo = convertView
                    .findViewById(R.id.iv_address_info);
            holder.tvPickAddressName = (TextView) convertView
                    .findViewById(R.id.pick_address_name);
            holder.tvPickAddressAdd = (TextView) convertView
                    .findViewById(R.id.pick_address_add);
            Cart2Util.setAccessibilityFocusable(holder.tvPickAddressAdd, false);
            holder.tvNoPickAddress = (TextView) convertView
                    .findViewById(R.id.area_address_no_pick);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        //当点击地址编辑中的删除按钮时，根据对应tag判断是否删除了group
        convertView.setTag(R.id.tv_address_name, groupPosition);
        // A child position of -1 marks this view as a group header for code that reads these tags.
        convertView.setTag(R.id.tv_address_phone, -1);
        final Cart2AddressGroup group = getGroup(groupPosition);
        // Every branch sets visibility and the listener, because a recycled view keeps whatever
        // the previous group left on it.
        if (group.type == 2 && needSPickDescIcon) {
            holder.ivAddressInfo.setVisibility(View.VISIBLE);
            holder.tvFreeShip.setVisibility(View.GONE);
            holder.llAddressInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsTools.setClickEvent("772006002");
                    Cart2Util.setSPMClick("6", "772006006");
                    SPickSiteTipDialog tipdialog = new SPickSiteTipDialog(mContext);
                    tipdialog.show();
                }
            });
        } else if (group.type == 3) {
            holder.ivAddressInfo.setVisibility(View.VISIBLE);
            // The free-shipping badge shows only for a supported center pick group.
            holder.tvFreeShip.setVisibility(group.isSupport ? View.VISIBLE : View.GONE);
            holder.llAddressInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsTools.setClickEvent("772003009");
                    Cart2Util.setSPMClick("6", "772006012");
                    new SuningBaseIntent(mContext).toWebView(SuningUrl.RES_SUNING_CN + "project/suc/wap/myServiceStation/show-program-5.html");
                }
            });
        } else {
            holder.ivAddressInfo.setVisibility(View.GONE);
            holder.tvFreeShip.setVisibility(View.GONE);
            holder.llAddressInfo.setOnClickListener(null);
        }
        holder.tvPickAddressName.setText(group.groupAddressTitle);
        holder.tvPickAddressAdd.setText(group.groupAddressAdd);
        // Supported groups report to the listener whether the group has visible rows, using the
        // possibly truncated count. Unsupported groups get grey text and no click.
        if (group.isSupport) {
            holder.rlArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mEditListener != null) {
                        mEditListener.OnAddPickAddress(getChildrenCount(groupPosition) > 0, group.type);
                    }
                }
            });
            holder.tvPickAddressName.setTextColor(ContextCompat.getColor(mContext, R.color.color_444444));
            holder.tvPickAddressAdd.setTextColor(ContextCompat.getColor(mContext, R.color.color_444444));
        } else {
            holder.rlArea.setOnClickListener(null);
            holder.tvPickAddressName.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            holder.tvPickAddressAdd.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
        }
        // Type 1 never shows the divider. Type 2 shows the divider when ship addresses exist and
        // the "no pick" label otherwise. Type 3 always shows the divider.
        if (group.type == 1) {
            //配送至家列表
            holder.vwArea.setVisibility(View.GONE);
            holder.tvNoPickAddress.setVisibility(View.GONE);

        } else if (group.type == 2) {
            if (hasShipAddress) {
                holder.vwArea.setVisibility(View.VISIBLE);
                holder.tvNoPickAddress.setVisibility(View.GONE);
            } else {
                holder.tvNoPickAddress.setVisibility(View.VISIBLE);
                holder.vwArea.setVisibility(View.GONE);
            }
        } else if (group.type == 3) {
            holder.vwArea.setVisibility(View.VISIBLE);
            holder.tvNoPickAddress.setVisibility(View.GONE);
        }
        return convertView;
    }

    private static class GroupViewHolder {
        RelativeLayout rlArea; // 添加自提点
        View vwArea; // 灰色分割区域
        View llAddressInfo; // 地址信息
        View tvFreeShip; // 包邮标识
        View ivAddressInfo; // 问号
        TextView tvPickAddressName; // 自提点名称
        TextView tvPickAddressAdd; // 添加自提点信息
        TextView tvNoPickAddress; // 暂不支持自提点
    }

    /**
     * Renders one address row: default badge, tag, name, phone, address, distance, selection
     * highlight and edit icon. For the last visible row of a truncated group 0, it also renders
     * the "more" entry.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_cart2_address, null);
            holder.ivDefault = convertView.findViewById(R.id.tv_address_default);
            holder.receiverName = (TextView) convertView.findViewById(R.id.tv_address_name);
            holder.receiverPhone = (TextView) convertView.findViewById(R.id.tv_address_phone);
            holder.tvAddressTag = (TextView) convertView
                    .findViewById(R.id.tv_address_tag);
            holder.receiverAddress = (TextView) convertView.findViewById(R.id.tv_address);
            holder.tvDistance = (TextView) convertView.findViewById(R.id.tv_address_distance);
            holder.ivSelectZW = convertView.findViewById(R.id.iv_address_select_zhanwei);
            holder.ivSelect = convertView.findViewById(R.id.iv_address_select);
            holder.ivEdit = (ImageView) convertView.findViewById(R.id.iv_address_edit);
            Cart2Util.setAccessibilityFocusable(holder.ivEdit, false);
            holder.rlMoreAddress = (RelativeLayout) convertView
                    .findViewById(R.id.rl_more_address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Cart2DeliveryInfo deliveryInfo = mReceiverList.get(groupPosition).get(childPosition);
        holder.ivDefault.setVisibility(deliveryInfo.isDefault() ? View.VISIBLE : View.GONE);
        // An empty or null tag hides the label, so recycled rows do not show a stale tag.
        if (TextUtils.isEmpty(deliveryInfo.addrTag)) {
            holder.tvAddressTag.setVisibility(View.GONE);
        } else {
            holder.tvAddressTag.setVisibility(View.VISIBLE);
            holder.tvAddressTag.setText(deliveryInfo.addrTag);
        }
        holder.receiverName.setText(deliveryInfo.receiverName);
        holder.receiverPhone.setText(deliveryInfo.receiverMobile);
        // Recommended pick-up rows get a tag appended to the address text. They fire an exposure
        // event on every bind, including rebinds while scrolling.
        if (!deliveryInfo.isRecomPickUpSites) {
            holder.receiverAddress.setText(deliveryInfo.getTotalAddress());
        } else {
            // 配送至中心页面曝光统计
            StatisticsTools.setClickEvent("772011001");
            Cart2Util.setTextWithTag(mContext, holder.receiverAddress, deliveryInfo.getTotalAddress(), TSStringUtil.getString(R.string.act_cart2_delivery_recommand));
        }
        // Recommended sites are never highlighted, even when they match the selection. A matching
        // ordinary row gets a bold orange name and phone plus the check mark.
        if (!deliveryInfo.isRecomPickUpSites && hasChecked(deliveryInfo)) {
            holder.receiverName.getPaint().setFakeBoldText(true);
            holder.receiverName.setTextColor(ContextCompat.getColor(mContext, R.color.cart1_text_ff6600));
            holder.receiverPhone.setTextColor(ContextCompat.getColor(mContext, R.color.cart1_text_ff6600));
            holder.ivSelect.setVisibility(View.VISIBLE);
            holder.ivSelectZW.setVisibility(View.INVISIBLE);
        } else {
            holder.receiverName.getPaint().setFakeBoldText(false);
            // Unselected rows use dark text in supported groups and grey text in unsupported ones.
            if(getGroup(groupPosition).isSupport) {
                holder.receiverName.setTextColor(ContextCompat.getColor(mContext, R.color.cart_color_222222));
                holder.receiverPhone.setTextColor(ContextCompat.getColor(mContext, R.color.cart_color_222222));
            }else{
                holder.receiverName.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                holder.receiverPhone.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            }
            holder.ivSelect.setVisibility(View.INVISIBLE);
            holder.ivSelectZW.setVisibility(View.INVISIBLE);
        }
        //配送至中心地址列表：编辑和自提点icon不一样。
        if (!deliveryInfo.isRecomPickUpSites) {
            holder.ivEdit.setImageResource(R.drawable.cart2_icon_address_edit);

        } else {
            holder.ivEdit.setImageResource(R.drawable.ticket_item_arrow_unuse);
        }
        // The listener is recreated on each bind so it captures the current positions; taps in
        // unsupported groups do nothing.
        holder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getGroup(groupPosition).isSupport && (mEditListener != null)) {
                    mEditListener.onItemEditClick(getGroup(groupPosition).type, groupPosition, childPosition);
                }
            }
        });

        //当点击地址编辑中的删除按钮时，根据对应tag判断是否删除了child
        convertView.setTag(R.id.tv_address_name, groupPosition);
        convertView.setTag(R.id.tv_address_phone, childPosition);
        holder.tvDistance.setText(deliveryInfo.showDistance);
        // True only for row index 2 of group 0 when that group holds more than three rows, which
        // is the last row shown while truncated.
        boolean isMore = groupPosition == 0 ? (((mReceiverList.get(groupPosition).size() > 3) && (childPosition == 2)) ? true : false) : false;
        // Uses the same conditions as the truncation in getChildrenCount, so the "more" row
        // appears exactly when the list is cut to three.
        if (isMore && hasShipAddress && (hasPickAddress || hasCenterPickAddress) && !isClickedMore) {
            holder.rlMoreAddress.setVisibility(View.VISIBLE);

            holder.rlMoreAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Acts only while the group is still truncated. Setting isClickedMore and
                    // notifying makes getChildrenCount return the full size.
                    if (getChildrenCount(groupPosition) == 3) {
                        holder.rlMoreAddress.setVisibility(View.GONE);
                        isClickedMore = true;
                        notifyDataSetChanged();
                    }
                }
            });
        } else {
            holder.rlMoreAddress.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every row is selectable, so the list's child click callback fires for all of them.
        return true;
    }

    static class ViewHolder {
        View ivDefault;
        TextView tvAddressTag; // 地址标签
        TextView receiverName;
        TextView receiverPhone;
        TextView receiverAddress;
        TextView tvDistance;
        View ivSelectZW; // 选择占位
        View ivSelect; // 已选择
        ImageView ivEdit;
        RelativeLayout rlMoreAddress;//查看全部地址
    }

    /**
     * Optional; each call site checks it for null before use.
     */
    private OnItemEditClickListener mEditListener;

    void setOnItemEditClickListener(OnItemEditClickListener listener) {
        this.mEditListener = listener;
    }

    /**
     * onItemEditClick receives the group type and positions of a tapped edit icon.
     * OnAddPickAddress receives whether the tapped group has visible rows, and its type.
     */
    interface OnItemEditClickListener {
        void onItemEditClick(int type, int groupPosition, int childPosition);

        void OnAddPickAddress(boolean hasChild, int type);
    }

    /**
     * Rebuilds both lists from scratch. The ship group is added whenever shipList is non-null,
     * even when empty, while pick and center pick groups are added only if supported or non-empty.
     * Example: 2 ship entries, an empty pickList with isPickSupport false, and 1 center entry
     * without support give two groups, of types 1 and 3.
     */
    public void notify(List<Cart2DeliveryInfo> shipList, List<Cart2DeliveryInfo> pickList, List<Cart2DeliveryInfo> centerPickList,
                boolean isPickSupport, boolean isCenterPickSupport) {
        if (mGroupList != null) {
            mGroupList.clear();
        }
        mReceiverList.clear();
        if (shipList != null) { // 配送至POI信息
            hasShipAddress = !shipList.isEmpty();
            mReceiverList.clear();
            // The caller's list object itself is stored, so later changes the caller makes to it
            // show up here.
            mReceiverList.add(shipList);
            Cart2AddressGroup group = new Cart2AddressGroup();
            group.type = 1;
            group.groupAddressTitle = mContext.getString(R.string.cart2_ship_address);
            group.groupAddressAdd = mContext.getString(R.string.cart2_add_pickup_address);
            group.isSupport = true;
            mGroupList.add(group);
        } else {
            hasShipAddress = false;
        }
        if (pickList != null) { // 自提点信息
            hasPickAddress = !pickList.isEmpty();
            Cart2AddressGroup group = new Cart2AddressGroup();
            group.type = 2;
            // A fee above zero is passed through Cart2Util.formatPrice into the title format; zero
            // or a negative fee uses the plain title.
            if (transportFee > 0) {
                group.groupAddressTitle = mContext.getString(R.string.act_cart2_support_pick3
                        , Cart2Util.formatPrice(transportFee + ""));
            } else {
                group.groupAddressTitle = mContext.getString(R.string.cart2_self_pickup_address);
            }
            group.groupAddressAdd = mContext.getString(isPickSupport ? R.string.cart2_add_self_pickup_address : R.string.cart2_delivery_unsupport_pick);
            group.isSupport = isPickSupport;
            if (isPickSupport || hasPickAddress) {
                mGroupList.add(group);
                mReceiverList.add(pickList);
            }
        } else {
            hasPickAddress = false;
        }
        if (centerPickList != null) { // 配送至中心自提点信息
            hasCenterPickAddress = !centerPickList.isEmpty();
            Cart2AddressGroup group = new Cart2AddressGroup();
            group.type = PICK_ADDRESS;
            group.groupAddressTitle = mContext.getString(R.string.act_cart2_delivery_center_pick);
            group.groupAddressAdd = mContext.getString(isCenterPickSupport ? R.string.act_cart2_delivery_add_center_pick : R.string.cart2_delivery_unsupport_center_pick);
            group.isSupport = isCenterPickSupport;
            if (isCenterPickSupport || hasCenterPickAddress) {
                mGroupList.add(group);
                mReceiverList.add(centerPickList);
            }
        } else {
            hasCenterPickAddress = false;
        }
        notifyDataSetChanged();
    }

    /**
     * All seven fields must be non-null on info and equal to the selection's. A null field on info
     * fails the match even when the selection's field is also null.
     */
    private boolean hasChecked(Cart2DeliveryInfo info) {
        return (info != null && mSelectDeliveryInfo != null) &&
                (info.aId != null && info.aId.equals(mSelectDeliveryInfo.aId)) &&
                (info.provinceName != null && info.provinceName.equals(mSelectDeliveryInfo.provinceName)) &&
                (info.cityName != null && info.cityName.equals(mSelectDeliveryInfo.cityName)) &&
                (info.districtName != null && info.districtName.equals(mSelectDeliveryInfo.districtName)) &&
                (info.townName != null && info.townName.equals(mSelectDeliveryInfo.townName)) &&
                (info.receiverName != null && info.receiverName.equals(mSelectDeliveryInfo.receiverName)) &&
                (info.receiverMobile != null && info.receiverMobile.equals(mSelectDeliveryInfo.receiverMobile));
    }

    void setNeedSPickDescIcon(boolean needSPickDescIcon) {
        this.needSPickDescIcon = needSPickDescIcon;
        // Refreshes right away so the headers pick up the icon change.
        notifyDataSetChanged();
    }

    /**
     * Does not refresh the list; the highlight appears on the next bind, for example after
     * notify().
     */
    void setShowSelectAddress(Cart2DeliveryInfo selectInfo) {
        mSelectDeliveryInfo = selectInfo;
    }
}
