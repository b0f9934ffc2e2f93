package com.mivaro.mobile.ucwv.ui.title;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.R;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * webview页面的标题栏：返回键与标题
 */
public class WebviewTitleBar extends RelativeLayout {

    private static final String TAG = "WebviewTitleBar";

    private final View mBackView;

    private final TextView mTitleView;

    public WebviewTitleBar(Context context) {
        this(context, null);
    }

    public WebviewTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ucwv_webview_title_bar, this);
        mBackView = findViewById(R.id.ucwv_title_back);
        mTitleView = (TextView) findViewById(R.id.ucwv_title_text);
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        mBackView.setOnClickListener(listener);
    }

    public void hideBack() {
        mBackView.setVisibility(View.GONE);
    }

    public void showTitleTxt(String title) {
        mTitleView.setText(title);
    }

    /**
     * 显示页面设置的标题，颜色无法解析时保持原样
     */
    public void showTitle(TitleInfo titleInfo) {
        if (titleInfo == null) {
            return;
        }
        if (titleInfo.title != null) {
            showTitleTxt(titleInfo.title);
        }
        try {
            if (!TextUtils.isEmpty(titleInfo.titleColor)) {
                mTitleView.setTextColor(Color.parseColor(titleInfo.titleColor));
            }
            if (!TextUtils.isEmpty(titleInfo.backgroundColor)) {
                setBackgroundColor(Color.parseColor(titleInfo.backgroundColor));
            }
        } catch (IllegalArgumentException e) {
            SuningLog.w(TAG, e);
        }
    }
}
