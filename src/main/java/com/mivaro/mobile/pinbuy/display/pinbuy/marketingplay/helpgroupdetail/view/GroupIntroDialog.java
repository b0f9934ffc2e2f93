/*
 * Shows a translucent dialog with a rule text in which each "$$$" marker becomes a line break. The
 * text view scrolls when the rule is long. The close icon, the learn text and a tap outside the
 * dialog each dismiss it.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.marketingplay.helpgroupdetail.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.R;

public class GroupIntroDialog extends Dialog {
    private Context mActivity;
    private ImageView mCloseIv;
    private RelativeLayout mWishExplainLayout;
    private TextView mAssistRuleTv;
    private TextView mLearnTv;
    /**
     * Only the (Context, String) constructor assigns this, and onCreate reads it through
     * dealPlayExplain.
     */
    private String assisRule;


    public GroupIntroDialog(Context activity, String rule) {
        super(activity, R.style.Theme_Translucent);
        mActivity = activity;
        assisRule = rule;
    }

    /**
     * The int is passed straight to Dialog as its theme resource id.
     */
    public GroupIntroDialog(Context activity, int removeTitleBar) {
        super(activity, removeTitleBar);
        mActivity = activity;
    }

    protected GroupIntroDialog(Context activity, boolean removeTitleBar, DialogInterface.OnCancelListener cancelListener) {
        super(activity, removeTitleBar, cancelListener);
        mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.pin_dialog_group_intro, null);
        setContentView(dialogView);
        // A tap outside the content also cancels the dialog, besides the two buttons below.
        setCanceledOnTouchOutside(true);
        mCloseIv = (ImageView) findViewById(R.id.closeButton);
        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mWishExplainLayout = (RelativeLayout) findViewById(R.id.layout_wish_explain);
        mAssistRuleTv = (TextView) findViewById(R.id.tv_assist_rule);
        // Lets rule text that is longer than the view scroll inside it.
        mAssistRuleTv.setMovementMethod(new ScrollingMovementMethod());
        mAssistRuleTv.setText(dealPlayExplain());
        mLearnTv = (TextView) dialogView.findViewById(R.id.tv_learn);
        mLearnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private String dealPlayExplain() {
        // String.replace is literal, not a regex, and replaces every occurrence: "a$$$b$$$c"
        // becomes "a", "b" and "c" on three lines.
        return assisRule.replace("$$$", "\n");
    }


}
