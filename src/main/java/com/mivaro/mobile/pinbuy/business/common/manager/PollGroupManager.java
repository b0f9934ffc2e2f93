/*
 * Fetches a list of group-buy entries through a ViewTaskManager task and, once a non-empty list
 * arrives, inflates a small floating view, adds it straight to the WindowManager at a fixed offset
 * and starts a repeating timer. Every 5 seconds the timer posts message 1 to MyHandler, which runs
 * on the thread that built this manager. The handler cycles through three ticks: on the first it
 * shows the view and fills it with a random entry, and on the other two it hides the view. Tapping
 * the view opens GroupDetailActivity for the group id kept in the view's tag. Callers start the
 * cycle with initPollGroup and tear down the view, timer and queued ticks with removePollView.
 */
package com.mivaro.mobile.pinbuy.business.common.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.view.CircleImageView;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.common.bean.PollGroupBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.activity.GroupDetailActivity;
import com.mivaro.mobile.pinbuy.business.task.GetPollGroupDataTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.NetResultListener;
import com.mivaro.mobile.pinbuy.business.task.ViewTaskManager;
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

/**
 * Function:轮询显示拼团活动组件类
 */
public class PollGroupManager implements NetResultListener{
    /**
     * Both margins are static, are in dp, and are converted to pixels each time layout params are
     * built, so a change reaches every instance the next time its view is added.
     */
    private static float leftMargin = 0;
    private static float topMargin =50;
    Activity mContext;
    View mView;
    private TextView mTvPollTip;
    private CircleImageView mCivPollHeader;
    private WindowManager mWindowManager;
    private ViewTaskManager mViewTaskManager;
    private List<PollGroupBean.DataBean> mDataBeanList;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Used as both the first delay and the period of the timer, in milliseconds.
     */
    private final static long INTERVAL_TIME = 5000;
    /**
     * Tick counter. mFlag % 3 == 0 shows the view, and the other values hide it. With ticks at 5 s
     * (flag 0, show), 10 s (1, hide), 15 s (2, hide) and 20 s (3, show), each entry is visible for
     * about 5 s out of every 15 s.
     */
    private int mFlag;
    /**
     * When true, the next showing tick rebuilds the whole view through updateViewParams instead of
     * only refreshing its data, then clears the flag.
     */
    private boolean isChanged = false;
    /**
     * Page source that selects which statistics codes setExpends and setClicks send; values other
     * than 4099, 4100 and 4101 send nothing.
     */
    int mPageFrom;
    /**
     * Created with the object, so the handler is bound to the Looper of the thread that constructs
     * the manager.
     */
    MyHandler myHandler = new MyHandler(this);
    /**
     * When false, showing ticks leave the view's visibility unchanged, while hiding ticks still
     * set it to GONE.
     */
    private boolean canShow = true;

    /**
     * Registers this object as the result listener, so the reply to initPollGroup's task arrives
     * in onNetResult.
     */
    public PollGroupManager(Activity context,WindowManager mWindowManager) {
        this.mContext = context;
        this.mWindowManager = mWindowManager;
        mDataBeanList = new ArrayList<>();
        mViewTaskManager = ViewTaskManager.newInstance(mContext);
        mViewTaskManager.setResultListener(this);
    }

    public void setCanShow(boolean b){
        this.canShow = b;
    }

    public void initPollGroup() {
        //请求接口
        GetPollGroupDataTask mPollGroupDataTask = new GetPollGroupDataTask();
        // Id 3 is the value onNetResult checks to recognise this reply.
        mPollGroupDataTask.setId(3);
        mViewTaskManager.executeTask(mPollGroupDataTask);
    }

    /**
     * Builds the floating view. Any earlier view is removed first, so repeated successful replies
     * do not stack windows.
     */
    private void addPollGroup() {
        removeViewFromWindow();
        // Records the display statistics event for the current page source.
        setExpends();
        mView = View.inflate(mContext, R.layout.activity_poll_group, null);
        mTvPollTip = (TextView) mView.findViewById(R.id.tv_poll_tip);
        mCivPollHeader = (CircleImageView) mView.findViewById(R.id.civ_poll_header_view);
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mPageFrom > 0){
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
        // Starts hidden; the first timer tick makes it visible and fills it with data.
        mView.setVisibility(View.GONE);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // TYPE_APPLICATION ties the window to the activity. NOT_TOUCH_MODAL and NOT_FOCUSABLE let
        // touches outside the view and key input go to the activity underneath.
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.format = 1;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams .FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.x = SystemUtils.dip2px(mContext, leftMargin);
        params.y = SystemUtils.dip2px(mContext, topMargin);
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Skipped when the activity is finishing or the view is already attached, since adding a
        // view that is already added throws.
        if(!mContext.isFinishing() && !ViewCompat.isAttachedToWindow(mView)){
            mWindowManager.addView(mView, params);
        }
        //每隔一段时间显示组件
        recycleShowPoll();
    }

