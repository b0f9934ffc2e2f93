/*
 * Builds, shows and tracks the SNCard dialogs for one hosting support Fragment: message and
 * confirm prompts, an SMS verification-code dialog, a payment sheet, a payment result, a home menu
 * and a payment-code display. Every dialog needs a Context from getContext(), which is null unless
 * the fragment is added and has an activity, so each show method does nothing in that state. The
 * pay, verify, result, home menu and code dialogs are held in fields so callers can later query,
 * update or dismiss them, while message and confirm dialogs are not stored. The message, confirm,
 * verify and pay methods first call dismissAllDialogs, which closes only the home menu and the
 * code display. Button callbacks go through invokeListener, which passes a null View.
 */
package com.mivaro.mobile.epa.sncard.support;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.utils.FunctionUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.sncard.R;
import com.mivaro.mobile.epa.sncard.dialog.CodeDialogFragment;
import com.mivaro.mobile.epa.sncard.util.CardHelper;
import com.mivaro.mobile.epa.sncard.view.CountDownView;
import com.mivaro.mobile.epa.sncard.view.SNCardDialog;

/**
 * 弹窗管理
 * 
 */
public class DialogManager {

    /**
     * Receives the trimmed verification code once the confirm button accepts it, which requires at
     * least four characters.
     */
    public interface InputCallback {
        void onInput(String code);
    }

    /**
     * Host fragment; its attached state decides whether any dialog can be built, and its
     * activity's fragment manager shows the code fragment.
     */
    private Fragment fragment;
    /**
     * Cached dialog instances, reused or rebuilt depending on each show and dismiss method.
     */
    private SNCardDialog payDialog;
    private SNCardDialog verifyDialog;
    private SNCardDialog payResultDialog;
    private SNCardDialog codeDialog;
    private SNCardDialog homeMenuDialog;
    private CodeDialogFragment scanDialog;

