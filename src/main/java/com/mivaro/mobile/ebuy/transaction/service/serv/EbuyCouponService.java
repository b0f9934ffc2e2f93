/*
 * Requests a free coupon over the network and turns the server's answer into callbacks, toasts or
 * a verification step. Each public getEbuyCoupon overload stores the activity, then a private
 * getCoupon stores the params and runs a GetCouponFreeTask with id 263 through executeNetTask. The
 * result comes back through onResult to onGetCouponResult. Some failure codes show a slider,
 * image, SMS or puzzle dialog. That dialog writes its answer onto the same task and executes it
 * again, so the answer returns to the same handler with the same callbacks. The activity, params,
 * captcha ticket and slider dialog are fields shared by all requests, so a later request replaces
 * what earlier dialogs read.
 */
package com.mivaro.mobile.ebuy.transaction.service.serv;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.captcha.SnCaptchaApp;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.components.view.sliderbutton.SlidingButtonLayout;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.callback.CouponInterceptor;
import com.mivaro.service.ebuy.service.transaction.modle.GetCouponCallback;
import com.mivaro.mobile.ebuy.transaction.service.callback.GetEbuyCouponCallback;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean.BaseModel;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean.CouponFreeModel;
import com.mivaro.mobile.ebuy.transaction.service.model.GetEbuyCouponParams;
import com.mivaro.mobile.ebuy.transaction.service.model.GetEbuyCouponResult;
import com.mivaro.mobile.ebuy.transaction.service.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.service.task.CouponServiceTask;
import com.mivaro.mobile.ebuy.transaction.service.task.GetCouponFreeTask;
import com.mivaro.mobile.ebuy.transaction.service.util.CouponCommonUtil;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.service.util.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.service.view.CouponSliderDialog;
import com.mivaro.mobile.ebuy.transaction.service.view.CouponSuperMemberDialog;
import com.mivaro.mobile.ebuy.transaction.service.view.CouponVerifyDialog;
import com.mivaro.mobile.ebuy.transaction.service.view.CustomCouponCenterSMSDialog;
import com.mivaro.mobile.ebuy.transaction.service.view.ImageCodeDialog;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Acts as the result listener for every task it runs, because executeNetTask registers this
 * instance on each one.
 */
public class EbuyCouponService extends ICouponService implements SuningNetTask.OnResultListener {
    /**
     * Host activity for toasts, dialogs and loading views. Every getEbuyCoupon call replaces it,
     * and it stays null after the no-argument constructor until one of those calls runs.
     */
    private Activity mActivity;
    /**
     * Captcha ticket kept across responses. showPuzzleDialog overwrites it only with a non-empty
     * value, so a response without a ticket reuses the last one seen.
     */
    private String ticket;
    /**
     * The slider dialog currently on screen, if any. Both showSlideVerifyCode and the delayed
     * dismiss thread read this field.
     */
    private CouponSliderDialog sliderDialog;
    /**
     * Thread started by the confirm listener to close the slider dialog after 500 ms. It is
     * interrupted when a new slider dialog replaces the old one.
     */
    private Thread dismissThread;
    private String TAG = "EbuyCouponService";
    /**
     * Params of the latest request. executeNetTask and the SMS and verify dialogs read it,
     * including for tasks retried later from a dialog.
     */
    private GetEbuyCouponParams params;
    /**
     * Attached only when the host is the base activity class, since every method here casts
     * mActivity to it. With loading type 0 nothing shows at start but the view is still hidden at
     * the end. Type 2 shows the view and leaves it after finishing, hiding it only on cancel. Any
     * other value, such as 1, shows and hides it.
     */
    private SuningNetTask.LifecycleCallbacks mTaskLifecycleCallbacks = new SuningNetTask.LifecycleCallbacks() {
        @Override
        public <T> void onStart(SuningNetTask<T> task) {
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
            if (task.getLoadingType() != 2) {
                ((SuningBaseActivity) mActivity).hideLoadingView();
            }
        }
    };

