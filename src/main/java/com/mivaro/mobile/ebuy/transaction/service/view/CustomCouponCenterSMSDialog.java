/*
 * Shows a non-cancelable dialog where the user requests an SMS code for a phone number passed in
 * the arguments, then submits the code they typed. initView binds the views from the cached root,
 * and initData then reads the arguments and wires the clicks. The get-code click runs a
 * CouponSmsCodeTask. Its result sets the error tip and the button state, and on success starts a
 * 60-second TimeCount that locks the button. Confirm hands any non-blank text to
 * OnDialogConfirmListener and dismisses; onDestroyView cancels both the timer and the pending
 * task.
 */
package com.mivaro.mobile.ebuy.transaction.service.view;

import android.app.Activity;
import android.app.FragmentManager;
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
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean.SMSModel;
import com.mivaro.mobile.ebuy.transaction.service.task.CouponSmsCodeTask;
import com.mivaro.mobile.ebuy.transaction.service.util.TSStatisticTool;

public class CustomCouponCenterSMSDialog extends SuningDialogFragment implements View.OnClickListener {

    private ImageView mIvClose;
    private TextView mTvPhone;
    private EditText mEtSms;
    private TextView mTvGetCode;
    private TextView mTvErrorTips;
    private TextView mConfirm;
    private String mPhoneNum;
    private String mErrorText;
    /**
     * Only one countdown is kept: a new success cancels the old one first, and onDestroyView
     * cancels it and sets this back to null.
     */
    private TimeCount mTimeCount;
    private View mContentView;
    private String modeClassName;
    private String callerId;
    private OnDialogConfirmListener mConfirmListener;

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
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // On a later onCreateView the same view is reused, so it is first removed from its earlier
        // parent, since a view can have only one parent.
        if (mContentView == null) {//rootView need to cache
            mContentView = inflater.inflate(R.layout.coupon_center_sms_verify_dialog, container);
        } else if (mContentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void onStart() {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager windowManager = window.getWindowManager();
            Point point = new Point();
            windowManager.getDefaultDisplay().getSize(point);
            // The dialog takes 80% of the display width (a 1080 px display gives 864) and wraps
            // its content in height; the keyboard stays hidden when the dialog opens.
            window.getAttributes().width = (int) (point.x * 0.8f);
            window.getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        // Stopping the timer here keeps its ticks from updating the label once the views are gone;
        // the pending SMS request is cancelled for the same reason.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        if (couponSmsCodeTask != null) {
            couponSmsCodeTask.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    private void initView() {
        if (mContentView != null) {
            // Back presses and outside touches do not close the dialog, so it closes only through
            // the close icon or a valid confirm.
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
        // All four values are optional. With no arguments they stay null, the phone line keeps its
        // layout text, no error tip is shown and a null callerId goes to the task.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPhoneNum = bundle.getString("phoneNum");
            mErrorText = bundle.getString("errorMsg");
            modeClassName = bundle.getString("modeClassName");
            callerId = bundle.getString("callerId");
        }

        // Every time the view is created it starts from this state: tips hidden and the get-code
        // button enabled with its default label.
        mEtSms.clearFocus();
        mTvErrorTips.setVisibility(View.GONE);
        mTvGetCode.setEnabled(true);
        mTvGetCode.setText(this.getString(R.string.coupon_center_sms_code));
        if (!TextUtils.isEmpty(mPhoneNum)) {
            mTvPhone.setText(String.format(this.getString(R.string.coupon_center_sms_phone_num), mPhoneNum));
        }

        mIvClose.setOnClickListener(this);
        mTvGetCode.setOnClickListener(this);
        mConfirm.setOnClickListener(this);

        if (mErrorText != null && !mErrorText.isEmpty()) {
            mTvErrorTips.setVisibility(View.VISIBLE);
            mTvErrorTips.setText(mErrorText);
        }
    }

    /**
     * A null manager is only logged; otherwise the dialog is shown under the tag returned by
     * getName.
     */
    public void show(FragmentManager transaction) {
        if (transaction == null) {
            SuningLog.e("CustomCouponCenterSMSDialog", "show error : fragment manager is null.");
        } else {
            showAllowingStateLoss(transaction, getName());
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Closing never calls the confirm listener; any exception thrown while dismissing is
        // logged rather than rethrown.
        if (id == R.id.iv_coupon_center_sms_close) {
            try {
                dialogDismiss();
                dismissAllowingStateLoss();
            } catch (Exception e) {
                SuningLog.e(e.getMessage());
            }
        } else if (id == R.id.tv_coupon_center_sms_code) {
            requestSMSCode();
        } else if (id == R.id.tv_coupon_center_sms_confirm) {
            Editable editable = mEtSms.getText();
            // Blank or whitespace-only input only shows a toast and leaves the dialog open.
            // Otherwise the listener receives the text as typed, untrimmed, before the dialog
            // closes.
            if (editable == null || editable.toString().trim().isEmpty()) {
                SuningToaster.showMessage(getActivity(), R.string.coupon_center_sms_empty);
            } else {

                if (mConfirmListener != null) {
                    mConfirmListener.onConfirmClick(editable.toString());
                }

                try {
                    dialogDismiss();
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    SuningLog.e(e.getMessage());
                }
            }
        }
    }

    private CouponSmsCodeTask couponSmsCodeTask;

    private void requestSMSCode() {
        // Each click builds a new task and stores it here, so onDestroyView cancels the latest
        // one; the module class is set only while an activity is attached.
        couponSmsCodeTask = new CouponSmsCodeTask();
        couponSmsCodeTask.setCallerId(callerId);
        if (getActivity() != null) {
            couponSmsCodeTask.setModuleClass(TSStatisticTool.ModuleTypeEnum.COUPON, modeClassName, "cpf-api-20018", "");
        }

        couponSmsCodeTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // Results that arrive after the fragment is detached are dropped, so no view or
                // toast is touched. Data that is not an SMSModel shows a generic failure toast.
                if (task != null && result != null && isAdded() && getActivity() != null) {
                    boolean isResultOK = result.getData() instanceof SMSModel;
                    if (isResultOK) {
                        HandleSMSResponse((SMSModel) result.getData());
                    } else {
                        SuningToaster.showMessage(getActivity(), R.string.cannot_get_one_eva_content);
                    }
                }
            }
        });
        couponSmsCodeTask.execute();
    }

