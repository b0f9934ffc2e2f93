/*
 * Shows one bound bank card passed in the fragment arguments and drives its unbind and query
 * actions. onCreateView binds the views, fills them from the CardInfo and creates the request
 * services, in that order. Unbinding runs as a chain: a click sets unbindType, then a popup or
 * confirm dialog leads to a pay-password dialog. Large unbind first fetches the signed records
 * into signListParams before its popup. The password check yields payPwdValidateId, submitUnbind
 * sends everything to the cancel service, and its success callback clears the card's flags and
 * updates or closes the page. Balance and bill queries go through SmsRequest and may detour
 * through SMS verification, an H5 jump or advanced real-name auth, which re-runs the query on
 * success.
 */
package com.mivaro.mobile.epa.bankcard.view.addcard;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.advancedauth.ui.AdvancedAuthHelper;
import com.mivaro.mobile.epa.advancedauth.ui.IAdvancedAuth;
import com.mivaro.mobile.epa.bankcard.GoBankcardProxy;
import com.mivaro.mobile.epa.bankcard.R;
import com.mivaro.mobile.epa.bankcard.common.BankcardConfig;
import com.mivaro.mobile.epa.bankcard.model.CardListResponse;
import com.mivaro.mobile.epa.bankcard.model.PhoneCheckInfo;
import com.mivaro.mobile.epa.bankcard.model.BankCardInfoResponse.CardInfo;
import com.mivaro.mobile.epa.bankcard.quickpay.ContractCancelService;
import com.mivaro.mobile.epa.bankcard.quickpay.MerchantSignListService;
import com.mivaro.mobile.epa.bankcard.quickpay.PayPwdRequest;
import com.mivaro.mobile.epa.bankcard.quickpay.SmsRequest;
import com.mivaro.mobile.epa.bankcard.view.BankcardBaseFragment;
import com.mivaro.mobile.epa.bankcard.view.BaseBankcardActivity;
import com.mivaro.mobile.epa.bankcard.view.activity.BCSNSMSVerifyActivity;
import com.mivaro.mobile.epa.bankcard.view.popup.BankcardPopup;
import com.mivaro.mobile.epa.bankcard.view.popup.CardSelectPopup;
import com.mivaro.mobile.epa.bankcard.view.popup.LargeUnbindPopup;
import com.mivaro.mobile.epa.bankcard.view.popup.ShortcutUnbindPopup;
import com.mivaro.mobile.epa.bankcard.view.popup.UnbindConfirmPopup;
import com.mivaro.mobile.epa.creditcard.proxy.CreditCardRepaymentProxy;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.common.SourceConfig;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil;
import com.mivaro.mobile.epa.kits.utils.ResUtil;
import com.mivaro.mobile.epa.kits.utils.RiskTokenUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.CustomAlertDialog;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.paypwdinputview.NormalPwdDialog;
import com.mivaro.mobile.epa.paypwdinputview.SimplePwdDialog;
import com.mivaro.mobile.epa.paypwdmanager.PayPwdManager;
import com.mivaro.mobile.epa.paypwdmanager.model.PpmInfo;
import com.mivaro.mobile.epa.riskinfomodule.RiskInfoProvider;
import com.mivaro.mobile.epa.statistic.StatisticsUtil;
import com.mivaro.mobile.epa.transfermanager.proxy.TransferManagerProxy;
import com.mivaro.mobile.epaencryption.Md5Encrypt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The unbind fields below are shared by the listeners and callbacks: each step of one unbind chain
 * fills some of them and submitUnbind plus the cancel callback read them, so a new chain
 * overwrites the values of the previous one.
 */
public class BankcardDetailFragment extends BankcardBaseFragment implements View.OnClickListener {

