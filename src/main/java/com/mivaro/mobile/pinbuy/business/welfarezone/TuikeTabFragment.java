/*
 * A tab fragment that hosts one pull-to-refresh web page and serves as the plugin host the web
 * view calls back into. onCreate reads the arguments and the load URL. onCreateView then builds
 * the title bar, progress bar and web view, and loadPage either sends the user to login, posts the
 * page, or gets it. The page drives the title, menu buttons, share info, progress and statistics
 * title through the SNPluginInterface callbacks, and the native side answers by calling page
 * functions such as doShareURL, uploadSuccess and sendGuiMiShowSuccess. Message-badge state is set
 * when the view is built, refreshed by message events, and handed to the menu each time it opens.
 */
package com.mivaro.mobile.pinbuy.business.welfarezone;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.components.utils.BitmapUtils;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.SuningApplication;
import com.mivaro.mobile.util.TranslucentBarUtil;
import com.mivaro.mobile.pinbuy.business.home.activity.SuningTabFragment;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.pinbuy.host.MainActivity;
import com.mivaro.mobile.ucwv.SNPluginInterface;
import com.mivaro.mobile.ucwv.model.UFile;
import com.mivaro.mobile.ucwv.ui.BusyWebView;
import com.mivaro.mobile.ucwv.ui.title.MenuManager;
import com.mivaro.mobile.ucwv.ui.title.ShareInfo;
import com.mivaro.mobile.ucwv.ui.title.TitleInfo;
import com.mivaro.mobile.ucwv.ui.title.WebviewTitleBar;
import com.mivaro.mobile.ucwv.utils.UploadUtils;
import com.mivaro.mobile.ucwv.utils.Utils;
import com.mivaro.mobile.ucwv.view.SelectPicture;
import com.mivaro.mobile.ucwv.view.ptr.PullToRefreshWebview;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.base.event.MessageEvent;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.statistics.tools.SNUcInstrument;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the web view's plugin interface in onCreateView, so page callbacks such as
 * showTitle or setShareInfoStr land on this instance.
 */
public class TuikeTabFragment extends SuningTabFragment implements SNPluginInterface {
    /**
     * Content view of mPtrWebview, null until onCreateView runs; onResume, onDestroy and the back
     * handler check it for that reason.
     */
    protected BusyWebView mBusyWebView;
    /**
     * Body for POST loads. getData can set it to null from the arguments, so onCreateView passes
     * an empty string instead.
     */
    protected String mLoadParam = "";
    /**
     * Set in getData, then replaced by the web view's current URL each time the menu opens, so the
     * default share URL follows the page being viewed.
     */
    public String mLoadUrl = "";
    private boolean isNeedClearTop;
    private boolean isPost = false;
    private boolean isShowTitle = true;
    public SelectPicture mSelectPicture;
    private String mTitle;
    private boolean isShortCut = false;
    /**
     * Page title captured when the menu opens; setShareInfoStr uses it when the page supplies no
     * share title.
     */
    public String mWapTitle = "";
    /**
     * Statistics title pushed by the page; getStatisticsTitle returns it once and then clears it.
     */
    private String mSATitle;
    MenuManager mMenuManager;
    WebviewTitleBar mWebviewTitleBar;
    private ProgressBar mProgressBar;
    /**
     * Read by initTitle: when true, no close or back listeners are attached.
     */
    private boolean isNotClose = false;
    /**
     * Set by the page and cleared on the next onResume, so it lasts at most until the fragment
     * resumes again.
     */
    private boolean isSmarket;
    private PullToRefreshWebview mPtrWebview;
    private String mWebviewSource;
    /**
     * Upload endpoint for request 241; when it is empty the result goes to toBestieFileChooser
     * instead of being uploaded.
     */
    public String mImageServiceUrl;

