/*
 * Base activity for the pin-buy screens. onCreate builds an advertise dialog and a transaction
 * service. The web-view plugin callbacks get fixed defaults. Shared helpers report sale sources to
 * statistics, open other pages by router id or explicit intent, and build share intents. Custom
 * dialogs are committed as fragments, and the latest one is remembered so dismissDialog can close
 * it. Four menu factories wire navigation helpers to satellite menu actors, and onDestroy closes
 * the advertise dialog before the activity goes.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.base;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.dialog.SuningDialogFragment;
import com.mivaro.mobile.components.view.header.MenuItem;
import com.mivaro.mobile.components.view.header.SatelliteMenuActor;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.common.activity.ShareActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.common.activity.SoldOutRecActivity;
import com.mivaro.mobile.pinbuy.business.common.view.PingoCustomDialog;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.PingouAdvertiseDialog;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.activity.OrderActivity;
import com.mivaro.mobile.pinbuy.business.utils.Constants;
import com.mivaro.mobile.pinbuy.business.utils.LaunchActivityUtil;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.mobile.ucwv.SNPluginInterface;
import com.mivaro.mobile.ucwv.ui.WebViewActivity;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.transaction.TransactionService;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 所有Activity的基类
 *
 */

public class BaseActivity extends SuningBaseActivity implements
        SNPluginInterface {
    // pinbuy navigation menu
    protected static final int MENU_MESSAGE = 0;
    /**
     * Together with MENU_MESSAGE these ids are passed to the SatelliteMenuActor built by each of
     * the four menu factory methods, one id per factory.
     */
    protected static final int MENU_PIN_HOME = 1;
    protected static final int MENU_EBUY_HOME = 2;
    protected static final int MENU_FEEDBACK = 3;
    /**
     * 提示框
     */
    public PingouAdvertiseDialog advertiseDialog;

    /**
     * Assigned from getShopcartService in onCreate, so it is null until onCreate has run.
     */
    public TransactionService mTransactionService;

    /**
     * Holds only the most recent dialog committed by showDialog; a newer call overwrites it, and
     * dismissDialog resets it to null.
     */
    private SuningDialogFragment mShownDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built on every create and dismissed in onDestroy if it is still showing.
        advertiseDialog = new PingouAdvertiseDialog(this);
        mTransactionService = this.getShopcartService();
    }

    /**
     * From here through isPagerStatisticsEnable the plugin interface methods are defaults: empty
     * bodies, null or false, so title, menu, refresh, share and progress requests are ignored
     * unless a subclass overrides them.
     */
    @Override
    public String getStatisticsTitle() {
        return null;
    }

    @Override
    public boolean isNotClose() {
        return false;
    }

    @Override
    public void showTitle(String title) {

    }

    @Override
    public void enableTitleShow(boolean showTitle) {

    }

    @Override
    public void finishSelf() {

    }

    @Override
    public boolean isShortCut() {
        return false;
    }

    @Override
    public void setMenuButtonList(JSONArray menuJsonArray) {
    }

    @Override
    public boolean onWebviewBackKeyPressed() {
        return false;
    }

    @Override
    public void showTitleFromJsonStr(JSONObject obj) {

    }

    @Override
    public void enablePullRefresh(boolean enable) {

    }

    @Override
    public void setIsShotCut(boolean isShotCut) {

    }

    @Override
    public void setShareInfoStr(String jsonStr) {

    }

    @Override
    public void setLoadingProgress(int progress) {

    }

    @Override
    public void hideLoadingProgress() {

    }

    @Override
    public void showLoadingProgress() {
    }

    @Override
    public void setSmarketFlag(boolean flag) {
    }

    @Override
    public void setSATitle(String autoTitle) {
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public void callCustomBlock(String methodName) {
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        // Unlike the other defaults, page statistics are on unless a subclass returns false.
        return true;
    }

    /**
     * 发送购物车来源
     *
     * @param orderID       订单编码
     * @param sourceID      渠道编码
     * @param supSourceID   活动编码
     * @param productCode   商品编码
     * @param Price         价格
     */
    public void sendSaleSource(String orderID, String sourceID, String supSourceID,
                               String productCode, String Price) {
        // Nothing is sent when orderID is null or empty; a missing sourceID falls back to a string
        // resource and a null supSourceID becomes empty.
        if (!TextUtils.isEmpty(orderID)) {//订单ID不为空的时，才发送
            if (TextUtils.isEmpty(sourceID)) {
                sourceID = getString(R.string.act_shopping_cart2_other);
            }
            if (null == supSourceID) {
                supSourceID = "";
            }
            // Builds five values joined by "$@$", e.g. orderID "A1", sourceID "S", supSourceID
            // null, productCode "P", Price "9.9" on a normal package gives "A1$@$S$@$$@$P$@$9.9".
            StringBuilder eventSb = new StringBuilder();
            eventSb.append(orderID).append("$@$");
            // On the gray update package both source fields are prefixed with the statistics_hui
            // string and a dash; the package type is read once for each field.
            if (SystemUtils.getPackageType().equals(Constants.PACK_TYPE_UPDATE_GRAY)) {
                eventSb.append(getString(R.string.statistics_hui) + "-" + sourceID);
            } else {
                eventSb.append(sourceID);
            }
            eventSb.append("$@$");
            if (SystemUtils.getPackageType().equals(Constants.PACK_TYPE_UPDATE_GRAY)) {
                eventSb.append(getString(R.string.statistics_hui) + "-" + supSourceID);
            } else {
                eventSb.append(supSourceID);
            }
            eventSb.append("$@$").append(productCode).append("$@$").append(Price);
            // The key names the same five fields in the same "$@$"-separated order as the value,
            // so the two strings must stay aligned.
            StatisticsTools.customEvent("salesource", "orderid" + "$@$" + "sourceid" + "$@$" + "sourceinfo" + "$@$"
                    + "productid" + "$@$" + "price", eventSb.toString());
        }
    }

    /**
     * 打开商品详情页
     */
    public void startCargoDetailActivity(String productCode, String sptCode, boolean singlejesus) {
        // singlejesus true sends productType "2", false sends "0".
        String productType;
        if (singlejesus) {
            productType = "2";
        } else {
            productType = "0";
        }
        Bundle bundle = new Bundle();
        // The shopCode extra carries the productCode argument and the productCode extra carries
        // sptCode; vendorCode is empty and itemType is fixed at "1".
        bundle.putString("shopCode", productCode);
        bundle.putString("productCode", sptCode);
        bundle.putString("vendorCode", "");
        bundle.putString("itemType", "1");
        bundle.putString("productType", productType);
        PageRouterUtils.getInstance().route(0, 252013, "", bundle);
    }

    /**
     * 打开app内部webview
     */
    public void startWebViewActivity(Bundle gotoIntent) {
        Intent intent = new Intent(this, WebViewActivity.class);
        // Every extra from the given bundle is copied onto the web-view intent.
        intent.putExtras(gotoIntent);
        startActivity(intent);
    }

    /**
     * 打开商品的评论界面
     */
    public void startCommodityEvaluateActivity(Bundle bundle) {
        // Unlike startCargoDetailActivity, the page id here is passed as a string and the caller's
        // bundle is forwarded as is.
        PageRouterUtils.getInstance().route(0, "301123", "", bundle);
    }


    /**
     * 跳转售罄推荐页面
     *
     * @param actID              活动ID
     */
    public void toSoldOutPage(String actID) {
        Intent intent = new Intent(this, SoldOutRecActivity.class);
        intent.putExtra("actID", actID);
        startActivity(intent);
    }

    /**
     * 跳转拼购主页
     */
    public void toPinGo() {
        PageRouterUtils.getInstance().route(0, 1164, "");
    }

    public void toMyPinGou(Context context) {
        Intent intent = new Intent();
        // The context only sets the target class; the launch itself goes through this activity's
        // startActivity.
        intent.setClass(context,OrderActivity.class);
        startActivity(intent);
    }
    /**
     * 跳转商城首页
     */
    public void toEbuy() {
        PageRouterUtils.getInstance().route(0, 1001, "");
    }

    /**
     * 跳转意见反馈
     */
    public void toFeedBack(BaseActivity activity) {
        // Feedback opens through the launch utility's web view with the passed activity, not
        // necessarily this one.
        LaunchActivityUtil.toWebview(activity);
    }


    /**
     * 跳转内置浏览器, 增加background为了适用于插件化界面的跳转
     *
     * @param backgroundColor
     */
    public void toWebViewForPlugin(String backgroundColor) {
        Intent intent = new Intent(BaseActivity.this, WebViewActivity.class);
        // The background colour travels as the "background" extra, which the web view can use when
        // it shows plugin pages.
        intent.putExtra("background", backgroundColor);
        startActivity(intent);
    }

    /**
     * 显示弹框
     *
     * @param message      消息内容
     * @param btnName      按钮名称
     * @param clickListener 监听
     */
    @Override
    public void displayAlertMessag(CharSequence message, CharSequence btnName, View.OnClickListener clickListener) {
        // One right-hand button and no title; the dialog cannot be cancelled by the user, so the
        // listener is the only way out.
        showDialog(new PingoCustomDialog.Builder()
                .setMessage(message)
                .setRightButton(btnName, clickListener)
                .setCancelable(false)
                .create());
    }

    /**
     * 显示弹框
     *
     * @param title             标题
     * @param message           消息内容
     * @param leftName          左边按钮名称
     * @param leftClickListener 监听
     * @param rightName         右边按钮名称
     * @param rightClickListener 监听
     */
    @Override
    public void displayDialog(CharSequence title, CharSequence message, CharSequence leftName,
                              View.OnClickListener leftClickListener, CharSequence rightName,
                              View.OnClickListener rightClickListener) {
        // Delegates to the full overload with cancelable set to false.
        displayDialog(title, message, false, leftName, leftClickListener, rightName,
                rightClickListener);
    }


    /**
     * 显示弹框
     *
     * @param title             标题
     * @param message           消息内容
     * @param cancelable        是否可以手动取消
     * @param leftName          左边按钮名称
     * @param leftClickListener 监听
     * @param rightName         右边按钮名称
     * @param rightClickListener 监听
     */
    @Override
    public void displayDialog(CharSequence title, CharSequence message, boolean cancelable,
                              CharSequence leftName, View.OnClickListener leftClickListener, CharSequence rightName,
                              View.OnClickListener rightClickListener) {
        // Title, message and both buttons go into one PingoCustomDialog, and cancelable decides
        // whether the user can dismiss it without a button.
        showDialog(new PingoCustomDialog.Builder()
                .setTitle(title)
                .setMessage(message)
                .setLeftButton(leftName, leftClickListener)
                .setRightButton(rightName, rightClickListener)
                .setCancelable(cancelable)
                .create());
    }


    @Override
    public void showDialog(SuningDialogFragment dialogFragment) {
        // Skipped while the activity is finishing, and mShownDialog then keeps its previous value.
        if (!this.isFinishing()) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.add(dialogFragment, dialogFragment.getName());
            // commitAllowingStateLoss avoids the IllegalStateException that commit throws after
            // onSaveInstanceState, at the cost of the dialog possibly not being restored.
            ft.commitAllowingStateLoss();
            mShownDialog = dialogFragment;
        }
    }

    /**
     * Closes the dialog last shown through showDialog, if it is still open.
     */
    public void dismissDialog() {
        // isAdded guards against a dialog that was already dismissed or never attached; the field
        // is cleared either way, so repeated calls do nothing.
        if (mShownDialog != null && mShownDialog.isAdded()) {
            mShownDialog.dismissAllowingStateLoss();
        }
        mShownDialog = null;
    }

    /**
     * 最简单分享接口，只需传一些重要的字段
     *
     * @param context          Context
     * @param title            标题
     * @param content          详情
     * @param specialTitle     特卖标题
     * @param pictureContent   图片解析
     * @param webpageUrl       地址    这个是拼购分享需要的字段
     * @param localUrl         本地图片地址
     * @param barcodeUrl       二维码链接地址
     * @param shareFrom        分享来源
     */
    public void toShare(Context context, String title, String content, String specialTitle,
                        String pictureContent, String webpageUrl, String imgUrl, int localUrl, String barcodeTitle,
                        String barcodeUrl, int shareFrom) {
        // The first five extras are always set, even when null; the optional ones are added only
        // when non-empty, localUrl only when positive, and shareFrom only when it is not -1.
        Intent shareIntent = new Intent(context, ShareActivity.class);
        shareIntent.putExtra("title", title);
        shareIntent.putExtra("content", content);
        shareIntent.putExtra("specialTitle", specialTitle);
        shareIntent.putExtra("pictureContent", pictureContent);
        shareIntent.putExtra("webpageUrl", webpageUrl);
        if (!TextUtils.isEmpty(imgUrl)) {
            shareIntent.putExtra("imgUrl", imgUrl);
        }
        if (localUrl > 0) {
            shareIntent.putExtra("localUrl", localUrl);
        }
        if (shareFrom != -1) {
            shareIntent.putExtra("shareFrom", shareFrom);
        }
        if (!TextUtils.isEmpty(barcodeTitle)) {
            shareIntent.putExtra("barcodeTitle", barcodeTitle);
        }
        if (!TextUtils.isEmpty(barcodeUrl)) {
            shareIntent.putExtra("barcodeUrl", barcodeUrl);
        }
        startActivity(shareIntent);
    }

    /**
     * 这个是拼购专门的分享接口
     */
    public void toShare(Context context, String title, String content, String specialTitle,
                        String pictureContent, String webpageUrl, String imgUrl, String pictureUrl, int localUrl, String barcodeTitle,
                        String barcodeUrl, String groupId, String shareWxSwitch, String origin, String price,
                        String productName, int shareFrom, int type) {
        // Adds the pin-buy group, price and product fields to the same extras as the simpler
        // toShare, with the same rules for the optional ones.
        Intent shareIntent = new Intent(context, ShareActivity.class);
        shareIntent.putExtra("title", title);
        shareIntent.putExtra("content", content);
        shareIntent.putExtra("specialTitle", specialTitle);
        shareIntent.putExtra("pictureContent", pictureContent);
        shareIntent.putExtra("pictureUrl", pictureUrl);
        shareIntent.putExtra("groupId", groupId);
        shareIntent.putExtra("shareWxSwitch", shareWxSwitch);
        shareIntent.putExtra("origin", origin);
        shareIntent.putExtra("price", price);
        shareIntent.putExtra("productName", productName);
        shareIntent.putExtra("webpageUrl", webpageUrl);
        if (!TextUtils.isEmpty(imgUrl)) {
            shareIntent.putExtra("imgUrl", imgUrl);
        }
        if (localUrl > 0) {
            shareIntent.putExtra("localUrl", localUrl);
        }
        if (shareFrom != -1) {
            shareIntent.putExtra("shareFrom", shareFrom);
        }
        if (!TextUtils.isEmpty(barcodeTitle)) {
            shareIntent.putExtra("barcodeTitle", barcodeTitle);
        }
        if (!TextUtils.isEmpty(barcodeUrl)) {
            shareIntent.putExtra("barcodeUrl", barcodeUrl);
        }
        // type 1, 3 or 4 starts ShareActivity for a result with type as the request code, so
        // onActivityResult can tell them apart; type 2 starts it without a result, and any other
        // value starts nothing.
        if (1 == type) {
            startActivityForResult(shareIntent, type);
        } else if (2 == type) {
            startActivity(shareIntent);
        } else if (3 == type) {
            startActivityForResult(shareIntent, type);
        } else if (4 == type) {
            startActivityForResult(shareIntent, type);
        }
    }


    /**
     * 菜单：消息
     */
    protected final SatelliteMenuActor menuToMessageCenter() {
        // Id, label and icon define the menu entry; a click opens the news list from this
        // activity.
        return new SatelliteMenuActor(MENU_MESSAGE, R.string.pinbuy_flashsale_menu_message, R.mipmap.cpt_icon_mes_goods,
                new SatelliteMenuActor.MenuClickListener() {
                    @Override
                    public void onMenuClick(MenuItem item) {
                        LaunchActivityUtil.launcheNewsList(BaseActivity.this);
                    }
                });
    }

    /**
     * 菜单：拼购首页
     */
    protected final SatelliteMenuActor menuToPinHome() {
        return new SatelliteMenuActor(MENU_PIN_HOME, R.string.pinbuy_flashsale_menu_pin, R.mipmap.navi_pin,
                new SatelliteMenuActor.MenuClickListener() {
                    @Override
                    public void onMenuClick(MenuItem item) {
                        // After routing to the pin-buy home this activity finishes so it is not
                        // left in the back stack.
                        toPinGo();
                        finish();
                    }
                });
    }

    /**
     * 菜单：商城首页
     */
    protected final SatelliteMenuActor menuToEbuyHome() {
        return new SatelliteMenuActor(MENU_EBUY_HOME,R.string.pinbuy_flashsale_menu_home, R.mipmap.cpt_navi_home,
                new SatelliteMenuActor.MenuClickListener() {
                    @Override
                    public void onMenuClick(MenuItem item) {
                        // Same pattern as the pin-buy menu: route to the mall home, then finish
                        // this activity.
                        toEbuy();
                        finish();
                    }
                });
    }

    /**
     * 菜单：意见反馈
     */
    protected final SatelliteMenuActor menuToFeedback() {
        return new SatelliteMenuActor(MENU_FEEDBACK, R.string.pinbuy_flashsale_menu_feedback, R.mipmap.cpt_navi_feedback,
                new SatelliteMenuActor.MenuClickListener() {
                    @Override
                    public void onMenuClick(MenuItem item) {
                        // Unlike the two home entries, feedback leaves this activity open.
                        toFeedBack(BaseActivity.this);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog window from staying attached to a
        // destroyed activity.
        if(advertiseDialog!=null&&advertiseDialog.isShowing()){
            advertiseDialog.dismiss();
        }
        super.onDestroy();
    }
}
