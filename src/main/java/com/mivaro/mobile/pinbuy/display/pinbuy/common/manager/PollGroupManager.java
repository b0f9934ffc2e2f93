/*
 * Shows a small floating popup over the activity that cycles through group entries fetched from
 * the network, and opens the group detail page when tapped. initPollGroup sends task id 3;
 * onNetResult stores a non-empty list and calls addPollGroup, which adds a hidden view to the
 * window and starts a 5-second Timer. Each timer tick posts message 1 to MyHandler, which shows
 * the popup with a random entry on one tick out of three and hides it on the other two.
 * removePollView stops the timer, clears pending ticks and detaches the view; mView, mFlag and the
 * data list are shared between these paths.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.common.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.view.CircleImageView;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.common.bean.PollGroupBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.activity.GroupDetailActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.GetPollGroupDataTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.NetResultListener;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.ViewTaskManager;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.UrlUtil;
import com.mivaro.mobile.pinbuy.host.MainActivity;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class PollGroupManager implements NetResultListener {

    /**
     * Tick counter read by MyHandler; mFlag % 3 == 0 is a show tick, so values 0, 3, 6… show and
     * the rest hide.
     */
    private int mFlag;
    /**
     * Built with the no-argument Handler constructor, so messages are handled on the Looper of the
     * thread that constructs this manager.
     */
    MyHandler myHandler = new MyHandler(this);
    /**
     * 5000 ms, used both as the first delay and as the repeat period of the timer.
     */
    private static final long INTERVAL_TIME = 1000 * 5;

    /**
     * Static, so a value set through setMarginTop applies to every instance and only takes effect
     * the next time a view is added.
     */
    private static float leftMargin = 0;
    private static float topMargin = 50;
    private List<PollGroupBean.DataBean> mDataBeanList;
    private TextView mTvPollTip;
    private CircleImageView mCivPollHeader;
    View mView;
    private ViewTaskManager mViewTaskManager;
    Activity mContext;
    private WindowManager mWindowManager;
    private boolean isChanged = false;
    private Timer timer;
    private TimerTask timerTask;
    int mPageFrom;
    private boolean canShow = true;

    public PollGroupManager(Activity context, WindowManager windowManager) {
        this.mContext = context;
        this.mWindowManager = windowManager;
        mDataBeanList = new ArrayList<>();
        mViewTaskManager = ViewTaskManager.newInstance(mContext);
        mViewTaskManager.setResultListener(this);
    }

    public void setCanShow(boolean mCanShow) {
        this.canShow = mCanShow;
    }

    public void initPollGroup() {
        GetPollGroupDataTask getPollGroupDataTask = new GetPollGroupDataTask();
        getPollGroupDataTask.setId(3);
        mViewTaskManager.executeTask(getPollGroupDataTask);
    }

    private void addPollGroup() {
        removeViewFromWindow();
        setExpends();
        mView = View.inflate(mContext, R.layout.activity_poll_group, null);
        mTvPollTip = (TextView) mView.findViewById(R.id.tv_poll_tip);
        mCivPollHeader = (CircleImageView) mView.findViewById(R.id.civ_poll_header_view);
        // Reads the group id from the view's tag, which setData fills on the first show tick.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPageFrom > 0) {
                    setClicks();
                }
                setOnclick();
                Intent intent = new Intent();
                intent.putExtra("groupId", mView.getTag().toString());
                intent.setClass(mContext, GroupDetailActivity.class);
                intent.putExtra("key_groupdetail_sencondary_page_source", mContext.getString(R.string.pin_statistic_group_detail_2nd_from_pop));
                mContext.startActivity(intent);
            }
        });
        // Starts hidden; the first handler show tick makes it visible and fills it.
        mView.setVisibility(View.GONE);
        //添加到窗口
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        //设置对话框类型
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        layoutParams.format = 1;
        // FLAG_NOT_FOCUSABLE keeps key focus with the activity, and FLAG_NOT_TOUCH_MODAL lets
        // touches outside the popup reach the windows behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;//设置窗口焦点及触摸
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;//设置重心位置

        layoutParams.x = SystemUtils.dip2px(mContext, leftMargin);
        layoutParams.y = SystemUtils.dip2px(mContext, topMargin);
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Skips adding when the activity is finishing, or when this view is already attached to a
        // window.
        if (!mContext.isFinishing() && !ViewCompat.isAttachedToWindow(mView)) {
            mWindowManager.addView(mView, layoutParams);
        }
        // Each add restarts the cycle, so the first show happens 5 s after the view is added.
        recycleShowPoll();
    }

    /**
     * 拼团列表5秒循环间隔展示
     */
    private void recycleShowPoll() {
        // The old timer and task are cancelled first, so only one schedule posts ticks.
        if (timer != null) {
            timer.cancel();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // The timer runs on its own thread, so it only posts a message; all view work
                // happens in MyHandler.
                Message message = new Message();
                message.what = 1;
                myHandler.sendMessage(message);
            }
        };
        timer = new Timer();
        timer.schedule(timerTask, INTERVAL_TIME, INTERVAL_TIME);
    }

    public void setMarginTop(int marginTop) {
        topMargin = marginTop;
    }

    public void setPageFrom(int pageFrom) {
        mPageFrom = pageFrom;
    }

    public void setPollViewVisible(int visible) {
        if (mView != null) {
            mView.setVisibility(visible);
        }
    }

    public void setOnclick() {
    }

    /**
     * Sends the click statistics for page sources 4101, 4100 and 4099; any other value sends
     * nothing.
     */
    final void setClicks() {
        if (mPageFrom == 4101) {
            StatisticsTools.setClickEvent("162010");
            PinStatisticsUtil.setSPMClickForNormal("872", "20", "162010");
        } else if (mPageFrom == 4100) {
            StatisticsTools.setClickEvent("160102");
            PinStatisticsUtil.setSPMClickForNormal("16", "17", "160102");
        } else if (mPageFrom == 4099) {
            StatisticsTools.setClickEvent("162213");
            PinStatisticsUtil.setSPMClickForNormal("873", "22", "162213");
        }
    }


    /**
     * Sends the statistics event for the page source each time addPollGroup adds the popup; it
     * uses the same three page sources as setClicks.
     */
    private void setExpends() {
        if (mPageFrom == 4101) {
            StatisticsTools.setClickEvent("162009");
            PinStatisticsUtil.setSPMClickForNormal("872", "20", "162009");
        } else if (mPageFrom == 4100) {
            StatisticsTools.setClickEvent("160101");
            PinStatisticsUtil.setSPMClickForNormal("16", "18", "160101");
        } else if (mPageFrom == 4099) {
            StatisticsTools.setClickEvent("162212");
            PinStatisticsUtil.setSPMClickForNormal("873", "22", "162212");
        }
    }

    /**
     * 随机设置头像 昵称 groupId
     */
    private void setData() {
        // With no data, the previous avatar, text and tag stay as they were.
        if (null == mDataBeanList || mDataBeanList.isEmpty()) {
            return;
        }
        // nextInt(size) gives an index from 0 to size-1; with 4 entries it picks 0–3, and the same
        // entry can come up twice in a row.
        int mRandomData = new Random().nextInt(mDataBeanList.size());
        PollGroupBean.DataBean dataBean = mDataBeanList.get(mRandomData);
        String headImgUrl = dataBean.getMemberLogo();
        if (!TextUtils.isEmpty(headImgUrl)) {
            Meteor.with(mContext)
                    .loadImage(UrlUtil.switchUrlPrefix(headImgUrl), mCivPollHeader, R.mipmap.groupdetail_headerview);
        } else {
            mCivPollHeader.setImageResource(R.mipmap.groupdetail_headerview);
        }
        // The member nickname is filled into the poll_group_tip format string.
        mTvPollTip.setText(String.format(mContext.getResources().getString(R.string.poll_group_tip), dataBean.getMemberNick()));
        if (null != mView) {
            // The group id stored here is what the click listeners pass to GroupDetailActivity as
            // "groupId".
            mView.setTag(dataBean.getGroupId());
        }
    }

    private void updateViewParams() {
        // When showing is turned off, the current view is kept and not rebuilt.
        if (!canShow) {
            return;
        }
        if (mWindowManager != null && mView != null) {
            // While the current view reports a drawing time of 0, it is left in place and this
            // call does nothing.
            if (mView.getDrawingTime() == 0) {
                return;
            }
            removeViewFromWindow();
        }
        mView = View.inflate(mContext, R.layout.activity_poll_group, null);
        mTvPollTip = (TextView) mView.findViewById(R.id.tv_poll_tip);
        mCivPollHeader = (CircleImageView) mView.findViewById(R.id.civ_poll_header_view);
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPageFrom > 0) {
                    setClicks();
                }
                setOnclick();
                // A rebuilt view has no tag until setData runs, so a tap only navigates once a
                // group id is set.
                if (mView.getTag() != null) {
                    Intent intent = new Intent();
                    intent.putExtra("groupId", mView.getTag().toString());
                    intent.setClass(mContext, GroupDetailActivity.class);
                    intent.putExtra("key_groupdetail_sencondary_page_source", mContext.getString(R.string.pin_statistic_group_detail_2nd_from_pop));
                    mContext.startActivity(intent);
                }
            }
        });
        //添加到窗口
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        //设置对话框类型
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        layoutParams.format = 1;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;//设置窗口焦点及触摸
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;//设置重心位置

        layoutParams.x = SystemUtils.dip2px(mContext, leftMargin);
        layoutParams.y = SystemUtils.dip2px(mContext, topMargin);
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (!mContext.isFinishing() && !ViewCompat.isAttachedToWindow(mView)) {
            mWindowManager.addView(mView, layoutParams);
        }
        // Unlike addPollGroup, the rebuilt view keeps its default visibility and is filled with
        // data right away.
        setData();
    }

    /**
     * Stops all future ticks: the timer is cancelled and pending message-1 ticks are removed, so
     * no tick can show a view after removal.
     */
    public void removePollView() {
        removeViewFromWindow();
        // The fields are nulled so that a later recycleShowPoll starts a fresh Timer.
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        if (null != timerTask) {
            timerTask.cancel();
            timerTask = null;
        }
        if (null != myHandler) {
            myHandler.removeMessages(1);
        }
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        // Only task id 3, the one sent by initPollGroup, is handled; other tasks reaching this
        // listener are ignored.
        if (task.getId() == 3) {
            if (result.isSuccess() && result.getData() instanceof PollGroupBean) {
                PollGroupBean pollGroupBean = (PollGroupBean) result.getData();
                List<PollGroupBean.DataBean> dataBeanList = pollGroupBean.getData();
                // A failed, empty or null result keeps the old list, and no popup is added.
                if (null != dataBeanList && !dataBeanList.isEmpty()) {
                    mDataBeanList = dataBeanList;
                    // Guards against adding a window view to an activity that is finishing.
                    if (!mContext.isFinishing()) {
                        addPollGroup();
                    }
                }
            }
        }
    }

    /**
     * Holds a direct reference to the manager and reads and changes its fields from the handler
     * thread.
     */
    static class MyHandler extends Handler {
        private final PollGroupManager manager;

        public MyHandler(PollGroupManager manager) {
            this.manager = manager;
        }

        @Override
        public void handleMessage(Message msg) {
            if (1 == msg.what) {
                // Trace: mFlag 0 shows, 1 and 2 hide, 3 shows again, so with 5 s ticks the popup
                // is visible for about 5 s in every 15 s.
                switch (manager.mFlag % 3) {
                    case 0:
                        // On MainActivity, any tab other than 0 hides the popup and returns before
                        // mFlag++, so the next tick is again a show tick.
                        if (manager.mContext instanceof MainActivity && ((MainActivity) manager.mContext).getCurrentTab() != 0) {
                            manager.setPollViewVisible(View.GONE);
                            return;
                        }
                        // When canShow is false, visibility is left unchanged, but the data below
                        // is still refreshed.
                        if (manager.canShow) {
                            manager.setPollViewVisible(View.VISIBLE);
                        }
                        // When isChanged is set, the view is rebuilt and re-added, then the flag
                        // is cleared so later show ticks only swap the data.
                        if (manager.isChanged) {
                            manager.updateViewParams();
                            manager.isChanged = false;
                        } else {
                            manager.setData();
                        }
                        break;
                    default:
                        manager.setPollViewVisible(View.GONE);
                        break;
                }
                // Runs for both show and hide ticks, except after the tab check above returns
                // early.
                manager.mFlag++;
            }
        }
    }

    /**
     * removeViewImmediate detaches the view at once; mView is nulled even if it was not attached,
     * so setPollViewVisible then does nothing.
     */
    public void removeViewFromWindow() {
        if (mWindowManager != null && mView != null) {
            if (ViewCompat.isAttachedToWindow(mView)) {
                mWindowManager.removeViewImmediate(mView);
            }
            mView = null;
        }
    }

}
