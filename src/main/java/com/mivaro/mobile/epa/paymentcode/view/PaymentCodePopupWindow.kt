/*
 * Shows a full-screen popup of up to five text buttons anchored at the bottom of the screen.
 * Callers use one of the two companion show functions. Each one resets the shared texts, listeners
 * and color flag, stores the new values, and then has contentView bind them onto the single window
 * instance. A click on any bound button dismisses the window first and then runs the listener the
 * companion holds at that moment. The second and third rows are hidden when their text is empty,
 * while the other buttons stay visible with a blank label.
 */
package com.mivaro.mobile.epa.paymentcode.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.mivaro.mobile.epa.kits.utils.ResUtil
import com.mivaro.mobile.epa.paymentcode.R

/**
 * 付款码弹window
 */
class PaymentCodePopupWindow private constructor(): PopupWindow() {

    /**
     * Holds the inflated layout of this instance. It is set on the first contentView call and kept
     * afterwards, so a new instance starts with null and inflates its own layout.
     */
    private var popconfigView : View? = null

    companion object {
        /**
         * One shared window, made anew for each screen that shows it. All text and listeners live
         * in the companion, so each show call replaces whatever the previous call set.
         */
        var instance : PaymentCodePopupWindow = PaymentCodePopupWindow()
            /**
             * Only the two show functions replace the shared window, and only when its stored view
             * belongs to a different context.
             */
            private set
        /**
         * Listeners are read from these fields at click time, not at bind time. A later show call
         * therefore changes what an already bound button runs.
         */
        private var firstListener : View.OnClickListener ?= null
        private var secondListener : View.OnClickListener ?= null
        private var thirdListener : View.OnClickListener ?= null
        private var lastListener : View.OnClickListener ?= null
        private var cancelListener : View.OnClickListener ?= null
        private var firstText : String = ""
        private var secondText : String = ""
        private var thirdText : String = ""
        private var lastText : String = ""
        private var cancelText : String = ""
        /**
         * Picks the last button's text color: color_FF1111 when true, color_1F86ED when false.
         */
        private var lastTextRed : Boolean = false

        /**
         * Fills the five slots in order. The return value is the window that was just shown, or
         * that was rebound in place if it was already showing.
         */
        fun showWithButtons(context : Context, parentView: View,
                            firstStr: String, secondStr: String, thirdStr: String, lastStr: String, cancelStr: String,
                            firstListener: View.OnClickListener?,
                            secondListener: View.OnClickListener?,
                            thirdListener: View.OnClickListener?,
                            lastListener: View.OnClickListener?,
                            cencelListener: View.OnClickListener?,
                            lastTextRed: Boolean): PaymentCodePopupWindow {
            // Resetting first keeps any text or listener from an earlier call from carrying over
            // into this one.
            clearListeners()
            Companion.firstListener = firstListener
            Companion.secondListener = secondListener
            Companion.thirdListener = thirdListener
            Companion.lastListener = lastListener
            Companion.cancelListener = cencelListener
            Companion.firstText = firstStr
            Companion.secondText = secondStr
            Companion.thirdText = thirdStr
            Companion.lastText = lastStr
            Companion.cancelText = cancelStr
            Companion.lastTextRed = lastTextRed
            // The context check is by identity. If the window was first shown with context A and
            // is now called with B, a new instance is made. A later call with A makes yet another,
            // because the stored view now belongs to B.
            if (instance.popconfigView != null && instance.popconfigView!!.context !== context) {
                instance = PaymentCodePopupWindow()
            }
            val popupWindow = instance
            popupWindow.contentView(context, parentView)
            return popupWindow
        }

        /**
         * Maps the four messages onto slots: top to first, middle to second, bottom to last and
         * button to cancel. onPartListener and onKeepListener go to the first and second buttons,
         * cancelListener to the last button and okListener to the cancel button. The third slot
         * stays empty after clearListeners, so its row is always hidden here.
         */
        fun showWithMessages(context : Context, parentView : View,
                             tvTopMsg:String, tvMiddle : String, tvBottomMsg:String, tvButtonMsg : String,
                             onPartListener: View.OnClickListener?,
                             onKeepListener: View.OnClickListener?,
                             cancelListener : View.OnClickListener?,
                             okListener: View.OnClickListener?,
                             lastTextRed : Boolean) : PaymentCodePopupWindow{
            clearListeners()
            Companion.firstListener = onPartListener
            Companion.secondListener = onKeepListener
            Companion.lastListener = cancelListener
            Companion.cancelListener = okListener
            Companion.firstText = tvTopMsg
            Companion.secondText = tvMiddle
            Companion.lastText = tvBottomMsg
            Companion.cancelText = tvButtonMsg
            Companion.lastTextRed = lastTextRed
            if (instance.popconfigView != null && instance.popconfigView!!.context !== context) {
                instance = PaymentCodePopupWindow()
            }
            val popupWindow = instance
            popupWindow.contentView(context, parentView)
            return popupWindow
        }

        /**
         * Resets the texts and the color flag as well as the listeners. Callers rely on this for
         * any slot they do not set, such as the third slot in showWithMessages.
         */
        private fun clearListeners() {
            firstListener = null
            secondListener = null
            thirdListener = null
            lastListener = null
            cancelListener = null
            firstText = ""
            secondText = ""
            thirdText = ""
            lastText = ""
            cancelText = ""
            lastTextRed = false
        }
    }

