/*
 * Renders the status header of a group-buy order detail screen from three inputs: an int order
 * status, a string group state and a string pop code. Each constructor inflates one layout as a
 * full-width child, then binds its three views in initView. After that, callers invoke
 * setOrderStatusAndGroupStatus as often as needed. That method picks one branch from the
 * combination of inputs and sets the title text, the tips visibility and the root background
 * together. Each call therefore replaces the visible look left by the previous one.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.R;

/**
 * 订单详情的状态view
 */
public class PinBuyOrderStatusView extends BaseLinearLayoutView {
    /**
     * Main status title; every branch of setOrderStatusAndGroupStatus sets its text.
     */
    private TextView tvGroupStatus;
    /**
     * Root container from the inflated layout; its background drawable is swapped per status to
     * colour the whole header.
     */
    private LinearLayout mLlRoot;
    /**
     * Secondary tips line. Whenever a branch makes it visible, it also sets its text in the same
     * call. When a branch hides it, the old text is left in place but not shown.
     */
    private TextView mTvStatusTips;

    /**
     * Inflates the layout and adds it with match-parent width and wrap-content height. initView
     * must run after addView, because the findViewById lookups only see children that are already
     * attached.
     */
    public PinBuyOrderStatusView(Context context) {
        super(context);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(View.inflate(context, R.layout.view_pinbuy_order_status, null), layoutParams);

        initView();
        initData();

    }

    /**
     * Same setup as the one-argument constructor, used when the view is inflated from XML with
     * attributes.
     */
    public PinBuyOrderStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(View.inflate(context, R.layout.view_pinbuy_order_status, null), layoutParams);

