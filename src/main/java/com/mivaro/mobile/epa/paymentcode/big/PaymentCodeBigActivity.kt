/*
 * Shows a payment code full screen, either a Code128 barcode in landscape (codetype 1, the
 * default) or a QR code with a logo merged in (codetype 2), sized from the screen. The code's text
 * comes from payAuthId, read from the intent at start and replaced later by presenter callbacks or
 * EventBus events; each change redraws the bitmap and recycles the old one. When the presenter
 * reports a payment state, the page returns result 300 (paid) or 400 with the order id, first
 * opening the coupon page when there is one. EventBus registration spans onCreate to onDestroy.
 */
package com.mivaro.mobile.epa.paymentcode.big

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil
import com.mivaro.mobile.epa.paymentcode.R
import com.mivaro.mobile.epa.paymentcode.coupon.PaymentCodeCouponActivity
import com.mivaro.mobile.epa.paymentcode.main.PaymentCodeCallbacks
import com.mivaro.mobile.epa.paymentcode.main.PaymentCodeEvent
import com.mivaro.mobile.epa.paymentcode.main.PaymentCodeMainService
import com.mivaro.mobile.epa.paymentcode.main.PaymentCodePresenter
import com.mivaro.mobile.epa.paymentcode.main.PaymentCodePresenter2
import com.mivaro.mobile.epa.paymentcode.main.PaymentResult
import com.mivaro.mobile.epa.paymentcode.util.PaymentAppUtil
import com.mivaro.mobile.epa.paymentcode.util.PaymentBitmapUtil
import com.mivaro.mobile.epa.paymentcode.util.QrCodePayStore
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Receives presenter callbacks; only onStartService, onError and onStateChanged act, and the other
 * callbacks are left empty.
 */
class PaymentCodeBigActivity : Activity(), PaymentCodeCallbacks.PaymentCodeViewCallback {

    /** 屏幕宽度  */
    private var screenWidth: Int = 0
    /** 屏幕尺寸  */
    private var screenHeight: Int = 0
    /** 条码  */
    private var codeTextView: TextView? = null
    /** 条码图片  */
    private var codeImageView: ImageView? = null
    /** cropQr截图  */
    private var cropQrImage: Bitmap? = null
    /** 字符串编码  */
    private var payAuthId: String? = null

    /**
     * Passed to presenter.onFailure when a new code has to be requested.
     */
    private var imei = ""

    /**
     * 页面是否已经resume
     */
    private var isResumed: Boolean = false
    /** Qr内容  */
    private var codeContent: String? = null
    /** 界面横屏竖屏  */
    private var calltType: Int = 0
    /**
     * 关闭方式
     */
    private var closeType: Int = 0

    /**
     * Consumed and cleared in onResume, where it triggers presenter.onFailure(imei).
     */
    private var isRefreshCallback: Boolean = false

    /**
     * Last size of the Code128 bitmap, kept so updateCodeImage can redraw it at the same size.
     */
    private var codeWidth: Int = 0

    private var codeHeight: Int = 0

    /**
     * Side length of the square QR bitmap, kept for updateCodeImage.
     */
    private var barcodeSize: Int = 0

    /**
     * Design sizes: codes are scaled from these bases by the ratio of the real screen to a
     * 1334x762 landscape design, or to a 750-wide design for the QR code.
     */
    private val qrBaseWidth = 900
    private val designScreenWidth = 1334
    private val qrBaseHeight = 210
    private val designScreenHeight = 762
    private val barcodeBaseWidth = 468
    private val barcodeDesignWidth = 750

    private var presenter: PaymentCodeCallbacks.PaymentCodeRequestCallback? = null

    private var orderId = ""

