/*
 * Builds a title bar in code as a RelativeLayout with three parts: a square back button pinned
 * left, a right-hand row holding added action views followed by a fixed more icon, and a centered
 * single-line title. The constructor creates all of these views at once. The setters change them
 * and return the builder for chaining, while the add methods append to the action row in call
 * order. getHeaderView() returns the bar for the caller to place.
 */
package com.mivaro.mobile.components.view.header;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.components.R;

/**
 * 页面标题栏：左侧返回，中间标题，右侧操作按钮和"更多"菜单
 */
public class HeaderBuilder {

    /** 标题栏高度 48dp */
    public static final int HEADER_HEIGHT_DP = 48;

    private final Context mContext;
    private final RelativeLayout mHeaderView;
    private final ImageView mBackView;
    private final TextView mTitleView;
    private final LinearLayout mActionLayout;
    private final ImageView mSatelliteMenuView;
    /**
     * The view shown instead of mTitleView, or null when the text title is in use.
     */
    private View mCustomTitleView;

    public HeaderBuilder(Context context) {
        mContext = context;
        mHeaderView = new RelativeLayout(context);
        mHeaderView.setId(R.id.cpt_header_layout);
        mHeaderView.setBackgroundColor(context.getResources().getColor(R.color.cpt_header_background));

        mBackView = new ImageView(context);
        mBackView.setId(R.id.cpt_header_back);
        mBackView.setImageResource(R.drawable.cpt_header_back);
        mBackView.setScaleType(ImageView.ScaleType.CENTER);
        mBackView.setContentDescription(context.getString(R.string.cpt_header_back));
        // The back button is a square as wide as the standard bar height, for example 144px at
        // density 3, and fills the bar's height. ScaleType.CENTER leaves the icon unscaled.
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(dp(HEADER_HEIGHT_DP),
                ViewGroup.LayoutParams.MATCH_PARENT);
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mHeaderView.addView(mBackView, backParams);

        // Actions go into the inner mActionLayout, which is added first, so the more icon added
        // after it stays last and rightmost in the row.
        LinearLayout rightLayout = new LinearLayout(context);
        rightLayout.setId(R.id.cpt_header_right);
        rightLayout.setOrientation(LinearLayout.HORIZONTAL);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mHeaderView.addView(rightLayout, rightParams);

        mActionLayout = new LinearLayout(context);
        mActionLayout.setId(R.id.cpt_header_actions);
        mActionLayout.setOrientation(LinearLayout.HORIZONTAL);
        mActionLayout.setGravity(Gravity.CENTER_VERTICAL);
        rightLayout.addView(mActionLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mSatelliteMenuView = new ImageView(context);
        mSatelliteMenuView.setId(R.id.cpt_header_satellite_menu);
        mSatelliteMenuView.setImageResource(R.drawable.cpt_header_more);
        mSatelliteMenuView.setScaleType(ImageView.ScaleType.CENTER);
        mSatelliteMenuView.setContentDescription(context.getString(R.string.cpt_header_more));
        // The more icon gets the same 48dp-wide slot as the back button.
        rightLayout.addView(mSatelliteMenuView, new LinearLayout.LayoutParams(dp(HEADER_HEIGHT_DP),
                ViewGroup.LayoutParams.MATCH_PARENT));

        mTitleView = new TextView(context);
        mTitleView.setId(R.id.cpt_header_title);
        mTitleView.setTextColor(context.getResources().getColor(R.color.cpt_header_title));
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleView.setSingleLine(true);
        mTitleView.setGravity(Gravity.CENTER);
        mHeaderView.addView(mTitleView, titleParams());
    }

    /**
     * The title is centered in the whole bar, not between the side groups, with 48dp margins on
     * both sides, the width of the back button. A new params object is made each time because the
     * text title and a custom title each need their own.
     */
    private RelativeLayout.LayoutParams titleParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        params.leftMargin = dp(HEADER_HEIGHT_DP);
        params.rightMargin = dp(HEADER_HEIGHT_DP);
        return params;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public ImageView getBackView() {
        return mBackView;
    }

    public ImageView getSatelliteMenuView() {
        return mSatelliteMenuView;
    }

    public HeaderBuilder setTitle(int titleRes) {
        // getText keeps any styling in the string resource.
        return setTitle(mContext.getText(titleRes));
    }

    public HeaderBuilder setTitle(CharSequence title) {
        mTitleView.setText(title);
        return this;
    }

    /**
     * 用自定义视图替换标题文字
     */
    public HeaderBuilder setTitleView(View titleView) {
        // Only one custom title is kept: the previous one is removed before the new one is added
        // with the same centered params. Passing null removes the custom view and shows the text
        // title again.
        if (mCustomTitleView != null) {
            mHeaderView.removeView(mCustomTitleView);
        }
        mCustomTitleView = titleView;
        if (titleView != null) {
            mTitleView.setVisibility(View.GONE);
            mHeaderView.addView(titleView, titleParams());
        } else {
            mTitleView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public HeaderBuilder setBackActionListener(View.OnClickListener listener) {
        mBackView.setOnClickListener(listener);
        return this;
    }

    public HeaderBuilder setBackActionContentDescription(CharSequence description) {
        mBackView.setContentDescription(description);
        return this;
    }

    /**
     * Replaces the resource color set in the constructor.
     */
    public HeaderBuilder setHeaderBackgroundColor(int color) {
        mHeaderView.setBackgroundColor(color);
        return this;
    }

    public TextView addTextAction(int textRes, View.OnClickListener listener) {
        return addTextAction(mContext.getText(textRes), listener);
    }

    /**
     * Text actions use the title color at 15sp with 10dp side padding. Through addActionView they
     * fill the bar's height, so the whole strip responds to taps.
     */
    public TextView addTextAction(CharSequence text, View.OnClickListener listener) {
        TextView action = new TextView(mContext);
        action.setText(text);
        action.setTextColor(mContext.getResources().getColor(R.color.cpt_header_title));
        action.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        action.setGravity(Gravity.CENTER);
        action.setPadding(dp(10), 0, dp(10), 0);
        action.setOnClickListener(listener);
        addActionView(action);
        return action;
    }

    public ImageView addIconAction(int iconRes, View.OnClickListener listener) {
        // Zero margins stay zero pixels after dp conversion.
        return addIconAction(iconRes, 0, 0, listener);
    }

    /**
     * @param leftMargin  左边距(dp)
     * @param rightMargin 右边距(dp)
     */
    public ImageView addIconAction(int iconRes, int leftMargin, int rightMargin, View.OnClickListener listener) {
        return addIconAction(iconRes, leftMargin, 0, rightMargin, listener);
    }

    /**
     * @param leftMargin  左边距(dp)
     * @param width       宽度(dp)，0为图标宽度
     * @param rightMargin 右边距(dp)
     */
    public ImageView addIconAction(int iconRes, int leftMargin, int width, int rightMargin,
                                   View.OnClickListener listener) {
        ImageView action = new ImageView(mContext);
        action.setImageResource(iconRes);
        action.setScaleType(ImageView.ScaleType.CENTER);
        action.setOnClickListener(listener);
        // A width of 0 or less falls back to WRAP_CONTENT, the icon's own width. Margins are
        // converted from dp; for example, leftMargin 8 at density 2 becomes 16px. These views
        // bypass addActionView so they keep these params.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                width > 0 ? dp(width) : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.leftMargin = dp(leftMargin);
        params.rightMargin = dp(rightMargin);
        mActionLayout.addView(action, params);
        return action;
    }

    /**
     * Unlike the other add methods, this returns the builder, not the view. The view goes after
     * existing actions, still before the more icon.
     */
    public HeaderBuilder addActionView(View view) {
        mActionLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    /**
     * The cast truncates, so 10dp at density 1.5 gives 15px and 1dp at density 0.75 gives 0.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }
}
