/*
 * Shows a graphic verification code fetched from a URL the caller sets, with loading and failure
 * labels laid over the image. A refresh starts from a tap on the view or a direct call. It first
 * checks connectivity, then shows the loading label and hands the URL to the image loader. The
 * loader's completion callback either shows the bitmap and hides both labels, or shows the failure
 * label. Two optional listeners follow a refresh: one hears no-network, start, failure and
 * success, and the other fires only after a successful load so the owner can clear its input box.
 */
package com.mivaro.mobile.view.verifycode;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.R;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.service.ebuy.service.system.NetConnectService;

import java.util.Date;

/**
 * 图形验证码图片控件
 */
public class ImageCodeView extends FrameLayout {
    /** 获取验证码图片失败提示 */
    private final TextView mFailedView;
    /** 验证码图片加载中提示 */
    private final TextView mLoadingView;
    /** 显示验证码图片 */
    private ImageView mCodePic;
    /** 加载网络图片的URL, 需要外部传进来 */
    private String requestUrl;
    /** 是否在URL后追加时间戳参数 */
    private boolean isAutoAddData = true;
    /** 图片刷新完成之后，用来回调外部去清空输入框 */
    private RefreshImageOkListener mRefreshImageOk;
    /** 图片加载状态监听 */
    private RefreshStateListener mOnRefreshState;
    /**
     * Kept so refreshCheckImg can query connectivity and start the image loader long after
     * construction.
     */
    private Context mContext;

    public ImageCodeView(Context context) {
        super(context);
        mContext = context;
        // Inflated with a null parent, so the XML root's own layout params are dropped; the view
        // is attached below with explicit MATCH_PARENT params instead.
        View view = LayoutInflater.from(context).inflate(
                R.layout.cpt_image_code, null);
        mCodePic = (ImageView) view.findViewById(R.id.cpt_iv_image_code_pic);
        ImageView mCodeRefresh = (ImageView) view
                .findViewById(R.id.cpt_iv_image_code_refresh);
        mLoadingView = (TextView) view.findViewById(R.id.cpt_tv_image_code_loading);
        mFailedView = (TextView) view.findViewById(R.id.cpt_tv_image_code_failed);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // A tap anywhere on the view reloads the image, so setRequestUrl must be called before the
        // user can tap it, or the tap throws.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshCheckImg();
            }
        });
        addView(view, params);
    }

    /**
     * 显示加载中
     */
    private void loading() {
        mFailedView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
    }

    /**
     * 加载失败
     */
    private void fail() {
        mLoadingView.setVisibility(View.GONE);
        mFailedView.setVisibility(View.VISIBLE);
    }

    /**
     * 加载成功
     */
    private void success() {
        mLoadingView.setVisibility(View.GONE);
        mFailedView.setVisibility(View.GONE);
    }

    /**
     * 刷新图片验证码
     */
    public void refreshCheckImg() {
        // A null or empty URL is a hard precondition failure rather than a silent no-op.
        if (TextUtils.isEmpty(requestUrl)) {
            throw new RuntimeException("before refreshCheckImg, you must set requestUrl");
        }

        boolean isNetAvailable = false;
        // When the context is the base activity type, its "net_connect" service decides; any other
        // context falls back to the ConnectivityManager scan in isNetworkAvailable.
        if (mContext instanceof SuningBaseActivity) {
            NetConnectService connectService =
                    (NetConnectService) ((SuningBaseActivity) mContext).getService("net_connect");
            isNetAvailable = connectService.isNetworkAvailable();
        } else {
            isNetAvailable = isNetworkAvailable(mContext);
        }
        // Without network nothing is loaded and the labels stay as they were; only onNoNetwork is
        // reported.
        if (isNetAvailable) {
            loading();
            if (mOnRefreshState != null) {
                mOnRefreshState.onLoadStart();
            }
            // With isAutoAddData (the default), "&yys=" plus the current epoch milliseconds is
            // appended, so each refresh asks for a different URL. For example, a URL ending in
            // "?id=1" gets "&yys=" and the millisecond count added. The ampersand expects
            // requestUrl to already carry a query string.
            Meteor.with(mContext).loadImage(isAutoAddData ? requestUrl+"&yys=" + (new Date().getTime()) : (requestUrl),
                    new LoadListener() {
                @Override
                public void onLoadCompleted(View view, ImageInfo info) {
                    // A completed load with no bitmap counts as failure. On success the image is
                    // set before the labels are hidden, and the state listener hears onLoadSuccess
                    // before the refresh-OK listener clears the owner's input.
                    if (info.getBitmap() != null) {
                        mCodePic.setImageBitmap(info.getBitmap());
                        success();
                        if (mOnRefreshState != null) {
                            mOnRefreshState.onLoadSuccess();
                        }
                        if (mRefreshImageOk != null) {
                            mRefreshImageOk.onRefreshed();
                        }
                    } else {
                        fail();
                        if (mOnRefreshState != null) {
                            mOnRefreshState.onLoadFail();
                        }
                    }
                }
            });
        } else {
            if (mOnRefreshState != null) {
                mOnRefreshState.onNoNetwork();
            }
        }
    }

    /**
     * 判断网络连接是否可用
     *
     */
    public boolean isNetworkAvailable(Context context) {
        // 获取网络状态管理者
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns true as soon as any network reports CONNECTED; a missing manager or network list
        // yields false.
        if (manager != null) {
            // 获取手机上的所有网络连接
            NetworkInfo[] infos = manager.getAllNetworkInfo();
            if (infos != null) {
                for (int i = 0; i < infos.length; i++) {
                    // 如果当前状态是已连接，说明网络可用
                    if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * This listener fires only after a successful load, never on failure or when offline.
     */
    protected void setRefreshImageOk(RefreshImageOkListener refreshImageOk) {
        this.mRefreshImageOk = refreshImageOk;
    }

    protected void setmOnRefreshStateListenter(RefreshStateListener imageRefreshListener) {
        mOnRefreshState = imageRefreshListener;
    }

    public void setRequestUrl(String url) {
        requestUrl = url;
    }

    /**
     * Passing false sends requestUrl unchanged on the next refresh.
     */
    protected void autoAddData(boolean auto) {
        this.isAutoAddData = auto;
    }

    /**
     * 图片加载状态
     */
    protected interface RefreshStateListener {
        // 网络不可用的时候
        void onNoNetwork();

        // 开始加载图片
        void onLoadStart();

        // 加载图片失败
        void onLoadFail();

        // 加载图片成功
        void onLoadSuccess();
    }

    /**
     * 图片刷新完成
     */
    protected interface RefreshImageOkListener {
        // 外部可以去清空输入框
        void onRefreshed();
    }
}
