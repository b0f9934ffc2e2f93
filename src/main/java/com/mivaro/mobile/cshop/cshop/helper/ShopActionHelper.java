/*
 * Shop-page actions triggered from the home screen: handling a shared link that arrived in the
 * intent, recording which guide a user has seen, showing the store coupon dialog and fetching the
 * energy-star count. handleShareLink and shareWhenLoggedIn split one shared-link flow by login
 * state. The first prompts a logged-out user to log in and shares after a successful login; the
 * second shares at once for a logged-in user. The remaining methods are independent, and each ends
 * in a dialog, a stored list or a toast.
 */
package com.mivaro.mobile.cshop.cshop.helper;

import android.text.TextUtils;
import android.view.View;

import com.mivaro.mmds.Collector;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.cshop.cshop.model.home.HomeGuide;
import com.mivaro.mobile.cshop.cshop.model.home.HomeRoutingWapData;
import com.mivaro.mobile.cshop.cshop.model.promotion.ShopCoupon;
import com.mivaro.mobile.cshop.cshop.model.promotion.StarGuideWrap;
import com.mivaro.mobile.cshop.cshop.request.ShopActivityTask;
import com.mivaro.mobile.cshop.ui.Base.CShopBaseActivity;
import com.mivaro.mobile.cshop.util.DialogHelper;
import com.mivaro.mobile.cshop.util.GuideHistoryStore;
import com.mivaro.mobile.cshop.util.JsonParser;
import com.mivaro.mobile.cshop.util.ShareUtils;
import com.mivaro.mobile.cshop.util.ShopManager;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.service.user.LoginListener;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 店铺动作帮助类
 * 
 */
public class ShopActionHelper {

    public interface ShopActionCallback {
        void onResult2(String pic, String urlType, String title);
    }


    // 处理分享链接
    public static void handleShareLink(final CShopBaseActivity activity, final String stringExtra) {
        if (!TextUtils.isEmpty(stringExtra)) {
            try {
                // The extra is URL-decoded as UTF-8 and parsed into routing data. Any exception
                // from decoding, parsing or reading it is printed, and the link is ignored.
                final HomeRoutingWapData routingData = JsonParser.parse(URLDecoder.decode(stringExtra, "UTF-8"), HomeRoutingWapData.class);
                // Only links marked "share" are handled here, and only for a logged-out user; the
                // logged-in case is handled by shareWhenLoggedIn.
                if ("share".equals(routingData.getFrom()) && !activity.isLogin()) {
                    DialogHelper.showShareActivityDialog(activity, activity.getString(R.string.cshop_share_activity_click_link), true, activity.getString(R.string.cshop_login_text), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogHelper.dismissDialog();
                            activity.gotoLogin(new LoginListener() {
                                @Override
                                public void onLoginResult(int i) {
                                    // Sharing happens only for login result 1; other results leave
                                    // the link unshared.
                                    switch (i) {
                                        case 1:
                                            ShareUtils.shareLink(activity, routingData.getShareId(), MMUtils.getMMParam(activity, Collector.SCENE.VOUCHER), null);
                                            break;
                                    }
                                }
                            });
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } 
    }

    public static void shareWhenLoggedIn(final CShopBaseActivity activity, String stringExtra) {
        // 分享进来的情况
        if (!TextUtils.isEmpty(stringExtra)) {
            try {
                HomeRoutingWapData routingData = JsonParser.parse(URLDecoder.decode(stringExtra, "UTF-8"), HomeRoutingWapData.class);
                if ("share".equals(routingData.getFrom()) && activity.isLogin()) {
                    ShareUtils.shareLink(activity, routingData.getShareId(), MMUtils.getMMParam(activity, Collector.SCENE.VOUCHER), null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public static void saveGuideHistory(final CShopBaseActivity activity, String storeCode, HomeGuide guide) {
        List<String> guideDataList = GuideHistoryStore.getHistory(activity);
        // A missing stored history starts as an empty list. Without a logged-in customer number,
        // nothing is saved.
        if (null == guideDataList) {
            guideDataList = new ArrayList<>();
        }
        if (activity.getUserInfo() == null || TextUtils.isEmpty(activity.getUserInfo().custNum)) {
            return;
        }
        String ver = "";
        // The guide version becomes part of the key only for activity type "0", so other types
        // record one entry per customer and store.
        if (guide != null && "0".equals(guide.getActivityType())) {
            ver = guide.getVer();
        }
        // The key joins customer number, store code and version with no separator; for example
        // "123", "S9" and "2" give "123S92".
        final String line = activity.getUserInfo().custNum + storeCode + ver;
        final String finalLine = line;
        // An existing equal entry is removed and the loop stops at once, so the list is not
        // iterated after being modified. The key is then inserted at index 0, keeping the list
        // most-recent-first with no duplicate of that key.
        for (String s : guideDataList) {// 遍历是否存在，如果存在，置顶
            if (finalLine.equals(s)) {
                guideDataList.remove(s);
                break;
            }
        }
        guideDataList.add(0, finalLine);

        GuideHistoryStore.saveHistory(activity, guideDataList);
    }



    public static void showCouponDialog(final CShopBaseActivity activity, final ShopCoupon coupon, final String groupId, final String storeCode) {
        // A null coupon or an empty store code shows nothing, and so does a coupon whose isShow is
        // false.
        if (coupon == null || TextUtils.isEmpty(storeCode)) {
            return;
        }

        if (coupon.isShow()) {
            String showType = coupon.getCouponShowType();// 优惠券类型
            // Show type "2" selects the discount unit; any other value selects the amount unit.
            String zhe = "2".equals(showType) ? "\u6298" : "\u5143";// 折或者元
            DialogHelper.showHomeCouponDialog(activity, storeCode, coupon.getBounsAmount(), coupon.getPreferentialDistinct(), zhe, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the dialog action closes it and claims the coupon with the activity
                    // id, group id and the current city code.
                    DialogHelper.dismissDialog();
                    ShopManager.receiveCoupon(activity, coupon.getActivityId(), groupId, ShopManager.getCityPdCode(activity));
                }
            });
        }
    }

    public static void requestStarsAndShow(final CShopBaseActivity activity, final String shopCode, String applySourceType, final String shopName) {
        ShopActivityTask runnable = new ShopActivityTask();
        runnable.setParams(shopCode, applySourceType);
        runnable.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {

                try {
                    if (result.isSuccess()) {
                        StarGuideWrap sr = JsonParser.parse(result.getData().toString(), StarGuideWrap.class);
                        // Code "0021" shows the energy failure toast and stops. Otherwise the star
                        // dialog appears only when data, result and a non-empty stars value are
                        // all present.
                        if (sr != null && "0021".equals(sr.getCode())) {
                            SuningToaster.showMessage(activity, activity.getString(R.string.cshop_star_energy_fail));
                            return;
                        }
                        if (null != sr && null != sr.getData() && null != sr.getData().getResult()) {
                            String stars = sr.getData().getResult().getStars();
                            if (!TextUtils.isEmpty(stars)) {
                                DialogHelper.showEnergyStarDialog(activity, stars, shopName);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Parse or access errors are printed, and the response is ignored.
                    e.printStackTrace();
                }
            }
        });
        runnable.execute();
    }


}
