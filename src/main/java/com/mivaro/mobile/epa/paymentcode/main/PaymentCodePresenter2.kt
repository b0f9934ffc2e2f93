package com.mivaro.mobile.epa.paymentcode.main

import org.json.JSONObject

/**
 * The user's pay methods from queryUserPayTypes, in pay order: the first one pays.
 */
class PaymentCodePresenter2(result: JSONObject) {
    val methodList: MutableList<PaymentMethodItem> = ArrayList()
    val hideErrorToast = result.optBoolean("hideErrorToast")
    var isSelected = false

    init {
        val array = result.optJSONArray("payTypeInfo")
        for (i in 0 until (array?.length() ?: 0)) {
            array!!.optJSONObject(i)?.let { methodList.add(PaymentMethodItem(it)) }
        }
    }

    /**
     * One pay method; defineUserPayTypes sends it back as the server gave it.
     */
    class PaymentMethodItem(private val json: JSONObject) {
        val name: String = json.optString("name")
        val iconUrl: String = json.optString("iconUrl")
        val info: String = json.optString("info")

        fun toJson(): JSONObject = json
    }
}
