/*
 * Panel that shows trade-in details for an order. init inflates the layout, keeps its six text
 * views and hides the panel until refreshUI is given a RecycleInfoModel. refreshUI shows the
 * panel, hides each detail row whose text is empty, and wires the link text to log a click
 * statistic and then open the model's URL through BaseModule.homeBtnForward. A null model hides
 * the panel again, so the same view can be refreshed repeatedly as data changes.
 */
package com.mivaro.mobile.ebuy.transaction.pay.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.pay.model.RecycleInfoModel;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * 旧机回收信息
 */
public class RecycleInfoView extends LinearLayout {

    /**
     * refreshUI never changes this view's visibility, only its click listener.
     */
    TextView tvPayCart4RecycleGoto;
    TextView tvPayCart4RecycleGoods;
    TextView tvPayCart4RecycleType;
    TextView tvPayCart4RecycleAddress;
    TextView tvPayCart4RecycleTime;
    TextView tvPayCart4RecycleTips;

    public RecycleInfoView(Context context) {
        super(context);
        init();
    }

    public RecycleInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecycleInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RecycleInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.ts_pay_cart4_recycle_info_view, this);
        tvPayCart4RecycleGoto = (TextView) findViewById(R.id.tv_pay_cart4_recycle_goto);
        tvPayCart4RecycleGoods = (TextView) findViewById(R.id.tv_pay_cart4_recycle_goods);
        tvPayCart4RecycleType = (TextView) findViewById(R.id.tv_pay_cart4_recycle_type);
        tvPayCart4RecycleAddress = (TextView) findViewById(R.id.tv_pay_cart4_recycle_address);
        tvPayCart4RecycleTime = (TextView) findViewById(R.id.tv_pay_cart4_recycle_time);
        tvPayCart4RecycleTips = (TextView) findViewById(R.id.tv_pay_cart4_recycle_tips);
        // Hidden from the start so nothing shows before data arrives.
        setVisibility(GONE);
    }

    /**
     * 根据回收信息刷新界面
     * @param recycleInfo
     */
    public void refreshUI(final RecycleInfoModel recycleInfo) {
        // Clearing the listener as well as hiding the panel keeps a URL from an earlier model from
        // being opened.
        if (recycleInfo == null) {
            this.setVisibility(GONE);
            tvPayCart4RecycleGoto.setOnClickListener(null);
            return;
        }
        this.setVisibility(VISIBLE);

        // The five detail rows follow one rule: an empty or null string hides the row, otherwise
        // it is shown with that text, so rows hidden by an earlier model reappear when the new one
        // has text.
        if (TextUtils.isEmpty(recycleInfo.getRecycleGood())) {
            tvPayCart4RecycleGoods.setVisibility(GONE);
        } else {
            tvPayCart4RecycleGoods.setVisibility(VISIBLE);
            tvPayCart4RecycleGoods.setText(recycleInfo.getRecycleGood());
        }

        if (TextUtils.isEmpty(recycleInfo.getRecycleWay())) {
            tvPayCart4RecycleType.setVisibility(GONE);
        } else {
            tvPayCart4RecycleType.setVisibility(VISIBLE);
            tvPayCart4RecycleType.setText(recycleInfo.getRecycleWay());
        }

        if (TextUtils.isEmpty(recycleInfo.getRecycleAddr())) {
            tvPayCart4RecycleAddress.setVisibility(GONE);
        } else {
            tvPayCart4RecycleAddress.setVisibility(VISIBLE);
            tvPayCart4RecycleAddress.setText(recycleInfo.getRecycleAddr());
        }

        if (TextUtils.isEmpty(recycleInfo.getPickUpTime())) {
            tvPayCart4RecycleTime.setVisibility(GONE);
        } else {
            tvPayCart4RecycleTime.setVisibility(VISIBLE);
            tvPayCart4RecycleTime.setText(recycleInfo.getPickUpTime());
        }

        if (TextUtils.isEmpty(recycleInfo.getRecycleContent())) {
            tvPayCart4RecycleTips.setVisibility(GONE);
        } else {
            tvPayCart4RecycleTips.setVisibility(VISIBLE);
            tvPayCart4RecycleTips.setText(recycleInfo.getRecycleContent());
        }

        if (TextUtils.isEmpty(recycleInfo.getOleToNewUrl())) {
            // Without a URL the listener is removed, so the link text does not respond to taps.
            tvPayCart4RecycleGoto.setOnClickListener(null);
        } else {
            tvPayCart4RecycleGoto.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is logged before forwarding, and the URL is read from the captured
                    // model at click time.
                    StatisticsTools.setSPMClick("777", "051", "777051010", null, null);
                    BaseModule.homeBtnForward(getContext(), recycleInfo.getOleToNewUrl());
                }
            });
        }
    }

}
