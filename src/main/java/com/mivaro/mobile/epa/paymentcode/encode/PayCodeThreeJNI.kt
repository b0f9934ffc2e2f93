package com.mivaro.mobile.epa.paymentcode.encode

import java.nio.ByteBuffer
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * The payment-code generator, whose native library the app doesn't hold; written here in Kotlin. A
 * code is the pay authorization id followed by a six-digit one-time number (HOTP, RFC 4226, HMAC-SHA1
 * keyed with the authorization's key) of the minute that the server time (yyyyMMddHHmmss, GMT+8)
 * falls in, so the server that issued id and key can check it. Without an id, a key or a readable
 * time there is no code ("").
 */
class PayCodeThreeJNI {

    fun createpaycode(time: String, payAuthId: String, key: String): String {
        if (payAuthId.isEmpty() || key.isEmpty()) {
            return ""
        }
        val format = SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINESE)
        format.timeZone = TimeZone.getTimeZone("GMT+8")
        val minute = try {
            format.parse(time).time / 60000
        } catch (e: ParseException) {
            return ""
        }
        val mac = Mac.getInstance("HmacSHA1")
        mac.init(SecretKeySpec(key.toByteArray(), "HmacSHA1"))
        val hash = mac.doFinal(ByteBuffer.allocate(8).putLong(minute).array())
        val offset = hash[hash.size - 1].toInt() and 0xf
        val number = ((hash[offset].toInt() and 0x7f) shl 24) or ((hash[offset + 1].toInt() and 0xff) shl 16) or
                ((hash[offset + 2].toInt() and 0xff) shl 8) or (hash[offset + 3].toInt() and 0xff)
        return payAuthId + String.format(Locale.US, "%06d", number % 1000000)
    }
}
