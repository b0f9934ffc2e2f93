/*
 * Shows the logistics detail of one package of an order: the ids passed in the launching intent
 * feed a query task, and its result fills the product header, courier card, install list, pick-up
 * code and pick-up point, map entry, tracking list, complaint note and bottom action buttons. The
 * flow runs onCreate, then initData (after a login check), then the query task, then onNetResult,
 * then updateView, which stores the LogisticDetailModel in a field that every later handler and
 * helper reads. Bottom buttons map by position onto the package's button list. The first
 * order-detail button fetches the order detail once and caches it, and then passes the combined
 * data to the customer-service entry.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.a.a.a.a;
import com.mivaro.mobile.commonview.CircleImageView;
import com.mivaro.mobile.components.view.EbuyFlowIcon;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.common.view.Cart2ObservableScrollView;
import com.mivaro.mobile.ebuy.transaction.common.view.MyHeightListView;
import com.mivaro.mobile.ebuy.transaction.order.logistics.adapter.LogisticsHwgAdapter;
import com.mivaro.mobile.ebuy.transaction.order.logistics.adapter.LogisticsInstallAdapter;
import com.mivaro.mobile.ebuy.transaction.order.logistics.adapter.LogisticsLineAdapter;
import com.mivaro.mobile.ebuy.transaction.order.logistics.custom.LogisticsImageSwitchDialog;
import com.mivaro.mobile.ebuy.transaction.order.logistics.custom.LogisticsPkgGridDialog;
import com.mivaro.mobile.ebuy.transaction.order.logistics.custom.OrderEmptyView;
import com.mivaro.mobile.ebuy.transaction.order.logistics.custom.PhoneCallAndCopyDialog;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.DeliveryDetailModel;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.HwgNodeModel;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.LogisticDetailModel;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.LogisticModel;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.LogisticsPickupInfo;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.LogisticsPkgBoxInfo;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.LogisticsPkgInfo;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.MyDeliveryInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.logistics.task.QueryPkgLogisticDetailTask;
import com.mivaro.mobile.ebuy.transaction.pay.model.CommBtnModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderDetailModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderDetailPayInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.VendorFlagModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.VendorProductModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.subpageadapter.OrderMoreBtnsNewAdapter;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.OrderDetailNewTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.utils.OrderCommUtils;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;
import com.mivaro.service.ebuy.service.user.LoginListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the views, the loaded logistics model, the cached order detail and the map intent as
 * shared state. The page only becomes visible after a successful query.
 */
public class LogisticsDetailNewInfoActivity extends SuningBaseActivity implements View.OnClickListener{
    /**
     * Task ids let onNetResult tell the logistics query apart from the order-detail query, since
     * both report through the same callback.
     */
    private static final int LOGISTICS_DETAIL_ID = 5000;
    private static final int ORDER_DETAIL_TASK = 5004;

    /**
     * Stays null until the first order-detail query succeeds. queryOrderDetail reuses it
     * afterwards instead of querying again.
     */
    private OrderDetailModel orderDetailModel;
    /**
     * Keys under which the launching intent carries the ids. getIntentData reads each key into the
     * field of the same meaning.
     */
    public static final String ORDER_ID = "orderId";
    public static final String OMS_ORDER_ID = "omsOrderId";
    public static final String VENDOR_CODE = "vendorCode";
    public static final String OMS_ITEM_ID = "omsItemId";
    public static final String EXP_NO = "expNo";
    /**
     * Filled once in onCreate. Missing extras are left null, and the query task receives them as
     * they are.
     */
    private String orderId, omsOrderId, vendorCode, omsItemId, expNo;

    private Cart2ObservableScrollView scrollView;
    private LinearLayout linearTotal;
    private TextView textNotice;
    private ImageView imageProductIcon;
    private TextView textProductNum;
    private TextView textLogisticsStatus;
    private TextView textOrderId;
    private TextView textLogisticsTime;
    private TextView textLogisticsCompany;
    private LinearLayout linearGridview;
    private GridView gridView;
    private CircleImageView imageCourierHead;
    private TextView textCourierName;
    private TextView textCourierPhone;
    private RatingBar ratingBar;
    private LinearLayout linearDeployInstall;
    private MyHeightListView listInstallInfo;
    private TextView textLogisticsTousu;
    private TextView textReceviceAddress;
    private LinearLayout linearCode;
    private TextView textCode;
    private RelativeLayout relativeZiti;
    private TextView textZitiName;
    private TextView textZitiPhone;
    private TextView textZitiTime;
    private LinearLayout linearMap;
    private TextView textDate;
    private TextView textTime;
    private ImageView imageCircle;
    private TextView textLineDesc;
    private LinearLayout linearForMap;
    private MyHeightListView listLogisticsInfo;
    private LinearLayout linearDeployLogistics;
    /**
     * Holds the four bottom button views in the order btn_0 to btn_3, so a view's index equals the
     * index of the entry it shows in the package's button list.
     */
    private List<Button> mBtnList = new ArrayList<Button>();
    private LinearLayout linearButton;
    private ImageView imageHelpCenter;
    private ImageView imageSurvey;
    private ImageView imageAlwaysBuyShopcartPop;
    private RelativeLayout relativeNotice;
    private RelativeLayout relativeCourier;
    private LinearLayout linearLogisticsTousu;
    private OrderEmptyView orderEmptyView;
    private View viewEmptyForBtn;

