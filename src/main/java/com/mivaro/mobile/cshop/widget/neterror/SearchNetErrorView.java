/*
 * A full-area error view for product search that reloads on demand. init inflates the error layout
 * into this frame, keeps its picture so callers can reach it through getErrPicIv, and wires the
 * reload button. A tap checks the active network first. With no connection it only shows a toast;
 * otherwise it calls the RetryListener given to setOnLoadRetryListener, so any listener set before
 * the tap is the one used.
 */
package com.mivaro.mobile.cshop.widget.neterror;

import android.content.Context;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.cshop.R;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.NetUtils;

/**
 * 商品搜索，网络异常时，点击重新加载的view
 */
public class SearchNetErrorView extends FrameLayout {

    private Context mContext;
    private ImageView errPicIv;
    private RetryListener loadRetryListener;

    public SearchNetErrorView(Context context) {
        super(context);
        init(context);

    }

    public SearchNetErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchNetErrorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ImageView getErrPicIv() {
        return errPicIv;
    }

    private void init(Context context) {
        this.mContext = context;
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        mLayoutInflater.inflate(R.layout.cshop_default_error_layout, this);
        TextView mBtnRetryUp = (TextView) findViewById(R.id.btn_pul_up_load);
        errPicIv = (ImageView) findViewById(R.id.cshop_prv_error_pic);
        mBtnRetryUp.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A null NetworkInfo means there is no active network, and it is treated the same
                // as a network that is not connected.
                NetworkInfo network = NetUtils.getActiveNetwork(mContext);
                if (network == null || !network.isConnected()) {
                    //无网络
                    SuningToaster.showMessage(mContext, R.string.cshop_act_logon_net_error);
                } else {
                    // With no listener set, a tap while connected only records the statistic.
                    if (loadRetryListener != null) {
                        loadRetryListener.onRetry();
                    }
                }
                // The click statistic is recorded on every tap, whether or not a retry was made.
                StatisticsTools.setClickEvent("1230626");
            }
        });

    }

    public void setOnLoadRetryListener(RetryListener retryListener) {
        this.loadRetryListener = retryListener;
    }

    public interface RetryListener {
        /**
         * 重新加载数据
         */
        void onRetry();
    }

}
