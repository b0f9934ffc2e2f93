/*
 * Empty or error placeholder for a list: an inflated block with an image, a description and a
 * refresh button. Callers fill it with setContent, size it with setViewParams and receive refresh
 * clicks through setListener, which onClick forwards.
 */
package com.mivaro.mobile.pinbuy.business.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.business.R;

public class ShowListEmptyView extends LinearLayout implements View.OnClickListener {
    private View.OnClickListener listener;
    private LinearLayout rlErrorLayout;

    private ImageView ivErrorImg;
    private TextView tvErrorDesc;
    private TextView tvRefresh;
    public ShowListEmptyView(Context context) {
        super(context);
        initView();
    }

    public ShowListEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflated without a parent and then added, so the block gets default LinearLayout params
        // from addView. setViewParams relies on that when it casts them to
        // LinearLayout.LayoutParams.
        rlErrorLayout = (LinearLayout) inflate(getContext(), R.layout.pingou_error_info, null);
        ivErrorImg = (ImageView) rlErrorLayout.findViewById(R.id.ivErrorImg);
        tvErrorDesc = (TextView) rlErrorLayout.findViewById(R.id.tvErrorDesc);
        tvRefresh = (TextView) rlErrorLayout.findViewById(R.id.error_reflush_btn);
        tvRefresh.setOnClickListener(this);
        addView(rlErrorLayout);
    }

    /**
     * 设置布局的尺寸
     * @param width   宽度 （像素）
     * @param height  高度 （像素）
     */
    public void setViewParams(int width,int height) {
        // Only width and height change; any gravity and margins already set are kept. Values are
        // raw pixels, for example 720 by 400.
        LayoutParams parmas = (LayoutParams) rlErrorLayout.getLayoutParams();
        parmas.width = width;
        parmas.height = height;
        rlErrorLayout.setLayoutParams(parmas);
    }

    /**
     * 设置布局的尺寸
     * @param width   宽度 （像素）
     * @param height  高度 （像素）
     */
    public void setViewParams(int width,int height, int gravity) {
        LayoutParams parmas = (LayoutParams) rlErrorLayout.getLayoutParams();
        parmas.gravity = gravity;
        parmas.width = width;
        parmas.height = height;
        rlErrorLayout.setLayoutParams(parmas);
    }

    /**
     * pic is a drawable resource id.
     */
    public void setContent(int pic, String desc) {
        ivErrorImg.setImageResource(pic);
        tvErrorDesc.setText(desc);
    }

    /**
     * 重新加载回调
     *
     * @param listener
     */
    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before a listener is set are dropped. The listener receives the
        // refresh button as v.
        if (listener != null)
            listener.onClick(v);
    }


}
