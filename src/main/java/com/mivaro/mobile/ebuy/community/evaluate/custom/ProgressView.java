/*
 * Shows a promotion prompt, an icon and a text on an orange background, using child views inflated
 * from eva_progress_bar_layout. onFinishInflate inflates that layout into this view and keeps its
 * prompt and panel views. setPromotion then chooses what to show from the promotion kind and
 * value. Every branch of setPromotion hides the gray panel.
 */
package com.mivaro.mobile.ebuy.community.evaluate.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.R;

import java.text.MessageFormat;

public class ProgressView extends RelativeLayout {
    private TextView promptText;
    private ImageView promptIcon;
    private RelativeLayout orangeLayout;
    private RelativeLayout grayLayout;
    private final Context context;

    public ProgressView(Context context) {
        super(context);
        this.context = context;
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Needs onFinishInflate to have run, because the fields used here are assigned only there; a
     * view built in code and never inflated from XML leaves them null. Any kind other than the two
     * named ones, including null, falls to the value-based branch.
     */
    public void setPromotion(String promotionPic, int promotionValue) {
        if ("cloudDiamond".equals(promotionPic)) {
            orangeLayout.setVisibility(VISIBLE);
            grayLayout.setVisibility(GONE);
            promptIcon.setImageResource(R.drawable.evaluate_new_clound);
            promptText.setBackgroundResource(R.drawable.progress_bar_color);
            final String promptPattern = context.getResources().getString(R.string.cmuty_eva_new_evaluate_clound);
            // MessageFormat formats the int as a locale number, so 1200 can appear as 1,200 in the
            // text.
            promptText.setText(MessageFormat.format(promptPattern,promotionValue));
        } else if ("noCloudDiamond".equals(promotionPic)) {
            orangeLayout.setVisibility(GONE);
            grayLayout.setVisibility(GONE);
        } else {
            // A positive value shows the coupon-and-cloud text with the value. Zero or a negative
            // value shows a coupon icon and a fixed text with no number.
            if (promotionValue > 0) {
                orangeLayout.setVisibility(VISIBLE);
                grayLayout.setVisibility(GONE);
                promptIcon.setImageResource(R.drawable.evaluate_new_clound);
                promptText.setBackgroundResource(R.drawable.progress_bar_color);
                final String promptPattern = context.getResources().getString(R.string.cmuty_eva_new_evaluate_coupon_clound);
                promptText.setText(MessageFormat.format(promptPattern,promotionValue));
            } else {
                orangeLayout.setVisibility(VISIBLE);
                grayLayout.setVisibility(GONE);
                promptIcon.setImageResource(R.drawable.evaluate_new_coupon);
                promptText.setBackgroundResource(R.drawable.progress_bar_color);
                promptText.setText(R.string.cmuty_eva_new_evaluate_coupon);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.eva_progress_bar_layout, this);
        promptText = (TextView) view.findViewById(R.id.last_txt);
        promptIcon = (ImageView) view.findViewById(R.id.last_img);
        orangeLayout = (RelativeLayout) view.findViewById(R.id.orange_layout);
        grayLayout = (RelativeLayout) view.findViewById(R.id.gray_layout);
        super.onFinishInflate();
    }
}
