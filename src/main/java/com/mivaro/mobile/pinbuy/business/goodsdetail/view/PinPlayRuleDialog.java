/*
 * Bottom-anchored, full-height dialog that shows a title and a rules text chosen by activity type.
 * The constructor inflates the layout and fills in the texts immediately. onCreate later installs
 * that prebuilt view and adjusts the window. Because it extends PinGoodsDetailBaseDialog, closing
 * it through the close icon or the rule area also posts the hidden status event.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.business.R;

/**
 * 规则介绍
 */
public class PinPlayRuleDialog extends PinGoodsDetailBaseDialog {

    // 规则介绍
    private TextView mPlayRulesTv;
    /**
     * Shadows the base class field of the same name; both hold the constructor's context.
     */
    private final Context mContext;
    private RelativeLayout mRuleContentLayout;
    private View contentView;
    private LinearLayout layoutContent;
    /**
     * Selects the texts: 1, 3, 6 and 7 each map to their own pair, and any other value falls back
     * to the same pair as 1.
     */
    private int actType;

    public PinPlayRuleDialog(Context context, int actType) {
        super(context, R.style.dialog_float_up);
        this.mContext = context;
        this.actType = actType;
        // Runs before onCreate, so contentView already exists when onCreate installs it.
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // contentView was fully filled in initView, so no text setup happens here.
        setContentView(contentView);
        if (null != getWindow()) {
            // Gravity and height are written onto the window's attribute object: bottom-aligned
            // with match-parent height.
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.gravity = Gravity.BOTTOM;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        }
        // Outside touches do not close the dialog, but the rule layout's own click listener below
        // does.
        setCanceledOnTouchOutside(false);
    }

    private void initView() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.pin_play_rule_dialog, null, false);

        mRuleContentLayout = (RelativeLayout) contentView.findViewById(R.id.dialog_rule_layout);
        layoutContent = (LinearLayout) contentView.findViewById(R.id.layout_content);
        View closeView = contentView.findViewById(R.id.img_close);
        TextView titleView = (TextView) contentView.findViewById(R.id.txt_coupon_receive_dialog_title);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses only a dialog that is still showing, so repeated taps do not dismiss
                // twice.
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        mRuleContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        mPlayRulesTv = (TextView) contentView.findViewById(R.id.tv_play_rules);
        // Type 1 and the default branch use the group play rule title with the normal rule text.
        // Types 3, 6 and 7 share the play introduction title and differ only in their body text.
        if (actType == 1) {
            titleView.setText(mContext.getString(R.string.pin_goods_group_play_rule));
            mPlayRulesTv.setText(mContext.getString(R.string.pin_normal_play_rule));
        } else if (actType == 3) {
            titleView.setText(mContext.getString(R.string.goodsdetail_play_jieshao));
            mPlayRulesTv.setText(mContext.getString(R.string.pin_invite_new_play_rule));
        } else if (actType == 6) {
            titleView.setText(mContext.getString(R.string.goodsdetail_play_jieshao));
            mPlayRulesTv.setText(mContext.getString(R.string.pin_wish_play_rule));
        } else if (actType == 7) {
            titleView.setText(mContext.getString(R.string.goodsdetail_play_jieshao));
            mPlayRulesTv.setText(mContext.getString(R.string.pin_choujiang_play_rule));
        } else {
            titleView.setText(mContext.getString(R.string.pin_goods_group_play_rule));
            mPlayRulesTv.setText(mContext.getString(R.string.pin_normal_play_rule));
        }
    }
}
