/*
 * Builds and dispatches share requests to the WeChat, QQ/Qzone and Weibo SDKs, and to explicit
 * system share intents aimed at those clients' activities. Setters write app keys, redirect URL
 * and scope into static fields, and they must run before the SDK handles are built: getWXapi
 * lazily creates the shared IWXAPI in api, regWeibo creates mWeiboShareAPI, and regToSina creates
 * mSsoHandler. Outgoing web links usually pass through shareWebUrl to gain tracking parameters,
 * and thumbnails are shrunk by imageZoom or bmpToByteArray before they are attached. Results reach
 * callers through static listener fields, and missing-client errors are posted to a main-looper
 * Handler that shows a toast.
 */
package com.mivaro.mobile.share.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.share.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ShareUtil {

    public static final String APP_DOWNLOAD_PATH = "http://t.cn/8FkORVd";

    /**
     * Key names for share parameters exchanged by callers; only the string values matter, so
     * editing one changes the key every producer and consumer must use.
     */
    public static final String SHARE_PARAMS_IS_NEED_CALLBACK = "isNeedChannelCallback";
    public static final String SHARE_PARAMS_SHAREWAYS = "shareWays";
    public static final String SHARE_PARAMS_PRODUCT_BEAN = "product";
    public static final String SHARE_PARAMS_LOCALURL = "localUrl";
    public static final String SHARE_PARAMS_IMGURL = "imgUrl";
    public static final String SHARE_PARAMS_TITLE = "title";
    public static final String SHARE_PARAMS_SPECIALTITLE = "specialTitle";
    public static final String SHARE_PARAMS_CONTENT = "content";
    public static final String SHARE_PARAMS_OPENURL = "webpageUrl";
    public static final String SHARE_PARAMS_BARCODEURL = "barcodeUrl";
    public static final String SHARE_PARAMS_BARCODE_TITLE = "barcodeTitle";
    public static final String SHARE_PARAMS_TIP_TITLE = "tipTitle";
    public static final String SHARE_PARAMS_TIP_CONTENT = "tipContent";
    public static final String SHARE_PARAMS_FROM = "shareFrom";
    public static final String SHARE_PARAMS_CIRCLE_CHANNELTYPE = "channelType"; // 小圈分享平台渠道
    public static final String SHARE_PARAMS_TIMELINE_IMAGE_URL = "timeline_image_url"; // 小圈朋友圈分享图片
    public static final String SHARE_PARAMS_WXCIRCLETITLEFORWAP = "wxCircleTitleForWap";
    public static final String SHARE_PARAMS_SCREEN_ORIENTATION = "orientation"; // 页面屏幕的横竖屏
    /**
     * Codes identifying where a share started; each value is distinct so callers can switch on
     * them.
     */
    public static final int SHARE_FROM_GOODS_DETAIL = 0x1102;
    public static final int SHARE_FROM_SOUND = 0x1101;
    public static final int SHARE_FROM_WAP = 0x3E8;
    public static final int SHARE_FROM_INVITE_REWARD = 0x1104;
    public static final int SHARE_FROM_AROUND_STORE = 0x1105;
    public static final int SHARE_FROM_QU_SHOW = 0x1106;
    public static final int SHARE_FROM_MINGPIN = 0x1107;
    public static final int SHARE_FROM_OTHER_PAY = 0x1108;
    public static final int SHARE_FROM_MY_TICKET = 0x1109;
    public static final int SHARE_FROM_HI_GOU = 0x1110;
    public static final int SHARE_FROM_BIG_PIC = 0x1111;


    //错误提示
    public static final int MSG_NOINSTALL_WEIXIN = 100000;
    /**
     * Message.what codes handled by the main-looper handler below; each one ends in the same long
     * toast showing the bundle's errorhint string.
     */
    public static final int MSG_NOINSTALL_QQ = 100001;
    public static final int MSG_NOINSTALL_QZONE = 100002;
    // SHARE_UNINSTALL:未安装；SHARE_NOPERMISSION:已安装应用少于4个；SHARE_NORMAL：正常；SHARE_LOW_WECHAT:微信版本过低
    public static final int SHARE_UNINSTALL = 0;
    /**
     * Status values produced by isAppInstalled2, which returns the literals 0 to 3 directly rather
     * than these names, so the numbers here must stay equal to those literals.
     */
    public static final int SHARE_NOPERMISSION = 2;
    public static final int SHARE_NORMAL = 1;
    public static final int SHARE_LOW_WECHAT = 3;
    /**
     * Filled in by the setters below and read at call time by getWXapi, regWeibo, regToSina and
     * both sendMultiMessage overloads, so the setters must run before those calls or the SDK
     * objects are built with whatever value these hold then.
     */
    public static String weiXinAppKey = "";
    public static String TECENT_APP_ID = "";
    public static String APP_KEY = "";
    public static String APP_SECRET = "";
    public static String REDIRECT_URL = "";
    public static String SCOPE = "";
    /**
     * Created by regWeibo; the three-argument sendMultiMessage dereferences it directly, so
     * regWeibo must have run before any Weibo share that goes through the static handle.
     */
    public static IWeiboShareAPI mWeiboShareAPI;
    /**
     * Shared WeChat handle created on first getWXapi call; every method here without an IWXAPI
     * parameter calls it directly and assumes getWXapi has already run.
     */
    public static IWXAPI api;

    // QQ分享结果
    public static final String QQ_SHARE_RESULT = "qq_share_result";

    /**
     * Built by regToSina with the Activity passed there; shareToSinaBlog and
     * shareToSinaBlogForPlugin call authorize on it whenever no valid token is stored, so
     * regToSina must come first.
     */
    public static SsoHandler mSsoHandler;
    private static AuthInfo mAuthInfo;
    /**
     * Stored by setWXLisener and handed out by getWXLisener; no code in this class invokes it.
     */
    private static WXShareLisener wxLisener;
    /**
     * Weibo result listener; several callbacks set it back to null after notifying once, so a
     * caller expecting a result must register it again before each share.
     */
    private static SinaBlogShareLisener sblisener;

    private static ClickEventListener clickEventListener;
    private static ClickChannelEventListener clickChannelEventListener;

    /**
     * String flags written by setBlockQQ and setBlockWX; this class only stores them.
     */
    public static String BLOCKQQ = "0";
    public static String BLOCKWX = "0";
    private static final String preLongUrl = "http://union.mall.example/aas/open/vistorAd.action?userId=";
    private static final String midLongUrl = "&webSiteId=0&adInfoId=0&adBookId=0&vistURL=";

    /**
     * Absolute directory where saveBitmap writes its JPEG; the returned path is this prefix joined
     * directly to the file name, which works only because the prefix ends with a slash.
     */
    public static final String sharePath = "/sdcard/mall.example/image/share/";


    public static final String WB_SHARE_RESULT = "weibo_share_result";
    public static final String WX_SHARE_RESULT = "wx_share_result";


    /**
     * Plain substring test, so a '?' anywhere in the string counts; shareWebUrl uses it to pick
     * '&' or '?' as the separator, and a null url throws.
     */
    public static boolean containQuestionMark(String url) {
        if (url.contains("?")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Substring match on the parameter name, so it also matches names that merely contain
     * utm_source; in that case shareWebUrl adds no source parameter.
     */
    public static boolean containUtmSource(String url) {
        if (url.contains("utm_source")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean containUtmMedium(String url) {
        if (url.contains("utm_medium")) {
            return true;
        } else {
            return false;
        }
    }

    public static String shareWebUrl(String url, int sharePlatform) {
        switch (sharePlatform) {

            case 1:
                // The source step runs first because it decides between '?' and '&'; whenever it
                // appends, the url then holds a '?', which lets the medium step below always join
                // with '&'.
                url += containUtmSource(url) ? "" : (containQuestionMark(url)
                        ? "&" + "utm_source=share-wx"
                        : "?" + "utm_source=share-wx");
                // Checked independently of the source step, so a url that already carries
                // utm_medium keeps its own value while still gaining utm_source if that is
                // missing.
                url += containUtmMedium(url) ? "" : "&utm_medium=2cd5ed46-wxfriends";
                break;
            case 2:
                url += containUtmSource(url) ? "" : (containQuestionMark(url)
                        ? "&" + "utm_source=share-wx"
                        : "?" + "utm_source=share-wx");
                url += containUtmMedium(url) ? ""
                        : "&utm_medium=2cd5ed46-wxmoments";
                break;
            case 3:
                url += containUtmSource(url) ? "" : (containQuestionMark(url)
                        ? "&" + "utm_source=share-qq"
                        : "?" + "utm_source=share-qq");
                url += containUtmMedium(url) ? ""
                        : "&utm_medium=2cd5ed46-qqfriends";
                break;
            case 4:
                url += containUtmSource(url) ? "" : (containQuestionMark(url) ? ""
                        + "&" + "utm_source=share-qq"
                        : "?" + "utm_source=share-qq");
                url += containUtmMedium(url) ? ""
                        : "&utm_medium=2cd5ed46-qqzone";
                break;
            case 6:
                url += containUtmSource(url) ? "" : (containQuestionMark(url)
                        ? "&" + "utm_source=share-sinaweibo"
                        : "?" + "utm_source=share-sinaweibo");
                url += containUtmMedium(url) ? ""
                        : "&utm_medium=2cd5ed46-sinaweibo";
                break;
            case 7:
                url += containUtmSource(url) ? "" : (containQuestionMark(url)
                        ? "&" + "utm_source=share-qrcode" : "?"
                        + "utm_source=share-qrcode");
                url += containUtmMedium(url) ? ""
                        : "&utm_medium=2cd5ed46-qrcode";
                break;
            case 8:
                url += containUtmSource(url) ? "" : (containQuestionMark(url)
                        ? "&" + "utm_source=share-copyurl" : "?"
                        + "utm_source=share-copyurl");
                url += containUtmMedium(url) ? ""
                        : "&utm_medium=2cd5ed46-copyurl";
                break;
            case 10: // 小圈分享渠道
                url += containUtmSource(url) ? "" : (containQuestionMark(url)
                        ? "&" + "utm_source=share-snqz"
                        : "?" + "utm_source=share-snqz");
                url += containUtmMedium(url) ? ""
                        : "&utm_medium=2cd5ed46-snqz";
                break;
        }
        return url;
    }


    /**
     * Returns the stored listener or null, so callers must null-check the result.
     */
    public static WXShareLisener getWXLisener() {
        return wxLisener != null ? wxLisener : null;
    }

    public static ClickEventListener getClickEventLisener() {
        return clickEventListener != null ? clickEventListener : null;
    }

    public static ClickChannelEventListener getClickChannelEventLisener() {
        return clickChannelEventListener != null ? clickChannelEventListener
                : null;
    }

    /**
     * Must be called with an Activity before shareToSinaBlog or shareToSinaBlogForPlugin, since
     * those use mSsoHandler; AuthInfo captures APP_KEY, REDIRECT_URL and SCOPE at this moment, so
     * later setter calls do not reach it.
     */
    public static void regToSina(Activity activity) {
        mAuthInfo = new AuthInfo(activity, APP_KEY, REDIRECT_URL, SCOPE);
        mSsoHandler = new SsoHandler(activity, mAuthInfo);
    }

    /**
     * Reads APP_KEY at call time, so setAppKey must come first; the three-argument
     * sendMultiMessage relies on the instance created here.
     */
    public static void regWeibo(Context context) {
        // 创建微博 SDK 接口实例
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(context, APP_KEY);
        // 注册第三方应用到微博客户端中
        mWeiboShareAPI.registerApp();
    }

    /**
     * Replaces full-width 【 】 and ！ with their ASCII forms, deletes the corner quotes 『 and 』, and
     * trims the ends. Example: "【新品】好！『限时』" becomes "[新品]好!限时".
     */
    public static String stringFilter(String str) {
        String tmp = str;
        tmp = tmp.replaceAll("【", "[");
        tmp = tmp.replaceAll("】", "]");
        tmp = tmp.replaceAll("！", "!");
        tmp = tmp.replaceAll("[\\『\\』]", "").trim();
        return tmp;
    }

    /**
     * 获取分享的title
     *
     * @return
     */
    public static String getShareTitle() {
        StringBuilder titleBuilder = new StringBuilder();
        titleBuilder.append("来自示例商城的分享");
        return titleBuilder.toString();
    }

    public static boolean checkShare(String mFromWhereFlag, Context context) {

        if (!TextUtils.isEmpty(mFromWhereFlag)) {

        }
        return false;

    }

    /**
     * Each setter only stores the value; SDK objects already built keep the old one, so configure
     * before regWeibo, regToSina or the first getWXapi.
     */
    public static void setAppKey(String appKey) {
        APP_KEY = appKey;
    }

    public static void setAppSecret(String secret) {
        APP_SECRET = secret;
    }

    public static void setRedirectUrl(String url) {
        REDIRECT_URL = url;
    }

    public static void setSCOPE(String scope) {
        SCOPE = scope;
    }

    public static void setWXLisener(WXShareLisener wxlisenter) {
        wxLisener = wxlisenter;
    }

    /**
     * Replaces any previous listener; because several callbacks clear this field after firing, set
     * it right before each Weibo share that needs a result.
     */
    public static void setSinaBlogLisener(SinaBlogShareLisener sbLisener) {
        sblisener = sbLisener;
    }

    public static void setClickEventLisener(ClickEventListener c) {
        clickEventListener = c;
    }

    public static void setClickChannelEventLisener(ClickChannelEventListener c) {
        clickChannelEventListener = c;
    }

    /**
     * Clears only the channel-click listener; the click, WeChat and Weibo listeners keep their
     * references.
     */
    public static void release() {
        if (clickChannelEventListener != null) {
            clickChannelEventListener = null;
        }
    }

    /**
     * Callback carrying a string value, registered through setClickEventLisener and read back with
     * getClickEventLisener.
     */
    public interface ClickEventListener {
        public void setClickEvent(String value);
    }

    public interface ClickChannelEventListener {
        public void onClickChannel(int shareType);
    }

    /**
     * Success and failure hooks for WeChat shares; this class stores the instance for other code
     * to fetch and never calls either method.
     */
    public interface WXShareLisener {
        public void onWXshareSuccess();

        public void onWXShareFailed();
    }

    /**
     * onSinaBlogShareReturn fires on cancel, on exceptions and on every sendMultiMessage outcome,
     * onSinaBlogShareFailed only in the three-argument shareToSinaBlog, and onSinaBlogshareSuccess
     * is never called in this class.
     */
    public interface SinaBlogShareLisener {
        void onSinaBlogshareSuccess();

        void onSinaBlogShareFailed();

        void onSinaBlogShareReturn();
    }

    public static void setBlockQQ(String blockQQ) {
        BLOCKQQ = blockQQ;
    }

    public static void setBlockWX(String blockWX) {
        BLOCKWX = blockWX;
    }

    /**
     * 分享至新浪微博。
     *
     * @param context
     * @param mShareText
     * @param shareBitmap
     */
    public static void shareToSinaBlog(final Context context, final String mShareText, final Bitmap shareBitmap) {

        // A stored token whose session is still valid sends at once; otherwise an SSO login runs
        // first and the share continues from onComplete. The text goes through shareWebUrl with
        // code 6, so it is treated as a URL and gains Weibo tracking parameters.
        Oauth2AccessToken accessToken = SinaWeboAccessTokenKeeper.readAccessToken(context);
        if (accessToken.isSessionValid()) {
            sendMultiMessage(context, shareWebUrl(mShareText, 6), shareBitmap);
        } else {
            // authorize returns immediately and the result arrives later in these callbacks, so
            // nothing after this call may assume a token exists.
            mSsoHandler.authorize(new WeiboAuthListener() {
                @Override
                public void onComplete(Bundle bundle) {
                    Oauth2AccessToken newToken = Oauth2AccessToken
                            .parseAccessToken(bundle);
                    // A reply whose parsed token has no valid session reports failure instead of
                    // sharing.
                    if (newToken.isSessionValid()) {
                        // Saving before sending lets the next share skip the login step.
                        SinaWeboAccessTokenKeeper.writeAccessToken(context, newToken);
                        sendMultiMessage(context, shareWebUrl(mShareText, 6), shareBitmap);
                    } else {
                        if (sblisener != null) {
                            sblisener.onSinaBlogShareFailed();
                        }
                    }
                }

                // Cancelling reports through onSinaBlogShareReturn rather than
                // onSinaBlogShareFailed, so the listener can tell a user abort from an error.
                @Override
                public void onCancel() {
                    if (sblisener != null) {
                        sblisener.onSinaBlogShareReturn();
                    }
                }

                @Override
                public void onWeiboException(WeiboException e) {
                    if (sblisener != null) {
                        sblisener.onSinaBlogShareFailed();
                    }
                }
            });

        }
    }

    /**
     * 微博官方分享
     *
     * @param context
     * @param mShareText
     * @param shareBitmap
     * @param sinaShareApi
     * @param ssoHandler
     */
    public static void shareToSinaBlog(final Context context, final String mShareText, final Bitmap shareBitmap, final IWeiboShareAPI sinaShareApi, final SsoHandler ssoHandler) {

        // Same flow as the three-argument overload, but it uses the passed API and SSO handler
        // instead of the static ones and notifies no listener: cancel, error and an invalid token
        // all end silently.
        Oauth2AccessToken accessToken = SinaWeboAccessTokenKeeper.readAccessToken(context);
        if (accessToken.isSessionValid()) {
            sendMultiMessage(context, shareWebUrl(mShareText, 6), shareBitmap, sinaShareApi);
        } else {
            ssoHandler.authorize(new WeiboAuthListener() {
                @Override
                public void onComplete(Bundle bundle) {
                    Oauth2AccessToken newToken = Oauth2AccessToken
                            .parseAccessToken(bundle);
                    if (newToken.isSessionValid()) {
                        SinaWeboAccessTokenKeeper.writeAccessToken(context, newToken);
                        sendMultiMessage(context, shareWebUrl(mShareText, 6), shareBitmap, sinaShareApi);
                    }
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onWeiboException(WeiboException e) {
                }
            });

        }
    }

    /**
     * 介绍的分享至新浪微博。
     *
     * @param context
     * @param mShareText
     * @param shareBitmap
     */
    public static void shareToSinaBlogForPlugin(final Context context, final String mShareText, final Bitmap shareBitmap) {

        // Unlike shareToSinaBlog, the text is sent as given with no tracking parameters, and each
        // failing path calls onSinaBlogShareReturn and then clears sblisener so that it fires only
        // once.
        Oauth2AccessToken accessToken = SinaWeboAccessTokenKeeper.readAccessToken(context);
        if (accessToken.isSessionValid()) {
            sendMultiMessage(context, mShareText, shareBitmap);
        } else {
            mSsoHandler.authorize(new WeiboAuthListener() {
                @Override
                public void onComplete(Bundle bundle) {
                    Oauth2AccessToken newToken = Oauth2AccessToken
                            .parseAccessToken(bundle);
                    if (newToken.isSessionValid()) {
                        SinaWeboAccessTokenKeeper.writeAccessToken(context, newToken);
                        sendMultiMessage(context, mShareText, shareBitmap);
                    } else {
                        String code = bundle.getString("code");
                        String message = context.getString(R.string.auth_fail);
                        if (!TextUtils.isEmpty(code)) {
                            message = message + "\nObtained the code: " + code;
                        }
                        if (sblisener != null) {
                            sblisener.onSinaBlogShareReturn();
                            sblisener = null;
                        }
                    }
                }

                @Override
                public void onCancel() {
                    if (sblisener != null) {
                        sblisener.onSinaBlogShareReturn();
                        sblisener = null;
                    }
                }

                @Override
                public void onWeiboException(WeiboException e) {
                    if (sblisener != null) {
                        sblisener.onSinaBlogShareReturn();
                        sblisener = null;
                    }
                }
            });

        }
    }


    /**
     * 分享微信
     *
     * @param context
     * @param mShareTitle
     * @param mShareText
     * @param imageUrl
     * @param mShareUrl
     * @param mSenceType
     *            "1"为微信好友，其他为朋友圈
     */
    public static void shareToWeiXin(final Context context, final String mShareTitle, final String mShareText, final Bitmap imageUrl, final String mShareUrl, final String mSenceType) {

        // mSenceType must be non-null; "1" picks the chat scene, tracking code 1 and mShareTitle
        // as title, while any other value picks the timeline scene, code 2 and mShareText as the
        // title as well as the description.
        final WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareWebUrl(mShareUrl, mSenceType.equals("1") ? 1 : 2);

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = mSenceType.equals("1") ? mShareTitle : mShareText;
        msg.description = mShareText;

        Bitmap bitmap = imageUrl;
        // A missing image falls back to the bundled icon, so a thumbnail is always attached.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), R.drawable.icon_dl);
        }

        // imageZoom scales the bitmap so its full-quality JPEG encode is close to 20 KB before it
        // becomes the thumbnail.
        msg.setThumbImage(imageZoom(bitmap));

        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The id is the type name followed by the current milliseconds, so requests get distinct
        // ids unless two are built in the same millisecond.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = mSenceType.equals("1") ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        // Uses the static api, so getWXapi must have run; sendReq hands the request to the
        // installed client without checking installation here.
        api.sendReq(req);
    }

    /**
     * 分享微信
     *
     * @param context
     * @param mShareTitle
     * @param mShareText
     * @param imageUrl
     * @param mShareUrl
     * @param mSenceType  "1"为微信好友，其他为朋友圈
     * @param iwxapi      微信分享Api
     */
    public static void shareToWeiXin(final Context context, final String mShareTitle, final String mShareText, final Bitmap imageUrl, final String mShareUrl, final String mSenceType, final IWXAPI iwxapi) {

        // Identical to the overload above except that the request goes through the caller's iwxapi
        // instead of the static api.
        final WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareWebUrl(mShareUrl, mSenceType.equals("1") ? 1 : 2);

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = mSenceType.equals("1") ? mShareTitle : mShareText;
        msg.description = mShareText;

        Bitmap bitmap = imageUrl;
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), R.drawable.icon_dl);
        }

        msg.setThumbImage(imageZoom(bitmap));

        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = mSenceType.equals("1") ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        iwxapi.sendReq(req);
    }


    // 无自定义界面微信分享（介绍）
    public static void shareToWeiXinForPlugin(final Context context, final String mShareTitle, final String mShareText, final Bitmap imageUrl, final String mShareUrl, final String mSenceType, final String noWeixinHint) {

        // Checks installation through the static api first and shows noWeixinHint as a short toast
        // if the client is missing; the URL is sent as given with no tracking parameters.
        if (api.isWXAppInstalled()) {
            final WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = mShareUrl;
            final WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = mSenceType.equals("1") ? mShareTitle : mShareText;
            msg.description = mShareText;

            Bitmap bitmap = imageUrl;
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), R.drawable.icon_dl);
            }

            msg.setThumbImage(imageZoom(bitmap));

            final SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = mSenceType.equals("1") ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);

        } else {
            Toast.makeText(context, noWeixinHint, Toast.LENGTH_SHORT).show();
        }
    }


    //分享海报到朋友圈
    public static void sharePicToTimeLine(Context con, File picFile, String qq_friend_desc) {

        // A null or missing file returns silently, with no toast.
        if (picFile == null || !picFile.exists()) {//如果图片文件不存在
            return;
        }

        // uninstallSoftware returns true when the package is present, so this branch means the
        // client is missing; posting to the main-looper handler puts the toast on the UI thread
        // whatever thread called this.
        if (!uninstallSoftware(con, "com.tencent.mm") && handler != null) {//如果没有安装微信并且Handler不为空时
            Message msg = new Message();
            msg.what = MSG_NOINSTALL_WEIXIN;
            msg.obj = con;
            Bundle bundle = new Bundle();
            bundle.putString("errorhint", con.getString(R.string.app_share_no_weixin));
            msg.setData(bundle);
            handler.sendMessage(msg);
            return;
        }

        Intent intent = new Intent();
        // Naming the target activity explicitly skips the system chooser, and it works only while
        // the installed client exports an activity with this name.
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");//分享图片
        if (!TextUtils.isEmpty(qq_friend_desc)) {
            // The caption is attached only when non-empty, so an empty description leaves the
            // extra out.
            intent.putExtra("Kdescription", qq_friend_desc);//分享的文字描述
        }

        Uri uri;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(con, con.getPackageName() + ".fileprovider", picFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(picFile);
        }

        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // No FLAG_ACTIVITY_NEW_TASK is added, so con should be an Activity context.
        con.startActivity(intent);
    }


    //直接分享海报到QQ好友
    public static void sharePicToQQ(Activity activity, Tencent mTencent, String filePath, IUiListener listener) {
        // The install check runs before the path check, so a missing client is reported even for
        // an empty path; an empty path with the client present returns silently.
        if (!uninstallSoftware(activity, "com.tencent.mobileqq") && handler != null) {
            Message msg = new Message();
            msg.what = MSG_NOINSTALL_QQ;
            msg.obj = activity;
            Bundle bundle = new Bundle();
            bundle.putString("errorhint", activity.getString(R.string.app_share_no_qq_client));
            msg.setData(bundle);
            handler.sendMessage(msg);
            return;
        }
        if (TextUtils.isEmpty(filePath)) return;
        Bundle params = new Bundle();
        // 纯图片分享
        params.putInt("req_type", 5);
        // Request type 5, marked above as image-only, takes a local file path under imageLocalUrl
        // instead of a link.
        params.putString("imageLocalUrl", filePath);
        mTencent.shareToQQ(activity, params, listener);
    }

    /**
     * Plain-text share to a single chat; CpsInviteWeixin2 below is identical except that it posts
     * to the timeline. Both check installation through the static api, so getWXapi must have run.
     */
    public static void CpsInviteWeixin(final Context context, final String mShareText) {

        if (api.isWXAppInstalled()) {
            final WXTextObject textObj = new WXTextObject();
            textObj.text = mShareText;
            final WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = textObj;
            msg.description = mShareText;
            final SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("text");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);

        } else {
            Toast.makeText(context, R.string.app_share_no_weixin, Toast.LENGTH_SHORT).show();
        }
    }

    public static void CpsInviteWeixin2(final Context context, final String mShareText) {

        if (api.isWXAppInstalled()) {
            final WXTextObject textObj = new WXTextObject();
            textObj.text = mShareText;

            final WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = textObj;
            msg.description = mShareText;

            final SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("text");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);

        } else {
            Toast.makeText(context, R.string.app_share_no_weixin, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Request type 1 sends a link card whose target URL gains QQ-friend tracking (code 3). A
     * non-empty imageUrl wins; otherwise shareBitmap is saved as share.jpg under sharePath and
     * that local path is used, and if saving fails the card goes out with no image.
     */
    public static void shareToQQfriends(Activity mActivity, Tencent mTencent, String title, String summary, String imageUrl, Bitmap shareBitmap, String targetUrl, IUiListener listener) {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", shareWebUrl(targetUrl, 3));
        if (!TextUtils.isEmpty(imageUrl)) {
            params.putString("imageUrl", imageUrl);
        } else {
            final String filename = "share.jpg";
            // Every call writes the same share.jpg, so overlapping shares use whichever image was
            // written last.
            String filePath = saveBitmap(shareBitmap, filename);
            if (!TextUtils.isEmpty(filePath))
                params.putString("imageUrl", filePath);
        }
        params.putString("appName", mActivity.getString(R.string.app_name));

        mTencent.shareToQQ(mActivity, params, listener);
    }

    /**
     * Same card as shareToQQfriends, but the target URL is sent unchanged and the app name comes
     * from the caller instead of the string resource.
     */
    public static void shareToQQfriendsForPlugin(Activity mActivity, Tencent mTencent, IUiListener listener, String title, String summary, String imageUrl, Bitmap shareBitmap, String targetUrl, String appName) {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", targetUrl);
        if (!TextUtils.isEmpty(imageUrl)) {
            params.putString("imageUrl", imageUrl);
        } else {
            final String filename = "share.jpg";
            String filePath = saveBitmap(shareBitmap, filename);
            if (!TextUtils.isEmpty(filePath))
                params.putString("imageUrl", filePath);
        }
        params.putString("appName", appName);

        mTencent.shareToQQ(mActivity, params, listener);
    }

    /**
     * Qzone reads a list of images under imageUrl, so the single image is wrapped in a list, which
     * stays empty when there is no URL and saving fails; code 4 adds the Qzone tracking parameters
     * to the target URL.
     */
    public static void shareToQzone(Activity mActivity, Tencent mTencent, String title, String summary, String imageUrl, Bitmap shareBitmap, String targetUrl, IUiListener listener) {
        //分享类型
        final Bundle params = new Bundle();

        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", shareWebUrl(targetUrl, 4));
        //支持传多个imageUrl
        ArrayList<String> imageUrls = new ArrayList<String>();
        if (!TextUtils.isEmpty(imageUrl)) {
            imageUrls.add(imageUrl);
        } else {
            final String filename = "share.jpg";
            String filePath = saveBitmap(shareBitmap, filename);
            if (!TextUtils.isEmpty(filePath))
                imageUrls.add(filePath);
        }
        params.putStringArrayList("imageUrl", imageUrls);

        mTencent.shareToQzone(mActivity, params, listener);
    }


    // 微信平台注册
    public static IWXAPI getWXapi(Context context) {
        // Created once and cached: later calls ignore their context and any newer weiXinAppKey, so
        // setWeiXinAppKey must run before the first call.
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, weiXinAppKey);
            api.registerApp(weiXinAppKey);
        }
        return api;
    }

    public static void setWeiXinAppKey(String k) {
        weiXinAppKey = k;
    }

    public static void setTecentAppId(String tencentId) {
        TECENT_APP_ID = tencentId;
    }

    /**
     * Bound to the main looper, so toasts posted from any thread appear on the UI thread; msg.obj
     * must be a Context and the data bundle must carry errorhint, and every code ends in the same
     * long toast.
     */
    private static Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();
            switch (msg.what) {
                case MSG_NOINSTALL_WEIXIN:
                    Toast.makeText((Context) msg.obj, b.getString("errorhint"), Toast.LENGTH_LONG).show();
                    break;
                case MSG_NOINSTALL_QQ:
                    Toast.makeText((Context) msg.obj, b.getString("errorhint"), Toast.LENGTH_LONG).show();
                    break;
                case MSG_NOINSTALL_QZONE:
                    Toast.makeText((Context) msg.obj, b.getString("errorhint"), Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };


    /** 判断是否存在instalAppLable 这个包名的app */
    private static boolean uninstallSoftware(Context con, final String instalAppLabel) {
        // true means the package is installed; getPackageInfo throws for an unknown package, and
        // the catch leaves the result false, so callers negate it to detect a missing client.
        boolean isHaveApp = false;
        PackageManager pm = con.getPackageManager();
        try {
            PackageInfo pinfo = pm.getPackageInfo(instalAppLabel, 0);
            if (pinfo != null) {
                isHaveApp = true;
            }
        } catch (Exception e) {
        }
        return isHaveApp;
    }

    /**
     * Linear scan of all installed packages for an exact name match; a null or empty list gives
     * false.
     */
    public static boolean isAppInstalled(final Context con, final String instalAppLabel) {
        boolean isHaveApp = false;
        PackageManager pm = con.getPackageManager();
        List<PackageInfo> packageInfosList = pm.getInstalledPackages(0);
        int rowSize = null == packageInfosList ? 0 : packageInfosList.size();
        if(rowSize > 0){
            for(int i = 0; i < rowSize ; i ++){
                if(packageInfosList.get(i).packageName.equals(instalAppLabel)){
                    isHaveApp = true;
                    break;
                }
            }
        }

        return isHaveApp;
    }

    /**
     * Returns the SHARE_* statuses as literals: 0 when the package is not found or the list is
     * null, 2 when fewer than four packages are listed, and otherwise 1, or 3 for an old
     * com.tencent.mm.
     */
    public static int isAppInstalled2(final Context con, final String instalAppLabel) {
        int isHaveApp = 0;
        PackageManager pm = con.getPackageManager();
        List<PackageInfo> packageInfosList = pm.getInstalledPackages(0);
        int rowSize = null == packageInfosList ? 0 : packageInfosList.size();
        if (null != packageInfosList) {
            // The fewer-than-four test comes before the search, so on such a list even a present
            // package yields 2.
            if (rowSize < 4) {//已安装应用少于4个
                return 2;
            } else {
                for (int i = 0; i < rowSize; i++) {
                    final String instellAppName = packageInfosList.get(i).packageName;
                    if (instellAppName.equals(instalAppLabel)) {
                        // Only com.tencent.mm is version-checked: versionCode below 354 gives 3,
                        // anything else 1. Example: that package at versionCode 300 in a list of
                        // 50 apps returns 3, and another matching package returns 1 whatever its
                        // version.
                        isHaveApp = instellAppName.equals("com.tencent.mm") ? packageInfosList.get(i).versionCode < 354 ? 3 : 1 : 1;
                        break;
                    }
                }
            }
        }

        return isHaveApp;
    }


    /**
     * 第三方应用发送请求消息至微博，唤起微博分享界面。
     */
    private static void sendMultiMessage(final Context context, String mShareText, Bitmap shareBitmap) {
        // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // Text and image are each optional; an empty text or null bitmap just leaves that part
        // out, and a message with neither part is still sent.
        if (!TextUtils.isEmpty(mShareText)) {
            TextObject textObject = new TextObject();
            textObject.text = mShareText;
            weiboMessage.textObject = textObject;
        }
        if (shareBitmap != null) {
            ImageObject imageObject = new ImageObject();
            imageObject.setImageObject(shareBitmap);
            weiboMessage.imageObject = imageObject;
        }

        // 2. 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        // 3. 发送请求消息到微博，唤起微博分享界面
        AuthInfo authInfo = new AuthInfo(context, APP_KEY, REDIRECT_URL, SCOPE);
        // AuthInfo is rebuilt from the current static key, redirect URL and scope, and the stored
        // token is passed as a string.
        Oauth2AccessToken accessToken = SinaWeboAccessTokenKeeper
                .readAccessToken(context);
        String token = "";
        if (accessToken != null) {
            token = accessToken.getToken();
        }
        // context is cast to Activity, so a non-Activity context throws ClassCastException here,
        // and mWeiboShareAPI must exist from regWeibo. Each callback fires onSinaBlogShareReturn
        // once and clears sblisener.
        mWeiboShareAPI.sendRequest((Activity) context, request, authInfo,
                token, new WeiboAuthListener() {

                    @Override
                    public void onWeiboException(WeiboException e) {
                        if (sblisener != null) {
                            sblisener.onSinaBlogShareReturn();
                            sblisener = null;
                        }
                    }

                    @Override
                    public void onComplete(Bundle bundle) {
                        if (sblisener != null) {
                            sblisener.onSinaBlogShareReturn();
                            sblisener = null;
                        }
                        // The token parsed from the reply replaces the stored one, so the next
                        // share reads it.
                        Oauth2AccessToken newToken = Oauth2AccessToken
                                .parseAccessToken(bundle);
                        SinaWeboAccessTokenKeeper.writeAccessToken(context,
                                newToken);
                    }

                    @Override
                    public void onCancel() {
                        if (sblisener != null) {
                            sblisener.onSinaBlogShareReturn();
                            sblisener = null;
                        }
                    }
                });
    }

    /**
     * 第三方应用发送请求消息至微博，唤起微博分享界面。
     *
     * @param context
     * @param mShareText
     * @param shareBitmap
     * @param sinaShareApi
     */
    private static void sendMultiMessage(final Context context, final String mShareText, final Bitmap shareBitmap, final IWeiboShareAPI sinaShareApi) {
        // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // Builds the message exactly as the overload above; only the sending step differs.
        if (!TextUtils.isEmpty(mShareText)) {
            TextObject textObject = new TextObject();
            textObject.text = mShareText;
            weiboMessage.textObject = textObject;
        }
        if (shareBitmap != null) {
            ImageObject imageObject = new ImageObject();
            imageObject.setImageObject(shareBitmap);
            weiboMessage.imageObject = imageObject;
        }

        // 2. 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        // 3. 发送请求消息到微博，唤起微博分享界面
        AuthInfo authInfo = new AuthInfo(context, APP_KEY, REDIRECT_URL, SCOPE);
        Oauth2AccessToken accessToken = SinaWeboAccessTokenKeeper
                .readAccessToken(context);
        String token = "";
        if (accessToken != null) {
            token = accessToken.getToken();
        }

        // A null sinaShareApi drops the request silently; no listener is notified in any callback,
        // and only onComplete saves the returned token.
        if (sinaShareApi != null) {
            sinaShareApi.sendRequest((Activity) context, request, authInfo,
                    token, new WeiboAuthListener() {

                        @Override
                        public void onWeiboException(WeiboException e) {

                        }

                        @Override
                        public void onComplete(Bundle bundle) {

                            Oauth2AccessToken newToken = Oauth2AccessToken
                                    .parseAccessToken(bundle);
                            SinaWeboAccessTokenKeeper.writeAccessToken(context,
                                    newToken);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        }
    }


    /**
     * Packs the card fields into a Bundle under fixed key names and routes it through
     * Module.pageRouter with the arguments 0 and 220001; no share SDK is called here.
     */
    public static void shareToCircle(Context context, String cardImage, String cardTitle, String cardDesc, String cardButton, String channelType) {
        Bundle bundle = new Bundle();
        bundle.putString("cardImage", cardImage);
        bundle.putString("cardTitle", cardTitle);
        bundle.putString("cardDesc", cardDesc);
        bundle.putString("cardButton", cardButton);
        bundle.putString("channelType", channelType);
        Module.pageRouter(context, 0, 220001, bundle);
    }

    /**
     * Returns the absolute path written, or an empty string when bitmap is null or writing fails,
     * which callers detect with TextUtils.isEmpty; a null or empty file name defaults to
     * share.jpg.
     */
    public static String saveBitmap(final Bitmap bitmap, String imageFileName) {
        if (bitmap == null)
            return "";
        if (imageFileName == null || imageFileName.length() == 0) {
            imageFileName = "share.jpg";
        }
        Bitmap mShareBmp = Bitmap.createBitmap(bitmap);
        File filePath = new File(sharePath);
        if (!filePath.exists()) {
            // If the directory cannot be created, the FileOutputStream constructor below throws
            // and the method returns an empty string.
            filePath.mkdirs();
        }
        try {
            FileOutputStream fos = new FileOutputStream(new File(filePath.getPath() + "/" + imageFileName));
            // Full-quality JPEG, overwriting any existing file of the same name.
            mShareBmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (Exception e) {
            return "";
        }
        return sharePath + imageFileName;
    }


    /**
     * Produces JPEG bytes under 128 KiB for use as thumbData. One full-quality encode is tried
     * first; if it is too large, the image is scaled once by the square root of limit over size
     * per side, since encoded size roughly follows area, and then shrunk by 0.9 per side until it
     * fits.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        //缩略图数据不超过128K
        byte[] bitmapData = null;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        float zoomScale;
        float baseCount = 128 * 1024;
        float allCount = output.toByteArray().length;
        if (allCount < baseCount) {
            bitmapData = output.toByteArray();
        } else {
            // Example: a 512 KiB encode gives sqrt(131072 / 524288) = 0.5, so a 1000x800 bitmap
            // becomes 500x400 before being encoded again.
            zoomScale = (float) Math.sqrt(baseCount / allCount);
            Matrix matrix = new Matrix();
            matrix.setScale(zoomScale, zoomScale);
            // 按照指定的比例压缩原图
            Bitmap bitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),
                    bmp.getHeight(), matrix, true);
            output.reset();
            // 把bitmap100%高质量压缩 到 output对象里
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
            // Each pass scales the latest result by 0.9 per side, about 81% of the area, and
            // re-encodes, until the length is at most 131072 bytes.
            while (output.toByteArray().length > 128 * 1024) {
                // 循环判断如果压缩后图片是否大于128kb,大于继续压缩
                matrix.setScale(0.9f, 0.9f);
                // 获得缩放后的图片
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), matrix, true);
                // 置重
                output.reset();
                // 把bitmap100%高质量压缩 到 output对象里
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
            }
            bitmapData = output.toByteArray();
            try {
                output.close();
            } catch (Exception e) {

            }
        }
        return bitmapData;
    }

    /**
     * Returns the same bitmap object when its full-quality JPEG is at most 20 KB, otherwise a new
     * scaled bitmap.
     */
    public static Bitmap imageZoom(Bitmap bitmap) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
        double sizeKb = output.toByteArray().length / 1024.0;
        // 超过20KB时按面积比例缩小
        if (sizeKb > 20.0) {
            // Dividing each side by the square root of the ratio divides the area by the ratio.
            // Example: an 80 KB encode of a 400x300 bitmap gives ratio 4, so both sides are halved
            // to 200x150.
            double ratio = sizeKb / 20.0;
            bitmap = zoomImage(bitmap, bitmap.getWidth() / Math.sqrt(ratio), bitmap.getHeight() / Math.sqrt(ratio));
        }
        return bitmap;
    }

    /**
     * Scales x and y by separate factors, newWidth/width and newHeight/height, so the aspect ratio
     * changes if the targets do not keep it; filtering is on for smoother output.
     */
    public static Bitmap zoomImage(Bitmap bitmap, double newWidth, double newHeight) {
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale((float) newWidth / width, (float) newHeight / height);
        return Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);
    }

    /**
     * A null type yields the milliseconds alone; otherwise the type is prefixed, as in "img"
     * followed by the current milliseconds.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }

    /**
     * The thumbnail prefers miniProgramBitmap and falls back to the resource resId only when it is
     * positive; one of the two must be supplied, since createScaledBitmap needs a bitmap.
     */
    public static void shareMiniProgram(Context context, String userName, String path, String webpageUrl, String title, String description, int resId, Bitmap miniProgramBitmap) {
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = webpageUrl;
        miniProgram.userName = userName;
        /*小程序跳转路径*/
        miniProgram.path = path;

        WXMediaMessage msg = new WXMediaMessage(miniProgram);

        msg.title = title;
        msg.description = description;
        Bitmap resBitmap = null;
        if (resId > 0) {
            resBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        }
        Bitmap bmp = miniProgramBitmap;
        if (bmp == null) {
            bmp = resBitmap;
        }
        // The source is recycled right after scaling to 150x150, so a miniProgramBitmap passed in
        // is unusable by the caller afterwards.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        bmp.recycle();

        msg.thumbData = bmpToByteArray(thumbBmp, true);  // 设置缩略图
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = 1;
        api.sendReq(req);
    }


    /**
     * A null or already recycled headline falls back to the bundled square icon; the chosen bitmap
     * is not recycled here, and bmpToByteArray limits its size in place of a fixed 150x150 scale.
     */
    public static void shareMiniProgram(Context context, String userName, String path, String webpageUrl, String title, String description, Bitmap headline) {
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = webpageUrl;
        miniProgram.userName = userName;
        /*小程序跳转路径*/
        miniProgram.path = path;

        WXMediaMessage msg = new WXMediaMessage(miniProgram);

        msg.title = title;
        msg.description = description;
        Bitmap mBitmap = null == headline || headline.isRecycled() ? BitmapFactory.decodeResource (context.getResources(),R.drawable.square_lion_icon) : headline;

        msg.thumbData = bmpToByteArray(mBitmap, true);  // 设置缩略图
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        req.scene = 1;
        api.sendReq(req);
    }

    /**
     * Identical to the overload above except that the request goes through the caller's iwxapi.
     */
    public static void shareMiniProgram(Context context, String userName, String path, String webpageUrl, String title, String description, Bitmap headline, IWXAPI iwxapi) {
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = webpageUrl;
        miniProgram.userName = userName;
        /*小程序跳转路径*/
        miniProgram.path = path;

        WXMediaMessage msg = new WXMediaMessage(miniProgram);

        msg.title = title;
        msg.description = description;
        Bitmap mBitmap = null == headline || headline.isRecycled() ? BitmapFactory.decodeResource (context.getResources(),R.drawable.square_lion_icon) : headline;

        msg.thumbData = bmpToByteArray(mBitmap, true);  // 设置缩略图
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        req.scene = 1;
        iwxapi.sendReq(req);
    }


    /**
     * 分享图片至微信
     *
     * @param context
     * @param bitmap
     * @param mSenceType "1"：好友，其他：朋友圈
     */
    public static void sharePicToWX(Context context, Bitmap bitmap, String mSenceType) {

        // A null bitmap returns silently; the full bitmap goes into WXImageObject without scaling,
        // and mSenceType must be non-null.
        if (null == bitmap) {
            return;
        }

        if (!uninstallSoftware(context, "com.tencent.mm") && handler != null) {
            Message msg = new Message();
            msg.what = MSG_NOINSTALL_WEIXIN;
            msg.obj = context;
            Bundle bundle = new Bundle();
            bundle.putString("errorhint", context.getString(R.string.app_share_no_weixin));
            msg.setData(bundle);
            handler.sendMessage(msg);
            return;
        }

        WXImageObject imgObj = new WXImageObject(bitmap);

        WXMediaMessage msg = new WXMediaMessage(imgObj);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = mSenceType.equals("1") ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }


    /**
     * 分享图片至微信
     *
     * @param context
     * @param bitmap
     * @param mSenceType "1"：好友，其他：朋友圈
     * @param iwxapi     微信分享Api
     */
    public static void sharePicToWX(Context context, Bitmap bitmap, String mSenceType, IWXAPI iwxapi) {

        // Same as the overload above except that the request goes through the caller's iwxapi.
        if (null == bitmap) {
            return;
        }

        if (!uninstallSoftware(context, "com.tencent.mm") && handler != null) {
            Message msg = new Message();
            msg.what = MSG_NOINSTALL_WEIXIN;
            msg.obj = context;
            Bundle bundle = new Bundle();
            bundle.putString("errorhint", context.getString(R.string.app_share_no_weixin));
            msg.setData(bundle);
            handler.sendMessage(msg);
            return;
        }

        WXImageObject imgObj = new WXImageObject(bitmap);

        WXMediaMessage msg = new WXMediaMessage(imgObj);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = mSenceType.equals("1") ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        iwxapi.sendReq(req);
    }

    /**
     * 分享图片至微信（缓存图片）
     *
     * @param context
     * @param picFile
     */
    public static void sharePicToFriend(Context context, File picFile) {
        if (picFile == null || !picFile.exists()) {
            return;
        }

        if (!uninstallSoftware(context, "com.tencent.mm") && handler != null) {
            Message msg = new Message();
            msg.what = MSG_NOINSTALL_WEIXIN;
            msg.obj = context;
            Bundle bundle = new Bundle();
            bundle.putString("errorhint", context.getString(R.string.app_share_no_weixin));
            msg.setData(bundle);
            handler.sendMessage(msg);
            return;
        }

        Intent shareIntent = new Intent();
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        shareIntent.setComponent(comp);
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picFile));
        context.startActivity(shareIntent);
    }

    /**
     * 分享图片至QQ（缓存图片）
     *
     * @param context
     * @param picFile
     */
    public static void sharePicToQQ(Context context, File picFile) {
        if (picFile == null || !picFile.exists()) {
            return;
        }

        if (!uninstallSoftware(context, "com.tencent.mobileqq") && handler != null) {
            Message msg = new Message();
            msg.what = MSG_NOINSTALL_QQ;
            msg.obj = context;
            Bundle bundle = new Bundle();
            bundle.putString("errorhint", context.getString(R.string.app_share_no_qq_client));
            msg.setData(bundle);
            handler.sendMessage(msg);
            return;
        }

        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        ComponentName comp = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
        shareIntent.setComponent(comp);
        shareIntent.setType("image/*");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", picFile);
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picFile));
        }

        context.startActivity(shareIntent);
    }

    /**
     * 分享图片至好友空间（缓存图片）
     *
     * @param context
     * @param picFile
     */
    public static void sharePicToQZone(Context context, File picFile) {
        if (picFile == null || !picFile.exists()) {
            return;
        }

        // Checks the com.qzone package rather than the QQ client, yet shows the QQ-client hint
        // text; both install checks end in the same toast.
        if (!uninstallSoftware(context, "com.qzone") && handler != null) {
            Message msg = new Message();
            msg.what = MSG_NOINSTALL_QZONE;
            msg.obj = context;
            Bundle bundle = new Bundle();
            bundle.putString("errorhint", context.getString(R.string.app_share_no_qq_client));
            msg.setData(bundle);
            handler.sendMessage(msg);
            return;
        }

        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        ComponentName comp = new ComponentName("com.qzone", "com.qzone.ui.operation.QZonePublishMoodActivity");
        shareIntent.setComponent(comp);
        shareIntent.setType("image/*");//分享图片
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picFile));
        context.startActivity(shareIntent);
    }
}
