/*
 * Shows a dismissible promotional banner on an order page. A caller either runs queryAdsTask,
 * which sends an ad request when the remote switch is on and handles the reply through onResult
 * and parseBannerView, or calls updateIvBanner to show a given image directly. Both paths store
 * the link in mLinkUrl, which a later banner tap opens. updateIvBanner also sets jumpFalg to "0",
 * which changes the statistics event logged on a tap.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.SLevelModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.SLevelAdsTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

import java.util.List;

public class AdsBannerView extends FrameLayout implements View.OnClickListener, SuningNetTask.OnResultListener {

    /**
     * Id stamped on the request so that onResult can route its result back to parseBannerView.
     */
    private static final int TASK_S_LEVEL_BANNER = 1;

    private Context mContext;
    private RelativeLayout mRlAdsLayout;
    private ImageView mIvBanner,mIvClose;
    private String mLinkUrl,jumpFalg;

    public AdsBannerView(Context context) {
        super(context);
        // In the layout editor nothing is inflated and the fields stay null; the null checks in
        // parseBannerView and updateIvBanner tolerate this.
        if(isInEditMode()) {
            return;
        }
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_order_ads_banner_view, this);
        init();
    }

    public AdsBannerView(Context context, AttributeSet attr) {
        super(context,attr);
        if(isInEditMode()) {
            return;
        }
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_order_ads_banner_view, this);
        init();
    }

    private void init() {
        mRlAdsLayout = (RelativeLayout) findViewById(R.id.rl_adLayout);
        mIvBanner = (ImageView) findViewById(R.id.iv_banner);
        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mIvBanner.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Closing only hides the ad layout; a later parse result or updateIvBanner call can show
        // it again.
        if (viewId == R.id.iv_close) {
            mRlAdsLayout.setVisibility(View.GONE);
        } else if (viewId == R.id.iv_banner) {
            // jumpFalg stays null until updateIvBanner runs, so banners that come from the ad
            // request log the second event.
            if("0".equals(jumpFalg)){
                StatisticsTools.setClickEvent("1221013");
            }else{
                StatisticsTools.setClickEvent("1220318");
            }
            if(!TextUtils.isEmpty(mLinkUrl)) {
                BaseModule.homeBtnForward(mContext, mLinkUrl);
            }
        }
    }

    public void queryAdsTask(){
        if(isSLevelAdsOn()){
            SLevelAdsTask task = new SLevelAdsTask();
            task.setId(TASK_S_LEVEL_BANNER);
            task.setPagecode("app_order2");
            task.setOnResultListener(this);
            task.setLoadingType(0);
            task.execute();
        }
    }

    private boolean isSLevelAdsOn() {
        // A missing switch defaults to "0", so ads stay off unless the value is exactly "1".
        return "1".equals(SwitchManager.getInstance(getContext()).getSwitchValue("order_sLevel_ads_on", "0"));
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        // A failed request is only logged, and the banner keeps whatever visibility it already
        // had.
        if (result == null || !result.isSuccess()) {
            SuningLog.d(this,"AdsBannerView task fail");
        } else {
            switch (task.getId()) {
                case TASK_S_LEVEL_BANNER:
                    List<SLevelModel> adsList = (List<SLevelModel>) result.getData();
                    parseBannerView(adsList);
                    break;
            }
        }
    }

    /**
     * 解析广告条接口
     */
    private void parseBannerView(List<SLevelModel> adsList) {
        if(mRlAdsLayout==null||mIvBanner==null){
            return;
        }
        // Only the first ad is shown, and a null or empty list hides the layout. If the first ad's
        // link is empty, tapping it logs the event but navigates nowhere.
        if(adsList!=null ){
            if(!adsList.isEmpty()){
                mRlAdsLayout.setVisibility(VISIBLE);
                mLinkUrl =  adsList.get(0).linkUrl;
                Meteor.with(mContext).loadImage(adsList.get(0).getPicUrl(), mIvBanner);
            }else{
                mRlAdsLayout.setVisibility(GONE);
            }
        }else{
            mRlAdsLayout.setVisibility(GONE);
        }
    }
    public void updateIvBanner( String picUrl, String mLinkUrl){
        // This is set before the null check, so the tap event changes even when the views are
        // absent.
        jumpFalg = "0";
        if(mRlAdsLayout==null||mIvBanner==null){
            return;
        }
        mRlAdsLayout.setVisibility(VISIBLE);
        // The close button is hidden on this path, so the user cannot dismiss this banner.
        mIvClose.setVisibility(GONE);
        Meteor.with(mContext).loadImage(picUrl, mIvBanner);
        this.mLinkUrl = mLinkUrl;
    }
}
