/*
 * Maps integer page types to screens of the pin-buy feature. Three types open MainActivity on a
 * chosen tab, three open dedicated activities, and a fixed list is forwarded to PinBuyLibRouter.
 * route builds one Intent carrying the caller's bundle, and each start method then sets the target
 * class and launches it with the given context. route returns false only for unknown types;
 * forwarded types return true whatever the lib router does.
 */
package com.mivaro.mobile.pinbuy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mivaro.mobile.pageroute.BasePageRouter;
import com.mivaro.mobile.pinbuy.business.user.activity.MyTicketsActivity;
import com.mivaro.mobile.pinbuy.business.user.activity.CouponSearchActivity;
import com.mivaro.mobile.pinbuy.business.mypingou.pincenter.MyCollectionActivity;
import com.mivaro.mobile.pinbuy.business.PinBuyLibRouter;
import com.mivaro.mobile.pinbuy.host.MainActivity;

/**
 * 拼购主Router
 */

public class PinBuyRouter extends BasePageRouter {

    public static final int PIN_MY_TICKETS = 390009;
    public static final int PIN_COUPON_SEARCH = 390010;
    // 保持lib中的router实例，router统一从主lib进入，进入后转发到lib的Router中
    private PinBuyLibRouter mLibRouter = new PinBuyLibRouter();

    @Override
    public boolean route(Context context, int module, int type, Bundle bundle) {
        boolean success = true;
        Intent intent = new Intent();
        // A Context that is not an Activity, such as an Application, has no task to launch into,
        // so the activity must start in a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // Copying the bundle first lets start methods read and add extras on the same intent, as
        // the main-page adId parsing does.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        switch (type) {
            // Main pin-buy page, opened as the PinHome tab of MainActivity.
            case 1164:
                startPinBuyMainActivity(context, intent);
                break;
            case 390003:
                startReccomendPage(context, intent);
                break;
            case 390006:
                startPinFindGoodsActivity(context, intent);
                break;
            case PIN_MY_TICKETS:
                startMyTicketsActivity(context, intent);
                break;
            case PIN_COUPON_SEARCH:
                startCouponSearchActivity(context, intent);
                break;
            case 390012:
                startCollectionListActivity(context, intent);
                break;
            // lib中的页面都转发到lib路由中
            case 1165:
            case 1166:
            case 1169:
            case 1182:
            case 1183:
            case 1199:
            case 1214:
            case 1242:
            case 1246:
            case 390001:
            case 390004:
            case 390005:
            case 390007:
            case 390008:
                // Passes the original bundle rather than the prepared intent, so the lib router
                // builds its own intent and flags. Its return value is ignored.
                mLibRouter.route(context, module, type, bundle);
                break;
            default:
                success = false;
                break;
        }
        return success;
    }

    /**
     * PinBuy的主界面
     */
    protected void startPinBuyMainActivity(Context context, Intent intent) {
        // adId is parsed only when the intent carries extras.
        if (intent.getExtras() != null) {
            String adId = intent.getStringExtra("adId");
            String[] adIdArray = splitParam(adId);
            if (adIdArray != null) {
                // With three or more parts, the first three become source, secondCategorey and
                // thirdCategorey, and any extra parts are dropped. For example, parts [a, b, c, d]
                // give source a, secondCategorey b, thirdCategorey c. With fewer parts, the whole
                // adId is passed as source.
                if (adIdArray.length > 2) {
                    intent.putExtra("source", adIdArray[0]);
                    intent.putExtra("secondCategorey", adIdArray[1]);
                    intent.putExtra("thirdCategorey", adIdArray[2]);
                } else {
                    intent.putExtra("source", adId);
                }
            }
        }
        // CLEAR_TOP reuses an existing MainActivity in the task by closing activities above it
        // instead of stacking a new copy; the tab id selects which tab shows.
        intent.putExtra("main_tab_id", "PinHome");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * 我的卡券
     */
    private void startMyTicketsActivity(Context context, Intent intent) {
        intent.setClass(context, MyTicketsActivity.class);
        context.startActivity(intent);
    }

    /**
     * 优惠券查询
     */
    private void startCouponSearchActivity(Context context, Intent intent) {
        intent.setClass(context, CouponSearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * 推荐页
     */
    private void startReccomendPage(Context context, Intent intent) {
        // Same MainActivity launch as the main page; only the tab id differs.
        intent.putExtra("main_tab_id", "PinRecommend");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * 拼好货/发现
     */
    private void startPinFindGoodsActivity(Context context, Intent intent) {
        // Opens the CategoryZone tab of MainActivity with the same clear-top launch.
        intent.putExtra("main_tab_id", "CategoryZone");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * 我的收藏
     */
    protected void startCollectionListActivity(Context context, Intent intent) {
        intent.setClass(context, MyCollectionActivity.class);
        context.startActivity(intent);
    }
}
