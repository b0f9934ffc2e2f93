/*
 * Shows the details of one store order, requested by the order id and vendor code read from the
 * launching Intent. onCreate reads those extras, updates the cart badge in the header, binds the
 * views with most sections hidden, and then starts the detail request. onNetResult passes a
 * successful detail result to updateOrderDetail, which stores it in myOrderDetailNew and fills the
 * contact, product, invoice, payment and bottom-button sections. Click handlers read that stored
 * result later to copy the order id, open logistics, expand or collapse the product list, or act
 * on up to four bottom buttons. When there are more than four entries, the last button opens a
 * popup list instead.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.TransactionIntent;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.common.view.MyHeightListView;
import com.mivaro.mobile.ebuy.transaction.order.logistics.MyLogisticsDetailActivity;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.MyDeliveryDetailModel;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.MyDeliveryInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.MyLogisticsDetailModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.ProductDetailAdapter;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.subpageadapter.OrderMoreBtnsNewAdapter;
import com.mivaro.mobile.ebuy.transaction.pay.model.CommBtnModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyOrderDetailNew;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyProductOrderDetailNew;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyStoreOrderItem;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.StoreOrderDetailTaskNew;
import com.mivaro.mobile.ebuy.transaction.order.myorder.utils.OrderCommUtils;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.transaction.TransactionService;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 苏宁门店订单新详情页
 */
