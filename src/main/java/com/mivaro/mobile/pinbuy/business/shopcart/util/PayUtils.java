/*
 * Starts payment for an order through one of several channels and then decides where the user goes
 * next, based on the `from` origin code and whether the buy is an independent single-product buy.
 * The EPP flow can first run a network task that checks for a deduction offer. If the offer
 * applies, a dialog offers identity verification or payment at the original price; otherwise it
 * checks user info and the "pgpay" switch to choose between the EPP SDK and a web payment page.
 * The ALIPAY and WXPAY paths go through `PayAssistant`, and their success handlers route the user
 * the same way as the EPP SDK path. No state is kept in the class: every step works through
 * callbacks on the passed `BaseActivity`, and failures or cancels from shop-cart origins end in
 * `paymentDialog`, which leaves the current activity.
 */
package com.mivaro.mobile.pinbuy.business.shopcart.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.components.dialog.SuningDialogFragment;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.pay.PayAssistant;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.home.activity.OrderActivity;
import com.mivaro.mobile.pinbuy.business.shopcart.activity.ShopCartActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.shopcart.bean.EPPRandomDiductModel;
import com.mivaro.mobile.pinbuy.business.shopcart.task.EppRealNameGuideDocTask;
import com.mivaro.mobile.pinbuy.business.utils.ShowSysMgr;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.UrlUtil;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.transaction.TransactionService;
import com.mivaro.service.ebuy.service.transaction.modle.PayFrom;
import com.mivaro.service.ebuy.service.transaction.modle.PayInfo;
import com.mivaro.service.ebuy.service.transaction.modle.PayType;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public class PayUtils {
    /**
     * Origin codes passed as `from`. Each plain code and its help-group counterpart are treated
     * the same in every branch of this class, so 0 and 3 both mean shop cart, 1 and 4 order
     * detail, and 2 and 5 order list.
     */
    public static final int FROM_SHOPCART = 0;
    public static final int FROM_ORDER_DETAIL = 1;
    public static final int FROM_ORDER_LIST = 2;
    public static final int FROM_SHOPCART_HELP_GROUP = 3;
    public static final int FROM_ORDER_DETAIL_HELP_GROUP = 4;
    public static final int FROM_ORDER_LIST_HELP_GROUP = 5;

    /**
     * Shows the loading view, then runs `EppRealNameGuideDocTask` with the two amounts. The result
     * either opens `showOverDiductDialog` or falls through to `toPaymentForEpp`; a failed or empty
     * result never stops the payment.
     */
    public static void toPaymentForEppOverDiduct(final BaseActivity activity, final String b2cOrderId, final String groupId,
                                                 final double totalAmount, final double shouldAmount, String freight, String extendInfo, final int from, final boolean isIndProdSingleBuy) {
        activity.showLoadingView();
        EppRealNameGuideDocTask eppRealNameGuideDocTask = new EppRealNameGuideDocTask();
        eppRealNameGuideDocTask.setPageName(activity.getClass().getName());
        // `Locale.US` keeps a dot as the decimal separator on any device locale, so 12.5 is sent
        // as "12.50" and 3.456 as "3.46".
        eppRealNameGuideDocTask.setParams(String.format(Locale.US, "%.2f", totalAmount), String.format(Locale.US, "%.2f", shouldAmount), freight, extendInfo);
        eppRealNameGuideDocTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                activity.hideLoadingView();
                if (result != null && result.isSuccess()) {
                    EPPRandomDiductModel eppRandomDiductModel = (EPPRandomDiductModel) result.getData();
                    if (eppRandomDiductModel != null && eppRandomDiductModel.data != null) {
                        EPPRandomDiductModel.ActivityInfoData data = eppRandomDiductModel.data;
                        // All conditions must hold, and only the first `amtList` entry is checked.
                        // For example, with `authFlag` "N", `status` 1, a non-empty `guideDoc` and
                        // `fullAmt` 99, a `shouldAmount` of 100.00 shows the dialog while 98.50
                        // goes straight to payment. An `authFlag` of "y" also counts as "Y",
                        // because the comparison ignores case.
                        if (!"Y".equalsIgnoreCase(data.authFlag) && data.status == 1 && data.amtList != null && data.amtList.size() > 0 && !TextUtils.isEmpty(data.amtList.get(0).guideDoc) && shouldAmount >= data.amtList.get(0).fullAmt) {
                            EPPRandomDiductModel.AMTInfo amtInfo = data.amtList.get(0);
                            showOverDiductDialog(activity, b2cOrderId, groupId, amtInfo.amountDoc, amtInfo.guideButDoc, amtInfo.sourceId, from, isIndProdSingleBuy);
                            // Returning here skips direct payment; from now on the dialog's
                            // buttons and cancel listener decide what happens.
                            return;
                        }
                    }

                }
                toPaymentForEpp(activity, b2cOrderId, groupId, from, isIndProdSingleBuy);
            }
        });
        eppRealNameGuideDocTask.execute();
    }

    /**
     * A successful user-info query reads the "pgpay" switch with default "0": "0" sends the user
     * to the EPP SDK and any other value to the web payment page. A failed query always falls back
     * to the web page built from the order and group IDs.
     */
    public static void toPaymentForEpp(final BaseActivity activity, final String b2cOrderId, final String groupId, final int from, final boolean isIndProdSingleBuy) {
        activity.getUserService().queryUserInfo(false, new UserService.QueryUserInfoCallback() {
            @Override
            public void onQuerySuccess(UserInfo userInfo) {
                if (TextUtils.equals(SwitchManager.getInstance(activity.getApplicationContext()).getSwitchValue("pgpay", "0"), "0")) {
                    // The loading view shown by `toPaymentForEppOverDiduct` is hidden here only
                    // for shop-cart origins; other origins reach the SDK with it unchanged.
                    if (from == FROM_SHOPCART || from == FROM_SHOPCART_HELP_GROUP) {
                        activity.hideLoadingView();
                    }
                    toEppSdk(activity, b2cOrderId, groupId, from, isIndProdSingleBuy);
                } else {
                    activity.toWebViewForPlugin(UrlUtil.combinWapPayUrl(b2cOrderId, groupId));
                }
            }

            @Override
            public void onQueryFail(int errorType, String errorMsg) {
                activity.toWebViewForPlugin(UrlUtil.combinWapPayUrl(b2cOrderId, groupId));
            }
        });
    }

    /**
     * Calls the shop-cart service's EPP SDK pay with the tag "PINGO". On success, a single-product
     * buy from the cart goes to the order page first, whatever the group ID. Otherwise a non-empty
     * group ID opens group detail and then handles the origin screen. With an empty group ID and
     * no single-buy case, the success path does nothing beyond returning true.
     */
    private static void toEppSdk(final BaseActivity activity, final String b2cOrderId, final String groupId, final int from, final boolean isIndProdSingleBuy) {
        activity.getShopcartService().toEppSDKPay(activity, b2cOrderId, "PINGO", new TransactionService.PayCallback() {
            @Override
            public boolean success() {
                if (isIndProdSingleBuy && (from == FROM_SHOPCART || from == FROM_SHOPCART_HELP_GROUP)) {
                    toEbuyOrder(activity);
                    activity.finish();
                } else if (groupId != null && !groupId.isEmpty()) {
                    // Group detail receives the order ID plus two flags stored as the string
                    // "true", not as booleans.
                    Bundle bundle = new Bundle();
                    bundle.putString("needshowshare", "true");
                    bundle.putString("isFromPaySuccess", "true");
                    bundle.putString("b2cOrderId", b2cOrderId);
                    ShowSysMgr.toGroupDetail(activity, groupId, bundle);
                    if (from == FROM_SHOPCART || from == FROM_SHOPCART_HELP_GROUP) {
                        activity.finish();
                    } else if (from == FROM_ORDER_DETAIL || from == FROM_ORDER_DETAIL_HELP_GROUP) {
                        Intent intent = new Intent();
                        intent.putExtra("refresh", 1);
                        // Order-detail origins hand result code 1001 with extra `refresh`=1 back
                        // to the screen that started this activity, then finish.
                        activity.setResult(1001, intent);
                        activity.finish();
                    } else if (from == FROM_ORDER_LIST || from == FROM_ORDER_LIST_HELP_GROUP) {
                        // Order-list origins refresh in place rather than finishing, and only when
                        // the activity really is an `OrderActivity`; for any other activity type
                        // nothing happens.
                        if (activity instanceof OrderActivity) {
                            ((OrderActivity) activity).refreshList(b2cOrderId);
                        }
                    }
                }
                return true;
            }

            @Override
            public void fail(String error) {
                // The SDK's error text is shown as received; shop-cart origins then also get the
                // leave-cart dialog.
                SuningToaster.showMessage(activity, error);
                if (from == FROM_SHOPCART || from == FROM_SHOPCART_HELP_GROUP) {
                    paymentDialog(activity, isIndProdSingleBuy);
                }
            }

            @Override
            public void cancel() {
                // A cancel shows no message; only shop-cart origins react, with the same dialog
                // used on failure.
                if (from == FROM_SHOPCART || from == FROM_SHOPCART_HELP_GROUP) {
                    paymentDialog(activity, isIndProdSingleBuy);
                }
            }
        });
    }

    /**
     * Builds a dialog with the server-provided message and right-button text. The left button pays
     * at once via the SDK, and the right button opens identity verification. Cancelling shows
     * `paymentDialog` only when the activity is a `ShopCartActivity`, a check by activity type
     * rather than by `from`.
     */
    public static void showOverDiductDialog(final BaseActivity activity, final String b2cOrderId, final String groupId, final String dialogMsg, String guideButDoc, final int source, final int from, final boolean isIndProdSingleBuy) {
        SuningDialogFragment mDialogFragment = new CustomDialog.Builder()
                .setTitle(null)
                .setMessage(dialogMsg)
                .setLeftButton(activity.getString(R.string.pin_over_diduct_origin_price_pay), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Goes straight to `toEppSdk`, so this path skips the user-info query and
                        // the "pgpay" switch in `toPaymentForEpp`.
                        toEppSdk(activity, b2cOrderId, groupId, from, isIndProdSingleBuy);
                    }
                })
                .setRightButton(guideButDoc, R.color.white, R.color.color_ff6600, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The unencoded value assigned first remains the back URL if encoding
                        // throws.
                        String redirectURL = "http://m.shop.example/index?adTypeCode=1169";
                        try {
                            redirectURL = URLEncoder.encode("http://m.shop.example/index?adTypeCode=1169", "utf-8");
                        } catch (UnsupportedEncodingException e1) {
                            SuningLog.e(this, e1);
                        }
                        StringBuffer url = new StringBuffer();
                        // The verification URL carries `source`, a fixed wap login theme and the
                        // encoded back URL. Encoding keeps the back URL's own '?' and '=' from
                        // being read as parameters of the outer query.
                        url.append(SuningUrl.MPAY_SUNING_COM_HTTPS).append("epwm/identity/toIdentityVerification.htm?source=").append(source)
                                .append("&loginTheme=wap").append("&backUrl=").append(redirectURL);
                        ShowSysMgr.toWebViewActivity(activity, url.toString());
                        // Posted 500 ms after the web page is launched; the `isFinishing` check
                        // skips the dialog if the activity is already closing by then.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!activity.isFinishing()) {
                                    paymentDialog(activity, isIndProdSingleBuy);
                                }
                            }
                        }, 500);

                    }
                })
                .setCancelable(true).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (activity instanceof ShopCartActivity) {
                            paymentDialog(activity, isIndProdSingleBuy);
                        }
                    }
                }).create();
        mDialogFragment.showAllowingStateLoss(activity.getFragmentManager(), mDialogFragment.getName());
    }

    /**
     * Shows a confirm alert whose confirm button leaves the current activity, with the message
     * chosen by `isIndProdSingleBuy`. Confirming goes to the order page for a single-product buy
     * and to `toMyPinGou` otherwise, and finishes the activity in both cases.
     */
    private static void paymentDialog(final BaseActivity activity, final boolean isIndProdSingleBuy) {

        //定义谈会话窗口文本的确认返回处理事件
        View.OnClickListener dialogOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isIndProdSingleBuy) {
                    toEbuyOrder(activity);
                } else {
                    activity.toMyPinGou(activity);
                }
                activity.finish();
            }
        };
        SpannableString payConformText = new SpannableString(activity.getString(R.string.app_dialog_confirm));
        // The color span covers the whole confirm text, from index 0 to its length.
        payConformText.setSpan(new ForegroundColorSpan(activity
                .getResources().getColor(R.color.pub_color_twenty_one)), 0, payConformText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (isIndProdSingleBuy) {
            activity.displayAlertMessag(activity
                    .getString(R.string.pin_to_ebuy_order_list), payConformText, dialogOnClickListener);
        } else {
            activity.displayAlertMessag(activity
                    .getString(R.string.pinbuy_activity_shop_cart_2), payConformText, dialogOnClickListener);
        }
    }

    /**
     * Pays with the ALIPAY type through `PayAssistant`. There is no single-buy parameter, so
     * success routing depends only on the group ID and `from`. Every call to `paymentDialog` from
     * here passes false, so its confirm button always leads to `toMyPinGou`.
     */
    public static void toAliPay(final BaseActivity activity, final String b2cOrderId, final String groupId, final int from) {
        PayInfo info = new PayInfo(b2cOrderId, PayFrom.PINGO, PayType.ALIPAY);
        PayAssistant payAssistant = new PayAssistant(activity, info);
        payAssistant.setOnPayResultListener(new PayAssistant.OnPayResultListener() {

            @Override
            public boolean onPaySuccess(PayAssistant assistant) {
                SuningLog.e("PayUtils", "------onPaySuccess------");
                if (groupId != null && !groupId.isEmpty()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("needshowshare", "true");
                    bundle.putString("isFromPaySuccess", "true");
                    bundle.putString("b2cOrderId", b2cOrderId);
                    ShowSysMgr.toGroupDetail(activity, groupId, bundle);
                    if (from == FROM_SHOPCART || from == FROM_SHOPCART_HELP_GROUP) {
                        activity.finish();
                    } else if (from == FROM_ORDER_DETAIL || from == FROM_ORDER_DETAIL_HELP_GROUP) {
                        Intent intent = new Intent();
                        intent.putExtra("refresh", 1);
                        activity.setResult(1001, intent);
                        activity.finish();
                    } else if (from == FROM_ORDER_LIST || from == FROM_ORDER_LIST_HELP_GROUP) {
                        if (activity instanceof OrderActivity) {
                            ((OrderActivity) activity).refreshList(b2cOrderId);
                        }
                    }
                }
                return true;
            }

            @Override
            public void onPayFail(PayAssistant assistant, String errorCode, String errorMsg) {
                SuningLog.e("PayUtils", "------onPayFail------");
                // Appends the code in parentheses when one exists: message "Timeout" with code
                // "E01" gives "Timeout(E01)", while an empty or null code leaves just "Timeout".
                String errorInfo = "";
                if (!TextUtils.isEmpty(errorCode)) {
                    errorInfo = errorMsg + "(" + errorCode + ")";
                } else {
                    errorInfo = errorMsg;
                }
                activity.displayToast(errorInfo);
                if (from == FROM_SHOPCART || from == FROM_SHOPCART_HELP_GROUP) {
                    paymentDialog(activity, false);
                }
            }

            @Override
            public void onPayCancel(PayAssistant assistant) {
                SuningLog.e("PayUtils", "------onPayCancel------");
                // Cancel, like failure, reacts only for shop-cart origins, but shows no message.
                if (from == FROM_SHOPCART || from == FROM_SHOPCART_HELP_GROUP) {
                    paymentDialog(activity, false);
                }
            }
        });
        payAssistant.excutePay();
    }

    /**
     * Pays with the WXPAY type. Success routing matches `toEppSdk`: a single-product buy from the
     * cart goes to the order page before the group-ID check. `isIndProdSingleBuy` is also passed
     * on to `paymentDialog`, unlike in `toAliPay`.
     */
    public static void toWXPay(final BaseActivity activity, final String b2cOrderId, final String groupId, final int from, final boolean isIndProdSingleBuy) {
        PayInfo info = new PayInfo(b2cOrderId, PayFrom.PINGO, PayType.WXPAY);
        PayAssistant payAssistant = new PayAssistant(activity, info);
        payAssistant.setOnPayResultListener(new PayAssistant.OnPayResultListener() {

            @Override
            public boolean onPaySuccess(PayAssistant assistant) {
                if (isIndProdSingleBuy && (from == FROM_SHOPCART || from == FROM_SHOPCART_HELP_GROUP)) {
                    toEbuyOrder(activity);
                    activity.finish();
                } else if (groupId != null && !groupId.isEmpty()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("needshowshare", "true");
                    bundle.putString("isFromPaySuccess", "true");
                    bundle.putString("b2cOrderId", b2cOrderId);
                    ShowSysMgr.toGroupDetail(activity, groupId, bundle);
                    if (from == FROM_SHOPCART || from == FROM_SHOPCART_HELP_GROUP) {
                        activity.finish();
                    } else if (from == FROM_ORDER_DETAIL || from == FROM_ORDER_DETAIL_HELP_GROUP) {
                        Intent intent = new Intent();
                        intent.putExtra("refresh", 1);
                        activity.setResult(1001, intent);
                        activity.finish();
                    } else if (from == FROM_ORDER_LIST || from == FROM_ORDER_LIST_HELP_GROUP) {
                        if (activity instanceof OrderActivity) {
                            ((OrderActivity) activity).refreshList(b2cOrderId);
                        }
                    }
                }
                return true;
            }

            @Override
            public void onPayFail(PayAssistant assistant, String errorCode, String errorMsg) {
                // Same message format as the ALIPAY failure: "errorMsg(errorCode)" when a code is
                // present, otherwise the message alone.
                String errorInfo = "";
                if (!TextUtils.isEmpty(errorCode)) {
                    errorInfo = errorMsg + "(" + errorCode + ")";
                } else {
                    errorInfo = errorMsg;
                }
                activity.displayToast(errorInfo);
                if (from == FROM_SHOPCART || from == FROM_SHOPCART_HELP_GROUP) {
                    paymentDialog(activity, isIndProdSingleBuy);
                }
            }

            @Override
            public void onPayCancel(PayAssistant assistant) {
                if (from == FROM_SHOPCART || from == FROM_SHOPCART_HELP_GROUP) {
                    paymentDialog(activity, isIndProdSingleBuy);
                }
            }
        });
        payAssistant.excutePay();
    }

    /**
     * Opens the order page through the module router with page code 1031 and an empty bundle. It
     * is used by single-buy payment success and by the confirm button of `paymentDialog`.
     */
    public static void toEbuyOrder(Context context) {
        BaseModule.pageRouter(context, 0, 1031, new Bundle());
    }
}
