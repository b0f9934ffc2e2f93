/*
 * Runs as a started service that keeps one ongoing progress notification for an app-update
 * download. Each start intent carries an operation code, the DownloadInfo and the progress values.
 * Create builds the notification and sets isDownloading, update posts the extras to a handler that
 * redraws the RemoteViews, and finish posts a cancel through the same handler. Because updates and
 * the cancel share one message queue, they are applied in the order they arrive. All posts use
 * notification id 0, so each one replaces the last.
 */
package com.mivaro.mobile.pinbuy.host.version.view;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.mivaro.mobile.download.DownloadHelper;
import com.mivaro.mobile.download.core.DownloadInfo;
import com.mivaro.mobile.pinbuy.R;

import java.math.BigDecimal;

public class NotificationProgressService extends Service{


    /**
     * These are the Bundle keys read when redrawing. The whole intent extras bundle is forwarded
     * as message data, and a missing key reads as 0.
     */
    public static final String DOWNLOAD_PROGRESS = "download_progress";
    public static final String DOWNLOAD_DOWNLOADSIZE = "download_downloadsize";
    public static final String DOWNLOAD_STATUS = "download_status";
    public static final String DOWNLOAD_FILESIZE = "download_filesize";

    /**
     * These codes are sent under NOTIFICATION_OPERATION; NOTIFY_OP_UPDATE and NOTIFY_OP_FINISH
     * also serve as handler message codes.
     */
    public static final int NOTIFY_OP_CREATE = 0;
    public static final int NOTIFY_OP_UPDATE = 1;
    public static final int NOTIFY_OP_FINISH = 2;

    public static final String NOTIFICATION_OPERATION = "notification_operation";

    /**
     * One id is used for every notify and cancel, so at most one download notification is shown at
     * a time.
     */
    public static final int NOTIFY_DOW_ID = 0;
    private Context mContext = this;

    private NotificationManager mNotificationManager;
    private Notification mNotification;

    /**
     * A static flag shared across the process: it is true from create until finish is received,
     * and onDestroy does not reset it.
     */
    public static boolean isDownloading = false;

