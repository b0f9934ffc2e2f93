/*
 * Shows a non-cancelable dialog in which the user requests an SMS code and enters it. The
 * arguments supply the phone number, an initial error text and, through the mere presence of the
 * isYZDH key, which of two request tasks the get-code button runs. Each task's result updates the
 * error tip and the get-code button, and a send success starts the 60-second TimeCount, which
 * relabels the button every second and re-enables it at the end. Confirm hands the entered text to
 * the registered OnDialogConfirmListener and dismisses the dialog, and onDestroyView cancels the
 * timer and the latest tasks.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.view;

import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.components.dialog.SuningDialogFragment;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean.SMSModel;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean.YZDHSMSModel;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.task.CouponSmsCodeTask;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.task.GenerateSmsCodeTask;

/**
 * 优惠券中心SMSdialog
 */

public class CustomCouponCenterSMSDialog extends SuningDialogFragment implements View.OnClickListener {

    /**
     * Inflated once and kept across view recreation; onCreateView detaches it from any previous
     * parent before returning it again.
     */
    private View mContentView;

    private ImageView mIvClose;
    private TextView mTvPhone;
    private EditText mEtSms;
    private TextView mTvGetCode;
    private TextView mTvErrorTips;
    private TextView mConfirm;

    /**
     * Countdown for the get-code button; it is replaced on each send success and cancelled in
     * onDestroyView.
     */
    private TimeCount mTimeCount;

    private String mPhoneNum;
    private String mErrorText;
    private OnDialogConfirmListener mConfirmListener;
    /**
     * True whenever the arguments contain the isYZDH key, whatever its value; it makes the
     * get-code button call generateSMSCode instead of requestSMSCode.
     */
    private boolean isYZDH;

