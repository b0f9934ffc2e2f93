/*
 * Shows a dialog that sends an SMS verification code for the selected cards and then checks the
 * code the user types. The send button runs SendCardValidateCodeTask, and its result sets the
 * notice, the countdown and the error line. The confirm button runs RecCardInfoTask with the card
 * numbers and the typed code. On success, the prices go back to the host activity as its result
 * and the activity finishes. On one specific send error, this dialog closes and the host shows a
 * prompt to bind a phone.
 */
package com.mivaro.mobile.pinbuy.business.shopcart.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.shopcart.activity.PinSNCardActivity;
import com.mivaro.mobile.pinbuy.business.shopcart.bean.RecCardBean;
import com.mivaro.mobile.pinbuy.business.shopcart.bean.SendCardValidateCodeBean;
import com.mivaro.mobile.pinbuy.business.shopcart.task.RecCardInfoTask;
import com.mivaro.mobile.pinbuy.business.shopcart.task.SendCardValidateCodeTask;
import com.mivaro.mobile.pinbuy.business.utils.ShowSysMgr;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.DimenUtils;

/**
 * 苏宁卡发送验证码弹窗
 */
public class SendValidateCodeDialog extends Dialog implements View.OnClickListener{
    /**
     * Host activity that owns the loading view, the follow-up dialog, the result Intent and the
     * finish call, so every callback in this dialog goes through it.
     */
    private PinSNCardActivity mActivity;

    /**
     * Page opened from the bind-phone prompt, built from the shared base address plus a fixed
     * path.
     */
    private static final String BIND_PHONE_WEB_URL = SuningUrl.AQ_SUNING_COM + "asc/wap/mobile/check_1.do";
    /**
     * 收货人手机号码
     */
    private String phoneNum;
    /**
     * Starts with the before-send notice; after a successful send it is replaced by a formatted
     * text that contains the phone number returned by the server.
     */
    private TextView mSendNoticeTv;
    private EditText mInputCodeEt;
    /**
     * 发送验证码时，显示错误信息
     */
    private TextView mSendMsgTv;
    /**
     * 发送验证码按钮，带倒计时
     */
    private PinSNCardValiCodeButton mSendValidateTv;
    private TextView mCancelTv;
    private TextView mSureTv;
    /**
     * 苏宁卡id
     */
    private String cardNumbers;
    /**
     * 已选卡数量
     */
    private int amount;
    /**
     * 可用的苏宁卡的数量
     */
    private int useableCardCount;
    /**
     * Last failure text from the code-check task, also shown in mSendMsgTv.
     */
    private String errMsg;
    private ImageView mClearInputIv;
    /**
     * 首次点击发送验证码时显示默认提示文字
     */
    private boolean isFirstGetCode = true;

    /**
     * Keeps the selection passed in by the host, so that the confirm step can send it back
     * unchanged in the result Intent.
     */
    public SendValidateCodeDialog(PinSNCardActivity activity, String cardNumbers, int amount, int useableCardCount) {
        super(activity, R.style.dialog_float_up);
        mActivity = activity;
        this.cardNumbers = cardNumbers;
        this.amount = amount;
        this.useableCardCount = useableCardCount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent; the view becomes the dialog's content only at setContentView
        // below.
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.pin_dialog_card_send_code, null, false);
        mSendNoticeTv = (TextView) contentView.findViewById(R.id.tv_send_notice);
        mSendNoticeTv.setText(mActivity.getString(R.string.pin_sn_card_send_before_notice));
        mInputCodeEt = (EditText) contentView.findViewById(R.id.et_validate_code);
        mSendMsgTv = (TextView) contentView.findViewById(R.id.tv_send_code_error_msg);
        mSendValidateTv = (PinSNCardValiCodeButton) contentView.findViewById(R.id.tv_action_send);
        mSendValidateTv.setOnClickListener(this);
        mCancelTv = (TextView) contentView.findViewById(R.id.pin_txt_cancel);
        mCancelTv.setOnClickListener(this);
        mSureTv = (TextView) contentView.findViewById(R.id.pin_sn_card_txt_confirm);
        mSureTv.setOnClickListener(this);
        mClearInputIv = (ImageView) contentView.findViewById(R.id.iv_clear_input);
        mClearInputIv.setOnClickListener(this);

