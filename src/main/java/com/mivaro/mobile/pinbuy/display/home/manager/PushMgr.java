/*
 * Sets up the push SDK at app start by choosing a push config from the build's environment string.
 * It registers a callback that forwards the device token to the app event bus and to an optional
 * listener. It also installs receivers that turn incoming messages into notifications, or open
 * InitialActivity when one is tapped. showTransparentSmallIcon runs first and its result is cached
 * in a static flag that every notification builder reads, so initYXPush must run before any
 * notification is built. A message with an image URL gets a big-picture notification; the image is
 * downloaded on the calling thread with 3-second timeouts.
 */
package com.mivaro.mobile.pinbuy.display.home.manager;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.jalnolia.umeng.lib.YXPushMZMessageReceiver;
import com.jalnolia.umeng.lib.YXPushManager;
import com.mivaro.dl.ebuy.dynamicload.internal.DLPluginManager;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.SuningApplication;
import com.mivaro.mobile.pinbuy.display.home.utils.PushMessageUtils;
import com.mivaro.mobile.pinbuy.host.InitialActivity;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.base.event.UmengPushEvent;
import com.yxpush.lib.YxPushManager;
import com.yxpush.lib.bean.YxMessage;
import com.yxpush.lib.bean.YxPushConfig;
import com.yxpush.lib.inter.YxPushReceiver;
import com.yxpush.lib.inter.YxPushRegisterResultReceiver;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 推送管理类
 *
 */
public class PushMgr {

    private static final String TAG = "PushMgr";

    /**
     * Preference key for the transparent-icon switch; only the value "1" enables the brand check,
     * and a missing value defaults to "0", meaning off.
     */
    public static final String YX_NOTIFY_ICON_SWITCH = "yx_notify_icon_switch";

    /**
     * Preference key holding either "*" or one or more comma-separated brand prefixes, matched
     * case-insensitively against Build.BRAND.
     */
    public static final String YX_NOTIFY_ICON_VALUE = "yx_notify_icon_value";

    /**
     * Written only by initYXPush and read by generateNormalNotification; it stays false, giving
     * the plugin small icon, until initialization has run.
     */
    private static boolean isAdapterNotifyIcon = false;

    /**
     * Same as the two-argument overload, with no registration listener.
     */
    public static void initYXPush(SuningApplication suningApplication) {
        initYXPush(suningApplication, null);
    }

    /**
     * App code passed to every config builder, whichever environment is chosen.
     */
    private static String APP_CODE = "LPG";

