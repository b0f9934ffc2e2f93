/*
 * Keeps payment-code settings in the private "common" SharedPreferences file, with the payment
 * authorization id and key data stored encrypted. savePayAuth wraps each secret in a one-field
 * JSON object, encrypts it with PBEWithMD5AndDES using the logged-in user's logon id as the
 * password, and stores the result as uppercase hex; getPayAuthId and getKeyData reverse this with
 * the same salt and iteration count. Since the password is the current logon id, reading under a
 * different id typically fails in decryption or JSON parsing, and the getter then returns "".
 * Plain flags and numbers go through putPref unencrypted.
 */
package com.mivaro.mobile.epa.paymentcode.util

import android.app.Activity
import android.text.TextUtils

import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil
import com.mivaro.mobile.epa.kits.EpaKitsApplication
import com.mivaro.mobile.epa.kits.utils.LogUtils
import com.mivaro.mobile.epa.logon.util.LogonUserInfoUtil

import java.security.Key

import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.PBEParameterSpec

import org.json.JSONObject

/*
* 付款码相关的本地存储
* 付款授权信息以登录账号为口令加密后保存
* */
object QrCodePayStore {
    /**
     * Read once when the object is first used; every getter and setter shares this one preferences
     * instance.
     */
    private val prefs = EpaKitsApplication.getInstance().getSharedPreferences("common", Activity.MODE_PRIVATE)

    /**
     * Only String, Boolean, Long, Int and Float are written; any other type, or null, leaves the
     * editor empty, so apply writes nothing.
     */
    private fun putPref(key: String, value: Any?) {
        if (prefs != null) {
            val edit = prefs.edit()
            if (value is String)
                edit.putString(key, value)
            else if (value is Boolean)
                edit.putBoolean(key, value)
            else if (value is Long)
                edit.putLong(key, value)
            else if (value is Int)
                edit.putInt(key, value)
            else if (value is Float)
                edit.putFloat(key, value)
            edit.apply()
        }
    }

    /**
     * The password is the user's logon id, or the LogonUserInfoUtil logon id when that is blank
     * and PaymentAppUtil.isJrApp is set; the paramString argument is used only when both are
     * blank. An empty stored value, or any decryption or JSON failure, yields "".
     */
    fun getPayAuthId(paramString: String? = null): String {
        val encryptString = prefs.getString("QR_CODE_PAY_AUTH_ID", "")
        val user = ExchangeRmdNumUtil.getUser()
        var paramString = paramString
        var logonId = user.logonId
        if (PaymentAppUtil.isBlank(logonId) && PaymentAppUtil.isJrApp) {
            logonId = LogonUserInfoUtil.getUserLogonInfo().logonId
        }
        if (!PaymentAppUtil.isBlank(logonId)) {
            paramString = logonId
        }
        var string: String
        if (TextUtils.isEmpty(encryptString)) {
            string = ""
        } else {
            try {
                // The stored value is hex for a JSON object holding payAuthId; optString gives ""
                // if the field is missing.
                string = JSONObject(decrypt(encryptString, paramString!!)).optString("payAuthId")
            } catch (e: Exception) {
                LogUtils.d(e.printStackTrace().toString())
                string = ""
            }
        }
        return string
    }

    private var ITERATION_COUNT = 50
    /**
     * SALT and ITERATION_COUNT must be the same in cipherEncrypt and decrypt; changing either
     * makes every stored value unreadable.
     */
    private val SALT = "sn201209".toByteArray()

    @Throws(Exception::class)
    private fun decrypt(dataHex: String, paramString: String): String? {
        val bytes = hexToBytes(dataHex)
        val pbeKey = createKey(paramString)
        val paramSpec = PBEParameterSpec(SALT, ITERATION_COUNT)
        val pbeCipher = Cipher.getInstance("PBEWITHMD5andDES")
        pbeCipher.init(Cipher.DECRYPT_MODE, pbeKey, paramSpec)
        return pbeCipher.doFinal(bytes)?.let {
            String(it)
        }
    }

    @Throws(Exception::class)
    private fun createKey(paramString: String): Key {

        // The logon id becomes the PBE password; salt and iteration count are supplied separately
        // through PBEParameterSpec when the cipher is initialised.
        val keySpec = PBEKeySpec(paramString.toCharArray())
        return SecretKeyFactory.getInstance("PBEWITHMD5andDES")
                .generateSecret(keySpec)
    }

    private fun hexToBytes(hexString: String?): ByteArray? {
        var hexString = hexString
        if (hexString != null) {
            hexString = hexString.trim()
            val len = hexString.length
            // Empty or odd-length input returns null: "0A1F" becomes the bytes 0x0A and 0x1F,
            // while "0A1" is rejected.
            if (len > 0 && len % 2 == 0) {
                val result = ByteArray(len / 2)
                try {
                    var i = 0
                    while (i < hexString.length) {
                        // Integer.decode with the 0x prefix parses each two-character pair as hex,
                        // and "FF" (255) narrows to byte -1; any invalid pair throws, so the whole
                        // result becomes null.
                        result[i / 2] = Integer.decode("0x" + hexString.substring(i, i + 2)).toByte()
                        i += 2
                    }
                    return result
                } catch (e: Exception) {
                    return null
                }

            }
        }
        return null
    }

    private fun bytesToHex(bytes: ByteArray): String {
        val sb = StringBuilder()
        var str: String
        for (i in bytes.indices) {
            str = Integer.toHexString(bytes[i].toInt() and 0XFF)
            if (str.length == 1) {
                sb.append("0" + str)
            } else {
                sb.append(str)
            }
        }
        // Output is zero-padded and uppercase: the bytes 0x0A and 0xFF give "0AFF", a form
        // hexToBytes accepts back.
        return sb.toString().uppercase()
    }

