/*
 * Shows a centered dialog for editing a quantity, with an input field, minus and plus buttons, and
 * cancel and confirm buttons. The Builder stores every limit as a string in the fragment arguments
 * and passes the callback in directly; initArguments turns those strings into ints when the view
 * is built. Every text change, whether typed, from a button or from confirm, goes through the
 * TextWatcher. The watcher caps the value and only then updates strNum, intNum and the button
 * states. Confirm enforces the lower bound, then hands the accepted text to OnEditNumListener and
 * dismisses.
 */
package com.mivaro.mobile.ebuy.transaction.common.dialog;

import android.app.FragmentManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.components.dialog.SuningDialogFragment;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;

/**
 * 编辑商品数量弹窗
 */
public class EditNumberDialog extends SuningDialogFragment implements View.OnClickListener {

    /**
     * Used both as the log tag and as the fragment tag that getName returns.
     */
    private static final String NAME = "EditNumberDialog";
    /**
     * Argument keys. Every value is stored as a String and turned into an int by getIntegerNum, so
     * a missing or non-numeric value becomes 0.
     */
    private static final String KEY_NUM = "key_name";
    private static final String KEY_START_COUNT = "key_start_count";
    private static final String KEY_START_COUNT_MSG = "key_start_count_msg";

    private static final String KEY_MAX_NUM = "key_max_qty";
    private static final String KEY_AVALIABLE_NUM = "key_available_Qty";
    private static final String KEY_AVALIABLE_NUM_MSG = "key_available_Qty_msg";

    private EditText editNum;
    private ImageView sub;
    private ImageView add;
    private TextView tvConfirm;

    /**
     * Parsed upper bound for the quantity; it is 0 when no argument was given.
     */
    private int maxNum;
    /**
     * Last accepted text and its parsed value, which the watcher keeps in step. strNum is what the
     * confirm callback receives and what a leading-zero entry is reset to.
     */
    private String strNum;
    private int intNum;

    //可购买数量
    private int avaliableQty;
    private String avaliableQtyMsg;

    /**
     * Minimum quantity when positive. When it is 0 the floor is 1, as canSub and the confirm
     * handler show.
     */
    private int startCount;
    private String startCountMsg;

    private OnEditNumListener mOnEditNumListener;

