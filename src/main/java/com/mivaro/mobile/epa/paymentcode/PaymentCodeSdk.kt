/*
 * Public entry point for a host app. The Builder writes each setting into the shared GlobalConfig
 * object, or into PaymentCodeMainActivity's static listener, and start opens that activity, so
 * every setter must run before start. The nested interfaces are the callbacks the host implements
 * for payment results, opening web pages and performing logon.
 */
package com.mivaro.mobile.epa.paymentcode

import android.content.Context
import android.content.Intent

import com.mivaro.mobile.epa.kits.common.SourceConfig
import com.mivaro.mobile.epa.paymentcode.main.PaymentCodeMainActivity

import org.apache.http.client.CookieStore

class PaymentCodeSdk  {
    interface PaymentStatusListener {
        /**
         * 支付码界面的支付完成接口
         */
        fun onFinish()

        fun onLogout()


        fun onCancel()



        /**
         * 异常退出
         */
        fun onError(msg:String)
    }



    companion object {
        /**
         * One lazily created Builder shared by Kotlin callers and by Builder.getInstance, so
         * chained setters from either side write the same global state.
         */
        val builder: Builder by lazy {

            Builder()
        }



    }
    interface H5NavigationCallback {
        fun gotoH5WebVIew(context: Context,url:String,title:String="")
    }
    interface LogonCallback{
        fun onLogonSuccess()
    }
    /**
     * Implemented by the host; PaymentCodeBeanRequest calls it on response code 5015 when cooCode
     * is "1002", and calling onLogonSuccess on the supplied callback re-sends the failed request.
     */
    interface LogonRequester {
        fun requestLogon(callback: LogonCallback)
    }
    class Builder {
        companion object {
            @JvmStatic
            fun getInstance(): Builder = builder
        }

        fun setAppId(appId:String): Builder {
            GlobalConfig.appId=appId
            return this@Builder
        }
        fun setVersion(version:String): Builder {
            GlobalConfig.version=version
            return this@Builder
        }
        fun setSourceType(sourceType:SourceConfig.SourceType): Builder {
            GlobalConfig.sourceType=sourceType
            return this@Builder
        }
        /**
         * Arguments are stored in this order: type, channel, code, then cooCode; cooCode later
         * decides which logon path a 5015 response takes.
         */
        fun setChannelInfo(cType:String,channal:String,cCode:String,cooCode:String): Builder {
            GlobalConfig.cType=cType
            GlobalConfig.channel=channal
            GlobalConfig.cCode=cCode
            GlobalConfig.cooCode=cooCode

            return this@Builder
        }
        fun setCookieStore(store: CookieStore): Builder {
            GlobalConfig.cookieStore=store
            return this@Builder
        }
        /**
         * Stored on the activity's companion rather than in GlobalConfig, so it is shared by every
         * launch until replaced.
         */
        fun setListener(listener:PaymentStatusListener): Builder {
            PaymentCodeMainActivity.listener = listener
            return this@Builder
        }
        fun setCallBack(callBack:H5NavigationCallback): Builder {
            GlobalConfig.callBack=callBack
            return this@Builder
        }
        fun setNeedLogon(needLogon:LogonRequester): Builder {
            GlobalConfig.needLogon=needLogon
            return this@Builder
        }

        /**
         * No task flags are added to the Intent, and Android requires FLAG_ACTIVITY_NEW_TASK when
         * starting an activity from a non-Activity context, so pass an Activity.
         */
        fun start(context: Context) {
            val intent = Intent(context,PaymentCodeMainActivity::class.java)
            context.startActivity(intent)
        }
    }
}
