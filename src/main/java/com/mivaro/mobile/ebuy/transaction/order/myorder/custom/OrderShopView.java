/*
 * Renders one vendor's part of an order as a list row. The row has a header with the shop icon,
 * name, order status and an optional merge-pay checkbox, then a pay-deadline or presale tip, a
 * foldable product list, a price block and up to four action buttons. The constructors inflate the
 * layout and cache the child views. initData must then be called with the context and both models,
 * because the later methods read mContext, orderNewInfoModel and vendorModel. initData runs
 * initShopView, which redraws the sections from the models. Clicks arrive through onClick and
 * helper listener classes, which lead to the shop page, the order-id popup, folding, merge-pay
 * callbacks or the owner's button callback.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.custom;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.WebRouter;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.config.CartConstants;
import com.mivaro.mobile.ebuy.transaction.common.util.DialogUtils;
import com.mivaro.mobile.ebuy.transaction.common.view.MyHeightListView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.OrderDetailNewActivity;
import com.mivaro.mobile.ebuy.transaction.order.myorder.OrderListNewActivity;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.OrderListAdapter;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.OrderShopProductAdapter;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.subpageadapter.OrderMoreBtnsNewAdapter;
import com.mivaro.mobile.ebuy.transaction.pay.model.CommBtnModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderTipModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.PrepayModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.ShopFlagModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.VendorModel;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺信息
 */
public class OrderShopView extends LinearLayout implements View.OnClickListener {

    /**
     * Log tag taken from the class's simple name; btnClick logs with it.
     */
    static final String TAG = OrderShopView.class.getSimpleName();

    /**
     * Order-level data: top and price visibility flags, order ids, tips, prepay and period data
     * and merge-pay counts. Only initData sets it.
     */
    private OrderInfoModel orderNewInfoModel;
    /**
     * Context passed to initData and used for resources, colors and starting activities. It is
     * null until initData runs, so any method that reads it needs a bind first; the constructors
     * and a few click paths use getContext() instead.
     */
    private Context mContext;
    /**
     * Receives action-button clicks together with both models and the chosen button; while it is
     * null, comBtnClick does nothing.
     */
    private OrderListNewActivity.OrderButtonListener onItemBtnClick;
    /**
     * Told of merge-pay checkbox clicks; while it is null, those clicks are ignored.
     */
    private OrderListAdapter.OrderMergePayListener orderMergePayListener;

    private View viewTop;
    /**
     * Visible only when setMergeParams finds the order mergeable; setMergeParams also sets its
     * checked and enabled states.
     */
    private CheckBox checkMegerPay;

    private ImageView imageShopIcon;
    private TextView textShopName;
    private TextView textShopOrderId;
    private TextView textShopOrderStatus;

    private LinearLayout linearPayTip;
    private TextView textPayTip;

    private MyHeightListView listView;
    /**
     * Rebuilt on every initShopView; foldOper toggles its default-show state.
     */
    private OrderShopProductAdapter orderShopProductAdapter;
    private LinearLayout linearFold;
    private TextView textFoldTip;
    private View viewFoldLine;

    private LinearLayout linearBtn;
    /**
     * The four action buttons btn_0 to btn_3 in slot order. An index here matches the position
     * passed to btnClick and the index into vendorModel's button list.
     */
    private List<Button> mBtnList = new ArrayList<>();
    /**
     * Number of button slots. showBottmBtn and showMoreBtns index mBtnList up to MAX_BTN - 1, so
     * this must not exceed the four buttons added in initView. When there are more buttons than
     * this, the last slot becomes a 'more' entry.
     */
    static int MAX_BTN = 4;

    private View viewAmountVisible;
    private LinearLayout linearHouse;
    private TextView textPeriodTip;
    private TextView textPeriodPrice;
    private TextView textPeriodTotal;

    private RelativeLayout relativeReservePrice;
    private LinearLayout linearReserveStart;
    private LinearLayout linearReserveEnd;
    private TextView textReserveEndTip;
    private TextView textReserveTotalPrice;
    private TextView textReservePriceDelivery;
    private TextView textReserveEndPrice;

    private LinearLayout linearNormalOrderPrice;
    private TextView textNormalTotalPrice;
    private TextView textNormalPriceDelivery;

    /**
     * Vendor-level data: shop name, flags and code, status texts, products and buttons. Only
     * initData sets it.
     */
    private VendorModel vendorModel;

    /**
     * Each constructor calls initView, so the layout is inflated and the child views are cached
     * whether the view is created in code or from XML.
     */
    public OrderShopView(Context context) {
        super(context);
        initView();
    }

