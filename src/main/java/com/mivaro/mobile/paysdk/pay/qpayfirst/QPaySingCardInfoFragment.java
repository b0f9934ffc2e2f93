/*
 * Collects a card security code and/or an expiry date for quick-pay card signing, showing each
 * field only when the arguments bundle asks for it. onCreate stores the arguments, then
 * onCreateView binds the views, reads the needCvv2 and needDate flags and wires the listeners.
 * Every CVV2 edit and every date pick runs changeButton, which enables the pay button only when
 * each required field is filled. Pressing pay shows a progress view and passes the entered values,
 * plus this fragment's handler, to the registered getCardInfoListener. The caller answers through
 * that handler, which either pops the fragment or clears the fields and shows an error, so the
 * listener must be set before the user can tap pay or close.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview_new.b_2;
import com.mivaro.mobile.paysdk.kernel.utils.EditTextDeleteHelper;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.SafeKeyboardPopWindow;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.NewPayBaseFragment;
import com.mivaro.mobile.paysdk.pay.common.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.StringUtil;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayTitleBar;

import java.util.Calendar;
import java.util.Date;

/**
 * 类描述：快捷支付签约卡信息（卡安全码、有效期）输入页面
 */
public class QPaySingCardInfoFragment extends NewPayBaseFragment {
    public static final String TAG = "QPaySingCardInfoFragment";
    private View rootView;
    private RelativeLayout qpaySigncardinfoLayout;
    private TextView qpaySigncardinfoTitle;
    private LinearLayout qpaySigncardinfoCv2;
    private EditText qpaySigncardinfoCv2Value;
    private ImageView qpaySigncardinfoCv2Delete;
    private ImageView qpaySigncardinfoCv2Desc;
    private LinearLayout qpaySigncardinfoDate;
    private Button qpaySigncardinfoDateValue;
    private ImageView qpaySigncardinfoDateDesc;
    private TextView qpaySigncardinfoError;
    private Button qpaySigncardinfoPay;
    private SheetPayTitleBar signCardInfoTitleBar;
    /**
     * Arguments captured in onCreate and read by initView and initData, so onCreate has to run
     * before onCreateView.
     */
    private Bundle mBundle;
    private SafeKeyboardPopWindow cvv2NewPaySafeKeyboardPopWindow;
    /**
     * Both flags come from the arguments and default to false; a field whose flag is false stays
     * hidden and is ignored by changeButton.
     */
    private boolean isNeedCvv2;
    private boolean isNeedDate;
    /**
     * A new picker is built on every showSDKDatePicker call, and the picker's button listeners
     * always refer to the latest instance held here.
     */
    private b_2 pvTime;
    /**
     * Created at the end of initData; until then setDate ignores any picked date.
     */
    private Calendar mCalendar;
    /**
     * Two-character month and two-digit year written by setDate.
     */
    private String expMonth;
    private String expYear;
    private getCardInfoListener getCardInfoListener;

    /**
     * onCardInfoCallBack receives the raw CVV2 text, the date with its slash removed, and the
     * handler used to report the outcome; onCloseCallBack is fired by the title bar's close
     * button.
     */
    public interface getCardInfoListener {
        void onCardInfoCallBack(String cvv2, String date, Handler handler);

        void onCloseCallBack();
    }

    public void setGetCardInfoListener(getCardInfoListener getCardInfoListener) {
        this.getCardInfoListener = getCardInfoListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prepare();
    }


