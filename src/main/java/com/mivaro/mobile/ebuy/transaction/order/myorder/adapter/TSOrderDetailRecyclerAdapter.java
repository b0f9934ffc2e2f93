/*
 * Turns one OrderDetailModel into the rows of an order detail RecyclerView. updateData stores the
 * model and rebuilds drawModelList, an ordered list of TSOrderDetailDrawModel entries that each
 * carry a row type, a layout type and an index. getItemCount and getItemViewType read that list,
 * and onCreateViewHolder inflates one holder class per layout type. onBindViewHolder dispatches on
 * the row type to an update method that reads the shared orderDetailModel field. Several row types
 * share one layout, so binders set visibility on each view they reuse, and many views send taps
 * back to this adapter's onClick, which routes by view id and, for the image-row layout, by an
 * Integer tag.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.model.CartRecommendModel;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.CarriageAndInsuranceView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.LeasePhoneView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.MultistageListView;
import com.mivaro.mobile.ebuy.transaction.pay.model.CommBtnModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderDetailModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.ReceiveInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.TSOrderDetailDrawModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.VendorProductModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.taskmodel.OrderServiceInfo;

import java.util.ArrayList;
import java.util.List;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.ExChangedInfo;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.HouseDecorateInfo;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderGameRechargeModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderYudingInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.PgInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.VendorFlagModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.VendorProductLogisticInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.utils.OrderCommUtils;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.DimenUtils;
import android.view.Gravity;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.ebuy.transaction.order.logistics.custom.PhoneCallAndCopyDialog;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderHwgCerInfo;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.TelePayModel;
import java.util.HashMap;
import java.util.Map;
import android.os.Bundle;
import android.text.SpannableString;
import com.mivaro.mobile.a.a.b.a;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.InstallInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderDetailPayInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.VendorProductFlagModel;
import com.mivaro.mobile.module.BaseModule;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.util.Linkify;
import android.widget.ListView;
import android.widget.PopupWindow;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.transaction.order.logistics.LogisticsDetailNewInfo2Activity;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.subpageadapter.OrderMoreBtnsNewAdapter;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.CardPasswordView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.OrderButton;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderCardModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderStoreInfo;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.ReviewGiftModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.ElectircInvoiceNewActivity;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.InvoiceInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderContractPhoneInfo;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderDetailContractModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.TripTicketInfo;
import com.mivaro.mobile.ebuy.transaction.common.TransactionIntent;
import com.mivaro.mobile.ebuy.transaction.common.config.CartConstants;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.CarrriageAmountDialog;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.CouponDiscountDialog;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderDetailCarriageModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderDetailPromotionInfoModel;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.config.SuningUrl;
import android.widget.FrameLayout;
import com.mivaro.mobile.commonview.shape.RoundImageView;

/**
 * 订单详情页面的适配器：根据订单详情数据生成多种布局的RecyclerView列表
 */
public class TSOrderDetailRecyclerAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    // 布局的类型
    /** 订单状态 */
    private static final int TS_ORDER_LAYOUT_TOP_ORDER_STATUS = 0;
    /** 物流、收货地址信息 */
    private static final int TS_ORDER_LAYOUT_LOGISTICS_ADDR = 1;
    /** 图标加多行信息 */
    private static final int TS_ORDER_LAYOUT_IMAGE_ROW_MORE_INFO = 2;
    /** 图标加内容信息 */
    private static final int TS_ORDER_LAYOUT_IMAGE_CONTENT = 3;
    /** 身份认证、用户信息 */
    private static final int TS_ORDER_LAYOUT_HWG = 4;
    /** 自提信息 */
    private static final int TS_ORDER_LAYOUT_CENTER_ZITI = 5;
    /** 店铺LOGO、店铺名称*/
    private static final int TS_ORDER_LAYOUT_SHOP_TOP = 6;
    /** 商品详情 */
    private static final int TS_ORDER_LAYOUT_PRODUCT = 7;
    /** 运费险、分期、租赁等商品底部的额外信息 */
    private static final int TS_ORDER_LAYOUT_SHOP_BOTTOM = 8;
    /** 返券打折 红包使用情况 */
    private static final int TS_ORDER_LAYOUT_BACK_COUPON = 9;
    /** 超级发票 */
    private static final int TS_ORDER_LAYOUT_SUPER_INVOICE = 10;
    /** 付款信息 */
    private static final int TS_ORDER_LAYOUT_PAY_INFO = 11;

    // 订单详情各行的类型
    /** 订单状态提示 */
    private static final int TS_ORDER_TIP_STATUS = 0;
    /**
     * The row types from here on are what each draw model stores and what onBindViewHolder tests,
     * while the layout constants above are what getItemViewType returns. The builder adds the
     * first two rows with TS_ORDER_TIP_STATUS and TS_ORDER_LAYOUT_LOGISTICS_ADDR as row types, and
     * onBindViewHolder tests those two against the layout constants. This only works because the
     * values coincide (0 and 1), so renumbering either group breaks dispatch for the status and
     * logistics rows.
     */
    private static final int TS_ORDER_LOGISTICS_ADDRESS = 1;
    /**
     * Several row types share one layout: virtual card, company remittance, service info, store
     * info, buyer message, trip ticket and both contract rows use TS_ORDER_LAYOUT_IMAGE_CONTENT,
     * while football, old exchange money, old change new and operator card use
     * TS_ORDER_LAYOUT_IMAGE_ROW_MORE_INFO. A recycled holder can therefore arrive from a different
     * row type than the one being bound.
     */
    private static final int TS_ORDER_VIRTUAL_CARD = 2;
    private static final int TS_ORDER_COMPANY_REMITTANCE = 3;
    private static final int TS_ORDER_USER_INFO_HWG = 4;
    private static final int TS_ORDER_FOOTBALL = 5;
    /**
     * The value 6 reappears as the literal Integer tag that updateOldChangeMoney puts on the
     * image-row layout and that onClick tests; the tag is written as a literal there, so changing
     * this constant does not change how the click is routed. The same holds for 13 and 19 below.
     */
    private static final int TS_ORDER_OLD_EXCHANGE_MONEY = 6;
    private static final int TS_ORDER_CENTER_ZITI = 7;
    /**
     * Service rows and product rows are the only ones added once per list entry, so one order can
     * hold several consecutive rows of this type.
     */
    private static final int TS_ORDER_SERVICE_INFO = 8;
    private static final int TS_ORDER_SHOP_TOP = 9;
    /**
     * One product row is added per entry in the item list; updateProductDetail uses the draw
     * model's index as the position in getItemList.
     */
    private static final int TS_ORDER_PRODUCT = 10;
    private static final int TS_ORDER_SHOP_OTHER_INFO = 11;
    private static final int TS_ORDER_STORE_INFO = 12;
    private static final int TS_ORDER_OLD_CHANGE_NEW = 13;
    private static final int TS_ORDER_BUYER_LEAVE_WORD = 14;
    private static final int TS_ORDER_RETURN_TICKET = 15;
    private static final int TS_ORDER_LV_MAMA = 16;
    private static final int TS_ORDER_CONTRACT_PHONE_DETAIL = 17;
    private static final int TS_ORDER_CONTRACT_PHONE = 18;
    private static final int TS_ORDER_OPERATOR_CARD = 19;
    private static final int TS_ORDER_INVOICE_INFO = 20;
    /**
     * The pay-info row is the last row whenever it is present, since it is the final add in
     * getItemCountByData.
     */
    private static final int TS_ORDER_PAY_INFO = 21;

    //存放一个订单所有submodels
    private List<TSOrderDetailDrawModel> drawModelList = null;

    // 按钮点击回调
    private OnBtnLisener onBtnLisener;
    /**
     * 加入购物车回调
     */
    private AddCarLisenter addCarLisenter;
    // 订单详情请求接口返回集合
    private OrderDetailModel orderDetailModel;
    /**
     * Receives the invoice right-hand button tap with the button model and its parsed type plus
     * 200; when null the tap does nothing.
     */
    private RightBtnLisener rightBtnLisener;
    private final static int MAX_BTN = 4;

    // 联系商家的电话
    private String phoneNum = "4000-000-000";

    /**
     * Used for strings, colours, dimension conversion, dialogs and page routing. Several click
     * paths cast it to the base activity type to show dialogs, toasts or copy text, so the adapter
     * needs an activity context of that type or those taps throw ClassCastException.
     */
    private Context context;
    /**
     * Created once from the context in the constructor and reused for every inflate in
     * onCreateViewHolder.
     */
    private LayoutInflater layoutInflater;


    /**
     * Takes only the context; no rows exist until updateData is called, and getItemCount returns 0
     * before then because drawModelList starts null.
     */
    public TSOrderDetailRecyclerAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(this.context);
    }

    /**
     * 数据接口回调刷新页面
     *
     * @param model
     */
    public void updateData(OrderDetailModel model) {
        // The field is replaced before the rows are rebuilt because getItemCountByData and every
        // binder read it. A null model is not accepted: the rebuild calls getReceiveInfo on it
        // directly.
        orderDetailModel = model;
        getItemCountByData();
    }

    /**
     * 根据订单详情数据生成各行的布局模型
     */
    private void getItemCountByData() {
        // The old list is cleared before its reference is dropped and a fresh list always replaces
        // it, so rows from a previous model never survive a rebuild.
        if (drawModelList != null) {
            drawModelList.clear();
            drawModelList = null;
        }
        drawModelList = new ArrayList<>();

        // index counts the rows added so far and is passed as each draw model's third argument; it
        // is incremented after every add except the final pay-info add, where nothing follows.
        int index = 0;
        //订单状态提示
        drawModelList.add(new TSOrderDetailDrawModel(TS_ORDER_TIP_STATUS, TS_ORDER_LAYOUT_TOP_ORDER_STATUS, index, -1));
        index++;

        //物流信息、收货信息
        ReceiveInfoModel receiveInfo = orderDetailModel.getReceiveInfo();
        // The logistics and address row is added when any of its sections has data: a logistic
        // info object, a receiver with a name or phone, more than one undelivered package, or
        // exchange info. For example an undelivered count of "1" alone does not add it while "2"
        // does. updateLogisticsAddr checks the same four sources to decide which sections inside
        // the row are visible.
        if ((null != orderDetailModel.getLogisticInfo())
                || (null != receiveInfo && (!TextUtils.isEmpty(receiveInfo.getReceiverName()) || !TextUtils.isEmpty(receiveInfo.getReceiverTel())))
                || (TSCommonUtil.parserInt(orderDetailModel.getUncompletePkgNum()) > 1)
                || (orderDetailModel.getExchangedInfo() != null)) {
            drawModelList.add(new TSOrderDetailDrawModel(TS_ORDER_LAYOUT_LOGISTICS_ADDR, TS_ORDER_LAYOUT_LOGISTICS_ADDR, index, -1));
            index++;
        }


        //虚拟单-话费充值
        if (null != orderDetailModel.getGameRecharge()) {
            // Added only when recharge data exists, which lets updateRechargeView read the model's
            // fields without its own null check.
            drawModelList.add(new TSOrderDetailDrawModel(TS_ORDER_VIRTUAL_CARD, TS_ORDER_LAYOUT_IMAGE_CONTENT, index, -1));
            index++;
        }

        //虚拟单-生活缴费
        if (null != orderDetailModel.getTelePay()) {
            // Same guard for updateCompayView, which dereferences getTelePay directly and also
            // captures it in the instruction click listener.
            drawModelList.add(new TSOrderDetailDrawModel(TS_ORDER_COMPANY_REMITTANCE, TS_ORDER_LAYOUT_IMAGE_CONTENT, index, -1));
            index++;
        }

        //身份认证、用户信息
        if (((null != receiveInfo && (!TextUtils.isEmpty(receiveInfo.getReceiverName()) || !TextUtils.isEmpty(receiveInfo.getReceiverTel())) && !TextUtils.isEmpty(receiveInfo.getReceiverIdNum())))
                || (null != orderDetailModel.getHwgCertInfo())) {
            // Added for a receiver with a name or phone plus an ID number, or for any certificate
            // info. updateHwgAndUserInfo repeats the receiver test to decide the ID line and lets
            // a certificate number override it.
            drawModelList.add(new TSOrderDetailDrawModel(TS_ORDER_USER_INFO_HWG, TS_ORDER_LAYOUT_HWG, index, -1));
            index++;
        }

        if (!TextUtils.isEmpty(orderDetailModel.getFootballDetail())) {
            // The football row reuses the image-row layout and shows only getFootballDetail as
            // text; the same non-empty detail also makes getServiceBusiness return "04".
            drawModelList.add(new TSOrderDetailDrawModel(TS_ORDER_FOOTBALL, TS_ORDER_LAYOUT_IMAGE_ROW_MORE_INFO, index, -1));
            index++;
        }

        //以旧换钱
        if (!TextUtils.isEmpty(orderDetailModel.getResellUrl())) {
            // The resale URL decides both whether this row exists and where oldChangeMoneyclick
            // navigates when it is tapped.
            drawModelList.add(new TSOrderDetailDrawModel(TS_ORDER_OLD_EXCHANGE_MONEY, TS_ORDER_LAYOUT_IMAGE_ROW_MORE_INFO, index, -1));
            index++;
        }


        //提货码是否显示
        if ("1".equals(orderDetailModel.getCentralZiTiFlag())) {
            // Only the exact string "1" adds the pickup row; null or any other value skips it.
            drawModelList.add(new TSOrderDetailDrawModel(TS_ORDER_CENTER_ZITI, TS_ORDER_LAYOUT_CENTER_ZITI, index, -1));
            index++;
        }

        //服务商品详情
        List<OrderServiceInfo> carServiceList = orderDetailModel.getCarServiceList();
        if (null != carServiceList && !carServiceList.isEmpty()) {
            // One row per service entry, all using the image-content layout. The loop position and
            // the list size go into the draw model together with true, and updateServiceInfo later
            // receives the model's isFirst, isLast and getIndex values to pick the entry and its
            // corner style.
            int size = carServiceList.size();
            for (int i = 0; i < size; i++) {
                drawModelList.add(new TSOrderDetailDrawModel(TS_ORDER_SERVICE_INFO, TS_ORDER_LAYOUT_IMAGE_CONTENT, index, i, size, true));
                index++;
            }
        }

        //商品底部是否有保险、分期、预定、租赁等额外信息
        boolean flagShopBottom = (null != orderDetailModel.getInsuranceInfoList()
                || null != orderDetailModel.getPeriodInfo()
                || (null != orderDetailModel.getYudingInfo() && !"1".equals(orderDetailModel.getYudingType()))//预定不显示
                || null != orderDetailModel.getLeaseInfo());

        // flagShopBottom, computed above, controls two things: whether the extra-info row follows
        // the products, and the last argument given to each product row. A reservation counts only
        // when its type is not "1", the same test updateShopBottom uses before showing the
        // reservation view.
        List<VendorProductModel> vendorProductModelList = null;

        if (null != orderDetailModel.getItemList()) {
            vendorProductModelList = orderDetailModel.getItemList();
            // The shop header is added only for a non-empty item list, so an empty or null list
            // produces neither a header nor product rows.
            if (!vendorProductModelList.isEmpty()) {
                drawModelList.add(new TSOrderDetailDrawModel(TS_ORDER_SHOP_TOP, TS_ORDER_LAYOUT_SHOP_TOP, index, -1));
                index++;

                int size = vendorProductModelList.size();
                for (int i = 0; i < size; i++) {
                    // Each product row stores its loop position and !flagShopBottom;
                    // onBindViewHolder passes the model's isProductBottomHasOtherView to
                    // updateProductDetail as isLastOne, which picks the bottom-rounded background
                    // instead of plain white.
                    drawModelList.add(new TSOrderDetailDrawModel(TS_ORDER_PRODUCT, TS_ORDER_LAYOUT_PRODUCT, index, i, size, !flagShopBottom));
                    index++;
                }
            }
        }

        // 商品底部的额外信息
        if (flagShopBottom) {
            // Placed directly after the product rows; updateShopBottom gives its bottom view a
            // bottom-rounded background, white or tinted depending on lease info.
            drawModelList.add(new TSOrderDetailDrawModel(TS_ORDER_SHOP_OTHER_INFO, TS_ORDER_LAYOUT_SHOP_BOTTOM, index, -1));
            index++;
        }

        //门店信息
        if (null != orderDetailModel.getStoreInfo()) {
            // The store row reuses the image-content layout with a title line; updateStoreInfo
            // reads the store model without a null check and relies on this guard.
            drawModelList.add(new TSOrderDetailDrawModel(TS_ORDER_STORE_INFO, TS_ORDER_LAYOUT_IMAGE_CONTENT, index, -1));
            index++;
        }

        //以旧换新单
        if (!TextUtils.isEmpty(orderDetailModel.getOldToNewUrl())) {
            // The old-to-new row shows only a fixed title and an arrow; the URL tested here is
            // what oldToNewClick opens.
            drawModelList.add(new TSOrderDetailDrawModel(TS_ORDER_OLD_CHANGE_NEW, TS_ORDER_LAYOUT_IMAGE_ROW_MORE_INFO, index, -1));
            index++;
        }

        //买家留言
        if (null != receiveInfo && !TextUtils.isEmpty(receiveInfo.getOrderRemark())) {
            // Both the receive info and a non-empty remark are required because buyerMsg reads
            // getOrderRemark from the receive info without checking it for null.
            drawModelList.add(new TSOrderDetailDrawModel(TS_ORDER_BUYER_LEAVE_WORD, TS_ORDER_LAYOUT_IMAGE_CONTENT, index, -1));
            index++;
        }

        // 返券打折 红包使用情况
        if (!TextUtils.isEmpty(orderDetailModel.getVoucherInfo())) {
            // updateBackCoupon tests the same voucher text again and calls setVisibility(false) on
            // the holder when it is empty.
            drawModelList.add(new TSOrderDetailDrawModel(TS_ORDER_RETURN_TICKET, TS_ORDER_LAYOUT_BACK_COUPON, index, -1));
            index++;
        }

        //旅游（旅程）
        if (null != orderDetailModel.getTripTickect()) {
            // updateLvmama reads the trip ticket model directly and relies on this null check.
            drawModelList.add(new TSOrderDetailDrawModel(TS_ORDER_LV_MAMA, TS_ORDER_LAYOUT_IMAGE_CONTENT, index, -1));
            index++;
        }

        //合同号码
        if (null != orderDetailModel.getContractInfo()) {
            // Contract detail and contract phone are separate rows with separate models; both can
            // appear in one order and each uses the image-content layout.
            drawModelList.add(new TSOrderDetailDrawModel(TS_ORDER_CONTRACT_PHONE_DETAIL, TS_ORDER_LAYOUT_IMAGE_CONTENT, index, -1));
            index++;
        }

        //合约机号码
        if (null != orderDetailModel.getHyjInfo()) {
            // updateContractPhone reads getHyjInfo without its own check and relies on this guard.
            drawModelList.add(new TSOrderDetailDrawModel(TS_ORDER_CONTRACT_PHONE, TS_ORDER_LAYOUT_IMAGE_CONTENT, index, -1));
            index++;
        }

        //运营商号卡
        if (!TextUtils.isEmpty(orderDetailModel.getCmmtyUrl()) && !TextUtils.isEmpty(orderDetailModel.getPromotionText())) {
            // Both values are required: updateOperatorCard shows the promotion text and
            // operatorCardClick opens the URL.
            drawModelList.add(new TSOrderDetailDrawModel(TS_ORDER_OPERATOR_CARD, TS_ORDER_LAYOUT_IMAGE_ROW_MORE_INFO, index, -1));
            index++;
        }

        //超级发票
        if (!TextUtils.isEmpty(orderDetailModel.getSuperBackContent()) || null != orderDetailModel.getInvoiceInfo()) {
            // Added for either the super-back text or an invoice model; updateSuperInvoice fills
            // the super-back part and then, with a null invoice model, hides every invoice view
            // and returns.
            drawModelList.add(new TSOrderDetailDrawModel(TS_ORDER_INVOICE_INFO, TS_ORDER_LAYOUT_SUPER_INVOICE, index, -1));
            index++;
        }

        //付款信息
        if (null != orderDetailModel.getPayInfo()) {
            // Final row. updatePayInfo also shows the order id and its copy action, so an order
            // without pay info shows no order id at all.
            drawModelList.add(new TSOrderDetailDrawModel(TS_ORDER_PAY_INFO, TS_ORDER_LAYOUT_PAY_INFO, index, -1));
        }


    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SuningLog.e("tsdebug onBindViewHolder viewType =" + viewType);
        // viewType here is the layout constant from getItemViewType, not the row type; one holder
        // class per layout type is created below.
        MyRecyclerViewHolder myRecyclerViewHolder = null;
        View layout;
        if (viewType == TS_ORDER_LAYOUT_TOP_ORDER_STATUS) {
            layout = layoutInflater.inflate(R.layout.ts_order_detail_adapter_top_order_status, parent, false);
            myRecyclerViewHolder = new OrderTopStatusViewHolder(layout);
        } else if (viewType == TS_ORDER_LAYOUT_LOGISTICS_ADDR) {
            layout = layoutInflater.inflate(R.layout.ts_order_detail_adapter_logistics_addr, parent, false);
            myRecyclerViewHolder = new LogisticsAddrViewHolder(layout);
        } else if (viewType == TS_ORDER_LAYOUT_IMAGE_ROW_MORE_INFO) {
            layout = layoutInflater.inflate(R.layout.ts_order_detail_adapter_image_row_more_info, parent, false);
            myRecyclerViewHolder = new ImageRowMoreViewHolder(layout);
        } else if (viewType == TS_ORDER_LAYOUT_IMAGE_CONTENT) {
            layout = layoutInflater.inflate(R.layout.ts_order_detail_adapter_image_content, parent, false);
            myRecyclerViewHolder = new ImageContentViewHolder(layout);
        } else if (viewType == TS_ORDER_LAYOUT_HWG) {
            layout = layoutInflater.inflate(R.layout.ts_order_detail_adapter_hwg, parent, false);
            myRecyclerViewHolder = new HwgViewHolder(layout);
        } else if (viewType == TS_ORDER_LAYOUT_CENTER_ZITI) {
            layout = layoutInflater.inflate(R.layout.ts_order_detail_adapter_center_ziti, parent, false);
            myRecyclerViewHolder = new CenterZitiViewHolder(layout);
        } else if (viewType == TS_ORDER_LAYOUT_SHOP_TOP) {
            layout = layoutInflater.inflate(R.layout.ts_order_detail_adapter_shop_top, parent, false);
            myRecyclerViewHolder = new ShopTopViewHolder(layout);
        } else if (viewType == TS_ORDER_LAYOUT_PRODUCT) {
            layout = layoutInflater.inflate(R.layout.ts_order_detail_adapter_product_detail, parent, false);
            myRecyclerViewHolder = new ProductDetailViewHolder(layout);
        } else if (viewType == TS_ORDER_LAYOUT_SHOP_BOTTOM) {
            layout = layoutInflater.inflate(R.layout.ts_order_detail_adapter_shop_bottom, parent, false);
            myRecyclerViewHolder = new ShopBottomViewHolder(layout);
        } else if (viewType == TS_ORDER_LAYOUT_BACK_COUPON) {
            layout = layoutInflater.inflate(R.layout.ts_order_detail_adapter_back_coupon, parent, false);
            myRecyclerViewHolder = new BackCouponViewHolder(layout);
        } else if (viewType == TS_ORDER_LAYOUT_SUPER_INVOICE) {
            layout = layoutInflater.inflate(R.layout.ts_order_detail_adapter_super_invoice, parent, false);
            myRecyclerViewHolder = new SuperInvoiceViewHolder(layout);
        } else if (viewType == TS_ORDER_LAYOUT_PAY_INFO) {
            layout = layoutInflater.inflate(R.layout.ts_order_detail_adapter_pay_info, parent, false);
            myRecyclerViewHolder = new PayInfoViewHolder(layout);
        }

        // 未知类型使用空的占位视图
        if (null == myRecyclerViewHolder) {
            // Unknown view types, including the -1 getItemViewType returns for a null list, get a
            // bare View wrapped in the base holder so a null holder is never returned.
            View view = new View(context);
            myRecyclerViewHolder = new MyRecyclerViewHolder(view);
        }

        return myRecyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SuningLog.e("tsdebug onBindViewHolder position =" + position);
        // Dispatch uses the row type while the holder was created from the layout type, so each
        // branch casts to the holder class of the layout that row was added with. Pairing a row
        // type with a different layout in getItemCountByData would make the cast throw
        // ClassCastException.
        int type = drawModelList.get(position).getOrderDetailType();
        if (type == TS_ORDER_LAYOUT_TOP_ORDER_STATUS) {
            updateOrderTopStatus((OrderTopStatusViewHolder) holder);
        } else if (type == TS_ORDER_LAYOUT_LOGISTICS_ADDR) {
            updateLogisticsAddr((LogisticsAddrViewHolder) holder);
        } else if (type == TS_ORDER_VIRTUAL_CARD) {
            updateRechargeView((ImageContentViewHolder) holder);
        } else if (type == TS_ORDER_COMPANY_REMITTANCE) {
            updateCompayView((ImageContentViewHolder) holder);
        } else if (type == TS_ORDER_OLD_EXCHANGE_MONEY) {
            updateOldChangeMoney((ImageRowMoreViewHolder) holder);
        } else if (type == TS_ORDER_USER_INFO_HWG) {
            updateHwgAndUserInfo((HwgViewHolder) holder);
        } else if (type == TS_ORDER_CENTER_ZITI) {
            updateCenterZiti((CenterZitiViewHolder) holder);
        } else if (type == TS_ORDER_SERVICE_INFO) {
            // Service rows pass their first and last flags plus their index, which
            // updateServiceInfo uses as the position in getCarServiceList.
            updateServiceInfo(drawModelList.get(position).isFirst(),
                    drawModelList.get(position).isLast(),
                    drawModelList.get(position).getIndex(),
                    (ImageContentViewHolder) holder);
        } else if (type == TS_ORDER_SHOP_TOP) {
            updateShopTop((ShopTopViewHolder) holder);
        } else if (type == TS_ORDER_PRODUCT) {
            // isProductBottomHasOtherView arrives in updateProductDetail as isLastOne, and
            // getIndex as the position in getItemList.
            updateProductDetail(drawModelList.get(position).isProductBottomHasOtherView(), drawModelList.get(position).getIndex(), (ProductDetailViewHolder) holder);
        } else if (type == TS_ORDER_SHOP_OTHER_INFO) {
            updateShopBottom((ShopBottomViewHolder) holder);
        } else if (type == TS_ORDER_STORE_INFO) {
            updateStoreInfo((ImageContentViewHolder) holder);
        } else if (type == TS_ORDER_OLD_CHANGE_NEW) {
            updateOldToNew((ImageRowMoreViewHolder) holder);
        } else if (type == TS_ORDER_FOOTBALL) {
            updateFootball((ImageRowMoreViewHolder) holder);
        } else if (type == TS_ORDER_BUYER_LEAVE_WORD) {
            buyerMsg((ImageContentViewHolder) holder);
        } else if (type == TS_ORDER_RETURN_TICKET) {
            updateBackCoupon((BackCouponViewHolder) holder);
        } else if (type == TS_ORDER_LV_MAMA) {
            updateLvmama((ImageContentViewHolder) holder);
        } else if (type == TS_ORDER_CONTRACT_PHONE_DETAIL) {
            updateContractPhoneDetail((ImageContentViewHolder) holder);
        } else if (type == TS_ORDER_CONTRACT_PHONE) {
            updateContractPhone((ImageContentViewHolder) holder);
        } else if (type == TS_ORDER_OPERATOR_CARD) {
            updateOperatorCard((ImageRowMoreViewHolder) holder);
        } else if (type == TS_ORDER_INVOICE_INFO) {// 发票
            updateSuperInvoice((SuperInvoiceViewHolder) holder);
        } else if (type == TS_ORDER_PAY_INFO) {//付款信息
            updatePayInfo((PayInfoViewHolder) holder);
        } else {
            // Row types without a branch call setVisibility(false) on the holder; the cast holds
            // because every holder class here extends MyRecyclerViewHolder.
            MyRecyclerViewHolder myRecyclerViewHolder = (MyRecyclerViewHolder) holder;
            myRecyclerViewHolder.setVisibility(false);
        }
    }

    /**
     * Holds the status text and the right-hand tip; every branch of updateOrderTopStatus sets the
     * tip's compound drawable and click listener, because a recycled holder may still carry the
     * clickable group-buy icon.
     */
    public static class OrderTopStatusViewHolder extends MyRecyclerViewHolder {
        public TextView textOrderStatus;//订单的状态
        public TextView textTopRightTip;//右边的提示
        public OrderTopStatusViewHolder(View itemView) {
            super(itemView);
            textOrderStatus = (TextView) itemView.findViewById(R.id.text_order_status);
            textTopRightTip = (TextView) itemView.findViewById(R.id.text_top_right_tip);
        }
    }

    /**
     * Holds the identity line, payer name and certificate tip; updateHwgAndUserInfo decides each
     * part's visibility from receive info and certificate info.
     */
    public static class HwgViewHolder extends MyRecyclerViewHolder {
        public ImageView imageCerNameIcon;//认证图标
        public TextView textOrderUserName;//姓名
        public TextView textUserIdCard;//身份证号
        public TextView textHwgCerTip;

        public RelativeLayout relativeUserIdCard;



        public HwgViewHolder(View itemView) {
            super(itemView);
            imageCerNameIcon = (ImageView) itemView.findViewById(R.id.image_cer_name_icon);
            textOrderUserName = (TextView) itemView.findViewById(R.id.text_order_user_name);//姓名
            textUserIdCard = (TextView) itemView.findViewById(R.id.text_user_id_card);//身份证号

            relativeUserIdCard = (RelativeLayout) itemView.findViewById(R.id.relative_user_id_card);
            textHwgCerTip = (TextView) itemView.findViewById(R.id.text_hwg_cer_tip);

        }
    }

    /**
     * Shared by the football, old exchange money, old change new and operator card rows.
     * linearTotal carries an Integer tag that onClick reads to tell the clickable ones apart;
     * football clears the listener and sets no tag.
     */
    public static class ImageRowMoreViewHolder extends MyRecyclerViewHolder {

        public LinearLayout linearTotal;

        public View viewLeftIcon;

        public TextView textTopContent;
        public TextView textBottomContent;

        /** 右边箭头*/
        public View viewRightArrow;

        public ImageRowMoreViewHolder(View itemView) {
            super(itemView);
            linearTotal = (LinearLayout) itemView.findViewById(R.id.linear_image_row_more);

            viewLeftIcon = itemView.findViewById(R.id.view_row_more_left_icon);

            textTopContent = (TextView) itemView.findViewById(R.id.text_image_row_more_top_content);
            textBottomContent = (TextView) itemView.findViewById(R.id.text_image_row_more_bottom_content);

            viewRightArrow = itemView.findViewById(R.id.view_row_more_right_arrow);
        }
    }


    /**
     * Holds the pickup text, whose highlighted parts and phone tap are set by updateCenterZiti.
     */
    public static class CenterZitiViewHolder extends MyRecyclerViewHolder {
        public TextView textZitiContent;
        //提货码
        public LinearLayout linearZiti;


        public CenterZitiViewHolder(View itemView) {
            super(itemView);
            textZitiContent = (TextView) itemView.findViewById(R.id.text_ziti_content);
            linearZiti = (LinearLayout) itemView.findViewById(R.id.linear_ziti);
        }
    }

    /**
     * Holds the shop icon, the name with an optional arrow, and the service entry that
     * initCustomverServiceView shows or hides.
     */
    public static class ShopTopViewHolder extends MyRecyclerViewHolder {
        public ImageView imageShopIcon;
        public TextView textShopName;
        public TextView textShopService;

        //商品列表 商店提示
        public RelativeLayout relativeShop;


        public ShopTopViewHolder(View itemView) {
            super(itemView);
            imageShopIcon = (ImageView) itemView.findViewById(R.id.image_shop_icon);
            textShopName = (TextView) itemView.findViewById(R.id.text_shop_name);
            textShopService = (TextView) itemView.findViewById(R.id.text_shop_service);

            //商品列表 商店提示
            relativeShop = (RelativeLayout) itemView.findViewById(R.id.relative_shop);
        }
    }

    /**
     * Holds the three custom views for insurance, multi-stage payment and lease, plus the bottom
     * view whose rounded background updateShopBottom picks.
     */
    public static class ShopBottomViewHolder extends MyRecyclerViewHolder {
        public View rootView;
        public CarriageAndInsuranceView viewCarriageInsurance;
        public MultistageListView viewMultistage;
        public LeasePhoneView viewLease;
        public View viewShopBottom;

        public ShopBottomViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            viewCarriageInsurance = (CarriageAndInsuranceView) rootView.findViewById(R.id.view_carriage_insurance);
            viewMultistage = (MultistageListView) rootView.findViewById(R.id.view_multistage);
            viewLease = (LeasePhoneView) rootView.findViewById(R.id.view_lease);
            viewShopBottom = rootView.findViewById(R.id.view_shop_bottom);
        }
    }


    /**
     * Holds the voucher text and the view button, which routes through onClick to checkCouponBack.
     */
    public static class BackCouponViewHolder extends MyRecyclerViewHolder {
        public TextView textBackCouponTip;
        //返券信息查看按钮
        public Button btnCouponSee;

        //返券打折 红包使用情况
        public RelativeLayout relativeCouponBack;

        public BackCouponViewHolder(View itemView) {
            super(itemView);
            textBackCouponTip = (TextView) itemView.findViewById(R.id.text_back_coupon_tip);
            //返券信息查看按钮
            btnCouponSee = (Button) itemView.findViewById(R.id.btn_coupon_see);

            //返券打折 红包使用情况
            relativeCouponBack = (RelativeLayout) itemView.findViewById(R.id.relative_coupon_back);
        }
    }

    /**
     * Receives product button taps. The inline buttons pass an empty string as btnId, the overflow
     * popup passes null, and both pass the button URL, its type and the product.
     */
    public interface OnBtnLisener {
        /**
         * @param Url         按钮执行的请求
         * @param btnId       按钮id
         * @param type        类型
         * @param productInfo 用于弹框数据拉取
         */
        void onClick(String Url, String btnId, String type, VendorProductModel productInfo);
    }

    /**
     * Only the (View, VendorProductModel) form is called in this adapter, from the add-to-cart
     * icon on a product row; the tap is dropped when no listener is set.
     */
    public interface AddCarLisenter {
        void onClick(CartRecommendModel cartRecommendModel, View view, String categoryLevelThree);

        void onClick(View view, VendorProductModel productModel);
    }






    /**
     * Receives the invoice right-hand button model together with its type plus 200, for example
     * 201 for a button of type "1".
     */
    public interface RightBtnLisener {
        public void onClick(CommBtnModel btnModel, int code);
    }

    //初始化订单状态栏针对不同状态显示
    private void updateOrderTopStatus(final OrderTopStatusViewHolder orderTopStatusViewHolder) {

        // Picks one right-hand tip by priority: a waiting-coupon time, a sent-coupon deadline,
        // installment info, and otherwise the chain of phone pay, group buy, on-time pay, pickup
        // code, expected arrival, countdown text, store pay tip, pay countdown and reservation.
        // Only the first matching source is shown; the status text is set in each path, prefixed
        // with the period in the installment case.
        HouseDecorateInfo periodInfo = orderDetailModel.getPeriodInfo();
        if (!TextUtils.isEmpty(orderDetailModel.getWaitSendCouponTime())) {//显示待发券时间提示
            orderTopStatusViewHolder.textOrderStatus.setText(orderDetailModel.getTransStatus());
            String countDownTime = orderDetailModel.getWaitSendCouponTime();//获取待发券时间
            // The string built is a label plus the time, and the time is passed again as the part
            // setTextColor colours with the color_fff000 resource.
            TSCommonUtil.setTextColor(context.getString(R.string.sending_coupons_waiting) + countDownTime, orderTopStatusViewHolder.textTopRightTip, countDownTime, ContextCompat.getColor(context, R.color.color_fff000));
            orderTopStatusViewHolder.textTopRightTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);//设置字体大小为15sp
            orderTopStatusViewHolder.textTopRightTip.setCompoundDrawables(null, null, null, null);
            // The listener is cleared because a recycled holder may have been registered for the
            // group-buy tip, which would otherwise open that dialog here.
            orderTopStatusViewHolder.textTopRightTip.setOnClickListener(null);
        } else if (!TextUtils.isEmpty(orderDetailModel.getHasSendCouponTime())) {//已发券显示截止时间
            orderTopStatusViewHolder.textOrderStatus.setText(orderDetailModel.getTransStatus());
            String countDownTime = orderDetailModel.getHasSendCouponTime();//获取已发券截止时间
            TSCommonUtil.setTextColor(context.getString(R.string.coupons_end_to) + countDownTime, orderTopStatusViewHolder.textTopRightTip, countDownTime, ContextCompat.getColor(context, R.color.color_fff000));
            orderTopStatusViewHolder.textTopRightTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);//设置字体大小为15sp
            orderTopStatusViewHolder.textTopRightTip.setCompoundDrawables(null, null, null, null);
            orderTopStatusViewHolder.textTopRightTip.setOnClickListener(null);
        } else if (periodInfo != null) {//分期相关内容
            // Installment orders are handled wholly by houseDecorateInfo, including the status
            // text.
            houseDecorateInfo(orderTopStatusViewHolder, periodInfo);
        } else {//正常订单状态
            orderTopStatusViewHolder.textOrderStatus.setText(orderDetailModel.getTransStatus());

            ReceiveInfoModel receiveInfoModel = orderDetailModel.getReceiveInfo();

            VendorFlagModel vendorFlag = orderDetailModel.getVendorFlag();

            PgInfoModel pgInfoModel = orderDetailModel.getPgStatus();

            //电话支付展示
            if ("1".equals(orderDetailModel.getTelePayFlag()) && !TextUtils.isEmpty(orderDetailModel.getTelePayTip())) {

                // Phone pay needs both the flag "1" and a non-empty tip; with the flag but no tip
                // the chain moves on to group buy.
                orderTopStatusViewHolder.textTopRightTip.setText(orderDetailModel.getTelePayTip());
                orderTopStatusViewHolder.textTopRightTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);//设置字体大小为13sp
                orderTopStatusViewHolder.textTopRightTip.setCompoundDrawables(null, null, null, null);
                orderTopStatusViewHolder.textTopRightTip.setOnClickListener(null);
                /**
                 *  ————以下是团购的状态——
                 status="1"  未生成有效支付凭证；
                 status="2"  已生成预成团凭证；
                 status="3"  未成团凭证已取消；
                 status="4"  已成功；
                 */
            } else if (pgInfoModel != null && !TextUtils.isEmpty(pgInfoModel.getPgStatusCode())) {//团购订单相关显示
                // Group-buy codes: "3" and "4" show the content as plain 15sp text, "2" shows it
                // at 13sp with a 15dp icon and makes the tip tappable, and any other non-empty
                // code shows the content plus the amount due.
                if ("3".equals(pgInfoModel.getPgStatusCode())
                        || "4".equals(pgInfoModel.getPgStatusCode())) {
                    orderTopStatusViewHolder.textTopRightTip.setText(orderDetailModel.getPgStatus().getPgStatusContent());
                    orderTopStatusViewHolder.textTopRightTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);//设置字体大小为15sp
                    orderTopStatusViewHolder.textTopRightTip.setCompoundDrawables(null, null, null, null);
                    orderTopStatusViewHolder.textTopRightTip.setOnClickListener(null);
                    /** 已生成预成团凭证 显示待买家付款 "拆团" 可点击 **/
                } else if ("2".equals(pgInfoModel.getPgStatusCode())) {
                    orderTopStatusViewHolder.textTopRightTip.setText(orderDetailModel.getPgStatus().getPgStatusContent());
                    orderTopStatusViewHolder.textTopRightTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);//设置字体大小为13sp
                    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.order_center_white_tip);
                    // setCompoundDrawables draws with the bounds already on the drawable, so they
                    // are set to 15dp square first.
                    drawable.setBounds(0, 0, DimenUtils.dip2px(context, 15), DimenUtils.dip2px(context, 15));
                    /** """拆团可点击,所以拆团外加图标""" **/
                    orderTopStatusViewHolder.textTopRightTip.setCompoundDrawables(drawable, null, null, null);
                    // onClick matches the tip's view id and calls pgTipDialgo, which shows the
                    // group-buy explanation dialog.
                    orderTopStatusViewHolder.textTopRightTip.setOnClickListener(this);

                    /**status="1" 未生成有效支付凭证**/
                } else {

                    // The amount defaults to an empty string when pay info is missing, so the text
                    // still builds and ends with the currency sign alone.
                    String MoneyAmt = "";
                    if (orderDetailModel.getPayInfo() != null) {
                        MoneyAmt = orderDetailModel.getPayInfo().getPayAmt();
                    }
                    // Example: content "X" and amount "12.50" give X, the need-pay label, the
                    // currency sign and "12.50"; the currency sign plus amount is the coloured
                    // part.
                    String tipMessageStrFull = pgInfoModel.getPgStatusContent() + context.getString(R.string._need_pay) + context.getString(R.string.renmingbi) + MoneyAmt;//等待买家付款,去付款:￥1234.34
                    TSCommonUtil.setTextColor(tipMessageStrFull, orderTopStatusViewHolder.textTopRightTip, context.getString(R.string.renmingbi) + MoneyAmt, ContextCompat.getColor(context, R.color.color_fff000));
                    orderTopStatusViewHolder.textTopRightTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);//设置字体大小为15sp
                    orderTopStatusViewHolder.textTopRightTip.setCompoundDrawables(null, null, null, null);
                    orderTopStatusViewHolder.textTopRightTip.setOnClickListener(null);
                }

            } else if (vendorFlag != null && "1".equals(vendorFlag.getOnTimeFlag())
                    && !TextUtils.isEmpty(orderDetailModel.getOnTimePayDeadline())) {
                // On-time orders need vendor flag "1" and a deadline; the deadline is both
                // formatted into the order_ontime_arr string and coloured, with the amount due on
                // a new line.
                String MoneyAmt = "";
                if (orderDetailModel.getPayInfo() != null) {
                    MoneyAmt = orderDetailModel.getPayInfo().getPayAmt();
                }
                String tipMessageStrFull = context.getString(R.string.order_ontime_arr, orderDetailModel.getOnTimePayDeadline()) + context.getString(R.string.new_line) + context.getString(R.string.need_pay) + context.getString(R.string.renmingbi) + MoneyAmt;//请在xx月xx日前支付格式/n需付款\n￥1234.34
                TSCommonUtil.setTextColor(tipMessageStrFull, orderTopStatusViewHolder.textTopRightTip, orderDetailModel.getOnTimePayDeadline(), ContextCompat.getColor(context, R.color.color_fff000));
                orderTopStatusViewHolder.textTopRightTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);//设置字体大小为15sp
                orderTopStatusViewHolder.textTopRightTip.setCompoundDrawables(null, null, null, null);
                orderTopStatusViewHolder.textTopRightTip.setOnClickListener(null);
            } else if (receiveInfoModel != null && !TextUtils.isEmpty(receiveInfoModel.getCheckCode())) {//自提码
                // The pickup code is appended after its label and coloured; receive info is
                // checked for null here because this branch can run without it.
                TSCommonUtil.setTextColor(context.getString(R.string.act_order_order_detail_pick_code) + receiveInfoModel.getCheckCode(), orderTopStatusViewHolder.textTopRightTip, receiveInfoModel.getCheckCode(), ContextCompat.getColor(context, R.color.color_fff000));
                orderTopStatusViewHolder.textTopRightTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);//设置字体大小为15sp
                orderTopStatusViewHolder.textTopRightTip.setCompoundDrawables(null, null, null, null);
                orderTopStatusViewHolder.textTopRightTip.setOnClickListener(null);
            } else if (!TextUtils.isEmpty(orderDetailModel.getExpectArrivalTime())) {//预计收货时间
                orderTopStatusViewHolder.textTopRightTip.setText(orderDetailModel.getExpectArrivalTime());
                orderTopStatusViewHolder.textTopRightTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);//设置字体大小为13sp
                orderTopStatusViewHolder.textTopRightTip.setCompoundDrawables(null, null, null, null);
                // This branch also sets the tip colour explicitly to white.
                orderTopStatusViewHolder.textTopRightTip.setTextColor(ContextCompat.getColor(context, R.color.white));
                orderTopStatusViewHolder.textTopRightTip.setOnClickListener(null);
            } else if (!TextUtils.isEmpty(orderDetailModel.getCountdownText())) {//领券优惠倒计时
                // The countdown text is shown as given, with no coloured part.
                orderTopStatusViewHolder.textTopRightTip.setText(orderDetailModel.getCountdownText());
                orderTopStatusViewHolder.textTopRightTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);//设置字体大小为15sp
                orderTopStatusViewHolder.textTopRightTip.setCompoundDrawables(null, null, null, null);
                orderTopStatusViewHolder.textTopRightTip.setOnClickListener(null);
            } else if (!TextUtils.isEmpty(orderDetailModel.getStorePayTip())) {//到店自提支付降级提示
                orderTopStatusViewHolder.textTopRightTip.setText(orderDetailModel.getStorePayTip());
                orderTopStatusViewHolder.textTopRightTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);//设置字体大小为13sp
                orderTopStatusViewHolder.textTopRightTip.setCompoundDrawables(null, null, null, null);
                orderTopStatusViewHolder.textTopRightTip.setOnClickListener(null);
            } else if (!TextUtils.isEmpty(orderDetailModel.getPayCountDownTime())) {//付款倒计时
                String MoneyAmt = "";
                if (orderDetailModel.getPayInfo() != null) {
                    MoneyAmt = orderDetailModel.getPayInfo().getPayAmt();
                }
                String payIimeStrFull;
                // With a stock-lock countdown both the lock and pay times are formatted into one
                // string and both coloured; without one only the pay countdown is used. In both
                // cases the amount due follows on a new line.
                if (!TextUtils.isEmpty(orderDetailModel.getLockCountDownTime())) {
                    payIimeStrFull = context.getString(R.string.order_to_pay_reserve_, orderDetailModel.getLockCountDownTime(), orderDetailModel.getPayCountDownTime()) + context.getString(R.string.new_line) + context.getString(R.string.need_pay) + context.getString(R.string.renmingbi) + MoneyAmt;
                    TSCommonUtil.setTextColor(payIimeStrFull, orderTopStatusViewHolder.textTopRightTip,
                            orderDetailModel.getPayCountDownTime(), ContextCompat.getColor(context, R.color.color_fff000),
                            orderDetailModel.getLockCountDownTime(), ContextCompat.getColor(context, R.color.color_fff000));
                } else {//无锁定库存倒计时时只显示付款倒计时
                    payIimeStrFull = context.getString(R.string.order_to_pay_, orderDetailModel.getPayCountDownTime()) + context.getString(R.string.new_line) + context.getString(R.string.need_pay) + context.getString(R.string.renmingbi) + MoneyAmt;
                    TSCommonUtil.setTextColor(payIimeStrFull, orderTopStatusViewHolder.textTopRightTip, orderDetailModel.getPayCountDownTime(), ContextCompat.getColor(context, R.color.color_fff000));
                }
                orderTopStatusViewHolder.textTopRightTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);//设置字体大小为15sp
                orderTopStatusViewHolder.textTopRightTip.setCompoundDrawables(null, null, null, null);
                orderTopStatusViewHolder.textTopRightTip.setOnClickListener(null);
            } else {
                // Last fallback: styling is reset first, then reservation info fills the tip by
                // yudingStatus "1" to "6". Status "2" is a fixed string with no colouring; "3" and
                // "6" colour start and end times; "1", "4" and "5" one time. Any other status, or
                // no reservation, clears the tip.
                orderTopStatusViewHolder.textTopRightTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);//设置字体大小为13sp
                orderTopStatusViewHolder.textTopRightTip.setCompoundDrawables(null, null, null, null);
                orderTopStatusViewHolder.textTopRightTip.setOnClickListener(null);
                //中间订单的预售订单信息, 包括尾款支付倒计时
                OrderYudingInfoModel yudingInfo = orderDetailModel.getYudingInfo();
                if (yudingInfo != null) {
                    if ("1".equals(yudingInfo.getYudingStatus())) {
                        // Status "1" shows the deposit deadline and, on a new line, the deposit
                        // amount.
                        String tipMessageStrFull = context.getString(R.string.yuding_status_1, yudingInfo.getDepositEndTime()) + context.getString(R.string.new_line) + context.getString(R.string.need_dingjin_pay) + context.getString(R.string.renmingbi) + yudingInfo.getDepositAmt();
                        TSCommonUtil.setTextColor(tipMessageStrFull, orderTopStatusViewHolder.textTopRightTip, yudingInfo.getDepositEndTime(), ContextCompat.getColor(context, R.color.color_fff000));
                    } else if ("2".equals(yudingInfo.getYudingStatus())) {
                        orderTopStatusViewHolder.textTopRightTip.setText(context.getString(R.string.yuding_status_2));
                    } else if ("3".equals(yudingInfo.getYudingStatus())) {
                        String tipMessageStrFull = context.getString(R.string.yuding_status_3, yudingInfo.getBalanceStartTime(), yudingInfo.getBalanceEndTime());
                        TSCommonUtil.setTextColor(tipMessageStrFull, orderTopStatusViewHolder.textTopRightTip, yudingInfo.getBalanceStartTime(), ContextCompat.getColor(context, R.color.color_fff000),
                                yudingInfo.getBalanceEndTime(), ContextCompat.getColor(context, R.color.color_fff000));
                    } else if ("4".equals(yudingInfo.getYudingStatus())) {
                        // Status "4" shows the balance deadline and the balance amount on a new
                        // line.
                        String tipMessageStrFull = context.getString(R.string.yuding_status_4, yudingInfo.getBalanceEndTime()) + context.getString(R.string.new_line) + context.getString(R.string.order_shop_book_order_price) + context.getString(R.string.renmingbi) + yudingInfo.getBalanceAmt();
                        TSCommonUtil.setTextColor(tipMessageStrFull, orderTopStatusViewHolder.textTopRightTip, yudingInfo.getBalanceEndTime(), ContextCompat.getColor(context, R.color.color_fff000));
                    } else if ("5".equals(yudingInfo.getYudingStatus())) {
                        String tipMessageStrFull = context.getString(R.string.yuding_status_5, yudingInfo.getBalanceEndTime());
                        TSCommonUtil.setTextColor(tipMessageStrFull, orderTopStatusViewHolder.textTopRightTip, yudingInfo.getBalanceEndTime(), ContextCompat.getColor(context, R.color.color_fff000));
                    } else if ("6".equals(yudingInfo.getYudingStatus())) {
                        String tipMessageStrFull = context.getString(R.string.yuding_status_6, yudingInfo.getBalanceStartTime(), yudingInfo.getBalanceEndTime());
                        TSCommonUtil.setTextColor(tipMessageStrFull, orderTopStatusViewHolder.textTopRightTip, yudingInfo.getBalanceStartTime(), ContextCompat.getColor(context, R.color.color_fff000),
                                yudingInfo.getBalanceEndTime(), ContextCompat.getColor(context, R.color.color_fff000));
                    } else {
                        orderTopStatusViewHolder.textTopRightTip.setText("");
                    }

                } else {
                    orderTopStatusViewHolder.textTopRightTip.setText("");
                }
            }
        }
    }

    //设置分期相关信息
    private void houseDecorateInfo(OrderTopStatusViewHolder orderTopStatusViewHolder, HouseDecorateInfo periodInfo) {
        // The status line is the current period string directly followed by the transaction
        // status, so period "3" and status "S" give "3S".
        orderTopStatusViewHolder.textOrderStatus.setText(periodInfo.getCurPeriod() + orderDetailModel.getTransStatus());
        // The tip appears only with a current-period amount; the end time is formatted in and
        // coloured, and the amount follows on a new line.
        if (!TextUtils.isEmpty(periodInfo.getCurPeriodAmount())) {//显示待某时间前支付并且后面的金额处理
            String tipMessageStrFull = context.getString(R.string.order_to_pay_, periodInfo.getEndTime()) + context.getString(R.string.new_line) + context.getString(R.string.need_pay) + context.getString(R.string.renmingbi) + periodInfo.getCurPeriodAmount();//"请在xx月xx日前支付格式/n需付款\n￥1234.34"
            TSCommonUtil.setTextColor(tipMessageStrFull, orderTopStatusViewHolder.textTopRightTip, periodInfo.getEndTime(), ContextCompat.getColor(context, R.color.color_fff000));
            orderTopStatusViewHolder.textTopRightTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);//设置字体大小为15sp
        } else {//无当期金额时不显示提示
            orderTopStatusViewHolder.textTopRightTip.setText("");
        }
        orderTopStatusViewHolder.textTopRightTip.setCompoundDrawables(null, null, null, null);
        orderTopStatusViewHolder.textTopRightTip.setOnClickListener(null);
    }

    //物流&地址栏刷新
    private void updateLogisticsAddr(LogisticsAddrViewHolder logisticsAddrViewHolder) {
        // The three flags record which sections are visible and decide the two divider views at
        // the end.
        boolean isHasData = false;//是否显示物流行（日期+物流信息）标识
        boolean isHasTuihuan = false;//是否显示退换货
        boolean isHasAddr = false;//是否显示地址
        // The whole logistics line taps through onClick to jumpToLogisticsActivity; in the
        // logistic-info branch the text also receives, through setPhoneNumClick, a listener that
        // calls jumpToLogisticsActivity.
        logisticsAddrViewHolder.linearLogisticsInfo.setOnClickListener(this);
        VendorProductLogisticInfoModel logisticModel;
        //未妥投订单提示
        if (TSCommonUtil.parserInt(orderDetailModel.getUncompletePkgNum()) > 1) {
            isHasData = true;
            logisticsAddrViewHolder.linearLogisticsInfo.setVisibility(View.VISIBLE);
            //未妥投时，日期不显示
            logisticsAddrViewHolder.textDeliveryDate.setVisibility(View.GONE);
            //您有编号为xx的快递尚未妥投，请密切关注
            logisticsAddrViewHolder.textDeliveryInfo.setText(context.getString(R.string.you_kuaidi_attention_receiver, orderDetailModel.getUncompletePkgNum()));
        } else if ((logisticModel = orderDetailModel.getLogisticInfo()) != null) {//物流对象不为空，显示物流内容
            isHasData = true;
            logisticsAddrViewHolder.linearLogisticsInfo.setVisibility(View.VISIBLE);
            //设置高亮电话显示(包含电话号码)
            OrderCommUtils.setPhoneNumClick(context, logisticModel.getContent(),
                    logisticsAddrViewHolder.textDeliveryInfo, R.color.color_ff6600,
                    "", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StatisticsTools.setSPMClick("776", "038", "776038013", null, null);
                            jumpToLogisticsActivity();//跳转物流页面
                        }
                    });
            //日期
            logisticsAddrViewHolder.textDeliveryDate.setText(logisticModel.getTime());
            // The date is made visible again because the undelivered branch may have hidden it on
            // this recycled holder.
            logisticsAddrViewHolder.textDeliveryDate.setVisibility(View.VISIBLE);
        } else {//无物流行(日期+物流信息)
            isHasData = false;
            logisticsAddrViewHolder.linearLogisticsInfo.setVisibility(View.GONE);
        }

        //展示退换货信息
        ExChangedInfo exChangedInfo = orderDetailModel.getExchangedInfo();
        if (exChangedInfo != null) {//退换货信息不为空
            isHasTuihuan = true;
            logisticsAddrViewHolder.linearTuihuan.setVisibility(View.VISIBLE);
            // Exchange type "1" gets the return icon; any other value, including null, gets the
            // exchange icon.
            if ("1".equals(exChangedInfo.getExchangedType())) {
                logisticsAddrViewHolder.viewTuihuanLeftIcon.setBackgroundResource(R.drawable.ts_order_tui);//填入退货
            } else {
                logisticsAddrViewHolder.viewTuihuanLeftIcon.setBackgroundResource(R.drawable.ts_order_huan);//填入换货
            }
            logisticsAddrViewHolder.textTuihuanTopContent.setText(exChangedInfo.getExchangedContent());//您的退货申请已提交
            logisticsAddrViewHolder.textTuihuanBottomContent.setText(exChangedInfo.getExchangedTime());//xx月xx日 10:00
            logisticsAddrViewHolder.linearTuihuan.setOnClickListener(this);//点击退换货跳转
        } else {
            logisticsAddrViewHolder.linearTuihuan.setVisibility(View.GONE);
            // The exchange divider is hidden here and set again below from isHasTuihuan.
            logisticsAddrViewHolder.viewTuihuanBottom.setVisibility(View.GONE);
        }

        ReceiveInfoModel receiveInfoModel = orderDetailModel.getReceiveInfo();
        if (receiveInfoModel != null && (!TextUtils.isEmpty(receiveInfoModel.getReceiverName()) ||
                !TextUtils.isEmpty(receiveInfoModel.getReceiverTel()))) {
            // A receiver name or phone is enough to show the address block; the address text
            // itself may be empty.
            isHasAddr = true;
            //显示地址
            logisticsAddrViewHolder.linearAddr.setVisibility(View.VISIBLE);

            //"收货人：xxx"
            TSCommonUtil.setTextColor(context.getString(R.string.goods_receiver) + receiveInfoModel.getReceiverName(),
                    logisticsAddrViewHolder.textContactName, 0,
                    4, ContextCompat.getColor(context, R.color.color_gray_999999));
            //收货人电话
            logisticsAddrViewHolder.textContactTel.setText(receiveInfoModel.getReceiverTel());
            //"收货地址：xxx"
            TSCommonUtil.setTextColor(context.getString(R.string.act_order_detail_address_hint) + receiveInfoModel.getReceiverAddr(),
                    logisticsAddrViewHolder.textReceviceAddress, 0,
                    5, ContextCompat.getColor(context, R.color.color_gray_999999));
        } else {
            isHasAddr = false;
            logisticsAddrViewHolder.linearAddr.setVisibility(View.GONE);
        }

        // Example outcomes of the divider rules: logistics only without an address hides both
        // dividers; logistics plus exchange without an address keeps both; with an address each
        // divider follows its own section.
        if (isHasData) {
            logisticsAddrViewHolder.viewLogisticsInfo.setVisibility(View.VISIBLE);
        } else {
            logisticsAddrViewHolder.viewLogisticsInfo.setVisibility(View.GONE);//隐藏
        }

        if (isHasTuihuan) {
            logisticsAddrViewHolder.viewTuihuanBottom.setVisibility(View.VISIBLE);
        } else {
            logisticsAddrViewHolder.viewTuihuanBottom.setVisibility(View.GONE);
        }

        //无地址且物流与退换货不同时存在时，隐藏分隔View
        if (!isHasAddr && (!isHasTuihuan || !isHasData)) {
            logisticsAddrViewHolder.viewLogisticsInfo.setVisibility(View.GONE);
            logisticsAddrViewHolder.viewTuihuanBottom.setVisibility(View.GONE);
        }
    }

    //游戏充值显示布局
    private void updateRechargeView(ImageContentViewHolder imageContentViewHolder) {
        // The model is non-null here because the row is added only when getGameRecharge returns
        // non-null.
        OrderGameRechargeModel model = orderDetailModel.getGameRecharge();

        // Background, margin and padding are set on every bind because service rows sharing this
        // layout change them by position, and a recycled holder may carry a service row's corners.
        imageContentViewHolder.linearImageContentTotal.setBackgroundResource(R.drawable.ts_order_raduis_24_solid_white);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)imageContentViewHolder.linearImageContentTotal.getLayoutParams();
        if (layoutParams != null) {
            // A 9dp top margin separates this card from the row above; it is written into the
            // existing layout params.
            layoutParams.topMargin = DimenUtils.dip2px(context,9);
        }
        imageContentViewHolder.linearImageContentTotal.setPadding(DimenUtils.dip2px(context,12),DimenUtils.dip2px(context,15),DimenUtils.dip2px(context,12),DimenUtils.dip2px(context,15));

        imageContentViewHolder.textImageCotentTitle.setVisibility(View.GONE);
        imageContentViewHolder.imageContentIcon.setVisibility(View.VISIBLE);
        imageContentViewHolder.textImageContentInstruction.setVisibility(View.GONE);

        // Each of the six lines shows only for a non-empty field and is hidden otherwise, so no
        // stale line survives recycling. The pass line uses passNoName as its label when present
        // and a string resource otherwise, e.g. label "L" and number "123" give "L123".
        if (!TextUtils.isEmpty(model.passNo)) {
            imageContentViewHolder.textImageCotent1.setVisibility(View.VISIBLE);
            String rechargePass = context.getString(R.string.ts_order_recharge_pass);
            String tipMessageStrFull = (!TextUtils.isEmpty(model.passNoName) ? model.passNoName : rechargePass) + model.passNo;
            TSCommonUtil.setTextColor(tipMessageStrFull,imageContentViewHolder.textImageCotent1,model.passNo,
                    ContextCompat.getColor(context, R.color.color_222222));
        } else {
            imageContentViewHolder.textImageCotent1.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(model.rechargeNo)) {
            imageContentViewHolder.textImageCotent2.setVisibility(View.VISIBLE);
            String tipMessageStrFull = context.getString(R.string.ts_order_recharge_account) + model.rechargeNo;
            TSCommonUtil.setTextColor(tipMessageStrFull,imageContentViewHolder.textImageCotent2,model.rechargeNo,
                    ContextCompat.getColor(context, R.color.color_222222));
        } else {
            imageContentViewHolder.textImageCotent2.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(model.areaName)) {
            imageContentViewHolder.textImageCotent3.setVisibility(View.VISIBLE);
            // setAutoLinkMask(0) clears the phone linking that updateStoreInfo turns on for this
            // same line of the shared layout.
            imageContentViewHolder.textImageCotent3.setAutoLinkMask(0);
            String tipMessageStrFull = context.getString(R.string.ts_order_area) + model.areaName;
            TSCommonUtil.setTextColor(tipMessageStrFull,imageContentViewHolder.textImageCotent3,model.areaName,
                    ContextCompat.getColor(context, R.color.color_222222));
        } else {
            imageContentViewHolder.textImageCotent3.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(model.serverName)) {
            imageContentViewHolder.textImageCotent4.setVisibility(View.VISIBLE);
            imageContentViewHolder.textImageCotent4.setAutoLinkMask(0);
            String tipMessageStrFull = context.getString(R.string.ts_order_server) + model.serverName;
            TSCommonUtil.setTextColor(tipMessageStrFull,imageContentViewHolder.textImageCotent4,model.serverName,
                    ContextCompat.getColor(context, R.color.color_333333));
        } else {
            imageContentViewHolder.textImageCotent4.setVisibility(View.GONE);
        }

        // The part line, like the pass line, prefers the model's own label over the default
        // string.
        if (!TextUtils.isEmpty(model.part)) {
            imageContentViewHolder.textImageCotent5.setVisibility(View.VISIBLE);
            String juese = context.getString(R.string.ts_order_juese);
            String tipMessageStrFull = (!TextUtils.isEmpty(model.partName) ? model.partName : juese) + model.part;
            TSCommonUtil.setTextColor(tipMessageStrFull,imageContentViewHolder.textImageCotent5,model.part,
                    ContextCompat.getColor(context, R.color.color_333333));
        } else {
            imageContentViewHolder.textImageCotent5.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(model.rechargeTpye)) {
            imageContentViewHolder.textImageCotent6.setVisibility(View.VISIBLE);
            String tipMessageStrFull = context.getString(R.string.ts_order_pay_tpye) + model.rechargeTpye;
            TSCommonUtil.setTextColor(tipMessageStrFull,imageContentViewHolder.textImageCotent6,model.rechargeTpye,
                    ContextCompat.getColor(context, R.color.color_222222));
        } else {
            imageContentViewHolder.textImageCotent6.setVisibility(View.GONE);
        }
    }

    //公司代付
    private void updateCompayView(ImageContentViewHolder holder) {
        // Final because the instruction click listener reads it later to format the dialog
        // message.
        final TelePayModel model = orderDetailModel.getTelePay();
        holder.linearImageContentTotal.setBackgroundResource(R.drawable.ts_order_raduis_24_solid_white);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.linearImageContentTotal.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.topMargin = DimenUtils.dip2px(context, 9);
        }

        holder.linearImageContentTotal.setPadding(DimenUtils.dip2px(context, 12), DimenUtils.dip2px(context, 15), DimenUtils.dip2px(context, 12), DimenUtils.dip2px(context, 15));

        // This row shows the instruction link and hides the icon and title, the reverse of the
        // recharge row.
        holder.imageContentIcon.setVisibility(View.GONE);
        holder.textImageCotentTitle.setVisibility(View.GONE);
        holder.textImageContentInstruction.setVisibility(View.VISIBLE);

        // The first four lines are set to 15sp here.
        holder.textImageCotent1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        holder.textImageCotent2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        holder.textImageCotent3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        holder.textImageCotent4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

        if (!TextUtils.isEmpty(model.getTelePayCode())) {
            holder.textImageCotent1.setVisibility(View.VISIBLE);
            // Each line is label, separator, space and value, with only the value coloured; the
            // code value uses its own colour resource, distinct from the other lines.
            TSCommonUtil.setTextColor(context.getString(R.string.hui_kuan_code_recognition) + context.getString(R.string.rob_more_fuhao) + context.getString(R.string.act_white_space) + model.getTelePayCode(), holder.textImageCotent1, model.getTelePayCode(), ContextCompat.getColor(context, R.color.color_ff6600));
        } else {
            holder.textImageCotent1.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(model.getTelePayName())) {
            holder.textImageCotent2.setVisibility(View.VISIBLE);
            TSCommonUtil.setTextColor(context.getString(R.string.user_name) + context.getString(R.string.rob_more_fuhao) + context.getString(R.string.act_white_space) + model.getTelePayName(), holder.textImageCotent2, model.getTelePayName(), ContextCompat.getColor(context, R.color.color_333333));
        } else {
            holder.textImageCotent2.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(model.getTelePayAccount())) {
            holder.textImageCotent3.setVisibility(View.VISIBLE);
            holder.textImageCotent3.setAutoLinkMask(0);
            TSCommonUtil.setTextColor(context.getString(R.string.accout) + context.getString(R.string.rob_more_fuhao) + context.getString(R.string.act_white_space) + model.getTelePayAccount(), holder.textImageCotent3, model.getTelePayAccount(), ContextCompat.getColor(context, R.color.color_333333));
        } else {
            holder.textImageCotent3.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(model.getTelePayBank())) {
            holder.textImageCotent4.setVisibility(View.VISIBLE);
            holder.textImageCotent4.setAutoLinkMask(0);
            TSCommonUtil.setTextColor(context.getString(R.string.create_user_bank) + context.getString(R.string.rob_more_fuhao) + context.getString(R.string.act_white_space) + model.getTelePayBank(), holder.textImageCotent4, model.getTelePayBank(), ContextCompat.getColor(context, R.color.color_333333));
        } else {
            holder.textImageCotent4.setVisibility(View.GONE);
        }
        // Lines five and six are not used by this row and are hidden so a recycled holder shows
        // nothing there.
        holder.textImageCotent5.setVisibility(View.GONE);
        holder.textImageCotent6.setVisibility(View.GONE);

        // The instruction opens a non-cancelable dialog with one right-hand button and
        // left-aligned text that includes getTelePayDay; showing it casts the context to the base
        // activity type.
        holder.textImageContentInstruction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTools.setSPMClick("776", "030", "776030002", null, null);
                StatisticsTools.setClickEvent("776012002");
                CustomDialog dialog = new CustomDialog.Builder()
                        .setTitle(null)
                        .setMessage(context.getString(R.string.company_pay_instruction_, model.getTelePayDay()))
                        .setRightButton(context.getString(R.string.cart_settle_i_know), R.color.white, R.color.cart1_text_ff6600, null)
                        .setContentTextGravity(Gravity.LEFT).setCancelable(false).create();
                ((SuningBaseActivity) context).showDialog(dialog);
            }
        });
    }

    //旧机置换
    private void updateOldChangeMoney(ImageRowMoreViewHolder holder) {
        // All four parts are made visible because old-to-new, football and operator-card rows
        // share this layout and hide some of them.
        holder.viewLeftIcon.setVisibility(View.VISIBLE);
        holder.textTopContent.setVisibility(View.VISIBLE);
        holder.textBottomContent.setVisibility(View.VISIBLE);
        holder.viewRightArrow.setVisibility(View.VISIBLE);

        holder.viewLeftIcon.setBackgroundResource(R.drawable.ts_order_jiuji_huanxin);
        holder.textTopContent.setText(R.string.old_exchange_new);
        holder.textBottomContent.setText(R.string.xianzhi_wujinqiyong);

        holder.linearTotal.setOnClickListener(this);
        // Tag 6 is read in onClick and sends the tap to oldChangeMoneyclick.
        holder.linearTotal.setTag(Integer.valueOf(6));
    }



    //海外购
    private void updateHwgAndUserInfo(HwgViewHolder holder) {
        ReceiveInfoModel receiveInfoModel = orderDetailModel.getReceiveInfo();
        // The ID row shows when the receiver has a name or phone and also an ID number, the same
        // condition used to add this row.
        if (receiveInfoModel != null && (!TextUtils.isEmpty(receiveInfoModel.getReceiverName()) || !TextUtils.isEmpty(receiveInfoModel.getReceiverTel())) && !TextUtils.isEmpty(receiveInfoModel.getReceiverIdNum())) {
            holder.relativeUserIdCard.setVisibility(View.VISIBLE);
            holder.textUserIdCard.setText(receiveInfoModel.getReceiverIdNum());
        } else {
            holder.relativeUserIdCard.setVisibility(View.GONE);
        }
        OrderHwgCerInfo orderHwgCerInfo = orderDetailModel.getHwgCertInfo();
        // Certificate info overrides the receiver: a non-empty certificate number replaces the ID
        // text and forces the ID line visible, while an empty one leaves the line as the receiver
        // check set it.
        if (orderHwgCerInfo != null) {
            if (!TextUtils.isEmpty(orderHwgCerInfo.getPayerName())) {
                holder.textOrderUserName.setText(orderHwgCerInfo.getPayerName());
                holder.textOrderUserName.setVisibility(View.VISIBLE);
            } else {
                holder.textOrderUserName.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(orderHwgCerInfo.getCertNo())) {
                holder.textUserIdCard.setText(orderHwgCerInfo.getCertNo());
                holder.relativeUserIdCard.setVisibility(View.VISIBLE);
            }
            // The tip is shown with the certificate content even if that content is empty.
            holder.textHwgCerTip.setVisibility(View.VISIBLE);
            holder.textHwgCerTip.setText(orderHwgCerInfo.getCertContent());
            // The tip is tappable only with a URL; onClick matches its id and hwgClick opens the
            // URL.
            if (!TextUtils.isEmpty(orderHwgCerInfo.getCertInfoUrl())) {
                holder.textHwgCerTip.setOnClickListener(this);
            } else {
                holder.textHwgCerTip.setOnClickListener(null);
            }
        } else {
            // Without certificate info the payer name and tip are hidden; the name is only ever
            // filled from certificate info.
            holder.textOrderUserName.setVisibility(View.GONE);
            holder.textHwgCerTip.setOnClickListener(null);
            holder.textHwgCerTip.setVisibility(View.GONE);
        }

    }

    /**
     * Builds a map from substring to colour for two highlight strings and the phoneNum field, and
     * passes it with the full text to setTextColor. If two keys are equal strings the map holds a
     * single entry for them. The whole text is tappable, and onClick opens the call and copy
     * dialog for phoneNum.
     */
    private void updateCenterZiti(CenterZitiViewHolder holder) {
        String totalStr = context.getString(R.string.important_content_ziti);
        String lightStr1 = context.getString(R.string.important_tip_light_1);
        String lightStr2 = context.getString(R.string.important_tip_light_2);
        Map<String, Integer> lights = new HashMap<>();
        lights.put(lightStr1, ContextCompat.getColor(context, R.color.color_ff6600));
        lights.put(lightStr2, ContextCompat.getColor(context, R.color.color_ff6600));
        lights.put(phoneNum, ContextCompat.getColor(context, R.color.color_ff6600));
        TSCommonUtil.setTextColor(totalStr, holder.textZitiContent, lights);
        holder.textZitiContent.setOnClickListener(this);


    }


    //服务信息
    private void updateServiceInfo(boolean isShowTopStatus, boolean isShowBottomStatus, final int index, ImageContentViewHolder holder) {
        // An index outside the service list hides the row instead of throwing; a valid index shows
        // it again since an earlier bind may have hidden the holder.
        if (index < 0 || index >= orderDetailModel.getCarServiceList().size()) {
            holder.setVisibility(false);
            return;
        }
        holder.setVisibility(true);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.linearImageContentTotal.getLayoutParams();
        // Four styles let several service rows read as one card: first and last gives a fully
        // rounded card with title, 9dp top margin and 15dp padding top and bottom; first only
        // gives top corners, title and no bottom padding; last only gives bottom corners, no
        // margin and no top padding; neither gives a plain white strip with no vertical padding.
        if (isShowTopStatus && isShowBottomStatus) {
            holder.textImageCotentTitle.setVisibility(View.VISIBLE);
            holder.textImageCotentTitle.setText(R.string.act_order_detail_service_info);
            if (layoutParams != null) {
                layoutParams.topMargin = DimenUtils.dip2px(context, 9);
            }
            holder.linearImageContentTotal.setBackgroundResource(R.drawable.ts_order_raduis_24_solid_white);
            holder.linearImageContentTotal.setPadding(DimenUtils.dip2px(context, 12), DimenUtils.dip2px(context, 15), DimenUtils.dip2px(context, 12), DimenUtils.dip2px(context, 15));
        } else if (isShowTopStatus && !isShowBottomStatus) {
            holder.textImageCotentTitle.setVisibility(View.VISIBLE);
            holder.textImageCotentTitle.setText(R.string.act_order_detail_service_info);

            if (layoutParams != null) {
                layoutParams.topMargin = DimenUtils.dip2px(context, 9);
            }
            holder.linearImageContentTotal.setBackgroundResource(R.drawable.ts_order_left_right_raduis_24_solid_white);

            holder.linearImageContentTotal.setPadding(DimenUtils.dip2px(context, 12), DimenUtils.dip2px(context, 15), DimenUtils.dip2px(context, 12), 0);


        } else if (!isShowTopStatus && isShowBottomStatus) {
            holder.textImageCotentTitle.setVisibility(View.GONE);

            if (layoutParams != null) {
                layoutParams.topMargin = 0;
            }
            holder.linearImageContentTotal.setBackgroundResource(R.drawable.ts_order_left_right_bottom_raduis_24_solid_white);

            holder.linearImageContentTotal.setPadding(DimenUtils.dip2px(context, 12), 0, DimenUtils.dip2px(context, 12), DimenUtils.dip2px(context, 15));

        } else {
            holder.textImageCotentTitle.setVisibility(View.GONE);

            if (layoutParams != null) {
                layoutParams.topMargin = 0;
            }
            holder.linearImageContentTotal.setBackgroundResource(R.color.white);

            holder.linearImageContentTotal.setPadding(DimenUtils.dip2px(context, 12), 0, DimenUtils.dip2px(context, 12), DimenUtils.dip2px(context, 0));

        }


        holder.textImageContentInstruction.setVisibility(View.GONE);
        holder.imageContentIcon.setVisibility(View.GONE);
        // The entry is read by index after the range check above.
        final OrderServiceInfo serviceInfo = (OrderServiceInfo) orderDetailModel.getCarServiceList().get(index);
        if (!TextUtils.isEmpty(serviceInfo.getServiceName())) {
            holder.textImageCotent1.setVisibility(View.VISIBLE);
            TSCommonUtil.setTextColor(context.getString(R.string.act_order_detail_service_name) + serviceInfo.getServiceName(), holder.textImageCotent1, serviceInfo.getServiceName(), ContextCompat.getColor(context, R.color.color_222222));
        } else {
            holder.textImageCotent1.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(serviceInfo.getCarShopName())) {
            holder.textImageCotent2.setVisibility(View.VISIBLE);
            TSCommonUtil.setTextColor(context.getString(R.string.act_order_detail_service_shop_name) + serviceInfo.getCarShopName(), holder.textImageCotent2, serviceInfo.getCarShopName(), ContextCompat.getColor(context, R.color.color_222222));

        } else {
            holder.textImageCotent2.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(serviceInfo.getCarShopAddr())) {
            holder.textImageCotent3.setVisibility(View.VISIBLE);
            // Auto-linking is cleared on this line, as on the phone line below, which handles taps
            // with its own listener instead.
            holder.textImageCotent3.setAutoLinkMask(0);
            TSCommonUtil.setTextColor(context.getString(R.string.act_order_detail_service_shop_addr) + serviceInfo.getCarShopAddr(), holder.textImageCotent3, serviceInfo.getCarShopAddr(), ContextCompat.getColor(context, R.color.color_222222));
        } else {
            holder.textImageCotent3.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(serviceInfo.getCarShopTel())) {
            holder.textImageCotent4.setVisibility(View.VISIBLE);
            holder.textImageCotent4.setAutoLinkMask(0);
            TSCommonUtil.setTextColor(context.getString(R.string.act_order_detail_service_shop_tel) + serviceInfo.getCarShopTel(), holder.textImageCotent4, serviceInfo.getCarShopTel(), ContextCompat.getColor(context, R.color.phone_color_66a6ff));
            // The shop phone tap opens the call and copy dialog with the raw phone string and an
            // empty type argument.
            holder.textImageCotent4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new PhoneCallAndCopyDialog(context, serviceInfo.getCarShopTel(), "").show();
                }
            });
        } else {
            holder.textImageCotent4.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(serviceInfo.getCarShopSerWay())) {
            holder.textImageCotent5.setVisibility(View.VISIBLE);
            TSCommonUtil.setTextColor(context.getString(R.string.act_order_detail_service_way) + serviceInfo.getCarShopSerWay(), holder.textImageCotent5, serviceInfo.getCarShopSerWay(), ContextCompat.getColor(context, R.color.color_222222));

        } else {
            holder.textImageCotent5.setVisibility(View.GONE);
        }

        // The sixth line is not used by service rows.
        holder.textImageCotent6.setVisibility(View.GONE);

    }

    private void updateShopTop(ShopTopViewHolder shopTopViewHolder) {
        // The shop header taps through onClick to shopClick, whose branches decide whether
        // anything opens.
        shopTopViewHolder.relativeShop.setOnClickListener(this);

        initCustomverServiceView(shopTopViewHolder);

        // Order type "1" gets the store icon and no arrow. Otherwise a shown vendor flag picks by
        // fresh flag, then overseas flag, then a default; the overseas case hides the arrow for
        // one fixed vendor code. Without a shown flag, vendor type "1" gets an arrow and its own
        // icon, and any other type gets no arrow.
        if ("1".equals(orderDetailModel.getOrderType())) {
            shopTopViewHolder.textShopName.setCompoundDrawables(null, null, null, null);
            shopTopViewHolder.imageShopIcon.setImageResource(R.drawable.store_icon);
        } else {
            if (orderDetailModel.getVendorFlag() != null && orderDetailModel.getVendorFlag().needShow()) {
                if ("1".equals(orderDetailModel.getVendorFlag().getSxFlag())) {
                    // setCompoundDrawables draws with the bounds already on the drawable, so each
                    // arrow is bounded to 15dp square before use.
                    Drawable drawableRight = ContextCompat.getDrawable(context, R.drawable.public_icon_jump_page_right);
                    drawableRight.setBounds(0, 0, DimenUtils.dip2px(context, 15), DimenUtils.dip2px(context, 15));
                    shopTopViewHolder.textShopName.setCompoundDrawables(null, null, drawableRight, null);
                    shopTopViewHolder.imageShopIcon.setImageResource(R.drawable.icon_fresh_shop_log);
                } else if ("1".equals(orderDetailModel.getVendorFlag().getHwgFlag())) {
                    if ("0000000000".equals(orderDetailModel.getVendorCode())) {
                        shopTopViewHolder.textShopName.setCompoundDrawables(null, null, null, null);
                    } else {
                        Drawable drawableRight = ContextCompat.getDrawable(context, R.drawable.public_icon_jump_page_right);
                        drawableRight.setBounds(0, 0, DimenUtils.dip2px(context, 15), DimenUtils.dip2px(context, 15));
                        shopTopViewHolder.textShopName.setCompoundDrawables(null, null, drawableRight, null);
                    }
                    shopTopViewHolder.imageShopIcon.setImageResource(R.drawable.icon_bg_over_sea_shop);
                } else {
                    Drawable drawableRight = ContextCompat.getDrawable(context, R.drawable.public_icon_jump_page_right);
                    drawableRight.setBounds(0, 0, DimenUtils.dip2px(context, 15), DimenUtils.dip2px(context, 15));
                    shopTopViewHolder.textShopName.setCompoundDrawables(null, null, drawableRight, null);
                    shopTopViewHolder.imageShopIcon.setImageResource(R.drawable.icon_cart_special_log);
                }
            } else {
                if ("1".equals(orderDetailModel.getVendorType())) {
                    Drawable drawableCenter = ContextCompat.getDrawable(context, R.drawable.public_icon_jump_page_right);
                    drawableCenter.setBounds(0, 0, DimenUtils.dip2px(context, 15), DimenUtils.dip2px(context, 15));
                    shopTopViewHolder.textShopName.setCompoundDrawables(null, null, drawableCenter, null);
                    shopTopViewHolder.imageShopIcon.setImageResource(R.drawable.icon_bg_normal_cshop);
                } else {
                    shopTopViewHolder.textShopName.setCompoundDrawables(null, null, null, null);
                    shopTopViewHolder.imageShopIcon.setImageResource(R.drawable.icon_bg_suning_shop);
                }
            }
        }
        // The good-store icon is applied after the branches above so it replaces whatever icon
        // they chose.
        if (orderDetailModel.getVendorFlag() != null && "1".equals(orderDetailModel.getVendorFlag().getGoodStoreFlag())) {
            shopTopViewHolder.imageShopIcon.setImageResource(R.drawable.ts_order_good_shop);
        }

        // The name is set last and in every case, independent of the icon branches.
        shopTopViewHolder.textShopName.setText(orderDetailModel.getVendorName());

    }

    /**
     * 判断是否显示在线客服入口
     *
     */
    private void initCustomverServiceView(ShopTopViewHolder viewholder) {
        // The service entry shows only when a.a(context) returns true and the order type is "0";
        // otherwise it is hidden, which also clears it on a recycled holder.
        if(a.a(context)&& "0".equals(orderDetailModel.getOrderType())) {
            viewholder.textShopService.setVisibility(View.VISIBLE);
            //0：自营 1:苏宁POP 2:第三方商户
            int resid = "1".equals(orderDetailModel.getVendorType())? R.drawable.ts_order_c_icon_service:R.drawable.ts_order_sn_icon_service;
            // Vendor type "1" selects one icon and any other value the other; the chosen icon is
            // bounded to 20dp square.
            Drawable icon = ContextCompat.getDrawable(context, resid);
            icon.setBounds(0, 0, DimenUtils.dip2px(context, 20), DimenUtils.dip2px(context, 20));
            viewholder.textShopService.setCompoundDrawables(icon, null, null, null);
            viewholder.textShopService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatisticsTools.setSPMClick("776","039", "776039020",null,null);
                    // The model is read when tapped, so the data sent is whatever updateData last
                    // stored.
                    if(orderDetailModel != null) {
                        String shopOnlineService = "";
                        if(!TextUtils.isEmpty(orderDetailModel.getOnlineServiceId()))
                            shopOnlineService = orderDetailModel.getOnlineServiceId();
                        // The chat object's fields are filled from the order model, then handed
                        // with the activity to a.a.
                        com.mivaro.mobile.a.a.a.a chatInfo = new com.mivaro.mobile.a.a.a.a();
                        chatInfo.t = !"0000000000".equals(orderDetailModel.getVendorCode());
                        chatInfo.g = orderDetailModel.getVendorCode();
                        chatInfo.e = orderDetailModel.getVendorCode();
                        chatInfo.w = shopOnlineService;
                        chatInfo.u = a.b;
                        chatInfo.f = orderDetailModel.getOrderId();
                        chatInfo.c = orderDetailModel.getVendorName();
                        chatInfo.a = "";
                        chatInfo.d = orderDetailModel.getProductNameForCustom();
                        chatInfo.k = orderDetailModel.getProductCodeForCustom();
                        // The order amount is filled only when pay info exists.
                        OrderDetailPayInfoModel payInfoModel = orderDetailModel.getPayInfo();
                        if(payInfoModel != null) {
                            chatInfo.h = payInfoModel.getOrderAmt();
                        }
                        chatInfo.i = orderDetailModel.getSubmitTime();
                        chatInfo.j = orderDetailModel.getTransStatus();
                        //360汇购平台且非自营冻结 才显示立即投诉功能
                        VendorFlagModel vendorFlagModel = orderDetailModel.getVendorFlag();
                        // Without a vendor flag model the sx flag counts as "0". Example: vendor
                        // type "2" with sx flag "0" gives true; vendor type "2" with sx flag "1"
                        // gives false.
                        String sxFlag = vendorFlagModel != null ? vendorFlagModel.getSxFlag() : "0";
                        chatInfo.v = "2".equals(orderDetailModel.getVendorType()) && !"1".equals(sxFlag);
                        chatInfo.n = "02";
                        // getServiceBusiness also runs at tap time, so its code reflects the
                        // current model.
                        chatInfo.m = getServiceBusiness();
                        chatInfo.o = orderDetailModel.getCityName();
                        chatInfo.p = orderDetailModel.getCmmdtyCtgry();
                        chatInfo.q = orderDetailModel.getDeliveryType();
                        chatInfo.r = orderDetailModel.getInstallType();

                        chatInfo.l = orderDetailModel.getProductImgUrl();
                        a.a((SuningBaseActivity) context,chatInfo);
                    }
                }
            });
        }else {
            viewholder.textShopService.setVisibility(View.GONE);
        }
    }
    /**
     * Returns the first matching code: a shown vendor flag gives "01" for the overseas flag, "02"
     * for the mptm flag and "08" otherwise; a football detail gives "04"; vendor types "0", "1"
     * and "2" give "05", "06" and "07". Then a non-empty item list whose items all carry card flag
     * "1" gives "03", and everything else, including a null model, gives "10000".
     */
    private String getServiceBusiness(){
        if(orderDetailModel != null){
            VendorFlagModel vendorFlagModel = orderDetailModel.getVendorFlag();
            List<VendorProductModel> products = orderDetailModel.getItemList();
            //1-进口海购标赋值01,2-公司间需求赋值02
            if(vendorFlagModel != null && vendorFlagModel.needShow()){
                return ("1".equals(vendorFlagModel.getHwgFlag())) ? "01" : ("1".equals(vendorFlagModel.getMptmFlag())) ? "02" : "08";
            }
            if(!TextUtils.isEmpty(orderDetailModel.getFootballDetail())){//是足迹单
                return "04";
            }
            if("0".equals(orderDetailModel.getVendorType())) { //自营订单
                return "05";
            }

            if("1".equals(orderDetailModel.getVendorType())) {
                return "06";
            }

            if("2".equals(orderDetailModel.getVendorType())) { //360汇购订单
                return "07";
            }

            // Example: three items of which two carry the card flag gives count 2 against size 3,
            // so the result falls through to "10000".
            if(products != null && products.size() > 0){
                int size = products.size();
                int countPPTV = 0;
                for (VendorProductModel product : products){
                    if(product.getItemFlag()!= null && "1".equals(product.getItemFlag().getPptvCardFlag())){
                        countPPTV ++;
                    }
                }
                if(size == countPPTV){
                    return "03";
                }

            }
        }
        return "10000";
    }
    /**
     * 展示商品详情
     *
     * @param isLastOne
     * @param position
     * @param viewHolder
     */
    private void updateProductDetail(boolean isLastOne, int position, ProductDetailViewHolder viewHolder) {
        // position is the draw model's index into the item list; an out-of-range value hides the
        // row rather than throwing.
        if (position < 0 || position >= orderDetailModel.getItemList().size()) {
            viewHolder.setVisibility(false);
            return;
        }
        viewHolder.setVisibility(true);
        // The whole item view opens the product through productListCick; the install, logistics,
        // add-to-cart and button areas set their own listeners in the helpers below.
        final VendorProductModel vendorProductModel = orderDetailModel.getItemList().get(position);
        if (vendorProductModel == null)
            return;
        //前往商详
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                productListCick(vendorProductModel);
            }
        });
        //显示安装信息
        showInstallInfo(vendorProductModel, viewHolder);
        //显示物流信息
        showLogisticsInfo(vendorProductModel, viewHolder);
        //展示每个商品详情
        showProductInfo(vendorProductModel, viewHolder);
        //显示评价和赠品
        showReviewGiftView(vendorProductModel, viewHolder);
        //密码
        showCardPasswordView(vendorProductModel, viewHolder);
        //显示底部按钮
        showBottomButton(vendorProductModel, viewHolder);
        //最后一个商品使用底部圆角背景
        if (isLastOne) {
            // The background is set on every bind in both cases, so a recycled holder never keeps
            // the rounded bottom of a different row.
            viewHolder.linearProductDetailTotal.setBackgroundResource(R.drawable.ts_order_left_right_bottom_raduis_24_solid_white);
        } else {
            viewHolder.linearProductDetailTotal.setBackgroundResource(R.color.white);
        }
    }
    /**
     * 商品点击事件
     */
    private void productListCick(VendorProductModel vendorProductModel){
        //统计 订单详情中商品图标点击
        StatisticsTools.setClickEvent("1220907");
        // Target by first match: common-jump flag shows a toast; a common URL opens it; coupon
        // flag with a coupon URL opens that; third-party flag shows a toast; pg one or two flags
        // open the parent product page; warranty, service, order type "1" and convenience flags
        // show toasts; otherwise goods detail. A null item flag skips every flag check and goes to
        // goods detail when there is no common URL.
        StatisticsTools.setSPMClick("776","027", "776027003",null,null);
        // item跳转
        VendorProductFlagModel itemFlag = vendorProductModel.getItemFlag();
        if (itemFlag != null && "1".equals(itemFlag.getCommonJumpFlag())) {//通用跳转入口，非默认商详，不跳转
            ((SuningBaseActivity) context).displayToast(R.string.this_product_unsupport_detail);
        } else if (!TextUtils.isEmpty(vendorProductModel.getCommonNameUrl())) {//通用h5跳转标识
            BaseModule.homeBtnForward(context, vendorProductModel.getCommonNameUrl());
        } else if (itemFlag != null && "1".equals(itemFlag.getCouponFlag())
                && !TextUtils.isEmpty(vendorProductModel.getCouponNameUrl())) {//全品券标识,优先降级为h5
            BaseModule.homeBtnForward(context, vendorProductModel.getCouponNameUrl());
        } else if (itemFlag != null && "1".equals(itemFlag.getPgThreeFlag())) {//第三方商品 不支持跳转
            ((SuningBaseActivity) context).displayToast(R.string.this_product_unsupport_detail);
        } else if (itemFlag != null) {
            if ("1".equals(itemFlag.getPgOneFlag()) || "1".equals(itemFlag.getPgTwoFlag())) {
                // pg1,pg2标识 直接跳转母件商详
                Bundle parm = new Bundle();
                //adId格式为商家编码_商品编码
                parm.putString("adId", orderDetailModel.getVendorCode() + "_" + vendorProductModel.getPartNumber());
                com.mivaro.mobile.module.Module.pageRouter(context, 0, "1214", parm);
            } else if ("1".equals(itemFlag.getYbFlag())) {//延保商品 不支持调转
                ((SuningBaseActivity) context).displayToast(R.string.without_service_protection);
            } else if ("1".equals(itemFlag.getFsFlag()))  {//服务商品 不支持跳转
                ((SuningBaseActivity) context).displayToast(R.string.this_product_unsupport_detail);
            } else if ("1".equals(orderDetailModel.getOrderType())) {//定制品 不支持跳转
                ((SuningBaseActivity) context).displayToast(R.string.this_product_unsupport_detail);
            } else if ("1".equals(itemFlag.getCarServiceFlag())) {//便民服务 不支持跳转
                ((SuningBaseActivity) context).displayToast(R.string.without_service_hint);
            }else {
                //其它默认跳转商详
                toGoodsDetail(vendorProductModel);
            }
        } else {
            //默认跳转商详
            toGoodsDetail(vendorProductModel);
        }
    }

    /**
     * 跳转商详
     */
    private void toGoodsDetail(VendorProductModel vendorProductModel){
        //跳转商品详情
        VendorProductFlagModel itemFlag = vendorProductModel.getItemFlag();
        // productType is "1" for an item with the mptm flag and a supplier code, which also sends
        // that supplier as vendorCode; "2" for an overseas vendor, sending vendorCode only with
        // the ly flag and a supplier code; and "0" otherwise. shopCode and productCode are always
        // sent.
        VendorFlagModel vendorFlag = orderDetailModel.getVendorFlag();
        Bundle parms = new Bundle();
        parms.putString("shopCode", orderDetailModel.getVendorCode());
        parms.putString("productCode", vendorProductModel.getPartNumber());
        //0 表示苏宁自营,1 表示POP商品
        if (itemFlag != null && "1".equals(itemFlag.getMptmFlag())
                && !TextUtils.isEmpty(vendorProductModel.getSupplierCode())) {
            parms.putString("vendorCode", vendorProductModel.getSupplierCode());
            parms.putString("productType", "1");
        } else if (vendorFlag != null && "1".equals(vendorFlag.getHwgFlag())) {//海外购商品
            //lyHwgFlag
            if (itemFlag != null && "1".equals(itemFlag.getLyHwgFlag()) && !TextUtils.isEmpty(vendorProductModel.getSupplierCode())) {
                parms.putString("vendorCode", vendorProductModel.getSupplierCode());
                parms.putString("productType", "2");
            } else {//非lyHwgFlag
                parms.putString("productType", "2");
            }
        } else {
            parms.putString("productType", "0");
        }
        //租赁产品,增加跳转
        if ("1".equals(orderDetailModel.getLeaseFlag())) {
            // Placed after the vendor branches so a lease order always ends with productType "5",
            // e.g. an overseas lease item gets "5", not "2".
            parms.putString("productType", "5");
        }
        com.mivaro.mobile.module.Module.pageRouter(context, 0, "252013", parms);
    }
    /**
     * 显示安装信息
     */
    private void showInstallInfo(final VendorProductModel vendorProductModel, ProductDetailViewHolder viewHolder) {
        // The click listener is attached before the type check, but for hidden types it never
        // fires. Type "1" needs a link and shows an arrow; type "2" shows the factory name without
        // an arrow, and clearing the arrow matters when the holder last showed type "1".
        final InstallInfoModel installInfoModel = vendorProductModel.getInstallInfo();
        if (installInfoModel != null) {
            viewHolder.textInstallInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    installClick(installInfoModel);
                }
            });
            //安装类型：1 苏宁，2 第三方
            if ("1".equals(installInfoModel.getInstallType()) && !TextUtils.isEmpty(installInfoModel.getSnLink())) {
                //苏宁 显示跳转
                viewHolder.textInstallInfo.setVisibility(View.VISIBLE);
                Drawable icon = ContextCompat.getDrawable(context, R.drawable.ts_order_arrow_next);
                icon.setBounds(0, 0, DimenUtils.dip2px(context, 15), DimenUtils.dip2px(context, 15));
                viewHolder.textInstallInfo.setCompoundDrawables(null, null, icon, null);
                viewHolder.textInstallInfo.setText(installInfoModel.getSnContent());
            } else if ("2".equals(installInfoModel.getInstallType())) {//第三方
                //第三方 显示厂商名称
                viewHolder.textInstallInfo.setVisibility(View.VISIBLE);
                viewHolder.textInstallInfo.setCompoundDrawables(null, null, null, null);
                viewHolder.textInstallInfo.setText(installInfoModel.getFactoryName());
            } else {
                //其他 不显示
                viewHolder.textInstallInfo.setVisibility(View.GONE);
            }
        } else {
            viewHolder.textInstallInfo.setVisibility(View.GONE);
        }
    }

    /**
     * 安装信息点击事件
     */
    private void installClick(InstallInfoModel installInfoModel){
        // Mirrors the display: type "1" with a link opens the link, and type "2" opens the call
        // dialog only with a factory phone, so a type "2" row without a phone does nothing when
        // tapped.
        if ("1".equals(installInfoModel.getInstallType()) && !TextUtils.isEmpty(installInfoModel.getSnLink())) {
            //苏宁 跳转h5 商品安装页面
            BaseModule.homeBtnForward(context, installInfoModel.getSnLink());

        } else if ("2".equals(installInfoModel.getInstallType()) && !TextUtils.isEmpty(installInfoModel.getFactoryPhone())) {
            //第三方 拨打电话
            new PhoneCallAndCopyDialog(context, installInfoModel.getFactoryPhone(), "").show();
        }
    }
    /**
     * 显示物流信息
     */
    private void showLogisticsInfo(final VendorProductModel vendorProductModel, ProductDetailViewHolder viewHolder) {
        // The section shows only with non-empty content. A pickup code is appended after its
        // label, e.g. content "C" and code "88" give "C", the label and "88". Both the text's
        // phone-click listener and the whole section call jumpToLogistics for this item.
        VendorProductLogisticInfoModel logisticInfoModel = vendorProductModel.getLogisticInfo();
        if (logisticInfoModel != null && !TextUtils.isEmpty(logisticInfoModel.getContent())) {
            viewHolder.relativeLogistics.setVisibility(View.VISIBLE);
            String content = logisticInfoModel.getContent();
            if(!TextUtils.isEmpty(logisticInfoModel.getCheckCode())){
                content += context.getString(R.string.order_new_pick_code) + logisticInfoModel.getCheckCode();
            }
            OrderCommUtils.setPhoneNumClick(context, content, viewHolder.textLogisticsInfo,
                    R.color.color_ff5500, "", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jumpToLogistics(vendorProductModel);
                        }
                    });
            viewHolder.textLogisticsTime.setText(logisticInfoModel.getTime());
            if (!TextUtils.isEmpty(logisticInfoModel.getIndex())) {
                viewHolder.textPackageNum.setText(logisticInfoModel.getIndex());
                viewHolder.textPackageNum.setVisibility(View.VISIBLE);
            } else {
                //只占位
                viewHolder.textPackageNum.setVisibility(View.INVISIBLE);
            }

            viewHolder.relativeLogistics.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    jumpToLogistics(vendorProductModel);
                }
            });
        } else {
            //物流为空
            viewHolder.relativeLogistics.setVisibility(View.GONE);
        }
    }

    /**
     * 商品点击跳转物流
     * @param vendorProductModel
     */
    private void jumpToLogistics(VendorProductModel vendorProductModel){
        // Sends package number "1", the order and vendor ids and this item's oms item id, with
        // true where jumpToLogisticsActivity passes false; the last argument is true only when the
        // vendor flag carries the new-logistic flag "1".
        StatisticsTools.setSPMClick("776", "038", "776038013",null,null);
        OrderCommUtils.jumpToNewLogistics(context, "1",orderDetailModel.getOrderType(),orderDetailModel.getOrderId(),
                orderDetailModel.getOmsOrderId(),orderDetailModel.getVendorCode(), vendorProductModel.getOmsItemId(),
                "", true,
                orderDetailModel.getVendorFlag()!= null && "1".equals(orderDetailModel.getVendorFlag().getShowNewLogisticFlag()));
    }

    /**
     * 显示商品信息
     */
    private void showProductInfo(final VendorProductModel vendorProductModel, final ProductDetailViewHolder viewHolder) {
        final VendorProductFlagModel itemFlag = vendorProductModel.getItemFlag();
        //商品图片
        viewHolder.imageIcon.setRoundRadius(DimenUtils.dip2px(context, 6));
        // The image is loaded by the model's loadImage with the vendor code and order type, after
        // the corner radius is set to 6dp.
        vendorProductModel.loadImage(context, viewHolder.imageIcon, orderDetailModel.getVendorCode(), orderDetailModel.getOrderType());
        //商品 提示
        if(itemFlag != null && "1".equals(itemFlag.getGiftFlag())) {//赠品
            // Tip priority: gift flag, then a non-empty card status with card flag "1", then
            // energy subsidy, then a return status, which alone uses the second background
            // resource.
            viewHolder.textProductTip.setText(R.string.myebuy_promotion_zengpin);
            viewHolder.textProductTip.setBackgroundResource(R.drawable.ts_order_left_right_bottom_raduis_12_solid_ff5500);
            viewHolder.textProductTip.setVisibility(View.VISIBLE);
        }else if (itemFlag != null &&!TextUtils.isEmpty(vendorProductModel.getPptvCardStatus()) && "1".equals(itemFlag.getPptvCardFlag())){//pptv
            viewHolder.textProductTip.setVisibility(View.VISIBLE);
            viewHolder.textProductTip.setBackgroundResource(R.drawable.ts_order_left_right_bottom_raduis_12_solid_ff5500);
            viewHolder.textProductTip.setText(vendorProductModel.getPptvCardStatus());
        }else if(itemFlag != null && "1".equals(itemFlag.getJnbtFlag())) {//节能补贴
            viewHolder.textProductTip.setVisibility(View.VISIBLE);
            viewHolder.textProductTip.setBackgroundResource(R.drawable.ts_order_left_right_bottom_raduis_12_solid_ff5500);
            viewHolder.textProductTip.setText(R.string.act_goods_detail_energy_title);
        }else if(!TextUtils.isEmpty(vendorProductModel.getReturnStatus())) {//退款状态
            viewHolder.textProductTip.setVisibility(View.VISIBLE);
            viewHolder.textProductTip.setBackgroundResource(R.drawable.ts_order_left_right_bottom_raduis_12_solid_99313131);
            viewHolder.textProductTip.setText(vendorProductModel.getReturnStatus());
        } else {
            viewHolder.textProductTip.setVisibility(View.INVISIBLE);//占位
        }
        //商品名称
        viewHolder.textProductName.setText(vendorProductModel.getProductName());
        //商品颜色
        if(!TextUtils.isEmpty(vendorProductModel.getCommodityColorCluster())){
            viewHolder.textProductColor.setVisibility(View.VISIBLE);
            viewHolder.textProductColor.setText(vendorProductModel.getCommodityColorCluster());
        }else{
            viewHolder.textProductColor.setVisibility(View.GONE);
        }
        //退换货标签
        if(!TextUtils.isEmpty(vendorProductModel.getRefundChangeLabel())){
            // The refund-change label wins over the medical expiry date, which wins over the
            // return-insurance tag; each branch hides the other two views so a recycled holder
            // never shows two of them.
            viewHolder.textThhXin.setVisibility(View.VISIBLE);
            viewHolder.linearTuihuoxian.setVisibility(View.GONE);
            viewHolder.textProductSpec.setVisibility(View.GONE);
            viewHolder.textThhXin.setText(vendorProductModel.getRefundChangeLabel());

        } else if(!TextUtils.isEmpty(vendorProductModel.getMedicalExpireDate())) {//商品有效期标识
            viewHolder.textThhXin.setVisibility(View.GONE);
            viewHolder.linearTuihuoxian.setVisibility(View.GONE);
            viewHolder.textProductSpec.setVisibility(View.VISIBLE);
            viewHolder.textProductSpec.setText(vendorProductModel.getMedicalExpireDate());
        } else {
            viewHolder.textProductSpec.setVisibility(View.GONE);
            viewHolder.textThhXin.setVisibility(View.GONE);
            //退货险服务标签
            if (itemFlag != null && "1".equals(itemFlag.getReturnInsuranceMainFlag())
                    && !TextUtils.isEmpty(vendorProductModel.getReturnInsuranceContent())) {
                // The return-insurance tag needs both the main flag "1" and non-empty content.
                viewHolder.linearTuihuoxian.setVisibility(View.VISIBLE);
                viewHolder.textTuihuoxianContent.setText(vendorProductModel.getReturnInsuranceContent());
            } else {
                viewHolder.linearTuihuoxian.setVisibility(View.GONE);
            }
        }
        //服务标签
        setServiceLable(viewHolder, vendorProductModel);
        if (!TextUtils.isEmpty(vendorProductModel.getPrice())) {
            // The price is the currency char plus formatPrice2 of the price, passed to
            // setPriceTextSize with 15sp converted to pixels.
            SpannableString priceStr = TSCommonUtil.setPriceTextSize(context.getString(R.string.char_renminbi) + OrderCommUtils.formatPrice2(vendorProductModel.getPrice()), DimenUtils.sp2px(context, 15));
            viewHolder.textProductPrice.setText(priceStr);
            viewHolder.textProductPrice.setVisibility(View.VISIBLE);
        } else {
            viewHolder.textProductPrice.setVisibility(View.GONE);
        }
        //折换信息
        if (TextUtils.isEmpty(vendorProductModel.getExpandAmount())) {
            // The deduction line is emptied rather than hidden when there is no amount.
            viewHolder.textExpandAmount.setText("");
        } else {
            viewHolder.textExpandAmount.setText(context.getString(R.string.can_deduction,
                    vendorProductModel.getExpandAmount()));
        }
        //商品数量
        viewHolder.textProductQty.setText(context.getString(R.string.cart1_num_prefix_X_1,TSCommonUtil.formateNum(vendorProductModel.getQty())));

        //订单取货码
        if(!TextUtils.isEmpty(vendorProductModel.getItemCheckCode())){//取货码
            // A pickup code replaces the add-to-cart icon; without one the icon shows only for
            // canAddCartFlag "1", and a tap with no listener set is ignored.
            viewHolder.textGetProCode.setText(context.getString(R.string.act_order_order_detail_pick_code) + vendorProductModel.getItemCheckCode());
            viewHolder.textGetProCode.setVisibility(View.VISIBLE);
            viewHolder.imageCarAdd.setVisibility(View.GONE);
        } else {
            viewHolder.textGetProCode.setVisibility(View.GONE);
            //是否支持加入购物车
            VendorProductFlagModel flagModel = vendorProductModel.getItemFlag();
            if (flagModel != null && "1".equals(flagModel.getCanAddCartFlag())) {
                //添加购物车按钮
                viewHolder.imageCarAdd.setVisibility(View.VISIBLE);
                viewHolder.imageCarAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (addCarLisenter != null)
                            addCarLisenter.onClick(view, vendorProductModel);
                    }
                });
            } else {
                //隐藏
                viewHolder.imageCarAdd.setVisibility(View.GONE);
            }
        }

        setServiceDataTip(viewHolder, vendorProductModel);
    }
    /**
     * C店 服务标签
     */
    private void setServiceLable(ProductDetailViewHolder viewHolder, VendorProductModel vendorProductModel){
        // Joins labels with two space resources between neighbours and none after the last, e.g.
        // A, B, C give A, two spaces, B, two spaces, C; a null or empty list sets empty text so a
        // recycled holder's labels are cleared.
        List<String> serviceLableList = vendorProductModel.getServiceLableList();
        if(serviceLableList != null && !serviceLableList.isEmpty()){
            StringBuilder builder = new StringBuilder();

            for (int i = 0,size = serviceLableList.size(); i < size; i++) {
                builder.append(serviceLableList.get(i));
                if(i != size-1){
                    builder.append(context.getString(R.string.act_white_space));
                    builder.append(context.getString(R.string.act_white_space));
                }
            }
            viewHolder.textProductServiceTip.setText(builder.toString());
        }else {
            viewHolder.textProductServiceTip.setText("");
        }
    }

    private void setServiceDataTip(ProductDetailViewHolder holder, VendorProductModel productInfo) {
        // Both start and end are required; with either missing the line is hidden, otherwise start
        // "S" and end "E" are formatted into the ts_order_term_of_validity_ string.
        if (TextUtils.isEmpty(productInfo.getServiceStartTime()) || TextUtils.isEmpty(productInfo.getServiceEndTime())) {
            holder.textServerDataTime.setVisibility(View.GONE);
        } else {
            holder.textServerDataTime.setText(context.getString(R.string.ts_order_term_of_validity_,
                    productInfo.getServiceStartTime(), productInfo.getServiceEndTime()));
            holder.textServerDataTime.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 推广有礼
     *
     * @param productInfo
     * @param holder
     */
    private void showReviewGiftView(final VendorProductModel productInfo, ProductDetailViewHolder holder) {
        // The gift section shows only with gift info; its image is loaded by a fixed key with a
        // drawable resource, price and quantity appear only when present, and the logistics button
        // appears only for show flag "1".
        final ReviewGiftModel reviewGiftModel = productInfo.getReviewGiftInfo();
        if (reviewGiftModel != null) {
            holder.linearReviewGift.setVisibility(View.VISIBLE);
            holder.imageReviewGiftIcon.setRoundRadius(DimenUtils.dip2px(context, 6));
            Meteor.with(context).loadImage("review_gift", holder.imageReviewGiftIcon, R.drawable.ts_order_review_gift);
            holder.textReviewGiftName.setText(reviewGiftModel.getEvaluationGiftName());//推广有礼名
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(reviewGiftModel.getEvaluationGiftPrice())) {
                // The builder is used once: currency char plus formatted price, passed to
                // setPriceTextSize at 15sp.
                SpannableString ss = TSCommonUtil.setPriceTextSize(builder.append(context.getString(R.string.char_renminbi)).append(OrderCommUtils.formatPrice2(reviewGiftModel.getEvaluationGiftPrice())).toString(), DimenUtils.sp2px(context, 15));
                holder.textReviewGiftPrice.setText(ss);//推广有礼的金额数
                holder.textReviewGiftPrice.setVisibility(View.VISIBLE);
            } else {
                holder.textReviewGiftPrice.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(reviewGiftModel.getEvaluationGiftAmount())) {
                holder.textReviewGiftQuantity.setText(context.getString(R.string.cart1_num_prefix_X_1, TSCommonUtil.formateNum(reviewGiftModel.getEvaluationGiftAmount())));//推广有礼的数量
            } else {
                holder.textReviewGiftQuantity.setText("");
            }
            if ("1".equals(reviewGiftModel.getShowGiftLogisticFalg())) {
                holder.btnReviewGiftLogistics.setVisibility(View.VISIBLE);
                holder.btnReviewGiftLogistics.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // The logistics activity receives the order id, vendor code, this
                        // product's oms item id and the task flag "review_gift".
                        intent.putExtra("orderId", orderDetailModel.getOrderId());
                        intent.putExtra("vendorCode", orderDetailModel.getVendorCode());
                        intent.putExtra("omsItemId", productInfo.getOmsItemId());
                        intent.putExtra("pageInfoTaskFlag", "review_gift");
                        intent.setClass(context, LogisticsDetailNewInfo2Activity.class);
                        context.startActivity(intent);
                    }
                });
            } else {
                holder.btnReviewGiftLogistics.setVisibility(View.GONE);
            }
        } else {
            holder.linearReviewGift.setVisibility(View.GONE);
        }
    }

    private void showBottomButton(final VendorProductModel productInfo, final ProductDetailViewHolder viewHolder) {
        // Four OrderButton slots exist per item. All are first made INVISIBLE so unused slots keep
        // their width; with four or fewer entries each entry gets its own slot, and with more the
        // first three fill slots 0 to 2 while slot 3 becomes a more button.
        if (productInfo.getItemBtnList() != null && productInfo.getItemBtnList().size() > 0) {
            viewHolder.linearBtn.setVisibility(View.VISIBLE);
            //展示最前面的三个
            final int localSize = productInfo.getItemBtnList().size();
            for (int i = 0; i < viewHolder.mBtnList.size(); i++) {
                ((OrderButton) viewHolder.mBtnList.get(i)).setVisibility(View.INVISIBLE);
            }
            // Example: five entries fill slots 0 to 2 with entries 0 to 2, slot 3 shows the more
            // label, and its tap opens a popup listing entries 3 and 4.
            if (localSize <= 4) {
                for (int i = 0; i < localSize; i++) {
                    CommBtnModel model = productInfo.getItemBtnList().get(i);
                    ((OrderButton) viewHolder.mBtnList.get(i)).setText(model.getBtnName());
                    ((OrderButton) viewHolder.mBtnList.get(i)).setVisibility(View.VISIBLE);
                    setComBtnColor(model.getColorType(), (Button) viewHolder.mBtnList.get(i));
                    setDelayFix(model, viewHolder, i);
                }

            } else {
                for (int i = 0; i < 4; i++) {
                    ((OrderButton) viewHolder.mBtnList.get(i)).setVisibility(View.VISIBLE);
                    CommBtnModel model = productInfo.getItemBtnList().get(i);
                    // Slot 3 still takes entry 3's colour type although its text is the more
                    // label, and its left icon is turned off.
                    if (i == 3) {//逛更多
                        ((OrderButton) viewHolder.mBtnList.get(i)).setText(R.string.order_list_more);
                        ((OrderButton) viewHolder.mBtnList.get(i)).setLeftImageVisible(false);
                        setComBtnColor(model.getColorType(), (Button) viewHolder.mBtnList.get(i));
                    } else {
                        ((OrderButton) viewHolder.mBtnList.get(i)).setText(model.getBtnName());
                        setComBtnColor(model.getColorType(), (Button) viewHolder.mBtnList.get(i));
                        setDelayFix(model, viewHolder, i);
                    }
                }
            }
            // Listeners go on all four slots, including invisible ones, which do not receive taps,
            // so index always refers to an entry shown in its slot. localSize is captured at bind
            // time and decides whether slot 3 opens the popup.
            for (int i = 0; i < viewHolder.mBtnList.size(); i++) {
                final int index = i;
                ((OrderButton) viewHolder.mBtnList.get(i)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //根据index
                        if (localSize <= 4) {
                            // btnId is passed as an empty string for inline buttons.
                            if (onBtnLisener != null) {
                                onBtnLisener.onClick(productInfo.getItemBtnList().get(index).getBtnUrl(), "", productInfo.getItemBtnList().get(index).getBtnType(), productInfo);
                            }
                        } else {
                            if (index == 3) {
                                showMoreBtns(productInfo, viewHolder.mBtnList);
                            } else {
                                if (onBtnLisener != null) {
                                    onBtnLisener.onClick(productInfo.getItemBtnList().get(index).getBtnUrl(), "", productInfo.getItemBtnList().get(index).getBtnType(), productInfo);
                                }
                            }
                        }
                    }
                });
            }
        } else {
            viewHolder.linearBtn.setVisibility(View.GONE);
        }
    }

    private void setDelayFix(CommBtnModel model, ProductDetailViewHolder holder, int position) {
        // Button type 29 gets the left icon; any other value hides it, which also clears an icon
        // the recycled slot showed before.
        if (TSCommonUtil.parserInt(model.getBtnType()) == 29) {//延保修
            ((OrderButton) holder.mBtnList.get(position)).setLeftImage(R.drawable.ts_order_btn_hui);
            ((OrderButton) holder.mBtnList.get(position)).setLeftImageVisible(true);
        } else {
            ((OrderButton) holder.mBtnList.get(position)).setLeftImageVisible(false);
        }
    }

    private void setComBtnColor(String colorType, Button button) {
        // Only "0" and "1" have their own styles; any other value, including null, falls to the
        // default style.
        if ("0".equals(colorType)) {//灰框灰字
            button.setBackgroundResource(R.drawable.ts_order_radius_30_stroke_dddddd);
            button.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
        } else if ("1".equals(colorType)) {//橘色渐变背景色白字
            button.setBackgroundResource(R.drawable.ts_order_radius_30_ff8f00_ff5500);
            button.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {//（默认）白底橘框橘色字
            button.setBackgroundResource(R.drawable.ts_order_radius_30_stroke_ff5500);
            button.setTextColor(ContextCompat.getColor(context, R.color.color_ff5500));
        }

    }

    private void showMoreBtns(final VendorProductModel productInfo, List<OrderButton> btnList) {
        // The popup wraps its content, is focusable and outside-touchable, and gets a bitmap
        // background decoded from a resource.
        final PopupWindow pop = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Resources res = context.getResources();
        Bitmap background = BitmapFactory.decodeResource(res, R.drawable.translucent_background2);
        pop.setBackgroundDrawable(new BitmapDrawable(context.getResources(), background));
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        View popLayout = LayoutInflater.from(context).inflate(R.layout.layout_order_more_pop, null);
        ListView listView = (ListView) popLayout.findViewById(R.id.lv_btns);
        //去除前三个
        List<CommBtnModel> btnsList = productInfo.getItemBtnList().subList(3, productInfo.getItemBtnList().size());
        // The list keeps entries from index 3 on; it is only reached with more than four entries,
        // so it holds at least two, and as a subList it is a view over the item's button list.
        OrderMoreBtnsNewAdapter moreBtnsAdapter = new OrderMoreBtnsNewAdapter(LayoutInflater.from(context), btnsList);
        moreBtnsAdapter.setOrderBtnClickListener(new OrderMoreBtnsNewAdapter.OnOrderBtnClickListener() {

            @Override
            public void onOrderBtnClick(CommBtnModel commBtnModel) {
                if (onBtnLisener != null) {
                    onBtnLisener.onClick(commBtnModel.getBtnUrl(), null, commBtnModel.getBtnType(), productInfo);
                }
                // The popup is dismissed after the callback, whether or not a listener is set.
                pop.dismiss();
            }

        });
        listView.setAdapter(moreBtnsAdapter);
        // 设置菜单内容view的大小，并取得值来计算popwindow显示的位置
        popLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The content was measured with UNSPECIFIED to get its natural size before it is shown,
        // which the position below needs.
        int popWidth = popLayout.getMeasuredWidth();
        int popHeight = popLayout.getMeasuredHeight();
        pop.setContentView(popLayout);
        int[] location = new int[2];
        // The popup is centred over slot 3 with its bottom edge at the slot's top: x = slot left +
        // slot width / 2 - popup width / 2, y = slot top - popup height. Example: slot at x 600
        // with width 160 and a 200-wide popup gives x = 600 + 80 - 100 = 580.
        btnList.get(3).getLocationOnScreen(location);
        // 设置popwindow的显示位置
        pop.showAtLocation(btnList.get(3), 0, location[0] + btnList.get(3).getWidth() / 2 - popWidth / 2, location[1] - popHeight);
    }

    /**
     * Stored for product button and popup taps; when null those taps do nothing.
     */
    public void setOnBtnLisener(OnBtnLisener onBtnLisener) {
        this.onBtnLisener = onBtnLisener;
    }

    /**
     * 服务码
     *
     * @param productInfo
     * @param holder
     */
    private void showCardPasswordView(VendorProductModel productInfo, ProductDetailViewHolder holder) {
        // Previous card views are removed before one CardPasswordView per card is added, so
        // rebinding a recycled holder does not stack old cards.
        List<OrderCardModel> cardList = productInfo.getServiceCardList();
        if (cardList != null && cardList.size() > 0) {
            holder.linearCard.setVisibility(View.VISIBLE);
            holder.linearCard.removeAllViews();
            CardPasswordView cardView;
            for (int i = 0; i < cardList.size(); i++) {
                cardView = new CardPasswordView(context, cardList.get(i));
                holder.linearCard.addView(cardView);
            }
        } else {
            holder.linearCard.setVisibility(View.GONE);
        }
    }

    /**
     * The insurance view is updated with the list and "1" even when the list is null. Period info
     * takes precedence over reservation info for the multi-stage view, and the reservation is
     * skipped for type "1", matching flagShopBottom. Lease info also switches the bottom
     * background.
     */
    private void updateShopBottom(ShopBottomViewHolder viewHolder) {
        viewHolder.viewCarriageInsurance.updateView(orderDetailModel.getInsuranceInfoList(), "1");
        if (orderDetailModel.getPeriodInfo() != null) {//多段
            viewHolder.viewMultistage.setVisibility(View.VISIBLE);
            viewHolder.viewMultistage.updateView(orderDetailModel.getPeriodInfo(), null);
        } else if (orderDetailModel.getYudingInfo() != null && !"1".equals(orderDetailModel.getYudingType())) {//预定
            viewHolder.viewMultistage.setVisibility(View.VISIBLE);
            viewHolder.viewMultistage.updateView(null, orderDetailModel.getYudingInfo());
        } else {
            viewHolder.viewMultistage.setVisibility(View.GONE);
        }
        if (orderDetailModel.getLeaseInfo() != null) {//租机
            viewHolder.viewShopBottom.setBackgroundResource(R.drawable.ts_order_left_right_bottom_raduis_24_solid_fffbf9);
            viewHolder.viewLease.updateView(orderDetailModel.getLeaseInfo());
        } else {
            viewHolder.viewShopBottom.setBackgroundResource(R.drawable.ts_order_left_right_bottom_raduis_24_solid_white);
            viewHolder.viewLease.setVisibility(View.GONE);
        }
    }

    /**
     * 商户信息
     *
     * @param viewHolder
     */
    private void updateStoreInfo(ImageContentViewHolder viewHolder) {
        // The store row resets the shared card's background, margin and padding like the other
        // image-content rows, then shows the title line.
        viewHolder.linearImageContentTotal.setBackgroundResource(R.drawable.ts_order_raduis_24_solid_white);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) viewHolder.linearImageContentTotal.getLayoutParams();
        if (params != null) {
            params.topMargin = DimenUtils.dip2px(context, 9);
        }
        viewHolder.linearImageContentTotal.setPadding(DimenUtils.dip2px(context, 12), DimenUtils.dip2px(context, 15), DimenUtils.dip2px(context, 12), DimenUtils.dip2px(context, 15));
        OrderStoreInfo storeInfo = orderDetailModel.getStoreInfo();
        viewHolder.textImageCotentTitle.setVisibility(View.VISIBLE);
        viewHolder.imageContentIcon.setVisibility(View.GONE);
        viewHolder.textImageContentInstruction.setVisibility(View.GONE);
        String storeInfoName = storeInfo.getStoreInfoName();
        if (!TextUtils.isEmpty(storeInfoName)) {
            viewHolder.textImageCotentTitle.setText(storeInfoName);
        }
        if (!TextUtils.isEmpty(storeInfo.getStoreName())) {
            viewHolder.textImageCotent1.setVisibility(View.VISIBLE);
            TSCommonUtil.setTextColor(context.getString(R.string.store_name_) + storeInfo.getStoreName(), viewHolder.textImageCotent1,
                    storeInfo.getStoreName(), ContextCompat.getColor(context, R.color.color_333333));
        } else {
            viewHolder.textImageCotent1.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(storeInfo.getStoreAddr())) {
            viewHolder.textImageCotent2.setVisibility(View.VISIBLE);
            TSCommonUtil.setTextColor(context.getString(R.string.store_addr_) + storeInfo.getStoreAddr(), viewHolder.textImageCotent2,
                    storeInfo.getStoreAddr(), ContextCompat.getColor(context, R.color.color_333333));
        } else {
            viewHolder.textImageCotent2.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(storeInfo.getStoreTel())) {
            viewHolder.textImageCotent3.setVisibility(View.VISIBLE);
            // Phone numbers are auto-linked on this line; other image-content binders clear that
            // with setAutoLinkMask(0) when they reuse the line.
            viewHolder.textImageCotent3.setAutoLinkMask(Linkify.PHONE_NUMBERS);
            // setPhoneNumClick receives "3" and a null listener here, unlike the logistics calls
            // that pass "" and a jump listener.
            OrderCommUtils.setPhoneNumClick(context, context.getString(R.string.contact_phone_) + storeInfo.getStoreTel(), viewHolder.textImageCotent3, R.color.color_ff5500, "3", null);
        } else {
            viewHolder.textImageCotent3.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(storeInfo.getStoreHours())) {
            viewHolder.textImageCotent4.setVisibility(View.VISIBLE);
            viewHolder.textImageCotent4.setAutoLinkMask(0);
            TSCommonUtil.setTextColor(context.getString(R.string.office_hours_) + storeInfo.getStoreHours(), viewHolder.textImageCotent4,
                    storeInfo.getStoreHours(), ContextCompat.getColor(context, R.color.color_333333));
        } else {
            viewHolder.textImageCotent4.setVisibility(View.GONE);
        }
        viewHolder.textImageCotent5.setVisibility(View.GONE);
        viewHolder.textImageCotent6.setVisibility(View.GONE);
    }

    /**
     * 以旧换新
     *
     * @param viewHolder
     */
    private void updateOldToNew(ImageRowMoreViewHolder viewHolder) {
        viewHolder.viewLeftIcon.setVisibility(View.GONE);
        viewHolder.viewRightArrow.setVisibility(View.VISIBLE);
        viewHolder.textBottomContent.setVisibility(View.GONE);
        viewHolder.textTopContent.setVisibility(View.VISIBLE);
        viewHolder.textTopContent.setText(R.string.ts_order_recycle_title);//以旧换新
        viewHolder.linearTotal.setOnClickListener(this);
        // Tag 13 sends the tap to oldToNewClick through onClick.
        viewHolder.linearTotal.setTag(13);
    }

    /**
     * 彩票
     */
    private void updateFootball(ImageRowMoreViewHolder viewHolder) {
        viewHolder.viewLeftIcon.setVisibility(View.GONE);
        viewHolder.viewRightArrow.setVisibility(View.GONE);
        viewHolder.textBottomContent.setVisibility(View.GONE);
        viewHolder.textTopContent.setVisibility(View.VISIBLE);
        viewHolder.textTopContent.setText(orderDetailModel.getFootballDetail());
        // The listener is cleared so a holder recycled from a clickable row does not react to taps
        // on football text.
        viewHolder.linearTotal.setOnClickListener(null);
    }

    private void buyerMsg(ImageContentViewHolder holder) {
        // The row assumes receive info exists, which the guard that added it ensures; only the
        // title and first line are shown.
        holder.linearImageContentTotal.setBackgroundResource(R.drawable.ts_order_raduis_24_solid_white);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.linearImageContentTotal.getLayoutParams();
        if (params != null) {
            params.topMargin = DimenUtils.dip2px(context, 9);
        }
        holder.linearImageContentTotal.setPadding(DimenUtils.dip2px(context, 12), DimenUtils.dip2px(context, 15), DimenUtils.dip2px(context, 12), DimenUtils.dip2px(context, 15));
        ReceiveInfoModel receiveInfoModel = orderDetailModel.getReceiveInfo();
        holder.imageContentIcon.setVisibility(View.GONE);
        holder.textImageContentInstruction.setVisibility(View.GONE);
        holder.textImageCotentTitle.setVisibility(View.VISIBLE);
        holder.textImageCotent1.setVisibility(View.VISIBLE);
        holder.textImageCotent2.setVisibility(View.GONE);
        holder.textImageCotent3.setVisibility(View.GONE);
        holder.textImageCotent4.setVisibility(View.GONE);
        holder.textImageCotent5.setVisibility(View.GONE);
        holder.textImageCotent6.setVisibility(View.GONE);
        holder.textImageCotentTitle.setText(R.string.leaved_msg_cshop);
        holder.textImageCotent1.setText(receiveInfoModel.getOrderRemark());
    }

    private void updateBackCoupon(BackCouponViewHolder viewHolder) {
        // The voucher text is checked again; with none the holder's setVisibility(false) is
        // called.
        if (!TextUtils.isEmpty(orderDetailModel.getVoucherInfo())) {
            viewHolder.setVisibility(true);
            viewHolder.textBackCouponTip.setText(orderDetailModel.getVoucherInfo());
            // onClick matches btn_coupon_see and calls checkCouponBack.
            viewHolder.btnCouponSee.setOnClickListener(this);
        } else {
            viewHolder.setVisibility(false);
        }
    }


    /**
     * 绿色版门票信息
     */

    private void updateLvmama(ImageContentViewHolder imageContentViewHolder) {
        imageContentViewHolder.linearImageContentTotal.setBackgroundResource(R.drawable.ts_order_raduis_24_solid_white);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) imageContentViewHolder.linearImageContentTotal.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.topMargin = DimenUtils.dip2px(context, 9);
        }

        imageContentViewHolder.linearImageContentTotal.setPadding(DimenUtils.dip2px(context, 12)
                , DimenUtils.dip2px(context, 15), DimenUtils.dip2px(context, 12), DimenUtils.dip2px(context, 15));

        final TripTicketInfo ticketInfo = orderDetailModel.getTripTickect();
        imageContentViewHolder.imageContentIcon.setVisibility(View.GONE);
        imageContentViewHolder.textImageContentInstruction.setVisibility(View.GONE);
        imageContentViewHolder.textImageCotentTitle.setVisibility(View.GONE);


        // Each of the four lines shows only for a non-empty field; lines five and six are always
        // hidden.
        if (TextUtils.isEmpty(ticketInfo.getUseDate())) {
            imageContentViewHolder.textImageCotent1.setVisibility(View.GONE);
        } else {
            imageContentViewHolder.textImageCotent1.setVisibility(View.VISIBLE);
            String text = context.getString(R.string.ts_order_trip_date_title) + ticketInfo.getUseDate();
            String value = ticketInfo.getUseDate();
            int textColor = ContextCompat.getColor(context, R.color.color_222222);
            TSCommonUtil.setTextColor(text, imageContentViewHolder.textImageCotent1, value, textColor);
        }

        if (TextUtils.isEmpty(ticketInfo.getQty())) {
            imageContentViewHolder.textImageCotent2.setVisibility(View.GONE);
        } else {
            imageContentViewHolder.textImageCotent2.setVisibility(View.VISIBLE);
            String text = context.getString(R.string.ts_order_trip_num_title) + ticketInfo.getQty();
            String value = ticketInfo.getQty();
            int textColor = ContextCompat.getColor(context, R.color.ts_order_trip_151515);
            TSCommonUtil.setTextColor(text, imageContentViewHolder.textImageCotent2, value, textColor);
        }

        if (TextUtils.isEmpty(ticketInfo.getServiceTel())) {
            imageContentViewHolder.textImageCotent3.setVisibility(View.GONE);
            // The listener is cleared when there is no phone so a recycled line does not open a
            // dialog for another row.
            imageContentViewHolder.textImageCotent3.setOnClickListener(null);
        } else {
            imageContentViewHolder.textImageCotent3.setVisibility(View.VISIBLE);
            imageContentViewHolder.textImageCotent3.setAutoLinkMask(0);
            String value = ticketInfo.getServiceTel();
            // A 10-character number is split 3-3-4 by formatNumByInterval, e.g. "0123456789"
            // becomes "012-345-6789"; other lengths are shown unchanged. The dialog always
            // receives the unformatted number.
            if (value.length() == 10) {
                value = formatNumByInterval(ticketInfo.getServiceTel(), new int[]{3, 3});
            }
            String text = context.getString(R.string.ts_order_trip_phone_title) + value;

            int color = ContextCompat.getColor(context, R.color.phone_color_66a6ff);
            TSCommonUtil.setTextColor(text, imageContentViewHolder.textImageCotent3, value, color);
            imageContentViewHolder.textImageCotent3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhoneCallAndCopyDialog phoneDialog = new PhoneCallAndCopyDialog(context,
                            ticketInfo.getServiceTel(), "2");
                    phoneDialog.show();
                }
            });
        }


        if (TextUtils.isEmpty(ticketInfo.getTicketCollector())) {
            imageContentViewHolder.textImageCotent4.setVisibility(View.GONE);
        } else {
            imageContentViewHolder.textImageCotent4.setVisibility(View.VISIBLE);
            imageContentViewHolder.textImageCotent4.setAutoLinkMask(0);
            String value = ticketInfo.getTicketCollector();
            String text = context.getString(R.string.ts_order_trip_user_title) + value;
            int color = ContextCompat.getColor(context, R.color.color_222222);
            TSCommonUtil.setTextColor(text, imageContentViewHolder.textImageCotent4, value, color);
        }

        imageContentViewHolder.textImageCotent5.setVisibility(View.GONE);
        imageContentViewHolder.textImageCotent6.setVisibility(View.GONE);


    }


    /**
     * 绿色版电子合同
     */
    private void updateContractPhoneDetail(ImageContentViewHolder imageContentViewHolder) {
        imageContentViewHolder.linearImageContentTotal.setBackgroundResource(R.drawable.ts_order_raduis_24_solid_white);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) imageContentViewHolder.linearImageContentTotal.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.topMargin = DimenUtils.dip2px(context, 9);
        }

        imageContentViewHolder.linearImageContentTotal.setPadding(DimenUtils.dip2px(context, 12)
                , DimenUtils.dip2px(context, 15), DimenUtils.dip2px(context, 12), DimenUtils.dip2px(context, 15));

        OrderContractPhoneInfo contractPhoneModel = orderDetailModel.getContractInfo();
        imageContentViewHolder.imageContentIcon.setVisibility(View.GONE);
        imageContentViewHolder.textImageContentInstruction.setVisibility(View.GONE);
        imageContentViewHolder.textImageCotentTitle.setVisibility(View.GONE);

        // This local phoneNum shadows the contact-number field of the same name within this
        // method.
        String phoneNum = contractPhoneModel.selectedNum;

        if (!TextUtils.isEmpty(phoneNum)) {
            imageContentViewHolder.textImageCotent1.setVisibility(View.VISIBLE);
            String routeText = context.getString(R.string.ts_order_phone_num) + context.getString(R.string.maohao_china) + phoneNum;
            TSCommonUtil.setTextColor(routeText, imageContentViewHolder.textImageCotent1, phoneNum, ContextCompat.getColor(context, R.color.color_333333));
        } else {
            imageContentViewHolder.textImageCotent1.setVisibility(View.GONE);
        }

        String packageName = contractPhoneModel.setMealName;

        if (!TextUtils.isEmpty(packageName)) {
            imageContentViewHolder.textImageCotent2.setVisibility(View.VISIBLE);
            String routeText = context.getString(R.string.ts_order_contract_name) + context.getString(R.string.maohao_china) + packageName;
            TSCommonUtil.setTextColor(routeText, imageContentViewHolder.textImageCotent2, packageName, ContextCompat.getColor(context, R.color.color_333333));
        } else {
            imageContentViewHolder.textImageCotent2.setVisibility(View.GONE);
        }

        String contractInfo = contractPhoneModel.setMealInfo;

        if (!TextUtils.isEmpty(contractInfo)) {
            imageContentViewHolder.textImageCotent3.setAutoLinkMask(0);

            imageContentViewHolder.textImageCotent3.setVisibility(View.VISIBLE);
            String routeText = context.getString(R.string.ts_order_contract_detail) + context.getString(R.string.maohao_china) + contractInfo;
            TSCommonUtil.setTextColor(routeText, imageContentViewHolder.textImageCotent3, contractInfo, ContextCompat.getColor(context, R.color.color_333333));
        } else {
            imageContentViewHolder.textImageCotent3.setVisibility(View.GONE);
        }

        String firstCost = contractPhoneModel.monthlyFeeName;

        if (!TextUtils.isEmpty(firstCost)) {
            imageContentViewHolder.textImageCotent4.setVisibility(View.VISIBLE);
            imageContentViewHolder.textImageCotent4.setAutoLinkMask(0);
            String routeText = context.getString(R.string.ts_order_first_expenses) + context.getString(R.string.maohao_china) + firstCost;
            TSCommonUtil.setTextColor(routeText, imageContentViewHolder.textImageCotent4, firstCost, ContextCompat.getColor(context, R.color.color_333333));
        } else {
            imageContentViewHolder.textImageCotent4.setVisibility(View.GONE);
        }


        imageContentViewHolder.textImageCotent5.setVisibility(View.GONE);
        imageContentViewHolder.textImageCotent6.setVisibility(View.GONE);

    }


    /**
     * 电子合同
     */
    private void updateContractPhone(ImageContentViewHolder imageContentViewHolder) {
        imageContentViewHolder.linearImageContentTotal.setBackgroundResource(R.drawable.ts_order_raduis_24_solid_white);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) imageContentViewHolder.linearImageContentTotal.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.topMargin = DimenUtils.dip2px(context, 9);
        }

        imageContentViewHolder.linearImageContentTotal.setPadding(DimenUtils.dip2px(context, 12)
                , DimenUtils.dip2px(context, 15), DimenUtils.dip2px(context, 12), DimenUtils.dip2px(context, 15));

        OrderDetailContractModel contractModel = orderDetailModel.getHyjInfo();
        imageContentViewHolder.imageContentIcon.setVisibility(View.GONE);
        imageContentViewHolder.textImageContentInstruction.setVisibility(View.GONE);
        imageContentViewHolder.textImageCotentTitle.setVisibility(View.GONE);
        imageContentViewHolder.textImageCotent1.setVisibility(View.VISIBLE);
        // Both lines are always shown; there is no empty check for the contract number or info.
        imageContentViewHolder.textImageCotent1.setText(context.getString(R.string.treaty_phone_num) + contractModel.getContractPhoneNum());
        imageContentViewHolder.textImageCotent2.setVisibility(View.VISIBLE);
        imageContentViewHolder.textImageCotent2.setText(context.getString(R.string.treaty_phone_content) + contractModel.getContractPhoneInfo());
        imageContentViewHolder.textImageCotent3.setVisibility(View.GONE);
        imageContentViewHolder.textImageCotent4.setVisibility(View.GONE);
        imageContentViewHolder.textImageCotent5.setVisibility(View.GONE);
        imageContentViewHolder.textImageCotent6.setVisibility(View.GONE);


    }


    /**
     * 更新运营商卡卡信息
     */
    private void updateOperatorCard(ImageRowMoreViewHolder imageRowMoreViewHolder) {
        imageRowMoreViewHolder.viewLeftIcon.setVisibility(View.VISIBLE);
        imageRowMoreViewHolder.viewRightArrow.setVisibility(View.VISIBLE);
        imageRowMoreViewHolder.textTopContent.setVisibility(View.VISIBLE);
        imageRowMoreViewHolder.textBottomContent.setVisibility(View.GONE);
        imageRowMoreViewHolder.viewLeftIcon.setBackgroundResource(R.drawable.ts_order_yunyingshang_card);
        imageRowMoreViewHolder.textTopContent.setText(orderDetailModel.getPromotionText());
        imageRowMoreViewHolder.linearTotal.setOnClickListener(this);
        // Tag 19 sends the tap to operatorCardClick through onClick.
        imageRowMoreViewHolder.linearTotal.setTag(19);
    }



    /**
     * 按照规定格式化手机号，每段后插入"-"
     */

    private String formatNumByInterval(String str, int[] pattern) {
        // A hyphen is appended after each segment length in pattern: temp is the index where the
        // current segment ends and grows by the next length. With {3,3} and ten characters hyphens
        // follow indexes 2 and 5, giving 3-3-4. Six characters give a trailing hyphen, "123456"
        // becomes "123-456-". A null or empty pattern returns the input.
        if (pattern == null || pattern.length == 0)
            return str;
        char[] arr = str.toCharArray();
        StringBuffer newStr = new StringBuffer();
        int temp = pattern[0], p = 0;
        for (int i = 0; i < arr.length; i++) {
            newStr.append(arr[i]);
            if (i == temp - 1) {
                newStr.append("-");
                p++;
                if (p < pattern.length) {
                    temp += pattern[p];
                }
            }
        }
        return newStr.toString();
    }









    /**
     * 显示超级发票
     */
    private void updateSuperInvoice(SuperInvoiceViewHolder superInvoiceViewHolder) {

        // The whole item taps through to jumpInvoke, which follows the same branches as the arrow
        // text below.
        superInvoiceViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                jumpInvoke();
            }
        });


        // The super-back text and its divider show together or hide together.
        if (!TextUtils.isEmpty(orderDetailModel.getSuperBackContent())) {
            superInvoiceViewHolder.textSuperTip.setVisibility(View.VISIBLE);
            superInvoiceViewHolder.viewSuper.setVisibility(View.VISIBLE);
            superInvoiceViewHolder.textSuperTip.setText(orderDetailModel.getSuperBackContent());
        } else {
            superInvoiceViewHolder.textSuperTip.setVisibility(View.GONE);
            superInvoiceViewHolder.viewSuper.setVisibility(View.GONE);
        }



        // getInvoiceInfo() may be null when only super-back content exists; the invoice parts are
        // then hidden.
        final InvoiceInfoModel invoiceInfoModel = orderDetailModel.getInvoiceInfo();
        if (invoiceInfoModel == null) {
            superInvoiceViewHolder.textInvoiceArrow.setVisibility(View.GONE);
            superInvoiceViewHolder.textInvoiceHead.setVisibility(View.GONE);
            superInvoiceViewHolder.textInvoiceType.setVisibility(View.GONE);
            superInvoiceViewHolder.textInvoiceProgress.setVisibility(View.GONE);
            superInvoiceViewHolder.textInvoiceExtendDesc.setVisibility(View.GONE);
            superInvoiceViewHolder.btnRight.setVisibility(View.GONE);
            return;
        }

        // A button from getComBtnByType(206) decides the arrow: its name becomes the arrow text.
        // Otherwise the arrow shows only for invoice type code "2" with the order's
        // electronic-invoice flag "1": the in-progress text without an arrow if present, or a
        // look-detail label with an arrow.
        CommBtnModel commBtnModel = invoiceInfoModel.getComBtnByType(206);
        Drawable rightDrawable = ContextCompat.getDrawable(context, R.drawable.ts_order_arrow_next);
        // The arrow is bounded to 12dp once and reused by both branches that show it.
        rightDrawable.setBounds(0, 0, DimenUtils.dip2px(context, 12), DimenUtils.dip2px(context, 12));
        if (commBtnModel != null) {  //有电子发票服务，走增票开票服务
            superInvoiceViewHolder.textInvoiceArrow.setCompoundDrawables(null, null, rightDrawable, null);
            superInvoiceViewHolder.textInvoiceArrow.setVisibility(View.VISIBLE);

            superInvoiceViewHolder.textInvoiceArrow.setText(commBtnModel.getBtnName());
        } else {  //没开电子发票走普通开票流程, 已申请开票
            if ("2".equals(invoiceInfoModel.getInvoiceTypeCode()) && "1".equals(orderDetailModel.getElecInvoiceFlag())) {
                superInvoiceViewHolder.textInvoiceArrow.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(invoiceInfoModel.getElecInvoiceing())) {
                    superInvoiceViewHolder.textInvoiceArrow.setCompoundDrawables(null, null, null, null);
                    superInvoiceViewHolder.textInvoiceArrow.setText(invoiceInfoModel.getElecInvoiceing());
                } else {
                    superInvoiceViewHolder.textInvoiceArrow.setCompoundDrawables(null, null, rightDrawable, null);
                    superInvoiceViewHolder.textInvoiceArrow.setText(R.string.act_goods_look_detail);
                }

            } else {
                superInvoiceViewHolder.textInvoiceArrow.setVisibility(View.GONE);
            }
        }


        String invoiceTitle = invoiceInfoModel.getInvoiceTitle();
        String invoiceType = invoiceInfoModel.getInvoiceTypeName();

        if (!TextUtils.isEmpty(invoiceTitle)) {

            superInvoiceViewHolder.textInvoiceHead.setVisibility(View.VISIBLE);


            String headStr = context.getString(R.string.invoice_head_tip) + context.getString(R.string.act_white_space) + invoiceInfoModel.getInvoiceTitle();
            String valueStr = invoiceInfoModel.getInvoiceTitle();
            int color = ContextCompat.getColor(context, R.color.color_222222);
            TSCommonUtil.setTextColor(headStr, superInvoiceViewHolder.textInvoiceHead, valueStr, color);
        } else {
            superInvoiceViewHolder.textInvoiceHead.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(invoiceType)) {
            superInvoiceViewHolder.textInvoiceType.setVisibility(View.VISIBLE);

            String headStr = context.getString(R.string.invoice_type_tip) + context.getString(R.string.act_white_space) + invoiceInfoModel.getInvoiceTypeName();
            String valueStr = invoiceInfoModel.getInvoiceTypeName();
            int color = ContextCompat.getColor(context, R.color.color_333333);
            TSCommonUtil.setTextColor(headStr, superInvoiceViewHolder.textInvoiceType, valueStr, color);
        } else {
            superInvoiceViewHolder.textInvoiceType.setVisibility(View.GONE);
        }

        // A non-VAT reason adds a tip icon and makes the progress line open a dialog with the
        // reason; both are attached to the progress view, which is shown only when progress text
        // exists.
        if (!TextUtils.isEmpty(invoiceInfoModel.getCustNotVATReason())) {
            Drawable rightDrawableW = ContextCompat.getDrawable(context, R.drawable.ts_order_detail_tips_icon);
            rightDrawableW.setBounds(0, 0, DimenUtils.dip2px(context, 11), DimenUtils.dip2px(context, 11));
            superInvoiceViewHolder.textInvoiceProgress.setCompoundDrawables(null, null, rightDrawableW, null);
            superInvoiceViewHolder.textInvoiceProgress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsTools.setClickEvent("776015007");
                    OrderCommUtils.displayDialog((SuningBaseActivity)context, null,
                            invoiceInfoModel.getCustNotVATReason(), null, null, context.getString(R.string.act_push_show_noticed)
                            , new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    StatisticsTools.setClickEvent("776015008");
                                    StatisticsTools.setSPMClick("776", "023", "776023007", null, null);
                                }
                            });
                }
            });

        } else {
            // The icon and the click listener from an earlier bind are removed here.
            superInvoiceViewHolder.textInvoiceProgress.setCompoundDrawables(null, null, null, null);
            superInvoiceViewHolder.textInvoiceProgress.setOnClickListener(null);
        }

        // The label and progress text are joined with a space and only the progress part is
        // coloured.
        if (!TextUtils.isEmpty(invoiceInfoModel.getInvoiceProgress())) {
            String headStr = context.getString(R.string.invoice_progress) + context.getString(R.string.act_white_space) + invoiceInfoModel.getInvoiceProgress();
            String valueStr = invoiceInfoModel.getInvoiceProgress();
            superInvoiceViewHolder.textInvoiceProgress.setVisibility(View.VISIBLE);
            int color = ContextCompat.getColor(context, R.color.color_333333);
            TSCommonUtil.setTextColor(headStr, superInvoiceViewHolder.textInvoiceProgress, valueStr, color);

        } else {
            superInvoiceViewHolder.textInvoiceProgress.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(invoiceInfoModel.getInvoiceTip())) {
            // The bottom spacer is 4dp with an extended tip and 14dp without, written into the
            // existing layout params of that view.
            superInvoiceViewHolder.viewBottom.getLayoutParams().height = DimenUtils.dip2px(context, 4);
            superInvoiceViewHolder.textInvoiceExtendDesc.setVisibility(View.VISIBLE);
            superInvoiceViewHolder.viewInvoiceExtendDesc.setVisibility(View.GONE);
            superInvoiceViewHolder.textInvoiceExtendDesc.setText(invoiceInfoModel.getInvoiceTip());
        } else {
            superInvoiceViewHolder.viewBottom.getLayoutParams().height = DimenUtils.dip2px(context, 14);
            superInvoiceViewHolder.textInvoiceExtendDesc.setVisibility(View.GONE);
            superInvoiceViewHolder.viewInvoiceExtendDesc.setVisibility(View.VISIBLE);
        }

        // The right-hand button is decided last, from the invoice's own button list.
        rightBtnView(superInvoiceViewHolder, invoiceInfoModel);

    }
    private void jumpInvoke() {
        // Same branch order as the arrow in updateSuperInvoice: a type-206 button's URL first;
        // otherwise, for code "2" with flag "1", the invoice URL, or when there is neither URL nor
        // in-progress text, the electronic invoice activity with order id, oms order id and vendor
        // code. With in-progress text and no URL the tap does nothing.
        if (orderDetailModel.getInvoiceInfo() != null) {

            InvoiceInfoModel infoModel = orderDetailModel.getInvoiceInfo();
            CommBtnModel commBtnModel = infoModel.getComBtnByType(206);
            if (commBtnModel != null) {
                StatisticsTools.setClickEvent("776017008");
                BaseModule.homeBtnForward(context, commBtnModel.getBtnUrl());
            } else {
                if ("2".equals(infoModel.getInvoiceTypeCode()) && "1".equals(orderDetailModel.getElecInvoiceFlag())) {
                    StatisticsTools.setClickEvent("1220906");
                    if (!TextUtils.isEmpty(infoModel.getInvoiceUrl())) {
                        BaseModule.homeBtnForward(context, infoModel.getInvoiceUrl());
                    } else {
                        if (TextUtils.isEmpty(infoModel.getElecInvoiceing())) {
                            StatisticsTools.setSPMClick("776", "045", "776045001",null,null);
                            Intent intent = new Intent();
                            intent.setClass(context, ElectircInvoiceNewActivity.class);
                            intent.putExtra("orderId", orderDetailModel.getOrderId());
                            intent.putExtra("omsOrderId", orderDetailModel.getOmsOrderId());
                            intent.putExtra("vendorCode", orderDetailModel.getVendorCode());
                            context.startActivity(intent);
                        }


                    }

                }
            }
        }
    }
    /**
     * 右侧按钮状态展示
     */
    private void rightBtnView(SuperInvoiceViewHolder superInvoiceViewHolder, InvoiceInfoModel invoiceInfoModel) {
        // Only the first button in the list is used. Its type is parsed and offset by 200, so "6"
        // gives 206 and hides the button, "4" gives 204 and shows it disabled, and any other value
        // shows it enabled and sends the button and the offset type to rightBtnLisener.
        if (invoiceInfoModel.getInvoiceBtnList() != null && invoiceInfoModel.getInvoiceBtnList().size() > 0) {
            final CommBtnModel commBtnModel = invoiceInfoModel.getInvoiceBtnList().get(0);
            if (commBtnModel != null) {
                int btnType = TSCommonUtil.parserInt(commBtnModel.getBtnType()) + 200;
                final int finalBtnType = btnType;
               if (finalBtnType == 206) {
                    superInvoiceViewHolder.btnRight.setVisibility(View.GONE);
                } else {
                   superInvoiceViewHolder.btnRight.setText(commBtnModel.getBtnName());
                   superInvoiceViewHolder.btnRight.setVisibility(View.VISIBLE);
                   if (finalBtnType == 204) {
                       superInvoiceViewHolder.btnRight.setEnabled(false);
                       superInvoiceViewHolder.btnRight.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                   } else {
                       // Enabled state and text colour are set in both branches, so a holder that
                       // showed a disabled 204 button earlier becomes tappable again.
                       superInvoiceViewHolder.btnRight.setEnabled(true);
                       superInvoiceViewHolder.btnRight.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
                   }

                   superInvoiceViewHolder.btnRight.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           if (rightBtnLisener != null) {
                               rightBtnLisener.onClick(commBtnModel, finalBtnType);
                           }
                       }
                   });
               }
            } else {
                superInvoiceViewHolder.btnRight.setVisibility(View.GONE);
            }
        } else {
            superInvoiceViewHolder.btnRight.setVisibility(View.GONE);
        }

    }

    /**
     * Stored for the invoice right-hand button; when null its tap does nothing.
     */
    public void setRightBtnLisener(RightBtnLisener rightBtnLisener) {
        this.rightBtnLisener = rightBtnLisener;
    }

    /**
     * Handles taps for every view that registered this adapter as listener, routed by view id; the
     * image-row layout is split again by its Integer tag, and ids with no branch are ignored.
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id == R.id.text_top_right_tip) {

            pgTipDialgo();

        }
        // 查看物流信息
        else if (id == R.id.linear_logistics_info) {
            StatisticsTools.setSPMClick("776", "038", "776038013", null, null);
            jumpToLogisticsActivity();
        } else if (id == R.id.linear_tuihuan) {

            tuihuanClick();

        } else if (id == R.id.linear_image_row_more) {

            // Every binder that registers this listener on the image-row layout also sets its tag,
            // so the unboxing here does not meet a null tag.
            int type = (Integer) v.getTag();

            if (type == 6) {
                oldChangeMoneyclick();
            }
            // 老变新
            else if (type == 13) {
                oldToNewClick();
            }
            // 运营商合约机
            else if (type == 19) {
                operatorCardClick();
            }

        } else if (id == R.id.text_hwg_cer_tip) {
            hwgClick();
        }
        // 拨打电话
        else if (id == R.id.text_ziti_content) {
            // Each call dialog in this class passes its own type string: "" for service and
            // install phones, "2" for the trip phone and "6" for the pickup text.
            new PhoneCallAndCopyDialog(context, phoneNum, "6").show();
        } else if (id == R.id.relative_shop) {
            shopClick();
        } else if (id == R.id.btn_coupon_see) {
            checkCouponBack();
        } else if (id == R.id.linear_hope_time) {
            showOnTimeDialog();
        }
        // 查看优惠金额明细窗
        else if (id == R.id.linear_discount_coupon) {

            // The discount line is registered only when promotion info exists, none of its amounts
            // is set and the adjust amount is positive.
            showCouponDialog();

        } else if (id == R.id.linear_carriage_price) {

            // The carriage line is registered only when its detail model says the fee should be
            // shown.
            showCarrriageDialgo();

        }

    }

    private void updatePayInfo(final PayInfoViewHolder holder) {
        // The row is added only with pay info, but this method still hides the pay block when it
        // is null, and sets the order id and copy action below either way, so the id shows even
        // when the pay block is hidden.
        final OrderDetailPayInfoModel payInfoModel = orderDetailModel.getPayInfo();
        if (payInfoModel != null) {
            holder.linearPayInfo.setVisibility(View.VISIBLE);

            // 下单时间
            if (!TextUtils.isEmpty(orderDetailModel.getSubmitTime())) {
                holder.linearOrderTime.setVisibility(View.VISIBLE);
                holder.textOrderTime.setText(orderDetailModel.getSubmitTime());
            } else {
                holder.linearOrderTime.setVisibility(View.GONE);
            }

            VendorFlagModel vendorFlag = orderDetailModel.getVendorFlag();

            // On-time flag "1": the hope-time line shows the on-time interval with a tip icon and
            // is tappable, and the not-paid tip shows when present. Otherwise the line shows the
            // hope-arrival time with no icon or tap and the tip is hidden.
            if (vendorFlag != null && "1".equals(vendorFlag.getOnTimeFlag())) {
                if (!TextUtils.isEmpty(orderDetailModel.getOnTimeInterval())) {
                    holder.linearHopeTime.setVisibility(View.VISIBLE);
                    holder.linearHopeTime.setOnClickListener(this);
                    holder.textHopeTimeTip.setText(R.string.act_cart2_strategy_70);

                    Drawable dra = ContextCompat.getDrawable(context, R.drawable.ts_order_detail_tips_icon);
                    dra.setBounds(0, 0, DimenUtils.dip2px(context, 11), DimenUtils.dip2px(context, 11));
                    holder.textHopeTimeTip.setCompoundDrawables(null, null, dra, null);

                    holder.textHopeReceiveTime.setText(orderDetailModel.getOnTimeInterval());
                } else {
                    holder.linearHopeTime.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(orderDetailModel.getOnTimeNotPayTip())) {
                    holder.textPunctualTip.setVisibility(View.VISIBLE);
                    holder.textPunctualTip.setText(orderDetailModel.getOnTimeNotPayTip());
                } else {
                    holder.textPunctualTip.setVisibility(View.GONE);
                }
            } else{
                if (!TextUtils.isEmpty(orderDetailModel.getHopeArrivalTime())) {
                    holder.linearHopeTime.setVisibility(View.VISIBLE);
                    holder.linearHopeTime.setOnClickListener(null);
                    holder.textHopeTimeTip.setText(R.string.order_hope_receive_time);
                    holder.textHopeTimeTip.setCompoundDrawables(null, null, null, null);

                    holder.textHopeReceiveTime.setText(orderDetailModel.getHopeArrivalTime());
                } else {
                    holder.linearHopeTime.setVisibility(View.GONE);
                }
                holder.textPunctualTip.setVisibility(View.GONE);
            }

            // 付款方式
            if (!TextUtils.isEmpty(payInfoModel.getPayMethod())) {
                holder.linearPayMethod.setVisibility(View.VISIBLE);
                holder.textPayType.setText(payInfoModel.getPayMethod());
            } else {
                holder.linearPayMethod.setVisibility(View.GONE);
            }

            // 商品金额
            if (!TextUtils.isEmpty(payInfoModel.getProductAmt())) {
                holder.linearProductPrice.setVisibility(View.VISIBLE);
                // Amounts go into the renmingbistr format string, which receives the raw amount
                // text.
                holder.textProductPrice.setText(context.getString(R.string.renmingbistr, payInfoModel.getProductAmt()));
            } else {
                holder.linearProductPrice.setVisibility(View.GONE);
            }

            // 优惠金额
            showCouponInfo(holder);

            // 红包金额
            if (!TextUtils.isEmpty(payInfoModel.getActivityAmount()) && !TextUtils.isEmpty(payInfoModel.getActivityDiscountText())) {
                // The red-packet line needs both an amount and its label text.
                holder.linearRedPkg.setVisibility(View.VISIBLE);
                holder.textRedPkgTip.setText(payInfoModel.getActivityDiscountText());
                holder.textRedPkg.setText(context.getString(R.string.renmingbistr, payInfoModel.getActivityAmount()));
            } else {
                holder.linearRedPkg.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(payInfoModel.getJnbtAmt())) {
                holder.linearJnbtPrice.setVisibility(View.VISIBLE);
                holder.textJnbtPrice.setText(context.getString(R.string.renmingbistr, payInfoModel.getJnbtAmt()));
            } else {
                holder.linearJnbtPrice.setVisibility(View.GONE);
            }

            // 总税费金额
            if (!TextUtils.isEmpty(payInfoModel.getTaxAmt())) {
                holder.linearTaxPrice.setVisibility(View.VISIBLE);
                holder.textTaxPrice.setText(context.getString(R.string.renmingbistr, payInfoModel.getTaxAmt()));
            } else {
                holder.linearTaxPrice.setVisibility(View.GONE);
            }

            // 运费
            if (!TextUtils.isEmpty(payInfoModel.getShipChargeAmt())) {
                holder.linearCarriagePrice.setVisibility(View.VISIBLE);
                holder.textCarriagePrice.setText(context.getString(R.string.renmingbistr, payInfoModel.getShipChargeAmt()));

                OrderDetailCarriageModel orderDetailCarriageModel = payInfoModel.getShipChargeDetail();
                // The tip icon and tap appear only when the carriage detail says the fee should be
                // shown; showCarrriageDialgo checks the same flag again before opening.
                if (orderDetailCarriageModel != null && orderDetailCarriageModel.isFeeNeedVisibel()) {
                    Drawable dra = ContextCompat.getDrawable(context, R.drawable.ts_order_detail_tips_icon);
                    dra.setBounds(0, 0, DimenUtils.dip2px(context, 11), DimenUtils.dip2px(context, 11));
                    holder.textCarriagePriceTip.setCompoundDrawables(null, null, dra, null);
                    holder.linearCarriagePrice.setOnClickListener(this);
                } else {
                    holder.textCarriagePriceTip.setCompoundDrawables(null, null, null, null);
                    holder.linearCarriagePrice.setOnClickListener(null);
                }

            } else {
                holder.linearCarriagePrice.setVisibility(View.GONE);
            }

            // 运费保险
            if (!TextUtils.isEmpty(payInfoModel.getFreightInsuranceAmt())) {
                holder.linearCarriageSevice.setVisibility(View.VISIBLE);
                // Freight insurance and service insurance amounts are set as raw text, without the
                // renmingbistr format the other amounts use.
                holder.textCarriageSevicePrice.setText(payInfoModel.getFreightInsuranceAmt());
            } else {
                holder.linearCarriageSevice.setVisibility(View.GONE);
            }

            // 服务保险
            if (!TextUtils.isEmpty(payInfoModel.getServeInsuranceAmt())) {
                holder.linearInsurance.setVisibility(View.VISIBLE);
                holder.textInsurancePrice.setText(payInfoModel.getServeInsuranceAmt());
            } else {
                holder.linearInsurance.setVisibility(View.GONE);
            }



            // 尾款
            if (!TextUtils.isEmpty(payInfoModel.getLeaseFinalAmount())) {
                holder.linearBalance.setVisibility(View.VISIBLE);
                holder.textOrderBalancePrice.setText(context.getString(R.string.renmingbistr, payInfoModel.getLeaseFinalAmount()));
            } else {
                holder.linearBalance.setVisibility(View.GONE);
            }

            // 租金
            if (!TextUtils.isEmpty(payInfoModel.getLeaseTotalAmount())) {
                holder.linearLease.setVisibility(View.VISIBLE);
                holder.textLeasePrice.setText(context.getString(R.string.renmingbistr, payInfoModel.getLeaseTotalAmount()));
            } else {
                holder.linearLease.setVisibility(View.GONE);
            }

            // 实付款
            if (!TextUtils.isEmpty(payInfoModel.getPayAmt())) {
                holder.linearActPrice.setVisibility(View.VISIBLE);
                holder.textActPrice.setText(context.getString(R.string.renmingbistr, payInfoModel.getPayAmt()));
            } else {
                holder.linearActPrice.setVisibility(View.GONE);
            }


        } else {
            holder.linearPayInfo.setVisibility(View.GONE);
        }

        // 订单号
        holder.textOrderid.setText(orderDetailModel.getOrderId());

        // 复制订单号
        holder.textOrderidCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copying casts the context to the base activity type and reads the id at tap
                // time.
                OrderCommUtils.copyClipboard((SuningBaseActivity) context, orderDetailModel.getOrderId());
            }
        });

        showRecommendView(holder);

    }


    private void showRecommendView(PayInfoViewHolder holder) {
    }

    private void showCouponInfo(PayInfoViewHolder holder) {
        // One discount line is shown. With promotion info, the first non-empty amount among
        // coupon, shipping, card, copper, yunzuan, pay-minus, reward and other-sale wins; failing
        // all, a positive adjust amount shows with a tip icon and opens the coupon dialog;
        // otherwise the line is hidden. Without promotion info only a positive adjust amount
        // shows, with no icon or tap.
        final OrderDetailPromotionInfoModel orderDetailPromotionInfoModel = orderDetailModel.getPromotionInfo();
        OrderDetailPayInfoModel orderDetailPayInfoModel = orderDetailModel.getPayInfo();
        // 有数据
        if (orderDetailPromotionInfoModel != null) {
            // Icon and listener are cleared first so only the adjust branch can turn them back on.
            holder.textDiscountCouponTip.setCompoundDrawables(null, null, null,null);
            holder.linearDiscountCoupon.setVisibility(View.VISIBLE);
            holder.linearDiscountCoupon.setOnClickListener(null);

            String couponAmt = orderDetailPromotionInfoModel.getOrderDetailCouponAmt();
            String shipAmt = orderDetailPromotionInfoModel.getOrderDetailShipAmt();
            String cartAmt = orderDetailPromotionInfoModel.getOrderDetailCartAmt();
            String copperAmt = orderDetailPromotionInfoModel.getOrderDetailCopperAmt();
            String yunzuanAmt = orderDetailPromotionInfoModel.getOrderDetailYunzuanAmt();
            String payminusAmt = orderDetailPromotionInfoModel.getOrderDetailPayminusAmt();
            String rewardAmt = orderDetailPromotionInfoModel.getOrderDetailRewardAmt();
            String otherSale = orderDetailPromotionInfoModel.getOrderDetailOtherSale();

            if (!TextUtils.isEmpty(couponAmt)) {
                holder.textDiscountCouponTip.setText(context.getString(R.string.coupon_price));
                holder.textDiscountCoupon.setText(context.getString(R.string.renmingbistr, couponAmt));
            } else if (!TextUtils.isEmpty(shipAmt)) {
                holder.textDiscountCouponTip.setText(context.getString(R.string.yunfei_youhui));
                holder.textDiscountCoupon.setText(context.getString(R.string.renmingbistr, shipAmt));
            } else if (!TextUtils.isEmpty(cartAmt)) {
                holder.textDiscountCouponTip.setText(context.getString(R.string.gift_card));
                holder.textDiscountCoupon.setText(context.getString(R.string.renmingbistr, cartAmt));
            } else if (!TextUtils.isEmpty(copperAmt)) {
                holder.textDiscountCouponTip.setText(context.getString(R.string.ts_order_tongban));
                holder.textDiscountCoupon.setText(context.getString(R.string.renmingbistr, copperAmt));
            } else if (!TextUtils.isEmpty(yunzuanAmt)) {
                holder.textDiscountCouponTip.setText(context.getString(R.string.yunzuan));
                holder.textDiscountCoupon.setText(context.getString(R.string.renmingbistr, yunzuanAmt));
            } else if (!TextUtils.isEmpty(payminusAmt)) {
                holder.textDiscountCouponTip.setText(context.getString(R.string.pay_minus));
                holder.textDiscountCoupon.setText(context.getString(R.string.renmingbistr, payminusAmt));
            } else if (!TextUtils.isEmpty(rewardAmt)) {
                holder.textDiscountCouponTip.setText(context.getString(R.string.ts_order_reward_gold));
                holder.textDiscountCoupon.setText(context.getString(R.string.renmingbistr, rewardAmt));
            } else if (!TextUtils.isEmpty(otherSale)) {
                holder.textDiscountCouponTip.setText(context.getString(R.string.other_coupon));
                holder.textDiscountCoupon.setText(context.getString(R.string.renmingbistr, otherSale));
            } else if (orderDetailPayInfoModel != null && TSCommonUtil.parserDouble(orderDetailPayInfoModel.getAdjustAmt()) > 0) {
                // parserDouble must be above zero: "5.00" shows the line, "0" does not.
                holder.textDiscountCouponTip.setText(context.getString(R.string.discount_price));
                holder.textDiscountCoupon.setText(context.getString(R.string.renmingbistr, orderDetailPayInfoModel.getAdjustAmt()));

                Drawable dra = ContextCompat.getDrawable(context, R.drawable.ts_order_detail_tips_icon);
                dra.setBounds(0, 0, DimenUtils.dip2px(context, 11), DimenUtils.dip2px(context, 11));
                holder.textDiscountCouponTip.setCompoundDrawables(null, null, dra, null);

                holder.linearDiscountCoupon.setOnClickListener(this);

            } else {
                holder.linearDiscountCoupon.setVisibility(View.GONE);
            }

        } else {
            holder.linearDiscountCoupon.setOnClickListener(null);
            holder.textDiscountCouponTip.setCompoundDrawables(null, null, null,null);

            if (orderDetailPayInfoModel != null && TSCommonUtil.parserDouble(orderDetailPayInfoModel.getAdjustAmt()) > 0) {
                holder.linearDiscountCoupon.setVisibility(View.VISIBLE);
                holder.textDiscountCouponTip.setText(context.getString(R.string.discount_price));
                holder.textDiscountCoupon.setText(context.getString(R.string.renmingbistr, orderDetailPayInfoModel.getAdjustAmt()));
            } else {
                holder.linearDiscountCoupon.setVisibility(View.GONE);
            }
        }

    }

    private void oldChangeMoneyclick() {
        StatisticsTools.setClickEvent("776019001");
        StatisticsTools.setSPMClick("776", "019", "776019001",null, null);
        // Opens the resale URL whose presence added the row.
        BaseModule.homeBtnForward(context, null, orderDetailModel.getResellUrl());
    }

    private void hwgClick() {
        StatisticsTools.setClickEvent("776041001");
        StatisticsTools.setSPMClick("776", "041", "776041001",null,null);
        // The certificate info is non-null here because the tip only gets this listener when
        // certificate info with a URL exists.
        BaseModule.homeBtnForward(context, orderDetailModel.getHwgCertInfo().getCertInfoUrl());
    }

    private void oldToNewClick() {
        StatisticsTools.setSPMClick("776", "038", "776038034", null, null);
        // Opens the old-to-new URL whose presence added the row.
        BaseModule.homeBtnForward(context, orderDetailModel.getOldToNewUrl());
    }

    private void operatorCardClick() {
        StatisticsTools.setSPMClick("776", "038", "776038025", null, null);
        BaseModule.homeBtnForward(context, orderDetailModel.getCmmtyUrl());
    }
    private void showOnTimeDialog() {
        // Rechecks the on-time flag and shows the on-time tip in a dialog titled with the
        // ontime_method string.
        if (orderDetailModel != null) {
            VendorFlagModel vendorFlag = orderDetailModel.getVendorFlag();

            if (vendorFlag != null && "1".equals(vendorFlag.getOnTimeFlag())) {
                StatisticsTools.setClickEvent("778008001");
                StatisticsTools.setSPMClick("776", "008", "776008001",null,null);
                OrderCommUtils.displayDialog((SuningBaseActivity) context, context.getString(R.string.ontime_method), orderDetailModel.getOnTimeTip(), null, null, context.getString(R.string.act_push_show_noticed), null);
            }
        }
    }

    private void showCouponDialog() {
        if (orderDetailModel != null) {
            // Only the promotion info is passed to the dialog; the adjust amount shown in the line
            // is not.
            OrderDetailPromotionInfoModel orderDetailPromotionInfoModel = orderDetailModel.getPromotionInfo();
            if (orderDetailPromotionInfoModel != null) {
                StatisticsTools.setSPMClick("776", "040", "776040001",null,null);
                new CouponDiscountDialog(context, orderDetailPromotionInfoModel).show();
            }
        }
    }

    private void showCarrriageDialgo() {
        // Rechecks the fee-visible flag on the carriage detail before showing the carriage dialog.
        OrderDetailPayInfoModel orderDetailPayInfoModel = orderDetailModel.getPayInfo();

        if (orderDetailModel != null && orderDetailPayInfoModel != null) {
            OrderDetailCarriageModel orderDetailCarriageModel = orderDetailPayInfoModel.getShipChargeDetail();
            if (orderDetailCarriageModel != null && orderDetailCarriageModel.isFeeNeedVisibel()) {
                StatisticsTools.setClickEvent("776001002");
                StatisticsTools.setSPMClick("776", "035", "776035002",null,null);
                new CarrriageAmountDialog(context, orderDetailCarriageModel).show();
            }
        }
    }

    private void jumpToLogisticsActivity() {
        if (orderDetailModel != null) {

            // Uses the first item's oms item id, or an empty string without items, along with the
            // order's package number and false where jumpToLogistics passes true.
            String shopId = "";
            List<VendorProductModel> itemList = orderDetailModel.getItemList();

            if (itemList != null && itemList.size() > 0) {
                VendorProductModel model = itemList.get(0);
                shopId = model.getOmsItemId();
            }

            OrderCommUtils.jumpToNewLogistics(context,
                    orderDetailModel.getPkgNum(),
                    orderDetailModel.getOrderType(),
                    orderDetailModel.getOrderId(),
                    orderDetailModel.getOmsOrderId(),
                    orderDetailModel.getVendorCode(),
                    shopId, "", false,
                    orderDetailModel.getVendorFlag() != null && "1".equals(orderDetailModel.getVendorFlag().getShowNewLogisticFlag())
            );
        }
    }

    private void pgTipDialgo() {
        StatisticsTools.setClickEvent("776011003");
        // The dialog text is a fixed string resource; nothing from the order is shown.
        StatisticsTools.setSPMClick("776", "032", "776032003",null,null);
        OrderCommUtils.displayDialog((SuningBaseActivity) context, null, context.getString(R.string.pg_dialog_tip_instruction), null, null, context.getString(R.string.cart_settle_i_know), null);
    }

    private void tuihuanClick() {
        ExChangedInfo info = orderDetailModel.getExchangedInfo();
        // Returns before any tracking when there is no exchange info or URL, so the tap does
        // nothing.
        if (info == null || TextUtils.isEmpty(info.getExchangedUrl())) {
            return;
        }
        StatisticsTools.setClickEvent("776018002");
        StatisticsTools.setSPMClick("776", "037", "776037001",null,null);
        BaseModule.homeBtnForward(context, info.getExchangedUrl());
    }
    private void shopClick() {
        // Branches are tried in order: the sx flag, then the mptm flag, then the vendor shop page.
        // The last branch needs a non-empty vendor code other than one fixed code, and a vendor
        // type other than "2"; without a vendor flag model only vendor type "1", which gets the
        // arrow, opens. If none match, the click does nothing.
        if (orderDetailModel.getVendorFlag() != null && "1".equals(orderDetailModel.getVendorFlag().getSxFlag())) {
            StatisticsTools.setClickEvent("776010002");
            StatisticsTools.setSPMClick("776", "033", "776033002", null, null);
            BaseModule.homeBtnForward(context, SuningUrl.C_M_SUNING_COM + "818shengxian.html");
        } else if (orderDetailModel.getVendorFlag() != null && "1".equals(orderDetailModel.getVendorFlag().getMptmFlag())) {
            StatisticsTools.setClickEvent("776010001");
            StatisticsTools.setSPMClick("776", "010", "776010001", null, null);
            Bundle bundle = new Bundle();
            bundle.putString("adId", "1");
            Module.pageRouter(context, 0, "1186", bundle);
        } else if (!TextUtils.isEmpty(orderDetailModel.getVendorCode()) && !"0000000000".equals(orderDetailModel.getVendorCode()) && (orderDetailModel.getVendorFlag() == null ? "1".equals(orderDetailModel.getVendorType()) : !"1".equals(orderDetailModel.getVendorFlag().getSxFlag())) && !"2".equals(orderDetailModel.getVendorType())) {
            StatisticsTools.setClickEvent("1220907");
            // In the last branch, the overseas shop code opens the cart screen instead of the shop
            // page.
            if (CartConstants.getSnOverSeaShopCode().equals(orderDetailModel.getVendorCode())) {
                TransactionIntent.toShopcartActivity(context);
            } else {
                StatisticsTools.setSPMClick("776", "038", "776038014", null, null);
                Bundle bundle = new Bundle();
                bundle.putString("adId", orderDetailModel.getVendorCode());
                Module.pageRouter(context, 0, "1115", bundle);
            }
        }
    }
    private void checkCouponBack() {
        StatisticsTools.setClickEvent("1220922");
        Module.pageRouter(context, 0, 272402, null);
    }

    @Override
    public int getItemCount() {
        // Zero before updateData, since the list starts null.
        return drawModelList == null ? 0 : drawModelList.size();
    }
    @Override
    public int getItemViewType(int position) {
        // Returns the layout type; -1 appears only for a null list, which onCreateViewHolder maps
        // to a bare view.
        return drawModelList != null ? drawModelList.get(position).getOrderDetailLayout() : -1;
    }

    /**
     * 图文类容holder
     */
    public static class ImageContentViewHolder extends MyRecyclerViewHolder {
        /**
         * All eight row types that use this holder set the visibility of the title, icon,
         * instruction and all six lines on every bind, since a recycled holder may come from any
         * of them.
         */
        public ImageContentViewHolder(View itemView) {
            super(itemView);
            imageContentIcon = (ImageView) itemView.findViewById(R.id.image_content_icon);
            textImageCotentTitle = (TextView) itemView.findViewById(R.id.text_image_cotent_title);
            textImageCotent1 = (TextView) itemView.findViewById(R.id.text_image_cotent_1);
            textImageContentInstruction = (TextView) itemView.findViewById(R.id.text_image_content_instruction);
            textImageCotent2 = (TextView) itemView.findViewById(R.id.text_image_cotent_2);
            textImageCotent3 = (TextView) itemView.findViewById(R.id.text_image_cotent_3);
            textImageCotent4 = (TextView) itemView.findViewById(R.id.text_image_cotent_4);
            textImageCotent5 = (TextView) itemView.findViewById(R.id.text_image_cotent_5);
            textImageCotent6 = (TextView) itemView.findViewById(R.id.text_image_cotent_6);
            linearImageContentTotal = (LinearLayout) itemView.findViewById(R.id.linear_image_content_total);
        }

        public ImageView imageContentIcon;
        public TextView textImageCotentTitle;
        public TextView textImageCotent1;
        public TextView textImageContentInstruction;
        public TextView textImageCotent2;
        public TextView textImageCotent3;
        public TextView textImageCotent4;
        public TextView textImageCotent5;
        public TextView textImageCotent6;
        public LinearLayout linearImageContentTotal;
    }

    /**
     * 商品信息
     */
    public static class ProductDetailViewHolder extends MyRecyclerViewHolder {
        public ProductDetailViewHolder(View itemView) {
            super(itemView);
            imageLogisticsIcon = (ImageView) itemView.findViewById(R.id.image_logistics_icon);
            textPackageNum = (TextView) itemView.findViewById(R.id.text_package_num);
            framelayoutLogistics = (FrameLayout) itemView.findViewById(R.id.framelayout_logistics);
            textLogisticsInfo = (TextView) itemView.findViewById(R.id.text_logistics_info);
            textLogisticsTime = (TextView) itemView.findViewById(R.id.text_logistics_time);
            imageLogisticsArrow = (ImageView) itemView.findViewById(R.id.image_logistics_arrow);
            relativeLogistics = (RelativeLayout) itemView.findViewById(R.id.relative_logistics);
            textInstallInfo = (TextView) itemView.findViewById(R.id.text_install_info);
            imageIcon = (RoundImageView) itemView.findViewById(R.id.image_icon);
            textProductTip = (TextView) itemView.findViewById(R.id.text_product_tip);
            textProductName = (TextView) itemView.findViewById(R.id.text_product_name);
            textProductColor = (TextView) itemView.findViewById(R.id.text_product_color);
            textProductSpec = (TextView) itemView.findViewById(R.id.text_product_spec);
            textThhXin = (TextView) itemView.findViewById(R.id.text_thh_xin);
            textTuihuoxianContent = (TextView) itemView.findViewById(R.id.text_tuihuoxian_content);
            linearTuihuoxian = (LinearLayout) itemView.findViewById(R.id.linear_tuihuoxian);
            framelayoutView = (FrameLayout) itemView.findViewById(R.id.framelayout_view);
            textProductServiceTip = (TextView) itemView.findViewById(R.id.text_product_service_tip);
            textProductPrice = (TextView) itemView.findViewById(R.id.text_product_price);
            textExpandAmount = (TextView) itemView.findViewById(R.id.text_expand_amount);
            textProductQty = (TextView) itemView.findViewById(R.id.text_product_qty);
            textGetProCode = (TextView) itemView.findViewById(R.id.text_get_pro_code);
            imageCarAdd = (ImageView) itemView.findViewById(R.id.image_car_add);
            relativeProduct = (RelativeLayout) itemView.findViewById(R.id.relative_product);
            textServerDataTime = (TextView) itemView.findViewById(R.id.text_server_data_time);
            imageReviewGiftIcon = (RoundImageView) itemView.findViewById(R.id.image_review_gift_icon);
            textReviewGiftName = (TextView) itemView.findViewById(R.id.text_review_gift_name);
            textReviewGiftPrice = (TextView) itemView.findViewById(R.id.text_review_gift_price);
            textReviewGiftQuantity = (TextView) itemView.findViewById(R.id.text_review_gift_quantity);
            btnReviewGiftLogistics = (Button) itemView.findViewById(R.id.btn_review_gift_logistics);
            linearReviewGift = (LinearLayout) itemView.findViewById(R.id.linear_review_gift);
            // The four buttons are collected in slot order btn_0 to btn_3; showBottomButton's
            // limit of four and the more button in slot 3 depend on this order.
            mBtnList.add((OrderButton) itemView.findViewById(R.id.btn_0));
            mBtnList.add((OrderButton) itemView.findViewById(R.id.btn_1));
            mBtnList.add((OrderButton) itemView.findViewById(R.id.btn_2));
            mBtnList.add((OrderButton) itemView.findViewById(R.id.btn_3));
            linearBtn = (LinearLayout) itemView.findViewById(R.id.linear_btn);
            linearCard = (LinearLayout) itemView.findViewById(R.id.linear_card);
            linearProductDetailTotal = (LinearLayout) itemView.findViewById(R.id.linear_product_detail_total);
        }

        public ImageView imageLogisticsIcon;
        public TextView textPackageNum;
        public FrameLayout framelayoutLogistics;
        public TextView textLogisticsInfo;
        public TextView textLogisticsTime;
        public ImageView imageLogisticsArrow;
        public RelativeLayout relativeLogistics;
        public TextView textInstallInfo;
        public RoundImageView imageIcon;
        public TextView textProductTip;
        public TextView textProductName;
        public TextView textProductColor;
        public TextView textProductSpec;
        public TextView textThhXin;
        public TextView textTuihuoxianContent;
        public LinearLayout linearTuihuoxian;
        public FrameLayout framelayoutView;
        public TextView textProductServiceTip;
        public TextView textProductPrice;
        public TextView textExpandAmount;
        public TextView textProductQty;
        public TextView textGetProCode;
        public ImageView imageCarAdd;
        public RelativeLayout relativeProduct;
        public TextView textServerDataTime;
        public RoundImageView imageReviewGiftIcon;
        public TextView textReviewGiftName;
        public TextView textReviewGiftPrice;
        public TextView textReviewGiftQuantity;
        public Button btnReviewGiftLogistics;
        public LinearLayout linearReviewGift;
        public LinearLayout linearBtn;
        public LinearLayout linearCard;
        public LinearLayout linearProductDetailTotal;

        /**
         * Private but read by the outer adapter, which Java allows for nested classes; after
         * construction it holds four entries.
         */
        private List<OrderButton> mBtnList = new ArrayList<>();
    }

    /**
     * 发票holder
     */
    public static class SuperInvoiceViewHolder extends MyRecyclerViewHolder {
        /**
         * Holds the super-back tip, invoice title, type, progress, arrow, right button and the
         * spacers that updateSuperInvoice resizes or hides.
         */
        public SuperInvoiceViewHolder(View rootView) {
            super(rootView);

            textSuperTip = (TextView) rootView.findViewById(R.id.text_super_tip);
            viewSuper = rootView.findViewById(R.id.view_super);
            textInvoiceHead = (TextView) rootView.findViewById(R.id.text_invoice_head);
            textInvoiceType = (TextView) rootView.findViewById(R.id.text_invoice_type);
            textInvoiceProgress = (TextView) rootView.findViewById(R.id.text_invoice_progress);
            textInvoiceArrow = (TextView) rootView.findViewById(R.id.text_invoice_arrow);
            btnRight = (Button) rootView.findViewById(R.id.btn_right);
            viewBottom = rootView.findViewById(R.id.view_bottom);
            textInvoiceExtendDesc = (TextView) rootView.findViewById(R.id.text_invoice_extend_desc);
            viewInvoiceExtendDesc = rootView.findViewById(R.id.view_invoice_extend_desc);
        }

        public TextView textSuperTip;
        public View viewSuper;
        public TextView textInvoiceHead;
        public TextView textInvoiceType;
        public TextView textInvoiceProgress;
        public TextView textInvoiceArrow;
        public Button btnRight;
        public View viewBottom;
        public TextView textInvoiceExtendDesc;
        public View viewInvoiceExtendDesc;
    }

    /**
     * 支付方式和 商品金额 及价格阐述ViewHolder
     */
    public static class PayInfoViewHolder extends MyRecyclerViewHolder {
        /**
         * Each amount has a text and a containing line that updatePayInfo hides when the amount is
         * empty.
         */
        public PayInfoViewHolder(View rootView) {
            super(rootView);
            textPayType = (TextView) rootView.findViewById(R.id.text_pay_type);
            linearPayMethod = (LinearLayout) rootView.findViewById(R.id.linear_pay_method);
            textProductPrice = (TextView) rootView.findViewById(R.id.text_product_price);
            linearProductPrice = (LinearLayout) rootView.findViewById(R.id.linear_product_price);
            textDiscountCouponTip = (TextView) rootView.findViewById(R.id.text_discount_coupon_tip);
            textDiscountCoupon = (TextView) rootView.findViewById(R.id.text_discount_coupon);
            linearDiscountCoupon = (LinearLayout) rootView.findViewById(R.id.linear_discount_coupon);
            textRedPkgTip = (TextView) rootView.findViewById(R.id.text_red_pkg_tip);
            textRedPkg = (TextView) rootView.findViewById(R.id.text_red_pkg);
            linearRedPkg = (LinearLayout) rootView.findViewById(R.id.linear_red_pkg);
            textJnbtPrice = (TextView) rootView.findViewById(R.id.text_jnbt_price);
            linearJnbtPrice = (LinearLayout) rootView.findViewById(R.id.linear_jnbt_price);
            textTaxPrice = (TextView) rootView.findViewById(R.id.text_tax_price);
            linearTaxPrice = (LinearLayout) rootView.findViewById(R.id.linear_tax_price);
            textCarriagePriceTip = (TextView) rootView.findViewById(R.id.text_carriage_price_tip);
            textCarriagePrice = (TextView) rootView.findViewById(R.id.text_carriage_price);
            linearCarriagePrice = (LinearLayout) rootView.findViewById(R.id.linear_carriage_price);
            textCarriageSeviceTip = (TextView) rootView.findViewById(R.id.text_carriage_sevice_tip);
            textCarriageSevicePrice = (TextView) rootView.findViewById(R.id.text_carriage_sevice_price);
            linearCarriageSevice = (LinearLayout) rootView.findViewById(R.id.linear_carriage_sevice);
            textInsuranceTip = (TextView) rootView.findViewById(R.id.text_insurance_tip);
            textInsurancePrice = (TextView) rootView.findViewById(R.id.text_insurance_price);
            linearInsurance = (LinearLayout) rootView.findViewById(R.id.linear_insurance);
            textBalancePriceTip = (TextView) rootView.findViewById(R.id.text_balance_price_tip);
            textOrderBalancePrice = (TextView) rootView.findViewById(R.id.text_order_balance_price);
            linearBalance = (LinearLayout) rootView.findViewById(R.id.linear_balance);
            textLeasePriceTip = (TextView) rootView.findViewById(R.id.text_lease_price_tip);
            textLeasePrice = (TextView) rootView.findViewById(R.id.text_lease_price);
            linearLease = (LinearLayout) rootView.findViewById(R.id.linear_lease);
            textActPrice = (TextView) rootView.findViewById(R.id.text_act_price);
            linearActPrice = (LinearLayout) rootView.findViewById(R.id.linear_act_price);
            linearPayInfo = (LinearLayout) rootView.findViewById(R.id.linear_pay_info);
            textOrderid = (TextView) rootView.findViewById(R.id.text_orderid);
            textOrderidCopy = (TextView) rootView.findViewById(R.id.text_orderid_copy);
            textOrderTime = (TextView) rootView.findViewById(R.id.text_order_time);
            linearOrderTime = (LinearLayout) rootView.findViewById(R.id.linear_order_time);
            textHopeTimeTip = (TextView) rootView.findViewById(R.id.text_hope_time_tip);
            textHopeReceiveTime = (TextView) rootView.findViewById(R.id.text_hope_receive_time);
            linearHopeTime = (LinearLayout) rootView.findViewById(R.id.linear_hope_time);
            textPunctualTip = (TextView) rootView.findViewById(R.id.text_punctual_tip);
        }

        public TextView textPayType;
        public LinearLayout linearPayMethod;
        public TextView textProductPrice;
        public LinearLayout linearProductPrice;
        public TextView textDiscountCouponTip;
        public TextView textDiscountCoupon;
        public LinearLayout linearDiscountCoupon;
        public TextView textRedPkgTip;
        public TextView textRedPkg;
        public LinearLayout linearRedPkg;
        public TextView textJnbtPrice;
        public LinearLayout linearJnbtPrice;
        public TextView textTaxPrice;
        public LinearLayout linearTaxPrice;
        public TextView textCarriagePriceTip;
        public TextView textCarriagePrice;
        public LinearLayout linearCarriagePrice;
        public TextView textCarriageSeviceTip;
        public TextView textCarriageSevicePrice;
        public LinearLayout linearCarriageSevice;
        public TextView textInsuranceTip;
        public TextView textInsurancePrice;
        public LinearLayout linearInsurance;
        public TextView textBalancePriceTip;
        public TextView textOrderBalancePrice;
        public LinearLayout linearBalance;
        public TextView textLeasePriceTip;
        public TextView textLeasePrice;
        public LinearLayout linearLease;
        public TextView textActPrice;
        public LinearLayout linearActPrice;
        public LinearLayout linearPayInfo;
        public TextView textOrderid;
        public TextView textOrderidCopy;
        public TextView textOrderTime;
        public LinearLayout linearOrderTime;
        public TextView textHopeTimeTip;
        public TextView textHopeReceiveTime;
        public LinearLayout linearHopeTime;
        public TextView textPunctualTip;
    }

    /**
     * Order logistics addr viewholder
     */
    public static class LogisticsAddrViewHolder extends MyRecyclerViewHolder {
        /**
         * Holds the logistics line, address block and exchange block, and the two dividers whose
         * visibility updateLogisticsAddr decides from which blocks are shown.
         */
        public LogisticsAddrViewHolder(View itemView) {
            super(itemView);
            textDeliveryInfo = (TextView) itemView.findViewById(R.id.text_delivery_info);
            textDeliveryDate = (TextView) itemView.findViewById(R.id.text_delivery_date);
            linearLogisticsInfo = (LinearLayout) itemView.findViewById(R.id.linear_logistics_info);
            viewLogisticsInfo = itemView.findViewById(R.id.view_logistics_info);
            textContactName = (TextView) itemView.findViewById(R.id.text_contact_name);
            textContactTel = (TextView) itemView.findViewById(R.id.text_contact_tel);
            textReceviceAddress = (TextView) itemView.findViewById(R.id.text_recevice_address);
            linearAddr = (LinearLayout) itemView.findViewById(R.id.linear_addr);
            linearTuihuan = (LinearLayout) itemView.findViewById(R.id.linear_tuihuan);
            viewTuihuanLeftIcon = itemView.findViewById(R.id.view_tuihuan_left_icon);
            textTuihuanTopContent = (TextView) itemView.findViewById(R.id.text_tuihuan_top_content);
            textTuihuanBottomContent = (TextView) itemView.findViewById(R.id.text_tuihuan_bottom_content);
            viewTuihuanRightArrow = itemView.findViewById(R.id.view_tuihuan_right_arrow);
            viewTuihuanBottom = itemView.findViewById(R.id.view_tuihuan_bottom);
        }

        public TextView textDeliveryInfo;
        public TextView textDeliveryDate;
        public LinearLayout linearLogisticsInfo;
        public View viewLogisticsInfo;
        public TextView textContactName;
        public TextView textContactTel;
        public TextView textReceviceAddress;
        public LinearLayout linearAddr;
        public LinearLayout linearTuihuan;
        public View viewTuihuanLeftIcon;
        public TextView textTuihuanTopContent;
        public TextView textTuihuanBottomContent;
        public View viewTuihuanRightArrow;
        public View viewTuihuanBottom;
    }

    /**
     * Stored for the add-to-cart icon; when null, icon taps are ignored.
     */
    public void setAddCarLisenter(AddCarLisenter addCarLisenter) {
        this.addCarLisenter = addCarLisenter;
    }


}