    public EbuyCouponService() {
    }

    public EbuyCouponService(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        // Handles only results of tasks with ids 263, 265 or 272, each cast to CouponServiceTask;
        // this class itself sets only id 263. Any other id is ignored.
        switch (task.getId()) {
            case 263:
            case 265:
            case 272:
                onGetCouponResult((CouponServiceTask) task, result);
                break;
            default:
                break;
        }
    }

    /**
     * Default overload: loading type 1 and no interceptor, so every verification dialog and toast
     * follows the built-in handling.
     */
    private void getCoupon(GetEbuyCouponParams params, GetEbuyCouponCallback callback) {
        // Stored before executeNetTask, which reads params for the statistics tag on CartBaseTask
        // instances.
        this.params = params;
        GetCouponFreeTask task = new GetCouponFreeTask(params, R.string.ts_coupon_sdk_get_coupon);
        task.setId(263);
        task.setLoadingType(1);
        task.setEbuyCouponCallback(callback);
        executeNetTask(task);
    }

    /**
     * Same as the two-argument overload, plus an interceptor that can take over toasts and
     * verification steps in onGetCouponResult.
     */
    private void getCoupon(GetEbuyCouponParams params, GetEbuyCouponCallback callback, CouponInterceptor couponInterceptor) {
        this.params = params;
        GetCouponFreeTask task = new GetCouponFreeTask(params, R.string.ts_coupon_sdk_get_coupon);
        task.setId(263);
        task.setLoadingType(1);
        task.setEbuyCouponCallback(callback);
        task.setInterceptor(couponInterceptor);
        executeNetTask(task);
    }

    /**
     * Lets the caller choose the loading type; see mTaskLifecycleCallbacks for what 0, 2 and other
     * values do.
     */
    private void getCoupon(GetEbuyCouponParams params, GetEbuyCouponCallback callback, int loadingType) {
        this.params = params;
        GetCouponFreeTask task = new GetCouponFreeTask(params, R.string.ts_coupon_sdk_get_coupon);
        task.setId(263);
        task.setLoadingType(loadingType);
        task.setEbuyCouponCallback(callback);
        executeNetTask(task);
    }

    /**
     * Combines a caller-chosen loading type with an interceptor; otherwise identical to the other
     * overloads.
     */
    private void getCoupon(GetEbuyCouponParams params, GetEbuyCouponCallback callback, int loadingType, CouponInterceptor couponInterceptor) {
        this.params = params;
        GetCouponFreeTask task = new GetCouponFreeTask(params, R.string.ts_coupon_sdk_get_coupon);
        task.setId(263);
        task.setLoadingType(loadingType);
        task.setEbuyCouponCallback(callback);
        task.setInterceptor(couponInterceptor);
        executeNetTask(task);
    }

