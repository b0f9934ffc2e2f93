/*
 * Shows a payment option's installment plans as a list and turns the user's pick into a choose
 * result. setupContent takes the response bean from the activity's "recommendInfo" extra. It takes
 * the installments either from the "installmentDetails" argument (mode 3) or from the credit pay
 * detail, whose account state picks mode 1 or 2. Mode then decides the title bar, the list header,
 * the confirm button and how clicks behave. The selection lives in each installment's
 * defaultChecked flag ("1" checked, "0" not) and in selectedInstallment. submitInstallment stores
 * the updated bean in ChooseManager and exits the choose SDK with SUCCESS.
 */
package com.mivaro.mobile.paysdk.pay.pdp.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.CookieLoader;
import com.mivaro.mobile.paysdk.kernel.PayTypeInfo;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.config.SNPayCookieType;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;
import com.mivaro.mobile.paysdk.pay.ChooseManager;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi.PayModesCreditPayDetail;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi.PayModesInstallmentDetail;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi.PayModesMainPayLabelInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi.PayModesPDPResponseBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi.PayModesPDPSecResponseBean;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayTitleBar;
import com.mivaro.mobile.paysdk.pay.pdp.adapter.PayPDPRxfListAdapter;
import com.mivaro.mobile.paysdk.pay.wapview.WapViewActivity;

import java.util.ArrayList;

public class PayPdpInstallmentFragment extends PdpSheetBaseFragment {
    private RelativeLayout introduceLayout;
    private Button confirmButton;
    private ListView listView;
    private PayPDPRxfListAdapter adapter;
    // 1: account usable, pick an installment and buy; 2: service must be opened first;
    // 3: installments handed over through the arguments
    private int mode = 2;
    /**
     * Passed only to the adapter's constructor and never changed in this class.
     */
    private int defaultIndex = 0;
    /**
     * Set only by addListHeader, which runs outside mode 3; the click listener uses it to decide
     * whether list positions are shifted by one.
     */
    private boolean headerAdded = false;
    private PayModesCreditPayDetail creditPayDetail;
    private ArrayList<PayModesInstallmentDetail> installmentDetails;
    private PayModesPDPResponseBean responseBean;
    private PayModesPDPSecResponseBean secResponse;
    /**
     * Holds the first installment flagged "1" at setup, then the last one clicked; stays null when
     * nothing is flagged and nothing has been clicked.
     */
    private PayModesInstallmentDetail selectedInstallment;

    @Override
    protected void setupContent() {
        // The installment list argument is only supplied by the second-level channel list, so its
        // presence means the intent extra holds a second-level response bean.
        if (getArguments() != null && getArguments().containsKey("installmentDetails")) {
            installmentDetails = getArguments().getParcelableArrayList("installmentDetails");
            secResponse = getActivity().getIntent().getParcelableExtra("recommendInfo");
            mode = 3;
        } else {
            responseBean = getActivity().getIntent().getParcelableExtra("recommendInfo");
            // Modes 1 and 2 expect the extra, its pay-more detail and its credit pay detail to be
            // non-null.
            creditPayDetail = responseBean.getPayMoreDetail().getCreditPayDetail();
            installmentDetails = creditPayDetail.getInstallmentDetails();
            // Only account states "01" and "02" give mode 1; any other value, including null,
            // gives mode 2. For example, "03" yields the "open" button.
            if ("01".equals(creditPayDetail.getAccountState()) ||
                    "02".equals(creditPayDetail.getAccountState())) {
                mode = 1;
            } else {
                mode = 2;
            }
        }
        // Both calls read mode, so they must come after it is set above.
        initTitleBar();
        initContent();
    }

    private void initContent() {
        if (mode != 3) {
            // The header is added before setAdapter below, an order older ListView versions
            // require.
            addListHeader();
            if (mode == 1) {
                confirmButton.setText(ResUtil.getString(R.string.sheet_pay_pdp_rxf_buy));
                confirmButton.setVisibility(View.VISIBLE);
            } else if (mode == 2) {
                confirmButton.setText(ResUtil.getString(R.string.sheet_pay_pdp_rxf_open));
                confirmButton.setVisibility(View.VISIBLE);
            }
            titleLineView.setVisibility(View.INVISIBLE);
        } else {
            titleLineView.setVisibility(View.VISIBLE);
        }
        // The first installment flagged "1" wins; later flagged entries are ignored here.
        for (int i = 0; i < installmentDetails.size(); i++) {
            if ("1".equals(installmentDetails.get(i).getDefaultChecked())) {
                selectedInstallment = installmentDetails.get(i);
                break;
            }
        }
        // The adapter was built in setupViews with the mode value current at that time, so the
        // final mode is pushed to it again here.
        adapter.setListStatus(mode);
        adapter.addAll(installmentDetails);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
    }

