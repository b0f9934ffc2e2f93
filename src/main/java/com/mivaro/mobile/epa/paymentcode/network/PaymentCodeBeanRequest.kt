/*
 * A Volley request built on NetworkBeanRequest that takes the server clock from the HTTP Date
 * header of the first parsed response and intercepts results whose response code is "5015" to
 * trigger a logon. parseNetworkResponse fills ServerTimeUtil only while it still holds 0 and
 * reports that sync through PaymentStatistics. deliverResponse branches on GlobalConfig.cooCode,
 * and in the "1002" case a successful logon queues a fresh copy of this request built from the
 * stored fields. getHeaders adds terminal type and version to the base headers.
 */
package com.mivaro.mobile.epa.paymentcode.network

import android.text.TextUtils

import com.android.volley.AuthFailureError
import com.android.volley.NetworkResponse
import com.android.volley.Response
import com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication
import com.mivaro.mobile.epa.NetworkKits.net.NetworkBeanRequest
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean
import com.mivaro.mobile.epa.NetworkKits.net.other.TimeUtil
import com.mivaro.mobile.epa.accountmodule.module.AccountCallback
import com.mivaro.mobile.epa.accountmodule.module.EPAModule
import com.mivaro.mobile.epa.paymentcode.GlobalConfig
import com.mivaro.mobile.epa.paymentcode.PaymentCodeSdk
import com.mivaro.mobile.epa.paymentcode.util.PaymentStatistics
import com.mivaro.mobile.epa.paymentcode.util.ServerTimeUtil

import java.util.HashMap

class PaymentCodeBeanRequest : NetworkBeanRequest {
    /**
     * These copies exist so deliverResponse can rebuild the request; the three-argument
     * constructor leaves method at 0 and requestBody null, so a rebuilt copy uses those values.
     */
    private var method = 0
    private var url: String = ""
    private var listener: Response.Listener<NetworkBean>? = null
    private var errorListener: Response.ErrorListener? = null

    private var requestBody: String? = null
    constructor(
        method: Int,
        url: String,
        requestBody: String?,
        listener: Response.Listener<NetworkBean>?,
        errorListener: Response.ErrorListener?
    ) : super(method, url, requestBody, listener, errorListener) {
        this.method = method
        this.url = url
        this.requestBody = requestBody
        this.listener = listener
        this.errorListener = errorListener
    }


    constructor(
        url: String,
        listener: Response.Listener<NetworkBean>?,
        errorListener: Response.ErrorListener?
    ) : super(url, listener, errorListener) {
        this.url = url
        this.listener = listener
        this.errorListener = errorListener
    }
    override fun parseNetworkResponse(response: NetworkResponse?): Response<NetworkBean> {
        if (response?.headers != null) {
            // A zero server time means no sync has happened yet, so only the first response with
            // headers sets and reports the clock; later responses skip this block.
            if (ServerTimeUtil.getServerTime()==0L) {
                val date = response.headers!!.getValue("Date")
                val serverTime= parseServerTime(date)
                ServerTimeUtil.setServerTime(serverTime)

                val map = HashMap<String, String>()
                map.put("emodule", "同步服务端时间")
                map.put("timeResponse", serverTime.toString())
                map.put("url", url)

                PaymentStatistics.sendStatistic(map)
            }

        }
        return super.parseNetworkResponse(response)
    }

    /**
     * The result is in seconds: a parsed date of 1,700,000,000,123 ms becomes 1,700,000,000 by
     * integer division, and an empty or unparsable header falls back to the device clock.
     */
    private fun parseServerTime(dateStr: String):Long{
        var  serverTime=System.currentTimeMillis()
        if (!TextUtils.isEmpty(dateStr)) {
            TimeUtil.formatGMTDate(dateStr)?.let {
                serverTime=it.time

            }

        }
        serverTime=serverTime/1000
        return serverTime

    }

    override fun deliverResponse(response: NetworkBean) {
        // The code is read from a new NetworkBean wrapped around response.result.
        val responseCode = NetworkBean(response.result).responseCode
        if ("5015" == responseCode) {
            // For "1001" the account module logs on with an empty callback and the result is
            // dropped; for "1002" nothing is delivered if needLogon is null; any other cooCode
            // delivers normally.
            when(GlobalConfig.cooCode){
                "1001"->{
                    val module= EPAModule.getIntance(NetKitApplication.getmContext())
                    val callback: AccountCallback =object: AccountCallback{

                    }
                    module.getAccountManager().logon(NetKitApplication.getmContext(), callback)
                }
                "1002"->{
                    if (GlobalConfig.needLogon != null){
                        val callBack=object: PaymentCodeSdk.LogonCallback{
                            // 在登录成功后，重新发起请求
                            override fun onLogonSuccess() {
                                // 登录成功，重新发起请求
                                VolleyRequestController.getInstance().addToRequestQueue(PaymentCodeBeanRequest(method,url,requestBody,listener,errorListener))
                            }
                        }
                        GlobalConfig.needLogon!!.requestLogon(callBack)
                    }
                }
                else -> super.deliverResponse(response)
            }
            return
        } else {
            super.deliverResponse(response)
        }
    }

    @Throws(AuthFailureError::class)
    override fun getHeaders(): Map<String, String> {
        // The base map is changed in place, so these two keys overwrite any values it already
        // holds under the same names.
        val headers = super.getHeaders()
        headers["terminalType"] = GlobalConfig.sourceType.result
        headers["eppVersion"] = GlobalConfig.version
        return headers
    }
}