    /**
     * Overwritten by each start intent and used to build the click intent for the notification's
     * operation button.
     */
    private DownloadInfo mDownloadInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        mNotificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // A restarted service can receive a null intent, and an intent without extras is ignored;
        // a missing operation key reads as 0, which is NOTIFY_OP_CREATE.
        if(intent !=null){
            Bundle extras  = intent.getExtras();
            if(extras != null){
                int operation = extras.getInt(NOTIFICATION_OPERATION);
                mDownloadInfo = (DownloadInfo) intent.getParcelableExtra(DownloadHelper.EXTRA_DOWNLOAD_DATA);
                handleOperation(operation,extras);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void handleOperation(int operation,Bundle extras){
        switch (operation) {
            case NOTIFY_OP_CREATE:
                // Both builders run in turn and post under id 0, so the notification built by
                // showNotification, with icon_info, is the one that remains.
                isDownloading = true;
                showNotificationStatus();

                showNotification();
                break;
            case NOTIFY_OP_UPDATE:
                // An update that arrives before any create, or after a finish has been handled,
                // has no notification to redraw and is dropped.
                if (mNotification == null) {
                    return;
                }
                updatePercent(extras);
                break;
            case NOTIFY_OP_FINISH:
                isDownloading = false;
                // The cancel is queued rather than run directly, so it happens after any update
                // messages already waiting.
                Message message = handler.obtainMessage();
                message.what = NOTIFY_OP_FINISH;
                handler.sendMessage(message);
                break;

            default:
                break;
        }
    }

    /**
     * Created during field initialization on the service's main thread, so every redraw and the
     * cancel run on that looper.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                case NOTIFY_OP_UPDATE:
                    Bundle build = msg.getData();
                    int percent = build.getInt(DOWNLOAD_PROGRESS);
                    // The bar is capped at 99 so it never shows complete; finish removes the
                    // notification instead.
                    if(percent >= 100){
                        percent = 99;
                    }
                    // If the reported size exceeds the file size, it is re-estimated from the
                    // percentage with truncating long division. For example, fileSize 2000 at 50
                    // percent gives 2000/100*50 = 1000, and fileSize 150 gives 150/100*50 = 50.
                    long downloadSize = build.getInt(DOWNLOAD_DOWNLOADSIZE);
                    int status = build.getInt(DOWNLOAD_STATUS);
                    long fileSize = build.getLong(DOWNLOAD_FILESIZE);
                    if(downloadSize > fileSize){
                        downloadSize = fileSize/100*percent;
                    }
                    // The RemoteViews held by the current notification are changed in place and
                    // the notification is posted again under the same id.
                    RemoteViews remoteView = mNotification.contentView;
                    remoteView.setTextViewText(R.id.fileName, mContext.getString(R.string.download_finish)+percent+"%");
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        remoteView.setTextColor(R.id.fileName, Color.parseColor("#595959"));
                        remoteView.setTextColor(R.id.operation, Color.parseColor("#595959"));
                        remoteView.setTextColor(R.id.rate, Color.parseColor("#595959"));
                    }
                    // A negative percent shows "0M"; otherwise the size is shown in megabytes, so
                    // 5242880 bytes shows as "5.00M".
                    remoteView.setTextViewText(R.id.rate, (percent < 0 ? "0"
                            :getDownloadSize(downloadSize)) + "M   ");
                    remoteView.setProgressBar(R.id.progress, 100, percent, false);
                    remoteView.setTextViewText(R.id.operation, getOperatorText( status));
                    mNotificationManager.notify(NOTIFY_DOW_ID, mNotification);
                    break;
                case NOTIFY_OP_FINISH:
                    cancelNotification();                    break;
                default:
                    break;
            }
        }
    };
    private void showNotificationStatus(){
        Notification.Builder builder;
        int icon = R.drawable.icon_info_small;
        long when = System.currentTimeMillis();
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id is the package name, and creating it again with the same id reuses
            // the existing channel. Low importance with no vibration or sound keeps repeated
            // progress posts quiet.
            final String CHANNEL_ID = mContext.getPackageName();
            CharSequence name = "shopDownload";
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.enableVibration(false);
            channel.setSound(null,null);
            mNotificationManager.createNotificationChannel(channel);
            builder = new Notification.Builder(mContext, CHANNEL_ID);
        }else{
            builder = new Notification.Builder (mContext);
        }

        RemoteViews views = new RemoteViews(mContext.getPackageName(), R.layout.download_notification_layout);

        // The operation button starts a service with an intent built from the current download
        // info. Request code 0 with FLAG_UPDATE_CURRENT means each rebuild replaces the extras of
        // the same pending intent.
        PendingIntent pendingIntent = PendingIntent.getService(mContext, 0,DownloadHelper.buildDownloadIntent(mContext, mDownloadInfo), PendingIntent.FLAG_UPDATE_CURRENT);

        views.setOnClickPendingIntent(R.id.operation, pendingIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            views.setTextColor(R.id.fileName, Color.parseColor("#595959"));
            views.setTextColor(R.id.operation, Color.parseColor("#595959"));
            views.setTextColor(R.id.rate, Color.parseColor("#595959"));

        }
        // Builder.build needs API 16, so older versions use the old constructor and set
        // contentView directly.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mNotification = builder.setTicker(mContext.getString(R.string.app_name)).setSmallIcon(icon).setWhen(when).setContent(views).build();
        } else {
            mNotification = new Notification(icon, mContext.getString(R.string.app_name), when);
            mNotification.contentView = views;
        }
        // Assigning instead of OR-ing replaces any flags the builder set, leaving only the ongoing
        // flag so the user cannot swipe the notification away.
        mNotification.flags = Notification.FLAG_ONGOING_EVENT;

        mNotificationManager.notify(NOTIFY_DOW_ID, mNotification);

    }

    /**
     * Built the same way as showNotificationStatus but with icon_info; because it runs second
     * under the same id, later updates change this notification.
     */
    private void showNotification() {
        Notification.Builder builder;
        int icon = R.drawable.icon_info;
        long when = System.currentTimeMillis();
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final String CHANNEL_ID = mContext.getPackageName();
            CharSequence name = "shopDownload";
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.enableVibration(false);
            channel.setSound(null,null);
            mNotificationManager.createNotificationChannel(channel);
            builder = new Notification.Builder(mContext, CHANNEL_ID);
        }else{
            builder = new Notification.Builder (mContext);
        }
        RemoteViews views = new RemoteViews(mContext.getPackageName(), R.layout.download_notification_layout);

        PendingIntent pendingIntent = PendingIntent.getService(mContext, 0, DownloadHelper.buildDownloadIntent(mContext, mDownloadInfo), PendingIntent.FLAG_UPDATE_CURRENT);

        views.setOnClickPendingIntent(R.id.operation, pendingIntent);

        views.setOnClickPendingIntent(R.id.operation, pendingIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            views.setTextColor(R.id.fileName, Color.parseColor("#595959"));
            views.setTextColor(R.id.operation, Color.parseColor("#595959"));
            views.setTextColor(R.id.rate, Color.parseColor("#595959"));

        }
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mNotification = builder.setTicker(mContext.getString(R.string.app_name)).setSmallIcon(icon).setWhen(when).setContent(views).build();
        } else {
            mNotification = new Notification(icon, mContext.getString(R.string.app_name), when);
            mNotification.contentView = views;
        }
        mNotification.flags = Notification.FLAG_ONGOING_EVENT;
        mNotificationManager.notify(NOTIFY_DOW_ID, mNotification);
    }

    /**
     * Clearing the field makes later update operations stop at the null check in handleOperation.
     */
    private void cancelNotification() {
        mNotificationManager.cancel(NOTIFY_DOW_ID);
        mNotification = null;
    }

    public void updatePercent(Bundle build) {
        Message message = handler.obtainMessage();
        message.what = NOTIFY_OP_UPDATE;
        message.setData(build);
        handler.sendMessage(message);
    }

    /**
     * Converts bytes to megabytes rounded half-up to two decimals, so 1572864 bytes is 1.5 and
     * becomes "1.50".
     */
    private String getDownloadSize(long aDownloadSize) {
        return String.valueOf(new BigDecimal((double)aDownloadSize / (1024*1024)).setScale(2, BigDecimal.ROUND_HALF_UP));
    }

    private String getOperatorText(int status) {
        String opTxt;
        // Statuses 4, 6 and 9 label the button with the continue text; every other value, listed
        // or not, falls to the pause text.
        switch (status) {
            case 4:
            case 6:
            case 9:
                opTxt = mContext.getString(R.string.download_continue);
                break;
            case 0:
            case 1:
            case 2:
            case 3:
            case 7:
            case 8:
            case 11:
            default:
                opTxt = mContext.getString(R.string.download_pause);
                break;

        }
        return opTxt;
    }
}