    public void addListHeader() {
        headerAdded = true;
        // Inflated against listView without attaching, so the header gets the list's layout
        // params; addHeaderView then inserts it at position 0.
        View headView = LayoutInflater.from(getActivity()).
                inflate(R.layout.sheet_pay_pdp_rxf_list_head, listView, false);
        introduceLayout = (RelativeLayout) getView(headView, R.id.pdp_rxf_item_introduce);
        introduceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openIntroduce();
            }
        });
        listView.addHeaderView(headView);
    }

    @Override
    protected void setupViews(View rootView) {
        confirmButton = (Button) getView(rootView, R.id.sheet_pay_pdp_rxf_confrim_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onConfirmClick();
            }
        });
        listView = (ListView) getView(rootView, R.id.sheet_pay_pdp_rxf_list);
        // mode and defaultIndex are read at construction; initContent later overrides the mode
        // through setListStatus.
        adapter = new PayPDPRxfListAdapter(getActivity(), mode, defaultIndex);
    }

    private void openIntroduce() {
        Intent intent = new Intent(getActivity(), WapViewActivity.class);
        // creditPayDetail is set only in modes 1 and 2, the same modes that add the header holding
        // this click target.
        intent.putExtra("url", creditPayDetail.getEppCpayDescUrl());
        intent.putExtra("protolTag", true);
        startActivity(intent);
    }

    private void onConfirmClick() {
        if (mode == 2) {
            // The SDK is exited with ABORT before the cookie load. The callback opens the credit
            // pay detail's open URL whatever result it receives.
            SDKUtils.exitChooseSDK(SNPay.SDKResult.ABORT);
            CookieLoader.getInstance().loadCookie(getActivity(), SNPayCookieType.PWDSDK, new CookieLoader.CookieCallback() {
                @Override
                public void onResult(KernelConfig.SDKResult result, String failreason) {
                    LogUtil.info("PayPDPRxfListFragment", "开通任性付:" + creditPayDetail.getOpenUrl());
                    PayTypeInfo.getInstance().openUrl(creditPayDetail.getOpenUrl());
                }
            });
        } else if (mode == 1) {
            // Checks the flags rather than selectedInstallment. The two stay in step because setup
            // and each click set both together.
            if (hasCheckedInstallment()) {
                submitInstallment(selectedInstallment);
            } else {
                ToastUtil.showMessage("请先选择分期");
            }
        }
    }

    /**
     * Returns true as soon as any installment is flagged "1"; an empty list returns false.
     */
    private boolean hasCheckedInstallment() {
        boolean hasChecked = false;
        for (PayModesInstallmentDetail installmentDetail : installmentDetails) {
            if ("1".equals(installmentDetail.getDefaultChecked())) {
                hasChecked = true;
                break;
            }
        }
        return hasChecked;
    }

    private void initTitleBar() {
        titleBar.setTitleBarInterface(new SheetPayTitleBar.TitleBarInterface() {
            @Override
            public void onTitleBarClickListener(int postion) {
                // Position 0 pops this fragment off the back stack, and position 1 aborts the SDK;
                // any other position does nothing.
                switch (postion) {
                    case 0:
                        getFragmentManager().popBackStack();
                        break;
                    case 1:
                        SDKUtils.exitChooseSDK(SNPay.SDKResult.ABORT);
                        break;
                    default:
                        break;
                }
            }
        });
        // Modes 1 and 2 show a close icon on the right. Mode 3 was pushed over the channel list,
        // so it shows a back icon instead.
        if (mode != 3) {
            titleBar.initTitleBar(R.string.sheet_pay_pdp_suning_pay, 1, 1001);
            titleBar.initTitleRight(R.drawable.paysdk2_pdp_close);
        } else {
            titleBar.initTitleBar(R.string.sheet_pay_pdp_rxf_pay, R.drawable.paysdk2_pdp_back, 1001);
        }
        titleBar.setBackTransparent();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.sheet_pay_pdp_rxf_list_fragment;
    }

    private void submitInstallment(PayModesInstallmentDetail item) {
        PayModesMainPayLabelInfo mainPayLabelInfo = item.getMainPayLabelInfo();

        if (mode == 1) {
            // Mode 1 writes the list, with its updated flags, back into the response and takes the
            // pay type id from the chosen item.
            responseBean.getPayMoreDetail().getCreditPayDetail().setInstallmentDetails(installmentDetails);
            responseBean.setPayTypeId(item.getPayTypeId());
            ChooseManager.getInstance().setChooseResponse(responseBean);
        } else if (mode == 3) {
            // Mode 3 copies the list into every label detail coded "EPP_OCPAY"; other labels keep
            // their own installments.
            for (int i = 0; i < secResponse.getPayLabelDetails().size(); i++) {
                if ("EPP_OCPAY".equals(secResponse.getPayLabelDetails().get(i).getPayLabelCode())) {
                    secResponse.getPayLabelDetails().get(i).setInstallmentDetails(installmentDetails);
                }
            }
            secResponse.setMainPayLabelInfo(mainPayLabelInfo);
            ChooseManager.getInstance().setSecChooseResponse(secResponse);
        }
        // Reached only from modes 1 and 3, so a submission always ends the choose flow with
        // SUCCESS.
        SDKUtils.exitChooseSDK(SNPay.SDKResult.SUCCESS);
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            LogUtil.debug("PayPDPRxfListFragment", "position:" + position + "---listsize:" + installmentDetails.size());
            // Mode 2 ignores row clicks; only the open button acts there.
            if (mode != 2) {
                // the header row is not an installment; list positions are shifted by one
                if (headerAdded && position == 0) {
                    return;
                }
                // All flags are cleared and then one is set, so exactly one installment is checked
                // afterwards. For example, with the header present, position 3 checks index 2.
                for (int i = 0; i < installmentDetails.size(); i++) {
                    installmentDetails.get(i).setDefaultChecked("0");
                }
                if (headerAdded) {
                    installmentDetails.get(position - 1).setDefaultChecked("1");
                    selectedInstallment = installmentDetails.get(position - 1);
                } else {
                    installmentDetails.get(position).setDefaultChecked("1");
                    selectedInstallment = installmentDetails.get(position);
                }
                // Mode 3 submits on the click itself, while mode 1 only redraws the check marks
                // and waits for the confirm button.
                if (mode == 3) {
                    if (headerAdded) {
                        submitInstallment(installmentDetails.get(position - 1));
                    } else {
                        submitInstallment(installmentDetails.get(position));
                    }
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };
}
