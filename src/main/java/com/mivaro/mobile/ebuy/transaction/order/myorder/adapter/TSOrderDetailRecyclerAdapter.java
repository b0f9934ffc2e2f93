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
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.CarriageAndInsuranceView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.LeasePhoneView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.MultistageListView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.CommBtnModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderDetailModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.ReceiveInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.TSOrderDetailDrawModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.VendorProductModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.taskmodel.OrderServiceInfo;

import java.util.ArrayList;
import java.util.List;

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
     * Row types pick the bind method in onBindViewHolder and must be unique among themselves.
     * Several share one layout: rows 2, 3, 8, 12, 14, 16, 17 and 18 all use
     * TS_ORDER_LAYOUT_IMAGE_CONTENT.
     */
    private static final int TS_ORDER_LOGISTICS_ADDRESS = 1;
    private static final int TS_ORDER_VIRTUAL_CARD = 2;
    private static final int TS_ORDER_COMPANY_REMITTANCE = 3;
    private static final int TS_ORDER_USER_INFO_HWG = 4;
    private static final int TS_ORDER_FOOTBALL = 5;
    private static final int TS_ORDER_OLD_EXCHANGE_MONEY = 6;
    private static final int TS_ORDER_CENTER_ZITI = 7;
    private static final int TS_ORDER_SERVICE_INFO = 8;
    private static final int TS_ORDER_SHOP_TOP = 9;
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
    private RightBtnLisener rightBtnLisener;
    private final static int MAX_BTN = 4;

    // 联系商家的电话
    private String phoneNum = "4000-000-000";

    private Context context;
    private LayoutInflater layoutInflater;


    /**
     * context is kept for building placeholder views. The inflater is created once and reused for
     * every layout.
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
        // model must not be null, because getItemCountByData reads it without a null check.
        orderDetailModel = model;
        getItemCountByData();
    }

    /**
     * 根据订单详情数据生成各行的布局模型
     */
    private void getItemCountByData() {
        // The previous list is emptied and dropped rather than reused. Every update rebuilds all
        // rows from the current model, in the fixed order below.
        if (drawModelList != null) {
            drawModelList.clear();
            drawModelList = null;
        }
        drawModelList = new ArrayList<>();

        // index always equals drawModelList.size() just before each add, because every add is
        // followed by index++. So each row stores its own list position.
        int index = 0;
        //订单状态提示
        drawModelList.add(new TSOrderDetailDrawModel(TS_ORDER_TIP_STATUS, TS_ORDER_LAYOUT_TOP_ORDER_STATUS, index, -1));
        // This row is added unconditionally, so the list is never empty and position 0 is always
        // the order status row.
        index++;

        //物流信息、收货信息
        ReceiveInfoModel receiveInfo = orderDetailModel.getReceiveInfo();
        // The logistics row appears if any one of these holds: logistic info exists, the receiver
        // has a name or phone, more than one package is uncompleted ("2" qualifies, "1" does not),
        // or exchanged info exists.
        if ((null != orderDetailModel.getLogisticInfo())
                || (null != receiveInfo && (!TextUtils.isEmpty(receiveInfo.getReceiverName()) || !TextUtils.isEmpty(receiveInfo.getReceiverTel())))
                || (TSCommonUtil.parserInt(orderDetailModel.getUncompletePkgNum()) > 1)
                || (orderDetailModel.getExchangedInfo() != null)) {
            // The layout constant is passed as the row type. Both are 1, so this row still binds
            // as the logistics/address row.
            drawModelList.add(new TSOrderDetailDrawModel(TS_ORDER_LAYOUT_LOGISTICS_ADDR, TS_ORDER_LAYOUT_LOGISTICS_ADDR, index, -1));
            index++;
        }


        //虚拟单-话费充值
        if (null != orderDetailModel.getGameRecharge()) {
            drawModelList.add(new TSOrderDetailDrawModel(TS_ORDER_VIRTUAL_CARD, TS_ORDER_LAYOUT_IMAGE_CONTENT, index, -1));
            index++;
        }

        //虚拟单-生活缴费
        if (null != orderDetailModel.getTelePay()) {
            drawModelList.add(new TSOrderDetailDrawModel(TS_ORDER_COMPANY_REMITTANCE, TS_ORDER_LAYOUT_IMAGE_CONTENT, index, -1));
            index++;
        }

        //身份认证、用户信息
        if (((null != receiveInfo && (!TextUtils.isEmpty(receiveInfo.getReceiverName()) || !TextUtils.isEmpty(receiveInfo.getReceiverTel())) && !TextUtils.isEmpty(receiveInfo.getReceiverIdNum())))
                || (null != orderDetailModel.getHwgCertInfo())) {
            // Shown when the receiver has a name or phone and also an ID number. Certificate info
            // alone is enough as well.
            drawModelList.add(new TSOrderDetailDrawModel(TS_ORDER_USER_INFO_HWG, TS_ORDER_LAYOUT_HWG, index, -1));
            index++;
        }

        if (!TextUtils.isEmpty(orderDetailModel.getFootballDetail())) {
            drawModelList.add(new TSOrderDetailDrawModel(TS_ORDER_FOOTBALL, TS_ORDER_LAYOUT_IMAGE_ROW_MORE_INFO, index, -1));
            index++;
        }

        //以旧换钱
        if (!TextUtils.isEmpty(orderDetailModel.getResellUrl())) {
            drawModelList.add(new TSOrderDetailDrawModel(TS_ORDER_OLD_EXCHANGE_MONEY, TS_ORDER_LAYOUT_IMAGE_ROW_MORE_INFO, index, -1));
            index++;
        }


        //提货码是否显示
        if ("1".equals(orderDetailModel.getCentralZiTiFlag())) {
            drawModelList.add(new TSOrderDetailDrawModel(TS_ORDER_CENTER_ZITI, TS_ORDER_LAYOUT_CENTER_ZITI, index, -1));
            index++;
        }

        //服务商品详情
        List<OrderServiceInfo> carServiceList = orderDetailModel.getCarServiceList();
        if (null != carServiceList && !carServiceList.isEmpty()) {
            int size = carServiceList.size();
            for (int i = 0; i < size; i++) {
                // Each service gets its own row. i and size give its place in the service group:
                // three services yield i = 0, 1, 2, each with size 3.
                drawModelList.add(new TSOrderDetailDrawModel(TS_ORDER_SERVICE_INFO, TS_ORDER_LAYOUT_IMAGE_CONTENT, index, i, size, true));
                index++;
            }
        }

        //商品底部是否有保险、分期、预定、租赁等额外信息
        boolean flagShopBottom = (null != orderDetailModel.getInsuranceInfoList()
                || null != orderDetailModel.getPeriodInfo()
                || (null != orderDetailModel.getYudingInfo() && !"1".equals(orderDetailModel.getYudingType()))//预定不显示
                || null != orderDetailModel.getLeaseInfo());

        // flagShopBottom is true when there is insurance, period or lease info, or yuding info
        // whose type is not "1". Yuding info with type "1" alone does not add the bottom row.
        List<VendorProductModel> vendorProductModelList = null;

        if (null != orderDetailModel.getItemList()) {
            vendorProductModelList = orderDetailModel.getItemList();
            if (!vendorProductModelList.isEmpty()) {
                // The shop-top row is added only for a non-empty item list. It is followed by
                // exactly one product row per item, in list order.
                drawModelList.add(new TSOrderDetailDrawModel(TS_ORDER_SHOP_TOP, TS_ORDER_LAYOUT_SHOP_TOP, index, -1));
                index++;

                int size = vendorProductModelList.size();
                for (int i = 0; i < size; i++) {
                    // The last argument is false whenever the shop-bottom row will be added right
                    // after the products, and true otherwise.
                    drawModelList.add(new TSOrderDetailDrawModel(TS_ORDER_PRODUCT, TS_ORDER_LAYOUT_PRODUCT, index, i, size, !flagShopBottom));
                    index++;
                }
            }
        }

        // 商品底部的额外信息
        if (flagShopBottom) {
            // This row is added even when the item list is null or empty. In that case it appears
            // without a shop-top row or any product rows above it.
            drawModelList.add(new TSOrderDetailDrawModel(TS_ORDER_SHOP_OTHER_INFO, TS_ORDER_LAYOUT_SHOP_BOTTOM, index, -1));
            index++;
        }

        //门店信息
        if (null != orderDetailModel.getStoreInfo()) {
            drawModelList.add(new TSOrderDetailDrawModel(TS_ORDER_STORE_INFO, TS_ORDER_LAYOUT_IMAGE_CONTENT, index, -1));
            index++;
        }

        //以旧换新单
        if (!TextUtils.isEmpty(orderDetailModel.getOldToNewUrl())) {
            drawModelList.add(new TSOrderDetailDrawModel(TS_ORDER_OLD_CHANGE_NEW, TS_ORDER_LAYOUT_IMAGE_ROW_MORE_INFO, index, -1));
            index++;
        }

        //买家留言
        if (null != receiveInfo && !TextUtils.isEmpty(receiveInfo.getOrderRemark())) {
            drawModelList.add(new TSOrderDetailDrawModel(TS_ORDER_BUYER_LEAVE_WORD, TS_ORDER_LAYOUT_IMAGE_CONTENT, index, -1));
            index++;
        }

        // 返券打折 红包使用情况
        if (!TextUtils.isEmpty(orderDetailModel.getVoucherInfo())) {
            drawModelList.add(new TSOrderDetailDrawModel(TS_ORDER_RETURN_TICKET, TS_ORDER_LAYOUT_BACK_COUPON, index, -1));
            index++;
        }

        //旅游（旅程）
        if (null != orderDetailModel.getTripTickect()) {
            drawModelList.add(new TSOrderDetailDrawModel(TS_ORDER_LV_MAMA, TS_ORDER_LAYOUT_IMAGE_CONTENT, index, -1));
            index++;
        }

        //合同号码
        if (null != orderDetailModel.getContractInfo()) {
            drawModelList.add(new TSOrderDetailDrawModel(TS_ORDER_CONTRACT_PHONE_DETAIL, TS_ORDER_LAYOUT_IMAGE_CONTENT, index, -1));
            index++;
        }

        //合约机号码
        if (null != orderDetailModel.getHyjInfo()) {
            drawModelList.add(new TSOrderDetailDrawModel(TS_ORDER_CONTRACT_PHONE, TS_ORDER_LAYOUT_IMAGE_CONTENT, index, -1));
            index++;
        }

        //运营商号卡
        if (!TextUtils.isEmpty(orderDetailModel.getCmmtyUrl()) && !TextUtils.isEmpty(orderDetailModel.getPromotionText())) {
            // Both the URL and the promotion text must be non-empty. Either one alone adds no row.
            drawModelList.add(new TSOrderDetailDrawModel(TS_ORDER_OPERATOR_CARD, TS_ORDER_LAYOUT_IMAGE_ROW_MORE_INFO, index, -1));
            index++;
        }

        //超级发票
        if (!TextUtils.isEmpty(orderDetailModel.getSuperBackContent()) || null != orderDetailModel.getInvoiceInfo()) {
            // Added for non-empty super-back content, for invoice info, or for both. Only one row
            // is added either way.
            drawModelList.add(new TSOrderDetailDrawModel(TS_ORDER_INVOICE_INFO, TS_ORDER_LAYOUT_SUPER_INVOICE, index, -1));
            index++;
        }

        //付款信息
        if (null != orderDetailModel.getPayInfo()) {
            // Pay info is always the final row, so index is not advanced after it.
            drawModelList.add(new TSOrderDetailDrawModel(TS_ORDER_PAY_INFO, TS_ORDER_LAYOUT_PAY_INFO, index, -1));
        }


    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SuningLog.e("tsdebug onBindViewHolder viewType =" + viewType);
        MyRecyclerViewHolder myRecyclerViewHolder = null;
        View layout;
        if (viewType == TS_ORDER_LAYOUT_TOP_ORDER_STATUS) {
            // attachToRoot is false because RecyclerView attaches item views itself. The parent is
            // passed only so the layout's params are resolved.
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
            View view = new View(context);
            // A bare MyRecyclerViewHolder around an empty View. The else branch in
            // onBindViewHolder can still cast it and hide it.
            myRecyclerViewHolder = new MyRecyclerViewHolder(view);
        }

        return myRecyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SuningLog.e("tsdebug onBindViewHolder position =" + position);
        // The branch is chosen by the row type, but each cast expects the holder built for the
        // layout type paired with that row in getItemCountByData. If a row type is paired with a
        // different layout, the cast here throws ClassCastException. For example,
        // TS_ORDER_SERVICE_INFO must stay paired with TS_ORDER_LAYOUT_IMAGE_CONTENT.
        int type = drawModelList.get(position).getOrderDetailType();
        // Layout constants 0 and 1 are compared against a row type. These match the status and
        // logistics rows only because they equal TS_ORDER_TIP_STATUS and
        // TS_ORDER_LOGISTICS_ADDRESS, so keep those four values equal.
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
            updateServiceInfo(drawModelList.get(position).isFirst(),
                    drawModelList.get(position).isLast(),
                    drawModelList.get(position).getIndex(),
                    (ImageContentViewHolder) holder);
        } else if (type == TS_ORDER_SHOP_TOP) {
            updateShopTop((ShopTopViewHolder) holder);
        } else if (type == TS_ORDER_PRODUCT) {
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
            // Every holder in this adapter extends MyRecyclerViewHolder, so this cast holds for
            // any holder. Row types without a branch are hidden instead of bound.
            MyRecyclerViewHolder myRecyclerViewHolder = (MyRecyclerViewHolder) holder;
            myRecyclerViewHolder.setVisibility(false);
        }
    }

    /**
     * Each holder looks up its child views once in the constructor, so binding a recycled row does
     * not repeat findViewById.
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

    public static class ShopBottomViewHolder extends MyRecyclerViewHolder {
        public View rootView;
        public CarriageAndInsuranceView viewCarriageInsurance;
        public MultistageListView viewMultistage;
        public LeasePhoneView viewLease;
        public View viewShopBottom;

        /**
         * rootView is kept as a field alongside the child views it contains.
         */
        public ShopBottomViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            viewCarriageInsurance = (CarriageAndInsuranceView) rootView.findViewById(R.id.view_carriage_insurance);
            viewMultistage = (MultistageListView) rootView.findViewById(R.id.view_multistage);
            viewLease = (LeasePhoneView) rootView.findViewById(R.id.view_lease);
            viewShopBottom = rootView.findViewById(R.id.view_shop_bottom);
        }
    }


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

    // 回调抽象方法
    public interface OnBtnLisener {
        /**
         * Receives the order, vendor and product identifying which product's button was clicked.
         */
        void onClick(String orderId, String vendorCode, String vendorId, VendorProductModel product);
    }

    /**
     * Two click callbacks: one for a recommended cart item together with its third-level category,
     * one for a product of this order.
     */
    public interface AddCarLisenter {
        void onClick(CartRecommendModel cartRecommendModel, View view, String categoryLevelThree);

        void onClick(View view, VendorProductModel productModel);
    }

    /**
     * 回调抽象方法
     */
    public interface RightBtnLisener {
        /**
         * Receives the button model and a message flag for a right-side button click.
         */
        void onClick(CommBtnModel model, int msgFlag);
    }


}
