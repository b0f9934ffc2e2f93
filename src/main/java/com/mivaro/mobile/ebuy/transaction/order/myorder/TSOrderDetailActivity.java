/*
 * Shows one order's detail and runs the actions the server offers on it. onCreate reads the order
 * ids from the intent, builds the views, and after a login check starts the detail query. Every
 * network reply comes back through onNetResult, which dispatches on the id given to each task
 * before executeNetTask. The detail reply is stored in orderDetailModel, and the recycler adapter,
 * the bottom buttons and the action handlers all read it afterwards, so those actions depend on a
 * detail having loaded. Bottom button clicks pass through btnClick and comBtnClick, which map a
 * numeric button type to payment, receipt confirmation, review, cancel, delete, reminders or a web
 * jump, and many of these end by re-querying the detail. Leaving goes through back(), which sets
 * finished so the overridden finish() really closes, or returns to a refreshed order list when
 * receipt was confirmed or a review came back OK.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.bean.community.EvaluateInfo;
import com.mivaro.mobile.bean.community.OrderReviewDetailModel;
import com.mivaro.mobile.bean.community.OrderReviewInfoModel;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.common.TransactionIntent;
import com.mivaro.mobile.ebuy.transaction.common.config.CartConstants;
import com.mivaro.mobile.ebuy.transaction.common.model.CartRecommendModel;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.logistics.InvoiceLogisticsDetailActivity;
import com.mivaro.mobile.ebuy.transaction.order.logistics.InvoiceLogisticsListActivity;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.DeliveryDetailModel;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.DeliveryModel;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.LogisticDetailModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.TSOrderDetailRecyclerAdapter;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.subpageadapter.OrderMoreBtnsNewAdapter;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.OrderCancelReasonDialog;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.OrderRelationDialog;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.OrderSendTipsDialog;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.BalanceCouponModel;
import com.mivaro.mobile.ebuy.transaction.pay.model.CommBtnModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyOrderPackage;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyProductOrderDetail;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderCancelReasonDetail;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderCancelReasonModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderDetailModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderDetailPayInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderRelationModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.SnSendInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.VendorProductModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.CancelOrderReasonTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.CshopDelayConfirmTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.FactoryConfirmAcceptTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.FactorySendDelayConfirmTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.GetOneEvaluatedContentTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.NotifyDeliverCshopGoodsTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.OrderCancelTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.OrderConfirmReceptTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.OrderDeleteTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.OrderDetailNewTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.OrderNotifyDeliveryTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.OrderNotifyInvoiceTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.QueryBalanceCouponUseAbleTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.QueryOrderConfirmTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.QueryOrderReviewInfoTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.QueryRelationOrderTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.QuerySnSendTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.SendPptvCardMessageTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.UrgeFactoryDeliverTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.UrgeSnSendTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.utils.AddCartProductParams;
import com.mivaro.mobile.ebuy.transaction.order.myorder.utils.OrderCommUtils;
import com.mivaro.mobile.ebuy.transaction.service.util.TSStatisticTool;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;
import com.mivaro.service.ebuy.service.transaction.TransactionService;
import com.mivaro.service.ebuy.service.transaction.modle.AddCartCallback;
import com.mivaro.service.ebuy.service.transaction.modle.ErrorInfo;
import com.mivaro.service.ebuy.service.transaction.modle.PayFrom;
import com.mivaro.service.ebuy.service.transaction.modle.PayInfo;
import com.mivaro.service.ebuy.service.transaction.modle.PayType;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:  普通订单详情页
 */
public class TSOrderDetailActivity extends SuningBaseActivity implements View.OnClickListener{

    /**
     * Ids that tag each request passed to executeNetTask; onNetResult switches on them to pick a
     * handler. Java rejects duplicate case labels, so a new id must differ from these and also
     * from the literal ids 1010 and 10004 and from NOTIFY_DELIVER_GOODS_TASK_ID declared further
     * down.
     */
    private static final int CARD_SEND_AGAIN_TASK = 1001;
    private static final int DELETE_ORDER_INFO_ID = 1102;
    private static final int DELETE_ORDER_TASK_ID = 1101;
    private static final int FACTORY_DELAY_CONFIRM_TASK_ID = 1104;
    private static final int INVOICE_URGE_TASK_ID = 1100;
    private static final int ORDER_CANCEL_TASK = 1003;
    private static final int ORDER_CONFIRM_FACTORY_RECEIVE_TASK = 1007;
    private static final int ORDER_CONFIRM_RECEIVE_DATA_TASK = 1005;
    private static final int ORDER_CONFIRM_RECEPT_TASK_ID = 1006;
    private static final int ORDER_DELAY_CONFIRM_TASK = 1004;
    private static final int ORDER_DETAIL_TASK = 1000;
    private static final int ORDER_EVA_REVIEW_TASK_ID = 1008;
    private static final int ORDER_NOTIFY_DELIVERY_TASK = 1002;
    private static final int ORDER_NOTIFY_DETAIL_TASK = 1107;
    private static final int QUERY_RELATION_TASK_ID = 1103;
    private static final int URGE_FACTORY_TASK_ID = 1105;
    private static final int URGE_SN_SEND_TASK = 1106;

    private RecyclerView recyclerView;
    private TSOrderDetailRecyclerAdapter tsOrderDetailRecyclerAdapter;

    private ImageView imageAlwaysBuyShopcartPop;
    private RelativeLayout relativeOrderDetailContent;
    /**
     * Last successful detail reply. It is null until the first ORDER_DETAIL_TASK succeeds and is
     * replaced on each reload. Most handlers read it directly, which holds because the bottom
     * buttons start INVISIBLE in initView and only showBottomBtn, run after this is assigned,
     * makes them visible.
     */
    private OrderDetailModel orderDetailModel;
    private String orderId;  //订单ID
    /**
     * Button model last passed to comBtnClick. payOrder and changeElec read its type and URL after
     * the click, so it has to be set by comBtnClick before either of them runs.
     */
    private CommBtnModel commBtnModel;
    /**
     * Vendor code from the intent, sent with several requests. When receipt is confirmed for a
     * single package, an empty value is treated as "0000000000" before it is compared with the
     * package supplier code.
     */
    private String vendorCode;
    private String omsOrderId;
    /**
     * Number of bottom button slots, btn_0 to btn_3. When the server sends more buttons than this,
     * the last slot turns into a More button that opens a popup with the rest.
     */
    private static int MAX_BTN = 4;
    public static final int ORDER_DETAIL_FINISH = 10000;
    /**
     * Intent extra keys read by getIntentData. A caller that leaves one out gets a null field
     * here, and that null is what the detail query sends.
     */
    public static final String OMS_ORDER_ID = "omsOrderId";
    public static final String ORDER_ID = "orderId";
    public static final String VENDOR_CODE = "vendorCode";
    private RelativeLayout relativeNotice;
    private TextView textNotice;
    /**
     * Cleared when the user closes the notice bar, so announcementView keeps the bar hidden on
     * later reloads for the rest of this activity's life.
     */
    private boolean topTipFlag = true;
    /**
     * Copy of the detail's add-cart flag, taken when cancel is pressed. disposeOrderCancelResult
     * reads it to decide whether a successful cancel also puts the items back into the cart.
     */
    private String addCartFlag;
    /**
     * Set when a receipt confirmation flow ends, and reset by initData. While it is true, back()
     * opens the order list with updateAgain instead of only finishing.
     */
    private boolean mIsConfirm = false;
    /**
     * Set when the review page returns RESULT_OK under ACTIVITY_REVIEW_ID. Like mIsConfirm, it
     * makes back() return to a refreshed order list.
     */
    private boolean mRequestedEva = false;
    /**
     * Gate for the overridden finish(). Only back() sets it, so a finish() call made before the
     * user goes back does nothing.
     */
    private boolean finished = false;

    private RelativeLayout relativeButton;
    private TextView textPgTip;
    /**
     * The four bottom buttons in slot order. A slot index here is also the index into the order's
     * button list, so the add order in initView must match btn_0 to btn_3 and the id-to-index
     * mapping in onClick.
     */
    private List<Button> mBtnList = new ArrayList<Button>();

