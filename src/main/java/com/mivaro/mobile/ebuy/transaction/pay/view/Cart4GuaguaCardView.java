/*
 * Drives a scratch card that reveals an order red packet. It starts with the intro layer and the
 * card showing, but the card cannot be touched. The start button hides the intro and enables
 * scratching, and when the card reports that scratching is complete, initData queries the red
 * packet for the orderIds given earlier through setAwardText. A success stores the card info,
 * order coupon and share packet and shows one of four layouts, chosen by which of the two exist. A
 * failure shows an error layout; tapping it retries the query, gated by
 * islinearAfterGuaCanOnClick.
 */
package com.mivaro.mobile.ebuy.transaction.pay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.pay.model.CouponBackModel;
import com.mivaro.mobile.ebuy.transaction.pay.model.GuaguaCardInfo;
import com.mivaro.mobile.ebuy.transaction.pay.model.SharePkgInfo;
import com.mivaro.mobile.ebuy.transaction.pay.task.QueryOrderRedPkgTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class Cart4GuaguaCardView extends LinearLayout implements View.OnClickListener {

    private LinearLayout linearBeforeGua;
    private LinearLayout linearAfterGua;
    private ImageView imageLionIcon;
    private TextView textAwardDesc;
    private Button btnClickAward;//开始刮卡按钮
    private Button btnShare;
    private Button btnCheck;
    private TextView textTopTitle;
    private TextView textTopDesc;
    private GuaguaCardView viewGuaguaCard;

    /**
     * Set true only by errView and cleared on a successful load, so a tap on the result layout
     * reloads only after a failed request.
     */
    private boolean islinearAfterGuaCanOnClick;//是否可点击刮刮卡布局

    /**
     * Must be set through setAwardText before scratching completes, because initData sends
     * whatever value is here, null included.
     */
    private String orderIds;
    /**
     * Filled from each successful response; couponBackModel and sharePkgInfo may be null, and that
     * pair picks the layout in updateView.
     */
    private GuaguaCardInfo cardInfo;
    private CouponBackModel couponBackModel;
    private SharePkgInfo sharePkgInfo;


    public Cart4GuaguaCardView(Context context) {
        super(context);
        initView();
    }

    public Cart4GuaguaCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public Cart4GuaguaCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        islinearAfterGuaCanOnClick = false;
        LayoutInflater.from(getContext()).inflate(R.layout.view_cart4_guagua, this);
        textTopTitle = (TextView) findViewById(R.id.text_top_title);
        textTopDesc = (TextView) findViewById(R.id.text_top_desc);
        btnShare = (Button) findViewById(R.id.btn_share);
        btnCheck = (Button) findViewById(R.id.btn_check);
        linearAfterGua = (LinearLayout) findViewById(R.id.linear_after_gua);
        imageLionIcon = (ImageView) findViewById(R.id.image_lion_icon);
        viewGuaguaCard = (GuaguaCardView) findViewById(R.id.view_guagua_card);
        textAwardDesc = (TextView) findViewById(R.id.text_award_desc);
        btnClickAward = (Button) findViewById(R.id.btn_click_award);
        linearBeforeGua = (LinearLayout) findViewById(R.id.linear_before_gua);

        linearAfterGua.setVisibility(GONE);
        imageLionIcon.setVisibility(VISIBLE);
        linearBeforeGua.setVisibility(VISIBLE);

        viewGuaguaCard.setVisibility(VISIBLE);
        // Touch stays off until btnClickAward is pressed, so the card cannot be scratched while
        // the intro layer shows.
        viewGuaguaCard.setTouchEnable(false);

        linearAfterGua.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        btnCheck.setOnClickListener(this);
        btnClickAward.setOnClickListener(this);

        // Scratch completion is the only path that first triggers the query; the start button only
        // enables touch.
        viewGuaguaCard.setLisener(new GuaguaCardView.GuaguaLisener() {
            @Override
            public void onGuaCompleteLisener() {
                initData();
            }
        });
    }

    /**
     * The loading view is shown right after the request starts and hidden in the callback, except
     * when the callback returns early for a missing or finishing activity.
     */
    private void initData() {
        QueryOrderRedPkgTask task = new QueryOrderRedPkgTask(getContext(), "com.mivaro.mobile.ebuy.transaction.pay.ui.Cart4Activity", orderIds);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if(getActivity()==null || getActivity().isFinishing()){
                    return;
                }

                getActivity().hideLoadingView();
                if (result.isSuccess()) {
                    // Clears the retry flag set by an earlier error, so once a retry succeeds,
                    // further taps no longer reload.
                    islinearAfterGuaCanOnClick = false;
                    cardInfo = (GuaguaCardInfo) result.getData();
                    couponBackModel = cardInfo.getOrderRedPkg();
                    sharePkgInfo = cardInfo.getShareRedPkg();
                    updateView();
                } else {
                    errView();
                }
            }
        });
        task.execute();
        ((SuningBaseActivity)getContext()).showLoadingView();
    }

    public void setAwardText(String awardText, String orderIds) {
        this.orderIds = orderIds;
        textAwardDesc.setText(awardText);
    }

    /**
     * Each outcome first hides the card and lion and shows the result layout, then the branch sets
     * the texts and buttons; for example, a coupon without a share packet goes to updateToUse,
     * which shows only the check button.
     */
    private void updateView() {
        viewGuaguaCard.setVisibility(GONE);
        imageLionIcon.setVisibility(GONE);
        linearAfterGua.setVisibility(VISIBLE);

        /**
         * 优惠券与分享优惠券分4中情况<br/>
         * 1、如果优惠券与分享优惠券都存在，则使用与分享按钮都显示<br/>
         * 2、如果存在优惠券,而分享优惠券不存在，则使用按钮显示，分享按钮隐藏<br/>
         * 3、如果存在分享优惠券，而优惠券不存在，则分享按钮显示，使用按钮隐藏<br/>
         * 4、如果优惠券与分享优惠券全部不存在，则显示页面为失败页面<br/>
         */
        if (couponBackModel != null && sharePkgInfo != null) { //优惠券与分享优惠券都存在
            updateToUseAndShare(couponBackModel, sharePkgInfo);
        } else if (couponBackModel != null) {  //优惠券存在与分享优惠券不存在
            updateToUse(couponBackModel);
        } else if (sharePkgInfo != null) {  //优惠券不存在与分享优惠券存在
            updateToShare(sharePkgInfo);
        } else {  //优惠券与分享优惠券全部不存在
            updateToFail();
        }
    }

    /**
     * 网络请求失败界面
     */
    private void errView() {
        // Enables tap-to-retry; the card is already gone, so the result layout is the only place
        // to retry.
        islinearAfterGuaCanOnClick = true;
        viewGuaguaCard.setVisibility(GONE);
        imageLionIcon.setVisibility(GONE);
        linearAfterGua.setVisibility(VISIBLE);
        textTopTitle.setTextSize(21);
        textTopDesc.setTextSize(17);
        textTopDesc.setVisibility(VISIBLE);
        btnCheck.setVisibility(GONE);
        btnShare.setVisibility(GONE);
        textTopTitle.setText(getContext().getString(R.string.ticket_data_net_error));
        textTopDesc.setText(getContext().getString(R.string.click_page_reload_red_package));
    }

    /**
     * 优惠券存在与分享优惠券不存在
     */
    private void updateToUse(CouponBackModel couponBackModel) {
        // Text sizes are set in every state because errView changes them to 21 and 17; after a
        // successful retry this resets the title to 17.
        textTopTitle.setTextSize(17);
        textTopDesc.setVisibility(GONE);
        btnCheck.setVisibility(VISIBLE);
        btnShare.setVisibility(GONE);
        btnCheck.setBackgroundResource(R.drawable.cart4_btn_deep_red);
        textTopTitle.setText(couponBackModel.getOrderRedPkgTip());
    }

    /**
     * 分享优惠券存在，而优惠券不存在
     */
    private void updateToShare(SharePkgInfo sharePkgInfo) {
        textTopTitle.setTextSize(17);
        textTopDesc.setVisibility(GONE);
        btnCheck.setVisibility(GONE);
        btnShare.setVisibility(VISIBLE);
        btnShare.setBackgroundResource(R.drawable.cart4_btn_deep_red);
        textTopTitle.setText(sharePkgInfo.getShareRedPkgTip());
    }

    /**
     * 优惠券与分享优惠券都存在
     */
    private void updateToUseAndShare(CouponBackModel couponBackModel, SharePkgInfo sharePkgInfo) {
        textTopTitle.setTextSize(17);
        // The description shows the share tip here, so its size is reset from the 17 an error may
        // have left.
        textTopDesc.setTextSize(13);
        textTopDesc.setVisibility(VISIBLE);
        btnCheck.setVisibility(VISIBLE);
        btnShare.setVisibility(VISIBLE);
        btnCheck.setBackgroundResource(R.drawable.cart4_btn_deep_red);
        btnShare.setBackgroundResource(R.drawable.cart4_btn_pale_red);
        textTopTitle.setText(couponBackModel.getOrderRedPkgTip());
        textTopDesc.setText(sharePkgInfo.getShareRedPkgTip());
    }

    /**
     * 优惠券与分享优惠券全部不存在
     */
    private void updateToFail() {
        textTopTitle.setTextSize(21);
        textTopDesc.setTextSize(17);
        textTopDesc.setVisibility(VISIBLE);
        btnCheck.setVisibility(GONE);
        btnShare.setVisibility(GONE);
        // Title and description come from the response's miss texts, so cardInfo must be set,
        // which it is before updateView runs.
        textTopTitle.setText(cardInfo.getPkgMissTitle());
        textTopDesc.setText(cardInfo.getPkgMissContent());
    }

    /**
     * 分享
     */
    private void share(SharePkgInfo model) {
        // 暂不处理
    }

    /**
     * 跳转查看优惠券
     */
    private void check() {
        // With no order coupon the tap does nothing.
        if (couponBackModel != null) {
            BaseModule.homeBtnForward(getContext(), couponBackModel.getBonusLinkUrl());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each button sends its click statistics before acting.
        if (id == R.id.btn_click_award) {
            StatisticsTools.setClickEvent("777003006");
            StatisticsTools.setSPMClick("777", "009", "777009001", null, null);
            linearBeforeGua.setVisibility(GONE);
            viewGuaguaCard.setTouchEnable(true);
        } else if (id == R.id.btn_share) {
            StatisticsTools.setClickEvent("777003005");
            StatisticsTools.setSPMClick("777", "011", "777011002", null, null);
            share(sharePkgInfo);
        } else if (id == R.id.btn_check) {
            StatisticsTools.setClickEvent("777003004");
            StatisticsTools.setSPMClick("777", "011", "777011001", null, null);
            check();
        } else if (id == R.id.linear_after_gua) {
            // Taps on the result layout are ignored unless the last request failed.
            if (islinearAfterGuaCanOnClick) {
                initData();
            }
        }
    }

    /**
     * Null when the context is not a SuningBaseActivity; the callback then returns without
     * touching views.
     */
    private SuningBaseActivity getActivity(){
        if(getContext() instanceof SuningBaseActivity){
            return (SuningBaseActivity)getContext();
        }

        return null;
    }
}
