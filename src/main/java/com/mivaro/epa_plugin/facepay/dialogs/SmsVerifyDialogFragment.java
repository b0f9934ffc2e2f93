/*
 * Shows one shared full-screen dialog that sends an SMS code for a scene id as soon as its view is
 * built, then lets the user enter and verify the code on a secure keyboard. show stores the scene
 * id and the caller's verify callback and adds the shared instance only when it is not already
 * added. A repeat call while the dialog is visible therefore only swaps those values. Each code
 * request starts a 60-second countdown on a Handler that keeps the request button disabled.
 * onDestroy stops the countdown, resets it and releases the keyboard, so the reused instance
 * starts fresh.
 */
package com.mivaro.epa_plugin.facepay.dialogs;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.kits.view.CommEdit;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.checkmethods.net.SmsService;
import com.mivaro.epa_plugin.net.model.ApiResponse;
import com.mivaro.epa_plugin.utils.AccountUtils;
import com.mivaro.epa_plugin.utils.ActivityStateUtil;
import com.mivaro.epa_plugin.utils.LogUtils2;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.utils.custom_view.LoadingManager2;

public class SmsVerifyDialogFragment extends DialogFragment implements View.OnClickListener {


    private static SmsVerifyDialogFragment instance;
    private TextView smsButton;
    private TextView confirmButton;
    private EditText smsCodeEdit;
    private SmsService.SmsVerifyCallback callback;
    private com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.SafeKeyboard keyboard;
    private String sceneId;

    /**
     * Created with no arguments, so it posts to the looper of the thread that constructs the
     * fragment; it drives CountdownTask.
     */
    private Handler handler = new Handler();
    CountdownTask countdownTask = new CountdownTask();
    /**
     * Seconds left before a new code may be requested; CountdownTask counts it down and resets it
     * to 60 at 0, and onDestroy also resets it.
     */
    private int countdown = 60;

    public SmsVerifyDialogFragment() {
    }


