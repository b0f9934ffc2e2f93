/*
 * Shows a card-adding web page in a WebView, built from HTML passed in the fragment arguments
 * rather than fetched over the network. onCreateView reads the arguments first and then configures
 * and loads the WebView. The WebViewClient logs each navigation. When a URL starts with backUrl,
 * it calls SDKUtils.reCommonPayNoStatis on the host activity. JavaScript alerts appear as native
 * dialogs, and prompts are refused. The host can call canFinish to let back presses walk the
 * WebView history before the screen closes. onResume and onPause record page-start and page-end
 * statistics under the same label.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst.netsunion;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;
import com.mivaro.mobile.paysdk.kernel.utils.PageStatUtil;
import com.mivaro.mobile.paysdk.kernel.utils.StatisticsUtil;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;

public class QPayQuickAddCardWapFragment extends BaseFragment {

    public static final String TAG = "QPayQuickAddCardWapFragment";
    /**
     * Used only as the base URL for loadDataWithBaseURL. If it is null or empty, nothing is loaded
     * and a toast is shown instead.
     */
    private String url;
    /**
     * Assigned only when initWebview runs, which is why canFinish and onDestroy check it for null.
     */
    private WebView netUnionWebView;
    /** context of BaseActivity */
    private BaseActivity mBaseActivity;
    /** 返回的url */
    private String backUrl;
    /** 页面html数据 */
    private String htmlData;

	@Override
    public View onCreateView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = mInflater.inflate(R.layout.paysdk_fragment_qpayquick_web, container, false);

        interceptViewClickListener(rootView);

        // mountData must run before initWebview, because initWebview reads url and htmlData to
        // decide whether and what to load.
        mountData();
        initWebview(rootView);

        return rootView;
    }

    /**
	 * 读取参数并设置标题
	 */
	private void mountData() {

        Bundle args = getArguments();
        url = args.getString("url");
        backUrl = args.getString("backUrl");
		htmlData = args.getString("htmlData");
        setHeadTitle(R.string.paysdk_quickadd_netsunion_title);

	}

	private void initWebview(View view) {
		// Throws ClassCastException if the host is not a BaseActivity. The instance serves as the
		// dialog context and as the argument to the backUrl callback.
		mBaseActivity = (BaseActivity)getActivity();
        netUnionWebView = (WebView) view.findViewById(R.id.quickadd_netsunion_webview);

		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					// Removes these named JavaScript interface objects so page scripts cannot
					// reach them. Any exception from this step is ignored.
					netUnionWebView.removeJavascriptInterface("searchBoxJavaBridge_");
					netUnionWebView.removeJavascriptInterface("accessibilityTraversal");
					netUnionWebView.removeJavascriptInterface("accessibility");
				}
			} catch (Exception e) {
			}
		}

		WebSettings settings = netUnionWebView.getSettings();

		settings.setJavaScriptEnabled(true);// 设置与Js交互的权限
		settings.setAllowFileAccess(false);  // 禁用文件访问
		settings.setJavaScriptCanOpenWindowsAutomatically(true);// 设置允许JS弹窗
		netUnionWebView.setHorizontalFadingEdgeEnabled(true);// 设置滚动有边框渐近效果
		netUnionWebView.setHorizontalScrollBarEnabled(true);  //设置滚动条
		netUnionWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY); // 取消滚动条白边效果
		settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
		settings.setUseWideViewPort(true);// 是否支持HTML的"viewport"标签或者使用wide viewport
		settings.setBuiltInZoomControls(false);// 不显示缩放按钮
		settings.setSupportZoom(false);// 不支持缩放

		settings.setCacheMode(WebSettings.LOAD_DEFAULT);// 使用默认缓存模式
		settings.setDomStorageEnabled(true);  // 开启DOM storage API功能
		settings.setSavePassword(false); //不保存密码
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			settings.setAllowFileAccessFromFileURLs(false);  // 禁止通过file url加载的Javascript读取其他的本地文件
			settings.setAllowUniversalAccessFromFileURLs(false); // 禁止通过file url加载的Javascript访问其他的源(包括http、https等源)
		}
		
		// Returning true consumes every long press, so the WebView's own long-press handling never
		// starts.
		netUnionWebView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});
		netUnionWebView.setWebViewClient(new MyWebViewClient());
		netUnionWebView.setWebChromeClient(new MyWebChromeClient());

        if(TextUtils.isEmpty(url)){
            ToastUtil.showMessage("网络地址为空");
        }
        else {
            // The page content is htmlData itself; url only sets the base used to resolve relative
            // links. A non-empty url with null htmlData still goes through this call.
            netUnionWebView.loadDataWithBaseURL(url,htmlData, "text/html", "utf-8", null);
        }
	}
	
	/**
	 * Returns false after handling back itself, which happens only while the WebView is shown and
	 * has history. For example, after one in-page navigation, the first back press steps back and
	 * returns false. The next returns true, so the caller may close.
	 */
	public boolean canFinish(){
		if (netUnionWebView != null && 
		        netUnionWebView.canGoBack() && netUnionWebView.isShown()){ //点击退出webview返回前一个页面，而不是直接挂掉整个activity
			netUnionWebView.goBack();
			return false;
		}
		return true;
	}
	
	@Override
	public void onDestroy() {
		if (netUnionWebView != null) {
			// The view is detached from its parent before destroy. The cast assumes it is still
			// attached to a ViewGroup.
			netUnionWebView.setVisibility(View.GONE);
			((ViewGroup) netUnionWebView.getParent()).removeView(netUnionWebView);
			netUnionWebView.removeAllViews();
			netUnionWebView.destroy();
		}
		try {
			// Clears every view from the activity window. Any exception, such as a null activity
			// once detached, is swallowed so super.onDestroy still runs.
			ViewGroup mDecorView = (ViewGroup) getActivity().getWindow().getDecorView();
			mDecorView.removeAllViews();
		} catch (Exception e) {
		}
		super.onDestroy();
	}

    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            LogUtil.debug(TAG, "shouldOverrideUrlLoading:" + url);
            StatisticsUtil.recordDetail(TAG, "shouldOverrideUrlLoading", backUrl, "" + url);
            boolean isreturn = false;
            if (url != null && backUrl != null && url.startsWith(backUrl)) {
                SDKUtils.reCommonPayNoStatis(mBaseActivity);
                isreturn = false;
            } else {
            	isreturn = super.shouldOverrideUrlLoading(webView, url);
            }

            return isreturn;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            StatisticsUtil.recordDetail(TAG, "onReceivedSslError", "", "" + error);
            // Cancelling means any page with a certificate error never loads. The error text is
            // recorded first so the failure still shows up in statistics.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (error != null) {
                // Only non-null errors are recorded, because the detail string is built from the
                // error object.
                StatisticsUtil.recordDetail(TAG, "onReceivedError", "", "" + error);
            }
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtil.debug(TAG, "onPageStarted" + url);
            StatisticsUtil.recordDetail(TAG, "onPageStarted", "", "" + url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
			LogUtil.debug(TAG, "onPageFinished" + url);
			super.onPageFinished(view, url);
        }

    }

    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
            // Returning true marks the alert as handled here. The page's script stays blocked
            // until result.confirm runs from the dialog.
            showAlertDialog(message, result);
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                JsPromptResult result) {
            // Cancels every JavaScript prompt without showing any UI, and returning true keeps the
            // default prompt dialog from appearing.
            result.cancel();
            return true;
        }
    }

    /**
     * @Description: 弹框显示
     * @param message 提示信息
     * @param result js处理结果监听
     */
    private void showAlertDialog(String message, final JsResult result) {

        /** the dialog object */
        AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(mBaseActivity);
        mAlertDialog.setTitle("提示");
        mAlertDialog.setMessage(message);
        mAlertDialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                result.confirm();
            }
        });
    	
        // The dialog cannot be cancelled, so OK is the only way out. That guarantees
        // result.confirm is called and the waiting script resumes.
        mAlertDialog.setCancelable(false);
        mAlertDialog.create();
        mAlertDialog.show();

    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume using the same string resource, so each visible
        // period is counted once.
        PageStatUtil.onPageEnd(this, ResUtil.getString(R.string.paysdk_static_quickadd_sign), TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        PageStatUtil.onPageStart(this, ResUtil.getString(R.string.paysdk_static_quickadd_sign));
    }

}
