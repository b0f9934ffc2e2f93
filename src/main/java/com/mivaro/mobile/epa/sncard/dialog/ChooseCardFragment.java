/*
 * Screen that lets the user pick which cards pay for an order, showing the deduction total from
 * the latest calculation. initViews reads the order number and a CardCalculateModel from the
 * arguments and preselects cards whose chooseStatus is "01"; bindViews then fills the list and
 * total. A non-empty change of selection, or a tap on the system-tip text, asks
 * CardCalculateRequester to recalculate. onCardCalculated stores the new model and refreshes the
 * list and total. Confirm and back both finish the activity with RESULT_OK, told apart by the
 * confirmClick extra.
 */
package com.mivaro.mobile.epa.sncard.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.sncard.R;
import com.mivaro.mobile.epa.sncard.adapter.ChooseCardAdapter;
import com.mivaro.mobile.epa.sncard.contract.CalculateContract.CardCallback;
import com.mivaro.mobile.epa.sncard.request.CardCalculateRequester;
import com.mivaro.mobile.epa.sncard.model.CardCalculateModel;
import com.mivaro.mobile.epa.sncard.model.ChooseCardListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择卡界面
 */

public class ChooseCardFragment extends AbstractFragment implements View.OnClickListener,
        ChooseCardAdapter.ChooseCardSelectionListener, CardCallback {

    private ListView listView;
    private TextView confirmButton;
    private TextView deductMoneyText;
    private TextView systemTipText;
    private ChooseCardAdapter adapter;
    /**
     * Created in initViews with this fragment as its callback, so results arrive through
     * onCardCalculated.
     */
    private CardCalculateRequester cardPresenter;
    private String orderNo;
    /**
     * Latest calculation result. It is replaced on every non-null callback and returned to the
     * caller on confirm.
     */
    private CardCalculateModel cardCalculate;
    private List<ChooseCardListModel> cardList = new ArrayList<>();
    /**
     * Card numbers currently chosen; confirm is refused while this is empty.
     */
    private List<String> selectedCardNos = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.sncard_choose_card_fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        cardPresenter = new CardCalculateRequester(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderNo = bundle.getString("orderNo");
            cardCalculate = (CardCalculateModel) bundle.getSerializable("cardCalculate");
        }
        cardList.clear();
        selectedCardNos.clear();
        // Runs before the layout is inflated, so it only prepares data. Example: card A with
        // status "01" and card B with "00" give cardList [A, B] and selectedCardNos [A].
        if (cardCalculate != null && cardCalculate.getCardList().size() > 0) {
            for (ChooseCardListModel model : cardCalculate.getCardList()) {
                if (model.getChooseStatus().equals("01")) {
                    selectedCardNos.add(model.getCardNo());
                }
                cardList.add(model);
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        setupTitleBar();
        bindViews();
    }

    private void bindViews() {

        listView = (ListView) rootView.findViewById(R.id.listView);
        confirmButton = (TextView) rootView.findViewById(R.id.tv_confirm);
        deductMoneyText = (TextView) rootView.findViewById(R.id.tv_deduct_money);
        systemTipText = (TextView) rootView.findViewById(R.id.tv_system_tip);

        confirmButton.setOnClickListener(this);
        systemTipText.setOnClickListener(this);
        adapter = new ChooseCardAdapter(getActivity());
        adapter.setDetailList(cardList);
        adapter.setChooseCardSelectionListener(this);
        listView.setAdapter(adapter);
        // The total shown is the amount from the last calculation model, not a sum worked out
        // here.
        deductMoneyText.setText(String.format(" ￥%s", cardCalculate.getTotalAllocateAmount()));
    }

    private void setupTitleBar() {
        setTitleBarTitle(R.string.sncard_choose_card_title);
        setTitleBarAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
    }

    @Override
    public void onSelectionChanged(List<String> cardNos) {
        // The field now refers to the list passed in rather than a copy of it.
        this.selectedCardNos = cardNos;
        // An empty selection sends no request. The shown total becomes 0.00, while cardCalculate
        // keeps the previous result.
        if (cardNos != null && cardNos.size() > 0) {
            ProgressViewDialog.getInstance().showProgressDialog(getActivity());
            cardPresenter.pollCalculate(orderNo, false, selectedCardNos);
        } else {
            deductMoneyText.setText(String.format(" ￥%s", "0.00"));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            //确认按钮: 未选卡时提示; 否则回传选卡结果并关闭
            if (selectedCardNos.size() <= 0) {
                ToastUtil.showMessage(getActivity(), getString(R.string.sncard_choose_pick_tip));
            } else {
                Intent intent = new Intent();
                // confirmClick true tells the caller this is a confirmed choice rather than a back
                // press.
                intent.putExtra("confirmClick", true);
                intent.putExtra("cardCalculate", cardCalculate);
                if (getActivity() != null) {
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        } else if (v.getId() == R.id.tv_system_tip) {
            //系统推荐
            ProgressViewDialog.getInstance().showProgressDialog(getActivity());
            // true marks a system recommendation and no cards are passed, so the callback rebuilds
            // the selection from the returned chooseStatus values.
            cardPresenter.pollCalculate(orderNo, true, null);
        }
    }

    @Override
    public void onCardCalculated(CardCalculateModel cardCalculate, String CMD, String error, boolean isSystem) {
        // The progress dialog is dismissed on every callback. When the model is null, nothing else
        // changes and the error text is not shown.
        ProgressViewDialog.getInstance().dismissProgressDialog();
        if (cardCalculate != null) {
            this.cardCalculate = cardCalculate;
            // Only system recommendations overwrite the selection; after a user change, the
            // selection already matches what was sent.
            if (isSystem) {
                selectDefaultCards();
            }
            deductMoneyText.setText(String.format(" ￥%s", this.cardCalculate.getTotalAllocateAmount()));
            // The adapter gets the new model's list directly, so cardList stops backing the
            // adapter after the first callback.
            adapter.setDetailList(cardCalculate.getCardList());
            adapter.notifyDataSetChanged();
        }
    }

    private void selectDefaultCards() {
        // Clears the current list in place, then refills it with the "01" cards of the latest
        // model.
        selectedCardNos.clear();
        for (ChooseCardListModel model : cardCalculate.getCardList()) {
            if (model.getChooseStatus().equals("01")) {
                selectedCardNos.add(model.getCardNo());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any pending calculation when the view is torn down, since onCardCalculated
        // writes to the text and adapter of that view.
        if (cardPresenter != null) {
            cardPresenter.cancelRequest();
        }
    }

    @Override
    public void onBack() {
        // Back also reports RESULT_OK, so the caller must read confirmClick false to tell it
        // apart. No card model is attached.
        Intent intent = new Intent();
        intent.putExtra("confirmClick", false);
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }
}
