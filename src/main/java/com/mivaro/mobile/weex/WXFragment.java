/*
 * Hosts a Weex page inside a tab fragment: it reads a bundle URL from the fragment arguments,
 * downloads the bundle text through BundleLoader and renders it into a pull-to-refresh container.
 * onCreate stores the URL, and then onCreateView inflates the views before starting the load. The
 * loader callbacks and the render listener methods share the container and error layouts,
 * switching between showing content and showing the error. Tapping the error text shows the
 * loading view again and repeats the load, reusing the same WXSDKInstance and options map.
 * onDestroy releases the instance and clears the field, so a later successful download does not
 * render.
 */
package com.mivaro.mobile.weex;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.weex.net.BundleCallback;
import com.mivaro.mobile.weex.net.BundleLoader;
import com.mivaro.mobile.weex.net.BundleRequest;
import com.mivaro.mobile.weex.utils.DisplayUtils;
import com.mivaro.mobile.weex.view.PullToRefreshWeexView;
import com.mivaro.mobile.widget.SuningTabFragment;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class WXFragment extends SuningTabFragment implements View.OnClickListener, IWXRenderListener {

    private String bundleUrl;
    private FrameLayout containerLayout;
    private LinearLayout errorLayout;
    private View rootView;
    private WXSDKInstance weexInstance;
    private HashMap<String, Object> renderOptions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, or no "bundleUrl" key, the URL is null, and loadBundle then starts no
        // request at all.
        bundleUrl = getArguments() != null ? getArguments().getString("bundleUrl") : null;
    }

    private void initViews() {
        rootView = View.inflate(getActivity(), R.layout.activity_wxpage_wm, null);
        // The root view that Weex creates is added to this inner content view in onViewCreated,
        // not to the pull-to-refresh wrapper itself.
        containerLayout = ((PullToRefreshWeexView) rootView.findViewById(R.id.container)).getContentView();
        errorLayout = (LinearLayout) rootView.findViewById(R.id.ll_weex_error);
        ((TextView)rootView.findViewById(R.id.tv_weex_error)).setOnClickListener(this);
    }

    private void loadBundle() {
        if(!TextUtils.isEmpty(bundleUrl)){
            // The instance is created once and reused when the user retries, so this fragment is
            // registered as render listener only once.
            if (weexInstance == null) {
                weexInstance = new WXSDKInstance(getActivity());
                weexInstance.registerRenderListener(this);
            }
            // The map is built once; onSuccess puts the same URL again before every render.
            if (renderOptions == null) {
                renderOptions = new HashMap<>();
                renderOptions.put("bundleUrl", bundleUrl);
            }
            BundleRequest request = new BundleRequest();
            request.url = bundleUrl;
            request.callback = new BundleCallback() {
                @Override
                public void onSuccess(final BundleRequest request) {
                    try {
                        // This is null once onDestroy has run, so a response that arrives after
                        // the fragment is destroyed is dropped.
                        if (weexInstance != null) {
                            SuningLog.e(TAG, "into--[http:onSuccess] url:" + bundleUrl);
                            renderOptions.put("bundleUrl", bundleUrl);

                            String weexStr = null;
                            try {
                                // An OutOfMemoryError on a large body is caught here too and
                                // leaves weexStr null, which takes the else branch below.
                                weexStr = new String(request.response.data, "utf-8");
                            } catch (UnsupportedEncodingException | OutOfMemoryError e) {
                                SuningLog.e("SNWEEX", e);
                            }
                            if (!TextUtils.isEmpty(weexStr)) {
                                containerLayout.setVisibility(View.VISIBLE);
                                errorLayout.setVisibility(View.GONE);
                                // The render uses the full screen size as its viewport, and the
                                // outcome arrives later through onViewCreated, onRenderSuccess or
                                // onException.
                                weexInstance.render(TAG, weexStr, renderOptions, null, DisplayUtils.getScreenWidth(getActivity()), DisplayUtils.getScreenHeight(getActivity()), WXRenderStrategy.APPEND_ASYNC);
                            } else {
                                // An empty body only hides the loading view and does not show the
                                // error layout.
                                hideLoadingView();
                            }
                        }
                    } catch (Exception e) {
                        // Any failure while rendering is only logged, and the visibility of the
                        // views is left unchanged.
                        SuningLog.e("SNWEEX", e);
                    }
                }

                @Override
                public void onError(BundleRequest request) {
                    SuningLog.e(TAG, "into--[http:onError]");
                    hideLoadingView();
                    containerLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onRetry(BundleRequest request) {
                    SuningLog.e(TAG, "into--[http:onRetry]");
                    hideLoadingView();
                    containerLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                }
            };
            BundleLoader.getInstance().load(request);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initViews();
        loadBundle();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (weexInstance != null) {
            // This lets the instance release its resources, and nulling the field is what the
            // check in onSuccess relies on.
            weexInstance.onActivityDestroy();
            weexInstance = null;
        }
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        containerLayout.addView(view);
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        SuningLog.i(TAG, "onRenderSuccess width " + width + " height " + height);
        hideLoadingView();
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {

    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        SuningLog.e(TAG, "onException errCode " + errCode + " msg " + msg);
        hideLoadingView();
    }

    @Override
    public void onClick(View v) {
        // Only the error text gets this listener in initViews, and a tap on it restarts the whole
        // load with the loading view shown.
        if (v.getId() == R.id.tv_weex_error) {
            showLoadingView();
            loadBundle();
        }
    }
}