public class StoreOrderDetailActivity extends SuningBaseActivity implements View.OnClickListener {
    /**
     * 日志标签
     */
    private static final String TAG = StoreOrderDetailActivity.class.getSimpleName();
    /**
     * 订单详情任务
     */
    private static final int ORDER_DETAIL_TASK_ID = 3000;
    /**
     * 物流详情任务
     */
    private static final int LOGISTICS_DETAIL_TASK_ID = 3001;
    /**
     * Must match the number of Button views added to mBtnList in initView, because showBottomBtn
     * and showMoreBtns index mBtnList up to MAX_BTN - 1.
     */
    private static int MAX_BTN = 4;
    /**
     * Intent extra key for the order id that getIntentData reads and queryOrderDetail sends as a
     * request parameter.
     */
    public static final String OMS_ORDERID = "omsOrderId";
    public static final String VENDOR_CODE = "vendorCode";
    /**
     * 订单状态提示文字控件
     */
    private TextView deliveryInfo;
    /**
     * 配送时间控件
     */
    private TextView deliveryDate;
    /**
     * 物流详情布局
     */
    private LinearLayout logisticsInfoLayout;
    /**
     * 接收人姓名控件
     */
    private TextView contactName;
    /**
     * 联系方式
     */
    private TextView contactTel;
    /**
     * 地址
     */
    private TextView address;
    /**
     * 二级供应商icon
     */
    private ImageView imageIcon;
    /***
     * 商超供应商布局
     */
    private RelativeLayout productSupplierLayout;
    /**
     * 二级供应商店铺名控件
     */
    private TextView textProductSupplier;
    /**
     * 二级供应商店铺订单状态控件
     */
    private TextView productSupplierStatus;
    /**
     * 商品UI列表
     */
    private MyHeightListView listProduct;
    /**
     * 商品列表Adapter
     */
    private ProductDetailAdapter productDetailAdapter;
    /**
     * 展开收起箭头文字
     */
    private TextView textProductOper;
    /**
     * 展开、收起Text指示箭头
     */
    private ImageView imageOproductOper;
    /**
     * 展开、收起的布局
     */
    private LinearLayout expandAllOrderLayout;
    /**
     * 发票
     */
    private TextView textInvoceName;
    /**
     * 下单时间
     */
    private TextView orderTimeTv;
    /**
     * 支付方式
     */
    private TextView payModelTv;
    /**
     * 商品总价
     */
    private TextView orderProductPrice;
    /**
     * 实付款
     */
    private TextView productPriceOrderdetailRealpay;
    /**
     * 订单ID
     */
    private TextView viewOrderDetailOrderId;
    /**
     * 内容布局，请求接口成功后显示
     */
    private RelativeLayout layoutOrderDetailContent;
    /**
     * 底部操作按钮布局,遮罩层，请求接口成功后再显示,没有按钮时隐藏
     */
    private View expandButtonOcclusionLayout;
    /**
     * Container for the four bottom buttons. It stays GONE until showBottomBtn finds at least one
     * button entry.
     */
    private LinearLayout linearBtn;
    /**
     * Holds btn_0 to btn_3 in that order, so index i here shows entry i of the order's button
     * list, and btnClick(i) acts on that same entry.
     */
    private List<Button> mBtnList = new ArrayList<>();
    private String omsOrderId;
    private String vendorCode;
    /**
     * Set only by updateOrderDetail after a successful detail response; it stays null until then.
     * copyOrderIdOper and jumpToLogisticsActivity check it for null, while btnClick reads it
     * directly, which is only reachable once showBottomBtn has made buttons visible.
     */
    private MyOrderDetailNew myOrderDetailNew;
    /**
     * Cart badge inside the header action view. It is assigned in onCreateHeader and read by
     * updateShopcartNum.
     */
    private TextView viewShopcartNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_order_detail, true);
        setHeaderTitle(R.string.order_detail);
        getIntentData();
        // Relies on viewShopcartNum having already been assigned by onCreateHeader when the header
        // was built; the header setup is expected to happen during the setContentView call above.
        updateShopcartNum();
        initView();
        // The request runs only after initView, so that the result handlers find every view
        // reference already bound.
        queryOrderDetail();
    }


    @Override
    protected void onCreateHeader(HeaderBuilder headerBuilder) {
        // Inflated without a parent because it is handed to the header builder as an action view.
        // A click anywhere on it opens the shopping cart.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_always_buy_shoppingcart, null);
        viewShopcartNum = (TextView) view.findViewById(R.id.tv_goodsdetail_goods_num_shopcart);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TransactionIntent.toShopcartActivity(StoreOrderDetailActivity.this);
            }
        });
        headerBuilder.addActionView(view);
        super.onCreateHeader(headerBuilder);
    }

    /**
     * 更新购物车数量
     */
    private void updateShopcartNum() {
        // Cart count comes from the "shop_cart" service. When that service is absent, the badge
        // keeps its inflated state unchanged.
        TransactionService transactionService = (TransactionService) getService("shop_cart");
        if (null != transactionService) {
            int cartNum = transactionService.getCartNum();
            if (cartNum > 0) {
                viewShopcartNum.setVisibility(View.VISIBLE);
                // Caps the badge text: for example, a count of 150 shows "99+", a count of 7 shows
                // "7", and 0 or a negative count hides the badge.
                if (cartNum > 99) {
                    viewShopcartNum.setText(String.valueOf("99+"));
                } else {
                    viewShopcartNum.setText(String.valueOf(cartNum));
                }
            } else {
                viewShopcartNum.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @description 获取Intent传过来的参数
     */
    private void getIntentData() {
        if (null != getIntent()) {
            // Either extra may be missing, which leaves the field null; the null value is still
            // passed to the request and later used in the review URL.
            omsOrderId = getIntent().getStringExtra(OMS_ORDERID);
            vendorCode = getIntent().getStringExtra(VENDOR_CODE);
        }
    }

    /**
     * @description 初始化布局
     */
    private void initView() {
        //订单编号
        viewOrderDetailOrderId = (TextView) findViewById(R.id.view_order_detail_order_id);
        //订单编号一键复制按钮
        TextView view_order_detail_order_id_copy = (TextView) findViewById(R.id.view_order_detail_order_id_copy);
        //订单状态文字提示
        deliveryInfo = (TextView) findViewById(R.id.delivery_info);
        //配送日期
        deliveryDate = (TextView) findViewById(R.id.delivery_date);
        //物流详情布局
        logisticsInfoLayout = (LinearLayout) findViewById(R.id.logistics_info_layout);
        //收货人姓名
        contactName = (TextView) findViewById(R.id.contact_name);
        //联系方式
        contactTel = (TextView) findViewById(R.id.contact_tel);
        //地址
        address = (TextView) findViewById(R.id.address);

        //二级供应商图标
        imageIcon = (ImageView) findViewById(R.id.image_icon);
        //二级供应商店铺名称
        textProductSupplier = (TextView) findViewById(R.id.text_product_supplier);
        //二级供应商店铺订单状态
        productSupplierStatus = (TextView) findViewById(R.id.product_supplier_status);
        //商超供应商布局
        productSupplierLayout = (RelativeLayout) findViewById(R.id.product_supplier_layout);
        //商品列表
        listProduct = (MyHeightListView) findViewById(R.id.list_product);
        //展开布局文字
        textProductOper = (TextView) findViewById(R.id.text_product_oper);
        //展开布局的箭头
        imageOproductOper = (ImageView) findViewById(R.id.image_oproduct_oper);
        //展开收起布局
        expandAllOrderLayout = (LinearLayout) findViewById(R.id.expand_all_order_layout);
        //发票
        textInvoceName = (TextView) findViewById(R.id.text_invoce_name);
        //下单时间
        orderTimeTv = (TextView) findViewById(R.id.order_time_tv);
        //支付方式
        payModelTv = (TextView) findViewById(R.id.pay_model_tv);
        //商品总价
        orderProductPrice = (TextView) findViewById(R.id.order_product_price);
        //实付款
        productPriceOrderdetailRealpay = (TextView) findViewById(R.id.product_price_orderdetail_realpay);
        //内容布局
        layoutOrderDetailContent = (RelativeLayout) findViewById(R.id.layout_order_detail_content);
        //遮罩层
        expandButtonOcclusionLayout = findViewById(R.id.expand_button_occlusion_layout);
        //底部布局
        linearBtn = (LinearLayout) findViewById(R.id.linear_btn);
        // Everything that depends on the response starts hidden: the bottom bar and its mask here,
        // the content area, logistics, supplier and list sections below. Success handlers reveal
        // them.
        expandButtonOcclusionLayout.setVisibility(View.GONE);
        linearBtn.setVisibility(View.GONE);
        //底部第一个按钮
        Button btn0 = (Button) findViewById(R.id.btn_0);
        //底部第二个按钮
        Button btn1 = (Button) findViewById(R.id.btn_1);
        //底部第三个按钮
        Button btn2 = (Button) findViewById(R.id.btn_2);
        //底部第四个按钮
        Button btn3 = (Button) findViewById(R.id.btn_3);
        // The order of these adds defines the index mapping used by showBottomBtn, btnClick and
        // the popup anchor (index MAX_BTN - 1 is btn_3).
        mBtnList.add(btn0);
        mBtnList.add(btn1);
        mBtnList.add(btn2);
        mBtnList.add(btn3);
        // Buttons start INVISIBLE rather than GONE, so the row keeps its layout slots. Invisible
        // views receive no clicks, so btnClick only runs for slots that showBottomBtn has filled.
        for (int i = 0; i < mBtnList.size(); i++) {
            mBtnList.get(i).setVisibility(View.INVISIBLE);
            mBtnList.get(i).setOnClickListener(this);
        }

        // Kept INVISIBLE until updateOrderDetail, so a failed request leaves only the header and
        // an error toast.
        layoutOrderDetailContent.setVisibility(View.INVISIBLE);
        view_order_detail_order_id_copy.setOnClickListener(this);
        logisticsInfoLayout.setVisibility(View.GONE);
        productSupplierLayout.setVisibility(View.GONE);
        listProduct.setVisibility(View.GONE);
        expandAllOrderLayout.setVisibility(View.GONE);
        //物流详情点击监听
        logisticsInfoLayout.setOnClickListener(this);
        // Product rows report their own button taps through this listener. Each tap is routed to
        // jumpWeb with the row button's target, statistics page id and element id.
        productDetailAdapter = new ProductDetailAdapter(this, true);
        productDetailAdapter.setOnBtnLisener(new ProductDetailAdapter.OnBtnLisener() {
            @Override
            public void onClick(String btnType, String pageID, String elementID, MyProductOrderDetailNew myProductOrderDetails) {
                jumpWeb(btnType, pageID, elementID);
            }
        });
        listProduct.setAdapter(productDetailAdapter);
        expandAllOrderLayout.setOnClickListener(this);
    }

    /**
     * 统计埋点并且根据条件跳转
     *
     * @param btnType   跳转的url
     * @param pageID    埋点页面id
     * @param elementID 埋点点击模块id
     */
    private void jumpWeb(String btnType, String pageID, String elementID) {
        //类型为16时不跳转
        if (TextUtils.isEmpty(elementID) || 16 != TSCommonUtil.parserInt(elementID)) {
            // Records a click event before forwarding. It uses the row's own page id when present,
            // otherwise the fixed fallback id, and then forwards btnType as the destination.
            if (!TextUtils.isEmpty(pageID)) {
                StatisticsTools.setClickEvent(pageID);
            } else {
                StatisticsTools.setClickEvent("1220921");
            }
            SuningLog.d("jumpWeb", "url =" + btnType);
            BaseModule.homeBtnForward(this, btnType);
        }
    }

    /**
     * @description 查询订单详情，请求数据
     */
    private void queryOrderDetail() {
        // Loading type 1 is passed to the task. The result comes back through onNetResult under
        // ORDER_DETAIL_TASK_ID.
        StoreOrderDetailTaskNew detailTask = new StoreOrderDetailTaskNew();
        detailTask.setParams(omsOrderId, vendorCode);
        detailTask.setId(ORDER_DETAIL_TASK_ID);
        detailTask.setLoadingType(1);
        executeNetTask(detailTask);
    }


    /**
     * @param result
     * @description 获取物流详情
     */
    private void updateLogisticsDetail(SuningNetResult result) {
        MyLogisticsDetailModel model = (MyLogisticsDetailModel) result.getData();
        // Checks each level for null before reading the first delivery entry. Only then is the
        // logistics row shown; otherwise it stays GONE as set in initView.
        if (null != model.getmList() && null != model.getmList().get(0) && null != model.getmList().get(0).getmDeliveryInfoList()
                && null != model.getmList().get(0).getmDeliveryInfoList().get(0)) {
            //如果有物流消息则显示物流消息提示控件
            logisticsInfoLayout.setVisibility(View.VISIBLE);
            deliveryInfo.setText(model.getmList().get(0).getmDeliveryInfoList().get(0).getItemText());
            deliveryDate.setText(model.getmList().get(0).getmDeliveryInfoList().get(0).getItemText());
        }
    }


    /**
     * 成功更新订单详情，填充数据
     *
     * @param result
     */
    private void updateOrderDetail(SuningNetResult result) {
        // Caches the parsed detail for the click handlers. Every update method below reads from
        // this field, so it must be assigned first.
        myOrderDetailNew = (MyOrderDetailNew) result.getData();
        //当请求成功的时候显示界面
        if (layoutOrderDetailContent.getVisibility() != View.VISIBLE) {
            layoutOrderDetailContent.setVisibility(View.VISIBLE);
        }
        //显示订单号
        viewOrderDetailOrderId.setText(myOrderDetailNew.getOrderId());
        // Fill order: contact block, then supplier and product list, then invoice line, payment
        // block, and finally the bottom buttons, which depend on the button list in the same
        // result.
        updateContactInfo();
        updateProductList();

        // Joins invoice type name and invoice title with the signpoint string, then passes the
        // type name to TSCommonUtil.setTextColor together with a dark grey colour.
        String text = myOrderDetailNew.getInvoiceTypeName() + getString(R.string.signpoint)
                + myOrderDetailNew.getInvoiceTitle();
        TSCommonUtil.setTextColor(text, textInvoceName, myOrderDetailNew.getInvoiceTypeName(),
                ContextCompat.getColor(this, R.color.color_black_333333));
        updatePayInfo();
        showBottomBtn();

    }

    /**
     * @description 刷新收货人信息模块UI
     */
    private void updateContactInfo() {
        String receiverName = getString(R.string.goods_receiver) + myOrderDetailNew.getReceiverName();
        // Prepends the receiver label to the name and passes the character range 0 to 4 with a
        // grey colour. The address below does the same with range 0 to 5 for its longer label.
        TSCommonUtil.setTextColor(receiverName, contactName, 0, 4, ContextCompat.getColor(this, R.color.color_gray_999999));
        contactTel.setText(myOrderDetailNew.getReceiverTel());
        String receiverAddress = getString(R.string.act_order_detail_address_hint) + myOrderDetailNew.getReceiverAddr();
        TSCommonUtil.setTextColor(receiverAddress, address, 0, 5, ContextCompat.getColor(this, R.color.color_gray_999999));
    }


    /**
     * @description 刷新二级供应商及商品列表信息
     */
    private void updateProductList() {
        // With a null or empty product list, the supplier header, the list and the expand toggle
        // are all hidden together in the else branch.
        if (null != myOrderDetailNew.getProductList() && myOrderDetailNew.getProductList().size() > 0) {
            //显示供应商名称
            String vendorName = myOrderDetailNew.getVendorName();
            //显示商品列表
            listProduct.setVisibility(View.VISIBLE);
            productSupplierLayout.setVisibility(View.VISIBLE);
            // An empty vendor name, or a vendor code equal to this fixed constant, selects the
            // default shop name string and its icon. Any other vendor keeps its own name and gets
            // the normal shop icon.
            if (TextUtils.isEmpty(vendorName) || "0000000000".equals(myOrderDetailNew.getVendorCode())) {
                //苏宁店铺：使用默认店铺名称和苏宁图标
                vendorName = getResources().getString(R.string.user_feel_shop_name);
                imageIcon.setImageResource(R.drawable.icon_bg_suning_shop);
            } else {
                //其他店铺：显示店铺名称和普通店铺图标
                imageIcon.setImageResource(R.drawable.icon_bg_normal_cshop);
            }
            textProductSupplier.setText(vendorName);
            //显示订单状态
            productSupplierStatus.setText(myOrderDetailNew.getOrderStatus());
            //给商品列表传递数据
            productDetailAdapter.updateData(myOrderDetailNew.getVendorCode(), myOrderDetailNew.getProductList());
            // The expand toggle appears only when the list is longer than the adapter's default
            // row limit. At or below that limit, every row fits and the toggle stays GONE.
            if (myOrderDetailNew.getProductList().size() > ProductDetailAdapter.DEFAULT_LIMET_MAX) {
                setExtendAllState(productDetailAdapter.getShowDefault());
            } else {
                expandAllOrderLayout.setVisibility(View.GONE);
            }
            // Re-applies the adapter's current expand flag after updateData has replaced its rows.
            productDetailAdapter.setShowDefault(productDetailAdapter.getShowDefault());
        } else {
            productSupplierLayout.setVisibility(View.GONE);
            listProduct.setVisibility(View.GONE);
            expandAllOrderLayout.setVisibility(View.GONE);
        }
    }


    /**
     * @description 刷新支付信息模块UI
     */
    private void updatePayInfo() {
        //下单时间
        orderTimeTv.setText(myOrderDetailNew.getSubmitTime());
        //支付方式
        payModelTv.setText(myOrderDetailNew.getPayMethodContent());
        //商品总价
        orderProductPrice.setText(getString(R.string.act_cart2_rmb_prefix, OrderCommUtils.formatPrice2(myOrderDetailNew.getProductAmt())));
        /* 订单实付款 */
        SpannableString payText = TSCommonUtil.setPriceTextSize(getString(R.string.char_renminbi) + OrderCommUtils.formatPrice2(myOrderDetailNew.getPayAmt()), DimenUtils.sp2px(this, 14));
        productPriceOrderdetailRealpay.setText(payText);
    }


    /**
     * 复制订单号方法
     */
    private void copyOrderIdOper() {
        StatisticsTools.setClickEvent("1220916");
        // Copies only when a detail has loaded with a non-empty order id; the click event is
        // recorded either way. The clip label is null and the text is the plain order id.
        if (null != myOrderDetailNew && !TextUtils.isEmpty(myOrderDetailNew.getOrderId())) {
            ClipboardManager myClipboard;
            myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData myClip;
            myClip = ClipData.newPlainText(null, myOrderDetailNew.getOrderId());
            myClipboard.setPrimaryClip(myClip);
            displayToast(getResources().getString(R.string.order_logistics_copy_success));
        }
    }


    /**
     * 根据展开默认状态判断底部按钮状态显示
     *
     * @param defaultState
     */
    private void setExtendAllState(boolean defaultState) {
        // Ensures the toggle row is visible whenever its state is set, since initView and
        // updateProductList may have hidden it.
        if (expandAllOrderLayout.getVisibility() != View.VISIBLE) {
            expandAllOrderLayout.setVisibility(View.VISIBLE);
        }
        // A true flag means the collapsed default view: a down arrow plus a prompt that embeds the
        // adapter's offset count, with that count highlighted. A false flag shows an up arrow and
        // the "close" text.
        if (defaultState) {
            //底部，指向下的箭头，点击展开所有商品
            imageOproductOper.setImageResource(R.drawable.chat_quick_ask_btn_down);
            // Converted to a string so the same text can be passed to TSCommonUtil.setTextColor as
            // the part to colour.
            String count = productDetailAdapter.getOffsetCount() + "";
            String detail = getString(R.string.act_order_order_detail_ever) + count + getString(R.string.act_order_order_detail_num);
            TSCommonUtil.setTextColor(detail, textProductOper, count, ContextCompat.getColor(this, R.color.search_color_four));
        } else {
            //底部，指向上的箭头，点击关闭商品列表
            imageOproductOper.setImageResource(R.drawable.chat_quick_ask_btn_up);
            textProductOper.setText(R.string.order_detail_close_expand);
        }
    }

    /**
     * Uses the toggle label itself as the state: if it currently reads the "close" string, the
     * list is expanded and gets collapsed; any other label expands it. Changing how
     * setExtendAllState writes the label changes this decision.
     */
    private void expandAllOrder() {
        //展开所有订单
        if (getString(R.string.order_detail_close_expand).equals(textProductOper.getText().toString())) {
            // Collapse: the adapter returns to its default row limit and the toggle shows the down
            // arrow with the hidden-row count.
            productDetailAdapter.setShowDefault(true);
            setExtendAllState(true);
        }
        //收起展开的订单
        else {
            // Expand: the adapter shows all rows and the toggle switches to the up arrow and the
            // close text.
            productDetailAdapter.setShowDefault(false);
            setExtendAllState(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Routes clicks by view id, because this activity is the single listener for the copy
        // label, logistics row, expand toggle and all four bottom buttons.
        int id = v.getId();
        if (id == R.id.view_order_detail_order_id_copy) {
            copyOrderIdOper();
        } else if (id == R.id.logistics_info_layout) {
            //点击订单提示文本跳转
            jumpToLogisticsActivity();
        } else if (id == R.id.expand_all_order_layout) {
            //展开、收起商品列表
            expandAllOrder();
        } else if (id == R.id.btn_3) {
            // Each bottom button passes its slot index, which btnClick maps to the entry at that
            // index in the order's button list.
            btnClick(3);
        } else if (id == R.id.btn_2) {
            btnClick(2);
        } else if (id == R.id.btn_1) {
            btnClick(1);
        } else if (id == R.id.btn_0) {
            btnClick(0);
        }
    }

    /**
     * 跳转到物流详情界面
     */
    private void jumpToLogisticsActivity() {
        // Does nothing until a detail with at least one product has loaded.
        if (null != myOrderDetailNew && null != myOrderDetailNew.getProductList() && !myOrderDetailNew.getProductList().isEmpty()) {
            List<MyStoreOrderItem> list = new ArrayList<>();
            // Builds one item per product, combining the product's part number and OMS item id
            // with the order-level vendor code and OMS order id.
            for (MyProductOrderDetailNew detail : myOrderDetailNew.getProductList()) {
                MyStoreOrderItem item = new MyStoreOrderItem();
                item.setCommodityCode(detail.getPartNumber());
                item.setSupplierCode(myOrderDetailNew.getVendorCode());
                item.setOmsOrderId(myOrderDetailNew.getOmsOrderId());
                item.setOmsOrderItemId(detail.getOmsItemId());
                list.add(item);
            }
            Intent intent = new Intent();
            intent.setClass(this, MyLogisticsDetailActivity.class);
            // The list is an ArrayList, so the cast is valid; it is passed under the "storeOrder"
            // key for the logistics activity.
            intent.putParcelableArrayListExtra("storeOrder", (ArrayList<? extends Parcelable>) list);
            startActivity(intent);
        }
    }


    /**
     * 展示底部按钮
     */
    private void showBottomBtn() {
        // Any earlier state is cleared first by hiding all four slots. An empty or missing button
        // list hides both the bar and its mask.
        if (null != myOrderDetailNew.getOrderBtnList() && myOrderDetailNew.getOrderBtnList().size() > 0) {
            linearBtn.setVisibility(View.VISIBLE);
            expandButtonOcclusionLayout.setVisibility(View.VISIBLE);
            for (int j = 0; j < mBtnList.size(); j++) {
                mBtnList.get(j).setVisibility(View.INVISIBLE);
            }
            // Up to four entries map directly to slots 0 to n-1; for example, 2 entries fill btn_0
            // and btn_1 while btn_2 and btn_3 stay invisible.
            if (myOrderDetailNew.getOrderBtnList().size() <= MAX_BTN) {
                for (int i = 0; i < myOrderDetailNew.getOrderBtnList().size(); i++) {
                    mBtnList.get(i).setText(myOrderDetailNew.getOrderBtnList().get(i).getBtnName());
                    mBtnList.get(i).setVisibility(View.VISIBLE);
                    setComBtnColor(myOrderDetailNew.getOrderBtnList().get(i).getBtnType(), mBtnList.get(i));
                }
            } else {
                // More than four entries: slots 0 to 2 show entries 0 to 2, and slot 3 becomes the
                // "more" button. With 6 entries, entries 3 to 5 appear only in the popup.
                for (int i = 0; i < MAX_BTN; i++) {
                    mBtnList.get(i).setVisibility(View.VISIBLE);
                    // The "more" slot is styled with the type string "-1" instead of an entry's
                    // own type.
                    if (i == MAX_BTN - 1) {
                        mBtnList.get(i).setText(R.string.order_list_more);
                        setComBtnColor("-1", mBtnList.get(i));
                    } else {
                        mBtnList.get(i).setText(myOrderDetailNew.getOrderBtnList().get(i).getBtnName());
                        setComBtnColor(myOrderDetailNew.getOrderBtnList().get(i).getBtnType(), mBtnList.get(i));
                    }
                }

            }
        } else {
            linearBtn.setVisibility(View.GONE);
            expandButtonOcclusionLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 底部按钮样式
     *
     * @param btnType
     * @param button
     */
    private void setComBtnColor(String btnType, Button button) {
        // The button type string is parsed to an int, and the listed values choose between a
        // pay-style background with white text, an outlined orange style, and a grey default for
        // everything else.
        switch (TSCommonUtil.parserInt(btnType)) {
            case 4:
                //立即付款、确认收货
            case 3:
                //立即付款、确认收货
            case 2:
                //立即付款、确认收货
            case 1:
                //立即付款、确认收货
                button.setBackgroundResource(R.drawable.btn_pay_bg);
                button.setTextColor(ContextCompat.getColor(this, R.color.no_transparent_white));
                break;
            // These four types share the outlined orange background with orange text, through
            // fall-through.
            case 6:
                //申请售后
            case 7:
                //评价、晒单
            case 10:
                //查看物流
            case 11:
                //申请发票
                button.setBackgroundResource(R.drawable.pub_btn_ff6600_bg);
                button.setTextColor(ContextCompat.getColor(this, R.color.search_color_four));
                break;
            // Unlisted types, including the "more" slot, get the grey background with dark text.
            default:
                button.setBackgroundResource(R.drawable.pub_btn_grey_bg);
                button.setTextColor(ContextCompat.getColor(this, R.color.color_black_333333));
                break;
        }
    }

    private void showMoreBtns() {
        // Only btnClick calls this, and only when the list has more than MAX_BTN entries, so the
        // popup always has at least two rows.
        if (myOrderDetailNew.getOrderBtnList().size() >= MAX_BTN) {
            final PopupWindow pop = new PopupWindow(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // A non-null background drawable, together with outside-touchable and focusable, lets
            // a touch outside the popup or the back key dismiss it.
            pop.setBackgroundDrawable(new BitmapDrawable(
                    getApplicationContext().getResources(),
                    BitmapFactory.decodeResource(this.getResources(),
                            R.drawable.translucent_background2)));
            pop.setOutsideTouchable(true);
            pop.setFocusable(true);

            View contentView = LayoutInflater.from(this).inflate(R.layout.layout_order_more_pop, null);
            ListView lvPop = (ListView) contentView.findViewById(R.id.lv_btns);
            // Starts at index 3 because slots 0 to 2 already show entries 0 to 2. With 6 entries,
            // the popup lists entries 3, 4 and 5.
            List<CommBtnModel> orderBtnList = myOrderDetailNew.getOrderBtnList().subList(3, myOrderDetailNew.getOrderBtnList().size());
            OrderMoreBtnsNewAdapter moreBtnsAdapter = new OrderMoreBtnsNewAdapter(LayoutInflater.from(this), orderBtnList);
            moreBtnsAdapter.setOrderBtnClickListener(new OrderMoreBtnsNewAdapter.OnOrderBtnClickListener() {
                @Override
                public void onOrderBtnClick(CommBtnModel orderBtn) {
                    comBtnClick(orderBtn);
                    pop.dismiss();
                }
            });

            lvPop.setAdapter(moreBtnsAdapter);
            // Measures with unspecified size so the popup's own size is known before it is shown;
            // that size is needed to position it.
            contentView.measure(0, 0);
            int measuredWidth = contentView.getMeasuredWidth();
            int measuredHeight = contentView.getMeasuredHeight();

            pop.setContentView(contentView);

            int[] btnThreeLocation = new int[2];
            // Reads the "more" button's screen position to anchor the popup to it.
            mBtnList.get(MAX_BTN - 1).getLocationOnScreen(btnThreeLocation);

            //弹窗显示在最后一个按钮的上方并水平居中
            final View view = mBtnList.get(MAX_BTN - 1);

            int btnThreeLocationLeft = btnThreeLocation[0];
            int btnThreeLocationTop = btnThreeLocation[1];
            // Centres the popup horizontally over the button and places its bottom edge at the
            // button's top. For example, a button at left 600 and width 200 with a 300-wide popup
            // gives x = 600 + 100 - 150 = 550.
            pop.showAtLocation(view, Gravity.NO_GRAVITY,
                    btnThreeLocationLeft + mBtnList.get(MAX_BTN - 1).getWidth() / 2 - measuredWidth / 2,
                    btnThreeLocationTop - measuredHeight);
        }
    }


    /**
     * 按钮点击
     *
     * @param index
     */
    private void btnClick(int index) {
        // The last slot opens the popup only when there are more than MAX_BTN entries. Otherwise
        // every visible slot, including slot 3 with exactly four entries, acts on its own entry.
        if (myOrderDetailNew.getOrderBtnList().size() > MAX_BTN && index == MAX_BTN - 1) {
            showMoreBtns();
        } else {
            // The index always lies within the list here, because only slots that showBottomBtn
            // filled are visible and clickable.
            comBtnClick(myOrderDetailNew.getOrderBtnList().get(index));
        }
    }


    private void comBtnClick(CommBtnModel orderBtn) {
        if (null != orderBtn) {
            // Parses the entry's type to an int to pick an action. Types not listed below do
            // nothing on click, although setComBtnColor still styles them.
            int btnType = TSCommonUtil.parserInt(orderBtn.getBtnType());
            SuningLog.e(TAG, "btnType =" + btnType);
            switch (btnType) {
                // Opens the entry's own URL through the common forwarder.
                case 12:
                    //跳转按钮链接
                    BaseModule.homeBtnForward(this, orderBtn.getBtnUrl());
                    break;
                case 10:
                    //查看物流
                    jumpToLogisticsActivity();
                    break;
                case 8:
                    //首次评价
                    toCommentAndAgain("0");
                    break;
                case 9:
                    //追加评价
                    toCommentAndAgain("1");
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * @param type
     * @description 跳转评价再次点评
     */
    private void toCommentAndAgain(String type) {
        // Builds the review page URL as base + "wap/orderReviewList-" + orderId + "-" + vendorCode
        // + "-" + type + "-0.htm". For example, order "123", vendor "V1" and type "1" give
        // "...wap/orderReviewList-123-V1-1-0.htm".
        StringBuilder stringBuffer = new StringBuilder();
        stringBuffer.append(SuningUrl.REVIEW_SUNING_COM);
        stringBuffer.append("wap/orderReviewList");
        stringBuffer.append("-");
        stringBuffer.append(myOrderDetailNew.getOrderId());
        stringBuffer.append("-");
        // Uses the vendor code from the launching Intent, not the vendor code inside the loaded
        // detail.
        stringBuffer.append(vendorCode);
        stringBuffer.append("-");
        stringBuffer.append(type);//type 类型 0首次评价,1追加评价
        stringBuffer.append("-");
        stringBuffer.append("0");
        stringBuffer.append(".htm");
        SuningLog.e(TAG, "toCommentAndAgain stringBuffer.toString() =" + stringBuffer.toString());
        BaseModule.homeBtnForward(this, stringBuffer.toString());
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        switch (task.getId()) {
            // A successful detail fills the page. On failure the content stays hidden and only the
            // error message is shown.
            case ORDER_DETAIL_TASK_ID:
                if (result.isSuccess()) {
                    updateOrderDetail(result);
                } else {
                    displayToast(result.getErrorMessage());
                }
                break;
            // Logistics results only update the page on success; a failure leaves the logistics
            // row as it was, with no message.
            case LOGISTICS_DETAIL_TASK_ID:
                if (result.isSuccess()) {
                    updateLogisticsDetail(result);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.order_list_store_detail_statistic);
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        // Starts from the base class's page data and overrides the page name and layers 1, 3 and 4
        // with this page's fixed values.
        StatisticsData pageStatisticsData = super.getPageStatisticsData();
        pageStatisticsData.setPageName(getString(R.string.order_list_store_detail_statistic));
        pageStatisticsData.setLayer1("10009");
        pageStatisticsData.setLayer3(getString(R.string.layer3_null_null));
        pageStatisticsData.setLayer4(getString(R.string.page_store_order_detail_point));
        return pageStatisticsData;
    }
}
