/*
 * Binds OrderActivity's mixed order list, where each row's getType picks one of three layouts: a
 * single order, a link to more orders, or a package order with a nested list of sub-orders.
 * getView inflates or reuses the matching holder, then fills in prices, the vendor badge and the
 * status text, and decides which action buttons show. Button clicks do one of three things: open
 * another page through ShowSysMgr, send a CancelOrDelOrderTask and patch mDatas when it succeeds,
 * or start payment. Payment runs in steps over shared fields: the pay click copies the row's ids
 * and amounts into the adapter, toPay handles login and asks OrderDetailPresenter for the
 * second-pay check, and toCheckSecondPay reads those fields to choose a PayUtils route.
 */
package com.mivaro.mobile.pinbuy.business.home.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.components.dialog.SuningDialogFragment;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.SubOrderListBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.ebuy.transaction.pay.view.HeaderImageView;
import com.mivaro.mobile.pinbuy.business.home.activity.OrderActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IOrderListItem;
import com.mivaro.mobile.pinbuy.business.home.bean.OrderBean;
import com.mivaro.mobile.pinbuy.business.home.bean.OrderListMoreOrds;
import com.mivaro.mobile.pinbuy.business.home.task.CancelOrDelOrderTask;
import com.mivaro.mobile.pinbuy.business.home.view.DiscountPackageListView;
import com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.bean.OrderHelpBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.order.activity.OrderDetailActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.order.bean.OrderDetailInfoBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.order.mvp.presenter.OrderDetailPresenter;
import com.mivaro.mobile.pinbuy.display.pinbuy.order.mvp.view.IOrderDetailView;
import com.mivaro.mobile.pinbuy.business.shopcart.util.PayUtils;
import com.mivaro.mobile.pinbuy.business.shopcart.view.PayFailExplainDialog;
import com.mivaro.mobile.pinbuy.business.utils.Constants;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.business.utils.ShowSysMgr;
import com.mivaro.mobile.pinbuy.business.utils.TextViewUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The adapter doubles as the IOrderDetailView handed to OrderDetailPresenter. That is how the
 * second-pay check result comes back into toCheckSecondPay, with no reference to the row that
 * started it.
 */
public class OrderAdapter extends BaseAdapter implements IOrderDetailView {
    private OrderActivity mActivity;
    /**
     * The adapter's own list of rows. Every add, remove and status change goes through it and is
     * followed by notifyDataSetChanged so the ListView binds again. Rows of type 1 and 3 are cast
     * to OrderBean and type 2 to OrderListMoreOrds; indexOfOrder and the search methods skip
     * anything that is not an OrderBean.
     */
    private List<IOrderListItem> mDatas = new ArrayList<>();
    private OrderDetailPresenter orderDetailPresenter;

    /**
     * Help-group data keyed by group id and read with OrderBean.getGroupId() for actType "6" rows.
     * It is only ever added to, so entries outlive addData and clear, and a later entry for the
     * same group id replaces the earlier one.
     */
    private Map<String, OrderHelpBean> helpMemberMap = new HashMap<>();

    /**
     * The delete or cancel confirm dialog built most recently. The left button's listener reads
     * this field when it is tapped, so it dismisses the last dialog created, which is the one on
     * screen.
     */
    private SuningDialogFragment dialogFragment;
    /**
     * orderId through payStyle hold the pending payment. A pay click copies them from its row, and
     * toPay and toCheckSecondPay read them later, after the login and network round trips. A
     * second pay click before the check returns overwrites all of them.
     */
    private String orderId;
    private String groupId;
    private String origin;
    private String orderPayType;
    private double totalAmount;
    private String vendorCode;
    private double payAmount;
    /**
     * Passed to every PayUtils route. The pay click sets it to 5 for actType "6" rows and to 2 for
     * all others.
     */
    private int payStyle = 2;
    /**
     * Reassigned to the sub-order list of the last package row bound in getView. Each bind also
     * builds a fresh OrderDiscountPackageAdapter over that same list.
     */
    private List<SubOrderListBean> subOrderListBeen = new ArrayList<>();

    /**
     * Copies the given rows into the adapter's own ArrayList, so later adds or removes on the
     * caller's list object do not show here; a null list starts empty. The row objects themselves
     * are shared, not copied. The presenter receives this adapter as its view.
     */
    public OrderAdapter(OrderActivity mActivity, List<IOrderListItem> data) {

        if (data != null) {
            mDatas.addAll(data);
        }
        this.mActivity = mActivity;
        orderDetailPresenter = new OrderDetailPresenter(mActivity, this);

    }

