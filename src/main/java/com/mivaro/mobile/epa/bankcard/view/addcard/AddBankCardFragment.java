/*
 * Collects a bank card number, looks up its card-bin details and shows them in a child fragment.
 * The number comes either from the secure keyboard's confirm key or from an OCR scan returned to
 * onActivityResult. Both paths go through submitCardNum, which needs at least 17 characters, shows
 * a progress dialog and sends the spaceless number with the business type to CardBinRequest. On
 * success the callback fills the bean and, when unfreezeCardNo is empty, swaps a
 * ShortCutCardInfoFragment into the container and hides the supported-bank layout. Deleting
 * characters undoes this for quickpay and withdraw flows.
 */
package com.mivaro.mobile.epa.bankcard.view.addcard;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.epa.bankcard.R;
import com.mivaro.mobile.epa.bankcard.model.BankCardDetailBean;
import com.mivaro.mobile.epa.bankcard.common.BankCodeMapper;
import com.mivaro.mobile.epa.bankcard.common.BankcardConfig;
import com.mivaro.mobile.epa.bankcard.quickpay.CardBinRequest;
import com.mivaro.mobile.epa.bankcard.view.BankcardBaseFragment;
import com.mivaro.mobile.epa.bankcard.view.activity.BCBankListActivity;
import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.NewSafeKeyboard;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.kits.common.SourceConfig;
import com.mivaro.mobile.epa.kits.utils.EditTextUtils;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.ResUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.CommEdit;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.statistic.StatisticsUtil;

/**
 * short cut card add bank card view.
 */
public class AddBankCardFragment extends BankcardBaseFragment {
    /**
     * The constant TAG.
     */
    public static String TAG = AddBankCardFragment.class.getSimpleName();


    /**
     * Created in initPresenter, which onCreateView calls after the views are set up; submitCardNum
     * uses it for every lookup.
     */
    private CardBinRequest presenter;

    private View rootView;


    /**
     * Bound to cardNumEdit in initCardNumInput. initViews registers the confirm listener on it, so
     * initCardNumInput must run first.
     */
    private com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.SafeKeyboardHelper safeKeyboard;


    private Button nextBtn;

    private EditText cardNumEdit;
    private TextView holderNameView;
    /**
     * Defaults to "quickpay" and is replaced by the "businessType" argument when that key is
     * present; it decides the bank-list extras and whether deletions reset the screen.
     */
    private String businessType = "quickpay";
    private String unfreezeCardNo;
    private ImageView scanImage;   //扫银行卡按钮
    /**
     * Forwarded as "isOCR" to the card info fragment so it knows whether the number was scanned.
     */
    private boolean isOcr = false;   //判断是否是通过ocr扫的银行卡


    /**
     * Receives the card-bin lookup result. Both branches dismiss the progress dialog first, so it
     * is closed even when the fragment is already gone.
     */
    private CardBinRequest.CardBinCallback listener = new CardBinRequest.CardBinCallback() {
        @Override
        public void onSuccess(BankCardDetailBean response) {
            ProgressViewDialog.getInstance().dismissProgressDialog();
            // The reply arrives after the request, when the activity may be finishing or this
            // fragment detached; touching views then would fail.
            if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
                return;
            }
            //将卡号赋值给卡bin信息
            response.cardNo = cardNumEdit.getText().toString().replace(" ", "");
            response.dealId = ExchangeRmdNumUtil.getUser().getUserName();
            // When an unfreeze card number is set, nothing more happens after the dialog is
            // dismissed.
            if (TextUtils.isEmpty(unfreezeCardNo)) {
                showCardBinFragment(response);
                if(rootView.findViewById(R.id.fragment_carbin_container) != null){
                    rootView.findViewById(R.id.supportBankLayout).setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onFailure(String code, String msg) {
            ProgressViewDialog.getInstance().dismissProgressDialog();
            if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
                return;
            }
            // The failure message from the lookup is shown as-is.
            ToastUtil.showMessage(msg);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed activities are ignored; for request code 1 the intent is read
        // without a null check.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:

                    // Request code 1 is the OCR scan started from the scan button. isOcr is set
                    // after the text, since the text watcher clears it on any edit.
                    String cardNumber = data.getStringExtra("ocr_result");
                    // An empty scan result leaves the current text, but isOcr is still set and a
                    // submission is still tried, which rejects a short number.
                    if (!TextUtils.isEmpty(cardNumber)) {
                        cardNumEdit.setText(cardNumber);
                    }
                    isOcr = true;
                    submitCardNum();
                    break;
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Without arguments, or without the key, the default business type stays.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("businessType")) {
                businessType = bundle.getString("businessType");
            }
        }


        setTitleRes(R.string.bc_cardmanage_add_card);

        rootView = inflater.inflate(R.layout.bc_fragment_add_bankcard, container, false);

        // The order matters: initViews uses safeKeyboard and cardNumEdit, which initCardNumInput
        // creates.
        initCardNumInput();
        initViews(rootView);
        initPresenter();


        return rootView;
    }

