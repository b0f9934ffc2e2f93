/*
 * Volley success listener that hands each response to FingerprintPayUtil.handleQueryResponse.
 */
package com.mivaro.mobile.epa.paymentcode.util

import com.android.volley.Response
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean

/**
 * 查询支付状态
 */
object FingerprintQueryListener: Response.Listener<NetworkBean> {
    override fun onResponse(response: NetworkBean?) {
        dispatchResponse(response)
    }

    fun  dispatchResponse(response: NetworkBean?){
        // A null response throws NullPointerException here through !!.
        FingerprintPayUtil.handleQueryResponse(response!!)
    }
}
