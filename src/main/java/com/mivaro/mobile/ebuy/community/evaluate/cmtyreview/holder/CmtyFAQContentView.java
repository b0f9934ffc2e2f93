/*
 * A custom row view that inflates an FAQ item layout and fills it with a question's text and its
 * answer count. Only the constructor taking a FaqContent inflates and binds. The other three
 * constructors build an empty LinearLayout with no children, and in them context stays null.
 */
package com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.holder;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.model.FaqContent;

import java.text.MessageFormat;

public class CmtyFAQContentView extends LinearLayout {
	private Context context;
	private TextView contentText, numberText;

	public CmtyFAQContentView(Context context) {
		super(context);
	}

	public CmtyFAQContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CmtyFAQContentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CmtyFAQContentView(Context context, final FaqContent faqContent) {
		super(context);

		this.context = context;
		initViews(context);
		bindData(faqContent);
	}

	/**
	 * Inflates with a null parent, then adds the view itself at full width and wrapped height.
	 * Only after that does it look up the two text views inside the added child.
	 */
	private void initViews(Context context) {
		LayoutParams faqContentLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		View view = View.inflate(context, R.layout.layout_communitygoods_faq_module_item, null);
		addView(view, faqContentLp);
		contentText = (TextView) findViewById(R.id.tv_faq_item_content);
		numberText = (TextView) findViewById(R.id.tv_faq_item_number);
	}

	private void bindData(FaqContent faqContent) {
		contentText.setText(faqContent.getText());
		// A missing or empty answer count is formatted as "0" through the same string, so the
		// count slot never shows blank.
		if (TextUtils.isEmpty(faqContent.getAnswerCnt())) {
			numberText.setText(MessageFormat.format(context.getResources().getString(R.string.cmuty_eva_commoditygoods_faq_number), "0"));
		}else {
			numberText.setText(MessageFormat.format(context.getResources().getString(R.string.cmuty_eva_commoditygoods_faq_number), faqContent.getAnswerCnt()));
		}

	}
}
