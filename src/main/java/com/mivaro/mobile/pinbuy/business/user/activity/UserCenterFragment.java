/*
 * Drives the logged-in user's personal-center tab: it inflates a pull-to-refresh layout, routes
 * taps to order, address, ticket, message, rule, about and setting screens, and reloads user data.
 * Whenever the tab resumes while logged in, and on each pull while logged in and online, three
 * requests start together. The aggregated profile task returns through onNetResult under id 263
 * and fills in the avatar and name. The order-count task posts its map to mHandler, which updates
 * two lazily created badges, and the status task shows or hides one entry row. A logout event
 * clears the name, avatar and badges, and onShow either sends a logged-out user home or applies
 * the latest message event to the unread dot.
 */
package com.mivaro.mobile.pinbuy.business.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui.manager.ReceiveAddrListNewActivity;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderListActivity;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.OrderNumTask;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.SuningApplication;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.home.activity.SuningTabFragment;
import com.mivaro.mobile.ebuy.transaction.pay.view.HeaderImageView;
import com.mivaro.mobile.pinbuy.business.home.activity.OrderActivity;
import com.mivaro.mobile.pinbuy.business.popularize.bean.TuikeStatusDataBean;
import com.mivaro.mobile.pinbuy.business.popularize.task.TuikeStatusTask;
import com.mivaro.mobile.pinbuy.business.user.model.UserInfoModel;
import com.mivaro.mobile.pinbuy.business.user.task.UserInfoTask;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.util.MyEbuyActions;
import com.mivaro.mobile.pinbuy.business.user.view.BadgeView;
import com.mivaro.mobile.pinbuy.business.user.view.DrawableVerticalButton;
import com.mivaro.mobile.pinbuy.business.utils.ShowSysMgr;
import com.mivaro.mobile.util.TranslucentBarUtil;
import com.mivaro.mobile.pinbuy.host.MainActivity;
import com.mivaro.mobile.pinbuy.util.SuningToast;
import com.mivaro.mobile.ucwv.ui.WebViewActivity;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.base.event.MessageEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人中心
 */
public class UserCenterFragment extends SuningTabFragment implements View.OnClickListener {

