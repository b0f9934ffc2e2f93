/*
 * Hosts the payment code screen. onCreate secures the window, wires the header, adds
 * PaymentCodeMainFragment to fl_payment and registers for EventBus, while initTabs runs only when
 * ModuleSwitchManager reports onFinished. The activity and the fragment talk through
 * PaymentCodeEvent posts: handleEvent acts on keys "01" and "05", and this class posts "02" and
 * "06". The companion fields listener and shouldRefresh are shared by every instance:
 * shouldRefresh is set true on each resume and false before handing off to the collect screen or a
 * tab callback. Registration in onCreate is paired with unregistration in onDestroy.
 */
package com.mivaro.mobile.epa.paymentcode.main

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil
import com.mivaro.mobile.epa.kits.utils.ResUtil
import com.mivaro.mobile.epa.kits.view.CustomAlertDialog
import com.mivaro.mobile.epa.paymentcode.GlobalConfig
import com.mivaro.mobile.epa.paymentcode.PaymentCodeSdk
import com.mivaro.mobile.epa.paymentcode.R
import com.mivaro.mobile.epa.paymentcode.collectmoney.CollectMoneyQrCodeActivity
import com.mivaro.mobile.epa.paymentcode.collectmoney.util.AppPrefs
import com.mivaro.mobile.epa.paymentcode.util.ModuleSwitchManager
import com.mivaro.mobile.epa.paymentcode.util.PaymentAppUtil
import com.mivaro.mobile.epa.paymentcode.util.PaymentStatistics
import com.mivaro.mobile.epa.paymentcode.util.QrCodePayStore
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PaymentCodeMainActivity : Activity() {

    // 权限设置页请求码
    private val SNPAY_SETTING_REQUEST_CODE = 200

    /**
     * Created lazily on a granted result and reused for later grants; onDestroy cancels and clears
     * it so a pending task does not outlive the activity.
     */
    private var reloadTimer: Timer? = null

    companion object {
        // 外部业务回调
        var listener: PaymentCodeSdk.PaymentStatusListener? = null

        var shouldRefresh = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE 防截屏
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        // 设置屏幕亮度 0.8
        window.attributes.screenBrightness = 0.8f
        // Must come before bindHeaderViews and initTabs, which look up views in this layout.
        setContentView(R.layout.activity_payment_code_main)
        bindHeaderViews()
        // Tabs are built inside onFinished so getSwitch reads the loaded switch values rather than
        // only the defaults passed to it.
        ModuleSwitchManager.loadSwitches(this, GlobalConfig.cookieStore, object : ModuleSwitchManager.ModuleSwitchListener {
            override fun onFinished() {
                initTabs()
            }
        })
        addPaymentFragment()
        // Paired with unregister in onDestroy; handleEvent receives on the main thread.
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        // A false set before leaving lasts only until this activity resumes again.
        shouldRefresh = true
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // Cancelling drops any DelayedReloadTask not yet run.
        reloadTimer?.cancel()
        reloadTimer = null
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>?, grantResults: IntArray?) {
        // Success needs request code 1003 and a granted first result; a denial of 1003, an empty
        // or null array, or any other request code all show the settings dialog.
        if (requestCode == 1003 && grantResults != null && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            val timer = reloadTimer ?: Timer().also { reloadTimer = it }
            // After 50 ms the task posts a "06" event from the timer thread.
            timer.schedule(DelayedReloadTask(), 50)
        } else {
            CustomAlertDialog.showNoTitleTwoBtn(fragmentManager, "未获取到手机信息权限，请在「设置-应用权限」中允许获取手机信息",
                    "知道了", null, "去设置", View.OnClickListener {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.fromParts("package", packageName, null)
                // Started for a result so onActivityResult can match SNPAY_SETTING_REQUEST_CODE on
                // return.
                startActivityForResult(intent, SNPAY_SETTING_REQUEST_CODE)
            }, false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == SNPAY_SETTING_REQUEST_CODE) {
            // Posted whatever resultCode is, the same key the granted path posts.
            EventBus.getDefault().post(PaymentCodeEvent("06", ""))
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * MAIN thread mode lets the "01" branch touch views even when the event was posted from
     * another thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEvent(event: PaymentCodeEvent) {
        when (event.key) {
            "01" -> {
                // Outside JrApp mode "01" is ignored; only the exact string "true" shows the
                // button, and any other value hides it while keeping its layout space.
                if (PaymentAppUtil.isJrApp) {
                    val rightMore = findViewById<View>(R.id.payment_code_head_more)
                    if (event.value == "true") {
                        rightMore.visibility = View.VISIBLE
                        rightMore.setOnClickListener(MoreClickListener)
                    } else {
                        rightMore.visibility = View.INVISIBLE
                    }
                }
            }
            "05" -> listener?.onError(event.value)
        }
    }

    private fun bindHeaderViews() {
        // The isFinishing check keeps repeated taps from reporting and finishing twice.
        findViewById<View>(R.id.payment_code_head_back).setOnClickListener {
            if (!isFinishing) {
                PaymentStatistics.reportElementClick("QyZr", "paytop", "paytopback")
                finish()
            }
        }
        val systemTitle = findViewById<View>(R.id.payment_code_title_pay) as TextView
        val rightTitle = findViewById<View>(R.id.payment_code_title_collect)

        if (PaymentAppUtil.isJrApp) {
            rightTitle.setOnClickListener {
                PaymentStatistics.reportElementClick("QyZr", "paytop", "paytopgathering")
                val collectMoneyPrefs = AppPrefs.instance
                val cacheValue = collectMoneyPrefs.collectValue
                // Only blocks when offline with no cached collect value; with a cache it proceeds
                // offline.
                if (!PaymentAppUtil.isNetworkAvailable && TextUtils.isEmpty(cacheValue)) {
                    showNetworkErrorDialog()
                } else if (QrCodePayStore.isCollectMoneyFirst) {
                    showOpenCollectDialog()
                } else {
                    openCollectQrActivity()
                }
            }
        } else {
            // Without JrApp the collect entry is removed and the pay title is restyled as a plain
            // white header.
            rightTitle.visibility = View.GONE
            findViewById<View>(R.id.payment_title).setBackgroundResource(R.color.transparent)
            systemTitle.setBackgroundResource(R.color.transparent)
            systemTitle.text = "付款码"
            systemTitle.setTextColor(ResUtil.getColor(this, R.color.white))
            systemTitle.textSize = 18f
        }
    }

    private fun initTabs() {
        // The key string is used exactly as written; default false keeps the tab hidden unless the
        // switch is on.
        val isMetroOpen = ModuleSwitchManager.getSwitch("metroSwtich", false)
        if (isMetroOpen) {
            val tabMetro = findViewById<View>(R.id.ll_tab_metro)
            tabMetro.visibility = View.VISIBLE
            val btnMetro = findViewById<View>(R.id.btn_tab_metro) as TextView
            btnMetro.setOnClickListener(MetroClickListener)
        }

        val isStaffOpen = ModuleSwitchManager.getSwitch("ygSwitch", true)
        // Needs the switch (default true), JrApp mode and a non-blank user id.
        if (isStaffOpen && PaymentAppUtil.isJrApp && !PaymentAppUtil.isBlank(QrCodePayStore.getUserId())) {
            val tabStaff = findViewById<View>(R.id.ll_tab_staff)
            tabStaff.visibility = View.VISIBLE
            val btnStaff = findViewById<View>(R.id.btn_tab_staff) as TextView
            btnStaff.setOnClickListener(StaffClickListener)
        }

        val user = ExchangeRmdNumUtil.getUser()
        // A blank custNo hides the sncard tab whatever its switch says.
        if (!PaymentAppUtil.isBlank(user.custNo)) {
            val isSncardOpen = ModuleSwitchManager.getSwitch("sncardSwitch", true)
            if (isSncardOpen) {
                val tabSncard = findViewById<View>(R.id.ll_tab_sncard)
                tabSncard.visibility = View.VISIBLE
                val btnSncard = findViewById<View>(R.id.btn_tab_sncard) as TextView
                btnSncard.setOnClickListener(SncardClickListener)
            }
        }
    }

    private fun addPaymentFragment() {
        val fragmentManager = fragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.add(R.id.fl_payment, PaymentCodeMainFragment())
        // Does not throw if state is already saved, but the transaction may then be lost.
        transaction.commitAllowingStateLoss()
    }

    // 网络不给力
    private fun showNetworkErrorDialog() {
        // Cancel finishes the whole activity; retry rechecks only the network, not the cache, and
        // reopens this dialog while still offline.
        CustomAlertDialog.showNoTitleTwoBtn(fragmentManager, "网络不给力,请稍后再试", "取消",
                View.OnClickListener { finish() }, "重试", View.OnClickListener {
            if (PaymentAppUtil.isNetworkAvailable) {
                if (QrCodePayStore.isCollectMoneyFirst) {
                    showOpenCollectDialog()
                } else {
                    openCollectQrActivity()
                }
            } else {
                showNetworkErrorDialog()
            }
        }, true)
    }

    // 开启收款
    private fun showOpenCollectDialog() {
        CustomAlertDialog.showNoTitleTwoBtn(fragmentManager, "开启收款，即可面对面收钱", "取消", null, "开启", View.OnClickListener {
            // Cleared before opening so the opt-in dialog appears only on the first collect tap.
            QrCodePayStore.isCollectMoneyFirst = false
            openCollectQrActivity()
        }, true)
    }

    private fun openCollectQrActivity() {
        startActivity(Intent(this, CollectMoneyQrCodeActivity::class.java))
        // Set after starting the collect screen; onResume on return sets it true again.
        shouldRefresh = false
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The cast assumes fl_payment holds the PaymentCodeMainFragment added in
        // addPaymentFragment.
        if (fragmentManager.findFragmentById(R.id.fl_payment) != null) {
            (fragmentManager.findFragmentById(R.id.fl_payment) as PaymentCodeMainFragment).loadPaymentCode()
        }
    }

    //===========================================================================
    private object MoreClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            PaymentStatistics.reportElementClick("QyZr", "paytop", "paytopmore")
            EventBus.getDefault().post(PaymentCodeEvent("02", ""))
        }
    }

    private object MetroClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            PaymentStatistics.reportElementClick("QyZr", "payicon", "payicon01")
            // Cleared before the callback so it is already false when the host acts on onCancel.
            shouldRefresh = false
            listener?.onCancel()
        }
    }

    private object StaffClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            PaymentStatistics.reportElementClick("QyZr", "payicon", "payicon02")
            // Same pattern as the metro tab, but reports payicon02 and calls onLogout.
            shouldRefresh = false
            listener?.onLogout()
        }
    }

    private object SncardClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            PaymentStatistics.reportElementClick("QyZr", "payicon", "payicon03")
            // Same pattern, reporting payicon03 and calling onFinish.
            shouldRefresh = false
            listener?.onFinish()
        }
    }

    class DelayedReloadTask : TimerTask() {
        /**
         * Runs on the Timer's thread; delivery to the main thread relies on the subscriber's
         * thread mode.
         */
        override fun run() {
            EventBus.getDefault().post(PaymentCodeEvent("06", ""))
        }
    }
}
