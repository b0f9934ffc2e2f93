/*
 * Base for the group-buy sheet fragments. It inflates a shared shell with a title bar, a title
 * line and a content frame, places the subclass layout from getContentLayoutId inside the frame,
 * and then calls setupViews and setupContent in that order.
 */
package com.mivaro.mobile.paysdk.pay.pdp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.NewPayBaseFragment;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayTitleBar;

/**
 * 描述: sheet pay 界面的基类
 */
public abstract class PdpSheetBaseFragment extends NewPayBaseFragment {
    protected View sheetView;
    protected SheetPayTitleBar titleBar;
    protected View titleLineView;
    protected FrameLayout contentLayout;
    protected NewPayBaseFragment self;
    private long lastTapTime = 0;
    private String pageStatName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageStatName = "sdk2.0-支付-拼购促销";
        self = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sheetView = inflater.inflate(R.layout.sheet_pay_pdp_fragment, null);
        interceptViewClickListener(sheetView);
        bindTitleBar(sheetView);
        View childView = inflater.inflate(getContentLayoutId(), null);
        // bindTitleBar must already have run, since contentLayout is null until then; adding the
        // child first lets setupViews find content views through sheetView.
        contentLayout.addView(childView);
        setupViews(sheetView);
        setupContent();
        return sheetView;
    }

    private void bindTitleBar(View sheetView) {
        titleBar = getView(sheetView, R.id.sheet_pay_pdp_titlebar);
        titleLineView = getView(sheetView, R.id.titleLine);
        contentLayout = getView(sheetView, R.id.paysdk_pdp_sheet_layout);
    }

    /**
     * Called last in onCreateView, after setupViews, so the views and fields set there are ready.
     */
    protected abstract void setupContent();

    protected abstract void setupViews(View view);

    public abstract int getContentLayoutId();


}
