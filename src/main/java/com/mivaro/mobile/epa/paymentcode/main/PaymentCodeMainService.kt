/*
 * Drives periodic EventBus events from one Timer: a heartbeat "03" every minute and a polling "04"
 * at a delay stored in QrCodePayStore. Each start command restarts the polling countdown.
 * Destroying the service stops the Timer and resets the stored delay. onBind returns null, so the
 * service only runs when started.
 */
package com.mivaro.mobile.epa.paymentcode.main

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.mivaro.mobile.epa.paymentcode.util.QrCodePayStore
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus

class PaymentCodeMainService : Service() {

    /**
     * A single Timer thread runs every task; once stopTask cancels it, it cannot schedule anything
     * again.
     */
    private var polling = Timer()

    // 心跳周期1min
    private val heartBeatPeriod = 60000

    private val DEFAULT_DELAY = 500

    // 心跳Task
    private var heartBeatTask = HeartBeatTask()

    // 轮询Task
    private var pollingTask: TimerTask = PollingTask()

    class HeartBeatTask : TimerTask() {
        override fun run() {
            EventBus.getDefault().post(PaymentCodeEvent("03", ""))
        }
    }

    class PollingTask : TimerTask() {
        override fun run() {
            EventBus.getDefault().post(PaymentCodeEvent("04", ""))
        }
    }

    /**
     * 启动心跳与轮询
     */
    private fun startTask() {
        // The heartbeat first fires after one full 60000 ms period; polling uses the stored delay
        // as both its first delay and its period.
        polling.schedule(heartBeatTask, heartBeatPeriod.toLong(), heartBeatPeriod.toLong())
        polling.schedule(pollingTask, QrCodePayStore.getQueryOrderDelay(), QrCodePayStore.getQueryOrderDelay())
    }

    /**
     * 停止心跳与轮询
     */
    private fun stopTask() {
        polling.cancel()
        heartBeatTask.cancel()
        pollingTask.cancel()
    }

    override fun onCreate() {
        startTask()
        super.onCreate()
    }

    override fun onDestroy() {
        stopTask()
        QrCodePayStore.resetQueryOrderDelay()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // 重新开始轮询
        pollingTask.cancel()
        // A cancelled TimerTask cannot be scheduled again, so a fresh RefreshTask replaces the old
        // polling task; it posts the same "04" event.
        pollingTask = RefreshTask()
        polling.schedule(pollingTask, QrCodePayStore.getQueryOrderDelay(), QrCodePayStore.getQueryOrderDelay())
        return super.onStartCommand(intent, flags, startId)
    }

    class RefreshTask : TimerTask() {
        override fun run() {
            EventBus.getDefault().post(PaymentCodeEvent("04", ""))
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

}
