/*
 * Follows a booked flash-sale notice from start to end. addNotice schedules an alarm at the sale's
 * start time, and the receiver is called by hand with that alarm's intent. The receiver posts a
 * notification, and the notification's tap intent, fed back into the same receiver, starts the
 * goods page with the booked activity id.
 */
package com.mivaro.mobile.pinbuy.business.flashsale.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.mivaro.mobile.pinbuy.business.flashsale.util.FlashSaleUtil;
import com.mivaro.mobile.pinbuy.business.goodsdetail.activity.GoodsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class FlashSaleNoticeReceiverTest {

    @Test
    public void aBookedSaleNotifiesAtItsStartAndTheNoticeOpensTheGoods() {
        Application app = RuntimeEnvironment.getApplication();
        // 5000 ms is a fixed trigger time, which the alarm must carry unchanged.
        FlashSaleUtil.addNotice(app, "A100", "cup", 5000L);

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(5000L, alarm.getTriggerAtMs());
        // The pending intent's saved intent is what the alarm would deliver, and it is passed to
        // the receiver directly.
        Intent booked = shadowOf(alarm.operation).getSavedIntent();
        new FlashSaleNoticeReceiver().onReceive(app, booked);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification is taken to be this notice.
        Notification notice = shadowOf(notifications).getAllNotifications().get(0);
        Intent tap = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(FlashSaleNoticeReceiver.NOTI_JUMP_ACTION, tap.getAction());

        // The same receiver handles the tap action and opens the goods page from the application
        // context.
        new FlashSaleNoticeReceiver().onReceive(app, tap);
        Intent goods = shadowOf(app).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("A100", goods.getStringExtra("actId"));
    }
}
