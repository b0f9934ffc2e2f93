/*
 * A key and value pair that is posted over EventBus, where the key picks which handler branch
 * reacts.
 */
package com.mivaro.mobile.epa.paymentcode.main

class PaymentCodeEvent(val key: String, val value: String) {
    companion object
}
