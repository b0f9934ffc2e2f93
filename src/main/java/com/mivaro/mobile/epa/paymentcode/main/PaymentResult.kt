package com.mivaro.mobile.epa.paymentcode.main

import org.json.JSONObject

/**
 * An order that a scanned payment code started, from queryNoPayOrder. Status "S" is paid; otherwise
 * needNotify hands notifyData to the host, or the cashier verifies the payment.
 */
class PaymentResult(result: JSONObject) {
    val status: String = result.optString("status")
    val orderId: String = result.optString("orderId")
    val couponName: String = result.optString("couponName")
    val amount: String = result.optString("amount")
    val needNotify = result.optBoolean("needNotify")
    val notifyData: String = result.optString("notifyData")
}