    /**
     * Callbacks and interceptor travel on the task, so a retried task reaches this method with the
     * same ones. The branch depends on a transport failure, a business flag of "0", or an error
     * code. Each error code family either shows its own dialog or, when the interceptor claims it,
     * only reports to the ebuy callback through setCallback.
     */
    protected void onGetCouponResult(final CouponServiceTask task, final SuningNetResult result) {
        GetEbuyCouponCallback ebuyCouponCallback = task.getEbuyCouponCallback();
        GetCouponCallback callback = task.getCallback();
        CouponInterceptor interceptor = task.getInterceptor();
        String resultMsg;
        // isSuccess covers only the transport; the business outcome is read from data.getIsSuccess
        // below.
        if (result.isSuccess()) {
            BaseModel data = (BaseModel) result.getData();
            // Runs for every parsed response, success or error code, before any branch is chosen.
            updateToken(data);
            if ("0".equals(data.getIsSuccess())) {
                // An empty server message falls back to a local success string.
                resultMsg = TextUtils.isEmpty(data.getMsg()) ? Module.getApplication().getResources().getString(R.string.ts_receive_success_msg) : data.getMsg();
                // without a callback nothing is toasted here
                boolean isHandled = true;
                if (callback != null) {
                    isHandled = callback.success(resultMsg);
                }
                if (isHandled) {
                    // not toast
                } else if (interceptor != null && interceptor.interceptToast()) {
                    // not toast
                } else {
                    SuningToaster.showMessage(mActivity, resultMsg);
                }
                // The ebuy callback is checked separately from the first callback. When both are
                // present and neither reports the message handled, the same message is toasted
                // twice.
                if (ebuyCouponCallback != null) {
                    GetEbuyCouponResult ebuyCouponResult = new GetEbuyCouponResult();
                    ebuyCouponResult.setResultCode("0");
                    ebuyCouponResult.setResultMsg(resultMsg);
                    // Only a CouponFreeModel carries a response object; any other BaseModel leaves
                    // it unset.
                    if (data instanceof CouponFreeModel) {
                        ebuyCouponResult.setResponseObject(((CouponFreeModel) data).getResponseObject());
                    }
                    boolean ebuyResultHandled = ebuyCouponCallback.result(ebuyCouponResult);
                    if (ebuyResultHandled) {
                        // not toast
                    } else if (interceptor != null && interceptor.interceptToast()) {
                        // not toast
                    } else {
                        SuningToaster.showMessage(mActivity, resultMsg);
                    }
                }
            } else {
                String errorCode = data.getErrorCode();
                String errorMsg = data.getErrorDesc();
                // Each dialog branch needs its code plus the host checks shown. If those checks
                // fail, the code falls through the later branches into the generic failure
                // handling. For example, "1001" with a finishing activity shows no dialog and is
                // reported through callback.fail and the ebuy callback.
                if (("1001".equals(errorCode) || "1002".equals(errorCode)) && isSuningActivity() && isActivityRunning()) {
                    // 滑块验证码
                    if (interceptor != null && interceptor.interceptSlideVerify()) {
                        // An intercepted step is reported only to the ebuy callback. The
                        // GetCouponCallback is not called and no toast is shown.
                        setCallback(ebuyCouponCallback, (CouponFreeModel) data, errorCode, errorMsg);
                    } else {
                        // The slider answer is written onto this same task, which is then executed
                        // again.
                        showSlideVerifyCode(task, errorMsg);
                    }
                } else if (("1003".equals(errorCode) || "1004".equals(errorCode)) && isSuningActivity() && isActivityRunning()) {
                    // 普通图片验证码
                    if (interceptor != null && interceptor.interceptImageVerify()) {
                        setCallback(ebuyCouponCallback, (CouponFreeModel) data, errorCode, errorMsg);
                    } else {
                        // The typed image code is written onto this same task before it is
                        // executed again.
                        showImageVerifyCode(task, errorMsg);
                    }
                } else if (("2004".equals(errorCode) || "2005".equals(errorCode) || "2006".equals(errorCode)) && isSuningActivity() && isActivityRunning()) {
                    // 短信验证码
                    if (interceptor != null && interceptor.interceptSMSVerify()) {
                        setCallback(ebuyCouponCallback, (CouponFreeModel) data, errorCode, errorMsg);
                    } else {
                        // Passes the whole model so the phone number can be read from it before
                        // falling back to the user service.
                        showSMSVerifyCode(task, data, errorMsg);
                    }
                } else if (("2001".equals(errorCode) || "2002".equals(errorCode) || "13".equals(errorCode)) && isSuningActivity() && isActivityRunning()) {
                    // 绑定手机号码
                    if (interceptor != null && interceptor.interceptBindMobile()) {
                        // All three codes need a running SuningBaseActivity to get here.
                        setCallback(ebuyCouponCallback, (CouponFreeModel) data, errorCode, errorMsg);
                    } else {
                        // The host was checked to be the base activity above; showBindMobileDialog
                        // casts to that type without its own check.
                        showBindMobileDialog(errorMsg);
                    }
                } else if (("31".equals(errorCode) || "32".equals(errorCode)) && isActivityRunning()) {
                    // 超级会员类优惠券
                    if (interceptor != null && interceptor.interceptSuperMemberDialog()) {
                        // Both codes need a running activity to get here.
                        setCallback(ebuyCouponCallback, (CouponFreeModel) data, errorCode, errorMsg);
                        return;
                    }
                    // Shown through the plain activity's fragment manager, so this branch checks
                    // only that the host is running.
                    CouponSuperMemberDialog dialog = new CouponSuperMemberDialog();
                    Bundle args = new Bundle();
                    // Code "32" sets the formal member tip flag to true, and "31" sets it to
                    // false.
                    args.putBoolean(CouponSuperMemberDialog.SHOW_FORMAL_MEMBER_TIP, "32".equals(errorCode) ? true : false);
                    dialog.setArguments(args);
                    dialog.show(mActivity.getFragmentManager());
                } else if ("1013".equals(errorCode) && isActivityRunning()) {
                    if (interceptor != null && interceptor.interceptUpSmsVerify()) {
                        setCallback(ebuyCouponCallback, (CouponFreeModel) data, errorCode, errorMsg);
                        return;
                    }
                    // Reads the params field of the latest request for the mode class name and
                    // caller id.
                    CouponVerifyDialog dialog = new CouponVerifyDialog();
                    Bundle args = new Bundle();
                    args.putString("msg", data.getErrorDesc());
                    args.putString("modeClassName", params.getModeClassName());
                    args.putString("callerId", params.getCallerId());
                    if (data instanceof CouponFreeModel) {
                        args.putString("mobileNum", ((CouponFreeModel) data).getMobileNum());
                    }
                    dialog.setArguments(args);
                    dialog.show(mActivity.getFragmentManager());
                    // The listener is attached after show. Each button only sends a click
                    // statistic with its own code.
                    dialog.setOnDialogClick(new CouponVerifyDialog.OnDialogClick() {
                        @Override
                        public void step1RightClickListener() {
                            //发送短信验证码模块 点击统一事件
                            StatisticsTools.setSPMClick("22", "5", "2200502", null, null);
                        }

                        @Override
                        public void step2RightClickListener() {
                            //验证短信验证码模块 点击统一事件
                            StatisticsTools.setSPMClick("22", "5", "2200501", null, null);
                        }

                        @Override
                        public void step2LeftClickListener() {
                            //使用其他方式领券按钮 点击统一事件
                            StatisticsTools.setSPMClick("22", "5", "2200503", null, null);
                        }
                    });
                } else if ("26".equals(errorCode) && isActivityRunning()) {
                    if (interceptor != null && interceptor.interceptEnterpriseMemberVerify()) {
                        setCallback(ebuyCouponCallback, (CouponFreeModel) data, errorCode, errorMsg);
                        return;
                    }
                    // Under the environment value "sit" the path gains an extra segment; any other
                    // environment uses the shorter path.
                    String url = "sit".equals(SuningUrl.ENVIRONMENT) ?
                            SuningUrl.MY_SUNING_COM + "msi-web/wap/identity_app.do" : SuningUrl.MY_SUNING_COM + "wap/identity_app.do";
                    // Shown only when the host is the base activity; otherwise nothing appears and
                    // no callback runs.
                    showDesignDialog(errorMsg, url);
                } else if (("1007".equals(errorCode) || "1008".equals(errorCode))) {
                    if (interceptor != null && interceptor.interceptPuzzleVerify()) {
                        setCallback(ebuyCouponCallback, (CouponFreeModel) data, errorCode, errorMsg);
                        return;
                    }
                    // A model of any other type gets neither a dialog nor a callback.
                    if (data instanceof CouponFreeModel) {
                        showPuzzleDialog(task, (CouponFreeModel) data);
                    }
                } else {
                    // Only this code replaces the server message with a local string, and the
                    // callbacks receive that string too.
                    if ("2003".equals(errorCode)) {
                        errorMsg = Module.getApplication().getString(R.string.ts_coupon_center_sms_error_text_3);
                    }
                    // without a callback nothing is toasted here
                    boolean isHandled = true;
                    if (callback != null) {
                        isHandled = callback.fail(errorCode, errorMsg);
                    }
                    if (isHandled) {
                        // not toast
                    } else if (interceptor != null && interceptor.interceptToast()) {
                        // not toast
                    } else {
                        // An empty message falls back to a default failure string for the toast
                        // only. The callbacks still receive the raw, possibly empty message.
                        SuningToaster.showMessage(mActivity, TextUtils.isEmpty(errorMsg) ? Module.getApplication().getString(R.string.ts_coupon_fail_default) : errorMsg);
                    }
                    if (ebuyCouponCallback != null) {
                        GetEbuyCouponResult ebuyCouponResult = new GetEbuyCouponResult();
                        ebuyCouponResult.setResultCode(errorCode);
                        ebuyCouponResult.setResultMsg(errorMsg);
                        // Unlike setCallback, this sets the mobile number but no response object.
                        ebuyCouponResult.setMobileNum(((CouponFreeModel) data).getMobileNum());
                        boolean ebuyResultHandled = ebuyCouponCallback.result(ebuyCouponResult);
                        if (ebuyResultHandled) {
                            // not toast
                        } else if (interceptor != null && interceptor.interceptToast()) {
                            // not toast
                        } else {
                            SuningToaster.showMessage(mActivity, TextUtils.isEmpty(errorMsg) ? Module.getApplication().getString(R.string.ts_coupon_fail_default) : errorMsg);
                        }
                    }
                }
            }
        } else if (callback != null && !callback.fail("-1", result.getErrorMessage())) {
            if (interceptor == null || !interceptor.interceptToast()) {
                SuningToaster.showMessage(mActivity, result.getErrorMessage());
            }
        } else if (ebuyCouponCallback != null) {
            GetEbuyCouponResult ebuyCouponResult = new GetEbuyCouponResult();
            ebuyCouponResult.setResultCode("-1");
            ebuyCouponResult.setResultMsg(result.getErrorMessage());
            boolean ebuyResultHandled = ebuyCouponCallback.result(ebuyCouponResult);
            if (ebuyResultHandled) {
                // not toast
            } else if (interceptor != null && interceptor.interceptToast()) {
                // not toast
            } else {
                SuningToaster.showMessage(mActivity, result.getErrorMessage());
            }
        }
    }


