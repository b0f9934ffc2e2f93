/*
 * Shows up to two insurance entries in two fixed rows. updateView stores the page type and shows
 * or hides the whole view and the second row according to the list size. setTextInfo fills one row
 * and wires its tap, which logs a statistics event chosen by the page type and then opens the
 * entry's link.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.CarriageAndInsuranceModel;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.List;

public class CarriageAndInsuranceView extends LinearLayout {
    private TextView textName1, textDesc1, textName2, textDesc2;
    private RelativeLayout relative1, relative2;
    /**
     * This is read when a row is tapped, so the value from the latest updateView applies even to
     * rows wired earlier.
     */
    private String pageType;
    private TextView textRecord1;
    private TextView textRecord2;

    public CarriageAndInsuranceView(Context context) {
        super(context);
        initView();
    }

    public CarriageAndInsuranceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CarriageAndInsuranceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.ts_order_carriage_insurance_view, this);
        textRecord1 = (TextView) rootView.findViewById(R.id.text_record_1);
        textName1 = (TextView) rootView.findViewById(R.id.text_name_1);
        textDesc1 = (TextView) rootView.findViewById(R.id.text_desc_1);
        relative1 = (RelativeLayout) rootView.findViewById(R.id.relative_1);

        textRecord2 = (TextView) rootView.findViewById(R.id.text_record_2);
        textName2 = (TextView) rootView.findViewById(R.id.text_name_2);
        textDesc2 = (TextView) rootView.findViewById(R.id.text_desc_2);
        relative2 = (RelativeLayout) rootView.findViewById(R.id.relative_2);
    }

    public void updateView(List<CarriageAndInsuranceModel> modelList, String pageType) {
        this.pageType = pageType;
        // A null or empty list hides the whole view. With one entry only the first row shows. With
        // three or more, entries past index 1 are ignored; for example, a list of 3 fills the rows
        // from items 0 and 1.
        if (modelList != null && !modelList.isEmpty()) {
            setVisibility(View.VISIBLE);
            setTextInfo(relative1, textName1, textDesc1, textRecord1, modelList.get(0));
            if (modelList.size() >= 2) {
                setTextInfo(relative2, textName2, textDesc2, textRecord2, modelList.get(1));
            } else {
                relative2.setVisibility(View.GONE);
            }
        } else {
            setVisibility(View.GONE);
        }
    }

    private void setTextInfo(RelativeLayout relativeLayout, TextView textName, TextView textDesc, TextView textRecord, final CarriageAndInsuranceModel insuranceModel) {
        // This shows the row again if an earlier update with a shorter list hid it.
        relativeLayout.setVisibility(View.VISIBLE);
        textName.setText(insuranceModel.getInsuranceName());
        textDesc.setText(insuranceModel.getInsuranceDesc());
        textRecord.setText(insuranceModel.getInsuranceRecordContent());
        if (!TextUtils.isEmpty(insuranceModel.getInsuranceUrl())) {
            relativeLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Any page type other than "0", including null, logs the second event.
                    if ("0".equals(pageType)) {
                        StatisticsTools.setSPMClick("778", "026", "778026040", null, null);
                    } else {
                        StatisticsTools.setSPMClick("776", "038", "776038033", null, null);
                    }
                    BaseModule.homeBtnForward(getContext(), insuranceModel.getInsuranceUrl());
                }
            });
        } else {
            // This clears a listener left from a previous model, so a row without a link does
            // nothing when tapped.
            relativeLayout.setOnClickListener(null);
        }
    }
}
