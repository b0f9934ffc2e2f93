/*
 * Shows the installment-lease block of an order from a LeasePhoneModel: a term and amount line, a
 * status line with an optional next payment time, an optional top link, and a row of clickable
 * agreement titles. Each constructor inflates the layout and binds the child views, and updateView
 * then fills them from the model. updateView may take the first button as the top link, removing
 * it from the list returned by getBtnList, and passes what is left to setTextClick, which builds
 * one ClickableSpan per named button. Every click logs DaName when present and forwards the button
 * URL through BaseModule.homeBtnForward.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.custom;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.pay.model.CommBtnModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.LeasePhoneModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.utils.OrderCommUtils;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.List;

/**
 * 分期优享业务
 *
 */

public class LeasePhoneView extends LinearLayout {

    private TextView textDesc;
    private TextView textStatus;
    private TextView textLink;
    private RelativeLayout relativeLink;
    private TextView textAgreement;

    public LeasePhoneView(Context context) {
        super(context);
        initView();
    }

    public LeasePhoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LeasePhoneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates with this as the parent, so the layout's children become children of this view and
     * findViewById can find them; updateView depends on these fields being bound.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_lease_phone, this);
        textDesc = (TextView) findViewById(R.id.text_desc);
        textStatus = (TextView) findViewById(R.id.text_status);
        textLink = (TextView) findViewById(R.id.text_link);
        relativeLink = (RelativeLayout) findViewById(R.id.relative_link);
        textAgreement = (TextView) findViewById(R.id.text_agreement);
    }

    /**
     * The model must not be null, since it is read without a check; each section is shown or
     * hidden from its own fields.
     */
    public void updateView(LeasePhoneModel leasePhoneModel) {
        //描述数据为空时不展示
        if (TextUtils.isEmpty(leasePhoneModel.getLeaseTerm())
                || TextUtils.isEmpty(leasePhoneModel.getLeaseTermAmount())) {
            textDesc.setVisibility(GONE);
        } else {
            textDesc.setVisibility(VISIBLE);
            // The line is the fixed prefix, then the term text, then the price text; setTextColor
            // gets the term in dark grey and the price in orange as the parts to color.
            String item = getContext().getString(R.string.gongfen_everypay_, leasePhoneModel.getLeaseTerm());
            String cost = getContext().getString(R.string.rmb_price, leasePhoneModel.getLeaseTermAmount());
            String total = getContext().getString(R.string.fenqiyong_) + item + cost;
            TSCommonUtil.setTextColor(total, textDesc, item, ContextCompat.getColor(getContext(), R.color.color_333333),
                    cost, ContextCompat.getColor(getContext(), R.color.color_ff6600));
        }

        String leaseStatusContent = leasePhoneModel.getLeaseStatusContent();
        if (TextUtils.isEmpty(leaseStatusContent)) {
            // The whole status row is hidden, not only textStatus, when there is no status
            // content.
            relativeLink.setVisibility(GONE);
        } else {
            relativeLink.setVisibility(VISIBLE);
            final String nextTime = leasePhoneModel.getAfterRepayTime();
            if (!TextUtils.isEmpty(nextTime)) {
                // Only the next payment time substring is highlighted; the status content itself
                // keeps the default color.
                String statusTotal = leaseStatusContent + getContext().getString(R.string.next_pay_time_, nextTime);
                TSCommonUtil.setTextColor(statusTotal, textStatus, nextTime, ContextCompat.getColor(getContext(), R.color.color_ff6600));
            } else {
                textStatus.setText(leaseStatusContent);
            }
        }
        final List<CommBtnModel> btnList = leasePhoneModel.getBtnList();
        // A null or empty list hides both the top link and the agreement row.
        if (btnList != null && btnList.size() > 0) {
            final CommBtnModel commBtnModel = btnList.get(0);
            //处理顶部跳去
            if ("1".equals(commBtnModel.getBtnType()) && !TextUtils.isEmpty(commBtnModel.getBtnName()) && !TextUtils.isEmpty(commBtnModel.getBtnUrl())) {
                btnList.remove(commBtnModel);
                textLink.setVisibility(VISIBLE);
                textLink.setText(commBtnModel.getBtnName());
                textLink.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(commBtnModel.getDaName())) {
                            StatisticsTools.setClickEvent(commBtnModel.getDaName());
                            OrderCommUtils.setSpmClick(commBtnModel.getDaName());
                        }
                        BaseModule.homeBtnForward(getContext(), commBtnModel.getBtnUrl());
                    }
                });
                //判断颜色1：主色，2：辅色，3：灰色
                if ("1".equals(commBtnModel.getColorType())) {
                    // Color type "1" gives orange, "2" blue, and any other value, null included,
                    // gives grey.
                    textLink.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ff6600));
                } else if ("2".equals(commBtnModel.getColorType())) {
                    textLink.setTextColor(ContextCompat.getColor(getContext(), R.color.color_61b0ff));
                } else {
                    textLink.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
                }
            } else {
                textLink.setVisibility(GONE);
            }
            // The list may now be empty, for example after the only button was removed;
            // setTextClick then hides the agreement row.
            setTextClick(btnList);
        } else {
            textLink.setVisibility(GONE);
            textAgreement.setVisibility(GONE);
        }

    }

    //底部协议文字
    private void setTextClick(List<CommBtnModel> btnList) {
        // Named buttons are joined with "、" and unnamed ones are skipped; colorType ends as the
        // color type of the last named button. A separator is added whenever i is not the last
        // index, so names ["A","B",""] give "A、B、", and split later drops the trailing empty
        // segment.
        int size = btnList.size();
        StringBuilder agreementString = new StringBuilder();
        String colorType = "2";
        for (int i = 0; i < size; i++) {
            final CommBtnModel btnModel = btnList.get(i);
            if (!TextUtils.isEmpty(btnModel.getBtnName())) {
                colorType = btnModel.getColorType();
                agreementString.append(btnModel.getBtnName());
                if (i != size - 1) {
                    agreementString.append("、");
                }
            }
        }
        if (!TextUtils.isEmpty(agreementString.toString())) {
            textAgreement.setVisibility(VISIBLE);
            // Without LinkMovementMethod, taps on a ClickableSpan are not dispatched to its
            // onClick.
            textAgreement.setMovementMethod(LinkMovementMethod.getInstance());
            //判断颜色1：主色，2：辅色，3：灰色
            if ("1".equals(colorType)) {
                // One link color serves every span, because updateDrawState reads tp.linkColor.
                textAgreement.setLinkTextColor(ContextCompat.getColor(getContext(), R.color.color_ff6600));
            } else if ("2".equals(colorType)) {
                textAgreement.setLinkTextColor(ContextCompat.getColor(getContext(), R.color.color_61b0ff));
            } else {
                textAgreement.setLinkTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
            }
            SpannableStringBuilder sp = new SpannableStringBuilder(agreementString.toString());
            // Segment i is bound to the i-th button with a non-empty name.
            String[] splitString = agreementString.toString().split("、");
            if (splitString.length > 0) {
                int btnIndex = 0;
                int start = 0;
                for (int i = 0; i < splitString.length; i++) {
                    // Unnamed buttons are skipped here exactly as in the join. For names
                    // ["","A","B"] the text is "A、B", and segment "A" binds to button 1 and "B" to
                    // button 2.
                    while (btnIndex < size && TextUtils.isEmpty(btnList.get(btnIndex).getBtnName())) {
                        btnIndex++;
                    }
                    // This keeps get(btnIndex) within the list bounds.
                    if (btnIndex < size) {
                        final CommBtnModel commBtnModel = btnList.get(btnIndex++);
                        String title = splitString[i];
                        // The search starts after the previous segment, so each title gets its own position.
                        int index = agreementString.toString().indexOf(title, start);
                        // Moving start past this title means a repeated name such as "A、A" gets a
                        // second span on the second occurrence, not on the first again.
                        start = index + title.length();
                        sp.setSpan(new ClickableSpan() {
                            @Override
                            public void updateDrawState(TextPaint tp) {
                                if (tp != null) {
                                    // Uses the link color set on textAgreement and removes the
                                    // default underline.
                                    tp.setColor(tp.linkColor);
                                    tp.setUnderlineText(false);//去掉下划线
                                }
                            }

                            @Override
                            public void onClick(View widget) {
                                //跳转
                                if (!TextUtils.isEmpty(commBtnModel.getBtnUrl())) {
                                    if (!TextUtils.isEmpty(commBtnModel.getDaName())) {
                                        StatisticsTools.setClickEvent(commBtnModel.getDaName());
                                        OrderCommUtils.setSpmClick(commBtnModel.getDaName());
                                    }
                                    BaseModule.homeBtnForward(getContext(), commBtnModel.getBtnUrl());
                                }
                            }
                        }, index, title.length() + index, 0);
                    }

                }
            }
            // The text is set after all spans are attached, so the TextView shows the finished
            // clickable text.
            textAgreement.setText(sp);
        } else {
            textAgreement.setVisibility(GONE);
        }
    }
}
