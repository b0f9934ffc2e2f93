/*
 * Row view for one question entry, showing the question text and its answer count filled into a
 * string resource with MessageFormat. Only the constructor that takes CommunityFAQContent inflates
 * the layout and fills it; the other constructors leave the view empty.
 */
package com.mivaro.mobile.ebuy.communitygoods.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.communitygoods.R;
import com.mivaro.mobile.ebuy.communitygoods.model.CommunityFAQContent;

import java.text.MessageFormat;

/**
 * 商详问大家 新布局
 */
public class CommunityFAQNewContentView extends LinearLayout {
    /**
     * Set only by the data constructor; refresh reads resources through it.
     */
    private Context context;
    private TextView content;
    private TextView number;

    public CommunityFAQNewContentView(Context context) {
        super(context);
    }

    public CommunityFAQNewContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommunityFAQNewContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CommunityFAQNewContentView(Context context, CommunityFAQContent data) {
        super(context);
        this.context = context;
        initView(context);
        refresh(data);
    }

    private void initView(Context context) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The layout is inflated without a parent, so the params given here make it full width
        // with wrapped height.
        addView(View.inflate(context, R.layout.layout_communitygoods_faq_module_item, null), lp);
        content = (TextView) findViewById(R.id.tv_faq_item_content);
        number = (TextView) findViewById(R.id.tv_faq_item_number);
    }

    private void refresh(CommunityFAQContent data) {
        content.setText(data.getText());
        // A null or empty count is shown as "0" through the same template.
        if(TextUtils.isEmpty(data.getAnswerCnt())){
            number.setText(MessageFormat.format(context.getResources().getString(R.string.cmuty_eva_commoditygoods_faq_number), "0"));
        }else {
            number.setText(MessageFormat.format(context.getResources().getString(R.string.cmuty_eva_commoditygoods_faq_number), data.getAnswerCnt()));
        }
    }

}
