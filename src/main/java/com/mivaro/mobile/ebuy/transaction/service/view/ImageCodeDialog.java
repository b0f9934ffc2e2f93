/*
 * Shows an image-captcha dialog: the user types the code shown by an ImageCodeView, and a valid
 * entry goes to OnVfyCodeViewListener before the dialog closes. The constructor sizes and centres
 * the window, and onCreate binds the views on the first show. Each showDialog variant stores or
 * reuses sceneId, shows an optional message, loads a new image and clears the input. A TextWatcher
 * enables the confirm button only for non-blank input.
 */
package com.mivaro.mobile.ebuy.transaction.service.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.service.R;

public class ImageCodeDialog extends Dialog {
    private EditText mEtCheckCodeInput;
    private ImageCodeView mPicVfyCodeView;
    private TextView mTvCodeTable;
    private Button mbtnRight;
    private OnVfyCodeViewListener mOnVfyCodeViewListener;
    /**
     * Stored by the showDialog variants that take a sceneId and sent along with the entered code;
     * it is null until one of them runs.
     */
    private String sceneId;

    /**
     * Set by setRecSetFlag and passed unchanged to the listener on a valid entry.
     */
    private String recSetFlag;

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialogDismiss();
        }
    };

    /**
     * Blank or whitespace-only input greys out the confirm button and makes it unclickable; any
     * other text colours it and makes it clickable again.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (TextUtils.isEmpty(editable.toString().trim())) {
                mbtnRight.setTextColor(Color.parseColor("#cacaca"));
                mbtnRight.setSelected(false);
                mbtnRight.setClickable(false);
            } else {
                mbtnRight.setTextColor(Color.parseColor("#f29400"));
                mbtnRight.setSelected(true);
                mbtnRight.setClickable(true);
            }
        }
    };

    View.OnClickListener okclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // checkImgCodeIsOk returns -1 for an accepted entry. Any other value is passed to
            // setText(int) as a string resource, and the dialog stays open showing that text.
            int id = mPicVfyCodeView.checkImgCodeIsOk();
            if (id == -1 && mOnVfyCodeViewListener != null) {
                mOnVfyCodeViewListener.OnCodeViewListener(recSetFlag, mPicVfyCodeView.getUuid(), mPicVfyCodeView.getPicCode(), sceneId);
                dialogDismiss();
            } else {
                mTvCodeTable.setText(id);
                mTvCodeTable.setVisibility(View.VISIBLE);
            }
        }
    };

    public ImageCodeDialog(Context context, OnVfyCodeViewListener onVfyCodeViewListener) {
        super(context, R.style.customdialog);
        mOnVfyCodeViewListener = onVfyCodeViewListener;
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams p = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Touching outside closes the dialog without calling the listener.
            this.setCanceledOnTouchOutside(true);
            Display display = window.getWindowManager().getDefaultDisplay();
            int screenWidth = display.getWidth();
            int screenHeight = display.getHeight();
            // The width is 640/720 of the shorter screen side, multiplied before dividing to keep
            // integer precision; for example, 1080x1920 gives 1080*640/720 = 960.
            int dialogWidth = (screenWidth > screenHeight ? screenHeight : screenWidth) * 640 / 720;
            p.width = dialogWidth;
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            p.alpha = 1f;
            window.setAttributes(p);
            // Window features must be requested before content is set, and the content is set in
            // onCreate, so the no-title feature is requested here.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ts_dialog_commodity_identifying_code);
        mEtCheckCodeInput = (EditText) findViewById(R.id.et_gd_check_code_input);
        ImageView mImgCheckShow = (ImageView) findViewById(R.id.img_gd_verified);
        mTvCodeTable = (TextView) findViewById(R.id.tv_gd_code_table);
        Button mbtnLeft = (Button) findViewById(R.id.btn_gd_cdialog_left);
        mbtnRight = (Button) findViewById(R.id.btn_gd_cdialog_right);
        mbtnLeft.setOnClickListener(clickListener);
        mbtnRight.setOnClickListener(okclickListener);
        // The view takes sceneId here, when the dialog is first created, and again on every
        // showDialog call.
        mPicVfyCodeView = new ImageCodeView(getContext(), mImgCheckShow, mEtCheckCodeInput);
        mPicVfyCodeView.setSceneId(sceneId);
        mEtCheckCodeInput.addTextChangedListener(watcher);

        // Each time the dialog appears, the input gets focus and the keyboard is asked to show.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                mEtCheckCodeInput.requestFocus();
                InputMethodManager imm = (InputMethodManager) mEtCheckCodeInput.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(mEtCheckCodeInput, 0);
                }
            }
        });
    }

    public void showDialog(String sceneId, int code) {
        this.sceneId = sceneId;
        // show() comes first because onCreate, which creates the views used below, runs on the
        // first show.
        if (!isShowing()) {
            show();
        }
        mPicVfyCodeView.setSceneId(sceneId);
        // The message is looked up through the application context; an empty string leaves the
        // tips label as it was.
        String msg = com.mivaro.mobile.module.Module.getApplication().getString(code);
        if (!TextUtils.isEmpty(msg)) {
            mTvCodeTable.setText(msg);
            mTvCodeTable.setVisibility(View.VISIBLE);
        }
        mPicVfyCodeView.refreshCheckImg();
        // Clearing the input fires the watcher, so the confirm button starts disabled after every
        // showDialog.
        mEtCheckCodeInput.setText("");
    }

    /**
     * This variant keeps whatever sceneId an earlier call stored.
     */
    public void showDialog(String msg) {
        if (!isShowing()) {
            show();
        }
        mPicVfyCodeView.setSceneId(sceneId);
        if (!TextUtils.isEmpty(msg)) {
            mTvCodeTable.setText(msg);
            mTvCodeTable.setVisibility(View.VISIBLE);
        }
        mPicVfyCodeView.refreshCheckImg();
        mEtCheckCodeInput.setText("");
    }

    public void showDialog(String sceneId, String msg) {
        this.sceneId = sceneId;
        showDialog(msg);
    }

    public void setRecSetFlag(String recSetFlag) {
        this.recSetFlag = recSetFlag;
    }

    public void dialogDismiss() {
        if (isShowing()) {
            // The keyboard is hidden before dismiss, while the input is still attached to the
            // dialog window.
            InputMethodManager imm = (InputMethodManager) mEtCheckCodeInput.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mEtCheckCodeInput.getWindowToken(), 0);
            }
            dismiss();
        }
    }

    /**
     * Receives recSetFlag, the image's uuid, the typed code and sceneId after a valid entry.
     */
    public interface OnVfyCodeViewListener {
        public void OnCodeViewListener(String recSetFlag, String uuid, String codeNumber, String sceneId);
    }
}
