/*
 * Error view for a failed load without network: after inflation it fills itself from the
 * eight_special_view_no_network layout and sends clicks on its tv_re_send text to an optional
 * retry listener supplied through setReSendTaskListener.
 */
package com.mivaro.mobile.pinbuy.business.eightspecial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.business.R;

/**
 * Description: 无网络加载失败VIEW
 */
public class NoNetworkView extends RelativeLayout {
    private Context mContext;
    private TextView mtv;
    private onReSendTaskListener reSendTaskListener;

    public interface onReSendTaskListener{
        void onReSendTask();
    }

    public NoNetworkView(Context context){
        super(context);
    }

    public NoNetworkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The inflate in onFinishInflate uses mContext, which only this constructor sets.
        this.mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs once the view's own XML is inflated, adding the layout's content as children of
        // this view.
        LayoutInflater.from(mContext).inflate(R.layout.eight_special_view_no_network, this);
        mtv= (TextView) findViewById(R.id.tv_re_send);
        mtv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before a listener is set are ignored.
                if (reSendTaskListener != null) {
                    reSendTaskListener.onReSendTask();
                }
            }
        });
    }

    public void setReSendTaskListener(onReSendTaskListener reSendTaskListener) {
        this.reSendTaskListener = reSendTaskListener;
    }


}
