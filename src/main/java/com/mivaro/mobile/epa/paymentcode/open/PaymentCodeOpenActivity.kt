/*
 * Runs the screen where a user turns on the payment code, driving a chain of checks that ends in a
 * request to the presenter. A tap on the open button goes to checkPayPwd, which either guides the
 * user to set a pay password or moves to verifyFace. verifyFace tries the IFAA fingerprint path
 * (submitOpenRequest with type "2") and otherwise falls back to submitOpen. submitOpen asks the
 * presenter for the simple password status, whose callback shows a simple or normal password
 * dialog that submits type "1" or "0". The presenter answers through onPwdVerified, which opens
 * PaymentSMSVerifyActivity, or through onPwdVerifyFailed, which restarts the chain; the
 * ProgressViewDialog singleton is shown before each request and dismissed in these callbacks.
 */
package com.mivaro.mobile.epa.paymentcode.open

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView

import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil
import com.mivaro.mobile.epa.fingerprintsdk.util.FpProxyUtils
import com.mivaro.mobile.epa.kits.EpaKitsApplication
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil
import com.mivaro.mobile.epa.kits.utils.ToastUtil
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog
import com.mivaro.mobile.epa.paymentcode.R
import com.mivaro.mobile.epa.paymentcode.GlobalConfig
import com.mivaro.mobile.epa.paymentcode.util.FingerprintPayUtil
import com.mivaro.mobile.epa.paymentcode.util.ModuleSwitchManager
import com.mivaro.mobile.epa.paymentcode.util.PayPwdSetter
import com.mivaro.mobile.epa.paymentcode.util.PaymentAppUtil
import com.mivaro.mobile.epa.paymentcode.util.PaymentStatistics
import com.mivaro.mobile.epa.paypwdinputview.NormalPwdDialog
import com.mivaro.mobile.epa.paypwdinputview.SimplePwdDialog

import org.json.JSONObject

/**
 * 付款码开通页面
 */
class PaymentCodeOpenActivity : Activity(), PaymentOpenContract.PaymentOpenView {

    /**
     * These are mutable vars on the companion, so one value is shared by every instance of this
     * activity.
     */
    companion object {
        var pageTag = "gl1" //页面埋点
        var requestCodeFace = 500
        /**
         * Set as the result whenever the user leaves through the system back key or the title back
         * button.
         */
        var cancelResultCode = 600
    }

