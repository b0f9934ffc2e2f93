/*
 * Rotates through a list of group items, one at a time, inside a two-child ViewSwitcher; each item
 * shows an image, a name, a countdown and a click into the group detail. Construction asks
 * SystemTimePresenter for the server time. The answer arrives in showCurrSysTime, which feeds the
 * visible countdown and starts one shared timer whose ticks go to the views kept in mCallbacks.
 * setData loads the items and shows the first one. start then posts a message that, every five
 * seconds while there are two or more items, fills the hidden child with the next item and
 * switches to it. destroyHandler stops both the rotation and the timer.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.presenter.SystemTimePresenter;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.view.ISystemTimeView;
import com.mivaro.mobile.pinbuy.business.mypingou.bean.PinTuanDataBeanItem;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.business.utils.ShowSysMgr;
import com.mivaro.mobile.pinbuy.business.view.countdown.PinCountDownCallback;
import com.mivaro.mobile.pinbuy.business.utils.PinCountDownTimerUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class PinOneGoodSwitcher extends ViewSwitcher implements ISystemTimeView {

    private static final int MSG_MOVE_TO_TOP = 1;

    private Context mContext;
    private boolean isSurportSwitch = false;
    /**
     * The switcher's own list. setData clears and refills it, so later changes to the caller's
     * list do not reach it.
     */
    private List<PinTuanDataBeanItem> mGroupList = new ArrayList<PinTuanDataBeanItem>();

    private TurnUpAnimation mAnimInUp, mAnimOutUp;

    /**
     * Index of the item last filled into a child; it wraps to 0 after the last item.
     */
    private int mCurShowPos;

    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SystemTimePresenter systemTimePresenter;
    /**
     * Stays -1 until showCurrSysTime delivers the server time. Views filled before that get no
     * times from setItemGroupInfo.
     */
    private long systime = -1;
    private PinCountDownTimerUtils mCountDownTimer;

    /**
     * Each MSG_MOVE_TO_TOP sets the slide animations and advances the index with wrap-around (with
     * three items, 2 becomes 0). It then fills and shows the next child and reposts itself after
     * five seconds, so one pending message keeps the rotation going.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                case MSG_MOVE_TO_TOP:
                    if (isSurportSwitch) {
                        showNextTextViewByAnim();
                        if (mGroupList != null) {
                            mCurShowPos++;
                            if (mCurShowPos >= mGroupList.size()) {
                                mCurShowPos = 0;
                            }
                            displayGroupInfo();
                            // 停留5秒后继续进行动画
                            sendEmptyMessageDelayed(MSG_MOVE_TO_TOP, 5 * 1000);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };

    private ViewFactory mViewFactory = new ViewFactory() {
        public View makeView() {
            View view = LayoutInflater.from(mContext).inflate(R.layout.pin_my_count_view, null);
            return view;
        }
    };

    /**
     * Countdown views that receive the timer's ticks. displayGroupInfo clears this before filling
     * a child, so only the item shown last is updated.
     */
    private final List<PinCountDownCallback> mCallbacks = new ArrayList<>();

    public PinOneGoodSwitcher(Context context) {
        super(context);
        init(context);
    }

    public PinOneGoodSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        systemTimePresenter = new SystemTimePresenter(mContext, this);
        // The request is sent during construction, and the result comes back through
        // showCurrSysTime.
        systemTimePresenter.getCurrSysTime();
    }

    @Override
    public void showCurrSysTime(Long result) {
        systime = result;
        // The current child is the one displayGroupInfo last switched to, so only its countdown
        // gets times here. The guard skips this step when no data has been set. startCountDown
        // then replaces any running timer.
        if (mCurShowPos < mGroupList.size() && getCurrentView() != null) {
            MyPinTimerView timerView = (MyPinTimerView) getCurrentView()
                    .findViewById(R.id.my_count_view);
            timerView.setServerTime(systime);
            timerView.setGroupEndTime(mGroupList.get(mCurShowPos).groupEndTime);
        }
        startCountDown();
    }

    public void setData(List<PinTuanDataBeanItem> groupList) {
        // Removing the children drops both old switcher views, and setFactory below adds a fresh
        // pair. Pending rotation messages are cancelled so they cannot step through the new list.
        this.removeAllViews();
        mGroupList.clear();
        if (mHandler != null) {
            mHandler.removeMessages(MSG_MOVE_TO_TOP);
        }
        mCurShowPos = 0;

        if (groupList == null || groupList.size() == 0) {
            isSurportSwitch = false;
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);

        mGroupList.addAll(groupList);
        // Rotation needs at least two items. With one item it is shown, but start and the handler
        // do nothing.
        isSurportSwitch = mGroupList.size() >= 2;
        if (mViewFactory.makeView() != null) {
            setFactory(mViewFactory);
        }

        // New animation objects are made on each call, and showNextTextViewByAnim attaches them on
        // the next rotation because they differ from the ones currently set.
        mAnimInUp = createAnim(400, true);
        mAnimOutUp = createAnim(500, false);

        // 显示第一个小组
        displayGroupInfo();
    }

    /**
     * Call after setData. Removing pending messages first keeps repeated calls from stacking
     * rotations, and the first switch comes five seconds later.
     */
    public void start() {
        if (isSurportSwitch && mHandler != null) {
            mHandler.removeMessages(MSG_MOVE_TO_TOP);
            mHandler.sendEmptyMessageDelayed(MSG_MOVE_TO_TOP, 5 * 1000);
        }
    }

    /**
     * Fills the child that is not showing, then showNext makes it current, so getCurrentView
     * returns the newly filled view afterwards. Does nothing when the index is past the list.
     */
    private void displayGroupInfo() {
        if (mCurShowPos < mGroupList.size()) {
            mCallbacks.clear();
            View goodLayout = getNextView();
            final PinTuanDataBeanItem groupInfo = mGroupList.get(mCurShowPos);
            final View srMainLayout = goodLayout.findViewById(R.id.rly_pin_counttime);
            RoundImageView goodImg = (RoundImageView) goodLayout
                    .findViewById(R.id.iv_counttime_img);
            TextView goodName = (TextView) goodLayout
                    .findViewById(R.id.tv_counttime_des);
            MyPinTimerView MyPinTimerView = (MyPinTimerView) goodLayout
                    .findViewById(R.id.my_count_view);
            LinearLayout ll_yaoqing = (LinearLayout) goodLayout
                    .findViewById(R.id.ll_yaoqing);
            TextView tv_counttime_img_type = (TextView) goodLayout
                    .findViewById(R.id.iv_counttime_img_type);

            setItemGroupInfo(groupInfo, srMainLayout, goodImg, goodName,
                    MyPinTimerView, 0, ll_yaoqing, tv_counttime_img_type);
            showNext();
        }
    }

    /**
     * Fills one child from an item, or hides its main layout when the item is null. The countdown
     * view is registered for ticks either way, but gets times here only once the server time is
     * known.
     */
    private void setItemGroupInfo(PinTuanDataBeanItem groupInfo, View mainLayout,
                                  RoundImageView goodImg, TextView goodName, MyPinTimerView MyPinTimerView,
                                  int bgResId, LinearLayout ll_yaoqing, TextView textView) {
        if (groupInfo == null) {
            mainLayout.setVisibility(View.GONE);
        } else {
            mainLayout.setVisibility(View.VISIBLE);
            goodImg.setRoundRadius(12);
            {
                Meteor.with(mContext).loadImage(groupInfo.imgUrl, goodImg, R.drawable.default_backgroud);
            }
            goodName.setText(groupInfo.itemName);
            try {
                long endTime = groupInfo.groupEndTime;
                // -1 means the server time has not arrived. A view filled before then gets its
                // times when the server time arrives.
                if (systime != -1) {
                    MyPinTimerView.setServerTime(systime);
                    MyPinTimerView.setGroupEndTime(endTime);
                }
            } catch (Exception e) {
                SuningLog.e("PinAutoAnimToTopSwitcher", e.getMessage());
            }
            // Registered even before times are set; its onTick resets to zeros until they arrive.
            mCallbacks.add(MyPinTimerView);
            // Each fill sets a new listener bound to this item, so a reused child opens the group
            // it now shows.
            mainLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PinStatisticsUtil.setSPMClickForNormal("aG1PkQAaaa", "003", "003005");
                    Bundle bundle = new Bundle();
                    bundle.putString("shareFlag", "MyPinGouFragment");
                    ShowSysMgr.toGroupDetail(mContext, groupInfo.groupId, bundle);
                }
            });
        }
    }

    /**
     * After this the handler is null, so start and the rotation never run again on this instance.
     * setData still shows the first item.
     */
    public void destroyHandler() {
        isSurportSwitch = false;
        if (mHandler != null) {
            mHandler.removeMessages(MSG_MOVE_TO_TOP);
            mHandler = null;
        }
        cancelCountDownTime();
    }

    /**
     * view动画
     */
    private void showNextTextViewByAnim() {
        // Animations are replaced only when they differ, so later rotations reuse the ones already
        // attached.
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
     * Any running timer is cancelled first, so only one timer feeds mCallbacks. The timer is built
     * from systime, which is still -1 if this runs before the server time arrives.
     */
    public void startCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        mCountDownTimer = new PinCountDownTimerUtils(systime, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Loops by index over a list that displayGroupInfo may clear and refill between
                // ticks.
                for (int i = 0; i < mCallbacks.size(); i++) {
                    mCallbacks.get(i).onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }

    public void cancelCountDownTime() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * Slides a child vertically by its full height. The incoming view moves from one height away
     * into place, and the outgoing view moves from its place to one height away.
     */
    private class TurnUpAnimation extends Animation {
        private Camera mCamera;
        private final boolean mTurnIn;
        private float  mCenterX;
        private float  mCenterY;

        public TurnUpAnimation(boolean turnIn) {
            mTurnIn = turnIn;
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            mCamera = new Camera();
            // The pivot is the bottom edge at the horizontal middle; getWidth() / 2 is integer
            // division.
            mCenterY = getHeight();
            mCenterX = getWidth() /  2;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            final float centerX = mCenterX;
            final float centerY = mCenterY;
            final Camera camera = mCamera;
            final Matrix matrix = t.getMatrix();

            camera.save();

            if (mTurnIn) {
                // Example with height 100: at interpolated time 0.5 the incoming view is offset by
                // -50 along the camera's y axis and the outgoing view by 50.
                camera.translate(0.0f, centerY * (interpolatedTime - 1.0f), 0.0f);
            } else {
                camera.translate(0f, centerY * interpolatedTime, 0f);
            }
            camera.getMatrix(matrix);
            camera.restore();

            // preTranslate and postTranslate apply the camera matrix about (centerX, centerY)
            // instead of the origin.
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }
    }
}