    private ImageView cardIcon;
    private TextView cardNameText;
    private TextView cardTypeText;
    private TextView tailNumText;
    private TextView cardHolderText;
    private LinearLayout shortcutLayout;
    private TextView shortcutSingleLimitText;
    private TextView shortcutDayLimitText;
    private LinearLayout largeAmountLayout;
    private TextView largeSingleLimitText;
    private TextView largeDayLimitText;
    private LinearLayout shortcutUnbindLayout;
    private LinearLayout largeUnbindLayout;
    private TextView creditRepaymentText;
    /**
     * Cast from getActivity in onCreateView; bindCardInfo uses it to install the manage button, so
     * the host must be a BaseBankcardActivity.
     */
    private BaseBankcardActivity hostActivity;
    /**
     * Set by bindCardInfo only when card info exists; onResume passes it to page statistics, so it
     * stays null when the arguments carry no card.
     */
    private String pageName = null;
    /**
     * Card read from the arguments; its quickPayFlag and entrustFlag are changed in place after a
     * successful cancel and then decide what refreshAfterUnbind does.
     */
    private CardInfo bankCardInfo;
    private TextView transferText;
    private View depositLayout;
    private View balanceQueryView;
    private View billQueryView;
    private SmsRequest smsRequest;
    /**
     * Reset to empty by requestQuery and set to the authid from onSuccessWithAuthId; after
     * advanced auth succeeds, "1" re-queries balance and any other value re-queries bill.
     */
    private String queryType;
    private ContractCancelService contractCancelService;
    private PayPwdRequest payPwdRequest;
    private MerchantSignListService merchantSignListService;
    private TextView contractText;
    /**
     * Whichever unbind or confirm popup is showing; the popup click listeners dismiss it through
     * this field before acting.
     */
    BankcardPopup currentPopup;
    CardSelectPopup cardSelectPopup;
    /**
     * Sign-list response kept after the large-unbind query so the select-all and row listeners can
     * build signListParams from it; the row listener indexes it by list position.
     */
    CardListResponse quickAuthCards;
    /**
     * Read from the config each time a password dialog opens or is reset; the cancel callback uses
     * the same value to dismiss the dialog type that was shown, "1" meaning the simple dialog.
     */
    String simplePwdStatus;
    /**
     * 支付密码校验通过后返回的 payPwdValidateId
     */
    String payPwdValidateId;
    /**
     * 关闭类型：A 快捷支付+大额支付，1 快捷支付，0 大额签约
     */
    String unbindType;

    /**
     * 解约所需的已签约记录参数（JSON 数组）
     */
    String signListParams;
    /**
     * 大额解约是否覆盖全部已签约记录
     */
    boolean unbindAll = false;

    /**
     * Handles the sign-list query started by the large-unbind click. One record skips the
     * selection step and goes to the large unbind popup; two or more records open a
     * CardSelectPopup; an empty list only dismisses the progress dialog and shows nothing.
     */
    MerchantSignListService.MerchantSignListCallback merchantSignListCallback = new MerchantSignListService.MerchantSignListCallback() {

        @Override
        public void onSuccess(JSONObject jsonObject) {
            ProgressViewDialog.getInstance().dismissProgressDialog();
            // UI work is skipped when the host activity is gone or no body came back; the progress
            // dialog is dismissed first in every case.
            if (!ActivityLifeCycleUtil.isActivityDestory(getActivity()) && null != jsonObject) {
                quickAuthCards = new CardListResponse(jsonObject);
                int size = quickAuthCards.getCardList().size();
                if (size == 1) {
                    CardListResponse.CardItem cardItem = quickAuthCards
                            .getCardList().get(0);

                    // The single record's rcsCode, quickAuthId and quickAuthType become a
                    // one-element array, e.g. [{"rcsCode":…,"quickAuthId":…,"quickAuthType":…}],
                    // which submitUnbind later sends as signListParams.
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("rcsCode", cardItem.rcsCode);
                    map.put("quickAuthId", cardItem.quickAuthId);
                    map.put("quickAuthType", cardItem.quickAuthType);

                    List<Map<String, String>> list = new ArrayList<Map<String, String>>();
                    list.add(map);
                    try {
                        signListParams = new JSONArray(list).toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    showUnbindPopup();
                } else if (size >= 2) {
                    // The popup reports the select-all button to selectAllClickListener and a row
                    // tap to cardItemClickListener, both anchored at the bottom of
                    // card_details_linear.
                    CardSelectPopup popup = new CardSelectPopup(getActivity(), quickAuthCards,
                            selectAllClickListener, cardItemClickListener);
                    cardSelectPopup = popup;
                    cardSelectPopup.showAtLocation((View) getActivity().findViewById(R.id.card_details_linear),
                            Gravity.BOTTOM, 0, 0);
                }
            }
        }

        @Override
        public void onFailure(String errorCode, String errorMessage) {
            ProgressViewDialog.getInstance().dismissProgressDialog();
            if (!ActivityLifeCycleUtil.isActivityDestory(getActivity())) {
                ToastUtil.showMessage(errorMessage);
            }
        }
    };
    /**
     * Select-all button of the card selection popup: every record is serialized into
     * signListParams and unbindAll is set, so a successful cancel clears entrustFlag. Any other
     * button only dismisses the popup.
     */
    View.OnClickListener selectAllClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            cardSelectPopup.dismiss();
            if (v.getId() == R.id.pop_btn_second) {
                unbindAll = true;
                CardListResponse.CardItem cardItem;
                HashMap<String, String> map;
                List<Map<String, String>> list = new ArrayList<Map<String, String>>();
                // Builds one map per record with the same three keys as the single-record case, so
                // the array length equals the number of signed records.
                for (int i = 0; i < quickAuthCards.getCardList().size(); i++) {
                    cardItem = quickAuthCards.getCardList()
                            .get(i);
                    map = new HashMap<String, String>();
                    map.put("rcsCode", cardItem.rcsCode);
                    map.put("quickAuthId", cardItem.quickAuthId);
                    map.put("quickAuthType", cardItem.quickAuthType);
                    list.add(map);
                }
                try {
                    signListParams = new JSONArray(list).toString();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                showPayPwdInput();
            }

        }
    };
    /**
     * Picking one row cancels only that record: arg2 is the row position used to index
     * quickAuthCards, and unbindAll is cleared so the card keeps entrustFlag after the cancel.
     */
    AdapterView.OnItemClickListener cardItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

