/*
 * Maps numeric route codes to community screens: collections, store favourites, pending and
 * written evaluations, review details, service ratings and browse history. route switches on the
 * code and hands the caller's Context and Bundle to one handler. That handler builds an Intent,
 * usually writes the caller's source into the bundle under "source", and starts the activity.
 * Handlers that read "adId" split it into positional parts and rebuild the extras from them. A few
 * handlers need an Activity context so a result can come back, and the browse history handlers
 * depend on a remote switch and, in one case, on a login callback.
 */
package com.mivaro.mobile.ebuy.community;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity;
import com.mivaro.mobile.ebuy.community.collect.ui.StoreCollectedActivity;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.activity.CmtyNewActivity;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.activity.PublishMoreProEvaActivity;
import com.mivaro.mobile.ebuy.community.evaluate.reviewcommodity.activity.CommodityReviewActivity;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.CommodityNewActivity;
import com.mivaro.mobile.ebuy.community.evaluate.ui.AdditionalEvaluateNewActivity;
import com.mivaro.mobile.ebuy.community.evaluate.ui.GoodsEvaluateActivitys;
import com.mivaro.mobile.ebuy.community.evaluate.ui.HasReviewDetailActivity;
import com.mivaro.mobile.ebuy.community.evaluate.ui.OrderEvaAndReviewActivity;
import com.mivaro.mobile.ebuy.community.evaluate.ui.PicFoldersActivity;
import com.mivaro.mobile.ebuy.community.evaluate.ui.ServeEvaluaterDialogActivity;
import com.mivaro.mobile.ebuy.community.evaluate.ui.ServeEvaluaterNewActivity;
import com.mivaro.mobile.ebuy.community.evaluate.ui.WaitEvaluateListNewActivity;
import com.mivaro.mobile.ebuy.community.evaluate.util.TextFormatUtils;
import com.mivaro.mobile.ebuy.community.evaluate.util.EvaluateUtils;
import com.mivaro.mobile.ebuy.community.history.ui.BrowseHistoryActivity;
import com.mivaro.mobile.ebuy.community.history.ui.BrowseHistoryForGoodsDetailActivity;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.pageroute.BasePageRouter;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

/**
 * Every handler takes (Context, Bundle, int source) and returns a boolean, and route passes that
 * boolean straight back to its caller.
 */
public class CommunityRouter extends BasePageRouter {
    /**
     * Sets the target class on an intent built earlier, so its flags and extras are kept;
     * SkipLoginLauncher calls this once login succeeds.
     */
    private void startWithIntent(Context context, Class<?> targetClass, Intent intent) {
        intent.setClass(context, targetClass);
        context.startActivity(intent);
    }
    /**
     * 打开多图界面，需要 Activity 以便回传结果
     */
    private boolean startPicFolders(final Context context, Bundle bundle, int source) {
        boolean ret = false;
        // A null bundle opens nothing and yields false.
        if (bundle == null) {
            return ret;
        }
        // startActivityForResult exists only on Activity, so any other context falls through and
        // the method returns false.
        if (context instanceof Activity) {
            Activity act = (Activity) context;
            Intent intent = new Intent(act, PicFoldersActivity.class);
            // Writes into the caller's own bundle, so the caller sees the "source" key afterwards
            // too.
            bundle.putInt("source", source);
            // The default is -1; a negative request code starts the screen without delivering any
            // result to onActivityResult.
            int requestCode = bundle.getInt("requestCode", -1);
            intent.putExtras(bundle);
            act.startActivityForResult(intent, requestCode);
            ret = true;
        }
        return ret;
    }

