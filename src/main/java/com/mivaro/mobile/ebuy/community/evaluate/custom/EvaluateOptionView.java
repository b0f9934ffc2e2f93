/*
 * Overlay that shows one review's full text with copy and cancel options. It keeps the review so
 * the click handler can read it back through getGroup.
 */
package com.mivaro.mobile.ebuy.community.evaluate.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluateGroupItem;

/**
 * 点开配送员的一条评价时盖在页面上的选项：显示全文，可复制或取消
 */
public class EvaluateOptionView extends FrameLayout {

    private final EvaluateGroupItem group;

    public EvaluateOptionView(Context context, EvaluateGroupItem group, View.OnClickListener optionClickListener) {
        super(context);
        this.group = group;
        LayoutInflater.from(context).inflate(R.layout.eva_evaluate_option, this, true);
        ((TextView) findViewById(R.id.tv_option_content)).setText(group.content);
        findViewById(R.id.tv_option_copy).setOnClickListener(optionClickListener);
        findViewById(R.id.tv_option_cancel).setOnClickListener(optionClickListener);
        // One listener gets clicks on the copy button, the cancel button and the overlay itself,
        // so it must tell them apart by view id.
        setOnClickListener(optionClickListener);
    }

    public EvaluateGroupItem getGroup() {
        return group;
    }
}