    /**
     * Views must be found before readIntentExtras, which may draw into them at once.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE stops screenshots and screen recording of the code.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        setContentView(R.layout.activity_payment_code_big)
        EventBus.getDefault().register(this)
        initWindow()
        initViews()
        readIntentExtras()
        presenter = PaymentCodePresenter(this)
    }

    /**
     * Starts PaymentCodeMainService on every resume.
     */
    override fun onResume() {
        isResumed = true
        if (isRefreshCallback) {
            isRefreshCallback = false
            presenter?.onFailure(imei)
        }
        this.startService(Intent(this, PaymentCodeMainService::class.java))
        super.onResume()
    }

    override fun onPause() {
        isResumed = false
        super.onPause()
    }

    /**
     * Recycles the current bitmap; the ImageView goes away with the activity.
     */
    override fun onDestroy() {
        if (null != cropQrImage) {
            recycleBitmap(cropQrImage)
        }
        if (closeType != 0 && !isFinishing) {
            finish()
        }
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Re-reads the screen size, e.g. after the landscape request in readIntentExtras, so the code
     * is resized to the new metrics.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        screenWidth = resources.displayMetrics.widthPixels
        screenHeight = resources.displayMetrics.heightPixels
        //重新调整尺寸大小
        refreshCodeView()
    }

    /**
     * Any return from the coupon page, whatever its result, closes this page with result 300 and
     * the order id saved in onStateChanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        //优惠券页面返回后回传订单号
        if (requestCode == couponRequestCode) {
            val resultIntent = Intent()
            resultIntent.putExtra("orderId", orderId)
            setResult(300, resultIntent)
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 初始化属性参数
     */
    private fun initWindow() {
        // Sets 0.8 brightness for this window only.
        val layoutParams = window.attributes
        layoutParams.screenBrightness = 0.8f
        window.attributes = layoutParams
    }

    /**
     * init the views
     */
    private fun initViews() {
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // A tap anywhere on the root view closes the page.
        findViewById<View>(R.id.root_view).setOnClickListener { finish() }
        //获取屏幕宽度
        screenWidth = resources.displayMetrics.widthPixels
        screenHeight = resources.displayMetrics.heightPixels
        codeTextView = findViewById(R.id.payment_code_txt)
        codeImageView = findViewById(R.id.payment_code_img)
    }

    /**
     * 初始化页面数据
     */
    private fun readIntentExtras() {
        if (null == intent || isFinishing) {
            return
        }
        // When codetype 1 is requested in a non-landscape orientation, only landscape is requested
        // here and drawing waits for a later refreshCodeView, such as the one in
        // onConfigurationChanged.
        calltType = intent.getIntExtra("codetype", 1)
        payAuthId = intent.getStringExtra("payAuthId")
        imei = intent.getStringExtra("imei")
        if (calltType == 1) {
            //判断Activity是否以横屏模式加载
            if (this.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            } else {
                refreshCodeView()
            }
        } else {
            refreshCodeView()
        }
    }

    /**
     * refresh Code image
     */
    private fun refreshCodeView() {
        // For type 1, prepareCodeLayout must run first: building the bitmap calls getCodeContent,
        // which sets the codeContent shown as text.
        if (calltType == 1) {
            prepareCodeLayout()
            codeTextView!!.visibility = View.VISIBLE
            codeTextView!!.text = formatCode(codeContent ?: "")
        } else if (calltType == 2) {
            prepareBarcodeLayout()
        }
    }

    /**
     * Splits the code into groups of four separated by spaces, at most four groups, the last
     * taking all remaining characters. Example: 19 characters give num 4, so "1234567890123456789"
     * becomes "1234 5678 9012 3456789"; 7 characters give num 1 and come back unchanged. Fewer
     * than four characters give num 0, so the loop never runs and the result is an empty string.
     */
    private fun formatCode(code: String): String {
        var code = code
        if (!TextUtils.isEmpty(code)) {
            val buf = StringBuilder()
            val len = code.length
            var num = len / 4
            if (num >= 4) {
                num = 4
            }
            val sec = 4
            var current: Int
            for (i in 0..num - 1) {
                if (i == num - 1) {
                    current = i * sec
                    val lastCode = code.substring(current, len)
                    buf.append(lastCode)
                } else {
                    current = i * sec
                    val appendCode = code.substring(current, i * sec + sec)
                    buf.append(appendCode).append(" ")
                }
            }
            code = buf.toString()
        }
        return code
    }

