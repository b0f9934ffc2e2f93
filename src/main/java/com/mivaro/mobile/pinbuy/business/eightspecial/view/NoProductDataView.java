/*
 * Error view for a load that succeeded but returned no products: after inflation it fills itself
 * from the eight_special_view_no_product_data layout and sends clicks on its tv_re_send text to an
 * optional retry listener. It repeats NoNetworkView's structure, but its listener interface is a
 * separate nested type.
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
 * Description: 商品数据为空，但网络数据正常加载的加载失败VIEW
 */
public class NoProductDataView extends RelativeLayout {
    private Context mContext;
    private TextView mReSendTaskBtn;
    private onReSendTaskListener reSendTaskListener;
    public interface onReSendTaskListener{
        void onReSendTask();
    }
    public NoProductDataView(Context context){
        super(context);
    }
    public NoProductDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // mContext is needed by the inflate in onFinishInflate and only this constructor sets it.
        this.mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout's content is added as children of this view after its own XML finishes
        // inflating.
        LayoutInflater.from(mContext).inflate(R.layout.eight_special_view_no_product_data, this);
        mReSendTaskBtn = (TextView) findViewById(R.id.tv_re_send);
        mReSendTaskBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click with no listener set does nothing.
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
