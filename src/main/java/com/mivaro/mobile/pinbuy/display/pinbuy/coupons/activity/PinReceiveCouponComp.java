/*
 * Shows a dialog of pin-buy coupons the user can receive, after checking each coupon's live state
 * with the server. display() first requires login, then execCheckTask() either reuses the already
 * filtered list or runs PinCouponInfoTask. The task's callback sorts coupons into receivable ones
 * followed by ones marked as used up, and showCouponDialog() puts that list, or an empty-state
 * view, into the dialog. The inflated view and the filtered list are built once and kept in
 * fields, so once a successful result is stored, later display() calls skip the network request.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.coupons.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.coupons.adapter.PinCouponsAdapter;
import com.mivaro.mobile.pinbuy.display.pinbuy.coupons.bean.PinPromotion;
import com.mivaro.mobile.pinbuy.display.pinbuy.coupons.bean.PinPromotionState;
import com.mivaro.mobile.pinbuy.display.pinbuy.coupons.task.PinCouponInfoTask;
import com.mivaro.service.ebuy.service.user.LoginListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PinReceiveCouponComp {

    private static final String TAG = "PinReceiveCouponComp";

    PinReceiveCouponDialog mDialog;
    SuningBaseActivity mActivity;

    List<PinPromotion> couponList;
    /**
     * Null until a server check succeeds; after that it holds receivable coupons first and used-up
     * ones after, and being non-null makes execCheckTask() skip the request.
     */
    List<PinPromotion> filtedCouponList;
    private final View mChildView;
    private PinCouponsAdapter adapter;

    public PinReceiveCouponComp(SuningBaseActivity activity, PinReceiveCouponDialog dialog, List<PinPromotion> couponList) {
        mActivity = activity;
        mDialog = dialog;
        this.couponList = couponList;

        // Inflated once here and reused by every showCouponDialog() call, so visibility changes to
        // its children persist across showings.
        mChildView = mActivity.getLayoutInflater().inflate(R.layout.pin_coupon_receive_main, null);

        RecyclerView rcCoupons = (RecyclerView) mChildView.findViewById(R.id.rc_pin_coupons);
        ImageView imgClose = (ImageView) mChildView.findViewById(R.id.img_close);

        rcCoupons.setLayoutManager(new LinearLayoutManager(mActivity));

        adapter = new PinCouponsAdapter(mActivity);
        rcCoupons.setAdapter(adapter);
        SuningLog.e(TAG,"PinReceiveCouponComp");
imgClose.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        // Guards against a missing dialog and against dismissing one that is not on screen.
        if (mDialog!=null&&mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
});
    }

    public void display(){
        if (!mActivity.getUserService().isLogin()) {
            // If login fails or is cancelled the listener does nothing, so no dialog appears.
            mActivity.gotoLogin(new LoginListener() {
                @Override
                public void onLoginResult(int result) {
                    // 1 表示登录成功
                    if (result == LoginListener.SUCCESS) {
                        execCheckTask();
                    }
                }
            });

        }else{
            execCheckTask();
        }
    }

    final void showCouponDialog(){

        if(filtedCouponList==null||filtedCouponList.isEmpty()){
            mChildView.findViewById(R.id.rc_pin_coupons).setVisibility(View.GONE);
            mChildView.findViewById(R.id.layout_no_coupon).setVisibility(View.VISIBLE);
        }else{
            mChildView.findViewById(R.id.rc_pin_coupons).setVisibility(View.VISIBLE);
            mChildView.findViewById(R.id.layout_no_coupon).setVisibility(View.GONE);

            adapter.setData(filtedCouponList);
            adapter.notifyDataSetChanged();
        }

        // The height is three quarters of the screen, with the multiplication done before the
        // integer division; a 1920-pixel screen gives 1920*3/4 = 1440.
        mDialog.setChildView(mChildView,mActivity.getScreenHeight()*3/4);

        mDialog.show();
    }

    final void execCheckTask(){
        // A non-null list means an earlier request succeeded, so the stored result is shown
        // without a new request.
        if(filtedCouponList!=null){
            showCouponDialog();
        }else{
            mActivity.showLoadingView();
            PinCouponInfoTask task = new PinCouponInfoTask();
            task.setParams(couponList);
            task.setOnResultListener(new SuningNetTask.OnResultListener() {
                @Override
                public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                    mActivity.hideLoadingView();
                    // On a failed or null result nothing is shown and filtedCouponList stays null,
                    // so the next display() call retries the request.
                    if(result!=null&&result.isSuccess()){
                        HashMap<String, PinPromotionState> promMap=(HashMap<String, PinPromotionState>)result.getData();

                        filtedCouponList = new ArrayList<PinPromotion>();
                        List<PinPromotion> unusefulList= new ArrayList<PinPromotion>();

                        for(int i=0;i<couponList.size();i++){
                            PinPromotion coupon = couponList.get(i);
                            // Coupons are matched to their state by activityId; a coupon missing
                            // from the returned map falls into the used-up group.
                            PinPromotionState couponState = promMap.get(coupon.activityId);
                            //已领取或剩余量不足的券标记为已领完,排在可领的券之后
                            if(couponState!=null&&!"1".equals(couponState.isReceive)
                                    &&!judgeNeedContinue(couponState.remainAmt)&&!judgeNeedContinue(couponState.remainCount)
                                    &&!judgeNeedContinue(couponState.dayRemainCount)&&!judgeNeedContinue(couponState.memberDayRemainCount)
                                    &&!judgeNeedContinue(couponState.memberRemainCount)){
                                coupon.promotionState = couponState;
                                filtedCouponList.add(coupon);
                            }else{
                                coupon.isRecOver = true;
                                unusefulList.add(coupon);
                            }
                        }
                        // Appending the used-up coupons keeps each group in its original
                        // couponList order, with all receivable coupons above them.
                        filtedCouponList.addAll(unusefulList);

                        showCouponDialog();
                    }


                }
            });
            task.execute();
        }
    }

    /**
     * 判断活动的剩余字段是否已不足(小于1或无法解析)
     * @param remainStr 剩余字段,为空或"null"时视为不限
     * @return 不足时返回true
     */
    final boolean judgeNeedContinue(String remainStr){
        boolean isNeeded = false;
        // Empty text or the text null counts as unlimited and returns false. Otherwise the value
        // must reach 1: "3" gives false and "0.5" gives true. Unparseable text such as "abc"
        // leaves remain at 0, so it also gives true.
        if(!TextUtils.isEmpty(remainStr)&&!"null".equalsIgnoreCase(remainStr)){
            double remain = 0;
            try {
                remain = Double.parseDouble(remainStr);
            }catch(NumberFormatException e){

            }

            if(remain<1){
                isNeeded= true;
            }
        }

        return isNeeded;

    }
}