    public static String TAG = "WebViewActivity";
    public String bestieContent;
    public int bestieCount;
    public String bestieHeadUrl;
    /**
     * Output path for a picked image, set when a chooser result is handed to mSelectPicture; a 241
     * result does nothing while it is null.
     */
    private String bestieImageOutPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSatelliteMenuVisible(false);
        // Must run before onCreateView, which reads the title flags and mLoadUrl that getData
        // fills.
        getData();
        if (TextUtils.isEmpty(mLoadUrl)) {
            // An empty URL only shows a toast; the view is still built and loadPage still runs
            // with the empty string.
            displayToast(R.string.request_no_data);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the next line supplies layout params that fill both
        // dimensions.
        RelativeLayout rootView = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.activity_ucwv_webview_uc, null);
        rootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mWebviewTitleBar = (WebviewTitleBar) rootView.findViewById(R.id.webview_title_bar);
        mWebviewTitleBar.hideBack();
        mProgressBar = (ProgressBar) rootView.findViewById(R.id.webview_progressbar);
        // initTitle attaches the listeners and sets the badges; initTile then decides whether the
        // bar is visible at all.
        initTitle();
        initTile(mLoadUrl);
        LinearLayout topLayout = (LinearLayout) rootView.findViewById(R.id.header);
        mPtrWebview = (PullToRefreshWebview) rootView.findViewById(R.id.webview);
        Bundle bundle = getArguments();
        boolean isLoadMore = false;
        if (bundle != null) {
            // Pull-to-refresh is off unless the argument asks for it; the page can switch it later
            // through enablePullRefresh.
            isLoadMore = bundle.getBoolean("webview_enable_pull_refresh", false);
        }
        mPtrWebview.setPullRefreshEnabled(isLoadMore);
        mBusyWebView = mPtrWebview.getContentView();
        mBusyWebView.setPageTitle(mTitle);
        mBusyWebView.setPageSource(mWebviewSource);
        mBusyWebView.setClearTop(isNeedClearTop);
        // Must come before loadPage so that callbacks from the first page load reach this
        // fragment.
        mBusyWebView.setPluginInterface(this);

        mMenuManager = new MenuManager(getSuningActivity(), mBusyWebView);
        // Only the switch value "1" enables finishing the load at 80 percent; a missing switch
        // defaults to "0" and disables it.
        if ("1".equals(SwitchManager.getInstance(SuningApplication.a()).getSwitchValue("wapfinish80", "0"))) {
            mBusyWebView.setEnableFinishWhen80Percent(true);
        } else {
            mBusyWebView.setEnableFinishWhen80Percent(false);
        }
        loadPage(isPost, mLoadUrl, mLoadParam == null ? "" : mLoadParam);