    public boolean startStoreCollected(Context context, Bundle bundle, int source) {
        Intent intent = new Intent(context, StoreCollectedActivity.class);
        // Android needs FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application context; without it startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A null bundle still opens the screen, only without extras, unlike the handlers below
        // that refuse a null bundle.
        if (bundle != null) {
            bundle.putInt("source", source);
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
        return true;
    }
    /**
     * 跳转待评价列表界面
     */
    public boolean startWaitEvaluateList(Context context, Bundle bundle, int source) {
        Intent intent = new Intent();
        intent.setClass(context, WaitEvaluateListNewActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (bundle != null) {
            bundle.putInt("source", source);
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * 商品评价界面
     */
    public boolean startGoodsEvaluate(Context context, Bundle bundle, int source) {
        boolean ret = false;
        if (bundle == null) {
            return ret;
        }
        Intent intent = new Intent(context, GoodsEvaluateActivitys.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        bundle.putInt("source", source);
        intent.putExtras(bundle);
        context.startActivity(intent);
        ret = true;
        return ret;
    }

    /**
     * 跳转 晒单晒图详情界面
     */
    public boolean startHasReviewDetail(Context context, Bundle bundle, int source) {
        boolean ret = false;
        if (bundle == null) {
            return ret;
        }
        Intent intent = new Intent(context, HasReviewDetailActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        bundle.putInt("source", source);
        intent.putExtras(bundle);
        context.startActivity(intent);
        ret = true;
        return ret;
    }

    /**
     * 商品评价晒单，按开关选择新版或旧版界面
     */
    public boolean startCommentNew(Context context, Bundle bundle, int source) {
        boolean ret = false;
        if (bundle == null) {
            return ret;
        }
        Intent intent = new Intent();
        // The flag is checked on every call, so a changed switch value takes effect on the next
        // route.
        if (EvaluateUtils.isReviewPjjhEnabled(context)) {
            intent.setClass(context, CommodityNewActivity.class);
        } else {
            intent.setClass(context, CmtyNewActivity.class);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        bundle.putInt("source", source);
        intent.putExtras(bundle);
        context.startActivity(intent);
        ret = true;
        return ret;
    }

    /**
     * 商品评价
     * <p>
     * productType 转为 prdType，vendorId 转为 shopId
     */
    public boolean startCommodityReview(Context context, Bundle bundle, int source) {
        boolean ret = false;
        if (bundle == null) {
            return ret;
        }
        Intent intent = new Intent(context, CommodityReviewActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The string productType is also stored as an int under prdType, for example "2" becomes
        // prdType 2; the original keys stay in the bundle.
        String pType = bundle.getString("productType");
        if (!TextUtils.isEmpty(pType)) {
            bundle.putInt("prdType", TextFormatUtils.parseIntOrZero(pType));
        }
        // Writes the same value back under the same key, so the bundle is unchanged by this step.
        String prdCode = bundle.getString("productCode");
        if (!TextUtils.isEmpty(prdCode)) {
            bundle.putString("productCode", prdCode);
        }
        // vendorId is copied to shopId, and both keys then travel to the screen.
        String sId = bundle.getString("vendorId");
        if (!TextUtils.isEmpty(sId)) {
            bundle.putString("shopId", sId);
        }
        bundle.putInt("source", source);
        intent.putExtras(bundle);
        context.startActivity(intent);
        ret = true;
        return ret;
    }

    /**
     * 订单评价和晒单
     */

    public boolean startOrderEvaAndReview(Context context, Bundle bundle, int source) {
        boolean ret = false;
        if (bundle == null) {
            return ret;
        }
        Intent intent = new Intent(context, OrderEvaAndReviewActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        bundle.putInt("source", source);
        intent.putExtras(bundle);
        context.startActivity(intent);
        ret = true;
        return ret;
    }

    /**
     * 追评，需要 Activity 以便回传结果
     */
    public boolean startAdditionalEvaluate(Context context, Bundle bundle, int source) {
        boolean ret = false;
        if (bundle == null) {
            return ret;
        }

        // Without an Activity no result could come back, so nothing is started and false is
        // returned.
        if (context instanceof Activity) {
            Activity act = (Activity) context;
            Intent intent = new Intent(context, AdditionalEvaluateNewActivity.class);
            bundle.putInt("source", source);
            // Same -1 default as startPicFolders, which means no result callback when the caller
            // gives no code.
            int requestCode = bundle.getInt("requestCode", -1);
            intent.putExtras(bundle);
            act.startActivityForResult(intent, requestCode);
            ret = true;
        } else {
            ret = false;
        }
        return ret;
    }

    /**
     * 暂不支持，不做跳转
     */
     public boolean skipVideoCapture (Context context, Bundle bundle, int source) {
        // Always returns false and starts nothing, so route reports the code as not handled.
        boolean ret = false;
        return ret;
    }

    /**
     * 暂不支持，不做跳转
     */
    public boolean skipLocalVideo(Context context, Bundle bundle, int source) {
        boolean ret = false;
        return ret;
    }

    /**
     * 足迹，开关打开时跳转 H5 页面
     */
    public boolean startBrowseHistory(Context context, Bundle bundle, int source) {
        // The switch defaults to "0", so only an explicit "1" sends the user to the web page.
        boolean codeSeparate = TextUtils.equals("1", SwitchManager.getInstance(context).getSwitchValue("CodeSeparate", "0"));
        if(codeSeparate){
            // On this path the bundle and source are ignored entirely; only the fixed trace URL is
            // opened.
            BaseModule.homeBtnForward(context, SuningUrl.TRACE_SUNING_COM + "trace-web/wap/index.do");
        }else{
        if (bundle != null) {
            bundle.putInt("source", source);
        }
        // The launch waits for the login callback, yet the method returns true at once, even if
        // login later fails or never finishes.
        SkipLoginLauncher launcher = new SkipLoginLauncher(context, bundle, BrowseHistoryActivity.class);
        launcher.launch();
        }
        return true;
    }

    /**
     * 商品详情页的足迹，开关打开时跳转 H5 页面
     */
    public boolean startBrowseHistoryForGoodsDetail(Context context, Bundle bundle, int source) {
        boolean codeSeparate = TextUtils.equals("1", SwitchManager.getInstance(context).getSwitchValue("CodeSeparate", "0"));
        if(codeSeparate){
            // Same switch and URL as startBrowseHistory.
            BaseModule.homeBtnForward(context, SuningUrl.TRACE_SUNING_COM + "trace-web/wap/index.do");
        }else{
        // Unlike startBrowseHistory, this opens the native screen directly without waiting for
        // login.
        Intent intent = new Intent(context, BrowseHistoryForGoodsDetailActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (bundle != null) {
            bundle.putInt("source", source);
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
        }
        return true;
    }

    /**
     * 跳转待评价列表界面，非 Activity 启动时清除栈顶
     */
    public boolean startWaitEvaluateListTask(Context context, Bundle bundle, int source) {
        Intent intent = new Intent();
        intent.setClass(context, WaitEvaluateListNewActivity.class);
        if (!(context instanceof Activity)) {
            // Only for a non-Activity caller: CLEAR_TOP together with NEW_TASK finishes the
            // activities above an existing instance in its task and brings that instance forward,
            // instead of stacking a second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (bundle != null) {
            bundle.putInt("source", source);
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * 跳转 晒单晒图详情界面
     * <p>
     * adId 顺序  reviewId|pushType|isPush
     */
    public boolean startHasReviewDetailFromAd(Context context, Bundle bundle, int source) {
        boolean ret = false;
        if (bundle == null) {
            return ret;
        }

        // Every value comes from adId, so without adId nothing is opened.
        String adId = bundle.getString("adId");
        if (TextUtils.isEmpty(adId)) {
            return ret;
        }

        // A null result from splitParam is treated like a missing adId.
        String[] param = splitParam(adId);
        if (param == null) {
            return ret;
        }

        Intent intent = new Intent(context, HasReviewDetailActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        String REVIEW_ID = "reviewId";
        String PUSHTYPE_ID = "pushType";
        String ISPUSH_ID = "isPush";
        // With fewer than three parts the screen still opens, but with no extras at all, not even
        // source. With parts r1, p, 1 it receives reviewId r1, pushType p and isPush 1. Keys in
        // the caller's bundle other than adId are never forwarded.
        if (param.length > 2) {
            Bundle datas = new Bundle();
            datas.putString(REVIEW_ID, param[0]);
            datas.putString(PUSHTYPE_ID, param[1]);
            datas.putString(ISPUSH_ID, param[2]);
            datas.putInt("source", source);
            intent.putExtras(datas);
        }
        context.startActivity(intent);
        ret = true;
        return ret;
    }

    /**
     * 商品评价，按开关选择界面
     * <p>
     * adId=orderId|orderItemId|omsOrderId|omsOrderItemId|productCode|orderType|cloudDiamond|shopId|productName
     */
    public boolean startPublishMoreProEva(Context context, Bundle bundle, int source) {
        boolean ret = false;
        if (bundle == null) {
            return ret;
        }
        String adId = bundle.getString("adId");
        if (TextUtils.isEmpty(adId)) {
            return ret;
        }

        String[] param = splitParam(adId);
        if (param == null) {
            return ret;
        }

        int len = param.length;
        // Only this new bundle is sent, so every caller key except adId is dropped.
        Bundle datas = new Bundle();
        Intent intent = new Intent();

        // Note the direction: when the feature check reports disabled, the older
        // GoodsEvaluateActivitys screen is chosen.
        if (EvaluateUtils.isReviewFeatureDisabled(context)) {
            intent.setClass(context, GoodsEvaluateActivitys.class);
        } else {
            intent.setClass(context, PublishMoreProEvaActivity.class);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // Parts map to keys by position. With five parts the screen gets orderId, orderItemId,
        // omsOrderId, omsOrderItemId and productCode, while the later keys stay absent. Any part
        // beyond the ninth is ignored.
        if (len > 0) {
            datas.putString("orderId", param[0]);
        }
        if (len > 1) {
            datas.putString("orderItemId", param[1]);
        }
        if (len > 2) {
            datas.putString("omsOrderId", param[2]);
        }
        if (len > 3) {
            datas.putString("omsOrderItemId", param[3]);
        }
        if (len > 4) {
            datas.putString("productCode", param[4]);
        }
        if (len > 5) {
            datas.putString("orderType", param[5]);
        }
        if (len > 6) {
            datas.putString("cloudDiamond", param[6]);
        }
        if (len > 7) {
            datas.putString("shopId", param[7]);
        }
        if (len > 8) {
            datas.putString("productName", param[8]);
        }
        datas.putInt("source", source);
        intent.putExtras(datas);

        context.startActivity(intent);
        ret = true;
        return ret;
    }

    /**
     * 我的收藏列表页面
     * 起始页  store 为 1  content 为 2  其余为 0
     */
    public boolean startCollect(Context context, Bundle bundle, int source) {
        boolean ret = false;
        if (bundle == null) {
            return ret;
        }
        String adId = bundle.getString("adId");
        // The start page stays 0 when adId is missing or empty, or when its first part is neither
        // "store" nor "content".
        int start = 0;
        if (!TextUtils.isEmpty(adId)) {
            String[] param = splitParam(adId);
            if (param != null && param.length > 0) {
                if (TextUtils.equals("store", param[0])) {
                    start = 1;
                } else if (TextUtils.equals("content", param[0])) {
                    start = 2;
                }
            }
        }
            Intent intent = new Intent(context, CollectActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // A fresh bundle carries only startIndex and source; nothing else from the caller
            // reaches the screen.
            Bundle datas = new Bundle();
            datas.putInt("startIndex", start);
            datas.putInt("source", source);
            intent.putExtras(datas);
            context.startActivity(intent);
            ret = true;
        return ret;
    }

    /**
     * 跳转到服务评价新版界面
     * <p>
     * adId 顺序  omsOrderId|type
     */
    public boolean startServeEvaluaterNew(Context context, Bundle bundle, int source) {
        boolean ret = false;
        Intent intent = new Intent(context, ServeEvaluaterNewActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A null bundle is replaced by an empty one so the lookups below can run; with no keys the
        // final check fails and false is returned.
        if (null == bundle) {
            bundle = new Bundle();
        }
        String adId = bundle.getString("adId");
        // An adId takes precedence and overwrites any omsOrderId or type the caller already placed
        // in the bundle.
        if (!TextUtils.isEmpty(adId)) {
            String omsOrderId;
            String type;
            String[] param = splitParam(adId);
            // A malformed adId returns false at once, even if valid omsOrderId and type keys are
            // present as well.
            if (param == null || param.length < 2) {
                return ret;
            }
            omsOrderId = param[0];
            type = param[1];

            bundle.putString("omsOrderId", omsOrderId);
            bundle.putString("type", type);
        }

        // 如果传过来的是多个参数（适合接口写法）
        if (!TextUtils.isEmpty(bundle.getString("omsOrderId")) && !TextUtils.isEmpty(bundle.getString("type"))) {
            bundle.putInt("source", source);
            intent.putExtras(bundle);
            context.startActivity(intent);
            ret = true;
        }
        return ret;
    }

    /**
     * 跳转服务评价本地弹窗界面
     * <p>
     * 需要传递以下参数<br/>
     * omsOrderId 订单号<br/>
     * type 服务子类型<br/>
     * requestCode 请求调用代码，此参数在有回调处理时使用。<br/>
     * star 初始化展示星级<br/>
     */
    public boolean startServeEvaluaterDialog(Context context, Bundle bundle, int source) {
        boolean ret = false;
        Intent intent = new Intent(context, ServeEvaluaterDialogActivity.class);

        // There is no NEW_TASK fallback here: a non-Activity context simply gets false.
        if (!(context instanceof Activity)) {
            return ret;
        }
        Activity act = (Activity) context;

        if (null == bundle) {
            bundle = new Bundle();
        }
        String orderId = bundle.getString("omsOrderId");
        // The screen opens only when both omsOrderId and type are non-empty; putting them back
        // writes the same values.
        if (!TextUtils.isEmpty(orderId)) {
            bundle.putString("omsOrderId", orderId);

            String type = bundle.getString("type");
            if (!TextUtils.isEmpty(type)) {
                bundle.putString("type", type);

                String star = bundle.getString("star");
                if (!TextUtils.isEmpty(star)) {
                    // star arrives as a string and is replaced by an int under the same key, so
                    // the receiving screen must read it as an int.
                    bundle.putInt("star", TextFormatUtils.parseIntOrZero(star));
                }
                bundle.putInt("source", source);
                // Here requestCode is read as a string, unlike the int lookup in startPicFolders.
                // If a caller stored it as an int, getString yields null.
                int requestCode = TextFormatUtils.parseIntOrZero(bundle.getString("requestCode"));
                intent.putExtras(bundle);
                act.startActivityForResult(intent, requestCode);
                ret = true;
            }

        }
        return ret;
    }

    @Override
    public boolean route(Context context, int source, int code, Bundle bundle) {
        boolean ret = false;

        // A code with no case leaves ret false and starts nothing. Where two codes are stacked on
        // one case, they share a handler.
        switch(code) {
            case 300005:
                ret = startServeEvaluaterNew(context, bundle, source);

                break;
            case 300006:
                ret = startCollect(context, bundle, source);

                break;
            case 300008:
                ret = startCommodityReview(context, bundle, source);

                break;
            case 300009:
                ret = startServeEvaluaterDialog(context, bundle, source);

                break;
            case 300011:
            case 301105:
                ret = startGoodsEvaluate(context, bundle, source);

                break;
            case 301036:
                ret = startWaitEvaluateList(context, bundle, source);

                break;
            // These codes use the variant that also clears the top of the task when the caller is
            // not an Activity.
            case 1036:
            case 1071:
                ret = startWaitEvaluateListTask(context, bundle, source);
                break;
            // startPicFolders is private, so this case is the only way to reach it.
            case 301122:
                ret = startPicFolders(context, bundle, source);
                break;
            case 301123:
                ret = startCommentNew(context, bundle, source);
                break;
            case 301124:
                ret = startOrderEvaAndReview(context, bundle, source);
                break;
            case 301125:
                ret = startAdditionalEvaluate(context, bundle, source);
                break;
            case 301126:
                ret = skipVideoCapture(context, bundle, source);
                break;
            case 301127:
                ret = skipLocalVideo(context, bundle, source);
                break;
            case 1105:
                ret = startPublishMoreProEva(context, bundle, source);
                break;
            case 1138:
                ret = startHasReviewDetailFromAd(context, bundle, source);
                break;
            case 301138:
                ret = startHasReviewDetail(context, bundle, source);
                break;
            case 1139:
                ret = startBrowseHistory(context, bundle, source);
            break;
            case 1158:
            case 301158:
                ret = startStoreCollected(context, bundle, source);
            break;
            case 1247:
                ret = startBrowseHistoryForGoodsDetail(context, bundle, source);
            // Case 1247 runs on into default, which only breaks, so the handler's result is kept.
            default:
                break;
        }

        return ret;
    }

    /**
     * A non-static inner class, so that launch can call pageSkipLogin and startWithIntent on the
     * enclosing router.
     */
    private class SkipLoginLauncher {
        private final Context context;
        private Bundle bundle;
        private Class<?> targetClass;

        public SkipLoginLauncher(Context context, Bundle bundle, Class<?> targetClass) {
            this.context = context;
            this.bundle = bundle;
            this.targetClass = targetClass;
        }

        public void launch() {
            // The intent gets its flags and extras now; its target class is set only when the
            // callback fires.
            final Intent intent = new Intent();
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if(bundle != null) {
                intent.putExtras(bundle);
            }
            // 登录成功后再跳转
            pageSkipLogin(context, new BasePageRouter.LoginCallback() {
                @Override
                public void invoke(int resultCode) {
                    // Only result code 1 launches the screen; any other code drops the launch
                    // without a trace, while the caller already got true.
                    if (resultCode == 1)
                        startWithIntent(context, targetClass, intent);
                }
            });
        }
    }
}
