/*
 * Declares two nested callback contracts that have no state or logic of their own. A payment code
 * request reports its stages and its payment result through one of them. The other signals
 * view-level changes, such as selection, toggles, messages and closing.
 */
package com.mivaro.mobile.epa.paymentcode.main

import java.io.UnsupportedEncodingException
import org.json.JSONException

class PaymentCodeCallbacks {

    interface PaymentCodeRequestCallback {
        @Throws(UnsupportedEncodingException::class, JSONException::class)
        fun onPrepare()

        fun onLoaded()

        fun onAction(index: Int, item: PaymentCodePresenter2.PaymentMethodItem)

        fun onFailure(message: String)

        fun onPayResult(flag: Boolean, firstText: String, secondText: String, thirdText: String, fourthText: String, fifthText: String, sixthText: String, secondFlag: Boolean, thirdFlag: Boolean)

        fun onSuccess(message: String)

        fun onRetry()

        fun onCancel(message: String)
    }

    interface PaymentCodeViewCallback {
        fun onStartService()

        fun onVisibilityChanged(visible: Boolean)

        fun onResult(firstText: String, secondText: String)

        fun onIndexSelected(index: Int)

        fun onStateChanged(result: PaymentResult)

        fun onFinishPage()

        fun onItemSelected(presenter: PaymentCodePresenter2)

        fun onRefresh()

        fun onToggleWithMessage(enabled: Boolean, message: String)

        fun onToggle(enabled: Boolean)

        fun onInfo(message: String)

        fun onError(message: String)

        fun onClose()

        fun onMessage(message: String)

    }
}
