/*
 * A title bar with a back button, centre title and right-hand image and text, inflated from
 * bc_title_view_layout and added as a child 50dp tall. Each setter checks that its child view was
 * found and ignores unusable input, so calls with null listeners, empty text or non-positive
 * resource ids leave the bar as it was.
 */
package com.mivaro.mobile.epa.bankcard.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.epa.bankcard.R;
import com.mivaro.mobile.epa.kits.utils.FunctionUtil;

/**
 * 本模块TitleView
 *
 */
public class BCTitleView extends RelativeLayout {
    private Button backButton;
    private TextView titleView;
    private ImageView rightImage;
    private TextView rightTextView;

    public BCTitleView(Context context) {
        super(context);
        initViews(context);
    }

    public BCTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BCTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.bc_title_view_layout, null);
        // Inflating with a null parent drops the layout's own root params, so width and the 50dp
        // height are set here when adding it.
        addView(view, ViewGroup.LayoutParams.MATCH_PARENT, FunctionUtil.dip2px(getContext(), 50.0f));
        backButton = (Button) view.findViewById(R.id.btn_back);
        titleView = (TextView) view.findViewById(R.id.title);
        rightImage = (ImageView) view.findViewById(R.id.head_right_image);
        rightTextView = (TextView) view.findViewById(R.id.btn_right_text);

    }

    /**
     * 隐藏标题右边的图片与文字
     */
    public void hideRightButtons() {
        // Only hides; nothing in this class makes the right image or text visible again.
        if (rightTextView != null)
            rightTextView.setVisibility(GONE);
        if (rightImage != null)
            rightImage.setVisibility(GONE);
    }

    /**
     * 设置标题左边的返回按钮是否可见
     */
    public void setBackButtonVisible(boolean visible) {
        if (backButton != null) {
            if (visible)
                backButton.setVisibility(VISIBLE);
            else
                backButton.setVisibility(GONE);
        }
    }

    /**
     * 设置标题栏左侧返回键的监听器
     */
    public void setBackBtnListener(OnClickListener listener) {
        // A null listener is ignored, so any listener already on the back button stays in place.
        if (backButton != null&&listener!=null) {
            backButton.setClickable(true);
            backButton.setOnClickListener(listener);
        }
    }


    /***
     * 设置标题的标签
     *
     * @param txtId 标题的资源ID。
     */
    public void setTitle(int txtId) {
        // Ids of 0 or less are skipped, leaving the current title.
        if (titleView != null && txtId > 0) {
            titleView.setText(txtId);
        }
    }

    /***
     * 设置标题的标签
     *
     * @param text 标题字符串
     */
    public void setTitle(String text) {
        // Null or empty text is skipped rather than clearing the title.
        if (titleView != null && !TextUtils.isEmpty(text)) {
            titleView.setText(text);
        }
    }



}
