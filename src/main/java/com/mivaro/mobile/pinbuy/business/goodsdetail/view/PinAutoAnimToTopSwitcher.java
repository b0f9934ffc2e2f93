/*
 * Shows a list of group entries two at a time in a ViewSwitcher and, when there are at least four,
 * slides to the next pair every 5 seconds with an upward animation. setData trims and stores the
 * list, installs the view factory and draws the first pair; start() then drives the Handler loop
 * that advances the index and redraws. A server time fetched through SystemTimePresenter arrives
 * in showCurrSysTime, which redraws the pair and starts one shared countdown. That countdown
 * forwards each tick to the timer views of the pair currently shown, kept in mCallbacks.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.goodsdetail.activity.GoodsDetailActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.DataGroupBasicBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.department.QuickJoinGroupDialog;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.presenter.SystemTimePresenter;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.view.ISystemTimeView;
import com.mivaro.mobile.ebuy.transaction.pay.view.HeaderImageView;
import com.mivaro.mobile.pinbuy.business.utils.ImageUtil;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.business.utils.TextViewUtil;
import com.mivaro.mobile.pinbuy.business.view.countdown.PinCountDownCallback;
import com.mivaro.mobile.pinbuy.business.utils.PinCountDownTimerUtils;
import com.mivaro.mobile.pinbuy.business.mypingou.view.MyPinTimerView;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 自动动画上移的
 */

public class PinAutoAnimToTopSwitcher extends ViewSwitcher implements ISystemTimeView {
    /**
     * Index of the first entry of the pair on screen; always even while switching, because it only
     * moves in steps of two from 0.
     */
    private int mCurShowPos;
    /**
     * Trimmed copy of the caller's list, so its size is 1 or even.
     */
    private List<DataGroupBasicBean> mGroupList;
    /**
     * True only when there are at least four entries; the Handler loop and start() do nothing
     * while it is false.
     */
    private boolean isSurportSwitch = false;
    private Context mContext;
    private PinCountDownTimerUtils mCountDownTimer;
    private TurnUpAnimation mAnimInUp;
    private TurnUpAnimation mAnimOutUp;
    /**
     * Timer views of the pair currently displayed, rebuilt on every redraw so ticks only reach the
     * visible pair.
     */
    private final List<PinCountDownCallback> mCallbacks;

    private static final int MSG_MOVE_TO_TOP = 1;
    private  SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * -1 means no server time has arrived yet, so timer views are not configured.
     */
    private long systime = -1;

    public PinAutoAnimToTopSwitcher(Context context) {
        super(context);
        mGroupList = new ArrayList<>();
        // Lists are created before init so they already exist if the time callback reaches
        // displayGroupInfo.
        mCallbacks = new ArrayList<>();
        init(context);
    }