    /**
     * Created in onCreate; every call goes through ?. and so does nothing while this is null.
     */
    private var presenter: PaymentOpenContract.PaymentOpenPresenter? = null
    /**
     * Becomes true only in onPwdVerifyFailed when the face step failed, and nothing in this class
     * sets it back to false. Later submissions pass it to the presenter as needUpdate.
     */
    private var faceVerified = false
    private lateinit var faceCheckbox: CheckBox
    private lateinit var faceLayout: LinearLayout
    private lateinit var openButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_code_open)
        initTitleAndBack()
        initViews()
        // The presenter is created after initViews because onFaceAccountStatus writes to the
        // lateinit faceLayout; a callback that arrived before initViews would throw
        // UninitializedPropertyAccessException.
        presenter = PaymentOpenPresenterImpl(this)
        presenter?.queryFaceAccount()
    }

    override fun onResume() {
        super.onResume()
        PaymentStatistics.reportPageMessage(this, getString(R.string.payment_statistics_open))
    }

    override fun onBackPressed() {
        setResult(cancelResultCode)
        finish()
    }

    override fun onFaceAccountStatus(faceAccount: Boolean) {
        // Presenter callbacks arrive asynchronously, so each one returns early if the activity is
        // already destroyed.
        if (ActivityLifeCycleUtil.isActivityDestory(this)) {
            return
        }
        // Visibility changes only when isJrApp is true; in other apps the layout keeps its state
        // from the XML.
        if (PaymentAppUtil.isJrApp) {
            if (faceAccount) {
                faceLayout.visibility = View.GONE
            } else {
                faceLayout.visibility = View.VISIBLE
            }
        }
    }

    override fun showError(msg: String?) {
        if (ActivityLifeCycleUtil.isActivityDestory(this)) {
            return
        }
        ToastUtil.showMessage(msg)
    }

    override fun onSimplePwdStatus(status: String, lock: Boolean) {
        if (ActivityLifeCycleUtil.isActivityDestory(this)) {
            return
        }
        // Closes the progress dialog that submitOpen opened before querying.
        ProgressViewDialog.getInstance().dismissProgressDialog()
        val user = ExchangeRmdNumUtil.getUser()
        // Caches the fetched status and lock flag on the shared user object so that other code
        // reading the user sees them.
        user.setSimplepwdStatus(status)
        user.setSimplepwdLock(lock)
        // Only the exact string "1" selects the simple password dialog; any other status, such as
        // "0", shows the normal one.
        showPwdDialog("1" == status)
    }

    private fun initTitleAndBack() {
        this.findViewById<TextView>(R.id.title).text = "开启付款码"
        this.findViewById<View>(R.id.btn_back).setOnClickListener { v ->
            setResult(cancelResultCode)
            finish()
        }
    }

    private fun initViews() {
        faceLayout = findViewById(R.id.face_check_layout)
        faceCheckbox = findViewById(R.id.open_face_checkbox)
        faceCheckbox.setOnCheckedChangeListener(FaceCheckChangeListener)

        openButton = findViewById(R.id.payment_open_button)
        openButton.setOnClickListener { v ->
            PaymentStatistics.reportElementClick(pageTag, "payopen", "payopen")
            checkPayPwd()
        }
    }

    private fun checkPayPwd() {
        val user = ExchangeRmdNumUtil.getUser()

        // The guide is shown only when a user exists, is authenticated, has no pay password and
        // the remote "setPayPwdSwitch" is on (default false). A successful setup only marks
        // payPwdStatus, so the user must tap open again to continue.
        if (user != null && user.isAuthStatus && !user.payPwdStatus && ModuleSwitchManager.getSwitch("setPayPwdSwitch", false)) {
            PayPwdSetter.setPayPassword(this, object : PayPwdSetter.SetPayPwdCallBack {
                override fun onCallBack(isSuccess: Boolean) {
                    if (isSuccess) {
                        user.payPwdStatus = true
                    }
                }
            })
        } else {
            verifyFace()
        }
    }

    private fun verifyFace() {
        val ifaaId = FpProxyUtils.getInstance().ifaaDeviceId
        val ifaaVersion = FpProxyUtils.getInstance().ifaaVersion
        // Without an IFAA device id, or on a device the proxy reports as unsupported, the
        // fingerprint path is skipped and the password path runs.
        if (TextUtils.isEmpty(ifaaId) || !FpProxyUtils.getInstance().isSupported) {
            submitOpen()
        } else {
            FingerprintPayUtil.queryPayStatus(object : FingerprintPayUtil.QueryCallback {
                override fun onResult(status: FingerprintPayUtil.FingerprintStatus) {
                    val token = status.token
                    // Fingerprint is tried only when both the switch and open status are "1" and a
                    // token came back.
                    if ("1" == status.switchStatus && "1" == status.openStatus && !TextUtils.isEmpty(token)) {
                        // 存在token，先检查IFAA中是否存在
                        val userStatus = FpProxyUtils.getInstance().checkUserStatus(token)
                        if (userStatus == FpProxyUtils.UserStatus.FP_REGISTERED) {
                            if (FpProxyUtils.getInstance().hasEnrolled()) {
                                // token!! holds because TextUtils.isEmpty returned false above,
                                // and it returns true for null.
                                verifyFpPay(ifaaId, ifaaVersion, token!!)
                            } else {
                                // The user is registered but no fingerprint is enrolled on the
                                // device, so the password path is used.
                                submitOpen()
                            }
                        } else if (userStatus == FpProxyUtils.UserStatus.FP_REGISTERED_NO_NATIVE) {
                            // The server side is registered but the device side is not, so
                            // fingerprint pay is closed with this token and a null listener.
                            // submitOpen runs at once without waiting for that result.
                            FpProxyUtils.getInstance().closeFpPay(FpProxyUtils.SourceType.valueOf(GlobalConfig.sourceType.result),
                                    GlobalConfig.version,
                                    VolleyRequestController.getInstance().cookieStore,
                                    DeviceInfoUtil.getDeviceId(EpaKitsApplication.getInstance()), false, token, null)
                            submitOpen()
                        } else {
                            submitOpen()
                        }
                    } else {
                        submitOpen()
                    }
                }
            })
        }
    }

    private fun verifyFpPay(ifaaId: String, ifaaVersion: String, token: String) {
        FpProxyUtils.getInstance().veriyFpPay(FpProxyUtils.SourceType.valueOf(GlobalConfig.sourceType.toString()),
                GlobalConfig.version, this, VolleyRequestController.getInstance().cookieStore,
                DeviceInfoUtil.getDeviceId(EpaKitsApplication.getInstance()), token, object : FpProxyUtils.VerifyFpPayListener {
            override fun callBack(result: FpProxyUtils.VerifyFpPayResult, message: String, returnToken: String) {
                if (result == FpProxyUtils.VerifyFpPayResult.SUCCESS) {
                    // On SUCCESS the message from the callback and the proxy's outBizNo go into a
                    // type "2" request; any other result falls back to the password path.
                    val outBizNo = FpProxyUtils.getInstance().outBizNo
                    ProgressViewDialog.getInstance().showProgressDialog(this@PaymentCodeOpenActivity)
                    ProgressViewDialog.getInstance().setCannotDissmis()
                    submitOpenRequest("2", ifaaId = ifaaId, ifaaVersion = ifaaVersion, ifaaMessage = message, outBizNo = outBizNo)
                } else {
                    submitOpen()
                }
            }
        })
    }

    private fun submitOpen() {
        // setCannotDissmis keeps the user from closing the dialog while the status query is in
        // flight.
        ProgressViewDialog.getInstance().showProgressDialog(this@PaymentCodeOpenActivity)
        ProgressViewDialog.getInstance().setCannotDissmis()
        presenter?.querySimplePwdStatus(ExchangeRmdNumUtil.getUser().accountNo)
    }

    /**
     * Both dialogs are singletons. Closing one only dismisses it and leaves the user on this page,
     * and "forget password" switches to the set-password guide.
     */
    private fun showPwdDialog(isSimple: Boolean) {
        if (isSimple) {
            // 快速支付密码
            SimplePwdDialog.getInstance().show(fragmentManager, FacePwdCancelListener,
                    object : SimplePwdDialog.SimpleSubmitListener {
                        override fun onSubmit(simplePwd: String) {
                            SimplePwdDialog.getInstance().dismissDialog()
                            ProgressViewDialog.getInstance().showProgressDialog(this@PaymentCodeOpenActivity)
                            ProgressViewDialog.getInstance().setCannotDissmis()
                            submitOpenRequest("1", simplePwd)
                        }
                    }, object : SimplePwdDialog.SimpleForgetPwdListener {
                override fun onForgetPwd() {
                    SimplePwdDialog.getInstance().dismissDialog()
                    showSetPwdGuide()
                }
            })
        } else {
            // 完整支付密码
            NormalPwdDialog.getInstance().show(fragmentManager, PwdDialogCancelListener,
                    object : NormalPwdDialog.NormalSubmitListener {
                        override fun onSubmit(normalPwd: String) {
                            NormalPwdDialog.getInstance().dismissDialog()
                            ProgressViewDialog.getInstance().showProgressDialog(this@PaymentCodeOpenActivity)
                            ProgressViewDialog.getInstance().setCannotDissmis()
                            submitOpenRequest("0", normalPwd)
                        }
                    }, object : NormalPwdDialog.NormalForgetPwdListener {
                override fun onForgetPwd() {
                    NormalPwdDialog.getInstance().dismissDialog()
                    showSetPwdGuide()
                }
            })
        }
    }

    /**
     * On success it only marks payPwdStatus; it does not reopen a password dialog.
     */
    private fun showSetPwdGuide() {
        val user = ExchangeRmdNumUtil.getUser()
        PayPwdSetter.setPayPassword(this, object : PayPwdSetter.SetPayPwdCallBack {
            override fun onCallBack(isSuccess: Boolean) {
                if (isSuccess) {
                    user.payPwdStatus = true
                }
            }
        })
    }

    /**
     * As the callers use it, payPwdType is "0" for a normal password, "1" for a simple password
     * and "2" for fingerprint. The arguments that a path does not use keep their empty-string
     * defaults, for example the IFAA fields on the password paths. The progress dialog is shown
     * here even when the caller already showed it.
     */
    private fun submitOpenRequest(payPwdType: String, payPassword: String = "",
                                  ifaaId: String = "", ifaaVersion: String = "", ifaaMessage: String = "", outBizNo: String = "") {
        ProgressViewDialog.getInstance().showProgressDialog(this@PaymentCodeOpenActivity)
        ProgressViewDialog.getInstance().setCannotDissmis()
        // The first argument is the constant true. faceToFacePay is read from the checkbox at the
        // moment of submission.
        presenter?.verifyPayPwd(true, payPwdType, payPassword,
                ifaaId = ifaaId, ifaaVersion = ifaaVersion,
                ifaaMsg = ifaaMessage, outBizNo = outBizNo, needUpdate = faceVerified, faceToFacePay = faceCheckbox.isChecked)
    }

    override fun onPwdVerified(result: JSONObject, isPwd: Boolean) {
        if (ActivityLifeCycleUtil.isActivityDestory(this)) {
            return
        }
        ProgressViewDialog.getInstance().dismissProgressDialog()
        // When the checkbox is checked, the key "faceToFacePay" is set to "10" in the result JSON
        // before it is passed on as a string in the "result" extra. This activity is not finished,
        // so back from the SMS screen returns here.
        if (faceCheckbox.isChecked) {
            result.put("faceToFacePay", "10")
        }
        val i = Intent(this, PaymentSMSVerifyActivity::class.java)
        i.putExtra("result", result.toString())
        startActivity(i)
    }

    override fun onPwdVerifyFailed(isFaceFailed: Boolean, errorMsg: String) {
        if (ActivityLifeCycleUtil.isActivityDestory(this)) {
            return
        }
        ProgressViewDialog.getInstance().dismissProgressDialog()

        //人脸获取失败，或者支付失败的继续
        if (isFaceFailed) {
            // Setting the flag before retrying means the next request from verifyFace carries
            // needUpdate = true.
            faceVerified = true
            verifyFace()
        } else {
            ToastUtil.showMessage(errorMsg)
            // Other failures show the message and start again from the password check, which can
            // show the dialog again.
            checkPayPwd()
        }
    }

    /**
     * These listeners are stateless singleton objects that touch only the companion pageTag and
     * the singleton dialogs, so none of them holds a reference to an activity instance.
     */
    private object FaceCheckChangeListener : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            // The element id is "payopen1" when the box is checked and "payopen0" when it is
            // cleared.
            PaymentStatistics.reportElementClick(pageTag, "payopen", "payopen" + if (isChecked) "1" else "0")
        }
    }

    private object FacePwdCancelListener: SimplePwdDialog.SimpleCloseListener {
        override fun onClose() {
            SimplePwdDialog.getInstance().dismissDialog()
        }
    }

    private object PwdDialogCancelListener: NormalPwdDialog.NormalCloseListener {
        override fun onClose() {
            NormalPwdDialog.getInstance().dismissDialog()
        }
    }
}
