/*
 * Keeps a server clock and formats the current server time as yyyyMMddHHmmss in GMT+8.
 * setServerTime records the server time in seconds together with the elapsed-realtime moment of
 * the call. formatCurrentTime advances that time by the time elapsed since then.
 */
package com.mivaro.mobile.epa.paymentcode.util

import android.os.SystemClock
import com.mivaro.mobile.epa.kits.utils.LogUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object ServerTimeUtil {
    private var serverTime = 0L
    private var syncElapsedMillis = 0L
    private val dateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINESE)

    fun getServerTime(): Long = serverTime
    fun setServerTime(value: Long) {
        serverTime = value
        syncElapsedMillis = SystemClock.elapsedRealtime()
    }

    fun formatCurrentTime(): String {
        // Elapsed realtime does not follow changes to the device clock. Example: a server time of
        // 1000 s with 5000 ms elapsed since setServerTime gives 1,005,000 ms.
        val now = SystemClock.elapsedRealtime() - syncElapsedMillis + serverTime * 1000
        var date = Date(now)
        // Until a server time is set, this uses the device clock minus the delta stored in
        // QrCodePayStore.
        if (0L == serverTime) {
            val deltaT = QrCodePayStore.getDeltaT()
            date = Date(System.currentTimeMillis() - deltaT)
        }
        return formatDate(dateFormat, date)
    }

    /**
     * Synchronized because the shared format's time zone is switched to GMT+8 and restored around
     * each call. Null arguments or a formatting error give an empty string.
     */
    @Synchronized
    fun formatDate(format: SimpleDateFormat?, date: Date?): String {
        var dateStr = ""
        if (format != null && date != null) {
            val defaultTimeZone = format.timeZone
            format.timeZone = TimeZone.getTimeZone("GMT+8")
            try {
                dateStr = format.format(date)
            } catch (e: Exception) {
                LogUtils.logException(e)
            }

            format.timeZone = defaultTimeZone
            LogUtils.i("dateStr", dateStr)
        }
        return dateStr
    }
}
