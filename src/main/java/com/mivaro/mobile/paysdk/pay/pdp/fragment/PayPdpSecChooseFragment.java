/*
 * Lists the payment channels from the second-level response in the activity's "recommendInfo"
 * extra and records the one the user picks. onCreate fills the adapter from the bean's label
 * details, and onCreateView inflates the sheet and wires the title bar. onActivityCreated, which
 * runs after the views exist, attaches the adapter and click listener. A click marks that channel
 * checked. Most channels are then stored in ChooseManager and the SDK exits with SUCCESS.
 * "EPP_CREDITPAYS" instead pushes PayPdpInstallmentFragment with that channel's installments.
 */
package com.mivaro.mobile.paysdk.pay.pdp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;
import com.mivaro.mobile.paysdk.pay.ChooseManager;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi.PayModesPDPSecResponseBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi.PayModesPayLabelDetail;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.NewPayBaseFragment;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayTitleBar;
import com.mivaro.mobile.paysdk.pay.pdp.adapter.PayPdpChannelCheckedAdapter;

import java.util.ArrayList;

public class PayPdpSecChooseFragment extends NewPayBaseFragment {
    private View rootView;
    private SheetPayTitleBar titleBar;
    private ListView channelListView;
    private PayModesPDPSecResponseBean secResponse;
    private PayPdpChannelCheckedAdapter channelAdapter;
    private ArrayList<PayModesPayLabelDetail> payLabelDetails;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadData();
    }

    private void loadData() {
        secResponse = getActivity().getIntent().getParcelableExtra("recommendInfo");
        // Without the extra, the adapter and label list stay null, and the list view gets a null
        // adapter.
        if (secResponse != null) {
            payLabelDetails = secResponse.getPayLabelDetails();
            channelAdapter = new PayPdpChannelCheckedAdapter(baseSheetActivity);
            channelAdapter.addAll(payLabelDetails);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root layout's own layout params are not applied.
        rootView = inflater.inflate(R.layout.sheet_recommend_pay_channel, null);
        interceptViewClickListener(rootView);
        findViews();
        initTitleBar();
        return rootView;
    }

    private void findViews() {
        titleBar = (SheetPayTitleBar) getView(rootView, R.id.sheet_pay_channel_titlebar);
        channelListView = (ListView) getView(rootView, R.id.sheet_pay_recommend_channel_listView);
    }

    private void initTitleBar() {
        titleBar.initTitleBar(R.string.paysdk_pay_select,
                1, 1001);
        titleBar.initTitleRight(R.drawable.paysdk2_pdp_close);
        titleBar.setBackTransparent();
        titleBar.setTitleBarInterface(new SheetPayTitleBar.TitleBarInterface() {
            @Override
            public void onTitleBarClickListener(int position) {
                // Only position 1, the close icon set above, is handled: it aborts the choose SDK.
                switch (position) {
                    case 1:
                        SDKUtils.exitChooseSDK(SNPay.SDKResult.ABORT);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Placed here because channelListView is assigned only in onCreateView, which runs before
        // this callback.
        channelListView.setAdapter(channelAdapter);
        channelListView.setOnItemClickListener(itemClickListener);
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            LogUtil.debug("PayPDPSecChooseFragment", "position:" + position + "---listsize:" + payLabelDetails.size());
            selectChannel(position);
            // The list has no header, so the click position is used directly as the label index.
            PayModesPayLabelDetail selectLabelDetail = payLabelDetails.get(position);
            if (!"EPP_CREDITPAYS".equals(selectLabelDetail.getPayLabelCode())) {
                submitChannel(selectLabelDetail);
            } else {
                Bundle bundle = new Bundle();
                // Putting this key makes the installment fragment run in mode 3, where choosing a
                // plan submits the shared second-level bean itself.
                bundle.putParcelableArrayList("installmentDetails", selectLabelDetail.getInstallmentDetails());
                PayPdpInstallmentFragment rxfListFragment = new PayPdpInstallmentFragment();
                rxfListFragment.setArguments(bundle);
                baseSheetActivity.addFragmentWithAnim(rxfListFragment, PayPdpInstallmentFragment.class.getSimpleName(), true);
            }
        }
    };

    private void selectChannel(int position) {
        // Clicking the already-checked channel skips the update; otherwise every "1" flag is
        // cleared before the clicked one is set, leaving exactly one checked.
        if (!"1".equals(payLabelDetails.get(position).getDefaultChecked())) {
            for (int i = 0; i < payLabelDetails.size(); i++) {
                if ("1".equals(payLabelDetails.get(i).getDefaultChecked())) {
                    payLabelDetails.get(i).setDefaultChecked("0");
                }
            }
            payLabelDetails.get(position).setDefaultChecked("1");
            channelAdapter.notifyDataSetChanged();
        }
    }

    private void submitChannel(PayModesPayLabelDetail selectLabelDetail) {
        secResponse.setMainPayLabelInfo(selectLabelDetail.getMainPayLabelInfo());
        // Writes the label list back with its updated check flags, together with the chosen
        // channel's main label info.
        secResponse.setPayLabelDetails(payLabelDetails);
        ChooseManager.getInstance().setSecChooseResponse(secResponse);
        SDKUtils.exitChooseSDK(SNPay.SDKResult.SUCCESS);
    }
}
