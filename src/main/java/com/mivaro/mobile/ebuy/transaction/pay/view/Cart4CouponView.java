/*
 * Shows a coupon or red-packet card. The view inflates its layout hidden, and each updateView call
 * sends GetRedPacketTask. When the result arrives the view either stays hidden on failure or
 * becomes visible and fills the name, description, amount and check link from the returned model,
 * hiding each part whose data is empty. The check link opens the model's applink through
 * BaseModule after sending click statistics.
 */
package com.mivaro.mobile.ebuy.transaction.pay.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.pay.model.Cart4CouponModel;
import com.mivaro.mobile.ebuy.transaction.pay.task.GetRedPacketTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.DimenUtils;

/**
 * 优惠券红包
 */
public class Cart4CouponView extends RelativeLayout {

    /**
     * Child views are looked up once in initView, which every constructor calls.
     */
    private TextView textCouponName;
    private TextView textCouponDesc;
    private TextView textCouponType;
    private TextView textCouponCheck;

    public Cart4CouponView(Context context) {
        super(context);
        initView();
    }

    public Cart4CouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public Cart4CouponView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.ts_pay_cart4_coupon_view, this);
        textCouponName = (TextView) findViewById(R.id.text_coupon_name);
        textCouponDesc = (TextView) findViewById(R.id.text_coupon_desc);
        textCouponType = (TextView) findViewById(R.id.text_coupon_type);
        textCouponCheck = (TextView) findViewById(R.id.text_coupon_check);
        // Starts hidden so nothing appears until a successful response; a failed one leaves it
        // hidden.
        setVisibility(GONE);
    }

    public void updateView() {
        GetRedPacketTask task = new GetRedPacketTask("com.mivaro.mobile.ebuy.transaction.pay.ui.Cart4Activity", getContext());
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // Drops the result when the context is not a SuningBaseActivity or is finishing,
                // so the views of a closing screen are not touched; with such a context the view
                // therefore never becomes visible.
                if(getActivity()==null || getActivity().isFinishing()){
                    return;
                }

                if (result.isSuccess()) {
                    setVisibility(VISIBLE);
                    // Assumes the success data is a Cart4CouponModel; it is final so the click
                    // listener below can read its applink.
                    final Cart4CouponModel model = (Cart4CouponModel) result.getData();
                    String rewardsDesc = model.rewardsDesc;//标题
                    if (!TextUtils.isEmpty(rewardsDesc)) {
                        textCouponName.setText(rewardsDesc);
                        textCouponName.setVisibility(VISIBLE);
                    } else {
                        textCouponName.setVisibility(GONE);
                    }

                    String actDescontent = model.actDesc;//描述
                    if (!TextUtils.isEmpty(actDescontent)) {
                        textCouponDesc.setText(actDescontent);
                        textCouponDesc.setVisibility(VISIBLE);
                    } else {
                        textCouponDesc.setVisibility(GONE);
                    }

                    String vType = model.valueType;
                    String value = model.couponAmount;
                    // The amount shows only when both valueType and couponAmount are set. Type 1
                    // prefixes the currency label (amount 5 gives label plus 5), and any other
                    // type appends the discount label; the full text, the unit and a 14sp size
                    // converted to pixels go to setTextSize together.
                    if (!TextUtils.isEmpty(vType) && !TextUtils.isEmpty(value)) {
                        if ("1".equals(vType)) {//红包
                            String rmbUnit = getContext().getString(R.string.rmb_label);
                            value = rmbUnit + value;
                            TSCommonUtil.setTextSize(textCouponType, value, rmbUnit, DimenUtils.sp2px(getContext(), 14));
                        } else {//优惠券
                            String discUnit = getContext().getString(R.string.discount);
                            value = value + discUnit;
                            TSCommonUtil.setTextSize(textCouponType, value, discUnit, DimenUtils.sp2px(getContext(), 14));
                        }
                        textCouponType.setVisibility(VISIBLE);
                    } else {
                        textCouponType.setVisibility(GONE);
                    }

                    // The check link appears only with a non-empty applink; each update sets a new
                    // listener in place of the earlier one.
                    if (!TextUtils.isEmpty(model.applink)) {
                        textCouponCheck.setVisibility(VISIBLE);
                        textCouponCheck.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                StatisticsTools.setClickEvent("777009002");
                                StatisticsTools.setSPMClick("777", "009", "777009002", null, null);
                                BaseModule.homeBtnForward(getContext(), model.applink);
                            }
                        });
                    } else {
                        textCouponCheck.setVisibility(GONE);
                    }
                } else {
                    setVisibility(GONE);
                }
            }
        });
        // The listener above runs when the result arrives; each updateView call sends a fresh
        // request.
        task.execute();
    }

    /**
     * Returns null when the context is not a SuningBaseActivity, which the result check treats
     * like a finishing activity.
     */
    private SuningBaseActivity getActivity(){
        if(getContext() instanceof SuningBaseActivity){
            return (SuningBaseActivity)getContext();
        }

        return null;
    }
}
