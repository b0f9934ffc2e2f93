/*
 * Shows a full-window dialog where the user rates service staff for an order and submits the
 * ratings. The intent gives either a pending-order id, or an order id with a type, plus an
 * optional starting star. These drive a list request (task 5001) whose result fills serveItems and
 * adds one item view per entry, and each view reports through a callback into anyLabelChecked.
 * Submitting checks each entry's star and labels, keeps the valid ones in selectedItems and sends
 * them as task 5002; onNetResult handles both tasks. A layout listener scrolls to the bottom when
 * the soft keyboard appears.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.filter.StatisticUtil;
import com.mivaro.mobile.ebuy.community.collect.filter.ToastUtil2;
import com.mivaro.mobile.ebuy.community.evaluate.custom.MyEditTextScrollView;
import com.mivaro.mobile.ebuy.community.evaluate.custom.ServeEvaDialogItemView;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluateTagItem;
import com.mivaro.mobile.ebuy.community.evaluate.model.PublishServeParams;
import com.mivaro.mobile.ebuy.community.evaluate.model.WaitEvaServeEvaItemInfo;
import com.mivaro.mobile.ebuy.community.evaluate.model.WaitEvaServeEvaListInfo;
import com.mivaro.mobile.ebuy.community.evaluate.request.ServePendingOrderRequest;
import com.mivaro.mobile.ebuy.community.evaluate.request.StorePersonReviewRequest;
import com.mivaro.mobile.ebuy.community.evaluate.util.EvaluateUtils;
import com.mivaro.mobile.ebuy.community.evaluate.util.TextFormatUtils;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * 服务评价页面
 */
public class ServeEvaluaterDialogActivity extends EditTextActivity {
    private RelativeLayout rootLayout;//根布局，点击关闭页面
    /**
     * Scrolled to its bottom by the layout listener each time the keyboard is judged to appear.
     */
    private MyEditTextScrollView scrollView;
    private LinearLayout itemContainer;//评价项容器
    private Button submitButton;//提交评价按钮
    private ImageView closeButton;//关闭按钮

    /**
     * Set from the task 5001 result; submitEvaluation reads both order ids from it.
     */
    private WaitEvaServeEvaListInfo listInfo;
    // 评分列表
    private ArrayList<WaitEvaServeEvaItemInfo> serveItems = new ArrayList<WaitEvaServeEvaItemInfo>();

    // 上层传递的星级数
    private int star;
    // 待提交的list
    private ArrayList<WaitEvaServeEvaItemInfo> selectedItems = new ArrayList<WaitEvaServeEvaItemInfo>();

