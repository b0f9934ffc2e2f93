/*
 * Shows the guide screen for opening single-click payment and hands off to a verification screen
 * when the user taps open. onCreate pulls the lead info and its security info from the
 * "assistBean" argument. onCreateView binds the views, fills in the protocol text, loads the
 * background picture and builds one row per privilege. Tapping open records a click event, then
 * adds either FingerprintCheckFragment or a password fragment over this one in the full-screen
 * container, passing the same arguments along. onResume and onPause bracket the page for page
 * statistics.
 */
package com.mivaro.mobile.paysdk.pay.assist.singleclick.password;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityStateUtil;
import com.mivaro.mobile.paysdk.kernel.utils.DensityUtil;
import com.mivaro.mobile.paysdk.kernel.utils.EpaUtil;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;
import com.mivaro.mobile.paysdk.kernel.utils.PageStatUtil;
import com.mivaro.mobile.paysdk.kernel.utils.StatisticsUtil;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.assist.AssistSecurityInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.assist.PayAssistResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPayNewLeadInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPayPrivilegeInfo;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.pay.common.imagework.ImageNetListener;
import com.mivaro.mobile.paysdk.pay.common.imagework.ImageWorker;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 单击授权引导界面
 */

public class ScpGuideFragment extends BaseFragment {

