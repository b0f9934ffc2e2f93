/*
 * Collects a shop for the current user and shows the success dialog for a collect result.
 * collectWithLogin submits at once for a logged-in user; otherwise it opens login and submits only
 * when the login result is 1. submitCollect reads the device token, queries user info, fills the
 * caller's CollectionPoliteTask with the padded shop code and customer number, attaches the
 * caller's listener and executes the task. showCollectSuccessDialog is independent of the request
 * and only renders a result it is given.
 */
package com.mivaro.mobile.cshop.cshop.helper;

import android.app.AlertDialog;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mmds.Collector;
import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.cshop.cshop.model.collect.SCollectionPoliteResult;
import com.mivaro.mobile.cshop.cshop.request.CollectionPoliteTask;
import com.mivaro.mobile.cshop.ui.Base.CShopBaseActivity;
import com.mivaro.mobile.cshop.util.ShopManager;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

/**
 * 店铺收藏帮助类
 * 
 */
public class CollectHelper {

    /**
     * The task is sent from inside the user-info callback. Nothing is submitted when the query
     * fails, or when the customer number is empty or is the literal string "null".
     */
    private static void submitCollect(final CShopBaseActivity activity, final String shopId,
            final CollectionPoliteTask task, final SuningNetTask.OnResultListener listener,
            final String validateCode) {
        final String token = DeviceFpManager.getToken();
        activity.getUserService().queryUserInfo(false, new UserService.QueryUserInfoCallback() {
            @Override
            public void onQuerySuccess(UserInfo userInfo) {
                if (TextUtils.isEmpty(userInfo.custNum) || "null".equals(userInfo.custNum)) {
                    return;
                }
                // A non-empty validateCode selects the variant that also carries the code;
                // otherwise the same fields go through setParams.
                if (!TextUtils.isEmpty(validateCode)) {
                    task.setParamsWithValidateCode(String.valueOf(ShopManager.padShopCode(shopId)), "2",
                            userInfo.custNum, "shopHome",
                            MMUtils.getMMParam(activity, Collector.SCENE.VOUCHER), token, validateCode);
                } else {
                    task.setParams(String.valueOf(ShopManager.padShopCode(shopId)), "2", userInfo.custNum, "shopHome",
                            MMUtils.getMMParam(activity, Collector.SCENE.VOUCHER), token);
                }
                // The listener is attached just before execute so that the caller receives the
                // collect response.
                task.setOnResultListener(listener);
                task.execute();

            }

            // A failed user query is ignored: no task runs and the listener is never called.
            @Override
            public void onQueryFail(int i, String s) {
            }
        });
    }

    /**
     * 携带完成后续操作的登录后收藏
     */
    public static void collectWithLogin(final CShopBaseActivity activity, final String shopId,
            final CollectionPoliteTask task, final SuningNetTask.OnResultListener listener,
            final String validateCode) {

        if (activity.isLogin()) {
            submitCollect(activity, shopId, task, listener, validateCode);
        } else {
            // Exceptions thrown while starting login are printed and the collect is abandoned.
            try {
                activity.gotoLogin(new LoginListener() {
                    @Override
                    public void onLoginResult(int type) {
                        // Only login result type 1 leads to submitting; any other type ends the
                        // flow silently.
                        switch (type) {
                        case 1:
                            submitCollect(activity, shopId, task, listener, validateCode);
                            break;
                        default:
                            break;
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 显示收藏成功弹窗
     */
    public static void showCollectSuccessDialog(final CShopBaseActivity activity, final String shopId,
            SCollectionPoliteResult result) {
        // show() comes before the window's setContentView because the dialog builds its own layout
        // when first shown, which would otherwise replace the custom one.
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.cshop_dialog_collect_success_polite);
            ImageView btnClosed = (ImageView) window.findViewById(R.id.btn_closed);
            TextView btnContinueStroll = (TextView) window.findViewById(R.id.btn_continue_stroll);
            TextView tvCouponNum = (TextView) window.findViewById(R.id.tv_coupon_number);
            TextView tvCouponNmae = (TextView) window.findViewById(R.id.tv_coupon_desc);
            // With a null result the layout's default texts stay, and only the two buttons are
            // wired.
            if (result != null) {
                boolean flag;
                // An empty or "null" coupon type takes the plain branch: the amount is shown as
                // is, with a diamond icon left of the name. Otherwise the amount gets a suffix
                // string whose last character is drawn at 14dp.
                if (TextUtils.isEmpty(result.getCouponType()) || ("null".equals(result.getCouponType()))) {
                    flag = true;
                } else {
                    flag = false;
                }
                if (flag) {
                    tvCouponNum.setText(result.getCouponAmount());
                    tvCouponNmae.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(
                            activity, R.drawable.cshop_ic_ploite_diamond), null, null, null);
                    tvCouponNmae.setCompoundDrawablePadding(4);
                } else {
                    String couponInfo = result.getCouponAmount() + activity.getString(
                            R.string.cshop_shop_collect_polite_tips_two);
                    SpannableStringBuilder builder = new SpannableStringBuilder(couponInfo);
                    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(14, true);
                    // The span covers only the final character of the combined text. For example,
                    // amount "10" plus a one-character suffix gives a span from index 2 to 3.
                    builder.setSpan(sizeSpan, couponInfo.length() - 1, couponInfo.length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    tvCouponNum.setText(builder);
                }
                // Positive points are appended after the coupon name as "+<points>" plus the
                // points label; zero or negative points show the name alone.
                if (result.getPointValue() > 0) {
                    tvCouponNmae.setText(result.getCouponName() + "+" + result.getPointValue() + activity.getString(
                            R.string.cshop_dialog_integralt_text));
                } else {
                    tvCouponNmae.setText(result.getCouponName());
                }
            }
            btnClosed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            btnContinueStroll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Continue opens the shop's goods search before dismissing. The isShowing
                    // check keeps dismiss from running on a dialog that is already closed.
                    ShopManager.startGoodsSearch(activity, shopId, "search", "", "", "0", "1", false);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

}
