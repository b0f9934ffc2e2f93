/*
 * A tab bar whose name label or arrow icons open and close a panel of tag labels over a dimmed
 * backdrop. expand shows the panel and, once its full height is known, animates the panel height
 * up from 0 while the backdrop alpha rises toward 178/255. collapse runs the reverse animation,
 * and at height 0 it hides the views and restores height and alpha for the next opening. Choosing
 * a tag copies its name into the label, moves the highlight, passes the model to the
 * TabClickListener and collapses. Both animations share expandedHeight, which is read from the
 * panel once it is non-zero.
 */
package com.mivaro.mobile.ebuy.community.collect.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.model.StoreTagModel;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.List;

/**
 * Collect Tab
 */

public class CollectTab extends FrameLayout implements View.OnClickListener {
    /**
     * 分层布局
     */
    private TextView tabName;
    private ImageView downIcon;
    private ImageView upIcon;
    /**
     * 标签菜单
     */
    private MultipleTextView labelContainer;
    /**
     * Backdrop around the panel; touching it collapses the tab.
     */
    private View outLayout;

    /**
     * Full height of the tag panel, cached from its first non-zero reading; 0 means it is not yet
     * measured.
     */
    private int expandedHeight = 0;

    /**
     * Holds only the collapse animation, so expand can cancel it and collapse can ignore repeated
     * calls while it runs.
     */
    private ValueAnimator collapseAnimator;

    private TabClickListener tabClickListener;

    public interface TabClickListener {
        /**
         * 选中标签栏
         *
         * @param model 标签签名
         */
        void onTagSelected(StoreTagModel model);
    }

    public CollectTab(Context context) {
        super(context);
        init(context);
    }

    public CollectTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CollectTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void initViews() {
        RelativeLayout barLayout = (RelativeLayout) findViewById(R.id.bar_layout);
        tabName = (TextView) findViewById(R.id.tab_name);
        downIcon = (ImageView) findViewById(R.id.down);
        upIcon = (ImageView) findViewById(R.id.up);
        labelContainer = (MultipleTextView) findViewById(R.id.label_type);
        outLayout = findViewById(R.id.tab_out_layout);

        // Highlights the first tag by default.
        labelContainer.setPress(0);
        tabName.setOnClickListener(this);
        upIcon.setOnClickListener(this);
        downIcon.setOnClickListener(this);
        labelContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTools.setClickEvent("6010105");
                // Each tag view carries its StoreTagModel as its tag; views without one are
                // ignored.
                StoreTagModel model = (StoreTagModel) v.getTag();

                if (model != null) {
                    String title = model.getShopTagName();
                    tabName.setText(title);
                    labelContainer.setPress(model.getPosition());
                    tabClickListener.onTagSelected(model);
                    collapse();
                }
            }
        });
        // A touch on the backdrop, panel or bar collapses the tab. It returns false so the touch
        // still reaches click handling.
        outLayout.setOnTouchListener(new OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                collapse();
                return false;
            }
        });
        labelContainer.setOnTouchListener(new OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                collapse();

                return false;
            }
        });
        barLayout.setOnTouchListener(new OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                collapse();

                return false;
            }
        });
        // Empty click listeners make the bar and backdrop clickable, so they consume taps instead
        // of passing them to views underneath.
        barLayout.setOnClickListener(new OnClickListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public void onClick(View v) {

            }
        });
        outLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void init(Context context) {
        // Inflates the layout into this view; this must happen before initViews looks up its
        // children.
        LayoutInflater.from(context).inflate(R.layout.eva_evaluate_collect_tab, this);

        initViews();
    }

    /**
     * Tab展开动画
     */
    private void expand() {
        StatisticsTools.setClickEvent("6010104");
        // A running collapse is cancelled first, so it cannot hide the panel after the panel has
        // been shown again.
        if (collapseAnimator != null) {
            collapseAnimator.cancel();
        }
        upIcon.setVisibility(View.VISIBLE);
        outLayout.setVisibility(View.VISIBLE);
        labelContainer.setVisibility(View.VISIBLE);
        downIcon.setVisibility(View.GONE);

        // The first opening shows the panel without animation and records its current height.
        // getHeight can still return 0 here, in which case collapse reads it again later.
        if (expandedHeight <= 0) {
            expandedHeight = labelContainer.getHeight();
        } else {
            // 动画
            final ValueAnimator animator = ValueAnimator.ofFloat(0, expandedHeight);
            animator.setDuration(300);

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float floatValue = (float) animation.getAnimatedValue();
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) labelContainer.getLayoutParams();
                    layoutParams.height = (int) floatValue;
                    labelContainer.setLayoutParams(layoutParams);
                    /**
                     * 伪动画
                     * 255 * 0.7
                     */
                    double value = (178.0 * floatValue) / (expandedHeight * 255.0);
                    outLayout.setAlpha((float) value);
                }
            });
            animator.start();
        }
    }

    /**
     * Tab折叠动画
     */
    private void collapse() {
        // A collapse already running is left alone, so repeated touches do not restart it.
        if (collapseAnimator != null && collapseAnimator.isRunning()) {
            return;
        }
        if (expandedHeight == 0) {
            expandedHeight = labelContainer.getHeight();
        }
        // With no measurable height there is nothing to animate, so the views are hidden at once.
        if (expandedHeight <= 0) {
            hide();
        } else {
            final ValueAnimator animator = ValueAnimator.ofFloat(expandedHeight, 0f);
            collapseAnimator = animator;
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float floatValue = (float) animation.getAnimatedValue();
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) labelContainer.getLayoutParams();
                    double value = (178.0 * floatValue) / (expandedHeight * 255.0);

                    outLayout.setAlpha((float) value);
                    layoutParams.height = (int) floatValue;
                    labelContainer.setLayoutParams(layoutParams);
                    // At the end of the animation the panel is hidden, and its height and backdrop
                    // alpha go back to their full values (0.69803923 equals 178/255).
                    if (floatValue == 0) {
                        hide();
                        layoutParams.height = expandedHeight;
                        labelContainer.setLayoutParams(layoutParams);
                        outLayout.setAlpha(0.69803923f);
                    }

                }
            });
            animator.start();
        }

    }

    private void toggle() {
        // The down icon is gone after expand and visible after hide, so its visibility serves as
        // the open state.
        if (downIcon.getVisibility() == View.GONE) {// 折叠
            collapse();
        } else {// 展开
            expand();
        }
    }

    /**
     * 隐藏，未展开
     */
    private void hide() {
        upIcon.setVisibility(GONE);
        outLayout.setVisibility(GONE);
        labelContainer.setVisibility(GONE);
        downIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tab_name) {
            toggle();
        } else if (id == R.id.down) {
            expand();
        } else if (id == R.id.up) {
            collapse();
        }
    }

    /**
     * 设置标签
     */
    public void setData(List<StoreTagModel> tagNames) {
        // A null or empty list leaves the existing tags in place.
        if (tagNames == null || tagNames.isEmpty()) {
            return;
        }
        labelContainer.setDataSource(tagNames);
    }

    public void setOnTabClickListener(TabClickListener listener) {
        tabClickListener = listener;
    }
}
