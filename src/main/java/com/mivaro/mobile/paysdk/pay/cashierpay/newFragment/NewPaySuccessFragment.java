/*
 * Plays a three-step success animation on the payment sheet, then either opens a follow-up guide
 * screen or exits the SDK. onCreate loads the three animations and keeps the fragment arguments.
 * onCreateView builds the view, which starts the chain. Each animation's end listener starts the
 * next one: the oval scale, then the hook fade, then the text fade. When the text fade ends, the
 * "leadInfo" argument is tested against PayLeadChecker in a fixed order, the first match opens its
 * guide, and with no match the SDK exits with a success result.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.newFragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.PayLeadChecker;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPayNewLeadInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.pay.PayLeadInfo;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayTitleBar;
import com.mivaro.mobile.paysdk.pay.fastpay.FastPayGuideHelper;
import com.mivaro.mobile.paysdk.pay.password.fastpay.FastPayGuideActivity;
import com.mivaro.mobile.paysdk.pay.password.fingerprint.FingerPrintGuideActivity;
import com.mivaro.mobile.paysdk.pay.password.flashingpay.FlashingPayActivity;
import com.mivaro.mobile.paysdk.pay.qpayfirst.PaySuccessActivity;

/**
 * 类描述：支付成功后引导fragment
 */

public class NewPaySuccessFragment extends NewPayBaseFragment {

    private View rootView;
    private ImageView ovalImageView, hookImageView;
    private TextView comTextView;
    private Animation ovalAnim, hookAnim, txtAnim;
    private SheetPayTitleBar succsssTitleBar;
    private Bundle pwdBundle;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hook and text animations load the same resource into separate instances, so each one
        // keeps its own listener and the two fades run one after the other instead of sharing
        // state.
        ovalAnim = AnimationUtils.loadAnimation(baseSheetActivity, R.anim.sheet_pay_sdk_scale);
        hookAnim = AnimationUtils.loadAnimation(baseSheetActivity, R.anim.sheet_pay_sdk_alpha);
        txtAnim = AnimationUtils.loadAnimation(baseSheetActivity, R.anim.sheet_pay_sdk_alpha);
        // pwdBundle stays null when no arguments were passed. Every guide branch then fails its
        // null check, so the final step goes straight to the SDK exit.
        if (getArguments() != null) {
            pwdBundle = getArguments();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.sheet_pay_success_fragment, null);
        interceptViewClickListener(rootView);
        // initView must run after rootView is assigned, because every child lookup and the
        // animation chain start from it.
        initView();
        return rootView;
    }

    private void initView() {
        succsssTitleBar = (SheetPayTitleBar) getView(rootView, R.id.sheet_pay_success_titlebar);
        ovalImageView = (ImageView) getView(rootView, R.id.sheet_success_pay_img);
        hookImageView = (ImageView) getView(rootView, R.id.sheet_success_pay_comp);
        comTextView = (TextView) getView(rootView, R.id.sheet_success_pay_txt);
        succsssTitleBar.initTitleBar(R.string.paysdk_app_title_sdk, 1, 1001);
        showSuccess();
    }

    /**
     * First link of the chain: the oval's scale animation leads into hookAnim when it ends.
     */
    private void showSuccess() {
        ovalImageView.startAnimation(ovalAnim);
        ovalAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hookAnim();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Second link: the hook image is made visible only when its fade starts, then the text fade
     * follows.
     */
    private void hookAnim() {
        hookImageView.startAnimation(hookAnim);
        hookAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                hookImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                txtAnim();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Last link: the text is shown as its fade starts, and the end of the fade decides where the
     * flow goes next.
     */
    private void txtAnim() {
        comTextView.startAnimation(txtAnim);
        txtAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                comTextView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Branch order sets priority when a lead info satisfies several checks. This first
                // branch is the only one not gated on isDirectPay, so it can run in direct-pay
                // mode. It hands the lead type and the "singleClickPayNewLeadInfo" argument to
                // FastPayGuideHelper.
                if (pwdBundle != null && PayLeadChecker.getInstance().isOpenOrUpdateScpLead((PayLeadInfo) pwdBundle.getParcelable("leadInfo"))) {
                    PayLeadInfo leadInfo = pwdBundle.getParcelable("leadInfo");
                    FastPayGuideHelper.getInstance().startLeadGuide(getActivity(), leadInfo.getLeadType(),
                            (SingleClickPayNewLeadInfo) pwdBundle.getParcelable("singleClickPayNewLeadInfo"));
                } else if (!SNPay.getInstance().isDirectPay && pwdBundle != null &&
                        PayLeadChecker.getInstance().isSingleClickPayLead((PayLeadInfo) pwdBundle.getParcelable("leadInfo"))) {
                    // Only the "singleClickPayLeadInfo" argument is forwarded to the fast-pay
                    // guide.
                    Intent intent = new Intent(getActivity(), FastPayGuideActivity.class);
                    intent.putExtra("singleClickPayLeadInfo", (Parcelable) pwdBundle.getParcelable("singleClickPayLeadInfo"));
                    startActivity(intent);
                } else if (!SNPay.getInstance().isDirectPay && pwdBundle != null &&
                        PayLeadChecker.getInstance().isFingerPrintLead((PayLeadInfo) pwdBundle.getParcelable("leadInfo"))) {
                    // The fingerprint guide is opened with no extras.
                    Intent intent = new Intent(getActivity(), FingerPrintGuideActivity.class);
                    startActivity(intent);
                } else if (!SNPay.getInstance().isDirectPay && pwdBundle != null &&
                        PayLeadChecker.getInstance().isSimplePwdLead((PayLeadInfo) pwdBundle.getParcelable("leadInfo"))) {
                    // The simple-password lead forwards the whole argument bundle, so
                    // PaySuccessActivity sees every key this fragment received.
                    Intent intent = new Intent(baseSheetActivity, PaySuccessActivity.class);
                    intent.putExtras(pwdBundle);
                    startActivity(intent);
                } else if (!SNPay.getInstance().isDirectPay && pwdBundle != null && PayLeadChecker.getInstance().isJotPayLead((PayLeadInfo) pwdBundle.getParcelable("leadInfo"))) {
                    Intent intent = new Intent(baseSheetActivity, FlashingPayActivity.class);
                    // Missing "jotPayTip" or "jotPayAgreement" keys become empty strings, so the
                    // extras are never null.
                    intent.putExtra("tipMsg", pwdBundle.getString("jotPayTip", ""));
                    intent.putExtra("jotPayAgreement",pwdBundle.getString("jotPayAgreement", ""));
                    startActivity(intent);
                } else {
                    // Reached when no lead matches, when isDirectPay is set and the first branch
                    // fails, or when there were no arguments.
                    SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public boolean interceptBackPressed() {
        return true;
    }
}