            cardSelectPopup.dismiss();
            unbindAll = false;
            CardListResponse.CardItem cardItem = quickAuthCards.getCardList().get(arg2);

            HashMap<String, String> map = new HashMap<String, String>();
            map.put("rcsCode", cardItem.rcsCode);
            map.put("quickAuthId", cardItem.quickAuthId);
            map.put("quickAuthType", cardItem.quickAuthType);
            List<Map<String, String>> list = new ArrayList<Map<String, String>>();
            list.add(map);
            try {
                signListParams = new JSONArray(list).toString();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            showPayPwdInput();
        }
    };
    /**
     * Shared by the shortcut and large unbind popups. Confirming sets unbindAll only for large
     * unbind ("0"), which reaches this popup only with a single signed record, so cancelling it
     * counts as cancelling all; shortcut unbind leaves it false.
     */
    View.OnClickListener unbindPopupClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            currentPopup.dismiss();
            if (v.getId() == R.id.pop_btn_second) {
                if (unbindType.equals("0")) {
                    unbindAll = true;
                } else {
                    unbindAll = false;
                }
                showPayPwdInput();

            }
        }
    };
    /**
     * The entered value is passed through Md5Encrypt into lowercase hex and validated with mode
     * "1"; the progress dialog opened here stays up until validation fails or the cancel request
     * answers.
     */
    SimplePwdDialog.SimpleSubmitListener simplePwdSubmitListener = new SimplePwdDialog.SimpleSubmitListener() {

        @Override
        public void onSubmit(String mmd5) {
            ProgressViewDialog.getInstance().showProgressDialog(getActivity());
            String pwd = Md5Encrypt.getMD5HexStr(mmd5).toLowerCase();
            payPwdRequest.validatePayPwd("1", pwd, validateCallback);
        }
    };
    /**
     * The normal-password value is validated with mode "0", sharing validateCallback with the
     * simple dialog.
     */
    NormalPwdDialog.NormalSubmitListener normalPwdSubmitListener = new NormalPwdDialog.NormalSubmitListener() {

        @Override
        public void onSubmit(String mpwd) {
            ProgressViewDialog.getInstance().showProgressDialog(getActivity());
            payPwdRequest.validatePayPwd("0", mpwd, validateCallback);//通讯密码没有加密直接传
        }
    };

    /**
     * 支付密码校验回调
     */
    PayPwdRequest.PayPwdCallback validateCallback = new PayPwdRequest.PayPwdCallback() {

        // A result carrying payPwdValidateId continues straight into submitUnbind, which sends
        // that id with the cancel request; the progress dialog is left for the cancel callback to
        // dismiss. A result without the key does not continue the chain.
        @Override
        public void onSuccess(NetworkBean networkBean) {
            if (!ActivityLifeCycleUtil.isActivityDestory(getActivity()) && networkBean != null) {
                try {
                    JSONObject result = networkBean.getResult();
                    if (result.has("payPwdValidateId")) {
                        payPwdValidateId = result.getString("payPwdValidateId");
                        submitUnbind();
                    }
                } catch (JSONException e1) {
                }
            }
        }

        // Failed validation dismisses the progress dialog, toasts the error and clears the open
        // password dialog so the user can retype without reopening it.
        @Override
        public void onFailure(String errorType, String error) {
            ProgressViewDialog.getInstance().dismissProgressDialog();
            ToastUtil.showMessage(error);
            cancelPayPwdInput();
        }
    };

    /**
     * 余额/账单查询回调
     */
    private SmsRequest.VerifySmsCallback queryCallback = new SmsRequest.VerifySmsCallback() {

        // Plain success only shows the bc_snbc_advancedauth_reviewing message.
        @Override
        public void onSuccess() {
            if (!ActivityLifeCycleUtil.isActivityDestory(getActivity())) {
                ProgressViewDialog.getInstance().dismissProgressDialog();
                ToastUtil.showMessage(getActivity(),
                        R.string.bc_snbc_advancedauth_reviewing, 1);

            }
        }

        // Hands the returned query URL to the host through notifyJumpResult with TOH5 instead of
        // opening a page here.
        @Override
        public void onCardInfo(PhoneCheckInfo info) {
            if (!ActivityLifeCycleUtil.isActivityDestory(getActivity())) {
                ProgressViewDialog.getInstance().dismissProgressDialog();
                BankcardConfig.notifyJumpResult(GoBankcardProxy.JumpResult.TOH5, info.getQueryUrl());
            }
        }

        // Falls back to the network error string when the service gives no message, so an empty or
        // null errorMsg still produces a toast.
        @Override
        public void onFailure(String errorMsg) {
            if (!ActivityLifeCycleUtil.isActivityDestory(getActivity())) {
                ProgressViewDialog.getInstance().dismissProgressDialog();
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtil.showMessage(getActivity(), errorMsg, 1);
                } else {
                    ToastUtil.showMessage(getActivity(), R.string.networkerror, 1);
                }

            }
        }

        // A response that needs SMS verification opens the verification screen with the masked
        // phone, verify id and the query type from this response.
        @Override
        public void onCardInfoWithAuthId(PhoneCheckInfo info, String authid) {
            if (!ActivityLifeCycleUtil.isActivityDestory(getActivity())) {
                ProgressViewDialog.getInstance().dismissProgressDialog();
                startSmsVerify(info, authid);
            }
        }

        // The authid selects the balance ("1") or bill (any other value) prompt and is saved in
        // queryType for the retry after auth. Cancel does nothing; go either reports TOADVANCED to
        // the host for the SN_ANDROID source or starts advanced auth here.
        @Override
        public void onSuccessWithAuthId(String authid) {
            if (!ActivityLifeCycleUtil.isActivityDestory(getActivity())) {
                ProgressViewDialog.getInstance().dismissProgressDialog();
                String msg = "1".equals(authid) ? ResUtil.getString(getActivity(), R.string.bc_snbc_advancedauth_banlance)
                        : ResUtil.getString(getActivity(), R.string.bc_snbc_advancedauth_bill);
                queryType = authid;
                CustomAlertDialog.showNoTitleTwoBtn(getFragmentManager(), msg, ResUtil.getString(
                        getActivity(),
                              R.string.bc_dialog_cancel), new View.OnClickListener() {

                                                            @Override
                                                            public void onClick(View v) {
                                                            }
                                                        },
                                                        ResUtil.getString(getActivity(), R.string.bc_snbc_advancedauth_go),
                                                        new View.OnClickListener() {

                                                            @Override
                                                            public void onClick(View v) {
                                                                if (SourceConfig.SourceType.SN_ANDROID == BankcardConfig
                                                                        .getSourceType()) {
                                                                    BankcardConfig.notifyJumpResult(GoBankcardProxy.JumpResult.TOADVANCED, null);
                                                                } else {
                                                                    startAdvancedAuth();
                                                                }

                                                            }
                                                        }, true);

            }
        }
    };

    /**
     * Installed as the host's right button in bindCardInfo; opens the confirm popup that starts
     * closing both shortcut and large payments.
     */
    private View.OnClickListener manageClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            currentPopup = new UnbindConfirmPopup(getActivity(), unbindConfirmListener);
            currentPopup
                    .showAtLocation((View) getActivity().findViewById(R.id.card_details_linear), Gravity.BOTTOM, 0, 0);

        }
    };

    /**
     * Only the second popup button continues: it selects unbindType "A" and shows the delete
     * confirm dialog, whose confirm asks for the pay password.
     */
    private View.OnClickListener unbindConfirmListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            currentPopup.dismiss();
            if (arg0.getId() == R.id.pop_btn_second) {
                unbindType = "A";
                showDeleteConfirm();
            }

        }
    };

    /**
     * On success it closes the password dialog of the type recorded in simplePwdStatus, clears the
     * flag matching unbindType, then lets refreshAfterUnbind hide rows or finish. It returns
     * early, with only the progress dialog dismissed, when the fragment is detached or has no
     * activity.
     */
    ContractCancelService.ContractCancelCallback contractCancelCallback = new ContractCancelService.ContractCancelCallback() {

        @Override
        public void onSuccess(NetworkBean networkBean) {
            ProgressViewDialog.getInstance().dismissProgressDialog();
            if (isDetached() || getActivity() == null) {
                return;
            }
            if ("1".equals(simplePwdStatus)) {
                SimplePwdDialog.getInstance().dismissDialog();
            } else {
                NormalPwdDialog.getInstance().dismissDialog();
            }
            // Large unbind ("0") clears entrustFlag only when every record was cancelled;
            // refreshAfterUnbind tells a full cancel from a partial one by unbindAll.
            if (unbindType.equals("A")) {
                // "A" clears only entrustFlag here; quickPayFlag is left as is, and
                // refreshAfterUnbind finishes the activity for "A" whatever the flags are.
                bankCardInfo.entrustFlag = false;
            }
            if (unbindType.equals("0") && unbindAll) {
                bankCardInfo.entrustFlag = false;
            }
            if (unbindType.equals("1")) {
                bankCardInfo.quickPayFlag = false;
            }

            refreshAfterUnbind();
        }

        // Failure dismisses the progress and password dialogs and toasts the server error, leaving
        // the flags and the page unchanged.
        @Override
        public void onFailure(String errorType, String error) {
            ProgressViewDialog.getInstance().dismissProgressDialog();
            if (isDetached()) {
                return;
            }
            if ("1".equals(simplePwdStatus)) {
                SimplePwdDialog.getInstance().dismissDialog();
            } else {
                NormalPwdDialog.getInstance().dismissDialog();
            }
            ToastUtil.showMessage(error);
        }
    };

    /**
     * Must run before bindCardInfo, which writes to these views. Both unbind rows get their click
     * listener here, while the repayment, transfer and query views get theirs only in
     * bindCardInfo.
     */
    private void bindViews(View mContentView) {
        cardIcon = (ImageView) mContentView.findViewById(R.id.card_details_cardicon);
        cardNameText = (TextView) mContentView.findViewById(R.id.card_details_cardname);
        cardTypeText = (TextView) mContentView.findViewById(R.id.card_details_cardtype);
        tailNumText = (TextView) mContentView.findViewById(R.id.card_details_tailnum);
        cardHolderText = (TextView) mContentView.findViewById(R.id.card_details_cardholder);
        shortcutLayout = (LinearLayout) mContentView.findViewById(R.id.shortcut_layout);
        shortcutSingleLimitText = (TextView) mContentView.findViewById(R.id.text_shotcut_single_limit);
        shortcutDayLimitText = (TextView) mContentView.findViewById(R.id.text_shortcut_day_limit);
        largeAmountLayout = (LinearLayout) mContentView.findViewById(R.id.large_amount_layout);
        largeSingleLimitText = (TextView) mContentView.findViewById(R.id.text_large_single_limit);
        largeDayLimitText = (TextView) mContentView.findViewById(R.id.text_large_day_limit);
        shortcutUnbindLayout = (LinearLayout) mContentView.findViewById(R.id.layout_shortcut_unbind);
        contractText = (TextView) mContentView.findViewById(R.id.contract);
        shortcutUnbindLayout.setOnClickListener(this);
        largeUnbindLayout = (LinearLayout) mContentView.findViewById(R.id.layout_large_unbind);
        largeUnbindLayout.setOnClickListener(this);
        creditRepaymentText = (TextView) mContentView.findViewById(R.id.text_credit_repayment);
        transferText = (TextView) mContentView.findViewById(R.id.text_transfer_tobankcard);
        depositLayout = mContentView.findViewById(R.id.snbankcard_deposit);
        balanceQueryView = mContentView.findViewById(R.id.snCard_balance_query);
        billQueryView = mContentView.findViewById(R.id.snCard_bill_query);
    }

    /**
     * Packs the masked phone, verify id and query type under the snbc_sms_ keys and starts the
     * verification screen; no result is read back here.
     */
    private void startSmsVerify(PhoneCheckInfo info, String authid) {
        Intent intent = new Intent(getActivity(), BCSNSMSVerifyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("snbc_sms_phoneno", info.getHidePhone());
        bundle.putString("snbc_sms_verifyid", info.getVerifieId());
        bundle.putString("snbc_sms_type", authid);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 发起查询 requestQuery.
     *
     * @param authid 1 余额查询，2 账单查询
     */
    private void requestQuery(String authid) {
        // queryType is cleared so only an authid returned by this round steers the post-auth
        // retry; the card id, risk token and query kind go to the service, and queryCallback
        // dismisses the progress dialog.
        ProgressViewDialog.getInstance().showProgressDialog(getActivity());
        queryType = "";
        String token = RiskTokenUtil.getInstance().getToken();
        smsRequest.queryBankOfBalance(token, bankCardInfo.cardId, authid, queryCallback);
    }

    /**
     * Fills the page from the CardInfo stored under bankcard_bundle_key; a null card leaves the
     * views unfilled, the manage button unset and pageName null.
     */
    private void bindCardInfo() {
        Bundle bundle = getArguments();
        bankCardInfo = (CardInfo) bundle.getSerializable("bankcard_bundle_key");
        if (bankCardInfo != null) {
            cardNameText.setText(bankCardInfo.bankName);
            // Card type "2" gets the credit-card header and shows repayment only when productId is
            // non-empty; every other type is shown as a debit card, where an isSNBankEA card uses
            // its own cardTypeMsg and hides transfer.
            if ("2".equals(bankCardInfo.cardType)) {
                cardTypeText.setText(
                        ResUtil.getString(getActivity(),
                                R.string.bc_credit_card_head));
                if (bankCardInfo.productId != null && !TextUtils.isEmpty(bankCardInfo.productId)) {
                    creditRepaymentText.setVisibility(View.VISIBLE);
                }
            } else {
                if (bankCardInfo.isSNBankEA) {
                    transferText.setVisibility(View.GONE);
                    cardTypeText.setText(bankCardInfo.cardTypeMsg);
                } else {
                    cardTypeText.setText(
                            ResUtil.getString(getActivity(),
                                    R.string.bc_deposit_card_head));
                    transferText.setVisibility(View.VISIBLE);
                }
            }

            // Only numbers longer than four characters show a tail, e.g. "6222021234567890" gives
            // "7890"; shorter ones leave the tail field as inflated.
            if (bankCardInfo.cardNo.length() > 4) {
                tailNumText.setText(bankCardInfo.cardNo.substring(bankCardInfo.cardNo.length() - 4));
            }
            cardHolderText.setText(bankCardInfo.cardHolderName);
            // The shortcut and large sections, each with its unbind row, are shown only when their
            // flag is set; limits are shown with the yuan sign prepended to the value as received.
            if (bankCardInfo.quickPayFlag) {
                shortcutLayout.setVisibility(View.VISIBLE);
                shortcutUnbindLayout.setVisibility(View.VISIBLE);
                shortcutSingleLimitText.setText("￥" + bankCardInfo.quickSingleTranLimit);
                shortcutDayLimitText.setText("￥" + bankCardInfo.quickDayTranLimit);
            } else {
                shortcutLayout.setVisibility(View.GONE);
                shortcutUnbindLayout.setVisibility(View.GONE);
            }
            if (bankCardInfo.entrustFlag) {
                largeAmountLayout.setVisibility(View.VISIBLE);
                largeUnbindLayout.setVisibility(View.VISIBLE);
                largeSingleLimitText.setText("￥" + bankCardInfo.merchantSingleTranLimit);
                largeDayLimitText.setText("￥" + bankCardInfo.merchantDayTranLimit);
            } else {
                largeAmountLayout.setVisibility(View.GONE);
                largeUnbindLayout.setVisibility(View.GONE);
            }

            // Loads the bank icon bypassing the image cache, passing bc_bank_default as the
            // default drawable.
            NetKitApplication.getInstance().getImageLoader().loadImageIgnoreCache(bankCardInfo.iconUrl, cardIcon, R.drawable.bc_bank_default);
            pageName = getString(R.string.bc_bankcardmanage_cardinfo_detail);
            hostActivity.setRightButton(R.string.bc_bank_detail_manager, manageClickListener);
            creditRepaymentText.setOnClickListener(this);
            transferText.setOnClickListener(this);
            // Balance and bill query entries are shown and wired only for isSNBank cards.
            if (bankCardInfo.isSNBank) {
                depositLayout.setVisibility(View.VISIBLE);
                balanceQueryView.setOnClickListener(this);
                billQueryView.setOnClickListener(this);
            } else {
                depositLayout.setVisibility(View.GONE);
            }
            // Runs last so that for the SN_ANDROID source transfer and repayment stay hidden
            // whatever the card-type branch above set.
            if (SourceConfig.SourceType.SN_ANDROID == BankcardConfig.getSourceType()) {
                transferText.setVisibility(View.GONE);
                creditRepaymentText.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The services are used only from clicks and callbacks, so creating them after the views are
     * filled is enough.
     */
    private void initControllers() {
        smsRequest = new SmsRequest();
        contractCancelService = new ContractCancelService();
        payPwdRequest = new PayPwdRequest();
        merchantSignListService = new MerchantSignListService();
    }

    /**
     * "1" gets the shortcut popup and any other value the large popup; both report to
     * unbindPopupClickListener and anchor at the bottom of card_details_linear.
     */
    private void showUnbindPopup() {
        if (unbindType.equals("1")) {
            currentPopup = new ShortcutUnbindPopup(getActivity(), unbindPopupClickListener);
        } else {
            currentPopup = new LargeUnbindPopup(getActivity(), unbindPopupClickListener);
        }
        currentPopup.showAtLocation((View) getActivity().findViewById(R.id.card_details_linear), Gravity.BOTTOM, 0, 0);

    }

    /**
     * The simple-password status wins over hasPayPwd: "1" opens SimplePwdDialog, otherwise
     * hasPayPwd "1" opens NormalPwdDialog, and with neither the user only gets a no-password toast
     * and the unbind chain stops. Forget-password in either dialog closes it and starts the
     * set-password flow.
     */
    private void showPayPwdInput() {
        String hasPayPwd = BankcardConfig.getRmdNumService()
                .getHasPayPwd();
        simplePwdStatus = BankcardConfig.getRmdNumService().getSimplepwdStatus();

        if ("1".equals(simplePwdStatus)) {
            SimplePwdDialog.getInstance().show(getFragmentManager(), null, simplePwdSubmitListener,
                    new SimplePwdDialog.SimpleForgetPwdListener() {

                        @Override
                        public void onForgetPwd() {
                            SimplePwdDialog.getInstance().dismissDialog();
                            startSetPayPwd();

                        }
                    });
        } else if ("1".equals(hasPayPwd)) {
            NormalPwdDialog.getInstance().show(getFragmentManager(), null, normalPwdSubmitListener,
                    new NormalPwdDialog.NormalForgetPwdListener() {

                        @Override
                        public void onForgetPwd() {
                            NormalPwdDialog.getInstance().dismissDialog();
                            startSetPayPwd();
                        }
                    });
        } else {
            ToastUtil.showMessage(R.string.bc_bankcard_no_pwd_alert);
        }
    }

    /**
     * Re-reads the same config values as showPayPwdInput so it resets the dialog that is actually
     * open: the simple one is reset, the normal one has its input cleared.
     */
    private void cancelPayPwdInput() {
        String hasPayPwd = BankcardConfig.getRmdNumService()
                .getHasPayPwd();
        simplePwdStatus = BankcardConfig.getRmdNumService().getSimplepwdStatus();
        if ("1".equals(simplePwdStatus)) {
            SimplePwdDialog.getInstance().reset();
        } else if ("1".equals(hasPayPwd)) {
            NormalPwdDialog.getInstance().clearInput();
        }
    }


    /**
     * start advancedauth.
     */
    private void startAdvancedAuth() {
        // Runs advanced real-name auth with the session token and shared cookie store. Only
        // SUCCESS re-sends the query, balance when queryType is "1" and bill otherwise; other
        // results, and any result arriving after the fragment lost its activity or was detached,
        // are ignored.
        AdvancedAuthHelper.instance.doAdvancedRealName(getActivity(), null, SourceConfig.SourceType.EPP_ANDROID, BankcardConfig.getSessionToken(), null, null, VolleyRequestController.getInstance().getCookieStore(), new AdvancedAuthHelper.AuthResultListener() {

            @Override
            public void update(IAdvancedAuth.AuthResult authResult) {
                if (getActivity() != null && !isDetached()) {
                    switch (authResult) {
                        case SUCCESS:
                            if ("1".equals(queryType)) {
                                requestQuery("1");
                            } else {
                                requestQuery("2");
                            }
                            break;
                        default:

                            break;
                    }
                }
            }

        });
    }

    /**
     * Hands the card's number, bank, product id, icon and holder to the transfer module, with
     * bankdetail_to_transfer set to mark this page as the entry.
     */
    private void goTransfer() {
        Bundle bundle = new Bundle();
        bundle.putString("cardNo", bankCardInfo.cardNo);
        bundle.putString("bankName", bankCardInfo.bankName);
        bundle.putString("prdId", bankCardInfo.productId);
        bundle.putString("iconUrl", bankCardInfo.iconUrl);
        bundle.putString("cardHoldName", bankCardInfo.cardHolderName);
        bundle.putBoolean("bankdetail_to_transfer", true);
        bundle.putString("OCR",
                "5");
        TransferManagerProxy.goTransferToBank(getActivity(), bundle);
    }

    /**
     * Builds the repayment entry bundle from the card, with cardNoLast taken as the last four
     * characters of cardNo and bankCode sent empty.
     */
    private void goRepayment() {
        Bundle bundle = new Bundle();
        bundle.putString("remindId", bankCardInfo.remindId);
        bundle.putString("bankName", bankCardInfo.bankName);
        bundle.putString("cardHolderName", bankCardInfo.cardHolderName);
        bundle.putString("cardNoLast",
                bankCardInfo.cardNo.substring(bankCardInfo.cardNo.length() - 4));
        bundle.putString("remindDay", bankCardInfo.remindDay);
        bundle.putString("bankCode", "");
        bundle.putString("productId", bankCardInfo.productId);
        bundle.putString("cardNo", bankCardInfo.cardNo);
        bundle.putString("iconUrl", bankCardInfo.iconUrl);
        bundle.putString("OCR",
                "5");
        CreditCardRepaymentProxy.goRepaymentEntry(getActivity(), bundle);
    }

    /**
     * The tip follows which flags are set; with neither set the dialog shows an empty message.
     * Cancel does nothing, while confirm opens the password dialog and continues the "A" chain.
     */
    private void showDeleteConfirm() {
        String tips = "";
        if (bankCardInfo.quickPayFlag && bankCardInfo.entrustFlag) {
            tips = getString(R.string.bc_delete_all_tips);
        } else if (bankCardInfo.quickPayFlag && !bankCardInfo.entrustFlag) {
            tips = getString(R.string.bc_delete_quick_pay_tips);
        } else if (!bankCardInfo.quickPayFlag && bankCardInfo.entrustFlag) {
            tips = getString(R.string.bc_delete_large_pay_tips);
        }
        CustomAlertDialog.showNoTitleTwoBtn(getFragmentManager(), tips,
                "取消",
                Color.parseColor("#ff000000"), new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                    }
                }, "确认删除",
                Color.parseColor("#ffff3535"), new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        showPayPwdInput();

                    }
                }, true);

    }

    /**
     * Last step of every unbind chain, reached only from a successful password check; unbindType,
     * the card and quick-auth ids, signListParams and payPwdValidateId must all have been set by
     * the earlier steps.
     */
    private void submitUnbind() {
        contractCancelService.batchCancelContract(unbindType, bankCardInfo.cardId, bankCardInfo.quickAuthId, signListParams, payPwdValidateId, contractCancelCallback);
    }

    /**
     * Picks the sourceId and sourceType pair by whether the source is SN_ANDROID and starts the
     * set-password flow with device, risk and cookie data, reporting to trackListener.
     */
    private void startSetPayPwd() {
        String sourceType = "";
        String sourceId = "";
        if (SourceConfig.SourceType.SN_ANDROID == BankcardConfig.getSourceType()) {
            sourceType = "8";
            sourceId = "6";
        } else {
            sourceType = "7";
            sourceId = "5";
        }
        PayPwdManager.getInstance().setPayPwd(
                PayPwdManager.SourceType.EPP_ANDROID, sourceId, sourceType,
                DeviceInfoUtil.getVerName(EpaKitsApplication.getInstance()),
                getActivity(),
                new PpmInfo(RiskTokenUtil.getInstance().getToken(),
                        RiskInfoProvider.getDetectInfo(), RiskInfoProvider.getEnvInfo(), null,
                        null, DeviceInfoUtil.getDeviceId(EpaKitsApplication.getInstance())),
                VolleyRequestController.getInstance().getCookieStore(), null,
                trackListener, true);
    }

    /**
     * Finishes the activity when the card has nothing left here: shortcut unbind without large
     * signing, "A", or a full large unbind without shortcut. Otherwise only the unbound section is
     * hidden: a card with both flags after a select-all large unbind keeps quickPayFlag, so only
     * the large rows go. A partial large unbind changes nothing on screen. The conditions exclude
     * each other, so at most one branch acts.
     */
    private void refreshAfterUnbind() {

        if ((unbindType.equals("1") && !bankCardInfo.entrustFlag) || unbindType.equals("A") || (unbindType.equals("0") && unbindAll && !bankCardInfo.quickPayFlag)) {
            getActivity().finish();
        }
        if (unbindType.equals("1") && bankCardInfo.entrustFlag) {
            shortcutUnbindLayout.setVisibility(View.GONE);
            shortcutLayout.setVisibility(View.GONE);
        }
        if (bankCardInfo.quickPayFlag && unbindType.equals("0") && unbindAll) {
            largeUnbindLayout.setVisibility(View.GONE);
            largeAmountLayout.setVisibility(View.GONE);

        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.text_credit_repayment) {
            StatisticsUtil.onClickEvent("clickno",
                    ResUtil.getString(EpaKitsApplication.getInstance(),
                            R.string.bc_statistics_bankcard_repayment));
            goRepayment();
        } else if (vId == R.id.text_transfer_tobankcard) {
            StatisticsUtil.onClickEvent("clickno",
                    ResUtil.getString(EpaKitsApplication.getInstance(),
                            R.string.bc_statistics_bankcard_transfer));
            goTransfer();
        } else if (vId == R.id.snCard_balance_query) {
            StatisticsUtil.onClickEvent("clickno",
                    ResUtil.getString(EpaKitsApplication.getInstance(),
                            R.string.bc_statistics_snbc_balance_query));
            requestQuery("1");
        } else if (vId == R.id.snCard_bill_query) {
            StatisticsUtil.onClickEvent("clickno",
                    ResUtil.getString(EpaKitsApplication.getInstance(),
                            R.string.bc_statistics_snbc_bill_query));
            requestQuery("2");
        } else if (vId == R.id.layout_shortcut_unbind) {
            StatisticsUtil.onClickEvent("clickno", "530007");
            unbindType = "1";
            showUnbindPopup();
        } else if (vId == R.id.layout_large_unbind) {
            StatisticsUtil.onClickEvent("clickno", "530006");
            unbindType = "0";
            ProgressViewDialog.getInstance().showProgressDialog(getActivity());
            merchantSignListService.queryMerchantSignList(bankCardInfo.cardId, bankCardInfo.quickAuthId, merchantSignListCallback);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Order matters: the host is captured and the views bound before bindCardInfo writes to
        // them and installs the right button.
        View mContentView = inflater.inflate(R.layout.bc_fragment_bankcard_details, container,
                false);
        setTitle(ResUtil.getString(EpaKitsApplication.getInstance(),
                R.string.bc_card_details));
        hostActivity = (BaseBankcardActivity) getActivity();

        bindViews(mContentView);
        bindCardInfo();
        initControllers();
        return mContentView;

    }

    @Override
    public void onPause() {
        StatisticsUtil.onPageEnd(getActivity());
        super.onPause();
    }

    @Override
    public void onResume() {
        // Opens the statistics page started here and ended in onPause, named by pageName from
        // bindCardInfo.
        StatisticsUtil.onPageStart(getActivity(), pageName);
        super.onResume();
    }

    /**
     * Passed to PayPwdManager.setPayPwd by startSetPayPwd.
     */
    private PayPwdManager.TrackListener trackListener = new PayPwdManager.TrackListener() {

    };

}