    @Override
    public int getCount() {
        // Counts every row, including the more-orders link, so the ListView asks getView for each
        // of them.
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * ListView keeps one recycle pool per view type, so getItemViewType must return a value from 0
     * to 9 to fit this count. getView binds only types 1, 2 and 3.
     */
    @Override
    public int getViewTypeCount() {
        return 10;
    }

    @Override
    public int getItemViewType(int position) {
        // The row decides its own layout. For example, an OrderListMoreOrds row that reports 2
        // gets the more-orders link layout.
        return mDatas.get(position).getType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // After the first switch, only the holder matching viewType is non-null. The other two
        // stay null and the second switch never touches them.
        MyViewHolder holder = null;
        MoreOrderViewHolder moreOrderViewHolder = null;
        DiscountPackageViewHolder discountPackageViewHolder = null;
        int viewType = getItemViewType(position);
        // Standard holder pattern. A new row inflates the layout for its type and stores its
        // holder in the view tag. A recycled row gets its holder back from the tag, which works
        // because ListView only hands back views from the same type's pool.
        if (convertView == null) {

            switch (viewType) {
                case 1:
                    holder = new MyViewHolder();
                    // Inflated with a null parent, so the layout root's own layout_ attributes are
                    // not applied against the ListView.
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_order, null);
                    holder.cmmdtyName = (TextView) convertView.findViewById(R.id.tv_order_name);
                    holder.vendorName = (TextView) convertView.findViewById(R.id.sale_name);
                    holder.iv = (ImageView) convertView.findViewById(R.id.iv_order);
                    holder.state = (TextView) convertView.findViewById(R.id.tv_order_state);
                    holder.action = (TextView) convertView.findViewById(R.id.tv_order_action);
                    holder.price = (TextView) convertView.findViewById(R.id.tv_order_price);
                    holder.price2 = (TextView) convertView.findViewById(R.id.tv_order_price2);
                    holder.mid = convertView.findViewById(R.id.rl_order_mid);
                    holder.mBottom = convertView.findViewById(R.id.rl_order_bottom);
                    holder.ivGroupState = (ImageView) convertView.findViewById(R.id.iv_order_group_status);
                    holder.number = (TextView) convertView.findViewById(R.id.tv_order_num);
                    holder.cancelOrder = convertView.findViewById(R.id.tv_cancel_order_action);
                    holder.inviteFriends = convertView.findViewById(R.id.tv_invite_friends_order_action);
                    holder.deleteOrder = (TextView) convertView.findViewById(R.id.tv_delete_action);
                    holder.txtAfterService = (TextView) convertView.findViewById(R.id.txt_after_service);
                    holder.mHelpOrderLayout = (LinearLayout) convertView.findViewById(R.id.layout_order_help);
                    holder.mHeadView1 = (HeaderImageView) convertView.findViewById(R.id.iv_group_head);
                    holder.mHeadView2 = (HeaderImageView) convertView.findViewById(R.id.iv_group_head1);
                    holder.mHelpOrderNumTv = (TextView) convertView.findViewById(R.id.tv_help_num);
                    holder.mHelpOrderTv = (TextView) convertView.findViewById(R.id.tv_help);
                    holder.lookPriceOrder = convertView.findViewById(R.id.tv_look_prize_action);
                    // Storing the holder in the tag lets a reused row skip all of these
                    // findViewById lookups.
                    convertView.setTag(holder);
                    break;
                case 2:
                    moreOrderViewHolder = new MoreOrderViewHolder();
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.pin_order_list_item_more_order, null);
                    moreOrderViewHolder.txtLookMore = (TextView) convertView.findViewById(R.id.pin_txt_order_list_more_order);
                    convertView.setTag(moreOrderViewHolder);
                    break;

                case 3:
                    discountPackageViewHolder = new DiscountPackageViewHolder();
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.pin_order_discount_package, null);
                    discountPackageViewHolder.mDiscountPackageLv = (DiscountPackageListView) convertView.findViewById(R.id.lv_discount_package);
                    discountPackageViewHolder.vendorName = (TextView) convertView.findViewById(R.id.sale_name);
                    discountPackageViewHolder.cancelOrder = convertView.findViewById(R.id.tv_cancel_order_action);
                    discountPackageViewHolder.inviteFriends = convertView.findViewById(R.id.tv_invite_friends_order_action);
                    discountPackageViewHolder.deleteOrder = (TextView) convertView.findViewById(R.id.tv_delete_action);
                    discountPackageViewHolder.payAction = (TextView) convertView.findViewById(R.id.tv_order_action);
                    discountPackageViewHolder.state = (TextView) convertView.findViewById(R.id.tv_order_state);
                    discountPackageViewHolder.mBottom = convertView.findViewById(R.id.rl_order_bottom);
                    discountPackageViewHolder.mDiscountListLayout = (LinearLayout) convertView.findViewById(R.id.layout_discount_view);
                    discountPackageViewHolder.txtAfterService = (TextView) convertView.findViewById(R.id.txt_after_service);
                    discountPackageViewHolder.mTotalNumTv = (TextView) convertView.findViewById(R.id.tv_goods_total_num);
                    discountPackageViewHolder.mTotalPriceTv = (TextView) convertView.findViewById(R.id.tv_goods_total_price);
                    convertView.setTag(discountPackageViewHolder);
                    break;
            }

        } else {
            // Recovers the holder stored when this view was first inflated. The cast matches
            // because the view comes from the same type's pool.
            switch (viewType) {
                case 1:
                    holder = (MyViewHolder) convertView.getTag();
                    break;
                case 2:
                    moreOrderViewHolder = (MoreOrderViewHolder) convertView.getTag();
                    break;
                case 3:
                    discountPackageViewHolder = (DiscountPackageViewHolder) convertView.getTag();
                    break;
            }
        }

        // Every text, drawable and listener is set again below, because a recycled view still
        // carries the previous row's values and click targets.
        switch (viewType) {

            case 1:

                // A type 1 row must be an OrderBean or this cast throws. The final local is
                // captured by each listener below, so each click acts on the row bound here.
                final OrderBean orderBean = (OrderBean) mDatas.get(position);
                holder.vendorName.setText(orderBean.getVendorName());
                // The amount is appended to an empty string before formatting, so
                // pin_group_number_condition needs a placeholder that accepts a string, such as
                // %s. An amount of 3 fills it with "3".
                String groupCondition = String.format(mActivity.getString(R.string.pin_group_number_condition), orderBean.getAmount() + "");
                holder.number.setText(groupCondition);
                // The pattern ##0.00 always prints two decimals and at least one integer digit,
                // with no grouping separator. For example, 12.5 prints as 12.50, 0.456 as 0.46 and
                // 1234 as 1234.00.
                DecimalFormat df = new DecimalFormat("##0.00");
                String str = df.format(orderBean.getPayPrice());
                holder.price.setText(mActivity.getResources().getString(R.string.global_yuan) + str);
                // An activity picture is used when present. Otherwise the image URL is built from
                // the commodity and vendor codes, with the fixed arguments 1 and 200 passed
                // through as given.
                if (!TextUtils.isEmpty(orderBean.getActPic())) {
                    Meteor.with(mActivity).loadImage(orderBean.getActPic(), holder.iv);
                } else {
                    Meteor.with(mActivity).loadImage(ImageUrlBuilder.buildImgMoreURI(orderBean.getCmmdtyCode(),
                            orderBean.getVendorCode(), 1, 200), holder.iv);
                }
                // Tapping the middle area opens the order detail as a single order, with
                // isDiscountPackage set to false.
                holder.mid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toDetail(orderBean, false);
                    }
                });
                // The vendor badge is chosen in this order. First, origin "3" with a vendor name
                // equal to this resource string. Next, any origin other than "3" and "4", split
                // further by the GoodsDetailUtils checks and the vendor code. Last, the remaining
                // "3" and "4" rows, which get the self icon. For example, origin "4" fails the
                // first two tests and lands in the final else.
                String suxiansheng = mActivity.getResources().getString(R.string.pinbuy_suxiansheng_store_name);
                // This local shadows the origin field for the rest of getView; the freight check
                // below reads this local value.
                String origin = orderBean.getOrigin();
                if ("3".equals(origin) && suxiansheng.equals(orderBean.getVendorName())) {
                    holder.vendorName.setText(R.string.pinbuy_suxiansheng_store_name);
                    Drawable leftDrawable = mActivity.getResources().getDrawable(R.drawable.pinbuy_icon_suxiansheng);
                    // setCompoundDrawables draws with the bounds already on the drawable, so each
                    // icon is first given its minimum width and height; without bounds it would
                    // not appear.
                    leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                    holder.vendorName.setCompoundDrawables(leftDrawable, null, null, null);
                    // Clearing the listener keeps a recycled row from holding on to another row's
                    // shop link.
                    holder.vendorName.setOnClickListener(null);
                } else if (!("3".equals(origin) || "4".equals(origin))) {
                    // Among origins other than "3" and "4", isHWGGoods is tested first, then
                    // isSNOutlets, then the literal vendor code. Only rows that pass none of these
                    // get the shop icon with a link.
                    if (GoodsDetailUtils.getInstance().isHWGGoods(origin)) {
                        Drawable leftDrawable = mActivity.getResources().getDrawable(R.drawable.pinbuy_icon_haiwaigou);
                        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                        if (GoodsDetailUtils.getInstance().isHWGProdForC(origin)) {
                            Drawable rightDrawable = mActivity.getResources().getDrawable(R.mipmap.pin_public_icon_toright);
                            // The arrow is sized with the left drawable's minimum width and
                            // height, so the two icons share one size.
                            rightDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                            holder.vendorName.setCompoundDrawables(leftDrawable, null, rightDrawable, null);
                            holder.vendorName.setText(orderBean.getVendorName());
                            holder.vendorName.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    toVendorCode(orderBean);
                                }
                            });
                        } else {
                            // Here the vendor name is replaced by a fixed store-name string and
                            // the row is not clickable. The isHWGProdForC branch above keeps the
                            // vendor name and links to the shop instead.
                            holder.vendorName.setText(mActivity.getString(R.string.pinbuy_international_store_name));
                            holder.vendorName.setCompoundDrawables(leftDrawable, null, null, null);
                            holder.vendorName.setOnClickListener(null);
                        }
                    } else if (GoodsDetailUtils.getInstance().isSNOutlets(origin)) {
                        holder.vendorName.setText(R.string.activity_text_2);
                        Drawable leftDrawable = mActivity.getResources().getDrawable(R.drawable.pin_shop_outlets);
                        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                        holder.vendorName.setCompoundDrawables(leftDrawable, null, null, null);
                        holder.vendorName.setOnClickListener(null);
                    } else if (TextUtils.equals("0000000000", orderBean.getVendorCode())) {
                        Drawable leftDrawable = mActivity.getResources().getDrawable(R.drawable.icon_pinbuy_self);
                        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                        holder.vendorName.setCompoundDrawables(leftDrawable, null, null, null);
                        holder.vendorName.setOnClickListener(null);
                    } else {
                        Drawable leftDrawable = mActivity.getResources().getDrawable(R.drawable.icon_order_cshop);
                        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                        Drawable rightDrawable = mActivity.getResources().getDrawable(R.mipmap.pin_public_icon_toright);
                        rightDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                        holder.vendorName.setCompoundDrawables(leftDrawable, null, rightDrawable, null);
                        holder.vendorName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toVendorCode(orderBean);
                            }
                        });
                    }
                } else {
                    // Origin "3" rows whose vendor name did not match the resource, and all origin
                    // "4" rows, end here with the self icon and no link.
                    Drawable leftDrawable = mActivity.getResources().getDrawable(R.drawable.icon_pinbuy_self);
                    leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                    holder.vendorName.setCompoundDrawables(leftDrawable, null, null, null);
                    holder.vendorName.setOnClickListener(null);
                }
                // The status text is set first; groupAndOrderStatus then decides which buttons and
                // bars show. Each reads the status fields on its own.
                setOrderStatusDesc(holder, orderBean.getOrderStatus(), orderBean.getGroupStatus(), orderBean.getGroupStatusDesc(),
                        orderBean.getOrderStatusDesc(), orderBean);
                groupAndOrderStatus(holder, orderBean.getGroupStatus(), orderBean.getOrderStatus(), orderBean);
                // 运费显示，虚拟商品不显示
                if (!GoodsDetailUtils.getInstance().isVirtualGoods(origin)) {
                    // A fee of 8.5 shows as (含运费¥8.50), while zero or negative fees show the fixed
                    // 0.00. Virtual-goods origins clear the text so a recycled row does not keep
                    // an old fee.
                    if (orderBean.getTransportFee() > 0) {
                        DecimalFormat decimalFormat1 = new DecimalFormat("##0.00");
                        String freightFee = decimalFormat1.format(orderBean.getTransportFee());
                        holder.price2.setText(MessageFormat.format("(含运费\u00a5{0})", freightFee));
                    } else {
                        holder.price2.setText(MessageFormat.format("(含运费\u00a5{0})", "0.00"));
                    }
                } else {
                    holder.price2.setText("");
                }
                // Only actType "6" rows read helpMemberMap, and only they get this icon in front
                // of the name. actType "7" gets a different icon, and every other type plain text.
                if ("6".equals(orderBean.getActType())) {

                    // helpMemberMap is created with the adapter and never reassigned, so the size
                    // check only skips the lookup while no help data has been merged in.
                    if (helpMemberMap != null && helpMemberMap.size() > 0) {
                        OrderHelpBean helpData = helpMemberMap.get(orderBean.getGroupId());
                        if (helpData != null && helpData.getHelpGroups() != null && helpData.getHelpGroups().size() > 0) {
                            // The quota is appended to an empty string first, so
                            // pinbuy_help_order_2 needs a placeholder that accepts a string.
                            String helpCondition = String.format(mActivity.getString(R.string.pinbuy_help_order_2), orderBean.getGroupQuota() + "");
                            holder.mHelpOrderNumTv.setText(helpCondition);

                            // With one member, head view 2 is hidden, and only a member whose
                            // isHead is "1" loads into head view 1. With several members, isHead
                            // "1" goes to view 1 and each other member to view 2. For members
                            // [head, A, B], B's logo is the last load requested for view 2.
                            for (int i = 0; i < helpData.getHelpGroups().size(); i++) {
                                if (helpData.getHelpGroups().size() == 1) {
                                    // 目前只有一人情况,头像只会放在第一个iv上
                                    holder.mHeadView2.setVisibility(View.GONE);
                                    if ("1".equals(helpData.getHelpGroups().get(i).getIsHead())) {
                                        Meteor.with(mActivity).loadImage(helpData.getHelpGroups().get(i).getMemberLogo(),
                                                holder.mHeadView1, R.drawable.icon_help_head);
                                    }
                                } else {
                                    // 有多个人情况,头像要放在不同iv上
                                    holder.mHeadView2.setVisibility(View.VISIBLE);
                                    if ("1".equals(helpData.getHelpGroups().get(i).getIsHead())) {
                                        Meteor.with(mActivity).loadImage(helpData.getHelpGroups().get(i).getMemberLogo(),
                                                holder.mHeadView1, R.drawable.icon_help_head);
                                    } else {
                                        Meteor.with(mActivity).loadImage(helpData.getHelpGroups().get(i).getMemberLogo(),
                                                holder.mHeadView2, R.drawable.icon_help_head);
                                    }
                                }
                            }
                        }

                    }

                    int[] drawableId = new int[]{R.drawable.pin_remark_wish_group};
                    // TextViewUtil.setImageRemark puts the given drawable in front of the
                    // commodity name in one text view.
                    TextViewUtil.setImageRemark(mActivity, holder.cmmdtyName, orderBean.getCmmdtyName(), drawableId);
                } else if ("7".equals(orderBean.getActType())) {  // 抽奖团商品名称前加抽奖icon
                    int[] drawableId = new int[]{R.drawable.pin_icon_choujiang};
                    TextViewUtil.setImageRemark(mActivity, holder.cmmdtyName, orderBean.getCmmdtyName(), drawableId);
                } else {
                    holder.cmmdtyName.setText(orderBean.getCmmdtyName());
                }
                // Opens the group detail with needshowshare "false". The inviteFriends button
                // below opens the same page with "true".
                holder.mHelpOrderTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsTools.setClickEvent("162303");
                        PinStatisticsUtil.setSPMClickForNormal("874", "300", "871300009");
                        Bundle bundle = new Bundle();
                        bundle.putString("needshowshare", "false");
                        bundle.putString("isFromPaySuccess", "false");
                        ShowSysMgr.toGroupDetail(mActivity, orderBean.getGroupId(), bundle);
                    }
                });
                // Copies this row's payment inputs into the adapter fields before calling toPay,
                // because the later check callback has no row reference and reads only those
                // fields.
                holder.action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        orderId = orderBean.getB2cOrderId();
                        groupId = orderBean.getGroupId();
                        // OrderAdapter.this is needed here because the local origin declared
                        // earlier in getView shadows the field.
                        OrderAdapter.this.origin = orderBean.getOrigin();
                        payAmount = orderBean.getPayPrice();
                        totalAmount = orderBean.totalPrice;
                        orderPayType = orderBean.orderPayType;
                        vendorCode = orderBean.getVendorCode();
                        // payStyle becomes 5 for actType "6" orders and 2 for every other order,
                        // and is passed unchanged to whichever PayUtils route toCheckSecondPay
                        // picks.
                        if ("6".equals(orderBean.getActType())) {
                            payStyle = 5;
                        } else {
                            payStyle = 2;
                        }
                        toPay();

                    }
                });
                // Delete flow: a confirm dialog whose right button sends the request with "0" and
                // whose left button only dismisses.
                holder.deleteOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsTools.setClickEvent("871300006");
                        PinStatisticsUtil.setSPMClickForNormal("874", "300", "871300006");
                        dialogFragment = new CustomDialog.Builder().setTitle(null).
                                setMessage(mActivity.getResources().getString(R.string.order_cancel_or_del_text1)).
                                setLeftButton(mActivity.getResources().getString(R.string.order_cancel_or_del_text2), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialogFragment.dismiss();
                                    }
                                }).setRightButton(mActivity.getResources().getString(R.string.order_cancel_or_del_text3),
                                R.color.white, R.color.color_ff6600, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // position is passed along, but on success the request
                                        // finds the row again by order id.
                                        cancelOrderRequest(position, orderBean.getB2cOrderId(), orderBean.getGroupId(), "0",orderBean.getActId(),Integer.toString(orderBean.getCmmdtyQty()));
                                    }
                                }).setCancelable(true).create();
                        // Shown through the activity's fragment manager, tagged with the dialog's
                        // own name.
                        dialogFragment.showAllowingStateLoss(mActivity.getFragmentManager(), dialogFragment.getName());
                    }
                });
                // Cancel flow: the same dialog layout with the order_cancel_or_del_text4 message,
                // and the right button sends "1".
                holder.cancelOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsTools.setClickEvent("871300007");
                        PinStatisticsUtil.setSPMClickForNormal("874", "300", "871300007");
                        dialogFragment = new CustomDialog.Builder().setTitle(null).
                                setMessage(mActivity.getResources().getString(R.string.order_cancel_or_del_text4)).
                                setLeftButton(mActivity.getResources().getString(R.string.order_cancel_or_del_text2), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialogFragment.dismiss();
                                    }
                                }).setRightButton(mActivity.getResources().getString(R.string.order_cancel_or_del_text3),
                                R.color.white, R.color.color_ff6600, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        cancelOrderRequest(position, orderBean.getB2cOrderId(), orderBean.getGroupId(), "1",orderBean.getActId(),Integer.toString(orderBean.getCmmdtyQty()));
                                    }
                                }).setCancelable(true).create();
                        dialogFragment.showAllowingStateLoss(mActivity.getFragmentManager(), dialogFragment.getName());
                    }
                });
                holder.inviteFriends.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsTools.setClickEvent("162303");
                        PinStatisticsUtil.setSPMClickForNormal("874", "300", "871300009");
                        // actType "7" rows share through a web page built as LOTTERY_GROUP_URL +
                        // groupId + "&cmd=share", so that constant must be ready to take the group
                        // id as its last part. Other rows open the group detail with the share
                        // prompt on.
                        if ("7".equals(orderBean.getActType())) {// 抽奖团分享
                            ShowSysMgr.toWebViewActivity(mActivity, Constants.LOTTERY_GROUP_URL + orderBean.getGroupId() +
                                    "&cmd=share");
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("needshowshare", "true");
                            bundle.putString("isFromPaySuccess", "false");
                            ShowSysMgr.toGroupDetail(mActivity, orderBean.getGroupId(), bundle);
                        }
                    }
                });
                holder.txtAfterService.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the after-sales order page through ShowSysMgr with the order id
                        // and vendor code. The button only shows for groupStatus "1" or "2" with
                        // afterService "1".
                        ShowSysMgr.toEbuyOrderDetail(mActivity, orderBean.getB2cOrderId(), orderBean.getVendorCode());
                    }
                });
                holder.lookPriceOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The activity id is appended to PIN_LOOK_PRICE_URL. This button only
                        // shows when lotteryStatus is "1", as set in groupAndOrderStatus.
                        ShowSysMgr.toWebViewActivity(mActivity, Constants.PIN_LOOK_PRICE_URL + orderBean.getActId());
                    }
                });
                break;

            case 2:
                // The more-orders row only wires its link. targetUrl is read from the captured row
                // when the link is tapped, not while binding.
                final OrderListMoreOrds moreData = (OrderListMoreOrds) mDatas.get(position);
                moreOrderViewHolder.txtLookMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowSysMgr.toWebWithJudegePageRouter(mActivity, moreData.targetUrl);
                    }
                });
                break;
            case 3:
                final OrderBean orderDiscountBean = (OrderBean) mDatas.get(position);
                // Both counts are appended to empty strings, so pin_order_number_condition needs
                // two placeholders that accept strings. Amounts 2 and 5 fill them with "2" and
                // "5".
                String numberText = String.format(mActivity.getString(R.string.pin_order_number_condition),
                        orderDiscountBean.getAmount() + "", orderDiscountBean.getAllSubAmount() + "");
                discountPackageViewHolder.mTotalNumTv.setText(numberText);
                DecimalFormat decimalFormat = new DecimalFormat("##0.00");
                // Same two-decimal format as type 1, so a pay price of 99 shows as 99.00 after the
                // currency prefix.
                String payPrice = decimalFormat.format(orderDiscountBean.getPayPrice());
                discountPackageViewHolder.mTotalPriceTv.setText(mActivity.getResources().getString(R.string.global_yuan) + payPrice);
                // A null or empty sub-order list clears the nested list's adapter, so a recycled
                // row does not show another package's items.
                if (orderDiscountBean.subOrderList != null && orderDiscountBean.subOrderList.size() > 0) {
                    subOrderListBeen = orderDiscountBean.subOrderList;
                    OrderDiscountPackageAdapter discountPackageAdapter = new OrderDiscountPackageAdapter(mActivity, subOrderListBeen);
                    discountPackageViewHolder.mDiscountPackageLv.setAdapter(discountPackageAdapter);
                } else {
                    discountPackageViewHolder.mDiscountPackageLv.setAdapter(null);
                }
                String suxianshengDiscountPrice = mActivity.getResources().getString(R.string.pinbuy_suxiansheng_store_name);
                String originDiscountPrice = orderDiscountBean.getOrigin();
                // The vendor badge follows type 1 with two differences: there is no isSNOutlets
                // branch, and the isHWGProdForC branch keeps the vendor name set on this line
                // rather than setting it again.
                discountPackageViewHolder.vendorName.setText(orderDiscountBean.getVendorName());
                if ("3".equals(originDiscountPrice) && suxianshengDiscountPrice.equals(orderDiscountBean.getVendorName())) {
                    discountPackageViewHolder.vendorName.setText(R.string.pinbuy_suxiansheng_store_name);
                    Drawable leftDrawable = mActivity.getResources().getDrawable(R.drawable.pinbuy_icon_suxiansheng);
                    leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                    discountPackageViewHolder.vendorName.setCompoundDrawables(leftDrawable, null, null, null);
                    discountPackageViewHolder.vendorName.setOnClickListener(null);
                } else if (!("3".equals(originDiscountPrice) || "4".equals(originDiscountPrice))) {
                    if (GoodsDetailUtils.getInstance().isHWGGoods(originDiscountPrice)) {
                        Drawable leftDrawable = mActivity.getResources().getDrawable(R.drawable.pinbuy_icon_haiwaigou);
                        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                        if (GoodsDetailUtils.getInstance().isHWGProdForC(originDiscountPrice)) {
                            Drawable rightDrawable = mActivity.getResources().getDrawable(R.mipmap.pin_public_icon_toright);
                            rightDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                            discountPackageViewHolder.vendorName.setCompoundDrawables(leftDrawable, null, rightDrawable, null);
                            discountPackageViewHolder.vendorName.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    toVendorCode(orderDiscountBean);
                                }
                            });
                        } else {
                            discountPackageViewHolder.vendorName.setText(mActivity.getString(R.string.pinbuy_international_store_name));
                            discountPackageViewHolder.vendorName.setCompoundDrawables(leftDrawable, null, null, null);
                            discountPackageViewHolder.vendorName.setOnClickListener(null);
                        }
                    } else if (TextUtils.equals("0000000000", orderDiscountBean.getVendorCode())) {
                        Drawable leftDrawable = mActivity.getResources().getDrawable(R.drawable.icon_pinbuy_self);
                        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                        discountPackageViewHolder.vendorName.setCompoundDrawables(leftDrawable, null, null, null);
                        discountPackageViewHolder.vendorName.setOnClickListener(null);
                    } else {
                        Drawable leftDrawable = mActivity.getResources().getDrawable(R.drawable.icon_order_cshop);
                        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                        Drawable rightDrawable = mActivity.getResources().getDrawable(R.mipmap.pin_public_icon_toright);
                        rightDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                        discountPackageViewHolder.vendorName.setCompoundDrawables(leftDrawable, null, rightDrawable, null);
                        discountPackageViewHolder.vendorName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toVendorCode(orderDiscountBean);
                            }
                        });
                    }
                } else {
                    Drawable leftDrawable = mActivity.getResources().getDrawable(R.drawable.icon_pinbuy_self);
                    leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                    discountPackageViewHolder.vendorName.setCompoundDrawables(leftDrawable, null, null, null);
                    discountPackageViewHolder.vendorName.setOnClickListener(null);
                }
                // Package rows use the simpler status text, with no actType rules.
                setDiscountOrderStatusDesc(discountPackageViewHolder, orderDiscountBean.getOrderStatus(), orderDiscountBean.getGroupStatusDesc(),
                        orderDiscountBean.getOrderStatusDesc());
                discountGroupAndOrderStatus(discountPackageViewHolder, orderDiscountBean.getGroupStatus(),
                        orderDiscountBean.getOrderStatus(), orderDiscountBean);
                // Tapping any sub-order opens the detail of the whole package order with
                // isDiscountPackage true; which item was tapped does not change the target.
                discountPackageViewHolder.mDiscountPackageLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        toDetail(orderDiscountBean, true);
                    }
                });
                // The same payment hand-off as the type 1 pay button, copying the package order's
                // ids, amounts, pay type and vendor code.
                discountPackageViewHolder.payAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        orderId = orderDiscountBean.getB2cOrderId();
                        groupId = orderDiscountBean.getGroupId();
                        OrderAdapter.this.origin = orderDiscountBean.getOrigin();
                        payAmount = orderDiscountBean.getPayPrice();
                        totalAmount = orderDiscountBean.totalPrice;
                        orderPayType = orderDiscountBean.orderPayType;
                        vendorCode = orderDiscountBean.getVendorCode();
                        if ("6".equals(orderDiscountBean.getActType())) {
                            payStyle = 5;
                        } else {
                            payStyle = 2;
                        }
                        toPay();
                    }
                });
                // The same confirm-then-delete flow as type 1, sending "0" for the package order.
                discountPackageViewHolder.deleteOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsTools.setClickEvent("871300006");
                        PinStatisticsUtil.setSPMClickForNormal("874", "300", "871300006");
                        dialogFragment = new CustomDialog.Builder().setTitle(null).
                                setMessage(mActivity.getResources().getString(R.string.order_cancel_or_del_text1)).
                                setLeftButton(mActivity.getResources().getString(R.string.order_cancel_or_del_text2), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialogFragment.dismiss();
                                    }
                                }).setRightButton(mActivity.getResources().getString(R.string.order_cancel_or_del_text3),
                                R.color.white, R.color.color_ff6600, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        cancelOrderRequest(position, orderDiscountBean.getB2cOrderId(), orderDiscountBean.getGroupId(), "0",orderDiscountBean.getActId(),Integer.toString(orderDiscountBean.getCmmdtyQty()));
                                    }
                                }).setCancelable(true).create();
                        dialogFragment.showAllowingStateLoss(mActivity.getFragmentManager(), dialogFragment.getName());
                    }
                });
                // The same confirm-then-cancel flow as type 1, sending "1" for the package order.
                discountPackageViewHolder.cancelOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsTools.setClickEvent("871300007");
                        PinStatisticsUtil.setSPMClickForNormal("874", "300", "871300007");
                        dialogFragment = new CustomDialog.Builder().setTitle(null).
                                setMessage(mActivity.getResources().getString(R.string.order_cancel_or_del_text4)).
                                setLeftButton(mActivity.getResources().getString(R.string.order_cancel_or_del_text2), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialogFragment.dismiss();
                                    }
                                }).setRightButton(mActivity.getResources().getString(R.string.order_cancel_or_del_text3),
                                R.color.white, R.color.color_ff6600, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        cancelOrderRequest(position, orderDiscountBean.getB2cOrderId(), orderDiscountBean.getGroupId(), "1",orderDiscountBean.getActId(),Integer.toString(orderDiscountBean.getCmmdtyQty()));
                                    }
                                }).setCancelable(true).create();
                        dialogFragment.showAllowingStateLoss(mActivity.getFragmentManager(), dialogFragment.getName());
                    }
                });
                // The same share routing as type 1: actType "7" goes to the web page and all
                // others to the group detail with sharing on.
                discountPackageViewHolder.inviteFriends.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsTools.setClickEvent("162303");
                        PinStatisticsUtil.setSPMClickForNormal("874", "300", "871300009");
                        if ("7".equals(orderDiscountBean.getActType())) {// 抽奖团分享
                            ShowSysMgr.toWebViewActivity(mActivity, Constants.LOTTERY_GROUP_URL + orderDiscountBean.getGroupId() +
                                    "&cmd=share");
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("needshowshare", "true");
                            bundle.putString("isFromPaySuccess", "false");
                            ShowSysMgr.toGroupDetail(mActivity, orderDiscountBean.getGroupId(), bundle);
                        }
                    }
                });
                // Opens the after-sales page for the package order; its visibility is set in
                // discountGroupAndOrderStatus.
                discountPackageViewHolder.txtAfterService.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowSysMgr.toEbuyOrderDetail(mActivity, orderDiscountBean.getB2cOrderId(), orderDiscountBean.getVendorCode());
                    }
                });
                break;
        }
        return convertView;
    }

    /**
     * Merges into the existing map: null or empty input is ignored and nothing is removed. The
     * adapter is not refreshed here, so rows show the new help data only when they are next bound.
     */
    public void setHelpMemberMap(Map<String, OrderHelpBean> array) {
        if (array != null && !array.isEmpty()) {
            helpMemberMap.putAll(array);
        }
    }

    /**
     * Holds the single link of a type 2 row.
     */
    private class MoreOrderViewHolder {
        TextView txtLookMore;
    }

    /**
     * Holds a package row's views. payAction plays the role that action plays in MyViewHolder.
     */
    private class DiscountPackageViewHolder {
        TextView vendorName, state, cancelOrder, inviteFriends, deleteOrder,
                payAction, txtAfterService, mTotalNumTv, mTotalPriceTv;
        LinearLayout mDiscountListLayout;
        DiscountPackageListView mDiscountPackageLv;
        View mBottom;
    }

    /**
     * Holds a type 1 row's views, looked up once when the row is inflated and reused on every
     * later bind.
     */
    class MyViewHolder {
        TextView cmmdtyName;
        TextView vendorName;
        TextView price;
        TextView price2;
        ImageView iv;
        TextView state;
        TextView action;
        View mid;
        View mBottom;
        TextView number;
        ImageView ivGroupState;
        TextView cancelOrder;
        TextView inviteFriends;
        TextView deleteOrder;
        TextView txtAfterService;
        LinearLayout mHelpOrderLayout;
        HeaderImageView mHeadView1, mHeadView2;
        TextView mHelpOrderNumTv;
        TextView mHelpOrderTv;
        TextView lookPriceOrder;
    }

    /**
     * orderStatus 5, the status a successful cancel sets, shows the order description alone. Any
     * other status joins the group and order descriptions with a full-width comma, so "A" and "B"
     * give "A，B".
     */
    private void setDiscountOrderStatusDesc(DiscountPackageViewHolder holder, int orderStatus, String groupStatusDesc, String orderStatusDes) {

        if (orderStatus == 5) {
            holder.state.setText(orderStatusDes);
        } else {
            holder.state.setText(groupStatusDesc + "，" + orderStatusDes);
        }
    }

    /**
     * actType "6" rows get a fixed resource string chosen from the (groupStatus, orderStatus)
     * pair, tested in order so earlier pairs win. For example, ("0", 1) and an unmatched pair such
     * as ("2", 0) both end on pinbuy_help_list_12. Other rows show the server descriptions, as in
     * setDiscountOrderStatusDesc.
     */
    private void setOrderStatusDesc(MyViewHolder holder, int orderStatus, String groupStatus, String groupStatusDesc,
                                    String orderStatusDesc, OrderBean orderBean) {
        if ("6".equals(orderBean.getActType())) {
            if ("0".equals(groupStatus) && orderStatus == 1) {
                holder.state.setText(mActivity.getString(R.string.pinbuy_help_list_12));

            } else if (("1".equals(groupStatus) || ("2".equals(groupStatus))) && orderStatus == 1) {
                holder.state.setText(mActivity.getString(R.string.pinbuy_help_list_13));

            } else if ("0".equals(groupStatus) && orderStatus == 0) {
                holder.state.setText(mActivity.getString(R.string.pinbuy_help_list_17));

            } else if ("-1".equals(groupStatus) && orderStatus == 1) {
                holder.state.setText(mActivity.getString(R.string.pinbuy_help_list_22));

            } else if ("-1".equals(groupStatus) && orderStatus == 3) {
                holder.state.setText(mActivity.getString(R.string.pinbuy_help_list_19));

            } else if ("-1".equals(groupStatus) && orderStatus == 0) {
                holder.state.setText(mActivity.getString(R.string.pinbuy_help_list_17));

            } else if ("0".equals(groupStatus) && (orderStatus == 2 || orderStatus == 4)) {
                holder.state.setText(mActivity.getString(R.string.activity_view_order_text_10));

            } else if ("-1".equals(groupStatus) && orderStatus == 2) {
                holder.state.setText(mActivity.getString(R.string.pinbuy_help_list_18));

            } else if (orderStatus == 5) {
                holder.state.setText(mActivity.getString(R.string.order_detail_pinbuy_text_6));

            } else if (("0".equals(groupStatus) || ("1".equals(groupStatus)) || ("2".equals(groupStatus))) && orderStatus == 3) {
                holder.state.setText(mActivity.getString(R.string.activity_view_order_text_9));

            } else {
                holder.state.setText(mActivity.getString(R.string.pinbuy_help_list_12));
            }
        } else {
            // For rows other than actType "6", the same join rule as package rows: status 5 alone,
            // otherwise "group，order".
            if (orderStatus == 5) {
                holder.state.setText(orderStatusDesc);
            } else {
                holder.state.setText(groupStatusDesc + "，" + orderStatusDesc);
            }
        }

    }

    /**
     * Sets the visibility of the bottom bar, its buttons and the help layout from lotteryStatus,
     * groupStatus and orderStatus. lotteryStatus "1" takes precedence and returns early. Otherwise
     * groupStatus "0", "1" or "2", and "-1" each choose a set of buttons by orderStatus.
     */
    private void groupAndOrderStatus(MyViewHolder holder, String groupStatus, int orderStatus, OrderBean orderBean) {
        // A null or empty lotteryStatus, or any value other than "1", hides the look-prize button
        // and goes on to the group rules.
        if (!TextUtils.isEmpty(orderBean.lotteryStatus)) {
            if ("1".equals(orderBean.lotteryStatus)) {
                // With lotteryStatus "1", the look-prize button is the only button shown, and the
                // return skips every rule below, including after-service.
                holder.deleteOrder.setVisibility(View.GONE);
                holder.lookPriceOrder.setVisibility(View.VISIBLE);
                holder.mHelpOrderLayout.setVisibility(View.GONE);
                holder.mBottom.setVisibility(View.VISIBLE);
                holder.action.setVisibility(View.GONE);
                holder.inviteFriends.setVisibility(View.GONE);
                holder.cancelOrder.setVisibility(View.GONE);
                holder.txtAfterService.setVisibility(View.GONE);
                return;
            } else {
                holder.lookPriceOrder.setVisibility(View.GONE);
            }
        } else {
            holder.lookPriceOrder.setVisibility(View.GONE);
        }

        // In groupStatus "0", after-service is always hidden. Only this group can show the pay and
        // cancel buttons, and only at orderStatus 0.
        if (TextUtils.equals("0", groupStatus)) {
            holder.txtAfterService.setVisibility(View.GONE);
            if (orderStatus == 0) {

                // 待支付
                holder.mBottom.setVisibility(View.VISIBLE);
                // The pay label is set only in this branch; the other branches hide the button
                // instead of relabeling it.
                holder.action.setText(R.string.view_order_bottom_text_2);
                holder.action.setVisibility(View.VISIBLE);
                holder.inviteFriends.setVisibility(View.GONE);
                holder.cancelOrder.setVisibility(View.VISIBLE);
                holder.deleteOrder.setVisibility(View.GONE);
                holder.mHelpOrderLayout.setVisibility(View.GONE);
            } else if (orderStatus == 1) {
                // 待成团
                if ("6".equals(orderBean.getActType())) {
                    // actType "6" rows waiting at orderStatus 1 show the help layout and no
                    // buttons. Other rows get the invite button with the remaining quota.
                    holder.mHelpOrderLayout.setVisibility(View.VISIBLE);
                    holder.mBottom.setVisibility(View.VISIBLE);
                    holder.action.setVisibility(View.GONE);
                    holder.inviteFriends.setVisibility(View.GONE);
                    holder.cancelOrder.setVisibility(View.GONE);
                    holder.deleteOrder.setVisibility(View.GONE);
                } else {
                    holder.mBottom.setVisibility(View.VISIBLE);
                    holder.action.setVisibility(View.GONE);
                    holder.deleteOrder.setVisibility(View.GONE);
                    holder.inviteFriends.setVisibility(View.VISIBLE);
                    holder.cancelOrder.setVisibility(View.GONE);
                    holder.deleteOrder.setVisibility(View.GONE);
                    // A quota of 2 gives 还差2人，邀请好友参团.
                    holder.inviteFriends.setText(MessageFormat.format("还差{0}人，邀请好友参团", orderBean.getGroupQuota()));
                }

            } else if (orderStatus == 5) {
                // 订单已取消
                holder.mBottom.setVisibility(View.VISIBLE);
                holder.inviteFriends.setVisibility(View.GONE);
                holder.cancelOrder.setVisibility(View.GONE);
                holder.action.setVisibility(View.GONE);
                holder.deleteOrder.setVisibility(View.VISIBLE);
            } else {
                // Any other orderStatus in group "0", for example 3, offers delete only.
                holder.mBottom.setVisibility(View.VISIBLE);
                holder.inviteFriends.setVisibility(View.GONE);
                holder.cancelOrder.setVisibility(View.GONE);
                holder.action.setVisibility(View.GONE);
                holder.deleteOrder.setVisibility(View.VISIBLE);
                holder.mHelpOrderLayout.setVisibility(View.GONE);
            }
        } else if (TextUtils.equals("1", groupStatus) || TextUtils.equals("2", groupStatus)) {
            // 拼团成功
            if (orderStatus == 0) {
                holder.mBottom.setVisibility(View.VISIBLE);
                holder.inviteFriends.setVisibility(View.GONE);
                holder.cancelOrder.setVisibility(View.GONE);
                holder.action.setVisibility(View.GONE);
                holder.deleteOrder.setVisibility(View.VISIBLE);
                holder.mHelpOrderLayout.setVisibility(View.GONE);
            } else if (orderStatus == 5) {
                holder.mBottom.setVisibility(View.VISIBLE);
                holder.inviteFriends.setVisibility(View.GONE);
                holder.cancelOrder.setVisibility(View.GONE);
                holder.action.setVisibility(View.GONE);
                holder.deleteOrder.setVisibility(View.VISIBLE);
                holder.mHelpOrderLayout.setVisibility(View.GONE);
            } else {
                holder.mBottom.setVisibility(View.GONE);
                holder.inviteFriends.setVisibility(View.GONE);
                holder.cancelOrder.setVisibility(View.GONE);
                holder.action.setVisibility(View.GONE);
                holder.deleteOrder.setVisibility(View.GONE);
                holder.mHelpOrderLayout.setVisibility(View.GONE);
            }
            // Runs after the orderStatus branch so that afterService "1" can bring back a bar the
            // branch just hid. For example, ("1", 3) with afterService "1" shows only the
            // after-service button.
            if ("1".equals(orderBean.afterService)) {
                holder.txtAfterService.setVisibility(View.VISIBLE);
                holder.mBottom.setVisibility(View.VISIBLE);
            } else {
                holder.txtAfterService.setVisibility(View.GONE);
            }
        } else if (TextUtils.equals("-1", groupStatus)) {
            // 拼团关闭
            holder.txtAfterService.setVisibility(View.GONE);
            // In group "-1", after-service is never shown. Statuses 0, 3 and 5 offer delete only,
            // while 1, 2, 4 and any other value hide the whole bar.
            if (orderStatus == 0) {
                holder.mBottom.setVisibility(View.VISIBLE);
                holder.inviteFriends.setVisibility(View.GONE);
                holder.cancelOrder.setVisibility(View.GONE);
                holder.action.setVisibility(View.GONE);
                holder.deleteOrder.setVisibility(View.VISIBLE);
                holder.mHelpOrderLayout.setVisibility(View.GONE);
            } else if (orderStatus == 1) {
                holder.mBottom.setVisibility(View.GONE);
            } else if (orderStatus == 2) {
                holder.mBottom.setVisibility(View.GONE);
            } else if (orderStatus == 3) {
                holder.mBottom.setVisibility(View.VISIBLE);
                holder.inviteFriends.setVisibility(View.GONE);
                holder.cancelOrder.setVisibility(View.GONE);
                holder.action.setVisibility(View.GONE);
                holder.deleteOrder.setVisibility(View.VISIBLE);
                holder.mHelpOrderLayout.setVisibility(View.GONE);
            } else if (orderStatus == 4) {
                holder.mBottom.setVisibility(View.GONE);
            } else if (orderStatus == 5) {
                // 订单已取消
                holder.mBottom.setVisibility(View.VISIBLE);
                holder.inviteFriends.setVisibility(View.GONE);
                holder.cancelOrder.setVisibility(View.GONE);
                holder.action.setVisibility(View.GONE);
                holder.deleteOrder.setVisibility(View.VISIBLE);
                holder.mHelpOrderLayout.setVisibility(View.GONE);
            } else {
                holder.mBottom.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Mirrors groupAndOrderStatus for package rows, using payAction in place of action, with no
     * lottery check, look-prize button or help layout. For example, actType "6" at orderStatus 1
     * keeps the bar visible with every button hidden.
     */
    private void discountGroupAndOrderStatus(DiscountPackageViewHolder holder, String groupStatus, int orderStatus, OrderBean orderBean) {
        if (TextUtils.equals("0", groupStatus)) {
            holder.txtAfterService.setVisibility(View.GONE);
            if (orderStatus == 0) {

                // 待支付
                holder.mBottom.setVisibility(View.VISIBLE);
                // As for single orders, only groupStatus "0" with orderStatus 0 shows the pay
                // button and cancel.
                holder.payAction.setText(R.string.view_order_bottom_text_2);
                holder.payAction.setVisibility(View.VISIBLE);
                holder.inviteFriends.setVisibility(View.GONE);
                holder.cancelOrder.setVisibility(View.VISIBLE);
                holder.deleteOrder.setVisibility(View.GONE);
            } else if (orderStatus == 1) {
                // 待成团
                if ("6".equals(orderBean.getActType())) {
                    holder.mBottom.setVisibility(View.VISIBLE);
                    holder.payAction.setVisibility(View.GONE);
                    holder.inviteFriends.setVisibility(View.GONE);
                    holder.cancelOrder.setVisibility(View.GONE);
                    holder.deleteOrder.setVisibility(View.GONE);
                } else {
                    holder.mBottom.setVisibility(View.VISIBLE);
                    holder.payAction.setVisibility(View.GONE);
                    holder.deleteOrder.setVisibility(View.GONE);
                    holder.inviteFriends.setVisibility(View.VISIBLE);
                    holder.cancelOrder.setVisibility(View.GONE);
                    holder.deleteOrder.setVisibility(View.GONE);
                    holder.inviteFriends.setText(MessageFormat.format("还差{0}人，邀请好友参团", orderBean.getGroupQuota()));
                }

            } else if (orderStatus == 5) {
                // 订单已取消
                holder.mBottom.setVisibility(View.VISIBLE);
                holder.inviteFriends.setVisibility(View.GONE);
                holder.cancelOrder.setVisibility(View.GONE);
                holder.payAction.setVisibility(View.GONE);
                holder.deleteOrder.setVisibility(View.VISIBLE);
            } else {
                holder.mBottom.setVisibility(View.VISIBLE);
                holder.inviteFriends.setVisibility(View.GONE);
                holder.cancelOrder.setVisibility(View.GONE);
                holder.payAction.setVisibility(View.GONE);
                holder.deleteOrder.setVisibility(View.VISIBLE);
            }
        } else if (TextUtils.equals("1", groupStatus) || TextUtils.equals("2", groupStatus)) {
            // 拼团成功
            if (orderStatus == 0) {
                holder.mBottom.setVisibility(View.VISIBLE);
                holder.inviteFriends.setVisibility(View.GONE);
                holder.cancelOrder.setVisibility(View.GONE);
                holder.payAction.setVisibility(View.GONE);
                holder.deleteOrder.setVisibility(View.VISIBLE);
            } else if (orderStatus == 5) {
                holder.mBottom.setVisibility(View.VISIBLE);
                holder.inviteFriends.setVisibility(View.GONE);
                holder.cancelOrder.setVisibility(View.GONE);
                holder.payAction.setVisibility(View.GONE);
                holder.deleteOrder.setVisibility(View.VISIBLE);
            } else {
                holder.mBottom.setVisibility(View.GONE);
                holder.inviteFriends.setVisibility(View.GONE);
                holder.cancelOrder.setVisibility(View.GONE);
                holder.payAction.setVisibility(View.GONE);
                holder.deleteOrder.setVisibility(View.GONE);
            }
            // The same afterService override as for single orders, applied after the status
            // branch.
            if ("1".equals(orderBean.afterService)) {
                holder.txtAfterService.setVisibility(View.VISIBLE);
                holder.mBottom.setVisibility(View.VISIBLE);
            } else {
                holder.txtAfterService.setVisibility(View.GONE);
            }
        } else if (TextUtils.equals("-1", groupStatus)) {
            // 拼团关闭
            holder.txtAfterService.setVisibility(View.GONE);
            // Group "-1" package rows follow the same table as single orders: delete for 0, 3 and
            // 5, and a hidden bar otherwise.
            if (orderStatus == 0) {
                holder.mBottom.setVisibility(View.VISIBLE);
                holder.inviteFriends.setVisibility(View.GONE);
                holder.cancelOrder.setVisibility(View.GONE);
                holder.payAction.setVisibility(View.GONE);
                holder.deleteOrder.setVisibility(View.VISIBLE);
            } else if (orderStatus == 1) {
                holder.mBottom.setVisibility(View.GONE);
            } else if (orderStatus == 2) {
                holder.mBottom.setVisibility(View.GONE);
            } else if (orderStatus == 3) {
                holder.mBottom.setVisibility(View.VISIBLE);
                holder.inviteFriends.setVisibility(View.GONE);
                holder.cancelOrder.setVisibility(View.GONE);
                holder.payAction.setVisibility(View.GONE);
                holder.deleteOrder.setVisibility(View.VISIBLE);
            } else if (orderStatus == 4) {
                holder.mBottom.setVisibility(View.GONE);
            } else if (orderStatus == 5) {
                // 订单已取消
                holder.mBottom.setVisibility(View.VISIBLE);
                holder.inviteFriends.setVisibility(View.GONE);
                holder.cancelOrder.setVisibility(View.GONE);
                holder.payAction.setVisibility(View.GONE);
                holder.deleteOrder.setVisibility(View.VISIBLE);
            } else {
                holder.mBottom.setVisibility(View.GONE);
            }
        }
    }

    /**
     * cancelOrDel "0" deletes and "1" cancels; any other value sends nothing. actId and cmmdtyQty
     * are used only in the failure statistics. On success the row is looked up again by orderId,
     * since the list may have changed while the request was pending.
     */
    private void cancelOrderRequest(final int position, String orderId, String groupId, final String cancelOrDel,final String actId,final String cmmdtyQty) {
        if ("0".equals(cancelOrDel)) { // 删除订单
            // Each request gets its own task, with the activity's class name as its page name.
            // Results arrive through the listener registered below.
            final CancelOrDelOrderTask task = new CancelOrDelOrderTask();
            task.setPageName(mActivity.getClass().getName());
            task.setParams(orderId, groupId, cancelOrDel);
            task.setOnResultListener(new SuningNetTask.OnResultListener() {
                @Override
                public <T> void onResult(SuningNetTask<T> resultTask, SuningNetResult result) {
                    // On success the toast is shown first, then the row is removed by id.
                    if (result.isSuccess()) {
                        // 订单删除成功
                        SuningToaster.showMessage(mActivity, mActivity.getResources().getString(R.string.order_cancel_or_del_text5));
                        // 从列表数据源中移除已删除的数据
                        int index = indexOfOrder(orderId);
                        if (index >= 0) {
                            // The row is removed only if it is still present. notifyDataSetChanged
                            // runs either way so the ListView rebinds from the current list.
                            mDatas.remove(index);
                        }
                        notifyDataSetChanged();
                        // 删除数据后，判空显示空页面
                        if (mDatas.size() == 0 || (mDatas.size() == 1 && mDatas.get(0) instanceof OrderListMoreOrds)) {
                            mActivity.showOrderEmptyView();
                        }
                    } else {
                        // On failure the result data is cast to a String and used as the error
                        // code. It is reported with the activity id, city code, customer number
                        // (empty when there is no user service), quantity and group id, then
                        // passed to the failure statistics with the task's URL, before the failure
                        // toast.
                        String errorCode = (String) result.getData();
                        PinStatisticsUtil.setBusinessErrorEvent(errorCode,actId,mActivity.getLocationService().getCityPDCode(),
                                mActivity.getUserService() != null ? mActivity.getUserService().getCustNum() : "",cmmdtyQty, groupId);
                        PinStatisticsUtil.appBusyStatisticFail(mActivity, task.getUrl(), errorCode, task);
                        SuningToaster.showMessage(mActivity, mActivity.getResources().getString(R.string.order_cancel_or_del_text6));
                    }
                }
            });
            // execute starts the request; its outcome is handled only in the listener above.
            task.execute();
        } else if ("1".equals(cancelOrDel)) { // 取消订单
            final CancelOrDelOrderTask task = new CancelOrDelOrderTask();
            task.setPageName(mActivity.getClass().getName());
            task.setParams(orderId, groupId, cancelOrDel);
            task.setOnResultListener(new SuningNetTask.OnResultListener() {
                @Override
                public <T> void onResult(SuningNetTask<T> resultTask, SuningNetResult result) {
                    if (result.isSuccess()) {
                        // 订单取消成功
                        SuningToaster.showMessage(mActivity, mActivity.getResources().getString(R.string.order_cancel_or_del_text7));
                        // Unlike delete, a successful cancel keeps the row and changes it to
                        // groupStatus "-1", orderStatus 5 and the cancelled text, the same values
                        // searchOrderId sets. Unless lotteryStatus is "1", the rebind then shows
                        // only the delete button.
                        int index = indexOfOrder(orderId);
                        if (index >= 0) {
                            OrderBean temp = (OrderBean) mDatas.get(index);
                            temp.setGroupStatus("-1");
                            temp.setOrderStatus(5);
                            temp.setOrderStatusDesc(mActivity.getResources().getString(R.string.order_cancel));
                        }
                        notifyDataSetChanged();
                    } else {
                        String errorCode = (String) result.getData();
                        PinStatisticsUtil.setBusinessErrorEvent(errorCode,actId,mActivity.getLocationService().getCityPDCode(),
                                mActivity.getUserService() != null ? mActivity.getUserService().getCustNum() : "",cmmdtyQty, groupId);
                        PinStatisticsUtil.appBusyStatisticFail(mActivity, task.getUrl(), errorCode, task);
                        SuningToaster.showMessage(mActivity, mActivity.getResources().getString(R.string.order_cancel_or_del_text8));
                    }
                }
            });
            task.execute();
        }
    }


    /**
     * A linear scan for the first OrderBean whose getB2cOrderId equals orderId. Other row types
     * are skipped, and -1 means no match. TextUtils.equals treats two nulls as equal, so a null id
     * matches a row with a null id.
     */
    private int indexOfOrder(String orderId) {
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i) instanceof OrderBean
                    && TextUtils.equals(orderId, ((OrderBean) mDatas.get(i)).getB2cOrderId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Requires the pending payment fields to be set first. A logged-in user goes straight to the
     * presenter's second-pay check behind a loading view. Otherwise the login flow runs first, and
     * the check follows only for resultCode 1; any other result shows nothing.
     */
    @Override
    public void toPay() {
        StatisticsTools.setClickEvent("162302");
        PinStatisticsUtil.setSPMClickForNormal("874", "300", "871300011");
        //未登录点“去支付”
        if (!mActivity.getUserService().isLogin()) {
            mActivity.gotoLogin(new LoginListener() {
                @Override
                public void onLoginResult(int resultCode) {
                    if (1 == resultCode) {
                        mActivity.showLoadingView();
                        // orderId is read from the field when the login callback runs, so a pay
                        // click on another row in the meantime would change it.
                        orderDetailPresenter.checkSecondPay(orderId);
                    }
                }
            });
        } else {
            mActivity.showLoadingView();
            orderDetailPresenter.checkSecondPay(orderId);
        }
    }

    /**
     * Logs the click and opens the shop home for the row's vendor code.
     */
    private void toVendorCode(OrderBean orderBean) {
        StatisticsTools.setClickEvent("162304");
        PinStatisticsUtil.setSPMClickForNormal("874", "300", "871300010");
        ShowSysMgr.toCShopHome(mActivity, orderBean.getVendorCode());
    }

    /**
     * Started for a result under ORDER_REQUEST_CODE, so OrderActivity receives the detail page's
     * result. isDiscountPackage is true for package rows and false for single orders.
     */
    private void toDetail(OrderBean orderBean, boolean isDiscountPackage) {
        StatisticsTools.setClickEvent("162301");
        PinStatisticsUtil.setSPMClickForNormal("874", "300", "871300008");
        Intent intent = new Intent(mActivity, OrderDetailActivity.class);
        intent.putExtra("order_detail_id", orderBean.getB2cOrderId());
        intent.putExtra("isDiscountPackage", isDiscountPackage);
        mActivity.startActivityForResult(intent, Constants.ORDER_REQUEST_CODE);
    }

    /**
     * Marks the first OrderBean with this id as cancelled, using the same three values as a
     * successful cancel, and refreshes. A null or empty id does nothing, while an id with no
     * matching row still triggers a refresh.
     */
    public void searchOrderId(String orderId) {
        if (!TextUtils.isEmpty(orderId)) {
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i) instanceof OrderBean) {
                    OrderBean temp = (OrderBean) mDatas.get(i);
                    //当列表中有该订单时修改订单状态
                    if (orderId.equals(temp.getB2cOrderId())) {
                        temp.setGroupStatus("-1");
                        temp.setOrderStatus(5);
                        temp.setOrderStatusDesc(mActivity.getResources().getString(R.string.order_cancel));
                        break;
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Sets the first matching order to groupStatus "0" and orderStatus 1. groupAndOrderStatus
     * shows that as the invite button for most rows and the help layout for actType "6". The
     * description strings are left as they were, so rows other than actType "6" still show their
     * old server descriptions.
     */
    public void refreshOrderId(String orderId){
        if(!TextUtils.isEmpty(orderId)){
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i) instanceof OrderBean) {
                    OrderBean temp = (OrderBean) mDatas.get(i);
                    //当列表中有该订单时修改订单状态
                    if (orderId.equals(temp.getB2cOrderId())) {
                        temp.setGroupStatus("0");
                        temp.setOrderStatus(1);
                        break;
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * isPullDown true appends to the current rows, and false replaces them. Null data still
     * refreshes, so addData(null, false) empties the list.
     */
    public void addData(List<IOrderListItem> datas, boolean isPullDown) {
        if (!isPullDown) {
            mDatas.clear();
        }
        if (datas != null) {
            mDatas.addAll(datas);
        }
        this.notifyDataSetChanged();
    }


    @Override
    public void onGetOrderDetailSuccess(OrderDetailInfoBean orderDetailInfoBean) {
    }

    @Override
    public void showCurrSysTime(Long time) {
    }

    /**
     * Reads the pending payment fields set by the last pay click. On code "1", orderPayType "13"
     * and "08" each have their own PayUtils method; otherwise origins passing isHWGGoods use
     * toPaymentForEpp, and all remaining orders go to toPaymentForEppOverDiduct.
     */
    @Override
    public void toCheckSecondPay(JSONObject data) {
        // Hides the loading view that toPay showed, before any branch, so it is cleared on both
        // success and failure.
        mActivity.hideLoadingView();
        // A response without a code never equals "1", so it takes the failure branch.
        if ("1".equals(data.optString("code"))) {
            if ("13".equals(orderPayType)) {
                PayUtils.toAliPay(mActivity, orderId,groupId, payStyle);
            } else if ("08".equals(orderPayType)) {
                PayUtils.toWXPay(mActivity, orderId, groupId, payStyle, false);
            } else if (GoodsDetailUtils.getInstance().isHWGGoods(origin)) {
                PayUtils.toPaymentForEpp(mActivity, orderId, groupId, payStyle, false);
            } else {
                // Only this route receives the total and paid amounts, the vendor code and the
                // origin; the other three routes take the ids and payStyle, two of them with a
                // false flag.
                PayUtils.toPaymentForEppOverDiduct(mActivity, orderId, groupId, totalAmount, payAmount, vendorCode,
                        origin, payStyle, false);
            }
        } else {
            String msg = data.optString("msg");
            // Keeps only the text after the first '|' when that character appears after index 0.
            // "E12|Out of stock" becomes "Out of stock", while "|x" and messages without '|' stay
            // as they are.
            if (msg.indexOf("|") > 0) {
                msg = msg.substring(msg.indexOf("|") + 1);
            }
            String code = data.optString("code");
            // These three codes reload the list through doRefresh and toast the message with its
            // code, for example "Out of stock(4004)".
            if ("4003".equals(code) || "4004".equals(code) || "5007".equals(code)) {
                mActivity.doRefresh();
                mActivity.displayToast(msg + "(" + data.optString("code") + ")");
            } else if ("1001".equals(code)) {
                // 1001, 3002 and 3003 each open an explanation dialog with its own text, stored in
                // the dialog field.
                dialog = new PayFailExplainDialog(mActivity, mActivity.getString(R.string.pin_shopcart_dialog_1001_page_txt));
                dialog.show();
            } else if ("3002".equals(code)) {
                dialog = new PayFailExplainDialog(mActivity, mActivity.getString(R.string.pin_shopcart_dialog_3002_page_txt));
                dialog.show();
            } else if ("3003".equals(code)) {
                dialog = new PayFailExplainDialog(mActivity, mActivity.getString(R.string.pin_shopcart_dialog_3003_page_txt));
                dialog.show();
            } else {
                // Any other code only shows a toast: msg "Busy" with code 9999 gives "Busy(9999)".
                mActivity.displayToast(msg + "(" + code + ")");
            }
        }
    }

    private void toGroupDetail() {
        Bundle bundle = new Bundle();
        bundle.putString("needshowshare", "true");
        ShowSysMgr.toGroupDetail(mActivity, groupId, bundle);
    }

    /**
     * Holds the last explanation dialog shown by toCheckSecondPay; each such failure replaces it
     * with a new instance.
     */
    private PayFailExplainDialog dialog;

    @Override
    public void toGroupAndShare() {
    }

    @Override
    public void cancelOrder() {
    }

    @Override
    public int getMemberNum() {
        return 0;
    }

    /**
     * Empties the rows and refreshes. helpMemberMap and the pending payment fields are kept.
     */
    public void clear() {
        if (mDatas != null) {
            mDatas.clear();
        }
        notifyDataSetChanged();
    }
}
