/*
 * Turns a route request into a concrete screen by reading the ad id string mAdId and the mParam
 * bundle held by the PageRouter base class. Handlers that need several values split mAdId into
 * positional fields with splitParam (underscore) or splitParam2 (asterisk). Both helpers overwrite
 * mAdId with the rewritten string, so later reads in the same handler see the inserted spaces.
 * Most handlers then end in one of four ways: startActivity with a native class, startWebView with
 * a URL in the "background" extra, ModuleEbuy.pageRouter with a Bundle and PAGE_ID_COMMODITY_MAIN,
 * or launchPlugin after naming the plugin package and class on a DLIntent. A few routes, such as
 * the pay-account, login-gated and chat-page ones, do that final step inside an asynchronous
 * callback rather than before the handler returns.
 */
package com.mivaro.mobile.pinbuy.pageroute;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.mobile.chat.common.config.ChatConstants;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.cshop.ui.CShopInfoActivity;
import com.mivaro.mobile.cshop.ui.GoodsCategoryActivity;
import com.mivaro.mobile.cshop.ui.GoodsSearchActivity;
import com.mivaro.mobile.cshop.ui.HomeActivity;
import com.mivaro.mobile.ebuy.barcode.CaptureActivity;
import com.mivaro.mobile.ebuy.community.collect.ui.StoreCollectedActivity;
import com.mivaro.mobile.ebuy.community.evaluate.ui.GoodsEvaluateActivitys;
import com.mivaro.mobile.ebuy.community.evaluate.ui.HasReviewDetailActivity;
import com.mivaro.mobile.ebuy.community.evaluate.ui.WaitEvaluateListNewActivity;
import com.mivaro.mobile.ebuy.community.history.ui.BrowseHistoryActivity;
import com.mivaro.mobile.ebuy.member.login.common.ui.LoginActivity;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.common.UrlConstants;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui.manager.ReceiveAddrListNewActivity;
import com.mivaro.mobile.ebuy.transaction.common.config.CartConstants;
import com.mivaro.mobile.ebuy.transaction.order.logistics.LogisticsActivity;
import com.mivaro.mobile.ebuy.transaction.order.logistics.LogisticsDetailActivity;
import com.mivaro.mobile.ebuy.transaction.order.logistics.LogisticsDetailNewInfoActivity;
import com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderDetailActivity;
import com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderListActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.marketingplay.newpersondetail.activity.NewPersonEnjoyListActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.marketingplay.helpgroupdetail.activity.GroupFreeEnjoyListActivity;
import com.mivaro.mobile.pinbuy.business.home.activity.OrderActivity;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.goodsdetail.activity.GoodsDetailActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.activity.GroupDetailActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.activity.InviteNewActivity;
import com.mivaro.mobile.pinbuy.business.popularize.activity.PopularizeHome.PopularizeHomeActivity;
import com.mivaro.mobile.pinbuy.host.MainActivity;
import com.mivaro.mobile.pinbuy.host.ModuleEbuy;
import com.mivaro.mobile.pinbuy.host.version.plugin.PluginVersionUpdateControl;
import com.mivaro.mobile.pinbuy.host.version.plugin.bean.PluginJalnoliaUpgradeBean;
import com.mivaro.mobile.pinbuy.host.version.ui.VersionUpdateActivity;
import com.mivaro.mobile.util.UrlUtils;
import com.mivaro.mobile.util.UrlParams;
import com.mivaro.mobile.weex.utils.ParamsUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Page router for this app. Each handler sends a route to an activity, a web view or a jalnolia
 * plugin page, reading its arguments from mAdId and mParam. Most handlers that need arguments fall
 * back to startHome() when mAdId is empty.
 */
@Deprecated
public class DefaultPageRouter extends PageRouter {

    /**
     * Page id that startWebViewAdIdNeed, startProductDetail and startNewGoodsDetailPage pass to
     * ModuleEbuy.pageRouter together with their Bundle.
     */
    public static final int PAGE_ID_COMMODITY_MAIN = 252013;

    public DefaultPageRouter(Context c) {
        super(c);
    }

