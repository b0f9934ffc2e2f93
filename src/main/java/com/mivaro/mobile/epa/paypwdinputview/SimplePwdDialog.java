/*
 * Shows a full-screen dialog for a short password, entered on a SafeKeyboard into a
 * SecurityPasswordEditText. The password is submitted as soon as the field reports it complete,
 * with no submit button. getInstance hands out one shared static dialog. show stores the
 * Application and the three callbacks, removes any earlier fragment tagged SimplePwdDialogFragment
 * and adds the shared instance with optional tips. initViews ties the keyboard to the field's
 * inner EditText and routes keyboard deletes to the field. On completion, CompleteHandler hides
 * the keyboard and shows loading, and the caller then calls reset to retry or dismissDialog to
 * close.
 */
package com.mivaro.mobile.epa.paypwdinputview;

import android.app.Application;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.LogUtils;
import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.NewSafeKeyboard;
import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.SafeKeyboard;
import com.mivaro.mobile.epa.paypwdinputview.view.SecurityPasswordEditText;
import com.mivaro.mobile.epa.paypwdinputview.view.SheetPayLoadingView;
import com.mivaro.mobile.epa.paypwdinputview.view.SheetPayTitleBar;

/**
 * description:短密码输入框
 */
public class SimplePwdDialog extends DialogFragment {
    /**
     * 关闭窗口的回调
     */
    public interface SimpleCloseListener {
        void onClose();
    }

    /**
     * 提交密码的回调
     */
    public interface SimpleSubmitListener {
        void onSubmit(String pwd);
    }

    /**
     * 忘记密码的回调
     */
    public interface SimpleForgetPwdListener {
        void onForgetPwd();
    }

    /**
     * 关闭的回调
     */
    private SimpleCloseListener closeListener = null;
    /**
     * 提交密码的回调
     */
    private SimpleSubmitListener submitListener = null;
    /**
     * 忘记密码的回调
     */
    private SimpleForgetPwdListener forgetPwdListener = null;
    /**
     * Shared dialog created lazily by getInstance; show adds this object and dismissDialog
     * dismisses it, whichever object they are called on.
     */
    private static SimplePwdDialog instance = null;
    private SheetPayTitleBar titleBar;
    private SecurityPasswordEditText pwdEdit;
    private SheetPayLoadingView loadingView;
    private SafeKeyboard keyboard;
    /**
     * Set to true by show before the view exists and passed to the keyboard in initViews.
     */
    private boolean randomKeys;
    /**
     * When non-null, used for inflation and the keyboard constructor; when null, the hosting
     * activity is used.
     */
    private Application app;
    /**
     * Inner EditText taken from pwdEdit; the keyboard types into it rather than into the outer
     * view.
     */
    private EditText securityEdit;
    private TextView tipsView;

    /**
     * Builds the dialog only on the first call, as a no-title full-screen style that can be
     * cancelled so back reaches onCancel; later calls return the same object.
     */
    public static SimplePwdDialog getInstance() {
        if (instance == null) {
            instance = new SimplePwdDialog();
            instance.setStyle(STYLE_NO_TITLE, R.style.ppwdiv_dialog_fullscreen);
            instance.setCancelable(true);
            if (instance.getDialog() != null) {
                instance.getDialog().setCanceledOnTouchOutside(true);
            }
        }

        return instance;
    }