    private void HandleSMSResponse(SMSModel model) {
        if (model != null) {

            String statusId = model.getErrcode();
            // A null model or an empty error code changes nothing, and codes other than the four
            // checked below are ignored as well.
            if (statusId != null && !statusId.isEmpty()) {
                if (isAdded() && getActivity() != null) {
                    // This code starts the lockout: the button is disabled, and a fresh 60-second
                    // countdown with 1-second ticks replaces any running one, so two timers never
                    // write to the label.
                    if ("1001".equals(statusId)) {
                        mTvErrorTips.setVisibility(View.GONE);
                        mTvGetCode.setEnabled(false);
                        if (mTimeCount != null) {
                            mTimeCount.cancel();
                        }
                        mTimeCount = new TimeCount(60000, 1000);
                        mTimeCount.start();
                    } else if ("1104".equals(statusId)
                            || "1106".equals(statusId)) {
                        // Both of these codes show the code error tip and re-enable the button
                        // with its default label.
                        mTvErrorTips.setVisibility(View.VISIBLE);
                        mTvErrorTips.setText(getString(R.string.coupon_center_sms_code_error));
                        mTvGetCode.setEnabled(true);
                        mTvGetCode.setText(getString(R.string.coupon_center_sms_code));
                    } else if ("01001".equals(statusId)) {
                        // The button is disabled with the out-use label and no timer is started,
                        // so it stays disabled until the view is created again.
                        mTvErrorTips.setVisibility(View.GONE);
                        mTvGetCode.setEnabled(false);
                        mTvGetCode.setText(getString(R.string.coupon_center_sms_out_use));
                    } else if ("01002".equals(statusId)) {
                        // This code only shows the interval toast; the button keeps whatever state
                        // it already had.
                        mTvErrorTips.setVisibility(View.GONE);
                        SuningToaster.showMessage(getActivity(), getString(R.string.coupon_center_sms_interval_in));
                    }
                }
            }
        }
    }

    private void dialogDismiss() {
        // Does nothing unless the dialog is visible; after dismissing, the keyboard is hidden
        // using the input's window token.
        if (isVisible()) {
            dismiss();
            InputMethodManager imm = (InputMethodManager) mEtSms.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mEtSms.getWindowToken(), 0);
            }
        }
    }

    public void setDialogConfirmClickListener(OnDialogConfirmListener listener) {
        this.mConfirmListener = listener;
    }

    public interface OnDialogConfirmListener {
        void onConfirmClick(String sms);
    }

    /**
     * Counts down on the get-code label and re-enables the button when done. Both callbacks first
     * check that the fragment is still attached, because the timer runs on its own schedule.
     */
    class TimeCount extends CountDownTimer {

        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (isAdded() && getActivity() != null) {
                // Seconds left come from integer division, so 45800 ms remaining shows 45.
                mTvGetCode.setText(String.format(getString(R.string.coupon_center_sms_text), String.valueOf(millisUntilFinished / 1000)));
            }
        }

        @Override
        public void onFinish() {
            if (isAdded() && getActivity() != null) {
                mTvGetCode.setEnabled(true);
                mTvGetCode.setText(getString(R.string.coupon_center_sms_code));
            }
        }
    }
}
