/*
 * Gives every screen that extends it shared navigation, dialog display, share-screen launching,
 * sale-source statistics and the floating-menu entries, and satisfies the web plugin interface
 * with default answers. onCreate prepares the advertising dialog and the transaction service that
 * later code can use, and onDestroy closes that dialog. Page jumps either go through
 * BaseModule.pageRouter with a fixed page id and a bundle, or start an activity directly with an
 * Intent whose extras carry the arguments. All dialog helpers build a PingoCustomDialog and pass
 * it to showDialog, which only adds it while the activity is not finishing. The menu factory
 * methods wrap the navigation helpers in click listeners, and the refresh entry calls an empty
 * hook.
 */
package com.mivaro.mobile.pinbuy.business.base;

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
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.common.activity.ShareActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.common.activity.SoldOutRecActivity;
import com.mivaro.mobile.pinbuy.business.common.view.PingoCustomDialog;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.PingouAdvertiseDialog;
import com.mivaro.mobile.pinbuy.business.utils.Constants;
import com.mivaro.mobile.pinbuy.business.utils.LaunchActivityUtil;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.mobile.ucwv.SNPluginInterface;
import com.mivaro.mobile.ucwv.ui.WebViewActivity;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.transaction.TransactionService;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * As the shared base activity it also implements SNPluginInterface, so a web plugin can call back
 * into any screen that extends this class.
 */
public class BaseActivity extends SuningBaseActivity implements SNPluginInterface {

    /**
     * Null until onCreate has run, then holds whatever getShopcartService() returned; anything
     * reading it before onCreate sees null.
     */
    public TransactionService mTransactionService;

    /** ************************For Satellite Menu Items****************************** */

    /**
     * 菜单按钮: 消息
     */
    protected static final int MENU_MESSAGE = 0;
    /**
     * 菜单按钮: 拼购首页
     */
    protected static final int MENU_PIN_HOME = 1;
    /**
     * 菜单按钮: 易购首页
     */
    protected static final int MENU_EBUY_HOME = 2;
    /**
     * 菜单按钮: 意见反馈
     */
    protected static final int MENU_FEEDBACK = 3;

    /**
     * 菜单按钮: 刷新
     */
    protected static final int MENU_REFRESH = 4;

