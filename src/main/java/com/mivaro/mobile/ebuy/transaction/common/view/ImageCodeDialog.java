/*
 * Shows a centred dialog where the user types the characters from a picture verification code. The
 * constructor sizes the window, and onCreate binds the layout and wraps the image and input field
 * in an ImageCodeView. Each showDialog overload shows the dialog, passes the scene id to that
 * view, sets the hint text, loads a fresh image and clears the input. Confirm asks ImageCodeView
 * to check the input; on -1 it hands recSetFlag, uuid, code and scene id to the listener and
 * closes, otherwise it shows the result as a hint. A text watcher enables confirm only while the
 * input is not blank.
 */
package com.mivaro.mobile.ebuy.transaction.common.view;

import android.app.Application;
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

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;

public class ImageCodeDialog extends Dialog {
    /**
     * Created in onCreate, which Dialog.show() runs before the first showDialog reaches it, so
     * calling showDialog before show() is safe.
     */
    private ImageCodeView mPicVfyCodeView;
    private EditText mEtCheckCodeInput;
    private TextView mTvCodeTable;
    private Button mbtnRight;
    private OnVfyCodeViewListener mOnVfyCodeViewListener;
    // Scene code
    private String sceneId;
    /**
     * Passed unchanged to the listener on a successful check; setRecSetFlag must be called before
     * confirm, or the listener receives null.
     */
    private String recSetFlag;

    public ImageCodeDialog(Context context, OnVfyCodeViewListener handler) {
        super(context, R.style.customdialog);
        mOnVfyCodeViewListener = handler;
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams wl = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            setCanceledOnTouchOutside(true);
            Display d = window.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
            int width = d.getWidth();
            int height = d.getHeight();
            // Width is the shorter screen side scaled by 640/720, multiplied first so integer
            // division loses little: a 1080x1920 screen gives 1080*640/720 = 960 pixels.
            wl.width = (width > height ? height : width) * 640 / 720;
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            wl.alpha = 1.0f; // 设置透明度
            window.setAttributes(wl);
            // Must run before setContentView in onCreate, which is why it sits in the constructor;
            // it is skipped if there is no window.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ts_dialog_commodity_identifying_code);
        mEtCheckCodeInput = (EditText) findViewById(R.id.et_gd_check_code_input);
        ImageView gd_dialog_verified = (ImageView) findViewById(R.id.img_gd_verified);
        mTvCodeTable = (TextView) findViewById(R.id.tv_gd_code_table);
        Button gd_cdialog_left = (Button) findViewById(R.id.btn_gd_cdialog_left);
        mbtnRight = (Button) findViewById(R.id.btn_gd_cdialog_right);
        gd_cdialog_left.setOnClickListener(clickListener);
        mbtnRight.setOnClickListener(okclickListener);
        mPicVfyCodeView = new ImageCodeView(getContext(), gd_dialog_verified, mEtCheckCodeInput);
        // The sceneId present when onCreate runs reaches the image view here, and every
        // showDialog call sets it on the image view again.
        mPicVfyCodeView.setSceneId(sceneId);
        mEtCheckCodeInput.addTextChangedListener(watcher);

        // 显示时编辑框获取焦点并弹出软键盘
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Done in OnShow because showSoftInput needs the field to be in a window that is
                // already showing.
                mEtCheckCodeInput.requestFocus();
                InputMethodManager imm = (InputMethodManager) mEtCheckCodeInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(mEtCheckCodeInput, 0); // 显示软键盘
                }
            }
        });
    }

    /**
     * @param sceneId 场景Id
     * @param codeMsg 提示文字的资源id
     */
    public void showDialog(String sceneId, int codeMsg) {
        this.sceneId = sceneId;
        if (!isShowing()) {
            show();
        }
        mPicVfyCodeView.setSceneId(sceneId);
        Application app = TransactionApplication.getApplication();
        // codeMsg is a string resource id; an empty string leaves the previous hint text and
        // visibility as they were.
        String msg = app.getString(codeMsg);
        if (!TextUtils.isEmpty(msg)) {
            mTvCodeTable.setText(msg);
            mTvCodeTable.setVisibility(View.VISIBLE);
        }
        mPicVfyCodeView.refreshCheckImg();
        // Clearing the input fires the watcher, which greys out and disables confirm until
        // something is typed.
        mEtCheckCodeInput.setText("");
    }

    public void showDialog(String codeMsg) {
        if (!isShowing()) {
            show();
        }
        // Reuses the stored sceneId, so this overload keeps the scene from the last call that set
        // one.
        mPicVfyCodeView.setSceneId(sceneId);
        if (!TextUtils.isEmpty(codeMsg)) {
            mTvCodeTable.setText(codeMsg);
            mTvCodeTable.setVisibility(View.VISIBLE);
        }
        mPicVfyCodeView.refreshCheckImg();
        mEtCheckCodeInput.setText("");
    }


    /**
     * @param sceneId 场景Id
     * @param CodeMsg 提示文字
     */
    public void showDialog(String sceneId, String CodeMsg) {
        // Stored before delegating so the one-argument overload sends the new scene to the image
        // view.
        this.sceneId = sceneId;
        showDialog(CodeMsg);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            dialogDismiss();
        }
    };

    View.OnClickListener okclickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int nRet = mPicVfyCodeView.checkImgCodeIsOk();
            // A passing check reaches the listener only when one was given in the constructor.
            if (nRet == -1 && mOnVfyCodeViewListener != null) {// 验证码校验通过
                mOnVfyCodeViewListener.OnCodeViewListener(recSetFlag, mPicVfyCodeView.getUuid(), mPicVfyCodeView.getPicCode(), sceneId);
                dialogDismiss();
            } else {
                // Any other result goes to setText(int), which treats nRet as a string resource
                // id.
                mTvCodeTable.setText(nRet);
                mTvCodeTable.setVisibility(View.VISIBLE);
            }
        }
    };

    TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimming makes input of only spaces count as empty, so confirm stays disabled.
            if (TextUtils.isEmpty(s.toString().trim())) {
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

    /**
     * Receives recSetFlag, the uuid of the image from ImageCodeView, the typed code and the scene
     * id after a passing check.
     */
    public interface OnVfyCodeViewListener {
        void OnCodeViewListener(String flag, String uuid, String picCode, String sceneId);
    }

    /**
     * 设置recSetFlag
     */
    public void setRecSetFlag(String recSetFlag) {
        this.recSetFlag = recSetFlag;
    }

    /**
     * 关闭验证码对话框
     */
    public void dialogDismiss() {
        // Only a showing dialog hides the keyboard, using the input field's window token, and is
        // dismissed; otherwise nothing happens.
        if (isShowing()) {
            // 隐藏软键盘
            InputMethodManager imm = (InputMethodManager) mEtCheckCodeInput.getContext().
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mEtCheckCodeInput.getWindowToken(), 0);
            }
            this.dismiss();
        }
    }

}
