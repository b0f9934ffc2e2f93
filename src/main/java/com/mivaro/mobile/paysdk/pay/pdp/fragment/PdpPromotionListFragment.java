/*
 * Fills the promotion-detail page of the group-buy sheet from the PayModesPDPResponseBean in the
 * activity's intent. PdpSheetBaseFragment calls setupViews first, which binds the views and
 * creates the adapter, and then setupContent, which reads the bean, configures the title bar and
 * binds the data; bindPromotionData relies on both having run. The list shows an optional
 * real-auth coupon row followed by the server's promotions. For the EPP_OCPAY label code, up to
 * three fixed detail rows with icons are also shown.
 */
package com.mivaro.mobile.paysdk.pay.pdp.fragment;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi.PayModesPDPOcpsBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi.PayModesPDPPromotion;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi.PayModesPDPResponseBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi.PayModesPromotionDetail;
import com.mivaro.mobile.paysdk.pay.common.imagework.ImageNetListener;
import com.mivaro.mobile.paysdk.pay.common.imagework.ImageWorker;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayTitleBar;
import com.mivaro.mobile.paysdk.pay.pdp.adapter.PayPDPPromotionListAdapter;

import java.util.ArrayList;

/**
 * 描述:PDP Sheet 界面的 优惠明细界面
 * Activity:PayPDPChooseActivity
 */
public class PdpPromotionListFragment extends PdpSheetBaseFragment {
    private TextView bottomText;
    private ListView promotionList;
    private TextView titleText;
    /**
     * Created in setupViews and filled in bindPromotionData; attached to promotionList only after
     * all items are added.
     */
    private PayPDPPromotionListAdapter adapter;
    /**
     * Read from the activity intent in setupContent; initTitleBar and bindPromotionData both
     * dereference it.
     */
    private PayModesPDPResponseBean recommendInfo;
    private LinearLayout ocpayLayout;
    private LinearLayout oneLayout,twoLayout,threeLayout;
    private ImageView iconOne ,iconTwo,iconThree;
    private TextView nameOne ,nameTwo,nameThree;
    private TextView tipsOne ,tipsTwo,tipsThree;
    /**
     * An ImageWorker, created in setupContent before bindPromotionData loads icons through it.
     */
    ImageLoader imageLoader;

    @Override
    protected void setupContent() {
        // 接受参数，显示数据，进行各种操作
        recommendInfo = getActivity().getIntent().getParcelableExtra("recommendInfo");
        // 设置 titlebar
        initTitleBar();
        // Must exist before bindPromotionData, which may call bindOcpsDetail and load icons
        // through it.
        imageLoader = new ImageWorker();
        // 绑定数据
        bindPromotionData();

    }

    /**
     * 绑定优惠明细数据
     */
    private void bindPromotionData() {
        // A null promotion detail skips every row and the statement, yet the empty adapter is
        // still attached at the end.
        PayModesPromotionDetail promotionDetail = recommendInfo.getPayMoreDetail().getPromotionDetail();
        if (promotionDetail != null) {
            // 真伪认证优惠券
            if (promotionDetail.getRealAuthActivityInfo() != null &&
                    !TextUtils.isEmpty(promotionDetail.getRealAuthActivityInfo().getRealAuthCouponUrl())) {
                // The coupon row goes in before addAll, so it is always first; with a coupon URL
                // and two promotions the list holds three rows, with the coupon on top.
                adapter.setCertInfo(promotionDetail.getRealAuthActivityInfo());
                // The coupon is wrapped as a promotion whose name is the coupon description and
                // whose type is a fixed string resource.
                PayModesPDPPromotion promotion = new PayModesPDPPromotion();
                promotion.setPromotionName(promotionDetail.getRealAuthActivityInfo().getRealAuthCouponDesc());
                promotion.setPromotionType(ResUtil.getString(R.string.sheet_pay_pdp_promotion_item_get_cash));
                adapter.addItem(promotion);
            }
            // 优惠
            if (promotionDetail.getPromotionList() != null && promotionDetail.getPromotionList().size() > 0) {
                // A null or empty list adds nothing.
                adapter.addAll(promotionDetail.getPromotionList());
            }
            // 一键付时显示详情标题列表
            if("EPP_OCPAY".equals(recommendInfo.getPayLabelCode())){
                bindOcpsDetail(promotionDetail);
            }

            // An empty statement leaves whatever text the layout gives bottomText.
            if (!TextUtils.isEmpty(promotionDetail.getStatement())) {
                bottomText.setText(promotionDetail.getStatement());
            }
        }

        promotionList.setAdapter(adapter);
    }

