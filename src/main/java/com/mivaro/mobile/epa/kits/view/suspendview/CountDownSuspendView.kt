/*
 * Shows a seconds countdown in a floating view and tells a listener when it ends or is closed.
 * Ticks run on a Handler bound to the constructing thread's looper. Each MSG_UPDATE shows the
 * total minus the elapsed seconds, counts one more second and reschedules itself after a second.
 * The elapsed count is shared through SuspendViewController: countStart reads it, and countSuspend
 * and countStop write it back, so a new view can resume where an earlier one stopped.
 */
package com.mivaro.mobile.epa.kits.view.suspendview

import android.content.Context
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.mivaro.mobile.epa.kits.R
import com.mivaro.mobile.epa.kits.utils.LogUtils

class CountDownSuspendView(context: Context, listener: ICountDownViewListener) : LinearLayout(context) {

    private val TAG = "CountDownSuspendView"

    private var mContext: Context = context
    private var mCountDownViewListener: ICountDownViewListener? = listener
    /**
     * Total length of the countdown in seconds. mSecondsCount holds how many of those seconds have
     * already elapsed.
     */
    private var mRemainderSeconds = 0
    private var mSecondsCount = 0

    private var isCountSuspend: Boolean? = false
    private val mHandler = MyHandler()

    init {
        inflate(context, R.layout.kits_view_count_down, this)

        findViewById<RelativeLayout>(R.id.rl_close_btn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                isCountSuspend = false
                // The close button reports MSG_CLOSE straight to the listener. It does not remove
                // ticks that are already queued.
                mCountDownViewListener?.onUpdate(MSG_CLOSE)
            }
        })
    }

    fun getBackgroundId() : ImageView {
        var backgroundView = findViewById<ImageView>(R.id.iv_back_ground)
        return backgroundView
    }

    fun countStart(count: Int) {
        isCountSuspend = false
        mRemainderSeconds = count
        // Resumes from the elapsed count stored in the controller. For example, countStart(10)
        // with a stored 4 first shows "6s".
        mSecondsCount = SuspendViewController.getSington().getCount()
        LogUtils.d(TAG, "mRemainderSeconds: $mRemainderSeconds, mSecondsCount: $mSecondsCount")
        mHandler.sendEmptyMessage(MSG_UPDATE)
    }

    fun countContinue() {
        isCountSuspend = false
        mHandler.sendEmptyMessage(MSG_UPDATE)
    }

    fun countSuspend() {
        isCountSuspend = true
        mHandler.removeMessages(MSG_UPDATE)
        SuspendViewController.getSington().setCount(mSecondsCount)
    }

    fun countStop() {
        isCountSuspend = false
        mHandler.removeMessages(MSG_UPDATE)
        mHandler.removeMessages(MSG_CLOSE)
        if (!SuspendViewController.getSington().isNativeShow()) {
            SuspendViewController.getSington().setCount(mSecondsCount)
        } else {
            // native界面显示记为0
            SuspendViewController.getSington().setCount(0)
        }
    }

    fun countClose() {
        mHandler.removeMessages(MSG_UPDATE)
        // Waits out the remaining time and then reports MSG_END through MSG_CLOSE. With 10 seconds
        // total and 7 elapsed, the delay is 3000 ms.
        mHandler.sendEmptyMessageDelayed(MSG_CLOSE, ((mRemainderSeconds - mSecondsCount) * 1000).toLong())
    }

    inner class MyHandler : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_UPDATE -> {
                    // If the controller reports the view as not shown, the message is dropped
                    // without rescheduling. Ticking then stops until countContinue or countStart
                    // posts again.
                    if (SuspendViewController.getSington().getShowStatus()) {
                        var tvCountDown = findViewById<TextView>(R.id.tv_count_down)
                        tvCountDown.setText((mRemainderSeconds - mSecondsCount).toString() + "s")
                        if (mRemainderSeconds - mSecondsCount > 0) {
                            // A suspend that lands between posts stops the chain here without
                            // counting a second.
                            if (isCountSuspend == true) {
                                LogUtils.d(TAG, "MSG_UPDATE 111")
                            } else {
                                mSecondsCount++
                                mHandler.sendEmptyMessageDelayed(MSG_UPDATE, 1000)
                            }
                        } else {
                            if (isCountSuspend == true) {
                                LogUtils.d(TAG, "MSG_UPDATE 222")
                            } else {
                                // At zero the total is reset and MSG_END fires once, because no
                                // further tick is queued.
                                mRemainderSeconds = 0
                                mCountDownViewListener?.onUpdate(MSG_END)
                                mHandler.removeMessages(MSG_UPDATE)
                            }
                        }
                    }
                }
                MSG_CLOSE -> {
                    mCountDownViewListener?.onUpdate(MSG_END)
                    mHandler.removeMessages(MSG_CLOSE)
                }
            }
        }
    }

    interface ICountDownViewListener {
        fun onUpdate(code: Int)
    }

    companion object {
        const val MSG_START = 601
        const val MSG_END = 602
        const val MSG_UPDATE = 603
        const val MSG_STOP = 604
        const val MSG_CLOSE = 605
    }
}