    public OrderShopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OrderShopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * Inflates the shop layout into this view and looks up the children once, so the bind methods
     * never call findViewById again. Listeners are attached here, before any data is bound.
     */
    private void initView() {
        // Inflating with this as root attaches the layout to this LinearLayout and returns this
        // view. The view variable is therefore the OrderShopView itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_order_shop, this);
        viewTop = findViewById(R.id.view_top);
        LinearLayout linearShop = (LinearLayout) findViewById(R.id.linear_order_shop);
        checkMegerPay = (CheckBox) findViewById(R.id.chcek_meger_pay);
        imageShopIcon = (ImageView) findViewById(R.id.image_shop_icon);
        textShopName = (TextView) findViewById(R.id.text_shop_name);
        textShopOrderId = (TextView) findViewById(R.id.text_shop_order_id);
        textShopOrderStatus = (TextView) findViewById(R.id.text_shop_order_status);

        linearPayTip = (LinearLayout) findViewById(R.id.linear_pay_tip);
        textPayTip = (TextView) findViewById(R.id.text_pay_tip);

        listView = (MyHeightListView) findViewById(R.id.list_view);
        linearFold = (LinearLayout) findViewById(R.id.linear_fold);
        textFoldTip = (TextView) findViewById(R.id.text_fold_tip);
        viewFoldLine = findViewById(R.id.view_fold_line);

        linearHouse = (LinearLayout) findViewById(R.id.linear_house);
        textPeriodTip = (TextView) findViewById(R.id.text_period_tip);
        textPeriodPrice = (TextView) findViewById(R.id.text_period_price);
        textPeriodTotal = (TextView) findViewById(R.id.text_period_total);

        relativeReservePrice = (RelativeLayout) findViewById(R.id.relative_reserve_price);
        linearReserveStart = (LinearLayout) findViewById(R.id.linear_reserve_start);
        linearReserveEnd = (LinearLayout) findViewById(R.id.linear_reserve_end);
        textReserveEndTip = (TextView) findViewById(R.id.text_reserve_end_tip);
        textReserveTotalPrice = (TextView) findViewById(R.id.text_reserve_total_price);
        textReservePriceDelivery = (TextView) findViewById(R.id.text_reserve_price_delivery);
        textReserveEndPrice = (TextView) findViewById(R.id.text_reserve_end_price);


        linearNormalOrderPrice = (LinearLayout) findViewById(R.id.linear_normal_order_price);
        textNormalTotalPrice = (TextView) findViewById(R.id.text_normal_total_price);
        textNormalPriceDelivery = (TextView) findViewById(R.id.text_normal_price_delivery);


        viewAmountVisible = findViewById(R.id.view_amount_visible);
        linearBtn = (LinearLayout) findViewById(R.id.linear_btn);

        // The order of the adds fixes slot indices 0 to 3, which onClick and btnClick rely on.
        mBtnList.add((Button) findViewById(R.id.btn_0));
        mBtnList.add((Button) findViewById(R.id.btn_1));
        mBtnList.add((Button) findViewById(R.id.btn_2));
        mBtnList.add((Button) findViewById(R.id.btn_3));
        


        linearShop.setOnClickListener(this);
        checkMegerPay.setOnClickListener(this);
        textShopOrderId.setOnClickListener(this);
        linearFold.setOnClickListener(this);
        listView.setOnItemClickListener(new ListItemClickListener(this));


        // Because view is this OrderShopView, the whole row gets its own click listener, separate
        // from the child listeners set above.
        view.setOnClickListener(new ViewClickListener(this));
        
        
        // Buttons start INVISIBLE rather than GONE, so they keep their layout space until
        // showBottmBtn shows some. showBottmBtn later replaces this listener on each button.
        for (int i = 0; i < mBtnList.size(); i++) {
            mBtnList.get(i).setVisibility(INVISIBLE);
            mBtnList.get(i).setOnClickListener(this);
        }

    }


    /**
     * Entry point for binding: stores the context and both models, then redraws. It must run
     * before setMergeParams or any click, since those read the stored fields.
     * vendorModel.getProducts() must be non-null, because its size is read.
     */
    public void initData(Context context, OrderInfoModel orderNewInfoModel, VendorModel vendorModel) {
        mContext = context;
        this.orderNewInfoModel = orderNewInfoModel;
        this.vendorModel = vendorModel;

        initShopView();
    }

