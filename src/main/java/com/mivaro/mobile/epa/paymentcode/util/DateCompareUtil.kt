/*
 * Compares two timestamp strings written in different layouts: the first as yyyy-MM-dd HH:mm:ss
 * and the second as yyyyMMddHHmmss, both parsed in the default time zone.
 */
package com.mivaro.mobile.epa.paymentcode.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateCompareUtil {
    /**
     * 第一个参数的值比第二个参数的值大则返回true
     */
    fun isAfter(str1: String, str2: String): Boolean {
        // Both formats are created on each call, so no format object is shared between calls.
        val sdf1 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE)
        val sdf2 = SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINESE)
        var date1: Date? = null
        var date2: Date? = null
        try {
            date1 = sdf1.parse(str1)
            date2 = sdf2.parse(str2)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return date1!!.time > date2!!.time
    }

    /**
     * Returns the first time minus the second in milliseconds, so a positive value means the first
     * is later; two times one minute apart give 60000.
     */
    fun timeDifference(str1: String, str2: String): Long {
        val sdf1 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE)
        val sdf2 = SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINESE)
        var date1: Date? = null
        var date2: Date? = null
        try {
            date1 = sdf1.parse(str1)
            date2 = sdf2.parse(str2)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return date1!!.time - date2!!.time
    }
}