    public static SmsVerifyDialogFragment getInstance() {
        if (instance == null) {
            instance = new SmsVerifyDialogFragment();
            instance.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_Fullscreen);
            instance.setCancelable(true);
            if (instance.getDialog() != null) {
                instance.getDialog().setCanceledOnTouchOutside(true);
            }
        }
        return instance;
    }

    public void show(FragmentManager fManager, String sceneId, SmsService.SmsVerifyCallback callback) {
        this.sceneId = sceneId;
        this.callback = callback;
        // When the dialog is already added, only sceneId and callback change and no new code is
        // sent, because sending happens in initViews.
        if (!isAdded()) {
            removeExisting(fManager);
            fManager.beginTransaction()
                    .add(instance, "SmsVerifyDialogFragment")
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_sms_verify_dialog, container, false);

        initViews(view);

        return view;
    }


    private void initViews(View view) {
        view.findViewById(R.id.close).setOnClickListener(this);
        confirmButton = (TextView) view.findViewById(R.id.confirm);
        view.findViewById(R.id.confirm).setOnClickListener(this);
        smsButton = (TextView) view.findViewById(R.id.get_sms);
        smsButton.setOnClickListener(this);

        TextView text = (TextView) view.findViewById(R.id.mobileverify_number);
        // Puts the masked number from getMaskedPhone into the hint text.
        text.setText(getString(R.string.face_pay_sms_hint, getMaskedPhone()));

        CommEdit commedit = (CommEdit) view.findViewById(R.id.sms_code_edit);
        smsCodeEdit = commedit.getEditText();
        smsCodeEdit.setText("");
        smsCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Confirm is enabled from 4 characters, so 3 keep it disabled; the confirm handler
                // still rejects blank input after trimming.
                if (editable != null && editable.length() >= 4) {
                    confirmButton.setEnabled(true);
                } else {
                    confirmButton.setEnabled(false);
                }
            }
        });

        keyboard = new com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.SafeKeyboard(getActivity(), smsCodeEdit, 3);
        keyboard.showKeyboard();

        // A simulated tap on the request button sends a code and starts the countdown every time
        // the view is created.
        smsButton.performClick();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Clears any restored text so a recreated view starts empty.
        smsCodeEdit.setText("");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.close) {
            dismissDialog();
        } else if (id == R.id.get_sms) {
            requestSmsCode();
        } else if (id == R.id.confirm) {
            if (TextUtils.isEmpty(smsCodeEdit.getText().toString().trim())) {
                ToastHelper.showToast(getString(R.string.sms_code_empty));
            } else {
                verifySms(smsCodeEdit.getText().toString().trim());
            }
        }
    }

    /**
     * The countdown starts even when sceneId is empty; in that case no request is sent, but the
     * first tick still disables the button until the countdown ends.
     */
    private void requestSmsCode() {

        if (countdownTask != null) {
            handler.post(countdownTask);
        }
        if (!TextUtils.isEmpty(sceneId)) {
            SmsService smsService = new SmsService();
            smsService.sendSmsCode(sceneId, smsCallback);
            smsButton.setEnabled(false);
        }
    }


    /**
     * Does nothing without a callback; otherwise SmsService receives the scene id, the code and
     * the caller's callback, which gets the result.
     */
    private void verifySms(String smsCode) {
        if (callback != null) {
            Bundle data = new Bundle();
            data.putString("sceneId",sceneId);
            data.putString("code", "");
            data.putString("smsCode",smsCode);

            LoadingManager2.getInstance().showLoading(getActivity());
            SmsService smsService = new SmsService();
            smsService.verifySmsCode(sceneId, smsCode, callback);
        }
    }

    /**
     * Releases and nulls the keyboard after dismissing; onDestroy checks for null, so the keyboard
     * is released only once.
     */
    private void dismissDialog() {
        dismissAllowingStateLoss();
        if (keyboard != null) {
            keyboard.release();
            keyboard = null;
        }
    }

    /**
     * Flushes pending transactions and removes a fragment left under the tag; an
     * IllegalStateException is logged and other exceptions are printed, so show still adds the
     * instance.
     */
    private void removeExisting(FragmentManager fManager) {
        Fragment existing = fManager.findFragmentByTag("SmsVerifyDialogFragment");
        if (existing != null) {
            try {
                SmsVerifyDialogFragment smsVerifyDialogFragment = (SmsVerifyDialogFragment) existing;
                fManager.executePendingTransactions();
                final FragmentTransaction ft = fManager.beginTransaction();
                if (ft != null) {
                    ft.remove(smsVerifyDialogFragment).commitAllowingStateLoss();
                }
            } catch (IllegalStateException e) {
                LogUtils2.logErrorMessage("Double remove of error dialog fragment: SmsVerifyDialogFragment");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private SmsService.SmsRequestCallback smsCallback = new SmsService.SmsRequestCallback() {
        @Override
        public void onResult(ApiResponse response) {

            // Shows the response message as a toast without checking it.
            ToastHelper.showToast(response.getResponseMsg());

        }

        @Override
        public void onError(String errorMsg) {

        }
    };


    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {

        }
    };

    /**
     * Builds "**" plus the last four characters of the mobile number: a number ending in 5678
     * gives "**5678", and a missing number or one under 4 characters gives only "**".
     */
    private String getMaskedPhone() {
        StringBuilder padddingText = new StringBuilder();
        padddingText.append("**");
        if (!TextUtils.isEmpty(AccountUtils.getMobileNumber())) {
            String mobile = AccountUtils.getMobileNumber();
            if (mobile.length() >= 4) {
                String tail = mobile.substring(mobile.length() - 4, mobile.length());
                padddingText.append(tail);
            }
        }
        return padddingText.toString();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending ticks and resets the count, because the shared instance is reused and
        // would otherwise carry a partial countdown into the next showing.
        handler.removeCallbacks(countdownTask);
        countdown = 60;
        if (keyboard != null) {
            keyboard.release();
            keyboard = null;
        }
        smsButton = null;
        confirmButton = null;
        smsCodeEdit = null;
    }


    // Ticks once per second until the SMS code can be requested again.
    private class CountdownTask implements Runnable {

        @Override
        public void run() {
            // A tick that runs after the activity is gone or the fragment is detached returns
            // without posting again, which ends the chain.
            if (ActivityStateUtil.isActivityInvalid(getActivity()) || isDetached()) {
                return;
            }
            // Traced from 60: the first tick shows 59, and each later tick, one second apart,
            // lowers the count until 0 shows after 59 seconds. The next tick resets it to 60 and
            // enables the button again, 60 seconds after the request.
            if (countdown == 0) {
                countdown = 60;
                smsButton.setText(getString(R.string.get_sms_code));
                smsButton.setEnabled(true);
            } else {
                countdown--;
                smsButton.setText(getString(R.string.get_sms_code_again, Integer.toString(countdown)));
                smsButton.setEnabled(false);
                handler.postDelayed(this, 1000);
            }
        }
    }
}