    /**
     * Used as the go-to-cart action of the dialog shown after a plain re-buy succeeds.
     */
    private View.OnClickListener shopListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TransactionIntent.toShopcartActivity(TSOrderDetailActivity.this);
        }
    };

    /**
     * The header back arrow goes through back(), so it gets the same list-refresh logic as the
     * hardware back key.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            back();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent ids are read before initData because initData may start the detail query at
        // once, and that query sends these ids.
        getIntentData();
        setContentView(R.layout.ts_order_activity_order_detail, true);
        setHeaderBackClickListener(onClickListener);
        setHeaderTitle(R.string.order_detail);
        initView();
        initData();
    }

    private void getIntentData() {
        omsOrderId = getIntent().getStringExtra(OMS_ORDER_ID);
        orderId = getIntent().getStringExtra(ORDER_ID);
        vendorCode = getIntent().getStringExtra(VENDOR_CODE);
    }

    /**
     * Description:    加载view
     *
     */
    private void initView() {
        // The notice bar's close icon and the four bottom buttons all share this activity's
        // onClick.
        findViewById(R.id.image_close).setOnClickListener(this);
        textNotice = (TextView) findViewById(R.id.text_notice);
        relativeNotice = (RelativeLayout)findViewById(R.id.relative_notice) ;
        // The notice stays hidden until announcementView decides from the loaded detail.
        relativeNotice.setVisibility(View.GONE);
        relativeOrderDetailContent = (RelativeLayout)findViewById(R.id.relative_order_detail_content);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adapter position 1 gets a negative top offset of 25dp converted to pixels, and
                // its top margin is set to zero, so it overlaps the item above. Every other
                // position keeps the default offsets.
                int itemPostion = parent.getChildAdapterPosition(view);
                if (itemPostion==1) { //位置 1的商品配设置一个负padding ,然后再设置为0 实现重叠
                    outRect.top = -DimenUtils.dip2px(TSOrderDetailActivity.this,25);
                    ((ViewGroup.MarginLayoutParams)view.getLayoutParams()).topMargin=0;

                }
            }
        });
        // Slots are added in order 0 to 3, which ties list index i to btn_i.
        mBtnList.add((Button) findViewById(R.id.btn_0));
        mBtnList.add((Button) findViewById(R.id.btn_1));
        mBtnList.add((Button) findViewById(R.id.btn_2));
        mBtnList.add((Button) findViewById(R.id.btn_3));
        relativeButton = (RelativeLayout) findViewById(R.id.relative_button);
        textPgTip = (TextView) findViewById(R.id.text_pg_tip);
        imageAlwaysBuyShopcartPop = (ImageView) findViewById(R.id.image_always_buy_shopcart_pop);
        // The content area stays INVISIBLE until a detail query succeeds in updateView.
        relativeOrderDetailContent.setVisibility(View.INVISIBLE);
        imageAlwaysBuyShopcartPop.setVisibility(View.GONE);
        // Every slot starts hidden and uses this activity as its click listener, so clicks arrive
        // in onClick.
        for (int i = 0; i < mBtnList.size(); i++) {
            mBtnList.get(i).setVisibility(View.INVISIBLE);
            mBtnList.get(i).setOnClickListener(this);
        }
    }

    /**
     * Description:       初始化数据
     *
     */
    private void initData() {
        // The detail query runs only when the user is logged in. Otherwise the login callback
        // re-enters initData once the user is logged in, and leaves the screen if not. mIsConfirm
        // is reset here, so a reload through initData clears an earlier confirmed-receipt mark.
        if (getUserService().isLogin()) {
            mIsConfirm = false;
            queryOrderDetail();
        } else {
            gotoLogin(new LoginListener() {
                @Override
                public void onLoginResult(int resultCode) {
                    if (getUserService().isLogin()) {
                        initData();
                    } else {
                        back();
                    }
                }
            });
        }
    }


    private void queryOrderDetail() {
        // Every reload of the page goes through here. The reply arrives in onNetResult under
        // ORDER_DETAIL_TASK and is rendered by updateView. The first argument is a class-name
        // string that is passed to the task as given.
        OrderDetailNewTask orderDetailNewTask = new OrderDetailNewTask("com.mivaro.mobile.ebuy.transaction.order.myorder.OrderDetailNewActivity", this);
        orderDetailNewTask.setParams(orderId, omsOrderId, vendorCode);
        orderDetailNewTask.setId(ORDER_DETAIL_TASK);
        executeNetTask(orderDetailNewTask);
    }

    /**
     * Description: 刷新界面数据
     */
    private void updateView(SuningNetResult result) {
        // On failure the content keeps its current state, which on the first load is still
        // INVISIBLE, and only a non-empty error message is shown as a toast.
        if(result.isSuccess()){
            relativeOrderDetailContent.setVisibility(View.VISIBLE);
            orderDetailModel  = (OrderDetailModel) result.getData();
            announcementView();
            // The adapter and its listeners are created once. Later reloads reuse it and only feed
            // it the new model through updateData.
            if(tsOrderDetailRecyclerAdapter==null){
                tsOrderDetailRecyclerAdapter = new TSOrderDetailRecyclerAdapter(this);
                // Both add-cart callbacks are empty, so add-cart clicks from the list have no
                // effect in this activity.
                tsOrderDetailRecyclerAdapter.setAddCarLisenter(new TSOrderDetailRecyclerAdapter.AddCarLisenter() {
                    @Override
                    public void onClick(View view, VendorProductModel mVendorProductModel) {

                    }

                    @Override
                    public void onClick(CartRecommendModel cartRecommendModel, View view, String type) {

                    }
                });
                // Per-item buttons in the list report their link, event code and type to jumpWeb.
                tsOrderDetailRecyclerAdapter.setOnBtnLisener(new TSOrderDetailRecyclerAdapter.OnBtnLisener() {

                    @Override
                    public void onClick(String linkUrl, String eventCode, String btnType, VendorProductModel model) {
                        jumpWeb(linkUrl,eventCode,btnType,model);
                    }
                });
                // Right-side row buttons report a type code, such as 201 to 205, that
                // rightBtnClick dispatches on.
                tsOrderDetailRecyclerAdapter.setRightBtnLisener(new TSOrderDetailRecyclerAdapter.RightBtnLisener() {
                    @Override
                    public void onClick(CommBtnModel commBtnModel, int type) {
                        rightBtnClick(commBtnModel,type);
                    }
                });
            }

            tsOrderDetailRecyclerAdapter.updateData(orderDetailModel);
            recyclerView.setAdapter(tsOrderDetailRecyclerAdapter);
            // showBottomBtn reads orderDetailModel, so it must run after the model has been
            // assigned above.
            showBottomBtn();
        } else {
            showToastByData(result.getErrorMessage());
        }
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        // Replies that arrive once the activity is finishing are dropped, so the handlers below
        // can assume their views and dialogs are still usable.
        if (isFinishing()) {
            return;
        }
        switch (task.getId()) {
            case ORDER_DETAIL_TASK:
                // Several branches report the task to CustomLogManager under the order page label
                // before handling it, and others handle it without that report.
                CustomLogManager.get(this).collect(task, getString(R.string.cp_order), "");
                updateView(result);
                break;
            case CARD_SEND_AGAIN_TASK:
                CustomLogManager.get(this).collect(task, getString(R.string.cp_order), "");
                // The resend reply's data is cast to String and shown in a dialog that has only a
                // confirm button.
                OrderCommUtils.displayDialog(this, null, (String) result.getData(),
                    null, null, getString(R.string.app_dialog_confirm), null);
                break;
            case ORDER_CONFIRM_RECEIVE_DATA_TASK:
                // This is the pre-check for receipt confirmation. The task's tag still holds the
                // button type, 6 or 7, that started it.
                disposeOrderConfirmCshopResult(task, result);
                break;
            case ORDER_CONFIRM_RECEPT_TASK_ID:
                // Plain and supplier receipt confirmations end in the same handler, so both show
                // the same result dialogs.
                CustomLogManager.get(this).collect(task, getString(R.string.cp_order), "");
                disposeOrderConfirmReceptResult(result);
                break;
            case ORDER_CONFIRM_FACTORY_RECEIVE_TASK:
                CustomLogManager.get(this).collect(task, getString(R.string.cp_order), "");
                disposeOrderConfirmReceptResult(result);
                break;
            case ORDER_DELAY_CONFIRM_TASK:
                CustomLogManager.get(this).collect(task, getString(R.string.cp_order), "");
                // The shop delay and the supplier delay (FACTORY_DELAY_CONFIRM_TASK_ID below)
                // share delayDeliveryTip.
                delayDeliveryTip(result);
                break;
            case ORDER_EVA_REVIEW_TASK_ID:
                enterEvaOrReview(task, result);
                break;
            case ORDER_NOTIFY_DELIVERY_TASK:
                disposeOrderNotifySendResult(result);
                break;
            case ORDER_CANCEL_TASK:
                CustomLogManager.get(this).collect(task, getString(R.string.cp_order), "");
                disposeOrderCancelResult(result);
                break;
            case NOTIFY_DELIVER_GOODS_TASK_ID:
                CustomLogManager.get(this).collect(task, getString(R.string.cp_order), "");
                showNotifyDeliverResultDialog(result);
                break;
            case DELETE_ORDER_TASK_ID:
                disposeOrderDelete(result);
                break;
            case DELETE_ORDER_INFO_ID:
                cancelOrderInfo(result);
                break;
            // Matches the id set in requestEvaluatedContent.
            case 10004:
                skipToReView(result);
                break;
            // Matches the id set in payOrder for the coupon query.
            case 1010:
                CustomLogManager.get(this).collect(task, getString(R.string.cp_order), "");
                queryBalanceCouponResult(result);
                break;
            case INVOICE_URGE_TASK_ID:
                orderNotifyInvoiceTaskResult(result);
                break;
            case QUERY_RELATION_TASK_ID:
                relationResult(result);
                break;
            case FACTORY_DELAY_CONFIRM_TASK_ID:
                delayDeliveryTip(result);
                break;
            case URGE_FACTORY_TASK_ID:
                urgeFactoryDeliverResult(result);
                break;
            case URGE_SN_SEND_TASK:
                urgeSnSendResult(result);
                break;
            case ORDER_NOTIFY_DETAIL_TASK:
                querySnSendResult(result);
                break;

            default:
                break;
        }
    }


    private void announcementView() {
        // The bar shows only when the announcement is non-empty and the user has not closed it
        // earlier; otherwise it is hidden.
        String  announcement = orderDetailModel.getAnnouncement();
        if (!TextUtils.isEmpty(announcement) && topTipFlag) {
            textNotice.setText(announcement);
            relativeNotice.setVisibility(View.VISIBLE);
        } else {
            relativeNotice.setVisibility(View.GONE);
        }
    }

    /**
     * 展示底部Btn
     */
    private void showBottomBtn() {
        // All four slots are hidden first, so a slot used by an earlier reload with more buttons
        // does not stay visible.
        for (int i = 0; i < mBtnList.size(); i++) {
            mBtnList.get(i).setVisibility(View.INVISIBLE);
        }
        List<CommBtnModel> orderBtnList = orderDetailModel.getOrderBtnList();
        if (orderBtnList != null && orderBtnList.size() > 0) {
            relativeButton.setVisibility(View.VISIBLE);
            // With 1 to 4 buttons, each entry fills the slot with the same index. For example, 3
            // buttons fill btn_0 to btn_2 and btn_3 stays hidden.
            if (orderBtnList.size() <= MAX_BTN) {
                for (int i = 0; i < orderBtnList.size(); i++) {
                    mBtnList.get(i).setText(orderBtnList.get(i).getBtnName());
                    mBtnList.get(i).setVisibility(View.VISIBLE);
                    // setComBtnColor also shows or hides textPgTip by button type, so the tip's
                    // final visibility is set by the last slot filled.
                    setComBtnColor(orderBtnList.get(i).getColorType(), mBtnList.get(i), orderBtnList.get(i).getBtnType());
                }
            } else {
                // With more than MAX_BTN entries, slots 0 to 2 show entries 0 to 2 and slot 3
                // shows the More label. For 6 entries, entries 3 to 5 are left to the popup.
                for (int i = 0; i < MAX_BTN; i++) {
                    mBtnList.get(i).setVisibility(View.VISIBLE);
                    if (i == MAX_BTN - 1) {
                        mBtnList.get(i).setText(R.string.order_list_more);
                        // The More slot uses colour type "0" but passes entry 3's button type, so
                        // the invite tip follows that entry.
                        setComBtnColor("0", mBtnList.get(i), orderBtnList.get(i).getBtnType());
                    } else {
                        mBtnList.get(i).setText(orderBtnList.get(i).getBtnName());
                        setComBtnColor(orderBtnList.get(i).getColorType(), mBtnList.get(i), orderBtnList.get(i).getBtnType());
                    }
                }
            }
        } else {
            // With no buttons, a non-empty order tip keeps the bar visible with a right-aligned
            // ff6600 text; otherwise the whole bar is hidden.
            if(!TextUtils.isEmpty(orderDetailModel.getOrderTip())) {
                relativeButton.setVisibility(View.VISIBLE);
                textPgTip.setVisibility(View.VISIBLE);
                textPgTip.setText(orderDetailModel.getOrderTip());
                textPgTip.setTextColor(ContextCompat.getColor(this,R.color.color_ff6600));
                textPgTip.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
            }else {
                relativeButton.setVisibility(View.GONE);
                textPgTip.setVisibility(View.GONE);
            }

        }
    }
    /**
     * Description:     判断按钮类型，改变按钮样式
     *
     */
    private void setComBtnColor(String colorType, Button button, String btnType) {
        // Colour type "0" gives the dddddd-stroke background with 666666 text, and "1" the filled
        // background with white text. Any other value, null included, gives the ff5500 stroke with
        // ff5500 text.
        if ("0".equals(colorType)) {
            button.setBackgroundResource(R.drawable.ts_order_radius_30_stroke_dddddd);
            button.setTextColor(ContextCompat.getColor(this, R.color.color_666666));
        } else if ("1".equals(colorType)) {
            button.setBackgroundResource(R.drawable.ts_order_radius_30_ff8f00_ff5500);
            button.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else {
            button.setBackgroundResource(R.drawable.ts_order_radius_30_stroke_ff5500);
            button.setTextColor(ContextCompat.getColor(this, R.color.color_ff5500));
        }
        //邀请好友参团
        if (TSCommonUtil.parserInt(btnType) == 24) {
            textPgTip.setVisibility(View.VISIBLE);
            textPgTip.setText(R.string.pg_invite_friend_join);
            textPgTip.setTextColor(ContextCompat.getColor(this, R.color.color_222222));
            textPgTip.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
        } else {
            textPgTip.setVisibility(View.GONE);
        }
    }


    /**
     * Description:        按钮点击事件
     *
     */
    private void btnClick(int index) {
        // index is the slot, 0 to 3. With more than MAX_BTN entries, slot 3 opens the popup.
        // Otherwise a slot maps straight to its list entry, and a slot past the end is ignored:
        // with 2 buttons, a click on slot 3 gives 3 >= 2 and returns.
        int sizeBtn = orderDetailModel.getOrderBtnList().size();
        if (sizeBtn > MAX_BTN && index == MAX_BTN - 1) {
            //点击更多按钮
            showMoreBtns();
        } else {
            if (index >= sizeBtn) {
                return;
            }
            comBtnClick(orderDetailModel.getOrderBtnList().get(index));
        }
    }


    /*************************** 二.底部按钮点击 *********************************/
    private void comBtnClick(CommBtnModel commBtnModel) {
        // Stored so payOrder, toPay and changeElec can read the clicked button after this method
        // has moved on.
        this.commBtnModel = commBtnModel;
        int btnType = TSCommonUtil.parserInt(commBtnModel.getBtnType());
        // Each case records click statistics and then starts its action. Types 1, 2, 31 and 36 go
        // to payOrder, and 3, 4 and 32 check related orders first. Types 6 and 7 share receipt
        // confirmation, 8 and 9 share reviews, and 12, 14, 19, 21, 22 and 28 open the button URL.
        // A type with no case, such as 16 or 18, does nothing.
        switch (btnType) {
            case 1: //邮局
                StatisticsTools.setClickEvent("776038003");
                StatisticsTools.setSPMClick("776","038","776038003",null,null);
                payOrder();
                break;

            case 2: //立即支付
                StatisticsTools.setClickEvent("776038004");
                StatisticsTools.setSPMClick("776","038","776038004",null,null);
                payOrder();
                break;

            case 3:
                //立即付款并抢购
                StatisticsTools.setClickEvent("776038001");
                StatisticsTools.setSPMClick("776","038","776038001",null,null);
                checkRelation();
                break;

            case 4:
                //立即支付处抢购按钮
                StatisticsTools.setClickEvent("776038002");
                StatisticsTools.setSPMClick("776","038","776038002",null,null);
                checkRelation();
                break;

            case 5: //其他应付金额
                StatisticsTools.setSPMClick("776","038","776038005",null,null);
                enterOtherPay();
                break;

            case 6: //确认收货
                StatisticsTools.setSPMClick("776","038","776038011",null,null);
                confirmReceive(btnType);
                break;

            case 7: //已收货换货
                StatisticsTools.setSPMClick("776","038","776038010",null,null);
                confirmReceive(btnType);
                break;

            case 8: //评价晒单
            case 9: //追加评价
                getEvaOrReviewData(btnType);
                break;

            case 10://查看物流
                StatisticsTools.setSPMClick("776","038","776038008",null,null);
                jumpToLogisticsActivity();
                break;

            case 11: //通知发货
                disposeNotifySendClick();
                break;
            case 12:
                jumpToWebByUrl(commBtnModel.getBtnUrl());
                break;
            case 13: //取消订单
                // The add-cart flag is read at click time, so the cancel reply uses the detail as
                // it was when cancel was pressed.
                addCartFlag = orderDetailModel.getAddCartFlag();
                queryCancelInfo();
                break;
            case 14: //售后申请
                jumpToWebByUrl(commBtnModel.getBtnUrl());
                break;
            case 15: //可延迟收货
                delayDelivery();
                break;

            case 17://删除订单
                displayDeleteDialog();
                break;

            case 19: //变更配送
                StatisticsTools.setSPMClick("776","038","776038007",null,null);
                jumpToWebByUrl(commBtnModel.getBtnUrl());
                break;

            case 20://再次购买
                StatisticsTools.setSPMClick("776","038","776038009",null,null);
                disposeOrderReBuy(false);
                break;
            case 21:
                jumpToWebByUrl(commBtnModel.getBtnUrl());
                break;
            case 22:
                StatisticsTools.setClickEvent("776001003");
                jumpToWebByUrl(commBtnModel.getBtnUrl());
                break;
            case 23:
                StatisticsTools.setClickEvent("776002001");
                StatisticsTools.setSPMClick("776", "002", "776002001", null, null);
                notifyDeliverCshopGoods();
                break;

            case 24: //邀请好友
                StatisticsTools.setClickEvent("776011001");
                StatisticsTools.setSPMClick("776","011","776011001",null,null);
                BaseModule.homeBtnForward(this,null,commBtnModel.getBtnUrl());
                break;

            case 26: //转入电子券
                StatisticsTools.setClickEvent("776014001");
                // Opens HouseDecorateElecConvertActivity with the order id and vendor code taken
                // from the loaded detail, not from the intent.
                Intent intent = new Intent(TSOrderDetailActivity.this, HouseDecorateElecConvertActivity.class);
                intent.putExtra("orderId", orderDetailModel.getOrderId());
                intent.putExtra("vendorCode", orderDetailModel.getVendorCode());
                startActivity(intent);
                break;


            case 28:
                StatisticsTools.setClickEvent("776018001");
                StatisticsTools.setSPMClick("776","018","776018003",null,null);
                jumpToWebByUrl(commBtnModel.getBtnUrl());
                break;

            case 31: //支付宝支付
                StatisticsTools.setClickEvent("776050001");
                StatisticsTools.setSPMClick("776","050","776050001",null,null);
                payOrder();
                break;

            case 32: //微信支付
                StatisticsTools.setClickEvent("776038020");
                StatisticsTools.setSPMClick("776","038","776038020",null,null);
                checkRelation();
                break;
            case 34:
                StatisticsTools.setClickEvent("776038021");
                StatisticsTools.setSPMClick("776","038","776038021",null,null);
                urgeFactoryDeliverTask(commBtnModel.getBtnUrl());
                break;
            case 35:
                StatisticsTools.setSPMClick("776","038","776038022",null,null);
                factorySendDelayConfirm(commBtnModel.getBtnUrl());
                break;
            case 36:
                StatisticsTools.setSPMClick("776","038","776038026",null,null);
                payOrder();
                break;
            case 39:
                querySnSendTask();
                break;
            case 40:
                StatisticsTools.setSPMClick("776","038","776038040",null,null);
                changeElec();
                break;
            case 10000: // 通用 其他
                // Generic button: a non-empty statistics name is recorded, then a non-empty URL is
                // opened. Without a URL, a jump-failure event is sent through TSStatisticTool
                // instead.
                if(!TextUtils.isEmpty(commBtnModel.getDaName())){
                    StatisticsTools.setClickEvent(commBtnModel.getDaName());
                    OrderCommUtils.setSpmClick(commBtnModel.getDaName());
                }
                if(!TextUtils.isEmpty(commBtnModel.getBtnUrl())) {
                    BaseModule.homeBtnForward(this, null, commBtnModel.getBtnUrl());
                }else{
                    TSStatisticTool.start(getString(R.string.order_detail), this, TSStatisticTool.ModuleTypeEnum.ORDER);
                    TSStatisticTool.fail(getString(R.string.ts_order_jump_btn), "com.mivaro.mobile.ebuy.transaction.order.myorder.OrderDetailNewActivity", "", "ofs_lvmama_20065", getString(R.string.ts_order_jump_btn_error), null, TSStatisticTool.ModuleTypeEnum.ORDER);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Description:          更多按钮列表 - 操作
     *
     */
    private void showMoreBtns() {
        // Builds a popup above slot 3 that lists the buttons slots 0 to 2 cannot show. A click on
        // an entry runs the same comBtnClick as a bottom button and then closes the popup.
        if (orderDetailModel.getOrderBtnList().size() >= MAX_BTN) {
            final PopupWindow pop = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置pop背景
            Resources resources = getApplicationContext().getResources();
            // A background drawable is set together with outside-touchable and focusable, so a
            // touch outside the popup or the back key dismisses it.
            Drawable bgDrawable = new BitmapDrawable(resources, BitmapFactory.decodeResource(getResources(), R.drawable.translucent_background2));
            pop.setBackgroundDrawable(bgDrawable);
            pop.setOutsideTouchable(true);
            pop.setFocusable(true);

            View contentView = LayoutInflater.from(this).inflate(R.layout.layout_order_more_pop, null);
            ListView listView = (ListView) contentView.findViewById(R.id.lv_btns);
            // The list starts at index 3 because slots 0 to 2 already show entries 0 to 2. For 6
            // entries, the popup lists entries 3, 4 and 5.
            List<CommBtnModel> more = orderDetailModel.getOrderBtnList().subList(3, orderDetailModel.getOrderBtnList().size());
            OrderMoreBtnsNewAdapter adapter = new OrderMoreBtnsNewAdapter(LayoutInflater.from(this), more);
            adapter.setOrderBtnClickListener(new OrderMoreBtnsNewAdapter.OnOrderBtnClickListener() {
                @Override
                public void onOrderBtnClick(CommBtnModel commBtnModel) {
                    comBtnClick(commBtnModel);
                    pop.dismiss();
                }
            });
            listView.setAdapter(adapter);
            // The content is measured unconstrained before it is shown, so its width and height
            // are known for placing it.
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int popWidth = contentView.getMeasuredWidth();
            int popHeight = contentView.getMeasuredHeight();
            pop.setContentView(contentView);

            int []location = new int[2];
            mBtnList.get(MAX_BTN-1).getLocationOnScreen(location);
            // x centres the popup over the button: half the button width, plus its screen x, minus
            // half the popup width. y puts the popup's bottom at the button's top. For a 200px
            // button at x 600 and a 300px popup: 100 + 600 − 150 = 550.
            pop.showAtLocation(mBtnList.get(MAX_BTN-1), Gravity.NO_GRAVITY,  mBtnList.get(MAX_BTN-1).getWidth()/2+location[0]-popWidth/2,location[1] - popHeight);
        }
    }
    /**
     * Description:        查询关联订单(立即抢购)
     */
    private void checkRelation() {
        // Without network nothing is sent. With relationFlag "1" and a non-empty OMS order id,
        // related orders are queried first and the reply goes to relationResult; in every other
        // case payment starts directly.
        if(isNetworkAvailable()){
            if("1".equals(orderDetailModel.getRelationFlag())&&!TextUtils.isEmpty(orderDetailModel.getOmsOrderId())) {
                QueryRelationOrderTask queryRelationOrderTask = new QueryRelationOrderTask(orderDetailModel.getOmsOrderId());
                queryRelationOrderTask.setId(QUERY_RELATION_TASK_ID);
                executeNetTask(queryRelationOrderTask);
            }else {
                payOrder();
            }
        }else{
            displayToast(R.string.network_withoutnet);
        }
    }


    /**
     * Description:        红包优惠券/支付
     */
    private void payOrder() {
        // Only type 2 asks the server about usable balance coupons first; that reply comes back
        // under id 1010 in queryBalanceCouponResult. Every other type calls toPay directly with no
        // coupon model.
        int btnType = TSCommonUtil.parserInt(commBtnModel.getBtnType());
        if (btnType == 2) {
            QueryBalanceCouponUseAbleTask queryBalanceCouponTask = new QueryBalanceCouponUseAbleTask("com.mivaro.mobile.ebuy.transaction.order.myorder.OrderDetailNewActivity", this);
            queryBalanceCouponTask.setParams(orderDetailModel.getOrderId(), vendorCode,orderDetailModel.getOmsOrderId());
            queryBalanceCouponTask.setId(1010);
            queryBalanceCouponTask.setLoadingType(1);
            executeNetTask(queryBalanceCouponTask);
        } else {
            toPay(btnType, null);
        }
    }

    /**
     * Description:     关联订单result
     */
    private void relationResult(SuningNetResult result) {
        // The combined-payment dialog opens only when the list has more than two orders. Two or
        // fewer, or a failed query, continue as a single-order payment through payOrder.
        if(result.isSuccess()){
            OrderRelationModel orderRelationModel = (OrderRelationModel) result.getData();
            if(orderRelationModel.getOrderList().size()>2) {
                OrderRelationDialog relationDialog = new OrderRelationDialog(this, orderRelationModel, "02");
                relationDialog.setLisener(new OrderRelationDialog.GoPayLisener() {
                    @Override
                    public void onPay(String orderId, String payType) {
                        PayInfo payInfo;
                        // The dialog reports a pay-type code: "13" maps to PayType.ALIPAY, "08" to
                        // PayType.WXPAY, and anything else to a null pay type. This is the same
                        // mapping toPay applies to the coupon model.
                        if ("13".equals(payType)) {
                            StatisticsTools.setClickEvent("776049003");
                            StatisticsTools.setSPMClick("776","049","776049003",null,null);
                            payInfo = new PayInfo(orderId, null, PayFrom.ORDER_DETAIL, PayType.ALIPAY);
                        }else if("08".equals(payType)){
                            StatisticsTools.setSPMClick("776","049","776049005",null,null);
                            payInfo = new PayInfo(orderId, null, PayFrom.ORDER_DETAIL, PayType.WXPAY);
                        }else {
                            StatisticsTools.setClickEvent("776049004");
                            StatisticsTools.setSPMClick("776","049","776049004",null,null);
                            payInfo = new PayInfo(orderId, null, PayFrom.ORDER_DETAIL, null);
                        }
                        TransactionApplication.getTransactionService().pay(TSOrderDetailActivity.this, payInfo, mPayResultListener);
                    }
                });
                relationDialog.show();
            } else {
                payOrder();
            }
        } else {
            payOrder();
        }
    }


    /**
     * Description:        处理支付
     *
     */
    private void queryBalanceCouponResult(SuningNetResult result) {
        // A non-empty cart2No sends the user to that cart step. Otherwise canUseCouponFlag "1"
        // opens the coupon list, and any other flag pays with this model so its payType can choose
        // the channel. A failed query still pays, just without a model.
        if (result.isSuccess()) {
            BalanceCouponModel balanceCouponModel = (BalanceCouponModel) result.getData();
            if(!TextUtils.isEmpty(balanceCouponModel.cart2No)){
                    TransactionIntent.toNSTCart2(this, balanceCouponModel.cart2No, "2");
            }else {
                if ("1".equals(balanceCouponModel.canUseCouponFlag)) {//可用优惠券
                    Intent intent = new Intent(this, BalanceCouponListActivity.class);
                    intent.putExtra(ORDER_ID, orderDetailModel.getOrderId());
                    intent.putExtra("checkStandFlag", orderDetailModel.getCheckStandFlag());
                    // pageFrom "02" is the same marker this page passes to the relation,
                    // cancel-reason and send-tips dialogs.
                    intent.putExtra("pageFrom", "02");
                    intent.putExtra("payType", balanceCouponModel.payType);
                    intent.putExtra(VENDOR_CODE,vendorCode);
                    startActivity(intent);
                } else {
                    toPay(2, balanceCouponModel);
                }
            }
        } else {
            toPay(2, null);
        }
    }

    /**
     * Description: 支付
     *
     */
    private void toPay(int btnType, BalanceCouponModel balnceCouponModel) {
        // checkStandFlag "1" hands the order to cart3 instead of starting a payment here.
        if ("1".equals(orderDetailModel.getCheckStandFlag())) {
            TransactionIntent.toCart3(this, orderDetailModel.getOrderId(), true);
        } else {
            PayInfo payInfo;
            // The amount starts empty, becomes the pay info amount when present, and is replaced
            // by the current period amount when that is non-empty. For example, a pay amount of
            // "100.00" with a period amount of "25.00" sends "25.00".
            String payAmt="";
            if(orderDetailModel.getPayInfo()!=null){
                payAmt = orderDetailModel.getPayInfo().getPayAmt();
            }
            if(orderDetailModel.getPeriodInfo()!=null){
                if(!TextUtils.isEmpty(orderDetailModel.getPeriodInfo().getCurPeriodAmount())){
                    payAmt = orderDetailModel.getPeriodInfo().getCurPeriodAmount();
                }
            }
            // A lease flag of "1" overrides the button type and always uses the rent pay type.
            if("1".equals(orderDetailModel.getLeaseFlag())){
                payInfo = new PayInfo(orderDetailModel.getOrderId(), payAmt, PayFrom.ORDER_DETAIL, PayType.EPP_RXD_RENT);
            }else {
                // By button type: 32 uses WXPAY, 31 uses ALIPAY with prepare type "01", 36 uses
                // WXPAY with "01", and 4 uses ALIPAY. Type 1 uses PREPARE_PAY with "01", and type
                // 2 picks its channel from the coupon model with prepare type "02".
                if (btnType == 32) {
                    payInfo = new PayInfo(orderDetailModel.getOrderId(), payAmt, PayFrom.ORDER_DETAIL, PayType.WXPAY);
                } else if (btnType == 31) {
                    payInfo = new PayInfo(orderDetailModel.getOrderId(), payAmt, PayFrom.ORDER_DETAIL, PayType.ALIPAY);
                    payInfo.mPrepareType = "01";
                } else if (btnType == 36) {
                    payInfo = new PayInfo(orderDetailModel.getOrderId(), payAmt, PayFrom.ORDER_DETAIL, PayType.WXPAY);
                    payInfo.mPrepareType = "01";
                } else if (btnType == 4) {
                    payInfo = new PayInfo(orderDetailModel.getOrderId(), payAmt, PayFrom.ORDER_DETAIL, PayType.ALIPAY);
                } else {
                    if (btnType == 2 || btnType == 1) {
                        if (btnType == 1) {
                            payInfo = new PayInfo(orderDetailModel.getOrderId(), payAmt, PayFrom.ORDER_DETAIL, PayType.PREPARE_PAY);
                            payInfo.mPrepareType = "01";
                        } else {
                            // The coupon model's payType chooses the channel for type 2: "13"
                            // gives ALIPAY, "08" gives WXPAY, and no model or any other code gives
                            // PREPARE_PAY. Each choice records its own statistics click.
                            if (balnceCouponModel != null && "13".equals(balnceCouponModel.payType)) {
                                payInfo = new PayInfo(orderDetailModel.getOrderId(), payAmt, PayFrom.ORDER_DETAIL, PayType.ALIPAY);
                                StatisticsTools.setSPMClick("776","038","776038031",null,null);
                            } else if (balnceCouponModel != null && "08".equals(balnceCouponModel.payType)){
                                payInfo = new PayInfo(orderDetailModel.getOrderId(), payAmt, PayFrom.ORDER_DETAIL, PayType.WXPAY);
                                StatisticsTools.setSPMClick("776","038","776038027",null,null);
                            }else{
                                payInfo = new PayInfo(orderDetailModel.getOrderId(), payAmt, PayFrom.ORDER_DETAIL, PayType.PREPARE_PAY);
                                StatisticsTools.setSPMClick("776","038","776038029",null,null);
                            }
                            payInfo.mPrepareType = "02";
                        }
                    } else {
                        // Remaining types, such as 3 coming from checkRelation, use a null pay
                        // type. The last argument is true only when a vendor flag exists and its
                        // hwgFlag is "1".
                        payInfo = new PayInfo(orderDetailModel.getOrderId(), payAmt, PayFrom.ORDER_DETAIL, null, orderDetailModel.getVendorFlag() != null && "1".equals(orderDetailModel.getVendorFlag().getHwgFlag()));
                    }
                }
            }
            // Failures and success come back through mPayResultListener.
            TransactionApplication.getTransactionService().pay(this, payInfo, mPayResultListener);
        }
    }




    /**
     * Description:        邮局缴费
     */
    private void enterOtherPay() {
        OrderDetailPayInfoModel orderPayInfo = orderDetailModel.getPayInfo();
        // Nothing happens without pay info. The current period amount replaces the pay amount only
        // when the period info exists and its amount is non-empty.
        if (orderPayInfo != null) {
            String payAmounnt = orderPayInfo.getPayAmt();
            if(orderDetailModel.getPeriodInfo()!=null&&!TextUtils.isEmpty(orderDetailModel.getPeriodInfo().getCurPeriodAmount())){
                payAmounnt = orderDetailModel.getPeriodInfo().getCurPeriodAmount();
            }
            TransactionIntent.toOtherPay(TSOrderDetailActivity.this, orderDetailModel.getOrderId(), payAmounnt, false);
        }
    }

    private void skipToReView(SuningNetResult result) {
        // The bundle carries requestCode ACTIVITY_REVIEW_ID, the code onActivityResult checks
        // before it sets mRequestedEva.
        if (result.isSuccess()) {
            EvaluateInfo mEvaluateInfo = (EvaluateInfo) result.getData();
            Bundle bundle = new Bundle();
            bundle.putSerializable("mEvaluateInfo", mEvaluateInfo);
            bundle.putInt("requestCode", ACTIVITY_REVIEW_ID);
            com.mivaro.mobile.module.Module.pageRouter(this, 0, 301125, bundle);
        } else {
            displayToast(R.string.cannot_get_one_eva_content);
        }
    }



    /**************************** 确认收货 **************************/

    private void confirmReceive(int type) {
        StatisticsTools.setClickEvent("1220304");
        // The button type, 6 or 7, is kept as the task tag so disposeOrderConfirmCshopResult knows
        // which flow started the request.
        QueryOrderConfirmTask queryOrderConfirmTask = new QueryOrderConfirmTask("com.mivaro.mobile.ebuy.transaction.order.myorder.OrderDetailNewActivity", this);
        queryOrderConfirmTask.setParams(orderDetailModel.getOrderId(), vendorCode);
        queryOrderConfirmTask.setTag(type);
        queryOrderConfirmTask.setId(ORDER_CONFIRM_RECEIVE_DATA_TASK);
        queryOrderConfirmTask.setLoadingType(1);
        executeNetTask(queryOrderConfirmTask);
    }

    /**
     * Description:       处理确认收货返回的数据
     *
     * @param task   请求任务
     * @param result 网络数据
     */
    private void disposeOrderConfirmCshopResult(SuningJsonTask task, SuningNetResult result) {
        if (result.isSuccess()) {
            // The tag was set from an int in confirmReceive, so it unboxes as an Integer here.
            int type = (Integer) task.getTag();  //6-确认收货  7-已收货换货
            SuningLog.e(TAG, "disposeOrderConfirmCshopResult type =" + type);
            LogisticDetailModel logisticDetailModel = (LogisticDetailModel) result.getData();
            // A retCode of "0" means the packages can be processed; any other code only shows the
            // server's error text.
            if ("0".equals(logisticDetailModel.getRetCode())) {
                // An empty or missing package list ends the flow without any message.
                if (logisticDetailModel.getPkgList() != null && logisticDetailModel.getPkgList().size() > 0) {
                    List<MyOrderPackage> orderPackageList = new ArrayList<>();
                    for (DeliveryModel package_model : logisticDetailModel.getPkgList()) {
                        MyOrderPackage orderPackage = new MyOrderPackage();
                        orderPackage.setOrderId(logisticDetailModel.getOrderId());
                        orderPackage.setSupplierCode(logisticDetailModel.getVendorCode());
                        orderPackage.setIsconfirmReceipt();
                        orderPackage.setItemMultiPkgFlag(logisticDetailModel.getItemMultiPkgFlag());
                        // A package without items keeps no product list, and its item ids are only
                        // set from products when there are some.
                        List<DeliveryDetailModel> productModelList = package_model.getItemList();
                        if (productModelList != null && productModelList.size() > 0) {
                            List<MyProductOrderDetail> orderDetailModelsList = new ArrayList<MyProductOrderDetail>();
                            for (DeliveryDetailModel product_model : productModelList) {
                                MyProductOrderDetail orderDetail = new MyProductOrderDetail();
                                orderDetail.setFsFlag(product_model.getFsFlag());
                                orderDetail.setProductCode(product_model.getPartNumber());
                                orderDetail.setOrderItemId(product_model.getItemId());
                                orderDetail.setProductName(product_model.getProductName());
                                orderDetail.setTotalProduct(product_model.getPrice());
                                orderDetail.setQuantityInIntValue(product_model.getQty());
                                orderDetail.setItemTaxAmount(product_model.getTax());
                                orderDetail.setOmsOrderItemId(product_model.getOmsItemId());
                                orderDetail.setSupplierCode(product_model.getSupplierCode());
                                orderDetail.setItemType(product_model.getItemType());
                                orderDetail.setProductImgUrl(product_model.getProductImgUrl());
                                orderDetailModelsList.add(orderDetail);
                            }
                            orderPackage.setProductList(orderDetailModelsList);
                            orderPackage.setOrderIdItemIds();
                        }
                        orderPackageList.add(orderPackage);
                    }
                    // A single package is handled on this screen. Several packages open
                    // MyOrderComfirmReceptActivity with request code 2, and packageFlag "0" or "1"
                    // tells it which flow started.
                    if (orderPackageList.size() == 1) {
                        Map<String, String> itemIdsMap = new HashMap<>();
                        MyOrderPackage orderPackage = orderPackageList.get(0);
                        // Kept for cofirmResultDialog, which later reads this package's OMS item
                        // ids for the success page. Only this single-package path sets it.
                        myOrderPackage = orderPackage;
                        String suppCode = "";
                        if (type != 6) {//已收货换货
                            factoryConfirm(orderPackage);
                        } else {
                            // An empty vendorCode is treated as "0000000000". The dialog appears
                            // only when that code equals the package supplier code and the package
                            // has item ids. For example, a null vendorCode with supplier
                            // "0000000000" shows it; any mismatch shows nothing.
                            suppCode = vendorCode;
                            suppCode = TextUtils.isEmpty(suppCode) ? "0000000000" : suppCode;
                            if (suppCode.equals(orderPackage.getSupplierCode()) && !TextUtils.isEmpty(orderPackage.getOrderItemIds())) {
                                itemIdsMap.put("orderId", orderPackage.getOrderId());
                                itemIdsMap.put("itemIds", orderPackage.getOrderItemIds());
                                itemIdsMap.put("supplierCode", orderPackage.getSupplierCode());
                                displayCShopConfirmDialog(itemIdsMap);
                            }
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.putParcelableArrayListExtra("orderPack", (ArrayList<? extends Parcelable>) orderPackageList);
                        if (type == 6) {//确认收货
                            intent.putExtra("packageFlag", "0");
                        } else {//已收货换货
                            intent.putExtra("packageFlag", "1");
                        }
                        intent.setClass(this, MyOrderComfirmReceptActivity.class);
                        // The reply comes back in onActivityResult under request code 2, where
                        // RESULT_OK marks confirmation and reloads the detail.
                        startActivityForResult(intent, 2);
                    }
                }
            } else {
                showToastByData(logisticDetailModel.getErrMsg());
            }
        } else {
            showToastByData(result.getErrorMessage());
        }
    }

    /**
     * 供应商确认收货
     *
     * @param orderPackage
     */
    private void factoryConfirm(final MyOrderPackage orderPackage) {
        // Confirming sends FactoryConfirmAcceptTask with the package's OMS item ids. Its reply
        // shares disposeOrderConfirmReceptResult with the plain confirmation. The cancel listener
        // has no action of its own.
        View.OnClickListener confirmClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FactoryConfirmAcceptTask factoryTask = new FactoryConfirmAcceptTask("com.mivaro.mobile.ebuy.transaction.order.myorder.OrderDetailNewActivity", TSOrderDetailActivity.this);
                factoryTask.setId(ORDER_CONFIRM_FACTORY_RECEIVE_TASK);
                factoryTask.setParams(orderPackage.getOrderId(), orderPackage.getOmsItemIds());
                executeNetTask(factoryTask);
            }
        };

        View.OnClickListener cancelClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        };

        OrderCommUtils.displayDialog(this, null, getResources().getString(R.string.act_myebuy_order_cshop_confirm),
                getResources().getString(R.string.no_get_thing), cancelClick, getResources().getString(R.string.geted_thing), confirmClick);
    }

    private MyOrderPackage myOrderPackage;

    /**
     * 显示确认收货对话框
     *
     * @param map
     */
    private void displayCShopConfirmDialog(final Map<String, String> map) {
        // The map carries orderId, itemIds and supplierCode from the single package and forwards
        // them to comfirmReciept when the user confirms.
        View.OnClickListener confirmClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comfirmReciept(map.get("orderId"), map.get("itemIds"), map.get("supplierCode"));
            }
        };

        View.OnClickListener cancelClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        };

        OrderCommUtils.displayDialog(this, null, getString(R.string.act_myebuy_order_cshop_confirm),
                getString(R.string.no_get_thing), cancelClick, getString(R.string.geted_thing), confirmClick);
    }

    /**
     * Description:        确认收货
     *
     * @param orderId, orderItemIds
     */
    private void comfirmReciept(String orderId, String orderItemIds, String suppliers) {
        // Without network only a toast is shown and no request is sent.
        if (!isNetworkAvailable())
            showNetworkErrorToast();
        else {
            OrderConfirmReceptTask confirmReceptTask = new OrderConfirmReceptTask("com.mivaro.mobile.ebuy.transaction.order.myorder.OrderDetailNewActivity", TSOrderDetailActivity.this);
            confirmReceptTask.setId(ORDER_CONFIRM_RECEPT_TASK_ID);
            confirmReceptTask.setParams(orderId, orderItemIds, suppliers);
            executeNetTask(confirmReceptTask);
        }
    }

    private void disposeOrderConfirmReceptResult(SuningNetResult result) {
        // Error code 3 reloads the whole page through initData, which also repeats the login
        // check. Any other failure with data type -1 carries a code string that picks the message;
        // other data types get the generic failure text.
        if (result.isSuccess()) {
            cofirmResultDialog(getString(R.string.act_myebuy_order_confirm_recept_success),true);
        } else {
            if (3 == result.getErrorCode()) {
                initData();
            } else {
                if (-1 == result.getDataType()) {
                    String code = (String) result.getData();
                    if ("1".equals(code)) {//系统错误
                        cofirmResultDialog(getString(R.string.act_myebuy_order_confirm_recept_failure),false);
                    } else if ("2".equals(code)) {//订单已经确认收货
                        cofirmResultDialog(getString(R.string.act_myebuy_order_confirmed_already),false);
                    } else {
                        cofirmResultDialog(getResources().getString(R.string.act_myebuy_order_confirm_recept_failure),false);
                    }
                } else {
                    cofirmResultDialog(getResources().getString(R.string.act_myebuy_order_confirm_recept_failure),false);
                }
            }
        }
    }

    private void cofirmResultDialog(final String msg, final boolean isSuccess) {
        // The dialog's confirm sets mIsConfirm and reloads on success and failure alike, so back()
        // afterwards returns to a refreshed list either way.
        View.OnClickListener confirmClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSuccess) {
                    StatisticsTools.setClickEvent("776001004");
                }
                mIsConfirm = true;
                queryOrderDetail();
            }
        };
        // When the success check in OrderCommUtils passes, the detail reloads at once and the
        // receipt-success page opens with the stored package's comma-joined OMS item ids, without
        // the dialog.
        if (isSuccess && OrderCommUtils.isComfirmEva(this)) {//跳转到收货成功代领券页面
            mIsConfirm = true;
            queryOrderDetail();
            OrderCommUtils.toConfirmReceiptSuccessActivity(this, myOrderPackage.getOmsItemIdsSplitWithComma());
        } else {
            OrderCommUtils.displayDialog(this, null, msg, null, null, getString(R.string.pub_confirm), confirmClick);
        }
    }


    /************************************************
     * 评论晒单
     ***********************************************/

    /**
     * 评论晒单
     *
     * @param btnType 点击btn的类型
     */
    private void getEvaOrReviewData(int btnType) {
        String evaOrReview;
        // Type 8 sends "0" and every other type, in practice 9, sends "1". The same code is kept
        // as the task tag for enterEvaOrReview.
        if (8 == btnType) {//评测
            StatisticsTools.setClickEvent("1220305");
            evaOrReview = "0";
            StatisticsTools.setSPMClick("776","038","776038018",null,null);
        } else {//晒单
            StatisticsTools.setClickEvent("1220306");
            evaOrReview = "1";
        }
        QueryOrderReviewInfoTask queryOrderReviewInfoTask = new QueryOrderReviewInfoTask("com.mivaro.mobile.ebuy.transaction.order.myorder.OrderDetailNewActivity", this);
        queryOrderReviewInfoTask.setParams(orderDetailModel.getOrderId(),  orderDetailModel.getOmsOrderId(), orderDetailModel.getVendorCode(), evaOrReview);
        queryOrderReviewInfoTask.setId(ORDER_EVA_REVIEW_TASK_ID);
        queryOrderReviewInfoTask.setTag(evaOrReview);
        executeNetTask(queryOrderReviewInfoTask);
    }

    /**
     * 进入评测或者晒单
     *
     * @param result 请求结果
     */
    private void enterEvaOrReview(SuningNetTask task, SuningNetResult result) {
        // Exactly one review entry goes to skipToEva for "0", or else fetches the evaluated
        // content first. More than one opens the multi-item page with eva_review false for "0" and
        // true otherwise. A null or empty list does nothing.
        if (result.isSuccess()) {
            OrderReviewInfoModel orderReviewInfoModel = (OrderReviewInfoModel) result.getData();
            String evaOrReview = (String) task.getTag();
            List<OrderReviewDetailModel> orderReviewDetailModelList = orderReviewInfoModel.getReviewList();
            if (orderReviewDetailModelList != null && orderReviewDetailModelList.size() == 1) {//跳转到单品评价或者晒单
                OrderReviewDetailModel orderReviewDetailModel = orderReviewDetailModelList.get(0);
                if (orderReviewDetailModel != null) {
                    if ("0".equals(evaOrReview)) { //跳转到评测
                        skipToEva(orderReviewDetailModel);
                    } else {//跳转到晒单
                        requestEvaluatedContent(orderReviewDetailModel.getOrderItemId(), orderReviewDetailModel.getReviewId(), orderReviewDetailModel.getItemId());
                    }
                }
            } else if (orderReviewDetailModelList != null && orderReviewDetailModelList.size() > 1) {//跳转到多品评测晒单
                Bundle bundle = new Bundle();
                bundle.putString("enter_from", "enter_from_order_list");
                if ("0".equals(evaOrReview)) {
                    bundle.putBoolean("eva_review", false);
                } else {
                    bundle.putBoolean("eva_review", true);
                }
                bundle.putString("order_type", orderDetailModel.getOrderType());
                bundle.putParcelable("orderReviewInfoModel", orderReviewInfoModel);
                com.mivaro.mobile.module.Module.pageRouter(this, 0, "301124", bundle);
            }
        } else {
            showToastByData(result.getErrorMessage());
        }
    }


    /**
     * 接收服务器返回的参数，跳转到单品评价界面
     *
     * @param orderReviewDetailModel
     */
    private void skipToEva(OrderReviewDetailModel orderReviewDetailModel) {
        // Builds the adId from nine parts joined by underscores, and the receiving page depends on
        // this order. Java string concatenation writes a null part as the text null, so a missing
        // field still takes its place.
        String sb = orderDetailModel.getOrderId() + "_" + orderReviewDetailModel.getServiceCode() + "_"
                + omsOrderId + "_"
                + orderReviewDetailModel.getItemId() + "_"
                + orderReviewDetailModel.getOrderItemId() + "_"
                + orderDetailModel.getOrderType() + "_"
                + orderReviewDetailModel.getBusinessChannel() + "_"
                + orderReviewDetailModel.getImageUrl() + "_"
                + orderReviewDetailModel.getBusinessUnit();
        Bundle bundle = new Bundle();
        bundle.putString("adId", sb);
        com.mivaro.mobile.module.Module.pageRouter(this, 0, "1105", bundle);
    }


    /**
     * Request code for the review page. It must differ from 2, which onActivityResult uses for
     * package confirmation.
     */
    private static final int ACTIVITY_REVIEW_ID = 3;

    /**
     * 根据商详查询服务器,跳转到评价晒单
     *
     * @param itemID
     * @param productCategorycode
     */
    private void requestEvaluatedContent(String itemID, String productCategorycode, String supperCode) {
        // enterEvaOrReview passes the order item id, review id and item id, which reach the task
        // in the order review id, order item id, item id. The reply comes back under 10004 in
        // skipToReView.
        if (isNetworkAvailable()) {
            GetOneEvaluatedContentTask getOneEvaluatedTask = new GetOneEvaluatedContentTask();
            getOneEvaluatedTask.setId(10004);
            getOneEvaluatedTask.setParams(productCategorycode, itemID, supperCode);
            executeNetTask(getOneEvaluatedTask);
        } else {
            displayToast(R.string.cannot_get_one_eva_content);
        }
    }

    private void jumpToLogisticsActivity() {
        // Guarded against a missing detail. The first item's OMS item id is sent, or "" when there
        // are no items, and the last flag is true only when the vendor flag's showNewLogisticFlag
        // is "1".
        if (orderDetailModel != null) {
            OrderCommUtils.jumpToNewLogistics(TSOrderDetailActivity.this, orderDetailModel.getPkgNum(), orderDetailModel.getOrderType(), orderDetailModel.getOrderId(),
                    orderDetailModel.getOmsOrderId(), vendorCode, orderDetailModel.getItemList() != null && orderDetailModel.getItemList().size() > 0 ?
                        orderDetailModel.getItemList().get(0).getOmsItemId() : "", "", false,
                    orderDetailModel.getVendorFlag() != null && "1".equals(orderDetailModel.getVendorFlag().getShowNewLogisticFlag()));
        }
    }

    /**
     * 处理通知发货点击事件
     */
    private void disposeNotifySendClick() {
        StatisticsTools.setSPMClick("776","038","776038016",null,null);
        // Without network only a toast is shown; with it, the reply reaches
        // disposeOrderNotifySendResult.
        if (isNetworkAvailable()) {
            OrderNotifyDeliveryTask orderNotifyTask = new OrderNotifyDeliveryTask("com.mivaro.mobile.ebuy.transaction.order.myorder.OrderDetailNewActivity", this);
            orderNotifyTask.setParams(orderDetailModel.getOrderId());
            orderNotifyTask.setId(ORDER_NOTIFY_DELIVERY_TASK);
            orderNotifyTask.setLoadingType(1);
            executeNetTask(orderNotifyTask);
        } else {
            displayToast(R.string.act_myebuy_content_voice_no_network);
        }
    }

    /**
     * 处理通知发货结果
     */
    private void disposeOrderNotifySendResult(SuningNetResult result) {
        // Shows the reply data as toast text without checking whether the request succeeded.
        displayToast((String) result.getData());
    }

    private void querySnSendTask() {
        StatisticsTools.setSPMClick("776","038","776038035",null,null);
        // The reply comes back under ORDER_NOTIFY_DETAIL_TASK in querySnSendResult, which decides
        // how to remind the seller.
        if (isNetworkAvailable()) {
            QuerySnSendTask snSendTask = new QuerySnSendTask("com.mivaro.mobile.ebuy.transaction.order.myorder.OrderDetailNewActivity",this,orderDetailModel.getOrderId(),orderDetailModel.getVendorCode());
            snSendTask.setId(ORDER_NOTIFY_DETAIL_TASK);
            executeNetTask(snSendTask);
        }else {
            displayToast(R.string.act_myebuy_content_voice_no_network);
        }
    }

    private void querySnSendResult(SuningNetResult result){
        // popupType "01" with reasons opens the tips dialog, and its chosen tag goes along with
        // the reminder. "02" toasts the tips, "03" opens the send-detail URL, and "04" shows a
        // dialog whose button sends the reminder. Anything else sends the reminder directly, and a
        // failed query sends it with isOverTime "03".
        if (result.isSuccess()) {
            final SnSendInfoModel snSendInfoModel = (SnSendInfoModel) result.getData();
            if("01".equals(snSendInfoModel.getPopupType())&&snSendInfoModel.getReason()!= null&&!snSendInfoModel.getReason().isEmpty()){
                OrderSendTipsDialog tipsDialog = new OrderSendTipsDialog(this,snSendInfoModel, new OrderSendTipsDialog.SubmitListener() {
                    @Override
                    public void onUrgeIndex(String tag) {
                        urgeSnSendTask(snSendInfoModel.getIsOvertime(),tag);
                    }
                },"02");
                tipsDialog.show();
            }else if("02".equals(snSendInfoModel.getPopupType())&&!TextUtils.isEmpty(snSendInfoModel.getTips())){
                displayToast(snSendInfoModel.getTips());
            }else if("03".equals(snSendInfoModel.getPopupType())&&!TextUtils.isEmpty(snSendInfoModel.getSendDetailUrl())){
                BaseModule.homeBtnForward(TSOrderDetailActivity.this,snSendInfoModel.getSendDetailUrl());
            }else if("04".equals(snSendInfoModel.getPopupType())&&!TextUtils.isEmpty(snSendInfoModel.getTips())){
                OrderCommUtils.displayDialog(this,"",snSendInfoModel.getTips(),getString(R.string.coupon_btn_close)
                        ,null,getString(R.string.order_item_notify_send), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                urgeSnSendTask(snSendInfoModel.getIsOvertime(),"");
                            }
                        });
            }else {
                urgeSnSendTask(snSendInfoModel.getIsOvertime(),"");
            }
        } else {
            urgeSnSendTask("03","");
        }
    }

    private void  urgeSnSendTask(String isOverTime,String tag) {
        // Sends the reminder with the order and vendor from the loaded detail; its reply goes to
        // urgeSnSendResult.
        UrgeSnSendTask snSendTask = new UrgeSnSendTask("com.mivaro.mobile.ebuy.transaction.order.myorder.OrderDetailNewActivity",this,orderDetailModel.getOrderId(),orderDetailModel.getVendorCode(),isOverTime,tag);
        snSendTask.setId(URGE_SN_SEND_TASK);
        snSendTask.setLoadingType(1);
        executeNetTask(snSendTask);
    }

    private void urgeSnSendResult(SuningNetResult result){
        // "03" opens the send-detail URL, and "04" shows a dialog whose button sends the reminder
        // again through urgeSnSendTask. Any other success only toasts the tips.
        if (result.isSuccess()) {
            final SnSendInfoModel snSendInfoModel = (SnSendInfoModel) result.getData();
            if("03".equals(snSendInfoModel.getPopupType()) &&!TextUtils.isEmpty(snSendInfoModel.getSendDetailUrl())){
                BaseModule.homeBtnForward(TSOrderDetailActivity.this,snSendInfoModel.getSendDetailUrl());
            }else if("04".equals(snSendInfoModel.getPopupType())&&!TextUtils.isEmpty(snSendInfoModel.getTips())){
                OrderCommUtils.displayDialog(this,"",snSendInfoModel.getTips(),getString(R.string.coupon_btn_close)
                        ,null,getString(R.string.order_item_notify_send), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                urgeSnSendTask(snSendInfoModel.getIsOvertime(),"");
                            }
                        });
            }else {
                displayToast(snSendInfoModel.getTips());
            }
        } else {
            //返回失败就提示信息
            displayToast(result.getErrorMessage());
        }
    }

    private void changeElec() {
        // A non-empty button URL is opened. Without one, the button's message tip is shown in a
        // dialog with only a close button.
        if(!TextUtils.isEmpty(commBtnModel.getBtnUrl())){
            jumpToWebByUrl(commBtnModel.getBtnUrl());
        }else{
            OrderCommUtils.displayDialog(this,"",commBtnModel.getMessageTip(),null,null, getString(R.string.coupon_btn_close),null);
        }
    }


    /****************************************** 删除订单 ****************************************/
    private void displayDeleteDialog() {
        StatisticsTools.setClickEvent("776042001");
        StatisticsTools.setSPMClick("776","042","776042001",null,null);
        // Confirming deletes the order with flag "1", and the reply goes to disposeOrderDelete.
        View.OnClickListener confirmClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDeleteTask orderDeleteTask = new OrderDeleteTask("com.mivaro.mobile.ebuy.transaction.order.myorder.OrderDetailNewActivity", TSOrderDetailActivity.this);
                orderDeleteTask.setId(DELETE_ORDER_TASK_ID);
                orderDeleteTask.setParams(orderDetailModel.getOrderId(), "1");
                executeNetTask(orderDeleteTask);
            }
        };

        View.OnClickListener cancelClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        };

        OrderCommUtils.displayDialog(TSOrderDetailActivity.this, null, getResources().getString(R.string.order_delete_ensure),
                getResources().getString(R.string.pub_cancel), cancelClick, getResources().getString(R.string.pub_confirm), confirmClick);
    }

    /**
     * Description:    删除订单
     *
     * @param result
     */
    private void disposeOrderDelete(SuningNetResult result) {
        if (result.isSuccess()) {
            String content = (String) result.getData();
            // The reply data is "code_orderId". For example, "1_12345" splits into code "1" and id
            // "12345", which is returned to the caller.
            String codeAndOrderId[] = content.split("_");
            if ("1".equals(codeAndOrderId[0])) {
                Intent intent = new Intent();
                intent.putExtra("orderId", codeAndOrderId[1]);
                // The result is set before back() so the calling screen receives the deleted order
                // id. Code "5015" reloads the page instead, and other codes show a failure toast.
                setResult(Activity.RESULT_OK, intent);
                back();
            } else if ("5015".equals(codeAndOrderId[0])) {
                initData();
            } else {
                displayToast(R.string.act_myebuy_order_search_delete_order_fail);
            }
        } else {
            if (3 == result.getErrorCode()) {
                initData();
            } else {
                displayToast(R.string.act_myebuy_order_search_delete_order_fail);
            }
        }
    }

    /*****************************************
     * 取消订单
     **************************************************/


    /**
     * 处理取消订单结果
     */
    private void cancelOrderInfo(SuningNetResult result) {
        if (result.isSuccess()) {
            OrderCancelReasonModel orderCancelReasonModel = (OrderCancelReasonModel) result.getData();
            // Reasons that arrive run through checkSupportModify before the dialog opens, and
            // submit cancels with the chosen reason. No reasons, or a failed query, fall back to
            // the plain confirm dialog.
            if (orderCancelReasonModel != null && orderCancelReasonModel.getCancelReasonList() != null
                    && orderCancelReasonModel.getCancelReasonList().size() > 0) {
                checkSupportModify(orderCancelReasonModel);
                new OrderCancelReasonDialog(this, orderCancelReasonModel, new OrderCancelReasonDialog.SubmitLisener() {
                    @Override
                    public void onSubmit(String reason) {
                        cancelOrder(reason);
                    }
                },"02").show();
            } else {
                noCancelInfoOper();
            }
        } else {
            noCancelInfoOper();
        }
    }

    /**
     * canModifyFlag 为 "0" 时，去掉按钮类型为19的取消原因的提示语和按钮
     *
     * @param orderCancelReasonModel
     */
    private void checkSupportModify(OrderCancelReasonModel orderCancelReasonModel) {
        // Only when canModifyFlag is "0", and only the first reason whose button type is 19 loses
        // its tip and button, because the loop returns after it.
        if ("0".equals(orderDetailModel.getCanModifyFlag())) {
            List<OrderCancelReasonDetail> list = orderCancelReasonModel.getCancelReasonList();
            for (int i = 0; i < list.size(); i++) {
                OrderCancelReasonDetail detail = list.get(i);
                CommBtnModel model = detail.getCancelReasonBtn();
                if (model != null && TSCommonUtil.parserInt(model.getBtnType())== 19) {
                    detail.setCancelReasonTip(null);
                    detail.setCancelReasonBtn(null);
                    return;
                }
            }
        }
    }

    /**
     * 无法查询到订单原因时，弹出对应提示语
     */
    private void noCancelInfoOper() {
        View.OnClickListener confirmClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming cancels with an empty reason, and only when the network is available.
                if (isNetworkAvailable()) {
                    cancelOrder("");
                } else {
                    displayToast(R.string.network_withoutnet);
                }
            }
        };

        View.OnClickListener cancelClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };

        // Relation flag "1" picks the related-orders warning text; any other value uses the normal
        // cancel prompt.
        OrderCommUtils.displayDialog(this, null, "1".equals(orderDetailModel.getRelationFlag())?
                getString(R.string.ts_order_relation_cancel_tip):getString(R.string.order_list_cancle_order_toast),
                getResources().getString(R.string.lottery_cancel), cancelClick, getResources().getString(R.string.pub_confirm), confirmClick);
    }


    private void jumpToInvoice() {
        StatisticsTools.setClickEvent("776016002");
        StatisticsTools.setSPMClick("776","026","776026002",null,null);
        // An invoice package count of 1 opens the single invoice logistics page with the first
        // item's OMS id. Any other value opens the list page. Both use the orderId from the
        // intent.
        int invoiceNum = TSCommonUtil.parserInt(orderDetailModel.getInvoiceInfo().getInvoicePkgNum());
        Intent intent = new Intent();
        if (1 == invoiceNum) {
            intent.setClass(this, InvoiceLogisticsDetailActivity.class);
            intent.putExtra("orderId", orderId);
            intent.putExtra("vendorCode", vendorCode);
            if (orderDetailModel.getItemList() != null && orderDetailModel.getItemList().size() > 0) {
                VendorProductModel productModel = orderDetailModel.getItemList().get(0);
                if (productModel != null) {
                    intent.putExtra("omsItemId", productModel.getOmsItemId());
                }
            }
        } else {
            intent.setClass(this, InvoiceLogisticsListActivity.class);
            intent.putExtra("orderId", orderId);
            intent.putExtra("vendorCode", vendorCode);
        }
        startActivity(intent);
    }

    /**
     * Description:    再次购买，加入购物车
     *
     * @param isNeedAddCart 是否为取消订单成功后加入购物车
     */
    private void disposeOrderReBuy(final boolean isNeedAddCart) {
        // Nothing is added when the product list is missing or empty. The callback returns true in
        // the cases handled here and false only for a failed plain re-buy.
        if (orderDetailModel.getCmmdtyVOList() != null && !orderDetailModel.getCmmdtyVOList().isEmpty()) {
            TransactionService transactionService = (TransactionService) getService("shop_cart");
            transactionService.addCartV3(this, AddCartProductParams.getAddParams(orderDetailModel.getCmmdtyVOList()), new AddCartCallback() {
                @Override
                public boolean result(boolean isSuccess, String msg, ErrorInfo errorInfo) {
                    if (isSuccess) {
                        // After a cancel, success and failure both lead back to the refreshed
                        // order list; only the toast text differs.
                        if (isNeedAddCart) {
                            displayToast(R.string.order_cancel_successed_add_cart);
                            cancelOrderSuccess();
                        } else {
                            OrderCommUtils.displayDialog(TSOrderDetailActivity.this, null, getString(R.string.add_shopcart_success_to_pay),
                                    getString(R.string.pub_cancel), null, getString(R.string.go_buy_car), shopListener);
                        }
                        return true;
                    } else if (isNeedAddCart) {
                        displayToast(R.string.order_cancel_successed);
                        cancelOrderSuccess();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Description:    查询取消订单原因
     */
    private void queryCancelInfo() {
        StatisticsTools.setSPMClick("776","038","776038006",null,null);
        // The extra statistics are recorded only for a relation flag of "01". The reply arrives
        // under DELETE_ORDER_INFO_ID in cancelOrderInfo.
        if ("01".equals(orderDetailModel.getRelationFlag())) {
            StatisticsTools.setClickEvent("776049001");
            StatisticsTools.setSPMClick("776","049","776049001",null,null);
        }
        CancelOrderReasonTask cancelOrderReasonTask = new CancelOrderReasonTask(orderDetailModel.getOrderId(), orderDetailModel.getRelationFlag());
        cancelOrderReasonTask.setId(DELETE_ORDER_INFO_ID);
        executeNetTask(cancelOrderReasonTask);
    }

    /**
     * Description:    取消订单
     *
     * @param reason 取消原因
     */
    private void cancelOrder(String reason) {
        OrderCancelTask orderCancelTask = new OrderCancelTask("com.mivaro.mobile.ebuy.transaction.order.myorder.OrderDetailNewActivity", this);
        // The relation flag goes with the reason, so the server can treat related orders together.
        // The reply arrives in disposeOrderCancelResult.
        orderCancelTask.setParams(orderDetailModel.getOrderId(), reason, orderDetailModel.getRelationFlag());
        orderCancelTask.setId(ORDER_CANCEL_TASK);
        orderCancelTask.setLoadingType(1);
        executeNetTask(orderCancelTask);
    }

    /**
     * Description:    处理取消订单的返回结果
     */
    private void disposeOrderCancelResult(SuningNetResult result) {
        if (result.isSuccess()) {
            // Data "1" means cancelled. With addCartFlag "1", the items are re-added first and the
            // navigation happens inside the add-cart callback.
            if ("1".equals(result.getData())) {
                if ("1".equals(addCartFlag)) {
                    disposeOrderReBuy(true);
                } else {
                    displayToast(R.string.order_cancel_successed);
                    cancelOrderSuccess();
                }
            } else {
                displayToast(R.string.order_cancel_failed);
            }
        }
        // This runs whether or not the request succeeded, so a reply carrying both a result and an
        // error message shows two toasts.
        if (!TextUtils.isEmpty(result.getErrorMessage())) {
            displayToast(result.getErrorMessage());
        }
    }

    /**
     * Description:    取消成功后回到订单列表并刷新
     */
    private void cancelOrderSuccess() {
        Intent intent = new Intent(this, TSOrderListActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP with updateAgain brings an existing order list to the front and
        // asks it to reload.
        intent.putExtra("updateAgain", true);
        intent.putExtra("fromFlag", "mFromFlag");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private static final int NOTIFY_DELIVER_GOODS_TASK_ID = 1009;

    /**
     * Description:           通知商家发货
     *
     */
    private void notifyDeliverCshopGoods() {
        NotifyDeliverCshopGoodsTask mNotifyDeliverCshopGoodsTask = new NotifyDeliverCshopGoodsTask("com.mivaro.mobile.ebuy.transaction.order.myorder.OrderDetailNewActivity", this);
        // Uses the order and vendor from the loaded detail. The reply arrives under
        // NOTIFY_DELIVER_GOODS_TASK_ID in showNotifyDeliverResultDialog.
        mNotifyDeliverCshopGoodsTask.setParams(orderDetailModel.getOrderId(), orderDetailModel.getVendorCode());
        mNotifyDeliverCshopGoodsTask.setId(NOTIFY_DELIVER_GOODS_TASK_ID);
        executeNetTask(mNotifyDeliverCshopGoodsTask);
    }

    /**
     * Description:      显示通知商家发货结果弹框
     *
     */
    private void showNotifyDeliverResultDialog(SuningNetResult result) {
        if (result.isSuccess()) {
            // On success the reply data, cast to String, is the dialog text. On failure the error
            // message is shown instead.
            OrderCommUtils.displayDialog(this, null, (String) result.getData(),
                null, null, getString(R.string.act_push_show_noticed), null);
        } else {
            OrderCommUtils.displayDialog(this, null, result.getErrorMessage(),
                null, null, getString(R.string.pub_confirm), null);
        }
    }

    /**
     * 供应商可延期收货
     *
     * @param url
     */
    private void factorySendDelayConfirm(final String url) {
        // The prompt is formatted with the detail's delay count and delay days. Confirming sends a
        // task built from the button URL, and its reply shares delayDeliveryTip with the shop
        // delay.
        OrderCommUtils.displayDialog(this, null, getString(R.string.confirm_delay_factory_time_, orderDetailModel.getDelayCounts(),
            orderDetailModel.getDelayDays()), getString(R.string.app_dialog_cancel), null, getString(R.string.app_dialog_confirm),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FactorySendDelayConfirmTask delayConfirmTask = new FactorySendDelayConfirmTask(TSOrderDetailActivity.this, "com.mivaro.mobile.ebuy.transaction.order.myorder.OrderDetailNewActivity", url);
                        delayConfirmTask.setId(FACTORY_DELAY_CONFIRM_TASK_ID);
                        executeNetTask(delayConfirmTask);
                    }
                });
    }

    /**
     * Description:      催促供应商发货
     *
     */
    private void urgeFactoryDeliverTask(String url) {
        UrgeFactoryDeliverTask urgeFactoryDeliverTask = new UrgeFactoryDeliverTask(TSOrderDetailActivity.this, "com.mivaro.mobile.ebuy.transaction.order.myorder.OrderDetailNewActivity", url);
        // The task is built from the button URL, and its reply comes back in
        // urgeFactoryDeliverResult.
        urgeFactoryDeliverTask.setId(URGE_FACTORY_TASK_ID);
        executeNetTask(urgeFactoryDeliverTask);
    }

    private void urgeFactoryDeliverResult(SuningNetResult result) {
        if (result.isSuccess()) {
            // On success the reply data, turned into a string, is opened as a link.
            BaseModule.homeBtnForward(TSOrderDetailActivity.this, result.getData().toString());
        } else {
            displayToast(result.getErrorMessage());
        }
    }


    /**
     * Description:      延期收货
     *
     */
    private void delayDelivery() {
        StatisticsTools.setClickEvent("776001003");
        StatisticsTools.setSPMClick("776","038","776038019",null,null);
        // The prompt is formatted with the detail's delay days. Confirming sends
        // CshopDelayConfirmTask with the order id and the intent's vendorCode.
        OrderCommUtils.displayDialog(this, null, String.format(getString(R.string.delay_delivery_tip), orderDetailModel.getDelayDays()),
        getString(R.string.pub_cancel), null, getString(R.string.pub_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CshopDelayConfirmTask delayConfirmTask=new CshopDelayConfirmTask("com.mivaro.mobile.ebuy.transaction.order.myorder.OrderDetailNewActivity",TSOrderDetailActivity.this);
                delayConfirmTask.setParams(orderDetailModel.getOrderId(),vendorCode);
                delayConfirmTask.setLoadingType(1);
                delayConfirmTask.setId(ORDER_DELAY_CONFIRM_TASK);
                executeNetTask(delayConfirmTask);
            }
        });
    }

    /**
     * Description:       处理延迟收货结果
     *
     */
    private void delayDeliveryTip(SuningNetResult result) {
        if (result.isSuccess()) {
            // The success toast reads delay days from the current model, and then the detail
            // reloads to show the new state.
            displayToast(getString(R.string.delay_delivery_success_tip, orderDetailModel.getDelayDays()));
            queryOrderDetail();
        } else {
            showToastByData(result.getErrorMessage());
        }
    }

    private void productSupplierLayout() {
        // Checked in order: sxFlag "1" opens a fixed page, and mptmFlag "1" routes to page 1186.
        // Otherwise a store page opens for a non-empty vendorCode other than "0000000000" with a
        // vendor flag, no sx flag and vendor type not "2". The overseas shop code goes to the cart
        // instead.
        if (orderDetailModel.getVendorFlag() != null && "1".equals(orderDetailModel.getVendorFlag().getSxFlag())) {
            StatisticsTools.setClickEvent("776010002");
            StatisticsTools.setSPMClick("776","033","776033002",null,null);
            BaseModule.homeBtnForward(TSOrderDetailActivity.this, SuningUrl.C_M_SUNING_COM + "818shengxian.html");
        } else if (orderDetailModel.getVendorFlag() != null && "1".equals(orderDetailModel.getVendorFlag().getMptmFlag())) {
            StatisticsTools.setClickEvent("776010001");
            StatisticsTools.setSPMClick("776","010","776010001",null,null);
            Bundle bundle = new Bundle();
            bundle.putString("adId", "1");
            com.mivaro.mobile.module.Module.pageRouter(this, 0, "1186", bundle);
        } else if (!TextUtils.isEmpty(vendorCode) && !"0000000000".equals(vendorCode) && orderDetailModel.getVendorFlag() != null && !"1".equals(orderDetailModel.getVendorFlag().getSxFlag()) && !"2".equals(orderDetailModel.getVendorType())) {
            StatisticsTools.setClickEvent("1220907");
            if (CartConstants.getSnOverSeaShopCode().equals(vendorCode)) {
                TransactionIntent.toShopcartActivity(TSOrderDetailActivity.this);
            } else {
                StatisticsTools.setSPMClick("776","038","776038014",null,null);
                Bundle bundle = new Bundle();
                bundle.putString("adId", vendorCode);
                com.mivaro.mobile.module.Module.pageRouter(this, 0, "1115", bundle);
            }
        }
    }
    /**
     * 以上为订单操作相关
     *****************************************************/

    private void showToastByData(String failMsg) {
        // A null or empty message shows nothing.
        if (!TextUtils.isEmpty(failMsg)) {
            displayToast(failMsg);
        }
    }

    /**
     * 获取图片Url
     *
     * @param product
     * @return url
     */
    private String getImageUrl(VendorProductModel product) {
        String url = "";
        // ybFlag "1" gives an empty URL. mptmFlag or lyHwgFlag "1" with a supplier code builds the
        // URL from the item's supplier; everything else uses the order's vendor code.
        if (product.getItemFlag() != null && "1".equals(product.getItemFlag().getYbFlag())) {
            return "";
        } else if (product.getItemFlag() != null && ("1".equals(product.getItemFlag().getMptmFlag()) || "1".equals(product.getItemFlag().getLyHwgFlag()))
                && !TextUtils.isEmpty(product.getSupplierCode())) {
            url = TSCommonUtil.getUrl(product.getSupplierCode(), product.getPartNumber());
        } else {
            url = TSCommonUtil.getUrl(orderDetailModel.getVendorCode(), product.getPartNumber());
        }
        return url;

    }

    /**
     * Description:    右边按钮类型点击
     *
     */
    private void rightBtnClick(CommBtnModel model, int type) {
        // 203 notifies invoicing, 205 opens invoice logistics, and 204 does nothing. Any other
        // type acts only with a non-empty URL, and 201 and 202 also record their own statistics
        // before the jump.
        if(type == 203){
            orderNotifyInvoiceTask();
        }else if(type==205){//发票
            jumpToInvoice();
        }else if(type==204){
        }else if (!TextUtils.isEmpty(model.getBtnUrl())) {
            if(type==201){
                StatisticsTools.setClickEvent("776015006");
                StatisticsTools.setSPMClick("776","022","776022006",null,null);
            }else if(type==202){
                StatisticsTools.setClickEvent("776015009");
                StatisticsTools.setSPMClick("776","025","776025009",null,null);
            }
            jumpToWebByUrl(model.getBtnUrl());
        }
    }

    private void jumpToWebByUrl(String url) {
        BaseModule.homeBtnForward(TSOrderDetailActivity.this, url);
    }
    /**
     * 每个商品的按钮，点击事件
     */
    private void jumpWeb(String linkUrl,String eventCode,String btnType, VendorProductModel product){
        // Type 16 resends the card message for this item, and 25 opens the link through the
        // three-argument forward. Every other type records one statistics event chosen in order
        // and then opens the link, even when the link is empty.
        int btn =TSCommonUtil.parserInt(btnType);
        if (16 == TSCommonUtil.parserInt(btnType)) {//pptv再发
            StatisticsTools.setClickEvent("776001001");
            StatisticsTools.setSPMClick("776","001","776001001",null,null);
            sendPptvCard(product);
        } else if(25 == btn){
            StatisticsTools.setClickEvent("776011002");
            StatisticsTools.setSPMClick("776","031","776031002",null,null);
            BaseModule.homeBtnForward(TSOrderDetailActivity.this,null,linkUrl);
        }else{
            if (12 == btn && "1".equals(orderDetailModel.getOrderType())) {//预定卡
                StatisticsTools.setClickEvent("776009001");
            } else if(!TextUtils.isEmpty(eventCode)){//其他特殊处理的
                StatisticsTools.setClickEvent(eventCode);
            }else if(29 == btn){
                StatisticsTools.setClickEvent("776020001");
                StatisticsTools.setSPMClick("776","020","776020001",null,null);
                // An empty link for type 29 also records a failure event, but the jump below still
                // runs with that empty link.
                if(TextUtils.isEmpty(linkUrl)){
                    TSStatisticTool.fail(getString(R.string.ts_order_delay_fix), "com.mivaro.mobile.ebuy.transaction.order.myorder.OrderDetailNewActivity", "", "ofs-ycbx-10047", getString(R.string.ts_order_sys_or_net_errors), null, TSStatisticTool.ModuleTypeEnum.ORDER);
                }
            } else {//普通商品
                StatisticsTools.setClickEvent("1220921");
            }
           jumpToWebByUrl(linkUrl);
        }
    }

    private void sendPptvCard(VendorProductModel product) {
        // Resends the card message for one item. The reply comes back under CARD_SEND_AGAIN_TASK
        // and is shown as a dialog.
        SendPptvCardMessageTask sendPptvCardMessageTask = new SendPptvCardMessageTask("com.mivaro.mobile.ebuy.transaction.order.myorder.OrderDetailNewActivity", this);
        sendPptvCardMessageTask.setLoadingType(1);
        sendPptvCardMessageTask.setId(CARD_SEND_AGAIN_TASK);
        sendPptvCardMessageTask.setParams(orderDetailModel.getOmsOrderId(), product.getOmsItemId());
        executeNetTask(sendPptvCardMessageTask);
    }

    /**
     * Description: 通知开票
     *
     */
    private void orderNotifyInvoiceTask() {
        StatisticsTools.setClickEvent("776016001");
        StatisticsTools.setSPMClick("776","016","776016001",null,null);
        // Uses orderId and vendorCode from the intent, not the loaded model; the reply comes back
        // under INVOICE_URGE_TASK_ID.
        OrderNotifyInvoiceTask orderNotifyInvoiceTask = new OrderNotifyInvoiceTask(orderId, vendorCode);
        orderNotifyInvoiceTask.setId(INVOICE_URGE_TASK_ID);
        executeNetTask(orderNotifyInvoiceTask);
    }

    /**
     * Description: 通知开票  result
     *
     */
    private void orderNotifyInvoiceTaskResult(final SuningNetResult result) {
        // Success shows the data text and failure the error text. The detail reloads only when the
        // user confirms a successful reply.
        String msg = result.isSuccess() ? (String) result.getData() : result.getErrorMessage();

        OrderCommUtils.displayDialog(this, null, msg,
                null, null, getString(R.string.act_push_show_noticed), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (result.isSuccess()) {
                            queryOrderDetail();
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.image_close) {
            StatisticsTools.setClickEvent("776043001");
            StatisticsTools.setSPMClick("776","043","776043001",null,null);
            // Clearing topTipFlag keeps the notice hidden on later reloads as well as now.
            topTipFlag = false;
            relativeNotice.setVisibility(View.GONE);
        } else if (id == R.id.btn_3) {
            // Each button id maps to its slot index, and that index is also the button list index,
            // so this mapping must match the add order in initView.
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
     * 返回上一个界面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event, with repeat count 0, is consumed and routed to back();
        // repeats and other keys go to the base class.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
            return back();
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean back() {
        // Set before anything else so the overridden finish() will close the activity.
        finished = true;
        // After a confirmation or a review, the order list is opened with updateAgain instead of
        // finishing here; otherwise the activity finishes. It returns true in both cases, so the
        // key event counts as handled.
        if (mIsConfirm || mRequestedEva) {
            Intent intent = new Intent(this, TSOrderListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("updateAgain", true);
            startActivity(intent);
        } else {
            SuningLog.d("cax", "onBackKeyPressed==" + KeyEvent.KEYCODE_BACK);
            finish();
        }
        return true;
    }


    @Override
    public String getStatisticsTitle() {
        return getString(R.string.order_list_product_detail_statistic);
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        // Starts from the base page data and overrides the page name and layers 1, 3 and 4 with
        // fixed values for this page.
        StatisticsData data = super.getPageStatisticsData();
        data.setPageName(getString(R.string.order_list_product_detail_statistic));
        data.setLayer1("10009");
        data.setLayer3(getString(R.string.layer3_null_null));
        data.setLayer4(getString(R.string.page_order_detail_point));
        return data;
    }


    @Override
    public void finish() {
        // The call reaches the base finish() only after back() has set finished.
        if (finished) {
            super.finish();
        }
    }



    /**
     * Shared by every payment started here. fail shows the given message, or a default text when
     * it is empty. cancel does nothing, and success returns false with no action of its own.
     */
    private TransactionService.PayCallback mPayResultListener = new TransactionService.PayCallback() {

        @Override
        public void fail(String failMessage) {
            if(TextUtils.isEmpty(failMessage)){
                displayToast(R.string.pay_order_fail);
            }else{
                displayToast(failMessage);
            }
        }

        @Override
        public void cancel() {
        }

        @Override
        public boolean success() {
            return false;
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ACTIVITY_REVIEW_ID with RESULT_OK marks a review. Request code 2 with RESULT_OK marks
        // receipt as confirmed and reloads the detail. Other codes and results are ignored.
        switch (requestCode) {
            case ACTIVITY_REVIEW_ID:
                if (resultCode == RESULT_OK) {
                    mRequestedEva = true;
                }
                break;

            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    mIsConfirm = true;
                    queryOrderDetail();
                }
                break;
            default:
                break;
        }
    }
}
