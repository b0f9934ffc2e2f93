/*
 * Inflates one FAQ row, adds it at full width, and fills in the question text and a formatted
 * answer count.
 */
package com.mivaro.mobile.ebuy.community.evaluate.reviewnew;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.FaqItem;

import java.text.MessageFormat;

/**
 * “问大家”中的一条问题及其回答数
 */
public class CommodityFAQContentView extends LinearLayout {

    public CommodityFAQContentView(Context context, FaqItem faqItem) {
        super(context);
        View view = View.inflate(context, R.layout.layout_communitygoods_faq_module_item, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ((TextView) findViewById(R.id.tv_faq_item_content)).setText(faqItem.getText());
        // A null or empty count shows as "0"; MessageFormat places the count string into the
        // resource's pattern.
        String count = TextUtils.isEmpty(faqItem.getAnswerCnt()) ? "0" : faqItem.getAnswerCnt();
        ((TextView) findViewById(R.id.tv_faq_item_number)).setText(
                MessageFormat.format(context.getResources().getString(R.string.cmuty_eva_commoditygoods_faq_number), count));
    }
}
