/*
 * Inflates the header bar layout once and hands out its root for the caller to attach; the back
 * listener is bound by finding the back icon inside that same view.
 */
package com.mivaro.mobile.cshop.widget.header;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.mivaro.mobile.cshop.R;

/**
 * 店铺页面的标题栏：返回按钮与标题
 */
public class HeaderBar {

    private final View view;

    public HeaderBar(Activity activity) {
        view = LayoutInflater.from(activity).inflate(R.layout.cshop_view_header_bar, null);
    }

    public View getView() {
        return view;
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        view.findViewById(R.id.iv_header_back).setOnClickListener(listener);
    }
}