    /**
     * Cancels any previous timer and task so that only one timer posts ticks. java.util.Timer runs
     * its task on a background thread, so the task sends a message instead of touching the view.
     */
    private void recycleShowPoll() {
        if(timer!=null){
            timer.cancel();
        }
        if(timerTask!=null){
            timerTask.cancel();
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {
                //定时显示组件
                Message message = new Message();
                message.what = 1;
                myHandler.sendMessage(message);
            }
        };
        timer = new Timer();
        timer.schedule(timerTask,INTERVAL_TIME,INTERVAL_TIME);
    }

    /**
     * Writes the static field, so the new offset applies to every instance the next time a view is
     * added.
     */
    public void setMarginTop(int topMargin){
        PollGroupManager.topMargin = topMargin;
    }
    public void setPageFrom(int from){
        this.mPageFrom = from;
    }

    /**
     * Does nothing while no view exists.
     */
    public void setPollViewVisible(int viewVisible){
        if(mView!=null) {
            mView.setVisibility(viewVisible);
        }
    }
    /**
     * Empty hook that runs on every tap before navigation; subclasses can override it.
     */
    public void setOnclick(){
    }

    /**
     * Sends the click statistics event and SPM ids that match mPageFrom; other values send
     * nothing.
     */
    final void setClicks(){
        if(mPageFrom == 4101){
            StatisticsTools.setClickEvent("162010");
            PinStatisticsUtil.setSPMClickForNormal("872","20","162010");
        }else if(mPageFrom == 4100){
            StatisticsTools.setClickEvent("160102");
            PinStatisticsUtil.setSPMClickForNormal("16","17","160102");
        }else if(mPageFrom == 4099){
            StatisticsTools.setClickEvent("162213");
            PinStatisticsUtil.setSPMClickForNormal("873","22","162213");
        }
    }

    /**
     * Same mapping as setClicks but for the display event, sent each time addPollGroup runs.
     */
    private void setExpends(){
        if(mPageFrom == 4101){
            StatisticsTools.setClickEvent("162009");
            PinStatisticsUtil.setSPMClickForNormal("872","20","162009");
        }else  if(mPageFrom == 4100){
            StatisticsTools.setClickEvent("160101");
            PinStatisticsUtil.setSPMClickForNormal("16","18","160101");
        }else if(mPageFrom == 4099){
            StatisticsTools.setClickEvent("162212");
            PinStatisticsUtil.setSPMClickForNormal("873","22","162212");
        }
    }


