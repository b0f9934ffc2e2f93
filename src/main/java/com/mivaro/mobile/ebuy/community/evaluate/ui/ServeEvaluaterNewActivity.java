/*
 * Shows a page where the user rates each entry returned for an order, then sends the ratings. On
 * create it reads order ids from the launching intent and sends request 5001. Its result fills
 * items and adds one ServeEvaItemView per entry to itemsLayout, and each view reports star
 * selection back into hasSelectedStar. Submitting checks each item's star and labels, turns the
 * accepted ones into PublishServeParams and sends request 5002, whose success opens the
 * pending-evaluation list. A public audio-then-storage permission chain and three listener lists
 * let other code react to grants, keyboard refreshes and destruction, and every back action goes
 * through confirmExit.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.filter.StatisticUtil;
import com.mivaro.mobile.ebuy.community.collect.filter.StatusBarUtil;
import com.mivaro.mobile.ebuy.community.collect.filter.ToastUtil2;
import com.mivaro.mobile.ebuy.community.evaluate.config.EvaluateConstant;
import com.mivaro.mobile.ebuy.community.evaluate.custom.ExitConfirmDialog;
import com.mivaro.mobile.ebuy.community.evaluate.custom.MyTranLinearLayout;
import com.mivaro.mobile.ebuy.community.evaluate.custom.ServeEvaItemView;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluateTagItem;
import com.mivaro.mobile.ebuy.community.evaluate.model.PublishServeParams;
import com.mivaro.mobile.ebuy.community.evaluate.model.WaitEvaServeEvaItemInfo;
import com.mivaro.mobile.ebuy.community.evaluate.model.WaitEvaServeEvaListInfo;
import com.mivaro.mobile.ebuy.community.evaluate.request.StorePersonReviewRequest;
import com.mivaro.mobile.ebuy.community.evaluate.request.ServePendingOrderRequest;
import com.mivaro.mobile.ebuy.community.evaluate.util.EvaluateActivityHelper;
import com.mivaro.mobile.ebuy.community.evaluate.util.EvaluateUtils;
import com.mivaro.mobile.ebuy.community.evaluate.util.TextFormatUtils;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.permission.PermissionCallBack;
import com.mivaro.mobile.ebuy.snsdk.permission.PermissionRequest;
import com.mivaro.mobile.ebuy.snsdk.permission.PermissionResult;
import com.mivaro.mobile.ebuy.snsdk.permission.PermissionService;
import com.mivaro.mobile.ebuy.snsdk.permission.SunnyPermissionImpl;
import com.mivaro.mobile.ebuy.snsdk.permission.policy.UIRejectPolicy;
import com.mivaro.mobile.ebuy.snsdk.permission.ui.UIConfig;
import com.mivaro.mobile.manager.screenadapt.ScreenAdapter;
import com.mivaro.mobile.util.TranslucentBarUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * 服务评价
 */

public class ServeEvaluaterNewActivity extends EditTextActivity {
    /**
     * Root layout; fitsSystemWindows is turned on in initViews and turned back off in onDestroy.
     */
    private MyTranLinearLayout rootView;
    private LinearLayout topLayout;
    private View statusBarView;
    /**
     * Header image; applyTranslucentHeader sets its height to 48dp, plus the status bar offset on
     * Lollipop and later when that offset is positive.
     */
    private ImageView dacuImage;
    private RelativeLayout titleLayout;
    private ImageView backImage;
    private TextView titleView;
    private TextView rightButton;
    private LinearLayout itemsLayout;

    /**
     * Set from the 5001 response and null until then. submitEvaluation reads it only when items is
     * non-empty, and items is only filled after this field was set and reported success, so that
     * read cannot see null.
     */
    private WaitEvaServeEvaListInfo evaluateInfo;

    /**
     * Holds whatever the most recent StarSelectListener callback from any item view reported;
     * submitEvaluation refuses to send while it is false.
     */
    private boolean hasSelectedStar = false;
    /**
     * Item index saved by requestItemAudioPermission and read in the storage permission callback.
     * A second request before the chain ends overwrites it, so the later index wins.
     */
    private int currentItemIndex;

