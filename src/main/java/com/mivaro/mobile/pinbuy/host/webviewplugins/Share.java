/*
 * Exposes native sharing to web pages through a plugin whose execute method routes each action
 * string to a handler. Handlers either open a share screen with request code 203, share directly
 * through the WX, QQ or clipboard helpers, share a downloaded picture, or open the goods share
 * screen. Results go back through the most recently stored callback context, from share listeners
 * or from onActivityResult, and native share results are also pushed into the page as a script
 * call. Image downloads run on plain worker threads, so helpers that touch the UI post to the
 * activity's UI thread.
 */
package com.mivaro.mobile.pinbuy.host.webviewplugins;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.SuningHurlStack;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.display.pinbuy.popularize.activity.share.GoodsShareActivity;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.SuningApplication;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.BannerBean;
import com.mivaro.mobile.pinbuy.host.webviewplugins.utils.PluginWebUtil;
import com.mivaro.mobile.share.BarCodeShareActivity;
import com.mivaro.mobile.share.ShareActivity;
import com.mivaro.mobile.share.util.ShareUtil;
import com.mivaro.mobile.share.util.ShareUtils;
import com.mivaro.mobile.ucwv.plugin.CallbackContext;
import com.mivaro.mobile.ucwv.plugin.Plugin;
import com.mivaro.mobile.ucwv.plugin.PluginResult;
import com.mivaro.mobile.util.NoPayOrderInfo;
import com.mivaro.mobile.share.util.SuningImageUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class Share extends Plugin {

    /**
     * Request code for the storage permission; onRequestPermissionsResult resumes the media share
     * only when this code comes back with exactly one grant.
     */
    private final static int REQUEST_SDCARD = 0X101;

    /**
     * Log tag used by the catch blocks in this class.
     */
    protected final static String TAG = "SnappApp";

    /**
     * Set in pluginInitialize; nearly every handler uses it, so initialization must run before
     * execute.
     */
    Activity activity;
    /**
     * Created on each QQ or QZone direct share; released in onDestroy and checked in
     * onActivityResult before forwarding QQ result codes.
     */
    private Tencent mTencent;
    /**
     * Shared by all actions: each share action overwrites it, so listeners and onActivityResult
     * answer whichever call stored it last.
     */
    CallbackContext callbackContext;
    /**
     * Kept together with type so the media share can restart after the permission dialog returns.
     */
    String picUrl;
    String type;
    /**
     * Captures the hosting activity once from the webview interface.
     */
    @Override
    protected void pluginInitialize() {
        activity = mWebviewInterface.getActivity();
    }

    /**
     * Always returns true, even for unknown actions or too few arguments, in which case nothing is
     * done and no result is sent.
     */
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if ("callNativeShare".equals(action)){
            this.callbackContext = callbackContext;
            // At least five arguments are required; path and user name are read only when there
            // are seven or more, so a sixth argument alone is ignored.
            if (args.length() >= 5) {
                String title = args.optString(0);
                String content = args.optString(1);
                String webpageUrl = args.optString(2);
                String imgUrl = args.optString(3);
                String shareWays = args.optString(4);
                String path = "";
                String status = "";
                String userName = status;
                String channelType = status;
                String timelineImageUrl = status;
                if (args.length()>=7) {
                    path = args.optString(5);
                    userName = args.optString(6);
                }
                /**
                 * 是否支持渠道统计
                 */
                if(args.length()>=8){
                    channelType = args.optString(7);
                }

                /**
                 * 朋友圈图片地址
                 */
                if(args.length()>=9){
                   timelineImageUrl= args.optString(8);
                }

                // Missing optional values stay empty strings and are then left out of the intent
                // by callNativeShare.
                callNativeShare(title, content, webpageUrl, imgUrl, shareWays, path, userName, channelType,timelineImageUrl);
            }
        } else if ("callDirectShare".equals(action)) {
            this.callbackContext = callbackContext;
            // Needs exactly five arguments; the fifth is the integer share way handled by
            // callDirectShare.
            if (args.length() == 5) {
                callDirectShare(args.optString(0), args.optString(1), args.optString(2),
                        args.optString(3), args.optInt(4));
            }
        } else if ("saveShareInfo".equals(action)) {
            // No callback context is stored here, because saving share info sends no result.
            if (args.length() == 1) {
                saveShareInfo(args.optString(0));
            }
        } else if ("callMediaShare".equals(action)) {
            // Picture URL and type are stored in fields so the permission callback can rebuild the
            // runnable.
            this.callbackContext = callbackContext;
            picUrl = args.optString(0);
            type = args.optString(1);
            // Without storage permission it only requests it; the share then starts from
            // onRequestPermissionsResult if granted.
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                mWebviewInterface.requestPermissions(this, activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_SDCARD);
            } else {
                // The download and share run off the calling thread.
                new Thread(new MediaBitmapRunnable(type, picUrl)).start();
            }
        } else if ("goPinGouShareVC".equals(action)) {
            // Positional arguments are forwarded as they are; this action stores no callback
            // context.
            goPinGoShare(args);
        } else if ("goToShareSecret".equals(action)) {
            this.callbackContext = callbackContext;
            String channelClick = args.optString(0);
            // Values "1" and "2" open the same external app and "3" opens another; any other value
            // does nothing.
            switch (channelClick) {
                case "1":
                case "2":
                    NoPayOrderInfo.openApp(activity, "com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    break;
                case "3":
                    NoPayOrderInfo.openApp(activity, "com.tencent.mobileqq", "com.tencent.mobileqq.activity.SplashActivity");
                    break;
            }
        }

        // 若返回false，代表该plugin并不处理该命令
        return true;
    }

    /**
     * Returns null when the activity is not the host base activity type, which turns the loading
     * helpers into no-ops.
     */
    private SuningBaseActivity getActivity() {
        if (activity instanceof SuningBaseActivity) {
            return (SuningBaseActivity) activity;
        }
        return null;
    }

    /**
     * Does nothing when getActivity returns null.
     */
    private void showLoadingView() {
        SuningBaseActivity activity = getActivity();
        if (activity != null) {
            activity.showLoadingView();
        }
    }

    private void hideLoadingView() {
        SuningBaseActivity activity = getActivity();
        if (activity != null) {
            activity.hideLoadingView();
        }
    }

    /**
     * {
     itemName : "商品标题"
     ,singlebuy_price : "1999.00"
     ,pingou_price : "4999.00"
     ,actId : "1573819"
     ,itemCode : "0000000000012386704"
     ,picList : "[图片地址, ...]"
     ,pingou_share_url : （拼购分享，需传入拼购分享链接）
     ,venderCode : “0000000134”.
     }
     * @param args
     */
    private void goPinGoShare(JSONArray args) {
        // Reads eight positional arguments in the order given in the comment above and launches
        // the goods share screen.
        if (activity == null || args == null){
            return;
        }
        Intent i = new Intent(activity, GoodsShareActivity.class);
        i.putExtra("itemName", args.optString(0));
        i.putExtra("singlebuy_price", args.optString(1));
        // Price is put as a double; org.json optDouble yields NaN when the value is missing or not
        // numeric.
        i.putExtra("pingou_price", args.optDouble(2));
        i.putExtra("actId", args.optString(3));
        i.putExtra("itemCode", args.optString(4));
        // The picture list arrives as a JSON array encoded in a string, for example
        // "[\"a.jpg\",\"b.jpg\"]", giving two BannerBean entries.
        String picList = args.optString(5);
        if (!TextUtils.isEmpty(picList)) {
            try {
                JSONArray picJsonArray = new JSONArray(picList);
                if (picJsonArray.length() > 0) {
                    int picCount = picJsonArray.length();
                    ArrayList list = new ArrayList();
                    for (int m = 0; m < picCount; m++) {
                        String picUrl = picJsonArray.optString(m);
                        BannerBean bean = new BannerBean();
                        bean.bannerimageUrl = picUrl;
                        list.add(bean);
                    }
                    // The extra is added only for a non-empty array; an empty or malformed list
                    // leaves it out.
                    i.putExtra("picList",list);
                }
            } catch (JSONException e) {
                SuningLog.e(TAG, e.getMessage());
            }
        }
        i.putExtra("pingou_share_url", args.optString(6));
        i.putExtra("venderCode", args.optString(7));
        activity.startActivity(i);
    }

    /**
     * Resumes the media share with the stored type and URL; a denial or any other request code
     * does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_SDCARD && grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new Thread(new MediaBitmapRunnable(type, picUrl)).start();
        }
    }

    /**
     * 调用原生分享框分享。
     *
     * @param title       分享标题
     * @param content     分享文字
     * @param webpageUrl  分享链接地址
     * @param imgUrl      分享图片
     * @param shareWays   分享途径
     * @param path        小程序路径
     * @param userName    小程序id
     * @param channelType 渠道统计类型
     * @param timelineImageUrl 朋友圈图片地址
     */
    public void callNativeShare(String title, final String content, String webpageUrl, final String imgUrl, String shareWays, String path, String userName, String channelType,String timelineImageUrl) {
        // The friend circle way "2" is removed before the share screen sees the way list.
        shareWays = filteFriendCircleWay(shareWays);

        // 调用ShareActivity
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        if (!TextUtils.isEmpty(imgUrl)) {
            intent.putExtra("imgUrl", imgUrl);
        }

        intent.putExtra("webpageUrl", webpageUrl);
        // Share source code passed to the share screen.
        intent.putExtra("shareFrom", 1000);
        if(!TextUtils.isEmpty(shareWays)){
            intent.putExtra("shareWays", shareWays);
        }
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("barcodeTitle", title);
        }
        if (!TextUtils.isEmpty(webpageUrl)) {
            intent.putExtra("barcodeUrl", webpageUrl);
        }

        // The literal text "null" counts as absent; both values must be present to enable the mini
        // program share.
        if (!TextUtils.isEmpty(userName) && !"null".equals(userName)
                && !TextUtils.isEmpty(path) && !"null".equals(path)) {
            intent.putExtra("userName", userName);
            intent.putExtra("path", path);
            intent.putExtra("userMini", true);
        }
        // Emptiness here is decided by PluginWebUtil.isEmpty, not TextUtils.
        if (!PluginWebUtil.isEmpty(channelType)) {
            intent.putExtra("channelType", channelType);
        }

        if(!TextUtils.isEmpty(timelineImageUrl)){
            intent.putExtra("timeline_image_url",timelineImageUrl);
        }
        // The result comes back in onActivityResult under request code 203.
        mWebviewInterface.startActivityForResult(this, intent, 203);
    }

    /**
     * Result is sent as boolean true or false, unlike the string "1" or "0" used by the direct
     * share helpers.
     */
    private void sharePicToWX(Bitmap bitmap, String type) {
        if (ShareUtils.isInstallWeChart(activity)) {
            // Registers the listener before sharing so that WX callbacks report to the current
            // callback context.
            ShareUtil.setWXLisener(new ShareUtil.WXShareLisener() {
                @Override
                public void onWXshareSuccess() {
                    Share.this.callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, true));
                }

                @Override
                public void onWXShareFailed() {
                    Share.this.callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, false));
                }
            });
            ShareUtil.sharePicToWX(activity, bitmap, type);
        } else if (!ShareUtils.isInstallWeChart(activity)) {
            showToast(R.string.app_share_no_weixin);
        }
    }

    /**
     * Posts to the UI thread, so it is usable from the download threads; does nothing without an
     * activity.
     */
    private void showToast(final int resId) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SuningToaster.showMessage(activity, resId);
                }
            });
        }
    }

    /**
     * 直接分享到各个移动平台应用。
     *
     * @param title      分享标题
     * @param content    分享文字
     * @param targetUrl  分享链接地址
     * @param imgUrl     分享图片
     * @param shareWays  分享途径
     */
    public void callDirectShare(String title, String content, String targetUrl, final String imgUrl, final int shareWays) {

        // Falls back to the default share title from ShareUtil when the page gives none.
        if (TextUtils.isEmpty(title)) {
            title = ShareUtil.getShareTitle();
        }

        String shareContentWithOutUrl = content;
        String shareContentWithUrl = content + " http://m.shop.example";
        if (!TextUtils.isEmpty(content) && content.contains("http")) {
            shareContentWithOutUrl = content.substring(0, content.indexOf("http"));
            shareContentWithUrl = content;
        }

        // Empty target URL falls back to the default link.
        if (TextUtils.isEmpty(targetUrl)) {
            targetUrl = "http://m.shop.example";
        }

        // 去过滤处理
        String shareImgUrl = imgUrl;
        // When a URL filter exists, the image URL is rewritten first and then the target URL; a
        // malformed URL throws, is logged, and leaves later rewrites undone.
        SuningHurlStack.UrlFilter taskUrlFilter = SuningCaller.getInstance().getTaskUrlFilter();
        try {
            if (taskUrlFilter != null) {
                if (!TextUtils.isEmpty(imgUrl)) {
                    shareImgUrl = taskUrlFilter.performFiltering(new URL(imgUrl)).toString();
                }

                if (!TextUtils.isEmpty(targetUrl)) {
                    URL resetUrl = taskUrlFilter.performFiltering(new URL(targetUrl));
                    targetUrl = resetUrl.toString();
                }
            }
        } catch (Exception e) {
            SuningLog.e(TAG, e);
        }

        // 设置复制的分享内容
        String shareWebContent = title + targetUrl;

        // 设置朋友圈的分享内容
        shareContentWithUrl = title + "," + shareContentWithUrl;

        final String shareTitle = title;
        final String shareContentWx = shareContentWithOutUrl;
        final String content_wx_friend = shareContentWithUrl;
        final String shareTargetUrl = targetUrl;
        Bitmap wxShareBitmap = null;
        // With an image URL, ways 1 and 2 wait for the download on a worker thread; the bitmap
        // here stays null, so QQ and QZone get only the URL.
        if (!TextUtils.isEmpty(shareImgUrl)) {
            new Thread(new RequestBitmapRunnable(shareWays, shareImgUrl, shareTitle, shareContentWx, content_wx_friend, shareTargetUrl)).start();
        } else {
            // Without an image URL the bundled icon is used, and ways 1 and 2 share at once on the
            // calling thread.
            if (wxShareBitmap == null) {
                wxShareBitmap = BitmapFactory.decodeResource(activity.getResources(),
                        R.drawable.square_lion_icon);
            }
            switch (shareWays) {
                case 1:
                    ShareUtil.getWXapi(activity);
                    share2WxFriend(shareTitle, shareContentWx, wxShareBitmap, shareTargetUrl);
                    break;
                case 2:
                    ShareUtil.getWXapi(activity);
                    share2WxCircle(shareTitle, content_wx_friend, wxShareBitmap, shareTargetUrl);
                    break;
            }
        }

        // Ways 3, 4 and 8 run here whether or not an image is being downloaded; ways 1 and 2 were
        // handled above and other values do nothing.
        switch (shareWays) {
            case 3:
                // A new QQ instance is created for each share and kept in mTencent for
                // onActivityResult and onDestroy.
                mTencent = Tencent.createInstance(ShareUtil.TECENT_APP_ID, SuningApplication.getInstance());
                share2QQFriend(mTencent, shareTitle, shareContentWx, shareImgUrl, wxShareBitmap, shareTargetUrl);
                break;
            case 4:
                mTencent = Tencent.createInstance(ShareUtil.TECENT_APP_ID, SuningApplication.getInstance());
                share2QZone(mTencent, shareTitle, shareContentWx, shareImgUrl, wxShareBitmap, shareTargetUrl);
                break;
            case 8:
                share2Copy(shareWebContent);
                break;
        }

    }

    /**
     * Releases the QQ instance if a QQ or QZone share created one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTencent != null) {
            mTencent.releaseResource();
        }
    }


    /**
     * Records a click statistic, then shares with event type "1", which the circle share leaves
     * empty.
     */
    private void share2WxFriend(String title, String content, Bitmap icon, String url) {
        StatisticsTools.setClickEvent("121405");
        if (ShareUtils.isInstallWeChart(activity)) {

            // Success sends "1" and failure "0" through the stored callback context.
            ShareUtil.setWXLisener(new ShareUtil.WXShareLisener() {
                @Override
                public void onWXshareSuccess() {
                    Share.this.callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, "1"));
                }

                @Override
                public void onWXShareFailed() {
                    Share.this.callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, "0"));
                }
            });
            String eventType = "1";
            ShareUtil.shareToWeiXin(activity, title, content, icon, url, eventType);
            SuningLog.e("---sharewx---", "wx friend,title:" + title + ",content:" + content);
        } else {
            if (!ShareUtils.isInstallWeChart(activity)) {
                showToast(R.string.app_share_no_weixin);
            }
        }
    }

    /**
     * Same flow as the friend share but with an empty event type and a different statistic event.
     */
    private void share2WxCircle(String title, String content, Bitmap icon, String url) {
        StatisticsTools.setClickEvent("121406");

        if (ShareUtils.isInstallWeChart(activity)) {
            ShareUtil.setWXLisener(new ShareUtil.WXShareLisener() {
                @Override
                public void onWXshareSuccess() {
                    Share.this.callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, "1"));
                }

                @Override
                public void onWXShareFailed() {
                    Share.this.callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, "0"));
                }
            });
            ShareUtil.shareToWeiXin(activity, title, content, icon, url, "");
            SuningLog.e("---share2wx---", "wx friend,title:" + title + ",content:" + content);
        } else {
            if (!ShareUtils.isInstallWeChart(activity)) {
                showToast(R.string.app_share_no_weixin);
            }
        }
    }

    /**
     * Without QQ installed it shows a toast directly, so callers must be on the UI thread; no
     * result is sent in that case.
     */
    private void share2QQFriend(Tencent mTecnet, String title, String content, String imgUrl, Bitmap icon, String url) {
        if (ShareUtils.isInstallQQ(activity)) {
            ShareUtil.shareToQQfriends(activity, mTecnet, title, content, imgUrl, icon, url, new QQUiListener());
        } else {
            if (!ShareUtils.isInstallQQ(activity)) {
                SuningToaster.showMessage(activity, R.string.app_share_no_qq);
            }
        }
    }

    /**
     * Same check and toast as the QQ friend share, but shares to QZone.
     */
    private void share2QZone(Tencent mTecnet, String title, String content, String imgUrl, Bitmap icon, String url) {
        if (ShareUtils.isInstallQQ(activity)) {
            ShareUtil.shareToQzone(activity, mTecnet, title, content, imgUrl, icon, url, new QQUiListener());
        } else {
            if (!ShareUtils.isInstallQQ(activity)) {
                SuningToaster.showMessage(activity, R.string.app_share_no_qq);
            }
        }
    }

    /**
     * Uses request code 203, so its result goes through the same native share path in
     * onActivityResult.
     */
    private void share2Barcode(String url, String desc) {
        StatisticsTools.setClickEvent("121411");
        Intent intent = new Intent(activity, BarCodeShareActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("desc", desc);
        mWebviewInterface.startActivityForResult(this, intent, 203);
    }


    /**
     * Copies the text with label "sn", shows a confirmation toast and records a click statistic.
     */
    private void share2Copy(String url) {
        ClipboardManager clipBoard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("sn", url);
        clipBoard.setPrimaryClip(clip);
        SuningToaster.showMessage(activity, R.string.act_shake_cloudbox_copy_toast);
        StatisticsTools.setClickEvent("121410");
        SuningLog.e("clipboard_content", url);
    }


    /**
     * Shows a toast for each outcome and reports "1" on completion and "0" on error or cancel.
     */
    public class QQUiListener implements IUiListener {
        @Override
        public void onError(UiError e) {
            SuningLog.i("share onError " + e.errorCode + "  " + e.errorMessage);
            SuningToaster.showMessage(activity, R.string.act_share_send_reject);
            finishShareAct(false);

        }

        @Override
        public void onComplete(Object response) {
            SuningToaster.showMessage(activity, R.string.act_share_send_success);
            finishShareAct(true);
        }

        @Override
        public void onCancel() {
            SuningToaster.showMessage(activity, R.string.act_share_send_cancel);
            finishShareAct(false);
        }
        /**
         * Sends through the callback context current when the callback fires, not when the
         * listener was created.
         */
        private void finishShareAct(boolean isSuccess){
            if (isSuccess) {
                Share.this.callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, "1"));
            } else {
                Share.this.callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, "0"));
            }
        }
    }

    /**
     * Only hands the string to the plugin interface when it exists; no result is returned to the
     * page.
     */
    public void saveShareInfo(String shareInfo) {
        SuningLog.d("==webview saveShareInfo==", shareInfo);
        if(mPluginInterface != null){
            mPluginInterface.setShareInfoStr(shareInfo);
        }
    }

    /**
     * Code 203 with RESULT_OK reads the WX result first and falls back to the QQ result; a
     * cancelled 203 sends nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK && requestCode == 203) {
            // When neither extra is set, shareResult is null and the script call receives null.
            String shareResult = intent.getStringExtra("wx_share_result");
            if (TextUtils.isEmpty(shareResult)) {
                shareResult = intent.getStringExtra("qq_share_result");
            }
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, shareResult));
            callBackShareResult(shareResult);

        } else if (requestCode == 10103 || requestCode == 10104) {
            if (mTencent != null) {
                Tencent.onActivityResultData(requestCode, resultCode, intent,new QQUiListener());
            }
        }
    }

    /**
     * Skips the call while the activity is finishing or after the web view is destroyed.
     */
    private void callBackShareResult(final String result) {
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (webView != null && !webView.hasDestroyed()) {
                        // The result is concatenated unquoted, so "1" runs
                        // callNativeShareResult(1); the try block keeps a missing page function
                        // from raising an error.
                        String url = "javascript:try{if(callNativeShareResult && typeof(callNativeShareResult) == 'function'){callNativeShareResult("
                                + result + ")};}catch(e){console.log('exception callNativeShareResult');};";
                        webView.loadUrl(url);
                    }
                }
            });
        }
    }

    /**
     * Removes every "2" entry from a comma list, for example "1,2,3" gives "1,3" and "2" gives an
     * empty string.
     */
    private String filteFriendCircleWay(String shareWays) {
        if (!TextUtils.isEmpty(shareWays)) {
            // Substring test only; an entry such as "12" triggers the rebuild but is kept because
            // it is not exactly "2".
            boolean containFriendCirle = shareWays.contains("2");
            if (containFriendCirle) {
                StringBuffer sb = new StringBuffer();
                // Empty entries are dropped while rebuilding, so "1,,3,2" becomes "1,3".
                String[] ways = shareWays.split(",");
                for (int i = 0; i < ways.length; i++) {
                    if (!TextUtils.isEmpty(ways[i])) {
                        if (!("2".equals(ways[i]))) {
                            sb.append(",").append(ways[i]);
                        }
                    }
                }
                String result = sb.toString();
                // Each kept entry was prefixed with a comma, so the first comma is removed.
                if (result.startsWith(",")) {
                    result = result.replaceFirst(",", "");
                }
                shareWays = result;
            }
        }
        return shareWays;

    }

    /**
     * Downloads the share image off the calling thread, then runs the WX friend or circle share
     * for ways 1 and 2; other ways are ignored here.
     */
    private class RequestBitmapRunnable implements Runnable {
        private Bitmap bitmap;
        private int shareWays;
        private String iconUrl;
        private String title;
        private String shareContentWithOutUrl;
        private String shareContentWxCircle;
        private String targetUrl;

        public RequestBitmapRunnable(int shareWays, String iconUrl, String title, String shareContentWithOutUrl, String shareContentWxCircle, String targetUrl) {
            this.shareWays = shareWays;
            this.iconUrl = iconUrl;
            this.title = title;
            this.shareContentWithOutUrl = shareContentWithOutUrl;
            this.shareContentWxCircle = shareContentWxCircle;
            this.targetUrl = targetUrl;
        }

        @Override
        public void run() {
            // A failed download leaves whatever returnBitmap gives, which is passed to the share
            // unchanged.
            bitmap = SuningImageUtil.returnBitmap(iconUrl, false);
            switch (shareWays) {
                case 1:
                    ShareUtil.getWXapi(activity);
                    share2WxFriend(title, shareContentWithOutUrl, bitmap, targetUrl);
                    break;
                case 2:
                    ShareUtil.getWXapi(activity);
                    share2WxCircle(title, shareContentWxCircle, bitmap, targetUrl);
                    break;
            }
        }
    }

    /**
     * Downloads the picture and caches it to a file path; type "1" and "2" share the bitmap to WX,
     * and "3" shares the cached file to QQ.
     */
    private class MediaBitmapRunnable implements Runnable {
        private Bitmap bitmap;
        private String shareWays;
        private String iconUrl;

        public MediaBitmapRunnable(String shareWays, String iconUrl) {
            this.shareWays = shareWays;
            this.iconUrl = iconUrl;
        }

        @Override
        public void run() {
            // Both the download and the file cache run for every type, even though each branch
            // uses only one of them.
            bitmap = SuningImageUtil.returnBitmap(iconUrl, false);
            final String imagePath = SuningImageUtil.cacheImage(iconUrl);
            switch (shareWays) {
                case "1":
                    ShareUtil.getWXapi(activity);
                    String shareType = "1";
                    sharePicToWX(bitmap, shareType);
                    break;
                case "2":
                    ShareUtil.getWXapi(activity);
                    sharePicToWX(bitmap, "");
                    break;
                case "3":
                    // The QQ multi-picture share is posted to the UI thread with a single-entry
                    // list holding the cached path.
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ArrayList<String> paths = new ArrayList<>();
                                paths.add(imagePath);
                                ShareUtils.shareMutiPicsToQQ(activity, paths);
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
