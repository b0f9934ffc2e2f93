/*
 * Shows a tip line for super members. The view inflates its own layout and updates the single
 * TextView from updateView. Depending on which of tips11 and tips12 are non-empty, updateView
 * calls the single- or double-highlight form of TSCommonUtil.setTextColor, always with white. When
 * both are empty, it sets keyTips as plain text. A non-empty URL adds a 10dp icon after the text
 * and makes the whole view record click statistics and then open that URL in a web view.
 */
package com.mivaro.mobile.ebuy.transaction.pay.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.DimenUtils;

public class SuperVipView extends RelativeLayout {

    private TextView textSuperTip;

    public SuperVipView(Context context) {
        super(context);
        initView();
    }

    public SuperVipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SuperVipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor calls this, so textSuperTip is set before updateView can run.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_super_vip, this);
        textSuperTip = (TextView) findViewById(R.id.text_super_tip);
    }

    public void updateView(String keyTips, final String shiyongIdentiUrl,String tips11,String tips12) {
        // Only tips12 is present, so it is highlighted inside keyTips.
        if (TextUtils.isEmpty(tips11)&&!TextUtils.isEmpty(tips12)){
            TSCommonUtil.setTextColor(keyTips,textSuperTip,tips12,ContextCompat.getColor(getContext(),R.color.white));
        } else if (!TextUtils.isEmpty(tips11)&&TextUtils.isEmpty(tips12)){
            TSCommonUtil.setTextColor(keyTips,textSuperTip,tips11,ContextCompat.getColor(getContext(),R.color.white));
        }else if (!TextUtils.isEmpty(tips11)&&!TextUtils.isEmpty(tips12)){
            TSCommonUtil.setTextColor(
                    keyTips,
                    textSuperTip,
                    tips11,
                    ContextCompat.getColor(getContext(), R.color.white),
                    tips12,
                    ContextCompat.getColor(
                            getContext(), R.color.white));
        }else {
            // Neither is present, so the text is shown without any colouring.
            textSuperTip.setText(keyTips);

        }

        if (!TextUtils.isEmpty(shiyongIdentiUrl)) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ts_cart4_super);
            // setCompoundDrawables uses the drawable's bounds as they are, so a 10dp by 10dp box
            // is set first. Without it the icon would have no size.
            drawable.setBounds(0, 0, DimenUtils.dip2px(getContext(),10),DimenUtils.dip2px(getContext(),10));

            textSuperTip.setCompoundDrawables(null, null, drawable, null);

            // The click target is the whole view, not just the text, and the handler uses the URL
            // captured in this call.
            setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    StatisticsTools.setClickEvent("777004001");
                    StatisticsTools.setSPMClick("777","004","777004001",null,null);
                    new SuningBaseIntent(getContext()).toWebView(shiyongIdentiUrl);

                }
            });
        } else {
            // Removes any icon left over from an earlier call that had a URL.
            textSuperTip.setCompoundDrawables(null, null, null, null);
        }
    }
}
