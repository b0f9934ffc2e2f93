/*
 * Holds one shared PaymentCodePresenter2 reference, null until something assigns it.
 */
package com.mivaro.mobile.epa.paymentcode.network

import com.mivaro.mobile.epa.paymentcode.main.PaymentCodePresenter2

object PresenterHolder {
     var presenter: PaymentCodePresenter2?=null

}
