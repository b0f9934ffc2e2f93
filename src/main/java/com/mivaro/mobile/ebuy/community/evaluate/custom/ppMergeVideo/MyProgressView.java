/*
 * Hosts a circular progress ring with a tip text in one RelativeLayout, inflating
 * layout_my_progress_view into itself when constructed. The two setters forward straight to the
 * inflated children, so they work only after construction has finished.
 */
package com.mivaro.mobile.ebuy.community.evaluate.custom.ppMergeVideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.R;

public final class MyProgressView extends RelativeLayout {
    private TextView tipView;
    private TasksCompletedView progressView;

    public MyProgressView(Context context) {
        this(context, null);
    }

    public MyProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as root attaches the layout's children here and returns this, so the
        // lookups below search this view's own tree.
        RelativeLayout view = (RelativeLayout) ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_my_progress_view, this);
        progressView = (TasksCompletedView) view.findViewById(R.id.task_progress);
        tipView = (TextView) view.findViewById(R.id.textview);
    }

    public void setProgress(int progress) {
        progressView.setProgress(progress);
    }

    public void setProgressTip(String progressTip) {
        tipView.setText(progressTip);
    }

}
