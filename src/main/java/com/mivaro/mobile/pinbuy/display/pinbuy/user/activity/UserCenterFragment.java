/*
 * Shows the logged-in user's center tab: profile name and avatar, badges for orders awaiting
 * receipt and in return, and entries that open order, address, message, rule, about and settings
 * screens. When the user is logged in, onResume and pull-to-refresh both start two independent
 * requests. The member-info request (id 263) goes through executeNetTask and comes back in
 * onNetResult, which stops the spinner and fills the avatar and name. The order-count request
 * reports through its own listener, which posts the result map to mHandler, and mHandler sets the
 * two badges. A logout event clears the name, avatar and badges.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui.manager.ReceiveAddrListNewActivity;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.order.myorder.OrderListNewActivity;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.OrderNumTask;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.SuningApplication;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.util.TranslucentBarUtil;
import com.mivaro.mobile.ebuy.transaction.pay.view.HeaderImageView;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.activity.OrderActivity;
import com.mivaro.mobile.pinbuy.business.home.activity.SuningTabActivity;
import com.mivaro.mobile.pinbuy.business.home.activity.SuningTabFragment;
import com.mivaro.mobile.pinbuy.business.user.model.UserInfoModel;
import com.mivaro.mobile.pinbuy.business.user.task.UserInfoTask;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.util.MyEbuyActions;
import com.mivaro.mobile.pinbuy.business.user.view.BadgeView;
import com.mivaro.mobile.pinbuy.business.user.view.DrawableVerticalButton;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.ShowSysMgr;
import com.mivaro.mobile.pinbuy.host.MainActivity;
import com.mivaro.mobile.ucwv.ui.WebViewActivity;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的拼购
 */

public class UserCenterFragment extends SuningTabFragment implements View.OnClickListener {

    /**
     * Inflated in onCreateView; every view field is looked up from it in initView, so those fields
     * stay null until the view exists.
     */
    private LinearLayout root;
    /**
     * The spinner is turned on in onResume and turned off in onNetResult, or directly in onRefresh
     * when the user is logged out.
     */
    SwipeRefreshLayout mSwipeRefreshLayout;
    private DrawableVerticalButton btnAllOrder;
    DrawableVerticalButton btnReceived;
    DrawableVerticalButton btnReturn;
    private RelativeLayout ryMsg, ryAddress, rySetting, ryAbout, layoutPalyRuleIntro;
    private LinearLayout lyUserInfo;
    private HeaderImageView mHeaderImageView;
    /**
     * Holds the last queryMemberBaseInfo entry received, replaced on each successful 263 result.
     */
    private UserInfoModel mMemberBasicInfo;
    private TextView tvUserName;
    private BadgeView receiveBadge;
    private BadgeView returnBadge;
    /**
     * The hosting activity, cast in onCreate; a host that is not a SuningTabActivity makes that
     * cast throw ClassCastException.
     */
    private SuningTabActivity mContext;

