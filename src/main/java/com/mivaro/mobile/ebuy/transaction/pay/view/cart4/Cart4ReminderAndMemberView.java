/*
 * Shows one of two cashier-page banners in a RelativeLayout: a reminder that can be closed, or a
 * member tip with an optional link arrow. The layout is chosen once, when the view is built. The
 * viewType attribute is read first; init then inflates the matching layout, wraps it in a
 * ReminderHolder or MemberHolder, and hides the view. Callers push text through setReminderData or
 * setMemberData, and only the call that matches the inflated holder fills in widgets.
 */
package com.mivaro.mobile.ebuy.transaction.pay.view.cart4;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * 功能描述：收银台会员／提示的布局
 */
public class Cart4ReminderAndMemberView extends RelativeLayout {

    private int mViewType;//0 为提示布局，其他为会员布局

    /**
     * Set once in init and never replaced; its concrete class records which layout was inflated,
     * and both setters test it with instanceof.
     */
    private ViewHolder viewHolder;

    /**
     * Without an AttributeSet, mViewType keeps its default of 0, so instances created in code
     * always get the reminder layout.
     */
    public Cart4ReminderAndMemberView(Context context) {
        super(context);
        init();
    }

    public Cart4ReminderAndMemberView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before init, because init picks the layout from mViewType.
        initAttributes(attrs);
        init();
    }

    public Cart4ReminderAndMemberView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public Cart4ReminderAndMemberView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(attrs);
        init();
    }

    private void initAttributes(@Nullable AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ReminderAndMember);
        // Reads the viewType attribute as an int, falling back to 0 (the reminder layout) when the
        // XML does not set it.
        mViewType = ta.getColor(R.styleable.ReminderAndMember_viewType, 0);
        ta.recycle();
    }

    private void init() {
        if (mViewType == 0) {
            LayoutInflater.from(getContext()).inflate(R.layout.ts_order_pay_view_cart4_reminder, this);
            viewHolder = new ReminderHolder(this);
        } else {
            LayoutInflater.from(getContext()).inflate(R.layout.ts_order_pay_view_cart4_member, this);
            viewHolder = new MemberHolder(this);
        }
        // Both layouts start hidden until a setter supplies non-empty text.
        setVisibility(GONE);
    }

    /**
     * Empty or null tips hide the view and drop the close listener; otherwise the view is shown.
     * Visibility changes even when the member layout is inflated, but only a ReminderHolder gets
     * the text and the close handler.
     */
    public void setReminderData(String tips) {
        if (TextUtils.isEmpty(tips)) {
            setVisibility(GONE);
            if (viewHolder instanceof ReminderHolder)
                ((ReminderHolder) viewHolder).ivTsPayCart4Close.setOnClickListener(null);
        } else {
            setVisibility(VISIBLE);
            if (viewHolder instanceof ReminderHolder) {
                ((ReminderHolder) viewHolder).tvTsPayCart4ReminderTips.setText(tips);
                ((ReminderHolder) viewHolder).ivTsPayCart4Close.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logs the close click for statistics before hiding; the view stays hidden
                        // until setReminderData is called again with text.
                        StatisticsTools.setSPMClick("777", "051", "777051031", null, null);
                        setVisibility(GONE);
                    }
                });
            }
        }
    }

    /**
     * Does nothing unless the member layout was inflated. Tips decide visibility and url decides
     * the arrow: tips "x" with an empty url shows the text without an arrow, while both non-empty
     * also show the arrow, which opens url.
     */
    public void setMemberData(String tips, final String url) {
        if (viewHolder instanceof MemberHolder) {
            if (TextUtils.isEmpty(tips) || TextUtils.isEmpty(url)) {
                if (TextUtils.isEmpty(tips)) {
                    setVisibility(View.GONE);
                    ((MemberHolder) viewHolder).ivTsPayCart4MemberNext.setVisibility(View.GONE);
                    ((MemberHolder) viewHolder).ivTsPayCart4MemberNext.setOnClickListener(null);
                } else {
                    // Text without a link: the arrow is hidden and any listener set by an earlier
                    // call is cleared, so it cannot open an old url.
                    setVisibility(View.VISIBLE);
                    ((MemberHolder) viewHolder).tvTsPayCart4MemberTips.setText(tips);
                    ((MemberHolder) viewHolder).ivTsPayCart4MemberNext.setVisibility(View.GONE);
                    ((MemberHolder) viewHolder).ivTsPayCart4MemberNext.setOnClickListener(null);
                }
            } else {
                setVisibility(View.VISIBLE);
                ((MemberHolder) viewHolder).tvTsPayCart4MemberTips.setText(tips);
                ((MemberHolder) viewHolder).ivTsPayCart4MemberNext.setVisibility(View.VISIBLE);
                ((MemberHolder) viewHolder).ivTsPayCart4MemberNext.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Navigation to url happens before the click is logged.
                        BaseModule.homeBtnForward(getContext(), url);
                        StatisticsTools.setSPMClick("777", "051", "777051013", null, null);
                    }
                });
            }
        }
    }

    /**
     * Base holder keeping the inflated root; subclasses look up their widgets from it once, at
     * construction.
     */
    class ViewHolder {
        final View view;

        ViewHolder(View itemView) {
            this.view = itemView;
        }
    }

    class ReminderHolder extends ViewHolder {
        TextView tvTsPayCart4ReminderTips;
        ImageView ivTsPayCart4Close;

        ReminderHolder(View itemView) {
            super(itemView);
            this.tvTsPayCart4ReminderTips = (TextView) itemView.findViewById(R.id.tv_ts_pay_cart4_reminder_tips);
            this.ivTsPayCart4Close = (ImageView) itemView.findViewById(R.id.iv_ts_pay_cart4_close);
        }
    }

    class MemberHolder extends ViewHolder {
        TextView tvTsPayCart4MemberTips;
        ImageView ivTsPayCart4MemberNext;

        MemberHolder(View itemView) {
            super(itemView);
            this.tvTsPayCart4MemberTips = (TextView) itemView.findViewById(R.id.tv_ts_pay_cart4_member_tips);
            this.ivTsPayCart4MemberNext = (ImageView) itemView.findViewById(R.id.iv_ts_pay_cart4_member_next);
        }
    }

}