    public PinAutoAnimToTopSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGroupList = new ArrayList<>();
        mCallbacks = new ArrayList<>();
        init(context);
    }

    /**
     * Bound to the looper of the thread that constructs the view; each MSG_MOVE_TO_TOP shows one
     * new pair and queues the next one.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_MOVE_TO_TOP:
                    if (isSurportSwitch) {
                        showNextTextViewByAnim();
                        if (mGroupList != null) {
                            // With 6 entries the index goes 0, 2, 4, then 6 wraps to 0; since the
                            // size is even, index+1 is always valid here.
                            mCurShowPos += 2;
                            if (mCurShowPos >= mGroupList.size()) {
                                mCurShowPos = 0;
                            }
                            displayGroupInfo();
                            sendEmptyMessageDelayed(MSG_MOVE_TO_TOP,5000);
                        }
                    }
                    break;
            }
        }
    };

    private ViewSwitcher.ViewFactory mViewFactory = new ViewFactory() {

        public View makeView() {
            // The layout holds two item slots; ViewSwitcher calls this to build its two children.
            View warpView = LayoutInflater.from(mContext).inflate(R.layout.pin_layout_auto_strange_group_content, null);

            return warpView;
        }
    };

    private void init(Context context) {
        mContext = context;
        systemTimePresenter = new SystemTimePresenter(mContext,this);
        // The result comes back asynchronously through showCurrSysTime.
        systemTimePresenter.getCurrSysTime();


    }
    private SystemTimePresenter systemTimePresenter;
    @Override
    public void showCurrSysTime(Long systemTime) {
        // Storing the time first lets the redraw configure the timer views before the countdown
        // starts feeding them ticks.
        systime = systemTime;
        displayGroupInfo();
        startCountDown();
    }
    /**
     * 设置数据
     */
    public void setData(List<DataGroupBasicBean> list) {
        // Clears the old views, list, pending switch and index so a new list always starts from
        // its first pair.
        removeAllViews();
        mGroupList.clear();
        if (mHandler != null) {
            mHandler.removeMessages(MSG_MOVE_TO_TOP);
        }
        mCurShowPos = 0;

        if (list == null || list.size() == 0) {
            isSurportSwitch = false;
            setVisibility(View.GONE);
            return;
        } else {
            setVisibility(View.VISIBLE);
        }

        // An odd list longer than one drops its last entry, so pages always hold full pairs: 5
        // entries become 4, 3 become 2, and 1 stays as a single entry with the second slot hidden.
        if (list.size() % 2 == 0 || list.size() == 1) {
            mGroupList.addAll(list);
        } else {
            mGroupList.addAll(list.subList(0,list.size()-1));
        }

        // Two entries fit on one page, so switching needs at least two pages.
        isSurportSwitch = mGroupList.size() >= 4;

        if (mViewFactory.makeView() != null) {
            // setFactory rebuilds the two children that removeAllViews dropped.
            setFactory(mViewFactory);
        }

        // The incoming view takes 400 ms and the outgoing view 500 ms.
        mAnimInUp = createAnim(400, true);
        mAnimOutUp = createAnim(500, false);

        displayGroupInfo();
    }

    /**
     * 开始动画上移
     */
    public void start() {
        if (!isSurportSwitch || mHandler == null) {
            return;
        }
        mHandler.removeMessages(MSG_MOVE_TO_TOP);
        mHandler.sendEmptyMessageDelayed(MSG_MOVE_TO_TOP, 5000);
    }

    private void displayGroupInfo() {
        // Also returns early on an empty list, e.g. when the time arrives before setData.
        if (mCurShowPos >= mGroupList.size()) {
            return;
        }
        mCallbacks.clear();

        // Fills the hidden child; showNext below then swaps it in.
        View nextView = getNextView();
        //第一组
        setItemGroupInfo(mGroupList.get(mCurShowPos),
                nextView.findViewById(R.id.layout_stranger_group_item_1),
                (HeaderImageView) nextView.findViewById(R.id.iv_head_1),
                (TextView) nextView.findViewById(R.id.tv_tel_1),
                (MyPinTimerView) nextView.findViewById(R.id.tv_end_time_1),
                (TextView) nextView.findViewById(R.id.tv_num_group_1),0);

        //第二组
        setItemGroupInfo((mCurShowPos+1)<mGroupList.size() ? mGroupList.get(mCurShowPos+1):null,
                nextView.findViewById(R.id.layout_stranger_group_item_2),
                (HeaderImageView) nextView.findViewById(R.id.iv_head_2),
                (TextView) nextView.findViewById(R.id.tv_tel_2),
                (MyPinTimerView) nextView.findViewById(R.id.tv_end_time_2),
                (TextView) nextView.findViewById(R.id.tv_num_group_2),1);

        // No in/out animations are set before the first Handler tick, so the initial display
        // changes without a slide.
        showNext();
    }

    private void setItemGroupInfo(final DataGroupBasicBean groupInfo, View rootView, HeaderImageView headerIv, TextView nameTv, MyPinTimerView timerView, TextView numTv,int pos) {
        // A missing second entry hides its slot.
        if (groupInfo == null) {
            rootView.setVisibility(GONE);
            return;
        }
        rootView.setVisibility(VISIBLE);
        //设置头像
        ImageUtil.loadMemHeaderPic(mContext, headerIv, groupInfo.memberLogo);

        //还差多个人成团
        int allNum = groupInfo.groupQuota < 0 ? 0 : groupInfo.groupQuota;
        String originStr = String.format(mContext.getString(R.string.goodsdetail_group_num), Integer.toString(allNum));
        // Colours from offset 2 up to one character past the digits, e.g. allNum 12 colours
        // offsets 2 to 4.
        CharSequence num = TextViewUtil.getForegroundColorSpan(
                mContext,
                originStr,
                2,
                2 + Integer.toString(allNum).length() + 1,
                mContext.getResources().getColor(R.color.color_eb272a));

        //还差多少人拼成
        numTv.setText(num);


        //设置拼团人姓名
        nameTv.setText(groupInfo.memberNick);

        //设置拼团结束时间
        try {
            // A null or malformed end time throws and is logged, leaving that timer view
            // unconfigured.
            long endTime = simpleDateFormat.parse(groupInfo.endTime).getTime();
            if(systime != -1){
                timerView.setServerTime(systime);
                timerView.setGroupEndTime(endTime);
            }
        } catch (Exception e) {
            SuningLog.e("PinAutoAnimToTopSwitcher",e.getMessage());
        }
        // The view is registered even when its time could not be set.
        mCallbacks.add(timerView);


        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //统计埋点
                String eventId = String.valueOf(162702 + mCurShowPos + pos);
                StatisticsTools.setClickEvent(eventId);
                PinStatisticsUtil.setSPMClickForNormal("872", "27", eventId);
                //立刻参团
                QuickJoinGroupDialog quickJoinGroupDialog;
                // A GoodsDetailActivity context uses that constructor; any other context uses the
                // generic one.
                if (mContext instanceof GoodsDetailActivity) {
                    quickJoinGroupDialog = new QuickJoinGroupDialog((GoodsDetailActivity) mContext);
                } else {
                    quickJoinGroupDialog = new QuickJoinGroupDialog(mContext);
                }


                quickJoinGroupDialog.setData(groupInfo);
                if(mContext instanceof QuickJoinGroupDialog.OnQuickJoinGroupClickListener){
                    quickJoinGroupDialog.setOnQJGClickListener((QuickJoinGroupDialog.OnQuickJoinGroupClickListener)mContext);
                }
                // The dialog is shown only from an Activity that is not finishing.
                if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
                    quickJoinGroupDialog.show();
                }
            }
        });
    }

    /**
     * Nulling the Handler makes later start() and setData calls skip it, so switching cannot
     * restart after this.
     */
    public void destroyHandler() {
        isSurportSwitch = false;
        if (null != mHandler) {
            mHandler.removeMessages(MSG_MOVE_TO_TOP);
            mHandler = null;
        }
        cancelCountDownTime();
    }

    private void showNextTextViewByAnim() {
        // Set on each tick but only replaced when a new animation object was created by setData.
        if (getInAnimation() != mAnimInUp) {
            setInAnimation(mAnimInUp);
        }
        if (getOutAnimation() != mAnimOutUp) {
            setOutAnimation(mAnimOutUp);
        }
    }

    private TurnUpAnimation createAnim(int duration, boolean turnIn) {
        TurnUpAnimation anim = new TurnUpAnimation(turnIn);
        anim.setDuration(duration);
        anim.setFillAfter(false);
        anim.setInterpolator(new AccelerateInterpolator());
        return anim;
    }

    /**
     * Slides a view vertically by one full view height; mTurnIn selects the entering or leaving
     * direction.
     */
    private class TurnUpAnimation extends Animation {
        private float mCenterX;
        private float mCenterY;
        private final boolean mTurnIn;
        private Camera mCamera;

        public TurnUpAnimation(boolean turnIn) {
            mTurnIn = turnIn;
        }

        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            mCamera = new Camera();
            // Uses the full height, not half, so each slide covers exactly one page.
            mCenterY = getHeight();
            mCenterX = getWidth()/2;
        }

        protected void applyTransformation(float interpolatedTime, Transformation t) {
            final float centerX = mCenterX;
            final float centerY = mCenterY;
            final Camera camera = mCamera;
            final Matrix matrix = t.getMatrix();

            // save and restore keep each frame's translation from adding to the Camera's state.
            camera.save();

            if (mTurnIn) {
                // The entering view's offset runs from -height at time 0 to 0 at time 1, while the
                // leaving view runs from 0 to +height, so both move the same way by the same
                // distance.
                camera.translate(0.0f, mCenterY * (interpolatedTime - 1.0f), 0.0f);
            } else {
                camera.translate(0.0f, mCenterY *  interpolatedTime, 0.0f);
            }

            camera.getMatrix(matrix);
            camera.restore();
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }
    }

    public void startCountDown() {
        // Cancelling first keeps a single countdown running when the time arrives again.
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        mCountDownTimer = new PinCountDownTimerUtils(systime, 100) {
            public void onTick(long millisUntilFinished) {
                // Only the timer views of the pair on screen receive the tick.
                for (int i = 0; i < mCallbacks.size(); i++) {
                    mCallbacks.get(i).onTick(millisUntilFinished);
                }
            }

            public void onFinish() {
            }
        };
        mCountDownTimer.start();
    }

    /**
     * Safe to call repeatedly; it does nothing once the timer is null.
     */
    public void cancelCountDownTime() {
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }
}