    /**
     * Read once in initView with a default of "0" and reused unchanged by every loadUserInfoTask
     * call until the view is created again.
     */
    private String swSuperInfo;// 是否展示超级邀请豆开关

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout parameters are not applied to the
        // root of this layout.
        root = (LinearLayout) inflater.inflate(R.layout.activity_user_center, null);
        initView();
        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = (SuningTabActivity) getActivity();
    }

    @Override
    public void onSuningEvent(UserEvent event) {
        super.onSuningEvent(event);
        // Only logout is handled here; it resets what a previous user's data filled in, while
        // login refresh is left to onResume.
        if (event.getEventType() == UserEvent.TYPE_LOGOUT) {
            tvUserName.setText("");
            mHeaderImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.myebuy_head));
            // A badge exists only after its first count has arrived, so either badge can still be
            // null at logout.
            if (receiveBadge != null) {
                receiveBadge.setVisibility(View.GONE);
            }
            if (returnBadge != null) {
                returnBadge.setVisibility(View.GONE);
            }
        }
    }

    private void initView() {
        btnAllOrder = (DrawableVerticalButton) root.findViewById(R.id.btn_all_order);
        btnReceived = (DrawableVerticalButton) root.findViewById(R.id.btn_received);
        btnReturn = (DrawableVerticalButton) root.findViewById(R.id.btn_return);

        lyUserInfo = (LinearLayout) root.findViewById(R.id.ly_user_info);
        ryMsg = (RelativeLayout) root.findViewById(R.id.ry_msg);
        ryAddress = (RelativeLayout) root.findViewById(R.id.ry_address);
        layoutPalyRuleIntro = (RelativeLayout) root.findViewById(R.id.layout_play_rule_intro);
        ryAbout = (RelativeLayout) root.findViewById(R.id.ry_about);
        rySetting = (RelativeLayout) root.findViewById(R.id.ry_setting);

        mHeaderImageView = (HeaderImageView) root.findViewById(R.id.head_view);
        tvUserName = (TextView) root.findViewById(R.id.tv_user_name);

        mSwipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.refresh_view);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // When logged out, nothing is requested, so the spinner is cleared here rather than
                // in onNetResult.
                if (isLogin()) {
                    // Both requests run in parallel; only the member-info result stops the
                    // spinner, so it may stop before the badges update.
                    loadUserInfoTask();
                    requestUserOrderInfo();
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        btnAllOrder.setOnClickListener(this);
        btnReceived.setOnClickListener(this);
        btnReturn.setOnClickListener(this);
        ryMsg.setOnClickListener(this);
        ryAddress.setOnClickListener(this);
        layoutPalyRuleIntro.setOnClickListener(this);
        ryAbout.setOnClickListener(this);
        rySetting.setOnClickListener(this);
        mHeaderImageView.setOnClickListener(this);

        // Done here rather than per request, so a switch change takes effect only when the view is
        // rebuilt.
        swSuperInfo = SwitchManager.getInstance(getActivity()).getSwitchValue("Surperinfo", "0");
    }

    /**
     * Creates the BadgeView on the first call and keeps it in receiveBadge, so a logout can hide
     * it; each call moves it onto the button and shows the new count.
     */
    final void setReceiveNum(int num, DrawableVerticalButton drawableVerticalButton){
        if (receiveBadge == null) {
            receiveBadge = new BadgeView(getActivity());
        }
        // The badge is reattached and restyled on every call, so repeated counts reuse one view
        // instead of stacking new badges.
        receiveBadge.setTargetView(drawableVerticalButton);
        receiveBadge.setTextColor(getResources().getColor(R.color.color_ff5c54));
        receiveBadge.setTextSize(10);
        receiveBadge.setBackgroundResource(R.drawable.pin_order_num_icon);
        receiveBadge.setBadgeMargin(0, 10, 30, 0);
        receiveBadge.setBadgeCount(num);
        receiveBadge.setVisibility(View.VISIBLE);
    }

    /**
     * Same as setReceiveNum, for the return count; the badge is kept in returnBadge for logout.
     */
    final void setReturnNum(int num, DrawableVerticalButton drawableVerticalButton){
        if (returnBadge == null) {
            returnBadge = new BadgeView(getActivity());
        }
        returnBadge.setTargetView(drawableVerticalButton);
        returnBadge.setTextColor(getResources().getColor(R.color.color_ff5c54));
        returnBadge.setTextSize(10);
        returnBadge.setBackgroundResource(R.drawable.pin_order_num_icon);
        returnBadge.setBadgeMargin(0, 10, 30, 0);
        returnBadge.setBadgeCount(num);
        returnBadge.setVisibility(View.VISIBLE);
    }

    final void loadUserInfoTask() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Each pair is a query name with its argument string, an empty value meaning no arguments;
        // of the reply, onNetResult reads only the queryMemberBaseInfo entry.
        params.add(new BasicNameValuePair("accountauth", ""));

        //优惠券
        params.add(
                new BasicNameValuePair("getCouponList", ""));

        //参数中 queryEppActiveStat=1 为需要拉取eppActiveStat
        params.add(
                new BasicNameValuePair("queryMemberBaseInfo", "queryEppActiveStat=1"));

        //当前城市活动数量
        String cityCode = SuningApplication.getInstance().getLocationService().getCityPDCode();

        // Formatted with the device's default time zone. For city code C the value becomes
        // C_<today as yyyy-MM-dd>_.html; a null city code yields "null_" as the prefix through
        // string concatenation.
        String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        params.add(
                new BasicNameValuePair("cityactamount", cityCode + "_" + dateStr + "_.html"));


        // Read fresh on each request with a default of "0", and passed through as the value.
        String swVirtualman = SwitchManager.getInstance(getActivity()).getSwitchValue("reqRemindSignSwitch", "0");
        params.add(new BasicNameValuePair("reqRemindSignSwitch", swVirtualman));

        //我的积分
        params.add(
                new BasicNameValuePair("reqGetPoints", ""));

        String channel = "3";
        String deptIds = "ALL";
        // Builds the argument string "channelType=3&deptIds=ALL".
        params.add(new BasicNameValuePair("reqGetQualificationData", "channelType=" + channel + "&deptIds=" + deptIds));

        //添加控制邀请豆开关字段
        params.add(new BasicNameValuePair("reqPopupInvitaionSwitch", swSuperInfo));

        UserInfoTask task = new UserInfoTask(params);
        // onNetResult recognises this result by id 263, so the two numbers must change together.
        task.setId(263);
        task.setLoadingType(0);
        // Routed through executeNetTask, unlike the order-count task, which is why its result
        // arrives in onNetResult.
        executeNetTask(task);
    }

    /**
     * Receives the order-count map from the task listener and applies it on this handler's looper
     * thread.
     */
    Handler mHandler = new Handler() {

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            Map<String, Object> data = (Map<String, Object>) msg.obj;
            // The fragment can be detached before the counts arrive; getResources in the badge
            // setters would then throw, so the message is dropped.
            if (data != null && isAdded()) {
                if (data.containsKey("waitReceiveCount")) {
                    // A missing key leaves that badge as it was; a value that is not an Integer
                    // throws ClassCastException at the cast.
                    setReceiveNum((Integer) data.get("waitReceiveCount"), btnReceived);
                }
                if(data.containsKey("ordersInReturnCounts")){
                    setReturnNum((Integer) data.get("ordersInReturnCounts"), btnReturn);
                }
            }
        }
    };

    final void requestUserOrderInfo() {
        OrderNumTask userFragmentOrderInfoTask = new OrderNumTask();
        userFragmentOrderInfoTask.setLoadingType(0);
        userFragmentOrderInfoTask.setOnResultListener(new SuningNetTask.OnResultListener() {

            @SuppressWarnings("unchecked")
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // On failure nothing is posted, so the badges keep their previous counts.
                if (result.isSuccess()) {
                    Map<String, Object> data = (Map<String, Object>) result.getData();
                    android.os.Message msg = new android.os.Message();
                    msg.obj = data;
                    mHandler.sendMessage(msg);
                }
            }
        });
        // Executed directly, so onNetResult, and with it the spinner reset, is not involved in
        // this request.
        userFragmentOrderInfoTask.execute();
    }

    @Override
    public void onClick(View v) {
        // Each tappable view opens its own screen; an id not listed here does nothing.
        switch (v.getId()) {
            case R.id.head_view:
                Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_all_order:
                Intent orderActivityIntent = new Intent(getActivity(), OrderActivity.class);
                startActivity(orderActivityIntent);
                break;
            case R.id.btn_received:
                Intent myEbuyOrderListIntent = new Intent();
                myEbuyOrderListIntent.setClass(getActivity(), OrderListNewActivity.class);
                // The value 2 is passed as is to the order list screen.
                myEbuyOrderListIntent.putExtra("enter_from_flag", 2);
                getActivity().startActivity(myEbuyOrderListIntent);
                break;
            case R.id.btn_return:
                // Only the returns entry checks the network first, since it opens a web page;
                // without a network it shows a toast and opens nothing.
                if (!isNetworkAvailable()) {
                    SuningToaster.showMessage(getActivity(), R.string.networkerror);
                    return;
                }
                //我的退货
                String urlReturn = MyEbuyActions.returnGoodsWap;
                Intent intentReturn = new Intent(getActivity(), WebViewActivity.class);
                // The returns page URL is passed to WebViewActivity under the "background" extra.
                intentReturn.putExtra("background", urlReturn);
                startActivity(intentReturn);
                break;
            case R.id.ry_msg:
                DLIntent dlIntent = new DLIntent();
                dlIntent.setPluginPackage("com.mivaro.mobile.jalnolia");
                dlIntent.setPluginClass("com.mivaro.mobile.jalnolia.activity.NewsListActivity");
                // The message list is a plugin started through the host activity; if mContext is
                // null, the tap is ignored.
                if(mContext != null){
                    mContext.launchPlugin(dlIntent,  "libcom_suning_ebuy_jalnolia.apk");
                }

                break;
            case R.id.ry_address:
                Intent intentAddress = new Intent(getActivity(), ReceiveAddrListNewActivity.class);
                startActivity(intentAddress);
                break;
            case R.id.layout_play_rule_intro:
                //拼购玩法介绍
                ShowSysMgr.toWebViewActivity(mContext, MainActivity.mPlayRulePageUrl);
                break;
            case R.id.ry_about:
                Intent intentAbout = new Intent(getActivity(), AboutActivity.class);
                startActivity(intentAbout);
                break;
            case R.id.ry_setting:
                Intent intentSetting = new Intent(getActivity(), SettingActivity.class);
                startActivity(intentSetting);
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        super.onNetResult(task, result);
        // Stopped before any check, so a failed or empty result still ends the spinner.
        mSwipeRefreshLayout.setRefreshing(false);

        if (task == null || result == null) {
            return;
        }

        // On failure the name and avatar keep their previous values.
        if (!result.isSuccess() || result.getData() == null) {
            return;
        }

        Object data = result.getData();
        switch (task.getId()) {
            case 263:
                // The data must be a HashMap, or this cast throws ClassCastException.
                Map<String, Object> mapData = (HashMap<String, Object>) data;
                if (mapData.containsKey("queryMemberBaseInfo")) {
                    mMemberBasicInfo = (UserInfoModel) mapData.get("queryMemberBaseInfo");
                    // The avatar is loaded from the URL in the member info into the header view.
                    Meteor.with(getActivity()).loadImage(mMemberBasicInfo.headImageUrl, mHeaderImageView);
                    showNickName(mMemberBasicInfo);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Shows the first non-empty name among nickName, userName and logonIdTM, otherwise a single
     * space. Only the logonIdTM branch sets a 12-em width limit, and that limit stays on the
     * TextView for later names.
     */
    private void showNickName(UserInfoModel userInfo) {
        if (!TextUtils.isEmpty(userInfo.nickName)) {
            tvUserName.setText(userInfo.nickName);
        } else if (!TextUtils.isEmpty(userInfo.userName)) {
            tvUserName.setText(userInfo.userName);
        } else if (!TextUtils.isEmpty(userInfo.logonIdTM)) {
            tvUserName.setMaxEms(12);
            tvUserName.setText(userInfo.logonIdTM);
        } else {
            tvUserName.setText(" ");
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When logged out, no request is made and the screen keeps what the logout handler left.
        if (isLogin()) {
            // Posting queues the work on the UI thread, so the spinner is set once the layout is
            // attached rather than during resume.
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(true);
                    loadUserInfoTask();
                    requestUserOrderInfo();
                }
            });
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onShow() {
        super.onShow();
        // Each time the tab is shown, the status bar is made non-translucent and a logged-out user
        // is sent to login; data loading is left to onResume.
        TranslucentBarUtil.setTranslucentBar(mContext, false);
        SuningLog.e("UserCenterFragment", "onShow");
        if(!isLogin()){
            SuningBaseIntent gotoLogin = new SuningBaseIntent(getActivity());
            gotoLogin.toLogin();
        }
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    @Override
    public void onTabRepeatClick() {
    }
}
