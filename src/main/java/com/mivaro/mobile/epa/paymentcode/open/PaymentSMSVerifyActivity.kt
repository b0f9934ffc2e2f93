/*
 * Verifies the user's bound phone by SMS code before the payment code is enabled. On create it
 * parses the JSON passed in the result extra, shows a masked phone number, builds the presenter
 * and then clicks the resend link itself, so a code is requested and the 59-second countdown
 * starts at once. Typing at least six characters enables the verify button, which adds sceneId and
 * the typed code to the parsed JSON and hands it to the presenter. The presenter answers through
 * the view callbacks, which dismiss the progress dialog and, on success, mark the pay status and
 * open the main payment-code screen.
 */
package com.mivaro.mobile.epa.paymentcode.open

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil
import com.mivaro.mobile.epa.kits.common.Environment_Config
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil
import com.mivaro.mobile.epa.kits.utils.ToastUtil
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog
import com.mivaro.mobile.epa.pagerouter.PageRouterProxy
import com.mivaro.mobile.epa.paymentcode.R
import com.mivaro.mobile.epa.paymentcode.util.QrCodePayStore
import com.mivaro.mobile.epa.paymentcode.main.PaymentCodeMainActivity

import java.util.HashMap

import org.json.JSONObject

class PaymentSMSVerifyActivity : Activity(), SmsVerifyContract.SmsVerifyView {
    private val sceneId = "FTIS-M-021"

    private lateinit var smsCode: EditText
    private lateinit var phoneNum: TextView
    private lateinit var verifySms: Button
    private lateinit var getSms: TextView
    private lateinit var jsonObject:JSONObject

    private var presenter: SmsVerifyContract.SmsVerifyPresenter? = null
    private var countdownAnimator: ValueAnimator? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_sms_verify)
        parseIntentResult()
        initTitleBar()
        phoneNum = findViewById(R.id.phoneNum)
        smsCode = findViewById(R.id.smsCode)
        verifySms = findViewById(R.id.verifySms)
        verifySms.setOnClickListener { submitSmsCode() }
        getSms = findViewById(R.id.getSms)
        getSms.setOnClickListener { startCountdown() }
        showMaskedPhoneNumber()
        // The presenter must exist before the click below, because startCountdown calls it through
        // a safe call and would otherwise request no code.
        presenter = SmsCodePresenter(this)
        getSms.performClick()
        smsCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Dropping below six characters disables the button again, so deleting text locks
                // it until the code is complete.
                verifySms.isEnabled = s.length >= 6
            }

        })

        //无法接受短信点击事件
        findViewById<View>(R.id.not_receive_sms).setOnClickListener {
            val url = Environment_Config.getInstance().helpCenterUrl + "chnCd=all&sndCatCd=yzm_qbwt"
            val bundle = HashMap<String, String>()
            bundle["url"] = url
            PageRouterProxy.getInstance().navigate(this, "web", bundle, null)
        }
    }

    /**
     * Shows only the first three digits and the two at indexes 9 and 10, e.g. 13912345678 becomes
     * 139 **** **78; bindMobile must have at least 11 characters or subSequence throws.
     */
    private fun showMaskedPhoneNumber() {
        phoneNum.text = Html.fromHtml(StringBuilder()
                .append("<font color='#666666'>+86  </font>")
                .append("<font color='#170000'>")
                .append(ExchangeRmdNumUtil.getUser().bindMobile.subSequence(0, 3))
                .append(" **** **")
                .append(ExchangeRmdNumUtil.getUser().bindMobile.subSequence(9, 11))
                .append("<font>")
                .toString())

    }

    private fun submitSmsCode() {
        ProgressViewDialog.getInstance().showProgressDialog(this)
        // The keys are written into the intent's JSON in place, so a second submit overwrites the
        // earlier sceneId and code rather than adding new entries.
        jsonObject.put("sceneId",sceneId)
        jsonObject.put("smsCode",smsCode.text.toString())
        presenter?.verifySmsCode(jsonObject)

    }

    private fun parseIntentResult() {
        val intentExtra=intent.getStringExtra("result")
        // Runs first in onCreate because submitSmsCode writes into this object; the result extra
        // must hold a JSON object string, or construction throws and the screen fails to open.
        jsonObject= JSONObject(intentExtra)
    }

    private fun startCountdown() {
        // Counts 59 down to 0 over 59000 ms with a linear interpolator, so the label drops by one
        // about every second.
        val valueAnimator=ValueAnimator.ofInt(59,0)
        valueAnimator.duration=59000
        valueAnimator.addUpdateListener { animation -> getSms.text = "${animation.animatedValue}S" }
        valueAnimator.interpolator= LinearInterpolator()
        valueAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                getSms.isClickable=false
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                getSms.isClickable=true
                getSms.text="重新获取"
            }
        })
        // Any running countdown is cancelled before the new one replaces it, so only one animator
        // writes the label.
        countdownAnimator?.cancel()
        countdownAnimator = valueAnimator
        valueAnimator.start()
        presenter?.requestSmsCode(sceneId)
    }

    override fun onDestroy() {
        // Listeners are removed before cancel, since cancelling would otherwise fire
        // onAnimationEnd and touch the views of a destroyed activity.
        countdownAnimator?.removeAllListeners()
        countdownAnimator?.removeAllUpdateListeners()
        countdownAnimator?.cancel()
        countdownAnimator = null
        super.onDestroy()
    }

    private fun initTitleBar() {
        findViewById<TextView>(R.id.title).text = "验证手机号"
        findViewById<View>(R.id.btn_back).setOnClickListener {
            setResult(PaymentCodeOpenActivity.cancelResultCode)
            finish()
        }
    }

    override fun showMessage(message: String?) {
        ToastUtil.showMessage(message)
    }

    override fun onSmsSent() {
        ToastUtil.showMessage("验证码发送成功，请注意查收")
    }

    override fun onVerifySuccess() {
        // Guards against presenter callbacks that arrive after the activity is destroyed; this
        // screen does not finish itself and stays beneath the main screen it starts.
        if (!ActivityLifeCycleUtil.isActivityDestory(this)){
            ProgressViewDialog.getInstance().dismissProgressDialog()
            QrCodePayStore.setPayStatus(true)
            startActivity(Intent(this,PaymentCodeMainActivity::class.java))
        }
    }

    override fun onVerifyFailed(msg: String) {
        if (!ActivityLifeCycleUtil.isActivityDestory(this)){
            ProgressViewDialog.getInstance().dismissProgressDialog()
            ToastUtil.showMessage(msg)
        }

    }
}