    /**
     * Fills the sections in a fixed order: top spacer, shop name, top tip, status text and color,
     * shop icon and arrow, products with the fold row, price block and buttons.
     */
    private void initShopView() {
        // isTopVisible also gates the pay tip in showTopStatusTip and the merge checkbox in
        // setMergeParams.
        if (orderNewInfoModel.isTopVisible()) {
            viewTop.setVisibility(VISIBLE);
        } else {
            viewTop.setVisibility(GONE);
        }

        textShopName.setText(vendorModel.getVendorName());

        showTopStatusTip();


        //显示店铺状态-----------------------------------
        if (!TextUtils.isEmpty(vendorModel.getStatusDetailText())) {
            textShopOrderStatus.setText(vendorModel.getStatusDetailText());
        } else {
            textShopOrderStatus.setText(vendorModel.getStatusText());
        }

        // Status color flag '1' selects search_color_four; any other value, including null, falls
        // back to the dark grey text color.
        if ("1".equals(vendorModel.getStatusColorFlag())) {
            textShopOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.search_color_four));
        } else {
            textShopOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_333333));
        }
        //-----------------------------------


        //显示店铺小图标-----------------------------------------
        if ("1".equals(orderNewInfoModel.getShopTypeFlag())) {
            textShopName.setCompoundDrawables(null, null, null, null);
            imageShopIcon.setImageResource(R.drawable.store_icon);
        } else {
            if (vendorModel.getShopFlag() != null && vendorModel.getShopFlag().isValid()) {
                if ("1".equals(vendorModel.getShopFlag().getFreshFlag())) {
                    Drawable rightImg = ContextCompat.getDrawable(mContext, R.drawable.public_icon_jump_page_right);
                    // setCompoundDrawables draws a drawable only within its bounds. The arrow
                    // therefore needs explicit 15dp by 15dp bounds; without setBounds its bounds
                    // would be empty and it would not show.
                    rightImg.setBounds(0, 0, DimenUtils.dip2px(mContext, 15), DimenUtils.dip2px(mContext, 15));
                    textShopName.setCompoundDrawables(null, null, rightImg, null);
                    imageShopIcon.setImageResource(R.drawable.icon_fresh_shop_log);

                } else if ("1".equals(vendorModel.getShopFlag().getOverseaFlag())) {
                    // An all-zero vendor code gets no arrow, and enterShop also opens nothing for
                    // that code.
                    if ("0000000000".equals(vendorModel.getVendorCode())) {
                        //自营店铺00才不可点击
                        textShopName.setCompoundDrawables(null, null, null, null);
                    } else {
                        Drawable rightImg = ContextCompat.getDrawable(mContext, R.drawable.public_icon_jump_page_right);
                        rightImg.setBounds(0, 0, DimenUtils.dip2px(mContext, 15), DimenUtils.dip2px(mContext, 15));
                        textShopName.setCompoundDrawables(null, null, rightImg, null);
                    }

                    imageShopIcon.setImageResource(R.drawable.icon_bg_over_sea_shop);

                } else {
                    Drawable rightImg = ContextCompat.getDrawable(mContext, R.drawable.public_icon_jump_page_right);
                    rightImg.setBounds(0, 0, DimenUtils.dip2px(mContext, 15), DimenUtils.dip2px(mContext, 15));
                    textShopName.setCompoundDrawables(null, null, rightImg, null);
                    imageShopIcon.setImageResource(R.drawable.icon_cart_special_log);
                }
            } else {
                // Without a valid shop flag, only C-shop flag '1' gets the arrow and the C-shop
                // icon. Every other value gets the default icon and no arrow.
                if ("1".equals(vendorModel.getCshopFlag())) {
                    //c店
                    Drawable rightImg = ContextCompat.getDrawable(mContext, R.drawable.public_icon_jump_page_right);
                    rightImg.setBounds(0, 0, DimenUtils.dip2px(mContext, 15), DimenUtils.dip2px(mContext, 15));
                    textShopName.setCompoundDrawables(null, null, rightImg, null);
                    imageShopIcon.setImageResource(R.drawable.icon_bg_normal_cshop);

                } else {
                    //自营
                    textShopName.setCompoundDrawables(null, null, null, null);
                    imageShopIcon.setImageResource(R.drawable.icon_bg_suning_shop);
                }
            }
        }
        //-----------------------------------------


        //显示商品列表-----------------------------
        if (vendorModel.getProducts().size() > 0) {
            if (listView.getVisibility() != VISIBLE) {
                listView.setVisibility(VISIBLE);
            }
            // A new adapter is built on every bind. setShowDefault writes each toggle back to
            // vendorModel as its fold-show flag, so a rebind restores the state from isFolded().
            orderShopProductAdapter = new OrderShopProductAdapter(mContext, vendorModel, orderNewInfoModel);

            // The fold row and its divider appear only when the adapter reports that folding
            // applies. Otherwise both are hidden and the list shows as the adapter builds it.
            if (orderShopProductAdapter.isShowFold()) {
                linearFold.setVisibility(VISIBLE);
                viewFoldLine.setVisibility(VISIBLE);
                // The adapter is first set to the opposite of the desired state, and
                // foldOper(false) then toggles it back. The net result is that isFolded() true
                // leaves the list expanded and false leaves it collapsed, and foldOper also sets
                // the matching arrow and label. Passing false keeps the bind from logging a click
                // event.
                if (vendorModel.isFolded()) {
                    orderShopProductAdapter.setShowDefault(true);
                } else {
                    orderShopProductAdapter.setShowDefault(false);
                }

                foldOper(false);
            } else {
                linearFold.setVisibility(GONE);
                viewFoldLine.setVisibility(GONE);
            }

            // The adapter is attached after its default-show state is set, so the first layout
            // already uses the final fold state.
            listView.setAdapter(orderShopProductAdapter);

        } else {
            listView.setVisibility(GONE);
        }
        //----------------------------------------------

        showPriceView();

        showBottmBtn();
    }


    /**
     * 订单上方状态提示
     */
    private void showTopStatusTip() {
        // Tips are tried in a fixed priority and the first one that applies is shown: period
        // order, pay tip text, fallback tip, on-time arrival date, to-pay date, then prepay status
        // codes '1' to '5'. The tip is hidden when the top section is hidden or no case matches.
        if (orderNewInfoModel.isTopVisible()) {
            // The shop flag may be null; the on-time case checks it before reading getOntimeFlag.
            ShopFlagModel model = vendorModel.getShopFlag();
            if (orderNewInfoModel.getPeriodModel() != null) {
                //房分期订单，待支付
                linearPayTip.setVisibility(VISIBLE);
                textPayTip.setText(mContext.getString(R.string.please_pay_or_wait_cancel_
                        , orderNewInfoModel.getPeriodModel().getTipTitle()
                        , orderNewInfoModel.getPeriodModel().getTipDeadline()));

            } else if (!TextUtils.isEmpty(orderNewInfoModel.getPayTipText())) {
                linearPayTip.setVisibility(VISIBLE);
                textPayTip.setText(orderNewInfoModel.getPayTipText());
            } else if (!TextUtils.isEmpty(orderNewInfoModel.getFallbackTip())) {
                //订单回退提示
                linearPayTip.setVisibility(VISIBLE);
                textPayTip.setText(orderNewInfoModel.getFallbackTip());
            } else if (!TextUtils.isEmpty(orderNewInfoModel.getOntimeArrDate()) && model != null && "1".equals(model.getOntimeFlag())) {
                linearPayTip.setVisibility(VISIBLE);
                DialogUtils.highlightText(mContext.getString(R.string.order_ontime_arr, orderNewInfoModel.getOntimeArrDate())
                        , textPayTip, orderNewInfoModel.getOntimeArrDate(), ContextCompat.getColor(mContext, R.color.color_ff6600));
            } else if (!TextUtils.isEmpty(orderNewInfoModel.getToPayDate())) {
                //待付款时间显示
                linearPayTip.setVisibility(VISIBLE);
                DialogUtils.highlightText(mContext.getString(R.string.order_to_pay_, orderNewInfoModel.getToPayDate())
                        , textPayTip, orderNewInfoModel.getToPayDate(), ContextCompat.getColor(mContext, R.color.color_ff6600));
            } else {
                // Prepay status codes: '1' highlights one date, '2' shows plain text, '3'
                // highlights the first and last dates, and '4' and '5' highlight the last date.
                // Any other code, or a null prepay model, hides the tip.
                PrepayModel prepayModel = orderNewInfoModel.getPrepayModel();
                if (prepayModel != null) {
                    if ("1".equals(prepayModel.getStatusCode())) {
                        linearPayTip.setVisibility(VISIBLE);
                        DialogUtils.highlightText(mContext.getString(R.string.yuding_status_1, prepayModel.getDateText())
                                , textPayTip, prepayModel.getDateText(), ContextCompat.getColor(mContext, R.color.color_ff6600));
                    } else if ("2".equals(prepayModel.getStatusCode())) {
                        linearPayTip.setVisibility(VISIBLE);
                        textPayTip.setText(mContext.getString(R.string.yuding_status_2));
                    } else if ("3".equals(prepayModel.getStatusCode())) {
                        linearPayTip.setVisibility(VISIBLE);
                        // This overload takes two substring-and-color pairs, so both the first and
                        // the last dates are highlighted.
                        DialogUtils.highlightText(mContext.getString(R.string.yuding_status_3, prepayModel.getFirstDateText(), prepayModel.getLastDateText())
                                , textPayTip, prepayModel.getFirstDateText(), ContextCompat.getColor(mContext, R.color.color_ff6600)
                                , prepayModel.getLastDateText(), ContextCompat.getColor(mContext, R.color.color_ff6600));
                    } else if ("4".equals(prepayModel.getStatusCode())) {
                        linearPayTip.setVisibility(VISIBLE);
                        DialogUtils.highlightText(mContext.getString(R.string.yuding_status_4, prepayModel.getLastDateText())
                                , textPayTip, prepayModel.getLastDateText(), ContextCompat.getColor(mContext, R.color.color_ff6600));
                    } else if ("5".equals(prepayModel.getStatusCode())) {
                        linearPayTip.setVisibility(VISIBLE);
                        DialogUtils.highlightText(mContext.getString(R.string.yuding_status_5, prepayModel.getLastDateText())
                                , textPayTip, prepayModel.getLastDateText(), ContextCompat.getColor(mContext, R.color.color_ff6600));
                    } else {
                        linearPayTip.setVisibility(GONE);
                    }
                } else {
                    linearPayTip.setVisibility(GONE);
                }
            }
        } else {
            linearPayTip.setVisibility(GONE);
        }
    }


    /**
     * 显示价格布局
     */
    private void showPriceView() {
        // When prices are shown, exactly one of three price layouts is made visible. It is the
        // period layout when a period model exists, otherwise the presale layout when a prepay
        // model exists, otherwise the normal layout. When prices are hidden, all three are hidden
        // and viewAmountVisible is shown instead.
        if (orderNewInfoModel.isPriceVisible()) {
            viewAmountVisible.setVisibility(GONE);
            // The total is built up front at 16sp. The presale and normal layouts use it; the
            // period layout does not.
            SpannableString fullItemprice = DialogUtils.buildPriceSpan(DialogUtils.formatMoney(orderNewInfoModel.getTotalPrice()), DimenUtils.sp2px(mContext, 16f));
            OrderTipModel orderTipModel = orderNewInfoModel.getPeriodModel();
            if (orderTipModel != null) {
                linearHouse.setVisibility(VISIBLE);
                relativeReservePrice.setVisibility(GONE);
                linearNormalOrderPrice.setVisibility(GONE);
                // The period layout shows the tip title plus a fixed suffix, the tip price after
                // the currency label in bold at 13sp, and the total label plus the tip total. The
                // period values do not go through formatMoney.
                textPeriodTip.setText(orderTipModel.getTipTitle() + mContext.getString(R.string.order_other_pay_should_pay));
                textPeriodPrice.setText(DialogUtils.buildPriceSpanBold(mContext.getString(R.string.rmb_label) + orderTipModel.getTipPrice(), DimenUtils.sp2px(mContext, 13)));
                textPeriodTotal.setText(mContext.getString(R.string.total_payment) + orderTipModel.getTipTotal());
            } else {
                if (orderNewInfoModel.getPrepayModel() != null) {
                    relativeReservePrice.setVisibility(VISIBLE);
                    linearHouse.setVisibility(GONE);
                    linearNormalOrderPrice.setVisibility(GONE);

                    textReserveTotalPrice.setText(fullItemprice);

                    // The final payment takes precedence over the deposit. Status '3' or '4' with
                    // a last amount shows the final amount; status '1' with a first amount shows
                    // the deposit. For example, status '4' with a last amount of 80 puts the
                    // formatted 80 at 13sp in the end row and left-aligns the start block.
                    if (!TextUtils.isEmpty(orderNewInfoModel.getPrepayModel().getLastPayAmount())
                            && ("4".equals(orderNewInfoModel.getPrepayModel().getStatusCode()) || "3".equals(orderNewInfoModel.getPrepayModel().getStatusCode()))) {
                        linearReserveEnd.setVisibility(VISIBLE);
                        SpannableString tempSp = DialogUtils.buildPriceSpan(DialogUtils.formatMoney(orderNewInfoModel.getPrepayModel().getLastPayAmount()), DimenUtils.sp2px(mContext, 13f));
                        textReserveEndTip.setText(R.string.act_myebuy_order_djt_should_pay_last);
                        textReserveEndPrice.setText(tempSp);
                        linearReserveStart.setGravity(Gravity.LEFT);
                    } else if (!TextUtils.isEmpty(orderNewInfoModel.getPrepayModel().getFirstPayAmount()) && "1".equals(orderNewInfoModel.getPrepayModel().getStatusCode())) {
                        linearReserveEnd.setVisibility(VISIBLE);
                        SpannableString tempSp = DialogUtils.buildPriceSpan(DialogUtils.formatMoney(orderNewInfoModel.getPrepayModel().getFirstPayAmount()), DimenUtils.sp2px(mContext, 13f));
                        textReserveEndTip.setText(R.string.act_myebuy_order_djt_should_pay_first);
                        textReserveEndPrice.setText(tempSp);
                        linearReserveStart.setGravity(Gravity.LEFT);
                    } else {
                        linearReserveStart.setGravity(Gravity.RIGHT);
                        linearReserveEnd.setVisibility(GONE);
                    }
                } else {
                    linearHouse.setVisibility(GONE);
                    relativeReservePrice.setVisibility(GONE);
                    linearNormalOrderPrice.setVisibility(VISIBLE);
                    textNormalTotalPrice.setText(fullItemprice);
                }
            }

            // Both delivery texts are updated together, whichever price layout is visible. An
            // empty or null delivery price hides both.
            if (TextUtils.isEmpty(orderNewInfoModel.getDeliveryPrice())) {
                textNormalPriceDelivery.setVisibility(GONE);
                textReservePriceDelivery.setVisibility(GONE);
            } else {
                textNormalPriceDelivery.setVisibility(VISIBLE);
                textReservePriceDelivery.setVisibility(VISIBLE);
                SpannableString deliveryPrice = DialogUtils.buildPriceSpan(DialogUtils.formatMoney(orderNewInfoModel.getDeliveryPrice()), DimenUtils.sp2px(mContext, 13f));
                textNormalPriceDelivery.setText(mContext.getString(R.string.act_order_list_product_delivery_price,
                        deliveryPrice));
                textReservePriceDelivery.setText(mContext.getString(R.string.act_order_list_product_delivery_price,
                        deliveryPrice));
            }
        } else {
            viewAmountVisible.setVisibility(VISIBLE);
            relativeReservePrice.setVisibility(GONE);
            linearNormalOrderPrice.setVisibility(GONE);
            linearHouse.setVisibility(GONE);
        }
    }

    /**
     * 设置参数
     *
     * @param selectedCount
     * @param selectOrderIds
     */
    public void setMergeParams(int selectedCount, List<String> selectOrderIds, boolean showMergeView) {
        if ("1".equals(orderNewInfoModel.getMergeFlag()) && orderNewInfoModel.isTopVisible() && showMergeView) {
            checkMegerPay.setVisibility(VISIBLE);

            // With -1, the box is disabled and unchecked when the order's merge count is 0;
            // otherwise it is enabled and checked only if this order's id is in selectOrderIds. A
            // positive count enables the box only when it equals the order's merge count; for
            // example, 2 selected against a merge count of 3 leaves it unchecked and disabled. A
            // count of 0, or one below -1, leaves the checked and enabled states as they were.
            if (selectedCount == -1) {
                //合单未开启
                if (orderNewInfoModel.getMergeCount() == 0) {
                    checkMegerPay.setChecked(false);
                    checkMegerPay.setEnabled(false);
                } else {
                    // selectOrderIds must be non-null on this path and on the matching check
                    // below, because contains is called on it.
                    checkMegerPay.setChecked((selectOrderIds.contains(orderNewInfoModel.getOrderId())));
                    checkMegerPay.setEnabled(true);
                }
            } else if (selectedCount > 0) {
                if (selectedCount == orderNewInfoModel.getMergeCount()) {
                    checkMegerPay.setChecked((selectOrderIds.contains(orderNewInfoModel.getOrderId())));
                    checkMegerPay.setEnabled(true);
                } else {
                    checkMegerPay.setEnabled(false);
                    checkMegerPay.setChecked(false);
                }
            }
        } else {
            checkMegerPay.setVisibility(GONE);
        }
    }

    /**
     * Read only when a button is clicked, so it can be set before or after initData.
     */
    public void setOnItemBtnClick(OrderListNewActivity.OrderButtonListener onItemBtnClick) {
        this.onItemBtnClick = onItemBtnClick;
    }

    /**
     * Read only when the merge checkbox is clicked; while it is null, those clicks do nothing.
     */
    public void setOrderMergePayListener(OrderListAdapter.OrderMergePayListener orderMergePayListener) {
        this.orderMergePayListener = orderMergePayListener;
    }

    /**
     * Shows up to MAX_BTN buttons from vendorModel's list in list order. With four or fewer, each
     * shown slot gets its button's text and color and the other slots stay invisible. With more,
     * the first three slots are real buttons and the fourth reads 'more' in the grey style. For
     * example, six buttons show buttons 0, 1 and 2 plus 'more', and buttons 3, 4 and 5 go to the
     * popup in showMoreBtns.
     */
    private void showBottmBtn() {
        List<CommBtnModel> comBtns = vendorModel.getButtons();
        if (comBtns != null && comBtns.size() > 0) {
            linearBtn.setVisibility(VISIBLE);
            int btnsize = comBtns.size();
            // All slots are reset first, so a rebind with fewer buttons does not leave earlier
            // ones visible.
            for (int i = 0; i < mBtnList.size(); i++) {
                mBtnList.get(i).setVisibility(INVISIBLE);
            }


            if (btnsize <= MAX_BTN) {
                for (int i = 0; i < btnsize; i++) {
                    CommBtnModel btn = comBtns.get(i);
                    mBtnList.get(i).setText(btn.getBtnText());
                    mBtnList.get(i).setVisibility(VISIBLE);
                    setComBtnColor(btn.getBtnColorFlag(), mBtnList.get(i));
                }
            } else {
                for (int i = 0; i < MAX_BTN; i++) {
                    mBtnList.get(i).setVisibility(VISIBLE);
                    if (i == MAX_BTN - 1) {
                        mBtnList.get(i).setText(R.string.order_list_more);
                        setComBtnColor("0", mBtnList.get(i));
                    } else {
                        CommBtnModel btn = comBtns.get(i);
                        mBtnList.get(i).setText(btn.getBtnText());
                        setComBtnColor(btn.getBtnColorFlag(), mBtnList.get(i));
                    }
                }
            }

            // Every slot gets a new BtnClickListener, which replaces the one set in initView. The
            // listener is given btnsize, the slot's button and the slot index; slots beyond the
            // list size get a null button.
            for (int i = 0; i < mBtnList.size(); i++) {
                CommBtnModel btn;
                if (i < btnsize) {
                    btn = comBtns.get(i);
                } else {
                    btn = null;
                }
                mBtnList.get(i).setOnClickListener(new BtnClickListener(this, btnsize, btn, i));
            }

        } else {
            // With no buttons the row is hidden and the slot listeners are left as they were.
            linearBtn.setVisibility(GONE);
        }
    }

    /**
     * Maps a color flag to a background and text color: '0' is grey with dark text, '1' is the pay
     * style with white text, and any other value, including null, is the ff6600 style.
     */
    private void setComBtnColor(String flag, Button button) {
        if ("0".equals(flag)) {
            button.setBackgroundResource(R.drawable.pub_btn_grey_bg);
            button.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_333333));
        } else if ("1".equals(flag)) {
            button.setBackgroundResource(R.drawable.btn_pay_bg);
            button.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            button.setBackgroundResource(R.drawable.pub_btn_ff6600_bg);
            button.setTextColor(ContextCompat.getColor(mContext, R.color.search_color_four));
        }
    }


    /**
     * Opens a popup above the fourth slot listing every button from index 3 on, which are the
     * buttons not shown as real buttons when the 'more' slot is used. With fewer than MAX_BTN
     * buttons it does nothing.
     */
    final void showMoreBtns() {
        List<CommBtnModel> btnList = vendorModel.getButtons();
        if (btnList.size() >= MAX_BTN) {
            // Making the popup focusable and outside-touchable with a background drawable set lets
            // a tap outside it, or the back key, dismiss it.
            final PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), BitmapFactory.decodeResource(mContext.getResources(), R.drawable.translucent_background2)));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);

            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_order_more_pop, null);
            ListView lvBtns = (ListView) view.findViewById(R.id.lv_btns);
            // Index 3 is hard-coded and equals MAX_BTN - 1, matching the three real buttons shown
            // before the 'more' slot.
            List<CommBtnModel> subBtnList = btnList.subList(3, btnList.size());
            OrderMoreBtnsNewAdapter adapter = new OrderMoreBtnsNewAdapter(LayoutInflater.from(mContext), subBtnList);
            adapter.setOrderBtnClickListener(new MoreBtnsItemClickListener(this, popupWindow));

            lvBtns.setAdapter(adapter);
            // measure(0, 0) passes unspecified specs, so the content reports its natural size;
            // that size is needed to place the popup before it is shown.
            view.measure(0, 0);
            int popWindowWidth = view.getMeasuredWidth();
            int popWindowHeight = view.getMeasuredHeight();
            popupWindow.setContentView(view);
            int[] location = new int[2];
            // Centers the popup horizontally on the 'more' button and puts the popup's bottom edge
            // at the button's top. For example, a button at x 600 that is 200 wide, with a popup
            // 300 wide, gives a left edge of 600 + 100 - 150 = 550.
            mBtnList.get(MAX_BTN - 1).getLocationOnScreen(location);
            popupWindow.showAtLocation(mBtnList.get(MAX_BTN - 1), Gravity.NO_GRAVITY,
                    location[0] + mBtnList.get(MAX_BTN - 1).getWidth() / 2 - popWindowWidth / 2, location[1] - popWindowHeight);
        }
    }

    /**
     * 点击订单编号之后显示pop
     */
    private void showOrderIdPop() {
        StatisticsTools.setClickEvent("1220312");
        // Logs a click event, then shows the full order id in a small popup near the order-id
        // text. A tap on the popup's layout goes to an OrderIdPopClickListener that holds this
        // window.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_shop_order_id, null);
        TextView viewShopOrderIdPop = (TextView) view.findViewById(R.id.view_shop_order_id_pop);
        LinearLayout popLayout = (LinearLayout) view.findViewById(R.id.layout_shop_order_id_pop);
        viewShopOrderIdPop.setText(orderNewInfoModel.getOrderId());
        // Created non-focusable and then made focusable, so it takes focus and can be dismissed by
        // an outside touch, like the button popup.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), BitmapFactory.decodeResource(mContext.getResources(), R.drawable.translucent_background2)));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popLayout.setOnClickListener(new OrderIdPopClickListener(this, popupWindow));
        view.measure(0, 0);
        int popWindowWidth = view.getMeasuredWidth();
        int popWindowHeight = view.getMeasuredHeight();
        int[] location = new int[2];
        textShopOrderId.getLocationOnScreen(location);
        // X centers the popup on the order-id text. Y moves it down from the text's top by the
        // popup's own measured height, not by the text's height.
        popupWindow.showAtLocation(this.textShopOrderId, Gravity.NO_GRAVITY,
                location[0] + textShopOrderId.getWidth() / 2 - popWindowWidth / 2, location[1] + popWindowHeight);
    }

    /**
     * Opens a shop page chosen by shop type and logs click events for each branch. For example, a
     * null shop flag with C-shop flag '0' matches no branch, so nothing opens.
     */
    private void enterShop() {
        String vendorCode = vendorModel.getVendorCode();

        // Fresh is checked before special. When getShopFlag() is null, a shop opens only if it is
        // marked with the C-shop flag, as those shops get the arrow.
        if (vendorModel.getShopFlag() != null && "1".equals(vendorModel.getShopFlag().getFreshFlag())) {
            //生鲜跳转
            new WebRouter(getContext()).openUrl(SuningUrl.C_M_SUNING_COM + "818shengxian.html");
            StatisticsTools.setClickEvent("778011009");
            StatisticsTools.setSPMClick("778", "025", "778024009", null, null);
        } else if (vendorModel.getShopFlag() != null && "1".equals(vendorModel.getShopFlag().getSpecialFlag())) {
            PageRouterUtils.getInstance().route(0, "1186", "1");
            StatisticsTools.setClickEvent("778011008");
            StatisticsTools.setSPMClick("778", "024", "778024008", null, null);
        } else if ((vendorModel.getShopFlag() == null ? "1".equals(vendorModel.getCshopFlag()) : !"1".equals(vendorModel.getShopFlag().getFreshFlag()))
                && !TextUtils.isEmpty(vendorCode) && !"0000000000".equals(vendorCode)
                && !"2".equals(vendorModel.getCshopFlag())) {
            // The configured overseas shop code opens a fixed web page; any other code routes to
            // the shop page with the vendor code.
            if (CartConstants.getSnOverSeaShopCode().equals(vendorCode)) {
                //自营专卖店
                new WebRouter(getContext()).openUrl("http://g.m.shop.example/HWG.html");
            } else {
                StatisticsTools.setClickEvent("1220311");
                StatisticsTools.setSPMClick("778", "026", "778026014", null, null);
                PageRouterUtils.getInstance().route(0, "1115", vendorCode);
            }
        }
    }


    /**
     * Toggles the adapter's default-show state, updates the fold label and arrow to match, then
     * refreshes the list. needStatic decides whether click events are logged: initShopView passes
     * false and taps pass true. Before any adapter exists, it does nothing.
     */
    private void foldOper(boolean needStatic) {
        if (orderShopProductAdapter != null) {
            String staticsKey;
            // A default-show state of true becomes false, with an up arrow and the collapse label.
            // A state of false becomes true, with a down arrow and a label filled from
            // getFoldShowNum().
            if (orderShopProductAdapter.isShowDefault()) {
                orderShopProductAdapter.setShowDefault(false);
                Drawable rightImg = ContextCompat.getDrawable(mContext, R.drawable.arrow_up_normal);
                // The arrow bounds are 10dp wide by 5dp high; setCompoundDrawables needs them to
                // draw the arrow.
                rightImg.setBounds(0, 0, DimenUtils.dip2px(mContext, 10), DimenUtils.dip2px(mContext, 5));
                textFoldTip.setCompoundDrawables(null, null, rightImg, null);
                textFoldTip.setText(R.string.order_detail_close_expand);
                staticsKey = "778011006";
                if (needStatic) StatisticsTools.setSPMClick("778", "024", "778024006", null, null);
            } else {
                orderShopProductAdapter.setShowDefault(true);
                Drawable rightImg = ContextCompat.getDrawable(mContext, R.drawable.arrow_down_normal);
                rightImg.setBounds(0, 0, DimenUtils.dip2px(mContext, 10), DimenUtils.dip2px(mContext, 5));
                textFoldTip.setText(String.format(mContext.getString(R.string.surplus_x_product),
                        orderShopProductAdapter.getFoldShowNum()));
                textFoldTip.setCompoundDrawables(null, null, rightImg, null);
                staticsKey = "778011007";
                if (needStatic) StatisticsTools.setSPMClick("778", "024", "778024007", null, null);
            }
            if (needStatic) {
                StatisticsTools.setClickEvent(staticsKey);
            }
            // Without this refresh the list would keep drawing rows from the previous state.
            orderShopProductAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Logs click events, copies the order id to the clipboard as plain text and confirms with a
     * toast. getContext() is cast to the base activity type to show the toast, so the view must be
     * hosted in such an activity.
     */
    final void copyOrderId() {
        StatisticsTools.setClickEvent("1220313");
        StatisticsTools.setSPMClick("778", "026", "778026012", null, null);
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(null, orderNewInfoModel.getOrderId());
        clipboard.setPrimaryClip(clip);
        ((SuningBaseActivity) getContext()).displayToast(getResources().getString(R.string.order_logistics_copy_success));
    }


    /**
     * Logs a click event, then starts the order detail screen with omsOrderId, orderId and
     * vendorCode as extras under those keys.
     */
    final void enterOrderDetail() {
        StatisticsTools.setClickEvent("1220303");
        Intent intent = new Intent();
        intent.setClass(mContext, OrderDetailNewActivity.class);
        intent.putExtra("omsOrderId", orderNewInfoModel.getOmsOrderId());
        intent.putExtra("orderId", orderNewInfoModel.getOrderId());
        intent.putExtra("vendorCode", vendorModel.getVendorCode());
        mContext.startActivity(intent);
    }


    /**
     * Maps a slot index to an action. With more than MAX_BTN buttons, slot 3 opens the 'more'
     * popup; any other slot sends the button at that index. With exactly four buttons, slot 3
     * sends button 3. Slots past the list size are invisible and so receive no clicks.
     */
    private void btnClick(int position) {
        SuningLog.e(TAG, "btnClick tag =" + position);
        if (vendorModel.getButtons().size() > MAX_BTN && position == MAX_BTN - 1) {
            showMoreBtns();
        } else {
            comBtnClick(vendorModel.getButtons().get(position));

        }
    }

    /**
     * Passes the order, the vendor and the clicked button to the owner; with no listener set, the
     * click is dropped.
     */
    final void comBtnClick(CommBtnModel mCommBtnModel) {
        if (onItemBtnClick != null) {
            onItemBtnClick.onClick(orderNewInfoModel, vendorModel, mCommBtnModel);
        }
    }


    /**
     * Dispatches clicks by view id. Once showBottmBtn has run with buttons, each button carries a
     * BtnClickListener instead, so the btn_0 to btn_3 branches handle button clicks only while
     * this view is still their listener.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.linear_order_shop) {
            enterShop();
        } else if (id == R.id.text_shop_order_id) {
            showOrderIdPop();
        } else if (id == R.id.linear_fold) {
            foldOper(true);
        } else if (id == R.id.chcek_meger_pay) {
            if (orderMergePayListener != null) {
                // The CheckBox toggles itself before its click listener runs, so isChecked() gives
                // the new state, which is passed on with this order's merge count and id.
                orderMergePayListener.onMergeChecked(checkMegerPay.isChecked(), orderNewInfoModel.getMergeCount(), orderNewInfoModel.getOrderId());
            }
        } else if (id == R.id.btn_0) {
            btnClick(0);
        } else if (id == R.id.btn_1) {
            btnClick(1);
        } else if (id == R.id.btn_2) {
            btnClick(2);
        } else if (id == R.id.btn_3) {
            btnClick(3);
        }
    }


}