    static class MyHandler extends Handler {
        private final PollGroupManager manager;
        public MyHandler(PollGroupManager manager){
            this.manager = manager;
        }
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Only remainder 0 shows the view; remainders 1 and 2 hide it.
                    switch (manager.mFlag % 3) {
                        case 0:
                            // When the host is MainActivity on a tab other than "PinHome", the
                            // view is hidden and the method returns before mFlag++. The counter
                            // therefore stays at a showing value, and the first tick after the
                            // user returns to that tab shows the view at once.
                            if (manager.mContext instanceof MainActivity &&
                                    !("PinHome".equals(((MainActivity)manager.mContext).getCurrentTabTag()))){
                                manager.setPollViewVisible(View.GONE);
                                return;
                            }
                            if(manager.canShow) {
                                //显示
                                manager.setPollViewVisible(View.VISIBLE);
                            }
                            if (manager.isChanged) {
                                manager.updateViewParams();
                                manager.isChanged = false;
                            }else {
                                manager.setData();
                            }

                            break;
                        default:
                            //隐藏
                            manager.setPollViewVisible(View.GONE);
                            break;
                    }
                    // Advances the cycle after both showing and hiding ticks.
                    manager.mFlag++;
                    break;
            }
        }
    }

    /**
     * Picks a random entry on each showing tick, so the same entry can appear twice in a row. An
     * empty list returns early and leaves the previous content in place.
     */
    private void setData() {
        if (mDataBeanList == null || mDataBeanList.isEmpty()) {
            return;
        }
        Random random = new Random();
        int i = random.nextInt(mDataBeanList.size());
        PollGroupBean.DataBean dataBean = mDataBeanList.get(i);
        String imgUrl = dataBean.getMemberLogo();
        if (!TextUtils.isEmpty(imgUrl)) {
            // Loads the member logo with the default header image as placeholder; a missing URL
            // uses that image directly.
            Meteor.with(mContext).loadImage(UrlUtil.switchUrlPrefix(imgUrl), mCivPollHeader, R.mipmap.groupdetail_headerview);
        } else {
            mCivPollHeader.setImageResource(R.mipmap.groupdetail_headerview);
        }
        mTvPollTip.setText(String.format(mContext.getResources().getString(R.string.poll_group_tip), dataBean.getMemberNick()));
        if(mView!=null) {
            // The group id stored here is what the click listener passes to GroupDetailActivity.
            mView.setTag(dataBean.getGroupId());
        }
    }

    /**
     * Returns at once when canShow is false. Otherwise it replaces the current view with a fresh
     * one, adds it at the current margins and fills it through setData.
     */
    private void updateViewParams() {
        if(!canShow){
            return;
        }
        if(mWindowManager != null && this.mView != null){
            // A drawing time of 0 keeps the current view and skips this rebuild, and the caller
            // still clears isChanged.
            if(this.mView.getDrawingTime() == 0){
                return;
            }
            removeViewFromWindow();
        }
        this.mView = View.inflate(mContext,R.layout.activity_poll_group,null);
        mTvPollTip = (TextView) mView.findViewById(R.id.tv_poll_tip);
        mCivPollHeader = (CircleImageView) mView.findViewById(R.id.civ_poll_header_view);
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mPageFrom > 0){
                    setClicks();
                }
                setOnclick();
                // Navigation happens only once setData has stored a group id in the tag.
                if(mView.getTag() != null){
                    Intent intent = new Intent();
                    intent.putExtra("groupId", mView.getTag().toString());
                    intent.setClass(mContext, GroupDetailActivity.class);
                    intent.putExtra("key_groupdetail_sencondary_page_source", mContext.getString(R.string.pin_statistic_group_detail_2nd_from_pop));
                    mContext.startActivity(intent);
                }

            }
        });

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.format = 1;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams
                .FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.x = SystemUtils.dip2px(mContext, leftMargin);
        params.y = SystemUtils.dip2px(mContext, topMargin);
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        if(!mContext.isFinishing() && !ViewCompat.isAttachedToWindow(mView)){
            mWindowManager.addView(mView, params);
        }
        setData();
    }

    /**
     * 销毁
     */
    public void removePollView() {
        // Steps run in order: the view is removed, the timer and task are cancelled so no new
        // ticks are posted, and then any tick already queued on the handler is dropped so none
        // runs after teardown.
        removeViewFromWindow();

        if(timer != null){
            timer.cancel();
            timer = null;
        }

        if(timerTask != null){
            timerTask.cancel();
            timerTask = null;
        }

        if(myHandler != null){
            myHandler.removeMessages(1);
        }
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        // Only a successful reply to task 3 whose data is a PollGroupBean with a non-empty list
        // replaces mDataBeanList and builds the view; any other reply keeps the previous list and
        // adds nothing.
        if (task.getId() == 3 && result.isSuccess()) {
            Object object = result.getData();
            if (object instanceof PollGroupBean) {
                PollGroupBean pollGroupBean = (PollGroupBean) object;
                List<PollGroupBean.DataBean> list = pollGroupBean.getData();
                if (list != null && !list.isEmpty()) {
                    mDataBeanList = list;
                    if(!mContext.isFinishing()){
                        addPollGroup();
                    }
                }
            }
        }
    }

    /**
     * removeViewImmediate detaches the view at once. mView is cleared even when the view was not
     * attached, so later calls treat the manager as having no view.
     */
    public void removeViewFromWindow(){
        if(mWindowManager != null && mView != null){
            if(ViewCompat.isAttachedToWindow(mView)) {
                mWindowManager.removeViewImmediate(mView);
            }
            mView = null;
        }
    }
}
