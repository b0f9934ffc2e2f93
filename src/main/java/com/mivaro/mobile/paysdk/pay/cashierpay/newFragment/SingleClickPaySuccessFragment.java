/*
 * Plays the same oval, hook and text success animations as the password success page, then
 * finishes a single-click payment. The text animation's end callback reads the
 * SingleClickPaymentResponse from the fragment arguments. With no result, the SDK exits with
 * success. Otherwise an optional success toast runs for three seconds, and then
 * executeSuccessAndLead either opens the lead guide or exits with success.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.newFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPayNewLeadInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPayResult;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPaySuccessInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPaymentResponse;
import com.mivaro.mobile.paysdk.pay.common.SingleClickPayToastDialog;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayTitleBar;
import com.mivaro.mobile.paysdk.pay.fastpay.FastPayGuideHelper;

/**
 * 一键支付成功页
 */
public class SingleClickPaySuccessFragment extends NewPayBaseFragment {

    private View rootView;
    private ImageView ovalImageView, hookImageView;
    private TextView comTextView;
    private Animation ovalAnim, hookAnim, txtAnim;
    private SheetPayTitleBar succsssTitleBar;
    /**
     * Fragment arguments, kept only when present. The end of the animation chain reads the
     * SingleClickPaymentResponse parcel from here.
     */
    private Bundle pwdBundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each loadAnimation call returns its own instance, so the hook and text fades do not
        // share a listener even though they use the same resource.
        ovalAnim = AnimationUtils.loadAnimation(baseSheetActivity, R.anim.sheet_pay_sdk_scale);
        hookAnim = AnimationUtils.loadAnimation(baseSheetActivity, R.anim.sheet_pay_sdk_alpha);
        txtAnim = AnimationUtils.loadAnimation(baseSheetActivity, R.anim.sheet_pay_sdk_alpha);
        if (getArguments() != null) {
            pwdBundle = getArguments();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.sheet_pay_success_fragment, null);
        interceptViewClickListener(rootView);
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

    private void showSuccess() {
        // Each end callback starts the next step: first the oval scale, then the hook fade, then
        // the text fade, and finally the result handling in txtAnim.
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

    private void hookAnim() {
        hookImageView.startAnimation(hookAnim);
        hookAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The hook becomes visible only when its fade begins, after the oval has finished.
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

    private void txtAnim() {
        comTextView.startAnimation(txtAnim);
        txtAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The text is shown as the last fade starts.
                comTextView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The response parcel must be in the arguments. Its SingleClickPayResult alone
                // decides which path is taken.
                SingleClickPaymentResponse singleClickPaymentResponse = pwdBundle.getParcelable("SingleClickPaymentResponse");
                SingleClickPayResult singleClickPayResult = singleClickPaymentResponse.getSingleClickPayResult();
                if (singleClickPayResult == null) {
                    SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                } else {
                    // Declared final so the toast's timer callback can use it.
                    final SingleClickPayNewLeadInfo singleClickPayNewLeadInfo = singleClickPayResult.getSingleClickPayLeadInfo();
                    SingleClickPaySuccessInfo paySuccessInfo = singleClickPaymentResponse.getSingleClickPayResult().getPaySuccessInfo();
                    // When success info exists, the promotion description and final pay channel
                    // are shown under the keys money and channel for 3 * 1000 = 3000 ms, and the
                    // lead step waits for the timer. Without success info, the lead step runs at
                    // once.
                    if (paySuccessInfo != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("money", paySuccessInfo.getPromotionDesc());
                        bundle.putString("channel", paySuccessInfo.getFinalPayChannel());
                        SingleClickPayToastDialog.show(getFragmentManager(), bundle, 3 * 1000, new SingleClickPayToastDialog.TimeEndListener() {
                            @Override
                            public void timeEnd() {
                                executeSuccessAndLead(singleClickPayNewLeadInfo);
                            }
                        });
                    } else {
                        executeSuccessAndLead(singleClickPayNewLeadInfo);
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * With lead info present, the guide is opened using the lead's own type and the lead itself. A
     * null lead ends the SDK with success instead.
     */
    private void executeSuccessAndLead(SingleClickPayNewLeadInfo singleClickPayNewLeadInfo) {
        if (singleClickPayNewLeadInfo != null) {
            FastPayGuideHelper.getInstance().startLeadGuide(getActivity(), singleClickPayNewLeadInfo.getLeadType(), singleClickPayNewLeadInfo);
        } else {
            SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
        }
    }

    @Override
    public boolean interceptBackPressed() {
        // This always returns true, as on the password success page.
        return true;
    }
}
