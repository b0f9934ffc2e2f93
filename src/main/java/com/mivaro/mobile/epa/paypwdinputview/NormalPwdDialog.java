/*
 * Shows a full-screen password dialog in which the user types a password of 6 to 20 characters on
 * a SafeKeyboard and sends it with a submit button. getInstance hands out one shared static
 * dialog. show stores the Application and the three callbacks, removes any earlier fragment tagged
 * NormalPwdDialogFragment, puts optional tips in the arguments and adds the shared instance.
 * onCreateView then inflates the layout, and initViews wires the title bar, text watcher and
 * button. After a submit the caller either calls clearInput to let the user retry or calls
 * dismissDialog; the lifecycle callbacks hide or reshow the keyboard and drop view references.
 */
package com.mivaro.mobile.epa.paypwdinputview;

import android.app.Application;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.LogUtils;
import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.SafeKeyboard;
import com.mivaro.mobile.epa.paypwdinputview.view.SheetPayLoadingView;
import com.mivaro.mobile.epa.paypwdinputview.view.SheetPayTitleBar;

/**
 * description:普通密码输入框
 */
public class NormalPwdDialog extends DialogFragment {
    /**
     * 关闭窗口的回调
     */
    public interface NormalCloseListener {
        void onClose();
    }

    /**
     * 提交密码的回调
     */
    public interface NormalSubmitListener {
        void onSubmit(String pwd);
    }

    /**
     * 忘记密码的回调
     */
    public interface NormalForgetPwdListener {
        void onForgetPwd();
    }

    /**
     * 关闭的回调
     */
    private NormalCloseListener closeListener = null;
    /**
     * 提交密码的回调
     */
    private NormalSubmitListener submitListener = null;
    /**
     * 忘记密码的回调
     */
    private NormalForgetPwdListener forgetPwdListener = null;
    /**
     * Shared dialog created lazily by getInstance; show adds this object and dismissDialog
     * dismisses it, whichever object they are called on.
     */
    private static NormalPwdDialog instance = null;
    private SheetPayTitleBar titleBar;
    private EditText pwdEdit;
    private Button submitButton;
    private SheetPayLoadingView loadingView;
    private SafeKeyboard keyboard;
    /**
     * Set to true by show before the view exists, then handed to the keyboard in initViews.
     */
    private boolean randomKeys;
    /**
     * When non-null, the layout is inflated and the keyboard built through this Application; when
     * null, both fall back to the hosting activity.
     */
    private Application app;
    private TextView tipsView;

    /**
     * Builds the dialog only on the first call, as a no-title full-screen style that can be
     * cancelled, so a back press reaches onCancel; later calls return the same object.
     */
    public static NormalPwdDialog getInstance() {
        if (instance == null) {
            instance = new NormalPwdDialog();
            instance.setStyle(STYLE_NO_TITLE, R.style.ppwdiv_dialog_fullscreen);
            instance.setCancelable(true);
            if (instance.getDialog() != null) {
                instance.getDialog().setCanceledOnTouchOutside(true);
            }
        }

        return instance;
    }

    /**
     * Flushes queued transactions first so the new remove does not race an earlier add. It removes
     * the fragment found by tag, or the static instance if none is registered. An
     * IllegalStateException from the manager is logged rather than thrown.
     */
    private static void removeDialog(FragmentManager fragmentManager) {
        NormalPwdDialog mDialog = (NormalPwdDialog) fragmentManager.findFragmentByTag("NormalPwdDialogFragment");
        try {
            fragmentManager.executePendingTransactions();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (ft != null) {
                if (mDialog != null) {
                    ft.remove(mDialog);
                } else {
                    if (instance != null) {
                        ft.remove(instance);
                    }
                }
                ft.commitAllowingStateLoss();
            }
        } catch (IllegalStateException e) {
            LogUtils.logError("Double remove of error dialog fragment: " + mDialog);
        }
    }

