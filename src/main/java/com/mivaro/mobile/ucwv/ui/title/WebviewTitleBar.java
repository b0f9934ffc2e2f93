/*
 * Inflates its own layout into this RelativeLayout and keeps the child views, so owners attach
 * click listeners and change visibility through setters instead of layout ids. setMenuListener
 * also shows the menu button, setCartListener shows or hides the cart depending on the listener,
 * and showTitle applies a page's text and colours.
 */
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
 * webview页面的标题栏：返回、关闭、标题，右侧购物车与"更多"菜单（带未读消息的红点或数字）
 */
public class WebviewTitleBar extends RelativeLayout {

    private static final String TAG = "WebviewTitleBar";

    private final View mBackView;

    private final View mCloseView;

    private final TextView mTitleView;

    private final View mCartView;

    /**
     * "更多"菜单按钮，菜单在它下方弹出
     */
    public final View mBtnMenu;

    private final View mURDotView;

    private final TextView mURNumView;

    public WebviewTitleBar(Context context) {
        this(context, null);
    }

    public WebviewTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as root attaches the layout's views here, so the lookups below
        // find them once and keep them in final fields.
        LayoutInflater.from(context).inflate(R.layout.ucwv_webview_title_bar, this);
        mBackView = findViewById(R.id.ucwv_title_back);
        mCloseView = findViewById(R.id.ucwv_title_close);
        mTitleView = (TextView) findViewById(R.id.ucwv_title_text);
        mCartView = findViewById(R.id.ucwv_title_cart);
        mBtnMenu = findViewById(R.id.ucwv_title_menu);
        mURDotView = findViewById(R.id.ucwv_title_ur_dot);
        mURNumView = (TextView) findViewById(R.id.ucwv_title_ur_num);
    }

    public void setBackListener(View.OnClickListener listener) {
        mBackView.setOnClickListener(listener);
    }

    public void hideBack() {
        mBackView.setVisibility(View.GONE);
    }

    public void setCloseListener(View.OnClickListener listener) {
        mCloseView.setOnClickListener(listener);
    }

    /**
     * 是否显示关闭按钮
     */
    public void enableShowClose(boolean enable) {
        mCloseView.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void hideClose() {
        mCloseView.setVisibility(View.GONE);
    }

    /**
     * 设置"更多"的点击，并显示该按钮
     */
    public void setMenuListener(View.OnClickListener listener) {
        mBtnMenu.setOnClickListener(listener);
        // Setting the listener also makes the button visible, so calling this is what shows the
        // menu button.
        mBtnMenu.setVisibility(View.VISIBLE);
    }

    /**
     * 购物车按钮，listener为空时隐藏
     */
    public void setCartListener(View.OnClickListener listener) {
        mCartView.setOnClickListener(listener);
        // Passing null both clears the click and hides the view, which is how WebViewActivity
        // hides the cart.
        mCartView.setVisibility(listener == null ? View.GONE : View.VISIBLE);
    }

    /**
     * 未读消息红点
     */
    public void setURVisibility(int visibility) {
        // Takes a View visibility constant such as View.VISIBLE or View.GONE directly.
        mURDotView.setVisibility(visibility);
    }

    /**
     * 未读消息数
     */
    public void setURNumVisibility(int visibility, String numText) {
        // The text is set even when the view is being hidden, so it is ready when shown again.
        mURNumView.setText(numText);
        mURNumView.setVisibility(visibility);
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
        // A null title keeps the current text, and the colours are applied independently of it.
        if (titleInfo.title != null) {
            showTitleTxt(titleInfo.title);
        }
        // Color.parseColor throws IllegalArgumentException on text it cannot read. Both colours
        // share this try, so a bad text colour also skips the background, while the title text set
        // above stays.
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
