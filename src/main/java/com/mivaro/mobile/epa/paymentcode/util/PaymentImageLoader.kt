/*
 * Loads an image URL into an ImageView through Glide with a placeholder. It returns early for a
 * null context or view, and on the main thread for an Activity that is already destroyed, where
 * Glide would reject the request.
 */
package com.mivaro.mobile.epa.paymentcode.util

import android.app.Activity
import android.content.Context
import android.os.Build
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.util.Util

object PaymentImageLoader {
    fun loadImage(context: Context?, loadUrl: String, view: ImageView?, placeholder: Int) {
        if (context == null || view == null) {
            return
        }

        if (Util.isOnMainThread() && context is Activity) {
            val destroyed: Boolean
            // isDestroyed exists only from API 17, so older devices check isFinishing instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                destroyed = (context as Activity).isDestroyed
            } else {
                destroyed = (context as Activity).isFinishing
            }
            if (destroyed)
                return
        }

        Glide.with(context).load(loadUrl).apply(RequestOptions().placeholder(placeholder)).into(view)
    }
}
