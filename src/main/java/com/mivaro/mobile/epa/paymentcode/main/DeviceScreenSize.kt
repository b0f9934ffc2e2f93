/*
 * Reads the current display width and height in pixels from the application's resources on every
 * call.
 */
package com.mivaro.mobile.epa.paymentcode.main

import com.mivaro.mobile.epa.kits.EpaKitsApplication

/**
 * Screen size in pixels.
 */
object DeviceScreenSize {
    fun getScreenWidth() = EpaKitsApplication.getInstance().resources.displayMetrics.widthPixels

    fun getScreenHeight() = EpaKitsApplication.getInstance().resources.displayMetrics.heightPixels
}
