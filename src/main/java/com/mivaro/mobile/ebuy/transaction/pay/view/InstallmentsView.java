/*
 * Renders one instalment-payment section, with a coupon row, a pay-price line and a grid of
 * instalment choices, for three kinds of pay info. Each public entry point first calls initView,
 * which discards earlier children, inflates a fresh layout and fills mViewHolder. After that,
 * parser wires coupons and an InstallmentsAdapter, parserAliCredit wires an
 * InstallmentsAliCreditAdapter, and parserCOD hands the holder to a CODPresenter. Choices are
 * written back into the pay info object, the price line is refreshed, and the caller's listener
 * receives the whole pay info. mViewHolder stays null until one entry point has run.
 */
package com.mivaro.mobile.ebuy.transaction.pay.view;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.pay.adapter.InstallmentsAliCreditAdapter;
import com.mivaro.mobile.ebuy.transaction.pay.model.Cart3CODPayInfo;
import com.mivaro.mobile.ebuy.transaction.pay.model.Cart3EppPayInfo;
import com.mivaro.mobile.ebuy.transaction.pay.model.Cart3PayInfo;
import com.mivaro.mobile.ebuy.transaction.pay.model.CreditPayInfo;
import com.mivaro.mobile.ebuy.transaction.pay.presenters.CODPresenter;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.PayModeCouponInfos;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.PayModeInstalmentInfo;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * <p/>
 * 分期数选择View
 */
public class InstallmentsView extends LinearLayout {

    /**
     * Pay info for the parser path; coupon and instalment choices are stored back into it.
     */
    private Cart3EppPayInfo mSubPayInfo;
    private LayoutInflater mLayoutInflater;
    private ViewHolder mViewHolder;
    private InstallmentListener mInstallmentListener;
    /**
     * Created during construction, so posted work runs on the looper of the thread that built this
     * view.
     */
    Handler handler = new Handler();
    /**
     * Set only by parserAliCredit; initAliGreditData and both updateAliCreditData overloads read
     * it.
     */
    private Cart3PayInfo mAliCreditPayInfo = null;
    private InstallmentPayInfoListener aliGreditListener = null;