    @Override
    protected void toScanCode(DLIntent intent) {
        // mAdId goes through unparsed as the selectIndex string extra. setFlags replaces whatever
        // flags the caller set before SINGLE_TOP is added. With CLEAR_TOP and SINGLE_TOP together,
        // an existing CaptureActivity in the task is reused through onNewIntent instead of a new
        // copy being stacked.
        intent.putExtra("selectIndex", mAdId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(CaptureActivity.class, intent);
    }

    @Override
    protected void startWebViewAdIdNeed(DLIntent intent) {
        // Without an ad id there is nothing to parse, so the user lands on the home page.
        if (TextUtils.isEmpty(mAdId)) {
            startHome();
        } else {
                // When UrlParams.parseList yields values, the first one is a type code and the
                // route opens the product page. A null or empty list means mAdId is used as a URL
                // for the web view instead.
                ArrayList<String> list = UrlParams.parseList(mAdId);
                // list.get(0) 为商品类型，其余依次为 shopCode、productCode
                if (list != null && list.size() > 0) {
                    String productType = list.get(0);
                    // The list size decides the layout. With two values the second is the product
                    // code and shopCode stays null; with three they are shop then product, e.g.
                    // ["2","S","P"] gives shopCode S and productCode P. Any other size leaves
                    // productCode empty and shopCode null.
                    String productCode = "";
                    String shopCode = null;
                    if (list.size() == 2) {// 报文中只有productCode时shopCode默认赋为null
                        productCode = list.get(1);
                    } else if (list.size() == 3) {
                        shopCode = list.get(1);
                        productCode = list.get(2);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("shopCode", shopCode);
                    bundle.putString("productCode", productCode);
                    // Type codes are shifted down by one for the product page: "1" becomes "0" and
                    // "2" becomes "1". Any other type leaves productType out of the bundle.
                    if ("1".equals(productType)) {
                        bundle.putString("productType", "0");
                    } else if ("2".equals(productType)) {
                        bundle.putString("productType", "1");
                    }
                    ModuleEbuy.pageRouter(mContext, mSource, PAGE_ID_COMMODITY_MAIN, bundle);
                } else {
                    intent.putExtra("background", mAdId);
                    startWebView(intent);
                }
        }

    }

    @Override
    protected void startAllOrders(Intent intent) {
        // setFlags discards any flags already on the intent. fromFlag is copied only when mParam
        // carries one. The three order-list routes share TSOrderListActivity and differ by
        // enter_from_flag: 0 here, 1 for waiting payment and 2 for waiting receipt.
        intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        if (mParam.containsKey("fromFlag")) {
            intent.putExtra("fromFlag", mParam.getString("fromFlag"));
        }
        intent.putExtra("updateAgain", true);
        intent.putExtra("enter_from_flag", 0);// 从全部订单进入
        startActivity(TSOrderListActivity.class, intent);

    }

    @Override
    protected void startLogistics(Intent intent) {
        startActivity(LogisticsActivity.class, intent);

    }

    /**
     * 解析参数中的 adTypeCode 与 adId 并跳转，缺少时回到首页
     */
    public void getDirectionActivity(int pageId, String param) {
        // contains is a plain substring test, so any param mentioning adTypeCode is parsed by
        // UrlParams.parseBundle. A missing or empty adTypeCode value still falls back to home.
        if (param.contains("adTypeCode")) {
            Bundle bundle = UrlParams.parseBundle(param);
            String adTypeCode = bundle.getString("adTypeCode");
            String adId = bundle.getString("adId");
            if (!TextUtils.isEmpty(adTypeCode)) {
                // qiangId and chanId are copied into the same bundle as activityTitle and
                // activityRule before route receives it. adId goes along too and is null when the
                // param has no adId entry.
                bundle.putString("activityTitle", bundle.getString("qiangId"));
                bundle.putString("activityRule", bundle.getString("chanId"));
                route(pageId, adTypeCode, adId, bundle);
            } else {
                startHome();
            }
        } else {
            startHome();
        }
    }

    @Override
    protected void startNews(final DLIntent intent) {
        // The jalnolia plugin is launched only when loginResult is 1. Any other result is dropped
        // without feedback.
        gotoLogin(new LoginListener() {
            @Override
            public void onLoginResult(int loginResult) {
                switch (loginResult) {
                    case LoginListener.SUCCESS:
                        // On success the intent is given the plugin package and the
                        // NewsListActivity class, and launchPlugin then loads them from the named
                        // APK file.
                        intent.setPluginPackage("com.mivaro.mobile.jalnolia");
                        intent.setPluginClass("com.mivaro.mobile.jalnolia.activity.NewsListActivity");
                        DefaultPageRouter.this.launchPlugin(intent, "libcom_suning_ebuy_jalnolia.apk");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void startShopHome(Intent intent) {
        // Only the first underscore field is used. Null params, which come from an empty mAdId,
        // send the user home.
        String[] params = splitParam();
        if (params == null) {
            startHome();
        } else {
            // Shop codes are brought to a fixed width. A 10-character code loses its first two
            // characters and, now 8 long, gets "00" put back in front. A 7-character code such as
            // 1234567 becomes 001234567, and codes of 9 characters or longer than 10 pass through
            // unchanged.
            if (params[0] != null && params[0].length() == 10) {
                params[0] = params[0].substring(2);
            }
            if (params[0] != null && params[0].length() < 9) {
                params[0] = "00" + params[0];
            }
            // The normalised code becomes the page name, e.g. 001234567 gives the shop base URL
            // plus 001234567.html?client=app, shown in the web view.
            intent.putExtra("background", SuningUrl.SHOP_M_SUNING_COM + params[0] + ".html?client=app");
            startWebView(intent);
        }
    }

    @Override
    protected void startProductDetail(Intent intent) {
        String[] params = splitParam();
        if (params == null) {
            startHome();
        } else {
            String channeltype = intent.getStringExtra("channeltype");
            String wapSrc = intent.getStringExtra("src");

            // productCode and shopCode come from the first two mAdId fields and fall back to the
            // same-named extras only when the split is shorter. Every other value comes from the
            // incoming intent, except union, which is read from mParam.
            String productCode = params.length > 0 ? params[0] : intent.getStringExtra("productCode");
            String shopCode = params.length > 1 ? params[1] : intent.getStringExtra("shopCode");

            String union = mParam.getString("union");
            String backUrl = intent.getStringExtra("backurl");
            String appName = intent.getStringExtra("appName");
            String productType = intent.getStringExtra("productType");
            String shareId = intent.getStringExtra("shareId");
            String actId = intent.getStringExtra("actId");
            String status = intent.getStringExtra("spDesc");// 频道入口广告位的字段，指定详情页展示商品状态信息
            String adtype = intent.getStringExtra("adtype");// 广告的具体值
            // Several keys are renamed on the way into the bundle: src becomes wapSrc, backurl
            // becomes backUrl, actId becomes activityId and spDesc becomes status. Missing extras
            // are stored as null values.
            Bundle bundle = new Bundle();
            bundle.putString("shopCode", shopCode);
            bundle.putString("productCode", productCode);
            bundle.putString("channeltype", channeltype);
            bundle.putString("wapSrc", wapSrc);
            bundle.putString("union", union);
            bundle.putString("backUrl", backUrl);
            bundle.putString("appName", appName);
            bundle.putString("shareId", shareId);
            bundle.putString("activityId", actId);
            bundle.putString("status", status);
            bundle.putString("productType", productType);
            bundle.putString("adtype", adtype);// 广告的具体值
            ModuleEbuy.pageRouter(mContext, mSource, PAGE_ID_COMMODITY_MAIN, bundle);
        }
    }

    @Override
    protected void startMyYFB(Intent intent) {
        // The user info arrives asynchronously, so the routing decision is made inside the
        // callback. A checkActivate result of 0 sends the incoming intent to the activation page,
        // 1 goes to toYFB, and -1 shows an error toast. A failed query does nothing visible.
        getUserService().queryUserInfo(false, new UserService.QueryUserInfoCallback() {
            @Override
            public void onQuerySuccess(UserInfo userInfo) {
                int result = DefaultPageRouter.this.checkActivate(userInfo);
                if (result == 0) {
                    DefaultPageRouter.this.gotoActivate(intent);
                } else if (result == 1) {
                    DefaultPageRouter.this.toYFB(userInfo);
                } else {
                    SuningToaster.showMessage(DefaultPageRouter.this.mContext, R.string.yfb_status_error);
                }
            }

            @Override
            public void onQueryFail(int i, String error) {
            }
        });
    }

    /**
     * 进入云付宝首页
     * 
     * @param userInfo
     */
    private void toYFB(UserInfo userInfo) {
        // checkActivate maps both "1" and "2" to 1, but only "1" opens the pay page; "2" reaches
        // the else branch and goes to activation with a fresh Intent. targetUrl is URL-encoded
        // because it sits inside another URL's query, and the one-argument URLEncoder.encode uses
        // the platform default charset.
        if ("1".equals(userInfo.eppActiveStat)) {
            Intent intent = new Intent();
            StringBuilder url = new StringBuilder();
            url.append(SuningUrl.PASSPORT_SUNING_COM).append("ids/").append("trustLogin?sysCode=epp&targetUrl=")
                    .append(URLEncoder.encode(UrlConstants.payUrl)).append("&mode=restrict&cancelOptimize=true");
            intent.putExtra("background", url.toString());
            intent.putExtra("activityName", mContext.getString(R.string.act_myebuy_myepp_title));
            startWebView(intent);
        } else {
            Intent intent = new Intent();
            DefaultPageRouter.this.gotoActivate(intent);
        }

    }

    /**
     * @param userInfo
     * @return int: 开通返回1，没有开通返回0 ，出错-1
     */
    private int checkActivate(UserInfo userInfo) {
        // Returns -1 unless activeStat is "0", "1" or "2" and mobileNumStat is "0" or "1"; a null
        // field also gives -1. Within those ranges only activeStat matters: "0" gives 0, and "1"
        // or "2" gives 1. For example, activeStat "2" with mobileNumStat "1" gives 1, while
        // activeStat "1" with mobileNumStat "2" gives -1.
        String activeStat = userInfo.eppActiveStat;
        String mobileNumStat = userInfo.mobileNumStat;
        if (("0".equals(activeStat) || "1".equals(activeStat) || "2".equals(activeStat))
                && ("0".equals(mobileNumStat) || "1".equals(mobileNumStat))) {
            if ("0".equals(activeStat)) {
                return 0;
            } else {
                return 1;
            }
        }
        return -1;
    }

    /**
     * 云付宝激活扭转
     */
    private void gotoActivate(Intent intent) {
        // Writes the activation URL into the caller's intent, so any extras already on it travel
        // to the web view as well.
        StringBuilder url = new StringBuilder();
        url.append(SuningUrl.MPAY_SUNING_COM_HTTPS).append("epwm/complete/doCompleteUserInfoInit.htm");
        intent.putExtra("background", url.toString());
        startWebView(intent);
    }

    @Override
    protected void startOrderWaitPay(Intent intent) {
        // Same list screen as startAllOrders, filtered to orders waiting for payment.
        intent.putExtra("orderStatus", "waitPay");
        intent.putExtra("orderCategory", 1);
        intent.putExtra("enter_from_flag", 1);
        startActivity(TSOrderListActivity.class, intent);
    }

    @Override
    protected void startOrderDetail(Intent intent) {
        // Needs at least two underscore fields, orderId then vendorCode. With fewer fields, or an
        // empty mAdId, it goes home. Fields beyond the second are ignored.
        String[] param = splitParam();
        if (param == null || (param != null && param.length < 2)) {
            startHome();
        } else {
            intent.putExtra("orderId", param[0]);
            intent.putExtra("vendorCode", param[1]);
            startActivity(TSOrderDetailActivity.class, intent);

        }
    }

    @Override
    protected void startOrderWaitReceipt(Intent intent) {
        // Same list screen, filtered to orders waiting for receipt.
        intent.putExtra("orderStatus", "waitReceive");
        intent.putExtra("orderCategory", 1);
        intent.putExtra("enter_from_flag", 2);
        startActivity(TSOrderListActivity.class, intent);
    }

    @Override
    protected void startLogisticsDetail(Intent intent) {
        // Uses the asterisk separator. Fields are positional: 0 omsItemId, 1 omsOrderId, 3
        // orderId, 7 vendorCode. Fields 2 and 4 to 6 are skipped, and each extra is set only when
        // the split reaches that index.
        String[] param = splitParam2();
        if (param == null) {
            startHome();
        } else {
            if (param.length > 0) {
                intent.putExtra("omsItemId", param[0]);
            }
            if (param.length > 1) {
                intent.putExtra("omsOrderId", param[1]);
            }
            if (param.length > 3) {
                intent.putExtra("orderId", param[3]);
            }
            if (param.length > 7) {
                intent.putExtra("vendorCode", param[7]);
            }

            // CartConstants.orderLogistics() picks between the newer and the older logistics
            // detail screen; both get the same extras.
            if (CartConstants.orderLogistics()) {
                startActivity(LogisticsDetailNewInfoActivity.class, intent);
            } else {
                startActivity(LogisticsDetailActivity.class, intent);
            }
        }
    }

    @Override
    protected void startOrderWaitEvaluate(Intent intent) {
        // Android requires NEW_TASK when an activity is started from a context that is not an
        // Activity, such as the application context, so these flags are added only in that case.
        if(!(mContext instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(WaitEvaluateListNewActivity.class, intent);
    }

    @Override
    protected void startGoodEvaluate(Intent intent) {
        // Nine positional underscore fields, from orderId through productName. A shorter split
        // fills only the leading extras, e.g. "A_B" sets orderId A and orderItemId B.
        String[] param = splitParam();
        if (param == null) {
            startHome();
        } else {
            int len = param.length;
            if (len > 0) {
                intent.putExtra("orderId", param[0]);
            }
            if (len > 1) {
                intent.putExtra("orderItemId", param[1]);
            }
            if (len > 2) {
                intent.putExtra("omsOrderId", param[2]);
            }
            if (len > 3) {
                intent.putExtra("omsOrderItemId", param[3]);
            }
            if (len > 4) {
                intent.putExtra("productCode", param[4]);
            }
            if (len > 5) {
                intent.putExtra("orderType", param[5]);
            }
            if (len > 6) {
                intent.putExtra("cloudDiamond", param[6]);
            }
            if (len > 7) {
                intent.putExtra("shopId", param[7]);
            }
            if (len > 8) {
                intent.putExtra("productName", param[8]);
            }

            startActivity(GoodsEvaluateActivitys.class, intent);
        }
    }

    @Override
    protected void startOrderReturning(Intent intent) {
        // The incoming intent is ignored, and a fresh one carries only the return-and-exchange
        // list URL, so the caller's extras do not reach the web view.
        String url = UrlConstants.returnChangeListUrl;
        Intent intent1 = new Intent();
        intent1.putExtra("background", url);
        startWebView(intent1);
    }

    @Override
    protected void startAddressManager(Intent intent) {
        startActivity(ReceiveAddrListNewActivity.class, intent);
    }

    @Override
    protected void startUserFeedback(Intent intent) {
        // As in startOrderReturning, a new intent replaces the caller's. The feedback URL passes
        // through UrlUtils.convertUrl first.
        Intent intent1 = new Intent();
        intent1.putExtra("background", UrlUtils.convertUrl(SuningUrl.S_SUNING_COM + "app.htm"));
        startWebView(intent1);
    }

    @Override
    protected void startUpgrade(Intent intent) {
        startActivity(VersionUpdateActivity.class, intent);
    }

    /**
     * 获取url参数
     *
     * @return
     */
    private String[] splitParam() {
        // Splits mAdId on underscores and overwrites mAdId with the rewritten form. Each "__"
        // becomes "_ _", so a blank field survives as a space and is trimmed to an empty string.
        // The replace runs twice because one pass leaves a pair behind in a run of three: "a___b"
        // becomes "a_ __b" and then "a_ _ _b". Returns null for a null or empty mAdId.
        String[] param = null;
        if (!TextUtils.isEmpty(mAdId)) {

            mAdId = mAdId.replace("__", "_ _");
            mAdId = mAdId.replace("__", "_ _");
            // 末尾补一个空参数，避免 split 丢掉最后的空段
            if (mAdId.endsWith("_")) {
                mAdId = mAdId + " _";
            }

            // For "a_b_", the padded string "a_b_ _" splits into a, b and a space, and trimming
            // gives ["a","b",""]. Without the pad, String.split would drop the trailing empty
            // field.
            param = mAdId.split("_");
            int len = param.length;
            for (int i = 0; i < len; i++) {
                param[i] = param[i].trim();
            }
        }
        return param;
    }

    /**
     * 获取联盟商参数; 按"|"分割
     */
    private String[] getUnionParm() {
        // Splits mParam's union entry on "|", escaped because split takes a regex and a bare "|"
        // would match the empty string. Each part is trimmed, so "a | b" gives ["a","b"]. Returns
        // null when mParam is null or union is empty.
        if (mParam != null) {
            String unionParm = mParam.getString("union");
            if (!TextUtils.isEmpty(unionParm)) {
                String[] params = unionParm.split("\\|");
                int len = params.length;
                for (int i = 0; i < len; i++) {
                    params[i] = params[i].trim();
                }

                return params;
            }
        }

        return null;

    }

    /**
     * 解析出url参数
     * 
     * @return
     */
    private String[] splitParam2() {
        // Asterisk counterpart of splitParam, and it also overwrites mAdId. "**" is replaced once,
        // e.g. "1**3" becomes "1* *3" and splits to ["1","","3"]. The pattern is "\\*" because a
        // bare "*" in a regex is a quantifier with nothing to repeat.
        String[] param = null;
        if (!TextUtils.isEmpty(mAdId)) {

            mAdId = mAdId.replace("**", "* *");
            // 末尾补一个空参数，避免 split 丢掉最后的空段
            if (mAdId.endsWith("*")) {
                mAdId = mAdId + " *";
            }

            param = mAdId.split("\\*");
            int len = param.length;
            for (int i = 0; i < len; i++) {
                param[i] = param[i].trim();
            }
        }
        return param;
    }

    @Override
    protected void startLogon(Intent intent) {
        startActivity(LoginActivity.class, intent);
    }

    @Override
    protected void startRegister(Intent intent) {
        // Differs from startLogon only by the toRegister extra set to true.
        intent.putExtra("toRegister", true);
        startActivity(LoginActivity.class, intent);
    }

    @Override
    protected void startEvaluateOrder(DLIntent intent) {
        // Opens the evaluation list with startIndex 1. startOrderWaitEvaluate opens the same
        // screen with no index and sets task flags for non-Activity contexts.
        intent.putExtra("startIndex", 1);
        startActivity(WaitEvaluateListNewActivity.class, intent);
    }

    @Override
    protected void startLogisticsAssistant(final DLIntent intent) {
        // Same login-gated flow and the same NewsListActivity target as startNews; any result
        // other than success drops the request.
        gotoLogin(new LoginListener() {
            @Override
            public void onLoginResult(int loginResult) {
                switch (loginResult) {
                    case LoginListener.SUCCESS:
                        intent.setPluginPackage("com.mivaro.mobile.jalnolia");
                        intent.setPluginClass("com.mivaro.mobile.jalnolia.activity.NewsListActivity");
                        DefaultPageRouter.this.launchPlugin(intent, "libcom_suning_ebuy_jalnolia.apk");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void startCustomPage(DLIntent intent) {
        // The chat plugin class is set first. The launch is deferred to the transfOver callback of
        // transfTempToPluginIfExist, so it runs only once that control reports back, and isRebuild
        // is not consulted.
        intent.setPluginPackage("com.mivaro.mobile.jalnolia");
        intent.setPluginClass("com.mivaro.mobile.jalnolia.activity.ChatActivity");
        intent.putExtra("comeFrompage", ChatConstants.comeFromPage);
        intent.putExtra("isCStore", false);
        intent.putExtra("isSWL", false);

        PluginJalnoliaUpgradeBean yXBean = new PluginJalnoliaUpgradeBean(mContext);
        PluginVersionUpdateControl control = new PluginVersionUpdateControl(mContext, yXBean);
        control.transfTempToPluginIfExist(new PluginVersionUpdateControl.ITransfPluginTempListener() {
            @Override
            public void transfOver(boolean isRebuild) {
                DefaultPageRouter.this.launchPlugin(intent, "libcom_suning_ebuy_jalnolia.apk");
            }
        });

    }

    @Override
    protected void skipCShopPage(DLIntent intent, int pageId) {
        // Every case first sets the cshop plugin package. 1115, 1116 and 1117 pass mAdId whole as
        // shopId, and 1147 and 1148 open the same home screen with startIndex 1 or 2. Unknown page
        // ids open nothing.
        intent.setPluginPackage("com.mivaro.mobile.cshop");
        switch (pageId) {
            case 1115:
                intent.putExtra("shopId", mAdId);
                startActivity(HomeActivity.class, intent);
                break;
            case 1116:
                intent.putExtra("shopId", mAdId);
                startActivity(CShopInfoActivity.class, intent);
                break;
            case 1117:
                intent.putExtra("shopId", mAdId);
                startActivity(GoodsCategoryActivity.class, intent);
                break;
            case 1118:
                // Page 1118 expects shopId_categoryId. With a single field the search screen opens
                // without shop or category extras, and an empty mAdId goes home.
                String[] params = splitParam();
                if (params == null) {
                    startHome();
                } else {
                    if (params.length > 1) {
                        intent.putExtra("shopId", params[0]);
                        intent.putExtra("categoryId", params[1]);
                        intent.putExtra("searchFrom", "category");// 标识商品分类入口
                    }

                    startActivity(GoodsSearchActivity.class, intent);
                }
                break;
            case 1147:
                intent.putExtra("shopId", mAdId);
                intent.putExtra("startIndex", 1);
                startActivity(HomeActivity.class, intent);
                break;
            case 1148:
                intent.putExtra("shopId", mAdId);
                intent.putExtra("startIndex", 2);
                startActivity(HomeActivity.class, intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void startWeex(Intent intent) {
        // ParamsUtils.handleWeexIntent reports whether it could use mAdId. A false result falls
        // back to home, the same as an empty mAdId. NEW_TASK is added for non-Activity contexts
        // before the handoff.
        if (TextUtils.isEmpty(mAdId)) {
            startHome();
        } else {
            if(!(mContext instanceof Activity)){
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (!ParamsUtils.handleWeexIntent(mContext, intent, mAdId)) {
                startHome();
            }
        }
    }

    @Override
    protected void startHasReviewDetail(DLIntent intent) {
        // The three extras are set only when at least three fields exist, in the order
        // reviewId_pushType_isPush. Otherwise the detail screen opens without them.
        String[] params = splitParam();
        if (params == null) {
            startHome();
        } else {
            if (params.length > 2) {
                intent.putExtra("reviewId", params[0]);
                intent.putExtra("pushType", params[1]);
                intent.putExtra("isPush", params[2]);
            }
            startActivity(HasReviewDetailActivity.class, intent);
        }
    }

    @Override
    protected void startBrowseHistory(Intent intent) {
        // The CodeSeparate switch defaults to "0"; only the value "1" replaces the native history
        // screen with the web history page.
        if (TextUtils.equals("1", SwitchManager.getInstance(mContext).getSwitchValue("CodeSeparate", "0"))) {
            intent.putExtra("background", SuningUrl.TRACE_SUNING_COM + "trace-web/wap/index.do");
            startWebView(intent);
        } else {
            startActivity(BrowseHistoryActivity.class, intent);
        }
    }

    @Override
    protected void startJalnoLiaServiceCenter(DLIntent intent) {
        // Expects comeFrompage_show. With fewer than two fields the chat plugin launches without
        // those extras, and an empty mAdId goes home.
        String[] params = splitParam();
        if (params == null) {
            startHome();
        } else {
            if (params.length > 1) {
                intent.putExtra("comeFrompage", params[0]);
                intent.putExtra("show", params[1]);
            }
            intent.setPluginPackage("com.mivaro.mobile.jalnolia");
            intent.setPluginClass("com.mivaro.mobile.jalnolia.activity.ChatActivity");
            launchPlugin(intent, "libcom_suning_ebuy_jalnolia.apk");
        }
    }

    @Override
    protected void startMsgNoticeActivity(DLIntent intent) {
        // A null intent ends the route with nothing opened, since there is nothing to set the
        // plugin class on.
        if (intent != null) {
            intent.setPluginPackage("com.mivaro.mobile.jalnolia");
            intent.setPluginClass("com.mivaro.mobile.jalnolia.activity.MessageSettingsActivity");
            launchPlugin(intent, "libcom_suning_ebuy_jalnolia.apk");
        }
    }

    @Override
    protected void startMainPageToHomeTab(DLIntent intent) {
        // Targets MainActivity's home tab. CLEAR_TOP removes screens above an existing instance,
        // and mAdId is passed unparsed as previewUrl.
        intent.putExtra("main_tab_id", "PinHome");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("previewUrl", mAdId);
        startActivity(MainActivity.class, intent);
    }
    
    @Override
    protected void startStoreCollectedActivity(DLIntent intent) {
        startActivity(StoreCollectedActivity.class, intent);
    }

    // 营销页 商品详情
    @Override
    public void startPinBuyGoodsDetailPage(DLIntent intent) {
        // mAdId is passed whole as the activity id, with no splitting and no empty check.
        intent.putExtra("actId", mAdId);
        startActivity(GoodsDetailActivity.class, intent);
    }

    // 营销页 团详情
    @Override
    public void startPinBuyGroupDetailPage(DLIntent intent) {
        // mAdId is passed whole as the group id; an empty value is not caught here.
        intent.putExtra("groupId", mAdId);
        startActivity(GroupDetailActivity.class, intent);
    }

    // 拼购首页
    @Override
    protected void startPinBuyMainActivity(DLIntent intent) {
        // Unlike most handlers this never goes home: an empty mAdId opens MainActivity with no
        // source. Three or more fields fill source and two category extras. Otherwise source is
        // mAdId as already rewritten by splitParam, e.g. "ad_" has become "ad_ _" by this point.
        String[] params = splitParam();
        if (params != null) {
            if (params.length > 2) {
                intent.putExtra("source", params[0]);
                intent.putExtra("secondCategorey", params[1]);
                intent.putExtra("thirdCategorey", params[2]);
            } else {
                intent.putExtra("source", mAdId);
            }
        }
        startActivity(MainActivity.class, intent);
    }

    @Override
    protected void startNewGoodsDetailPage(DLIntent intent) {
        // Field order is productCode_shopCode_vendorCode. With fewer than three fields an empty
        // bundle still goes to the product page.
        String[] params = splitParam();
        if (params == null) {
            startHome();
        } else {
            Bundle bundle = new Bundle();
            if (params.length > 2) {
                bundle.putString("productCode", params[0]);
                bundle.putString("shopCode", params[1]);
                bundle.putString("vendorCode", params[2]);
            }
            ModuleEbuy.pageRouter(mContext, mSource, PAGE_ID_COMMODITY_MAIN, bundle);
        }
    }

    @Override
    protected void startFlashSaleIndexActivity(DLIntent intent) {
        // 空实现
    }

    @Override
    protected void startInviteNewActivity(DLIntent intent) {
        startActivity(InviteNewActivity.class, intent);
    }

    @Override
    protected void startPinBuyOrderActivity(DLIntent intent) {
        startActivity(OrderActivity.class, intent);
    }

    @Override
    protected void startPopularizeHome(Intent intent) {
        startActivity(PopularizeHomeActivity.class, intent);
    }

    @Override
    protected void startAVCallOutPage(Intent intent) {
        // The caller's intent is ignored. A new DLIntent with NEW_TASK opens the video channel
        // class, so no route extras are forwarded.
        DLIntent callOutIntent = new DLIntent();
        callOutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        callOutIntent.setPluginPackage("com.mivaro.mobile.jalnolia");
        callOutIntent.setPluginClass("com.mivaro.mobile.jalnolia.activity.VideoChannelActivity");
        launchPlugin(callOutIntent, "libcom_suning_ebuy_jalnolia.apk");
    }

    // 新拼购商品详情页
    @Override
    protected void startNewPinGouGoodsDetailActivity(DLIntent intent) {
        // Field order is vendor first, then product, the reverse of startNewGoodsDetailPage. With
        // a single field the detail screen opens without either extra.
        String[] params = splitParam();
        if (params == null) {
            startHome();
        } else {
            if (params.length > 1) {
                String vendorCode = params[0];
                String productCode = params[1];
                intent.putExtra("pin_vendor_code", vendorCode);
                intent.putExtra("pin_product_code", productCode);
            }
            startActivity(GoodsDetailActivity.class, intent);
        }
    }

    @Override
    protected void startPointChatPage(DLIntent intent) {
        // Needs five fields. The second goes to CONTACT_ID, the third to CONTACT_NAME, the fourth
        // to CONTACT_STORE_NAME and the fifth to CONTACT_AVATAR, and the fixed comeFrompage value
        // is set only in this case. With fewer fields the point chat plugin launches with no
        // contact extras.
        String[] params = splitParam();
        if (params == null) {
            startHome();
        } else {
            if (params.length > 4) {
                String productId = params[0];
                String sellerId = params[1];
                String supperId = params[2];
                String sellerName = params[3];
                String logo = params[4];
                intent.putExtra("comeFrompage", "SNMD");
                intent.putExtra("SNYX_ONLINESERVICE_CONTACT_ID", sellerId);
                intent.putExtra("SNYX_ONLINESERVICE_CONTACT_NAME", supperId);
                intent.putExtra("SNYX_ONLINESERVICE_CONTACT_STORE_NAME", sellerName);
                intent.putExtra("SNYX_ONLINESERVICE_CONTACT_AVATAR", logo);
            }
            intent.setPluginPackage("com.mivaro.mobile.jalnolia");
            intent.setPluginClass("com.mivaro.mobile.jalnolia.activity.PointChatActivity");
            launchPlugin(intent, "libcom_suning_ebuy_jalnolia.apk");
        }
    }

    @Override
    protected void startNewPersonEnjoyActivity(DLIntent intent) {
        // cate_id is a fixed value and does not come from mAdId.
        intent.putExtra("cate_id", "2011");
        startActivity(NewPersonEnjoyListActivity.class, intent);
    }
    
    @Override
    protected void startGroupFreeEnjoyListPage(DLIntent intent) {
        startActivity(GroupFreeEnjoyListActivity.class, intent);
    }
}