        initView();
        initData();

    }

    /**
     * Same setup again, with a default style; all three constructors must stay in step if the
     * layout or the init order changes.
     */
    public PinBuyOrderStatusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(View.inflate(context, R.layout.view_pinbuy_order_status, null), layoutParams);

        initView();
        initData();

    }

    /**
     * Chooses the header for one order. A pop equal to "6" selects the first decision table; any
     * other value, including null, selects the second. Comparisons are written as
     * "x".equals(value), so a null group or pop never matches a literal, and a null group falls
     * through to the final else of its table. Branches are tested top to bottom and the first
     * match wins.
     */
    public void setOrderStatusAndGroupStatus(int status, String group, String pop) {
        if ("6".equals(pop)) {
            // Example: pop "6", group "0" and status 1 give the help-wait title, with its tip
            // shown and the invite background.
            if ("0".equals(group) && 1 == status) {
                tvGroupStatus.setText(getResources().getString(R.string.pinbuy_help_wait));
                mTvStatusTips.setText(getResources().getString(R.string.pinbuy_help_wait_help));
                mTvStatusTips.setVisibility(View.VISIBLE);
                mLlRoot.setBackgroundResource(R.drawable.bg_order_detail_invite_group);

            } else if ("1".equals(group) && 1 == status || "2".equals(group) && 1 == status) {//group =1或2 status=1 拼买成功

                tvGroupStatus.setText(getResources().getString(R.string.pinbuy_help_list_13));
                mTvStatusTips.setVisibility(View.GONE);
                mLlRoot.setBackgroundResource(R.drawable.bg_order_detail_finish1);

            }else if ("0".equals(group) && 0 == status) {

                // Same title, tip and background as the unpaid case (status 0, group "0") in the
                // second table.
                tvGroupStatus.setText(getContext().getString(R.string.order_detail_pinbuy_text_1));
                mTvStatusTips.setText(getContext().getString(R.string.order_detail_pinbuy_text_2));
                mTvStatusTips.setVisibility(View.VISIBLE);
                mLlRoot.setBackgroundResource(R.drawable.bg_order_detail_tobe_paid1);

            }else if ("-1".equals(group) && 5 == status) {
                //订单取消 status=5
                tvGroupStatus.setText(getContext().getString(R.string.order_detail_pinbuy_text_6));
                mTvStatusTips.setVisibility(View.GONE);
                mLlRoot.setBackgroundResource(R.drawable.bg_order_detail_cancel1);

            }else if ("-1".equals(group) && 1 == status) {
                tvGroupStatus.setText(getContext().getString(R.string.pinbuy_help_list_14));
                mTvStatusTips.setText(getContext().getString(R.string.activity_view_order_text_20));
                mTvStatusTips.setVisibility(View.VISIBLE);
                mLlRoot.setBackgroundResource(R.drawable.bg_order_detail_tobe_group1);

            } else {

                // Catch-all for pop "6": any pair not matched above gets the to-be-grouped title
                // and background, and only status 2 adds the tip line.
                if (2 == status) {
                    mTvStatusTips.setVisibility(View.VISIBLE);
                    mTvStatusTips.setText(getContext().getString(R.string.activity_view_order_text_10));
                } else {
                    mTvStatusTips.setVisibility(View.GONE);
                }

                tvGroupStatus.setText(getContext().getString(R.string.pinbuy_help_list_14));
                mLlRoot.setBackgroundResource(R.drawable.bg_order_detail_tobe_group1);

            }
        } else {

            // Order matters here. The status-0 branches cover groups "0", "1" and "-1" first, so
            // group "2" with status 0 is only reached much further down.
            if (0 == status && "0".equals(group)) {
                //待付款
                tvGroupStatus.setText(getContext().getString(R.string.order_detail_pinbuy_text_1));
                mTvStatusTips.setText(getContext().getString(R.string.order_detail_pinbuy_text_2));
                mTvStatusTips.setVisibility(View.VISIBLE);
                mLlRoot.setBackgroundResource(R.drawable.bg_order_detail_tobe_paid1);

            } else if (0 == status && "1".equals(group)) {
                //待成团
                tvGroupStatus.setText(getContext().getString(R.string.order_detail_pinbuy_text_9));
                mTvStatusTips.setText(getContext().getString(R.string.order_detail_pinbuy_text_10));
                mTvStatusTips.setVisibility(View.VISIBLE);
                mLlRoot.setBackgroundResource(R.drawable.bg_order_detail_tobe_group1);

            } else if (0 == status && "-1".equals(group)) {
                //待成团
                tvGroupStatus.setText(getContext().getString(R.string.order_detail_pinbuy_text_9));
                mTvStatusTips.setText(getContext().getString(R.string.order_detail_pinbuy_text_10));
                mTvStatusTips.setVisibility(View.VISIBLE);
                mLlRoot.setBackgroundResource(R.drawable.bg_order_detail_tobe_group1);

            } else if (1 == status && "0".equals(group)) {
                //招人开团
                tvGroupStatus.setText(getContext().getString(R.string.order_detail_pinbuy_text_3));
                mTvStatusTips.setText(getContext().getString(R.string.activity_view_order_text_18));
                mTvStatusTips.setVisibility(View.VISIBLE);
                mLlRoot.setBackgroundResource(R.drawable.bg_order_detail_invite_group);

            } else if (1 == status && ("1".equals(group) || "2".equals(group))) {
                //拼买成功
                tvGroupStatus.setText(getContext().getString(R.string.order_detail_pinbuy_text_7));
                mTvStatusTips.setVisibility(View.GONE);
                mLlRoot.setBackgroundResource(R.drawable.bg_order_detail_finish1);

            } else if (1 == status && "-1".equals(group)) {
                //招人开团
                tvGroupStatus.setText(getContext().getString(R.string.order_detail_pinbuy_text_5));
                mTvStatusTips.setText(getContext().getString(R.string.activity_view_order_text_20));
                mTvStatusTips.setVisibility(View.VISIBLE);
                mLlRoot.setBackgroundResource(R.drawable.bg_order_detail_tobe_group1);

            } else if (2 == status && ("0".equals(group) || "1".equals(group) || "2".equals(group))) {
                //人数已满取消订单
                tvGroupStatus.setText(getContext().getString(R.string.activity_view_order_text_10));
                // Only groups "0" to "2" are taken here; status 2 with group "-1" skips this
                // branch and lands in the later "-1" branch, which shows a different background.
                mTvStatusTips.setVisibility(View.GONE);
                mLlRoot.setBackgroundResource(R.drawable.bg_order_detail_cancel1);

            } else if (4 == status && ("0".equals(group) || "1".equals(group) || "2".equals(group))) {
                //过期订单取消
                tvGroupStatus.setText(getContext().getString(R.string.order_detail_pinbuy_text_5));
                // Example: status 4 with group "2" ends here, showing title text_5, the tip
                // text_10 and the cancel background.
                mTvStatusTips.setText(getContext().getString(R.string.activity_view_order_text_10));
                mTvStatusTips.setVisibility(View.VISIBLE);
                mLlRoot.setBackgroundResource(R.drawable.bg_order_detail_cancel1);

            } else if (3 == status && ("0".equals(group) || "1".equals(group) || "2".equals(group))) {
                //开团失败
                tvGroupStatus.setText(getContext().getString(R.string.order_detail_pinbuy_text_5));
                tvGroupStatus.setText(getContext().getString(R.string.activity_view_order_text_9));
                mTvStatusTips.setVisibility(View.GONE);
                mLlRoot.setBackgroundResource(R.drawable.bg_order_detail_cancel1);

            } else if ("-1".equals(group) && (2 == status || 4 == status)) {
                //过期订单取消
                tvGroupStatus.setText(getContext().getString(R.string.order_detail_pinbuy_text_5));
                // Example: status 2 with group "-1" reaches this branch and shows title text_5,
                // the tip text_10 and the to-be-grouped background rather than the cancel one.
                mTvStatusTips.setText(getContext().getString(R.string.activity_view_order_text_10));
                mTvStatusTips.setVisibility(View.VISIBLE);
                mLlRoot.setBackgroundResource(R.drawable.bg_order_detail_tobe_group1);

            } else if (3 == status && "-1".equals(group)) {
                //开团失败
                tvGroupStatus.setText(getContext().getString(R.string.order_detail_pinbuy_text_5));
                mTvStatusTips.setText(getContext().getString(R.string.order_detail_pinbuy_text_11));
                mTvStatusTips.setVisibility(View.VISIBLE);
                mLlRoot.setBackgroundResource(R.drawable.bg_order_detail_tobe_group1);

            } else if (5 == status && "-1".equals(group)) {
                //订单取消
                    tvGroupStatus.setText(getContext().getString(R.string.order_detail_pinbuy_text_6));
                    mTvStatusTips.setVisibility(View.GONE);
                    mLlRoot.setBackgroundResource(R.drawable.bg_order_detail_cancel1);

            } else if ("2".equals(group) && 0 == status) {
                //过期未付款
                tvGroupStatus.setText(getContext().getString(R.string.order_detail_pinbuy_text_9));
                // Reached only for group "2", since status 0 with groups "0", "1" and "-1" was
                // taken above. The result matches the status-0 branches for groups "1" and "-1".
                mTvStatusTips.setText(getContext().getString(R.string.order_detail_pinbuy_text_10));
                mTvStatusTips.setVisibility(View.VISIBLE);
                mLlRoot.setBackgroundResource(R.drawable.bg_order_detail_tobe_group1);

            } else if (5 == status && "0".equals(group)) {
                // Status 5 gives the same cancelled header for every group listed: title text_6,
                // tip hidden, cancel background.
                tvGroupStatus.setText(getContext().getString(R.string.order_detail_pinbuy_text_6));
                mTvStatusTips.setVisibility(View.GONE);
                mLlRoot.setBackgroundResource(R.drawable.bg_order_detail_cancel1);

            } else if (5 == status && "1".equals(group)) {
                //活动取消
                tvGroupStatus.setText(getContext().getString(R.string.order_detail_pinbuy_text_6));
                mTvStatusTips.setVisibility(View.GONE);
                mLlRoot.setBackgroundResource(R.drawable.bg_order_detail_cancel1);

            } else if (5 == status && "2".equals(group)) {
                //过期未付款取消
                tvGroupStatus.setText(getContext().getString(R.string.order_detail_pinbuy_text_6));
                mTvStatusTips.setVisibility(View.GONE);
                mLlRoot.setBackgroundResource(R.drawable.bg_order_detail_cancel1);

            } else if (5 == status && "-1".equals(group)) {
                //活动取消
                tvGroupStatus.setText(getContext().getString(R.string.order_detail_pinbuy_text_6));
                mTvStatusTips.setVisibility(View.GONE);
                mLlRoot.setBackgroundResource(R.drawable.bg_order_detail_cancel1);

            } else {
                // 普通取消订单
                tvGroupStatus.setText(getContext().getString(R.string.order_detail_pinbuy_text_5));
                // Catch-all for pairs that no branch lists, such as status 6, a null group or a
                // group like "3". It shows the same title, tip and background as the
                // expired-cancel branch for group "-1".
                mTvStatusTips.setText(getContext().getString(R.string.activity_view_order_text_10));
                mTvStatusTips.setVisibility(View.VISIBLE);
                mLlRoot.setBackgroundResource(R.drawable.bg_order_detail_tobe_group1);

            }
        }

    }

    @Override
    protected void initView() {
        // The casts assume these ids are a LinearLayout and two TextViews in the layout. A
        // different view type there throws ClassCastException during construction.
        mLlRoot = (LinearLayout) findViewById(R.id.fl_order_detail_root);
        tvGroupStatus = (TextView) findViewById(R.id.tv_group_status);
        mTvStatusTips = (TextView) findViewById(R.id.tv_group_status_tips);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

}
