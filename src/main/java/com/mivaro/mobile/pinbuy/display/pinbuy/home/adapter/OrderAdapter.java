/*
 * Binds a mixed list of order rows and "see more orders" entries into a ListView and runs the
 * actions each order row offers. getView picks one of two layouts from each item's type, fills an
 * order row through setOrderStatusDesc and groupAndOrderStatus, and wires fresh listeners on every
 * bind. Paying goes through shared fields: the pay button copies its row's data into them, toPay
 * checks login and asks the OrderDetailPresenter for a second-pay check, and toCheckSecondPay
 * reads the same fields to pick a payment route. Cancel and delete run a CancelOrDelOrderTask,
 * then patch or remove the row found again by order id.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.components.dialog.SuningDialogFragment;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.view.CircleImageView;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.activity.GroupDetailActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.activity.OrderActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IOrderListItem;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.OrderBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.OrderListMoreOrds;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.task.CancelOrDelOrderTask;
import com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.bean.OrderHelpBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.order.activity.OrderDetailActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.order.bean.OrderDetailInfoBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.order.mvp.presenter.OrderDetailPresenter;
import com.mivaro.mobile.pinbuy.display.pinbuy.order.mvp.view.IOrderDetailView;
import com.mivaro.mobile.pinbuy.display.pinbuy.shopcart.util.PayUtils;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.ShowSysMgr;
import com.mivaro.mobile.pinbuy.business.utils.TextViewUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * ListView adapter for the order page that also acts as the IOrderDetailView handed to its own
 * OrderDetailPresenter, so the presenter's payment-check result is delivered to this object rather
 * than to the activity.
 */
public class OrderAdapter extends BaseAdapter implements IOrderDetailView {

    /**
     * Holds both kinds of rows in display order; getView casts type-1 items to OrderBean and
     * type-2 items to OrderListMoreOrds, so an item's getType must match its class.
     */
    List<IOrderListItem> mDatas = new ArrayList<IOrderListItem>();
    /**
     * Helper-member data keyed by group id; getView looks rows up with bean.getGroupId(), and
     * entries only accumulate through setHelpMemberMap.
     */
    private Map<String, OrderHelpBean> helpMemberMap = new HashMap<>();
    /**
     * Created once in the constructor with this adapter as its view.
     */
    OrderDetailPresenter orderDetailPresenter;
    /**
     * Holds the most recently built confirm dialog; the left button of that dialog dismisses it
     * through this field.
     */
    SuningDialogFragment dialogFragment;
    /**
     * This field and the five below are written by a row's pay-button listener right before toPay
     * and read again in toCheckSecondPay, so they always describe the last row whose pay button
     * was tapped.
     */
    String orderId;// 订单id
    String groupId;// 拼团id
    String origin;// 订单来源
    String orderPayType;// 支付方式
    int payStyle = 2;// 普通订单为2，actType为6的订单为5
    double amount;//支付金额

    /**
     * Used as the Context for inflating, resources and navigation, and as the source of the user
     * service, loading view and toasts.
     */
    OrderActivity mActivity;

    /**
     * A null list yields an empty adapter; otherwise the items are added to the adapter's own
     * ArrayList, so later add or remove calls on the caller's list do not change the rows shown.
     */
    public OrderAdapter(OrderActivity c, List<IOrderListItem> list) {
        if (null != list) {
            mDatas.addAll(list);
        }
        mActivity = c;
        orderDetailPresenter = new OrderDetailPresenter(mActivity, this);
    }

    @Override
    public void showCurrSysTime(Long diffTime) {

    }

    @Override
    public void onGetOrderDetailSuccess(OrderDetailInfoBean detailInfoBean) {

    }