    /**
     * Fills at most three fixed slots from getOcpsDetailTitleList, each with a name, a tip and an
     * icon, and moves the title text down when anything was shown. A list of five entries shows
     * only the first three; a list of two shows slots one and two and leaves the third as the
     * layout set it. A null or empty list changes nothing, not even the title margin.
     */
    private void bindOcpsDetail(PayModesPromotionDetail promotionDetail){
        boolean change = false;
        ArrayList<PayModesPDPOcpsBean> beanList = promotionDetail.getOcpsDetailTitleList();
        if(beanList!=null && beanList.size()>0){
            ocpayLayout.setVisibility(View.VISIBLE);
            change = true;
            if (beanList.size()>0){
                oneLayout.setVisibility(View.VISIBLE);
                nameOne.setText(beanList.get(0).getOcpsDetailTitleTipsOne());
                tipsOne.setText(beanList.get(0).getOcpsDetailTitleTipsTwo());
                ImageLoader.ImageListener listener = ImageNetListener.getImageListener(iconOne, R.drawable.paysdk_fastpay_default_logo);
                // The load sits in a try block so an unusable icon URL is logged and skipped
                // rather than stopping the other rows; the listener is built with the default
                // fast-pay logo resource.
                try {
                    imageLoader.get(beanList.get(0).getOcpsDetailTitleIconUrl(), listener);
                } catch (Exception e) {
                    LogUtil.error("logoUrl is illegal " + e.getMessage());
                }
            }
            if (beanList.size()>1){
                twoLayout.setVisibility(View.VISIBLE);
                nameTwo.setText(beanList.get(1).getOcpsDetailTitleTipsOne());
                tipsTwo.setText(beanList.get(1).getOcpsDetailTitleTipsTwo());
                ImageLoader.ImageListener listener = ImageNetListener.getImageListener(iconTwo, R.drawable.paysdk_fastpay_default_logo);
                try {
                    imageLoader.get(beanList.get(1).getOcpsDetailTitleIconUrl(), listener);
                } catch (Exception e) {
                    LogUtil.error("logoUrl is illegal " + e.getMessage());
                }
            }
            if (beanList.size()>2){
                threeLayout.setVisibility(View.VISIBLE);
                nameThree.setText(beanList.get(2).getOcpsDetailTitleTipsOne());
                tipsThree.setText(beanList.get(2).getOcpsDetailTitleTipsTwo());
                ImageLoader.ImageListener listener = ImageNetListener.getImageListener(iconThree, R.drawable.paysdk_fastpay_default_logo);
                try {
                    imageLoader.get(beanList.get(2).getOcpsDetailTitleIconUrl(), listener);
                } catch (Exception e) {
                    LogUtil.error("logoUrl is illegal " + e.getMessage());
                }
            }

        }


        // Replaces the title's layout params with WRAP_CONTENT ones whose only margin is 18 dp on
        // top, dropping any margins the layout had given it.
        if(change){
            int marginTop = ResUtil.dip2px(getContext(),18.0F);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0,marginTop,0,0);
            titleText.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void setupViews(View view) {
        // Runs before setupContent, and finds both shell and content views because the base class
        // has already added the content layout into the sheet view it passes here.
        ocpayLayout = getView(view,R.id.sheet_pay_pdp_promotion_ocpay);
        promotionList = getView(view, R.id.sheet_pay_pdp_promotion_list);
        bottomText = getView(view, R.id.sheet_pay_pdp_promotion_bottom);
        titleText = getView(view,R.id.sheet_pay_pdp_promotion_title);
        oneLayout = getView(view,R.id.sheet_pay_pdp_promotion_one);
        iconOne = getView(view,R.id.sheet_pay_pdp_promotion_icon_one);
        nameOne = getView(view,R.id.sheet_pay_pdp_promotion_name_one);
        tipsOne = getView(view,R.id.sheet_pay_pdp_promotion_tips_one);
        twoLayout = getView(view,R.id.sheet_pay_pdp_promotion_two);
        iconTwo = getView(view,R.id.sheet_pay_pdp_promotion_icon_two);
        nameTwo = getView(view,R.id.sheet_pay_pdp_promotion_name_two);
        tipsTwo = getView(view,R.id.sheet_pay_pdp_promotion_tips_two);
        threeLayout = getView(view,R.id.sheet_pay_pdp_promotion_three);
        iconThree = getView(view,R.id.sheet_pay_pdp_promotion_icon_three);
        nameThree = getView(view,R.id.sheet_pay_pdp_promotion_name_three);
        tipsThree = getView(view,R.id.sheet_pay_pdp_promotion_tips_three);
        // Created here so it exists before setupContent adds items to it.
        adapter = new PayPDPPromotionListAdapter(getActivity());
    }

    /**
     * 初始化顶部导航栏
     */
    private void initTitleBar() {
        // Only position 1 reacts, leaving the choice flow with ABORT; other positions are ignored.
        titleBar.setTitleBarInterface(new SheetPayTitleBar.TitleBarInterface() {
            @Override
            public void onTitleBarClickListener(int position) {
                switch (position) {
                    case 1:
                        SDKUtils.exitChooseSDK(SNPay.SDKResult.ABORT);
                        break;
                }
            }
        });
        // EPP_OCPAY gets its own title resource and an HTML subtitle with a coloured span, parsed
        // by Html.fromHtml; any other code, including null, gets the default title and subtitle.
        if("EPP_OCPAY".equals(recommendInfo.getPayLabelCode())){
            titleBar.initTitleBar(R.string.paysdk_app_title_fastpay_opay, 1, 1001);
            titleText.setText(Html.fromHtml("使用<font color=\"#333333\">一键付</font>可参加以下优惠活动"));
        }else{
            titleBar.initTitleBar(R.string.sheet_pay_pdp_suning_pay, 1, 1001);
            titleText.setText(ResUtil.getString(R.string.sheet_pay_pdp_promotion_title));
        }
        titleBar.initTitleRight(R.drawable.paysdk2_pdp_close);
        titleBar.setBackTransparent();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.sheet_pay_pdp_promotion_list_fragment;
    }
}