    /**
     * Created in onCreateView before initContent, because both the background load and the
     * privilege rows request their images through it.
     */
    ImageLoader imageLoader;
    //页面需要的元素
    private ImageView logoView;
    private LinearLayout recommendLayout;
    private LinearLayout protocolLayout;
    private TextView protocolText;
    private Button openButton;
    //内容元素
    private SingleClickPayNewLeadInfo leadInfo;
    private AssistSecurityInfoBean securityInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayAssistResponseInfoBean responseBean = getArguments().getParcelable("assistBean");
        leadInfo = responseBean.getSingleClickPayLeadInfo();
        securityInfo = leadInfo.getSecurity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parent = inflater.inflate(R.layout.paysdk_fragment_onlyopen_scp_guide, null);
        interceptViewClickListener(parent);
        imageLoader = new ImageWorker();
        bindViews(parent);
        initContent();
        return parent;
    }

    private void bindViews(View parent) {
        logoView = (ImageView) parent.findViewById(R.id.paysdk_fastpay_icon);
        recommendLayout = (LinearLayout) parent.findViewById(R.id.paysdk_fastpay_recommend_layout);
        protocolLayout = (LinearLayout) parent.findViewById(R.id.paysdk_fastpay_protocal_layout);
        protocolText = (TextView) parent.findViewById(R.id.paysdk_fastpay_protocal);
        openButton = (Button) parent.findViewById(R.id.paysdk_fastpay_btn);
    }

    private void initContent() {
        // The protocol name is inserted into a format string resource, and tapping the protocol
        // row opens the protocol URL from the lead info.
        String protocolContent = String.format(ResUtil.getString(R.string.paysdk_first_protal), leadInfo.getScpProtocolName());
        protocolText.setText(protocolContent);
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOpenClicked();
            }
        });
        protocolLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityStateUtil.openUrl(getActivity(), leadInfo.getScpProtocolUrl());
            }
        });
        loadBackground();
        addPrivileges();
    }

    private void loadBackground() {
        try {
            // Exceptions from the load call, such as a malformed URL, are caught below and only
            // logged, so the screen still shows without its background. An error response is
            // ignored as well.
            imageLoader.get(leadInfo.getScpBgPictureUrl(), new com.android.volley.toolbox.ImageLoader.ImageListener() {
                @Override
                public void onResponse(com.android.volley.toolbox.ImageLoader.ImageContainer response, boolean isImmediate) {
                    if (response != null && response.getBitmap() != null) {
                        Bitmap bitmap = response.getBitmap();
                        // Scales the logo view to the full screen width, keeping the bitmap's
                        // aspect ratio, then shrinks the height by 5%. Example: a screen width of
                        // 1080 and a 750×400 bitmap give 1080/750×400 = 576, times 0.95 = 547.2,
                        // truncated to 547.
                        int width = DensityUtil.getScreenWidth();
                        int height = (int) (((float) width / bitmap.getWidth() * bitmap.getHeight()) * 0.95f);
                        ViewGroup.LayoutParams params = logoView.getLayoutParams();
                        params.width = width;
                        params.height = height;
                        logoView.setLayoutParams(params);
                        logoView.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
        } catch (Exception e) {
            LogUtil.error("logoUrl is illegal " + e.getMessage());
        }
    }

    private void addPrivileges() {
        // When there is no lead info, or the privilege list is null or empty, the recommend layout
        // is left empty.
        if (leadInfo == null || leadInfo.getScpPrivilegeList() == null || leadInfo.getScpPrivilegeList().size() == 0) {
            return;
        }
        LayoutInflater inflater = getActivity().getLayoutInflater();
        int index = 0;
        for (SingleClickPayPrivilegeInfo info : leadInfo.getScpPrivilegeList()) {
            View view = inflater.inflate(R.layout.paysdk_fragment_fastpayguide_item, null);
            // Weight 1 with match-parent width lets the rows share the layout's space evenly.
            // Every row after the first gets an 18dp left margin as the gap.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            if (index > 0) {
                layoutParams.setMargins(ResUtil.dip2px(getActivity(), 18f), 0, 0, 0);
            }
            ImageView logo = (ImageView) view.findViewById(R.id.paysdk_fastpay_mark_icon);
            TextView name = (TextView) view.findViewById(R.id.paysdk_fastpay_mark_name);
            TextView tips = (TextView) view.findViewById(R.id.paysdk_fastpay_mark_tips);
            // The listener falls back to the default logo drawable for the row. A failing load
            // call is only logged, so the row's name and description are still added.
            ImageLoader.ImageListener listener = ImageNetListener.getImageListener(logo, R.drawable.paysdk_fastpay_default_logo);
            try {
                imageLoader.get(info.getScpPrivilegeLogoUrl(), listener);
            } catch (Exception e) {
                LogUtil.error("logoUrl is illegal " + e.getMessage());
            }
            name.setText(info.getScpPrivilegeName());
            tips.setText(info.getScpPrivilegeDesc());
            recommendLayout.addView(view, layoutParams);
            ++index;
        }
    }

    private void onOpenClicked() {
        StatisticsUtil.clickEvent(buildTrackParams());
        // The fingerprint path needs all three conditions: fingerprint support for type 1, a
        // status of 2 for the stored token, and a non-empty server response to start
        // authentication with. Otherwise the stored token is invalidated and password entry is
        // shown instead.
        if (securityInfo.isFingerprint()) {
            if (EpaUtil.isFingerprintSupported(1) && EpaUtil.checkFingerprintStatus(1, securityInfo.getFingerPrintToken()) == 2 && !TextUtils.isEmpty(securityInfo.getIfaaServerResponse())) {
                gotoFingerprintFragment();
            } else {
                EpaUtil.invalidateToken(securityInfo.getFingerPrintToken());
                gotoPasswordFragment();
            }
        } else {
            gotoPasswordFragment();
        }
    }

    private void gotoFingerprintFragment() {
        // Added on top with addToBackStack so that FingerprintCheckFragment can pop itself and put
        // the password screen in its place. commitAllowingStateLoss lets the commit go through
        // even after the state has been saved.
        FragmentManager fm = getFragmentManager();
        FingerprintCheckFragment f = new FingerprintCheckFragment();
        f.setArguments(getArguments());
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.layout_fullscreen_fragment, f, null);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    private void gotoPasswordFragment() {
        // A simplePass of "1" selects SingleClickPasswordFragment and "2" selects
        // SingleClickOpenFragment. Any other value adds nothing, so the tap leaves the guide
        // screen as it is.
        String simplePass = securityInfo.getSimplePass();
        BaseFragment fragment = null;
        if (simplePass.equals("1")) {
            fragment = new SingleClickPasswordFragment();
        } else if (simplePass.equals("2")) {
            fragment = new SingleClickOpenFragment();
        }
        if (fragment != null) {
            fragment.setArguments(getArguments());
            FragmentManager fm = getFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.layout_fullscreen_fragment, fragment, null);
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same string resource, so each visible period
        // is recorded as one page view.
        PageStatUtil.onPageStart(this, ResUtil.getString(R.string.paysdk_static_only_scp));
    }

    @Override
    public void onPause() {
        super.onPause();
        PageStatUtil.onPageEnd(this, ResUtil.getString(R.string.paysdk_static_only_scp), "PayAssistScpMainFragment");
    }

    private Map<String, String> buildTrackParams() {
        // Fixed page, module and element identifiers sent with the open-button click event.
        Map<String, String> params = new HashMap<>();
        params.put("pageid", "JR010101003100090001");
        params.put("modid", "div20191025144219378");
        params.put("eleid", "pit20191025144317516");
        return params;
    }
}