    private TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Text starting with 0 is rejected by restoring the last accepted text, so values like
            // 0 or 05 are never stored. After each programmatic setText the cursor is moved to the
            // end.
            if (s.toString().trim().startsWith("0")) {//如果输入的字符串以"0"开头
                editNum.setText(strNum);//设置上次选择的数量
                editNum.setSelection(editNum.getText().length());

            } else {//否则
                // Empty, non-numeric or overflowing text parses to 0, so it passes both caps and
                // is stored. For example, clearing the field leaves strNum empty and intNum 0,
                // which confirm later replaces.
                int inputNum = getIntegerNum(s.toString());
                // The availability cap applies only when avaliableQty is positive. The setText here
                // runs this watcher again with the capped value. The return stops this outer call
                // from storing the uncapped input. Example: maxNum 99, avaliableQty 50, input 120
                // becomes 99, then 50, and the message is shown.
                if (inputNum > maxNum) {
                    editNum.setText(String.valueOf(maxNum));
                    editNum.setSelection(editNum.getText().length());
                    return;
                } else if (avaliableQty > 0 && inputNum > avaliableQty) {
                    editNum.setText(String.valueOf(avaliableQty));
                    editNum.setSelection(editNum.getText().length());
                    if (!TextUtils.isEmpty(avaliableQtyMsg)) {
                        SuningToaster.showMessage(TransactionApplication.getApplication(), avaliableQtyMsg);
                    }
                    return;
                }

                // Reached only once the text is within limits. intNum is parsed again from the
                // stored text so that both fields agree.
                strNum = s.toString();

                intNum = getIntegerNum(strNum);

                upBtn(intNum);
            }
        }
    };

    public interface OnEditNumListener {
        void editNum(String num);
    }

    /**
     * Private, so the callback can only be attached through Builder.create. It is held in a field
     * rather than in the arguments Bundle.
     */
    private void setOnEditNumListener(OnEditNumListener l) {
        mOnEditNumListener = l;
    }

    /**
     * Collects the dialog's settings. Each setter returns the builder for chaining, and create or
     * show builds the dialog from whatever was set.
     */
    public static class Builder {

        private Bundle mmBundle;
        private OnEditNumListener mmOnEditNumListener;

        public Builder() {
            mmBundle = new Bundle();
        }

        public Builder setmmOnEditNumListener(OnEditNumListener mmOnEditNumListener) {
            this.mmOnEditNumListener = mmOnEditNumListener;
            return this;
        }

        public Builder setNum(String name) {
            mmBundle.putString(KEY_NUM, name);
            return this;
        }

        public Builder setMaxNum(String maxNum) {
            mmBundle.putString(KEY_MAX_NUM, maxNum);
            return this;
        }

        public Builder setAvaliableNum(String avaliableQty) {
            mmBundle.putString(KEY_AVALIABLE_NUM, avaliableQty);
            return this;
        }

        public Builder setAvaliableNumMsg(String avaliableQtyMsg) {
            mmBundle.putString(KEY_AVALIABLE_NUM_MSG, avaliableQtyMsg);
            return this;
        }

        public Builder setStartCount(String startCount) {
            mmBundle.putString(KEY_START_COUNT, startCount);
            return this;
        }

        public Builder setStartCountMsg(String StartCountMsg) {
            mmBundle.putString(KEY_START_COUNT_MSG, StartCountMsg);
            return this;
        }

        public EditNumberDialog create() {
            EditNumberDialog customDialog = new EditNumberDialog();
            customDialog.setArguments(mmBundle);
            customDialog.setOnEditNumListener(mmOnEditNumListener);
            return customDialog;
        }

        /**
         * A null manager is only logged and nothing is shown. Otherwise a new dialog is created
         * and shown under the tag from getName.
         */
        public void show(FragmentManager fragmentManager) {
            if (fragmentManager == null) {
                SuningLog.e(NAME, "show error : fragment manager is null.");
                return;
            }
            EditNumberDialog dialog = create();
            SuningLog.d(NAME, "show custom dialog.");
            dialog.show(fragmentManager, dialog.getName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ts_common_edit_number_dialog, container, false);

        TextView cancel = (TextView) view.findViewById(R.id.cart1_edit_cancel);
        tvConfirm = (TextView) view.findViewById(R.id.cart1_edit_confirm);
        sub = (ImageView) view.findViewById(R.id.cart1_edit_sub_bt);
        add = (ImageView) view.findViewById(R.id.cart1_edit_add_bt);
        editNum = (EditText) view.findViewById(R.id.cart1_edit_product_num);

        cancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        sub.setOnClickListener(this);
        add.setOnClickListener(this);

        // Arguments are parsed before the watcher is attached, so the limits are already in place
        // when the initial setText runs through it.
        initArguments();

        // The watcher is added before the text is set, so the starting quantity is capped like
        // typed input and may change strNum and intNum.
        editNum.addTextChangedListener(mWatcher);
        editNum.setText(strNum);
        editNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editNum.setSelection(editNum.getText().toString().length());
            }
        });

        // Same rule as upBtn: plus is enabled only below maxNum and, when an availability is
        // given, below that too. For example, intNum 5, maxNum 99 and avaliableQty 5 disable plus.
        boolean addEnable;
        if (avaliableQty > 0) {
            addEnable = intNum < maxNum && intNum < avaliableQty;
        } else {
            addEnable = intNum < maxNum;
        }
        add.setEnabled(addEnable);
        boolean subEnabled = canSub(intNum);
        sub.setEnabled(subEnabled);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editNum, 0);
        }
        editNum.clearFocus();
        editNum.invalidate();

        // These delegates set each button's content description whenever accessibility node info
        // is built for it.
        add.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                add.setContentDescription(getString(R.string.cart1_accessibility_5));
            }
        });
        sub.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                sub.setContentDescription(getString(R.string.cart1_accessibility_6));
            }
        });
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置使用样式
        setStyle(STYLE_NO_FRAME, R.style.customdialog);
    }

    @Override
    public void onStart() {
        // Window settings are made before super.onStart shows the dialog. The window resizes for
        // the soft keyboard, and the attributes request a centered, content-sized dialog.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.gravity = Gravity.CENTER;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        super.onStart();
    }

    private void initArguments() {
        Bundle bundle = getArguments();
        // Without arguments every number stays 0 and every text stays null.
        if (null != bundle) {
            strNum = bundle.getString(KEY_NUM);
            intNum = getIntegerNum(strNum);

            maxNum = getIntegerNum(bundle.getString(KEY_MAX_NUM));
            avaliableQty = getIntegerNum(bundle.getString(KEY_AVALIABLE_NUM));
            avaliableQtyMsg = bundle.getString(KEY_AVALIABLE_NUM_MSG);

            startCount = getIntegerNum(bundle.getString(KEY_START_COUNT));
            startCountMsg = bundle.getString(KEY_START_COUNT_MSG);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.cart1_edit_cancel) {
            dismiss();

        } else if (i == R.id.cart1_edit_confirm) {
            // A quantity of zero, from empty or unparseable text, is not confirmed. The field is
            // set to startCount, or to 1 when there is none, and the dialog stays open, so the
            // user must press confirm again. That setText runs the watcher, which updates intNum.
            if (intNum <= 0) {
                if (startCount > 0) {
                    editNum.setText(String.valueOf(startCount));
                    editNum.setSelection(editNum.getText().length());
                    if (!TextUtils.isEmpty(startCountMsg)) {
                        SuningToaster.showMessage(TransactionApplication.getApplication(), startCountMsg);
                    }
                } else {
                    editNum.setText(String.valueOf(1));
                    editNum.setSelection(editNum.getText().length());
                }
                return;
            }

            // A positive quantity below the minimum is raised to it and the message is shown. For
            // example, startCount 3 and intNum 2 set the field to 3 without dismissing. Otherwise
            // the stored text is passed on unchanged and the dialog closes.
            if (startCount > 0 && intNum > 0 && intNum < startCount) {
                editNum.setText(String.valueOf(startCount));
                editNum.setSelection(editNum.getText().length());
                if (!TextUtils.isEmpty(startCountMsg)) {
                    SuningToaster.showMessage(TransactionApplication.getApplication(), startCountMsg);
                }
            } else {
                if (null != mOnEditNumListener) {
                    mOnEditNumListener.editNum(strNum);
                }
                // announceForAccessibility is available only from Jelly Bean onward, which is why
                // this check and the ones below are needed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    tvConfirm.announceForAccessibility(getString(R.string.cart1_accessibility_3)
                            + editNum.getText().toString());
                }
                dismiss();
            }

        } else if (i == R.id.cart1_edit_sub_bt) {
            // The buttons only change intNum and the text. The watcher then caps the value, stores
            // it and refreshes both buttons, and their enabled state keeps the count within the
            // bounds. For example, intNum 4 becomes 5 with plus.
            intNum--;
            editNum.setText(String.valueOf(intNum));
            editNum.setSelection(editNum.getText().length());

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                sub.announceForAccessibility(getString(R.string.cart1_accessibility_2));
            }
        } else if (i == R.id.cart1_edit_add_bt) {
            intNum++;
            editNum.setText(String.valueOf(intNum));
            editNum.setSelection(editNum.getText().length());

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                add.announceForAccessibility(getString(R.string.cart1_accessibility_1));
            }
        }
    }

    /**
     * Integer.valueOf throws NumberFormatException for null, empty, non-numeric or
     * out-of-int-range text, so each of these returns 0 after logging.
     */
    private int getIntegerNum(String strNum) {
        int n = 0;
        try {
            n = Integer.valueOf(strNum);
        } catch (NumberFormatException e) {
            SuningLog.e(this, "getIntegerNum NumberFormatException");
        }
        return n;
    }

    /**
     * 更新加减按钮的背景及状态
     */
    private void upBtn(int strNum) {
        // The parameter is the parsed quantity. Plus and minus are enabled or disabled and given
        // matching backgrounds. For example, maxNum 10, avaliableQty 0 and a value of 10 disable
        // plus, and with no startCount a value of 1 disables minus.
        boolean addEnabled;
        if (avaliableQty > 0) {
            addEnabled = strNum < maxNum && strNum < avaliableQty;
        } else {
            addEnabled = strNum < maxNum;
        }

        boolean subEnabled = canSub(strNum);

        add.setEnabled(addEnabled);
        sub.setEnabled(subEnabled);

        sub.setBackgroundResource(getBackGroundRes(subEnabled, false));
        add.setBackgroundResource(getBackGroundRes(addEnabled, true));
    }

    /**
     * When startCount is positive, minus works only above it (startCount 3: disabled at 3, enabled
     * at 4). Otherwise it works only above 1.
     */
    private boolean canSub(int strNum) {
        boolean subEnabled = true;
        if (startCount > 0) {
            if (strNum <= startCount) {
                subEnabled = false;
            } else {
                subEnabled = true;
            }
        } else if (strNum <= 1) {
            subEnabled = false;
        }
        return subEnabled;
    }

    /**
     * 获取相应的背景资源文件
     */
    private int getBackGroundRes(boolean state, boolean add) {
        // The add flag picks the plus or minus drawable set, and state picks the enabled or
        // disabled drawable.
        if (add) {
            return state ? R.drawable.ts_common_add_btn_enabled : R.drawable.ts_common_add_btn_disabled;
        } else {
            return state ? R.drawable.ts_common_sub_btn_enabled : R.drawable.ts_common_sub_btn_disabled;
        }
    }

    @Override
    public String getName() {
        return NAME;
    }

}
