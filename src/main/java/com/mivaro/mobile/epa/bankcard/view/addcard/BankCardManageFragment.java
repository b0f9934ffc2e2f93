/*
 * Lists the user's bank cards and offers entry points for adding a card, applying for a credit
 * card and opening an H5 notice. onCreateView binds the views, builds the services and at once
 * renders whatever card data the BankcardSelection singleton already holds. Every onResume shows a
 * progress dialog and queries the card list. queryCallback then either copies the response into
 * BankcardSelection and re-renders through refreshCardList, or shows the network-error layout and
 * hides the list and add-card containers. Clicks are routed by view id in onClick, and tapping the
 * error layout retries both the card query and the "bankCard" function-notice fetch.
 */
package com.mivaro.mobile.epa.bankcard.view.addcard;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.epa.bankcard.GoBankcardProxy;
import com.mivaro.mobile.epa.bankcard.R;
import com.mivaro.mobile.epa.bankcard.model.BankCardInfoResponse;
import com.mivaro.mobile.epa.bankcard.quickpay.BankCardListService;
import com.mivaro.mobile.epa.bankcard.quickpay.BankcardResultListener;
import com.mivaro.mobile.epa.bankcard.quickpay.FunctionNoticeHelper;
import com.mivaro.mobile.epa.bankcard.common.BankCodeMapper;
import com.mivaro.mobile.epa.bankcard.common.BankcardConfig;
import com.mivaro.mobile.epa.bankcard.common.NoticeBar;
import com.mivaro.mobile.epa.bankcard.common.UrlConfig;
import com.mivaro.mobile.epa.bankcard.common.ViewUtil;
import com.mivaro.mobile.epa.bankcard.view.BankcardSelection;
import com.mivaro.mobile.epa.bankcard.view.activity.BCAddShortCutCardActivity;
import com.mivaro.mobile.epa.bankcard.view.activity.BCBankCardDetailsActivity;
import com.mivaro.mobile.epa.bankcard.view.activity.BCBankListActivity;
import com.mivaro.mobile.epa.bankcard.view.BankcardBaseFragment;
import com.mivaro.mobile.epa.bankcard.view.list.CardListAdapter;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.kits.common.SourceConfig;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.statistic.StatisticsUtil;

public class BankCardManageFragment extends BankcardBaseFragment implements View.OnClickListener {
    private View rootView;

    private FrameLayout listContainer;

    private FrameLayout addCardContainer;

    private BankCardListService queryService;
    /**
     * Holds the last response that reached onSuccess without being null; it is written only there
     * and read right after to check the code and copy fields.
     */
    private BankCardInfoResponse cardListResult;
    private LinearLayout netErrorLayout;
    private ListView cardListView;
    private LinearLayout applyCreditLayout, addBankCardLayout;
    private TextView bottomText;

    private LinearLayout cardManageAddLayout;

    private TextView bankListText;
    private TextView supportHintText;

    /**
     * Fetches function notices for "bankCard" and hands the results to a BankcardResultListener
     * built in initServices.
     */
    private FunctionNoticeHelper requestManager;
    private String businessCode;

