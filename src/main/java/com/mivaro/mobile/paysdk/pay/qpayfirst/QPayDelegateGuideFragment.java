/*
 * Shows a guide screen built from the fragment's arguments and lets the user read two optional
 * agreements, view promotion details, or start an external signing request. onCreate reads every
 * argument field before onCreateView builds the views, and the views are filled from those fields.
 * The commit button sends the same argument bundle through PayExternalSignNetHelper. A "0000"
 * reply is passed to BusinessDelegateManager, and a SUCCESS result from it opens
 * PayBankSigningActivity with the returned HTML. A shared ProgressView is shown before the
 * request, and every path through the two response callbacks dismisses it.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.businessdelegate.PayBankSigningActivity;
import com.mivaro.mobile.paysdk.kernel.BusinessDelegateManager;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityStateUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.NetResponse;
import com.mivaro.mobile.paysdk.kernel.utils.net.ResponseCallback;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetErrorHelper;
import com.mivaro.mobile.paysdk.kernel.view.TipDialogHelper;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.DealInfo;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.ExternalSignBean;
import com.mivaro.mobile.paysdk.pay.qpayfirst.net.PayExternalSignNetHelper;
import com.mivaro.mobile.paysdk.pay.wapview.WapViewActivity;

import java.util.ArrayList;

/**
 * 快捷支付代扣签约引导便签
 */
