/*
 * Shows one hint dialog at a time through static state: the dialog fragment and both button
 * listeners are class fields shared by every call. Each show dismisses the previous dialog, clears
 * the listeners and adds a new HintDialog built from a Bundle of texts and colours, and the
 * content-based overloads then store the listeners. When a button is tapped, HintDialog reads the
 * current field values, so setLeftBtnClickListener and setRightBtnClickListener can change
 * behaviour while the dialog is open. The many named variants all lead into these show overloads.
 */
package com.mivaro.epa_plugin.utils.custom_view;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.epa_plugin.R;

/**
 * 插件的提示框: 标题、内容, 左右两个按钮; 文字为空的按钮不显示, 没有监听的按钮点击后关闭提示框.
 * 同一时间只显示一个.
 */
public class AlertDialogHelper {

    private static final String TAG = "epaplugin_alert";

    /**
     * The dialog now on screen, or null after dismiss.
     */
    private static HintDialog dialog;
    /**
     * Read when a button is tapped, not when the dialog is created; null means the button only
     * closes the dialog.
     */
    private static View.OnClickListener leftListener;
    private static View.OnClickListener rightListener;

    public static void show(FragmentManager fragmentManager, Bundle args, boolean cancelable) {
        dismiss();
        // Listeners from the previous dialog are cleared so they cannot fire on the new one;
        // callers that need listeners set them after this returns.
        leftListener = null;
        rightListener = null;
        dialog = new HintDialog();
        dialog.setArguments(args);
        dialog.setCancelable(cancelable);
        // commitAllowingStateLoss lets the dialog show even after the activity has saved its
        // state, and executePendingTransactions attaches the fragment at once instead of later.
        fragmentManager.beginTransaction().add(dialog, TAG).commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }

    public static void show(String content, String leftText, String rightText, View.OnClickListener left,
                            View.OnClickListener right, FragmentManager fragmentManager, boolean cancelable,
                            int leftColor, int rightColor) {
        Bundle args = new Bundle();
        args.putString("content", content);
        args.putString("leftBtnTxt", leftText);
        args.putString("rightBtnTxt", rightText);
        // A colour of 0 is left out, so HintDialog keeps the layout colour; getInt returns 0 for a
        // missing key, and that is treated the same way.
        if (leftColor != 0) {
            args.putInt("leftBtnColor", leftColor);
        }
        if (rightColor != 0) {
            args.putInt("rightBtnColor", rightColor);
        }
        show(fragmentManager, args, cancelable);
        // The listeners are set after the inner show, because it resets both of them to null.
        leftListener = left;
        rightListener = right;
    }

    public static void show(String content, String leftText, String rightText, View.OnClickListener left,
                            View.OnClickListener right, FragmentManager fragmentManager, boolean cancelable) {
        // 0 and 0 mean default colours for both buttons.
        show(content, leftText, rightText, left, right, fragmentManager, cancelable, 0, 0);
    }

    public static void show(String content, String leftText, String rightText, View.OnClickListener left,
                            View.OnClickListener right, FragmentManager fragmentManager) {
        // Not cancelable unless the caller says so.
        show(content, leftText, rightText, left, right, fragmentManager, false);
    }

    /**
     * 去实名认证的提示: confirm 为"去认证"
     */
    public static void show(FragmentManager fragmentManager, boolean cancelable, View.OnClickListener confirm,
                            View.OnClickListener cancel) {
        String content = EPAFusionState.getAppContext().getString(R.string.epafusion_toauth);
        String cancelText = EPAFusionState.getAppContext().getString(R.string.epafusion_toauth_cancel);
        String goText = EPAFusionState.getAppContext().getString(R.string.epafusion_toauth_go);
        // Texts come from string resources; cancel goes to the left button and confirm to the
        // right, so the order is swapped relative to this method's parameters.
        show(content, cancelText, goText, cancel, confirm, fragmentManager, cancelable);
    }

    public static void showGoRealNameDialog(FragmentManager fragmentManager, boolean cancelable,
                                            View.OnClickListener confirm, View.OnClickListener cancel) {
        // Same dialog as the show overload above; showPayPwdDialog and showScanDialog below also
        // show this real-name prompt.
        show(fragmentManager, cancelable, confirm, cancel);
    }

    public static void showPayPwdDialog(FragmentManager fragmentManager, boolean cancelable,
                                        View.OnClickListener confirm, View.OnClickListener cancel) {
        show(fragmentManager, cancelable, confirm, cancel);
    }

