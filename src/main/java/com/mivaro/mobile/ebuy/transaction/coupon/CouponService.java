/*
 * Claims coupons of several kinds and queries coupon activity status by building network tasks,
 * tagging each with a numeric id, and running them through executeNetTask, which registers this
 * object as the result listener. onResult routes each finished task back by that id to a handler
 * that chooses between success, failure or a follow-up verification step. When the server asks for
 * verification, a slider, image-code or SMS dialog stores the user's input on the same task and
 * executes it again, so the retry returns through the same handler. The held Activity, set by a
 * constructor or by the public entry points, drives loading views, dialogs, toasts and the network
 * check.
 */
package com.mivaro.mobile.ebuy.transaction.coupon;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.components.view.sliderbutton.SlidingButtonLayout;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.common.view.ImageCodeDialog;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean.BaseModel;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean.CloudJewelModel;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean.CouponFreeModel;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean.EBuyCouponModel;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.coupon.model.GetCouponCallback;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.coupon.task.CouponServiceTask;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.task.GetCloudJewelTask;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.task.GetCouponFreeTask;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.task.GetEBuyCouponsProgressTask;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.task.GetFinancialCouponTask;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.task.GetInterestFreeTask;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.util.StringUtil;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.view.CustomCouponCenterSMSDialog;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.view.WXSliderDialog;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.transaction.TransactionServiceImpl;
import com.mivaro.service.ebuy.service.transaction.modle.EbuyCouponStatus;
import com.mivaro.service.ebuy.service.transaction.modle.GetEbuyCouponCallback;
import com.mivaro.service.ebuy.service.transaction.modle.GetEbuyCouponParams;
import com.mivaro.service.ebuy.service.transaction.modle.GetEbuyCouponResult;
import com.mivaro.service.ebuy.service.transaction.modle.QueryECStatusCallback;
import com.mivaro.service.ebuy.service.transaction.modle.QueryECStatusPage;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Gives the coupon entry points inherited from TransactionServiceImpl an implementation and acts
 * as the result listener for every task it starts. One instance holds one Activity at a time, and
 * each getEbuy entry point replaces it.
 */
public class CouponService extends TransactionServiceImpl implements SuningNetTask.OnResultListener {

    /**
     * Host screen for dialogs, toasts and loading views. It can be null when an entry point
     * receives a non-Activity Context; isSuningActivity and isActivityRunning then return false,
     * so no verification dialog is shown.
     */
    private Activity mActivity;
    private String TAG = "CouponService";
    /**
     * Most recently shown slider dialog. showSlideVerifyCode dismisses an open one before
     * replacing it, so only one is tracked.
     */
    private WXSliderDialog sliderDialog;
    /**
     * Thread started on slider confirm that closes the dialog after a delay. It is interrupted
     * when a newer slider replaces the old one, which makes it return without dismissing.
     */
    private Thread sliderDismissThread;

    public CouponService() {
    }

    public CouponService(Activity activity) {
        mActivity = activity;
    }

    /**
     * Receives the slider's drag result and stores it on the task as the slider token. It does not
     * send the request; the confirm listener does that.
     */
    class WXSliderDialogFinishDragListener implements SlidingButtonLayout.OnFinshDragListener {
        public CouponServiceTask task;

        WXSliderDialogFinishDragListener(CouponServiceTask task) {
            this.task = task;
        }

        @Override
        public void onFinshDragDone(String op) {
            try {
                // The token is URL-encoded as UTF-8 before it goes into the request. If encoding
                // throws, the error is only logged and the task keeps whatever token it had.
                op = URLEncoder.encode(op, "UTF-8");
                task.setSliderToken(op);
            } catch (Exception e) {
                SuningLog.e(TAG, e.getMessage());
            }

        }
    }

    ;

    /**
     * On the slider's confirm button, resends the task, which by now carries the token stored by
     * the drag listener.
     */
    class WXSliderDialogConfirmClickListener implements View.OnClickListener {
        public CouponServiceTask task;

        WXSliderDialogConfirmClickListener(CouponServiceTask task) {
            this.task = task;
        }