    public DialogManager(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A new, unstored dialog is built on every call, so only the caller's dismiss listener can
     * observe its lifetime.
     */
    public void showMessageDialog(String title, String message, String btnText,
            final View.OnClickListener listener, DialogInterface.OnDismissListener dismissListener) {

        dismissAllDialogs();

        if (getContext() != null) {
            final SNCardDialog dialog = new SNCardDialog.Builder(getContext())
                    .layout(R.layout.sncard_dialog_message)
                    .width(getDialogWidth())
                    .center()
                    .build();

            // set text
            final TextView titleView = (TextView) dialog.findView(R.id.dialog_message_title);
            final TextView messageView = (TextView) dialog.findView(R.id.dialog_message_content);
            final TextView clickBtn = (TextView) dialog.findView(R.id.dialog_message_btn);

            // A null title hides the title view entirely rather than showing an empty line.
            if (title != null) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title);
            } else {
                titleView.setVisibility(View.GONE);
            }
            messageView.setText(message);

            // With a null btnText the button keeps whatever text the layout gives it.
            if (btnText != null) {
                clickBtn.setText(btnText);
            }
            // The dialog is dismissed before the listener runs, so a listener that opens another
            // dialog does not stack on top of this one.
            clickBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    invokeListener(listener);
                }
            });
            // This listener also fires when the button dismisses the dialog, after which the click
            // listener runs.
            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }

            dialog.show();
        }
    }

    /**
     * Returns the shown dialog so the caller can dismiss it, or null when the fragment has no
     * usable Context; the dialog cannot be cancelled by back or outside touch, so only the two
     * buttons close it.
     */
    public SNCardDialog showConfirmDialog(String title, String message, String btnLeftText,
            String btnRightText, final View.OnClickListener listenerLeft,
            final View.OnClickListener listenerRight) {

        dismissAllDialogs();

        if (getContext() != null) {
            final SNCardDialog dialog = new SNCardDialog.Builder(getContext())
                    .layout(R.layout.sncard_dialog_message_confirm)
                    .width(getDialogWidth())
                    .cancelable(false)
                    .center()
                    .build();

            // set text
            final TextView titleView = (TextView) dialog.findView(R.id.dialog_message_title);
            final TextView messageView = (TextView) dialog.findView(R.id.dialog_message_content);
            final TextView leftClickBtn = (TextView) dialog.findView(R.id.dialog_message_btn_left);
            final TextView rightClickBtn = (TextView) dialog.findView(R.id.dialog_message_btn_right);

            if (title != null) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title);
            } else {
                titleView.setVisibility(View.GONE);
            }
            messageView.setText(message);

            if (btnLeftText != null) {
                leftClickBtn.setText(btnLeftText);
            }

            if (btnRightText != null) {
                rightClickBtn.setText(btnRightText);
            }

            leftClickBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    invokeListener(listenerLeft);
                }
            });

            rightClickBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    invokeListener(listenerRight);
                }
            });
            dialog.show();

            // Callers must null-check this value, because the else branch returns null.
            return dialog;
        } else {
            return null;
        }

    }

    /**
     * The dialog is built once and kept; a repeat call on an existing instance only stops the
     * countdown and clears the input.
     */
    public void showVerifyCodeDialog(String phoneNum, final View.OnClickListener listener,
            final InputCallback callback) {

        dismissAllDialogs();

        if (getContext() != null) {
            // Views, watchers and listeners are wired only on this first build, together with the
            // phone number text.
            if (verifyDialog == null) {
                verifyDialog = new SNCardDialog.Builder(getContext()).layout(R.layout.sncard_dialog_verify_code)
                        .width(getDialogWidth()).cancelable(false).center().build();

                // "确认" Button
                final TextView btn = (TextView) verifyDialog.findView(R.id.dialog_verify_btn);

                // 短信验证码
                final EditText input = (EditText) verifyDialog.findView(R.id.dialog_verify_input);

                // 短信验证码倒计时
                final CountDownView countDown = (CountDownView) verifyDialog
                        .findView(R.id.dialog_verify_countDownView);
                // The countdown is configured with three string resources, the numbers 60, 0 and 1
                // and the caller's listener, then started as soon as the dialog is built.
                countDown.set(getString(R.string.sncard_dialog_verify_code_get),
                        getString(R.string.sncard_dialog_verify_code_get),
                        getString(R.string.sncard_dialog_verify_code_count), 60, 0, 1, listener);
                countDown.start();

                input.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The confirm button is enabled only when countDown.isClicked() is true
                        // and at least four characters are typed; for example "123" keeps it
                        // disabled, "1234" enables it if the countdown was clicked.
                        btn.setEnabled(countDown.isClicked() && s.length() > 3);
                    }
                });

                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Trimming means " 123 " counts as three characters and shows the error
                        // toast, while "12345" reaches the callback.
                        String inputCode = input.getText().toString().trim();
                        if (inputCode.length() > 3) {
                            if (callback != null) {
                                callback.onInput(inputCode);
                            }
                        } else {
                            ToastUtil.showMessage(getString(R.string.sncard_dialog_verify_code_error));
                        }

                    }
                });

                // Stops the countdown on any dismissal, including through dismissVerifyCodeDialog.
                verifyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        countDown.stop();
                    }
                });

                // The format string receives phoneNum as its single argument.
                TextView contentView = (TextView) verifyDialog.findView(R.id.dialog_verify_content);
                contentView.setText(String.format(getString(R.string.sncard_dialog_verify_content),
                        phoneNum));
            } else {
                // Reuse path: the countdown is stopped and the old code cleared so the dialog
                // opens empty.
                CountDownView countDown = (CountDownView) verifyDialog
                        .findView(R.id.dialog_verify_countDownView);
                countDown.stop();
                EditText input = (EditText) verifyDialog.findView(R.id.dialog_verify_input);
                input.setText("");
            }

            // Avoids calling show again on a dialog that is already visible.
            if (!verifyDialog.isShowing()) {
                verifyDialog.show();
            }
        }
    }

    /**
     * Nulling the field forces the next showVerifyCodeDialog to rebuild the dialog and restart its
     * countdown.
     */
    public void dismissVerifyCodeDialog() {
        if (verifyDialog != null && verifyDialog.isShowing()) {
            verifyDialog.dismiss();
            verifyDialog = null;
        }
    }

    public boolean isVerifyCodeShowing() {
        return verifyDialog != null && verifyDialog.isShowing();
    }

    /**
     * 支付
     * 
     * @param amount 支付金额
     * @param custom 为true时显示自定义支付方式文案
     * @param closeListener 关闭dialog
     * @param typeListener 支付方式修改
     * @param commitListener 确认支付
     */
    public void showPayDialog(String amount, boolean custom,
            final View.OnClickListener closeListener, final View.OnClickListener typeListener,
            final View.OnClickListener commitListener) {

        // The pay sheet is kept after its first build and anchored to the bottom at full width;
        // its click listeners and texts are reassigned on every call, so the most recent arguments
        // take effect.
        dismissAllDialogs();

        if (getContext() != null) {
            if (payDialog == null) {
                payDialog = new SNCardDialog.Builder(getContext()).layout(R.layout.sncard_dialog_pay)
                        .width(WindowManager.LayoutParams.MATCH_PARENT).cancelable(false).bottom().build();
            }

            ImageView closeImg = (ImageView) payDialog.findView(R.id.dialog_pay_close_img);
            // Close and type-change run the caller's listener before dismissing, unlike the
            // message and confirm dialogs.
            closeImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    invokeListener(closeListener);
                    payDialog.dismiss();
                }
            });

            // 修改支付方式
            View typeLayout = payDialog.findView(R.id.dialog_pay_type_layout);
            typeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    invokeListener(typeListener);
                    payDialog.dismiss();
                }
            });

            // "立即支付" Button
            TextView commitBtn = (TextView) payDialog.findView(R.id.dialog_pay_commit_text);
            // Committing does not dismiss the sheet; the caller decides when to close it, for
            // example via dismissPayDialog.
            commitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    invokeListener(commitListener);
                }
            });

            TextView typeText = (TextView) payDialog.findView(R.id.dialog_pay_type_text);
            typeText.setText(custom ? R.string.sncard_dialog_pay_type_custom
                    : R.string.sncard_dialog_pay_type_select);

            TextView amountText = (TextView) payDialog.findView(R.id.dialog_pay_amount_text);
            // The amount string is shown as given after a yuan sign, so "12.50" displays "¥12.50".
            amountText.setText("¥" + amount);

            if (!payDialog.isShowing()) {
                payDialog.show();
            }
        }
    }

    public boolean isPayDialogShowing() {
        return payDialog != null && payDialog.isShowing();
    }

    /**
     * Also requires the fragment to be added with an activity; the instance is kept in the field,
     * so the next showPayDialog reuses it.
     */
    public void dismissPayDialog() {
        if (fragment != null && fragment.isAdded() && fragment.getActivity() != null
                && isPayDialogShowing()) {
            payDialog.dismiss();
        }
    }

    /**
     * Closes only the home menu and the code display; pay, verify and result dialogs stay open.
     */
    private void dismissAllDialogs() {
        dismissHomeMenu();
        dismissCode();
    }

    /**
     * 支付结果
     * 
     * @param amount 支付金额
     * @param listener 关闭回调
     */
    public void showPayResultDialog(String amount, final View.OnClickListener listener) {
        // Unlike most show methods, this one does not call dismissAllDialogs first.
        if (getContext() != null) {

            // The close listener is attached only when the dialog is first built; later calls just
            // update the amount.
            if (payResultDialog == null) {
                payResultDialog = new SNCardDialog.Builder(getContext())
                        .layout(R.layout.sncard_dialog_pay_result).width(getDialogWidth()).cancelable(false).center()
                        .build();

                final View img = payResultDialog.findView(R.id.dialog_pay_result_close);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        payResultDialog.dismiss();
                        invokeListener(listener);
                    }
                });
            }

            TextView amountView = (TextView) payResultDialog.findView(R.id.dialog_pay_result_amount);
            // The amount is formatted into the resource string, e.g. a template holding one %s
            // becomes that text with "12.50" filled in.
            amountView.setText(String.format(getString(R.string.sncard_dialog_pay_result_amount),
                    amount));

            payResultDialog.show();
        }
    }

    public boolean isPayResultShowing() {
        return payResultDialog != null && payResultDialog.isShowing();
    }

    /**
     * Nulling the field makes the next showPayResultDialog build a fresh dialog.
     */
    public void dismissPayResultDialog() {
        if (payResultDialog != null && payResultDialog.isShowing()) {
            payResultDialog.dismiss();
            payResultDialog = null;
        }
    }

    /**
     * 展示菜单
     */
    public void showHomeMenu(final View.OnClickListener listenerMyCard,
            final View.OnClickListener listenerHelp) {

        // A new menu is built each call and replaces the field, anchored top-right, lowered by
        // 13dp converted to pixels, without dimming behind.
        if (getContext() != null) {
            homeMenuDialog = new SNCardDialog.Builder(getContext()).layout(R.layout.sncard_dialog_home_menu)
                    .gravity(Gravity.TOP | Gravity.RIGHT)
                    .offsetY(FunctionUtil.dip2px(getContext(), 13.0f)).dimBehind(false).build();

            View myCardView = homeMenuDialog.findView(R.id.sncard_home_menu_card);
            View helpView = homeMenuDialog.findView(R.id.sncard_home_menu_help);
            myCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each item dismisses the menu before running its listener.
                    dismissHomeMenu();
                    invokeListener(listenerMyCard);
                }
            });
            helpView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissHomeMenu();
                    invokeListener(listenerHelp);
                }
            });

            homeMenuDialog.show();
        }
    }

    /**
     * Nulling after dismissal lets showHomeMenu and isShowing checks start from a clean state.
     */
    private void dismissHomeMenu() {
        if (homeMenuDialog != null && homeMenuDialog.isShowing()) {
            homeMenuDialog.dismiss();
            homeMenuDialog = null;
        }
    }

    /**
     * 展示付款码
     */
    public void showCodeDialog(boolean scanMode, Bitmap code, String cardNo) {

        // In scan mode a new full-screen dialog is built each call; otherwise a CodeDialogFragment
        // is shown through the fragment's activity.
        if (getContext() != null) {
            if (scanMode) {
                codeDialog = new SNCardDialog.Builder(getContext()).layout(R.layout.sncard_dialog_code).fullScreen()
                        .build();

                final ImageView scanImage = (ImageView) codeDialog
                        .findView(R.id.dialog_code_scan_img);
                final View layout = codeDialog.findView(R.id.dialog_code_scan_layout);
                // Tapping anywhere on the scan layout closes the dialog.
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        codeDialog.dismiss();
                    }
                });

                // The image view is sized at 1.3 times the bitmap, truncated to int: a 200x200
                // bitmap gives 260x260. A null bitmap here throws NullPointerException.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        (int) (code.getWidth() * 1.3), (int) (code.getHeight() * 1.3));
                scanImage.setLayoutParams(lp);
                scanImage.setImageBitmap(code);
                codeDialog.show();
            } else if (fragment != null && fragment.isAdded()) {
                // The fragment instance is kept so updateCode and dismissCode can reach it.
                scanDialog = CodeDialogFragment.newInstance(code, cardNo);
                scanDialog.show(fragment.getActivity().getSupportFragmentManager());
            }
        }
    }

    /**
     * True only when codeDialog exists, its card-number text view is GONE and the dialog is
     * showing; updateCode and dismissCode use this to choose between codeDialog and scanDialog.
     */
    public boolean isCodeShowing() {
        if (codeDialog != null) {
            TextView textView = (TextView) codeDialog.findView(R.id.dialog_code_scan_text);
            return textView.getVisibility() == View.GONE && codeDialog.isShowing();
        } else {
            return false;
        }
    }

    /**
     * 更新付款码
     */
    public void updateCode(final Bitmap code, String cardNo) {
        // When isCodeShowing is false, the update goes to scanDialog even if codeDialog is visible
        // with its card text shown.
        if (isCodeShowing()) {
            if (codeDialog != null && codeDialog.isShowing()) {
                ImageView scanImage = (ImageView) codeDialog.findView(R.id.dialog_code_scan_img);
                TextView cardText = (TextView) codeDialog.findView(R.id.dialog_code_scan_text);
                scanImage.setImageBitmap(code);
                // The card number passes through CardHelper.formatCardNo before display.
                cardText.setText(CardHelper.formatCardNo(cardNo));
            }
        } else {
            // getShowsDialog on the DialogFragment serves as the guard for refreshing the
            // fragment-based code view.
            if (scanDialog != null && scanDialog.getShowsDialog()) {
                scanDialog.refreshCode(code, cardNo);
            }
        }
    }

    /**
     * Uses the same branch choice as updateCode and nulls whichever reference it dismisses.
     */
    public void dismissCode() {
        if (isCodeShowing()) {
            if (codeDialog != null && codeDialog.isShowing()) {
                codeDialog.dismiss();
                codeDialog = null;
            }
        } else {
            if (scanDialog != null && scanDialog.getShowsDialog()) {
                scanDialog.dismiss();
                scanDialog = null;
            }
        }
    }

    /**
     * Falls back to the application instance when the fragment has no Context, so strings resolve
     * even while detached.
     */
    private String getString(int resId) {
        Context context = getContext();
        return (context != null ? context : EpaKitsApplication.getInstance()).getString(resId);
    }

    /**
     * Listeners always receive a null View, so they must not rely on their argument.
     */
    private void invokeListener(View.OnClickListener l) {
        if (l != null) {
            l.onClick(null);
        }
    }

    /**
     * Returns null when the fragment is missing, detached or has no activity.
     */
    private Context getContext() {
        // Every show method checks this first, and getDialogWidth calls it unguarded, so it must
        // only run after a non-null result.
        return fragment == null || !fragment.isAdded() || fragment.getActivity() == null
                ? null : fragment.getContext();
    }

    /**
     * 取屏幕短边的3/4
     */
    private int getDialogWidth() {
        // Three quarters of the shorter screen side, multiplied before dividing in integers: on
        // 1080x1920 pixels, min is 1080, so 1080 * 3 / 4 = 810.
        return Math.min(getContext().getResources().getDisplayMetrics().widthPixels,
                getContext().getResources().getDisplayMetrics().heightPixels)
                * 3 / 4;
    }

}
