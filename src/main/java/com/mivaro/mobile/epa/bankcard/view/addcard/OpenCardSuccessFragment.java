/*
 * Shows the page that follows adding a bank card. It displays the bank name and the last card
 * digits passed in the arguments. On creation it queries the account service, and the query reply
 * decides whether the agreement row is shown. The confirm button either finishes the activity at
 * once, when the stored reply's flag is "0", or first calls openAccount and finishes from that
 * callback. Every exit shown here goes through finishWithResult, which in debug mode also reports
 * success with the shared JSON config and then clears it.
 */
package com.mivaro.mobile.epa.bankcard.view.addcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.bankcard.GoBankcardProxy;
import com.mivaro.mobile.epa.bankcard.R;
import com.mivaro.mobile.epa.bankcard.model.FundProtocolBean;
import com.mivaro.mobile.epa.bankcard.common.BankcardConfig;
import com.mivaro.mobile.epa.bankcard.common.UrlConfig;
import com.mivaro.mobile.epa.bankcard.quickpay.BankcardAccountRequest;
import com.mivaro.mobile.epa.bankcard.view.BankcardBaseFragment;
import com.mivaro.mobile.epa.bankcard.view.activity.BCAgreementActivity;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.ResUtil;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.statistic.StatisticsUtil;

import org.json.JSONObject;

/**
 * Description: 开卡成功
 */
public class OpenCardSuccessFragment extends BankcardBaseFragment {

    private Button openSuccessButton;
    private TextView bankInfoView;
    private TextView agreementLinkView;
    private LinearLayout agreeLayout;
    private FrameLayout successFrame;
    /**
     * Query reply, null until queryCallback succeeds with non-null data, so a click before that
     * takes the openAccount branch.
     */
    private FundProtocolBean openCardResult;
    /**
     * Created in initService before any click can happen; the same instance serves both the
     * account query and the open request.
     */
    private BankcardAccountRequest cardInfoService;

    private void initViews(View view) {
        successFrame = (FrameLayout) view.findViewById(R.id.framelayout_quickcard_success);
        openSuccessButton = (Button) view.findViewById(R.id.bcm_open_success_btn);
        agreeLayout = (LinearLayout) view.findViewById(R.id.bcm_open_success_linear_agree);
        agreementLinkView = (TextView) view.findViewById(R.id.bcm_open_success_linkcontent);
        bankInfoView = (TextView) view.findViewById(R.id.textview_bank_info);
        openSuccessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shown before either branch; submitCallback dismisses it, while the direct branch
                // ends the activity instead.
                ProgressViewDialog.getInstance().showProgressDialog(getActivity());

                // Only the flag "0" skips the request; a null result or any other value, including
                // "1", calls openAccount first.
                if (openCardResult != null
                        && String.valueOf(0).equals(openCardResult.getIsAccountExit())) {
                    finishWithResult();
                } else {
                    cardInfoService.openAccount(submitCallback);
                }
            }
        });
        agreementLinkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAgreement();
            }
        });
    }

    private void initService() {
        cardInfoService = new BankcardAccountRequest();
        // The reply arrives later through queryCallback, so views must already be bound by
        // initViews, which onCreateView runs first.
        cardInfoService.queryAccount(queryCallback);
    }

    private void initData() {
        // getArguments() must be non-null here; the bank row appears only when bankName is
        // present, e.g. "X Bank  尾号1234", with cardNum read untyped via get.
        if (getArguments().getString("bankName") != null) {
            successFrame.setVisibility(View.VISIBLE);
            String bankInfo = getArguments().getString("bankName") + "  尾号"
                    + getArguments().get("cardNum");
            bankInfoView.setText(bankInfo);
        }

        setTitle(getString(R.string.bc_add_bankcard_success));
        // The right-hand title action has an empty label and leaves the page through the same exit
        // as the button.
        setRightText(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        }, "");
    }

    private void finishWithResult() {
        // The debug branch reports SUCCESS to the host with the config stored by SmsVerifyFragment
        // before closing.
        if (BankcardConfig.isDebugMode()) {
            BankcardConfig.notifyBankcardResult(
                    GoBankcardProxy.BankCardResult.SUCCESS,
                    BankcardConfig.getJsonConfigString());
            // jsonConfig is a static field on BankcardConfig, so it is cleared right after
            // reporting and later reads in this process see null.
            BankcardConfig.jsonConfig = null;
            getActivity().finish();
        } else {
            getActivity().finish();
        }
    }

    private void openAgreement() {
        Intent intent = new Intent(getActivity(), BCAgreementActivity.class);
        // The agreement page receives its address under the "agreement_url" extra.
        intent.putExtra("agreement_url", UrlConfig.getHqUrl());
        startActivity(intent);
    }

    BankcardAccountRequest.BankcardQueryCallback queryCallback = new BankcardAccountRequest.BankcardQueryCallback() {

        @Override
        public void onSuccess(NetworkBean data) {

            // Replies that arrive after the activity is destroyed or the fragment is detached are
            // dropped before any view is touched.
            if (ActivityLifeCycleUtil.isActivityDestory(getActivity()) || isDetached()) {
                return;
            }
            if (data != null) {
                JSONObject object = data.getResult();
                openCardResult = new FundProtocolBean(object);

                // Flag "1" reveals the agreement row; any other value hides it.
                if (String.valueOf(1).equals(openCardResult.getIsAccountExit())) {
                    agreeLayout.setVisibility(View.VISIBLE);
                } else {
                    agreeLayout.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onFailure(String errorType, String message) {

            if (ActivityLifeCycleUtil.isActivityDestory(getActivity()) || isDetached()) {
                return;
            } else {

            }
        }
    };

    BankcardAccountRequest.BankcardOpenCallback submitCallback = new BankcardAccountRequest.BankcardOpenCallback() {
        @Override
        public void onSuccess(NetworkBean data) {
            ProgressViewDialog.getInstance().dismissProgressDialog();
            // Dismissal runs before the lifecycle check, so the dialog is cleared even when the
            // page is gone.
            if (ActivityLifeCycleUtil.isActivityDestory(getActivity()) || isDetached()) {
                return;
            } else {
                if (data != null) {
                    // A success reply with null data leaves the page open.
                    finishWithResult();
                }
            }
        }

        @Override
        public void onFailure(String errorType, String message) {
            ProgressViewDialog.getInstance().dismissProgressDialog();
            if (ActivityLifeCycleUtil.isActivityDestory(getActivity()) || isDetached()) {
                return;
            } else {
                // A failed open still leaves the page with the result; no error is shown.
                finishWithResult();
            }
        }

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.bc_fragment_open_card_success, container, false);
        // Makes the root consume touches so they do not reach views behind this fragment.
        view.setClickable(true);

        // initViews must run first because initService needs the click handlers' targets and
        // initData sets text on bankInfoView and successFrame.
        initViews(view);
        initService();
        initData();

        return view;
    }

    @Override
    public void onPause() {
        // Paired with onPageStart in onResume, so each visible period is recorded as one page
        // view.
        StatisticsUtil.onPageEnd(getActivity());
        super.onPause();
    }

    @Override
    public void onResume() {
        StatisticsUtil.onPageStart(getActivity(), ResUtil.getString(getActivity(), R.string.bc_add_bankcard_success_page));
        super.onResume();
    }
}