    public InstallmentsView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        mLayoutInflater = LayoutInflater.from(context);
    }

    public InstallmentsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Info and listener are stored before initView because initAliGreditData and the grid callback
     * read them.
     */
    public void parserAliCredit(Cart3PayInfo post, InstallmentPayInfoListener listener) {
        this.mAliCreditPayInfo = post;
        this.aliGreditListener = listener;
        initView(post);
        initAliGreditData();
    }

    public void parserCOD(Cart3CODPayInfo payInfo, InstallmentPayInfoListener listener) {
        initView(payInfo);
        // The coupon and credit-type rows are hidden on this path. The presenter receives the
        // fresh holder and the listener, and this view keeps no reference to the presenter.
        mViewHolder.rlCoupon.setVisibility(View.GONE);
        mViewHolder.rlCredityType.setVisibility(View.GONE);
        new CODPresenter(getContext(), payInfo, listener, mViewHolder);
    }

    /**
     * Both fields must be assigned before initData, which reads them.
     */
    public void parser(Cart3EppPayInfo post, InstallmentListener listener) {
        mSubPayInfo = post;
        mInstallmentListener = listener;
        initView(post);
        initData();
    }

    /**
     * 初始化view
     */
    private void initView(Cart3PayInfo post) {
        // Removing children first lets a parser method be called again on the same view without
        // stacking sections. Each call replaces mViewHolder.
        removeAllViews();
        View view = mLayoutInflater.inflate(R.layout.layout_cart3_period_pay, null);

        mViewHolder = new ViewHolder();
        mViewHolder.rlCoupon = (RelativeLayout) view.findViewById(R.id.rl_period_coupon);
        mViewHolder.tvCoupon = (TextView) view.findViewById(R.id.tv_coupon_name);
        mViewHolder.tvBestCoupon = view.findViewById(R.id.tv_best_coupon_label);
        mViewHolder.rlCredityType = view.findViewById(R.id.rl_gredity_type);
        mViewHolder.tvPayPrice = (TextView) view.findViewById(R.id.tv_pay_price);//自付款
        mViewHolder.tvPayPriceDesc = (TextView) view.findViewById(R.id.tv_pay_price_desc);
        mViewHolder.gvInstallment = (GridView) view.findViewById(R.id.gv_installment);
        mViewHolder.installmentsLine = view.findViewById(R.id.v_installments_line);

        // The divider is hidden for the last section of a group.
        if (post.isEndOfGroup()) {
            mViewHolder.installmentsLine.setVisibility(GONE);
        } else {
            mViewHolder.installmentsLine.setVisibility(VISIBLE);
        }

        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The coupon row appears only when coupons exist. Its click opens SelectCouponsDialog with
        // the current coupon preselected, or with the not-use entry when nothing is selected.
        if (mSubPayInfo.hasCoupons()) {
            mViewHolder.rlCoupon.setVisibility(VISIBLE);
            mViewHolder.rlCoupon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsTools.setClickEvent("773001020");
                    StatisticsTools.setSPMClick("773", "1", "773001020", "", "");
                    new SelectCouponsDialog(getContext(), mSubPayInfo.getShowTotalCouponInfos(),
                            mSubPayInfo.getSelectedCoupon() == null ? mSubPayInfo.getNotUseCoupon()
                                    : mSubPayInfo.getSelectedCoupon(), mSubPayInfo.getUseableCouponList(),
                            new SelectCouponsDialog.DialogClickListener() {
                                @Override
                                public void onItemClicked(PayModeCouponInfos skuCouponInfos) {
                                    // The not-use entry is matched by identity and maps to a null
                                    // selection; any other pick is stored as is.
                                    // installmentChanged is then called, and this view does not
                                    // redraw the coupon text or the grid itself.
                                    if (skuCouponInfos == mSubPayInfo.getNotUseCoupon()) {
                                        StatisticsTools.setClickEvent("773001021");
                                        StatisticsTools.setSPMClick("773", "1", "773001021", "", "");
                                        mSubPayInfo.setSelectedCoupon(null);
                                    } else {
                                        mSubPayInfo.setSelectedCoupon(skuCouponInfos);
                                    }

                                    mInstallmentListener.installmentChanged(mSubPayInfo);
                                }
                            }).show();
                }
            });
        } else {
            mViewHolder.rlCoupon.setVisibility(GONE);
        }

        // Fills the price lines before the grid is built so they match the initial selection.
        updateData();

        //gridview显示分期数
        InstallmentsAdapter adapter = new InstallmentsAdapter(getContext(), mSubPayInfo.getEppPayType(),
                mSubPayInfo.getInstalmentInfos(), mSubPayInfo.getSelectedInstalment(),
                mSubPayInfo.getSelectedCoupon());
        // The adapter gets the stored selection and coupon. Its callback writes a changed choice
        // back into mSubPayInfo, refreshes the prices, then notifies the listener if one is set.
        adapter.setListener(new InstallmentsAdapter.SelectedListener() {
            @Override
            public void onInstallmentSelected(PayModeInstalmentInfo control) {
                if (mSubPayInfo.getSelectedInstalment() != control) {
                    mSubPayInfo.setSelectedInstalment(control);
                    updateData();

                    if (mInstallmentListener != null) {
                        mInstallmentListener.installmentChanged(mSubPayInfo);
                    }
                }
            }
        });

        mViewHolder.gvInstallment.setAdapter(adapter);
    }

    /**
     * 更新数据
     */
    private void updateData() {
        // The description line is forced visible on each refresh. The coupon text and best-coupon
        // label update only when coupons exist; otherwise they keep what they showed before.
        mViewHolder.tvPayPriceDesc.setVisibility(VISIBLE);
        if (mSubPayInfo.hasCoupons()) {
            mViewHolder.tvCoupon.setText(Html.fromHtml(mSubPayInfo.getCouponStr()));
            mViewHolder.tvBestCoupon.setVisibility(mSubPayInfo.isSelectedBestCoupon() ? VISIBLE : GONE);
        }
        // Loan payment and all other types use different string resources with the same two
        // arguments: the credit pay price and the total fee.
        if (mSubPayInfo.isRXDPay()) {
            mViewHolder.tvPayPrice.setText(Html.fromHtml(TSCommonUtil.getString(R.string.act_cart2_rxd_period_pay_price,
                    mSubPayInfo.getGreditPayPrice())));
            mViewHolder.tvPayPriceDesc.setText(TSCommonUtil.getString(R.string.act_cart2_rxd_period_pay_price_desc,
                    mSubPayInfo.getTotalFee()));
        } else {
            mViewHolder.tvPayPrice.setText(Html.fromHtml(TSCommonUtil.getString(R.string.ts_cart2_period_pay_price,
                    mSubPayInfo.getGreditPayPrice())));
            mViewHolder.tvPayPriceDesc.setText(TSCommonUtil.getString(R.string.ts_cart2_period_pay_price_desc,
                    mSubPayInfo.getTotalFee()));
        }
    }

    /**
     * 初始化阿里授信数据
     */
    private void initAliGreditData() {
        // Coupons are not offered on this path. With no info or an empty period list, the method
        // returns before setting an adapter, leaving the grid empty and the price lines as
        // inflated.
        mViewHolder.rlCoupon.setVisibility(GONE);
        if (mAliCreditPayInfo == null || mAliCreditPayInfo.getPeriodList() == null
                || mAliCreditPayInfo.getPeriodList().isEmpty()) {
            return;
        }
        updateAliCreditData();
        InstallmentsAliCreditAdapter adapter = new InstallmentsAliCreditAdapter(getContext(),
                mAliCreditPayInfo.getCreditPayInfo(), mAliCreditPayInfo.getPeriodList());
        // On a changed choice, the new credit info is stored, the price line is refreshed through
        // the posting overload, and the optional listener is told.
        adapter.setListener(new InstallmentsAliCreditAdapter.SelectedListener() {
            @Override
            public void onInstallmentSelected(CreditPayInfo control) {
                if (mAliCreditPayInfo.getCreditPayInfo() != control) {
                    mAliCreditPayInfo.setCreditPayInfo(control);
                    updateAliCreditData(control);
                    if (aliGreditListener != null) {
                        aliGreditListener.installmentChanged(mAliCreditPayInfo);
                    }
                }
            }
        });
        mViewHolder.gvInstallment.setAdapter(adapter);
    }

    /**
     * 更新阿里授信数据
     */
    private void updateAliCreditData(final CreditPayInfo payDetailVO) {
        // Null is ignored. The text update is posted to the handler, so it runs after the current
        // click handling returns rather than immediately.
        if (payDetailVO != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mViewHolder.tvPayPriceDesc.setVisibility(VISIBLE);
                    mViewHolder.tvPayPrice.setText(Html.fromHtml(TSCommonUtil.getString(R.string.act_cart2_rxd_period_ali_pay_price,
                            payDetailVO.getRealPayTotalAmount())));
                    mViewHolder.tvPayPriceDesc.setText(TSCommonUtil.getString(R.string.act_cart2_rxd_period_ali_pay_price_desc,
                            payDetailVO.getInterestTotalAmout()));
                }
            });
        }

    }

    /**
     * 更新阿里授信数据
     */
    private void updateAliCreditData() {
        // Same guard as initAliGreditData. Reads the stored credit info and updates at once, doing
        // nothing when none is set.
        if (mAliCreditPayInfo == null || mAliCreditPayInfo.getPeriodList() == null
                || mAliCreditPayInfo.getPeriodList().isEmpty()) {
            return;
        }
        CreditPayInfo creditPayInfo = mAliCreditPayInfo.getCreditPayInfo();
        if (creditPayInfo != null) {
            mViewHolder.tvPayPriceDesc.setVisibility(VISIBLE);
            mViewHolder.tvPayPrice.setText(Html.fromHtml(TSCommonUtil.getString(R.string.act_cart2_rxd_period_ali_pay_price,
                    creditPayInfo.getRealPayTotalAmount())));
            mViewHolder.tvPayPriceDesc.setText(TSCommonUtil.getString(R.string.act_cart2_rxd_period_ali_pay_price_desc,
                    creditPayInfo.getInterestTotalAmout()));

        }
    }

    /**
     * Public and passed whole to CODPresenter, which thereby receives references to all these
     * widgets.
     */
    public class ViewHolder {
        public RelativeLayout rlCoupon;
        public TextView tvCoupon;
        public View tvBestCoupon;
        public TextView tvPayPrice;
        public TextView tvPayPriceDesc;
        public GridView gvInstallment;
        public View rlCredityType;
        public View installmentsLine;
    }

    /**
     * Used by the parser path; receives the same Cart3EppPayInfo after a coupon or instalment
     * change.
     */
    public interface InstallmentListener {
        void installmentChanged(Cart3EppPayInfo control);
    }

    /**
     * Used by the credit and COD paths, typed with the broader Cart3PayInfo.
     */
    public interface InstallmentPayInfoListener {
        void installmentChanged(Cart3PayInfo control);
    }
}
