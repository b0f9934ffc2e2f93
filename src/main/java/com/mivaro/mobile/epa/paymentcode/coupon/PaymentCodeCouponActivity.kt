/*
 * Shows a coupon result screen: the amount and coupon name from the launching Intent are
 * displayed, and closing the screen returns the order id to the caller. onCreate inflates the
 * layout, reads the extras into fields and then binds the views, so the fields are filled before
 * initViews displays them. The finish button, a tap on the whole page and the back key all go
 * through setResultWithOrderId.
 */
package com.mivaro.mobile.epa.paymentcode.coupon

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.KeyEvent
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.mivaro.mobile.epa.kits.utils.AmountUtils
import com.mivaro.mobile.epa.paymentcode.R

class PaymentCodeCouponActivity : Activity() {

    private var amount = ""
    private var couponName = ""
    private var orderId = ""
    private var amountText: TextView? = null
    private var couponNameText: TextView? = null
    private var finishButton: Button? = null
    private var wholePage: LinearLayout? = null
    private var tipText: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_code_coupon)
        // Must run before initViews, which shows amount and couponName.
        readIntentExtras()
        initViews()
    }

    private fun readIntentExtras() {
        amount = intent.getStringExtra("amount")
        couponName = intent.getStringExtra("couponName")
        orderId = intent.getStringExtra("orderId")
    }

    private fun initViews() {
        amountText = findViewById(R.id.tv_virtual_ticket_restitution_coupon_amount) as TextView
        couponNameText = findViewById(R.id.tv_virtual_ticket_restitution_coupon_name) as TextView
        finishButton = findViewById(R.id.bt_virtual_ticket_restitution_finish) as Button
        wholePage = findViewById(R.id.wholepage) as LinearLayout
        tipText = findViewById(R.id.tip) as TextView

        amountText!!.text = AmountUtils.convertF2Y(amount)
        couponNameText!!.text = couponName

        // Builds three font runs, with the middle run in a highlight color and the outer runs in
        // grey.
        tipText!!.text = Html.fromHtml("<font color=\"#999999\">" + "您可以到" + "</font>" + "<font color=\"#ffe400\">" + "示例钱包-电子券" + "</font>" + "<font color=\"#999999\">" + "中查看" + "</font>")
        finishButton!!.setOnClickListener { setResultWithOrderId() }
        wholePage!!.setOnClickListener { setResultWithOrderId() }
    }

    /**
     * Every key is consumed here; back sets the result and closes the screen.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResultWithOrderId()
        }
        return true
    }

    private fun setResultWithOrderId() {
        val data = Intent()
        data.putExtra("orderId", orderId)
        // Result code 1 equals Activity.RESULT_FIRST_USER, not RESULT_OK (-1), so callers must
        // check for 1.
        setResult(1, data)
        finish()
    }

}