    /**
     * 点击对话框以外区域或关闭按钮时关闭
     */
    private final View.OnClickListener dismissListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // A tap on the root layout and a tap on the close icon both end the activity without
            // setting a result.
            closeDialog();
        }
    };

    @Override
    public String getStatisticsTitle() {
        return null;
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eva_serve_dialog_evaluate);
        // -1 is MATCH_PARENT for both width and height, so the window covers the screen and taps
        // outside the dialog body land on rootLayout.
        this.getWindow().setLayout(-1, -1);
        bindViews();
        // Views are bound first because the request result adds item views to itemContainer and
        // the layout listener reads rootLayout.
        parseIntentAndLoad();
    }

    /**
     * Written by every item view's callback, so it holds what the most recently reporting item
     * said; submit is refused while it is false.
     */
    private boolean anyLabelChecked = false;

    private void bindViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.rl_whole);
        scrollView = (MyEditTextScrollView) findViewById(R.id.scr_serve);
        itemContainer = (LinearLayout) findViewById(R.id.ll_items);
        submitButton = (Button) findViewById(R.id.btn_serve_dialog_submit);
        closeButton = (ImageView) findViewById(R.id.iv_close);

        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submitEvaluation();
            }
        });
        rootLayout.setOnClickListener(dismissListener);
        closeButton.setOnClickListener(dismissListener);
        // The listener added here is removed in onDestroy.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    private void requestServeEvaList(String omsOrderId, String type,
                                     String pendingOrderId) {
        ServePendingOrderRequest request = new ServePendingOrderRequest();
        // Id 5001 routes the response to the list branch of onNetResult.
        request.setId(5001);
        request.setParams(omsOrderId, type, pendingOrderId);
        request.setLoadingType(1);
        request.trackStart();
        executeNetTask(request);
    }

    private void parseIntentAndLoad() {
        // 获取页面传递的参数
        Intent intent = this.getIntent();
        // A null intent sends no request and leaves the dialog with no items, as does an intent
        // with neither a pending-order id nor both an order id and a type.
        if (intent != null) {
            String allPenderorderId = "";
            String oderId = "";
            String type = "";
            if (intent.hasExtra("allPenderorderId")) {
                allPenderorderId = intent.getStringExtra("allPenderorderId");
            }
            if (intent.hasExtra("omsOrderId")) {
                oderId = intent.getStringExtra("omsOrderId");
            }
            if (intent.hasExtra("type")) {
                type = intent.getStringExtra("type");
            }
            if (intent.hasExtra("star")) {
                star = intent.getIntExtra("star", 0);
            }
            // Stars outside 1 to 5 fall back to 0, e.g. an extra of 7 becomes 0 before it is
            // passed to each item view.
            if (star < 1 || star > 5) {
                star = 0;
            }
            // A pending-order id takes priority; the order id and type are used only when it is
            // empty, and the unused parameters are sent as empty strings.
            if (!TextUtils.isEmpty(allPenderorderId)) {
                requestServeEvaList("", "", allPenderorderId);
            } else if (!TextUtils.isEmpty(oderId) && !TextUtils.isEmpty(type)) {
                requestServeEvaList(oderId, type, "");
            }
        }
    }

    /**
     * 提交评价
     */
    private void submitEvaluation() {
        StatisticsTools.setSPMClick("122", "10", "4",null, null);
        // Clearing first keeps repeated taps from appending the same items twice.
        selectedItems.clear();
        // An empty list means no entries have arrived, so nothing is sent.
        if (serveItems.isEmpty())
            return;
        if (!anyLabelChecked) {
            ToastUtil2.showToast(R.string.cmuty_eva_serve_tip_nostar);
            StatisticUtil.reportFailWithMessage("appfwfb_nolabel", "com.mivaro.mobile.ebuy.community.evaluate.ui.ServeEvaluaterNewActivity", null, "review-fwfb-20018", StatisticUtil.getStringById(R.string.cmuty_eva_err_service_nostar), null);
            return;
        }
        // Any failing check returns before a request is built, so nothing partial is sent. For
        // example, entries rated 5, 0 with no text, and 2 with one checked common label submit the
        // first and third; a 0 with text, or a 1 whose bad labels are all unchecked, stops the
        // whole submit.
        for (int i = 0; i < serveItems.size(); i++) {
            WaitEvaServeEvaItemInfo serveItem = serveItems.get(i);
            int star = serveItem.getServeStar();
            switch (star) {
                case 0:
                    // A zero-star entry is skipped when it has no text and rejects the submit when
                    // it has text.
                    if (!TextUtils.isEmpty(serveItem.getServeContent())) {
                        ToastUtil2.showToast(R.string.cmuty_eva_serve_tip_nostar);
                        StatisticUtil.reportFailWithMessage("appfwfb_nostar", "com.mivaro.mobile.ebuy.community.evaluate.ui.ServeEvaluaterNewActivity", null, "review-fwfb-20017", StatisticUtil.getStringById(R.string.cmuty_eva_err_service_nostar), null);
                        return;
                    }
                    break;
                case 1:
                    // The label check applies only when the entry offers bad labels; an entry with
                    // none passes with one star.
                    if (serveItem.getBadLabels() != null && !serveItem.getBadLabels().isEmpty()) {
                        // 1星 必须选标签
                        boolean hasCheck = false;
                        for (int j = 0; j < serveItem.getBadLabels().size(); j++) {
                            EvaluateTagItem item = serveItem
                                    .getBadLabels().get(j);
                            if (item.getIsChecked()) {
                                hasCheck = true;
                                continue;
                            }
                        }
                        if (!hasCheck) {
                            ToastUtil2.showToast(R.string.cmuty_eva_serve_tip_nolabel);
                            StatisticUtil.reportFailWithMessage("appfwfb_nolabel", "com.mivaro.mobile.ebuy.community.evaluate.ui.ServeEvaluaterNewActivity", null, "review-fwfb-20018", StatisticUtil.getStringById(R.string.cmuty_eva_err_service_notag), null);
                            return;
                        }
                    }
                    selectedItems.add(serveItem);
                    break;
                case 2:
                case 3:
                    // Same as one star, but checked against the common labels; an entry without
                    // them passes.
                    if (serveItem.getCommonLabels() != null && !serveItem.getCommonLabels().isEmpty()) {
                        // 2-3星 必须选标签
                        boolean hasCheck = false;
                        for (int j = 0; j < serveItem.getCommonLabels().size(); j++) {
                            EvaluateTagItem item = serveItem.getCommonLabels().get(j);
                            if (item.getIsChecked()) {
                                hasCheck = true;
                                continue;
                            }
                        }
                        if (!hasCheck) {
                            ToastUtil2.showToast(R.string.cmuty_eva_serve_tip_nolabel);
                            StatisticUtil.reportFailWithMessage("appfwfb_nolabel", "com.mivaro.mobile.ebuy.community.evaluate.ui.ServeEvaluaterNewActivity", null, "review-fwfb-20018", StatisticUtil.getStringById(R.string.cmuty_eva_err_service_notag), null);
                            return;
                        }
                    }
                    selectedItems.add(serveItem);
                    break;
                // Four and five stars need no labels; any other star value drops the entry without
                // an error.
                case 5:
                case 4:
                    selectedItems.add(serveItem);
                    break;
                default:
                    break;
            }
        }
        StorePersonReviewRequest request = new StorePersonReviewRequest();
        // listInfo is non-null here, because serveItems is only filled from a successful listInfo.
        ArrayList<PublishServeParams> paramsList = buildPublishParams(selectedItems, listInfo.getAllPenderorderId(), listInfo.getOmsOrderId());
        // Id 5002 routes the response to the submit branch of onNetResult.
        request.setId(5002);
        request.setServeParams(paramsList);
        request.trackStart();
        executeNetTask(request);
    }


    /**
     * 组装服务评价参数
     *
     * @param allPenderorderId 待评价单号
     * @param oderId           oms订单号
     */
    private ArrayList<PublishServeParams> buildPublishParams(ArrayList<WaitEvaServeEvaItemInfo> items, String allPenderorderId, String oderId) {
        // Each entry becomes one parameter object carrying both order ids, the star as text, the
        // person id, the type and the service person url.
        ArrayList<PublishServeParams> paramsList = new ArrayList<PublishServeParams>();
        for (int i = 0; i < items.size(); i++) {
            WaitEvaServeEvaItemInfo item = items.get(i);
            PublishServeParams params = new PublishServeParams();
            params.setPedningStoreId(allPenderorderId);
            params.setOmsOrderId(oderId);
            params.setStorePersonStar("" + item.getServeStar());
            params.setPersonId(item.getPersonId());
            params.setType(item.getType());
            if (!TextUtils.isEmpty(item.getServeContent())) {
                String raw = item.getServeContent();
                // The text is filtered to allowed characters, then has URLs removed, then is
                // base64-url encoded; empty text sets no content.
                String stripped = EvaluateUtils.stripUrls(EvaluateUtils.filterValidChars(raw));
                params.setPersonContent(EvaluateUtils.encodeBase64Url(stripped));
            }
            params.setDeviceType("2");
            params.setSourceSystem("android");
            // Labels are sent only for one star (bad labels) and for two or three stars (common
            // labels), and only when at least one is checked.
            switch (item.getServeStar()) {
                case 1:
                    String badLabels = buildLabelIds(item.getBadLabels());
                    if (!TextUtils.isEmpty(badLabels)) {
                        params.setLabels(badLabels);
                    }
                    break;
                case 2:
                case 3:
                    String commonLabels = buildLabelIds(item.getCommonLabels());
                    if (!TextUtils.isEmpty(commonLabels)) {
                        params.setLabels(commonLabels);
                    }
                    break;
            }
            params.setServicePersonUrl(item.getServicePersonUrl());

            paramsList.add(params);
        }
        return paramsList;
    }

    /**
     * Joins the checked labels as id_name pairs separated by commas, e.g. checked (12, "A") and
     * (15, "B") build ",12_A,15_B" and return "12_A,15_B"; a null, empty or all-unchecked list
     * returns "".
     */
    private String buildLabelIds(ArrayList<EvaluateTagItem> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0, length = list.size(); i < length; i++) {
            EvaluateTagItem item = list.get(i);
            if (item.getIsChecked()) {
                sb.append(",").append(item.getLabelId()).append("_")
                        .append(item.getLabelName());
            }
        }
        // The leading comma is dropped by taking everything after the first character.
        if (sb.length() > 1) {
            return sb.substring(1);
        }
        return "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener stops further layout passes from scheduling keyboard checks once
        // the activity is destroyed.
        rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
    }

    /**
     * 关闭当前对话框
     */
    private void closeDialog() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event closes the dialog; repeats and other keys return false
        // without calling the superclass.
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getRepeatCount() == 0) {
                    closeDialog();
                    result = true;
                }
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Holds the last judged keyboard state, so the scroll happens once per appearance rather than
     * on every layout pass.
     */
    boolean keyboardVisible = false;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {

            // Every layout pass posts its own check 50 ms later on a Handler bound to the calling
            // thread's looper; several passes can queue several checks, and keyboardVisible lets
            // only the first one that sees the keyboard scroll.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    Rect r = new Rect();
                    // r will be populated with the coordinates of your view that area still visible.
                    rootLayout.getWindowVisibleDisplayFrame(r);
                    // The keyboard is judged from the root view height minus the visible frame
                    // height in r. For example, 1920 - 1100 = 820, which is more
                    // than 640, so the keyboard counts as shown.
                    int heightDiff = rootLayout.getRootView().getHeight() - (r.bottom - r.top);
                    SuningLog.e("evadebug", "getHeight:" + rootLayout.getRootView().getHeight());
                    SuningLog.e("evadebug", "bottom:" + r.bottom);
                    SuningLog.e("evadebug", "top:" + r.top);
                    SuningLog.e("evadebug", "bottom--top:" + (r.bottom - r.top));
                    if (heightDiff > getScreenHeight() / 3) { // if more than a third of the screen, it's probably a keyboard
                        if (!keyboardVisible) {
                            keyboardVisible = true;
                            scrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    } else {
                        // Resetting the flag when the height difference drops back lets the next
                        // keyboard appearance scroll again.
                        if (keyboardVisible) {
                            keyboardVisible = false;
                        }
                    }
                }
            }, 50);
        }
    };

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        // Results that arrive after finish are dropped, so no views or toasts are touched on a
        // closing activity.
        if (isFinishing())
            return;
        switch (task.getId()) {
            case 5001:// 获取服务评价列表
                if (result.isSuccess()) {
                    listInfo = (WaitEvaServeEvaListInfo) result.getData();
                    if (listInfo != null && listInfo.isDataSuccess()) {
                        // Entries are appended, and each view gets the whole list plus its index,
                        // the starting star and a callback that writes anyLabelChecked.
                        serveItems.addAll(listInfo.getPendingSotrePersons());
                        final int length = serveItems.size();
                        for (int i = 0; i < length; i++) {
                            ServeEvaDialogItemView.RatingCallback callback = new ServeEvaDialogItemView.RatingCallback() {
                                @Override
                                public void onEvaluated(boolean isEvaluated) {
                                    anyLabelChecked = isEvaluated;
                                }
                            };
                            ServeEvaDialogItemView serveEvaDialogItem = new ServeEvaDialogItemView(this, serveItems, i, star, callback);
                            itemContainer.addView(serveEvaDialogItem);
                        }
                    } else {
                        // A response without usable data closes the dialog. A failed request below
                        // also closes it, and shows the server message when one is present.
                        ToastUtil2.showToast(TextFormatUtils.getAppString(R.string.cmuty_eva_evaluate_info_err));
                        finish();
                    }
                } else {
                    if (!TextUtils.isEmpty(result.getErrorMessage())) {
                        ToastUtil2.showToast(result.getErrorMessage());
                    } else {
                        ToastUtil2.showToast(TextFormatUtils.getAppString(R.string.cmuty_eva_evaluate_info_err));
                    }
                    finish();
                }
                break;
            case 5002:
                if (result.isSuccess()) {
                    // The data is unboxed as an Integer count; above zero it is formatted into the
                    // success message, e.g. 3 appears in the text, otherwise the plain success
                    // text is shown.
                    int integer = (Integer) result.getData();
                    String displayMsg = TextFormatUtils.getAppString(R.string.cmuty_eva_serve_push_success);
                    if (integer > 0) {
                        displayMsg = MessageFormat.format(getResources().getString(R.string.cmuty_eva_serve_push_zuan_success), integer);
                    }
                    SuningToaster.showTickMessage(this, displayMsg);
                    Intent intent = new Intent();
                    intent.putExtra("isSuccess", true);
                    // The caller gets RESULT_OK with "isSuccess" true only after a successful
                    // submit.
                    this.setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // A failed submit shows a toast but keeps the dialog open with its entries, so
                    // the user can submit again.
                    if (!TextUtils.isEmpty(result.getErrorMessage())) {
                        ToastUtil2.showToast(result.getErrorMessage());
                    } else {
                        ToastUtil2.showToast(TextFormatUtils.getAppString(R.string.cmuty_eva_act_myebuy_publish_evaluate_error));
                    }
                }
                break;
            default:
                break;
        }
    }

}