    private void initViews(View view) {


        holderNameView = (TextView) rootView.findViewById(R.id.bankcard_holder_name);
        holderNameView.setText(ExchangeRmdNumUtil.getUser().getUserName());
        // Pressing confirm on the secure keyboard is the keyboard path into submitCardNum.
        safeKeyboard.setOnConfirmClickListener(new NewSafeKeyboard.OnConfirmClickListener() {
            @Override
            public void OnConfirmClicked() {
                StatisticsUtil.onClickEvent("clickno",
                        ResUtil.getString(getActivity(),
                                R.string.bc_statistics_addbankcard_keyboard_ok));
                submitCardNum();
            }
        });

        /***********************支持银行列表*******************/

        View supportBank = view.findViewById(R.id.supportBank);
        supportBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                StatisticsUtil.onClickEvent("clickno",
                        ResUtil.getString(getActivity(),
                                R.string.bc_statistics_add_shortcard_bank_suppot));
                StatisticsUtil.onClickEvent("clickno",
                        ResUtil.getString(getActivity(),
                                R.string.bc_statistics_addbankcard_more));//更多
                // Withdraw flows ask the bank list to show debit banks only; other flows pass just
                // the business type.
                if ("withdraw".equals(businessType)) {
                    Intent bankListIntent = new Intent(getActivity(),
                            BCBankListActivity.class);
                    bankListIntent.putExtra("onlyDebit", true);
                    bankListIntent.putExtra("businessType", businessType);
                    getActivity().startActivity(bankListIntent);
                } else {
                    Intent bankListIntent = new Intent(getActivity(),
                            BCBankListActivity.class);
                    bankListIntent.putExtra("businessType", businessType);
                    getActivity().startActivity(bankListIntent);
                }
            }
        });

        TextView textView = (TextView) view.findViewById(R.id.tip);
        // The supported-bank tip text is chosen by the current user's ID type.
        textView.setText(BankCodeMapper.getSupportBankListText(ExchangeRmdNumUtil.getUser().getIdType()));
    }

    /**
     * Uses replace, so each lookup swaps out the previous info fragment under the same tag. The
     * child fragment manager ties it to this fragment's lifecycle.
     */
    private void showCardBinFragment(BankCardDetailBean binInfo) {
        ShortCutCardInfoFragment fragment = new ShortCutCardInfoFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("card_bin", binInfo);
        arguments.putBoolean("isOCR", this.isOcr);
        fragment.setArguments(arguments);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_carbin_container, fragment, ShortCutCardInfoFragment.TAG);
        transaction.commit();
        // The container may have been hidden by a deletion in the text watcher, so it is shown
        // again here.
        if(rootView.findViewById(R.id.fragment_carbin_container) != null) {
            rootView.findViewById(R.id.fragment_carbin_container).setVisibility(View.VISIBLE);
        }
    }

    private void initPresenter() {
        presenter = new CardBinRequest();
    }

    private void initCardNumInput() {
        CommEdit commEdit = (CommEdit) rootView.findViewById(R.id.bankcardnum);
        cardNumEdit = commEdit.getEditText();
        final ImageView editDelImg = commEdit.getEditDelImg();
        // 设置文本变化监听
        cardNumEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isOcr = false;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // count > after means text was removed, e.g. a backspace replaces 1 character with
                // 0. Only then, and only for quickpay or withdraw, are the bank list restored and
                // the card info hidden.
                if (count > after && (businessType.equals("quickpay") || businessType.equals("withdraw"))) {
                    if (rootView.findViewById(R.id.supportBankLayout) != null) {
                        rootView.findViewById(R.id.supportBankLayout).setVisibility(View.VISIBLE);
                    }
                    hideCardBinContainer();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (nextBtn != null) {
                    // The length is that of the displayed text, spaces included, unlike the number
                    // sent to the lookup.
                    if (cardNumEdit.getText().toString().length() >= 17) {
                        nextBtn.setEnabled(true);
                        nextBtn.setSelected(true);
                    } else {
                        nextBtn.setEnabled(false);
                        nextBtn.setSelected(false);
                    }
                }
            }
        });

        safeKeyboard = new
                com.mivaro.mobile.epa.customsecuritykeyboard
                .safekeyboard.SafeKeyboardHelper(getActivity(),
                cardNumEdit, 6);


        cardNumEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Reads focus from the view, not the parameter. The delete icon hides on blur and
                // shows on focus only when there is text.
                if (!view.hasFocus()) {
                    editDelImg.setVisibility(View.GONE);
                } else {
                    if (cardNumEdit.length() > 0) {
                        editDelImg.setVisibility(View.VISIBLE);
                    }
                }
            }
        });


        scanImage = (ImageView) rootView.findViewById(R.id.btnScan);

        // The scan button is offered only for the EPP_ANDROID source type.
        if (SourceConfig.SourceType.EPP_ANDROID == BankcardConfig.getSourceType()) {
            scanImage.setVisibility(View.VISIBLE);
        } else {
            scanImage.setVisibility(View.GONE);
        }
        EditTextUtils.bankCardNumAddSpace(cardNumEdit, null);


        scanImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onClickEvent("clickno",
                        ResUtil.getString(getActivity(), R.string.bc_statistics_ocr_quick_backcard));
                Intent intent = new Intent();
                // Starts the scanner by class name; request code 1 is the one onActivityResult
                // handles.
                intent.setClassName(getActivity(), "com.mivaro.mobile.epa.ui.ocr.SDKOcrTransferActivity");
                intent.putExtra("isCCR", true);
                startActivityForResult(intent, 1);
            }
        });


    }

    private void submitCardNum() {
        // The same 17-character check as the button state, counted on the formatted text; shorter
        // input only shows a toast.
        if (cardNumEdit.getText().toString().length() >= 17) {
            hideKeyboard();

            // 查询卡bin信息
            ProgressViewDialog.getInstance().showProgressDialog(getActivity());
            // 埋点
            if (!TextUtils.isEmpty(unfreezeCardNo)) {
                StatisticsUtil.onClickEvent("clickno", getString(R.string.bc_statistics_self_unfreeze_next));
            }
            // The progress dialog shown above is dismissed by the CardBinCallback methods, or here if
            // the request fails to start.
            try {

                presenter.checkCardBin(cardNumEdit.getText().toString().replace(" ", ""), businessType, listener);
            } catch (Exception e) {
                ProgressViewDialog.getInstance().dismissProgressDialog();
                LogUtils.e(AddBankCardFragment.class.getSimpleName(), Log.getStackTraceString(e));
            }
        } else {

            ToastUtil.showMessage("卡号位数不正确");

        }
    }

    @Override
    public void onResume() {
        StatisticsUtil.onPageStart(getActivity(), "开通快捷-开通快捷1-银行卡");
        super.onResume();
    }

    @Override
    public void onPause() {
        StatisticsUtil.onPageEnd(getActivity());
        super.onPause();
    }

    private void hideCardBinContainer() {
        if (rootView.findViewById(R.id.fragment_carbin_container) != null) {
            rootView.findViewById(R.id.fragment_carbin_container).setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏键盘.
     */
    private void hideKeyboard() {
        // Guards against dismissing before onCreateView has created the keyboard helper.
        if (safeKeyboard != null) {
            safeKeyboard.dismiss();
        }
    }
}