    /**
     * Reports an intercepted step to the ebuy callback with the code, message, mobile number and
     * response object. Its return value is ignored, so no toast follows.
     */
    private void setCallback(GetEbuyCouponCallback ebuyCouponCallback, CouponFreeModel data, String errorCode, String errorMsg) {

        GetEbuyCouponResult ebuyCouponResult = new GetEbuyCouponResult();
        ebuyCouponResult.setResultCode(errorCode);
        ebuyCouponResult.setResultMsg(errorMsg);
        ebuyCouponResult.setMobileNum(data.getMobileNum());
        ebuyCouponResult.setResponseObject(data.getResponseObject());
        ebuyCouponCallback.result(ebuyCouponResult);
    }

    /**
     * 更新DFP Token
     */
    protected void updateToken(BaseModel data) {
        if ((data instanceof CouponFreeModel) && "1".equals(((CouponFreeModel) data).getDfpTokenFlag())) {
            DeviceFpManager.updateToken();
        }
    }

    private void showPuzzleDialog(CouponServiceTask task, CouponFreeModel data) {
        String iarTicket = data.getIarTicket();
        if (!TextUtils.isEmpty(iarTicket)) {
            ticket = iarTicket;
        }
        // With no ticket from this or any earlier response, nothing is shown and no callback runs.
        if (!TextUtils.isEmpty(ticket)) {
            String appEnVariable = SuningUrl.ENVIRONMENT;
            String env;
            // One environment name is rewritten before it reaches the captcha; every other name
            // passes unchanged.
            if ("prexg".equals(appEnVariable)) {
                env = "xgpre";
            } else {
                env = appEnVariable;
            }
            // The captcha is a shared singleton; it is initialised first, and its listener is
            // replaced on every call.
            SnCaptchaApp.getInstance().init(mActivity, ticket, 0, 0, env);
            SnCaptchaApp.getInstance().setSnListener(new SnCaptchaApp.SnListener() {
                @Override
                public void snCancelDialog() {

                }

                @Override
                public void snDialogReady() {

                }

                // Only this event acts. The token goes onto the same task, which is executed
                // again, so its result returns to onGetCouponResult with the original callbacks.
                @Override
                public void snGetDialogResult(String sliderToken) {
                    task.setSliderToken(sliderToken);
                    executeNetTask(task);
                }

                @Override
                public void snDialogSuccess() {

                }

                @Override
                public void snDialogOnError() {

                }

                @Override
                public void snDialogClose() {

                }
            });
        }
    }