    /**
     * 根据数据更新UI
     */
    private fun updateCodeImage() {
        // Rebuilds the bitmap at the size stored by the last layout. The old bitmap is recycled
        // only after the view holds the new one, so the view never draws a recycled bitmap. Type 2
        // here shows the plain QR without the logo.
        val oldImage = cropQrImage
        if (calltType == 1) {
            cropQrImage = createCodeBitmap(codeWidth, codeHeight)
            codeTextView!!.text = formatCode(codeContent ?: "")
        } else if (calltType == 2) {
            cropQrImage = createCodeBitmap(barcodeSize, barcodeSize)
        }
        if (cropQrImage != null && codeImageView != null) {
            codeImageView!!.setImageBitmap(cropQrImage)
            if (oldImage != cropQrImage) {
                //回收旧的Bitmap
                recycleBitmap(oldImage)
            }
        }
    }

    private fun recycleBitmap(bitmap: Bitmap?) {
        if (bitmap != null && !bitmap!!.isRecycled) {
            bitmap!!.recycle()
        }
    }

    /**
     * 显示条码
     */
    private fun prepareCodeLayout() {
        // Multiplying before dividing keeps integer precision; e.g. a 2668x1524 screen gives
        // 900*2668/1334 = 1800 by 210*1524/762 = 420.
        codeWidth = qrBaseWidth * screenWidth / designScreenWidth
        codeHeight = qrBaseHeight * screenHeight / designScreenHeight
        applyCodeLayout(codeWidth, codeHeight, 1)
    }

    /**
     * 显示二维码
     */
    private fun prepareBarcodeLayout() {
        // e.g. a 1080-wide screen gives 468*1080/750 = 505440/750, truncated to 673.
        barcodeSize = barcodeBaseWidth * screenWidth / barcodeDesignWidth
        applyCodeLayout(barcodeSize, barcodeSize, 2)
    }

    /**
     * refresh the code[lay out and bitmap]
     */
    private fun applyCodeLayout(width: Int, height: Int, type: Int) {
        //set layout of image-view
        var layoutParams = LinearLayout.LayoutParams(width, height)
        // The image view is resized on every call, while the bitmap is built only when none exists
        // yet.
        codeImageView!!.layoutParams = layoutParams
        var cwQrcode: Bitmap? = null
        //set bitmap
        if (cropQrImage == null) {
            cropQrImage = createCodeBitmap(width, height)
            //绘制特殊场景下的图片
            cwQrcode = PaymentBitmapUtil.mergeWithLogo(cropQrImage, PaymentBitmapUtil.scaleBitmap(BitmapFactory
                    .decodeResource(resources, R.drawable.payment_suning_icon), 100, 100))
        }
        if (cropQrImage != null) {
            // Type 1 shows the plain bitmap, while other types show the logo-merged copy, made only
            // with a new bitmap; a resize keeps the copy already shown.
            if (1 == type) {
                codeImageView!!.setImageBitmap(cropQrImage)
            } else if (cwQrcode != null) {
                codeImageView!!.setImageBitmap(cwQrcode)
            }
        }
    }

    /**
     * 创建条形码
     */
    private fun createCodeBitmap(width: Int, height: Int): Bitmap? {
        // Type 1 yields a Code128 barcode and type 2 a QR code, both from the same content; any
        // other type yields null, and the layout then shows nothing.
        return if (calltType == 1) {
            PaymentBitmapUtil.createCode128Bitmap(getCodeContent(), width, height)
        } else if (calltType == 2) {
            PaymentBitmapUtil.createQrCodeBitmap(getCodeContent(), width, height)
        } else {
            null
        }
    }