    public static void showScanDialog(FragmentManager fragmentManager, boolean cancelable,
                                      View.OnClickListener confirm, View.OnClickListener cancel) {
        show(fragmentManager, cancelable, confirm, cancel);
    }

    public static void showAlert(String content, String leftText, String rightText, View.OnClickListener left,
                                 View.OnClickListener right, FragmentManager fragmentManager, boolean cancelable) {
        show(content, leftText, rightText, left, right, fragmentManager, cancelable);
    }

    public static void showConfirmDialog(String content, String leftText, String rightText, View.OnClickListener left,
                                         View.OnClickListener right, FragmentManager fragmentManager, boolean cancelable) {
        show(content, leftText, rightText, left, right, fragmentManager, cancelable);
    }

    public static void showAuthDialog(String content, String leftText, String rightText, View.OnClickListener left,
                                      View.OnClickListener right, FragmentManager fragmentManager, boolean cancelable) {
        show(content, leftText, rightText, left, right, fragmentManager, cancelable);
    }

    public static void showConfirm(String content, String leftText, String rightText, View.OnClickListener left,
                                   View.OnClickListener right, FragmentManager fragmentManager) {
        show(content, leftText, rightText, left, right, fragmentManager);
    }

    public static void showAlertDialog(String content, String leftText, String rightText, View.OnClickListener left,
                                       View.OnClickListener right, FragmentManager fragmentManager) {
        show(content, leftText, rightText, left, right, fragmentManager);
    }

    public static void showDialog(String content, String leftText, String rightText, View.OnClickListener left,
                                  View.OnClickListener right, FragmentManager fragmentManager, boolean cancelable,
                                  int leftColor, int rightColor) {
        show(content, leftText, rightText, left, right, fragmentManager, cancelable, leftColor, rightColor);
    }

    public static void setLeftBtnClickListener(View.OnClickListener listener) {
        // Replaces the stored listener, which takes effect on the next tap in the dialog already
        // shown.
        leftListener = listener;
    }

    public static void setRightBtnClickListener(View.OnClickListener listener) {
        rightListener = listener;
    }

    public static void dismiss() {
        if (dialog != null) {
            // dismissAllowingStateLoss avoids a state-loss exception after onSaveInstanceState,
            // and clearing the field makes a second call do nothing.
            dialog.dismissAllowingStateLoss();
            dialog = null;
        }
    }

    public static void dismissDialog() {
        dismiss();
    }

    /**
     * Builds its view from the arguments; the title, titleColor and contentColor keys are read,
     * but only the Bundle overload of show can set them.
     */
    public static class HintDialog extends DialogFragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.epaplugin_dialog_myhint, container, false);
            // Missing arguments are treated as an empty bundle, so every text view ends up hidden.
            Bundle args = getArguments() == null ? new Bundle() : getArguments();
            setText((TextView) view.findViewById(R.id.dialog_myhint_title), args.getString("title"),
                    args.getInt("titleColor"));
            setText((TextView) view.findViewById(R.id.dialog_myhint_content), args.getString("content"),
                    args.getInt("contentColor"));
            TextView left = (TextView) view.findViewById(R.id.dialog_leftbtn);
            TextView right = (TextView) view.findViewById(R.id.dialog_rightbtn);
            setText(left, args.getString("leftBtnTxt"), args.getInt("leftBtnColor"));
            setText(right, args.getString("rightBtnTxt"), args.getInt("rightBtnColor"));
            // Each tap looks up the listener through click, rather than capturing it here.
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click(leftListener, v);
                }
            });
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click(rightListener, v);
                }
            });
            return view;
        }

        private void click(View.OnClickListener listener, View v) {
            if (listener != null) {
                listener.onClick(v);
            } else {
                // Without a listener the tap closes the dialog; with one, closing is left to that
                // listener.
                AlertDialogHelper.dismiss();
            }
        }

        private void setText(TextView view, String text, int color) {
            // Empty or null text hides the view, e.g. a null leftBtnTxt gives a dialog with only
            // one button.
            if (TextUtils.isEmpty(text)) {
                view.setVisibility(View.GONE);
                return;
            }
            view.setText(text);
            // 0 means no colour was given, so the layout colour stays.
            if (color != 0) {
                view.setTextColor(color);
            }
        }
    }
}
