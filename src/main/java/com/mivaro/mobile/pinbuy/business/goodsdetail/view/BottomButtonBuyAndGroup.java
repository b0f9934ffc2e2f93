/*
 * Two equal-width columns side by side, each a vertical container with a price text above a name
 * text. setButtonStyle sets visibility, background, text color and name for both columns at once;
 * prices are set apart through the two price setters, so they can change without restyling.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 视频页底部的两个购买按钮：左边单独购买（易购价），右边拼团（拼购价）；各自有价格和名称。
 * 样式随商品详情页底部按钮同步。
 */
public class BottomButtonBuyAndGroup extends LinearLayout {

    private final LinearLayout mLeftContainer;
    private final LinearLayout mRightContainer;
    private final TextView mLeftPrice;
    private final TextView mLeftName;
    private final TextView mRightPrice;
    private final TextView mRightName;

    public BottomButtonBuyAndGroup(Context context) {
        this(context, null);
    }

    public BottomButtonBuyAndGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The left container is created and added first, so it sits at the left; within each
        // container the price is added before the name, so it is on top.
        mLeftContainer = createContainer(context);
        mRightContainer = createContainer(context);
        mLeftPrice = addText(mLeftContainer);
        mLeftName = addText(mLeftContainer);
        mRightPrice = addText(mRightContainer);
        mRightName = addText(mRightContainer);
    }

    private LinearLayout createContainer(Context context) {
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(VERTICAL);
        container.setGravity(Gravity.CENTER);
        // Width 0 with weight 1: two visible containers split the width evenly, and a GONE one
        // frees its share for the other.
        addView(container, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return container;
    }

    private TextView addText(LinearLayout container) {
        TextView textView = new TextView(container.getContext());
        textView.setGravity(Gravity.CENTER);
        container.addView(textView);
        return textView;
    }

    /**
     * @param leftResId 左按钮背景，0 表示不改
     * @param rightResId 右按钮背景，0 表示不改
     */
    public void setButtonStyle(boolean isfinish, boolean isShowleftContainer, boolean isShowRightContainer,
                               boolean isShowLeftName, boolean isShowRigthName, boolean isShowLeftPrice,
                               boolean isShowRightPrice, int leftResId, int rightResId, int leftcolor, int rightcolor,
                               String leftName, String rightName) {
        // GONE rather than INVISIBLE, so a hidden container or text takes no space.
        mLeftContainer.setVisibility(isShowleftContainer ? View.VISIBLE : View.GONE);
        mRightContainer.setVisibility(isShowRightContainer ? View.VISIBLE : View.GONE);
        mLeftName.setVisibility(isShowLeftName ? View.VISIBLE : View.GONE);
        mRightName.setVisibility(isShowRigthName ? View.VISIBLE : View.GONE);
        mLeftPrice.setVisibility(isShowLeftPrice ? View.VISIBLE : View.GONE);
        mRightPrice.setVisibility(isShowRightPrice ? View.VISIBLE : View.GONE);
        if (leftResId != 0) {
            mLeftContainer.setBackgroundResource(leftResId);
        }
        if (rightResId != 0) {
            mRightContainer.setBackgroundResource(rightResId);
        }
        // One color per side, applied to both its name and its price.
        mLeftName.setTextColor(leftcolor);
        mLeftPrice.setTextColor(leftcolor);
        mRightName.setTextColor(rightcolor);
        mRightPrice.setTextColor(rightcolor);
        // Prices are not touched here; they keep whatever the price setters last set.
        mLeftName.setText(leftName);
        mRightName.setText(rightName);
    }

    public void setButtonLeftPrice(String price) {
        mLeftPrice.setText(price);
    }

    public void setButtonRightPrice(String price) {
        mRightPrice.setText(price);
    }
}