    /**
     * Flushes queued transactions, then removes the tagged fragment, or the static instance if
     * none is registered. An IllegalStateException is logged, not thrown.
     */
    private static void removeDialog(FragmentManager fragmentManager) {
        SimplePwdDialog mDialog = (SimplePwdDialog) fragmentManager.findFragmentByTag("SimplePwdDialogFragment");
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
     * Must run after inflation, since setListeners needs titleBar and pwdEdit. Tips appear only
     * for a non-empty "tips" argument.
     */
    private void initViews(View rootView) {
        titleBar = (SheetPayTitleBar) rootView.findViewById(R.id.ppwdiv_sdk_simple_titlebar);
        titleBar.setTitleText(R.string.ppwdiv_simple_pwd_input_title);
        pwdEdit = (SecurityPasswordEditText) rootView.findViewById(R.id.ppwdiv_sdk_simple_edit);
        loadingView = (SheetPayLoadingView) rootView.findViewById(R.id.ppwdiv_sdk_simple_loading);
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

        // The keyboard is built with mode 3 on the inner EditText. The constructor taking an
        // Application is chosen when show received one.
        securityEdit = pwdEdit.getSecurityEdit();
        if (app != null) {
            keyboard = new SafeKeyboard(app, getActivity(), securityEdit, 3, null, true);
        } else {
            keyboard = new SafeKeyboard(getActivity(), securityEdit, 3, true);
        }

        keyboard.setRandomKeys(randomKeys);
        // Delete taps on the keyboard are handed to pwdEdit.delTextValue, so the composite field
        // updates its own value.
        keyboard.setOnDeleteClickListener(new NewSafeKeyboard.OnDeleteClickListener() {
            @Override
            public void OnDeleteClicked() {
                pwdEdit.delTextValue();
            }
        });
        setListeners();
    }

    private void setListeners() {
        titleBar.setTitleBarInterface(new SheetPayTitleBar.TitleBarInterface() {
            @Override
            public void onTitleBarClick(int type) {
                // Type 0 notifies closeListener and then dismisses. Type 1 hides the keyboard and
                // leaves the dialog open. Other types are ignored.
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

        pwdEdit.setSecurityEditCompleListener(new SecurityPasswordEditText.SecurityEditCompleListener() {
            @Override
            public void onNumCompleted(String password) {
                try {
                    // The Handler is created on the calling thread's looper, so the keyboard hide
                    // and loading view happen on a later message. onSubmit below therefore runs
                    // before them. Creating the Handler on a thread without a looper throws, and
                    // that is caught and logged.
                    new CompleteHandler().sendEmptyMessage(1);
                } catch (Exception e) {
                    LogUtils.logException(e);
                }
                if (submitListener != null) {
                    submitListener.onSubmit(password);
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
     * @param submitListener     密码小键盘输入结束后提交数据的回调
     * @param forgetPwdListener  忘记密码点击的回调
     */
    public void show(Application app, FragmentManager fm, SimpleCloseListener closeListener, SimpleSubmitListener submitListener, SimpleForgetPwdListener forgetPwdListener) {
        // Null tips leave the bundle empty, so the tips view becomes invisible.
        this.show(app, fm, null, closeListener, submitListener, forgetPwdListener);
    }

    /**
     * Listeners are stored on this object while the static instance is added. The remove comes
     * first so only one fragment carries the tag that removeDialog looks up.
     */
    public void show(Application app, FragmentManager fm, String tips, SimpleCloseListener closeListener, SimpleSubmitListener submitListener, SimpleForgetPwdListener forgetPwdListener) {
        this.app = app;
        this.closeListener = closeListener;
        this.submitListener = submitListener;
        this.forgetPwdListener = forgetPwdListener;
        randomKeys = true;

        removeDialog(fm);
        if (instance != null) {
            instance.setCancelable(true);
        }
        // A fresh bundle each time means earlier tips do not persist.
        Bundle mBundle = new Bundle();
        if (!TextUtils.isEmpty(tips)) {
            mBundle.putString("tips", tips);
        }
        instance.setArguments(mBundle);
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(instance, "SimplePwdDialogFragment");
        ft.commitAllowingStateLoss();
    }

    /**
     * 打开密码输入界面
     *
     * @param fm                 Activity.getFragmentManager()
     * @param closeListener      关闭按钮点击的回调
     * @param submitListener     密码小键盘输入结束后提交数据的回调
     * @param forgetPwdListener  忘记密码点击的回调
     */
    public void show(FragmentManager fm, SimpleCloseListener closeListener, SimpleSubmitListener submitListener, SimpleForgetPwdListener forgetPwdListener) {
        // A null Application makes inflation and the keyboard use the activity.
        this.show(null, fm, closeListener, submitListener, forgetPwdListener);
    }

    /**
     * 销毁当前对话框
     */
    public void dismissDialog() {
        // Hides the keyboard, then dismisses with state loss allowed and logs any exception.
        // Clearing submitListener means later completions notify no one until show runs again.
        hideKeyboard();
        if (instance != null) {
            try {
                instance.dismissAllowingStateLoss();
            } catch (Exception e) {
                LogUtils.logTagError("SimplePwdDialogFragment", Log.getStackTraceString(e));
            }
        }
        if (submitListener != null) {
            submitListener = null;
        }
    }

    /**
     * 清空安全输入区域的值
     */
    public void clearInput() {
        // Only empties the field; the loading view and keyboard are left as they are.
        if (pwdEdit != null) {
            pwdEdit.clearSecurityEdit();
        }
    }

    /**
     * 隐藏软件盘如果有的话
     */
    public void hideKeyboard() {
        if (keyboard != null) {
            keyboard.hideKeyboard();
        }
    }

    /**
     * 重置loadingview为不可见，并重启一次键盘，并清空输入框
     */
    public void reset() {
        // Each step is null-checked because this may run after onDestroyView. The keyboard is
        // reopened before the field is emptied.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (keyboard != null) {
            keyboard.showKeyboard();
        }
        clearInput();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = null;
        // The Application's inflater is used when one was given to show.
        if (app != null) {
            LayoutInflater inflater_tmp = (LayoutInflater) app.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rootView = inflater_tmp.inflate(R.layout.ppwdiv_sdk_fragment_simple_password, container, false);
        } else {
            rootView = inflater.inflate(R.layout.ppwdiv_sdk_fragment_simple_password, container, false);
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
        loadingView = null;
        securityEdit = null;
        tipsView = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }

    @Override
    public void onResume() {
        super.onResume();
        // titleBar is used without a check, which relies on onCreateView having run first. The
        // keyboard reopens only while the activity is not finishing.
        titleBar.setTitleBarClickStatus(true);
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (keyboard != null) {
                keyboard.showKeyboard();
            }
        }
    }

    /**
     * Inner, non-static class so it can reach hideKeyboard and loadingView of this dialog.
     */
    public class CompleteHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 输入完成：隐藏键盘并显示加载
                case 1:
                    // Skips UI work if the activity is gone or finishing by the time the message
                    // arrives; loadingView is null-checked because the view may already be
                    // destroyed.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        hideKeyboard();
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
            }
        }
    }
}
