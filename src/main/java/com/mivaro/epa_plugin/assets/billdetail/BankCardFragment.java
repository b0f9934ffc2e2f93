/*
 * Lets the user withdraw to one of the cards passed in the "bankCardInfoList" argument. Tapping a
 * card without quick pay opens ActivateQuickCardActivity instead of selecting it. Confirming first
 * runs local checks and then withdrawService.checkBeforeWithdraw. A "0000" result on the check
 * callback leads to pay-password verification, whose success builds the submit parameters and
 * calls submitWithdraw. A "0000" result on the second callback shows a toast and closes the page.
 * Loading is shown before each remote step and dismissed at the top of each callback, ahead of the
 * fragment-gone check.
 */
package com.mivaro.epa_plugin.assets.billdetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.BaseFragment2;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.assets.payment.QuickpayWithdrawService;
import com.mivaro.epa_plugin.bankcardmanager.ActivateQuickCardActivity;
import com.mivaro.epa_plugin.bankcardmanager.bean.bankcard.BankCardItem;
import com.mivaro.epa_plugin.net.ResponseCallback;
import com.mivaro.epa_plugin.net.model.ApiResponse;
import com.mivaro.epa_plugin.retrievePayPwd.PayPwdManager2;
import com.mivaro.epa_plugin.utils.AccountUtils;
import com.mivaro.epa_plugin.utils.ActivityStateUtil;
import com.mivaro.epa_plugin.utils.MoneyUtil;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.utils.custom_view.LoadingManager2;

import java.util.ArrayList;

/**
 * 提现到银行卡: 选卡(未开通快捷支付的先去开通), 输入金额, 检查后校验支付密码再提交
 */
public class BankCardFragment extends BaseFragment2 {

    /**
     * Parceled list from the arguments. List positions in cardList match indexes here, and the
     * click handler relies on that.
     */
    private ArrayList<BankCardItem> cards;
    /**
     * Stays null only when the card list is empty, and each withdrawal step needs it.
     */
    private BankCardItem selectedCard;
    private EditText amountEdit;
    private TextView cardText;
    private QuickpayWithdrawService withdrawService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_withdraw, container, false);
        // The arguments must hold this list, since the loop below iterates it directly.
        cards = getArguments().getParcelableArrayList("bankCardInfoList");
        cardText = (TextView) view.findViewById(R.id.card_type_tv);
        amountEdit = (EditText) view.findViewById(R.id.et_withdraw_amount);
        ListView cardList = (ListView) view.findViewById(R.id.lv_my_bank_card);
        ArrayList<String> names = new ArrayList<>();
        String cardId = getArguments().getString("cardId");
        for (BankCardItem card : cards) {
            names.add(card.bankName + "(" + card.cardTailNo + ")");
            // Picks the first card, and any later card whose cardNo equals the "cardId" argument
            // then replaces it. Example: with cards A, B, C and cardId equal to B's number, B is
            // selected; a null or unmatched cardId keeps A. Unlike a tap, this preselection does
            // not look at quickPay.
            if (selectedCard == null || card.cardNo.equals(cardId)) {
                selectedCard = card;
            }
        }
        cardList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        cardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // position indexes cards directly because names was built in the same order.
                BankCardItem card = cards.get(position);
                // A card without quick pay is not selected. Instead the activation screen is
                // launched with its list position and request code 4.
                if (!card.quickPay) {
                    Intent intent = new Intent(getActivity(), ActivateQuickCardActivity.class);
                    intent.putExtra("position", position);
                    launchActivityForResult(intent, 4);
                    return;
                }
                selectedCard = card;
                showSelectedCard();
            }
        });
        showSelectedCard();
        view.findViewById(R.id.btn_confirm_withdraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkWithdraw();
            }
        });
        withdrawService = new QuickpayWithdrawService();
        withdrawService.setcheckCallback(new ResponseCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse response) {
                LoadingManager2.getInstance().dismiss();
                // Dismissing before this return keeps the loading from staying up when the page is
                // gone or the response is null.
                if (gone() || response == null) {
                    return;
                }
                // Only "0000" moves on to password verification; any other code shows the server
                // message and stops the flow.
                if ("0000".equals(response.getResponseCode())) {
                    confirmWithPassword();
                } else {
                    ToastHelper.showToast(response.getResponseMsg());
                }
            }
        });
        withdrawService.setWithdrawCheckCallback(new ResponseCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse response) {
                LoadingManager2.getInstance().dismiss();
                if (gone() || response == null) {
                    return;
                }
                if ("0000".equals(response.getResponseCode())) {
                    ToastHelper.showToast("提现申请已提交");
                    // On "0000" the withdrawal flow ends here. Other codes leave the page open
                    // with the message shown, so the user can try again.
                    closePage();
                } else {
                    ToastHelper.showToast(response.getResponseMsg());
                }
            }
        });
        return view;
    }

    /**
     * True when the host activity is invalid or this fragment is detached. Both service callbacks
     * use it to skip view work.
     */
    private boolean gone() {
        return ActivityStateUtil.isActivityInvalid(getActivity()) || isDetached();
    }

    private void showSelectedCard() {
        if (selectedCard != null) {
            cardText.setText(selectedCard.bankName + "(" + selectedCard.cardTailNo + ")");
        }
    }

    private void checkWithdraw() {
        // Trimmed before the checks, so "  20 " is accepted as "20".
        String amount = amountEdit.getText().toString().trim();
        // One toast covers three cases: no selected card, empty text, and amounts that compare at
        // or below "0", such as "0" or "0.00".
        if (selectedCard == null || TextUtils.isEmpty(amount) || MoneyUtil.compareAmount(amount, "0") <= 0) {
            ToastHelper.showToast("请输入提现金额");
            return;
        }
        LoadingManager2.getInstance().show(getActivity());
        // The amount goes through MoneyUtil.yuanToFen before it is sent, together with the card
        // number and bank code.
        withdrawService.checkBeforeWithdraw(selectedCard.cardNo, MoneyUtil.yuanToFen(amount), selectedCard.bankCode);
    }

    private void confirmWithPassword() {
        PayPwdManager2.getInstance().verifyPayPwd(getActivity(), new PayPwdManager2.OnVerifiedListener() {
            @Override
            public void onVerified() {
                // Reads the field again at verification time instead of reusing the value sent in
                // checkWithdraw.
                String amount = MoneyUtil.yuanToFen(amountEdit.getText().toString().trim());
                Bundle params = new Bundle();
                params.putString("payAmount", amount);
                // payAmount and withdrawAmount carry the same converted amount, and poundageAmount
                // is fixed at "0".
                params.putString("withdrawAmount", amount);
                params.putString("poundageAmount", "0");
                params.putString("userName", AccountUtils.getAccountName());
                params.putString("cardNo", selectedCard.cardNo);
                params.putString("bankName", selectedCard.bankName);
                params.putString("bankCode", selectedCard.bankCode);
                params.putString("cardHolderName", selectedCard.accountName);
                params.putString("cellPhoneNo", AccountUtils.getPhone());
                LoadingManager2.getInstance().show(getActivity());
                withdrawService.submitWithdraw(params);
            }
        });
    }
}