    /**
     * Both branches end in the same two calls: show the loading view, then ask the presenter to
     * check the stored orderId. When the user is logged out, that happens only after the login
     * flow reports success.
     */
    @Override
    public void toPay() {
        StatisticsTools.setClickEvent("162302");//点击事件
        PinStatisticsUtil.setSPMClickForNormal("874", "300", "871300011");
        // If the user is not logged in, the check is deferred into the login callback instead of
        // being sent without a session.
        if (!mActivity.getUserService().isLogin()) {
            mActivity.gotoLogin(new LoginListener() {
                @Override
                public void onLoginResult(int result) {
                    // Any login result other than SUCCESS simply stops here, so no loading view is
                    // shown and no check is sent.
                    if (LoginListener.SUCCESS == result) {
                        mActivity.showLoadingView();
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
     * Reads the orderId, groupId, origin, orderPayType, payStyle and amount fields set by the
     * pay-button listener. The loading view shown in toPay is hidden first, whatever the result.
     */
    @Override
    public void toCheckSecondPay(JSONObject jsonObject) {
        mActivity.hideLoadingView();
        // Only code "1" continues to payment; every other code, including a missing one (optString
        // gives ""), goes to the error branch.
        if ("1".equals(jsonObject.optString("code"))) {
            // orderPayType为13时调用支付宝支付
            if ("13".equals(orderPayType)) {
                // orderPayType "13" takes the toAliPay route, which ignores origin and amount.
                PayUtils.toAliPay(mActivity, orderId, groupId, payStyle);
            } else {
                // Origins accepted by isHWGGoods or isIndGoods use toPaymentForEpp, which is not
                // passed the amount; all other origins go to toPaymentForEppOverDiduct with the
                // stored amount.
                if (GoodsDetailUtils.getInstance().isHWGGoods(origin) ||
                        GoodsDetailUtils.getInstance().isIndGoods(origin)) {
                    PayUtils.toPaymentForEpp(mActivity, orderId, groupId, payStyle, false);
                } else {
                    PayUtils.toPaymentForEppOverDiduct(mActivity, orderId, groupId, amount, payStyle, false);
                }
            }
        } else {
            // optString never returns null, so the indexOf calls below are safe on an absent msg.
            String msg = jsonObject.optString("msg");
            // Drops everything up to and including the first "|". Example: "A01|Out of stock"
            // becomes "Out of stock". A "|" at index 0 is not stripped, because the test is > 0.
            if (msg.indexOf("|") > 0) {
                msg = msg.substring(msg.indexOf("|") + 1);
            }
            // The toast text always ends with the code in brackets; msg "A|B" with code "4003"
            // shows "B(4003)".
            mActivity.displayToast(msg + "(" + jsonObject.optString("code") + ")");
            // These four codes also reload the page after the toast; other failure codes only show
            // the toast.
            if ("3002".equals(jsonObject.optString("code"))
                    || "4003".equals(jsonObject.optString("code"))
                    || "4004".equals(jsonObject.optString("code"))
                    || "5007".equals(jsonObject.optString("code"))) {
                mActivity.doRefresh();
            }
        }
    }

    private void toGroupDetail() {
        Intent intent = new Intent();
        intent.setClass(mActivity, GroupDetailActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("needshowshare", "true");
        mActivity.startActivity(intent);
    }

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
     * Counts every item, including "see more" entries.
     */
    @Override
    public int getCount() {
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
     * ListView only accepts getItemViewType values from 0 up to one less than this number, so item
     * types must stay below 10; types 1 and 2 are used here.
     */
    @Override
    public int getViewTypeCount() {
        return 10;
    }

    /**
     * Returning the item's own type makes ListView recycle views only between rows of the same
     * type. The tag casts in getView rely on this.
     */
    @Override
    public int getItemViewType(int position) {
        return mDatas.get(position).getType();
    }

    /**
     * Inflates or reuses a view by item type, then binds it. Every listener and every visibility
     * is set again on each call, because a recycled view still carries the state of the row it
     * showed before.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder viewHolder = null;
        MoreOrderViewHolder viewHolderOrderlIst = null;

        // Only types 1 (order) and 2 (see more) are bound; for any other type no view is created.
        int type = mDatas.get(position).getType();
        // The inflated view is not attached to parent (root null), and its holder is stored as the
        // tag for later reuse.
        if (convertView == null) {
            switch (type) {
                case 1:
                    viewHolder = new MyViewHolder();
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_order, null);

                    viewHolder.cmmdtyName = (TextView) convertView.findViewById(R.id.tv_order_name);
                    viewHolder.vendorName = (TextView) convertView.findViewById(R.id.sale_name);
                    viewHolder.iv = (ImageView) convertView.findViewById(R.id.iv_order);
                    viewHolder.state = (TextView) convertView.findViewById(R.id.tv_order_state);
                    viewHolder.state2 = (TextView) convertView.findViewById(R.id.tv_order_state2);
                    viewHolder.action = (TextView) convertView.findViewById(R.id.tv_order_action);
                    viewHolder.price = (TextView) convertView.findViewById(R.id.tv_order_price);
                    viewHolder.price2 = (TextView) convertView.findViewById(R.id.tv_order_price2);
                    viewHolder.label = (TextView) convertView.findViewById(R.id.tv_order_state_label);
                    viewHolder.mid = convertView.findViewById(R.id.rl_order_mid);
                    viewHolder.mBottom = convertView.findViewById(R.id.rl_order_bottom);
                    viewHolder.ivGroupState = (ImageView) convertView.findViewById(R.id.iv_order_group_status);
                    viewHolder.number = (TextView) convertView.findViewById(R.id.tv_order_num);

                    viewHolder.cancelOrder = (TextView) convertView.findViewById(R.id.tv_cancel_order_action);
                    viewHolder.inviteFriends = (TextView) convertView.findViewById(R.id.tv_invite_friends_order_action);
                    viewHolder.deleteOrder = (TextView) convertView.findViewById(R.id.tv_delete_action);
                    viewHolder.mHelpOrderLayout = (LinearLayout) convertView.findViewById(R.id.layout_order_help);
                    viewHolder.mHeadView1 = (CircleImageView) convertView.findViewById(R.id.iv_group_head);
                    viewHolder.mHeadView2 = (CircleImageView) convertView.findViewById(R.id.iv_group_head1);
                    viewHolder.mHelpOrderNumTv = (TextView) convertView.findViewById(R.id.tv_help_num);
                    viewHolder.mHelpOrderTv = (TextView) convertView.findViewById(R.id.tv_help);
                    convertView.setTag(viewHolder);
                    break;
                case 2:
                    viewHolderOrderlIst = new MoreOrderViewHolder();
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.pin_order_list_item_more_order, null);
                    viewHolderOrderlIst.txtLookMore = (TextView) convertView.findViewById(R.id.pin_txt_order_list_more_order);
                    convertView.setTag(viewHolderOrderlIst);
                    break;
            }
        } else {
            // A reused convertView came from a row of the same type, so its tag holds the matching
            // holder class.
            switch (type) {
                case 1:
                    viewHolder = (MyViewHolder) convertView.getTag();
                    break;
                case 2:
                    viewHolderOrderlIst = (MoreOrderViewHolder) convertView.getTag();
                    break;
            }
        }

        // Each order row's listeners capture its own final bean and position, so a click acts on
        // the row it was bound for even after recycling.
        switch (type) {
            case 1:
                // Safe cast only because type 1 is reserved for OrderBean items.
                final OrderBean bean = (OrderBean) mDatas.get(position);
                viewHolder.vendorName.setText(bean.getVendorName());
                String s1 = String.format(mActivity.getString(R.string.pin_group_number_condition), bean.getAmount() + "");
                viewHolder.number.setText(s1);

                // The pattern has no grouping and always shows two decimals: 1234.5 becomes
                // "1234.50" and 0 becomes "0.00".
                DecimalFormat format = new DecimalFormat("##0.00");
                String price = format.format(bean.getPayPrice());
                viewHolder.price.setText(
                        mActivity.getResources().getString(R.string.global_yuan) + price);

                //商品图片
                Meteor.with(mActivity).loadImage(
                        ImageUrlBuilder.buildImgMoreURI(
                                bean.getCmmdtyCode(), bean.getVendorCode(), 1, (int) (200)), viewHolder.iv);
                // Tapping the middle area opens the order detail for this bean (see toDetail); the
                // image above is requested at size 200.
                viewHolder.mid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toDetail(bean);
                    }
                });


                // First vendor check: origin "3" plus a vendor name equal to this string resource
                // shows that resource with its own icon and no click. Origin "3" with any other
                // vendor name falls through to the next check.
                String clubCardName = mActivity.getResources().getString(R.string.pinbuy_suxiansheng_store_name);
                String orderType = bean.getOrigin();
                // The branches below run in order and the first match wins. Each one sets the left
                // icon and either sets or clears the click listener, so no listener from a
                // recycled row survives.
                if ("3".equals(orderType) && clubCardName.equals(bean.getVendorName())) {
                    // 苏鲜生门店
                    viewHolder.vendorName.setText(R.string.pinbuy_suxiansheng_store_name);
                    Drawable drawable = mActivity.getResources().getDrawable(R.drawable.pinbuy_icon_suxiansheng);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    viewHolder.vendorName.setCompoundDrawables(drawable, null,
                            null, null);
                    // Cleared so that a vendor click listener from a recycled row stays inactive
                    // here.
                    viewHolder.vendorName.setOnClickListener(null);
                } else if ("3".equals(orderType) || "4".equals(orderType)) {
                    // Origins "3" (other vendor names) and "4" get the icon_pinbuy_self icon and
                    // no click.
                    Drawable drawable = mActivity.getResources().getDrawable(R.drawable.icon_pinbuy_self);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    viewHolder.vendorName.setCompoundDrawables(drawable, null,
                            null, null);
                    viewHolder.vendorName.setOnClickListener(null);
                } else if (GoodsDetailUtils.getInstance().isHWGGoods(orderType)) {
                    // 海外购
                    Drawable drawable = mActivity.getResources().getDrawable(R.drawable.pinbuy_icon_haiwaigou);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    // Among origins accepted by isHWGGoods, only those that isHWGProdForC also
                    // accepts get a right arrow and a vendor-page click; the rest get only the
                    // left icon.
                    if (GoodsDetailUtils.getInstance().isHWGProdForC(orderType)) {
                        // C类商品
                        Drawable drawableSrc = mActivity.getResources().getDrawable(R.mipmap.public_icon_toright);
                        // The arrow's bounds use the left icon's size, not its own, so both
                        // drawables are drawn at the same size.
                        drawableSrc.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        viewHolder.vendorName.setCompoundDrawables(drawable, null,
                                drawableSrc, null);
                        viewHolder.vendorName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toVendorCode(bean);
                            }
                        });
                    } else {
                        // 非C类商品
                        viewHolder.vendorName.setCompoundDrawables(drawable, null,
                                null, null);
                        viewHolder.vendorName.setOnClickListener(null);
                    }
                } else {
                    // Any other origin is split by the exact vendor code string. A match gets the
                    // icon_pinbuy_self icon with no click; any other code, null included, gets the
                    // icon_order_cshop icon, an arrow and a vendor-page click.
                    if (TextUtils.equals("0000000000", bean.getVendorCode())){
                        //自营
                        Drawable drawable = mActivity.getResources().getDrawable(R.drawable.icon_pinbuy_self);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        viewHolder.vendorName.setCompoundDrawables(drawable, null,
                                null, null);
                        viewHolder.vendorName.setOnClickListener(null);
                    }else {
                        //联合开店
                        Drawable drawable = mActivity.getResources().getDrawable(R.drawable.icon_order_cshop);
                        // The same size rule as above: the arrow is bounded by the left icon's
                        // minimum size.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        Drawable drawableSrc = mActivity.getResources().getDrawable(R.mipmap.public_icon_toright);
                        drawableSrc.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        viewHolder.vendorName.setCompoundDrawables(drawable, null,
                                drawableSrc, null);
                        viewHolder.vendorName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toVendorCode(bean);
                            }
                        });
                    }
                }
                // Sets the state text first; the bottom bar and its buttons are set next, from the
                // same two status values.
                setOrderStatusDesc(viewHolder, bean.getOrderStatus(), bean.getGroupStatus(),
                        bean.getGroupStatusDesc(), bean.getOrderStatusDesc(), bean);
                groupAndOrderStatus(viewHolder, bean.getGroupStatus(), bean.getOrderStatus(), bean);

                // A fee of zero or less shows the literal "0.00", so the suffix always reads like
                // "(含运费¥12.00)" or "(含运费¥0.00)".
                if (bean.getTransportFee() > 0) {
                    DecimalFormat format2 = new DecimalFormat("##0.00");
                    String price2 = format2.format(bean.getTransportFee());
                    viewHolder.price2.setText(MessageFormat.format("(含运费¥{0})", price2));
                } else {
                    viewHolder.price2.setText(MessageFormat.format("(含运费¥{0})", "0.00"));
                }

                // actType "6" rows get the helper avatars, the help count text and a remark icon
                // before the name; all other rows show the plain commodity name.
                if ("6".equals(bean.getActType())) {
                    // Both avatars are first reset to the placeholder, so a recycled row never
                    // keeps the previous row's avatars when this row has no helper data.
                    viewHolder.mHeadView1.setImageResource(R.drawable.icon_help_head);
                    viewHolder.mHeadView2.setImageResource(R.drawable.icon_help_head);
                    // With no entry for this group, or an empty helper list, the avatars stay as
                    // placeholders and the help count text keeps whatever it showed before.
                    if (null != helpMemberMap && helpMemberMap.size() > 0) {
                        OrderHelpBean info = helpMemberMap.get(bean.getGroupId());
                        if (null != info) {
                            if (null != info.getHelpGroups() && info.getHelpGroups().size() > 0) {
                                // The number inserted here is the group quota from the bean, not
                                // the size of the helper list.
                                String s = String.format(mActivity.getString(R.string.pinbuy_help_order_2), bean.getGroupQuota() + "");
                                viewHolder.mHelpOrderNumTv.setText(s);
                                // With one helper, the second avatar is hidden and the first is
                                // loaded only if that helper has isHead "1". With more helpers,
                                // each isHead "1" entry is loaded into the first avatar and every
                                // other entry into the second, so a later entry's request replaces
                                // an earlier one. Example: [head, A, B] requests head into view 1,
                                // then A and B into view 2.
                                for (int i = 0; i < info.getHelpGroups().size(); i++) {
                                    if (info.getHelpGroups().size() == 1) {
                                        viewHolder.mHeadView2.setVisibility(View.GONE);
                                        if ("1".equals(info.getHelpGroups().get(i).getIsHead())) {
                                            Meteor.with(mActivity).loadImage(
                                                    info.getHelpGroups().get(i).getMemberLogo(), viewHolder.mHeadView1, R.drawable.icon_help_head);
                                        }
                                    } else {
                                        viewHolder.mHeadView2.setVisibility(View.VISIBLE);
                                        if ("1".equals(info.getHelpGroups().get(i).getIsHead())) {
                                            Meteor.with(mActivity).loadImage(
                                                    info.getHelpGroups().get(i).getMemberLogo(), viewHolder.mHeadView1, R.drawable.icon_help_head);
                                        } else {
                                            Meteor.with(mActivity).loadImage(
                                                    info.getHelpGroups().get(i).getMemberLogo(), viewHolder.mHeadView2, R.drawable.icon_help_head);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Draws the pin_remark_wish_group icon together with the commodity name
                    // through TextViewUtil.
                    int[] remarkIcons = new int[]{R.drawable.pin_remark_wish_group};
                    TextViewUtil.setImageRemark(mActivity, viewHolder.cmmdtyName, bean.getCmmdtyName(), remarkIcons);
                } else {
                    // Plain text also replaces any remark a recycled actType "6" row left in this
                    // view.
                    viewHolder.cmmdtyName.setText(bean.getCmmdtyName());
                }
                // Opens the group page without the share prompt (needshowshare "false"), while the
                // invite button below passes "true".
                viewHolder.mHelpOrderTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsTools.setClickEvent("162303");//点击事件
                        PinStatisticsUtil.setSPMClickForNormal("874", "300", "871300009");
                        Intent intent = new Intent();
                        intent.setClass(mActivity, GroupDetailActivity.class);
                        intent.putExtra("groupId", bean.getGroupId());
                        intent.putExtra("needshowshare", "false");
                        intent.putExtra("isFromPaySuccess", "false");
                        mActivity.startActivity(intent);
                    }
                });
                // The pay button is shown only for group "0" with order status 0 (see
                // groupAndOrderStatus). Its listener must fill the shared fields before toPay,
                // because the payment-check result is matched to them, not to a position.
                viewHolder.action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        orderId = bean.getB2cOrderId();
                        groupId = bean.getGroupId();
                        origin = bean.getOrigin();
                        amount = bean.getPayPrice();
                        orderPayType = bean.orderPayType;
                        // actType "6" orders pay with style 5 and all others with 2; this is set
                        // on every tap, so a value left by an earlier row never carries over.
                        if ("6".equals(bean.getActType())) {
                            payStyle = 5;
                        } else {
                            payStyle = 2;
                        }
                        toPay();
                    }
                });

                //删除订单
                viewHolder.deleteOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsTools.setClickEvent("871300006");//点击事件
                        PinStatisticsUtil.setSPMClickForNormal("874", "300", "871300006");
                        // Delete confirmation: the right button sends type "0", which removes the
                        // row once the request succeeds.
                        dialogFragment = new CustomDialog.Builder().
                                setTitle(null).
                                setMessage(mActivity.getResources().getString(R.string.order_cancel_or_del_text1)).
                                setLeftButton(mActivity.getResources().getString(R.string.order_cancel_or_del_text2), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Dismisses through the field, which points at the dialog
                                        // just built, since only one confirm dialog is shown at a
                                        // time.
                                        dialogFragment.dismiss();
                                    }
                                }).
                                setRightButton(mActivity.getResources().getString(R.string.order_cancel_or_del_text3), R.color.white, R.color.color_ff6600, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The position captured at bind time is passed in, but the
                                        // row to change is found again by order id in
                                        // cancelOrderRequest.
                                        cancelOrderRequest(position, bean.getB2cOrderId(), bean.getGroupId(), "0");
                                    }
                                }).setCancelable(true).create();
                        dialogFragment.showAllowingStateLoss(mActivity.getFragmentManager(), dialogFragment.getName());
                    }
                });
                //取消订单
                viewHolder.cancelOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsTools.setClickEvent("871300007");//点击事件
                        PinStatisticsUtil.setSPMClickForNormal("874", "300", "871300007");
                        // Cancel confirmation: the right button sends type "1", which keeps the
                        // row and marks it cancelled once the request succeeds.
                        dialogFragment = new CustomDialog.Builder().
                                setTitle(null).
                                setMessage(mActivity.getResources().getString(R.string.order_cancel_or_del_text4)).
                                setLeftButton(mActivity.getResources().getString(R.string.order_cancel_or_del_text2), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialogFragment.dismiss();
                                    }
                                }).
                                setRightButton(mActivity.getResources().getString(R.string.order_cancel_or_del_text3), R.color.white, R.color.color_ff6600, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        cancelOrderRequest(position, bean.getB2cOrderId(), bean.getGroupId(), "1");
                                    }
                                }).setCancelable(true).create();
                        dialogFragment.showAllowingStateLoss(mActivity.getFragmentManager(), dialogFragment.getName());
                    }
                });
                //邀请好友拼团
                viewHolder.inviteFriends.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same page as the help link above, but with needshowshare "true".
                        StatisticsTools.setClickEvent("162303");//点击事件
                        PinStatisticsUtil.setSPMClickForNormal("874", "300", "871300009");
                        Intent intent = new Intent();
                        intent.setClass(mActivity, GroupDetailActivity.class);
                        intent.putExtra("groupId", bean.getGroupId());
                        intent.putExtra("needshowshare", "true");
                        intent.putExtra("isFromPaySuccess", "false");
                        mActivity.startActivity(intent);
                    }
                });
                break;
            case 2:
                // Safe cast only because type 2 is reserved for OrderListMoreOrds.
                final OrderListMoreOrds ords = (OrderListMoreOrds) mDatas.get(position);
                viewHolderOrderlIst.txtLookMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // targetUrl is read from the captured item when tapped, not when bound.
                        ShowSysMgr.toWebWithJudegePageRouter(mActivity, ords.targetUrl);
                    }
                });
                break;
        }
        return convertView;
    }

    /**
     * Merges rather than replaces: existing keys are overwritten and others kept, and a null or
     * empty map changes nothing. It does not refresh the list, so rows show new data on their next
     * bind.
     */
    public void setHelpMemberMap(Map<String, OrderHelpBean> map) {
        if (null != map && !map.isEmpty()) {
            helpMemberMap.putAll(map);
        }
    }

    /*拼团状态文字 订单状态文字*/
    private void setOrderStatusDesc(final MyViewHolder viewHolder, int orderStatus, String groupStatus, String groupStatusDesc, String orderStatusDesc, OrderBean bean) {
        // For actType "6", the state text is a fixed string resource chosen by the first matching
        // pair of group status and order status. Unmatched pairs fall back to the same text as
        // group "0" with status 1.
        if ("6".equals(bean.getActType())) {
            if ("0".equals(groupStatus) && orderStatus == 1) {
                viewHolder.state.setText(mActivity.getString(R.string.pinbuy_help_list_12));
            } else if (("1".equals(groupStatus) && orderStatus == 1)
                    || ("2".equals(groupStatus) && orderStatus == 1)) {
                viewHolder.state.setText(mActivity.getString(R.string.pinbuy_help_list_13));
            } else if ("0".equals(groupStatus) && orderStatus == 0) {
                viewHolder.state.setText(mActivity.getString(R.string.pinbuy_help_list_17));
            } else if ("-1".equals(groupStatus) && orderStatus == 1) {
                viewHolder.state.setText(mActivity.getString(R.string.pinbuy_help_list_22));
            } else if ("-1".equals(groupStatus) && orderStatus == 3) {
                viewHolder.state.setText(mActivity.getString(R.string.pinbuy_help_list_19));
            } else if ("-1".equals(groupStatus) && orderStatus == 0) {
                viewHolder.state.setText(mActivity.getString(R.string.pinbuy_help_list_17));
            } else if ("0".equals(groupStatus) && (orderStatus == 2 || orderStatus == 4)) {
                viewHolder.state.setText(mActivity.getString(R.string.activity_view_order_text_10));
            } else if ("-1".equals(groupStatus) && orderStatus == 2) {
                viewHolder.state.setText(mActivity.getString(R.string.pinbuy_help_list_18));
            } else if (orderStatus == 5) {
                // None of the earlier pairs uses order status 5, so every status-5 order of this
                // kind gets this text whatever its group status.
                viewHolder.state.setText(mActivity.getString(R.string.order_detail_pinbuy_text_6));
            } else if (("0".equals(groupStatus) || "1".equals(groupStatus) || "2".equals(groupStatus))
                    && orderStatus == 3) {
                viewHolder.state.setText(mActivity.getString(R.string.activity_view_order_text_9));
            } else {
                // Covers pairs not listed above, such as group "1" with status 0, or any unlisted
                // group status.
                viewHolder.state.setText(mActivity.getString(R.string.pinbuy_help_list_12));
            }
        } else {
            // Other rows show the server's descriptions: a cancelled order (status 5) shows only
            // the order description, and any other status shows both joined by a full-width comma,
            // e.g. "拼团中，待发货".
            if (orderStatus == 5) {
                viewHolder.state.setText(orderStatusDesc);
            } else {
                viewHolder.state.setText(groupStatusDesc + "，" + orderStatusDesc);
            }
        }
    }

    // 按拼团状态和订单状态设置底部按钮；订单状态 0：待付款；5：订单取消
    private void groupAndOrderStatus(MyViewHolder holder, String groupStatus, int orderStatus, OrderBean bean) {
        // Group "0" sets the bottom bar for every order status. For the other groups, only the
        // listed statuses show the bar, any other status leaves it hidden, and when the bar is
        // hidden its buttons are not touched.
        holder.mBottom.setVisibility(View.GONE);
        // Group "0" is the only group whose pay button is set up, and the only one with a branch
        // that makes the helper layout visible.
        if (TextUtils.equals("0", groupStatus)) {
            // Unpaid order: the pay button (given its label here) and the cancel button are shown;
            // invite, delete and the helper layout are hidden.
            if (orderStatus == 0) {//待付款
                holder.mBottom.setVisibility(View.VISIBLE);
                holder.action.setText(R.string.view_order_bottom_text_2);
                holder.action.setVisibility(View.VISIBLE);
                holder.inviteFriends.setVisibility(View.GONE);
                holder.cancelOrder.setVisibility(View.VISIBLE);
                holder.deleteOrder.setVisibility(View.GONE);
                holder.mHelpOrderLayout.setVisibility(View.GONE);
            } else if (orderStatus == 1) {
                // actType "6" orders show the helper layout instead of any button; other orders
                // show only the invite button.
                if ("6".equals(bean.getActType())) {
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
                    holder.mHelpOrderLayout.setVisibility(View.GONE);
                    // The text embeds the group quota, e.g. a quota of 2 reads "还差2人，邀请好友参团".
                    holder.inviteFriends.setText(MessageFormat.format("还差{0}人，邀请好友参团", bean.getGroupQuota()));
                }
            } else if (orderStatus == 5) {//已取消
                holder.mBottom.setVisibility(View.VISIBLE);
                holder.inviteFriends.setVisibility(View.GONE);
                holder.cancelOrder.setVisibility(View.GONE);
                holder.action.setVisibility(View.GONE);
                holder.deleteOrder.setVisibility(View.VISIBLE);
                holder.mHelpOrderLayout.setVisibility(View.GONE);
            } else {
                // Any remaining status in group "0", such as 2, 3 or 4, shows only the delete
                // button, as a cancelled order does.
                holder.mBottom.setVisibility(View.VISIBLE);
                holder.inviteFriends.setVisibility(View.GONE);
                holder.cancelOrder.setVisibility(View.GONE);
                holder.action.setVisibility(View.GONE);
                holder.deleteOrder.setVisibility(View.VISIBLE);
                holder.mHelpOrderLayout.setVisibility(View.GONE);
            }
        } else if (TextUtils.equals("1", groupStatus)) {
            // Group "1": unpaid and cancelled orders show only the delete button; status 1 hides
            // the bar; other statuses keep the bar hidden.
            if (orderStatus == 0) {
                holder.mBottom.setVisibility(View.VISIBLE);
                holder.inviteFriends.setVisibility(View.GONE);
                holder.cancelOrder.setVisibility(View.GONE);
                holder.action.setVisibility(View.GONE);
                holder.deleteOrder.setVisibility(View.VISIBLE);
                holder.mHelpOrderLayout.setVisibility(View.GONE);
            } else if (orderStatus == 1) {
                holder.mBottom.setVisibility(View.GONE);
            } else if (orderStatus == 5) {
                holder.mBottom.setVisibility(View.VISIBLE);
                holder.inviteFriends.setVisibility(View.GONE);
                holder.cancelOrder.setVisibility(View.GONE);
                holder.action.setVisibility(View.GONE);
                holder.deleteOrder.setVisibility(View.VISIBLE);
                holder.mHelpOrderLayout.setVisibility(View.GONE);
            }
        } else if (TextUtils.equals("-1", groupStatus)) {
            // Group "-1": statuses 0, 3 and 5 show only delete; 1, 2 and 4 hide the bar.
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
                holder.mBottom.setVisibility(View.VISIBLE);
                holder.inviteFriends.setVisibility(View.GONE);
                holder.cancelOrder.setVisibility(View.GONE);
                holder.action.setVisibility(View.GONE);
                holder.deleteOrder.setVisibility(View.VISIBLE);
                holder.mHelpOrderLayout.setVisibility(View.GONE);
            }
        } else if (TextUtils.equals("2", groupStatus)) {
            // Group "2": statuses 5 and 0 show only delete; status 1 and any other status leave
            // the bar hidden.
            if (orderStatus == 5) {//已取消
                holder.mBottom.setVisibility(View.VISIBLE);
                holder.inviteFriends.setVisibility(View.GONE);
                holder.cancelOrder.setVisibility(View.GONE);
                holder.action.setVisibility(View.GONE);
                holder.deleteOrder.setVisibility(View.VISIBLE);
                holder.mHelpOrderLayout.setVisibility(View.GONE);
            } else if (orderStatus == 0) {
                holder.mBottom.setVisibility(View.VISIBLE);
                holder.inviteFriends.setVisibility(View.GONE);
                holder.cancelOrder.setVisibility(View.GONE);
                holder.action.setVisibility(View.GONE);
                holder.deleteOrder.setVisibility(View.VISIBLE);
                holder.mHelpOrderLayout.setVisibility(View.GONE);
            } else if (orderStatus == 1) {
                holder.mBottom.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Built once per inflated order row and stored as the view's tag, so findViewById runs only on
     * inflation; ivGroupState, state2 and label are looked up but not set during binding.
     */
    class MyViewHolder {
        TextView cmmdtyName;
        TextView vendorName;
        ImageView iv;
        TextView state;
        TextView state2;
        TextView action;//去支付
        TextView price;
        TextView price2;
        TextView label;
        TextView number;
        ImageView ivGroupState;
        View mid;
        View mBottom;//底部布局，如不存在则gone
        TextView cancelOrder;//取消订单
        TextView inviteFriends;//邀请好友拼团
        TextView deleteOrder;//删除
        LinearLayout mHelpOrderLayout;
        CircleImageView mHeadView1;
        CircleImageView mHeadView2;
        TextView mHelpOrderNumTv;
        TextView mHelpOrderTv;
    }

    /**
     * Holder for the "see more" row; its only view is the link text.
     */
    private class MoreOrderViewHolder {
        TextView txtLookMore;
    }

    /**
     * Marks the first order with this id as cancelled (group "-1", status 5, order_cancel text)
     * and stops searching. The list refreshes even when no row matches, while a null or empty id
     * returns without refreshing.
     */
    public void searchOrderId(String orderId) {
        if (!TextUtils.isEmpty(orderId)) {//覆盖掉拼团状态，订单状态
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i) instanceof OrderBean) {
                    OrderBean bean = (OrderBean) mDatas.get(i);
                    // B2C order ids are compared, so "see more" items and orders with other ids
                    // are skipped.
                    if (orderId.equals(bean.getB2cOrderId())) {
                        bean.setGroupStatus("-1");
                        bean.setOrderStatus(5);
                        bean.setOrderStatusDesc(mActivity.getResources().getString(R.string.order_cancel));
                        break;
                    }
                }
            }
            // Redraws with the new codes, which moves that row to the delete-only bottom bar.
            notifyDataSetChanged();
        }
    }


    /**
     * Moves the first matching order to group "0", status 1. Only the two codes change; the
     * description strings keep their earlier values, and for rows whose actType is not "6" those
     * strings are what the state line shows.
     */
    public void refreshOrderId(String orderId) {
        if (!TextUtils.isEmpty(orderId)) {//覆盖掉拼团状态，订单状态
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i) instanceof OrderBean) {
                    OrderBean bean = (OrderBean) mDatas.get(i);
                    if (orderId.equals(bean.getB2cOrderId())) {
                        // With group "0" and status 1 the row gets the invite button, or the
                        // helper layout when actType is "6".
                        bean.setGroupStatus("0");
                        bean.setOrderStatus(1);
                        break;
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 取消或删除订单
     *
     * @param index
     * @param b2cOrderId
     * @param groupId
     * @param type
     */
    final void cancelOrderRequest(final int index, String b2cOrderId, String groupId, String type) {
        // Type "0" deletes and type "1" cancels. Both run the same task with the type passed
        // through; any other type sends nothing.
        if ("0".equals(type)) {
            CancelOrDelOrderTask task = new CancelOrDelOrderTask();
            task.setParams(b2cOrderId, groupId, type);
            task.setOnResultListener(new SuningNetTask.OnResultListener() {
                @Override
                public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                    // The result arrives later, so the list may have been reloaded or changed by
                    // then.
                    if (result.isSuccess()) {
                        SuningToaster.showMessage(mActivity, mActivity.getResources().getString(R.string.order_cancel_or_del_text5));
                        // The row is looked up again by order id, since the list may have changed
                        // while the request was pending.
                        int orderIndex = indexOfOrder(b2cOrderId);
                        // If the order is gone, for example after a reload, nothing is removed,
                        // but the list is still refreshed.
                        if (orderIndex >= 0) {
                            mDatas.remove(orderIndex);
                        }
                        notifyDataSetChanged();
                        // "Empty" also covers a list whose only item is a "see more" entry.
                        // Example: [order, more] becomes [more] after the delete, so the empty
                        // view is shown.
                        if (mDatas.size() == 0 || mDatas.size() == 1 && mDatas.get(0) instanceof OrderListMoreOrds) {
                            mActivity.showOrderEmptyView();
                        }
                    } else {
                        SuningToaster.showMessage(mActivity, mActivity.getResources().getString(R.string.order_cancel_or_del_text6));
                    }
                }
            });
            task.execute();
        } else if ("1".equals(type)) {
            // Cancel keeps the row and rewrites its status the same way searchOrderId does, so it
            // shows the delete-only bar.
            CancelOrDelOrderTask task = new CancelOrDelOrderTask();
            task.setParams(b2cOrderId, groupId, type);
            task.setOnResultListener(new SuningNetTask.OnResultListener() {
                @Override
                public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                    if (result.isSuccess()) {
                        SuningToaster.showMessage(mActivity, mActivity.getResources().getString(R.string.order_cancel_or_del_text7));
                        // Found again by id so that a list changed during the request is patched
                        // at the correct row.
                        int orderIndex = indexOfOrder(b2cOrderId);
                        if (orderIndex >= 0) {
                            // The cast is safe because indexOfOrder returns only positions that
                            // hold an OrderBean.
                            OrderBean bean = (OrderBean) mDatas.get(orderIndex);
                            bean.setGroupStatus("-1");
                            bean.setOrderStatus(5);
                            bean.setOrderStatusDesc(mActivity.getResources().getString(R.string.order_cancel));
                        }
                        notifyDataSetChanged();
                    } else {
                        SuningToaster.showMessage(mActivity, mActivity.getResources().getString(R.string.order_cancel_or_del_text8));
                    }
                }
            });
            task.execute();
        }
    }

    /**
     * Linear search returning the first OrderBean whose B2C order id equals the argument, or -1 if
     * there is none. TextUtils.equals treats two nulls as equal, so a null id matches a bean that
     * has no id.
     */
    private int indexOfOrder(String b2cOrderId) {
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i) instanceof OrderBean
                    && TextUtils.equals(b2cOrderId, ((OrderBean) mDatas.get(i)).getB2cOrderId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 按商家编码跳转至商家页面
     *
     * @param bean
     */
    final void toVendorCode(OrderBean bean) {
        // Click statistics come first; the vendor code is then handed to the page router with the
        // fixed arguments 0 and 1115.
        StatisticsTools.setClickEvent("162304");//点击事件
        PinStatisticsUtil.setSPMClickForNormal("874", "300", "871300010");
        PageRouterUtils.getInstance().route(0, 1115, bean.getVendorCode());
    }

    /**
     * 跳转至订单详情
     *
     * @param bean
     */
    final void toDetail(OrderBean bean) {
        StatisticsTools.setClickEvent("162301");//点击事件
        PinStatisticsUtil.setSPMClickForNormal("874", "300", "871300008");
        // The order id is passed under the key "order_detail_id".
        Intent intent = new Intent(mActivity, OrderDetailActivity.class);
        intent.putExtra("order_detail_id", bean.getB2cOrderId());
        // Started for a result, so the activity's onActivityResult receives request code 1001 when
        // the detail page closes.
        mActivity.startActivityForResult(intent, 1001);

    }

    /**
     * 增加数据
     *
     * @param datas
     * @param refresh true 追加数据 false 替换数据
     */
    public void addData(List<IOrderListItem> datas, boolean refresh) {
        // When refresh is false the old rows are cleared first, so a false refresh with null datas
        // leaves an empty list.
        if (!refresh) {
            mDatas.clear();
        }
        // Items are appended after any rows already present, "see more" entries included.
        if (datas != null) {
            mDatas.addAll(datas);
        }
        // Always notifies, so the ListView redraws even when nothing was added.
        notifyDataSetChanged();
    }


    /**
     * 清空适配器中全部订单数据
     */
    public void clear() {
        // Removes every row, "see more" entries included; the helper map and the shared payment
        // fields are kept.
        if (mDatas != null) {
            mDatas.clear();
        }
        // Notifies even on an empty list so the ListView drops all rows it shows.
        notifyDataSetChanged();
    }

}