        @Override
        public void onClick(View v) {
            executeNetTask(task);
            // The dialog is closed 500 ms later on a separate thread rather than at once. The
            // handle is kept in sliderDismissThread so a newer slider can cancel this pending
            // dismissal.
            sliderDismissThread = new Thread() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(500);
                    } catch (Exception e) {
                        SuningLog.e("" + e);
                        return;
                    }
                    // Reads the shared field when it wakes, so it acts on whichever slider is
                    // current at that moment.
                    if (sliderDialog != null && sliderDialog.isShowing()) {
                        sliderDialog.dismiss();
                    }
                }
            };
            sliderDismissThread.start();
        }
    }

    ;

    /**
     * Drives the host's loading view from task lifecycle events. It is installed only when the
     * Activity is a SuningBaseActivity, and its casts rely on that.
     */
    private SuningNetTask.LifecycleCallbacks mTaskLifecycleCallbacks = new SuningNetTask.LifecycleCallbacks() {
        @Override
        public <T> void onStart(SuningNetTask<T> task) {
            // Loading type 0 starts no loading view. Every request method in this class sets type
            // 1.
            if (task.getLoadingType() != 0) {
                ((SuningBaseActivity) mActivity).showLoadingView(task.isLoadingCancelable());
            }
        }

        @Override
        public <T> void onCanceled(SuningNetTask<T> task) {
            ((SuningBaseActivity) mActivity).hideLoadingView();
        }

        @Override
        public <T> void onFinished(SuningNetTask<T> task) {
            // Loading type 2 keeps the loading view open after the task finishes; type 1, as set
            // here, hides it. onCanceled hides it for any type.
            if (task.getLoadingType() != 2) {
                ((SuningBaseActivity) mActivity).hideLoadingView();
            }
        }
    };

    @SuppressWarnings("rawtypes")
    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        // Ids are assigned where each task is built: 261 for status queries; 263, 265 and 272 for
        // free, financial and interest-free coupons; 264 for cloud jewel coupons. Any other id is
        // ignored, so a new task type needs both an id and a case here.
        switch (task.getId()) {
            case 261:
                onQueryEbuyCouponStatus((CouponServiceTask) task, result);
                break;
            case 263:
            case 265:
            case 272:
                onGetCouponResult((CouponServiceTask) task, result);
                break;
            case 264:
                onGetCloudDiamondCouponResult((CouponServiceTask) task, result);
                break;
        }
    }

    /**
     * The page argument is not used; the query depends only on the keys and the callback.
     */
    @Override
    public void queryEbuyCouponStatus(QueryECStatusPage page, final String keys,
                                      final QueryECStatusCallback callback) {
        queryEbuyCouponStatus(keys, callback);
    }

    @Override
    public void getEbuyCoupon(Activity model, GetEbuyCouponParams params, GetEbuyCouponCallback callback) {
        // Replaces the held Activity before starting the task, so dialogs and toasts for this
        // claim go to the given screen.
        this.mActivity = model;
        getCoupon(params, callback);
    }

    /**
     * 云券领取：按券ID领取，actId不参与请求
     */
    @Override
    public void getEbuyCloudCoupon(Context context, String couponId, String actId,
                                   com.mivaro.service.ebuy.service.transaction.modle.GetCouponCallback callback) {
        // A non-Activity Context leaves mActivity null. That turns off the loading view, the
        // network check and every verification dialog for this claim, so failures go straight to
        // the callback.
        this.mActivity = context instanceof Activity ? (Activity) context : null;
        getCloudDiamondCoupon(couponId, toCouponCallback(callback));
    }

    /**
     * 免息券领取
     */
    @Override
    public void getEbuyInterestCoupon(Context context, String actId, String actKey,
                                      com.mivaro.service.ebuy.service.transaction.modle.GetCouponCallback callback) {
        // actId is passed to the task as its coupon code and actKey as its coupon id.
        this.mActivity = context instanceof Activity ? (Activity) context : null;
        getInterestCoupon(actId, actKey, toCouponCallback(callback));
    }

    /**
     * Adapts the service-level callback to the local GetCouponCallback and passes each boolean
     * return through unchanged. The result handlers read that return as "message already shown";
     * false makes them toast it. A null callback stays null.
     */
    private GetCouponCallback toCouponCallback(
            final com.mivaro.service.ebuy.service.transaction.modle.GetCouponCallback callback) {
        return callback == null ? null : new GetCouponCallback() {
            @Override
            public boolean fail(String error, String resultDesc) {
                return callback.fail(error, resultDesc);
            }

            @Override
            public boolean success(String resultDesc) {
                return callback.success(resultDesc);
            }
        };
    }

    /**
     * Without a callback nothing is sent, because the status list would have nowhere to go.
     */
    public void queryEbuyCouponStatus(String keys, QueryECStatusCallback callback) {
        if (callback != null) {
            GetEBuyCouponsProgressTask task = new GetEBuyCouponsProgressTask();
            task.setParams(keys);
            task.setId(261);
            task.setQueryECStatusCallback(callback);
            executeNetTask(task);
        }
    }

    /**
     * Reads the callback from the task. queryEbuyCouponStatus starts the task only when that
     * callback is non-null.
     */
    private void onQueryEbuyCouponStatus(CouponServiceTask task, SuningNetResult result) {
        QueryECStatusCallback callback = task.getQueryECStatusCallback();
        if (result.isSuccess()) {
            // Each EBuyCouponModel becomes an EbuyCouponStatus holding its activity id and status,
            // in list order. On failure the callback gets false and null instead.
            List<EBuyCouponModel> models = (List<EBuyCouponModel>) result.getData();
            List<EbuyCouponStatus> statuses = new ArrayList<>();
            for (EBuyCouponModel model : models) {
                statuses.add(new EbuyCouponStatus(model.getActivityId(), model.getActivityStatus()));
            }
            callback.result(true, statuses);
        } else {
            callback.result(false, null);
        }
    }

    /**
     * Stores the service-level GetEbuyCouponCallback, so the outcome reaches callback2 in
     * onGetCouponResult. The overload below stores a GetCouponCallback instead.
     */
    public void getCoupon(GetEbuyCouponParams params, GetEbuyCouponCallback callback) {
        GetCouponFreeTask task = new GetCouponFreeTask(params);
        task.setId(263);
        task.setLoadingType(1);
        task.setEbuyCouponCallback(callback);
        executeNetTask(task);
    }

    public void getCoupon(final String couponCode, String activeId, String bindMobile, String shareFlag,
                          final GetCouponCallback callback) {
        GetCouponFreeTask task = new GetCouponFreeTask(couponCode, activeId, bindMobile, shareFlag);
        task.setId(263);
        task.setLoadingType(1);
        task.setCallback(callback);
        executeNetTask(task);
    }

    /**
     * Uses id 265, so it shares onGetCouponResult with free coupons, including the same error
     * codes and dialogs.
     */
    public void getFinancialCoupon(final String couponCode, final String couponId,
                                   final GetCouponCallback callback) {
        GetFinancialCouponTask task = new GetFinancialCouponTask(couponCode, couponId);
        task.setId(265);
        task.setLoadingType(1);
        task.setCallback(callback);
        executeNetTask(task);
    }

    public void getInterestCoupon(final String eCouponCode, final String couponId,
                                  final GetCouponCallback callback) {
        GetInterestFreeTask task = new GetInterestFreeTask(eCouponCode, couponId);
        task.setId(272);
        task.setLoadingType(1);
        task.setCallback(callback);
        executeNetTask(task);
    }

    /**
     * Handles ids 263, 265 and 272. Either callback may be set, and each returns true when it has
     * shown the message itself. Example: a success whose msg is empty yields the default
     * receive-success string, which goes to callback.success and is toasted only if that returns
     * false.
     */
    protected void onGetCouponResult(CouponServiceTask task, SuningNetResult result) {
        GetCouponCallback callback = task.getCallback();
        GetEbuyCouponCallback callback2 = task.getEbuyCouponCallback();
        if (result.isSuccess()) {
            BaseModel model = (BaseModel) result.getData();
            // Runs before the success check, so the device token is also refreshed on a failed
            // claim when the server flags it.
            updateToken(model);

            if ("0".equals(model.getIsSuccess())) { //领取优惠券成功
                String msg = TextUtils.isEmpty(model.getMsg()) ? StringUtil
                        .getString(R.string.coupon_center_receive_success_msg)
                        : model.getMsg();
                if (callback != null) {
                    if (!callback.success(msg)) {
                        SuningToaster.showMessage(mActivity, msg);
                    }
                }
                if (callback2 != null) {
                    GetEbuyCouponResult result2 = new GetEbuyCouponResult();
                    result2.setResultCode("0");
                    result2.setResultMsg(msg);
                    if (!callback2.result(result2)) {
                        SuningToaster.showMessage(mActivity, msg);
                    }
                }
            } else { //领取优惠券失败
                String code = model.getErrorCode();
                String codeText = model.getErrorDesc();
                // Error codes decide the next step: 1001/1002 show the slider, 1003/1004 the image
                // code, and 2004–2006 the SMS dialog, each only inside a running
                // SuningBaseActivity. Bind-mobile codes 2001/2002/13 open the dialog under the same
                // check. Anything else is reported as a failure.
                if (("1001".equals(code) || "1002".equals(code)) && isSuningActivity()
                        && isActivityRunning()) {
                    showSlideVerifyCode(task, codeText);
                } else if (("1003".equals(code) || "1004".equals(code)) && isSuningActivity()
                        && isActivityRunning()) {
                    showImageVerifyCode(task, codeText);
                } else if (("2004".equals(code) || "2005".equals(code) || "2006".equals(code))
                        && isSuningActivity() && isActivityRunning()) { //短信验证
                    showSMSVerifyCode(task, model, codeText);
                } else if (("2001".equals(code) || "2002".equals(code) || "13".equals(code))
                        && isSuningActivity() && isActivityRunning()) { //短信绑定手机
                    showBindMobileDialog(codeText);
                } else {
                    // Code 2003 opens no dialog; its server text is replaced by a local SMS error
                    // string before it is reported.
                    if ("2003".equals(code)) {
                        codeText = StringUtil.getString(R.string.coupon_center_sms_error_text_3);
                    }
                    if (callback != null) {
                        if (!callback.fail(code, codeText)) {
                            SuningToaster.showMessage(mActivity, TextUtils.isEmpty(codeText) ? StringUtil
                                    .getString(R.string.coupon_fail_default) : codeText);
                        }
                    }
                    if (callback2 != null) {
                        GetEbuyCouponResult result2 = new GetEbuyCouponResult();
                        result2.setResultCode(code);
                        result2.setResultMsg(codeText);
                        // callback2 is set only by getCoupon(params, callback), whose task is a
                        // GetCouponFreeTask. The model is cast to CouponFreeModel here to read the
                        // phone number.
                        CouponFreeModel couponFreeModel = ((CouponFreeModel) model);
                        result2.setMobileNum(couponFreeModel.getMobileNum());
                        if (!callback2.result(result2)) {
                            SuningToaster.showMessage(mActivity, TextUtils.isEmpty(codeText) ? StringUtil
                                    .getString(R.string.coupon_fail_default) : codeText);
                        }
                    }
                }
            }
        } else {
            // A transport failure is reported with code -1 and the network error message, and is
            // toasted when the callback leaves it unshown.
            if (callback != null && !callback.fail("-1", result.getErrorMessage())) {
                SuningToaster.showMessage(mActivity, result.getErrorMessage());
            } else if (callback2 != null) {
                GetEbuyCouponResult result2 = new GetEbuyCouponResult();
                result2.setResultCode("-1");
                result2.setResultMsg(result.getErrorMessage());
                if (!callback2.result(result2)) {
                    SuningToaster.showMessage(mActivity, result.getErrorMessage());
                }
            }
        }
    }

    /**
     * 刷新风控token
     */
    protected void updateToken(BaseModel model) {
        // Only a CouponFreeModel whose flag is 1 triggers the refresh; other models and other flag
        // values leave the token alone.
        if (model instanceof CouponFreeModel
                && "1".equals(((CouponFreeModel) model).getDfpTokenFlag())) {
            DeviceFpManager.updateToken();
        }
    }

    /**
     * The token id is the task's only parameter, and the result returns under id 264.
     */
    public void getCloudDiamondCoupon(String tokenId, final GetCouponCallback callback) {
        GetCloudJewelTask task = new GetCloudJewelTask(tokenId);
        task.setId(264);
        task.setLoadingType(1);
        task.setCallback(callback);
        executeNetTask(task);
    }

    /**
     * Mirrors onGetCouponResult for cloud jewel models, but the model's need-verify flags choose
     * the next step instead of error codes, and only GetCouponCallback is consulted. The checks
     * run in order: slider, image code, SMS, then mobile binding. A model that raises several
     * flags gets only the first matching step.
     */
    private void onGetCloudDiamondCouponResult(CouponServiceTask task, SuningNetResult result) {
        GetCouponCallback callback = task.getCallback();
        if (result.isSuccess()) {
            CloudJewelModel model = (CloudJewelModel) result.getData();
            if (model.isSuccess()) {
                // An empty server message falls back to the local diamond success text.
                String msg = TextUtils.isEmpty(model.getMsg()) ? StringUtil
                        .getString(R.string.coupon_center_diamond_text_success)
                        : model.getMsg();
                if (callback != null && !callback.success(msg)) {
                    SuningToaster.showMessage(mActivity, msg);
                }
            } else {
                if (model.needSlideVerify() && isSuningActivity() && isActivityRunning()) {
                    showSlideVerifyCode(task, model.getErrorDesc());
                } else if (model.needVcsCodeVerify() && isSuningActivity() && isActivityRunning()) {
                    showImageVerifyCode(task, model.getErrorDesc());
                } else if (model.needSmsVerify() && isSuningActivity() && isActivityRunning()) { //短信验证
                    showSMSVerifyCode(task, model, model.getErrorDesc());
                } else if (model.needBindVerify() && isSuningActivity() && isActivityRunning()) { //短信绑定手机
                    showBindMobileDialog(model.getErrorDesc());
                } else if (callback != null && !callback.fail(model.getErrorCode(), model.getErrorDesc())) {
                    SuningToaster.showMessage(mActivity, model.getErrorDesc());
                }
            }
        } else if (callback != null && !callback.fail("-1", result.getErrorMessage())) {
            SuningToaster.showMessage(mActivity, result.getErrorMessage());
        }
    }

    /**
     * Dismisses the previous slider and interrupts its pending auto-dismiss thread, so that
     * delayed thread cannot close the new dialog. The task passed in is reused: the drag listener
     * stores the token on it and the confirm listener sends it again.
     */
    protected void showSlideVerifyCode(CouponServiceTask task, String errorMsg) {
        if (mActivity != null && !mActivity.isFinishing()) {
            if (sliderDialog != null && sliderDialog.isShowing()) {
                sliderDialog.dismiss();
                if (sliderDismissThread != null) {
                    sliderDismissThread.interrupt();
                }
            }
            sliderDialog = new WXSliderDialog(mActivity, errorMsg,
                    new CouponService.WXSliderDialogFinishDragListener(task),
                    new CouponService.WXSliderDialogConfirmClickListener(task)
            );
            sliderDialog.show();
        }
    }

    /**
     * Updates the same task object with the entered code and sends it again, so its id and
     * callbacks stay the same. The retry lands in the same result handler, which can open another
     * dialog if verification fails again.
     */
    public void showImageVerifyCode(CouponServiceTask task, String errorMsg) {
        if (mActivity != null && !mActivity.isFinishing()) {
            ImageCodeDialog imageCode = new ImageCodeDialog(mActivity,
                    new ImageCodeDialog.OnVfyCodeViewListener() {

                        @Override
                        public void OnCodeViewListener(String requestId, String text, String text1,
                                                       String text2) {

                            // text1 and text go to setVcsCode in that order; requestId and text2
                            // are not used.
                            task.setVcsCode(text1, text);
                            executeNetTask(task);
                        }
                    });
            imageCode.showDialog(errorMsg);
        }
    }

    /**
     * The cancel listener does nothing beyond the dialog's own handling, and the settings button
     * opens a web page for checking the mobile number. There is no finishing or type check here,
     * so callers in this class check isSuningActivity and isActivityRunning first.
     */
    public void showBindMobileDialog(String errorMsg) {
        View.OnClickListener leftClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
        View.OnClickListener rightClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SuningBaseIntent intent = new SuningBaseIntent(mActivity);
                StringBuffer url = new StringBuffer(SuningUrl.AQ_SUNING_COM);
                url.append("asc/wap/mobile/check_1.do?optAfterAuth=close");
                intent.toWebView(url.toString());
            }
        };
        ((SuningBaseActivity) mActivity).displayDialog(null, errorMsg,
                mActivity.getString(R.string.coupon_center_cancel), leftClickListener,
                mActivity.getString(R.string.coupon_setting), rightClickListener);
    }

    /**
     * Shows the SMS dialog for a phone number already found. The isYZDH flag is set only for cloud
     * jewel models.
     */
    public void showSMSVerifyCode(final CouponServiceTask task, final BaseModel model,
                                  final String errorMsg, String phone) {
        if (mActivity != null && !mActivity.isFinishing()) {
            CustomCouponCenterSMSDialog dialog = new CustomCouponCenterSMSDialog();
            Bundle bundle = new Bundle();
            bundle.putString("phoneNum", phone);
            bundle.putString("errorMsg", errorMsg);
            if (model instanceof CloudJewelModel) {
                bundle.putBoolean("isYZDH", true);
            }
            dialog.setDialogConfirmClickListener(new CustomCouponCenterSMSDialog.OnDialogConfirmListener() {
                @Override
                public void onConfirmClick(String smsNumber) {
                    try {
                        // The typed code is URL-encoded before it is stored on the task, and the
                        // task is then resent through the normal path.
                        smsNumber = URLEncoder.encode(smsNumber, "UTF-8");
                        task.setSmsCode(smsNumber);
                        executeNetTask(task);
                    } catch (UnsupportedEncodingException e) {
                        SuningLog.e("CustomCouponCenterSMSDialog", e.getMessage());
                    }
                }
            });
            dialog.setArguments(bundle);
            dialog.show(mActivity.getFragmentManager());
        }
    }

    /**
     * Looks for a phone number for the SMS dialog: first from the model (CouponFreeModel or
     * CloudJewelModel), then from the user service if it is still empty. When no user service
     * exists or the query fails, the claim is reported as failed with the model's error code and
     * no dialog is shown.
     */
    public void showSMSVerifyCode(final CouponServiceTask task, final BaseModel model,
                                  final String errorMsg) {
        String phone = "";
        if (model instanceof CouponFreeModel) {
            phone = ((CouponFreeModel) model).getMobileNum();
        } else if (model instanceof CloudJewelModel) {
            phone = ((CloudJewelModel) model).getPhoneNo();
        }
        if (TextUtils.isEmpty(phone)) {
            UserService userService = TransactionApplication.getUserService();
            if (userService != null) {
                userService.queryUserInfo(false, new UserService.QueryUserInfoCallback() {
                    @Override
                    public void onQuerySuccess(UserInfo userInfo) {
                        // Runs when the user query answers, possibly later, so the four-argument
                        // overload repeats its finishing check at that time.
                        showSMSVerifyCode(task, model, errorMsg, userInfo.mobileNum);
                    }

                    @Override
                    public void onQueryFail(int errCode, String errMsg) {
                        notifyVerifyFail(task, model, errorMsg);
                    }
                });
            } else {
                notifyVerifyFail(task, model, errorMsg);
            }
        } else {
            showSMSVerifyCode(task, model, errorMsg, phone);
        }
    }

    /**
     * Reports a failed verification to both callbacks. A null or empty errorMsg becomes the
     * default failure text only for the toast; the callbacks receive errorMsg as given.
     */
    private void notifyVerifyFail(CouponServiceTask task, BaseModel model, String errorMsg) {
        GetCouponCallback callback = task.getCallback();
        GetEbuyCouponCallback callback2 = task.getEbuyCouponCallback();
        String msg = TextUtils.isEmpty(errorMsg) ? StringUtil
                .getString(R.string.coupon_fail_default) : errorMsg;
        if (callback != null && !callback.fail(model.getErrorCode(), errorMsg)) {
            SuningToaster.showMessage(mActivity, msg);
        }
        if (callback2 != null) {
            GetEbuyCouponResult result2 = new GetEbuyCouponResult();
            result2.setResultCode(model.getErrorCode());
            result2.setResultMsg(errorMsg);
            if (!callback2.result(result2)) {
                SuningToaster.showMessage(mActivity, msg);
            }
        }
    }

    /**
     * Inside a SuningBaseActivity with no network, only a toast is shown: the task is not run and
     * no callback is called. Otherwise this object becomes the result listener, which is how every
     * result reaches onResult. With any other Activity, or none, the task runs without loading
     * views or a network check.
     */
    private void executeNetTask(SuningNetTask task) {
        if (isSuningActivity() && !((SuningBaseActivity) mActivity).isNetworkAvailable()) {
            ((SuningBaseActivity) mActivity).showNetworkErrorToast();
        } else if (task != null) {
            task.setOnResultListener(this);
            if (isSuningActivity()) {
                // Lifecycle callbacks are attached only when the SuningBaseActivity casts inside
                // them will succeed.
                task.setLifecycleCallbacks(mTaskLifecycleCallbacks);
            }
            task.execute();
        }
    }

    /**
     * isDestroyed exists only from API 17, so older versions rely on isFinishing alone.
     */
    protected boolean isActivityRunning() {
        return mActivity != null && !mActivity.isFinishing()
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !mActivity.isDestroyed());
    }

    /**
     * Returns false for a null Activity, since instanceof is false for null. It guards the
     * SuningBaseActivity casts used across this class.
     */
    protected boolean isSuningActivity() {
        return mActivity instanceof SuningBaseActivity;
    }

}