    /**
     * 初始化云信推送
     *
     * @param suningApplication 云信推送上下文
     * @param yxPushRegisterResult 云信推送注册回调
     */
    public static void initYXPush(final SuningApplication suningApplication,
            final YXPushRegisterResult yxPushRegisterResult) {
        // Computed before any receiver is installed, so the flag is already set when
        // onNotification builds its first notification.
        isAdapterNotifyIcon = showTransparentSmallIcon(suningApplication);

        YxPushConfig config;
        // "prd" maps to env "prd" and "prexg" maps to "xgpre"; any other value, including an
        // unknown one, falls back to "pre". All three configs otherwise share the same toast and
        // vendor-channel settings.
        switch (SuningUrl.ENVIRONMENT) {
            case "prd":
                config = new YxPushConfig.Builder(APP_CODE).setEnv("prd").showUmengToast(false).supportOppoPush(true)
                        .build();
                break;
            case "prexg":
                config = new YxPushConfig.Builder(APP_CODE).setEnv("xgpre").showUmengToast(false).supportOppoPush(true)
                        .build();
                break;
            default:
                config = new YxPushConfig.Builder(APP_CODE).setEnv("pre").showUmengToast(false).supportOppoPush(true)
                        .build();
        }

        YxPushManager.initPush(suningApplication, config, new YxPushRegisterResultReceiver() {
            @Override
            public void onPushRegisterSuccess(String deviceToken) {
                // In any process other than the main one, success is only logged. No event is
                // posted and the listener's onSuccess is never called there.
                if (!YxPushManager.isMainProcess(suningApplication)) {
                    SuningLog.w(TAG, "onPushRegisterSuccess is not main process");
                    return;
                }
                // The event carries the device push category together with the token, so
                // subscribers learn which channel issued it.
                suningApplication.postEvent(
                        new UmengPushEvent(YxPushManager.getDevicePushCategory(suningApplication), deviceToken));
                if (yxPushRegisterResult != null) {
                    yxPushRegisterResult.onSuccess(deviceToken);
                }
                SuningLog.i(TAG, "onPushRegisterSuccess deviceToken = " + deviceToken);
            }

            @Override
            public void onPushRegisterFailure(String errorCode, String errorMsg) {
                // The listener gets no error code or message on failure; those details appear only
                // in the log.
                if (yxPushRegisterResult != null) {
                    yxPushRegisterResult.onFailure();
                }
                SuningLog.d(TAG, "onPushRegisterFailure errorCode = " + errorCode + " errorMsg = " + errorMsg);
            }
        });
        //设置通知栏显示数量为10个
        YxPushManager.setYXMessageDisplayNumber(10);

        //设置自定义通知的处理类
        YxPushManager.setPushReceiver(new YxPushReceiver() {
            @Override
            public void onMessageReceive(Context context, YxMessage yxMessage) {
                // A null message is only logged and posts no event.
                if (yxMessage == null) {
                    SuningLog.i(TAG, "onMessageReceive yxMessage is null");
                } else {
                    SuningLog.i(TAG, "onNotificationClicked" + yxMessage.toString());
                    // Any received message posts the same generic event, built with the single
                    // "UMPush" tag instead of a token.
                    SuningApplication.getInstance().postEvent(new UmengPushEvent("UMPush"));
                }
            }

            @Override
            public void onNotificationClicked(Context context, YxMessage yxMessage) {
                if (yxMessage == null) {
                    SuningLog.i(TAG, "onNotificationClicked yxMessage is null");
                } else {
                    SuningLog.i(TAG, "onNotificationClicked" + yxMessage.toString());
                    SuningApplication.getInstance().postEvent(new UmengPushEvent("UMPush"));
                    // The extras "isMsgFromJalnolia", "userData" and "type" tell InitialActivity
                    // that it was opened from a push message.
                    Intent intent = new Intent(context, InitialActivity.class);
                    // NEW_TASK is required by Android when starting an activity from a context
                    // that is not an activity. CLEAR_TOP removes activities stacked above an
                    // existing InitialActivity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("isMsgFromJalnolia", true);
                    // userData is rebuilt from the message object here, whereas the other
                    // receiver's click handler passes its raw message string.
                    intent.putExtra("userData", PushMessageUtils.buildUserDataFromYxMessage(yxMessage));
                    intent.putExtra("type", "0");
                    context.startActivity(intent);
                }
            }

            @Override
            public Notification onNotification(Context context, YxMessage yxMessage) {
                NotificationCompat.Builder builder = null;
                Notification notification = null;
                // Both title and alert must be non-empty. Otherwise null is returned and the same
                // "is null" log line is written, even when the message itself exists.
                if (yxMessage == null || TextUtils.isEmpty(yxMessage.getTitle()) || TextUtils
                        .isEmpty(yxMessage.getAlert())) {
                    SuningLog.i(TAG, "onNotification yxMessage is null");
                } else {
                    SuningLog.i(TAG, "onNotification" + yxMessage.toString());
                    // An empty image URL takes the plain path. A non-empty one tries the
                    // big-picture path, which still falls back to plain text if the download
                    // fails.
                    if (TextUtils.isEmpty(yxMessage.getImage())) {
                        builder = generateNormalNotification(context, yxMessage.getTitle(), yxMessage.getAlert(),
                                yxMessage.getTicker());
                    } else {
                        builder = generateImageNotification(context, yxMessage.getTitle(), yxMessage.getAlert(),
                                yxMessage.getTicker(), yxMessage.getImage());
                    }
                    if (builder != null) {
                        notification = builder.build();
                    }
                }
                return notification;
            }
        });

        //魅族推送的消息回调，与上面的处理一致
        YXPushManager.setYXPushMZMessageReceiver(new YXPushMZMessageReceiver() {
            @Override
            public void onNotificationArrived(Context context, String message) {
                SuningLog.i(TAG, "onNotificationArrived " + message);
            }

            @Override
            public void onNotificationClicked(Context context, String message) {
                // Posts the same event and opens InitialActivity with the same flags and extras as
                // the other click handler. The only difference is that userData is the message
                // string unchanged.
                SuningApplication.getInstance().postEvent(new UmengPushEvent("UMPush"));
                Intent intent = new Intent(context, InitialActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("isMsgFromJalnolia", true);
                intent.putExtra("userData", message);
                intent.putExtra("type", "0");
                context.startActivity(intent);
            }

            @Override
            public void onMessageReceive(Context context, String message) {
                // Arrival only posts the generic event; no notification is built here.
                SuningApplication.getInstance().postEvent(new UmengPushEvent("UMPush"));
            }
        });
    }

    /**
     * 是否显示透明的小图标
     */
    private static boolean showTransparentSmallIcon(Context context) {
        boolean isShow = false;
        try {
            // Returns false unless the context is non-null, this is the main process and the API
            // level is 21 or higher.
            if (context != null && YxPushManager.isMainProcess(context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                SuningSP sp = SuningSP.getInstance();
                String switcher = sp.getPreferencesVal(YX_NOTIFY_ICON_SWITCH, "0");
                if ("1".equals(switcher)) {
                    String notifyValue = sp.getPreferencesVal(YX_NOTIFY_ICON_VALUE, "");
                    if (!TextUtils.isEmpty(notifyValue)) {
                        // A value of "*", after trimming, matches every brand.
                        if ("*".equals(notifyValue.trim())) {
                            isShow = true;
                        } else {
                            // Lowercasing both sides makes the prefix match case-insensitive.
                            // Example: value "abc,de" and brand "Defg" gives "defg", which starts
                            // with "de", so the result is true. List items are not trimmed, so
                            // "abc, de" yields " de", which never matches that brand.
                            notifyValue = notifyValue.toLowerCase();
                            String brand = Build.BRAND; // 获取手机品牌
                            if (brand != null) {
                                brand = brand.toLowerCase();
                                // Without a comma, the whole value is used as a single prefix.
                                if (notifyValue.contains(",")) {
                                    String[] brands = null; // 手机品牌集合
                                    brands = notifyValue.split(",");
                                    if (brands.length > 0) {
                                        for (String b : brands) {
                                            if (brand.startsWith(b)) {
                                                // Returns on the first matching prefix. An empty
                                                // item, as in "abc,,de", is a prefix of every brand
                                                // and so matches.
                                                return true;
                                            }
                                        }
                                    }
                                } else if (brand.startsWith(notifyValue)) {
                                    isShow = true;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while reading preferences or the brand leaves the result false.
            SuningLog.e(TAG, "isShowTrSmallIcon occurred exception ");
        }
        return isShow;
    }

    /**
     * 构造普通通知(小图标、标题、正文)
     */
    private static NotificationCompat.Builder generateNormalNotification(Context context, String title, String content,
            String ticker) {

        // May be null when the plugin's drawable id is not positive or rendering fails; the large
        // icon is then omitted.
        Bitmap largeNoticeIcon = getLargeNoticeIcon(context, DLPluginManager.getLargeNotifDrawableId());
        // setAutoCancel dismisses the notification when it is tapped; the timestamp is the moment
        // of building.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setContentTitle(title)
                .setContentText(content).setTicker(ticker).setAutoCancel(true)
                .setWhen(System.currentTimeMillis());
        // The transparent resource is used only when the brand check passed during initialization;
        // otherwise the plugin manager supplies the small icon id.
        if (isAdapterNotifyIcon) {
            builder.setSmallIcon(R.drawable.icon_notification_tr);
        } else {
            builder.setSmallIcon(DLPluginManager.getSmallNotifDrawableId());
        }
        if (largeNoticeIcon != null) {
            builder.setLargeIcon(largeNoticeIcon);
        }
        return builder;

    }

    /**
     * 构造带图片的通知
     */
    private static NotificationCompat.Builder generateImageNotification(Context context, String title, String content,
            String ticker, String imageUrl) {
        // Starts from the plain builder, so if the image cannot be fetched or decoded the caller
        // still gets a text notification.
        NotificationCompat.Builder builder = generateNormalNotification(context, title, content, ticker);
        if (builder != null) {
            // Blocks the calling thread on the network, for up to about 3 seconds to connect plus
            // 3 seconds per read.
            Bitmap remotePic = getNotificationImage(imageUrl);
            if (remotePic != null) {
                NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                bigPictureStyle.setBigContentTitle(title);
                bigPictureStyle.setSummaryText(content);
                bigPictureStyle.bigPicture(remotePic);
                builder.setStyle(bigPictureStyle);
            }
        }
        return builder;
    }

    /**
     * 获取通知大图标
     */
    private static Bitmap getLargeNoticeIcon(Context context, int resId) {
        // Ids of zero or below are treated as "no icon".
        if (resId <= 0) {
            SuningLog.w(TAG, "getLargeNoticeIcon drawable id invalid");
            return null;
        }
        Bitmap bitmap = null;
        try {
            Drawable largeIconDrawable = context.getResources().getDrawable(resId);
            int w = largeIconDrawable.getIntrinsicWidth();
            int h = largeIconDrawable.getIntrinsicHeight();
            // Non-opaque drawables keep alpha with ARGB_8888 at 4 bytes per pixel; opaque ones use
            // RGB_565 at 2 bytes. A 96×96 icon therefore needs 36,864 bytes or 18,432 bytes.
            Bitmap.Config config = largeIconDrawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                    : Bitmap.Config.RGB_565;
            // createBitmap throws for a width or height of zero or below, for example a drawable
            // with no intrinsic size. The catch below then returns null.
            bitmap = Bitmap.createBitmap(w, h, config);
            Canvas canvas = new Canvas(bitmap);
            // Bounds must be set before drawing, or the drawable paints into an empty rectangle.
            largeIconDrawable.setBounds(0, 0, w, h);
            largeIconDrawable.draw(canvas);
        } catch (Exception e) {
            SuningLog.w(TAG, "getLargeNoticeIcon occurred exception");
            return null;
        }
        return bitmap;
    }

    /**
     * Returns null for an empty URL, a non-200 response, any exception, or bytes that
     * BitmapFactory cannot decode. The whole body is buffered in memory before decoding.
     */
    private static Bitmap getNotificationImage(String imageUrl) {
        Bitmap bitmap = null;
        if (TextUtils.isEmpty(imageUrl)) {
            SuningLog.w(TAG, "getNotificationImage: empty image url");
            return null;
        }
        InputStream in = null;
        ByteArrayOutputStream out = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(imageUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(false);
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(3000);
            conn.setUseCaches(true);
            conn.connect();
            // Only a 200 response is read; any other code leaves the bitmap null.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                in = conn.getInputStream();
                out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                out.flush();
                byte[] data = out.toByteArray();
                // decodeByteArray returns null for data in an unsupported format, and that null is
                // passed back as no image.
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            }
        } catch (Exception e) {
            SuningLog.e(TAG, "getNotificationImage: Exception = " + e);
            return null;
        } finally {
            // Each close has its own try, so a failure closing the input stream still lets the
            // output stream close and the connection disconnect.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                SuningLog.e("" + e);
            }
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                SuningLog.e("" + e);
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bitmap;
    }

    // 云信推送注册回调接口
    public interface YXPushRegisterResult {

        /**
         * Called only after a successful registration in the main process, after the token event
         * has been posted.
         */
        void onSuccess(String deviceToken);

        /**
         * Called on registration failure, without error details.
         */
        void onFailure();
    }
}