    /**
     * Set by updateView on each successful result. The click handlers, the long-click copy and the
     * customer-service helper all read it.
     */
    private LogisticDetailModel logisticDetailModel;
    private LogisticsLineAdapter logisticsLineAdapter;
    private LogisticsInstallAdapter logisticsInstallAdapter;
    /**
     * Rebuilt by updateMapView on each successful result. It is null when the package lacks items
     * or map info, and that null also tells LogisticsLineAdapter there is no map row above the
     * list.
     */
    private Intent mapIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The intent ids are read before initData queues the task that sends them, and the layout
        // is set before initView looks up its views.
        super.onCreate(savedInstanceState);
        getIntentData();
        setContentView(R.layout.activity_logistics_detail_new_info, true);
        setHeaderBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setHeaderTitle(R.string.push_msg_select_deliverset_tv);
        initView();
        initData();
    }

    private void getIntentData() {
        // getStringExtra returns null for an absent key, so every id here may be null.
        orderId = getIntent().getStringExtra(ORDER_ID);
        omsOrderId = getIntent().getStringExtra(OMS_ORDER_ID);
        vendorCode = getIntent().getStringExtra(VENDOR_CODE);
        omsItemId = getIntent().getStringExtra(OMS_ITEM_ID);
        expNo = getIntent().getStringExtra(EXP_NO);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Binds the views and hides the content sections, so that nothing shows before the first
     * result arrives and updateView reveals what the data supports.
     */
    private void initView() {
        orderEmptyView = (OrderEmptyView) findViewById(R.id.logistics_empty_view);
        orderEmptyView.setVisibility(View.GONE);

        linearTotal = (LinearLayout) findViewById(R.id.linear_total);

        ImageView imageClose = (ImageView) findViewById(R.id.image_close);
        imageClose.setOnClickListener(this);
        textNotice = (TextView) findViewById(R.id.text_notice);
        relativeNotice = (RelativeLayout) findViewById(R.id.relative_notice);
        relativeNotice.setVisibility(View.GONE);

        imageProductIcon = (ImageView) findViewById(R.id.image_product_icon);
        imageProductIcon.setOnClickListener(this);
        textProductNum = (TextView) findViewById(R.id.text_product_num);
        textLogisticsStatus = (TextView) findViewById(R.id.text_logistics_status);
        textOrderId = (TextView) findViewById(R.id.text_order_id);
        // The long press copies the order id from the loaded model, not the text shown, which
        // carries a prefix.
        textOrderId.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                StatisticsTools.setClickEvent("775002024");
                OrderCommUtils.copyClipboard(LogisticsDetailNewInfoActivity.this, logisticDetailModel.getOrderId());
                return true;
            }
        });
        textLogisticsTime = (TextView) findViewById(R.id.text_logistics_time);
        textLogisticsCompany = (TextView) findViewById(R.id.text_logistics_company);

        linearGridview = (LinearLayout) findViewById(R.id.linear_gridview);
        gridView = (GridView) findViewById(R.id.grid_view);
        imageCourierHead = (CircleImageView) findViewById(R.id.image_courier_head);
        textCourierName = (TextView) findViewById(R.id.text_courier_name);
        textCourierPhone = (TextView) findViewById(R.id.text_courier_phone);
        // Underlines the courier phone so it reads as tappable. The tap opens
        // PhoneCallAndCopyDialog in onClick.
        textCourierPhone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textCourierPhone.setOnClickListener(this);
        ratingBar = (RatingBar) findViewById(R.id.rating_bar);
        // Disabling the rating bar turns it into a display of the courier's score that the user
        // cannot change.
        ratingBar.setEnabled(false);
        Button btnEvaCourier = (Button) findViewById(R.id.btn_eva_courier);
        btnEvaCourier.setOnClickListener(this);
        relativeCourier = (RelativeLayout) findViewById(R.id.relative_courier);
        relativeCourier.setVisibility(View.GONE);

        listInstallInfo = (MyHeightListView) findViewById(R.id.list_install_info);
        linearDeployInstall = (LinearLayout) findViewById(R.id.linear_deploy_install);
        linearDeployInstall.setOnClickListener(this);

        linearLogisticsTousu = (LinearLayout) findViewById(R.id.linear_logistics_tousu);
        textLogisticsTousu = (TextView) findViewById(R.id.text_logistics_tousu);
        textReceviceAddress = (TextView) findViewById(R.id.text_recevice_address);

        linearCode = (LinearLayout) findViewById(R.id.linear_code);
        textCode = (TextView) findViewById(R.id.text_code);

        relativeZiti = (RelativeLayout) findViewById(R.id.relative_ziti);
        textZitiName = (TextView) findViewById(R.id.text_ziti_name);
        textZitiPhone = (TextView) findViewById(R.id.text_ziti_phone);
        textZitiTime = (TextView) findViewById(R.id.text_ziti_time);

        linearMap = (LinearLayout) findViewById(R.id.linear_map);
        linearMap.setVisibility(View.GONE);
        // These views are searched within the map block, so only the ids inside linearMap are
        // matched.
        textDate = (TextView) linearMap.findViewById(R.id.text_date);
        textTime = (TextView) linearMap.findViewById(R.id.text_time);
        imageCircle = (ImageView) linearMap.findViewById(R.id.image_circle);
        textLineDesc = (TextView) linearMap.findViewById(R.id.text_line_desc);
        linearForMap = (LinearLayout) linearMap.findViewById(R.id.linear_for_map);

        listLogisticsInfo = (MyHeightListView) findViewById(R.id.list_logistics_info);
        linearDeployLogistics = (LinearLayout) findViewById(R.id.linear_deploy_logistics);
        linearDeployLogistics.setOnClickListener(this);

        viewEmptyForBtn = findViewById(R.id.view_empty_for_btn);

        scrollView = (Cart2ObservableScrollView) findViewById(R.id.scroll_view);
        scrollView.setVisibility(View.GONE);

        mBtnList.add((Button) findViewById(R.id.btn_0));
        mBtnList.add((Button) findViewById(R.id.btn_1));
        mBtnList.add((Button) findViewById(R.id.btn_2));
        mBtnList.add((Button) findViewById(R.id.btn_3));
        // INVISIBLE keeps each button's space in the row. showBottomBtn makes visible only as many
        // views as the package has entries.
        for (int i = 0; i < mBtnList.size(); i++) {
            mBtnList.get(i).setVisibility(View.INVISIBLE);
            mBtnList.get(i).setOnClickListener(this);
        }

        linearButton = (LinearLayout) findViewById(R.id.linear_button);
        linearButton.setVisibility(View.GONE);

        imageHelpCenter = (ImageView) findViewById(R.id.image_help_center);
        imageHelpCenter.setVisibility(View.GONE);
        imageSurvey = (ImageView) findViewById(R.id.image_survey);
        imageSurvey.setVisibility(View.GONE);
        imageAlwaysBuyShopcartPop = (ImageView) findViewById(R.id.image_always_buy_shopcart_pop);
        imageAlwaysBuyShopcartPop.setVisibility(View.INVISIBLE);
    }

    /**
     * 展示物流内容
     */
    private void showLogisticsView() {
        linearTotal.setVisibility(View.VISIBLE);
        orderEmptyView.setVisibility(View.GONE);
    }

    /**
     * Swaps the content for the empty view and shows the server's error message. Tapping its
     * button reruns initData, which issues the query again.
     */
    private void showEmptyView(SuningNetResult result) {
        linearTotal.setVisibility(View.GONE);
        linearButton.setVisibility(View.GONE);
        orderEmptyView.setVisibility(View.VISIBLE);
        orderEmptyView.setDescAndBtnText(result.getErrorMessage(), 0, "", new OrderEmptyView.ClickLisener() {
            @Override
            public void onClick() {
                StatisticsTools.setClickEvent("775002008");
                StatisticsTools.setSPMClick("775", "002", "775002007", null,  null);
                initData();
            }
        });
    }

    /**
     * Needs a logged-in user. Otherwise it sends the user to login and calls itself again when
     * login succeeds. When logged in, it sets up the help icon and queues the logistics query,
     * whose result arrives in onNetResult under LOGISTICS_DETAIL_ID.
     */
    private void initData() {
        if (getUserService().isLogin()) {
            if (OrderCommUtils.isLogisticsHelp(this)) {
                imageHelpCenter.setVisibility(View.VISIBLE);
                imageHelpCenter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsTools.setClickEvent("775010001");
                        StatisticsTools.setSPMClick("775", "010", "775010001", null,  null);
                        BaseModule.homeBtnForward(LogisticsDetailNewInfoActivity.this, OrderCommUtils.getLogisticsHelpUrl());
                    }
                });
            } else {
                imageHelpCenter.setVisibility(View.GONE);
            }

            // Sends the five intent ids as given. The loading type passed is 1.
            QueryPkgLogisticDetailTask queryPkgLogisticDetailTask = new QueryPkgLogisticDetailTask("com.mivaro.mobile.ebuy.transaction.order.myorder.logistics.LogisticsDetailNewInfoActivity", this, orderId, omsOrderId, vendorCode, omsItemId, expNo);
            queryPkgLogisticDetailTask.setId(LOGISTICS_DETAIL_ID);
            queryPkgLogisticDetailTask.setLoadingType(1);
            executeNetTask(queryPkgLogisticDetailTask);
        } else {
            // After login, initData runs again. If the user is still not logged in, the page is
            // closed.
            gotoLogin(new LoginListener() {
                @Override
                public void onLoginResult(int result) {
                    if (getUserService().isLogin()) {
                        initData();
                    } else {
                        finish();
                    }
                }
            });
        }
    }

    /**
     * On success it stores the model first, because every helper called below reads
     * logisticDetailModel instead of taking a parameter. On failure only the empty view is shown.
     */
    private void updateView(SuningNetResult result) {
        if (result.isSuccess()) {
            showLogisticsView();
            logisticDetailModel = (LogisticDetailModel) result.getData();
            scrollView.setVisibility(View.VISIBLE);
            updateCourierInfoView();
            // The survey icon appears only when the model carries a questionnaire URL. The click
            // opens that URL through BaseModule.homeBtnForward.
            if (!TextUtils.isEmpty(logisticDetailModel.getQuestionnaireUrl())) {
                imageSurvey.setVisibility(View.VISIBLE);
                imageSurvey.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsTools.setClickEvent("775011001");
                        StatisticsTools.setSPMClick("775", "011", "775011001", null,  null);
                        BaseModule.homeBtnForward(LogisticsDetailNewInfoActivity.this, logisticDetailModel.getQuestionnaireUrl());
                    }
                });
            } else {
                imageSurvey.setVisibility(View.GONE);
            }

            // The risk notice is only made visible here. It is hidden by initView or by the close
            // icon, not by an empty tip.
            if (!TextUtils.isEmpty(logisticDetailModel.getRiskTip())) {
                relativeNotice.setVisibility(View.VISIBLE);
                textNotice.setText(logisticDetailModel.getRiskTip());
            }

            updateProductInfo();

            // The package-dependent sections are filled only when the package exists, because
            // updateZiti and updateMapView call getPkg() without a null check.
            LogisticsPkgInfo logisticsPkgInfo = logisticDetailModel.getPkg();
            if (logisticsPkgInfo != null) {
                hwgLogisticsView(logisticsPkgInfo);
                // An install fold flag of "1" is passed to the adapter and also shows the expand
                // row. Tapping that row hides it and calls showAllList.
                boolean isShowInstall = "1".equals(logisticsPkgInfo.getInstallFoldFlag());
                List<DeliveryDetailModel> installItemList = logisticsPkgInfo.getInstallInfoList();
                if (installItemList != null && installItemList.size() > 0) {
                    listInstallInfo.setVisibility(View.VISIBLE);
                    logisticsInstallAdapter = new LogisticsInstallAdapter(this, omsOrderId, vendorCode, installItemList,
                            isShowInstall, TSCommonUtil.parserInt(logisticsPkgInfo.getInstallFoldNum()));
                    listInstallInfo.setAdapter(logisticsInstallAdapter);
                    if (isShowInstall) {
                        linearDeployInstall.setVisibility(View.VISIBLE);
                    } else {
                        linearDeployInstall.setVisibility(View.GONE);
                    }
                } else {
                    listInstallInfo.setVisibility(View.GONE);
                    linearDeployInstall.setVisibility(View.GONE);
                }

                // The pick-up code row shows only for a non-empty code, for example "8264"
                // displayed as it is.
                if (!TextUtils.isEmpty(logisticsPkgInfo.getPickUpCode())) {
                    linearCode.setVisibility(View.VISIBLE);
                    textCode.setText(logisticsPkgInfo.getPickUpCode());
                } else {
                    linearCode.setVisibility(View.GONE);
                }

                updateZiti();

                List<LogisticModel> logisticList = logisticsPkgInfo.getLogisticList();
                // Runs before the line adapter is built, because the adapter's last argument
                // depends on the mapIntent it sets.
                updateMapView();
                if (logisticList != null && logisticList.size() > 0) {
                    listLogisticsInfo.setVisibility(View.VISIBLE);
                    // A logistic fold flag of "1" works like the install flag: the expand row
                    // shows, and tapping it calls showAllLine and hides the row.
                    boolean isShowLogistics = "1".equals(logisticsPkgInfo.getLogisticFoldFlag());
                    logisticsLineAdapter = new LogisticsLineAdapter(this, logisticsPkgInfo.getLogisticList(),
                            isShowLogistics, TSCommonUtil.parserInt(logisticsPkgInfo.getLogisticFoldNum()), mapIntent == null);
                    listLogisticsInfo.setAdapter(logisticsLineAdapter);
                    if (isShowLogistics) {
                        linearDeployLogistics.setVisibility(View.VISIBLE);
                    } else {
                        linearDeployLogistics.setVisibility(View.GONE);
                    }
                } else {
                    listLogisticsInfo.setVisibility(View.GONE);
                    linearDeployLogistics.setVisibility(View.GONE);
                }
            } else {
                // Without a package every package-driven section is hidden. The pick-up block is
                // left as it was.
                linearDeployInstall.setVisibility(View.GONE);
                listInstallInfo.setVisibility(View.GONE);
                linearCode.setVisibility(View.GONE);
                linearDeployLogistics.setVisibility(View.GONE);
                listLogisticsInfo.setVisibility(View.GONE);
                linearMap.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(logisticDetailModel.getLogisticsComplaintContent())) {
                linearLogisticsTousu.setVisibility(View.VISIBLE);
                textLogisticsTousu.setText(logisticDetailModel.getLogisticsComplaintContent());
                // A complaint colour of "1" gives orange text, and any other value, null included,
                // gives dark grey.
                if ("1".equals(logisticDetailModel.getLogisticsComplaintColor())) {
                    textLogisticsTousu.setTextColor(ContextCompat.getColor(this, R.color.color_ff6600));
                } else {
                    textLogisticsTousu.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
                }
            } else {
                linearLogisticsTousu.setVisibility(View.GONE);
            }

            textReceviceAddress.setText(logisticDetailModel.getReceiverAddr());

            // The bottom buttons come last, after the content is laid out. showBottomBtn checks
            // the package for null on its own.
            showBottomBtn();
        } else {
            showEmptyView(result);
        }
    }

    /**
     * The step grid appears only when the node list has exactly five entries. With four or six
     * nodes, or none, the grid is hidden.
     */
    private void hwgLogisticsView(LogisticsPkgInfo logisticsPkgInfo) {
        List<HwgNodeModel> hwgNodeModelList = logisticsPkgInfo.getHwgNodeList();
        if (hwgNodeModelList != null && hwgNodeModelList.size() == 5) {
            linearGridview.setVisibility(View.VISIBLE);
            LogisticsHwgAdapter logisticsHwgAdapter = new LogisticsHwgAdapter(this, hwgNodeModelList);
            gridView.setAdapter(logisticsHwgAdapter);
        } else {
            linearGridview.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the pick-up point block when the package has pick-up info. Its name, phone and hours
     * lines each appear only when non-empty, with a label from resources before the value.
     */
    private void updateZiti() {
        LogisticsPickupInfo logisticsPickupInfo = logisticDetailModel.getPkg().getPickUpInfo();
        if (logisticsPickupInfo != null) {
            relativeZiti.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(logisticsPickupInfo.getPickUpName())) {
                textZitiName.setVisibility(View.VISIBLE);
                textZitiName.setText(getString(R.string.pick_up_name_) + logisticsPickupInfo.getPickUpName());
            } else {
                textZitiName.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(logisticsPickupInfo.getPickUpPhone())) {
                textZitiPhone.setVisibility(View.VISIBLE);
                // The phone line goes through OrderCommUtils.setPhoneNumClick with orange as the
                // colour and "5" as the code, where a plain setText would be used for the other
                // lines.
                OrderCommUtils.setPhoneNumClick(this, getString(R.string.contact_phone_) + logisticsPickupInfo.getPickUpPhone(),
                        textZitiPhone, R.color.color_ff6600, "5", null);
            } else {
                textZitiPhone.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(logisticsPickupInfo.getPickUpTime())) {
                textZitiTime.setVisibility(View.VISIBLE);
                textZitiTime.setText(getString(R.string.office_hours_) + logisticsPickupInfo.getPickUpTime());
            } else {
                textZitiTime.setVisibility(View.GONE);
            }
        } else {
            relativeZiti.setVisibility(View.GONE);
        }
    }

    /**
     * The map row is filled from the package's map info, but only when getMapIntent returned an
     * intent. That intent is non-null only if the map info exists, so the getMapLogisticsInfo()
     * calls here do not see null.
     */
    private void updateMapView() {
        mapIntent = getMapIntent();
        if (mapIntent != null) {
            linearMap.setVisibility(View.VISIBLE);
            textDate.setText(logisticDetailModel.getPkg().getMapLogisticsInfo().getDate());
            textTime.setText(logisticDetailModel.getPkg().getMapLogisticsInfo().getTime());
            textLineDesc.setText(logisticDetailModel.getPkg().getMapLogisticsInfo().getContent());

            // The map row is coloured orange, with an orange dot, to mark it as the latest state.
            textDate.setTextColor(ContextCompat.getColor(this, R.color.color_ff6600));
            textTime.setTextColor(ContextCompat.getColor(this, R.color.color_ff6600));
            textLineDesc.setTextColor(ContextCompat.getColor(this, R.color.color_ff6600));
            imageCircle.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.circle_ff6600));
            String omsorderid = mapIntent.getStringExtra("omsorderid");
            String omsorderItemId = mapIntent.getStringExtra("omsorderItemId");
            MyDeliveryInfoModel deliveryInfoModel = (MyDeliveryInfoModel) mapIntent
                    .getSerializableExtra("deliveryman");
        } else {
            linearMap.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null unless the package has at least one item and map info. The caller already
     * ensures the package is non-null. Otherwise it builds an intent for
     * MyLogisticsDetailMapActivity: the order ids come from the model, the item ids and delivery
     * number from the first item, the courier id goes inside a MyDeliveryInfoModel, and the first
     * tracking entry's content, when present, is put as "lastdetail".
     */
    private Intent getMapIntent() {
        Intent intent = null;
        LogisticsPkgInfo logisticsPkgInfo = logisticDetailModel.getPkg();
        if (!(logisticsPkgInfo.getItemList() != null && logisticsPkgInfo.getItemList().size() > 0
                && logisticsPkgInfo.getMapLogisticsInfo() != null)) {
            return intent;
        }
        intent = new Intent();
        intent.setClass(this, MyLogisticsDetailMapActivity.class);
        intent.putExtra("orderid", logisticDetailModel.getOrderId());
        intent.putExtra("omsorderid", logisticDetailModel.getOmsOrderId());
        // Only the first item is used. With three items in the package, the map shows the first
        // item's delivery number.
        DeliveryDetailModel deliveryDetailModel = logisticsPkgInfo.getItemList().get(0);
        intent.putExtra("omsorderItemId", deliveryDetailModel.getOmsItemId());
        intent.putExtra("deliNumber", deliveryDetailModel.getDeliNumber());
        intent.putExtra("orderitemid", deliveryDetailModel.getItemId());
        MyDeliveryInfoModel deliveryInfoModel = new MyDeliveryInfoModel();
        deliveryInfoModel.setDeliveryMan(logisticDetailModel.getCourierId());
        intent.putExtra("deliveryman", deliveryInfoModel);
        List<LogisticModel> logisticList = logisticsPkgInfo.getLogisticList();
        if (logisticList != null && logisticList.size() > 0) {
            intent.putExtra("lastdetail", logisticList.get(0).getContent());
        }
        return intent;
    }

    /**
     * The courier card appears only when a courier phone is present. Without a phone, even a known
     * name is not shown.
     */
    private void updateCourierInfoView() {
        if (!TextUtils.isEmpty(logisticDetailModel.getCourierPhone())) {
            relativeCourier.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(logisticDetailModel.getCourierName())) {
                textCourierName.setText(logisticDetailModel.getCourierName());
            } else {
                textCourierName.setText("");
            }
            textCourierPhone.setText(logisticDetailModel.getCourierPhone());
            // The star score string is parsed to an int before it becomes the rating, so "4" gives
            // four stars.
            ratingBar.setRating(TSCommonUtil.parserInt(logisticDetailModel.getCourierStarScore()));
            // Meteor loads the head image, with the courier drawable given as the placeholder.
            Meteor.with(this).loadImage(logisticDetailModel.getCourierHeaderIconUrl(), imageCourierHead, R.drawable.courier_icon);
        } else {
            relativeCourier.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the header from the package's item list: total quantity, product image, status, order
     * number, carrier line and carrier phone. Nothing is updated when the package or its item list
     * is missing or empty.
     */
    private void updateProductInfo() {
        LogisticsPkgInfo logisticsPkgInfo = logisticDetailModel.getPkg();
        if (logisticsPkgInfo != null) {
            List<DeliveryDetailModel> logisticsItemList = logisticsPkgInfo.getItemList();
            if (logisticsItemList != null && logisticsItemList.size() > 0) {
                // Sums the parsed quantity of every item. For example, quantities "1" and "2" give
                // 3 and the text "3" plus the count suffix. A total of 0 or 1 hides the count.
                int num=0;
                for (int i = 0; i < logisticsItemList.size(); i++) {
                    num += TSCommonUtil.parserInt(logisticsItemList.get(i).getQty());
                }
                if (num <= 1) {
                    textProductNum.setVisibility(View.GONE);
                } else {
                    textProductNum.setVisibility(View.VISIBLE);
                    textProductNum.setText(num + getString(R.string.fb_detail_select_product_count));
                }

                DeliveryDetailModel deliveryDetailModel = logisticsItemList.get(0);
                // Picks the placeholder: the store icon when an oms order id came in the intent,
                // otherwise the extend image for item type "1", otherwise the default background.
                int drawableId = R.drawable.default_backgroud;
                if (!TextUtils.isEmpty(omsOrderId)) {
                    drawableId = R.drawable.order_center_store_product_icon;
                } else if ("1".equals(deliveryDetailModel.getItemType())) {
                    drawableId = R.drawable.image_cart2_extend;
                }

                if (!TextUtils.isEmpty(deliveryDetailModel.getProductImgUrl())) {
                    Meteor.with(this).loadImage(deliveryDetailModel.getProductImgUrl(), imageProductIcon, drawableId);
                } else {
                    if ("1".equals(deliveryDetailModel.getItemType())) {
                        Meteor.with(this).loadImage(deliveryDetailModel.getItemType(), imageProductIcon,
                                R.drawable.image_cart2_extend);
                    } else {
                        // With no image URL, the URL is built from a vendor code and the part
                        // number. For "mptm" and "lyHwg" items with a supplier code, that supplier
                        // code replaces the page's vendor code.
                        String vendorCodeTemp = vendorCode;
                        if (!TextUtils.isEmpty(deliveryDetailModel.getSupplierCode())
                                && ("mptm".equals(deliveryDetailModel.getItemType()) || "lyHwg".equals(deliveryDetailModel.getItemType()))) {
                            vendorCodeTemp = deliveryDetailModel.getSupplierCode();
                        }
                        Meteor.with(this).loadImage(TSCommonUtil.getUrl(vendorCodeTemp, deliveryDetailModel.getPartNumber()), imageProductIcon, drawableId);
                    }
                }
                if (!TextUtils.isEmpty(logisticsPkgInfo.getPkgStatus())) {
                    textLogisticsStatus.setVisibility(View.VISIBLE);
                    textLogisticsStatus.setText(logisticsPkgInfo.getPkgStatus());
                } else {
                    textLogisticsStatus.setVisibility(View.GONE);
                }
                // The order number line puts a label from resources before the model's order id.
                textOrderId.setText(getString(R.string.order_number_bianhao) + logisticDetailModel.getOrderId());

                // The carrier line appears only with a carrier name. It appends the send time if
                // present, otherwise the tracking number, and only the tracking-number form gets a
                // tap that copies the number.
                if (!TextUtils.isEmpty(logisticsPkgInfo.getExpCompName())) {
                    textLogisticsTime.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(logisticsPkgInfo.getSendTime())) {
                        textLogisticsTime.setText(logisticsPkgInfo.getExpCompName() + getString(R.string.maohao_china) + logisticsPkgInfo.getSendTime());
                    } else if (!TextUtils.isEmpty(logisticsPkgInfo.getExpNo())) {
                        textLogisticsTime.setText(logisticsPkgInfo.getExpCompName() + getString(R.string.maohao_china) + logisticsPkgInfo.getExpNo());
                        textLogisticsTime.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                StatisticsTools.setClickEvent("775002030");
                                StatisticsTools.setSPMClick("775", "002", "775002030", null,  null);
                                OrderCommUtils.copyClipboard(LogisticsDetailNewInfoActivity.this, logisticsPkgInfo.getExpNo());
                            }
                        });
                    } else {
                        textLogisticsTime.setText(logisticsPkgInfo.getExpCompName());
                    }
                } else {
                    textLogisticsTime.setVisibility(View.GONE);
                }
                // The carrier phone line goes through setPhoneNumClick with code "4".
                if (!TextUtils.isEmpty(logisticsPkgInfo.getExpCompPhone())) {
                    textLogisticsCompany.setVisibility(View.VISIBLE);
                    OrderCommUtils.setPhoneNumClick(this, getString(R.string.system_phone_) + logisticsPkgInfo.getExpCompPhone(),
                            textLogisticsCompany, R.color.color_ff6600, "4", null);
                } else {
                    textLogisticsCompany.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Shows the bottom bar when the package has at least one button entry. Up to four entries fill
     * the views in order. With five or more, the first three views show entries 0 to 2 and the
     * fourth shows "more". Views beyond the entry count are not touched here, so they keep their
     * earlier visibility.
     */
    private void showBottomBtn() {
        if (logisticDetailModel.getPkg() != null) {
            List<CommBtnModel> btnList = logisticDetailModel.getPkg().getBtnList();
            if (btnList != null && btnList.size() > 0) {
                viewEmptyForBtn.setVisibility(View.VISIBLE);
                linearButton.setVisibility(View.VISIBLE);
                if (btnList.size() <= 4) {
                    for (int i = 0; i < btnList.size(); i++) {
                        mBtnList.get(i).setText(btnList.get(i).getBtnName());
                        mBtnList.get(i).setVisibility(View.VISIBLE);
                        setComBtnColor(btnList.get(i).getColorType(), mBtnList.get(i));
                    }
                } else {
                    // Example: with six entries, btn_0 to btn_2 show entries 0 to 2, and btn_3
                    // reads "more" in the grey style. Entries 3 to 5 are reached through
                    // showMoreBtns.
                    for (int i = 0; i < 4; i++) {
                        mBtnList.get(i).setVisibility(View.VISIBLE);
                        if (i == 3) {
                            mBtnList.get(i).setText(R.string.order_list_more);
                            setComBtnColor("0", mBtnList.get(i));
                        } else {
                            mBtnList.get(i).setText(btnList.get(i).getBtnName());
                            setComBtnColor(btnList.get(i).getColorType(), mBtnList.get(i));
                        }
                    }
                }
            } else {
                viewEmptyForBtn.setVisibility(View.GONE);
                linearButton.setVisibility(View.GONE);
            }
        } else {
            viewEmptyForBtn.setVisibility(View.GONE);
            linearButton.setVisibility(View.GONE);
        }
    }

    /**
     * @param colorType 设置按钮颜色
     * @param commBtn
     */
    private void setComBtnColor(String colorType, Button commBtn) {
        // A colour type of "0" gives the grey background with dark text, and "1" gives the pay
        // style with white text. Any other value, null included, falls through to the orange
        // background.
        if ("0".equals(colorType)) {
            commBtn.setBackgroundResource(R.drawable.pub_btn_grey_bg);
            commBtn.setTextColor(ContextCompat.getColor(this, R.color.color_black_333333));
        } else if ("1".equals(colorType)) {
            commBtn.setBackgroundResource(R.drawable.btn_pay_bg);
            commBtn.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else {
            commBtn.setBackgroundResource(R.drawable.pub_btn_ff6600_bg);
            commBtn.setTextColor(ContextCompat.getColor(this, R.color.search_color_four));
        }
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        // Results arriving while the activity is finishing are dropped, so no views of a closing
        // page are updated.
        if (isFinishing()) {
            return;
        }
        switch (task.getId()) {
            case LOGISTICS_DETAIL_ID:
                // The logistics result is passed to CustomLogManager before the page is updated,
                // with the order string resource given as its label.
                CustomLogManager.get(this).collect(task, getString(R.string.cp_order), "");
                updateView(result);
                break;
            case ORDER_DETAIL_TASK:
                // The customer-service entry opens even when the order-detail query fails.
                // orderDetailModel then stays null, and initCustomverServiceView leaves out the
                // order-detail fields.
                if(result.isSuccess()) {
                    orderDetailModel = (OrderDetailModel) result.getData();
                }
                initCustomverServiceView();

                break;
            default:
                break;
        }
    }

    private void updateHelpView() {
        // post delays the work until the icon is attached, when its layout params and the window's
        // visible frame can be read.
        imageHelpCenter.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) imageHelpCenter.getLayoutParams();
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                int width = metrics.widthPixels;
                int height = metrics.heightPixels;
                // Pins the icon to the right edge. On a 1080-pixel-wide screen with a 120-pixel
                // icon, the left margin becomes 960.
                int currentTranslateX = width - params.width;

                Rect rect= new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                int headerHeight=rect.top;
                // Example: a height of 1920, a frame top of 60, an icon of 120, the fixed 80 and a
                // header of 144 give 1516. The top margin is then 1516 * 2 / 3 = 1010 in integer
                // division.
                int currentTranslateY = height - headerHeight - params.height - 80 - getHeaderTitleHeight() ;
                params.leftMargin = currentTranslateX;
                params.topMargin = (currentTranslateY * 2 / 3);
                imageHelpCenter.setLayoutParams(params);
                imageHelpCenter.setVisibility(View.VISIBLE);
                showFlowIcon(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsTools.setClickEvent("775010001");
                        StatisticsTools.setSPMClick("775", "010", "775010001", null,  null);
                        BaseModule.homeBtnForward(LogisticsDetailNewInfoActivity.this, OrderCommUtils.getLogisticsHelpUrl());
                    }
                });
            }
        });
    }

    /**
     * Passes the icon, the click listener and the header height to EbuyFlowIcon.setFollowing.
     */
    private void showFlowIcon(View.OnClickListener onClickListener) {
        int scrollStandard = getHeaderTitleHeight();
        EbuyFlowIcon.setFollowing(imageHelpCenter, true, onClickListener,scrollStandard);
    }

    /**
     * @Description:展示图片切换对话框
     */
    private void showImageSwitcherDialgo() {
        // A package with more than one box opens the box grid. Otherwise the item image switcher
        // opens, but only when items exist, so a package with no boxes and no items does nothing.
        LogisticsPkgInfo logisticsPkgInfo = logisticDetailModel.getPkg();
        if (logisticsPkgInfo != null) {
            List<LogisticsPkgBoxInfo> boxList = logisticsPkgInfo.getBoxList();
            if (boxList != null && boxList.size() > 1) {
                LogisticsPkgGridDialog gridDialog = new LogisticsPkgGridDialog(this, vendorCode, boxList, "");
                gridDialog.show();
            } else {
                List<DeliveryDetailModel> productDetailsList = logisticsPkgInfo.getItemList();
                if (productDetailsList != null && productDetailsList.size() > 0) {
                    StatisticsTools.setClickEvent("775002019");
                    LogisticsImageSwitchDialog switchDialog = new LogisticsImageSwitchDialog(this, productDetailsList, vendorCode, omsOrderId, "");
                    switchDialog.show();
                }
            }
        }
    }

    /**
     * 更多按钮列表
     */
    private void showMoreBtns() {
        // Lists the button entries from index 3 on in a popup above the fourth view. A tap maps
        // back to the full list with indexOf, which returns the first equal entry. For example,
        // with six entries, tapping the second popup row runs btnClick(4).
        final List<CommBtnModel> btnList = logisticDetailModel.getPkg().getBtnList();
        final PopupWindow pop = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background drawable, together with the outside-touchable and focusable settings,
        // lets a tap outside the popup or the back key dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.translucent_background2)));
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_order_more_pop, null);
        ListView listView = (ListView) contentView.findViewById(R.id.lv_btns);
        // The fourth view holds "more", so the popup lists the entries from the fourth on.
        OrderMoreBtnsNewAdapter adapter = new OrderMoreBtnsNewAdapter(LayoutInflater.from(this), btnList.subList(3, btnList.size()));
        adapter.setOrderBtnClickListener(new OrderMoreBtnsNewAdapter.OnOrderBtnClickListener() {
            @Override
            public void onOrderBtnClick(CommBtnModel commBtnModel) {
                btnClick(btnList.indexOf(commBtnModel));
                pop.dismiss();
            }
        });
        listView.setAdapter(adapter);
        // The content is measured before it is shown, because the position below needs its
        // measured width and height. With the button at x 600 and width 200 and the content at
        // width 300, the popup starts at x 550.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        pop.setContentView(contentView);
        // The popup is centred over the fourth view, its bottom edge at the view's top.
        Button moreBtn = mBtnList.get(3);
        int[] location = new int[2];
        moreBtn.getLocationOnScreen(location);
        pop.showAtLocation(moreBtn, Gravity.NO_GRAVITY, location[0] + moreBtn.getWidth() / 2 - contentView.getMeasuredWidth() / 2, location[1] - contentView.getMeasuredHeight());
    }

    private void btnClick(int index) {
        // The index is the position in btnList: that of the tapped button view (0 to 3), which
        // showBottomBtn fills in the same order, or that of an entry tapped in the "more" popup.
        CommBtnModel btnInfo = logisticDetailModel.getPkg().getBtnList().get(index);
        // Adds 100 to the parsed button type, so type "1" reaches 101 and queries the order
        // detail, and type "2" reaches 102 and opens the evaluation URL. Other types do nothing.
        switch (TSCommonUtil.parserInt(btnInfo.getBtnType()) + 100) {
            case 101:
                queryOrderDetail();
                break;
            case 102:
                logisticsEvaluate(btnInfo);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the entry's URL through BaseModule.homeBtnForward. An entry with no URL is ignored.
     */
    private void logisticsEvaluate(CommBtnModel commBtnModel) {
        if (!TextUtils.isEmpty(commBtnModel.getBtnUrl())) {
            StatisticsTools.setClickEvent("775002009");
            StatisticsTools.setSPMClick("775", "002", "775002008", null, null);
            BaseModule.homeBtnForward(this, commBtnModel.getBtnUrl());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image_close) {
            StatisticsTools.setClickEvent("775002004");
            StatisticsTools.setSPMClick("775", "002", "775002004", null, null);
            relativeNotice.setVisibility(View.GONE);
        } else if (id == R.id.image_product_icon) {
            showImageSwitcherDialgo();
        } else if (id == R.id.linear_deploy_install) {
            StatisticsTools.setClickEvent("775002005");
            StatisticsTools.setSPMClick("775", "002", "775002005", null,  null);
            // Hiding the expand row once it is tapped leaves the fully shown list without a
            // control to fold it again.
            linearDeployInstall.setVisibility(View.GONE);
            logisticsInstallAdapter.showAllList();
        } else if (id == R.id.linear_deploy_logistics) {
            StatisticsTools.setClickEvent("775002006");
            linearDeployLogistics.setVisibility(View.GONE);
            logisticsLineAdapter.showAllLine();
        } else if (id == R.id.btn_eva_courier) {
            // Reads the oms order id from the loaded detail, not the one from the intent, which
            // this local shadows. Without it a toast is shown instead of the courier page.
            String omsOrderId = logisticDetailModel.getOmsOrderId();
            if (!TextUtils.isEmpty(omsOrderId)) {
                StatisticsTools.setClickEvent("775002002");
                StatisticsTools.setSPMClick("775", "009", "775009001", null, null);
                OrderCommUtils.startCourierMainPageActivity(this, omsOrderId);
            } else {
                displayToast(R.string.logisitc_detail_delivery_error);
            }
        } else if (id == R.id.text_courier_phone) {
            // The dialog gets the phone text as shown in the view, with "2" as its code.
            PhoneCallAndCopyDialog phoneCallAndCopyDialog = new PhoneCallAndCopyDialog(this, textCourierPhone.getText().toString(), "2");
            phoneCallAndCopyDialog.show();
        } else if (id == R.id.btn_0) {
            btnClick(0);
        } else if (id == R.id.btn_1) {
            btnClick(1);
        } else if (id == R.id.btn_2) {
            btnClick(2);
        } else if (id == R.id.btn_3) {
            // With more than four buttons the fourth view is "more" and lists the rest.
            if (logisticDetailModel.getPkg().getBtnList().size() > 4) {
                showMoreBtns();
            } else {
                btnClick(3);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Queries the order detail only the first time. Later taps reuse the cached model and go
     * straight to the customer-service entry.
     */
    private void queryOrderDetail() {
        StatisticsTools.setClickEvent("775008001");
        StatisticsTools.setSPMClick("775", "008", "775008001", null, null);
        if(orderDetailModel == null) {
            // The task id ORDER_DETAIL_TASK sends the response to the matching branch of
            // onNetResult, which then opens the customer-service entry.
            OrderDetailNewTask orderDetailNewTask = new OrderDetailNewTask("com.mivaro.mobile.ebuy.transaction.order.myorder.logistics.LogisticsDetailNewInfoActivity", this);
            orderDetailNewTask.setParams(orderId, omsOrderId, vendorCode);
            orderDetailNewTask.setId(ORDER_DETAIL_TASK);
            orderDetailNewTask.setLoadingType(1);
            executeNetTask(orderDetailNewTask);
        }else{
            initCustomverServiceView();
        }
    }

    private void initCustomverServiceView() {
        // The parameter object is filled from the intent ids, the logistics detail and, once
        // loaded, the order detail, then handed to com.mivaro.mobile.a.a.b.a.a.
        a customviewParamsInfo = new a();
        // This is true for any vendor code other than the ten-zero string, null included.
        customviewParamsInfo.t = !"0000000000".equals(vendorCode);
        customviewParamsInfo.g = vendorCode;
        customviewParamsInfo.e = vendorCode;
        customviewParamsInfo.u = com.mivaro.mobile.a.a.b.a.b;
        customviewParamsInfo.f = orderId;
        customviewParamsInfo.c = logisticDetailModel.getVendorName();
        customviewParamsInfo.a = "";

        String onlineServiceId = "";
        String sxFlag = "0";
        if (!TextUtils.isEmpty(logisticDetailModel.getOnlineServiceId())) {
            onlineServiceId = logisticDetailModel.getOnlineServiceId();
        }
        // The fields below come from the order detail, so they are set only after a successful
        // order-detail query.
        if(orderDetailModel != null){
            // A non-empty order-detail id overrides the logistics one, and with neither present
            // the id stays "".

            if (!TextUtils.isEmpty(orderDetailModel.getOnlineServiceId())) {
                onlineServiceId = orderDetailModel.getOnlineServiceId();
            }

            VendorFlagModel vendorFlag = orderDetailModel.getVendorFlag();
            if (vendorFlag != null) {
                sxFlag = vendorFlag.getSxFlag();
            }

            OrderDetailPayInfoModel payInfo = orderDetailModel.getPayInfo();
            if (payInfo != null) {
                customviewParamsInfo.h = payInfo.getOrderAmt();
            }
            customviewParamsInfo.i = orderDetailModel.getSubmitTime();
            customviewParamsInfo.j = orderDetailModel.getTransStatus();
            customviewParamsInfo.o = orderDetailModel.getCityName();
            customviewParamsInfo.l = orderDetailModel.getProductImgUrl();//商品图片

        }
        customviewParamsInfo.w = onlineServiceId;

        // True only for vendor type "2" when the order detail's flag is not "1". For example, type
        // "2" with sxFlag "0", or with no order detail, gives true.
        customviewParamsInfo.v = "2".equals(logisticDetailModel.getVendorType()) && !"1".equals(sxFlag);

        customviewParamsInfo.d = logisticDetailModel.getProductNameForCustom();//商品名称
        customviewParamsInfo.k = logisticDetailModel.getProductCodeForCustom();//商品id

        // The page code "02" and the business code from getServiceBusiness are the last fields set
        // before the hand-off.
        customviewParamsInfo.n = "02";

        //页面业务
        customviewParamsInfo.m = getServiceBusiness();
        com.mivaro.mobile.a.a.b.a.a(this,customviewParamsInfo);
    }

    /**
     * Checks rules in a fixed order and returns the first code that matches: vendor flags shown,
     * then a football detail, then vendor type 0, 1 or 2, then an order made only of card items.
     * Everything else, including a missing order detail, returns "10000".
     */
    private String getServiceBusiness() {
        if (orderDetailModel != null) {
            VendorFlagModel vendorflag = orderDetailModel.getVendorFlag();
            List<VendorProductModel> vendorProductModelList = orderDetailModel.getItemList();

            // The vendor flag wins when needShow is true. For example, an order whose flag has
            // hwgFlag "1" returns "01" even if it also has a football detail.
            if (vendorflag != null && vendorflag.needShow()) {
                if ("1".equals(vendorflag.getHwgFlag())) {
                    //全球购
                    return "01";
                } else if ("1".equals(vendorflag.getMptmFlag())) {
                    //门票订单
                    return "02";
                } else {
                    return "08";
                }
            } else if (!TextUtils.isEmpty(orderDetailModel.getFootballDetail())) {
                return "04";
            } else if ("0".equals(orderDetailModel.getVendorType())) {
                return "05";
            } else if ("1".equals(orderDetailModel.getVendorType())) {
                return "06";
            } else if ("2".equals(orderDetailModel.getVendorType())) {
                return "07";
            } else if (vendorProductModelList != null && vendorProductModelList.size() > 0) {
                int totalCount = vendorProductModelList.size();
                int pptvPuhuiCount = 0;

                for (VendorProductModel productModel : vendorProductModelList) {
                    if (productModel.getItemFlag() != null && "1".equals(productModel.getItemFlag().getPptvCardFlag())) {
                        pptvPuhuiCount++;
                    }
                }

                // Every item must carry the card flag. With three items of which two are flagged,
                // the counts differ and the method returns "10000".
                if (totalCount == pptvPuhuiCount) {
                    //票证订单
                    return "03";
                }
            }
        }

        //其他类型订单
        return "10000";
    }

    @Override
    public String getStatisticsTitle() {
        return null;
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        // Starts from the base page data and overrides layers 1, 3 and 4 with this page's values.
        StatisticsData statisticsData = super.getPageStatisticsData();
        statisticsData.setLayer1("10009");
        statisticsData.setLayer3(getString(R.string.layer3_null_null));
        statisticsData.setLayer4(getString(R.string.page_check_logistics_new_point));
        return statisticsData;
    }
}