    private void openCardDetail(int position) {
        // The chosen card is passed serialized under "bankcard_bundle_key", so the detail activity
        // gets the card object rather than an id.
        Intent intent = new Intent(getActivity(), BCBankCardDetailsActivity.class);
        Bundle bundle = new Bundle();
        // The position indexes the BankcardSelection card list, the same list the adapter shows.
        bundle.putSerializable("bankcard_bundle_key", BankcardSelection.getInstance().getCardList().get(position));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Must run after rootView is inflated, because every lookup goes through it; it wires the
     * clickable layouts to this fragment's onClick and list rows to openCardDetail.
     */
    private void bindViews() {
        listContainer = (FrameLayout) rootView.findViewById(R.id.framelayout_bankcard_list);
        cardListView = (ListView) rootView.findViewById(R.id.listview_deposit_card);
        applyCreditLayout = (LinearLayout) rootView.findViewById(R.id.apply_credit_card_layout);
        applyCreditLayout.setOnClickListener(this);
        addBankCardLayout = (LinearLayout) rootView.findViewById(R.id.add_bank_card);
        addBankCardLayout.setOnClickListener(this);
        cardListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openCardDetail(position);
            }
        });
        bottomText = (TextView) rootView.findViewById(R.id.text_bottom);
        bottomText.setOnClickListener(this);

        addCardContainer = (FrameLayout) rootView.findViewById(R.id.framelayout_bankcard_add);
        cardManageAddLayout = (LinearLayout) rootView.findViewById(R.id.cardmanage_add_card);
        bankListText = (TextView) rootView.findViewById(R.id.banklist);
        supportHintText = (TextView) rootView.findViewById(R.id.add_bankcard_supporthint);
        cardManageAddLayout.setOnClickListener(this);
        bankListText.setOnClickListener(this);

        // The error layout sits inside its own container, so it is found in two steps: first the
        // container, then the layout within it.
        netErrorLayout = (LinearLayout) rootView.findViewById(R.id.framelayout_bankcard_net_error).findViewById(R.id.neterror_layout);
        netErrorLayout.setOnClickListener(this);
    }

    /**
     * Called from onCreateView, so the services exist before onActivityCreated and onResume use
     * them.
     */
    private void initServices() {
        queryService = new BankCardListService();
        businessCode = "200004";
        requestManager = new FunctionNoticeHelper();
        // The fixed business code is handed to the listener that receives the notice results.
        requestManager.setListener(new BankcardResultListener(getActivity(), businessCode));
    }

    /**
     * Shared by the onResume query and the retry in onClick, so both paths render their results
     * the same way.
     */
    BankCardListService.BankCardListCallback queryCallback = new BankCardListService.BankCardListCallback() {
        @Override
        public void onSuccess(BankCardInfoResponse result) {
            // The dialog is dismissed before the lifecycle check so it closes even when the
            // fragment is already gone.
            ProgressViewDialog.getInstance().dismissProgressDialog();

            // Drops the result if the activity is finishing or the fragment is detached, since the
            // views below may no longer be usable.
            if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
                return;
            }

            // A null response is handled like a failed request: the error layout replaces both
            // content containers.
            if (result == null) {
                NoticeBar.resumeNotice();
                netErrorLayout.setVisibility(View.VISIBLE);
                addCardContainer.setVisibility(View.GONE);
                listContainer.setVisibility(View.GONE);
                return;
            }

            BankCardManageFragment.this.cardListResult = result;
            // "0000" is the only code treated as success; any other code toasts the server's
            // message and shows the error layout.
            if (!"0000".equals(BankCardManageFragment.this.cardListResult.getResponseCode())) {
                ToastUtil.showMessage(BankCardManageFragment.this.cardListResult.getResponseMsg());
                NoticeBar.resumeNotice();
                netErrorLayout.setVisibility(View.VISIBLE);
                addCardContainer.setVisibility(View.GONE);
                listContainer.setVisibility(View.GONE);
            } else {
                netErrorLayout.setVisibility(View.GONE);
                // The response's baoxianText, baoxianUrl and baoxianStatus are stored as cardName,
                // cardNumber and cardType; refreshCardList and openH5Notice read them back under
                // those names.
                BankcardSelection.getInstance().setCardName(BankCardManageFragment.this.cardListResult.baoxianText);
                BankcardSelection.getInstance().setCardNumber(BankCardManageFragment.this.cardListResult.baoxianUrl);
                BankcardSelection.getInstance().setCardList(BankCardManageFragment.this.cardListResult.getCardList());
                BankcardSelection.getInstance().setCardType(BankCardManageFragment.this.cardListResult.baoxianStatus);

                refreshCardList();
            }
        }

        @Override
        public void onFailure(String errorCode, String errorMessage) {
            ProgressViewDialog.getInstance().dismissProgressDialog();
            if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
                return;
            }

            // The server's error message is toasted before the layouts are switched to the error
            // state.
            ToastUtil.showMessage(errorMessage);

            netErrorLayout.setVisibility(View.VISIBLE);
            addCardContainer.setVisibility(View.GONE);
            listContainer.setVisibility(View.GONE);
        }
    };

    /**
     * Renders only from the BankcardSelection singleton, never from the response directly, so it
     * also works on cached data in onCreateView.
     */
    private void refreshCardList() {
        setButton(R.drawable.bc_add_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAddCard();
            }
        });
        // 没到卡列表
        if (BankcardSelection.getInstance().getCardList() == null || BankcardSelection.getInstance().getCardList().isEmpty()) {
            // With no cards, the add-card panel is shown with a support hint chosen by the current
            // user's id type.
            supportHintText.setText(BankCodeMapper.getSupportBankListText(ExchangeRmdNumUtil.getUser().getIdType()));
            listContainer.setVisibility(View.GONE);
            applyCreditLayout.setVisibility(View.GONE);
            addCardContainer.setVisibility(View.VISIBLE);
            return;
        }

        addBankCardLayout.setVisibility(View.GONE);
        addCardContainer.setVisibility(View.GONE);
        listContainer.setVisibility(View.VISIBLE);
        // 是否开启信用卡
        if (SourceConfig.SourceType.EPP_ANDROID == BankcardConfig.getSourceType() && BankcardConfig.getModuleSwitch() != null && BankcardConfig.getModuleSwitch().getModuleStatus().equals("open")) {
            applyCreditLayout.setVisibility(View.VISIBLE);
        } else {
            applyCreditLayout.setVisibility(View.GONE);
        }

        CardListAdapter adapter = new CardListAdapter(getActivity(), BankcardSelection.getInstance().getCardList());

        cardListView.setAdapter(adapter);
        // Called after setAdapter so it works on the rows of the new adapter.
        ViewUtil.fitListViewHeight(cardListView);

        // The bottom line is shown only when cardName (copied from baoxianText) is non-empty;
        // clicking it runs openH5Notice.
        if (!TextUtils.isEmpty(BankcardSelection.getInstance().getCardName())) {
            bottomText.setVisibility(View.VISIBLE);
            bottomText.setText(BankcardSelection.getInstance().getCardName());

            Drawable drawable;
            // A cardType of "1" picks the bc_bank_home_safe icon; any other value, null included,
            // picks bc_manager_unsafe.
            if ("1".equals((BankcardSelection.getInstance().getCardType()))) {
                drawable = getActivity().getResources().getDrawable(R.drawable.bc_bank_home_safe);
            } else {
                drawable = getActivity().getResources().getDrawable(R.drawable.bc_manager_unsafe);
            }
            // setCompoundDrawables draws nothing unless bounds are set, so the bounds take the
            // drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            bottomText.setCompoundDrawables(drawable, null, null, null);
        } else {
            bottomText.setVisibility(View.GONE);
        }
    }

    private void openH5Notice() {
        // Does nothing unless cardNumber (copied from baoxianUrl) is non-empty; that value is the
        // URL passed on with the TOH5 jump.
        if (BankcardSelection.getInstance().getCardNumber() != null && !TextUtils.isEmpty(BankcardSelection.getInstance().getCardNumber())) {
            if (BankcardSelection.getInstance().getCardName() != null && !BankcardSelection.getInstance().getCardName().contains("当前保额")) {

            }
            String url = BankcardSelection.getInstance().getCardNumber();
            BankcardConfig.notifyJumpResult(GoBankcardProxy.JumpResult.TOH5, url);
        }
    }

    private void openCreditApply() {
        String url = UrlConfig.getCcardApplyUrl();
        // The credit-card apply URL comes from UrlConfig and is passed on through the same TOH5
        // jump as the notice link.
        BankcardConfig.notifyJumpResult(GoBankcardProxy.JumpResult.TOH5, url);

    }

    private void openAddCard() {
        Intent intent = new Intent(getActivity(), BCAddShortCutCardActivity.class);
        // Marks the add-card screen's flow as "quickpay"; both add buttons and the top-bar add
        // button land here.
        intent.putExtra("businessType", "quickpay");
        startActivity(intent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // requestManager was built in onCreateView, which the fragment lifecycle runs before this
        // method.
        super.onActivityCreated(savedInstanceState);
        NoticeBar.resumeNotice();
        requestManager.fetchFunctionNotice("bankCard");
    }

    @Override
    public void onClick(View view) {
        // Each branch that records a click event logs it before navigating.
        int id = view.getId();
        if (id == R.id.text_bottom) {
            openH5Notice();
        } else if (id == R.id.apply_credit_card_layout) {
            StatisticsUtil.onClickEvent("clickno", "510003");
            openCreditApply();
        } else if (id == R.id.add_bank_card) {
            StatisticsUtil.onClickEvent("clickno", "510002");
            openAddCard();
        } else if (id == R.id.cardmanage_add_card) {
            StatisticsUtil.onClickEvent("clickno", "510001");
            openAddCard();
        } else if (id == R.id.banklist) {
            Intent bankList = new Intent(getActivity(), BCBankListActivity.class);
            startActivity(bankList);
        } else if (id == R.id.neterror_layout) {
            // The retry repeats onResume's query and also re-resumes the notice bar and re-fetches
            // notices, which onResume does not do.
            ProgressViewDialog.getInstance().showProgressDialog(getActivity());
            queryService.queryBankCardList(queryCallback);
            NoticeBar.resumeNotice();
            requestManager.fetchFunctionNotice("bankCard");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bc_fragment_bankcard_main, container, false);
        bindViews();
        initServices();
        // Draws the cached singleton data at once so the screen is not blank while onResume's
        // query runs.
        refreshCardList();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy that happens before onCreateView has created the helper.
        if (requestManager != null) {
            requestManager.cancelPendingRequests();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsUtil.onPageEnd(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name for statistics comes from a string resource; onPause closes the same page.
        StatisticsUtil.onPageStart(getActivity(), getString(R.string.bc_bankcardmanage_home));
        ProgressViewDialog.getInstance().showProgressDialog(getActivity());
        // Runs on every resume, so coming back from the add-card or detail screens reloads the
        // list.
        queryService.queryBankCardList(queryCallback);
    }
}
