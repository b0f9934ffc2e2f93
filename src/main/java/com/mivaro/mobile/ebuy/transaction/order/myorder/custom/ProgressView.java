/*
 * Shows one prompt row for the review screen and picks its icon and text from a type string and a
 * cloud count. The child views come from a layout that is inflated into this view in
 * onFinishInflate. Because of that, setProgressType only works after the view has been inflated
 * from XML; before then its view fields are null.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;

import java.text.MessageFormat;

/**
 * 自定义进度条
 */
public class ProgressView extends RelativeLayout {

    /**
     * Kept for resource lookups when the prompt text is formatted.
     */
    private final Context mContext;
    private TextView vTxt;
    private ImageView vImg;
    private RelativeLayout vOrangeLayout;
    private RelativeLayout vGrayLayout;

    public ProgressView(Context context) {
        super(context);
        mContext = context;
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        // Inflating with this view as root attaches the layout's children directly to this
        // RelativeLayout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.progress_bar_layout, this);
        vTxt = (TextView) view.findViewById(R.id.last_txt);
        vImg = (ImageView) view.findViewById(R.id.last_img);
        vOrangeLayout = (RelativeLayout) view.findViewById(R.id.orange_layout);
        vGrayLayout = (RelativeLayout) view.findViewById(R.id.gray_layout);
        super.onFinishInflate();
    }

    /**
     * 按类型和云钻数设置进度提示
     *
     * @param type       类型
     * @param cloudCount 云钻数
     */
    public void setProgressType(String type, int cloudCount) {

        // The gray layout is hidden in every branch; only the orange layout is ever shown.
        if ("cloudDiamond".equals(type)) {//苏宁云钻
            vOrangeLayout.setVisibility(View.VISIBLE);
            vGrayLayout.setVisibility(View.GONE);
            vImg.setImageResource(R.drawable.evaluate_new_clound);
            vTxt.setBackgroundResource(R.drawable.progress_bar_color);
            // MessageFormat puts cloudCount in the string's placeholder and groups digits by
            // locale, so a count of 1200 can appear as "1,200".
            vTxt.setText(MessageFormat.format(mContext.getResources().getString(R.string.new_evaluate_clound), cloudCount));
        } else if ("noCloudDiamond".equals(type)) {//不能评价苏宁云钻
            // This type hides both layouts, so the whole row shows nothing.
            vOrangeLayout.setVisibility(View.GONE);
            vGrayLayout.setVisibility(View.GONE);
        } else {
            // Any other type, including null, is decided by the count: a positive count gets the
            // coupon-plus-cloud text with the count filled in.
            if (cloudCount > 0) {
                vOrangeLayout.setVisibility(View.VISIBLE);
                vGrayLayout.setVisibility(View.GONE);
                vImg.setImageResource(R.drawable.evaluate_new_clound);
                vTxt.setBackgroundResource(R.drawable.progress_bar_color);
                vTxt.setText(MessageFormat.format(mContext.getResources().getString(R.string.new_evaluate_coupon_clound), cloudCount));
            } else {
                // A zero or negative count shows the coupon icon and a fixed text with no number.
                vOrangeLayout.setVisibility(View.VISIBLE);
                vGrayLayout.setVisibility(View.GONE);
                vImg.setImageResource(R.drawable.evaluate_new_coupon);
                vTxt.setBackgroundResource(R.drawable.progress_bar_color);
                vTxt.setText(R.string.new_evaluate_coupon);
            }
        }
    }
}