        setContentView(contentView);
        setCanceledOnTouchOutside(true);
        // Confirm starts disabled, and the TextWatcher enables it on the first edit. An empty code
        // is still caught by the check in the confirm branch of onClick.
        mSureTv.setEnabled(false);
        mInputCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mSureTv.setEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-empty code turns the confirm text red, and an empty one turns it grey. For
                // example, typing "1" shows the clear icon, and deleting it hides the icon again
                // with INVISIBLE, so the layout keeps its space.
                mSureTv.setEnabled(true);
                if (s.length() >= 1) {
                    mSureTv.setTextColor(mActivity.getResources().getColor(R.color.color_ff3d33));
                } else {
                    mSureTv.setTextColor(mActivity.getResources().getColor(R.color.color_333333));
                }
                if (s.length() != 0) {
                    mClearInputIv.setVisibility(View.VISIBLE);
                } else {
                    mClearInputIv.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                mSureTv.setEnabled(true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Send branch. The first press replaces the error line with the default hint; later
        // presses blank it before the new request.
        if (id == R.id.tv_action_send) {
            if (isFirstGetCode) {
                isFirstGetCode = false;
                mSendMsgTv.setText(mActivity.getString(R.string.pin_sn_card_send_notice_beyond_five));
                mSendMsgTv.setTextColor(mActivity.getResources().getColor(R.color.pin_color_9b9b9b));
            } else {
                mSendMsgTv.setText("");
            }
            mActivity.showLoadingView();
            // Clearing the field also fires the TextWatcher, which hides the clear icon for the
            // new code.
            mInputCodeEt.setText("");
            mSendValidateTv.setEnabled(true);
            SendCardValidateCodeTask task = new SendCardValidateCodeTask();
            task.setOnResultListener(new SuningNetTask.OnResultListener() {
                @Override
                public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                    if (mActivity != null) {
                        mActivity.hideLoadingView();
                    }
                    // Once the host is finishing, the result is dropped so that no views are
                    // updated on a closing screen.
                    if (mActivity.isFinishing()) {
                        return;
                    }
                    // On success the countdown starts and the returned phone number fills the
                    // notice text.
                    if (result.isSuccess()) {
                        mSendValidateTv.startCount();
                        SendCardValidateCodeBean data = (SendCardValidateCodeBean) result.getData();
                        phoneNum = data.data;
                        String notice = String.format(mActivity.getString(R.string.pin_sn_card_dialog_phone_num), phoneNum);
                        mSendNoticeTv.setText(notice);
                        showToast(R.string.pin_sms_send_success);
                        mSendValidateTv.setBackgroundResource(R.drawable.pin_bg_rc_40_ff5c54);
                    } else {
                        // On failure the data is read as text of the form "code-message". Text
                        // without a hyphen changes nothing on screen.
                        String content = (String) result.getData();
                        if (!TextUtils.isEmpty(content) && content.contains("-")) {
                            // The -1 limit keeps trailing empty parts, so "7029-" gives ["7029",
                            // ""] and strings[1] exists. Only the second part is shown, so "1-a-b"
                            // shows just "a".
                            String[] strings = content.split("-", -1);
                            String errorCode = strings[0];
                            String errorMsg = strings[1];

                            // This code leaves the button disabled, grey and showing the end text,
                            // with the message in red. No countdown starts, so the button is not
                            // enabled again here.
                            if ("7029".equals(errorCode)) {
                                mSendValidateTv.setText(mActivity.getString(R.string.pin_sn_card_send_code_end));
                                mSendValidateTv.setBackgroundResource(R.drawable.pin_bg_rc_40_cccccc);
                                mSendValidateTv.setEnabled(false);
                                mSendMsgTv.setTextColor(mActivity.getResources().getColor(R.color.color_ff3d33));
                            } else if ("7027".equals(errorCode)) {
                                // Closes this dialog and hands over to the bind-phone prompt; the
                                // message is still set on the now hidden view.
                                showBindPhoneDialog();
                            } else {
                                // Any other code still starts the countdown and shows the message
                                // in grey, like a hint.
                                mSendValidateTv.startCount();
                                mSendMsgTv.setTextColor(mActivity.getResources().getColor(R.color.pin_color_9b9b9b));
                            }
                            mSendMsgTv.setText(errorMsg);
                        }
                    }
                }
            });
            task.execute();
        } else if (id == R.id.pin_txt_cancel) {
            dismiss();
        } else if (id == R.id.pin_sn_card_txt_confirm) {
            // Confirm branch; an empty code stops here with a toast and no request.
            String inputCode = mInputCodeEt.getText().toString();
            if (TextUtils.isEmpty(inputCode)) {
                showToast(R.string.pin_sn_card_dialog_no_validate_num);
                return;
            }

            // Sends the selected card numbers together with the typed code, with request
            // parameters taken from the host activity.
            RecCardInfoTask recCardInfoTask = new RecCardInfoTask(cardNumbers, inputCode);
            recCardInfoTask.setParams(mActivity);
            recCardInfoTask.setOnResultListener(new SuningNetTask.OnResultListener() {
                @Override
                public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                    // A null result, or a success without data, leaves the dialog open with no
                    // change.
                    if (result != null) {
                        if (result.isSuccess()) {
                            RecCardBean data = (RecCardBean) result.getData();
                            if (data != null && data.data != null) {
                                Intent intent = new Intent();
                                intent.putExtra("key_pin_selected_card_numbers", cardNumbers);
                                intent.putExtra("key_pin_selected_card_count", amount);
                                intent.putExtra("key_pin_total_price", data.data.totalPrice);
                                intent.putExtra("key_pin_card_price", data.data.cardPrice);
                                intent.putExtra("key_pin_pay_price", data.data.payPrice);
                                intent.putExtra("key_pin_coupon_price", data.data.couponPrice);
                                intent.putExtra("key_pin_usable_card_count", useableCardCount);
                                // The check type is 1 when card numbers are present and 0 when the
                                // string is null or empty, so the host can tell a selection from a
                                // cleared one.
                                if (!TextUtils.isEmpty(cardNumbers)) {
                                    intent.putExtra("key_pin_check_type", 1);
                                } else {
                                    intent.putExtra("key_pin_check_type", 0);
                                }
                                // The prices go back to the screen that started the host, and
                                // finishing the host ends this flow.
                                mActivity.setResult(Activity.RESULT_OK, intent);
                                mActivity.finish();
                            }
                        } else {
                            // The failure data is shown directly as the error text in red, and the
                            // dialog stays open for a retry.
                            errMsg = (String) result.getData();
                            mSendMsgTv.setText(errMsg);
                            mSendMsgTv.setTextColor(mActivity.getResources().getColor(R.color.color_ff3d33));
                        }
                    }
                }
            });
            recCardInfoTask.execute();
        } else if (id == R.id.iv_clear_input) {
            // Clearing the input also puts back the default hint in grey, undoing any red error
            // text.
            mInputCodeEt.setText("");
            mSendMsgTv.setText(mActivity.getString(R.string.pin_sn_card_send_notice_beyond_five));
            mSendMsgTv.setTextColor(mActivity.getResources().getColor(R.color.pin_color_9b9b9b));
        }
    }

    /**
     * Dismisses first so that only one dialog is on screen. The host then shows a two-button
     * prompt with colours for each button.
     */
    private void showBindPhoneDialog() {
        dismiss();
        if (mActivity != null) {
            mActivity.displayDialog(mActivity.getString(R.string.remain_title),
                    mActivity.getString(R.string.remain_str),
                    true,
                    mActivity.getString(R.string.say_later),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    },
                    mActivity.getString(R.string.goto_bind_phone),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the bind-phone page through the app's page router.
                            ShowSysMgr.toWebWithJudegePageRouter(mActivity, BIND_PHONE_WEB_URL);
                        }
                    },
                    mActivity.getResources().getColor(R.color.pin_color_4d4d4d),
                    mActivity.getResources().getColor(R.color.pin_color_ff5500));
        }
    }

    /**
     * 显示默认的Toast
     */
    private void showToast(int resid) {
        // A resource id of 0 or less is ignored, so callers can pass 0 to show nothing.
        if (resid > 0) {
            showToast(mActivity.getString(resid));
        }
    }

    /**
     * 显示默认的Toast
     */
    private void showToast(String text) {
        mActivity.getResources().getDisplayMetrics();
        // The toast sits at the bottom, raised by 80dp converted to pixels for this device.
        int yOffset = DimenUtils.dip2px(mActivity, 80f);
        SuningToaster.showMessage(mActivity, text, Gravity.BOTTOM, 0, yOffset, 0);
    }
}