    /**
     * Created in onCreate with this activity as its owner, and dismissed in onDestroy if it is
     * still showing.
     */
    public PingouAdvertiseDialog advertiseDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The parent onCreate runs first so the activity is set up before the dialog is built and
        // the service is looked up.
        super.onCreate(savedInstanceState);
        advertiseDialog = new PingouAdvertiseDialog(this);
        mTransactionService = getShopcartService();
    }

    /**
     * No statistics title is given at this level; the method returns null.
     */
    @Override
    public String getStatisticsTitle() {
        return null;
    }

    /**
     * Routes with an empty bundle and a fixed page id, and uses this activity as the starting
     * point of the jump.
     */
    public void toPinGo(Context context) {
        Bundle bundle = new Bundle();
        BaseModule.pageRouter(BaseActivity.this, 0, 1164, bundle);
    }

    public void toMyPinGou(Context context) {
        Bundle bundle = new Bundle();
        BaseModule.pageRouter(BaseActivity.this, 0, 1169, bundle);
    }

    /**
     * Same routing pattern as toPinGo, with a different fixed page id and no arguments in the
     * bundle.
     */
    public void toEbuy() {
        Bundle bundle = new Bundle();
        BaseModule.pageRouter(BaseActivity.this, 0, 1001, bundle);
    }

    /**
     * Hands the jump to LaunchActivityUtil.toWebview, with the activity passed in as the starting
     * point.
     */
    public void toFeedBack(BaseActivity activity) {
        LaunchActivityUtil.toWebview(activity);
    }

    /**
     * 打开插件的h5页面
     */
    public void toWebViewForPlugin(String background) {
        // The background string is the only argument the web view receives, stored under the
        // "background" extra.
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("background", background);
        startActivity(intent);
    }

    /*************************************拼购标准版UC插件SNPluginInterface的接口实现***************************************************/
    @Override
    public void showTitle(String url) {

    }

    /**
     * Like the other plugin callbacks here, this gives a default answer: false. The void callbacks
     * in this block have empty bodies, and getPageTitle returns null.
     */
    @Override
    public boolean isNotClose() {
        return false;
    }

    @Override
    public void enableTitleShow(boolean visiable) {

    }

    @Override
    public void finishSelf() {

    }

    @Override
    public void setMenuButtonList(JSONArray menuButtonListJSON) {

    }

    @Override
    public void enablePullRefresh(boolean enablePullRefresth) {

    }

    /**
     * Returning false reports that the web view did not handle the back key.
     */
    @Override
    public boolean onWebviewBackKeyPressed() {
        return false;
    }

    @Override
    public void showTitleFromJsonStr(final JSONObject object) {

    }

    /**
     * Always reports that the page is not a shortcut, whatever setIsShotCut was given.
     */
    @Override
    public boolean isShortCut() {
        return false;
    }

    @Override
    public void setIsShotCut(boolean isShortCut) {

    }

    @Override
    public void setShareInfoStr(String shareInfoStr) {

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
    public void setSmarketFlag(boolean SmarketFlag) {

    }

    @Override
    public void setSATitle(String SATitle) {

    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public void callCustomBlock(String json) {

    }
    /*************************************拼购标准版UC插件SNPluginInterface的接口实现end***************************************************/

    @Override
    public void displayAlertMessag(CharSequence message, CharSequence rightButton, View.OnClickListener rightListener) {
        // The message dialog has one right button and is built with setCancelable(false). It is
        // shown through showDialog, so nothing appears once the activity is finishing.
        showDialog(new PingoCustomDialog.Builder()
                .setMessage(message)
                .setRightButton(rightButton, rightListener)
                .setCancelable(false)
                .create());
    }

    @Override
    public void displayDialog(CharSequence title, CharSequence message, CharSequence leftButton, View.OnClickListener leftListener,
                              CharSequence rightButton, View.OnClickListener rightListener) {
        // This overload passes the call on with cancellable set to false, so dialogs from this
        // path use the builder's non-cancelable setting.
        displayDialog(title, message, false, leftButton, leftListener, rightButton, rightListener);
    }

    @Override
    public void displayDialog(CharSequence title, CharSequence message, boolean cancellable, CharSequence leftButton, View.OnClickListener leftListener,
                              CharSequence rightButton, View.OnClickListener rightListener) {
        showDialog(new PingoCustomDialog.Builder()
                .setTitle(title)
                .setMessage(message)
                .setLeftButton(leftButton, leftListener)
                .setRightButton(rightButton, rightListener)
                .setCancelable(cancellable)
                .create());
    }

    public void displayDialog(CharSequence title, CharSequence message, boolean cancellable, CharSequence leftButton, View.OnClickListener leftListener,
                              CharSequence rightButton, View.OnClickListener rightListener, int leftColor, int rightColor) {
        // Same as the overload above, plus custom colours for the left and right buttons passed to
        // the builder.
        showDialog(new PingoCustomDialog.Builder()
                .setTitle(title)
                .setMessage(message)
                .setLeftButton(leftButton, leftListener)
                .setRightButton(rightButton, rightListener)
                .setCancelable(cancellable)
                .setLetColor(leftColor)
                .setRightColor(rightColor)
                .create());
    }

    @Override
    public void showDialog(final SuningDialogFragment dialog) {
        // Adding a fragment to an activity that is finishing would serve no purpose, so the dialog
        // is silently dropped in that case.
        if (!this.isFinishing()) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            // The dialog's own name is used as the fragment tag, so code can look the dialog up by
            // that name afterwards.
            ft.add(dialog, dialog.getName());
            // commitAllowingStateLoss avoids the IllegalStateException that commit() throws after
            // the activity has saved its state. The cost is that the added dialog may be lost if
            // the activity is later restored.
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * 跳转分享界面
     **/
    public void toShare(Context context,String title, String content, String specialTitle,
                        String pictureContent, String webpageUrl, String imgUrl, String pictureUrl, String littleImgUrl, int localUrl,
                        String barcodeTitle, String barcodeUrl, String groupId, String shareWxSwitch, String origin, String price, String productName,
                        int shareFrom, int shareType, String appletQrCodeUrl, String appletGoodsPic, boolean isGoodsStoreSelf, String productCode,
                        String vendorCode, String messageId, boolean isPinGouCircle,String actType,String plusPrice) {
        // Extras are always written for most text fields, even when they are null. Optional values
        // are added only when present: imgUrl, the barcode pair and appletQrCodeUrl when
        // non-empty, localUrl when greater than zero, and shareFrom when it is not -1.
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("specialTitle", specialTitle);
        intent.putExtra("pictureContent", pictureContent);
        intent.putExtra("pictureUrl", pictureUrl);
        intent.putExtra("groupId", groupId);
        intent.putExtra("shareWxSwitch", shareWxSwitch);
        intent.putExtra("origin", origin);
        intent.putExtra("price", price);
        intent.putExtra("productName", productName);
        intent.putExtra("littleImgUrl", littleImgUrl);
        intent.putExtra("productCode", productCode);
        intent.putExtra("vendorCode", vendorCode);
        // channelType is always "1", and productName is stored twice, under both "productName" and
        // "itemName".
        intent.putExtra("channelType", "1");
        intent.putExtra("itemName", productName);
        intent.putExtra("messageId", messageId);//消息中心的消息id
        intent.putExtra("isPinGouCircle", isPinGouCircle);   //分享到拼购圈跳转title标识
        intent.putExtra("actType", actType);
        // This overload differs from the next one only by sending actType and plusPrice, the
        // latter under "pin_share_applet_ebuy_price".
        intent.putExtra("pin_share_applet_ebuy_price", plusPrice);
        intent.putExtra("webpageUrl", webpageUrl);
        if (!TextUtils.isEmpty(imgUrl)) {
            intent.putExtra("imgUrl", imgUrl);
        }
        if (localUrl > 0) {
            intent.putExtra("localUrl", localUrl);
        }
        if (shareFrom != -1) {
            intent.putExtra("shareFrom", shareFrom);
        }

        if(!TextUtils.isEmpty(barcodeTitle)){
            intent.putExtra("barcodeTitle", barcodeTitle);
        }
        if(!TextUtils.isEmpty(barcodeUrl)){
            intent.putExtra("barcodeUrl", barcodeUrl);
        }
        if(!TextUtils.isEmpty(appletQrCodeUrl)){
            intent.putExtra("pin_share_applet_qr_code_url", appletQrCodeUrl);
        }
        intent.putExtra("pin_share_is_goods_sn_self", isGoodsStoreSelf);
        intent.putExtra("pin_share_applet_goods_pic", appletGoodsPic);
        // shareType selects how the screen is launched. Values 1, 3 and 4 use
        // startActivityForResult with shareType as the request code, so onActivityResult can tell
        // them apart. A value of 2 starts the screen without a result. Any other value, such as 0
        // or 5, builds the intent but starts nothing.
        if(shareType==1){
            startActivityForResult(intent, shareType);
        }else if(shareType==2){
            startActivity(intent);
        }else if(shareType==3){
            startActivityForResult(intent, shareType);
        }else if(shareType==4){
            startActivityForResult(intent, shareType);
        }

    }

    public void toShare(Context context,String title, String content, String specialTitle,
                        String pictureContent, String webpageUrl, String imgUrl, String pictureUrl, String littleImgUrl, int localUrl,
                        String barcodeTitle, String barcodeUrl, String groupId, String shareWxSwitch, String origin, String price, String productName,
                        int shareFrom, int shareType, String appletQrCodeUrl, String appletGoodsPic, boolean isGoodsStoreSelf, String productCode,
                        String vendorCode, String messageId, boolean isPinGouCircle) {
        // Builds the same extras as the previous overload, minus actType and the ebuy price. It
        // uses the same shareType dispatch, so an unknown shareType again launches nothing.
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("specialTitle", specialTitle);
        intent.putExtra("pictureContent", pictureContent);
        intent.putExtra("pictureUrl", pictureUrl);
        intent.putExtra("groupId", groupId);
        intent.putExtra("shareWxSwitch", shareWxSwitch);
        intent.putExtra("origin", origin);
        intent.putExtra("price", price);
        intent.putExtra("productName", productName);
        intent.putExtra("littleImgUrl", littleImgUrl);
        intent.putExtra("productCode", productCode);
        intent.putExtra("vendorCode", vendorCode);
        intent.putExtra("channelType", "1");
        intent.putExtra("itemName", productName);
        intent.putExtra("messageId", messageId);//消息中心的消息id
        intent.putExtra("isPinGouCircle", isPinGouCircle);   //分享到拼购圈跳转title标识
        intent.putExtra("webpageUrl", webpageUrl);
        if (!TextUtils.isEmpty(imgUrl)) {
            intent.putExtra("imgUrl", imgUrl);
        }
        if (localUrl > 0) {
            intent.putExtra("localUrl", localUrl);
        }
        if (shareFrom != -1) {
            intent.putExtra("shareFrom", shareFrom);
        }

        if(!TextUtils.isEmpty(barcodeTitle)){
            intent.putExtra("barcodeTitle", barcodeTitle);
        }
        if(!TextUtils.isEmpty(barcodeUrl)){
            intent.putExtra("barcodeUrl", barcodeUrl);
        }
        if(!TextUtils.isEmpty(appletQrCodeUrl)){
            intent.putExtra("pin_share_applet_qr_code_url", appletQrCodeUrl);
        }
        intent.putExtra("pin_share_is_goods_sn_self", isGoodsStoreSelf);
        intent.putExtra("pin_share_applet_goods_pic", appletGoodsPic);
        if(shareType==1){
            startActivityForResult(intent, shareType);
        }else if(shareType==2){
            startActivity(intent);
        }else if(shareType==3){
            startActivityForResult(intent, shareType);
        }else if(shareType==4){
            startActivityForResult(intent, shareType);
        }

    }

    public void toShare(Context context,String title, String content, String specialTitle,
                        String pictureContent, String webpageUrl, String imgUrl, String littleImgUrl, String shareWxSwitch,
                        String productName, String price, int localUrl, String barcodeTitle, String barcodeUrl,
                        int shareFrom, boolean isPinGouCircle) {
        // This shorter overload sends no groupId, pictureUrl, product or vendor codes, or applet
        // fields. It always calls startActivity, so no result comes back whatever the share type
        // would have been.
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("specialTitle", specialTitle);
        intent.putExtra("pictureContent", pictureContent);
        intent.putExtra("littleImgUrl", littleImgUrl);
        intent.putExtra("shareWxSwitch", shareWxSwitch);
        intent.putExtra("productName", productName);
        intent.putExtra("price", price);
        intent.putExtra("isPinGouCircle", isPinGouCircle);
        intent.putExtra("webpageUrl", webpageUrl);
        if (!TextUtils.isEmpty(imgUrl)) {
            intent.putExtra("imgUrl", imgUrl);
        }
        if (localUrl > 0) {
            intent.putExtra("localUrl", localUrl);
        }
        if (shareFrom != -1) {
            intent.putExtra("shareFrom", shareFrom);
        }

        if(!TextUtils.isEmpty(barcodeTitle)){
            intent.putExtra("barcodeTitle", barcodeTitle);
        }
        if(!TextUtils.isEmpty(barcodeUrl)){
            intent.putExtra("barcodeUrl", barcodeUrl);
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the parent teardown runs, so it is not left attached to a
        // destroyed activity.
        if (advertiseDialog != null && advertiseDialog.isShowing()) {
            advertiseDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * @see com.mivaro.mobile.ucwv.SNPluginInterface#isPagerStatisticsEnable()
     */
    @Override
    public boolean isPagerStatisticsEnable() {
        // Page statistics are reported as enabled for every subclass unless it overrides this
        // method.
        return true;
    }

    /**
     * Nothing is sent without a subId. An empty saleSourceId falls back to a resource string, and
     * a null saleSourcename becomes "". The five values are joined with "$@$" to match the five
     * names in the key string. Null productId or medianame would be appended as the text "null" by
     * StringBuilder.
     */
    public void sendSaleSource(String subId, String saleSourceId, String saleSourcename, String productId, String medianame){
        if(TextUtils.isEmpty(subId)){
            return;
        }
        if(TextUtils.isEmpty(saleSourceId)){
            saleSourceId = getString(R.string.act_shopping_cart2_other);
        }
        if(saleSourcename == null){
            saleSourcename = "";
        }

        StringBuilder salesourceBuilder = new StringBuilder();
        // Only in the gray package type are the source id and name prefixed with the
        // statistics_hui string plus "-". Example with subId "A", source "B", name "C", product
        // "P", media "M": a normal build sends "A$@$B$@$C$@$P$@$M", while a gray build sends
        // "A$@$<hui>-B$@$<hui>-C$@$P$@$M".
        salesourceBuilder.append(subId).append("$@$")
                .append(SystemUtils.getPackageType().equals(Constants.PACK_TYPE_UPDATE_GRAY) ? (getString(R.string.statistics_hui) + "-") : "").append(saleSourceId).append("$@$")
                .append(SystemUtils.getPackageType().equals(Constants.PACK_TYPE_UPDATE_GRAY) ? (getString(R.string.statistics_hui) + "-") : "").append(saleSourcename).append("$@$")
                .append(productId).append("$@$")
                .append(medianame);
        StatisticsTools.customEvent("salesource","orderid$@$sourceid$@$sourceinfo$@$productid$@$price", salesourceBuilder.toString());
    }

    /**
     * 去商品页面入口
     */
    public void startCargoDetailActivity(String shopCode, String productCode , boolean isMySelf, boolean isToCommonPage){
        // isMySelf maps to productType "2", otherwise "0". vendorCode is always empty and itemType
        // is always "1".
        String productType = isMySelf ? "2" : "0";
        Bundle bundle = new Bundle();
        bundle.putString("shopCode", shopCode);
        bundle.putString("productCode", productCode);
        bundle.putString("vendorCode", "");
        bundle.putString("itemType", "1");
        bundle.putString("productType", productType);
        // isToCommonPage is put in the bundle only when SystemUtils.isPinBuyAPP reports true for
        // this context; otherwise the receiving page never sees the flag.
        if(SystemUtils.isPinBuyAPP(this)){
            bundle.putBoolean("isToCommonPage",isToCommonPage);
        }
        BaseModule.pageRouter(this, 0, 252013, bundle);
    }

    /**
     * 跳转带参拉起h5页面
     * @param bundle
     */
    public void startWebViewActivity(Bundle bundle){
        // Every entry of the caller's bundle is copied into the intent as extras, so the caller
        // decides all web-view parameters.
        Intent intent = new Intent();
        intent.setClass(this, WebViewActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 跳转晒单
     * @param bundle
     */
    public void startCommodityEvaluateActivity(Bundle bundle){
        // Unlike the other routes, this one passes the page id as a string, together with the
        // caller's bundle.
        BaseModule.pageRouter(this, 0, "301123", bundle);
    }

    public void toSoldOutPage(String actId) {
        // The activity id is sent under the key "actID", with that exact casing, to
        // SoldOutRecActivity.
        Intent intent = new Intent(this, SoldOutRecActivity.class);
        intent.putExtra("actID", actId);
        startActivity(intent);
    }

    /*****************************
     * BEGIN*******实现菜单按钮的公用方法********************
     */

    /**
     * 跳转到消息中心
     */
    protected final SatelliteMenuActor menuToMessageCenter() {
        // Each menu entry pairs one of the MENU_ ids with a label, an icon and a click listener.
        // The caller decides which entries to build and in what order.
        return new SatelliteMenuActor(MENU_MESSAGE,
                R.string.pinbuy_flashsale_menu_message, R.drawable.pin_menu_icon_msg,
                new SatelliteMenuActor.MenuClickListener() {

                    @Override
                    public void onMenuClick(MenuItem menuItem) {
                        LaunchActivityUtil.launcheNewsList(BaseActivity.this);
                    }
                });
    }

    /**
     * 跳转到拼购首页
     */
    protected final SatelliteMenuActor menuToPinHome() {
        return new SatelliteMenuActor(MENU_PIN_HOME,
                R.string.pin_pinbuy_flashsale_menu_pin, R.drawable.pin_menu_icon_pin_home,
                new SatelliteMenuActor.MenuClickListener() {

                    @Override
                    public void onMenuClick(MenuItem menuItem) {
                        // After routing away, this activity finishes so it does not stay under the
                        // new page; the feedback entry below does not finish.
                        toPinGo(BaseActivity.this);
                        BaseActivity.this.finish();
                    }
                });
    }

    /**
     * 跳转到易购首页
     */
    protected final SatelliteMenuActor menuToEbuyHome() {
        return new SatelliteMenuActor(MENU_EBUY_HOME,
                R.string.pinbuy_flashsale_menu_home, R.drawable.pin_menu_icon_ebuy_home,
                new SatelliteMenuActor.MenuClickListener() {

                    @Override
                    public void onMenuClick(MenuItem menuItem) {
                        // Same pattern as the previous entry: route to the page, then close the
                        // current activity.
                        toEbuy();
                        BaseActivity.this.finish();
                    }
                });
    }

    /**
     * 跳转到意见反馈
     */
    protected final SatelliteMenuActor menuToFeedback() {
        return new SatelliteMenuActor(MENU_FEEDBACK,
                R.string.pinbuy_flashsale_menu_feedback, R.drawable.pin_menu_icon_feedback,
                new SatelliteMenuActor.MenuClickListener() {

                    @Override
                    public void onMenuClick(MenuItem menuItem) {
                        // The feedback page opens on top, and the current activity stays alive
                        // underneath it.
                        toFeedBack(BaseActivity.this);
                    }
                });
    }

    /**
     * 刷新按钮
     */
    protected final SatelliteMenuActor menuToRefresh() {
        return new SatelliteMenuActor(MENU_REFRESH,
                R.string.pinbuy_flashsale_menu_refresh, R.drawable.pin_menu_icon_refresh,
                new SatelliteMenuActor.MenuClickListener() {

                    @Override
                    public void onMenuClick(MenuItem menuItem) {
                        // The refresh entry does no work itself; it forwards the clicked item to
                        // onMenuRefreshSelected.
                        onMenuRefreshSelected(menuItem);
                    }
                });
    }

    /**
     * Empty in this class, so the refresh menu item does nothing unless a subclass overrides this
     * hook.
     */
    protected void onMenuRefreshSelected(MenuItem menuItem) {

    }

}
