/*
 * Success screen shown after a card is added, with two panels selected by the arguments: a
 * withdraw panel when "open_success" is "bcm_withdraw", otherwise a quick-card panel when
 * "bankName" is present. The quick-card path queries product info through a CardActionHelper, and
 * AgreementStatusListener shows the agreement row only when the reply marks an account as
 * existing. The confirm button then opens the account if that row is visible, and
 * ClosePageListener closes the page when the open-account call returns. Cert number and card name
 * from the arguments are also saved through AccountUtils.
 */
package com.mivaro.epa_plugin.bankcardmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.BaseFragment2;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.bankcardmanager.bean.ProductInfo;
import com.mivaro.epa_plugin.bankcardmanager.helper.CardActionHelper;
import com.mivaro.epa_plugin.net.ResponseCallback;
import com.mivaro.epa_plugin.net.model.ApiResponse;
import com.mivaro.epa_plugin.utils.AccountUtils;
import com.mivaro.epa_plugin.utils.ActivityStateUtil;
import com.mivaro.epa_plugin.utils.custom_view.CustomViewHelper;
import com.mivaro.epa_plugin.utils.custom_view.LoadingManager2;
import com.mivaro.epa_plugin.utils.base_classes.h5.CommonH5Activity;

public class OpenCardSuccessFragment extends BaseFragment2 {
    private FrameLayout quickCardSuccessPanel;
    private FrameLayout withdrawSuccessPanel;
    private TextView bankInfoView;
    private LinearLayout agreeLayout;
    /**
     * Filled by AgreementStatusListener; it stays null until a product-info reply with an object
     * arrives, and openAgreement reads its protocol URL.
     */
    private ProductInfo agreementInfo;
    private CardActionHelper cardActionHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_open_card_success, container, false);
        initTitleBar(fragmentView);
        setStatisticsPageName("钱包/开通快捷/添加成功");
        setStatisticsPageCode(getString(R.string.statisticsdata0015));
        bindViews(fragmentView);
        initCardActionHelper();
        showSuccessInfo();
        return fragmentView;
    }

    private void bindViews(View fragmentView) {
        quickCardSuccessPanel = (FrameLayout) fragmentView.findViewById(R.id.framelayout_quickcard_success);
        withdrawSuccessPanel = (FrameLayout) fragmentView.findViewById(R.id.framelayout_withdraw_success);
        bankInfoView = (TextView) fragmentView.findViewById(R.id.textview_bank_info);

        agreeLayout = (LinearLayout) fragmentView.findViewById(R.id.bcm_open_success_linear_agree);
        fragmentView.findViewById(R.id.bcm_open_withdraw_success_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
            }
        });

        fragmentView.findViewById(R.id.bcm_open_success_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomViewHelper.showMessage(getActivity(), R.string.sn090010);
                // Visibility of the agreement row is the only signal used to decide whether to
                // open an account; the row becomes visible only after the product-info reply says
                // an account exists.
                if (agreeLayout.isShown()) {
                    cardActionHelper.openAccount();
                    closePage();
                } else {
                    closePage();
                }
            }
        });

        fragmentView.findViewById(R.id.bcm_open_success_linkcontent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAgreement();
            }
        });
    }

    private void initCardActionHelper() {
        // Both callbacks must be set before showSuccessInfo runs, because that is where
        // queryProductInfo is called.
        cardActionHelper = new CardActionHelper();
        cardActionHelper.setProductInfoCallback(new AgreementStatusListener());
        cardActionHelper.setOpenAccountCallback(new ClosePageListener());

    }

    private void showSuccessInfo() {
        // The withdraw check comes first, so "bcm_withdraw" wins even if "bankName" is also
        // present; if neither matches, both panels keep their layout visibility.
        if ("bcm_withdraw".equals(getArguments().getString("open_success"))) {
            quickCardSuccessPanel.setVisibility(View.GONE);
            withdrawSuccessPanel.setVisibility(View.VISIBLE);
            bankInfoView.setText(getString(R.string.open_success_withdraw));
        } else if (getArguments().getString("bankName") != null) {
            // The loading indicator shown here is dismissed in AgreementStatusListener when the
            // reply arrives for a live fragment.
            LoadingManager2.getInstance().show(getActivity());
            cardActionHelper.queryProductInfo("");
            quickCardSuccessPanel.setVisibility(View.VISIBLE);
            withdrawSuccessPanel.setVisibility(View.GONE);
            String bankName = getArguments().getString("bankName");
            // For example, bankName "X Bank" and cardNum "1234" give "X Bank  尾号1234", with two
            // spaces; cardNum is read with get, so any stored type is turned into text.
            String buffer = bankName + "  尾号" +
                    getArguments().get("cardNum");
            bankInfoView.setText(buffer);
        }
        setHeadTitle("添加成功");
        // Both values must be present; they are then saved along with a fixed cert type and
        // product code, and ShortcutCardInfoFragment later reads the cert number and card name
        // back through AccountUtils.
        if (getArguments().getString("certNo") != null && getArguments().getString("cardName") != null) {
            AccountUtils.saveCertType("02");
            AccountUtils.saveProductCode("131000000010");
            AccountUtils.saveCertNo(getArguments().getString("certNo"));
            AccountUtils.saveCardName(getArguments().getString("cardName"));
        }
    }

    private class ClosePageListener implements ResponseCallback<ApiResponse> {
        @Override
        public void onResponse(ApiResponse response) {
            LoadingManager2.getInstance().dismiss();
            // The close is skipped when the host is gone or finishing, or when the fragment has
            // been detached.
            if (getActivity() != null && !getActivity().isFinishing()) {
                if (isDetached()) {
                    return;
                }
                closePage();
            }
        }
    }

    private class AgreementStatusListener implements ResponseCallback<ApiResponse> {
        @Override
        public void onResponse(ApiResponse response) {
            // Returns before dismissing the loading indicator when the page is no longer usable.
            if (ActivityStateUtil.isActivityInvalid(getActivity()) || isDetached()) {
                return;
            }
            LoadingManager2.getInstance().dismiss();
            if (null != response && null != response.getObject()) {

                // Response code "5015" sends the user to login instead of updating the agreement
                // row.
                if ("5015".equals(response.getResponseCode())) {
                    toLogin();
                    return;
                }
                agreementInfo = (ProductInfo) response.getObject();

                if (null != agreementInfo && String.valueOf("1").equals(agreementInfo.getIsAccountExit())) {
                    agreeLayout.setVisibility(View.VISIBLE);
                } else {
                    agreeLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    private void openAgreement() {
        Intent intent = new Intent(activity, CommonH5Activity.class);
        intent.putExtra("url", agreementInfo.getLqbProtocolUrl());
        intent.putExtra("title", "零钱宝协议");
        launchActivity(intent);
    }
}
