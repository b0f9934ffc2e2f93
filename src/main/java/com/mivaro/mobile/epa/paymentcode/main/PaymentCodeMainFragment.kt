/*
 * Shows a payment code built from the pay authorization id and status stored in QrCodePayStore.
 * The code is drawn as a Code 128 barcode and a QR bitmap, sized from a 750x1334 design, and
 * PaymentCodeMainService runs while the page is resumed. User taps and EventBus events are sent to
 * the presenter, which replies through the view-callback overrides below; almost all of them first
 * return if the fragment is already destroyed. A payment goes through onStateChanged, which picks
 * the coupon screen, a direct submitOrder, or cashier verification in verifyAndPay; onResult and
 * onInfo then open the result page or an H5 page. Child screens report back through
 * onActivityResult, keyed by three request codes.
 */
package com.mivaro.mobile.epa.paymentcode.main

import android.Manifest
import android.app.Fragment
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.ActivityCompat
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.mivaro.mobile.epa.kits.shortcut.ShortcutFacade
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil
import com.mivaro.mobile.epa.kits.utils.ToastUtil
import com.mivaro.mobile.epa.kits.view.CustomAlertDialog
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog
import com.mivaro.mobile.epa.paymentcode.GlobalConfig
import com.mivaro.mobile.epa.paymentcode.R
import com.mivaro.mobile.epa.paymentcode.network.PaymentNetworkConfig
import com.mivaro.mobile.epa.paymentcode.big.PaymentCodeBigActivity
import com.mivaro.mobile.epa.paymentcode.coupon.PaymentCodeCouponActivity
import com.mivaro.mobile.epa.paymentcode.open.PaymentCodeOpenActivity
import com.mivaro.mobile.epa.paymentcode.util.CashierHelper
import com.mivaro.mobile.epa.paymentcode.util.DateCompareUtil
import com.mivaro.mobile.epa.paymentcode.util.PaymentAppUtil
import com.mivaro.mobile.epa.paymentcode.util.PaymentBitmapUtil
import com.mivaro.mobile.epa.paymentcode.util.PaymentImageLoader
import com.mivaro.mobile.epa.paymentcode.util.PaymentNavigator
import com.mivaro.mobile.epa.paymentcode.util.PaymentStatistics
import com.mivaro.mobile.epa.paymentcode.util.QrCodePayStore
import com.mivaro.mobile.epa.paymentcode.util.ServerTimeUtil
import com.mivaro.mobile.epa.paymentcode.view.PaymentCodeMethodPopupWindow
import com.mivaro.mobile.epa.paymentcode.view.PaymentCodePopupWindow

import java.io.UnsupportedEncodingException

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as the presenter's view: PaymentCodePresenter is given this instance in onCreateView and
 * calls back into the overrides below.
 */
class PaymentCodeMainFragment : Fragment(), PaymentCodeCallbacks.PaymentCodeViewCallback {

    /**
     * Makes sure the generate duration, measured from startTime, is reported only on the first
     * showBarCode of this fragment instance.
     */
    private var statsReported = false
    /**
     * An empty string means the IMEI has not been read yet; requestImei tests this with
     * PaymentAppUtil.isBlank and afterwards reuses the cached value.
     */
    private var imei = ""
    /**
     * Set by onItemSelected. moveMethodToTop reorders its methodList in place, and index 0 is
     * always the method on screen.
     */
    private var paymentMethodModel: PaymentCodePresenter2? = null
    private lateinit var paymentCodeView: View
    private lateinit var paymentBarLayout: RelativeLayout
    private lateinit var barView: ImageView
    private lateinit var barNum: TextView
    private lateinit var barClick: TextView
    private lateinit var qrView: ImageView
    private lateinit var refreshView: TextView
    private lateinit var updateSuccess: TextView
    private lateinit var paymentMethod: View
    private lateinit var paymentMethodIcon: ImageView
    private lateinit var paymentMethodName: TextView
    private lateinit var paymentMethodInfo: TextView
    private lateinit var networkError: View
    private lateinit var paymentFacePay: View

    /**
     * Stays null until onCreateView. Every call uses ?., so calls made before then are silently
     * skipped.
     */
    private var presenter: PaymentCodeCallbacks.PaymentCodeRequestCallback? = null

