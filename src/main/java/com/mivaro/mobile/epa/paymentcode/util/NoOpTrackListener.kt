/*
 * Implements PayPwdManager.TrackListener with no overrides, so only its default members run.
 */
package com.mivaro.mobile.epa.paymentcode.util

import com.mivaro.mobile.epa.paypwdmanager.PayPwdManager

object NoOpTrackListener : PayPwdManager.TrackListener
