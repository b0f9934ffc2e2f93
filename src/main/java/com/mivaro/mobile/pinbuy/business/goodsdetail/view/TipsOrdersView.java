/*
 * A horizontal LinearLayout that cycles through a list of bubble items, showing each item's member
 * logo and message in a tip bubble that fades in, stays, fades out and then moves to the next
 * item. The inner handler drives the loop: show() posts msg_show, which fades the bubble in and
 * queues msg_hide after 3000 ms; msg_hide fades it out and queues msg_next after 2000 ms; msg_next
 * advances showIndex and calls show() again. Attaching to a window starts the loop, while pause()
 * and detaching remove pending messages to stop it. The isLong flag chooses both the visual style
 * and which message text each item shows.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.commonview.CircleImageView;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.BubbleBean;

import java.util.ArrayList;
import java.util.List;

public class TipsOrdersView extends LinearLayout {
    private LinearLayout mRoot;
    private CircleImageView mCircleImageView;
    private TextView mTipTextView;
    private UpdateHandler mHandler;
    private static final int msg_show = 0;
    private static final int msg_hide = 1;
    private static final int msg_next = 2;
    /**
     * Checked by the handler before it acts on any message, so clearing it in pause() makes a
     * message that is still delivered do nothing; show() sets it again.
     */
    private boolean iscontinue = true;
    private List<BubbleBean.BubbleItem> mBubbleList = new ArrayList<BubbleBean.BubbleItem>();
    /**
     * May grow past the list size because msg_next increments it freely; show() wraps it with
     * modulo, e.g. index 5 with 3 items shows item 2.
     */
    private int showIndex = 0;
    /**
     * True selects the drawable background, white 12sp text and longMsg; false selects a white
     * background, dark 15sp text and shortMsg.
     */
    private boolean isLong = true;

    public boolean isLong() {
        return isLong;
    }

    /**
     * Restyles at once, but the text only switches between long and short messages at the next
     * show().
     */
    public void setLong(boolean isLong) {
        this.isLong = isLong;
        updateUIStyle();
    }

    public List<BubbleBean.BubbleItem> getBubbleList() {
        return mBubbleList;
    }

    /**
     * Copies the items into the view's own list; this does not restart the cycle, which begins on
     * the next show() or attach.
     */
    public void setBubbleList(List<BubbleBean.BubbleItem> bubbleList) {
        this.mBubbleList.clear();
        this.mBubbleList.addAll(bubbleList);
    }

    public int getShowIndex() {
        return showIndex;
    }

    public void setShowIndex(int showIndex) {
        this.showIndex = showIndex;
    }

    public TipsOrdersView(Context context) {
        this(context, null);
    }

    public TipsOrdersView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TipsOrdersView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mHandler = new UpdateHandler();
        //设置布局方式
        this.setOrientation(LinearLayout.HORIZONTAL);
        //初始化图片布局文件
        LayoutInflater.from(getContext()).inflate(R.layout.pingou_goodsdetail_tips_orders, this);
        mCircleImageView = (CircleImageView) findViewById(R.id.icon_user);
        mTipTextView = (TextView) findViewById(R.id.tip_txt);
        mRoot = (LinearLayout) findViewById(R.id.layout_root);
        // Must run after the lookups above, because updateUIStyle uses mRoot and mTipTextView.
        updateUIStyle();
    }


    public void updateUIStyle() {
        if (this.isLong) {
            mRoot.setBackgroundResource(R.drawable.bg_pingou_goodsdetail_tips_orders);
            mTipTextView.setTextColor(getResources().getColor(R.color.color_ffffff));
            mTipTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else {
            mRoot.setBackgroundColor(Color.parseColor("#ffffff"));
            mTipTextView.setTextColor(getResources().getColor(R.color.color_333333));
            mTipTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts the cycle on every attach, so the list should be filled before the view is
        // attached.
        show();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop while off screen; iscontinue is left as it was, so a later attach resumes
        // from the current showIndex.
        if (null != mHandler) {
            mHandler.removeMessages(msg_show);
            mHandler.removeMessages(msg_hide);
            mHandler.removeMessages(msg_next);
        }
    }

    public void show() {
        // Fewer than three items means nothing is shown and no message is posted, so the cycle
        // never starts.
        if (null != mBubbleList && mBubbleList.size() >= 3) {
            iscontinue = true;
            showIndex = showIndex % (mBubbleList.size());
            BubbleBean.BubbleItem item = mBubbleList.get(showIndex);
            if (null != item) {
                // A null item posts no message, which ends the cycle until show() is called again.
                show(item.memberLogo, isLong ? item.longMsg : item.shortMsg);
            }
        }
    }

    public void pause() {
        if (null != mHandler) {
            mHandler.removeMessages(msg_show);
            mHandler.removeMessages(msg_hide);
            mHandler.removeMessages(msg_next);
        }
        iscontinue = false;
        // hideviewAnimator still queues msg_next, but the handler ignores it because iscontinue is
        // now false.
        hideviewAnimator();
    }

    private void show(String logoUrl, String text) {
        // An empty logo URL shows the default icon, which is also the placeholder while a remote
        // logo loads.
        if (TextUtils.isEmpty(logoUrl)) {
            mCircleImageView.setImageResource(R.drawable.icon_pinbuy_self);
        } else {
            Meteor.with(getContext()).loadImage(logoUrl, mCircleImageView, R.drawable.icon_pinbuy_self);
        }
        mTipTextView.setText(text);
        if (null != mHandler) {
            // Clearing pending messages first keeps a single cycle running even when show() is
            // called repeatedly.
            mHandler.removeMessages(msg_show);
            mHandler.removeMessages(msg_hide);
            mHandler.removeMessages(msg_next);
            Message message = mHandler.obtainMessage();
            message.what = msg_show;
            mHandler.sendMessage(message);
        }
    }

    private void showviewAnimator() {
        // Fades in only when not already visible; in either case the hide is still scheduled
        // below.
        if (mRoot.getVisibility() != View.VISIBLE) {
            ObjectAnimator animatorShow = ObjectAnimator.ofFloat(mRoot, "alpha", 0.0F, 0.2F, 0.4F, 0.6F, 0.8F, 1.0f);
            AnimatorSet animSet = new AnimatorSet();
            animSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Made visible at the start so the rising alpha can be seen.
                    mRoot.setVisibility(View.VISIBLE);
                }
            });

            animSet.setDuration(500);
            animSet.play(animatorShow);
            if (!animSet.isRunning()) {
                animSet.start();
            }
        }
        if (null != mHandler) {
            Message message = mHandler.obtainMessage();
            message.what = msg_hide;
            // Keeps the bubble on screen for 3000 ms before hiding.
            mHandler.sendMessageDelayed(message, 3000);
        }
    }

    private void hideviewAnimator() {
        if (mRoot.getVisibility() != View.GONE) {
            ObjectAnimator animatorHide = ObjectAnimator.ofFloat(mRoot, "alpha", 1.0f, 0.8F, 0.6F, 0.4F, 0.2F, 0.0F);
            AnimatorSet animSet = new AnimatorSet();
            animSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Set to GONE only at the end so the fade-out can be seen.
                    mRoot.setVisibility(View.GONE);
                }
            });

            animSet.setDuration(500);
            animSet.play(animatorHide);
            if (!animSet.isRunning()) {
                animSet.start();
            }
        }
        if (null != mHandler) {
            Message message = mHandler.obtainMessage();
            message.what = msg_next;
            // Waits 2000 ms before the next item; sent even when the bubble was already hidden.
            mHandler.sendMessageDelayed(message, 2000);
        }
    }

    /**
     * Drives the show / hide / next cycle of the tip bubble through delayed messages.
     */
    private class UpdateHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (iscontinue) {
                switch (msg.what) {

                    case msg_show:
                        showviewAnimator();
                        break;

                    case msg_hide:
                        hideviewAnimator();
                        break;

                    case msg_next:
                        // show() wraps this index with modulo, so the list repeats from the start.
                        showIndex++;
                        show();
                        break;

                    default:
                        break;
                }
            }
        }
    }
}