    /**
     * 描述：获取上一个页面的传值
     */
    private void prepare() {
        mBundle = getArguments();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.paysdk_fragment_qpaysingcardinfo_layout, null);
        interceptViewClickListener(rootView);
        // initView must come first: initData and changeButton use the views it binds and the flags
        // it reads.
        initView();
        initData();
        return rootView;
    }

    private void initView() {
        qpaySigncardinfoLayout = (RelativeLayout) getView(rootView, R.id.qpay_signcardinfo_layout);
        qpaySigncardinfoTitle = (TextView) getView(rootView, R.id.qpay_signcardinfo_title);
        qpaySigncardinfoCv2 = (LinearLayout) getView(rootView, R.id.qpay_signcardinfo_cv2);
        qpaySigncardinfoCv2Value = (EditText) getView(rootView, R.id.qpay_signcardinfo_cv2_value);
        qpaySigncardinfoCv2Delete = (ImageView) getView(rootView, R.id.qpay_signcardinfo_cv2_delete);
        qpaySigncardinfoCv2Desc = (ImageView) getView(rootView, R.id.qpay_signcardinfo_cv2_desc);
        qpaySigncardinfoDate = (LinearLayout) getView(rootView, R.id.qpay_signcardinfo_date);
        qpaySigncardinfoDateValue = (Button) getView(rootView, R.id.qpay_signcardinfo_date_value);
        qpaySigncardinfoDateDesc = (ImageView) getView(rootView, R.id.qpay_signcardinfo_date_desc);
        qpaySigncardinfoError = (TextView) getView(rootView, R.id.qpay_signcardinfo_error);
        qpaySigncardinfoPay = (Button) getView(rootView, R.id.qpay_signcardinfo_pay);
        signCardInfoTitleBar = (SheetPayTitleBar) getView(rootView, R.id.qpay_signcardinfo_titlebar);

        cvv2NewPaySafeKeyboardPopWindow = new SafeKeyboardPopWindow(getActivity(), qpaySigncardinfoCv2Value, 3);
        EditTextDeleteHelper.bindDeleteView(qpaySigncardinfoCv2Value, qpaySigncardinfoCv2Delete);
        qpaySigncardinfoCv2Value.addTextChangedListener(mTextWatcher);
        // If neither flag is set, both sections keep their layout visibility and changeButton
        // enables pay straight away.
        isNeedCvv2 = mBundle.getBoolean("needCvv2", false);
        if (isNeedCvv2) {
            qpaySigncardinfoCv2.setVisibility(View.VISIBLE);
        }
        isNeedDate = mBundle.getBoolean("needDate", false);
        if (isNeedDate) {
            qpaySigncardinfoDate.setVisibility(View.VISIBLE);
        }
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            changeButton();
        }
    };

    private void changeButton() {
        // Trimming and removing spaces happen before the length check, so "1 2 3" counts as three
        // characters.
        String cvv2Str = qpaySigncardinfoCv2Value.getText().toString().trim().replace(" ", "");
        String dateStr = qpaySigncardinfoDateValue.getText().toString().trim().replace(" ", "");
        // Checks run in order: with needCvv2 set and "12" entered, pay is disabled; with needDate
        // set and no date chosen, pay is disabled; any other case enables it.
        if (isNeedCvv2 && cvv2Str.length() != 3) {
            qpaySigncardinfoPay.setEnabled(false);
        } else if (isNeedDate && TextUtils.isEmpty(dateStr)) {
            qpaySigncardinfoPay.setEnabled(false);
        } else {
            qpaySigncardinfoPay.setEnabled(true);
        }
    }


    private void initData() {
        qpaySigncardinfoTitle.setText(StringUtil.getBundleString(mBundle, "titleName", ""));
        signCardInfoTitleBar.initTitleBar(R.string.paysdk_sign_card_info_title, R.drawable.paysdk2_pdp_close, 1001);
        signCardInfoTitleBar.setBackTransparent();
        signCardInfoTitleBar.setTitleBarInterface(new SheetPayTitleBar.TitleBarInterface() {
            @Override
            public void onTitleBarClickListener(int id) {
                // Only id 0 is handled and triggers the close callback; every other id is ignored.
                switch (id) {
                    case 0:
                        getCardInfoListener.onCloseCallBack();
                        break;
                    default:
                        break;
                }
            }
        });

        qpaySigncardinfoDateValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The CVV2 keyboard is dismissed before the picker is built and shown.
                hideNewPaySafeKeyboardPopWindow();
                showSDKDatePicker();
            }
        });

        qpaySigncardinfoPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_paying_str), qpaySigncardinfoLayout);
                // The CVV2 is sent untrimmed, unlike the value checked in changeButton, and the
                // shown date "MM/YY" loses its slash, so "09/31" is sent as "0931".
                getCardInfoListener.onCardInfoCallBack(qpaySigncardinfoCv2Value.getText().toString(), qpaySigncardinfoDateValue.getText().toString().replace("/", ""), handler);
            }
        });

        qpaySigncardinfoCv2Desc.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showImgDialog("卡安全码", R.drawable.paysdk_addcard_safecode);
            }
        });

        qpaySigncardinfoDateDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showImgDialog("卡有效期", R.drawable.paysdk_addcard_expirydata);
            }
        });
        // setDate depends on this instance, so date picks have no effect until initData finishes.
        mCalendar = Calendar.getInstance();//获取Calendar实例。
    }

    /**
     * Receives the caller's result. A missing isFragmentClose reads as false and takes the error
     * path; the progress view is dismissed in both branches.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle dataBundle = msg.getData();

            boolean isFragmentClose = dataBundle.getBoolean("isFragmentClose");
            ProgressView.getInstance().dismissProgress();
            if (isFragmentClose) {
                getFragmentManager().popBackStack();
            } else {
                // Both inputs are cleared and changeButton runs again, so pay goes back to
                // disabled whenever a field is required.
                qpaySigncardinfoCv2Value.setText("");
                qpaySigncardinfoDateValue.setText("");
                changeButton();
                showErrorMsg(dataBundle.getString("errorMsg"));
            }
        }
    };

    /**
     * 描述：卡安全码、有效期描述窗
     */
    private void showImgDialog(String title, int img) {
        // This local bundle shadows the arguments field, so building the dialog leaves the
        // fragment's arguments untouched.
        Bundle mBundle = new Bundle();
        CustomDialog.setTitle(mBundle, title);
        CustomDialog.setLeftBtnTxt(mBundle, R.string.paysdk_dialog_tip_text);
        CustomDialog.setImgContent(mBundle, img);
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
            }
        });
        // The dialog is not cancelable, so only its left button, which calls dismissDialog, closes
        // it.
        CustomDialog.show(getFragmentManager(), mBundle).setCancelable(false);
    }

    /**
     * 描述：显示日期选择器
     */
    private void showSDKDatePicker() {
        // Each call builds a fresh picker: the selection reaches setDate through onTimeSelect, and
        // the custom layout is handed to initTimePickerView so its title and buttons can be wired.
        pvTime = new b_2.a(getActivity(), new b_2.b() {
            @Override
            public void onTimeSelect(Date date, View v) {
                setDate(date);
            }
        }).a(new boolean[]{true, true, false, false, false, false})
                .a(false)
                .a(R.layout.paysdk_pickerview_new_time, new com.bigkoo.pickerview_new.b.a() {
                    @Override
                    public void customLayout(View v) {
                        initTimePickerView(v);
                    }
                })
                .a();
        pvTime.a(true);
    }

    /**
     * 描述：设置日期选择器监听
     */
    private void initTimePickerView(View v) {
        // Sets the picker's title to the card validity string.
        TextView tvProvinceTitle = (TextView) v.findViewById(R.id.tvTitle);
        tvProvinceTitle.setText(ResUtil.getString(R.string.paysdk_credit_valid));

        Button btnSubmit = (Button) v.findViewById(R.id.btnSubmit);
        Button btnCancel = (Button) v.findViewById(R.id.btnCancel);
        btnSubmit.setOnClickListener(new View.OnClickListener() {//日期选择器的确定
            @Override
            public void onClick(View v) {
                pvTime.a();
                pvTime.g();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {//日期选择器的取消
            @Override
            public void onClick(View v) {
                pvTime.g();
            }
        });
    }

    /**
     * 描述：隐藏安全仓键盘
     */
    private void hideNewPaySafeKeyboardPopWindow() {
        cvv2NewPaySafeKeyboardPopWindow.dismissKeyboard();
    }

    /**
     * Calendar months are zero-based, so January gives 0 and becomes 1 before formatting. A
     * four-digit year string keeps only its last two characters, and the label reads month, slash,
     * year before changeButton re-evaluates the pay button.
     */
    private void setDate(Date date) {
        if (mCalendar != null) {
            mCalendar.setTime(date);
            String dateStr = "" + mCalendar.get(Calendar.YEAR);
            expMonth = StringUtil.formatTwoChar(mCalendar.get(Calendar.MONTH) + 1);
            expYear = dateStr.substring(dateStr.length() - 2, dateStr.length());
            qpaySigncardinfoDateValue.setText(expMonth + "/" + dateStr.substring(dateStr.length() - 2, dateStr.length()));
            changeButton();
        }
    }


    /**
     * 描述：显示错误信息
     *
     * @param errorMsg 错误信息
     */
    private void showErrorMsg(String errorMsg) {
        qpaySigncardinfoError.setText(errorMsg);
        qpaySigncardinfoError.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean interceptBackPressed() {
        return true;
    }

}