    /**
     * 获取需要生成的内容
     */
    private fun getCodeContent(): String {
        // An empty payAuthId gives an empty string and leaves codeContent unchanged; otherwise the
        // derived code is also cached in codeContent for the text view.
        val content = ""
        if (!TextUtils.isEmpty(payAuthId)) {
            codeContent = PaymentBitmapUtil.getPayCode(payAuthId!!)
            return codeContent!!
        }
        return content
    }

    override fun onClose() {

    }

    override fun onInfo(orderId: String) {

    }

    override fun onToggle(animate: Boolean) {

    }

    override fun onToggleWithMessage(animate: Boolean, msg: String) {

    }

    override fun onIndexSelected(index: Int) {

    }

    override fun onItemSelected(model: PaymentCodePresenter2) {

    }

    override fun onRefresh() {

    }

    override fun onStartService() {
        this.startService(Intent(this, PaymentCodeMainService::class.java))
    }

    override fun onFinishPage() {

    }

    override fun onVisibilityChanged(visable: Boolean) {

    }

    override fun onMessage(msg: String) {

    }

    /**
     * Despite its name, it delivers a new payAuthId; the code is redrawn unless the activity is
     * already destroyed.
     */
    override fun onError(payAuthId: String) {
        if (!ActivityLifeCycleUtil.isActivityDestory(this)) {
            this.payAuthId = payAuthId
            updateCodeImage()
        }
    }

    override fun onResult(orderId: String, data: String) {

    }

    override fun onStateChanged(model: PaymentResult) {
        if (ActivityLifeCycleUtil.isActivityDestory(this)) {
            return
        }
        // "S" means paid. When order, coupon and amount are all present, the coupon page opens and
        // this page closes once it returns.
        if (model.status == "S") {
            if (!TextUtils.isEmpty(model.orderId) && !TextUtils.isEmpty(model.couponName) &&
                    !TextUtils.isEmpty(model.amount)){
                var i = Intent(this, PaymentCodeCouponActivity::class.java)
                orderId = model.orderId
                i.putExtra("orderId", model.orderId)
                i.putExtra("amount", model.amount)
                i.putExtra("couponName", model.couponName)
                startActivityForResult(i, couponRequestCode)
            } else {
                val resultIntent = Intent()
                resultIntent.putExtra("orderId", model.orderId)
                setResult(300, resultIntent)
                finish()
            }
        } else {
            if (model.needNotify) {
                EventBus.getDefault().post(PaymentCodeEvent("05", model.notifyData.toString()))
            } else {
                val resultIntent = Intent()
                resultIntent.putExtra("orderId", model.orderId)
                setResult(400, resultIntent)
                finish()
            }
        }

    }

    /**
     * Runs on the main thread because it touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEvent(paymentCodeEvent: PaymentCodeEvent) {
        when (paymentCodeEvent.key) {

            "03" -> {
                // "03": with no payAuthId and the network up, the presenter is asked for a new
                // one; otherwise the id kept in QrCodePayStore is taken and the code redrawn.
                if (TextUtils.isEmpty(payAuthId) && PaymentAppUtil.isNetworkAvailable) {
                    presenter?.onFailure(imei)
                } else {
                    payAuthId = QrCodePayStore.getPayAuthId()
                    updateCodeImage()
                }
            }

            "04" -> {
                // "04" is ignored while offline, and while paused, e.g. under the coupon page.
                if (!PaymentAppUtil.isNetworkAvailable || !isResumed) {
                    return
                }
                // "04" asks the presenter to prepare, e.g. to check the payment.
                presenter?.onPrepare()
            }

            else -> {

            }
        }
    }

    companion object {
    }

    /**
     * Request code for the coupon page, matched in onActivityResult.
     */
    private val couponRequestCode = 1001

}