    /**
     * lastRequestTime is stamped in onStateChanged and used by onResult for the pay duration.
     * fromFallbackPay records whether that payment took the cashier path.
     */
    private var startTime = 0L
    private var lastRequestTime = 0L
    private var fromFallbackPay = false

    /**
     * Copy of QrCodePayStore.isPayStatusOpen, read again in loadPaymentCode, refreshCode and
     * onRefresh. Both large-code screens are opened only when it is true.
     */
    private var hasPaySupport = false
    /**
     * The current bitmaps are kept so that showBarCode can recycle them once replacements are on
     * screen.
     */
    private var barBitmap: Bitmap? = null
    /**
     * Filled in by layoutBarView during bindViews, so they must be set before any showBarCode,
     * which draws bitmaps at this size.
     */
    private var barWidth = 0
    private var barHeight = 0
    private var qrBitmap: Bitmap? = null
    private var qrSize = 0
    private var payAuthId = ""
    /**
     * Copied from model.hideErrorToast. onMessage hides exactly one message and then clears the
     * flag.
     */
    private var suppressErrorToast = false

    /**
     * Tell the three child activities apart in onActivityResult. The permission request in
     * requestImei uses its own code, 1003.
     */
    private val requestCouponCode = 1000
    private val requestBigCode = 1001
    private val requestOpenCode = 1002

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Start of the interval reported once by showBarCode as the code-generation time.
        startTime = System.currentTimeMillis()
        PaymentStatistics.reportCodeGenerateStart()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_payment_code_main, container, false)
        bindViews(view)
        // The presenter must exist before loadPaymentCode runs, because its presenter calls use ?.
        // and would be dropped.
        presenter = PaymentCodePresenter(this)
        loadPaymentCode()
        return view
    }

    override fun onResume() {
        super.onResume()
        // Each resume, including a return from a child activity, redraws from the stored values
        // and starts the service again.
        refreshCode()
        startCodeService()
        if (PaymentAppUtil.isJrApp && PaymentAppUtil.isEnabled) {
            presenter?.onRetry()
        }
        // Registering here and unregistering in onPause keeps the two calls balanced, so
        // handleEvent only receives events while the page is resumed.
        EventBus.getDefault().register(this)
        PaymentStatistics.reportPageMessage(activity, getString(R.string.payment_statistics_home))
    }

    override fun onPause() {
        super.onPause()
        stopCodeService()
        EventBus.getDefault().unregister(this)
        PaymentStatistics.reportPageView(activity)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            requestCouponCode -> {
                // A missing result intent still submits the order, with an empty orderId.
                val orderId = data?.getStringExtra("orderId") ?: ""
                submitOrder(orderId)
            }
            requestBigCode -> {
                // From the large-code screen: 400 verifies through the cashier and then submits,
                // 300 submits directly, and any other result redraws the code. An empty orderId is
                // ignored, so the !! is only reached with a non-empty value.
                when (resultCode) {
                    400 -> {
                        val orderId = data?.getStringExtra("orderId")
                        if (!TextUtils.isEmpty(orderId)) {
                            verifyAndPay(orderId!!)
                        }
                    }
                    300 -> {
                        val orderId = data?.getStringExtra("orderId")
                        if (!TextUtils.isEmpty(orderId)) {
                            submitOrder(orderId!!)
                        }
                    }
                    else -> refreshCode()
                }
            }
            requestOpenCode -> {
                // From the activation screen: requestCodeFace reloads the code, the cancel result
                // closes the host activity, and any other result does nothing.
                if (resultCode == PaymentCodeOpenActivity.requestCodeFace) {
                    loadPaymentCode()
                } else if (resultCode == PaymentCodeOpenActivity.cancelResultCode) {
                    activity.finish()
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onItemSelected(model: PaymentCodePresenter2) {
        // Presenter replies can arrive after the fragment is gone; returning early keeps them from
        // touching views or the activity.
        if (ActivityLifeCycleUtil.isFragmentDestory(activity, this)) return
        paymentMethodModel = model

        suppressErrorToast = model.hideErrorToast
        // With an empty list, whatever method row was shown before stays as it is.
        if (model.methodList.isNotEmpty()) {
            val current = model.methodList[0]
            showPaymentMethod(current)
        }
    }

    override fun onMessage(msg: String) {
        if (ActivityLifeCycleUtil.isFragmentDestory(activity, this)) return
        ProgressViewDialog.getInstance().dismissProgressDialog()
        // A message that arrives while the flag is set is dropped once, and the next one is shown
        // again.
        if (!suppressErrorToast) {
            ToastUtil.showMessage(msg)
        } else {
            suppressErrorToast = false
        }
    }

    override fun onError(payAuthId: String) {
        if (ActivityLifeCycleUtil.isFragmentDestory(activity, this)) return
        // The code is redrawn from QrCodePayStore; the payAuthId argument is not read here.
        refreshCode()
    }

    override fun onClose() {
        if (ActivityLifeCycleUtil.isFragmentDestory(activity, this)) return
        // Posts key "01" with "false"; loadPaymentCode posts the same key with "true".
        EventBus.getDefault().post(PaymentCodeEvent("01", "false"))
    }

    override fun onToggle(open: Boolean) {
        if (ActivityLifeCycleUtil.isFragmentDestory(activity, this)) return
        // The store is written first, so later refreshCode and onRefresh calls read the same
        // status.
        QrCodePayStore.setPayStatus(open)
        hasPaySupport = open
        if (!open) {
            // With clearText set, the fixed string is drawn as it is, no update statistic is sent
            // and both number texts are cleared. The activation screen then answers through
            // requestOpenCode.
            showBarCode("88888888888888888888", true)
            // 跳开通二维码页
            openPaymentOpenActivity()
        }
    }

    override fun onRefresh() {
        if (ActivityLifeCycleUtil.isFragmentDestory(activity, this)) return
        // The retry dialog appears only when the stored status is closed.
        hasPaySupport = QrCodePayStore.isPayStatusOpen
        if (!hasPaySupport) {
            showNetworkRetryDialog()
        }
    }

    override fun onStateChanged(model: PaymentResult) {
        if (ActivityLifeCycleUtil.isFragmentDestory(activity, this)) return

        // Start of the interval that onResult reports as the pay duration.
        lastRequestTime = System.currentTimeMillis()

        // Status "S" opens the coupon screen when orderId, couponName and amount are all
        // non-empty; its result then submits the order. Otherwise the order is submitted at once.
        // Any other status either posts key "05" with notifyData or takes the cashier fallback.
        if (model.status == "S") {
            fromFallbackPay = false
            PaymentStatistics.reportPayStart(false)
            if (!TextUtils.isEmpty(model.orderId) && !TextUtils.isEmpty(model.couponName) &&
                    !TextUtils.isEmpty(model.amount)) {
                val intent = Intent(activity, PaymentCodeCouponActivity::class.java)
                intent.putExtra("orderId", model.orderId)
                intent.putExtra("amount", model.amount)
                intent.putExtra("couponName", model.couponName)
                startActivityForResult(intent, requestCouponCode)
            } else {
                submitOrder(model.orderId)
            }
        } else {
            if (model.needNotify) {
                EventBus.getDefault().post(PaymentCodeEvent("05", model.notifyData.toString()))
            } else {
                fromFallbackPay = true
                PaymentStatistics.reportPayStart(true)
                verifyAndPay(model.orderId)
            }
        }
    }

    override fun onResult(orderId: String, data: String) {
        if (ActivityLifeCycleUtil.isFragmentDestory(activity, this)) return
        // Closes the non-cancelable progress dialog that submitOrder opened.
        ProgressViewDialog.getInstance().dismissProgressDialog()
        handleCallbackResult(orderId, data)
        PaymentStatistics.reportPayEnd(System.currentTimeMillis() - lastRequestTime, fromFallbackPay)
    }

    override fun onInfo(orderId: String) {
        if (ActivityLifeCycleUtil.isFragmentDestory(activity, this)) return
        ProgressViewDialog.getInstance().dismissProgressDialog()
        openOrderResult(orderId)
    }

    override fun onIndexSelected(index: Int) {
        if (ActivityLifeCycleUtil.isFragmentDestory(activity, this)) return
        ProgressViewDialog.getInstance().dismissProgressDialog()
        // The presenter passes the index of the method to move to the top, usually after onAction
        // from the method popup.
        moveMethodToTop(index)
    }

    override fun onVisibilityChanged(hidden: Boolean) {
        if (ActivityLifeCycleUtil.isFragmentDestory(activity, this)) return
        // Hiding the banner also clears PaymentAppUtil.isEnabled, so later onResume calls stop
        // calling presenter.onRetry.
        if (hidden || !PaymentAppUtil.isEnabled || !PaymentAppUtil.isJrApp) {
            PaymentAppUtil.isEnabled = false
            paymentFacePay.visibility = View.GONE
        } else {
            paymentFacePay.visibility = View.VISIBLE
        }
    }

    /**
     * Runs on the main thread because the handlers touch views. Keys not listed here are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(UnsupportedEncodingException::class, JSONException::class)
    fun handleEvent(event: PaymentCodeEvent) {
        when (event.key) {
            "02" -> showMoreMenu()
            "03" -> refreshCode()
            "04" -> {
                // Key "04" reaches the presenter only when the network is available.
                if (PaymentAppUtil.isNetworkAvailable) {
                    presenter?.onPrepare()
                }
            }
            "06" -> requestImei()
        }
    }

    private fun bindViews(view: View) {
        paymentCodeView = view.findViewById(R.id.payment_code_view)
        // layoutBarView and layoutQrView run right after their views are found, because they set
        // those views' layout params and compute the bitmap sizes.
        paymentBarLayout = view.findViewById(R.id.payment_bar_layout) as RelativeLayout
        barView = view.findViewById(R.id.payment_bar_view) as ImageView
        // The barcode and the text below it show a warning dialog before opening the large code
        // (codetype 1). The QR tap opens it directly (codetype 2).
        barView.setOnClickListener {
            PaymentStatistics.reportElementClick("QyZr", "paymiddle", "paymiddlebarcode")
            showCodeWarningDialog()
        }
        layoutBarView()
        barNum = view.findViewById(R.id.bar_code_number) as TextView
        barClick = view.findViewById(R.id.bar_code_click) as TextView
        barClick.setOnClickListener {
            PaymentStatistics.reportElementClick("QyZr", "paymiddle", "paymiddlecheck")
            showCodeWarningDialog()
        }
        qrView = view.findViewById(R.id.payment_qr_view) as ImageView
        qrView.setOnClickListener {
            PaymentStatistics.reportElementClick("QyZr", "paymiddle", "paymiddle")
            openBigCodeActivity()
        }
        layoutQrView()
        refreshView = view.findViewById(R.id.payment_code_refresh) as TextView
        refreshView.setOnClickListener {
            PaymentStatistics.reportElementClick("QyZr", "paymiddle", "paymiddlerenovate")
            // Restarts the service, shows the success label for two seconds, and redraws from the
            // stored id.
            stopCodeService()
            startCodeService()
            scheduleRefresh()
            refreshCode()
        }
        updateSuccess = view.findViewById(R.id.payment_code_update_success) as TextView
        paymentMethod = view.findViewById(R.id.payment_method)
        paymentMethod.setOnClickListener {
            PaymentStatistics.reportElementClick("QyZr", "paymiddle", "paymiddleprior")
            // Does nothing until onItemSelected has delivered a model.
            paymentMethodModel?.let { model -> showMethodPopup(model) }
        }
        paymentMethodIcon = view.findViewById(R.id.payment_method_icon) as ImageView
        paymentMethodName = view.findViewById(R.id.payment_method_name) as TextView
        paymentMethodInfo = view.findViewById(R.id.payment_method_info) as TextView

        networkError = view.findViewById(R.id.network_error)
        view.findViewById<View>(R.id.refresh).setOnClickListener {
            // The error view's retry button does nothing while offline.
            if (PaymentAppUtil.isNetworkAvailable) {
                loadPaymentCode()
            }
        }
        paymentFacePay = view.findViewById(R.id.payment_face_pay)
        view.findViewById<View>(R.id.payment_face_close).setOnClickListener{
            PaymentStatistics.reportElementClick("QyZr", "paynotice", "paynoticeclose")
            // Closing the banner and tapping it both clear isEnabled, so the banner does not come
            // back on later resumes.
            PaymentAppUtil.isEnabled = false
            paymentFacePay.visibility = View.GONE
        }
        paymentFacePay.setOnClickListener {
            PaymentStatistics.reportElementClick("QyZr", "paynotice", "paynotice")
            PaymentNavigator.openAccount(activity)
            PaymentAppUtil.isEnabled = false
            paymentFacePay.visibility = View.GONE
        }
    }

    private fun layoutBarView() {
        // 按 750*1334 设计稿缩放
        val widthRatio = DeviceScreenSize.getScreenWidth().toFloat() / 750
        val heightRatio = DeviceScreenSize.getScreenHeight().toFloat() / 1334
        var layoutParams = LinearLayout.LayoutParams((640 * widthRatio).toInt(), (180 * heightRatio).toInt())
        layoutParams.gravity = Gravity.CENTER
        layoutParams.topMargin = (20 * heightRatio).toInt()
        layoutParams.bottomMargin = (10 * heightRatio).toInt()
        paymentBarLayout.layoutParams = layoutParams

        // 横线条码宽度 600px
        barWidth = (600 * widthRatio).toInt()
        // 横线条码高度140px
        barHeight = (140 * heightRatio).toInt()

        var params = RelativeLayout.LayoutParams(barWidth, barHeight)
        params.addRule(RelativeLayout.CENTER_IN_PARENT)
        barView.layoutParams = params
    }

    private fun layoutQrView() {
        // 二维码宽度 364px
        val widthRatio = DeviceScreenSize.getScreenWidth().toFloat() / 750
        // The QR code is square and scaled by width only: on a 1080-wide screen 364*1.44 = 524.16
        // gives 524, and the top margin 30*1.44 = 43.2 gives 43.
        qrSize = (364 * widthRatio).toInt()
        var params = RelativeLayout.LayoutParams(qrSize, qrSize)
        params.topMargin = (30 * widthRatio).toInt()
        params.addRule(RelativeLayout.CENTER_HORIZONTAL)
        qrView.layoutParams = params
    }

    fun loadPaymentCode() {
        // Reads the stored id and status. When online it also starts the presenter load, fetches
        // the IMEI and posts key "01" with "true". onSuccess("1") is called whether or not the
        // network is available.
        payAuthId = QrCodePayStore.getPayAuthId()
        hasPaySupport = QrCodePayStore.isPayStatusOpen

        if (PaymentAppUtil.isNetworkAvailable) {
            presenter?.onLoaded()
            requestImei()
            EventBus.getDefault().post(PaymentCodeEvent("01", "true"))
        }
        presenter?.onSuccess("1")
    }

    /**
     * 开通页
     */
    private fun openPaymentOpenActivity() {
        startActivityForResult(Intent(activity, PaymentCodeOpenActivity::class.java), requestOpenCode)
    }

    private fun showBarCode(code: String, clearText: Boolean = false) {

        // Unless clearText is set, the formatted code is what gets encoded and displayed; with
        // clearText the raw string is encoded instead.
        var formatCode = PaymentBitmapUtil.getPayCode(code)
        if (!clearText) {
            PaymentStatistics.reportQrCodeUpdate(formatCode, PaymentAppUtil.isNetworkAvailable)
        }

        val oldBarBitmap = barBitmap
        barBitmap = PaymentBitmapUtil.createCode128Bitmap(if (clearText) code else formatCode, barWidth, barHeight)

        // The new bitmap is set before the old one is recycled, so the ImageView is never left
        // drawing a recycled bitmap.
        if (barBitmap != null) barView.setImageBitmap(barBitmap)
        if (oldBarBitmap != null && !oldBarBitmap.isRecycled) {
            oldBarBitmap.recycle()
        }

        if (clearText) {
            barNum.text = ""
            barClick.text = ""
        } else {
            // Shows the first four characters followed by a mask, so formatCode must have at least
            // four characters or substring throws.
            barNum.text = formatCode.substring(0, 4) + " ******"
            barClick.text = getString(R.string.payment_barcode_click_view)
        }

        val oldQrBitmap = qrBitmap
        // The QR bitmap is combined with an app icon decoded from resources and scaled to 80x80,
        // then swapped in with the same set-then-recycle order as the barcode.
        qrBitmap = PaymentBitmapUtil.mergeWithLogo(
                PaymentBitmapUtil.createQrCodeBitmap(if (clearText) code else formatCode, qrSize, qrSize),
                PaymentBitmapUtil.scaleBitmap(
                        BitmapFactory.decodeResource(resources, R.drawable.payment_suning_icon), 80, 80))

        if (qrBitmap != null) {
            qrView.setImageBitmap(qrBitmap)
        }
        if (oldQrBitmap != null && !oldQrBitmap.isRecycled) {
            oldQrBitmap.recycle()
        }

        // Also hides the error view and starts the service.
        showPaymentCode()

        if (!statsReported) {
            statsReported = true
            PaymentStatistics.reportCodeGenerateEnd(System.currentTimeMillis() - startTime)
        }
    }

    private fun showNetworkError() {
        networkError.visibility = View.VISIBLE
        paymentCodeView.visibility = View.GONE
    }

    private fun showPaymentCode() {
        networkError.visibility = View.GONE
        paymentCodeView.visibility = View.VISIBLE
        // Starting an already running service only delivers another start command to it.
        startCodeService()
    }

    private fun scheduleRefresh() {
        setRefreshState(true)
        // A Handler made on the main thread posts back to it. After 2000 ms the refresh button
        // comes back and the success label goes away.
        val handler = Handler()
        handler.postDelayed({
            setRefreshState(false)
        }, 2000)
    }

    private fun showNetworkRetryDialog() {
        // Cancel closes the activity. Retry reloads when online; otherwise it shows this dialog
        // again, and keeps doing so until the network returns or the user cancels.
        CustomAlertDialog.showNoTitleTwoBtn(fragmentManager, "网络不给力,请稍后再试", "取消", View.OnClickListener {
            activity.finish()
        }, "重试", View.OnClickListener {
            if (PaymentAppUtil.isNetworkAvailable) {
                loadPaymentCode()
            } else {
                showNetworkRetryDialog()
            }
        }, true)
    }

    private fun showCodeWarningDialog() {
        // Both large-code paths require an open pay status and a non-empty payAuthId, and both
        // pass the cached imei, which may still be empty.
        if (hasPaySupport && !TextUtils.isEmpty(payAuthId)) {
            CustomAlertDialog.showNoTitleRightBtn(fragmentManager, "该数字仅用于付款，请不要发给他人", "我知道了", View.OnClickListener {
                val intent = Intent(activity, PaymentCodeBigActivity::class.java)
                intent.putExtra("codetype", 1)
                intent.putExtra("payAuthId", payAuthId)
                intent.putExtra("imei", imei)
                startActivityForResult(intent, requestBigCode)
            }, true)
        }
    }

    private fun openBigCodeActivity() {
        if (hasPaySupport && !TextUtils.isEmpty(payAuthId)) {
            val intent = Intent(activity, PaymentCodeBigActivity::class.java)
            intent.putExtra("codetype", 2)
            intent.putExtra("payAuthId", payAuthId)
            intent.putExtra("imei", imei)
            startActivityForResult(intent, requestBigCode)
        }
    }

    private fun setRefreshState(refreshing: Boolean) {
        if (refreshing) {
            // The refresh button is hidden with GONE while refreshing; afterwards the success
            // label turns INVISIBLE, so it keeps its space.
            refreshView.visibility = View.GONE
            updateSuccess.visibility = View.VISIBLE
        } else {
            refreshView.visibility = View.VISIBLE
            updateSuccess.visibility = View.INVISIBLE
        }
    }

    private fun startCodeService() {
        activity.startService(Intent(activity, PaymentCodeMainService::class.java))
    }

    private fun stopCodeService() {
        activity.stopService(Intent(activity, PaymentCodeMainService::class.java))
    }

    private fun refreshCode() {

        // Always reads fresh values from the store, so a status change made on another screen
        // shows up here.
        hasPaySupport = QrCodePayStore.isPayStatusOpen
        payAuthId = QrCodePayStore.getPayAuthId()

        // With a closed status or no id, the error view appears only when offline; online, the
        // screen is left as it is.
        if (!hasPaySupport || TextUtils.isEmpty(payAuthId)) {
            if (!PaymentAppUtil.isNetworkAvailable) {
                showNetworkError()
            }
            return
        }

        // No stored expiration means the code is drawn with no time check.
        if (TextUtils.isEmpty(QrCodePayStore.payAuthExpirationTime)) {
            showPaymentCode()
            scheduleRefresh()
            showBarCode(payAuthId)
        } else {
            // Example: an expiration 10 hours away gives 36,000,000 ms, below 86,400,000, so the
            // reminder appears when offline. An expiration that is not after the server time shows
            // the error view instead.
            if (DateCompareUtil.isAfter(QrCodePayStore.payAuthExpirationTime, ServerTimeUtil.formatCurrentTime())) {
                showBarCode(payAuthId)
                showPaymentCode()
                scheduleRefresh()
                // 剩余有效期
                val days = DateCompareUtil.timeDifference(QrCodePayStore.payAuthExpirationTime, ServerTimeUtil.formatCurrentTime())
                // 剩余不足1天且无网络
                if (days < 86400000 && !PaymentAppUtil.isNetworkAvailable) {
                    CustomAlertDialog.showNoTitleRightBtn(fragmentManager, "付款码即将失效，请及时联网更新", "知道了", {}, true)
                }
            } else {
                showNetworkError()
            }
        }
    }

    /**
     * Precondition: index must lie inside methodList. Example: [A,B,C] with index 2 becomes
     * [C,A,B] and shows C. With no model the method row is hidden.
     */
    private fun moveMethodToTop(index: Int) {
        if (paymentMethodModel != null) {
            paymentMethod.visibility = View.VISIBLE
            val model = paymentMethodModel as PaymentCodePresenter2
            val tempBean = model.methodList[index]
            model.methodList.removeAt(index)
            model.methodList.add(0, tempBean)
            showPaymentMethod(tempBean)
        } else {
            paymentMethod.visibility = View.GONE
        }
    }

    private fun submitOrder(orderId: String) {
        // The dialog cannot be dismissed by the user; it stays up until onMessage, onResult,
        // onInfo or onIndexSelected closes it. The order goes to the presenter through onCancel.
        ProgressViewDialog.getInstance().showProgressDialog(activity)
        ProgressViewDialog.getInstance().setCannotDissmis()
        presenter?.onCancel(orderId)
    }

    private fun requestImei() {
        // A cached IMEI is sent straight away. Otherwise it is read and sent if READ_PHONE_STATE
        // is granted; if not, permission is requested and nothing is sent now. Event "06" runs
        // this again.
        if (PaymentAppUtil.isBlank(imei)) {
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                imei = DeviceInfoUtil.getPhoneIMEI(activity)
                presenter?.onFailure(imei)
            } else {
                ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.READ_PHONE_STATE), 1003)
            }
        } else {
            presenter?.onFailure(imei)
        }
    }

    // 调起收银台验证，成功后提交订单
    private fun verifyAndPay(orderId: String) {
        CashierHelper.startPay(activity, orderId, object : CashierHelper.PayCallback2 {
            override fun onSuccess() {
                // Fetches the IMEI first when no payAuthId is held, then submits the order. A
                // cashier error only shows a toast.
                if (TextUtils.isEmpty(payAuthId)) {
                    requestImei()
                }
                submitOrder(orderId)
            }

            override fun onError(msg: String) {
                ToastUtil.showMessage(msg)
            }
        })
    }

    private fun showPaymentMethod(bean: PaymentCodePresenter2.PaymentMethodItem) {
        // Items with an empty name are skipped, which leaves the previous method on screen. The
        // icon falls back to the default bank drawable.
        if (!TextUtils.isEmpty(bean.name)) {
            paymentMethod.visibility = View.VISIBLE
            var iconUrl = bean.iconUrl
            PaymentImageLoader.loadImage(activity, iconUrl, paymentMethodIcon, R.drawable.payment_bank_default)
            paymentMethodName.text = bean.name
            paymentMethodInfo.text = bean.info
        }
    }

    private fun showMethodPopup(methodModel: PaymentCodePresenter2) {
        PaymentCodeMethodPopupWindow.show(activity, paymentCodeView, methodModel, AdapterView.OnItemClickListener { parent, view, position, id ->
            val model = paymentMethodModel!!
            PaymentStatistics.reportClick("QyZr", "payfloor", "payfloor" + position,
                    model.methodList[position].name)
            // Position 0 is already the top method. Online, the choice goes to the presenter
            // behind a progress dialog; offline, the list is only reordered locally.
            if (position != 0) {
                if (PaymentAppUtil.isNetworkAvailable) {
                    ProgressViewDialog.getInstance().showProgressDialog(activity)
                    ProgressViewDialog.getInstance().setCannotDissmis()
                    presenter?.onAction(position, model.methodList[position])
                } else {
                    moveMethodToTop(position)
                }
            }
        })
    }

    private fun showMoreMenu() {
        if (ActivityLifeCycleUtil.isFragmentDestory(activity, this)) return
        PaymentCodePopupWindow.showWithButtons(activity, paymentCodeView,
                "帮助中心", "创建快捷方式",
                if (PaymentAppUtil.isJrApp) "支付设置" else "", "暂停使用", "取消",
                View.OnClickListener {
                    PaymentStatistics.reportElementClick("QyZr", "paymore", "paymorehelp")
                    var url = PaymentNetworkConfig.instance.helpUrl + "smfk_qbwt"
                    GlobalConfig.callBack?.gotoH5WebVIew(activity, url)
                },View.OnClickListener {
                    PaymentStatistics.reportElementClick("QyZr", "paymore", "paymorecreat")
                    ShortcutFacade.addShortCut(activity,
                            getString(R.string.payment_code_shortcut), "paymentCode", R.drawable.payment_code_shortcut)
                }, object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        PaymentStatistics.reportElementClick("QyZr", "paymore", "paymoreset")
                        if (PaymentAppUtil.isJrApp) {
                            PaymentNavigator.openAccount(activity)
                        }
                    }
                }, object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        PaymentStatistics.reportElementClick("QyZr", "paymore", "paymorestop")
                        // Pausing needs a second confirmation, and only "确定" calls requestPayment.
                        CustomAlertDialog.showNoTitleTwoBtn(fragmentManager, "确定暂停使用付款码?", "取消", {
                            PaymentStatistics.reportElementClick("QyZr", "paymore", "paymorestop0")
                        }, "确定", {
                            PaymentStatistics.reportElementClick("QyZr", "paymore", "paymorestop1")
                            requestPayment()
                        }, true)
                    }
                }, {
            PaymentStatistics.reportElementClick("QyZr", "paymore", "paymoreclose")
        }, true)
    }

    private fun requestPayment() {
        ProgressViewDialog.getInstance().showProgressDialog(activity)
        ProgressViewDialog.getInstance().setCannotDissmis()
        // Sends the presenter a call with false flags and empty strings behind a non-cancelable
        // progress dialog.
        presenter?.onPayResult(false, "", "", "", "", "", "", false, false)
    }

    private fun openOrderResult(orderId: String) {
        PaymentNavigator.startPayment(activity, orderId)
    }

    private fun handleCallbackResult(orderId:String, data:String) {
        try {
            // State "1" opens the returned url with orderId added as a query value and then closes
            // the activity; any other state opens the order result. With malformed JSON or a
            // missing key, org.json throws, and only the stack trace is printed.
            val json = JSONObject(data)
            if (json.getString("state") == "1") {
                var url = json.getString("url") + "?channelCode=01&acqId=" + orderId + "&acqType=01"
                GlobalConfig.callBack?.gotoH5WebVIew(activity, url)
                activity.finish()
            } else {
                openOrderResult(orderId)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun onStartService() {
        if (ActivityLifeCycleUtil.isFragmentDestory(activity, this)) return
        // Does the same as startCodeService, but behind the destroyed-fragment check.
        activity.startService(Intent(activity, PaymentCodeMainService::class.java))
    }

    override fun onFinishPage() {
        if (ActivityLifeCycleUtil.isFragmentDestory(activity, this)) return
        activity.finish()
    }

    override fun onToggleWithMessage(success: Boolean, msg: String) {
        if (ActivityLifeCycleUtil.isFragmentDestory(activity, this)) return
        // Shows msg whatever the value of success is.
        ToastUtil.showMessage(msg)
    }

    companion object
}
