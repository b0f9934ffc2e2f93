/*
 * Builds a white vertical title bar for a web page screen by inflating a layout into itself and
 * exposing setters for its back, close, title, right-hand text button, right image and loading
 * progress bar. Setting a non-empty title measures the side controls and the title text, then
 * either centres the title or pins it between margins so it cannot run under the side controls.
 * That position is computed only inside setTitleText, so visibility changes made afterwards take
 * effect at the next title set.
 */
package com.mivaro.epa_plugin.utils.custom_view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.utils.DisplayUtil;

public class H5TitleBar extends LinearLayout  {
	private RelativeLayout titleLayout;
	private ImageView backButton;
	private TextView closeButton;
	private TextView titleView;
	private ProgressBar progressBar;
	private TextView rightButton;
	private ImageView rightImageView;

	/**
	 * Last non-empty title passed to setTitleText; null until one is set.
	 */
	private String titleText;

	public H5TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_VERTICAL);
		this.setBackgroundColor(Color.WHITE);
		initViews();
	}

	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Inflates with this as root, so the layout's views become children of the bar and the
		// lookups below find them; every setter relies on these fields being non-null.
		inflater.inflate(R.layout.epaplugin_h5_title_bar_layout, this);
		titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
		backButton = (ImageView) findViewById(R.id.iv_back);
		closeButton = (TextView) findViewById(R.id.tv_close);
		titleView = (TextView) findViewById(R.id.tv_title);
		progressBar = (ProgressBar) findViewById(R.id.pb_webview_loading);
		rightButton = (TextView) findViewById(R.id.tv_right);
		rightImageView = (ImageView) findViewById(R.id.image_right);
	}

	public void setBackOnClickListener(OnClickListener listener) {
		backButton.setOnClickListener(listener);
	}

	public void setCloseOnClickListener(OnClickListener listener) {
		closeButton.setOnClickListener(listener);
	}

	public void setCloseVisibility(int visibility) {
		closeButton.setVisibility(visibility);
	}

	public void setTitleText(String title) {
		// Null or empty titles are ignored, leaving the shown text, titleText and layout
		// unchanged.
		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
			titleText = title;
			updateTitleLayout();
		}
	}

	private void updateTitleLayout() {
		int left = getLeftMarginNow();
		int right = getRightMarginNow();
		int width = getTitleWidth();
		int maxWidth = DisplayUtil.getScreenWidth(getContext());
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
		// Centring leaves equal room on both sides, so the wider reserved side decides; e.g.
		// screen 1080px, left 150px, right 30px gives a limit of 780px, and an 800px title drops
		// centring and sits between the margins instead.
		if (width >= maxWidth - 2 * Math.max(left, right)) {
			// Passing 0 removes a CENTER_IN_PARENT rule left by an earlier, shorter title.
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
			layoutParams.leftMargin = left;
			layoutParams.rightMargin = right;
		} else {
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		}
		titleView.setLayoutParams(layoutParams);
	}

	private int getLeftMarginNow() {
		int left = 0;
		left += DisplayUtil.dpToPx(getContext(), 10);
		// measure(0, 0) uses UNSPECIFIED specs, so the view reports its natural width even before
		// layout.
		backButton.measure(0, 0);
		left += backButton.getMeasuredWidth();
		if (closeButton.getVisibility() == VISIBLE) {
			left += DisplayUtil.dpToPx(getContext(), 10);
			closeButton.measure(0, 0);
			left += closeButton.getMeasuredWidth();
		}
		left += DisplayUtil.dpToPx(getContext(), 10);
		return left;
	}

	private int getRightMarginNow() {
		int right = 0;
		right += DisplayUtil.dpToPx(getContext(), 10);
		// The right button adds its width plus 20dp only when visible; otherwise just the 10dp
		// edge gap is reserved.
		if (rightButton.getVisibility() == View.VISIBLE) {
			rightButton.measure(0, 0);
			right += rightButton.getMeasuredWidth() + DisplayUtil.dpToPx(getContext(), 20);
		}
		return right;
	}

	private int getTitleWidth() {
		titleView.measure(0, 0);
		int width = titleView.getMeasuredWidth();
		return width;
	}

	public void setProgress(int progress) {
		// Any value other than 100, including out-of-range ones, keeps the bar shown; exactly 100
		// hides it.
		if (progress != 100) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			progressBar.setVisibility(View.GONE);
		}
		progressBar.setProgress(progress);
	}

	public void setRightButtonVisibility(int visibility) {
		rightButton.setVisibility(visibility);
	}

	public void setRightImageViewVisibility(int visibility) {
		rightImageView.setVisibility(visibility);
	}

	public void setRightButtonText(String title) {
		rightButton.setText(title);
	}

	/**
	 * Sets the background of the right image view, not of the right text button.
	 */
	public void setRightButtonBackground(int resId) {
		rightImageView.setBackgroundResource(resId);
	}

	public void setRightButtonOnClickListener(OnClickListener listener) {
		rightButton.setOnClickListener(listener);
	}

	public void setRightImageViewOnClickListener(OnClickListener listener) {
		rightImageView.setOnClickListener(listener);
	}

	public String getStringTitle() {
		return titleText;
	}

	public void setBackVisibility(int visibility) {
		backButton.setVisibility(visibility);
	}
}