public class QPayDelegateGuideFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Pattern loaded in onCreate; showProtocal formats it with one argument, the deal name.
     */
    private String formatBankProtal;
    private String tipMsg;
    private String tipMoneyMsg;
    /**
     * Either DealInfo may be null when its argument is absent; null hides the matching agreement
     * row.
     */
    private DealInfo bankDealInfo;
    private DealInfo delegateDealInfo;
    private TextView tipLab;
    private TextView tipMoneyLab;
    /**
     * The whole bundle is kept because executeExternalSign sends it unchanged as the request
     * parameters.
     */
    private Bundle paramBundle;
    private LinearLayout delegateProtocalLay;
    private LinearLayout bankProtocalLay;
    private TextView delegateProtocal;
    private TextView bankProtocal;
    private Button btnCommit;

    private PayExternalSignNetHelper<ExternalSignBean> payExternalSignNetHelper;
    /**
     * A non-empty name shows the promotion row; the detail list fills the numbered dialog shown
     * when that row is clicked.
     */
    private String activityNameTemp;
    private ArrayList<String> activityDetailTemp;
    /**
     * Assigned only when activityNameTemp is non-empty; otherwise both promotion fields stay null.
     */
    private LinearLayout singPayLayout;
    private TextView singPayInfoTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the view exists so that initView can read the fields; the fragment must have
        // been given arguments, or paramBundle is null here.
        initData();
        formatBankProtal = ResUtil.getString(R.string.paysdk_first_protal);
        payExternalSignNetHelper = new PayExternalSignNetHelper<>();
    }

    private void initData() {
        paramBundle = getArguments();
        tipMsg = paramBundle.getString("guideSignDoc");
        tipMoneyMsg = paramBundle.getString("increaseLimitDoc");
        bankDealInfo = paramBundle.getParcelable("bankDealInfo");
        delegateDealInfo = paramBundle.getParcelable("delegateDealInfo");
        activityNameTemp = paramBundle.getString("activityNameTemp");
        activityDetailTemp = paramBundle.getStringArrayList("activityDetailTemp");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.paysdk2_fragment_qpay_delegate_guide, null);
        interceptViewClickListener(mRootView);
        initView(mRootView);
        return mRootView;
    }

    private void initView(View mRootView) {
        tipLab = (TextView) mRootView.findViewById(R.id.paysdk_qpay_delegate_lab);
        tipMoneyLab = (TextView) mRootView.findViewById(R.id.paysdk_qpay_delegate_money_lab);
        // A null or empty text hides its label instead of showing a blank line.
        if (TextUtils.isEmpty(tipMsg)) {
            tipLab.setVisibility(View.GONE);
        } else {
            tipLab.setText(tipMsg);
        }

        if (TextUtils.isEmpty(tipMoneyMsg)) {
            tipMoneyLab.setVisibility(View.GONE);
        } else {
            tipMoneyLab.setText(tipMoneyMsg);
        }
        delegateProtocal = (TextView) mRootView.findViewById(R.id.delegate_protocol);
        bankProtocal = (TextView) mRootView.findViewById(R.id.bank_protocol);

        delegateProtocalLay = (LinearLayout) mRootView.findViewById(R.id.paysdk_qpay_delegate_protocal_lay);
        bankProtocalLay = (LinearLayout) mRootView.findViewById(R.id.paysdk_qpay_delegate_bank_protocal_lay);

        // With no promotion name, the row keeps its layout visibility and gets no click listener,
        // so the promotion branch of onClick cannot fire from it.
        if (!TextUtils.isEmpty(activityNameTemp)) {
            singPayLayout = (LinearLayout) mRootView.findViewById(R.id.paysdk_qpay_delegate_promotion);
            singPayLayout.setVisibility(View.VISIBLE);
            singPayLayout.setOnClickListener(this);
            singPayInfoTv = (TextView) mRootView.findViewById(R.id.paysdk_qpay_delegate_promotion_info);
            singPayInfoTv.setText(activityNameTemp);
        }

        btnCommit = (Button) mRootView.findViewById(R.id.paysdk_qpay_delegate_btn);

        delegateProtocal.setClickable(true);
        bankProtocal.setClickable(true);

        delegateProtocal.setOnClickListener(this);
        bankProtocal.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
        // Must come after the views are looked up, and it relies on formatBankProtal, which is set
        // in onCreate.
        showProtocal();
    }

    /**
     * Each row is visible only when its DealInfo is non-null; the text is replaced only when the
     * deal name is non-empty, otherwise the layout's own text remains.
     */
    private void showProtocal() {
        if (bankDealInfo != null) {
            bankProtocalLay.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bankDealInfo.getDealName())) {
                bankProtocal.setText(String.format(formatBankProtal, bankDealInfo.getDealName()));
            }
        } else {
            bankProtocalLay.setVisibility(View.GONE);
        }

        if (delegateDealInfo != null) {
            delegateProtocalLay.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(delegateDealInfo.getDealName())) {
                delegateProtocal.setText(String.format(formatBankProtal, delegateDealInfo.getDealName()));
            }
        } else {
            delegateProtocalLay.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Agreement clicks read the URL from the matching DealInfo, so each one assumes that info
        // was supplied.
        if (id == R.id.delegate_protocol) {
            wapActivity(delegateDealInfo.getDealURL());
        } else if (id == R.id.bank_protocol) {
            wapActivity(bankDealInfo.getDealURL());
        } else if (id == R.id.paysdk_qpay_delegate_btn) {
            executeExternalSign();
        } else if (id == R.id.paysdk_qpay_delegate_promotion) {
            // A null or empty list makes the click do nothing.
            if (activityDetailTemp != null && activityDetailTemp.size() > 0) {
                String content = "";
                for (int i = 0; i < activityDetailTemp.size(); i++) {
                    // Numbers each entry from 1 and ends each with a newline; for ["A", "B"] the
                    // content becomes "1、A\n2、B\n".
                    content = content + (i + 1) + "、" + activityDetailTemp.get(i) + "\n";
                }
                Bundle bundle = new Bundle();
                TipDialogHelper.setLeftBtnTxt(bundle, ResUtil.getString(R.string.paysdk_dialog_tip_text));
                TipDialogHelper.setDialogBackground(bundle, R.drawable.paysdk_bg_buttongray_normal);
                TipDialogHelper.setTitleBold(bundle, true);
                TipDialogHelper.setTitle(bundle, ResUtil.getString(R.string.paysdk_qpay_sign_pay_tips));
                // The only button just closes the dialog; no other action is attached.
                TipDialogHelper.setLeftBtnListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TipDialogHelper.dismissDialog();
                    }
                });
                TipDialogHelper.setContent(bundle, content);
                // Left gravity keeps the numbered lines aligned rather than centred.
                TipDialogHelper.setContentGravity(bundle, Gravity.LEFT);
                TipDialogHelper.show(getFragmentManager(), bundle);
            }
        }
    }

    //查看详情协议,用webview打开
    private void wapActivity(String dealURL) {
        Intent mintent = new Intent(getActivity(), WapViewActivity.class);
        // The WapViewActivity receives the agreement URL plus a boolean "protolTag" flag.
        mintent.putExtra("url", dealURL);
        mintent.putExtra("protolTag", true);
        startActivity(mintent);
    }

    private void executeExternalSign() {
        // Shown before the request starts; the error listener and every branch of mQueryListener
        // dismiss it, including the delegate callback on the success path.
        ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_loading));
        // Request parameters are the fragment's original arguments; replies go to mQueryListener
        // and network failures go to errorListener.
        payExternalSignNetHelper.sendNetRequestWithErrorListener(paramBundle, 0, mQueryListener, errorListener, ExternalSignBean.class);
    }

    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            ProgressView.getInstance().dismissProgress();
            // NetErrorHelper turns the Volley error into the toast text.
            ToastUtil.showMessage(NetErrorHelper.getErrorMessage(volleyError));

        }
    };

    private ResponseCallback<NetResponse> mQueryListener = new ResponseCallback<NetResponse>() {
        @Override
        public void onUpdate(NetResponse response) {
            // If the activity or this fragment is no longer usable, the reply is dropped after the
            // spinner is cleared, so no views or activities are touched.
            if (ActivityStateUtil.isActivityInvalid(getActivity(), QPayDelegateGuideFragment.this)) {
                ProgressView.getInstance().dismissProgress();
                return;
            }
            if (response == null) {
                ProgressView.getInstance().dismissProgress();
                return;
            }
            // Only the code "0000" counts as success, and then the payload is cast to
            // ExternalSignBean.
            if ("0000".equals(response.getCode())) {

                final ExternalSignBean externalSignBean = (ExternalSignBean) response.getData();
                Bundle params = new Bundle();
                // The redirect URL and the secure field name and value are handed to the business
                // delegate as one bundle.
                params.putString("url", externalSignBean.getRedirectUrl());
                params.putString("secFieldName", externalSignBean.getSecFieldName());
                params.putString("secFieldValue", externalSignBean.getSecFieldValue());

                BusinessDelegateManager.getInstance().requestDelegate(params, new BusinessDelegateManager.DelegateCallback() {
                    @Override
                    public void onDelegateCallBack(KernelConfig.SDKResult sdkResult, String htmlData) {
                        // The spinner stays up until the delegate calls back, and any result other
                        // than SUCCESS ends silently.
                        ProgressView.getInstance().dismissProgress();
                        switch (sdkResult) {
                            case SUCCESS:
                                // The bean is final so that this callback can reuse its redirect
                                // URL and pay order id.
                                jumpBankH5Sign(externalSignBean.getRedirectUrl(), htmlData, externalSignBean.getPayOrderId());
                                break;
                            default:
                                break;
                        }
                    }
                });

            } else {
                ProgressView.getInstance().dismissProgress();
                if (!TextUtils.isEmpty(response.getErrorMessage())) {
                    ToastUtil.showMessage(response.getErrorMessage());
                }
            }
        }
    };

    /**
     * 跳转到银行h5签约页面
     *
     * @param htmlData 银行h5签约页面
     */
    private void jumpBankH5Sign(String url, String htmlData, String reqId) {
        Intent baseWebViewActivity = new Intent(getActivity(), PayBankSigningActivity.class);
        baseWebViewActivity.putExtra("url", url);
        baseWebViewActivity.putExtra("htmlData", htmlData);
        baseWebViewActivity.putExtra("payOrderId", reqId);
        // Started through the host activity, so request code 1 is delivered to that activity's
        // onActivityResult, not to this fragment.
        getActivity().startActivityForResult(baseWebViewActivity, 1);
    }
}