    @Throws(Exception::class)
    private fun encrypt(strString: String, paramString: String): String {
        var bytes = cipherEncrypt(strString.toByteArray(), paramString, SALT)
        // An empty string is stored if cipherEncrypt gives null.
        return if (bytes == null) "" else bytesToHex(bytes)
    }

    @Throws(Exception::class)
    private fun cipherEncrypt(data: ByteArray, paramString: String, paramArrayOfbyte: ByteArray): ByteArray? {
        val pbeKey = createKey(paramString)
        val paramSpec = PBEParameterSpec(paramArrayOfbyte, ITERATION_COUNT)
        val pbeCipher = Cipher.getInstance("PBEWITHMD5andDES")
        pbeCipher.init(Cipher.ENCRYPT_MODE, pbeKey, paramSpec)
        return pbeCipher.doFinal(data)
    }


    fun setPayStatus(paramEPAState: Boolean) {
        // Stored as the string "1" or "0", not as a Boolean.
        putPref("QR_CODE_PAY_STATUS", if (paramEPAState) "1" else "0")
    }

    /**
     * Only an explicit "0" means closed; a missing value reads as "" and counts as open.
     */
    val isPayStatusOpen: Boolean
        get() = !"0".equals(prefs.getString("QR_CODE_PAY_STATUS", ""))

    /**
     * Reads as true until it is explicitly set to false.
     */
    var isCollectMoneyFirst: Boolean
        get() = prefs.getBoolean("collect_money_is_first", true)
        set(value) = putPref("collect_money_is_first", value)

    fun setDeltaT(paramLong: Long) {
        putPref("delta_T", paramLong)
    }

    fun getDeltaT(): Long {
        return prefs.getLong("delta_T", 0L)
    }

    fun getUserId(): String {
        val string = prefs.getString("KEY_USERID", "")
        return string
    }

    /*
       保存延迟向前推移的时间
     */
    fun setQueryOrderDelay(delay: Long) {
        putPref("QR_CODE_PAY_QUERY_ORDER_DELAY", delay)
    }

    fun resetQueryOrderDelay() {
        // Writes the same 500 that getQueryOrderDelay returns when nothing is stored, so a reset
        // and a never-set value read the same.
        putPref("QR_CODE_PAY_QUERY_ORDER_DELAY", 500L)
    }

    /*
        前推获取订单信息的时间
      */
    fun getQueryOrderDelay(): Long {
        return prefs.getLong("QR_CODE_PAY_QUERY_ORDER_DELAY", 500L)
    }

    /*
       得到有效期
     */
    val payAuthExpirationTime: String
        get() = prefs.getString("PAY_AUTH_EXPIRATION_TIME", "")

    /**
     * The expiration time is stored in plain text, while the id and key data are encrypted; with
     * no logon id, encryptField returns "" and the getters later read that back as "".
     */
    fun savePayAuth(payAuthId: String, payAuthExpirationTime: String, keyData: String) {
        val edit = prefs.edit()
        edit.putString("QR_CODE_PAY_AUTH_ID", encryptField(payAuthId, "payAuthId"))
        edit.putString("PAY_AUTH_EXPIRATION_TIME", payAuthExpirationTime)
        edit.putString("QR_CODE_PAY_KEY_DATA", encryptField(keyData, "keyData"))
        // commit writes synchronously and returns false on failure; only then is apply tried as a
        // second attempt.
        if (!edit.commit()) {
            edit.apply()
        }
    }

    /**
     * The JSON field name in key must match the name the getters pass to optString, either
     * "payAuthId" or "keyData".
     */
    private fun encryptField(s: String, key: String): String {
        var encryptString = ""
        var logonId: String?
        val user = ExchangeRmdNumUtil.getUser()
        if (user != null) {
            logonId = user.logonId
            if (PaymentAppUtil.isBlank(logonId) && PaymentAppUtil.isJrApp) {
                logonId = LogonUserInfoUtil.getUserLogonInfo().logonId
            }
            // Unlike the getters, there is no paramString fallback here, so without a logon id
            // nothing is encrypted.
            if (!TextUtils.isEmpty(logonId)) {
                val jsonObject = JSONObject()
                jsonObject.put(key, s)
                encryptString = encrypt(jsonObject.toString(), logonId!!)
            }
        }
        return encryptString
    }

    /**
     * Uses the same password lookup and fallback as getPayAuthId, but reads the keyData field from
     * QR_CODE_PAY_KEY_DATA.
     */
    fun getKeyData(paramString: String? = null): String {
        val encryptString = prefs.getString("QR_CODE_PAY_KEY_DATA", "") // 密钥
        val user = ExchangeRmdNumUtil.getUser()
        var paramString = paramString
        var logonId = user.logonId
        if (PaymentAppUtil.isBlank(logonId) && PaymentAppUtil.isJrApp) {
            logonId = LogonUserInfoUtil.getUserLogonInfo().logonId
        }
        if (!PaymentAppUtil.isBlank(logonId)) {
            paramString = logonId
        }
        var result: String
        if (TextUtils.isEmpty(encryptString)) {
            result = ""
        } else {
            try {
                result = JSONObject(decrypt(encryptString, paramString!!)).optString("keyData")
            } catch (e: Exception) {
                LogUtils.d(e.printStackTrace().toString())
                result = ""
            }

        }
        return result
    }
}
