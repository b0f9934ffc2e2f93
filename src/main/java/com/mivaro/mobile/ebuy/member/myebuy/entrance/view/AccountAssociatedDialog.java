/*
 * Shows a frameless, centered dialog whose title, optional title image, two message lines and up
 * to two buttons all come from a Bundle of arguments. The nested builder writes the texts into
 * that Bundle and keeps the click listeners in its own fields, then build() hands both to a new
 * dialog instance. onCreateView reads the Bundle and wires each button to call its stored listener
 * and then dismiss. onStart sizes the window to 88% of the display width and shows the divider
 * between the buttons only when both are visible.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.view;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.components.dialog.SuningDialogFragment;
import com.mivaro.mobile.ebuy.member.R;

public class AccountAssociatedDialog extends SuningDialogFragment {

    /**
     * Click callbacks handed over by the builder before the dialog is shown; each button handler
     * calls its listener, if one is set, before dismissing.
     */
    private View.OnClickListener leftListener;
    private View.OnClickListener rightListener;

    /**
     * Kept as fields so onStart can check their visibility after the view has been built.
     */
    private Button leftButton;
    private Button rightButton;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching; the fragment machinery adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.dialog_account_asscociated, container, false);
        Bundle args = getArguments();
        // With no arguments the layout is returned as inflated: no button gets a click handler and
        // cancelability keeps the base class setting.
        if (args != null) {

            CharSequence title = args.getCharSequence("c_title");
            TextView titleView = (TextView) view.findViewById(R.id.tv_cdialog_title);
            // A null or empty title hides the title row rather than leaving a blank gap.
            if (TextUtils.isEmpty(title)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title);
            }

            // Defaults to empty, so an unset key hides the image.
            CharSequence title_drawable = args.getCharSequence("c_title_drawable", "");
            ImageView titleImgView = (ImageView) view.findViewById(R.id.iv_cdialog_title_image);
            if (TextUtils.isEmpty(title_drawable)) {
                titleImgView.setVisibility(View.GONE);
            } else {
                titleImgView.setVisibility(View.VISIBLE);
                // "1" and "2" each pick a fixed background resource; any other non-empty value
                // hides the image, just as empty does.
                if(TextUtils.equals(title_drawable,"1")){
                    titleImgView.setBackgroundResource(R.drawable.my_ebuy_ass_acc_ensure);
                }
                else if(TextUtils.equals(title_drawable,"2")) {
                    titleImgView.setBackgroundResource(R.drawable.my_ebuy_ass_acc_cancel);
                }else {// 默认无
                    titleImgView.setVisibility(View.GONE);
                }


            }

            CharSequence message = args.getCharSequence("c_message");
            TextView messageView = (TextView) view.findViewById(R.id.tv_cdialog_content);
            if (TextUtils.isEmpty(message)) {
                messageView.setVisibility(View.GONE);
            } else {
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(message);
            }

            CharSequence message2 = args.getCharSequence("c_message_2");
            TextView message2View = (TextView) view.findViewById(R.id.tv_cdialog_content2);
            if (TextUtils.isEmpty(message2)) {
                message2View.setVisibility(View.GONE);
            } else {
                message2View.setVisibility(View.VISIBLE);
                message2View.setText(message2);
            }

            CharSequence left = args.getCharSequence("c_left_btn_text");
            leftButton = (Button) view.findViewById(R.id.btn_cdialog_left);

            CharSequence right = args.getCharSequence("c_right_btn_text");
            rightButton = (Button) view.findViewById(R.id.btn_cdialog_right);

            // If either message line is missing, both buttons use the #ff6600 text color. With
            // both lines present they keep the layout's color, except in the left-button case
            // below.
            if(TextUtils.isEmpty(message) || TextUtils.isEmpty(message2)){
                leftButton.setTextColor(Color.parseColor("#ff6600"));
                rightButton.setTextColor(Color.parseColor("#ff6600"));

            }
            // With no text, a button is still shown if a listener was supplied, keeping whatever
            // label the layout gives it. With neither text nor listener it is removed.
            if (TextUtils.isEmpty(left)) {
                if (leftListener == null) {
                    leftButton.setVisibility(View.GONE);
                } else {
                    leftButton.setVisibility(View.VISIBLE);
                    leftButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (leftListener != null) {
                                leftListener.onClick(v);
                            }
                            // Every press closes the dialog after the callback. The state-loss
                            // variant avoids an exception when the click arrives after the host
                            // has saved its instance state.
                            dismissAllowingStateLoss();
                        }
                    });
                }
            } else {
                leftButton.setVisibility(View.VISIBLE);
                // A message starting with this fixed prefix forces the left button to #ff6600 even
                // when both message lines are present.
                if(message !=null && message.toString().startsWith("当前微信已关联")){
                    leftButton.setTextColor(Color.parseColor("#ff6600"));
                }
                leftButton.setText(left);
                leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Text given without a listener still yields a working button that only
                        // dismisses the dialog.
                        if (leftListener != null) {
                            leftListener.onClick(v);
                        }
                        dismissAllowingStateLoss();
                    }
                });
            }

            // Follows the same rules as the left button, without the prefix-based color override.
            if (TextUtils.isEmpty(right)) {
                if (rightListener == null) {
                    rightButton.setVisibility(View.GONE);
                } else {
                    rightButton.setVisibility(View.VISIBLE);
                    rightButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (rightListener != null) {
                                rightListener.onClick(v);
                            }
                            dismissAllowingStateLoss();
                        }
                    });
                }
            } else {
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setText(right);
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (rightListener != null) {
                            rightListener.onClick(v);
                        }
                        dismissAllowingStateLoss();
                    }
                });
            }
            // Defaults to cancelable when the builder never set the flag; this controls whether
            // back press and outside touches cancel the dialog.
            setCancelable(args.getBoolean("cancelable", true));
        }
        return view;
    }




    /**
     * Private setters reached only from the nested builder, which calls them right after
     * setArguments.
     */
    private void setLeftListener(View.OnClickListener listener) {
        this.leftListener = listener;
    }

    private void setRightListener(View.OnClickListener listener) {
        this.rightListener = listener;
    }

    /**
     * Forwarded from the onCancel, onDismiss and onStart overrides; each stays null unless
     * assigned through its private setter.
     */
    private DialogInterface.OnCancelListener cancelListener;
    private DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnShowListener showListener;


    private void setCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    private void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    private void setShowListener(DialogInterface.OnShowListener showListener) {
        this.showListener = showListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Frameless style plus the custom dialog theme; it has to be set in onCreate, before the
        // dialog itself is created.
        setStyle(STYLE_NO_FRAME, R.style.pingo_customdialog);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Base handling runs first, then the optional external callback.
        super.onCancel(dialog);
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onStart() {
        // Window attributes are changed before super.onStart() so the dialog appears at its final
        // size.
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            WindowManager m = dialogWindow.getWindowManager();
            Point size = new Point();
            m.getDefaultDisplay().getSize(size);
            // Example: on a display 1080 px wide, (int)(1080 * 0.88f) gives a width of 950 px.
            dialogWindow.getAttributes().width = (int) (size.x * 0.88f);

            // The height follows the content, so hidden rows shrink the dialog.
            dialogWindow.getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;

            dialogWindow.setGravity(Gravity.CENTER);

        }
        super.onStart();

        // The view exists only after onCreateView. With a single visible button no separator is
        // drawn.
        if (null != getView()) {
            View btnDivider = getView().findViewById(R.id.view_cdialog_btn_divider);
            if (null != leftButton && null != rightButton && null != btnDivider) {
                // 0 is View.VISIBLE; INVISIBLE or GONE on either side hides the divider.
                if (0 == leftButton.getVisibility() && 0 == rightButton.getVisibility()) {
                    btnDivider.setVisibility(View.VISIBLE);
                } else {
                    btnDivider.setVisibility(View.GONE);
                }
            }
            // Attached after super.onStart() whenever the view exists; a null listener clears any
            // earlier one.
            getDialog().setOnShowListener(showListener);
        }
    }

    @Override
    public String getName() {
        // Fixed identifier reported to the base dialog class through its getName override.
        return "AccountAssociatedDialog";
    }


    /**
     * Fluent builder whose setters store values under the same keys onCreateView reads; calling a
     * setter twice overwrites the earlier value.
     */
    public static class AccountAssociatedDialogBuilder {
        private Bundle args = new Bundle();
        private View.OnClickListener leftListener;
        private View.OnClickListener rightListener;

        private DialogInterface.OnCancelListener cancelListener;
        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnShowListener showListener;

        public AccountAssociatedDialogBuilder setTitle(CharSequence title) {
            args.putCharSequence("c_title", title);
            return this;
        }

        /**
         * Takes a code string, not a resource: "1" or "2" pick an image, and anything else hides
         * it.
         */
        public AccountAssociatedDialogBuilder setTitleDrawable(CharSequence title) {
            args.putCharSequence("c_title_drawable", title);
            return this;
        }

        public AccountAssociatedDialogBuilder setMessage(CharSequence message) {
            args.putCharSequence("c_message", message);
            return this;
        }

        public AccountAssociatedDialogBuilder setMessage2(CharSequence message) {
            args.putCharSequence("c_message_2", message);
            return this;
        }

        /**
         * Text and listener are independent: null text with a listener still shows the button, and
         * null for both hides it.
         */
        public AccountAssociatedDialogBuilder setLeftButton(CharSequence left, View.OnClickListener listener) {
            args.putCharSequence("c_left_btn_text", left);
            this.leftListener = listener;
            return this;
        }

        public AccountAssociatedDialogBuilder setRightButton(CharSequence right, View.OnClickListener listener) {
            args.putCharSequence("c_right_btn_text", right);
            this.rightListener = listener;
            return this;
        }

        public AccountAssociatedDialogBuilder setCancelable(boolean cancelable) {
            args.putBoolean("cancelable", cancelable);
            return this;
        }

        /**
         * Texts travel as fragment arguments through setArguments; listeners go in through the
         * private setters.
         */
        public AccountAssociatedDialog build() {
            AccountAssociatedDialog AccountAssociatedDialog = new AccountAssociatedDialog();
            AccountAssociatedDialog.setArguments(args);
            AccountAssociatedDialog.setLeftListener(leftListener);
            AccountAssociatedDialog.setRightListener(rightListener);
            AccountAssociatedDialog.setCancelListener(cancelListener);
            AccountAssociatedDialog.setDismissListener(dismissListener);
            AccountAssociatedDialog.setShowListener(showListener);
            return AccountAssociatedDialog;
        }
    }
}
