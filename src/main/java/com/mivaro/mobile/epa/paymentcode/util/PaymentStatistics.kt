/*
 * Builds event parameter maps for payment-code analytics and hands them to StatisticsUtil. Timing
 * events come in pairs: a start call sends estatus "1" with ecost 0, and the matching end call
 * sends estatus "2" with the measured cost under the same emodule name, so start and end names
 * must match exactly. QR refresh events send an MD5 hex of the code instead of the code itself,
 * along with the network state and the time from ServerTimeUtil.formatCurrentTime. Click reports
 * go through sendCustomEvent with only the non-empty fields, and page events are passed straight
 * through.
 */
package com.mivaro.mobile.epa.paymentcode.util

import android.app.Activity
import android.text.TextUtils

import com.mivaro.mobile.epa.kits.utils.LogUtils
import com.mivaro.mobile.epa.statistic.StatisticsUtil

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object PaymentStatistics {

    /*
    * 二维码刷新统计
    * emodule": "qrcode_update"
    *
    * code	=二维码 MD5 值
    * ifnet=网络是否可用
    * time	=刷新时间
    * */
    fun reportQrCodeUpdate(code: String, isNetAvailable: Boolean) {
        // md5Hex returns null when no MD5 digest can be created; TextUtils.isEmpty treats that as
        // empty, so the code key is then left out of the map instead of being sent as null.
        val encode = PaymentStatistics.md5Hex(code)
        val eventName = "qrcode_update"
        val paramsMap = HashMap<String, Any>()
        paramsMap["emodule"] = eventName
        // Sent as the string "true" or "false", not as a Boolean.
        paramsMap["ifnet"] = isNetAvailable.toString()
        if (!TextUtils.isEmpty(encode)) paramsMap["code"] = encode!!
        paramsMap["time"] = ServerTimeUtil.formatCurrentTime()
        PaymentStatistics.sendStatistic(paramsMap)
    }

    // 收银台付款耗时开始统计
    fun reportPayStart(isNeedFactIdentify: Boolean) {
        // The flag only picks which of two module names is timed; reportPayEnd must get the same
        // flag so that its end event pairs with this start.
        if (isNeedFactIdentify) {
            PaymentStatistics.sendModuleStart("收银台付款耗时")
        } else {
            PaymentStatistics.sendModuleStart("免密付款耗时")
        }
    }

    // 收银台付款耗时结束统计
    fun reportPayEnd(cost: Long, isNeedFactIdentify: Boolean) {
        // The limit is 1000*60*15 = 900000 ms. A cost of 900001 or more sends nothing, so that
        // start event never gets an end event.
        if (cost <= 1000 * 60 * 15) {// 15分钟内的算正常
            if (isNeedFactIdentify) {
                PaymentStatistics.sendModuleEnd("收银台付款耗时", cost)
            } else {
                PaymentStatistics.sendModuleEnd("免密付款耗时", cost)
            }
        }
    }

    fun reportCodeGenerateStart() {
        PaymentStatistics.sendModuleStart("生成付款码耗时")
    }

    fun reportCodeGenerateEnd(cost: Long) {
        PaymentStatistics.sendModuleEnd("生成付款码耗时", cost)
    }

    /*
   	 *
   	 * 模块启动采集
   	 *
   	 * @param moduleName
   	 * 模块名称{emodule}
   	 */
    private fun sendModuleStart(moduleName: String) {
        val paramsMap = HashMap<String, Any>()
        // A start always reports zero cost; estatus "1" marks a start, while sendModuleEnd uses
        // "2".
        paramsMap["ecost"] = 0L
        paramsMap["emodule"] = moduleName
        paramsMap["estatus"] = "1"
        PaymentStatistics.sendStatistic(paramsMap)
    }

    /*
   	 * 模块结束采集
   	 *
   	 * @param moduleName
   	 * 模块名称{emodule}
   	 *
   	 * @param cost
   	 * 耗时{ecost}
   	 */
    private fun sendModuleEnd(moduleName: String, cost: Long) {
        val paramsMap = HashMap<String, Any>()
        // The cost is passed through unchecked here; only reportPayEnd filters it.
        paramsMap["ecost"] = cost
        paramsMap["emodule"] = moduleName
        paramsMap["estatus"] = "2"
        PaymentStatistics.sendStatistic(paramsMap)
    }

    fun sendStatistic(paramsMap: Map<String, Any>) {
        // Timing and QR refresh maps all go through here with the same fixed identifiers and a
        // final true argument; click reports use sendCustomEvent instead.
        StatisticsUtil.sendEvent("IPCC", "SNmobile4", paramsMap, true)
    }

    /**
     * 事件被触发 或 控件被点击时调用
     * @param pageId 当前页面
     * @param modId 模块名称ID
     * @param eleId 控件ID
     * @param text 控件词
     * @param guestId 是否公用数据传递
     */
    fun reportClick(pageId: String, modId: String, eleId: String, text: String = "", adId: String = "", contentId: String = "", guestId: String = "") {
        // Unlike the sendStatistic maps, every value here is a String, and empty arguments are
        // simply not added.
        val params = HashMap<String, String>()
        if (!TextUtils.isEmpty(pageId)) {
            params.put("pageId", pageId)
        }
        if (!TextUtils.isEmpty(modId)) {
            params.put("modId", modId)
        }
        if (!TextUtils.isEmpty(eleId)) {
            params.put("eleId", eleId)
        }
        if (!TextUtils.isEmpty(adId)) {
            params.put("adId", adId)
        }
        if (!TextUtils.isEmpty(text)) {
            var content = text
            try {
                // Only text is URL-encoded as UTF-8, so a space becomes "+"; if encoding throws,
                // the raw text is sent.
                content = URLEncoder.encode(text, "UTF-8")
            } catch (e: Exception) {
            }
            params.put("text", content)
        }
        if (!TextUtils.isEmpty(contentId)) {
            params.put("contentId", contentId)
        }
        if (!TextUtils.isEmpty(guestId)) {
            params.put("guestId", guestId)
        }

        // If every argument is empty, no event is sent at all.
        if (params.size > 0) {
            StatisticsUtil.sendCustomEvent("comclick", params)
        }
    }

    /**
     * 事件被触发 或 控件被点击时调用
     * @param pageId 当前页面
     * @param modId 模块名称ID
     * @param eleId 控件ID
     */
    fun reportElementClick(pageId: String, modId: String, eleId: String) {
        // Passes empty text, so no text field is added; adId, contentId and guestId keep their
        // empty defaults.
        reportClick(pageId, modId, eleId, "")
    }

    /**
     * 自定义事件埋点上报
     * @param activity 当前页面
     * @param msg 事件名称
     */
    fun reportPageMessage(activity: Activity, msg: String) {
        StatisticsUtil.sendPageMessage(activity, msg)
    }

    /**
     * 页面启动统计
     * @param activity 当前页面
     */
    fun reportPageView(activity: Activity) {
        StatisticsUtil.sendPageView(activity)
    }

    /**
     * Returns a lowercase 32-character hex string of the UTF-8 bytes of source, or null if the MD5
     * algorithm is unavailable.
     */
    private fun md5Hex(source: String?): String? {
        var result: String? = null
        var md5: MessageDigest? = null
        try {
            md5 = MessageDigest.getInstance("MD5")
            md5!!.reset()
            val chatset = Charset.forName("UTF-8")
            md5!!.update(source!!.toByteArray(chatset))
        } catch (e: NoSuchAlgorithmException) {
            LogUtils.e(e)
        } catch (e: UnsupportedEncodingException) {
            LogUtils.e(e)
        }

        if (md5 != null) {
            val output = md5!!.digest()
            val hex = StringBuffer(output.size + 10)
            var i = 0

            while (i < output.size) {
                // Each byte is masked to 0..255 so that negative bytes don't print as ffffffxx,
                // and single-digit values get a leading zero: byte 10 gives "a" and becomes "0a",
                // and byte -1 becomes "ff".
                if (Integer.toHexString(255 and output[i].toInt()).length == 1) {
                    hex.append("0").append(Integer.toHexString(255 and output[i].toInt()))
                } else {
                    hex.append(Integer.toHexString(255 and output[i].toInt()))
                }

                ++i
            }

            result = hex.toString()
        }

        return result
    }
}