    @Override
    public String getName() {
        return "CustomCouponCenterSMSDialog";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.customdialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached view that is still attached to an old parent must be removed first, because a
        // view can have only one parent.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.coupon_center_sms_verify_dialog, container);
        } else if (mContentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }

        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because initData uses the views that it looks up.
        initView();
        initData();
    }

    @Override
    public void onStart() {
        // Window attributes are set before super.onStart shows the dialog: 80% of the screen width
        // (864 px on a 1080 px screen), wrapped height and centered, with the keyboard hidden at
        // first and the window resizing when the keyboard opens.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager manager = window.getWindowManager();
            Point point = new Point();
            manager.getDefaultDisplay().getSize(point);
            window.getAttributes().width = (int) (point.x * 0.8f);
            window.getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops timer ticks and task results from reaching views that are being
        // destroyed; the callbacks also check isAdded.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        if (couponSmsCodeTask != null) {
            couponSmsCodeTask.cancel();
        }
        if (generateSmsCodeTask != null) {
            generateSmsCodeTask.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Neither super nor any field is saved, so nothing from this dialog is written to outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        //不保存状态
    }

    private void initView() {
        if (mContentView != null) {
            // Back presses and outside touches do not dismiss the dialog; only the close and
            // confirm buttons do.
            setCancelable(false);
            mIvClose = (ImageView) mContentView.findViewById(R.id.iv_coupon_center_sms_close);
            mTvPhone = (TextView) mContentView.findViewById(R.id.tv_coupon_center_sms_phone);
            mEtSms = (EditText) mContentView.findViewById(R.id.et_coupon_center_sms);
            mTvGetCode = (TextView) mContentView.findViewById(R.id.tv_coupon_center_sms_code);
            mTvErrorTips = (TextView) mContentView.findViewById(R.id.tv_coupon_center_sms_error_tips);
            mConfirm = (TextView) mContentView.findViewById(R.id.tv_coupon_center_sms_confirm);
        }
    }

    private void initData() {
        Bundle data = getArguments();
        if (data != null) {
            mPhoneNum = data.getString("phoneNum");
            mErrorText = data.getString("errorMsg");
            isYZDH = data.containsKey("isYZDH");
        }

        // Resets the views each time the view is created, because the cached content view may
        // still carry an earlier countdown label or error.
        mEtSms.clearFocus();
        mTvErrorTips.setVisibility(View.GONE);
        mTvGetCode.setEnabled(true);
        mTvGetCode.setText(getString(R.string.coupon_center_sms_code));

        if (!TextUtils.isEmpty(mPhoneNum)) {
            mTvPhone.setText(String.format(getString(R.string.coupon_center_sms_phone_num), mPhoneNum));
        }

        mIvClose.setOnClickListener(this);
        mTvGetCode.setOnClickListener(this);
        mConfirm.setOnClickListener(this);

        // An errorMsg argument is shown as soon as the dialog opens.
        if (mErrorText != null && !mErrorText.isEmpty()) {
            mTvErrorTips.setVisibility(View.VISIBLE);
            mTvErrorTips.setText(mErrorText);
        }
    }

    /**
     * 显示操作
     */
    public void show(FragmentManager manager) {
        // A null manager is only logged; otherwise the name from getName is used as the fragment
        // tag.
        if (manager == null) {
            SuningLog.e("CustomCouponCenterSMSDialog", "show error : fragment manager is null.");
            return;
        }
        show(manager, getName());
    }

    /**
     * 销毁dialog
     */
    private void dialogDismiss() {
        // Runs only when the dialog is visible: it dismisses, then hides the keyboard using the
        // input field's window token.
        if (isVisible()) {
            dismiss();
            InputMethodManager inputMethodManager = (InputMethodManager) mEtSms.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(mEtSms.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_coupon_center_sms_close) {
            dialogDismiss();
            // dismissAllowingStateLoss also runs when dialogDismiss did nothing because the dialog
            // was not visible.
            dismissAllowingStateLoss();
        } else if (id == R.id.tv_coupon_center_sms_code) {
            if (isYZDH) {
                generateSMSCode();
            } else {
                requestSMSCode();
            }
        } else if (id == R.id.tv_coupon_center_sms_confirm) {
            Editable text = mEtSms.getText();
            // Blank or whitespace-only input shows a toast and keeps the dialog open; otherwise
            // the untrimmed text goes to the listener before the dialog closes.
            if (text == null || text.toString().trim().isEmpty()) {
                SuningToaster.showMessage(getActivity(), R.string.coupon_center_sms_empty);
                return;
            }
            if (null != mConfirmListener) {
                mConfirmListener.onConfirmClick(text.toString());
            }
            dialogDismiss();
            dismissAllowingStateLoss();
        }
    }

    /**
     * 获取短信验证码
     */
    private CouponSmsCodeTask couponSmsCodeTask;

    private void requestSMSCode() {
        // Each click creates a new task; the field holds only the latest one, which is the one
        // onDestroyView cancels.
        couponSmsCodeTask = new CouponSmsCodeTask();
        couponSmsCodeTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (task == null || result == null) {
                    return;
                }
                // Results may arrive after the fragment is detached, and in that case the views
                // are left alone.
                if (!CustomCouponCenterSMSDialog.this.isAdded() || getActivity() == null) {
                    return;
                }
                Object data = result.getData();
                if (data instanceof SMSModel) {
                    HandleSMSResponse((SMSModel) data);
                } else {
                    // Any data other than an SMSModel, including null, gets a generic toast.
                    SuningToaster.showMessage(getActivity(), R.string.cannot_get_one_eva_content);
                }
            }
        });
        couponSmsCodeTask.execute();
    }

    private void HandleSMSResponse(SMSModel smsModel) {
        if (smsModel == null) {
            return;
        }

        String errcode = smsModel.getErrcode();
        // The UI changes only for a non-empty errcode that matches one of the four codes below;
        // any other code leaves it as it is.
        if (errcode != null && !errcode.isEmpty()) {
            if (!isAdded() || getActivity() == null) {
                return;
            }
            if ("1001".equals(errcode)) {
                //1001: 验证码已发送，开始倒计时
                mTvErrorTips.setVisibility(View.GONE);
                mTvGetCode.setEnabled(false);
                // Any previous countdown is cancelled before it is replaced, so two timers never
                // write the label at the same time.
                if (mTimeCount != null) {
                    mTimeCount.cancel();
                }
                // 60000 ms with 1000 ms ticks relabels the button about once a second for one
                // minute, and then onFinish runs.
                mTimeCount = new TimeCount(60000, 1000);
                mTimeCount.start();
            } else if ("1104".equals(errcode) || "1106".equals(errcode)) {
                //1104、1106: 显示错误提示，允许重新获取
                mTvErrorTips.setVisibility(View.VISIBLE);
                mTvErrorTips.setText(getString(R.string.coupon_center_sms_code_error));
                mTvGetCode.setEnabled(true);
                mTvGetCode.setText(getString(R.string.coupon_center_sms_code));
            } else if ("01001".equals(errcode)) {
                //01001: 次数已用完，禁用获取按钮
                mTvErrorTips.setVisibility(View.GONE);
                mTvGetCode.setEnabled(false);
                mTvGetCode.setText(getString(R.string.coupon_center_sms_out_use));
            } else if ("01002".equals(errcode)) {
                //01002: 发送过于频繁
                mTvErrorTips.setVisibility(View.GONE);
                SuningToaster.showMessage(getActivity(), getString(R.string.coupon_center_sms_interval_in));
            }
        }
    }

    /**
     * 获取用户验证码，用户短信验证码生成
     */
    private GenerateSmsCodeTask generateSmsCodeTask;

    private void generateSMSCode() {
        generateSmsCodeTask = new GenerateSmsCodeTask();
        generateSmsCodeTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (task == null || result == null) {
                    return;
                }
                // Only a successful result is read as a YZDHSMSModel; a failed result shows its
                // own error message in a toast.
                if (result.isSuccess()) {
                    if (!CustomCouponCenterSMSDialog.this.isAdded() || getActivity() == null) {
                        return;
                    }
                    // The flags are checked in order and the first true one decides; if none is
                    // set, the UI stays unchanged.
                    YZDHSMSModel yzdhsmsModel = (YZDHSMSModel) result.getData();
                    if (yzdhsmsModel.isSendSuccess()) {
                        mTvErrorTips.setVisibility(View.GONE);
                        mTvGetCode.setEnabled(false);
                        if (mTimeCount != null) {
                            mTimeCount.cancel();
                        }
                        mTimeCount = new TimeCount(60000, 1000);
                        mTimeCount.start();
                    } else if (yzdhsmsModel.isSendFail()) {
                        mTvErrorTips.setVisibility(View.VISIBLE);
                        mTvErrorTips.setText(getString(R.string.coupon_center_sms_code_error));
                        mTvGetCode.setEnabled(true);
                        mTvGetCode.setText(getString(R.string.coupon_center_sms_code));
                    } else if (yzdhsmsModel.isTimesLimit()) {
                        //超出获取验证码次数上限
                        mTvErrorTips.setVisibility(View.GONE);
                        mTvGetCode.setEnabled(false);
                        mTvGetCode.setText(getString(R.string.coupon_center_sms_out_use));
                    } else if (yzdhsmsModel.isIntervalLimit()) {
                        //获取验证码时间间隔过短
                        mTvErrorTips.setVisibility(View.GONE);
                        SuningToaster.showMessage(getActivity(), getString(R.string.coupon_center_sms_interval_in));
                    }
                } else {
                    SuningToaster.showMessage(getActivity(), result.getErrorMessage());
                }
            }
        });
        generateSmsCodeTask.execute();
    }

    /**
     * Must be set before confirm is pressed; without a listener, confirm only dismisses the
     * dialog.
     */
    public void setDialogConfirmClickListener(OnDialogConfirmListener confirmListener) {
        this.mConfirmListener = confirmListener;
    }

    /**
     * 确定回调
     */
    public interface OnDialogConfirmListener {
        /**
         * Receives the entered code exactly as typed, without trimming.
         */
        void onConfirmClick(String sms);
    }

    /**
     * As an inner class it reads the dialog's views and fragment state directly, and the isAdded
     * checks stop ticks from touching views after the fragment is detached.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (!CustomCouponCenterSMSDialog.this.isAdded() || getActivity() == null) {
                return;
            }
            // Whole seconds left, by integer division: 45,600 ms shows 45.
            mTvGetCode.setText(String.format(getString(R.string.coupon_center_sms_text), String.valueOf(millisUntilFinished / 1000)));
        }

        @Override
        public void onFinish() {
            if (!CustomCouponCenterSMSDialog.this.isAdded() || getActivity() == null) {
                return;
            }
            // Re-enables requests once the wait is over and restores the default label.
            mTvGetCode.setEnabled(true);
            mTvGetCode.setText(getString(R.string.coupon_center_sms_code));
        }
    }

}