    private HeaderImageView mHeaderImageView;
    private TextView tvUserName;
    private BaseActivity mActivity;
    private SwipeRefreshLayout root;
    private LinearLayout lyUserInfo;
    private DrawableVerticalButton btnAllOrder; // 全部订单
    private DrawableVerticalButton btnReceived; // 代收货
    private DrawableVerticalButton btnReturn; // 退换货
    private RelativeLayout rySetting;
    private RelativeLayout ryAbout;
    private RelativeLayout ryAddress;
    private RelativeLayout ryTicket;
    private RelativeLayout ryMsg;
    private ImageView imgNewMsgDot;
    private FrameLayout layoutTuike;
    private RelativeLayout layoutPalyRuleIntro;//拼趣买游戏规则
    /**
     * Profile from the last successful aggregated response; it is assigned only in onNetResult and
     * stays null until then.
     */
    private UserInfoModel mMemberBasicInfo;
    /**
     * Both badges stay null until the first order-count result arrives, so every use outside their
     * setters must null-check them.
     */
    private BadgeView receiveBadge;
    private BadgeView returnBadge;
    /**
     * Read once in initView from the "Surperinfo" switch, defaulting to "0", and later sent as the
     * reqPopupInvitaionSwitch value, so initView must run before loadUserInfoTask.
     */
    private String swSuperInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a BaseActivity, or this cast throws; mActivity is later needed for
        // launchPlugin and as the context for badges, switches and navigation.
        mActivity = (BaseActivity) getActivity();
        // Inflated without a parent, so the layout's own root params are not resolved against the
        // container; this SwipeRefreshLayout is both the returned view and the refresh indicator
        // the tasks control.
        root = (SwipeRefreshLayout) inflater.inflate(R.layout.activity_user_center, null);
        initView();
        return root;
    }


    @Override
    public void onSuningEvent(UserEvent event) {
        super.onSuningEvent(event);
        // Only logout is handled here; every other user event is left to the superclass.
        if (event.getEventType() == UserEvent.TYPE_LOGOUT) {
            tvUserName.setText("");
            // Resets the avatar to the default head drawable rather than clearing it.
            mHeaderImageView.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.myebuy_head));
            // badges are created lazily once order counts arrive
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
        ryTicket = (RelativeLayout) root.findViewById(R.id.ry_ticket);
        ryAddress = (RelativeLayout) root.findViewById(R.id.ry_address);
        layoutPalyRuleIntro = (RelativeLayout) root.findViewById(R.id.layout_play_rule_intro);
        layoutTuike = (FrameLayout) root.findViewById(R.id.ry_tuike);
        ryAbout = (RelativeLayout) root.findViewById(R.id.ry_about);
        rySetting = (RelativeLayout) root.findViewById(R.id.ry_setting);
        mHeaderImageView = (HeaderImageView) root.findViewById(R.id.head_view);
        tvUserName = (TextView) root.findViewById(R.id.tv_user_name);
        // When logged out or offline no request is made, so the spinner the gesture started must
        // be stopped here or it would keep spinning.
        root.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isLogin() && isNetworkAvailable()) {
                    loadUserInfoTask();
                    requestUserOrderInfo();
                    requestTuikeStatus();
                } else {
                    root.setRefreshing(false);
                }
            }
        });
        imgNewMsgDot = (ImageView) root.findViewById(R.id.img_new_msg_remark);

        btnAllOrder.setOnClickListener(this);
        btnReceived.setOnClickListener(this);
        btnReturn.setOnClickListener(this);
        ryMsg.setOnClickListener(this);
        ryAddress.setOnClickListener(this);
        layoutPalyRuleIntro.setOnClickListener(this);
        layoutTuike.setOnClickListener(this);
        ryAbout.setOnClickListener(this);
        rySetting.setOnClickListener(this);
        mHeaderImageView.setOnClickListener(this);
        ryTicket.setOnClickListener(this);
        // The switch is read once per view creation, so a switch change takes effect only after
        // the view is rebuilt.
        swSuperInfo = SwitchManager.getInstance(mActivity).getSwitchValue("Surperinfo", "0");
    }

    /**
     * A Handler built with no Looper argument binds to the creating thread's Looper, so badge
     * updates posted from the order-count listener run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only requestUserOrderInfo sends messages here, so obj is always its count map; the
            // isAdded check matters because the badge setters call getResources, which fails on a
            // detached fragment.
            Map<String, Integer> orderNumMap = (Map<String, Integer>) msg.obj;
            if (orderNumMap != null && isAdded()) {
                // Each count is applied only when its key is present, so a response lacking one
                // key leaves that badge unchanged.
                if (orderNumMap.containsKey("waitReceiveCount")) {
                    setReceiveNum(orderNumMap.get("waitReceiveCount"), btnReceived);
                }
                if (orderNumMap.containsKey("ordersInReturnCounts")) {
                    setReturnNum(orderNumMap.get("ordersInReturnCounts"), btnReturn);
                }
            }
        }
    };

    /**
     * The first call creates the badge and attaches it to the button, and later calls only update
     * it. For example, num 3 shows a visible "3", and a later num 0 hides the badge while keeping
     * the view for reuse.
     */
    private void setReceiveNum(int num, DrawableVerticalButton btnOrder) {
        if (receiveBadge == null) {
            receiveBadge = new BadgeView(mActivity);
            receiveBadge.setTargetView(btnOrder);
            receiveBadge.setTextColor(getResources().getColor(R.color.color_ff5c54));
            receiveBadge.setTextSize(10);
            receiveBadge.setBackgroundResource(R.drawable.pin_order_num_icon);
            receiveBadge.setBadgeMargin(0, 10, 30, 0);
        }
        receiveBadge.setBadgeCount(num);
        if (num > 0) {
            receiveBadge.setVisibility(View.VISIBLE);
        } else {
            receiveBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors setReceiveNum with identical styling but keeps its own badge, so the receive and
     * return counts never share a view.
     */
    private void setReturnNum(int num, DrawableVerticalButton btnOrder) {
        if (returnBadge == null) {
            returnBadge = new BadgeView(mActivity);
            returnBadge.setTargetView(btnOrder);
            returnBadge.setTextColor(getResources().getColor(R.color.color_ff5c54));
            returnBadge.setTextSize(10);
            returnBadge.setBackgroundResource(R.drawable.pin_order_num_icon);
            returnBadge.setBadgeMargin(0, 10, 30, 0);
        }
        returnBadge.setBadgeCount(num);
        if (num > 0) {
            returnBadge.setVisibility(View.VISIBLE);
        } else {
            returnBadge.setVisibility(View.GONE);
        }
    }


    /**
     * 用户中心聚合接口
     */
    private void loadUserInfoTask() {
        // Builds the aggregated request, where each pair's key names a sub-query and its value
        // carries that sub-query's parameters; all of them go out in one UserInfoTask.
        List params = new ArrayList();
        BasicNameValuePair param2 = new BasicNameValuePair("accountauth", "");
        params.add(param2);

        BasicNameValuePair param3 = new BasicNameValuePair("getCouponList", "");
        params.add(param3);

        BasicNameValuePair param4 = new BasicNameValuePair("queryMemberBaseInfo", "queryEppActiveStat=1");
        params.add(param4);

        // With city code C, the value becomes C_ followed by today's date as yyyy-MM-dd and then
        // _.html, so it changes daily and per located city.
        String cityCode = SuningApplication.getInstance().getLocationService().getCityPDCode();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        BasicNameValuePair param5 = new BasicNameValuePair("cityactamount", cityCode + "_" + simpleDateFormat.format(new Date()) + "_.html");
        params.add(param5);

        // Forwards the current switch value, defaulting to "0", so the server sees the client-side
        // switch state.
        String switchValue = SwitchManager.getInstance(mActivity).getSwitchValue("reqRemindSignSwitch", "0");
        BasicNameValuePair param6 = new BasicNameValuePair("reqRemindSignSwitch", switchValue);
        params.add(param6);

        BasicNameValuePair param7 = new BasicNameValuePair("reqGetPoints", "");
        params.add(param7);

        BasicNameValuePair param8 = new BasicNameValuePair("reqGetQualificationData", "channelType=3&deptIds=ALL");
        params.add(param8);
        //查询超级会员入口开关
        BasicNameValuePair param9 = new BasicNameValuePair("reqPopupInvitaionSwitch", swSuperInfo);
        params.add(param9);

        UserInfoTask task = new UserInfoTask(params);
        // onNetResult recognises this response only by id 263, so both places must change
        // together.
        task.setId(263);
        task.setLoadingType(0);
        executeNetTask(task);
    }


    /**
     * 查询用户订单数量
     */
    private void requestUserOrderInfo() {
        OrderNumTask task = new OrderNumTask();
        task.setLoadingType(0);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // Failed results are dropped, so the badges keep whatever counts they showed
                // before.
                if (result.isSuccess()) {
                    Map<String, Integer> orderNumMap = (Map<String, Integer>) result.getData();
                    // The map is handed to mHandler instead of touching views here, so the badge
                    // work runs on the handler's thread after its isAdded check.
                    Message message = new Message();
                    message.obj = orderNumMap;
                    mHandler.sendMessage(message);
                }
            }
        });
        task.execute();
    }

    /**
     * 查询推客状态
     */
    private void requestTuikeStatus() {
        // Stays empty when no user service is available, and the task is still sent with it.
        String userId = "";
        if (getUserService() != null) {
            userId = getUserService().getCustNum();
        }
        TuikeStatusTask task = new TuikeStatusTask(userId);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (result.isSuccess() && result.getData() != null) {
                    TuikeStatusDataBean dataBean = (TuikeStatusDataBean) result.getData();
                    // Audit state 1 or 3 shows the entry and any other state hides it; a failed or
                    // empty result leaves the current visibility as it was.
                    if (dataBean.getAuditState() == 1 || dataBean.getAuditState() == 3) {
                        layoutTuike.setVisibility(View.VISIBLE);
                    } else {
                        layoutTuike.setVisibility(View.GONE);
                    }
                }
            }
        });
        task.execute();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id, and ids not listed fall through without any action.
        switch (v.getId()) {
            case R.id.head_view:
                startActivity(new Intent(mActivity, UserInfoActivity.class));
                break;
            case R.id.btn_all_order:
                startActivity(new Intent(mActivity, OrderActivity.class));
                break;
            case R.id.btn_received:
                Intent intent = new Intent();
                intent.setClass(mActivity, TSOrderListActivity.class);
                intent.putExtra("enter_from_flag", 2);
                startActivity(intent);
                break;
            case R.id.btn_return:
                // The return page is a web page, so the network is checked first and a toast
                // replaces navigation when offline.
                if (isNetworkAvailable()) {
                    String returnPageUrl = MyEbuyActions.returnGoodsWap;
                    Intent intentReturn = new Intent(mActivity,WebViewActivity.class);
                    intentReturn.putExtra("background",returnPageUrl);
                    startActivity(intentReturn);
                }else {
                    SuningToast.showMessage(R.string.networkerror);
                }
                break;
            case R.id.ry_tuike:
                // The page name is appended to the base URL constant, so that constant must end
                // with a path separator.
                String tuikeUrl = SuningUrl.C_M_SUNING_COM + "mytuike.html";
                ShowSysMgr.toWebViewActivity(mActivity, tuikeUrl);
                break;
            case R.id.ry_msg:
                DLIntent it = new DLIntent();
                it.setPluginPackage("com.mivaro.mobile.jalnolia");
                it.setPluginClass("com.mivaro.mobile.jalnolia.activity.NewsListActivity");//我的消息
                // The plugin launches only when the host activity exists, but the unread dot below
                // is hidden on every tap either way.
                if (mActivity != null) {
                    mActivity.launchPlugin(it, "libcom_suning_ebuy_jalnolia.apk");
                }
                if (imgNewMsgDot.getVisibility() == View.VISIBLE) {
                    imgNewMsgDot.setVisibility(View.GONE);
                }
                break;
            case R.id.ry_ticket:
                startActivity(new Intent(mActivity, MyTicketsActivity.class));
                break;
            case R.id.ry_address:
                startActivity(new Intent(mActivity, ReceiveAddrListNewActivity.class));
                break;
            case R.id.layout_play_rule_intro:
                ShowSysMgr.toWebViewActivity(mActivity, MainActivity.mPlayRulePageUrl);
                break;
            case R.id.ry_about:
                startActivity(new Intent(mActivity, AboutActivity.class));
                break;
            case R.id.ry_setting:
                startActivity(new Intent(mActivity, SettingActivity.class));
                break;
        }
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        super.onNetResult(task, result);
        // The spinner is stopped before any validity check, so failed or empty responses also end
        // the refresh.
        root.setRefreshing(false);
        // Responses with no task, a failure or no data are ignored and the screen keeps its
        // previous values.
        if (task == null || result == null || !result.isSuccess() || result.getData() == null) {
            return;
        }
        Object object = result.getData();
        switch (task.getId()) {
            case 263: // 用户中心聚合接口
                // The aggregated payload maps each sub-query name to its parsed result, and only
                // the profile entry is consumed here.
                HashMap<String, Object> integrateMap = (HashMap<String, Object>) object;
                if (integrateMap.containsKey("queryMemberBaseInfo")) {
                    this.mMemberBasicInfo = (UserInfoModel) integrateMap.get("queryMemberBaseInfo");
                    Meteor.with(mActivity).loadImage(mMemberBasicInfo.headImageUrl, mHeaderImageView);
                    showNickName(mMemberBasicInfo);
                    //同步头像到application
                    if (getUserService() != null && getUserService().getUserInfo() != null) {
                        getUserService().getUserInfo().headImageUrl = mMemberBasicInfo.headImageUrl;
                    }
                }
                break;
        }
    }

    /**
     * The name shown follows the order nickName, then userName, then logonIdTM, then a single
     * space. For example, an empty nickName with userName "abc" shows "abc".
     */
    private void showNickName(UserInfoModel memberBasicInfo) {
        if (!TextUtils.isEmpty(memberBasicInfo.nickName)) {
            tvUserName.setText(memberBasicInfo.nickName);
        } else if (!TextUtils.isEmpty(memberBasicInfo.userName)) {
            tvUserName.setText(memberBasicInfo.userName);
        } else if (!TextUtils.isEmpty(memberBasicInfo.logonIdTM)) {
            // The 12-em width limit applies only in this branch but is never reset, so once set it
            // stays for any later text.
            tvUserName.setMaxEms(12);
            tvUserName.setText(memberBasicInfo.logonIdTM);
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
        if (isLogin()) {
            // Posting to root defers the work until the view's queue runs, so setRefreshing(true)
            // can show the spinner, and the network check happens at that later moment.
            root.post(new Runnable() {
                @Override
                public void run() {
                    if (isNetworkAvailable()) {
                        root.setRefreshing(true);
                        loadUserInfoTask();
                        requestUserOrderInfo();
                        requestTuikeStatus();
                    }
                }
            });
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        // Each time the tab is shown it turns the translucent status bar off for the host
        // activity.
        TranslucentBarUtil.setTranslucentBar(mActivity, false);
        SuningLog.e("UserCenterFragment", "onShow");
        if (isLogin()) {
            // Applies the stored latest message event so the dot matches the current unread state
            // whenever the tab appears.
            onMessageUpdate(getUserService().getLatestMessage());
        } else {
            // A logged-out user is sent to the home screen instead of seeing this tab.
            new SuningBaseIntent(mActivity).toHome();
        }
    }

    @Override
    protected void onMessageUpdate(MessageEvent event) {
        super.onMessageUpdate(event);
        // A logged-out user never sees the unread dot, whatever the event carries.
        if (!(isLogin())) {
            imgNewMsgDot.setVisibility(View.GONE);
            return;
        }
        // Message types 1 and 2 show the dot, and every other type hides it.
        if (event.messageType == 1 || event.messageType == 2) {
            imgNewMsgDot.setVisibility(View.VISIBLE);
        } else {
            imgNewMsgDot.setVisibility(View.GONE);
        }
    }


}
