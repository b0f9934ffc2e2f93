/*
 * Takes an order through one of several payment paths and then decides which screen the user lands
 * on. toPaymentForEppOverDiduct runs a real-name check first, and then either pays at once or
 * fetches discount text that may lead to a dialog. toPaymentForEpp reads a switch and picks
 * between the SDK payment in toEppSdk and a wap payment web page. toAliPay is a separate flow
 * built on PayAssistant. The two payment callbacks share the same fromWhere-driven navigation
 * after success, and both fall back to paymentDialog when a payment started from the shop cart
 * fails or is cancelled.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.shopcart.util;

import android.content.Intent;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.components.dialog.SuningDialogFragment;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.pay.PayAssistant;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.pinbuy.display.pinbuy.base.BaseActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.activity.GroupDetailActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.activity.OrderActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.marketingplay.helpgroupdetail.activity.GroupFreeEnjoyListActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.shopcart.bean.OverDiducteTextModel;
import com.mivaro.mobile.pinbuy.business.shopcart.task.CheckEppRealNameTask;
import com.mivaro.mobile.pinbuy.business.shopcart.task.OverDiducteTextTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.ShowSysMgr;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.UrlUtil;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.transaction.TransactionService;
import com.mivaro.service.ebuy.service.transaction.modle.PayFrom;
import com.mivaro.service.ebuy.service.transaction.modle.PayInfo;
import com.mivaro.service.ebuy.service.transaction.modle.PayType;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PayUtils {

    /**
     * Codes for the screen that started the payment. The three HELP_GROUP codes send a successful
     * payment to the free-order activity list instead of the group detail page. The two SHOPCART
     * codes also make failure and cancel show the result dialog.
     */
    public static final int FROM_SHOPCART = 0;
    public static final int FROM_ORDER_DETAIL = 1;
    public static final int FROM_ORDER_LIST = 2;
    public static final int FROM_SHOPCART_HELP_GROUP = 3;
    public static final int FROM_ORDER_DETAIL_HELP_GROUP = 4;
    public static final int FROM_ORDER_LIST_HELP_GROUP = 5;

    /**
     * 累计优惠文案展示，用户点击立即支付，进行epp实名校验，
     * 根据校验结果进行拦截弹窗或者调用普通epp支付流程
     *
     * @param activity
     * @param suningOrderId
     * @param groupId
     * @param totalAmount   订单总金额
     * @param fromWhere     支付来源
     * @param isFirstOrder
     */
    public static void toPaymentForEppOverDiduct(final BaseActivity activity,
                                                 final String suningOrderId, final String groupId,
                                                 final double totalAmount, final int fromWhere,
                                                 final boolean isFirstOrder) {
        // Each branch below hides this loading view before it pays or shows the dialog: the
        // verified branch hides it right away, and the other branch hides it inside the second
        // task's callback.
        activity.showLoadingView();
        CheckEppRealNameTask checkEppRealNameTask = new CheckEppRealNameTask();
        checkEppRealNameTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult suningNetResult) {
                // Status starts at 1, so a null or failed check result counts as verified and goes
                // straight to payment. Only a successful result whose value is not 1 leads to the
                // discount text request.
                int status = 1;
                if (suningNetResult != null && suningNetResult.isSuccess()) {
                    // The result data is cast straight to int, so the check task must deliver an
                    // integer status.
                    status = (int) suningNetResult.getData();
                }
                if (status == 1) {
                    //已经实名制绑定,直接进入支付流程
                    activity.hideLoadingView();
                    toPaymentForEpp(activity, suningOrderId, groupId, fromWhere, isFirstOrder);
                } else {
                    //未实名制绑定，调用累计优惠文案接口
                    OverDiducteTextTask overDiducteTextTask = new OverDiducteTextTask();
                    // The order total is sent with the request, and the same total is compared
                    // against the returned threshold below.
                    overDiducteTextTask.setParams(totalAmount);
                    overDiducteTextTask.setOnResultListener(new SuningNetTask.OnResultListener() {
                        @Override
                        public void onResult(SuningNetTask suningNetTask, SuningNetResult suningNetResult) {
                            activity.hideLoadingView();
                            if (suningNetResult != null && suningNetResult.isSuccess()) {
                                //获取正确的累计文案数据
                                OverDiducteTextModel overDiducteTextModel = (OverDiducteTextModel) suningNetResult.getData();
                                // The dialog appears only when the model's status is 1 and the
                                // total reaches discountAmt. For example, a total of 120 against a
                                // discountAmt of 100 shows the dialog, while 80 against 100 pays
                                // normally.
                                if (overDiducteTextModel.status == 1 && totalAmount >= overDiducteTextModel.discountAmt) {
                                    //当前订单金额大于满减金额，展示弹窗
                                    showOverDiductDialog(activity, suningOrderId, groupId,
                                            overDiducteTextModel.amountDoc, overDiducteTextModel.guideButDoc,
                                            overDiducteTextModel.sourceId, fromWhere, isFirstOrder);
                                } else {
                                    //不展示弹窗，进入普通支付流程
                                    toPaymentForEpp(activity, suningOrderId, groupId, fromWhere, isFirstOrder);
                                }

                            } else {
                                //累计优惠文案接口失败，进入普通支付流程
                                toPaymentForEpp(activity, suningOrderId, groupId, fromWhere, isFirstOrder);
                            }
                        }
                    });
                    // This task is started only from inside the first task's callback, so the two
                    // requests run one after the other.
                    overDiducteTextTask.execute();
                }
            }
        });
        // The check runs asynchronously, so the method returns at once and the whole flow
        // continues in the callbacks.
        checkEppRealNameTask.execute();
    }


    /**
     * Queries user info first and chooses the payment channel only after that query succeeds. If
     * the query fails, the wap payment page opens instead.
     */
    public static void toPaymentForEpp(final BaseActivity activity, final String suningOrderId, final String groupId,
                                       final int fromWhere, final boolean isFirstOrder) {
        //调用sdk的支付接口
        activity.getUserService().queryUserInfo(false, new UserService.QueryUserInfoCallback() {
            @Override
            public void onQuerySuccess(UserInfo userInfo) {
                //查询开关是否切了走收银台！
                String payWay = "0";//默认值为0，走epp sdk支付
                // The switch value defaults to "0", so an unset switch also selects the SDK path.
                // Any other value opens the wap payment page built from the order id and group id.
                String pgPay = SwitchManager.getInstance(activity.getApplicationContext())
                        .getSwitchValue("pgpay", payWay);
                if (TextUtils.equals(pgPay, payWay)) {
                    // On the SDK path the loading view is hidden here only for shop-cart origins.
                    if (fromWhere == FROM_SHOPCART || fromWhere == FROM_SHOPCART_HELP_GROUP) {
                        activity.hideLoadingView();
                    }
                    toEppSdk(activity, suningOrderId, groupId, fromWhere, isFirstOrder);
                } else {
                    activity.toWebViewForPlugin(UrlUtil.combinWapPayUrl(suningOrderId, groupId));
                }
            }

            @Override
            public void onQueryFail(int i, String s) {
                activity.toWebViewForPlugin(UrlUtil.combinWapPayUrl(suningOrderId, groupId));

            }
        });
    }

    /**
     * 调用epp支付接口
     *
     * @param activity
     * @param suningOrderId
     * @param groupId
     * @param fromWhere
     */
    static void toEppSdk(final BaseActivity activity, final String suningOrderId, final String groupId,
                         final int fromWhere, final boolean isFirstOrder) {
        // toEppSdk goes straight to the SDK, so callers that use it directly, such as the dialog's
        // left button, skip the pgpay switch check.
        activity.getShopcartService().toEppSDKPay(activity, suningOrderId, "PINGO", new TransactionService
                .PayCallback() {

            @Override
            public boolean success() {
                // A first order paid from the shop cart skips the group screens entirely: it
                // routes to the order list and closes the current screen.
                if (isFirstOrder && (fromWhere == FROM_SHOPCART || fromWhere == FROM_SHOPCART_HELP_GROUP)) {
                    //支付成功跳转至苏宁订单列表
                    toEbuyOrder();
                    activity.finish();
                } else {
                    //支付成功之后动作
                    if (groupId != null && !groupId.isEmpty()) {
                        // Ordinary group orders open the group detail page with share and
                        // pay-success flags plus the order id; help-group orders open the activity
                        // list instead.
                        if (fromWhere != FROM_SHOPCART_HELP_GROUP && fromWhere != FROM_ORDER_DETAIL_HELP_GROUP &&
                                fromWhere != FROM_ORDER_LIST_HELP_GROUP) {
                            Intent intent = new Intent();
                            intent.setClass(activity, GroupDetailActivity.class);
                            intent.putExtra("groupId", groupId);
                            intent.putExtra("needshowshare", "true");
                            intent.putExtra("isFromPaySuccess", "true");
                            intent.putExtra("b2cOrderId", suningOrderId);
                            activity.startActivity(intent);
                        } else {
                            //助力免单活动订单流程跳转至活动列表页
                            Intent intent = new Intent(activity, GroupFreeEnjoyListActivity.class);
                            activity.startActivity(intent);
                        }
                        // After the new page starts, the origin decides what happens to the
                        // current screen. The shop cart closes. Order detail returns result code
                        // 1001 with a refresh extra of 1 and closes, so the screen that opened it
                        // can reload. The order list refreshes in place, but only when the
                        // activity is an OrderActivity.
                        if (fromWhere == FROM_SHOPCART || fromWhere == FROM_SHOPCART_HELP_GROUP) {
                            activity.finish();
                        } else if (fromWhere == FROM_ORDER_DETAIL || fromWhere == FROM_ORDER_DETAIL_HELP_GROUP) {
                            //订单详情界面，关闭订单详情，并刷新订单列表
                            Intent resultIntent = new Intent();
                            resultIntent.putExtra("refresh", 1);
                            activity.setResult(1001, resultIntent);
                            activity.finish();
                        } else if (fromWhere == FROM_ORDER_LIST || fromWhere == FROM_ORDER_LIST_HELP_GROUP) {
                            //订单列表
                            if (activity instanceof OrderActivity) {
                                ((OrderActivity) activity).refreshList(suningOrderId);
                            }
                        }
                    }
                }
                return true;
            }

            @Override
            public void fail(String errorString) {
                // The error text from the SDK is shown as a toast. Only shop-cart origins go on to
                // show the result dialog.
                SuningToaster.showMessage(activity, errorString);
                if (fromWhere == FROM_SHOPCART || fromWhere == FROM_SHOPCART_HELP_GROUP) {
                    paymentDialog(activity, isFirstOrder);
                }
            }

            @Override
            public void cancel() {
                // A cancel is handled like a failure, just without the toast.
                if (fromWhere == FROM_SHOPCART || fromWhere == FROM_SHOPCART_HELP_GROUP) {
                    paymentDialog(activity, isFirstOrder);
                }
            }
        });
    }


    /**
     * 累计优惠文案dialog弹框
     *
     * @param activity
     * @param suningOrderId
     * @param groupId
     * @param msgDocument
     * @param btnDocument
     * @param source
     */
    public static void showOverDiductDialog(final BaseActivity activity,
                                            final String suningOrderId, final String groupId,
                                            String msgDocument, String btnDocument, final int source,
                                            final int fromWhere, final boolean isFirstOrder) {
        // Builds a dialog with no title. The left button pays at the original price through
        // toEppSdk. The right button, styled with white text on an orange background, opens
        // identity verification.
        SuningDialogFragment fragment = new CustomDialog.Builder().setTitle(null)
                .setMessage(msgDocument)
                .setLeftButton(activity.getString(R.string.pin_over_diduct_origin_price_pay), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toEppSdk(activity, suningOrderId, groupId, fromWhere, isFirstOrder);
                    }
                }).setRightButton(btnDocument, R.color.white, R.color.color_ff6600, new View
                        .OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The back URL is encoded so it can sit inside another URL as a query
                        // value. If encoding fails, the unencoded value is used.
                        String backUrl = "http://m.mall.example/index?adTypeCode=1169";
                        try {
                            backUrl = URLEncoder.encode(backUrl, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            SuningLog.e(this, e);
                        }
                        StringBuffer urlBuffer = new StringBuffer();
                        // The verification URL is made from the pay base URL, the source id from
                        // the discount text model, a wap login theme and the encoded back URL.
                        urlBuffer.append(SuningUrl.MPAY_SUNING_COM_HTTPS)
                                .append("epwm/identity/toIdentityVerification.htm?")
                                .append("source=").append(source)
                                .append("&loginTheme=wap")
                                .append("&backUrl=").append(backUrl);
                        ShowSysMgr.toWebViewActivity(activity, urlBuffer.toString());
                        // Runs 500 ms after the verification page opens. If the activity is not
                        // finishing by then, the payment result dialog is shown so it is there
                        // when the user comes back. The Handler is bound to the thread running
                        // onClick.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!activity.isFinishing()) {
                                    //如果刚刚弹出的实名认证页面没有立即返回,再弹出支付结果dialog
                                    paymentDialog(activity, isFirstOrder);
                                }
                            }
                        }, 500);
                    }
                }).setCancelable(true).create();
        // showAllowingStateLoss lets the dialog appear even if the activity's state has already
        // been saved.
        fragment.showAllowingStateLoss(activity.getFragmentManager(), fragment.getName());
    }

    /**
     * 支付结果弹框
     *
     * @param activity
     */
    static void paymentDialog(final BaseActivity activity, final boolean isFirstOrder) {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (isFirstOrder) {
                    toEbuyOrder();
                } else {
                    // 跳转到我的拼购
                    activity.toMyPinGou(activity);
                }
                activity.finish();
            }
        };
        // The confirm label is colored over its full length, from 0 to length(), with an exclusive
        // span.
        SpannableString spannable = new SpannableString(activity.getString(R.string
                .pub_confirm));
        ForegroundColorSpan span = new ForegroundColorSpan(activity.getResources().getColor
                (R.color
                .pub_color_twenty_one));
        spannable.setSpan(span, 0, spannable.length(), Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        // The prompt message differs by case: first orders get the order-list text, and all other
        // orders get the shop cart text.
        if (isFirstOrder) {
            activity.displayAlertMessag(activity.getString(R.string
                    .pin_to_ebuy_order_list), spannable, onClickListener);
        } else {
            activity.displayAlertMessag(activity.getString(R.string
                    .activity_shop_cart_2), spannable, onClickListener);
        }
    }

    /**
     * 支付宝支付流程
     *
     * @param activity
     * @param suningOrderId
     * @param groupId
     */
    public static void toAliPay(final BaseActivity activity, final String suningOrderId,
                                final String groupId, final int fromWhere) {
        // Pays through Alipay using the same order id with the PINGO origin. The success
        // navigation matches toEppSdk except that there is no first-order branch.
        PayInfo payInfo = new PayInfo(suningOrderId, PayFrom.PINGO, PayType.ALIPAY);
        PayAssistant assistant = new PayAssistant(activity, payInfo);
        assistant.setOnPayResultListener(new PayAssistant.OnPayResultListener() {
            @Override
            public boolean onPaySuccess(PayAssistant payAssistant) {
                SuningLog.e("PayUtils", "------onPaySuccess------");
                // As in toEppSdk, an empty or null groupId means no navigation after success.
                if (groupId != null && !groupId.isEmpty()) {
                    if (fromWhere != FROM_SHOPCART_HELP_GROUP && fromWhere != FROM_ORDER_DETAIL_HELP_GROUP &&
                            fromWhere != FROM_ORDER_LIST_HELP_GROUP) {
                        Intent intent = new Intent();
                        intent.setClass(activity, GroupDetailActivity.class);
                        intent.putExtra("groupId", groupId);
                        intent.putExtra("needshowshare", "true");
                        intent.putExtra("isFromPaySuccess", "true");
                        intent.putExtra("b2cOrderId", suningOrderId);
                        activity.startActivity(intent);
                    } else {
                        //助力免单活动订单流程跳转至活动列表页
                        Intent intent = new Intent(activity, GroupFreeEnjoyListActivity.class);
                        activity.startActivity(intent);
                    }
                    if (fromWhere == FROM_SHOPCART || fromWhere == FROM_SHOPCART_HELP_GROUP) {
                        activity.finish();
                    } else if (fromWhere == FROM_ORDER_DETAIL || fromWhere == FROM_ORDER_DETAIL_HELP_GROUP) {
                        //订单详情界面，关闭订单详情，并刷新订单列表
                        Intent intent = new Intent();
                        intent.putExtra("refresh", 1);
                        activity.setResult(1001, intent);
                        activity.finish();
                    } else if (fromWhere == FROM_ORDER_LIST || fromWhere == FROM_ORDER_LIST_HELP_GROUP) {
                        //订单列表
                        if (activity instanceof OrderActivity) {
                            ((OrderActivity) activity).refreshList(suningOrderId);
                        }
                    }
                }
                return true;
            }

            @Override
            public void onPayFail(PayAssistant payAssistant, String errorCode, String errorInfo) {
                SuningLog.e("PayUtils", "------onPayFail------");
                // The error code is added in parentheses when present. For example, the info
                // "Payment failed" with code "E01" becomes "Payment failed(E01)".
                if (!TextUtils.isEmpty(errorCode)) {
                    errorInfo = errorInfo + "(" + errorCode + ")";
                }
                activity.displayToast(errorInfo);
                if (fromWhere == FROM_SHOPCART || fromWhere == FROM_SHOPCART_HELP_GROUP) {
                    // This flow passes false to paymentDialog, so its confirm button leads to the
                    // group-buy page rather than the order list.
                    paymentDialog(activity, false);
                }
            }

            @Override
            public void onPayCancel(PayAssistant payAssistant) {
                SuningLog.e("PayUtils", "------onPayCancel------");
                if (fromWhere == FROM_SHOPCART || fromWhere == FROM_SHOPCART_HELP_GROUP) {
                    paymentDialog(activity, false);
                }
            }
        });
        // excutePay starts the payment. The listener has to be set before this call so that its
        // callbacks are received.
        assistant.excutePay();
    }

    /**
     * 订单列表
     */
    static void toEbuyOrder() {
        // The fixed route target used both by first-order success and by the first-order result
        // dialog.
        PageRouterUtils.getInstance().route(0, 1031, "");
    }
}