    private void showDesignDialog(String errorMsg, final String url) {
        View.OnClickListener authenticationListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the url captured when the dialog was built.
                CouponCommonUtil.toWebView(mActivity, url);
            }
        };
        if (mActivity instanceof SuningBaseActivity) {
            ((SuningBaseActivity) mActivity).displayDialog(
                    null,
                    errorMsg,
                    TSCommonUtil.getString(R.string.coupon_center_cancel),
                    null,
                    TSCommonUtil.getString(R.string.coupon_center_authentication),
                    authenticationListener);
        }
    }

    protected void showSlideVerifyCode(final CouponServiceTask task, String errorMsg) {
        // Returns silently for a missing or finishing host, with no dialog and no callback.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // The pending dismiss thread reads the sliderDialog field after its sleep, so it is
        // interrupted here. Otherwise it could close the new dialog created below.
        if (sliderDialog != null && sliderDialog.isShowing()) {
            sliderDialog.dismiss();
            if (dismissThread != null) {
                dismissThread.interrupt();
            }
        }
        // Both listeners hold the same task: dragging stores the token on it, and confirming
        // executes it.
        sliderDialog = new CouponSliderDialog(mActivity, errorMsg, new WXSliderDialogFinishDragListener(task), new WXSliderDialogConfirmClickListener(task));
        sliderDialog.show();
    }

    public void showImageVerifyCode(final CouponServiceTask task, String errorMsg) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        ImageCodeDialog dialog = new ImageCodeDialog(mActivity, new ImageCodeDialog.OnVfyCodeViewListener() {
            @Override
            public void OnCodeViewListener(String base64Str, String vcsId, String inputVcs, String localVcsCode) {
                // The typed code and its id are copied onto the task before it is executed again.
                task.setVcsCode(inputVcs, vcsId);
                executeNetTask(task);
            }
        });
        dialog.showDialog(errorMsg);
    }

    public void showBindMobileDialog(String errorMsg) {
        if (isActivityRunning()) {
            // The cancel listener does nothing; the settings button opens a fixed page in a web
            // view.
            View.OnClickListener cancelListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            };
            View.OnClickListener settingListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CouponCommonUtil.toWebView(mActivity, SuningUrl.AQ_SUNING_COM + "asc/wap/mobile/check_1.do?optAfterAuth=close");
                }
            };
            ((SuningBaseActivity) mActivity).displayDialog(
                    null,
                    errorMsg,
                    mActivity.getString(R.string.ts_coupon_center_cancel),
                    cancelListener,
                    mActivity.getString(R.string.ts_coupon_setting),
                    settingListener);
        }
    }

    /**
     * Builds the SMS dialog from the phone number, the message and the params field of the latest
     * request.
     */
    public void showSMSVerifyCode(final CouponServiceTask task, final BaseModel data, final String errorMsg, final String phoneNum) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        CustomCouponCenterSMSDialog dialog = new CustomCouponCenterSMSDialog();
        Bundle bundle = new Bundle();
        bundle.putString("phoneNum", phoneNum);
        bundle.putString("errorMsg", errorMsg);
        bundle.putString("modeClassName", params.getModeClassName());
        bundle.putString("callerId", params.getCallerId());
        dialog.setDialogConfirmClickListener(new CustomCouponCenterSMSDialog.OnDialogConfirmListener() {
            @Override
            public void onConfirmClick(String inputVcs) {
                try {
                    // The typed code is URL-encoded as UTF-8 before the same task is executed
                    // again.
                    String smsCode = URLEncoder.encode(inputVcs, "UTF-8");
                    task.setSmsCode(smsCode);
                    executeNetTask(task);
                } catch (UnsupportedEncodingException e) {
                    SuningLog.e("CustomCouponCenterSMSDialog", e.getMessage());
                }
            }
        });
        dialog.setArguments(bundle);
        dialog.show(mActivity.getFragmentManager());
    }

    /**
     * The phone number comes from the response. If it is empty, the user service is queried. If
     * the service is null or the query fails, no dialog is shown and the failure goes to the
     * callbacks.
     */
    public void showSMSVerifyCode(final CouponServiceTask task, final BaseModel data, final String errorMsg) {
        // Starts empty, so a model that is not a CouponFreeModel falls back to the user service
        // query.
        String mobileNum = "";
        if (data instanceof CouponFreeModel) {
            mobileNum = ((CouponFreeModel) data).getMobileNum();
        }
        if (TextUtils.isEmpty(mobileNum)) {
            UserService userService = Module.getUserService();
            if (userService != null) {
                // The dialog opens from the query callback, so it can appear after the response
                // handling has already returned.
                userService.queryUserInfo(false, new UserService.QueryUserInfoCallback() {
                    @Override
                    public void onQuerySuccess(UserInfo mUserInfo) {
                        showSMSVerifyCode(task, data, errorMsg, mUserInfo.mobileNum);
                    }

                    @Override
                    public void onQueryFail(int reason, String msg) {
                        notifyVerifyFail(task, data, errorMsg);
                    }
                });
            } else {
                notifyVerifyFail(task, data, errorMsg);
            }
        } else {
            showSMSVerifyCode(task, data, errorMsg, mobileNum);
        }
    }

    /**
     * Used when no phone number can be found. Unlike onGetCouponResult, a missing
     * GetCouponCallback means no toast from the first check, and the interceptor is read only
     * once. The result code comes from the model, with no mobile number or response object.
     */
    private void notifyVerifyFail(CouponServiceTask task, BaseModel data, String errorMsg) {
        GetCouponCallback callback = task.getCallback();
        GetEbuyCouponCallback ebuyCouponCallback = task.getEbuyCouponCallback();
        CouponInterceptor interceptor = task.getInterceptor();
        boolean toast = interceptor == null || !interceptor.interceptToast();
        String msg = TextUtils.isEmpty(errorMsg) ? Module.getApplication().getString(R.string.ts_coupon_fail_default) : errorMsg;
        // fail is called whenever the callback exists, before toast is checked, so an intercepted
        // toast still lets the callback see the failure.
        if (callback != null && !callback.fail(data.getErrorCode(), errorMsg) && toast) {
            SuningToaster.showMessage(mActivity, msg);
        }
        if (ebuyCouponCallback != null) {
            GetEbuyCouponResult ebuyCouponResult = new GetEbuyCouponResult();
            ebuyCouponResult.setResultCode(data.getErrorCode());
            ebuyCouponResult.setResultMsg(errorMsg);
            if (!ebuyCouponCallback.result(ebuyCouponResult) && toast) {
                SuningToaster.showMessage(mActivity, msg);
            }
        }
    }

    private void executeNetTask(SuningNetTask task) {
        // With the base activity offline, only a network error toast appears. The task is neither
        // given a listener nor executed, so no callback runs from this call. Hosts of other types
        // skip the network check.
        if (isSuningActivity() && !((SuningBaseActivity) mActivity).isNetworkAvailable()) {
            ((SuningBaseActivity) mActivity).showNetworkErrorToast();
        } else {
            if (task != null) {
                task.setOnResultListener(this);
                if (isSuningActivity()) {
                    // Loading callbacks are attached only for the base activity, since they cast
                    // mActivity to it.
                    task.setLifecycleCallbacks(mTaskLifecycleCallbacks);
                }
                // params must already be set; each getCoupon overload sets it before calling here.
                if (task instanceof CartBaseTask) {
                    ((CartBaseTask) task).setModuleClass(TSStatisticTool.ModuleTypeEnum.COUPON,
                            params.getModeClassName(), "cpf-api-20001", "");
                }
                task.execute();
            }
        }
    }

    protected boolean isActivityRunning() {
        // isDestroyed exists only from API 17, so on older devices only isFinishing is checked.
        return mActivity != null && !mActivity.isFinishing() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !mActivity.isDestroyed());
    }

    protected boolean isSuningActivity() {
        return mActivity != null && mActivity instanceof SuningBaseActivity;
    }

    @Override
    public void getEbuyCoupon(Activity activity, GetEbuyCouponParams params, GetEbuyCouponCallback callback) {
        // Each overload sets the host before delegating, so a later call replaces the activity
        // that dialogs and toasts of earlier requests use.
        this.mActivity = activity;
        getCoupon(params, callback);
    }

    @Override
    public void getEbuyCoupon(Activity activity, GetEbuyCouponParams params, int loadingType, GetEbuyCouponCallback callback) {
        this.mActivity = activity;
        getCoupon(params, callback, loadingType);
    }

    @Override
    public void getEbuyCoupon(Activity activity, GetEbuyCouponParams params, GetEbuyCouponCallback callback, CouponInterceptor couponInterceptor) {
        this.mActivity = activity;
        getCoupon(params, callback, couponInterceptor);
    }

    @Override
    public void getEbuyCoupon(Activity activity, GetEbuyCouponParams params, int loadingType, GetEbuyCouponCallback callback, CouponInterceptor couponInterceptor) {
        this.mActivity = activity;
        getCoupon(params, callback, loadingType, couponInterceptor);
    }

    /**
     * 侧滑结束拖动事件
     */
    class WXSliderDialogFinishDragListener implements SlidingButtonLayout.OnFinshDragListener {
        /**
         * Holds the task shared with the confirm listener built alongside it.
         */
        public CouponServiceTask task;

        WXSliderDialogFinishDragListener(CouponServiceTask task) {
            this.task = task;
        }

        @Override
        public void onFinshDragDone(String inputVcs) {
            try {
                String sliderToken = URLEncoder.encode(inputVcs, "UTF-8");
                task.setSliderToken(sliderToken);
            } catch (Exception e) {
                SuningLog.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * Dialog确定按钮listener
     */
    class WXSliderDialogConfirmClickListener implements CouponSliderDialog.OnOKSliderListener {
        public CouponServiceTask task;

        WXSliderDialogConfirmClickListener(CouponServiceTask task) {
            this.task = task;
        }

        @Override
        public boolean onOk(String inputVcs) {
            // Executes the task with the token stored at drag end, then closes the dialog 500 ms
            // later on a background thread. The false result is returned to the dialog.
            executeNetTask(task);
            dismissThread = new Thread() {
                @Override
                public void run() {
                    try {
                        // showSlideVerifyCode interrupts this sleep when a new slider replaces
                        // this one; the thread then returns without dismissing.
                        Thread.sleep(500);
                    } catch (Exception e) {
                        SuningLog.e("CouponService" + e.toString());
                        return;
                    }
                    // Reads the field, so it acts on whichever slider dialog is current at that
                    // moment.
                    if (sliderDialog != null && sliderDialog.isShowing())
                        sliderDialog.dismiss();
                }
            };
            dismissThread.start();
            return false;
        }
    }
}
