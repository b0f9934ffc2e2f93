/*
 * Shows a translucent dialog with a scrollable rules text and two controls that both dismiss it.
 * The rule string given to the two-argument String constructor has each "$$$" marker turned into a
 * line break in onCreate before it is displayed. Both the close and the learn taps only call
 * dismiss, so the dialog hands nothing back to its caller.
 */
package com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.view;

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

import com.mivaro.mobile.pinbuy.business.R;

public class GroupIntroDialog extends Dialog {

    private Context mActivity;
    private RelativeLayout mWishExplainLayout;
    private ImageView mCloseIv;
    private TextView mAssistRuleTv, mLearnTv;
    /**
     * Raw rules text; only the String constructor sets it, and dealPlayExplain reads it in
     * onCreate, so the other constructors leave it null.
     */
    private String assisRule;

    public GroupIntroDialog(Context context, String assisRule) {
        super(context, R.style.Theme_Translucent);
        this.mActivity = context;
        this.assisRule = assisRule;
    }


    public GroupIntroDialog(Context context, int theme) {
        super(context, theme);
        this.mActivity = context;

    }

    protected GroupIntroDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mActivity = context;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View mView = LayoutInflater.from(mActivity).inflate(R.layout.pin_dialog_group_intro, null);
        setContentView(mView);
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
        // ScrollingMovementMethod lets a rules text taller than the view scroll inside it.
        mAssistRuleTv.setMovementMethod(new ScrollingMovementMethod());
        mAssistRuleTv.setText(dealPlayExplain());
        mLearnTv = (TextView) mView.findViewById(R.id.tv_learn);
        mLearnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    /**
     * 处理玩法说明
     */
    private String dealPlayExplain() {
        // Every "$$$" becomes a newline, so "Step one$$$Step two" shows on two lines.
        return this.assisRule.replace("$$$", "\n");
    }
}