        return rootView;
    }

    @Override
    public void onShow() {
        super.onShow();

        TranslucentBarUtil.setTranslucentBar(getActivity(), false);
    }

    /**
     * Picks one of three paths: login when the URL carries the mobile-login marker and the user is
     * logged out, a POST with params as UTF-8 bytes, or a plain load through loadUrlIns. params
     * must not be null on the POST path.
     */
    public void loadPage(boolean isPost, String url, String params) {
        // manzuo pages are opened through the passport trust login
        if (url.contains("manzuo")) {
            StringBuilder sb = new StringBuilder();
            // The page URL is URL-encoded into targetUrl so its own query string survives inside
            // the login URL; this encode overload uses the platform default charset.
            sb.append(SuningUrl.PASSPORT_SUNING_COM).append("ids/trustLogin?")
                    .append("sysCode=").append("manzuowap")
                    .append("&targetUrl=").append(URLEncoder.encode(url))
                    .append("&mode=").append("restrict")
                    .append("&cancelOptimize=").append("true");
            url = sb.toString();
        }
        SuningLog.e("---webview---", "url = " + url);
        UserService service = getUserService();
        SuningLog.e("---webview---", "isLogin = " + service.isLogin());
        // Checked on the rewritten URL, which still matches because encoding leaves the marker's
        // letters unchanged.
        if (url.contains("isSNMobileLogin") && !service.isLogin()) {
            gotoLogin();
        } else if (isPost) {
            mBusyWebView.postUrl(url, EncodingUtils.getBytes(params, "utf-8"));
        } else {
            mBusyWebView.loadUrlIns(url);
        }
    }

    /**
     * With no arguments every flag keeps its field default. With arguments, a missing
     * isNeedClearTop key gives true, while no arguments at all leaves it false.
     */
    private void getData() {
        mLoadUrl = MainActivity.a;
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTitle = bundle.getString("activityName");
            isShortCut = bundle.getBoolean("param_shortcut", false);
            mLoadParam = bundle.getString("param");
            isShowTitle = bundle.getBoolean("isShowTitle", true);
            isPost = bundle.getBoolean("isPost", false);
            isNeedClearTop = bundle.getBoolean("isNeedClearTop", true);
            mWebviewSource = bundle.getString("webview_source");
            bundle.getString("activity_name_on_back");
            isNotClose = bundle.getBoolean("webview_isnotclose", false);
        }
    }

    /**
     * Hides the bar when title display is off or the URL contains the shop-info marker. Otherwise
     * it shows the bar, with the argument title if one is set; for example, isShowTitle true with
     * URL "x?SNMWCshopInfoView" still hides it.
     */
    private void initTile(String url) {
        if (!isShowTitle || (url != null && url.contains("SNMWCshopInfoView"))) {
            mWebviewTitleBar.setVisibility(View.GONE);
        } else {
            mWebviewTitleBar.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mTitle)) {
                mWebviewTitleBar.showTitleTxt(mTitle);
            }
        }
    }


    @Override
    public boolean isNotClose() {
        return false;
    }

    @Override
    public boolean isShortCut() {
        return isShortCut;
    }

    @Override
    public void showTitle(String title) {
        mWebviewTitleBar.showTitleTxt(title);
    }

    @Override
    public void enableTitleShow(boolean switchValue) {
        if (switchValue) {
            mWebviewTitleBar.setVisibility(View.VISIBLE);
        } else {
            mWebviewTitleBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void enablePullRefresh(boolean enable) {
        mPtrWebview.setPullRefreshEnabled(enable);
    }

    /**
     * Page-triggered back behaves like the hardware back: one step through web history if one
     * exists.
     */
    @Override
    public boolean onWebviewBackKeyPressed() {
        return onActivityBackKeyPressed();
    }


    /**
     * A null array clears the buttons. Otherwise each element becomes a MenuButton; managerTmp
     * only provides the outer instance that the inner-class constructor needs.
     */
    @Override
    public void setMenuButtonList(JSONArray array) {
        if (array == null) {
            mMenuManager.setMenuButtonList(null);
        } else {
            try {
                int length = array.length();
                MenuManager managerTmp = new MenuManager(getSuningActivity(), mBusyWebView);
                List<MenuManager.MenuButton> listData = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    JSONObject buttonData = (JSONObject) array.get(i);
                    MenuManager.MenuButton menuButton = managerTmp.new MenuButton(buttonData);
                    listData.add(menuButton);
                }
                // Reached only if every element parsed; a JSONException on any element skips this
                // line, so the previous buttons stay.
                mMenuManager.setMenuButtonList(listData);
            } catch (JSONException e) {
                SuningLog.e("showRightButtons", e);
            }
        }
    }


    @Override
    public void showTitleFromJsonStr(JSONObject titleData) {
        TitleInfo titleInfo = new TitleInfo(titleData);
        mWebviewTitleBar.showTitle(titleInfo);
    }

    @Override
    public void finishSelf() {
    }

    @Override
    public void setIsShotCut(boolean b) {
        isShortCut = b;
    }

    /**
     * Parses the page's comma-separated list: appType, title, context, image, share URL, moments
     * flag. For example, "1,,hello" gives appType "1", title mWapTitle, context "hello", and
     * moments title "<title>,hello". String.split drops trailing empty fields, so "1,t,,," yields
     * only two.
     */
    @Override
    public void setShareInfoStr(String shareInfoStr) {
        ShareInfo shareInfo = new ShareInfo();
        // Null-safe copies so the replace below and the title fallback cannot fail on unset
        // fields.
        final String tmpUrl = mLoadUrl == null ? "" : mLoadUrl;
        final String tmpTitle = mWapTitle == null ? "" : mWapTitle;
        if (shareInfoStr != null) {
            // Default share URL derived from the current page, e.g. "a_1.html" becomes "a_0.html";
            // a valid fifth field overrides it.
            shareInfo.shareurl = tmpUrl.replace("_1.", "_0.");
            String[] shareinfo = shareInfoStr.split(",");
            boolean isFromTencentSupplier = false;
            if (shareinfo.length > 0) {
                shareInfo.appType = shareinfo[0];
                SuningLog.d("==webview saveShareInfo== appType", shareInfo.appType);
                if (TextUtils.isEmpty(shareInfo.appType)
                        || "undefined".equalsIgnoreCase(shareInfo.appType)) {
                    shareInfo.appType = "0";
                }
            }
            if (shareinfo.length > 1) {
                shareInfo.title = shareinfo[1];
                SuningLog.d("==webview saveShareInfo== title ", shareInfo.title);
                if (TextUtils.isEmpty(shareInfo.title)
                        || "undefined".equalsIgnoreCase(shareInfo.title)) {
                    shareInfo.title = tmpTitle;
                }
            }
            if (shareinfo.length > 2) {
                shareInfo.context = shareinfo[2];
                SuningLog.d("==webview saveShareInfo== context", shareInfo.context);
                if (TextUtils.isEmpty(shareInfo.context)
                        || "undefined".equalsIgnoreCase(shareInfo.context) || "null".equals(shareInfo.context)) {
                    shareInfo.context = getString(R.string.act_webview_shareinfo_default);
                }
            }
            if (shareinfo.length > 3) {
                shareInfo.shareimg = shareinfo[3];
                SuningLog.d("==webview saveShareInfo== shareimg", shareInfo.shareimg);
                if ("undefined".equalsIgnoreCase(shareInfo.shareimg) || "null".equals(shareInfo.shareimg) || TextUtils.isEmpty(shareInfo.shareimg)) {
                    shareInfo.shareimg = "";
                }
            }
            if (shareinfo.length > 4) {
                String urlStr = shareinfo[4];
                SuningLog.d("==webview saveShareInfo== shareurl", urlStr);
                if (!TextUtils.isEmpty(urlStr)
                        && !"undefined".equalsIgnoreCase(urlStr)
                        && !"null".equalsIgnoreCase(urlStr)) {
                    shareInfo.shareurl = urlStr;
                }
            }
            // Only "1" sets the flag; any other non-empty value clears it, and an empty or missing
            // field leaves it false.
            if (shareinfo.length > 5) {
                String weiboStr = shareinfo[5];
                SuningLog.d("==webview saveShareInfo== wxCircle", weiboStr); //微信切换
                if (!TextUtils.isEmpty(weiboStr)) {
                    if ("1".equals(weiboStr)) {
                        isFromTencentSupplier = true;
                    } else {
                        isFromTencentSupplier = false;
                    }
                }
            }
            // Also covers strings with fewer than three fields, where context was never assigned
            // above.
            if (TextUtils.isEmpty(shareInfo.context)) {
                shareInfo.context = getString(R.string.act_webview_shareinfo_default);
            }
            if (isFromTencentSupplier) {
                shareInfo.wxCircleTitle = shareInfo.title;
            } else {
                shareInfo.wxCircleTitle = shareInfo.title + "," + shareInfo.context;
            }
        }
        // Runs even when shareInfoStr is null, so the menu then receives a ShareInfo without any
        // field assigned here.
        mMenuManager.setShareInfo(shareInfo);
    }

    @Override
    public void setSmarketFlag(boolean isSmarket) {
        this.isSmarket = isSmarket;
    }

    /**
     * Returns true only when the web view had history and stepped back; false leaves the back
     * press to the caller.
     */
    @Override
    public boolean onActivityBackKeyPressed() {
        boolean result = false;
        if (mBusyWebView != null && mBusyWebView.canGoBack()) {
            mBusyWebView.goBack();
            result = true;
            SuningLog.i(this, "back pressed true");
        } else {
            SuningLog.i(this, "back pressed false");
        }
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mBusyWebView != null) {
            mBusyWebView.onResume();
        }
        if (isSmarket) {
            isSmarket = false;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        mBusyWebView.onPause();
    }

    /**
     * Tears down in order: leaves instrumentation, disables JavaScript, runs the view's own
     * teardown, detaches it and destroys it. Any exception is logged so super.onDestroy still
     * runs.
     */
    @Override
    public void onDestroy() {
        if (mBusyWebView != null) {
            try {
                SNUcInstrument.quitWebView(mBusyWebView);
                if (mBusyWebView.getSettings() != null)
                    mBusyWebView.getSettings().setJavaScriptEnabled(false);
                mBusyWebView.handleDestroy();
                ((ViewGroup) mBusyWebView.getParent()).removeAllViews();
                mBusyWebView.removeAllViews();
                mBusyWebView.destroy();
            } catch (Exception e) {
                SuningLog.e(TAG, e);
            }
        }

        if (mWebviewTitleBar != null) {
        }
        super.onDestroy();
    }


    /**
     * Request codes matched in onActivityResult along with the literal 241; all other codes go
     * straight to the web view.
     */
    public static final int FILECHOOSER_RESULTCODE = 1014;
    public static final int FILECHOOSER_CAMEAR = 1015;
    public static final int FILECHOOSER_NATIVE = 1016;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these four codes are handled here.
        if (requestCode == FILECHOOSER_RESULTCODE
                || requestCode == FILECHOOSER_CAMEAR
                || requestCode == 241
                || requestCode == FILECHOOSER_NATIVE) {
            // A non-OK result returns here, before any upload or script call; a cancelled file
            // chooser is answered by the webview with no file.
            if (resultCode != Activity.RESULT_OK) {
                if (requestCode == FILECHOOSER_RESULTCODE || requestCode == FILECHOOSER_CAMEAR) {
                    mBusyWebView.onActivityResult(requestCode, resultCode, data);
                }
                return;
            }
            switch (requestCode) {
                case 241:
                    // No stored image path means there is nothing to upload or pass on.
                    if (null == bestieImageOutPath) {
                        return;
                    }
                    if (TextUtils.isEmpty(mImageServiceUrl)) {
                        toBestieFileChooser(bestieContent, bestieCount, bestieHeadUrl, bestieImageOutPath);
                        return;
                    }
                    final UFile file = new UFile();
                    file.setFormName("images");
                    // If the bitmap cannot be read, the file is still uploaded with only its form
                    // name set.
                    Bitmap bitmap = BitmapUtils.getBitmapShowFromSd(bestieImageOutPath);
                    if (bitmap != null) {
                        // Name comes from the bitmap's hash code, so it differs between decodes of
                        // the same image.
                        file.setFileName(bitmap.hashCode() + ".jpg");
                        file.setData(Utils.bitmap2byteArr(bitmap));
                    }
                    List<UFile> files = new ArrayList<>();
                    files.add(file);
                    uploadImage(mImageServiceUrl, files);
                    break;
                case FILECHOOSER_RESULTCODE:
                case FILECHOOSER_CAMEAR: {
                    // The web view's pending file callback. When there is no result intent, it
                    // looks for the web view's capture file name in a fixed external-storage
                    // folder and answers with that file if it exists.
                    ValueCallback<Uri> mUploadCallbackAboveL = mBusyWebView.getWebChromeClient().getValueCallback();
                    if (mUploadCallbackAboveL != null) {
                        Uri result = data == null ? null
                                : data.getData();
                        if (result == null && data == null) {
                            String path = Environment.getExternalStorageDirectory()
                                    + File.separator + "Suning" + File.separator;
                            String filePath = path + mBusyWebView.getFileName();
                            File pictureFile = new File(filePath);
                            if (pictureFile.exists()) {
                                result = Uri.fromFile(pictureFile);
                            }
                        }
                        // With no URI found the callback is not called, so the page gets no
                        // answer.
                        if (result != null) {
                            mUploadCallbackAboveL.onReceiveValue(result);
                        }
                    }

                    // When a picture selector is attached, it is given a fixed output file named
                    // "pic_6.jpg" in the app image folder, and that path is kept for a later 241
                    // result.
                    if (mSelectPicture != null) {
                        File imageFile = Utils.getImageFilePath(getActivity());
                        bestieImageOutPath = new File(imageFile, "pic_6.jpg").getPath();
                        mSelectPicture.setFileOutPath(bestieImageOutPath);
                        mSelectPicture.handlePicResult(resultCode, data);
                    }
                    break;
                }
                case FILECHOOSER_NATIVE:
                    // A successful native result only notifies the page through this script call.
                    mBusyWebView.loadUrl("javascript:sendGuiMiShowSuccess()");
                    break;
            }
        } else {
            mBusyWebView.onActivityResult(requestCode, resultCode, data);
        }
    }


    private void uploadImage(final String url, final List<UFile> files) {
        // The upload runs off the calling thread; its result goes to the page on the main thread.
        // A failed upload returns null, which reaches the page as uploadSuccess('null').
        Thread uploadThread = new Thread() {
            @Override
            public void run() {
                final String response = upload(url, files);
                mBusyWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        mBusyWebView.loadUrl("javascript:uploadSuccess('" + response + "')");
                    }
                });
            }
        };
        uploadThread.start();
    }

    /**
     * Returns the "url" field of the JSON reply, or null when the upload throws, returns nothing,
     * reports errorCode "1", or the reply is not JSON or lacks a field. For example,
     * {"errorCode":"0","url":"u"} gives "u". A null reply or errorCode "1" also shows a toast,
     * using errorMessage when it is not empty.
     */
    final String upload(String url, List<UFile> uFiles) {
        String response = null;
        String result = null;
        try {
            response = UploadUtils.uploadFile(url, null, uFiles);
            SuningLog.d(" = UploadPicActivity upload = ", response);
        } catch (RuntimeException e) {
            SuningLog.e(TAG, e);
        }
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if ("1".equalsIgnoreCase(jsonObject.getString("errorCode"))) {
                    String errorString = jsonObject.getString("errorMessage");
                    SuningToaster.showMessage(getActivity(),
                            TextUtils.isEmpty(errorString) ? getString(R.string.bestie_upload_fail) : errorString);
                } else {
                    result = jsonObject.getString("url");
                }
            } catch (JSONException e) {
                SuningLog.e(TAG, e);
            }
        } else {
            SuningToaster.showMessage(getActivity(), R.string.bestie_upload_fail);
        }
        return result;
    }

    private void toBestieFileChooser(String bestieContent, int bestieCount, String bestieHeadUrl, String bestieImageOutPath) {
    }


    /**
     * When isNotClose is set, the close and back buttons get no listeners. Otherwise close logs
     * event "1100101" and calls finishSelf, and back calls onBackKeyPressed. The close button is
     * hidden in both cases.
     */
    private void initTitle() {
        if (isNotClose) {
            mWebviewTitleBar.enableShowClose(false);
            mWebviewTitleBar.hideBack();
        } else {
            mWebviewTitleBar.setCloseListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    setClickEvent("1100101");
                    finishSelf();
                }
            });

            mWebviewTitleBar.setBackListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onBackKeyPressed();
                }
            });
        }

        mWebviewTitleBar.hideClose();

        initTitleBarMessage();

        // Refreshes mLoadUrl and mWapTitle from the web view and asks the page for share info
        // before showing the menu. The page answers through setShareInfoStr.
        mWebviewTitleBar.setMenuListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setClickEvent("1100102");
                mLoadUrl = mBusyWebView.getUrl();
                mWapTitle = mBusyWebView.getTitle();
                obtainShareInfo();
                mMenuManager.showMenu(mWebviewTitleBar.mBtnMenu, mWapTitle,
                        mLoadUrl, isShowDot, isShowNum, numText);
            }
        });
    }


    /**
     * Badge state shared by initTitleBarMessage, onMessageUpdate and the menu button.
     */
    String numText = "";
    boolean isShowDot = false;
    boolean isShowNum = false;

    /**
     * Message type 1 shows a dot and type 2 shows a count, each only when logged in; any other
     * type hides both. Type 1 leaves isShowNum as it was, and type 2 leaves isShowDot.
     */
    private void initTitleBarMessage() {
        MessageEvent messageEvent = getUserService().getLatestMessage();

        if (messageEvent.messageType == 1) {
            if (getUserService().isLogin()) {
                isShowDot = true;
                numText = messageEvent.numText;
                mWebviewTitleBar.setURVisibility(View.VISIBLE);
            } else {
                isShowDot = false;
                mWebviewTitleBar.setURVisibility(View.INVISIBLE);
            }
        } else if (messageEvent.messageType == 2) {
            if (getUserService().isLogin()) {
                numText = messageEvent.numText;
                mWebviewTitleBar.setURNumVisibility(View.VISIBLE, messageEvent.numText);
                isShowNum = true;
            } else {
                mWebviewTitleBar.setURNumVisibility(View.INVISIBLE, "");
                isShowNum = false;
            }
        } else {
            isShowDot = false;
            isShowNum = false;
            mWebviewTitleBar.setURVisibility(View.INVISIBLE);
            mWebviewTitleBar.setURNumVisibility(View.INVISIBLE, "");
        }
    }

    /**
     * Load share info from WebView
     */
    final void obtainShareInfo() {
        mBusyWebView.loadUrl("javascript:doShareURL()");
    }

    public BusyWebView getWebView() {
        return mBusyWebView;
    }

    public void autoLogin() {
        super.gotoLogin();
    }

    /**
     * Same branching as initTitleBarMessage. A logged-in type-2 event also pushes the new count
     * into the menu, since the menu may already be showing.
     */
    @Override
    protected void onMessageUpdate(MessageEvent messageEvent) {
        if (messageEvent.messageType == 1) {

            if (getUserService().isLogin()) {
                isShowDot = true;
                numText = messageEvent.numText;
                mWebviewTitleBar.setURVisibility(View.VISIBLE);
            } else {
                isShowDot = false;
                mWebviewTitleBar.setURVisibility(View.INVISIBLE);
            }
        } else if (messageEvent.messageType == 2) {
            if (getUserService().isLogin()) {
                numText = messageEvent.numText;
                mWebviewTitleBar.setURNumVisibility(View.VISIBLE, messageEvent.numText);
                isShowNum = true;

                mMenuManager.updateMessageNum(isShowNum, numText);
            } else {
                mWebviewTitleBar.setURNumVisibility(View.INVISIBLE, "");
                isShowNum = false;

            }
        } else {
            isShowDot = false;
            isShowNum = false;
            mWebviewTitleBar.setURVisibility(View.INVISIBLE);
            mWebviewTitleBar.setURNumVisibility(View.INVISIBLE, "");
        }
    }

    @Override
    public void setLoadingProgress(int progress) {
        mProgressBar.setProgress(progress);
    }

    @Override
    public void hideLoadingProgress() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    public void refreshView() {
        mBusyWebView.reload();
    }

    /**
     * When an earlier title exists, page statistics are paused and resumed to close out that
     * title's span. An empty new title keeps the old one.
     */
    @Override
    public void setSATitle(String title) {
        if (!TextUtils.isEmpty(mSATitle)) {
            pagerStatisticsOnPause();
            pagerStatisticsOnResume();
        }
        if (!TextUtils.isEmpty(title)) {
            mSATitle = title;
        }
    }

    @Override
    public void callCustomBlock(String json) {

    }

    @Override
    public String getPageTitle() {
        return mBusyWebView.getPageTitle();
    }

    /**
     * A page-set title is returned once and then cleared; for example, after setSATitle("A") the
     * first call returns "A" and later calls return the web view's statistic title.
     */
    public String getStatisticsTitle() {
        String title = null;
        if (TextUtils.isEmpty(mSATitle)) {
            title = mBusyWebView.getStatisticTitle();
        } else {
            title = mSATitle;
            mSATitle = null;
        }
        return title;
    }

    @Override
    public String getPagerStatistics() {
        return getStatisticsTitle();
    }

    /**
     * Loads the page as a plain URL, with no login check, POST handling or URL rewrite, unlike the
     * four-argument overload.
     */
    public void loadPage() {
        mBusyWebView.loadUrl(MainActivity.a);
    }
}
