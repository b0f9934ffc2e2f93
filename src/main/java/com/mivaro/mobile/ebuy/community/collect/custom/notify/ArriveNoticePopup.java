/*
 * Shows a centered dialog that collects a mobile number and subscribes it to an arrival notice for
 * a collected product. show fills the field with a masked bound number when that number is valid
 * and opens the CenterDialog. Clicks on the clear, close and subscribe views are routed through
 * onClick. Submitting validates the number and sends AddArrivalNoticeRequest with id 200. onResult
 * then tells the listener of success, closes the dialog and shows a toast, or shows the server's
 * error text as a toast. phoneEdited and boundPhone are shared by the text watcher, show and
 * submitPhone, and decide whether the masked text or the real bound number is sent.
 */
package com.mivaro.mobile.ebuy.community.collect.custom.notify;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.filter.StatisticUtil;
import com.mivaro.mobile.ebuy.community.collect.model.GoodsCollect;
import com.mivaro.mobile.ebuy.community.collect.request.AddArrivalNoticeRequest;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ArriveNoticePopup implements View.OnClickListener, SuningNetTask.OnResultListener {
    private SuningBaseActivity activity;
    private CenterDialog dialog;

    private View contentView;
    private GoodsCollect goods;
    private EditText phoneInput;
    private ImageView clearButton;

    private OnSubscribeListener listener;

    /**
     * Does nothing; show registers it on the dialog, replacing any earlier dismiss listener.
     */
    private CenterDialog.DismissListener dismissListener = new CenterDialog.DismissListener() {

        @Override
        public void onDismissed() {
        }
    };

    public interface OnSubscribeListener {
        void onSubscribed(Boolean bl);
    }

    public ArriveNoticePopup(SuningBaseActivity act, GoodsCollect gs, OnSubscribeListener l) {
        activity = act;
        goods = gs;
        dialog = new CenterDialog(activity);
        listener = l;

        // The views are inflated once here and reused by every later show call.
        initViews();
    }

    private void initViews() {
        contentView = activity.getLayoutInflater().inflate(R.layout.community_collect_arrive_notice_view, null);

        phoneInput = (EditText) contentView.findViewById(R.id.et_arrvie_phone);
        clearButton = (ImageView) contentView.findViewById(R.id.di_arrvie_delimg);
        TextView closeButton = (TextView) contentView.findViewById(R.id.iv_arrive_close);
        clearButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        TextView submitButton = (TextView) contentView.findViewById(R.id.tv_arrive_subscribe);
        submitButton.setOnClickListener(this);

        phoneInput.addTextChangedListener(phoneWatcher);
    }

    /**
     * 验证是否是正确的手机号码
     */
    private boolean isValidPhone(String phone, boolean prompt) {
        // Null or empty input fails before the pattern check, with its own message when prompt is
        // set.
        if (TextUtils.isEmpty(phone)) {
            if (prompt) {
                activity.displayToast(R.string.cmuty_collect_input_phone_null);
            }
            return false;
        }

        // Requires the digit 1 followed by exactly ten digits, e.g. 13812345678 passes, while
        // 23812345678 and 1381234567 fail.
        Pattern pattern = Pattern.compile("^((1))\\d{10}$");
        Matcher matcher = pattern.matcher(phone);
        if (!matcher.matches()) {
            if (prompt) {
                activity.displayToast(R.string.cmuty_collect_input_phone_error);
            }
            return false;
        }
        return true;
    }

    /**
     * False only right after show fills in the masked bound number; any later text change sets it
     * to true, so the typed text is then used.
     */
    private boolean phoneEdited;
    private String boundPhone;
    private final TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            phoneEdited = true;
            if (TextUtils.isEmpty(s)) {
                clearButton.setVisibility(View.INVISIBLE);
            } else {
                String smsText = s.toString();
                // A lone leading "0" is removed at once, so the field cannot start with zero.
                if (s.toString().length() == 1 && TextUtils.equals("0", smsText)) {
                    s.clear();
                }
                clearButton.setVisibility(View.VISIBLE);
            }
        }
    };

    // 关闭预约弹窗
    private void closePopup() {
        // Empties the field before dismissing, so the next show starts blank unless it fills in a
        // bound number.
        phoneInput.setText("");
        dialog.dismiss();
    }

    // 提交预约请求
    private void submitPhone() {
        String phone = phoneInput.getText().toString();
        // If the user has not touched the masked field, the stored real number is sent instead of
        // the asterisk text.
        if (!phoneEdited && !TextUtils.isEmpty(boundPhone)) {
            phone = boundPhone;
        }
        if (!isValidPhone(phone, true)) {
            return;
        }

        AddArrivalNoticeRequest request = new AddArrivalNoticeRequest(goods, phone);
        // onResult switches on id 200 to recognize this request.
        request.setId(200);
        request.setOnResultListener(this);
        request.setActivityName("com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity");
        request.setModuleName(StatisticUtil.getStringById(R.string.cmuty_collect_modulename_addarrivenotice));
        request.execute();
    }

    public void show(GoodsCollect gs, String boundPhone) {

        goods = gs;

        if (isValidPhone(boundPhone, false))  {
            this.boundPhone = boundPhone;
            // Masks the middle six digits, e.g. 13812345678 becomes 138******78.
            phoneInput.setText(boundPhone.replaceAll("(\\d{3})\\d{6}(\\d{2})", "$1******$2"));
            // Reset after setText because setText runs the watcher, which sets phoneEdited to
            // true.
            phoneEdited = false;
        }

        dialog.setCenterContent(contentView, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.setDismissListener(dismissListener);

        // Clearing these flags lets the dialog window take focus and work with the soft keyboard.
        // The input mode then opens the keyboard and resizes the window to fit above it.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
        );
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.di_arrvie_delimg) {
            phoneInput.setText("");
        } else if (v.getId() == R.id.tv_arrive_subscribe) {
            StatisticsTools.setClickEvent("18000071");
            StatisticsTools.setSPMClick("WRY", "60", "001", null, null);
            submitPhone();
        } else if (v.getId() == R.id.iv_arrive_close) {
            closePopup();
        }
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        switch (task.getId()) {
        case 200:
            if (result.isSuccess()) {
                // The listener is called before the dialog closes and must be non-null.
                listener.onSubscribed(true);
                closePopup();
                activity.displayToast(activity.getString(R.string.cmuty_collect_arrive_set_success));
            } else {
                String errorMsg = result.getErrorMessage();
                if (TextUtils.isEmpty(errorMsg)) {
                    activity.displayToast(activity.getString(R.string.cmuty_collect_arrive_set_fail));
                } else {
                    activity.displayToast(errorMsg);
                }
            }
            break;
        default:
            break;
        }
    }
}
