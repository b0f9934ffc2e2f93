/*
 * An empty-state or error panel that inflates a layout with an image, a message and a refresh
 * button, and adds it as its only child. Clicks on the refresh button come to this view's onClick,
 * which passes them to whatever listener setListener last stored, so the listener can be set or
 * replaced after construction and clicks are dropped while none is set.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.R;

public class ShowListEmptyView extends LinearLayout implements View.OnClickListener{
    private ImageView ivErrorImg;
    private TextView tvErrorDesc;
    private TextView tvRefresh;
    private LinearLayout rlErrorLayout;
    private View.OnClickListener listener;

    public ShowListEmptyView(Context context) {
        super(context);
        initView();
    }

    public ShowListEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        rlErrorLayout = (LinearLayout) View.inflate(getContext(), R.layout.pingou_error_info, null);
        ivErrorImg = (ImageView) rlErrorLayout.findViewById(R.id.ivErrorImg);
        tvErrorDesc = (TextView) rlErrorLayout.findViewById(R.id.tvErrorDesc);
        tvRefresh = (TextView) rlErrorLayout.findViewById(R.id.error_reflush_btn);
        tvRefresh.setOnClickListener(this);
        // Added without explicit params, so the child gets LinearLayout default params, which is
        // why setViewParams can cast them to LinearLayout.LayoutParams.
        addView(rlErrorLayout);
    }

    /**
     * Overwrites only the width and height of the inner panel's params and keeps its gravity.
     */
    public void setViewParams(int width, int height) {
        LayoutParams layoutParams = (LayoutParams)rlErrorLayout.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        rlErrorLayout.setLayoutParams(layoutParams);
    }

    public void setViewParams(int width, int height, int gravity) {
        LayoutParams layoutParams = (LayoutParams)rlErrorLayout.getLayoutParams();
        layoutParams.gravity = gravity;
        layoutParams.width = width;
        layoutParams.height = height;
        rlErrorLayout.setLayoutParams(layoutParams);
    }

    /**
     * picSrc is a drawable resource id loaded into the image; message replaces the description
     * text.
     */
    public void setContent(int picSrc, String message) {
        ivErrorImg.setImageResource(picSrc);
        tvErrorDesc.setText(message);
    }

    public void setListener(View.OnClickListener listListener) {
        this.listener = listListener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
