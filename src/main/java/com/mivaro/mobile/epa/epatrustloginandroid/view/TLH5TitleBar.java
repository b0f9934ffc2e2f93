/*
 * Title bar for a web page screen. It inflates a layout holding back and close controls, a title,
 * a loading progress bar and a right-side text and image, and its setters pass visibility, text
 * and click listeners straight to those views. Setting a title measures the controls on both sides
 * and the screen width, then either centres the title or pins it between margins.
 */
package com.mivaro.mobile.epa.epatrustloginandroid.view;

import android.content.Context;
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

import com.mivaro.mobile.epa.epatrustloginandroid.R;
import com.mivaro.mobile.epa.epatrustloginandroid.helper.DimensionUtil;

public class TLH5TitleBar extends LinearLayout {

    private ImageView imageViewBack, imageViewRight;
    private RelativeLayout titleLayout;
    private TextView textViewClose, textViewRight, textViewTitle;
    private ProgressBar progressBarWebviewLoading;
    /**
     * Holds the last non-empty title passed to setTitleText; null until then.
     */
    private String stringTitle;
    
    public TLH5TitleBar(Context arg0, AttributeSet arg1) {
	super(arg0, arg1);
	setOrientation(LinearLayout.VERTICAL);
	setGravity(Gravity.CENTER_VERTICAL);
	setBackgroundColor(0xffffffff);
	init();
    }

    /**
     * Returns the space taken on the left, in pixels. It adds 10dp, the back icon's width whatever
     * its visibility, then 10dp plus the close text's width when that text is visible, and a
     * closing 10dp. measure(0, 0) asks each view for its natural size with no limit.
     */
    private int getLeftMarginNow() {
	int maxLeft = DimensionUtil.dip2px(getContext(), 10);
	imageViewBack.measure(0, 0);
	maxLeft += imageViewBack.getMeasuredWidth();
	if (textViewClose.getVisibility() == View.VISIBLE) {
	    maxLeft += DimensionUtil.dip2px(getContext(), 10);
	    textViewClose.measure(0, 0);
	    maxLeft += textViewClose.getMeasuredWidth();
	}
	maxLeft += DimensionUtil.dip2px(getContext(), 10);
	return maxLeft;

    }

    /**
     * 右边已有的控件占了多少位置
     */
    private int getRightMarginNow() {

	// Starts at 10dp and adds the right text's width plus 20dp only when that text is visible. The
	// right image is not counted.
	int rightMargin = DimensionUtil.dip2px(getContext(), 10);
	if (textViewRight.getVisibility() == View.VISIBLE) {
	    textViewRight.measure(0, 0);
	    rightMargin += textViewRight.getMeasuredWidth() + DimensionUtil.dip2px(getContext(), 20);
	}
	return rightMargin;
    }

    /**
     * 标题文字的宽度
     */
    private int getTitleWidth() {
	textViewTitle.measure(0, 0);
	return textViewTitle.getMeasuredWidth();
    }

    private void init() {

	// Inflating with this as the root attaches the layout's views directly to the bar, so the
	// findViewById calls below search this bar.
	LayoutInflater.from(getContext()).inflate(R.layout.tl_h5_title_bar_layout, this);
	titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
	imageViewBack = (ImageView) findViewById(R.id.iv_back);
	textViewClose = (TextView) findViewById(R.id.tv_close);
	textViewTitle = (TextView) findViewById(R.id.tv_title);
	progressBarWebviewLoading = (ProgressBar) findViewById(R.id.pb_webview_loading);
	textViewRight = (TextView) findViewById(R.id.tv_right);
	imageViewRight = (ImageView) findViewById(R.id.image_right);

    }

    /**
     * 设置标题是根据屏幕的宽度已经其他控件的大小调整是否居中
     */
    private void setTitleLeftMargin() {

	// The larger margin is applied to both sides, because a centred title must clear whichever
	// side is wider.
	int maxLeft = getLeftMarginNow();
	int maxRight = getRightMarginNow();
	int titleWidth = getTitleWidth();
	// Uses the whole screen width, not this bar's width.
	int screenWidth = DimensionUtil.getScreenWidth(getContext());
	RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textViewTitle.getLayoutParams();
	// With a 1080px screen, 88px left and 20px right, a title narrower than 904px is centred. A
	// wider one is pinned between the two margins instead.
	if (titleWidth >= screenWidth - 2 * Math.max(maxLeft, maxRight)) {
	    // Passing 0 removes any centring rule left over from an earlier, shorter title.
	    params.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
	    params.leftMargin = maxLeft;
	    params.rightMargin = maxRight;
	} else {
	    params.addRule(RelativeLayout.CENTER_IN_PARENT);
	}

	textViewTitle.setLayoutParams(params);
    }

    /**
     * 获取标题
     */
    public String getStringTitle() {
	return this.stringTitle;
    }

    /**
     * 设置返回按钮点击事件
     */
    public void setBackOnClickListener(View.OnClickListener l) {

	imageViewBack.setOnClickListener(l);
    }

    /**
     * 设置返回按钮是否显示
     * 
     * @param visibility
     */
    public void setBackVisibility(int visibility) {

	imageViewBack.setVisibility(visibility);

    }

    /**
     * 设置关闭按钮点击事件
     */
    public void setCloseOnClickListener(View.OnClickListener l) {

	textViewClose.setOnClickListener(l);
    }

    /**
     * 设置关闭按钮是否显示
     * 
     * @param visibility
     */
    public void setCloseVisibility(int visibility) {

	textViewClose.setVisibility(visibility);
    }

    /**
     * 设置进度条加载进度
     * 
     * @param i
     */
    public void setProgress(int i) {

	// Any value other than exactly 100, including 0 or values above 100, keeps the bar showing.
	if (i != 100) {
	    progressBarWebviewLoading.setVisibility(View.VISIBLE);
	} else {
	    progressBarWebviewLoading.setVisibility(View.GONE);
	}
	progressBarWebviewLoading.setProgress(i);
    }

    /**
     * Sets the background of the right image, not of the right text.
     */
    public void setRightButtonBackground(int resid) {

	imageViewRight.setBackgroundResource(resid);
    }

    /**
     * 设置右边按钮点击事件
     */
    public void setRightButtonOnClickListener(View.OnClickListener l) {

	textViewRight.setOnClickListener(l);

    }

    /**
     * 设置右侧按钮显示文字
     * 
     * @param text
     */
    public void setRightButtonText(String text) {

	textViewRight.setText(text);
    }

    /**
     * 设置右侧按钮是否显示
     * 
     * @param visibility
     */
    public void setRightButtonVisibility(int visibility) {

	textViewRight.setVisibility(visibility);
    }

    public void setRightImageViewOnClickListener(View.OnClickListener l) {

	imageViewRight.setOnClickListener(l);
    }

    /**
     * 设置右侧图片是否显示
     * 
     * @param visibility
     */
    public void setRightImageViewVisibility(int visibility) {

	imageViewRight.setVisibility(visibility);
    }

    /**
     * 设置标题
     * 
     * @param title
     */
    public void setTitleText(String title) {

	// A null or empty title is ignored, and the old text, stringTitle and layout stay as they
	// were.
	if (!TextUtils.isEmpty(title)) {
	    textViewTitle.setText(title);
	    this.stringTitle = title;
	    // The title position is worked out only here. Showing or hiding the close or right
	    // controls afterwards doesn't move the title until the next setTitleText call.
	    setTitleLeftMargin();
	}

    }

}