    /**
     * Created lazily by getPermissionService; always use that getter rather than this field.
     */
    private PermissionService permissionService;//权限
    /**
     * Entries from the 5001 response, in the order item views were created; each ServeEvaItemView
     * gets this same list and its index.
     */
    private ArrayList<WaitEvaServeEvaItemInfo> items = new ArrayList<WaitEvaServeEvaItemInfo>();
    /**
     * Rebuilt on each submit: cleared first, then filled with the items that pass validation.
     */
    private ArrayList<WaitEvaServeEvaItemInfo> selectedItems = new ArrayList<WaitEvaServeEvaItemInfo>();

    /**
     * Looked up by position with currentItemIndex, so the position of each listener must match the
     * index of the item it belongs to.
     */
    private ArrayList<PermissionGrantListener> permissionGrantListeners = new ArrayList<PermissionGrantListener>();
    private ArrayList<RefreshListener> refreshListeners = new ArrayList<RefreshListener>();
    private ArrayList<DestroyListener> destroyListeners = new ArrayList<DestroyListener>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before initViews because every findViewById there needs the
        // inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eva_serve_evaluate_new, true);
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3("100052/null");
        getPageStatisticsData().setLayer4(getResources().getString(R.string.cmuty_eva_page_eva_wait_serve_eva));
        // initViews runs before handleIntentParams so itemsLayout already exists when the 5001
        // response builds item views.
        initViews();
        registerKeyboardListener();
        handleIntentParams();
    }

    @Override
    protected void onDestroy() {
        // Listeners are told after super.onDestroy, in the order they were added.
        super.onDestroy();
        if (rootView != null) {
            rootView.setFitsSystemWindows(false);
        }
        if (destroyListeners != null) {
            for (int i = 0; i < destroyListeners.size(); i++) {
                DestroyListener listener = destroyListeners.get(i);
                listener.onDestroy();
            }
        }
    }

    private void initViews() {
        setSatelliteMenuVisible(false);
        setHeaderVisibility(View.GONE);
        rootView = (MyTranLinearLayout) findViewById(R.id.root_view);
        // Paired with the reset in onDestroy.
        rootView.setFitsSystemWindows(true);
        topLayout = (LinearLayout) findViewById(R.id.ll_top);
        statusBarView = findViewById(R.id.v_status);
        dacuImage = (ImageView) findViewById(R.id.iv_dacu);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
        backImage = (ImageView) findViewById(R.id.iv_back);
        backImage.setOnClickListener(backClickListener);
        titleView = (TextView) findViewById(R.id.tv_title);
        rightButton = (TextView) findViewById(R.id.tv_right_btn);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitEvaluation();
            }
        });
        itemsLayout = (LinearLayout) findViewById(R.id.ll_items);
        // Runs only after all header views are looked up, because the translucent header resizes
        // and restyles them.
        setupHeaderBackground();
        //顶部返回功能
        setHeaderBackListener();
    }

    private void setupHeaderBackground() {
        // With an empty head picture URL the header keeps its default layout and colours; the
        // translucent setup is skipped entirely.
        if (!TextUtils.isEmpty(EvaluateUtils.getHeadPicUrl())) {
            applyTranslucentHeader();
        }
    }

    private void applyTranslucentHeader() {
        //沉浸
        StatusBarUtil.setTranslucentStatusBar(this, true);
        // Example: an offset of 72 and dpToPx(48) returning 144 give a header image 216 tall.
        // Before Lollipop, or with an offset of 0, the status bar view keeps its size and the
        // image is 144 tall.
        int height = TranslucentBarUtil.getStatusBarOffsetPx(this);
        int extraHeight = (int) ScreenAdapter.getInstance(this).dpToPx(48.0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && height > 0) {
            ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
            lp.height = height;
            statusBarView.setLayoutParams(lp);
            extraHeight += height;
        }
        ViewGroup.LayoutParams lp2 = dacuImage.getLayoutParams();
        lp2.height = extraHeight;
        dacuImage.setLayoutParams(lp2);
        // The image URL is the CMS prefix joined to the head picture URL. The header area is
        // resized before the load finishes, whatever the load returns.
        Meteor.with(this).loadImage(ImageUrlBuilder.getCMSImgPrefixURI() + EvaluateUtils.getHeadPicUrl(), new LoadListener() {
            @Override
            public void onLoadCompleted(View view, ImageInfo imageInfo) {
                // Only a non-null drawable switches the title bar to transparent with a white back
                // icon and opaque white title. Otherwise the enlarged header keeps its normal
                // styling.
                if (imageInfo.getDrawable() != null) {
                    dacuImage.setImageDrawable(imageInfo.getDrawable());
                    titleLayout.setBackgroundResource(R.color.trans_color);
                    backImage.setImageResource(R.drawable.cmty_back_white);
                    rightButton.setBackgroundResource(R.drawable.community_shape_24_tran_bg);
                    titleView.setTextColor(0xffffffff);
                }
            }
        });
    }

    private void handleIntentParams() {
        //取出订单中的参数
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras stay empty, and getStringExtra may still yield null;
            // TextUtils.isEmpty treats both alike below.
            String orderNo = "", orderLineNo = "", ptOrderNo = "";

            if (intent.hasExtra("allPenderorderId")) {
                ptOrderNo = intent.getStringExtra("allPenderorderId");
            }
            if (intent.hasExtra("omsOrderId")) {
                orderNo = intent.getStringExtra("omsOrderId");
            }
            if (intent.hasExtra("type")) {
                // The "type" extra is used as the order line number.
                orderLineNo = intent.getStringExtra("type");
            }
            // A non-empty allPenderorderId wins and is sent alone. Otherwise both omsOrderId and
            // type must be present. With neither, no request is sent and the page stays empty.
            if (!TextUtils.isEmpty(ptOrderNo)) {
                requestEvaluateList("", "", ptOrderNo);
            } else if (!TextUtils.isEmpty(orderNo) && !TextUtils.isEmpty(orderLineNo)) {
                requestEvaluateList(orderNo, orderLineNo, "");
            }
        }
    }

    /**
     * 提交订单评价
     */
    private void submitEvaluation() {
        StatisticsTools.setSPMClick("122", "10", "4", null, null);
        // Clearing first keeps repeated taps, or a retry after a failed send, from carrying items
        // over from an earlier pass.
        selectedItems.clear();
        // With no loaded items a tap does nothing beyond the click statistic.
        if (!items.isEmpty()) {
            if (!hasSelectedStar) {
                ToastUtil2.showToast(R.string.cmuty_eva_serve_tip_nostar);
            } else {
                // Validation stops at the first failing item with a toast and a failure report,
                // and nothing is sent. Example: stars [5, 0 without text, 1 with bad labels but
                // none checked] add the 5, skip the 0 and fail on the 1.
                for (int i = 0; i < items.size(); i++) {
                    WaitEvaServeEvaItemInfo evaItemInfo = items.get(i);
                    switch (evaItemInfo.getServeStar()) {
                        // A zero-star item is never sent. It only blocks submission when the user
                        // typed content for it; without content it is skipped.
                        case 0:
                            if (!TextUtils.isEmpty(evaItemInfo.getServeContent())) {
                                ToastUtil2.showToast(R.string.cmuty_eva_serve_tip_nostar);
                                StatisticUtil.reportFailWithMessage("appfwfb_nostar", "com.mivaro.mobile.ebuy.community.evaluate.ui.ServeEvaluaterNewActivity", null, "review-fwfb-20017", StatisticUtil.getStringById(R.string.cmuty_eva_err_service_nostar), null);
                                return;
                            }
                            break;
                        case 1:
                            //差评,如果有差评标签，必须选标签
                            if (evaItemInfo.getBadLabels() != null && !evaItemInfo.getBadLabels().isEmpty()) {
                                boolean hasLabel = false;
                                for (int j = 0; j < evaItemInfo.getBadLabels().size(); j++) {
                                    EvaluateTagItem tagItem = evaItemInfo.getBadLabels().get(j);
                                    if (tagItem.getIsChecked()) {
                                        hasLabel = true;
                                    }
                                }
                                if (!hasLabel) {
                                    ToastUtil2.showToast(R.string.cmuty_eva_serve_tip_nolabel);
                                    StatisticUtil.reportFailWithMessage("appfwfb_nolabel", "com.mivaro.mobile.ebuy.community.evaluate.ui.ServeEvaluaterNewActivity", null, "review-fwfb-20018", StatisticUtil.getStringById(R.string.cmuty_eva_err_service_notag), null);
                                    return;
                                }
                            }
                            selectedItems.add(evaItemInfo);
                            break;
                        case 2:
                        case 3:
                            // Two and three stars use the common label list, with the same rule:
                            // at least one must be checked if any are offered.
                            if (evaItemInfo.getCommonLabels() != null && !evaItemInfo.getCommonLabels().isEmpty()) {
                                boolean hasLabel = false;
                                for (int j = 0; j < evaItemInfo.getCommonLabels().size(); j++) {
                                    EvaluateTagItem tagItem = evaItemInfo.getCommonLabels().get(j);
                                    if (tagItem.getIsChecked()) {
                                        hasLabel = true;
                                    }
                                }
                                if (!hasLabel) {
                                    ToastUtil2.showToast(R.string.cmuty_eva_serve_tip_nolabel);
                                    StatisticUtil.reportFailWithMessage("appfwfb_nolabel", "com.mivaro.mobile.ebuy.community.evaluate.ui.ServeEvaluaterNewActivity", null, "review-fwfb-20018", StatisticUtil.getStringById(R.string.cmuty_eva_err_service_notag), null);
                                    return;
                                }
                            }
                            selectedItems.add(evaItemInfo);
                            break;
                        case 4:
                        // Four and five stars need no labels. Star values outside 0 to 5 match no
                        // case and are left out of the request.
                        case 5:
                            selectedItems.add(evaItemInfo);
                            break;
                    }
                }
                StorePersonReviewRequest pushEvaluateListTask = new StorePersonReviewRequest();
                // evaluateInfo is non-null here because items is only filled after it was set.
                ArrayList<PublishServeParams> storeEvaItemList = buildPublishParams(selectedItems, evaluateInfo.getAllPenderorderId(), evaluateInfo.getOmsOrderId());
                // Id 5002 is the case onNetResult uses for the publish response.
                pushEvaluateListTask.setId(5002);
                pushEvaluateListTask.setServeParams(storeEvaItemList);
                pushEvaluateListTask.trackStart();
                executeNetTask(pushEvaluateListTask);
            }
        }
    }

    /**
     * Builds one PublishServeParams per item, in list order, each carrying both order ids given as
     * arguments, the item's star, person id, type and person URL. An empty list yields an empty
     * result.
     */
    private ArrayList<PublishServeParams> buildPublishParams(ArrayList<WaitEvaServeEvaItemInfo> items, String allPenderorderId, String omsOrderId) {
        ArrayList<PublishServeParams> list = new ArrayList<PublishServeParams>();
        for (int i = 0; i < items.size(); i++) {
            WaitEvaServeEvaItemInfo deliverViewItemInfo = items.get(i);
            PublishServeParams storeEvaItemInfo = new PublishServeParams();
            //订单号
            storeEvaItemInfo.setPedningStoreId(allPenderorderId);
            storeEvaItemInfo.setOmsOrderId(omsOrderId);
            // The star goes out as text, for example 4 becomes "4".
            storeEvaItemInfo.setStorePersonStar(deliverViewItemInfo.getServeStar() + "");
            storeEvaItemInfo.setPersonId(deliverViewItemInfo.getPersonId());
            storeEvaItemInfo.setType(deliverViewItemInfo.getType());

            if (!TextUtils.isEmpty(deliverViewItemInfo.getServeContent())) {
                // Content passes through filterValidChars first, then stripUrls, then
                // encodeBase64Url. Items without content leave the content field unset.
                storeEvaItemInfo.setPersonContent(EvaluateUtils.encodeBase64Url(EvaluateUtils.stripUrls(EvaluateUtils.filterValidChars(deliverViewItemInfo.getServeContent()))));
            }
            // Device type "2" and source "android" are the same for every entry.
            storeEvaItemInfo.setDeviceType("2");
            storeEvaItemInfo.setSourceSystem("android");
            //差评
            switch (deliverViewItemInfo.getServeStar()) {
                case 1:
                    String badLabels = buildLabelsString(deliverViewItemInfo.getBadLabels());
                    if (!TextUtils.isEmpty(badLabels)) {
                        storeEvaItemInfo.setLabels(badLabels);
                    }
                    break;
                case 2:
                case 3:
                    String goodLabels = buildLabelsString(deliverViewItemInfo.getCommonLabels());
                    if (!TextUtils.isEmpty(goodLabels)) {
                        storeEvaItemInfo.setLabels(goodLabels);
                    }
                    break;
            }
            storeEvaItemInfo.setServicePersonUrl(deliverViewItemInfo.getServicePersonUrl());
            list.add(storeEvaItemInfo);
        }
        return list;
    }

    /**
     * Joins checked tags as labelId_labelName separated by commas. Example: checked 7 "Fast",
     * unchecked 9, checked 12 "Kind" build ",7_Fast,12_Kind", and dropping the first character
     * gives "7_Fast,12_Kind". A null list, an empty list or no checked tag gives "".
     */
    private String buildLabelsString(ArrayList<EvaluateTagItem> tags) {
        String labels = "";
        if (tags != null && !tags.isEmpty()) {
            StringBuilder label = new StringBuilder();
            int size = tags.size();
            for (int j = 0; j < size; j++) {
                EvaluateTagItem tagItem = tags.get(j);
                if (tagItem.getIsChecked()) {
                    // Each entry is prefixed with a comma and the leading one is cut off below,
                    // which avoids tracking whether an entry is the first.
                    label.append(",");
                    label.append(tagItem.getLabelId()).append("_");
                    label.append(tagItem.getLabelName());
                }
            }
            if (label.length() > 1) {
                labels = label.substring(1);
            }
        }
        return labels;
    }

    private void confirmExit() {
        StatisticsTools.setSPMClick("122", "10", "1", null, null);//返回评价
        // The dialog appears only once the list has loaded and reported success. Before that, or
        // after a failed load, back finishes the page at once.
        if (evaluateInfo != null && evaluateInfo.isDataSuccess()) {
            String title;
            // A positive count is filled into the notice with MessageFormat; zero or less uses the
            // notice without a count.
            if (evaluateInfo.getCloudDiamondCnt() > 0) {
                title = MessageFormat.format(getResources().getString(R.string.cmuty_eva_act_myebuy_evaluate_exit_notice), evaluateInfo.getCloudDiamondCnt());
            } else {
                title = getResources().getString(R.string.cmuty_eva_act_myebuy_evaluate_no_clound_exit_notice);
            }

            View.OnClickListener cancelListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Choosing to continue only records the click; this listener does not finish
                    // the page.
                    StatisticsTools.setSPMClick("122", "10", "3", null, null);//继续评价
                }
            };
            View.OnClickListener confirmListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Giving up finishes the page and then records the click.
                    finish();
                    StatisticsTools.setSPMClick("122", "10", "2", null, null);//放弃评价
                }
            };
            ExitConfirmDialog confirm = new ExitConfirmDialog(this, title, getResources().getString(R.string.cmuty_eva_act_myebuy_evaluate_exit_continue),
                    getResources().getString(R.string.cmuty_eva_act_myebuy_evaluate_exit_giveup), cancelListener, confirmListener);
            confirm.setMessageTextSize(16f);
            confirm.show();
        } else {
            finish();
        }
    }

    /**
     * Shared by the back icon and the header back button, so both go through confirmExit.
     */
    private final View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            confirmExit();
        }
    };

    private void setHeaderBackListener() {
        setHeaderBackClickListener(backClickListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event runs confirmExit and is consumed. Repeats of a held back
        // key and every other key return false without calling super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            confirmExit();
            return true;
        }
        return false;
    }

    @Override
    public void onNetResult(SuningJsonTask suningNetTask, SuningNetResult result) {
        // Responses that arrive while the page is finishing are dropped, so no views are added or
        // screens started on a closing page.
        if (isFinishing()) {
            return;
        }
        switch (suningNetTask.getId()) {
            case 5001:
                if (result.isSuccess()) {
                    // The payload is cast to the list model. A null payload, or one whose data
                    // flag is false, takes the else branch: toast and finish.
                    evaluateInfo = (WaitEvaServeEvaListInfo) result.getData();
                    if (evaluateInfo != null && evaluateInfo.isDataSuccess()) {
                        // addAll appends to whatever items already holds. Each new view gets the
                        // shared list and its own index, and every view's star callback writes the
                        // same hasSelectedStar field.
                        items.addAll(evaluateInfo.getPendingSotrePersons());
                        int size = items.size();
                        for (int i = 0; i < size; i++) {
                            ServeEvaItemView serveEvaItemView = new ServeEvaItemView(this, items, i);
                            serveEvaItemView.setHasSelectStar(new ServeEvaItemView.StarSelectListener() {
                                @Override
                                public void onStarSelected(boolean hasSelect) {
                                    hasSelectedStar = hasSelect;
                                }
                            });
                            itemsLayout.addView(serveEvaItemView);
                        }
                    } else {
                        ToastUtil2.showToast(TextFormatUtils.getAppString(R.string.cmuty_eva_evaluate_info_err));
                        finish();
                    }
                } else {
                    // The server message is preferred; the generic load error text is used when it
                    // is empty.
                    if (!TextUtils.isEmpty(result.getErrorMessage())) {
                        ToastUtil2.showToast(result.getErrorMessage());
                    } else {
                        ToastUtil2.showToast(TextFormatUtils.getAppString(R.string.cmuty_eva_evaluate_info_err));
                    }
                    int errCode = result.getErrorCode();
                    // For EVA_SERVE_ERROR the caller receives EVA_SERVE_RESULT as the result code
                    // before the page finishes; for other codes it just finishes.
                    if (errCode == EvaluateConstant.EVA_SERVE_ERROR) {
                        setResult(EvaluateConstant.EVA_SERVE_RESULT);
                    }
                    finish();
                }
                break;
            case 5002:
                if (result.isSuccess()) {
                    // The publish payload is cast to Integer as the points earned. A positive
                    // value is shown in the diamond message; zero or less shows the plain success
                    // tip.
                    int points = (Integer) result.getData();
                    String tip = TextFormatUtils.getAppString(R.string.cmuty_eva_serve_push_success);
                    SuningToaster.showTickMessage(this, points > 0 ? MessageFormat.format(getResources().getString(R.string.cmuty_eva_serve_push_zuan_success), points) : tip);
                    // The page does not call finish here. With CLEAR_TOP, if the list activity is
                    // already in the task, this page is removed above it and SINGLE_TOP reuses
                    // that instance with the new extras.
                    Intent intent = new Intent(this, WaitEvaluateListNewActivity.class);
                    intent.putExtra("updateAgain", true);
                    intent.putExtra("fromFlag", "ServeEvaluaterNewActivity");
                    intent.putExtra("startIndex", 1);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//将要跳转的界面之上的Activity全部出栈
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);//即将打开的Activity如果位于任务栈的顶层,不会重新创建新的Activity,重用原来的
                    startActivity(intent);
                } else {
                    // On a failed publish only a toast is shown; the page stays, so the user can
                    // change the ratings and submit again.
                    if (!TextUtils.isEmpty(result.getErrorMessage())) {
                        ToastUtil2.showToast(result.getErrorMessage());
                    } else {
                        ToastUtil2.showToast(TextFormatUtils.getAppString(R.string.cmuty_eva_act_myebuy_publish_evaluate_error));
                    }
                }
                break;
        }
    }

    /**
     * 请求服务评价列表
     */
    private void requestEvaluateList(String orderNo, String orderLineNo, String ptOrderNo) {
        ServePendingOrderRequest task = new ServePendingOrderRequest();
        task.setId(5001);
        task.setParams(orderNo, orderLineNo, ptOrderNo);
        task.setLoadingType(1);
        task.trackStart();
        executeNetTask(task);
    }

    /**
     * Creates the service on first use and returns that same instance afterwards, so requests and
     * their results go through one object.
     */
    public PermissionService getPermissionService() {
        if (permissionService == null) {
            permissionService = new SunnyPermissionImpl();
        }
        return permissionService;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result to the permission service so the callbacks registered in the
        // request methods can fire.
        getPermissionService().handleRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Public entry point for the permission chain. The given index chooses which
     * PermissionGrantListener is told once both audio and storage permission are done.
     */
    public void requestItemAudioPermission(int index) {
        StatisticsTools.setSPMClick("122", "10", "10", null, null);//点击语音
        currentItemIndex = index;
        requestRecordAudioPermission(10016);
    }

    private void requestRecordAudioPermission(int requestCode) {
        int rejectExplainTip = 0;
        // The reject tip is set only for code 10016; any other code leaves it at 0.
        switch (requestCode) {
            case 10016:
                rejectExplainTip = R.string.cmuty_eva_permission_error_audio;
                break;
        }

        getPermissionService().executePermissionRequest(
                new PermissionRequest(this)
                        .permission("android.permission.RECORD_AUDIO")
                        .requestCode(requestCode)
                        .withRejectPolicy(new UIRejectPolicy())
                        .withUIConfig(new UIConfig().setOutsideCancelable(false)  //权限遮罩层设置
                                .withRejectExplainTip(rejectExplainTip)
                                .withRejectExplain(R.string.cmuty_eva_permission_audio_tip)
                                .withRejectExplainCompletely(R.string.cmuty_eva_permission_audio_errorresult))
                        .callBack(new PermissionCallBack() {
                            @Override
                            public void onPermissionResult(PermissionResult permissionResult) {
                                // Only result code 10010 on request 10016 moves on to the storage
                                // request 10017. Any other code ends the chain without further
                                // action.
                                switch (permissionResult.resultCode) {
                                    case 10010:
                                        if (10016 == requestCode) {
                                            requestStoragePermission(10017);
                                        }
                                        break;
                                }
                            }
                        })
        );
    }

    private void requestStoragePermission(int requestCode) {
        int rejectExplainTip = 0;
        switch (requestCode) {
            //原生音频需要存储权限
            case 10017:
                rejectExplainTip = R.string.cmuty_eva_permission_error_audio;
                break;
        }

        getPermissionService().executePermissionRequest(
                new PermissionRequest(this)
                        .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                        .requestCode(requestCode)
                        .withRejectPolicy(new UIRejectPolicy())
                        .withUIConfig(new UIConfig().setOutsideCancelable(false)    //权限遮罩层设置
                                .withRejectExplainTip(rejectExplainTip)
                                .withRejectExplain(R.string.cmuty_eva_permission_storage_tip)
                                .withRejectExplainCompletely(R.string.cmuty_eva_permission_storage_errorresult))
                        .callBack(new PermissionCallBack() {
                            @Override
                            public void onPermissionResult(PermissionResult permissionResult) {
                                // Only result code 10010 on request 10017 reaches the listener. An
                                // index outside permissionGrantListeners, or a null entry there,
                                // ends the chain quietly.
                                switch (permissionResult.resultCode) {
                                    case 10010:
                                        if (10017 == requestCode) {
                                            if (currentItemIndex < permissionGrantListeners.size()
                                                    && permissionGrantListeners.get(currentItemIndex) != null) {
                                                // Refresh listeners are told before the chosen
                                                // item's grant listener runs.
                                                notifyRefreshListeners();
                                                permissionGrantListeners.get(currentItemIndex).onPermissionGranted();
                                            }
                                        }
                                        break;
                                }
                            }
                        })
        );
    }

    public void addRefreshListener(RefreshListener listener) {
        refreshListeners.add(listener);
    }

    public void addDestroyListener(DestroyListener listener) {
        destroyListeners.add(listener);
    }

    /**
     * Called when the soft keyboard appears and just before a permission grant is delivered;
     * listeners run in the order they were added.
     */
    private void notifyRefreshListeners() {
        if (!refreshListeners.isEmpty()) {
            for (int i = 0; i < refreshListeners.size(); i++) {
                RefreshListener listener = refreshListeners.get(i);
                listener.onRefresh();
            }
        }
    }

    public void addPermissionGrantListener(PermissionGrantListener listener) {
        permissionGrantListeners.add(listener);
    }

    /**
     * Told when both audio and storage permission requests reach result 10010 for the item at its
     * position in the list.
     */
    public interface PermissionGrantListener {
        void onPermissionGranted();
    }

    /**
     * Told when the soft keyboard is shown and before a grant listener runs.
     */
    public interface RefreshListener {
        void onRefresh();
    }

    /**
     * Told after this activity's own onDestroy has run.
     */
    public interface DestroyListener {
        void onDestroy();
    }

    private void registerKeyboardListener() {
        // Keyboard show events refresh the listeners; hide events are ignored.
        EvaluateActivityHelper.addKeyboardListener(this, new EvaluateActivityHelper.EvaluateHelperCallback() {
            @Override
            public void onKeyboardShow(int softKeyboardHeight) {
                notifyRefreshListeners();
            }

            @Override
            public void onKeyboardHide(int softKeyboardHeight) {

            }
        });
    }


    @Override
    public String getStatisticsTitle() {
        return getResources().getString(R.string.cmuty_eva_page_eva_wait_serve_title);
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return true;
    }
}