    /**
     * Runs from onCreateView, so every view field is set before setListeners uses it. Tips show
     * only for a non-empty "tips" argument; without any arguments bundle the tips view keeps its
     * layout visibility.
     */
    private void initViews(View rootView) {
        titleBar = (SheetPayTitleBar) rootView.findViewById(R.id.ppwdiv_sdk_pwd_titlebar);
        titleBar.setTitleText(R.string.ppwdiv_pwd_input_title);
        pwdEdit = (EditText) rootView.findViewById(R.id.ppwdiv_sdk_pwd_edit);
        submitButton = (Button) rootView.findViewById(R.id.ppwdiv_sdk_submit_btn);
        loadingView = (SheetPayLoadingView) rootView.findViewById(R.id.ppwdiv_sdk_pwd_loading);
        loadingView.setVisibility(View.GONE);
        tipsView = (TextView) rootView.findViewById(R.id.tv_tips);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String tips = bundle.getString("tips");
            if (!TextUtils.isEmpty(tips)) {
                tipsView.setVisibility(View.VISIBLE);
                tipsView.setText(tips);
            } else {
                tipsView.setVisibility(View.INVISIBLE);
            }
        }

        // The constructor taking an Application is used when show received one; the other builds
        // the keyboard from the activity alone.
        if (app != null) {
            keyboard = new SafeKeyboard(app, getActivity(), pwdEdit, 0, null, true);
        } else {
            keyboard = new SafeKeyboard(getActivity(), pwdEdit, true);
        }
        keyboard.setRandomKeys(randomKeys);
        setListeners();
    }

    private void setListeners() {
        titleBar.setTitleBarInterface(new SheetPayTitleBar.TitleBarInterface() {
            @Override
            public void onTitleBarClick(int type) {
                // Type 0 (close) notifies closeListener and then dismisses. Type 1 (forgot
                // password) hides the keyboard but leaves the dialog open. Other types do nothing.
                switch (type) {
                    case 0:
                        if (closeListener != null) {
                            closeListener.onClose();
                        }
                        dismissDialog();
                        break;
                    case 1:
                        hideKeyboard();
                        if (forgetPwdListener != null) {
                            forgetPwdListener.onForgetPwd();
                        }
                        break;
                }
            }
        });

        pwdEdit.addTextChangedListener(new TextWatcher() {
            int textLengthNew = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button follows the length on every edit: 5 characters leaves it disabled, 6
                // or more enables it.
                if (s != null && s.length() >= 6) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
                if (s != null) {
                    String pwd = s.toString();
                    textLengthNew = pwd.length();
                    // Caps input at 20 characters by deleting the last one. For example, 21
                    // characters deletes range 20 to 21. That delete fires afterTextChanged again,
                    // which sees 20 characters and stops.
                    if (pwd.length() > 20) {
                        s.delete(textLengthNew - 1, textLengthNew);
                    }
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard, shows loading and disables the button so one password is
                // sent once. The button stays disabled until clearInput or new text re-enables it.
                hideKeyboard();
                loadingView.setVisibility(View.VISIBLE);
                submitButton.setEnabled(false);
                if (submitListener != null) {
                    submitListener.onSubmit(pwdEdit.getText().toString());
                }
            }
        });
    }

    /**
     * 打开密码输入界面
     *
     * @param app                引用全局变量中的Application变量
     * @param fm                 Activity.getFragmentManager()
     * @param closeListener      关闭按钮点击的回调
     * @param submitListener     点击提交按钮后提交密码的回调
     * @param forgetPwdListener  忘记密码点击的回调
     */
    public void show(Application app, FragmentManager fm, NormalCloseListener closeListener, NormalSubmitListener submitListener, NormalForgetPwdListener forgetPwdListener) {
        // Passing null tips leaves the bundle empty, so the tips view is made invisible.
        this.show(app, fm, null, closeListener, submitListener, forgetPwdListener);
    }

    /**
     * The listeners are stored on this object, while the static instance is what gets added.
     * Removing first keeps one fragment under the tag, and the tag must match the lookup in
     * removeDialog.
     */
    public void show(Application app, FragmentManager fm, String tips, NormalCloseListener closeListener, NormalSubmitListener submitListener, NormalForgetPwdListener forgetPwdListener) {
        this.app = app;
        this.closeListener = closeListener;
        this.submitListener = submitListener;
        this.forgetPwdListener = forgetPwdListener;
        randomKeys = true;

        removeDialog(fm);
        if (instance != null) {
            instance.setCancelable(true);
        }
        // A fresh bundle on every call means tips from an earlier show do not carry over.
        Bundle mBundle = new Bundle();
        if (!TextUtils.isEmpty(tips)) {
            mBundle.putString("tips", tips);
        }
        instance.setArguments(mBundle);
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(instance, "NormalPwdDialogFragment");
        ft.commitAllowingStateLoss();
    }

    /**
     * 打开密码输入界面
     *
     * @param fm                 Activity.getFragmentManager()
     * @param closeListener      关闭按钮点击的回调
     * @param submitListener     点击提交按钮后提交密码的回调
     * @param forgetPwdListener  忘记密码点击的回调
     */
    public void show(FragmentManager fm, NormalCloseListener closeListener, NormalSubmitListener submitListener, NormalForgetPwdListener forgetPwdListener) {
        // A null Application makes inflation and the keyboard use the activity.
        this.show(null, fm, closeListener, submitListener, forgetPwdListener);
    }

    /**
     * 销毁当前对话框
     */
    public void dismissDialog() {
        // The keyboard is hidden before the dialog goes away. dismissAllowingStateLoss lets this
        // run even after state is saved, and any exception is only logged. Only submitListener is
        // cleared, so later submit taps notify no one until show sets a new one.
        hideKeyboard();
        if (instance != null) {
            try {
                instance.dismissAllowingStateLoss();
            } catch (Exception e) {
                LogUtils.logTagError("NormalPwdDialogFragment", Log.getStackTraceString(e));
            }
        }
        if (submitListener != null) {
            submitListener = null;
        }
    }

    /**
     * 隐藏软件盘如果有的话
     */
    public void hideKeyboard() {
        // keyboard is null before onCreateView and after onDestroyView, so the call then does
        // nothing.
        if (keyboard != null) {
            keyboard.hideKeyboard();
        }
    }

    /**
     * 重置loadingview为不可见，submitBtn为灰，清除输入text，并启动一次键盘
     */
    public void clearInput() {
        // Each view is null-checked because this can be called after onDestroyView. Setting empty
        // text also runs the text watcher, which disables the button again.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (submitButton != null) {
            submitButton.setEnabled(false);
        }
        if (pwdEdit != null) {
            pwdEdit.setText("");
        }
        if (keyboard != null) {
            keyboard.showKeyboard();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs on back press or an outside touch. It only notifies closeListener; unlike
        // dismissDialog, it does not clear submitListener.
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = null;
        // The Application's inflater is used when show was given one; otherwise the fragment's
        // inflater is used.
        if (app != null) {
            LayoutInflater inflater_tmp = (LayoutInflater) app.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rootView = inflater_tmp.inflate(R.layout.ppwdiv_sdk_fragment_pay_pwd_input, container, false);
        } else {
            rootView = inflater.inflate(R.layout.ppwdiv_sdk_fragment_pay_pwd_input, container, false);
        }
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The static instance outlives its views, so references are dropped here and rebuilt by
        // the next onCreateView.
        super.onDestroyView();
        hideKeyboard();
        keyboard = null;
        titleBar = null;
        pwdEdit = null;
        submitButton = null;
        loadingView = null;
        tipsView = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden here and shown again in onResume.
        hideKeyboard();
    }

    @Override
    public void onResume() {
        super.onResume();
        // titleBar is dereferenced without a check, which relies on onCreateView having run first.
        // The keyboard is reopened only while the activity is not finishing.
        titleBar.setTitleBarClickStatus(true);
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (keyboard != null) {
                keyboard.showKeyboard();
            }
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Empties any text restored from saved state; the text watcher then disables the submit
        // button.
        pwdEdit.setText("");
    }
}