    private fun configPopupWindow(){
        // Both dimensions are MATCH_PARENT, so the background drawable covers all the area the
        // window gets, not just the buttons.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        this.setFocusable(true) // true锁定手机当前的键盘, false不锁定
        this.setBackgroundDrawable(ColorDrawable(0xB0000000.toInt()))
    }

    private fun contentView(context : Context,btnView : View){
        // Both show functions call this on instance, so pop and this are the same window.
        val pop = instance
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The layout is inflated only once and reused by the same screen. Every later call rebinds
        // texts and listeners onto the same views.
        if (popconfigView == null) {
            popconfigView = layoutInflater.inflate(R.layout.popup_window_payment_code,null,false)
        }
        val btn1 = popconfigView!!.findViewById(R.id.first) as TextView
        val mSecondLayout = popconfigView!!.findViewById<View>(R.id.payment_pop_middle_layout)
        val btn2 = popconfigView!!.findViewById(R.id.second) as TextView
        val mThirdLayout = popconfigView!!.findViewById<View>(R.id.third_layout)
        val btn3 = popconfigView!!.findViewById(R.id.third) as TextView
        val btn4 = popconfigView!!.findViewById(R.id.last) as TextView
        val btn5 = popconfigView!!.findViewById(R.id.cancel) as TextView

        // Unlike the second and third rows, this button is never hidden. An empty text clears
        // its label. The same holds for the last and cancel buttons.
        if (!TextUtils.isEmpty(firstText)) {
            btn1.text = firstText
            btn1.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // Dismissing before the listener runs means a listener that calls a show
                    // function again finds the window not showing, so it is shown anew.
                    dismiss()
                    if (firstListener != null){
                        firstListener!!.onClick(v)
                    }
                }
            })
        } else {
            btn1.text = ""
        }
        // Hiding the whole row layout, not just the button, removes the row from the popup when
        // its text is empty.
        if (TextUtils.isEmpty(secondText)) {
            mSecondLayout.visibility = View.GONE
        } else {
            mSecondLayout.visibility = View.VISIBLE
            btn2.text = secondText
            btn2.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    dismiss()
                    if (secondListener != null){
                        secondListener!!.onClick(v)
                    }
                }
            })
        }

        if (TextUtils.isEmpty(thirdText)) {
            mThirdLayout.visibility = View.GONE
        } else {
            mThirdLayout.visibility = View.VISIBLE
            btn3.text = thirdText
            btn3.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    dismiss()
                    if (thirdListener != null) {
                        thirdListener!!.onClick(v)
                    }
                }
            })
        }
        if (!TextUtils.isEmpty(lastText)){
            btn4.text = lastText
            if (lastTextRed) {
                // The color is set on every call with text, so the previous call's color never
                // lingers on the reused view.
                btn4.setTextColor(ResUtil.getColor(context, R.color.color_FF1111))
            } else {
                btn4.setTextColor(ResUtil.getColor(context, R.color.color_1F86ED))
            }
            btn4.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    dismiss()
                    if (lastListener != null) {
                        lastListener!!.onClick(v)
                    }
                }
            })
        } else {
            btn4.text = ""
        }
        if (!TextUtils.isEmpty(cancelText)) {
            btn5.text = cancelText
            btn5.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dismiss()
                    if (cancelListener != null) {
                        cancelListener!!.onClick(v)
                    }
                }
            })
        } else {
            btn5.text = ""
        }

        // Runs on every call, so size, focus and background are reapplied even when the window is
        // already showing.
        configPopupWindow()
        // When the window is already showing, the views above are rebound in place and the window
        // is neither shown again nor moved.
        if(!pop.isShowing){
            // The content view is assigned once, and later calls on this instance reuse the same
            // inflated view.
            if(pop.contentView == null){
                pop.contentView = popconfigView
            }
            // Gravity.BOTTOM with zero offsets places the content at the bottom of the window that
            // holds btnView. btnView only serves to find that window.
            pop.showAtLocation(btnView,Gravity.BOTTOM,0,0)
        }
    }
}
