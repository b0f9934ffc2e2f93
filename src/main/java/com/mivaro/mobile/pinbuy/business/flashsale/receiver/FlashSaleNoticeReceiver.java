/*
 * Posts a flash-sale reminder notification when told to, and opens the goods detail screen when
 * that notification is tapped. An add broadcast carries a title, content and activity id; the
 * receiver builds the notification and wraps a jump broadcast aimed back at itself as the click
 * intent. When that jump broadcast arrives, the activity id is forwarded to GoodsDetailActivity as
 * the extra "actId".
 */
package com.mivaro.mobile.pinbuy.business.flashsale.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.goodsdetail.activity.GoodsDetailActivity;

/**
 * 秒抢预约广播接收器
 */
public class FlashSaleNoticeReceiver extends BroadcastReceiver {

    /**
     * Senders of this action supply the extras named by the KEY_ constants below; a missing extra
     * is read as null.
     */
    public static final String ADD_NOTICE_ACTION = "pin_flash_sale_notice_add";
    /**
     * Only the notification's own click intent uses this action, so a tap comes back through this
     * receiver before any screen opens.
     */
    public static final String NOTI_JUMP_ACTION = "pin_flash_sale_notice_jump";

    /**
     * A base request code. Each notification adds its own id to it, so each one keeps its own
     * PendingIntent and the activityId it carries.
     */
    private static final int NOTIFICATION_ID = "pin_flash_sale_notice".hashCode();

    public static final String KEY_TITLE = "title";
    public static final String KEY_CONTENT = "content";
    /**
     * Read in both branches: the add branch copies it into the click intent, and the jump branch
     * passes it on under "actId".
     */
    public static final String KEY_ACTIVITY_ID = "activityID";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ADD_NOTICE_ACTION.equals(action)) {
            String title = intent.getStringExtra(KEY_TITLE);
            String content = intent.getStringExtra(KEY_CONTENT);
            String activityId = intent.getStringExtra(KEY_ACTIVITY_ID);

            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable
                    .icon_info);
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // 创建NotificationCompat.Builder对象
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setContentTitle(title)
                    .setContentText(content)
                    .setSmallIcon(R.drawable.icon_info)
                    .setLargeIcon(bitmap)
                    .setAutoCancel(true); // 设置点击自动取消
            Intent intentJump = new Intent(context, FlashSaleNoticeReceiver.class);
            intentJump.setAction(NOTI_JUMP_ACTION);
            intentJump.putExtra(KEY_ACTIVITY_ID, activityId);
            // With FLAG_UPDATE_CURRENT, a matching PendingIntent already held under the same
            // request code has its extras replaced by this activityId instead of keeping the old
            // one.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                    NOTIFICATION_ID + intent.hashCode(), intentJump, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // 与builder 进行关联
            builder.setContentIntent(pendingIntent);
            Notification notification = builder.build();
            // The notification id is the received intent's hashCode, the same value added to the
            // request code above.
            notificationManager.notify(intent.hashCode(), notification);

        } else if (NOTI_JUMP_ACTION.equals(action)) {
            String activityId = intent.getStringExtra(KEY_ACTIVITY_ID);
            Intent intentJump = new Intent(context, GoodsDetailActivity.class);
            // The context here is a receiver's, not an activity's, so the activity must be started
            // in a new task.
            intentJump.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentJump.putExtra("actId", activityId);
            context.startActivity(intentJump);
        }

    }
}
